/*
 * Shows locally stored MessageInfo rows sorted by the date column. initView reads rows whose
 * iphone column is "all", plus rows matching the current user's mobile when a user is signed in,
 * and binds them to the view_list ListView through a MyInforAdapte. Tapping a row's right
 * component deletes that message from the database and from mOtherList, then refreshes the
 * adapter. Tapping an item opens MyInforXqActivity with that message. onResume and onPause keep
 * Constants.isMessagePage true only while this screen is resumed.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.MyInforAdapte;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.MessageInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.util.Constants;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.view.SlideListView;
import com.garteno.ypxy.view.SlideView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyInforListActivity extends BaseActivity {
	// 声明数据连接列表
	public static ListView list;
	public static MyInforAdapte friendListAdapte;
	public static List<MessageInfo> mOtherList;
	private boolean isExist = false;
	@ViewInject(R.id.detail_list)
	public static SlideListView mListView;
	private com.garteno.ypxy.util.DbUtils db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfor_view_list);
		initView();

		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doBackAction();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.isMessagePage = true;
	}

	@Override
	protected void onPause() {
		Constants.isMessagePage = false;
		super.onPause();
	}

	private void initView() {
		list = (ListView) this.findViewById(R.id.view_list);
		mOtherList = new ArrayList<MessageInfo>();
		mOtherList.clear();


		// 从本地数据库读取消息
		db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			if(YpxyApplication.getInstance().getCurrentUser() == null){
				// With no signed-in user, only messages addressed to "all" are read.
				mOtherList = db.findAll(Selector.from(MessageInfo.class).where("iphone", "=", "all").orderBy("date", true));
			}else{
				mOtherList = db.findAll(Selector
						.from(MessageInfo.class).where("iphone", "=", "all").or("iphone", "=", YpxyApplication.getInstance().getCurrentUser().getMobile()).orderBy("date", true));
			}
		} catch (DbException e) {
			// If the query fails, mOtherList keeps the empty list created above, so the adapter
			// still receives a list.
			e.printStackTrace();
		}

		friendListAdapte = new MyInforAdapte(mOtherList, this);
		friendListAdapte.setListener(new SlideView.OnSlideListener() {

			@Override
			public void onSlide(View view, int status) {
				Toast.makeText(MyInforListActivity.this, "onSlide",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onClickLeftComponent(View view) {
				Toast.makeText(MyInforListActivity.this,
						"onClickLeftComponent", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onClickRightComponent(View view) {
				// The row's tag is read as its index into mOtherList. The row is deleted from the
				// database first, then removed from the list, and the adapter redraws.
				int position = (Integer) view.getTag();
				// 删除数据库
				DbUtils db = DbManager.getInstance(
						MyInforListActivity.this).getDefaultDbUtils();
				try {
					db.delete(mOtherList.get(position));
				} catch (DbException e) {
					e.printStackTrace();
				}
				mOtherList.remove(position);
				friendListAdapte.notifyDataSetChanged();

			}
		});
		list.setAdapter(friendListAdapte);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The position is reduced by one before indexing mOtherList, so position 1 opens
				// the first message.
				intent.putExtra("content", mOtherList.get(position - 1));
				intent.setClass(MyInforListActivity.this,
						MyInforXqActivity.class);
				startActivity(intent);
			}
		});
	}
}
