/*
 * Covers the waiting page. Its label says whether a frequency is set and how long remains until
 * the next date, which is last_sent plus one day, one week or one calendar month. The alarm view
 * with the reminder switch shows only while answers are not yet due. The switch's two controls
 * store notify as true or false and swap their colours, and turning reminders off also shows an
 * alert. When the calendar module lists no calendars, the alarm view says so. focus() fires the
 * page's focus event and reads the refreshed label.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.appcelerator.kroll.KrollProxy;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import ti.modules.titanium.android.calendar.CalendarModule;

/** Jobs 10 and 11: when answers are due, and the reminder switch; job 3 on the waiting page. */
public class WaitingTest extends AppTestCase
{
	private static final String LABEL = "global.waiting.children[1].text";
	private static final String ALARM = "global.waiting.children[2]";

	private String focus()
	{
		js("global.waiting.fireEvent('focus')");
		return text(LABEL);
	}

	@Test
	public void saysWhenAnswersAreDue()
	{
		start();
		// With no frequency stored, the label asks for one.
		assertEquals("You have not selected how often you will answer.", focus());
		store("frequency", "Weekly");
		restart();
		// A frequency with no last_sent means answers are due now.
		assertEquals("Answers are due now.", focus());

		store("last_sent", dateString(0));
		restart();
		// last_sent is just now, so 7 days less the milliseconds that passed read as 6 days, 23
		// hours.
		assertEquals("6 days, 23 hours\nuntil answers are due.", text(LABEL));
		assertFalse(truth(ALARM + ".visible"));
		// The alarm view shows only after a delay, and 500 ms of looper time covers it.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(truth(ALARM + ".visible"));

		// A week ago plus 30 minutes leaves half an hour to the next date, and the label already
		// reports that as due now.
		js("global.last_sent = new Date(new Date().getTime() - 7 * 24 * 3600000 + 30 * 60000).toString()");
		assertEquals("Answers are due now.", focus());
		assertFalse(truth(ALARM + ".visible"));
	}

	@Test
	public void nextDateIsOneDayWeekOrMonthAfterTheLastSend()
	{
		start();
		js("global.last_sent = new Date(2026, 0, 15, 10, 0, 0).toString()");
		// Frequency and next_date pairs. From day 15 of the first month, Daily gives day 16,
		// Weekly gives day 22, and Monthly gives day 15 of the next month.
		String[] expected = { "Daily", "1/16", "Weekly", "1/22", "Monthly", "2/15" };
		for (int row = 0; row < 3; row++) {
			js("var table = global.frequency.children[0].children[1];"
				+ " table.fireEvent('click', {row: table.data[0].rows[" + row + "], index: " + row + "})");
			assertEquals(expected[2 * row], text("global.frequency_data"));
			assertEquals("Answers are due now.", focus());
			assertEquals(expected[2 * row + 1], text("(global.next_date.getMonth() + 1) + '/' + global.next_date.getDate()"));
		}
	}

	@Test
	public void switchesRemindersOnAndOff()
	{
		start();
		// children[2] turns reminders off. notify becomes the string false, the chosen control's
		// label turns #333 and the other lightgray, and an alert explains the change.
		js(ALARM + ".children[2].fireEvent('click')");
		assertEquals("false", properties().getString("notify", null));
		assertEquals("#333", text(ALARM + ".children[2].label.color"));
		assertEquals("lightgray", text(ALARM + ".children[1].label.color"));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("In the future, a calendar event will NOT be created after sending answers. "
			+ "Pre-existing event must be deleted manually.", Shadows.shadowOf(alert).getMessage().toString());

		js(ALARM + ".children[1].fireEvent('click')");
		assertEquals("true", properties().getString("notify", null));
		assertEquals("#333", text(ALARM + ".children[1].label.color"));
		assertEquals("lightgray", text(ALARM + ".children[2].label.color"));
	}

	@Test
	public void saysSoWhenTheDeviceHasNoCalendar()
	{
		// CalendarModule.calendars is static, so it is copied, emptied for this start and refilled
		// in finally; otherwise later tests would see no calendars.
		List<List<KrollProxy>> calendars = new ArrayList<List<KrollProxy>>(CalendarModule.calendars);
		CalendarModule.calendars.clear();
		try {
			start();
			assertEquals("Could not access calendar\nto create reminder.", text(ALARM + ".children[0].text"));
		} finally {
			CalendarModule.calendars.addAll(calendars);
		}
	}

	@Test
	public void copyrightOpensTheMakerSite()
	{
		start();
		js("global.waiting.children[3].fireEvent('click')");
		assertBrowserOpened("http://maker.example");
	}
}
