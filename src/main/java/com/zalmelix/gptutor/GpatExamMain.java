/*
 * Runs a multiple-choice exam screen that reads question records from a raw XML resource and asks
 * a random selection of them one at a time. onCreate draws random indices into anArray and starts
 * the examStart task, which parses the XML into menuItems on a worker thread; its onPostExecute
 * then calls displayQA for the first question. Taps on the four option images set tempcount and
 * tempanswer, and the send label scores that choice against the record's answer, records it in
 * three parallel lists and either shows the next question or, after the last one, opens
 * DisplayChartsThree with the totals. menuItems, anArray and questionIndex are shared by all of
 * these paths, so nothing may read a question before the parse has finished. An interstitial ad is
 * requested when the exam ends and is shown from onReceiveAd once it has loaded.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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

/**
 * The activity is its own ad listener and also the click listener for the four option images
 * registered in onCreate.
 */
public class GpatExamMain extends ActionBarActivity  implements AdListener, View.OnClickListener {

	/**
	 * Option images act as radio indicators: onClick and displayQA swap them between the radioon
	 * and radiooff drawables.
	 */
	ImageView ivoption1, ivoption2, ivoption3, ivoption4;
	TextView tvquestionnumber;
	ProgressBar pb;
	LinearLayout llquestion, lloption1, lloption2, lloption3, lloption4, llpb;
	private InterstitialAd interstitialAds = null;	
	/**
	 * correctCount and incorrectCount tally scored answers; questionIndex is the current position
	 * in anArray; tempcount is 0 when nothing is chosen and 1 to 4 for the chosen option.
	 */
	int correctCount = 0, incorrectCount = 0,loopIndex = 0,questionIndex =0,z=4,tempcount=0,m=0;
	Context context;
	RadioGroup rg1;
	/**
	 * These names are both the XML tag names read by examStart and the keys of each record map in
	 * menuItems.
	 */
	static final String KEY_ITEM = "table"; // parent node
	static final String KEY_ID = "QID";
	static final String KEY_QUESTION = "QuestionName";
	static final String KEY_OPTION1 = "Option1";
	static final String KEY_OPTION2 = "Option2";
	static final String KEY_OPTION3 = "Option3";
	static final String KEY_OPTION4 = "Option4";
	static final String KEY_ANSWER = "CAns";
    /**
     * One map per "table" element, appended in document order by examStart on its worker thread
     * and read on the UI thread only after onPostExecute.
     */
    ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
    ArrayList<HashMap<String, String>> menuItems1 = new ArrayList<HashMap<String, String>>();
    NodeList nodeList;
    /**
     * Wraps the raw resource stream opened in onCreate; examStart parses from its byte stream.
     */
    InputSource is;
	HashMap<String, String> map1;
	final ArrayList<String> arraylist = new ArrayList<String>();
	ArrayList<String> arraylistz = new ArrayList<String>();
	/**
	 * arraylist1, arraylist2 and arraylist3 grow together, one entry per scored question, holding
	 * the question text, the correct answer and the chosen answer at the same index.
	 */
	ArrayList <String> arraylist1=new ArrayList <String>();
	ArrayList <String> arraylist2=new ArrayList <String>();
	ArrayList <String> arraylist3=new ArrayList <String>();
	ArrayList <String> arraylist1q=new ArrayList <String>();
	ArrayList <String> arraylist2q=new ArrayList <String>();
	ArrayList <String> arraylist3q=new ArrayList <String>();
	RadioButton option1, option2, option3, option4;
	/**
	 * tempanswer holds the chosen option's stored text exactly as it appears in menuItems, markup
	 * included, so scoring compares raw strings.
	 */
	String tempanswer, userAnswer="0", subjectintent; 
	TextView question, sendLabel, tv;
	Button btnBack;
	AlertDialog alertDialog;
	int x,tq=160;
	/**
	 * Holds StaticVariable.num indices into menuItems, one per exam question, filled in onCreate.
	 */
	int[] anArray = new int[StaticVariable.num];
	Random rnd;
	/**
	 * Loaded once in onCreate and applied to every TextView that displayQA creates.
	 */
	Typeface type;
	
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar bar = getSupportActionBar();
		setContentView(R.layout.quizlayoutwithweb);
		bar.hide();
		// The ad is created with the id from resources, and registering this activity as listener
		// lets onReceiveAd show it when it arrives.
		interstitialAds = new InterstitialAd(this, getResources().getString(R.string.appid));
        interstitialAds.setAdListener(this);
        context=this;	
		rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
		question = (TextView) findViewById(R.id.tvquestion);
		option1 = (RadioButton) findViewById(R.id.radio0);
		option2 = (RadioButton) findViewById(R.id.radio1);
		option3 = (RadioButton) findViewById(R.id.radio2);
		option4 = (RadioButton) findViewById(R.id.radio3);
		llpb = (LinearLayout) findViewById(R.id.llpg);
		pb = (ProgressBar) findViewById(R.id.progressBar);
		tvquestionnumber = (TextView) findViewById(R.id.tv_questionnumber);
		ivoption1=(ImageView)findViewById(R.id.iv_option1);
		ivoption2=(ImageView)findViewById(R.id.iv_option2);
		ivoption3=(ImageView)findViewById(R.id.iv_option3);
		ivoption4=(ImageView)findViewById(R.id.iv_option4);
		ivoption1.setOnClickListener(this);
		ivoption2.setOnClickListener(this);
		ivoption3.setOnClickListener(this);
		ivoption4.setOnClickListener(this);
		
