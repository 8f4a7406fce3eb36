package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the settlement commands (settlement lists by supplier, shop or bank card and their
 * details, withdrawal records, manual withdrawal, withdrawal accounts, instant (D0) withdrawal).
 * Answered from these tables: settlements (one per shop and trade day: amounts, the withdrawal
 * account, status 0 待结算 / 1 结算中 / 2 已结算 / 3 失败, the order ids), withdrawaccounts (bank accounts),
 * shopwithdraw (shop to account), provinces, d0settings, d0applies; the shared supplier, shops, orders; and
 * legalpersons (certstatus, for the real-name check before D0).
 */
final class SettlementCommands {
    private static final int PAGE = 10;
    /** Sections (days) of a settlement list page. */
    private static final int DAYS = 7;
    private static final String[] STATUS = {"待结算", "结算中", "已结算", "付款失败"};

    private SettlementCommands() {
    }

    static void register(Map<String, Handler> h) {
        // ---- 结算查询 ----
        h.put("getsettlementfilter", r -> logged(r, () -> {
            JsonArray shops = new JsonArray();
            for (JsonObject shop : r.db.where("shops", "supplierid", sup(r))) {
                JsonObject o = new JsonObject();
                o.addProperty("shopid", s(shop, "shopid"));
                o.addProperty("shopname", s(shop, "shopname"));
                shops.add(o);
            }
            JsonArray cards = new JsonArray();
            for (JsonObject acc : r.db.where("withdrawaccounts", "supplierid", sup(r))) {
                JsonObject o = new JsonObject();
                o.addProperty("accountid", s(acc, "accountid"));
                o.addProperty("accountname", s(acc, "openingbankname"));
                o.addProperty("accountno", mask(s(acc, "account")));
                o.addProperty("accountowner", s(acc, "accountname"));
                cards.add(o);
            }
            int withdrawn = 0;
            for (JsonObject st : settlements(r)) {
                if (!"0".equals(s(st, "status"))) {
                    withdrawn++;
                }
            }
            JsonObject business = new JsonObject();
            business.add("shopdata", shops);
            business.add("accountdata", cards);
            business.addProperty("oldclosedatedetail", withdrawn == 0 ? "" : "已提现 " + withdrawn + " 笔，查看提现记录");
            return answer(business);
        }));
        h.put("getsuppliersettlement", r -> logged(r, () -> sections(r, "supplier", settlements(r))));
        h.put("getcardsettlement", r -> logged(r, () -> {
            List<JsonObject> list = settlements(r);
            if (!r.str("accountid").isEmpty()) {
                list.removeIf(st -> !r.str("accountid").equals(s(st, "accountid")));
            }
            return sections(r, "card", list);
        }));
        h.put("getsettlementbyshop", r -> logged(r, () -> {
            List<JsonObject> list = settlements(r);
            if (!r.str("shopid").isEmpty()) {
                list.removeIf(st -> !r.str("shopid").equals(s(st, "shopid")));
            }
            return sections(r, "shop", list);
        }));
        h.put("getaccbyshop", r -> logged(r, () -> {
            String shop = store(r).isEmpty() ? r.str("shopid") : store(r);
            List<JsonObject> list = settlements(r);
            list.removeIf(st -> !shop.equals(s(st, "shopid")));
            return sections(r, "shop", list);
        }));
        h.put("getdetailbyshop", r -> logged(r, () -> {
            JsonObject acc = account(r, r.str("accountid"));
            if (acc == null) {
                return Reply.fail("银行卡不存在");
            }
            String date = day(r.str("time"));
            List<JsonObject> list = settlements(r);
            list.removeIf(st -> !s(acc, "accountid").equals(s(st, "accountid")) || !date.equals(s(st, "date")));
            int p = Math.max(1, r.num("p", 1));
            JsonArray data = new JsonArray();
            for (JsonElement e : r.db.page(list, p, PAGE)) {
                JsonObject st = e.getAsJsonObject();
                List<JsonObject> one = new ArrayList<>();
                one.add(st);
                data.add(item(r, "shop", one));
            }
            JsonObject business = cardHeader(acc, date);
            business.addProperty("p", next(list, p));
            business.add("accountdata", data);
            return answer(business);
        }));
        h.put("getdetailbynom", r -> logged(r, () -> {
            JsonObject st = null;
            for (JsonObject one : settlements(r)) {
                boolean byId = !r.str("jiesuanid").isEmpty() && r.str("jiesuanid").equals(s(one, "settlementid"));
                boolean byShopDay = r.str("jiesuanid").isEmpty() && r.str("shopid").equals(s(one, "shopid"))
                        && day(r.str("time")).equals(s(one, "date"));
                if (byId || byShopDay) {
                    st = one;
                    break;
                }
            }
            if (st == null) {
                return Reply.fail("结算记录不存在");
            }
            List<JsonObject> orders = orders(r, st);
            int p = Math.max(1, r.num("p", 1));
            JsonArray data = new JsonArray();
            for (JsonElement e : r.db.page(orders, p, PAGE)) {
                JsonObject order = e.getAsJsonObject();
                BigDecimal amount = money(s(order, "amount"));
                BigDecimal fee = orderFee(st, amount);
                JsonObject o = new JsonObject();
                o.addProperty("orderid", s(order, "orderid"));
                o.addProperty("date", s(order, "createtime"));
                o.addProperty("receiveamountvalue", text(amount));
                o.addProperty("feevalue", text(fee));
                o.addProperty("settlementamountvalue", text(amount.subtract(fee)));
                data.add(o);
            }
            JsonObject business = cardHeader(account(r, s(st, "accountid")), s(st, "date"));
            business.addProperty("shopname", "门店：");
            business.addProperty("shopvalue", s(st, "shopname"));
            business.addProperty("p", next(orders, p));
            business.add("accountdata", data);
            return answer(business);
        }));

        // ---- 提现记录 ----
        h.put("getsuppliersettlementlist", r -> logged(r, () -> {
            List<JsonObject> all = settlements(r);
            Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject shop : r.db.where("shops", "supplierid", sup(r))) {
                byShop.put(s(shop, "shopid"), new ArrayList<>());
            }
            for (JsonObject st : all) {
                byShop.computeIfAbsent(s(st, "shopid"), k -> new ArrayList<>()).add(st);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
                JsonObject shop = r.db.find("shops", "shopid", e.getKey());
                JsonObject w = totals(e.getValue());
                w.addProperty("shopid", e.getKey());
                w.addProperty("shopname", shop == null ? "" : s(shop, "shopname"));
                rows.add(w);
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject a = totals(all);
            a.addProperty("helpurl", r.server.url() + "help/settlement.html");
            a.addProperty("p", next(rows, p));
            a.add("datalist", r.db.page(rows, p, PAGE));
            return merge(Reply.ok(), a);
        }));
        h.put("getshopsettlement", r -> logged(r, () -> shopSettlements(r, r.str("shopid"))));
        h.put("getshopsettlementlist", r -> logged(r, () -> shopSettlements(r,
                r.str("shopid").isEmpty() ? store(r) : r.str("shopid"))));
        h.put("getshopsettlementdetail", r -> logged(r, () -> {
            JsonObject st = null;
            for (JsonObject one : settlements(r)) {
                if (r.str("settlementid").equals(s(one, "settlementid"))) {
                    st = one;
                }
            }
            if (st == null) {
                return Reply.fail("结算记录不存在");
            }
            List<JsonObject> orders = orders(r, st);
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal fees = BigDecimal.ZERO;
            for (JsonObject order : orders) {
                BigDecimal amount = money(s(order, "amount"));
                total = total.add(amount);
                fees = fees.add(orderFee(st, amount));
            }
            int p = Math.max(1, r.num("p", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.db.page(orders, p, PAGE)) {
                JsonObject order = e.getAsJsonObject();
                BigDecimal amount = money(s(order, "amount"));
                BigDecimal fee = orderFee(st, amount);
                JsonObject o = new JsonObject();
                o.addProperty("orderid", s(order, "orderid"));
                o.addProperty("createtime", s(order, "createtime"));
                o.addProperty("consumeamount", text(amount));
                o.addProperty("paidamount", text(amount.subtract(fee)));
                o.addProperty("payfee", text(fee));
                list.add(o);
            }
            String status = s(st, "status");
            JsonArray states = new JsonArray();
            String[][] steps = {{"提现申请", s(st, "applytime")}, {"银行处理中", s(st, "applytime")},
                    {"3".equals(status) ? "付款失败" : "到账成功", s(st, "paytime")}};
            int reached = "0".equals(status) ? 0 : "1".equals(status) ? 1 : 2;
            for (int i = 0; i < steps.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("desc", steps[i][0]);
                o.addProperty("desctime", i <= reached ? steps[i][1] : "");
                o.addProperty("ischeck", i == reached ? "1" : "0");
                states.add(o);
            }
            JsonObject acc = account(r, s(st, "accountid"));
            JsonObject a = Reply.ok();
            a.addProperty("total", text(total));
            a.addProperty("ordertotal", String.valueOf(orders.size()));
            a.addProperty("settlementamount", s(st, "settlementamount"));
            a.addProperty("begintime", s(st, "date"));
            a.addProperty("endtime", s(st, "date"));
            a.addProperty("failmsg", "3".equals(status) ? s(st, "failmsg") : "");
            a.addProperty("consumeamounttotal", text(total));
            a.addProperty("paidamounttotal", text(total.subtract(fees)));
            a.addProperty("payfeetotal", text(fees));
            a.addProperty("payeebank", s(acc, "openingbankname"));
            a.addProperty("payeeaccount", mask(s(acc, "account")));
            a.addProperty("p", next(orders, p));
            a.add("statedesc", states);
            a.add("orderlist", list);
            return a;
        }));

        // ---- 手动提现 ----
        h.put("getsupplierscashlist", r -> logged(r, () -> {
            JsonArray cash = new JsonArray();
            for (JsonObject acc : r.db.where("withdrawaccounts", "supplierid", sup(r))) {
                Map<String, BigDecimal> byShop = new LinkedHashMap<>();
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject st : settlements(r)) {
                    if ("0".equals(s(st, "status")) && s(acc, "accountid").equals(s(st, "accountid"))) {
                        BigDecimal m = money(s(st, "settlementamount"));
                        byShop.merge(s(st, "shopid"), m, BigDecimal::add);
                        sum = sum.add(m);
                    }
                }
                if (byShop.isEmpty()) {
                    continue;
                }
                JsonArray shops = new JsonArray();
                for (Map.Entry<String, BigDecimal> e : byShop.entrySet()) {
                    JsonObject shop = r.db.find("shops", "shopid", e.getKey());
                    JsonObject o = new JsonObject();
                    o.addProperty("shop_id", e.getKey());
                    o.addProperty("shop_name", shop == null ? "" : s(shop, "shopname"));
                    o.addProperty("cash_money", text(e.getValue()));
                    shops.add(o);
                }
                JsonObject c = new JsonObject();
                c.addProperty("bank_name", s(acc, "openingbankname"));
                c.addProperty("bank_account", mask(s(acc, "account")));
                c.addProperty("cash_total_money", text(sum));
                c.addProperty("cash_type", "1");
                c.add("shoplist", shops);
                cash.add(c);
            }
            JsonObject business = new JsonObject();
            business.add("cash", cash);
            return answer(business);
        }));
        h.put("getsuppliersgetcash", r -> logged(r, () -> {
            List<String> shopIds = new ArrayList<>();
            JsonElement ids = r.body.get("shop_id");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement e : ids.getAsJsonArray()) {
                    shopIds.add(e.getAsString());
                }
            }
            if (shopIds.isEmpty()) {
                return Reply.fail("请选择要提现的门店");
            }
            int n = 0;
            for (JsonObject st : settlements(r)) {
                if ("0".equals(s(st, "status")) && shopIds.contains(s(st, "shopid"))) {
                    st.addProperty("status", "1");
                    st.addProperty("applytime", now());
                    st.addProperty("paytype", "manual");
                    n++;
                }
            }
            return n == 0 ? Reply.fail("所选门店没有可提现的金额") : Reply.ok();
        }));

        // ---- 提现账户 ----
        h.put("getsettlementaccountlist", r -> logged(r, () -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject shop : r.db.where("shops", "supplierid", sup(r))) {
                JsonObject link = r.db.find("shopwithdraw", "shopid", s(shop, "shopid"));
                JsonObject acc = account(r, s(link, "accountid"));
                JsonObject o = new JsonObject();
                o.addProperty("shopid", s(shop, "shopid"));
                o.addProperty("shopname", s(shop, "shopname"));
                o.addProperty("payeebank", s(acc, "openingbankname"));
                o.addProperty("payeeaccount", mask(s(acc, "account")));
                o.addProperty("accountname", s(acc, "accountname"));
                o.addProperty("accountid", s(acc, "accountid"));
                rows.add(o);
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject a = Reply.ok();
            a.addProperty("hasaccount", r.db.where("withdrawaccounts", "supplierid", sup(r)).isEmpty() ? "0" : "1");
            a.addProperty("targeturl", "");
            a.addProperty("p", next(rows, p));
            a.add("datalist", r.db.page(rows, p, PAGE));
            return a;
        }));
        h.put("getshopbankaccountlist", r -> logged(r, () -> {
            JsonArray data = new JsonArray();
            for (JsonObject acc : r.db.where("withdrawaccounts", "supplierid", sup(r))) {
                data.add(accountInfo(acc));
            }
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        }));
        h.put("getbankaccountdetail", r -> logged(r, () -> {
            if (r.str("accountid").isEmpty()) {
                return Reply.ok(); // a shop with no account yet: nothing to fill the form with
            }
            JsonObject acc = account(r, r.str("accountid"));
            if (acc == null) {
                return Reply.fail("该门店尚未设置提现账户");
            }
            JsonObject a = Reply.ok();
            a.add("data", accountInfo(acc));
            return a;
        }));
        h.put("setbankaccount", r -> logged(r, () -> setBankAccount(r)));
        h.put("getprovincecitylist", r -> {
            JsonObject a = Reply.ok();
            a.add("provincesdata", r.db.table("provinces"));
            return a;
        });

        // ---- 实时提现 (D0) ----
        // whether the supplier's legal person has passed the real-name check (D0Model asks it first)
        h.put("querylegalcert", r -> logged(r, () -> {
            JsonObject person = r.db.find("legalpersons", "supplierid", r.str("supplierid").isEmpty() ? sup(r) : r.str("supplierid"));
            JsonObject data = new JsonObject();
            data.addProperty("certstatus", person == null ? "0" : s(person, "certstatus"));
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        }));
        h.put("checkd0", r -> logged(r, () -> d0State(r, d0(r))));
        // a supplier's login answer carries its D0 state (settlementd0, settlementd0title), which the
        // main page's 实时提现 button shows: added here to the start's login answers
        for (String login : new String[]{"paybilllogin", "autologin"}) {
            Handler base = h.get(login);
            if (base != null) {
                h.put(login, r -> {
                    JsonObject a = base.handle(r);
                    if ("0".equals(s(a, "ret")) && "0".equals(s(a, "accounttype"))) {
                        JsonObject state = d0State(r, d0(r.db, s(a, "supplierid")));
                        a.add("settlementd0", state.get("openstatus"));
                        a.add("settlementd0title", state.get("settlementd0title"));
                    }
                    return a;
                });
            }
        }
        h.put("opend0", r -> logged(r, () -> {
            JsonObject setting = d0(r);
            setting.addProperty("openstatus", "1");
            return d0State(r, setting);
        }));
        h.put("d0accountlist", r -> logged(r, () -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject acc : r.db.where("withdrawaccounts", "supplierid", sup(r))) {
                if (s(acc, "merchantno").isEmpty()) {
                    continue;
                }
                StringBuilder shops = new StringBuilder();
                for (JsonObject link : r.db.where("shopwithdraw", "accountid", s(acc, "accountid"))) {
                    JsonObject shop = r.db.find("shops", "shopid", s(link, "shopid"));
                    if (shop != null) {
                        shops.append(shops.length() > 0 ? "、" : "").append(s(shop, "shopname"));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("accountname", s(acc, "accountname"));
                o.addProperty("merchantno", s(acc, "merchantno"));
                o.addProperty("payeebank", s(acc, "openingbankname"));
                o.addProperty("payeeaccount", mask(s(acc, "account")));
                o.addProperty("shopnames", shops.toString());
                list.add(o);
            }
            int p = Math.max(1, r.num("p", 1));
            JsonObject a = Reply.ok();
            a.addProperty("p", next(list, p));
            a.add("datalist", r.db.page(list, p, PAGE));
            return a;
        }));
        h.put("pred0", r -> logged(r, () -> {
            JsonObject acc = d0Account(r);
            if (acc == null) {
                return Reply.fail("提现账号不存在");
            }
            JsonObject setting = d0(r);
            if (!"1".equals(s(setting, "openstatus"))) {
                return Reply.fail("尚未开通实时提现");
            }
            BigDecimal available = d0Available(r, acc);
            if (available.signum() <= 0) {
                return Reply.fail("该账号暂无可提现的金额");
            }
            BigDecimal limit = money(s(setting, "maxamount"));
            BigDecimal amount = available.min(limit);
            JsonObject a = Reply.ok();
            a.addProperty("bankcard", bankcard(acc));
            a.addProperty("d0fee", text(d0Fee(setting, amount)));
            a.addProperty("d0time", s(setting, "arrival"));
            a.addProperty("d0times", String.valueOf(d0Count(r, today())));
            a.addProperty("maxamount", text(amount));
            a.addProperty("amountdesc", "单笔最高可提" + text(limit) + "元，本次可提" + text(amount) + "元");
            return a;
        }));
        h.put("confirmd0", r -> logged(r, () -> {
            JsonObject acc = d0Account(r);
            String error = d0Check(r, acc);
            if (error != null) {
                return Reply.fail(error);
            }
            JsonObject setting = d0(r);
            BigDecimal amount = money(r.str("amount"));
            BigDecimal fee = d0Fee(setting, amount);
            int free = Math.max(0, (int) money(s(setting, "freetimes")).doubleValue() - d0Count(r, today().substring(0, 7)));
            JsonObject a = Reply.ok();
            a.addProperty("bankcard", bankcard(acc));
            a.addProperty("payfee", text(fee));
            a.addProperty("paymenttype", "实时到账");
            a.addProperty("freetimes", String.valueOf(free));
            a.addProperty("amount", text(amount));
            a.addProperty("paymentamount", text(amount.subtract(fee)));
            a.addProperty("paymenttime", "预计" + s(setting, "arrival") + "内");
            return a;
        }));
        h.put("applyd0", r -> logged(r, () -> {
            JsonObject acc = d0Account(r);
            String error = d0Check(r, acc);
            if (error != null) {
                return Reply.fail(error);
            }
            BigDecimal amount = money(r.str("amount"));
            // 按交易日从早到晚，把够本次金额的待结算记录转为结算中
            BigDecimal left = amount;
            List<JsonObject> pending = settlements(r);
            pending.sort((x, y) -> s(x, "date").compareTo(s(y, "date")));
            for (JsonObject st : pending) {
                if (left.signum() > 0 && "0".equals(s(st, "status")) && s(acc, "accountid").equals(s(st, "accountid"))) {
                    st.addProperty("status", "1");
                    st.addProperty("applytime", now());
                    st.addProperty("paytype", "d0");
                    left = left.subtract(money(s(st, "settlementamount")));
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", r.db.nextId("d0applies"));
            apply.addProperty("supplierid", sup(r));
            apply.addProperty("merchantno", s(acc, "merchantno"));
            apply.addProperty("amount", text(amount));
            apply.addProperty("fee", text(d0Fee(d0(r), amount)));
            apply.addProperty("applytime", now());
            r.db.table("d0applies").add(apply);
            return Reply.ok();
        }));
    }

    // ---- 结算列表 ----

    /** The settlements of the session's supplier, newest trade day first. */
    private static List<JsonObject> settlements(Req r) {
        List<JsonObject> list = r.db.where("settlements", "supplierid", sup(r));
        list.sort((x, y) -> s(y, "date").compareTo(s(x, "date")));
        return list;
    }

    /** The list answer: one section per trade day in the request's date range (yyyyMMdd), DAYS a page. */
    private static JsonObject sections(Req r, String kind, List<JsonObject> list) {
        String from = day(r.str("starttime"));
        String to = day(r.str("endtime"));
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject st : list) {
            String date = s(st, "date");
            if ((from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                byDay.computeIfAbsent(date, k -> new ArrayList<>()).add(st);
            }
        }
        List<String> days = new ArrayList<>(byDay.keySet());
        int p = Math.max(1, r.num("p", 1));
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * DAYS; i < days.size() && i < p * DAYS; i++) {
            String date = days.get(i);
            List<JsonObject> ofDay = byDay.get(date);
            JsonArray items = new JsonArray();
            if ("supplier".equals(kind)) {
                items.add(item(r, kind, ofDay));
            } else {
                Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
                for (JsonObject st : ofDay) {
                    groups.computeIfAbsent(s(st, "card".equals(kind) ? "accountid" : "shopid"), k -> new ArrayList<>()).add(st);
                }
                for (List<JsonObject> g : groups.values()) {
                    items.add(item(r, kind, g));
                }
            }
            JsonObject section = new JsonObject();
            section.addProperty("date", date);
            section.addProperty("time", date.replace("-", ""));
            section.add("supplier".equals(kind) ? "accountarray" : "card".equals(kind) ? "carddata" : "accountdata", items);
            data.add(section);
        }
        JsonObject business = new JsonObject();
        business.add("data", data);
        business.addProperty("p", p * DAYS < days.size() ? String.valueOf(p + 1) : "");
        return answer(business);
    }

    /** One row of a list: the totals of the settlements, labelled by supplier, card or shop, with a detail line per settlement. */
    private static JsonObject item(Req r, String kind, List<JsonObject> list) {
        JsonObject first = list.get(0);
        JsonObject o = new JsonObject();
        if ("supplier".equals(kind)) {
            JsonObject supplier = r.db.find("supplier", "supplierid", sup(r));
            o.addProperty("suppliername", "商户");
            o.addProperty("suppliervalue", s(supplier, "suppliername"));
        } else if ("card".equals(kind)) {
            JsonObject acc = account(r, s(first, "accountid"));
            o.addProperty("cardname", "银行卡");
            o.addProperty("accountname", s(acc, "openingbankname"));
            o.addProperty("accountid", s(acc, "accountid"));
            o.addProperty("accountno", mask(s(acc, "account")));
            o.addProperty("accountownername", "收款人");
            o.addProperty("accountownervalue", s(acc, "accountname"));
        } else {
            o.addProperty("shopname", "门店");
            o.addProperty("shopvalue", s(first, "shopname"));
            o.addProperty("shopid", s(first, "shopid"));
            o.addProperty("accountid", s(first, "accountid"));
        }
        BigDecimal receive = BigDecimal.ZERO;
        BigDecimal fee = BigDecimal.ZERO;
        BigDecimal d0fee = BigDecimal.ZERO;
        BigDecimal settle = BigDecimal.ZERO;
        for (JsonObject st : list) {
            receive = receive.add(money(s(st, "receiveamount")));
            fee = fee.add(money(s(st, "fee")));
            d0fee = d0fee.add(money(s(st, "d0fee")));
            settle = settle.add(money(s(st, "settlementamount")));
        }
        o.addProperty("receiveamountname", "实收金额");
        o.addProperty("receiveamountvalue", text(receive));
        o.addProperty("feename", "手续费");
        o.addProperty("feevalue", text(fee));
        o.addProperty("d0feename", "实时提现手续费");
        o.addProperty("d0feevalue", text(d0fee));
        o.addProperty("settlementamountname", "结算金额");
        o.addProperty("settlementamountvalue", text(settle));
        o.addProperty("playdetail", "1");
        o.addProperty("showrawfeek", "0");
        o.addProperty("showperks", "0");
        JsonArray details = new JsonArray();
        if ("card".equals(kind)) {
            // 一张卡一天一行；涉及几个门店由 shopcount 说明
            JsonObject d = detail(r, first, settle, list.size());
            d.addProperty("accounttypedesc", statusText(list));
            details.add(d);
        } else {
            for (JsonObject st : list) {
                details.add(detail(r, st, money(s(st, "settlementamount")), 1));
            }
        }
        o.add("accountdetail", details);
        return o;
    }

    private static JsonObject detail(Req r, JsonObject st, BigDecimal amount, int shops) {
        JsonObject d = new JsonObject();
        d.addProperty("accounttype", s(st, "status"));
        d.addProperty("accounttypedesc", STATUS[Integer.parseInt(s(st, "status"))]);
        d.addProperty("paymenttypedesc", "d0".equals(s(st, "paytype")) ? "实时" : "");
        d.addProperty("accountamount", "¥" + text(amount));
        d.addProperty("accountno", mask(s(account(r, s(st, "accountid")), "account")));
        d.addProperty("accountdate", s(st, "paytime").isEmpty() ? s(st, "date") : s(st, "paytime"));
        d.addProperty("accountjsid", shops > 1 ? "" : s(st, "settlementid"));
        d.addProperty("accountid", s(st, "accountid"));
        d.addProperty("shopid", shops > 1 ? "" : s(st, "shopid"));
        d.addProperty("shopcount", String.valueOf(shops));
        d.addProperty("paymenttype", s(st, "paytype"));
        d.addProperty("paychannel", "1");
        d.addProperty("status", s(st, "status"));
        return d;
    }

    private static String statusText(List<JsonObject> list) {
        String status = s(list.get(0), "status");
        for (JsonObject st : list) {
            if (!status.equals(s(st, "status"))) {
                return "部分结算";
            }
        }
        return STATUS[Integer.parseInt(status)];
    }

    private static JsonObject cardHeader(JsonObject acc, String date) {
        JsonObject b = new JsonObject();
        b.addProperty("date", date);
        b.addProperty("accountname", s(acc, "openingbankname") + " ");
        b.addProperty("accountno", mask(s(acc, "account")));
        b.addProperty("accountownername", "收款人：");
        b.addProperty("accountownervalue", s(acc, "accountname"));
        return b;
    }

    /** A shop's settlements as withdrawal records by month, with the shop's totals and withdrawal account. */
    private static JsonObject shopSettlements(Req r, String shopid) {
        JsonObject shop = r.db.find("shops", "shopid", shopid);
        if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
            return Reply.fail("门店不存在");
        }
        List<JsonObject> list = settlements(r);
        list.removeIf(st -> !shopid.equals(s(st, "shopid")));
        String thisMonth = today().substring(0, 7);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : list) {
            String month = s(st, "date").substring(0, 7);
            JsonObject w = new JsonObject();
            w.addProperty("settlementid", s(st, "settlementid"));
            w.addProperty("month", month);
            w.addProperty("monthdesc", month.equals(thisMonth) ? "本月" : month.replace("-", "年") + "月");
            w.addProperty("paytime", (s(st, "paytime").isEmpty() ? s(st, "date") + " 00:00:00" : s(st, "paytime")));
            w.addProperty("amount", s(st, "settlementamount"));
            w.addProperty("status", "2".equals(s(st, "status")) ? "付款成功" : STATUS[Integer.parseInt(s(st, "status"))]);
            rows.add(w);
        }
        JsonObject link = r.db.find("shopwithdraw", "shopid", shopid);
        JsonObject acc = account(r, s(link, "accountid"));
        int p = Math.max(1, r.num("p", 1));
        JsonObject a = merge(Reply.ok(), totals(list));
        a.addProperty("shopid", shopid);
        a.addProperty("shopname", s(shop, "shopname"));
        a.addProperty("payeebank", s(acc, "openingbankname"));
        a.addProperty("payeeaccount", mask(s(acc, "account")));
        a.addProperty("accountid", s(acc, "accountid"));
        a.addProperty("helpurl", r.server.url() + "help/settlement.html");
        a.addProperty("aofontime", list.isEmpty() ? "" : s(list.get(list.size() - 1), "date"));
        a.addProperty("nomsg", acc == null ? "暂无提现银行/账号，请联系商家为您设置" : list.isEmpty() ? "暂无提现记录" : "");
        a.addProperty("p", next(rows, p));
        a.add("datalist", r.db.page(rows, p, PAGE));
        return a;
    }

    /** 已结算、结算中、待结算 totals of the settlements. */
    private static JsonObject totals(List<JsonObject> list) {
        BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject st : list) {
            String status = s(st, "status");
            int i = "2".equals(status) ? 0 : "1".equals(status) ? 1 : "0".equals(status) ? 2 : -1;
            if (i >= 0) {
                sums[i] = sums[i].add(money(s(st, "settlementamount")));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("paidamount", text(sums[0]));
        o.addProperty("payingamount", text(sums[1]));
        o.addProperty("nopaidamount", text(sums[2]));
        return o;
    }

    /** The orders of a settlement (the shared orders table), in time order. */
    private static List<JsonObject> orders(Req r, JsonObject st) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement ids = st.get("orderids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject order = r.db.find("orders", "orderid", id.getAsString());
                if (order != null) {
                    out.add(order);
                }
            }
        }
        out.sort((x, y) -> s(x, "createtime").compareTo(s(y, "createtime")));
        return out;
    }

    /** An order's share of the settlement's fee, at the settlement's rate. */
    private static BigDecimal orderFee(JsonObject st, BigDecimal amount) {
        BigDecimal receive = money(s(st, "receiveamount"));
        if (receive.signum() == 0) {
            return BigDecimal.ZERO.setScale(2);
        }
        return amount.multiply(money(s(st, "fee"))).divide(receive, 2, RoundingMode.HALF_UP);
    }

    // ---- 提现账户 ----

    private static JsonObject account(Req r, String accountid) {
        JsonObject acc = accountid.isEmpty() ? null : r.db.find("withdrawaccounts", "accountid", accountid);
        return acc != null && sup(r).equals(s(acc, "supplierid")) ? acc : null;
    }

    private static JsonObject accountInfo(JsonObject acc) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"accountid", "province", "city", "cityid", "openingbankname", "bankcode",
                "subopeningbank", "subcode", "accountname", "payeetype"}) {
            o.addProperty(k, s(acc, k));
        }
        o.addProperty("account", mask(s(acc, "account")));
        o.addProperty("realaccount", s(acc, "account"));
        return o;
    }

    private static JsonObject setBankAccount(Req r) {
        JsonObject c = r.body.has("contentdata") && r.body.get("contentdata").isJsonObject()
                ? r.body.getAsJsonObject("contentdata") : new JsonObject();
        String number = s(c, "account").replace(" ", "");
        for (String k : new String[]{"province", "openingbankname", "bankcode", "subopeningbank", "accountname"}) {
            if (s(c, k).isEmpty()) {
                return Reply.fail("请填写完整的提现账户信息");
            }
        }
        if (!number.matches("\\d{10,30}")) {
            return Reply.fail("银行账号格式不正确");
        }
        JsonElement idlist = r.body.get("idlist");
        if (idlist == null || !idlist.isJsonArray() || idlist.getAsJsonArray().size() == 0) {
            return Reply.fail("请选择门店");
        }
        List<String> shopIds = new ArrayList<>();
        for (JsonElement e : idlist.getAsJsonArray()) {
            String shopid = s(e.getAsJsonObject(), "shopid");
            JsonObject shop = r.db.find("shops", "shopid", shopid);
            if (shop == null || !sup(r).equals(s(shop, "supplierid"))) {
                return Reply.fail("门店不存在");
            }
            shopIds.add(shopid);
        }
        JsonObject acc = null;
        for (JsonObject one : r.db.where("withdrawaccounts", "supplierid", sup(r))) {
            if (number.equals(s(one, "account"))) {
                acc = one;
            }
        }
        if (acc == null) {
            acc = new JsonObject();
            String id = r.db.nextId("withdrawaccounts");
            acc.addProperty("id", id);
            acc.addProperty("accountid", String.valueOf(6000 + Integer.parseInt(id)));
            acc.addProperty("supplierid", sup(r));
            acc.addProperty("merchantno", "M" + sup(r) + id);
            r.db.table("withdrawaccounts").add(acc);
        }
        for (String k : new String[]{"province", "city", "openingbankname", "bankcode", "subopeningbank", "subcode", "accountname"}) {
            acc.addProperty(k, s(c, k));
        }
        acc.addProperty("account", number);
        acc.addProperty("payeetype", s(c, "payeetype").isEmpty() ? r.str("payeetype") : s(c, "payeetype"));
        acc.addProperty("cityid", cityId(r, s(c, "city")));
        for (String shopid : shopIds) {
            JsonObject link = r.db.find("shopwithdraw", "shopid", shopid);
            if (link == null) {
                link = new JsonObject();
                link.addProperty("shopid", shopid);
                link.addProperty("supplierid", sup(r));
                r.db.table("shopwithdraw").add(link);
            }
            link.addProperty("accountid", s(acc, "accountid"));
            // 尚未结算的记录改到新账户
            for (JsonObject st : r.db.where("settlements", "shopid", shopid)) {
                if ("0".equals(s(st, "status"))) {
                    st.addProperty("accountid", s(acc, "accountid"));
                }
            }
        }
        return Reply.ok();
    }

    private static String cityId(Req r, String city) {
        for (JsonObject p : r.db.all("provinces")) {
            for (JsonElement e : p.getAsJsonArray("citydata")) {
                if (city.equals(s(e.getAsJsonObject(), "cityname"))) {
                    return s(e.getAsJsonObject(), "citycode");
                }
            }
        }
        return "";
    }

    // ---- D0 ----

    /** The supplier's D0 setting, created closed on first use from the defaults record (supplierid ""). */
    private static JsonObject d0(Req r) {
        return d0(r.db, sup(r));
    }

    private static JsonObject d0(Db db, String supplierid) {
        JsonObject setting = db.find("d0settings", "supplierid", supplierid);
        if (setting == null) {
            JsonObject dflt = db.find("d0settings", "supplierid", "");
            setting = dflt == null ? new JsonObject() : dflt.deepCopy();
            setting.addProperty("supplierid", supplierid);
            setting.addProperty("openstatus", "0");
            db.table("d0settings").add(setting);
        }
        return setting;
    }

    private static JsonObject d0State(Req r, JsonObject setting) {
        JsonObject a = Reply.ok();
        boolean open = "1".equals(s(setting, "openstatus"));
        a.addProperty("openstatus", open ? "1" : "0");
        a.addProperty("settlementd0title", open ? "实时提现" : "开通实时提现");
        return a;
    }

    private static JsonObject d0Account(Req r) {
        for (JsonObject acc : r.db.where("withdrawaccounts", "merchantno", r.str("merchantno"))) {
            if (sup(r).equals(s(acc, "supplierid"))) {
                return acc;
            }
        }
        return null;
    }

    private static BigDecimal d0Available(Req r, JsonObject acc) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject st : settlements(r)) {
            if ("0".equals(s(st, "status")) && s(acc, "accountid").equals(s(st, "accountid"))) {
                sum = sum.add(money(s(st, "settlementamount")));
            }
        }
        return sum;
    }

    /** Why a D0 amount can't be withdrawn, or null. */
    private static String d0Check(Req r, JsonObject acc) {
        if (acc == null) {
            return "提现账号不存在";
        }
        JsonObject setting = d0(r);
        if (!"1".equals(s(setting, "openstatus"))) {
            return "尚未开通实时提现";
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("amount").trim());
        } catch (NumberFormatException e) {
            return "提现金额不正确";
        }
        if (amount.signum() <= 0) {
            return "提现金额不正确";
        }
        if (amount.compareTo(money(s(setting, "maxamount"))) > 0) {
            return "超过单笔提现上限";
        }
        if (amount.compareTo(d0Available(r, acc)) > 0) {
            return "可提现金额不足";
        }
        return null;
    }

    private static BigDecimal d0Fee(JsonObject setting, BigDecimal amount) {
        BigDecimal rate;
        try {
            rate = new BigDecimal(s(setting, "feerate").trim());
        } catch (NumberFormatException e) {
            rate = BigDecimal.ZERO;
        }
        return amount.multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    /** The supplier's D0 applications whose time starts with the prefix (a day or a month). */
    private static int d0Count(Req r, String prefix) {
        int n = 0;
        for (JsonObject a : r.db.where("d0applies", "supplierid", sup(r))) {
            if (s(a, "applytime").startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    private static String bankcard(JsonObject acc) {
        String no = s(acc, "account");
        return s(acc, "openingbankname") + "(" + (no.length() > 4 ? no.substring(no.length() - 4) : no) + ")";
    }

    // ---- helpers ----

    private interface Answer {
        JsonObject get();
    }

    private static JsonObject logged(Req r, Answer a) {
        return r.session == null ? Reply.fail("登录已失效，请重新登录") : a.get();
    }

    private static JsonObject answer(JsonObject business) {
        JsonObject a = Reply.ok();
        a.add("business", business);
        return a;
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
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

    private static String next(List<JsonObject> all, int p) {
        return p * PAGE < all.size() ? String.valueOf(p + 1) : "";
    }

    /** yyyyMMdd or yyyy-MM-dd or yyyy/MM/dd as yyyy-MM-dd; "" stays "". */
    private static String day(String d) {
        String digits = d.replaceAll("[^0-9]", "");
        return digits.length() >= 8 ? digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8) : "";
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String mask(String account) {
        return account.length() <= 8 ? account : account.substring(0, 4) + "********" + account.substring(account.length() - 4);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
