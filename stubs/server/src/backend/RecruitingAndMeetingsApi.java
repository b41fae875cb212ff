// Part of the backend stand-in (see BackendServer): the endpoints of the recruiting and meeting screens: recruiting
// (postings, résumés, job intentions, card packs), red-packet promotions, meetings and venues, and
// a user's page. Reference data: stubs/server/data/recruiting.json.
package backend;

import static backend.SharedApi.list;
import static backend.SharedApi.num;
import static backend.SharedApi.page;
import static backend.SharedApi.split;
import static backend.SharedApi.str;
import static backend.SharedApi.user;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the recruiting, résumé, meeting and red-packet routes on the server. Each handler
 * reads request parameters, looks up or inserts rows in the Store, and uses the fixed "recruiting"
 * reference data for job categories, card packs, consults and prices. Purchases that cost U币
 * deduct the balance and add the bought counts in the handler itself. WeChat and Alipay purchases
 * only record an unpaid orders row and return payment fields built by order.
 */
class RecruitingAndMeetingsApi {
    static void register(BackendServer server) {
        Store store = server.store;
        recruiting(server, store);
        resumes(server, store);
        meetings(server, store);
        promotions(server, store);
    }

    static Map<String, Object> data(Store store) {
        return store.data("recruiting");
    }

    // ---- postings ("recruits" rows) and applications ("applies") ----

