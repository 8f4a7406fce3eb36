package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server: the data (business analysis) commands. Every figure is computed from the paid
 * orders (table orders, state "1") of the logged-in supplier:
 * getbussinessparams lists the figures one can query (table bizqueries: 1 sales, 2 number of
 * payments, 3 members) and the shops; getshopbussinessdata gives one figure for a day (by hour), a
 * week (by day, Monday first) or a month (by day) beside the period before, split by WeChat and
 * Alipay, by new and old members (an order's buyerid; a member is new in the period of their first
 * order with the supplier) and by shop.
 * getsellbystoreid lists the voucher activities of a shop with the vouchers sold and used (table
 * vouchers, see MarketingCommands), for the older RequestParams request (errorCode, nextPage).
 */
final class DataCommands {
    private static final String DAY = "yyyy-MM-dd";
    private static final int SELL_PAGE = 10;

    private DataCommands() {
    }

    static void register(Map<String, Handler> h) {
        h.put("getbussinessparams", DataCommands::params);
        h.put("getshopbussinessdata", DataCommands::shopData);
        h.put("getsellbystoreid", DataCommands::sellByStore);
    }

    private static String s(JsonObject o, String key) {
        return o == null ? "" : StandInServer.str(o, key);
    }

    private static JsonObject pair(String id, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        return p;
    }

