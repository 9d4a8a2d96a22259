/*
 * Runs a timed-free multiple-choice exam: onCreate picks StaticVariable.num random question
 * indices, then the examStart task parses the raw XML resource into menuItems off the UI thread
 * and shows the first question when done. Each tap on the send image checks connectivity, scores
 * the checked option against the stored answer, records the question, correct answer, chosen
 * answer and number, and either shows the next question or ends the exam. At the end it requests
 * an interstitial ad and hands the counts and the four record lists to DisplayChart.
 * questionIndex, anArray and menuItems are shared by the click handler, displayQA and the task.
 */
package com.zalmelix.gptutor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ZalmelixExamActivity extends ActionBarActivity implements AdListener{

	int index;
	TextView question;
	RadioButton option1,option2,option3,option4;
	/**
	 * These key strings double as the child tag names read from each question element and as the
	 * map keys used when looking questions up.
	 */
	static final String KEY_ID = "QID";
	static final String KEY_QUESTION = "QuestionName";
	static final String KEY_OPTION1 = "Option1";
	static final String KEY_OPTION2 = "Option2";
	static final String KEY_OPTION3 = "Option3";
	static final String KEY_OPTION4 = "Option4";
	static final String KEY_ANSWER = "CAns";
	/**
	 * Every element with this tag becomes one question map in menuItems.
	 */
	static final String KEY_ITEM = "table";
	ImageView sendButton;
	NodeList nodeList;
	InputSource inputSource;
	RadioGroup rg1;
	Random rnd;
	String subjectintent;
	AlertDialog alertDialog;
	/**
	 * correctCount plus incorrectCount equals the number of answered questions; questionIndex is
	 * the exam position currently shown, starting at 0.
	 */
	int correctCount=0,incorrectCount=0,loopIndex=0,questionIndex=0,optionCount=4;
	Button btnBack;
	HashMap<String,String> map1;
	/**
	 * Parsed questions in document order; anArray values index into it, so every drawn index must
	 * be below its size.
	 */
	ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> menuItems1 = new ArrayList<HashMap<String, String>>();
	final ArrayList<String> arraylist = new ArrayList<String>();
	ArrayList<String> arraylistz = new ArrayList<String>();
	ArrayList<String> arraylist1 = new ArrayList<String>();
	ArrayList<String> arraylist2 = new ArrayList<String>();
	ArrayList<String> arraylist3 = new ArrayList<String>();
	ArrayList<String> arraylist4 = new ArrayList<String>();
	ArrayList<String>arraylist1q=new ArrayList<String>();
	ArrayList<String>arraylist2q=new ArrayList<String>();
	ArrayList<String>arraylist3q=new ArrayList<String>();
	int unusedCount;
	String userAnswer="0";
	/**
	 * Maps each exam position to a question index in menuItems, sized to the exam length.
	 */
	int[] anArray = new int[StaticVariable.num];
	private InterstitialAd interstitialAds=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar=getSupportActionBar();
		setContentView(R.layout.gpatquizlayout);
		bar.hide();
		
		AdView ad=(AdView)findViewById(R.id.adView);
		ad.loadAd(new AdRequest());
		
		interstitialAds=new InterstitialAd(this,getResources().getString(R.string.appid));
		interstitialAds.setAdListener(this);
		
		subjectintent=getIntent().getStringExtra("subject");
		rg1=(RadioGroup)findViewById(R.id.radioGroup1);
		question=(TextView)findViewById(R.id.tvquestion);
		option1=(RadioButton)findViewById(R.id.radio0);
		option2=(RadioButton)findViewById(R.id.radio1);
		option3=(RadioButton)findViewById(R.id.radio2);
		option4=(RadioButton)findViewById(R.id.radio3);
		sendButton=(ImageView)findViewById(R.id.btnsend);
		llpb=(LinearLayout)findViewById(R.id.llpb);
		pb=(ProgressBar)findViewById(R.id.progressBar);
		
		Typeface type = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf"); 
		option1.setTypeface(type);
		option2.setTypeface(type);
		option3.setTypeface(type);
		option4.setTypeface(type);
		
		// The stream is read once, by the background parse, so this must be set before examStart
		// runs.
		inputSource = new InputSource(getResources().openRawResource(R.raw.zalmelix));
		rnd=new Random();
		// Fills all StaticVariable.num slots of anArray, one per question of the exam.
		for (loopIndex = 0; loopIndex < StaticVariable.num; loopIndex++) {
			// nextInt gives a value in 0..totalnum-1; draws are independent, so the same question
			// index can appear at more than one position.
			anArray[loopIndex] = rnd.nextInt(StaticVariable.totalnum);
		}
		// displayQA is not called here because menuItems is still empty; onPostExecute calls it
		// once parsing succeeds.
		new examStart().execute();

		// If send button is clicked
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try{
					// When offline nothing is scored or recorded; CheckInternetConnection shows a
					// dialog instead.
					if(CheckInternetConnection()){
						  
					String actualAnswer = menuItems.get(anArray[questionIndex]).get(KEY_ANSWER);
				    // The comparison is on option text, so the stored answer string must match the
				    // displayed option text exactly to count as correct.
				    if (getselectedAnswer().equals(actualAnswer)) {
						correctCount++;
				    } else {
						incorrectCount++;
					}
				    
				    // These four lists grow in step, one entry per answered question, so index i
				    // in each describes the same question.
				    arraylist1.add(menuItems.get(anArray[questionIndex]).get(KEY_QUESTION));
				    arraylist2.add(actualAnswer);
				    arraylist3.add(getselectedAnswer());
				    arraylist4.add(String.valueOf(questionIndex+1));
				    
					// With num of 10, positions run 0..9, so the tenth answer reaches this branch
					// instead of advancing.
					if (questionIndex >= StaticVariable.num - 1) {
						// The ad is only requested here; onReceiveAd shows it once it arrives.
						interstitialAds.loadAd(new AdRequest());
						new AlertDialog.Builder(ZalmelixExamActivity.this)
								.setMessage("Exam finished")
								.setCancelable(false)
								.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,int id) {
												dialog.dismiss();
												Intent intent=new Intent(ZalmelixExamActivity.this,DisplayChart.class);
												// CLEAR_TOP together with finish() keeps the exam
												// from staying on the back stack behind the results.
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.putExtra("correct", correctCount);
												intent.putExtra("incorrect", incorrectCount);
												intent.putExtra("total", questionIndex);
												intent.putStringArrayListExtra("question", arraylist1);
												intent.putStringArrayListExtra("answer", arraylist2);
												intent.putStringArrayListExtra("selectedanswer", arraylist3);
												intent.putStringArrayListExtra("qno", arraylist4);
										        startActivity(intent);
										        finish();
											}
										}).show();
							}  else {
                                // Advance before displaying, and clear the selection afterwards,
                                // so the next question starts with no option checked.
                                questionIndex++;
                                displayQA();
                                rg1.clearCheck();
						}

					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});

		

	}

	//CHECK INTERNET CONNECTIVITY
			public boolean CheckInternetConnection(){
				boolean connected = false;
				ConnectivityManager cm;
		        NetworkInfo nf;
		        
				    cm= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					nf = cm.getActiveNetworkInfo();
				    // getActiveNetworkInfo returns null when no network is active; that is the
				    // only case treated as offline.
				    if(nf!=null){
				    	connected=true;
				    }
				    else{
				    	AlertDialog.Builder bld=new AlertDialog.Builder(ZalmelixExamActivity.this)
						.setMessage("No Network Connectivity\nPlease check connection and try again.").setNegativeButton("Okay", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Leaving through super skips this activity's own
								// exit-confirmation dialog.
								ZalmelixExamActivity.super.onBackPressed();
								finish();
							}
						});
				    	bld.show();
								
						}
      return connected;
      }

	// **Returns selected answer***************************************************************************************************//
	private String getselectedAnswer() {
		// Options are tested in order and the first checked one wins; a RadioGroup allows only
		// one, and with none checked the result is null.
		String selectedAnswer = null;

		if (option1.isChecked()) {
			selectedAnswer = option1.getText().toString();
		} else if (option2.isChecked()) {
			selectedAnswer = option2.getText().toString();
		} else if (option3.isChecked()) {
			selectedAnswer = option3.getText().toString();
		} else if (option4.isChecked()) {
			selectedAnswer = option4.getText().toString();

		}
		return selectedAnswer;
	}

	// **display Questions and options**************************************************************************************************//
	void displayQA() {
		// Html.fromHtml renders any markup in the stored text; the shown number is questionIndex
		// plus one, so position 0 displays as (1).
		question.setText("(" + (questionIndex + 1) + ") " + Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_QUESTION)));
		option1.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION1)));
		option2.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION2)));
		option3.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION3)));
		option4.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION4)));
	}

	

	// exiting app on back button pressed
	@Override
	public void onBackPressed() {
		AlertDialog.Builder myQuittingDialogBox = new AlertDialog.Builder(this);
		myQuittingDialogBox.setTitle("Exit");
		myQuittingDialogBox.setMessage("Do you want to exit?");

		myQuittingDialogBox.setPositiveButton("YES",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						Intent intent=new Intent(ZalmelixExamActivity.this,ZalmelixMain.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								// Calling super here finishes this activity directly instead of
								// reopening the confirmation dialog.
								ZalmelixExamActivity.super.onBackPressed();
							}
						});
				myQuittingDialogBox.setNegativeButton("NO",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});
		AlertDialog alert = myQuittingDialogBox.create();
		alert.show();
	}
	
	/************FULL SCREEN ADS**********/
	@Override
	public void onDismissScreen(Ad arg0) {

	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {

	}

	@Override
	public void onLeaveApplication(Ad arg0) {

	}

	@Override
	public void onPresentScreen(Ad arg0) {

	}

	@Override
	public void onReceiveAd(Ad arg0) {
		// isReady guards against showing an interstitial that has not finished loading.
		if(interstitialAds.isReady()){
			interstitialAds.show();
		}
		
	}
	LinearLayout llpb;
	ProgressBar pb;
	/****EXAMSTART->XMLPARSING()******************/
	private class examStart extends AsyncTask<Void,Void,ArrayList<HashMap<String, String>>>{
		private Exception exception;
		private Exception ioException;
		
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
			try{	
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			// Wraps the byte stream in a fresh InputSource and parses the whole question document
			// in one pass.
			Document doc = db.parse(new InputSource(inputSource.getByteStream()));
			doc.getDocumentElement().normalize();
			// Collects every question element in document order, which fixes the index each
			// question gets in menuItems.
			nodeList = doc.getElementsByTagName(KEY_ITEM);
			XmlParser parser = new XmlParser();
			for (int i = 0; i < nodeList.getLength(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nodeList.item(i);
				// One map per element, storing each child value under its tag name.
				map.put(KEY_ID, parser.getValue(e, KEY_ID));
				map.put(KEY_QUESTION, parser.getValue(e, KEY_QUESTION));
				map.put(KEY_OPTION1, parser.getValue(e, KEY_OPTION1));
				map.put(KEY_OPTION2, parser.getValue(e, KEY_OPTION2));
				map.put(KEY_OPTION3, parser.getValue(e, KEY_OPTION3));
				map.put(KEY_OPTION4, parser.getValue(e, KEY_OPTION4));
				map.put(KEY_ANSWER, parser.getValue(e, KEY_ANSWER));
				menuItems.add(map);

			}
			}
			catch(SocketTimeoutException e){
				// SocketTimeoutException is an IOException, so both catches route to ioException;
				// any other failure goes to exception.
				ioException=e;
			}
			catch(IOException e){
				ioException=e;
			}
			catch(Exception e){
				this.exception=e;
			}
			return menuItems;
		}
		
		@Override
		protected void onPostExecute(ArrayList<HashMap<String,String>> result){
			// ioException is checked first; both failure branches hide the progress views and show
			// a dialog whose Ok button leaves the activity without showing a question.
			if(ioException!=null){
				llpb.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				AlertDialog.Builder builder=new AlertDialog.Builder(ZalmelixExamActivity.this);
				builder.setMessage("Problem loading exam..Please try again");
				builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ZalmelixExamActivity.super.onBackPressed();
					}
				});
				builder.show();
			}
			else if(exception!=null){
				llpb.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				AlertDialog.Builder builder=new AlertDialog.Builder(ZalmelixExamActivity.this);
				builder.setMessage("Problem loading exam.. Please try again");
				builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ZalmelixExamActivity.super.onBackPressed();
						
					}
				});
				builder.show();
				
			}
			else{
				llpb.setVisibility(View.GONE);
				pb.setVisibility(View.GONE);
				// Only reached when parsing raised nothing, so menuItems holds the parsed
				// questions for position 0.
				displayQA();
			}
			super.onPostExecute(result);
			
		}
		@Override
		protected void onPreExecute  (){
			// Runs on the UI thread before parsing starts; the views were looked up in onCreate
			// before execute was called.
			llpb.setVisibility(View.VISIBLE);
			pb.setVisibility(View.VISIBLE);
			
			super.onPreExecute();
			
		}
		
	}
}
