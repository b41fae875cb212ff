// Part of the backend stand-in (see BackendServer): the endpoints of the root screens: the personal
// centre, real-name and company verification, opening a shop, business cards, assets and card packs,
// system notices, subscriptions, category pages and articles.
package backend;

import static backend.SharedApi.ageDays;
import static backend.SharedApi.list;
import static backend.SharedApi.num;
import static backend.SharedApi.page;
import static backend.SharedApi.regionName;
import static backend.SharedApi.split;
import static backend.SharedApi.str;
import static backend.SharedApi.user;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the handlers for the personal-centre, verification, shop, asset, notice and category
 * requests, each reading and changing rows held by the Store. register calls the six groups in
 * turn. Most handlers go through withUser, which looks up the userid parameter and answers 请先登录
 * when no user matches. Shop rows are keyed by user and type ("1" personal, "2" company), and
 * shopOrNew creates one on first write while holding a lock on the shops table. The payment
 * handlers only insert unpaid orders, and nothing in this file ever marks an order paid.
 */
class PersonalCentreApi {
    static void register(BackendServer server) {
        Store store = server.store;
        profile(server, store);
        verification(server, store);
        shops(server, store);
        assets(server, store);
        notices(server, store);
        categories(server, store);
    }

    // ---- the personal centre ("users" rows) ----

    static void profile(BackendServer server, Store store) {
        server.on("/mobile/gerenxx", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> company = shop(store, user.get("id"), "2");
            Map<String, Object> licence = store.find("licences", "userid", user.get("id"));
            String renzheng = str(user.get("renzheng"));
            return Reply.ok("").with("obj", Store.row("reasion", str(user.get("reasion")),
                    "wxbd", str(user.get("openid")).isEmpty() ? "0" : "1", "isShiMing", "1".equals(renzheng) ? "1" : "0",
                    "yyzzCheck", licence == null ? "" : str(licence.get("check")),
                    "dgzhCheck", company == null || str(company.get("dgzh")).isEmpty() ? "" : str(company.get("check")),
                    "userIcon", str(user.get("userIcon")), "userName", str(user.get("nickname")), "userPhone", str(user.get("phone")),
                    "checktype", renzheng, "zfbCheck", str(user.get("zfbrz"))));
        });

        server.on("/mobile/grtx", r -> withUser(store, r, user -> {
            List<String> files = r.files("userimg");
            if (files.isEmpty()) {
                return Reply.fail("请选择图片");
            }
            user.put("userIcon", files.get(0));
            return Reply.ok("上传成功").with("msg1", files.get(0));
        }));

        server.on("/mobile/xgnc", r -> withUser(store, r, user -> {
            if (r.get("nickname").trim().isEmpty()) {
                return Reply.fail("请先输入昵称");
            }
            user.put("nickname", r.get("nickname").trim());
            return Reply.ok("修改成功");
        }));

        server.on("/mobile/xgsjyzm", r -> {
            if (r.get("phone").isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            if (store.find("users", "phone", r.get("phone")) != null) {
                return Reply.fail("该手机号已注册");
            }
            store.sendSmsCode(r.get("phone"));
            return Reply.ok("验证码已发送");
        });

        server.on("/mobile/xgphone", r -> withUser(store, r, user -> {
            if (!store.checkSmsCode(r.get("phone"), r.get("yzm"))) {
                return Reply.fail("验证码错误");
            }
            if (store.find("users", "phone", r.get("phone")) != null) {
                return Reply.fail("该手机号已注册");
            }
            user.put("phone", r.get("phone"));
            return Reply.ok("修改成功");
        }));

        server.on("/mobile/wxjb", r -> withUser(store, r, user -> {
            if (str(user.get("openid")).isEmpty()) {
                return Reply.fail("未绑定微信");
            }
            user.put("openid", "");
            return Reply.ok("解除成功");
        }));

        server.on("/mobile/tuichu", r -> withUser(store, r, user -> Reply.ok("退出成功")));

        // The inviter (by phone) gets the code; it binds the user to the inviter once.
        server.on("/mobile/yqyzm", r -> withUser(store, r, user -> {
            String refused = inviterRefused(store, user, r.get("phone"));
            if (refused != null) {
                return Reply.fail(refused);
            }
            store.sendSmsCode(r.get("phone"));
            return Reply.ok("验证码已发送");
        }));

        server.on("/mobile/blregernum", r -> withUser(store, r, user -> {
            String refused = inviterRefused(store, user, r.get("phone"));
            if (refused != null) {
                return Reply.fail(refused);
            }
            if (!store.checkSmsCode(r.get("phone"), r.get("yzm"))) {
                return Reply.fail("验证码错误");
            }
            user.put("register", r.get("phone"));
            return Reply.ok("补录成功").with("msg1", "");
        }));
    }

