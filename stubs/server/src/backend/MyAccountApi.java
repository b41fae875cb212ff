// Part of the backend stand-in (see BackendServer): the endpoints of the "me" pages of the
// account: offers made, favourites, users' and shops' pages, U币 withdrawal and records, deals, QR
// code, card packs, business profile, invitations and the market, partner applications, card fields,
// service editing, qualifications, received and downloaded résumés, shop staff and enterprise binding.
package backend;

import static backend.SharedApi.demandItem;
import static backend.SharedApi.distance;
import static backend.SharedApi.list;
import static backend.SharedApi.num;
import static backend.SharedApi.page;
import static backend.SharedApi.regionName;
import static backend.SharedApi.serviceFee;
import static backend.SharedApi.serviceItem;
import static backend.SharedApi.str;
import static backend.SharedApi.user;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

class MyAccountApi {
    static void register(BackendServer server) {
        Store store = server.store;
        offers(server, store);
        favourites(server, store);
        pages(server, store);
        coins(server, store);
        invitations(server, store);
        card(server, store);
        jobs(server, store);
        staff(server, store);
    }

    /** Settings from stubs/server/data/myaccount.json (withdrawal minimum and fee rate, staff price). */
    static Map<String, Object> settings(Store store) {
        return store.data("myaccount");
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String field) {
        rows.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get(field))).thenComparing(x -> num(x.get("id"))).reversed());
        return rows;
    }

    static String money(double value) {
        return String.format("%.2f", value);
    }

    // ---- offers (示好) the user made, and one offer on the user's own need ----

    static void offers(BackendServer server, Store store) {
        // The user's offers (infoname "<need title>的需求", shown without its last three characters); type: 0 waiting, 1 chosen by the owner (confirm the deal), 2 dealt, 3 dropped, 5 need deleted.
        server.on("/mobile/myshlist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : page(newest(store.where("offers", "userid", r.get("userid")), "addtime"),
                    r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> d = store.find("demands", "id", o.get("infoid"));
                Map<String, Object> owner = user(store, o.get("needuserid"));
                String state = str(o.get("iscj"));
                int type = d == null ? 5 : state.equals("2") ? 1 : state.equals("3") ? 2 : state.equals("4") ? 3 : 0;
                list.add(Store.row("id", o.get("id"), "inf_id", o.get("infoid"), "type", type,
                        "userName", owner == null ? "" : owner.get("nickname"), "byimg", owner == null ? "" : str(owner.get("userIcon")),
                        "addprice", str(o.get("addprice")), "tdf", String.valueOf(serviceFee(store)), "price", str(o.get("price")),
                        "sanji", d == null ? "" : d.get("sanji"), "infoname", d == null ? "" : d.get("title") + "的需求",
                        "billtime", o.get("addtime"), "jstime", str(o.get("billtime")), "jytime", str(o.get("billtime"))));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/shjlsc", r -> store.remove("offers", o -> r.get("id").equals(str(o.get("id"))))
                ? Reply.ok("删除成功") : Reply.fail("该示好记录不存在"));

        // One offer on the owner's need; type: "0" chosen (waiting for the other side), "1" dealt, "2" dropped, "3" waiting.
        server.on("/mobile/shxq", r -> {
            Map<String, Object> o = store.find("offers", "id", r.get("id"));
            if (o == null) {
                return Reply.fail("该示好不存在");
            }
            Map<String, Object> u = user(store, o.get("userid"));
            Map<String, Object> shop = store.find("shops", "userid", o.get("userid"));
            Map<String, Object> look = store.where("unlocks", x -> str(o.get("userid")).equals(str(x.get("userid")))
                    && str(o.get("infoid")).equals(str(x.get("infoid")))).stream().findFirst().orElse(null);
            String state = str(o.get("iscj"));
            return Reply.ok("").with("obj", Store.row("userIcon", u == null ? "" : str(u.get("userIcon")),
                    "userName", u == null ? "" : u.get("nickname"), "looktime", look == null ? "" : look.get("addtime"),
                    "saletime", o.get("addtime"), "storeId", shop == null ? "" : shop.get("id"),
                    "type", state.equals("2") ? "0" : state.equals("3") ? "1" : state.equals("4") ? "2" : "3"));
        });

        // A completed deal on one of the user's needs.
        server.on("/NewContrnoller/chengjiaojili", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("needid"));
            Map<String, Object> o = d == null ? null : store.where("offers", x -> str(d.get("id")).equals(str(x.get("infoid")))
                    && "3".equals(x.get("iscj"))).stream().findFirst().orElse(null);
            if (o == null) {
                return Reply.fail("该需求尚未成交");
            }
            Map<String, Object> u = user(store, o.get("userid"));
            return Reply.ok("").with("obj", Store.row("ftime", d.get("pubTime"), "liuLan", str(d.get("looknum")),
                    "jieSuo", String.valueOf(store.where("unlocks", "infoid", d.get("id")).size()), "tx", "CJ" + o.get("id"),
                    "xqtime", o.get("billtime"), "name", u == null ? "" : u.get("nickname"), "price", money(num(o.get("price")))));
        });
    }

    // ---- favourites ("favorites": type "xq" a need, "fw" a service) ----

    static void favourites(BackendServer server, Store store) {
        server.on("/NewContrnoller/lookList", r -> Reply.ok("").with("obj", page(favouriteNeeds(store, r), r.getInt("page", 0), r.getInt("maxnum", 15), 0)));
        server.on("/NewContrnoller/myshoucanginfofw", r -> Reply.ok("").with("obj", page(favouriteServices(store, r), r.getInt("page", 0), r.getInt("maxnum", 15), 0)));
        server.on("/NewContrnoller/shoucangXuQiuShanChu", r -> unfavourite(store, r.get("userid"), r.get("xuid")));
        server.on("/NewContrnoller/shoucangFuWuShanChu", r -> unfavourite(store, r.get("userid"), r.get("fuid")));

        // The older favourites list: type "0" services, "1" needs; rows keep the favourite's id.
        server.on("/mobile/shoucangList", r -> Reply.ok("").with("obj", page(r.get("type").equals("0")
                ? favouriteServices(store, r) : favouriteNeeds(store, r), r.getInt("page", 0), r.getInt("maxnum", 15), 0)));
        server.on("/mobile/shanchuscjl", r -> store.remove("favorites", f -> r.get("id").equals(str(f.get("id"))))
                ? Reply.ok("删除成功") : Reply.fail("该收藏不存在"));
    }

    static Reply unfavourite(Store store, String userid, String infoid) {
        return store.remove("favorites", f -> userid.equals(str(f.get("userid"))) && infoid.equals(str(f.get("infoid"))))
                ? Reply.ok("删除成功") : Reply.fail("该收藏不存在");
    }

    static List<Map<String, Object>> favouriteNeeds(Store store, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : newest(store.where("favorites", f -> r.get("userid").equals(str(f.get("userid"))) && "xq".equals(f.get("type"))), "addtime")) {
            Map<String, Object> d = store.find("demands", "id", f.get("infoid"));
            if (d == null) {
                continue;
            }
            Map<String, Object> item = demandItem(store, d, r);
            String pub = str(d.get("pubTime"));
            item.put("id", f.get("id"));
            item.put("inf_id", d.get("id"));
            item.put("infoname", d.get("title"));
            item.put("typelook", SharedApi.open(d) ? "进行中" : "2".equals(d.get("state")) ? "已成交" : "已关闭");
            item.put("isgb", SharedApi.open(d) ? "0" : "1");
            item.put("ri", pub.length() >= 10 ? pub.substring(8, 10) : "");
            item.put("yue", pub.length() >= 7 ? Integer.parseInt(pub.substring(5, 7)) + "月" : "");
            item.put("pubtime", pub);
            item.put("billtime", f.get("addtime"));
            list.add(item);
        }
        return list;
    }

    static List<Map<String, Object>> favouriteServices(Store store, Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> f : newest(store.where("favorites", f -> r.get("userid").equals(str(f.get("userid"))) && !"xq".equals(f.get("type"))), "addtime")) {
            Map<String, Object> s = store.find("services", "id", f.get("infoid"));
            if (s == null) {
                continue;
            }
            Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
            Map<String, Object> item = serviceItem(s);
            item.put("id", s.get("id"));
            item.put("inf_id", s.get("id"));
            item.put("infoname", s.get("title"));
            item.put("headimg", s.get("img"));
            item.put("byimg", s.get("img"));
            item.put("isgb", "0");
            item.put("address", shop == null ? "" : str(shop.get("address")));
            item.put("dq", shop == null ? "" : regionName(store, shop.get("x")));
            item.put("storeName", shop == null ? "" : str(shop.get("strorename")));
            item.put("storeType", shop == null || "1".equals(shop.get("type")) ? "个人" : "企业");
            item.put("storetab", shop == null ? "" : str(shop.get("csy")));
            item.put("daoDian", shop == null ? "" : str(shop.get("daoDian")));
            item.put("shangMeng", shop == null ? "" : str(shop.get("shangMeng")));
            item.put("edittime", f.get("addtime"));
            list.add(item);
        }
        return list;
    }

    // ---- a user's page (needs and red packets, visitors) and a shop's page ----

    static void pages(BackendServer server, Store store) {
        server.on("/NewContrnoller/needandhongbao", r -> userPage(store, r));
        server.on("/NewContrnoller/hongbaoandneed", r -> userPage(store, r));

        server.on("/NewContrnoller/otherlookstor", r -> {
            String userid = r.get("userid");
            Map<String, Object> shop = store.find("shops", "userid", userid);
            Map<String, Object> u = user(store, userid);
            if (shop == null || u == null) {
                return Reply.fail("该商家还没有店铺");
            }
            Map<String, Object> obj = new LinkedHashMap<>();
            for (String k : new String[]{"csy", "zday", "fday", "ztime", "ftime", "daoDian", "shangMeng"}) {
                obj.put(k, str(shop.get(k)));
            }
            obj.put("adress", str(shop.get("address")) + str(shop.get("xxaddress")));
            obj.put("address", obj.get("adress"));
            obj.put("fqu", regionName(store, shop.get("x")));
            obj.put("dianhua", str(shop.get("storephone")).isEmpty() ? str(u.get("phone")) : str(shop.get("storephone")));
            obj.put("userIcon", str(u.get("userIcon")));
            obj.put("userName", str(shop.get("strorename")).isEmpty() ? u.get("nickname") : shop.get("strorename"));
            obj.put("kaidian", "1");
            obj.put("type", str(shop.get("type")));
            // Stars: one, and one more for each of a verified name, a licence passed, a service, a deal.
            int stars = 1 + ("1".equals(str(u.get("renzheng"))) ? 1 : 0) + ("1".equals(str(shop.get("check"))) ? 1 : 0)
                    + (store.where("services", "userid", userid).isEmpty() ? 0 : 1)
                    + (store.where("offers", o -> userid.equals(str(o.get("needuserid"))) && "3".equals(o.get("iscj"))).isEmpty() ? 0 : 1);
            obj.put("xing", String.valueOf(stars));
            List<Object> services = new ArrayList<>();
            for (Map<String, Object> s : page(newest(store.where("services", "userid", userid), "addtime"), r.getInt("page", 1), r.getInt("maxnum", 15), 1)) {
                // The app sends a shop's fufangshi as its daoDian; stortype is the service's istype
                // ("0" from the card, "1" from the company shop), else the shop's type.
                Map<String, Object> item = serviceItem(s);
                item.put("fufangshi", str(shop.get("daoDian")));
                String istype = str(s.get("istype"));
                item.put("stortype", istype.isEmpty() ? "2".equals(str(shop.get("type"))) ? "1" : "0" : istype);
                item.put("fqu", obj.get("fqu"));
                services.add(item);
            }
            return Reply.ok("").with("obj", obj).with("obj1", services).with("obj2", visitors(store, userid));
        });
    }

    static Reply userPage(Store store, Request r) {
        String userid = r.get("userid");
        Map<String, Object> u = user(store, userid);
        if (u == null) {
            return Reply.fail("该用户不存在");
        }
        Map<String, Object> shop = store.find("shops", "userid", userid);
        List<Map<String, Object>> needs = store.where("demands", "user_id", userid);
        Map<String, Object> obj = Store.row("userName", u.get("nickname"), "userIcon", str(u.get("userIcon")),
                "kaidian", shop == null ? "0" : "1", "csy", shop == null ? "" : str(shop.get("csy")),
                "type", "1".equals(str(u.get("renzheng"))) ? "1" : "0", "zxq", String.valueOf(needs.size()),
                "cjxq", String.valueOf(needs.stream().filter(d -> "2".equals(d.get("state"))).count()));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> d : needs) {
            Map<String, Object> item = demandItem(store, d, r);
            String pub = str(d.get("pubTime"));
            String state = SharedApi.open(d) ? "进行中" : "2".equals(d.get("state")) ? "已成交" : "已关闭";
            item.put("type", "2");
            item.put("type2", state);
            item.put("gtype", state);
            item.put("price", num(d.get("yusuan")));
            item.put("token", item.get("userIcon"));
            item.put("looknum", str(d.get("looknum")));
            item.put("dizhi", d.get("address"));
            item.put("shijian", pub);
            item.put("ri", pub.length() >= 10 ? pub.substring(8, 10) : "");
            item.put("yue", pub.length() >= 7 ? String.valueOf(Integer.parseInt(pub.substring(5, 7))) : "");
            items.add(item);
        }
        for (Map<String, Object> p : store.where("redpacks", x -> userid.equals(str(x.get("userid"))) && "1".equals(str(x.get("ispay"))))) {
            String time = str(p.get("addtime"));
            items.add(Store.row("id", p.get("id"), "type", "1", "type2", "红包", "gtype", "红包", "title", str(p.get("liuyan")),
                    "remark", str(p.get("liuyan")), "price", num(p.get("price")), "img", str(p.get("img")), "token", str(u.get("userIcon")),
                    "userIcon", str(u.get("userIcon")), "dizhi", str(p.get("address")), "hongbaotype", str(p.get("infoid")).isEmpty() ? "0" : "1",
                    "shijian", time, "pubTime", time, "juli", distance(r, p.get("lat"), p.get("lng")),
                    "ri", time.length() >= 10 ? time.substring(8, 10) : "", "yue", time.length() >= 7 ? String.valueOf(Integer.parseInt(time.substring(5, 7))) : ""));
        }
        items.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get("shijian"))).reversed());
        return Reply.ok("").with("obj", obj).with("obj1", page(items, r.getInt("page", 1), r.getInt("maxnum", 15), 1))
                .with("obj2", visitors(store, userid));
    }

    /** The users who unlocked the user's needs, newest first, once each. */
    static List<Object> visitors(Store store, String userid) {
        List<Object> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> u : newest(store.where("unlocks", x -> {
            Map<String, Object> d = store.find("demands", "id", x.get("infoid"));
            return d != null && userid.equals(str(d.get("user_id"))) && !userid.equals(str(x.get("userid")));
        }), "addtime")) {
            Map<String, Object> v = user(store, u.get("userid"));
            if (v != null && !seen.contains(str(v.get("id")))) {
                seen.add(str(v.get("id")));
                list.add(Store.row("userid", v.get("id"), "img", str(v.get("userIcon")),
                        "dian", store.find("shops", "userid", v.get("id")) == null ? "0" : "1"));
            }
        }
        return list;
    }

    // ---- U币: withdrawal and records ("ubilog" rows) ----

    static void coins(BackendServer server, Store store) {
        server.on("/mobile/ktxje", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            return Reply.ok("").with("obj", Store.row("usermonry", money(num(u.get("ubi"))), "zdmoney", str(settings(store).get("zdmoney")),
                    "fl", str(settings(store).get("fl")), "ischeck", "1".equals(str(u.get("renzheng"))) ? "1" : "0",
                    "wxid", str(u.get("openid")).isEmpty() ? "0" : "1"));
        });

        server.on("/mobile/ylrzxx", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            return u == null ? Reply.fail("请先登录") : Reply.ok("").with("obj", Store.row(
                    "zfbtype", "1".equals(str(u.get("zfbrz"))) ? "1" : "0", "type", str(u.get("renzheng"))));
        });

        server.on("/mobile/zfbtx", r -> withdraw(store, r, "支付宝提现: " + r.get("payee_account")));
        server.on("/mobile/WeChatApi/WeChatTx", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u != null && str(u.get("openid")).isEmpty()) {
                return Reply.fail("请先绑定微信");
            }
            return withdraw(store, r, "微信提现");
        });

        // Records: type "0" spending, "1" income; from the log, U币 orders and deals.
        server.on("/mobile/jyjl", r -> {
            String me = r.get("userid");
            boolean income = r.get("type").equals("1");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> l : store.where("ubilog", l -> me.equals(str(l.get("userid"))) && (income ? "1" : "0").equals(l.get("type")))) {
                rows.add(Store.row("date", l.get("date"), "payName", l.get("payName"), "payDesc", l.get("payDesc"), "payFee", l.get("payFee")));
            }
            if (!income) {
                for (Map<String, Object> o : store.where("orders", o -> me.equals(str(o.get("userid"))) && "1".equals(str(o.get("paid"))))) {
                    rows.add(Store.row("date", o.get("addtime"), "payName", "U币支付", "payDesc", str(o.get("kind")), "payFee", money(num(o.get("price")))));
                }
            }
            for (Map<String, Object> o : store.where("offers", o -> "3".equals(o.get("iscj")))) {
                if (!income && me.equals(str(o.get("userid")))) {
                    rows.add(Store.row("date", o.get("billtime"), "payName", "示好交易", "payDesc", "示好金及平台服务费",
                            "payFee", money(num(o.get("price")) + serviceFee(store))));
                } else if (income && me.equals(str(o.get("needuserid")))) {
                    rows.add(Store.row("date", o.get("billtime"), "payName", "需求成交", "payDesc", "收到示好金", "payFee", money(num(o.get("price")))));
                }
            }
            newest(rows, "date");
            return Reply.ok("").with("obj", page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });
    }

    static Reply withdraw(Store store, Request r, String desc) {
        Map<String, Object> u = user(store, r.get("userid"));
        if (u == null) {
            return Reply.fail("请先登录");
        }
        if (!r.get("pwd").equals(str(u.get("password")))) {
            return Reply.fail("登录密码错误");
        }
        double amount = r.getDouble("totalamount", 0);
        double min = num(settings(store).get("zdmoney"));
        if (amount < min || amount % min != 0) {
            return Reply.fail("每笔提现金额必须是" + money(min) + "U币的整数倍");
        }
        if (amount > num(u.get("ubi"))) {
            return Reply.fail("您的U币余额不足");
        }
        u.put("ubi", num(u.get("ubi")) - amount);
        store.insert("ubilog", Store.row("userid", u.get("id"), "type", "0", "payName", "U币提现", "payDesc", desc,
                "payFee", money(amount), "date", Store.now()));
        return Reply.ok("提现申请成功");
    }

    // ---- invitations: friends invited (users.register = the inviter's phone), the market, partner applications ----

    static List<Map<String, Object>> invited(Store store, Map<String, Object> u) {
        String phone = str(u.get("phone"));
        return phone.isEmpty() ? new ArrayList<>() : store.where("users", x -> phone.equals(str(x.get("register"))));
    }

    static boolean thisWeek(Object time) {
        return SharedApi.ageDays(time) < 7;
    }

    /** Rewards the user earned ("ubilog" income rows of kind "reward"), optionally from one friend and within a period. */
    static double rewards(Store store, Object userid, Object from, String period) {
        return store.where("ubilog", l -> str(userid).equals(str(l.get("userid"))) && "reward".equals(l.get("kind"))
                && (from == null || str(from).equals(str(l.get("from")))) && str(l.get("date")).startsWith(period))
                .stream().mapToDouble(l -> num(l.get("payFee"))).sum();
    }

    static void invitations(BackendServer server, Store store) {
        server.on("/app/reward", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> partner = store.find("partners", "userid", u.get("id"));
            Map<String, Object> obj1 = new LinkedHashMap<>(map(settings(store).get("rules")));
            obj1.put("sumPay", money(rewards(store, u.get("id"), null, "")));
            obj1.put("recommenderCount", String.valueOf(invited(store, u).size()));
            obj1.put("woDeSHiChang", String.valueOf(market(store, u).size()));
            obj1.put("isShiMing", "1".equals(str(u.get("renzheng"))) ? "1" : "0");
            obj1.put("ischeck", partner != null && "1".equals(str(partner.get("state"))) ? "1" : "0");
            return Reply.ok("").with("obj1", obj1);
        });

        server.on("/mobile/yaoqing", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            int week = 0;
            for (Map<String, Object> f : newest(invited(store, u), "addtime")) {
                double earned = rewards(store, u.get("id"), f.get("id"), "");
                week += thisWeek(f.get("addtime")) ? 1 : 0;
                list.add(Store.row("userName", f.get("nickname"), "userIcon", str(f.get("userIcon")), "yqdate", str(f.get("addtime")),
                        "shouyi", money(earned), "zongsj", money(earned), "sjdlr", "0", "sjtdf", "0", "zhousi", "0", "ztdf", "0"));
            }
            return Reply.ok("").with("msg1", "0").with("obj", list).with("obj1", Store.row("yqnum", String.valueOf(list.size()),
                    "znum", String.valueOf(week), "marketNum", String.valueOf(market(store, u).size()),
                    "extensionNum", money(rewards(store, u.get("id"), null, ""))));
        });

        // The market: friends invited and the friends they invited; a promoter is one with a shop.
        server.on("/mobile/mymark", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            List<Map<String, Object>> market = market(store, u);
            String period = r.get("type").equals("1") ? r.get("kjyear") + (r.get("kjmonth").isEmpty() ? "" : "-" + r.get("kjmonth")) : "";
            double total = rewards(store, u.get("id"), null, "");
            double week = store.where("ubilog", l -> str(u.get("id")).equals(str(l.get("userid"))) && "reward".equals(l.get("kind")) && thisWeek(l.get("date")))
                    .stream().mapToDouble(l -> num(l.get("payFee"))).sum();
            double inPeriod = rewards(store, u.get("id"), null, period);
            // Each kind of reward ("ubilog" reward rows by payName) within the same period.
            Function<String, String> ofKind = name -> money(store.where("ubilog", l -> str(u.get("id")).equals(str(l.get("userid")))
                    && "reward".equals(l.get("kind")) && name.equals(l.get("payName")) && str(l.get("date")).startsWith(period))
                    .stream().mapToDouble(l -> num(l.get("payFee"))).sum());
            long promoters = market.stream().filter(m -> store.find("shops", "userid", m.get("id")) != null).count();
            return Reply.ok("").with("obj", Store.row("sytotal", money(total), "syweek", money(week),
                    "marknumtotal", String.valueOf(market.size()), "marknumweek", String.valueOf(market.stream().filter(m -> thisWeek(m.get("addtime"))).count()),
                    "tgynumtotal", String.valueOf(promoters), "tgynumweek", String.valueOf(market.stream()
                            .filter(m -> thisWeek(m.get("addtime")) && store.find("shops", "userid", m.get("id")) != null).count()),
                    "infosy", money(inPeriod), "maijiafenhong", ofKind.apply("买家分红"),
                    "guanggaofenhong", ofKind.apply("广告分红"), "zengyuanjiangjin", ofKind.apply("增员奖金"), "chengad", ofKind.apply("城市之窗分红")));
        });

        server.on("/mobile/yxdllist", r -> {
            Map<String, Object> partner = store.find("partners", "userid", r.get("userid"));
            List<Object> lines = new ArrayList<>();
            for (Map<String, Object> line : list(settings(store).get("productLines"))) {
                boolean picked = partner != null && SharedApi.split(str(partner.get("cpx"))).contains(str(line.get("listId")));
                lines.add(Store.row("listId", line.get("listId"), "listName", line.get("listName"), "isSelect", picked ? 1 : 0, "sel", picked));
            }
            return Reply.ok("").with("obj", lines).with("obj1", partner == null ? new LinkedHashMap<>() : partner);
        });

        // A partner (city operator) application; msg1 "1" when the user has no shop yet (the app opens the shop sign-up).
        server.on("/mobile/ylzshzupload", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            if (store.find("shops", "userid", u.get("id")) == null) {
                return Reply.fail("请先入驻成为商家").with("msg1", "1");
            }
            store.remove("partners", p -> str(u.get("id")).equals(str(p.get("userid"))));
            Map<String, Object> row = Store.row("userid", u.get("id"), "state", "0", "wtgyy", "", "addtime", Store.now());
            StringBuilder names = new StringBuilder();
            for (String id : SharedApi.split(r.get("cpx"))) {
                for (Map<String, Object> line : list(settings(store).get("productLines"))) {
                    if (id.equals(str(line.get("listId")))) {
                        names.append(line.get("listName")).append(",");
                    }
                }
            }
            for (String k : new String[]{"provice", "city", "country", "cpx", "qsname", "qslxr", "lxrphone", "gsaddress", "xxaddress", "gszyyw"}) {
                row.put(k, r.get(k));
            }
            row.put("cpxname", names.toString());
            row.put("address", regionName(store, r.get("provice")) + regionName(store, r.get("city")) + regionName(store, r.get("country")));
            store.insert("partners", row);
            return Reply.ok("提交成功").with("msg1", "0");
        });
    }

    /** Friends the user invited and the friends they invited. */
    static List<Map<String, Object>> market(Store store, Map<String, Object> u) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> f : invited(store, u)) {
            all.add(f);
            all.addAll(invited(store, f));
        }
        return all;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    // ---- my card: QR code, card fields, business profile, service editing, qualifications, shop profile, agreements ----

    static void card(BackendServer server, Store store) {
        // The QR code of the user's invite link, drawn once and kept as an uploaded file; msg is its path.
        server.on("/mobile/myqrcode", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            if (str(u.get("qrcode")).isEmpty()) {
                BitMatrix m = new QRCodeWriter().encode("/mobile/yaoqingym?userid=" + u.get("id"), BarcodeFormat.QR_CODE, 240, 240);
                BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                u.put("qrcode", store.saveFile("qr.png", png.toByteArray()));
            }
            return Reply.ok(str(u.get("qrcode"))).with("obj", Store.row("token", str(u.get("userIcon")), "username", u.get("nickname")));
        });

        // Card fields by the card's (shop's) id.
        server.on("/mobile/xgstorename", r -> setShop(store, "id", r.get("id"), "strorename", r.get("storename"), "修改成功"));
        server.on("/mobile/xgxxaddress", r -> setShop(store, "id", r.get("id"), "xxaddress", r.get("address"), "修改成功"));
        server.on("/mobile/xxaddress", r -> setShop(store, "userid", r.get("userid"), "xxaddress", r.get("address"), "修改成功"));

        // The personal business profile (the user's type "1" shop row, made on first save).
        server.on("/mobile/userCardUpdate", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> shop = store.where("shops", s -> str(u.get("id")).equals(str(s.get("userid"))) && "1".equals(str(s.get("type"))))
                    .stream().findFirst().orElse(null);
            if (shop == null) {
                shop = store.insert("shops", Store.row("userid", u.get("id"), "type", "1", "username", u.get("nickname")));
            }
            Map<String, Object> address = store.find("addresses", "id", r.get("addressid"));
            shop.put("csy", r.get("csy"));
            shop.put("sid", r.get("sid"));
            shop.put("p", r.get("provice"));
            shop.put("c", r.get("city"));
            shop.put("x", r.get("country"));
            shop.put("storephone", r.get("mobile"));
            shop.put("phone", r.get("mobile"));
            if (address != null) {
                shop.put("addressid", r.get("addressid"));
                shop.put("address", str(address.get("address")));
                shop.put("xxaddress", str(address.get("xxaddress")));
            }
            shop.put("fufangshi", r.get("fufangshi"));
            for (String k : new String[]{"daoDian", "shangMeng", "zday", "fday", "ztime", "ftime"}) {
                shop.put(k, r.get(k));
            }
            shop.put("lat", r.get("weidu"));
            shop.put("lng", r.get("jingdu"));
            return Reply.ok("修改成功");
        });

        // A service to edit: its fields, pictures and the tags of its category to choose from.
        server.on("/mobile/infofuedit", r -> {
            Map<String, Object> s = store.find("services", "id", r.get("id"));
            if (s == null) {
                return Reply.fail("该服务不存在");
            }
            List<Object> images = new ArrayList<>();
            for (Object img : s.get("imgs") instanceof List ? (List<?>) s.get("imgs") : List.of()) {
                images.add(Store.row("imageUrl", str(img).replaceFirst("^" + Store.UPLOAD_PATH, "/")));
            }
            List<Object> tags = new ArrayList<>();
            String parent = str(s.get("system_code"));
            Map<String, Object> cat = parent.isEmpty() ? null : SharedApi.category(store, parent);
            for (Object t : cat == null || cat.get("tags") == null ? List.of() : (List<?>) cat.get("tags")) {
                tags.add(Store.row("id", t, "name", t, "mobileName", t, "sel", false));
            }
            return Reply.ok("").with("obj", Store.row("price", str(s.get("price")), "title", s.get("title"), "remark", s.get("remark"),
                    "tab", str(s.get("system_code2")), "ftitle", cat == null ? "" : cat.get("name"), "etitle", str(s.get("system_name2"))))
                    .with("obj1", images).with("obj2", tags);
        });

        server.on("/mobile/infofuwuedit", r -> {
            Map<String, Object> s = store.find("services", "id", r.get("id"));
            if (s == null || !r.get("userid").equals(str(s.get("userid")))) {
                return Reply.fail("该服务不存在");
            }
            List<String> imgs = r.files("multipartFile");
            if (imgs.isEmpty()) {
                return Reply.fail("请至少选择或者拍摄一张照片");
            }
            for (String k : new String[]{"title", "remark", "system_code2", "system_name2", "istype"}) {
                s.put(k, r.get(k));
            }
            s.put("price", r.get("redtype"));
            s.put("imgs", imgs);
            s.put("img", imgs.get(0));
            return Reply.ok("修改成功");
        });

        // Puts a service back on top of the newest-first lists.
        server.on("/mobile/sxzd", r -> {
            Map<String, Object> s = store.find("services", "id", r.get("id"));
            if (s == null) {
                return Reply.fail("该服务不存在");
            }
            s.put("addtime", Store.now());
            return Reply.ok("置顶成功");
        });

        // Qualification photos: a company's licence images, or a person's uploaded qualification photos.
        server.on("/mobile/dpzzxx", r -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> u = user(store, r.get("userid"));
            List<Object> paths = new ArrayList<>();
            if (r.get("type").equals("1")) {
                for (Map<String, Object> s : store.where("shops", "userid", r.get("userid"))) {
                    for (String k : new String[]{"licenseimg", "yyzzimg", "qitaimg", "sqximg"}) {
                        if (!str(s.get(k)).isEmpty()) {
                            paths.add(s.get(k));
                        }
                    }
                }
            } else if (u != null && u.get("zizhi") != null) {
                paths.addAll(u.get("zizhi") instanceof List ? (List<?>) u.get("zizhi") : List.of(u.get("zizhi")));
            }
            for (Object p : paths) {
                list.add(Store.row("img", str(p).replaceFirst("^" + Store.UPLOAD_PATH, "/")));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/storeXx", r -> {
            Map<String, Object> shop = store.find("shops", "userid", r.get("userid"));
            if (shop == null) {
                return Reply.fail("您还没有店铺");
            }
            List<Object> types = new ArrayList<>();
            for (String t : str(shop.get("csy")).split("[, ]")) {
                if (!t.isEmpty()) {
                    types.add(Store.row("jyType", t));
                }
            }
            return Reply.ok("").with("obj", Store.row("privateX", regionName(store, shop.get("p")), "city", regionName(store, shop.get("c")),
                    "country", regionName(store, shop.get("x")), "storeAddress", str(shop.get("xxaddress")), "storeRemark", str(shop.get("remark"))))
                    .with("obj2", types);
        });
        server.on("/mobile/storeXg", r -> {
            Map<String, Object> shop = store.find("shops", "userid", r.get("userid"));
            if (shop == null) {
                return Reply.fail("您还没有店铺");
            }
            if (!r.get("desc").isEmpty()) {
                shop.put("remark", r.get("desc"));
            }
            if (!r.get("address").isEmpty()) {
                shop.put("xxaddress", r.get("address"));
            }
            return Reply.ok("修改成功");
        });

        server.on("/mobile/gywmlist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : list(store.data("articles"))) {
                list.add(Store.row("title", a.get("title"), "article_id", a.get("article_id")));
            }
            return Reply.ok("").with("obj", list);
        });

        // Recruiting card packs bought with U币, with the contact views left.
        server.on("/app/myRecordCard", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : store.where("orders", o -> str(u.get("id")).equals(str(o.get("userid")))
                    && "recruitcard".equals(o.get("kind")) && "1".equals(str(o.get("paid"))))) {
                list.add(Store.row("cardName", "招聘卡包 " + o.get("addtime"), "nowCardNum", (long) num(u.get("recruitLooks"))));
            }
            return Reply.ok("").with("obj", list);
        });
    }

    static Reply setShop(Store store, String key, String value, String field, String text, String msg) {
        Map<String, Object> shop = value.isEmpty() ? null : store.find("shops", key, value);
        if (shop == null) {
            return Reply.fail("您还没有名片");
        }
        shop.put(field, text);
        return Reply.ok(msg);
    }

    // ---- recruiting: résumés received for the user's jobs, résumés unlocked, the user's applications ----

    static void jobs(BackendServer server, Store store) {
        server.on("/app/receiveResume", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : newest(store.where("applies", a -> {
                Map<String, Object> job = store.find("recruits", "id", a.get("recruitId"));
                return job != null && r.get("userid").equals(str(job.get("userid")));
            }), "addtime")) {
                Map<String, Object> resume = store.find("resumes", "id", a.get("resumeId"));
                Map<String, Object> wanted = resume == null ? null : store.find("jobwanted", "resumeId", resume.get("id"));
                if (resume != null && matches(r, "sex", resume.get("sex")) && matches(r, "city", wanted == null ? "" : wanted.get("city"))
                        && matches(r, "county", wanted == null ? "" : wanted.get("county"))) {
                    list.add(resume);
                }
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });

        server.on("/app/mypmJobWanted", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : newest(store.where("resumeunlocks", "userid", r.get("userid")), "addtime")) {
                Map<String, Object> w = store.find("jobwanted", "id", u.get("target"));
                Map<String, Object> resume = w == null ? null : store.find("resumes", "id", w.get("resumeId"));
                if (resume != null && matches(r, "city", w.get("city")) && matches(r, "county", w.get("county"))
                        && matches(r, "positionid1", w.get("jobGroup")) && matches(r, "positionid2", w.get("jobId")) && matches(r, "sex", resume.get("sex"))) {
                    list.add(Store.row("id", w.get("id"), "jobName", w.get("jobName"), "area", w.get("area"), "resume", resume));
                }
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });

        server.on("/app/applyHistory", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : newest(store.where("applies", "userid", r.get("userid")), "addtime")) {
                Map<String, Object> job = store.find("recruits", "id", a.get("recruitId"));
                if (job != null) {
                    list.add(job);
                }
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });
    }

    static boolean matches(Request r, String field, Object value) {
        return r.get(field).isEmpty() || r.get(field).equals(str(value));
    }

    // ---- shop staff ("staff" rows) and binding oneself to an enterprise ----

    static void staff(BackendServer server, Store store) {
        server.on("/storeApi/getStoreAdminList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : page(store.where("staff", "storeId", r.get("storeId")), r.getInt("page", 1), r.getInt("num", 15), 1)) {
                Map<String, Object> u = store.find("users", "phone", s.get("phone"));
                Map<String, Object> item = new LinkedHashMap<>(s);
                item.put("userId", u == null ? "" : u.get("id"));
                item.put("isBinding", u != null && r.get("storeId").equals(str(u.get("bindstoreid"))) ? 1 : 0);
                list.add(item);
            }
            return Reply.ok(money(num(settings(store).get("staffPrice")))).with("obj", list);
        });

        // May a staff member be added ("" id) or replaced (a row's id): "0" the free first one, "1" replace,
        // "2" a paid place is free; fail "3" with the price to pay.
        server.on("/storeApi/verification", r -> {
            if (!r.get("id").isEmpty() && store.find("staff", "id", r.get("id")) != null) {
                return Reply.ok("1");
            }
            if (store.where("staff", "storeId", r.get("storeId")).isEmpty()) {
                return Reply.ok("0");
            }
            return freePlace(store, r.get("storeId")) != null ? Reply.ok("2")
                    : Reply.fail("3").with("obj", money(num(settings(store).get("staffPrice"))));
        });

        // Buys a place ("0") or a year's renewal ("1") of a member (useridS); only U币 pays here.
        server.on("/storeApi/purchase", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            double price = num(settings(store).get("staffPrice"));
            Map<String, Object> order = Store.row("userid", u.get("id"), "kind", r.get("type").equals("1") ? "staffrenew" : "staff",
                    "planid", r.get("useridS"), "infoid", r.get("storeId"), "price", price, "addtime", Store.now());
            if (!r.get("payType").equals("2")) {
                order.put("payname", r.get("payType").equals("0") ? "微信" : "支付宝");
                order.put("paid", "0");
                String id = str(store.insert("orders", order).get("id"));
                // In this stub nothing calls WeChat Pay or Alipay. The prepay_id is "wx" plus the
                // order id, and the sign is only the hex hash code of that id. With WeChat Pay,
                // the prepay_id comes back from its unified-order API and the app's sign is
                // computed with the merchant key. The Alipay branch likewise returns a bare string
                // with no app_id or sign, while an Alipay app-payment order string must be signed.
                return r.get("payType").equals("0")
                        ? Reply.ok("下单成功").with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()),
                        "nonce_str", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)))
                        : Reply.ok("out_trade_no=" + id + "&total_amount=" + money(price) + "&subject=展业人员");
            }
            if (num(u.get("ubi")) < price) {
                return Reply.fail("U币余额不足,请先充值");
            }
            u.put("ubi", num(u.get("ubi")) - price);
            order.put("payname", "U币");
            order.put("paid", "1");
            store.insert("orders", order);
            if (r.get("type").equals("1")) {
                for (Map<String, Object> s : store.where("staff", s -> r.get("storeId").equals(str(s.get("storeId")))
                        && (r.get("useridS").equals(str(s.get("id"))) || r.get("useridS").equals(str(userIdOf(store, s)))))) {
                    s.put("endTime", yearAfter(str(s.get("endTime")).compareTo(Store.now()) > 0 ? str(s.get("endTime")) : Store.now()));
                }
            }
            return Reply.ok("支付成功");
        });

        server.on("/storeApi/addStoreAdmin", r -> {
            if (r.get("mobile").isEmpty() || r.get("name").isEmpty() || r.get("idNumber").isEmpty()) {
                return Reply.fail("请填写完整信息");
            }
            Map<String, Object> row = r.get("id").isEmpty() ? null : store.find("staff", "id", r.get("id"));
            if (row == null) {
                boolean first = store.where("staff", "storeId", r.get("storeId")).isEmpty();
                Map<String, Object> place = first ? null : freePlace(store, r.get("storeId"));
                if (!first && place == null) {
                    return Reply.fail("请先支付展业人员费用");
                }
                if (place != null) {
                    place.put("used", "1");
                }
                row = store.insert("staff", Store.row("storeId", r.get("storeId"), "isOne", first ? 1 : 0,
                        "startTime", Store.now(), "endTime", first ? "永久" : yearAfter(Store.now())));
            }
            row.put("name", r.get("name"));
            row.put("phone", r.get("mobile"));
            row.put("idNumber", r.get("idNumber"));
            return Reply.ok("提交成功");
        });

        // The enterprise the user is bound to (obj) and the enterprises that listed the user's phone as staff (obj1).
        server.on("/NewContrnoller/bangdingliebiao", r -> {
            Map<String, Object> u = user(store, r.get("userid"));
            if (u == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> bound = store.find("shops", "id", str(u.get("bindstoreid")));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : store.where("staff", "phone", u.get("phone"))) {
                Map<String, Object> shop = store.find("shops", "id", s.get("storeId"));
                if (shop != null) {
                    list.add(Store.row("id", shop.get("id"), "storename", storeName(shop)));
                }
            }
            return Reply.ok("").with("obj", Store.row("id", bound == null ? null : bound.get("id"), "storename", bound == null ? "" : storeName(bound)))
                    .with("obj1", list);
        });
    }

    static String storeName(Map<String, Object> shop) {
        return str(shop.get("qiming")).isEmpty() ? str(shop.get("strorename")) : str(shop.get("qiming"));
    }

    static Object userIdOf(Store store, Map<String, Object> staff) {
        Map<String, Object> u = store.find("users", "phone", staff.get("phone"));
        return u == null ? "" : u.get("id");
    }

    /** A paid, unused staff place of the shop, or null. */
    static Map<String, Object> freePlace(Store store, String storeId) {
        return store.where("orders", o -> "staff".equals(o.get("kind")) && storeId.equals(str(o.get("infoid")))
                && "1".equals(str(o.get("paid"))) && !"1".equals(str(o.get("used")))).stream().findFirst().orElse(null);
    }

    static String yearAfter(String time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(SharedApi.parse(time));
        c.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }
}
