// Part of the backend stand-in (see BackendServer): the endpoints of the home screens (regions,
// city windows, shops, services, comments, likes, red packets and their records, coupons, searches,
// my demands, city owners, exchanged goods, home menu settings).
package backend;

import static backend.SharedApi.children;
import static backend.SharedApi.list;
import static backend.SharedApi.num;
import static backend.SharedApi.page;
import static backend.SharedApi.provinces;
import static backend.SharedApi.regionName;
import static backend.SharedApi.str;
import static backend.SharedApi.user;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    static void register(BackendServer server) {
        Store store = server.store;
        regions(server, store);
        cityWindows(server, store);
        services(server, store);
        redPackets(server, store);
        mine(server, store);
    }

    // ---- regions (data/regions.json) ----

    static void regions(BackendServer server, Store store) {
        // Hot cities in obj, the provinces with their city names in obj1.
        server.on("/mobile/chengshi", r -> {
            List<Object> hot = new ArrayList<>();
            List<Object> provinces = new ArrayList<>();
            for (Map<String, Object> p : provinces(store)) {
                List<Object> names = new ArrayList<>();
                for (Map<String, Object> c : list(p.get("cities"))) {
                    hot.add(Store.row("id", c.get("cityid"), "name", c.get("city")));
                    names.add(c.get("city"));
                }
                provinces.add(Store.row("province", p.get("province"), "cities", names));
            }
            return Reply.ok("").with("obj", hot).with("obj1", provinces);
        });

        // The cities of a province (by name), each with its districts.
        server.on("/mobile/quyuliang", r -> {
            for (Map<String, Object> p : provinces(store)) {
                if (p.get("province").equals(r.get("cityname"))) {
                    List<Object> cities = new ArrayList<>();
                    for (Map<String, Object> c : list(p.get("cities"))) {
                        List<Object> areas = new ArrayList<>();
                        for (Map<String, Object> a : list(c.get("areas"))) {
                            areas.add(Store.row("city", a.get("area"), "cityid", a.get("areaid")));
                        }
                        cities.add(Store.row("city", c.get("city"), "cityid", c.get("cityid"), "cities", areas));
                    }
                    return Reply.ok("").with("obj", cities);
                }
            }
            return Reply.fail("暂无该省份数据");
        });

        // The districts of a city id.
        server.on("/mobile/xiajiid", r -> {
            Map<String, Object> city = SharedApi.city(store, r.get("id"));
            if (city == null) {
                return Reply.fail("暂无该城市数据");
            }
            List<Object> areas = new ArrayList<>();
            for (Map<String, Object> a : list(city.get("areas"))) {
                areas.add(Store.row("CANT_NAME", a.get("area"), "PARENT_CODE", a.get("areaid")));
            }
            return Reply.ok("").with("obj", areas);
        });
    }

    /** Province, city and district ids of the names (or ids) given; "" where one is unknown. */
    static String[] regionIds(Store store, String province, String city, String county) {
        String[] ids = {"", "", ""};
        for (Map<String, Object> p : provinces(store)) {
            for (Map<String, Object> c : list(p.get("cities"))) {
                if (city.equals(c.get("city")) || city.equals(c.get("cityid"))) {
                    ids[0] = str(p.get("provinceid"));
                    ids[1] = str(c.get("cityid"));
                    for (Map<String, Object> a : list(c.get("areas"))) {
                        if (county.equals(a.get("area")) || county.equals(a.get("areaid"))) {
                            ids[2] = str(a.get("areaid"));
                        }
                    }
                }
            }
        }
        return ids;
    }

    // ---- city windows (城市之窗: "citywindows" rows; slots and prices in data/citywindows.json) and city owners ----

    static void cityWindows(BackendServer server, Store store) {
        // The slots of window group id in a district: free ones priced per day, taken ones (paid,
        // not run out) with their company.
        server.on("/mobile/chengShiZhiChuang", r -> {
            String[] ids = regionIds(store, r.get("prencename"), r.get("cityname"), r.get("conntyname"));
            Map<String, Object> conf = SharedApi.map(((Map<String, Object>) store.data("citywindows")).get("cityWindow"));
            double price = num(SharedApi.map(conf.get("prices")).get(r.get("id", "1")));
            List<Object> slots = new ArrayList<>();
            for (int i = 1; i <= (int) num(conf.get("slots")); i++) {
                int weizhi = i;
                Map<String, Object> taken = store.where("citywindows", w -> "1".equals(w.get("paid")) && r.get("id").equals(w.get("weiid"))
                        && ids[2].equals(w.get("countyid")) && String.valueOf(weizhi).equals(str(w.get("weizhi")))
                        && str(w.get("endtime")).compareTo(Store.now()) > 0).stream().findFirst().orElse(null);
                Map<String, Object> shop = taken == null ? null : store.find("shops", "userid", taken.get("userid"));
                slots.add(Store.row("shopid", taken == null ? "" : shop == null ? str(taken.get("userid")) : str(shop.get("id")),
                        "price", price, "weizhi", weizhi, "userid", taken == null ? "" : taken.get("userid"),
                        "name", shop == null ? "" : str(shop.get("strorename")), "csy", shop == null ? "" : str(shop.get("csy")),
                        "img", taken == null ? "" : taken.get("img"), "gongSiName", taken == null ? "" : taken.get("name")));
            }
            return Reply.ok(ids[0]).with("msg1", ids[1]).with("msg2", ids[2])
                    .with("obj", page(slots, r.getInt("page", 1), r.getInt("maxnum", 15), 1));
        });

        // The company name of the user's shop, to fill in.
        server.on("/mobile/storename", r -> {
            Map<String, Object> shop = store.find("shops", "userid", r.get("userid"));
            return Reply.ok(shop == null ? "" : str(shop.get("strorename")));
        });

        // A picture upload; its path in msg.
        server.on("/mobile/chauntu", r -> r.files("file").isEmpty() ? Reply.fail("请选择图片") : Reply.ok(r.files("file").get(0)));

        // Orders a slot for tianshu days (unpaid: WeChat/Alipay never answer here).
        server.on("/mobile/cityWindowShenQing", r -> {
            if (user(store, r.get("userid")) == null) {
                return Reply.fail("请先登录");
            }
            int days = r.getInt("tianshu", 0);
            if (days <= 0 || r.files("file").isEmpty()) {
                return Reply.fail(days <= 0 ? "请输入展业天数" : "请上传展业风采照");
            }
            Map<String, Object> conf = SharedApi.map(((Map<String, Object>) store.data("citywindows")).get("cityWindow"));
            double price = num(SharedApi.map(conf.get("prices")).get(r.get("weiid", "1"))) * days;
            // The row is saved with paid "0", and no payment notification ever changes it. The
            // slot listing above counts a slot as taken only when paid is "1", so an order placed
            // through this endpoint never shows its company in a window.
            Map<String, Object> w = store.insert("citywindows", Store.row("userid", r.get("userid"), "weiid", r.get("weiid"),
                    "weizhi", r.get("weizhi"), "days", days, "price", price, "provinceid", r.get("pricenid"), "cityid", r.get("cityid"),
                    "countyid", r.get("countyid"), "name", r.get("name"), "img", r.files("file").get(0), "paid", "0", "addtime", Store.now()));
            return payReply(str(w.get("id")), price, "城市之窗", "1".equals(r.get("type")));
        });

        // Is there a city owner (城主) of the district: msg "1" with the owner in msg1 and the price in
        // msg2, else msg "0" and the yearly price in msg1.
        server.on("/mobile/chengZhu", r -> {
            String[] ids = regionIds(store, r.get("prencename"), r.get("cityname"), r.get("conntyname"));
            String price = str(((Map<String, Object>) store.data("citywindows")).get("cityOwnerPrice"));
            Map<String, Object> owner = ids[2].isEmpty() ? null : store.find("cityowners", "countyid", ids[2]);
            return owner == null ? Reply.ok("0").with("msg1", price) : Reply.ok("1").with("msg1", owner.get("userid")).with("msg2", price);
        });
    }

    /** The answer to an unpaid order: WeChat gets its prepay fields, Alipay its order string in msg. */
    static Reply payReply(String id, double price, String subject, boolean wechat) {
        // The WeChat fields are built the same way as in DemandsApi's myAppzf. prepay_id is "wx"
        // plus the id and sign is Integer.toHexString of id.hashCode(), not values issued and
        // signed by WeChat Pay. The app's payment call gets a well-formed answer, but WeChat would
        // reject it.
        if (wechat) {
            return Reply.ok("下单成功").with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()),
                    "nonce_str", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        // The Alipay string has no app_id, method or RSA sign, unlike a real Alipay order string,
        // so it cannot open a real Alipay payment. The row it belongs to keeps its unpaid flag,
        // because no provider callback reaches this server.
        return Reply.ok("out_trade_no=" + id + "&total_amount=" + String.format("%.2f", price) + "&subject=" + subject);
    }

    // ---- shops, services, comments ("comments"), likes ("likes"), favourites, complaints, searches ----

    static void services(BackendServer server, Store store) {
        server.on("/mobile/shopXx", r -> shopDetail(store, r.get("storeid")));
        server.on("/mobile/grdianpuxx", r -> shopDetail(store, r.get("storeid")));

        // The services of a user, newest first.
        server.on("/mobile/grlist", r -> Reply.ok("").with("obj", servicesOf(store, r.get("userid"))));
        server.on("/mobile/qylist", r -> Reply.ok("").with("obj", servicesOf(store, r.get("userid"))));

        server.on("/mobile/infofwShoucang", r -> toggleFavourite(store, r.get("userid"), r.get("infofuid"), "fw"));

        // Likes a service or red packet (type "1"), or takes the like back: msg "1" liked, "0" not.
        server.on("/mobile/dianZan", r -> {
            String me = r.get("userid");
            if (user(store, me) == null) {
                return Reply.fail("请先登录");
            }
            if (store.remove("likes", l -> me.equals(l.get("userid")) && r.get("fuid").equals(l.get("infoid")))) {
                return Reply.ok("0");
            }
            store.insert("likes", Store.row("userid", me, "infoid", r.get("fuid"), "type", r.get("type"), "addtime", Store.now()));
            return Reply.ok("1");
        });

        server.on("/NewContrnoller/tousufuwu", r -> {
            String me = r.get("userid");
            if (user(store, me) == null) {
                return Reply.fail("请先登录");
            }
            if (!store.where("complaints", c -> me.equals(c.get("userid")) && r.get("fuid").equals(c.get("infoid"))).isEmpty()) {
                return Reply.fail("您已经投诉过了");
            }
            store.insert("complaints", Store.row("userid", me, "infoid", r.get("fuid"), "addtime", Store.now()));
            return Reply.ok("投诉成功");
        });

        // A comment on a service, or on a red packet (type "1"); it also opens the thread (infotype
        // "0" for a service, "3" for a red packet) that the owner's reply screen loads.
        server.on("/mobile/liuYan", r -> {
            Map<String, Object> me = user(store, r.get("userid"));
            if (me == null) {
                return Reply.fail("请先登录");
            }
            if (r.get("content").trim().isEmpty()) {
                return Reply.fail("请输入内容");
            }
            store.insert("comments", Store.row("infoid", r.get("infoid"), "type", "1".equals(r.get("type")) ? "1" : "0",
                    "userid", me.get("id"), "infuserid", r.get("infuserid"), "xxid", r.get("xxid"), "content", r.get("content").trim(),
                    "addtime", Store.now()));
            Map<String, Object> info = SharedApi.info(store, r.get("infoid"));
            if (info != null) {
                store.insert("messages", SharedApi.message(store, str(me.get("id")), SharedApi.ownerOf(info), info,
                        store.find("redpacks", "id", r.get("infoid")) != null ? "3" : "0", r.get("xxid"), r.get("content").trim()));
            }
            return Reply.ok("留言成功");
        });

        // The comments of a service or red packet, newest first, pages from 1.
        server.on("/mobile/liuYanList", r -> {
            List<Map<String, Object>> rows = store.where("comments", "infoid", r.get("fuid"));
            rows.sort(Comparator.comparingLong(c -> -(long) num(c.get("id"))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : page(rows, r.getInt("page", 1), r.getInt("maxnum", 15), 1)) {
                Map<String, Object> u = user(store, c.get("userid"));
                list.add(Store.row("infoid", c.get("infoid"), "xxid", c.get("xxid"), "nickname", u == null ? "" : u.get("nickname"),
                        "token", u == null ? "" : str(u.get("userIcon")), "content", c.get("content"), "addtime", c.get("addtime")));
            }
            return Reply.ok("").with("obj", list);
        });

        // Searches services by title or text, pages from 0; the word joins the user's history.
        server.on("/mobile/myfuwusousuo", r -> {
            String word = r.get("count").trim();
            String me = r.get("userid");
            if (!me.isEmpty() && !word.isEmpty()) {
                store.remove("searches", s -> me.equals(s.get("userid")) && word.equals(s.get("count")));
                store.insert("searches", Store.row("userid", me, "count", word));
            }
            List<Map<String, Object>> rows = store.where("services", s -> str(s.get("title")).contains(word) || str(s.get("remark")).contains(word));
            rows.sort(Comparator.comparing(s -> str(s.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
                list.add(Store.row("id", s.get("id"), "title", s.get("title"), "type", shop == null || "1".equals(shop.get("type")) ? 0 : 1,
                        "img", s.get("img"), "remark", s.get("remark"), "price", str(s.get("price")),
                        "futype", shop != null && "1".equals(str(shop.get("daoDian"))) ? 1 : 0,
                        "fanwei", shop == null ? "" : regionName(store, shop.get("x"))));
            }
            return Reply.ok("").with("obj", list);
        });

        // The user's search history, newest first.
        server.on("/mobile/mysousuo", r -> {
            List<Map<String, Object>> rows = store.where("searches", "userid", r.get("userid"));
            rows.sort(Comparator.comparingLong(s -> -(long) num(s.get("id"))));
            return Reply.ok("").with("obj", rows);
        });

        server.on("/mobile/deletesousuo", r -> {
            store.remove("searches", s -> r.get("userid").equals(s.get("userid")));
            return Reply.ok("清空成功");
        });
    }

    static Reply shopDetail(Store store, String id) {
        Map<String, Object> shop = store.find("shops", "id", id);
        if (shop == null) {
            return Reply.fail("该店铺不存在");
        }
        Map<String, Object> owner = user(store, shop.get("userid"));
        boolean company = "2".equals(str(shop.get("type")));
        Map<String, Object> obj = Store.row("userid", shop.get("userid"), "storeType", company ? "企业" : "个人",
                "name", str(company ? shop.get("qiming") : shop.get("name")), "phone", str(shop.get("storephone")),
                "storeName", str(shop.get("strorename")), "storeAdress", regionName(store, shop.get("x")) + str(shop.get("address")) + str(shop.get("xxaddress")),
                "csy", str(shop.get("csy")), "storeLogo", str(shop.get("toice")),
                "gerenrenzheng", owner != null && "1".equals(str(owner.get("renzheng"))) ? "1" : "0",
                "qiyerenzheng", "1".equals(str(shop.get("check"))) ? "1" : "0", "storeDesc", str(shop.get("sm")));
        List<Object> services = new ArrayList<>();
        for (Map<String, Object> s : store.where("services", "userid", shop.get("userid"))) {
            services.add(Store.row("infoId", s.get("id"), "infoName", s.get("title"), "infoImg", s.get("img"), "remark", s.get("remark"),
                    "puttime", s.get("addtime"), "infoPrice", str(s.get("price"))));
        }
        List<Object> kinds = new ArrayList<>();
        for (String k : new String[]{"shangMeng", "daoDian"}) {
            if ("1".equals(str(shop.get(k)))) {
                kinds.add(Store.row("jyType", k.equals("shangMeng") ? "上门服务" : "到店服务"));
            }
        }
        return Reply.ok("").with("obj", obj).with("obj1", services).with("obj2", kinds);
    }

    static List<Object> servicesOf(Store store, String userid) {
        List<Map<String, Object>> rows = store.where("services", "userid", userid);
        rows.sort(Comparator.comparing(s -> str(s.get("addtime")), Comparator.reverseOrder()));
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> s : rows) {
            list.add(Store.row("id", s.get("id"), "title", s.get("title"), "remark", s.get("remark"), "editpubtime", s.get("addtime"), "img", s.get("img")));
        }
        return list;
    }

    static Reply toggleFavourite(Store store, String me, String infoid, String type) {
        if (user(store, me) == null) {
            return Reply.fail("请先登录");
        }
        if (store.remove("favorites", f -> me.equals(f.get("userid")) && infoid.equals(str(f.get("infoid"))))) {
            return Reply.ok("取消收藏成功");
        }
        store.insert("favorites", Store.row("userid", me, "infoid", infoid, "type", type, "addtime", Store.now()));
        return Reply.ok("收藏成功");
    }

    // ---- red packets ("redpacks", claims in "redpackgets"), coupons ("coupons") ----

    static void redPackets(BackendServer server, Store store) {
        // Issues a location red packet: paid with a coupon (typey "2") it goes live at once; with
        // WeChat ("0") or Alipay ("1") it waits unpaid.
        server.on("/NewContrnoller/wxzfbhongbao", r -> {
            String me = r.get("userid");
            if (user(store, me) == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> coupon = null;
            if ("2".equals(r.get("typey"))) {
                coupon = store.find("coupons", "id", r.get("quanid"));
                if (coupon == null || !me.equals(str(coupon.get("userid"))) || !"1".equals(couponState(coupon))) {
                    return Reply.fail("红包券不可用");
                }
            }
            double price = coupon != null ? num(coupon.get("price")) : num(r.get("price"));
            int count = coupon != null ? (int) num(coupon.get("liang")) : r.getInt("num", 0);
            if (price <= 0 || count <= 0) {
                return Reply.fail(price <= 0 ? "请输入发放额度" : "请输入红包个数");
            }
            List<String> imgs = new ArrayList<>(r.files("img"));
            for (int i = 2; i <= 9; i++) {
                imgs.addAll(r.files("img" + i));
            }
            Map<String, Object> p = store.insert("redpacks", Store.row("userid", me, "infoid", "", "price", price, "num", count,
                    "partnumgo", 0, "got", 0.0, "password", "", "cityname", r.get("cityname"), "countyname", r.get("countyname"),
                    "address", r.get("dornum"), "lat", r.get("lat"), "lng", r.get("lng"), "liuyan", r.get("liuyan"), "img", imgs,
                    "hongbaotype", r.get("hongbaotype"), "ispay", coupon != null ? "1" : "0", "addtime", Store.now()));
            if (coupon != null) {
                coupon.put("used", "1");
                return Reply.ok("发布成功");
            }
            // Without a coupon the packet keeps ispay "0", since no WeChat or Alipay notification
            // arrives to change it. gerenlinghongbao therefore answers "该红包不存在" for it, and
            // fafangjilu leaves it out of the issued list. Only a packet paid with a coupon goes
            // live.
            return payReply(str(p.get("id")), price, "红包推广", "0".equals(r.get("typey")));
        });

        // Opens a personal red packet: the user's share is taken (once) and the packet shown.
        server.on("/NewContrnoller/gerenlinghongbao", r -> {
            Map<String, Object> me = user(store, r.get("userid"));
            Map<String, Object> p = store.find("redpacks", "id", r.get("redid"));
            if (me == null || p == null || !"1".equals(p.get("ispay"))) {
                return Reply.fail(me == null ? "请先登录" : "该红包不存在");
            }
            Map<String, Object> got = claim(store, p, me);
            return packet(store, p, me, Reply.ok("").with("msg1", String.format("%.2f", num(got == null ? 0 : got.get("price"))))
                    .with("msg2", got == null || num(got.get("price")) == 0 ? "1" : "0"));
        });

        // A red packet of the user's records (issued or received).
        server.on("/NewContrnoller/fajilu", r -> {
            Map<String, Object> me = user(store, r.get("userid"));
            Map<String, Object> p = store.find("redpacks", "id", r.get("redid"));
            if (p == null) {
                return Reply.fail("该红包不存在");
            }
            Map<String, Object> got = me == null ? null : store.where("redpackgets", g -> p.get("id").equals(g.get("redid"))
                    && str(me.get("id")).equals(str(g.get("userid")))).stream().findFirst().orElse(null);
            return packet(store, p, me, Reply.ok("").with("msg1", String.format("%.2f", num(got != null ? got.get("price") : p.get("price"))))
                    .with("msg2", SharedApi.left(p) > 0 ? "0" : "1"));
        });

        server.on("/mobile/packByShoucang", r -> toggleFavourite(store, r.get("userid"), r.get("infoneedid"), "hb"));

        // The user's received (type "1") or issued ("0") red packets, pages from 1; totals in obj1,
        // usable coupons counted in msg.
        server.on("/NewContrnoller/fafangjilu", r -> {
            String me = r.get("userid");
            List<Map<String, Object>> gets = store.where("redpackgets", g -> me.equals(str(g.get("userid"))) && num(g.get("price")) > 0);
            List<Map<String, Object>> issued = store.where("redpacks", p -> me.equals(str(p.get("userid"))) && "1".equals(p.get("ispay")));
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("1".equals(r.get("type"))) {
                for (Map<String, Object> g : gets) {
                    if (!Boolean.TRUE.equals(g.get("hidden"))) {
                        Map<String, Object> p = store.find("redpacks", "id", g.get("redid"));
                        rows.add(record(store, p, str(g.get("id")), num(g.get("price")), str(g.get("time"))));
                    }
                }
            } else {
                for (Map<String, Object> p : issued) {
                    if (!Boolean.TRUE.equals(p.get("hidden"))) {
                        rows.add(record(store, p, str(p.get("id")), num(p.get("price")), str(p.get("addtime"))));
                    }
                }
            }
            rows.sort(Comparator.comparing(x -> str(x.get("time")), Comparator.reverseOrder()));
            long coupons = store.where("coupons", c -> me.equals(str(c.get("userid")))).stream().filter(c -> "1".equals(couponState(c))).count();
            return Reply.ok(String.valueOf(coupons))
                    .with("obj1", Store.row("fang", issued.stream().mapToDouble(p -> num(p.get("price"))).sum(),
                            "shou", gets.stream().mapToDouble(g -> num(g.get("price"))).sum()))
                    .with("obj", page(rows, r.getInt("page", 1), r.getInt("row", 15), 1));
        });

        // Takes a record out of the user's lists (the packet itself stays).
        server.on("/NewContrnoller/deleteshouhongbao", r -> hide(store.find("redpackgets", "id", r.get("id")), r.get("userid")));
        server.on("/NewContrnoller/deletefahongbao", r -> hide(store.find("redpacks", "id", r.get("id")), r.get("userid")));

        // The user's red-packet coupons (used ones left out).
        server.on("/mobile/hongBaoQuanList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : store.where("coupons", "userid", r.get("userid"))) {
                if (!"1".equals(str(c.get("used")))) {
                    list.add(Store.row("id", c.get("id"), "name", str(c.get("name")), "liang", num(c.get("liang")), "price", num(c.get("price")),
                            "addtime", str(c.get("addtime")), "cattime", str(c.get("cattime")), "jihuotype", couponState(c)));
                }
            }
            return Reply.ok("红包券可抵扣发红包的金额,使用后按券的金额和个数发放").with("obj", list);
        });
    }

    /** "2" expired, "0" waiting to be activated (by publishing a demand), "1" usable. */
    static String couponState(Map<String, Object> c) {
        if (!str(c.get("cattime")).isEmpty() && str(c.get("cattime")).compareTo(Store.now()) < 0) {
            return "2";
        }
        return "0".equals(str(c.get("jihuotype"))) ? "0" : "1";
    }

    /** The user's claim of the packet, made now when there is none and a share is left; null when none. */
    static Map<String, Object> claim(Store store, Map<String, Object> p, Map<String, Object> me) {
        Map<String, Object> got = store.where("redpackgets", g -> p.get("id").equals(g.get("redid"))
                && str(me.get("id")).equals(str(g.get("userid")))).stream().findFirst().orElse(null);
        int left = SharedApi.left(p);
        if (got != null || left <= 0) {
            return got;
        }
        double rest = num(p.get("price")) - num(p.get("got"));
        double amount = left == 1 ? rest : Math.floor(rest / left * 100) / 100;
        p.put("got", num(p.get("got")) + amount);
        p.put("partnumgo", (int) num(p.get("partnumgo")) + 1);
        me.put("ubi", num(me.get("ubi")) + amount);
        return store.insert("redpackgets", Store.row("redid", p.get("id"), "userid", me.get("id"), "nick_name", me.get("nickname"),
                "token", str(me.get("userIcon")), "price", amount, "time", Store.now()));
    }

    /** A packet's details in obj: the claimers, pictures, likes and favourite of the user. */
    static Reply packet(Store store, Map<String, Object> p, Map<String, Object> me, Reply reply) {
        String myId = me == null ? "" : str(me.get("id"));
        Map<String, Object> owner = user(store, p.get("userid"));
        Map<String, Object> shop = store.find("shops", "userid", p.get("userid"));
        List<String> avatars = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> g : store.where("redpackgets", "redid", p.get("id"))) {
            avatars.add(str(g.get("token")));
            ids.add(str(g.get("userid")));
        }
        List<String> imgs = new ArrayList<>();
        for (Object img : p.get("img") instanceof List ? (List<?>) p.get("img") : List.of()) {
            imgs.add(str(img));
        }
        return reply.with("obj", Store.row("zan", store.where("likes", l -> myId.equals(l.get("userid")) && str(p.get("id")).equals(l.get("infoid"))).isEmpty() ? "0" : "1",
                "cang", SharedApi.favourite(store, myId, p.get("id")) ? "1" : "0", "liuyan", str(p.get("liuyan")),
                "hongbaotype", str(p.get("hongbaotype")), "isQiYe", shop != null && "2".equals(str(shop.get("type"))) ? "1" : "0",
                "token", owner == null ? "" : str(owner.get("userIcon")), "zongqian", String.format("%.2f", num(p.get("price"))),
                "touxiang", avatars, "ids", ids, "img", imgs, "buyuserid", str(p.get("userid"))));
    }

    static Map<String, Object> record(Store store, Map<String, Object> p, String id, double price, String time) {
        Map<String, Object> owner = p == null ? null : user(store, p.get("userid"));
        Map<String, Object> shop = p == null ? null : store.find("shops", "userid", p.get("userid"));
        return Store.row("id", id, "redid", p == null ? "" : p.get("id"),
                "name", shop == null ? "个人红包" : str(shop.get("strorename")), "username", owner == null ? "" : owner.get("nickname"),
                "price", price, "time", time, "isQiye", shop != null && "2".equals(str(shop.get("type"))) ? "1" : "0",
                "token", owner == null ? "" : str(owner.get("userIcon")), "hongbaotype", p == null ? "" : str(p.get("hongbaotype")),
                "address", p == null ? "" : str(p.get("countyname")) + str(p.get("address")));
    }

    static Reply hide(Map<String, Object> row, String userid) {
        if (row == null || !userid.equals(str(row.get("userid")))) {
            return Reply.fail("该记录不存在");
        }
        row.put("hidden", true);
        return Reply.ok("删除成功");
    }

    // ---- my demands, addresses, subscriptions' categories, home menu, news, exchanged goods ----

    static void mine(BackendServer server, Store store) {
        // The user's demands, newest first, pages from 0.
        server.on("/mobile/myNeed", r -> {
            List<Map<String, Object>> rows = store.where("demands", "user_id", r.get("userid"));
            rows.sort(Comparator.comparing(d -> str(d.get("pubTime")), Comparator.reverseOrder()));
            Map<String, Object> me = user(store, r.get("userid"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                list.add(Store.row("id", d.get("id"), "sanji", str(d.get("sanji")), "puttime", str(d.get("pubTime")), "title", d.get("title"),
                        "remark", d.get("remark"), "jyzt", SharedApi.open(d) ? SharedApi.remaining(d) : "已结束",
                        "looknum", String.valueOf(store.where("unlocks", "infoid", d.get("id")).size()),
                        "salenum", String.valueOf(store.where("offers", "infoid", d.get("id")).size()),
                        "userimg", me == null ? "" : str(me.get("userIcon"))));
            }
            return Reply.ok("").with("obj", list);
        });

        // A new address picked on the map.
        server.on("/mobile/addUserAddress", r -> {
            if (user(store, r.get("userid")) == null) {
                return Reply.fail("请先登录");
            }
            store.insert("addresses", Store.row("userid", r.get("userid"), "connty", r.get("connty"), "jingdu", r.get("jingdu"),
                    "weidu", r.get("weidu"), "dorid", r.get("dorid"), "address", r.get("address"), "xxaddress", r.get("xxaddress")));
            return Reply.ok("添加成功");
        });

        // The first-level categories (obj2) with the second-level ones of each (obj).
        server.on("/mobile/faXuQiuErJiLieBiao", r -> {
            List<Object> first = new ArrayList<>();
            List<Object> second = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                first.add(Store.row("id", c.get("id"), "name", c.get("name"), "image", c.get("icon")));
                second.add(SharedApi.titles(store, str(c.get("id"))));
            }
            return Reply.ok("").with("obj", second).with("obj2", first);
        });

        // Every second-level category, to subscribe to.
        server.on("/mobile/chuerji", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                list.addAll(SharedApi.menu(store, str(c.get("id"))));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/syej", r -> Reply.ok("").with("obj", SharedApi.menu(store, r.get("pid"))));

        // The home menu: first-level categories, type "1" for those the user picked.
        server.on("/mobile/shezhitj", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                boolean picked = store.find("homemenus", "key", r.get("userid") + "/" + c.get("id")) != null;
                list.add(Store.row("id", c.get("id"), "name", c.get("name"), "type", picked ? "1" : "0"));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/infotjAdd", r -> {
            String me = r.get("userid");
            if (user(store, me) == null || SharedApi.split(r.get("cid")).isEmpty()) {
                return Reply.fail(user(store, me) == null ? "请先登录" : "至少选择一个");
            }
            store.remove("homemenus", m -> me.equals(m.get("userid")));
            for (String cid : SharedApi.split(r.get("cid"))) {
                store.insert("homemenus", Store.row("userid", me, "cid", cid, "key", me + "/" + cid));
            }
            return Reply.ok("设置成功");
        });

        // News flashes: the articles.
        server.on("/mobile/kbsjlist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : list(store.data("articles"))) {
                list.add(Store.row("id", a.get("article_id"), "title", a.get("title"), "time", str(a.get("time")), "thumb", str(a.get("thumb"))));
            }
            return Reply.ok("").with("obj", list);
        });

        // The user's goods exchanged for points ("goodorders" rows), newest first, pages from 1.
        server.on("/goodApi/myorders", r -> {
            List<Map<String, Object>> rows = store.where("goodorders", "userid", r.get("userid"));
            rows.sort(Comparator.comparingLong(o -> -(long) num(o.get("id"))));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : page(rows, r.getInt("page", 1), r.getInt("num", 15), 1)) {
                Map<String, Object> item = new LinkedHashMap<>(o);
                item.put("orderPrice", str(o.get("orderPrice")));
                item.put("orderType", (int) num(o.get("orderType")));
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });
    }
}
