/*
 * Backs the basket list, where each row shows a ClothesModel's picture, name, discounted unit
 * price and count inside a SlideView. Plus and minus recompute the model's count, list-price total
 * and discounted total, save it with saveOrUpdate and call the change listener. The delete button,
 * or minus reaching zero, deletes the record and removes the row. The discount comes from the
 * current user's level through getZhekou, and onSlide shrinks the previously opened row when
 * another one slides open. setOnChangeListener must be called before any button is clicked,
 * because the handlers call the listener without a null check.
 */
package com.garteno.ypxy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.view.SlideView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BasketAdapter extends BaseAdapter implements SlideView.OnSlideListener{
	private List<ClothesModel> mList;
	private Context mcontext;
	private boolean IsHideArrow;
	private onBaskChangeListener mListener;
	
	public void setOnChangeListener(onBaskChangeListener Listener){
		this.mListener=Listener;
	}
	private LayoutInflater inflater;
	/**
	 * Last row reported as slid open, so onSlide can shrink it when a different row slides.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	/**
	 * Only the inflater is set here. The list, context, image loader and options stay null;
	 * setmList can supply only the list.
	 */
	public BasketAdapter(LayoutInflater inflater) {
		super();
		this.inflater = inflater;
	}

	public BasketAdapter(List<ClothesModel> data, Context context) {
		super();
		this.mcontext = context;
		this.mList = data;
		inflater = LayoutInflater.from(context);
		// The same placeholder drawable is shown while loading, for an empty URI and on failure.
		// Images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ywtu)
		.showImageForEmptyUri(R.drawable.ywtu) 
		.showImageOnFail(R.drawable.ywtu) 
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true) 
		.cacheOnDisc(true) 
		.considerExifParams(true)  
		.build();
		mImageLoader=ImageLoader.getInstance();
		
	}

	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList==null?null:mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
 
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The handlers below capture pos at bind time. getView reattaches them on every bind, so a
		// recycled row acts on its current position.
		final int pos = position;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_basket_adapter_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ClothesModel item = mList.get(position);
		holder.slideView
		.setOnSlideListener(this);
		// Links the model to the slide view of the row it is currently bound to.
		item.setSlideView(holder.slideView);
		// reset the slide
		holder.slideView.shrink();
		
		//数据填充1(设置数据)
		mImageLoader.displayImage(item.getPicture(), holder.picture,options);
		
		holder.name.setText(item.getClothName());
		
		double price = 0.0;
		// A null or empty price counts as 0; any other text must parse as a double.
		if(!TextUtils.isEmpty(item.getClothPrice())){
			price = Double.parseDouble(item.getClothPrice());
		}
		// The discounted unit price is rounded half up. For example, price 35 at level v1 gives 35
		// × 0.9 = 31.5, and adding 0.5 then truncating gives 32.
		int zhehou =(int) (price*getZhekou()+0.5);
		
		holder.values.setText(zhehou+"元/"+item.getUnit()+"");
		holder.tcount.setText(item.getClothsum());
		
		holder.del.setTag(position);
		//删除按钮
		holder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The record is deleted from the database before the row leaves the list, and then
				// the listener is told.
				ClothesModel cloth = mList.get(pos);
				delDb(cloth);
				delItem(pos);
				mListener.onChange();
			}
		});

		final double clothprice = price;
		final ViewHolder holder1 = holder;
		holder.addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClothesModel cloth = mList.get(pos);
				// A null count counts as 0. Example with count "2", price 35 and level v1: the
				// count becomes 3, the list total 105.0 and the needed price 3 × 32 = 96, because
				// the unit price is rounded before multiplying.
				int tempp = cloth.getClothsum()==null?0:Integer.parseInt(cloth.getClothsum());
				tempp++;
				holder1.tcount.setText(tempp+"");
				cloth.setClothsum(tempp+"");
				double totalprice = tempp*clothprice;
				cloth.setClothSumPrice(totalprice+"");
				int needPrice = tempp * (int) (clothprice*getZhekou()+0.5);
				cloth.setNeedPrice(needPrice+"");
				addDb(cloth);
				mListener.onChange();
			}
		});
		
		// The new count is saved and the listener notified first. Only afterwards does a count of
		// zero delete the record and remove the row, so the listener runs while the row is still
		// in the list.
		holder.jianView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClothesModel cloth = mList.get(pos);
				int tempp = cloth.getClothsum()==null?0:Integer.parseInt(cloth.getClothsum());
				tempp--;
				holder1.tcount.setText(tempp+"");
				
				double totalprice = tempp*clothprice;
				cloth.setClothSumPrice(totalprice+"");
				
				int needPrice = tempp * (int) (clothprice*getZhekou()+0.5);
				cloth.setNeedPrice(needPrice+"");
				
				cloth.setClothsum(tempp+"");
				addDb(cloth);
				mListener.onChange();
				
				if(tempp==0){
					delDb(cloth);
					delItem(pos);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Maps the current user's level to a price factor: v1 gives 0.9, v2 gives 0.8 and v3 gives
	 * 0.7. Any other level, or no logged-in user, gives 1. The comparison is case-sensitive.
	 */
	private double getZhekou(){
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		double zhekou = 1;
		if(user!=null){
			String level = user.getUserLevel();
			if(level.equals("v1")){
				zhekou = 0.9;
			}else if(level.equals("v2")){
				zhekou = 0.8;
			}else if(level.equals("v3")){
				zhekou = 0.7;
			}
		}
		return zhekou;
	}
	
	/**
	 * 加入到数据库
	 */
	protected void addDb(ClothesModel item) {
		// A fresh database handle is opened per call and closed afterwards. This happens even when
		// the save throws a DbException, which is only printed.
		DbUtils db = DbManager.getInstance(mcontext).getDefaultDbUtils();
		try {
			db.saveOrUpdate(item);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 从数据库里移除
	 */
	private void delDb(ClothesModel mod){
		DbUtils db = DbManager.getInstance(mcontext).getDefaultDbUtils();
		try {
			db.delete(mod);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 从列表里移除
	 */
	private void delItem(int pois){
		// Removes the row by index and redraws, so each later row moves up one position and is
		// rebound with its new position.
		mList.remove(pois);
		notifyDataSetChanged();
	}

	public List<ClothesModel> getmList() {
		return mList;
	}

	public void setmList(List<ClothesModel> mList) {
		// Does not call notifyDataSetChanged, so the caller must refresh the list.
		this.mList = mList;
	}
	public void setIsHideArrow(boolean isHideArrow){
		IsHideArrow = isHideArrow;
	}
	/**
	 * Caches one row's child views, found once when the row is inflated and kept in the row's tag.
	 */
	class ViewHolder {
		public SlideView slideView;
		public ImageView picture;
		public TextView name;
		public TextView values;
		public ImageView jian;
		public TextView tcount;
		public ImageView add;
		public View del;
		public int count;
		public View jianView,addView;
		ViewHolder(View view) {
			picture = (ImageView) view.findViewById(R.id.clothes_iv);
			name = (TextView) view.findViewById(R.id.clothes_name);
			values = (TextView) view.findViewById(R.id.clothes_values);
			jian = (ImageView) view.findViewById(R.id.iv_jian);
			tcount = (TextView)view.findViewById(R.id.clothes_count);
			add = (ImageView) view.findViewById(R.id.iv_add);
			slideView = (SlideView) view.findViewById(R.id.slideView);
			del = view.findViewById(R.id.del_rl);
			count = 0;
			jianView  = view.findViewById(R.id.view_jian);
			addView = view.findViewById(R.id.view_add);
		}

		
	}

	@Override
	public void onSlide(View view, int status) {
		// Any other row still recorded as open is shrunk first. A row is recorded only when it
		// reports the ON status, and the field is not cleared when a row closes.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		
		// the item has been slid open
		if (status == SlideView.OnSlideListener.ON) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onClickLeftComponent(View view) {
	}

	@Override
	public void onClickRightComponent(View view) {
	}

	private ImageLoader mImageLoader;
	private DisplayImageOptions options;
	/**
	 * Called after each count change or deletion so the host can recompute totals.
	 */
	public interface onBaskChangeListener{
		public void onChange();
	}
}
