// Stand-in for the Baidu reverse geocoder (a server with no data here, not served by any registry): it answers
// a point, on the main thread, with one place at that very point, named and addressed from the
// location settings that the Baidu location stand-in reads (system properties, same defaults):
//   baidu.location.poi       place name        天安门
//   baidu.location.address   street address    北京市东城区东长安街
//   baidu.location.adcode    district adcode   110101
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) {
            return false;
        }
        List<PoiInfo> places = new ArrayList<>();
        places.add(new PoiInfo(System.getProperty("baidu.location.poi", "天安门"),
                System.getProperty("baidu.location.address", "北京市东城区东长安街"), option.location));
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(places,
                Integer.parseInt(System.getProperty("baidu.location.adcode", "110101")));
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        main.removeCallbacksAndMessages(null);
    }
}