    static String inviterRefused(Store store, Map<String, Object> user, String phone) {
        if (phone.isEmpty() || store.find("users", "phone", phone) == null) {
            return "邀请人未注册";
        }
        if (phone.equals(user.get("phone"))) {
            return "不能推荐自己";
        }
        return str(user.get("register")).isEmpty() ? null : "您已有邀请人";
    }

    // ---- real-name and company verification (users.renzheng, "licences" rows) ----

    static void verification(BackendServer server, Store store) {
        server.on("/mobile/smxx", r -> withUser(store, r, user -> Reply.ok("").with("obj", Store.row(
                "userName", str(user.get("realname")), "sfNum", str(user.get("sfnum")), "checktype", str(user.get("renzheng")),
                "sfzimg", str(user.get("sfzimg")), "reasion", str(user.get("reasion")), "zfbrz", str(user.get("zfbrz"))))));

        // The platform check: a well-formed ID number (with its check digit) verifies at once.
        server.on("/NewContrnoller/smrz", r -> withUser(store, r, user -> {
            if (r.get("name").trim().isEmpty() || !idNumberValid(r.get("nationalNumber"))) {
                return Reply.fail("姓名或身份证号有误");
            }
            realName(user, r.get("name"), r.get("nationalNumber"), "1");
            return Reply.ok("认证成功");
        }));

        // Alipay's identity check: the app hands this request to Alipay, which answers the app.
        server.on("/mobile/zfbyz", r -> withUser(store, r, user -> r.get("name").isEmpty() || r.get("certNo").isEmpty()
                ? Reply.fail("请输入姓名和身份证号")
                : Reply.ok("method=alipay.user.certify&biz_no=" + store.newId() + "&cert_name=" + r.get("name")
                        + "&cert_no=" + r.get("certNo") + "&user_id=" + user.get("id"))));

        server.on("/mobile/zfbyzhd", r -> withUser(store, r, user -> {
            realName(user, r.get("name"), r.get("code"), "1");
            user.put("zfbrz", "1");
            return Reply.ok("认证成功");
        }));

        // Submitted data waits for the platform's review (renzheng "0").
        server.on("/mobile/grsfrz", r -> withUser(store, r, user -> {
            if (r.get("name").trim().isEmpty() || r.get("nationalNumber").length() != 18) {
                return Reply.fail("姓名或身份证号有误");
            }
            realName(user, r.get("name"), r.get("nationalNumber"), "0");
            return Reply.ok("提交成功");
        }));

        server.on("/mobile/grxx", r -> withUser(store, r, user -> str(user.get("realname")).isEmpty()
                ? Reply.fail("您还没有提交个人认证资料")
                : Reply.ok("").with("obj", Store.row("username", user.get("realname"), "useric", user.get("sfnum"),
                        "userimg", str(user.get("sfzimg"))))));

        // msg: the personal state; msg1: the personal sub-state, or the company state once the
        // person is verified and company data was sent; msg2: the reason of a refusal; msg3: what
        // the company sent ("1" licence, "2" corporate account, "3" both).
        server.on("/mobile/yanzheng", r -> withUser(store, r, user -> {
            Map<String, Object> licence = store.find("licences", "userid", user.get("id"));
            Map<String, Object> company = shop(store, user.get("id"), "2");
            boolean account = company != null && !str(company.get("dgzh")).isEmpty();
            String msg3 = licence != null && account ? "3" : licence != null ? "1" : account ? "2" : "";
            String msg2 = str(user.get("reasion"));
            switch (str(user.get("renzheng"))) {
                case "0":
                    return Reply.ok("企业未认证").with("msg1", "个人认证中").with("msg2", msg2).with("msg3", msg3);
                case "2":
                    return Reply.ok("企业未认证").with("msg1", "个人认证不通过").with("msg2", msg2).with("msg3", msg3);
                case "1":
                    if (msg3.isEmpty()) {
                        return Reply.ok("企业未认证").with("msg1", "个人已认证").with("msg2", "").with("msg3", msg3);
                    }
                    String check = str((licence != null ? licence : company).get("check"));
                    String state = "1".equals(check) ? "企业已认证" : "2".equals(check) ? "企业认证不通过" : "企业认证中";
                    return Reply.ok("个人认证已通过").with("msg1", state).with("msg2", msg2).with("msg3", msg3);
                default:
                    return Reply.ok("个人未认证").with("msg1", "").with("msg2", "").with("msg3", msg3);
            }
        }));

        server.on("/mobile/gssfrz", r -> withUser(store, r, user -> {
            if (r.files("gsimg").isEmpty() || r.get("companyName").isEmpty() || r.get("licenseNumber").isEmpty()) {
                return Reply.fail("请填写完整的营业执照资料");
            }
            Map<String, Object> licence = store.find("licences", "userid", user.get("id"));
            if (licence == null) {
                licence = store.insert("licences", Store.row("userid", user.get("id")));
            }
            licence.putAll(Store.row("companyName", r.get("companyName"), "licenseNumber", r.get("licenseNumber"),
                    "legalName", r.get("legalName"), "businessTerm0", r.get("businessTerm0"), "gsimg", r.files("gsimg").get(0),
                    "check", "0"));
            return Reply.ok("提交成功");
        }));

        server.on("/mobile/gssfrzck", r -> {
            Map<String, Object> licence = store.find("licences", "userid", r.get("userid"));
            return licence == null ? Reply.fail("您还没有提交营业执照资料") : Reply.ok("").with("obj", licence);
        });
    }

