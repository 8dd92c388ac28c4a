package com.garteno.ypxy.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.view.SwitchDotView;

/**
 * 引导页: shown on the first launch only (AppStartActivity saves the flag before opening it). A tap
 * or a swipe to the left shows the next page, a swipe to the right the previous one; going on from
 * the last page opens MainActivity.
 */
public class GuideActivity extends BaseActivity {

	private ViewFlipper flipper;
	private SwitchDotView dots;
	private GestureDetector detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		flipper = (ViewFlipper) findViewById(R.id.guide_flipper);
		dots = (SwitchDotView) findViewById(R.id.guide_swicth_dots);
		// One dot per flipper page, so the dots and pages stay in step as long as both move
		// together.
		dots.generateDots(flipper.getChildCount());
		detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				// The detector only reports taps and flings if the down event is consumed.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				next();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling can arrive without a recorded down event; it is then ignored.
				if (e1 == null) {
					return false;
				}
				// 左滑下一页，右滑上一页
				if (e1.getX() > e2.getX()) {
					next();
				} else {
					previous();
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector; the flipper itself handles none.
		return detector.onTouchEvent(event);
	}

	/**
	 * 下一页; from the last page on to the home screen.
	 */
	private void next() {
		// On the last page there is nothing to flip to.
		if (flipper.getDisplayedChild() == flipper.getChildCount() - 1) {
			Utils.moveTo(this, MainActivity.class);
			// Finished so that back from MainActivity doesn't return to the guide.
			finish();
			return;
		}
		flipper.showNext();
		dots.next();
	}

	/**
	 * 上一页; nothing on the first page.
	 */
	private void previous() {
		if (flipper.getDisplayedChild() > 0) {
			flipper.showPrevious();
			dots.pre();
		}
	}
}
