/*
 * Models a two-level list: each ObjBean holds a name and an id plus its own list of CitiesBean,
 * which repeats the same city and cityid pair one level down.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * The cities of a province, each with its districts.
 */
public class QuYuErJiModel {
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
        private String city;
        private String cityid;
        private List<CitiesBean> cities;

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }
    }

    /**
     * Declared beside ObjBean rather than inside it, so code refers to it as
     * QuYuErJiModel.CitiesBean.
     */
    public static class CitiesBean {
        private String city;
        private String cityid;

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }
    }
}
