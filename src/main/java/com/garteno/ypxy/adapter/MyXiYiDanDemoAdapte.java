/*
 * Adapts a list of MyXiYiDanModel to rows that each sit inside a SlideView, which can be slid open
 * to reveal edit and delete parts. Rows are recycled through a ViewHolder stored in the view's
 * tag, and each bind closes the row, links the model to its SlideView and writes the position onto
 * both buttons. The adapter listens to every row's SlideView so that opening one row closes the
 * one opened before, and it forwards edit and delete clicks to an optional outer OnSlideListener
 * given in the constructor or through setListener.
 */
package com.garteno.ypxy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.network.model.MyXiYiDanModel;
import com.garteno.ypxy.view.SlideView;

import java.util.List;

public class MyXiYiDanDemoAdapte extends BaseAdapter implements
        SlideView.OnSlideListener, View.OnClickListener {

    private List<MyXiYiDanModel> mList;
    private LayoutInflater inflater;
    /**
     * The row that last reported ON; it is shrunk when a different row slides, and it is not
     * cleared when that row closes by itself.
     */
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Outer listener for edit and delete clicks; while it is null, clicks are dropped.
     */
    private SlideView.OnSlideListener mListtener;

    public MyXiYiDanDemoAdapte(List<MyXiYiDanModel> data,
            LayoutInflater inflater) {
        mList = data;
        this.inflater = inflater;
    }

    public MyXiYiDanDemoAdapte(List<MyXiYiDanModel> data, Context context) {
        mList = data;
        this.inflater = LayoutInflater.from(context);
    }

    public MyXiYiDanDemoAdapte(List<MyXiYiDanModel> data,
            LayoutInflater inflater, SlideView.OnSlideListener mListtener) {
        mList = data;
        this.inflater = inflater;
        this.mListtener = mListtener;
    }

    /**
     * Only swaps the backing list; callers must call notifyDataSetChanged afterwards for the rows
     * to redraw.
     */
    public void addList(List<MyXiYiDanModel> data) {
        this.mList = data;
    }

    @Override
    public int getCount() {

        // A null list is treated as empty, so the list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Only a new row is inflated and searched for its views; a recycled row brings its holder
        // back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_myxiyidan_list_item,
                    null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyXiYiDanModel item = mList.get(position);
        holder.slideView.setOnSlideListener(this);
        // Points the model at the SlideView currently showing it, which changes as rows are
        // recycled.
        item.setSlideView(holder.slideView);
        // A recycled view may still be slid open from the row it showed before, so it is closed
        // before new data is shown.
        holder.slideView.shrink();
        

        holder.touxiang.setImageResource(item.getTou());
		holder.txt_nickname.setText(item.getBillId());
		holder.txt_description.setText(item.getBillStartTime());
		holder.jnum.setText(item.getBillSumCloth());
		holder.zf.setVisibility(item.getState1());
		holder.zfzt.setText(item.getState());

        // The position is stored on both buttons so the outer listener can tell which row was
        // clicked; it is rewritten on every bind because a recycled view may now show another row.
        holder.del.setTag(Integer.valueOf(position));
        holder.edit.setTag(Integer.valueOf(position));
        holder.del.setOnClickListener(this);
        holder.edit.setOnClickListener(this);
        return convertView;
    }

    /**
     * Forwards to the outer listener only when one is set.
     */
    public void onClickLeftComponent(View view) {
        if (mListtener != null) {
            mListtener.onClickLeftComponent(view);
        }
    }

    public void onClickRightComponent(View view) {
        if (mListtener != null) {

            mListtener.onClickRightComponent(view);
        }

    }

    /**
     * Called by a row's SlideView when it changes state; if the remembered open row is a different
     * view, it is closed first.
     */
    public void onSlide(View view, int status) {
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // the item has been slid open
        if (status == SlideView.OnSlideListener.ON) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    class ViewHolder {
        public View edit;
        public View del;
        public SlideView slideView;
        
        public ImageView touxiang;
		public TextView txt_nickname;
		public TextView txt_description;
		public TextView jnum;
		public TextView zf;
		public TextView zfzt;

        ViewHolder(View view) {
        	edit = view.findViewById(R.id.edit_rl);
            del = view.findViewById(R.id.del_rl);
            slideView = (SlideView) view.findViewById(R.id.slideView);
            
            touxiang=(ImageView) view.findViewById(R.id.tou);
			txt_nickname = (TextView) view.findViewById(R.id.bh1);
			txt_description = (TextView) view.findViewById(R.id.sj);
			jnum=(TextView) view.findViewById(R.id.jnum);
			zf= (TextView) view.findViewById(R.id.shanchu);
			zfzt= (TextView) view.findViewById(R.id.wzf);
			
        }

    }

    public void setListener(SlideView.OnSlideListener mListtener) {
        this.mListtener = mListtener;
    }	

    @Override
    public void onClick(View v) {

        // edit_rl goes to the outer listener's left-component callback and del_rl to its
        // right-component callback; any other id is ignored.
        switch (v.getId()) {
            case R.id.edit_rl:
                if (mListtener != null) {
                    mListtener.onClickLeftComponent(v);

                }
                break;
            case R.id.del_rl:
                if (mListtener != null) {

                    mListtener.onClickRightComponent(v);
                }
                break;

        }
    }

}
