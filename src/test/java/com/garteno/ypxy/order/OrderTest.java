/*
 * Drives the ordering flow through Robolectric activities: picking clothes on AddClothesActivity,
 * changing counts on MainActivity's basket tab, and submitting on SubmitOrderActivity until
 * PaymentActivity is started. Each test logs in under its own phone number through Screens, clicks
 * views by id, and uses Screens.waitFor for asynchronous answers before asserting. The basket is
 * kept in the local database as ClothesModel rows, which basket() reads to check what a screen
 * left behind. Addresses and user levels are set on the server side directly, and the @After step
 * waits until progress dialogs have closed so they do not carry into the next test.
 */
package com.garteno.ypxy.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.activity.ClothesAdressActivity;
import com.garteno.ypxy.activity.PaymentActivity;
import com.garteno.ypxy.activity.SubmitOrderActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.dialog.ZhiFuSuccessDialog;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.widget.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing clothes, the basket tab and submitting an order, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Test
	public void addingClothesCountsTheBasketAtTheUserDiscount() throws Exception {
		// The comment marks this number as a v1 user, so the prices below are the level's prices
		// and not the list prices.
		Screens.logIn("13907000001"); // 新用户 v1：九折
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_yuyue).performClick();
		AddClothesActivity add = Screens.follow(main);

		// row() waits until the shirt row is shown, so the first page of the pager must already be
		// filled from the server's clothes list.
		View shirt = row(add, "衬衫");
		// The row shows the list price and the user's price side by side: 12 yuan listed and 11
		// yuan at v1.
		assertEquals("12元", text(shirt, R.id.clothes_price));
		assertEquals("11元", text(shirt, R.id.clothes_values));
		shirt.findViewById(R.id.view_add).performClick();
		shirt.findViewById(R.id.view_add).performClick();
		// The bottom-clothes button switches the pager to page 1, which is why the pants row can
		// only be found after this click.
		add.findViewById(R.id.btn_bottomclothes).performClick();
		assertEquals(1, ((ViewPager) add.findViewById(R.id.vp_clothes)).getCurrentItem());
		View pants = row(add, "西裤");
		pants.findViewById(R.id.view_add).performClick();
		pants.findViewById(R.id.view_add).performClick();
		// Two presses of + and one press of - leave the count at 1, checking that minus lowers an
		// existing count.
		pants.findViewById(R.id.view_jian).performClick();
		assertEquals("1", text(pants, R.id.clothes_count));

		// The total uses the user's prices for two shirts and one pair of pants; txt_sum_little
		// counts pieces (2 + 1 = 3), while the basket table holds one row per kind, hence 2.
		assertEquals("36", text(add, R.id.zjMoney)); // 2×11 + 14
		assertEquals("3", text(add, R.id.txt_sum_little));
		assertEquals(2, basket().size());
		((ViewPager) add.findViewById(R.id.vp_clothes)).setCurrentItem(4);
		assertTrue(((RadioButton) add.findViewById(R.id.btn_other)).isChecked());
		// Only waits for the tie row to appear on that page; its return value is not needed.
		row(add, "领带");
		add.findViewById(R.id.yuyue_layout).performClick();
		assertEquals(SubmitOrderActivity.class.getName(),
				shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void basketTabChangesCountsRemovesSlidRowsAndEmpties() throws Exception {
		Screens.logIn("13907000002");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// The clothes are added on a separate AddClothesActivity; they reach the open MainActivity
		// only through the shared basket table.
		AddClothesActivity add = addClothes("衬衫", 2);
		row(add, "西裤").findViewById(R.id.view_add).performClick();
		add.findViewById(R.id.img_submit).performClick();
		// Robolectric does not route the started intent back by itself, so it is handed to the
		// existing MainActivity as a new intent, which switches it to the basket tab.
		controller.newIntent(shadowOf(add).getNextStartedActivity()); // key_from = from_basket

		View shirt = row(main, "衬衫");
		assertEquals("2", text(main, R.id.top_count));
		assertEquals("1", text(main, R.id.bottom_count));
		// Two shirts and one pair of pants at 11 and 14 yuan give 2×11 + 14 = 36.
		assertEquals("36", text(main, R.id.basket_total));
		shirt.findViewById(R.id.view_add).performClick();
		row(main, "西裤").findViewById(R.id.view_jian).performClick();
		assertEquals("3", text(main, R.id.top_count));
		assertEquals("0", text(main, R.id.bottom_count));
		// After one more shirt and one fewer pants the counts are 3 and 0, and the total is 3×11 =
		// 33.
		assertEquals("33", text(main, R.id.basket_total));
		main.findViewById(R.id.btn).performClick();
		assertEquals(SubmitOrderActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// The delete button sits off screen to the right of each row and only a leftward drag
		// brings it into view, so a plain click on del_rl would not reach it.
		slideOpen(row(main, "衬衫"));
		row(main, "衬衫").findViewById(R.id.del_rl).performClick();
		// Deleting the shirts leaves nothing in the basket, so the empty-basket text appears; the
		// table check below shows that the pants row brought to zero earlier is gone as well.
		Screens.waitFor(() -> "洗衣篮还空着呢~".equals(text(main, R.id.txt1)));
		assertEquals(0, basket().size());
	}

	@Test
	public void submittingSendsTheBasketWithAddressAndPickupTimeThenOpensPayment() throws Exception {
		UserInfo user = Screens.logIn("13907000003");
		// The address is added through the server only; the address screen later loads it from
		// there.
		addAddress(user, "中山路1号");
		AddClothesActivity add = addClothes("衬衫", 2);
		add.findViewById(R.id.yuyue_layout).performClick();
		SubmitOrderActivity submit = Screens.follow(add);
		// The bill code comes from a server request, so its appearance shows that the screen's
		// data has arrived.
		Screens.waitFor(() -> text(submit, R.id.billcode).length() > 0);
		// The phone shows with its middle four digits masked.
		assertEquals("139****0003", text(submit, R.id.user_phone));
		assertEquals("￥0元", text(submit, R.id.accountMoney));
		// The amount to pay is the basket at the user's prices, 2×11 = 22, since the account
		// balance is 0.
		assertEquals("￥22元", text(submit, R.id.payMoney));

		submit.findViewById(R.id.addr_layout).performClick();
		// The request intent is kept so the result can be delivered under its request code further
		// down.
		Intent pick = shadowOf(submit).peekNextStartedActivityForResult().intent;
		ClothesAdressActivity addresses = Screens.follow(submit);
		ListView list = (ListView) addresses.findViewById(R.id.listview);
		Screens.waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Robolectric does not pass one activity's result back to another, so the address screen's
		// result intent is fed to the submit screen by hand.
		shadowOf(submit).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertTrue(text(submit, R.id.adr_txt).endsWith("中山路1号"));

		submit.findViewById(R.id.time_layout).performClick();
		((WheelView) submit.findViewById(R.id.hour)).setCurrentItem(1);
		((WheelView) submit.findViewById(R.id.mins)).setCurrentItem(3);
		submit.findViewById(R.id.btn_qd).performClick();
		Calendar day = Calendar.getInstance();
		// The expected date is tomorrow, or the day after when the test runs at 20:00 or later;
		// the wheel positions chosen above must give the 12:00-13:00 window.
		day.add(Calendar.DATE, 1 + (day.get(Calendar.HOUR_OF_DAY) > 19 ? 1 : 0));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 12:00-13:00",
				text(submit, R.id.getclothtime));

		String bill = text(submit, R.id.billcode);
		submit.findViewById(R.id.btn_submit).performClick();
		Screens.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null);
		Intent pay = shadowOf(submit).getNextStartedActivity();
		assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
		// The payment screen gets the same bill code the submit screen showed, plus the fee as a
		// plain number string.
		assertEquals(bill, pay.getStringExtra("billId"));
		assertEquals("22", pay.getStringExtra("payment_fee"));
		// A successful submit empties the local basket.
		assertEquals(0, basket().size());
	}

	@Test
	public void aRefusedOrderClearsTheBasketAndShowsTheServersMessage() throws Exception {
		UserInfo user = Screens.logIn("13907000004");
		addAddress(user, "中山路2号");
		ListView list = (ListView) Robolectric.buildActivity(ClothesAdressActivity.class).setup().get()
				.findViewById(R.id.listview);
		// Per the comment, loading this list stores the address locally as the default, which is
		// why the submit screen below shows it at once.
		Screens.waitFor(() -> list.getAdapter().getCount() == 1); // 地址列表存入本地，成为默认地址
		addClothes("衬衫", 2);
		// The basket was priced at v1, and moving the user to v2 after that makes the server
		// refuse the order because the prices no longer match.
		Screens.server().setUserLevel("13907000004", "v2"); // 价格变了：八折
		SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class).setup().get();
		// The address is checked right after setup, before any answer is awaited, so it must come
		// from local storage.
		assertTrue(text(submit, R.id.adr_txt).endsWith("中山路2号"));
		Screens.waitFor(() -> text(submit, R.id.billcode).length() > 0);

		submit.findViewById(R.id.btn_submit).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ZhiFuSuccessDialog);
		assertEquals("衣服种类或价格有变动，请重新选择",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		// Even a refused order clears the basket, so the user has to choose the clothes again.
		assertEquals(0, basket().size());
	}

	@Test
	public void submittingWithoutAnAddressAsksForOne() throws Exception {
		Screens.logIn("13907000005");
		addClothes("衬衫", 1);
		SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class).setup().get();
		submit.findViewById(R.id.btn_submit).performClick();
		assertEquals("请添加常用地址", ShadowToast.getTextOfLatestToast());
		// Without an address the submit is stopped locally: a toast appears and the single basket
		// row stays.
		assertEquals(1, basket().size());
	}

	/** Lets the last answers arrive, so no progress dialog outlives its test (Utils keeps it in a static). */
	@After
	public void answersArrived() {
		// Returns true only when no ProgressDialog among all dialogs shown in this test is still
		// showing.
		Screens.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	/** Opens the add-clothes screen and presses + on the named clothes n times. */
	private static AddClothesActivity addClothes(String name, int n) {
		// Each call builds a new activity; the counts it sets are shared through the basket table
		// and not through this instance.
		AddClothesActivity add = Robolectric.buildActivity(AddClothesActivity.class).setup().get();
		View row = row(add, name);
		for (int i = 0; i < n; i++) {
			// The row is looked up once, so every press lands on the same row view.
			row.findViewById(R.id.view_add).performClick();
		}
		return add;
	}

	/** Adds an address through the server's API, as another phone of the user would. */
	private static void addAddress(UserInfo user, String street) {
		// The JSON is built by string concatenation, so the street text is inserted as given; the
		// user's memo field is sent as the ssid.
		Screens.post("app/addAddress", "{\"ssid\":\"" + user.getMemo() + "\",\"province\":\"浙江省\",\"city\":\"嘉兴市\","
				+ "\"zone\":\"南湖区\",\"address\":\"" + street + "\",\"addressMobile\":\"" + user.getMobile()
				+ "\",\"addressUserName\":\"张三\"}");
	}

	/** Drags a basket row to the left, as a finger would, so its delete button shows. */
	private static void slideOpen(View row) {
		// The touches go to the parent ListView because the list handles the swipe, not the row.
		ListView list = (ListView) row.getParent();
		// The y position is the vertical middle of the row, so the swipe lands on this row and not
		// its neighbours.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A drag from x 300 to 100 in two 100-pixel steps, 20 ms apart; the row then shows as
		// scrolled to the left.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y, 0));
		assertTrue(row.getScrollX() > 0);
	}

	/** The shown list row (of any list on the screen) with the named clothes, once it is there. */
	private static View row(final Activity activity, final String name) {
		// A one-element array carries the match out of the lambda, which may only capture
		// effectively final locals.
		final View[] found = new View[1];
		// Retries the whole view-tree search until a match turns up, since rows appear only after
		// the list is filled.
		Screens.waitFor(() -> (found[0] = row(activity.getWindow().getDecorView(), name)) != null);
		return found[0];
	}

	/**
	 * Searches depth first through the view tree; at a ListView it checks only the list's direct
	 * children for a clothes_name text equal to the name and does not descend further.
	 */
	private static View row(View v, String name) {
		if (v instanceof ListView) {
			for (int i = 0; i < ((ListView) v).getChildCount(); i++) {
				View r = ((ListView) v).getChildAt(i);
				TextView t = (TextView) r.findViewById(R.id.clothes_name);
				// isShown() skips rows on pager pages that are not visible, so the same clothes
				// name on another page is not returned.
				if (t != null && name.equals(t.getText().toString()) && r.isShown()) {
					return r;
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = row(((ViewGroup) v).getChildAt(i), name);
				if (r != null) {
					return r;
				}
			}
		}
		// No match anywhere in this subtree.
		return null;
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static List<ClothesModel> basket() throws Exception {
		// Opens the app's default database on the test application and closes it after reading, so
		// it is not left open for the next test.
		DbUtils db = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultDbUtils();
		// One ClothesModel row per kind of clothes in the basket, whatever its count.
		List<ClothesModel> list = db.findAll(ClothesModel.class);
		db.close();
		return list;
	}
}
