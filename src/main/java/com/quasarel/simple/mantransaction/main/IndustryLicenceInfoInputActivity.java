/*
 * Collects one industry licence entry and hands it back to the calling activity as an
 * IndustryLiceInfo under the result extra "info". The entry has a type picked from a
 * server-fetched list, a typed number and the URL of an uploaded image. onCreate binds the views
 * and starts the type-list request, and the response fills licence_type_list, which the bottom
 * dialog reads. Picking a type sets str_licence_type, which has to be set before the upload screen
 * can be opened, and that screen's result sets str_licence_image_url. Submitting only finishes the
 * activity when the type, the trimmed number and the image URL are all non-empty.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.SupplierLicenceTypeAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.GetSupplierPaperTypeListRequest;
import com.quasarel.simple.dataservice.response.GetSupplierPaperTypeListResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.IndustryLiceInfo;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.ResourceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入行业许可证信息
 */
public class IndustryLicenceInfoInputActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used in onActivityResult so that only the result of UploadImageActivity is taken as the
     * licence image.
     */
    private static final int REQUEST_CODE_LICENCE_IMAGE = 1001;

    RelativeLayout layout_view_licence_type;
    TextView text_view_licence_type_value;

    EditText edit_licence_no;

    RelativeLayout layout_view_licence_image;
    ImageView image_view_licence_image;
    TextView text_view_licence_image_uploaded;

    TextView btn_submit;

    /**
     * licence_type_list is filled only by the list response, str_licence_type is set only by a
     * dialog item click, and str_licence_image_url is set only by onActivityResult.
     */
    List<String> licence_type_list;
    String str_licence_type;
    String str_licence_image_url;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_licence_info_input);

        initActionBar();

        layout_view_licence_type = (RelativeLayout) findViewById(R.id.layout_view_licence_type);
        text_view_licence_type_value = (TextView) findViewById(R.id.text_view_licence_type_value);
        edit_licence_no = (EditText) findViewById(R.id.edit_licence_no);
        layout_view_licence_image = (RelativeLayout) findViewById(R.id.layout_view_licence_image);
        image_view_licence_image = (ImageView) findViewById(R.id.image_view_licence_image);
        text_view_licence_image_uploaded = (TextView) findViewById(R.id.text_view_licence_image_uploaded);
        btn_submit = (TextView) findViewById(R.id.btn_submit);

        // Must run after setContentView, because it looks up the three label views in the inflated
        // layout.
        resetViewStyle();

        layout_view_licence_type.setOnClickListener(this);
        layout_view_licence_image.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // The list is created before the request starts, so the dialog's size check works even if
        // no response has arrived.
        licence_type_list = new ArrayList<String>();

        performRequestLicenceTypeList();
    }

    private void initActionBar() {
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("添加行业许可证");
    }

    /**
     * Rebuilds each field label as a red "*" followed by the label text in grey, with any existing
     * asterisks stripped first. For example, "*证件类型" becomes a red "*" plus a grey "证件类型", and
     * running it again does not add a second star. Labels missing from the layout are skipped.
     */
    private void resetViewStyle() {
        int[] ids = new int[3];
        ids[0] = R.id.text_view_licence_type;
        ids[1] = R.id.text_view_licence_no;
        ids[2] = R.id.text_view_licence_image;
        for (int i = 0; i < ids.length; i++) {
            TextView text_view = (TextView) findViewById(ids[i]);
            if (text_view != null) {
                SpanTextBuilder builder = SpanTextBuilder.newInstance();
                builder.append("*", Color.parseColor("#ff234e"));
                builder.append(text_view.getText().toString().replace("*", ""), Color.parseColor("#646464"));
                text_view.setText(builder.create());
            }
        }
    }

    private void showLicenceTypeDialog() {
        // An empty list covers two cases: the request has not answered yet, or it failed. In both
        // the dialog is not opened.
        if (licence_type_list.size() <= 0) {
            Tools.toast(context, "获取证件类型出错");
            return;
        }

        final ResourceDialog dialog = ResourceDialog.Builder.from(this)
                .setContentView(R.layout.dialog_licence_type)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();

        TextView text_view_title = (TextView) dialog.findViewById(R.id.text_view_title);
        text_view_title.setText("证件类型");

        ListLayout listLayout = (ListLayout) dialog.findViewById(R.id.layout_list);
        listLayout.setOnLayoutListener(new ListLayout.OnLayoutListener() {
            @Override
            public void onCreateDividerView(ListLayout listLayout) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c9c9c9"));
                // Each divider is 1 px high, full width, and inset 10 dp from the left.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lp.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                listLayout.addView(view, lp);
            }

            @Override
            public void onLayoutEnded(ListLayout listLayout) {

            }
        });
        SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this, licence_type_list);
        // Highlights the previously chosen type and falls back to the first item. For example,
        // with the list [A, B, C] and B chosen, the position is 1; if nothing is chosen, or the
        // chosen type is no longer in a reloaded list, it stays 0.
        int selectedPosition = 0;
        if (!TextUtils.isEmpty(str_licence_type)) {
            for (int i = 0; i < licence_type_list.size(); i++) {
                if (str_licence_type.equals(licence_type_list.get(i))) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        adapter.setSelectedPosition(selectedPosition);
        listLayout.setAdapter(adapter);
        listLayout.setOnItemClickListener(new ListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListLayout listLayout, int position, View view) {
                // The value is read back from the adapter at the clicked position, then shown in
                // the field. The dialog closes after that.
                str_licence_type = (String) listLayout.getAdapter().getItem(position);
                text_view_licence_type_value.setText(str_licence_type);
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void performRequestLicenceTypeList() {
        final GetSupplierPaperTypeListRequest request = new GetSupplierPaperTypeListRequest(this);
        request.setType("2");
        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetSupplierPaperTypeListResponse>() {
            @Override
            public void onResponse(GetSupplierPaperTypeListResponse response) {
                handleResponseLicenceTypeList(response);
            }
        });
        // The loader and the empty layout are shown after the request is queued. The response
        // handler dismisses the loader but switches to the content layout only on success.
        showLoadDialog();
        showEmptyLayout();
    }

    /**
     * Only ret "0" counts as success: it replaces the whole list (null items leave it empty). Any
     * other ret shows the server's txt, or the generic network error if txt is empty. A null
     * response shows the generic error, and on either failure the empty layout stays up.
     */
    private void handleResponseLicenceTypeList(GetSupplierPaperTypeListResponse response) {
        loadDialogDismiss();
        if (response != null) {
            String ret = response.getRet();
            if ("0".equals(ret)) {
                licence_type_list.clear();
                if (response.getItems() != null) {
                    licence_type_list.addAll(response.getItems());
                }

                showContentLayout();
            } else {
                String msg = response.getTxt();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.str_netError);
                }
                Tools.toast(context, msg);
            }
        } else {
            Tools.toast(context, getString(R.string.str_netError));
        }
    }

    /**
     * Each check only clears the flag, so any one missing value blocks submission. The number is
     * trimmed, so a number of only spaces counts as empty.
     */
    private boolean shouldInputInfoSubmit() {
        boolean shouldSubmit = true;

        if (TextUtils.isEmpty(str_licence_type)) shouldSubmit = false;

        String str_licence_no = edit_licence_no.getText().toString().trim();
        if (TextUtils.isEmpty(str_licence_no)) shouldSubmit = false;

        if (TextUtils.isEmpty(str_licence_image_url)) shouldSubmit = false;

        return shouldSubmit;
    }

    /**
     * The number is trimmed again when building the result, so what is returned matches what was
     * validated.
     */
    private void startSubmit() {
        if (!shouldInputInfoSubmit()) {
            Tools.toast(this, "请输入行业许可证信息");
            return;
        }

        IndustryLiceInfo industryLicenceInfo = new IndustryLiceInfo();
        industryLicenceInfo.setPapertype(str_licence_type);
        String str_licence_no = edit_licence_no.getText().toString().trim();
        industryLicenceInfo.setPaperno(str_licence_no);
        industryLicenceInfo.setPaperimage(str_licence_image_url);

        Intent data = new Intent();
        data.putExtra("info", industryLicenceInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (layout_view_licence_type == view) {
            showLicenceTypeDialog();
        } else if (layout_view_licence_image == view) {
            // The type has to be chosen first, because it is sent to the upload screen as
            // "lic_type" and used as its title.
            if (TextUtils.isEmpty(str_licence_type)) {
                Tools.toast(context, "请先选择证件类型");
                return;
            }

            // The match is by equality, so the title is either str_licence_type itself or "" when
            // that type is missing from the current list.
            String str_image_title = "";
            for (int i = 0; i < licence_type_list.size(); i++) {
                if (str_licence_type.equals(licence_type_list.get(i))) {
                    str_image_title = licence_type_list.get(i);
                    break;
                }
            }

            Intent upload_licence_pic_intent = new Intent(this, UploadImageActivity.class);
            upload_licence_pic_intent.putExtra("type", "4");
            upload_licence_pic_intent.putExtra("title", str_image_title);
            upload_licence_pic_intent.putExtra("lic_type", str_licence_type);
            // Passes the previously uploaded URL, which is null on the first upload, so the upload
            // screen receives it as "url".
            upload_licence_pic_intent.putExtra("url", str_licence_image_url);
            startActivityForResult(upload_licence_pic_intent, REQUEST_CODE_LICENCE_IMAGE);
        } else if (btn_submit == view) {
            startSubmit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the Image parcelable under "img" and uses its getBimg value. Only for
        // REQUEST_CODE_LICENCE_IMAGE with a non-empty URL does it hide the placeholder image, show
        // the "uploaded" label and store the URL.
        if (resultCode == RESULT_OK && data != null) {
            Image upload_image = (Image) data.getParcelableExtra("img");
            String str_image_url = upload_image.getBimg();
            if (!TextUtils.isEmpty(str_image_url)) {
                if (REQUEST_CODE_LICENCE_IMAGE == requestCode) {
                    image_view_licence_image.setVisibility(View.GONE);
                    text_view_licence_image_uploaded.setVisibility(View.VISIBLE);
                    str_licence_image_url = str_image_url;
                }
            }
        }
    }
}
