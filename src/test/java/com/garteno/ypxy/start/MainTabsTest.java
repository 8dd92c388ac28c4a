/*
 * Exercises MainActivity's four tabs through tab(), which clicks a tab button, drains the main
 * looper and returns the one visible child of the R.id.common container. Logged out, the basket
 * page shows a login prompt whose button starts LoginActivity with key_from "from_basket", and the
 * selected state of the tab buttons follows the page shown. With a user logged in and nothing in
 * the basket, the basket button starts AddClothesActivity. After the activity is recreated, the
 * container must hold a single page while each tab still shows its own content.
 */
package com.garteno.ypxy.start;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.activity.LoginActivity;
import com.garteno.ypxy.app.VolleyManager;
import com.garteno.ypxy.network.request.BannerRequest;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs: switching the four pages, and the page shown for nobody logged in or an empty basket. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Test
	public void tabsSwitchAndAskForLoginWhenLoggedOut() {
		Screens.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// assertSame demands the application context object itself, so initializing PushManager
		// with the activity would fail here.
		assertSame(main.getApplicationContext(), PushManager.getInstance().initializedWith);

		View page = tab(main, R.id.basket_layout);
		assertEquals("洗衣篮", text(page, R.id.txt_title));
		assertEquals("您还没有登录\n依仆洗衣~", text(page, R.id.txt1));
		assertTrue(main.findViewById(R.id.btn_basket).isSelected());
		assertFalse(main.findViewById(R.id.btn_index).isSelected());
		page.findViewById(R.id.btn).performClick();
		Intent login = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("from_basket", login.getStringExtra("key_from"));

		page = tab(main, R.id.user_layout);
		assertEquals("我的", text(page, R.id.txt_title));
		assertEquals("立即登录", text(page, R.id.btn));
		assertNotNull(tab(main, R.id.more_layout).findViewById(R.id.share));
		// The more tab selects btn_more; the next check shows that moving to the home tab clears
		// it again.
		assertTrue(main.findViewById(R.id.btn_more).isSelected());
		assertNotNull(tab(main, R.id.index_layout).findViewById(R.id.viewPager));
		assertFalse(main.findViewById(R.id.btn_more).isSelected());
	}

	@Test
	public void emptyBasketOfUserShowsEmptyPage() {
		Screens.logIn("13904000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View page = tab(main, R.id.basket_layout);
		assertEquals("洗衣篮还空着呢~", text(page, R.id.txt1));
		assertEquals("去下洗衣单", text(page, R.id.btn));
		page.findViewById(R.id.btn).performClick();
		assertEquals(AddClothesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecreatedMainHoldsOnePageForEachTab() {
		Screens.server();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start();
		// The first home page's banner answer arrives after that page has gone.
		MainActivity main = controller.recreate().get();
		// bannerAsked() is polled until no BannerRequest is left in the queue, so the late answer
		// has been handled before the container is counted.
		Screens.waitFor(() -> !bannerAsked());
		// One child means the late answer did not add a second page to the container.
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.common)).getChildCount());
		assertNotNull(tab(main, R.id.more_layout).findViewById(R.id.share));
		assertNotNull(tab(main, R.id.index_layout).findViewById(R.id.viewPager));
	}

	/** Taps a tab and returns the page that shows in the fragment container. */
	private static View tab(MainActivity main, int tabId) {
		main.findViewById(tabId).performClick();
		// The click only queues the fragment change on the main looper; idle() runs it before the
		// container is read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup common = (ViewGroup) main.findViewById(R.id.common);
		View shown = null;
		for (int i = 0; i < common.getChildCount(); i++) {
			// assertNull fails as soon as a second visible child turns up, so the helper also
			// proves that only one page shows; with none visible it returns null.
			if (common.getChildAt(i).getVisibility() == View.VISIBLE) {
				assertNull(shown);
				shown = common.getChildAt(i);
			}
		}
		return shown;
	}

	/** Whether a banner request is still waiting for its answer to be delivered. */
	private static boolean bannerAsked() {
		final boolean[] asked = { false };
		// Volley's RequestQueue.cancelAll(RequestFilter) asks the filter about each request it
		// holds, and this filter always answers false, so it cancels nothing and only looks.
		VolleyManager.getRequestQueue().cancelAll(r -> {
			// The one-element array lets the lambda write its result, and |= keeps it true once
			// any BannerRequest has been seen.
			asked[0] |= r instanceof BannerRequest;
			return false;
		});
		return asked[0];
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
