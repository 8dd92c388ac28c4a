package com.garteno.ypxy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.activity.AddClothesActivity;
import com.garteno.ypxy.activity.LoginActivity;

/**
 * The empty tab MainActivity shows for "我的" or "洗衣篮" when nobody is logged in (button 立即登录,
 * which logs in and comes back to that tab), and for an empty basket (button 去下洗衣单, which opens
 * AddClothesActivity). The texts may be set before the view exists; they are kept and shown then.
 */
public class NoLoginFragment extends Fragment implements View.OnClickListener {

	private static final String TO_ADD_CLOTHES = "去下洗衣单";
	private static final String TITLE_MY = "我的";

	private String title;
	private String btnText;
	private String promptText;

	private TextView txtTitle;
	private TextView txtPrompt;
	private Button btn;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_no_login, container, false);
		txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
		txtPrompt = (TextView) rootView.findViewById(R.id.txt1);
		btn = (Button) rootView.findViewById(R.id.btn);
		btn.setOnClickListener(this);
		// Texts set before the view existed are applied here.
		txtTitle.setText(title);
		txtPrompt.setText(promptText);
		btn.setText(btnText);
		return rootView;
	}

	public void setTitle(String title) {
		this.title = title;
		// Before onCreateView the field only keeps the text for later.
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}

	public void setBtnText(String btnText) {
		this.btnText = btnText;
		if (btn != null) {
			btn.setText(btnText);
		}
	}

	public void setPromptText(String promptText) {
		this.promptText = promptText;
		if (txtPrompt != null) {
			txtPrompt.setText(promptText);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The button text picks the action, so callers must pass exactly TO_ADD_CLOTHES for the
		// basket case.
		if (TO_ADD_CLOTHES.equals(btnText)) {
			intent = new Intent(getActivity(), AddClothesActivity.class);
		} else {
			// 立即登录: after the login MainActivity opens the tab this came from.
			intent = new Intent(getActivity(), LoginActivity.class);
			// Only the title 我的 counts as coming from 我的; any other title returns to the basket
			// tab.
			intent.putExtra("key_from", TITLE_MY.equals(title) ? "from_my" : "from_basket");
		}
		startActivity(intent);
	}
}
