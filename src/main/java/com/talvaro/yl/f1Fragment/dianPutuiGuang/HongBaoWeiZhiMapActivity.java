/*
 * Lets the user pick a place by panning a map under a marker pinned to the screen centre, then
 * returns a nearby POI to the caller. Location updates start only after the permission grant
 * reaches the PermissionListener. The first usable fix records the city and district, centres the
 * map and reverse-geocodes that point. Once the map has loaded, each finished pan bounces the
 * marker, and the animation's end reverse-geocodes the new centre, filling the POI list. A
 * province/city/area picker built from server data can also move the map, and tapping a list row
 * sends the POI, range type and city/district back with result code 222.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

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
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.baidu.mapapi.map.Projection;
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
import com.talvaro.yl.R;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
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
import java.util.List;

/**
 * Is its own reverse-geocode listener, so every mSearch.reverseGeoCode call made in this class
 * ends in onGetReverseGeoCodeResult.
 */
public class HongBaoWeiZhiMapActivity extends AppCompatActivity implements OnGetGeoCoderResultListener {

    /**
     * hb_tv_xuanZeWeiZhi opens the area picker and shows the picked "province city area" text;
     * hbwz_tv_firstWeiZhi shows the name of the first POI found.
     */
    private TextView hb_tv_xuanZeWeiZhi, hbwz_tv_firstWeiZhi;
    private FrameLayout lsjl_back;

    /**
     * mBaiduMap comes from mMapView in initUI, and mMapView is set to null in onDestroy, so
     * neither may be used after that.
     */
    private MapView mMapView;
    private UiSettings mUiSettings;
    private BaiduMap mBaiduMap;

    /**
     * Lists the POIs of the latest successful reverse geocode; its adapter is replaced on each
     * result rather than updated.
     */
    private ListView hbwz_listView;
    private String[] fuJingListJieDao;
    /**
     * Rebuilt from each valid fix in MyLocationListenner and pushed to the map, including fixes
     * after the first.
     */
    private MyLocationData locData;
    // 自定义精度圈填充颜色
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    // 自定义精度圈边框颜色
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    LocationClient mLocClient;
    /**
     * Registered only in the permission success callback, and unregistered in onDestroy before the
     * client is stopped.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    BitmapDescriptor mCurrentMarker;//自定义定位物件
    /**
     * Null until the map has loaded and initOverlay has run; every use checks for that.
     */
    private Marker mMarkerF;//Marker
    /**
     * Pixel position of the map target when the marker was created; the marker is pinned there,
     * and the bounce animation starts and ends there.
     */
    private Point mScreenCenterPoint;//屏幕中心点

    private MyLocationConfiguration.LocationMode mCurrentMode;
    private Gson mGson = new Gson();

    DecimalFormat decimalFormat = new DecimalFormat("0.00");//小数点后两位
    /**
     * Makes only the first usable fix centre the map and query nearby POIs; later fixes every
     * scanSpan only update locData.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Icon of the centre marker, recycled after the activity is destroyed.
     */
    BitmapDescriptor bdF = BitmapDescriptorFactory
            .fromResource(R.drawable.map_zi_ji_weizhi);//红包位置图标
    /**
     * Map target last read by initOverlay or by the bounce animation's start or end.
     */
    private LatLng llF;
    /**
     * Holds one of 1, 3, 4 or 5, set from the radio buttons, and read only when a row is tapped,
     * so the choice at tap time is what is returned.
     */
    private Integer FAN_WEI_TYPE = 1;//红包范围类型
    /**
     * dingWeiCict and dingWeiQuXiao come from the first fix and are overwritten by a picker
     * choice; both go into the result intent.
     */
    private String latitudStr = "", longitudeStr = "",dingWeiCict="",dingWeiQuXiao="";

