/*
 * Sets up the process once at startup and holds values that other code reads globally.
 * attachBaseContext installs MultiDex. onCreate then stores the application context, a main-thread
 * Handler and the main thread ID in static fields, initializes Fresco, the Umeng share API, xUtils
 * and the Baidu map SDK, and builds the shared LocationService. The static getters return null or
 * 0 until onCreate has run. getDeviceId builds an identifier from the first non-empty source it
 * finds, falling back to a random UUID that getUUID keeps in shared preferences.
 */
package com.talvaro.yl.Load;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.talvaro.yl.Service.LocationService;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.UUID;

import org.xutils.x;

public class LoadApplication extends Application {
    /**
     * Assigned in onCreate, so getContext returns null if it is called earlier in process startup.
     */
    private static Context context; //全局上下文
    private static Handler handler; //Handler实例
    private static int mainThreadID; //主线程ID

    public LocationService locationService;
    private String uuid;
    private int appCount = 0;
    private boolean isRunInBackground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, the earliest Application hook, so classes in secondary dex
        // files can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {// 程序创建的时候执行
        super.onCreate();
        this.context = getApplicationContext();//实例化全局上下文
        // Created on the thread running onCreate, which is the main thread, so work posted through
        // getHandler runs on the main looper.
        this.handler = new Handler();//实例化Handler
        this.mainThreadID = android.os.Process.myTid();//获取主线程ID

        //初始化Fresco
        Fresco.initialize(this);
        //初始化友盟分享
        UMShareAPI.get(this);
        Config.DEBUG = true ;
        // xUtils has to be initialized here before any x.http() request, such as the upload in the
        // qualification photo screen.
        x.Ext.init(this);
        x.Ext.setDebug(false);

        /***
         * 初始化百度地图SDK
         */
        SDKInitializer.initialize(this);
        //设置坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Built only after the Baidu SDK is initialized and its coordinate type is set to BD09LL;
        // the field stays null until this line runs.
        locationService = new LocationService(getApplicationContext());
    }

    {
        // Instance initializer that runs while the Application object is constructed, before
        // attachBaseContext and onCreate, so the share platforms are configured before
        // UMShareAPI.get is called.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET", "http://sns.whalecloud.co");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * 获取全局上下文
     *
     * @return
     */
    public static Context getContext() {
        return context;
    }

    /**
     * 获取Handler
     *
     * @return
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * 获取主线程ID
     *
     * @return
     */
    public static int getMainThreadID() {
        return mainThreadID;
    }

    /**
     * 获取设备ID
     *
     * @param context
     * @return
     */
    public String getDeviceId(Context context) {
        // Every result is "a", then a tag naming its source ("wifi", "imei", "sn" or "id"), then
        // that source's value. Sources are tried in that order and the first non-empty one wins.
        String prefix = "a";
        StringBuilder deviceId = new StringBuilder();
        deviceId.append(prefix);

        try {

            //mac地址
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // This lookup can throw, for example when the Wi-Fi service is null. Any exception
            // jumps to the catch, which returns "aid" plus the stored UUID.
            String mac = wifi.getConnectionInfo().getMacAddress();
            if (!TextUtils.isEmpty(mac)) {
                deviceId.append("wifi");
                deviceId.append(mac);
                return deviceId.toString();
            }

            //IMEI
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }

            //如果IMEI为空，则用sim卡序列号
            String sim = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sim)) {
                deviceId.append("sn");
                deviceId.append(sim);
                return deviceId.toString();
            }

            //如果sim卡也为空，则用UUID
            String id = getUUID();
            // getUUID always leaves the uuid field non-empty, so this branch is taken whenever the
            // MAC, IMEI and SIM serial were all empty.
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(id);

                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // When an exception reaches here, the builder still holds only "a", because each
            // source appends its tag and value just before returning.
            deviceId.append("id").append(getUUID());
        }

        return deviceId.toString();
    }

    /**
     * 获取UUID
     *
     * @return
     */
    public String getUUID() {
        // Reads key "uuid" from the private preferences file "uuid". Once a value is stored, every
        // later call returns the same string, including after the app restarts.
        SharedPreferences mShare = getSharedPreferences("uuid", MODE_PRIVATE);
        if (mShare != null) {
            uuid = mShare.getString("uuid", "");
        }

        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the new UUID is saved before it is returned.
            mShare.edit().putString("uuid", uuid).commit();
        }

        return uuid;
    }

}
