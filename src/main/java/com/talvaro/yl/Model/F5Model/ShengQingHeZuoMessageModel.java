/*
 * Holds two parts of one reply under separate keys: a list of ObjBean choices, each with a name,
 * an id and two selection markers, and a single Obj1Bean of thirteen strings describing an earlier
 * application. Because obj and obj1 are filled independently, either can be null while the other
 * is present. Every field is read-only through getters.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply of the partner application: the product lines to pick (obj) and the user's earlier application (obj1).
 */
public class ShengQingHeZuoMessageModel {

    private boolean success;
    private String msg;
    private List<ObjBean> obj;
    /**
     * Null whenever the reply carries no obj1, so the form has to handle both a filled and an
     * absent record.
     */
    private Obj1Bean obj1;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public Obj1Bean getObj1() {
        return obj1;
    }

    public static class ObjBean {

        private String listName;
        private String listId;
        /**
         * There are two separate markers: isSelect is an int and sel is a boolean. Neither has a
         * setter and nothing here keeps them in step, so code that reads one should not assume the
         * other matches.
         */
        private int isSelect;
        private boolean sel;

        public String getListName() {
            return listName;
        }

        public String getListId() {
            return listId;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public boolean isSel() {
            return sel;
        }
    }

    public static class Obj1Bean {

        private String cpx;
        private String cpxname;
        /**
         * provice is spelled as the reply's key; changing it to the dictionary spelling would
         * leave it null.
         */
        private String provice;
        private String city;
        private String country;
        private String qsname;
        private String qslxr;
        private String lxrphone;
        private String gsaddress;
        private String gszyyw;
        private String address;
        private String xxaddress;
        private String wtgyy;

        public String getCpx() {
            return cpx;
        }

        public String getCpxname() {
            return cpxname;
        }

        public String getProvice() {
            return provice;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public String getQsname() {
            return qsname;
        }

        public String getQslxr() {
            return qslxr;
        }

        public String getLxrphone() {
            return lxrphone;
        }

        public String getGsaddress() {
            return gsaddress;
        }

        public String getGszyyw() {
            return gszyyw;
        }

        public String getAddress() {
            return address;
        }

        public String getXxaddress() {
            return xxaddress;
        }

        public String getWtgyy() {
            return wtgyy;
        }
    }
}
