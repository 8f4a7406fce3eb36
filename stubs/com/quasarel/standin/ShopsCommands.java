package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in server: the shops commands (shops, shop accounts, cashiers, bill and refund permissions,
 * permission requests, devices, activation and login codes, refund device authorisations, device
 * applications, receipt-notice settings). Answered from the shared tables (supplier, shops, accounts,
 * cashiers, devices) and their own (shopinfo, shopchoiceparam, devicestates, permissions,
 * refunddeviceauthswitch, refunddeviceauths, devapplyoffers, devapplies, msgsettings).
 * SMS codes are the ones the account commands issued (table smscodes: mobile, code); the picture code of
 * a session is its record's "verifycode".
 */
final class ShopsCommands {
    private static final int PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private ShopsCommands() {
    }

    static void register(Map<String, Handler> h) {
        // ---- 门店 ----
        h.put("getshopchoiceparam", r -> logged(r, () -> {
            JsonObject a = Reply.ok();
            a.add("shopstatus", choices(r, "shopstatus"));
            a.add("audstatus", choices(r, "audstatus"));
            return a;
        }));
        h.put("getshoplist", r -> logged(r, () -> shopList(r, "")));
        h.put("searchshoplist", r -> logged(r, () -> shopList(r, r.str("kw"))));
        h.put("gtshopinfo", r -> logged(r, () -> {
            JsonObject shop = r.db.find("shops", "shopid", r.str("shopid").isEmpty() ? store(r) : r.str("shopid"));
            if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
                return Reply.fail("门店不存在");
            }
            JsonObject business = new JsonObject();
            business.add("data", shopJson(r, shop));
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));
        h.put("cancelshopexamine", r -> logged(r, () -> shopStep(r, "audstatus", "1", "0", "只有审核中的门店可以撤销审核", "已撤销审核")));
        h.put("shopstatusupdate", r -> logged(r, () -> shopStep(r, "onlinestatus", "0", "1", "只有未上线的门店可以上线", "门店已上线")));
        h.put("checkpersupplierupdate", r -> logged(r, () -> {
            JsonObject supplier = r.db.find("supplier", "supplierid", sup(r));
            if (supplier == null) {
                return Reply.fail("商家不存在");
            }
            JsonObject a = Reply.ok();
            a.addProperty("supplierid", sup(r));
            a.addProperty("suppliertype", s(supplier, "suppliertype"));
            String type = s(supplier, "updatetype").isEmpty() ? "1" : s(supplier, "updatetype");
            a.addProperty("updatetype", type);
            a.addProperty("updatetypedesc", "");
            a.addProperty("redirecturl", "");
            return a;
        }));
        h.put("getsuppliershoplist", r -> logged(r, () -> {
            JsonArray list = new JsonArray();
            for (JsonObject shop : visibleShops(r)) {
                String letter = s(info(r, shop), "area");
                if (letter.isEmpty()) {
                    char c = Character.toUpperCase(s(shop, "shopname").isEmpty() ? '#' : s(shop, "shopname").charAt(0));
                    letter = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
                }
                JsonObject b = new JsonObject();
                b.addProperty("shopid", s(shop, "shopid"));
                b.addProperty("shopname", s(shop, "shopname"));
                b.addProperty("area", letter);
                b.addProperty("sname", s(shop, "shopname"));
                b.addProperty("sarea", letter);
                list.add(b);
            }
            JsonObject a = Reply.ok();
            a.add("business", list);
            return a;
        }));

        // ---- 门店账号 ----
        h.put("getstoreaccountlist", r -> logged(r, () -> shopAccounts(r, "")));
        h.put("searchshopaccountlist", r -> logged(r, () -> shopAccounts(r, r.str("kw"))));
        h.put("editshopaccount2", r -> logged(r, () -> "10".equals(r.str("type")) ? editCashier(r) : editShopAccount(r)));

        // ---- 收银员 ----
        h.put("getcasherlist", r -> logged(r, () -> {
            List<JsonObject> cashiers = r.db.where("cashiers", "shopid", r.str("shopid"));
            cashiers.removeIf(c -> !sup(r).equals(s(c, "supplierid")));
            int p = Math.max(1, r.num("p", 1));
            JsonArray data = new JsonArray();
            for (JsonElement e : r.db.page(cashiers, p, PAGE)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("accountid", s(c, "casherid"));
                o.addProperty("account", s(c, "account"));
                o.addProperty("managername", s(c, "name"));
                o.addProperty("pwd", "");
                o.addProperty("remark", s(c, "remark"));
                o.addProperty("pic", "");
                data.add(o);
            }
            JsonObject business = new JsonObject();
            business.addProperty("p", next(cashiers, p));
            business.add("data", data);
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));

        // ---- 查看账单 / 退款权限 ----
        h.put("getshopauthorizationlist", r -> logged(r, () -> shopAuthList(r, "", r.str("whether"))));
        h.put("searchshopauthorization", r -> logged(r, () -> shopAuthList(r, r.str("searchtxt"), "-1")));
        h.put("setshopauthorization", r -> logged(r, () -> setShopAuth(r, "billauth", r.str("shopid"), r.str("setkey"))));
        h.put("setrefundauthority", r -> logged(r, () -> {
            if ("1".equals(r.str("type"))) {
                return setShopAuth(r, "refundauth", r.str("ids"), r.str("state"));
            }
            if (!"2".equals(r.str("type"))) {
                return Reply.fail("权限类型错误");
            }
            if (!"0".equals(r.str("state")) && !"1".equals(r.str("state"))) {
                return Reply.fail("权限状态错误");
            }
            List<JsonObject> targets = new ArrayList<>();
            for (String id : r.str("ids").split(",")) {
                JsonObject c = r.db.find("cashiers", "casherid", id.trim());
                if (c == null || !sup(r).equals(s(c, "supplierid"))) {
                    return Reply.fail("收银员不存在");
                }
                targets.add(c);
            }
            for (JsonObject c : targets) {
                c.addProperty("refundstate", r.str("state"));
            }
            return Reply.ok();
        }));
        h.put("getaccountdatalistbyrefundstate", r -> logged(r, () -> {
            String shopid = r.str("shopid");
            String state = r.str("state");
            String name = r.str("cashname");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : r.db.where("cashiers", "supplierid", sup(r))) {
                if (!shopid.isEmpty() && !shopid.equals(s(c, "shopid"))) {
                    continue;
                }
                String refund = s(c, "refundstate").isEmpty() ? "0" : s(c, "refundstate");
                if (("0".equals(state) || "1".equals(state)) && !state.equals(refund)) {
                    continue;
                }
                if (!name.isEmpty() && !s(c, "name").contains(name) && !s(c, "account").contains(name)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", s(c, "casherid"));
                o.addProperty("name", s(c, "name"));
                o.addProperty("state", refund);
                found.add(o);
            }
            // p "-1": the whole list at once.
            int p = r.num("p", -1);
            JsonObject a = Reply.ok();
            JsonArray business = new JsonArray();
            for (JsonElement e : p < 1 ? r.db.page(found, 1, 0) : r.db.page(found, p, PAGE)) {
                business.add(e);
            }
            a.add("business", business);
            a.addProperty("p", p < 1 ? "" : next(found, p));
            return a;
        }));

        // ---- 本设备的权限申请与审批 ----
        h.put("getpermissionstate", r -> logged(r, () -> {
            JsonObject last = lastApplication(r, r.str("account").isEmpty() ? s(r.session, "account") : r.str("account"),
                    r.str("applytype").isEmpty() ? "1" : r.str("applytype"));
            JsonObject data = new JsonObject();
            data.addProperty("state", last == null ? "4" : s(last, "state"));
            data.addProperty("remark", last == null ? "" : s(last, "remark"));
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        }));
        h.put("permissionapply", r -> logged(r, () -> {
            String applytype = r.str("applytype").isEmpty() ? "1" : r.str("applytype");
            if (r.str("remark").trim().isEmpty()) {
                return Reply.fail("备注信息不能为空");
            }
            JsonObject last = lastApplication(r, s(r.session, "account"), applytype);
            if (last != null && ("1".equals(s(last, "state")) || "2".equals(s(last, "state")))) {
                return Reply.fail("1".equals(s(last, "state")) ? "您已提交申请，请等待审核" : "已有该权限，无需申请");
            }
            JsonObject shop = r.db.find("shops", "shopid", store(r));
            JsonObject p = new JsonObject();
            p.addProperty("id", r.db.nextId("permissions"));
            p.addProperty("supplierid", sup(r));
            p.addProperty("shopid", store(r));
            p.addProperty("shopname", shop == null ? "" : s(shop, "shopname"));
            p.addProperty("account", s(r.session, "account"));
            p.addProperty("accounttype", s(r.session, "accounttype"));
            p.addProperty("applytype", applytype);
            p.addProperty("devicetype", r.str("devicetype"));
            p.addProperty("remark", r.str("remark"));
            p.addProperty("state", "1");
            r.db.table("permissions").add(p);
            return Reply.ok();
        }));
        h.put("getpermissionlist", r -> logged(r, () -> {
            JsonArray data = new JsonArray();
            for (JsonObject p : r.db.where("permissions", "supplierid", sup(r))) {
                String state = s(p, "state");
                boolean pending = "1".equals(state);
                if ("1".equals(r.str("status")) != pending) {
                    continue;
                }
                if (!r.str("applytype").isEmpty() && !r.str("applytype").equals(s(p, "applytype"))) {
                    continue;
                }
                data.add(p);
            }
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        }));
        h.put("permissionaudit", r -> logged(r, () -> {
            if (!"0".equals(s(r.session, "accounttype"))) {
                return Reply.fail("只有商户账号可以审批");
            }
            JsonObject p = r.db.find("permissions", "id", r.str("id"));
            if (p == null || !sup(r).equals(s(p, "supplierid"))) {
                return Reply.fail("申请不存在");
            }
            String state = r.str("state");
            if (!"2".equals(state) && !"3".equals(state)) {
                return Reply.fail("审批状态错误");
            }
            if ("3".equals(s(p, "state"))) {
                return Reply.fail("该申请已被拒绝");
            }
            p.addProperty("state", state);
            return Reply.ok();
        }));

        // ---- 机具管理 ----
        h.put("getshopdeviceparam", r -> logged(r, () -> {
            JsonObject a = Reply.ok();
            JsonArray list = new JsonArray();
            for (JsonObject o : r.db.all("devicestates")) {
                list.add(o);
            }
            a.add("paramlist", list);
            return a;
        }));
        h.put("getshopdevicelist", r -> logged(r, () -> {
            JsonArray list = new JsonArray();
            for (JsonObject d : visibleDevices(r)) {
                if (s(d, "secretkey").isEmpty()) {
                    d.addProperty("secretkey", code(16));
                }
                JsonObject o = new JsonObject();
                o.addProperty("deviceid", s(d, "deviceid"));
                o.addProperty("secretkey", s(d, "secretkey"));
                o.addProperty("deviceaccount", s(d, "accountname"));
                o.addProperty("devicestate", s(d, "state"));
                JsonObject st = r.db.find("devicestates", "key", s(d, "state"));
                o.addProperty("statedesc", st == null ? "" : s(st, "value"));
                list.add(o);
            }
            JsonObject a = Reply.ok();
            a.addProperty("clientid", clientId(r));
            a.add("devicelist", list);
            return a;
        }));
        h.put("getshopcashieraccount", r -> logged(r, () -> {
            JsonArray list = new JsonArray();
            for (JsonObject acc : bindableAccounts(r)) {
                JsonObject o = new JsonObject();
                o.addProperty("accountid", s(acc, "accountid"));
                o.addProperty("accountname", accountName(r, acc));
                list.add(o);
            }
            JsonObject a = list.size() == 0 ? Reply.fail("暂无可绑定的账号") : Reply.ok();
            a.add("accountlist", list);
            return a;
        }));
        h.put("addshopdevice", r -> logged(r, () -> {
            if (!clientId(r).equals(r.str("clientid"))) {
                return Reply.fail("无权为该商户添加机具");
            }
            JsonObject acc = bindable(r, r.str("accountid"));
            if (acc == null) {
                return Reply.fail("请选择要绑定的账号");
            }
            long max = 4000;
            for (JsonObject d : r.db.all("devices")) {
                try {
                    max = Math.max(max, Long.parseLong(s(d, "deviceid")));
                } catch (NumberFormatException ignored) {
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("id", r.db.nextId("devices"));
            d.addProperty("deviceid", String.valueOf(max + 1));
            d.addProperty("devicename", "收银机");
            d.addProperty("shopid", s(acc, "storeid").isEmpty() ? store(r) : s(acc, "storeid"));
            d.addProperty("supplierid", sup(r));
            d.addProperty("state", "0");
            d.addProperty("secretkey", code(16));
            d.addProperty("accountid", s(acc, "accountid"));
            d.addProperty("accountname", accountName(r, acc));
            r.db.table("devices").add(d);
            return Reply.ok();
        }));
        h.put("disableshopdevice", r -> logged(r, () -> {
            JsonObject d = myDevice(r, r.str("deviceid"));
            if (d == null) {
                return Reply.fail("机具不存在");
            }
            if (!"1".equals(s(d, "state"))) {
                return Reply.fail("只有正常使用的机具可以停用");
            }
            d.addProperty("state", "2");
            return Reply.ok();
        }));
        h.put("updateshopdeviceaccount", r -> logged(r, () -> {
            JsonObject d = myDevice(r, r.str("deviceid"));
            if (d == null) {
                return Reply.fail("机具不存在");
            }
            if ("2".equals(s(d, "state"))) {
                return Reply.fail("机具已停用，不能更改账号");
            }
            JsonObject acc = bindable(r, r.str("accountid"));
            if (acc == null) {
                return Reply.fail("请选择要绑定的账号");
            }
            d.addProperty("accountid", s(acc, "accountid"));
            d.addProperty("accountname", accountName(r, acc));
            return Reply.ok();
        }));
        h.put("getshopkey", r -> logged(r, () -> {
            String shopid = r.str("shopid").isEmpty() ? store(r) : r.str("shopid");
            JsonObject shop = r.db.find("shops", "shopid", shopid);
            if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
                return Reply.fail("门店不存在");
            }
            JsonObject info = info(r, shop);
            if (s(info, "shopkey").isEmpty()) {
                info.addProperty("shopkey", code(8));
            }
            JsonArray logins = new JsonArray();
            for (JsonObject acc : r.db.where("accounts", "storeid", shopid)) {
                if (s(acc, "loginkey").isEmpty()) {
                    acc.addProperty("loginkey", code(8));
                }
                JsonObject o = new JsonObject();
                o.addProperty("loginname", accountName(r, acc));
                o.addProperty("loginkey", s(acc, "loginkey"));
                o.addProperty("loginkeycode", r.server.url() + "qr?loginkey=" + s(acc, "loginkey"));
                logins.add(o);
            }
            JsonObject business = new JsonObject();
            business.addProperty("shopname", s(shop, "shopname"));
            business.addProperty("shopkey", s(info, "shopkey"));
            business.addProperty("shopkeycode", r.server.url() + "qr?shopkey=" + s(info, "shopkey"));
            business.addProperty("helpurl", "");
            business.add("loginaccount", logins);
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));

        // ---- 退款设备授权 ----
        h.put("devicereauthswitch", r -> logged(r, () -> {
            JsonObject a = Reply.ok();
            a.addProperty("status", s(refundSwitch(r), "status"));
            return a;
        }));
        h.put("supmobile", r -> logged(r, () -> {
            JsonObject supplier = r.db.find("supplier", "supplierid", sup(r));
            if (supplier == null || s(supplier, "mobile").isEmpty()) {
                return Reply.fail("未绑定手机号");
            }
            JsonObject a = Reply.ok();
            a.addProperty("mobile", s(supplier, "mobile"));
            return a;
        }));
        h.put("optdevicereauthswitch", r -> logged(r, () -> {
            String opt = r.str("opt");
            if (!"0".equals(opt) && !"1".equals(opt)) {
                return Reply.fail("操作类型错误");
            }
            if (!smsCodeOk(r, r.str("mobile"), r.str("vericode"))) {
                return Reply.fail("验证码错误");
            }
            refundSwitch(r).addProperty("status", opt);
            return Reply.ok();
        }));
        h.put("devicereauthlist", r -> logged(r, () -> {
            // ifsearch "1": no keyword, the whole list.
            String kw = "1".equals(r.str("ifsearch")) ? "" : r.str("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : r.db.where("refunddeviceauths", "supplierid", sup(r))) {
                if (!store(r).isEmpty() && !store(r).equals(s(o, "shopid"))) {
                    continue;
                }
                if (kw.isEmpty() || s(o, "accountname").contains(kw) || s(o, "mod").contains(kw)) {
                    found.add(o);
                }
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject a = Reply.ok();
            a.add("datalist", r.db.page(found, p, PAGE));
            a.addProperty("p", next(found, p));
            return a;
        }));
        h.put("devicereauthdel", r -> logged(r, () -> {
            JsonObject o = r.db.find("refunddeviceauths", "id", r.str("authid"));
            if (o == null || !sup(r).equals(s(o, "supplierid"))) {
                return Reply.fail("授权不存在");
            }
            r.db.table("refunddeviceauths").remove(o);
            return Reply.ok();
        }));

        // ---- 设备申请 ----
        h.put("fetapplydevrelvanceinfo", r -> logged(r, () -> {
            JsonObject offer = offer(r, r.str("shopid"));
            JsonObject business = new JsonObject();
            if (offer != null) {
                JsonObject data = offer.deepCopy();
                boolean applying = false;
                for (JsonObject ap : r.db.where("devapplies", "shopid", s(offer, "shopid"))) {
                    applying |= "1".equals(s(ap, "applystatuscode"));
                }
                data.addProperty("deviceapplypermstatus", applying ? "0" : "1");
                business.add("data", data);
            }
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));
        h.put("reqdeviceapply", r -> logged(r, () -> {
            JsonObject offer = offer(r, r.str("shopid"));
            if (offer == null) {
                return Reply.fail("当前没有申请权限");
            }
            for (JsonObject ap : r.db.where("devapplies", "shopid", s(offer, "shopid"))) {
                if ("1".equals(s(ap, "applystatuscode"))) {
                    return Reply.fail("您已提交申请，请不要重复提交");
                }
            }
            JsonObject ap = offer.deepCopy();
            String id = r.db.nextId("devapplies");
            ap.addProperty("id", id);
            ap.addProperty("deviceapplyid", id);
            ap.addProperty("remarkformerchant", r.str("remarkformerchant"));
            ap.addProperty("applystatuscode", "1");
            r.db.table("devapplies").add(ap);
            return Reply.ok();
        }));
        h.put("fetdevapplystatuslist", r -> logged(r, () -> {
            String shopid = r.str("shopid").isEmpty() ? store(r) : r.str("shopid");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject ap : r.db.where("devapplies", "supplierid", sup(r))) {
                if (shopid.isEmpty() || shopid.equals(s(ap, "shopid"))) {
                    JsonObject o = new JsonObject();
                    for (String f : new String[]{"deviceapplyid", "devicetypeid", "devicetypename", "applystatuscode"}) {
                        o.addProperty(f, s(ap, f));
                    }
                    found.add(o);
                }
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject business = new JsonObject();
            business.addProperty("p", next(found, p));
            business.add("datalist", r.db.page(found, p, PAGE));
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));
        h.put("fetdevapplyingdetails", r -> logged(r, () -> applyDetail(r, "1", "shopid", "shopname", "devicetypeid",
                "devicetypename", "applycount", "remark", "feetype", "uniteprice", "totalprices")));
        h.put("fetdevforrejectdetail", r -> logged(r, () -> applyDetail(r, "3", "shopid", "shopname", "devicetypeid",
                "devicetypename", "applycount", "remark", "remarkformerchant", "rejectreason", "feetype", "uniteprice",
                "totalprices")));
        h.put("fetdevforinstallschema", r -> logged(r, () -> applyDetail(r, "2", "shopid", "shopname", "devicetypeid",
                "devicetypename", "applycount", "feetype", "uniteprice", "totalprices", "ifbindaccount", "partnerid",
                "smstype")));
        h.put("fetdevforsuccessschema", r -> logged(r, () -> applyDetail(r, "4", "shopid", "shopname", "devicetypeid",
                "devicetypename", "installedcount", "feetype", "uniteprice", "totalprices", "installedtime",
                "remarkformerchant")));
        h.put("canceldevapply", r -> logged(r, () -> {
            JsonObject ap = myApply(r);
            if (ap == null) {
                return Reply.fail("设备申请不存在");
            }
            if (!"1".equals(s(ap, "applystatuscode"))) {
                return Reply.fail("只有审批中的申请可以撤回");
            }
            r.db.table("devapplies").remove(ap);
            return Reply.ok();
        }));
        h.put("fetdevforinstalldeviceinfolist", r -> logged(r, () -> {
            JsonObject ap = myApply(r);
            if (ap == null) {
                return Reply.fail("设备申请不存在");
            }
            List<JsonObject> devs = new ArrayList<>();
            if (ap.has("devices")) {
                for (JsonElement e : ap.getAsJsonArray("devices")) {
                    devs.add(e.getAsJsonObject());
                }
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject business = new JsonObject();
            business.addProperty("p", next(devs, p));
            business.add("datalist", r.db.page(devs, p, PAGE));
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));
        h.put("fetcurrincludedcasherlist", r -> logged(r, () -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : r.db.where("cashiers", "supplierid", sup(r))) {
                if (r.str("shopid").isEmpty() || r.str("shopid").equals(s(c, "shopid"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("casherid", s(c, "casherid"));
                    o.addProperty("casherdisplayname", s(c, "name"));
                    o.addProperty("casheraccount", s(c, "account"));
                    found.add(o);
                }
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject business = new JsonObject();
            business.addProperty("p", next(found, p));
            business.add("datalist", r.db.page(found, p, PAGE));
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));
        h.put("reqdevinstall", r -> logged(r, () -> {
            JsonObject ap = myApply(r);
            if (ap == null) {
                return Reply.fail("设备申请不存在");
            }
            if (!"2".equals(s(ap, "applystatuscode"))) {
                return Reply.fail("该申请不在待安装状态");
            }
            JsonArray devs = ap.has("devices") ? ap.getAsJsonArray("devices") : new JsonArray();
            if ("1".equals(s(ap, "ifbindaccount"))) {
                JsonArray binds;
                try {
                    binds = JsonParser.parseString(r.str("bindaccountjsonstr")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return Reply.fail("请为每台设备选择绑定账户");
                }
                for (JsonElement de : devs) {
                    JsonObject dev = de.getAsJsonObject();
                    JsonObject cashier = null;
                    for (JsonElement be : binds) {
                        JsonObject b = be.getAsJsonObject();
                        if (s(dev, "devserinum").equals(s(b, "devserinum"))) {
                            cashier = r.db.find("cashiers", "casherid", s(b, "cashaccountid"));
                        }
                    }
                    if (cashier == null || !sup(r).equals(s(cashier, "supplierid"))) {
                        return Reply.fail("设备" + s(dev, "devserinum") + "未选择绑定账户");
                    }
                    dev.addProperty("bindaccountid", s(cashier, "casherid"));
                    dev.addProperty("bindaccount", s(cashier, "account"));
                    dev.addProperty("bindaccountdisplayname", s(cashier, "name"));
                }
            }
            for (JsonElement de : devs) {
                JsonObject dev = de.getAsJsonObject();
                JsonObject d = new JsonObject();
                d.addProperty("id", r.db.nextId("devices"));
                d.addProperty("deviceid", s(dev, "devserinum"));
                d.addProperty("devicename", s(ap, "devicetypename"));
                d.addProperty("shopid", s(ap, "shopid"));
                d.addProperty("supplierid", sup(r));
                d.addProperty("state", "1");
                d.addProperty("secretkey", code(16));
                d.addProperty("accountid", s(dev, "bindaccountid"));
                d.addProperty("accountname", s(dev, "bindaccountdisplayname"));
                r.db.table("devices").add(d);
            }
            ap.addProperty("remarkformerchant", r.str("remarkformerchant"));
            ap.addProperty("installedcount", String.valueOf(devs.size()));
            ap.addProperty("installedtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            ap.addProperty("applystatuscode", "4");
            return Reply.ok();
        }));

        // ---- 收款通知设置 ----
        h.put("fitordermsgcast", r -> logged(r, () -> {
            String field = "1".equals(r.str("type")) ? "msgpush" : "2".equals(r.str("type")) ? "broadcast" : null;
            if (field == null || !onOff(r.str("value"))) {
                return Reply.fail("设置项错误");
            }
            msgSettings(r).addProperty(field, r.str("value"));
            return Reply.ok();
        }));
        h.put("setverifystatus", r -> logged(r, () -> {
            if (!onOff(r.str("status"))) {
                return Reply.fail("设置项错误");
            }
            msgSettings(r).addProperty("ischeck", r.str("status"));
            return Reply.ok();
        }));
        h.put("geterrorvoiceswitch", r -> logged(r, () -> {
            JsonObject data = new JsonObject();
            String open = s(msgSettings(r), "erroropen");
            data.addProperty("open", open.isEmpty() ? "0" : open);
            JsonObject business = new JsonObject();
            business.add("data", data);
            JsonObject a = Reply.ok();
            a.add("business", business);
            return a;
        }));
        h.put("seterrorvoiceswitch", r -> logged(r, () -> {
            if (!onOff(r.str("open"))) {
                return Reply.fail("设置项错误");
            }
            msgSettings(r).addProperty("erroropen", r.str("open"));
            return Reply.ok();
        }));
    }

    // ================= helpers =================

    private interface Answer {
        JsonObject get();
    }

    private static JsonObject logged(Req r, Answer a) {
        return r.session == null ? Reply.fail("登录已失效，请重新登录") : a.get();
    }

    static String s(JsonObject o, String key) {
        return o == null ? "" : StandInServer.str(o, key);
    }

    private static String sup(Req r) {
        return s(r.session, "supplierid");
    }

    private static String store(Req r) {
        return s(r.session, "storeid");
    }

    private static boolean onOff(String v) {
        return "0".equals(v) || "1".equals(v);
    }

    private static String code(int len) {
        String digits = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(digits.charAt(RANDOM.nextInt(digits.length())));
        }
        return sb.toString();
    }

    /** The next page's number, or "" on the last page. */
    private static String next(List<JsonObject> all, int p) {
        return p * PAGE < all.size() ? String.valueOf(p + 1) : "";
    }

    /** The latest SMS code issued to the mobile (table smscodes, written by the account commands). */
    static boolean smsCodeOk(Req r, String mobile, String code) {
        List<JsonObject> issued = r.db.where("smscodes", "mobile", mobile);
        return !code.isEmpty() && !issued.isEmpty() && code.equals(s(issued.get(issued.size() - 1), "code"));
    }

    /** The picture code shown to this session (its record's "verifycode"). */
    static boolean pictureCodeOk(Req r, String code) {
        JsonObject session = r.server.session(r.sessionId);
        return session != null && !code.isEmpty() && code.equalsIgnoreCase(s(session, "verifycode"));
    }

    private static JsonArray choices(Req r, String kind) {
        JsonArray out = new JsonArray();
        for (JsonObject o : r.db.where("shopchoiceparam", "kind", kind)) {
            JsonObject c = new JsonObject();
            c.addProperty("id", s(o, "id"));
            c.addProperty("name", s(o, "name"));
            out.add(c);
        }
        return out;
    }

    private static JsonObject choice(Req r, String kind, String id) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        String name = "";
        for (JsonObject o : r.db.where("shopchoiceparam", "kind", kind)) {
            if (id.equals(s(o, "id"))) {
                name = s(o, "name");
            }
        }
        c.addProperty("name", name);
        return c;
    }

    /** The supplier's shops; a shop or cashier login sees only its own shop. */
    private static List<JsonObject> visibleShops(Req r) {
        List<JsonObject> shops = r.db.where("shops", "supplierid", sup(r));
        if (!store(r).isEmpty()) {
            shops.removeIf(o -> !store(r).equals(s(o, "shopid")));
        }
        return shops;
    }

    /** The shop screens' record of a shop (states, permissions, codes), made with the defaults when missing. */
    private static JsonObject info(Req r, JsonObject shop) {
        JsonObject info = r.db.find("shopinfo", "shopid", s(shop, "shopid"));
        if (info == null) {
            info = new JsonObject();
            info.addProperty("shopid", s(shop, "shopid"));
            info.addProperty("onlinestatus", "1".equals(s(shop, "state")) ? "1" : "0");
            info.addProperty("audstatus", "2");
            info.addProperty("billauth", "0");
            info.addProperty("refundauth", "0");
            r.db.table("shopinfo").add(info);
        }
        return info;
    }

    private static JsonObject shopAccount(Req r, String shopid) {
        for (JsonObject acc : r.db.where("accounts", "storeid", shopid)) {
            if ("1".equals(s(acc, "accounttype"))) {
                return acc;
            }
        }
        return null;
    }

    private static JsonObject shopJson(Req r, JsonObject shop) {
        JsonObject info = info(r, shop);
        JsonObject acc = shopAccount(r, s(shop, "shopid"));
        JsonObject o = new JsonObject();
        o.addProperty("shopid", s(shop, "shopid"));
        o.addProperty("shopname", s(shop, "shopname"));
        o.addProperty("addr", s(shop, "address"));
        o.addProperty("logo", s(info, "logo"));
        o.add("onlinestatus", choice(r, "shopstatus", s(info, "onlinestatus")));
        JsonObject aud = choice(r, "audstatus", s(info, "audstatus"));
        o.add("audstatus", aud);
        o.addProperty("accountid", s(acc, "accountid"));
        o.addProperty("account", s(acc, "account"));
        o.addProperty("managername", s(acc, "managername"));
        o.addProperty("remark", s(acc, "remark"));
        o.addProperty("shopdetailurl", "");
        o.addProperty("shopediturl", "");
        o.addProperty("shopbankurl", "");
        JsonObject result = new JsonObject();
        result.addProperty("wxstatus", s(info, "wxstatus").isEmpty() ? "0" : s(info, "wxstatus"));
        result.addProperty("zfbstatus", s(info, "zfbstatus").isEmpty() ? "0" : s(info, "zfbstatus"));
        result.addProperty("ysfstatus", s(info, "ysfstatus").isEmpty() ? "0" : s(info, "ysfstatus"));
        result.addProperty("checkstatustext", s(aud, "name"));
        result.addProperty("checkstatustext_fontcolor", "ff7300");
        result.addProperty("checkdetailpage", "");
        o.add("itemMerchantResult", result);
        return o;
    }

    /** getshoplist / searchshoplist: p "0" is the first page; the answer's p is the next, "" after the last. */
    private static JsonObject shopList(Req r, String kw) {
        String shopstatus = r.str("shopstatus");
        String audstatus = r.str("audstatus");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : visibleShops(r)) {
            JsonObject info = info(r, shop);
            if (!shopstatus.isEmpty() && !"-1".equals(shopstatus) && !shopstatus.equals(s(info, "onlinestatus"))) {
                continue;
            }
            if (!audstatus.isEmpty() && !"-1".equals(audstatus) && !audstatus.equals(s(info, "audstatus"))) {
                continue;
            }
            if (!kw.isEmpty() && !s(shop, "shopname").contains(kw) && !s(shop, "address").contains(kw)) {
                continue;
            }
            found.add(shopJson(r, shop));
        }
        int p = Math.max(1, r.num("p", 0));
        JsonObject business = new JsonObject();
        business.addProperty("p", next(found, p));
        business.add("shops", r.db.page(found, p, PAGE));
        JsonObject a = Reply.ok();
        a.add("business", business);
        return a;
    }

    /** Moves each listed shop's state field from one value to the next (cancel review, put online). */
    private static JsonObject shopStep(Req r, String field, String from, String to, String refused, String done) {
        List<JsonObject> infos = new ArrayList<>();
        for (String id : r.str("shopids").split(",")) {
            JsonObject shop = r.db.find("shops", "shopid", id.trim());
            if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
                return Reply.fail("门店不存在");
            }
            JsonObject info = info(r, shop);
            if (!from.equals(s(info, field))) {
                return Reply.fail(refused);
            }
            infos.add(info);
        }
        for (JsonObject info : infos) {
            info.addProperty(field, to);
        }
        JsonObject a = Reply.ok();
        a.addProperty("msg", done);
        return a;
    }

    /** getstoreaccountlist / searchshopaccountlist: the shop logins of the supplier; p from "1", "" after the last. */
    private static JsonObject shopAccounts(Req r, String kw) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject acc : r.db.where("accounts", "supplierid", sup(r))) {
            if (!"1".equals(s(acc, "accounttype"))) {
                continue;
            }
            JsonObject shop = r.db.find("shops", "shopid", s(acc, "storeid"));
            String name = shop == null ? s(acc, "storename") : s(shop, "shopname");
            if (!kw.isEmpty() && !name.contains(kw) && !s(acc, "account").contains(kw) && !s(acc, "managername").contains(kw)) {
                continue;
            }
            JsonObject info = shop == null ? null : info(r, shop);
            JsonObject o = new JsonObject();
            o.addProperty("shopid", s(acc, "storeid"));
            o.addProperty("accountid", s(acc, "accountid"));
            o.addProperty("shopname", name);
            o.addProperty("logo", s(info, "logo"));
            o.addProperty("account", s(acc, "account"));
            o.addProperty("addr", s(shop, "address"));
            o.addProperty("managername", s(acc, "managername"));
            o.addProperty("remark", s(acc, "remark"));
            found.add(o);
        }
        int p = Math.max(1, r.num("p", 1));
        JsonObject business = new JsonObject();
        business.addProperty("p", next(found, p));
        business.add("data", r.db.page(found, p, PAGE));
        JsonObject a = Reply.ok();
        a.add("business", business);
        return a;
    }

    private static boolean accountTaken(Req r, String account, String ownId) {
        for (JsonObject acc : r.db.where("accounts", "account", account)) {
            if (!s(acc, "accountid").equals(ownId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean phone(String s) {
        return s.matches("1\\d{10}");
    }

    /** type "0": a shop login's manager name, account (a mobile) and remark; the new mobile's SMS code confirms it. */
    private static JsonObject editShopAccount(Req r) {
        JsonObject acc = r.db.find("accounts", "accountid", r.str("accountid"));
        if (acc == null || !"1".equals(s(acc, "accounttype")) || !sup(r).equals(s(acc, "supplierid"))) {
            return Reply.fail("门店账号不存在");
        }
        String account = r.str("account");
        if (r.str("managername").trim().isEmpty() || !phone(account)) {
            return Reply.fail("门店账号必须是手机号");
        }
        if (!smsCodeOk(r, account, r.str("smscode"))) {
            return Reply.fail("短信验证码错误");
        }
        if (accountTaken(r, account, s(acc, "accountid"))) {
            return Reply.fail("该账号已被使用");
        }
        acc.addProperty("account", account);
        acc.addProperty("mobile", account);
        acc.addProperty("managername", r.str("managername").trim());
        acc.addProperty("remark", r.str("remark"));
        return Reply.ok();
    }

    /** type "10": adds (no accountid) or edits a cashier of the shop; the session's picture code confirms it. */
    private static JsonObject editCashier(Req r) {
        String account = r.str("account");
        String name = r.str("managername").trim();
        if (name.isEmpty() || !phone(account)) {
            return Reply.fail("收银员账号必须是手机号");
        }
        if (!pictureCodeOk(r, r.str("verifycode"))) {
            return Reply.fail("验证码错误");
        }
        String accountid = r.str("accountid");
        if (accountid.isEmpty()) {
            JsonObject shop = r.db.find("shops", "shopid", r.str("shopid"));
            if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
                return Reply.fail("门店不存在");
            }
            if (accountTaken(r, account, "")) {
                return Reply.fail("该账号已被使用");
            }
            long max = 3000;
            for (JsonObject a : r.db.all("accounts")) {
                try {
                    max = Math.max(max, Long.parseLong(s(a, "accountid")));
                } catch (NumberFormatException ignored) {
                }
            }
            accountid = String.valueOf(max + 1);
            JsonObject acc = new JsonObject();
            acc.addProperty("id", r.db.nextId("accounts"));
            acc.addProperty("accountid", accountid);
            acc.addProperty("account", account);
            acc.addProperty("accounttype", "2");
            acc.addProperty("mobile", account);
            acc.addProperty("supplierid", sup(r));
            acc.addProperty("suppliername", s(r.session, "suppliername"));
            acc.addProperty("storeid", s(shop, "shopid"));
            acc.addProperty("storename", s(shop, "shopname"));
            acc.addProperty("managername", name);
            acc.addProperty("remark", r.str("remark"));
            r.db.table("accounts").add(acc);
            JsonObject c = new JsonObject();
            c.addProperty("id", r.db.nextId("cashiers"));
            c.addProperty("casherid", accountid);
            c.addProperty("account", account);
            c.addProperty("name", name);
            c.addProperty("mobile", account);
            c.addProperty("shopid", s(shop, "shopid"));
            c.addProperty("supplierid", sup(r));
            c.addProperty("remark", r.str("remark"));
            r.db.table("cashiers").add(c);
            return Reply.ok();
        }
        JsonObject c = r.db.find("cashiers", "casherid", accountid);
        if (c == null || !sup(r).equals(s(c, "supplierid"))) {
            return Reply.fail("收银员不存在");
        }
        if (accountTaken(r, account, accountid)) {
            return Reply.fail("该账号已被使用");
        }
        c.addProperty("account", account);
        c.addProperty("mobile", account);
        c.addProperty("name", name);
        c.addProperty("remark", r.str("remark"));
        JsonObject acc = r.db.find("accounts", "accountid", accountid);
        if (acc != null) {
            acc.addProperty("account", account);
            acc.addProperty("mobile", account);
            acc.addProperty("managername", name);
            acc.addProperty("remark", r.str("remark"));
        }
        return Reply.ok();
    }

    /** type "1" 查看账单 (billauth), "4" 门店退款 (refundauth); whether "-1" all, "1" granted, "0" not. */
    private static JsonObject shopAuthList(Req r, String kw, String whether) {
        String field = "4".equals(r.str("type")) ? "refundauth" : "billauth";
        JsonArray data = new JsonArray();
        for (JsonObject shop : visibleShops(r)) {
            String granted = "1".equals(s(info(r, shop), field)) ? "1" : "0";
            if (("0".equals(whether) || "1".equals(whether)) && !whether.equals(granted)) {
                continue;
            }
            if (!kw.isEmpty() && !s(shop, "shopname").contains(kw)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("shopid", s(shop, "shopid"));
            o.addProperty("shopname", s(shop, "shopname"));
            o.addProperty("whether", granted);
            data.add(o);
        }
        JsonObject a = Reply.ok();
        a.add("data", data);
        return a;
    }

    private static JsonObject setShopAuth(Req r, String field, String ids, String value) {
        if (!onOff(value)) {
            return Reply.fail("权限状态错误");
        }
        List<JsonObject> infos = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject shop = r.db.find("shops", "shopid", id.trim());
            if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
                return Reply.fail("门店不存在");
            }
            infos.add(info(r, shop));
        }
        for (JsonObject info : infos) {
            info.addProperty(field, value);
        }
        return Reply.ok();
    }

    private static JsonObject lastApplication(Req r, String account, String applytype) {
        JsonObject last = null;
        for (JsonObject p : r.db.where("permissions", "account", account)) {
            if (applytype.equals(s(p, "applytype")) && sup(r).equals(s(p, "supplierid"))) {
                last = p;
            }
        }
        return last;
    }

    /** The client the device list belongs to: the login's shop, else its supplier. */
    private static String clientId(Req r) {
        return store(r).isEmpty() ? sup(r) : store(r);
    }

    private static List<JsonObject> visibleDevices(Req r) {
        List<JsonObject> devices = r.db.where("devices", "supplierid", sup(r));
        if (!store(r).isEmpty()) {
            devices.removeIf(d -> !store(r).equals(s(d, "shopid")));
        }
        return devices;
    }

    private static JsonObject myDevice(Req r, String deviceid) {
        for (JsonObject d : visibleDevices(r)) {
            if (deviceid.equals(s(d, "deviceid"))) {
                return d;
            }
        }
        return null;
    }

    /** Shop and cashier logins a device may be bound to: the login's shop, or every shop of the supplier. */
    private static List<JsonObject> bindableAccounts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        Predicate<JsonObject> mine = a -> store(r).isEmpty() || store(r).equals(s(a, "storeid"));
        for (JsonObject acc : r.db.where("accounts", "supplierid", sup(r))) {
            String type = s(acc, "accounttype");
            if (("1".equals(type) || "2".equals(type)) && mine.test(acc)) {
                out.add(acc);
            }
        }
        return out;
    }

    private static JsonObject bindable(Req r, String accountid) {
        for (JsonObject acc : bindableAccounts(r)) {
            if (accountid.equals(s(acc, "accountid"))) {
                return acc;
            }
        }
        return null;
    }

    /** A cashier login shows the cashier's name, a shop login its manager's. */
    private static String accountName(Req r, JsonObject acc) {
        JsonObject cashier = "2".equals(s(acc, "accounttype")) ? r.db.find("cashiers", "casherid", s(acc, "accountid")) : null;
        String name = cashier != null ? s(cashier, "name") : s(acc, "managername");
        return name.isEmpty() ? s(acc, "account") : name + "(" + s(acc, "account") + ")";
    }

    private static JsonObject refundSwitch(Req r) {
        JsonObject o = r.db.find("refunddeviceauthswitch", "supplierid", sup(r));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("supplierid", sup(r));
            o.addProperty("status", "0");
            r.db.table("refunddeviceauthswitch").add(o);
        }
        return o;
    }

    /** The device offer of the shop (the login's shop when none is named), or the supplier's first. */
    private static JsonObject offer(Req r, String shopid) {
        String shop = shopid.isEmpty() ? store(r) : shopid;
        for (JsonObject o : r.db.where("devapplyoffers", "supplierid", sup(r))) {
            if (shop.isEmpty() || shop.equals(s(o, "shopid"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject myApply(Req r) {
        JsonObject ap = r.db.find("devapplies", "deviceapplyid", r.str("deviceapplyid"));
        return ap == null || !sup(r).equals(s(ap, "supplierid")) ? null : ap;
    }

    /** business.data: the named fields of the application, which must be in the given state. */
    private static JsonObject applyDetail(Req r, String state, String... fields) {
        JsonObject ap = myApply(r);
        if (ap == null) {
            return Reply.fail("设备申请不存在");
        }
        if (!state.equals(s(ap, "applystatuscode"))) {
            return Reply.fail("设备申请状态已变化，请刷新");
        }
        JsonObject data = new JsonObject();
        for (String f : fields) {
            data.addProperty(f, s(ap, f));
        }
        JsonObject business = new JsonObject();
        business.add("data", data);
        JsonObject a = Reply.ok();
        a.add("business", business);
        return a;
    }

    private static JsonObject msgSettings(Req r) {
        JsonObject o = r.db.find("msgsettings", "accountid", s(r.session, "accountid"));
        if (o == null) {
            o = new JsonObject();
            o.addProperty("accountid", s(r.session, "accountid"));
            r.db.table("msgsettings").add(o);
        }
        return o;
    }
}
