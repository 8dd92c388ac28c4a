/*
 * Exercises the more tab of MainActivity and the feedback and information screens. The static
 * helpers are also used by BannerShareTest. moreTab opens the tab with the server ready,
 * installWeChat makes the WeChat package appear installed, and dialogTitle reads the title of the
 * latest custom dialog. The tests check dialogs, started intents, toasts, the server's stored
 * feedback and Constants.SHARE_WHICH, which is reset after each test.
 */
package com.garteno.ypxy.more;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AboutActivity;
import com.garteno.ypxy.activity.FeedBackActivity;
import com.garteno.ypxy.activity.HelpActivity;
import com.garteno.ypxy.activity.ServiceContentActivity;
import com.garteno.ypxy.util.Constants;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "more" tab, sharing the app, feedback and the information screens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@After
	public void resetShare() {
		// The share test leaves 1 in this static field, which would otherwise carry into later
		// tests.
		Constants.SHARE_WHICH = 0;
	}

	static MainActivity moreTab() {
		Screens.server();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.more_layout).performClick();
		// The tab switch is posted work, and idling makes the tab's rows ready to click.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void installWeChat() {
		PackageInfo wx = new PackageInfo();
		// A bare PackageInfo with this package name is enough for the share checks in these tests.
		wx.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
	}

	static String dialogTitle() {
		// Reads the view with id R.id.title in the latest dialog, so it suits only dialogs whose
		// layout has that id.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void rowsShowTheUpdateMessageOpenTheirScreensAndCallTheServicePhone() {
		MainActivity main = moreTab();
		main.findViewById(R.id.jcgx).performClick();
		assertEquals("已经是最新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// rows and screens are parallel arrays: the i-th row must start the i-th activity.
		int[] rows = {R.id.fwtk, R.id.help, R.id.rl_order, R.id.lyfk};
		Class<?>[] screens = {ServiceContentActivity.class, HelpActivity.class, AboutActivity.class,
				FeedBackActivity.class};
		for (int i = 0; i < rows.length; i++) {
			main.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.iphone).performClick();
		// The call starts only after the dialog's confirm button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void shareNeedsWeChatThenSharesTheDownloadAddressAndStaysAnAppShare() {
		MainActivity main = moreTab();
		main.findViewById(R.id.share).performClick();
		// Without the WeChat package, the share shows a toast and sends nothing.
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

		installWeChat();
		WXAPIFactory.lastReq = null;
		main.findViewById(R.id.share).performClick();
		Screens.waitFor(() -> WXAPIFactory.lastReq != null);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastReq;
		// The shared page is the download path under the server's URL.
		assertEquals(Screens.server().url() + "download/ypxy.apk", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		Screens.follow(main); // WeChat's answer reaches wxapi.WXEntryActivity
		// After WeChat's answer, SHARE_WHICH is 1 for an app share, while a banner share ends at
		// 3.
		assertEquals(1, Constants.SHARE_WHICH);
	}

	@Test
	public void feedbackReachesTheServerAndThanks() {
		Screens.logIn("13911000001");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feed)).setText("衬衫洗得很干净");
		feedback.findViewById(R.id.send).performClick();
		// The dialog appears only after the server answers, hence the wait; the server stores
		// feedback as phone, colon-space, text.
		Screens.waitFor(() -> dialogTitle().equals("感谢您的留言，我们会尽快回复"));
		assertTrue(Screens.server().feedback().contains("13911000001: 衬衫洗得很干净"));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void emptyFeedbackIsCheckedCancelClearsAndBackCloses() {
		Screens.logIn("13911000002");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Sending an empty message shows the empty-message dialog instead of posting.
		feedback.findViewById(R.id.send).performClick();
		assertEquals("留言消息不能为空", dialogTitle());
		EditText message = (EditText) feedback.findViewById(R.id.feed);
		message.setText("稍后再写");
		// quxiao clears the field without closing, and fl_back then finishes the screen.
		feedback.findViewById(R.id.quxiao).performClick();
		assertEquals("", message.getText().toString());
		feedback.findViewById(R.id.fl_back).performClick();
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void infoScreensShowAndBackClosesThem() {
		Activity terms = Robolectric.buildActivity(ServiceContentActivity.class).setup().get();
		// Only the terms screen's text is checked; all three screens close through the same
		// fl_back id.
		assertTrue(((TextView) terms.findViewById(R.id.txt_service)).getText().toString().contains("经营者责任"));
		Activity[] screens = {terms, Robolectric.buildActivity(HelpActivity.class).setup().get(),
				Robolectric.buildActivity(AboutActivity.class).setup().get()};
		for (Activity screen : screens) {
			screen.findViewById(R.id.fl_back).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
