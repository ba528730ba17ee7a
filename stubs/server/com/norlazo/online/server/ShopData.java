/*
 * Stand-in for the shop's HTTP API: the in-memory state of the stand-in server (seeded from
 * shop-data.json) and the JSON views of it that the app's beans read. Not the real shop.
 */
package com.norlazo.online.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shops, categories, brands, goods, activities, banners, messages, red packets and help from the
 * seed; users (with their token, cart, frequent goods, shops/addresses, red packets, points,
 * balance) and orders created while running. All access is synchronized on this object.
 */
public class ShopData {
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final Map<String, JsonObject> smsCodes = new LinkedHashMap<>();
    /** Files uploaded through the Qiniu upload path, by key. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The Content-Type each upload came with, by key. */
    final Map<String, String> uploadTypes = new LinkedHashMap<>();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    final AtomicInteger ids = new AtomicInteger(5000);
    private final Random random = new Random();

    ShopData(JsonObject seed) {
        this.seed = seed;
        for (JsonElement g : seed.getAsJsonArray("goods")) {
            goods.put(g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject());
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = newUser(str(u, "account"), str(u, "password"));
            for (String k : u.getAsJsonObject().keySet()) {
                if (!k.equals("shops")) {
                    user.add(k, u.getAsJsonObject().get(k).deepCopy());
                }
            }
            for (JsonElement s : u.getAsJsonObject().getAsJsonArray("shops")) {
                JsonObject shop = s.getAsJsonObject().deepCopy();
                shop.addProperty("id", nextId());
                user.getAsJsonArray("shops").add(shop);
            }
        }
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    // ---------------------------------------------------------------- users and tokens

    synchronized JsonObject newUser(String account, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("account", account);
        u.addProperty("password", password == null ? "" : password);
        u.addProperty("name", account);
        u.addProperty("authState", 0);
        u.addProperty("cityId", 1);
        u.addProperty("streetId", 101);
        u.addProperty("balance", 0.0);
        u.addProperty("points", 0.0);
        u.addProperty("flushRegist", 0);
        for (String list : new String[]{"cart", "collect", "shops", "redPackets", "pointLog", "balanceLog",
                "signDays", "readMessages", "feedback", "subscribe", "drawLog", "shareLog", "creditLog"}) {
            u.add(list, new JsonArray());
        }
        users.put(account, u);
        return u;
    }

    /** Issues a new token; the user's previous token stops working (signed in elsewhere). */
    synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.values().remove(str(user, "account"));
        tokens.put(token, str(user, "account"));
        user.addProperty("token", token);
        return token;
    }

    synchronized JsonObject userByToken(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : users.get(account);
    }

    public synchronized JsonObject user(String account) {
        return users.get(account);
    }

    /** Sends (records) a new 4-digit code (the app's code fields take 4) and returns its record. */
    synchronized JsonObject sendSmsCode(String phone, int type) {
        JsonObject sms = new JsonObject();
        sms.addProperty("identifyCodeId", nextId());
        sms.addProperty("code", String.format(Locale.ROOT, "%04d", random.nextInt(10000)));
        sms.addProperty("type", type);
        sms.addProperty("sendTime", System.currentTimeMillis());
        smsCodes.put(phone, sms);
        // Unlike a real SMS code service, this stub delivers nothing to the phone. The code is
        // only kept in smsCodes and printed to standard output, so whoever drives the app reads it
        // from the server's console.
        System.out.println("[shop stand-in] SMS code for " + phone + ": " + str(sms, "code"));
        return sms;
    }

    synchronized String lastSmsCode(String phone) {
        JsonObject sms = smsCodes.get(phone);
        return sms == null ? null : str(sms, "code");
    }

    /** Seconds left of the 60-second resend wait after the last code sent to the phone, 0 when none. */
    synchronized int smsRemainSeconds(String phone) {
        JsonObject sms = smsCodes.get(phone);
        if (sms == null) {
            return 0;
        }
        long left = 60 - (System.currentTimeMillis() - sms.get("sendTime").getAsLong()) / 1000;
        return (int) Math.max(0, left);
    }

    /** True when code is the last one sent to the phone. */
    synchronized boolean checkSmsCode(String phone, String code) {
        JsonObject sms = smsCodes.get(phone);
        return sms != null && str(sms, "code").equals(code);
    }

