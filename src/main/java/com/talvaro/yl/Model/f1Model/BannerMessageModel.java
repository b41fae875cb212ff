/*
 * Holds a success flag and a list of records with a title and content string; there is no message
 * field.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply carrying the article behind a banner.
 */
public class BannerMessageModel {

    private boolean success;
    /**
     * May be null, so check it before reading the first entry.
     */
    private List<ObjBean> obj;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
