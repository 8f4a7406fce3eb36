/*
 * Shows the merchant's shops from a server list request and lets the user switch each one on or
 * off with a single button per row. onCreate hides the content and then sends the list request,
 * which fills the shared listData and the header tip. The adapter reads listData and sends button
 * taps back to onItemAreaClick. A shop in state "0" is switched on through QrCodeActivity, with
 * UserPhoneVerifyActivity first when no recent verification is cached; any other state is switched
 * off through a confirm dialog and a cancel request. Child results come back in onActivityResult
 * by way of itemForBind, which is set before either child activity starts.
 */
package com.quasarel.simple.mantransaction.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetIsvScanShopListRequest;
import com.quasarel.simple.dataservice.request.IsvScanCancelRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetIsvScanShopListResponse;
import com.quasarel.simple.utils.MyAppCache;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.PublicDialog;

import java.util.ArrayList;
import java.util.List;

public class AlipayKoubeiSettingActivity extends BaseActivity {

    FrameLayout layout_content_container;

    ListView list_view;

    LinearLayout layout_tip;

    TextView text_view_tip;

    MyListAdapter listAdapter;

    List<GetIsvScanShopListResponse.Data> listData;

    /**
     * Length of the verification window in minutes, as text from the last list response;
     * isNeedBindVerify falls back to 30 when it is empty, unparsable or not positive.
     */
    String respTimeInterval;

