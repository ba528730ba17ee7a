/*
 * Stand-in for the shop's HTTP API: the route table of the stand-in server, one entry per path
 * ApiConfig names. Not the real shop.
 */
package com.norlazo.online.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.norlazo.online.server.ShopServer.ApiError;
import com.norlazo.online.server.ShopServer.Req;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.norlazo.online.baselib.base.ApiConfig.*;
import static com.norlazo.online.server.ShopData.contains;
import static com.norlazo.online.server.ShopData.money;
import static com.norlazo.online.server.ShopData.num;
import static com.norlazo.online.server.ShopData.round;
import static com.norlazo.online.server.ShopData.str;

/**
 * Every handler reads its arguments from the request (path segments in the order the app's
 * ServerApi builds them, form fields, JSON body) and the state, and returns the "datas" of the
 * answer. Routes marked with login need a known token: no token answers 10032 (the app opens
 * login), an unknown or replaced token answers 10013 (the app shows the signed-out notice).
 */
class ShopRoutes {
    interface Handler {
        Object handle(Req r);
    }

    /** An answer with fields beside "datas" at the top level (e.g. UpdateBean's "android"). */
    static class Top {
        final Object datas;
        final JsonObject extra = new JsonObject();

        Top(Object datas) {
            this.datas = datas;
        }

        Top with(String name, Object value) {
            extra.add(name, GSON.toJsonTree(value));
            return this;
        }
    }

    private static final Gson GSON = new Gson();
    private static final boolean LOGIN = true;
    private static final boolean GUEST = false;

    private final ShopData d;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> needLogin = new HashMap<>();
    /** Expected slider position per phone, set when a slide image is handed out. */
    private final Map<String, Double> slides = new HashMap<>();

    ShopRoutes(ShopData data) {
        this.d = data;
        homeRoutes();
        goodsRoutes();
        accountRoutes();
        cartRoutes();
        orderRoutes();
        myRoutes();
        pointRoutes();
        businessRoutes();
        seedOrders();
    }

    private void on(String path, boolean login, Handler h) {
        String key = ShopServer.key(path);
        handlers.put(key, h);
        needLogin.put(key, login);
    }

    /** Runs the route of the request and builds the envelope. */
    JsonObject dispatch(Req r) {
        synchronized (d) {
            r.user = d.userByToken(r.token);
            Handler h = handlers.get(r.route);
            try {
                if (h == null) {
                    throw new ApiError(-1, "接口不存在: " + r.route);
                }
                if (needLogin.get(r.route) && r.user == null) {
                    if (r.token == null || r.token.isEmpty()) {
                        throw new ApiError(ShopServer.NEED_LOGIN, "请先登录");
                    }
                    throw new ApiError(ShopServer.TOKEN_INVALID, "登录已失效，请重新登录");
                }
                if (needLogin.get(r.route) && r.user.has("forbidden")) {
                    throw new ApiError(ShopServer.ACCOUNT_FORBIDDEN, "账号已被禁用，请联系客服");
                }
                // The app checks for exactly "OK" as the success message (RegisterActivity).
                return envelope(ShopServer.OK, "OK", h.handle(r), r.user);
            } catch (ApiError e) {
                return envelope(e.code, e.getMessage(), e.datas, r.user);
            }
        }
    }

