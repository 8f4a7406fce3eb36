package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the loans commands. The newer flow (loan products, node protocol, the record-info form,
 * borrowers, relationships, industries, credit shops, applications) and the earlier one (credit status,
 * credit shops, shop and personal info, mobile check, application submit, image upload).
 * Tables: loan_products, loan_nodes, loan_forms, loan_names, loan_relships, loan_orelships, loan_trades,
 * loan_creditshops, loan_shopinfo, loan_privateinfo (seeded); loan_apps, loan_creditapps (written); uploads go to images.
 */
final class LoansCommands {
    private static final int PAGE_SIZE = 10;

    private LoansCommands() {
    }

    static void register(Map<String, Handler> h) {
        // ---- loan products and the node flow ----
        h.put("mloanaccess", r -> withSupplier(r, s -> {
            JsonObject data = new JsonObject();
            data.addProperty("isloan", r.db.all("loan_products").isEmpty() ? "0" : "1");
            return business(data);
        }));
        h.put("gtloanl", r -> withSupplier(r, s -> {
            List<JsonObject> products = r.db.all("loan_products");
            int p = Math.max(1, r.num("p", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.db.page(products, p, PAGE_SIZE)) {
                list.add(pick(e.getAsJsonObject(), "loanid", "loanname", "loanicon", "limitrange", "loandate",
                        "monrate", "timelimit", "status"));
            }
            JsonObject b = new JsonObject();
            // The list page stops when p is empty; any other value means another page follows.
            b.addProperty("p", p * PAGE_SIZE < products.size() ? String.valueOf(p) : "");
            b.add("datalist", list);
            return reply(b);
        }));
        h.put("mloanstatusp", r -> withSupplier(r, s -> {
            JsonObject product = r.db.find("loan_products", "loanid", r.str("loanid"));
            if (product == null) {
                return Reply.fail("贷款产品不存在");
            }
            JsonObject app = app(r, s, r.str("loanid"));
            JsonObject data = new JsonObject();
            if (app != null) {
                data.addProperty("status", StandInServer.str(app, "status"));
                data.addProperty("url", StandInServer.str(app, "url"));
            } else if (!StandInServer.str(product, "entryurl").isEmpty()) {
                data.addProperty("status", "4");
                data.addProperty("url", StandInServer.str(product, "entryurl"));
            } else {
                data.addProperty("status", "0");
                data.addProperty("url", "");
            }
            return business(data);
        }));
        h.put("nodeprotocol", r -> withSupplier(r, s -> {
            JsonObject product = r.db.find("loan_products", "loanid", r.str("loanid"));
            if (product == null) {
                return Reply.fail("贷款产品不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("proto", StandInServer.str(product, "proto"));
            return business(data);
        }));
        h.put("nodeh5link", r -> withSupplier(r, s -> {
            for (JsonObject node : r.db.where("loan_nodes", "loanid", r.str("loanid"))) {
                if (StandInServer.str(node, "nodeid").equals(r.str("nodeid"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("url", StandInServer.str(node, "url"));
                    return business(data);
                }
            }
            return Reply.fail("节点不存在");
        }));
        h.put("substepdil", r -> withSupplier(r, s -> {
            JsonObject b = new JsonObject();
            for (String list : new String[]{"datalist", "shoplist", "cardlist"}) {
                JsonArray fields = new JsonArray();
                for (JsonObject f : r.db.where("loan_forms", "loanid", r.str("loanid"))) {
                    if (list.equals(StandInServer.str(f, "list"))) {
                        fields.add(pick(f, "dpid", "key", "hint", "isrequire", "value", "renderid", "groupid"));
                    }
                }
                b.add(list, fields);
            }
            return reply(b);
        }));
        h.put("mlnameinfol", r -> withSupplier(r, s -> {
            List<JsonObject> names = r.db.where("loan_names", "supplierid", s);
            int p = Math.max(1, r.num("p", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.db.page(names, p, PAGE_SIZE)) {
                list.add(pick(e.getAsJsonObject(), "name", "idnum", "idpos", "idneg", "idhold"));
            }
            JsonObject b = new JsonObject();
            b.add("datalist", list);
            JsonObject answer = reply(b);
            // p of 1 and more: the next page to ask for; "0": this was the last page.
            answer.addProperty("p", p * PAGE_SIZE < names.size() ? String.valueOf(p + 1) : "0");
            return answer;
        }));
        h.put("relshiplist", r -> withSupplier(r, s -> list(r.db.all("loan_relships"), "id", "name")));
        h.put("reloshiplist", r -> withSupplier(r, s -> list(r.db.all("loan_orelships"), "id", "name")));
        h.put("tradelist", r -> withSupplier(r, s -> list(r.db.where("loan_trades", "parentid", ""), "tradeid", "name")));
        h.put("tradesublist", r -> withSupplier(r, s -> {
            if (r.str("tradeid").isEmpty()) {
                return Reply.fail("请先选择行业");
            }
            return list(r.db.where("loan_trades", "parentid", r.str("tradeid")), "tradeid", "name");
        }));
        h.put("loaninfosubmit", r -> withSupplier(r, s -> {
            JsonObject product = r.db.find("loan_products", "loanid", r.str("loanid"));
            if (product == null) {
                return Reply.fail("贷款产品不存在");
            }
            JsonObject info;
            try {
                info = JsonParser.parseString(r.str("dataj")).getAsJsonObject();
            } catch (RuntimeException e) {
                return Reply.fail("申请资料格式错误");
            }
            // The form's required fields, checked again on the server side.
            for (JsonObject f : r.db.where("loan_forms", "loanid", r.str("loanid"))) {
                String field = fieldOf(StandInServer.str(f, "dpid"));
                if ("1".equals(StandInServer.str(f, "isrequire")) && field != null
                        && StandInServer.str(info, field).isEmpty()) {
                    return Reply.fail("请先填写" + StandInServer.str(f, "key") + "信息");
                }
            }
            if (StandInServer.str(info, "mname").isEmpty()) {
                return Reply.fail("请先选择姓名");
            }
            JsonObject app = app(r, s, r.str("loanid"));
            if (app == null) {
                app = new JsonObject();
                app.addProperty("id", r.db.nextId("loan_apps"));
                app.addProperty("supplierid", s);
                app.addProperty("loanid", r.str("loanid"));
                r.db.table("loan_apps").add(app);
            }
            app.add("data", info);
            // A product that is granted per shop asks next for the shop; any other goes to review.
            app.addProperty("status", "1".equals(StandInServer.str(product, "chooseshop")) ? "2" : "1");
            app.addProperty("url", "");
            return Reply.ok();
        }));
        h.put("mcreditshoplist", r -> withSupplier(r, s -> {
            List<JsonObject> shops = r.db.where("loan_creditshops", "supplierid", s);
            int p = Math.max(1, r.num("p", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.db.page(shops, p, PAGE_SIZE)) {
                list.add(pick(e.getAsJsonObject(), "shopid", "shopname", "receivername", "limit"));
            }
            JsonObject b = new JsonObject();
            b.addProperty("p", p * PAGE_SIZE < shops.size() ? String.valueOf(p) : "");
            b.add("datalist", list);
            return reply(b);
        }));
        h.put("mcreditshopsel", r -> withSupplier(r, s -> {
            JsonObject app = app(r, s, r.str("loanid"));
            if (app == null || !"2".equals(StandInServer.str(app, "status"))) {
                return Reply.fail("请先完善基本信息");
            }
            JsonObject shop = creditShop(r, s, r.str("mshopid"));
            if (shop == null) {
                return Reply.fail("请先选择门店");
            }
            if (!"1".equals(StandInServer.str(shop, "ifqualified"))) {
                return Reply.fail(StandInServer.str(shop, "reason").isEmpty() ? "该门店暂不符合授信条件"
                        : StandInServer.str(shop, "reason"));
            }
            JsonObject product = r.db.find("loan_products", "loanid", r.str("loanid"));
            app.addProperty("mshopid", r.str("mshopid"));
            app.addProperty("status", "3");
            String url = StandInServer.str(product, "signurl");
            app.addProperty("url", url);
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            return business(data);
        }));

        // ---- the earlier flow ----
        h.put("reqcreditstat", r -> withSupplier(r, s -> {
            JsonObject data = new JsonObject();
            // A supplier's own account chooses among its shops; a shop or cashier account applies for its shop.
            data.addProperty("ifselectshop", r.session != null
                    && StandInServer.str(r.session, "storeid").isEmpty() ? "1" : "0");
            return business(data);
        }));
        h.put("loanstatus", r -> withSupplier(r, s -> {
            JsonObject app = r.db.find("loan_creditapps", "supplierid", s);
            JsonObject data = new JsonObject();
            data.addProperty("loanstatus", app == null ? "0" : StandInServer.str(app, "loanstatus"));
            data.addProperty("url", app == null ? "" : StandInServer.str(app, "url"));
            return business(data);
        }));
        h.put("creditshoplist", r -> withSupplier(r, s -> {
            List<JsonObject> shops = r.db.where("loan_creditshops", "supplierid", s);
            int p = Math.max(1, r.num("p", 1));
            JsonArray list = new JsonArray();
            for (JsonElement e : r.db.page(shops, p, PAGE_SIZE)) {
                list.add(pick(e.getAsJsonObject(), "shopid", "shopname", "receivername", "ifqualified", "reason"));
            }
            JsonObject b = new JsonObject();
            // The next page to ask for, empty after the last one.
            b.addProperty("p", p * PAGE_SIZE < shops.size() ? String.valueOf(p + 1) : "");
            b.add("datalist", list);
            return reply(b);
        }));
        h.put("reqshidlog", r -> withSupplier(r, s -> {
            JsonObject shop = creditShop(r, s, r.str("selectedshopid"));
            if (shop == null) {
                return Reply.fail("门店不存在");
            }
            if (!"1".equals(StandInServer.str(shop, "ifqualified"))) {
                return Reply.fail(StandInServer.str(shop, "reason").isEmpty() ? "该门店暂不符合授信条件"
                        : StandInServer.str(shop, "reason"));
            }
            shop.addProperty("selected", "1");
            return Reply.ok();
        }));
        h.put("loanbaseshopinfo", r -> withSupplier(r, s -> {
            String shopid = r.str("mshopid");
            JsonObject info = r.db.find("loan_shopinfo", "shopid", shopid);
            JsonObject shop = r.db.find("shops", "shopid", shopid);
            if (info == null && shop == null) {
                return Reply.fail("门店不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("shopname", info != null ? StandInServer.str(info, "shopname") : StandInServer.str(shop, "shopname"));
            data.addProperty("address", info != null ? StandInServer.str(info, "address") : StandInServer.str(shop, "address"));
            for (String f : new String[]{"region", "type", "doorplateurl", "license", "contract"}) {
                data.addProperty(f, info == null ? "" : StandInServer.str(info, f));
            }
            return business(data);
        }));
        h.put("loanprivateinfo", r -> withSupplier(r, s -> {
            JsonObject info = r.db.find("loan_privateinfo", "shopid", r.str("mshopid"));
            JsonObject data = new JsonObject();
            for (String f : new String[]{"name", "idnum", "idposurl", "idnegurl", "doorplateurl"}) {
                data.addProperty(f, info == null ? "" : StandInServer.str(info, f));
            }
            return business(data);
        }));
        h.put("loanmobilestat", r -> withSupplier(r, s -> {
            String mobile = r.str("mobile");
            if (mobile.length() != 11 || !mobile.startsWith("1")) {
                return Reply.fail("手机号格式不正确");
            }
            for (JsonObject app : r.db.where("loan_creditapps", "mpmobile", mobile)) {
                if (!s.equals(StandInServer.str(app, "supplierid"))) {
                    return Reply.fail("该手机号已申请过贷款");
                }
            }
            return Reply.ok();
        }));
        h.put("loansubmit", r -> withSupplier(r, s -> {
            for (String f : new String[]{"mshopid", "mpname", "mpidnum", "mpmobile", "mpricontname", "mpricontrel",
                    "mpricontmobile"}) {
                if (r.str(f).isEmpty()) {
                    return Reply.fail("申请资料不完整");
                }
            }
            JsonObject app = r.db.find("loan_creditapps", "supplierid", s);
            if (app == null) {
                app = new JsonObject();
                app.addProperty("id", r.db.nextId("loan_creditapps"));
                app.addProperty("supplierid", s);
                r.db.table("loan_creditapps").add(app);
            } else if ("2".equals(StandInServer.str(app, "loanstatus"))) {
                return Reply.fail("您的申请正在审核中");
            }
            for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
                if (e.getKey().startsWith("m") || e.getKey().endsWith("url") || "license".equals(e.getKey())
                        || "contract".equals(e.getKey())) {
                    app.add(e.getKey(), e.getValue());
                }
            }
            app.addProperty("loanstatus", "2");
            app.addProperty("url", "https://credit.example/loan/progress.html?applyid=" + StandInServer.str(app, "id"));
            return Reply.ok();
        }));
        h.put("uploadimageossl", LoansCommands::upload);
        // The same upload under the name the other screens use, unless their area registers its own.
        h.putIfAbsent("uploadimageoss", LoansCommands::upload);
    }

    /** The upload of a logged-in supplier: kept and served back as the other uploads are. */
    private static JsonObject upload(Req r) {
        return withSupplier(r, s -> StartCommands.upload(r));
    }

    private interface SupplierHandler {
        JsonObject handle(String supplierid);
    }

    /** The logged-in account's supplier; every loans command needs one. */
    private static JsonObject withSupplier(Req r, SupplierHandler h) {
        if (r.session == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        return h.handle(StandInServer.str(r.session, "supplierid"));
    }

    private static JsonObject app(Req r, String supplierid, String loanid) {
        for (JsonObject app : r.db.where("loan_apps", "supplierid", supplierid)) {
            if (StandInServer.str(app, "loanid").equals(loanid)) {
                return app;
            }
        }
        return null;
    }

    private static JsonObject creditShop(Req r, String supplierid, String shopid) {
        for (JsonObject shop : r.db.where("loan_creditshops", "supplierid", supplierid)) {
            if (StandInServer.str(shop, "shopid").equals(shopid)) {
                return shop;
            }
        }
        return null;
    }

    /** The submitted form's field that a form row (dpid) fills; null for rows that fill none. */
    private static String fieldOf(String dpid) {
        switch (dpid) {
            case "002":
            case "mname":
                return "mname";
            case "001":
            case "midnum":
                return "midnum";
            case "005":
                return "mpmobile";
            case "006":
                return "mpregion";
            case "card":
            case "003":
                return "idposurl";
            case "shopcard":
                return "doorplateurl";
            default:
                return dpid.matches("m[a-z]+|companycode|companyname|trades|businesscity|businessaddress|license|contract|[a-z]+url")
                        ? dpid : null;
        }
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, StandInServer.str(from, f));
        }
        return o;
    }

    private static JsonObject list(List<JsonObject> records, String... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject rec : records) {
            list.add(pick(rec, fields));
        }
        JsonObject b = new JsonObject();
        b.add("datalist", list);
        return reply(b);
    }

    private static JsonObject business(JsonObject data) {
        JsonObject b = new JsonObject();
        b.add("data", data);
        return reply(b);
    }

    private static JsonObject reply(JsonObject business) {
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }
}
