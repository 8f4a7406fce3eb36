/*
 * Checks a LoanInfoSubmitEntity against the form descriptors from SubmitInfoResp and trims fields
 * the form did not ask for. checkInfo first requires a non-empty mname, then walks the descriptors
 * in order, asks checkDpid whether the property named by each required descriptor's dpid is
 * filled, and stops at the first gap, showing a toast through the application context.
 * removeUnused works on the same descriptor list and clears the three image fields whose dpid does
 * not appear in it. Both methods are static, and the only shared state is the constant key array.
 */
package com.quasarel.simple.mantransaction.newloans.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.quasarel.simple.mantransaction.newloans.adapter.LoanRecordInfoAdapter;
import com.quasarel.simple.mantransaction.newloans.entity.LoanInfoSubmitEntity;
import com.quasarel.simple.mantransaction.newloans.entity.SubmitInfoResp;
import com.quasarel.simple.utils.WoApplication;

import java.util.ArrayList;

public class CheckInfoPresenter {

    /**
     * Returns true when mname is set and every descriptor marked required passes checkDpid;
     * otherwise it shows a short toast with the reason and returns false. An empty formList passes
     * as long as mname is set, and formList must be non-null because size() is called on it.
     */
    public static boolean checkInfo(LoanInfoSubmitEntity loanInfoSubmitEntity, ArrayList<SubmitInfoResp.Data> formList) {
        String content = "";
        boolean success = true;
        // mname is checked before the form list, so an empty name takes priority over any other
        // missing field and produces the selection prompt instead of the fill-in prompt.
        if (!TextUtils.isEmpty(loanInfoSubmitEntity.getMname())) {
            for (int i = 0; i < formList.size(); i++) {
                // The constant is on the left, so a null isrequire counts as optional instead of
                // throwing.
                if ("1".equals(formList.get(i).getIsrequire())) {
                    if (!checkDpid(formList.get(i).getDpid(), loanInfoSubmitEntity)) {
                        content = "请先填写" + formList.get(i).getKey() + "信息";
                        success = false;
                        // Every passing or optional entry resets success to true, so this break is
                        // what keeps a failure. For example, with required fields A (filled) then
                        // B (empty) then C (optional), the loop ends at B with content naming B;
                        // without the break, C would reset success to true.
                        break;
                    } else {
                        success = true;
                    }
                } else {
                    success = true;
                }
            }
        } else {
            // Default label for the prompt. It is replaced by the static
            // LoanRecordInfoAdapter.toastKey whenever that value is non-empty.
            String key = "姓名";
            if (!TextUtils.isEmpty(LoanRecordInfoAdapter.toastKey)) {
                key = LoanRecordInfoAdapter.toastKey;
            }
            content = "请先选择" + key;
            success = false;
        }
        // The toast appears only on failure and uses the application-wide context rather than a
        // caller-supplied one.
        if (!success) {
            Toast.makeText(WoApplication.getContext(), content, Toast.LENGTH_SHORT).show();
        }
        return success;
    }

    /**
     * 检查dpid对应的字段是否已填写，未知的dpid视为已填写
     */
    private static boolean checkDpid(String dpid, LoanInfoSubmitEntity loanInfoSubmitEntity) {
        // Switching on a String throws NullPointerException when dpid is null, so every required
        // descriptor needs a dpid. Each case tests the getter of the same name with
        // TextUtils.isEmpty, so null and "" both count as unfilled.
        switch (dpid) {
            // checkInfo only enters its loop when mname is non-empty, so when called from there
            // this case always passes.
            case "mname":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMname())) {
                    return false;
                }
                break;
            case "mpmobile":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMpmobile())) {
                    return false;
                }
                break;
            case "mpregion":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMpregion())) {
                    return false;
                }
                break;
            case "mpricontrel":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMpricontrel())) {
                    return false;
                }
                break;
            case "mpricontname":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMpricontname())) {
                    return false;
                }
                break;
            case "mpricontmobile":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMpricontmobile())) {
                    return false;
                }
                break;
            case "mvicecontrel":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMvicecontrel())) {
                    return false;
                }
                break;
            case "mvicecontname":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMvicecontname())) {
                    return false;
                }
                break;
            case "mvicecontmobile":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMvicecontmobile())) {
                    return false;
                }
                break;
            case "companycode":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getCompanycode())) {
                    return false;
                }
                break;
            case "trades":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getTrades())) {
                    return false;
                }
                break;
            case "businessaddress":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getBusinessaddress())) {
                    return false;
                }
                break;
            case "license":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getLicense())) {
                    return false;
                }
                break;
            case "contract":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getContract())) {
                    return false;
                }
                break;
            case "businesscity":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getBusinesscity())) {
                    return false;
                }
                break;
            case "mshopregion":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMshopregion())) {
                    return false;
                }
                break;
            case "mshopaddress":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMshopaddress())) {
                    return false;
                }
                break;
            case "mownername":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMownername())) {
                    return false;
                }
                break;
            case "mownermobile":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getMownermobile())) {
                    return false;
                }
                break;
            // The five image fields from here down are checked only for presence, like the text
            // fields above.
            case "doorplateurl":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getDoorplateurl())) {
                    return false;
                }
                break;
            case "doorinnerurl":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getDoorinnerurl())) {
                    return false;
                }
                break;
            case "idposurl":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getIdposurl())) {
                    return false;
                }
                break;
            case "idnegurl":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getIdnegurl())) {
                    return false;
                }
                break;
            case "holdidurl":
                if (TextUtils.isEmpty(loanInfoSubmitEntity.getHoldidurl())) {
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * dpids of the image fields that removeUnused clears when the form omits them. The index order
     * here is the index order of hasId, and each entry needs a matching case in the switch below
     * to be cleared.
     */
    private static String[] unusedKeyCheck = {
            "idposurl", "idnegurl", "holdidurl",
    };

    // 表单中未出现的证件图片字段清空
    public static void removeUnused(LoanInfoSubmitEntity info, ArrayList<SubmitInfoResp.Data> list) {
        // hasId[j] becomes true when any descriptor's dpid equals unusedKeyCheck[j]; a duplicate
        // just sets it again. Every descriptor's dpid must be non-null, since equals is called on
        // it.
        boolean[] hasId = new boolean[unusedKeyCheck.length];
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < unusedKeyCheck.length; j++) {
                if (list.get(i).getDpid().equals(unusedKeyCheck[j])) {
                    hasId[j] = true;
                }
            }
        }
        // Example: a form listing only idposurl leaves hasId as [true, false, false], so idnegurl
        // and holdidurl are set to "" while idposurl keeps its value.
        for (int i = 0; i < unusedKeyCheck.length; i++) {
            if (!hasId[i]) {
                switch (unusedKeyCheck[i]) {
                    case "idposurl":
                        info.setIdposurl("");
                        break;
                    case "idnegurl":
                        info.setIdnegurl("");
                        break;
                    case "holdidurl":
                        info.setHoldidurl("");
                        break;
                }
            }
        }
    }

}
