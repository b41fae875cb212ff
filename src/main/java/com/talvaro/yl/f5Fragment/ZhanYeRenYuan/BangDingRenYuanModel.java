package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import java.util.List;

/**
 * Reply with the enterprise the user is bound to (obj) and those that listed them as staff (obj1).
 */
public class BangDingRenYuanModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private List<ObjBean> obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public List<ObjBean> getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String id;
        private String storename;

        public String getId() {
            return id;
        }

        public String getStorename() {
            return storename;
        }
    }
}
