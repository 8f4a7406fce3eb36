package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: the marketing commands.
 *
 * Coupons (代金券): table coupons holds each activity as the app saves it (DjqInfo fields, with its
 * activityshops), plus closed/closetype once closed; its state is worked out from its dates: 2 not
 * started, 3 under way, 4 ended (or closed). Table couponrecords holds each coupon handed out
 * (couponid, activityid, shopid, status 0 unused, 1 used, 2 void; gettime; orderid and usedtime once
 * used); the figures of the lists and the detail are counted from them and from the orders they
 * were used on. Alipay ISV grant: table isvgrants (supplierid, state 0 not granted, 1 granted in
 * Alipay awaiting the merchant's identity check, 2 granted), table kbshops (the Koubei shops), table
 * isvshops (per shop: the linked kbshopid, the Koubei scan jump state and its table card's qrcode). Member marketing: table
 * memberoptions. Vouchers checked by code (older RequestParams requests, answered with errorCode and
 * comment): table vouchers (code, activity, amount, surplus uses, mobile, dates, storeid) and
 * voucheruses.
 */
final class MarketingCommands {
    private static final String DAY = "yyyy-MM-dd";
    private static final int PAGE = 10;

    private MarketingCommands() {
    }

    static void register(Map<String, Handler> h) {
        java.util.Set<String> others = new java.util.HashSet<>(h.keySet());
        // ---- coupons ----
        h.put("getcouponlist", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            List<JsonObject> list = coupons(r);
            list.sort(Comparator.comparing((JsonObject c) -> Integer.parseInt(s(c, "activityid"))).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject c : list) {
                String state = state(c);
                if (!r.str("state").isEmpty() && !"1".equals(r.str("state")) && !r.str("state").equals(state)) continue;
                List<JsonObject> records = records(r, s(c, "activityid"), "");
                List<JsonObject> orders = usedOrders(r, records);
                JsonObject item = new JsonObject();
                item.addProperty("activityid", s(c, "activityid"));
                item.addProperty("title", s(c, "title"));
                item.addProperty("createtype", "1");
                item.addProperty("state", state);
                item.addProperty("usecouponamt", money(sum(orders, "amount")));
                item.addProperty("useordernum", String.valueOf(orders.size()));
                item.addProperty("usenum", String.valueOf(count(records, "1")));
                item.addProperty("getnum", String.valueOf(records.size()));
                item.addProperty("starttime", s(c, "starttime"));
                item.addProperty("endtime", s(c, "endtime"));
                out.add(item);
            }
            JsonObject answer = Reply.ok();
            answer.add("activitylist", out);
            return answer;
        });
        h.put("getcoupondetail", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            JsonObject detail = c.deepCopy();
            detail.remove("closed");
            detail.remove("closetype");
            detail.addProperty("activitytip", tip(r, c));
            return ok("business", detail);
        });
        h.put("closecoupon", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            if ("4".equals(state(c))) return Reply.fail("活动已结束");
            String closetype = r.str("closetype");
            if (!"1".equals(closetype) && !"2".equals(closetype)) return Reply.fail("请选择结束方式");
            c.addProperty("closed", "1");
            c.addProperty("closetype", closetype);
            if ("2".equals(closetype)) {
                // 已领未用的券同时作废
                for (JsonObject record : records(r, s(c, "activityid"), "")) {
                    if ("0".equals(s(record, "status"))) record.addProperty("status", "2");
                }
            }
            return Reply.ok();
        });
        h.put("getactivesuppliertotal", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            List<JsonObject> records = records(r, s(c, "activityid"), "");
            List<JsonObject> orders = usedOrders(r, records);
            double favourable = count(records, "1") * num(s(c, "facevalue"));
            double consume = sum(orders, "amount");
            JsonObject supplier = r.db.find("supplier", "supplierid", s(r.session, "supplierid"));
            JsonObject b = new JsonObject();
            b.addProperty("state", state(c));
            b.addProperty("activitytip", tip(r, c));
            b.addProperty("suppliername", s(supplier, "suppliername"));
            b.addProperty("facevalue", s(c, "facevalue"));
            b.addProperty("usecouponamt", money(consume));
            b.addProperty("usereceiptsamt", money(consume - favourable));
            b.addProperty("usefavourableamt", money(favourable));
            b.addProperty("doleuse", String.valueOf(count(records, "1")));
            b.addProperty("used", String.valueOf(records.size()));
            b.addProperty("remainderuse", String.valueOf(Math.max(0, total(c) - records.size())));
            return ok("business", b);
        });
        h.put("getactiveshoptotal", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            JsonArray shops = new JsonArray();
            for (JsonElement e : shops(c)) {
                JsonObject shop = e.getAsJsonObject();
                List<JsonObject> records = records(r, s(c, "activityid"), s(shop, "shopid"));
                List<JsonObject> orders = usedOrders(r, records);
                JsonObject item = new JsonObject();
                item.addProperty("shopid", s(shop, "shopid"));
                item.addProperty("shopname", s(shop, "shopname"));
                item.addProperty("getnum", String.valueOf(records.size()));
                item.addProperty("usenum", String.valueOf(count(records, "1")));
                item.addProperty("useordernum", String.valueOf(orders.size()));
                item.addProperty("usecouponamt", money(sum(orders, "amount")));
                shops.add(item);
            }
            return ok("business", shops);
        });
        h.put("couponrecordsel", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            JsonArray shops = new JsonArray();
            shops.add(shop("-1", "全部门店"));
            for (JsonElement e : shops(c)) shops.add(e);
            JsonArray status = new JsonArray();
            String[][] states = {{"-1", "全部状态"}, {"0", "未使用"}, {"1", "已使用"}, {"2", "已失效"}};
            for (String[] st : states) {
                JsonObject o = new JsonObject();
                o.addProperty("key", st[0]);
                o.addProperty("desc", st[1]);
                status.add(o);
            }
            JsonObject b = new JsonObject();
            b.add("activityshops", shops);
            b.add("status", status);
            return ok("business", b);
        });
        h.put("getcouponrecord", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : records(r, s(c, "activityid"), r.str("shopid"))) {
                String st = r.str("status");
                if (st.isEmpty() || "-1".equals(st) || st.equals(s(record, "status"))) records.add(record);
            }
            records.sort(Comparator.comparing((JsonObject o) -> s(o, "gettime")).reversed());
            int p = Math.max(1, r.num("p", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.db.page(records, p, PAGE)) {
                JsonObject record = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("couponid", s(record, "couponid"));
                item.addProperty("status", s(record, "status"));
                item.addProperty("statusdesc", "1".equals(s(record, "status")) ? "已使用"
                        : "0".equals(s(record, "status")) ? "未使用" : "已失效");
                item.addProperty("usedtime", "1".equals(s(record, "status")) ? s(record, "usedtime") : s(record, "gettime"));
                item.addProperty("amounttitle", s(c, "facevalue") + "元代金券 " + shopName(c, s(record, "shopid")));
                list.add(item);
            }
            JsonObject answer = Reply.ok();
            answer.addProperty("p", records.size() > p * PAGE ? String.valueOf(p + 1) : "");
            answer.add("activitylist", list);
            return answer;
        });
        h.put("getactiveuseorder", r -> {
            JsonObject c = coupon(r);
            if (c == null) return Reply.fail("活动不存在");
            List<JsonObject> orders = usedOrders(r, records(r, s(c, "activityid"), r.str("shopid")));
            orders.sort(Comparator.comparing((JsonObject o) -> s(o, "createtime")).reversed());
            int p = Math.max(1, r.num("p", 1));
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonElement e : r.db.page(orders, p, PAGE)) {
                JsonObject o = e.getAsJsonObject();
                String date = s(o, "createtime").substring(0, 10);
                JsonObject day = days.get(date);
                if (day == null) {
                    day = new JsonObject();
                    day.addProperty("date", date);
                    day.addProperty("datedesc", date);
                    day.add("data", new JsonArray());
                    days.put(date, day);
                }
                double favourable = num(s(c, "facevalue")) * usedOn(r, s(c, "activityid"), s(o, "orderid"));
                JsonObject d = new JsonObject();
                d.addProperty("orderid", s(o, "orderid"));
                d.addProperty("orderamount", money(num(s(o, "amount"))));
                d.addProperty("favourableamt", money(favourable));
                d.addProperty("receivedamount", money(num(s(o, "amount")) - favourable));
                d.addProperty("paytype", s(o, "payway"));
                d.addProperty("opttime", s(o, "createtime"));
                d.addProperty("orderstatus", s(o, "state"));
                d.addProperty("orderstatusdesc", s(o, "statename"));
                d.addProperty("ischeck", s(o, "ischeck").isEmpty() ? "0" : s(o, "ischeck"));
                d.addProperty("ischeckdesc", "1".equals(s(o, "ischeck")) ? "已核销" : "未核销");
                day.getAsJsonArray("data").add(d);
            }
            JsonArray totals = new JsonArray();
            for (JsonObject day : days.values()) {
                double amount = 0, received = 0;
                for (JsonElement e : day.getAsJsonArray("data")) {
                    amount += num(s(e.getAsJsonObject(), "orderamount"));
                    received += num(s(e.getAsJsonObject(), "receivedamount"));
                }
                day.addProperty("ordercount", String.valueOf(day.getAsJsonArray("data").size()));
                day.addProperty("orderamount", money(amount));
                day.addProperty("receivedamount", money(received));
                totals.add(day);
            }
            double amount = sum(orders, "amount");
            double favourable = count(records(r, s(c, "activityid"), r.str("shopid")), "1") * num(s(c, "facevalue"));
            JsonObject b = new JsonObject();
            b.addProperty("ordercount", String.valueOf(orders.size()));
            b.addProperty("orderamount", money(amount));
            b.addProperty("receivedamount", money(amount - favourable));
            b.addProperty("p", orders.size() > p * PAGE ? String.valueOf(p + 1) : "");
            b.add("totaldaydata", totals);
            return ok("business", b);
        });
        h.put("getcouponshoplist", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            String start = r.str("starttime");
            String end = r.str("endtime");
            if (start.isEmpty() || end.isEmpty()) return Reply.fail("请选择活动时间");
            JsonArray data = new JsonArray();
            for (JsonObject shop : r.db.where("shops", "supplierid", s(r.session, "supplierid"))) {
                if (!"1".equals(s(shop, "state"))) continue;
                if (!r.str("shopname").isEmpty() && !s(shop, "shopname").contains(r.str("shopname"))) continue;
                JsonObject item = shop(s(shop, "shopid"), s(shop, "shopname"));
                item.addProperty("issel", busy(r, s(shop, "shopid"), start, end, "") ? "1" : "0");
                data.add(item);
            }
            JsonObject b = new JsonObject();
            b.addProperty("remark", "同一时段已参加其他代金券活动的门店不能选择");
            b.add("data", data);
            return ok("business", b);
        });
        h.put("savecoupon", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            JsonElement e = r.body.get("business");
            if (e == null || !e.isJsonObject()) return Reply.fail("活动信息不完整");
            JsonObject info = e.getAsJsonObject();
            for (String field : new String[]{"title", "facevalue", "starttime", "endtime", "sendcouponstype", "usemoney"}) {
                if (s(info, field).isEmpty()) return Reply.fail("活动信息不完整");
            }
            if (s(info, "starttime").compareTo(s(info, "endtime")) > 0) return Reply.fail("发券结束日不能早于发券开始日");
            if (s(info, "endtime").compareTo(today()) < 0) return Reply.fail("发券结束日不能早于今天");
            JsonArray shops = shops(info);
            if (shops.size() == 0) return Reply.fail("请选择活动门店");
            if (total(info) <= 0) return Reply.fail("请填写发券数量");
            for (JsonElement shop : shops) {
                String shopid = s(shop.getAsJsonObject(), "shopid");
                if (busy(r, shopid, s(info, "starttime"), s(info, "endtime"), s(info, "activityid"))) {
                    return Reply.fail(s(shop.getAsJsonObject(), "shopname") + "在同一时段已有代金券活动");
                }
            }
            JsonObject c = s(info, "activityid").isEmpty() ? null : coupon(r, s(info, "activityid"));
            if (c == null) {
                c = new JsonObject();
                c.addProperty("activityid", nextActivityId(r));
                r.db.table("coupons").add(c);
            }
            for (Map.Entry<String, JsonElement> field : info.entrySet()) {
                if (!"activityid".equals(field.getKey()) && !"activitytip".equals(field.getKey())) {
                    c.add(field.getKey(), field.getValue());
                }
            }
            c.addProperty("supplierid", s(r.session, "supplierid"));
            JsonObject answer = Reply.ok();
            answer.addProperty("activityid", s(c, "activityid"));
            return answer;
        });
        h.put("updateactivityinfo", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            JsonElement e = r.body.get("business");
            if (e == null || !e.isJsonObject() || s(e.getAsJsonObject(), "title").isEmpty()) return Reply.fail("活动信息不完整");
            JsonObject campaign = e.getAsJsonObject().deepCopy();
            campaign.addProperty("supplierid", s(r.session, "supplierid"));
            JsonObject old = campaign.has("id") ? r.db.find("campaigns", "id", s(campaign, "id")) : null;
            if (old != null) {
                r.db.table("campaigns").remove(old);
            } else {
                campaign.addProperty("id", r.db.nextId("campaigns"));
            }
            r.db.table("campaigns").add(campaign);
            return Reply.ok();
        });

        // ---- Alipay ISV grant and Koubei scan jump ----
        h.put("getgrantstate", r -> {
            JsonObject grant = grant(r);
            if (grant == null) return Reply.fail("登录已失效，请重新登录");
            String state = s(grant, "state");
            JsonObject answer = Reply.ok();
            answer.addProperty("state", state);
            answer.addProperty("tip", "0".equals(state) ? "开启后，顾客可在支付宝口碑中找到您的门店并使用代金券"
                    : "1".equals(state) ? "您已在支付宝完成授权，请验证身份后完成开通"
                    : "已开通支付宝ISV授权，点击门店可关联口碑门店");
            JsonObject b = new JsonObject();
            b.addProperty("openisvurl", s(grant, "openisvurl"));
            b.addProperty("explainurl", s(grant, "explainurl"));
            JsonArray shshops = new JsonArray();
            for (JsonObject shop : r.db.where("shops", "supplierid", s(r.session, "supplierid"))) {
                JsonObject item = shop(s(shop, "shopid"), s(shop, "shopname"));
                item.addProperty("kbshopid", s(isvShop(r, s(shop, "shopid")), "kbshopid"));
                shshops.add(item);
            }
            JsonArray kbshops = new JsonArray();
            for (JsonObject kb : r.db.where("kbshops", "supplierid", s(r.session, "supplierid"))) {
                kbshops.add(shop(s(kb, "shopid"), s(kb, "shopname")));
            }
            b.add("shshops", shshops);
            b.add("kbshops", kbshops);
            answer.add("business", b);
            return answer;
        });
        h.put("grantcancel", r -> grantMove(r, "1", "0", "当前不在待验证状态"));
        h.put("grantclose", r -> {
            JsonObject answer = grantMove(r, "2", "0", "尚未开通授权");
            if ("0".equals(s(answer, "ret"))) {
                for (JsonObject shop : r.db.where("isvshops", "supplierid", s(r.session, "supplierid"))) {
                    shop.addProperty("kbshopid", "");
                }
            }
            return answer;
        });
        h.putIfAbsent("grantconfirm", r -> grantMove(r, "1", "2", "当前不在待验证状态"));
        h.put("grantunion", r -> {
            JsonObject grant = grant(r);
            if (grant == null) return Reply.fail("登录已失效，请重新登录");
            if (!"2".equals(s(grant, "state"))) return Reply.fail("尚未开通授权");
            JsonObject kb = null;
            for (JsonObject k : r.db.where("kbshops", "supplierid", s(r.session, "supplierid"))) {
                if (s(k, "shopid").equals(r.str("kbshopid"))) kb = k;
            }
            JsonObject shop = isvShop(r, r.str("shshopid"));
            if (kb == null || shop == null) return Reply.fail("门店不存在");
            shop.addProperty("kbshopid", s(kb, "shopid"));
            return Reply.ok();
        });
        h.put("getisvscanshoplist", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            JsonArray data = new JsonArray();
            for (JsonObject shop : r.db.where("shops", "supplierid", s(r.session, "supplierid"))) {
                JsonObject item = shop(s(shop, "shopid"), s(shop, "shopname"));
                String state = s(isvShop(r, s(shop, "shopid")), "scanstate");
                item.addProperty("state", state.isEmpty() ? "0" : state);
                data.add(item);
            }
            JsonObject b = new JsonObject();
            b.addProperty("time", "30");
            b.addProperty("txtcontent", "开通后，顾客用支付宝扫门店收款码时将跳转到口碑门店页");
            b.add("data", data);
            return ok("business", b);
        });
        h.put("isvscancancel", r -> {
            JsonObject shop = r.session == null ? null : isvShop(r, r.str("shopid"));
            if (shop == null) return Reply.fail("门店不存在");
            if (!"1".equals(s(shop, "scanstate"))) return Reply.fail("该门店未开通口碑支付跳转");
            shop.addProperty("scanstate", "0");
            return Reply.ok();
        });
        // 扫描口碑台卡 (QrCodeActivity type 2, from the Koubei page): the card's code is linked to the shop
        // and the shop's scan jump turned on
        h.put("isvscanbing", r -> {
            JsonObject shop = r.session == null ? null : isvShop(r, r.str("shopid"));
            if (shop == null) return Reply.fail("门店不存在");
            String card = r.str("qrcode");
            if (card.isEmpty()) return Reply.fail("二维码无效");
            for (JsonObject other : r.db.where("isvshops", "qrcode", card)) {
                if (!s(other, "shopid").equals(s(shop, "shopid"))) return Reply.fail("该台卡已绑定其他门店");
            }
            shop.addProperty("qrcode", card);
            shop.addProperty("scanstate", "1");
            return Reply.ok();
        });

        // ---- member marketing ----
        h.put("userhome", r -> {
            if (r.session == null) return Reply.fail("登录已失效，请重新登录");
            JsonArray list = new JsonArray();
            for (JsonObject o : r.db.all("memberoptions")) {
                JsonObject item = new JsonObject();
                item.addProperty("icon", s(o, "icon"));
                item.addProperty("title", s(o, "title"));
                item.addProperty("url", s(o, "url"));
                list.add(item);
            }
            return ok("business", list);
        });

        // ---- vouchers checked by code (errorCode 1: success; else comment) ----
        h.put("checkcode", r -> {
            JsonObject v = voucher(r);
            if (v == null) return voucherFail("券码不存在");
            if (today().compareTo(s(v, "starttime")) < 0) return voucherFail("活动尚未开始");
            if (today().compareTo(s(v, "endtime")) > 0) return voucherFail("券码已过期");
            if (Integer.parseInt(s(v, "surplus")) <= 0) return voucherFail("券码已使用");
            String requestNumber = "RQ" + System.currentTimeMillis();
            v.addProperty("requestnumber", requestNumber);
            JsonObject answer = new JsonObject();
            answer.addProperty("errorCode", 1);
            answer.addProperty("activityName", s(v, "activityname"));
            answer.addProperty("activityId", Integer.parseInt(s(v, "activityid")));
            answer.addProperty("amount", Integer.parseInt(s(v, "amount")));
            answer.addProperty("surplus", Integer.parseInt(s(v, "surplus")));
            answer.addProperty("mobile", s(v, "mobile"));
            answer.addProperty("startTime", s(v, "starttime"));
            answer.addProperty("endTime", s(v, "endtime"));
            answer.addProperty("requestNumber", requestNumber);
            return answer;
        });
        h.put("confirmcode", r -> {
            JsonObject v = voucher(r);
            if (v == null) return voucherFail("券码不存在");
            if (!s(v, "activityid").equals(r.str("activityid"))) return voucherFail("券码与活动不符");
            if (!r.str("requestnumber").isEmpty() && !r.str("requestnumber").equals(s(v, "requestnumber"))) {
                return voucherFail("请重新验证券码");
            }
            int use = r.num("useamount", 0);
            int surplus = Integer.parseInt(s(v, "surplus"));
            if (use <= 0) return voucherFail("使用次数不正确");
            if (use > surplus) return voucherFail("剩余次数不足");
            v.addProperty("surplus", String.valueOf(surplus - use));
            String checkTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            JsonObject used = new JsonObject();
            used.addProperty("id", r.db.nextId("voucheruses"));
            used.addProperty("code", s(v, "code"));
            used.addProperty("useamount", String.valueOf(use));
            used.addProperty("checktime", checkTime);
            used.addProperty("feeserialnumber", "FS" + System.currentTimeMillis());
            r.db.table("voucheruses").add(used);
            JsonObject answer = new JsonObject();
            answer.addProperty("errorCode", 1);
            answer.addProperty("checkTime", checkTime);
            answer.addProperty("feeSerialNumber", s(used, "feeserialnumber"));
            answer.addProperty("requestNumber", r.str("requestnumber"));
            return answer;
        });

        // each of these commands first moves the seed's coupon and voucher dates to today's calendar
        for (String cmd : new ArrayList<>(h.keySet())) {
            if (others.contains(cmd)) continue;
            Handler inner = h.get(cmd);
            h.put(cmd, r -> {
                toToday(r.db);
                return inner.handle(r);
            });
        }
    }

    /** The day the seed's coupon and voucher dates were written for: they move along by the days since. */
    private static final String SEED_DAY = "2026-12-17";
    private static JsonArray moved;

    /** Once per load of the seed: shifts the dates of the coupons and vouchers by the days from SEED_DAY to today. */
    static synchronized void toToday(Db db) {
        JsonArray coupons = db.table("coupons");
        if (coupons == moved) return;
        moved = coupons;
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(SEED_DAY), java.time.LocalDate.now());
        for (String table : new String[]{"coupons", "vouchers"}) {
            for (JsonObject o : db.all(table)) {
                for (String field : new String[]{"starttime", "endtime", "forcestarttime", "expiresendtime"}) {
                    if (s(o, field).matches("\\d{4}-\\d{2}-\\d{2}")) {
                        o.addProperty(field, java.time.LocalDate.parse(s(o, field)).plusDays(days).toString());
                    }
                }
            }
        }
    }

    // ---- helpers ----

    private static String s(JsonObject o, String key) {
        return o == null ? "" : StandInServer.str(o, key);
    }

    private static double num(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String today() {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date());
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = Reply.ok();
        answer.add(key, value);
        return answer;
    }

    private static JsonObject shop(String shopid, String shopname) {
        JsonObject o = new JsonObject();
        o.addProperty("shopid", shopid);
        o.addProperty("shopname", shopname);
        return o;
    }

    private static List<JsonObject> coupons(Req r) {
        return r.session == null ? new ArrayList<JsonObject>() : r.db.where("coupons", "supplierid", s(r.session, "supplierid"));
    }

    private static JsonObject coupon(Req r, String activityid) {
        for (JsonObject c : coupons(r)) {
            if (s(c, "activityid").equals(activityid)) return c;
        }
        return null;
    }

    private static JsonObject coupon(Req r) {
        return coupon(r, r.str("activityid"));
    }

    private static String nextActivityId(Req r) {
        int max = 0;
        for (JsonObject c : r.db.all("coupons")) max = Math.max(max, Integer.parseInt(s(c, "activityid")));
        return String.valueOf(max + 1);
    }

    /** 2 not started, 3 under way, 4 ended or closed. */
    private static String state(JsonObject c) {
        if ("1".equals(s(c, "closed")) || today().compareTo(s(c, "endtime")) > 0) return "4";
        return today().compareTo(s(c, "starttime")) < 0 ? "2" : "3";
    }

    private static JsonArray shops(JsonObject c) {
        JsonElement e = c.get("activityshops");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String shopName(JsonObject c, String shopid) {
        for (JsonElement e : shops(c)) {
            if (s(e.getAsJsonObject(), "shopid").equals(shopid)) return s(e.getAsJsonObject(), "shopname");
        }
        return "";
    }

    /** The number of coupons the activity hands out: num in all, or shopnum per shop. */
    private static int total(JsonObject c) {
        return "0".equals(s(c, "sendcouponstype")) ? (int) num(s(c, "num")) : (int) num(s(c, "shopnum")) * shops(c).size();
    }

    private static String tip(Req r, JsonObject c) {
        String state = state(c);
        int got = records(r, s(c, "activityid"), "").size();
        if ("2".equals(state)) return "活动未开始，" + s(c, "starttime") + "开始发券";
        if ("3".equals(state)) return "活动进行中，已领" + got + "张，剩余" + Math.max(0, total(c) - got) + "张";
        return "1".equals(s(c, "closed")) ? "活动已手动结束" : "活动已结束";
    }

    /** The coupons handed out by an activity, of one shop when shopid is set (and not -1). */
    private static List<JsonObject> records(Req r, String activityid, String shopid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : r.db.where("couponrecords", "activityid", activityid)) {
            if (shopid.isEmpty() || "-1".equals(shopid) || shopid.equals(s(record, "shopid"))) out.add(record);
        }
        return out;
    }

    private static int count(List<JsonObject> records, String status) {
        int n = 0;
        for (JsonObject record : records) if (status.equals(s(record, "status"))) n++;
        return n;
    }

    /** The paid orders the used coupons went on, each once. */
    private static List<JsonObject> usedOrders(Req r, List<JsonObject> records) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject record : records) {
            if (!"1".equals(s(record, "status"))) continue;
            JsonObject o = r.db.find("orders", "orderid", s(record, "orderid"));
            if (o != null && "1".equals(s(o, "state")) && !out.contains(o)) out.add(o);
        }
        return out;
    }

    private static int usedOn(Req r, String activityid, String orderid) {
        int n = 0;
        for (JsonObject record : r.db.where("couponrecords", "orderid", orderid)) {
            if (activityid.equals(s(record, "activityid")) && "1".equals(s(record, "status"))) n++;
        }
        return n;
    }

    private static double sum(List<JsonObject> orders, String field) {
        double total = 0;
        for (JsonObject o : orders) total += num(s(o, field));
        return total;
    }

    /** Whether the shop takes part in another live activity whose dates overlap start..end. */
    private static boolean busy(Req r, String shopid, String start, String end, String except) {
        for (JsonObject c : coupons(r)) {
            if (s(c, "activityid").equals(except) || "4".equals(state(c))) continue;
            if (s(c, "starttime").compareTo(end) > 0 || s(c, "endtime").compareTo(start) < 0) continue;
            for (JsonElement e : shops(c)) {
                if (shopid.equals(s(e.getAsJsonObject(), "shopid"))) return true;
            }
        }
        return false;
    }

    private static JsonObject grant(Req r) {
        if (r.session == null) return null;
        JsonObject grant = r.db.find("isvgrants", "supplierid", s(r.session, "supplierid"));
        if (grant == null) {
            grant = new JsonObject();
            grant.addProperty("supplierid", s(r.session, "supplierid"));
            grant.addProperty("state", "0");
            r.db.table("isvgrants").add(grant);
        }
        return grant;
    }

    private static JsonObject grantMove(Req r, String from, String to, String wrongState) {
        JsonObject grant = grant(r);
        if (grant == null) return Reply.fail("登录已失效，请重新登录");
        if (!from.equals(s(grant, "state"))) return Reply.fail(wrongState);
        grant.addProperty("state", to);
        return Reply.ok();
    }

    /** The ISV record of one of the supplier's shops (created on first use), or null when the shop is not theirs. */
    private static JsonObject isvShop(Req r, String shopid) {
        JsonObject shop = null;
        for (JsonObject candidate : r.db.where("shops", "supplierid", s(r.session, "supplierid"))) {
            if (s(candidate, "shopid").equals(shopid)) shop = candidate;
        }
        if (shop == null) return null;
        JsonObject isv = r.db.find("isvshops", "shopid", shopid);
        if (isv == null) {
            isv = new JsonObject();
            isv.addProperty("supplierid", s(r.session, "supplierid"));
            isv.addProperty("shopid", shopid);
            isv.addProperty("kbshopid", "");
            isv.addProperty("scanstate", "0");
            r.db.table("isvshops").add(isv);
        }
        return isv;
    }

    /** The voucher of the request's code, of the request's shop when one is sent. */
    private static JsonObject voucher(Req r) {
        JsonObject v = r.db.find("vouchers", "code", r.str("code").replace(" ", ""));
        if (v != null && !r.str("storeid").isEmpty() && !r.str("storeid").equals(s(v, "storeid"))) return null;
        return v;
    }

    private static JsonObject voucherFail(String comment) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", 0);
        answer.addProperty("comment", comment);
        return answer;
    }
}