		llquestion = (LinearLayout) findViewById(R.id.llquestion);
		lloption1 = (LinearLayout) findViewById(R.id.lloption1);
		lloption2 = (LinearLayout) findViewById(R.id.lloption2);
		lloption3 = (LinearLayout) findViewById(R.id.lloption3);
		lloption4 = (LinearLayout) findViewById(R.id.lloption4);
		tv=(TextView)findViewById(R.id.tv_quiztitle);
		sendLabel=(TextView)findViewById(R.id.btnsend);
		type = Typeface.createFromAsset(getAssets(),"fonts/Roboto-Medium.ttf");
    is = new InputSource(getResources().openRawResource(R.raw.zalmelix));
	rnd = new Random();
	// Draws 15 random indices into menuItems, one per exam question. The bound 850 assumes the raw
	// XML holds at least 850 "table" entries; with fewer, menuItems.get(anArray[questionIndex]) throws
	// IndexOutOfBoundsException. Indices can repeat, so the same question may be asked twice.
	for(loopIndex=0;loopIndex<StaticVariable.num;loopIndex++)
	{
		anArray[loopIndex] = rnd.nextInt(StaticVariable.totalnum);
	}
		// Started only after anArray is filled, because onPostExecute immediately reads
		// menuItems.get(anArray[questionIndex]).
		new examStart().execute();
		
	
	// Scoring runs only if CheckInternetConnection returns true; when there is no network, that
	// method has already shown its own dialog.
	sendLabel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
			if (CheckInternetConnection()==true){
		// tempcount is reset to 0 after each question, so a tap before choosing an option does
		// nothing.
		if (tempcount>=1 && tempcount<=4){
		// Any exception while scoring is only printed, and the current question stays on screen.
		try{
			String actualAnswer=menuItems.get(anArray[questionIndex]).get(KEY_ANSWER);
		
		

        // Exact string equality: the CAns value must match an option's stored text character for
        // character, so, for example, an extra space makes a right choice count as incorrect.
        if (tempanswer.equals(actualAnswer)){
        	correctCount++;      	
        }
        else{
        	incorrectCount++;
        }
        arraylist1.add(menuItems.get(anArray[questionIndex]).get(KEY_QUESTION));
        arraylist2.add(actualAnswer);
        arraylist3.add(tempanswer);
		// questionIndex runs 0..14 over anArray. At 14 the fifteenth answer has just been recorded,
		// so the exam ends here instead of advancing; questionIndex is never incremented past 14.
		if(questionIndex >= StaticVariable.num - 1){
			interstitialAds.loadAd(new AdRequest());
			// Not cancelable, so Back cannot dismiss it; only the button leads to the results
			// screen.
			new AlertDialog.Builder(context).setMessage("Exam finished").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog,int id)
                {
                	dialog.dismiss();
        			Intent intent = new Intent(GpatExamMain.this, DisplayChartsThree.class);
        			// finish() follows startActivity, so Back from the results screen does not
        			// return to the finished exam.
        			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			intent.putExtra("correct", correctCount);
        			intent.putExtra("incorrect", incorrectCount);
        			// questionIndex is the last question's index, 14; the results screen shows it
        			// plus one.
        			intent.putExtra("total", questionIndex);
        			intent.putStringArrayListExtra("question", arraylist1);
        			intent.putStringArrayListExtra("answer", arraylist2);
        			intent.putStringArrayListExtra("selectedanswer", arraylist3);
        			startActivity(intent);   
        			finish();  
        			}
			}).show();        
		 }
		
