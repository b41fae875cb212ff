/*
 * Holds a three-level place tree. Each province has an id and a list of cities, each city has an
 * id and a list of areas, and each area has an id plus latitude and longitude. All values are
 * strings read through getters, so callers walk from province to city to area.
 */
package com.talvaro.yl.faBuXuQiu;

import java.util.List;

/**
 * Reply listing provinces with their cities and districts.
 */
public class ProvincesModel {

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

        private String province;
        private String provinceid;
        private List<CitiesBean> cities;

        public String getProvince() {
            return province;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {

            private String city;
            private String cityid;
            private List<AreasBean> areas;

            public String getCity() {
                return city;
            }

            public String getCityid() {
                return cityid;
            }

            public List<AreasBean> getAreas() {
                return areas;
            }

            public static class AreasBean {

                private String area;
                private String areaid;
                /**
                 * lat and lng are strings. Convert them, for example with Double.parseDouble,
                 * before using them as coordinates; that call throws if either value is null or
                 * not a number.
                 */
                private String lat;
                private String lng;

                public String getArea() {
                    return area;
                }

                public String getAreaid() {
                    return areaid;
                }

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }
            }
        }
    }
}
