/*
 * Shows the user's mobile, level and whole-yuan balance, with links to VipRzActivity, ZhCzActivity
 * and MyHuiYuanListActivity. Each onResume sets the layout, binds the views and posts a
 * UesrInfoRequest. A successful response updates the views, keeps the returned UserInfo in
 * userInfo and saves it to the default database. The userInfo field is what VipRzActivity later
 * receives, so it is only as current as the last response.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.request.UesrInfoRequest;
import com.garteno.ypxy.network.response.UserInfoResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

public class UserZhAcitvity extends BaseActivity {

    private LinearLayout linearLayout, linearLayout1, linearLayout2;
    private TextView tv_ZhNum, tv_Vip, tv_yue2;
    private ImageView imageView;
    /**
     * Holds the latest server record, or the application's current user after a failed response
     * other than -9; it is sent as the "userInfo" extra.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getDate() {
        UesrInfoRequest request = new UesrInfoRequest(new Response.Listener<UserInfoResponse>() {

            @Override
            public void onResponse(UserInfoResponse response) {
                Utils.closeDialog();
                // Status -9 opens the login dialog. Any other failure leaves the views unchanged
                // and falls back to the application's current user.
                if (response != null && response.getStatus() == 0) {
                    tv_ZhNum.setText(response.getData().getMobile());
                    tv_Vip.setText(response.getData().getUserLevel());
                    // Drops the fractional part by cutting at the first "."; "128.50" shows as
                    // "128 元 " and "128" as it is.
                    tv_yue2.setText(response.getData().getAccountMoney()
                                  .split("\\.")[0].toString().trim()
                            + " 元 ");
                    userInfo = response.getData();
                    // saveOrUpdate writes the returned record to the local database. A DbException
                    // is only logged, and the DbUtils handle is closed either way.
                    DbUtils db = DbManager.getInstance(UserZhAcitvity.this).getDefaultDbUtils();
                    try {
                        db.saveOrUpdate(response.getData());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    db.close();
                } else {
                    if (response != null && response.getStatus() == -9) {
                        Utils.showLoginDialog(UserZhAcitvity.this);
                    } else {
                        userInfo = YpxyApplication.getInstance().getCurrentUser();
                    }
                }
            }
        }, this);
        request.setSsid(getSsid());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Binds the views and then starts the request, so the layout must already be set.
     */
    private void initView() {
        tv_Vip = (TextView) findViewById(R.id.huiyuandengji2);
        tv_ZhNum = (TextView) findViewById(R.id.huiyuankahao1);
        tv_yue2 = (TextView) findViewById(R.id.yue2);
        getDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is set here rather than in onCreate, so the views and listeners are rebuilt
        // each time the screen comes back to the front.
        setContentView(R.layout.activity_userzh);
        initView();
        linearLayout = (LinearLayout) findViewById(R.id.huiyuan2);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserZhAcitvity.this, VipRzActivity.class);
                // userInfo may still be null if no response has arrived yet.
                intent.putExtra("userInfo", userInfo);
                startActivity(intent);
            }
        });
        linearLayout1 = (LinearLayout) findViewById(R.id.ljcz);
        linearLayout1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserZhAcitvity.this, ZhCzActivity.class);
                startActivity(intent);
            }
        });
        linearLayout2 = (LinearLayout) findViewById(R.id.youhui);
        linearLayout2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserZhAcitvity.this, MyHuiYuanListActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getDate();
    }

    /**
     * The request ssid is the current user's memo, or "" when the application holds no user.
     */
    private String getSsid() {
        UserInfo mUserInfo = YpxyApplication.getInstance().getCurrentUser();
        if (mUserInfo == null) {
            return "";
        } else {
            return mUserInfo.getMemo();
        }
    }

}
