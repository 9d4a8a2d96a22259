/*
 * Shows a fixed HTML description of the app in a scrolling text view with clickable links. The up
 * arrow in the action bar closes the screen, and the layout's button can open the app's store
 * page. A button click goes through onClick to LaunchGooglePlay, which first calls
 * CheckInternetConnection. The view intent starts only when a network is reported; otherwise the
 * user sees an alert and nothing is launched.
 */
package com.zalmelix.gptutor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutZalmeLix extends ActionBarActivity implements
		View.OnClickListener {
	Button backInfo;
	/**
	 * HTML source passed through Html.fromHtml in onCreate; only tags that method understands take
	 * effect, and the anchor becomes a tappable link.
	 */
	String aboutcetpractice = "<h2><b></b>About ExamCoach App</h2></br>"
			+ "<p>"
			+ "<a href=\"http://www.examcoach.example\">ExamCoach.example</a> offers online classroom coaching and "
			+ "online mock exams for GPAT with the best in the industry in terms of content quality and delivery "
			+ "by highly qualified and experienced people in the pharmacy domain. It provides easy navigation to "
			+ "expert video lectures, course material, mock exams and the instant self assessment system for the "
			+ "students who are willing to get in to the Top pharmacy college in india by successful completion "
			+ "of GPAT entrance exam.</br></p>"
			+ " <p>It is also the best suitable source for preparing NIPER, GITAM and MANIPAL PG entrance "
			+ "tests in Pharmacy.</br></p> ";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		setContentView(R.layout.aboutgpattutor);
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setIcon(R.drawable.gpat_logo);
		bar.setDisplayShowTitleEnabled(false);
		TextView textView = (TextView) findViewById(R.id.tv_info);
		textView.setMovementMethod(new ScrollingMovementMethod());
		backInfo = (Button) findViewById(R.id.btnbackaboutus);
		backInfo.setOnClickListener(this);
		textView.setText(Html.fromHtml(aboutcetpractice));
		// LinkMovementMethod replaces the ScrollingMovementMethod set above; it extends scrolling
		// movement, so the text still scrolls while links respond to taps.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int itemId = item.getItemId();
		// The up arrow arrives with the platform id android.R.id.home; the activity is finished
		// here and the call still falls through to the superclass.
		if (itemId == android.R.id.home) {

			super.onBackPressed();
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void LaunchGooglePlay(String url) {
		if (CheckInternetConnection()) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			// NEW_TASK lets the app that handles the market URI start in its own task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	public boolean CheckInternetConnection() {
		boolean isInternetAvailable = false;
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		// Any non-null active network info counts as available, whether or not it is connected;
		// only a null result shows the alert and returns false.
		if (activeNetwork != null)
			isInternetAvailable = true;
		else {
			AlertDialog alert = new AlertDialog.Builder(this)
					.setMessage(
							"No Network Connectivity\nPlease check connection and try again.")
					.setNegativeButton("Ok", new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {

								}
					}).show();
		}
		return isInternetAvailable;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnbackaboutus:
			LaunchGooglePlay("market://details?id=com.example.app");
			break;
		default:
			break;
		}

	}
}
