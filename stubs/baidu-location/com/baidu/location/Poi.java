// Stand-in for the Baidu location SDK (a device, not served by any registry): a place near the fix.
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
