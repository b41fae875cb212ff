/*
 * Holds one parsed reply with a success flag, a message and two lists. Both lists use the same
 * ObjBean type, so code written for ObjBean serves either list. Values are set by reflection, as
 * Gson does by field name, since nothing has a setter.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import java.util.List;

/**
 * Reply listing exhibitions (obj) and meetings (obj2).
 */
public class ZhanHuiListModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    /**
     * Null, not empty, when the reply lacks the key; the same holds for obj.
     */
    private List<ObjBean> obj2;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public List<ObjBean> getObj2() {
        return obj2;
    }

    public static class ObjBean {
        private String id;
        private String name;
        private String starttime;
        private String endtime;
        private String proviceName;
        private String cityName;
        private String countryName;
        /**
         * The same fields as HuiYiXiangQingModel.ObjBean minus the detail and user fields, plus
         * id, but a separate type.
         */
        private String mtaddress;
        private String meetingImg;

        public String getId() {
            return id;
        }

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
    }
}
