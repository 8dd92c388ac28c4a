package com.garteno.ypxy.xutils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garteno.ypxy.R;
import com.garteno.ypxy.util.Utils;

/**
 * 指示点
 */

public class SwitchDotView extends LinearLayout {

	private LayoutParams params;
	private int mCount = 0;
	private int mCurrentIndex = 0;
	private Context mContext;
	
	public SwitchDotView(Context context) {
		super(context);
		mContext = context;
	}
	public SwitchDotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * 生成number个指示器，少于两个时隐藏
	 * @param number
	 */
	public void generateDots(int number){
		// Each call rebuilds the row from scratch, so earlier dots are dropped.
		removeAllViews();
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.rightMargin = Utils.dip2px(mContext, 10);
		// mCount is kept even when zero or one dot hides the view; the first dot is the current one.
		mCount = number;
		mCurrentIndex = 0;
		if(number > 1){
			setVisibility(View.VISIBLE);
			for (int i = 0;i<number;i++) {
				ImageView dot = new ImageView(mContext);
				dot.setPadding(0, 0, 5, 0);
				dot.setImageResource(i == 0 ? R.drawable.page_focused : R.drawable.page_unfocused);
				if(i==0){
					dot.setLayoutParams(params);
				}
				// The tag holds the dot's position.
				dot.setTag(i);
				// Every dot but the last gets the 10dp right margin, so the row has no trailing
				// gap.
				if(i!=number-1){
					dot.setLayoutParams(params);
				}
				addView(dot,i);
			}
		}else{
			setVisibility(View.GONE);
		}
	}
	
	/**
	 * 切换到下一张
	 */
	public void next(){
		// A negative index is first moved to the last dot, so the step below wraps it to 0.
		if(mCurrentIndex<0)mCurrentIndex = mCount-1;
		ImageView preDot = (ImageView) getChildAt(mCurrentIndex);
		// With no dots the child is null and nothing changes.
		if(preDot != null){
			preDot.setImageResource(R.drawable.page_unfocused);
			mCurrentIndex++;
			// With 3 dots, index 2 steps to 3 and wraps to 0.
			if(mCurrentIndex>mCount-1 || mCurrentIndex<0){
				mCurrentIndex = 0;//已是最后一张，切换到第一张
			}
			ImageView nextDot = (ImageView) getChildAt(mCurrentIndex);
			nextDot.setImageResource(R.drawable.page_focused);
		}
	}
	
	/**
	 * 切换到前一张
	 */
	public void pre(){
		ImageView nexDot = (ImageView) getChildAt(mCurrentIndex);
		if(nexDot != null){
			nexDot.setImageResource(R.drawable.page_unfocused);
			mCurrentIndex--;
			// With 3 dots, index 0 steps to -1 and wraps to 2.
			if(mCurrentIndex<0){
				mCurrentIndex = mCount-1;//已是第一张，切换到最后一张
			}
			ImageView preDot = (ImageView) getChildAt(mCurrentIndex);
			preDot.setImageResource(R.drawable.page_focused);
		}
	}
	
	public int getCurrentIndex(){
		return mCurrentIndex;
	}
	
	public void setCurrentIndex(int index){
		// The index is not clamped; one outside 0..mCount-1 leaves every dot unfocused.
		this.mCurrentIndex = index;
		for(int i=0;i<mCount;i++){
			ImageView dot = (ImageView) getChildAt(i);
			if(dot==null){
				break;
			}
			if(i==mCurrentIndex){
				dot.setImageResource(R.drawable.page_focused);
			}else{
				dot.setImageResource(R.drawable.page_unfocused);
			}
		}
	}
}
