package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.view.SlideView;

import java.util.List;

/**
 * 地址管理: one SlideView row per address; sliding a row open shows its delete area. At most one
 * row stays open, and a delete tap goes to the listener with the row index as the view's tag.
 */
public class AdressAdapter extends BaseAdapter implements SlideView.OnSlideListener, View.OnClickListener {

	private List<AddressInfo> mList;
	private LayoutInflater inflater;
	/**
	 * The one row currently slid open, if any.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	private SlideView.OnSlideListener mListener;

	public AdressAdapter(List<AddressInfo> list, Context context) {
		this.mList = list;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list reference (the caller passes the list the adapter was built on); the
	 * caller then calls notifyDataSetChanged().
	 */
	public void addList(List<AddressInfo> list) {
		this.mList = list;
	}

	public void setListener(SlideView.OnSlideListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_adress_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddressInfo info = mList.get(position);
		// A recycled row may still be open.
		holder.slideView.setOnSlideListener(this);
		// Otherwise a reused row could show up open for a different address.
		holder.slideView.shrink();
		holder.address.setText(info.getProvince() + info.getCity() + info.getZone() + info.getAddress());
		// The row index travels on the delete area to the listener.
		holder.del.setTag(Integer.valueOf(position));
		holder.del.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Closes the row that was open when another one slides.
	 */
	@Override
	public void onSlide(View view, int status) {
		// Keeps at most one row open.
		if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}
		// the row has been slid open
		if (status == SlideView.OnSlideListener.ON) {
			// A row that closes doesn't clear this; shrinking it again later does no harm.
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

	@Override
	public void onClickLeftComponent(View view) {
		// Without a listener, clicks are dropped.
		if (mListener != null) {
			mListener.onClickLeftComponent(view);
		}
	}

	@Override
	public void onClickRightComponent(View view) {
		if (mListener != null) {
			mListener.onClickRightComponent(view);
		}
	}

	/**
	 * 删除
	 */
	@Override
	public void onClick(View v) {
		// Only the delete area is forwarded, as a right-component click; the listener reads the
		// row index from the view's tag.
		if (v.getId() == R.id.del_rl && mListener != null) {
			mListener.onClickRightComponent(v);
		}
	}

	class ViewHolder {
		SlideView slideView;
		TextView address;
		View del;

		ViewHolder(View view) {
			slideView = (SlideView) view.findViewById(R.id.slideView);
			address = (TextView) view.findViewById(R.id.adress1);
			del = view.findViewById(R.id.del_rl);
		}
	}
}
