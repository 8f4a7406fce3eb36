/*
 * Shows the member marketing screen. On create it requests the user home data, lists the returned
 * business items in a ListLayout, and opens a tapped item's URL in WebActivity with the session
 * and store ids added. The loading dialog and empty layout appear as soon as the request is sent,
 * and handleResponseUserHome replaces them with the content or a toast when the response callback
 * runs.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.MemberOptionListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.UserHomeRequest;
import com.quasarel.simple.dataservice.response.UserHomeResponse;
import com.quasarel.simple.entity.UserHomeDataItem;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ListLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity{
	LinearLayout layout_content;
	ListLayout list_layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member);
		initActionBar();
		
		layout_content = (LinearLayout) findViewById(R.id.layout_content);
		list_layout = (ListLayout) findViewById(R.id.list_layout);
		list_layout.setOnLayoutListener(new ListLayout.OnLayoutListener() {

			@Override
			public void onCreateDividerView(ListLayout l) {
				// 添加分割线
				View view = new View(context);
				view.setBackgroundColor(Color.parseColor("#c9c9c9"));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
				params.setMargins(Tools.dp2px(context, 15), 0, 0, 0);
				l.addView(view, params);
			}

			@Override
			public void onLayoutEnded(ListLayout l) {

			}
		});
		
		list_layout.setOnItemClickListener(new ListLayout.OnItemClickListener() {

			@Override
			public void onItemClick(ListLayout listLayout, int position, View view) {
				startMemberOption((UserHomeDataItem) (listLayout.getAdapter().getItem(position)));
			}
		});
		
		performRequestUserHome();
	}
	
	private void initActionBar() {
		
		// 返回
		ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView tv_title = (TextView) findViewById(R.id.title);
		tv_title.setText("会员营销");
	}
	
	private void performRequestUserHome() {
		// 请求接口
		UserHomeRequest request = new UserHomeRequest(this);
		RequestManager.getInstance().doRequest(this, request, new ResponseListener<UserHomeResponse>() {

			@Override
			public void onResponse(UserHomeResponse response) {
				handleResponseUserHome(response);
			}
		});
		
		// Shown right after the request is queued; handleResponseUserHome dismisses the loading
		// dialog on every response, including null.
		showLoadDialog();
		showEmptyLayout();
	}
	
	private void handleResponseUserHome(UserHomeResponse response) {
		loadDialogDismiss();
		
		if (response != null) {
			
			// A ret of "0" means success; any other code shows the server's txt message, or the
			// generic network error when txt is empty.
			if ("0".equals(response.getRet())) {
				
				showContentLayout();
				
				List<UserHomeDataItem> data = new ArrayList<>();
				
				// A null business list counts as empty, which hides the content area instead of
				// setting an adapter.
				if (response.getBusiness() != null) {
					data.addAll(response.getBusiness());
				}
				
				if (data.size() > 0) {
					layout_content.setVisibility(View.VISIBLE);
					MemberOptionListAdapter adapter = new MemberOptionListAdapter(this, data);
					list_layout.setAdapter(adapter);
				} else {
					layout_content.setVisibility(View.GONE);
				}		
			} else {
				String msg = response.getTxt();
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.str_netError);
				}
				Tools.toast(context, msg);
			}
		} else {
			Tools.toast(context, getString(R.string.str_netError));
		}
	}
	
	private void startMemberOption(UserHomeDataItem dataItem){
		Intent it = new Intent(context, WebActivity.class);
		// The session id and store id saved in preferences are added as shsid and shopid
		// parameters; each falls back to an empty string when it has not been saved.
		String url = dataItem.getUrl();
		// 附加会话及门店参数
		url=Tools.genUrlWithParam(url, "shsid", Prefs.from(this).sp()
				.getString("prefs_str_sessionid", ""));
		url=Tools.genUrlWithParam(url, "shopid", Prefs.from(this).sp()
				.getString("prefs_str_storeid",""));
		it.putExtra("url", url);
		startActivity(it);
	}

}
