/*
 * Returns two independent lists from one reply; obj entries pair an id with a name, while obj1
 * groups plain name Strings under each province.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Reply for the region picker: popular cities (obj) and provinces with their cities (obj1).
 */
public class QuYuModel {

    private boolean success;
    private List<ObjBean> obj;
    private List<Obj1Bean> obj1;

    public boolean isSuccess() {
        return success;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Obj1Bean {

        private String province;
        /**
         * Bare Strings with no id, so lookups here can only go by name, whereas an entry in obj
         * carries an id.
         */
        private List<String> cities;

        public String getProvince() {
            return province;
        }

        public List<String> getCities() {
            return cities;
        }
    }
}
