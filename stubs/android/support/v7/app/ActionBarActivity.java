/*
 * Stand-in for the support library's ActionBarActivity, which no registry here serves: an
 * Activity whose support action bar wraps the platform action bar of its theme.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {

	public ActionBar getSupportActionBar() {
		// Never null here, even where the theme has no action bar; the support library returns
		// null then.
		return new ActionBar(getActionBar());
	}
}
