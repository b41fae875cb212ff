// Stand-in for the Baidu reverse geocoder (a server with no data here, not served by any registry): a place in an answer.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    private final String name;
    private final String address;
    private final LatLng location;

    public PoiInfo(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    public String getName() { return name; }

    public String getAddress() { return address; }

    public LatLng getLocation() { return location; }
}
