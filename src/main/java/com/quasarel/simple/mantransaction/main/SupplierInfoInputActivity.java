/*
 * Collects a supplier's registration details in one form and submits them: whether the licence
 * shows a name, the supplier name, licence number and image, industry licences, legal person or
 * proxy, the document type and the document images. onCreate reads the intent extras and then
 * either loads existing data or fills in defaults. The fill methods write into shared str_*
 * fields. The choice dialogs, the upload results from onActivityResult and the submit path all
 * read and overwrite those same fields. Each upload runs through UploadImageActivity with its own
 * request code, and the returned image URL lands in the matching field. On submit,
 * shouldInputInfoSubmit runs first and then one of two request types is sent; a success that
 * carries a redirect URL opens WebActivity and closes the activity stack.
 */
package com.quasarel.simple.mantransaction.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.IndustryLicenceListAdapter;
import com.quasarel.simple.adapter.SupplierLicenceTypeAdapter;
import com.quasarel.simple.core.R;
import com.quasarel.simple.dataservice.ResponseListener;
import com.quasarel.simple.dataservice.request.AddAgainSupplierRequest;
import com.quasarel.simple.dataservice.request.BaseRequest;
import com.quasarel.simple.dataservice.request.DeletePersonalUpdateRequest;
import com.quasarel.simple.dataservice.request.GetPersonalSupplierBasicInfoRequest;
import com.quasarel.simple.dataservice.request.GetSupplierInfoRequest;
import com.quasarel.simple.dataservice.request.PostSupplierInfoRequest;
import com.quasarel.simple.dataservice.request.UpdatePersonalToSupplierRequest;
import com.quasarel.simple.dataservice.response.BaseResponse;
import com.quasarel.simple.dataservice.response.GetPersonalSupplierBasicInfoResponse;
import com.quasarel.simple.dataservice.response.GetSupplierInfoResponse;
import com.quasarel.simple.dataservice.response.PostSupplierInfoResponse;
import com.quasarel.simple.entity.Image;
import com.quasarel.simple.entity.IndustryLiceInfo;
import com.quasarel.simple.entity.SupplierInfoBusiness;
import com.quasarel.simple.utils.MyActivityStack;
import com.quasarel.simple.utils.Prefs;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.Tools;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.OnItemAreaClickListener;
import com.quasarel.simple.view.PublicDialog;
import com.quasarel.simple.view.ResourceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own form rows and as the item-area listener for the industry
 * licence rows, where it handles deletes.
 */
public class SupplierInfoInputActivity extends BaseActivity implements View.OnClickListener, OnItemAreaClickListener {
    /**
     * Matched against the "from" extra. When equal, onCreate loads data through the upgrade path.
     * In that case the submit also uses UpdatePersonalToSupplierRequest, but only when
     * "update_type" is "1" as well.
     */
    public static final String FROM_UPGRADE = "from_upgrade";
    private static final String LICENCE_TYPE_YINGYEZHIZHAO = "营业执照";

    /**
     * These four paper types appear in the type dialog in this order, so their positions 0 to 3
     * are the selection indexes. PAPER_TYPE_SHENFENZHENG is the only type that asks for separate
     * front and back images; the other three take one image.
     */
    private static final String PAPER_TYPE_SHENFENZHENG = "身份证";
    private static final String PAPER_TYPE_GANGAOTONGXINGZHENG = "港澳通行证";
    private static final String PAPER_TYPE_TAIWANTONGXINGZHENG = "台湾通行证";
    private static final String PAPER_TYPE_HUZHAO = "护照";

    /**
     * Raw "from" extra, which may be null. It is only compared with FROM_UPGRADE via
     * FROM_UPGRADE.equals(from), so null simply takes the non-upgrade branch.
     */
    String from;
    /**
     * When this is "modify", the submit button gets the review label; any other value, including
     * null, gets the next-step label.
     */
    String str_extra_type;

    /**
     * Besides marking the edit page, "1" hides the delete button in the upgrade path and, combined
     * with FROM_UPGRADE, makes submit build UpdatePersonalToSupplierRequest.
     */
    String str_extra_update_type;// 1.修改
    /**
     * In the upgrade path, "supplierinfo" loads the full supplier record; any other value loads
     * the personal basic record.
     */
    String str_extra_redirect_url;

    /**
     * Action-bar button. Depending on the branch in onCreate it stays hidden, deletes (handled in
     * onClick), or triggers relocation (through its own listener, so onClick never sees it in that
     * case).
     */
    TextView btn_right;

    TextView text_view_audit_remark;

    List<String> licence_type_list;

    /**
     * The single list instance for the whole lifetime. fillInputInfo clears and refills it,
     * onActivityResult appends to it, onItemAreaClick removes from it, and submit hands it to the
     * request. Every change rebuilds the adapter over it.
     */
    List<IndustryLiceInfo> listDataIndustryLicence;

    RelativeLayout layout_view_supplier_name;
    RelativeLayout layout_view_paper_type;
    RelativeLayout layout_view_has_legal;
    RelativeLayout layout_view_paper;
    RelativeLayout layout_view_business_licence;
    RelativeLayout layout_view_idcard_positive;
    RelativeLayout layout_view_idcard_negative;
    RelativeLayout layout_view_attorney;
    RelativeLayout layout_view_licence_has_name;

    EditText edit_supplier_name;
    EditText edit_licence_no;

    EditText edit_legal_person_name;
    EditText edit_idcard_no;

    LinearLayout layout_industry_licence;
    TextView text_view_paper;
    TextView text_view_add_industry_licence;
    TextView text_view_paper_type_value;
    TextView text_view_paper_uploaded;
    TextView text_view_business_licence_uploaded;
    TextView text_view_licence_name_value;
    TextView text_view_attorney_uploaded;
    TextView text_view_has_legal_value;
    TextView text_view_legal_person_name;
    TextView text_view_idcard_positive_uploaded;
    TextView text_view_idcard_negative_uploaded;
    TextView btn_submit;

    ListLayout list_layout_industry_licence;

    /**
     * "1" means the licence has a name and the supplier name row is shown; "2" means it has none.
     * The dialog writes these two values and fillInputInfo copies the server value.
     */
    String str_licence_has_name;
    /**
     * Set once in onCreate. It is sent as papertype and used as the title for the licence upload.
     */
    String str_licence_type;
    String str_paper_type;
    /**
     * "1" selects the legal person's own details; any other value switches the form to proxy
     * (attorney) mode and requires the authorisation image.
     */
    String str_has_legal;
    /**
     * Uploaded image URLs. Null or empty counts as not uploaded both in validation and in the
     * upload-state labels.
     */
    String str_business_licence_url;
    String str_idcard_positive_url;
    String str_idcard_negative_url;
    String str_paper_url;
    String str_attorney_url;

