/*
 * Gson target for a shop page. obj holds the shop's own data (ids, names, phone, address, icon)
 * and obj1 lists its services (id, title, remark, price, image, looknum, tgzt, sanji). Both sit in
 * one success/msg envelope, and every value is a String.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * Reply carrying a shop (obj) and its services (obj1).
 */
public class MyShopModel {

    private boolean success;
    private String msg;
    /**
     * A single object, so a reply without it leaves getObj() null, and any use of the shop data
     * must check for that first.
     */
    private ObjBean obj;
    /**
     * Parsed from the separate key obj1. It is null rather than empty when the shop has no
     * services in the reply.
     */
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

        /**
         * Names follow the JSON keys exactly, so Gson fills them by name and renaming one silently
         * breaks its mapping.
         */
        private String id;
        private String name;
        /**
         * Spelled as the JSON key. Correcting the spelling would stop Gson from filling it. This
         * is separate from name.
         */
        private String strorename;
        private String username;
        private String qiming;
        private String storephone;
        private String csy;
        private String address;
        /**
         * The detailed address sits apart from address, so a full display must join both values.
         */
        private String xxaddress;
        private String toice;
        private String userIcon;
        private String qdid;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStrorename() {
            return strorename;
        }

        public String getUsername() {
            return username;
        }

        public String getQiming() {
            return qiming;
        }

        public String getStorephone() {
            return storephone;
        }

        public String getCsy() {
            return csy;
        }

        public String getAddress() {
            return address;
        }

        public String getXxaddress() {
            return xxaddress;
        }

        public String getToice() {
            return toice;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public String getQdid() {
            return qdid;
        }
    }

    public static class Obj1Bean {

        /**
         * Each service row mirrors the fields in FuWuGuanLiModel.ObjBean and adds sanji, all as
         * Strings.
         */
        private String id;
        private String title;
        private String remark;
        private String price;
        private String img;
        private String looknum;
        private String tgzt;
        /**
         * Only rows in this list carry sanji. The user's own service list has no such field.
         */
        private String sanji;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }

        public String getLooknum() {
            return looknum;
        }

        public String getTgzt() {
            return tgzt;
        }

        public String getSanji() {
            return sanji;
        }
    }
}
