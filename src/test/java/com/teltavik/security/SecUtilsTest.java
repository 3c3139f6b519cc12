/*
 * Checks, under Robolectric, that SecUtils keeps one row per name: saving again under an existing
 * name replaces that row, other names stay as saved, and an unknown name reads back null.
 */
package com.teltavik.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecUtilsTest
{
	@Test
	public void saveReplacesTheRowOfTheSameName()
	{
		SecUtils utils = new SecUtils(RuntimeEnvironment.getApplication());
		utils.save("game", "android", "1.0", "no", "yes");
		utils.save("pay", "android", "2.0", "no", "no");
		// This save reuses "game", so get must return the 1.1 values rather than the 1.0 row.
		utils.save("game", "android", "1.1", "yes", "no");
		assertArrayEquals(new String[] {"android", "1.1", "yes", "no"}, utils.get("game"));
		assertArrayEquals(new String[] {"android", "2.0", "no", "no"}, utils.get("pay"));
		assertNull(utils.get("unknown"));
	}
}
