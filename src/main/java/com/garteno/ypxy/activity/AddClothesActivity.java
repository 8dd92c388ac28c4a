/*
 * Shows the laundry basket as five category pages (top, bottom, shoe/hat, home, other) in a
 * ViewPager, each paired with a radio tab, and keeps a running item count and fee total at the
 * bottom. On creation, initTotleFee reads every saved ClothesModel row, reprices each with the
 * current user's discount, writes back changed prices and fills the per-category count and fee
 * fields. Later, setTotalFee replaces one category's pair and redraws both totals. Tab checks move
 * the pager and page swipes check the matching tab, so the two stay in step. Submitting goes to
 * order submission only when the basket is non-empty and a user is logged in; otherwise it returns
 * to MainActivity.
 */
package com.garteno.ypxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garteno.ypxy.MainActivity;
import com.garteno.ypxy.R;
import com.garteno.ypxy.adapter.AddclothAdapter;
import com.garteno.ypxy.app.DbManager;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.exception.DbException;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.util.ConstZl;
import com.garteno.ypxy.util.DbUtils;
import com.garteno.ypxy.util.LogUtils;
import com.garteno.ypxy.util.ViewUtils;
import com.garteno.ypxy.xutils.view.annotation.ContentView;
import com.garteno.ypxy.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_addclothes)
public class AddClothesActivity extends BaseActivity {

    @ViewInject(R.id.vp_clothes)
    private ViewPager vpClothes;

    @ViewInject(R.id.fl_back)
    private FrameLayout flBack;

    @ViewInject(R.id.btn_topclothes)
    private RadioButton mBtn_top;

    @ViewInject(R.id.btn_bottomclothes)
    private RadioButton mBtn_bottom;

    @ViewInject(R.id.btn_shoehat)
    private RadioButton btnShoe;

    @ViewInject(R.id.btn_family)
    private RadioButton btnFamily;

    @ViewInject(R.id.btn_other)
    private RadioButton btnOther;

    @ViewInject(R.id.zjMoney)
    private TextView mzongj;

    @ViewInject(R.id.yuyue_layout)
    private LinearLayout myuyue;

    @ViewInject(R.id.txt_sum_little)
    private TextView txtSumLittle;

    @ViewInject(R.id.img_submit)
    private ImageView imgSubmit;

    /**
     * Tab whose text is currently white; changeRbTextColor reads it before replacing it, so it
     * must be set before any tab is checked.
     */
    private RadioButton currentRb;

    private FragmentManager fragmentManager;
    private RadioGroup radioGroup;

    private AddclothAdapter clothAdapter;

    /**
     * Per-category fee and item count, one pair for each of the five ClothesType values; the
     * on-screen totals are always the sum of all five pairs.
     */
    private int topFee = 0, botFee = 0, shoeFee = 0, familyFee = 0, otherFee = 0,
            topCount = 0, botCount = 0, shoeCount = 0, familyCount = 0, otherCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        radioGroup = (RadioGroup) findViewById(R.id.btn_tab);
        fragmentManager = getSupportFragmentManager();

