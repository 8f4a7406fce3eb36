package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: the account commands (SMS codes and their checks, sign-up and the first password,
 * forgotten password, password changes, protocol lists and signing, the merchant registration check and
 * the face liveness upload; grantconfirm, which the phone check of the Alipay grant sends, is the
 * marketing commands').
 * Records: smscodes (mobile, type, code, time; the latest code of a mobile is the live one, "" once
 * used), signups (mobiles whose sign-up code was checked), pwdresets (mobiles whose forgotten-password
 * code was checked), regprotocols (id, title, url, register "1" for the sign-up protocol), regsignrates
 * and regsignpros (per supplier), legalpersons (name, idcardnum, certstatus), stfiles (liveness uploads);
 * and the shared accounts and supplier.
 */
final class AccountCommands {
    /** How long an SMS code may be used. */
    private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /** How long a checked forgotten-password code allows a reset. */
    private static final long RESET_LIFETIME_MS = 30 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountCommands() {
    }

    static void register(Map<String, Handler> h) {
        // --- SMS codes
        h.put("getmobilevaildcode", AccountCommands::sendCode);
        h.put("getsmsverifycode", AccountCommands::sendCode);
        h.put("checkverifycode", AccountCommands::checkCode);

        // --- sign-up: the first password of a checked mobile
        h.put("registerpwd", AccountCommands::registerPassword);

        // --- forgotten password: the accounts of a mobile, then their new passwords
        h.put("gtutl", AccountCommands::accountsOfMobile);
        h.put("rtpwd", AccountCommands::resetPasswords);

        // --- password changes of the logged-in account
        h.put("changeloginpwd", r -> changePassword(r, r.str("oldpwd"), r.str("pwd"), null));
        h.put("updatepwd", r -> changePassword(r, r.str("oldpwd"), r.str("newpwd"), "密码修改成功"));

        // --- protocols
        h.put("regpro", r -> {
            for (JsonObject p : r.db.all("regprotocols")) {
                if ("1".equals(s(p, "register"))) {
                    JsonObject answer = Reply.ok();
                    answer.addProperty("pro", url(r, s(p, "url")));
                    return answer;
                }
            }
            return Reply.fail("暂无注册协议");
        });
        h.put("regprolist", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : r.db.all("regprotocols")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", s(p, "id"));
                item.addProperty("title", s(p, "title"));
                item.addProperty("url", url(r, s(p, "url")));
                list.add(item);
            }
            JsonObject answer = Reply.ok();
            answer.add("list", list);
            return answer;
        });
        h.put("regsignrate", r -> supplierList(r, "regsignrates", new String[]{"type", "name", "rate"}));
        h.put("regsignpro", r -> {
            JsonObject answer = supplierList(r, "regsignpros", new String[]{"title", "url"});
            if (answer.has("list")) {
                for (JsonElement e : answer.getAsJsonArray("list")) {
                    JsonObject item = e.getAsJsonObject();
                    item.addProperty("url", url(r, s(item, "url")));
                }
            }
            return answer;
        });
        h.putIfAbsent("fregprosuccess", r -> {
            if (r.session == null) {
                return Reply.fail("登录已失效，请重新登录");
            }
            r.session.addProperty("forceregpro", "0");
            return Reply.ok();
        });

        // --- merchant registration
        h.put("checksupplierreg", r -> {
            JsonObject supplier = r.db.find("supplier", "supplierid", supplierId(r));
            if (supplier == null) {
                return Reply.fail("商户不存在");
            }
            boolean registered = "1".equals(s(supplier, "audstate"));
            JsonObject data = new JsonObject();
            data.addProperty("code", registered ? "1000" : "1001");
            data.addProperty("msg", registered ? "商户信息已注册" : "商户授权信息未完成注册，前往注册");
            JsonObject answer = Reply.ok();
            answer.add("data", data);
            return answer;
        });

        // --- face liveness: the detection data with the person's name and id number
        h.put("uploadstfile", AccountCommands::uploadLiveness);
    }

    // ------------------------------------------------------------------ SMS codes

    /** Issues a code for the mobile (the logged-in account's when none is given) and the purpose (type). */
    private static JsonObject sendCode(Req r) {
        String mobile = mobileOf(r);
        String type = r.str("type");
        if (mobile.isEmpty()) {
            return Reply.fail("请输入手机号");
        }
        if ("1".equals(type) && (r.db.find("accounts", "account", mobile) != null
                || r.db.find("accounts", "mobile", mobile) != null)) {
            return Reply.fail("该手机号已注册");
        }
        if ("50".equals(type) && r.db.find("accounts", "mobile", mobile) == null) {
            return Reply.fail("该手机号未注册");
        }
        if ("3".equals(type) && (r.session == null || !mobile.equals(s(r.session, "mobile")))) {
            return Reply.fail("与账号绑定的手机号不一致");
        }
        if ("4".equals(type) && r.db.find("accounts", "mobile", mobile) != null) {
            return Reply.fail("该手机号已被使用");
        }
        JsonObject code = new JsonObject();
        code.addProperty("id", r.db.nextId("smscodes"));
        code.addProperty("mobile", mobile);
        code.addProperty("type", type);
        code.addProperty("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
        code.addProperty("time", String.valueOf(System.currentTimeMillis()));
        r.db.table("smscodes").add(code);
        return Reply.ok();
    }

    /**
     * Checks the picture code when one is given (alone, when no SMS code comes with it), and uses up the
     * latest SMS code of the mobile; then does what the purpose asks.
     */
    private static JsonObject checkCode(Req r) {
        String mobile = mobileOf(r);
        String type = r.str("type");
        String picture = r.str("verifycode");
        if (!picture.isEmpty()) {
            JsonObject session = r.server.session(r.sessionId);
            if (session == null || !picture.equalsIgnoreCase(s(session, "verifycode"))) {
                JsonObject answer = Reply.fail("图形验证码错误");
                answer.addProperty("isverify", "1");
                return answer;
            }
            if (r.str("smscode").isEmpty()) {
                return Reply.ok();
            }
        }
        String failure = useCode(r, mobile, r.str("smscode"));
        if (failure != null) {
            return Reply.fail(failure);
        }
        if ("1".equals(type)) {
            if (r.db.find("signups", "mobile", mobile) == null) {
                JsonObject signup = new JsonObject();
                signup.addProperty("mobile", mobile);
                r.db.table("signups").add(signup);
            }
        } else if ("4".equals(type) && r.session != null) {
            // the new mobile of the account; an account named by its mobile is renamed with it
            if (s(r.session, "account").equals(s(r.session, "mobile"))) {
                r.session.addProperty("account", mobile);
            }
            r.session.addProperty("mobile", mobile);
        }
        return Reply.ok();
    }

    /** Null when the code is the live one of the mobile (and then uses it up), else why not. */
    private static String useCode(Req r, String mobile, String given) {
        if (given.isEmpty()) {
            return "请输入验证码";
        }
        List<JsonObject> issued = r.db.where("smscodes", "mobile", mobile);
        if (issued.isEmpty() || s(issued.get(issued.size() - 1), "code").isEmpty()) {
            return "请先获取验证码";
        }
        JsonObject last = issued.get(issued.size() - 1);
        if (!given.equals(s(last, "code"))) {
            return "验证码错误";
        }
        if (System.currentTimeMillis() - parseLong(s(last, "time")) > CODE_LIFETIME_MS) {
            return "验证码已过期，请重新获取";
        }
        last.addProperty("code", "");
        return null;
    }

    // ------------------------------------------------------------------ accounts and passwords

    private static JsonObject registerPassword(Req r) {
        String mobile = r.str("mobile");
        String pwd = r.str("pwd");
        if (r.db.find("signups", "mobile", mobile) == null) {
            return Reply.fail("请先完成手机号验证");
        }
        if (r.db.find("accounts", "account", mobile) != null) {
            return Reply.fail("该手机号已注册");
        }
        String invalid = passwordInvalid(pwd);
        if (invalid != null) {
            return Reply.fail(invalid);
        }
        String supplierId = String.valueOf(maxOf(r.db.all("supplier"), "supplierid", 1000) + 1);
        JsonObject supplier = new JsonObject();
        supplier.addProperty("supplierid", supplierId);
        supplier.addProperty("suppliername", "");
        supplier.addProperty("suppliertype", "1");
        supplier.addProperty("audstate", "0");
        supplier.addProperty("audstatetxt", "待完善商户资料");
        supplier.addProperty("mobile", mobile);
        r.db.table("supplier").add(supplier);

        JsonObject account = new JsonObject();
        account.addProperty("id", r.db.nextId("accounts"));
        account.addProperty("accountid", String.valueOf(maxOf(r.db.all("accounts"), "accountid", 3000) + 1));
        account.addProperty("account", mobile);
        account.addProperty("password", pwd);
        account.addProperty("accounttype", "0");
        account.addProperty("mobile", mobile);
        account.addProperty("supplierid", supplierId);
        account.addProperty("suppliername", "");
        account.addProperty("storeid", "");
        account.addProperty("storename", "");
        account.addProperty("managername", "");
        account.addProperty("suppliertype", "1");
        account.addProperty("audstate", "0");
        account.addProperty("audstatetxt", "待完善商户资料");
        account.addProperty("forceregpro", "0");
        r.db.table("accounts").add(account);
        r.db.table("signups").remove(r.db.find("signups", "mobile", mobile));

        String sessionId = r.sessionId;
        JsonObject session = r.server.session(sessionId);
        if (session == null) {
            sessionId = r.server.openSession(account, "");
        } else {
            session.add("account", account);
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("sessionid", sessionId);
        return answer;
    }

    /** The accounts of a mobile whose forgotten-password code (type 50) is right. */
    private static JsonObject accountsOfMobile(Req r) {
        String mobile = r.str("loginname");
        if (mobile.isEmpty()) {
            return Reply.fail("请输入手机号");
        }
        String failure = useCode(r, mobile, r.str("smscode"));
        if (failure != null) {
            return Reply.fail(failure);
        }
        JsonArray datalist = new JsonArray();
        for (JsonObject account : r.db.where("accounts", "mobile", mobile)) {
            JsonObject info = new JsonObject();
            info.addProperty("usertype", userType(s(account, "accounttype")));
            info.addProperty("loginname", mobile);
            datalist.add(info);
        }
        if (datalist.size() == 0) {
            return Reply.fail("该手机号下没有账号");
        }
        JsonObject reset = r.db.find("pwdresets", "mobile", mobile);
        if (reset == null) {
            reset = new JsonObject();
            reset.addProperty("mobile", mobile);
            r.db.table("pwdresets").add(reset);
        }
        reset.addProperty("time", String.valueOf(System.currentTimeMillis()));
        JsonObject business = new JsonObject();
        business.add("datalist", datalist);
        JsonObject answer = Reply.ok();
        answer.add("business", business);
        return answer;
    }

    /** New passwords for the accounts of a checked mobile, one per account type (ulist). */
    private static JsonObject resetPasswords(Req r) {
        String mobile = r.str("loginname");
        JsonObject reset = r.db.find("pwdresets", "mobile", mobile);
        if (reset == null || System.currentTimeMillis() - parseLong(s(reset, "time")) > RESET_LIFETIME_MS) {
            return Reply.fail("身份验证已失效，请重新验证");
        }
        JsonElement ulist = r.body.get("ulist");
        if (ulist == null || !ulist.isJsonArray() || ulist.getAsJsonArray().size() == 0) {
            return Reply.fail("请设置新密码");
        }
        List<JsonObject> accounts = r.db.where("accounts", "mobile", mobile);
        // every entry is checked before any password changes
        for (JsonElement e : ulist.getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            if (!s(change, "pwd").equals(s(change, "ppwd"))) {
                return Reply.fail("两次输入的密码不一致");
            }
            String invalid = passwordInvalid(s(change, "pwd"));
            if (invalid != null) {
                return Reply.fail(invalid);
            }
            if (accountOfType(accounts, s(change, "usertype")) == null) {
                return Reply.fail("账号不存在");
            }
        }
        for (JsonElement e : ulist.getAsJsonArray()) {
            JsonObject change = e.getAsJsonObject();
            accountOfType(accounts, s(change, "usertype")).addProperty("password", s(change, "pwd"));
        }
        r.db.table("pwdresets").remove(reset);
        return Reply.ok();
    }

    private static JsonObject changePassword(Req r, String oldPwd, String newPwd, String doneText) {
        if (r.session == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        if (!StartCommands.passwordMatches(s(r.session, "password"), oldPwd)) {
            return Reply.fail("原密码错误");
        }
        String invalid = passwordInvalid(newPwd);
        if (invalid != null) {
            return Reply.fail(invalid);
        }
        r.session.addProperty("password", newPwd);
        return doneText == null ? Reply.ok() : okWithText(doneText);
    }

    private static JsonObject okWithText(String txt) {
        JsonObject answer = Reply.ok();
        answer.addProperty("txt", txt);
        return answer;
    }

    private static String passwordInvalid(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 16) {
            return "密码须为6到16位";
        }
        return null;
    }

    /** The usertype of the password screens: 3 merchant, 0 shop, 10 cashier (account types 0, 1, 2). */
    private static String userType(String accountType) {
        return "0".equals(accountType) ? "3" : "2".equals(accountType) ? "10" : "0";
    }

    private static JsonObject accountOfType(List<JsonObject> accounts, String userType) {
        for (JsonObject account : accounts) {
            if (userType(s(account, "accounttype")).equals(userType)) {
                return account;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ face liveness

    private static JsonObject uploadLiveness(Req r) {
        if (r.session == null) {
            return Reply.fail("登录已失效，请重新登录");
        }
        String filename = r.str("filename");
        int cut = filename.lastIndexOf('_');
        if (cut <= 0 || cut == filename.length() - 1) {
            return Reply.fail("缺少姓名或身份证号");
        }
        String name = filename.substring(0, cut);
        String idNumber = filename.substring(cut + 1);
        String data;
        try {
            data = new String(Base64.getMimeDecoder().decode(r.str("filesrc")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            data = "";
        }
        JsonObject result = Reply.ok();
        JsonObject upload = new JsonObject();
        upload.addProperty("id", r.db.nextId("stfiles"));
        upload.addProperty("filename", filename);
        upload.addProperty("supplierid", s(r.session, "supplierid"));
        upload.addProperty("size", String.valueOf(data.length()));
        result.addProperty("requestid", s(upload, "id"));

        int motions = 0;
        int frames = -1;
        if (data.startsWith("STLIVENESS;")) {
            for (String field : data.split(";")) {
                if (field.startsWith("motions=") && field.length() > 8) {
                    motions = field.substring(8).split(",").length;
                } else if (field.startsWith("frames=")) {
                    frames = (int) parseLong(field.substring(7));
                }
            }
        }
        JsonObject person = r.db.find("legalpersons", "idcardnum", idNumber);
        String code;
        String msg;
        if (motions == 0 || frames < motions) {
            code = "2007";
            msg = "活体数据损坏";
        } else if (person == null) {
            code = "3004";
            msg = "身份证号无效";
        } else if (!name.equals(s(person, "name"))) {
            code = "3003";
            msg = "姓名与身份证号不匹配";
        } else {
            code = "666666";
            msg = "身份信息核验成功";
            person.addProperty("certstatus", "1");
            result.addProperty("score", String.format(Locale.US, "%.2f", Math.min(1.0, (double) frames / motions)));
        }
        upload.addProperty("code", code);
        r.db.table("stfiles").add(upload);
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        return result;
    }

    // ------------------------------------------------------------------ helpers

    /** A list of the supplier's records, with the given fields. */
    private static JsonObject supplierList(Req r, String table, String[] fields) {
        String supplierId = r.str("supplierid").isEmpty() ? supplierId(r) : r.str("supplierid");
        JsonArray list = new JsonArray();
        for (JsonObject record : r.db.where(table, "supplierid", supplierId)) {
            JsonObject item = new JsonObject();
            for (String field : fields) {
                item.addProperty(field, s(record, field));
            }
            list.add(item);
        }
        JsonObject answer = Reply.ok();
        answer.add("list", list);
        return answer;
    }

    private static String mobileOf(Req r) {
        String mobile = r.str("mobile").trim();
        return mobile.isEmpty() && r.session != null ? s(r.session, "mobile") : mobile;
    }

    private static String supplierId(Req r) {
        return r.str("supplierid").isEmpty() && r.session != null ? s(r.session, "supplierid") : r.str("supplierid");
    }

    /** A page address kept relative in the records is on this server. */
    private static String url(Req r, String url) {
        return url.isEmpty() || url.contains("://") ? url : r.server.url() + url;
    }

    private static long maxOf(List<JsonObject> records, String field, long floor) {
        long max = floor;
        for (JsonObject o : records) {
            max = Math.max(max, parseLong(s(o, field)));
        }
        return max;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
