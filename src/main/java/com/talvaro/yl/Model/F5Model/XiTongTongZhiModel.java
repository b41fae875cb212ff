/*
 * Holds one page of notifications: success, msg and a list of ObjBean rows, each with an id, a
 * date string, a title and a remark.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Answer of /mobile/xiaoxi: one page of system notifications.
 */
public class XiTongTongZhiModel {
    private boolean success;
    private String msg;
    /**
     * Null rather than empty when the reply has no obj, so a page past the end may need a null
     * check as well as a size check.
     */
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
        private String id;
        private String strscdate;
        private String title;
        private String remark;

        public String getId() {
            return id;
        }

        public String getStrscdate() {
            return strscdate;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }
    }
}
