package com.quasarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server: the commands of the member-card screens. The stored-value card of the
 * membership screens (merchant card, its statistics, members and recharges) and the member cards of the
 * ms2 screens (card settings, shops that open the card, members, their records, deductions and card
 * operations) are answered from these tables:
 * msmembers (the card members), msrecords (recharges, gifts, payments, deductions, refunds of the members),
 * msopenstatus (a supplier's merchant-card open status), merchantcards (merchant cards), mssettleaccounts
 * (the settle accounts a merchant card can be paid into), ms2cards (a supplier's ms2 member card) and
 * ms2openshops (the shops where it is open). SMS codes are checked against table smscodes (mobile, code).
 */
final class CardsCommands {
    private static final int PAGE_SIZE = 10;
    /** Member status: 1 normal, 2 cancelled, 3 frozen. */
    private static final String[][] MEMBER_STATS = {{"-1", "全部"}, {"1", "正常"}, {"2", "已注销"}, {"3", "已冻结"}};
    /** Record types: 0 refund, 1 recharge, 2 recharge gift, 3 balance payment, 4 merchant deduction. */
    private static final String REFUND = "0", RECHARGE = "1", PRESENT = "2", PAY = "3", DEDUCT = "4";

    private CardsCommands() {
    }

    static void register(Map<String, Handler> h) {
        // membership: the stored-value (merchant) card
        h.put("getmerchantcardopenstatus", logged(CardsCommands::openStatus));
        h.put("createmerchantcardinfo", logged(CardsCommands::createMerchantCard));
        h.put("updatemerchantcardinfo", logged(CardsCommands::updateMerchantCard));
        h.put("getmerchantcardinfo", logged(CardsCommands::merchantCardInfo));
        h.put("getsettleshoplistjava", logged(r -> paged(Reply.ok(), settleAccounts(r), r, "datalist")));
        h.put("getmerchantcardstatsheadinfo", logged(CardsCommands::statsHead));
        h.put("getmerchantcardstatsbodyinfo", logged(CardsCommands::statsBody));
        h.put("getmerchantcardmanagelist", logged(CardsCommands::merchantCardList));
        h.put("getmerchantcardmemberheadlist", logged(CardsCommands::memberHead));
        h.put("getmerchantcardmemberbodylist", logged(CardsCommands::memberBody));
        h.put("getrechargeheadlist", logged(CardsCommands::rechargeHead));
        h.put("getshoprechargebodylist", logged(CardsCommands::rechargeBody));
        // ms2: member cards
        h.put("msvalid", logged(CardsCommands::msValid));
        h.put("msstatlist", logged(r -> {
            JsonArray list = new JsonArray();
            for (String[] s : MEMBER_STATS) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s[0]);
                o.addProperty("name", s[1]);
                list.add(o);
            }
            JsonObject answer = Reply.ok();
            answer.add("list", list);
            return answer;
        }));
        h.put("msdatalist", logged(CardsCommands::memberList));
        h.put("membertotal", logged(CardsCommands::memberTotal));
        h.put("mschargeconsume", logged(CardsCommands::chargeConsume));
        h.put("mssearchshoplist", logged(CardsCommands::searchShops));
        h.put("mssetshoplist", logged(CardsCommands::setShops));
        h.put("opencard", logged(CardsCommands::openCard));
        h.put("altercard", logged(CardsCommands::alterCard));
        h.put("carddetail", logged(CardsCommands::cardDetail));
        h.put("oporcelcard", logged(CardsCommands::openOrCloseShops));
        h.put("msmemberinfo", logged(CardsCommands::memberInfo));
        h.put("mschargeconsumesum", logged(CardsCommands::memberSums));
        h.put("mschargeconsumeinfo", logged(CardsCommands::memberRecords));
        h.put("msdeduct", logged(CardsCommands::deduct));
        h.put("cardopt", logged(CardsCommands::cardOpt));
    }

    /** Every card command needs a logged-in account. */
    private static Handler logged(Handler h) {
        return r -> r.session == null ? Reply.fail("登录已失效，请重新登录") : h.handle(r);
    }

    // ------------------------------------------------------------------ helpers

    private static String s(JsonObject o, String key) {
        return StandInServer.str(o, key);
    }

    private static String supplier(Req r) {
        return s(r.session, "supplierid");
    }

    /** Account type 0 is the supplier (head) account; the others belong to one shop. */
    private static boolean head(Req r) {
        return "0".equals(s(r.session, "accounttype"));
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long millis(String v, long dflt) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** A day given as yyyyMMdd: its first millisecond, or with endOfDay its last. */
    private static long day(String yyyymmdd, boolean endOfDay, long dflt) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
            f.setLenient(false);
            long start = f.parse(yyyymmdd.trim()).getTime();
            return endOfDay ? start + 24L * 3600 * 1000 - 1 : start;
        } catch (ParseException | RuntimeException e) {
            return dflt;
        }
    }

    /** One page of the records under listKey, and p: the next page, or "" when this is the last. */
    private static JsonObject paged(JsonObject answer, List<JsonObject> all, Req r, String listKey) {
        int page = Math.max(1, r.num("p", 1));
        answer.add(listKey, r.db.page(all, page, PAGE_SIZE));
        answer.addProperty("p", page * PAGE_SIZE < all.size() ? String.valueOf(page + 1) : "");
        return answer;
    }

    /** The latest SMS code sent to the mobile (table smscodes, written by the account commands). */
    private static boolean codeMatches(Req r, String mobile, String code) {
        List<JsonObject> issued = r.db.where("smscodes", "mobile", mobile);
        return !code.isEmpty() && !issued.isEmpty() && code.equals(s(issued.get(issued.size() - 1), "code"));
    }

    private static List<JsonObject> shops(Req r) {
        return r.db.where("shops", "supplierid", supplier(r));
    }

    private static String shopName(Req r, String shopId) {
        JsonObject shop = r.db.find("shops", "shopid", shopId);
        return shop == null ? "" : s(shop, "shopname");
    }

    /** The members the account may see: all of the supplier's, or those of the account's shop. */
    private static List<JsonObject> members(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : r.db.where("msmembers", "supplierid", supplier(r))) {
            if (head(r) || s(m, "mshopid").equals(s(r.session, "storeid"))) {
                out.add(m);
            }
        }
        return out;
    }

    /** The ms2 shop filter: ifshopvalid 1 keeps one shop (mshopid); a shop account always sees its own. */
    private static List<JsonObject> inShop(Req r, List<JsonObject> records) {
        String shop = head(r) ? ("1".equals(r.str("ifshopvalid")) ? r.str("mshopid") : "") : s(r.session, "storeid");
        if (shop.isEmpty()) {
            return records;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            if (shop.equals(s(o, "mshopid"))) {
                out.add(o);
            }
        }
        return out;
    }

    private static List<JsonObject> records(Req r, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : r.db.where("msrecords", "supplierid", supplier(r))) {
            long t = millis(s(rec, "timestamp"), -1);
            if (t >= from && t <= to && (head(r) || s(rec, "mshopid").equals(s(r.session, "storeid")))) {
                out.add(rec);
            }
        }
        return out;
    }

    private static BigDecimal sum(List<JsonObject> records, String... types) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject rec : records) {
            if (Arrays.asList(types).contains(s(rec, "type"))) {
                total = total.add(money(s(rec, "amount")));
            }
        }
        return total;
    }

    private static int count(List<JsonObject> records, String... types) {
        int n = 0;
        for (JsonObject rec : records) {
            if (Arrays.asList(types).contains(s(rec, "type"))) {
                n++;
            }
        }
        return n;
    }

    private static void newestFirst(List<JsonObject> records) {
        records.sort(Comparator.comparingLong((JsonObject o) -> millis(s(o, "timestamp"), 0)).reversed());
    }

    private static JsonObject member(Req r) {
        JsonObject m = r.db.find("msmembers", "memberid", r.str("memberid"));
        return m == null || !supplier(r).equals(s(m, "supplierid")) ? null : m;
    }

    /** A JSON array sent as text (datalist); an empty array when it is not one. */
    private static JsonArray jsonList(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    // ------------------------------------------------------------------ membership

    private static String openStatusOf(Req r) {
        JsonObject st = r.db.find("msopenstatus", "supplierid", supplier(r));
        return st == null ? "0" : s(st, "openstatus");
    }

    private static void setOpenStatus(Req r, String status) {
        JsonObject st = r.db.find("msopenstatus", "supplierid", supplier(r));
        if (st == null) {
            st = new JsonObject();
            st.addProperty("supplierid", supplier(r));
            r.db.table("msopenstatus").add(st);
        }
        st.addProperty("openstatus", status);
    }

    private static JsonObject openStatus(Req r) {
        JsonObject answer = Reply.ok();
        answer.addProperty("openstatus", openStatusOf(r));
        return answer;
    }

    private static JsonObject merchantCardOf(Req r) {
        String id = r.str("merchantcardid");
        JsonObject card = id.isEmpty() ? r.db.find("merchantcards", "supplierid", supplier(r))
                : r.db.find("merchantcards", "merchantcardid", id);
        return card == null || !supplier(r).equals(s(card, "supplierid")) ? null : card;
    }

    /** The card's settings from the request; a field the request leaves out keeps its value. */
    private static void putCardFields(Req r, JsonObject card) {
        String[][] fields = {{"cardtype", "cardtype"}, {"covertype", "cardcovertype"}, {"logoimgurl", "logo"},
                {"discount", "discount"}, {"settleshopid", "settleshopid"}, {"mobile", "mobile"}};
        for (String[] f : fields) {
            if (r.body.has(f[0])) {
                card.addProperty(f[1], r.str(f[0]));
            }
        }
        if (r.body.has("datalist")) {
            card.add("datalist", jsonList(r.str("datalist")));
        }
        JsonObject account = r.db.find("mssettleaccounts", "shopid", s(card, "settleshopid"));
        card.addProperty("shopname", account != null ? s(account, "shopname") : s(r.session, "suppliername"));
        card.addProperty("cardtypedetail", "1".equals(s(card, "cardtype")) ? "由门店核销，单独结算" : "所有门店统一核销，统一结算");
    }

    /**
     * Opens the supplier's merchant card. From the creation flow (operateflag 0) the card's settings come
     * with the mobile and its SMS code; from an open status of 1 (settled elsewhere) it is only switched on.
     */
    private static JsonObject createMerchantCard(Req r) {
        if ("2".equals(openStatusOf(r))) {
            return Reply.fail("会员卡已开通");
        }
        boolean fromFlow = "0".equals(r.str("operateflag"));
        if (fromFlow) {
            if (!codeMatches(r, r.str("mobile"), r.str("vericode"))) {
                return Reply.fail("验证码错误");
            }
            if (r.db.find("mssettleaccounts", "shopid", r.str("settleshopid")) == null) {
                return Reply.fail("请选择结算账户");
            }
        } else if (!"1".equals(openStatusOf(r))) {
            return Reply.fail("请先签署会员卡使用协议");
        }
        JsonObject card = r.db.find("merchantcards", "supplierid", supplier(r));
        if (card == null) {
            card = new JsonObject();
            card.addProperty("merchantcardid", r.db.nextId("merchantcards"));
            card.addProperty("id", s(card, "merchantcardid"));
            card.addProperty("supplierid", supplier(r));
            card.addProperty("cardtype", "0");
            card.addProperty("cardcovertype", "0");
            card.addProperty("discount", "0");
            card.add("datalist", new JsonArray());
            r.db.table("merchantcards").add(card);
        }
        putCardFields(r, card);
        setOpenStatus(r, "2");
        return Reply.ok();
    }

    private static JsonObject updateMerchantCard(Req r) {
        JsonObject card = merchantCardOf(r);
        if (card == null) {
            return Reply.fail("会员卡不存在");
        }
        if (!codeMatches(r, r.str("mobile"), r.str("vericode"))) {
            return Reply.fail("验证码错误");
        }
        putCardFields(r, card);
        return Reply.ok();
    }

    private static JsonObject merchantCardInfo(Req r) {
        JsonObject card = merchantCardOf(r);
        if (card == null) {
            return Reply.fail("会员卡不存在");
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("logoimgurl", s(card, "logo"));
        answer.addProperty("cardtype", s(card, "cardtype"));
        answer.addProperty("cardtypedetail", s(card, "cardtypedetail"));
        answer.addProperty("covertype", s(card, "cardcovertype"));
        answer.addProperty("discount", s(card, "discount"));
        answer.addProperty("shopname", s(card, "shopname"));
        JsonObject account = r.db.find("mssettleaccounts", "shopid", s(card, "settleshopid"));
        answer.addProperty("payeebank", account == null ? "" : s(account, "payeebank"));
        answer.addProperty("payeeaccount", account == null ? "" : s(account, "payeeaccount"));
        answer.addProperty("accountname", account == null ? "" : s(account, "accountname"));
        answer.add("datalist", card.has("datalist") ? card.get("datalist") : new JsonArray());
        return answer;
    }

    private static List<JsonObject> settleAccounts(Req r) {
        return r.db.where("mssettleaccounts", "supplierid", supplier(r));
    }

    private static long[] dayRange(Req r) {
        return new long[]{day(r.str("starttime"), false, Long.MIN_VALUE), day(r.str("endtime"), true, Long.MAX_VALUE)};
    }

    private static List<JsonObject> registeredIn(List<JsonObject> members, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : members) {
            long t = millis(s(m, "registtime"), 0);
            if (t >= from && t <= to) {
                out.add(m);
            }
        }
        return out;
    }

    private static JsonObject statsHead(Req r) {
        long[] range = dayRange(r);
        List<JsonObject> recs = records(r, range[0], range[1]);
        JsonObject answer = Reply.ok();
        answer.addProperty("membercount", String.valueOf(registeredIn(members(r), range[0], range[1]).size()));
        answer.addProperty("rechargecount", String.valueOf(count(recs, RECHARGE)));
        answer.addProperty("rechargeamount", fmt(sum(recs, RECHARGE)));
        answer.addProperty("consumeamount", fmt(sum(recs, PAY, DEDUCT)));
        return answer;
    }

    /** The same figures for each of the account's shops. */
    private static JsonObject statsBody(Req r) {
        long[] range = dayRange(r);
        List<JsonObject> recs = records(r, range[0], range[1]);
        List<JsonObject> members = registeredIn(members(r), range[0], range[1]);
        JsonObject card = r.db.find("merchantcards", "supplierid", supplier(r));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : shops(r)) {
            String id = s(shop, "shopid");
            if (!head(r) && !id.equals(s(r.session, "storeid"))) {
                continue;
            }
            List<JsonObject> shopRecs = new ArrayList<>();
            for (JsonObject rec : recs) {
                if (id.equals(s(rec, "mshopid"))) {
                    shopRecs.add(rec);
                }
            }
            int memberCount = 0;
            for (JsonObject m : members) {
                if (id.equals(s(m, "mshopid"))) {
                    memberCount++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("shopid", id);
            row.addProperty("shopname", s(shop, "shopname"));
            row.addProperty("shopmembercount", String.valueOf(memberCount));
            row.addProperty("shoprechargecount", String.valueOf(count(shopRecs, RECHARGE)));
            row.addProperty("shoprechargeamount", fmt(sum(shopRecs, RECHARGE)));
            row.addProperty("shopconsumecount", String.valueOf(count(shopRecs, PAY, DEDUCT)));
            row.addProperty("shoprefundcount", String.valueOf(count(shopRecs, REFUND)));
            row.addProperty("shopconsumeamount", fmt(sum(shopRecs, PAY, DEDUCT)));
            row.addProperty("shopmerchantcardid", card == null ? "" : s(card, "merchantcardid"));
            rows.add(row);
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    private static JsonObject merchantCardList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject card : r.db.where("merchantcards", "supplierid", supplier(r))) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"merchantcardid", "shopname", "logo", "cardtype", "cardcovertype", "cardtypedetail"}) {
                row.addProperty(f, s(card, f));
            }
            row.addProperty("count", String.valueOf(members(r).size()));
            rows.add(row);
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    private static JsonObject memberHead(Req r) {
        long[] range = dayRange(r);
        List<JsonObject> members = registeredIn(members(r), range[0], range[1]);
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject m : members) {
            balance = balance.add(money(s(m, "balance")));
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("membercount", String.valueOf(members.size()));
        answer.addProperty("memberbalance", fmt(balance));
        return answer;
    }

    private static JsonObject memberBody(Req r) {
        long[] range = dayRange(r);
        List<JsonObject> members = registeredIn(members(r), range[0], range[1]);
        members.sort(Comparator.comparingLong((JsonObject o) -> millis(s(o, "registtime"), 0)).reversed());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : members) {
            JsonObject row = new JsonObject();
            row.addProperty("sex", s(m, "gender"));
            row.addProperty("mobile", s(m, "mobile"));
            row.addProperty("cardno", s(m, "cardnum"));
            row.addProperty("consumecount", s(m, "consumecount"));
            row.addProperty("balance", s(m, "balance"));
            rows.add(row);
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    private static JsonObject rechargeHead(Req r) {
        long[] range = dayRange(r);
        List<JsonObject> recs = records(r, range[0], range[1]);
        JsonObject answer = Reply.ok();
        answer.addProperty("rechargecount", String.valueOf(count(recs, RECHARGE)));
        answer.addProperty("rechargeamount", fmt(sum(recs, RECHARGE)));
        return answer;
    }

    private static JsonObject rechargeBody(Req r) {
        long[] range = dayRange(r);
        List<JsonObject> recs = new ArrayList<>();
        for (JsonObject rec : records(r, range[0], range[1])) {
            if (RECHARGE.equals(s(rec, "type"))) {
                recs.add(rec);
            }
        }
        newestFirst(recs);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : recs) {
            JsonObject row = new JsonObject();
            row.addProperty("paytype", s(rec, "paytype"));
            row.addProperty("time", f.format(new Date(millis(s(rec, "timestamp"), 0))));
            row.addProperty("mobile", s(rec, "mobile"));
            row.addProperty("orderno", s(rec, "orderno"));
            row.addProperty("amount", fmt(money(s(rec, "amount"))));
            rows.add(row);
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    // ------------------------------------------------------------------ ms2

    private static JsonObject ms2Card(Req r) {
        return r.db.find("ms2cards", "supplierid", supplier(r));
    }

    private static boolean shopOpened(Req r, String shopId) {
        for (JsonObject o : r.db.where("ms2openshops", "supplierid", supplier(r))) {
            if (shopId.equals(s(o, "shopid"))) {
                return true;
            }
        }
        return false;
    }

    /** valid 1: the card is open (for a shop account: open at its shop). */
    private static JsonObject msValid(Req r) {
        JsonObject card = ms2Card(r);
        boolean valid = card != null && (head(r) || shopOpened(r, s(r.session, "storeid")));
        JsonObject answer = Reply.ok();
        answer.addProperty("valid", valid ? "1" : "0");
        answer.addProperty("msmaxrecharge", card == null ? "" : s(card, "msmaxrecharge"));
        answer.addProperty("posmaxrecharge", card == null ? "" : s(card, "posmaxrecharge"));
        return answer;
    }

    private static JsonObject memberList(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        String stat = r.str("statid"), bind = r.str("bindstatid"), gender = r.str("gender");
        List<JsonObject> members = inShop(r, members(r));
        members.sort(Comparator.comparingLong((JsonObject o) -> millis(s(o, "registtime"), 0)).reversed());
        for (JsonObject m : members) {
            if (!stat.isEmpty() && !"-1".equals(stat) && !stat.equals(s(m, "statid"))) {
                continue;
            }
            if (!bind.isEmpty() && !"-1".equals(bind) && !bind.equals(s(m, "bindstatid"))) {
                continue;
            }
            if (!gender.isEmpty() && !"-1".equals(gender) && !gender.equals(s(m, "gender"))) {
                continue;
            }
            if ("1".equals(r.str("type")) && !s(m, "name").contains(r.str("name"))) {
                continue;
            }
            if ("2".equals(r.str("type")) && !s(m, "mobile").contains(r.str("mobile"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String f : new String[]{"memberid", "name", "gender", "mobile", "balance", "statid", "actype", "mshopid"}) {
                row.addProperty(f, s(m, f));
            }
            row.addProperty("bind", s(m, "bindstatid"));
            row.addProperty("mshopname", shopName(r, s(m, "mshopid")));
            rows.add(row);
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    private static long[] millisRange(Req r) {
        return new long[]{millis(r.str("begintime"), Long.MIN_VALUE), millis(r.str("endtime"), Long.MAX_VALUE)};
    }

    /** The members registered up to the end of the range: all, bound to a payment account, not bound. */
    private static JsonObject memberTotal(Req r) {
        long[] range = millisRange(r);
        int total = 0, bound = 0;
        for (JsonObject m : inShop(r, members(r))) {
            if (millis(s(m, "registtime"), 0) <= range[1]) {
                total++;
                if ("1".equals(s(m, "bindstatid"))) {
                    bound++;
                }
            }
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("total", String.valueOf(total));
        answer.addProperty("bind", String.valueOf(bound));
        answer.addProperty("unbind", String.valueOf(total - bound));
        return answer;
    }

    /** Recharges, gifts, orders paid by card, the money taken and the refunds in the range. */
    private static JsonObject chargeConsume(Req r) {
        long[] range = millisRange(r);
        List<JsonObject> recs = inShop(r, records(r, range[0], range[1]));
        JsonObject answer = Reply.ok();
        answer.addProperty("total", fmt(sum(recs, RECHARGE)));
        answer.addProperty("present", fmt(sum(recs, PRESENT)));
        answer.addProperty("ordercount", String.valueOf(count(recs, PAY, DEDUCT)));
        answer.addProperty("receipt", fmt(sum(recs, PAY, DEDUCT)));
        answer.addProperty("refund", fmt(sum(recs, REFUND)));
        return answer;
    }

    private static JsonObject shopItem(JsonObject shop) {
        JsonObject row = new JsonObject();
        row.addProperty("id", s(shop, "shopid"));
        row.addProperty("name", s(shop, "shopname"));
        return row;
    }

    /** The account's shops; ifsearch 1 keeps those whose name holds the keyword. */
    private static JsonObject searchShops(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : shops(r)) {
            if (!head(r) && !s(shop, "shopid").equals(s(r.session, "storeid"))) {
                continue;
            }
            if ("1".equals(r.str("ifsearch")) && !s(shop, "shopname").contains(r.str("keyword"))) {
                continue;
            }
            rows.add(shopItem(shop));
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    /** The shops where the card is open (ifsetted 1) or not yet open (ifsetted 0). */
    private static JsonObject setShops(Req r) {
        boolean opened = "1".equals(r.str("ifsetted"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : shops(r)) {
            if (shopOpened(r, s(shop, "shopid")) == opened) {
                rows.add(shopItem(shop));
            }
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    /** The supplier's shops among the comma-separated ids, or null when one is not the supplier's. */
    private static List<String> ownShops(Req r, String ids) {
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.isEmpty()) {
                continue;
            }
            JsonObject shop = r.db.find("shops", "shopid", id);
            if (shop == null || !supplier(r).equals(s(shop, "supplierid"))) {
                return null;
            }
            out.add(id);
        }
        return out;
    }

    private static void openShops(Req r, List<String> ids) {
        for (String id : ids) {
            if (!shopOpened(r, id)) {
                JsonObject o = new JsonObject();
                o.addProperty("supplierid", supplier(r));
                o.addProperty("shopid", id);
                r.db.table("ms2openshops").add(o);
            }
        }
    }

    /** The card's settings from the request; settlement and its accounts only where given. */
    private static JsonObject ms2Fields(Req r, JsonObject card) {
        for (String f : new String[]{"cardname", "carddesc", "phone", "mark", "discount", "stylelogo", "covertype"}) {
            card.addProperty(f, r.str(f));
        }
        card.add("datalist", jsonList(r.str("datalist")));
        if (!r.str("merstype").isEmpty()) {
            card.addProperty("merstype", r.str("merstype"));
        }
        return card;
    }

    private static String checkMs2Input(Req r) {
        if (r.str("cardname").trim().isEmpty()) {
            return "请输入会员卡名称";
        }
        if (!r.str("discount").isEmpty() && (money(r.str("discount")).signum() <= 0 || money(r.str("discount")).compareTo(new BigDecimal(100)) > 0)) {
            return "折扣须在1到100之间";
        }
        if (!codeMatches(r, s(r.session, "account"), r.str("vericode"))) {
            return "验证码错误";
        }
        return null;
    }

    /** Opens the supplier's member card; settle type 0 opens it at the given shops. */
    private static JsonObject openCard(Req r) {
        if (!head(r)) {
            return Reply.fail("仅商户账号可开通会员卡");
        }
        if (ms2Card(r) != null) {
            return Reply.fail("会员卡已开通");
        }
        String error = checkMs2Input(r);
        if (error != null) {
            return Reply.fail(error);
        }
        List<String> shopIds = ownShops(r, "0".equals(r.str("settletype")) ? r.str("mshopid") : "");
        if (shopIds == null) {
            return Reply.fail("门店不存在");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", r.db.nextId("ms2cards"));
        card.addProperty("supplierid", supplier(r));
        card.addProperty("settletype", r.str("settletype"));
        card.addProperty("settleid", r.str("acid"));
        card.addProperty("msmaxrecharge", "5000");
        card.addProperty("posmaxrecharge", "5000");
        r.db.table("ms2cards").add(ms2Fields(r, card));
        openShops(r, shopIds);
        return Reply.ok();
    }

    /** Changes the card's settings; for merstype 0 the settle account id comes in mshopid. */
    private static JsonObject alterCard(Req r) {
        JsonObject card = ms2Card(r);
        if (card == null) {
            return Reply.fail("会员卡未开通");
        }
        String error = checkMs2Input(r);
        if (error != null) {
            return Reply.fail(error);
        }
        ms2Fields(r, card);
        if ("0".equals(r.str("merstype"))) {
            card.addProperty("settleid", r.str("mshopid"));
        }
        return Reply.ok();
    }

    private static JsonObject cardDetail(Req r) {
        JsonObject card = ms2Card(r);
        if (card == null) {
            return Reply.fail("会员卡未开通");
        }
        JsonObject answer = Reply.ok();
        for (String f : new String[]{"cardname", "phone", "mark", "discount", "settletype", "settleid", "merstype",
                "stylelogo", "covertype"}) {
            if (card.has(f)) {
                answer.addProperty(f, s(card, f));
            }
        }
        answer.add("datalist", card.has("datalist") ? card.get("datalist") : new JsonArray());
        return answer;
    }

    /** opt 1 opens the card at the given shops, opt 2 closes it there. */
    private static JsonObject openOrCloseShops(Req r) {
        if (ms2Card(r) == null) {
            return Reply.fail("会员卡未开通");
        }
        List<String> ids = ownShops(r, r.str("mshopid"));
        if (ids == null || ids.isEmpty()) {
            return Reply.fail("请选择门店");
        }
        if ("1".equals(r.str("opt"))) {
            openShops(r, ids);
        } else if ("2".equals(r.str("opt"))) {
            JsonArray table = r.db.table("ms2openshops");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject o = table.get(i).getAsJsonObject();
                if (supplier(r).equals(s(o, "supplierid")) && ids.contains(s(o, "shopid"))) {
                    table.remove(i);
                }
            }
        } else {
            return Reply.fail("操作类型错误");
        }
        return Reply.ok();
    }

    private static JsonObject memberInfo(Req r) {
        JsonObject m = member(r);
        if (m == null) {
            return Reply.fail("会员不存在");
        }
        JsonObject answer = Reply.ok();
        answer.addProperty("id", s(m, "memberid"));
        for (String f : new String[]{"name", "gender", "cardnum", "balance", "totalmoney", "consumecount", "refundcount",
                "birthday", "mobile", "registtime", "statid", "bindstatid", "actype"}) {
            answer.addProperty(f, s(m, f));
        }
        return answer;
    }

    private static List<JsonObject> memberRecordsOf(Req r, JsonObject m) {
        List<JsonObject> out = new ArrayList<>(r.db.where("msrecords", "memberid", s(m, "memberid")));
        newestFirst(out);
        return out;
    }

    private static JsonObject memberSums(Req r) {
        JsonObject m = member(r);
        if (m == null) {
            return Reply.fail("会员不存在");
        }
        List<JsonObject> recs = memberRecordsOf(r, m);
        JsonObject answer = Reply.ok();
        answer.addProperty("balance", fmt(money(s(m, "balance"))));
        answer.addProperty("comsume", fmt(sum(recs, PAY, DEDUCT)));
        answer.addProperty("charge", fmt(sum(recs, RECHARGE)));
        return answer;
    }

    private static JsonObject memberRecords(Req r) {
        JsonObject m = member(r);
        if (m == null) {
            return Reply.fail("会员不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : memberRecordsOf(r, m)) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"type", "statement", "balance", "timestamp"}) {
                row.addProperty(f, s(rec, f));
            }
            rows.add(row);
        }
        return paged(Reply.ok(), rows, r, "datalist");
    }

    /** Takes money from the member's balance, confirmed by the code sent to the member's mobile. */
    private static JsonObject deduct(Req r) {
        JsonObject m = member(r);
        if (m == null || !s(m, "cardnum").equals(r.str("cardnum"))) {
            return Reply.fail("会员卡不存在");
        }
        if (!"1".equals(s(m, "statid"))) {
            return Reply.fail("会员卡状态异常，无法扣款");
        }
        if (!codeMatches(r, s(m, "mobile"), r.str("vericode"))) {
            return Reply.fail("验证码错误");
        }
        BigDecimal amount = money(r.str("money"));
        if (amount.signum() <= 0) {
            return Reply.fail("请输入扣款金额");
        }
        BigDecimal balance = money(s(m, "balance"));
        if (amount.compareTo(balance) > 0) {
            return Reply.fail("余额不足");
        }
        balance = balance.subtract(amount);
        m.addProperty("balance", fmt(balance));
        m.addProperty("consumecount", String.valueOf(millis(s(m, "consumecount"), 0) + 1));
        JsonObject rec = new JsonObject();
        rec.addProperty("id", r.db.nextId("msrecords"));
        rec.addProperty("memberid", s(m, "memberid"));
        rec.addProperty("supplierid", s(m, "supplierid"));
        rec.addProperty("mshopid", head(r) ? s(m, "mshopid") : s(r.session, "storeid"));
        rec.addProperty("type", DEDUCT);
        rec.addProperty("amount", fmt(amount));
        rec.addProperty("statement", "-" + fmt(amount));
        rec.addProperty("balance", fmt(balance));
        rec.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        rec.addProperty("mobile", s(m, "mobile"));
        r.db.table("msrecords").add(rec);
        return Reply.ok();
    }

    /**
     * opt 1 freezes a normal card, 2 unfreezes a frozen one, 3 cancels a normal one. status 0: done;
     * status 1 with txt: the card's state does not allow it.
     */
    private static JsonObject cardOpt(Req r) {
        JsonObject m = member(r);
        if (m == null || !s(m, "cardnum").equals(r.str("cardnum"))) {
            return Reply.fail("会员卡不存在");
        }
        String stat = s(m, "statid");
        String opt = r.str("opt");
        String to = null, refusal;
        if ("1".equals(opt)) {
            refusal = "当前状态不能冻结";
            to = "1".equals(stat) ? "3" : null;
        } else if ("2".equals(opt)) {
            refusal = "当前状态不能解冻";
            to = "3".equals(stat) ? "1" : null;
        } else if ("3".equals(opt)) {
            refusal = "当前状态不能注销";
            to = "1".equals(stat) ? "2" : null;
        } else {
            return Reply.fail("操作类型错误");
        }
        JsonObject answer = Reply.ok();
        if (to == null) {
            answer.addProperty("status", "1");
            answer.addProperty("txt", refusal);
            return answer;
        }
        m.addProperty("statid", to);
        answer.addProperty("status", "0");
        return answer;
    }
}
