// Part of the backend stand-in (see BackendServer): the endpoints that several screens call,
// and the reference data they read (regions, categories with their demand forms, articles,
// promotion plans, red packet rules, home banners and menu) from stubs/server/data.
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SharedApi {
    static void register(BackendServer server) {
        Store store = server.store;
        regions(server, store);
        categories(server, store);
        demands(server, store);
        offers(server, store);
        messages(server, store);
        services(server, store);
        shops(server, store);
        redPackets(server, store);
        promotion(server, store);
        account(server, store);
    }

    // ---- regions (data/regions.json) ----

    static void regions(BackendServer server, Store store) {
        server.on("/mobile/quyu", r -> Reply.ok("").with("obj", store.data("regions")));

        // The province and city of a city id, with the city's districts.
        server.on("/mobile/first", r -> {
            Map<String, Object> city = city(store, r.get("city"));
            if (city == null) {
                return Reply.fail("暂无该城市数据");
            }
            Map<String, Object> province = provinceOf(store, str(city.get("cityid")));
            return Reply.ok("").with("obj1", Store.row("pname", province.get("province"), "cname", city.get("city"),
                    "pid", province.get("provinceid"))).with("obj", areasOf(city));
        });

        server.on("/mobile/second", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : provinces(store)) {
                list.add(Store.row("id", p.get("provinceid"), "name", p.get("province")));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/third", r -> {
            for (Map<String, Object> p : provinces(store)) {
                if (p.get("provinceid").equals(r.get("city"))) {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> c : list(p.get("cities"))) {
                        list.add(Store.row("id", c.get("cityid"), "name", c.get("city")));
                    }
                    return Reply.ok("").with("obj", list);
                }
            }
            return Reply.fail("暂无该省份数据");
        });

        server.on("/mobile/fourth", r -> {
            Map<String, Object> city = city(store, r.get("city"));
            return city == null ? Reply.fail("暂无该城市数据") : Reply.ok("").with("obj", areasOf(city));
        });

        server.on("/mobile/citylist", r -> {
            Map<String, Object> city = city(store, r.get("city"));
            return city == null ? Reply.fail("暂无该城市数据") : Reply.ok("").with("obj", areasOf(city));
        });
    }

    static List<Map<String, Object>> provinces(Store store) {
        return list(store.data("regions"));
    }

    /** The city by id or name. */
    static Map<String, Object> city(Store store, String key) {
        for (Map<String, Object> p : provinces(store)) {
            for (Map<String, Object> c : list(p.get("cities"))) {
                if (key.equals(c.get("cityid")) || key.equals(c.get("city"))) {
                    return c;
                }
            }
        }
        return null;
    }

    static Map<String, Object> provinceOf(Store store, String cityId) {
        for (Map<String, Object> p : provinces(store)) {
            for (Map<String, Object> c : list(p.get("cities"))) {
                if (cityId.equals(c.get("cityid"))) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The name of a province, city or district id (or the text itself when it is no id). */
    static String regionName(Store store, Object id) {
        String key = str(id);
        for (Map<String, Object> p : provinces(store)) {
            if (key.equals(p.get("provinceid"))) {
                return str(p.get("province"));
            }
            for (Map<String, Object> c : list(p.get("cities"))) {
                if (key.equals(c.get("cityid"))) {
                    return str(c.get("city"));
                }
                for (Map<String, Object> a : list(c.get("areas"))) {
                    if (key.equals(a.get("areaid"))) {
                        return str(a.get("area"));
                    }
                }
            }
        }
        return key;
    }

    /** The city id a district or city id (or name) belongs to, or "". */
    static String cityIdOf(Store store, Object id) {
        String key = str(id);
        for (Map<String, Object> p : provinces(store)) {
            for (Map<String, Object> c : list(p.get("cities"))) {
                if (key.equals(c.get("cityid")) || key.equals(c.get("city"))) {
                    return str(c.get("cityid"));
                }
                for (Map<String, Object> a : list(c.get("areas"))) {
                    if (key.equals(a.get("areaid")) || key.equals(a.get("area"))) {
                        return str(c.get("cityid"));
                    }
                }
            }
        }
        return "";
    }

    static List<Object> areasOf(Map<String, Object> city) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> a : list(city.get("areas"))) {
            list.add(Store.row("id", a.get("areaid"), "name", a.get("area")));
        }
        return list;
    }

    // ---- categories (data/categories.json, data/forms.json) and subscriptions ----

    static void categories(BackendServer server, Store store) {
        // First-level categories, or the children of pid.
        server.on("/mobile/fxerji", r -> Reply.ok("").with("obj", menu(store, r.get("pid"))));
        server.on("/mobile/next", r -> Reply.ok("").with("obj", menu(store, r.get("pid"))));

        // The second-level categories of pid, each with its third-level ones.
        server.on("/mobile/fxflyb", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, r.get("pid"))) {
                List<Object> third = new ArrayList<>();
                for (Map<String, Object> t : children(store, str(c.get("id")))) {
                    third.add(Store.row("id", t.get("id"), "mobileName", t.get("name"), "image", t.get("image")));
                }
                list.add(Store.row("id", c.get("id"), "mobileName", c.get("name"), "categories", third));
            }
            return Reply.ok("").with("obj", list);
        });

        // Industries for a shop: first-level categories with their second-level ones.
        server.on("/mobile/sdfulist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                List<Object> second = new ArrayList<>();
                for (Map<String, Object> s : children(store, str(c.get("id")))) {
                    second.add(Store.row("id", s.get("id"), "name", s.get("name"), "isSel", 0));
                }
                list.add(Store.row("id", c.get("id"), "name", c.get("name"), "categories", second));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/shouYeErJiXQ", r -> Reply.ok("").with("obj", titles(store, r.get("pid"))));
        server.on("/mobile/shouYeSanJiXQ", r -> Reply.ok("").with("obj", titles(store, r.get("pid"))));

        // Demand hall tabs: "全部" and the first-level categories.
        server.on("/mobile/kxinfotjs", r -> {
            List<Object> list = new ArrayList<>();
            list.add(Store.row("id", "", "name", "全部", "tabname", "全部"));
            // Without the first-level categories the user switched off in 推荐设置.
            for (Object t : titles(store, "")) {
                if (store.where("tagsoff", o -> r.get("userid").equals(o.get("userid"))
                        && String.valueOf(((Map<?, ?>) t).get("id")).equals(o.get("cid"))).isEmpty()) {
                    list.add(t);
                }
            }
            return Reply.ok("").with("obj", list);
        });

        // Labels under a category: its children, or its tags when it has none.
        server.on("/mobile/fxymsx", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, r.get("pid"))) {
                list.add(Store.row("id", c.get("id"), "name", c.get("name"), "mobileName", c.get("name"), "isSeltected", 0));
            }
            return Reply.ok("").with("obj", list);
        });

        // The demand form of a (third-level) category.
        server.on("/mobile/kongjian", r -> {
            Map<String, Object> cat = category(store, r.get("id"));
            Map<String, Object> forms = store.data("forms");
            if (cat == null || cat.get("form") == null || !forms.containsKey(cat.get("form"))) {
                return Reply.fail("暂无此需求类型");
            }
            Map<String, Object> form = map(forms.get(cat.get("form")));
            List<Object> fields = new ArrayList<>();
            for (Map<String, Object> f : list(form.get("fields"))) {
                List<Object> subs = new ArrayList<>();
                for (Object s : (List<?>) f.get("bscorSubs")) {
                    subs.add(Store.row("listName", s, "isSel", 0));
                }
                Map<String, Object> field = new LinkedHashMap<>(f);
                field.put("bscorSubs", subs);
                fields.add(field);
            }
            List<Object> tags = new ArrayList<>();
            for (Object t : cat.get("tags") == null ? List.of() : (List<?>) cat.get("tags")) {
                tags.add(Store.row("mobileName", t, "isSelected", 0));
            }
            return Reply.ok(str(cat.get("name"))).with("msg2", form.get("picture")).with("msg3", form.get("redmoney"))
                    .with("msg4", form.get("hint")).with("obj", fields).with("obj1", tags);
        });

        // Subscriptions: a user subscribes to the demands of categories ("subscriptions" rows).
        server.on("/mobile/dyfl", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                list.add(Store.row("id", c.get("id"), "name", c.get("name")));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/dyflsj", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, r.get("pid"))) {
                boolean on = !store.where("subscriptions", s -> r.get("userid").equals(s.get("userid"))
                        && c.get("id").equals(s.get("cid"))).isEmpty();
                list.add(Store.row("id", c.get("id"), "name", c.get("name"), "type", on ? "1" : "0"));
            }
            return Reply.ok("").with("obj", list);
        });

        // Replaces the user's subscriptions under the parent (pid, else fid) with cid "id1,id2,".
        server.on("/mobile/dyAdd", r -> {
            if (user(store, r.get("userid")) == null) {
                return Reply.fail("请先登录");
            }
            String parent = r.get("pid", r.get("fid"));
            if (!r.get("pid").isEmpty() && split(r.get("cid")).size() == 1) {
                // One tag tapped on the subscription screens (pid = its category): the tap toggles it.
                String cid = split(r.get("cid")).get(0);
                if (store.remove("subscriptions", s -> r.get("userid").equals(s.get("userid")) && cid.equals(s.get("cid")))) {
                    return Reply.ok("已取消订阅");
                }
                store.insert("subscriptions", Store.row("userid", r.get("userid"), "cid", cid, "parent", parent, "tabname", r.get("name")));
                return Reply.ok("订阅成功");
            }
            store.remove("subscriptions", s -> r.get("userid").equals(s.get("userid")) && parent.equals(s.get("parent")));
            List<String> ids = split(r.get("cid"));
            List<String> names = split(r.get("name"));
            for (int i = 0; i < ids.size(); i++) {
                Map<String, Object> cat = category(store, ids.get(i));
                store.insert("subscriptions", Store.row("userid", r.get("userid"), "cid", ids.get(i), "parent", parent,
                        "tabname", i < names.size() ? names.get(i) : cat == null ? "" : cat.get("name")));
            }
            return Reply.ok("订阅成功");
        });

        server.on("/mobile/dysalist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : store.where("subscriptions", "userid", r.get("userid"))) {
                list.add(Store.row("tabid", s.get("id"), "tabname", s.get("tabname"), "selected", true));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/qxdjfl", r -> {
            List<String> ids = split(r.get("ids"));
            return store.remove("subscriptions", s -> ids.contains(str(s.get("id")))) ? Reply.ok("退订成功") : Reply.fail("该订阅不存在");
        });
    }

    static List<Map<String, Object>> children(Store store, String pid) {
        if (pid.isEmpty()) {
            return list(store.data("categories"));
        }
        Map<String, Object> cat = category(store, pid);
        return cat == null || cat.get("children") == null ? new ArrayList<>() : list(cat.get("children"));
    }

    static Map<String, Object> category(Store store, String id) {
        return findCategory(list(store.data("categories")), id);
    }

    private static Map<String, Object> findCategory(List<Map<String, Object>> nodes, String id) {
        for (Map<String, Object> c : nodes) {
            if (id.equals(c.get("id"))) {
                return c;
            }
            if (c.get("children") != null) {
                Map<String, Object> found = findCategory(list(c.get("children")), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The ids of the category and of every category under it. */
    static List<String> categoryAndBelow(Store store, String id) {
        List<String> ids = new ArrayList<>();
        Map<String, Object> cat = category(store, id);
        if (cat != null) {
            collect(cat, ids);
        }
        return ids;
    }

    private static void collect(Map<String, Object> cat, List<String> ids) {
        ids.add(str(cat.get("id")));
        if (cat.get("children") != null) {
            for (Map<String, Object> c : list(cat.get("children"))) {
                collect(c, ids);
            }
        }
    }

    static List<Object> menu(Store store, String pid) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : children(store, pid)) {
            list.add(Store.row("id", c.get("id"), "name", c.get("name"), "mobileName", c.get("name"), "parentId", pid,
                    "image", c.get("image") != null ? c.get("image") : c.get("icon")));
        }
        return list;
    }

    static List<Object> titles(Store store, String pid) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : children(store, pid)) {
            list.add(Store.row("id", c.get("id"), "name", c.get("name"), "tabname", c.get("name"),
                    "image", c.get("image") != null ? c.get("image") : c.get("icon")));
        }
        return list;
    }

    // ---- demands ("demands" rows), unlocks, favourites, bought records ----

    static void demands(BackendServer server, Store store) {
        // Publish a demand (multipart): the form's fields are kept under their own names.
        server.on("/mobile/addinfoneddmain", r -> {
            Map<String, Object> user = user(store, r.get("user_id"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (r.get("title").isEmpty()) {
                return Reply.fail("请输入需求标题");
            }
            Map<String, Object> cat = category(store, r.get("system_code"));
            double redmoney = r.getDouble("redmoney", 0);
            if (redmoney > num(user.get("ubi"))) {
                return Reply.fail("您的U币余额不足,请先充值");
            }
            Map<String, Object> row = new LinkedHashMap<>(r.params());
            Map<String, Object> address = store.find("addresses", "id", r.get("addressid"));
            if (address != null) {
                row.put("county", address.get("connty"));
                row.put("city", cityIdOf(store, address.get("connty")));
                row.put("weidu", address.get("weidu"));
                row.put("jingdu", address.get("jingdu"));
                row.put("address", str(address.get("address")) + str(address.get("xxaddress")));
            } else {
                row.put("address", regionName(store, r.get("province")) + regionName(store, r.get("city")) + regionName(store, r.get("county")));
            }
            int days = r.getInt("jiezhidate", 7);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, days);
            user.put("ubi", num(user.get("ubi")) - redmoney);
            row.put("sanji", cat == null ? "" : cat.get("name"));
            row.put("yusuan", r.get("yusuan"));
            row.put("price", r.get("yusuan"));
            row.put("redmoney", redmoney);
            row.put("imgs", r.files("file"));
            row.put("pubTime", Store.now());
            row.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
            row.put("state", "0");
            row.put("looknum", 0);
            row.remove("file");
            store.insert("demands", row);
            return Reply.ok("发布成功").with("msg1", row.get("id"));
        });

        // Open demands, newest first, filtered by region, category, time and distance.
        server.on("/mobile/infoXqmains", r -> {
            String area = r.get("city");
            String fid = r.get("fid");
            List<String> cats = fid.isEmpty() ? null : categoryAndBelow(store, fid);
            int withinDays = r.getInt("num", 0);
            double maxKm = r.getDouble("juli", 0);
            List<Map<String, Object>> rows = store.where("demands", d -> open(d)
                    && (area.isEmpty() || area.equals(d.get("county")) || area.equals(d.get("city")) || area.equals(d.get("province")))
                    && (cats == null || cats.contains(str(d.get("system_code"))) || cats.contains(str(d.get("system_codeii"))))
                    && (withinDays <= 0 || ageDays(d.get("pubTime")) < withinDays)
                    && (maxKm <= 0 || km(r, d) <= maxKm));
            rows.sort(Comparator.comparing(d -> str(d.get("pubTime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                list.add(demandItem(store, d, r));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/infoneedXq", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("needid"));
            if (d == null) {
                return Reply.fail("该需求不存在");
            }
            boolean closed = !open(d) && !r.get("userid").equals(d.get("user_id")) && r.get("orderid").isEmpty();
            d.put("looknum", (int) num(d.get("looknum")) + 1);
            String me = r.get("userid");
            boolean mine = me.equals(str(d.get("user_id")));
            boolean unlocked = mine || !store.where("unlocks", u -> me.equals(u.get("userid")) && d.get("id").equals(u.get("infoid"))).isEmpty();
            Map<String, Object> offer = offerOf(store, str(d.get("id")), me);
            Map<String, Object> owner = user(store, d.get("user_id"));
            Map<String, Object> obj = demandItem(store, d, r);
            obj.put("token", obj.get("userIcon"));
            obj.put("userId", d.get("user_id"));
            obj.put("sysj", remaining(d));
            obj.put("type", favourite(store, me, d.get("id")) ? "1" : "0");
            obj.put("openlock", unlocked ? "1" : "0");
            obj.put("phone", unlocked || "1".equals(d.get("isshowtel")) ? str(owner == null ? "" : owner.get("phone")) : "不公开");
            obj.put("issh", offer == null ? "0" : "1");
            obj.put("addprice", offer == null ? "" : str(offer.get("addprice")));
            obj.put("shiHaoJi", offer == null ? "" : str(offer.get("price")));
            obj.put("fuWuFei", String.valueOf(serviceFee(store)));
            obj.put("num", store.where("offers", "infoid", d.get("id")).size());
            obj.put("liuYan", store.where("messages", "infoid", d.get("id")).size());
            obj.put("looknum", d.get("looknum"));
            obj.put("title1", d.get("sanji"));
            obj.put("sanJi", d.get("sanji"));
            // The status button: "1" dealt, "2" expired, "3" closed; an open demand has none.
            String state = str(d.get("state"));
            obj.put("xqType", "2".equals(state) ? "1" : open(d) ? null : "0".equals(state) ? "2" : "3");
            obj.put("yusuan", d.get("yusuan"));
            return Reply.ok(closed ? "订单已关闭" : "").with("obj", obj).with("obj3", offer == null ? null : Store.row("id", offer.get("id")));
        });

        // Unlocks a demand's contact for a user with one use of a card ("cards" rows: userid, num).
        server.on("/mobile/infoLookyz", r -> {
            String me = r.get("userid");
            Map<String, Object> d = store.find("demands", "id", r.get("infoid"));
            if (user(store, me) == null || d == null) {
                return Reply.fail(d == null ? "该需求不存在" : "请先登录");
            }
            List<Map<String, Object>> done = store.where("unlocks", u -> me.equals(u.get("userid")) && d.get("id").equals(u.get("infoid")));
            if (!done.isEmpty()) {
                return Reply.ok("已解锁").with("msg1", done.get(0).get("id"));
            }
            if (!me.equals(str(d.get("user_id")))) {
                Map<String, Object> card = store.where("cards", c -> me.equals(c.get("userid")) && num(c.get("num")) > 0)
                        .stream().findFirst().orElse(null);
                if (card == null) {
                    return Reply.fail("您的查看次数已用完,请购买卡包");
                }
                card.put("num", num(card.get("num")) - 1);
            }
            Map<String, Object> unlock = store.insert("unlocks", Store.row("userid", me, "infoid", d.get("id"),
                    "baojia", r.get("baojia"), "addtime", Store.now()));
            return Reply.ok("已解锁一次").with("msg1", unlock.get("id"));
        });

        server.on("/mobile/infoxqShoucang", r -> {
            String me = r.get("userid");
            if (user(store, me) == null) {
                return Reply.fail("请先登录");
            }
            if (store.remove("favorites", f -> me.equals(f.get("userid")) && r.get("infoneedid").equals(f.get("infoid")))) {
                return Reply.ok("取消收藏成功");
            }
            store.insert("favorites", Store.row("userid", me, "infoid", r.get("infoneedid"), "type", "xq", "addtime", Store.now()));
            return Reply.ok("收藏成功");
        });

        // The demands a user has dealt with: "0" unlocked, "1" greeted, "3" waiting for the deal,
        // "2" dealt.
        server.on("/NewContrnoller/mybuyinfolist", r -> {
            String me = r.get("userid");
            String type = r.get("type", "0");
            List<Map<String, Object>> rows;
            if (type.equals("0")) {
                rows = store.where("unlocks", "userid", me);
            } else {
                rows = store.where("offers", o -> me.equals(o.get("userid")) && (type.equals("1") && !"4".equals(o.get("iscj"))
                        || type.equals("3") && ("1".equals(o.get("iscj")) || "2".equals(o.get("iscj")))
                        || type.equals("2") && "3".equals(o.get("iscj"))));
            }
            rows.sort(Comparator.comparing(o -> str(o.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> d = store.find("demands", "id", row.get("infoid"));
                if (d == null) {
                    continue;
                }
                Map<String, Object> item = demandItem(store, d, r);
                Map<String, Object> offer = offerOf(store, str(d.get("id")), me);
                String pub = str(d.get("pubTime"));
                item.put("id", row.get("id"));
                item.put("inf_id", d.get("id"));
                item.put("sanJi", d.get("sanji"));
                item.put("typelook", offer == null ? "已解锁" : "3".equals(offer.get("iscj")) ? "已成交" : "4".equals(offer.get("iscj")) ? "已关闭" : "待成交");
                item.put("typeIsZiJi", me.equals(str(d.get("user_id"))) ? "1" : "0");
                item.put("ri", pub.length() >= 10 ? pub.substring(8, 10) : "");
                item.put("yue", pub.length() >= 7 ? String.valueOf(Integer.parseInt(pub.substring(5, 7))) : "");
                item.put("daoJiShi", remaining(d));
                item.put("price", offer == null ? str(d.get("yusuan")) : str(offer.get("price")));
                item.put("moRenPrice", str(d.get("redmoney")));
                item.put("billtime", row.get("addtime"));
                item.put("jyzt", offer == null ? "0" : offer.get("iscj"));
                item.put("looknum", d.get("looknum"));
                item.put("salenum", store.where("offers", "infoid", d.get("id")).size());
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/NewContrnoller/mybuyinfodel", r ->
                store.remove("unlocks", u -> r.get("id").equals(str(u.get("id")))) || store.remove("offers", o -> r.get("id").equals(str(o.get("id"))))
                        ? Reply.ok("删除成功") : Reply.fail("该记录不存在"));
    }

    static boolean open(Map<String, Object> d) {
        return "0".equals(str(d.get("state"))) && str(d.get("endTime")).compareTo(Store.now()) > 0;
    }

    static String remaining(Map<String, Object> d) {
        if (!open(d)) {
            return "已截止";
        }
        long ms = parse(d.get("endTime")) - System.currentTimeMillis();
        long hours = ms / 3600000;
        return hours >= 24 ? "剩余" + hours / 24 + "天" : "剩余" + Math.max(hours, 0) + "小时";
    }

    static Map<String, Object> demandItem(Store store, Map<String, Object> d, Request r) {
        Map<String, Object> owner = user(store, d.get("user_id"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", d.get("id"));
        item.put("sanji", d.get("sanji"));
        item.put("title", d.get("title"));
        item.put("userName", owner == null ? "" : owner.get("nickname"));
        item.put("userIcon", owner == null ? "" : str(owner.get("userIcon")));
        item.put("remark", d.get("remark"));
        item.put("address", d.get("address"));
        item.put("pubTime", d.get("pubTime"));
        item.put("price", d.get("yusuan"));
        String juli = distance(r, d.get("weidu"), d.get("jingdu"));
        item.put("juli", juli);
        item.put("juLi", juli);
        return item;
    }

    static boolean favourite(Store store, String userid, Object infoid) {
        return !store.where("favorites", f -> userid.equals(f.get("userid")) && str(infoid).equals(str(f.get("infoid")))).isEmpty();
    }

    // ---- offers (示好: "offers" rows) and the deal ----

    static void offers(BackendServer server, Store store) {
        // Greets a demand with an offer price; an extra bid (addprice) is paid in U币 at once.
        server.on("/mobile/shihaobc", r -> {
            String me = r.get("userid");
            Map<String, Object> user = user(store, me);
            Map<String, Object> d = store.find("demands", "id", r.get("infoid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (d == null || !open(d)) {
                return Reply.fail("该需求已关闭");
            }
            if (me.equals(str(d.get("user_id")))) {
                return Reply.fail("不能对自己的需求示好");
            }
            if (offerOf(store, str(d.get("id")), me) != null) {
                return Reply.fail("您已示好过该需求");
            }
            double add = r.getDouble("addprice", 0);
            if (add > num(user.get("ubi"))) {
                return Reply.fail("您的U币余额不足,请先充值");
            }
            user.put("ubi", num(user.get("ubi")) - add);
            store.insert("offers", Store.row("infoid", d.get("id"), "userid", me, "needuserid", d.get("user_id"),
                    "price", r.getDouble("price", 0), "addprice", add, "greetings", r.get("greetings"), "iscj", "1", "addtime", Store.now()));
            store.insert("messages", message(store, me, str(d.get("user_id")), d, "1", me, r.get("greetings")));
            return Reply.ok("示好成功");
        });

        // The demand's owner picks this offer; the other side confirms with jiaoyi.
        server.on("/mobile/jieshou", r -> setOffer(store, r.get("id"), "2", "已选TA,等待对方确认"));
        // The owner drops the offer picked before.
        server.on("/mobile/jujue", r -> setOffer(store, r.get("id"), "4", "取消成功"));
        // The greeting user withdraws the offer.
        server.on("/mobile/quxiaosh", r -> store.remove("offers", o -> r.get("id").equals(str(o.get("id"))) && !"3".equals(o.get("iscj")))
                ? Reply.ok("取消成功") : Reply.fail("该示好不存在或已成交"));

        // The greeting user confirms the deal and pays the offer price and the service fee in U币;
        // the offer price goes to the demand's owner and the demand is closed.
        server.on("/mobile/jiaoyi", r -> {
            Map<String, Object> offer = store.find("offers", "id", r.get("id"));
            Map<String, Object> user = user(store, r.get("userid"));
            if (offer == null || user == null) {
                return Reply.fail("该签单不存在");
            }
            if (!"2".equals(offer.get("iscj"))) {
                return Reply.fail("需求方尚未选您签单");
            }
            double price = num(offer.get("price"));
            double fee = serviceFee(store);
            double ubi = num(user.get("ubi"));
            if (ubi < price + fee) {
                return Reply.fail(ubi < fee ? "您的余额不足支付服务费请充值" : ubi < price ? "您的余额不足支付示好费" : "您的余额不足支付服务费和示好费之和");
            }
            user.put("ubi", ubi - price - fee);
            Map<String, Object> owner = user(store, offer.get("needuserid"));
            if (owner != null) {
                owner.put("ubi", num(owner.get("ubi")) + price);
            }
            offer.put("iscj", "3");
            offer.put("billtime", Store.now());
            Map<String, Object> d = store.find("demands", "id", offer.get("infoid"));
            if (d != null) {
                d.put("state", "2");
            }
            return Reply.ok("交易成功");
        });
    }

    static Reply setOffer(Store store, String id, String iscj, String msg) {
        Map<String, Object> offer = store.find("offers", "id", id);
        if (offer == null || "3".equals(offer.get("iscj"))) {
            return Reply.fail(offer == null ? "该示好不存在" : "该签单已成交");
        }
        offer.put("iscj", iscj);
        return Reply.ok(msg);
    }

    static Map<String, Object> offerOf(Store store, String infoid, String userid) {
        return store.where("offers", o -> infoid.equals(str(o.get("infoid"))) && userid.equals(str(o.get("userid"))))
                .stream().findFirst().orElse(null);
    }

    static double serviceFee(Store store) {
        Map<String, Object> home = store.data("home");
        return num(home.get("fuWuFei"));
    }

    // ---- messages ("messages" rows: a thread is an item (infoid) and the user talking to its owner (xxid)) ----

    static void messages(BackendServer server, Store store) {
        server.on("/mobile/messageadd", r -> {
            String me = r.get("userid");
            if (user(store, me) == null) {
                return Reply.fail("请先登录");
            }
            if (r.get("content").isEmpty()) {
                return Reply.fail("请输入内容");
            }
            Map<String, Object> info = info(store, r.get("infoid"));
            if (info == null) {
                return Reply.fail("该信息不存在");
            }
            String owner = ownerOf(info);
            if (owner.equals(me)) {
                return Reply.fail("不能给自己留言");
            }
            store.insert("messages", message(store, me, owner, info, r.get("infotype"), me, r.get("content")));
            return Reply.ok("发送成功");
        });

        // One thread (infoid, xxid = userid); the messages to xxid are marked read.
        server.on("/mobile/messages", r -> {
            String infoid = r.get("infoid");
            String xxid = r.get("userid");
            List<Map<String, Object>> rows = store.where("messages", m -> infoid.equals(str(m.get("infoid"))) && xxid.equals(str(m.get("xxid"))));
            rows.sort(Comparator.comparingLong(m -> (long) num(m.get("id"))));
            Map<String, Object> info = info(store, infoid);
            String owner = info == null ? "" : ownerOf(info);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : rows) {
                Map<String, Object> sender = user(store, m.get("userid"));
                Map<String, Object> shop = store.find("shops", "userid", m.get("userid"));
                list.add(Store.row("user_id", m.get("userid"), "content", m.get("content"),
                        "usericon", sender == null ? "" : str(sender.get("userIcon")), "mstime", m.get("mstime"),
                        "shuifa", owner.equals(str(m.get("userid"))) ? "1" : "0", "dian", shop == null ? "0" : "1",
                        "storeType", shop == null ? "" : str(shop.get("type")), "xxid", m.get("xxid")));
                if (xxid.equals(str(m.get("touserid")))) {
                    m.put("read", true);
                }
            }
            Map<String, Object> offer = offerOf(store, infoid, xxid);
            String iscj = offer == null ? "1" : str(offer.get("iscj"));
            String jesh = offer == null ? "0" : str(offer.get("price"));
            Map<String, Object> obj2 = Store.row("fuWuFei", String.valueOf(serviceFee(store)), "jesh", jesh, "needuserid", owner,
                    "sanji", info == null ? "" : str(info.get("sanji")), "title", info == null ? "" : str(info.get("title")),
                    "price", info == null ? "" : str(info.get("yusuan")), "img", "",
                    "type1", offer == null ? "4" : iscj.equals("1") ? "4" : iscj.equals("4") ? "1" : iscj,
                    "type2", iscj, "issh", offer == null ? "0" : "1");
            return Reply.ok("").with("msg4", info == null || info.get("endTime") == null ? "" : remaining(info))
                    .with("obj", list)
                    .with("obj1", Store.row("issh", offer == null ? "0" : "1", "jesh", jesh, "iscj", offer == null ? "0" : iscj,
                            "infoid", infoid, "xxid", xxid))
                    .with("obj2", obj2)
                    .with("obj3", offer == null ? null : Store.row("id", offer.get("id")));
        });

        // The user's threads, newest first, with the latest deal waiting and the latest notice.
        server.on("/mobile/mymessages", r -> {
            String me = r.get("userid");
            List<Map<String, Object>> mine = store.where("messages", m -> me.equals(str(m.get("userid"))) || me.equals(str(m.get("touserid"))));
            mine.sort(Comparator.comparingLong(m -> -(long) num(m.get("id"))));
            Map<String, Map<String, Object>> threads = new LinkedHashMap<>();
            for (Map<String, Object> m : mine) {
                threads.putIfAbsent(m.get("infoid") + "/" + m.get("xxid"), m);
            }
            List<Map<String, Object>> rows = new ArrayList<>(threads.values());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : page(rows, r.getInt("page", 1), r.getInt("maxnum", rows.size() + 1), 1)) {
                String other = me.equals(str(m.get("userid"))) ? str(m.get("touserid")) : str(m.get("userid"));
                Map<String, Object> u = user(store, other);
                Map<String, Object> info = info(store, str(m.get("infoid")));
                Map<String, Object> shop = store.find("shops", "userid", m.get("infouserid"));
                boolean unread = !store.where("messages", x -> me.equals(str(x.get("touserid"))) && !Boolean.TRUE.equals(x.get("read"))
                        && m.get("infoid").equals(x.get("infoid")) && m.get("xxid").equals(x.get("xxid"))).isEmpty();
                list.add(Store.row("id", m.get("id"), "username", u == null ? "" : u.get("nickname"), "userIcon", u == null ? "" : str(u.get("userIcon")),
                        "xxid", m.get("xxid"), "infotype", m.get("infotype"), "infouserid", m.get("infouserid"),
                        "stty", shop == null ? "" : str(shop.get("type")), "storeid", shop == null ? "" : str(shop.get("id")),
                        "infid", m.get("infoid"), "type", unread ? "0" : "1", "content", m.get("content"), "time", m.get("mstime"),
                        "title", info == null ? "" : str(info.get("title"))));
            }
            List<Map<String, Object>> waiting = store.where("offers", o -> me.equals(str(o.get("userid"))) && "2".equals(o.get("iscj")));
            waiting.sort(Comparator.comparing(o -> str(o.get("addtime")), Comparator.reverseOrder()));
            Map<String, Object> deal = waiting.isEmpty() ? null : store.find("demands", "id", waiting.get(0).get("infoid"));
            List<Map<String, Object>> notices = store.where("notices", n -> me.equals(str(n.get("userid"))) || str(n.get("userid")).isEmpty());
            notices.sort(Comparator.comparing(n -> str(n.get("time")), Comparator.reverseOrder()));
            Map<String, Object> notice = notices.isEmpty() ? null : notices.get(0);
            return Reply.ok("").with("obj", list).with("obj1", Store.row(
                    "shijian", notice == null ? "" : str(notice.get("time")), "reemake", notice == null ? "暂无通知" : str(notice.get("content")),
                    "daishijian", waiting.isEmpty() ? "" : str(waiting.get(0).get("addtime")),
                    "sanji", deal == null ? "暂无待成交需求" : str(deal.get("sanji"))));
        });

        // Deletes the thread of the message for everyone in it.
        server.on("/mobile/xxsc", r -> {
            Map<String, Object> m = store.find("messages", "id", r.get("id"));
            if (m == null) {
                return Reply.fail("该消息不存在");
            }
            store.remove("messages", x -> m.get("infoid").equals(x.get("infoid")) && m.get("xxid").equals(x.get("xxid")));
            return Reply.ok("删除成功");
        });

        // mycart "1": the user has a business card; salenum: the user's unread messages.
        server.on("/mobile/xxnum", r -> {
            String me = r.get("userid");
            int unread = store.where("messages", m -> me.equals(str(m.get("touserid"))) && !Boolean.TRUE.equals(m.get("read"))).size();
            return Reply.ok("").with("obj", Store.row("mycart", store.find("shops", "userid", me) != null ? "1" : "0",
                    "salenum", String.valueOf(unread)));
        });
    }

    static Map<String, Object> message(Store store, String from, String to, Map<String, Object> info, String infotype, String xxid, String content) {
        return Store.row("userid", from, "touserid", to, "infoid", info.get("id"), "infotype", infotype, "infouserid", ownerOf(info),
                "xxid", xxid, "content", content, "mstime", Store.now(), "read", false);
    }

    /** A demand, service, job or red packet by id. */
    static Map<String, Object> info(Store store, String id) {
        for (String table : new String[]{"demands", "services", "recruits", "redpacks"}) {
            Map<String, Object> row = store.find(table, "id", id);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    static String ownerOf(Map<String, Object> info) {
        return str(info.get("user_id") != null ? info.get("user_id") : info.get("userid"));
    }

    // ---- services ("services" rows) ----

    static void services(BackendServer server, Store store) {
        // Publish a service (multipart, photos under multipartFile).
        server.on("/mobile/infofuwuadd", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            List<String> imgs = r.files("multipartFile");
            if (imgs.isEmpty()) {
                return Reply.fail("请至少选择或者拍摄一张照片");
            }
            Map<String, Object> shop = store.find("shops", "userid", r.get("userid"));
            Map<String, Object> row = new LinkedHashMap<>(r.params());
            row.put("price", r.get("redtype"));
            row.put("imgs", imgs);
            row.put("img", imgs.get(0));
            row.put("addtime", Store.now());
            row.put("looknum", 0);
            row.put("tgzt", "未推广");
            row.put("city", shop == null ? "" : str(shop.get("c")));
            row.put("county", shop == null ? "" : str(shop.get("x")));
            store.insert("services", row);
            return Reply.ok("发布成功").with("msg1", row.get("id"));
        });

        server.on("/mobile/myfuwulist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : store.where("services", "userid", r.get("userid"))) {
                list.add(serviceItem(s));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/fbfwsc", r -> store.remove("services", s -> r.get("id").equals(str(s.get("id"))))
                ? Reply.ok("删除成功") : Reply.fail("该服务不存在"));

        server.on("/mobile/infofwxiangxi", r -> {
            Map<String, Object> s = store.find("services", "id", r.get("infofuid"));
            if (s == null) {
                return Reply.fail("该服务不存在");
            }
            s.put("looknum", (int) num(s.get("looknum")) + 1);
            if (user(store, r.get("userid")) != null) {
                // The user's viewing history of services ("我查看的").
                store.remove("servicelooks", l -> r.get("userid").equals(str(l.get("userid"))) && s.get("id").equals(l.get("infoid")));
                store.insert("servicelooks", Store.row("userid", r.get("userid"), "infoid", s.get("id"), "addtime", Store.now()));
            }
            Map<String, Object> owner = user(store, s.get("userid"));
            Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("infotitle", s.get("title"));
            obj.put("infoprice", s.get("price"));
            obj.put("inforemark", s.get("remark"));
            obj.put("inforuserid", s.get("userid"));
            obj.put("infojzsj", promotionLeft(s));
            obj.put("title", str(s.get("system_name2")));
            obj.put("lookNum", s.get("looknum"));
            obj.put("type", favourite(store, r.get("userid"), s.get("id")) ? "1" : "0");
            obj.put("dianzan", store.where("likes", l -> r.get("userid").equals(str(l.get("userid"))) && s.get("id").equals(l.get("infoid"))).isEmpty() ? "0" : "1");
            obj.put("zan", String.valueOf(store.where("likes", "infoid", s.get("id")).size()));
            obj.put("haoping", "");
            obj.put("storeUserId", s.get("userid"));
            obj.put("name", owner == null ? "" : owner.get("nickname"));
            obj.put("phone", shop == null ? str(owner == null ? "" : owner.get("phone")) : str(shop.get("storephone")));
            obj.put("storeType", shop == null || "1".equals(shop.get("type")) ? "个人" : "企业");
            for (String k : new String[]{"csy", "daoDian", "shangMeng", "zday", "fday", "ztime", "ftime"}) {
                obj.put(k, shop == null ? "" : str(shop.get(k)));
            }
            obj.put("storeId", shop == null ? "" : shop.get("id"));
            obj.put("storeName", shop == null ? "" : str(shop.get("strorename")));
            obj.put("storeLogo", shop == null ? "" : str(shop.get("toice")));
            obj.put("adress", shop == null ? "" : str(shop.get("address")) + str(shop.get("xxaddress")));
            obj.put("fqu", shop == null ? "" : regionName(store, shop.get("x")));
            obj.put("juli", shop == null ? "" : distance(r, shop.get("lat"), shop.get("lng")));
            List<Object> images = new ArrayList<>();
            for (Object img : s.get("imgs") instanceof List ? (List<?>) s.get("imgs") : List.of()) {
                images.add(Store.row("imageUrl", img));
            }
            return Reply.ok("").with("obj", obj).with("obj1", images);
        });

        // Services of a category (eid, any level) in a city, newest first.
        server.on("/mobile/tjinfomains", r -> {
            String eid = r.get("eid");
            List<String> cats = eid.isEmpty() ? null : categoryAndBelow(store, eid);
            String city = cityIdOf(store, r.get("city"));
            List<Map<String, Object>> rows = store.where("services", s -> (cats == null || cats.contains(str(s.get("system_code")))
                    || cats.contains(str(s.get("system_codeii"))) || cats.contains(str(s.get("system_codei"))))
                    && (city.isEmpty() || str(s.get("city")).isEmpty() || city.equals(str(s.get("city")))));
            rows.sort(Comparator.comparing(s -> str(s.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
                Map<String, Object> item = serviceItem(s);
                item.put("storeName", shop == null ? "" : str(shop.get("strorename")));
                item.put("storeType", shop == null || "1".equals(shop.get("type")) ? "个人" : "企业");
                item.put("storetab", shop == null ? "" : str(shop.get("csy")));
                item.put("address", shop == null ? "" : str(shop.get("address")));
                item.put("daoDian", shop == null ? "" : str(shop.get("daoDian")));
                item.put("shangMeng", shop == null ? "" : str(shop.get("shangMeng")));
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });
    }

    static Map<String, Object> serviceItem(Map<String, Object> s) {
        return Store.row("id", s.get("id"), "title", s.get("title"), "img", s.get("img"), "looknum", (int) num(s.get("looknum")),
                "price", str(s.get("price")), "remark", s.get("remark"), "tgzt", promotionLeft(s), "sanji", str(s.get("system_name2")));
    }

    static String promotionLeft(Map<String, Object> s) {
        String end = str(s.get("tgend"));
        if (end.isEmpty()) {
            return "未推广";
        }
        long days = (parse(end) - System.currentTimeMillis()) / 86400000;
        return end.compareTo(Store.now()) <= 0 ? "推广过期" : "剩余" + (days + 1) + "天";
    }

    // ---- shops and cards ("shops" rows: type "1" personal card, "2" company) ----

    static void shops(BackendServer server, Store store) {
        server.on("/mobile/mycard", r -> shop(store, r.get("userid", r.get("id")), "1"));
        // A user with no shop yet (one who signs up as a merchant): the real-name state and the sign-up fee.
        server.on("/mobile/mpxx", r -> {
            Map<String, Object> user = user(store, r.get("id", r.get("userid")));
            if (user == null || store.find("shops", "userid", user.get("id")) != null) {
                return shop(store, r.get("id", r.get("userid")), "1");
            }
            String rz = str(user.get("renzheng"));
            return Reply.ok("").with("obj", Store.row("sm", rz.equals("1") ? "已实名" : rz.equals("0") ? "审核中" : "未实名",
                    "ptfuf", str(map(store.data("fees")).get("kaidian"))));
        });
        server.on("/mobile/qympxx", r -> shop(store, r.get("id", r.get("userid")), "2"));

        server.on("/mobile/storeIcon", r -> {
            Map<String, Object> shop = store.find("shops", "userid", r.get("userid"));
            List<String> files = r.files("storeImg");
            if (shop == null || files.isEmpty()) {
                return Reply.fail(shop == null ? "您还没有店铺" : "请选择图片");
            }
            shop.put("toice", files.get(0));
            return Reply.ok("上传成功").with("msg1", files.get(0));
        });
    }

    /** The user's shop of the type (or any shop when none of it), with its services in obj1. */
    static Reply shop(Store store, String userid, String type) {
        List<Map<String, Object>> shops = store.where("shops", "userid", userid);
        Map<String, Object> shop = shops.stream().filter(s -> type.equals(str(s.get("type")))).findFirst()
                .orElse(shops.isEmpty() ? null : shops.get(0));
        if (shop == null) {
            return Reply.fail("暂无店铺信息");
        }
        Map<String, Object> user = user(store, userid);
        Map<String, Object> obj = new LinkedHashMap<>();
        for (String k : new String[]{"name", "username", "storephone", "phone", "csy", "sid", "fid", "p", "c", "x", "address",
                "xxaddress", "addressid", "toice", "strorename", "qiming", "qdid", "xinyongma", "zday", "fday", "ztime", "ftime",
                "daoDian", "shangMeng", "sm", "ptfuf", "qitaimg", "yyzzimg"}) {
            obj.put(k, "");
        }
        obj.putAll(shop);
        obj.put("qdid", shop.get("id"));
        if ("2".equals(type)) { // the company card screens read the person as name, the company as username, the region as address
            obj.putAll(Store.row("name", str(shop.get("username")), "username", str(shop.get("name")), "xxaddress", str(shop.get("address")),
                    "address", regionName(store, shop.get("p")) + " " + regionName(store, shop.get("c")) + " " + regionName(store, shop.get("x"))));
        }
        Map<String, Object> picked = store.find("addresses", "id", shop.get("addressid")); // 我的城市: the address the user picked
        obj.put("addressss", picked != null ? str(picked.get("address"))
                : regionName(store, shop.get("p")) + regionName(store, shop.get("c")) + regionName(store, shop.get("x")));
        obj.put("userIcon", user == null ? "" : str(user.get("userIcon")));
        List<Object> services = new ArrayList<>();
        for (Map<String, Object> s : store.where("services", "userid", userid)) {
            services.add(serviceItem(s));
        }
        return Reply.ok("").with("obj", obj).with("obj1", services);
    }

    // ---- red packets ("redpacks" rows, claims in "redpackgets") ----

    static void redPackets(BackendServer server, Store store) {
        server.on("/NewContrnoller/redpackset", r -> {
            Map<String, Object> rules = store.data("redpack");
            Map<String, Object> type = map(map(rules.get("types")).get(r.get("type", "3")));
            if (type == null) {
                return Reply.fail("暂无该类型红包");
            }
            int coupons = store.where("coupons", c -> r.get("userid").equals(str(c.get("userid"))) && !"1".equals(str(c.get("used")))).size();
            return Reply.ok(String.valueOf(coupons)).with("msg1", rules.get("rules")).with("obj", type);
        });

        // Latest claims, the banners and the home menu (data/home.json and the first-level categories).
        server.on("/NewContrnoller/redpacketnews", r -> {
            List<Map<String, Object>> gets = store.where("redpackgets", g -> true);
            gets.sort(Comparator.comparing(g -> str(g.get("time")), Comparator.reverseOrder()));
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> g : gets.subList(0, Math.min(20, gets.size()))) {
                news.add(Store.row("nick_name", g.get("nick_name"), "price", String.format("%.2f", num(g.get("price"))), "token", g.get("token")));
            }
            Map<String, Object> home = store.data("home");
            List<Object> menu = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                menu.add(Store.row("id", c.get("id"), "name", c.get("name"), "icon", c.get("icon")));
            }
            menu.addAll(list(home.get("menu")));
            return Reply.ok("").with("obj", news).with("obj1", home.get("banners")).with("obj2", menu);
        });

        // Services with a live red packet in the city, nearest first.
        server.on("/NewContrnoller/prominfolist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : livePackets(store, r, true)) {
                Map<String, Object> s = store.find("services", "id", p.get("infoid"));
                Map<String, Object> shop = store.find("shops", "userid", p.get("userid"));
                Map<String, Object> item = s == null ? new LinkedHashMap<>() : serviceItem(s);
                item.put("redid", p.get("id"));
                item.put("password", str(p.get("password")));
                item.put("lock", lock(store, p, r));
                item.put("type3", left(p) > 0 ? "1" : "0");
                item.put("partnumgo", String.valueOf((int) num(p.get("partnumgo"))));
                item.put("storeLogo", shop == null ? "" : str(shop.get("toice")));
                item.put("storeName", shop == null ? "" : str(shop.get("strorename")));
                item.put("storeType", shop == null || "1".equals(shop.get("type")) ? "个人" : "企业");
                item.put("storetab", shop == null ? "" : str(shop.get("csy")));
                item.put("address", str(p.get("countyname")) + str(p.get("address")));
                item.put("daoDian", shop == null ? "" : str(shop.get("daoDian")));
                item.put("shangMeng", shop == null ? "" : str(shop.get("shangMeng")));
                item.put("fuqu", str(p.get("countyname")));
                item.put("juli", distance(r.get("lat"), r.get("lng"), p.get("lat"), p.get("lng")));
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/NewContrnoller/promstorelist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : livePackets(store, r, false)) {
                Map<String, Object> shop = store.find("shops", "userid", p.get("userid"));
                Map<String, Object> owner = user(store, p.get("userid"));
                list.add(Store.row("userId", p.get("userid"), "redid", p.get("id"), "type", shop == null ? "1" : str(shop.get("type")),
                        "toick", shop == null ? str(owner == null ? "" : owner.get("userIcon")) : str(shop.get("toice")),
                        "storename", shop == null ? "" : str(shop.get("strorename")), "username", owner == null ? "" : owner.get("nickname"),
                        "password", str(p.get("password")), "csy", shop == null ? "" : str(shop.get("csy")),
                        "addressfull", str(p.get("cityname")) + str(p.get("countyname")),
                        "address", str(p.get("address")), "lock", lock(store, p, r),
                        "partnumgo", String.valueOf((int) num(p.get("partnumgo")))));
            }
            return Reply.ok("").with("obj", list);
        });

        // Claims a share of a red packet: the rest split evenly over the shares left; U币 to the user.
        server.on("/NewContrnoller/redpackget", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            Map<String, Object> p = store.find("redpacks", "id", r.get("redid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (p == null || !"1".equals(str(p.get("ispay")))) {
                return Reply.fail("该红包不存在");
            }
            if (!str(p.get("password")).isEmpty() && !str(p.get("password")).equals(r.get("password"))) {
                return Reply.fail("红包口令错误");
            }
            if (claimed(store, p, r.get("userid"))) {
                return Reply.fail("您已经领取过该红包了");
            }
            int left = left(p);
            double amount = 0;
            if (left > 0) {
                double rest = num(p.get("price")) - num(p.get("got"));
                amount = left == 1 ? rest : Math.floor(rest / left * 100) / 100;
                p.put("got", num(p.get("got")) + amount);
                p.put("partnumgo", (int) num(p.get("partnumgo")) + 1);
                user.put("ubi", num(user.get("ubi")) + amount);
            }
            store.insert("redpackgets", Store.row("redid", p.get("id"), "userid", user.get("id"), "nick_name", user.get("nickname"),
                    "token", str(user.get("userIcon")), "price", amount, "time", Store.now()));
            return Reply.ok(amount > 0 ? "领取成功" : "红包已领完").with("msg1", String.format("%.2f", amount));
        });
    }

    static List<Map<String, Object>> livePackets(Store store, Request r, boolean ofServices) {
        String city = r.get("city");
        List<Map<String, Object>> rows = store.where("redpacks", p -> "1".equals(str(p.get("ispay")))
                && ofServices == !str(p.get("infoid")).isEmpty()
                && (city.isEmpty() || str(p.get("cityname")).isEmpty() || city.equals(str(p.get("cityname")))));
        rows.sort(Comparator.comparingDouble(p -> km(r.get("lat"), r.get("lng"), p.get("lat"), p.get("lng"))));
        return page(rows, r.getInt("page", 1), r.getInt("rows", 15), 1);
    }

    static int left(Map<String, Object> p) {
        return (int) num(p.get("num")) - (int) num(p.get("partnumgo"));
    }

    /** 0 open, 1 the user is outside the range hongbaotype names (1 一公里, 3 三公里, 4 the county; 5 the city, which the lists keep to), 2 claimed. */
    static String lock(Store store, Map<String, Object> p, Request r) {
        if (claimed(store, p, r.get("userid"))) {
            return "2";
        }
        String type = str(p.get("hongbaotype"));
        double km = km(r.get("lat"), r.get("lng"), p.get("lat"), p.get("lng"));
        boolean outside = "1".equals(type) ? km > 1 : "3".equals(type) ? km > 3
                : "4".equals(type) && !str(p.get("countyname")).isEmpty() && !str(p.get("countyname")).equals(r.get("county"));
        return outside ? "1" : "0";
    }

    static boolean claimed(Store store, Map<String, Object> p, String userid) {
        return !store.where("redpackgets", g -> p.get("id").equals(g.get("redid")) && userid.equals(str(g.get("userid")))).isEmpty();
    }

    // ---- promotion plans (data/promotion.json: jhj is paid, price is the price before) and their payment ("orders" rows stay unpaid) ----

    static void promotion(BackendServer server, Store store) {
        server.on("/mobile/sptglist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : plans(store, "shop")) {
                Map<String, Object> item = new LinkedHashMap<>(p);
                item.put("selected", false);
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });
        server.on("/mobile/infotgjflist", r -> Reply.ok("").with("obj", plans(store, "service")));

        // Shop promotion (sid = plan), paid with U币 or ordered for WeChat / Alipay.
        server.on("/mobile/ubitg", r -> payWithUbi(store, r, "shop", r.get("sid"), null));
        server.on("/mobile/spjfwxzf", r -> order(store, r, "shop", r.get("sid"), true));
        server.on("/mobile/zfbdptg", r -> order(store, r, "shop", r.get("sid"), false));

        // Service promotion (id = plan, infoid = the service).
        server.on("/mobile/ubtgjf", r -> payWithUbi(store, r, "service", r.get("id", r.get("sid")), r.get("infoid")));
        server.on("/mobile/infowxtj", r -> order(store, r, "service", r.get("id", r.get("sid")), true));
        server.on("/mobile/zfbtgjf", r -> order(store, r, "service", r.get("id", r.get("sid")), false));
    }

    static List<Map<String, Object>> plans(Store store, String kind) {
        Map<String, Object> all = store.data("promotion");
        return list(all.get(kind));
    }

    static Map<String, Object> plan(Store store, String kind, String id) {
        return plans(store, kind).stream().filter(p -> id.equals(p.get("id"))).findFirst().orElse(null);
    }

    static Reply payWithUbi(Store store, Request r, String kind, String planId, String serviceId) {
        Map<String, Object> user = user(store, r.get("userid"));
        Map<String, Object> plan = plan(store, kind, planId);
        if (user == null || plan == null) {
            return Reply.fail(user == null ? "请先登录" : "请选择推广套餐");
        }
        Map<String, Object> target = kind.equals("shop") ? store.find("shops", "userid", user.get("id"))
                : serviceId == null || serviceId.isEmpty() ? null : store.find("services", "id", serviceId);
        if (target == null) {
            return Reply.fail(kind.equals("shop") ? "您还没有店铺" : "请选择要推广的服务");
        }
        double price = num(plan.get("jhj"));
        if (num(user.get("ubi")) < price) {
            return Reply.fail("U币余额不足,请先充值");
        }
        user.put("ubi", num(user.get("ubi")) - price);
        String from = str(target.get("tgend")).compareTo(Store.now()) > 0 ? str(target.get("tgend")) : Store.now();
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(parse(from));
        end.add(Calendar.DAY_OF_MONTH, (int) num(plan.get("days")));
        target.put("tgend", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
        target.put("tgzt", "推广中");
        store.insert("orders", Store.row("userid", user.get("id"), "kind", kind, "planid", planId, "infoid", target.get("id"),
                "price", price, "payname", "U币", "paid", "1", "addtime", Store.now()));
        return Reply.ok("支付成功").with("obj", Store.row("prepay_id", "", "sign", "", "nonce_str", "", "timestamp", ""));
    }

    /** An unpaid order; WeChat gets its prepay fields, Alipay its order string in msg. */
    static Reply order(Store store, Request r, String kind, String planId, boolean wechat) {
        Map<String, Object> plan = plan(store, kind, planId);
        if (plan == null) {
            return Reply.fail("请选择推广套餐");
        }
        Map<String, Object> order = store.insert("orders", Store.row("userid", r.get("userid"), "kind", kind, "planid", planId,
                "infoid", r.get("infoid"), "price", plan.get("jhj"), "payname", r.get("payname"), "paid", "0", "addtime", Store.now()));
        String id = str(order.get("id"));
        if (wechat) {
            // The prepay fields are made up here from the order id: prepay_id is "wx" plus the id
            // and sign is the hex hash code of the id. WeChat Pay instead issues the prepay_id
            // from its own order call and checks a signature made with the merchant key, so these
            // values only feed the app's payment call and open no real payment.
            return Reply.ok("下单成功").with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()),
                    "nonce_str", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        // The Alipay order string carries only out_trade_no, total_amount and subject, with no app
        // id and no signature. Alipay's app payment accepts only a signed order string.
        return Reply.ok("out_trade_no=" + id + "&total_amount=" + String.format("%.2f", num(plan.get("jhj")))
                + "&subject=" + (kind.equals("shop") ? "店铺推广" : "服务推广"));
    }

    // ---- account: WeChat binding, staff binding, real-name gate, articles, addresses, jobs ----

    static void account(BackendServer server, Store store) {
        // Binds the WeChat account (the auth code stands for it, as in /mobile/wxlogin) to the user.
        server.on("/mobile/wxbd", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null || r.get("code").isEmpty()) {
                return Reply.fail(user == null ? "请先登录" : "微信授权失败");
            }
            // The openid is built from the auth code itself, so the same code always gives the
            // same openid. WeChat instead returns an openid only when the server exchanges the
            // one-time code through its API.
            String openid = "wx-" + r.get("code");
            Map<String, Object> other = store.find("users", "openid", openid);
            if (other != null && other != user) {
                return Reply.fail("该微信已绑定其他账号");
            }
            user.put("openid", openid);
            return Reply.ok("绑定成功").with("obj", Store.row("userid", user.get("id"), "openid", openid));
        });

        // Binds ("1") or unbinds ("0") the user (by moblie or userid) as staff of a company shop;
        // a verified real name ("renzheng" "1") is needed. msg "0" no such user, "1" not verified.
        server.on("/storeApi/isBinding", r -> {
            Map<String, Object> user = r.get("userid").isEmpty() ? store.find("users", "phone", r.get("moblie")) : user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("0");
            }
            if (!"1".equals(str(user.get("renzheng")))) {
                return Reply.fail("1");
            }
            boolean bind = "1".equals(r.get("type"));
            if (bind && !r.get("storeid").isEmpty() && store.find("shops", "id", r.get("storeid")) == null) {
                return Reply.fail("该企业不存在");
            }
            user.put("isbinding", bind ? "1" : "0");
            user.put("bindstoreid", bind ? r.get("storeid") : "");
            return Reply.ok(bind ? "已绑定" : "已解除");
        });

        // May the user greet / contact / publish: needs a verified real name.
        server.on("/mobile/issj", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            switch (str(user.get("renzheng"))) {
                case "1":
                    return Reply.ok("已实名");
                case "0":
                    return Reply.fail("实名认证中,请等待审核");
                case "2":
                    return Reply.fail("实名认证失败,请重新提交实名资料");
                default:
                    return Reply.fail("请先提交实名再进行示好");
            }
        });

        server.on("/mobile/fdartle", r -> {
            for (Map<String, Object> a : list(store.data("articles"))) {
                if (a.get("article_id").equals(r.get("id"))) {
                    return Reply.ok("").with("obj", List.of(a));
                }
            }
            return Reply.fail("文章不存在");
        });

        server.on("/mobile/userAddressList", r -> Reply.ok("").with("obj", store.where("addresses", "userid", r.get("userid"))));
        server.on("/mobile/deleteUserAddress", r -> store.remove("addresses", a -> r.get("id").equals(str(a.get("id"))))
                ? Reply.ok("删除成功") : Reply.fail("该地址不存在"));

        // Jobs ("recruits" rows): of a type (recruit) and industry (recruitType), else the user's own.
        server.on("/app/recruitList", r -> {
            String type = r.get("recruit");
            String industry = r.get("recruitType");
            List<Map<String, Object>> rows = store.where("recruits", j -> type.isEmpty() ? r.get("userid").equals(str(j.get("userid")))
                    : type.equals(str(j.get("type"))) && (industry.isEmpty() || industry.equals(str(j.get("fid")))));
            rows.sort(Comparator.comparing(j -> str(j.get("addtime")), Comparator.reverseOrder()));
            return Reply.ok("").with("obj", page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });
    }

    // ---- helpers ----

    static Map<String, Object> user(Store store, Object id) {
        String key = str(id);
        return key.isEmpty() ? null : store.find("users", "id", key);
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double num(Object o) {
        try {
            return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    static List<String> split(String joined) {
        List<String> parts = new ArrayList<>();
        for (String s : joined.split(",")) {
            if (!s.trim().isEmpty()) {
                parts.add(s.trim());
            }
        }
        return parts;
    }

    /** One page of rows; first is the number of the first page (0 or 1, as the callers count). */
    static <T> List<T> page(List<T> rows, int page, int size, int first) {
        int from = Math.max(0, (page - first) * size);
        return from >= rows.size() || size <= 0 ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static long parse(Object time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(time)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static long ageDays(Object time) {
        return (System.currentTimeMillis() - parse(time)) / 86400000;
    }

    static double km(Object lat1, Object lng1, Object lat2, Object lng2) {
        if (str(lat1).isEmpty() || str(lng1).isEmpty() || str(lat2).isEmpty() || str(lng2).isEmpty()) {
            return Double.MAX_VALUE;
        }
        double a1 = Math.toRadians(num(lat1));
        double a2 = Math.toRadians(num(lat2));
        double dLat = a2 - a1;
        double dLng = Math.toRadians(num(lng2) - num(lng1));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static double km(Request r, Map<String, Object> d) {
        return km(r.get("weidu"), r.get("jingdu"), d.get("weidu"), d.get("jingdu"));
    }

    static String distance(Object lat1, Object lng1, Object lat2, Object lng2) {
        double km = km(lat1, lng1, lat2, lng2);
        return km == Double.MAX_VALUE ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    static String distance(Request r, Object lat, Object lng) {
        return distance(r.get("weidu"), r.get("jingdu"), lat, lng);
    }
}
