/*
 * Checks a cold start. The manifest's PureApplication is the app object, ti.deploytype is
 * production, the listed Ti modules are bound, the activity is held in portrait and the scroller
 * has five pages. With no stored state the app opens on page 0 with one blank address field. With
 * a Weekly frequency it opens on the waiting page (4) until a week after last_sent, and on the
 * answers page (3) after that.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.pm.ActivityInfo;

/** Job 1: the app starts, and opens on the page its stored state calls for. */
public class StartTest extends AppTestCase
{
	@Test
	public void firstRunOpensOnWelcomeWithOneBlankField()
	{
		start();
		assertTrue(RuntimeEnvironment.getApplication() instanceof PureApplication);
		assertEquals("production",
			((TiApplication) RuntimeEnvironment.getApplication()).getSystemProperties().getString("ti.deploytype", null));
		assertTrue(truth("['Platform', 'Locale', 'Media', 'App', 'Analytics', 'JSON', 'API', 'UI', 'Filesystem', 'Android']"
			+ ".every(function (name) { return typeof Ti[name] == 'object'; }) && typeof Ti.Android.Calendar == 'object'"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals(5, number("scroller.views.length"));
		assertEquals(0, number("scroller.currentPage"));
		assertEquals(1, number("global.welcome.children[2].data[0].rows.length"));
		assertEquals("me@example.com", text("global.welcome.children[2].data[0].rows[0].children[0].hintText"));
		assertTrue(truth("global.welcome.children[2].data[0].rows[0].children[0].value === ''"));
	}

	@Test
	public void opensOnWaitingUntilTheNextDate()
	{
		// last_sent is now, so the next weekly date is 7 days off.
		store("last_sent", dateString(0));
		store("frequency", "Weekly");
		start();
		assertEquals(4, number("scroller.currentPage"));
	}

	@Test
	public void opensOnAnswersOnceTheNextDateHasPassed()
	{
		// -8 * DAY is one day past the weekly date.
		store("last_sent", dateString(-8 * DAY));
		store("frequency", "Weekly");
		start();
		assertEquals(3, number("scroller.currentPage"));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeStartSizesTheScrollerAsPortrait()
	{
		start();
		// Under the land qualifier the width exceeds the height. Even so, the scroller takes the
		// display height as its width and the display width less 25 dp as its height, which are
		// the portrait sizes.
		assertTrue(truth("Ti.Platform.displayCaps.platformWidth > Ti.Platform.displayCaps.platformHeight"));
		assertTrue(truth("scroller.width == Ti.Platform.displayCaps.platformHeight"));
		assertTrue(truth("scroller.height == Ti.Platform.displayCaps.platformWidth - dp_to_px(25)"));
	}
}
