/*
 * Plain data holders for a response: an outer object carries a success flag, four message strings
 * and a list of ObjBean entries, and each entry carries the per-item fields. Nothing here computes
 * or checks anything. Every getter returns its field and every setter overwrites it, so all state
 * lives in the fields alone. Field names follow the keys in the sample comment below, underscores
 * included, and should keep that exact spelling if instances are filled by name. Callers should
 * read success before trusting obj or the message fields.
 */
package com.talvaro.yl.Model.F5Model;

import java.util.List;

/**
 * There is no explicit constructor, so the implicit no-argument one leaves every reference field
 * null and success false until the setters run.
 */
public class WoDeShouCangModel {

    /**
     * msg : 信息
     * msg1 :
     * msg2 :
     * msg3 :
     * obj : [{"byimg":"图标","dq":"成都-成华","infoname":"标题","infotype":0,"infuser_id":"用户Id","pubtime":"","sanji":"三级","shtype":1,"type":1,"user_id":"用户Id","""}]
     * success : true
     */

    private String msg;
    private String msg1;
    private String msg2;
    private String msg3;
    /**
     * A primitive boolean, so an instance whose setter was never called reports failure rather
     * than an unknown state.
     */
    private boolean success;
    /**
     * Stays null, not an empty list, when it is never set, so check for null before iterating.
     */
    private List<ObjBean> obj;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Hands back the stored list itself, so adding to or removing from it changes what this object
     * holds.
     */
    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * A static nested class, so entries can be created without an outer instance. It declares many
     * fields that the sample below does not list, and those keep their defaults when they are
     * absent.
     */
    public static class ObjBean {
        /**
         * byimg : 图标
         * dq : 成都-成华
         * infoname : 标题
         * infotype : 0
         * infuser_id : 用户Id
         * pubtime :
         * sanji : 三级
         * shtype : 1
         * type : 1
         * user_id : 用户Id
         */

        private String byimg;
        private String dq;
        private String infoname;
        /**
         * infotype, shtype and type are int, so an unset value reads 0 and cannot be told apart
         * from a real 0.
         */
        private int infotype;
        private String infuser_id;
        private String pubtime;
        private String sanji;
        private int shtype;
        private int type;
        /**
         * userName through yue have no key in the sample above. They are ordinary optional fields
         * whose default is null, or 0 for billdate.
         */
        private String userName;
        private String user_id;
        private String id;
        /**
         * The only long field, so it can hold values beyond the int limit of 2,147,483,647. It is
         * not kept in step with billdatetostring or billtime.
         */
        private long billdate;
        private String billdatetostring;
        private String billtime;
        private String typelook;
        private String inf_id;
        private String usertype;
        private String headimg;
        private String isgb;
        private String juli;
        private String userIcon;
        private String ri;
        private String yue;


        /**
         * From here on, each setter only assigns and each getter only returns. No trimming,
         * parsing or null check happens, so an empty string stays empty and a null stays null.
         */
        public void setRi(String ri) {
            this.ri = ri;
        }

        public void setYue(String yue) {
            this.yue = yue;
        }

        public String getRi() {
            return ri;
        }

        public String getYue() {
            return yue;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setJuli(String juli) {
            this.juli = juli;
        }

        public String getJuli() {
            return juli;
        }

        public void setIsgb(String isgb) {
            this.isgb = isgb;
        }

        public String getIsgb() {
            return isgb;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setTypelook(String typelook) {
            this.typelook = typelook;
        }

        public String getTypelook() {
            return typelook;
        }

        public void setUsertype(String usertype) {
            this.usertype = usertype;
        }

        public String getUsertype() {
            return usertype;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public String getPubtime() {
            return pubtime;
        }

        public long getBilldate() {
            return billdate;
        }

        /**
         * Storing a new value here leaves billdatetostring and billtime unchanged, so a caller
         * that shows more than one of them must set each one.
         */
        public void setBilldate(long billdate) {
            this.billdate = billdate;
        }

        public String getBilldatetostring() {
            return billdatetostring;
        }

        public void setBilldatetostring(String billdatetostring) {
            this.billdatetostring = billdatetostring;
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

        public String getDq() {
            return dq;
        }

        public void setDq(String dq) {
            this.dq = dq;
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

        public String getInfoname() {
            return infoname;
        }

        public void setInfoname(String infoname) {
            this.infoname = infoname;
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

        public String getSanji() {
            return sanji;
        }

        public void setSanji(String sanji) {
            this.sanji = sanji;
        }

        public int getShtype() {
            return shtype;
        }

        public void setShtype(int shtype) {
            this.shtype = shtype;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
