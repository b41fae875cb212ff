/*
 * Represents the personal-data reply: success, msg and one ObjBean of three strings (username,
 * useric, userimg) read through getters, with no setters.
 */
package com.talvaro.yl.Model.F5Model;

/**
 * Answer of /mobile/grxx: the submitted personal verification data.
 */
public class ShengFenXinXiModel {
    private boolean success;
    private String msg;
    /**
     * Null if the reply has no obj; check success and test obj for null before calling its
     * getters.
     */
    private ObjBean obj;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String username;
        private String useric;
        private String userimg;

        public String getUsername() {
            return username;
        }

        public String getUseric() {
            return useric;
        }

        public String getUserimg() {
            return userimg;
        }
    }
}
