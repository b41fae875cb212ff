/*
 * Holds one result as plain data with the same top-level layout as the model above: five message
 * strings, a success flag and one ObjBean, but only a single list, of Obj1Bean rows. The accessors
 * only store and return values; nothing validates, converts or computes. ObjBean keeps every value
 * as a String, while Obj1Bean mixes Strings with int, long and double fields, which read as 0 or
 * 0.0 when unset instead of null. References passed to setObj and setObj1 are kept as given, not
 * copied.
 */
package com.talvaro.yl.Model.f2Model;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance is empty until its setters are
 * called.
 */
public class XuQiuZiJiFristModel {

    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    private String msg4;
    private ObjBean obj;
    /**
     * As a primitive, success reads false when never set, the same as an explicit false.
     */
    private boolean success;
    /**
     * obj1 is null until set, so callers iterating it must guard against null as well as against
     * an empty list.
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

    public List<Obj1Bean> getObj1() {
        return obj1;
    }

    public void setObj1(List<Obj1Bean> obj1) {
        this.obj1 = obj1;
    }

    /**
     * ObjBean stores all of its values as Strings, including price, Num and salenum, so any
     * arithmetic or comparison needs parsing by the caller.
     */
    public static class ObjBean {

        private String infotype;
        private String shhy;
        private String id;
        private String maxshxx;
        private String chengjiaoj;
        private String title;
        /**
         * loonknum is spelled the same way in its field, getter and setter, so renaming one of
         * them alone breaks the matching pair.
         */
        private String loonknum;
        private String address;
        private String userName;
        private String type;
        private String sanJi;
        private String pubtype;
        private String lookprice;
        private String title1;
        /**
         * Num starts with a capital letter; setNum assigns it without this. because its parameter
         * num differs in case and so does not hide the field.
         */
        private String Num;
        /**
         * pubTime, cjsj and sysj are raw strings; no date parsing or format check is applied.
         */
        private String pubTime;
        private String ygzsy;
        private String cjsj;
        private String sysj;
        private String userIcon;
        private String usertype;
        private String remark;
        private String salenum;

        /**
         * setPrice and getPrice appear before the price field is declared; Java resolves fields
         * anywhere in the class, so this order is legal and changes nothing.
         */
        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        /**
         * price is held as text exactly as given, such as "99" or "99.00", and the two are not
         * treated as equal by any code here.
         */
        private String price;

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }

        public String getYgzsy() {
            return ygzsy;
        }

        public void setYgzsy(String ygzsy) {
            this.ygzsy = ygzsy;
        }

        public String getTitle1() {
            return title1;
        }

        public void setTitle1(String title1) {
            this.title1 = title1;
        }

        public String getNum() {
            return Num;
        }

        public void setNum(String num) {
            Num = num;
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

        public String getCjsj() {
            return cjsj;
        }

        public void setCjsj(String cjsj) {
            this.cjsj = cjsj;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getSysj() {
            return sysj;
        }

        public void setSysj(String sysj) {
            this.sysj = sysj;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSanJi() {
            return sanJi;
        }

        public void setSanJi(String sanJi) {
            this.sanJi = sanJi;
        }

        public String getPubtype() {
            return pubtype;
        }

        public void setPubtype(String pubtype) {
            this.pubtype = pubtype;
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

        public String getLoonknum() {
            return loonknum;
        }

        public void setLoonknum(String loonknum) {
            this.loonknum = loonknum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMaxshxx() {
            return maxshxx;
        }

        public void setMaxshxx(String maxshxx) {
            this.maxshxx = maxshxx;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getInfotype() {
            return infotype;
        }

        public void setInfotype(String infotype) {
            this.infotype = infotype;
        }

        public String getShhy() {
            return shhy;
        }

        public void setShhy(String shhy) {
            this.shhy = shhy;
        }

        public String getChengjiaoj() {
            return chengjiaoj;
        }

        public void setChengjiaoj(String chengjiaoj) {
            this.chengjiaoj = chengjiaoj;
        }

        public String getLookprice() {
            return lookprice;
        }

        public void setLookprice(String lookprice) {
            this.lookprice = lookprice;
        }
    }

    /**
     * Fields in Obj1Bean are declared between their accessors rather than grouped at the top;
     * declaration order has no effect on behaviour.
     */
    public static class Obj1Bean {

        /**
         * addprice is a binary double, so a value like 0.1 is stored only approximately, and a
         * reading of 0.0 cannot tell an unset value from a real zero.
         */
        private double addprice;
        /**
         * billdate is a long and billtime is a separate String; nothing keeps the two consistent,
         * so setting one leaves the other as it was.
         */
        private long billdate;
        private String billtime;
        private String mpid;
        /**
         * price is a String while addprice is a double, so combining them requires the caller to
         * parse price, for example "10" plus 2.5 only after conversion to 10.0.
         */
        private String price;
        private String remark;
        private String sdid;
        /**
         * type here is an int defaulting to 0, unlike the String type in ObjBean, so the two
         * cannot be compared directly.
         */
        private int type;
        /**
         * The underscore in user_id carries into the accessor names getUser_id and setUser_id,
         * just as it does for inf_id and infuser_id.
         */
        private String user_id;

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        private String lid;

        public void setStoreid(String storeid) {
            this.storeid = storeid;
        }

        public String getStoreid() {
            return storeid;
        }

        private String storeid;

        public void setStty(String stty) {
            this.stty = stty;
        }

        public String getStty() {
            return stty;
        }

        private String stty;

        public void setBaoJia(String baoJia) {
            this.baoJia = baoJia;
        }

        public String getBaoJia() {
            return baoJia;
        }

        private String baoJia;

        public void setByimg(String byimg) {
            this.byimg = byimg;
        }

        public String getByimg() {
            return byimg;
        }

        private String byimg;

        public double getAddprice() {
            return addprice;
        }

        public void setAddprice(double addprice) {
            this.addprice = addprice;
        }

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

        private String byname;
        private String byphone;
        private String geaddress;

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

        private String id;
        private String inf_id;
        /**
         * infotype is an int in this class but a String in ObjBean; a value copied between them
         * needs converting.
         */
        private int infotype;

        private String infuser_id;

        public String getMpid() {
            return mpid;

        }

        public void setMpid(String mpid) {
            this.mpid = mpid;
        }

        public int getMptype() {
            return mptype;
        }

        public void setMptype(int mptype) {
            this.mptype = mptype;
        }

        /**
         * mptype, sdtype, shtype and smtype are ints that read 0 when never set, so 0 cannot serve
         * as a marker for a real value without ambiguity.
         */
        private int mptype;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        private int sdtype;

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

        private int shtype;
        private int smtype;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * storeName and storeid are independent fields; setting one does not fill or check the
         * other.
         */
        private String storeName;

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
