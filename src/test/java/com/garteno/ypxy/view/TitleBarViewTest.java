/*
 * Builds a TitleBarView in code from a context alone and checks that setTitle reaches the TextView
 * tagged "tv_title".
 */
package com.garteno.ypxy.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

	@Test
	public void aBarMadeInCodeTakesItsTitle() {
		TitleBarView bar = new TitleBarView(RuntimeEnvironment.getApplication());
		bar.setTitle("我的");
		assertEquals("我的", ((TextView) bar.findViewWithTag("tv_title")).getText().toString());
	}
}
