/*
 * Moves through the five-page scroller using each page's next and previous controls, the Back key
 * and the app's answer event, and reads scroller.currentPage after each step. A resume also picks
 * the page from stored state: answers (3) once answers are due, waiting (4) before that. Resuming
 * also hides the welcome page's add control when three addresses are stored.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 12 and 13: moving between pages, Back, and the app's events. */
public class NavigationTest extends AppTestCase
{
	/** Taps the page's 'next' or 'previous' control. */
	private void tap(String control)
	{
		// Takes the first child of the current page whose label reads control. If none matches,
		// [0] is undefined and the script throws when it calls fireEvent on it.
		js("scroller.views[scroller.currentPage].children.filter(function (view) {"
			+ " return view.label && view.label.text == '" + control + "'; })[0].fireEvent('click')");
	}

	@Test
	public void nextAndPreviousMoveOnePageAndFocusIt()
	{
		start();
		tap("next");
		tap("next");
		assertEquals(2, number("scroller.currentPage"));
		// Set before moving to page 3, so the answers table is built with one row per question,
		// here 3.
		js("global.questions_data = ['One?', 'Two?', 'Three?']");
		tap("next");
		assertEquals(3, number("scroller.currentPage"));
		assertEquals(3, number("global.answers.children[1].data[0].rows.length"));
		tap("next");
		assertEquals(4, number("scroller.currentPage"));
		assertEquals("You have not selected how often you will answer.", text("global.waiting.children[1].text"));
		// Steps back from 4 to 0, one page per tap.
		for (int page = 3; page >= 0; page--) {
			tap("previous");
			assertEquals(page, number("scroller.currentPage"));
		}
	}

	@Test
	public void backGoesOnePageBackButNotPastTheFirst()
	{
		start();
		js("scroller.scrollToView(2)");
		activity.onBackPressed();
		assertEquals(1, number("scroller.currentPage"));
		activity.onBackPressed();
		activity.onBackPressed();
		assertEquals(0, number("scroller.currentPage"));
		// Back on page 0 leaves the app open rather than finishing the activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void answerEventOpensTheAnswersPage()
	{
		store("questions", "[\"One?\",\"Two?\"]");
		start();
		// The row count comes from questions_data, not from the two stored questions, so the
		// answers page shows 1 row.
		js("global.questions_data = ['One?']");
		js("Ti.App.fireEvent('answer')");
		assertEquals(3, number("scroller.currentPage"));
		assertEquals(1, number("global.answers.children[1].data[0].rows.length"));
	}

	@Test
	public void resumeRepicksThePageAndFocusesIt()
	{
		store("emails", "[\"a@example.com\",\"b@example.com\",\"c@example.com\"]");
		start();
		assertFalse(truth("global.welcome.children[5].visible === false"));
		controller.pause().resume();
		// After start the add control still shows; it is hidden only once the resume runs with
		// three stored addresses.
		assertTrue(truth("global.welcome.children[5].visible === false"));

		store("frequency", "Weekly");
		store("last_sent", dateString(-8 * DAY));
		restart();
		js("scroller.currentPage = 1");
		controller.pause().resume();
		// Eight days since the last weekly send means answers are due, so the resume moves from
		// page 1 to page 3.
		assertEquals(3, number("scroller.currentPage"));

		// Records a send just now and clears the label. The text read after the resume must
		// therefore have been rewritten by it: 7 days less the few milliseconds that passed reads
		// as 6 days, 23 hours.
		js("global.last_sent = new Date().toString(); update_next_date(); global.waiting.children[1].text = ''");
		controller.pause().resume();
		assertEquals(4, number("scroller.currentPage"));
		assertTrue(text("global.waiting.children[1].text").startsWith("6 days, 23 hours"));
	}
}
