// Stand-in for the Baidu location SDK (a device, not served by any registry): start() reports one
// fix, on the main thread as the SDK does, to the registered listeners (the address fields when
// the option asks for the address, the place list when it asks for it). The fix is read from
// system properties, with a fixed default (Tian'anmen, Beijing, in bd09ll coordinates):
//   baidu.location.lat       latitude            39.915119
//   baidu.location.lng       longitude           116.403963
//   baidu.location.province  province            北京市
//   baidu.location.city      city                北京市
//   baidu.location.cityCode  Baidu city code     131
//   baidu.location.district  district            东城区
//   baidu.location.poi       nearest place name  天安门
//   baidu.location.type      fix type            61 (getLocType: 61 GPS, 161 network fix; other
//                            values, e.g. 62, 63, 167, are failures without a position)
// The reverse geocoder stand-in (com.baidu.mapapi.search) reads the same poi setting, and also
//   baidu.location.address   street address      北京市东城区东长安街
//   baidu.location.adcode    district adcode     110101
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private LocationClientOption option = new LocationClientOption();
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = readFix();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            main.post(report);
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacks(report);
    }

    private BDLocation readFix() {
        BDLocation location = new BDLocation();
        location.locType = Integer.parseInt(System.getProperty("baidu.location.type", "61"));
        // A failed fix carries no position: the SDK reports Double.MIN_VALUE for it.
        boolean fix = location.locType == 61 || location.locType == 161;
        location.latitude = fix ? Double.parseDouble(System.getProperty("baidu.location.lat", "39.915119")) : Double.MIN_VALUE;
        location.longitude = fix ? Double.parseDouble(System.getProperty("baidu.location.lng", "116.403963")) : Double.MIN_VALUE;
        if (option.needAddress) {
            location.province = System.getProperty("baidu.location.province", "北京市");
            location.city = System.getProperty("baidu.location.city", "北京市");
            location.cityCode = System.getProperty("baidu.location.cityCode", "131");
            location.district = System.getProperty("baidu.location.district", "东城区");
        }
        if (option.needPoiList) {
            location.poiList = new ArrayList<>();
            location.poiList.add(new Poi(System.getProperty("baidu.location.poi", "天安门")));
        }
        return location;
    }
}
