/*
 * Lets the user pick a bank, or a branch for a given city and bank code, from a list loaded from
 * the server. The chosen BankListItem goes back to the caller as the "item" extra with RESULT_OK.
 * onCreate reads the type, city id and bank code from the intent, wires up the views and sends the
 * request. handleResponseBank then fills listDataAll, copies it into listData (the list the
 * adapter shows) and builds the letter index. Typing in the search box refilters listData from
 * listDataAll. Only the bank type gets the A–Z side bar and the floating letter overlay, which is
 * a separate window added in initOverlay and removed in onDestroy.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.adapter.BankListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetBankListRequest;
import com.quasarel.simple.dataservice.request.GetSubBankListRequest;
import com.quasarel.simple.dataservice.response.GetBankListResponse;
import com.quasarel.simple.entity.BankListItem;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.MyLetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    EditText edit_text_search;
    ListView list_view;
    MyLetterListView letterListView;
    /**
     * Stays null for the sub-bank type because initOverlay returns early, which is why onDestroy
     * checks it.
     */
    TextView overlay; // 屏幕中间变更的A-Z字母

    BankListAdapter listAdapter;
    /**
     * Hides the overlay; posted with a delay after scrolling stops or after a letter is touched.
     */
    OverlayThread overlayThread; // 显示首字母对话框

    /**
     * Maps an uppercased area letter to the index in listDataAll of the first item with that area;
     * filled by initLetterList.
     */
    HashMap<String, Integer> letterPosMap;

    /**
     * True only for the bank type; it gates the overlay, the side bar and their updates.
     */
    boolean isLetterListNeeded;

    /**
     * Full server result. listData is the same list object the adapter holds, so it is always
     * cleared and refilled rather than replaced.
     */
    List<BankListItem> listDataAll;
    List<BankListItem> listData;

    TextView text_view_no_content; // 无内容提示

    public static final String TYPE_BANK = "type_bank";
    public static final String TYPE_SUBBANK = "type_subbank";

    /**
     * Milliseconds the overlay stays up after scrolling stops or after a letter is touched.
     */
    public static final int TIME_OVERLAY_VISIBLE = 1500;

    String str_bank_type; // 传入的银行类型 [bank]银行 [subbank]支行
    String str_city_id; // 支行，需要传的城市id
    String str_bank_code; // 支行，需要传的银行代码

    /**
     * Incoming messages are ignored; the handler only posts and cancels overlayThread on the main
     * thread.
     */
    Handler myletterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);

        // 获取传递参数
        Intent intent = getIntent();
        if (intent != null) {
            str_bank_type = intent.getStringExtra("type");
            str_city_id = intent.getStringExtra("city_id");
            str_bank_code = intent.getStringExtra("bank_code");
        }
        // A missing or empty type falls back to the bank list.
        if (TextUtils.isEmpty(str_bank_type)) {
            str_bank_type = TYPE_BANK;
        }

        initActionBar();

        edit_text_search = (EditText) findViewById(R.id.edit_text_search);
        list_view = (ListView) findViewById(R.id.listview);
        text_view_no_content = (TextView) findViewById(R.id.text_view_no_content);
        letterListView = (MyLetterListView) findViewById(R.id.letter_list_view);

        // Must be set before initOverlay, which creates nothing when this is false.
        isLetterListNeeded = false;
        if (TYPE_BANK.equals(str_bank_type)) {
            isLetterListNeeded = true;
        }

        initOverlay();

        text_view_no_content.setVisibility(View.GONE);
        list_view.setVisibility(View.VISIBLE);

        letterPosMap = new HashMap<String, Integer>();
        listDataAll = new ArrayList<BankListItem>();
        listData = new ArrayList<BankListItem>();

        listAdapter = new BankListAdapter(this, listData);
        // The adapter renders sub-bank rows for any type other than bank.
        listAdapter.setIsSubBank(!TYPE_BANK.equals(str_bank_type));

        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Any scroll state change hides the soft keyboard if the input method is active.
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(((Activity) context)
                            .getCurrentFocus().getWindowToken(), 0);
                }

                if (isLetterListNeeded) {
                    // When scrolling stops, any pending hide is cancelled and a new one is queued
                    // 1500 ms later, so only one is ever pending. While the list moves, the
                    // overlay stays visible.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        myletterHandler.removeCallbacks(overlayThread);
                        myletterHandler.postDelayed(overlayThread, TIME_OVERLAY_VISIBLE);
                    } else {
                        overlay.setVisibility(View.VISIBLE);
                    }
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if (isLetterListNeeded) {
                    // The overlay shows the uppercased area of the first visible row, and skips
                    // rows with an empty area.
                    if (firstVisibleItem >= 0 && firstVisibleItem < listAdapter.getCount()) {
                        BankListItem item = listAdapter.getItem(firstVisibleItem);
                        if (item != null && !TextUtils.isEmpty(item.getArea())) {
                            overlay.setText(item.getArea().toUpperCase());
                        }
                    }
                }
            }
        });

        // Sub-bank lists get a footer row. Its position falls past the adapter count, so
        // onItemClick ignores taps on it.
        if (TYPE_SUBBANK.equals(str_bank_type)) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.list_item_bank_footer,
                    list_view, false);
            list_view.addFooterView(footerView);
        }

        // Hidden until initLetterList finds at least one area letter.
        letterListView.setVisibility(View.GONE);
        letterListView.setOnTouchingLetterChangedListener(new MyLetterListViewListener());

        edit_text_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String searchText = edit_text_search.getText().toString();
                updateListOnTextChanged(searchText);
            }
        });

        // start loading data
        showLoadDialog();
        // The list stays invisible behind the loading dialog until handleResponseBank runs.
        list_view.setVisibility(View.INVISIBLE);

        // perform request
        performRequestBank();
    }

    @Override
    public void onDestroy() {
        // Any error from removing the overlay window is ignored, so super.onDestroy always runs.
        try {
            if (overlay != null) {
                WindowManager windowManager;
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(overlay);
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    private void initActionBar() {
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankListActivity.this.finish();
            }
        });

        TextView titleView = (TextView) findViewById(R.id.title);
        if (TYPE_BANK.equals(str_bank_type)) {
            titleView.setText("选择开户银行");
        } else {
            titleView.setText("选择开户行支行");
        }
    }

    /**
     * Rebuilds listData from listDataAll. Matching is a case-sensitive substring test on the bank
     * name for banks and on the branch name otherwise. The side bar is hidden while filtering,
     * because letterPosMap indexes the unfiltered list. An empty or all-blank query restores every
     * item and the bar. The list and the no-content hint are then swapped depending on whether
     * anything matched.
     */
    private void updateListOnTextChanged(String str) {
        listData.clear();

        if (str != null) {
            str = str.trim();
        }

        if (!TextUtils.isEmpty(str)) {
            if (isLetterListNeeded) {
                letterListView.setVisibility(View.INVISIBLE);
            }
            // bank name
            if (TYPE_BANK.equals(str_bank_type)) {
                for (int i = 0; i < listDataAll.size(); i++) {
                    BankListItem item = listDataAll.get(i);
                    if (item.getBankname().contains(str)) {
                        listData.add(item);
                    }
                }
            }
            // sub bank name
            else {
                for (int i = 0; i < listDataAll.size(); i++) {
                    BankListItem item = listDataAll.get(i);
                    if (item.getSubname().contains(str)) {
                        listData.add(item);
                    }
                }
            }
        } else {
            if (isLetterListNeeded) {
                letterListView.setVisibility(View.VISIBLE);
            }
            listData.addAll(listDataAll);
        }

        listAdapter.notifyDataSetChanged();

        if (listAdapter.getCount() > 0) {
            list_view.setVisibility(View.VISIBLE);
            text_view_no_content.setVisibility(View.GONE);
        } else {
            list_view.setVisibility(View.GONE);
            text_view_no_content.setVisibility(View.VISIBLE);
        }
    }

    private void initOverlay() {
        if (!isLetterListNeeded) {
            return;
        }

        // The overlay is added to the WindowManager as its own translucent window that is neither
        // touchable nor focusable, so it floats over the list without taking input. It starts
        // invisible.
        overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlay.setText(null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);

        overlayThread = new OverlayThread();
    }

    /**
     * Builds the side-bar letters from listDataAll in list order, adding a letter each time the
     * uppercased area differs from the previous kept one. For areas a, A, b, a the bar gets [A, B,
     * A], and letterPosMap holds A→0 and B→2 because existing keys are never overwritten. Items
     * with an empty area are skipped without changing the previous letter.
     */
    private void initLetterList() {
        if (!isLetterListNeeded) {
            return;
        }

        List<String> nameList = new ArrayList<String>();
        String lastFirstWord = null;
        for (int i = 0; i < listDataAll.size(); i++) {
            BankListItem item = listDataAll.get(i);
            if (item != null && !TextUtils.isEmpty(item.getArea())) {
                if (item.getArea().toUpperCase().equals(lastFirstWord)) {
                    continue;
                } else {
                    lastFirstWord = item.getArea().toUpperCase();
                    nameList.add(lastFirstWord);
                    if (!letterPosMap.containsKey(lastFirstWord)) {
                        letterPosMap.put(lastFirstWord, new Integer(i));
                    }
                }
            }
        }
        // With no letters at all, the bar is hidden.
        if (nameList.size() > 0) {
            letterListView.setLetterList(nameList);
            letterListView.setVisibility(View.VISIBLE);
        } else {
            letterListView.setVisibility(View.GONE);
        }
    }

    /**
     * perform request to load the bank list
     */
    private void performRequestBank() {
        // Branch requests also carry the city id and bank code from the intent. Both request kinds
        // hand their response to handleResponseBank.
        if (TYPE_BANK.equals(str_bank_type)) {
            GetBankListRequest request = new GetBankListRequest(BankListActivity.this);
            RequestManager.getInstance().doRequest(context, request,
                    new ResponseListener<GetBankListResponse>() {
                        @Override
                        public void onResponse(GetBankListResponse response) {
                            handleResponseBank(response);
                        }
                    });
        } else {
            GetSubBankListRequest request = new GetSubBankListRequest(BankListActivity.this);
            request.setCityid(str_city_id);
            request.setBankcode(str_bank_code);
            RequestManager.getInstance().doRequest(context, request,
                    new ResponseListener<GetBankListResponse>() {
                        @Override
                        public void onResponse(GetBankListResponse response) {
                            handleResponseBank(response);
                        }
                    });
        }
    }

    /**
     * Runs for every response, including null, and first closes the loading dialog and shows the
     * list. On ret "0" the data, if present, becomes listDataAll. Otherwise the server's txt, or
     * the network-error string when txt is empty, is shown as a toast and the list stays empty.
     */
    private void handleResponseBank(GetBankListResponse response) {
        loadDialogDismiss();
        list_view.setVisibility(View.VISIBLE);

        listDataAll.clear();

        String str_message = "";
        if (response != null) {
            if ("0".equals(response.getRet())) {
                if (response.getData() != null) {
                    listDataAll.addAll(response.getData());
                }
            } else {
                str_message = response.getTxt();
                if (TextUtils.isEmpty(str_message)) {
                    str_message = getString(R.string.str_netError);
                }
                Tools.toast(context, str_message);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }

        // listData is reset to the full list whatever text is in the search box.
        listData.clear();
        listData.addAll(listDataAll);

        initLetterList();

        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Click positions include header rows, so these are subtracted. The range check also drops
        // clicks on headers and the footer.
        int selectedPosition = position - list_view.getHeaderViewsCount();
        if (selectedPosition >= 0 && selectedPosition < listAdapter.getCount()) {

            BankListItem item = listAdapter.getItem(selectedPosition);

            Intent data = new Intent();
            data.putExtra("item", item);

            setResult(Activity.RESULT_OK, data);

            finish();
        }
    }



    private class MyLetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }

            // The list jumps only when the stored index is inside the shown list and the row there
            // has the same letter. This guards the case where listData is filtered while the index
            // still points into listDataAll.
            if (letterPosMap.containsKey(s)) {
                int position = -1;
                try {
                    Integer tmpInteger = letterPosMap.get(s);
                    if (tmpInteger != null) {
                        position = tmpInteger.intValue();
                    }
                } catch (Exception e) {
                }

                if (position >= 0 && position < listAdapter.getCount() &&
                        s.equals(listAdapter.getItem(position).getArea().toUpperCase())) {
                    list_view.setSelection(position);
                    overlay.setText(s);
                    overlay.setVisibility(View.VISIBLE);
                    myletterHandler.removeCallbacks(overlayThread);
                    myletterHandler.postDelayed(overlayThread, TIME_OVERLAY_VISIBLE);
                }
            }
        }

    }

    /**
     * A Runnable posted through myletterHandler, so it runs on the main thread rather than on a
     * thread of its own.
     */
    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

}
