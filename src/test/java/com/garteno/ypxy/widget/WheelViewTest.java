/*
 * Checks WheelView with a three-item ArrayWheelAdapter: the changing listener receives the old and
 * new index, a cyclic wheel wraps, and a non-cyclic one stops at its last item.
 */
package com.garteno.ypxy.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plain Application: these views need nothing from the app's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelViewTest {

	private WheelView wheel;

	@Before
	public void setUp() {
		wheel = new WheelView(RuntimeEnvironment.getApplication(), null);
		wheel.setAdapter(new ArrayWheelAdapter<String>(new String[] { "a", "b", "c" }));
	}

	@Test
	public void settingTheCurrentItemTellsTheListenerTheOldAndNewIndex() {
		final int[] seen = new int[2];
		wheel.addChangingListener((w, oldValue, newValue) -> {
			seen[0] = oldValue;
			seen[1] = newValue;
		});
		wheel.setCurrentItem(2);
		// A new wheel starts at index 0, so moving it to 2 reports old 0 and new 2.
		assertArrayEquals(new int[] { 0, 2 }, seen);
	}

	@Test
	public void aCyclicWheelWrapsPastItsLastItem() {
		wheel.setCyclic(true);
		// With three items, index 3 wraps to 3 mod 3 = 0.
		wheel.setCurrentItem(3);
		assertEquals(0, wheel.getCurrentItem());
	}

	@Test
	public void aNonCyclicWheelStopsAtItsLastItem() {
		wheel.setCyclic(false);
		// Index 5 is held at the last index, 2.
		wheel.setCurrentItem(5);
		assertEquals(2, wheel.getCurrentItem());
	}
}
