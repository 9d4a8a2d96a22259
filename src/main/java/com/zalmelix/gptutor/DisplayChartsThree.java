/*
 * Shows the result of a finished quiz as a pie chart of correct against incorrect answers. On
 * every open it also saves the question, answer and selected-answer lists to three private
 * preference files. Counts and lists come from the launching intent and are copied to arrays that
 * the inner CustomAdapter shows in a dialog when the result image is tapped. Each row renders the
 * question, selected answer and correct answer as HTML in three WebViews, held by viewHolder for
 * reuse. Back starts ZalmelixMain with CLEAR_TOP before the normal back handling.
 */
package com.zalmelix.gptutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class DisplayChartsThree extends ActionBarActivity {
	AlertDialog alertDialog;
	private GraphicalView mChartView;
	LinearLayout chartLayout;
	int total, correctCount, incorrectCount;
	TextView tvcorrectanswers, tvincorrectanswers, totalQuestionsView;
	ImageView dlgres;
	ArrayList<String> arraylist1;
	ArrayList<String> arraylist2 = new ArrayList<String>();
	ArrayList<String> arraylist3 = new ArrayList<String>();

	SharedPreferences.Editor editone, edittwo, editthree, editfour;
	/**
	 * Four private preference files, opened in onCreate; the first three each receive one list.
	 */
	SharedPreferences arraydetails, arraydetailscorrect, arraydetailswrong,
			normaldetails;
	String[] question, answer, selected;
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
		setContentView(R.layout.chartresult);
		actionBar.hide();
		chartLayout = (LinearLayout) findViewById(R.id.achartactivity);
		tvcorrectanswers = (TextView) findViewById(R.id.tvcorrectanswers);
		tvincorrectanswers = (TextView) findViewById(R.id.tvincorrectanswers);
		totalQuestionsView = (TextView) findViewById(R.id.tvTotalQuestions);
		dlgres = (ImageView) findViewById(R.id.imgdialogresult);
		// Each list gets its own file, so the shared "question_" key prefix used below does not
		// collide across lists.
		arraydetails = getSharedPreferences("arraylistone",
				Context.MODE_PRIVATE);
		arraydetailscorrect = getSharedPreferences("arraylisttwo",
				Context.MODE_PRIVATE);
		arraydetailswrong = getSharedPreferences("arraylistthree",
				Context.MODE_PRIVATE);
		normaldetails = getSharedPreferences("arraylistnormal",
				Context.MODE_PRIVATE);
		// The intent must hold extras and the three string lists; a missing one makes these reads
		// or the size calls below throw a NullPointerException.
		total = getIntent().getExtras().getInt("total");
		correctCount = getIntent().getExtras().getInt("correct");
		incorrectCount = getIntent().getExtras().getInt("incorrect");
		arraylist1 = getIntent().getStringArrayListExtra("question");
		arraylist2 = getIntent().getStringArrayListExtra("answer");
		arraylist3 = getIntent().getStringArrayListExtra("selectedanswer");
		editone = arraydetails.edit();
		edittwo = arraydetailscorrect.edit();
		editthree = arraydetailswrong.edit();
		editfour = normaldetails.edit();
		question = new String[arraylist1.size()];
		answer = new String[arraylist2.size()];
		selected = new String[arraylist3.size()];
		question = arraylist1.toArray(question);
		answer = arraylist2.toArray(answer);
		selected = arraylist3.toArray(selected);
		// Each list is stored with its size and one "question_<index>" entry per item
		editone.putInt("qrrrayquestiontotal", arraylist1.size());
		for (int i = 0; i < arraylist1.size(); i++) {
			editone.putString("question_" + i, arraylist1.get(i));
		}
		// Nothing is removed first, so entries past the new size left by an earlier, longer list
		// stay in the file; a reader must stop at the stored count. After 5 items and then 3, keys
		// question_3 and question_4 keep their old values.
		editone.commit();
		edittwo.putInt("qrrrayanswer", arraylist2.size());
		for (int i = 0; i < arraylist2.size(); i++) {
			edittwo.putString("question_" + i, arraylist2.get(i));
		}
		edittwo.commit();
		editthree.putInt("qrrrayselected", arraylist3.size());
		for (int i = 0; i < arraylist3.size(); i++) {
			editthree.putString("question_" + i, arraylist3.get(i));
		}
		editthree.commit();

		// The total extra is shown plus one, so a total of 19 prints "TQ: 20".
		totalQuestionsView.setText("TQ: " + (total + 1));
		tvcorrectanswers.setText("CA: " + correctCount);
		tvcorrectanswers.setTextColor(COLOR_BLUE);
		tvincorrectanswers.setText("ICA: " + incorrectCount);
		tvincorrectanswers.setTextColor(COLOR_ORANGE);
		dlgres.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(DisplayChartsThree.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.linearlist);
				ListView lv = (ListView) dialog.findViewById(R.id.listView2);
				// This argument order puts selected answers second and correct answers third,
				// which the adapter shows in the wv_select and wv_correct views.
				CustomAdapter adapterdialog = new CustomAdapter(question,
						selected, answer, DisplayChartsThree.this);
				lv.setAdapter(adapterdialog);
				dialog.show();

			}
		});
		// Slices pair by index with the names and the renderer colours below: blue for correct and
		// orange for incorrect. For example, 4 correct and 6 incorrect give 40% and 60% slices.
		int[] values = new int[] { correctCount, incorrectCount };
		int[] solidcolors = new int[] { COLOR_BLUE, COLOR_ORANGE };
		String[] namecolor = new String[] { "Correct Answers",
				"InCorrect Answers" };
		CategorySeries mSeries = new CategorySeries(" Politics Category");

		for (int position = 0; position < values.length; ++position) {
			mSeries.add(namecolor[position], values[position]);
		}
		DefaultRenderer defaultRenderer = new DefaultRenderer();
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
		// CLEAR_TOP drops any activities above an existing ZalmelixMain before super handles back
		// and ends this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		super.onBackPressed();
	}

	/**
	 * Adapter over three parallel arrays: question, selected answer and correct answer. getCount
	 * uses the question array, so the other two must be at least as long.
	 */
	public class CustomAdapter extends BaseAdapter {
		String[] arraylist4;
		String[] arraylist5;
		String[] arraylist6;
		Activity context;
		/**
		 * Obtained once from the activity's system service and used for every row.
		 */
		private LayoutInflater inflater = null;

		public CustomAdapter(String[] arraylist4, String[] arraylist5,
				String[] arraylist6, DisplayChartsThree displayChart) {
			this.arraylist4 = arraylist4;
			this.arraylist5 = arraylist5;
			this.arraylist6 = arraylist6;
			this.context = displayChart;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return arraylist4.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// A recycled row already carries its viewHolder in its tag, so only a new row is
			// inflated and has its views looked up.
			viewHolder holder;
			View rowView = convertView;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.list_faqtwo, null);
				holder = new viewHolder(rowView);
				rowView.setTag(holder);
			} else {
				holder = (viewHolder) rowView.getTag();
			}
			// The label is numbered from the position, so row 0 reads "Question: 1", independent
			// of any stored question number.
			holder.tvquestion
					.setText("Question: " + String.valueOf(position + 1));
			holder.wvquestion.getSettings().setLayoutAlgorithm(
					LayoutAlgorithm.NORMAL);
			// Each WebView parses its string as UTF-8 HTML. Because rows are recycled, every call
			// reloads all three views so no text from an earlier position remains.
			holder.wvquestion.loadDataWithBaseURL("", arraylist4[position],
					"text/html", "UTF-8", "");
			// A transparent background lets the row's own background show behind the HTML.
			holder.wvquestion.setBackgroundColor(Color.TRANSPARENT);
			holder.wvwrong.getSettings().setLayoutAlgorithm(
					LayoutAlgorithm.NORMAL);
			holder.wvwrong.loadDataWithBaseURL("", arraylist5[position],
					"text/html", "UTF-8", "");
			holder.wvwrong.setBackgroundColor(Color.TRANSPARENT);
			holder.wvcorect.getSettings().setLayoutAlgorithm(
					LayoutAlgorithm.NORMAL);
			holder.wvcorect.loadDataWithBaseURL("", arraylist6[position],
					"text/html", "UTF-8", "");
			holder.wvcorect.setBackgroundColor(Color.TRANSPARENT);
			return rowView;
		}
	}

	/**
	 * Caches the four views of a list_faqtwo row so getView skips findViewById on recycled rows.
	 */
	public class viewHolder {
		WebView wvquestion, wvcorect, wvwrong;
		TextView tvquestion;

		public viewHolder(View vi) {
			wvquestion = (WebView) vi.findViewById(R.id.wv_title);
			wvcorect = (WebView) vi.findViewById(R.id.wv_correct);
			// wvwrong shows the adapter's second array, the selected answers.
			wvwrong = (WebView) vi.findViewById(R.id.wv_select);
			tvquestion = (TextView) vi.findViewById(R.id.tv_questionno);
		}
	}

}
