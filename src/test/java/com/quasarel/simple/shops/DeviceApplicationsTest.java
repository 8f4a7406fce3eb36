package com.quasarel.simple.shops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quasarel.simple.core.R;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyCommEditActivity;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyFragmentActivity;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyStatusDetailCommActivity;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevApplyStatusListActivity;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevInstallFragmentActivity;
import com.quasarel.simple.mantransaction.devapply.activity.SHDevRequestResultActivity;
import com.quasarel.simple.mantransaction.mainpage.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Device applications of a shop (设备申请 and 设备管理 on the shop login's main page): apply with the SMS
 * code, the result page, the list and details by state, cancel, install with accounts.
 */
public class DeviceApplicationsTest extends ShopsTestBase {

    /** The supplier's mobile, which the login answer gives as the number device requests are confirmed with. */
    private static final String HOST_MOBILE = "13800000001";

    private void confirmWithSmsCode(Activity a) {
        a.findViewById(R.id.text_view_send_verify_code).performClick();
        type(a, R.id.edit_verify_code, smsCode(HOST_MOBILE));
        a.findViewById(R.id.btn_submit).performClick();
    }

    private JsonObject application(String id) {
        return server.db.find("devapplies", "deviceapplyid", id);
    }

    @Test
    public void appliesForADeviceThenCancelsTheApplication() {
        MainActivity main = login("shop1", "shop123");
        SHDevApplyFragmentActivity apply = (SHDevApplyFragmentActivity) module(main, "设备申请");
        ListView rows = apply.findViewById(R.id.dev_apply_custom_lv);
        assertTrue(rowsShow(rows, "示例一号店") && rowsShow(rows, "智能POS A8") && rowsShow(rows, "免费"));
        rowView(rows, "点击编辑备注").findViewById(R.id.dev_common_list_item_text_value_tv).performClick();
        Intent started = nextIntent();
        SHDevApplyCommEditActivity remark = (SHDevApplyCommEditActivity) open(started);
        type(remark, R.id.activity_a_dev_commedit_et, "放在二号收银台");
        remark.findViewById(R.id.btn_right).performClick(); // 保存
        giveResult(apply, started, remark);
        assertTrue(rowsShow(rows, "放在二号收银台"));

        apply.findViewById(R.id.activity_a_dev_frag_stepfirst_bottonbtn).performClick(); // to the protocol
        advance(100);
        apply.findViewById(R.id.activity_a_dev_frag_protocol_bottonbtn).performClick(); // agreed: the SMS code
        advance(100);
        confirmWithSmsCode(apply);
        SHDevRequestResultActivity result = (SHDevRequestResultActivity) nextScreen();
        assertTrue(text(result).contains("恭喜！ 提交成功"));
        JsonObject sent = server.db.find("devapplies", "remarkformerchant", "放在二号收银台");
        assertEquals("1", sent.get("applystatuscode").getAsString());
        assertEquals("2001", sent.get("shopid").getAsString());

        // 设备管理: the application waits for approval; it is taken back
        SHDevApplyStatusListActivity list = (SHDevApplyStatusListActivity) module(main, "设备管理");
        ListView states = list.findViewById(R.id.dev_status_list);
        waitUntil(() -> rowsShow(states, "审批中") && rowsShow(states, "待安装") && rowsShow(states, "已完成"));
        clickRow(states, "审批中");
        started = nextIntent();
        SHDevApplyStatusDetailCommActivity detail = (SHDevApplyStatusDetailCommActivity) open(started);
        ListView fields = detail.findViewById(R.id.dev_common_lv);
        waitRows(fields, "智能POS A8", "门店收银使用");
        detail.findViewById(R.id.activity_a_dev_bottombtn_iv).performClick();
        tapText(dialogWith("您确定退回吗?").getWindow().getDecorView(), "确定");
        waitUntil(detail::isFinishing);
        assertEquals("退回申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, application(sent.get("deviceapplyid").getAsString()));
        giveResult(list, started, detail);
        waitUntil(() -> !rowsShow(states, "审批中") && rowsShow(states, "待安装"));
    }

    @Test
    public void showsARejectedApplicationWithItsReason() {
        SHDevApplyStatusListActivity list = (SHDevApplyStatusListActivity) module(login("13800000003", "shop234"), "设备管理");
        ListView states = list.findViewById(R.id.dev_status_list);
        waitUntil(() -> rowsShow(states, "已驳回"));
        assertFalse(rowsShow(states, "待安装"));
        clickRow(states, "已驳回");
        SHDevApplyStatusDetailCommActivity detail = (SHDevApplyStatusDetailCommActivity) nextScreen();
        ListView fields = detail.findViewById(R.id.dev_common_lv);
        waitUntil(() -> rowsShow(fields, "申请数量超出门店规模"));
        assertTrue(rowsShow(fields, "多申请几台"));
    }

    @Test
    public void installsTheDevicesWithTheirAccountsAndTheSmsCode() {
        SHDevApplyStatusListActivity list = (SHDevApplyStatusListActivity) module(login("shop1", "shop123"), "设备管理");
        ListView states = list.findViewById(R.id.dev_status_list);
        waitUntil(() -> rowsShow(states, "待安装"));
        clickRow(states, "待安装");
        SHDevInstallFragmentActivity install = (SHDevInstallFragmentActivity) nextScreen();
        ListView devices = install.findViewById(R.id.dev_install_lv);
        waitUntil(() -> rowsShow(devices, "SN20260001") && rowsShow(devices, "SN20260002"));

        // every device needs its account first
        install.findViewById(R.id.activity_a_dev_bottombtn_iv).performClick();
        assertEquals("还有设备未选择绑定账户", ShadowToast.getTextOfLatestToast());

        bind(install, devices, "SN20260001", "张收银");
        bind(install, devices, "SN20260002", "钱收银");
        install.findViewById(R.id.activity_a_dev_bottombtn_iv).performClick();
        advance(100);
        confirmWithSmsCode(install);
        waitUntil(() -> "请求提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4", application("5001").get("applystatuscode").getAsString());
        assertEquals("3003", server.db.find("devices", "deviceid", "SN20260001").get("accountid").getAsString());
        assertEquals("3005", server.db.find("devices", "deviceid", "SN20260002").get("accountid").getAsString());
    }

    @Test
    public void anApplicationWithoutARemarkSendsNoPromptText() {
        SHDevApplyFragmentActivity apply = (SHDevApplyFragmentActivity) module(login("shop1", "shop123"), "设备申请");
        ListView rows = apply.findViewById(R.id.dev_apply_custom_lv);
        assertTrue(rowsShow(rows, "点击编辑备注"));
        apply.findViewById(R.id.activity_a_dev_frag_stepfirst_bottonbtn).performClick();
        advance(100);
        apply.findViewById(R.id.activity_a_dev_frag_protocol_bottonbtn).performClick();
        advance(100);
        confirmWithSmsCode(apply);
        assertTrue(nextScreen() instanceof SHDevRequestResultActivity);
        JsonObject sent = server.db.find("devapplies", "applystatuscode", "1");
        assertEquals("", sent.get("remarkformerchant").getAsString());
    }

    @Test
    public void anInstallWithoutARemarkSendsNoPromptText() {
        SHDevApplyStatusListActivity list = (SHDevApplyStatusListActivity) module(login("shop1", "shop123"), "设备管理");
        ListView states = list.findViewById(R.id.dev_status_list);
        waitUntil(() -> rowsShow(states, "待安装"));
        clickRow(states, "待安装");
        SHDevInstallFragmentActivity install = (SHDevInstallFragmentActivity) nextScreen();
        ListView devices = install.findViewById(R.id.dev_install_lv);
        waitUntil(() -> rowsShow(devices, "SN20260001") && rowsShow(devices, "SN20260002"));
        bind(install, devices, "SN20260001", "张收银");
        bind(install, devices, "SN20260002", "钱收银");
        install.findViewById(R.id.activity_a_dev_bottombtn_iv).performClick();
        advance(100);
        confirmWithSmsCode(install);
        waitUntil(() -> "请求提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", application("5001").get("remarkformerchant").getAsString());
    }

    /** Taps the device, picks the cashier on the account page and saves. */
    private void bind(SHDevInstallFragmentActivity install, ListView devices, String device, String cashier) {
        clickRow(devices, device);
        advance(100);
        ListView accounts = install.findViewById(R.id.dev_install_bindaccount_lv);
        waitUntil(() -> rowsShow(accounts, cashier));
        clickRow(accounts, cashier);
        install.findViewById(R.id.btn_right).performClick(); // 保存
        advance(100);
        assertTrue(allText(rowView(devices, device)).contains(cashier));
    }
}
