/*
 * Shows one row per XiYiInforCModel with its name, a discounted unit price and its count. The
 * discount factor is chosen once in the constructor from the current user's level, then each
 * getView parses the price string, multiplies it by that factor and rounds to a whole number
 * followed by "元/" and the unit.
 */
package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.network.model.XiYiInforCModel;

import java.util.List;

public class XiYiInforAdapte extends BaseAdapter {
	
	private List<XiYiInforCModel> mData;
	private Context context;
	/**
	 * Default factor, overwritten by getZhekou in the constructor.
	 */
	private double zhekou=0.9;

	
	public XiYiInforAdapte(Context context, List<XiYiInforCModel> mData) {
		this.context = context;
		this.mData = mData;
		zhekou=getZhekou();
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

		View view = View.inflate(context, R.layout.activity_xiyiinfor, null);
		// 获取当前position代表的数据
		XiYiInforCModel xyinfor = mData.get(position);
		
		
		TextView txt_nickname = (TextView) view
				.findViewById(R.id.yifuzl);
	
		
		
		TextView txt_description = (TextView) view
				.findViewById(R.id.danjia);
		
		

		
		
		TextView txt_syzt=(TextView) view
				.findViewById(R.id.number);
		
		
		txt_nickname.setText(xyinfor.getClothName());
		
		// getClothPrice must hold a numeric string, or parseDouble throws NumberFormatException.
		double price=Double.parseDouble(xyinfor.getClothPrice());
		// Adding 0.5 before the int cast rounds half up for non-negative prices: a price of 18 at
		// factor 0.7 gives 12.6 + 0.5 = 13.1, shown as 13.
		int d=(int) (zhekou*price+0.5);
		txt_description.setText(d+"元/"+xyinfor.getClothUnit());
		txt_syzt.setText(xyinfor.getClothsum());

		return view;

	}
	/**
	 * Maps level v1, v2 and v3 to 0.9, 0.8 and 0.7; any other level, or no user, keeps 0.9. Each
	 * call reads the user from the database through getCurrentUser.
	 */
	private double getZhekou(){
		double zhekou=0.9;
		UserInfo user=YpxyApplication.getInstance().getCurrentUser();
		if(user!=null){
			String level=user.getUserLevel();
			if(level.equals("v1")){
				zhekou=0.9;
			}else if(level.equals("v2")){
				zhekou=0.8;
			}else if(level.equals("v3")){
				zhekou=0.7;
			}
		}
		return zhekou;
		
		
	}

}
