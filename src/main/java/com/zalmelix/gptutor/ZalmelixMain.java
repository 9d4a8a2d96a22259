/*
 * Runs the app's home screen: onCreate inflates the layout, hides the action bar and wires each
 * icon to a click handler. The start icon and both mock icons open an exam activity with
 * question-count extras, but only after CheckInternetConnection finds an active network; that
 * method shows its own alert when it finds none. The about and terms icons fill a shared dialog
 * layout with HTML text. The newsletter icon opens dialog1, whose fields editName and editEmail
 * are read by newletterTask on a background thread to send a SOAP subscribe call. That task stores
 * the reply in auth, and alertone shows it and then closes dialog1.
 */
package com.zalmelix.gptutor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ZalmelixMain extends ActionBarActivity
{
	/**
	 * Set each time the newsletter dialog opens; newletterTask reads them, so they refer to the
	 * fields of the most recently built dialog.
	 */
	EditText editName ,editEmail;
	/**
	 * Holds the last alert built by alert or alertone; each call overwrites it.
	 */
	AlertDialog alertDialog;
	/**
	 * Kept as a field so the cancel button and alertone can dismiss the newsletter dialog after
	 * the click handler that built it has returned.
	 */
	Dialog dialog1;
	ImageView rateus , starticon , aboutus ,mockone,mocktwo , terms , newsletter;
	String info = "<h3><b>Copyright@ ExamPrepHub.example</b></h1><p> This app is brought to you by ExamPrepHub.example . It is designed to assist improving your knowledge about GPAT Exam.<h3><b>Disclaimer</b></h1><p> While we strive to ensure 100% accuracy with our content,and we cannot be held responsible for any damages caused by the information presented in this application.</b></p><p> We always make sure that the information provided here are correct and accurate at all times. </p></b><p> If you find a type error or wish to make an update to these pages, you may send a E-Mail briefly giving description of the page and updated info. You may post an E-Mail to info@examprephub.example and we shall make our best to update them accordingly.</p></b><p> As a last word, let us inform you that we are in no way responsible for any Legal Warranties either directly / indirectly in any case.</p></b>";
	/**
	 * About-us body for the aboutus dialog; the counts it states, 850 and 15, match
	 * StaticVariable.totalnum and num.
	 */
	String info1 = "<h3><b> This App is brought you by ExamPrepHub.example</b></h3><p>Graduate Pharmacy Aptitude Test (GPAT) is an all India Examination for admission to M.Pharm programmes in Pharmaceutical Sciences to be conducted under the guidance of National Monitoring Committee, All India Council for Technical Education (AICTE),New Delhi </p></b> <p> This Application contains total of 850 MCQs.</p></b><p> Added two Mock exams with 150 questions each.</p></b><p> This app requires internet connection. Because some images come from server which requires internet cnnection.</p></b><p> Click on start icon to start exam.</p></b><p> Each attempt you will get total of 15 questions(MCQ's).</p></b><p> Questions are randomised.</p></b><p> Instant result at end of the practice.</p></b><p> Click QA icon to see the correctanswer and selected answer for each attempted question.</p></b>";
	/**
	 * Reply text from the subscribe call, or an error message; it is written on the background
	 * thread and read in onPostExecute.
	 */
	String auth;
    /**
     * METHOD_NAME, NAMESPACE and SOAP_ACTION together name the remote Subscribe operation;
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME.
     */
    private static final String METHOD_NAME = "Subscribe";
    private static final String URL = "https://www.subscriptions.example/appsubscribe.asmx";
    private static final String NAMESPACE = "http://tempuri.org/";
    private static final String SOAP_ACTION = "http://tempuri.org/Subscribe";
    String info2 = "<b>Where GPAT preparation lives";
	TextView tvmore;
	/**
	 * Underlined link-style text for tvmore; clicking it opens AboutZalmeLix.
	 */
	String htmlString="<u>For more mock exams click here</u>";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		setContentView(R.layout.gpatactivity_main);
		bar.hide() ;

		rateus = (ImageView) findViewById(R.id.iv_rateus);
		aboutus = (ImageView) findViewById(R.id.iv_appinfo);
		mockone = (ImageView) findViewById(R.id.mockgpatone);
		mocktwo = (ImageView) findViewById(R.id.mockgpattwo);
		starticon = (ImageView) findViewById(R.id.iv_starticon);
		terms = (ImageView) findViewById(R.id.iv_terms);
		newsletter = (ImageView) findViewById(R.id.iv_termsone);
		TextView tv = (TextView) findViewById(R.id.tvmaindesc);
		tvmore = (TextView) findViewById(R.id.tv_more);
		tvmore.setText(Html.fromHtml(htmlString));

		tv.setText(Html.fromHtml(info2));

		tvmore.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(ZalmelixMain.this, R.anim.image_click));
				Intent intent = new Intent(ZalmelixMain.this, AboutZalmeLix.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if AboutZalmeLix is already in the task, the
				// activities above it are closed and it is reused rather than stacked again.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				ZalmelixMain.this.startActivity(intent);
			}
		});



		mockone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both mock buttons launch the same activity and differ only in the mockone extra
				// ("Mock Exam1" or "Mock Exam2"); tq and total are both 150, giving a full
				// 150-question paper.
				if(CheckInternetConnection()) {
					Intent intent = new Intent(ZalmelixMain.this, GpatExamMockActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("mockone","Mock Exam1");
					intent.putExtra("tq","150");
					intent.putExtra("total","150");
					ZalmelixMain.this.startActivity(intent);
				}
		}});

		mocktwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    if(CheckInternetConnection()) {
					Intent intent = new Intent(ZalmelixMain.this, GpatExamMockActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("mockone","Mock Exam2");
					intent.putExtra("tq","150");
					intent.putExtra("total","150");
					ZalmelixMain.this.startActivity(intent);
				}
				}});

		starticon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The click animation plays only when a network is present; an offline tap just
				// shows the no-network alert.
				if(CheckInternetConnection()) {
					v.startAnimation(AnimationUtils
							.loadAnimation(getApplicationContext(), R.anim.image_click));

					Intent intent = new Intent(ZalmelixMain.this, GpatExamMain.class);
					// Practice mode draws StaticVariable.num of StaticVariable.totalnum questions.
					intent.putExtra("gpatpractice", String.valueOf(StaticVariable.num));
					// Values go as strings: num 15 becomes "15" and totalnum 850 becomes "850",
					// matching the string extras the mock buttons send.
					intent.putExtra("tq", String.valueOf(StaticVariable.num));
					intent.putExtra("total", String.valueOf(StaticVariable.totalnum));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					ZalmelixMain.this.startActivity(intent);
                    // Called right after startActivity so the slide animation replaces the default
                    // transition for this launch.
                    ZalmelixMain.this.overridePendingTransition(R.anim.right_in,R.anim.left_out);
				}
			}
		});

		rateus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
				// LaunchGooglePlay checks connectivity itself, so this handler does no check of
				// its own.
				LaunchGooglePlay("market://details?id=com.zalmelix.gptutor");
			}
		});

        /**About Us Button **/
		 aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Dialog is built on every tap, so no state carries over between openings;
				// the close listener captures this instance.
				final Dialog dialog = new Dialog(ZalmelixMain.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The layout is shared with the terms dialog: tv_tc takes the title and tv_info
				// the body, here "About us" and info1.
				dialog.setContentView(R.layout.gpattermsandconditions);
				final TextView tv = (TextView) dialog.findViewById(R.id.tv_info);
				TextView tv1 = (TextView) dialog.findViewById(R.id.tv_tc);
				tv1.setText("About us");
				final ImageView closeButton = (ImageView) dialog.findViewById(R.id.ivclose);
				tv.setText(Html.fromHtml(info1));
				// ScrollingMovementMethod lets the long HTML body scroll inside the TextView.
				tv.setMovementMethod(new ScrollingMovementMethod());
				// if close button is clicked, close the custom dialog
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Close dialog
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		/** Terms and conditions button pressed **/
		terms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same construction as the about dialog, with the title and body swapped for the
				// terms text.
				final Dialog dialog = new Dialog(ZalmelixMain.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.gpattermsandconditions);
				final TextView tv = (TextView) dialog.findViewById(R.id.tv_info);
				TextView tv1 = (TextView) dialog.findViewById(R.id.tv_tc);
				tv1.setText("Terms and conditions");
				final ImageView closeButton = (ImageView) dialog.findViewById(R.id.ivclose);
				tv.setText(Html.fromHtml(info));
				tv.setMovementMethod(new ScrollingMovementMethod());
				// if close button is clicked, close the custom dialog
				closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Close dialog
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});


		newsletter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Assigned to the field rather than a local because alertone dismisses this dialog
				// later, once the subscribe reply arrives.
				dialog1 = new Dialog(ZalmelixMain.this);
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.gpatnewletterdialog);
				// These assignments replace the earlier references, so the task reads the fields
				// of the dialog just built.
				editName  = (EditText)dialog1.findViewById(R.id.editName);
				editEmail = (EditText)dialog1.findViewById(R.id.editEmail);
				Button sub = (Button)dialog1.findViewById(R.id.btnsubscribe);
				Button subcancel = (Button) dialog1.findViewById(R.id.btnsubcancel);
				sub.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checks run in order: both fields non-blank after trimming, then the
						// email format, then the network. For example, a name made only of spaces
						// fails the first test and shows the empty-fields alert.
						if((!editName.getText().toString().trim().equals("")) && (!editEmail.getText().toString().trim().equals(""))) {
							// The email is checked untrimmed, so leading or trailing spaces make
							// it fail the format test even though they passed the blank test.
							if(isValidEmail(editEmail.getText().toString())==true) {
								if (CheckInternetConnection()) {
									// A new task is created for each tap because an AsyncTask
									// instance can run only once.
									new newletterTask().execute();
								}
							} else {
								alert("Email is not valid");
							}
						}else {
							alert("fields cannot be empty");
						}
					}
				});

				subcancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();

					}
				});

				dialog1.show();

			}
		});

	}

	/**
	 * Shows a one-button message; the Ok handler does nothing, so the button closes only the alert
	 * and any open newsletter dialog stays up.
	 */
	private void alert(String message){
		alertDialog = new AlertDialog.Builder(ZalmelixMain.this)
				.setMessage(message)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.show();
	}

	/**
	 * Like alert, but Ok also dismisses dialog1; it is used only after a subscribe reply, when
	 * dialog1 has been set.
	 */
	private void alertone(String message){
		alertDialog = new AlertDialog.Builder(ZalmelixMain.this)
				.setMessage(message)
				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog1.dismiss();
					}
				})
				.show();
	}

	public final static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	/**
	 * Opens the given URI with ACTION_VIEW; when offline, the only result is the no-network alert.
	 */
	public void LaunchGooglePlay(String url)
    {
         if (CheckInternetConnection())
         {

               Intent intent = new Intent(Intent.ACTION_VIEW);
               intent.setData(Uri.parse(url));
               // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task rather than on top of
               // this one.
               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
         }
    }

    /**
     * Returns true when getActiveNetworkInfo reports any active network; it does not test whether
     * that network reaches the server. On false it also shows an alert, so callers do not report
     * the failure themselves.
     */
    public boolean CheckInternetConnection()
    {

        boolean connected = false;

        ConnectivityManager cm = 
          (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET
        NetworkInfo nf = cm.getActiveNetworkInfo();
        if (nf != null) 
        {
            connected = true;
        }
        else
        {
            AlertDialog.Builder noNetworkDlgBldr = new AlertDialog.Builder(ZalmelixMain.this);
            noNetworkDlgBldr.setMessage("No Network Connectivity\n" +
                "Please check connection and try again.")
                .setNegativeButton("Okay", new DialogInterface.OnClickListener() 
                {
            public void onClick(DialogInterface dialog, int id) 
                  {
                   }}).show();
            }
        return connected;
    }

	/**
	 * Runs the subscribe call off the main thread: onPreExecute shows a progress dialog,
	 * doInBackground posts the SOAP request and sets auth, and onPostExecute hides the progress
	 * dialog and reports auth.
	 */
	private class newletterTask extends AsyncTask<Void, Void, String>
	{
		/**
		 * Created along with the task, so each subscription attempt has its own progress dialog.
		 */
		private ProgressDialog pdialog = new ProgressDialog(
				ZalmelixMain.this);

		@Override
		protected void onPreExecute() {


			pdialog.setTitle("loading...");
			pdialog.show();
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {


			 // The request carries three string properties in order: Name, EmailID and a fixed
			 // BranchID.
			 SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME);

   				PropertyInfo propertyInfo = new PropertyInfo();
   				propertyInfo.setName("Name");
   				// Reads the EditText contents from the background thread, taking whatever the
   				// dialog fields hold when the task runs.
   				propertyInfo.setValue(editName.getText().toString());
   				propertyInfo.setType(String.class);
   				request.addProperty(propertyInfo);

   				PropertyInfo propertyInfo1 = new PropertyInfo();
   				propertyInfo1.setName("EmailID");
   				propertyInfo1.setValue(editEmail.getText().toString());
   				propertyInfo1.setType(String.class);
   				request.addProperty(propertyInfo1);

				PropertyInfo propertyInfo2 = new PropertyInfo();
				propertyInfo2.setName("BranchID");
				propertyInfo2.setValue("4");
				propertyInfo2.setType(String.class);
				request.addProperty(propertyInfo2);



   				// SOAP 1.1 envelope; setting dotNet to true makes ksoap2 encode the request in the
   				// style ASP.NET services expect.
   				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
   				envelope.setOutputSoapObject(request);
   				envelope.dotNet = true;

   				HttpTransportSE androidhttptransport = new HttpTransportSE(URL);

   		try {
   				androidhttptransport.debug = true;
   				androidhttptransport.call(SOAP_ACTION, envelope);
               // getResponse returns the single result value; the cast expects a primitive reply,
               // and any other type throws into the catch below.
               SoapPrimitive response = (SoapPrimitive)envelope.getResponse();
                auth = response.toString();
   				}catch (Exception e){
                e.printStackTrace();
                // A failed call shows that it failed, not the previous reply or null.
                auth = "Problem subscribing.. Please try again";
   				}
	return auth;
}
		@Override
				protected void onPostExecute(String result){
			// Checked first so a progress dialog that is already closed is not dismissed again.
			if(pdialog.isShowing())
			{
				pdialog.dismiss();
			}

			// Connectivity is checked again: if the device is offline now, the no-network alert
			// appears instead of the reply and dialog1 stays open.
			if(CheckInternetConnection()) {
				if("Subscribed Successfully".equals(auth)) {
					alertone(auth);
				}else{
					alertone(auth);
				}

			}
				super.onPostExecute(result);
			}
		}
}
