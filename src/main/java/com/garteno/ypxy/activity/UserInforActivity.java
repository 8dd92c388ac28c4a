/*
 * Shows the user's masked mobile number, account name, level and first saved address, and links to
 * the address, password and login screens. On each resume, getDate reads the stored UserInfo and
 * AddressInfo rows. When a UserInfo row exists, the screen is filled from the database alone.
 * Otherwise a UesrInfoRequest is posted with the current user's memo as its ssid, and the response
 * fills the same views. The views are bound once in onCreate, so every later step relies on
 * getView having run first.
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.db.sqlite.Selector;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.request.UesrInfoRequest;
import com.garteno.ypxy.network.response.UserInfoResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.List;

public class UserInforActivity extends BaseActivity {

    private TextView phone;
    private TextView zhangtxt;
    private TextView dengtxt;
    private TextView textView_address;
    private String userLevel;
    private RelativeLayout rinearLayout_update, raddress;
    private Button btn_tc;
    private String accountNam;
    private FrameLayout flBack;
    private String mobile;
    private static final String TAG = "UserInforActivity";
    /**
     * user is assigned only from a successful server response and is what UpdateMiMaActivity
     * receives; teuser is the row read from the local database on each resume.
     */
    UserInfo user, teuser;
    /**
     * Saved addresses from the local database; only the first element is shown, and it is null if
     * the query threw.
     */
    List<AddressInfo> adress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uesrinfor);
        getView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDate();
        raddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserInforActivity.this, AdressActive.class);
                startActivity(intent);
            }
        });
        rinearLayout_update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Passes the user field as the "user" extra; it stays null unless the server path
                // in getDate has completed.
                bundle.putSerializable("user", user);
                intent.putExtras(bundle);
                intent.setClass(UserInforActivity.this, UpdateMiMaActivity.class);
                startActivity(intent);
            }
        });
        btn_tc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setCancelable(false) keeps back presses and outside taps from dismissing the
                // prompt. The negative button has no listener and only dismisses it.
                new AlertDialog.Builder(UserInforActivity.this).setMessage("确定退出登录？").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Intent intent = new Intent();
                                intent.setClass(UserInforActivity.this, LoginActivity.class);
                                // The "from_my" extra marks where LoginActivity was opened from;
                                // finish() then drops this screen from the back stack.
                                intent.putExtra("key_from", "from_my");
                                startActivity(intent);
                                finish();
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });

        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doBackAction();
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById looks up ids in the inflated
     * activity_uesrinfor layout.
     */
    private void getView() {
        phone = (TextView) findViewById(R.id.phone);
        zhangtxt = (TextView) findViewById(R.id.zhangtxt);
        dengtxt = (TextView) findViewById(R.id.dengtxt);
        textView_address = (TextView) findViewById(R.id.adresstxt);
        rinearLayout_update = (RelativeLayout) findViewById(R.id.passd);
        raddress = (RelativeLayout) findViewById(R.id.changadress);
        btn_tc = (Button) findViewById(R.id.btn);
        flBack = (FrameLayout) findViewById(R.id.fl_back);
    }

    private void getDate() {
        teuser = getList();
        adress = getListA();
        // Cached-user path: no network request is made. The masking below keeps the first three
        // characters and everything from the eighth, so "13812345678" becomes "138****5678". A
        // mobile shorter than seven characters throws StringIndexOutOfBoundsException.
        if (teuser != null) {
            // mask the middle digits of the mobile number
            String mobile = teuser.getMobile().substring(0, 3) + "****"
                    + teuser.getMobile().substring(7);
            phone.setText(mobile);
            zhangtxt.setText(teuser.getAccountName());
            dengtxt.setText(teuser.getUserLevel());
            if (adress != null && adress.size() > 0) {
                // Joins province, city, zone and street with no separators, taken from the first
                // saved address only.
                textView_address.setText(adress.get(0).getProvince()
                        + adress.get(0).getCity() + (adress.get(0).getZone())
                        + adress.get(0).getAddress());
            } else {
                textView_address.setText("");
            }

        } else {
            // No cached user: fetch from the server. The progress dialog shown below is closed as
            // the first step of onResponse.
            UesrInfoRequest request = new UesrInfoRequest(
                    new Response.Listener<UserInfoResponse>() {

                        @Override
                        public void onResponse(UserInfoResponse response) {
                            Utils.closeDialog();
                            // Status 0 means success. Any other status shows the server's content
                            // text, and a null response shows a fixed failure message. On success
                            // the address line is cleared rather than filled.
                            if (response != null && response.getStatus() == 0) {
                                user = response.getData();
                                accountNam = response.getData().getAccountName();
                                Log.d(TAG, "score:" + accountNam);
                                userLevel = response.getData().getUserLevel();
                                Log.d(TAG, "percent:" + userLevel);
                                String mobile = response.getData().getMobile()
                                        .substring(0, 3)
                                        + "****"
                                        + response.getData().getMobile()
                                                .substring(7);
                                phone.setText(mobile);
                                zhangtxt.setText(response.getData()
                                        .getAccountName());
                                dengtxt.setText(response.getData()
                                        .getUserLevel());
                                textView_address.setText("");
                            } else {
                                Utils.makeToastAndShow(UserInforActivity.this,
                                        response == null ? "获取用户信息失败"
                                                : response.getContent(),
                                        Toast.LENGTH_SHORT);
                            }
                        }
                    }, this);
            // The ssid is set before doPost so the request carries the current user's memo, or an
            // empty string when the application holds no user.
            request.setSsid(getSsid());
            Utils.showProgressDialog(this);
            WebUtils.doPost(request);
        }
    }

    /**
     * Returns the first UserInfo row from the default database, or null if the query throws
     * DbException, which is only logged.
     */
    private UserInfo getList() {
        UserInfo list = null;
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            list = db.findFirst(Selector.from(UserInfo.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same pattern as getList, for every AddressInfo row; a DbException yields null, which getDate
     * treats like an empty list.
     */
    private List<AddressInfo> getListA() {
        List<AddressInfo> list = null;
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            list = db.findAll(AddressInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Source of the request ssid: the current user's memo from the application, or "" when no user
     * is set.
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
