/*
 * Shows the basket held in the local database as a swipeable list, with per-type item counts and a
 * payable total. initListView loads the rows once, computes totals and attaches the adapter.
 * Later, onResume and the adapter's change callback reload the rows through getList and recompute
 * through setTotal. setTotal also writes back any row whose stored discounted price no longer
 * matches. When the basket is empty or every count is zero, the hosting MainActivity switches to
 * its empty-basket view. The next button sends the last computed total and pay strings to
 * SubmitOrderActivity.
 */
package com.garteno.ypxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.SubmitOrderActivity;
import com.garteno.ypxy.adapter.BasketAdapter;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.view.SlideListView;

import java.util.List;

public class BasketFragment extends Fragment {

	private SlideListView mListView;
	private Button mbtn_next;
	private List<ClothesModel> mList;
	private BasketAdapter mAdapter;
	private TextView mTopSum, mBottomSum, mShoeSum, mFamilySum, mTotal,
			txtOtherSum;
	private String totalFee, payFee;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_basket, container,
				false);
		mbtn_next = (Button) rootView.findViewById(R.id.btn);

		mListView = (SlideListView) rootView.findViewById(R.id.basket_lv);
		mListView.setFootViewVisible(false);
		mListView.setLockLeft(false);
		mListView.setLockRight(true);
		mTotal = (TextView) rootView.findViewById(R.id.basket_total);

		mTopSum = (TextView) rootView.findViewById(R.id.top_count);
		mBottomSum = (TextView) rootView.findViewById(R.id.bottom_count);
		mShoeSum = (TextView) rootView.findViewById(R.id.shoehat_count);
		mFamilySum = (TextView) rootView.findViewById(R.id.family_count);
		txtOtherSum = (TextView) rootView.findViewById(R.id.qita_count);
		initListView();

		mbtn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				moveTo();
			}
		});
		return rootView;
	}

	public void onResume() {
		super.onResume();
		notifyView();
	};

	/**
	 * Rows are loaded and the totals are filled before the adapter is built, so the adapter starts
	 * with the current list.
	 */
	private void initListView() {
		getList();
		setTotal();
		mAdapter = new BasketAdapter(mList, getActivity());
		mAdapter.setOnChangeListener(new BasketAdapter.onBaskChangeListener() {

			@Override
			public void onChange() {
				getList();
				setTotal();
			}
		});
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Replaces mList with every stored ClothesModel row. If the query throws, mList keeps its
	 * previous value. Each DbUtils obtained here is closed after the query.
	 */
	private void getList() {
		DbUtils db = DbManager.getInstance(getActivity())
				.getDefaultDbUtils();
		try {
			mList = db.findAll(ClothesModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * On a null or empty list, control goes to MainActivity's empty view, and totals and adapter
	 * are left untouched. The adapter is null if this runs before initListView.
	 */
	public void notifyView() {
		getList();
		if (mList == null || mList.size() <= 0) {
			((MainActivity) getActivity()).switchBasketEmpty();
			return;
		}
		setTotal();
		if (mAdapter != null) {
			mAdapter.setmList(mList);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置数量和总价
	 */
	private void setTotal() {

		// Type codes 1 to 5 each feed one counter. Rows with any other code are counted nowhere,
		// but are still priced.
		int totalsum = 0;
		int paysum = 0;
		int topsum = 0, bottomsum = 0, shoesum = 0, familysum = 0, othersum = 0;

		for (int i = 0; i < mList.size(); i++) {
			String needPrice = mList.get(i).getNeedPrice();
			String clothType = mList.get(i).getClothType();
			String totalPrice = mList.get(i).getClothSumPrice();
			if (!TextUtils.isEmpty(clothType)) {
				switch (Integer.parseInt(clothType)) {
				case 1:
					topsum += Integer.parseInt(mList.get(i).getClothsum());
					break;
				case 2:
					bottomsum += Integer.parseInt(mList.get(i).getClothsum());
					break;
				case 3:
					shoesum += Integer.parseInt(mList.get(i).getClothsum());
					break;
				case 4:
					familysum += Integer.parseInt(mList.get(i).getClothsum());
					break;
				case 5:
					othersum += Integer.parseInt(mList.get(i).getClothsum());
					break;
				}
			}

			if (!TextUtils.isEmpty(needPrice)) {

				// The unit price is truncated first, then discounted and rounded half up. For
				// example, price "25.8", level v2, quantity 2: 25*0.8=20.0, plus 0.5 gives 20,
				// times 2 gives 40.
				int price = Integer.parseInt(mList.get(i).getClothsum())
						* (int) (((int) Double.parseDouble(mList.get(i).getClothPrice()) * getZhekou()) + 0.5);
				mList.get(i).setNeedPrice(price + "");

				// A row is only written back when the recomputed price differs, for example after
				// the user's level changes.
				if (Double.parseDouble(needPrice) != price) {
					saveDb(mList.get(i));
				}

				paysum += price;
			}

			if (!TextUtils.isEmpty(totalPrice)) {
				// The compound assignment narrows to int, so each running total is truncated. For
				// example, 10 + 3.7 becomes 13.
				totalsum += Double.parseDouble(totalPrice);
			}
		}

		setTotalFee(topsum + "", bottomsum + "", shoesum + "", familysum + "",
				othersum + "", totalsum + "", paysum + "");
		// A non-empty list can still reach the empty view when all rows have unknown types or zero
		// quantities.
		if(topsum+ bottomsum+ shoesum+ familysum+ othersum == 0){
			((MainActivity) getActivity()).switchBasketEmpty();
		}
	}

	/**
	 * Discount factor by user level: v1 0.9, v2 0.8, v3 0.7. With no user or any other level the
	 * factor is 1.
	 */
	private double getZhekou() {
		double result = 1;
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user != null) {
			String userLevel = user.getUserLevel();
			if (userLevel.equals("v1")) {
				result = 0.9;
			} else if (userLevel.equals("v2")) {
				result = 0.8;
			} else if (userLevel.equals("v3")) {
				result = 0.7;
			}

		}
		return result;
	}

	/**
	 * Only the pay amount is displayed as the total. Both strings are kept so that moveTo can
	 * forward them.
	 */
	public void setTotalFee(String top, String bottom, String ShoeHat,
			String family, String other, String total, String pay) {

		mTotal.setText(pay);
		totalFee = total;
		payFee = pay;
		mTopSum.setText(top);
		mBottomSum.setText(bottom);
		mShoeSum.setText(ShoeHat);
		mFamilySum.setText(family);
		txtOtherSum.setText(other);
	}

	/**
	 * The extras are null if setTotal has never completed.
	 */
	private void moveTo() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), SubmitOrderActivity.class);
		intent.putExtra("totalfee", totalFee);
		intent.putExtra("payfee", payFee);
		startActivity(intent);
	}

	/**
	 * Insert-or-update of one basket row. A database error is only printed, and the row stays
	 * unsaved.
	 */
	protected void saveDb(ClothesModel item) {
		DbUtils db = DbManager.getInstance(getActivity())
				.getDefaultDbUtils();
		try {

			db.saveOrUpdate(item);

		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

}
