/*
 * Feeds a ListView with one row per AddressInfo, joining province, city, zone and street into one
 * text. The list can be swapped through setList, and a null list counts as no rows.
 */
package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.network.model.AddressInfo;

import java.util.List;

/**
 * 选择取衣地址: one plain row per address, showing the whole address.
 */
public class AddressAdapter extends BaseAdapter {

	private List<AddressInfo> mList;
	private Context context;

	public AddressAdapter(List<AddressInfo> list, Context context) {
		this.mList = list;
		this.context = context;
	}

	/**
	 * Replaces the list; the caller then calls notifyDataSetChanged().
	 */
	public void setList(List<AddressInfo> list) {
		this.mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView never calls getItem or getView on it.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the ListView has no recycled view to give. A recycled row
		// keeps an earlier position's text until the line below overwrites it.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.activity_address_list_item, null);
		}
		AddressInfo info = mList.get(position);
		TextView address = (TextView) convertView.findViewById(R.id.address);
		// The four parts are joined with no separator, in the order province, city, zone, street.
		address.setText(info.getProvince() + info.getCity() + info.getZone() + info.getAddress());
		return convertView;
	}
}
