/*
 * Keeps a short list of recent keywords for one of three search contexts, chosen by the "auth_for"
 * extra. Each context stores its list under its own settings key as Gson JSON of a KeywordHistory.
 * onCreate picks the key and the hint, loads the list into the adapter, and adds a clear footer
 * when history exists. Pressing Enter or tapping a history row goes through handleSearch, which
 * saves the keyword at the front of the history. It then opens SearchAuthListActivity with the
 * same auth_for and the keyword, and finishes this screen.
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

public class SearchAuthHistoryActivity extends BaseActivity implements View.OnClickListener {
	private EditText editSearch;
	private ImageView btnClear;
	private TextView btn_right;
	private LinearLayout emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	private ListView listview;
	/**
	 * Inflated only when history exists; otherwise it stays null and onClick never matches it.
	 */
	private View footView;
	/**
	 * Backs the adapter directly, so clearing it empties the list; saveData copies it rather than
	 * editing it in place.
	 */
	private List<String> keywords;
	private HistoryAdapter adapter;

	/**
	 * The settings key chosen in onCreate from auth_for; saveData writes the history under it.
	 */
	private String config_string;
	private String strAuthFor;

	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_history_activity);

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

		strAuthFor = getIntent().getStringExtra("auth_for");
		// Bill and shop-refund searches look up shops, and cashier refunds look up cashiers. Any
		// other or missing auth_for finishes at once, before gson or the history is set up.
		if ("auth_for_bill".equals(strAuthFor))
		{
			config_string =  "prefs_search_history_auth_bill";
			editSearch.setHint("输入门店名称");
		}
		else if ("auth_for_shop_refund".equals(strAuthFor))
		{
			config_string =  "prefs_search_history_auth_shop_refund";
			editSearch.setHint("输入门店名称");
		}
		else if ("auth_for_casher_refund".equals(strAuthFor))
		{
			config_string =  "prefs_search_history_auth_casher_refund";
			editSearch.setHint("输入收银员名称");
		}
		else {
			finish();
			return;
		}

		// Only fields marked with @Expose are read or written, so KeywordHistory is mapped through
		// its annotated fields alone.
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		String strHistory = settings.getString(config_string, "");
		// An empty string is how a cleared or never-saved history is stored, and it shows the
		// empty view in place of the list.
		if (TextUtils.isEmpty(strHistory)) {
			emptyView.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		else {
			emptyView.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);

			footView = this.getLayoutInflater().inflate(R.layout.search_history_clear,
					listview, false);
			footView.setOnClickListener(this);
			listview.addFooterView(footView);
			// Parsing the stored JSON restores the saved order, most recent first.
			KeywordHistory history = gson.fromJson(strHistory, KeywordHistory.class);
			keywords.addAll(history.getKeywords());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		if (view == btn_right) {
			finish();
		}
		else if (view == btnClear) {
			editSearch.setText("");
		}
		else if (view == footView) {
			// Passing null to saveData leaves its copied list empty, so it commits an empty string
			// as the history.
			keywords.clear();
			saveData(null);
			emptyView.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
	}

	/**
	 * Saves first, then starts the result screen and finishes, so going back from the results
	 * skips this history screen.
	 */
	private void handleSearch(String keyword) {
		saveData(keyword);

		Intent intent = new Intent(context, SearchAuthListActivity.class);
		intent.putExtra("auth_for", strAuthFor);
		intent.putExtra("keyword", keyword);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Any Enter event other than ACTION_UP triggers the search and consumes the event. The
		// typed text is used unchanged even when empty, though saveData does not add an empty
		// keyword to the history.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
			String keyword = editSearch.getText().toString();
			handleSearch(keyword);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Builds a fresh list from keywords. A non-empty keyword moves to the front by removing its
	 * equal entry first, e.g. ["b","a"] plus "a" gives ["a","b"]; a null or empty keyword adds
	 * nothing. A non-empty result is serialized and committed, and an empty one is committed as an
	 * empty string.
	 */
	private void saveData(String keyword) {
		List<String> keywordList = new ArrayList<String>();
		keywordList.addAll(keywords);

		// move the new keyword to the front
		if (!TextUtils.isEmpty(keyword)) {
			for (int i = 0; i < keywordList.size(); i++)
			{
				if (keywordList.get(i).equals(keyword)) {
					keywordList.remove(i);
				}
			}
			keywordList.add(0, keyword);
		}

		if (keywordList.size() > 0) {
            // trim entries beyond the first four
            for (int i = 4; keywordList.size() > 4 && i < keywordList.size(); i++) {
                keywordList.remove(i);
            }
			KeywordHistory history = new KeywordHistory();
			history.setKeywords(keywordList);
			String strHistory = gson.toJson(history);
			settings.edit().putString(config_string, strHistory).commit();
		}
		else {
			settings.edit().putString(config_string, "").commit();
		}
	}

	public class HistoryAdapter extends ArrayAdapter<String> {
		public HistoryAdapter(Context context, List<String> data) {
			super(context, 0, data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The adapter is built with this activity, so the cast holds; rows are reused through
			// convertView.
			Activity activity = (Activity) getContext();
			View view = convertView;
			if (view == null) {
				view = activity.getLayoutInflater().inflate(
						R.layout.search_history_item, parent, false);
			}
			String keyword = getItem(position);
			TextView textKeyword = (TextView) view
					.findViewById(R.id.keyword_text);
			textKeyword.setText(keyword);
			View viewHistory = (View) view.findViewById(R.id.history_view);
			// The first row gets its own background selector, and the other rows share a second
			// one.
			if (position == 0) {
				viewHistory
						.setBackgroundResource(R.drawable.select_search_history_item_1);
			} else {
				viewHistory
				.setBackgroundResource(R.drawable.select_search_history_item_2);
			}
			// The keyword is read back from the tapped row's text at click time, so a reused row
			// searches for what it currently shows.
			viewHistory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textKeyword = (TextView) v
							.findViewById(R.id.keyword_text);
					String text = textKeyword.getText().toString();
					handleSearch(text);
				}
			});
			return view;
		}
	}
}
