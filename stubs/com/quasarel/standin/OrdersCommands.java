package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in server: the orders commands (collecting payments, QR codes, orders and their filters and
 * summaries, refunds, payment-code accounts, pre-authorisation, the POS terminal's server side).
 *
 * Tables: orders (orderid, supplierid, shopid, shopname, casherid, amount, payway 1 WeChat 2 Alipay
 * 3 member card 4 UnionPay 5 POS, state 0 unpaid 1 paid 2 refunded, createtime, remark, roomnum,
 * freeze, preauthstatus 0 frozen 1 completed 2 revoked 3 refunded), refunds, smscodes, paycodes and
 * paycopays (payment-code accounts and their payments), acits (the payment-code fields switched on),
 * preauthpass, prerooms, posdevices, devauths. A command already registered by an earlier area is left to
 * that area (the account logins are wrapped: a cashier's answer gains the cashier's code).
 */
final class OrdersCommands {
    private static final int PAGE = 20;
    private static final String[] PAYNAMES = {"", "微信", "支付宝", "会员卡", "云闪付", "POS刷卡"};
    private static final Random RANDOM = new Random();

    private OrdersCommands() {
    }

    static void register(Map<String, Handler> h) {
        // a cashier's login answers the address of the cashier's own payment code picture (served at /qr)
        for (String cmd : new String[] {"paybilllogin", "autologin"}) {
            Handler login = h.get(cmd);
            if (login != null) h.put(cmd, r -> cashierCode(r, login.handle(r)));
        }
        // ---- order list of the main page, its tabs, filters and sums ----
        h.putIfAbsent("gorderfstl", r -> {
            JsonArray list = new JsonArray();
            list.add(label("全部", "-1", "1"));
            boolean qr = false, card = false;
            for (JsonObject o : orders(r)) {
                if ("1".equals(serviceType(o))) card = true; else qr = true;
            }
            if (qr) list.add(label("二维码收款", "0", "0"));
            if (card) list.add(label("会员卡", "1", "0"));
            return ok("business", obj("datalist", list));
        });
        h.putIfAbsent("qmainorderl", r -> orderPage(r, filter(r, orders(r))));
        h.putIfAbsent("qorderl", r -> orderPage(r, filter(r, orders(r))));
        h.putIfAbsent("qordermainsum", r -> ok("business", daySum(filter(r, orders(r)), r)));
        h.putIfAbsent("qordersum", r -> ok("business", daySum(filter(r, orders(r)), r)));
        h.putIfAbsent("gorderfl", r -> {
            JsonArray groups = new JsonArray();
            groups.add(group("交易状态", "paystatus", 3, options("全部", "-1", "支付成功", "1", "已退款", "2")));
            groups.add(group("收款方式", "payway", 4, options("全部", "-1", "微信", "1", "支付宝", "2", "会员卡", "3",
                    "云闪付", "4", "POS刷卡", "5")));
            JsonObject answer = Reply.ok();
            answer.add("business", groups);
            return answer;
        });
        h.putIfAbsent("gorderfshopl", r -> {
            List<JsonObject> shops = shops(r);
            JsonArray page = new JsonArray();
            for (JsonElement e : r.db.page(shops, r.num("p", 1), PAGE)) {
                JsonObject s = e.getAsJsonObject();
                page.add(option(StandInServer.str(s, "shopname"), StandInServer.str(s, "shopid")));
            }
            JsonObject b = group("门店", "shopids", 1, page);
            b.addProperty("p", next(shops.size(), r.num("p", 1)));
            return ok("business", b);
        });
        h.putIfAbsent("gorderfcashierl", r -> {
            List<JsonObject> cashiers = cashiers(r, r.str("shopids"));
            JsonArray page = new JsonArray();
            for (JsonElement e : r.db.page(cashiers, r.num("p", 1), PAGE)) {
                JsonObject c = e.getAsJsonObject();
                page.add(option(StandInServer.str(c, "name"), StandInServer.str(c, "casherid")));
            }
            JsonObject b = group("收银员", "cashiers", 2, page);
            b.addProperty("p", next(cashiers.size(), r.num("p", 1)));
            return ok("business", b);
        });
        h.putIfAbsent("qordersumtlg", r -> {
            // the supplier's result groups by shop; within one shop (cshopid, or a shop account) by cashier
            String shop = r.str("cshopid");
            boolean byCashier = !shop.isEmpty() || "1".equals(type(r));
            List<JsonObject> list = filter(r, orders(r));
            if (!shop.isEmpty()) list = only(list, "shopid", shop);
            return sumGroups(r, list, byCashier ? "casherid" : "shopid");
        });
        h.putIfAbsent("qordersumtd", r -> sumGroups(r, filter(r, orders(r)), "day"));
        h.putIfAbsent("getmoptorderparam", OrdersCommands::orderParam);

        // ---- one order, its refund ----
        h.putIfAbsent("getorderdesc", r -> {
            JsonObject o = order(r, r.str("orderid"));
            return o == null ? Reply.fail("订单不存在") : ok("business", orderDesc(r, o));
        });
        h.putIfAbsent("getorderdetail", r -> {
            JsonObject o = order(r, r.str("orderid"));
            return o == null ? Reply.fail("订单不存在") : ok("business", orderDetail(r, o));
        });
        h.putIfAbsent("grefundinfo", r -> {
            JsonObject o = order(r, r.str("orderid"));
            JsonObject refund = o == null ? null : r.db.find("refunds", "orderid", r.str("orderid"));
            if (o == null) return Reply.fail("订单不存在");
            JsonObject b = new JsonObject();
            b.addProperty("orderid", s(o, "orderid"));
            b.addProperty("consumeamount", money(s(o, "amount")));
            b.addProperty("shopname", s(o, "shopname"));
            b.addProperty("trademodel", payName(o));
            b.addProperty("refundcertificate", s(o, "orderid"));
            JsonArray list = new JsonArray();
            if (refund != null) {
                b.addProperty("refundid", s(refund, "refundid"));
                b.addProperty("refundaccount", s(refund, "refundaccount"));
                b.addProperty("refundtime", s(refund, "refundtime"));
                JsonObject item = new JsonObject();
                item.addProperty("paytype", s(o, "payway"));
                item.addProperty("label", payName(o));
                item.addProperty("amount", money(s(refund, "amount")));
                item.addProperty("status", "1");
                item.addProperty("statusdesc", "退款成功");
                list.add(item);
            }
            b.add("refundlist", list);
            b.add("other", new JsonArray());
            return ok("business", b);
        });
        h.putIfAbsent("refundorder", r -> {
            JsonObject o = order(r, r.str("orderid"));
            if (o == null) return Reply.fail("订单不存在");
            if (!"1".equals(s(o, "state"))) return Reply.fail("该订单不可退款");
            JsonObject refund = new JsonObject();
            refund.addProperty("id", r.db.nextId("refunds"));
            refund.addProperty("refundid", "R" + s(o, "orderid"));
            refund.addProperty("orderid", s(o, "orderid"));
            refund.addProperty("amount", s(o, "amount"));
            refund.addProperty("reason", r.str("reason"));
            refund.addProperty("refundaccount", s(r.session, "account"));
            refund.addProperty("refundtime", now());
            r.db.table("refunds").add(refund);
            o.addProperty("state", "2");
            o.addProperty("statename", "已退款");
            JsonObject answer = Reply.ok();
            answer.addProperty("operationid", s(refund, "refundid"));
            return answer;
        });
        h.putIfAbsent("ordercheckout", r -> {
            JsonObject o = order(r, r.str("orderid"));
            if (o == null) return Reply.fail("订单不存在");
            o.addProperty("ischeck", "1");
            JsonObject answer = Reply.ok();
            answer.addProperty("msg", "核销成功");
            return answer;
        });

        // ---- SMS codes, the supplier's mobile, refund device authorisation ----
        h.putIfAbsent("getsmsverifycode", r -> {
            if (r.str("mobile").isEmpty()) return Reply.fail("请输入手机号");
            JsonObject code = new JsonObject();
            code.addProperty("mobile", r.str("mobile"));
            code.addProperty("type", r.str("type"));
            code.addProperty("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
            r.db.table("smscodes").add(code);
            return Reply.ok();
        });
        h.putIfAbsent("checkverifycode", r -> {
            if (!codeMatches(r, r.str("mobile"), r.str("smscode"))) return Reply.fail("验证码错误");
            JsonObject answer = Reply.ok();
            answer.addProperty("isverify", "1");
            return answer;
        });
        h.putIfAbsent("supmobile", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("mobile", r.session == null ? "" : s(r.session, "mobile"));
            return answer;
        });
        h.putIfAbsent("devicereauthstat", r -> {
            JsonObject d = r.db.find("devauths", "token", r.str("token"));
            JsonObject answer = Reply.ok();
            answer.addProperty("status", d == null ? "0" : s(d, "status"));
            return answer;
        });
        h.putIfAbsent("devicereauthapply", r -> {
            if (!codeMatches(r, r.str("mobile"), r.str("vericode"))) return Reply.fail("验证码错误");
            JsonObject d = r.db.find("devauths", "token", r.str("token"));
            if (d == null) {
                d = new JsonObject();
                d.addProperty("id", r.db.nextId("devauths"));
                d.addProperty("token", r.str("token"));
                d.addProperty("supplierid", s(r.session, "supplierid"));
                r.db.table("devauths").add(d);
            }
            d.addProperty("remark", r.str("remark"));
            d.addProperty("status", "1");
            return Reply.ok();
        });
        h.putIfAbsent("devicereauthswitch", r -> {
            JsonObject sw = switchRecord(r, "devauthswitch");
            if (!r.str("opt").isEmpty()) {
                if (!codeMatches(r, r.str("mobile"), r.str("vericode"))) return Reply.fail("验证码错误");
                sw.addProperty("status", r.str("opt"));
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("status", s(sw, "status").isEmpty() ? "0" : s(sw, "status"));
            return answer;
        });
        h.putIfAbsent("getpermissionstate", r -> {
            JsonObject data = new JsonObject();
            JsonObject sw = r.db.find("permissions", "account", r.str("account"));
            data.addProperty("state", sw == null ? "0" : s(sw, "state"));
            data.addProperty("remark", sw == null ? "" : s(sw, "remark"));
            return ok("data", data);
        });

        // ---- collecting a payment ----
        h.putIfAbsent("appbpay", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            // the customer's payment code (digits only) was scanned: the payment goes through at once
            if (!r.str("authcode").matches("\\d{16,24}")) return Reply.fail("付款码无效");
            // the price comes in fen
            if (!r.str("price").matches("[1-9]\\d*")) return Reply.fail("请输入正确的金额");
            String yuan = new BigDecimal(r.str("price")).movePointLeft(2).toPlainString();
            JsonObject o = newOrder(r, yuan, r.str("norebatemoney"), "", payWayOfCode(r.str("authcode")), "1",
                    r.str("mshopId"));
            JsonObject answer = Reply.ok();
            answer.addProperty("orderid", s(o, "orderid"));
            answer.addProperty("price", r.str("price"));
            answer.addProperty("addtime", s(o, "createtime"));
            // orderstatus: 1 waiting, 2 failed, 3 paid, 4 the customer is confirming
            answer.addProperty("orderstatus", "3");
            answer.addProperty("orderstatusdesc", "支付成功");
            answer.addProperty("checktimeout", "60");
            answer.addProperty("ordercastdesc", payName(o));
            return answer;
        });
        h.putIfAbsent("b2cchecktimeout", r -> {
            JsonObject o = order(r, r.str("orderid"));
            if (o == null) return Reply.fail("订单不存在");
            JsonObject answer = Reply.ok();
            answer.addProperty("orderstatus", "0".equals(s(o, "state")) ? "1" : "3");
            answer.addProperty("orderstatusdesc", stateName(o));
            answer.addProperty("ordercastdesc", payName(o));
            return answer;
        });
        h.putIfAbsent("createorderv2", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            if (!isMoney(r.str("price"))) return Reply.fail("请输入正确的金额");
            JsonObject o = newOrder(r, r.str("price"), r.str("norebatemoney"), r.str("remark"), "", "0", "");
            JsonObject answer = Reply.ok();
            answer.addProperty("orderid", s(o, "orderid"));
            answer.addProperty("secret", s(o, "secret"));
            answer.addProperty("qrurl", payUrl(r, o));
            answer.addProperty("price", money(s(o, "amount")));
            answer.addProperty("timeout", "300");
            answer.addProperty("norebatemoney", r.str("norebatemoney"));
            return answer;
        });
        h.putIfAbsent("checktimeout", r -> {
            JsonObject o = order(r, r.str("orderid"));
            if (o == null) return Reply.fail("订单不存在");
            JsonObject answer = Reply.ok();
            answer.addProperty("timeout", "0");
            answer.addProperty("paystatus", "0".equals(s(o, "state")) ? "0" : "1");
            answer.addProperty("orderstatus", s(o, "state"));
            return answer;
        });
        h.putIfAbsent("fetmspaycode", r -> {
            JsonObject shop = shop(r, r.str("mshopid"));
            if (shop == null) return Reply.fail("门店不存在");
            JsonObject code = switchRecord(r, "mspaycode:" + s(shop, "shopid"));
            if ("1".equals(r.str("refresh")) || s(code, "url").isEmpty()) {
                // the code is a picture the customer scans: kept in "images", served at /img/ID
                code.addProperty("url", qrImage(r, r.server.url() + "pay?shop=" + s(shop, "shopid") + "&code="
                        + Long.toHexString(RANDOM.nextLong())));
                code.addProperty("expire", String.valueOf(System.currentTimeMillis() + 24L * 3600 * 1000));
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("url", s(code, "url"));
            answer.addProperty("expire", s(code, "expire"));
            return answer;
        });
        h.putIfAbsent("isvscanbing", r -> bindCode(r, r.str("shopid"), r.str("qrcode")));
        h.putIfAbsent("jsetreceiptnumberinfo", r -> bindCode(r, r.str("shopid"), r.str("codestr")));

        // ---- order lists by day, search, summary query ----
        h.putIfAbsent("getorderlistbyday", r -> {
            Map<String, List<JsonObject>> days = byDay(orders(r));
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : days.entrySet()) {
                JsonObject d = new JsonObject();
                d.addProperty("date", e.getKey());
                d.addProperty("datename", dayName(e.getKey()));
                d.addProperty("count", String.valueOf(e.getValue().size()));
                d.addProperty("amount", total(e.getValue()));
                rows.add(d);
            }
            int p = r.num("pageindex", 1);
            JsonObject b = new JsonObject();
            b.add("data", r.db.page(rows, p, PAGE));
            b.addProperty("nextpage", next(rows.size(), p));
            return ok("business", b);
        });
        h.putIfAbsent("getorderlistbydate", r -> {
            List<JsonObject> day = new ArrayList<>();
            for (JsonObject o : orders(r)) if (day(o).equals(r.str("date"))) day.add(o);
            int p = r.num("pageindex", 1);
            JsonArray data = new JsonArray();
            for (JsonElement e : r.db.page(day, p, PAGE)) data.add(orderData(e.getAsJsonObject()));
            JsonObject b = new JsonObject();
            b.addProperty("nextpage", next(day.size(), p));
            b.addProperty("ordercount", String.valueOf(day.size()));
            b.addProperty("orderamount", total(day));
            b.add("data", data);
            return ok("business", b);
        });
        h.putIfAbsent("searchorderlist", r -> {
            String key = r.str("key").trim();
            if (key.isEmpty()) return Reply.fail("请输入订单号");
            JsonArray data = new JsonArray();
            for (JsonObject o : orders(r)) if (s(o, "orderid").contains(key)) data.add(orderData(o));
            return ok("data", data);
        });
        h.putIfAbsent("getsumorderquery", OrdersCommands::sumOrderQuery);
        h.putIfAbsent("getsumordlist", r -> {
            List<JsonObject> list = ledger(r);
            JsonArray days = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : byDay(list).entrySet()) {
                JsonObject d = sums(e.getValue());
                d.addProperty("date", e.getKey());
                d.addProperty("datedesc", dayName(e.getKey()));
                d.addProperty("begintime", e.getKey() + " 00:00:00");
                d.addProperty("endtime", e.getKey() + " 23:59:59");
                days.add(d);
            }
            JsonObject b = sums(list);
            b.addProperty("tip", "");
            b.addProperty("p", "");
            b.add("totaldaydata", days);
            return ok("business", b);
        });
        h.putIfAbsent("getsumordsiday", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : ledger(r)) if (r.str("day").isEmpty() || day(o).equals(r.str("day"))) list.add(o);
            int p = r.num("p", 1);
            JsonArray data = new JsonArray();
            for (JsonElement e : r.db.page(list, p, PAGE)) data.add(ledgerItem(e.getAsJsonObject()));
            JsonObject b = new JsonObject();
            b.addProperty("p", next(list.size(), p));
            b.add("data", data);
            return ok("business", b);
        });
        h.putIfAbsent("gettimeopttypeorderlist", r -> {
            List<JsonObject> list = ledger(r);
            JsonArray days = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> e : byDay(list).entrySet()) {
                JsonObject d = sums(e.getValue());
                d.addProperty("date", e.getKey());
                d.addProperty("datedesc", dayName(e.getKey()));
                JsonArray items = new JsonArray();
                for (JsonObject o : e.getValue()) items.add(ledgerItem(o));
                d.add("data", items);
                days.add(d);
            }
            JsonObject b = sums(list);
            b.addProperty("tip", "");
            b.addProperty("p", "");
            b.addProperty("isplay", "0");
            b.add("totaldaydata", days);
            return ok("business", b);
        });

        // ---- payment-code accounts ----
        h.putIfAbsent("paycolist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : mine(r, "paycodes")) {
                if (!r.str("mshopid").isEmpty() && !r.str("mshopid").equals(s(c, "mshopid"))) continue;
                // tab 0 all, 1 collecting, 2 closed
                if ("1".equals(r.str("type")) && !"1".equals(s(c, "pstat"))) continue;
                if ("2".equals(r.str("type")) && !"2".equals(s(c, "pstat"))) continue;
                list.add(c);
            }
            list.sort(Comparator.comparing((JsonObject c) -> Long.parseLong(s(c, "pstart"))).reversed());
            int p = r.num("p", 1);
            JsonArray page = new JsonArray();
            for (JsonElement e : r.db.page(list, p, PAGE)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String f : new String[]{"id", "name", "pmoney", "pstat", "pstart", "pend"}) item.addProperty(f, s(c, f));
                item.addProperty("gtime", dayOf(Long.parseLong(s(c, "pstart"))));
                item.addProperty("pcount", String.valueOf(r.db.where("paycopays", "paycoid", s(c, "id")).size()));
                page.add(item);
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("p", next(list.size(), p));
            answer.add("list", page);
            return answer;
        });
        h.putIfAbsent("crpayco", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            if (r.str("projectname").trim().isEmpty()) return Reply.fail("请输入收款项目名称");
            if ("1".equals(r.str("ptype")) && !isMoney(r.str("pmoney"))) return Reply.fail("请输入正确的金额");
            JsonObject c = new JsonObject();
            String id = r.db.nextId("paycodes");
            c.addProperty("id", id);
            c.addProperty("supplierid", s(r.session, "supplierid"));
            c.addProperty("mshopid", r.str("mshopid"));
            c.addProperty("name", r.str("projectname"));
            c.addProperty("ptype", r.str("ptype"));
            c.addProperty("pmoney", "1".equals(r.str("ptype")) ? money(r.str("pmoney")) : "");
            c.addProperty("pstat", "1");
            c.addProperty("pstart", String.valueOf(System.currentTimeMillis()));
            c.addProperty("pend", r.str("pend"));
            for (String f : new String[]{"imgurl", "remark", "goods", "address", "phone", "uname", "gender", "mark"}) {
                c.addProperty(f, r.str(f));
            }
            r.db.table("paycodes").add(c);
            return Reply.ok();
        });
        h.putIfAbsent("paycomoinfo", r -> {
            JsonObject c = payco(r, r.str("paycoid"));
            if (c == null) return Reply.fail("收款项目不存在");
            List<JsonObject> pays = r.db.where("paycopays", "paycoid", s(c, "id"));
            JsonObject answer = Reply.ok();
            for (String f : new String[]{"id", "name", "ptype", "pmoney", "pend"}) answer.addProperty(f, s(c, f));
            // the code the payer scans: a picture of the account's pay page
            answer.addProperty("murl", qrImage(r, r.server.url() + "payco?id=" + s(c, "id")));
            JsonObject shop = shop(r, s(c, "mshopid"));
            answer.addProperty("mshopname", shop == null ? "" : s(shop, "shopname"));
            // pstart here is the state the screen reads: 1 collecting, 2 closed
            answer.addProperty("pstart", s(c, "pstat"));
            answer.addProperty("pcount", String.valueOf(pays.size()));
            answer.addProperty("money", totalOf(pays, "money"));
            return answer;
        });
        h.putIfAbsent("paycoplist", r -> {
            List<JsonObject> pays = r.db.where("paycopays", "paycoid", r.str("paycoid"));
            int p = r.num("p", 1);
            JsonArray page = new JsonArray();
            for (JsonElement e : r.db.page(pays, p, PAGE)) {
                JsonObject pay = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                for (String f : new String[]{"id", "avatar", "nick", "time", "money", "remarkname"}) item.addProperty(f, s(pay, f));
                page.add(item);
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("p", next(pays.size(), p));
            answer.add("list", page);
            return answer;
        });
        h.putIfAbsent("acpaclose", r -> {
            JsonObject c = payco(r, r.str("acid"));
            if (c == null) return Reply.fail("收款项目不存在");
            if ("2".equals(s(c, "pstat"))) return Reply.fail("收款项目已关闭");
            c.addProperty("pstat", "2");
            return Reply.ok();
        });
        h.putIfAbsent("acpaexport", r -> {
            JsonObject c = payco(r, r.str("acid"));
            if (c == null) return Reply.fail("收款项目不存在");
            String mail = r.session == null ? "" : s(r.session, "mobile");
            JsonObject export = new JsonObject();
            export.addProperty("paycoid", s(c, "id"));
            export.addProperty("rows", String.valueOf(r.db.where("paycopays", "paycoid", s(c, "id")).size()));
            export.addProperty("to", mail);
            r.db.table("exports").add(export);
            return Reply.ok();
        });
        h.putIfAbsent("acpadetail", r -> {
            JsonObject c = payco(r, r.str("acid"));
            JsonObject pay = r.db.find("paycopays", "id", r.str("acpid"));
            if (c == null || pay == null || !s(pay, "paycoid").equals(s(c, "id"))) return Reply.fail("付款记录不存在");
            JsonObject answer = Reply.ok();
            answer.addProperty("name", s(c, "name"));
            answer.addProperty("pname", s(pay, "nick"));
            for (String f : new String[]{"paytype", "stat", "time", "uname", "phone", "gender", "address", "remark"}) {
                answer.addProperty(f, s(pay, f));
            }
            answer.addProperty("pmoney", money(s(pay, "money")));
            // a field is required when the account was created with it switched on ("1")
            for (String f : new String[]{"uname", "phone", "gender", "address", "remark"}) {
                answer.addProperty(f + "flag", "1".equals(s(c, f)) ? "1" : "0");
            }
            return answer;
        });
        h.putIfAbsent("acitslist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : r.db.all("acits")) list.add(a);
            JsonObject answer = Reply.ok();
            answer.add("list", list);
            return answer;
        });
        h.putIfAbsent("acitsupdate", r -> {
            JsonElement items;
            try {
                items = JsonParser.parseString(r.str("mjson"));
            } catch (RuntimeException e) {
                return Reply.fail("参数错误");
            }
            if (!items.isJsonArray()) return Reply.fail("参数错误");
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject a = r.db.find("acits", "id", s(item, "id"));
                if (a != null) a.addProperty("value", s(item, "value"));
            }
            return Reply.ok();
        });

        // ---- pre-authorisation ----
        h.putIfAbsent("searchprelist", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject shop : shops(r)) {
                if (!r.str("keyword").isEmpty() && !s(shop, "shopname").contains(r.str("keyword"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", s(shop, "shopid"));
                item.addProperty("name", s(shop, "shopname"));
                item.addProperty("address", s(shop, "address"));
                item.addProperty("status", s(switchRecord(r, "preauth:" + s(shop, "shopid")), "status").isEmpty() ? "0"
                        : s(switchRecord(r, "preauth:" + s(shop, "shopid")), "status"));
                list.add(item);
            }
            int p = r.num("p", 1);
            JsonObject answer = Reply.ok();
            answer.add("datalist", r.db.page(list, p, PAGE));
            answer.addProperty("p", next(list.size(), p).isEmpty() ? "" : String.valueOf(p + 1));
            return answer;
        });
        h.putIfAbsent("optpreswitch", r -> {
            if (shop(r, r.str("mshopid")) == null) return Reply.fail("门店不存在");
            switchRecord(r, "preauth:" + r.str("mshopid")).addProperty("status", "1".equals(r.str("opt")) ? "1" : "0");
            return Reply.ok();
        });
        h.putIfAbsent("checkauthpass", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("result", s(switchRecord(r, "preauthpass"), "pass").isEmpty() ? "0" : "1");
            return answer;
        });
        h.putIfAbsent("setpreauthpass", r -> {
            if (!codeMatches(r, r.str("mobile"), r.str("vericode"))) return Reply.fail("验证码错误");
            if (r.str("pass").length() < 6) return Reply.fail("密码至少6位");
            switchRecord(r, "preauthpass").addProperty("pass", r.str("pass"));
            return Reply.ok();
        });
        h.putIfAbsent("preauth", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            if (r.str("roomnum").isEmpty()) return Reply.fail("请输入房间号");
            if (!isMoney(r.str("freeze"))) return Reply.fail("请输入预授权金额");
            if (r.str("authcode").isEmpty()) return Reply.fail("付款码无效");
            JsonObject o = newOrder(r, r.str("freeze"), "", "", payWayOfCode(r.str("authcode")), "1", "");
            o.addProperty("roomnum", r.str("roomnum"));
            o.addProperty("freeze", money(r.str("freeze")));
            o.addProperty("preauthstatus", "0");
            JsonObject answer = Reply.ok();
            answer.addProperty("ordid", s(o, "orderid"));
            return answer;
        });
        h.putIfAbsent("preroomordlist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : orders(r)) {
                if (!r.str("roomnum").equals(s(o, "roomnum")) || !"0".equals(s(o, "preauthstatus"))) continue;
                JsonObject item = new JsonObject();
                item.addProperty("ordid", s(o, "orderid"));
                // 0 Alipay, 1 WeChat, 2 member card
                item.addProperty("type", "2".equals(s(o, "payway")) ? "0" : "3".equals(s(o, "payway")) ? "2" : "1");
                item.addProperty("roomnum", s(o, "roomnum"));
                item.addProperty("freeze", s(o, "freeze"));
                list.add(item);
            }
            JsonObject answer = Reply.ok();
            answer.add("list", list);
            return answer;
        });
        h.putIfAbsent("preordcheck", r -> {
            JsonObject o = order(r, r.str("ordid"));
            JsonObject answer = Reply.ok();
            answer.addProperty("ifok", o != null && "0".equals(s(o, "preauthstatus")) ? "1" : "0");
            return answer;
        });
        h.putIfAbsent("preauthconfirm", r -> {
            JsonObject o = preauthOrder(r);
            if (o == null) return Reply.fail("预授权订单不存在");
            if (!passMatches(r)) return Reply.fail("预授权密码错误");
            return Reply.ok();
        });
        h.putIfAbsent("preauthcomplete", r -> {
            JsonObject o = preauthOrder(r);
            if (o == null) return Reply.fail("预授权订单不存在");
            if (!isMoney(r.str("money"))) return Reply.fail("请输入消费金额");
            if (new BigDecimal(r.str("money")).compareTo(new BigDecimal(s(o, "freeze"))) > 0) {
                return Reply.fail("消费金额不能大于预授权金额");
            }
            o.addProperty("amount", money(r.str("money")));
            o.addProperty("preauthstatus", "1");
            return Reply.ok();
        });
        h.putIfAbsent("preauthrevoke", r -> {
            JsonObject o = preauthOrder(r);
            if (o == null) return Reply.fail("预授权订单不存在");
            if (!r.str("pass").isEmpty() ? !passMatches(r) : !codeMatches(r, r.str("mobile"), r.str("vericode"))) {
                return Reply.fail(r.str("pass").isEmpty() ? "验证码错误" : "预授权密码错误");
            }
            o.addProperty("preauthstatus", "2");
            o.addProperty("state", "2");
            return Reply.ok();
        });
        h.putIfAbsent("preauthrefund", r -> {
            JsonObject o = order(r, r.str("ordid"));
            if (o == null) return Reply.fail("预授权订单不存在");
            if (!"1".equals(s(o, "preauthstatus"))) return Reply.fail("该预授权订单不可退款");
            o.addProperty("preauthstatus", "3");
            o.addProperty("state", "2");
            return Reply.ok();
        });
        h.putIfAbsent("predronum", r -> {
            JsonObject rooms = switchRecord(r, "rooms:" + r.str("mshopid"));
            JsonObject answer = Reply.ok();
            answer.add("list", rooms.has("list") ? rooms.get("list") : new JsonArray());
            answer.addProperty("autodays", s(rooms, "autodays"));
            return answer;
        });
        h.putIfAbsent("preronum", r -> {
            if (!codeMatches(r, r.str("mobile"), r.str("vericode"))) return Reply.fail("验证码错误");
            JsonElement nums;
            try {
                nums = JsonParser.parseString(r.str("numjson"));
            } catch (RuntimeException e) {
                return Reply.fail("房间号格式错误");
            }
            if (!nums.isJsonArray()) return Reply.fail("房间号格式错误");
            JsonObject rooms = switchRecord(r, "rooms:" + r.str("mshopid"));
            rooms.add("list", nums);
            rooms.addProperty("autodays", r.str("autodays"));
            return Reply.ok();
        });

        // ---- the POS terminal's server side ----
        h.putIfAbsent("poschannel", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("channel", s(posDevice(r), "channel"));
            return answer;
        });
        h.putIfAbsent("posdaucode", r -> {
            JsonObject d = posDevice(r);
            JsonObject answer = Reply.ok();
            answer.addProperty("auth", s(d, "auth"));
            answer.addProperty("code", s(d, "code"));
            return answer;
        });
        h.putIfAbsent("posdauthsync", r -> {
            JsonObject d = posDevice(r);
            if (!r.str("code").equals(s(d, "code"))) return Reply.fail("授权码错误");
            d.addProperty("auth", "1");
            return Reply.ok();
        });
        h.putIfAbsent("uploadimageoss", r -> {
            if (r.str("imgsrc").isEmpty()) return Reply.fail("图片为空");
            JsonObject img = new JsonObject();
            String id = r.db.nextId("images");
            img.addProperty("id", id);
            img.addProperty("name", r.str("imgname"));
            img.addProperty("size", String.valueOf(r.str("imgsrc").length()));
            r.db.table("images").add(img);
            JsonObject answer = Reply.ok();
            answer.addProperty("imgurl", r.server.url() + "img/" + id + "/" + r.str("imgname"));
            return answer;
        });
    }

    // ================= records =================

    private static String s(JsonObject o, String key) {
        return o == null ? "" : StandInServer.str(o, key);
    }

    private static String type(Req r) {
        return r.session == null ? "" : s(r.session, "accounttype");
    }

    /** The orders the logged-in account may see: the supplier's, the shop's or the cashier's, newest first. */
    private static List<JsonObject> orders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        if (r.session == null) return out;
        for (JsonObject o : r.db.where("orders", "supplierid", s(r.session, "supplierid"))) {
            if ("1".equals(type(r)) && !s(o, "shopid").equals(s(r.session, "storeid"))) continue;
            if ("2".equals(type(r)) && !s(o, "casherid").equals(s(r.session, "accountid"))) continue;
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "createtime")).reversed());
        return out;
    }

    private static JsonObject order(Req r, String orderid) {
        for (JsonObject o : orders(r)) if (s(o, "orderid").equals(orderid)) return o;
        return null;
    }

    private static List<JsonObject> mine(Req r, String table) {
        return r.session == null ? new ArrayList<>() : r.db.where(table, "supplierid", s(r.session, "supplierid"));
    }

    private static List<JsonObject> shops(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject shop : mine(r, "shops")) {
            if (!"0".equals(type(r)) && !s(shop, "shopid").equals(s(r.session, "storeid"))) continue;
            out.add(shop);
        }
        return out;
    }

    private static JsonObject shop(Req r, String shopid) {
        if (shopid.isEmpty() && r.session != null) shopid = s(r.session, "storeid");
        for (JsonObject shop : mine(r, "shops")) if (s(shop, "shopid").equals(shopid)) return shop;
        return null;
    }

    private static List<JsonObject> cashiers(Req r, String shopids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine(r, "cashiers")) {
            String shop = "1".equals(type(r)) || "2".equals(type(r)) ? s(r.session, "storeid") : shopids;
            if (!shop.isEmpty() && !"-1".equals(shop) && !("," + shop + ",").contains("," + s(c, "shopid") + ",")) continue;
            out.add(c);
        }
        return out;
    }

    private static JsonObject cashierCode(Req r, JsonObject answer) {
        if (!"0".equals(s(answer, "ret")) || !"2".equals(s(answer, "accounttype"))) return answer;
        try {
            answer.addProperty("casherqrcodeurl", r.server.url() + "qr?shopId=" + s(answer, "storeid") + "&cashierId="
                    + s(answer, "accountid") + "&cashierName=" + java.net.URLEncoder.encode(cashierName(r, s(answer, "accountid")), "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    private static String cashierName(Req r, String casherid) {
        JsonObject c = r.db.find("cashiers", "casherid", casherid);
        if (c != null) return s(c, "name");
        JsonObject a = r.db.find("accounts", "accountid", casherid);
        return a != null ? s(a, "managername") : "店长";
    }

    /** A record of the supplier kept in table "settings" under a name, created empty. */
    private static JsonObject switchRecord(Req r, String name) {
        String supplier = r.session == null ? "" : s(r.session, "supplierid");
        for (JsonObject o : r.db.where("settings", "name", name)) if (s(o, "supplierid").equals(supplier)) return o;
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("supplierid", supplier);
        r.db.table("settings").add(o);
        return o;
    }

    private static JsonObject posDevice(Req r) {
        JsonObject d = r.db.find("posdevices", "serinum", r.str("serinum"));
        if (d == null) {
            // a terminal the server has not seen yet: on the POS channel, not yet authorised
            d = new JsonObject();
            d.addProperty("serinum", r.str("serinum"));
            d.addProperty("supplierid", s(r.session, "supplierid"));
            d.addProperty("channel", "9902");
            d.addProperty("auth", "0");
            d.addProperty("code", String.format(Locale.US, "%08d", RANDOM.nextInt(100000000)));
            r.db.table("posdevices").add(d);
        }
        return d;
    }

    private static JsonObject payco(Req r, String id) {
        for (JsonObject c : mine(r, "paycodes")) if (s(c, "id").equals(id)) return c;
        return null;
    }

    private static JsonObject preauthOrder(Req r) {
        JsonObject o = order(r, r.str("ordid"));
        return o != null && s(o, "roomnum").equals(r.str("roomnum")) && "0".equals(s(o, "preauthstatus")) ? o : null;
    }

    private static boolean passMatches(Req r) {
        String pass = s(switchRecord(r, "preauthpass"), "pass");
        return !pass.isEmpty() && pass.equals(r.str("pass"));
    }

    /** The last code issued to the mobile; a matching code is used up. */
    private static boolean codeMatches(Req r, String mobile, String code) {
        List<JsonObject> codes = r.db.where("smscodes", "mobile", mobile);
        if (codes.isEmpty() || code.isEmpty()) return false;
        JsonObject last = codes.get(codes.size() - 1);
        if (!s(last, "code").equals(code)) return false;
        last.addProperty("code", "");
        return true;
    }

    private static JsonObject newOrder(Req r, String price, String norebate, String remark, String payway, String state,
                                       String shopid) {
        JsonObject shop = shop(r, shopid);
        JsonObject o = new JsonObject();
        String id = r.db.nextId("orders");
        o.addProperty("id", id);
        o.addProperty("orderid", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                + String.format(Locale.US, "%06d", Long.parseLong(id)));
        o.addProperty("supplierid", s(r.session, "supplierid"));
        o.addProperty("shopid", shop == null ? "" : s(shop, "shopid"));
        o.addProperty("shopname", shop == null ? "" : s(shop, "shopname"));
        o.addProperty("casherid", "2".equals(type(r)) ? s(r.session, "accountid") : "");
        o.addProperty("amount", money(price));
        o.addProperty("norebatemoney", norebate);
        o.addProperty("payway", payway);
        o.addProperty("payname", payway.isEmpty() ? "" : PAYNAMES[Integer.parseInt(payway)]);
        o.addProperty("state", state);
        o.addProperty("statename", "1".equals(state) ? "支付成功" : "待支付");
        o.addProperty("createtime", now());
        o.addProperty("remark", remark);
        o.addProperty("secret", Long.toHexString(RANDOM.nextLong()));
        r.db.table("orders").add(o);
        return o;
    }

    /** WeChat payment codes start with 10-15, Alipay with 25-30, UnionPay with 62. */
    private static String payWayOfCode(String code) {
        if (code.matches("1[0-5]\\d{16}")) return "1";
        if (code.matches("(2[5-9]|30)\\d{14,22}")) return "2";
        if (code.startsWith("62")) return "4";
        return "3";
    }

    private static String payUrl(Req r, JsonObject o) {
        return r.server.url() + "pay?order=" + s(o, "orderid") + "&secret=" + s(o, "secret");
    }

    /** A QR code picture of the text (zxing core), kept in table "images"; its address on the stand-in. */
    private static String qrImage(Req r, String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            JsonObject image = new JsonObject();
            String id = r.db.nextId("images");
            image.addProperty("id", id);
            image.addProperty("name", "qrcode.png");
            image.addProperty("text", text);
            image.addProperty("data", java.util.Base64.getEncoder().encodeToString(png.toByteArray()));
            r.db.table("images").add(image);
            return r.server.url() + "img/" + id;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject bindCode(Req r, String shopid, String code) {
        if (code.isEmpty()) return Reply.fail("二维码无效");
        JsonObject shop = shop(r, shopid);
        if (shop == null) return Reply.fail("门店不存在");
        JsonObject bound = r.db.find("receiptcodes", "code", code);
        if (bound != null && !s(bound, "shopid").equals(s(shop, "shopid"))) return Reply.fail("该二维码已绑定其他门店");
        if (bound == null) {
            bound = new JsonObject();
            bound.addProperty("code", code);
            bound.addProperty("shopid", s(shop, "shopid"));
            bound.addProperty("supplierid", s(r.session, "supplierid"));
            r.db.table("receiptcodes").add(bound);
        }
        return Reply.ok();
    }

    // ================= filters =================

    /** Filters of the order list: time range, shops, cashiers, service type, pay status, pay way. */
    private static List<JsonObject> filter(Req r, List<JsonObject> list) {
        long begin = time(r.str("begintime"), Long.MIN_VALUE);
        long end = time(r.str("endtime"), Long.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            long t = time(s(o, "createtime"), 0);
            if (t < begin || t > end) continue;
            if (!in(r.str("shopids"), s(o, "shopid"))) continue;
            if (!in(r.str("cashiers"), s(o, "casherid"))) continue;
            if (!in(r.str("servicetype"), serviceType(o))) continue;
            if (!in(r.str("paystatus"), s(o, "state"))) continue;
            if (!in(r.str("payway"), s(o, "payway"))) continue;
            out.add(o);
        }
        return out;
    }

    /** An empty or "-1" filter takes all; else a comma list of values. */
    private static boolean in(String filter, String value) {
        if (filter.isEmpty() || filter.equals("-1") || ("," + filter + ",").contains(",-1,")) return true;
        return ("," + filter + ",").contains("," + value + ",");
    }

    private static List<JsonObject> only(List<JsonObject> list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (s(o, field).equals(value)) out.add(o);
        return out;
    }

    /** Filters of the sales ledger screens (ScreeningActivity and its results). */
    private static List<JsonObject> ledger(Req r) {
        long begin = time(r.str("begintime"), Long.MIN_VALUE);
        long end = time(r.str("endtime"), Long.MAX_VALUE);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders(r)) {
            long t = time(s(o, "createtime"), 0);
            if (t < begin || t > end) continue;
            if (!in(r.str("shopid").isEmpty() ? r.str("shopids") : r.str("shopid"), s(o, "shopid"))) continue;
            if (!in(r.str("optid").isEmpty() ? r.str("optids") : r.str("optid"), s(o, "casherid"))) continue;
            if (!in(r.str("state"), ledgerState(o))) continue;
            // no pay way chosen comes as "0"
            if (!"0".equals(r.str("thirdpaytype")) && !in(r.str("thirdpaytype"), s(o, "payway"))) continue;
            // the settlement ways (settlparam) are the pay ways
            if (!in(r.str("settltype"), s(o, "payway"))) continue;
            out.add(o);
        }
        return out;
    }

    /** The state as the sales ledger screens name it: 13 paid, 14 refunded. */
    private static String ledgerState(JsonObject o) {
        String state = s(o, "state");
        return "1".equals(state) ? "13" : "2".equals(state) ? "14" : state;
    }

    // ================= answers =================

    private static JsonObject orderPage(Req r, List<JsonObject> list) {
        int p = r.num("p", 1);
        JsonArray page = new JsonArray();
        for (JsonElement e : r.db.page(list, p, PAGE)) page.add(orderInfo(r, e.getAsJsonObject()));
        JsonObject b = new JsonObject();
        b.addProperty("p", next(list.size(), p));
        b.add("datalist", page);
        return ok("business", b);
    }

    private static JsonObject orderInfo(Req r, JsonObject o) {
        JsonObject i = new JsonObject();
        i.addProperty("orderid", s(o, "orderid"));
        i.addProperty("date", day(o));
        i.addProperty("time", s(o, "createtime").length() >= 19 ? s(o, "createtime").substring(11, 19) : "");
        i.addProperty("paytime", String.valueOf(time(s(o, "createtime"), 0)));
        i.addProperty("amount", money(s(o, "amount")));
        i.addProperty("paymenttype", s(o, "payway"));
        i.addProperty("pts", pts(o));
        i.addProperty("servicedesc", "1".equals(serviceType(o)) ? "会员卡消费" : payName(o) + "收款");
        i.addProperty("accountname", cashierName(r, s(o, "casherid")));
        i.addProperty("orderlabel", s(o, "roomnum").isEmpty() ? "" : "房间号 " + s(o, "roomnum"));
        i.addProperty("preamount", s(o, "freeze").isEmpty() ? "" : "预授权 " + s(o, "freeze"));
        JsonArray labels = new JsonArray();
        if ("2".equals(s(o, "state"))) {
            JsonObject l = new JsonObject();
            l.addProperty("labeltype", "1");
            l.addProperty("labeldesc", "已退款");
            labels.add(l);
        }
        i.add("labellist", labels);
        return i;
    }

    /** The pre-authorisation codes the list shows: 530 frozen, 531 completed, 532 revoked, 533 refunded. */
    private static String pts(JsonObject o) {
        String pre = s(o, "preauthstatus");
        if (!pre.isEmpty()) return "53" + pre;
        return "2".equals(s(o, "state")) ? "521" : "1";
    }

    private static JsonObject daySum(List<JsonObject> list, Req r) {
        JsonObject sum = new JsonObject();
        long begin = time(r.str("begintime"), System.currentTimeMillis());
        String date = dayOf(begin);
        sum.addProperty("date", date);
        sum.addProperty("label", dayName(date));
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject o : list) if (!"0".equals(s(o, "state"))) paid.add(o);
        sum.addProperty("ordercount", String.valueOf(paid.size()));
        sum.addProperty("amount", total(paid));
        sum.addProperty("rmoney", total(only(paid, "state", "1")));
        sum.addProperty("tconsume", total(only(paid, "state", "1")));
        return sum;
    }

    private static JsonObject sumGroups(Req r, List<JsonObject> list, String by) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject o : list) {
            String key = "day".equals(by) ? day(o) : s(o, by);
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(o);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : groups.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", e.getKey());
            row.addProperty("type", "day".equals(by) ? "2" : "shopid".equals(by) ? "0" : "1");
            row.addProperty("title", "day".equals(by) ? dayName(e.getKey())
                    : "shopid".equals(by) ? s(e.getValue().get(0), "shopname") : cashierName(r, e.getKey()));
            row.addProperty("orderday", day(e.getValue().get(0)));
            row.addProperty("ordercount", String.valueOf(e.getValue().size()));
            row.addProperty("amount", total(e.getValue()));
            row.addProperty("rmoney", total(only(e.getValue(), "state", "1")));
            rows.add(row);
        }
        int p = r.num("p", 1);
        JsonObject b = new JsonObject();
        b.addProperty("p", next(rows.size(), p));
        b.addProperty("ordercount", String.valueOf(list.size()));
        b.addProperty("amount", total(list));
        b.addProperty("rmoney", total(only(list, "state", "1")));
        b.add("list", r.db.page(rows, p, PAGE));
        return ok("business", b);
    }

    private static JsonObject orderParam(Req r) {
        JsonObject answer = Reply.ok();
        JsonArray dates = new JsonArray();
        Calendar c = Calendar.getInstance();
        String today = dayOf(c.getTimeInMillis());
        dates.add(datePair("今天", today, today));
        c.add(Calendar.DATE, -1);
        String yesterday = dayOf(c.getTimeInMillis());
        dates.add(datePair("昨天", yesterday, yesterday));
        c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        dates.add(datePair("本周", dayOf(c.getTimeInMillis()), today));
        c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        dates.add(datePair("本月", dayOf(c.getTimeInMillis()), today));
        answer.add("shortdateparam", dates);
        JsonArray shops = new JsonArray();
        for (JsonObject shop : shops(r)) shops.add(pair(s(shop, "shopid"), s(shop, "shopname")));
        answer.add("shopparam", shops);
        JsonArray opts = new JsonArray();
        for (JsonObject cashier : cashiers(r, "")) {
            // pid: the cashier's shop, by which the screen lists the accounts of the picked shop
            JsonObject opt = pair(s(cashier, "casherid"), s(cashier, "name"));
            opt.addProperty("pid", s(cashier, "shopid"));
            opts.add(opt);
        }
        answer.add("optparam", opts);
        JsonArray settl = new JsonArray();
        JsonArray third = new JsonArray();
        for (int i = 1; i < PAYNAMES.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("key", String.valueOf(i));
            p.addProperty("value", PAYNAMES[i]);
            settl.add(p);
            third.add(pair(String.valueOf(i), PAYNAMES[i]));
        }
        answer.add("settlparam", settl);
        answer.add("thirdpayparam", third);
        JsonArray states = new JsonArray();
        states.add(pair("13", "交易成功"));
        states.add(pair("14", "已退款"));
        answer.add("stateparam", states);
        JsonArray months = new JsonArray();
        for (String d : byDay(orders(r)).keySet()) {
            String m = d.substring(0, 7);
            boolean seen = false;
            for (JsonElement e : months) seen |= s(e.getAsJsonObject(), "key").equals(m);
            if (!seen) {
                JsonObject month = new JsonObject();
                month.addProperty("key", m);
                months.add(month);
            }
        }
        answer.add("monthparam", months);
        answer.addProperty("timespan", "31");
        answer.addProperty("tip", "");
        return answer;
    }

    private static JsonObject sumOrderQuery(Req r) {
        List<JsonObject> list = ledger(r);
        JsonObject b = new JsonObject();
        b.addProperty("totalordercount", String.valueOf(list.size()));
        b.addProperty("totalorderamount", total(list));
        b.addProperty("totalreceivedamount", total(only(list, "state", "1")));
        JsonArray rows = new JsonArray();
        String shopids = r.str("shopids");
        boolean oneShop = !shopids.isEmpty() && !shopids.contains(",") && !"-1".equals(shopids);
        if (!oneShop) {
            // type 1: one row a shop
            Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonObject o : list) byShop.computeIfAbsent(s(o, "shopid"), k -> new ArrayList<>()).add(o);
            for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
                rows.add(queryRow(e.getKey(), s(e.getValue().get(0), "shopname"), e.getValue(), "1"));
            }
        } else {
            // type 2: the shop's own total first, then one row a cashier
            JsonObject shop = shop(r, shopids);
            rows.add(queryRow(shopids, shop == null ? "" : s(shop, "shopname"), list, "2"));
            Map<String, List<JsonObject>> byCashier = new LinkedHashMap<>();
            for (JsonObject o : list) byCashier.computeIfAbsent(s(o, "casherid"), k -> new ArrayList<>()).add(o);
            for (Map.Entry<String, List<JsonObject>> e : byCashier.entrySet()) {
                rows.add(queryRow(e.getKey(), cashierName(r, e.getKey()), e.getValue(), "2"));
            }
        }
        b.add("orderdata", rows);
        return ok("business", b);
    }

    private static JsonObject queryRow(String id, String name, List<JsonObject> list, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", name);
        row.addProperty("ordercount", String.valueOf(list.size()));
        row.addProperty("orderamount", total(list));
        row.addProperty("receivedamount", total(only(list, "state", "1")));
        row.addProperty("type", type);
        return row;
    }

    private static JsonObject orderDesc(Req r, JsonObject o) {
        JsonObject b = new JsonObject();
        b.addProperty("orderid", s(o, "orderid"));
        b.addProperty("consumeamount", money(s(o, "amount")));
        b.addProperty("realamount", money(s(o, "amount")));
        b.addProperty("berefund", "1".equals(s(o, "state")) && "|1".contains(s(o, "preauthstatus")) ? "1" : "0");
        b.addProperty("shopname", s(o, "shopname"));
        b.addProperty("personname", cashierName(r, s(o, "casherid")));
        b.addProperty("servicetypedesc", "1".equals(serviceType(o)) ? "会员卡消费" : "二维码收款");
        b.addProperty("paystatus", s(o, "state"));
        b.addProperty("paystatusdesc", stateName(o));
        b.addProperty("remark", s(o, "remark"));
        // taken on the POS terminal (a card sale, a pre-authorisation): the terminal's channel
        b.addProperty("postype", "5".equals(s(o, "payway")) || !s(o, "freeze").isEmpty() ? "9902" : "0");
        b.addProperty("freeze", s(o, "freeze"));
        b.addProperty("roomnum", s(o, "roomnum"));
        b.addProperty("preauthstatus", s(o, "preauthstatus"));
        JsonArray pays = new JsonArray();
        JsonObject pay = new JsonObject();
        pay.addProperty("paytype", s(o, "payway"));
        pay.addProperty("paytypedesc", payName(o));
        pay.addProperty("payamount", money(s(o, "amount")));
        pay.addProperty("paytime", s(o, "createtime"));
        pay.addProperty("payment", s(o, "payway"));
        BigDecimal amount = new BigDecimal(money(s(o, "amount")));
        BigDecimal charge = amount.multiply(new BigDecimal("0.0038")).setScale(2, BigDecimal.ROUND_HALF_UP);
        pay.addProperty("rate", "0.38%");
        pay.addProperty("charge", charge.toPlainString());
        pay.addProperty("settleamount", amount.subtract(charge).toPlainString());
        pays.add(pay);
        b.add("paylist", pays);
        b.add("rechargegift", new JsonArray());
        b.add("consumediscount", new JsonArray());
        JsonObject refund = r.db.find("refunds", "orderid", s(o, "orderid"));
        if (refund != null) {
            JsonObject ri = new JsonObject();
            ri.addProperty("account", s(refund, "refundaccount"));
            ri.addProperty("amount", money(s(refund, "amount")));
            ri.addProperty("rtime", s(refund, "refundtime"));
            ri.addProperty("refundpeople", s(refund, "refundaccount"));
            ri.addProperty("deviceremark", "");
            b.add("refund", ri);
        }
        return b;
    }

    private static JsonObject orderDetail(Req r, JsonObject o) {
        JsonObject b = new JsonObject();
        b.addProperty("orderid", s(o, "orderid"));
        b.addProperty("consumeamount", money(s(o, "amount")));
        b.addProperty("realamount", money(s(o, "amount")));
        b.addProperty("payamount", money(s(o, "amount")));
        b.addProperty("norebatemoney", s(o, "norebatemoney"));
        b.addProperty("createtime", s(o, "createtime"));
        b.addProperty("paytime", "0".equals(s(o, "state")) ? "" : s(o, "createtime"));
        b.addProperty("storename", s(o, "shopname"));
        b.addProperty("orderstatus", s(o, "state"));
        b.addProperty("orderstatusdesc", stateName(o));
        b.addProperty("paystatus", "0".equals(s(o, "state")) ? "0" : "1");
        b.addProperty("paystatusdesc", stateName(o));
        b.addProperty("paytype", s(o, "payway"));
        b.addProperty("payName", payName(o));
        b.addProperty("ordercastdesc", payName(o));
        b.addProperty("operatorName", cashierName(r, s(o, "casherid")));
        b.addProperty("personname", cashierName(r, s(o, "casherid")));
        b.addProperty("remark", s(o, "remark"));
        b.addProperty("qrurl", payUrl(r, o));
        b.addProperty("secret", s(o, "secret"));
        b.addProperty("timeout", "300");
        b.addProperty("refunddesc", "2".equals(s(o, "state")) ? "已退款" : "");
        b.addProperty("freeze", s(o, "freeze"));
        b.addProperty("roomnum", s(o, "roomnum"));
        b.addProperty("preauthstatus", s(o, "preauthstatus"));
        JsonObject refund = r.db.find("refunds", "orderid", s(o, "orderid"));
        if (refund != null) {
            b.addProperty("refundtime", s(refund, "refundtime"));
            b.addProperty("refunduser", s(refund, "refundaccount"));
        }
        return b;
    }

    private static JsonObject orderData(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderid", s(o, "orderid"));
        d.addProperty("consumeamount", money(s(o, "amount")));
        d.addProperty("remark", s(o, "remark"));
        d.addProperty("paystatus", s(o, "state"));
        d.addProperty("paystatusdesc", stateName(o));
        d.addProperty("mobile", s(o, "mobile"));
        d.addProperty("secret", s(o, "secret"));
        d.addProperty("ischeck", s(o, "ischeck").isEmpty() ? "0" : s(o, "ischeck"));
        d.addProperty("ischeckdesc", "1".equals(s(o, "ischeck")) ? "已核销" : "未核销");
        d.addProperty("createtime", s(o, "createtime"));
        return d;
    }

    private static JsonObject ledgerItem(JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("orderid", s(o, "orderid"));
        d.addProperty("confirmcode", "");
        d.addProperty("orderamount", money(s(o, "amount")));
        d.addProperty("receivedamount", "1".equals(s(o, "state")) ? money(s(o, "amount")) : "0.00");
        d.addProperty("ischeck", s(o, "ischeck").isEmpty() ? "0" : s(o, "ischeck"));
        d.addProperty("ischeckdesc", "1".equals(s(o, "ischeck")) ? "已核销" : "");
        d.addProperty("isusedrate", "0");
        d.addProperty("paytype", payName(o));
        d.addProperty("colltype", payName(o));
        d.addProperty("opttime", s(o, "createtime"));
        d.addProperty("orderstatus", ledgerState(o));
        d.addProperty("orderstatusdesc", stateName(o));
        d.addProperty("ordercastdesc", payName(o));
        return d;
    }

    private static JsonObject sums(List<JsonObject> list) {
        JsonObject d = new JsonObject();
        d.addProperty("ordercount", String.valueOf(list.size()));
        d.addProperty("orderamount", total(list));
        d.addProperty("receivedamount", total(only(list, "state", "1")));
        return d;
    }

    // ================= small values =================

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = Reply.ok();
        o.add(key, value);
        return o;
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject label(String label, String value, String isdefault) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        o.addProperty("isdefault", isdefault);
        return o;
    }

    private static JsonObject option(String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        o.addProperty("value", value);
        o.addProperty("isdefault", 0);
        return o;
    }

    private static JsonArray options(String... labelValues) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < labelValues.length; i += 2) {
            JsonObject o = option(labelValues[i], labelValues[i + 1]);
            if (i == 0) o.addProperty("isdefault", 1);
            a.add(o);
        }
        return a;
    }

    private static JsonObject group(String label, String name, int sortIndex, JsonArray datalist) {
        JsonObject g = new JsonObject();
        g.addProperty("label", label);
        g.addProperty("name", name);
        g.addProperty("beradio", 0);
        g.addProperty("sortIndex", sortIndex);
        g.add("datalist", datalist);
        return g;
    }

    private static JsonObject pair(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private static JsonObject datePair(String desc, String from, String to) {
        JsonObject o = new JsonObject();
        o.addProperty("desc", desc);
        o.addProperty("mindate", from + " 00:00:00");
        o.addProperty("maxdate", to + " 23:59:59");
        return o;
    }

    private static String serviceType(JsonObject o) {
        return "3".equals(s(o, "payway")) ? "1" : "0";
    }

    private static String payName(JsonObject o) {
        String w = s(o, "payway");
        return w.matches("[1-5]") ? PAYNAMES[Integer.parseInt(w)] : s(o, "payname");
    }

    private static String stateName(JsonObject o) {
        switch (s(o, "state")) {
            case "0":
                return "待支付";
            case "2":
                return "已退款";
            default:
                return "支付成功";
        }
    }

    /** The next page number, or "" when this page is the last. */
    private static String next(int size, int page) {
        return size > page * PAGE ? String.valueOf(page + 1) : "";
    }

    private static boolean isMoney(String v) {
        return v != null && v.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(v).signum() > 0;
    }

    private static String money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    private static String total(List<JsonObject> list) {
        return totalOf(list, "amount");
    }

    private static String totalOf(List<JsonObject> list, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : list) sum = sum.add(new BigDecimal(money(s(o, field))));
        return sum.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String day(JsonObject o) {
        String t = s(o, "createtime");
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    private static String dayName(String day) {
        Calendar c = Calendar.getInstance();
        if (day.equals(dayOf(c.getTimeInMillis()))) return "今天";
        c.add(Calendar.DATE, -1);
        if (day.equals(dayOf(c.getTimeInMillis()))) return "昨天";
        return day;
    }

    /** Orders grouped by day, newest day first. */
    private static Map<String, List<JsonObject>> byDay(List<JsonObject> list) {
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        for (JsonObject o : list) days.computeIfAbsent(day(o), k -> new ArrayList<>()).add(o);
        return days;
    }

    /** Milliseconds, or a time "yyyy-MM-dd[ HH:mm[:ss]]"; the fallback when empty or unreadable. */
    private static long time(String v, long fallback) {
        v = v.trim();
        if (v.isEmpty()) return fallback;
        if (v.matches("\\d{9,}")) return Long.parseLong(v);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(v).getTime();
            } catch (ParseException ignored) {
            }
        }
        return fallback;
    }
}
