/*
 * Lets the user pick a point of interest and returns it to the screen that opened it. If a
 * "lng_lat" extra arrives, a nearby-point search for that location and city starts at once; typed
 * keywords then drive further searches through searchByInput. Every search goes through an
 * AddressSearchTask and ends in handleSearchResponse, which refills the shared results list behind
 * the adapter. Tapping a row returns that item under "item" with RESULT_OK and closes the screen.
 */
package com.quasarel.simple;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasarel.simple.adapter.ShopschPointAdapter;
import com.quasarel.simple.dataservice.request.ShopschPointRequest;
import com.quasarel.simple.dataservice.response.ShopschPointResponse;
import com.quasarel.simple.entity.ShopschPointItem;
import com.quasarel.simple.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra holding "longitude,latitude"; AddressMapActivity puts it under this same
     * literal name.
     */
    public static final String KEY_LNG_LAT = "lng_lat";

    /**
     * Result extra name that AddressMapActivity reads back for request 1001.
     */
    public static final String RESULT_KEY = "item";

    EditText searchEdit;

    ProgressBar progressBar;

    TextView backButton;

    ListView resultList;

    AddressSearchTask searchTask;

    String city;

    /**
     * Shared with the adapter, so every change is followed by notifyDataSetChanged.
     */
    List<ShopschPointItem> results;

    ShopschPointAdapter resultAdapter;

    String lngLat;

    // Searches for the typed keyword, or clears the results when the input is empty
    static void searchByInput(AddressSearchActivity activity) {
        String text = activity.searchEdit.getText().toString().trim();
        // Empty input clears the list and scrolls back to the top without sending a request.
        if (TextUtils.isEmpty(text)) {
            activity.searchTask = null;
            activity.results.clear();
            activity.resultAdapter.notifyDataSetChanged();
            activity.resultList.setSelection(0);
        } else if (!TextUtils.isEmpty(text)) {
            // Keyword searches send only the keyword, with no city and no location, unlike the
            // first request built in onCreate.
            ShopschPointRequest request = new ShopschPointRequest(activity);
            request.setAddrkw(text);
            activity.searchTask = new AddressSearchTask(activity);
            activity.searchTask.search(request);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    static void handleSearchResponse(AddressSearchActivity activity, ShopschPointResponse response) {
        // The spinner is hidden and the old results are cleared before the outcome is checked, so
        // a failed or null response leaves an empty list.
        activity.progressBar.setVisibility(View.GONE);
        activity.results.clear();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                // Success with null data also leaves the list empty, with no message shown.
                if (response.getData() != null) {
                    activity.results.addAll(response.getData());
                }
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity.getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context, activity.getString(R.string.request_failed));
        }
        activity.resultAdapter.notifyDataSetChanged();
        activity.resultList.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        if (backButton == v) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        Intent intent = getIntent();
        city = intent.getStringExtra("city");
        lngLat = intent.getStringExtra(KEY_LNG_LAT);


        searchEdit = (EditText)findViewById(R.id.search_edit);
        backButton = (TextView)findViewById(R.id.cancel_text);
        resultList = (ListView)findViewById(R.id.result_list);
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        searchEdit.addTextChangedListener(new AddressSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new AddressSearchEditorActionListener(this));
        searchEdit.setBackgroundDrawable(NetworkUtils.roundedBackground(this, Color.parseColor("#ffffff"), 2));
        searchEdit.requestFocus();

        backButton.setOnClickListener(this);

        results = new ArrayList<ShopschPointItem>();
        resultAdapter = new ShopschPointAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);

        // Tracks whether onCreate sent a request, so the spinner shows only while the nearby
        // search started here is running.
        boolean hasRequest = false;

        resultList.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        // Without coordinates the screen opens with an empty list and waits for typed input.
        if (!TextUtils.isEmpty(lngLat)) {
            ShopschPointRequest request = new ShopschPointRequest(this);
            request.setLocation(lngLat);
            request.setCity(city);
            searchTask = new AddressSearchTask(this);
            searchTask.search(request);
            hasRequest = true;
        }
        if (hasRequest) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to this list, so position indexes results directly.
        ShopschPointItem item = results.get(position);
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