    static void realName(Map<String, Object> user, String name, String number, String renzheng) {
        user.put("realname", name.trim());
        user.put("sfnum", number);
        user.put("renzheng", renzheng);
        user.put("reasion", "");
    }

    /** 18 characters: 17 digits and the check digit (0-9 or X) of GB 11643. */
    static boolean idNumberValid(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ---- opening a shop and business cards ("shops" rows: type "1" personal, "2" company) ----

    static void shops(BackendServer server, Store store) {
        server.on("/mobile/Instore", r -> withUser(store, r, r.get("userId"), user -> {
            boolean company = "公司".equals(r.get("fuwu"));
            String name = company ? r.get("companyName") : r.get("storeName");
            if (name.isEmpty() || r.get("storePhone").isEmpty() || r.get("province").isEmpty()) {
                return Reply.fail("请填写完整的店铺资料");
            }
            Map<String, Object> shop = shopOrNew(store, user.get("id"), company ? "2" : "1");
            shop.putAll(Store.row("fuwu", r.get("fuwu"), "name", name, "strorename", name, "storephone", r.get("storePhone"), "phone", r.get("storePhone"),
                    "csy", r.get("cate2"), "p", r.get("province"), "c", r.get("city"), "x", r.get("county"),
                    "address", r.get("detailedAddress"), "check", "0"));
            List<String> front = r.files("sczm");
            List<String> back = r.files("scfm");
            if (!company) {
                putFirst(shop, "zzzmimg", front);
                putFirst(shop, "zgzsimg", back);
                return Reply.ok("提交成功,请等待审核");
            }
            boolean licence = !r.get("legalName").isEmpty();
            for (String[] f : licence ? new String[][]{{"zch", "zch"}, {"zcfr", "legalName"}, {"sfzh", "legalsfz"}}
                    : new String[][]{{"yhkhm", "yhname"}, {"zch", "zch"}, {"dgzh", "accountNumber"}, {"khh", "khh"},
                    {"bankadress", "Bankadress"}, {"bankname", "bankName"}}) {
                shop.put(f[0], r.get(f[1]));
            }
            String had = str(shop.get("rztype"));
            shop.put("rztype", had.equals("2") || (!had.isEmpty() && !had.equals(licence ? "0" : "1")) ? "2" : licence ? "0" : "1");
            putFirst(shop, "licenseimg", front);
            putFirst(shop, "sqximg", back);
            return Reply.ok("提交成功,请等待审核");
        }));

        server.on("/mobile/grrztjxx", r -> {
            Map<String, Object> s = shop(store, r.get("userid"), "1");
            if (s == null || str(s.get("fuwu")).isEmpty()) {
                return Reply.fail("您还没有提交开店资料");
            }
            Map<String, Object> obj = shopData(store, s);
            obj.put("zzzmimg", str(s.get("zzzmimg")));
            obj.put("zgzsimg", str(s.get("zgzsimg")));
            return Reply.ok("").with("obj", obj);
        });

        BackendServer.Route companyData = r -> {
            Map<String, Object> s = shop(store, r.get("userid"), "2");
            if (s == null || str(s.get("rztype")).isEmpty()) {
                return Reply.fail("您还没有提交企业资料");
            }
            Map<String, Object> obj = shopData(store, s);
            obj.put("type", s.get("rztype"));
            for (String k : new String[]{"zch", "zcfr", "sfzh", "yhkhm", "dgzh", "khh", "bankadress", "bankname", "licenseimg", "sqximg"}) {
                obj.put(k, str(s.get(k)));
            }
            return Reply.ok("").with("obj1", obj);
        };
        server.on("/mobile/qytjxx", companyData);
        server.on("/mobile/gsdgzhck", companyData);

        server.on("/mobile/mpimg", r -> cardImage(store, r, "1"));
        server.on("/mobile/grmpimg", r -> cardImage(store, r, "2"));

        // The personal card (step 1 sends the details, step 2 the certificate photos).
        server.on("/mobile/mpsc", r -> withUser(store, r, user -> {
            Map<String, Object> card = shopOrNew(store, user.get("id"), "1");
            copy(r, card, "username", "username", "storephone", "storephone", "csy", "csy", "sid", "sid", "p", "provice",
                    "c", "city", "x", "country", "address", "address", "xxaddress", "xxaddress", "lat", "weidu", "lng", "jingdu");
            putFirst(card, "toice", r.files("img"));
            putFirst(card, "yyzzimg", r.files("yimg"));
            putFirst(card, "qitaimg", r.files("qimg"));
            for (String k : new String[]{"sczp", "fanimg", "qtzzimg"}) {
                putFirst(card, k, r.files(k));
            }
            return Reply.ok("保存成功").with("msg1", str(card.get("toice")));
        }));

        // The company card and its details (service days, hours, area, ways of service).
        server.on("/mobile/qyxiugai", r -> withUser(store, r, r.get("userid", r.get("id")), user -> {
            Map<String, Object> shop = shopOrNew(store, user.get("id"), "2");
            copy(r, shop, "username", "username", "storephone", "storephone", "name", "companyname", "strorename", "companyname", "csy", "csy",
                    "sid", "sid", "sid", "flyj", "p", "p", "c", "c", "x", "x", "address", "address", "xinyongma", "xinyongma",
                    "lat", "weidu", "lng", "jingdu", "addressid", "addressid", "daoDian", "daoDian", "shangMeng", "shangMeng",
                    "zday", "zday", "fday", "fday", "ztime", "ztime", "ftime", "ftime");
            return Reply.ok("提交成功");
        }));

        server.on("/mobile/qyxiugai2", r -> withUser(store, r, user -> {
            Map<String, Object> shop = shopOrNew(store, user.get("id"), "2");
            for (String k : new String[]{"yyzz", "shuiwuimg", "zuzhiimg", "sczp", "fanimg", "mdzp", "qimg"}) {
                putFirst(shop, k, r.files(k));
            }
            return Reply.ok("上传成功");
        }));

        server.on("/mobile/userCardImgLook", r -> withUser(store, r, user -> Reply.ok("").with("obj1",
                Store.row("zhanye", str(user.get("zhanye")), "zizhi", str(user.get("zizhi"))))));

        server.on("/mobile/userCardImg", r -> withUser(store, r, user -> {
            if (r.files("yimg").isEmpty() && r.files("qimg").isEmpty()) {
                return Reply.fail("请选择图片");
            }
            putFirst(user, "zhanye", r.files("yimg"));
            putFirst(user, "zizhi", r.files("qimg"));
            return Reply.ok("上传成功");
        }));
    }

    static Map<String, Object> shop(Store store, Object userid, String type) {
        List<Map<String, Object>> rows = store.where("shops", s -> str(userid).equals(str(s.get("userid"))) && type.equals(str(s.get("type"))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, Object> shopOrNew(Store store, Object userid, String type) {
        synchronized (store.table("shops")) {
            Map<String, Object> shop = shop(store, userid, type);
            return shop != null ? shop : store.insert("shops", Store.row("userid", str(userid), "type", type, "addtime", Store.now()));
        }
    }

    /** The fields both shop-opening forms show again. */
    static Map<String, Object> shopData(Store store, Map<String, Object> s) {
        return Store.row("check", str(s.get("check")), "companyName", str(s.get("name")), "tabs", str(s.get("csy")),
                "phone", str(s.get("storephone")), "address", str(s.get("address")),
                "city", regionName(store, s.get("p")) + " " + regionName(store, s.get("c")) + " " + regionName(store, s.get("x")),
                "proid", str(s.get("p")), "cityid", str(s.get("c")), "corid", str(s.get("x")));
    }

    static Reply cardImage(Store store, Request r, String type) throws Exception {
        return withUser(store, r, r.get("id"), user -> {
            if (r.files("img").isEmpty()) {
                return Reply.fail("请选择图片");
            }
            shopOrNew(store, user.get("id"), type).put("toice", r.files("img").get(0));
            return Reply.ok("上传成功").with("msg1", r.files("img").get(0));
        });
    }

    // ---- assets, U币 recharge and card packs (users.ubi, "cards", "orders") ----

    static void assets(BackendServer server, Store store) {
        // Frozen: the greeting money of the user's offers that are not yet dealt or dropped.
        server.on("/mobile/zcxx", r -> withUser(store, r, user -> {
            double frozen = store.where("offers", o -> str(user.get("id")).equals(str(o.get("userid")))
                    && ("1".equals(o.get("iscj")) || "2".equals(o.get("iscj")))).stream().mapToDouble(o -> num(o.get("price"))).sum();
            double usable = num(user.get("ubi"));
            return Reply.ok("").with("obj", Store.row("zje", usable + frozen, "usermoney", usable, "djje", frozen));
        }));

        server.on("/mobile/czlist", r -> withUser(store, r, user -> Reply.ok("").with("msg1", str(num(user.get("ubi"))))
                .with("obj", list(store.data("recharge")))));

        server.on("/mobile/wxcz", r -> pay(store, r, "recharge", List.of(r.get("id")), true));
        server.on("/mobile/zfbczsq", r -> pay(store, r, "recharge", List.of(r.get("id")), false));

        // msg: the demand unlocks left.
        server.on("/mobile/gkliebiao", r -> withUser(store, r, user -> {
            List<Object> packs = new ArrayList<>();
            for (Map<String, Object> p : list(store.data("cardpacks"))) {
                Map<String, Object> pack = new LinkedHashMap<>(p);
                pack.put("isSelected", 0);
                packs.add(pack);
            }
            return Reply.ok(str((long) num(cards(store, user).get("num")))).with("obj", packs);
        }));

        server.on("/mobile/gmkbwxzf", r -> pay(store, r, "cardpack", split(r.get("kbid")), true));
        server.on("/mobile/gmkbzfb", r -> pay(store, r, "cardpack", split(r.get("kbid")), false));

        server.on("/NewContrnoller/kaobaoleixinng", r -> withUser(store, r, user -> {
            Map<String, Object> c = cards(store, user);
            return Reply.ok("").with("obj", Store.row("dks", (long) num(c.get("num")), "dkz", (long) num(c.get("total")),
                    "zpk", (long) num(c.get("zpk"))));
        }));

        // The packs the user has paid for.
        server.on("/mobile/wdkblist", r -> withUser(store, r, user -> {
            List<Object> bought = new ArrayList<>();
            for (Map<String, Object> o : store.where("orders", o -> str(user.get("id")).equals(str(o.get("userid")))
                    && "cardpack".equals(o.get("kind")) && "1".equals(str(o.get("paid"))))) {
                Map<String, Object> p = byId(store.data("cardpacks"), o.get("planid"));
                if (p != null) {
                    bought.add(Store.row("name", p.get("name"), "cardName", p.get("name"), "shownum", str(p.get("shownum")),
                            "paynum", str(p.get("shownum")), "payubmax", str(p.get("payubmax")), "nowCardNum", str(p.get("shownum"))));
                }
            }
            return Reply.ok("").with("obj", bought);
        }));
    }

    static Map<String, Object> cards(Store store, Map<String, Object> user) {
        Map<String, Object> c = store.find("cards", "userid", user.get("id"));
        return c != null ? c : store.insert("cards", Store.row("userid", str(user.get("id")), "num", 0, "total", 0, "zpk", 0));
    }

    /** An unpaid order per item (WeChat's prepay data, or Alipay's order string in msg); msg1 holds the order ids. */
    static Reply pay(Store store, Request r, String kind, List<String> ids, boolean wechat) throws Exception {
        return withUser(store, r, user -> {
            List<String> orders = new ArrayList<>();
            double total = 0;
            for (String id : ids) {
                Map<String, Object> item = byId(store.data(kind.equals("recharge") ? "recharge" : "cardpacks"), id);
                if (item == null) {
                    return Reply.fail("请选择要购买的项目");
                }
                double price = num(item.get(kind.equals("recharge") ? "xj" : "price"));
                total += price;
                orders.add(str(store.insert("orders", Store.row("userid", str(user.get("id")), "kind", kind, "planid", id,
                        "price", price, "payname", wechat ? "微信付款" : "支付宝付款", "paid", "0", "addtime", Store.now())).get("id")));
            }
            String orderIds = String.join(",", orders);
            if (!wechat) {
                // The Alipay order string built here carries no app_id and no sign. Alipay's app
                // payment expects a signed order string instead. The total is also Java's default
                // double text, such as 10.0, and is not formatted to two decimals.
                return Reply.ok("out_trade_no=" + orderIds + "&total_amount=" + total + "&subject=" + (kind.equals("recharge") ? "U币充值" : "购买卡包"))
                        .with("msg1", orderIds);
            }
            // The prepay_id is made up here from the first order id rather than issued by WeChat
            // Pay. The sign is only the hex of the Java hashCode of the joined order ids, unlike
            // WeChat Pay, whose sign is an MD5 or HMAC-SHA256 digest over the signed parameters.
            // The app cannot complete a real WeChat payment with this data.
            return Reply.ok("").with("msg1", orderIds).with("obj", Store.row("prepay_id", "wx" + orders.get(0),
                    "sign", Integer.toHexString(orderIds.hashCode()), "nonce_str", store.newId(),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        });
    }

    static Map<String, Object> byId(Object rows, Object id) {
        for (Map<String, Object> row : list(rows)) {
            if (str(id).equals(str(row.get("id")))) {
                return row;
            }
        }
        return null;
    }

    // ---- system notices ("notices" rows) and the message hint ----

    static void notices(BackendServer server, Store store) {
        server.on("/mobile/xiaoxi", r -> withUser(store, r, user -> {
            List<Map<String, Object>> rows = store.where("notices", n -> str(n.get("userid")).isEmpty()
                    || str(user.get("id")).equals(str(n.get("userid"))));
            rows.sort(Comparator.comparing(n -> str(n.get("time")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                list.add(Store.row("id", n.get("id"), "strscdate", str(n.get("time")), "title", str(n.get("title")),
                        "remark", str(n.get("content"))));
            }
            return Reply.ok("").with("obj", list);
        }));

        server.on("/mobile/chakan", r -> {
            List<String> ids = split(r.get("ids"));
            store.where("notices", n -> ids.contains(str(n.get("id")))).forEach(n -> n.put("read", true));
            return Reply.ok("");
        });

        server.on("/mobile/xiaoxisc", r -> store.remove("notices", n -> r.get("id").equals(str(n.get("id"))))
                ? Reply.ok("删除成功") : Reply.fail("该通知不存在"));

        server.on("/mobile/myxioaxitype", r -> store.where("messages", m -> r.get("userid").equals(str(m.get("touserid")))
                && !Boolean.TRUE.equals(m.get("read"))).isEmpty() ? Reply.fail("没有新消息") : Reply.ok("有新消息"));
    }

    // ---- subscriptions, category pages and articles ----

    static void categories(BackendServer server, Store store) {
        // Each subscribed category with the count of open demands in it (in the city given).
        server.on("/mobile/dylist", r -> withUser(store, r, user -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : store.where("subscriptions", "userid", user.get("id"))) {
                List<String> cats = SharedApi.categoryAndBelow(store, str(s.get("cid")));
                long n = store.where("demands", d -> SharedApi.open(d) && inArea(d, r.get("city"))
                        && (cats.contains(str(d.get("system_code"))) || cats.contains(str(d.get("system_codeii"))))).size();
                list.add(Store.row("scode", s.get("cid"), "sname", s.get("tabname"), "rnum", String.valueOf(n)));
            }
            return Reply.ok("").with("obj", list);
        }));

        // The open demands of a subscribed category; type and num pick their age: "1" within num
        // days (0: today), "3" within num months, "2" older than num months; no type: any age.
        server.on("/mobile/dyxxlist", r -> {
            List<String> cats = SharedApi.categoryAndBelow(store, r.get("sid"));
            int num = r.getInt("num", 0);
            String type = r.get("type");
            long days = "1".equals(type) ? Math.max(num, 1) : num * 30L;
            List<Map<String, Object>> rows = store.where("demands", d -> SharedApi.open(d) && inArea(d, r.get("city"))
                    && (cats.contains(str(d.get("system_code"))) || cats.contains(str(d.get("system_codeii"))))
                    && (type.isEmpty() || ("2".equals(type) ? ageDays(d.get("pubTime")) >= days : ageDays(d.get("pubTime")) < days)));
            rows.sort(Comparator.comparing(d -> str(d.get("pubTime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                list.add(SharedApi.demandItem(store, d, r));
            }
            return Reply.ok("").with("obj", list);
        });

        // A first-level category: its sub-categories, the home banners, and the company (obj2)
        // and personal (obj3) shops working in it.
        server.on("/mobile/fwylxg", r -> {
            Map<String, Object> cat = SharedApi.category(store, r.get("fwid"));
            if (cat == null) {
                return Reply.fail("该分类不存在");
            }
            List<Object> subs = new ArrayList<>();
            for (Map<String, Object> c : SharedApi.children(store, r.get("fwid"))) {
                subs.add(Store.row("mobileName", c.get("name"), "image", c.get("image"), "categories", SharedApi.menu(store, str(c.get("id")))));
            }
            List<Object> banners = new ArrayList<>();
            for (Map<String, Object> b : list(SharedApi.map(store.data("home")).get("banners"))) {
                banners.add(Store.row("img", b.get("adCode"), "islj", b.get("islj"), "wzid", b.get("wzid")));
            }
            List<String> cats = SharedApi.categoryAndBelow(store, r.get("fwid"));
            List<Object> companies = new ArrayList<>();
            List<Object> people = new ArrayList<>();
            for (Map<String, Object> s : store.where("shops", s -> cats.contains(str(s.get("sid"))) || cats.contains(str(s.get("fid"))))) {
                boolean company = "2".equals(str(s.get("type")));
                (company ? companies : people).add(Store.row("id", s.get("id"), "storename", str(s.get("name")),
                        "username", str(s.get("username")), "cate2", str(s.get("csy")), "csy", str(s.get("csy")), "toick", str(s.get("toice"))));
            }
            return Reply.ok("").with("obj", subs).with("obj1", banners).with("obj2", companies).with("obj3", people);
        });

        server.on("/mobile/xieyixx", r -> article(store, r.get("id"), false));
        server.on("/mobile/xcontent", r -> article(store, r.get("id"), false));
        server.on("/app/cityPartner", r -> article(store, r.get("id"), true));
    }

    static boolean inArea(Map<String, Object> d, String area) {
        return area.isEmpty() || area.equals(str(d.get("county"))) || area.equals(str(d.get("city"))) || area.equals(str(d.get("province")));
    }

    /** An article's HTML, in msg or (asObj) as obj.content. */
    static Reply article(Store store, String id, boolean asObj) {
        Map<String, Object> a = null;
        for (Map<String, Object> row : list(store.data("articles"))) {
            if (id.equals(row.get("article_id"))) {
                a = row;
            }
        }
        if (a == null) {
            return Reply.fail("文章不存在");
        }
        return asObj ? Reply.ok("").with("obj", Store.row("content", a.get("content"), "description", a.get("title")))
                : Reply.ok(str(a.get("content")));
    }

    // ---- helpers ----

    interface UserRoute {
        Reply handle(Map<String, Object> user) throws Exception;
    }

    static Reply withUser(Store store, Request r, UserRoute route) throws Exception {
        return withUser(store, r, r.get("userid"), route);
    }

    static Reply withUser(Store store, Request r, String userid, UserRoute route) throws Exception {
        Map<String, Object> user = user(store, userid);
        return user == null ? Reply.fail("请先登录") : route.handle(user);
    }

    /** Copies request fields into the row: pairs of (row field, request field); empty values are skipped. */
    static void copy(Request r, Map<String, Object> row, String... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (!r.get(pairs[i + 1]).isEmpty()) {
                row.put(pairs[i], r.get(pairs[i + 1]));
            }
        }
    }

    static void putFirst(Map<String, Object> row, String field, List<String> files) {
        if (!files.isEmpty()) {
            row.put(field, files.get(0));
        }
    }
}
