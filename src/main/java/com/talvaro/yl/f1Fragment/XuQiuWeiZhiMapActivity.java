/*
 * Lets the user pick a position on a Baidu map and sends the chosen nearby place to the server.
 * Once location permission is granted, the location client centers the map on the device and
 * reverse-geocodes that point. After each finished map move, a marker pinned to the screen center
 * bounces and the new center is reverse-geocoded. Reverse-geocode results fill a list of nearby
 * POIs. Tapping a row posts its coordinates, address, name, adcode and the typed house number, and
 * a successful reply finishes with result code 611. A separate button loads a
 * province/city/district tree into parallel nested lists and opens a three-level picker that moves
 * the map to the chosen district.
 */
package com.talvaro.yl.f1Fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.R;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求标定位置
 */

public class XuQiuWeiZhiMapActivity extends AppCompatActivity implements OnGetGeoCoderResultListener {

    //地图数据对象
    private MapView mMapView;
    /**
     * Opens the region picker when tapped, and later shows the chosen "province city district"
     * text.
     */
    private TextView hb_tv_xuanZeWeiZhi;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    /**
     * Built and configured in initUI, but the listener is registered and the client started only
     * in the permission success callback.
     */
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    // UI相关
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private Gson mGson = new Gson();
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Guards the one-time recentering. Fixes arrive about every 1000 ms (scan span), so without
     * this flag the map would snap back to the device position on every fix.
     */
    boolean isFirstLoc = true;// 是否首次定位

    private MyLocationData locData;

    /**
     * Icon of the center marker; recycled in onDestroy.
     */
    BitmapDescriptor bdF = BitmapDescriptorFactory
            .fromResource(R.drawable.map_zi_ji_weizhi);
    /**
     * Null until the map has loaded and initOverlay ran; onMapStatusChangeFinish returns early
     * while it is null, so no bounce or reverse geocode happens before that.
     */
    private Marker mMarkerF;

    /**
     * Latest map center, overwritten by initOverlay and by both animation callbacks.
     */
    private LatLng llF;
    private FrameLayout lsjl_back;
    private EditText hbwz_et_mengPaiHao;
    private ListView hbwz_listView;
    //逆地理编码获取到的第一个地点
    private TextView hbwz_tv_firstWeiZhi;

    //获取到的我们重新配置的纬度/经度
    private String latitudStr = "";
    private String longitudeStr = "";
    /**
     * City and district of the first valid fix, replaced by the picker's choice when the user
     * selects a region.
     */
    private String dingWeiCict = "";
    private String dingWeiQuXiao = "";

    /**
     * Index i of both lists describes the same province: name and id.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();

    // 二级 数据
    private List<List<String>> cictListStr = new ArrayList<>();
    private List<List<String>> cictListCode = new ArrayList<>();

    // 三级 数据
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    // 三级经纬度数据
    private List<List<List<String>>> latitudStrListCode = new ArrayList<>();
    private List<List<List<String>>> longitudeStrListCode = new ArrayList<>();

    // 三个Code数据
    private String provincesCode = "";
    private String areaidCode = "";
    private String cityidCode = "";
    // 三个选择的数据
    private String provincesStr = "";
    private String areaidStr = "";
    private String cityidStr = "";
    /**
     * Screen pixel of the map center, captured once in initOverlay; every bounce starts and ends
     * at this point.
     */
    private Point mScreenCenterPoint;
    GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用

    private String dingWieFirstDiZhi = "";
    private String[] fuJingListJieDao;

