/*
 * Checks how BaseConfigData subclasses are filled from text. setValue converts a string according
 * to the type of the public field it names, and initModels builds one instance for each data row
 * of a tab-separated table.
 */
package com.velrodex.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BaseConfigDataTest
{
	/**
	 * Row has one public field of each kind the test covers: int, boolean, String and int array.
	 */
	public static class Row extends BaseConfigData
	{
		public int count;
		public boolean open;
		public String name;
		public int[] levels;
	}

	@Test
	public void setValueParsesByFieldTypeAndInitModelsSkipsEmptyLines()
	{
		Row row = new Row();
		assertTrue(row.setValue("count", " 12 "));
		assertTrue(row.setValue("open", "true"));
		assertTrue(row.setValue("name", "gift"));
		// Int arrays are written with underscores between the items, so "1_2_3" becomes {1, 2, 3}.
		assertTrue(row.setValue("levels", "1_2_3"));
		assertEquals(12, row.count);
		assertTrue(row.open);
		assertEquals("gift", row.name);
		assertArrayEquals(new int[] {1, 2, 3}, row.levels);
		// A value that cannot be parsed returns false, but a field name Row does not have returns
		// true.
		assertFalse(row.setValue("count", "twelve"));
		assertTrue(row.setValue("missing", "1"));

		List<BaseConfigData> rows = new ArrayList<BaseConfigData>();
		// The first line is the table name and the second holds the column names. The blank line
		// is skipped and the quotes around b are dropped, which leaves two rows.
		BaseConfigData.initModels("rows\r\ncount\tname\r\n1\ta\r\n\r\n2\t\"b\"\r\n", Row.class, rows);
		assertEquals(2, rows.size());
		assertEquals(2, ((Row) rows.get(1)).count);
		assertEquals("b", ((Row) rows.get(1)).name);
	}
}
