/*
 * Covers the welcome page's address table. A blur saves what was typed. The add control,
 * children[5], appends a blank row and hides once there are three rows. A tap on row 0 leaves the
 * table as it is, while a tap on row 1 removes that row. Addresses are trimmed, blanks are
 * skipped, and the list goes both to emails as a JSON array and to global.emails.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 2: the addresses answers go to, on the welcome page; job 3: its website link. */
public class RecipientsTest extends AppTestCase
{
	private static final String TABLE = "global.welcome.children[2]";
	private static final String ADD = "global.welcome.children[5]";

	private String field(int row)
	{
		return TABLE + ".data[0].rows[" + row + "].children[0]";
	}

	/** Types value into the field of row and leaves it. */
	private void type(int row, String value)
	{
		// Blur is fired after the value is set, as leaving a field does, so the app's save on blur
		// runs.
		js(field(row) + ".value = '" + value + "'; " + field(row) + ".fireEvent('blur');");
	}

	private void tapRow(int row)
	{
		js(TABLE + ".fireEvent('click', {row: " + TABLE + ".data[0].rows[" + row + "], index: " + row + "})");
	}

	private int rows()
	{
		return number(TABLE + ".data[0].rows.length");
	}

	@Test
	public void addsSavesAndDeletesAddresses()
	{
		start();
		type(0, "a@example.com");
		assertEquals("[\"a@example.com\"]", properties().getString("emails", null));
		assertEquals("a@example.com", text("global.emails.join()"));

		js(ADD + ".fireEvent('click')");
		type(1, "b@example.com");
		assertEquals("[\"a@example.com\",\"b@example.com\"]", properties().getString("emails", null));
		// With two rows the add control still shows.
		assertFalse(truth(ADD + ".visible === false"));

		js(ADD + ".fireEvent('click')");
		assertEquals(3, rows());
		// With three rows the add control is hidden.
		assertTrue(truth(ADD + ".visible === false"));

		tapRow(0);
		assertEquals(3, rows());
		tapRow(1);
		assertEquals(2, rows());
		assertEquals("[\"a@example.com\"]", properties().getString("emails", null));
		assertTrue(truth(ADD + ".visible === true"));
	}

	@Test
	public void storesTrimmedAddressesAndSkipsBlankOnes()
	{
		start();
		js(ADD + ".fireEvent('click')");
		// The blank value is typed first and the padded one second, so the skip and the trim both
		// show in the single stored value.
		type(1, "   ");
		type(0, " a@example.com ");
		assertEquals("[\"a@example.com\"]", properties().getString("emails", null));
	}

	@Test
	public void showsStoredAddressesAfterARestart()
	{
		start();
		js(ADD + ".fireEvent('click')");
		type(0, "a@example.com");
		type(1, "b@example.com");
		restart();
		assertEquals(2, rows());
		// After a restart the table is rebuilt with one row per stored address.
		assertEquals("b@example.com", text(field(1) + ".value"));
		assertEquals("a@example.com,b@example.com", text("global.emails.join()"));
	}

	@Test
	public void copyrightOpensTheStudioSite()
	{
		start();
		js("global.welcome.children[3].fireEvent('click')");
		assertBrowserOpened("http://studio.example");
	}
}
