// Stand-in for the Baidu map SDK (a renderer, not served by any registry): a marker on the map; its animation runs
// on the main thread for its duration and reports to the app's listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private Animation animation;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        this.icon = icon;
    }

    public void setAnimation(Animation animation) {
        cancelAnimation();
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
    }
}
