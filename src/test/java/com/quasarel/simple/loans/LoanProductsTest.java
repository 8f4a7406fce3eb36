package com.quasarel.simple.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.newloans.activity.IdentityCardUploadActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanChooseShopActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanIndustryChooseActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanListActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanProgressActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanRecordInfoActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanWaitActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanWebActivity;
import com.quasarel.simple.mantransaction.newloans.activity.ShopPicUploadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The loan products (商户贷 on the main page) and the pages LoanRouter opens from a product's status: the
 * agreement web page, the record-info form with its pickers and photo uploads, the shop choice, the progress
 * and waiting pages.
 */
public class LoanProductsTest extends LoansTestBase {

    /** Opens a product; its agreement page's "next" link leads to the record-info form. */
    private LoanRecordInfoActivity openForm(LoanListActivity list) {
        apply(list, "商户流水贷");
        LoanWebActivity agreement = (LoanWebActivity) nextScreen();
        assertTrue(agreement.getIntent().getStringExtra("url").contains("agreement.html"));
        WebView web = agreement.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mloan://next");
        formIntent = nextIntent();
        LoanRecordInfoActivity form = (LoanRecordInfoActivity) open(formIntent);
        awaitShows(form, "本人姓名");
        return form;
    }

    private Intent formIntent;

    private void chooseBorrower(LoanRecordInfoActivity form, String name) {
        recyclerRow(form, form.mRecycleView, "本人姓名").performClick();
        pick(form, name);
    }

    private void type(LoanRecordInfoActivity form, String row, String text) {
        ((EditText) recyclerRow(form, form.mRecycleView, row).findViewById(R.id.edit_text)).setText(text);
    }

    @Test
    public void aProductsFormIsSubmittedItsShopChosenAndItsProgressShown() {
        LoanListActivity list = openLoanProducts();
        LoanRecordInfoActivity form = openForm(list);
        chooseBorrower(form, "王经理");
        await(form, () -> shows(form, "110101198001011234"));
        type(form, "手机号", "13800000001");

        recyclerRow(form, form.mRecycleView, "行业类型").performClick();
        Intent industryIntent = nextIntent();
        LoanIndustryChooseActivity industry = (LoanIndustryChooseActivity) open(industryIntent);
        awaitShows(industry, "餐饮");
        clickContaining(industry.getWindow().getDecorView(), "餐饮");
        awaitShows(industry, "中餐");
        clickContaining(industry.findViewById(R.id.recycler_view_2), "中餐");
        giveResult(form, industryIntent, industry);

        recyclerRow(form, form.mRecycleView, "主要联系人关系").performClick();
        await(form, () -> ShadowDialog.getLatestDialog() != null && visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("配偶"));
        clickContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "配偶");
        type(form, "主要联系人姓名", "李华");
        assertTrue(visibleText(recyclerRow(form, form.mRecycleView, "行业类型")).contains("餐饮中餐"));

        form.findViewById(R.id.tv_commit).performClick();
        // the stand-in keeps the application; this product asks for the shop next
        LoanChooseShopActivity shops = (LoanChooseShopActivity) nextScreen();
        JsonObject app = server.db.find("loan_apps", "loanid", "1");
        assertEquals("13800000001", app.getAsJsonObject("data").get("mpmobile").getAsString());
        assertEquals("餐饮-中餐", app.getAsJsonObject("data").get("trades").getAsString());
        assertEquals("配偶", app.getAsJsonObject("data").get("mpricontrel").getAsString());
        awaitShows(shops, "示例一号店");
        clickContaining(shops.getWindow().getDecorView(), "示例一号店");
        shops.findViewById(R.id.tv_commit).performClick();
        Intent sign = nextIntent();
        assertTrue(sign.getStringExtra("url").contains("sign.html"));
        assertEquals("3", server.db.find("loan_apps", "loanid", "1").get("status").getAsString());

        // back on the products, the product now opens its progress
        apply(list, "商户流水贷");
        assertTrue(nextScreen() instanceof LoanProgressActivity);
    }

    @Test
    public void theIdCardAndShopPhotosAreUploadedForTheForm() {
        LoanListActivity list = openLoanProducts();
        LoanRecordInfoActivity form = openForm(list);
        chooseBorrower(form, "李店长");
        await(form, () -> shows(form, "110101198502022345"));

        recyclerRow(form, form.mRecycleView, "身份证照片").performClick();
        Intent cardIntent = nextIntent();
        IdentityCardUploadActivity card = (IdentityCardUploadActivity) open(cardIntent);
        int kept = server.db.table("images").size();
        for (int id : new int[]{R.id.iv_upload_01, R.id.iv_upload_02, R.id.iv_upload_03}) {
            card.findViewById(id).performClick();
            choosePhotoAndCrop(card);
        }
        card.findViewById(R.id.tv_complete).performClick();
        await(card, card::isFinishing);
        giveResult(form, cardIntent, card);

        recyclerRow(form, form.mRecycleView, "门店照片").performClick();
        Intent shopIntent = nextIntent();
        ShopPicUploadActivity shop = (ShopPicUploadActivity) open(shopIntent);
        shop.findViewById(R.id.tv_complete).performClick();
        waitToast("请上传全部照片");
        for (int id : new int[]{R.id.iv_upload_01, R.id.iv_upload_02}) {
            shop.findViewById(id).performClick();
            choosePhotoAndCrop(shop);
        }
        shop.findViewById(R.id.tv_complete).performClick();
        await(shop, shop::isFinishing);
        giveResult(form, shopIntent, shop);
        // the stand-in keeps the five photos; the form holds the addresses it answered
        assertEquals(kept + 5, server.db.table("images").size());
        for (String url : new String[]{form.mLoanInfoSubmitEntity.getIdposurl(), form.mLoanInfoSubmitEntity.getIdnegurl(),
                form.mLoanInfoSubmitEntity.getHoldidurl(), form.mLoanInfoSubmitEntity.getDoorinnerurl(), form.mLoanInfoSubmitEntity.getDoorplateurl()}) {
            assertTrue(url, url != null && url.startsWith("http"));
        }
    }

    @Test
    public void aPhoneRowSentAs005KeepsWhatIsTyped() {
        server.db.find("loan_forms", "dpid", "mpmobile").addProperty("dpid", "005");
        LoanRecordInfoActivity form = openForm(openLoanProducts());
        type(form, "手机号", "13800000001");
        assertEquals("13800000001", form.mLoanInfoSubmitEntity.getMpmobile());
    }

    @Test
    public void aFormWithoutItsRequiredRowsIsNotSent() {
        LoanRecordInfoActivity form = openForm(openLoanProducts());
        form.findViewById(R.id.tv_commit).performClick();
        waitToast("请先选择本人姓名");
        chooseBorrower(form, "王经理");
        await(form, () -> shows(form, "110101198001011234"));
        form.findViewById(R.id.tv_commit).performClick();
        waitToast("请先填写手机号信息");
        assertFalse(form.isFinishing());
        assertEquals(0, server.db.table("loan_apps").size());
    }

    @Test
    public void anApplicationUnderReviewOpensTheWaitingPage() {
        JsonObject app = new JsonObject();
        app.addProperty("id", "1");
        app.addProperty("supplierid", "1001");
        app.addProperty("loanid", "1");
        app.addProperty("status", "1");
        server.db.table("loan_apps").add(app);
        LoanListActivity list = openLoanProducts();
        apply(list, "商户流水贷");
        Activity wait = nextScreen();
        assertTrue(wait instanceof LoanWaitActivity);
        assertTrue(shows(wait, "申请额度"));
    }
}
