package com.quasarel.simple.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.loans.activity.SHCustomCommEditActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansApplyFailedActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansApplyFragmentActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansH5PublicityPageActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansNativePublicityPageActivity;
import com.quasarel.simple.mantransaction.loans.activity.SHLoansThirdMainActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;
import com.quasarel.simple.mantransaction.newloans.activity.LoanListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The earlier loan flow (我来贷 among the products, as LoansPresenter leads): the shop choice, the publicity
 * page, the shop's information with the common edit page, the third-party page; the help pages.
 */
public class EarlierLoansTest extends LoansTestBase {

    /** 我来贷: the supplier's account chooses among its shops. */
    private SHLoansApplyFragmentActivity openApplication() {
        LoanListActivity list = openLoanProducts();
        apply(list, "我来贷");
        SHLoansApplyFragmentActivity apply = (SHLoansApplyFragmentActivity) nextScreen();
        awaitRows(list(apply), "示例一号店", "示例二号店");
        return apply;
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.loans_apply_custom_lv);
    }

    private static void chooseShop(SHLoansApplyFragmentActivity apply, String shop) {
        ListView list = list(apply);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (findContaining(list.getAdapter().getView(i, null, list), shop) != null) list.performItemClick(null, i, i);
        }
        apply.findViewById(R.id.loans_comm_botton_tv).performClick();
    }

    @Test
    public void aChosenShopPassesThePublicityPageToItsInformationWhichTheEditPageChanges() {
        SHLoansApplyFragmentActivity apply = openApplication();
        chooseShop(apply, "示例一号店");
        Intent publicityIntent = nextIntent();
        SHLoansH5PublicityPageActivity publicity = (SHLoansH5PublicityPageActivity) open(publicityIntent);
        WebView web = publicity.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mloan://next");
        await(publicity, publicity::isFinishing);
        giveResult(apply, publicityIntent, publicity);

        // the shop's information as the stand-in keeps it
        awaitRows(list(apply), "示例一号店", "浙江省-杭州市-西湖区", "示例市示例路1号");
        View address = row(list(apply), "示例市示例路1号");
        clickContaining(address, "示例市示例路1号");
        Intent editIntent = nextIntent();
        SHCustomCommEditActivity edit = (SHCustomCommEditActivity) open(editIntent);
        assertTrue(shows(edit, "示例市示例路1号"));
        ((EditText) edit.findViewById(R.id.activity_a_custom_commedit_et)).setText("示例市示例路1号2楼");
        edit.findViewById(R.id.btn_right).performClick();
        await(edit, edit::isFinishing);
        giveResult(apply, editIntent, edit);
        awaitRows(list(apply), "示例市示例路1号2楼");
    }

    /** The row of the form whose key is the text. */
    private static View keyRow(ListView list, String key) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView k = row.findViewById(R.id.loans_comm_item_comm_cell_key_tv);
            if (k != null && k.getVisibility() == View.VISIBLE && key.contentEquals(k.getText())) return row;
        }
        throw new AssertionError("no row " + key + " in:\n" + rowsText(list));
    }

    private static void tapValue(SHLoansApplyFragmentActivity apply, String key) {
        keyRow(list(apply), key).findViewById(R.id.loans_comm_item_comm_cell_midvalue_tv).performClick();
    }

    /** Edits a row's value on the common edit page. */
    private void edit(SHLoansApplyFragmentActivity apply, String key, String text) {
        tapValue(apply, key);
        Intent editIntent = nextIntent();
        SHCustomCommEditActivity page = (SHCustomCommEditActivity) open(editIntent);
        ((EditText) page.findViewById(R.id.activity_a_custom_commedit_et)).setText(text);
        page.findViewById(R.id.btn_right).performClick();
        await(page, page::isFinishing);
        giveResult(apply, editIntent, page);
    }

    private static String value(SHLoansApplyFragmentActivity apply, String key) {
        return ((TextView) keyRow(list(apply), key).findViewById(R.id.loans_comm_item_comm_cell_midvalue_tv)).getText().toString();
    }

    private void next(SHLoansApplyFragmentActivity apply) {
        apply.findViewById(R.id.loans_comm_botton_tv).performClick();
    }

    /** The picture of the door photo cell that the list draws on the screen, or null. */
    private static Drawable shownDoorPhoto(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView cover = list.getChildAt(i).findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_cover_iv);
            if (cover != null && cover.isShown()) return cover.getDrawable();
        }
        return null;
    }

    @Test
    public void theApplicationIsCompletedWithTheSmsCheckAndSubmitted() {
        // the shop's licence and its owner's photos were taken before
        JsonObject shopInfo = server.db.find("loan_shopinfo", "shopid", "2001");
        shopInfo.addProperty("license", "https://oss.example/1001/licence.png");
        JsonObject privateInfo = server.db.find("loan_privateinfo", "shopid", "2001");
        privateInfo.addProperty("idposurl", "https://oss.example/1001/id-front.png");
        privateInfo.addProperty("idnegurl", "https://oss.example/1001/id-back.png");
        privateInfo.addProperty("doorplateurl", "https://oss.example/1001/id-hold.png");

        SHLoansApplyFragmentActivity apply = openApplication();
        chooseShop(apply, "示例一号店");
        Intent publicityIntent = nextIntent();
        SHLoansH5PublicityPageActivity publicity = (SHLoansH5PublicityPageActivity) open(publicityIntent);
        WebView web = publicity.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mloan://next");
        giveResult(apply, publicityIntent, publicity);
        awaitRows(list(apply), "经营者姓名");
        // the door photo is taken now: the album, the crop, the upload; the cell shows it from the answered address
        row(list(apply), "门头照").findViewById(R.id.loans_comm_item_comm_cell_single_twopic_upload_cont_left_rl).performClick();
        choosePhotoAndCrop(apply);
        ListView cells = list(apply);
        cells.setSelection(cells.getCount() - 1);
        waitFor(() -> shownDoorPhoto(cells) instanceof BitmapDrawable);
        edit(apply, "经营者姓名", "李店长");
        edit(apply, "经营者手机", "13800000002");
        next(apply);

        // the owner: the phone is confirmed by an SMS code
        awaitRows(list(apply), "李店长", "110101198502022345");
        tapValue(apply, "手机号");
        await(apply, () -> apply.findViewById(R.id.edit_phone) != null && apply.findViewById(R.id.edit_phone).isShown());
        ((EditText) apply.findViewById(R.id.edit_phone)).setText("13800000002");
        apply.findViewById(R.id.text_view_send_verify_code).performClick();
        ((EditText) apply.findViewById(R.id.edit_verify_code)).setText(smsCode("13800000002"));
        apply.findViewById(R.id.btn_submit).performClick();
        await(apply, () -> "13800000002".equals(value(apply, "手机号")));
        tapValue(apply, "居住地区");
        pick(apply, "北京市");
        edit(apply, "详细地址", "示例市示例路9号");
        next(apply);

        // the contacts
        awaitRows(list(apply), "亲属联系人");
        tapValue(apply, "与本人关系");
        await(apply, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        clickContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "父母");
        edit(apply, "姓名", "李大");
        edit(apply, "手机号", "13900000009");
        next(apply);

        // the preview, then the submission
        awaitRows(list(apply), "联系人1", "李大");
        next(apply);
        await(apply, () -> server.db.find("loan_creditapps", "supplierid", "1001") != null);
        JsonObject app = server.db.find("loan_creditapps", "supplierid", "1001");
        assertEquals("13800000002", app.get("mpmobile").getAsString());
        assertEquals("李大", app.get("mpricontname").getAsString());
        assertEquals("2", app.get("loanstatus").getAsString());
        assertTrue(app.get("doorplateurl").getAsString().startsWith(server.url() + "img/"));
        next(apply);
        SHLoansThirdMainActivity third = (SHLoansThirdMainActivity) nextScreen();
        assertTrue(third.getIntent().getStringExtra("loadUrl").contains("progress.html"));
    }

    @Test
    public void aShopThatDoesNotQualifyEndsTheApplication() {
        SHLoansApplyFragmentActivity apply = openApplication();
        chooseShop(apply, "示例二号店");
        assertTrue(nextScreen() instanceof SHLoansApplyFailedActivity);
    }

    @Test
    public void anApplicationUnderReviewOpensTheThirdPartyPage() {
        JsonObject app = new JsonObject();
        app.addProperty("id", "1");
        app.addProperty("supplierid", "1001");
        app.addProperty("loanstatus", "2");
        app.addProperty("url", "https://credit.example/loan/progress.html?applyid=1");
        server.db.table("loan_creditapps").add(app);
        LoanListActivity list = openLoanProducts();
        apply(list, "我来贷");
        SHLoansThirdMainActivity third = (SHLoansThirdMainActivity) nextScreen();
        assertTrue(shows(third, "我来贷"));
        assertEquals("https://credit.example/loan/progress.html?applyid=1", third.getIntent().getStringExtra("loadUrl"));
    }

    @Test
    public void theHelpCentreAndThePublicityPage() {
        MainActivity main = supplierMain();
        mineRow(main, "帮助中心");
        SHLoansH5PublicityPageActivity help = (SHLoansH5PublicityPageActivity) nextScreen();
        WebView web = help.findViewById(R.id.webview);
        assertEquals("https://help.example/helpapp/index.html", shadowOf(web).getLastLoadedUrl());
        // The native publicity page opens only while Config.LOAN_TOAST_HIDDEN is set, which it is not:
        // opened as LoansPresenter opens it for a supplier.
        SHLoansNativePublicityPageActivity publicity = launch(SHLoansNativePublicityPageActivity.class,
                new Intent().putExtra("ifNeedSelectShop", "1"));
        publicity.findViewById(R.id.tv_receive).performClick();
        Intent apply = nextIntent();
        assertEquals(SHLoansApplyFragmentActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("1", apply.getStringExtra("ifNeedSelectShop"));
    }
}