    /**
     * Written by shouldInputInfoSubmit as it checks the form, and shown by startSubmit when the
     * check fails.
     */
    String str_toast;

    /**
     * Each code tells onActivityResult which field the returned image or licence belongs to. The
     * literal 1001 inside onItemAreaClick is an item-area type, not this request code.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENCE = 1001;
    private static final int REQUEST_CODE_IDCARD_POSITIVE = 1002;
    private static final int REQUEST_CODE_IDCARD_NEGATIVE = 1003;
    private static final int REQUEST_CODE_INDUSTRY_LICENCE = 1004;
    private static final int REQUEST_CODE_ATTORNEY = 1005;
    private static final int REQUEST_CODE_PAPER = 1006;

    /**
     * Reads the extras, binds the views, and then picks one of three starts: upgrade load,
     * existing-supplier load, or an empty form with defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_info_input);

        // All four extras can be null. Every later comparison puts the literal first, so a missing
        // extra just takes the default branch.
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        str_extra_type = intent.getStringExtra("type");
        str_extra_update_type = intent.getStringExtra("update_type");
        str_extra_redirect_url = intent.getStringExtra("redirect_url");

        initActionBar();

        btn_right = (TextView) findViewById(R.id.btn_right);

        text_view_audit_remark = (TextView) findViewById(R.id.text_view_audit_remark);//供应商审核备注信息

        layout_view_licence_has_name = (RelativeLayout) findViewById(R.id.layout_view_licence_has_name);
        text_view_licence_name_value = (TextView) findViewById(R.id.text_view_licence_name_value);

        layout_view_supplier_name = (RelativeLayout) findViewById(R.id.layout_view_supplier_name);
        edit_supplier_name = (EditText) findViewById(R.id.edit_supplier_name);

        edit_licence_no = (EditText) findViewById(R.id.edit_licence_no);
        layout_view_business_licence = (RelativeLayout) findViewById(R.id.layout_view_business_licence);
        text_view_business_licence_uploaded = (TextView) findViewById(R.id.text_view_business_licence_uploaded);
        text_view_add_industry_licence = (TextView) findViewById(R.id.text_view_add_industry_licence);
        layout_industry_licence = (LinearLayout) findViewById(R.id.layout_industry_licence);
        list_layout_industry_licence = (ListLayout) findViewById(R.id.list_layout_industry_licence);

        layout_view_has_legal = (RelativeLayout) findViewById(R.id.layout_view_has_legal);
        text_view_has_legal_value = (TextView) findViewById(R.id.text_view_has_legal_value);
        layout_view_attorney = (RelativeLayout) findViewById(R.id.layout_view_attorney);
        text_view_attorney_uploaded = (TextView) findViewById(R.id.text_view_attorney_uploaded);

        text_view_legal_person_name = (TextView) findViewById(R.id.text_view_legal_person_name);
        edit_legal_person_name = (EditText) findViewById(R.id.edit_legal_person_name);
        layout_view_paper_type = (RelativeLayout) findViewById(R.id.layout_view_paper_type);
        text_view_paper_type_value = (TextView) findViewById(R.id.text_view_paper_type_value);
        edit_idcard_no = (EditText) findViewById(R.id.edit_idcard_no);
        layout_view_idcard_positive = (RelativeLayout) findViewById(R.id.layout_view_idcard_positive);
        text_view_idcard_positive_uploaded = (TextView) findViewById(R.id.text_view_idcard_positive_uploaded);
        layout_view_idcard_negative = (RelativeLayout) findViewById(R.id.layout_view_idcard_negative);
        text_view_idcard_negative_uploaded = (TextView) findViewById(R.id.text_view_idcard_negative_uploaded);

        layout_view_paper = (RelativeLayout) findViewById(R.id.layout_view_paper);
        text_view_paper = (TextView) findViewById(R.id.text_view_paper);
        text_view_paper_uploaded = (TextView) findViewById(R.id.text_view_paper_uploaded);

        btn_submit = (TextView) findViewById(R.id.btn_submit);

        // Runs after the label views are found but before any fill method. The fill methods later
        // overwrite the legal-name and paper labels with their own starred text.
        resetViewStyle();

        // The submit button and btn_right get their listeners separately below, because their
        // labels or handlers depend on the mode.
        layout_view_licence_has_name.setOnClickListener(this);
        layout_view_business_licence.setOnClickListener(this);
        text_view_add_industry_licence.setOnClickListener(this);
        layout_view_has_legal.setOnClickListener(this);
        layout_view_attorney.setOnClickListener(this);
        layout_view_paper_type.setOnClickListener(this);
        layout_view_idcard_positive.setOnClickListener(this);
        layout_view_idcard_negative.setOnClickListener(this);
        layout_view_paper.setOnClickListener(this);

        if ("modify".equals(str_extra_type)) {
            btn_submit.setText("提交并审核");
        } else {
            btn_submit.setText("下一步");
        }

        btn_submit.setOnClickListener(this);

        // These lists must exist before fillInputInfo runs, because that method calls clear and
        // addAll on listDataIndustryLicence.
        licence_type_list = new ArrayList<String>();
        listDataIndustryLicence = new ArrayList<IndustryLiceInfo>();

        str_licence_type = "营业执照";

        showContentLayout();//显示内容布局

        // Upgrade path. Data comes from one of two requests, and the matching handle method
        // dismisses the load dialog shown here.
        if (FROM_UPGRADE.equals(from)) {// 从基本的升级为正式的
            // The existing comment says delete appears when this is not the edit page. Its click
            // is routed to the btn_right branch of onClick.
            if (!"1".equals(str_extra_update_type)) {// 如果不是修改页面，显示删除
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText("删除");
                btn_right.setOnClickListener(this);
            }

            showLoadDialog();
            if ("supplierinfo".equals(str_extra_redirect_url)) {// 请求正式的供应商信息
                performRequestGetSupplierInfo();
            } else {// 请求基本的供应商信息
                performRequestGetPersonalSupplierInfo();
            }

        } else {
            // Non-upgrade path. The button starts hidden and may be revealed by the stored
            // "prefs_str_issupdel" flag below, but only when a supplier id is stored.
            btn_right.setVisibility(View.GONE);

            {
                SharedPreferences sp = settings;
                if (!TextUtils.isEmpty(sp.getString("prefs_str_supplierid", ""))) {
                    String prefs_str_issupdel = sp.getString("prefs_str_issupdel", "");
                    // Flag "1" gives delete through onClick. Flag "2" gives relocation with a
                    // dedicated listener. Any other value leaves the button hidden.
                    if ("1".equals(prefs_str_issupdel)) {// 显示删除按钮
                        btn_right.setVisibility(View.VISIBLE);
                        btn_right.setText("删除");
                        btn_right.setOnClickListener(this);
                    } else if ("2".equals(prefs_str_issupdel)) {// 重新入驻
                        btn_right.setVisibility(View.VISIBLE);
                        btn_right.setText("重新入驻");
                        btn_right.setOnClickListener(new View.OnClickListener() { // 重新入驻
                            @Override
                            public void onClick(View v) {
                                showDialogRelocate();
                            }
                        });
                    }
                }
            }

            // A stored supplier id means a record already exists, so it is fetched. Without one
            // the form opens with the defaults from fillInputInfo(null).
            if (!TextUtils.isEmpty(Prefs.from(this).sp().getString("prefs_str_supplierid", ""))) {
                showLoadDialog();
                performRequestGetSupplierInfo();
            } else {
                fillInputInfo(null);
            }
        }

    }


    /**
     * The back arrow goes through the same confirmation as the hardware back key in onKeyDown.
     */
    private void initActionBar() {
        {
            ImageView view = (ImageView) findViewById(R.id.btn_back);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleKeyEventBack();
                }
            });
        }

        {
            TextView view = (TextView) findViewById(R.id.title);
            view.setText("填写商户信息");
        }
    }

    /**
     * The supplier id comes from preferences and is an empty string if none is stored. The result
     * is handled on the listener callback.
     */
    private void performRequestGetSupplierInfo() {
        GetSupplierInfoRequest request = new GetSupplierInfoRequest(this);
        request.setSupplierid(Prefs.from(this).sp().getString("prefs_str_supplierid", ""));

        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetPersonalSupplierBasicInfoResponse>() {
            @Override
            public void onResponse(GetPersonalSupplierBasicInfoResponse response) {
                handleResponseGetSupplierInfo(response);
            }
        });
    }

    /**
     * Dismisses the load dialog first on every outcome. The form is filled only when ret is "0"
     * and a business object exists. Otherwise the server's txt is shown as a toast, or the generic
     * network error when txt is empty or the response is null.
     */
    private void handleResponseGetSupplierInfo(GetPersonalSupplierBasicInfoResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet()) && response.getBusiness() != null) {
                fillInputInfo(response.getBusiness());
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
     * No parameters are set on this request. Its result goes to
     * handleResponseGetPersonalSupplierInfo.
     */
    private void performRequestGetPersonalSupplierInfo() {
        GetPersonalSupplierBasicInfoRequest request = new GetPersonalSupplierBasicInfoRequest(this);

        RequestManager.getInstance().doRequest(this, request, new ResponseListener<GetSupplierInfoResponse>() {
            @Override
            public void onResponse(GetSupplierInfoResponse response) {
                handleResponseGetPersonalSupplierInfo(response);
            }
        });
    }

    /**
     * Same outcome rules as handleResponseGetSupplierInfo, but a successful result fills the form
     * through fillPersonalInputInfo.
     */
    private void handleResponseGetPersonalSupplierInfo(GetSupplierInfoResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet()) && response.getBusiness() != null) {
                fillPersonalInputInfo(response.getBusiness());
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
     * Copies the whole form into the request's business object and sends it. Which request type is
     * used depends on the launch mode.
     */
    private void performRequestPostSupplierInfo() {
        BaseRequest request;

        SupplierInfoBusiness business;

        // Both conditions must hold; an upgrade that is not an edit still goes through
        // PostSupplierInfoRequest.
        if (FROM_UPGRADE.equals(from) && "1".equals(str_extra_update_type)) {
            request = new UpdatePersonalToSupplierRequest(this);
            business = ((UpdatePersonalToSupplierRequest) request).getBusiness();
        } else {
            request = new PostSupplierInfoRequest(this);
            business = ((PostSupplierInfoRequest) request).getBusiness();
        }

        // The supplier id and the mobile number come from preferences, not from the form. The
        // mobile number is stored under "account".
        SharedPreferences sp = Prefs.from(this).sp();
        business.setSupplierid(sp.getString("prefs_str_supplierid", ""));
        business.setMobile(sp.getString("account", ""));

        business.setPapertype(str_licence_type);
        business.setHaspapername(str_licence_has_name);

        // The supplier name is sent only when the licence has a name ("1"). For "2" the name
        // setter is never called.
        if ("1".equals(str_licence_has_name)) {// 填写商户名称
            String suppliersname = edit_supplier_name.getText().toString().trim();
            business.setSuppliersname(suppliersname);
        }

        String paperno = edit_licence_no.getText().toString().trim();
        business.setPaperno(paperno);
        business.setPaperimage(str_business_licence_url);

        // The live list is passed, so it carries every licence added or removed on this screen.
        business.setIndustryliceinfo(listDataIndustryLicence);

        String legalname = edit_legal_person_name.getText().toString().trim();
        business.setLegalname(legalname);
        String cardno = edit_idcard_no.getText().toString().trim();
        business.setCardno(cardno);

        business.setHaslegal(str_has_legal);

        // The attorney image is attached only in proxy mode, which means any str_has_legal value
        // other than "1".
        if (!"1".equals(str_has_legal)) {
            business.setAttorneyimg(str_attorney_url);
        }

        business.setLegalpapertype(str_paper_type);
        // The card image list holds 0 or 1 URL for non-ID types. For the ID type it holds up to
        // two, in front-then-back order. When the form is reloaded, fillInputInfo restores the ID
        // images only if the list has exactly 2 entries, so a front-only upload (list size 1)
        // comes back as not uploaded.
        if (!PAPER_TYPE_SHENFENZHENG.equals(str_paper_type)) {
            List<String> paper_url_list = new ArrayList<String>();
            if (!TextUtils.isEmpty(str_paper_url)) {
                paper_url_list.add(str_paper_url);
            }
            business.setCardnoimage(paper_url_list);

        } else {
            List<String> idcard_url_list = new ArrayList<String>();
            if (!TextUtils.isEmpty(str_idcard_positive_url)) {
                idcard_url_list.add(str_idcard_positive_url);
            }
            if (!TextUtils.isEmpty(str_idcard_negative_url)) {
                idcard_url_list.add(str_idcard_negative_url);
            }
            business.setCardnoimage(idcard_url_list);
        }

        RequestManager.getInstance().doRequest(this, request, new ResponseListener<PostSupplierInfoResponse>() {
            @Override
            public void onResponse(PostSupplierInfoResponse response) {
                handleResponsePostSupplierInfo(response);
            }
        });
        showLoadDialog();
    }

    /**
     * Success needs ret "0" and a non-empty redirect URL. The stored session id is appended as the
     * "shsid" parameter. WebActivity then opens, the activity stack is closed and this screen
     * finishes. If ret is "0" but the URL is empty, the network error is shown and the screen
     * stays open.
     */
    private void handleResponsePostSupplierInfo(PostSupplierInfoResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                String redirecturl = response.getRedirecturl();
                if (!TextUtils.isEmpty(redirecturl)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    String url = Tools.genUrlWithParam(redirecturl, "shsid", Prefs.from(SupplierInfoInputActivity.this).sp().getString("prefs_str_sessionid", ""));
                    intent.putExtra("url", url);
                    startActivity(intent);
                    MyActivityStack.from(this).closeAll();
                    finish();
                } else {
                    Tools.toast(context, getString(R.string.str_netError));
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
     * Shows the load dialog after queuing the request, and handleResponseDeletePersonalUpdate
     * dismisses it.
     */
    private void performRequestDeletePersonalUpdate() {
        DeletePersonalUpdateRequest request1 = new DeletePersonalUpdateRequest(context);

        RequestManager.getInstance().doRequest(this, request1, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseDeletePersonalUpdate(response);
            }
        });
        showLoadDialog();
    }

    /**
     * A successful delete just finishes the screen; it does not navigate anywhere. Failures toast
     * the server text or the network error.
     */
    private void handleResponseDeletePersonalUpdate(BaseResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                finish();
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
     * Sends the stored supplier id (empty if none). It is triggered only from the relocation
     * confirmation in showDialogRelocate.
     */
    private void performRequestAddAgainSupplier() {
        AddAgainSupplierRequest request1 = new AddAgainSupplierRequest(context);
        request1.setSupplierid(settings.getString("prefs_str_supplierid", ""));

        RequestManager.getInstance().doRequest(this, request1, new ResponseListener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                handleResponseAddAgainSupplier(response);
            }
        });
        showLoadDialog();
    }

    /**
     * On success it opens SupplierLocateActivity and finishes this screen. Failures follow the
     * same toast rules as the other handlers.
     */
    private void handleResponseAddAgainSupplier(BaseResponse response) {
        loadDialogDismiss();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                Intent intent = new Intent(this, SupplierLocateActivity.class);
                startActivity(intent);
                finish();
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
     * Applies a business record to the whole form, including visibility and the upload-state
     * labels. A null record is replaced with defaults: licence has a name, the legal person's own
     * details, and the ID paper type, so a new form opens in that layout.
     */
    public void fillInputInfo(SupplierInfoBusiness business) {
        if (business == null) {// 如果是空的，填写默认值
            business = new SupplierInfoBusiness();
            business.setHaspapername("1");
            business.setHaslegal("1");
            business.setLegalpapertype(PAPER_TYPE_SHENFENZHENG);
        }

        str_licence_has_name = business.getHaspapername();
        if ("1".equals(str_licence_has_name)) {// 有主体名称
            text_view_licence_name_value.setText(getString(R.string.licence_has_name));
            layout_view_supplier_name.setVisibility(View.VISIBLE);
        } else {// 无主体名称
            text_view_licence_name_value.setText(getString(R.string.licence_no_name));
            layout_view_supplier_name.setVisibility(View.GONE);
        }

        // Set even when the name row is hidden, so switching the licence back to has-name through
        // the dialog would clear it anyway.
        edit_supplier_name.setText(business.getSuppliersname());

        edit_licence_no.setText(business.getPaperno());

        str_business_licence_url = business.getPaperimage();
        // Shows as uploaded when the server returned any non-empty licence image URL.
        updateTextViewHasUploadState(text_view_business_licence_uploaded, !TextUtils.isEmpty(str_business_licence_url));

        // 法人是否委托他人办理
        str_has_legal = business.getHaslegal();
        if ("1".equals(str_has_legal)) {
            text_view_has_legal_value.setText("有");

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append("法人姓名", Color.parseColor("#646464"));
            text_view_legal_person_name.setText(builder.create());

            layout_view_attorney.setVisibility(View.GONE);
        } else {
            text_view_has_legal_value.setText("无");

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append("受托人姓名", Color.parseColor("#646464"));
            text_view_legal_person_name.setText(builder.create());

            // The attorney URL is read only in proxy mode. In the "1" branch the field keeps
            // whatever value it already had.
            str_attorney_url = business.getAttorneyimg();
            layout_view_attorney.setVisibility(View.VISIBLE);
            updateTextViewHasUploadState(text_view_attorney_uploaded, !TextUtils.isEmpty(str_attorney_url));
        }

        // 法人姓名
        edit_legal_person_name.setText(business.getLegalname());
        // 身份证号
        edit_idcard_no.setText(business.getCardno());
        // 证件类型
        str_paper_type = business.getLegalpapertype();
        text_view_paper_type_value.setText(str_paper_type);

        // An empty paper type is treated the same as the ID type, so both card image rows are
        // shown.
        if (TextUtils.isEmpty(str_paper_type) || PAPER_TYPE_SHENFENZHENG.equals(str_paper_type)) {// 身份证
            layout_view_idcard_positive.setVisibility(View.VISIBLE);
            layout_view_idcard_negative.setVisibility(View.VISIBLE);
            layout_view_paper.setVisibility(View.GONE);

            List<String> cardnoimage_list = business.getCardnoimage();
            // Front and back are restored only from a list of exactly two, with index 0 as the
            // front and index 1 as the back. With any other size the fields keep their previous
            // values.
            if (cardnoimage_list != null && cardnoimage_list.size() == 2) {
                str_idcard_positive_url = cardnoimage_list.get(0);
                str_idcard_negative_url = cardnoimage_list.get(1);
            }
            updateTextViewHasUploadState(text_view_idcard_positive_uploaded, !TextUtils.isEmpty(str_idcard_positive_url));
            updateTextViewHasUploadState(text_view_idcard_negative_uploaded, !TextUtils.isEmpty(str_idcard_negative_url));

        } else {
            layout_view_idcard_positive.setVisibility(View.GONE);
            layout_view_idcard_negative.setVisibility(View.GONE);
            layout_view_paper.setVisibility(View.VISIBLE);

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append(str_paper_type, Color.parseColor("#646464"));
            text_view_paper.setText(builder.create());

            // Cleared before reading, so a URL from an earlier fill does not survive when the new
            // record has no images.
            str_paper_url = null;

            List<String> cardnoimage_list = business.getCardnoimage();
            if (cardnoimage_list != null && cardnoimage_list.size() > 0) {
                str_paper_url = cardnoimage_list.get(0);
            }
            updateTextViewHasUploadState(text_view_paper_uploaded, !TextUtils.isEmpty(str_paper_url));
        }

        // Clear followed by addAll replaces the licence list instead of appending to it, which
        // keeps repeated fills from duplicating entries.
        listDataIndustryLicence.clear();
        List<IndustryLiceInfo> industryliceinfo = business.getIndustryliceinfo();
        if (industryliceinfo != null) {
            listDataIndustryLicence.addAll(industryliceinfo);
        }
        if (listDataIndustryLicence.size() > 0) {
            layout_industry_licence.setVisibility(View.VISIBLE);
            // A new adapter is built over the shared list and registers this activity, so item
            // deletes come back to onItemAreaClick.
            IndustryLicenceListAdapter adapter = new IndustryLicenceListAdapter(this, listDataIndustryLicence);
            adapter.setOnItemAreaClickListener(this);
            list_layout_industry_licence.setAdapter(adapter);
        } else {
            layout_industry_licence.setVisibility(View.GONE);
        }


        // 审核备注信息
        List<String> audremark_list = business.getAudremark();
        // Builds the remark text as a title line followed by one remark per line, with no trailing
        // newline. For example ["A", "", "B"] becomes title, A, an empty line, then B. An empty
        // remark still takes its line.
        if (audremark_list != null && audremark_list.size() > 0) {
            text_view_audit_remark.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();

            builder.append(getString(R.string.audit_remark_title));
            builder.append("\n");

            for (int i = 0; i < audremark_list.size(); ++i) {
                String content = audremark_list.get(i);
                if (!TextUtils.isEmpty(content)) {
                    builder.append(content);
                }

                if (i < audremark_list.size() - 1) {
                    builder.append("\n");
                }
            }

            text_view_audit_remark.setText(builder.toString());
        } else {
            text_view_audit_remark.setVisibility(View.GONE);
        }
    }

    /**
     * Fills only the legal-person section from a personal record and forces three values whatever
     * the server sent: licence has a name "1", legal person "1", and the ID paper type. Unlike
     * fillInputInfo, it leaves the supplier name, licence number, licence image, industry licences
     * and audit remark untouched.
     */
    public void fillPersonalInputInfo(SupplierInfoBusiness business) {
        if (business == null) {// 如果是空的，填写默认值
            business = new SupplierInfoBusiness();
        }

        business.setHaspapername("1");
        business.setHaslegal("1");
        business.setLegalpapertype(PAPER_TYPE_SHENFENZHENG);

        str_licence_has_name = business.getHaspapername();
        if ("1".equals(str_licence_has_name)) {// 有主体名称
            text_view_licence_name_value.setText(getString(R.string.licence_has_name));
            layout_view_supplier_name.setVisibility(View.VISIBLE);
        } else {// 无主体名称
            text_view_licence_name_value.setText(getString(R.string.licence_no_name));
            layout_view_supplier_name.setVisibility(View.GONE);
        }

        // 法人是否委托他人办理
        str_has_legal = business.getHaslegal();
        if ("1".equals(str_has_legal)) {
            text_view_has_legal_value.setText("有");

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append("法人姓名", Color.parseColor("#646464"));
            text_view_legal_person_name.setText(builder.create());

            layout_view_attorney.setVisibility(View.GONE);
        } else {
            text_view_has_legal_value.setText("无");

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append("受托人姓名", Color.parseColor("#646464"));
            text_view_legal_person_name.setText(builder.create());

            str_attorney_url = business.getAttorneyimg();
            layout_view_attorney.setVisibility(View.VISIBLE);
            updateTextViewHasUploadState(text_view_attorney_uploaded, !TextUtils.isEmpty(str_attorney_url));
        }

        // 法人姓名
        edit_legal_person_name.setText(business.getLegalname());
        // 身份证号
        edit_idcard_no.setText(business.getPaperno());
        // 证件类型
        str_paper_type = business.getLegalpapertype();
        text_view_paper_type_value.setText(str_paper_type);

        if (TextUtils.isEmpty(str_paper_type) || PAPER_TYPE_SHENFENZHENG.equals(str_paper_type)) {// 身份证
            layout_view_idcard_positive.setVisibility(View.VISIBLE);
            layout_view_idcard_negative.setVisibility(View.VISIBLE);
            layout_view_paper.setVisibility(View.GONE);

            List<String> cardnoimage_list = business.getCardnoimage();
            if (cardnoimage_list != null && cardnoimage_list.size() == 2) {
                str_idcard_positive_url = cardnoimage_list.get(0);
                str_idcard_negative_url = cardnoimage_list.get(1);
            }
            updateTextViewHasUploadState(text_view_idcard_positive_uploaded, !TextUtils.isEmpty(str_idcard_positive_url));
            updateTextViewHasUploadState(text_view_idcard_negative_uploaded, !TextUtils.isEmpty(str_idcard_negative_url));

        } else {
            layout_view_idcard_positive.setVisibility(View.GONE);
            layout_view_idcard_negative.setVisibility(View.GONE);
            layout_view_paper.setVisibility(View.VISIBLE);

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append(str_paper_type, Color.parseColor("#646464"));
            text_view_paper.setText(builder.create());

            str_paper_url = null;

            List<String> cardnoimage_list = business.getCardnoimage();
            if (cardnoimage_list != null && cardnoimage_list.size() > 0) {
                str_paper_url = cardnoimage_list.get(0);
            }
            updateTextViewHasUploadState(text_view_paper_uploaded, !TextUtils.isEmpty(str_paper_url));
        }
    }

    /**
     * Rebuilds each field label as a red star followed by its existing text. Any "*" already in
     * the text is removed first, so the label never ends up with two stars. An id missing from the
     * layout returns null and is skipped.
     */
    private void resetViewStyle() {
        int[] ids = new int[]{
                R.id.text_view_licence_type,
                R.id.text_view_licence_name,
                R.id.text_view_supplier_name,
                R.id.text_view_licence_no,
                R.id.text_view_business_licence,
                R.id.text_view_has_legal,
                R.id.text_view_attorney,
                R.id.text_view_legal_person_name,
                R.id.text_view_paper_type,
                R.id.text_view_idcard_no,
                R.id.text_view_idcard_positive,
                R.id.text_view_idcard_negative,
                R.id.text_view_paper,
        };
        for (int i = 0; i < ids.length; ++i) {
            TextView view = (TextView) findViewById(ids[i]);
            if (view != null) {
                SpanTextBuilder builder = SpanTextBuilder.newInstance();
                builder.append("*", Color.parseColor("#ff234e"));
                builder.append(view.getText().toString().replace("*", ""), Color.parseColor("#646464"));
                view.setText(builder.create());
            }
        }
    }

    /**
     * Always makes the label visible, then shows the uploaded text in dark grey or the upload
     * prompt in light grey.
     */
    private void updateTextViewHasUploadState(TextView view, boolean hasUpload) {
        view.setVisibility(View.VISIBLE);
        if (hasUpload) {
            view.setText(getString(R.string.str_has_uploaded));
            view.setTextColor(Color.parseColor("#646464"));
        } else {
            view.setText(getString(R.string.str_upload));
            view.setTextColor(Color.parseColor("#acacac"));
        }
    }

    /**
     * Bottom-sheet choice between has-name and no-name. Position 1 is preselected only when the
     * current value is "2"; null or "1" preselects position 0.
     */
    private void showLicenceHasNameDialog() {
        final ResourceDialog dialog = ResourceDialog.Builder.from(this)
                .setContentView(R.layout.dialog_licence_type)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();

        TextView textView = (TextView) dialog.findViewById(R.id.text_view_title);
        textView.setText("证件上是否有名称");
        final ListLayout layoutList = (ListLayout) dialog.findViewById(R.id.layout_list);
        // Adds a 1px grey divider, indented 10dp from the left, whenever the list asks for a
        // divider between rows.
        layoutList.setOnLayoutListener(new ListLayout.OnLayoutListener() {
            @Override
            public void onCreateDividerView(ListLayout listLayout) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c9c9c9"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                listLayout.addView(view, layoutParams);
            }

            @Override
            public void onLayoutEnded(ListLayout listLayout) {
            }
        });

        ArrayList<String> list = new ArrayList<String>();
        list.add(getString(R.string.licence_has_name));
        list.add(getString(R.string.licence_no_name));
        SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this, list);
        // 设置选中
        int selectedItem = 0;
        if ("2".equals(str_licence_has_name)) {
            selectedItem = 1;
        }
        adapter.setSelectedPosition(selectedItem);

        layoutList.setAdapter(adapter);
        layoutList.setOnItemClickListener(new ListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListLayout listLayout, int position, View view) {

                // Any pick, even picking the current option again, clears the supplier name field.
                if (position == 0) {// 有主体名称
                    str_licence_has_name = "1";

                    layout_view_supplier_name.setVisibility(View.VISIBLE);

                    edit_supplier_name.setText("");

                } else if (1 == position) {// 无主体名称
                    str_licence_has_name = "2";

                    layout_view_supplier_name.setVisibility(View.GONE);

                    edit_supplier_name.setText("");
                }

                // The label is taken from the adapter item at the picked position, which is the
                // same string the list was built with.
                text_view_licence_name_value.setText((String) listLayout.getAdapter().getItem(position));
                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Bottom-sheet choice between legal person and proxy. "无" is preselected only when the current
     * value is "0"; any other value, including null, preselects "有".
     */
    private void showHasLegalDialog() {
        final ResourceDialog dialog = ResourceDialog.Builder.from(this)
                .setContentView(R.layout.dialog_licence_type)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();

        TextView textView = (TextView) dialog.findViewById(R.id.text_view_title);
        textView.setText("是否有法人证件");
        final ListLayout layoutList = (ListLayout) dialog.findViewById(R.id.layout_list);
        layoutList.setOnLayoutListener(new ListLayout.OnLayoutListener() {
            @Override
            public void onCreateDividerView(ListLayout listLayout) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c9c9c9"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                listLayout.addView(view, layoutParams);
            }

            @Override
            public void onLayoutEnded(ListLayout listLayout) {
            }
        });

        ArrayList<String> list = new ArrayList<String>();
        list.add("有");
        list.add("无");
        SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this, list);
        // 设置选中
        int selectedItem = 0;
        if ("0".equals(str_has_legal)) {
            selectedItem = 1;
        }
        adapter.setSelectedPosition(selectedItem);

        layoutList.setAdapter(adapter);
        layoutList.setOnItemClickListener(new ListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListLayout listLayout, int position, View view) {

                // Picking "有" stores "1" and picking "无" stores "0". These are the two values
                // validation and submit tell apart by comparing with "1".
                if (position == 0) {// 有
                    str_has_legal = "1";
                } else if (1 == position) {// 无
                    str_has_legal = "0";
                }

                // Switching to "有" keeps the entered data. Switching to "无" clears the attorney
                // image, the name, the ID number and all three document image URLs, and marks
                // their labels as not uploaded.
                if ("1".equals(str_has_legal)) {
                    text_view_has_legal_value.setText("有");

                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("*", Color.parseColor("#ff234e"));
                    builder.append("法人姓名", Color.parseColor("#646464"));
                    text_view_legal_person_name.setText(builder.create());

                    layout_view_attorney.setVisibility(View.GONE);
                } else {
                    text_view_has_legal_value.setText("无");

                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("*", Color.parseColor("#ff234e"));
                    builder.append("受托人姓名", Color.parseColor("#646464"));
                    text_view_legal_person_name.setText(builder.create());

                    str_attorney_url = "";
                    layout_view_attorney.setVisibility(View.VISIBLE);
                    updateTextViewHasUploadState(text_view_attorney_uploaded, false);

                    edit_legal_person_name.setText("");
                    edit_idcard_no.setText("");
                    str_paper_url = null;
                    str_idcard_positive_url = null;
                    str_idcard_negative_url = null;

                    updateTextViewHasUploadState(text_view_paper_uploaded, !TextUtils.isEmpty(str_paper_url));
                    updateTextViewHasUploadState(text_view_idcard_positive_uploaded, !TextUtils.isEmpty(str_idcard_positive_url));
                    updateTextViewHasUploadState(text_view_idcard_negative_uploaded, !TextUtils.isEmpty(str_idcard_negative_url));
                }

                // Overwrites the "有"/"无" text set just above with the adapter's item text, which
                // is the same word for both positions.
                text_view_has_legal_value.setText((String) listLayout.getAdapter().getItem(position));

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Bottom-sheet choice of the four paper types. The preselected index follows the constant
     * order, so unknown, empty or ID-type values all preselect position 0.
     */
    private void showPaperTypeDialog() {
        final ResourceDialog dialog = ResourceDialog.Builder.from(this)
                .setContentView(R.layout.dialog_licence_type)
                .setGravity(Gravity.BOTTOM)
                .setLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationResourceId(R.style.MyAnimBottom)
                .create();

        TextView textView = (TextView) dialog.findViewById(R.id.text_view_title);
        textView.setText("证件类型");
        final ListLayout layoutList = (ListLayout) dialog.findViewById(R.id.layout_list);
        layoutList.setOnLayoutListener(new ListLayout.OnLayoutListener() {
            @Override
            public void onCreateDividerView(ListLayout listLayout) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#c9c9c9"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.setMargins(Tools.dp2px(context, 10), 0, 0, 0);
                listLayout.addView(view, layoutParams);
            }

            @Override
            public void onLayoutEnded(ListLayout listLayout) {
            }
        });

        ArrayList<String> list = new ArrayList<String>();
        list.add(PAPER_TYPE_SHENFENZHENG);
        list.add(PAPER_TYPE_GANGAOTONGXINGZHENG);
        list.add(PAPER_TYPE_TAIWANTONGXINGZHENG);
        list.add(PAPER_TYPE_HUZHAO);
        SupplierLicenceTypeAdapter adapter = new SupplierLicenceTypeAdapter(this, list);
        // 设置选中
        int selectedItem = 0;
        if (PAPER_TYPE_GANGAOTONGXINGZHENG.equals(str_paper_type)) {
            selectedItem = 1;
        } else if (PAPER_TYPE_TAIWANTONGXINGZHENG.equals(str_paper_type)) {
            selectedItem = 2;
        } else if (PAPER_TYPE_HUZHAO.equals(str_paper_type)) {
            selectedItem = 3;
        }
        adapter.setSelectedPosition(selectedItem);

        layoutList.setAdapter(adapter);
        layoutList.setOnItemClickListener(new ListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListLayout listLayout, int position, View view) {
                // Any pick, even the current type, clears the ID number and all three image URLs
                // to "". This keeps images uploaded for one type from being submitted under
                // another.
                str_paper_type = (String) listLayout.getAdapter().getItem(position);
                text_view_paper_type_value.setText(str_paper_type);

                // The ID type shows the front and back rows and hides the single-image row. Every
                // other type does the reverse and relabels the single row with the type name.
                if (TextUtils.isEmpty(str_paper_type) || PAPER_TYPE_SHENFENZHENG.equals(str_paper_type)) {
                    layout_view_idcard_positive.setVisibility(View.VISIBLE);
                    layout_view_idcard_negative.setVisibility(View.VISIBLE);
                    layout_view_paper.setVisibility(View.GONE);

                    edit_idcard_no.setText("");

                    str_paper_url = "";
                    str_idcard_positive_url = "";
                    str_idcard_negative_url = "";

                    updateTextViewHasUploadState(text_view_idcard_positive_uploaded, false);
                    updateTextViewHasUploadState(text_view_idcard_negative_uploaded, false);

                } else {
                    layout_view_idcard_positive.setVisibility(View.GONE);
                    layout_view_idcard_negative.setVisibility(View.GONE);
                    layout_view_paper.setVisibility(View.VISIBLE);

                    edit_idcard_no.setText("");

                    str_paper_url = "";
                    str_idcard_positive_url = "";
                    str_idcard_negative_url = "";

                    updateTextViewHasUploadState(text_view_paper_uploaded, false);

                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("*", Color.parseColor("#ff234e"));
                    builder.append(str_paper_type, Color.parseColor("#646464"));
                    text_view_paper.setText(builder.create());
                }

                dialog.dismiss();
            }
        });

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Checks in a fixed order and stops at the first failure, leaving that check's message in
     * str_toast. The empty licence type, empty has-name, empty has-legal and empty paper type
     * checks have no message of their own, so they keep the generic prompt set at the start.
     */
    private boolean shouldInputInfoSubmit() {
        str_toast = "请输入商户信息";

        if (TextUtils.isEmpty(str_licence_type)) {
            return false;
        }

        if (TextUtils.isEmpty(str_licence_has_name)) {
            return false;
        }

        // The supplier name is required only when the licence has a name ("1").
        if ("1".equals(str_licence_has_name) && TextUtils.isEmpty(edit_supplier_name.getText().toString().trim())) {
            str_toast = "请填写商户名称";
            return false;
        }

        if (TextUtils.isEmpty(edit_licence_no.getText().toString().trim())) {
            str_toast = "请填写证件号码";
            return false;
        }

        if (TextUtils.isEmpty(str_business_licence_url)) {
            str_toast = "请上传营业执照";
            return false;
        }

        // The missing-name message asks for the proxy's name or the legal person's name, depending
        // on str_has_legal.
        if (TextUtils.isEmpty(edit_legal_person_name.getText().toString().trim())) {
            if (!"1".equals(str_has_legal)) {
                str_toast = "请填写受托人姓名";
            } else {
                str_toast = "请填写法人姓名";
            }
            return false;
        }

        if (TextUtils.isEmpty(edit_idcard_no.getText().toString().trim())) {
            str_toast = "请填写法定代表人的证件号码";
            return false;
        }

        if (TextUtils.isEmpty(str_has_legal)) {
            return false;
        }

        // The authorisation image is required only in proxy mode.
        if (!"1".equals(str_has_legal)) {
            if (TextUtils.isEmpty(str_attorney_url)) {
                str_toast = "请上传授权委托书";
                return false;
            }
        }

        if (TextUtils.isEmpty(str_paper_type)) {
            return false;
        }

        // Non-ID types need one image and name the type in the message. The ID type needs front
        // then back, and the front is reported first when both are missing.
        if (!PAPER_TYPE_SHENFENZHENG.equals(str_paper_type)) {
            if (TextUtils.isEmpty(str_paper_url)) {
                str_toast = "请上传" + str_paper_type + "照片";
                return false;
            }
        } else {
            if (TextUtils.isEmpty(str_idcard_positive_url)) {
                str_toast = "请上传身份证正面照片";
                return false;
            }

            if (TextUtils.isEmpty(str_idcard_negative_url)) {
                str_toast = "请上传身份证背面照片";
                return false;
            }
        }

        return true;
    }

    /**
     * Accepts either 17 digits followed by a digit or X/x, or exactly 15 digits. matches() needs
     * the whole trimmed string to fit, so "12345678901234567X" passes while 16 digits or stray
     * letters fail. A null argument throws when trim is called.
     */
    public static boolean isCardNo(String param) {
        param = param.trim();
        String regex = "(^[0-9]{17}([0-9]|[Xx]))|([0-9]{15}$)";
        Pattern pattern = Pattern.compile(regex);
        boolean ma = pattern.matcher(param).matches();
        if (!ma) {
            return false;
        }
        return true;
    }

    /**
     * Sends the form only after validation passes; otherwise it shows the message validation left
     * in str_toast and sends nothing.
     */
    private void startSubmit() {
        if (!shouldInputInfoSubmit()) {
            Tools.toast(this, str_toast);
            return;
        }

        performRequestPostSupplierInfo();
    }

    /**
     * Asks for confirmation before leaving. Only "确认" runs doBackKeyEventBack, while cancel just
     * closes the dialog and the screen stays open.
     */
    private void handleKeyEventBack() {
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setMessage("离开后，新填写的内容将不做保存");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doBackKeyEventBack();
            }
        });
        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * When WoApplication.isOpened is false, LoginUserActivity is started with "logout" set to true
     * before this screen finishes.
     */
    private void doBackKeyEventBack() {
        if (!WoApplication.isOpened) {
            Intent intent = new Intent(context, LoginUserActivity.class);
            intent.putExtra("logout", true);
            context.startActivity(intent);
        }

        finish();
    }

    /**
     * Relocation runs only after confirmation. The request is sent from the confirm button, and
     * cancel does nothing else.
     */
    public void showDialogRelocate() {
        final PublicDialog dialog = new PublicDialog(this);
        dialog.setMessage("您确定要重新入驻吗？确定后，原来提交的商户及门店信息将全部删除");
        dialog.VisibileLine();
        dialog.VisibileLine_center();
        dialog.setRightBtn("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                performRequestAddAgainSupplier();
            }
        });
        dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dispatches by view identity, so each bound view must be a distinct object. An unknown view
     * falls through every branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (layout_view_licence_has_name == v) {
            showLicenceHasNameDialog();
        } else if (layout_view_business_licence == v) {// 上传营业执照
            Intent intent = new Intent(this, UploadImageActivity.class);
            // Each upload launch passes a type code: "1" for the licence, "2" for the ID front and
            // for non-ID papers, "3" for the ID back, "8" for the authorisation. The current URL
            // is passed where one exists, so the upload screen can show it.
            intent.putExtra("type", "1");
            intent.putExtra("title", str_licence_type);
            intent.putExtra("lic_type", str_licence_type);
            intent.putExtra("url", str_business_licence_url);
            startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENCE);
        } else if (text_view_add_industry_licence == v) {// 添加行业许可证
            Intent intent = new Intent(this, IndustryLicenceInfoInputActivity.class);
            startActivityForResult(intent, REQUEST_CODE_INDUSTRY_LICENCE);
        } else if (layout_view_has_legal == v) {
            showHasLegalDialog();
        } else if (layout_view_paper_type == v) {// 证件类型
            showPaperTypeDialog();
        } else if (layout_view_attorney == v) {// 授权委托书
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "8");
            intent.putExtra("title", "授权委托书");
            startActivityForResult(intent, REQUEST_CODE_ATTORNEY);
        } else if (layout_view_idcard_positive == v) {// 身份证正面照
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("title", "身份证正面");
            // The trimmed legal or proxy name entered so far is passed along with the ID images.
            intent.putExtra("name", edit_legal_person_name.getText().toString().trim());
            intent.putExtra("url", str_idcard_positive_url);
            startActivityForResult(intent, REQUEST_CODE_IDCARD_POSITIVE);
        } else if (layout_view_idcard_negative == v) {// 身份证背面照
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "3");
            intent.putExtra("title", "身份证背面");
            intent.putExtra("name", edit_legal_person_name.getText().toString().trim());
            intent.putExtra("url", str_idcard_negative_url);
            startActivityForResult(intent, REQUEST_CODE_IDCARD_NEGATIVE);
        } else if (layout_view_paper == v) {// 上传证件照片
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("title", str_paper_type);
            intent.putExtra("name", edit_legal_person_name.getText().toString().trim());
            intent.putExtra("url", str_paper_url);
            intent.putExtra("paper_type", str_paper_type);
            startActivityForResult(intent, REQUEST_CODE_PAPER);
        } else if (btn_submit == v) {// 提交
            startSubmit();
        } else if (btn_right == v) {// 删除
            final PublicDialog dialog = new PublicDialog(this);
            dialog.setMessage("确认要删除吗？删除后，填写的商户信息将不做保存");
            dialog.VisibileLine();
            dialog.VisibileLine_center();
            dialog.setRightBtn("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    performRequestDeletePersonalUpdate();
                }
            });
            dialog.setLeftBtn(R.string.cancel, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Results are used only when the result is RESULT_OK and data is present. For images, only a
     * non-empty bimg replaces the stored URL, so a blank result keeps the previous upload and its
     * label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (REQUEST_CODE_BUSINESS_LICENCE == requestCode) {
                    Image image = data.getParcelableExtra("img");
                    String bimg = image.getBimg();
                    if (!TextUtils.isEmpty(bimg)) {
                        str_business_licence_url = bimg;
                        updateTextViewHasUploadState(text_view_business_licence_uploaded, true);
                    }
                } else if (REQUEST_CODE_IDCARD_POSITIVE == requestCode) {
                    Image image = data.getParcelableExtra("img");
                    String bimg = image.getBimg();
                    if (!TextUtils.isEmpty(bimg)) {
                        str_idcard_positive_url = bimg;
                        updateTextViewHasUploadState(text_view_idcard_positive_uploaded, true);
                    }
                } else if (REQUEST_CODE_IDCARD_NEGATIVE == requestCode) {
                    Image image = data.getParcelableExtra("img");
                    String bimg = image.getBimg();
                    if (!TextUtils.isEmpty(bimg)) {
                        str_idcard_negative_url = bimg;
                        updateTextViewHasUploadState(text_view_idcard_negative_uploaded, true);
                    }
                } else if (REQUEST_CODE_INDUSTRY_LICENCE == requestCode) {// 行业许可证
                    // Appends the returned licence to the shared list and ignores a null one, then
                    // rebuilds the adapter the same way fillInputInfo does.
                    IndustryLiceInfo info = data.getParcelableExtra("info");
                    if (info != null) {
                        listDataIndustryLicence.add(info);
                    }

                    if (listDataIndustryLicence.size() > 0) {
                        layout_industry_licence.setVisibility(View.VISIBLE);
                        IndustryLicenceListAdapter adapter = new IndustryLicenceListAdapter(this, listDataIndustryLicence);
                        adapter.setOnItemAreaClickListener(this);
                        list_layout_industry_licence.setAdapter(adapter);
                    } else {
                        layout_industry_licence.setVisibility(View.GONE);
                    }

                } else if (REQUEST_CODE_ATTORNEY == requestCode) {// 授权委托书
                    Image image = data.getParcelableExtra("img");
                    String bimg = image.getBimg();
                    if (!TextUtils.isEmpty(bimg)) {
                        str_attorney_url = bimg;
                        updateTextViewHasUploadState(text_view_attorney_uploaded, true);
                    }
                } else if (REQUEST_CODE_PAPER == requestCode) {
                    Image image = data.getParcelableExtra("img");
                    String bimg = image.getBimg();
                    if (!TextUtils.isEmpty(bimg)) {
                        str_paper_url = bimg;
                        updateTextViewHasUploadState(text_view_paper_uploaded, true);
                    }
                }
            }
        }
    }

    /**
     * Type 1001 is the delete action from an industry licence row. The bounds check ignores
     * positions that are no longer in the list, for example a second tap on a row that was already
     * removed.
     */
    @Override
    public void onItemAreaClick(int position, int type, String data) {
        if (1001 == type && position < listDataIndustryLicence.size()) {// 删除某个行业许可证
            listDataIndustryLicence.remove(position);
            if (listDataIndustryLicence.size() > 0) {
                layout_industry_licence.setVisibility(View.VISIBLE);
                IndustryLicenceListAdapter adapter = new IndustryLicenceListAdapter(this, listDataIndustryLicence);
                adapter.setOnItemAreaClickListener(this);
                list_layout_industry_licence.setAdapter(adapter);
            } else {
                layout_industry_licence.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The back key is consumed and sent through the confirmation dialog, so the system never
     * finishes the screen directly. All other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleKeyEventBack();
            return true; // 防止多次执行back
        }
        return super.onKeyDown(keyCode, event);
    }
}
