/*
 * Holds a success flag, a message and a list of comment entries, each made of six Strings: two
 * ids, a nickname, a token, the content and a time.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Reply listing the comments on a service or red packet.
 */
public class FuWuLiuYanModel {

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

        private String infoid;
        private String xxid;
        private String nickname;
        /**
         * Each comment entry carries its own token String, which getToken returns as received.
         */
        private String token;
        private String content;
        /**
         * addtime is text, so sorting by it as a String compares characters rather than times,
         * unless every value shares one fixed-width format.
         */
        private String addtime;

        public String getInfoid() {
            return infoid;
        }

        public String getXxid() {
            return xxid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getContent() {
            return content;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