    static void recruiting(BackendServer server, Store store) {
        server.on("/app/jobHunting", r -> {
            List<Object> groups = List.of(data(store).get("fullTime"), data(store).get("partTime"));
            boolean hasIntention = !store.where("jobwanted", "userid", r.get("userid")).isEmpty();
            return Reply.ok("").with("msg1", hasIntention ? "1" : "0").with("obj", groups)
                    .with("obj1", page(newest(store.where("recruits", j -> true)), r.getInt("page", 0), r.getInt("maxnum", 15), 0))
                    .with("obj3", data(store).get("groups"));
        });

        // Postings of one type ("recruit" 0 full-time / 1 part-time) and job category (recruitType).
        server.on("/app/recruit", r -> {
            List<Map<String, Object>> rows = store.where("recruits", j -> r.get("recruit").equals(str(j.get("type")))
                    && (r.get("recruitType").isEmpty() || r.get("recruitType").equals(str(j.get("fid")))));
            return Reply.ok("").with("obj", page(newest(rows), r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });

        server.on("/app/fullTime", r -> Reply.ok("").with("obj", data(store).get("fullTime")));
        server.on("/app/fxflyb", r -> Reply.ok("").with("obj", data(store).get("partTime")));

        server.on("/app/recruitDetail", r -> {
            Map<String, Object> job = store.find("recruits", "id", r.get("recruitId"));
            if (job == null) {
                return Reply.fail("该职位不存在");
            }
            Map<String, Object> obj = new LinkedHashMap<>(job);
            obj.put("addTime", job.get("addtime"));
            obj.put("applyType", applied(store, job, r.get("userId")) ? 1 : 0);
            obj.put("number", String.valueOf(store.where("applies", "recruitId", job.get("id")).size()));
            obj.put("pageView", String.valueOf((long) num(job.get("pageView"))));
            obj.put("proviceName", regionName(store, job.get("provice")));
            obj.put("countyName", regionName(store, job.get("county")));
            obj.put("phone", job.get("rPhone"));
            return Reply.ok("").with("obj", obj).with("obj1", Store.row("companyName", job.get("companyName")));
        });

        server.on("/app/pageView", r -> {
            Map<String, Object> job = store.find("recruits", "id", r.get("recruitId"));
            if (job == null) {
                return Reply.fail("该职位不存在");
            }
            job.put("pageView", (long) num(job.get("pageView")) + 1);
            return Reply.ok("");
        });

        server.on("/app/apply", r -> {
            Map<String, Object> job = store.find("recruits", "id", r.get("recruitId"));
            Map<String, Object> resume = store.find("resumes", "userid", r.get("userId"));
            if (job == null) {
                return Reply.fail("该职位不存在");
            }
            if (resume == null) {
                return Reply.fail("您还没有创建简历,请先创建简历");
            }
            if (applied(store, job, r.get("userId"))) {
                return Reply.fail("您已经申请过该职位");
            }
            store.insert("applies", Store.row("recruitId", job.get("id"), "userid", r.get("userId"), "resumeId", resume.get("id"), "addtime", Store.now()));
            return Reply.ok("申请成功");
        });

        server.on("/app/applyList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : store.where("applies", "recruitId", r.get("recruitId"))) {
                list.add(Store.row("resume", store.find("resumes", "id", a.get("resumeId"))));
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });

        // May the user post: real name verified, the shop verified (fwfw), free posts left (num).
        server.on("/app/isAllow", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            switch (str(user.get("renzheng"))) {
                case "1":
                    break;
                case "0":
                    return Reply.fail("实名认证中,请等待审核");
                case "2":
                    return Reply.fail("实名认证失败,请重新提交实名资料");
                default:
                    return Reply.fail("请先提交实名再进行示好");
            }
            Map<String, Object> shop = store.find("shops", "userid", user.get("id"));
            String fwfw = shop != null && "1".equals(str(shop.get("check"))) ? "1" : "0";
            long left = postsLeft(store, user);
            List<Object> obj = List.of(Store.row("fwfw", fwfw, "num", String.valueOf(Math.max(0, left))));
            if (left <= 0) {
                return Reply.fail("可用发布条数为0").with("msg1", "发布一条招聘信息需支付" + new java.math.BigDecimal(String.valueOf(num(data(store).get("barPrice")))).stripTrailingZeros().toPlainString() + "元").with("obj", obj);
            }
            return Reply.ok("").with("obj", obj);
        });

        // One more post slot: U币 (payType 2) pays at once; WeChat (0) and Alipay (1) stay unpaid orders.
        server.on("/mobile/buyBars", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            double price = num(data(store).get("barPrice"));
            String payType = r.get("payType");
            if (payType.equals("2")) {
                if (num(user.get("ubi")) < price) {
                    return Reply.fail("U币余额不足,请先充值");
                }
                user.put("ubi", num(user.get("ubi")) - price);
                user.put("recruitBars", (long) num(user.get("recruitBars")) + 1);
            }
            return order(store, user, "recruitbar", "", price, payType.equals("2") ? "U币" : payType.equals("0") ? "微信" : "支付宝",
                    payType.equals("0"));
        });

