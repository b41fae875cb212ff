// Stand-in for the Baidu location SDK (a device, not served by any registry): the options the app sets.
package com.baidu.location;

/**
 * Only holds the options the app sets; the LocationClient here reads just the address and
 * place-list flags, so scanSpan never brings repeated fixes.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needPoiList;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean openGps) { this.openGps = openGps; }

    public void setCoorType(String coorType) { this.coorType = coorType; }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) { this.needLocationDescribe = needLocationDescribe; }

    public void setIsNeedLocationPoiList(boolean needPoiList) { this.needPoiList = needPoiList; }

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
}
