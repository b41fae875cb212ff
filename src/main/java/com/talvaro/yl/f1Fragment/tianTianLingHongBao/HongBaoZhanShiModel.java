/*
 * Holds one parsed reply with a success flag, a message and three lists, each with its own item
 * type. Nothing has a setter, so values are set by reflection, as Gson does by field name, and a
 * list whose key is absent stays null.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import java.util.List;

/**
 * Reply for the red-packet pages: the latest claims (obj), the banner (obj1) and the menu (obj2).
 */
public class HongBaoZhanShiModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public static class ObjBean {
        private String nick_name;
        /**
         * Kept as text; any sum or comparison needs parsing first.
         */
        private String price;
        private String token;

        public String getNick_name() {
            return nick_name;
        }

        public String getPrice() {
            return price;
        }

        public String getToken() {
            return token;
        }
    }

    /**
     * Same three fields as HomeFuWuTuiJianModel.Obj1Bean, but a distinct type, so items cannot be
     * shared between the two without copying.
     */
    public static class Obj1Bean {
        private String adCode;
        private String islj;
        private String wzid;

        public String getAdCode() {
            return adCode;
        }

        public String getIslj() {
            return islj;
        }

        public String getWzid() {
            return wzid;
        }
    }

    public static class Obj2Bean {
        private String id;
        private String name;
        private String icon;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
