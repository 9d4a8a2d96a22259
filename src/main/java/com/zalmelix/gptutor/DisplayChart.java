/*
 * Shows the outcome of a finished quiz and draws a two-slice pie of correct against incorrect
 * answers. It reads counts and four parallel string lists from the launching intent and prints the
 * totals. Tapping the result image opens a dialog whose list, built by the inner CustomAdapter,
 * pairs each question with the selected and correct answer at the same index. A banner ad is
 * requested when the screen opens. Back starts ZalmelixMain with CLEAR_TOP before the normal back
 * handling.
 */
package com.zalmelix.gptutor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class DisplayChart extends ActionBarActivity {
	AlertDialog alertDialog;
	private GraphicalView mChartView;
	LinearLayout chartLayout;
	int total, correctCount, incorrectCount;
	TextView correctAnswersView, incorrectAnswersView, totalQuestionsView;
	ImageView dlgres;
	ArrayList<String> arraylist1;
	ArrayList<String> arraylist2 = new ArrayList<String>();
	ArrayList<String> arraylist3 = new ArrayList<String>();
	ArrayList<String> arraylist4 = new ArrayList<String>();
	/**
	 * Array copies of the four intent lists; index i in each belongs to the same question, and the
	 * dialog adapter reads them by that shared index.
	 */
	String[] question, answer, selected, qno;
	static final String KEY_ID1 = "id";
	static final String KEY_ANSWER1 = "answer";
	static final String KEY_OPTION11 = "optiona";
	static final String KEY_OPTION21 = "optionb";
	static final String KEY_OPTION31 = "optionc";
	static final String KEY_OPTION41 = "optiond";
	static final String KEY_QUESTION1 = "question";
	static final String KEY_WRONGANSWER = "";
	static final String KEY_ITEM1 = "table";
	public final static int COLOR_ORANGE = Color.parseColor("#ff3300");
	public final static int COLOR_BLUE = Color.parseColor("#007ad6");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		setContentView(R.layout.gpatchartresult);
		actionBar.hide();
		AdView adView = (AdView) this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest());
		chartLayout = (LinearLayout) findViewById(R.id.achartactivity);
		correctAnswersView = (TextView) findViewById(R.id.tvcorrectanswers);
		incorrectAnswersView = (TextView) findViewById(R.id.tvincorrectanswers);
		totalQuestionsView = (TextView) findViewById(R.id.tvTotalQuestions);
		dlgres = (ImageView) findViewById(R.id.imgdialogresult);
		// Precondition: the intent must carry extras and all four string lists, or these reads and
		// the size calls below throw a NullPointerException.
		total = getIntent().getExtras().getInt("total");
		correctCount = getIntent().getExtras().getInt("correct");
		incorrectCount = getIntent().getExtras().getInt("incorrect");
		arraylist1 = getIntent().getStringArrayListExtra("question");
		arraylist2 = getIntent().getStringArrayListExtra("answer");
		arraylist3 = getIntent().getStringArrayListExtra("selectedanswer");
		arraylist4 = getIntent().getStringArrayListExtra("qno");
		// Sizing the target arrays exactly lets toArray fill and return them instead of allocating
		// new ones.
		question = new String[arraylist1.size()];
		answer = new String[arraylist2.size()];
		selected = new String[arraylist3.size()];
		qno = new String[arraylist4.size()];
		question = arraylist1.toArray(question);
		answer = arraylist2.toArray(answer);
		selected = arraylist3.toArray(selected);
		qno = arraylist4.toArray(qno);
		// The total extra is shown plus one, so a total of 9 prints "TQ: 10".
		totalQuestionsView.setText("TQ: " + (total + 1));
		correctAnswersView.setText("CA: " + correctCount);
		correctAnswersView.setTextColor(COLOR_BLUE);
		incorrectAnswersView.setText("ICA: " + incorrectCount);
		incorrectAnswersView.setTextColor(COLOR_ORANGE);
		dlgres.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog and adapter are built on each tap over the same arrays, so repeated
				// taps show the same list.
				final Dialog dialog = new Dialog(DisplayChart.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.linearlist);
				ListView lv = (ListView) dialog.findViewById(R.id.listView2);
				CustomAdapter adapterdialog = new CustomAdapter(question,
						selected, answer, qno, DisplayChart.this);
				lv.setAdapter(adapterdialog);
				dialog.show();
			}
		});
		// The slice values pair by index with namecolor and with the renderers added below, so
		// all three arrays must keep the same order.
		int[] values = new int[] { correctCount, incorrectCount };
		int[] solidcolors = new int[] { COLOR_BLUE, COLOR_ORANGE };
		String[] namecolor = new String[] { "Correct Answers",
				"InCorrect Answers" };
		CategorySeries mSeries = new CategorySeries(" Politics Category");
		// With 7 correct and 3 incorrect the series holds (Correct Answers, 7) and (InCorrect
		// Answers, 3), drawn as 70% and 30% slices.
		for (int position = 0; position < values.length; ++position) {
			mSeries.add(namecolor[position], values[position]);
		}
		DefaultRenderer defaultRenderer = new DefaultRenderer();
		// One renderer per color, added in order, so the first renderer (blue) colours the first
		// slice, correct answers, and orange colours the second.
		for (int color : solidcolors) {
			SimpleSeriesRenderer mSeriesRenderer = new SimpleSeriesRenderer();
			mSeriesRenderer.setColor(color);
			mSeriesRenderer.setDisplayChartValues(true);
			defaultRenderer.setShowLabels(false);
			defaultRenderer.setShowLegend(false);
			defaultRenderer.addSeriesRenderer(mSeriesRenderer);
		}
		defaultRenderer.setChartTitleTextSize(20);
		defaultRenderer.setZoomButtonsVisible(true);
		mChartView = ChartFactory.getPieChartView(getApplicationContext(),
				mSeries, defaultRenderer);
		chartLayout.addView(mChartView);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, ZalmelixMain.class);
		// CLEAR_TOP removes every activity above an existing ZalmelixMain in the stack, so
		// returning from here drops the screens in between.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.onBackPressed();
	}

	/**
	 * Adapter over four parallel arrays: question text, selected answer, correct answer and
	 * question number, in the order the click listener passes them. getCount uses the first array,
	 * so the others must be at least as long.
	 */
	public class CustomAdapter extends BaseAdapter {
		String[] arraylist4;
		String[] arraylist5;
		String[] arraylist6;
		String[] arraylist7;
		Context context;

		public CustomAdapter(String[] arraylist4, String[] arraylist5,
				String[] arraylist6, String[] arraylist7,
				DisplayChart displayChart) {
			this.arraylist4 = arraylist4;
			this.arraylist5 = arraylist5;
			this.arraylist6 = arraylist6;
			this.arraylist7 = arraylist7;
			this.context = displayChart;

		}

		@Override
		public int getCount() {
			return arraylist4.length;
		}

		@Override
		public Object getItem(int position) {
			// Item and id are both the position, since rows read the arrays directly by index.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Each call inflates a new row and does not reuse convertView.
			View vi = LayoutInflater.from(context).inflate(R.layout.list_faq,
					null);
			TextView textquestion = (TextView) vi.findViewById(R.id.title);
			TextView textselectedanswer = (TextView) vi
					.findViewById(R.id.artist);
			TextView textcorectanswer = (TextView) vi.findViewById(R.id.dayago);
			// Coloured labels written as HTML font tags; Html.fromHtml below turns them, together
			// with the answer that follows, into styled text.
			String nonenglishselect = "<font color='" + "#007ad6" + "'>"
					+ "Selected Answer" + "</font>";
			String nonenglishcorrect = "<font color='" + "#00b050" + "'>"
					+ "Correct Answer" + "</font>";
			// Concatenating the parsed question into a String keeps its text but drops any
			// styling, so tags in the question are removed and their formatting is not shown.
			textquestion.setText("(" + arraylist7[position] + ") "
					+ Html.fromHtml(arraylist4[position]));
			textquestion.setTextColor(Color.BLACK);
			textselectedanswer.setText(Html.fromHtml(nonenglishselect + " "
					+ arraylist5[position]));
			textcorectanswer.setText(Html.fromHtml(nonenglishcorrect + " "
					+ arraylist6[position]));
			return vi;
		}

	}

}
