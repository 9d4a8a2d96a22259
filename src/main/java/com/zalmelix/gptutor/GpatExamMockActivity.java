/*
 * Runs a multiple-choice mock exam. onCreate parses the question set named by the "mockone" extra
 * from a raw XML resource into menuItems, and displayQA shows the item at questionIndex. Tapping
 * one of the four option images stores that option's number and text in tempcount and tempanswer.
 * The send view then scores the pick against the stored answer, records it and moves on. After the
 * answer at index tq - 1, an interstitial ad is requested and a dialog passes the scores and the
 * three recorded lists to the chart screen; each submit needs an active network and a picked
 * option.
 */
package com.zalmelix.gptutor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The activity is its own listener twice over: as AdListener it shows the interstitial once it
 * loads, and as View.OnClickListener it handles the four option images, while the send view gets
 * its own anonymous listener.
 */
public class GpatExamMockActivity extends ActionBarActivity implements
		AdListener, View.OnClickListener
{
	/**
	 * Each submit adds one to exactly one of these two scores, so their sum is the number of
	 * questions answered so far.
	 */
	int correctCount = 0;
	int incorrectCount = 0;
	Button btnBack;
	RadioGroup rg1;
	Random rnd;
	int index;
	TextView tv, tvquestionnumber;
	/**
	 * Holds the <table> elements of the parsed file; only the loading loop in onCreate reads it.
	 */
	NodeList nodeList;
	TextView b1;
	int[] anArray;
	Context context;
	RadioButton option1, option2, option3, option4;
	String subjectintent;
	AlertDialog alertDialog;
	LinearLayout llquestion, lloption1, lloption2, lloption3, lloption4;
	int x;
	TextView question;
	InputSource is;
	HashMap<String, String> map1;
	Typeface type;
	/**
	 * Raw text of the picked option as stored in menuItems, compared with CAns by exact string
	 * equality; it is not cleared between questions, so only tempcount shows whether it belongs to
	 * the current one.
	 */
	String tempanswer;

	String userAnswer = "0";
	int j = 0;
	int y = 0;
	int z = 4;
	/**
	 * Number of the picked option, 1 to 4, or 0 when nothing is picked; onClick sets it and the
	 * send listener resets it after moving to the next question.
	 */
	int tempcount = 0;
	/**
	 * Zero based position in menuItems of the question on screen; displayQA, onClick and the send
	 * listener all read the current question through it.
	 */
	int questionIndex = 0;
	ArrayList<HashMap<String, String>> menuItems1 = new ArrayList<HashMap<String, String>>();
	final ArrayList<String> arraylist = new ArrayList<String>();
	ArrayList<String> arraylistz = new ArrayList<String>();
	/**
	 * arraylist1, arraylist2 and arraylist3 grow in step, one entry per submit: question text,
	 * stored answer and picked option text, so index k of each describes the same question.
	 */
	ArrayList<String> arraylist1 = new ArrayList<String>();
	ArrayList<String> arraylist2 = new ArrayList<String>();
	ArrayList<String> arraylist3 = new ArrayList<String>();
	ArrayList<String> arraylist1q = new ArrayList<String>();
	ArrayList<String> arraylist2q = new ArrayList<String>();
	ArrayList<String> arraylist3q = new ArrayList<String>();
	ImageView ivoption1, ivoption2, ivoption3, ivoption4;
	/**
	 * Requested only when the exam ends; onReceiveAd shows it when it arrives.
	 */
	private InterstitialAd interstitialAds = null;
	/**
	 * Number of questions in the exam; onCreate replaces this default with the "tq" extra.
	 */
	int tq = 160;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		ActionBar bar = getSupportActionBar();

		setContentView(R.layout.quizlayoutwithweb);

		bar.hide();

		// This activity receives the ad callbacks, but no ad is requested here.
		interstitialAds = new InterstitialAd(this, getResources().getString(R.string.appid));
		interstitialAds.setAdListener(this);

		context = this;
		Intent intent = getIntent();
		subjectintent = intent.getStringExtra("mockone");
		// Integer.parseInt throws NumberFormatException when the extra is missing or not a whole
		// number, which ends onCreate at this point.
		tq=Integer.parseInt(intent.getStringExtra("tq"));

		rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
		question = (TextView) findViewById(R.id.tvquestion);
		option1 = (RadioButton) findViewById(R.id.radio0);
		option2 = (RadioButton) findViewById(R.id.radio1);
		option3 = (RadioButton) findViewById(R.id.radio2);
		option4 = (RadioButton) findViewById(R.id.radio3);

		tvquestionnumber = (TextView) findViewById(R.id.tv_questionnumber);

		ivoption1 = (ImageView) findViewById(R.id.iv_option1);
		ivoption2 = (ImageView) findViewById(R.id.iv_option2);
		ivoption3 = (ImageView) findViewById(R.id.iv_option3);
		ivoption4 = (ImageView) findViewById(R.id.iv_option4);

		// The image views, not the RadioButtons, act as the clickable choices; onClick draws their
		// on and off state.
		ivoption1.setOnClickListener(this);
		ivoption2.setOnClickListener(this);
		ivoption3.setOnClickListener(this);
		ivoption4.setOnClickListener(this);

		llquestion = (LinearLayout) findViewById(R.id.llquestion);
		lloption1 = (LinearLayout) findViewById(R.id.lloption1);
		lloption2 = (LinearLayout) findViewById(R.id.lloption2);
		lloption3 = (LinearLayout) findViewById(R.id.lloption3);
		lloption4 = (LinearLayout) findViewById(R.id.lloption4);

		tv = (TextView) findViewById(R.id.tv_quiztitle);
		tv.setText(subjectintent);

		b1 = (TextView) findViewById(R.id.btnsend);

		type = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");

		// load the questions of the selected mock exam from the raw resources
		try
		{
			// Only these two exact titles pick a resource; with any other title, is stays null,
			// the getByteStream call below throws inside the try, and no questions are added.
			if (subjectintent.equals("Mock Exam1"))
			{
				is = new InputSource(getResources().openRawResource(R.raw.gpatone));
			}
			else if (subjectintent.equals("Mock Exam2"))
			{
				is = new InputSource(getResources().openRawResource(R.raw.gpattwo));
			}

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(is.getByteStream()));
			// normalize merges adjacent text nodes, so each child element's value is read as one
			// piece.
			doc.getDocumentElement().normalize();

			// Each <table> element is one question; its QID, QuestionName, Option1 to Option4 and
			// CAns children become the entries of one map.
			nodeList = doc.getElementsByTagName(KEY_ITEM);

			// looping through all item nodes <table>

			XmlParser parser = new XmlParser();
			// Items are appended in document order, so questionIndex 0 is the first <table> in the
			// file.
			for (int i = 0; i < nodeList.getLength(); i++)
			{

				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nodeList.item(i);
				// adding each child node to HashMap key => value

				map.put(KEY_ID, parser.getValue(e, KEY_ID));
				map.put(KEY_QUESTION, parser.getValue(e, KEY_QUESTION));
				map.put(KEY_OPTION1, parser.getValue(e, KEY_OPTION1));
				map.put(KEY_OPTION2, parser.getValue(e, KEY_OPTION2));
				map.put(KEY_OPTION3, parser.getValue(e, KEY_OPTION3));
				map.put(KEY_OPTION4, parser.getValue(e, KEY_OPTION4));
				map.put(KEY_ANSWER, parser.getValue(e, KEY_ANSWER));

				// adding HashList to ArrayList
				menuItems.add(map);
			}

		}
		catch (Exception e)
		{

			// If reading fails partway, the items read so far stay in menuItems; the printed stack
			// trace is the only report.
			e.printStackTrace();
		}
		// display quiz
		displayQA();
		// These logs and displayQA read item questionIndex (0 here), so at least one question must
		// have loaded; the exam also needs tq items, since questionIndex runs up to tq - 1.
		Log.d("question", menuItems.get(questionIndex).get(KEY_QUESTION));

		Log.d("option1", menuItems.get(questionIndex).get(KEY_OPTION1));

		Log.d("option2", menuItems.get(questionIndex).get(KEY_OPTION2));

		Log.d("option3", menuItems.get(questionIndex).get(KEY_OPTION3));

		Log.d("option4", menuItems.get(questionIndex).get(KEY_OPTION4));

		Log.d("answer", menuItems.get(questionIndex).get(KEY_ANSWER));

		// Scores the picked option, records it, and then either shows the next question or
		// finishes; nothing happens unless the network check passes and tempcount is in 1..4.
		b1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// CheckInternetConnection shows its own dialog when it returns false, so a blocked
				// submit still tells the user why.
				if (CheckInternetConnection())
				{
					if (tempcount >= 1 && tempcount <= 4)
					{
						try
						{
							String actualAnswer = menuItems.get(questionIndex).get(KEY_ANSWER);

							// Example: if Option3 and CAns are both "Aspirin", tapping the third
							// image sets tempanswer to "Aspirin" and this adds one to
							// correctCount; any difference in case, spacing or markup counts as
							// incorrect.
							if (tempanswer.equals(actualAnswer))
							{
								correctCount++;
							}
							else
							{
								incorrectCount++;
							}
							// Recorded before the end test, so the last answer is included in the
							// lists sent to the chart.
							arraylist1.add(menuItems.get(questionIndex).get(KEY_QUESTION));
							arraylist2.add(actualAnswer);
							arraylist3.add(tempanswer);

							// questionIndex is zero based, so with tq = 150 the exam ends after the
							// answer to questionIndex = 149 is recorded; questionIndex is never
							// incremented on that last step.
							if (questionIndex >= tq - 1)
							{
									// onReceiveAd shows this ad once it loads, which can happen
									// while the finish dialog is up.
									interstitialAds.loadAd(new AdRequest());
								// The dialog cannot be cancelled, so leaving from here goes
								// through its button, which starts the chart screen and finishes
								// this activity.
								AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context).setMessage("Exam finished").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog,
											int id)
									{
										dialog.dismiss();
										Intent gotochart = new Intent(GpatExamMockActivity.this, DisplayChartsThree.class);
										gotochart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										gotochart.putExtra("correct", correctCount);
										gotochart.putExtra("incorrect", incorrectCount);
										// total is the last index, not the count of answered
										// questions, so with tq = 150 the chart receives 149 while
										// correctCount + incorrectCount is 150.
										gotochart.putExtra("total", questionIndex);

										gotochart.putStringArrayListExtra("question", arraylist1);
										// putting string array list
										gotochart.putStringArrayListExtra("answer", arraylist2);

										gotochart.putStringArrayListExtra("selectedanswer", arraylist3);

										startActivity(gotochart);
										finish();
									}
								});
								alertDialogBuilder.show();
							}
							else
							{
								// displayQA reads questionIndex, so it is incremented first;
								// tempcount is reset so the new question needs a fresh pick before
								// the next submit.
								questionIndex++;
								displayQA();
								tempcount = 0;
							}
						}
						catch (Exception e)
						{

							// Any exception inside the try stops this submit where it happened;
							// only the stack trace is printed.
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Returns the text of the first checked RadioButton, in order option1 to option4, or null when
	 * none is checked; the option image taps in onClick set tempanswer without going through it.
	 */
	private String getselectedAnswer()
	{
		if (option1.isChecked())
		{
			return option1.getText().toString();
		}

		else if (option2.isChecked())
		{
			return option2.getText().toString();
		}

		else if (option3.isChecked())
		{
			return option3.getText().toString();
		}

		else if (option4.isChecked())
		{
			return option4.getText().toString();
		}

		return null;
	}

	// shows the current question and its options; HTML with images goes into a WebView, other text into a TextView
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	void displayQA()
	{
		// Views from the previous question are removed first, so each container holds only the
		// current content.
		llquestion.removeAllViews();
		lloption1.removeAllViews();

		lloption2.removeAllViews();
		lloption3.removeAllViews();

		lloption4.removeAllViews();

		// Every option starts unpicked, matching tempcount being reset to 0 by the send listener.
		ivoption1.setImageResource(R.drawable.radiooff);
		ivoption2.setImageResource(R.drawable.radiooff);
		ivoption3.setImageResource(R.drawable.radiooff);
		ivoption4.setImageResource(R.drawable.radiooff);

		// Shows the one based position with the total in brackets, for example "Question: 1(150)"
		// for questionIndex = 0.
		tvquestionnumber.setText("Question: " + (questionIndex + 1) + "(" + tq + ")");

		// Text containing "img src" goes to a WebView so the HTML image tag can load; all other
		// text is shown through Html.fromHtml in a TextView.
		if (menuItems.get(questionIndex).get(KEY_QUESTION).contains("img src"))
		{
			Log.d("question", menuItems.get(questionIndex).get(KEY_QUESTION));
			final WebView wv = new WebView(context);
			wv.setWebViewClient(new WebViewClient());
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);
			llquestion.addView(wv);
			// With a null base URL, the string is loaded as HTML data and about:blank is used as
			// the history URL.
			wv.loadDataWithBaseURL(null, menuItems.get(questionIndex).get(KEY_QUESTION), "text/html", "UTF-8", "about:blank");
			// setLayerType exists only from API 11 (HONEYCOMB), which is why the version check and
			// the NewApi suppression are there.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		else
		{
			// This local tv hides the title field tv; it is a new view that holds the question
			// text.
			TextView tv = new TextView(context);
			tv.setTypeface(type);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			llquestion.addView(tv);
			tv.setText(Html.fromHtml(menuItems.get(questionIndex).get(KEY_QUESTION)));
		}

		// Option1 uses the looser test "img" rather than "img src", so any Option1 text containing
		// those three letters goes to a WebView.
		if (menuItems.get(questionIndex).get(KEY_OPTION1).contains("img"))
		{
			final WebView wv = new WebView(context);
			wv.setWebViewClient(new WebViewClient());
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);
			lloption1.addView(wv);
			wv.loadDataWithBaseURL(null, menuItems.get(questionIndex).get(KEY_OPTION1), "text/html", "UTF-8", "about:blank");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		else
		{
			TextView tv = new TextView(context);
			tv.setTypeface(type);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			lloption1.addView(tv);
			tv.setText(Html.fromHtml(menuItems.get(questionIndex).get(KEY_OPTION1)));
		}

		// Options 2 to 4 repeat the same WebView or TextView choice, each filling its own
		// container.
		if (menuItems.get(questionIndex).get(KEY_OPTION2).contains("img src"))
		{
			final WebView wv = new WebView(context);
			wv.setWebViewClient(new WebViewClient());
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);

			lloption2.addView(wv);
			wv.loadDataWithBaseURL(null, menuItems.get(questionIndex).get(KEY_OPTION2), "text/html", "UTF-8", "about:blank");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		else
		{
			TextView tv = new TextView(context);
			tv.setTypeface(type);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			lloption2.addView(tv);
			tv.setText(Html.fromHtml(menuItems.get(questionIndex).get(KEY_OPTION2)));
		}

		if (menuItems.get(questionIndex).get(KEY_OPTION3).contains("img src"))
		{
			final WebView wv = new WebView(context);
			wv.setWebViewClient(new WebViewClient());
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);

			lloption3.addView(wv);
			wv.loadDataWithBaseURL(null, menuItems.get(questionIndex).get(KEY_OPTION3), "text/html", "UTF-8", "about:blank");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		else
		{
			TextView tv = new TextView(context);
			tv.setTypeface(type);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			lloption3.addView(tv);
			tv.setText(Html.fromHtml(menuItems.get(questionIndex).get(KEY_OPTION3)));
		}

		if (menuItems.get(questionIndex).get(KEY_OPTION4).contains("img src"))
		{
			final WebView wv = new WebView(context);
			wv.setWebViewClient(new WebViewClient());
			wv.getSettings().setJavaScriptEnabled(true);
			wv.setBackgroundColor(Color.TRANSPARENT);

			lloption4.addView(wv);
			wv.loadDataWithBaseURL(null, menuItems.get(questionIndex).get(KEY_OPTION4), "text/html", "UTF-8", "about:blank");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
		else
		{
			TextView tv = new TextView(context);
			tv.setTypeface(type);
			tv.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			lloption4.addView(tv);
			tv.setText(Html.fromHtml(menuItems.get(questionIndex).get(KEY_OPTION4)));
		}
	}

	/**
	 * Back asks for confirmation before leaving: YES starts ZalmelixMain with CLEAR_TOP and then
	 * runs the default back handling, which finishes this activity, while NO only closes the
	 * dialog.
	 */
	@Override
	public void onBackPressed()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Exit");
		builder.setMessage("Do you want to exit?");
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(context, ZalmelixMain.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Calls the superclass handling directly, because calling onBackPressed here would
				// open this dialog again.
				GpatExamMockActivity.super.onBackPressed();
			}
		});
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The other ad callbacks are left empty; only onReceiveAd acts.
	 */
	@Override
	public void onDismissScreen(Ad arg0)
	{
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1)
	{
	}

	@Override
	public void onLeaveApplication(Ad arg0)
	{
	}

	@Override
	public void onPresentScreen(Ad arg0)
	{
	}

	@Override
	public void onReceiveAd(Ad ad)
	{
		// isReady guards show, so it runs only on a loaded ad.
		if (interstitialAds.isReady())
		{
			interstitialAds.show();
		}
	}

	/**
	 * Each branch lights its own image, darkens the other three, and stores the option number and
	 * that option's raw text from the current question; for example, tapping iv_option2 while
	 * questionIndex is 5 sets tempcount to 2 and tempanswer to the Option2 value of
	 * menuItems.get(5).
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_option1) {
			ivoption1.setImageResource(R.drawable.radioon);
			ivoption2.setImageResource(R.drawable.radiooff);
			ivoption3.setImageResource(R.drawable.radiooff);
			ivoption4.setImageResource(R.drawable.radiooff);
			tempcount = 1;
			tempanswer = menuItems.get(questionIndex).get(KEY_OPTION1);
		} else if (v.getId() == R.id.iv_option2) {
			ivoption1.setImageResource(R.drawable.radiooff);
			ivoption2.setImageResource(R.drawable.radioon);
			ivoption3.setImageResource(R.drawable.radiooff);
			ivoption4.setImageResource(R.drawable.radiooff);
			tempcount = 2;
			tempanswer = menuItems.get(questionIndex).get(KEY_OPTION2);
		} else if (v.getId() == R.id.iv_option3) {
			ivoption1.setImageResource(R.drawable.radiooff);
			ivoption2.setImageResource(R.drawable.radiooff);
			ivoption3.setImageResource(R.drawable.radioon);
			ivoption4.setImageResource(R.drawable.radiooff);
			tempcount = 3;
			tempanswer = menuItems.get(questionIndex).get(KEY_OPTION3);
		} else if (v.getId() == R.id.iv_option4) {
			ivoption1.setImageResource(R.drawable.radiooff);
			ivoption2.setImageResource(R.drawable.radiooff);
			ivoption3.setImageResource(R.drawable.radiooff);
			ivoption4.setImageResource(R.drawable.radioon);
			tempcount = 4;
			tempanswer = menuItems.get(questionIndex).get(KEY_OPTION4);
		}

	}

	/**
	 * One map per question in file order, keyed by the KEY_ constants; questionIndex indexes into
	 * it.
	 */
	ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
	// XML Node Keys
	// parent node
	static final String KEY_ITEM = "table";
	/**
	 * Child element names read inside each <table>; the same strings are used as map keys
	 * everywhere else.
	 */
	static final String KEY_ID = "QID";
	static final String KEY_QUESTION = "QuestionName";
	static final String KEY_OPTION1 = "Option1";
	static final String KEY_OPTION2 = "Option2";
	static final String KEY_OPTION3 = "Option3";
	static final String KEY_OPTION4 = "Option4";
	static final String KEY_ANSWER = "CAns";
	/**
	 * Reports a connection whenever getActiveNetworkInfo returns a non-null NetworkInfo, without
	 * checking its connected state; on false it shows a dialog whose Okay button only closes it,
	 * and the caller skips the submit.
	 */
	public boolean CheckInternetConnection()
	{

		boolean Connection = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo nf = cm.getActiveNetworkInfo();

		if (nf != null)
			Connection = true;
		else
			Connection = false;

		if (!Connection)
		{

			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			builder1.setMessage("No Network Connectivity"
					+ "\nPlease check connection and try again.");

			builder1.setNegativeButton("Okay",
					new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int id)
						{

						}

					});
			builder1.show();

		}
		return Connection;

	}

}
