// Stand-in for the Baidu map SDK (a renderer, not served by any registry): how the user's position is shown.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode { NORMAL }
}
