/*
 * Runs a form where the user enters merchant credentials: a business licence, optional industry
 * licences, and the identity papers of the legal person or an agent. The form is then submitted.
 * onCreate binds the views and chooses how to prefill: a personal basic-info request, a
 * supplier-info request, or defaults through fillBusiness(null). Choice dialogs and results from
 * UploadImageActivity and IndustryLicenceInfoInputActivity (request codes 1001 to 1006) update
 * shared fields such as hasPaperName, hasLegal, legalPaperType and the image URLs, and refresh
 * their status labels. Submit checks those fields in a fixed order, copies them into one of two
 * request bodies and sends it. The static helpers take the activity, hide the loading state, then
 * finish, navigate or show a toast.
 */
package com.quasarel.simple;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasarel.simple.adapter.ChoiceListAdapter;
import com.quasarel.simple.adapter.IndustryLicenceAdapter;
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
import com.quasarel.simple.utils.AccountHelper;
import com.quasarel.simple.utils.ActivityStack;
import com.quasarel.simple.utils.NetworkUtils;
import com.quasarel.simple.utils.RequestManager;
import com.quasarel.simple.utils.SpanTextBuilder;
import com.quasarel.simple.utils.WoApplication;
import com.quasarel.simple.view.ConfirmDialog;
import com.quasarel.simple.view.CustomDialog;
import com.quasarel.simple.view.CustomDialogBuilder;
import com.quasarel.simple.view.ListLayout;
import com.quasarel.simple.view.OnItemDeleteListener;

import java.util.ArrayList;
import java.util.List;