    /** The shops the account may analyse: all of a supplier's, else the account's own shop. */
    private static List<JsonObject> shops(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : r.db.where("shops", "supplierid", s(r.session, "supplierid"))) {
            if (!"0".equals(s(r.session, "accounttype")) && !s(shop, "shopid").equals(s(r.session, "storeid"))) {
                continue;
            }
            out.add(shop);
        }
        return out;
    }

    private static JsonObject params(Req r) {
        if (r.session == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        JsonArray queries = new JsonArray();
        for (JsonObject q : r.db.all("bizqueries")) {
            queries.add(pair(s(q, "id"), s(q, "name")));
        }
        JsonArray shopdata = new JsonArray();
        if ("0".equals(s(r.session, "accounttype"))) {
            shopdata.add(pair("-1", "全部门店"));
        }
        for (JsonObject shop : shops(r)) {
            shopdata.add(pair(s(shop, "shopid"), s(shop, "shopname")));
        }
        JsonObject business = new JsonObject();
        business.add("querydata", queries);
        business.add("shopdata", shopdata);
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    /** A period [from, to) cut into slots: hours of a day, or days. */
    private static final class Period {
        final Calendar from;
        final Calendar to;
        final boolean hours;

        Period(Calendar from, Calendar to, boolean hours) {
            this.from = from;
            this.to = to;
            this.hours = hours;
        }

        int slots() {
            return hours ? 24 : (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0);
        }

        /** The slot of a time, or -1 outside the period. */
        int slot(Date time) {
            if (time.before(from.getTime()) || !time.before(to.getTime())) {
                return -1;
            }
            long ms = time.getTime() - from.getTimeInMillis();
            return (int) (hours ? ms / 3600000L : ms / 86400000L);
        }

        Period before() {
            Calendar f = (Calendar) from.clone();
            Calendar t = (Calendar) from.clone();
            if (hours) {
                f.add(Calendar.DATE, -1);
            } else if (slots() == 7) {
                f.add(Calendar.DATE, -7);
            } else {
                f.add(Calendar.MONTH, -1);
            }
            return new Period(f, t, hours);
        }
    }

    private static Calendar day(String text) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat(DAY, Locale.US).parse(text));
        return c;
    }

    /** The queried period from querytype 1 (queryday), 2 (beginweek to endweek) or 3 (querymonth yyyy-MM). */
    private static Period period(Req r) throws ParseException {
        String type = r.str("querytype");
        if ("2".equals(type)) {
            Calendar to = day(r.str("endweek"));
            to.add(Calendar.DATE, 1);
            return new Period(day(r.str("beginweek")), to, false);
        } else if ("3".equals(type)) {
            Calendar from = day(r.str("querymonth") + "-01");
            Calendar to = (Calendar) from.clone();
            to.add(Calendar.MONTH, 1);
            return new Period(from, to, false);
        }
        Calendar from = day(r.str("queryday"));
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 1);
        return new Period(from, to, true);
    }

    private static Date time(JsonObject order) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s(order, "createtime"));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The figure of a set of orders: 1 the sum of amounts, 2 their number, 3 the number of members (buyers). */
    private static double figure(String queryid, List<JsonObject> orders) {
        if ("2".equals(queryid)) {
            return orders.size();
        }
        if ("3".equals(queryid)) {
            Set<String> buyers = new HashSet<>();
            for (JsonObject o : orders) {
                if (!s(o, "buyerid").isEmpty()) {
                    buyers.add(s(o, "buyerid"));
                }
            }
            return buyers.size();
        }
        double sum = 0;
        for (JsonObject o : orders) {
            sum += Double.parseDouble(s(o, "amount"));
        }
        return sum;
    }

    private static String format(String queryid, double value) {
        return "2".equals(queryid) || "3".equals(queryid) ? String.valueOf(Math.round(value))
                : String.format(Locale.US, "%.2f", value);
    }

    private static List<JsonObject> in(Period p, List<JsonObject> orders) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            Date t = time(o);
            if (t != null && p.slot(t) >= 0) {
                out.add(o);
            }
        }
        return out;
    }

    /** One figure per slot of the period, as Option records (key: the slot's label). */
    private static JsonArray slots(String queryid, Period p, List<JsonObject> orders) {
        List<List<JsonObject>> bySlot = new ArrayList<>();
        for (int i = 0; i < p.slots(); i++) {
            bySlot.add(new ArrayList<JsonObject>());
        }
        for (JsonObject o : orders) {
            Date t = time(o);
            int slot = t == null ? -1 : p.slot(t);
            if (slot >= 0) {
                bySlot.get(slot).add(o);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = 0; i < bySlot.size(); i++) {
            JsonObject option = new JsonObject();
            option.addProperty("key", p.hours ? i + ":00" : String.valueOf(i + 1));
            option.addProperty("value", format(queryid, figure(queryid, bySlot.get(i))));
            out.add(option);
        }
        return out;
    }

    private static List<JsonObject> only(List<JsonObject> orders, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (value.equals(s(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject shopData(Req r) {
        if (r.session == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        Period now;
        try {
            now = period(r);
        } catch (ParseException e) {
            return Reply.fail("查询日期不正确");
        }
        Period before = now.before();
        String queryid = r.str("queryid");

        List<JsonObject> shops = new ArrayList<>();
        String shopid = r.str("shopid");
        for (JsonObject shop : shops(r)) {
            if (shopid.isEmpty() || "-1".equals(shopid) || shopid.equals(s(shop, "shopid"))) {
                shops.add(shop);
            }
        }
        if (shops.isEmpty()) {
            return Reply.fail("门店不存在");
        }
        Set<String> shopids = new HashSet<>();
        for (JsonObject shop : shops) {
            shopids.add(s(shop, "shopid"));
        }
        // The supplier's paid orders of the chosen shops, and the first order time of each buyer.
        List<JsonObject> paid = new ArrayList<>();
        Map<String, Date> firstOrder = new HashMap<>();
        for (JsonObject o : r.db.where("orders", "supplierid", s(r.session, "supplierid"))) {
            Date t = time(o);
            if (!"1".equals(s(o, "state")) || t == null) {
                continue;
            }
            String buyer = s(o, "buyerid");
            if (!buyer.isEmpty() && (!firstOrder.containsKey(buyer) || t.before(firstOrder.get(buyer)))) {
                firstOrder.put(buyer, t);
            }
            if (shopids.contains(s(o, "shopid"))) {
                paid.add(o);
            }
        }
        List<JsonObject> current = in(now, paid);
        List<JsonObject> earlier = in(before, paid);

        double total = figure(queryid, current);
        double last = figure(queryid, earlier);
        JsonObject basic = new JsonObject();
        basic.addProperty("basictotal", format(queryid, total));
        String against = now.hours ? "较前一日" : now.slots() == 7 ? "较上周" : "较上月";
        basic.addProperty("datedesc", last == 0 ? against + "：--"
                : against + String.format(Locale.US, "：%+.2f%%", (total - last) / last * 100));
        basic.add("basicdict", slots(queryid, now, current));
        basic.add("oldbasicdict", slots(queryid, before, earlier));

        JsonObject vs = new JsonObject();
        vs.addProperty("wx", format(queryid, figure(queryid, only(current, "payway", "1"))));
        vs.addProperty("alipay", format(queryid, figure(queryid, only(current, "payway", "2"))));

        List<JsonObject> newMembers = new ArrayList<>();
        List<JsonObject> oldMembers = new ArrayList<>();
        for (JsonObject o : current) {
            String buyer = s(o, "buyerid");
            if (buyer.isEmpty()) {
                continue;
            }
            (now.slot(firstOrder.get(buyer)) >= 0 ? newMembers : oldMembers).add(o);
        }
        JsonObject members = new JsonObject();
        members.addProperty("newmember", format(queryid, figure(queryid, newMembers)));
        members.addProperty("oldmember", format(queryid, figure(queryid, oldMembers)));

        // One bar per shop, largest first: the app scales every bar by the first.
        Map<String, Double> byShop = new LinkedHashMap<>();
        for (JsonObject shop : shops) {
            byShop.put(s(shop, "shopid"), figure(queryid, only(current, "shopid", s(shop, "shopid"))));
        }
        shops.sort((a, b) -> Double.compare(byShop.get(s(b, "shopid")), byShop.get(s(a, "shopid"))));
        JsonArray shopInfo = new JsonArray();
        for (JsonObject shop : shops) {
            JsonObject m = new JsonObject();
            m.addProperty("shopname", s(shop, "shopname"));
            m.addProperty("shopdata", format(queryid, byShop.get(s(shop, "shopid"))));
            shopInfo.add(m);
        }

        JsonObject business = new JsonObject();
        business.add("basicdata", basic);
        business.add("vsdata", vs);
        business.add("memberdata", members);
        business.add("shopmemberinfo", shopInfo);
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    /** Voucher activities of the shop (storeid), a page at a time (pageindex from 1). */
    private static JsonObject sellByStore(Req r) {
        MarketingCommands.toToday(r.db);
        String storeid = r.str("storeid");
        Map<String, JsonObject> activities = new LinkedHashMap<>();
        for (JsonObject v : r.db.all("vouchers")) {
            if (!storeid.isEmpty() && !storeid.equals(s(v, "storeid"))) {
                continue;
            }
            JsonObject a = activities.get(s(v, "activityid"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("activityName", s(v, "activityname"));
                a.addProperty("startDate", s(v, "starttime"));
                a.addProperty("endDate", s(v, "endtime"));
                a.addProperty("amount", 0);
                a.addProperty("usedAmount", 0);
                activities.put(s(v, "activityid"), a);
            }
            int amount = Integer.parseInt(s(v, "amount"));
            a.addProperty("amount", a.get("amount").getAsInt() + amount);
            a.addProperty("usedAmount", a.get("usedAmount").getAsInt() + amount - Integer.parseInt(s(v, "surplus")));
        }
        int page = Math.max(1, r.num("pageindex", 1));
        JsonArray list = new JsonArray();
        for (JsonElement e : r.db.page(new ArrayList<>(activities.values()), page, SELL_PAGE)) {
            list.add(e);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 1);
        answer.add("activityInfo", list);
        answer.addProperty("nextPage", activities.size() > page * SELL_PAGE ? page + 1 : 0);
        return answer;
    }
}
