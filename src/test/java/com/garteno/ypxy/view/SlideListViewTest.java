/*
 * Places a SlideListView holding three string rows in a bare activity. It checks that tapping a
 * row reports a position one above that row's index in rows. It also checks that the adapter the
 * list hands back disables its first and last entries.
 */
package com.garteno.ypxy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A plain Application: these views need nothing from the app's start-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideListViewTest {

	private final String[] rows = { "a", "b", "c" };
	private SlideListView list;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new SlideListView(activity, null);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.setContentView(list);
		// idle() lets the list lay out, so its row children exist before the tests read them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tappingARowReportsAPositionOneAheadOfItsIndex() {
		final int[] clicked = { -1 };
		list.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		// The third laid-out child is tapped; if it reports position 2, the check below reads
		// rows[1] and compares it with the row's text.
		TextView row = (TextView) list.getChildAt(2);
		// The touch is aimed at the row's vertical middle so that it falls inside that row.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// A list view posts the item click to run after ACTION_UP, so the looper must run before
		// clicked[0] is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(row.getText(), rows[clicked[0] - 1]);
	}

	@Test
	public void theHeaderAndFooterRowsCannotBeClicked() {
		ListAdapter adapter = list.getAdapter();
		assertFalse(adapter.isEnabled(0));
		// getCount() - 1 is the last entry of the wrapped adapter, not the last of the three rows.
		assertFalse(adapter.isEnabled(adapter.getCount() - 1));
	}
}