    private JsonObject envelope(int code, String message, Object datas, JsonObject user) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        // 9 is the app's "no login" state
        env.addProperty("authState", user == null ? 9 : user.get("authState").getAsInt());
        env.addProperty("stockThreshold", d.stockThreshold());
        env.addProperty("serverTimeMillisecond", System.currentTimeMillis());
        env.addProperty("serverTimeDate", ShopServer.now());
        if (datas instanceof Top) {
            for (Map.Entry<String, JsonElement> e : ((Top) datas).extra.entrySet()) {
                env.add(e.getKey(), e.getValue());
            }
            datas = ((Top) datas).datas;
        }
        env.add("datas", datas == null ? JsonNull.INSTANCE : GSON.toJsonTree(datas));
        return env;
    }

    // ================================================================ home, activities, banners

    private void homeRoutes() {
        on(advListPath, GUEST, r -> banners(r));
        on(bannerListPath, GUEST, r -> banners(r));
        on(combineIndexPath, GUEST, r -> {
            JsonObject o = new JsonObject();
            o.add("loopPicConfigModelList", banners(r));
            JsonArray unstarted = new JsonArray();
            for (JsonElement e : d.seedArray("activities")) {
                if (offset(str(e, "beginTime")) > 0) {
                    unstarted.add(obj("id", e.getAsJsonObject().get("id"), "type", e.getAsJsonObject().get("type"), "pic", r.baseUrl + str(e, "pic")));
                }
            }
            o.add("activityUnstartModelList", unstarted);
            o.add("cookbookModelList", cookbooks(r, 1, 0));
            o.add("themeRedPacketModel", obj("bannerPic", r.baseUrl + "img/theme/1.png", "theme", "城市红包"));
            o.add("homepagePicList", new JsonArray());
            o.add("cityZoneNameModel", obj("pic", r.baseUrl + "img/zone/1.png"));
            o.add("deliverFeeModel", new JsonObject());
            return o;
        });
        on(themeRedPacketListPath, GUEST, r -> obj("bannerPic", r.baseUrl + "img/theme/1.png", "theme", "城市红包"));
        on(recommendGoodIndexPath, GUEST, r -> {
            JsonObject o = new JsonObject();
            JsonArray exclude = new JsonArray();
            for (JsonElement e : d.seedArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                // the running spike is the home's; one not begun yet goes with the others
                if (a.get("type").getAsInt() == 0 && offset(str(a, "beginTime")) == 0) {
                    JsonObject sec = activityView(a, r);
                    sec.add("goodsList", gv(d.goodsByIds(a.getAsJsonArray("goodsIds")), r));
                    o.add("secActivity", sec);
                } else {
                    JsonObject x = obj("type", a.get("type"), "id", a.get("id"), "pic", r.baseUrl + str(a, "pic"));
                    x.add("goodsList", gv(d.goodsByIds(a.getAsJsonArray("goodsIds")), r));
                    exclude.add(x);
                }
            }
            o.add("excludeActivity", exclude);
            o.add("goodsNewRecommendList", gv(d.goodsWhere(g -> g.has("newRecommend")), r));
            o.add("goodsRecommendList", gv(d.goodsWhere(g -> g.has("recommend")), r));
            JsonObject bill = new JsonObject();
            JsonObject city = d.city(cityOf(r));
            bill.add("city", obj("name", city == null ? "" : str(city, "name"), "shortName", city == null ? "" : str(city, "shortName")));
            bill.add("goodsList", gv(topSellers(5), r));
            bill.add("customerType", obj("name", "餐厅"));
            o.add("billboard", bill);
            return o;
        });
        on(activityExistPath, GUEST, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("hasCookbook", d.seedArray("cookbooks").size() > 0);
            o.addProperty("hasGoodsNewRecommend", !d.goodsWhere(g -> g.has("newRecommend")).isEmpty());
            o.addProperty("hasGoodsRecommend", !d.goodsWhere(g -> g.has("recommend")).isEmpty());
            // the app's activity types: 0 spike, 1 special price, 8 full reduce, 2 full return
            o.addProperty("hasSecActivity", hasActivity(0));
            o.addProperty("hasDiscountActivity", hasActivity(1));
            o.addProperty("hasFullCutActivity", hasActivity(8));
            o.addProperty("hasFullGiveActivity", hasActivity(2));
            return o;
        });
        // activityListPath doubles as the message-by-id count (six path segments)
        // city / activity type; the spike list has its own path with the city only
        on(activityListPath, GUEST, r -> r.seg.size() >= 6 ? (Object) d.seedArray("activities").size() : activities(r, r.i(1)));
        on(activityListSecPath, GUEST, r -> activities(r, 0));
        on(zoneGoodsListPath, GUEST, r -> {
            JsonObject zone = d.byId("zones", r.i(2));
            int cat = zone == null ? 0 : zone.get("categoryId").getAsInt();
            return gv(page(d.goodsWhere(g -> cat == 0 || d.categoryPath(g.get("categoryId").getAsInt()).contains(cat)), r.i(3), r.i(4)), r);
        });
        on(groupActivityDetailPath, GUEST, r -> groupActivity(r, activity(r.i(0))));
        on(groupActivityCheckPath, LOGIN, r -> {
            for (JsonElement e : jsonArray(r)) {
                JsonObject g = d.goods.get(e.getAsJsonObject().get("goodsId").getAsInt());
                int n = e.getAsJsonObject().get("num").getAsInt();
                if (g == null || n > g.getAsJsonArray("units").get(0).getAsJsonObject().get("stock").getAsInt()) {
                    throw new ApiError(ShopServer.LOW_STOCK, "部分商品库存不足，请调整购买数量");
                }
            }
            return new JsonObject();
        });
        on(cookbookListPath, GUEST, r -> cookbooks(r, r.i(2), r.i(1)));
        on(cookbookDetailPath, GUEST, r -> {
            JsonObject c = d.byId("cookbooks", r.i(0));
            if (c == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "菜谱不存在");
            }
            return cookbookView(c, r);
        });
        // the live room (seed "live"): while it is online the stream list names its stream and the
        // pull addresses are its rtmp and flv addresses on this host; the background is a picture
        on(liveStreamPullPath, GUEST, r -> {
            JsonArray urls = new JsonArray();
            JsonObject live = d.seed.getAsJsonObject("live");
            if (live.get("online").getAsBoolean()) {
                urls.add("rtmp://127.0.0.1/live/" + str(live, "streamName"));
                urls.add(r.baseUrl + "live/" + str(live, "streamName") + ".flv");
            }
            return urls;
        });
        on(liveBackgroundPicPath, GUEST, r -> r.baseUrl + str(d.seed.getAsJsonObject("live"), "background"));
        on(liveStreamListPath, GUEST, r -> {
            JsonArray online = new JsonArray();
            JsonObject live = d.seed.getAsJsonObject("live");
            if (live.get("online").getAsBoolean()) {
                online.add(obj("streamName", str(live, "streamName"), "title", str(live, "title")));
            }
            return obj("onlineInfo", online);
        });
        on(ShopServer.updateKey(), GUEST, r -> new Top(null).with("android", d.seed.getAsJsonObject("version")));
        on(meituanPoiListUrl, GUEST, r -> 0);
        on(amapLocationPath, GUEST, r -> {
            JsonObject street = d.street(firstStreet(1));
            JsonObject o = new JsonObject();
            o.add("streetAreaModel", obj("id", street.get("id"), "mergerName", str(street, "mergerName")));
            o.addProperty("formattedAddress", str(street, "mergerName").replace(",", "") + " (" + r.p("lng") + "," + r.p("lat") + ")");
            return o;
        });
    }

    private JsonArray banners(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.seedArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("url", r.baseUrl + str(b, "url"));
            out.add(b);
        }
        return out;
    }

    private boolean hasActivity(int type) {
        for (JsonElement e : d.seedArray("activities")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    private JsonObject activity(int id) {
        JsonObject a = d.byId("activities", id);
        if (a == null) {
            throw new ApiError(ShopServer.BAD_REQUEST, "活动不存在");
        }
        return a;
    }

    private JsonObject activityView(JsonObject a, Req r) {
        JsonObject v = obj("id", a.get("id"), "name", str(a, "name"), "state", a.get("state"), "type", a.get("type"),
                "pic", r.baseUrl + str(a, "pic"), "mainImage", r.baseUrl + str(a, "pic"), "showPrice", a.get("showPrice"),
                "beginTime", str(a, "beginTime"), "endTime", str(a, "endTime"));
        v.addProperty("offsetTime", offset(str(a, "endTime")));
        JsonArray rules = new JsonArray();
        if (a.has("fullAmount")) {
            JsonObject rule = obj("amount", a.get("fullAmount"), "cutAmount", a.get("cutAmount"));
            rule.add("activityRedPacketList", a.has("activityRedPacketList") ? a.get("activityRedPacketList") : new JsonArray());
            rules.add(rule);
        }
        v.add("activityFullRuleList", rules);
        return v;
    }

    /** The activities of one type. */
    private JsonArray activities(Req r, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.seedArray("activities")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                out.add(activityView(e.getAsJsonObject(), r));
            }
        }
        return out;
    }

    /** GroupActivityBean datas: the activity with its goods and the user's cart totals for them. */
    private JsonObject groupActivity(Req r, JsonObject a) {
        JsonObject vo = activityView(a, r);
        vo.addProperty("startTime", str(a, "beginTime"));
        vo.add("requriedGoodsList", gv(d.goodsByIds(a.getAsJsonArray("requiredGoodsIds")), r));
        vo.add("optionalGoodsList", gv(d.goodsByIds(a.getAsJsonArray("goodsIds")), r));
        vo.add("groupActivityStrategList", new JsonArray());
        double amount = 0;
        int count = 0;
        if (r.user != null) {
            for (JsonElement e : r.user.getAsJsonArray("cart")) {
                int goodsId = e.getAsJsonObject().get("goodsId").getAsInt();
                if (contains(a.getAsJsonArray("goodsIds"), goodsId) || contains(a.getAsJsonArray("requiredGoodsIds"), goodsId)) {
                    amount += d.linePrice(e.getAsJsonObject());
                    count += e.getAsJsonObject().get("num").getAsInt();
                }
            }
        }
        double cut = a.has("fullAmount") && amount >= num(a, "fullAmount") ? num(a, "cutAmount") : 0;
        JsonObject o = new JsonObject();
        o.add("groupActivityVO", vo);
        o.addProperty("goodsAmount", round(amount));
        o.addProperty("goodsAmountReductCutAmount", round(amount - cut));
        double freight = d.freight(amount - cut);
        o.addProperty("freight", freight);
        o.addProperty("realAmount", round(amount - cut + freight));
        o.addProperty("cartNum", count);
        o.add("deliverFee", d.deliverFeeView(false));
        return o;
    }

    private JsonArray cookbooks(Req r, int page, int size) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : d.seedArray("cookbooks")) {
            all.add(cookbookView(e.getAsJsonObject(), r));
        }
        return array(page(all, page, size));
    }

    private JsonObject cookbookView(JsonObject c, Req r) {
        JsonObject v = c.deepCopy();
        v.add("picList", prefix(c.getAsJsonArray("picList"), r.baseUrl));
        v.add("makeStepPicList", prefix(c.getAsJsonArray("makeStepPicList"), r.baseUrl));
        v.remove("goodsIds");
        return v;
    }

    // ================================================================ goods, categories, search

    private void goodsRoutes() {
        on(goodsDetailPath, GUEST, r -> new Top(gview(goods(r.i(0)), r)).with("storageId", r.i(0)));
        on(goodsDetailTextPath, GUEST, r -> {
            JsonObject g = goods(r.i(0));
            JsonObject o = obj("content", str(g, "content"));
            o.add("picList", gview(g, r).get("picList"));
            return o;
        });
        on(goodsStatusPath, GUEST, r -> d.goods.containsKey(r.pi("goodsId")) ? 1 : 0);
        on(goodsExistPath, GUEST, r -> d.goods.containsKey(r.pi("goodsId")));
        on(goodsSubscribePath, LOGIN, r -> {
            JsonArray sub = r.user.getAsJsonArray("subscribe");
            int key = r.pi("goodsId") * 100 + r.pi("unitId");
            ShopData.remove(sub, GSON.toJsonTree(key));
            if (Boolean.parseBoolean(r.p("subscribe"))) {
                sub.add(key);
            }
            return new JsonObject();
        });
        on(goodsCategoryTreePath, GUEST, r -> categoryTree(d.seedArray("categories"), r));
        on(hotSalePath, GUEST, r -> gv(topSellers(10), r));
        on(goodsNewRecommendPath, GUEST, r -> gv(page(d.goodsWhere(g -> g.has("newRecommend")), r.i(3), r.i(2)), r));
        on(goodsRecommendPath, GUEST, r -> gv(page(d.goodsWhere(g -> g.has("recommend")), r.i(3), r.i(2)), r));
        // first segment: an activity id (activity goods) or a keyword
        on(goodsSearchResultPath, GUEST, r -> {
            JsonObject a = d.byId("activities", r.i(0));
            List<JsonObject> list = a != null ? d.goodsByIds(a.getAsJsonArray("goodsIds")) : d.goodsWhere(g -> str(g, "name").contains(r.s(0)));
            return gv(page(list, r.i(4), r.i(3)), r);
        });
        on(merchantTopPath, GUEST, r -> {
            int[] ids = {r.i(0), r.i(3), r.i(4), r.i(5)};
            return gv(d.goodsWhere(g -> {
                List<Integer> path = d.categoryPath(g.get("categoryId").getAsInt());
                for (int id : ids) {
                    if (id > 0 && !path.contains(id)) {
                        return false;
                    }
                }
                return true;
            }), r);
        });
        on(goodsCookbookPath, GUEST, r -> {
            JsonObject c = d.byId("cookbooks", r.i(0));
            if (c != null) {
                return gv(d.goodsByIds(c.getAsJsonArray("goodsIds")), r);
            }
            return related(r);
        });
        on(goodsAssociatePath, GUEST, r -> related(r));
        on(goodsActivityPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            List<JsonObject> mine = collected(r);
            for (JsonElement e : d.seedArray("categories")) {
                JsonObject c1 = e.getAsJsonObject();
                JsonArray children = new JsonArray();
                for (JsonElement e2 : c1.getAsJsonArray("children")) {
                    int id2 = e2.getAsJsonObject().get("id").getAsInt();
                    if (anyInCategory(mine, id2)) {
                        children.add(obj("id", id2, "name", str(e2, "name")));
                    }
                }
                if (children.size() > 0) {
                    JsonObject c = obj("id", c1.get("id"), "name", str(c1, "name"));
                    c.add("children", children);
                    out.add(c);
                }
            }
            return out;
        });
        on(goodsCustomerCollectPath, LOGIN, r -> {
            int c1 = r.i(2);
            int c2 = r.i(3);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : collected(r)) {
                List<Integer> path = d.categoryPath(g.get("categoryId").getAsInt());
                if ((c1 <= 0 || path.contains(c1)) && (c2 <= 0 || path.contains(c2))) {
                    list.add(g);
                }
            }
            return gv(page(list, r.i(5), r.i(4)), r);
        });
        on(collectAddAltPath, LOGIN, r -> {
            goods(r.pi("goodsId"));
            if (!contains(r.user.getAsJsonArray("collect"), r.pi("goodsId"))) {
                r.user.getAsJsonArray("collect").add(r.pi("goodsId"));
            }
            return r.user.getAsJsonArray("collect").size();
        });
        on(collectRemoveAltPath, LOGIN, r -> {
            ShopData.remove(r.user.getAsJsonArray("collect"), GSON.toJsonTree(r.pi("goodsId")));
            return true;
        });
        on(hotKeywordPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            int i = 1;
            for (JsonElement k : d.seedArray("hotKeywords")) {
                out.add(obj("val1", i++, "val1Desc", k.getAsString()));
            }
            return out;
        });
        // the picture of a zone page: 1 new goods, 3 quick food, 100 hot sale
        on(dataStringPath, GUEST, r -> {
            JsonArray pics = new JsonArray();
            pics.add(r.baseUrl + "img/zone/data-" + r.i(0) + ".png");
            return pics;
        });
        on(goodsSearchCascadePath, GUEST, r -> {
            String kw = r.p("keyword");
            JsonObject o = new JsonObject();
            o.add("goodsList", gv(kw.isEmpty() ? new ArrayList<>() : d.goodsWhere(g -> str(g, "name").contains(kw)), r));
            o.add("brandList", named(d.seedArray("brands"), kw));
            // a category suggestion carries its level (1 to 3), which the search screen filters by
            JsonArray categories = named(flatCategories(), kw);
            for (JsonElement c : categories) {
                c.getAsJsonObject().addProperty("level", d.categoryPath(c.getAsJsonObject().get("id").getAsInt()).size());
            }
            o.add("goodsCategoryList", categories);
            o.add("merchantList", named(d.seedArray("merchants"), kw));
            return o;
        });
        on(goodsSearchFilterPath, GUEST, r -> {
            List<JsonObject> found = search(r, false);
            JsonObject o = new JsonObject();
            JsonArray brands = new JsonArray();
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonElement b : d.seedArray("brands")) {
                int id = b.getAsJsonObject().get("id").getAsInt();
                boolean used = false;
                for (JsonObject g : found) {
                    used |= g.get("brandId").getAsInt() == id;
                }
                if (used) {
                    brands.add(b.deepCopy());
                    groups.computeIfAbsent(str(b, "key"), k -> new JsonArray()).add(b.deepCopy());
                }
            }
            o.add("brandList", brands);
            JsonArray grouped = new JsonArray();
            for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
                JsonObject g = obj("key", e.getKey());
                g.add("data", e.getValue());
                grouped.add(g);
            }
            o.add("groupBrandModelList", grouped);
            o.add("goodsCategoryList", categoriesOf(found));
            return o;
        });
        on(goodsSearchPath, GUEST, r -> {
            List<JsonObject> found = search(r, true);
            // the app's sort: 0 default, 1 price up, 2 price down, 3 newest (latest listed id first), 4 sales
            int sort = r.i(2);
            if (sort == 4) {
                found.sort(Comparator.comparingInt((JsonObject g) -> g.get("saleNum").getAsInt()).reversed());
            } else if (sort == 1 || sort == 2) {
                found.sort(Comparator.comparingDouble((JsonObject g) -> price(g)));
                if (sort == 2) {
                    Collections.reverse(found);
                }
            } else if (sort == 3) {
                found.sort(Comparator.comparingInt((JsonObject g) -> g.get("id").getAsInt()).reversed());
            }
            return obj("goodsList", gv(page(found, r.i(4), r.i(3)), r));
        });
    }

    private JsonObject goods(int id) {
        JsonObject g = d.goods.get(id);
        if (g == null) {
            throw new ApiError(ShopServer.BAD_REQUEST, "商品不存在或已下架");
        }
        return g;
    }

    private JsonObject gview(JsonObject g, Req r) {
        return d.goodsView(g, r.user, r.baseUrl);
    }

    private JsonArray gv(List<JsonObject> list, Req r) {
        return d.goodsViews(list, r.user, r.baseUrl);
    }

    private List<JsonObject> topSellers(int n) {
        List<JsonObject> all = new ArrayList<>(d.goods.values());
        all.sort(Comparator.comparingInt((JsonObject g) -> g.get("saleNum").getAsInt()).reversed());
        return all.subList(0, Math.min(n, all.size()));
    }

    private static double price(JsonObject g) {
        return g.getAsJsonArray("units").get(0).getAsJsonObject().get("price").getAsDouble();
    }

    /** Goods of the same second-level category as goods seg(0), without it. */
    private JsonArray related(Req r) {
        JsonObject g = goods(r.i(0));
        List<Integer> path = d.categoryPath(g.get("categoryId").getAsInt());
        int c2 = path.size() > 1 ? path.get(1) : path.get(0);
        return gv(d.goodsWhere(x -> x != g && d.categoryPath(x.get("categoryId").getAsInt()).contains(c2)), r);
    }

    private List<JsonObject> collected(Req r) {
        return r.user == null ? new ArrayList<>() : d.goodsByIds(r.user.getAsJsonArray("collect"));
    }

    private boolean anyInCategory(List<JsonObject> list, int categoryId) {
        for (JsonObject g : list) {
            if (d.categoryPath(g.get("categoryId").getAsInt()).contains(categoryId)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray categoryTree(JsonArray level, Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : level) {
            JsonObject c = obj("id", e.getAsJsonObject().get("id"), "name", str(e, "name"));
            JsonArray children = e.getAsJsonObject().getAsJsonArray("children");
            if (children != null) {
                c.add("children", categoryTree(children, r));
            } else {
                c.addProperty("url", r.baseUrl + "img/category/" + c.get("id").getAsInt() + ".png");
            }
            out.add(c);
        }
        return out;
    }

    private JsonArray flatCategories() {
        JsonArray out = new JsonArray();
        List<JsonArray> todo = new ArrayList<>();
        todo.add(d.seedArray("categories"));
        while (!todo.isEmpty()) {
            for (JsonElement e : todo.remove(0)) {
                out.add(e);
                if (e.getAsJsonObject().has("children")) {
                    todo.add(e.getAsJsonObject().getAsJsonArray("children"));
                }
            }
        }
        return out;
    }

    /** {id, name} of the entries whose name contains the keyword (none for an empty keyword). */
    private static JsonArray named(JsonArray list, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (!keyword.isEmpty() && str(e, "name").contains(keyword)) {
                out.add(obj("id", e.getAsJsonObject().get("id"), "name", str(e, "name")));
            }
        }
        return out;
    }

    /** Whether a category on the goods' path (top level down to its own) has the keyword in its name. */
    private boolean inCategoryNamed(JsonObject g, String keyword) {
        List<Integer> path = d.categoryPath(g.get("categoryId").getAsInt());
        for (JsonElement c : named(flatCategories(), keyword)) {
            if (path.contains(c.getAsJsonObject().get("id").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    /** The category tree (three levels) holding only the categories of the given goods. */
    private JsonArray categoriesOf(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonElement e1 : d.seedArray("categories")) {
            JsonArray c2s = new JsonArray();
            for (JsonElement e2 : e1.getAsJsonObject().getAsJsonArray("children")) {
                JsonArray c3s = new JsonArray();
                for (JsonElement e3 : e2.getAsJsonObject().getAsJsonArray("children")) {
                    if (anyInCategory(list, e3.getAsJsonObject().get("id").getAsInt())) {
                        c3s.add(obj("id", e3.getAsJsonObject().get("id"), "name", str(e3, "name")));
                    }
                }
                if (c3s.size() > 0) {
                    JsonObject c2 = obj("id", e2.getAsJsonObject().get("id"), "name", str(e2, "name"));
                    c2.add("children", c3s);
                    c2s.add(c2);
                }
            }
            if (c2s.size() > 0) {
                JsonObject c1 = obj("id", e1.getAsJsonObject().get("id"), "name", str(e1, "name"));
                c1.add("children", c2s);
                out.add(c1);
            }
        }
        return out;
    }

    /**
     * Goods matching the search body: the JSON filter the search screen builds (keyword,
     * brandIds, large/medium/smallCategoryId, merchantId, activityId, excludeOutOfStock) or a
     * plain keyword. Filters other than the keyword apply only when withFilters is set.
     */
    private List<JsonObject> search(Req r, boolean withFilters) {
        JsonElement body = r.json();
        JsonObject f = body.isJsonObject() ? body.getAsJsonObject() : obj("keyword", r.body.trim());
        String kw = str(f, "keyword").trim();
        List<Integer> brandIds = new ArrayList<>();
        if (f.has("brandIds") && f.get("brandIds").isJsonArray()) {
            for (JsonElement b : f.getAsJsonArray("brandIds")) {
                brandIds.add(Req.toInt(b.getAsString()));
            }
        }
        int[] cats = {Req.toInt(str(f, "largeCategoryId")), Req.toInt(str(f, "mediumCategoryId")), Req.toInt(str(f, "smallCategoryId"))};
        int merchant = f.has("merchantId") ? Req.toInt(str(f, "merchantId")) : 0;
        JsonObject activity = d.byId("activities", Req.toInt(str(f, "activityId")));
        boolean inStock = "true".equals(str(f, "excludeOutOfStock"));
        return d.goodsWhere(g -> {
            if (!kw.isEmpty() && !str(g, "name").contains(kw) && !str(d.byId("brands", g.get("brandId").getAsInt()), "name").contains(kw)
                    && !inCategoryNamed(g, kw)) {
                return false;
            }
            if (!withFilters) {
                return true;
            }
            if (!brandIds.isEmpty() && !brandIds.contains(g.get("brandId").getAsInt())) {
                return false;
            }
            List<Integer> path = d.categoryPath(g.get("categoryId").getAsInt());
            for (int c : cats) {
                if (c > 0 && !path.contains(c)) {
                    return false;
                }
            }
            if (merchant > 0 && g.get("merchantId").getAsInt() != merchant) {
                return false;
            }
            if (activity != null && !contains(activity.getAsJsonArray("goodsIds"), g.get("id").getAsInt())) {
                return false;
            }
            return !inStock || g.getAsJsonArray("units").get(0).getAsJsonObject().get("stock").getAsInt() > 0;
        });
    }

    // ================================================================ login, register, codes

    private void accountRoutes() {
        on(loginPath, GUEST, r -> {
            JsonObject u = d.user(r.p("account"));
            if (u == null) {
                throw new ApiError(10030, "该账号未注册");
            }
            if (!str(u, "password").equals(r.p("password")) || r.p("password").isEmpty()) {
                throw new ApiError(10028, "账号或密码错误");
            }
            checkDevice(u, r.p("imei"), r.p("code"));
            return login(r, u);
        });
        on(autoLoginPath, LOGIN, r -> loginView(r.user));
        on(simpleLoginPath, GUEST, r -> {
            JsonObject u = d.user(r.p("account"));
            if (u == null) {
                throw new ApiError(10030, "该账号未注册");
            }
            checkCode(r.p("account"), r.p("loginCode"));
            return login(r, u);
        });
        on(customerRegisterPath, GUEST, r -> {
            String phone = r.p("account");
            if (d.user(phone) != null) {
                throw new ApiError(10031, "该手机号已注册");
            }
            if (!d.checkSmsId(phone, r.pi("identifyCodeId"))) {
                throw new ApiError(10106, "验证码已失效，请重新获取");
            }
            if (r.p("password").length() < 6) {
                throw new ApiError(ShopServer.BAD_REQUEST, "密码至少6位");
            }
            JsonObject u = d.newUser(phone, r.p("password"));
            u.addProperty("imei", r.p("imei"));
            // the new-user packets its end text says were put in the account
            giveCityPackets(u);
            r.user = u;
            return obj("token", d.issueToken(u));
        });
        on(simpleRegisterPath, GUEST, r -> {
            String phone = r.p("account");
            checkCode(phone, r.p("code"));
            JsonObject u = d.user(phone);
            if (u == null) {
                u = d.newUser(phone, "");
                u.addProperty("imei", r.p("imei"));
                if (d.city(r.pi("cityId")) != null) {
                    u.addProperty("cityId", r.pi("cityId"));
                    u.addProperty("streetId", firstStreet(r.pi("cityId")));
                }
                // the city's new-user packets the registration page promises
                giveCityPackets(u);
            }
            r.user = u;
            return obj("token", d.issueToken(u), "flushRegist", u.get("flushRegist"), "authRedPacketAmount", authRedPacketAmount());
        });
        on(phoneExistPath, GUEST, r -> d.user(r.s(0)) != null);
        on(passwordResetPath, GUEST, r -> {
            JsonObject u = d.user(r.p("account"));
            if (u == null) {
                throw new ApiError(10030, "该账号未注册");
            }
            if (!d.checkSmsId(r.p("account"), r.pi("identifyCodeId"))) {
                throw new ApiError(10106, "验证码已失效，请重新获取");
            }
            u.addProperty("password", r.p("password"));
            // the app keeps the answer as the user's token, as after a login
            r.user = u;
            return d.issueToken(u);
        });
        on(useCodePath, GUEST, r -> {
            checkCode(r.p("phone"), r.p("code"));
            return null;
        });
        // Quick certification: the texted code confirms the shop's phone, so the user and the shop
        // (customerShopId) count as certified; a first certification gives the certification red
        // packets.
        on(fastAuthPath, GUEST, r -> {
            checkCode(r.p("account"), r.p("code"));
            JsonObject u = r.user != null ? r.user : d.user(r.p("account"));
            if (u == null) {
                throw new ApiError(10030, "该账号未注册");
            }
            JsonArray packets = new JsonArray();
            if (u.get("authState").getAsInt() != 1) {
                u.addProperty("authState", 1);
                for (JsonElement tpl : d.seedArray("redPackets")) {
                    if (tpl.getAsJsonObject().has("auth")) {
                        packets.add(givePacket(u, tpl.getAsJsonObject()));
                    }
                }
            }
            for (JsonElement s : u.getAsJsonArray("shops")) {
                if (s.getAsJsonObject().get("id").getAsInt() == r.pi("customerShopId")) {
                    s.getAsJsonObject().addProperty("authState", 1);
                }
            }
            r.user = u;
            JsonObject o = new JsonObject();
            o.add("authCustomerRedPacketList", packets);
            return o;
        });
        for (String path : new String[]{sendCode1Path, sendCode2Path, sendCode8Path, sendCode10Path,
                goodsSearchAssociatePathLogin, loginValidateShopPath}) {
            on(path, GUEST, r -> {
                checkSlide(r.p("phone"), r.p("xPercent"));
                return obj("identifyCodeId", sendCode(r.p("phone"), r.pi("type")).get("identifyCodeId"));
            });
        }
        // codeType / phone / account
        on(latestCodeSendPath, GUEST, r -> {
            JsonObject sms = d.smsCodes.get(r.s(1));
            return obj("identifyCodeId", sms == null ? 0 : sms.get("identifyCodeId").getAsInt(), "remainSecond", d.smsRemainSeconds(r.s(1)),
                    "dayCount", 1, "hourCount", 1, "minCount", 1, "dayLimitCount", 10, "hourLimitCount", 5, "minLimitCount", 1);
        });
        on(initSlideVerifyImagePath, GUEST, r -> {
            // A 320x160 background with the 60x60 gap at x (fraction of the width) and the piece.
            double x = 0.2 + Math.random() * 0.5;
            slides.put(r.p("phone"), x);
            return obj("newImage", "data:image/png;base64," + slideImage(60, 60, -1), "oriCopyImage",
                    "data:image/png;base64," + slideImage(320, 160, (int) (x * 320)), "pointY", 48, "ypercent", 0.3);
        });
        on(authRedPacketAmountPath, GUEST, r -> authRedPacketAmount());
        on(cityRedPacketListPath, GUEST, r -> redPackets(rp -> rp.has("city")));
        on(wechatSimpleLoginPath, GUEST, r -> {
            for (JsonObject u : d.users.values()) {
                if (!r.p("oauthCode").isEmpty() && str(u, "wx").equals(r.p("oauthCode"))) {
                    return login(r, u);
                }
            }
            throw new ApiError(10037, "该微信未绑定账号");
        });
        on(wechatBindPath, GUEST, r -> {
            JsonObject u = d.user(r.p("account"));
            if (u == null) {
                throw new ApiError(10030, "该账号未注册");
            }
            checkCode(r.p("account"), r.p("code"));
            u.addProperty("wx", r.p("oathcode"));
            return login(r, u);
        });
        on(wechatFastBindPath, LOGIN, r -> {
            r.user.addProperty("wx", r.p("oathcode"));
            return obj("token", str(r.user, "token"));
        });
        on(wechatInfoPath, LOGIN, r -> obj("bind", !str(r.user, "wx").isEmpty(), "wxNickName", str(r.user, "wx")));
        on(wechatUnbindPath, LOGIN, r -> {
            r.user.remove("wx");
            return obj("bind", false, "wxNickName", "");
        });
    }

    private JsonObject login(Req r, JsonObject u) {
        if (u.has("forbidden")) {
            throw new ApiError(ShopServer.ACCOUNT_FORBIDDEN, "账号已被禁用，请联系客服");
        }
        d.issueToken(u);
        r.user = u;
        return loginView(u);
    }

    /** UserLoginBean datas. */
    private JsonObject loginView(JsonObject u) {
        JsonObject o = obj("account", str(u, "account"), "token", str(u, "token"), "flushRegist", u.get("flushRegist"));
        JsonObject city = d.city(u.get("cityId").getAsInt());
        o.add("cityArea", obj("id", u.get("cityId"), "name", city == null ? "" : str(city, "name")));
        o.add("streetArea", obj("id", u.get("streetId")));
        return o;
    }

    private void checkCode(String phone, String code) {
        if (!d.checkSmsCode(phone, code)) {
            throw new ApiError(10106, "验证码错误");
        }
    }

    private JsonObject sendCode(String phone, int type) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ShopServer.BAD_REQUEST, "请输入正确的手机号");
        }
        return d.sendSmsCode(phone, type);
    }

    /** A slide answer, when one is sent, must be within 0.05 of the handed-out position. */
    private void checkSlide(String phone, String xPercent) {
        Double expected = slides.get(phone);
        if (xPercent.isEmpty() || expected == null) {
            return;
        }
        if (Math.abs(Double.parseDouble(xPercent) - expected) > 0.05) {
            throw new ApiError(10105, "请完成滑动验证");
        }
        slides.remove(phone);
    }

    private double authRedPacketAmount() {
        double sum = 0;
        for (JsonElement rp : d.seedArray("redPackets")) {
            if (rp.getAsJsonObject().has("auth")) {
                sum += Double.parseDouble(str(rp, "value"));
            }
        }
        return sum;
    }

    Double slidePosition(String phone) {
        return slides.get(phone);
    }

    /** A grey w x h PNG (Base64) with a dark 60x60 gap at gapX (none when negative). */
    private static String slideImage(int w, int h, int gapX) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, w, h);
        if (gapX >= 0) {
            g.setColor(java.awt.Color.DARK_GRAY);
            g.fillRect(gapX, 48, 60, 60);
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * A user registered from one device (imei) who logs in from another must confirm with an SMS
     * code (10029); with the right code the new device is kept.
     */
    private void checkDevice(JsonObject u, String imei, String code) {
        if (str(u, "imei").isEmpty() || str(u, "imei").equals(imei)) {
            return;
        }
        if (code.isEmpty()) {
            throw new ApiError(10029, "您正在新设备上登录，请验证手机号");
        }
        checkCode(str(u, "account"), code);
        u.addProperty("imei", imei);
    }

    // ================================================================ cart and checkout

    private void cartRoutes() {
        for (String path : new String[]{cartListPath, cartMerchantListPath}) {
            on(path, LOGIN, r -> {
                List<String> ids = strings(jsonArray(r));
                if (!ids.isEmpty() || r.i(2) == 0) {
                    for (JsonElement e : r.user.getAsJsonArray("cart")) {
                        e.getAsJsonObject().addProperty("checked", ids.contains(str(e, "id")));
                    }
                }
                return cartView(r);
            });
        }
        on(cartRemovePath, LOGIN, r -> {
            for (String id : strings(jsonArray(r))) {
                JsonObject line = d.cartLineById(r.user, id);
                if (line != null) {
                    ShopData.remove(r.user.getAsJsonArray("cart"), line);
                }
            }
            return d.cartCount(r.user);
        });
        on(setShoppingCartPath, LOGIN, r -> {
            d.setCartNum(r.user, r.pi("goodsId"), r.pi("unitId"), r.pi("num"));
            return d.cartCount(r.user);
        });
        on(setCartAltPath, LOGIN, r -> {
            d.setCartNum(r.user, r.pi("goodsId"), r.pi("unitId"), r.pi("num"));
            return gview(goods(r.pi("goodsId")), r);
        });
        on(cartMerchantCountPath, GUEST, r -> r.user == null ? 0 : d.cartCount(r.user));
        // flag / city / street / addressId / redPacketId / freightRedPacketId / autoChecked
        for (String path : new String[]{cartConfirmPath, cartConfirmMerchantPath}) {
            on(path, LOGIN, r -> confirm(r, r.i(3), r.i(4), r.i(5)));
        }
        for (String path : new String[]{cartConfirmDetailPath, cartConfirmMerchantDetailPath}) {
            on(path, LOGIN, r -> confirm(r, 0, 0, 0));
        }
        // city / street / addressId / redPacketId / freightRedPacketId
        for (String path : new String[]{cartSubmitPath, cartSubmitMerchantPath}) {
            on(path, LOGIN, r -> submit(r, r.i(2), r.i(3), r.i(4)));
        }
        on(deliverFeePath, GUEST, r -> d.deliverFeeView(true));
        on(deliverFeeAltPath, GUEST, r -> {
            JsonObject v = d.deliverFeeView(false);
            JsonArray hours = new JsonArray();
            // delivery periods start at these hours (the freight rule page appends ":00")
            hours.add("8");
            hours.add("14");
            hours.add("20");
            v.add("hourList", hours);
            return v;
        });
        on(paidRelaPath, GUEST, r -> {
            JsonObject o = new JsonObject();
            o.add("goodsList", gv(d.goodsWhere(g -> g.has("recommend")), r));
            o.add("loopPicConfigList", banners(r));
            o.addProperty("preReachTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)));
            return o;
        });
    }

    /** CartShopBean datas: the user's cart grouped by merchant, with checked totals. */
    private JsonObject cartView(Req r) {
        Map<Integer, List<JsonObject>> byMerchant = byMerchant(list(r.user.getAsJsonArray("cart"), false));
        JsonArray stores = new JsonArray();
        double total = 0;
        double totalCut = 0;
        double freight = 0;
        int checkable = 0;
        boolean allChecked = true;
        for (Map.Entry<Integer, List<JsonObject>> m : byMerchant.entrySet()) {
            JsonObject merchant = d.byId("merchants", m.getKey());
            double amount = 0;
            boolean storeAll = true;
            List<JsonObject> checked = new ArrayList<>();
            // one group per full-cut activity (满减/满返, with its rule and how far the checked goods
            // are from it), the other goods in a group of type -1
            Map<Integer, JsonArray> rowsByActivity = new LinkedHashMap<>();
            Map<Integer, Double> checkedByActivity = new HashMap<>();
            for (JsonObject line : m.getValue()) {
                JsonObject a = fullActivity(line.get("goodsId").getAsInt());
                int activityId = a == null ? 0 : a.get("id").getAsInt();
                rowsByActivity.computeIfAbsent(activityId, k -> new JsonArray()).add(d.cartLineView(line, r.user, r.baseUrl));
                if (line.get("checked").getAsBoolean()) {
                    double price = d.linePrice(line);
                    amount += price;
                    checked.add(line);
                    checkedByActivity.merge(activityId, price, Double::sum);
                } else {
                    storeAll = false;
                }
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<Integer, JsonArray> g : rowsByActivity.entrySet()) {
                JsonObject a = d.byId("activities", g.getKey());
                JsonObject group = obj("type", a == null ? -1 : a.get("type").getAsInt(), "id", g.getKey());
                group.add("goodsList", g.getValue());
                JsonArray rules = new JsonArray();
                if (a != null) {
                    double reached = checkedByActivity.getOrDefault(g.getKey(), 0.0);
                    JsonObject rule = obj("id", a.get("id").getAsInt(), "activityId", a.get("id").getAsInt(), "amount", money(num(a, "fullAmount")),
                            "cutAmount", money(num(a, "cutAmount")), "remainAmount", money(Math.max(0, num(a, "fullAmount") - reached)),
                            "reach", reached >= num(a, "fullAmount"));
                    rule.add("activityRedPacketList", a.get("activityRedPacketList"));
                    rules.add(rule);
                }
                group.add("activityFullRuleList", rules);
                groups.add(group);
            }
            int rowCount = m.getValue().size();
            double cut = fullCut(checked);
            double storeFreight = d.freight(amount);
            JsonObject store = obj("merchantId", m.getKey(), "merchantName", str(merchant, "name"), "merchantType", merchant.get("merchantType"),
                    "checkedAll", storeAll, "goodsAmount", money(amount), "goodsAmountReductCutAmount", money(amount - cut),
                    "realAmount", money(amount - cut + storeFreight), "freight", money(storeFreight), "cutAmount", money(cut),
                    "cartNum", rowCount, "checkableGoodsNum", rowCount, "reachDay", 1, "stockThreshold", d.stockThreshold());
            store.add("activityListUseInCart", groups);
            store.add("deliverFee", d.deliverFeeView(true));
            stores.add(store);
            total += amount;
            totalCut += cut;
            freight += storeFreight;
            checkable += rowCount;
            allChecked &= storeAll;
        }
        double free = num(d.seed.getAsJsonObject("deliverFee"), "freeAmount");
        // the cart reads freeAmount as the smallest order taken and freeFreightAmount as the free delivery threshold
        JsonObject o = obj("goodsAmount", money(total), "goodsAmountReductCutAmount", money(total - totalCut), "realAmount", money(total - totalCut + freight),
                "freight", money(freight), "originalFreight", money(freight), "cutAmount", money(totalCut), "redPacketAmount", "0.00",
                "cartNum", d.cartCount(r.user), "checkableGoodsNum", checkable, "checkedAll", checkable > 0 && allChecked,
                "reachDay", 1, "stockThreshold", d.stockThreshold(), "freeAmount", money(num(d.seed.getAsJsonObject("deliverFee"), "minOrderAmount")),
                "freeFreightAmount", money(free));
        o.addProperty("freightTip", freight > 0 ? "每个商家满" + money(free) + "元免运费，当前运费" + money(freight) + "元" : "");
        o.add("shoppingCartModel", stores);
        o.add("deliverFee", d.deliverFeeView(true));
        o.add("customerAddress", d.addressView(r.user, 0));
        // disableGoodsList stays absent while no cart goods are off sale: the cart draws a
        // "失效商品" section for any list it gets, even an empty one
        return o;
    }

    /** The full-cut activity (满减 type 8, 满返 type 2, with a full amount) of a goods, or null. */
    private JsonObject fullActivity(int goodsId) {
        JsonObject a = d.activityOf(goodsId);
        boolean full = a != null && (a.get("type").getAsInt() == 8 || a.get("type").getAsInt() == 2) && a.has("fullAmount");
        return full ? a : null;
    }

    /** What 满减 takes off these lines: each type-8 activity whose goods reach its full amount. */
    double fullCut(List<JsonObject> lines) {
        double cut = 0;
        for (JsonObject a : fullReached(lines, 8)) {
            cut += num(a, "cutAmount");
        }
        return cut;
    }

    /** What 满返 gives back for these lines: the packets of each type-2 activity whose goods reach its full amount. */
    private double fullGive(List<JsonObject> lines) {
        double give = 0;
        for (JsonObject a : fullReached(lines, 2)) {
            for (JsonElement p : a.getAsJsonArray("activityRedPacketList")) {
                give += num(p.getAsJsonObject(), "value");
            }
        }
        return give;
    }

    /** The full activities of this type whose goods among these lines reach its full amount. */
    private List<JsonObject> fullReached(List<JsonObject> lines, int type) {
        Map<Integer, Double> byActivity = new HashMap<>();
        for (JsonObject line : lines) {
            JsonObject a = fullActivity(line.get("goodsId").getAsInt());
            if (a != null && a.get("type").getAsInt() == type) {
                byActivity.merge(a.get("id").getAsInt(), d.linePrice(line), Double::sum);
            }
        }
        List<JsonObject> reached = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : byActivity.entrySet()) {
            JsonObject a = d.byId("activities", e.getKey());
            if (e.getValue() >= num(a, "fullAmount")) {
                reached.add(a);
            }
        }
        return reached;
    }

    /** The cart lines named in the JSON body (all checked lines when it names none). */
    private List<JsonObject> chosenLines(Req r) {
        List<String> ids = strings(jsonArray(r));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : r.user.getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            if (ids.isEmpty() ? line.get("checked").getAsBoolean() : ids.contains(str(line, "id"))) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw new ApiError(ShopServer.BAD_REQUEST, "请选择要结算的商品");
        }
        List<String> low = new ArrayList<>();
        for (JsonObject line : lines) {
            JsonObject unit = d.unitOf(line);
            if (line.get("num").getAsInt() > unit.get("stock").getAsInt()) {
                low.add(str(line, "id"));
            }
        }
        if (!low.isEmpty()) {
            JsonObject datas = new JsonObject();
            datas.add("lowStockShoppingCartIds", GSON.toJsonTree(low));
            throw new ApiError(ShopServer.LOW_STOCK, "部分商品库存不足，请调整购买数量", datas);
        }
        return lines;
    }

    /** The user's usable red packet with this id meeting the amount, or null. */
    private JsonObject usablePacket(JsonObject user, int id, double amount, boolean freight) {
        for (JsonElement e : packets(user, amount, freight)) {
            if (e.getAsJsonObject().get("singleRedPacketId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** SubmitCartBean datas: the order preview per merchant. */
    private JsonObject confirm(Req r, int addressId, int redPacketId, int freightPacketId) {
        List<JsonObject> lines = chosenLines(r);
        JsonObject address = d.addressView(r.user, addressId);
        Map<Integer, List<JsonObject>> byMerchant = byMerchant(lines);
        JsonArray stores = new JsonArray();
        double goodsTotal = 0;
        double freightTotal = 0;
        double cutTotal = 0;
        for (Map.Entry<Integer, List<JsonObject>> m : byMerchant.entrySet()) {
            JsonObject merchant = d.byId("merchants", m.getKey());
            double amount = 0;
            JsonArray rows = new JsonArray();
            for (JsonObject line : m.getValue()) {
                amount += d.linePrice(line);
                rows.add(d.cartLineView(line, r.user, r.baseUrl));
            }
            double freight = d.freight(amount);
            double cut = fullCut(m.getValue());
            JsonObject s = obj("merchantId", m.getKey(), "merchantName", str(merchant, "name"), "merchantType", merchant.get("merchantType"),
                    "goodsAmount", round(amount), "goodsAmountReductCutAmount", round(amount - cut), "freight", freight, "originalFreight", freight,
                    "realAmount", round(amount - cut + freight), "cartNum", rows.size(), "checkableGoodsNum", rows.size(), "checkedAll", true,
                    "reachDay", 1, "customerBalance", num(r.user, "balance"), "saleOrderPayTimeLimit", 30, "shopState", 1,
                    "cutAmount", cut, "redPacketAmount", 0, "freightVoucherAmount", 0);
            s.addProperty("totalFullGiveRedPacketAmount", fullGive(m.getValue()));
            cutTotal += cut;
            s.add("finalGoodsList", rows);
            s.add("customerAddress", address);
            // a packet counts the store's lines of its goods (all of them when it names none);
            // one they don't reach is unusable with the shortfall (reasonFlag 6: 凑单)
            JsonArray usable = new JsonArray();
            JsonArray unusable = new JsonArray();
            for (JsonObject rp : myPackets(r, false, true)) {
                double counted = 0;
                JsonArray ids = new JsonArray();
                JsonArray counts = new JsonArray();
                for (int i = 0; i < m.getValue().size(); i++) {
                    JsonObject line = m.getValue().get(i);
                    if (!rp.has("goodsIds") || contains(rp.getAsJsonArray("goodsIds"), line.get("goodsId").getAsInt())) {
                        counted += d.linePrice(line);
                        ids.add(line.get("id"));
                        counts.add(rows.get(i));
                    }
                }
                if (counted >= num(rp, "orderAmount")) {
                    usable.add(rp);
                    continue;
                }
                JsonObject v = rp.deepCopy();
                v.addProperty("reasonFlag", 6);
                v.addProperty("reason", "还差" + money(num(rp, "orderAmount") - counted) + "元可用");
                v.addProperty("saleOrderGoodsAmount", round(counted));
                v.add("usableInFinalGoodShoppingCartIdList", ids);
                v.add("usableInFinalGoodList", counts);
                unusable.add(v);
            }
            s.add("usableCustomerRedPacketList", usable);
            s.add("unsableCustomerRedPacketList", unusable);
            s.add("usableFreightRedPacketList", packets(r.user, amount, true));
            s.add("payMethodList", new JsonArray());
            stores.add(s);
            goodsTotal += amount;
            freightTotal += freight;
        }
        JsonObject rp = usablePacket(r.user, redPacketId, goodsTotal, false);
        JsonObject frp = usablePacket(r.user, freightPacketId, goodsTotal, true);
        double discount = rp == null ? 0 : Double.parseDouble(str(rp, "value"));
        double freightOff = frp == null ? 0 : Math.min(freightTotal, Double.parseDouble(str(frp, "value")));
        if (stores.size() > 0) {
            JsonObject first = stores.get(0).getAsJsonObject();
            first.addProperty("redPacketAmount", discount);
            first.addProperty("freightVoucherAmount", freightOff);
            first.addProperty("realAmount", round(num(first, "realAmount") - discount - freightOff));
            if (rp != null) {
                first.add("customerRedPacket", rp);
            }
            if (frp != null) {
                first.add("freightRedPacket", frp);
            }
        }
        JsonObject o = obj("goodsAmount", round(goodsTotal), "goodsAmountReductCutAmount", round(goodsTotal - cutTotal), "cutAmount", cutTotal,
                "realAmount", round(Math.max(0, goodsTotal - cutTotal + freightTotal - discount - freightOff)), "cartNum", lines.size(),
                "customerBalance", num(r.user, "balance"), "shopState", 1, "stockThresholdX", d.stockThreshold());
        o.add("customerAddress", address);
        o.add("shoppingCartModel", stores);
        JsonArray reach = new JsonArray();
        reach.add(obj("reachDay", 1, "merchantType", 1, "reachMessage", "预计明天送达"));
        o.add("reachDayList", reach);
        // the goods list page (GoodListActivity) reads the chosen goods as one activity group
        JsonObject group = obj("type", -1, "id", 0);
        JsonArray rows = new JsonArray();
        for (JsonObject line : lines) {
            rows.add(d.cartLineView(line, r.user, r.baseUrl));
        }
        group.add("goodsList", rows);
        JsonArray groups = new JsonArray();
        groups.add(group);
        o.add("activityListUseInConfirmDetail", groups);
        // lowStockShoppingCartIds / goodsDownShoppingCartIds stay absent: the confirmation page
        // refuses to submit while either list is present (chosenLines already refuses low stock)
        o.add("deliverFee", obj("city", obj("name", str(d.city(cityOf(r)), "name"))));
        return o;
    }

    private JsonArray packets(JsonObject user, double amount, boolean freight) {
        JsonArray out = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("redPackets")) {
            JsonObject rp = e.getAsJsonObject();
            if (rp.get("state").getAsInt() == 1 && rp.has("freight") == freight && amount >= num(rp, "orderAmount")) {
                out.add(rp);
            }
        }
        return out;
    }

    private Map<Integer, List<JsonObject>> byMerchant(List<JsonObject> lines) {
        Map<Integer, List<JsonObject>> byMerchant = new LinkedHashMap<>();
        for (JsonObject line : lines) {
            int merchant = d.goods.get(line.get("goodsId").getAsInt()).get("merchantId").getAsInt();
            byMerchant.computeIfAbsent(merchant, k -> new ArrayList<>()).add(line);
        }
        return byMerchant;
    }

    /** OrderBean datas: one unpaid order per merchant from the chosen cart lines, which leave the cart. */
    private JsonObject submit(Req r, int addressId, int redPacketId, int freightPacketId) {
        List<JsonObject> lines = chosenLines(r);
        JsonObject address = d.addressView(r.user, addressId);
        if (address == null) {
            throw new ApiError(10021, "请先添加收货地址");
        }
        double goodsTotal = 0;
        for (JsonObject line : lines) {
            goodsTotal += d.linePrice(line);
        }
        double minOrder = num(d.seed.getAsJsonObject("deliverFee"), "minOrderAmount");
        if (goodsTotal < minOrder) {
            throw new ApiError(ShopServer.BAD_REQUEST, "满¥" + money(minOrder) + "起送");
        }
        JsonObject rp = usablePacket(r.user, redPacketId, goodsTotal, false);
        JsonObject frp = usablePacket(r.user, freightPacketId, goodsTotal, true);
        String batch = "B" + d.nextId();
        JsonArray created = new JsonArray();
        for (Map.Entry<Integer, List<JsonObject>> m : byMerchant(lines).entrySet()) {
            JsonObject o = newOrder(str(r.user, "account"), m.getKey(), m.getValue(), address, batch);
            if (rp != null) {
                applyDiscount(o, "redPacketAmount", Double.parseDouble(str(rp, "value")));
                rp.addProperty("state", 2);
                rp = null;
            }
            if (frp != null) {
                applyDiscount(o, "freightVoucherAmount", Math.min(num(o, "freight"), Double.parseDouble(str(frp, "value"))));
                frp.addProperty("state", 2);
                frp = null;
            }
            created.add(obj("id", o.get("id")));
        }
        for (JsonObject line : lines) {
            ShopData.remove(r.user.getAsJsonArray("cart"), line);
        }
        JsonObject o = obj("id", created.get(0).getAsJsonObject().get("id"), "finalPayTime", payDeadline());
        o.add("saleOrderModelList", created);
        return o;
    }

    private static void applyDiscount(JsonObject order, String field, double value) {
        order.addProperty(field, value);
        order.addProperty("realAmount", round(Math.max(0, num(order, "realAmount") - value)));
    }

    /** Creates an order (state 1, unpaid) and takes its goods out of stock. */
    private JsonObject newOrder(String account, int merchantId, List<JsonObject> lines, JsonObject address, String batch) {
        JsonObject merchant = d.byId("merchants", merchantId);
        JsonObject o = new JsonObject();
        int id = d.nextId();
        o.addProperty("id", id);
        o.addProperty("account", account);
        o.addProperty("orderNo", "SO" + id);
        o.addProperty("payBatchNo", batch);
        o.addProperty("orderType", 1);
        o.addProperty("state", 1);
        o.addProperty("evaluateState", 0);
        o.addProperty("creTime", ShopServer.now());
        o.addProperty("finalPayTime", payDeadline());
        o.addProperty("merchantId", merchantId);
        o.addProperty("merchantName", str(merchant, "name"));
        o.addProperty("merchantType", merchant.get("merchantType").getAsInt());
        // the merchant's driver delivers it (the order detail and the evaluation name him, 联系司机 dials him)
        o.addProperty("deliverManName", str(merchant, "deliverManName"));
        o.addProperty("deliverManMobile", str(merchant, "deliverManMobile"));
        o.addProperty("receiverAddrId", address.get("id").getAsInt());
        o.addProperty("receiverName", str(address, "name"));
        o.addProperty("receiverMobile", str(address, "mobile"));
        o.addProperty("receiverAddr", str(address.getAsJsonObject("streetArea"), "mergerName").replace(",", "") + str(address, "addr"));
        JsonArray details = new JsonArray();
        double amount = 0;
        int count = 0;
        for (JsonObject line : lines) {
            JsonObject g = d.goods.get(line.get("goodsId").getAsInt());
            JsonObject unit = d.unit(g, line.get("unitId").getAsInt());
            int n = line.get("num").getAsInt();
            unit.addProperty("stock", unit.get("stock").getAsInt() - n);
            double price = d.unitPrice(unit, n);
            // goods once ordered show in the user's frequently-bought list (常用清单)
            if (!contains(d.user(account).getAsJsonArray("collect"), g.get("id").getAsInt())) {
                d.user(account).getAsJsonArray("collect").add(g.get("id").getAsInt());
            }
            // a line's own id; after-sale lines copied from it keep it as their saleOrderDetailId
            int lineId = d.nextId();
            JsonObject det = obj("idX", lineId, "saleOrderDetailId", lineId, "goodsId", g.get("id"), "unitId", unit.get("unitId"),
                    "goodsName", str(g, "name"), "goodsPic", "img/goods/" + g.get("id").getAsInt() + ".png", "unitName", str(unit, "unitName"),
                    "num", n, "standard", 1, "taxPrice", price, "discountTaxPrice", price, "goodsSpec", ShopData.unitSpec(g, unit),
                    "brandName", str(d.byId("brands", g.get("brandId").getAsInt()), "name"), "weight", num(unit, "weight"));
            det.add("brand", obj("id", g.get("brandId"), "name", str(d.byId("brands", g.get("brandId").getAsInt()), "name")));
            details.add(det);
            amount += price * n;
            count += n;
        }
        double freight = d.freight(amount);
        double cut = fullCut(lines);
        o.add("details", details);
        o.addProperty("goodsAmount", round(amount));
        o.addProperty("cutAmount", cut);
        o.addProperty("goodsNum", count);
        o.addProperty("freight", freight);
        o.addProperty("originalFreight", freight);
        o.addProperty("realAmount", round(amount - cut + freight));
        o.add("trace", new JsonArray());
        trace(o, "订单已提交");
        d.orders.add(o);
        return o;
    }

    private static void trace(JsonObject order, String text) {
        trace(order, text, ShopServer.now());
    }

    private static void trace(JsonObject order, String text, String time) {
        order.getAsJsonArray("trace").add(obj("operateTime", time, "updateTime", time, "stateDesc", text));
    }

    private static String payDeadline() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30 * 60000L));
    }

    // ================================================================ orders, pay, after-sale

    private void orderRoutes() {
        // orderType / page / size: 0 all, 1 unpaid, 3 to receive, 5 to evaluate
        on(saleOrderListPath, LOGIN, r -> {
            int type = r.i(0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : d.ordersOf(r.account())) {
                int st = o.get("state").getAsInt();
                boolean sale = o.get("orderType").getAsInt() == 1;
                if (sale && (type == 0 || type == 1 && st == 1 || type == 3 && st == 7
                        || type == 5 && st == 9 && o.get("evaluateState").getAsInt() == 0)) {
                    list.add(orderView(o, r));
                }
            }
            return array(page(list, r.i(1), r.i(2)));
        });
        on(saleReturnExchangeListPath, LOGIN, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : d.ordersOf(r.account())) {
                if (o.get("orderType").getAsInt() != 1 || o.get("state").getAsInt() == 0) {
                    list.add(orderView(o, r));
                }
            }
            return array(page(list, r.i(0), r.i(1)));
        });
        // a sale order's detail comes as a one-element array (ServerApi.getOrderDetail reads it so)
        on(saleOrderDetailPath, LOGIN, r -> {
            JsonArray one = new JsonArray();
            one.add(orderView(d.order(r.account(), r.i(0)), r));
            return one;
        });
        for (String path : new String[]{saleReturnDetailPath, saleExchangeDetailPath, nonstandardRefundDetailPath}) {
            on(path, LOGIN, r -> orderView(d.order(r.account(), r.i(0)), r));
        }
        for (String path : new String[]{saleOrderTracePath, saleReturnTracePath, saleExchangeTracePath, nonstandardRefundTracePath}) {
            on(path, LOGIN, r -> {
                JsonArray newestFirst = new JsonArray();
                JsonArray trace = d.order(r.account(), r.i(0)).getAsJsonArray("trace");
                for (int i = trace.size() - 1; i >= 0; i--) {
                    newestFirst.add(trace.get(i));
                }
                return newestFirst;
            });
        }
        on(saleOrderStatCountPath, LOGIN, r -> {
            JsonObject o = orderCounts(r.account());
            // the order list's bean (OrderCountBean) reads the amount as a whole number
            o.addProperty("orderAmount", (int) num(o, "orderAmount"));
            return o;
        });
        on(saleOrderSignPath, LOGIN, r -> {
            JsonObject o = d.order(r.account(), r.pi("saleOrderId"));
            if (o.get("state").getAsInt() != 7) {
                throw new ApiError(30018, "订单当前状态不能确认收货");
            }
            o.addProperty("state", 9);
            o.addProperty("reachTime", ShopServer.now());
            trace(o, "已确认收货");
            return o.get("id").getAsInt();
        });
        on(saleOrderCancelPath, LOGIN, r -> cancel(d.order(r.account(), r.pi("saleOrderId"))));
        on(cancelNewPath, LOGIN, r -> {
            JsonObject o = d.order(r.account(), r.pi("saleOrderId"));
            if (o.get("state").getAsInt() != 1) {
                throw new ApiError(30018, "订单状态已变更，不能取消");
            }
            JsonArray ids = new JsonArray();
            for (JsonObject x : unpaidBatch(r.account(), o)) {
                ids.add(String.valueOf(x.get("id").getAsInt()));
                if (Boolean.parseBoolean(r.p("confirm"))) {
                    cancel(x);
                }
            }
            JsonObject res = obj("confirmMsg", ids.size() > 1 ? "同批次的" + ids.size() + "个订单将一起取消，确定取消吗？" : "确定取消该订单吗？");
            res.add("saleOrderIdList", ids);
            return res;
        });
        for (String path : new String[]{returnCancelPath, exchangeCancelPath}) {
            on(path, LOGIN, r -> {
                JsonObject o = d.order(r.account(), r.pi("id"));
                o.addProperty("state", 0);
                trace(o, "售后申请已撤销");
                return o.get("id").getAsInt();
            });
        }
        on(saleOrderRepeatPath, LOGIN, r -> {
            JsonObject o = d.order(r.account(), r.pi("saleOrderId"));
            for (JsonElement e : o.getAsJsonArray("details")) {
                JsonObject det = e.getAsJsonObject();
                JsonObject unit = d.unitOf(det);
                JsonObject line = d.cartLine(r.user, det.get("goodsId").getAsInt(), det.get("unitId").getAsInt());
                int want = (line == null ? 0 : line.get("num").getAsInt()) + det.get("num").getAsInt();
                d.setCartNum(r.user, det.get("goodsId").getAsInt(), det.get("unitId").getAsInt(), Math.min(want, unit.get("stock").getAsInt()));
            }
            return d.cartCount(r.user);
        });
        on(sameBatchPath, LOGIN, r -> {
            JsonObject o = d.order(r.account(), r.i(0));
            JsonArray ids = new JsonArray();
            double amount = 0;
            boolean hasMerchant = false;
            for (JsonObject x : unpaidBatch(r.account(), o)) {
                ids.add(String.valueOf(x.get("id").getAsInt()));
                amount += num(x, "realAmount");
                hasMerchant |= x.get("merchantType").getAsInt() == 2;
            }
            JsonObject res = obj("hasMerchant", hasMerchant, "payAmount", round(amount), "minTimeExpire", str(o, "finalPayTime"));
            res.add("saleOrderIdList", ids);
            return res;
        });
        on(allWaitPayPath, LOGIN, r -> {
            for (String id : saleOrderIds(r)) {
                if (!id.isEmpty() && d.order(r.account(), Req.toInt(id)).get("state").getAsInt() != 1) {
                    return false;
                }
            }
            return true;
        });
        on(evaluatePreSubmitPath, LOGIN, r -> {
            JsonObject o = d.order(r.account(), r.i(0));
            JsonObject res = obj("deliverManName", str(o, "deliverManName"), "reachTime", str(o, "reachTime"), "evaluatePoint", EVALUATE_POINT);
            JsonArray words = new JsonArray();
            for (JsonElement k : d.seedArray("evaluateKeywords")) {
                JsonObject w = k.getAsJsonObject().deepCopy();
                w.addProperty("selected", false);
                words.add(w);
            }
            res.add("evaluateKeywordList", words);
            return res;
        });
        on(evaluateSubmitPath, LOGIN, r -> {
            JsonObject o = d.order(r.account(), r.i(0));
            if (o.get("state").getAsInt() != 9 || o.get("evaluateState").getAsInt() != 0) {
                throw new ApiError(ShopServer.BAD_REQUEST, "该订单不能评价");
            }
            JsonObject body = jsonObject(r);
            JsonArray words = new JsonArray();
            if (body.has("checkedIds") && body.get("checkedIds").isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray("checkedIds")) {
                    JsonObject k = d.byId("evaluateKeywords", Req.toInt(id.getAsString()));
                    if (k != null) {
                        words.add(str(k, "keyword"));
                    }
                }
            }
            JsonObject ev = obj("id", d.nextId(), "evaluate", str(body, "evaluate"), "score", Req.toInt(str(body, "score")), "keyword", String.join(" ", strings(words)));
            ev.add("keywordList", words);
            o.add("saleOrderEvaluate", ev);
            o.addProperty("evaluateState", 1);
            trace(o, "已评价");
            // the answer is the points the evaluation earns (the pre-submit's evaluatePoint)
            addPoints(r.user, EVALUATE_POINT, "评价奖励");
            return EVALUATE_POINT;
        });
        on(returnExchangeProblemPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : d.seedArray("afterSaleProblems")) {
                JsonObject x = p.getAsJsonObject().deepCopy();
                x.addProperty("selected", false);
                out.add(x);
            }
            return out;
        });
        on(returnSubmitPath, LOGIN, r -> afterSale(r, 2));
        on(exchangeSubmitPath, LOGIN, r -> afterSale(r, 3));
        on(saleOrderPositionPath, LOGIN, r -> obj("saleOrderId", d.order(r.account(), r.i(0)).get("id"), "lng", 118.79, "lat", 32.06));
        on(nonstandardRefundExistPath, LOGIN, r -> false);
        // pay: payWay 1 is the shop balance (checked here); other ways return sign data for the
        // pay SDK, whose stand-in answers unpaid, so those orders stay unpaid
        on(alipaySignAppPath, LOGIN, r -> {
            List<JsonObject> list = new ArrayList<>();
            double amount = 0;
            for (String id : saleOrderIds(r)) {
                if (!id.isEmpty()) {
                    JsonObject o = d.order(r.account(), Req.toInt(id));
                    if (o.get("state").getAsInt() != 1) {
                        throw new ApiError(ShopServer.BAD_REQUEST, "订单已支付或已取消");
                    }
                    list.add(o);
                    amount += num(o, "realAmount");
                }
            }
            if (r.pi("payWay") == 1) {
                payByBalance(r, amount, r.p("password"));
                for (JsonObject o : list) {
                    o.addProperty("state", 7);
                    o.addProperty("payTime", ShopServer.now());
                    o.addProperty("payWay", 1);
                    trace(o, "余额支付成功，待收货");
                }
                return obj("orderInfo", "");
            }
            return paySign(r, amount);
        });
        for (String path : new String[]{wechatSignAppPath, alipaySignOrderPath}) {
            on(path, LOGIN, r -> paySign(r, amountOf(r.p("money"))));
        }
        // the app parses datas as JSON text holding the trade number "tn"
        on(unionPayUacPath, LOGIN, r -> obj("tn", "TN" + d.nextId()).toString());
        on(balancePayPath, LOGIN, r -> {
            payByBalance(r, r.i(0), r.p("password"));
            return null;
        });
    }

    private Object cancel(JsonObject o) {
        if (o.get("state").getAsInt() != 1) {
            throw new ApiError(ShopServer.BAD_REQUEST, "只有待付款订单可以取消");
        }
        o.addProperty("state", 0);
        for (JsonElement e : o.getAsJsonArray("details")) {
            JsonObject det = e.getAsJsonObject();
            JsonObject unit = d.unitOf(det);
            unit.addProperty("stock", unit.get("stock").getAsInt() + det.get("num").getAsInt());
        }
        trace(o, "订单已取消");
        return o.get("id").getAsInt();
    }

    private void payByBalance(Req r, double amount, String password) {
        if (!str(r.user, "password").equals(password) || password.isEmpty()) {
            throw new ApiError(20017, "支付密码错误");
        }
        double balance = num(r.user, "balance");
        if (balance < amount) {
            throw new ApiError(30021, "余额不足");
        }
        r.user.addProperty("balance", round(balance - amount));
        logBalance(r.user, "订单支付", "PAY" + d.nextId(), -amount);
    }

    /** A line of the wallet's balance log, after the balance has changed. */
    private static void logBalance(JsonObject user, String text, String orderNo, double change) {
        user.getAsJsonArray("balanceLog").add(obj("chnType", 2, "chnTypeText", text, "orderNo", orderNo,
                "change", change, "currBalance", num(user, "balance"), "chnTime", ShopServer.now()));
    }

    /** A money amount from text, ignoring anything but digits and the point. */
    private static double amountOf(String text) {
        return Double.parseDouble("0" + text.replaceAll("[^0-9.]", ""));
    }

    /** Sign data for an outside pay SDK (its stand-in answers unpaid). */
    private JsonObject paySign(Req r, double amount) {
        String no = "P" + d.nextId();
        return obj("appid", "local", "partnerid", "local", "prepayid", no, "package", "Sign=WXPay", "noncestr", no,
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", no,
                "orderInfo", "out_trade_no=" + no + "&total_amount=" + money(amount));
    }

    /** Creates an after-sale record (2 return, 3 exchange) from the source order's chosen lines. */
    private Object afterSale(Req r, int type) {
        JsonObject body = jsonObject(r);
        JsonObject source = d.order(r.account(), Req.toInt(str(body, "sourceOrderId")));
        if (source.get("state").getAsInt() != 9 && source.get("state").getAsInt() != 7) {
            throw new ApiError(ShopServer.BAD_REQUEST, "该订单不能申请售后");
        }
        JsonObject o = source.deepCopy();
        o.addProperty("id", d.nextId());
        o.addProperty("orderNo", (type == 2 ? "TH" : "HH") + o.get("id").getAsInt());
        o.addProperty("orderType", type);
        // the order list reads 1 as a return (refund) and 2 as an exchange
        o.addProperty("returnExchangeType", type - 1);
        o.addProperty("state", 1);
        o.addProperty("sourceOrderId", source.get("id").getAsInt());
        o.addProperty("creTime", ShopServer.now());
        o.addProperty("reason", str(body, "reason"));
        // the pictures come as {name, url}; the record keeps their URLs, as the detail reads them
        JsonArray pics = new JsonArray();
        if (body.has("picList") && body.get("picList").isJsonArray()) {
            for (JsonElement p : body.getAsJsonArray("picList")) {
                pics.add(p.isJsonObject() ? str(p.getAsJsonObject(), "url") : p.getAsString());
            }
        }
        o.add("picList", pics);
        StringBuilder problems = new StringBuilder();
        if (body.has("problemIds") && body.get("problemIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("problemIds")) {
                JsonObject p = d.byId("afterSaleProblems", Req.toInt(id.getAsString()));
                if (p != null) {
                    problems.append(problems.length() > 0 ? "，" : "").append(str(p, "keyword"));
                }
            }
        }
        o.addProperty("problemDesc", problems.toString());
        if (body.has("details") && body.get("details").isJsonArray() && body.getAsJsonArray("details").size() > 0) {
            JsonArray chosen = new JsonArray();
            for (JsonElement e : body.getAsJsonArray("details")) {
                JsonObject want = e.getAsJsonObject();
                for (JsonElement det : source.getAsJsonArray("details")) {
                    if (str(det, "saleOrderDetailId").equals(str(want, "saleOrderDetailId")) || str(det, "goodsId").equals(str(want, "goodsId"))) {
                        JsonObject c = det.getAsJsonObject().deepCopy();
                        if (want.has("num")) {
                            c.addProperty("num", Req.toInt(str(want, "num")));
                        }
                        chosen.add(c);
                    }
                }
            }
            o.add("details", chosen);
        }
        // the record's amount and count are those of its own lines
        double amount = 0;
        int count = 0;
        for (JsonElement det : o.getAsJsonArray("details")) {
            amount += num(det.getAsJsonObject(), "taxPrice") * num(det.getAsJsonObject(), "num");
            count += det.getAsJsonObject().get("num").getAsInt();
        }
        o.addProperty("goodsAmount", round(amount));
        o.addProperty("realAmount", round(amount));
        o.addProperty("goodsNum", count);
        o.add("trace", new JsonArray());
        trace(o, type == 2 ? "退货申请已提交" : "换货申请已提交");
        source.addProperty(type == 2 ? "returnOrderCount" : "exchangeOrderCount", (int) num(source, type == 2 ? "returnOrderCount" : "exchangeOrderCount") + 1);
        d.orders.add(o);
        return o.get("id").getAsInt();
    }

    /** OrderDetailBean DatasBean of an order (picture paths made absolute). */
    private JsonObject orderView(JsonObject o, Req r) {
        JsonObject v = o.deepCopy();
        v.remove("account");
        v.remove("trace");
        int state = o.get("state").getAsInt();
        String stateDesc = o.get("orderType").getAsInt() == 1 ? ShopData.stateDesc(state) : ShopData.afterSaleStateDesc(state);
        v.addProperty("stateDesc", stateDesc);
        v.addProperty("stateTitle", stateDesc);
        v.addProperty("systemStateDesc", stateDesc);
        v.addProperty("customerAccount", str(o, "account"));
        v.addProperty("customerName", str(d.user(str(o, "account")), "name"));
        v.addProperty("saleOrderPayTimeLimit", 30);
        v.addProperty("enableReturnExchange", state == 9 && o.get("orderType").getAsInt() == 1);
        v.addProperty("databaseTime", ShopServer.now());
        // milliseconds: the detail page counts down remainPayTime / 1000 seconds
        v.addProperty("remainPayTime", state == 1 ? offset(str(o, "finalPayTime")) : 0);
        if (o.get("orderType").getAsInt() != 1) {
            // an after-sale record's progress: submitted, accepted, done (cancelled stops after the first)
            JsonArray steps = new JsonArray();
            steps.add(obj("stateText", "提交申请", "actionDate", str(o, "creTime"), "checked", true));
            steps.add(obj("stateText", "审核通过", "checked", state >= 2));
            steps.add(obj("stateText", o.get("orderType").getAsInt() == 2 ? "退款完成" : "换货完成", "checked", state == 5));
            v.add("refundStateList", steps);
        }
        for (JsonElement e : v.getAsJsonArray("details")) {
            JsonObject det = e.getAsJsonObject();
            det.addProperty("goodsPic", r.baseUrl + str(det, "goodsPic"));
            det.addProperty("authState", r.user.get("authState").getAsInt());
        }
        if (o.get("orderType").getAsInt() == 1) {
            // a sale order's goods as the detail screens read them: in activity groups (the
            // lines here belong to no activity: one group of type -1, as ServerApi groups an
            // after-sale record's lines itself)
            JsonObject group = obj("activityType", -1, "activityName", "");
            group.add("details", v.getAsJsonArray("details"));
            JsonArray groups = new JsonArray();
            groups.add(group);
            v.add("giveAndCutDetailGroup", groups);
        }
        return v;
    }

    private void seedOrders() {
        JsonArray seeded = d.seed.getAsJsonArray("orders");
        if (seeded == null) {
            return;
        }
        for (JsonElement e : seeded) {
            JsonObject s = e.getAsJsonObject();
            JsonObject user = d.user(str(s, "account"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement l : s.getAsJsonArray("lines")) {
                lines.add(l.getAsJsonObject());
            }
            int merchant = d.goods.get(lines.get(0).get("goodsId").getAsInt()).get("merchantId").getAsInt();
            JsonObject o = newOrder(str(s, "account"), merchant, lines, d.addressView(user, 0), "B" + d.nextId());
            for (String k : new String[]{"state", "creTime", "payTime", "payWay", "reachTime"}) {
                if (s.has(k)) {
                    o.add(k, s.get(k));
                }
            }
            // its steps at its own times: placed, paid (by balance), received
            o.add("trace", new JsonArray());
            for (String[] step : new String[][]{{"creTime", "订单已提交"}, {"payTime", "余额支付成功，待收货"}, {"reachTime", "已确认收货"}}) {
                if (s.has(step[0])) {
                    trace(o, step[1], str(s, step[0]));
                }
            }
        }
    }

    /** The unpaid orders paid together with this one (its pay batch), itself included. */
    private List<JsonObject> unpaidBatch(String account, JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : d.ordersOf(account)) {
            if (str(x, "payBatchNo").equals(str(order, "payBatchNo")) && x.get("state").getAsInt() == 1) {
                out.add(x);
            }
        }
        return out;
    }

    /** The ids of the saleOrderIds parameter, a JSON-like list or comma separated. */
    private static String[] saleOrderIds(Req r) {
        return r.p("saleOrderIds").replaceAll("[\\[\\]\" ]", "").split(",");
    }

    /** The counts of the my tab and the order list tabs, and the amount of received orders. */
    private JsonObject orderCounts(String account) {
        int unpaid = 0;
        int rec = 0;
        int evaluate = 0;
        int evaluated = 0;
        double amount = 0;
        for (JsonObject o : d.ordersOf(account)) {
            // after-sale records have states of their own and are not counted here
            int st = o.get("orderType").getAsInt() == 1 ? o.get("state").getAsInt() : -1;
            unpaid += st == 1 ? 1 : 0;
            rec += st == 7 ? 1 : 0;
            evaluate += st == 9 && o.get("evaluateState").getAsInt() == 0 ? 1 : 0;
            evaluated += st == 9 && o.get("evaluateState").getAsInt() == 1 ? 1 : 0;
            amount += st == 7 || st == 9 ? num(o, "realAmount") : 0;
        }
        return obj("unpaidCount", unpaid, "waitRecCount", rec, "recCount", rec, "waitEvaluateCount", evaluate,
                "evaluatedCount", evaluated, "orderAmount", round(amount), "reachAmountRate", 0, "maxCustomerLevel", false);
    }

    // ================================================================ my centre, messages, help, wallet

    private void myRoutes() {
        // a guest gets the centre of a shop with nothing yet
        on(customerCenterPath, GUEST, r -> {
            JsonObject u = r.user != null ? r.user : obj("collect", new JsonArray(), "redPackets", new JsonArray());
            JsonObject counts = orderCounts(r.account());
            // the next member level is the first of the seed's levels the purchase total has not reached
            double bought = counts.get("orderAmount").getAsDouble();
            JsonObject next = level(bought, true);
            JsonArray levels = d.seedArray("customerLevels");
            JsonObject top = levels.get(levels.size() - 1).getAsJsonObject();
            JsonObject o = obj("balance", num(u, "balance"), "points", num(u, "points"),
                    "remainAmount", next == null ? 0 : round(num(next, "amount") - bought), "reachAmountRate", next == null ? 1 : bought / num(next, "amount"),
                    "orderAmount", counts.get("orderAmount"), "maxCustomerLevel", next == null, "cityFlushRegist", 0,
                    "customerCollectCount", u.getAsJsonArray("collect").size(),
                    "usableRedPacketCount", packets(u, Double.MAX_VALUE, false).size(), "evaluatePoint", 5);
            for (String k : new String[]{"unpaidCount", "waitRecCount", "recCount", "waitEvaluateCount", "evaluatedCount"}) {
                o.add(k, counts.get(k));
            }
            if (next != null) {
                o.add("nextCustomerLevel", obj("name", str(next, "name")));
            }
            o.add("topCustomerLevel", obj("name", str(top, "name"), "maxAmount", num(top, "amount")));
            o.add("inviteActivityList", idList(d.seedArray("inviteActivities")));
            o.add("authRedPacketList", new JsonArray());
            JsonArray sign = new JsonArray();
            sign.add(obj("id", 1));
            o.add("signActivityList", sign);
            return o;
        });
        on(customerInfoPath, LOGIN, r -> {
            JsonObject o = obj("name", str(r.user, "name"), "account", str(r.user, "account"), "flushRegist", r.user.get("flushRegist"),
                    "storePic", r.user.getAsJsonArray("shops").size() > 0 ? str(r.user.getAsJsonArray("shops").get(0), "storePic") : "");
            JsonObject level = level(orderCounts(r.account()).get("orderAmount").getAsDouble(), false);
            o.add("customerLevel", obj("id", level.get("id"), "name", str(level, "name"), "logo", r.baseUrl + "img/level/" + level.get("id").getAsInt() + ".png"));
            return o;
        });
        on(showSettingPath, GUEST, r -> obj("showSign", true, "showPointExclusive", true, "closePoint", false, "closeVip", false));
        on(customerMoneyPath, LOGIN, r -> obj("points", num(r.user, "points"), "balance", num(r.user, "balance")));
        on(balanceChangeListPath, LOGIN, r -> array(page(list(r.user.getAsJsonArray("balanceLog"), true), r.i(1), r.i(0))));
        on(rechargeRuleListPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : d.seedArray("rechargeRules")) {
                JsonObject x = e.getAsJsonObject().deepCopy();
                x.addProperty("partakeMode", 1);
                x.addProperty("customerMonthJoinCount", 0);
                x.addProperty("customerActivityJoinCount", 0);
                // the red packet a recharge by this rule gives (RedPacketsBean)
                JsonArray given = new JsonArray();
                given.add(obj("value", num(x, "redPacketAmount"), "giveNum", 1, "validDays", 30, "orderAmount", 0,
                        "type", 1, "typeDesc", "充值红包", "redPacketTheme", "充值红包"));
                x.add("rechargeRuleRedPacketList", given);
                out.add(x);
            }
            return out;
        });
        // the city's recharge activity (path: city id) runs while there are recharge rules
        on(payActivityStatePath, LOGIN, r -> obj("state", d.seedArray("rechargeRules").size() > 0 ? 1 : 0));
        on(payMethodSelectPath, LOGIN, r -> {
            JsonArray out = new JsonArray();
            double balance = num(r.user, "balance");
            out.add(payWay(1, "余额支付", balance > 0 ? 1 : 0, balance, r));
            out.add(payWay(2, "微信支付", 1, 0, r));
            out.add(payWay(3, "支付宝支付", 1, 0, r));
            return out;
        });
        on(constantPath, GUEST, r -> constants(r));
        on(constantAltPath, GUEST, r -> constants(r));
        on(constantAlt2Path, GUEST, r -> {
            JsonObject c = constants(r);
            c.addProperty("shopWebsite", r.baseUrl);
            return c;
        });
        // An upload token as Qiniu's SDK parses it: access key, sign (here the user's token), policy.
        on(qiniuTokenPath, LOGIN, r -> "shop:" + str(r.user, "token") + ":" + java.util.Base64.getUrlEncoder().encodeToString(
                obj("scope", "shop", "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // The Qiniu form upload (QnUploadHelper's upload URL, path qiniu/upload): stores the file
        // under its key and answers the key; a bad token answers Qiniu's "error" field.
        on("qiniu", GUEST, r -> upload(r));
        on(companyAptitudePath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement q : d.seedArray("qualifications")) {
                out.add(obj("type", str(q, "type"), "url", r.baseUrl + str(q, "url")));
            }
            return out;
        });
        on(businessManagerPath, GUEST, r -> r.user == null ? new JsonArray() : d.seedArray("businessManagers"));
        // red packets: size / page
        on(unuseRedPacketListPath, LOGIN, r -> array(page(myPackets(r, false, true), r.i(1), r.i(0))));
        on(invalidRedPacketListPath, LOGIN, r -> array(page(invalidView(myPackets(r, false, false)), r.i(1), r.i(0))));
        on(unuseFreightListPath, LOGIN, r -> array(page(myPackets(r, true, true), r.i(1), r.i(0))));
        on(invalidFreightListPath, LOGIN, r -> array(page(invalidView(myPackets(r, true, false)), r.i(1), r.i(0))));
        on(unuseRedPacketCountPath, LOGIN, r -> packets(r.user, Double.MAX_VALUE, false).size());
        on(luckRedPacketListPath, GUEST, r -> luckPackets(r, true));
        on(bannerClickPath, GUEST, r -> luckPackets(r, false));
        on(singleRedPacketListPath, GUEST, r -> cityPackets(r));
        on(singleRedPacketReceivePath, LOGIN, r -> {
            JsonObject tpl = d.byId("redPackets", r.pi("singleRedPacketId"));
            if (tpl == null) {
                throw new ApiError(40104, "红包不存在");
            }
            if (hasPacket(r.user, tpl.get("id").getAsInt())) {
                throw new ApiError(40103, "您已领取过该红包");
            }
            JsonObject rp = givePacket(r.user, tpl);
            return obj("redPacketAmount", Double.parseDouble(str(rp, "value")), "redPacketCount", 1, "singleCustomerRedPacketId", rp.get("id"));
        });
        // messages
        on(messageListPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : d.seedArray("messageTypes")) {
                int type = t.getAsJsonObject().get("type").getAsInt();
                List<JsonObject> msgs = messages(type);
                out.add(obj("type", type, "name", str(t, "name"), "unreadCount", unread(r, msgs),
                        "content", msgs.isEmpty() ? "暂无消息" : str(msgs.get(0), "title")));
            }
            return out;
        });
        // type / size / page; reading marks the page read
        on(rechargeListPath, LOGIN, r -> {
            List<JsonObject> page = page(messages(r.i(0)), r.i(2), r.i(1));
            JsonArray out = new JsonArray();
            for (JsonObject m : page) {
                if (!contains(r.user.getAsJsonArray("readMessages"), m.get("id").getAsInt())) {
                    r.user.getAsJsonArray("readMessages").add(m.get("id").getAsInt());
                }
                out.add(messageView(m));
            }
            return out;
        });
        on(unreadMessageCountPath, GUEST, r -> unread(r, messages(0)));
        // claims a purchase reward (form "id" = the reached rule): its red packets go to the user
        on(cumulativeDonePath, LOGIN, r -> {
            JsonObject rule = d.byId("cumulativeRules", r.pi("id"));
            if (rule == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "奖励不存在");
            }
            if (paidAmount(r) < num(rule, "amount")) {
                throw new ApiError(ShopServer.BAD_REQUEST, "进货金额未达到领取条件");
            }
            if (!r.user.has("cumulativeClaims")) {
                r.user.add("cumulativeClaims", new JsonArray());
            }
            if (contains(r.user.getAsJsonArray("cumulativeClaims"), rule.get("id").getAsInt())) {
                throw new ApiError(ShopServer.BAD_REQUEST, "您已领取过该奖励");
            }
            r.user.getAsJsonArray("cumulativeClaims").add(rule.get("id").getAsInt());
            for (JsonElement p : rule.getAsJsonArray("packets")) {
                JsonObject tpl = obj("id", d.nextId(), "type", 1, "value", str(p, "value"), "orderAmount", 0, "redPacketTheme", "进货奖励",
                        "typeDesc", "进货奖励红包", "validDays", 30);
                givePacket(r.user, tpl);
            }
            return 1;
        });
        // help and feedback
        on(assistTypeListPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement h : d.seedArray("help")) {
                out.add(obj("val1", h.getAsJsonObject().get("type"), "val1Desc", str(h, "name"), "selected", false));
            }
            return out;
        });
        // size / page
        on(assistListPath, GUEST, r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement h : d.seedArray("help")) {
                for (JsonElement item : h.getAsJsonObject().getAsJsonArray("items")) {
                    all.add(obj("id", item.getAsJsonObject().get("id"), "title", str(item, "title")));
                }
            }
            return array(page(all, r.i(1), r.i(0)));
        });
        on(assistDetailPath, GUEST, r -> {
            for (JsonElement h : d.seedArray("help")) {
                for (JsonElement item : h.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsInt() == r.i(0)) {
                        return obj("content", str(item, "content"));
                    }
                }
            }
            throw new ApiError(ShopServer.BAD_REQUEST, "内容不存在");
        });
        for (String path : new String[]{assistSubmitPath, assistSubmitAltPath}) {
            // the leave-message screen (alt path) URL-encodes its text once more before sending
            final boolean encoded = path.equals(assistSubmitAltPath);
            on(path, LOGIN, r -> {
                String content = encoded ? ShopServer.decode(r.p("content")) : r.p("content");
                if (content.trim().isEmpty()) {
                    throw new ApiError(ShopServer.BAD_REQUEST, "请填写反馈内容");
                }
                JsonObject feedback = obj("type", r.pi("type"), "content", content, "creTime", ShopServer.now());
                r.user.getAsJsonArray("feedback").add(feedback);
                // the leave-message screen parses an object, the other caller a count
                return encoded ? feedback : r.user.getAsJsonArray("feedback").size();
            });
        }
        // makes the address (customer shop) with this id the default one
        on(setDefaultAddressPath, LOGIN, r -> {
            JsonArray shops = r.user.getAsJsonArray("shops");
            for (int i = 0; i < shops.size(); i++) {
                if (shops.get(i).getAsJsonObject().get("id").getAsInt() == r.i(0)) {
                    JsonElement shop = shops.remove(i);
                    JsonArray rest = shops.deepCopy();
                    while (shops.size() > 0) {
                        shops.remove(0);
                    }
                    shops.add(shop);
                    shops.addAll(rest);
                    return new JsonArray();
                }
            }
            throw new ApiError(ShopServer.BAD_REQUEST, "地址不存在");
        });
        // receive addresses: page / size (address picker) and size / page (address list)
        on(addressListAltPath, LOGIN, r -> array(page(addresses(r), r.i(0), r.i(1))));
        on(addressListPath, LOGIN, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : addresses(r)) {
                JsonObject v = obj("customerName", str(a, "name"), "mobile", str(a, "mobile"));
                v.add("streetArea", obj("detailAddress", str(a.getAsJsonObject("streetArea"), "mergerName").replace(",", "") + str(a, "addr")));
                list.add(v);
            }
            return array(page(list, r.i(1), r.i(0)));
        });
    }

    /** The last seed member level the purchase total reaches, or (next) the first it does not (null at the top). */
    private JsonObject level(double bought, boolean next) {
        JsonObject found = null;
        for (JsonElement e : d.seedArray("customerLevels")) {
            if ((num(e.getAsJsonObject(), "amount") > bought) == next && (found == null || !next)) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private JsonObject payWay(int way, String name, int useable, double balance, Req r) {
        JsonObject o = obj("payWay", way, "name", name, "type", way, "isUseable", useable, "isVisible", 1, "balance", balance,
                "icon", r.baseUrl + "img/pay/" + way + ".png");
        o.add("payTextModelList", new JsonArray());
        return o;
    }

    private JsonObject constants(Req r) {
        JsonObject c = d.seed.getAsJsonObject("constants").deepCopy();
        c.addProperty("imagePrefix", r.baseUrl + str(c, "imagePrefix"));
        c.addProperty("cityId", cityOf(r));
        return c;
    }

    private List<JsonObject> addresses(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement s : r.user.getAsJsonArray("shops")) {
            out.add(d.addressView(r.user, s.getAsJsonObject().get("id").getAsInt()));
        }
        // addressView picks by id, first shop as fallback
        return out;
    }

    /** MessageBean DatasBean: activityType -1 and no state when no activity is linked. */
    private JsonObject messageView(JsonObject m) {
        JsonObject v = m.deepCopy();
        if (v.has("activityId")) {
            JsonObject a = d.byId("activities", v.get("activityId").getAsInt());
            v.addProperty("activityState", a != null && a.get("state").getAsInt() == 1 ? 1 : 2);
        } else {
            v.addProperty("activityType", -1);
        }
        return v;
    }

    private Object upload(Req r) {
        Map<String, String> parts = new HashMap<>();
        String body = new String(r.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = "--" + r.contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find() && name.start() < head) {
                parts.put(name.group(1), part.substring(head + 4, part.length() - 2));
                // the part's own type, kept as "name/type" (the file is served with it)
                java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?i)Content-Type: *([^\r\n]+)").matcher(part.substring(0, head));
                if (type.find()) {
                    parts.put(name.group(1) + "/type", type.group(1).trim());
                }
            }
        }
        String[] token = parts.containsKey("token") ? parts.get("token").split(":") : new String[0];
        // Qiniu itself checks the middle part of an upload token as a URL-safe Base64 HMAC-SHA1
        // signature of the put policy, made with the secret key, and refuses the upload once the
        // policy's deadline has passed. This stub splits the token at colons and only requires
        // that the middle part is a shop login token that is currently known. It never reads the
        // policy, its scope or its deadline.
        if (token.length != 3 || d.userByToken(token[1]) == null) {
            return new Top(null).with("error", "invalid upload token");
        }
        if (!parts.containsKey("file")) {
            return new Top(null).with("error", "no file");
        }
        String key = parts.containsKey("key") ? parts.get("key") : "upload-" + d.nextId();
        byte[] file = parts.get("file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        d.uploads.put(key, file);
        d.uploadTypes.put(key, parts.getOrDefault("file/type", "application/octet-stream"));
        // The hash Qiniu answers for an upload is the file's etag, a URL-safe Base64 value built
        // from SHA-1 digests of the content. This stub instead answers the hex of Java's
        // Arrays.hashCode of the stored bytes, so that value will not match an etag that a client
        // computes itself.
        return new Top(null).with("key", key).with("hash", Integer.toHexString(java.util.Arrays.hashCode(file)));
    }

    private List<JsonObject> messages(int type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement m : d.seedArray("messages")) {
            if (type == 0 || m.getAsJsonObject().get("messType").getAsInt() == type) {
                out.add(m.getAsJsonObject());
            }
        }
        Collections.reverse(out);
        return out;
    }

    private int unread(Req r, List<JsonObject> msgs) {
        int n = 0;
        for (JsonObject m : msgs) {
            if (r.user == null || !contains(r.user.getAsJsonArray("readMessages"), m.get("id").getAsInt())) {
                n++;
            }
        }
        return n;
    }

    private JsonArray redPackets(java.util.function.Predicate<JsonObject> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : d.seedArray("redPackets")) {
            if (test.test(e.getAsJsonObject())) {
                out.add(d.redPacketView(e.getAsJsonObject()));
            }
        }
        return out;
    }

    private boolean hasPacket(JsonObject user, int templateId) {
        for (JsonElement e : user.getAsJsonArray("redPackets")) {
            if (e.getAsJsonObject().get("templateId").getAsInt() == templateId) {
                return true;
            }
        }
        return false;
    }

    /** Gives the user a red packet of the template; singleRedPacketId is its own id. */
    private JsonObject givePacket(JsonObject user, JsonObject tpl) {
        JsonObject rp = d.redPacketView(tpl);
        int id = d.nextId();
        rp.addProperty("templateId", tpl.get("id").getAsInt());
        rp.addProperty("id", id);
        rp.addProperty("singleRedPacketId", id);
        rp.addProperty("state", 1);
        rp.addProperty("received", true);
        user.getAsJsonArray("redPackets").add(rp);
        return rp;
    }

    private List<JsonObject> myPackets(Req r, boolean freight, boolean usable) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.user.getAsJsonArray("redPackets")) {
            JsonObject rp = e.getAsJsonObject();
            if (rp.has("freight") == freight && (rp.get("state").getAsInt() == 1) == usable) {
                out.add(rp);
            }
        }
        return out;
    }

    /**
     * Used or expired packets as the invalid lists show them: state 1 used (kept as 2 here once
     * an order used it), state 2 expired (kept as 3; a packet past its end date stays usable here).
     */
    private static List<JsonObject> invalidView(List<JsonObject> packets) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rp : packets) {
            JsonObject v = rp.deepCopy();
            v.addProperty("state", rp.get("state").getAsInt() == 2 ? 1 : 2);
            out.add(v);
        }
        return out;
    }

    /** The city's red packets to receive, marked when the user already has them. */
    private JsonArray cityPackets(Req r) {
        JsonArray out = redPackets(rp -> rp.has("city"));
        for (JsonElement e : out) {
            JsonObject rp = e.getAsJsonObject();
            rp.addProperty("singleRedPacketId", rp.get("id").getAsInt());
            rp.addProperty("received", r.user != null && hasPacket(r.user, rp.get("id").getAsInt()));
        }
        return out;
    }

    /** Gives the user the city's packets he does not hold yet and answers them. */
    private JsonArray giveCityPackets(JsonObject user) {
        JsonArray given = new JsonArray();
        for (JsonElement tpl : d.seedArray("redPackets")) {
            if (tpl.getAsJsonObject().has("city") && !hasPacket(user, tpl.getAsJsonObject().get("id").getAsInt())) {
                given.add(givePacket(user, tpl.getAsJsonObject()));
            }
        }
        return given;
    }

    /** The popup's packets are those given to a signed-in user with this answer (give); a guest gets none. */
    private JsonObject luckPackets(Req r, boolean give) {
        JsonObject o = new JsonObject();
        o.add("luckCustomerRedPacketList", give && r.user != null ? giveCityPackets(r.user) : new JsonArray());
        o.add("alertLoopPicConfigList", banners(r));
        return o;
    }

    // ================================================================ points, sign-in, draws, invite, partner

    private void pointRoutes() {
        // size / page
        on(pointChangeListPath, LOGIN, r -> array(page(list(r.user.getAsJsonArray("pointLog"), true), r.i(1), r.i(0))));
        on(exchangeListAltPath, LOGIN, r -> {
            JsonArray packets = new JsonArray();
            JsonArray freights = new JsonArray();
            for (JsonElement e : d.seedArray("redPackets")) {
                JsonObject v = d.redPacketView(e.getAsJsonObject());
                v.addProperty("needPoints", e.getAsJsonObject().has("needPoints") ? num(e.getAsJsonObject(), "needPoints") : 100);
                v.addProperty("value", Double.parseDouble(str(v, "value")));
                (v.has("freight") ? freights : packets).add(v);
            }
            JsonObject o = new JsonObject();
            o.add("redPacketTemplateList", packets);
            o.add("freightTemplateList", freights);
            return o;
        });
        on(exchangeReceivePath, LOGIN, r -> {
            JsonObject tpl = d.byId("redPackets", r.pi("id"));
            if (tpl == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "红包不存在");
            }
            double need = tpl.has("needPoints") ? num(tpl, "needPoints") : 100;
            spendPoints(r.user, need, "积分兑换");
            givePacket(r.user, tpl);
            return obj("remainPoint", num(r.user, "points"));
        });
        on(signListPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            out.add(obj("id", 1));
            return out;
        });
        // the sign-in week: one card per rule day, dated from the first day of the current round
        // (a streak starts a new round after the last rule day); each day shows its rule's prize
        on(signDetailPath, LOGIN, r -> {
            JsonArray days = r.user.getAsJsonArray("signDays");
            boolean signed = containsText(days, ShopServer.now().substring(0, 10));
            int streak = streak(days);
            JsonArray rules = d.seedArray("signRules");
            int done = signed ? (streak - 1) % rules.size() + 1 : streak % rules.size();
            long first = System.currentTimeMillis() - (signed ? done - 1 : done) * 86400000L;
            JsonArray list = new JsonArray();
            for (int i = 0; i < rules.size(); i++) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(first + i * 86400000L));
                JsonObject day = obj("sign", i < done, "signTime", date + " 00:00:00");
                day.add("signActivityRule", signRule(rules.get(i).getAsJsonObject()));
                list.add(day);
            }
            JsonObject next = rules.get(done % rules.size()).getAsJsonObject();
            JsonObject o = obj("signToday", signed, "signDays", streak);
            o.add("nextSignActivityRule", signRule(next));
            o.add("signDayList", list);
            return o;
        });
        // once a day: the day's rule points go to the user's points and point log, its packet to
        // the user's red packets (the dialog shows the template and the packet given)
        on(signPath, LOGIN, r -> {
            JsonArray days = r.user.getAsJsonArray("signDays");
            String today = ShopServer.now().substring(0, 10);
            if (containsText(days, today)) {
                throw new ApiError(ShopServer.BAD_REQUEST, "今天已经签到过了");
            }
            int streak = streak(days);
            days.add(today);
            JsonArray rules = d.seedArray("signRules");
            JsonObject rule = rules.get(streak % rules.size()).getAsJsonObject();
            JsonObject o = obj("id", d.nextId(), "signActivityId", r.pi("id"), "signDays", streak + 1, "expand", false);
            signRule(rule).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            if (rule.has("redPacketId")) {
                o.add("customerRedPacket", givePacket(r.user, d.byId("redPackets", rule.get("redPacketId").getAsInt())));
            } else {
                addPoints(r.user, num(rule, "point"), "签到奖励");
            }
            return o;
        });
        on(pointDrawCityListPath, LOGIN, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : d.seedArray("pointDraws")) {
                if (e.getAsJsonObject().get("cityId").getAsInt() == r.i(0) || r.i(0) <= 0) {
                    out.add(obj("id", e.getAsJsonObject().get("id"), "pic", r.baseUrl + str(e, "pic")));
                }
            }
            return out;
        });
        on(pointDrawDetailPath, GUEST, r -> {
            JsonObject draw = draw(r.i(0));
            JsonObject city = d.city(draw.get("cityId").getAsInt());
            JsonObject o = obj("pic", r.baseUrl + str(draw, "pic"), "areaBgColor", "#FF6A3C", "consumePoint", draw.get("consumePoint"),
                    "beginTime", str(draw, "beginTime"), "endTime", str(draw, "endTime"), "rule", str(draw, "rule"), "state", draw.get("state"));
            o.add("city", obj("name", str(city, "name"), "shortName", str(city, "shortName")));
            JsonArray prizes = new JsonArray();
            for (JsonElement p : draw.getAsJsonArray("prizes")) {
                // prizeType 0 ("thanks") is no prize; the board draws its own "thanks" cells
                if (num(p.getAsJsonObject(), "prizeType") > 0) {
                    prizes.add(obj("id", p.getAsJsonObject().get("id"), "name", str(p, "name"), "pic", r.baseUrl + "img/prize/" + str(p, "id") + ".png"));
                }
            }
            o.add("pointDrawActivityPrizeList", prizes);
            JsonArray winners = new JsonArray();
            for (JsonObject u : d.users.values()) {
                for (JsonElement w : u.getAsJsonArray("drawLog")) {
                    JsonObject win = new JsonObject();
                    win.add("customer", obj("name", str(u, "account").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
                    win.add("prize", w.getAsJsonObject().get("prize"));
                    winners.add(win);
                }
            }
            o.add("pointDrawActivityCustomerList", winners);
            return o;
        });
        on(pointDrawDonePath, LOGIN, r -> {
            JsonObject draw = draw(r.pi("id"));
            spendPoints(r.user, num(draw, "consumePoint"), "积分抽奖");
            // the prizes come round in turn with the user's draw count; prizeType 0 wins nothing
            // (id 0, as the app reads a draw without a prize)
            int count = (int) num(r.user, "drawCount");
            r.user.addProperty("drawCount", count + 1);
            JsonArray prizes = draw.getAsJsonArray("prizes");
            JsonObject prize = prizes.get(count % prizes.size()).getAsJsonObject();
            if (num(prize, "prizeType") == 0) {
                return obj("id", 0, "remainPoint", num(r.user, "points"));
            }
            if (num(prize, "point") > 0) {
                addPoints(r.user, num(prize, "point"), "抽奖奖励");
            }
            if (num(prize, "value") > 0) {
                JsonObject tpl = obj("id", 0, "type", 1, "value", money(num(prize, "value")), "orderAmount", 0,
                        "redPacketTheme", str(prize, "name"), "typeDesc", "抽奖红包", "validDays", 30);
                givePacket(r.user, tpl);
            }
            JsonObject p = obj("prizeType", prize.get("prizeType"), "name", str(prize, "name"), "value", num(prize, "value"),
                    "point", num(prize, "point"), "deliverDayNum", 0);
            r.user.getAsJsonArray("drawLog").add(obj("drawId", draw.get("id"), "receiveTime", ShopServer.now()));
            JsonArray log = r.user.getAsJsonArray("drawLog");
            log.get(log.size() - 1).getAsJsonObject().add("prize", p);
            JsonObject o = p.deepCopy();
            o.addProperty("id", prize.get("id").getAsInt());
            o.addProperty("remainPoint", num(r.user, "points"));
            return o;
        });
        // activity / size / page
        on(pointDrawHistoryPath, LOGIN, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : list(r.user.getAsJsonArray("drawLog"), true)) {
                if (r.i(0) <= 0 || w.get("drawId").getAsInt() == r.i(0)) {
                    list.add(w);
                }
            }
            return array(page(list, r.i(2), r.i(1)));
        });
        on(inviteListAltPath, GUEST, r -> idList(d.seedArray("inviteActivities")));
        on(inviteListPath, GUEST, r -> idList(d.seedArray("inviteActivities")));
        on(inviteDetailPath, GUEST, r -> {
            JsonObject a = d.byId("inviteActivities", r.i(0));
            if (a == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "活动不存在");
            }
            JsonObject o = a.deepCopy();
            o.addProperty("state", 1);
            o.addProperty("beginTime", "2024-01-01 00:00:00");
            o.addProperty("endTime", "2099-12-31 23:59:59");
            for (String k : new String[]{"awardPic", "receivePic", "sharePic"}) {
                o.addProperty(k, r.baseUrl + "img/invite/" + k + ".png");
            }
            o.addProperty("newManRedPacketCount", 1);
            o.addProperty("oldManRedPacketCount", 1);
            // the invite link carries the inviter's code (the account) for the landing page below
            String link = r.baseUrl + "invite/" + a.get("id").getAsInt() + (r.user == null ? "" : "?code=" + r.account());
            o.add("inviteShare", obj("shareUrl", link, "smsContent", str(a, "inviteRule") + " " + link,
                    "wechatDialogTitle", str(a, "name"), "wechatDialogContent", str(a, "inviteRule")));
            o.add("redPackets", redPackets(rp -> rp.has("auth")));
            return o;
        });
        // the invite link's landing page: a friend registers with phone and password; the link's
        // code makes the inviter the new user's inviter (the invite list shows the new user)
        on("invite/", GUEST, r -> {
            JsonObject inviter = d.user(r.p("code"));
            if (inviter == null || d.byId("inviteActivities", r.i(0)) == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "邀请链接无效");
            }
            if (d.user(r.p("account")) != null) {
                throw new ApiError(10031, "该手机号已注册");
            }
            if (r.p("password").length() < 6) {
                throw new ApiError(ShopServer.BAD_REQUEST, "密码至少6位");
            }
            JsonObject u = d.newUser(r.p("account"), r.p("password"));
            u.addProperty("inviter", str(inviter, "account"));
            return obj("token", d.issueToken(u));
        });
        // activity / size / page
        on(inviteResultListPath, LOGIN, r -> array(page(invited(r), r.i(2), r.i(1))));
        on(inviteResultStatPath, LOGIN, r -> inviteCount(r));
        on(inviteCallbackPath, LOGIN, r -> inviteCount(r));
        // member partner: the rule, the user's partner state (partnerFlag > 0 once joined) and the
        // rebates the partner earned on the customers it brought in (user "partnerRebates")
        on(partnerInfoPath, GUEST, r -> {
            JsonObject o = new JsonObject();
            o.add("partnerRuleModel", obj("endTime", PARTNER_RULE_END));
            if (r.user != null && num(r.user, "partnerFlag") > 0) {
                o.add("partnerModel", obj("developCustomerNum", invited(r).size(), "totalRebateAmount", rebateSum(r, "")));
            }
            return o;
        });
        on(partnerAddPath, LOGIN, r -> {
            if (r.pi("partnerFlag") <= 0) {
                throw new ApiError(ShopServer.BAD_REQUEST, "参数错误");
            }
            if (num(r.user, "partnerFlag") > 0) {
                throw new ApiError(ShopServer.BAD_REQUEST, "您已经是会员合伙人");
            }
            if (ShopServer.now().compareTo(PARTNER_RULE_END) > 0) {
                throw new ApiError(ShopServer.BAD_REQUEST, "活动已结束");
            }
            r.user.addProperty("partnerFlag", r.pi("partnerFlag"));
            return r.pi("partnerFlag");
        });
        for (String path : new String[]{partnerRebateSumPath, partnerRebateRecordPath}) {
            on(path, LOGIN, r -> {
                String today = ShopServer.now().substring(0, 10);
                String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
                JsonObject o = obj("devlopCustomerNum", invited(r).size(), "todayRebateAmount", rebateSum(r, today),
                        "yesterdayRebateAmount", rebateSum(r, yesterday), "totalRebateAmount", rebateSum(r, ""));
                JsonArray apprentices = new JsonArray();
                for (JsonObject x : invited(r)) {
                    JsonObject u = d.user(str(x, "account"));
                    apprentices.add(obj("name", str(u, "name"), "account", str(u, "account"), "totalRebateAmount", rebateOf(r, str(u, "account"))));
                }
                o.add("partnerDevelopCustomerRebateModelList", apprentices);
                o.add("partnerRebateRecordModelList", array(rebates(r)));
                return o;
            });
        }
        on(inviteShareReportPath, LOGIN, r -> {
            if (d.byId("inviteActivities", r.pi("id")) == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "活动不存在");
            }
            r.user.getAsJsonArray("shareLog").add(obj("id", r.pi("id"), "shareType", r.pi("shareType"), "time", ShopServer.now()));
            return r.user.getAsJsonArray("shareLog").size();
        });
        // credit: the customer's credit line, its history (page / size) and repayments
        on(creditLimitPath, LOGIN, r -> {
            double limit = num(r.user, "creditLimit");
            double used = num(r.user, "usedLimit");
            return obj("creditLimit", limit, "usedLimit", used, "credit", round(limit - used), "creditState", limit > 0 ? 1 : 0,
                    "balance", num(r.user, "balance"), "points", (int) num(r.user, "points"));
        });
        on(creditLimitHistoryPath, LOGIN, r -> array(page(list(r.user.getAsJsonArray("creditLog"), true), r.i(0), r.i(1))));
        on(creditLimitRepayPath, LOGIN, r -> {
            JsonObject body = jsonObject(r);
            double amount = amountOf(str(body, "amount"));
            double used = num(r.user, "usedLimit");
            if (amount <= 0 || amount > used) {
                throw new ApiError(ShopServer.BAD_REQUEST, "还款金额需大于0且不超过已用额度" + money(used));
            }
            int payWay = Req.toInt(str(body, "payWay"));
            // cash (15, handed to a driver or salesperson) and a transfer (5) with its voucher wait for confirmation
            if (payWay != 15 && (payWay != 5 || str(body, "fromPayVoucher").isEmpty())) {
                throw new ApiError(ShopServer.BAD_REQUEST, "请上传转账凭证");
            }
            int id = d.nextId();
            JsonObject rec = obj("id", id, "orderNo", "CR" + id, "amount", amount, "chnType", 2, "chnTypeText", "还款",
                    "payWay", payWay, "state", 0, "fromPayVoucher", str(body, "fromPayVoucher"),
                    "payWayText", payWay == 15 ? "现金" : "转账", "stateText", "待审核", "creTime", ShopServer.now(),
                    "chnTime", ShopServer.now(), "chnLimit", -amount, "currentCredit", round(num(r.user, "creditLimit") - num(r.user, "usedLimit")),
                    "creditLimit", num(r.user, "creditLimit"));
            r.user.getAsJsonArray("creditLog").add(rec);
            return obj("id", id, "orderNo", "CR" + id, "amount", amount, "state", 0, "creTime", ShopServer.now(),
                    "customerCreditUsedLimit", num(r.user, "usedLimit"), "customerAbleCredit", round(num(r.user, "creditLimit") - num(r.user, "usedLimit")));
        });
        // one repayment with its state history
        on(creditLimitRepayDetailPath, LOGIN, r -> {
            for (JsonElement e : r.user.getAsJsonArray("creditLog")) {
                JsonObject rec = e.getAsJsonObject();
                if (rec.get("id").getAsInt() == r.i(0)) {
                    JsonObject o = obj("id", rec.get("id"), "orderNo", str(rec, "orderNo"), "amount", num(rec, "amount"),
                            "payWay", (int) num(rec, "payWay"), "payWayText", str(rec, "payWayText"), "state", (int) num(rec, "state"),
                            "stateText", str(rec, "stateText"), "creTime", str(rec, "creTime"), "fromPayVoucher", str(rec, "fromPayVoucher"));
                    JsonArray states = new JsonArray();
                    states.add(obj("state", 0, "stateDesc", "提交" + str(rec, "chnTypeText"), "operateTime", str(rec, "creTime"), "customerCreditRepayId", rec.get("id")));
                    if (num(rec, "state") == 1 || num(rec, "chnType") != 2) {
                        states.add(obj("state", 1, "stateDesc", str(rec, "stateText"), "operateTime", str(rec, "creTime"), "customerCreditRepayId", rec.get("id")));
                    }
                    o.add("stateList", states);
                    return o;
                }
            }
            throw new ApiError(ShopServer.BAD_REQUEST, "还款记录不存在");
        });
        // the purchase reward activity of the city (one for every city while the seed has rules)
        on(cumulativeCityDetailPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            if (d.seedArray("cumulativeRules").size() > 0) {
                out.add(obj("id", r.i(0) > 0 ? r.i(0) : cityOf(r)));
            }
            return out;
        });
        on(cumulativeDetailPath, LOGIN, r -> {
            double paid = paidAmount(r);
            JsonObject o = obj("state", 1, "currActivityAmount", round(paid));
            JsonArray rules = new JsonArray();
            JsonArray claims = r.user.has("cumulativeClaims") ? r.user.getAsJsonArray("cumulativeClaims") : new JsonArray();
            for (JsonElement e : d.seedArray("cumulativeRules")) {
                JsonObject rule = e.getAsJsonObject().deepCopy();
                rule.addProperty("reach", paid >= num(rule, "amount"));
                rule.addProperty("received", contains(claims, rule.get("id").getAsInt()));
                rules.add(rule);
            }
            o.add("rules", rules);
            return o;
        });
    }

    private JsonObject draw(int id) {
        JsonObject draw = d.byId("pointDraws", id);
        if (draw == null) {
            throw new ApiError(ShopServer.BAD_REQUEST, "抽奖活动不存在");
        }
        return draw;
    }

    private void addPoints(JsonObject user, double points, String why) {
        user.addProperty("points", num(user, "points") + points);
        user.getAsJsonArray("pointLog").add(obj("chnTypeText", why, "orderNo", "PT" + d.nextId(), "change", (int) points,
                "currPoint", num(user, "points"), "chnTime", ShopServer.now()));
    }

    private void spendPoints(JsonObject user, double points, String why) {
        if (num(user, "points") < points) {
            throw new ApiError(20001, "积分不足");
        }
        addPoints(user, -points, why);
    }

    /** A sign rule's prize as the app reads it: points (prizeType 2) or its packet, a red packet (1) or freight coupon (3). */
    private JsonObject signRule(JsonObject rule) {
        JsonObject tpl = rule.has("redPacketId") ? d.byId("redPackets", rule.get("redPacketId").getAsInt()) : null;
        JsonObject o = obj("prizeType", tpl == null ? 2 : tpl.has("freight") ? 3 : 1, "point", num(rule, "point"));
        if (tpl != null) {
            o.add("redPacketTemplate", d.redPacketView(tpl));
        }
        return o;
    }

    /** Consecutive days signed up to today (or yesterday). */
    private static int streak(JsonArray days) {
        int n = 0;
        long day = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        if (!containsText(days, f.format(new Date(day)))) {
            day -= 86400000L;
        }
        while (containsText(days, f.format(new Date(day)))) {
            n++;
            day -= 86400000L;
        }
        return n;
    }

    private static boolean containsText(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** Points an order's evaluation earns. */
    private static final int EVALUATE_POINT = 5;

    /** What the user paid for orders that were paid (waiting for or received). */
    private double paidAmount(Req r) {
        double paid = 0;
        for (JsonObject o : d.ordersOf(r.account())) {
            paid += o.get("state").getAsInt() == 7 || o.get("state").getAsInt() == 9 ? num(o, "realAmount") : 0;
        }
        return paid;
    }

    /** End of the member partner activity. */
    private static final String PARTNER_RULE_END = "2099-12-31 23:59:59";

    /** The partner's rebate records, newest first; none before the user has joined. */
    private List<JsonObject> rebates(Req r) {
        if (num(r.user, "partnerFlag") <= 0 || !r.user.has("partnerRebates")) {
            return new ArrayList<>();
        }
        return list(r.user.getAsJsonArray("partnerRebates"), true);
    }

    /** Sum of the partner's rebates whose time starts with the day ("" = all). */
    private double rebateSum(Req r, String day) {
        double sum = 0;
        for (JsonObject x : rebates(r)) {
            sum += str(x, "creTime").startsWith(day) ? num(x, "rebateAmount") : 0;
        }
        return round(sum);
    }

    /** Sum of the partner's rebates from one apprentice's orders. */
    private double rebateOf(Req r, String account) {
        double sum = 0;
        for (JsonObject x : rebates(r)) {
            sum += str(x, "account").equals(account) ? num(x, "rebateAmount") : 0;
        }
        return round(sum);
    }

    private List<JsonObject> invited(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : d.users.values()) {
            if (str(u, "inviter").equals(r.account())) {
                // the invitee's order progress: 1 received an order, 2 one paid and on its way, 0 none
                JsonObject counts = orderCounts(str(u, "account"));
                int result = counts.get("waitEvaluateCount").getAsInt() + counts.get("evaluatedCount").getAsInt() > 0 ? 1
                        : counts.get("waitRecCount").getAsInt() > 0 ? 2 : 0;
                out.add(obj("account", str(u, "account"), "inviteResult", result,
                        "inviteResultText", result == 1 ? "已收货" : result == 2 ? "待收货" : "未下单", "orderAmount", counts.get("orderAmount")));
            }
        }
        return out;
    }

    private JsonObject inviteCount(Req r) {
        List<JsonObject> list = invited(r);
        int ordered = 0;
        double amount = 0;
        for (JsonObject x : list) {
            ordered += x.get("inviteResult").getAsInt() > 0 ? 1 : 0;
            amount += num(x, "orderAmount");
        }
        return obj("inviteSuccessCount", ordered, "inviteSuccessRegisterCount", list.size(), "inviteSuccessAmount", amount,
                "orderAmount", amount, "reachAmountRate", 0, "maxCustomerLevel", false);
    }

    // ================================================================ customer shops (business info), areas

    private void businessRoutes() {
        on(customerShopListPath, LOGIN, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement s : r.user.getAsJsonArray("shops")) {
                out.add(shopView(s.getAsJsonObject()));
            }
            return out;
        });
        on(customerShopDetailAltPath, LOGIN, r -> shopView(shop(r, r.i(0))));
        on(customerShopRemovePath, LOGIN, r -> {
            r.user.getAsJsonArray("shops").remove(shop(r, r.pi("id")));
            return r.user.getAsJsonArray("shops").size();
        });
        // type / form: name, customerShopId, customerTypeId, areaId, addr, contactName, mobile, pictures
        on(businessCertificationPath, LOGIN, r -> {
            if (r.p("name").isEmpty() || r.p("addr").isEmpty() || d.street(r.pi("areaId")) == null) {
                throw new ApiError(ShopServer.BAD_REQUEST, "请填写完整的门店信息");
            }
            JsonObject shop = r.pi("customerShopId") > 0 ? shop(r, r.pi("customerShopId")) : null;
            if (shop == null) {
                shop = obj("id", d.nextId());
                r.user.getAsJsonArray("shops").add(shop);
            }
            for (String k : new String[]{"name", "addr", "contactName", "mobile", "storePic", "busiLicense", "idCardFront", "idCardBack"}) {
                shop.addProperty(k, r.p(k));
            }
            shop.addProperty("areaId", r.pi("areaId"));
            shop.addProperty("customerTypeId", r.pi("customerTypeId"));
            // the type the shop is registered with (the path's auth type), as its view answers it
            shop.addProperty("type", r.i(0));
            shop.addProperty("authState", 2);
            shop.addProperty("editReqCount", (int) num(shop, "editReqCount") + 1);
            if (r.user.get("authState").getAsInt() != 1) {
                r.user.addProperty("authState", 2);
                r.user.addProperty("name", r.p("name"));
                JsonObject street = d.street(r.pi("areaId"));
                r.user.addProperty("cityId", street.get("cityId").getAsInt());
                r.user.addProperty("streetId", street.get("id").getAsInt());
            }
            return obj("authType", r.i(0), "customerShopId", shop.get("id"), "withAuthReqeust", true);
        });
        on(customerTypeListPath, GUEST, r -> d.seedArray("customerTypes"));
        on(areaTreePath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : d.seedArray("provinces")) {
                JsonObject pv = area(p);
                JsonArray cities = new JsonArray();
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    JsonObject cv = area(c);
                    JsonArray streets = new JsonArray();
                    for (JsonElement s : c.getAsJsonObject().getAsJsonArray("streets")) {
                        streets.add(area(s));
                    }
                    cv.add("children", streets);
                    cities.add(cv);
                }
                pv.add("children", cities);
                out.add(pv);
            }
            return out;
        });
        on(areaChildrenPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement p : d.seedArray("provinces")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("cities")) {
                    int id = c.getAsJsonObject().get("id").getAsInt();
                    if (p.getAsJsonObject().get("id").getAsInt() == r.i(0)) {
                        out.add(withMerger(area(c), str(p, "name") + "," + str(c, "name")));
                    } else if (id == r.i(0)) {
                        for (JsonElement s : c.getAsJsonObject().getAsJsonArray("streets")) {
                            out.add(withMerger(area(s), str(p, "name") + "," + str(c, "name") + "," + str(s, "name")));
                        }
                    }
                }
            }
            // The seed's streets are the smallest area: under one of them (the app's district level)
            // the street itself is the one choice.
            JsonObject street = d.street(r.i(0));
            if (out.size() == 0 && street != null) {
                out.add(withMerger(area(street), str(street, "mergerName")));
            }
            return out;
        });
        on(streetDefaultPath, GUEST, r -> {
            JsonArray out = new JsonArray();
            if (d.city(r.i(0)) != null) {
                out.add(obj("id", firstStreet(r.i(0))));
            }
            return out;
        });
    }

    private JsonObject shop(Req r, int id) {
        for (JsonElement s : r.user.getAsJsonArray("shops")) {
            if (s.getAsJsonObject().get("id").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        throw new ApiError(ShopServer.BAD_REQUEST, "门店不存在");
    }

    /** BusinessShopBean DatasBean of a customer shop. */
    private JsonObject shopView(JsonObject shop) {
        JsonObject v = shop.deepCopy();
        JsonObject street = d.street(shop.get("areaId").getAsInt());
        if (street != null) {
            String[] names = str(street, "mergerName").split(",");
            v.addProperty("provinceName", names[0]);
            v.addProperty("cityName", names[1]);
            v.addProperty("districtName", names[2]);
            v.addProperty("areaName", names[2]);
        }
        JsonObject type = d.byId("customerTypes", (int) num(shop, "customerTypeId"));
        v.add("customerType", type == null ? obj("id", 0, "name", "") : type.deepCopy());
        return v;
    }

    private static JsonObject area(JsonElement e) {
        return obj("id", e.getAsJsonObject().get("id"), "name", str(e, "name"), "shortName", str(e, "shortName"));
    }

    private static JsonObject withMerger(JsonObject o, String merger) {
        o.addProperty("mergerName", merger);
        return o;
    }

    private int firstStreet(int cityId) {
        JsonObject city = d.city(cityId);
        return city == null ? 0 : city.getAsJsonArray("streets").get(0).getAsJsonObject().get("id").getAsInt();
    }

    private int cityOf(Req r) {
        return r.user != null ? r.user.get("cityId").getAsInt() : 1;
    }

    // ================================================================ small helpers

    /** Page (1-based) of a list; size 0 or less means everything. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            return all;
        }
        int from = (Math.max(1, page) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    /** The objects of a log array, newest first when reversed. */
    static List<JsonObject> list(JsonArray array, boolean newestFirst) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        if (newestFirst) {
            Collections.reverse(out);
        }
        return out;
    }

    private JsonObject jsonObject(Req r) {
        JsonElement body = r.json();
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private JsonArray jsonArray(Req r) {
        JsonElement body = r.json();
        return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }
        return out;
    }

    private static JsonArray idList(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            out.add(obj("id", e.getAsJsonObject().get("id")));
        }
        return out;
    }

    private static JsonArray prefix(JsonArray paths, String base) {
        JsonArray out = new JsonArray();
        if (paths != null) {
            for (JsonElement p : paths) {
                out.add(base + p.getAsString());
            }
        }
        return out;
    }

    /** Milliseconds from now until the time, 0 when past. */
    private static long offset(String time) {
        try {
            return Math.max(0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A JSON object from name/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }
}
