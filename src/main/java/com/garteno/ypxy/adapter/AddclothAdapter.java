package com.garteno.ypxy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.garteno.ypxy.fragment.BaseFragment;
import com.garteno.ypxy.fragment.BottomClothesFragment;
import com.garteno.ypxy.fragment.FamilyFragment;
import com.garteno.ypxy.fragment.OtherFragment;
import com.garteno.ypxy.fragment.ShoeHatsFragment;
import com.garteno.ypxy.fragment.TopClothesFragment;

/**
 * 添加衣物的五个分类页: 0 上装, 1 下装, 2 鞋帽, 3 家纺, 4 其他, the order of the tabs in
 * AddClothesActivity.
 */
public class AddclothAdapter extends FragmentPagerAdapter {

	private static final int PAGE_COUNT = 5;

	private BaseFragment currentFragment;

	public AddclothAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Called only for a page with no fragment yet; the FragmentManager keeps the ones it made.
	 */
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new TopClothesFragment();
		case 1:
			return new BottomClothesFragment();
		case 2:
			return new ShoeHatsFragment();
		case 3:
			return new FamilyFragment();
		// Position 4; the count is 5, so nothing higher is asked for.
		default:
			return new OtherFragment();
		}
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	/**
	 * The pager names its current page here before it reports the page as selected.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// All five page fragments must extend BaseFragment, or this cast throws.
		currentFragment = (BaseFragment) object;
	}

	/**
	 * The fragment of the page the pager shows.
	 */
	public BaseFragment getCurrentFragment() {
		// Null until the pager has set its first primary item.
		return currentFragment;
	}
}