        initButtonEvent();
        // Runs before the first tab is checked, so the totals show the saved basket straight away.
        initTotleFee();
        // Must be set before setChecked below: checking the tab fires the RadioGroup listener,
        // which calls changeRbTextColor and dereferences currentRb.
        currentRb = mBtn_top;
        mBtn_top.setChecked(true);
        flBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doBackAction();
            }
        });
        clothAdapter = new AddclothAdapter(fragmentManager);
        vpClothes.setAdapter(clothAdapter);
        initClothAdapterListener();
    }

    @Override
    public void doBackAction() {
        // Back always goes to MainActivity with key_from "from_index" and finishes this screen,
        // instead of returning to whatever opened it.
        Intent intent = new Intent(AddClothesActivity.this, MainActivity.class);
        intent.putExtra("key_from", "from_index");
        startActivity(intent);
        finish();
    }

    /**
     * Replaces, not adds to, the stored count and fee of one category, so a caller must pass that
     * category's full totals; then both displayed sums are rebuilt from all ten fields. For
     * example, with a top fee of 40 already stored and a bottom fee of 20, calling with BOT, 3 and
     * 60 shows 100.
     */
    public void setTotalFee(int count, int fee, ConstZl.ClothesType type){

        switch (type) {
            case TOP:
                topFee = fee;
                topCount = count;
                break;
            case BOT:
                botFee = fee;
                botCount = count;
                break;
            case SHOE:
                shoeFee = fee;
                shoeCount = count;
                break;
            case FAMILY:
                familyFee = fee;
                familyCount = count;
                break;
            case OTHER:
                otherFee = fee;
                otherCount = count;
                break;

        }
        mzongj.setText(topFee + botFee + shoeFee + familyFee + otherFee + "");
        txtSumLittle.setText(topCount + botCount + shoeCount + familyCount + otherCount + "");
    }

    /**
     * Maps each tab id to a fixed page index 0 to 4, switching without animation; this order must
     * match the page order of AddclothAdapter.
     */
    private void initButtonEvent(){
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                switch (checkedId) {
                    case R.id.btn_topclothes:
                        changeRbTextColor(mBtn_top);
                        vpClothes.setCurrentItem(0,false);
                        break;
                    case R.id.btn_bottomclothes:
                        changeRbTextColor(mBtn_bottom);
                        vpClothes.setCurrentItem(1,false);
                        break;
                    case R.id.btn_shoehat:
                        changeRbTextColor(btnShoe);
                        vpClothes.setCurrentItem(2,false);
                        break;
                    case R.id.btn_family:
                        changeRbTextColor(btnFamily);
                        vpClothes.setCurrentItem(3,false);
                        break;
                    case R.id.btn_other:
                        changeRbTextColor(btnOther);
                        vpClothes.setCurrentItem(4,false);
                        break;
                    default:
                        break;
                }
            }
        });
        imgSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image submit button goes back to MainActivity with key_from "from_basket"
                // rather than to order submission.
                Intent intent = new Intent(AddClothesActivity.this, MainActivity.class);
                intent.putExtra("key_from", "from_basket");
                startActivity(intent);
                finish();
            }
        });
        myuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoSubmit();
            }
        });
    }


    /**
     * The empty check compares the shown item count with "0", so it depends on txtSumLittle having
     * been filled by initTotleFee or setTotalFee.
     */
    private void gotoSubmit() {
        if (txtSumLittle.getText().toString().equals("0")) {
            Toast.makeText(this, "请先添加衣物", Toast.LENGTH_LONG).show();
        } else {
            UserInfo user = YpxyApplication.getInstance().getCurrentUser();
            // Without a logged-in user the basket is handed back to MainActivity with key_from
            // "from_basket" instead of opening SubmitOrderActivity.
            if (user == null) {
                Intent intent = new Intent(AddClothesActivity.this, MainActivity.class);
                intent.putExtra("key_from", "from_basket");
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(AddClothesActivity.this,
                        SubmitOrderActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Sets the previous tab's text to index_tab_selected and the new tab's text to white, so at
     * most one tab is white at a time.
     */
    private void changeRbTextColor(RadioButton rb){
        currentRb.setTextColor(getResources().getColor(R.color.index_tab_selected));
        currentRb = rb;
        currentRb.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Runs once from onCreate; the fee and count fields start at zero and are only added to here,
     * so a second call would double the totals.
     */
    private void initTotleFee() {
        List<ClothesModel> list = new ArrayList<ClothesModel>();
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        // If findAll throws, the empty list from above is kept and the totals stay zero; a null
        // result is handled by the check below.
        try {
            list = db.findAll(ClothesModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        db.close();

        int countTemp, typeTemp, clothSum, zhehou;
        double originFee;

        if (list != null) {
            for (ClothesModel cloth : list) {

                // Each of these parses throws NumberFormatException on a non-numeric field, and
                // nothing here catches it, so a bad row ends onCreate with an exception.
                countTemp = Integer.parseInt(cloth.getClothsum());
                typeTemp = Integer.parseInt(cloth.getClothType());
                originFee = Double.parseDouble(cloth.getNeedPrice());
                clothSum = Integer.parseInt(cloth.getClothsum());

                //计算打折后的新价格，用于保存到数据库中
                int clothOriginPrice = (int) Double.parseDouble(cloth.getClothPrice());

                //四舍五入取整
                zhehou = clothSum * (int)(clothOriginPrice * getZhekou() + 0.5);

                cloth.setNeedPrice(zhehou + "");

                // Only rows whose stored price differs from the recomputed one are written back,
                // so an unchanged discount costs no database writes.
                if (zhehou != originFee) {
                    saveDb(cloth); // 更新db中的实际值
                }

                // Rows whose type is not 1 to 5 match no case and count toward neither total.
                switch (typeTemp) {// 类型：1上装2下装3鞋帽4家居5其他
                    case 1:
                        topCount += countTemp;
                        topFee += zhehou;
                        break;
                    case 2:
                        botCount += countTemp;
                        botFee += zhehou;
                        break;
                    case 3:
                        shoeCount += countTemp;
                        shoeFee += zhehou;
                        break;
                    case 4:
                        familyCount += countTemp;
                        familyFee += zhehou;
                        break;
                    case 5:
                        otherCount += countTemp;
                        otherFee += zhehou;
                        break;
                }
            }
        }

        // 分类中数量
        txtSumLittle.setText(topCount + botCount + shoeCount
                + familyCount + otherCount + "");
        mzongj.setText(topFee + botFee + shoeFee + familyFee + otherFee + "");
    }

    private void initClothAdapterListener() {
        // Keeps the tabs in step with swipes: setChecked fires the RadioGroup listener, which
        // recolors the tab and calls setCurrentItem on the page that is already shown, and then
        // the adapter's current fragment is told to refresh its data.
        vpClothes.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                switch (i) {
                    case 0:
                        mBtn_top.setChecked(true);
                        changeRbTextColor(mBtn_top);
                        clothAdapter.getCurrentFragment().notifyData();
                        LogUtils.v("top");
                        break;
                    case 1:
                        mBtn_bottom.setChecked(true);
                        clothAdapter.getCurrentFragment().notifyData();
                        LogUtils.v("bot");
                        break;
                    case 2:
                        btnShoe.setChecked(true);
                        clothAdapter.getCurrentFragment().notifyData();
                        LogUtils.v("shoe");
                        break;
                    case 3:
                        btnFamily.setChecked(true);
                        clothAdapter.getCurrentFragment().notifyData();
                        break;
                    case 4:
                        btnOther.setChecked(true);
                        clothAdapter.getCurrentFragment().notifyData();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }

    /**
     * Maps the user's level to a price multiplier: v1 gives 0.9, v2 gives 0.8 and v3 gives 0.7;
     * any other level, or no logged-in user, gives 1.0 with no discount.
     */
    private double getZhekou() {
        double zhekou = 1.0;
        UserInfo user = YpxyApplication.getInstance().getCurrentUser();
        if (user != null) {
            String level = user.getUserLevel();
            if (level.equals("v1")) {
                zhekou = 0.9;
            } else if (level.equals("v2")) {
                zhekou = 0.8;
            } else if (level.equals("v3")) {
                zhekou = 0.7;
            }
        }
        return zhekou;
    }

    /**
     * Opens the default database helper for this single write and closes it afterwards; a failed
     * write is only printed.
     */
    protected void saveDb(ClothesModel item) {
        DbUtils db = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            db.saveOrUpdate(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
        db.close();
    }
}
