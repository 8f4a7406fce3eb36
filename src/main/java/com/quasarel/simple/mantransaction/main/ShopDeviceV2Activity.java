/*
 * Fetches one shop's device and login data for the shop id passed in the launch intent, then shows
 * the shop name, a highlighted shop activation code, an optional help button and a list of login
 * accounts. The flow runs from onCreate to performRequest and then handleResponse, which fills the
 * shared business field and the adapter's backing list. onClick and onItemClick read that state
 * later, and each opens the same dialog showing a code image loaded from a URL. The dialog's save
 * button draws the dialog content into a bitmap and stores it through Tools.saveBitmapIntoMedia.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetShopKeyRequest;
import com.quasarel.simple.dataservice.response.GetShopKeyResponse;
import com.quasarel.simple.image.AsyncImageView;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ResourceDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopDeviceV2Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Read from the "choose_shopId" extra and passed unchanged to the request, so it is null when
     * the extra is absent.
     */
    private String mShopId;

    ListView list_view;
    LinearLayout layout_container;
    TextView text_view_shop_name,text_view_shop_device_code,btn_right;
    LinearLayout layout_list_header;

    /**
     * Backing list of listAdapter, since ArrayAdapter keeps the list it was built with;
     * handleResponse must change this list in place rather than assign a new one, or the adapter
     * would keep showing the old rows.
     */
    List<GetShopKeyResponse.AccountInfo> listData;
    DeviceAdapter listAdapter;

    /**
     * Null until a response with ret "0" and a non-null business arrives; both click handlers
     * check it before use.
     */
    GetShopKeyResponse.Business business;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_device_v2);
        initActionBar();
        // Key must match the one written by startShopDeviceActivity.
        mShopId = getIntent().getStringExtra("choose_shopId");

        layout_container = (LinearLayout) findViewById(R.id.layout_container);
        text_view_shop_name = (TextView) findViewById(R.id.text_view_shop_name);
        text_view_shop_device_code = (TextView) findViewById(R.id.text_view_shop_device_code);
        layout_list_header = (LinearLayout) findViewById(R.id.layout_list_header);
        list_view = (ListView) findViewById(R.id.listview);
        listData = new ArrayList<>();
        listAdapter = new DeviceAdapter(this, listData);
        list_view.setAdapter(listAdapter);
        list_view.setOnItemClickListener(this);
        // Content stays hidden until the shop key response arrives
        layout_container.setVisibility(View.GONE);
        performRequest();
    }

    private void initActionBar() {
        ImageView btnLeft = (ImageView) findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText("机具管理");

        btn_right = (TextView) findViewById(R.id.btn_right);
        btn_right.setText("如何使用?");
        // Stays hidden unless the response carries a non-empty help URL.
        btn_right.setVisibility(View.GONE);
    }

    private void performRequest() {
        // handleResponse dismisses this dialog as its first step, so every result path, including
        // a null response, closes it.
        showLoadDialog();
        GetShopKeyRequest request = new GetShopKeyRequest(this);
        request.setShopid(mShopId);
        RequestManager.getInstance().doRequest(context, request, new ResponseListener<GetShopKeyResponse>() {
            @Override
            public void onResponse(GetShopKeyResponse response) {
                handleResponse(response);
            }
        });
    }

    private void handleResponse(GetShopKeyResponse response) {
        loadDialogDismiss();
        if (response != null) {
            // Success needs both ret "0" and a business object; any other ret shows the server
            // text, or the generic network error string when that text is empty.
            if ("0".equals(response.getRet()) && response.getBusiness() != null) {
                business = response.getBusiness();
                layout_container.setVisibility(View.VISIBLE);
                text_view_shop_name.setText(business.getShopname());
                if (!TextUtils.isEmpty(business.getShopkey())) {
                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("门店激活码: ", Color.parseColor("#646464"));
                    // Only the key part gets the blue span, so the label and the code read as two
                    // colors in one line.
                    builder.append(business.getShopkey()).addSpan(new ForegroundColorSpan(Color.parseColor("#68A3ED")));
                    text_view_shop_device_code.setText(builder.create());
                    // The text shows shopkey, but the tap opens a dialog built from shopkeycode.
                    text_view_shop_device_code.setOnClickListener(this);
                } else {
                    text_view_shop_device_code.setText("");
                }
                if(!TextUtils.isEmpty(business.getHelpurl())){
                    btn_right.setVisibility(View.VISIBLE);
                    btn_right.setOnClickListener(this);
                }
                if (business.getLoginaccount() != null && business.getLoginaccount().size() > 0) {
                    layout_list_header.setVisibility(View.VISIBLE);
                    list_view.setVisibility(View.VISIBLE);
                    // Clearing before addAll makes a repeated response replace the rows instead of
                    // appending to them.
                    listData.clear();
                    listData.addAll(business.getLoginaccount());
                    listAdapter.notifyDataSetChanged();
                } else {
                    layout_list_header.setVisibility(View.GONE);
                    list_view.setVisibility(View.GONE);
                }
            } else {
                String txt = response.getTxt();
                if (TextUtils.isEmpty(txt)) {
                    txt = getString(R.string.str_netError);
                }
                Tools.toast(context, txt);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }


    /**
     * Builds a fresh dialog on each call; title and type fill the text lines, and url is handed to
     * the AsyncImageView to load the code image.
     */
    private void handleClickDeviceCode(String title, String type, String url) {
        ResourceDialog resourceDialog = ResourceDialog.Builder.from(this)
                .setContentView(R.layout.dialog_shop_device_v2_save)
                .setGravity(Gravity.CENTER)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        // Declared final so the save listener below can capture it; this container is what gets
        // drawn into the saved bitmap.
        final LinearLayout layout_device_container = (LinearLayout) resourceDialog.findViewById(R.id.layout_device_container);
        TextView text_view_title = (TextView) resourceDialog.findViewById(R.id.text_view_title);
        TextView text_view_code_type = (TextView) resourceDialog.findViewById(R.id.text_view_code_type);
        AsyncImageView image_view_code = (AsyncImageView) resourceDialog.findViewById(R.id.image_view_code);
        TextView text_view_save = (TextView) resourceDialog.findViewById(R.id.text_view_save);

        text_view_title.setText(title);
        text_view_code_type.setText(type);
        image_view_code.setUsedWhere(1);
        image_view_code.loadUrl(url);
        text_view_save.setBackgroundDrawable(Tools.getCornerColorDrawable(this, Color.parseColor("#ff5500"), 2));
        text_view_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClickSaveDeviceImage(layout_device_container);
            }
        });
        resourceDialog.setCancelable(true);
        resourceDialog.setCanceledOnTouchOutside(true);
        resourceDialog.show();
    }

    /**
     * Draws the layout at its current on-screen size, so the image matches what the dialog shows.
     */
    private void handleClickSaveDeviceImage(LinearLayout layout) {
        try {
            // RGB_565 has no alpha and uses 2 bytes per pixel, so a 720x900 layout needs 1,296,000
            // bytes; a layout with zero width or height makes createBitmap throw, which the catch
            // turns into the failure toast.
            Bitmap cachebmp = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.RGB_565);
            if (cachebmp != null) {
                layout.draw(new Canvas(cachebmp));
                if (Tools.saveBitmapIntoMedia(this, cachebmp)) {
                    Toast.makeText(this, R.string.succcess_save_text,
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "保存失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in initActionBar and onCreate.
        if (btn_right == v) {
            if (business != null) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", business.getHelpurl());
                startActivity(intent);
            }
        } else if (text_view_shop_device_code == v) {
            if(business!=null){
                // The shop name becomes the dialog title and shopkeycode is used as the image URL.
                handleClickDeviceCode(business.getShopname(),"设备激活码",business.getShopkeycode());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting header views maps the ListView position to an index in listData; with no
        // headers, position 3 maps to index 3, and the range check drops taps on anything outside
        // the data.
        int dataIndex = position - list_view.getHeaderViewsCount();
        if (dataIndex >= 0 && dataIndex < listData.size()) {
            GetShopKeyResponse.AccountInfo item = listData.get(dataIndex);
            // The account's loginkeycode is the image URL, while the row text shows loginkey.
            handleClickDeviceCode(item.getLoginname(), "账号登录码", item.getLoginkeycode());
        }
    }

    /**
     * Passes 0 as the resource because getView inflates its own row layout; each row shows an
     * account's login name and login key.
     */
    public class DeviceAdapter extends ArrayAdapter<GetShopKeyResponse.AccountInfo> {
        LayoutInflater layoutInflater;

        public DeviceAdapter(Context context, List<GetShopKeyResponse.AccountInfo> objects) {
            super(context, 0, objects);
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates only when none is supplied, so the text of every
            // row must be set again below.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.list_item_shop_device_v2, parent, false);
            }
            GetShopKeyResponse.AccountInfo item = getItem(position);

            TextView text_view_name = (TextView) convertView.findViewById(R.id.text_view_name);
            TextView text_view_code = (TextView) convertView.findViewById(R.id.text_view_code);

            text_view_name.setText(item.getLoginname());
            text_view_code.setText(item.getLoginkey());
            return convertView;
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
     * Activity.
     */
    public static void startShopDeviceActivity(Context context,String choose_shopId){
        Intent intent = new Intent(context,ShopDeviceV2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("choose_shopId",choose_shopId);
        context.startActivity(intent);
    }
}
