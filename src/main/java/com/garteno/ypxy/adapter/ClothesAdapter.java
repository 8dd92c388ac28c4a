/*
 * Backs the clothes catalog list. Each row shows a ClothesModel's rounded picture, name, list
 * price truncated to whole units and discounted price; its count and minus control appear only
 * when the count is above zero. The plus and minus handlers update the model's count, list-price
 * total and discounted total, save it with saveOrUpdate and call the change listener. Reaching
 * zero hides the count controls and deletes the record, but the row stays in the list. The
 * discount factor comes from the user's level through getZhekou, and setOnChangeListener must be
 * called before any click, because the handlers call the listener without a null check.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class ClothesAdapter extends BaseAdapter {
	private List<ClothesModel> mList;
	private Context mcontext;
	private boolean IsHideArrow;
	private onChangeListener mListener;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	public void setOnChangeListener(onChangeListener Listener) {
		this.mListener = Listener;
	}

	/**
	 * Stores nothing, so the list, context, image loader and options all remain null.
	 */
	public ClothesAdapter(LayoutInflater inflater) {
		super();
	}

	public ClothesAdapter(List<ClothesModel> data, Context context) {
		super();
		this.mcontext = context;
		this.mList = data;
		// Converts the 13-unit corner radius into pixels; at density 2.0 it becomes 26 pixels.
		float density = context.getResources().getDisplayMetrics().density; 
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ywtu)
				.showImageForEmptyUri(R.drawable.ywtu) 
				.showImageOnFail(R.drawable.ywtu) 
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true) 
				.displayer(new RoundedBitmapDisplayer(Math.round((13 * density))))
				.cacheOnDisc(true) 
				.considerExifParams(true) 
				.build();
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int pos = position;
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(mcontext,
					R.layout.activity_clothes_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ClothesModel item = mList.get(pos);
		int price = 0;
		if (!TextUtils.isEmpty(item.getClothPrice())) {
			// The price is truncated before use, so "35.8" becomes 35. At level v2 the discounted
			// price is then (int)(35 × 0.8 + 0.5) = 28.
			price = (int) Double.parseDouble(item.getClothPrice());
		}
		int zhehou = (int) (price * getZhekou() + 0.5);

		mImageLoader.displayImage(item.getPicture(), holder.picture, options);
		holder.name.setText(item.getClothName());
		holder.price.setText(price + "元");
		holder.tcount.setText(item.getClothsum());
		holder.needPrice.setText(zhehou + "元");
		// Here the count must be a numeric string; null or empty text throws
		// NumberFormatException. The click handlers, by contrast, read a null count as 0.
		int clothSum = Integer.parseInt(item.getClothsum());
		  // Both branches set visibility because rows are recycled. INVISIBLE keeps the hidden
		  // views' space, so the row layout does not shift.
		  if(clothSum>0){
			  holder.jian.setVisibility(View.VISIBLE);
			  holder.jianView.setVisibility(View.VISIBLE);
			  holder.tcount.setVisibility(View.VISIBLE);
		  }else{
			  holder.jian.setVisibility(View.INVISIBLE);
			  holder.jianView.setVisibility(View.INVISIBLE);
			  holder.tcount.setVisibility(View.INVISIBLE);
		  }
		// Holds the truncated integer price, so the totals below are based on whole units.
		final double clothprice = price;
		final ViewHolder holder1 = holder;

		holder.addView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClothesModel cloth = mList.get(pos);
				int tempp = cloth.getClothsum() == null ? 0 : Integer
						.parseInt(cloth.getClothsum());
				// Going from zero to one reveals the minus control and the count that were hidden
				// at zero.
				if (tempp == 0) {
					holder1.jian.setVisibility(View.VISIBLE);
					holder1.jianView.setVisibility(View.VISIBLE);
					holder1.tcount.setVisibility(View.VISIBLE);
				}
				tempp++;
				cloth.setClothsum(tempp + "");
				holder1.tcount.setText(tempp + "");
				double totalprice = tempp * clothprice;
				cloth.setClothSumPrice(totalprice + "");
				// Example: a truncated price of 35 at level v1, with the count going to 3, gives a
				// list total of 105.0 and a needed price of 3 × 32 = 96.
				int needPrice = tempp * (int) (clothprice * getZhekou() + 0.5);
				cloth.setNeedPrice(needPrice + "");
				cloth.setClothsum(tempp + "");
				addDb(cloth);
				mListener.onChange();
			}
		});

		// The minus control is visible only while the count is above zero.
		holder.jianView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClothesModel cloth = mList.get(pos);
				int tempp = cloth.getClothsum() == null ? 0 : Integer
						.parseInt(cloth.getClothsum());
				tempp--;
				cloth.setClothsum(tempp + "");
				holder1.tcount.setText(tempp + "");
				double totalprice = tempp * clothprice;
				cloth.setClothSumPrice(totalprice + "");
				int needPrice = tempp * (int) (clothprice * getZhekou() + 0.5);
				cloth.setNeedPrice(needPrice + "");
				cloth.setClothsum(tempp + "");
				addDb(cloth);
				// At zero the record is first saved with a count of 0 and then deleted. The row
				// stays in the list, so the item can be added again.
				if (tempp == 0) {
					holder1.jian.setVisibility(View.INVISIBLE);
					holder1.jianView.setVisibility(View.INVISIBLE);
					holder1.tcount.setVisibility(View.INVISIBLE);
					delDb(cloth);
				}
				// The listener runs after the database changes, including the deletion at zero.
				mListener.onChange();
			}
		});
		return convertView;
	}

	/**
	 * Uses the same mapping as the basket list: v1 gives 0.9, v2 gives 0.8, v3 gives 0.7, and any
	 * other level or no user gives 1.
	 */
	private double getZhekou() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		double zhekou = 1;
		if (user != null) {
			String level = user.getUserLevel();
			if (level.equals("v1")) {
				zhekou = 0.9;
			} else if (level.equals("v2")) {
				zhekou = 0.8;
			} else if (level.equals("v3")) {
				zhekou = 0.7;
			}
		}
		return zhekou;
	}

	/**
	 * 加入到数据库
	 */
	protected void addDb(ClothesModel item) {
		// Opens a fresh handle per call. A DbException is printed, and the handle is still closed.
		DbUtils db = DbManager.getInstance(mcontext).getDefaultDbUtils();
		try {
			db.saveOrUpdate(item);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * 从数据库里移除 当数量为0时
	 */
	private void delDb(ClothesModel mod) {
		DbUtils db = DbManager.getInstance(mcontext).getDefaultDbUtils();
		try {
			db.delete(mod);
		} catch (DbException e) {
			e.printStackTrace();
		}
		db.close();
	}

	public List<ClothesModel> getmList() {
		return mList;
	}

	/**
	 * Does not refresh the list, so the caller must call notifyDataSetChanged.
	 */
	public void setmList(List<ClothesModel> mList) {
		this.mList = mList;
	}

	public void setIsHideArrow(boolean isHideArrow) {
		IsHideArrow = isHideArrow;
	}

	/**
	 * Caches one row's child views, found once per inflated row and kept in its tag.
	 */
	class ViewHolder {
		public ImageView picture;
		public TextView name;
		public TextView price;
		public TextView needPrice;
		public ImageView jian;
		public TextView tcount;
		public ImageView add;
		public int count;
		public View jianView, addView;

		ViewHolder(View view) {
			picture = (ImageView) view.findViewById(R.id.clothes_iv);
			name = (TextView) view.findViewById(R.id.clothes_name);
			price = (TextView) view.findViewById(R.id.clothes_price);
			needPrice = (TextView) view.findViewById(R.id.clothes_values);
			jian = (ImageView) view.findViewById(R.id.iv_jian);
			tcount = (TextView) view.findViewById(R.id.clothes_count);
			add = (ImageView) view.findViewById(R.id.iv_add);
			count = 0;
			jianView = view.findViewById(R.id.view_jian);
			addView = view.findViewById(R.id.view_add);
		}

	}

	/**
	 * Called after every count change so the host can recompute totals.
	 */
	public interface onChangeListener {
		public void onChange();
	}

}
