/*
 * Shows one MessageInfo from the serializable content extra. The title is the time and express
 * name joined by two spaces, followed by the date and content. Each value is made text by string
 * concatenation, so a null field prints as null. The back button calls doBackAction.
 */
package com.garteno.ypxy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.ypxy.R;
import com.garteno.ypxy.db.entities.MessageInfo;

public class MyInforXqActivity extends BaseActivity {
	private TextView textView_name;
	private TextView textView_date;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfoxq);

		MessageInfo messageInfo = (MessageInfo) getIntent()
				.getSerializableExtra("content");
		this.textView_name = (TextView) this.findViewById(R.id.express_name);
		textView_name.setText(messageInfo.getTime() + "  " + messageInfo.getExpressName()); // 标题
		textView_date = (TextView) this.findViewById(R.id.date);
		textView_date.setText(messageInfo.getDate() + ""); // 日期
		textView = (TextView) this.findViewById(R.id.content);
		textView.setText(messageInfo.getContent() + ""); // 内容

		findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				doBackAction();
			}
		});
	}
}
