/*
 * Checks the home screen on its own: its texts and seven buttons, the About and Terms dialogs, the
 * rate-us store intent, and the link to the About screen. It also checks that without network the
 * exam, rate-us and newsletter actions stop at the connectivity alert.
 */
package com.zalmelix.gptutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	static final int[] BUTTONS = { R.id.iv_starticon, R.id.mockgpatone, R.id.mockgpattwo, R.id.iv_appinfo,
			R.id.iv_terms, R.id.iv_termsone, R.id.iv_rateus };
	/**
	 * Built for each test, as JUnit makes a new instance of the class for every test method.
	 */
	ZalmelixMain home = Robolectric.buildActivity(ZalmelixMain.class).setup().get();

	@Test
	public void homeShowsDescriptionButtonsAndLink() {
		assertEquals("Where GPAT preparation lives", Ui.text(home, R.id.tvmaindesc));
		assertEquals("For more mock exams click here", Ui.text(home, R.id.tv_more));
		for (int button : BUTTONS) {
			assertTrue(home.findViewById(button).isShown());
		}
	}

	@Test
	public void aboutAndTermsDialogsShowTheirTextAndClose() {
		// Each row gives a button, the title its dialog must show and a phrase its body must
		// contain.
		Object[][] dialogs = { { R.id.iv_appinfo, "About us", "850 MCQs" },
				{ R.id.iv_terms, "Terms and conditions", "Disclaimer" } };
		for (Object[] expected : dialogs) {
			Ui.click(home, (Integer) expected[0]);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(expected[1], ((TextView) dialog.findViewById(R.id.tv_tc)).getText().toString());
			assertTrue(((TextView) dialog.findViewById(R.id.tv_info)).getText().toString().contains((String) expected[2]));
			// The close icon must dismiss the dialog before the next row opens another one.
			dialog.findViewById(R.id.ivclose).performClick();
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void rateUsOpensTheStorePage() {
		Ui.click(home, R.id.iv_rateus);
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent must name the app's own package.
		assertEquals("market://details?id=com.zalmelix.gptutor", store.getDataString());
	}

	@Test
	public void moreLinkOpensTheAboutScreen() {
		Ui.click(home, R.id.tv_more);
		AboutZalmeLix about = Ui.next(home, AboutZalmeLix.class);
		Spanned text = (Spanned) ((TextView) about.findViewById(R.id.tv_info)).getText();
		assertTrue(text.toString().startsWith("About ExamCoach App"));
		// The first URL span in the body carries the link.
		assertEquals("http://www.examcoach.example", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
		ActionBar bar = about.getActionBar();
		// Of the two flags, home-as-up must be set and show-title cleared.
		assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));

		Ui.click(about, R.id.btnbackaboutus);
		Intent store = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// This button must open the store page of a different package than the home screen's
		// rate-us button does.
		assertEquals("market://details?id=com.example.app", store.getDataString());
		// The up arrow must finish the About screen.
		shadowOf(about).clickMenuItem(android.R.id.home);
		assertTrue(about.isFinishing());
	}

	@Test
	public void withoutNetworkEveryGateStops() {
		Ui.offline();
		for (int button : new int[] { R.id.iv_starticon, R.id.mockgpatone, R.id.mockgpattwo, R.id.iv_rateus }) {
			Ui.click(home, button);
			assertTrue(Ui.alert().startsWith("No Network Connectivity"));
			// NO closes the alert, and no screen may have been started.
			Ui.press(AlertDialog.BUTTON_NEGATIVE);
			assertNull(shadowOf(home).getNextStartedActivity());
		}
		Ui.click(home, R.id.iv_termsone);
		Dialog newsletter = ShadowDialog.getLatestDialog();
		((TextView) newsletter.findViewById(R.id.editName)).setText("Asha");
		((TextView) newsletter.findViewById(R.id.editEmail)).setText("asha@example.com");
		newsletter.findViewById(R.id.btnsubscribe).performClick();
		// The looper must be idled after the subscribe tap before the alert shows; the dialog must
		// stay open behind it.
		Ui.idle();
		assertTrue(Ui.alert().startsWith("No Network Connectivity"));
		assertTrue(newsletter.isShowing());

		// Built directly rather than from home; its store button must be gated in the same way.
		AboutZalmeLix about = Robolectric.buildActivity(AboutZalmeLix.class).setup().get();
		Ui.click(about, R.id.btnbackaboutus);
		assertTrue(Ui.alert().startsWith("No Network Connectivity"));
		assertNull(shadowOf(about).getNextStartedActivity());
	}
}
