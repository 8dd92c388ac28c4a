/*
 * Lets list rows slide sideways to uncover buttons while the list keeps its normal click and
 * scroll handling. Each press looks up the touched row's SlideView and, unless left sliding is
 * locked, offers it the gesture's events. The first event it claims sends the list one
 * ACTION_CANCEL, and every claimed event after that goes only to the row.
 */
package com.garteno.ypxy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garteno.ypxy.R;

/**
 * 行可侧滑的列表。带一个头部行和一个底部行，两者都不可点，所以点击回调的 position 减 1 就是数据行的下标。
 * 一次触摸从按下的那一行里找 id 为 slideView 的 SlideView，把事件转给它；它开始侧滑后，列表收到
 * ACTION_CANCEL，这次触摸不再算作行点击或滚动。
 */
public class SlideListView extends ListView {

	/**
	 * Holds the inner list_footview, not the inflated footer root, so hiding it leaves the footer
	 * row itself in the list.
	 */
	private View mFootView;
	private boolean mLockLeft;
	/** 本次触摸所在行的 SlideView */
	private SlideView mFocusedSlideView;
	/** 本次触摸已成为侧滑 */
	private boolean mSliding;

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		addHeaderView(inflater.inflate(R.layout.slidelistview_head, this, false), null, false);
		View foot = inflater.inflate(R.layout.slidelistview_foot, this, false);
		mFootView = foot.findViewById(R.id.list_footview);
		addFooterView(foot, null, false);
	}

	/**
	 * 锁定左滑：为 true 时行不能被拉开
	 */
	public void setLockLeft(boolean lockLeft) {
		mLockLeft = lockLeft;
	}

	/**
	 * 锁定右滑。行里只有右侧按钮，右滑本来就拉不出东西（已拉开的行仍可右滑收回），所以这里无需记录。
	 */
	public void setLockRight(boolean lockRight) {
	}

	/**
	 * 显示或隐藏底部行的内容
	 */
	public void setFootViewVisible(boolean visible) {
		mFootView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mSliding = false;
			mFocusedSlideView = null;
			// pointToPosition and getFirstVisiblePosition both count the header, so their
			// difference is the index among visible children. A null findViewById result, or a
			// view that is not a SlideView, fails the instanceof check and leaves the gesture to
			// the list alone.
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (!mLockLeft && position != INVALID_POSITION) {
				View item = getChildAt(position - getFirstVisiblePosition());
				View slideView = item.findViewById(R.id.slideView);
				if (slideView instanceof SlideView) {
					mFocusedSlideView = (SlideView) slideView;
				}
			}
		}
		if (mFocusedSlideView != null && mFocusedSlideView.onRequireTouchEvent(ev)) {
			if (!mSliding) {
				mSliding = true;
				// mSliding limits the cancel to once per gesture, so the list drops its pressed
				// row and scroll tracking a single time. The copy is recycled because obtain takes
				// it from a pool.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