public class SupplierInfoInputActivity extends BaseActivity implements
        OnClickListener, OnItemDeleteListener {

    /**
     * Hidden by default. It shows "删除" or "重新入驻" depending on the entry path and the stored
     * prefs_str_issupdel flag, and each label gets its own click handling.
     */
    TextView deleteButton;

    /**
     * The "from" intent extra. The value "from_upgrade" switches both the prefill path and,
     * together with updateType, the kind of request built on submit.
     */
    String fromPage;
    /**
     * The "type" intent extra. Only "modify" is checked; it changes the submit label to "提交并审核"
     * instead of "下一步".
     */
    String pageType;
    /**
     * The "update_type" intent extra. When it is "1" on the upgrade path, the delete button stays
     * hidden and submit builds an UpdatePersonalToSupplierRequest.
     */
    String updateType;
    /**
     * The "redirect_url" intent extra. On the upgrade path, the value "supplierinfo" makes the
     * page load supplier info instead of personal basic info.
     */
    String redirectUrl;

    TextView remarkText;
    RelativeLayout hasPaperNameLayout;
    RelativeLayout supplierNameLayout;
    RelativeLayout licenceUploadLayout;
    LinearLayout industryListContainer;
    RelativeLayout legalHasLayout;
    RelativeLayout attorneyImageLayout;
    RelativeLayout paperTypeLayout;
    RelativeLayout idFrontLayout;
    RelativeLayout idBackLayout;
    RelativeLayout paperTypeUploadLayout;

    TextView hasPaperNameText;
    EditText supplierNameEdit;
    EditText paperNoEdit;
    TextView licenceImageText;
    TextView addIndustryButton;
    ListLayout industryListView;
    TextView legalHasText;
    TextView attorneyImageText;
    TextView legalNameLabel;
    EditText legalNameEdit;
    TextView paperTypeText;
    EditText cardNoEdit;
    TextView idFrontText;
    TextView idCardBackText;
    TextView paperTypeLabel;
    TextView paperImageText;
    TextView submitButton;

    // 证件信息
    String licenceType;
    /**
     * URL of the uploaded licence image. It is set from loaded data or from result 1001, and
     * submit refuses to proceed while it is empty.
     */
    String paperImageUrl;
    /**
     * "1" means the credential carries a name and the supplier-name row is shown. The choice
     * dialog preselects its second entry only for "2".
     */
    String hasPaperName;
    /**
     * "1" means a legal person document is present. Any other value switches the name label to the
     * agent wording and requires an attorney image.
     */
    String hasLegal;
    /**
     * Only shown, checked and submitted when hasLegal is not "1".
     */
    String attorneyImageUrl;
    /**
     * Empty or "身份证" selects the two-sided ID card images. Any other value selects the single
     * otherPaperUrl image, labelled with this type.
     */
    String legalPaperType;

    // 身份证
    String idFrontUrl;
    /**
     * Front and back URLs are only ever filled together from loaded data, from a cardnoimage list
     * of exactly two entries.
     */
    String idBackUrl;
    // 其他证件
    String otherPaperUrl;

    List<String> tempImageList;
    /**
     * Backs the industry licence list view. It is replaced in place (clear then addAll) so
     * adapters built from it see the same list object.
     */
    List<IndustryLiceInfo> industryLicenceList;

    /**
     * Holds the message of the first failed submit check. It is reset to the generic "请输入商户信息" at
     * the start of each submit.
     */
    String errorMessage;

    /**
     * Marks an upload row as done or pending: uploaded rows get the fold string in the darker grey
     * #646464, pending rows the unfold string in the lighter #acacac. The view is made visible
     * either way.
     */
    private void setUploadStatus(TextView textView, boolean isUploaded) {
        textView.setVisibility(View.VISIBLE);
        if (isUploaded) {
            textView.setText(getString(R.string.fold));
            textView.setTextColor(Color.parseColor("#646464"));
        } else {
            textView.setText(getString(R.string.unfold));
            textView.setTextColor(Color.parseColor("#acacac"));
        }
    }

    /**
     * Static wrapper so code holding only an activity reference can reach the private
     * setUploadStatus.
     */
    static void showUploadStatus(SupplierInfoInputActivity activity,
            TextView textView, boolean isUploaded) {
        activity.setUploadStatus(textView, isUploaded);
    }

    // Finishes the page when the request succeeded, otherwise shows the error
    static void finishOnSuccess(SupplierInfoInputActivity activity,
            BaseResponse response) {
        // Loading is hidden before checking the response, so the spinner goes away on success, on
        // a server error and on a null response alike.
        activity.hideLoading();
        if (response != null) {
            // A ret of "0" counts as success. Any other value shows the server's txt, or the
            // generic request_failed string when txt is empty.
            if ("0".equals(response.getRet())) {
                activity.finish();
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity
                        .getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context,
                    activity.getString(R.string.request_failed));
        }
    }

    /**
     * Prefills the whole form from the personal basic-info response through fillBusiness. A
     * non-"0" ret or a missing business body only produces a toast, and the form keeps what it
     * had.
     */
    static void onPersonalBasicInfoLoaded(SupplierInfoInputActivity activity,
            GetPersonalSupplierBasicInfoResponse response) {
        activity.hideLoading();
        if (response != null) {
            if ("0".equals(response.getRet())
                    && response.getBusiness() != null) {
                activity.fillBusiness(response.getBusiness());
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity
                        .getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context,
                    activity.getString(R.string.request_failed));
        }
    }

    // Fills only the legal person part of the form from the supplier info
    static void onSupplierInfoLoaded(SupplierInfoInputActivity activity,
            GetSupplierInfoResponse response) {
        // Unlike fillBusiness, this leaves the supplier name, licence number, licence image,
        // industry list and remarks untouched.
        activity.hideLoading();
        if (response != null) {
            if ("0".equals(response.getRet())
                    && response.getBusiness() != null) {
                SupplierInfoBusiness business = response.getBusiness();
                if (business == null) {
                    business = new SupplierInfoBusiness();
                    // Without a business object the defaults are the "has name" state, a legal
                    // person document, and the "身份证" type.
                    business.setHaspapername("1");
                    business.setHaslegal("1");
                    business.setLegalpapertype("身份证");
                }
                activity.hasPaperName = business.getHaspapername();
                if ("1".equals(activity.hasPaperName)) {
                    activity.hasPaperNameText.setText(activity
                            .getString(R.string.paper_name_have));
                    activity.supplierNameLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.hasPaperNameText.setText(activity
                            .getString(R.string.paper_name_not_have));
                    activity.supplierNameLayout.setVisibility(View.GONE);
                }
                // Mirrors the hasLegal handling in fillBusiness: "1" gives the legal-person label
                // and hides the attorney row. Anything else gives the agent label, restores the
                // attorney image URL and shows its upload status.
                activity.hasLegal = business.getHaslegal();
                if ("1".equals(activity.hasLegal)) {
                    activity.legalHasText.setText("有");
                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("*", Color.parseColor("#ff234e"));
                    builder.append("法人姓名", Color.parseColor("#646464"));
                    activity.legalNameLabel.setText(builder.build());
                    activity.attorneyImageLayout.setVisibility(View.GONE);
                } else {
                    activity.legalHasText.setText("无");
                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("*", Color.parseColor("#ff234e"));
                    builder.append("受托人姓名", Color.parseColor("#646464"));
                    activity.legalNameLabel.setText(builder.build());
                    activity.attorneyImageUrl = business.getAttorneyimg();
                    activity.attorneyImageLayout.setVisibility(View.VISIBLE);
                    activity.setUploadStatus(activity.attorneyImageText,
                            !TextUtils.isEmpty(activity.attorneyImageUrl));
                }
                activity.legalNameEdit.setText(business.getLegalname());
                activity.cardNoEdit.setText(business.getCardno());
                activity.legalPaperType = business.getLegalpapertype();
                activity.paperTypeText.setText(activity.legalPaperType);
                // Any non-empty type other than "身份证" uses the single-image row labelled with the
                // type itself. An empty type falls to the ID-card branch, the same split that
                // fillBusiness makes.
                if (!TextUtils.isEmpty(activity.legalPaperType)
                        && !"身份证".equals(activity.legalPaperType)) {
                    activity.idFrontLayout.setVisibility(View.GONE);
                    activity.idBackLayout.setVisibility(View.GONE);
                    activity.paperTypeUploadLayout.setVisibility(View.VISIBLE);
                    SpanTextBuilder builder = SpanTextBuilder.newInstance();
                    builder.append("*", Color.parseColor("#ff234e"));
                    builder.append(activity.legalPaperType,
                            Color.parseColor("#646464"));
                    activity.paperTypeLabel.setText(builder.build());
                    // Cleared before reading, so a response with no cardnoimage entries shows the
                    // row as not uploaded rather than keeping an older URL.
                    activity.otherPaperUrl = null;
                    List<String> cardnoimage = business.getCardnoimage();
                    if (cardnoimage != null && cardnoimage.size() > 0) {
                        activity.otherPaperUrl = cardnoimage.get(0);
                    }
                    activity.setUploadStatus(activity.paperImageText,
                            !TextUtils.isEmpty(activity.otherPaperUrl));
                } else {
                    activity.idFrontLayout.setVisibility(View.VISIBLE);
                    activity.idBackLayout.setVisibility(View.VISIBLE);
                    activity.paperTypeUploadLayout.setVisibility(View.GONE);
                    List<String> cardnoimage = business.getCardnoimage();
                    // Both ID URLs are taken only when exactly two images come back. With one or
                    // three entries the previous idFrontUrl and idBackUrl stay as they were.
                    if (cardnoimage != null && cardnoimage.size() == 2) {
                        activity.idFrontUrl = cardnoimage.get(0);
                        activity.idBackUrl = cardnoimage.get(1);
                    }
                    activity.setUploadStatus(activity.idFrontText,
                            !TextUtils.isEmpty(activity.idFrontUrl));
                    activity.setUploadStatus(activity.idCardBackText,
                            !TextUtils.isEmpty(activity.idBackUrl));
                }
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity
                        .getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context,
                    activity.getString(R.string.request_failed));
        }
    }

    // Opens the returned page with the session id appended
    static void onPostSupplierInfoFinished(SupplierInfoInputActivity activity,
            PostSupplierInfoResponse response) {
        activity.hideLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                // On success a non-empty redirecturl is required. Without it the page stays open
                // and only the generic failure toast appears.
                String redirecturl = response.getRedirecturl();
                if (!TextUtils.isEmpty(redirecturl)) {
                    Intent intent = new Intent(activity.context,
                            WebActivity.class);
                    // The session id stored under prefs_str_sessionid is added to the URL as the
                    // shsid parameter, with an empty string when none is stored.
                    intent.putExtra("url", NetworkUtils.addUrlParam(
                            redirecturl, "shsid",
                            AccountHelper.getInstance(activity)
                                    .getPreferences()
                                    .getString("prefs_str_sessionid", "")));
                    activity.startActivity(intent);
                    // Clears the activities kept by ActivityStack before finishing this one, so
                    // the web page is left without the earlier flow behind it.
                    ActivityStack.getInstance().finishAll();
                    activity.finish();
                } else {
                    NetworkUtils.showToast(activity.context,
                            activity.getString(R.string.request_failed));
                }
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity
                        .getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context,
                    activity.getString(R.string.request_failed));
        }
    }

    /**
     * Fill content
     */
    private void fillBusiness(SupplierInfoBusiness info) {
        // A null info, as passed from onCreate when no supplier id is stored, becomes a blank
        // record with the defaults "1", "1" and "身份证". The form then opens showing the name row,
        // legal-person wording and ID card rows.
        if (null == info) {
            info = new SupplierInfoBusiness();
            info.setHaspapername("1");
            info.setHaslegal("1");
            info.setLegalpapertype("身份证");
        }

        hasPaperName = info.getHaspapername();
        if ("1".equals(hasPaperName)) {
            hasPaperNameText.setText(getString(R.string.paper_name_have));
            supplierNameLayout.setVisibility(View.VISIBLE);
        } else {
            hasPaperNameText.setText(getString(R.string.paper_name_not_have));
            supplierNameLayout.setVisibility(View.GONE);
        }
        supplierNameEdit.setText(info.getSuppliersname());
        paperNoEdit.setText(info.getPaperno());
        // The licence image status follows whether the loaded record has a paperimage URL. An
        // empty or null URL shows the row as pending.
        paperImageUrl = info.getPaperimage();
        setUploadStatus(licenceImageText, !TextUtils.isEmpty(paperImageUrl));
        hasLegal = info.getHaslegal();
        if ("1".equals(hasLegal)) {
            legalHasText.setText("有");
            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append("法人姓名", Color.parseColor("#646464"));
            legalNameLabel.setText(builder.build());
            attorneyImageLayout.setVisibility(View.GONE);
        } else {
            legalHasText.setText("无");
            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append("受托人姓名", Color.parseColor("#646464"));
            legalNameLabel.setText(builder.build());
            attorneyImageUrl = info.getAttorneyimg();
            attorneyImageLayout.setVisibility(View.VISIBLE);
            setUploadStatus(attorneyImageText,
                    !TextUtils.isEmpty(attorneyImageUrl));
        }
        legalNameEdit.setText(info.getLegalname());
        cardNoEdit.setText(info.getCardno());
        legalPaperType = info.getLegalpapertype();
        paperTypeText.setText(legalPaperType);
        // Empty counts as the ID card case here. A record with no legalpapertype still shows the
        // front and back rows, while paperTypeText is left blank.
        if (TextUtils.isEmpty(legalPaperType)
                || "身份证".equals(legalPaperType)) {
            idFrontLayout.setVisibility(View.VISIBLE);
            idBackLayout.setVisibility(View.VISIBLE);
            paperTypeUploadLayout.setVisibility(View.GONE);

            List<String> cardnoimage = info.getCardnoimage();
            // Requires exactly two images, front first and back second. Any other count leaves the
            // earlier URL fields unchanged.
            if (null != cardnoimage && cardnoimage.size() == 2) {
                idFrontUrl = cardnoimage.get(0);
                idBackUrl = cardnoimage.get(1);
            }
            setUploadStatus(idFrontText, !TextUtils.isEmpty(idFrontUrl));
            setUploadStatus(idCardBackText, !TextUtils.isEmpty(idBackUrl));
        } else {
            idFrontLayout.setVisibility(View.GONE);
            idBackLayout.setVisibility(View.GONE);
            paperTypeUploadLayout.setVisibility(View.VISIBLE);

            SpanTextBuilder builder = SpanTextBuilder.newInstance();
            builder.append("*", Color.parseColor("#ff234e"));
            builder.append(legalPaperType, Color.parseColor("#646464"));
            paperTypeLabel.setText(builder.build());

            // The other-paper URL is reset first and then takes only the first image in the list,
            // ignoring any extras.
            otherPaperUrl = null;
            List<String> cardnoimage = info.getCardnoimage();
            if (null != cardnoimage && cardnoimage.size() > 0) {
                otherPaperUrl = cardnoimage.get(0);
            }
            setUploadStatus(paperImageText, !TextUtils.isEmpty(otherPaperUrl));
        }
        // The list is refilled in place and a fresh adapter with this activity as delete listener
        // is bound. The container is hidden when the record has no industry licences.
        industryLicenceList.clear();
        List<IndustryLiceInfo> liceInfoList = info.getIndustryliceinfo();
        if (null != liceInfoList) {
            industryLicenceList.addAll(liceInfoList);
        }
        if (industryLicenceList.size() > 0) {
            industryListContainer.setVisibility(View.VISIBLE);
            IndustryLicenceAdapter adapter = new IndustryLicenceAdapter(this,
                    industryLicenceList);
            adapter.setOnItemDeleteListener(this);
            industryListView.setAdapter(adapter);
        } else {
            industryListContainer.setVisibility(View.GONE);
        }

        // Joins the audit remarks under the remark label, one per line. Empty remarks add no text
        // but keep their line break: ["a", "", "b"] gives label, "a", a blank line, then "b".
        List<String> remarks = info.getAudremark();
        if (null != remarks && remarks.size() > 0) {
            remarkText.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            builder.append(getString(R.string.remark_label)).append("\n");
            for (int i = 0; i < remarks.size(); i++) {
                String remark = remarks.get(i);
                if (!TextUtils.isEmpty(remark)) {
                    builder.append(remark);
                }
                if (i < remarks.size() - 1) {
                    builder.append("\n");
                }
            }
            remarkText.setText(builder.toString());
        } else {
            remarkText.setVisibility(View.GONE);
        }
    }

    // Leaves the page, going to the login page unless the flag is already set
    static void leavePage(SupplierInfoInputActivity activity) {
        // The global sessionHandled flag lets only the first caller open the login page with
        // logout set to true. Later callers just finish this page.
        if (!WoApplication.sessionHandled) {
            WoApplication.sessionHandled = true;
            Intent intent = new Intent(activity.context, LoginUserActivity.class);
            intent.putExtra("logout", true);
            activity.context.startActivity(intent);
        }
        activity.finish();
    }

    // Opens the locate page when the request succeeded, otherwise shows the error
    static void openLocateOnSuccess(SupplierInfoInputActivity activity,
            BaseResponse response) {
        // Same ret handling as finishOnSuccess. On "0" it opens SupplierLocateActivity and
        // finishes this page.
        activity.hideLoading();
        if (response != null) {
            if ("0".equals(response.getRet())) {
                activity.startActivity(new Intent(activity,
                        SupplierLocateActivity.class));
                activity.finish();
            } else {
                String txt = response.getTxt();
                String message = TextUtils.isEmpty(txt) ? activity
                        .getString(R.string.request_failed) : txt;
                NetworkUtils.showToast(activity.context, message);
            }
        } else {
            NetworkUtils.showToast(activity.context,
                    activity.getString(R.string.request_failed));
        }
    }

    static void requestAddAgain(SupplierInfoInputActivity activity) {
        // Sends the stored prefs_str_supplierid, or an empty string if none is stored. Loading is
        // shown right after the request is queued.
        AddAgainSupplierRequest request = new AddAgainSupplierRequest(
                activity.context);
        request.setSupplierid(activity.preferences.getString(
                "prefs_str_supplierid", ""));
        RequestManager.getInstance().send(activity, request,
                new AddAgainSupplierListener(activity));
        activity.showLoading();
    }

    /**
     * The request carries no fields set here, only the context. The response goes to a
     * DeletePersonalUpdateListener for this activity.
     */
    static void requestDeletePersonalUpdate(SupplierInfoInputActivity activity) {
        DeletePersonalUpdateRequest request = new DeletePersonalUpdateRequest(
                activity.context);
        RequestManager.getInstance().send(activity, request,
                new DeletePersonalUpdateListener(activity));
        activity.showLoading();
    }

    /**
     * Does not show loading itself. Both callers in onCreate call showLoading first, and
     * onSupplierInfoLoaded hides it on every outcome.
     */
    private void loadSupplierInfo() {
        GetSupplierInfoRequest request = new GetSupplierInfoRequest(
                SupplierInfoInputActivity.this);
        String supplierid = AccountHelper
                .getInstance(SupplierInfoInputActivity.this)
                .getPreferences().getString("prefs_str_supplierid", "");
        request.setSupplierid(supplierid);
        RequestManager.getInstance().send(SupplierInfoInputActivity.this,
                request, new SupplierInfoListener(this));
    }

    /**
     * Show leave dialog
     */
    final void showLeaveDialog() {
        // Asks before leaving because nothing entered on this page is saved locally. Both buttons
        // get listeners that hold the dialog, so they can dismiss it.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("离开后，新填写的内容将不做保存");
        dialog.initTitle();
        dialog.initButtons();
        dialog.setPositiveButton("确认", new LeaveConfirmListener(this, dialog));
        dialog.setNegativeButton(R.string.cancel,
                new LeaveCancelListener(this, dialog));
        dialog.show();
    }

    public final void showReenterDialog() {
        // Confirms the re-entry that the "重新入驻" button offers. The message warns that the merchant
        // and store data already submitted will be deleted.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("您确定要重新入驻吗？确定后，原来提交的商户及门店信息将全部删除");
        dialog.initTitle();
        dialog.initButtons();
        dialog.setPositiveButton("确认",
                new ReenterConfirmListener(this, dialog));
        dialog.setNegativeButton(R.string.cancel,
                new ReenterCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * On item delete listener
     */
    @Override
    public final void onItemDelete(int position, int resultCode) {
        // Only resultCode 1001 removes an entry, and only for a position inside the list. Other
        // codes and out-of-range positions change nothing.
        if (1001 == resultCode) {
            if (position < industryLicenceList.size()) {
                industryLicenceList.remove(position);
                // A new adapter is built after each removal instead of notifying the old one.
                // Removing the last licence hides the whole container.
                if (industryLicenceList.size() > 0) {
                    industryListContainer.setVisibility(View.VISIBLE);
                    IndustryLicenceAdapter adapter = new IndustryLicenceAdapter(
                            this, industryLicenceList);
                    adapter.setOnItemDeleteListener(this);
                    industryListView.setAdapter(adapter);
                } else {
                    industryListContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored. Each request code maps to the
        // upload row that started it in onClick.
        if (resultCode == RESULT_OK && null != data) {
            if (1001 == requestCode) {
                Image image = data.getParcelableExtra("img");
                String url = image.getBimg();
                // An empty returned URL keeps the previous licence image and its status. Only a
                // non-empty one replaces it and marks the row uploaded.
                if (!TextUtils.isEmpty(url)) {
                    paperImageUrl = url;
                    setUploadStatus(licenceImageText, true);
                }
            } else if (1002 == requestCode) {
                Image image = data.getParcelableExtra("img");
                String url = image.getBimg();
                if (!TextUtils.isEmpty(url)) {
                    idFrontUrl = url;
                    setUploadStatus(idFrontText, true);
                }
            } else if (1003 == requestCode) {
                Image image = data.getParcelableExtra("img");
                String url = image.getBimg();
                if (!TextUtils.isEmpty(url)) {
                    idBackUrl = url;
                    setUploadStatus(idCardBackText, true);
                }
            } else if (1004 == requestCode) {
                // A returned industry licence is appended to the end of the list. The list view is
                // then rebuilt from it, the same way onItemDelete rebuilds it.
                IndustryLiceInfo info = data.getParcelableExtra("info");
                if (null != info) {
                    industryLicenceList.add(info);
                }
                if (industryLicenceList.size() > 0) {
                    industryListContainer.setVisibility(View.VISIBLE);
                    IndustryLicenceAdapter adapter = new IndustryLicenceAdapter(
                            this, industryLicenceList);
                    adapter.setOnItemDeleteListener(this);
                    industryListView.setAdapter(adapter);
                } else {
                    industryListContainer.setVisibility(View.GONE);
                }
            } else if (1005 == requestCode) {
                Image image = data.getParcelableExtra("img");
                String url = image.getBimg();
                if (!TextUtils.isEmpty(url)) {
                    attorneyImageUrl = url;
                    setUploadStatus(attorneyImageText, true);
                }
            } else if (1006 == requestCode) {
                Image image = data.getParcelableExtra("img");
                String url = image.getBimg();
                if (!TextUtils.isEmpty(url)) {
                    otherPaperUrl = url;
                    setUploadStatus(paperImageText, true);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row opens its own handler: choice rows show a bottom sheet, upload rows start
        // UploadImageActivity with a request code, and submit validates then sends.
        if (hasPaperNameLayout == view) {
            CustomDialog dialog = CustomDialogBuilder.with(this)
                    .setContentView(R.layout.dialog_choice)
                    .setGravity(Gravity.BOTTOM)
                    .setFullWidth()
                    .setAnimation(R.style.animation_slide_from_bottom)
                    .build();

            TextView dialogTitle = (TextView) dialog
                    .findViewById(R.id.dialog_title);
            dialogTitle.setText("证件上是否有名称");

            ListLayout listView = (ListLayout) dialog
                    .findViewById(R.id.list_view);
            listView.setDivider(new ListDivider(this));

            ArrayList<String> choice = new ArrayList<String>();
            choice.add(getString(R.string.paper_name_have));
            choice.add(getString(R.string.paper_name_not_have));

            ChoiceListAdapter adapter = new ChoiceListAdapter(this, choice);
            // Preselects "have" unless hasPaperName is "2". A null or unknown value therefore
            // shows the first entry as chosen.
            int index = 0;
            if ("2".equals(hasPaperName)) {
                index = 1;
            }
            adapter.setSelectedIndex(index);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ChoiceClickListener(this, dialog));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (licenceUploadLayout == view) {
            // Type "1" marks a licence upload. The current URL is passed along so the upload page
            // can show the existing image.
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("title", licenceType);
            intent.putExtra("lic_type", licenceType);
            intent.putExtra("url", paperImageUrl);
            startActivityForResult(intent, 1001);
        } else if (addIndustryButton == view) {
            Intent intent = new Intent(this,
                    IndustryLicenceInfoInputActivity.class);
            startActivityForResult(intent, 1004);
        } else if (legalHasLayout == view) {
            CustomDialog dialog = CustomDialogBuilder.with(this)
                    .setContentView(R.layout.dialog_choice)
                    .setGravity(Gravity.BOTTOM)
                    .setFullWidth()
                    .setAnimation(R.style.animation_slide_from_bottom)
                    .build();

            TextView dialogTitle = (TextView) dialog
                    .findViewById(R.id.dialog_title);
            dialogTitle.setText("是否有法人证件");

            ListLayout listView = (ListLayout) dialog
                    .findViewById(R.id.list_view);
            listView.setDivider(new HasLegalListDivider(this));

            ArrayList<String> choice = new ArrayList<String>();
            choice.add("有");
            choice.add("无");

            ChoiceListAdapter adapter = new ChoiceListAdapter(this, choice);
            int index = 0;
            // Only "0" preselects "无". Null, "1" or any other value preselects "有".
            if ("0".equals(hasLegal)) {
                index = 1;
            }
            adapter.setSelectedIndex(index);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new HasLegalChoiceClickListener(this, dialog));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (paperTypeLayout == view) {
            CustomDialog dialog = CustomDialogBuilder.with(this)
                    .setContentView(R.layout.dialog_choice)
                    .setGravity(Gravity.BOTTOM)
                    .setFullWidth()
                    .setAnimation(R.style.animation_slide_from_bottom)
                    .build();

            TextView dialogTitle = (TextView) dialog
                    .findViewById(R.id.dialog_title);
            dialogTitle.setText("证件类型");

            ListLayout listView = (ListLayout) dialog
                    .findViewById(R.id.list_view);
            listView.setDivider(new LegalPaperTypeListDivider(this));

            ArrayList<String> choice = new ArrayList<String>();
            choice.add("身份证");
            choice.add("港澳通行证");
            choice.add("台湾通行证");
            choice.add("护照");

            ChoiceListAdapter adapter = new ChoiceListAdapter(this, choice);
            // Maps the current type to its position in the four choices. An empty or unlisted type
            // falls back to index 0, "身份证".
            int index = 0;
            if ("港澳通行证".equals(legalPaperType)) {
                index = 1;
            } else if ("台湾通行证".equals(legalPaperType)) {
                index = 2;
            } else if ("护照".equals(legalPaperType)) {
                index = 3;
            }
            adapter.setSelectedIndex(index);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new LegalPaperTypeClickListener(this, dialog));

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } else if (attorneyImageLayout == view) {
            Intent intent = new Intent(this, UploadImageActivity.class);
            // The attorney upload uses type "8" and, unlike the other upload rows, sends no
            // current URL or name.
            intent.putExtra("type", "8");
            intent.putExtra("title", "授权委托书");
            startActivityForResult(intent, 1005);
        } else if (idFrontLayout == view) {
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "2");
            intent.putExtra("title", "身份证正面");
            intent.putExtra("name", legalNameEdit.getText().toString()
                    .trim());
            intent.putExtra("url", idFrontUrl);
            startActivityForResult(intent, 1002);
        } else if (idBackLayout == view) {
            Intent intent = new Intent(this, UploadImageActivity.class);
            intent.putExtra("type", "3");
            intent.putExtra("title", "身份证背面");
            intent.putExtra("name", legalNameEdit.getText().toString()
                    .trim());
            intent.putExtra("url", idBackUrl);
            startActivityForResult(intent, 1003);
        } else if (paperTypeUploadLayout == view) {
            Intent intent = new Intent(this, UploadImageActivity.class);
            // Sends type "2", the same as the ID front, plus paper_type and the chosen type as
            // title. Its result comes back under code 1006 into otherPaperUrl.
            intent.putExtra("type", "2");
            intent.putExtra("title", legalPaperType);
            intent.putExtra("name", legalNameEdit.getText().toString()
                    .trim());
            intent.putExtra("url", otherPaperUrl);
            intent.putExtra("paper_type", legalPaperType);
            startActivityForResult(intent, 1006);
        } else if (submitButton == view) {
            // Check input contents
            boolean b = false;

            // Each check below breaks out of the single-pass loop at the first failure, so only
            // the earliest problem is reported. Checks that set no message of their own report
            // this default.
            errorMessage = "请输入商户信息";
            do {
                if (TextUtils.isEmpty(licenceType)) {
                    break;
                }

                if (TextUtils.isEmpty(hasPaperName)) {
                    break;
                }
                // The supplier name is required only when hasPaperName is "1"; for "2" the edit is
                // neither checked nor submitted.
                if ("1".equals(hasPaperName)) {
                    String name = supplierNameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        errorMessage = "请填写商户名称";
                        break;
                    }
                }
                String text = paperNoEdit.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    errorMessage = "请填写证件号码";
                    break;
                }
                if (TextUtils.isEmpty(paperImageUrl)) {
                    errorMessage = "请上传营业执照";
                    break;
                }
                String name = legalNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    // The message follows the hasLegal choice: with hasLegal "0" and an empty name
                    // the user sees "请填写受托人姓名", with "1" they see "请填写法人姓名".
                    if (!"1".equals(hasLegal)) {
                        errorMessage = "请填写受托人姓名";
                    } else {
                        errorMessage = "请填写法人姓名";
                    }
                    break;
                }
                String cardNo = cardNoEdit.getText().toString().trim();
                if (TextUtils.isEmpty(cardNo)) {
                    errorMessage = "请填写法定代表人的证件号码";
                    break;
                }
                if (TextUtils.isEmpty(hasLegal)) {
                    break;
                }
                if (!"1".equals(hasLegal)) {
                    if (TextUtils.isEmpty(attorneyImageUrl)) {
                        errorMessage = "请上传授权委托书";
                        break;
                    }
                }

                if (TextUtils.isEmpty(legalPaperType)) {
                    break;
                }

                // A non-ID type needs only the single other image, and its message names the type,
                // for example "请上传护照照片". The ID card type needs the front and then the back.
                if (!"身份证".equals(legalPaperType)) {
                    if (TextUtils.isEmpty(otherPaperUrl)) {
                        errorMessage = "请上传" + legalPaperType + "照片";
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(idFrontUrl)) {
                        errorMessage = "请上传身份证正面照片";
                        break;
                    }
                    if (TextUtils.isEmpty(idBackUrl)) {
                        errorMessage = "请上传身份证背面照片";
                        break;
                    }
                }
                // Reached only when every check passed. Any break leaves b false and the stored
                // message is toasted instead.
                b = true;
            } while (false);

            if (!b) {
                NetworkUtils.showToast(this, errorMessage);
            } else {
                BaseRequest request = null;
                SupplierInfoBusiness business = null;
                // Upgrade mode with update_type "1" sends an UpdatePersonalToSupplierRequest, and
                // every other case sends a PostSupplierInfoRequest. Both expose a
                // SupplierInfoBusiness that is filled in place below.
                if ("from_upgrade".equals(fromPage)
                        && "1".equals(updateType)) {
                    UpdatePersonalToSupplierRequest req = new UpdatePersonalToSupplierRequest(
                            this);
                    request = req;
                    business = req.getBusiness();
                } else {
                    PostSupplierInfoRequest req = new PostSupplierInfoRequest(
                            this);
                    request = req;
                    business = req.getBusiness();
                }
                SharedPreferences prefs = AccountHelper.getInstance(this)
                        .getPreferences();
                String supplierid = prefs.getString("prefs_str_supplierid",
                        "");
                // The supplier id and the phone number come from stored preferences, stored under
                // prefs_str_supplierid and account, rather than from the form. Either is empty
                // when nothing is stored.
                business.setSupplierid(supplierid);
                String phone = prefs.getString("account", "");
                business.setMobile(phone);
                business.setPapertype(licenceType);
                business.setHaspapername(hasPaperName);
                if ("1".equals(hasPaperName)) {
                    String suppliersname = supplierNameEdit.getText()
                            .toString().trim();
                    business.setSuppliersname(suppliersname);
                }
                String paperno = paperNoEdit.getText().toString().trim();
                business.setPaperno(paperno);
                business.setPaperimage(paperImageUrl);
                // The activity's own list object is attached to the body, with no copy made here.
                business.setIndustryliceinfo(industryLicenceList);
                String legalname = legalNameEdit.getText().toString().trim();
                business.setLegalname(legalname);
                String cardno = cardNoEdit.getText().toString().trim();
                business.setCardno(cardno);
                business.setHaslegal(hasLegal);
                // The attorney image is sent only when hasLegal is not "1", matching the check
                // that required it.
                if (!"1".equals(hasLegal)) {
                    business.setAttorneyimg(attorneyImageUrl);
                }
                business.setLegalpapertype(legalPaperType);
                // The image list is filled to match the chosen type: one entry for other papers,
                // or front then back for the ID card. That front-then-back order is what
                // fillBusiness and onSupplierInfoLoaded read back.
                if (!"身份证".equals(legalPaperType)) {
                    List<String> cardnoimage = new ArrayList<String>();
                    if (!TextUtils.isEmpty(otherPaperUrl)) {
                        cardnoimage.add(otherPaperUrl);
                    }
                    business.setCardnoimage(cardnoimage);
                } else {
                    List<String> cardnoimage = new ArrayList<String>();
                    if (!TextUtils.isEmpty(idFrontUrl)) {
                        cardnoimage.add(idFrontUrl);
                    }
                    if (!TextUtils.isEmpty(idBackUrl)) {
                        cardnoimage.add(idBackUrl);
                    }
                    business.setCardnoimage(cardnoimage);
                }

                // Both request kinds share PostSupplierInfoListener, and loading is shown only
                // after the request has been handed to RequestManager.
                RequestManager.getInstance().send(this, request,
                        new PostSupplierInfoListener(this));
                showLoading();
            }
        } else if (deleteButton == view) {
            // Confirms before the delete action. Leaving or deleting discards the entered values,
            // which the dialog text says.
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("确认要删除吗？删除后，填写的商户信息将不做保存");
            dialog.initTitle();
            dialog.initButtons();
            dialog.setPositiveButton("确认",
                    new DeleteConfirmListener(this, dialog));
            dialog.setNegativeButton(R.string.cancel,
                    new DeleteCancelListener(this, dialog));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(com.quasarel.simple.R.layout.page_supplier_info_input);

        // The four extras read here decide the submit label, the delete button and which request
        // prefills the form.
        Intent intent = getIntent();
        fromPage = intent.getStringExtra("from");
        pageType = intent.getStringExtra("type");
        updateType = intent.getStringExtra("update_type");
        redirectUrl = intent.getStringExtra("redirect_url");

        // Find all view and bind event listeners
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        // The toolbar back button asks for confirmation instead of finishing directly, the same as
        // the hardware back key in onKeyDown.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showLeaveDialog();
            }
        });
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("填写商户信息");
        deleteButton = (TextView) findViewById(R.id.delete_button);

        remarkText = (TextView) findViewById(R.id.remark_text);
        hasPaperNameLayout = (RelativeLayout) findViewById(R.id.has_papername_layout);
        hasPaperNameText = (TextView) findViewById(R.id.has_papername_text);
        supplierNameLayout = (RelativeLayout) findViewById(R.id.supplier_name_layout);
        supplierNameEdit = (EditText) findViewById(R.id.supplier_name_edit);
        paperNoEdit = (EditText) findViewById(R.id.paper_no_edit);
        licenceUploadLayout = (RelativeLayout) findViewById(R.id.licence_upload_layout);
        licenceImageText = (TextView) findViewById(R.id.licence_image_text);
        addIndustryButton = (TextView) findViewById(R.id.add_industry_button);
        industryListContainer = (LinearLayout) findViewById(R.id.industry_list_container);
        industryListView = (ListLayout) findViewById(R.id.industry_list_view);
        legalHasLayout = (RelativeLayout) findViewById(R.id.legal_has_layout);
        legalHasText = (TextView) findViewById(R.id.legal_has_text);
        attorneyImageLayout = (RelativeLayout) findViewById(R.id.attorney_image_layout);
        attorneyImageText = (TextView) findViewById(R.id.attorney_image_text);
        legalNameLabel = (TextView) findViewById(R.id.legal_name_label);
        legalNameEdit = (EditText) findViewById(R.id.legal_name_edit);
        paperTypeLayout = (RelativeLayout) findViewById(R.id.paper_type_layout);
        paperTypeText = (TextView) findViewById(R.id.paper_type_text);
        cardNoEdit = (EditText) findViewById(R.id.card_no_edit);
        idFrontLayout = (RelativeLayout) findViewById(R.id.id_front_layout);
        idFrontText = (TextView) findViewById(R.id.id_front_text);
        idBackLayout = (RelativeLayout) findViewById(R.id.id_back_layout);
        idCardBackText = (TextView) findViewById(R.id.id_card_back_text);
        paperTypeUploadLayout = (RelativeLayout) findViewById(R.id.paper_type_upload_layout);
        paperTypeLabel = (TextView) findViewById(R.id.paper_type_label);
        paperImageText = (TextView) findViewById(R.id.paper_image_text);
        submitButton = (TextView) findViewById(R.id.submit_button);

        // Add *
        int[] asteriskTextIds = {R.id.licence_label, R.id.paper_no_label,
                R.id.supplier_name_label, R.id.industry_label,
                R.id.attorney_image_label, R.id.legal_has_label,
                R.id.legal_label, R.id.legal_name_label,
                R.id.card_no_label, R.id.id_front_label, R.id.id_back_label,
                R.id.id_card_back_label, R.id.paper_type_label};
        // Each label that exists in the layout gets a red asterisk in front of its text. Any
        // asterisk already in the text is stripped first, so a label never shows two. Ids absent
        // from the layout return null and are skipped.
        for (int i = 0; i < asteriskTextIds.length; i++) {
            TextView tv = (TextView) findViewById(asteriskTextIds[i]);
            if (null != tv) {
                SpanTextBuilder builder = SpanTextBuilder.newInstance();
                builder.append("*", Color.parseColor("#ff234e"));
                String labelStr = tv.getText().toString().replace("*", "");
                builder.append(labelStr, Color.parseColor("#646464"));
                tv.setText(builder.build());
            }
        }

        hasPaperNameLayout.setOnClickListener(this);
        licenceUploadLayout.setOnClickListener(this);
        addIndustryButton.setOnClickListener(this);
        legalHasLayout.setOnClickListener(this);
        attorneyImageLayout.setOnClickListener(this);
        paperTypeLayout.setOnClickListener(this);
        idFrontLayout.setOnClickListener(this);
        idBackLayout.setOnClickListener(this);
        paperTypeUploadLayout.setOnClickListener(this);
        // Only "modify" gives "提交并审核"; a null or any other type gives "下一步".
        if ("modify".equals(pageType)) {
            submitButton.setText("提交并审核");
        } else {
            submitButton.setText("下一步");
        }
        submitButton.setOnClickListener(this);

        tempImageList = new ArrayList<String>();
        // These lists and licenceType must exist before any fill or submit, because fillBusiness
        // calls clear on industryLicenceList. Every submitted body carries licenceType as
        // papertype.
        industryLicenceList = new ArrayList<IndustryLiceInfo>();
        licenceType = "营业执照";
        showContent();

        // On the upgrade path the delete button appears unless update_type is "1". Loading starts
        // before either prefill request, and each response handler hides it again.
        if ("from_upgrade".equals(fromPage)) {
            if (!"1".equals(updateType)) {
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setText("删除");
                deleteButton.setOnClickListener(this);
            }

            // Load personal info
            showLoading();
            if ("supplierinfo".equals(redirectUrl)) {
                loadSupplierInfo();
            } else {
                GetPersonalSupplierBasicInfoRequest request = new GetPersonalSupplierBasicInfoRequest(
                        this);
                RequestManager.getInstance().send(this, request,
                        new PersonalBasicInfoListener(this));
            }
        } else {
            deleteButton.setVisibility(View.GONE);
            // Outside the upgrade path, a stored supplier id with prefs_str_issupdel "1" shows a
            // delete button, and "2" shows a re-entry button with its own dialog. Any other flag
            // keeps the button hidden.
            boolean status = !TextUtils.isEmpty(preferences.getString(
                    "prefs_str_supplierid", ""));
            if (status) {
                String status2 = preferences.getString("prefs_str_issupdel", "");
                if ("1".equals(status2)) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setText("删除");
                    deleteButton.setOnClickListener(this);
                } else if ("2".equals(status2)) {
                    deleteButton.setVisibility(View.VISIBLE);
                    deleteButton.setText("重新入驻");
                    deleteButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showReenterDialog();
                        }
                    });
                }
            }

            String supplierid = AccountHelper
                    .getInstance(SupplierInfoInputActivity.this)
                    .getPreferences()
                    .getString("prefs_str_supplierid", "");
            // With a stored supplier id the form waits for the server copy. Without one it is
            // filled at once with the defaults from fillBusiness(null).
            if (!TextUtils.isEmpty(supplierid)) {
                showLoading();
                loadSupplierInfo();
            } else {
                fillBusiness(null);
            }
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Key code 4 is Android's back key. It is consumed and routed to the leave dialog, and all
        // other keys keep the default handling.
        if (paramInt == 4) {
            showLeaveDialog();
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

}
