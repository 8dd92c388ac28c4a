/*
 * Shows the top-clothes list fetched from the server and reports its piece count and price total
 * to the host activity. Every resume or notifyData call refetches the list. On a successful
 * response, initList swaps in any locally stored record that has the same cloth code. Whenever the
 * adapter signals a change, setTotal reloads every stored ClothesModel row into mList and sums the
 * type "1" rows.
 */
package com.garteno.ypxy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.adapter.ClothesAdapter;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.network.request.TopClothesRequest;
import com.garteno.ypxy.network.response.TopClothesResponse;
import com.garteno.ypxy.util.ConstZl;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 上装Fragment
 */
public class TopClothesFragment extends BaseFragment
{
  private ListView mListView;
  private ClothesAdapter mAdapter;
  private List<ClothesModel> mList=new ArrayList<ClothesModel>();
  private LayoutInflater inflater;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    this.inflater=inflater;
    // Inflated with a null parent, so the ListView itself is the fragment's root view.
    mListView= (ListView) inflater.inflate(R.layout.fragment_listview,null);
    mAdapter=new ClothesAdapter(mList,getActivity());
    // Edits made inside the adapter recompute the totals through this callback.
    mAdapter.setOnChangeListener(new ClothesAdapter.onChangeListener() {
      @Override
      public void onChange() {
        setTotal();
      }
    });
    mListView.setAdapter(mAdapter);

    return mListView;
  }

  @Override
  public void onResume() {
    super.onResume();
    getList();
  }

  @Override
  public void notifyData() {
    getList();
  }

  /**
   * Shows a progress dialog and posts the request, and the response closes the dialog. Only status
   * 0 refreshes the list; any other status, or a null response, leaves the current list in place.
   * The fragment itself is passed as the request's second listener.
   */
  public void getList(){
    TopClothesRequest request = new TopClothesRequest(new Response.Listener<TopClothesResponse>() {
      @Override
      public void onResponse(TopClothesResponse response) {
        Utils.closeDialog();
        if (response!=null && response.getStatus() == 0) {
          initList(response.getInfo());
        }
      }
    }, this);
    Utils.showProgressDialog(this.getActivity());
    WebUtils.doPost(request);
  }

  /**
   * Replaces mList with the server list, then overwrites each entry with the database record whose
   * id equals its cloth code, so locally saved values win over server values. Entries with no
   * stored record keep the server copy.
   */
  private void initList(ArrayList<ClothesModel> mList) {
//    更新数据在内存中
    this.mList=mList;

    for (int i = 0; i < this.mList.size(); i++) {
      ClothesModel cloth= getClothFromDB(this.mList.get(i).getClothCode());
      if(cloth!=null){
        this.mList.set(i,cloth);
      }
    }
    mAdapter.setmList(this.mList);
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Primary-key lookup that returns null when no row matches or when the query throws DbException.
   * The handle is closed in both cases.
   */
  private ClothesModel getClothFromDB(String id) {
    ClothesModel cloth = null;
    DbUtils db = DbManager.getInstance(getActivity()).getDefaultDbUtils();
    try {
      cloth = db.findById(ClothesModel.class, id);
    } catch (DbException e) {
      e.printStackTrace();
    }

    db.close();
    return cloth;
  }

  /**
   * 初始化总价
   */
  private void setTotal() {
    getListFromDb();
    double sum=0;
    int count=0;
    for (int i = 0; i < mList.size(); i++) {
      ClothesModel cloth=mList.get(i);
      // Only rows of type "1" count. For example, rows with needPrice "12.5" and "30" and clothsum
      // "2" and "1" give sum 42.5 and count 3. The sum is passed on truncated to 42.
      if(cloth.getClothType().equals("1")){
        String sumPrice = cloth.getNeedPrice();
        // An empty price adds nothing to the sum, but the row's clothsum is still counted, and
        // clothsum must be an integer string.
        if (!TextUtils.isEmpty(sumPrice)) {
          double j = Double.parseDouble(sumPrice);
          sum+=j;
        }
        count+=Integer.parseInt(cloth.getClothsum());

      }
    }
    ((AddClothesActivity) getActivity()).setTotalFee(count, (int) sum, ConstZl.ClothesType.TOP);
  }

  /**
   * Replaces mList with every stored ClothesModel row. If the query throws, mList keeps its
   * previous contents.
   */
  private void getListFromDb() {
    DbUtils db = DbManager.getInstance(getActivity()).getDefaultDbUtils();
    try {
      mList= db.findAll(ClothesModel.class);
    } catch (DbException e) {
      e.printStackTrace();
    }

    db.close();
  }
}
