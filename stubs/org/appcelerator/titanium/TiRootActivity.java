/*
 * Stand-in for the Titanium SDK, which no registry serves: the activity the app starts in. On
 * create it boots the application's modules into a new TiContext and runs app.js; a pause fires
 * 'pause' on Ti.App and the resume after it 'resume'; Back fires 'android:back' on the last open
 * window that listens for it, else does the default. Going to the background (stop) runs the
 * background services registered.
 */
package org.appcelerator.titanium;

import java.util.List;

import org.appcelerator.kroll.KrollProxy;
import org.mozilla.javascript.Context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TiRootActivity extends Activity
{
	private TiContext tiContext;
	private boolean paused;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = (TiApplication) getApplication();
		Context cx = TiContext.enter();
		try {
			tiContext = new TiContext(this, cx.initStandardObjects());
			app.modules.clear();
			app.bootModules(tiContext);
			tiContext.bind(app.modules);
			TiScriptRunner.run(tiContext, "app.js", cx, tiContext.getScope());
		} finally {
			Context.exit();
		}
	}

	public TiContext getTiContext()
	{
		return tiContext;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;
		tiContext.getModule("App").fireEvent("pause", null);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (paused) {
			paused = false;
			tiContext.getModule("App").fireEvent("resume", null);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		tiContext.runBackgroundServices();
	}

	@Override
	public void onBackPressed()
	{
		List<KrollProxy> windows = tiContext.getWindows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (windows.get(i).hasListeners("android:back")) {
				windows.get(i).fireEvent("android:back", null);
				return;
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		tiContext.onActivityResult(requestCode, resultCode);
	}
}
