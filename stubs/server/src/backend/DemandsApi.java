// Part of the backend stand-in (see BackendServer): the endpoints of the demand screens (demand tags,
// services found by category, the publish-demand menu, offers, and the points mall with its orders).
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.SharedApi.*;

class DemandsApi {
    static void register(BackendServer server) {
        Store store = server.store;

        // Demand hall tags: "全部" and the first-level categories; type "0" for those the user
        // switched off ("tagsoff" rows), else "1".
        server.on("/mobile/fxsztj", r -> {
            List<Object> list = new ArrayList<>();
            list.add(Store.row("id", "", "name", "全部", "type", "1"));
            for (Map<String, Object> c : children(store, "")) {
                list.add(Store.row("id", c.get("id"), "name", c.get("name"), "type", tagOff(store, r.get("userid"), c.get("id")) ? "0" : "1"));
            }
            return Reply.ok("").with("obj", list);
        });

        // Switches one tag on or off for the user.
        server.on("/mobile/fxinfotjAdd", r -> {
            String me = r.get("userid");
            if (user(store, me) == null) {
                return Reply.fail("请先登录");
            }
            if (store.remove("tagsoff", t -> me.equals(t.get("userid")) && r.get("cid").equals(t.get("cid")))) {
                return Reply.ok("已添加" + r.get("name"));
            }
            store.insert("tagsoff", Store.row("userid", me, "cid", r.get("cid")));
            return Reply.ok("已取消" + r.get("name"));
        });

        // Services of a category (sid) in a city or district, by publisher kind (infotype "0"
        // personal, "1" company) and age (type 1: within num days, 3: within num months, 2: older
        // than num months); pages count from 0.
        server.on("/mobile/fxliebiao", r -> {
            String sid = r.get("sid");
            List<String> cats = sid.isEmpty() ? null : categoryAndBelow(store, sid);
            String area = r.get("city");
            Map<String, Object> city = area.isEmpty() ? null : city(store, area);
            String kind = r.get("infotype");
            int num = r.getInt("num", 0);
            String type = r.get("type");
            List<Map<String, Object>> rows = store.where("services", s -> {
                Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
                long days = ageDays(s.get("addtime"));
                return (cats == null || cats.contains(str(s.get("system_code"))) || cats.contains(str(s.get("system_codeii")))
                        || cats.contains(str(s.get("system_codei"))))
                        && (area.isEmpty() || area.equals(str(s.get("county"))) || city != null && str(city.get("cityid")).equals(str(s.get("city"))))
                        && (kind.isEmpty() || kind.equals(shop != null && "2".equals(str(shop.get("type"))) ? "1" : "0"))
                        && (type.equals("1") ? days < Math.max(num, 1) : type.equals("3") ? days < num * 30L
                        : !type.equals("2") || days >= num * 30L);
            });
            rows.sort(Comparator.comparing(s -> str(s.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
                Map<String, Object> item = serviceItem(s);
                item.put("storeType", shop == null || "1".equals(shop.get("type")) ? "个人" : "企业");
                item.put("address", shop == null ? "" : str(shop.get("address")));
                item.put("daoDian", shop == null ? "" : str(shop.get("daoDian")));
                item.put("shangMeng", shop == null ? "" : str(shop.get("shangMeng")));
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });

        // The publish-demand menu: every first-level category with its second- and third-level ones.
        server.on("/mobile/sdlist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : children(store, "")) {
                List<Object> second = new ArrayList<>();
                for (Map<String, Object> s : children(store, str(c.get("id")))) {
                    List<Object> third = new ArrayList<>();
                    for (Map<String, Object> t : children(store, str(s.get("id")))) {
                        third.add(Store.row("id", t.get("id"), "name", t.get("name")));
                    }
                    second.add(Store.row("id", s.get("id"), "name", s.get("name"), "sdlistModels", third));
                }
                list.add(Store.row("name", c.get("name"), "sdlistModels", second));
            }
            return Reply.ok("").with("obj", list);
        });

        // My offer on a demand, with the demand and its owner's contact.
        server.on("/mobile/infoneedshxq", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("needid"));
            Map<String, Object> offer = d == null ? null : offerOf(store, str(d.get("id")), r.get("userid"));
            if (offer == null) {
                return Reply.fail("该示好不存在");
            }
            if ("4".equals(offer.get("iscj")) || !open(d) && !"3".equals(offer.get("iscj"))) {
                return Reply.ok("订单已关闭");
            }
            Map<String, Object> owner = user(store, d.get("user_id"));
            Map<String, Object> obj = demandItem(store, d, r);
            obj.put("num", offer.get("id"));
            obj.put("sysj", remaining(d));
            obj.put("phone", "1".equals(d.get("isshowtel")) || "2".equals(offer.get("iscj")) || "3".equals(offer.get("iscj"))
                    ? str(owner == null ? "" : owner.get("phone")) : "不公开");
            obj.put("price", str(offer.get("price")));
            obj.put("addprice", str(offer.get("addprice")));
            return Reply.ok("").with("obj", obj);
        });

        // Greets a demand with one use of a card ("cards" rows); with no use left the app offers
        // /mobile/shihaobc, which pays the extra amount in U币 instead.
        server.on("/mobile/shihao", r -> {
            String me = r.get("userid");
            Map<String, Object> d = store.find("demands", "id", r.get("infoid"));
            if (user(store, me) == null) {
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
            Map<String, Object> card = store.where("cards", c -> me.equals(c.get("userid")) && num(c.get("num")) > 0)
                    .stream().findFirst().orElse(null);
            if (card == null) {
                return Reply.fail("您的次数已经用完");
            }
            card.put("num", num(card.get("num")) - 1);
            store.insert("offers", Store.row("infoid", d.get("id"), "userid", me, "needuserid", d.get("user_id"),
                    "price", r.getDouble("price", 0), "addprice", r.getDouble("addprice", 0), "greetings", r.get("greetings"),
                    "iscj", "1", "addtime", Store.now()));
            store.insert("messages", message(store, me, str(d.get("user_id")), d, "1", me, r.get("greetings")));
            return Reply.ok("示好成功");
        });

        mall(server, store);
    }