        server.on("/app/addRecruit", r -> {
            Map<String, Object> user = user(store, r.get("userId"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (postsLeft(store, user) <= 0) {
                return Reply.fail("可用发布条数为0");
            }
            Map<String, Object> job = Store.row("userid", user.get("id"), "addtime", Store.now(), "pageView", 0);
            job.putAll(r.params());
            Map<String, Object> type = byId(list(data(store).get(r.get("type").equals("1") ? "partTime" : "fullTime")), r.get("recruitType"));
            job.put("fid", r.get("recruitType"));
            job.put("fname", type == null ? "" : type.get("mobileName"));
            job.put("typeName", job.get("fname"));
            job.put("recruitType", job.get("fname"));
            job.put("cityName", regionName(store, r.get("city")));
            job.put("workingLife", r.get("workingLife"));
            Map<String, Object> shop = store.find("shops", "userid", user.get("id"));
            job.put("companyName", shop == null ? str(user.get("nickname")) : str(shop.get("strorename")));
            job.put("userIcon", str(user.get("userIcon")));
            store.insert("recruits", job);
            return Reply.ok("发布成功");
        });

        server.on("/app/consultDetail", r -> {
            Map<String, Object> item = byId(list(data(store).get("consults")), r.get("id"));
            return item == null ? Reply.fail("资讯不存在") : Reply.ok("").with("obj", item);
        });
    }

    static boolean applied(Store store, Map<String, Object> job, String userid) {
        return !store.where("applies", a -> job.get("id").equals(a.get("recruitId")) && userid.equals(str(a.get("userid")))).isEmpty();
    }

    static long postsLeft(Store store, Map<String, Object> user) {
        return (long) num(data(store).get("freePosts")) + (long) num(user.get("recruitBars"))
                - store.where("recruits", "userid", user.get("id")).size();
    }

    // ---- résumés ("resumes"), job intentions ("jobwanted"), unlocking contacts with card packs ----

    static void resumes(BackendServer server, Store store) {
        server.on("/app/queryResume", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            Map<String, Object> resume = store.find("resumes", "userid", r.get("userid"));
            if (resume == null && user != null && !str(user.get("realname")).isEmpty()) {
                return Reply.ok("").with("obj", Store.row("realName", user.get("realname"), "idNumber", str(user.get("sfnum")), "phone", user.get("phone")));
            }
            return Reply.ok("").with("obj", resume);
        });

        // Saves the résumé (msg1 "1" until the real name is verified), or with only an image uploads the avatar (its path in msg).
        server.on("/app/establish", r -> {
            Map<String, Object> user = user(store, r.get("userId", r.get("userid")));
            String image = r.files("image").isEmpty() ? "" : r.files("image").get(0);
            if (r.get("name").isEmpty()) {
                return Reply.ok(image).with("msg1", "0");
            }
            if (user == null) {
                return Reply.fail("请先登录").with("msg1", "0");
            }
            if (!"1".equals(str(user.get("renzheng")))) {
                return Reply.fail("请先实名认证").with("msg1", "1");
            }
            Map<String, Object> resume = store.find("resumes", "userid", user.get("id"));
            if (resume == null) {
                resume = store.insert("resumes", Store.row("userid", user.get("id")));
            }
            for (String field : new String[]{"name", "phone", "sex", "education", "employmentTime", "workExperience", "selfEvaluation"}) {
                resume.put(field, r.get(field));
            }
            resume.put("birthday", r.get("Birthday"));
            resume.put("idNumber", str(user.get("sfnum")));
            resume.put("realName", str(user.get("realname")));
            if (!image.isEmpty()) {
                resume.put("headPortrait", image);
            }
            return Reply.ok("创建成功").with("msg1", "0");
        });

        server.on("/app/occupationList", r -> Reply.ok("").with("obj", List.of(
                Store.row("id", "quanzhi", "name", "全职", "occupation", names(data(store).get("fullTime"))),
                Store.row("id", "jianzhi", "name", "兼职", "occupation", names(data(store).get("partTime"))))));

        server.on("/app/addPmJobWanted", r -> {
            Map<String, Object> resume = store.find("resumes", "userid", r.get("userId"));
            if (resume == null) {
                return Reply.fail("您还没有创建简历,请先创建简历");
            }
            String group = byId(list(data(store).get("fullTime")), r.get("jobId0")) != null ? "quanzhi" : "jianzhi";
            store.insert("jobwanted", Store.row("userid", r.get("userId"), "resumeId", resume.get("id"), "jobId", r.get("jobId0"),
                    "jobGroup", group, "jobName", r.get("jobName0"), "provice", r.get("provice0"), "city", r.get("city0"), "county", r.get("county0"),
                    "area", regionName(store, r.get("city0")) + regionName(store, r.get("county0")), "salary", r.get("salary"), "addtime", Store.now()));
            return Reply.ok("发布成功");
        });

        server.on("/NewContrnoller/yxzwhx", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : store.where("jobwanted", "userid", r.get("userid"))) {
                list.add(Store.row("zhiwei", w.get("jobName"), "address", w.get("area"), "xinzi", w.get("salary")));
            }
            return Reply.ok("").with("obj", list);
        });

        // The talent market: job intentions filtered by region, position group or position, and sex.
        server.on("/app/pmJobWanted", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> w : newest(store.where("jobwanted", w -> true))) {
                Map<String, Object> resume = store.find("resumes", "id", w.get("resumeId"));
                if (resume != null && matches(r, "city", w.get("city")) && matches(r, "county", w.get("county"))
                        && matches(r, "positionid1", w.get("jobGroup")) && matches(r, "positionid2", w.get("jobId"))
                        && matches(r, "sex", resume.get("sex"))) {
                    list.add(wanted(w, resume, null));
                }
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });

        server.on("/app/jobDetail", r -> {
            Map<String, Object> w = store.find("jobwanted", "id", r.get("id"));
            if (w == null) {
                return Reply.fail("该求职信息不存在");
            }
            boolean open = unlocked(store, r.get("userid"), w.get("id"), w.get("userid"));
            return Reply.ok("").with("obj", wanted(w, contact(store.find("resumes", "id", w.get("resumeId")), open), open ? "1" : "0"));
        });

        server.on("/app/resumeDetail", r -> {
            Map<String, Object> resume = store.find("resumes", "id", r.get("resumeId"));
            if (resume == null) {
                return Reply.fail("该简历不存在");
            }
            boolean open = unlocked(store, r.get("userid"), resume.get("id"), resume.get("userid"));
            Map<String, Object> obj = contact(resume, open);
            obj.put("isPay", open ? "1" : "0");
            return Reply.ok("").with("obj", obj);
        });

        // Unlocks a contact (a résumé or a job intention) with one use of the user's recruiting card packs.
        server.on("/app/yzCardBag", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            if (unlocked(store, r.get("userid"), r.get("jobWantedId"), null)) {
                return Reply.ok("已查看").with("msg1", "0");
            }
            if (num(user.get("recruitLooks")) <= 0) {
                return Reply.fail("您购买的卡片累计使用额度已达到上限,请购买卡包");
            }
            user.put("recruitLooks", (long) num(user.get("recruitLooks")) - 1);
            store.insert("resumeunlocks", Store.row("userid", user.get("id"), "target", r.get("jobWantedId"), "addtime", Store.now()));
            return Reply.ok("查看成功").with("msg1", String.valueOf((long) num(user.get("recruitLooks"))));
        });

        server.on("/app/cardBag", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : list(data(store).get("cardBags"))) {
                Map<String, Object> item = new LinkedHashMap<>(c);
                item.put("isSelected", 0);
                list.add(item);
            }
            return Reply.ok("").with("obj", list);
        });

        server.on("/app/ubBuyCardBag", r -> {
            Map<String, Object> user = user(store, r.get("userid"));
            List<Map<String, Object>> packs = cardBags(store, r.get("kbid"));
            if (user == null || packs.isEmpty()) {
                return Reply.fail(user == null ? "请先登录" : "至少选择一个卡包");
            }
            double price = packs.stream().mapToDouble(c -> num(c.get("cardPrice"))).sum();
            if (num(user.get("ubi")) < price) {
                return Reply.fail("U币余额不足,请先充值");
            }
            user.put("ubi", num(user.get("ubi")) - price);
            user.put("recruitLooks", (long) num(user.get("recruitLooks")) + (long) packs.stream().mapToDouble(c -> num(c.get("lookNum"))).sum());
            return order(store, user, "recruitcard", r.get("kbid"), price, "U币", false);
        });
        server.on("/app/WxBuyCardBag", r -> cardOrder(store, r, true));
        server.on("/app/zfbBuyCardBag", r -> cardOrder(store, r, false));
    }

    static Reply cardOrder(Store store, Request r, boolean wechat) {
        Map<String, Object> user = user(store, r.get("userid"));
        List<Map<String, Object>> packs = cardBags(store, r.get("kbid"));
        if (user == null || packs.isEmpty()) {
            return Reply.fail(user == null ? "请先登录" : "至少选择一个卡包");
        }
        return order(store, user, "recruitcard", r.get("kbid"), packs.stream().mapToDouble(c -> num(c.get("cardPrice"))).sum(),
                wechat ? "微信" : "支付宝", wechat);
    }

    static List<Map<String, Object>> cardBags(Store store, String ids) {
        List<Map<String, Object>> packs = new ArrayList<>();
        for (String id : split(ids)) {
            Map<String, Object> c = byId(list(data(store).get("cardBags")), id);
            if (c != null) {
                packs.add(c);
            }
        }
        return packs;
    }

    static boolean unlocked(Store store, String userid, Object target, Object ownerId) {
        return userid.equals(str(ownerId)) || !store.where("resumeunlocks",
                u -> userid.equals(str(u.get("userid"))) && str(target).equals(str(u.get("target")))).isEmpty();
    }

    /** A copy of the résumé whose phone is sent only once its contact is unlocked. */
    static Map<String, Object> contact(Map<String, Object> resume, boolean unlocked) {
        if (resume == null) {
            return null;
        }
        Map<String, Object> copy = new LinkedHashMap<>(resume);
        if (!unlocked) {
            copy.put("phone", "");
        }
        return copy;
    }

    static Map<String, Object> wanted(Map<String, Object> w, Map<String, Object> resume, String isPay) {
        Map<String, Object> item = Store.row("id", w.get("id"), "jobName", w.get("jobName"), "area", w.get("area"), "resume", resume);
        if (isPay != null) {
            item.put("isPay", isPay);
        }
        return item;
    }

    static boolean matches(Request r, String field, Object value) {
        return r.get(field).isEmpty() || r.get(field).equals(str(value));
    }

    static List<Object> names(Object types) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> t : list(types)) {
            list.add(Store.row("id", t.get("id"), "name", t.get("mobileName")));
        }
        return list;
    }

    // ---- meetings and exhibitions ("meetings": meetingType "1" meeting, "0" exhibition), sign-ups, venues ----

    static void meetings(BackendServer server, Store store) {
        server.on("/app/exhibitionList", r -> Reply.ok("")
                .with("obj", page(meetingsOf(store, "0"), 0, 3, 0))
                .with("obj2", page(meetingsOf(store, "1"), r.getInt("page", 0), r.getInt("maxnum", 15), 0)));
        server.on("/app/exhibition", r -> Reply.ok("").with("obj", page(meetingsOf(store, "0"), r.getInt("page", 0), r.getInt("maxnum", 15), 0)));

        server.on("/app/meetingDetail", r -> {
            Map<String, Object> m = store.find("meetings", "id", r.get("id"));
            if (m == null) {
                return Reply.fail("该会议不存在");
            }
            Map<String, Object> obj = new LinkedHashMap<>(m);
            Map<String, Object> owner = user(store, m.get("userid"));
            obj.put("userName", owner == null ? "" : owner.get("nickname"));
            obj.put("userToken", owner == null ? "" : str(owner.get("userIcon")));
            List<Object> enrolls = new ArrayList<>();
            for (Map<String, Object> e : store.where("enrolls", "meetingId", m.get("id"))) {
                Map<String, Object> u = user(store, e.get("userId"));
                enrolls.add(Store.row("userName", e.get("userName"), "token", u == null ? "" : str(u.get("userIcon"))));
            }
            return Reply.ok("").with("obj", obj).with("obj1", enrolls);
        });

        server.on("/app/addCompanyEnroll", r -> {
            if (store.find("meetings", "id", r.get("meetingId")) == null) {
                return Reply.fail("该会议不存在");
            }
            Map<String, Object> enroll = Store.row();
            enroll.putAll(r.params());
            store.insert("enrolls", enroll);
            return Reply.ok("报名成功");
        });

        server.on("/app/releaseMeeting", r -> {
            if (user(store, r.get("userid")) == null) {
                return Reply.fail("请先登录");
            }
            List<String> images = new ArrayList<>();
            for (String path : r.files("meetingImgs")) {
                images.add(path);
            }
            if (images.isEmpty() || r.get("name").isEmpty()) {
                return Reply.fail(images.isEmpty() ? "至少拍摄一张照片" : "请填写会议主题");
            }
            Map<String, Object> m = Store.row("addtime", Store.now());
            m.putAll(r.params());
            m.put("meetingImg", String.join(",", images));
            m.put("proviceName", regionName(store, r.get("provice")));
            m.put("cityName", regionName(store, r.get("city")));
            m.put("countryName", regionName(store, r.get("country")));
            store.insert("meetings", m);
            return Reply.ok("发布成功");
        });

        server.on("/app/releaseList", r -> Reply.ok("").with("obj", data(store).get("industries")));

        // Venues: services in the venue category (pid), filtered by their shop's region and by the venue conditions
        // d104…d110 (the third-level ids of those condition groups); a row opens as the service.
        server.on("/app/meetinglist", r -> {
            List<String> cats = SharedApi.categoryAndBelow(store, r.get("pid"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> s : store.where("services", s -> cats.contains(str(s.get("system_code")))
                    || cats.contains(str(s.get("system_codeii"))) || cats.contains(str(s.get("system_codei"))))) {
                Map<String, Object> found = store.find("shops", "userid", s.get("userid"));
                Map<String, Object> shop = found == null ? Map.of() : found;
                boolean in = matches(r, "province", shop.get("p")) && matches(r, "city", shop.get("c")) && matches(r, "couunty", shop.get("x"));
                for (String key : new String[]{"d104", "d105", "d107", "d108", "d109", "d110"}) {
                    in = in && matches(r, key, condition(s, key));
                }
                if (in) {
                    list.add(Store.row("id", s.get("id"), "title", s.get("title"), "img", str(s.get("img")),
                            "peopleNum", conditionName(store, s, "d105"), "acreage", conditionName(store, s, "d107"),
                            "meetingNum", conditionName(store, s, "d108"), "storeName", str(shop.get("strorename")),
                            "address", str(shop.get("address")) + str(shop.get("xxaddress"))));
                }
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 0), r.getInt("maxnum", 15), 0));
        });
    }

    /** A venue's condition in a group (d104…d110): its own, else the one it was published under in that group. */
    static String condition(Map<String, Object> s, String group) {
        String own = str(s.get(group));
        return !own.isEmpty() ? own : group.equals(str(s.get("system_codeii"))) ? str(s.get("system_code")) : "";
    }

    static String conditionName(Store store, Map<String, Object> s, String group) {
        Map<String, Object> c = SharedApi.category(store, condition(s, group));
        return c == null ? "" : str(c.get("name"));
    }

    static List<Map<String, Object>> meetingsOf(Store store, String type) {
        List<Map<String, Object>> rows = store.where("meetings", "meetingType", type);
        rows.sort(Comparator.comparing(m -> str(m.get("addtime")), Comparator.reverseOrder()));
        return rows;
    }

    // ---- red-packet promotions ("redpacks"), their claims ("redpackgets"), a user's page ----

    static void promotions(BackendServer server, Store store) {
        server.on("/NewContrnoller/redpackinfobuy1", r -> buyRedPacket(store, r, true, false));
        server.on("/NewContrnoller/redpackshopbuy1", r -> buyRedPacket(store, r, false, false));
        server.on("/NewContrnoller/redpackinfobuy", r -> buyRedPacket(store, r, true, true));
        server.on("/NewContrnoller/redpackshopbuy", r -> buyRedPacket(store, r, false, true));

        server.on("/NewContrnoller/redpacketbuylist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> p : newest(store.where("redpacks", "userid", r.get("userid")))) {
                Map<String, Object> s = store.find("services", "id", p.get("infoid"));
                list.add(Store.row("id", p.get("id"), "type", str(p.get("infoid")).isEmpty() ? "2" : "1", "infoid", str(p.get("infoid")),
                        "title", s != null ? s.get("title") : "店铺红包", "date", p.get("addtime"), "price", String.valueOf(num(p.get("price")))));
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 1), r.getInt("rows", 15), 1));
        });

        server.on("/NewContrnoller/hongbaoxiangqing", r -> {
            Map<String, Object> p = store.find("redpacks", "id", r.get("id"));
            if (p == null) {
                return Reply.fail("该推广不存在");
            }
            String state = !"1".equals(str(p.get("ispay"))) ? "未支付" : num(p.get("partnumgo")) >= num(p.get("num")) ? "已领完" : "推广中";
            return Reply.ok("").with("obj", Store.row("ztype", state, "price", String.valueOf(num(p.get("price"))),
                    "pricegoawey", String.valueOf(num(p.get("price")) - num(p.get("got"))), "num", String.valueOf((long) num(p.get("num"))),
                    "numgoawey", String.valueOf((long) (num(p.get("num")) - num(p.get("partnumgo")))), "address", str(p.get("address")),
                    "hongbaotype", str(p.get("hongbaotype")), "addtime", p.get("addtime"), "day", str(p.get("cityname")) + str(p.get("countyname"))));
        });

        server.on("/NewContrnoller/lingqulist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : store.where("redpackgets", "redid", r.get("id"))) {
                list.add(Store.row("name", g.get("nick_name"), "price", String.valueOf(num(g.get("price")))));
            }
            return Reply.ok("").with("obj", page(list, r.getInt("page", 1), r.getInt("rows", 15), 1));
        });

        // A user's page: services and live red packets, the user or the shop, and the visitors.
        server.on("/NewContrnoller/dianpuzhanshi", r -> {
            Map<String, Object> owner = user(store, r.get("userid"));
            if (owner == null) {
                return Reply.fail("该用户不存在");
            }
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> s : store.where("services", "userid", owner.get("id"))) {
                items.add(Store.row("id", s.get("id"), "type2", "1", "title", s.get("title"), "remark", str(s.get("remark")),
                        "price", str(s.get("price")), "looknum", str(s.get("looknum")), "sanji", str(s.get("system_name2")),
                        "img", str(s.get("img")), "shijian", s.get("addtime")));
            }
            for (Map<String, Object> p : store.where("redpacks", x -> owner.get("id").equals(x.get("userid")) && "1".equals(str(x.get("ispay"))))) {
                items.add(Store.row("id", p.get("id"), "type2", "2", "title", "红包", "price", String.valueOf(num(p.get("price"))),
                        "looknum", String.valueOf((long) num(p.get("partnumgo"))), "hongbaotype", str(p.get("hongbaotype")),
                        "dizhi", str(p.get("address")), "shijian", p.get("addtime")));
            }
            Map<String, Object> shop = store.find("shops", "userid", owner.get("id"));
            List<Object> visitors = new ArrayList<>();
            for (Map<String, Object> v : store.where("visits", "touserid", owner.get("id"))) {
                Map<String, Object> u = user(store, v.get("userid"));
                Map<String, Object> vshop = store.find("shops", "userid", v.get("userid"));
                visitors.add(Store.row("userid", v.get("userid"), "img", u == null ? "" : str(u.get("userIcon")),
                        "dian", vshop == null ? "0" : "1", "storType1", vshop == null ? "" : str(vshop.get("type"))));
            }
            return Reply.ok("").with("obj", items).with("obj2", visitors).with("obj1", Store.row("nickname",
                    shop == null ? owner.get("nickname") : shop.get("strorename"), "csy", shop == null ? "" : str(shop.get("csy")),
                    "phone", owner.get("phone"), "touxiang", str(owner.get("userIcon")), "userimg", shop == null ? "" : str(shop.get("toice"))));
        });
    }

    /** A red packet: U币 pays at once (ispay "1"); WeChat (typey "0") and Alipay stay unpaid orders. */
    static Reply buyRedPacket(Store store, Request r, boolean ofService, boolean ubi) {
        Map<String, Object> user = user(store, r.get("userid"));
        if (user == null) {
            return Reply.fail("请先登录");
        }
        double price = num(r.get("price"));
        double total = price + num(r.get("totalfee"));
        if (price <= 0 || num(r.get("num")) <= 0) {
            return Reply.fail("请输入发放额度和红包个数");
        }
        if (ubi && num(user.get("ubi")) < total) {
            return Reply.fail("U币余额不足,请先充值");
        }
        Map<String, Object> p = store.insert("redpacks", Store.row("userid", user.get("id"), "infoid", ofService ? r.get("infoid") : "",
                "price", price, "num", (long) num(r.get("num")), "partnumgo", 0, "got", 0.0, "password", r.get("password"),
                "cityname", r.get("cityname"), "countyname", r.get("countyname"), "address", r.get("address"),
                "hongbaotype", r.get("hongbaotype", r.get("distance")), "lat", r.get("lat"), "lng", r.get("lng"),
                "ispay", ubi ? "1" : "0", "addtime", Store.now()));
        if (ubi) {
            user.put("ubi", num(user.get("ubi")) - total);
        }
        return order(store, user, "redpack", str(p.get("id")), total, ubi ? "U币" : r.get("typey").equals("0") ? "微信" : "支付宝",
                !ubi && r.get("typey").equals("0"));
    }

    /** An order row (paid only for U币) and the answer the app's WXPayModel reads: WeChat prepay fields, or the Alipay order string in msg. */
    static Reply order(Store store, Map<String, Object> user, String kind, String planId, double price, String payname, boolean wechat) {
        boolean paid = payname.equals("U币");
        Map<String, Object> order = store.insert("orders", Store.row("userid", user.get("id"), "kind", kind, "planid", planId,
                "price", price, "payname", payname, "paid", paid ? "1" : "0", "addtime", Store.now()));
        String id = str(order.get("id"));
        if (paid) {
            return Reply.ok("支付成功");
        }
        if (wechat) {
            // The prepay_id, nonce_str and sign are made up from the local order id and its Java
            // hashCode. WeChat Pay issues a real prepay_id from its unified-order API and signs
            // the payload with the merchant key, so these values do not come from WeChat.
            return Reply.ok("下单成功").with("obj", Store.row("prepay_id", "wx" + id, "sign", Integer.toHexString(id.hashCode()),
                    "nonce_str", "n" + id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        // The Alipay answer carries only the order id, the amount to two decimals and the kind. An
        // Alipay app-payment order string also carries fields such as app_id and method plus a
        // signature made with the merchant's key, and none of these are produced here.
        return Reply.ok("out_trade_no=" + id + "&total_amount=" + String.format("%.2f", price) + "&subject=" + kind);
    }

    // ---- helpers ----

    static List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> x) -> str(x.get("addtime"))).thenComparing(x -> num(x.get("id"))).reversed());
        return rows;
    }

    static Map<String, Object> byId(List<Map<String, Object>> items, Object id) {
        return items.stream().filter(i -> str(id).equals(str(i.get("id")))).findFirst().orElse(null);
    }

    /** The name of a province, city or district code from the regions data ("" when unknown). */
    static String regionName(Store store, Object code) {
        String id = str(code);
        for (Map<String, Object> p : list(store.data("regions"))) {
            if (id.equals(str(p.get("provinceid")))) {
                return str(p.get("province"));
            }
            for (Map<String, Object> c : list(p.get("cities"))) {
                if (id.equals(str(c.get("cityid")))) {
                    return str(c.get("city"));
                }
                for (Map<String, Object> a : list(c.get("areas"))) {
                    if (id.equals(str(a.get("areaid")))) {
                        return str(a.get("area"));
                    }
                }
            }
        }
        return "";
    }
}
