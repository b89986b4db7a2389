/*
 * Runs the app as iPhone or iPad by setting the ti.platform system property before start(), and
 * clears it after each test. The tests check what pausing and stopping the activity does on iOS.
 * The badge is cleared and a notification is put in Ti.App's list, or the badge is set once the
 * due date has passed. Other tests check iOS-only layout, row replacement and the result of the
 * send activity, which is fed back through Robolectric's shadow of the activity.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import ti.modules.titanium.app.AppModule;

/** Jobs 14 and 15: the app as it runs on iOS. */
public class IosTest extends AppTestCase
{
	@After
	public void backToAndroid()
	{
		// System properties are global to the JVM, so without this the platform would carry over
		// into the next test.
		System.clearProperty("ti.platform");
	}

	private void startOn(String platform)
	{
		// The property is set ahead of start() so it is already in place while the scripts run
		// during setup.
		System.setProperty("ti.platform", platform);
		start();
	}

	private List<Object> notifications()
	{
		// Reads the list field of the module the scripts see as Ti.App, where each scheduled
		// notification is kept.
		return ((AppModule) activity.getTiContext().getModule("App")).notifications;
	}

	private Object badge()
	{
		return js("Ti.UI.iPhone.appBadge");
	}

	@Test
	public void backgroundSchedulesTheReminder()
	{
		store("frequency", "Weekly");
		store("last_sent", dateString(0));
		startOn("iphone");
		js("Ti.UI.iPhone.appBadge = 1");
		// Pausing and stopping the activity sends the app to the background, and the reminder
		// logic runs at that point.
		controller.pause().stop();
		assertNull(badge());
		assertEquals(1, notifications().size());
		Scriptable notification = (Scriptable) notifications().get(0);
		assertEquals("Time to answer...", ScriptableObject.getProperty(notification, "alertBody"));
		assertEquals("Answer Now", ScriptableObject.getProperty(notification, "alertAction"));
		assertEquals("pop.caf", ScriptableObject.getProperty(notification, "sound"));
		ScriptableObject.putProperty(activity.getTiContext().getScope(), "scheduled", notification);
		// With last_sent set to now and a Weekly frequency, the notification date is last_sent
		// plus 7 * 86,400,000 = 604,800,000 ms.
		assertEquals(7 * DAY, number("scheduled.date - new Date(Ti.App.Properties.getString('last_sent'))"));

		js("Ti.App.iOS.fireEvent('notification')");
		// The notification event opens page 3, the answers page.
		assertEquals(3, number("scroller.currentPage"));
	}

	@Test
	public void badgeIsSetOnceTheDateHasPassed()
	{
		store("frequency", "Weekly");
		// Eight days back is one day past the weekly date, so going to the background sets the
		// badge to 1 at once.
		store("last_sent", dateString(-8 * DAY));
		startOn("iphone");
		controller.pause().stop();
		assertEquals(1, ScriptRuntime.toInt32(badge()));

		// Minus 7 days plus 20,000 ms leaves 20 seconds until the weekly date. The badge is
		// therefore cleared on stop, and set to 1 only after 40 seconds of main-looper time have
		// passed.
		store("last_sent", dateString(-7 * DAY + 20000));
		// The same activity comes back to the foreground and goes out again, so the new last_sent
		// is in effect for this stop.
		controller.start().resume().pause().stop();
		assertNull(badge());
		ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
		assertEquals(1, ScriptRuntime.toInt32(badge()));
	}

	@Test
	public void nothingIsScheduledWithRemindersOff()
	{
		store("frequency", "Weekly");
		store("last_sent", dateString(0));
		// notify is stored as the string false, not as a boolean.
		store("notify", "false");
		startOn("iphone");
		controller.pause().stop();
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void emailFieldFocusSlidesTheHeaderUp()
	{
		startOn("iphone");
		String field = "global.welcome.children[2].data[0].rows[0].children[0]";
		js(field + ".fireEvent('focus')");
		// On focus, children[1] moves up 40 from its resting top of screen_height * 0.5 - 40, and
		// children[2] moves up 20 from screen_height * 0.5. Blur puts both back.
		assertTrue(truth("global.welcome.children[1].top == screen_height * 0.5 - 80"));
		assertTrue(truth("global.welcome.children[2].top == screen_height * 0.5 - 20"));
		js(field + ".fireEvent('blur')");
		assertTrue(truth("global.welcome.children[1].top == screen_height * 0.5 - 40"));
		assertTrue(truth("global.welcome.children[2].top == screen_height * 0.5"));
	}

	@Test
	public void anEditedQuestionRowIsReplaced()
	{
		startOn("iphone");
		js("var shown = global.questions.children[1].data[0].rows[0]");
		js("global.questions.children[1].fireEvent('click', {row: shown, index: 0})");
		js("global.questions.details.children[0].value = 'Changed?'");
		js("global.questions.details.children[1].children[1].fireEvent('click')");
		// On iOS the edited row is replaced by a new row object, not relabelled in place.
		assertFalse(truth("global.questions.children[1].data[0].rows[0] === shown"));
		assertEquals("Changed?", text("global.questions.children[1].data[0].rows[0].label.text"));
		assertEquals("[\"Changed?\"]", properties().getString("questions", null));
	}

	@Test
	public void sendIsRecordedOnlyWhenTheMailIsSent()
	{
		store("emails", "[\"a@example.com\"]");
		store("frequency", "Weekly");
		startOn("iphone");
		String rows = "global.answers.children[1].data[0].rows";
		js(rows + "[0].children[1].fireEvent('click')");
		// children[4] of the answers page starts an activity for a result. The test answers that
		// activity through the shadow.
		js("global.answers.children[4].fireEvent('click')");
		IntentForResult mail = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		// A cancelled result records nothing: last_sent stays unset and the page stays at 0.
		Shadows.shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_CANCELED, null);
		assertNull(properties().getString("last_sent", null));
		assertEquals(0, number("scroller.currentPage"));

		js("global.answers.children[4].fireEvent('click')");
		mail = Shadows.shadowOf(activity).getNextStartedActivityForResult();
		Shadows.shadowOf(activity).receiveResult(mail.intent, Activity.RESULT_OK, null);
		// With RESULT_OK the send is recorded: last_sent is stored, next_date moves into the
		// future and the waiting page (4) shows.
		assertTrue(truth("global.last_sent == Ti.App.Properties.getString('last_sent')"));
		assertTrue(truth("global.next_date > new Date()"));
		assertEquals(4, number("scroller.currentPage"));
	}

	@Test
	public void iPadHasItsOwnBackground()
	{
		startOn("ipad");
		assertEquals("images/bg-ipad.jpg", text("app.backgroundImage"));
	}
}
