// Stand-in for the Baidu map SDK (a renderer, not served by any registry): turns map points into pixels of the view
// (Web Mercator, 256-pixel tiles, the map's target at the view's centre).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double worldPixels = 256 * Math.pow(2, status.zoom);
        double dx = (point.longitude - status.target.longitude) / 360 * worldPixels;
        double dy = (mercator(status.target.latitude) - mercator(point.latitude)) / (2 * Math.PI) * worldPixels;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    private static double mercator(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }
}
