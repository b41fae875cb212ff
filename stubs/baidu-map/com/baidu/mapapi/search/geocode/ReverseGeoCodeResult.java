// Stand-in for the Baidu reverse geocoder (a server with no data here, not served by any registry): the places at a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;
    private final int adcode;

    ReverseGeoCodeResult(List<PoiInfo> poiList, int adcode) {
        this.poiList = poiList;
        this.adcode = adcode;
    }

    public List<PoiInfo> getPoiList() { return poiList; }

    public int getAdcode() { return adcode; }
}
