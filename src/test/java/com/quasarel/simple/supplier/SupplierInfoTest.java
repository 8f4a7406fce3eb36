package com.quasarel.simple.supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.main.IndustryLicenceInfoInputActivity;
import com.quasarel.simple.mantransaction.main.ShowSupplierInfoPersonalActivity;
import com.quasarel.simple.mantransaction.main.SupplierInfoInputActivity;
import com.quasarel.simple.mantransaction.main.SupplierInfoPersonActivity;
import com.quasarel.simple.mantransaction.main.SupplierLocateActivity;
import com.quasarel.simple.mantransaction.main.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A supplier that signed up logs in and is asked to settle in (SupplierLocateActivity): as an enterprise
 * with a business licence, or as an individual; the forms go to the stand-in and come back when reopened.
 */
public class SupplierInfoTest extends SupplierTestBase {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private SupplierLocateActivity settleIn() {
        Activity first = loginNewSupplier();
        assertTrue(first instanceof SupplierLocateActivity);
        return (SupplierLocateActivity) first;
    }

    /** The enterprise's form, opened from the settling-in screen and loaded. */
    private SupplierInfoInputActivity enterpriseForm() {
        settleIn().findViewById(R.id.btn_locate_supplier).performClick();
        SupplierInfoInputActivity form = (SupplierInfoInputActivity) nextScreen();
        awaitShows(form, "填写商户信息", "有");
        awaitLoaded(form);
        return form;
    }

    @Test
    public void anEnterpriseEntersItsLicencesAndLegalPersonThenSeesThemAgain() throws Exception {
        SupplierInfoInputActivity form = enterpriseForm();
        type(form, R.id.edit_supplier_name, "星光餐饮有限公司");
        type(form, R.id.edit_licence_no, "91330100MA2XYZ0001");
        form.findViewById(R.id.layout_view_business_licence).performClick();
        JsonObject licence = uploadPhoto(form, nextIntent());

        // an industry licence, with its type, number and photo
        form.findViewById(R.id.text_view_add_industry_licence).performClick();
        Intent licIntent = nextIntent();
        IndustryLicenceInfoInputActivity lic = (IndustryLicenceInfoInputActivity) open(licIntent);
        await(lic, () -> lic.findViewById(R.id.layout_view_licence_type).isShown());
        lic.findViewById(R.id.layout_view_licence_type).performClick();
        clickContaining(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "餐饮服务许可证");
        type(lic, R.id.edit_licence_no, "JY13301000009999");
        lic.findViewById(R.id.layout_view_licence_image).performClick();
        uploadPhoto(lic, nextIntent());
        lic.findViewById(R.id.btn_submit).performClick();
        await(lic, lic::isFinishing);
        giveResult(form, licIntent, lic);
        assertTrue(shows(form, "JY13301000009999"));

        type(form, R.id.edit_legal_person_name, "孙星光");
        type(form, R.id.edit_idcard_no, "330106199001011234");
        form.findViewById(R.id.layout_view_idcard_positive).performClick();
        uploadPhoto(form, nextIntent());
        form.findViewById(R.id.layout_view_idcard_negative).performClick();
        uploadPhoto(form, nextIntent());
        form.findViewById(R.id.btn_submit).performClick();
        await(form, form::isFinishing);

        // submitted: the shop page of the settling-in follows
        Intent web = nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("supplier/shopinfo.html"));
        JsonObject info = server.db.find("supplierinfos", "supplierid", "1002");
        assertEquals("星光餐饮有限公司", info.get("suppliersname").getAsString());
        assertEquals(licence.get("bimg").getAsString(), info.get("paperimage").getAsString());
        assertEquals("餐饮服务许可证", info.getAsJsonArray("industryliceinfo").get(0).getAsJsonObject().get("papertype").getAsString());
        assertEquals(2, info.getAsJsonArray("cardnoimage").size());

