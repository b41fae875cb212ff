// Part of the backend stand-in (see BackendServer): the endpoints of the "me" pages of the
// business: service publishing, viewing history, feedback, merchant sign-up, the owner's demand pages,
// receipts, subscriptions, income records, agent and membership orders, shop phone and company data).
package backend;

import static backend.SharedApi.num;
import static backend.SharedApi.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MyBusinessApi {
    static void register(BackendServer server) {
        Store store = server.store;
        publishing(server, store);
        history(server, store);
        ownDemands(server, store);
        records(server, store);
        orders(server, store);
        shops(server, store);
    }

    // ---- publishing a service (form of its category), feedback ----

    static void publishing(BackendServer server, Store store) {
        // The form of a third-level category: its tags in obj, its fields in obj1.
        server.on("/mobile/biaoqian", r -> {
            Map<String, Object> cat = SharedApi.category(store, r.get("pid"));
            Map<String, Object> forms = store.data("forms");
            if (cat == null || cat.get("form") == null || !forms.containsKey(cat.get("form"))) {
                return Reply.fail("暂无此需求类型");
            }
            List<Object> fields = new ArrayList<>();
            for (Map<String, Object> f : SharedApi.list(SharedApi.map(forms.get(cat.get("form"))).get("fields"))) {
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
                tags.add(Store.row("mobileName", t, "name", t, "isSelected", 0));
            }
            return Reply.ok(str(cat.get("name"))).with("obj", tags).with("obj1", fields);
        });

        // Subscriptions: the second-level categories of an industry, "1" where the user subscribed under one.
        server.on("/mobile/dyflej", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : SharedApi.children(store, r.get("pid"))) {
                boolean on = !store.where("subscriptions", x -> r.get("userid").equals(str(x.get("userid"))) && str(c.get("id")).equals(str(x.get("parent")))).isEmpty();
                list.add(Store.row("id", c.get("id"), "name", c.get("name"), "type", on ? "1" : "0"));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/fankui", r -> {
            if (r.get("massage").isEmpty()) {
                return Reply.fail("请输入您的具体描述");
            }
            store.insert("feedback", Store.row("userid", r.get("userid"), "content", r.get("massage"),
                    "imgs", r.files("multipartFile"), "addtime", Store.now()));
            return Reply.ok("反馈成功");
        });
    }

    // ---- "我查看的": demands the user unlocked ("unlocks"), services the user opened ("servicelooks") ----

    static void history(BackendServer server, Store store) {
        server.on("/mobile/lookList", r -> {
            String me = r.get("userid");
            List<Map<String, Object>> rows = store.where("unlocks", u -> me.equals(str(u.get("userid"))) && !Boolean.TRUE.equals(u.get("viewerhidden")));
            rows.sort(Comparator.comparing(u -> str(u.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> u : SharedApi.page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> d = store.find("demands", "id", u.get("infoid"));
                if (d == null) {
                    continue;
                }
                Map<String, Object> item = SharedApi.demandItem(store, d, r);
                Map<String, Object> offer = SharedApi.offerOf(store, str(d.get("id")), me);
                String time = str(u.get("addtime"));
                item.put("id", u.get("id"));
                item.put("inf_id", d.get("id"));
                item.put("infoname", d.get("title"));
                item.put("isgb", SharedApi.open(d) ? "0" : "1");
                item.put("typelook", offer == null ? "已解锁" : "3".equals(offer.get("iscj")) ? "已成交" : "待成交");
                item.put("ri", time.length() >= 10 ? time.substring(8, 10) : "");
                item.put("yue", time.length() >= 7 ? String.valueOf(Integer.parseInt(time.substring(5, 7))) : "");
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/NewContrnoller/chanKanXuQiuShanChu", r -> {
            List<Map<String, Object>> rows = store.where("unlocks", u -> r.get("userid").equals(str(u.get("userid"))) && r.get("xuid").equals(str(u.get("infoid"))));
            rows.forEach(u -> u.put("viewerhidden", true));
            return rows.isEmpty() ? Reply.fail("该记录不存在") : Reply.ok("删除成功");
        });

        server.on("/NewContrnoller/mylookinfofw", r -> {
            List<Map<String, Object>> rows = store.where("servicelooks", "userid", r.get("userid"));
            rows.sort(Comparator.comparing(l -> str(l.get("addtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> l : SharedApi.page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> s = store.find("services", "id", l.get("infoid"));
                if (s == null) {
                    continue;
                }
                Map<String, Object> shop = store.find("shops", "userid", s.get("userid"));
                list.add(Store.row("id", s.get("id"), "title", s.get("title"), "headimg", s.get("img"), "remark", s.get("remark"),
                        "price", str(s.get("price")), "address", shop == null ? "" : str(shop.get("address")),
                        "storeType", shop == null || "1".equals(str(shop.get("type"))) ? "个人" : "企业", "isgb", "0",
                        "shangMeng", shop == null ? "" : str(shop.get("shangMeng")), "daoDian", shop == null ? "" : str(shop.get("daoDian"))));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/NewContrnoller/chanKanFuWuShanChu", r -> store.remove("servicelooks",
                l -> r.get("userid").equals(str(l.get("userid"))) && r.get("fuid").equals(str(l.get("infoid"))))
                ? Reply.ok("删除成功") : Reply.fail("该记录不存在"));
    }

    // ---- the owner's demands: lists, details with the offers (示好), withdraw, extend, delete ----

    static void ownDemands(BackendServer server, Store store) {
        // Publish management: the user's demands by state (infotype, bytype).
        server.on("/mobile/fbgllist", r -> {
            String filter = r.get("infotype") + "/" + r.get("bytype");
            List<Map<String, Object>> rows = store.where("demands", d -> r.get("userid").equals(str(d.get("user_id")))
                    && (filter.equals("/") || state(store, d).equals(Map.of("1/0", "发布中", "1/1", "待成交", "1/2", "已成交", "0/", "已关闭").get(filter))));
            rows.sort(Comparator.comparing(d -> str(d.get("pubTime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : SharedApi.page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                list.add(Store.row("id", d.get("id"), "type", state(store, d), "sanji", d.get("sanji"), "puttime", d.get("pubTime"),
                        "jyzt", SharedApi.remaining(d), "looknum", str((int) num(d.get("looknum"))) + "人浏览",
                        "salenum", store.where("offers", "infoid", d.get("id")).size() + "人示好", "orderNum", d.get("id")));
            }
            return Reply.ok("").with("obj", list);
        });

        // Pending deals: the user's open demands with offers waiting for the owner or the other side.
        server.on("/mobile/dcllist", r -> {
            List<Map<String, Object>> rows = store.where("demands", d -> r.get("userid").equals(str(d.get("user_id")))
                    && state(store, d).equals("待成交"));
            rows.sort(Comparator.comparing(d -> str(d.get("pubTime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> d : SharedApi.page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                list.add(Store.row("id", d.get("id"), "type", "待成交", "orderNum", d.get("id"), "sanji", d.get("sanji"),
                        "pubTime", d.get("pubTime"), "title", d.get("title")));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/myinfoneedXq", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("needid"));
            if (d == null) {
                return Reply.fail("该需求不存在");
            }
            Map<String, Object> obj = ownerView(store, d);
            List<Object> offers = new ArrayList<>();
            for (Map<String, Object> o : offers(store, d)) {
                Map<String, Object> u = SharedApi.user(store, o.get("userid"));
                Map<String, Object> shop = store.find("shops", "userid", o.get("userid"));
                Map<String, Object> row = offerRow(store, o);
                row.put("remark", o.get("greetings"));
                row.put("sdtype", shop != null && "2".equals(str(shop.get("type"))) ? 1 : 0);
                row.put("storeName", shop == null ? "" : str(shop.get("strorename")));
                row.put("smtype", u != null && "1".equals(str(u.get("renzheng"))) ? 1 : 0);
                boolean company = shop != null && "2".equals(str(shop.get("type")));
                row.put("mptype", company ? 1 : 0);
                row.put("qiaddress", company ? str(shop.get("address")) : "");
                row.put("geaddress", shop == null || company ? "" : str(shop.get("address")));
                offers.add(row);
            }
            return Reply.ok("").with("obj", obj).with("obj1", offers);
        });

        // The owner's first screen: the demand and who greeted it (示好).
        server.on("/mobile/myNeedXQjs", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("needid"));
            if (d == null) {
                return Reply.fail("该需求不存在");
            }
            Map<String, Object> obj = ownerView(store, d);
            obj.put("title1", d.get("title"));
            double dealt = 0;
            List<Object> offers = new ArrayList<>();
            for (Map<String, Object> o : offers(store, d)) {
                Map<String, Object> shop = store.find("shops", "userid", o.get("userid"));
                Map<String, Object> thread = store.where("messages", m -> str(d.get("id")).equals(str(m.get("infoid")))
                        && str(o.get("userid")).equals(str(m.get("xxid")))).stream().findFirst().orElse(null);
                dealt += "3".equals(o.get("iscj")) ? num(o.get("price")) : 0;
                Map<String, Object> row = offerRow(store, o);
                row.put("baoJia", str(o.get("greetings")));
                row.put("lid", thread == null ? "" : thread.get("id"));
                row.put("stty", shop == null ? "" : str(shop.get("type")));
                row.put("storeid", shop == null ? "" : str(shop.get("id")));
                offers.add(row);
            }
            obj.put("chengjiaoj", String.valueOf(dealt));
            return Reply.ok("").with("obj", obj).with("obj1", offers);
        });

        server.on("/mobile/myinfoneedXq1", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("needid"));
            if (d == null) {
                return Reply.fail("该需求不存在");
            }
            return Reply.ok("").with("obj", Store.row("id", d.get("id"), "title1", d.get("sanji"), "title", summary(store, d),
                    "yusuan", str(d.get("yusuan")), "remark", d.get("remark"), "address", d.get("address"), "time", d.get("pubTime")));
        });

        // Withdraw (撤回): the demand is closed.
        server.on("/mobile/chehui", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("infoneedid"));
            if (d == null || !"0".equals(str(d.get("state")))) {
                return Reply.fail(d == null ? "该需求不存在" : "该需求已关闭或已成交");
            }
            d.put("state", "1");
            return Reply.ok("撤回成功");
        });

        // Extend (续时) by time days, from now when it has run out.
        server.on("/mobile/infoneedxs", r -> {
            Map<String, Object> d = store.find("demands", "id", r.get("infoid"));
            int days = r.getInt("time", 0);
            if (d == null || days <= 0) {
                return Reply.fail(d == null ? "该需求不存在" : "请选择续时天数");
            }
            if ("2".equals(str(d.get("state")))) {
                return Reply.fail("该需求已成交");
            }
            String from = str(d.get("endTime")).compareTo(Store.now()) > 0 ? str(d.get("endTime")) : Store.now();
            d.put("endTime", addDays(from, days));
            d.put("state", "0");
            return Reply.ok("续时成功");
        });

        server.on("/mobile/infoneedsc", r -> store.remove("demands", d -> r.get("id").equals(str(d.get("id"))))
                ? Reply.ok("删除成功") : Reply.fail("该需求不存在"));
    }

    /** The owner's state of a demand: 发布中, 待成交 (open with offers), 已成交, 已关闭 (withdrawn or ended). */
    static String state(Store store, Map<String, Object> d) {
        if ("2".equals(str(d.get("state")))) {
            return "已成交";
        }
        if (!SharedApi.open(d)) {
            return "已关闭";
        }
        boolean waiting = store.where("offers", o -> str(d.get("id")).equals(str(o.get("infoid")))
                && ("1".equals(o.get("iscj")) || "2".equals(o.get("iscj")))).size() > 0;
        return waiting ? "待成交" : "发布中";
    }

    static Map<String, Object> ownerView(Store store, Map<String, Object> d) {
        List<Map<String, Object>> offers = offers(store, d);
        double max = offers.stream().mapToDouble(o -> num(o.get("price"))).max().orElse(0);
        double total = offers.stream().mapToDouble(o -> num(o.get("price"))).sum();
        int unlocked = store.where("unlocks", "infoid", d.get("id")).size();
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", d.get("id"));
        obj.put("title", summary(store, d));
        obj.put("remark", d.get("remark"));
        obj.put("pubTime", d.get("pubTime"));
        obj.put("address", d.get("address"));
        obj.put("type", SharedApi.open(d) || "2".equals(str(d.get("state"))) ? state(store, d) : "已过期");
        obj.put("sysj", SharedApi.remaining(d));
        obj.put("ygzsy", String.valueOf(total));
        obj.put("loonknum", String.valueOf(unlocked));
        obj.put("lookprice", str(d.get("redmoney")));
        obj.put("maxshxx", String.valueOf(max));
        obj.put("sanJi", d.get("sanji"));
        obj.put("price", str(d.get("redmoney")));
        return obj;
    }

    static List<Map<String, Object>> offers(Store store, Map<String, Object> d) {
        List<Map<String, Object>> offers = store.where("offers", "infoid", d.get("id"));
        offers.sort(Comparator.comparing(o -> str(o.get("addtime")), Comparator.reverseOrder()));
        return offers;
    }

    /** An offer as the owner's lists show it; type 0 picked (waiting for the other side), 1 dropped, 2 dealt, 3 new. */
    static Map<String, Object> offerRow(Store store, Map<String, Object> o) {
        Map<String, Object> u = SharedApi.user(store, o.get("userid"));
        String iscj = str(o.get("iscj"));
        return Store.row("id", o.get("id"), "inf_id", o.get("infoid"), "user_id", o.get("userid"), "infuser_id", o.get("needuserid"),
                "type", iscj.equals("2") ? 0 : iscj.equals("4") ? 1 : iscj.equals("3") ? 2 : 3,
                "byname", u == null ? "" : u.get("nickname"), "byphone", u == null ? "" : u.get("phone"),
                "byimg", u == null ? "" : str(u.get("userIcon")), "price", str(num(o.get("price"))),
                "billtime", str(o.get("addtime")));
    }

    /** The demand's title and the values of its form's fields, each followed by a comma. */
    static String summary(Store store, Map<String, Object> d) {
        StringBuilder text = new StringBuilder(str(d.get("title")) + ",");
        Map<String, Object> cat = SharedApi.category(store, str(d.get("system_code")));
        Map<String, Object> forms = store.data("forms");
        if (cat != null && forms.containsKey(cat.get("form"))) {
            for (Map<String, Object> f : SharedApi.list(SharedApi.map(forms.get(cat.get("form"))).get("fields"))) {
                if (!str(d.get(f.get("text_field_name"))).isEmpty()) {
                    text.append(f.get("text_name")).append(":").append(d.get(f.get("text_field_name"))).append(",");
                }
            }
        }
        return text.toString();
    }

    static String addDays(String from, int days) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(SharedApi.parse(from));
        end.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime());
    }

    // ---- records: receipts of dealt offers (电子回执), pending income, income detail ----

    static void records(BackendServer server, Store store) {
        server.on("/mobile/dzhzlist", r -> {
            String me = r.get("userid");
            List<Map<String, Object>> rows = store.where("offers", o -> "3".equals(o.get("iscj"))
                    && (me.equals(str(o.get("userid"))) || me.equals(str(o.get("needuserid"))))
                    && !SharedApi.split(str(o.get("receipthidden"))).contains(me));
            rows.sort(Comparator.comparing(o -> str(o.get("billtime")), Comparator.reverseOrder()));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : SharedApi.page(rows, r.getInt("page", 0), r.getInt("maxnum", 15), 0)) {
                Map<String, Object> d = store.find("demands", "id", o.get("infoid"));
                Map<String, Object> owner = SharedApi.user(store, o.get("needuserid"));
                Map<String, Object> seller = SharedApi.user(store, o.get("userid"));
                list.add(Store.row("id", o.get("id"), "infoUserId", o.get("needuserid"), "username", seller == null ? "" : seller.get("nickname"),
                        "name", owner == null ? "" : owner.get("nickname"), "infoorder", o.get("id"),
                        "infoTitle", d == null ? "" : d.get("sanji"), "remark", d == null ? "" : d.get("remark"), "dzhztime", o.get("billtime")));
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/mobile/dzhzsc", r -> {
            Map<String, Object> o = store.find("offers", "id", r.get("id"));
            if (o == null) {
                return Reply.fail("该回执不存在");
            }
            o.put("receipthidden", str(o.get("receipthidden")) + r.get("userid") + ",");
            return Reply.ok("删除成功");
        });

        server.on("/mobile/dzhjxqxx", r -> {
            Map<String, Object> o = store.find("offers", "id", r.get("id"));
            Map<String, Object> d = o == null ? null : store.find("demands", "id", o.get("infoid"));
            if (d == null) {
                return Reply.fail("该回执不存在");
            }
            Map<String, Object> owner = SharedApi.user(store, o.get("needuserid"));
            Map<String, Object> seller = SharedApi.user(store, o.get("userid"));
            return Reply.ok("").with("obj", Store.row("ordernum", o.get("id"), "ordertime", o.get("billtime"),
                    "tishi", "本回执由平台生成,作为双方交易的凭证", "infUsericon", owner == null ? "" : str(owner.get("userIcon")),
                    "infname", owner == null ? "" : owner.get("nickname"), "infphone", owner == null ? "" : owner.get("phone"),
                    "infputtime", d.get("pubTime"), "inftitle", d.get("sanji") + "的需求", "infremark", d.get("remark"),
                    "salename", seller == null ? "" : seller.get("nickname"), "salephone", seller == null ? "" : seller.get("phone"),
                    "jieshoutime", o.get("addtime"), "jieshutime", o.get("billtime"), "saleprice", str(num(o.get("price")))));
        });

        // Pending income: offers on the user's demands not dealt yet, with their total in msg1.
        server.on("/mobile/djzclist", r -> {
            List<Map<String, Object>> rows = store.where("offers", o -> r.get("userid").equals(str(o.get("needuserid")))
                    && ("1".equals(o.get("iscj")) || "2".equals(o.get("iscj"))));
            List<Object> list = new ArrayList<>();
            double total = 0;
            for (Map<String, Object> o : rows) {
                Map<String, Object> u = SharedApi.user(store, o.get("userid"));
                Map<String, Object> d = store.find("demands", "id", o.get("infoid"));
                total += num(o.get("price"));
                list.add(Store.row("name", u == null ? "" : u.get("nickname"), "payFee", str(num(o.get("price"))),
                        "payDesc", d == null ? "" : d.get("sanji"), "date", o.get("addtime")));
            }
            return Reply.ok("").with("msg1", String.valueOf(total)).with("obj", list);
        });

        // Income detail: type "1" red packets taken, "2" deals paid to the user, else both; total in msg1.
        server.on("/NewContrnoller/userinlist", r -> {
            String me = r.get("userid");
            String type = r.get("type");
            List<Map<String, Object>> rows = new ArrayList<>();
            if (!type.equals("2")) {
                for (Map<String, Object> g : store.where("redpackgets", "userid", me)) {
                    rows.add(Store.row("payFee", str(num(g.get("price"))), "payName", "红包", "payDesc", "领取红包", "date", g.get("time")));
                }
            }
            if (!type.equals("1")) {
                for (Map<String, Object> o : store.where("offers", o -> me.equals(str(o.get("needuserid"))) && "3".equals(o.get("iscj")))) {
                    Map<String, Object> d = store.find("demands", "id", o.get("infoid"));
                    rows.add(Store.row("payFee", str(num(o.get("price"))), "payName", d == null ? "" : d.get("sanji"), "payDesc", "示好金入账",
                            "date", o.get("billtime")));
                }
            }
            rows.sort(Comparator.comparing(x -> str(x.get("date")), Comparator.reverseOrder()));
            double total = rows.stream().mapToDouble(x -> num(x.get("payFee"))).sum();
            return Reply.ok("").with("msg1", String.valueOf(total)).with("obj", SharedApi.page(rows, r.getInt("page", 0), r.getInt("rows", 15), 0));
        });
    }

    // ---- orders: merchant sign-up, membership, channel agent ("orders" rows; only U币 pays at once) ----

    static void orders(BackendServer server, Store store) {
        // Merchant sign-up (multipart): the form is kept with its unpaid order.
        server.on("/mobile/wxgoumaikaidian", r -> {
            if (SharedApi.user(store, r.get("userid")) == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> fees = store.data("fees");
            Map<String, Object> order = store.insert("orders", Store.row("userid", r.get("userid"), "kind", "kaidian", "price", fees.get("kaidian"),
                    "payname", "0".equals(r.get("zftype")) ? "微信" : "支付宝", "paid", "0", "addtime", Store.now(), "form", r.params()));
            return payAnswer(order, "0".equals(r.get("zftype")), "商家入驻");
        });

        server.on("/mobile/dlrjf", r -> {
            Map<String, Object> fees = store.data("fees");
            return Reply.ok("").with("obj", fees.get("member"));
        });
        server.on("/mobile/dlrwxjf", r -> memberOrder(store, r.get("userid"), true));
        server.on("/mobile/dlrzfbjf", r -> memberOrder(store, r.get("userid"), false));

        // The channel-agent page: the bond, and whether (and until when) the user is an agent.
        server.on("/mobile/yqhysy", r -> {
            Map<String, Object> user = SharedApi.user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> agent = SharedApi.map(((Map<String, Object>) store.data("fees")).get("agent"));
            return Reply.ok(str(agent.get("info"))).with("msg3", "/agent/qrcode.png").with("obj", Store.row("bond", agent.get("bond"),
                    "bondprom", agent.get("bond"), "isPromoters", "1".equals(str(user.get("isPromoters"))) ? "1" : "0",
                    "promotersStartTime", user.get("promotersStartTime"), "promotersEndTime", user.get("promotersEndTime")));
        });

        // Pays the bond: U币 ("2") makes the user an agent for a year; WeChat ("0") / Alipay ("1") stay unpaid.
        server.on("/mobile/weChatPromoters", r -> {
            Map<String, Object> user = SharedApi.user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            double bond = num(SharedApi.map(((Map<String, Object>) store.data("fees")).get("agent")).get("bond"));
            if ("1".equals(str(user.get("isPromoters")))) {
                return Reply.fail("您已经是渠道代理人");
            }
            boolean ubi = "2".equals(r.get("payType"));
            if (ubi && num(user.get("ubi")) < bond) {
                return Reply.fail("U币余额不足,请先充值");
            }
            Map<String, Object> order = store.insert("orders", Store.row("userid", user.get("id"), "kind", "agent", "price", bond,
                    "payname", ubi ? "U币" : "0".equals(r.get("payType")) ? "微信" : "支付宝", "paid", ubi ? "1" : "0", "addtime", Store.now()));
            if (ubi) {
                user.put("ubi", num(user.get("ubi")) - bond);
                user.put("isPromoters", "1");
                user.put("promotersStartTime", Store.now().substring(0, 10));
                user.put("promotersEndTime", addDays(Store.now(), 365).substring(0, 10));
                return Reply.ok("支付成功").with("obj", Store.row("prepay_id", "", "sign", "", "nonce_str", "", "timestamp", ""));
            }
            return payAnswer(order, "0".equals(r.get("payType")), "渠道代理人保证金");
        });
    }

    static Reply memberOrder(Store store, String userid, boolean wechat) {
        if (SharedApi.user(store, userid) == null) {
            return Reply.fail("请先登录");
        }
        Map<String, Object> member = SharedApi.map(((Map<String, Object>) store.data("fees")).get("member"));
        Map<String, Object> order = store.insert("orders", Store.row("userid", userid, "kind", "member", "price", member.get("price"),
                "payname", wechat ? "微信" : "支付宝", "paid", "0", "addtime", Store.now()));
        return payAnswer(order, wechat, "会员中心");
    }

    /** An unpaid order's answer: WeChat's prepay fields in obj, or Alipay's order string in msg. */
    static Reply payAnswer(Map<String, Object> order, boolean wechat, String subject) {
        String id = str(order.get("id"));
        if (wechat) {
            // The prepay fields are made up on the spot from the order id: prepay_id is "wx" plus
            // the id, and sign is the hex of the id's String hash. Real WeChat Pay works
            // differently: its unified-order API issues the prepay_id, and the sign is a keyed
            // signature over the request fields.
            return Reply.ok("下单成功").with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()),
                    "nonce_str", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        // The Alipay string holds only out_trade_no, total_amount (always two decimals, so a price
        // of 9.9 gives 9.90) and subject. A real Alipay app-pay order string also carries app_id,
        // method, charset, timestamp and a sign over all of its parameters.
        return Reply.ok("out_trade_no=" + id + "&total_amount=" + String.format("%.2f", num(order.get("price"))) + "&subject=" + subject);
    }

    // ---- shops: the shop phone with an SMS code, the company shop's data ----

    static void shops(BackendServer server, Store store) {
        server.on("/mobile/xgdpyzm", r -> {
            if (!r.get("phone").matches("1\\d{10}")) {
                return Reply.fail("请输入正确的手机号");
            }
            store.sendSmsCode(r.get("phone"));
            return Reply.ok("验证码已发送");
        });

        server.on("/mobile/xgstorehone", r -> {
            Map<String, Object> shop = store.find("shops", "id", r.get("id"));
            if (shop == null) {
                return Reply.fail("店铺不存在");
            }
            if (!store.checkSmsCode(r.get("phone"), r.get("yzm"))) {
                return Reply.fail("验证码错误");
            }
            shop.put("storephone", r.get("phone"));
            return Reply.ok("修改成功");
        });

        // The company shop (type "2") of the user; msg "1" when it exists.
        server.on("/mobile/scshxx", r -> {
            Map<String, Object> shop = companyShop(store, r.get("userid"));
            if (shop == null) {
                return Reply.ok("0").with("obj", Store.row("mdzp", "", "nbzp", "", "dzxx", "", "address", "", "csy", "", "phone", "",
                        "p", "", "c", "", "q", "", "fid", "", "sid", ""));
            }
            return Reply.ok("1").with("obj", Store.row("mdzp", str(shop.get("mdzp")), "nbzp", str(shop.get("qimg")),
                    "dzxx", SharedApi.regionName(store, shop.get("p")) + " " + SharedApi.regionName(store, shop.get("c")) + " " + SharedApi.regionName(store, shop.get("x")),
                    "address", str(shop.get("address")), "csy", str(shop.get("csy")), "phone", str(shop.get("storephone")),
                    "p", str(shop.get("p")), "c", str(shop.get("c")), "q", str(shop.get("x")), "fid", str(shop.get("fid")), "sid", str(shop.get("sid"))));
        });

        // Saves the company shop's data (multipart); the photos are needed for a new shop only.
        server.on("/mobile/gsxxzc", r -> {
            if (SharedApi.user(store, r.get("userid")) == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> shop = companyShop(store, r.get("userid"));
            List<String> logo = r.files("mdzpimg");
            List<String> inside = r.files("gzzpimg");
            if (shop == null && (logo.isEmpty() || inside.isEmpty())) {
                return Reply.fail(logo.isEmpty() ? "请拍摄企业logo照片" : "请拍摄公司内部照片");
            }
            if (shop == null) {
                shop = store.insert("shops", Store.row("userid", r.get("userid"), "type", "2", "check", "0", "addtime", Store.now()));
            }
            shop.put("address", r.get("detailedAddress"));
            shop.put("csy", r.get("csy"));
            shop.put("storephone", r.get("frphone"));
            shop.put("p", r.get("province"));
            shop.put("c", r.get("city"));
            shop.put("x", r.get("county"));
            if (!r.get("sid").isEmpty()) {
                shop.put("sid", r.get("sid"));
            }
            if (!r.get("flyj").isEmpty()) {
                shop.put("fid", r.get("flyj"));
            }
            if (!logo.isEmpty()) {
                shop.put("mdzp", logo.get(0));
            }
            if (!inside.isEmpty()) {
                shop.put("qimg", inside.get(0));
            }
            return Reply.ok("提交成功");
        });
    }

    static Map<String, Object> companyShop(Store store, String userid) {
        return store.where("shops", s -> userid.equals(str(s.get("userid"))) && "2".equals(str(s.get("type")))).stream().findFirst().orElse(null);
    }
}
