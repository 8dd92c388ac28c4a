/*
 * Drives AppStartActivity on Robolectric's main looper by moving its clock forward. On a first
 * launch nothing starts before 2 s; at 2 s the splash finishes and GuideActivity follows. Tapping
 * through every page of the guide's flipper, and once more on the last page, leads to
 * MainActivity, and a second splash in the same test goes straight to MainActivity. A back key
 * during the splash finishes it without starting anything.
 */
package com.garteno.ypxy.start;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.Screens;
import com.garteno.ypxy.activity.AppStartActivity;
import com.garteno.ypxy.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start: the 2 s splash, the guide on the very first launch only, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensGuideOnFirstLaunchAndMainAfterwards() {
		Screens.server();
		AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// Splitting the 2 s into 1900 ms and 100 ms pins the delay: an earlier start would show up
		// in the peek, and a later one would fail isFinishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		GuideActivity guide = Screens.follow(splash);

		ViewFlipper pages = (ViewFlipper) guide.findViewById(R.id.guide_flipper);
		// A flipper with n pages needs n - 1 taps to go from the first page to the last; the extra
		// tap below leaves the guide.
		for (int i = 1; i < pages.getChildCount(); i++) {
			tap(guide);
		}
		assertEquals(pages.getChildCount() - 1, pages.getDisplayedChild());
		tap(guide);
		assertTrue(Screens.follow(guide) instanceof MainActivity);

		// This second splash runs in the same test, after the guide has already been finished
		// once, so it must skip the guide.
		AppStartActivity again = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringTheSplashOpensNothing() {
		Screens.server();
		AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// The back key is sent before any time passes, so the finish and the empty start queue
		// checked below both belong to the back handling.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}

	private static void tap(Activity activity) {
		long t = SystemClock.uptimeMillis();
		// DOWN and UP at the same point, 50 ms apart, form a tap with no movement, so the flipper
		// sees a tap rather than a swipe.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
	}
}
