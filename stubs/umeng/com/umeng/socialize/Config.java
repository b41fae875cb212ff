// Stand-in for Umeng share (a share and sign-in service, not served by any registry).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
