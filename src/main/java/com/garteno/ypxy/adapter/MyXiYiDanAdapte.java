/*
 * Turns each MyXiYiDanModel into a freshly inflated row, copying its image resource, bill id,
 * start time, cloth sum and state text into the row's views. The same model's getState1 also
 * decides whether the view with id shanchu is shown for that row.
 */
package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.network.model.MyXiYiDanModel;

import java.util.List;

public class MyXiYiDanAdapte extends BaseAdapter {
	
	private List<MyXiYiDanModel> mData;
	private Context context;

	
	public MyXiYiDanAdapte(Context context, List<MyXiYiDanModel> mData) {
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

		View view = View.inflate(context, R.layout.activity_myxiyidan, null);
		// 获取当前position代表的数据
		MyXiYiDanModel mxyd = mData.get(position);
		
		ImageView touxiang=(ImageView) view
				.findViewById(R.id.tou);
		TextView txt_nickname = (TextView) view
				.findViewById(R.id.bh1);
	
	
		
		TextView txt_description = (TextView) view
				.findViewById(R.id.sj);
		

		
		TextView jnum=(TextView) view
				.findViewById(R.id.jnum);
		
		
		TextView zf= (TextView) view
				.findViewById(R.id.shanchu);
		
		
		
		TextView zfzt= (TextView) view
				.findViewById(R.id.wzf);
		
		// getTou is used as a drawable resource id, not as a URL or bitmap.
		touxiang.setImageResource(mxyd.getTou());
		txt_nickname.setText(mxyd.getBillId());
		txt_description.setText(mxyd.getBillStartTime());
		jnum.setText(mxyd.getBillSumCloth());
		// The int from getState1 goes straight to setVisibility, so it has to be View.VISIBLE,
		// View.INVISIBLE or View.GONE.
		zf.setVisibility(mxyd.getState1());
		zfzt.setText(mxyd.getState());

		return view;

	}

}
