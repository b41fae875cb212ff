/*
 * Holds a message reply with a success flag, a list of thread entries and one separate Obj1Bean
 * record. There is no msg field. Each thread entry keeps only strings: several ids (id, xxid,
 * infid, storeid, infouserid), type and infotype, title, content, time, user name and icon. All
 * values are read through getters only.
 */
package com.talvaro.yl.tongXun;

import java.util.List;

/**
 * Reply listing message threads (obj) with the latest system notice (obj1).
 */
public class WoDeXiaoXiModel {

    private boolean success;
    private List<ObjBean> obj;
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    /**
     * obj1 is a single object, not a list, and is null if it was never set.
     */
    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String id;
        /**
         * type, infotype and stty are strings, so compare them as text.
         */
        private String type;
        private String title;
        private String content;
        private String time;
        private String username;
        private String userIcon;
        private String xxid;
        private String infid;
        private String infotype;
        private String infouserid;
        private String stty;
        private String storeid;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getUsername() {
            return username;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getXxid() {
            return xxid;
        }

        public String getInfid() {
            return infid;
        }

        public String getInfotype() {
            return infotype;
        }

        public String getInfouserid() {
            return infouserid;
        }

        public String getStty() {
            return stty;
        }

        public String getStoreid() {
            return storeid;
        }
    }

    public static class Obj1Bean {

        /**
         * Obj1Bean's four strings are kept exactly as given, and nothing here parses them.
         */
        private String shijian;
        private String reemake;
        private String daishijian;
        private String sanji;

        public String getShijian() {
            return shijian;
        }

        public String getReemake() {
            return reemake;
        }

        public String getDaishijian() {
            return daishijian;
        }

        public String getSanji() {
            return sanji;
        }
    }
}
