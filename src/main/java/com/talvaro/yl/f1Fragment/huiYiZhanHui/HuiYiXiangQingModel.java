/*
 * Holds one parsed reply: a success flag, a message, one ObjBean and a list of Obj1Bean. No field
 * has a setter, so values are set by reflection, as Gson does by field name. Absent keys leave obj
 * or obj1 null, so callers need to check both before use.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import java.util.List;

/**
 * Reply with one meeting (obj) and its sign-ups (obj1).
 */
public class HuiYiXiangQingModel {

    private boolean success;
    private String msg;
    private ObjBean obj;
    private List<Obj1Bean> obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public static class ObjBean {
        private String name;
        private String starttime;
        private String endtime;
        /**
         * proviceName, cityName and countryName are kept as separate strings; joining them into
         * one address is left to the caller.
         */
        private String proviceName;
        private String cityName;
        private String countryName;
        private String mtaddress;
        private String meetingImg;
        private String meetingDetail;
        private String userName;
        private String userToken;

        public String getName() {
            return name;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getProviceName() {
            return proviceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getMtaddress() {
            return mtaddress;
        }

        public String getMeetingImg() {
            return meetingImg;
        }

        public String getMeetingDetail() {
            return meetingDetail;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserToken() {
            return userToken;
        }
    }

    public static class Obj1Bean {
        private String userName;
        /**
         * Each list entry carries only these two strings; the list is null, not empty, when the
         * reply has no obj1 key.
         */
        private String token;

        public String getUserName() {
            return userName;
        }

        public String getToken() {
            return token;
        }
    }
}
