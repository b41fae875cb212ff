/*
 * Carries a reply with a success flag, a message and a list of entries that pair a title with an
 * article id. Every field is private with a getter and no setter, so values are only read here.
 */
package com.talvaro.yl.f5Fragment;

import java.util.List;

/**
 * Reply listing the agreements of the about-us page.
 */
public class XieYiLieBiaoModel {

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

        private String title;
        private String article_id;

        public String getTitle() {
            return title;
        }

        public String getArticle_id() {
            return article_id;
        }
    }
}
