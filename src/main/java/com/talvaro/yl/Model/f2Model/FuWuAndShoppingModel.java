/*
 * Holds one result as plain data. The top level has five message strings, a success flag, a single
 * ObjBean and two lists, one of Obj1Bean entries and one of Obj2Bean entries. Every member is a
 * private field whose getter and setter store and return it unchanged, with no checks, conversions
 * or derived values. Nothing is copied: setObj, setObj1 and setObj2 keep the caller's references,
 * so later changes to a passed list or bean show through the getters. A field that is never set
 * reads as null, and success reads as false.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every instance
 * starts empty until its setters are called.
 */
public class FuWuAndShoppingModel {

    /**
     * msg through msg4 are five independent strings; none falls back to another when it is null.
     */
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    private ObjBean obj;
    /**
     * As a primitive, success reads false both when it was set to false and when it was never set,
     * so it cannot signal that the value is absent.
     */
    private boolean success;
    /**
     * The two lists are null until set rather than empty, so code that loops over getObj1 or
     * getObj2 has to check for null first.
     */
    private List<Obj1Bean> obj1;
    private List<Obj2Bean> obj2;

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

    public String getMsg4() {
        return msg4;
    }

    public void setMsg4(String msg4) {
        this.msg4 = msg4;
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

    public List<Obj2Bean> getObj2() {
        return obj2;
    }

    public void setObj2(List<Obj2Bean> obj2) {
        this.obj2 = obj2;
    }

    /**
     * Being a static nested class, ObjBean can be created without an enclosing
     * FuWuAndShoppingModel and holds no link back to one.
     */
    public static class ObjBean {

        private String userimg;
        private String userIcon;
        private String img;
        private String userName;
        /**
         * address here and adress below are two separate fields with their own accessors; setting
         * one leaves the other untouched, so readers must pick the one that was filled.
         */
        private String address;
        private String csy;
        private String kaidian;
        private String type;
        private String fday;
        private String fqu;
        /**
         * zday, ztime, fday and ftime are kept as raw strings; no parsing or format check happens,
         * so any date or time handling is left to the caller.
         */
        private String zday;
        private String ztime;
        private String fufangshi;
        private String dianhua;
        private String xing;
        private String ftime;
        private String faren;
        private String adress;
        private String daoDian;
        private String shangMeng;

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

        /**
         * The setter for dianhua comes before its getter; member order in the class has no effect
         * on behaviour.
         */
        public void setDianhua(String dianhua) {
            this.dianhua = dianhua;
        }

        public String getDianhua() {
            return dianhua;
        }

        public String getFufangshi() {
            return fufangshi;
        }

        public void setFufangshi(String fufangshi) {
            this.fufangshi = fufangshi;
        }

        public String getFaren() {
            return faren;
        }

        public void setFaren(String faren) {
            this.faren = faren;
        }

        public String getUserimg() {
            return userimg;
        }

        public void setUserimg(String userimg) {
            this.userimg = userimg;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getKaidian() {
            return kaidian;
        }

        public void setKaidian(String kaidian) {
            this.kaidian = kaidian;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getZday() {
            return zday;
        }

        public void setZday(String zday) {
            this.zday = zday;
        }

        public String getZtime() {
            return ztime;
        }

        public void setZtime(String ztime) {
            this.ztime = ztime;
        }

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getCsy() {
            return csy;
        }

        public void setCsy(String csy) {
            this.csy = csy;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getFday() {
            return fday;
        }

        public void setFday(String fday) {
            this.fday = fday;
        }

        public String getFqu() {
            return fqu;
        }

        public void setFqu(String fqu) {
            this.fqu = fqu;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getXing() {
            return xing;
        }

        public void setXing(String xing) {
            this.xing = xing;
        }

        public String getFtime() {
            return ftime;
        }

        public void setFtime(String ftime) {
            this.ftime = ftime;
        }
    }

    /**
     * Obj1Bean keeps every value, including price and looknum, as a String, so numeric use needs
     * parsing by the caller, which must also cope with null or non-numeric text.
     */
    public static class Obj1Bean {

        private String title;
        private String img;
        private String id;

        /**
         * price is stored exactly as given; for example "12.50" stays "12.50", with no rounding or
         * currency handling.
         */
        private String price;
        private String dizhi;
        private String looknum;
        private String tgzt;
        private String sanji;
        private String fqu;
        private String hongbaotype;
        private String remark;
        private String type2;

        /**
         * stortype and fufangshi follow the same pattern as the other fields: the setter
         * overwrites and the getter returns the last value, or null if none was set.
         */
        private String stortype;
        private String fufangshi;

        private String shijian;

        public void setStortype(String stortype) {
            this.stortype = stortype;
        }

        public String getStortype() {
            return stortype;
        }

        public String getFufangshi() {
            return fufangshi;
        }

        public void setFufangshi(String fufangshi) {
            this.fufangshi = fufangshi;
        }

        public String getHongbaotype() {
            return hongbaotype;
        }

        public void setHongbaotype(String hongbaotype) {
            this.hongbaotype = hongbaotype;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getDizhi() {
            return dizhi;
        }

        public void setDizhi(String dizhi) {
            this.dizhi = dizhi;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getShijian() {
            return shijian;
        }

        public void setShijian(String shijian) {
            this.shijian = shijian;
        }

        public String getTgzt() {
            return tgzt;
        }

        public void setTgzt(String tgzt) {
            this.tgzt = tgzt;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSanji() {
            return sanji;
        }

        public void setSanji(String sanji) {
            this.sanji = sanji;
        }

        public String getFqu() {
            return fqu;
        }

        public void setFqu(String fqu) {
            this.fqu = fqu;
        }

        public String getLooknum() {
            return looknum;
        }

        public void setLooknum(String looknum) {
            this.looknum = looknum;
        }

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }
    }

    /**
     * Obj2Bean holds five strings; its img and type are separate from the fields with the same
     * names in ObjBean and Obj1Bean.
     */
    public static class Obj2Bean {

        private String userid;
        private String img;
        private String dian;
        private String infid;
        private String type;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDian() {
            return dian;
        }

        public void setDian(String dian) {
            this.dian = dian;
        }

        public String getInfid() {
            return infid;
        }

        public void setInfid(String infid) {
            this.infid = infid;
        }

        /**
         * This type is a String belonging only to Obj2Bean; a value here says nothing about
         * ObjBean.type.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
