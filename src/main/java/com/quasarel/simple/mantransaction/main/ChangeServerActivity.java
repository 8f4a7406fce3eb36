/*
 * Lets the user pick which backend server URL the app uses from a fixed list of environments in
 * Config. initServerList fills serverList and listData in the same loop, so one list position
 * indexes both. Choosing an entry stores it in Config.SERVER_URL and under the settings key
 * "prefs_str_urlforeing", then opens the login screen. Back, from either the button or the key,
 * also goes to login without changing the server.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.ChangeServerAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class ChangeServerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	ListView list_view;
	ChangeServerAdapter listAdapter;
	List<String> listData;
	List<ServerItem> serverList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_server);
		initActionBar();
		
		
		
		list_view = (ListView) findViewById(R.id.listview);
		serverList = new ArrayList<ServerItem>();
		listData = new ArrayList<String>();
		
		listAdapter = new ChangeServerAdapter(this, listData);
		list_view.setAdapter(listAdapter);
		list_view.setOnItemClickListener(this);
		
		initServerList();
	}
	
	private void initActionBar() {
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleBackKeyEvent();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("切换环境");
	}
	
	
	/**
	 * Pairs a server URL with its label, which is the environment name, a line break and then the
	 * URL itself.
	 */
	class ServerItem {
		public String url;
		public String desc;
		
		public ServerItem(String url, String desc) {
			this.url = url;
			this.desc = desc;
		}
	}
	
	private void initServerList() {
		
		
		serverList.clear();
		//海外环境
		serverList.add(new ServerItem(Config.KAIFA_URL_FOREIGN, "开发" + "\n" + Config.KAIFA_URL_FOREIGN));
		serverList.add(new ServerItem(Config.CESHI_URL_FOREIGN, "测试" + "\n" + Config.CESHI_URL_FOREIGN));
		serverList.add(new ServerItem(Config.MIRROR_URL_FOREIGN, "镜像" + "\n" + Config.MIRROR_URL_FOREIGN));
		serverList.add(new ServerItem(Config.PINGXING_URL_FOREIGN, "平行" + "\n" + Config.PINGXING_URL_FOREIGN));
		serverList.add(new ServerItem(Config.ALIYUN_URL_FOREIGN, "阿里云" + "\n" + Config.ALIYUN_URL_FOREIGN));
		serverList.add(new ServerItem(Config.ZHENGSHI_URL_FOREIGN, "正式" + "\n" + Config.ZHENGSHI_URL_FOREIGN));
		
		// Stays -1 when the current Config.SERVER_URL matches no entry, so no row is highlighted;
		// if URLs repeat, the last match wins.
		int selectedPos = -1;
		for (int i = 0; i < serverList.size(); i++) {
			if (Config.SERVER_URL.equals(serverList.get(i).url)) {
				selectedPos = i;
			}
			listData.add(serverList.get(i).desc);
		}
		listAdapter.setSelectPosition(selectedPos);
		listAdapter.notifyDataSetChanged();
	}
	
	private void handleBackKeyEvent() {
		startActivity(new Intent(this, LoginUserActivity.class));
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position = position - list_view.getHeaderViewsCount();
		// Ignores taps on header rows or positions outside the adapter's range.
		if (position < 0 || position >= listAdapter.getCount()) {
			return;
		}
		Config.SERVER_URL = serverList.get(position).url;
		// commit writes synchronously, so the choice is saved before this screen hands over to
		// login.
		settings.edit().putString("prefs_str_urlforeing", Config.SERVER_URL).commit();
		
		Intent intent = new Intent(this, LoginUserActivity.class);
		startActivity(intent);
		finish();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and sent to the login screen instead of only finishing this
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackKeyEvent();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};
	
}
