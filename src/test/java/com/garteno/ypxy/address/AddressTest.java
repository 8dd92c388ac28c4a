/*
 * Drives the address screens through real clicks and touch events, against the server reached
 * through Screens. addAddress seeds addresses over HTTP, and then the tests exercise the address
 * list, the edit form, the slide-to-delete row and the address picker of the order screen. Each
 * test logs in with a different phone number. The helpers text, fill and slideOpen read a row's
 * address, fill the form fields and drag a row open. Results are checked on screen, in toasts and
 * dialogs, in the local database and through the server's getAddress call.
 */
package com.garteno.ypxy.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AddAdressActivity;
import com.garteno.ypxy.activity.AdressActive;
import com.garteno.ypxy.activity.ClothesAdressActivity;
import com.garteno.ypxy.activity.SubmitOrderActivity;
import com.garteno.ypxy.activity.UserInforActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.network.model.AddressInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Test
	public void theListShowsTheAddressesOpensOneForEditingAndDeletesOnlyTheSlidOne() throws Exception {
		// The memo of the logged-in user is passed as the ssid of every later API call in the
		// test.
		String ssid = Screens.logIn("13906000001").getMemo();
		addAddress(ssid, "东路1号");
		addAddress(ssid, "西路2号");
		UserInforActivity info = Robolectric.buildActivity(UserInforActivity.class).setup().get();
		info.findViewById(R.id.changadress).performClick();
		AdressActive adress = Screens.follow(info);
		final ListView list = (ListView) adress.findViewById(R.id.kuang1);
		// A row's text joins province, city, zone and street, so the first seeded street appears
		// as a full address at child 1.
		Screens.waitFor(() -> list.getChildCount() == 4); // header, two rows, footer
		assertEquals("浙江省嘉兴市南湖区东路1号", text(list, 1));

		// Position 1 is the first data row because position 0 is the header, and the click opens
		// the edit form preloaded with that row's street.
		list.performItemClick(list.getChildAt(1), 1, 0);
		AddAdressActivity edit = Screens.follow(adress);
		assertEquals("东路1号", ((EditText) edit.findViewById(R.id.dizhied)).getText().toString());

		// Child 2 holds the second seeded address, the one slid open and deleted, while the first
		// must survive.
		View row = list.getChildAt(2);
		slideOpen(list, row);
		// Fully open means the row's content is scrolled left by exactly the width of its delete
		// area.
		assertEquals(row.findViewById(R.id.del_rl).getWidth(), row.findViewById(R.id.slideView).getScrollX());
		row.findViewById(R.id.del_rl).performClick();
		// After the delete, three children remain: header, the surviving row and footer.
		Screens.waitFor(() -> list.getChildCount() == 3);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("浙江省嘉兴市南湖区东路1号", text(list, 1));
		// The delete must also reach the local database, which now holds only the first street.
		List<AddressInfo> stored = DbManager.getInstance(adress).getDefaultDbUtils().findAll(AddressInfo.class);
		assertEquals(1, stored.size());
		assertEquals("东路1号", stored.get(0).getAddress());
	}

	@Test
	public void anAddressIsAddedAndThenEditedKeepingItsDistrictAndSex() {
		String ssid = Screens.logIn("13906000002").getMemo();
		// The controller is kept so that pause().resume() can make the list reload after each
		// save, and the waits below cover that reload finishing.
		ActivityController<AdressActive> controller = Robolectric.buildActivity(AdressActive.class).setup();
		final ListView list = (ListView) controller.get().findViewById(R.id.kuang1);
		controller.get().findViewById(R.id.tj).performClick();
		AddAdressActivity add = Screens.follow(controller.get());
		((Spinner) add.findViewById(R.id.qu)).setSelection(1);
		// The final assertion expects addressSex "0" on the server after the edit, so editing must
		// not reset the sex chosen here.
		add.findViewById(R.id.nv).performClick();
		fill(add, "李四", "17906000092", "南湖路8号");
		add.findViewById(R.id.bc).performClick();
		// The form finishes itself after a successful save, and the toast is checked only after
		// that.
		Screens.waitFor(() -> add.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		Screens.waitFor(() -> list.getChildCount() == 3);
		assertEquals("浙江省嘉兴市南湖区南湖路8号", text(list, 1));

		list.performItemClick(list.getChildAt(1), 1, 0);
		AddAdressActivity edit = Screens.follow(controller.get());
		((EditText) edit.findViewById(R.id.dizhied)).setText("南湖路9号");
		edit.findViewById(R.id.bc).performClick();
		Screens.waitFor(() -> edit.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		// The child count is 3 both before and after the edit, so waiting on the count alone could
		// pass on the old row; the street is checked too.
		Screens.waitFor(() -> list.getChildCount() == 3 && text(list, 1).endsWith("南湖路9号"));
		assertEquals("浙江省嘉兴市南湖区南湖路9号", text(list, 1));
		// Reads the server's own record of the address, not the list, to prove the edit kept the
		// sex chosen when adding.
		JsonObject stored = Screens.post("app/getAddress", "{\"ssid\":\"" + ssid + "\"}").getAsJsonArray("info").get(0).getAsJsonObject();
		assertEquals("0", stored.get("addressSex").getAsString());
	}

	@Test
	public void aPhoneNumberOutsideTheScreensPatternIsRefusedBeforeSending() {
		Screens.logIn("13906000003");
		AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class).setup().get();
		// This number differs from the accepted 17906000092 and 13906000091 in its leading digits,
		// and the form answers with an alert and stays open.
		fill(add, "王五", "12906000093", "中山路1号");
		add.findViewById(R.id.bc).performClick();
		assertEquals("输入电话不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(add.isFinishing());
	}

	@Test
	public void theChosenAddressGoesBackToTheOrderScreen() throws Exception {
		addAddress(Screens.logIn("13906000004").getMemo(), "东路1号");
		SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class).setup().get();
		order.findViewById(R.id.addr_layout).performClick();
		// peek leaves the started intent in place for Screens.follow, while this saved request is
		// needed later for receiveResult.
		Intent forResult = shadowOf(order).peekNextStartedActivityForResult().intent;
		ClothesAdressActivity choose = Screens.follow(order);
		final ListView list = (ListView) choose.findViewById(R.id.listview);
		// The picker's list has no header or footer, so the single seeded address is child 0.
		Screens.waitFor(() -> list.getChildCount() == 1);

		choose.findViewById(R.id.ll_add).performClick();
		// The add row is checked only by the intent it starts and is not followed, so the picker
		// stays in front for the tap below.
		assertEquals(AddAdressActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());

		// Picking a row sets a result and finishes the picker, and receiveResult hands that result
		// to the order screen as if the picker had returned.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(choose.isFinishing());
		shadowOf(order).receiveResult(forResult, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertEquals("浙江省嘉兴市南湖区东路1号", ((TextView) order.findViewById(R.id.adr_txt)).getText().toString());
	}

	/** Drags the row to the left, as a finger would, until its delete area shows. */
	private static void slideOpen(ListView list, View row) {
		// Events go to the list at the row's vertical middle, so the list's touch handling picks
		// this row.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		// Ten moves, at x 280 down to 100 in steps of 20 and each 20 ms after the last (time t +
		// 300 - x), make a 200-pixel leftward drag from the down at 300.
		for (int x = 280; x >= 100; x -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, y, 0));
	}

	private static String text(ListView list, int child) {
		return ((TextView) list.getChildAt(child).findViewById(R.id.adress1)).getText().toString();
	}

	private static void fill(Activity form, String name, String phone, String street) {
		((EditText) form.findViewById(R.id.lianed)).setText(name);
		((EditText) form.findViewById(R.id.phoneed)).setText(phone);
		((EditText) form.findViewById(R.id.dizhied)).setText(street);
	}

	/** Adds a 南湖区 address for the session through the server's own API, as another phone would. */
	private static void addAddress(String ssid, String street) {
		// Province, city, zone, contact name and mobile are fixed, so each seeded address differs
		// only in its street and shows as 浙江省嘉兴市南湖区 plus that street.
		Screens.post("app/addAddress", "{\"ssid\":\"" + ssid + "\",\"province\":\"浙江省\",\"city\":\"嘉兴市\",\"zone\":\"南湖区\","
				+ "\"address\":\"" + street + "\",\"addressMobile\":\"13906000091\",\"addressUserName\":\"张三\"}");
	}
}
