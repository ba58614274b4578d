/*
 * Lets the user pick one account from the list passed in as login_list and returns it with
 * RESULT_OK. The chosen ThirdAccountBean goes back as list_item, along with the LOGINTYPE extra
 * copied from the starting intent. Leaving without a choice keeps the default cancelled result.
 */
package com.garreno.android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreno.android.data.user.ThirdAccountBean;
import com.toucai.main.R;

import java.util.ArrayList;

import unnamed.AccountListAdapter;

/**
 * 第三方账号对应多个彩票账号时（1113）选择其一：返回 RESULT_OK 和 list_item
 */
public class ThirdLoginUI extends Activity {
	private ArrayList<ThirdAccountBean> accounts;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aicai_lottery_thirdlogin);
		// The cast is unchecked; a missing extra yields null, which is replaced by an empty list
		// so the adapter and the click handler always have a list.
		accounts = (ArrayList<ThirdAccountBean>) getIntent().getSerializableExtra("login_list");
		if (accounts == null) {
			accounts = new ArrayList<ThirdAccountBean>();
		}
		((TextView) findViewById(R.id.tv_thirdlogin_title)).setText("请选择要登录的账号");
		ListView listView = (ListView) findViewById(R.id.lv_thirdlogin);
		listView.setAdapter(new AccountListAdapter(this, accounts));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				// position indexes accounts directly, which holds because this ListView gets no
				// header rows.
				data.putExtra("list_item", accounts.get(position));
				data.putExtra("LOGINTYPE", getIntent().getStringExtra("LOGINTYPE"));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
