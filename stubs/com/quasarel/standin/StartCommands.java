package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Stand-in server: the commands of the start and login path (login, autologin, paybilllogin, forceregpro,
 * possn). A device login opens a session; an account login binds an account to it, so that autologin
 * with the saved session id finds the account again.
 */
final class StartCommands {
    /** The appconfig names whose values are the addresses of the other command groups. */
    private static final String[] GROUP_URLS = {"bappserverurl", "permissionserverurl", "devicemanageserverurl",
            "orderqapiurl", "mloan", "appbpayurl"};
    /** The account's record fields that the login answer carries as they are. */
    private static final String[] ACCOUNT_FIELDS = {"accountid", "accounttype", "supplierid", "suppliername", "storeid",
            "storename", "managername", "suppliertype", "audstate", "audstatetxt"};

    private StartCommands() {
    }

    static void register(Map<String, Handler> h) {
        h.put("login", StartCommands::login);
        h.put("autologin", r -> {
            if (r.session == null) {
                return Reply.fail("登录已失效，请重新登录");
            }
            return accountAnswer(r, r.session);
        });
        h.put("paybilllogin", r -> {
            if (r.str("account").isEmpty() || r.str("password").isEmpty()) {
                return Reply.fail("请输入账号和密码");
            }
            JsonObject account = r.db.find("accounts", "account", r.str("account"));
            if (account == null || !passwordMatches(account.get("password").getAsString(), r.str("password"))) {
                return Reply.fail("账号或密码错误");
            }
            JsonObject session = r.server.session(r.sessionId);
            String sessionId = r.sessionId;
            if (session == null) {
                sessionId = r.server.openSession(account, "");
            } else {
                session.add("account", account);
            }
            JsonObject answer = accountAnswer(r, account);
            answer.addProperty("sessionid", sessionId);
            return answer;
        });
        h.put("forceregpro", r -> {
            JsonObject answer = Reply.ok();
            answer.addProperty("force", r.session == null ? "0" : StandInServer.str(r.session, "forceregpro"));
            return answer;
        });
        h.put("possn", r -> Reply.ok());
        h.putIfAbsent("uploadimageoss", StartCommands::upload);
    }

    /** Keeps the uploaded image (Base64 in imgsrc) in table images and answers its address, /img/ID. */
    static JsonObject upload(Req r) {
        if (r.str("imgsrc").isEmpty()) {
            return Reply.fail("请选择图片");
        }
        JsonObject img = new JsonObject();
        img.addProperty("id", r.db.nextId("images"));
        img.addProperty("name", r.str("imgname"));
        img.addProperty("data", r.str("imgsrc"));
        r.db.table("images").add(img);
        JsonObject answer = Reply.ok();
        answer.addProperty("imgurl", r.server.url() + "img/" + img.get("id").getAsString());
        return answer;
    }

    /** The device login: keeps a live session, else opens one; answers the addresses of the command groups. */
    private static JsonObject login(Req r) {
        String sessionId = r.sessionId;
        JsonObject session = r.server.session(sessionId);
        if (session == null) {
            sessionId = r.server.openSession(null, r.str("imei"));
        } else {
            session.addProperty("imei", r.str("imei"));
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("sessionid", sessionId);
        answer.addProperty("imei", r.str("imei"));
        answer.addProperty("mu", "0");
        JsonArray appconfig = new JsonArray();
        for (String name : GROUP_URLS) {
            JsonObject pair = new JsonObject();
            pair.addProperty("name", name);
            pair.addProperty("value", r.server.url() + "?cmd=");
            appconfig.add(pair);
        }
        JsonObject code = new JsonObject();
        code.addProperty("name", "verifycodeurl");
        code.addProperty("value", r.server.url() + "verifycode");
        appconfig.add(code);
        answer.add("appconfig", appconfig);
        return answer;
    }

    /** The answer of an account login, from the account's record and the module table. */
    private static JsonObject accountAnswer(Req r, JsonObject account) {
        JsonObject answer = Reply.ok();
        for (String field : ACCOUNT_FIELDS) {
            JsonElement v = account.get(field);
            if (v != null) {
                answer.add(field, v);
            }
        }
        JsonObject supplier = r.db.find("supplier", "supplierid", StandInServer.str(account, "supplierid"));
        if (supplier != null) {
            answer.add("deviceapplyhostermobile", supplier.get("mobile"));
        }
        answer.addProperty("ispaybill", "1");
        answer.addProperty("ischeck", "1");
        answer.addProperty("isrefund", "1");
        answer.addProperty("showrefund", "1");
        // the shop code page's address; the web bridge adds the shop and cashier it shows
        answer.addProperty("shopqrcodeurl", r.server.url() + "qr");
        JsonArray top = new JsonArray();
        JsonArray more = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject m : r.db.all("modules")) {
            String role = StandInServer.str(m, "accounttypes");
            if (!role.isEmpty() && !role.contains(StandInServer.str(account, "accounttype"))) {
                continue;
            }
            String list = StandInServer.str(m, "list");
            JsonObject module = m.deepCopy();
            String icon = StandInServer.str(m, "resourceurl");
            if (!icon.isEmpty() && !icon.contains("://")) {
                // an icon the stand-in serves, named by its path
                module.addProperty("resourceurl", r.server.url() + icon);
            }
            ("c".equals(list) ? top : "m".equals(list) ? more : other).add(module);
        }
        answer.add("cmodulelist", top);
        answer.add("mmoduelist", more);
        answer.add("omoduelist", other);
        return answer;
    }

    /** The password as stored, or its MD5 in hex. */
    static boolean passwordMatches(String stored, String given) {
        if (stored.equals(given)) {
            return true;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(stored.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d)).equalsIgnoreCase(given);
        } catch (Exception e) {
            return false;
        }
    }
}
