/*
 * Base of the Robolectric tests. start() builds PureActivity and runs it through setup, and the
 * other helpers read the state that run leaves behind. js() evaluates source in the activity's
 * TiContext scope, so start() must come first; text, number and truth convert its result by
 * Rhino's own JavaScript rules. properties() and store() read and write the SharedPreferences
 * named titanium, so values stored before start() decide how the app opens.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;

import org.appcelerator.titanium.TiContext;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Starts the app as Android does (PureApplication from the manifest, then PureActivity) and
 * reaches the objects its scripts built, as the events of a user's taps and typing do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
	/**
	 * Milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000. The L makes the product a long, so
	 * multiples such as 8 * DAY are also computed as longs.
	 */
	protected static final long DAY = 24 * 60 * 60 * 1000L;

	protected ActivityController<PureActivity> controller;
	protected PureActivity activity;

	protected PureActivity start()
	{
		// setup() runs create, start, postCreate, resume and visible in turn, so the scripts have
		// already run before the test reads anything.
		controller = Robolectric.buildActivity(PureActivity.class).setup();
		activity = controller.get();
		return activity;
	}

	/** Closes the app and starts it again. */
	protected void restart()
	{
		// The old activity goes through the rest of its life before a new one is built. The
		// SharedPreferences outlive it, so after a restart the app shows only what it stored.
		controller.pause().stop().destroy();
		start();
	}

	/** Ti.App.Properties, as stored on the device. */
	protected SharedPreferences properties()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("titanium", 0);
	}

	protected void store(String key, String value)
	{
		// commit() writes at once, so the value is already there for the next start().
		properties().edit().putString(key, value).commit();
	}

	/** The JavaScript date string of now plus offset, as the app stores last_sent. */
	protected static String dateString(long offset)
	{
		Context cx = Context.enter();
		try {
			// A plain Rhino scope gives the same Date string format the scripts produce. The
			// offset is in milliseconds: -8 * DAY gives a time eight days back.
			return ScriptRuntime.toString(cx.evaluateString(cx.initStandardObjects(),
				"new Date(new Date().getTime() + " + offset + ").toString()", "date", 1, null));
		} finally {
			Context.exit();
		}
	}

	/** Runs source in the app's top-level scope: how the test reaches the scripts' objects. */
	protected Object js(String source)
	{
		// The source is interpreted the same way the runtime runs the app's scripts. Because the
		// scope is the activity's, its globals such as scroller and global are visible to it.
		Context cx = TiContext.enter();
		try {
			return cx.evaluateString(activity.getTiContext().getScope(), source, "test", 1, null);
		} finally {
			Context.exit();
		}
	}

	/** Checks that the app handed url to the browser. */
	protected void assertBrowserOpened(String url)
	{
		// getNextStartedActivity takes the intent off Robolectric's queue, so each call checks the
		// next activity started. If none was started it gives null, and the assert then fails with
		// a NullPointerException.
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	protected String text(String source)
	{
		return ScriptRuntime.toString(js(source));
	}

	protected int number(String source)
	{
		// ToInt32 turns undefined and NaN into 0, so a property that is missing reads as 0 here.
		return ScriptRuntime.toInt32(js(source));
	}

	protected boolean truth(String source)
	{
		return ScriptRuntime.toBoolean(js(source));
	}
}
