/*
 * Lays the children out as one horizontal strip wider than the view and moves it by scrolling, so
 * scrollX, from 0 to the buttons' total width, is how far the buttons show. onMeasure computes
 * that width and onLayout places the children edge to edge. onRequireTouchEvent turns horizontal
 * drags into scrolling, snaps to open or closed on release, and reports through OnSlideListener.
 */
package com.garteno.ypxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 可侧滑的行。子 View 水平排成一行：第一个是行内容，宽度总是撑满本 View；其后的子 View 是右侧按钮
 * （如 del_rl、edit_rl），平时在右边界之外。左滑把按钮拉出来（状态 ON），右滑或 shrink() 收回。
 * <p>
 * 触摸由所在的 SlideListView 转给 onRequireTouchEvent，所以列表的行点击照常工作。
 */
public class SlideView extends LinearLayout {

	/** 滑动回调；状态见 OFF、START_SCROLL、ON */
	public interface OnSlideListener {
		/** 已收起 */
		int OFF = 0;
		/** 开始拖动 */
		int START_SCROLL = 1;
		/** 已滑开，右侧按钮可见 */
		int ON = 2;

		void onSlide(View v, int status);

		void onClickLeftComponent(View v);

		void onClickRightComponent(View v);
	}

	private OnSlideListener mOnSlideListener;
	private final int mTouchSlop;
	/** 右侧按钮的总宽度，即滑开时的 scrollX */
	private int mHolderWidth;
	private int mDownX;
	private int mDownY;
	private int mLastX;
	private boolean mDragging;
	/** 这一次触摸是竖向的（列表在滚动），不再当作侧滑 */
	private boolean mGaveUp;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/**
	 * 收起（不回调）
	 */
	public void shrink() {
		scrollTo(0, 0);
	}

	/**
	 * 处理列表转来的一次触摸的各个事件。
	 * @return 这一事件属于侧滑（列表不应再把它当作点击或滚动）时为 true
	 */
	boolean onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = x;
			mDownY = y;
			mDragging = false;
			mGaveUp = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				int dx = Math.abs(x - mDownX);
				int dy = Math.abs(y - mDownY);
				// A drag starts only when horizontal travel beats both the slop and the vertical
				// travel. With slop 8, a move of dx 10 and dy 4 starts one; dx 10 and dy 12 does
				// not, and because dy is past the slop it also gives up the rest of the gesture.
				if (mGaveUp || dx <= mTouchSlop || dx <= dy) {
					if (dy > mTouchSlop) {
						mGaveUp = true;
					}
					return false;
				}
				mDragging = true;
				// Tracking restarts where the drag begins, so the slop distance already travelled
				// does not make the row jump.
				mLastX = x;
				notifySlide(OnSlideListener.START_SCROLL);
			}
			// Moving the finger left lowers x and raises scrollX. Clamping to 0..mHolderWidth
			// keeps a closed row from being pushed right and an open one from going past its
			// buttons.
			int scrollX = getScrollX() + mLastX - x;
			scrollTo(Math.max(0, Math.min(mHolderWidth, scrollX)), 0);
			mLastX = x;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			// 拖过一半就滑开，否则收回
			boolean open = getScrollX() * 2 > mHolderWidth;
			// e.g. with mHolderWidth 160, scrollX 81 doubles to 162 > 160 and opens, while 80
			// gives 160 and closes.
			scrollTo(open ? mHolderWidth : 0, 0);
			notifySlide(open ? OnSlideListener.ON : OnSlideListener.OFF);
			return true;
		}
		return false;
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		// The first child always gets exactly this view's width. If the height spec is EXACTLY,
		// the parent's height replaces the content's own.
		View content = getChildAt(0);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			height = content.getMeasuredHeight();
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		// 按钮与内容同高；没写固定宽度的按钮取其自身宽度
		mHolderWidth = 0;
		for (int i = 1; i < getChildCount(); i++) {
			View button = getChildAt(i);
			if (button.getVisibility() == GONE) {
				continue;
			}
			int lpWidth = button.getLayoutParams().width;
			button.measure(lpWidth >= 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			// GONE buttons are skipped here and in onLayout, so they add no width and can never be
			// slid into view.
			mHolderWidth += button.getMeasuredWidth();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// Children are placed from x 0 with no padding, so each button starts past the right
			// edge until the view scrolls.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}
}
