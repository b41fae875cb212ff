/*
 * Holds one parsed reply: a success flag, a message and a list of tag items, set by reflection as
 * Gson does, since nothing has a setter.
 */
package com.talvaro.yl.f5Fragment;

import java.util.List;

/**
 * Reply listing the user's subscribed tags.
 */
public class SanJiDingYueModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String tabid;
        private String tabname;
        /**
         * Read-only here; false when the reply omits the key.
         */
        private boolean selected;

        public String getTabid() {
            return tabid;
        }

        public String getTabname() {
            return tabname;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
