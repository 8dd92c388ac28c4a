/*
 * Builds one list row per card model: getView inflates a row layout, takes the model at that
 * position and fills five text views with its banner code, end time, status and the card amount,
 * which is shown twice. The list given to the constructor is held by reference and read on every
 * call, so it must be non-null, and changes to it appear only after the list redraws.
 */
package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.network.model.MyYouHuiModel;

import java.util.List;

public class MyHuiYuanAdapte extends BaseAdapter {
	
	private List<MyYouHuiModel> mData;
	private Context context;

	
	public MyHuiYuanAdapte(Context context, List<MyYouHuiModel> mData) {
		this.context = context;
		this.mData = mData;
		
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is not reused, so each bind pays
		// the full inflate and lookup cost.
		View view = View.inflate(context, R.layout.activity_myhuiyuan, null);
		// 获取当前position代表的数据
		MyYouHuiModel myh = mData.get(position);
		
		TextView txt_nickname = (TextView) view
				.findViewById(R.id.huiyuankahao1);
	
	
	
		TextView txt_mhmoney=(TextView) view
				.findViewById(R.id.hymoney);
		
		TextView txt_dizhi=(TextView) view
				.findViewById(R.id.dizhi);
		TextView txt_description = (TextView) view
				.findViewById(R.id.rq);
		
		TextView txt_syzt = (TextView) view
				.findViewById(R.id.ysy);
		
		
		txt_nickname.setText(myh.getBannerCode());
		// Every "T" in the end time becomes a space, so a date and a time joined by "T" are shown
		// separated by a space.
		txt_description.setText(myh.getEndTime().replace("T", " "));
		txt_syzt.setText(myh.getStatus());
		
		// Only a fraction of zeros is removed, so "50.0" shows as "50元" and "10.05" stays.
		txt_mhmoney.setText(myh.getBannerCardMoney().replaceAll("\\.0+$", "")+"元");
		txt_dizhi.setText("抵值"+myh.getBannerCardMoney().replaceAll("\\.0+$", "")+"元");

		return view;

	}

}
