// Part of the backend stand-in (see BackendServer): the endpoints of part 1's screens.
package backend;

import java.util.Map;

class Part1Api {
    static void register(BackendServer server) {
        Store store = server.store;

        // Unread-message dot of the home tabs.
        server.on("/mobile/xiaoXiTiShi", r -> unread(store, r.get("userid")) ? Reply.ok("有新消息") : Reply.fail("没有新消息"));

        // "Me" tab summary.
        server.on("/mobile/grzxsy", r -> {
            Map<String, Object> user = store.find("users", "id", r.get("userid"));
            if (user == null) {
                return Reply.fail("请先登录");
            }
            Map<String, Object> shop = store.find("shops", "userid", user.get("id"));
            Map<String, Object> obj = Store.row("userName", user.get("nickname"), "userPhone", user.get("phone"),
                    "userIcon", str(user.get("userIcon")),
                    "isMp", shop == null ? "0" : str(shop.get("type")),
                    "sm", "1".equals(str(user.get("rz"))) ? "已认证" : "未认证",
                    "dayshouyi", String.valueOf(todayIncome(store, str(user.get("id")))),
                    "isStoreAdmin", shop == null ? "0" : "1",
                    "isInvitation", str(user.get("register")).isEmpty() ? "0" : "1",
                    "companyName", shop == null ? null : shop.get("strorename"),
                    "zch", shop == null ? null : shop.get("zch"),
                    "userMoney", String.valueOf(user.get("ubi")));
            return Reply.ok("").with("obj", obj);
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
                    "img", personal ? img : img.replaceFirst("^" + Store.UPLOAD_PATH.substring(0, Store.UPLOAD_PATH.length() - 1), ""),
                    "name", shop.get("strorename"), "address", str(shop.get("address")) + str(shop.get("xxaddress")),
                    "csy", shop.get("csy"), "storeid", shop.get("id")));
        });
    }

    static boolean unread(Store store, String userid) {
        return !store.where("messages", m -> userid.equals(str(m.get("touserid"))) && !Boolean.TRUE.equals(m.get("read"))).isEmpty();
    }

    /** What the user earned today: the red packets taken ("redpackgets": userid, price, time). */
    static double todayIncome(Store store, String userid) {
        String today = Store.now().substring(0, 10);
        return store.where("redpackgets", t -> userid.equals(str(t.get("userid"))) && str(t.get("time")).startsWith(today))
                .stream().mapToDouble(t -> Double.parseDouble(str(t.get("price")).isEmpty() ? "0" : str(t.get("price")))).sum();
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
