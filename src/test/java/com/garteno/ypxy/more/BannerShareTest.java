/*
 * Opens the home banner from MainActivity's pager and checks its detail screen and its sharing
 * flow. Without a login, sharing asks for login first. With a login and the WeChat package
 * installed, sharing sends an image share, and the answer raises Constants.SHARE_WHICH so that
 * resuming the banner grants one coupon and refuses a second. SHARE_WHICH is static state read by
 * the code under test and is reset after each test.
 */
package com.garteno.ypxy.more;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.BannerActivity;
import com.garteno.ypxy.activity.LoginActivity;
import com.garteno.ypxy.activity.MyHuiYuanListActivity;
import com.garteno.ypxy.util.Constants;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home banner's detail, and sharing it through WeChat for its coupon. */
@RunWith(RobolectricTestRunner.class)
public class BannerShareTest {

	@After
	public void resetShare() {
		// SHARE_WHICH is static, so a value left by one test would carry into the next.
		Constants.SHARE_WHICH = 0;
	}

	/** Taps the server's slide of the home banner and opens the screen it starts. */
	private static ActivityController<BannerActivity> openBanner() {
		// Screens.server() is called before the activity is built, so the banner request has a
		// server to reach.
		Screens.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		// A slide counts as the server's when it has a click listener, and the wait covers the
		// banners loading after setup.
		Screens.waitFor(() -> serverSlide(pager) != null);
		serverSlide(pager).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The banner is built from the intent MainActivity started, so it gets whatever extras the
		// slide's click passed.
		return Robolectric.buildActivity(BannerActivity.class, next).setup();
	}

	/**
	 * Returns the first pager child with a click listener, or null while none has loaded.
	 */
	private static View serverSlide(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).hasOnClickListeners()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void bannerShowsPictureAndTextAndShareAsksForLoginFirst() {
		BannerActivity banner = openBanner().get();
		assertEquals("分享本活动给微信好友，即可领取10元洗衣优惠券",
				((TextView) banner.findViewById(R.id.xiang2)).getText().toString());
		ImageView picture = (ImageView) banner.findViewById(R.id.iv_youhuiquan);
		// The picture loads asynchronously, so the share is tapped only after it has a drawable.
		Screens.waitFor(() -> picture.getDrawable() != null);

		banner.findViewById(R.id.share).performClick();
		assertEquals("请先登录", MoreTabTest.dialogTitle());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(banner).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sharedBannerEarnsItsCouponOnce() {
		Screens.logIn("13911000003");
		MoreTabTest.installWeChat();
		ActivityController<BannerActivity> controller = openBanner();
		BannerActivity banner = controller.get();
		// Cleared so that the wait below sees only the request made by this share.
		WXAPIFactory.lastReq = null;
		banner.findViewById(R.id.share).performClick();
		Screens.waitFor(() -> WXAPIFactory.lastReq != null);
		WXImageObject image = (WXImageObject) ((SendMessageToWX.Req) WXAPIFactory.lastReq).message.mediaObject;
		assertEquals(Screens.server().url() + "pic/banner.png", image.imageUrl);
		Screens.follow(banner); // WeChat's answer reaches wxapi.WXEntryActivity: 2 becomes 3
		assertEquals(3, Constants.SHARE_WHICH);

		// Resuming the banner while SHARE_WHICH is 3 claims the coupon.
		controller.pause().resume();
		Screens.waitFor(() -> "分享成功，获得10元优惠券".equals(ShadowToast.getTextOfLatestToast()));
		ListView coupons = (ListView) Robolectric.buildActivity(MyHuiYuanListActivity.class).setup().get()
				.findViewById(R.id.view_list);
		// The coupon list fills asynchronously, and exactly one item shows the coupon was granted
		// once.
		Screens.waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);

		Constants.SHARE_WHICH = 3; // a second share of the same banner
		// Resuming again with the same value must now show the already-claimed toast instead of
		// granting another coupon.
		controller.pause().resume();
		Screens.waitFor(() -> "您已领取过本活动的优惠券".equals(ShadowToast.getTextOfLatestToast()));
	}
}
