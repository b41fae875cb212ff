// Part of the backend stand-in (see BackendServer): the endpoints of the home tabs: the map home,
// the "me" and "my business" headers, who viewed my demands, the message-centre threads and the
// deal's WeChat / Alipay order.
package backend;

import static backend.SharedApi.ageDays;
import static backend.SharedApi.categoryAndBelow;
import static backend.SharedApi.cityIdOf;
import static backend.SharedApi.demandItem;
import static backend.SharedApi.info;
import static backend.SharedApi.list;
import static backend.SharedApi.km;
import static backend.SharedApi.message;
import static backend.SharedApi.num;
import static backend.SharedApi.offerOf;
import static backend.SharedApi.open;
import static backend.SharedApi.ownerOf;
import static backend.SharedApi.page;
import static backend.SharedApi.remaining;
import static backend.SharedApi.serviceFee;
import static backend.SharedApi.serviceItem;
import static backend.SharedApi.str;
import static backend.SharedApi.titles;
import static backend.SharedApi.user;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class HomeTabsApi {
    /** How far from the map's centre the map home shows demands and red packets. */
    static final double MAP_KM = 50;

    static void register(BackendServer server) {
        Store store = server.store;
        unreachedScreens(server, store);

        // Unread-message dot of the home tabs.
        server.on("/mobile/xiaoXiTiShi", r -> store.where("messages", m -> r.get("userid").equals(str(m.get("touserid")))
                && !Boolean.TRUE.equals(m.get("read"))).isEmpty() ? Reply.fail("没有新消息") : Reply.ok("有新消息"));

        // "Me" tab summary.
        server.on("/mobile/grzxsy", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> shop = store.find("shops", "userid", user.get("id"));
            String rz = str(user.get("renzheng"));
            return Reply.ok("").with("obj", Store.row("userName", user.get("nickname"), "userPhone", user.get("phone"),
                    "userIcon", str(user.get("userIcon")), "isMp", shop == null ? "0" : str(shop.get("type")),
                    "sm", rz.equals("1") ? "已认证" : rz.equals("0") ? "审核中" : "未认证",
                    "dayshouyi", String.valueOf(todayIncome(store, str(user.get("id")))),
                    "isStoreAdmin", "1".equals(str(user.get("isbinding"))) ? "1" : "0", "isInvitation", str(user.get("register")).isEmpty() ? "0" : "1",
                    "companyName", shop == null ? null : shop.get("strorename"), "zch", shop == null ? null : shop.get("zch"),
                    "userMoney", String.valueOf(num(user.get("ubi")))));
        });

        // "My business" header: the user's shop (type 0 personal, 1 company).
        server.on("/mobile/myStore", r -> {
            Map<String, Object> shop = store.find("shops", "userid", r.get("userid"));
            if (shop == null) {
                return Reply.fail("您还没有店铺");
            }
            boolean personal = "1".equals(str(shop.get("type")));
            String img = str(shop.get("toice"));
            return Reply.ok("").with("obj", Store.row("type", personal ? 0 : 1,
                    "img", personal ? img : img.replace(Store.UPLOAD_PATH, "/"),
                    "name", shop.get("strorename"), "address", str(shop.get("address")) + str(shop.get("xxaddress")),
                    "csy", shop.get("csy"), "storeid", shop.get("id")));
        });

        // Map home: the first-level demand categories and the shop windows (shops being promoted).
        server.on("/mobile/shouYeYiJiXQ", r -> {
            List<Object> windows = new ArrayList<>();
            for (Map<String, Object> s : store.where("shops", s -> str(s.get("tgend")).compareTo(Store.now()) > 0)) {
                windows.add(Store.row("name", s.get("strorename"), "img", str(s.get("toice")).replace(Store.UPLOAD_PATH, "/")));
            }
            return Reply.ok("").with("obj", titles(store, "")).with("obj1", windows);
        });

        // Map home markers around the map's centre: open demands ("4") and live red packets of
        // services ("1"), shops ("2") and persons ("3"); msg1 is the city id of the located city.
        server.on("/NewContrnoller/hongbaoxuqiu", r -> {
            String x = r.get("xlat"), y = r.get("xlng");
            List<Object> demands = new ArrayList<>();
            List<Object> marks = new ArrayList<>();
            for (Map<String, Object> d : store.where("demands", d -> open(d) && km(x, y, d.get("weidu"), d.get("jingdu")) <= MAP_KM)) {
                demands.add(Store.row("id", d.get("id"), "sanji", d.get("sanji")));
                marks.add(Store.row("type", "4", "id", d.get("id"), "title", d.get("sanji"), "hlat", str(d.get("weidu")), "hlng", str(d.get("jingdu"))));
            }
            for (Map<String, Object> p : store.where("redpacks", p -> "1".equals(str(p.get("ispay"))) && SharedApi.left(p) > 0
                    && km(x, y, p.get("lat"), p.get("lng")) <= MAP_KM)) {
                marks.add(redPacketMark(store, p));
            }
            String city = r.get("name").split(",")[0];
            return Reply.ok("").with("msg1", cityIdOf(store, city)).with("obj", demands).with("obj1", marks);
        });

        // Ticker of the newest red packets handed out.
        server.on("/NewContrnoller/redbuynews1", r -> {
            List<Map<String, Object>> packs = store.where("redpacks", p -> "1".equals(str(p.get("ispay"))));
            packs.sort(Comparator.comparing(p -> str(p.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : packs.subList(0, Math.min(10, packs.size()))) {
                Map<String, Object> owner = user(store, p.get("userid"));
                list.add(Store.row("name", owner == null ? "" : owner.get("nickname"), "num", String.valueOf((int) num(p.get("num"))),
                        "addtime", p.get("addtime")));
            }
            return Reply.ok("").with("obj", list);
        });

        // Who unlocked (viewed) my demands; the owner may hide a row (unlocks.ownerhidden).
        server.on("/mobile/xlook", r -> {
            String me = r.get("userid");
            List<Map<String, Object>> rows = store.where("unlocks", u -> !Boolean.TRUE.equals(u.get("ownerhidden"))
                    && me.equals(ownerOf(orEmpty(store.find("demands", "id", u.get("infoid"))))));
            rows.sort(Comparator.comparing(u -> str(u.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> viewer = orEmpty(user(store, u.get("userid")));
                Map<String, Object> d = store.find("demands", "id", u.get("infoid"));
                list.add(Store.row("id", u.get("id"), "time", u.get("addtime"), "userName", viewer.get("nickname"),
                        "userIcon", str(viewer.get("userIcon")), "dingdan", d.get("sanji"), "billnum", d.get("id")));
            }
            return Reply.ok(rows.isEmpty() ? "暂无用户查看您的需求" : "").with("obj", list);
        });

        server.on("/mobile/dgkcjlsc", r -> {
            Map<String, Object> u = store.find("unlocks", "id", r.get("id"));
            if (u == null) {
                return Reply.fail("该记录不存在");
            }
            u.put("ownerhidden", true);
            return Reply.ok("删除成功");
        });

        // A message-centre thread, found by one of its messages (id) or by the item and the other side.
        server.on("/mobile/xxmessage", r -> {
            Map<String, Object> m = store.find("messages", "id", r.get("id"));
            String infoid = m != null ? str(m.get("infoid")) : r.get("fxid");
            String xxid = m != null ? str(m.get("xxid")) : r.get("xxid");
            return thread(store, infoid, xxid, r.get("userid"));
        });

        // A reply in a thread: to the item's owner, or from the owner to the other side (xxid).
        server.on("/mobile/xxmessageadd", r -> {
            String me = r.get("userid");
            Map<String, Object> info = info(store, r.get("infoid"));
            if (user(store, me) == null || info == null || r.get("content").isEmpty()) {
                return Reply.fail(user(store, me) == null ? "请先登录" : info == null ? "该信息不存在" : "请输入内容");
            }
            String to = me.equals(ownerOf(info)) ? r.get("xxid") : ownerOf(info);
            store.insert("messages", message(store, me, to, info, r.get("infotype"), r.get("xxid"), r.get("content")));
            return Reply.ok("发送成功");
        });

        // The message board of a closed demand: the post goes to the thread, whose rows come back.
        server.on("/mobile/messageadds", r -> {
            String me = r.get("userid");
            Map<String, Object> info = info(store, r.get("infoid"));
            if (user(store, me) == null || info == null || r.get("content").isEmpty()) {
                return Reply.fail(info == null ? "该信息不存在" : "请输入内容");
            }
            String xxid = r.get("xxid", me);
            String to = me.equals(ownerOf(info)) ? xxid : ownerOf(info);
            store.insert("messages", message(store, me, to, info, r.get("infotype"), xxid, r.get("content")));
            return thread(store, str(info.get("id")), xxid, me);
        });

        // The deal's price and service fee paid by WeChat ("1") or Alipay ("2"): an unpaid order.
        server.on("/NewContrnoller/chengjiaoweixinzfb", r -> {
            Map<String, Object> offer = store.find("offers", "id", r.get("id"));
            if (offer == null || !"2".equals(str(offer.get("iscj")))) {
                return Reply.fail(offer == null ? "该签单不存在" : "需求方尚未选您签单");
            }
            double price = num(offer.get("price")) + serviceFee(store);
            Map<String, Object> order = store.insert("orders", Store.row("userid", r.get("userid"), "kind", "deal", "planid", "",
                    "infoid", offer.get("id"), "price", price, "payname", r.get("type").equals("1") ? "微信" : "支付宝", "paid", "0",
                    "addtime", Store.now()));
            String id = str(order.get("id"));
            // No payment service is called here: the order is only stored as unpaid, and the
            // prepay_id, sign and nonce_str are built from the order id (sign is the hex of the id
            // string's hashCode). A real WeChat Pay prepay_id is issued by WeChat's order service,
            // and the app's call is signed with the merchant's key. A real Alipay order string
            // also carries a signature. Neither is present in this string, so a real payment SDK
            // would reject both results.
            return Reply.ok("out_trade_no=" + id + "&total_amount=" + String.format("%.2f", price) + "&subject=需求成交")
                    .with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()), "nonce_str", "n" + id,
                            "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        });
    }

    /** Screens present in the app that nothing opens: the old home lists and the quick-pick demand list. */
    static void unreachedScreens(BackendServer server, Store store) {
        // Home recommendations: services ("1") or open demands ("0") of the city, with the banners.
        server.on("/NewContrnoller/index", r -> {
            List<Object> rows = new ArrayList<>();
            if (r.get("type").equals("0")) {
                for (Map<String, Object> d : newest(demandsOf(store, cityIdOf(store, r.get("city")), ""), "pubTime", r)) {
                    rows.add(demandItem(store, d, r));
                }
            } else {
                for (Map<String, Object> s : newest(store.where("services", s -> true), "addtime", r)) {
                    rows.add(serviceRow(store, s));
                }
            }
            return Reply.ok("").with("msg1", cityIdOf(store, r.get("city"))).with("obj", rows)
                    .with("obj1", ((Map<?, ?>) store.data("home")).get("banners"));
        });

        // The red packets taken lately.
        server.on("/NewContrnoller/kuaibao", r -> {
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> g : newest(store.where("redpackgets", g -> true), "time", r)) {
                news.add(Store.row("nick_name", g.get("nick_name"), "price", String.format("%.2f", num(g.get("price"))), "token", g.get("token")));
            }
            return Reply.ok("").with("obj", news);
        });

        // Old home: menu, banners, news titles, company (obj3) and personal (obj4) shops.
        server.on("/mobile/tab", r -> {
            Map<?, ?> home = store.data("home");
            List<Object> menu = new ArrayList<>();
            for (Map<String, Object> c : SharedApi.children(store, "")) {
                menu.add(Store.row("id", c.get("id"), "name", c.get("name"), "icon", c.get("icon") != null ? c.get("icon") : c.get("image")));
            }
            menu.addAll(list(home.get("menu")));
            List<Object> news = new ArrayList<>();
            for (Map<String, Object> a : list(store.data("articles"))) {
                news.add(Store.row("id", a.get("article_id"), "title", a.get("title")));
            }
            List<Object> companies = new ArrayList<>();
            List<Object> persons = new ArrayList<>();
            for (Map<String, Object> shop : store.where("shops", x -> true)) {
                (("1".equals(str(shop.get("type")))) ? persons : companies).add(Store.row("id", shop.get("id"), "storename", shop.get("strorename"),
                        "username", shop.get("username"), "csy", shop.get("csy"), "cate2", shop.get("csy"), "toick", shop.get("toice")));
            }
            return Reply.ok("").with("msg1", cityIdOf(store, r.get("city"))).with("obj", menu).with("obj1", home.get("banners"))
                    .with("obj2", news).with("obj3", companies).with("obj4", persons);
        });

        server.on("/mobile/infotjs", r -> Reply.ok("").with("obj", titles(store, "")));

        // Quick-pick demands of a region (city), a category (fid) and the last num days.
        server.on("/mobile/infoXqmainser", r -> {
            int days = r.getInt("num", 0);
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> d : newest(demandsOf(store, r.get("city"), r.get("fid")), "pubTime", r)) {
                if (days <= 0 || ageDays(d.get("pubTime")) < days) {
                    rows.add(demandItem(store, d, r));
                }
            }
            return Reply.ok("").with("obj", rows);
        });
    }

    /** Open demands of a region id (province, city or district; "" = all) and a category and those below it. */
    static List<Map<String, Object>> demandsOf(Store store, String region, String fid) {
        List<String> cats = fid.isEmpty() ? null : categoryAndBelow(store, fid);
        return store.where("demands", d -> open(d)
                && (region.isEmpty() || region.equals(str(d.get("county"))) || region.equals(str(d.get("city"))) || region.equals(str(d.get("province"))))
                && (cats == null || cats.contains(str(d.get("system_code"))) || cats.contains(str(d.get("system_codeii")))));
    }

    /** The page asked for (page from 0, maxnum rows) of the rows, newest first by the time field. */
    static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String time, Request r) {
        rows.sort(Comparator.comparing(x -> str(x.get(time)), Comparator.reverseOrder()));
        return page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0);
    }

    static Map<String, Object> serviceRow(Store store, Map<String, Object> s) {
        Map<String, Object> shop = orEmpty(store.find("shops", "userid", s.get("userid")));
        Map<String, Object> row = serviceItem(s);
        row.putAll(Store.row("storeName", str(shop.get("strorename")), "storeLogo", str(shop.get("toice")), "storetab", str(shop.get("csy")),
                "storeType", "1".equals(str(shop.get("type"))) ? "个人" : "企业", "address", str(shop.get("address")),
                "daoDian", str(shop.get("daoDian")), "shangMeng", str(shop.get("shangMeng")), "lock", "0", "type3", "0"));
        return row;
    }

    static Map<String, Object> redPacketMark(Store store, Map<String, Object> p) {
        Map<String, Object> owner = orEmpty(user(store, p.get("userid")));
        Map<String, Object> shop = store.find("shops", "userid", p.get("userid"));
        Map<String, Object> s = str(p.get("infoid")).isEmpty() ? null : store.find("services", "id", p.get("infoid"));
        String type = s != null ? "1" : shop != null ? "2" : "3";
        Map<String, Object> mark = Store.row("type", type, "id", s == null ? p.get("id") : s.get("id"), "title", s == null ? "" : s.get("title"),
                "hlat", str(p.get("lat")), "hlng", str(p.get("lng")), "redid", p.get("id"), "user_id", p.get("userid"),
                "userName", owner.get("nickname"), "token", str(owner.get("userIcon")), "password", str(p.get("password")),
                "address", str(p.get("address")), "addressfull", str(p.get("cityname")) + str(p.get("countyname")));
        if (shop != null) {
            mark.putAll(Store.row("storeType", str(shop.get("type")), "toick", str(shop.get("toice")), "storeLogo", str(shop.get("toice")),
                    "storeName", str(shop.get("strorename")), "csy", str(shop.get("csy")), "storetab", str(shop.get("csy"))));
        }
        return mark;
    }

    /** One thread (item infoid, other side xxid) as the reader sees it; the reader's messages are marked read. */
    static Reply thread(Store store, String infoid, String xxid, String reader) {
        List<Map<String, Object>> rows = store.where("messages", m -> infoid.equals(str(m.get("infoid"))) && xxid.equals(str(m.get("xxid"))));
        rows.sort(Comparator.comparing(m -> str(m.get("mstime"))));
        Map<String, Object> info = orEmpty(info(store, infoid));
        String owner = ownerOf(info);
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            Map<String, Object> sender = orEmpty(user(store, m.get("userid")));
            Map<String, Object> shop = store.find("shops", "userid", m.get("userid"));
            list.add(Store.row("user_id", m.get("userid"), "content", m.get("content"), "usericon", str(sender.get("userIcon")),
                    "mstime", m.get("mstime"), "shuifa", owner.equals(str(m.get("userid"))) ? "1" : "0", "dian", shop == null ? "0" : "1",
                    "storeType", shop == null ? "" : str(shop.get("type")), "xxid", m.get("xxid")));
            if (reader.equals(str(m.get("touserid")))) {
                m.put("read", true);
            }
        }
        Map<String, Object> offer = offerOf(store, infoid, xxid);
        String iscj = offer == null ? "1" : str(offer.get("iscj"));
        String jesh = offer == null ? "0" : str(offer.get("price"));
        return Reply.ok("").with("msg4", info.get("endTime") == null ? "" : remaining(info)).with("obj", list)
                .with("obj1", Store.row("issh", offer == null ? "0" : "1", "jesh", jesh, "iscj", offer == null ? "4" : iscj,
                        "infoid", infoid, "xxid", xxid))
                .with("obj2", Store.row("fuWuFei", String.valueOf(serviceFee(store)), "jesh", jesh, "needuserid", owner,
                        "sanji", str(info.get("sanji")), "title", str(info.get("title")), "price", str(info.get("yusuan")),
                        "img", str(info.get("img")), "type1", offer == null || iscj.equals("1") ? "4" : iscj.equals("4") ? "1" : iscj,
                        "type2", iscj, "issh", offer == null ? "0" : "1"))
                .with("obj3", offer == null ? null : Store.row("id", offer.get("id")));
    }

    /** What the user earned today: the red packets taken ("redpackgets": userid, price, time). */
    static double todayIncome(Store store, String userid) {
        String today = Store.now().substring(0, 10);
        return store.where("redpackgets", g -> userid.equals(str(g.get("userid"))) && str(g.get("time")).startsWith(today))
                .stream().mapToDouble(g -> num(g.get("price"))).sum();
    }

    static Map<String, Object> orEmpty(Map<String, Object> row) {
        return row == null ? Store.row() : row;
    }
}
