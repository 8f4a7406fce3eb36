package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the mainpage commands (main page data, messages, shop choice, settings, service rating,
 * order polling). Commands that other screens send as well are registered with putIfAbsent, so the
 * handler of the screens that own them wins. Records: messages, banners (place banner/topmsg/recbanner), recommends,
 * boards, appversions, mainpageshops, mainpagesuppliers, defaultshops, remarks, devicetokens; and the
 * shared shops, orders, supplier.
 */
final class MainpageCommands {
    private static final int MSG_PAGE = 10;
    private static final int RECOMMEND_PAGE = 5;
    private static final int SHOP_PAGE = 20;

    private MainpageCommands() {
    }

    static void register(Map<String, Handler> h) {
        // --- main page
        h.put("ghtr", MainpageCommands::todayTrade);
        h.put("ghbanl", r -> adList(r, "banner"));
        h.put("ghmsl", r -> adList(r, "topmsg"));
        h.put("ghrbanl", r -> adList(r, "recbanner"));
        h.put("ghrecommendl", MainpageCommands::recommends);
        h.put("ghbroad", MainpageCommands::board);
        h.put("txcashtag", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("tag", str(supplierSetting(r), "cashtag"));
            return answer;
        });
        h.put("iwdperm", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("isView", str(shopSetting(r), "isview"));
            return answer;
        });
        h.put("settlechtype", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("result", str(shopSetting(r), "settlechtype"));
            return answer;
        });
        h.put("getupdateorderlist", MainpageCommands::updatedOrders);
        h.put("jgetdevicetoken", r -> {
            if (r.str("devicetoken").isEmpty()) {
                return Reply.fail("缺少设备令牌");
            }
            JsonObject token = r.db.find("devicetokens", "devicetoken", r.str("devicetoken"));
            if (token == null) {
                token = new JsonObject();
                token.addProperty("id", r.db.nextId("devicetokens"));
                token.addProperty("devicetoken", r.str("devicetoken"));
                r.db.table("devicetokens").add(token);
            }
            token.addProperty("accountid", accountId(r));
            return Reply.ok();
        });

        // --- messages (Messages tab and the message centre)
        h.put("umsgcount", r -> {
            int unread = 0;
            for (JsonObject m : visibleMessages(r, "0")) {
                if (!has(m, "readers", accountId(r))) {
                    unread++;
                }
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("count", String.valueOf(unread));
            return answer;
        });
        h.put("msglist", MainpageCommands::messageList);
        h.put("syncmsgread", r -> {
            JsonObject m = r.db.find("messages", "msgid", r.str("msgid"));
            if (m == null || !visible(r, m)) {
                return Reply.fail("消息不存在");
            }
            add(m, "readers", accountId(r));
            return Reply.ok();
        });
        h.put("clearread", r -> {
            for (JsonObject m : visibleMessages(r, "0")) {
                if (has(m, "readers", accountId(r))) {
                    add(m, "cleared", accountId(r));
                }
            }
            return Reply.ok();
        });
        h.put("getmessagelist", MainpageCommands::messageCentre);
        h.put("resetmessagelist", r -> {
            for (JsonObject m : visibleMessages(r, "0")) {
                add(m, "cleared", accountId(r));
            }
            return Reply.ok();
        });

        // --- shop choice
        h.put("gtshol", r -> shopList(r, r.str("keyword"), "1".equals(r.str("flag")) ? "1" : "-1"));
        h.putIfAbsent("searchshoplist", r -> shopList(r, r.str("kw"), r.str("shopstatus")));
        h.put("gtshodefid", MainpageCommands::defaultShop);
        h.put("rtdsho", r -> {
            JsonObject shop = r.db.find("shops", "shopid", r.str("defaultid"));
            if (shop == null || !str(shop, "supplierid").equals(supplierId(r))) {
                return Reply.fail("门店不存在");
            }
            JsonObject choice = r.db.find("defaultshops", "supplierid", supplierId(r));
            if (choice == null) {
                choice = new JsonObject();
                choice.addProperty("id", r.db.nextId("defaultshops"));
                choice.addProperty("supplierid", supplierId(r));
                r.db.table("defaultshops").add(choice);
            }
            choice.addProperty("shopid", str(shop, "shopid"));
            return Reply.ok();
        });
        h.putIfAbsent("gtshorcode", r -> {
            JsonObject shop = r.db.find("shops", "shopid", r.str("mshopId"));
            if (shop == null || !str(shop, "supplierid").equals(supplierId(r))) {
                return Reply.fail("门店不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("shopname", str(shop, "shopname"));
            data.addProperty("qrcodeurl", qrCodeUrl(r, shop));
            return business("data", data);
        });
        h.putIfAbsent("getshopbasicinfo", r -> {
            JsonObject shop = r.db.find("shops", "shopid", shopId(r));
            if (shop == null) {
                return Reply.fail("门店不存在");
            }
            JsonObject business = new JsonObject();
            business.addProperty("shopname", str(shop, "shopname"));
            business.addProperty("address", str(shop, "address"));
            business.addProperty("salername", str(shop, "salername"));
            business.addProperty("salerphone", str(shop, "mobile"));
            business.addProperty("qrcodeurl", qrCodeUrl(r, shop));
            JsonObject answer = Reply.ok();
            answer.add("business", business);
            return answer;
        });

        // --- Mine tab and settings
        h.put("isnewest", r -> {
            List<JsonObject> versions = r.db.all("appversions");
            if (versions.isEmpty()) {
                return Reply.fail("暂无版本信息");
            }
            JsonObject latest = versions.get(versions.size() - 1);
            JsonObject answer = Reply.ok();
            answer.addProperty("upgradevid", str(latest, "upgradevid"));
            answer.addProperty("upgradeprompt", str(latest, "upgradeprompt"));
            answer.addProperty("download", str(latest, "download"));
            return answer;
        });
        h.put("remarkservice", r -> {
            String shopid = r.str("mshopid").isEmpty() ? shopId(r) : r.str("mshopid");
            JsonObject shop = r.db.find("shops", "shopid", shopid);
            if (shop == null || !str(shop, "supplierid").equals(supplierId(r))) {
                return Reply.fail("门店不存在");
            }
            for (String score : new String[]{"professional", "attitude", "efficiency"}) {
                int star = r.num(score, 0);
                if (star < 1 || star > 5) {
                    return Reply.fail("请为每一项服务评分");
                }
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("id", r.db.nextId("remarks"));
            remark.addProperty("shopid", shopid);
            remark.addProperty("accountid", accountId(r));
            for (String f : new String[]{"professional", "attitude", "efficiency", "comment"}) {
                remark.addProperty(f, r.str(f));
            }
            remark.addProperty("createtime", now());
            r.db.table("remarks").add(remark);
            return Reply.ok();
        });
        h.putIfAbsent("signout", r -> {
            // the account's login ends; the device's session (its IMEI, which the secret commands' key needs) stays
            JsonObject session = r.server.session(r.sessionId);
            if (session != null) {
                session.remove("account");
            }
            return Reply.ok();
        });
        h.putIfAbsent("checksupplierreg", r -> {
            JsonObject supplier = r.db.find("supplier", "supplierid", supplierId(r));
            boolean registered = supplier != null && "1".equals(str(supplier, "audstate"));
            JsonObject data = new JsonObject();
            data.addProperty("code", registered ? "1000" : "1001");
            data.addProperty("msg", registered ? "商户信息已注册" : "商户授权信息未完成注册，前往注册");
            JsonObject answer = Reply.ok();
            answer.add("data", data);
            return answer;
        });

        // --- module checks of other areas' features that the main page makes
        h.putIfAbsent("msvalid", r -> {
            JsonObject s = supplierSetting(r);
            JsonObject answer = Reply.ok();
            answer.addProperty("valid", str(s, "msvalid"));
            answer.addProperty("msmaxrecharge", str(s, "msmaxrecharge"));
            answer.addProperty("posmaxrecharge", str(s, "posmaxrecharge"));
            return answer;
        });
        h.putIfAbsent("getmerchantcardopenstatus", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("openstatus", str(supplierSetting(r), "cardopenstatus"));
            return answer;
        });
        h.putIfAbsent("createmerchantcardinfo", r -> {
            JsonObject s = supplierSetting(r);
            if (s == null) {
                return Reply.fail("商户不存在");
            }
            s.addProperty("cardopenstatus", "1");
            return Reply.ok();
        });
        h.putIfAbsent("reqcreditstat", r -> {
            JsonObject data = new JsonObject();
            // a supplier account picks the shop that applies; a shop or cashier account applies for its own
            data.addProperty("ifselectshop", "0".equals(str(r.session, "accounttype")) ? "1" : "0");
            return business("data", data);
        });
        h.putIfAbsent("loanstatus", r -> {
            JsonObject s = shopSetting(r);
            JsonObject data = new JsonObject();
            data.addProperty("loanstatus", str(s, "loanstatus").isEmpty() ? "0" : str(s, "loanstatus"));
            data.addProperty("url", str(s, "loanurl"));
            return business("data", data);
        });
    }

    // ---------------------------------------------------------------- main page

    /** Today's successful orders of the account's scope: their count and amount. */
    private static JsonObject todayTrade(Req r) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject o : scopedOrders(r)) {
            if ("1".equals(str(o, "state")) && str(o, "createtime").startsWith(today)) {
                count++;
                money = money.add(new BigDecimal(str(o, "amount").isEmpty() ? "0" : str(o, "amount")));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("trcount", String.valueOf(count));
        data.addProperty("trmoney", money.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        return business("data", data);
    }

    /** The ads of one place for the supplier (records without a supplierid are for everyone). */
    private static JsonObject adList(Req r, String place) {
        JsonArray list = new JsonArray();
        for (JsonObject b : r.db.where("banners", "place", place)) {
            if (str(b, "supplierid").isEmpty() || str(b, "supplierid").equals(supplierId(r))) {
                list.add(b);
            }
        }
        return business("datalist", list);
    }

    /** A page of recommendations; p is the next page, "0" after the last. */
    private static JsonObject recommends(Req r) {
        List<JsonObject> all = r.db.all("recommends");
        int page = Math.max(1, r.num("p", 1));
        JsonObject business = new JsonObject();
        business.add("datalist", r.db.page(all, page, RECOMMEND_PAGE));
        business.addProperty("p", page * RECOMMEND_PAGE < all.size() ? String.valueOf(page + 1) : "0");
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    /** The newest board for the supplier, if any. */
    private static JsonObject board(Req r) {
        JsonObject latest = null;
        for (JsonObject b : r.db.all("boards")) {
            if (str(b, "supplierid").isEmpty() || str(b, "supplierid").equals(supplierId(r))) {
                latest = b;
            }
        }
        JsonObject answer = Reply.ok();
        JsonObject business = new JsonObject();
        if (latest != null) {
            business.add("data", latest);
        }
        answer.add("business", business);
        return answer;
    }


    /**
     * The account's orders made after updatetimestamp (a creation time); the answer's stamp is the newest
     * creation time, so the next poll gets only later orders. A first poll (no stamp) only sets the stamp.
     */
    private static JsonObject updatedOrders(Req r) {
        if (r.session == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String since = r.str("updatetimestamp");
        String stamp = since;
        List<JsonObject> fresh = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject o : scopedOrders(r)) {
            String created = str(o, "createtime");
            if (created.compareTo(stamp) > 0) {
                stamp = created;
            }
            if (!since.isEmpty() && created.compareTo(since) > 0 && "1".equals(str(o, "state"))) {
                fresh.add(o);
                amount = amount.add(new BigDecimal(str(o, "amount").isEmpty() ? "0" : str(o, "amount")));
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : fresh) {
            JsonObject d = new JsonObject();
            d.addProperty("orderid", str(o, "orderid"));
            d.addProperty("orderamount", str(o, "amount"));
            d.addProperty("receivedamount", str(o, "amount"));
            d.addProperty("paytype", str(o, "payway"));
            d.addProperty("opttime", str(o, "createtime"));
            d.addProperty("orderstatus", str(o, "state"));
            d.addProperty("orderstatusdesc", str(o, "statename"));
            d.addProperty("ordercastdesc", str(o, "payname") + "收款" + str(o, "amount") + "元");
            data.add(d);
        }
        JsonObject totaldaydata = new JsonObject();
        totaldaydata.addProperty("ordercount", String.valueOf(fresh.size()));
        totaldaydata.addProperty("orderamount", amount.toPlainString());
        totaldaydata.addProperty("receivedamount", amount.toPlainString());
        totaldaydata.add("data", data);
        JsonObject business = new JsonObject();
        business.addProperty("updatetimestamp", stamp);
        business.addProperty("timespan", "30");
        business.addProperty("isplay", fresh.isEmpty() ? "0" : "1");
        business.add("totaldaydata", totaldaydata);
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    // ---------------------------------------------------------------- messages

    /** A page of the Messages tab: type "0" all, "1" official, "2" other; p is the next page, "0" after the last. */
    private static JsonObject messageList(Req r) {
        List<JsonObject> shown = visibleMessages(r, r.str("type"));
        int page = Math.max(1, r.num("p", 1));
        JsonArray list = new JsonArray();
        for (JsonElement e : r.db.page(shown, page, MSG_PAGE)) {
            list.add(msgItem(r, e.getAsJsonObject()));
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("p", page * MSG_PAGE < shown.size() ? String.valueOf(page + 1) : "0");
        answer.add("list", list);
        return answer;
    }

    /** A page of the message centre; p "0" is the first page, the answer's p the next ("" after the last). */
    private static JsonObject messageCentre(Req r) {
        List<JsonObject> shown = visibleMessages(r, "0");
        int page = Math.max(1, r.num("p", 1));
        JsonArray data = new JsonArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (JsonElement e : r.db.page(shown, page, MSG_PAGE)) {
            JsonObject m = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("msgtype", str(m, "logotitle").isEmpty() ? ("1".equals(str(m, "type")) ? "官方通知" : "其他通知")
                    : str(m, "logotitle"));
            d.addProperty("msgdatetime", fmt.format(new Date(Long.parseLong(str(m, "timestamp")))));
            d.addProperty("msgcontent", str(m, "title").isEmpty() ? str(m, "name") : str(m, "title"));
            data.add(d);
        }
        JsonObject business = new JsonObject();
        business.addProperty("msgtimestamp", String.valueOf(System.currentTimeMillis()));
        business.addProperty("p", page * MSG_PAGE < shown.size() ? String.valueOf(page + 1) : "");
        business.add("data", data);
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    private static JsonObject msgItem(Req r, JsonObject m) {
        JsonObject item = new JsonObject();
        for (String f : new String[]{"msgid", "timestamp", "type", "subtype", "logo", "logotitle", "name", "title",
                "subtitle", "pic", "actiontype", "action"}) {
            item.addProperty(f, str(m, f));
        }
        item.add("alert", m.has("alert") ? m.get("alert") : new JsonArray());
        item.addProperty("read", has(m, "readers", accountId(r)) ? "1" : "0");
        return item;
    }

    /** The account's messages of a type ("0": all), newest first, without those it cleared. */
    private static List<JsonObject> visibleMessages(Req r, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.db.all("messages")) {
            if (visible(r, m) && !has(m, "cleared", accountId(r))
                    && ("0".equals(type) || type.isEmpty() || type.equals(str(m, "type")))) {
                out.add(m);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(Long.parseLong(str(b, "timestamp")), Long.parseLong(str(a, "timestamp"))));
        return out;
    }

    /** A message is for the supplier's accounts; one with a shopid only for that shop's accounts (and the supplier). */
    private static boolean visible(Req r, JsonObject m) {
        if (!str(m, "supplierid").isEmpty() && !str(m, "supplierid").equals(supplierId(r))) {
            return false;
        }
        return str(m, "shopid").isEmpty() || "0".equals(str(r.session, "accounttype")) || str(m, "shopid").equals(shopId(r));
    }

    // ---------------------------------------------------------------- shops

    /** The supplier's shops (a shop or cashier account: its own), by name keyword and state ("-1": any), paged. */
    private static JsonObject shopList(Req r, String keyword, String state) {
        JsonObject choice = r.db.find("defaultshops", "supplierid", supplierId(r));
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject s : r.db.where("shops", "supplierid", supplierId(r))) {
            if (!"0".equals(str(r.session, "accounttype")) && r.session != null && !str(s, "shopid").equals(shopId(r))) {
                continue;
            }
            if (!keyword.isEmpty() && !str(s, "shopname").contains(keyword)) {
                continue;
            }
            if (!state.isEmpty() && !"-1".equals(state) && !state.equals(str(s, "state"))) {
                continue;
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("shopid", str(s, "shopid"));
            shop.addProperty("shopname", str(s, "shopname"));
            shop.addProperty("addr", str(s, "address"));
            shop.addProperty("state", str(s, "state"));
            shop.addProperty("ifdefault", choice != null && str(choice, "shopid").equals(str(s, "shopid")) ? "1" : "0");
            shops.add(shop);
        }
        int page = Math.max(1, r.num("p", 1));
        JsonObject business = new JsonObject();
        business.add("datalist", r.db.page(shops, page, SHOP_PAGE));
        business.addProperty("p", page * SHOP_PAGE < shops.size() ? String.valueOf(page + 1) : "0");
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    private static JsonObject defaultShop(Req r) {
        JsonObject data = new JsonObject();
        JsonObject choice = r.db.find("defaultshops", "supplierid", supplierId(r));
        JsonObject shop = choice == null ? null : r.db.find("shops", "shopid", str(choice, "shopid"));
        if (shop != null) {
            data.addProperty("shopid", str(shop, "shopid"));
            data.addProperty("shopname", str(shop, "shopname"));
        }
        return business("data", data);
    }

    /** The address the shop's payment QR code carries. */
    private static String qrCodeUrl(Req r, JsonObject shop) {
        try {
            return r.server.url() + "qr?shopId=" + str(shop, "shopid") + "&cashierName="
                    + java.net.URLEncoder.encode(str(shop, "shopname"), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String supplierId(Req r) {
        return r.session != null ? str(r.session, "supplierid") : r.str("supplierid");
    }

    /** The account's own shop; a supplier account names one in the request. */
    private static String shopId(Req r) {
        if (r.session != null && !"0".equals(str(r.session, "accounttype"))) {
            return str(r.session, "storeid");
        }
        return r.str("shopid");
    }

    private static String accountId(Req r) {
        return r.session == null ? "" : str(r.session, "accountid");
    }

    /** The orders the account may see: the supplier's, a shop account's shop's, a cashier's own. */
    private static List<JsonObject> scopedOrders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        String type = str(r.session, "accounttype");
        for (JsonObject o : r.db.where("orders", "supplierid", supplierId(r))) {
            if ("1".equals(type) && !str(o, "shopid").equals(shopId(r))) {
                continue;
            }
            if ("2".equals(type) && !str(o, "casherid").equals(accountId(r))) {
                continue;
            }
            if ("0".equals(type) && !r.str("shopid").isEmpty() && !str(o, "shopid").equals(r.str("shopid"))) {
                continue;
            }
            out.add(o);
        }
        return out;
    }

    private static JsonObject supplierSetting(Req r) {
        return r.db.find("mainpagesuppliers", "supplierid", supplierId(r));
    }

    private static JsonObject shopSetting(Req r) {
        return r.db.find("mainpageshops", "shopid", shopId(r));
    }

    private static JsonObject business(String key, JsonElement value) {
        JsonObject business = new JsonObject();
        business.add(key, value);
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    private static boolean has(JsonObject m, String list, String value) {
        JsonElement e = m.get(list);
        if (e == null || !e.isJsonArray()) {
            return false;
        }
        for (JsonElement v : e.getAsJsonArray()) {
            if (v.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void add(JsonObject m, String list, String value) {
        if (!has(m, list, value)) {
            if (!m.has(list) || !m.get(list).isJsonArray()) {
                m.add(list, new JsonArray());
            }
            m.getAsJsonArray(list).add(value);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The field as text, "" when the record or the field is absent. */
    private static String str(JsonObject o, String key) {
        return o == null ? "" : StandInServer.str(o, key);
    }
}
