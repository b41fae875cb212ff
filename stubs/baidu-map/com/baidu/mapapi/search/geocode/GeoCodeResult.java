// Stand-in for the Baidu reverse geocoder (a server with no data here, not served by any registry): the point of an address (the app asks
// for none: it only implements the callback).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private LatLng location;

    public LatLng getLocation() { return location; }
}
