package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the supplier commands (enterprise and individual supplier information, licence
 * types, image upload / download / delete, shop images, banks and sub-banks, address search).
 * Answered from these tables: supplierinfos (enterprise form, one per supplier), personalinfos
 * (individual form), papertypes, images (uploads: type, storeid, bimg, simg), banks, subbanks,
 * addresspoints; and the shared supplier and shops. Uploads go to the shared table images, whose "data"
 * the server serves at /img/ID.
 */
final class SupplierCommands {
    /** Upload types that hold one image per shop: a new upload replaces the old one. */
    private static final String[] SINGLE_TYPES = {"1", "5", "9", "10", "12"};

    private SupplierCommands() {
    }

    static void register(Map<String, Handler> h) {
        // ---- 商户信息 ----
        h.put("getsupplierinfo", r -> logged(r, () -> {
            JsonObject info = r.db.find("supplierinfos", "supplierid", sup(r));
            JsonObject business = new JsonObject();
            if (info == null) {
                // 尚未填写：按默认选项（证件有名称、有法人、身份证）回显空表
                business.addProperty("supplierid", sup(r));
                business.addProperty("haspapername", "1");
                business.addProperty("haslegal", "1");
                business.addProperty("legalpapertype", "身份证");
            } else {
                business = info.deepCopy();
            }
            return answer(business);
        }));
        h.put("postsupplierinfo", r -> logged(r, () -> saveSupplierInfo(r)));
        h.put("updatepersonaltosupplier", r -> logged(r, () -> saveSupplierInfo(r)));
        h.put("deletepersonalupdate", r -> logged(r, () -> {
            JsonObject info = r.db.find("supplierinfos", "supplierid", sup(r));
            if (info == null) {
                return Reply.fail("没有待删除的商户信息");
            }
            r.db.table("supplierinfos").remove(info);
            return Reply.ok();
        }));
        h.put("addagainsupplier", r -> logged(r, () -> {
            String id = r.str("supplierid").isEmpty() ? sup(r) : r.str("supplierid");
            if (!id.equals(sup(r))) {
                return Reply.fail("商户不存在");
            }
            for (String table : new String[]{"supplierinfos", "personalinfos"}) {
                JsonObject info = r.db.find(table, "supplierid", id);
                if (info != null) {
                    r.db.table(table).remove(info);
                }
            }
            return Reply.ok();
        }));
        h.put("getpersonalsupplierbasicinfo", r -> logged(r, () -> {
            JsonObject info = r.db.find("personalinfos", "supplierid", sup(r));
            JsonObject business;
            if (info == null) {
                business = new JsonObject();
                business.addProperty("supplierid", sup(r));
                business.addProperty("legalpapertype", "身份证");
            } else {
                business = info.deepCopy();
            }
            return answer(business);
        }));
        h.put("setpersonalsupplierbasicinfo", r -> logged(r, () -> {
            JsonObject b = business(r);
            String name = s(b, "legalname").trim();
            if (name.length() < 2 || name.length() > 20) {
                return Reply.fail("请输入2-20个字符的名字");
            }
            if (s(b, "paperno").trim().isEmpty()) {
                return Reply.fail("请输入证件号码");
            }
            int images = "身份证".equals(s(b, "legalpapertype")) ? 2 : 1;
            if (urls(b, "cardnoimage").size() < images || s(b, "handpaperimage").isEmpty()) {
                return Reply.fail("请上传证件照片");
            }
            JsonObject info = r.db.find("personalinfos", "supplierid", sup(r));
            if (info == null) {
                info = new JsonObject();
                r.db.table("personalinfos").add(info);
            }
            for (String k : new String[]{"legalname", "legalpapertype", "paperno", "loginname", "handpaperimage"}) {
                info.addProperty(k, s(b, k).trim());
            }
            info.addProperty("supplierid", sup(r));
            info.add("cardnoimage", b.get("cardnoimage"));
            info.add("audremark", new JsonArray());
            info.addProperty("audstate", "0");
            JsonObject a = Reply.ok();
            a.addProperty("shopmanageurl", r.server.url() + "supplier/shopmanage.html");
            return a;
        }));
        h.put("getsupplier", r -> logged(r, () -> {
            String id = r.str("supplierid").isEmpty() ? sup(r) : r.str("supplierid");
            if (!id.equals(sup(r))) {
                return Reply.fail("商户不存在");
            }
            JsonObject info = r.db.find("supplierinfos", "supplierid", id);
            JsonObject person = r.db.find("personalinfos", "supplierid", id);
            JsonObject b = new JsonObject();
            if (info != null) {
                List<String> ids = urls(info, "cardnoimage");
                b.addProperty("cardnum", s(info, "paperno"));
                b.addProperty("cardimg", s(info, "paperimage"));
                JsonElement lic = info.get("industryliceinfo");
                if (lic != null && lic.isJsonArray() && lic.getAsJsonArray().size() > 0) {
                    JsonObject first = lic.getAsJsonArray().get(0).getAsJsonObject();
                    b.addProperty("tradelicensetype", "行业许可证");
                    b.addProperty("tradelicensename", s(first, "papertype"));
                    b.addProperty("tradelicensenum", s(first, "paperno"));
                    b.addProperty("tradelicenseimg", s(first, "paperimage"));
                }
                b.addProperty("legalname", s(info, "legalname"));
                b.addProperty("legalcardtpye", s(info, "legalpapertype"));
                b.addProperty("legalcardnum", s(info, "cardno"));
                b.addProperty("legalimga", ids.size() > 0 ? ids.get(0) : "");
                b.addProperty("legalimgb", ids.size() > 1 ? ids.get(1) : "");
            } else if (person != null) {
                List<String> ids = urls(person, "cardnoimage");
                b.addProperty("legalname", s(person, "legalname"));
                b.addProperty("legalcardtpye", s(person, "legalpapertype"));
                b.addProperty("legalcardnum", s(person, "paperno"));
                b.addProperty("legalimga", ids.size() > 0 ? ids.get(0) : "");
                b.addProperty("legalimgb", ids.size() > 1 ? ids.get(1) : "");
                b.addProperty("legalhandimg", s(person, "handpaperimage"));
            } else {
                return Reply.fail("商户尚未提交资质信息");
            }
            return answer(b);
        }));
        h.put("getsupplierpapertypelist", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject t : r.db.where("papertypes", "type", r.str("type"))) {
                items.add(s(t, "name"));
            }
            JsonObject a = Reply.ok();
            a.add("items", items);
            return a;
        });

        // ---- 图片 ----
        h.put("uploadimage", r -> logged(r, () -> upload(r, false)));
        h.put("uploadimageocr", r -> logged(r, () -> upload(r, true)));
        h.put("downloadimage", r -> logged(r, () -> {
            JsonObject a = Reply.ok();
            a.add("imgs", imgs(images(r, r.str("type"), r.str("storeid"))));
            return a;
        }));
        h.put("delimage", r -> logged(r, () -> {
            List<String> urls = urls(r.body, "imgurls");
            if (urls.isEmpty()) {
                return Reply.fail("请选择要删除的图片");
            }
            int n = 0;
            for (JsonObject img : r.db.where("images", "supplierid", sup(r))) {
                if (urls.contains(s(img, "bimg")) || urls.contains(s(img, "simg"))) {
                    r.db.table("images").remove(img);
                    n++;
                }
            }
            return n == 0 ? Reply.fail("图片不存在") : Reply.ok();
        }));
        h.put("getshopimgs", r -> logged(r, () -> {
            List<JsonObject> list = images(r, r.str("type"), r.str("shopid"));
            JsonArray data = imgs(list);
            String shown = r.str("shopimg");
            boolean listed = false;
            for (JsonObject img : list) {
                listed |= shown.equals(s(img, "bimg"));
            }
            if (!shown.isEmpty() && !listed) {
                JsonObject o = new JsonObject();
                o.addProperty("bimg", shown);
                o.addProperty("simg", shown);
                JsonArray withShown = new JsonArray();
                withShown.add(o);
                withShown.addAll(data);
                data = withShown;
            }
            JsonObject business = new JsonObject();
            business.add("data", data);
            return answer(business);
        }));

        // ---- 银行 ----
        h.put("getbanklist", r -> {
            List<JsonObject> banks = r.db.all("banks");
            banks.sort((x, y) -> s(x, "area").compareTo(s(y, "area")));
            JsonArray data = new JsonArray();
            for (JsonObject b : banks) {
                data.add(b);
            }
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        });
        h.put("getsubbanklist", r -> {
            if (r.str("bankcode").isEmpty()) {
                return Reply.fail("请先选择开户银行");
            }
            JsonArray data = new JsonArray();
            for (JsonObject b : r.db.where("subbanks", "bankcode", r.str("bankcode"))) {
                if (r.str("cityid").isEmpty() || r.str("cityid").equals(s(b, "cityid"))) {
                    data.add(b);
                }
            }
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        });

        // ---- 地址搜索 ----
        h.put("shopschpoint", r -> {
            String kw = r.str("addrkw").trim();
            List<JsonObject> points = r.db.all("addresspoints");
            if (!kw.isEmpty()) {
                points.removeIf(p -> !s(p, "name").contains(kw) && !s(p, "addr").contains(kw));
            } else if (!r.str("location").isEmpty()) {
                double[] at = lngLat(r.str("location"));
                if (at == null) {
                    return Reply.fail("位置不正确");
                }
                if (!r.str("city").isEmpty()) {
                    points.removeIf(p -> !r.str("city").equals(s(p, "city")));
                }
                points.sort((x, y) -> Double.compare(dist(at, lngLat(s(x, "lola"))), dist(at, lngLat(s(y, "lola")))));
            } else {
                return Reply.fail("请输入地址");
            }
            JsonArray data = new JsonArray();
            for (JsonObject p : points) {
                JsonObject o = new JsonObject();
                o.addProperty("name", s(p, "name"));
                o.addProperty("addr", s(p, "addr"));
                o.addProperty("lola", s(p, "lola"));
                data.add(o);
            }
            JsonObject a = Reply.ok();
            a.add("data", data);
            return a;
        });
    }

    /** postsupplierinfo / updatepersonaltosupplier: checks the enterprise form and keeps it for review. */
    private static JsonObject saveSupplierInfo(Req r) {
        JsonObject b = business(r);
        if ("1".equals(s(b, "haspapername")) && s(b, "suppliersname").trim().isEmpty()) {
            return Reply.fail("请填写商户名称");
        }
        if (s(b, "paperno").trim().isEmpty()) {
            return Reply.fail("请填写证件号码");
        }
        if (s(b, "paperimage").isEmpty()) {
            return Reply.fail("请上传营业执照");
        }
        if (s(b, "legalname").trim().isEmpty() || s(b, "cardno").trim().isEmpty()) {
            return Reply.fail("请填写法定代表人信息");
        }
        if (!"1".equals(s(b, "haslegal")) && s(b, "attorneyimg").isEmpty()) {
            return Reply.fail("请上传授权委托书");
        }
        int images = "身份证".equals(s(b, "legalpapertype")) ? 2 : 1;
        if (urls(b, "cardnoimage").size() < images) {
            return Reply.fail("请上传证件照片");
        }
        JsonObject info = r.db.find("supplierinfos", "supplierid", sup(r));
        if (info == null) {
            info = new JsonObject();
            r.db.table("supplierinfos").add(info);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            info.add(e.getKey(), e.getValue());
        }
        info.addProperty("supplierid", sup(r));
        info.add("audremark", new JsonArray());
        info.addProperty("audstate", "0");
        JsonObject a = Reply.ok();
        a.addProperty("redirecturl", r.server.url() + "supplier/shopinfo.html");
        return a;
    }

    private static JsonObject upload(Req r, boolean ocr) {
        List<String> data = urls(r.body, "img");
        if (data.isEmpty() || r.str("type").isEmpty()) {
            return Reply.fail("请选择图片");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.get(0));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return Reply.fail("图片内容为空，请重新选择");
        }
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        String store = r.str("shopid");
        for (String t : SINGLE_TYPES) {
            if (t.equals(r.str("type"))) {
                for (JsonObject old : images(r, t, store)) {
                    r.db.table("images").remove(old);
                }
            }
        }
        String id = uploadId(r);
        JsonObject img = new JsonObject();
        img.addProperty("id", id);
        img.addProperty("name", sup(r) + "_" + r.str("type") + "_" + id + (png ? ".png" : ".jpg"));
        img.addProperty("data", data.get(0));
        img.addProperty("supplierid", sup(r));
        img.addProperty("type", r.str("type"));
        img.addProperty("storeid", store);
        img.addProperty("size", String.valueOf(bytes.length));
        img.addProperty("bimg", r.server.url() + "img/" + id);
        img.addProperty("simg", r.server.url() + "img/" + id);
        r.db.table("images").add(img);
        List<JsonObject> one = new ArrayList<>();
        one.add(img);
        JsonObject a = Reply.ok();
        a.add("imgs", imgs(one));
        if (ocr) {
            // 没有识别服务：识别结果留空，errortag 1 表示未识别
            JsonObject clientdata = new JsonObject();
            for (String k : new String[]{"idcardname", "idcardno", "bank_card_number", "bank_name", "blicence_companyname",
                    "blicence_username", "blicence_number", "blicence_regnumber"}) {
                clientdata.addProperty(k, "");
            }
            clientdata.addProperty("errortag", "1");
            a.add("clientdata", clientdata);
        }
        return a;
    }

    /**
     * The id of a new upload, which names it in its address (/img/ID): "s1", "s2" ... not a bare number, as the
     * app's image view first looks an address's file name up as a drawable, and Android reads a name of digits
     * as a resource number.
     */
    private static String uploadId(Req r) {
        long max = 0;
        for (JsonElement e : r.db.table("images")) {
            String id = s(e.getAsJsonObject(), "id");
            if (id.matches("s\\d+")) {
                max = Math.max(max, Long.parseLong(id.substring(1)));
            }
        }
        return "s" + (max + 1);
    }

    /** The supplier's uploads of a type ("" any) for a shop ("" any). */
    private static List<JsonObject> images(Req r, String type, String store) {
        List<JsonObject> list = r.db.where("images", "supplierid", sup(r));
        list.removeIf(img -> !type.isEmpty() && !type.equals(s(img, "type"))
                || !store.isEmpty() && !store.equals(s(img, "storeid")));
        return list;
    }

    private static JsonArray imgs(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject img : list) {
            JsonObject o = new JsonObject();
            o.addProperty("bimg", s(img, "bimg"));
            o.addProperty("simg", s(img, "simg"));
            out.add(o);
        }
        return out;
    }

    private static JsonObject business(Req r) {
        JsonElement b = r.body.get("business");
        return b != null && b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
    }

    /** A string array field, without empty entries. */
    private static List<String> urls(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonNull() && !x.getAsString().isEmpty()) {
                    out.add(x.getAsString());
                }
            }
        }
        return out;
    }

    private static double[] lngLat(String v) {
        String[] parts = v.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double dist(double[] a, double[] b) {
        if (b == null) {
            return Double.MAX_VALUE;
        }
        double dx = a[0] - b[0];
        double dy = a[1] - b[1];
        return dx * dx + dy * dy;
    }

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

    static String s(JsonObject o, String key) {
        return o == null ? "" : StandInServer.str(o, key);
    }

    private static String sup(Req r) {
        return s(r.session, "supplierid");
    }
}
