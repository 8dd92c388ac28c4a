/*
 * Shows the user's level, mobile, total used money and account balance, with a progress bar set
 * from the level and a link to ZhCzActivity. onCreate fills the views from the application's
 * current user. Each onResume then posts a UesrInfoRequest; a successful response replaces
 * userInfo, redraws through setViewData and saves the record to the local database. A -9 status
 * opens the login dialog.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class VipRzActivity extends BaseActivity {

    private LinearLayout linearLayout;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viprz);
        // initData must run before intiView, because intiView calls setViewData, which draws
        // nothing while userInfo is null.
        initData();
        intiView();
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.kuang4);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(VipRzActivity.this, ZhCzActivity.class);
                startActivity(intent);
                // Finishes after starting ZhCzActivity, so going back from there does not return
                // to this screen.
                finish();
            }
        });

    }

    private void initData() {
        userInfo = YpxyApplication.getInstance().getCurrentUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    private void getUserInfo() {
        UesrInfoRequest request = new UesrInfoRequest(new Response.Listener<UserInfoResponse>() {

            @Override
            public void onResponse(final UserInfoResponse response) {
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    userInfo = response.getData();
                    setViewData();
                    DbUtils db = DbManager.getInstance(VipRzActivity.this).getDefaultDbUtils();
                    try {
                        // A DbException is only logged; the DbUtils handle is closed either way.
                        db.saveOrUpdate(response.getData());
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    db.close();
                } else {
                    if (response != null && response.getStatus() == -9) {
                        Utils.showLoginDialog(VipRzActivity.this);
                    } else {

                        // Falls back to the application's current user; setViewData is not called
                        // on this path.
                        userInfo = YpxyApplication.getInstance().getCurrentUser();

                    }
                }
            }
        }, VipRzActivity.this);
        request.setSsid(getSsid());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Same ssid source as the other screens: the current user's memo, or "" when none is set.
     */
    private String getSsid() {
        UserInfo mUserInfo = YpxyApplication.getInstance().getCurrentUser();
        if (mUserInfo == null) {
            return "";
        } else {
            return mUserInfo.getMemo();
        }
    }

    private TextView tv_Vip, tv_ZhNum, tv_vip1, tv_vip2, tv_vip3, tv_vip4;
    private TextView txtAccountMoney;
    private ProgressBar pb_vip;

    private void intiView() {
        tv_Vip = (TextView) findViewById(R.id.huiyuandengji2);
        tv_ZhNum = (TextView) findViewById(R.id.huiyuankahao1);
        pb_vip = (ProgressBar) findViewById(R.id.vippro1);
        tv_vip1 = (TextView) findViewById(R.id.xiao);
        tv_vip2 = (TextView) findViewById(R.id.xiao1);
        tv_vip3 = (TextView) findViewById(R.id.xiao2);
        tv_vip4 = (TextView) findViewById(R.id.sumyu1);
        txtAccountMoney = (TextView) findViewById(R.id.txt_accountmoney);
        setViewData();
    }

    /**
     * Does nothing while userInfo is null. Money strings are cut at the first ".", so a total used
     * money of "350.75" shows as "￥350".
     */
    private void setViewData() {
        if (userInfo != null) {
            tv_Vip.setText(userInfo.getUserLevel());
            tv_ZhNum.setText(userInfo.getMobile());
            tv_vip4.setText("￥"
                    + userInfo.getSumUsedMoney().split("\\.")[0]);
            // Levels map to progress as v1 → 0, v2 → 50 and v3 → 100; any other level leaves the
            // bar as it was. A null level throws NullPointerException.
            if (userInfo.getUserLevel().equals("v1")) {
                pb_vip.setProgress(0);
            } else if (userInfo.getUserLevel().equals("v2")) {
                pb_vip.setProgress(50);
            } else if (userInfo.getUserLevel().equals("v3")) {
                pb_vip.setProgress(100);
            }
            String accountMoney = userInfo.getAccountMoney();
            // An empty balance shows as "￥0"; otherwise only the whole yuan show.
            if (TextUtils.isEmpty(accountMoney)) {
                accountMoney = "0";
            } else {
                accountMoney = accountMoney.split("\\.")[0];
            }
            txtAccountMoney.setText("￥" + accountMoney);
        }
    }

}