    /** True when identifyCodeId is that of the last code sent to the phone. */
    synchronized boolean checkSmsId(String phone, int identifyCodeId) {
        JsonObject sms = smsCodes.get(phone);
        return sms != null && sms.get("identifyCodeId").getAsInt() == identifyCodeId;
    }

    // ---------------------------------------------------------------- seed look-ups

    JsonArray seedArray(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject byId(String array, int id) {
        for (JsonElement e : seedArray(array)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject city(int id) {
        for (JsonElement p : seedArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                if (c.getAsJsonObject().get("id").getAsInt() == id) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The street with its city and province names in mergerName. */
    JsonObject street(int id) {
        for (JsonElement p : seedArray("provinces")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                for (JsonElement s : c.getAsJsonObject().getAsJsonArray("streets")) {
                    if (s.getAsJsonObject().get("id").getAsInt() == id) {
                        JsonObject street = s.getAsJsonObject().deepCopy();
                        street.addProperty("cityId", c.getAsJsonObject().get("id").getAsInt());
                        street.addProperty("mergerName", str(p, "name") + "," + str(c, "name") + "," + str(s, "name"));
                        return street;
                    }
                }
            }
        }
        return null;
    }

    /** The category ids from the top down to categoryId, e.g. [2, 21, 211]. */
    List<Integer> categoryPath(int categoryId) {
        List<Integer> path = new ArrayList<>();
        findCategory(seedArray("categories"), categoryId, path);
        return path;
    }

    private boolean findCategory(JsonArray level, int id, List<Integer> path) {
        if (level == null) {
            return false;
        }
        for (JsonElement e : level) {
            JsonObject c = e.getAsJsonObject();
            path.add(c.get("id").getAsInt());
            if (c.get("id").getAsInt() == id || findCategory(c.getAsJsonArray("children"), id, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    JsonObject unit(JsonObject g, int unitId) {
        for (JsonElement u : g.getAsJsonArray("units")) {
            if (u.getAsJsonObject().get("unitId").getAsInt() == unitId) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    /** The running activity the goods takes part in, or null. */
    JsonObject activityOf(int goodsId) {
        for (JsonElement e : seedArray("activities")) {
            JsonObject a = e.getAsJsonObject();
            if (contains(a.getAsJsonArray("goodsIds"), goodsId) || contains(a.getAsJsonArray("requiredGoodsIds"), goodsId)) {
                return a;
            }
        }
        return null;
    }

    /** Whether a seeded single red packet (one naming its goods) covers the goods. */
    boolean singleRedPacket(int goodsId) {
        for (JsonElement rp : seedArray("redPackets")) {
            if (contains(rp.getAsJsonObject().getAsJsonArray("goodsIds"), goodsId)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- views

    /** A goods as GoodsListBean, with the user's cart counts, auth state and frequent flag. */
    JsonObject goodsView(JsonObject g, JsonObject user, String base) {
        int id = g.get("id").getAsInt();
        JsonObject v = new JsonObject();
        v.addProperty("id", id);
        v.addProperty("name", str(g, "name"));
        v.addProperty("spec", str(g, "spec"));
        JsonArray pics = new JsonArray();
        pics.add(base + "img/goods/" + id + ".png");
        v.add("picList", pics);
        v.addProperty("url", base + "img/goods/" + id + ".png");
        v.addProperty("merchantId", g.get("merchantId").getAsInt());
        JsonObject merchant = byId("merchants", g.get("merchantId").getAsInt());
        v.addProperty("merchantType", merchant.get("merchantType").getAsInt());
        v.addProperty("saleNum", g.get("saleNum").getAsInt());
        v.addProperty("state", 1);
        v.addProperty("goodsState", 1);
        v.addProperty("standard", 1);
        v.addProperty("authState", user == null ? 0 : user.get("authState").getAsInt());
        v.addProperty("stockThreshold", stockThreshold());
        v.addProperty("inCollect", user != null && contains(user.getAsJsonArray("collect"), id));
        v.addProperty("singleRedPacket", singleRedPacket(id));
        JsonObject brand = byId("brands", g.get("brandId").getAsInt());
        v.add("brand", brand.deepCopy());
        JsonObject activity = activityOf(id);
        if (activity != null) {
            JsonObject a = new JsonObject();
            a.addProperty("id", activity.get("id").getAsInt());
            a.addProperty("type", activity.get("type").getAsInt());
            a.addProperty("state", activity.get("state").getAsInt());
            v.add("activity", a);
        }
        List<Integer> cats = categoryPath(g.get("categoryId").getAsInt());
        JsonObject cat = new JsonObject();
        cat.addProperty("id", cats.isEmpty() ? 0 : cats.get(0));
        v.add("goodsCategory", cat);
        JsonArray prices = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("units")) {
            prices.add(priceView(g, e.getAsJsonObject(), user));
        }
        v.add("priceList", prices);
        return v;
    }

    JsonObject priceView(JsonObject g, JsonObject unit, JsonObject user) {
        int goodsId = g.get("id").getAsInt();
        int unitId = unit.get("unitId").getAsInt();
        JsonObject p = new JsonObject();
        p.addProperty("goodsId", goodsId);
        p.addProperty("unitId", unitId);
        p.addProperty("unitName", str(unit, "unitName"));
        p.addProperty("spec", unitSpec(g, unit));
        p.addProperty("taxSalePrice", money(unit.get("price").getAsDouble()));
        p.addProperty("taxPrice", money(unit.get("price").getAsDouble()));
        p.addProperty("marketPrice", money(unit.get("marketPrice").getAsDouble()));
        int stock = unit.get("stock").getAsInt();
        p.addProperty("num", String.valueOf(stock));
        p.addProperty("isSaleout", stock <= 0 ? 1 : 0);
        p.addProperty("unitSaleNum", stock);
        // num - selledNum is what is left of a promotion: the stock, none of it sold at the promotion yet
        p.addProperty("selledNum", "0");
        JsonObject activity = activityOf(goodsId);
        if (activity != null) {
            p.addProperty("activityGoodsId", activity.get("id").getAsInt() * 10000 + goodsId);
        }
        p.addProperty("wholesaleNum", 1);
        p.addProperty("multipleNum", 1);
        p.addProperty("limitNum", 0);
        p.addProperty("weight", unit.get("weight").getAsDouble());
        p.addProperty("unitWeightTaxPrice", unit.get("price").getAsDouble() / Math.max(0.001, unit.get("weight").getAsDouble()));
        JsonObject line = user == null ? null : cartLine(user, goodsId, unitId);
        p.addProperty("cartNum", line == null ? 0 : line.get("num").getAsInt());
        p.addProperty("subscribe", user != null && contains(user.getAsJsonArray("subscribe"), goodsId * 100 + unitId));
        p.add("ladderPriceList", ladderView(g, unit));
        return p;
    }

    /** A unit's spec without its unit name (the app adds that): its own, else the goods' spec before "/". */
    static String unitSpec(JsonObject g, JsonObject unit) {
        return unit.has("spec") ? str(unit, "spec") : str(g, "spec").split("/")[0];
    }

    /** The unit's ladder tiers (seed "ladder": from num pieces on, price each) as LadderPrice rows. */
    private JsonArray ladderView(JsonObject g, JsonObject unit) {
        if (!unit.has("ladder")) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : unit.getAsJsonArray("ladder")) {
            JsonObject tier = e.getAsJsonObject();
            JsonObject l = new JsonObject();
            l.addProperty("goodsId", g.get("id").getAsInt());
            l.addProperty("unitId", String.valueOf(unit.get("unitId").getAsInt()));
            l.addProperty("unitName", str(unit, "unitName"));
            l.addProperty("spec", unitSpec(g, unit));
            l.addProperty("wholesaleNum", String.valueOf(tier.get("num").getAsInt()));
            l.addProperty("taxSalePrice", money(tier.get("price").getAsDouble()));
            out.add(l);
        }
        return out;
    }

    /** Price of one piece when num pieces are bought: the last ladder tier reached, else the unit price. */
    double unitPrice(JsonObject unit, int num) {
        double price = unit.get("price").getAsDouble();
        if (unit.has("ladder")) {
            for (JsonElement e : unit.getAsJsonArray("ladder")) {
                if (num >= e.getAsJsonObject().get("num").getAsInt()) {
                    price = e.getAsJsonObject().get("price").getAsDouble();
                }
            }
        }
        return price;
    }

    JsonArray goodsViews(List<JsonObject> list, JsonObject user, String base) {
        JsonArray out = new JsonArray();
        for (JsonObject g : list) {
            out.add(goodsView(g, user, base));
        }
        return out;
    }

    List<JsonObject> goodsWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (test.test(g)) {
                out.add(g);
            }
        }
        return out;
    }

    List<JsonObject> goodsByIds(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids != null) {
            for (JsonElement id : ids) {
                JsonObject g = goods.get(id.getAsInt());
                if (g != null) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    int stockThreshold() {
        return seed.getAsJsonObject("constants").get("stockThreshold").getAsInt();
    }

    /** A red packet template as RedPacketsBean, from today until validDays later; state 1 usable. */
    JsonObject redPacketView(JsonObject rp) {
        JsonObject v = rp.deepCopy();
        LocalDate begin = LocalDate.parse(ShopServer.now().substring(0, 10));
        v.addProperty("beginDate", begin.toString());
        v.addProperty("endDate", begin.plusDays(v.get("validDays").getAsInt()).toString());
        if (!v.has("state")) {
            v.addProperty("state", 1);
        }
        JsonArray rules = new JsonArray();
        rules.add(v.get("orderAmount").getAsDouble() > 0 ? "满" + money(v.get("orderAmount").getAsDouble()) + "元可用" : "无门槛");
        v.add("redPacketRuleDescList", rules);
        return v;
    }

    // ---------------------------------------------------------------- cart

    JsonObject cartLine(JsonObject user, int goodsId, int unitId) {
        for (JsonElement e : user.getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("goodsId").getAsInt() == goodsId && line.get("unitId").getAsInt() == unitId) {
                return line;
            }
        }
        return null;
    }

    JsonObject cartLineById(JsonObject user, String cartId) {
        for (JsonElement e : user.getAsJsonArray("cart")) {
            if (str(e, "id").equals(cartId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets the cart count of one goods unit (0 removes the line); checks the stock. */
    synchronized void setCartNum(JsonObject user, int goodsId, int unitId, int num) {
        JsonObject g = goods.get(goodsId);
        JsonObject unit = g == null ? null : unit(g, unitId);
        if (unit == null) {
            throw new ShopServer.ApiError(ShopServer.BAD_REQUEST, "商品不存在");
        }
        if (num > unit.get("stock").getAsInt()) {
            throw new ShopServer.ApiError(ShopServer.LOW_STOCK, "库存不足，最多可购买" + unit.get("stock").getAsInt() + str(unit, "unitName"));
        }
        JsonObject line = cartLine(user, goodsId, unitId);
        if (num <= 0) {
            if (line != null) {
                remove(user.getAsJsonArray("cart"), line);
            }
            return;
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", String.valueOf(nextId()));
            line.addProperty("goodsId", goodsId);
            line.addProperty("unitId", unitId);
            line.addProperty("checked", true);
            user.getAsJsonArray("cart").add(line);
        }
        line.addProperty("num", num);
    }

    int cartCount(JsonObject user) {
        int n = 0;
        for (JsonElement e : user.getAsJsonArray("cart")) {
            n += e.getAsJsonObject().get("num").getAsInt();
        }
        return n;
    }

    /** The unit of a cart or order line. */
    JsonObject unitOf(JsonObject line) {
        return unit(goods.get(line.get("goodsId").getAsInt()), line.get("unitId").getAsInt());
    }

    double linePrice(JsonObject line) {
        JsonObject unit = unitOf(line);
        return unitPrice(unit, line.get("num").getAsInt()) * line.get("num").getAsInt();
    }

    /** A cart line as a GoodsListBean row carrying only its unit. */
    JsonObject cartLineView(JsonObject line, JsonObject user, String base) {
        JsonObject g = goods.get(line.get("goodsId").getAsInt());
        JsonObject v = goodsView(g, user, base);
        JsonObject unit = unitOf(line);
        JsonArray prices = new JsonArray();
        prices.add(priceView(g, unit, user));
        v.add("priceList", prices);
        v.addProperty("shoppingCartId", str(line, "id"));
        v.addProperty("checked", line.get("checked").getAsBoolean());
        v.addProperty("inputNum", line.get("num").getAsInt());
        // the cart lets a line be selected only while its unit has stock (1) or not (0)
        v.addProperty("saleNumState", unit.get("stock").getAsInt() > 0 ? 1 : 0);
        return v;
    }

    /** Delivery fee for a goods amount: free from freeAmount, else the segment's fee. */
    double freight(double goodsAmount) {
        JsonObject fee = seed.getAsJsonObject("deliverFee");
        if (goodsAmount <= 0 || goodsAmount >= fee.get("freeAmount").getAsDouble()) {
            return 0;
        }
        double result = 0;
        for (JsonElement s : fee.getAsJsonArray("segments")) {
            if (goodsAmount >= s.getAsJsonObject().get("minAmount").getAsDouble()) {
                result = s.getAsJsonObject().get("deliverFee").getAsDouble();
            }
        }
        return result;
    }

    JsonObject deliverFeeView(boolean asText) {
        JsonObject fee = seed.getAsJsonObject("deliverFee");
        JsonObject v = new JsonObject();
        v.addProperty("id", 1);
        v.add("freeAmount", asText ? new JsonPrimitive(money(fee.get("freeAmount").getAsDouble())) : fee.get("freeAmount"));
        v.addProperty("sellReachDay", fee.get("sellReachDay").getAsInt());
        v.addProperty("deliverFee", fee.getAsJsonArray("segments").get(0).getAsJsonObject().get("deliverFee").getAsDouble());
        JsonArray segs = new JsonArray();
        for (JsonElement s : fee.getAsJsonArray("segments")) {
            JsonObject seg = new JsonObject();
            double min = s.getAsJsonObject().get("minAmount").getAsDouble();
            double f = s.getAsJsonObject().get("deliverFee").getAsDouble();
            seg.add("minAmount", asText ? new JsonPrimitive(money(min)) : new JsonPrimitive(min));
            seg.add("deliverFee", asText ? new JsonPrimitive(money(f)) : new JsonPrimitive(f));
            segs.add(seg);
        }
        v.add("deliverFeeSegmentList", segs);
        return v;
    }

    /** The user's receive address (first shop) as CustomerAddress, or null. */
    JsonObject addressView(JsonObject user, int addressId) {
        JsonObject shop = null;
        for (JsonElement e : user.getAsJsonArray("shops")) {
            if (shop == null || e.getAsJsonObject().get("id").getAsInt() == addressId) {
                shop = e.getAsJsonObject();
            }
        }
        if (shop == null) {
            return null;
        }
        JsonObject street = street(shop.get("areaId").getAsInt());
        JsonObject v = new JsonObject();
        v.addProperty("id", shop.get("id").getAsInt());
        v.addProperty("storageId", shop.get("id").getAsInt());
        v.addProperty("customerShopId", shop.get("id").getAsInt());
        v.addProperty("name", str(shop, "contactName"));
        v.addProperty("mobile", str(shop, "mobile"));
        v.addProperty("addr", str(shop, "addr"));
        JsonObject s = new JsonObject();
        s.addProperty("id", shop.get("areaId").getAsInt());
        s.addProperty("mergerName", street == null ? "" : str(street, "mergerName"));
        v.add("streetArea", s);
        JsonObject c = new JsonObject();
        c.addProperty("id", street == null ? 0 : street.get("cityId").getAsInt());
        v.add("cityArea", c);
        return v;
    }

    // ---------------------------------------------------------------- orders

    /** The account's orders, newest first (tests read what the server holds). */
    public List<JsonObject> ordersOf(String account) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orders) {
            if (str(o, "account").equals(account)) {
                out.add(o);
            }
        }
        Collections.reverse(out);
        return out;
    }

    JsonObject order(String account, int id) {
        for (JsonObject o : orders) {
            if (o.get("id").getAsInt() == id && str(o, "account").equals(account)) {
                return o;
            }
        }
        throw new ShopServer.ApiError(ShopServer.BAD_REQUEST, "订单不存在");
    }

    static String stateDesc(int state) {
        switch (state) {
            case 0: return "已取消";
            case 1: return "待付款";
            case 2: return "已付款";
            case 7: return "待收货";
            case 9: return "已完成";
            default: return "处理中";
        }
    }

    /** An after-sale record's state as its list and detail read it: 1 submitted, 2 accepted, 4 refused, 5 done. */
    static String afterSaleStateDesc(int state) {
        switch (state) {
            case 0: return "已撤销";
            case 1: return "待审核";
            case 2: return "已受理";
            case 4: return "已驳回";
            case 5: return "已完成";
            default: return "处理中";
        }
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean contains(JsonArray array, int value) {
        if (array == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && e.getAsDouble() == value) {
                return true;
            }
        }
        return false;
    }

    static void remove(JsonArray array, JsonElement value) {
        for (int i = array.size() - 1; i >= 0; i--) {
            if (array.get(i).equals(value)) {
                array.remove(i);
            }
        }
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
