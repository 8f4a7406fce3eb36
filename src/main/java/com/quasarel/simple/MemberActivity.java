/*
 * Shows a list of business entries returned by a UserHomeRequest; tapping an entry opens its URL
 * in WebActivity with the session and store ids appended. onCreate registers the item-click and
 * view-create listeners on businessList before sending the request. handleUserHomeResponse then
 * installs a BusinessListAdapter, or hides businessLayout when there are no entries. Each row's
 * ListLayoutHelper tag carries its UserHomeDataItem as the attachment, and both listeners read it
 * from there.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.BusinessListAdapter;
import com.quasarel.simple.dataservice.request.UserHomeRequest;
import com.quasarel.simple.dataservice.response.UserHomeResponse;
import com.quasarel.simple.entity.UserHomeDataItem;
import com.quasarel.simple.res.IdRes;
import com.quasarel.simple.res.LayoutRes;
import com.quasarel.simple.res.StringRes;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.ResponseHandler;
import com.quasarel.simple.utils.UserSession;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ListLayoutHelper;
import com.quasarel.simple.view.OnListItemClickListener;
import com.quasarel.simple.view.OnViewCreateListener;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity extends BaseActivity {
	
	ListLayout businessList;
	LinearLayout businessLayout;

	/**
	 * Copying into a fresh list turns a null business field into an empty list, which hides the
	 * section. On failure a toast is shown and the section is left as it was.
	 */
	private void handleUserHomeResponse(UserHomeResponse response) {
		hideLoading();
		if (response != null) {
			if ("0".equals(response.getRet())) {
				showContent();
				List<UserHomeDataItem> list = new ArrayList<>();
				if (response.getBusiness() != null) {
					list.addAll(response.getBusiness());
				}
				if (list.size() > 0) {
					businessLayout.setVisibility(View.VISIBLE);
					BusinessListAdapter adapter = new BusinessListAdapter(this, list);
					businessList.setAdapter(adapter);
				} else {
					businessLayout.setVisibility(View.GONE);
				}
			} else {
				String txt = response.getTxt();
				String message = TextUtils.isEmpty(txt) ? getString(StringRes.request_failed) : txt;
				NetworkUtils.showToast(context, message);
			}
		} else {
			NetworkUtils.showToast(context, getString(StringRes.request_failed));
		}
	}

	/**
	 * Appends shsid (session id) and then shopid (store id) to the item URL; each value is an
	 * empty string when nothing is stored.
	 */
	private void openBusiness(UserHomeDataItem item) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url",
				NetworkUtils.appendUrlParam(NetworkUtils.appendUrlParam(item.getUrl(), "shsid",
				UserSession.getInstance(this).getPreferences().getString("prefs_str_sessionid", "")), "shopid",
				UserSession.getInstance(this).getPreferences().getString("prefs_str_storeid", "")));
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_member);
		
		ImageView backButton = (ImageView)findViewById(IdRes.back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		TextView titleText = (TextView)findViewById(IdRes.title_text);
		titleText.setText("会员营销");
		
		businessLayout = (LinearLayout)findViewById(IdRes.business_layout);
		
		businessList = (ListLayout)findViewById(IdRes.business_list);
		businessList.setOnListItemClickListener(new OnListItemClickListener() {
			@Override
			public void onListItemClick(ViewGroup parent, View view,
					int position) {
				// The row's data comes from the helper attachment; a row without an item is
				// ignored.
				ListLayoutHelper helper = (ListLayoutHelper)view.getTag();
				UserHomeDataItem item = (UserHomeDataItem)helper.attachment;
				
				if (item == null) return;
				
				openBusiness(item);
			}
		});
		
		businessList.setOnViewCreateListener(new OnViewCreateListener() {
			@Override
			public void onViewCreate(int viewType, int position, View view,
					ListLayoutHelper helper, ViewGroup parent) {
				
				// Any status other than "1" shows the hint; status "1", or a missing item, shows
				// the icon if the row has one. Views are only ever made visible here, so otherwise
				// the layout's defaults apply.
				Object attachment = helper.attachment;
				UserHomeDataItem item = (UserHomeDataItem)attachment;
				
				if (view == null) return;
				
				View icon = view.findViewById(IdRes.status_icon);
				TextView hintText = (TextView)view.findViewById(IdRes.status_hint);
				
				if (item != null && !"1".equals(item.getStatus().toString())) {
					hintText.setVisibility(View.VISIBLE);
				} else {
					if (icon != null) {
						icon.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		UserHomeRequest request = new UserHomeRequest(this);
		
		RequestManager manager = RequestManager.getInstance();
		manager.send(this, request, new ResponseHandler<UserHomeResponse>() {
			@Override
			public void onSuccess(UserHomeResponse response) {
				handleUserHomeResponse(response);
			}
		});
		
		// The loading and empty states stay until the response handler decides what to show.
		showLoading();
		showEmpty();
	}
	
}
