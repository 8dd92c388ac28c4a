/*
 * Feeds push broadcasts straight into PushDemoReceiver.onReceive and checks their effects:
 * messages stored unread, feedback to the push manager, a notification that leads to the message
 * list, and the client id sent to the server after login. It also covers the list's order, delete
 * and detail screens and how notification settings apply. push sends action 10001 with a JSON
 * payload and idles the main looper, so the receiver's work is done before assertions; cid sends
 * action 10002 with a client id. title and slideOpen read and drag list rows below the list's one
 * header.
 */
package com.garteno.ypxy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.MyInforListActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.VolleyManager;
import com.garteno.ypxy.db.entities.MessageInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.network.request.CidRequest;
import com.getui.demo.PushDemoReceiver;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** Pushed messages, the push client id, and the message list. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	/**
	 * Application context shared by the receiver calls, the database lookups and the system
	 * services in these tests.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void aPushIsStoredUnreadNotifiedFedBackAndRefreshesTheOpenList() throws Exception {
		ActivityController<MyInforListActivity> page = Robolectric.buildActivity(MyInforListActivity.class).setup();
		ListView list = page.get().findViewById(R.id.view_list);
		// The list page is already set up and resumed before this push, so the check below shows
		// that an open list picks up a new message.
		push("t1", "{type:'0',iphone:'all',time:'09:30',date:'2026-12-12',expressName:'取衣提醒',content:'师傅已出发'}");

		assertEquals("取衣提醒", title(list, 0));
		assertNotNull(DbManager.getInstance(app).getDefaultDbUtils()
				.findFirst(Selector.from(MessageInfo.class).where("isread", "=", "0")));
		// The expected feedback joins the taskid and messageid that push put in the intent with
		// 90001.
		assertEquals("t1/m1/90001", PushManager.getInstance().lastFeedback);
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals(R.drawable.ic_launcher, n.icon);
		// tapping the notification opens the message list
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		assertEquals(MyInforListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// a paused list is left as it was
		page.pause();
		push("t6", "{type:'0',iphone:'all',time:'09:40',date:'2026-12-12',expressName:'第二条',content:'x'}");
		// The adapter count includes the header and one more non-message row, hence minus 2; a
		// result of 1 means the paused page did not pick up t6.
		assertEquals(1, list.getAdapter().getCount() - 2);
	}

	@Test
	public void theClientIdReachesTheServerOnlyWithAUserLoggedIn() {
		cid("cid-nobody");
		final boolean[] queued = { false };
		// cancelAll with a filter visits each queued request, and the filter records whether any
		// is a CidRequest, which shows nothing was queued without a login.
		VolleyManager.getRequestQueue().cancelAll(r -> queued[0] |= r instanceof CidRequest);
		assertFalse(queued[0]);
		Screens.logIn("13910000001");
		cid("cid-10001");
		// After login the id reaches the server asynchronously, so the test polls the server's
		// record for this phone.
		Screens.waitFor(() -> "cid-10001".equals(Screens.server().clientId("13910000001")));
	}

	@Test
	public void theListShowsEveryonesAndMyMessagesNewestFirstDeletesAndOpensOne() throws Exception {
		Screens.logIn("13910000002");
		// t4 is for another phone and is not listed; the rest sort by date, newest first, so the
		// expected order is t3 (12-03), t5 (12-02), t2 (12-01).
		push("t2", "{iphone:'all',time:'08:00',date:'2026-12-01',expressName:'旧公告',content:'a'}");
		push("t3", "{iphone:'13910000002',time:'10:00',date:'2026-12-03',expressName:'订单已送达',content:'请签收'}");
		push("t4", "{iphone:'13910000009',time:'11:00',date:'2026-12-04',expressName:'别人的',content:'c'}");
		push("t5", "{iphone:'all',time:'09:00',date:'2026-12-02',expressName:'新公告',content:'d'}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.user_layout).performClick();
		idle();
		// tx3 is clicked only after the user tab's switch has run on the looper.
		main.findViewById(R.id.tx3).performClick();
		MyInforListActivity page = Screens.follow(main);
		ListView list = page.findViewById(R.id.view_list);
		idle();
		assertEquals("订单已送达 新公告 旧公告", title(list, 0) + " " + title(list, 1) + " " + title(list, 2));

		// Child 2 is data index 1, 新公告, because child 0 is the header.
		slideOpen(list.getChildAt(2));
		list.getChildAt(2).findViewById(R.id.del_rl).performClick();
		idle();
		assertEquals("订单已送达 旧公告", title(list, 0) + " " + title(list, 1));
		assertEquals(3, DbManager.getInstance(app).getDefaultDbUtils().findAll(MessageInfo.class).size());
		// Child 2 is now 旧公告, and its detail screen joins time and title with two spaces.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Activity xq = Screens.follow(page);
		assertEquals("08:00  旧公告", ((TextView) xq.findViewById(R.id.express_name)).getText().toString());
		assertEquals("2026-12-01", ((TextView) xq.findViewById(R.id.date)).getText().toString());
		assertEquals("a", ((TextView) xq.findViewById(R.id.content)).getText().toString());
	}

	@Test
	public void theNotificationFollowsTheSoundAndShakeSettingsAndLightsTheScreenForAWhile() {
		// Settings sit in the app's package-named shared preferences: sound is off and shake on,
		// and commit writes them before the push reads them.
		app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
				.putString("sound", "close").putString("shake", "open").commit();
		push("t7", "{type:'0',iphone:'all',time:'09:30',date:'2026-12-12',expressName:'取衣提醒',content:'x'}");
		List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		// With sound off, the notification's defaults must be exactly DEFAULT_VIBRATE.
		assertEquals(Notification.DEFAULT_VIBRATE, all.get(all.size() - 1).defaults);
		PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
		assertTrue(screen.isHeld());
		// Advancing the main looper's clock by 11 seconds must release the wake lock, so the
		// screen is lit only for a bounded time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(screen.isHeld());
	}

	private void push(String taskid, String json) {
		// The payload goes in as UTF-8 bytes, and messageid is m1 for every push this helper
		// sends.
		new PushDemoReceiver().onReceive(app, new Intent().putExtra("action", 10001).putExtra("taskid", taskid)
				.putExtra("messageid", "m1").putExtra("payload", json.getBytes(StandardCharsets.UTF_8)));
		idle();
	}

	private void cid(String clientid) {
		new PushDemoReceiver().onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", clientid));
	}

	/** The title of the row at data index i (the list has one header row). */
	private static String title(ListView list, int i) {
		// i + 1 skips the header row; this reads laid-out children, so row i must be on screen.
		return ((TextView) list.getChildAt(i + 1).findViewById(R.id.wenzhang)).getText().toString();
	}

	/** Drags the row's content leftwards by its whole width, through the list's touch handling. */
	private static void slideOpen(View row) {
		ListView list = (ListView) row.getParent();
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down at x 300, a move to 270, a jump to 100 and an up at 100 make a 200-pixel leftward
		// drag within 30 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 270, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y, 0));
	}

	private static void idle() {
		// Runs everything posted to the main looper, so work posted by receivers and clicks is
		// done before the next check.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
