/*
 * Builds a title bar: a vertical LinearLayout holding one RelativeLayout whose height is a twelfth
 * of the device height, or a dimension resource when that height is 0. When inflated with
 * attributes, it reads the TitleBarElement styleable to add a left view, a right view and an
 * optional centered title. The left and right views forward clicks to the listener. That listener
 * is looked up at click time, so setListener may be called before or after construction. setTitle
 * creates the title view on its first non-empty call and only changes its text afterwards.
 */
package com.garteno.ypxy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.util.StringUtils;
import com.garteno.ypxy.util.Utils;

public class TitleBarView extends LinearLayout {
	private RelativeLayout mRLayout;
	private Context mContext;
	private AttributeSet mAttrs;
	private TitleBarListerer mListener;
	private View rightView;
	private View leftView;
	private int dip5;
	private int dip2;



	/**
	 * Passing null silences both click callbacks.
	 */
	public void setListener(TitleBarListerer listener) {
		mListener = listener;
	}

	/**
	 * Builds the bar with no attributes: no left, right or title view until setTitle adds one, so
	 * getLeftView() and getRightView() return null.
	 */
	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttrs = attrs;
		mContext = context;

		dip5 = Utils.dip2px(mContext, 5);
		dip2 = Utils.dip2px(mContext, 2);

		initView();
	}

	// 添加组件
	private void initView() {
		setBackgroundColor(getResources().getColor(R.color.common_title_bg));
		mRLayout = new RelativeLayout(mContext);
		LinearLayout.LayoutParams ll;
		setOrientation(LinearLayout.VERTICAL);
		WindowManager systemService = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		int height = 0;
		if (Utils.getDeviceHeight(mContext) != 0) {
			// For example, a device height of 1920 px gives a 160 px bar.
			height = Utils.getDeviceHeight() / 12;
		} else {
			height = (int) getResources().getDimension(R.dimen.title_bar_height);
		}
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		addView(mRLayout, ll);

		// Without attributes, no left, right or title view is added here.
		if (mAttrs != null) {
			TypedArray typedArray = mContext.obtainStyledAttributes(mAttrs,
					R.styleable.TitleBarElement);

			// -1 means no icon.
			int resLeft = typedArray.getResourceId(R.styleable.TitleBarElement_leftImage, -1);
			String textLeft = typedArray.getString(R.styleable.TitleBarElement_lefttext);
			addLeftComponent(resLeft, textLeft);

			int resRight = typedArray.getResourceId(R.styleable.TitleBarElement_rightImage, -1);
			String textRight = typedArray.getString(R.styleable.TitleBarElement_righttext);
			addRightComponent(resRight, textRight);

			// An empty or missing title adds no title view.
			String title = typedArray.getString(R.styleable.TitleBarElement_title);
			if (!StringUtils.isEmpty(title)) {
				addTitle(title);
			}
			// Recycled only after all attributes have been read.
			typedArray.recycle();
		}
	}

	// 添加右边组件
	private void addRightComponent(int resRight, String textRight) {
		TextView tv = new TextView(mContext);
		// rightView is set before its content, so getRightView returns this TextView even when it
		// has neither text nor image.
		rightView = tv;
		// Text wins over an image when both are given. When both are missing, an empty but still
		// clickable TextView is added.
		if (!StringUtils.isEmpty(textRight)) {
			tv.setText(textRight);
			tv.setPadding(dip2, dip5, dip2, dip5);
		} else if (resRight != -1) {
			tv.setBackgroundResource(resRight);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// These margins are raw pixels, not dip.
		lp.rightMargin = 18;
		tv.setLayoutParams(lp);
		tv.setPadding(5, 5, 5, 5);
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickRightComponent();
				}
			}
		});
		mRLayout.addView(tv);
	}

	// 添加标题
	private void addTitle(String title) {
		// An empty title is ignored, so setTitle cannot clear an existing title.
		if (!StringUtils.isEmpty(title)) {
			// findViewWithTag searches this view's descendants for the tag, so repeated calls
			// reuse the one title TextView instead of stacking new ones.
			TextView tv = (TextView) findViewWithTag("tv_title");
			if (tv == null) {
				TextView tvTitle = new TextView(mContext);
				tvTitle.setText(title);
				tvTitle.setTag("tv_title");
				tvTitle.setId(500);
				tvTitle.setTextColor(mContext.getResources().getColor(
						android.R.color.white));
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.CENTER_IN_PARENT);
				tvTitle.setPadding(0, 0, 0, 0);
				tvTitle.setLayoutParams(rl);
				tvTitle.setSingleLine(true);
				// A long title stays on one line and is cut at the end.
				tvTitle.setEllipsize(TextUtils.TruncateAt.END);
				mRLayout.addView(tvTitle);
			} else {
				tv.setText(title);
			}
		}
	}

	public void setTitle(String title) {
		addTitle(title);
	}

	// 添加左边组件
	private void addLeftComponent(int resLeft, String texgLefgt) {
		TextView tv = new TextView(mContext);
		// Like rightView, this is set even when no text or image is given.
		leftView = tv;
		if (!StringUtils.isEmpty(texgLefgt)) {
			tv.setText(texgLefgt);
			tv.setPadding(dip2, dip5, dip2, dip5);
		} else if (resLeft != -1) {
			tv.setBackgroundResource(resLeft);
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = 18;
		tv.setLayoutParams(lp);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickLeftComponent();
				}
			}
		});
		mRLayout.addView(tv);
	}
	
	public View getLeftView(){
		return leftView;
	}
	public View getRightView(){
		return rightView;
	}

	public interface TitleBarListerer {
		void onClickLeftComponent();
		void onClickRightComponent();
	}
}
