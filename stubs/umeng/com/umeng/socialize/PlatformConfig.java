// Stand-in for Umeng share (a share and sign-in service, not served by any registry): keeps the
// platform keys the app sets.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String[]> KEYS = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        KEYS.put("WEIXIN", new String[]{id, secret});
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put("SINA", new String[]{key, secret, redirectUrl});
    }

    public static void setQQZone(String id, String key) {
        KEYS.put("QQ", new String[]{id, key});
    }
}
