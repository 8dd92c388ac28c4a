/*
 * Runs the app's main screen: a bottom bar of four tabs (home, basket, "mine", more) whose
 * fragments share the single container R.id.common. Each tab's fragment is created on first use,
 * added to the open transaction, and then shown by addFragmentToStack, which hides the previously
 * shown one and commits. Entry points (onClick, onNewIntent, switchBasketEmpty) begin a
 * transaction in mFragmentTransaction before calling the goto helpers, which add to it and rely on
 * addFragmentToStack to commit it. The basket and "mine" tabs fall back to one shared
 * NoLoginFragment, filled with different texts, when no user is logged in or the stored basket is
 * empty. A push "type" extra, at launch or on a new intent, opens MyInforListActivity.
 */
package com.garteno.ypxy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.ypxy.activity.BaseActivity;
import com.garteno.ypxy.activity.MyInforListActivity;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.HhkdActivityManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.fragment.BasketFragment;
import com.garteno.ypxy.fragment.IndexFragment;
import com.garteno.ypxy.fragment.MoreFragment;
import com.garteno.ypxy.fragment.NoLoginFragment;
import com.garteno.ypxy.fragment.UserFragment;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.network.request.CidRequest;
import com.garteno.ypxy.network.response.GidResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.StringUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;
import com.igexin.sdk.PushManager;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.index_layout)
	private RelativeLayout mindex_layout;
	@ViewInject(R.id.basket_layout)
	private RelativeLayout mbasket_layout;
	@ViewInject(R.id.more_layout)
	private RelativeLayout mmore_layout;
	@ViewInject(R.id.user_layout)
	private RelativeLayout muser_layout;

	@ViewInject(R.id.btn_index)
	private Button btnIndex;
	@ViewInject(R.id.btn_basket)
	private Button btnBasket;
	@ViewInject(R.id.btn_user)
	private Button btnUser;
	@ViewInject(R.id.btn_more)
	private Button btnMore;

	@ViewInject(R.id.txt_index)
	private TextView txtIndex;
	@ViewInject(R.id.txt_basket)
	private TextView txtBasket;
	@ViewInject(R.id.txt_user)
	private TextView txtUser;
	@ViewInject(R.id.txt_more)
	private TextView txtMore;

	/**
	 * Fragment管理器
	 */
	private FragmentTransaction mFragmentTransaction;
	/**
	 * The fragment now visible in R.id.common; addFragmentToStack hides it before showing the next
	 * one, and onResume and switchBasketEmpty test its type.
	 */
	private Fragment lastFragment;
	private IndexFragment ifragment;// 首页
	private BasketFragment bfragment;// 订单篮
	/**
	 * Its title, button and prompt texts are set again each time it is shown, so whichever use
	 * came last decides what it displays.
	 */
	private NoLoginFragment noLoginFrag;// 显示空篮。无登录两者共用一个空frag，根据需要分别赋予不同的参数
	private UserFragment ufragment;// 我的
	private MoreFragment mfragment;// 更多
	/**
	 * The highlighted tab button and label; onClick and changeTabState un-highlight these before
	 * pointing them at the new tab.
	 */
	private Button currentBtn;
	private TextView currentTxt;

	/**
	 * Time in milliseconds of the back press that last showed the exit toast; starting at 0 makes
	 * the first press always show the toast.
	 */
	private double exitTime = 0.0d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are created anew below, so saved ones are not restored beside them.
		super.onCreate(null);
		// 注册个推服务
		PushManager.getInstance().initialize(this.getApplicationContext());
		// 关闭其他Activity
		HhkdActivityManager.getInstance().popAllActivityExceptOne(this);
		// 获取推送返回
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		// A non-empty "type" extra means the launch came from a push message, so the message list
		// is started on top of this screen.
		if (StringUtils.isNotEmpty(type)) {
			Intent i = new Intent(MainActivity.this, MyInforListActivity.class);
			i.putExtra("type", type);
			startActivity(i);
		}
		// Injection must run before initListener and initBottom, which use the injected views.
		ViewUtils.inject(this);
		initListener();
		initBottom();
		// The home fragment is only added, with no hide, because the container is still empty;
		// recording it as lastFragment lets the first tab switch hide it.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		ifragment = new IndexFragment();
		transaction.add(R.id.common, ifragment);
		lastFragment = ifragment;
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back to the basket tab refreshes it; other tabs are left as they are.
		if (lastFragment instanceof BasketFragment) {
			((BasketFragment) lastFragment).notifyView();
		}
	}

	private void initBottom() {
		currentBtn = btnIndex;
		currentTxt = txtIndex;
		btnIndex.setSelected(true);
		btnBasket.setSelected(false);
		btnUser.setSelected(false);
		btnMore.setSelected(false);
		txtIndex.setTextColor(getResources().getColor(R.color.index_tab_selected));
		txtBasket.setTextColor(getResources().getColor(R.color.index_tab_unselected));
		txtUser.setTextColor(getResources().getColor(R.color.index_tab_unselected));
		txtMore.setTextColor(getResources().getColor(R.color.index_tab_unselected));
	}

	private void initListener() {
		mindex_layout.setOnClickListener(this);
		mbasket_layout.setOnClickListener(this);
		muser_layout.setOnClickListener(this);
		mmore_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Begun before the switch because the goto helpers and addFragmentToStack add to and
		// commit this same transaction.
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// 踢下原来选中的tab
		currentBtn.setSelected(false);
		currentTxt.setTextColor(getResources().getColor(R.color.index_tab_unselected));
		switch (v.getId()) {
		case R.id.index_layout:
			currentBtn = btnIndex;
			currentTxt = txtIndex;
			if (ifragment == null) {
				ifragment = new IndexFragment();
				mFragmentTransaction.add(R.id.common, ifragment);
			}
			addFragmentToStack(ifragment);
			break;
		case R.id.basket_layout:
			currentBtn = btnBasket;
			currentTxt = txtBasket;

			// Shows the basket, the empty-basket prompt or the login prompt, depending on login
			// and on whether any clothes are stored.
			gotoBasketFragment();
			break;
		case R.id.user_layout:
			currentBtn = btnUser;
			currentTxt = txtUser;
			gotoUserFragment();
			break;
		case R.id.more_layout:
			currentBtn = btnMore;
			currentTxt = txtMore;
			if (mfragment == null) {
				mfragment = new MoreFragment();
				mFragmentTransaction.add(R.id.common, mfragment);
			}
			addFragmentToStack(mfragment);
			break;
		}
		// 加载选中按钮
		currentBtn.setSelected(true);
		currentTxt.setTextColor(getResources().getColor(R.color.index_tab_selected));
	}

	@Override
	public void onNewIntent(Intent intent) {
		// "from_basket", "from_my" and "from_index" pick a tab; a missing, empty or other value
		// leaves the shown tab unchanged.
		String gotoWhich = intent.getStringExtra("key_from");
		if (gotoWhich != null && !gotoWhich.equals("")) {
			mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			if (gotoWhich.equals("from_basket")) {
				gotoBasketFragment();
			} else if (gotoWhich.equals("from_my")) {
				gotoUserFragment();
			} else if (gotoWhich.equals("from_index")) {
				gotoIndexFragment();
			}
		}
		// Makes getIntent return the new intent, so the push check below reads its "type" rather
		// than the launch intent's.
		setIntent(intent);
		// 获取推送返回
		Intent intent1 = getIntent();
		String type = intent1.getStringExtra("type");
		if (StringUtils.isNotEmpty(type)) {
			Intent i = new Intent(MainActivity.this, MyInforListActivity.class);
			i.putExtra("type", type);
			startActivity(i);
		}
	}

	@Override
	public void doBackAction() {
		// Example: a press at 10000 ms sets exitTime to 10000 and shows the toast; a press at
		// 11500 (1500 apart) exits, while one at 12500 (2500 apart) shows the toast again.
		if (System.currentTimeMillis() - exitTime > 2000) {
			exitTime = System.currentTimeMillis();
			Utils.makeToastAndShow(this, "再次按返回键退出", 2000);
		} else {
			this.finish();
			System.exit(0);
		}
	}

	private void gotoUserFragment() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		// A null user means nobody is logged in, and the shared fragment is shown with the login
		// prompt.
		if (user != null) {
			if (ufragment == null) {
				ufragment = new UserFragment();
				mFragmentTransaction.add(R.id.common, ufragment);
			}
			changeTabState(btnUser, txtUser);
			addFragmentToStack(ufragment);
		} else {
			// Added here only on first use; showNoLoginFragment checks again, so the fragment is
			// never added twice.
			if (noLoginFrag == null) {
				noLoginFrag = new NoLoginFragment();
				mFragmentTransaction.add(R.id.common, noLoginFrag);
			}
			showNoLoginFragment("我的");
			changeTabState(btnUser, txtUser);
		}
	}

	private void gotoIndexFragment() {

		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (ifragment == null) {
			ifragment = new IndexFragment();
			mFragmentTransaction.add(R.id.common, ifragment);
		}
		changeTabState(btnIndex, txtIndex);
		addFragmentToStack(ifragment);
	}

	/**
	 * Fills the shared fragment with the login prompt, titled after the tab asking for it; the
	 * caller must already have begun mFragmentTransaction.
	 */
	private void showNoLoginFragment(String title) {
		if (noLoginFrag == null) {
			noLoginFrag = new NoLoginFragment();
			mFragmentTransaction.add(R.id.common, noLoginFrag);
		}
		noLoginFrag.setTitle(title);
		noLoginFrag.setBtnText("立即登录");
		noLoginFrag.setPromptText("您还没有登录\n依仆洗衣~");
		addFragmentToStack(noLoginFrag);
	}

	/**
	 * 向服务器传cid
	 */
	public void postCid(String cid) {
		CidRequest request = new CidRequest(new Response.Listener<GidResponse>() {
			@Override
			public void onResponse(GidResponse response) {
				if (response != null) {
					response.getStatus();
				}
			}
		}, this);
		// Dereferences the current user directly, so this must only be called while someone is
		// logged in.
		request.setSsid(YpxyApplication.getInstance().getCurrentUser().getMemo());
		request.setClientId(cid);
		WebUtils.doPost(request);
	}

	private void gotoBasketFragment() {
		ClothesModel cloth = null;
		DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
		try {
			// A DbException is swallowed, leaving cloth null, so a failed read is treated as an
			// empty basket.
			cloth = db.findFirst(ClothesModel.class);
		} catch (DbException e) {
		}
		// Closed right after the single query, before any branch, so no path leaves it open.
		db.close();
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		if (user != null) {
			if (cloth == null) {
				gotoBasketEmptyFragment();
			} else {
				if (bfragment == null) {
					bfragment = new BasketFragment();
					mFragmentTransaction.add(R.id.common, bfragment);
				}
				changeTabState(btnBasket, txtBasket);
				addFragmentToStack(bfragment);
			}
		} else {
			showNoLoginFragment("洗衣篮");
			changeTabState(btnBasket, txtBasket);
		}
	}

	/**
	 * Public entry that swaps the shown basket for the empty prompt; it does nothing when another
	 * tab is showing, and begins its own transaction because gotoBasketEmptyFragment needs one
	 * open.
	 */
	public void switchBasketEmpty() {
		if (lastFragment instanceof BasketFragment) {
			mFragmentTransaction = getSupportFragmentManager().beginTransaction();
			gotoBasketEmptyFragment();
		}
	}

	/**
	 * Reuses the shared fragment with basket texts and a button inviting a new order.
	 */
	private void gotoBasketEmptyFragment() {
		if (noLoginFrag == null) {
			noLoginFrag = new NoLoginFragment();
			mFragmentTransaction.add(R.id.common, noLoginFrag);
		}
		noLoginFrag.setTitle("洗衣篮");
		noLoginFrag.setBtnText("去下洗衣单");
		noLoginFrag.setPromptText("洗衣篮还空着呢~");
		changeTabState(btnBasket, txtBasket);
		addFragmentToStack(noLoginFrag);
	}

	/**
	 * Moves the highlight from the current tab to the given one and records it as current.
	 */
	private void changeTabState(Button btn, TextView txt) {
		// 踢下原来选中的tab
		currentBtn.setSelected(false);
		currentTxt.setTextColor(getResources().getColor(R.color.index_tab_unselected));
		currentBtn = btn;
		currentTxt = txt;
		// 加载选中按钮
		currentBtn.setSelected(true);
		currentTxt.setTextColor(getResources().getColor(R.color.index_tab_selected));
	}

	// 入栈
	private void addFragmentToStack(Fragment fragment) {
		// On the first call there is nothing to hide, so the fragment already added to the
		// transaction becomes visible just by the commit; addToBackStack is not called.
		if (lastFragment != null) {
			mFragmentTransaction.hide(lastFragment);
			mFragmentTransaction.show(fragment);
		}
		lastFragment = fragment;
		// Commits even after the activity state is saved, for example when onNewIntent arrives
		// while paused; such a change can be lost if the activity is later restored.
		mFragmentTransaction.commitAllowingStateLoss();
	}
}
