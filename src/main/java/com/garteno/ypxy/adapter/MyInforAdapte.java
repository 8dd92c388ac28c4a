package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.MyInforListActivity;
import com.garteno.ypxy.db.entities.MessageInfo;
import com.garteno.ypxy.view.SlideView;

import java.util.List;

/**
 * 我的消息: one SlideView row per message; sliding a row open shows its delete area, and a delete
 * tap goes to the listener with the row index as the view's tag. The rows are always those of
 * MyInforListActivity.mOtherList, because PushDemoReceiver replaces that list when a message
 * arrives and then only notifies this adapter.
 */
public class MyInforAdapte extends BaseAdapter implements SlideView.OnSlideListener, View.OnClickListener {

	private LayoutInflater inflater;
	private SlideView mLastSlideViewWithStatusOn;
	private SlideView.OnSlideListener mListener;

	/**
	 * @param list MyInforListActivity.mOtherList, which the adapter reads from there
	 */
	public MyInforAdapte(List<MessageInfo> list, Context context) {
		// The list argument is not kept; rows are always read through list().
		this.inflater = LayoutInflater.from(context);
	}

	private List<MessageInfo> list() {
		// Read on every call so that a list replaced elsewhere is seen at the next notify.
		return MyInforListActivity.mOtherList;
	}

	public void setListener(SlideView.OnSlideListener listener) {
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list() == null ? 0 : list().size();
	}

	@Override
	public Object getItem(int position) {
		return list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_myinfo_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageInfo info = list().get(position);
		// A recycled row may still be open.
		holder.slideView.setOnSlideListener(this);
		// Otherwise a reused row could show up open for a different message.
		holder.slideView.shrink();
		holder.title.setText(info.getExpressName());
		holder.date.setText(info.getDate());
		holder.content.setText(info.getContent());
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
		TextView title;
		TextView date;
		TextView content;
		View del;

		ViewHolder(View view) {
			slideView = (SlideView) view.findViewById(R.id.slideView);
			title = (TextView) view.findViewById(R.id.wenzhang);
			date = (TextView) view.findViewById(R.id.riqi);
			content = (TextView) view.findViewById(R.id.xiang);
			del = view.findViewById(R.id.del_rl);
		}
	}
}
