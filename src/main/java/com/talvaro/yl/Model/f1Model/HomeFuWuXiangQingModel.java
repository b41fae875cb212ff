/*
 * Data holders for a detail response in which obj is a single ObjBean describing one item and its
 * store, and obj1 is a list of Obj1Bean image records. Apart from the success flag, every value in
 * these classes is a String or a list. Each accessor only assigns or returns its field, so nothing
 * is converted, defaulted or checked. Fields that look paired, such as the two address fields or
 * the several user ids, are stored independently and never copied into each other. Callers must
 * null-check obj and obj1 and parse any numeric text themselves.
 */
package com.talvaro.yl.Model.f1Model;

import java.util.List;

/**
 * Only the implicit constructor exists, so an instance built without setters has null for every
 * reference and false for success.
 */
public class HomeFuWuXiangQingModel {

    /**
     * msg : 信息
     * msg1 : null
     * msg2 : null
     * msg3 : null
     * success : true
     * obj1 : [{"imageUrl":"图片地址","imgId":"图片编号","pid":"编号"}]
     */

    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    /**
     * A single object rather than a list, so one response carries details for exactly one item. It
     * stays null when it is never set.
     */
    private ObjBean obj;
    private boolean success;
    /**
     * Null rather than empty when never set, so check it before iterating or taking its size.
     */
    private List<Obj1Bean> obj1;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg1() {
        return msg1;
    }

    public void setMsg1(String msg1) {
        this.msg1 = msg1;
    }

    public String getMsg2() {
        return msg2;
    }

    public void setMsg2(String msg2) {
        this.msg2 = msg2;
    }

    public String getMsg3() {
        return msg3;
    }

    public void setMsg3(String msg3) {
        this.msg3 = msg3;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public void setObj1(List<Obj1Bean> obj1) {
        this.obj1 = obj1;
    }

    /**
     * Has no sample comment. All 34 of its fields are String, including zan, lookNum, juli and
     * haoping, so none defaults to 0, and any arithmetic needs a parse that handles null.
     */
    public static class ObjBean {

        private String fufangshi;

        /**
         * zday, fday, ftime and ztime are four separate strings. Nothing here checks that one
         * comes before another or that they share a format.
         */
        private String zday;
        private String fday;
        private String ftime;
        private String ztime;
        private String phone;
        private String haoping;
        private String zan;
        private String storeUserId;
        /**
         * adress is separate from storeAdress below, and setting one leaves the other as it was.
         */
        private String adress;
        private String juli;
        private String lookNum;
        private String title;
        private String csy;
        private String grrz;
        private String infojzsj;
        private String infoprice;
        private String inforemark;
        private String infotitle;
        private String name;
        private String sdtype;
        private String smtype;
        private String storeAdress;
        /**
         * storeId, storeUserId and inforuserid are separate fields, and none of them is derived
         * from another.
         */
        private String storeId;
        private String storeLogo;
        private String storeName;
        private String storeType;
        private String storestd;
        private String type;
        private String fqu;
        private String inforuserid;
        /**
         * dianzan and zan are both kept, each with its own accessors, and nothing keeps them
         * equal.
         */
        private String dianzan;
        private String daoDian;
        private String shangMeng;

        /**
         * The accessors below follow no order tied to the field list. Each one only reads or
         * writes the field its name shows.
         */
        public String getShangMeng() {
            return shangMeng;
        }

        public void setShangMeng(String shangMeng) {
            this.shangMeng = shangMeng;
        }

        public String getDaoDian() {
            return daoDian;
        }

        public void setDaoDian(String daoDian) {
            this.daoDian = daoDian;
        }

        public void setInforuserid(String inforuserid) {
            this.inforuserid = inforuserid;
        }

        public String getInforuserid() {
            return inforuserid;
        }

        public void setDianzan(String dianzan) {
            this.dianzan = dianzan;
        }

        public String getDianzan() {
            return dianzan;
        }

        public String getFqu() {
            return fqu;
        }

        public void setFqu(String fqu) {
            this.fqu = fqu;
        }


        /**
         * Returns whatever was last stored, which may be null or empty. This class does not fall
         * back to storeAdress.
         */
        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }


        public void setFufangshi(String fufangshi) {
            this.fufangshi = fufangshi;
        }

        public String getFufangshi() {
            return fufangshi;
        }

        public String getZday() {
            return zday;
        }

        public void setZday(String zday) {
            this.zday = zday;
        }

        public String getFday() {
            return fday;
        }

        public void setFday(String fday) {
            this.fday = fday;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }

        public String getZtime() {
            return ztime;
        }

        public void setZtime(String ztime) {
            this.ztime = ztime;
        }

        public void setHaoping(String haoping) {
            this.haoping = haoping;
        }

        public String getHaoping() {
            return haoping;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public String getZan() {
            return zan;
        }

        public void setStoreUserId(String storeUserId) {
            this.storeUserId = storeUserId;
        }

        public String getStoreUserId() {
            return storeUserId;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        /**
         * Returned as the raw string. Any unit or number format it carries is not interpreted
         * here.
         */
        public String getJuli() {
            return juli;
        }

        public void setLookNum(String lookNum) {
            this.lookNum = lookNum;
        }

        public String getLookNum() {
            return lookNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }


        public String getCsy() {
            return csy;
        }

        public void setCsy(String csy) {
            this.csy = csy;
        }

        public String getGrrz() {
            return grrz;
        }

        public void setGrrz(String grrz) {
            this.grrz = grrz;
        }

        public String getInfojzsj() {
            return infojzsj;
        }

        public void setInfojzsj(String infojzsj) {
            this.infojzsj = infojzsj;
        }

        public String getInfoprice() {
            return infoprice;
        }

        public void setInfoprice(String infoprice) {
            this.infoprice = infoprice;
        }

        public String getInforemark() {
            return inforemark;
        }

        public void setInforemark(String inforemark) {
            this.inforemark = inforemark;
        }

        public String getInfotitle() {
            return infotitle;
        }

        public void setInfotitle(String infotitle) {
            this.infotitle = infotitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Stored and returned unchanged, with no formatting or validation of the number in this
         * class.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSdtype() {
            return sdtype;
        }

        public void setSdtype(String sdtype) {
            this.sdtype = sdtype;
        }

        public String getSmtype() {
            return smtype;
        }

        public void setSmtype(String smtype) {
            this.smtype = smtype;
        }

        public String getStoreAdress() {
            return storeAdress;
        }

        public void setStoreAdress(String storeAdress) {
            this.storeAdress = storeAdress;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreType() {
            return storeType;
        }

        public void setStoreType(String storeType) {
            this.storeType = storeType;
        }

        public String getStorestd() {
            return storestd;
        }

        public void setStorestd(String storestd) {
            this.storestd = storestd;
        }

        /**
         * A String, so compare it with equals rather than ==.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Its three String fields are set and read independently, and nothing in this class ties a
     * record to obj.
     */
    public static class Obj1Bean {
        /**
         * imageUrl : 图片地址
         * imgId : 图片编号
         * pid : 编号
         */

        private String imageUrl;
        /**
         * imgId and pid are separate strings, and this class neither parses nor compares them.
         */
        private String imgId;
        private String pid;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
