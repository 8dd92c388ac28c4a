/*
 * Checks under Robolectric that clicking the family-tab button switches the clothes pager. Once
 * queued main-looper work has run, the pager's adapter must report a FamilyFragment as its current
 * fragment.
 */
package com.garteno.ypxy.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.fragment.FamilyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddclothAdapterTest {

	@Test
	public void theCurrentFragmentIsThatOfThePageShown() {
		AddClothesActivity activity = Robolectric.buildActivity(AddClothesActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_clothes);

		// The user taps the 家纺 tab; the pager switches to page 3 and the activity refreshes that page.
		activity.findViewById(R.id.btn_family).performClick();
		// Runs the work the click posted to the main looper, so the assertion sees the state after
		// the page switch and not before it.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(((AddclothAdapter) pager.getAdapter()).getCurrentFragment() instanceof FamilyFragment);
	}
}
