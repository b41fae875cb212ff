// Stand-in for the Baidu map SDK (a renderer, not served by any registry): only what the app calls.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
