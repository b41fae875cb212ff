/*
 * Holds one response as plain fields with getters and setters: msg plus four more message strings,
 * a success flag, a single ObjBean record and a list of Obj1Bean records. Nothing is computed or
 * checked. Each getter returns the field as last set, and a field that was never set keeps its
 * Java default: null for objects, false for success and 0 for numbers. ObjBean keeps every value
 * as a String, while Obj1Bean mixes strings with int and long fields.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

public class FaBuXingQingModel {

    /**
     * msg through msg4 are independent strings; none is derived from another or kept in step with
     * it.
     */
    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    /**
     * A single record, in contrast to obj1, which is a list; getObj returns null until setObj is
     * called.
     */
    private ObjBean obj;
    /**
     * Stays false until setSuccess(true) is called, so an unfilled model reads as unsuccessful.
     */
    private boolean success;
    /**
     * Stored as given; null until setObj1 is called.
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

    /**
     * Returns the stored list reference, not a copy, so a caller that adds or removes entries
     * changes this model's list for every other holder too.
     */
    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public void setObj1(List<Obj1Bean> obj1) {
        this.obj1 = obj1;
    }

    /**
     * Every field here is a String, including price and the num-suffixed fields, so any arithmetic
     * on them needs the caller to parse the text and to handle null for values never set.
     */
    public static class ObjBean {

        private String id;
        /**
         * The capitalised field name is kept as is; its accessors are getNum and setNum.
         */
        private String Num;
        private String price;
        private String title;
        private String userName;
        private String type;
        private String infotype;
        private String sysj;
        private String pubTime;
        private String cjsj;
        private String shhy;
        private String salenum;
        private String loonknum;
        private String address;
        private String userIcon;
        private String maxshxx;
        private String csshf;
        private String lookprice;
        private String remark;
        private String pubtype;
        private String usertype;
        private String ygzsy;
        /**
         * sanJi is stored and read like the other fields; its setter simply comes before its
         * getter, which changes nothing.
         */
        private String sanJi;

        public void setSanJi(String sanJi) {
            this.sanJi = sanJi;
        }

        public String getSanJi() {
            return sanJi;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String Num) {
            this.Num = Num;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCjsj() {
            return cjsj;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public String getCsshf() {
            return csshf;
        }

        public void setCsshf(String csshf) {
            this.csshf = csshf;
        }

        public String getInfotype() {
            return infotype;
        }

        public void setInfotype(String infotype) {
            this.infotype = infotype;
        }

        public String getLookprice() {
            return lookprice;
        }

        public void setLookprice(String lookprice) {
            this.lookprice = lookprice;
        }

        public String getLoonknum() {
            return loonknum;
        }

        public void setLoonknum(String loonknum) {
            this.loonknum = loonknum;
        }

        public String getMaxshxx() {
            return maxshxx;
        }

        public void setMaxshxx(String maxshxx) {
            this.maxshxx = maxshxx;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getPubtype() {
            return pubtype;
        }

        public void setPubtype(String pubtype) {
            this.pubtype = pubtype;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        public String getShhy() {
            return shhy;
        }

        public void setShhy(String shhy) {
            this.shhy = shhy;
        }

        public String getSysj() {
            return sysj;
        }

        public void setSysj(String sysj) {
            this.sysj = sysj;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getYgzsy() {
            return ygzsy;
        }

        public void setYgzsy(String ygzsy) {
            this.ygzsy = ygzsy;
        }
    }

    /**
     * Mixes types, unlike ObjBean. billdate is a long while billtime, jstime and jytime are
     * strings. shtype, mptype, smtype, sdtype, infotype, addprice and type are ints that read 0
     * when never set, so 0 cannot be told apart from an unset value.
     */
    public static class Obj1Bean {

        private String id;
        private String inf_id;
        private String user_id;
        private String mpid;
        private String infuser_id;
        /**
         * A long, unlike the string time fields, so it can hold values beyond the int range
         * without overflow.
         */
        private long billdate;
        private int shtype;
        private int mptype;
        private int smtype;
        /**
         * price is text here while addprice is an int, so combining the two needs a parse on the
         * caller's side.
         */
        private String price;
        private String byname;
        private String byphone;
        /**
         * infotype is an int here but a String in ObjBean, so comparing the two needs a conversion
         * first.
         */
        private int infotype;
        private String remark;
        private String byimg;
        private String billtime;
        private String sdid;
        private int sdtype;
        private String geaddress;
        private int addprice;
        private int type;
        private String qiaddress;
        private String jstime;
        private String jytime;
        private String storeName;

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getAddprice() {
            return addprice;
        }

        public void setAddprice(int addprice) {
            this.addprice = addprice;
        }

        /**
         * Returns the raw long exactly as stored; no conversion to a date or time happens here.
         */
        public long getBilldate() {
            return billdate;
        }

        public void setBilldate(long billdate) {
            this.billdate = billdate;
        }

        public String getBilltime() {
            return billtime;
        }

        public void setBilltime(String billtime) {
            this.billtime = billtime;
        }

        public String getByimg() {
            return byimg;
        }

        public void setByimg(String byimg) {
            this.byimg = byimg;
        }

        public String getByname() {
            return byname;
        }

        public void setByname(String byname) {
            this.byname = byname;
        }

        public String getByphone() {
            return byphone;
        }

        public void setByphone(String byphone) {
            this.byphone = byphone;
        }

        public String getGeaddress() {
            return geaddress;
        }

        public void setGeaddress(String geaddress) {
            this.geaddress = geaddress;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInf_id() {
            return inf_id;
        }

        public void setInf_id(String inf_id) {
            this.inf_id = inf_id;
        }

        public int getInfotype() {
            return infotype;
        }

        public void setInfotype(int infotype) {
            this.infotype = infotype;
        }

        public String getInfuser_id() {
            return infuser_id;
        }

        public void setInfuser_id(String infuser_id) {
            this.infuser_id = infuser_id;
        }

        public String getJstime() {
            return jstime;
        }

        public void setJstime(String jstime) {
            this.jstime = jstime;
        }

        public String getJytime() {
            return jytime;
        }

        public void setJytime(String jytime) {
            this.jytime = jytime;
        }

        public String getMpid() {
            return mpid;
        }

        public void setMpid(String mpid) {
            this.mpid = mpid;
        }

        /**
         * Like the other int accessors, returns 0 when the value was never set.
         */
        public int getMptype() {
            return mptype;
        }

        public void setMptype(int mptype) {
            this.mptype = mptype;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQiaddress() {
            return qiaddress;
        }

        public void setQiaddress(String qiaddress) {
            this.qiaddress = qiaddress;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSdid() {
            return sdid;
        }

        public void setSdid(String sdid) {
            this.sdid = sdid;
        }

        public int getSdtype() {
            return sdtype;
        }

        public void setSdtype(int sdtype) {
            this.sdtype = sdtype;
        }

        public int getShtype() {
            return shtype;
        }

        public void setShtype(int shtype) {
            this.shtype = shtype;
        }

        public int getSmtype() {
            return smtype;
        }

        public void setSmtype(int smtype) {
            this.smtype = smtype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
