/*
 * Shows saved store-name search keywords and starts a store search from a typed or tapped keyword.
 * History is stored as Gson JSON of a KeywordHistory under the preference key held in
 * config_string. It is read once in onCreate and rewritten by saveData. A search saves the
 * keyword, passes it along with the start and end times received from the intent to
 * SearchDjqShopListActivity, and closes this screen. The footer row clears the history.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.core.R;
import com.quasarel.simple.entity.KeywordHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺搜索历史Activity
 */
public class SearchDjqShopHistoryActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView btn_right;
	private ImageView btnClear;
	private EditText editSearch;
	private ListView listview;
	private View footView;

	private HistoryAdapter adapter;

	/**
	 * Backing list of the adapter. saveData works on a copy, so this list changes only when
	 * history is loaded or cleared.
	 */
	private List<String> keywords;
	private String config_string;

	private LinearLayout emptyView;
	private ImageView emptyImage;
	private TextView emptyText;

	private Gson gson;

	/**
	 * Received from the intent and only passed on to the list screen with each search.
	 */
	String strBegintime;
	String strEndtime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_history_activity);
		
		Intent intent = getIntent();
		if (intent != null) {
			strBegintime = intent.getStringExtra("starttime");
			strEndtime = intent.getStringExtra("endtime");
		}

		btn_right = (TextView) findViewById(R.id.btn_right);
		btn_right.setText("取消");
		btn_right.setOnClickListener(this);
		btnClear = (ImageView) findViewById(R.id.btn_key_clear);
		btnClear.setOnClickListener(this);

		emptyView = (LinearLayout) findViewById(R.id.emptyview);
		emptyText = (TextView) emptyView.findViewById(R.id.empty);
		emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
		emptyImage.setImageResource(R.drawable.xc_cuowu2);
		emptyText.setText("暂无历史记录");

		editSearch = (EditText) findViewById(R.id.edit_search);
		listview = (ListView) findViewById(R.id.listview);

		keywords = new ArrayList<String>(0);
		adapter = new HistoryAdapter(this, keywords);
		listview.setAdapter(adapter);

		config_string = "prefs_search_history_shop";
		
		editSearch.setHint("输入门店名称");
		
		// Only fields marked @Expose are read or written, so history survives only for
		// KeywordHistory fields carrying that annotation.
		gson = new GsonBuilder()
				.excludeFieldsWithoutExposeAnnotation()
				// 嵌套时内层需要添加@Expose注解
				.create();
		String history_json = settings.getString(config_string, "");
		// An empty preference means no history. The empty view is shown and no footer is added, so
		// the clear row exists only when history was loaded.
		if (TextUtils.isEmpty(history_json)) {
			emptyView.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			// footer
			footView = getLayoutInflater().inflate(
					R.layout.search_history_clear, listview, false);
			footView.setOnClickListener(this);
			listview.addFooterView(footView);

			KeywordHistory historyData = gson.fromJson(history_json,
					KeywordHistory.class);
			keywords.addAll(historyData.getKeywords());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_right) {
			this.finish();
		} else if (v == btnClear) {
			editSearch.setText("");
		} else if (v == footView) {
			keywords.clear();
			saveData(null);
			emptyView.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves first, then opens the list screen and closes this one, so back skips the history
	 * screen. An empty keyword is neither saved nor searched, and this screen stays open.
	 */
	private void handleSearch(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		saveData(keyword);
		Intent intent = new Intent(context, SearchDjqShopListActivity.class);
		intent.putExtra("starttime", strBegintime);
		intent.putExtra("endtime", strEndtime);
		intent.putExtra("keyword", keyword);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 搜索键
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() != KeyEvent.ACTION_UP) {
			String key = editSearch.getText().toString();
			handleSearch(key);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public class HistoryAdapter extends ArrayAdapter<String> {

		public HistoryAdapter(Context context, List<String> list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Activity activity = (Activity) this.getContext();
			View v = convertView;
			if (v == null) {
				v = activity.getLayoutInflater().inflate(
						R.layout.search_history_item, parent, false);
			}
			String keyword = getItem(position);
			TextView txt = (TextView) v.findViewById(R.id.keyword_text);
			txt.setText(keyword);

			View history_view = v.findViewById(R.id.history_view);

			// The first row uses a different background drawable from the rest.
			if (position == 0) {
				history_view
						.setBackgroundResource(R.drawable.select_search_history_item_1);
			} else {
				history_view
						.setBackgroundResource(R.drawable.select_search_history_item_2);
			}
			// The click reads the keyword back from the row's own TextView, so a recycled row
			// searches the text it currently shows.
			history_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView txt = (TextView) v.findViewById(R.id.keyword_text);
					String keyword = txt.getText().toString();
					handleSearch(keyword);
				}
			});
			return v;
		}
	}

	/**
	 * 保存搜索历史
	 */
	private void saveData(String keyword) {
		// Works on a copy and then inserts the keyword at index 0 after removing an existing
		// match. For example, history [a, b, c] with b searched becomes [b, a, c].
		List<String> list = new ArrayList<String>();
		list.addAll(keywords);
		if (!TextUtils.isEmpty(keyword)) {
			// 去重
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).equals(keyword)) {
					list.remove(i);
				}
			}
			// 插入到第一条数据
			list.add(0, keyword);
		}
		// An empty result is stored as an empty string rather than empty JSON, matching the
		// emptiness check in onCreate. commit writes synchronously, so the history is saved before
		// the next screen starts.
		if (list.size() > 0) {
			// 控制展示最多4条
			for (int i = 4; list.size() > 4 && i < list.size(); i++) {
				list.remove(i);
			}
			KeywordHistory history = new KeywordHistory();
			history.setKeywords(list);
			String json = gson.toJson(history);
			settings.edit().putString(config_string, json).commit();
		} else {
			settings.edit().putString(config_string, "").commit();
		}
	}

}
