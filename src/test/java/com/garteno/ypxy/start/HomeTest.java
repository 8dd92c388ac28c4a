/*
 * Drives MainActivity's home page under Robolectric once Screens.server() has run, first waiting
 * until the dot row under the banner pager holds three children. The first test checks that the
 * pager reports Integer.MAX_VALUE pages and that the clickable slide opens BannerActivity with the
 * server's text. It then checks that confirming the call dialog starts an ACTION_CALL intent and
 * that the booking icon starts AddClothesActivity. The second test detaches and reattaches the
 * home fragment, then checks that the rebuilt pager moves on by exactly one page per tick.
 */
package com.garteno.ypxy.start;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.activity.BannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: the server's banner in the looping pager, and the call and booking entries. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void serverBannerShowsAndEntriesOpen() {
		Screens.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.dian_layout);
		// The dot row fills in later than setup(), so the test polls until it holds three children
		// before it reads the pager.
		Screens.waitFor(() -> dots.getChildCount() == 3);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		// A count of Integer.MAX_VALUE lets the pager run on without reaching an end; an adapter
		// that reported only the real slides would fail here.
		assertEquals(Integer.MAX_VALUE, pager.getAdapter().getCount());

		View serverSlide = null;
		// Of the slides the pager has laid out, the last one with a click listener counts as the
		// server's slide; if none has one, serverSlide stays null and the click below throws
		// NullPointerException.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				serverSlide = pager.getChildAt(i);
			}
		}
		serverSlide.performClick();
		BannerActivity banner = Screens.follow(main);
		assertEquals("分享本活动给微信好友，即可领取10元洗衣优惠券", ((TextView) banner.findViewById(R.id.xiang2)).getText().toString());

		main.findViewById(R.id.iv_hj).performClick();
		Dialog call = ShadowDialog.getLatestDialog();
		assertEquals("是否拨打此电话？", ((TextView) call.findViewById(R.id.message)).getText().toString());
		call.findViewById(R.id.confirm).performClick();
		// getNextStartedActivity takes the intent off the queue, so the booking check below sees
		// only the intent the booking icon starts.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals(Uri.parse("tel:4000000000"), dial.getData());

		main.findViewById(R.id.iv_yuyue).performClick();
		assertEquals(AddClothesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening the booking screen must leave the home tab button selected.
		assertTrue(main.findViewById(R.id.btn_index).isSelected());
	}

	@Test
	public void aRebuiltHomeViewMovesTheBannerOnePageATick() throws Exception {
		Screens.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.waitFor(() -> ((ViewGroup) main.findViewById(R.id.dian_layout)).getChildCount() == 3);
		FragmentManager fragments = main.getSupportFragmentManager();
		Fragment home = fragments.findFragmentById(R.id.common);
		// Detaching and then attaching the fragment rebuilds its view; executePendingTransactions
		// runs each commit at once, so the wait below polls the new view's dot row.
		fragments.beginTransaction().detach(home).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(home).commit();
		fragments.executePendingTransactions();
		Screens.waitFor(() -> ((ViewGroup) main.findViewById(R.id.dian_layout)).getChildCount() == 3);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		int first = pager.getCurrentItem();
		// The first advance after the rebuild moves the current item to first + 1; a second
		// advance inside the 2 s gap would make it first + 2 and fail the check.
		Screens.waitFor(() -> pager.getCurrentItem() != first);
		Thread.sleep(2000); // less than the 3 s between ticks
		// idle() runs the tasks queued on the main looper, so any advance already due is applied
		// before the page is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(first + 1, pager.getCurrentItem());
	}
}
