/*
 * Covers the questions page. Its table starts with one built-in question, or with the stored list
 * when there is one. The editor window opens for a new question or for a tapped row. Done saves
 * the text, Delete or an emptied text removes the row, and Cancel or Back close the editor with no
 * change. Each save writes the whole list, the default question included, as a JSON array under
 * questions.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 4, 5 and 6: the questions list and its editor. */
public class QuestionsTest extends AppTestCase
{
	/**
	 * The question shown when nothing is stored. It becomes the first entry of the stored array on
	 * the first save.
	 */
	private static final String DEFAULT = "Have any of your financial dealings lacked integrity?";
	private static final String TABLE = "global.questions.children[1]";
	private static final String EDITOR = "global.questions.details";
	private static final String TEXT = EDITOR + ".children[0]";

	private String row(int index)
	{
		return TABLE + ".data[0].rows[" + index + "]";
	}

	private void tapRow(int index)
	{
		// The event carries both the row and its index, as a real tap does.
		js(TABLE + ".fireEvent('click', {row: " + row(index) + ", index: " + index + "})");
	}

	/** Taps Cancel (0), Done (1) or Delete (2) in the editor's toolbar. */
	private void tapToolbar(int button)
	{
		js(EDITOR + ".children[1].children[" + button + "].fireEvent('click')");
	}

	private void addQuestion(String question)
	{
		// children[4] of the questions page opens the editor with empty text.
		js("global.questions.children[4].fireEvent('click')");
		js(TEXT + ".value = '" + question + "'");
		tapToolbar(1);
	}

	@Test
	public void listsTheDefaultQuestionThenTheStoredOnes()
	{
		start();
		assertEquals(1, number(TABLE + ".data[0].rows.length"));
		assertEquals(DEFAULT, text(row(0) + ".label.text"));

		store("questions", "[\"One?\",\"Two?\"]");
		restart();
		assertEquals(2, number(TABLE + ".data[0].rows.length"));
		assertEquals("Two?", text(row(1) + ".label.text"));
	}

	@Test
	public void addsAQuestion()
	{
		start();
		js("global.questions.children[4].fireEvent('click')");
		assertTrue(truth(EDITOR + ".is_open"));
		assertTrue(truth("global.focussed_textarea === " + TEXT));
		assertEquals("", text(TEXT + ".value"));
		js(TEXT + ".value = 'Did you sleep well?'");
		tapToolbar(1);
		assertFalse(truth(EDITOR + ".is_open"));
		// Done also takes the editor out of the open windows, not only clearing is_open.
		assertFalse(activity.getTiContext().getWindows().contains(js(EDITOR)));
		assertEquals(2, number(TABLE + ".data[0].rows.length"));
		assertEquals("Did you sleep well?", text(row(1) + ".label.text"));
		assertEquals("[\"" + DEFAULT + "\",\"Did you sleep well?\"]", properties().getString("questions", null));
	}

	@Test
	public void editsAQuestion()
	{
		start();
		addQuestion("Two?");
		tapRow(1);
		assertEquals("Two?", text(TEXT + ".value"));
		js(TEXT + ".value = 'Three?'");
		tapToolbar(1);
		assertEquals("Three?", text(row(1) + ".label.text"));
		assertEquals("[\"" + DEFAULT + "\",\"Three?\"]", properties().getString("questions", null));
	}

	@Test
	public void deletesWithDeleteOrAnEmptiedText()
	{
		start();
		addQuestion("Two?");
		addQuestion("Three?");
		tapRow(1);
		// Deleting row 1 (Two?) leaves DEFAULT and Three? in the stored list.
		tapToolbar(2);
		assertEquals("[\"" + DEFAULT + "\",\"Three?\"]", properties().getString("questions", null));
		tapRow(0);
		// An emptied text followed by Done counts as a delete, so DEFAULT goes and Three? moves up
		// to row 0.
		js(TEXT + ".value = ''");
		tapToolbar(1);
		assertEquals(1, number(TABLE + ".data[0].rows.length"));
		assertEquals("Three?", text(row(0) + ".label.text"));
		assertEquals("[\"Three?\"]", properties().getString("questions", null));
	}

	@Test
	public void cancelAndBackCloseTheEditorAndChangeNothing()
	{
		start();
		tapRow(0);
		js(TEXT + ".value = 'Changed?'");
		tapToolbar(0);
		assertFalse(truth(EDITOR + ".is_open"));

		// Page 1 is set first so the test can show that Back closes the editor without leaving the
		// page.
		js("scroller.currentPage = 1");
		tapRow(0);
		js(TEXT + ".value = 'Changed?'");
		activity.onBackPressed();
		assertFalse(truth(EDITOR + ".is_open"));
		assertEquals(1, number("scroller.currentPage"));
		assertEquals(DEFAULT, text(row(0) + ".label.text"));
		// Nothing was ever saved, so the questions key was never written.
		assertNull(properties().getString("questions", null));
	}
}
