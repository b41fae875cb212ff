/*
 * Serializable value holding one map marker's latitude, longitude, name, image resource id,
 * description, address and type. All are set once in the constructor and read through getters.
 */
package com.talvaro.yl.utils;

import java.io.Serializable;

/**
 * 地图上一个标记的信息, 放在标记的 Bundle 里
 */
public class MarkerInfoUtil implements Serializable {

    /**
     * Being Serializable requires every field to be serializable. Doubles, ints and strings are,
     * so adding a non-serializable field would break putting this object in a Bundle.
     */
    private double latitude;
    private double longitude;
    private String name;
    private int imgId;
    //  在列表中的下标
    private String description;
    private String address;
    //  4 需求, 3 个人红包, 2 商家红包, 1 服务
    private String markType;

    public MarkerInfoUtil(double latitude, double longitude, String name, int imgId, String description, String address, String markType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.imgId = imgId;
        this.description = description;
        this.address = address;
        this.markType = markType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }

    public String getDescription() {
        return description;
    }

    public String getMarkType() {
        return markType;
    }
}
