/*
 * Lists clothing items of type code "4" fetched from the server, merged with rows stored locally
 * under the same clothCode. The list is refetched on each onResume and notifyData, with a progress
 * dialog shown until the response. Any change reported by the adapter triggers setTotal, which
 * reads every database row. setTotal adds quantities and needPrice for type "4" and hands them to
 * AddClothesActivity with the FAMILY type. Afterwards mList holds the database rows instead of the
 * fetched list.
 */
package com.garteno.ypxy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.adapter.ClothesAdapter;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.network.request.FamilyRequest;
import com.garteno.ypxy.network.response.TopClothesResponse;
import com.garteno.ypxy.util.ConstZl;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

public class FamilyFragment extends BaseFragment {

	private ListView mListView;
	/**
	 * Empty at first so the adapter exists before any response.
	 */
	private List<ClothesModel> mList = new ArrayList<ClothesModel>();
	private ClothesAdapter mAdapter;
	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
		// No parent is given; the returned ListView is the whole fragment view.
		mListView = (ListView) inflater.inflate(R.layout.fragment_listview,
				null);
		mAdapter = new ClothesAdapter(mList, getActivity());
		mAdapter.setOnChangeListener(new ClothesAdapter.onChangeListener() {

			@Override
			public void onChange() {
				setTotal();
			}
		});
		mListView.setAdapter(mAdapter);
		return mListView;
	}

	@Override
	public void onResume() {
		super.onResume();
		getList();
	}

	public void notifyData() {
		getList();
	};

	/**
	 * 请求网络获取家纺清单
	 */
	public void getList() {
		// The response closes the dialog whatever its status. Only status 0 replaces the list, and
		// this fragment is the second listener argument.
		FamilyRequest request = new FamilyRequest(
				new Response.Listener<TopClothesResponse>() {

					@Override
					public void onResponse(TopClothesResponse response) {
						Utils.closeDialog();
						if (response != null) {
							if (response.getStatus() == 0) {
								initList(response.getInfo());
							}
						}

					}

				}, this);
		Utils.showProgressDialog(getActivity());
		WebUtils.doPost(request);
	}

	/**
	 * A stored row with the same clothCode replaces the fetched item, keeping the quantity chosen
	 * earlier.
	 */
	private void initList(ArrayList<ClothesModel> data) {
		mList = data;
		for (int i = 0; i < mList.size(); i++) {
			ClothesModel model = getClothFromDB(mList.get(i).getClothCode());
			if (model != null) {
				mList.set(i, model);
			}
		}
		mAdapter.setmList(mList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Null means there is no stored row for this clothCode, or the lookup threw.
	 */
	private ClothesModel getClothFromDB(String id) {
		ClothesModel cloth = null;
		DbUtils db = DbManager.getInstance(getActivity())
				.getDefaultDbUtils();
		try {
			cloth = db.findById(ClothesModel.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
		return cloth;
	}

	/**
	 * 设置数量和总价
	 */
	private void setTotal() {
		// Reads all stored rows, so the totals include type-4 rows beyond those currently shown.
		getListFromDb();
		double sum = 0;
		int count = 0;
		for (int i = 0; i < mList.size(); i++) {
			ClothesModel cloth = mList.get(i);
			if (cloth.getClothType().equals("4")) {
				String sumPrice = cloth.getNeedPrice();
				if (!TextUtils.isEmpty(sumPrice)) {
					// For example, needPrice "30" with quantity 3 plus an unpriced row of quantity
					// 2 gives sum 30 and count 5. The sum is truncated to int when reported.
					double value = Double.parseDouble(sumPrice);
					sum += value;
				}
				count += Integer.parseInt(cloth.getClothsum());
			}

		}
		((AddClothesActivity) getActivity()).setTotalFee(count, (int) sum,
				ConstZl.ClothesType.FAMILY);
	}

	/**
	 * Replaces mList with every stored row, keeping the old list if the query throws.
	 */
	private void getListFromDb() {
		DbUtils db = DbManager.getInstance(getActivity())
				.getDefaultDbUtils();
		try {
			mList = db.findAll(ClothesModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

}
