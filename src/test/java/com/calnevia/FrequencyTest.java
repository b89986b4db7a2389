/*
 * Checks the frequency page's table. Before any choice, no row shows its check mark. A tap on the
 * second row checks Weekly and stores it both under frequency and in global.frequency_data, and
 * the choice survives a restart. A focus event redraws the check marks from global.frequency_data.
 */
package com.calnevia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 7: how often answers are due. */
public class FrequencyTest extends AppTestCase
{
	private static final String TABLE = "global.frequency.children[0].children[1]";

	/** The frequencies whose check mark shows. */
	private String checked()
	{
		// Joins the value of each row whose check is visible, so an empty string means no row is
		// checked.
		return text(TABLE + ".data[0].rows.filter(function (row) { return row.check.visible; })"
			+ ".map(function (row) { return row.value; }).join()");
	}

	@Test
	public void tapMovesTheCheckMarkAndIsKept()
	{
		start();
		assertEquals("", checked());
		js(TABLE + ".fireEvent('click', {row: " + TABLE + ".data[0].rows[1], index: 1})");
		assertEquals("Weekly", checked());
		assertEquals("Weekly", properties().getString("frequency", null));
		assertEquals("Weekly", text("global.frequency_data"));

		restart();
		assertEquals("Weekly", checked());
		js("global.frequency_data = 'Monthly'; global.frequency.fireEvent('focus')");
		assertEquals("Monthly", checked());
	}
}
