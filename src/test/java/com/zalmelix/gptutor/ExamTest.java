/*
 * Drives the practice exam and both mock exams from a fresh home screen through to their results.
 * Each test rebuilds home in openHome with AsyncTask work run in line, so a question bank is
 * parsed before any assertion reads menuItems. open() taps a home button and builds the screen it
 * started. answer() picks an option by comparing its text with CAns, which is how each test sets
 * its score. practiceResults() runs a whole practice exam and opens DisplayChartsThree.
 * assertScore and assertExitDialog are static so RadioExamTest can reuse them.
 */
package com.zalmelix.gptutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The practice and mock exams, started from the home screen, through to their results. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {
	/**
	 * Built anew before each test; open() taps its buttons, so every exam in a test is started
	 * from this one screen.
	 */
	ZalmelixMain home;

	@Before
	public void openHome() {
		// The exams parse their question bank in an AsyncTask: run it in line.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		home = Robolectric.buildActivity(ZalmelixMain.class).setup().get();
	}

	/** Taps a home screen button and opens the screen that it starts. */
	<T extends Activity> T open(int button, Class<T> type) {
		Ui.click(home, button);
		// Ui.next checks the class named by the last started intent and builds that activity with
		// the same intent, so the exam gets whatever extras the button put in it.
		return Ui.next(home, type);
	}

	/** Taps the right option, or a wrong one, and sends. */
	static void answer(Activity exam, HashMap<String, String> question, boolean right) {
		int[] options = { R.id.iv_option1, R.id.iv_option2, R.id.iv_option3, R.id.iv_option4 };
		for (int i = 0; i < 4; i++) {
			// With right true this picks the first option whose text equals CAns; with right false
			// it picks the first whose text differs, so a wrong answer is still one of the shown
			// options.
			if (question.get("Option" + (i + 1)).equals(question.get("CAns")) == right) {
				Ui.click(exam, options[i]);
				break;
			}
		}
		Ui.click(exam, R.id.btnsend);
	}

	/** Runs a practice exam, right on even questions, and opens its results. */
	DisplayChartsThree practiceResults() {
		GpatExamMain exam = open(R.id.iv_starticon, GpatExamMain.class);
		// The practice exam holds the whole practice bank of 850 rows, yet the label below shows a
		// total of 15 questions drawn from it.
		assertEquals(850, exam.menuItems.size());
		for (int i = 0; i < 15; i++) {
			assertEquals("Question: " + (i + 1) + "(15)", Ui.text(exam, R.id.tv_questionnumber));
			// The shown question is menuItems at anArray[questionIndex], not at questionIndex
			// itself; i % 2 == 0 answers right at i = 0, 2, ..., 14, which is 8 of 15.
			answer(exam, exam.menuItems.get(exam.anArray[exam.questionIndex]), i % 2 == 0);
		}
		// The alert comes after the fifteenth send; its positive button starts DisplayChartsThree,
		// which Ui.next then builds.
		assertEquals("Exam finished", Ui.alert());
		Ui.press(AlertDialog.BUTTON_POSITIVE);
		return Ui.next(exam, DisplayChartsThree.class);
	}

	static void assertScore(Activity results, int total, int correct) {
		// Each label is a prefix and a number; the incorrect count is derived, e.g. total 15 and
		// correct 8 give "ICA: 7".
		assertEquals("TQ: " + total, Ui.text(results, R.id.tvTotalQuestions));
		assertEquals("CA: " + correct, Ui.text(results, R.id.tvcorrectanswers));
		assertEquals("ICA: " + (total - correct), Ui.text(results, R.id.tvincorrectanswers));
	}

	/** NO keeps the exam; YES goes home and closes it. */
	static void assertExitDialog(Activity exam) {
		// The first back press, answered NO, must leave the exam running; the second, answered
		// YES, must start ZalmelixMain and finish the exam.
		exam.onBackPressed();
		assertEquals("Do you want to exit?", Ui.alert());
		Ui.press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(exam.isFinishing());
		exam.onBackPressed();
		Ui.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ZalmelixMain.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
		assertTrue(exam.isFinishing());
	}

	@Test
	public void practiceExamScoresFifteenQuestions() {
		// Eight is the count of even indices from 0 to 14 in practiceResults.
		assertScore(practiceResults(), 15, 8);
	}

	@Test
	public void practiceExamShowsTheDrawnQuestionAndItsOptions() {
		GpatExamMain exam = open(R.id.iv_starticon, GpatExamMain.class);
		HashMap<String, String> question = exam.menuItems.get(exam.anArray[0]);
		int[] rows = { R.id.llquestion, R.id.lloption1, R.id.lloption2, R.id.lloption3, R.id.lloption4 };
		String[] keys = { "QuestionName", "Option1", "Option2", "Option3", "Option4" };
		for (int i = 0; i < rows.length; i++) {
			// Each row layout holds the shown text as its first child, and the rows follow the
			// keys in order, question first.
			View shown = ((LinearLayout) exam.findViewById(rows[i])).getChildAt(0);
			assertEquals(question.get(keys[i]), ((TextView) shown).getText().toString());
		}
	}

	@Test
	public void sendWithoutAChoiceOrWithoutNetworkChangesNothing() {
		GpatExamMain practice = open(R.id.iv_starticon, GpatExamMain.class);
		GpatExamMockActivity mock = open(R.id.mockgpatone, GpatExamMockActivity.class);
		// With no option chosen, send must not advance either exam.
		Ui.click(practice, R.id.btnsend);
		Ui.click(mock, R.id.btnsend);
		assertEquals(0, practice.questionIndex);
		assertEquals(0, mock.questionIndex);

		// With no active network, a send with an option chosen shows the connectivity alert
		// instead of recording anything.
		Ui.offline();
		Ui.click(practice, R.id.iv_option1);
		Ui.click(practice, R.id.btnsend);
		assertTrue(Ui.alert().startsWith("No Network Connectivity"));
		Ui.click(mock, R.id.iv_option1);
		Ui.click(mock, R.id.btnsend);
		assertTrue(Ui.alert().startsWith("No Network Connectivity"));
		// All four counts are non-negative, so a sum of 0 means each index is still 0 and neither
		// exam stored an answer.
		assertEquals(0, practice.questionIndex + practice.arraylist1.size() + mock.questionIndex + mock.arraylist1.size());
	}

	@Test
	public void optionTappedWhileTheBankLoadsChoosesNothing() {
		List<Runnable> parse = new ArrayList<Runnable>();
		// Parse tasks are held here instead of run, so the option tap below lands while the bank
		// is still empty.
		ShadowPausedAsyncTask.overrideExecutor(parse::add);
		GpatExamMain exam = open(R.id.iv_starticon, GpatExamMain.class);
		Ui.click(exam, R.id.iv_option1);
		parse.forEach(Runnable::run);
		// Idling the main looper delivers the finished parse to the screen before send is tapped.
		Ui.idle();
		Ui.click(exam, R.id.btnsend);
		// The early tap must not count as a choice: send leaves the first question showing.
		assertEquals("Question: 1(15)", Ui.text(exam, R.id.tv_questionnumber));
	}

	@Test
	public void mockExamOneRunsItsBankInFileOrder() {
		GpatExamMockActivity exam = open(R.id.mockgpatone, GpatExamMockActivity.class);
		assertEquals("Mock Exam1", Ui.text(exam, R.id.tv_quiztitle));
		assertEquals("Question: 1(150)", Ui.text(exam, R.id.tv_questionnumber));
		for (int i = 0; i < 150; i++) {
			// The mock exam indexes menuItems by questionIndex directly, so the QIDs run from 1 to
			// 150 in file order.
			assertEquals(String.valueOf(i + 1), exam.menuItems.get(exam.questionIndex).get("QID"));
			// Only the first question is answered wrong, giving 149 of 150.
			answer(exam, exam.menuItems.get(exam.questionIndex), i != 0);
		}
		assertEquals("Exam finished", Ui.alert());
		Ui.press(AlertDialog.BUTTON_POSITIVE);
		assertScore(Ui.next(exam, DisplayChartsThree.class), 150, 149);
	}

	@Test
	public void mockExamTwoRunsItsOwnBank() {
		GpatExamMockActivity one = open(R.id.mockgpatone, GpatExamMockActivity.class);
		GpatExamMockActivity two = open(R.id.mockgpattwo, GpatExamMockActivity.class);
		assertEquals("Mock Exam2", Ui.text(two, R.id.tv_quiztitle));
		assertEquals(150, two.menuItems.size());
		// Different first questions show that the second button loads its own bank rather than the
		// first one's.
		assertNotEquals(one.menuItems.get(0).get("QuestionName"), two.menuItems.get(0).get("QuestionName"));
	}

	@Test
	public void resultsAreStoredAndReviewedQuestionByQuestion() {
		DisplayChartsThree results = practiceResults();
		// Each preference file holds a count under its own key and one string per question under
		// question_0, question_1 and so on, counting from zero.
		SharedPreferences questions = results.getSharedPreferences("arraylistone", Context.MODE_PRIVATE);
		SharedPreferences answers = results.getSharedPreferences("arraylisttwo", Context.MODE_PRIVATE);
		SharedPreferences selected = results.getSharedPreferences("arraylistthree", Context.MODE_PRIVATE);
		assertEquals(15, questions.getInt("qrrrayquestiontotal", 0));
		assertEquals(15, answers.getInt("qrrrayanswer", 0));
		assertEquals(15, selected.getInt("qrrrayselected", 0));
		// The first question was answered right, the second wrong.
		assertEquals(answers.getString("question_0", null), selected.getString("question_0", null));
		assertNotEquals(answers.getString("question_1", null), selected.getString("question_1", null));
		// The score chart is added as the first child of the chart layout.
		assertTrue(((LinearLayout) results.findViewById(R.id.achartactivity)).getChildAt(0) instanceof GraphicalView);

		Ui.click(results, R.id.imgdialogresult);
		ListView review = ShadowDialog.getLatestDialog().findViewById(R.id.listView2);
		assertEquals(15, review.getAdapter().getCount());
		// Position 1 is the second question, labelled "Question: 2", and its three web views load
		// the strings stored under question_1.
		View row = review.getAdapter().getView(1, null, review);
		assertEquals("Question: 2", ((TextView) row.findViewById(R.id.tv_questionno)).getText().toString());
		assertEquals(questions.getString("question_1", null),
				shadowOf((WebView) row.findViewById(R.id.wv_title)).getLastLoadDataWithBaseURL().data);
		assertEquals(selected.getString("question_1", null),
				shadowOf((WebView) row.findViewById(R.id.wv_select)).getLastLoadDataWithBaseURL().data);
		assertEquals(answers.getString("question_1", null),
				shadowOf((WebView) row.findViewById(R.id.wv_correct)).getLastLoadDataWithBaseURL().data);

		// Back on the results screen goes home without a dialog and finishes the results screen.
		results.onBackPressed();
		assertEquals(ZalmelixMain.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
		assertTrue(results.isFinishing());
	}

	@Test
	public void backInAnExamAsksBeforeLeaving() {
		// Both exam screens must handle back with the same exit dialog.
		assertExitDialog(open(R.id.iv_starticon, GpatExamMain.class));
		assertExitDialog(open(R.id.mockgpatone, GpatExamMockActivity.class));
	}
}
