// Stand-in for the Baidu location SDK (a device, not served by any registry).
package com.baidu.location;

import android.content.Context;

public class LocationClient {
    private final Context context;
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }
}