			else
			{	
				// The order matters: questionIndex must advance before displayQA reads
				// menuItems.get(anArray[questionIndex]), and tempcount is cleared afterwards so the next
				// question needs a fresh selection.
				questionIndex++;
				displayQA();
				tempcount = 0;
			}
			
			
			}catch(Exception e){
		    e.printStackTrace();
			}
		}
	}	
		}
    });

	}//oncreate

	


	/**
	 * Returns the text of whichever RadioButton is checked, testing them in order 1 to 4, or null
	 * when none is checked.
	 */
	private String getselectedAnswer() {
	        String s = null;
	        if (option1.isChecked()){
	        	s= option1.getText().toString();
	        }else if (option2.isChecked()){
	        	s=option2.getText().toString();
	        }else if (option3.isChecked()){
	        	s =option3.getText().toString();
	        }else if (option4.isChecked()){
	        	s=option4.getText().toString();
	        }
	       return s;
		}
		
	/**
	 * Rebuilds the question area and the four option areas for the record at
	 * anArray[questionIndex]; menuItems must already be populated.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@SuppressWarnings("deprecation")
	void displayQA()
	{
		 // Each call adds new child views, so the previous question's views must be removed first
		 // or they would stack up.
		 llquestion.removeAllViews();
		 lloption1.removeAllViews();
		 lloption2.removeAllViews();
		 lloption3.removeAllViews();
		 lloption4.removeAllViews();
		 // Clearing the indicators matches the reset of tempcount in the send handler, so the
		 // screen shows no choice for the new question.
		 ivoption1.setImageResource(R.drawable.radiooff);
		 ivoption2.setImageResource(R.drawable.radiooff);
		 ivoption3.setImageResource(R.drawable.radiooff);
		 ivoption4.setImageResource(R.drawable.radiooff);
		 // Shows the 1-based position, for example questionIndex = 0 gives "Question: 1(15)".
		 tvquestionnumber.setText("Question: "+(questionIndex+1)+"("+StaticVariable.num+")");
		 
			// Text containing image markup is rendered as HTML in a WebView; anything else goes
			// into a TextView.
			if (menuItems.get(anArray[questionIndex]).get(KEY_QUESTION).contains("img src")){
			
			Log.d("question", menuItems.get(anArray[questionIndex]).get(KEY_QUESTION));
		    final WebView wv = new WebView(context);
		    wv.setWebViewClient(new WebViewClient());
	        wv.getSettings().setJavaScriptEnabled(true);
	        // A transparent background lets the layout show through behind the rendered HTML.
	        wv.setBackgroundColor(Color.TRANSPARENT);
	        llquestion.addView(wv);
		    wv.loadDataWithBaseURL (null,menuItems.get(anArray[questionIndex]).get(KEY_QUESTION),"text/html","UTF-8","about:blank");
		    // setLayerType exists only from API 11, hence the version check before drawing this
		    // WebView in a software layer.
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		    }
			}
			else{
			final TextView tv = new TextView(context);
			tv.setTypeface(type);
			tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			llquestion.addView(tv);
			
			// Html.fromHtml renders basic tags as styled text, so plain-text records may still
			// contain simple markup.
			tv.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_QUESTION)));}
			
			
			// For option 1 the test is the broader substring "img", whereas the question and the
			// other options test "img src".
			if (menuItems.get(anArray[questionIndex]).get(KEY_OPTION1).contains("img")){
				final WebView wv = new WebView(context);
				wv.setWebViewClient(new WebViewClient());
		        wv.getSettings().setJavaScriptEnabled(true);
		        wv.setBackgroundColor(Color.TRANSPARENT);
				lloption1.addView(wv);
				wv.loadDataWithBaseURL(null,menuItems.get(anArray[questionIndex]).get(KEY_OPTION1),"text/html","UTF-8","about:blank");
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				    }
			}
			else{
				final TextView tv = new TextView(context);
				tv.setTypeface(type);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				lloption1.addView(tv);
				tv.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION1)));
			}
				// option2
			if (menuItems.get(anArray[questionIndex]).get(KEY_OPTION2).contains("img src")){
				final WebView wv = new WebView(context);
				wv.setWebViewClient(new WebViewClient());
		        wv.getSettings().setJavaScriptEnabled(true);
		        wv.setBackgroundColor(Color.TRANSPARENT);
				lloption2.addView(wv);
				wv.loadDataWithBaseURL(null,menuItems.get(anArray[questionIndex]).get(KEY_OPTION2),"text/html","UTF-8","about:blank");
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				    }
			}
			else{
				final TextView tv = new TextView(context);
				tv.setTypeface(type);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				lloption2.addView(tv);
				tv.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION2)));
			}
				// option3
			if (menuItems.get(anArray[questionIndex]).get(KEY_OPTION3).contains("img src")){
				final WebView wv = new WebView(context);
				wv.setWebViewClient(new WebViewClient());
		        wv.getSettings().setJavaScriptEnabled(true);
		        wv.setBackgroundColor(Color.TRANSPARENT);
				lloption3.addView(wv);
				wv.loadDataWithBaseURL(null,menuItems.get(anArray[questionIndex]).get(KEY_OPTION3),"text/html","UTF-8","about:blank");
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				    }
			}
			else{
				final TextView tv = new TextView(context);
				tv.setTypeface(type);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				lloption3.addView(tv);
				tv.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION3)));
			}
			
			if (menuItems.get(anArray[questionIndex]).get(KEY_OPTION4).contains("img src")){
				final WebView wv = new WebView(context);
				wv.setWebViewClient(new WebViewClient());
		        wv.getSettings().setJavaScriptEnabled(true);
		        wv.setBackgroundColor(Color.TRANSPARENT);
				lloption4.addView(wv);
				wv.loadDataWithBaseURL(null,menuItems.get(anArray[questionIndex]).get(KEY_OPTION4),"text/html","UTF-8","about:blank");
				    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				    }
			}
			else{
				final TextView tv = new TextView(context);
				tv.setTypeface(type);
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				lloption4.addView(tv);
				tv.setText(Html.fromHtml(menuItems.get(anArray[questionIndex]).get(KEY_OPTION4)));
			}
			
	
		 
	}
	/**
	 * Asks for confirmation before leaving: YES opens ZalmelixMain and then performs the normal
	 * Back handling, which discards the exam in progress; NO just closes the dialog.
	 */
	@Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to exit?");
        builder.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
            			Intent intent = new Intent(context, ZalmelixMain.class);
            			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
            			startActivity(intent);   
                        // The superclass method is called directly because calling this class's
                        // onBackPressed would open the same dialog again.
                        GpatExamMain.super.onBackPressed();
                    }
                });
        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
  }
	/**
	 * The ad callbacks other than onReceiveAd deliberately do nothing.
	 */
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
		// The ad is shown only if it reports being ready; otherwise nothing is displayed.
		if (interstitialAds.isReady()) {
            interstitialAds.show();
        }
		
	}
	
	  /**
	   * onPreExecute shows the progress bar, doInBackground builds menuItems, and onPostExecute
	   * hides the bar and either shows an error dialog that leaves the screen or displays the
	   * first question.
	   */
	  private class examStart extends AsyncTask<Void, Void,  ArrayList<HashMap<String, String>>> {
		 /**
		  * Set only in doInBackground and read in onPostExecute, which AsyncTask runs after it on
		  * the UI thread with the writes visible.
		  */
		 private Exception ioException,exception;
		@Override
	    protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
		
				try{       
		   DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
           DocumentBuilder db=dbf.newDocumentBuilder();
           // Reads the stream opened in onCreate, so the resource is parsed from the start only on
           // this first run.
           Document doc = db.parse(new InputSource(is.getByteStream()));
           // normalize merges adjacent text nodes so each child value is read as a single string.
           doc.getDocumentElement().normalize();
           // Every "table" element in the document becomes one record, so element i of nodeList
           // becomes menuItems entry i.
           nodeList = doc.getElementsByTagName(KEY_ITEM);
          XmlParser parser = new XmlParser();
          for (int i=0; i<nodeList.getLength(); i++) {
          HashMap<String, String> map = new HashMap<String, String>();
          Element e = (Element)nodeList.item(i);
          map.put(KEY_ID, parser.getValue(e, KEY_ID));
          map.put(KEY_QUESTION, parser.getValue(e, KEY_QUESTION));
          map.put(KEY_OPTION1, parser.getValue(e, KEY_OPTION1));
          map.put(KEY_OPTION2, parser.getValue(e, KEY_OPTION2));
          map.put(KEY_OPTION3, parser.getValue(e, KEY_OPTION3));
          map.put(KEY_OPTION4, parser.getValue(e, KEY_OPTION4));
          map.put(KEY_ANSWER, parser.getValue(e, KEY_ANSWER));
          // menuItems is a field rather than a local, so the UI thread reads this same list later
          // through anArray.
          menuItems.add(map);
          }	        
              // On success and on failure the same menuItems list is returned. Errors are
              // signalled through ioException (I/O, including timeouts) or exception (anything else),
              // not through the result.
              return menuItems;
              
		}
				catch (SocketTimeoutException e) {
                    ioException = e;
                } catch (IOException e) {
                    ioException = e;
                } catch (Exception e) {
                    exception = e;
                }
				
	           
			return menuItems;
	    }

	    protected void onPostExecute( ArrayList<HashMap<String, String>> result) {
	        // An I/O error and any other error produce the same dialog, whose Ok button closes the
	        // screen through the superclass Back handling.
	        if (ioException != null) {
	            llpb.setVisibility(View.GONE);
	            pb.setVisibility(View.GONE);
	            AlertDialog.Builder builder = new AlertDialog.Builder(GpatExamMain.this);
	            builder.setMessage("Problem loading exam..Please try again");
	            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();   
	    				GpatExamMain.super.onBackPressed();
	                }
	            });
	            
	            builder.show();
	        }else if (exception != null) {
	            llpb.setVisibility(View.GONE);
	            pb.setVisibility(View.GONE);
	            AlertDialog.Builder builder = new AlertDialog.Builder(GpatExamMain.this);
	            builder.setMessage("Problem loading exam.. Please try again");
	            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    dialog.dismiss();	       
	    				GpatExamMain.super.onBackPressed();
	                }
	            });
	            
	            builder.show();
	        } else {
	        	// Success path: with questionIndex still 0, displayQA shows the first drawn
	        	// question, and the log lines echo that record.
	        	llpb.setVisibility(View.GONE);
	            pb.setVisibility(View.GONE);
	        	displayQA();
				Log.d("question", menuItems.get(anArray[questionIndex]).get(KEY_QUESTION));
				Log.d("option1", menuItems.get(anArray[questionIndex]).get(KEY_OPTION1));
				Log.d("option2", menuItems.get(anArray[questionIndex]).get(KEY_OPTION2));
				Log.d("option3", menuItems.get(anArray[questionIndex]).get(KEY_OPTION3));
				Log.d("option4", menuItems.get(anArray[questionIndex]).get(KEY_OPTION4));
				Log.d("answer", menuItems.get(anArray[questionIndex]).get(KEY_ANSWER));}
	             super.onPostExecute(result);
	    }

	    @Override
	    protected void onPreExecute() {
	    	// The bar stays visible until onPostExecute hides it, which happens in every branch.
	    	llpb.setVisibility(View.VISIBLE);
            pb.setVisibility(View.VISIBLE);
	        super.onPreExecute();
	    }
	}

	/**
	 * Handles taps on the four option images: the tapped one is lit, the others are switched off,
	 * and tempcount and tempanswer record that option, so a later tap overrides an earlier one.
	 */
	@Override
	public void onClick(View v) {
		
		
		// Until displayQA shows a question, examStart may still be filling menuItems on its
		// worker thread, so a tap then chooses nothing.
		if (llquestion.getChildCount() == 0) {
			return;
		}
		// The ids are distinct, so at most one of these independent if-blocks matches a given
		// view.
		if(v.getId()==R.id.iv_option1)
		{
			 ivoption1.setImageResource(R.drawable.radioon);
			 ivoption2.setImageResource(R.drawable.radiooff);
			 ivoption3.setImageResource(R.drawable.radiooff);
			 ivoption4.setImageResource(R.drawable.radiooff);
			 tempcount=1;
				tempanswer= menuItems.get(anArray[questionIndex]).get(KEY_OPTION1);
		
		}
		if(v.getId()==R.id.iv_option2)
		{
			 ivoption1.setImageResource(R.drawable.radiooff);
			 ivoption2.setImageResource(R.drawable.radioon);
			 ivoption3.setImageResource(R.drawable.radiooff);
			 ivoption4.setImageResource(R.drawable.radiooff);
			 tempcount=2;
				tempanswer= menuItems.get(anArray[questionIndex]).get(KEY_OPTION2);
			
		}
		if(v.getId()==R.id.iv_option3)
		{
			 ivoption1.setImageResource(R.drawable.radiooff);
			 ivoption2.setImageResource(R.drawable.radiooff);
			 ivoption3.setImageResource(R.drawable.radioon);
			 ivoption4.setImageResource(R.drawable.radiooff);
			 tempcount=3;
			 tempanswer= menuItems.get(anArray[questionIndex]).get(KEY_OPTION3);
			
		}
		if(v.getId()==R.id.iv_option4)
		{
			 ivoption1.setImageResource(R.drawable.radiooff);
			 ivoption2.setImageResource(R.drawable.radiooff);
			 ivoption3.setImageResource(R.drawable.radiooff);
			 ivoption4.setImageResource(R.drawable.radioon);
			 tempcount=4;
			 tempanswer= menuItems.get(anArray[questionIndex]).get(KEY_OPTION4);
			
		}
		
	}

	/**
	 * Returns true when getActiveNetworkInfo reports any active network, without checking that it
	 * can reach anything; otherwise it shows a dialog and returns false.
	 */
	public boolean CheckInternetConnection(){
		boolean CheckInternet=false;
		ConnectivityManager cm;
		NetworkInfo nf;
		cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		nf=cm.getActiveNetworkInfo();
		if(nf != null){
			// The assignment inside the return yields true immediately.
			return CheckInternet=true;
		}
		else{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(GpatExamMain.this);
			alertDialog.setMessage("No Network Connectivity\nPlease check connection and try again.");
			// The empty listener is enough, because an AlertDialog button dismisses the dialog on
			// its own.
			alertDialog.setNegativeButton("Okay",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface arg0,int arg1){
				}
			}).show();
		}
		return CheckInternet;                                               
	}
	   
}
