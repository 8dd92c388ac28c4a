/*
 * Checks the order list, the order detail and the coupon list, each opened from MainActivity's
 * "my" tab. Orders and coupons are created straight through the server's API with Screens.post, so
 * the screens show data they did not create. order() builds one fixed order of three pieces, and
 * orderList(), couponList() and myTab() walk the screens in the same order a user would before the
 * tests assert on list rows. Deletes are checked both on screen and through orderListOnServer().
 */
package com.garteno.ypxy.orders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.MyHuiYuanListActivity;
import com.garteno.ypxy.activity.MyXiYiDanListActivity;
import com.garteno.ypxy.activity.PaymentActivity;
import com.garteno.ypxy.activity.UserZhAcitvity;
import com.garteno.ypxy.activity.XiYiInforListActivity;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, an order's detail and my coupons, each from the "my" tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Test
	public void myOrdersShowsEachOrdersStateDeletesAFinishedOneAndOpensADetail() {
		// The logged-in user's memo field is the ssid passed to every API call below.
		String ssid = Screens.logIn("13909000001").getMemo();
		String unpaid = order(ssid);
		String done = order(ssid);
		// Paying the second order in full through the Alipay endpoints and then setting its state
		// to 4 makes it a finished order, while the first stays unpaid.
		Screens.post("app/alipay/createpay", "{ssid:'" + ssid + "',billId:'" + done
				+ "',isonline:'2',billMoney:'31',accountPayMoney:'0',zfbPayMoney:'31'}");
		Screens.post("app/alipay/notify", "{out_trade_no:'" + done + "'}");
		Screens.server().setOrderState(done, "4");

		MyXiYiDanListActivity orders = orderList();
		ListView list = orders.findViewById(R.id.view_list);
		// Child 0 is the list header, so the newest order, the finished one, is child 1 and the
		// older unpaid one is child 2.
		assertEquals("已完成", text(list.getChildAt(1), R.id.wzf)); // newest first, under the header
		// Per these checks, the shanchu view is hidden on the finished row and visible on the
		// unpaid one.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.shanchu).getVisibility());
		assertEquals("未支付", text(list.getChildAt(2), R.id.wzf));
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.shanchu).getVisibility());

		slideAndDelete(list, 1);
		Screens.waitFor(() -> "删除订单成功".equals(ShadowToast.getTextOfLatestToast()));
		// The finished order must be gone from the server's list too, not only from the screen.
		assertFalse(orderListOnServer(ssid).contains(done));
		// After the delete the unpaid order moves up to the first row under the header.
		assertEquals(unpaid, text(list.getChildAt(1), R.id.bh1));

		// Position 1 is passed because the header takes position 0.
		list.performItemClick(list.getChildAt(1), 1, 0);
		XiYiInforListActivity detail = Screens.follow(orders);
		assertEquals(unpaid, text(detail.getWindow().getDecorView(), R.id.dingdanhao));
	}

	@Test
	public void anUnfinishedOrderIsNotDeleted() {
		String ssid = Screens.logIn("13909000002").getMemo();
		String bill = order(ssid);

		// Here the slide-and-delete acts on an order that is neither paid nor finished.
		slideAndDelete(orderList().findViewById(R.id.view_list), 1);

		ZhiFuSuccessDialog dialog = (ZhiFuSuccessDialog) ShadowDialog.getLatestDialog();
		// The delete is refused with a dialog, and the order stays on the server.
		assertEquals("此订单未完成", dialog.getTitle().getText().toString());
		assertTrue(orderListOnServer(ssid).contains(bill));
	}

	@Test
	public void orderDetailShowsItsLinesAndTotalsAndPaysTheFee() {
		String bill = order(Screens.logIn("13909000003").getMemo());
		MyXiYiDanListActivity orders = orderList();
		ListView list = orders.findViewById(R.id.view_list);
		// The time shown in the list row is kept so the detail screen can be checked against it.
		String time = text(list.getChildAt(1), R.id.sj);
		list.performItemClick(list.getChildAt(1), 1, 0);
		XiYiInforListActivity detail = Screens.follow(orders);

		ListView lines = detail.findViewById(R.id.view_list);
		// The two lines of the order built by order(): shirts and a T-shirt.
		Screens.waitFor(() -> lines.getChildCount() == 2);
		assertEquals("衬衫 11元/件 2", row(lines.getChildAt(0)));
		assertEquals("T恤 9元/件 1", row(lines.getChildAt(1)));
		View screen = detail.getWindow().getDecorView();
		assertEquals("3", text(screen, R.id.jnum));
		// Three pieces cost 2×11 + 9 = 31 yuan, the billMoney that order() sent, not the 34 yuan
		// sumMoney.
		assertEquals("¥31", text(screen, R.id.zjnum));
		assertEquals(bill, text(screen, R.id.dingdanhao));
		assertEquals(time, text(screen, R.id.xiadansj1));

		View payNow = detail.findViewById(R.id.ljzf);
		// The pay-now button shows because the order is still unpaid.
		assertEquals(View.VISIBLE, payNow.getVisibility());
		payNow.performClick();
		PaymentActivity pay = Screens.follow(detail);
		assertEquals("￥ 31", text(pay.getWindow().getDecorView(), R.id.money));
	}

	@Test
	public void myCouponsListsTheUsersCouponsOrSaysThereAreNone() {
		String ssid = Screens.logIn("13909000004").getMemo();
		MyHuiYuanListActivity coupons = couponList();
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		// A new user has no coupons, so an alert says so and its positive button closes the
		// screen.
		assertEquals("当前时间暂无可用优惠券", shadowOf(none).getMessage().toString());
		none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(coupons::isFinishing);

		// Reporting a banner share with status sucess is what grants this coupon, which the rows
		// below show as worth 10 yuan.
		Screens.post("app/shareBanner", "{ssid:'" + ssid + "',bannerCode:'B1',status:'sucess'}");
		// A fresh coupon screen is opened because the first one has finished.
		ListView list = couponList().findViewById(R.id.view_list);
		Screens.waitFor(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		assertEquals("B1", text(row, R.id.huiyuankahao1));
		assertEquals("10元", text(row, R.id.hymoney));
		assertEquals("抵值10元", text(row, R.id.dizhi));
		assertEquals("有效", text(row, R.id.ysy));
	}

	/** The "my" tab of a fresh MainActivity, then its "my orders" entry; returns the list once it has rows. */
	private static MyXiYiDanListActivity orderList() {
		MainActivity main = myTab();
		main.findViewById(R.id.tx2).performClick();
		MyXiYiDanListActivity orders = Screens.follow(main);
		ListView list = orders.findViewById(R.id.view_list);
		// Rows start at child 1 under the header; the list counts as loaded once it has an adapter
		// and more than two children.
		Screens.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
		return orders;
	}

	/** The "my" tab, the account screen, then "coupons"; returns once the answer has arrived. */
	private static MyHuiYuanListActivity couponList() {
		MainActivity main = myTab();
		// The rl_order entry leads to the account screen, from which the coupons are reached.
		main.findViewById(R.id.rl_order).performClick();
		UserZhAcitvity account = Screens.follow(main);
		account.findViewById(R.id.youhui).performClick();
		MyHuiYuanListActivity coupons = Screens.follow(account);
		Screens.waitFor(() -> ((ListView) coupons.findViewById(R.id.view_list)).getAdapter() != null);
		return coupons;
	}

	private static MainActivity myTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.user_layout).performClick();
		// The tx2 entry is looked up until it exists, since the "my" tab's views may not be ready
		// right after the click.
		Screens.waitFor(() -> main.findViewById(R.id.tx2) != null);
		return main;
	}

	/** Drags the list's child row to the left until its delete button shows, then presses delete. */
	private static void slideAndDelete(ListView list, int child) {
		View row = list.getChildAt(child);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		// Moves from x 280 down to 100 in steps of 20, ten move events in all, after a down event
		// at 300, so the row is dragged 200 pixels left.
		for (int x = 280; x >= 100; x -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y, 0));
		// The slide view inside the row must be scrolled before del_rl is pressed, otherwise the
		// click would hit a button that is not in view.
		assertTrue(row.findViewById(R.id.slideView).getScrollX() > 0);
		row.findViewById(R.id.del_rl).performClick();
	}

	/**
	 * A new order of two shirts and one T-shirt (31 yuan at level v1) at a new address, made through
	 * the server's API as SubmitOrderActivity would; returns its bill number.
	 */
	private static String order(String ssid) {
		Screens.post("app/addAddress", "{ssid:'" + ssid + "',province:'浙江省',city:'嘉兴市',zone:'南湖区',"
				+ "address:'中山路1号',addressMobile:'13909000000',addressUserName:'张三'}");
		// Takes the first address the server returns.
		String address = Screens.post("app/getAddress", "{ssid:'" + ssid + "'}").getAsJsonArray("info").get(0)
				.getAsJsonObject().get("addressCode").getAsString();
		String bill = Screens.post("app/getOrderNumber", "{ssid:'" + ssid + "'}").getAsJsonObject("data")
				.get("billCode").getAsString();
		// The info field is itself a JSON array in a string; JsonPrimitive quotes and escapes it
		// when it is appended below.
		String info = "[{\"clothCode\":\"C101\",\"clothsum\":\"2\"},{\"clothCode\":\"C102\",\"clothsum\":\"1\"}]";
		JsonObject answer = Screens.post("app/addOrder", "{ssid:'" + ssid + "',billId:'" + bill + "',addressCode:'" + address
				+ "',billSumCloth:'3',thkenTime:'2026-12-13 10:00-11:00',sumMoney:'34',billMoney:'31',isonline:'1',"
				+ "info:" + new JsonPrimitive(info) + "}");
		// A status of 0 means the server accepted the order; the full answer is given as the
		// assertion message.
		assertEquals(answer.toString(), 0, answer.get("status").getAsInt());
		return bill;
	}

	private static String orderListOnServer(String ssid) {
		// Returned as raw JSON text, so callers only check whether a bill number appears in it.
		return Screens.post("app/getOrderList", "{ssid:'" + ssid + "'}").toString();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String row(View row) {
		// Cloth name, unit price and count, joined by single spaces, as the detail assertions
		// expect.
		return text(row, R.id.yifuzl) + " " + text(row, R.id.danjia) + " " + text(row, R.id.number);
	}
}
