/*
 * Lists saved search keywords for one of three authorization searches and starts a search when
 * Enter is pressed. onCreate maps the auth_for extra to its own preference key and input hint, and
 * finishes at once for any other value. It then loads the JSON history into the list shared with
 * SearchHistoryAdapter. startSearch records the keyword through saveHistory, which rewrites that
 * preference, then opens SearchAuthListActivity and closes this screen.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quasarel.simple.R.DrawableRes;
import com.quasarel.simple.R.IdRes;
import com.quasarel.simple.R.LayoutRes;
import com.quasarel.simple.entity.KeywordHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchAuthHistoryActivity extends BaseActivity implements OnClickListener {
    private ImageView clearButton;
    private EditText keywordInput;
    private SearchHistoryAdapter historyAdapter;
    private TextView cancelButton;
    private ListView listView;

    private ImageView emptyImage;
    private TextView emptyText;
    private LinearLayout emptyLayout;

    private String authFor;
    /**
     * Preference key holding this search type's history as JSON; it holds "" once the history is
     * cleared.
     */
    private String historyPrefKey;
    /**
     * The same list the adapter reads; changes appear after notifyDataSetChanged.
     */
    private List<String> keywords;
    
    private Gson gson;
    private View footerView;
    
    /**
     * Saves the keyword first, then passes auth_for and the keyword on and finishes, so going back
     * from the results skips this screen.
     */
    final void startSearch(String keyword) {
        saveHistory(keyword);

        Intent intent = new Intent(context, SearchAuthListActivity.class);
        intent.putExtra("auth_for", authFor);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
        finish();
    }

    /**
     * Works on a copy of keywords and moves a non-empty keyword to the front. A null or empty
     * keyword leaves the order unchanged but still rewrites the preference.
     */
    private void saveHistory(String keyword) {
        List<String> list = new ArrayList<String>();
        list.addAll(keywords);
        if (!TextUtils.isEmpty(keyword)) {
            for(int i=0; i<list.size(); i++){
                if(list.get(i).equals(keyword)){
                    list.remove(i);
                }
            }
            list.add(0, keyword);
        }

        // Each save adds at most one entry, so a stored list of four becomes five and loses index
        // 4, leaving four.
        if (list.size() > 0) {
            for (int i = 4; list.size() > 4 && i < list.size(); i++) {
                list.remove(i);
            }
            KeywordHistory keywords = new KeywordHistory();
            keywords.setKeywords(list);
            String value = gson.toJson(keywords);
            Editor edit = preferences.edit();
            edit.putString(historyPrefKey, value).commit();
        } else {
            Editor edit = preferences.edit();
            edit.putString(historyPrefKey, "").commit();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter on any action but key up searches with the current text and consumes the event.
        // Empty text still opens the search but is not added to the history.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
            String keyword = keywordInput.getText().toString();
            startSearch(keyword);
        } else {
            return super.dispatchKeyEvent(event);
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            finish();
        } else if (view == clearButton) {
            keywordInput.setText("");
        } else if(view == footerView){
            keywords.clear();
            saveHistory(null);
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_search_auth_history);

        cancelButton = (TextView) findViewById(IdRes.right_button);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(IdRes.clear_button);
        clearButton.setOnClickListener(this);

        emptyLayout = (LinearLayout) findViewById(IdRes.history_empty_layout);
        emptyText = (TextView) emptyLayout.findViewById(IdRes.history_empty_text);
        emptyImage = (ImageView) emptyLayout.findViewById(IdRes.history_empty_image);

        emptyImage.setImageResource(DrawableRes.ic_empty_data);
        emptyText.setText("暂无历史记录");
        keywordInput = (EditText) findViewById(IdRes.keyword_edit);
        listView = (ListView) findViewById(IdRes.list_view);
        keywords = new ArrayList<String>(0);
        historyAdapter = new SearchHistoryAdapter(this, this, keywords);
        listView.setAdapter(historyAdapter);
        
        authFor = getIntent().getStringExtra("auth_for");

        // Each auth_for value has its own history key; an unknown value ends the activity before
        // anything is loaded.
        if ("auth_for_bill".equals(authFor)) {
            historyPrefKey = "prefs_search_history_auth_bill";
            keywordInput.setHint("输入门店名称");
        } else if ("auth_for_shop_refund".equals(authFor)) {
            historyPrefKey = "prefs_search_history_auth_shop_refund";
            keywordInput.setHint("输入门店名称");
        } else if ("auth_for_casher_refund".equals(authFor)) {
            historyPrefKey = "prefs_search_history_auth_casher_refund";
            keywordInput.setHint("输入收银员名称");
        } else {
            finish();
            return;
        }

        // Gson reads and writes only fields marked with @Expose.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

        String stringValue = preferences.getString(historyPrefKey, "");
        if (TextUtils.isEmpty(stringValue)) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            
            // The clear-history footer is added only when stored history exists.
            footerView = getLayoutInflater().inflate(LayoutRes.layout_clear_history_footer, listView, false);
            footerView.setOnClickListener(this);
            listView.addFooterView(footerView);
            
            KeywordHistory keywordHistory = gson.fromJson(stringValue, KeywordHistory.class);
            keywords.addAll(keywordHistory.getKeywords());
            historyAdapter.notifyDataSetChanged();
        }
    }
}
