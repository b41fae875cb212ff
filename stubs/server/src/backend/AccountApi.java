// Part of the backend stand-in (see BackendServer): the calls of the app's start and the account:
// SMS codes, register, log in, reset password, WeChat log in and phone binding.
package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class AccountApi {
    /** The newest app version the stand-in knows (read at each check); no newer APK is offered unless this is raised. */
    static String latestVersion() {
        return System.getProperty("backend.latestVersion", "2.6");
    }

    static void register(BackendServer server) {
        Store store = server.store;

        server.on("/mobile/yzm", r -> {
            if (r.get("phone").isEmpty()) {
                return Reply.fail("请输入手机号");
            }
            store.sendSmsCode(r.get("phone"));
            return Reply.ok("验证码已发送");
        });

        server.on("/mobile/register", r -> {
            String phone = r.get("phone");
            if (!store.checkSmsCode(phone, r.get("yzm"))) {
                return Reply.fail("验证码错误");
            }
            if (store.find("users", "phone", phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            Map<String, Object> user = newUser(store, phone, r.get("password"), r.get("register"), "");
            return Reply.ok("注册成功").with("obj", user.get("id"));
        });

        server.on("/mobile/login", r -> {
            Map<String, Object> user = store.find("users", "phone", r.get("username"));
            if (user == null) {
                return Reply.fail("账号不存在");
            }
            if (!r.get("password").equals(user.get("password"))) {
                return Reply.fail("密码错误");
            }
            if (!r.get("openid").isEmpty()) {
                user.put("openid", r.get("openid"));
            }
            user.put("usersign", r.get("usersign"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user.get("id"));
            return Reply.ok("登录成功").with("obj", List.of(row));
        });

        server.on("/mobile/wjmm", r -> {
            Map<String, Object> user = store.find("users", "phone", r.get("phone"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!store.checkSmsCode(r.get("phone"), r.get("yzm"))) {
                return Reply.fail("验证码错误");
            }
            user.put("password", r.get("password"));
            return Reply.ok("修改成功");
        });

        // There is no WeChat server here: the auth code stands for the WeChat account itself.
        server.on("/mobile/wxlogin", r -> {
            String openid = "wx-" + r.get("code");
            Map<String, Object> user = r.get("code").isEmpty() ? null : store.find("users", "openid", openid);
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("openid", openid);
            if (user == null) {
                return Reply.fail("初次登录请绑定手机号").with("obj", obj);
            }
            obj.put("userid", user.get("id"));
            return Reply.ok("登录成功").with("obj", obj);
        });

        // Binds the WeChat account (openid) to the phone's user, made new when the phone has none;
        // the user id goes back in msg.
        server.on("/mobile/registwx", r -> {
            String phone = r.get("phone");
            if (!store.checkSmsCode(phone, r.get("yzm"))) {
                return Reply.fail("验证码错误");
            }
            if (r.get("openid").isEmpty()) {
                return Reply.fail("请先使用微信登录");
            }
            Map<String, Object> user = store.find("users", "phone", phone);
            if (user == null) {
                user = newUser(store, phone, "", r.get("register"), r.get("openid"));
            } else {
                user.put("openid", r.get("openid"));
            }
            return Reply.ok(String.valueOf(user.get("id")));
        });

        // Start-up calls.
        server.on("/NewContrnoller/authuser", r ->
                store.find("users", "id", r.get("userid")) != null ? Reply.ok("") : Reply.fail("用户不存在"));

        // Vibrate / sound when the user has unread messages.
        server.on("/mobile/sftx", r -> {
            boolean unread = !store.where("messages", m -> r.get("userid").equals(String.valueOf(m.get("touserid")))
                    && !Boolean.TRUE.equals(m.get("read"))).isEmpty();
            return unread ? Reply.ok("有新消息") : Reply.fail("没有新消息");
        });

        // Reminder of what runs out soon; the app ignores the answer.
        server.on("/storeApi/appLoading", r -> Reply.ok(""));

        server.on("/mobile/sjlj", r -> compareVersions(r.get("bbh"), latestVersion()) < 0
                ? Reply.ok(System.getProperty("backend.apkUrl", "")) : Reply.fail("已是最新版本"));

        // New-user welfare: told once, on the first start after registering.
        server.on("/mobile/xsjl", r -> {
            Map<String, Object> user = store.find("users", "id", r.get("userid"));
            if (user == null || Boolean.TRUE.equals(user.get("welfareShown"))) {
                return Reply.ok("");
            }
            user.put("welfareShown", true);
            return Reply.ok("恭喜您获得新用户注册福利,可到我的钱包查看");
        });

        server.on("/mobile/isNotKaiDian", r -> Reply.ok(store.find("shops", "userid", r.get("userid")) != null ? "1" : "0"));
    }

    static Map<String, Object> newUser(Store store, String phone, String password, String referrer, String openid) {
        return store.insert("users", Store.row("phone", phone, "password", password, "nickname", phone,
                "register", referrer, "openid", openid, "addtime", Store.now(), "ubi", 0.0));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
