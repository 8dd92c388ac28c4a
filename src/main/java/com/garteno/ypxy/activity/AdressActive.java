/*
 * Lists the logged-in user's saved addresses in a sliding list, reloading them from the server on
 * every resume. A successful reply fills rangelist, stores it in the local database and hands it
 * to the adapter, which then gets a slide listener whose right-side action deletes that address on
 * the server and, after a good reply, locally. Clicking a row opens AddAdressActivity with that
 * address, and the add button opens it empty. Every request carries the session value from getSsid
 * and shows a progress dialog, which the response closes.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.AdressAdapter;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.request.AddressDelRequest;
import com.garteno.ypxy.network.request.AddressListRequest;
import com.garteno.ypxy.network.response.AddressDelResponse;
import com.garteno.ypxy.network.response.AddressListResponse;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;
import com.garteno.ypxy.view.SlideListView;
import com.garteno.ypxy.view.SlideView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdressActive extends BaseActivity {

    private TextView textView;
    /**
     * Backing list shared with the adapter and indexed by the delete and click handlers; it is
     * cleared and refilled on each resume.
     */
    private List<AddressInfo> rangelist = new ArrayList<AddressInfo>();
    private FrameLayout flBack;
    private SlideListView listView;
    private AdressAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adress);

        listView=(SlideListView)findViewById(R.id.kuang1);
        // Locks right-side sliding only, which is the side whose component the listener below
        // handles as delete.
        listView.setLockLeft(false);
        listView.setLockRight(true);
        mAdapter = new AdressAdapter(rangelist, this);
        listView.setAdapter(mAdapter);
        textView = (TextView) findViewById(R.id.tj);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AdressActive.this,AddAdressActivity.class);
                startActivity(intent);
            }
        });
        flBack = (FrameLayout) findViewById(R.id.fl_back);
        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request keeps a resumed screen from showing each address twice once
        // the reply adds them again.
        rangelist.clear();
        AddressListRequest request = new AddressListRequest(
                new Response.Listener<AddressListResponse>() {
                    @Override
                    public void onResponse(AddressListResponse response) {
                        Utils.closeDialog();
                        if (response != null) {
                            // Status 0 means success, -9 means the session needs a new login, and
                            // any other status shows the server's content text as a toast.
                            if (response.getStatus() == 0) {
                                for(int i = 0;i < response.getInfo().size();i++){
                                    AddressInfo info= response.getInfo().get(i);
                                    info.setProvince(response.getInfo().get(i).getProvince());
                                    info.setCity(response.getInfo().get(i).getCity());
                                    info.setZone(response.getInfo().get(i).getZone());
                                    info.setAddress(response.getInfo().get(i).getAddress());
                                    info.setAddressCode(response.getInfo().get(i).getAddressCode());

                                    rangelist.add(info);
                                }
                                DbUtils db = DbManager.getInstance(AdressActive.this).getDefaultDbUtils();
                                try {
                                    // The whole fetched list is written with saveOrUpdateAll, so
                                    // the local copy follows the latest server data.
                                    db.saveOrUpdateAll(rangelist); // 保存地址列表到db
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                mAdapter.addList(rangelist);
                                mAdapter.notifyDataSetChanged();
                                // The listener is set again on every successful load, replacing
                                // the previous one.
                                mAdapter.setListener(new SlideView.OnSlideListener() {

                                    @Override
                                    public void onSlide(View view, int status) {
                                    }

                                    @Override
                                    public void onClickLeftComponent(View view) {

                                    }

                                    @Override
                                    public void onClickRightComponent(View view) {
                                        // The row position comes from the tag of the clicked view
                                        // and is captured as final, so the delete reply removes
                                        // the same index it sent.
                                        final int position = (Integer) view
                                                .getTag();
                                        AddressDelRequest request=new AddressDelRequest(
                                                new Response.Listener<AddressDelResponse>() {

                                                    @Override
                                                    public void onResponse(
                                                            AddressDelResponse response) {
                                                        Utils.closeDialog();
                                                        // Local removal happens only after the server
                                                        // reports status 0, in order: the database row
                                                        // first, then the list entry, then an adapter
                                                        // refresh.
                                                        if (response != null && response.getStatus() == 0) {
                                                            Toast.makeText(AdressActive.this, "删除成功", Toast.LENGTH_LONG).show();
                                                            DbUtils db = DbManager.getInstance(AdressActive.this).getDefaultDbUtils();
                                                            try {
                                                                db.delete(rangelist.get(position)); // 删除db中的地址
                                                            } catch (DbException e) {
                                                                e.printStackTrace();
                                                            }
                                                            db.close();
                                                            rangelist.remove(position);
                                                            mAdapter.notifyDataSetChanged();
                                                        } else {
                                                            Toast.makeText(AdressActive.this, "删除失败", Toast.LENGTH_LONG).show();
                                                        }
                                                    }
                                                },AdressActive.this,rangelist.get(position).getAddressCode()+"");
                                        request.setSsid(getSsid());
                                        Utils.showProgressDialog(AdressActive.this);
                                        WebUtils.doPost(request);
                                    }

                                });

                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        Intent intent = new Intent();
                                        // The list position is shifted down by one to index
                                        // rangelist, so position i opens address i-1; the address
                                        // is passed as a Serializable extra so AddAdressActivity
                                        // gets it for editing.
                                        intent.putExtra("list",(Serializable) rangelist.get(i-1));
                                        intent.setClass(AdressActive.this,AddAdressActivity.class);
                                        startActivity(intent);
                                    }
                                });

                            } else if (response.getStatus() == -9) {
                                Utils.showLoginDialog(AdressActive.this);
                            } else {
                                Utils.makeToastAndShow(
                                        AdressActive.this,
                                        response == null ? "获取用户信息失败" : response
                                                .getContent(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, this);
        request.setSsid(getSsid());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    /**
     * Returns the current user's memo field as the session value sent with every request, and an
     * empty string when no user is logged in.
     */
    private String getSsid() {
        String ssid = "";
        UserInfo user = YpxyApplication.getInstance().getCurrentUser();
        if (user != null) {
            ssid = user.getMemo();
        }
        return ssid;
    }
}
