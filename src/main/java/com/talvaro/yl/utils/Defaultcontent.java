package com.talvaro.yl.utils;

public class Defaultcontent {

    /**
     * content text
     ***/
    public static String text = "赚钱 获客 领红包\n您要的客户资源在这里!";
    /**
     * title
     ***/
    public static String title = "买家时代";
    public static String titleImage = "买家时代";
    public static String textImage = "买家时代\n注册用户,帮好友赚佣金";
    /**
     * The invite link, built on each call for the user ID saved at that time.
     */
    public static String url() {
        return Confing.rootUrl + "yaoqingym?userid=" + PrefUtils.getString(Confing.userIDPre, "") +
                "&type=" + PrefUtils.getString("0", "0");
    }
    public static String musicurl = "http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3";
    public static String videourl = "http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html";
    /***
     * image url
     ***/
    public static String imageurl = "";

}
