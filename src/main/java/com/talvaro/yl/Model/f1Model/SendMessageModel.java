/*
 * Groups four parts in one reply alongside success, msg and msg4: a list of message entries and
 * three single objects. The list can hold many entries, while obj1, obj2 and obj3 are each one
 * object or null, so callers must check them for null before reading their fields. Apart from
 * success, every leaf value is a String, and nothing in the class assigns any field.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply for a chat thread: messages (obj), the deal state (obj1), the demand (obj2) and the deal to sign (obj3).
 */
public class SendMessageModel {

    private boolean success;
    private String msg;
    /**
     * A second message field, separate from msg; the two are returned independently, so either may
     * differ from the other or be null.
     */
    private String msg4;
    private List<ObjBean> obj;
    private Obj1Bean obj1;
    private Obj2Bean obj2;
    private Obj3Bean obj3;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg4() {
        return msg4;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public Obj2Bean getObj2() {
        return obj2;
    }

    public Obj3Bean getObj3() {
        return obj3;
    }

    public static class ObjBean {

        private String user_id;
        private String content;
        private String usericon;
        private String mstime;
        private String shuifa;
        private String dian;
        private String storeType;
        /**
         * The same name appears in Obj1Bean, but the two are separate fields and nothing here
         * keeps them equal.
         */
        private String xxid;

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public String getUsericon() {
            return usericon;
        }

        public String getMstime() {
            return mstime;
        }

        public String getShuifa() {
            return shuifa;
        }

        public String getDian() {
            return dian;
        }

        public String getStoreType() {
            return storeType;
        }

        public String getXxid() {
            return xxid;
        }
    }

    public static class Obj1Bean {

        private String issh;
        private String jesh;
        private String iscj;
        private String infoid;
        private String xxid;

        public String getIssh() {
            return issh;
        }

        public String getJesh() {
            return jesh;
        }

        public String getIscj() {
            return iscj;
        }

        public String getInfoid() {
            return infoid;
        }

        public String getXxid() {
            return xxid;
        }
    }

    public static class Obj2Bean {

        private String fuWuFei;
        /**
         * jesh and issh also appear in Obj1Bean, but each bean keeps its own field, so reading
         * obj1 and obj2 can give different values.
         */
        private String jesh;
        private String needuserid;
        private String sanji;
        private String type1;
        private String type2;
        private String issh;
        private String img;
        private String title;
        /**
         * price and fuWuFei are text, so parse them before any sum; parsing null or a non-number
         * throws.
         */
        private String price;

        public String getFuWuFei() {
            return fuWuFei;
        }

        public String getJesh() {
            return jesh;
        }

        public String getNeeduserid() {
            return needuserid;
        }

        public String getSanji() {
            return sanji;
        }

        public String getType1() {
            return type1;
        }

        public String getType2() {
            return type2;
        }

        public String getIssh() {
            return issh;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * Holds only an id; it has the same shape as XuQiuXiangQingModel.Obj3Bean but is a distinct
     * type.
     */
    public static class Obj3Bean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
