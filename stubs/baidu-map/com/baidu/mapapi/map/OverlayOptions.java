// Stand-in for the Baidu map SDK (a renderer, not served by any registry): what the app asks to be put on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
