/*
 * Shows recent search keywords and returns the one the user picks or types to the calling screen.
 * The "from" extra selects which preference key holds the history: "门店" uses the shop key, and
 * anything else uses the account key. History is stored as Gson JSON of a KeywordHistory,
 * serialising only @Expose fields. Choosing a keyword from the list or pressing enter calls
 * saveData to move it to the front of the stored history on a background thread, then returns it
 * with RESULT_OK. The keywords list is shared with the adapter, and the clear-history footer
 * exists only when history was present at start.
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

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn_right;
    private View backBt;
    /**
     * Preference key chosen once in onCreate from the "from" extra; every read and write of the
     * history goes through it.
     */
    private String config_string;
    private List<String> keywords;
    private EditText editSearch;
    private HistoryAdapter adapter;
    private ListView listview;
    private Gson gson;
    private ImageView btnClear;
    private LinearLayout emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private String from;
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history_activity);

        backBt = findViewById(R.id.btn_back);
        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText("取消");

        btn_right.setOnClickListener(this);
        backBt.setOnClickListener(this);

        btnClear = (ImageView) findViewById(R.id.btn_key_clear);
        btnClear.setOnClickListener(this);

        emptyView = ((LinearLayout) findViewById(R.id.emptyview));
        emptyText = ((TextView) emptyView.findViewById(R.id.empty));
        emptyImage = ((ImageView) emptyView.findViewById(R.id.empty_image));
        emptyImage.setImageResource(R.drawable.xc_cuowu2);
        emptyText.setText("暂无历史记录");

        editSearch = (EditText) findViewById(R.id.edit_search);
        listview = (ListView) findViewById(R.id.listview);
        keywords = new ArrayList<String>(0);
        adapter = new HistoryAdapter(this, keywords);
        listview.setAdapter(adapter);

        // 获取当前搜索的类型
        from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("门店")) {
            config_string = "prefs_shop_search_keyword";
            editSearch.setHint("输入门店名称");
        } else {
            config_string = "prefs_account_search_keyword";
            editSearch.setHint("输入门店账号名称");
        }

        // Excluding fields without @Expose means only annotated KeywordHistory fields are written
        // and read, so a field lacking the annotation would silently drop out of the stored JSON.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = settings.getString(config_string, "");
        // An empty stored string is how a cleared history is recorded by saveData, so it shows the
        // empty view and no clear footer is added.
        if (TextUtils.isEmpty(json)) {
            emptyView.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            // The footer is added only in this branch, so footView stays null otherwise and can
            // never match a clicked view in onClick.
            footView = getLayoutInflater().inflate(R.layout.search_history_clear, null);
            footView.setOnClickListener(this);
            listview.addFooterView(footView);
            KeywordHistory history = gson.fromJson(json, KeywordHistory.class);
            keywords.addAll(history.getKeywords());
            adapter.notifyDataSetChanged();
        }
    }

    public class HistoryAdapter extends ArrayAdapter<String> {

        public HistoryAdapter(Context context, List<String> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because the adapter is only built with this activity as its context.
            Activity activity = (Activity) getContext();

            View view = convertView;
            if (view == null) {
                view = activity.getLayoutInflater().inflate(R.layout.search_history_item, null);
            }
            final String keyword = getItem(position);
            TextView keyworkText = (TextView) view.findViewById(R.id.keyword_text);
            keyworkText.setText(keyword);

            View background = view.findViewById(R.id.history_view);
            // The first row gets its own background drawable, while all later rows share the
            // second.
            if (position == 0) {
                background.setBackgroundResource(R.drawable.select_search_history_item_1);
            } else {
                background.setBackgroundResource(R.drawable.select_search_history_item_2);
            }
            background.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the keyword back from the tapped row's text view rather than from the
                    // captured variable, so the value sent is what the row displays.
                    String keywork = ((TextView) v.findViewById(R.id.keyword_text)).getText()
                            .toString();
                    saveData(keywork);

                    Intent intent = new Intent();
                    intent.putExtra("keyword", keywork);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return view;
        }

    }

    @Override
    public void onClick(View v) {
        if (v == btn_right || v == backBt) {
            finish();
        } else if (v == btnClear) {
            editSearch.setText("");
        } else if (v == footView) {
            keywords.clear();
            // Passing null adds no keyword, and with the list already emptied saveData writes an
            // empty string, which the next launch treats as no history.
            saveData(null);
            emptyView.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the non-up event of the enter key, so the search fires when the key is pressed;
        // returning true consumes the event. An empty box still returns an empty keyword, and
        // saveData then adds nothing new.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() != KeyEvent.ACTION_UP) {
            String keyword = editSearch.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("keyword", keyword);
            saveData(keyword);

            setResult(RESULT_OK, intent);
            finish();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void saveData(final String keyword) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The copy of keywords is taken inside the new thread, so it reflects the list as
                // it is when the thread runs; any earlier copy of the keyword is removed so it
                // moves to the front instead of appearing twice.
                List<String> datas = new ArrayList<String>();
                datas.addAll(keywords);
                if (!TextUtils.isEmpty(keyword)) {
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).equals(keyword)) {
                            datas.remove(i);
                        }
                    }
                    datas.add(0, keyword);
                }

                // Worked case: four stored keywords plus a new one make five, and the loop removes
                // the entry at index 4, leaving four with the newest first.
                if (datas.size() > 0) {
                    for (int i = 4;; i++) {
                        if (datas.size() > 4) {
                            if (i < datas.size()) {
                                datas.remove(i);
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    KeywordHistory history = new KeywordHistory();
                    history.setKeywords(datas);
                    String json = gson.toJson(history);
                    settings.edit().putString(config_string, json).commit();
                } else {
                    settings.edit().putString(config_string, "").commit();
                }
            }
        }).start();
    }
}
