package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the commands of the older screens that no other area answers.
 *
 * Tables: notices (supplierid, shopid "" for all shops, msg, time: the notice bar of the old home and
 * collecting pages); marketing's campaigns (read back for editing), the shared supplier, shops and
 * orders, settlement's settlements, shops' shopinfo and shopchoiceparam, and mainpage's messages are
 * read. A command already registered by an earlier area is left to that area.
 */
final class OldscreensCommands {
    private static final int RECENT = 20;

    private OldscreensCommands() {
    }

    static void register(Map<String, Handler> h) {
        // the newest notice for the caller's supplier and shop; an empty msg when there is none
        h.putIfAbsent("getnotificationmsg", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            JsonObject newest = null;
            for (JsonObject n : r.db.where("notices", "supplierid", s(r.session, "supplierid"))) {
                String shopid = s(n, "shopid");
                if (!shopid.isEmpty() && !shopid.equals(s(r.session, "storeid"))) continue;
                if (newest == null || s(n, "time").compareTo(s(newest, "time")) > 0) newest = n;
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("msg", newest == null ? "" : s(newest, "msg"));
            return answer;
        });
        // the supplier's shops counted by audit state and by online state
        h.putIfAbsent("getshopsumstate", r -> {
            String supplierid = r.str("supplierid").isEmpty() && r.session != null ? s(r.session, "supplierid") : r.str("supplierid");
            List<JsonObject> shops = r.db.where("shops", "supplierid", supplierid);
            JsonObject business = new JsonObject();
            business.add("auddata", counts(r, shops, "audstatus", "audstatus"));
            business.add("onlinedata", counts(r, shops, "shopstatus", "onlinestatus"));
            int auditing = 0;
            for (JsonObject shop : shops) {
                if ("1".equals(s(info(r, shop), "audstatus"))) auditing++;
            }
            business.addProperty("audnum", String.valueOf(auditing));
            JsonObject answer = Reply.ok();
            answer.add("business", business);
            return answer;
        });
        // the supplier's settlement totals: 已结算 (status 2), 结算中 (1), 未结算 (0)
        h.putIfAbsent("getsuppliersinfo", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            String supplierid = r.str("id").isEmpty() ? s(r.session, "supplierid") : r.str("id");
            if (!supplierid.equals(s(r.session, "supplierid"))) return Reply.fail("商户不存在");
            BigDecimal paid = BigDecimal.ZERO, paying = BigDecimal.ZERO, unpaid = BigDecimal.ZERO;
            for (JsonObject st : r.db.where("settlements", "supplierid", supplierid)) {
                BigDecimal amount = new BigDecimal(s(st, "settlementamount").isEmpty() ? "0" : s(st, "settlementamount"));
                String status = s(st, "status");
                if ("2".equals(status)) paid = paid.add(amount);
                else if ("1".equals(status)) paying = paying.add(amount);
                else if ("0".equals(status)) unpaid = unpaid.add(amount);
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("nopaidamount", unpaid.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            answer.addProperty("paidamount", paid.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            answer.addProperty("payingamount", paying.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            answer.addProperty("helpurl", r.server.url() + "help/withdraw.html");
            return answer;
        });
        // a saved campaign of the caller's supplier, for editing
        h.putIfAbsent("getactivityinfo", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            JsonObject campaign = r.db.find("campaigns", "id", r.str("id"));
            if (campaign == null || !s(campaign, "supplierid").equals(s(r.session, "supplierid"))) {
                return Reply.fail("活动不存在");
            }
            JsonObject answer = Reply.ok();
            answer.add("business", campaign.deepCopy());
            return answer;
        });
        // the caller's newest orders (a shop sees its shop's, a cashier its own), with their totals
        h.putIfAbsent("getrecentlyorder", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            List<JsonObject> orders = new ArrayList<>();
            String type = s(r.session, "accounttype");
            for (JsonObject o : r.db.where("orders", "supplierid", s(r.session, "supplierid"))) {
                if ("1".equals(type) && !s(o, "shopid").equals(s(r.session, "storeid"))) continue;
                if ("2".equals(type) && !s(o, "casherid").equals(s(r.session, "accountid"))) continue;
                orders.add(o);
            }
            orders.sort(Comparator.comparing((JsonObject o) -> s(o, "createtime")).reversed());
            JsonArray list = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject o : orders.subList(0, Math.min(RECENT, orders.size()))) {
                JsonObject d = new JsonObject();
                String state = s(o, "state");
                d.addProperty("orderid", s(o, "orderid"));
                d.addProperty("secret", s(o, "secret").isEmpty() ? s(o, "orderid") : s(o, "secret"));
                d.addProperty("consumeamount", s(o, "amount"));
                d.addProperty("remark", s(o, "remark"));
                d.addProperty("mobile", s(o, "mobile"));
                d.addProperty("paystatus", state);
                d.addProperty("paystatusdesc", "0".equals(state) ? "待支付" : "2".equals(state) ? "已退款" : "支付成功");
                boolean checked = "1".equals(s(o, "ischeck"));
                d.addProperty("ischeck", checked ? "1" : "0");
                d.addProperty("ischeckdesc", checked ? "已核实" : "未核实");
                list.add(d);
                if ("1".equals(state)) total = total.add(new BigDecimal(s(o, "amount").isEmpty() ? "0" : s(o, "amount")));
            }
            JsonObject answer = Reply.ok();
            answer.add("datalist", list);
            answer.addProperty("ordercount", String.valueOf(list.size()));
            answer.addProperty("orderamount", total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            answer.addProperty("nextpage", "0");
            return answer;
        });
        // how many of the caller's messages are newer than the given time stamp
        h.putIfAbsent("getunreadmessage", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            long since = parse(r.str("msgtimestamp"));
            int count = 0;
            for (JsonObject m : r.db.where("messages", "supplierid", s(r.session, "supplierid"))) {
                String shopid = s(m, "shopid");
                if (!shopid.isEmpty() && !shopid.equals(r.str("shopid"))) continue;
                if (parse(s(m, "timestamp")) > since) count++;
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("count", String.valueOf(count));
            return answer;
        });
        // the supplier's audit state
        h.putIfAbsent("getsupplieraudstate", r -> {
            JsonObject supplier = r.db.find("supplier", "supplierid", r.str("supplierid"));
            if (supplier == null) return Reply.fail("商户不存在");
            JsonObject answer = Reply.ok();
            answer.addProperty("audstate", s(supplier, "audstate"));
            answer.addProperty("audstatetxt", s(supplier, "audstatetxt"));
            return answer;
        });
    }

    /** One entry per state of the kind (but "全部"): its name and how many of the shops are in it. */
    private static JsonArray counts(Req r, List<JsonObject> shops, String kind, String field) {
        JsonArray out = new JsonArray();
        for (JsonObject state : r.db.where("shopchoiceparam", "kind", kind)) {
            String key = s(state, "id");
            if ("-1".equals(key)) continue;
            int n = 0;
            for (JsonObject shop : shops) {
                if (key.equals(s(info(r, shop), field))) n++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("key", key);
            o.addProperty("value", s(state, "name"));
            o.addProperty("count", String.valueOf(n));
            o.addProperty("imgurl", "");
            out.add(o);
        }
        return out;
    }

    private static JsonObject info(Req r, JsonObject shop) {
        JsonObject info = r.db.find("shopinfo", "shopid", s(shop, "shopid"));
        return info == null ? new JsonObject() : info;
    }

    private static long parse(String number) {
        try {
            return Long.parseLong(number.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
