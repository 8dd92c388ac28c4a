package com.garteno.ypxy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garteno.ypxy.activity.BannerActivity;
import com.garteno.ypxy.network.response.BannerResponse;

import java.util.List;

/**
 * 首页轮播图: a pager that loops forever over the given images. Page n shows image n % size, and
 * the pager starts far from page 0 (IndexFragment starts it at size * 100).
 */
public class SyPagerAdapter extends PagerAdapter {

	/**
	 * IndexFragment loads the server's banner picture into the third image.
	 */
	private static final int SERVER_SLIDE = 2;

	private List<ImageView> mList;
	private Context context;
	private BannerResponse response;

	public SyPagerAdapter(List<ImageView> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	/**
	 * The server's banner; tapping its slide then opens BannerActivity with it.
	 */
	public void setResponse(BannerResponse response) {
		this.response = response;
		// The list must hold at least three images for this slide to exist.
		mList.get(SERVER_SLIDE).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, BannerActivity.class);
				// Reads the field at tap time, so a later setResponse changes what opens.
				intent.putExtra("bannerInfo", SyPagerAdapter.this.response.getData());
				context.startActivity(intent);
			}
		});
	}

	@Override
	public int getCount() {
		// Effectively endless; the user never reaches either end.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The list must not be empty. With 3 images, page 300 shows image 0 and page 301 shows
		// image 1.
		ImageView view = mList.get(position % mList.size());
		// With few images one image serves several nearby pages, so it may still sit in its old
		// page; a view can have only one parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		container.addView(view);
		return view;
	}

	/**
	 * Leaves the view in place: the same image may already show again on a newer page, and
	 * instantiateItem moves it when it is needed. The pager is laid out again so that such a view
	 * goes to its newer page.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.requestLayout();
	}
}