    //三级联动
    //省市区数据
    private List<String> provincesListStr = new ArrayList<>();// 省份集合
    /**
     * The eight lists below are parallel, indexed [province], [province][city] and
     * [province][city][area], so one set of picker indices reads a name, a code and coordinates
     * from matching positions.
     */
    private List<String> provincesListCode = new ArrayList<>();// 省份编码集合
    private List<List<String>> cictListStr = new ArrayList<>();// 城市集合
    private List<List<String>> cictListCode = new ArrayList<>();// 城市编码集合
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();//区域集合
    private List<List<List<String>>> quYuListCode = new ArrayList<>();//区域编码集合
    private List<List<List<String>>> latitudStrListCode = new ArrayList<>();//区域纬度集合
    private List<List<List<String>>> longitudeStrListCode = new ArrayList<>();//区域经度集合
    private String provincesCode = "";// 省份ID
    private String areaidCode = "";// 区域ID
    private String cityidCode = "";// 城市ID
    private String provincesStr = "";// 省份
    private String areaidStr = "";// 区域
    private String cityidStr = "";// 城市
    /**
     * Created in initUI before any search can run and destroyed in onDestroy; results come back to
     * this activity.
     */
    GeoCoder mSearch = null; // 搜索模块

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI looks up views.
        setContentView(R.layout.activity_hong_bao_wei_zhi_map);
        initUI();
    }

    private void initUI() {
        // Listener set first so that the first reverseGeoCode, from the first location fix or the
        // first pan, has somewhere to report.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        hbwz_tv_firstWeiZhi = (TextView) findViewById(R.id.hbwz_tv_firstWeiZhi);
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hbwz_listView = (ListView) findViewById(R.id.hbwz_listView);

        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.map_zi_ji_weizhi);//图标实例化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Rotation and overlook are turned off next, so the map stays flat and north-up, which
        // keeps the fixed screen point and the projection at 272 simple.
        mBaiduMap.setMyLocationEnabled(false);

        //获取地图UI实例对象
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setRotateGesturesEnabled(false);//true:旋转手势
        mUiSettings.setOverlookingGesturesEnabled(false);//true：俯视手势

        // 定位初始化
        mLocClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位精准模式
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms, so the listener keeps firing while the activity lives.
        option.setScanSpan(1000);//定位刷新时间
        option.setIsNeedAddress(true);//可以获得地址描述
        option.setIsNeedLocationDescribe(true);//可以获得周边地址描述
        // Address, description and POI options make the fix carry city, city code and district,
        // which the listener requires before using a fix.
        option.setIsNeedLocationPoiList(true);//可以获得名和地址集合
        mLocClient.setLocOption(option);

        /**
         * 申请定位权限
         */
        AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .rationale(rationaleListener) //拒绝过之后的提示
                .callback(listener)
                .start();
        //创建中心圈
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            // The marker is created only after the map has loaded, because initOverlay needs a map
            // status and a projection to find the screen point of the target.
            public void onMapLoaded() {
                initOverlay();
            }
        });
        //地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            /**
             * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
             * @param status 地图状态改变开始时的地图状态
             */
            public void onMapStatusChangeStart(MapStatus status) {

            }

            /**
             * 地图状态变化中
             * @param status 当前地图状态
             */
            public void onMapStatusChange(MapStatus status) {

            }

            /**
             * 地图状态改变结束
             * @param status 地图状态改变结束后的地图状态
             */
            public void onMapStatusChangeFinish(MapStatus status) {
                // Pans that finish before the map has loaded have no marker to animate and start
                // no search.
                if (mMarkerF == null) {
                    return;
                }
                //动画
                Animation animation = getTransformationPoint();
                // The animation is non-null here: initOverlay sets mScreenCenterPoint before it
                // creates mMarkerF.
                mMarkerF.setAnimation(animation);
                mMarkerF.startAnimation();
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
        // The caller's "1", "3", "4" and "5" check buttons 1 to 4 and set the matching range type;
        // any other value leaves the default 1 and checks no button in this code.
        String juLiType = getIntent().getStringExtra("juLiType");
        RadioButton hbwz_rb_1 = (RadioButton) findViewById(R.id.hbwz_rb_1);
        RadioButton hbwz_rb_2 = (RadioButton) findViewById(R.id.hbwz_rb_2);
        RadioButton hbwz_rb_3 = (RadioButton) findViewById(R.id.hbwz_rb_3);
        RadioButton hbwz_rb_4 = (RadioButton) findViewById(R.id.hbwz_rb_4);
        if (juLiType.equals("1")) {
            hbwz_rb_1.setChecked(true);
            FAN_WEI_TYPE = 1;
        } else if (juLiType.equals("3")) {
            hbwz_rb_2.setChecked(true);
            FAN_WEI_TYPE = 3;
        } else if (juLiType.equals("4")) {
            hbwz_rb_3.setChecked(true);
            FAN_WEI_TYPE = 4;
        } else if (juLiType.equals("5")) {
            hbwz_rb_4.setChecked(true);
            FAN_WEI_TYPE = 5;
        }
        RadioGroup hbwz_rg_all = (RadioGroup) findViewById(R.id.hbwz_rg_all);
        // Registered after the initial check, so the starting value comes from the branch above
        // and not from this listener; later taps map button ids to 1, 3, 4 and 5 the same way.
        hbwz_rg_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.hbwz_rb_1) {
                    FAN_WEI_TYPE = 1;
                } else if (checkedId == R.id.hbwz_rb_2) {
                    FAN_WEI_TYPE = 3;
                } else if (checkedId == R.id.hbwz_rb_3) {
                    FAN_WEI_TYPE = 4;
                } else if (checkedId == R.id.hbwz_rb_4) {
                    FAN_WEI_TYPE = 5;
                }
            }
        });
        hb_tv_xuanZeWeiZhi = (TextView) findViewById(R.id.hb_tv_xuanZeWeiZhi);

        hb_tv_xuanZeWeiZhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for the area data on every tap and opens the picker only once it
                // arrives.
                dongTaiQuYuData();
            }
        });

    }

    private void initOverlay() {

        MapStatus mapStatus = mBaiduMap.getMapStatus();
        // 定义MarkerOptions，用于生成Marker
        if (mapStatus == null) {
            return;
        }
        llF = mapStatus.target;
        //固定中间位置
        Projection projection = mBaiduMap.getProjection();
        // A marker pinned to this pixel stays put while the map moves under it, so its tip always
        // marks the current map target.
        mScreenCenterPoint = projection.toScreenLocation(llF);
        OverlayOptions oF = new MarkerOptions().position(llF).icon(bdF)
                .perspective(true).fixedScreenPosition(mScreenCenterPoint);
        mMarkerF = (Marker) mBaiduMap.addOverlay(oF);
    }

    /**
     * 获取一个位移
     *
     * @return
     */
    private Animation getTransformationPoint() {
        if (mScreenCenterPoint != null) {
            // The bounce goes 100 px straight up from the pinned point, e.g. from (540, 900) to
            // (540, 800), and back.
            Point point = new Point(mScreenCenterPoint.x, mScreenCenterPoint.y - 100);
            // Start, middle and end points make one trip up and back to the pinned point in 500
            // ms, played once more because of the repeat count of 1.
            Transformation transformation = new Transformation(mScreenCenterPoint, point, mScreenCenterPoint);
            transformation.setDuration(500);
            transformation.setRepeatMode(Animation.RepeatMode.RESTART);
            transformation.setRepeatCount(1);
            transformation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                    // Reads the map target as the bounce begins, so the coordinate strings follow
                    // the latest pan.
                    llF = mBaiduMap.getMapStatus().target;
                    latitudStr = String.valueOf(llF.latitude);
                    longitudeStr = String.valueOf(llF.longitude);
                }

                @Override
                public void onAnimationEnd() {
                    // Reads the target again at the end, and only then starts a reverse geocode,
                    // so each finished pan causes one search.
                    llF = mBaiduMap.getMapStatus().target;
                    latitudStr = String.valueOf(llF.latitude);
                    longitudeStr = String.valueOf(llF.longitude);
                    LatLng ptCenter = new LatLng((llF.latitude), (
                            llF.longitude));
                    // 反Geo搜索
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ptCenter));
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            // Without a pinned point there is nothing to animate, and null is returned.
            return transformation;
        } else return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location listening is stopped before the map is torn down, so no late fix can push data
        // into a destroyed map.
        mBaiduMap.setMyLocationEnabled(false);
        // 停止定位
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // The marker exists only once the map has finished loading; before that it is still null.
        if (mMarkerF != null) {
            // Stops a bounce that is still running, so its end callback does not use mBaiduMap or
            // mSearch after they are released.
            mMarkerF.cancelAnimation();
        }
        // 退出时销毁搜索
        if (mSearch != null) {
            // mSearch is nulled after destroy so it can't be destroyed a second time here.
            mSearch.destroy();
            mSearch = null;
        }
        mMapView.onDestroy();
        // mMapView is null after this, so no map call may follow onDestroy.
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
     * Only reverse geocoding is used, so forward results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override//根据经纬度转换为地址
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null or failed result only a toast is shown; the list and the top POI name keep
        // their earlier contents.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(HongBaoWeiZhiMapActivity.this, "抱歉，未能找到结果",
                    Toast.LENGTH_LONG).show();
            return;
        }
        List<PoiInfo> mPoiInfos = result.getPoiList();
        // A result with no POIs also leaves the list and the top name unchanged.
        if (mPoiInfos != null && mPoiInfos.size() > 0) {
            hbwz_tv_firstWeiZhi.setText(mPoiInfos.get(0).getName());
            // The adcode becomes a string by concatenation with "" before it goes into the
            // adapter.
            hbwz_listView.setAdapter(new ShiHaoJiLuAdapter(mPoiInfos, result.getAdcode() + ""));
        }
    }

    /**
     * Shows the POIs of one reverse geocode and sends the tapped POI back as this activity's
     * result.
     */
    class ShiHaoJiLuAdapter extends BaseAdapter {
        List<PoiInfo> mPoiInfos;
        private String mConnty;

        public ShiHaoJiLuAdapter(List<PoiInfo> mPoiInfos, String mConnty) {
            this.mPoiInfos = mPoiInfos;
            this.mConnty=mConnty;
        }

        @Override
        public int getCount() {
            // A null POI list shows as an empty list and is never indexed.
            if (mPoiInfos == null) {
                return 0;
            }
            return mPoiInfos.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, this indexes mPoiInfos directly, so it is only called for positions
            // below getCount.
            return mPoiInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Each row is inflated once; the ViewHolder in its tag saves the view lookups when the
            // row is reused.
            if (view == null) {
                view = UIUtils.inflate(R.layout.item_hong_bao_wei_zhi_fu_jin_layout);
                holder = new ViewHolder();
                holder.hbwz_tv_xiangXiWeiZhi = (TextView) view
                        .findViewById(R.id.hbwz_tv_xiangXiWeiZhi);
                holder.hbwz_tv_juTiWeiZhi = (TextView) view
                        .findViewById(R.id.hbwz_tv_juTiWeiZhi);
                holder.hbwz_tv_back = (TextView) view
                        .findViewById(R.id.hbwz_tv_back);
                holder.hbwz_ll_click = (LinearLayout) view
                        .findViewById(R.id.hbwz_ll_click);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The click listener is set on every bind, so a recycled row returns the POI it shows.
            holder.hbwz_ll_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Latitude and longitude are put as doubles, though their keys end in
                        // "Str", so the caller must read them as doubles.
                        intent.putExtra("latitudStr", mPoiInfos.get(position).getLocation().latitude);
                        intent.putExtra("longitudeStr", mPoiInfos.get(position).getLocation().longitude);
                        intent.putExtra("hongBaoDiZhiStr", mPoiInfos.get(position).getAddress());
                        // The range type goes as a string, e.g. 4 becomes "4".
                        intent.putExtra("fanWeiType", String.valueOf(FAN_WEI_TYPE));
                        intent.putExtra("dingWeiCict", dingWeiCict);
                        intent.putExtra("dingWeiQuXiao", dingWeiQuXiao);
                        // The caller must look for result code 222 to tell a picked POI from a
                        // back press.
                        setResult(222, intent);
                        finish();
                    }
                });
            // Both branches must set a background, because a reused row keeps the one from its
            // last position; row 0 is the POI whose name hbwz_tv_firstWeiZhi shows.
            if (position == 0) {
                holder.hbwz_tv_back.setBackgroundResource(R.drawable.yellow_fill_coner_25);
            } else {
                holder.hbwz_tv_back.setBackgroundResource(R.drawable.hite_fill_coner_5);
            }
            holder.hbwz_tv_juTiWeiZhi.setText(mPoiInfos.get(position).getName());
            holder.hbwz_tv_xiangXiWeiZhi.setText(mPoiInfos.get(position).getAddress());
            return view;
        }
    }

    /**
     * Caches the row's views in its tag so getView does not look them up again for reused rows.
     */
    private class ViewHolder {
        public TextView hbwz_tv_juTiWeiZhi, hbwz_tv_xiangXiWeiZhi, hbwz_tv_back;
        public LinearLayout hbwz_ll_click;
    }

    /**
     * Receives every fix from mLocClient, every second once started.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is skipped, and so are the failure toasts below.
            if (location == null)
                return;
            String latStr = String.valueOf(location.getLatitude());
            String lngStr = String.valueOf(location.getLongitude());
            String cityStr = location.getCity();
            String cityCodeStr = location.getCityCode();
            // Coordinates are compared as strings with Double.MIN_VALUE's string, and a fix is
            // used only if neither matches and it has both a city and a city code.
            if (!latStr.equals(Double.MIN_VALUE + "") && !lngStr.equals(Double.MIN_VALUE + "") && !TextUtils.isEmpty(cityStr) && !TextUtils.isEmpty(cityCodeStr)) {
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Done once: later valid fixes update locData but don't move the map or search
                // again.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    dingWeiCict = String.valueOf(location.getCity());
                    dingWeiQuXiao = String.valueOf(location.getDistrict());
                    LatLng ll = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Centres on the fix at zoom 18, the same zoom the area picker uses.
                    builder.target(ll).zoom(18.0f);
                    // 改变地图状态
                    mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                    LatLng ptCenter = new LatLng((location.getLatitude()), (
                            location.getLongitude()));
                    // 反Geo搜索
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(ptCenter));
                }
            }
            // The failure type is checked on every callback, whether or not the fix was used.
            if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.makeText(HongBaoWeiZhiMapActivity.this.getApplicationContext(),
                        "服务端网络定位失败", Toast.LENGTH_LONG).show();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.makeText(HongBaoWeiZhiMapActivity.this.getApplicationContext(),
                        "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_LONG).show();
            }
        }
    }

    //动态地址
    private void dongTaiQuYuData() {
        // The progress dialog is dismissed on each outcome below: success, a failed flag, or a
        // request error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoWeiZhiMapActivity.this);
        Xutils.getInstance().postCacheData(
                Confing.addressUrl,
                null,
                new Xutils.XCallBack() {
                    @Override
                    public void onBackSuccess(String result) {
                        ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                        // All eight lists are cleared before the rebuild, so a second fetch
                        // replaces the old data.
                        if (provincesModel.isSuccess()) {
                            provincesListStr.clear();
                            provincesListCode.clear();
                            cictListStr.clear();
                            cictListCode.clear();
                            quYuListStrName.clear();
                            quYuListCode.clear();
                            latitudStrListCode.clear();
                            longitudeStrListCode.clear();
                            for (int i = 0; i < provincesModel.getObj().size(); i++) {
                                provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                                provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                                List<String> formCict = new ArrayList<>();//城市数据
                                List<String> formCictCode = new ArrayList<>();//城市编码数据
                                List<List<String>> formQuYuStr = new ArrayList<>();
                                List<List<String>> formQuYuCode = new ArrayList<>();
                                List<List<String>> formLatitudStr = new ArrayList<>();
                                List<List<String>> formlongitudeStr = new ArrayList<>();
                                // Each city adds one entry to each of the six per-province lists,
                                // so the city index stays the same across names, codes and
                                // coordinates.
                                for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                                    formCict.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                                    formCictCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                                    List<String> qy = new ArrayList<>();
                                    List<String> qy1 = new ArrayList<>();
                                    List<String> formLatitudStr1 = new ArrayList<>();
                                    List<String> formlongitudeStr1 = new ArrayList<>();
                                    if (provincesModel.getObj().get(i).getCities().get(j).getAreas() != null && provincesModel.getObj().get(i).getCities().get(j).getAreas().size() != 0) {
                                        for (int n = 0; n < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); n++) {
                                            qy.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(n).getArea());
                                            formLatitudStr1.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(n).getLat());
                                            qy1.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(n).getAreaid());
                                            formlongitudeStr1.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(n).getLng());
                                        }
                                    } else {//没值的时候要添加数据，否则数组下标会出问题
                                        qy.add("");
                                        qy1.add("");
                                        formLatitudStr1.add("");
                                        formlongitudeStr1.add("");
                                    }
                                    formQuYuStr.add(qy);
                                    formQuYuCode.add(qy1);
                                    formLatitudStr.add(formLatitudStr1);
                                    formlongitudeStr.add(formlongitudeStr1);
                                }
                                // The city, area and coordinate lists are cleared with the
                                // province lists before each load, so they stay the same length
                                // as the province list.
                                cictListStr.add(formCict);
                                cictListCode.add(formCictCode);
                                quYuListStrName.add(formQuYuStr);
                                quYuListCode.add(formQuYuCode);
                                latitudStrListCode.add(formLatitudStr);
                                longitudeStrListCode.add(formlongitudeStr);
                            }
                            ProgressDialogUtil.DisMisMessage();
                            // The picker is built only after all lists are filled, so it never
                            // sees half-built data.
                            dongTaiQuYuFuZHi();//动态绑定地址数据
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            // When the server reports failure, its message is shown and the lists
                            // stay cleared and unfilled.
                            Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onBackError(String error) {
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                    }
                }
        );
    }

    //动态为地址的弹框赋值，同时重新定位
    private void dongTaiQuYuFuZHi() {
        // The three indices come from the lists given to setPicker, and the same indices read the
        // parallel code and coordinate lists.
        OptionsPickerView building = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesListStr.get(options1) + " "
                        + cictListStr.get(options1).get(options2) + " "
                        + quYuListStrName.get(options1).get(options2).get(options3);

                // City and district are updated before the coordinate check, so picking an area
                // with no coordinates still changes what a later row tap returns.
                dingWeiCict = cictListStr.get(options1).get(options2);
                dingWeiQuXiao = quYuListStrName.get(options1).get(options2).get(options3);
                hb_tv_xuanZeWeiZhi.setText(tx);
                // This local latitudStr hides the field of the same name; the field is not changed
                // here.
                String latitudStr = latitudStrListCode.get(options1).get(options2).get(options3);
                String longitudeStr = longitudeStrListCode.get(options1).get(options2).get(options3);
                // 没有区域坐标时不移动地图
                if (TextUtils.isEmpty(latitudStr) || TextUtils.isEmpty(longitudeStr)) {
                    return;
                }
                // Moves the map to the area's coordinates at zoom 18, like the first location fix.
                LatLng ll = new LatLng(Double.valueOf(latitudStr), Double.valueOf(longitudeStr));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        })
                .setContentTextSize(22)
                .build();
        // Only the name lists feed the picker; codes and coordinates are read by index on
        // selection.
        building.setPicker(provincesListStr, cictListStr, quYuListStrName);
        building.show();
    }

    /**
     * 权限被拒绝过时的提示
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用自定义对话框
            AlertDialog.newBuilder(HongBaoWeiZhiMapActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("你已拒绝过定位权限，沒有定位定位权限有些功能无法使用")
                    .setPositiveButton("给你权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continues the pending request, which then reaches the
                            // PermissionListener.
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Drops the request, so location updates never start.
                            rationale.cancel();
                        }
                    }).show();
        }
    };
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Request code 100 matches the code used in initUI; this is the only place the
            // location client is started.
            if (requestCode == 100) {
                // 设置定位监听
                mLocClient.registerLocationListener(myListener);
                mLocClient.start();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // If refused, no fix arrives, so the POI list is filled only after the user pans the
            // map.
            if (requestCode == 100) {
                // 用户否勾选不再提示并且拒绝了权限，那么提示用户到设置中授权。
                if (AndPermission.hasAlwaysDeniedPermission(HongBaoWeiZhiMapActivity.this, deniedPermissions)) {
                    // 用默认的提示语。
                    AndPermission.defaultSettingDialog(HongBaoWeiZhiMapActivity.this).show();
                }
            }
        }
    };
    /**
     * Renders a view that is not on screen into a bitmap: it measures the view at its wanted size,
     * lays it out at the origin, builds its drawing cache and makes a bitmap from that cache.
     */
    private Bitmap getViewBitmap(View view) {
        // 1.构造一个要绘制的内容view
        view.setDrawingCacheEnabled(true);
        //2.确定这个view的大小
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // 3.把内容view放置在一个矩形框
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap returnedBitmap = Bitmap.createBitmap(bitmap);

        return returnedBitmap;
    }
}
