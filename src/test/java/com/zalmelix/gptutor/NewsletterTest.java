/*
 * Runs the newsletter dialog against SubscriptionService on loopback. Before each test a new
 * service starts on a free port, and the JVM's proxy properties send the app's requests to it. Its
 * SSL context also becomes the default HttpsURLConnection socket factory, so its self-signed
 * certificate is accepted. These settings are JVM-wide, so after each test the properties are
 * cleared, the old factory restored and the service stopped. subscribe() fills in the dialog, taps
 * subscribe and idles the looper so the reply alert shows.
 */
package com.zalmelix.gptutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import com.example.subscriptions.SubscriptionService;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The newsletter dialog against the stand-in subscription service, which the JVM's proxy settings
 * put behind the app's fixed URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {
	static final String[] SCHEMES = { "http", "https" };
	SubscriptionService service;
	/**
	 * The default factory in place before the test, restored in stopService.
	 */
	SSLSocketFactory sockets;
	ZalmelixMain home;

	@Before
	public void startService() throws Exception {
		// Port 0 lets the system choose a free port, which getPort() reads back.
		service = new SubscriptionService(0);
		// The service tunnels the app's HTTPS call and refuses a plain HTTP one.
		for (String scheme : SCHEMES) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(service.getPort()));
		}
		sockets = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(service.getContext().getSocketFactory());
		// AsyncTask work runs in line, so the call finishes during the tap.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		home = Robolectric.buildActivity(ZalmelixMain.class).setup().get();
	}

	@After
	public void stopService() throws Exception {
		for (String scheme : SCHEMES) {
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(sockets);
		service.stop();
	}

	/** Opens the dialog, fills it in and taps subscribe; returns the dialog. */
	Dialog subscribe(String name, String email) {
		Ui.click(home, R.id.iv_termsone);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.editName)).setText(name);
		((TextView) dialog.findViewById(R.id.editEmail)).setText(email);
		dialog.findViewById(R.id.btnsubscribe).performClick();
		Ui.idle();
		return dialog;
	}

	@Test
	public void subscribingTwiceGivesTheServicesTwoReplies() {
		Dialog dialog = subscribe("Asha", "asha@example.com");
		assertEquals("Subscribed Successfully", Ui.alert());
		Ui.press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());

		// The same service instance still holds the address, so the second call gets the duplicate
		// reply.
		subscribe("Asha", "asha@example.com");
		assertEquals("This email is already subscribed", Ui.alert());
	}

	@Test
	public void aFailedCallIsShownAsFailed() throws Exception {
		subscribe("Asha", "asha@example.com");
		Ui.press(AlertDialog.BUTTON_NEGATIVE);
		// Once the service is stopped its port no longer accepts, so the next call fails and the
		// app must show its failure message.
		service.stop();
		subscribe("Ravi", "ravi@example.com");
		assertEquals("Problem subscribing.. Please try again", Ui.alert());
	}

	@Test
	public void emptyFieldsAndBadEmailAreRefusedUnsent() {
		// A name of only spaces must count as empty, and the dialog must stay open.
		Dialog dialog = subscribe("  ", "ravi@example.com");
		assertEquals("fields cannot be empty", Ui.alert());
		Ui.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(dialog.isShowing());
		// An address whose domain has no dot must be refused as invalid.
		subscribe("Ravi", "ravi@example");
		assertEquals("Email is not valid", Ui.alert());

		// Nothing was sent: the address is still new to the service.
		subscribe("Ravi", "ravi@example.com");
		assertEquals("Subscribed Successfully", Ui.alert());
	}

	@Test
	public void cancelClosesTheDialog() {
		Ui.click(home, R.id.iv_termsone);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel must dismiss the dialog without sending.
		dialog.findViewById(R.id.btnsubcancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