    /**
     * SOFT_INPUT_ADJUST_PAN pans the window when the keyboard opens, so the house-number field
     * stays visible without the map layout being resized.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_xu_qiu_wei_zhi_map);
        initUI();
    }

    /**
     * Builds the marker bounce around mScreenCenterPoint, lasting 500 ms with repeat count 1 and
     * RESTART mode. Returns null while initOverlay has not yet captured the point.
     */
    private Animation getTransformationPoint() {
        if (mScreenCenterPoint != null) {
            Point pointStart = mScreenCenterPoint;
            // Screen y grows downward, so subtracting 100 lifts the marker; e.g. center (540, 900)
            // gives a peak at (540, 800) before it returns to the start point.
            Point pointEnd = new Point(mScreenCenterPoint.x, mScreenCenterPoint.y - 100);
            Transformation mTransformation = new Transformation(pointStart, pointEnd, pointStart);
            mTransformation.setDuration(500);
            mTransformation.setRepeatMode(Animation.RepeatMode.RESTART);
            mTransformation.setRepeatCount(1);
            mTransformation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {// 动画开始时，记录地图中心点
                    // Records the center as the bounce begins, so the coordinate strings match the
                    // map even before geocoding finishes.
                    llF = mBaiduMap.getMapStatus().target;
                    latitudStr = String.valueOf(llF.latitude);
                    longitudeStr = String.valueOf(llF.longitude);
                }

                @Override
                public void onAnimationRepeat() {

                }

                @Override
                public void onAnimationEnd() {
                    // 动画结束后对中心点做逆地理编码
                    llF = mBaiduMap.getMapStatus().target;
                    latitudStr = String.valueOf(llF.latitude);
                    longitudeStr = String.valueOf(llF.longitude);
                    LatLng latLng = new LatLng(llF.latitude, llF.longitude);
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }

                @Override
                public void onAnimationCancel() {

                }
            });
            return mTransformation;
        } else {
            return null;
        }
    }

    /**
     * Runs from onMapLoaded, once the projection can turn the map center into a screen pixel.
     * fixedScreenPosition pins the marker to that pixel, so panning moves the map beneath it and
     * the point under the marker is always the map center. If the status is null, no marker is
     * added and later map moves do nothing.
     */
    private void initOverlay() {
        if (mBaiduMap.getMapStatus() != null) {
            llF = mBaiduMap.getMapStatus().target;
            mScreenCenterPoint = mBaiduMap.getProjection().toScreenLocation(llF);
            OverlayOptions ooF = new MarkerOptions().position(llF).icon(bdF)
                    .perspective(true).fixedScreenPosition(mScreenCenterPoint);
            mMarkerF = (Marker) (mBaiduMap.addOverlay(ooF));
        }
    }

    /**
     * Wires views, map, location client and listeners. The geocoder listener is set before any
     * reverse geocode can be issued, while location updates wait for the permission callback.
     */
    private void initUI() {

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        // 输入门牌信息
        hbwz_et_mengPaiHao = (EditText) findViewById(R.id.hbwz_et_mengPaiHao);
        // 获取到的第一个地点
        hbwz_tv_firstWeiZhi = (TextView) findViewById(R.id.hbwz_tv_firstWeiZhi);
        // 返回
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        hbwz_listView = (ListView) findViewById(R.id.hbwz_listView);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.map_zi_ji_weizhi);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //不显示地图定位小蓝点
        mBaiduMap.setMyLocationEnabled(false);
        mUiSettings = mBaiduMap.getUiSettings();
        // Rotation and tilt gestures are off, so the map stays flat and north-up while the user
        // pans.
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mLocClient = new LocationClient(this);
        LocationClientOption option
                = new LocationClientOption();
        option.setOpenGps(true);
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll asks for Baidu latitude/longitude, so fixes can be fed straight into LatLng on
        // this map.
        option.setCoorType("bd09ll");
        // A 1000 ms span makes onReceiveLocation run repeatedly until onDestroy stops the client.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        //是否需要周边POI信息
        option.setIsNeedLocationPoiList(true);
        // Address, location description and POI options ask each fix to carry city and district,
        // which the listener checks and stores.
        mLocClient.setLocOption(option);

        //申请定位权限
        AndPermission.with(XuQiuWeiZhiMapActivity.this)
                .requestCode(100)
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .rationale(rationaleListener)
                .callback(listener)
                .start();
        // Marker creation must wait for this callback, because before it the map status and
        // projection are not ready for initOverlay.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initOverlay();// 初始化 地图覆盖物
            }
        });

        // 设置地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }

            // Runs at the end of each map status change, whether it came from a user gesture or
            // from animateMapStatus; each one triggers a bounce and, at its end, a reverse geocode
            // of the new center.
            @Override
            public void onMapStatusChangeFinish(MapStatus arg0) {
                // 地图操作的中心点
                if (mMarkerF == null) {
                    return;
                }
                mMarkerF.setAnimation(getTransformationPoint());
                mMarkerF.startAnimation();
            }
        });

        hb_tv_xuanZeWeiZhi = (TextView) findViewById(R.id.hb_tv_xuanZeWeiZhi);
        hb_tv_xuanZeWeiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap reloads the whole region tree from the network before the picker opens.
                dongTaiQuYuData();
            }
        });
        //附近地址点击
        hbwz_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * 百度地图定位
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Handles every fix from the location client; the map is updated only for fixes with real
         * coordinates and a city.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 无定位结果时不处理
            if (location == null) {
                return;
            }
            String latitudstr = String.valueOf(location.getLatitude());
            String longitudestr = String.valueOf(location.getLongitude());
            String cityStr = location.getCity();
            String cityCodeStr = location.getCityCode();
            // "4.9E-324" is String.valueOf(Double.MIN_VALUE). A fix carrying it, or lacking city
            // or city code, skips the map update, but the error checks below still run.
            if (!(latitudstr.equals("4.9E-324") || longitudestr
                    .equals("4.9E-324")
                    || TextUtils.isEmpty(cityStr) || TextUtils
                    .isEmpty(cityCodeStr))) {
                // The blue location dot is turned off in initUI, so this data is not drawn.
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);

                // 第一次 定位 跳到当前地点
                if (isFirstLoc) {
                    isFirstLoc = false;
                    // String.valueOf turns a null district into the text "null"; the city was
                    // already checked to be non-empty above.
                    dingWeiCict = String.valueOf(location.getCity());
                    dingWeiQuXiao = String.valueOf(location.getDistrict());
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                }
            }
            // These checks run on every callback, including fixes that passed the test above, so
            // with a 1 s span a lasting failure can show the toast again each time.
            if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.makeText(getApplicationContext(), "服务端网络定位失败", Toast.LENGTH_LONG)
                        .show();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.makeText(getApplicationContext(), "网络不同导致定位失败，请检查网络是否通畅",
                        Toast.LENGTH_LONG).show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's resume and pause calls to start and stop its
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }


    /**
     * The geocoder is destroyed before the map view, and the marker animation is cancelled first,
     * so no late callback reaches a destroyed map. The location client is stopped first.
     */
    @Override
    protected void onDestroy() {
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        if (mMarkerF != null) {
            mMarkerF.cancelAnimation(); // 清除覆盖物动画
        }
        if (mSearch != null) {
            mSearch.destroy(); // 关闭搜索
            mSearch = null;
        }
        mMapView.onDestroy();
        // Cleared after destroy so the released view cannot be touched through this field.
        mMapView = null;

        super.onDestroy();
        // 回收 bitmap 资源
        bdF.recycle();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * On success, moves the map center to the geocoded location and keeps the current zoom;
     * failure shows a toast and leaves the map unchanged.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(XuQiuWeiZhiMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        String strInfo = String.format("纬度：%f 经度：%f",
                result.getLocation().latitude, result.getLocation().longitude);

    }

    // 逆地理编码结果，展示附近地点列表
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(XuQiuWeiZhiMapActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        //获取地点列表
        List<PoiInfo> poiList = result.getPoiList();
        if (poiList != null && poiList.size() > 0) {
            hbwz_tv_firstWeiZhi.setText(poiList.get(0).getName());
            hbwz_listView.setAdapter(new ShiHaoJiLuAdapter(poiList, "" + result.getAdcode()));
        }
    }

    // 数据获取
    private void dongTaiQuYuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProvincesModel headerModel = mGson.fromJson(result, ProvincesModel.class);
                if (headerModel.isSuccess()) {
                    // All lists are cleared, so each load rebuilds them from the reply.
                    provincesListStr.clear();
                    provincesListCode.clear();
                    cictListStr.clear();
                    cictListCode.clear();
                    XuQiuWeiZhiMapActivity.this.quYuListStrName.clear();
                    XuQiuWeiZhiMapActivity.this.quYuListCode.clear();
                    XuQiuWeiZhiMapActivity.this.latitudStrListCode.clear();
                    XuQiuWeiZhiMapActivity.this.longitudeStrListCode.clear();
                    // One pass per province builds its city names and ids plus the
                    // [city][district] lists of names, ids and coordinates, then appends them at
                    // the province's index.
                    for (int i = 0; i < headerModel.getObj().size(); i++) {
                        // 一级id,和标题
                        provincesListStr.add(headerModel.getObj().get(i).getProvince());
                        provincesListCode.add(headerModel.getObj().get(i).getProvinceid());
                        // 二级数据
                        List<String> cictList1Str = new ArrayList<>();
                        List<String> cictList1Code = new ArrayList<>();
                        // 三级数据
                        List<List<String>> quYuListStrName = new ArrayList<>();
                        List<List<String>> quYuListCode = new ArrayList<>();
                        // 三级经纬度数据
                        List<List<String>> latitudStrListCode = new ArrayList<>();
                        List<List<String>> longitudeStrListCode = new ArrayList<>();

                        for (int j = 0; j < headerModel.getObj().get(i).getCities().size(); j++) {
                            cictList1Str.add(headerModel.getObj().get(i).getCities().get(j).getCity());
                            cictList1Code.add(headerModel.getObj().get(i).getCities().get(j).getCityid());
                            // 接受areas集合单条数据
                            List<String> quYuListStr = new ArrayList<>();
                            List<String> quYuListId = new ArrayList<>();
                            // 接受areas集合单条数据需要的经纬度
                            List<String> latitudListId = new ArrayList<>();
                            List<String> longitudeListId = new ArrayList<>();
                            // A city without areas still gets one "" entry in each district list,
                            // so index [i][j][0] exists for the picker. Selecting that blank entry
                            // reaches the empty-coordinate check and leaves the map where it is.
                            if (headerModel.getObj().get(i).getCities().get(j).getAreas() != null
                                    && headerModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                for (int k = 0; k < headerModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuListStr.add(headerModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    //经纬度
                                    latitudListId.add(headerModel.getObj().get(i).getCities().get(j).getAreas().get(k).getLat());
                                    quYuListId.add(headerModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                    //经纬度
                                    longitudeListId.add(headerModel.getObj().get(i).getCities().get(j).getAreas().get(k).getLng());
                                }
                            } else {
                                quYuListStr.add("");
                                quYuListId.add("");
                                //经纬度
                                latitudListId.add("");
                                longitudeListId.add("");
                            }
                            // 添加赋值
                            quYuListStrName.add(quYuListStr);
                            quYuListCode.add(quYuListId);
                            latitudStrListCode.add(latitudListId);
                            longitudeStrListCode.add(longitudeListId);
                        }
                        cictListStr.add(cictList1Str);
                        cictListCode.add(cictList1Code);

                        // The this-qualifier picks the fields, because locals declared in this
                        // loop use the same names.
                        XuQiuWeiZhiMapActivity.this.quYuListStrName.add(quYuListStrName);
                        XuQiuWeiZhiMapActivity.this.quYuListCode.add(quYuListCode);
                        // 经纬度设置
                        XuQiuWeiZhiMapActivity.this.latitudStrListCode.add(latitudStrListCode);
                        XuQiuWeiZhiMapActivity.this.longitudeStrListCode.add(longitudeStrListCode);
                    }
                    // The dialog is dismissed before the picker is built, so the two never
                    // overlap.
                    ProgressDialogUtil.DisMisMessage();
                    // 控件调用
                    dongTaiQuYuFuZHi();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), headerModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    // 数据赋值
    private void dongTaiQuYuFuZHi() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(XuQiuWeiZhiMapActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1) + " "
                        + cictListStr.get(options1).get(options2) + " "
                        + quYuListStrName.get(options1).get(options2).get(options3);
                // 次中心点的城市/区域
                dingWeiCict = cictListStr.get(options1).get(options2);
                dingWeiQuXiao = quYuListStrName.get(options1).get(options2).get(options3);
                hb_tv_xuanZeWeiZhi.setText(tx);
                // 移动地图到所选区域的经纬度
                String latitude = latitudStrListCode.get(options1).get(options2).get(options3);
                String longitude = longitudeStrListCode.get(options1).get(options2).get(options3);
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    return;
                }
                // Double.valueOf parses the server strings, e.g. "39.9" gives 39.9; a non-numeric
                // string throws NumberFormatException here.
                LatLng mLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(mLatLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        })
                .setContentTextSize(22)
                .build();
        // The three lists must have matching nested sizes, which the fill loop guarantees by
        // appending at every level for each province and city.
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);//三级选择器
        pvOptions.show();
    }

    /**
     * 转换view为bitmap
     */
    private Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        return bitmap;
    }

    // 位置展示adapter

    class ShiHaoJiLuAdapter extends BaseAdapter {

        List<PoiInfo> mPoiInfos;
        private String mConnty;

        public ShiHaoJiLuAdapter(List<PoiInfo> poiList, String adcode) {
            mPoiInfos = poiList;
            this.mConnty = adcode;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return mPoiInfos == null ? 0 : mPoiInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPoiInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Recycled rows reuse the holder stored in the tag, so the child lookups run once per
            // inflated view.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_hong_bao_wei_zhi_fu_jin_layout);
                mViewHolder = new ViewHolder();
                mViewHolder.hbwz_tv_xiangXiWeiZhi = (TextView) convertView.findViewById(R.id.hbwz_tv_xiangXiWeiZhi);
                mViewHolder.hbwz_tv_juTiWeiZhi = (TextView) convertView.findViewById(R.id.hbwz_tv_juTiWeiZhi);
                mViewHolder.hbwz_tv_back = (TextView) convertView.findViewById(R.id.hbwz_tv_back);
                mViewHolder.hbwz_ll_click = (LinearLayout) convertView.findViewById(R.id.hbwz_ll_click);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // The first row is highlighted to match the header, which shows the first POI. Both
            // branches set a background, because a recycled view keeps the previous row's one.
            if (position == 0) {
                mViewHolder.hbwz_tv_back.setBackgroundResource(R.drawable.yellow_fill_coner_25);
            } else {
                mViewHolder.hbwz_tv_back.setBackgroundResource(R.drawable.hite_fill_coner_5);
            }
            mViewHolder.hbwz_tv_juTiWeiZhi.setText(mPoiInfos.get(position).getName());
            mViewHolder.hbwz_tv_xiangXiWeiZhi.setText(mPoiInfos.get(position).getAddress());
            // A new listener is set on every bind, so it captures the current position and not the
            // row the view was first inflated for. The house number is read and trimmed at tap
            // time.
            mViewHolder.hbwz_ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 上传所选地址
                    shangChuanDiZhi(mConnty,
                            "" + (mPoiInfos.get(position).getLocation().longitude),
                            "" + (mPoiInfos.get(position).getLocation().latitude),
                            mPoiInfos.get(position).getAddress(),
                            mPoiInfos.get(position).getName(),
                            hbwz_et_mengPaiHao.getText().toString().trim()
                    );
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so getView does not search for them again on each rebind.
         */
        private class ViewHolder {
            private TextView hbwz_tv_xiangXiWeiZhi;
            private TextView hbwz_tv_juTiWeiZhi;
            private TextView hbwz_tv_back;
            private LinearLayout hbwz_ll_click;
        }
    }

    /**
     * Shown when location was denied before. resume repeats the request; cancel ends it and leads
     * to onFailed.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义对话框，如果不想自定义，用AndPermission默认对话框：
            AlertDialog.newBuilder(XuQiuWeiZhiMapActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("你已拒绝过定位权限，没有定位定位权限有些功能无法使用")
                    .setPositiveButton("给你权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户同意去设置：
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户不同意去设置：
                            rationale.cancel();
                        }
                    }).show();
        }
    };


    /**
     * Location starts only after the grant. Before that, no fix arrives and the nearby list fills
     * only once the user moves the map.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100) {
                // 申请成功，注册定位监听
                mLocClient.registerLocationListener(myListener);
                mLocClient.start();// 开启定位
            }
        }

        // Only a denial with "don't ask again" opens the settings dialog; a plain denial just
        // leaves location off.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (requestCode == 100) {
                // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                if (AndPermission.hasAlwaysDeniedPermission(XuQiuWeiZhiMapActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(XuQiuWeiZhiMapActivity.this)
                            .show();
                }
            }
        }
    };


    /**
     * 上传地址
     */
    private void shangChuanDiZhi(String connty, String jingdu, String weidu,
                                 String dorid, String address, String xxaddress) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("connty", connty);
        map.put("jingdu", jingdu);
        map.put("weidu", weidu);
        map.put("dorid", dorid);
        map.put("address", address);
        map.put("xxaddress", xxaddress);
        Xutils.getInstance().post(Confing.diZhiShangChuanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The reply is parsed with the WXPayModel class and only its success flag and
                // message are read.
                WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent();
                    setResult(611, intent);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }
}
