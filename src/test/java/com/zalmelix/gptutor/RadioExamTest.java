/*
 * Runs ZalmelixExamActivity through fifteen radio-button questions to DisplayChart, starting it by
 * an explicit intent with no extras. It also checks what a send does with nothing checked or with
 * no network, and how back behaves, using ExamTest's static helpers. answer() checks the radio
 * button whose text equals CAns, or the first one that differs, then sends.
 */
package com.zalmelix.gptutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The radio-button practice exam, started by explicit intent, through to DisplayChart. */
@RunWith(RobolectricTestRunner.class)
public class RadioExamTest {
	static final int[] RADIOS = { R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3 };
	ZalmelixExamActivity exam;

	@Before
	public void startExam() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZalmelixExamActivity.class);
		// The executor is overridden first, so the parse runs in line and menuItems is filled when
		// setup() returns.
		exam = Robolectric.buildActivity(ZalmelixExamActivity.class, intent).setup().get();
	}

	/** Checks the option whose text is the right answer, or one that is not, and sends. */
	void answer(boolean right) {
		// The shown question is menuItems at anArray[questionIndex]; the radio's own text is
		// compared, so the displayed option must equal CAns exactly.
		HashMap<String, String> question = exam.menuItems.get(exam.anArray[exam.questionIndex]);
		for (int radio : RADIOS) {
			RadioButton option = exam.findViewById(radio);
			if (option.getText().toString().equals(question.get("CAns")) == right) {
				option.setChecked(true);
				break;
			}
		}
		Ui.click(exam, R.id.btnsend);
	}

	@Test
	public void radioExamRunsFifteenQuestionsToDisplayChart() {
		assertNotNull((AdView) exam.findViewById(R.id.adView));
		for (int i = 0; i < 15; i++) {
			assertTrue(Ui.text(exam, R.id.tvquestion).startsWith("(" + (i + 1) + ") "));
			// i < 10 answers the first ten right and the last five wrong, giving 10 of 15.
			answer(i < 10);
		}
		assertEquals("Exam finished", Ui.alert());
		Ui.press(AlertDialog.BUTTON_POSITIVE);
		DisplayChart results = Ui.next(exam, DisplayChart.class);
		ExamTest.assertScore(results, 15, 10);

		Ui.click(results, R.id.imgdialogresult);
		ListView review = ShadowDialog.getLatestDialog().findViewById(R.id.listView2);
		assertEquals(15, review.getAdapter().getCount());
		// Row 0 is the first question, which was answered right, so its selected and correct lines
		// both show CAns.
		View row = review.getAdapter().getView(0, null, review);
		String cans = exam.menuItems.get(exam.anArray[0]).get("CAns");
		assertTrue(((TextView) row.findViewById(R.id.title)).getText().toString().startsWith("(1) "));
		assertEquals("Selected Answer " + cans, ((TextView) row.findViewById(R.id.artist)).getText().toString());
		assertEquals("Correct Answer " + cans, ((TextView) row.findViewById(R.id.dayago)).getText().toString());
	}

	@Test
	public void sendWithNothingCheckedStaysOnTheQuestion() {
		Ui.click(exam, R.id.btnsend);
		// With nothing checked, send must neither advance nor record an answer.
		assertEquals(0, exam.questionIndex);
		assertEquals(0, exam.arraylist1.size());
	}

	@Test
	public void withoutNetworkSendLeavesTheExam() {
		Ui.offline();
		answer(true);
		assertTrue(Ui.alert().startsWith("No Network Connectivity"));
		Ui.press(AlertDialog.BUTTON_NEGATIVE);
		// Unlike the practice exam, this exam must close when NO is pressed on the connectivity
		// alert, with nothing recorded.
		assertTrue(exam.isFinishing());
		assertEquals(0, exam.arraylist1.size());
	}

	@Test
	public void backAsksBeforeLeaving() {
		ExamTest.assertExitDialog(exam);
	}
}
