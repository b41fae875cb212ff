// Stand-in for the Baidu location SDK (a device, not served by any registry): one fix, filled by
// LocationClient from its settings.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    String province;
    String city;
    String cityCode;
    String district;
    List<Poi> poiList;

    public int getLocType() { return locType; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getCityCode() { return cityCode; }

    public String getDistrict() { return district; }

    public float getRadius() { return 30f; }

    public List<Poi> getPoiList() { return poiList; }
}
