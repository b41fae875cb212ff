/*
 * Gson target for a reply carrying one article object with its content and description text.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Reply carrying one policy or news article.
 */
public class DaiLiZhengCeModel {

    private boolean success;
    /**
     * There is no msg field, so a failed reply offers only isSuccess() and a possibly null obj.
     */
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {

        private String content;
        private String description;

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }
    }
}