    /**
     * The row being switched on. It is kept across the verification and QR activities so
     * onActivityResult can update it or retry it, and only the next startBindOption replaces it.
     */
    GetIsvScanShopListResponse.Data itemForBind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alipay_koubei_setting);

        initActionBar();

        layout_content_container = (FrameLayout) findViewById(R.id.layout_content_container);
        list_view = (ListView) findViewById(R.id.listview);

        addListHeader();

        listData = new ArrayList<GetIsvScanShopListResponse.Data>();
        listAdapter = new MyListAdapter(this, listData);
        list_view.setAdapter(listAdapter);

        // The content stays invisible until a successful list response shows it, so a failed first
        // load leaves only the action bar and a toast.
        layout_content_container.setVisibility(View.INVISIBLE);

        performRequestGetIsvScanShopList();
    }

    private void initActionBar() {
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlipayKoubeiSettingActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("口碑支付跳转设置");
    }

    private void addListHeader() {
        // Inflated against list_view with attachToRoot false, so it gets list layout params but is
        // added only through addHeaderView; layout_tip and text_view_tip live inside it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.list_header_alipay_koubei_setting, list_view, false);
        layout_tip = (LinearLayout) headerView.findViewById(R.id.layout_tip);
        text_view_tip = (TextView) headerView.findViewById(R.id.text_view_tip);
        list_view.addHeaderView(headerView);
    }

    /**
     * Sends the shop list request for the supplier id stored in settings, or an empty string if
     * none is stored; handleResponseGetIsvScanShopList closes the load dialog opened here.
     */
    public void performRequestGetIsvScanShopList() {
        showLoadDialog();
        GetIsvScanShopListRequest mRequest = new GetIsvScanShopListRequest(this);
        mRequest.setSupplierid(settings.getString("prefs_str_supplierid", ""));
        RequestManager.getInstance().doRequest(context, mRequest, new ResponseListener<GetIsvScanShopListResponse>() {
            @Override
            public void onResponse(GetIsvScanShopListResponse response) {
                handleResponseGetIsvScanShopList(response);
            }
        });
    }

    /**
     * A null response counts as a network error. Success needs ret "0" and a business object, and
     * then the tip text, the window minutes and the rows are all replaced. Any other reply shows
     * the server text, or the network error text when that is empty.
     */
    private void handleResponseGetIsvScanShopList(GetIsvScanShopListResponse response) {
        loadDialogDismiss();
        if (response == null) {
            Tools.toast(context, getString(R.string.str_netError));
            return;
        }
        if ("0".equals(response.getRet()) && response.getBusiness() != null) {
            layout_content_container.setVisibility(View.VISIBLE);

            GetIsvScanShopListResponse.Business business = response.getBusiness();
            respTimeInterval = business.getTime();

            // Cleared before adding so a repeated request replaces the rows instead of appending
            // to them; a null data array leaves the list empty.
            listData.clear();

            text_view_tip.setText(business.getTxtcontent());

            if (business.getData() != null) {
                listData.addAll(business.getData());
            }
            listAdapter.notifyDataSetChanged();

        } else {
            String message = response.getTxt();
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.str_netError);
            }
            Tools.toast(context, message);
        }
    }

    /**
     * item is final so the callback can change that same object's state once the server confirms.
     */
    public void performRequestIsvScanCancel(final GetIsvScanShopListResponse.Data item) {
        showLoadDialog();
        IsvScanCancelRequest mRequest = new IsvScanCancelRequest(this);
        mRequest.setShopid(item.getShopid());
        RequestManager.getInstance().doRequest(context, mRequest, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseIsvScanCancel(response, item);
            }
        });
    }

    private void handleResponseIsvScanCancel(BaseResponse response, GetIsvScanShopListResponse.Data item) {
        loadDialogDismiss();
        if (response == null) {
            Tools.toast(context, getString(R.string.str_netError));
            return;
        }
        // Only the local state changes to "0"; the list is not fetched again, so the row redraws
        // with its switch-on button.
        if ("0".equals(response.getRet())) {
            item.setState("0");
            listAdapter.notifyDataSetChanged();
        } else {
            String message = response.getTxt();
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.str_netError);
            }
            Tools.toast(context, message);
        }
    }

    /**
     * Remembers the row, then either asks for phone verification (request 102) or goes straight to
     * the QR screen with type "2" and the shop's id and name (request 101).
     */
    private void startBindOption(GetIsvScanShopListResponse.Data item) {
        itemForBind = item;

        if (isNeedBindVerify()) {
            Intent intent = new Intent(context, UserPhoneVerifyActivity.class);
            intent.putExtra("action", "action_koubei_isv");
            startActivityForResult(intent, 102);
        } else {
            Intent intent = new Intent(context, QrCodeActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("shopid", item.getShopid());
            intent.putExtra("shopname", item.getShopname());
            startActivityForResult(intent, 101);
        }
    }

    /**
     * Returns false only when now lies in [last verification, last verification + interval
     * minutes). Example: respTimeInterval "15" gives a 900000 ms window; a verification 10 minutes
     * ago (600000 ms) returns false, one 20 minutes ago returns true. A stored time later than now
     * also returns true.
     */
    private boolean isNeedBindVerify() {
        MyAppCache cache = MyAppCache.from(context);
        long lastKoubeiIsvVerifyTimeMs = cache.lastKoubeiIsvVerifyTimeMs;
        long now = System.currentTimeMillis();
        if (now > 0) {
            long interval = 30;
            // Parse failures are swallowed, so a malformed value keeps the 30-minute default.
            try {
                if (!TextUtils.isEmpty(respTimeInterval)) {
                    int tmpIntt = Integer.parseInt(respTimeInterval);
                    if (tmpIntt > 0) {
                        interval = tmpIntt;
                    }
                }
            } catch (Exception e) {
                // keep the default interval
            }
            // 如果在有效期内，无需身份验证
            if (now >= lastKoubeiIsvVerifyTimeMs && now < lastKoubeiIsvVerifyTimeMs + interval * 60 * 1000) {
                return false;
            }
        }
        return true;
    }

    /**
     * Switching off goes through a dialog that can't be cancelled by touch; only the right button
     * sends the cancel request, and the left one just closes it.
     */
    private void startUnbindOption(final GetIsvScanShopListResponse.Data item) {
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("");
        dialog.setMessage("关闭口碑支付跳转功能", 19);
        dialog.VisibileLine();
        dialog.VisibileLine_center();

        dialog.setLeftBtn("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.setRightBtn("确认", new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                performRequestIsvScanCancel(item);
            }
        });

        dialog.show();
    }

    /**
     * The adapter's button listener calls this with a position inside listData, and any position
     * outside the list is ignored. State "0" starts switching on and any other value starts
     * switching off.
     */
    public void onItemAreaClick(int position, int areaId) {
        if (position < 0 || position >= listData.size()) {
            return;
        }
        GetIsvScanShopListResponse.Data item = listData.get(position);

        if (MyListAdapter.AREA_ID_OPT == areaId) {
            if ("0".equals(item.getState())) {
                startBindOption(item);
            } else {
                startUnbindOption(item);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 is the QR screen: on OK the remembered row is marked "1" locally. Request
        // 102 is phone verification: on OK the time is stored in the app cache and startBindOption
        // runs again, which now falls inside the window and opens the QR screen.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK && itemForBind != null) {
                itemForBind.setState("1");
                listAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK && itemForBind != null) {
                MyAppCache cache = MyAppCache.from(context);
                cache.lastKoubeiIsvVerifyTimeMs = System.currentTimeMillis();

                startBindOption(itemForBind);
            }
        }

    }

    /**
     * Adapter over the activity's listData. Because the ListView adds the header itself, the
     * position getView receives indexes listData directly.
     */
    public class MyListAdapter extends ArrayAdapter<GetIsvScanShopListResponse.Data> {

        /**
         * Area id passed to onItemAreaClick for the row's switch button, and the only area that
         * method handles.
         */
        public static final int AREA_ID_OPT = 1;

        LayoutInflater layoutInflater;

        public MyListAdapter(Context context, List<GetIsvScanShopListResponse.Data> objects) {
            // Resource id 0 because getView inflates its own row layout and never uses a default
            // one.
            super(context,0, objects);
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field below, including the click
            // listener, is set again on each call.
            if (convertView == null){
                convertView = layoutInflater.inflate(R.layout.list_item_alipay_koubei_setting, parent, false);
            }

            GetIsvScanShopListResponse.Data item = getItem(position);

            TextView text_view_shop_name = (TextView) convertView.findViewById(R.id.text_view_shop_name);
            text_view_shop_name.setText(item.getShopname());

            // Rows in state "0" get a darker name colour than all other rows.
            if ("0".equals(item.getState())) {
                text_view_shop_name.setTextColor(Color.parseColor("#161718"));
            } else {
                text_view_shop_name.setTextColor(Color.parseColor("#646464"));
            }

            TextView text_view_shop_bind = (TextView) convertView.findViewById(R.id.text_view_shop_bind);
            // The button's text and background follow the state: "0" shows 开通 (open) and anything
            // else shows 关闭 (close).
            if ("0".equals(item.getState())) {
                text_view_shop_bind.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_koubei_isv_bind));
                text_view_shop_bind.setTextColor(Color.WHITE);
                text_view_shop_bind.setText("开通");
            } else {
                text_view_shop_bind.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bg_koubei_isv_unbind));
                text_view_shop_bind.setTextColor(Color.parseColor("#ff234e"));
                text_view_shop_bind.setText("关闭");
            }
            // A new listener on each bind captures this call's position, so a recycled row never
            // acts on the shop it showed before.
            text_view_shop_bind.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemAreaClick(position, AREA_ID_OPT);
                }
            });

            return convertView;
        }

    }
}
