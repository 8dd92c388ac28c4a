/*
 * Shows a form for a delivery address and saves it to the server, either as a new address or as an
 * edit of the AddressInfo passed in the "list" extra. The region is picked from three spinners
 * backed by fixed lists, while name, phone and street come from text fields and sex from a radio
 * group. On save the fields are checked in order (name, phone present, phone format, street), and
 * the first failure shows a dialog and stops. Otherwise an add or update request is posted behind
 * a progress dialog, and the response closes that dialog and either finishes the screen or shows
 * an error.
 */
package com.garteno.ypxy.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.ypxy.R;
import com.garteno.ypxy.app.YpxyApplication;
import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.network.model.AddressInfo;
import com.garteno.ypxy.network.request.AddAdressRequest;
import com.garteno.ypxy.network.request.UpdateAdressRequest;
import com.garteno.ypxy.network.response.AddAdressResponse;
import com.garteno.ypxy.network.response.UpdateAdressResponse;
import com.garteno.ypxy.util.Utils;
import com.garteno.ypxy.util.WebUtils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAdressActivity extends BaseActivity {
	private EditText address_ed;
	private EditText addressMobile_ed;
	private EditText addressUserName_ed;
	/**
	 * 性别
	 */
	private RadioGroup sex;
	private RadioButton nan;
	private RadioButton nv;
	private FrameLayout flBack;
	private Spinner spinner;
	private Spinner spinner1;
	private Spinner spinner2;
	/**
	 * One field reused to build each spinner's adapter; each spinner keeps the adapter it was
	 * given.
	 */
	private ArrayAdapter<CharSequence> adapterCity;
	/**
	 * Fixed choices: one province, one city and nine districts, so province and city are always
	 * the first and only entries.
	 */
	private static String[] cityInfo = new String[] { "浙江省" };
	private static String[] cityInfo1 = new String[] { "嘉兴市" };
	private static String[] cityInfo2 = new String[] { "秀洲区", "南湖区", "嘉兴经济技术开发区", "嘉兴港区", "嘉善县", "平湖市", "海宁市", "海盐县", "桐乡市" };

	private TextView textView;
	String address;
	String zone;
	String city;
	String province;
	String addressMobile;
	String addressUserName;
	/**
	 * An edited address starts with its stored value; otherwise it stays null until a radio button
	 * is checked, so the request may be sent without a sex value.
	 */
	String addressSex;
	/**
	 * Non-null means edit mode: the form is prefilled and saving sends UpdateAdressRequest for its
	 * address code instead of AddAdressRequest.
	 */
	AddressInfo addressInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addadress);
		address_ed = (EditText) findViewById(R.id.dizhied);
		addressMobile_ed = (EditText) findViewById(R.id.phoneed);
		addressUserName_ed = (EditText) findViewById(R.id.lianed);
		sex = (RadioGroup) findViewById(R.id.sexxunan);
		nan = (RadioButton) findViewById(R.id.nan);
		nv = (RadioButton) findViewById(R.id.nv);
		spinner = (Spinner) super.findViewById(R.id.sheng);
		adapterCity = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_dropdown_item, cityInfo);
		spinner.setAdapter(adapterCity);
		spinner1 = (Spinner) super.findViewById(R.id.shi);
		adapterCity = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_dropdown_item, cityInfo1);
		spinner1.setAdapter(adapterCity);
		spinner2 = (Spinner) super.findViewById(R.id.qu);
		adapterCity = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_dropdown_item, cityInfo2);
		spinner2.setAdapter(adapterCity);

		addressInfo = (AddressInfo) getIntent().getSerializableExtra("list");
		if (addressInfo != null) {
			address_ed.setText(addressInfo.getAddress() + "");
			addressMobile_ed.setText(addressInfo.getAddressMobile() + "");
			addressUserName_ed.setText(addressInfo.getAddressUserName() + "");
			// The stored district and sex stay chosen unless the user picks others.
			spinner2.setSelection(Math.max(0, Arrays.asList(cityInfo2).indexOf(addressInfo.getZone())));
			addressSex = addressInfo.getAddressSex();
			// The check-change listener is registered only below, so these calls leave addressSex
			// as just read; comparing from the literal means a null sex checks neither button.
			nan.setChecked("1".equals(addressSex));
			nv.setChecked("0".equals(addressSex));
		}
		flBack = (FrameLayout) findViewById(R.id.fl_back);
		flBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// RadioGroup中的内容改变的时候会触发此方法
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Male is sent as "1", female as "0".
				if (checkedId == nan.getId()) {// 点击男时触发的方法
					addressSex = "1";
				}
				if (checkedId == nv.getId()) {// 点击女时触发的方法
					addressSex = "0";
				}
			}
		});

		textView = (TextView) findViewById(R.id.bc);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every adapter has at least one entry, so each spinner has a selected item to
				// read.
				province = spinner.getSelectedItem().toString();
				city = spinner1.getSelectedItem().toString();
				zone = spinner2.getSelectedItem().toString();
				addressUserName = addressUserName_ed.getText().toString();
				if (TextUtils.isEmpty(addressUserName)) {
					new AlertDialog.Builder(AddAdressActivity.this).setMessage("联系人不能为空").setCancelable(false).setNegativeButton("确定", null).show();
				} else {
					addressMobile = addressMobile_ed.getText().toString();
					if (TextUtils.isEmpty(addressMobile)) {
						new AlertDialog.Builder(AddAdressActivity.this).setMessage("电话不能为空").setCancelable(false).setNegativeButton("确定", null).show();

					} else {
						// Only a format error stops the save here; the regex is in isMobileNO.
						if (isMobileNO(addressMobile) == false) {
							new AlertDialog.Builder(AddAdressActivity.this).setMessage("输入电话不正确").setCancelable(false).setNegativeButton("确定", null).show();
						} else {
							address = address_ed.getText().toString();
							if (TextUtils.isEmpty(address)) {
								new AlertDialog.Builder(AddAdressActivity.this).setMessage("输入地址不能为空").setCancelable(false).setNegativeButton("确定", null).show();
							} else {
								// With no address passed in, a new one is created; otherwise the
								// existing one is updated.
								if (addressInfo == null) {
									AddAdressRequest request = new AddAdressRequest(new Response.Listener<AddAdressResponse>() {

										@Override
										public void onResponse(AddAdressResponse response) {
											// Closes the progress dialog opened before the post,
											// whatever the response, including null.
											Utils.closeDialog();
											if (response != null) {
												// Status 0 is success and -9 asks the user to log in
												// again; any other value is reported as a failed
												// save.
												if (response.getStatus() == 0) {
													Toast.makeText(AddAdressActivity.this, "保存成功", Toast.LENGTH_LONG).show();
													finish();
												} else if (response.getStatus() == -9) {
													Utils.showLoginDialog(AddAdressActivity.this);
												} else {
													Toast.makeText(AddAdressActivity.this, "保存失败", Toast.LENGTH_LONG).show();
												}

											}
										}
									}, AddAdressActivity.this);
									request.setSsid(getSsid());
									request.setAddressMobile(addressMobile);
									request.setAddressSex(addressSex);
									request.setAddressUserName(addressUserName);
									request.setCity(city);
									request.setProvince(province);
									request.setZone(zone);
									request.setAddress(address);
									Utils.showProgressDialog(AddAdressActivity.this);
									WebUtils.doPost(request);
								} else {
									UpdateAdressRequest request = new UpdateAdressRequest(new Response.Listener<UpdateAdressResponse>() {

										@Override
										public void onResponse(UpdateAdressResponse response) {
											Utils.closeDialog();
											// Here only status 0 counts as success; a null
											// response or any other status, including -9, shows
											// the failure toast.
											if (response != null && response.getStatus() == 0) {
												Toast.makeText(AddAdressActivity.this, "修改成功", Toast.LENGTH_LONG).show();
												finish();
											} else {
												Toast.makeText(AddAdressActivity.this, "修改失败", Toast.LENGTH_LONG).show();
											}

										}
									}, AddAdressActivity.this, addressInfo.getAddressCode());
									request.setSsid(getSsid());
									request.setAddressMobile(addressMobile);
									request.setAddressSex(addressSex);
									request.setAddressUserName(addressUserName);
									request.setCity(city);
									request.setProvince(province);
									request.setZone(zone);
									request.setAddress(address);
									Utils.showProgressDialog(AddAdressActivity.this);
									WebUtils.doPost(request);
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// An optional "(NN)" or "(NNN)" area code, or a 4-digit code followed by "-", then 11
		// digits that start with 1 and then 3 to 9. Example: "17812345678" matches and
		// "12812345678" does not.
		String telRegex = "^((\\(\\d{2,3}\\))|(\\d{4}\\-))?1[3-9]\\d{9}$";

		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		// matches() needs the whole string to fit, so "0573-13912345678" passes through the
		// 4-digit prefix, while "13912345678x" fails.
		return m.matches();
	}

	/**
	 * Returns the logged-in user's memo as the session id, or an empty string when nobody is
	 * logged in.
	 */
	private String getSsid() {
		UserInfo user = YpxyApplication.getInstance().getCurrentUser();
		return user == null ? "" : user.getMemo();
	}
}
