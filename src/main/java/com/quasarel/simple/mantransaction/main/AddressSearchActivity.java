/*
 * Searches shop points and returns the one the user taps to the caller, as the "item" extra with
 * RESULT_OK. On start it searches by the "lng_lat" and "city" extras; after that every edit or
 * search key searches by the typed keyword. Each request is wrapped in a new AddressRequestHunter
 * stored in requestHunter. A response is applied only if its hunter is still the current one, so
 * results from superseded searches are dropped. Clearing the text nulls requestHunter and empties
 * the list, so any pending response is ignored.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasarel.simple.adapter.AddressSearchListAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.ShopschPointRequest;
import com.quasarel.simple.dataservice.response.ShopschPointResponse;
import com.quasarel.simple.entity.ShopschPointItem;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    AddressRequestHunter requestHunter;
    String str_city;
    String str_lng_lat;

    EditText edit_text_search;
    TextView text_view_cancel;
    ListView list_view_address;
    ProgressBar progress_bar;

    List<ShopschPointItem> listData;
    AddressSearchListAdapter listAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_search);

        Intent intent = getIntent();
        // If "lng_lat" is missing or empty, no initial search runs and the list stays empty until
        // the user types.
        str_city = intent.getStringExtra("city");
        str_lng_lat = intent.getStringExtra("lng_lat");

        edit_text_search = (EditText) findViewById(R.id.edit_text_search);
        text_view_cancel = (TextView) findViewById(R.id.text_view_cancel);
        list_view_address = (ListView) findViewById(R.id.list_view_address);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);

        edit_text_search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, so typing "ab" sends two requests; only the response
                // to the last request is shown.
                onEditTextChanged();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        edit_text_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key of a hardware keyboard. The listener returns true
                // for every action, so the editor never handles any action itself.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onEditTextChanged();
                }
                return true;
            }
        });

        edit_text_search.setBackgroundDrawable(com.quasarel.simple.utils.Tools.getCornerColorDrawable(this,
                Color.parseColor("#ffffff"), 2));
        edit_text_search.requestFocus();
        text_view_cancel.setOnClickListener(this);

        listData = new ArrayList<ShopschPointItem>();
        listAdapter = new AddressSearchListAdapter(this, listData);
        list_view_address.setAdapter(listAdapter);
        list_view_address.setOnItemClickListener(this);

        list_view_address.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.GONE);

        // Runs after listData and the adapter exist, because the response handler writes into
        // both.
        performRequestShopschPointByLocation(str_lng_lat);
    }

    private void onEditTextChanged() {
        String addr = edit_text_search.getText().toString().trim();
        if (TextUtils.isEmpty(addr)) {
            // Dropping the current hunter makes every in-flight hunter fail the identity check in
            // handleResponse, so a late reply cannot refill the cleared list.
            requestHunter = null;
            progress_bar.setVisibility(View.GONE);

            listData.clear();
            listAdapter.notifyDataSetChanged();
            list_view_address.setSelection(0);
        } else {
            performRequestShopschPointByAddress(addr);
        }
    }

    /**
     * Only the location search sends the city; the address search below sends just the keyword.
     */
    private void performRequestShopschPointByLocation(String location_lng_lat) {
        if (!TextUtils.isEmpty(location_lng_lat)) {
            ShopschPointRequest mRequest = new ShopschPointRequest(this);
            mRequest.setLocation(location_lng_lat);
            mRequest.setCity(str_city);
            requestHunter = new AddressRequestHunter();
            requestHunter.performRequest(mRequest);
            // The bar stays visible until handleResponseShopschPoint runs for the current hunter,
            // or the text is cleared.
            progress_bar.setVisibility(View.VISIBLE);
        }
    }

    private void performRequestShopschPointByAddress(String addr) {
        if (!TextUtils.isEmpty(addr)) {
            ShopschPointRequest mRequest = new ShopschPointRequest(this);
            mRequest.setAddrkw(addr);
            requestHunter = new AddressRequestHunter();
            requestHunter.performRequest(mRequest);
            progress_bar.setVisibility(View.VISIBLE);
        }
    }

    private void handleResponseShopschPoint(ShopschPointResponse response) {
        progress_bar.setVisibility(View.GONE);

        // The list is cleared before the outcome is checked, so an error or a null response leaves
        // it empty instead of showing the previous results.
        listData.clear();
        if (response != null) {
            // "0" is treated as success. A success with null data still ends with an empty list.
            if ("0".equals(response.getRet())) {
                if (response.getData() != null) {
                    listData.addAll(response.getData());
                }
            } else {
                String message = response.getTxt();
                // The server text is preferred; the generic network error string is used only when
                // it is empty.
                if (TextUtils.isEmpty(message))
                    message = getString(R.string.str_netError);
                Tools.toast(context, message);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
        listAdapter.notifyDataSetChanged();
        // New results always start scrolled to the top.
        list_view_address.setSelection(0);
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes listData directly, which matches because no header view is added to
        // this list.
        ShopschPointItem item = listData.get(position);
        Intent intent = new Intent();
        intent.putExtra("item", item);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onClick(View view) {
        if (text_view_cancel == view) {
            finish();
        }
    }

    /**
     * An inner class, so each instance can compare itself with the activity's current
     * requestHunter.
     */
    public class AddressRequestHunter {

        public AddressRequestHunter() {
        }

        public void performRequest(ShopschPointRequest request) {
            RequestManager.getInstance().doRequest(context, request, new ResponseListener<ShopschPointResponse>() {
                public void onResponse(ShopschPointResponse response) {
                    handleResponse(response);
                }
            });
        }

        public void handleResponse(ShopschPointResponse response) {
            // This is an identity check, not equals, so only the exact instance created by the
            // latest perform call passes.
            if (requestHunter == this) {
                handleResponseShopschPoint(response);
            }
        }
    }
}
