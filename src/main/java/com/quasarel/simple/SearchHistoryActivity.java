/*
 * Lets the user type a search keyword or reuse a saved one, and returns it to the caller. The
 * "from" intent extra decides whether shop or account history is used, and that choice fixes the
 * preference key and the hint. Saved history is a JSON KeywordHistory read with Gson; when it is
 * present, a clear-history footer is added to the list. Pressing Enter hands the typed keyword
 * back with RESULT_OK and saves it on a background thread.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.entity.KeywordHistory;
import com.quasarel.simple.resource.DrawableRes;
import com.quasarel.simple.resource.IdRes;
import com.quasarel.simple.resource.LayoutRes;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener {
	private ListView historyList;
	private EditText keywordInput;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private ImageView emptyIcon;
	private TextView cancelButton;
	private ImageView clearButton;
	private String from;
	Gson gson;
	/**
	 * Preference key under which this screen's history JSON is stored, chosen in onCreate from the
	 * "from" extra.
	 */
	String prefKey;

	List<String> keywords;
	private HistoryAdapter historyAdapter;
	private View footerView;

	/**
	 * Runs SaveKeywordTask on a new thread with this activity and the keyword; passing null is how
	 * the footer clears the stored history.
	 */
	final void saveKeyword(String keyword) {
		new Thread(new SaveKeywordTask(this, keyword)).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			// Enter acts on every action except ACTION_UP, which is passed on normally. So the
			// key-down returns the keyword, even an empty one, and closes the screen.
			switch (event.getAction()) {
				case KeyEvent.ACTION_UP:
					result = super.dispatchKeyEvent(event);
					break;
				default:
					String keyword = keywordInput.getText().toString();
					Intent i = new Intent();
					i.putExtra("keyword", keyword);
					saveKeyword(keyword);
					setResult(RESULT_OK, i);
					finish();
					result = true;
					break;
			}
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			finish();
		} else if (v == clearButton) {
			keywordInput.setText("");
		} else if (v == footerView) {
			keywords.clear();
			saveKeyword(null);
			emptyLayout.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.search_history);
		cancelButton = (TextView) findViewById(IdRes.right_button);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);

		clearButton = (ImageView) findViewById(IdRes.clear_button);
		clearButton.setOnClickListener(this);

		emptyLayout = (LinearLayout) findViewById(IdRes.empty_layout);
		emptyText = (TextView) emptyLayout.findViewById(IdRes.empty_text);
		emptyIcon = (ImageView) emptyLayout.findViewById(IdRes.empty_icon);
		emptyIcon.setImageResource(DrawableRes.empty_history_icon);
		emptyText.setText("暂无历史记录");

		keywordInput = (EditText) findViewById(IdRes.search_input);
		historyList = (ListView) findViewById(IdRes.list_view);
		keywords = new ArrayList<String>(0);
		historyAdapter = new HistoryAdapter(this, this, keywords);
		historyList.setAdapter(historyAdapter);

		Intent i = getIntent();
		from = i.getStringExtra("from");
		// Only the exact value "门店" selects shop history; a missing or different value falls back
		// to account history.
		if (!TextUtils.isEmpty(from) && from.equals("门店")) {
			prefKey = "prefs_shop_search_keyword";
			keywordInput.setHint("输入门店名称");
		} else {
			prefKey = "prefs_account_search_keyword";
			keywordInput.setHint("输入门店账号名称");
		}

		// Only fields marked with @Expose take part in reading the stored history.
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		String jsonString = preferences.getString(prefKey, "");

		// An empty stored string means there is no history, so the empty layout is shown and no
		// footer is added.
		if (TextUtils.isEmpty(jsonString)) {
			emptyLayout.setVisibility(View.VISIBLE);
			historyList.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			footerView = getLayoutInflater().inflate(LayoutRes.search_history_footer, null);
			footerView.setOnClickListener(this);
			historyList.addFooterView(footerView);
			KeywordHistory his = gson.fromJson(jsonString, KeywordHistory.class);
			keywords.addAll(his.getKeywords());
			historyAdapter.notifyDataSetChanged();
		}
	}
}
