/*
 * Shows a home banner that scrolls itself, plus two shortcut images that start a phone call or
 * open AddClothesActivity. onCreateView fills the pager with four built-in images and starts
 * auto-scroll, then getBanner posts a BannerRequest. A successful response tears down the pages,
 * dots and timer and rebuilds them as three pages, with the fetched picture on the last one.
 * initList fills imagelist; initView builds the dots and adapter from it and calls loopBanners,
 * whose timer advances the pager every 3 seconds through a handler. The timer and task fields are
 * shared by these steps and by the teardown in onDestroyView and onDestroy.
 */
package com.garteno.ypxy.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.adapter.SyPagerAdapter;
import com.garteno.ypxy.dialog.ZhiFuDetailDialog;
import com.garteno.ypxy.network.request.BannerRequest;
import com.garteno.ypxy.network.response.BannerResponse;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IndexFragment extends BaseFragment  implements View.OnClickListener{

	/**
	 * Pages handed to SyPagerAdapter: four built-in images until a banner response swaps in three,
	 * with the fetched picture on the third.
	 */
	private ArrayList<ImageView> imagelist;
	/**
	 * Indicator dots, one per view added to group: two for the four built-in pages, three after a
	 * banner arrives.
	 */
	private ArrayList<ImageView> dotslist;
	private ViewPager viewPager;
	private ViewGroup group;
	private SyPagerAdapter adapter;
	private ImageView miv_hujiao;
	private ImageView miv_yuyue;
	private View rootView;
	/**
	 * Current auto-scroll timer and task. Each initView call replaces both, so the old pair must
	 * be cancelled first or two timers would both advance the pager.
	 */
	private Timer timer = null;
	private TimerTask task = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		group = (ViewGroup) rootView.findViewById(R.id.dian_layout);
		imagelist = new ArrayList<ImageView>();
		dotslist = new ArrayList<ImageView>();
		// The built-in pages go up before the network call, so the pager has content while the
		// banner loads.
		initList(2);
		initView();
		getBanner();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		// onCreateView starts a new auto-scroll timer, so this view's one stops here.
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroyView();
		LogUtils.v("---------------------");
	}
	
	private void getBanner() {
		BannerRequest request = new BannerRequest(
				new Response.Listener<BannerResponse>() {

					@Override
					public void onResponse(BannerResponse response) {
						Utils.closeDialog();
						// A fragment whose screen has gone, recreated say, has nothing to show it on.
						if (!isAdded()) {
							return;
						}
						// Any other outcome, such as a nonzero status or no picture, leaves the
						// four built-in pages and their timer running.
						if (response != null && response.getStatus() == 0) {
							if (response.getData() != null && response.getData().getPicture() != null) {
								// initList and initView only append, so the lists and dot views
								// are emptied first; otherwise three new pages would follow the
								// four old ones.
								if (imagelist != null) {
									imagelist.clear();
								}
								if (dotslist != null) {
									dotslist.clear();
								}
								if (group != null) {
									group.removeAllViews();
								}
								// A cancelled java.util.Timer cannot be scheduled again, which is
								// why loopBanners always creates a fresh timer and task.
								if (task != null) {
									task.cancel();
								}
								if (timer != null) {
									timer.cancel();
								}
								// Three pages this time, so initView creates three dots and a new
								// adapter, which then receives the response.
								initList(3);
								initView();
								adapter.setResponse(response);
								// The fetched picture goes into the third page (index 2), the one
								// set to CENTER_CROP.
								ImageLoader.getInstance().displayImage(Constants.getNewUrl(response.getData().getPicture(), getActivity()).trim(), imagelist.get(2));
							}
						}
					}
				}, this);
		request.setSsid("no");
		// This progress dialog is closed at the start of onResponse, whatever the response holds.
		Utils.showProgressDialog(getActivity());
		WebUtils.doPost(request);
	}
	
	@Override
	public void onDestroy() {
		// Cancelling again after onDestroyView does nothing further, since both cancel calls have
		// no effect once already done.
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * For 2, adds four images that alternate two drawables; for 3, adds three different images;
	 * any other value adds nothing.
	 */
	private void initList(int num) {
		switch (num) {
		case 2:
			ImageView image1 = new ImageView(getActivity());
			image1.setBackgroundResource(R.drawable.shouyetu);
			ImageView image2 = new ImageView(getActivity());
			image2.setBackgroundResource(R.drawable.sy_2);

			ImageView image3 = new ImageView(getActivity());
			image3.setBackgroundResource(R.drawable.shouyetu);
			ImageView image4 = new ImageView(getActivity());
			image4.setBackgroundResource(R.drawable.sy_2);
			imagelist.add(image1);
			imagelist.add(image2);
			imagelist.add(image3);
			imagelist.add(image4);
			break;
		case 3:
			ImageView image11 = new ImageView(getActivity());
			image11.setBackgroundResource(R.drawable.shouyetu);
			ImageView image22 = new ImageView(getActivity());
			image22.setBackgroundResource(R.drawable.sy_2);
			ImageView image33 = new ImageView(getActivity());
			image33.setBackgroundResource(R.drawable.sy_3);
			image33.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imagelist.add(image11);
			imagelist.add(image22);
			imagelist.add(image33);
			break;
		}
	}

	private void initView() {
		// four default images share two indicator dots
		for (int i = 0; i < (imagelist.size() == 4 ? 2 : imagelist.size()); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
			dotslist.add(imageView);
			// The first dot starts focused to match the start item chosen below, whose index maps
			// to page 0.
			if (i == 0) {
				dotslist.get(i).setBackgroundResource(R.drawable.page_focused);
			} else {
				dotslist.get(i).setBackgroundResource(
						R.drawable.page_unfocused);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			group.addView(imageView, layoutParams);
		}
		viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		adapter = new SyPagerAdapter(imagelist, getActivity());
		viewPager.setAdapter(adapter);
		// With four pages this is item 400, and 400 % 4 = 0 puts the first image under the focused
		// first dot; after a banner it is 300, which is also index 0 of three.
		viewPager.setCurrentItem(imagelist.size() * 100);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Example with four pages: item 401 gives 401 % 4 = 1, and 402 gives 2, which
				// setImageBackground then folds to dot 0.
				setImageBackground(arg0 % imagelist.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// These listeners are set again on every initView call; setOnClickListener replaces the
		// old one, so a tap still triggers once.
		miv_hujiao = (ImageView) rootView.findViewById(R.id.iv_hj);
		miv_hujiao.setOnClickListener(this);

		miv_yuyue = (ImageView) rootView.findViewById(R.id.iv_yuyue);
		miv_yuyue.setOnClickListener(this);
		
		loopBanners();
	}

	/**
	 * With two dots the index is folded again, so pages 0 and 2 (same drawable) light dot 0 and
	 * pages 1 and 3 light dot 1. With three dots the index is used as is.
	 */
	private void setImageBackground(int selectItems) {
		if (dotslist.size() == 2) {
			selectItems = selectItems % 2;
		}
		for (int i = 0; i < dotslist.size(); i++) {
			if (i == selectItems) {
				dotslist.get(i).setBackgroundResource(R.drawable.page_focused);
			} else {
				dotslist.get(i).setBackgroundResource(
						R.drawable.page_unfocused);
			}
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_hj:

			ZhiFuDetailDialog dialog = new ZhiFuDetailDialog(getActivity(),
					"提示信息", "是否拨打此电话？", "取消", "确定");

			dialog.setOnVoteDialogClickListener(new ZhiFuDetailDialog.OnVoteDialogClickListener() {

				@Override
				public void confirm() {
					// ACTION_CALL places the call without the dialer's own prompt, so this dialog
					// is where the user can back out; cancle does nothing.
					Intent intent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:4000000000"));
					startActivity(intent);
				}

				@Override
				public void cancle() {
				}
			});
			dialog.show();
			break;
		case R.id.iv_yuyue:
			Intent intent2 = new Intent();
			intent2.setClass(getActivity(), AddClothesActivity.class);
			startActivity(intent2);
			break;
		}
	}
	
	/**
	 * Rebuilt by each loopBanners call; the task sends it messages from the timer thread.
	 */
	private Handler handler = null;

	@SuppressLint("HandlerLeak")
	private void loopBanners(){
		// Bound to the looper of the thread that calls loopBanners. It moves the pager forward one
		// item per message, so the view is changed on that thread and not on the timer's.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				super.handleMessage(msg);
			}
		};
		// A daemon timer, so its thread does not keep the process alive on its own.
		timer = new Timer(true);
		task = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		// First advance after 3000 ms, then one every 3000 ms until the task or timer is
		// cancelled.
		timer.schedule(task, 3000, 3000);
	}
}