    static boolean tagOff(Store store, String userid, Object cid) {
        return !store.where("tagsoff", t -> userid.equals(t.get("userid")) && str(cid).equals(str(t.get("cid")))).isEmpty();
    }

    // ---- points mall: goods ("goods" rows, first filled from data/goods.json) and their orders ----

    static List<Map<String, Object>> goods(Store store) {
        synchronized (store.table("goods")) {
            if (store.table("goods").isEmpty()) {
                for (Map<String, Object> g : list(store.data("goods"))) {
                    store.insert("goods", new java.util.LinkedHashMap<>(g));
                }
            }
        }
        return store.table("goods");
    }

    static Map<String, Object> good(Store store, String id) {
        goods(store);
        return store.find("goods", "id", id);
    }

    static void mall(BackendServer server, Store store) {
        // A page of goods (pages count from 1, 15 a page).
        server.on("/goodApi/findLoveGoodList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : page(new ArrayList<>(goods(store)), r.getInt("page", 1), 15, 1)) {
                list.add(Store.row("clickUrl", g.get("id"), "imageUrl", g.get("image"), "itemSubTitle", str(g.get("shopPrice")),
                        "itemTitle", g.get("goodsName")));
            }
            Reply reply = new Reply();
            reply.with("code", "0").with("note", "兑换时间: 每天 9:00-21:00").with("notesub", "用U币兑换好物,运费另计");
            return reply.with("list", list);
        });

        // A product, with the user's first address as the default one.
        server.on("/goodApi/getGoodDataById", r -> {
            Map<String, Object> g = good(store, r.get("id"));
            if (g == null) {
                return Reply.fail("该商品已下架");
            }
            List<Object> images = new ArrayList<>();
            images.add(Store.row("imageUrl", g.get("image")));
            List<Object> address = new ArrayList<>();
            for (Map<String, Object> a : store.where("addresses", "userid", r.get("userid"))) {
                address.add(Store.row("id", a.get("id"), "dorid", str(a.get("address")) + str(a.get("xxaddress"))));
                break;
            }
            return Reply.ok("").with("obj", Store.row("goodsName", g.get("goodsName"), "goodsRemark", g.get("goodsRemark"),
                    "goodsContent", g.get("goodsContent"), "shipfee", num(g.get("shipfee")), "shopPrice", num(g.get("shopPrice")),
                    "imageItem", images)).with("obj1", address);
        });

        // An unpaid order of num goods to an address of the user; msg is its id.
        server.on("/goodApi/saveorder", r -> {
            Map<String, Object> g = good(store, r.get("goodid"));
            if (user(store, r.get("userid")) == null || g == null) {
                return Reply.fail(g == null ? "该商品已下架" : "请先登录");
            }
            if (store.find("addresses", "id", r.get("addressid")) == null) {
                return Reply.fail("请选择收货地址");
            }
            double price = (num(g.get("shopPrice")) + num(g.get("shipfee"))) * r.getInt("num", 1);
            Map<String, Object> order = store.insert("orders", Store.row("userid", r.get("userid"), "kind", "goods", "planid", g.get("id"),
                    "infoid", r.get("addressid"), "price", price, "payname", "", "paid", "0", "addtime", Store.now()));
            return Reply.ok(str(order.get("id")));
        });

        // Pays a goods order: zftype "2" from the U币 balance; Alipay ("0") and WeChat ("1") get
        // their order data and stay unpaid.
        server.on("/goodApi/myAppzf", r -> {
            Map<String, Object> order = store.find("orders", "id", r.get("goodcartids"));
            Map<String, Object> user = user(store, r.get("userid"));
            if (order == null || user == null || !"goods".equals(order.get("kind"))) {
                return Reply.fail("订单不存在");
            }
            if ("1".equals(order.get("paid"))) {
                return Reply.fail("该订单已支付");
            }
            String id = str(order.get("id"));
            double price = num(order.get("price"));
            switch (r.get("zftype")) {
                case "2":
                    if (num(user.get("ubi")) < price) {
                        return Reply.fail("U币余额不足,请先充值");
                    }
                    user.put("ubi", num(user.get("ubi")) - price);
                    order.put("paid", "1");
                    order.put("payname", "U币");
                    return Reply.ok("支付成功").with("obj", Store.row("prepay_id", "", "sign", "", "nonce_str", "", "timestamp", ""));
                // Unlike real WeChat Pay, where prepay_id comes from WeChat's unified-order API
                // and sign is a signature made with the merchant key, prepay_id here is just "wx"
                // plus the order id and sign is the hex of that id's String hashCode. WeChat would
                // not accept these values. The order also stays unpaid, because nothing here ever
                // receives a payment notification that would set paid to "1".
                case "1":
                    order.put("payname", "微信");
                    return Reply.ok("下单成功").with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()),
                            "nonce_str", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
                // Any zftype other than "1" or "2", including an empty one, lands here. A real
                // Alipay order string is signed with RSA and carries app_id, method and
                // biz_content. This one holds only out_trade_no, total_amount and subject,
                // unsigned; for example, a price of 12.5 gives "total_amount=12.50". As with
                // WeChat, no Alipay notification ever marks the order paid.
                default:
                    order.put("payname", "支付宝");
                    return Reply.ok("out_trade_no=" + id + "&total_amount=" + String.format("%.2f", price) + "&subject=积分商城");
            }
        });
    }
}
