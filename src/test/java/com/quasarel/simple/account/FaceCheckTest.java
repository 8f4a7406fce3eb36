package com.quasarel.simple.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.regauth.STAuthMainActivity;
import com.quasarel.simple.mantransaction.regprotocol.IFLMerInfoListActivity;
import com.sensetime.liveness.motion.MotionLivenessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job: the face liveness check (STAuthMainActivity and its fragments) run to its result. */
public class FaceCheckTest extends AccountTestBase {

    /** The check as the merchant info screen opens it, with the camera allowed. */
    private STAuthMainActivity faceCheck() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity main = logIn("demo", "demo123");
        IFLMerInfoListActivity merInfo = (IFLMerInfoListActivity) mineRow(main, "商户信息");
        // no row of the list opens the check (the list has no 三要素验证 item, id 7, that its click handles):
        // started as the page's own transfer does it
        merInfo.transferToSantanMain();
        STAuthMainActivity check = (STAuthMainActivity) nextScreen();
        advance(100);
        assertTrue(visibleText(check.getWindow().getDecorView()).contains("版本 stand-in 1.0"));
        return check;
    }

    /** Starts the detection from the start page and does every motion it asks for. */
    private void detect(STAuthMainActivity check) {
        click(check, R.id.layout_interactive_liveness);
        ShadowActivity.IntentForResult request = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(MotionLivenessActivity.class.getName(), request.intent.getComponent().getClassName());
        MotionLivenessActivity detection = launch(MotionLivenessActivity.class, request.intent);
        LinearLayout screen = (LinearLayout) ((android.view.ViewGroup) detection.findViewById(android.R.id.content)).getChildAt(0);
        Button done = (Button) screen.getChildAt(2);
        while (!detection.isFinishing()) {
            done.performClick();
        }
        ShadowActivity result = shadowOf(detection);
        shadowOf(check).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
    }

    @Test
    public void theDetectionIsCheckedAgainstThePersonsIdentity() {
        STAuthMainActivity check = faceCheck();
        detect(check);
        waitToast("身份信息核验成功");
        waitUntil(check::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals("1", shadowOf(check).getResultIntent().getStringExtra("faceauthresult"));
        assertEquals("1", server.db.find("legalpersons", "idcardnum", "874936219983703918").get("certstatus").getAsString());
    }

    @Test
    public void aNameThatDoesNotMatchTheIdNumberFails() {
        server.db.find("legalpersons", "idcardnum", "874936219983703918").addProperty("name", "李四");
        STAuthMainActivity check = faceCheck();
        detect(check);
        waitToast("姓名与身份证号不匹配");
        waitUntil(check::isFinishing);
        assertEquals(null, shadowOf(check).getResultIntent().getStringExtra("faceauthresult"));
    }

    @Test
    public void aCancelledDetectionReturnsToTheStartPage() {
        STAuthMainActivity check = faceCheck();
        click(check, R.id.layout_interactive_liveness);
        ShadowActivity.IntentForResult request = shadowOf(check).getNextStartedActivityForResult();
        shadowOf(check).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        advance(100);
        assertTrue(!check.isFinishing());
        assertTrue(check.findViewById(R.id.layout_interactive_liveness).isShown());
        assertTrue(server.db.all("stfiles").isEmpty());
    }

    @Test
    public void theSettingsChangeTheMotionsAsked() {
        STAuthMainActivity check = faceCheck();
        click(check, R.id.img_setting);
        advance(100);
        check.findViewById(R.id.layout_difficulty_select).performClick();
        advance(100);
        check.findViewById(R.id.layout_hard).performClick();
        assertEquals(3, com.quasarel.simple.mantransaction.regauth.utils.PreferenceUtil.getDifficulty());
        click(check, R.id.img_back);
        advance(100);
        check.findViewById(R.id.img_back).performClick();
        advance(100);
        click(check, R.id.layout_interactive_liveness);
        Intent detection = shadowOf(check).getNextStartedActivityForResult().intent;
        assertEquals(3, detection.getIntExtra("extra_difficulty", 0));
    }
}