        // reopened from the settling-in screen, the form shows what was entered
        SupplierLocateActivity again = launch(SupplierLocateActivity.class, null);
        again.findViewById(R.id.btn_locate_supplier).performClick();
        SupplierInfoInputActivity reopened = (SupplierInfoInputActivity) nextScreen();
        awaitLoaded(reopened);
        awaitShows(reopened, "星光餐饮有限公司", "91330100MA2XYZ0001", "孙星光", "JY13301000009999");
    }

    @Test
    public void confirmingTheLicenceAlreadyUploadedKeepsIt() throws Exception {
        SupplierInfoInputActivity form = enterpriseForm();
        form.findViewById(R.id.layout_view_business_licence).performClick();
        JsonObject licence = uploadPhoto(form, nextIntent());
        // opened again it shows that licence, confirmed as it is with no other photo chosen
        form.findViewById(R.id.layout_view_business_licence).performClick();
        Intent again = nextIntent();
        Activity upload = open(again);
        upload.findViewById(R.id.sure_upload_button).performClick();
        await(upload, upload::isFinishing);
        giveResult(form, again, upload);
        form.findViewById(R.id.layout_view_business_licence).performClick();
        assertEquals(licence.get("bimg").getAsString(), nextIntent().getStringExtra("url"));
    }

    @Test
    public void anIndividualEntersItsIdWithItsPhotosThenSeesItShown() throws Exception {
        SupplierLocateActivity locate = settleIn();
        locate.findViewById(R.id.btn_locate_personal).performClick();
        SupplierInfoPersonActivity form = (SupplierInfoPersonActivity) nextScreen();
        awaitLoaded(form);
        type(form, R.id.edit_name, "赵小明");
        type(form, R.id.edit_certificate_number, "330106199201021234");
        form.findViewById(R.id.layout_idcard_positive).performClick();
        JsonObject front = uploadPhoto(form, nextIntent());
        form.findViewById(R.id.layout_idcard_negative).performClick();
        uploadPhoto(form, nextIntent());
        form.findViewById(R.id.layout_certificate_photo).performClick();
        JsonObject held = uploadPhoto(form, nextIntent());
        form.findViewById(R.id.savebtn).performClick();
        await(form, form::isFinishing);

        Intent web = nextIntent();
        assertTrue(web.getStringExtra("url").contains("supplier/shopmanage.html"));
        JsonObject info = server.db.find("personalinfos", "supplierid", "1002");
        assertEquals("赵小明", info.get("legalname").getAsString());
        assertEquals(front.get("bimg").getAsString(), info.getAsJsonArray("cardnoimage").get(0).getAsString());
        assertEquals(held.get("bimg").getAsString(), info.get("handpaperimage").getAsString());

        ShowSupplierInfoPersonalActivity shown = launch(ShowSupplierInfoPersonalActivity.class, null);
        awaitShows(shown, "身份证", "330106199201021234", "手持证件照片");
    }

    @Test
    public void theFormsNameWhatIsMissing() {
        SupplierLocateActivity locate = settleIn();
        locate.findViewById(R.id.btn_locate_supplier).performClick();
        SupplierInfoInputActivity form = (SupplierInfoInputActivity) nextScreen();
        awaitShows(form, "填写商户信息", "有");
        awaitLoaded(form);
        type(form, R.id.edit_supplier_name, "星光餐饮有限公司");
        type(form, R.id.edit_licence_no, "91330100MA2XYZ0001");
        form.findViewById(R.id.btn_submit).performClick();
        waitToast("请上传营业执照");

        locate.findViewById(R.id.btn_locate_personal).performClick();
        SupplierInfoPersonActivity person = (SupplierInfoPersonActivity) nextScreen();
        awaitLoaded(person);
        type(person, R.id.edit_name, "赵");
        type(person, R.id.edit_certificate_number, "330106199201021234");
        person.findViewById(R.id.savebtn).performClick();
        waitToast("请输入2-20个字符的名字");
        assertFalse(person.isFinishing());
        assertEquals(null, server.db.find("supplierinfos", "supplierid", "1002"));
        assertEquals(null, server.db.find("personalinfos", "supplierid", "1002"));
    }

    @Test
    public void backWithAPhotoChosenButNotUploadedAsksBeforeLeaving() throws Exception {
        loginNewSupplier();
        SupplierInfoPersonActivity form = launch(SupplierInfoPersonActivity.class, null);
        awaitLoaded(form);
        form.findViewById(R.id.layout_idcard_positive).performClick();
        Activity upload = open(nextIntent());
        upload.findViewById(R.id.upload_button).performClick();
        choosePhoto(upload);
        upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        upload.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "离开后，已选择照片将不做保存") != null);
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aCameraClosedWithoutAPhotoKeepsTheUploadScreen() throws Exception {
        loginNewSupplier();
        SupplierInfoPersonActivity form = launch(SupplierInfoPersonActivity.class, null);
        awaitLoaded(form);
        form.findViewById(R.id.layout_idcard_positive).performClick();
        Activity upload = open(nextIntent());
        upload.findViewById(R.id.upload_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera;
        do {
            camera = shadowOf(upload).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        shadowOf(upload).receiveResult(camera, Activity.RESULT_CANCELED, null); // the camera closed by back
        advance(100);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && visibleText(d.getWindow().getDecorView()).contains("权限设置"));
        }
        assertFalse(upload.isFinishing());
    }
}
