/*
 * Lists the items of one clothes category for AddClothesActivity. Each resume or notifyData call
 * posts an OtherRequest, and a status 0 reply becomes the list shown by ClothesAdapter. Before
 * display, each server item whose cloth code matches a record in the local database is swapped for
 * that record. When the adapter reports a change, setTotal reloads every stored record and adds up
 * those of type "5". It then hands the count and price total, tagged OTHER, to the host, which
 * must be an AddClothesActivity.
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
import com.garteno.ypxy.network.request.OtherRequest;
import com.garteno.ypxy.network.response.TopClothesResponse;
import com.garteno.ypxy.util.ConstZl;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他 界面
 *
 */
public class OtherFragment extends BaseFragment  {
	private ListView mListView;
	private ClothesAdapter mAdapter;
	private List<ClothesModel> mList = new ArrayList<ClothesModel>();
	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.inflater = inflater;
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
		// Refetches on every resume, so coming back from another screen reloads the list from the
		// server.
		getList();
	}
	
	@Override
	public void notifyData() {
		getList();
	}

	public void getList() {
		OtherRequest request = new OtherRequest(
				new Response.Listener<TopClothesResponse>() {

					@Override
					public void onResponse(TopClothesResponse response) {
						Utils.closeDialog();
						// On any other status the progress dialog still closes, but the list and
						// adapter stay as they were.
						if (response != null && response.getStatus() == 0) {
							initList(response.getInfo());
						}
					}
				}, this);
		Utils.showProgressDialog(getActivity());
		WebUtils.doPost(request);
	}

	private void initList(ArrayList<ClothesModel> data) {
		mList = data;
		for (int i = 0; i < mList.size(); i++) {
			// Each item costs one database open, lookup and close; a stored match replaces the
			// server item at the same index, so the order is kept.
			ClothesModel model = getClothFromDB(mList.get(i).getClothCode());
			if (model != null) {
				mList.set(i, model);
			}
		}
		mAdapter.setmList(mList);
		mAdapter.notifyDataSetChanged();
	}
	
	private ClothesModel getClothFromDB(String id){
		ClothesModel cloth = null;
		DbUtils db = DbManager.getInstance(getActivity()).getDefaultDbUtils();
		try {
			// Gives null when nothing is stored under id or the lookup throws DbException; the
			// caller then keeps the server item.
			cloth = db.findById(ClothesModel.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
		return cloth;
	}

	
	private void setTotal() {
		// Totals come from the whole stored table, not from the rows on screen, and mList is
		// replaced by that table.
		getListFromDb();
		double sum = 0;
		int count = 0;
		for (int i = 0; i < mList.size(); i++) {
			ClothesModel cloth = mList.get(i);
			// Example: stored type "5" rows with needPrice "12.5" and "20" and clothsum "1" and
			// "2" give sum 32.5 and count 3, and the cast below passes 32. A row with an empty
			// needPrice adds to count only.
			if (cloth.getClothType().equals("5")) {
				String sumPrice = cloth.getNeedPrice();
				if (!TextUtils.isEmpty(sumPrice)) {
					double value = Double.parseDouble(sumPrice);
					sum += value;
				}
				count += Integer.parseInt(cloth.getClothsum());
			}
		}
		((AddClothesActivity) getActivity()).setTotalFee(count,(int) sum,
				ConstZl.ClothesType.OTHER);
	}
	
	private void getListFromDb(){
		DbUtils db = DbManager.getInstance(getActivity()).getDefaultDbUtils();
		try {
			// If findAll throws DbException, mList keeps its previous contents.
			mList = db.findAll(ClothesModel.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}
}
