/*
 * Runs a map home screen that shows markers near the map centre and hosts an inline form for
 * publishing a demand. A location client records the device position in hlat/hlng and centres the
 * map on the first valid fix. Each finished pan or zoom stores the centre in xlat/xlng and calls
 * getHongBaoAndXuQiuData; that fills infos, and addOverlay draws them, each marker carrying the
 * index of its row in homeMapHBAndXQModel.getObj1() for onMarkerClick. Category tabs come from
 * getMenuData through the handler; choosing a tab, then a second-level label, then a third-level
 * label ends in getLayoutData, which builds form rows and fills parallel lists that uploadYaoQiu
 * and faBuXuQiu read back. Most actions first require a stored user id and otherwise show a login
 * prompt.
 */
package com.talvaro.yl.frament;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.Login.UploadModel;
import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.Model.f1Model.HomeMapHBAndXQModel;
import com.talvaro.yl.Model.f1Model.MapHongBaoTiShiModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.ChengShiZhiChuangActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.GeRenHongBaoXiangQingActivity;
import com.talvaro.yl.f1Fragment.HomeErJiBiaoQianAdapter;
import com.talvaro.yl.f1Fragment.HomeGRHBActivity;
import com.talvaro.yl.f1Fragment.HomeSanJiBiaoQianAdapter;
import com.talvaro.yl.f1Fragment.HomeXiaoXiActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.WoYaoQingZhiActivity;
import com.talvaro.yl.f1Fragment.QuYuActivity;
import com.talvaro.yl.f1Fragment.WoDeXuQiuKongActivity;
import com.talvaro.yl.f1Fragment.WoYaoChengWeiChengZhuActivity;
import com.talvaro.yl.f1Fragment.XuQiuDaTingActivity;
import com.talvaro.yl.f1Fragment.XuQiuWeiZhiMapActivity;
import com.talvaro.yl.f1Fragment.ZuiXinFaBuXuQiuActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.ShangJiaHongBaoXiangQingActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.TianTianLingHongBaoActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
import com.talvaro.yl.f5Fragment.WoDeErWeiMaActivity;
import com.talvaro.yl.faBuXuQiu.DuoXuanAdapter;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.FaBuXuQingModel;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.MarkerInfoUtil;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.QuXiaoFuBuXuQiuDialog;
import com.talvaro.yl.utils.TimeUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UpDownViewSwitcher;
import com.talvaro.yl.utils.XuQiuFaBuSuccessDialog;
import com.talvaro.yl.utils.Xutils;
import com.yanzhenjie.alertdialog.AlertDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click handler for every view wired with setOnClickListener(this), and as the
 * callback for both label adapters. Second-level label taps therefore arrive in
 * onErJiFengLeiOnClick and third-level taps in onSanJiBiaoQianClick.
 */
public class Fragment1DiTu extends BaseFragment implements View.OnClickListener, HomeErJiBiaoQianAdapter.HomeErJiFengLeiClicl, HomeSanJiBiaoQianAdapter.HomeSanJiBiaoQianClick {
    /**
     * Built on the first tap of the form's close icon and reused after that; its two button
     * listeners are set again on every tap.
     */
    private QuXiaoFuBuXuQiuDialog quXiaoFuBuXuQiuDialog;
    private XuQiuFaBuSuccessDialog fuWuXuQiuFaBuSuccessDialog;
    /**
     * Field descriptors for the chosen third-level code, set by getLayoutData and set to null
     * again when a new second-level label is chosen. Its multi-choice isSel flags are the live
     * selection state that DuoXuanAdapter shows and that uploadYaoQiu and faBuXuQiu read.
     */
    private FaBuXuQingModel faBuXuQingModel;
    private LinearLayout f1_ll_faBuFuWuLayout, f1_ll_xq_yaoQiuLayout, f1_ll_diZhiLayout, fbxq_ll_dongTaiTianJia, fl_ll_faBuXuQiuYaoQiu,f1_ll_kongDiZhi;
    private EditText f1_et_xq_name, f1_et_xq_yuSuan,  f1_et_xq_neiRong;
    private TextView f1_tv_xq_yaoQiuTiJiao, f1_tv_xq_yaoQiu, f1_tv_quYuName,f1_tv_xq_queRenTiJiao,f1_tv_xq_jieZhiShiJian,f1_tv_xq_xuQiuDiZhi;
    private RecyclerView f1_rcy_listView,f1_recyclerview_bq;
    private CheckBox f1_ch_baoJia;
    private ListView f1_listView_diZhi;
    /**
     * Parallel lists: the picker shows jieZhiStr_tian, and faBuXuQiu uploads the jieZhiStr entry
     * at the same index. For example, picking index 4 shows the seventh-day label and sends "7".
     */
    private ArrayList<String> jieZhiStr, jieZhiStr_tian;private TabLayout f1_tabLayout;
    /**
     * Parses the addtime strings in the ticker. The ticker code later cuts characters 11 to 15 out
     * of those strings, which under this pattern are the HH:mm part.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private MyLocationData locData;
    private LinearLayout f1_ll_menu, dt_ll_guangGao1, dt_ll_guangGao2, dt_ll_guangGao3, dt_ll_guangGao4, dt_ll_guangGao5;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Latest marker response. It is set to null as soon as the map starts moving, and
     * onMarkerClick indexes its getObj1() list with the index stored in each marker.
     */
    private HomeMapHBAndXQModel homeMapHBAndXQModel;
    private Gson mGson = new Gson();
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Stays true until the first valid location fix, which then centres the map and records city
     * names. The permission success callback sets it back to true so that the next fix recentres
     * the map.
     */
    boolean isFirstLoc = true;
    LocationClient mLocClient;

    private MapHongBaoTiShiModel hongBaoTiShiModel;
    /**
     * Scratch values for the ticker row being shown; each switchTONextView call overwrites all
     * three.
     */
    private String hongBaoTime, hongBaoZuiHouTime, hongBapNum;
    private SimpleDraweeView dt_sdv_img1, dt_sdv_img2, dt_sdv_img3, dt_sdv_img4, dt_sdv_img5;
    private TextView lt_tv_message, dt_tv_guangGao1, dt_tv_guangGao2, dt_tv_guangGao3, dt_tv_guangGao4, dt_tv_guangGao5;
    private UpDownViewSwitcher map_view_switcher;
    private TuiJianTitleModel yiJiBiaoQianModel, erJiBiaoQianModel, sanJiBiaoQianModel;
    private String latitudStr = "", longitudeStr = "";
    private LinearLayout share_ll_wx, share_ll_pyq, share_ll_qq, share_ll_kj;
    /**
     * Map centre, first read by initOverlay once the map loads and then read again each time a
     * move finishes.
     */
    private LatLng llF;
    private LatLng latLng_map1;
    private Dialog alerDialog; private DiZhiLieBiaoModel diZhiLieBiaoModel;
    private Dialog refreshDialog;private  TextView dt_xiaLa_contetText;private HomeSanJiBiaoQianAdapter homeErJiBiaoQianAdapter, homeSanJiBiaoQianAdapter;
    BitmapDescriptor bdF = BitmapDescriptorFactory.fromResource(R.drawable.map_zi_ji_weizhi);
    private Marker mMarkerF; private Marker mMarkerD; private View markerView;
    /**
     * xlat and xlng hold the map centre from onMapStatusChangeFinish, and hlat and hlng hold the
     * device position from the location listener. All four are sent with the marker request as
     * strings and stay empty until the first move or fix.
     */
    private String xlng = "", xlat = "", hlng = "", hlat = "";
    /**
     * Set on the first fix as city and district joined by a comma, for example "C,D", and sent as
     * the name parameter of the marker request.
     */
    private String cictName = ""; private LatLng latLng_map = null;
    private BitmapDescriptor bitmap_map = null; private MarkerInfoUtil info_map = null; private UiSettings mUiSettings; private Marker marker_map; private  Intent intent;
    /**
     * Province, city and district of the first fix, passed to WoYaoChengWeiChengZhuActivity when
     * map_img_chengZhu is tapped.
     */
    private String hongBaoShengName = "", hongBaoCictName = "", hongBaoQuYuName = "";
    /**
     * isDianJi is set to false when a marker request starts and to true when it returns, whether
     * it succeeded or failed. infos is rebuilt from each successful response before addOverlay
     * draws it.
     */
    private boolean isDianJi = false;private List<MarkerInfoUtil> infos;private List<String> fengLieTypeList = new ArrayList<>();
    /**
     * Three picker levels for region rows, indexed as [province][city][area], with names and codes
     * kept in matching lists. dongTaiQuYuData fills them again on each region tap.
     */
    private List<String> provincesListStr = new ArrayList<>();private  List<String> provincesListCode = new ArrayList<>();
    private List<List<String>> cictListStr = new ArrayList<>();private List<List<String>> cictListCode = new ArrayList<>();private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>(); OverlayOptions options_map;
    private String provincesCode = "", areaidCode = "", cityidCode = "",provincesStr = "", areaidStr = "", cityidStr = "";
    /**
     * The j-th single-choice value view and its option names share index j, and each view's id is
     * set to that same j.
     */
    private List<TextView> danXuanList_textview = new ArrayList<>();private List<List<String>> danXuanListStr = new ArrayList<>();
    /**
     * Text and large-text rows share one index: the EditText, its label and its upload field name
     * sit at the same position in severEditText_list, severEdit_name_list and
     * severEdit_uploadFileName_list.
     */
    List<TextView> danWeiTextView = new ArrayList<>();List<EditText> severEditText_list = new ArrayList<>();
    List<String> severEdit_name_list = new ArrayList<>();List<String> severEdit_uploadFileName_list = new ArrayList<>();
    /**
     * Spinner rows pair severSpinner_list with severSpinner_uploadFileName_list, and date rows
     * pair severBtnTime_list with its label and upload-name lists, each by position.
     */
    List<String> severSpinner_uploadFileName_list = new ArrayList<>();List<Spinner> severSpinner_list = new ArrayList<>();List<Button> severBtnTime_list = new ArrayList<>();
    List<String> severBtn_name_list = new ArrayList<>();List<String> severBtn_uploadFileName_list = new ArrayList<>();
    /**
     * Each date button's id equals its position here; riQiCountClick holds the id of the button
     * last tapped so the time picker knows which one to fill.
     */
    List<Button> riQi_btn_lsit = new ArrayList<>();private int riQiCountClick = 0;
    /**
     * Region buttons with their labels and upload names at matching positions; each button's id is
     * its index, copied into diQuClickCount on tap.
     */
    private List<Button> diQuButtonList = new ArrayList<>();
    private List<String> diQuBtnNameList = new ArrayList<>();
    private List<String> diQuBtnUploadNameList = new ArrayList<>();
    /**
     * faBuXuQiuId is the third-level code whose layout is loaded, and an empty value blocks
     * publishing. uploadAddressId is the id of the address picked from the list.
     */
    private int diQuClickCount = 0;private String  faBuXuQiuId = "";private String uploadAddressId = "";
    /**
     * The chosen second- and third-level ids, uploaded as system_codeii and system_code.
     */
    private String erJiFengLiID = "",sanJiFengLiID = "",fengXiangUrl;
    /**
     * Index into jieZhiStr; it is 0 until the deadline picker is used.
     */
    private int jieZhiRiQiCount = 0;
    private List<String> tab_title_arr;
    /**
     * One entry per type-3 row: the unit TextView, or null when that row has no unit. The null
     * keeps positions aligned.
     */
    private List<TextView> danHangWenBenDanWeiList_textView = new ArrayList<>();
    /**
     * Builds the whole view once: the fixed deadline and type lists, the view references and
     * listeners, the map and location client, the permission request, and the tab and address-list
     * handlers. It returns the inflated root.
     */
    @Override
    public View initView() {
        jieZhiStr = new ArrayList<>();
        jieZhiStr.add("1");
        jieZhiStr.add("2");
        jieZhiStr.add("3");
        jieZhiStr.add("5");
        jieZhiStr.add("7");
        jieZhiStr.add("10");
        jieZhiStr.add("15");
        jieZhiStr.add("20");
        jieZhiStr.add("30");

        jieZhiStr_tian = new ArrayList<>();
        jieZhiStr_tian.add("1天");
        jieZhiStr_tian.add("2天");
        jieZhiStr_tian.add("3天");
        jieZhiStr_tian.add("5天");
        jieZhiStr_tian.add("7天");
        jieZhiStr_tian.add("10天");
        jieZhiStr_tian.add("15天");
        jieZhiStr_tian.add("20天");
        jieZhiStr_tian.add("30天以内");

        fengLieTypeList.add("我要买");
        fengLieTypeList.add("我要找");
        fengLieTypeList.add("我要办");
        fengLieTypeList.add("商务需求");
        fengLieTypeList.add("娱乐需求");
        fengLieTypeList.add("求购二手");

        // infos must exist before any marker response arrives, so it is created here together with
        // the root view.
        View view = View.inflate(getActivity(), R.layout.fragment1_di_tu, null);infos = new ArrayList<>();
        f1_tv_quYuName = (TextView) view.findViewById(R.id.f1_tv_quYuName);f1_tv_quYuName.setOnClickListener(this);f1_ll_menu = (LinearLayout) view.findViewById(R.id.f1_ll_menu);

        FrameLayout f1_menu_fxyq = (FrameLayout) view.findViewById(R.id.f1_menu_fxyq);f1_menu_fxyq.setOnClickListener(this);
        LinearLayout f1_menu_lingHongBao = (LinearLayout) view.findViewById(R.id.f1_menu_lingHongBao);f1_menu_lingHongBao.setOnClickListener(this);
        LinearLayout f1_menu_zpzq = (LinearLayout) view.findViewById(R.id.f1_menu_zpzq);f1_menu_zpzq.setOnClickListener(this);

        FrameLayout map_ll_faXuQiu = (FrameLayout) view.findViewById(R.id.map_ll_faXuQiu);map_ll_faXuQiu.setOnClickListener(this);
        ImageView map_img_chengZhu = (ImageView) view.findViewById(R.id.map_img_chengZhu);map_img_chengZhu.setOnClickListener(this);
        lt_tv_message = (TextView) view.findViewById(R.id.lt_tv_message);

        dt_ll_guangGao1 = (LinearLayout) view.findViewById(R.id.dt_ll_guangGao1);dt_ll_guangGao1.setOnClickListener(this);

        dt_tv_guangGao1 = (TextView) view.findViewById(R.id.dt_tv_guangGao1);
        dt_tv_guangGao2 = (TextView) view.findViewById(R.id.dt_tv_guangGao2);
        dt_tv_guangGao3 = (TextView) view.findViewById(R.id.dt_tv_guangGao3);
        dt_tv_guangGao4 = (TextView) view.findViewById(R.id.dt_tv_guangGao4);
        dt_tv_guangGao5 = (TextView) view.findViewById(R.id.dt_tv_guangGao5);

        dt_ll_guangGao2 = (LinearLayout) view.findViewById(R.id.dt_ll_guangGao2);dt_ll_guangGao2.setOnClickListener(this);
        dt_ll_guangGao3 = (LinearLayout) view.findViewById(R.id.dt_ll_guangGao3);dt_ll_guangGao3.setOnClickListener(this);
        dt_ll_guangGao4 = (LinearLayout) view.findViewById(R.id.dt_ll_guangGao4);dt_ll_guangGao4.setOnClickListener(this);
        dt_ll_guangGao5 = (LinearLayout) view.findViewById(R.id.dt_ll_guangGao5);dt_ll_guangGao5.setOnClickListener(this);
        dt_sdv_img5 = (SimpleDraweeView) view.findViewById(R.id.dt_sdv_img5);dt_sdv_img4 = (SimpleDraweeView) view.findViewById(R.id.dt_sdv_img4);
        dt_sdv_img3 = (SimpleDraweeView) view.findViewById(R.id.dt_sdv_img3);dt_sdv_img2 = (SimpleDraweeView) view.findViewById(R.id.dt_sdv_img2);
        dt_sdv_img1 = (SimpleDraweeView) view.findViewById(R.id.dt_sdv_img1);
        FrameLayout map_ll_faHongBao = (FrameLayout) view.findViewById(R.id.map_ll_faHongBao);map_ll_faHongBao.setOnClickListener(this);
        TextView f1_tv_faBuXuQiu = (TextView) view.findViewById(R.id.f1_tv_faBuXuQiu);f1_tv_faBuXuQiu.setOnClickListener(this);
        TextView f1_tv_xingShouZhiNan = (TextView) view.findViewById(R.id.f1_tv_xingShouZhiNan);f1_tv_xingShouZhiNan.setOnClickListener(this);
        TextView f1_tv_yongHuFanKui = (TextView) view.findViewById(R.id.f1_tv_yongHuFanKui);f1_tv_yongHuFanKui.setOnClickListener(this);
        map_view_switcher = (UpDownViewSwitcher) view.findViewById(R.id.map_view_switcher);
        FrameLayout f1_fl_menu_click = (FrameLayout) view.findViewById(R.id.f1_fl_menu_click); f1_fl_menu_click.setOnClickListener(this);

        TextView f1_menu_zhanYeRuZhu = (TextView) view.findViewById(R.id.f1_menu_zhanYeRuZhu);
        LinearLayout f1_ll_zhanYeRuZhu = (LinearLayout) view.findViewById(R.id.f1_ll_zhanYeRuZhu);f1_ll_zhanYeRuZhu.setOnClickListener(this);
        TextView f1_tv_hongBaoGuiZe = (TextView) view.findViewById(R.id.f1_tv_hongBaoGuiZe);f1_tv_hongBaoGuiZe.setOnClickListener(this);

        LinearLayout f1_ll_fengLeiXuanZeDiBu = (LinearLayout) view.findViewById(R.id.f1_ll_fengLeiXuanZeDiBu);f1_ll_fengLeiXuanZeDiBu.setOnClickListener(this);

        // Zoom buttons are hidden, and rotate and overlook gestures are disabled, so a gesture
        // only moves or zooms the map and then triggers a new marker request.
        mMapView = (MapView) view.findViewById(R.id.bmapView);mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();mBaiduMap.setMyLocationEnabled(false);
        mUiSettings = mBaiduMap.getUiSettings(); mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        // The listener reads city, district and province, so the address option is required. The
        // bd09ll coordinates match the map's coordinate type, and a scan span of 2000 means a fix
        // roughly every two seconds while the client runs.
        mLocClient = new LocationClient(getActivity());LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); option.setScanSpan(2000);option.setIsNeedAddress(true); mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(myListener);
        // Asks for camera, phone, storage and location permissions under request code 100. If a
        // rationale is needed, rationaleListener shows a dialog; listener starts the location
        // client on success.
        AndPermission.with(getActivity())
                .requestCode(100)
                .permission(Manifest.permission.CAMERA,Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .callback(listener)
                .start();
        // Once the map has loaded, initOverlay records its first centre.
        mBaiduMap.setOnMapLoadedCallback(mOnLoadedCallback);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            // When any move starts, every overlay is removed, the model is cleared and
            // Xutils.RequersCancle is called. New markers are requested only when the move
            // finishes.
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) { mBaiduMap.clear();homeMapHBAndXQModel = null;Xutils.getInstance().RequersCancle();}
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) { }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {}
            // Stores the new centre as strings, for example a target of (30.5, 114.3) gives xlat
            // "30.5" and xlng "114.3", then calls initMark to fetch markers for it.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) { llF = mBaiduMap.getMapStatus().target;xlat = String.valueOf(llF.latitude);xlng = String.valueOf(llF.longitude);initMark(); }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // When no user id is stored, a tap shows the login prompt and returns false
                // instead of opening a detail screen.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return false;
                }
                // markType: 4 = demand, 3 = personal red packet, 2 = shop red packet, 1 = service
                Bundle extraInfo = marker.getExtraInfo();MarkerInfoUtil info  = (MarkerInfoUtil) extraInfo.getSerializable("info");
                // For type "4", description "3" selects getObj1().get(3), and that row's id and
                // title go to XuQiuXingQingActivity.
                if (info.getMarkType().equals("4")){
                    Integer i = Integer.valueOf(info.getDescription());
                    Intent intent = new Intent(getActivity(), XuQiuXingQingActivity.class); intent.putExtra("needid",homeMapHBAndXQModel.getObj1().get(i).getId());
                    intent.putExtra("xuQiuTitle", homeMapHBAndXQModel.getObj1().get(i).getTitle());startActivity(intent);
                }else if (info.getMarkType().equals("3")){
                    Integer i = Integer.valueOf(info.getDescription());
                    Intent intent = new Intent(getActivity(), GeRenHongBaoXiangQingActivity.class);
                    intent.putExtra("redid",homeMapHBAndXQModel.getObj1().get(i).getRedid()); intent.putExtra("userName",homeMapHBAndXQModel.getObj1().get(i).getUserName());
                    intent.putExtra("token", Confing.youLianImageUrl+homeMapHBAndXQModel.getObj1().get(i).getToken());startActivity(intent);

                }else  if (info.getMarkType().equals("2")){
                    Integer i = Integer.valueOf(info.getDescription());
                    Intent intent = new Intent(getActivity(), ShangJiaHongBaoXiangQingActivity.class);
                    intent.putExtra("userId",homeMapHBAndXQModel.getObj1().get(i).getUser_id());
                    intent.putExtra("redid",homeMapHBAndXQModel.getObj1().get(i).getRedid());
                    intent.putExtra("shopType",String.valueOf(homeMapHBAndXQModel.getObj1().get(i).getStoreType()));
                    intent.putExtra("toick",homeMapHBAndXQModel.getObj1().get(i).getToick());
                    intent.putExtra("storename",homeMapHBAndXQModel.getObj1().get(i).getStoreName());
                    intent.putExtra("username",homeMapHBAndXQModel.getObj1().get(i).getUserName());
                    intent.putExtra("password",homeMapHBAndXQModel.getObj1().get(i).getPassword());
                    intent.putExtra("csy",homeMapHBAndXQModel.getObj1().get(i).getCsy());
                    // The address extra joins addressfull and address with no separator between
                    // them.
                    intent.putExtra("address",homeMapHBAndXQModel.getObj1().get(i).getAddressfull()+
                            homeMapHBAndXQModel.getObj1().get(i).getAddress());
                    intent.putExtra("lingQuType","0");
                    startActivity(intent);


                }else  if (info.getMarkType().equals("1")){
                    Integer i = Integer.valueOf(info.getDescription());

                    Intent intent = new Intent(getActivity(), FuWuActivity.class);
                    intent.putExtra("fuWuID",homeMapHBAndXQModel.getObj1().get(i).getId());
                    intent.putExtra("isDianPu", 1);
                    intent.putExtra("fuWuTitle", homeMapHBAndXQModel.getObj1().get(i).getTitle());
                    intent.putExtra("isQingHongBao","1");
                    intent.putExtra("toick",homeMapHBAndXQModel.getObj1().get(i).getStoreLogo());
                    intent.putExtra("storename",homeMapHBAndXQModel.getObj1().get(i).getStoreName());
                    intent.putExtra("password",homeMapHBAndXQModel.getObj1().get(i).getPassword());
                    intent.putExtra("csy",homeMapHBAndXQModel.getObj1().get(i).getStoretab());
                    intent.putExtra("address",homeMapHBAndXQModel.getObj1().get(i).getAddress());
                    intent.putExtra("redid",homeMapHBAndXQModel.getObj1().get(i).getRedid());
                    intent.putExtra("lingQuType","0");
                    startActivity(intent);
                }

                // Once a user id is stored, every tapped marker returns true, including a type
                // that matches none of the branches above.
                return true;
            }
        });
        FrameLayout f1_fl_xiaoXi = (FrameLayout) view.findViewById(R.id.f1_fl_xiaoXi);f1_fl_xiaoXi.setOnClickListener(this);
        f1_tabLayout = (TabLayout) view.findViewById(R.id.f1_tabLayout);
        // The tabs are centred and can scroll, so any number of first-level titles fits.
        f1_tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);f1_tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        f1_tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.fbxq_tv_light));
        f1_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab only acts after the first-level response has succeeded. It first attaches
                // an adapter built on null to clear the second-level row, then loads the labels
                // for the tab's position, which matches the getObj() order used to add the tabs.
                if (yiJiBiaoQianModel != null){
                    if (yiJiBiaoQianModel.isSuccess()) {
                        f1_recyclerview_bq.setAdapter(new HomeErJiBiaoQianAdapter(null));
                        getBiaoQianErJi(tab.getPosition());
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        f1_ll_faBuFuWuLayout = (LinearLayout) view.findViewById(R.id.f1_ll_faBuFuWuLayout);
        ImageView f1_img_guanBiFaBuFuWu = (ImageView) view.findViewById(R.id.f1_img_guanBiFaBuFuWu);f1_img_guanBiFaBuFuWu.setOnClickListener(this);
        // Third-level labels scroll horizontally in f1_rcy_listView.
        f1_rcy_listView = (RecyclerView) view.findViewById(R.id.f1_rcy_listView);f1_rcy_listView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));

        f1_et_xq_name = (EditText) view.findViewById(R.id.f1_et_xq_name);
        LinearLayout f1_ll_xq_yaoQiu = (LinearLayout) view.findViewById(R.id.f1_ll_xq_yaoQiu);f1_ll_xq_yaoQiu.setOnClickListener(this);
        f1_ch_baoJia = (CheckBox) view.findViewById(R.id.f1_ch_baoJia);
        f1_tv_xq_yaoQiu = (TextView) view.findViewById(R.id.f1_tv_xq_yaoQiu);f1_et_xq_neiRong = (EditText) view.findViewById(R.id.f1_et_xq_neiRong);
        f1_et_xq_yuSuan = (EditText) view.findViewById(R.id.f1_et_xq_yuSuan); LinearLayout f1_ll_xq_jieZhiShiJian = (LinearLayout) view.findViewById(R.id.f1_ll_xq_jieZhiShiJian);f1_ll_xq_jieZhiShiJian.setOnClickListener(this);
        f1_tv_xq_jieZhiShiJian= (TextView) view.findViewById(R.id.f1_tv_xq_jieZhiShiJian);
        LinearLayout f1_ll_xq_xuQiuDiZhi = (LinearLayout) view.findViewById(R.id.f1_ll_xq_xuQiuDiZhi);f1_ll_xq_xuQiuDiZhi.setOnClickListener(this);
        f1_tv_xq_xuQiuDiZhi= (TextView) view.findViewById(R.id.f1_tv_xq_xuQiuDiZhi);

        f1_tv_xq_queRenTiJiao = (TextView) view.findViewById(R.id.f1_tv_xq_queRenTiJiao);f1_tv_xq_queRenTiJiao.setOnClickListener(this);
        // Checking the box disables and empties the budget field. faBuXuQiu then skips the
        // required-budget check and sends yusuan1 instead of yusuan. Unchecking re-enables the
        // field and also empties it.
        f1_ch_baoJia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    f1_et_xq_yuSuan.setEnabled(false);f1_et_xq_yuSuan.setText("");
                }else {
                    f1_et_xq_yuSuan.setEnabled(true);f1_et_xq_yuSuan.setText("");
                }
            }
        });
        f1_ll_xq_yaoQiuLayout = (LinearLayout) view.findViewById(R.id.f1_ll_xq_yaoQiuLayout);fl_ll_faBuXuQiuYaoQiu = (LinearLayout) view.findViewById(R.id.fl_ll_faBuXuQiuYaoQiu);
        fl_ll_faBuXuQiuYaoQiu.setOnClickListener(this);
        fbxq_ll_dongTaiTianJia = (LinearLayout) view.findViewById(R.id.fbxq_ll_dongTaiTianJia);
        FrameLayout fl_img_faBuXuQiuYaoQiuGuanBi = (FrameLayout) view.findViewById(R.id.fl_img_faBuXuQiuYaoQiuGuanBi);fl_img_faBuXuQiuYaoQiuGuanBi.setOnClickListener(this);

        f1_tv_xq_yaoQiuTiJiao = (TextView) view.findViewById(R.id.f1_tv_xq_yaoQiuTiJiao);f1_tv_xq_yaoQiuTiJiao.setOnClickListener(this);
        f1_recyclerview_bq = (RecyclerView) view.findViewById(R.id.f1_recyclerview_bq);f1_recyclerview_bq.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        LinearLayout f1_ll_xianZengDiZhi = (LinearLayout) view.findViewById(R.id.f1_ll_xianZengDiZhi);f1_ll_xianZengDiZhi.setOnClickListener(this);
        // The empty-address hint stays hidden until xuQiuDiZhiLieBiao finds an empty list.
        f1_ll_kongDiZhi = (LinearLayout) view.findViewById(R.id.f1_ll_kongDiZhi);f1_ll_kongDiZhi.setVisibility(View.GONE);
        f1_listView_diZhi = (ListView) view.findViewById(R.id.f1_listView_diZhi);
        f1_ll_diZhiLayout = (LinearLayout) view.findViewById(R.id.f1_ll_diZhiLayout);f1_ll_diZhiLayout.setOnClickListener(this);
        // Copies the tapped address text and its id into the form; faBuXuQiu requires both. The
        // position indexes diZhiLieBiaoModel, which is the model the adapter was built from.
        f1_listView_diZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                f1_tv_xq_xuQiuDiZhi.setText(diZhiLieBiaoModel.getObj().get(position).getAddress());f1_ll_diZhiLayout.setVisibility(View.GONE);
                uploadAddressId =  diZhiLieBiaoModel.getObj().get(position).getId();
            }
        });
        return view;
    }

    /**
     * Pairs with showing and hiding among sibling fragments: location updates stop while hidden.
     * When shown again, location restarts, the ticker loads if no response has been parsed yet,
     * and the message indicator is refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            mLocClient.stop();
        }else {
            mLocClient.start();
            if (hongBaoTiShiModel == null){mapHongBaoTiShiData();}
            liaoTianTiShiData();
        }
    }

    /**
     * Posts the stored user id and shows lt_tv_message when the response reports success, hiding
     * it otherwise. On a network error the indicator keeps its current state.
     */
    private void liaoTianTiShiData() {
        Map<String,String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.liaoTianTiShiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UploadModel uploadModel = mGson.fromJson(result, UploadModel.class);
                if (uploadModel.isSuccess()){
                    lt_tv_message.setVisibility(View.VISIBLE);
                }else {lt_tv_message.setVisibility(View.GONE);}
            }
            @Override
            public void onBackError(String error) {
            }
        });
    }

    /**
     * Hides the menu, clears the map and requests markers with the current coordinates, which are
     * empty strings before the first fix or move. It then starts location updates and refreshes
     * the message indicator.
     */
    @Override
    public void onStart() {
        super.onStart();f1_ll_menu.setVisibility(View.GONE);mBaiduMap.clear();
        getHongBaoAndXuQiuData(); mLocClient.start(); liaoTianTiShiData();
    }

    /**
     * Stops the location client started in onStart or onHiddenChanged so that no fixes arrive
     * while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();mLocClient.stop();
    }

    /**
     * Unregisters the listener before the MapView is destroyed, so that no late fix calls
     * setMyLocationData on a destroyed map.
     */
    @Override
    public void onDestroy() {
        mLocClient.unRegisterLocationListener(myListener);
        mMapView.onDestroy();
        super.onDestroy();
    }
    /**
     * Loads the ticker entries and the first-level menu once, after initView has created the views
     * these callbacks fill.
     */
    @Override
    public void initData() {
        mapHongBaoTiShiData();getMenuData();
    }

    /**
     * Runs initOverlay once the map has finished loading.
     */
    private BaiduMap.OnMapLoadedCallback mOnLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            initOverlay();
        }
    };

    /**
     * Guards against a null map status so that llF is only read when the map reports one.
     */
    private void initOverlay() {
        if (mBaiduMap.getMapStatus() != null){
            llF = mBaiduMap.getMapStatus().target;
        }
    }

    /**
     * Marks a request as in flight and fetches markers for the current centre.
     */
    private void initMark() {
        isDianJi = false;
        getHongBaoAndXuQiuData();

    }

    /**
     * Dispatches by view id. Almost every case first checks for a stored user id and shows the
     * login prompt and returns when it is empty; the guide text, region label, address list and
     * the form's panel cases skip that check.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dt_ll_guangGao1:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Each of the five slots opens ChengShiZhiChuangActivity with its own slot number,
                // "1" to "5", as dangQiangId.
                intent = new Intent(getActivity(), ChengShiZhiChuangActivity.class);
                intent.putExtra("dangQiangId","1");
                startActivity(intent);
                break;
            case R.id.dt_ll_guangGao2:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), ChengShiZhiChuangActivity.class);intent.putExtra("dangQiangId","2");
                startActivity(intent);
                break;
            case R.id.dt_ll_guangGao3:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), ChengShiZhiChuangActivity.class);intent.putExtra("dangQiangId","3");
                startActivity(intent);
                break;
            case R.id.dt_ll_guangGao4:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), ChengShiZhiChuangActivity.class);intent.putExtra("dangQiangId","4");
                startActivity(intent);
                break;
            case R.id.dt_ll_guangGao5:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), ChengShiZhiChuangActivity.class);intent.putExtra("dangQiangId","5");
                startActivity(intent);
                break;
            case R.id.f1_fl_menu_click:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Toggles the menu panel between VISIBLE and GONE; onStart hides it again.
                if (          f1_ll_menu.getVisibility() == View.VISIBLE){f1_ll_menu.setVisibility(View.GONE);}else {
                f1_ll_menu.setVisibility(View.VISIBLE);}
                break;
            case R.id.f1_fl_xiaoXi:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), HomeXiaoXiActivity.class);startActivity(intent);

                break;

            // Asks for confirmation before closing the form. The first button hides the form and
            // the second only dismisses the dialog; either way the entered values stay in the
            // fields.
            case R.id.f1_img_guanBiFaBuFuWu:
                if (quXiaoFuBuXuQiuDialog == null){
                    quXiaoFuBuXuQiuDialog = new QuXiaoFuBuXuQiuDialog(getActivity());
                }
                quXiaoFuBuXuQiuDialog.setCancelable(false);
                quXiaoFuBuXuQiuDialog.setQuXiaoFaBu(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quXiaoFuBuXuQiuDialog.dismiss();
                        f1_ll_faBuFuWuLayout.setVisibility(View.GONE);
                    }
                });
                quXiaoFuBuXuQiuDialog.setJiXuFaBu(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quXiaoFuBuXuQiuDialog.dismiss();
                    }
                });
                quXiaoFuBuXuQiuDialog.show();
                break;

            case R.id.f1_menu_fxyq:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(UIUtils.getContext(), XuQiuDaTingActivity.class);
                startActivity(intent);

                break;
            case R.id.f1_menu_lingHongBao:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Passes the device coordinates from the latest fix, which are empty strings
                // before any fix. onActivityResult handles only request codes 151 and 121.
                intent = new Intent(UIUtils.getContext(), TianTianLingHongBaoActivity.class);
                intent.putExtra("lat",hlat);intent.putExtra("log",hlng);
                startActivityForResult(intent,222);
                break;
            case R.id.f1_menu_zpzq:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), QiuZhiZhaoPingActivity.class);startActivity(intent);
                break;

            case R.id.map_ll_faXuQiu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(UIUtils.getContext(), WoDeXuQiuKongActivity.class);
                startActivity(intent);

                break;
            case R.id.map_img_chengZhu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Sends the province, city and district captured on the first fix; all three are
                // empty strings before it.
                intent = new Intent(getActivity(), WoYaoChengWeiChengZhuActivity.class);
                intent.putExtra("hongBaoShengName",hongBaoShengName);intent.putExtra("hongBaoCictName",hongBaoCictName);
                intent.putExtra("hongBaoQuYuName",hongBaoQuYuName);startActivity(intent);

                break;
            case R.id.map_ll_faHongBao:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), HomeGRHBActivity.class);
                startActivityForResult(intent,111);
                break;

            case R.id.f1_tv_yongHuFanKui:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(UIUtils.getContext(), FanKuiXinXiActivity.class);
                startActivityForResult(intent,222);
                break;
            case R.id.f1_tv_hongBaoGuiZe:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                // Opens BannerMessageActivity with a fixed identifier as xieYiUrl; the guide entry
                // below does the same with another identifier and no login check.
                intent.putExtra("xieYiUrl","73E4206B7A13405A9D2CFF729AD38D7B");
                startActivity(intent);
                break;
            case R.id.f1_tv_xingShouZhiNan:
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl","0E8E44F2FC454788ABAAE0EDC35F824A");
                startActivity(intent);
                break;
            case R.id.f1_tv_faBuXuQiu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), ZuiXinFaBuXuQiuActivity.class);
                startActivity(intent);
                break;

            // Opens the region screen under request code 151; a result code of 321 updates the
            // district label.
            case R.id.f1_tv_quYuName:
                intent = new Intent(getActivity(), QuYuActivity.class);
                startActivityForResult(intent,151);
                break;

            case R.id.f1_ll_zhanYeRuZhu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                intent = new Intent(getActivity(), WoDeErWeiMaActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_ll_fengLeiXuanZeDiBu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Opens the form for the first second-level entry, but only once a successful,
                // non-empty second-level response exists; otherwise the tap does nothing.
                if (erJiBiaoQianModel != null && erJiBiaoQianModel.isSuccess() && erJiBiaoQianModel.getObj().size() >= 1){
                    erJiFengLiID = erJiBiaoQianModel.getObj().get(0).getId();
                    getBiaoQianSanJi(erJiFengLiID);
                }
                break;
            case R.id.f1_tv_xq_queRenTiJiao:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // The button is disabled before validation to block repeat taps; faBuXuQiu enables
                // it again on each failed check and when the upload returns.
                f1_tv_xq_queRenTiJiao.setEnabled(false);faBuXuQiu();
                break;

            case R.id.f1_ll_xq_xuQiuDiZhi:
                xuQiuDiZhiLieBiao();
                break;

           // Tapping the address overlay outside its list closes it without choosing.
           case R.id.f1_ll_diZhiLayout:
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;

            case R.id.f1_ll_xianZengDiZhi:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Opens the new-address map under request code 121; a result code of 611 reloads
                // the address list.
                intent = new Intent(getActivity(), XuQiuWeiZhiMapActivity.class);startActivityForResult(intent,121);
                break;


            case R.id.f1_ll_xq_yaoQiu:
                // Hides the keyboard first. The requirement panel opens only when a layout model
                // loaded successfully, and otherwise a toast asks the user to choose a category
                // again.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (faBuXuQingModel != null){
                    if (faBuXuQingModel.isSuccess()){
                        fl_ll_faBuXuQiuYaoQiu.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(getActivity(),"请重新选择分类",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getActivity(),"请重新选择分类",Toast.LENGTH_LONG).show();
                }
                break;
                // Both the panel background and its close icon just hide the panel; filled values
                // stay in the row views.
                case R.id.fl_ll_faBuXuQiuYaoQiu:
                fl_ll_faBuXuQiuYaoQiu.setVisibility(View.GONE);break;
            case R.id.fl_img_faBuXuQiuYaoQiuGuanBi:
                fl_ll_faBuXuQiuYaoQiu.setVisibility(View.GONE);
                break;

            case R.id.f1_tv_xq_yaoQiuTiJiao:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();return;
                }
                // Disabled before checking; uploadYaoQiu enables it again when a check fails or
                // when every check passes.
                f1_tv_xq_yaoQiuTiJiao.setEnabled(false);
                uploadYaoQiu();
                break;
            case R.id.f1_ll_xq_jieZhiShiJian:
                jieZhiShiJian();
                break;
            default:
                break;
        }
    }

    /**
     * Walks the field descriptors in order and, for each type digit in mobile_html, checks the
     * widgets of that kind, stopping at the first empty one with a toast. Matching uses contains,
     * so a mobile_html of "12" runs both the single- and multi-choice checks. Type 5 has no check.
     */
    private void uploadYaoQiu() {
        if (faBuXuQingModel != null){
            if (faBuXuQingModel.isSuccess()){
                for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")){
                        // This checks every single-choice view, not just the one for row i, so it
                        // repeats once for each type-1 row and fails on the first empty value.
                        for (int j = 0; j < danXuanList_textview.size(); j++) {
                            if (TextUtils.isEmpty(danXuanList_textview.get(j).getText().toString())){
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(),"缺少选择项",Toast.LENGTH_LONG).show();
                                return;
                            }

                        }
                    }
                    // A multi-choice row passes when at least one of its options has isSel equal
                    // to 1. For example, flags 0, 1 and 0 pass, while all zeros fail with the
                    // row's name in the toast.
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")){
                        boolean isAdd = false;
                        for (int j = 0; j < faBuXuQingModel.getObj().get(i).getBscorSubs().size(); j++) {
                            if (faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getIsSel() == 1){
                                isAdd = true;
                            }
                        }
                        if (!isAdd){
                            f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                            Toast.makeText(UIUtils.getContext(),faBuXuQingModel.getObj().get(i).getText_name()+" "+"请选择其中一项,或者多项",Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // Types 3 and 4 both scan the whole severEditText_list, which holds both kinds
                    // in build order; the label for the toast comes from severEdit_name_list at
                    // the same index.
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("3")){
                        for (int j = 0; j < severEditText_list.size(); j++) {
                            if (TextUtils.isEmpty(severEditText_list.get(j).getText().toString().trim())){
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(),severEdit_name_list.get(j).toString()+" "+"请输入内容",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("4")){
                        for (int j = 0; j < severEditText_list.size(); j++) {
                            if (TextUtils.isEmpty(severEditText_list.get(j).getText().toString().trim())){
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(),severEdit_name_list.get(j).toString()+" "+"请输入内容",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }

                    // A date button has text only after the time picker writes one, so empty text
                    // means no date was picked.
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("6")){
                        for (int j = 0; j < severBtnTime_list.size(); j++) {
                            if (TextUtils.isEmpty(severBtnTime_list.get(j).getText().toString().trim())){
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(),severBtn_name_list.get(j).toString()+" "+"请点击选择日期",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    // A region button has text only after the region picker writes one.
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("7")){
                        for (int j = 0; j < diQuButtonList.size(); j++) {
                            if (TextUtils.isEmpty(diQuButtonList.get(j).getText().toString().trim())){
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(),diQuBtnNameList.get(j).toString()+" "+"请点击选择区域",Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                }
                // When every check passes, the panel closes and the requirement label gets fixed
                // text; this non-empty label is what faBuXuQiu's requirement check looks for.
                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                fl_ll_faBuXuQiuYaoQiu.setVisibility(View.GONE);f1_tv_xq_yaoQiu.setText("已填写要求");
            }
        }
    }

    /**
     * Validates the form in a fixed order, re-enabling the submit button and showing a toast on
     * the first failure, then builds a multipart request and posts it. The order is: category,
     * title, requirement (when shown), details, budget, budget format, deadline, address text,
     * address id.
     */
    private void faBuXuQiu() {
        if (TextUtils.isEmpty(faBuXuQiuId)){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请选择发布类型",Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(f1_et_xq_name.getText().toString().trim())){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请填写标题",Toast.LENGTH_LONG).show();
            return;
        }
        // The requirement is required only while its row is visible, and getLayoutData shows that
        // row only when the layout loaded successfully.
        if (f1_ll_xq_yaoQiuLayout.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(f1_tv_xq_yaoQiu.getText().toString().trim())){
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(),"请填写要求",Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (TextUtils.isEmpty(f1_et_xq_neiRong.getText().toString().trim())){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请填写需求详情",Toast.LENGTH_LONG).show();
            return;
        }


        // A budget is required unless the negotiable box is checked. Checking the box empties the
        // field, so the format check below is skipped too.
        if (TextUtils.isEmpty(f1_et_xq_yuSuan.getText().toString().trim()) && f1_ch_baoJia.isChecked() == false){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请填写预算",Toast.LENGTH_LONG).show();
            return;
        }
        // A non-empty budget must pass UIUtils.isNumber before anything is sent.
        if (!TextUtils.isEmpty(f1_et_xq_yuSuan.getText().toString().trim())){
            if (!UIUtils.isNumber(f1_et_xq_yuSuan.getText().toString().trim())){
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(),"预算格式输入错误",Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (TextUtils.isEmpty(f1_tv_xq_jieZhiShiJian.getText().toString().trim())){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请选择截止时间",Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(f1_tv_xq_xuQiuDiZhi.getText().toString().trim())){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请选择需求地址",Toast.LENGTH_LONG).show();
            return;
        }
        // The address text and its id are checked separately; both come from a tap in the address
        // list.
        if (TextUtils.isEmpty(uploadAddressId)){
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(),"请选择需求地址",Toast.LENGTH_LONG).show();
            return;
        }
        // The progress dialog opened here is dismissed in both onSuccess and onError.
        ProgressDialogUtil.ShowMessageDialog("正在上传...",getActivity());
        RequestParams params = new RequestParams(Confing.uploadFaBuXuQiuUrl);
        // Sent as multipart with a 120000 ms connect timeout.
        params.setMultipart(true);params.setConnectTimeout(120000);params.addBodyParameter("title",f1_et_xq_name.getText().toString().trim());
        params.addBodyParameter("user_id",PrefUtils.getString(Confing.userIDPre,""));
        if (faBuXuQingModel != null){
            if (faBuXuQingModel.isSuccess()){
                // danXuanCount walks the single-choice views in creation order, so the k-th type-1
                // row sends the k-th view's text. For rows of types [2, 1, 1], row 1 uses view 0
                // and row 2 uses view 1.
                int danXuanCount = 0;
                for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")){
                        if (danXuanCount < danXuanList_textview.size()){
                            params.addBodyParameter(faBuXuQingModel.getObj().get(i).getText_field_name(),danXuanList_textview.get(danXuanCount).getText().toString());
                            danXuanCount++;
                        }
                    }
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")){
                        // selected multi-choice items joined with "-"
                        StringBuilder checkBoxFiled = new StringBuilder();
                        for (int j = 0; j < faBuXuQingModel.getObj().get(i).getBscorSubs().size(); j++) {
                            if (faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getIsSel() == 1){
                                checkBoxFiled.append(faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getListName()+"-");
                            }
                        }
                        // For selected options A and C the builder holds "A-C-", and the last
                        // character is cut to send "A-C". With nothing selected, no parameter is
                        // added for that row.
                        if (!TextUtils.isEmpty(checkBoxFiled.toString())){
                            params.addBodyParameter(faBuXuQingModel.getObj().get(i).getText_field_name(),checkBoxFiled.toString().substring(0,checkBoxFiled.toString().length()-1));
                        }
                    }
                }
                // Text and large-text values are sent under the upload name at the same index,
                // trimmed.
                for (int j = 0; j < severEdit_name_list.size(); j++) {
                    params.addBodyParameter(severEdit_uploadFileName_list.get(j),severEditText_list.get(j).getText().toString().trim());
                }
                for (int j = 0; j < severBtnTime_list.size(); j++) {
                    params.addBodyParameter(severBtn_uploadFileName_list.get(j),severBtnTime_list.get(j).getText().toString().trim());
                }

                // Each spinner sends the string of its selected option under its upload name.
                for (int j = 0; j < severSpinner_list.size(); j++) {
                    params.addBodyParameter(severSpinner_uploadFileName_list.get(j),severSpinner_list.get(j).getSelectedItem().toString());
                }
                for (int j = 0; j <diQuButtonList.size() ; j++) {
                    params.addBodyParameter(diQuBtnUploadNameList.get(j),diQuButtonList.get(j).getText().toString());
                }
            }
        }
        // These fields are sent whether or not a layout model loaded.
        params.addBodyParameter("addressid",uploadAddressId);
        params.addBodyParameter("system_codeii",erJiFengLiID);
        params.addBodyParameter("system_code",sanJiFengLiID);
        params.addBodyParameter("isshowtel","1");
        // Sends the numeric day string. For example, deadline index 8 sends "30" while the label
        // shows the 30-day text.
        params.addBodyParameter("jiezhidate",jieZhiStr.get(jieZhiRiQiCount));
        params.addBodyParameter("remark",f1_et_xq_neiRong.getText().toString().trim());
        // A checked box sends yusuan1 as "1" and no yusuan; otherwise the typed budget is sent as
        // yusuan.
        if (f1_ch_baoJia.isChecked()){
            params.addBodyParameter("yusuan1","1");
        }else {
            params.addBodyParameter("yusuan",f1_et_xq_yuSuan.getText().toString().trim());
        }

        // The file part is always sent as an empty string.
        params.addBodyParameter("file","");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the form hides and a success dialog opens. The field values stay
                // until getBiaoQianSanJi resets them on the next opening of the form.
                FaBuUploadModel faBuUploadModel = new Gson().fromJson(result, FaBuUploadModel.class);
                if (faBuUploadModel.isSuccess()){
                    f1_ll_faBuFuWuLayout.setVisibility(View.GONE);f1_tv_xq_queRenTiJiao.setEnabled(true);
                    ShowSuccesslayout();
                }else {
                    f1_tv_xq_queRenTiJiao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(),faBuUploadModel.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(),"错误="+ex.toString(),Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {


            }
        });
    }

    /**
     * Builds a new non-cancelable dialog on every success; its close button only dismisses it.
     */
    private void ShowSuccesslayout() {
        fuWuXuQiuFaBuSuccessDialog = new XuQiuFaBuSuccessDialog(getActivity());
        fuWuXuQiuFaBuSuccessDialog.setCancelable(false);fuWuXuQiuFaBuSuccessDialog.setMessage("发布需求成功!");
        fuWuXuQiuFaBuSuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fuWuXuQiuFaBuSuccessDialog != null){
                    fuWuXuQiuFaBuSuccessDialog.dismiss();
                }
            }
        });
        fuWuXuQiuFaBuSuccessDialog.show();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Shows the district saved under dangQianWZQuXianStr_Pre, the same key the first location
        // fix writes.
        if (requestCode == 151 && resultCode == 321){
            f1_tv_quYuName.setText(PrefUtils.getString("dangQianWZQuXianStr_Pre",""));
        }

        // After a new address is added, the list is fetched and shown again.
        if (requestCode == 121 && resultCode == 611){
            xuQiuDiZhiLieBiao();
        }

    }

    /**
     * Shown when the permission library asks for a rationale: the positive button resumes the
     * request and the negative one cancels it.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AlertDialog.newBuilder(getActivity())
                    .setTitle("友好提醒")
                    .setMessage("你已拒绝过定位权限，没有定位定位权限有些功能无法使用")
                    .setPositiveButton("给你权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // A grant under code 100 sets isFirstLoc back to true and starts location, so the next
            // valid fix recentres the map.
            if (requestCode == 100) {isFirstLoc = true;mLocClient.start();}
        }
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 100) {
                // When permissions were denied with "don't ask again", the library's settings
                // dialog is shown; an ordinary denial does nothing.
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), deniedPermissions)) {
                    AndPermission.defaultSettingDialog(getActivity()).show();
                }
            }
        }
    };

    /**
     * Picker over jieZhiStr_tian; the chosen position is stored in jieZhiRiQiCount so that the
     * upload sends the matching jieZhiStr value.
     */
    private void jieZhiShiJian() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                jieZhiRiQiCount = options1;
                f1_tv_xq_jieZhiShiJian.setText(jieZhiStr_tian.get(options1));
            }
        }).setContentTextSize(22).build();pvOptions.setPicker(jieZhiStr_tian);pvOptions.show();
    }
    /**
     * Fetches the user's addresses and opens the overlay. A successful response replaces
     * diZhiLieBiaoModel, toggles the empty hint and attaches a new adapter whose delete callback
     * goes to shanChuDiZhiClick.
     */
    private void xuQiuDiZhiLieBiao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity() );
        final Map<String,String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The overlay opens as soon as any response arrives; on an unsuccessful response
                // it keeps whatever list it showed before.
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);
                DiZhiLieBiaoModel loaded = mGson.fromJson(result,DiZhiLieBiaoModel.class);
                if (loaded.isSuccess()){
                    diZhiLieBiaoModel = loaded;
                    // An empty successful list shows the empty hint; a non-empty one hides it.
                    if (diZhiLieBiaoModel.getObj().size() == 0){f1_ll_kongDiZhi.setVisibility(View.VISIBLE);}else {f1_ll_kongDiZhi.setVisibility(View.GONE);}
                    f1_listView_diZhi.setAdapter(new DiZhiLieBiaoAdapter(diZhiLieBiaoModel, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String zhiID) {
                            shanChuDiZhiClick(zhiID);
                        }
                    }));
                }
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Deletes one address by id. On success it calls xuQiuDiZhiLieBiao again, which opens its own
     * progress dialog and refreshes the list and the empty hint.
     */
    private void shanChuDiZhiClick(String id) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity() );
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The delete response is read with the address-list model only for its success
                // flag and message.
                DiZhiLieBiaoModel diZhiLieBiaoModel2 = mGson.fromJson(result,DiZhiLieBiaoModel.class);
                if (diZhiLieBiaoModel2.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"删除成功",Toast.LENGTH_LONG).show();xuQiuDiZhiLieBiao();
                }else {
                    Toast.makeText(UIUtils.getContext(),diZhiLieBiaoModel2.getMsg(),Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Sends the user id, the map centre, the device position and the city name to the marker
     * endpoint via postMap. Any of these can be an empty string before the first move or fix.
     */
    private void getHongBaoAndXuQiuData() {
        Map<String,String> map = new HashMap<>();
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        map.put("xlng",xlng);map.put("xlat",xlat);
        map.put("hlng",hlng);map.put("hlat",hlat);
        map.put("name",cictName);
        Xutils.getInstance().postMap(Confing.homeHongBaoXuQiuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Stored before any parsing, so onMarkerClick reads this same response when it
                // indexes with a marker's description.
                homeMapHBAndXQModel = mGson.fromJson(result,HomeMapHBAndXQModel.class);
                if (homeMapHBAndXQModel.isSuccess()){
                    // On success, msg1 is saved under dangQianChengShiWeiZhiPre.
                    PrefUtils.setString("dangQianChengShiWeiZhiPre",homeMapHBAndXQModel.getMsg1());
                    infos.clear();
                    if (homeMapHBAndXQModel.getObj1() != null){
                        for (int i = 0; i < homeMapHBAndXQModel.getObj1().size(); i++) {
                            // Rows of type "3" get one drawable and every other type gets another.
                            // Each MarkerInfoUtil carries the row index i as its description and
                            // the row type as its mark type. The name given here is the text
                            // addOverlay prints on type-4 markers.
                            if (homeMapHBAndXQModel.getObj1().get(i).getType().equals("3")){
                               infos.add(new MarkerInfoUtil(Double.valueOf(homeMapHBAndXQModel.getObj1().get(i).getHlat()), Double.valueOf(homeMapHBAndXQModel.getObj1().get(i).getHlng()),
                                       "测试" + 1, R.drawable.mark_ge_re_hong_bao, String.valueOf(i),"",homeMapHBAndXQModel.getObj1().get(i).getType()));
                            }else {
                                infos.add(new MarkerInfoUtil(Double.valueOf(homeMapHBAndXQModel.getObj1().get(i).getHlat()), Double.valueOf(homeMapHBAndXQModel.getObj1().get(i).getHlng()),
                                        "测试" + 2, R.drawable.mark_dian_pu_hong_bao, String.valueOf(i),"",homeMapHBAndXQModel.getObj1().get(i).getType()));
                            }
                        }
                    }
                    // infos is cleared above and drawn here without clearing the map; the map
                    // itself is cleared when a move starts and in onStart.
                    addOverlay();
                }
                // The in-flight flag is set back to true on both success and error.
                isDianJi = true;
            }
            @Override
            public void onBackError(String error) {
                isDianJi = true;
            }
        });
    }

    /**
     * Adds one marker per entry in infos. Type "4" gets a bitmap rendered from an inflated label
     * layout; other types use their drawable resource.
     */
    private void addOverlay() {
        for (MarkerInfoUtil info : infos) {
            LatLng latLng = new LatLng(info.getLatitude(), info.getLongitude());


            View markView1;
            BitmapDescriptor bitmap;
            if (info.getMarkType().equals("4")){
                markView1 = UIUtils.inflate(R.layout.item_home_xu_qiu_dt);
                TextView mark_tv_name = (TextView) markView1.findViewById(R.id.mark_tv_name);mark_tv_name.setText(info.getName());
                bitmap = BitmapDescriptorFactory.fromBitmap(getViewBitmap(markView1));
            }else {
                bitmap = BitmapDescriptorFactory.fromResource(info.getImgId());
            }

            // Every marker is added at z-index 9 and is draggable.
            OverlayOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmap)
                    .zIndex(9)
                    .draggable(true);
            Marker marker = (Marker) mBaiduMap.addOverlay(options);


            // The MarkerInfoUtil goes into the marker's extra bundle under "info", which is how
            // onMarkerClick recovers the type and row index.
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }

    }

    /**
     * Renders a view that is not attached to any window into a Bitmap for a marker icon.
     */
    private Bitmap getViewBitmap(View addViewContent) {
        addViewContent.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the view take its natural size, and layout at that size
        // is needed before a drawing cache can be built.
        addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
                addViewContent.getMeasuredHeight());
        addViewContent.buildDrawingCache();
        Bitmap cacheBitmap = addViewContent.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        return bitmap;
    }

    /**
     * Receives the client's periodic fixes for as long as it is started.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored.
            if (location == null) {
                return;
            }
            // Collects the POI names into sb when the fix includes a POI list.
            StringBuffer sb = new StringBuffer(256);
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = (Poi) location.getPoiList().get(i);
                    sb.append(poi.getName() + ";");
                }
            }
            // The coordinates become strings here, because they are compared as strings and later
            // stored as strings.
            String lat = String.valueOf(location.getLatitude()), lng = String.valueOf(location.getLongitude());
            String city = location.getCity(), CityCode = location.getCityCode();
            // an invalid fix is reported as Double.MIN_VALUE
            if (!lat.equals("4.9E-324") && !lng.equals("4.9E-324")
                    && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(CityCode)){
                // For a valid fix that has a city and a city code, the city, coordinates and
                // district are saved to preferences on every fix.
                PrefUtils.setString("dangQianChengShiStr_Pre", city);
                PrefUtils.setString(Confing.LatPre,lat);PrefUtils.setString(Confing.LotPre,lng);
                PrefUtils.setString("dangQianQuOrXianStr_Pre",location.getDistrict());
                locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                // Feeds the fix to the map's location data and updates the device position used by
                // the marker request and the daily screen.
                mBaiduMap.setMyLocationData(locData);
                hlat = lat;
                hlng = lng;
                // Runs once per reset of isFirstLoc. It records province, city and district,
                // builds cictName, sets the labels, and animates the map to this position at zoom
                // 15.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    PrefUtils.setString("chengShiZhiChuanShengPre",location.getProvince());
                    PrefUtils.setString("chengShiZhiChuanShigPre",location.getCity());
                    PrefUtils.setString("chengShiZhiChuanQuPre",location.getDistrict());
                    hlat = lat;
                    hlng = lng;
                    // For city "C" and district "D" this gives "C,D".
                    cictName = location.getCity()+","+location.getDistrict();
                    hongBaoCictName = location.getCity();hongBaoQuYuName = location.getDistrict();
                    hongBaoShengName = location.getProvince();
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(15.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    f1_tv_quYuName.setText(location.getDistrict());
                    PrefUtils.setString("dangQianWZQuXianStr_Pre",location.getDistrict());
                    PrefUtils.setString("chengShiZhiChuangTitlePre",location.getCity()+location.getDistrict());
                }
            }


 // Server and network failures show a toast on every fix that reports them; a criteria failure
 // shows nothing.
 if (location.getLocType() == BDLocation.TypeServerError) {
                Toast.makeText(getActivity(), "服务端网络定位失败", Toast.LENGTH_LONG).show();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Toast.makeText(getActivity(), "网络不同导致定位失败，请检查网络是否通畅", Toast.LENGTH_LONG).show();
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            }
        }
    }

    /**
     * Builds and shows a new non-cancelable login prompt each time it is called, replacing
     * refreshDialog.
     */
    private void longinMessageData() {
        final View refreshView = View.inflate(getActivity(), R.layout.login_message_layout, null);
        android.app.AlertDialog.Builder aBuilder = new android.app.AlertDialog.Builder(getActivity());
        // The dialog cannot be dismissed by back or outside taps, so one of its two buttons must
        // close it.
        aBuilder.setView(refreshView);refreshDialog = aBuilder.create();refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {refreshDialog.show();}
        Button btnBack = (Button) refreshView.findViewById(R.id.refresh_btn_back);btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (refreshDialog != null && refreshDialog.isShowing()) {refreshDialog.dismiss();refreshDialog = null;}}});
        // The second button closes the prompt and opens LoginActivity; the first button only
        // closes it.
        Button btnLoad = (Button) refreshView.findViewById(R.id.refresh_btn_load);btnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (refreshDialog != null && refreshDialog.isShowing()) { refreshDialog.dismiss();refreshDialog = null; }
                Intent intent = new Intent(getActivity(), LoginActivity.class);startActivity(intent);
            }
        });
    }

    /**
     * Loads the ticker entries with no parameters. When the list is non-empty, it sets a view
     * switcher listener that formats each entry's name, count and time, then sets the switcher's
     * layout.
     */
    private void mapHongBaoTiShiData() {
        Xutils.getInstance().post(Confing.mapHongBaoTiShiUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                hongBaoTiShiModel = mGson.fromJson(result, MapHongBaoTiShiModel.class);
                if (hongBaoTiShiModel.isSuccess()) {
                    // An empty successful list leaves the switcher without a listener or layout.
                    if (hongBaoTiShiModel.getObj().size() == 0) {
                    } else {
                        map_view_switcher.setSwitcheNextViewListener(
                                new UpDownViewSwitcher.SwitchNextViewListener() {
                                    @Override
                                    public void switchTONextView(View nextView, int index) {
                                        if (nextView == null)
                                            return;
                                        // The switcher's index wraps over the list. With 3
                                        // entries, index 4 reads entry 1.
                                        String hongBaoNiCheng = hongBaoTiShiModel.getObj().get(index % hongBaoTiShiModel.getObj().size()).getName();
                                        hongBapNum = hongBaoTiShiModel.getObj().get(index % hongBaoTiShiModel.getObj().size()).getNum();
                                        hongBaoTime = hongBaoTiShiModel.getObj().get(index % hongBaoTiShiModel.getObj().size()).getAddtime();
                                        // If parsing fails, hongBaoZuiHouTime keeps its value from
                                        // an earlier entry.
                                        Date date = null;
                                        try {
                                            date = sf.parse(hongBaoTime);
                                            hongBaoZuiHouTime = TimeUtil.getXuQiuTimeFormatText(date);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // When TimeUtil's text contains the marker word checked
                                        // here, the raw time is shown instead; otherwise
                                        // TimeUtil's relative text is shown directly.
                                        if (hongBaoZuiHouTime.contains("时间")){
                                            // When the time falls in the current year and month
                                            // from UIUtils, only characters 11 to 15 (HH:mm) are
                                            // shown, which needs at least 16 characters.
                                            if (hongBaoTime.contains(UIUtils.getUserTimeWithYearAndMon())){
                                                if (hongBaoTime.length() >= 16){
                                                    ((TextView)nextView.findViewById(R.id.map_tv_niCheng)).setText(hongBaoNiCheng+" "+hongBaoTime.substring(11,16)+"发放");
                                                    ((TextView)nextView.findViewById(R.id.map_tv_shiJian)).setText(hongBapNum+"个红包！");
                                                }
                                            }else {
                                                // In other months, the first 11 characters are
                                                // shown, the date plus the following space, which
                                                // needs more than 11 characters.
                                                if (hongBaoTime.length() > 11){
                                                    ((TextView)nextView.findViewById(R.id.map_tv_niCheng)).setText(hongBaoNiCheng+" "+hongBaoTime.substring(0,11)+"发放");
                                                    ((TextView)nextView.findViewById(R.id.map_tv_shiJian)).setText(hongBapNum+"个红包！");
                                                }
                                            }
                                        }else {

                                            ((TextView) nextView.findViewById(R.id.map_tv_niCheng)).setText(hongBaoNiCheng+" "+hongBaoZuiHouTime+"发放");
                                            ((TextView) nextView.findViewById(R.id.map_tv_shiJian)).setText(hongBapNum + "个红包！");
                                        }
                                    }
                                }
                        );
                        map_view_switcher.setContentLayout(R.layout.switch_hong_bao_map_ti_shi);
                    }
                }
            }
            @Override
            public void onBackError(String error) {
            }
        });
    }

    /**
     * Fetches the first-level menu. Up to five obj1 entries fill the five image slots in order,
     * and obj names become the tab titles, which are handed to the handler.
     */
    private void getMenuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.homeYiJiBiaoQianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                yiJiBiaoQianModel = mGson.fromJson(result, TuiJianTitleModel.class);
                if (yiJiBiaoQianModel.isSuccess()) {
                    // Only the slots that have data are made visible; entries beyond the fifth are
                    // ignored.
                    if (yiJiBiaoQianModel.getObj1().size() >= 1) {
                        for (int i = 0; i < yiJiBiaoQianModel.getObj1().size(); i++) {
                            if (i == 0) {
                                dt_ll_guangGao1.setVisibility(View.VISIBLE);
                                dt_tv_guangGao1.setText(yiJiBiaoQianModel.getObj1().get(i).getName());
                                dt_sdv_img1.setImageURI(Confing.imageRootUrl + yiJiBiaoQianModel.getObj1().get(i).getImg());
                            }else if (i == 1){
                                dt_ll_guangGao2.setVisibility(View.VISIBLE);
                                dt_tv_guangGao2.setText(yiJiBiaoQianModel.getObj1().get(i).getName());
                                dt_sdv_img2.setImageURI(Confing.imageRootUrl + yiJiBiaoQianModel.getObj1().get(i).getImg());
                            }else if (i == 2){
                                dt_ll_guangGao3.setVisibility(View.VISIBLE);
                                dt_tv_guangGao3.setText(yiJiBiaoQianModel.getObj1().get(i).getName());
                                dt_sdv_img3.setImageURI(Confing.imageRootUrl + yiJiBiaoQianModel.getObj1().get(i).getImg());
                            }else if (i == 3){
                                dt_ll_guangGao4.setVisibility(View.VISIBLE);
                                dt_tv_guangGao4.setText(yiJiBiaoQianModel.getObj1().get(i).getName());
                                dt_sdv_img4.setImageURI(Confing.imageRootUrl + yiJiBiaoQianModel.getObj1().get(i).getImg());
                            }else if (i == 4){
                                dt_ll_guangGao5.setVisibility(View.VISIBLE);
                                dt_tv_guangGao5.setText(yiJiBiaoQianModel.getObj1().get(i).getName());
                                dt_sdv_img5.setImageURI(Confing.imageRootUrl + yiJiBiaoQianModel.getObj1().get(i).getImg());
                            }
                        }
                    }
                    // The titles are collected in getObj() order, so a tab's position later
                    // indexes the same list in getBiaoQianErJi.
                    tab_title_arr = new ArrayList<String>();
                    for (int i = 0; i < yiJiBiaoQianModel.getObj().size(); i++) {
                        tab_title_arr.add(yiJiBiaoQianModel.getObj().get(i).getName());
                    }
                    ProgressDialogUtil.DisMisMessage();
                    // The titles go through handler, which the no-argument constructor bound to
                    // the looper of the thread that created the fragment, and the tabs are rebuilt
                    // there.
                    Message message = Message.obtain();
                    message.obj = tab_title_arr;
                    handler.sendMessage(message);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), yiJiBiaoQianModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Rebuilds the tab strip from a list of titles. Adding the first tab to an empty TabLayout
     * selects it, which fires onTabSelected and loads the second-level labels for position 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (f1_tabLayout != null) {
                // Removing old tabs first keeps a reload from doubling the strip.
                f1_tabLayout.removeAllTabs();
                ArrayList<String> lstNewsClassify = (ArrayList<String>) msg.obj;
                for (int i = 0; i < lstNewsClassify.size(); i++) {
                    f1_tabLayout.addTab(f1_tabLayout.newTab().setText(lstNewsClassify.get(i)));
                }
            }
        }
    };
    /**
     * Loads the second-level labels under the first-level entry at the tab position. On success it
     * attaches an adapter that reports taps to this fragment.
     */
    private void getBiaoQianErJi(Integer potion) {
        Map<String,String> map = new HashMap<>();
        map.put("pid",yiJiBiaoQianModel.getObj().get(potion).getId());
        Xutils.getInstance().post(Confing.homeErJiBiaoQianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                erJiBiaoQianModel = mGson.fromJson(result,TuiJianTitleModel.class);
                if (erJiBiaoQianModel.isSuccess()){
                    HomeErJiBiaoQianAdapter erJiAdapter = new HomeErJiBiaoQianAdapter(erJiBiaoQianModel);
                    erJiAdapter.setOnGeRenItemClick(Fragment1DiTu.this);
                    f1_recyclerview_bq.setAdapter(erJiAdapter);
                }else {
                    Toast.makeText(UIUtils.getContext(),erJiBiaoQianModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Resets the form state for a new second-level label: it hides the requirement row, clears the
     * third-level list, drops the layout model and removes the dynamic rows. One fixed id opens
     * WoYaoQingZhiActivity instead of loading third-level labels.
     */
    @Override
    public void onErJiFengLeiOnClick(String erJiID) {
        if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
            longinMessageData();return;
        }
        f1_ll_xq_yaoQiuLayout.setVisibility(View.GONE);f1_rcy_listView.setAdapter(new HomeSanJiBiaoQianAdapter(null,getActivity()));
        erJiFengLiID = erJiID;faBuXuQingModel = null;fbxq_ll_dongTaiTianJia.removeAllViews();
        if (erJiID.equals("D5B9226DEAD14F5DAD0BC877A7B66EA0")){
            intent = new Intent(getActivity(), WoYaoQingZhiActivity.class);startActivity(intent);
        }else {
            getBiaoQianSanJi(erJiID);
        }
    }
    /**
     * Loads the third-level labels. On success it empties every form field, clears faBuXuQiuId and
     * uploadAddressId, shows the form and attaches the label adapter.
     */
    private void getBiaoQianSanJi(String erJiID) {
        Map<String,String> map = new HashMap<>();
        map.put("pid",erJiID);
        Xutils.getInstance().post(Confing.homeSanJiBiaoQianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                sanJiBiaoQianModel = mGson.fromJson(result,TuiJianTitleModel.class);
                if (sanJiBiaoQianModel.isSuccess()){
                    // Clearing faBuXuQiuId makes the next third-level tap always rebuild its
                    // layout, even for the same code as before.
                    faBuXuQiuId = "";f1_et_xq_name.setText("");f1_tv_xq_yaoQiu.setText("");f1_et_xq_neiRong.setText("");
                    f1_et_xq_yuSuan.setText("");f1_tv_xq_jieZhiShiJian.setText("");
                    f1_tv_xq_xuQiuDiZhi.setText("");uploadAddressId = "";
                    f1_ll_faBuFuWuLayout.setVisibility(View.VISIBLE);
                    homeSanJiBiaoQianAdapter = new HomeSanJiBiaoQianAdapter(sanJiBiaoQianModel,getActivity());
                    homeSanJiBiaoQianAdapter.setOnGeRenItemClick(Fragment1DiTu.this);
                    f1_rcy_listView.setAdapter(homeSanJiBiaoQianAdapter);
                }else {
                    Toast.makeText(UIUtils.getContext(),sanJiBiaoQianModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Stores the tapped code and highlights its label. The layout is rebuilt only when the code
     * differs from faBuXuQiuId, so tapping the current label again keeps the entered values.
     */
    @Override
    public void onSanJiBiaoQianClick(String code, int position) {
        sanJiFengLiID = code;
        f1_ll_xq_yaoQiuLayout.setVisibility(View.GONE);
        if (sanJiBiaoQianModel != null){
            if (sanJiBiaoQianModel.isSuccess()){
                // The highlight is refreshed only when a successful third-level model exists.
                homeSanJiBiaoQianAdapter.setSelected(position);homeSanJiBiaoQianAdapter.notifyDataSetChanged();
            }
        }
        // Lists and dynamic views are cleared before the new layout is fetched, so the indexes
        // used as view ids start again at 0.
        if (!faBuXuQiuId.equals(code)){
            initArrlist();
            getLayoutData(code);f1_tv_xq_yaoQiu.setText("");
        }
        faBuXuQiuId = code;
    }

    /**
     * Empties every parallel list, resets both tap indexes to 0 and removes all dynamic rows; it
     * must run before getLayoutData builds new ones.
     */
    private void initArrlist() {
        danXuanList_textview.clear();danXuanListStr.clear();
        danWeiTextView.clear();danHangWenBenDanWeiList_textView.clear();
        severEditText_list.clear();severEdit_name_list.clear();
        severEdit_uploadFileName_list.clear();severSpinner_uploadFileName_list.clear();
        severSpinner_list.clear();severBtnTime_list.clear();severBtn_name_list.clear();severBtn_uploadFileName_list.clear();
        riQi_btn_lsit.clear();riQiCountClick = 0;diQuButtonList.clear();
        diQuBtnNameList.clear();diQuBtnUploadNameList.clear();diQuClickCount = 0;
        fbxq_ll_dongTaiTianJia.removeAllViews();
    }

    /**
     * Fetches the field descriptors for a third-level code and, for each descriptor, adds one
     * widget per type digit in mobile_html to fbxq_ll_dongTaiTianJia. It records each widget in
     * the matching parallel lists.
     */
    private void getLayoutData(String code) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity());
        Map<String,String> map = new HashMap<>();
        map.put("id",code);map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.faBuXuQiuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                faBuXuQingModel = mGson.fromJson(result,FaBuXuQingModel.class);
                if (faBuXuQingModel.isSuccess()){f1_ll_xq_yaoQiuLayout.setVisibility(View.VISIBLE);
                    // mobile_html: 1 single choice, 2 multi choice, 3 text field, 4 large text, 5 drop-down, 6 date, 7 region
                    for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {
                        // Matching uses contains, so one descriptor whose mobile_html has several
                        // digits gets several widgets.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")){
                            View fbxq_dz_danXuan = UIUtils.inflate(R.layout.dong_tai_griview_dan_xuan_layou);
                            TextView dt_tv_contetText = (TextView) fbxq_dz_danXuan.findViewById(R.id.dt_tv_contetText);
                            // The title view's id is the descriptor index i, which the option loop
                            // below uses to read that descriptor's options.
                            dt_tv_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());dt_tv_contetText.setId(i);
                            final TextView fbxq_tv_danXuanNeiRong = (TextView) fbxq_dz_danXuan.findViewById(R.id.fbxq_tv_danXuanNeiRong);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                fbxq_tv_danXuanNeiRong.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            // The value view's id is its position in danXuanList_textview, so
                            // danXuan receives an index that matches both the view and its option
                            // list. The second single-choice row gets id 1.
                            fbxq_tv_danXuanNeiRong.setId(danXuanList_textview.size());danXuanList_textview.add(fbxq_tv_danXuanNeiRong);
                            List<String> danXuanStr = new ArrayList<String>();
                            for (int j = 0; j < faBuXuQingModel.getObj().get(dt_tv_contetText.getId()).getBscorSubs().size(); j++) {
                                danXuanStr.add(faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getListName());
                            }
                            danXuanListStr.add(danXuanStr);
                            LinearLayout fbxq_ll_danXuan = (LinearLayout) fbxq_dz_danXuan.findViewById(R.id.fbxq_ll_danXuan);
                            fbxq_ll_danXuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    danXuan(fbxq_tv_danXuanNeiRong.getId());
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_danXuan);
                        }
                        // DuoXuanAdapter reads option state from the model for row i; a tap flips
                        // that option's isSel between 0 and 1 and redraws the grid.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")){
                            View fbxq_dz_duoXuan =UIUtils.inflate(R.layout.dong_tai_griview_duo_xuan_layou);
                            final TextView dt_tv_duoXuanText = (TextView) fbxq_dz_duoXuan.findViewById(R.id.dt_tv_contetText);
                            dt_tv_duoXuanText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            dt_tv_duoXuanText.setId(i);
                            MyGridView dt_duoxuan_myGridView = (MyGridView) fbxq_dz_duoXuan.findViewById(R.id.dt_duoxuan_myGridView);
                            final DuoXuanAdapter duoXuanAdapter = new DuoXuanAdapter(faBuXuQingModel,i);
                            dt_duoxuan_myGridView.setAdapter(duoXuanAdapter);
                            dt_duoxuan_myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The title view's id holds the descriptor index, so the
                                    // listener updates the row it was built for.
                                    if (faBuXuQingModel.getObj().get(dt_tv_duoXuanText.getId()).getBscorSubs().get(position).getIsSel() == 0){
                                        faBuXuQingModel.getObj().get(dt_tv_duoXuanText.getId()).getBscorSubs().get(position).setIsSel(1);
                                    }else {
                                        faBuXuQingModel.getObj().get(dt_tv_duoXuanText.getId()).getBscorSubs().get(position).setIsSel(0);
                                    }
                                    duoXuanAdapter.notifyDataSetChanged();
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_duoXuan);
                        }
                        // A single-line text row: its title, unit, hint and EditText are set, and
                        // the EditText, label and upload name are recorded at one shared index.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("3")){
                            View fbxq_dz_SeverEdit =UIUtils.inflate(R.layout.dong_tai_edittext_layou);
                            TextView fbxq_tv_wenBenKuangTitle = (TextView) fbxq_dz_SeverEdit.findViewById(R.id.fbxq_tv_wenBenKuangTitle);fbxq_tv_wenBenKuangTitle.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            TextView fbxq_tv_danWei = (TextView) fbxq_dz_SeverEdit.findViewById(R.id.fbxq_tv_danWei);
                            fbxq_tv_danWei.setText(faBuXuQingModel.getObj().get(i).getDw());
                            danWeiTextView.add(fbxq_tv_danWei);
                            // A row without a unit adds null so that
                            // danHangWenBenDanWeiList_textView keeps one entry per type-3 row.
                            if (TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getDw())){
                                danHangWenBenDanWeiList_textView.add(null);
                            }else {
                                danHangWenBenDanWeiList_textView.add(fbxq_tv_danWei);
                            }
                            EditText dt_et_inputText = (EditText) fbxq_dz_SeverEdit.findViewById(R.id.dt_et_inputText);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                dt_et_inputText.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            severEditText_list.add(dt_et_inputText);
                            severEdit_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_SeverEdit);
                        }
                        // A large text row uses its label as the hint. It joins the same lists as
                        // type 3, so severEditText_list holds both kinds in build order.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("4")){
                            View fbxq_dz_bigSeverEdit =UIUtils.inflate(R.layout.dong_tai_edittext_big_layou);
                            TextView dt_tv_duoHangWenBenLine = (TextView) fbxq_dz_bigSeverEdit.findViewById(R.id.dt_tv_duoHangWenBenLine);
                            EditText dt_et_big_inputText = (EditText) fbxq_dz_bigSeverEdit.findViewById(R.id.dt_et_big_inputText);
                            dt_et_big_inputText.setHint(faBuXuQingModel.getObj().get(i).getText_name());
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_bigSeverEdit);
                            danWeiTextView.add(dt_tv_duoHangWenBenLine);
                            severEditText_list.add(dt_et_big_inputText);
                            severEdit_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                        }
                        // A spinner row lists its option names; the empty selection listener
                        // leaves the value to be read at upload time through getSelectedItem.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("5")){
                            View fbxq_dz_spinner =UIUtils.inflate(R.layout.dong_tai_spinner_layou);
                            dt_xiaLa_contetText = (TextView) fbxq_dz_spinner.findViewById(R.id.dt_tv_contetText);
                            dt_xiaLa_contetText.setId(i);
                            dt_xiaLa_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            Spinner dt_spinner = (Spinner) fbxq_dz_spinner.findViewById(R.id.dt_spinner);
                            severSpinner_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            severSpinner_list.add(dt_spinner);
                            List<String> xiaLaStr = new ArrayList<String>();
                            for (int j = 0; j < faBuXuQingModel.getObj().get(dt_xiaLa_contetText.getId()).getBscorSubs().size(); j++) {
                                xiaLaStr.add(faBuXuQingModel.getObj().get(dt_xiaLa_contetText.getId()).getBscorSubs().get(j).getListName());
                            }
                            ArrayAdapter<String> xiaLaAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, xiaLaStr);
                            xiaLaAdapter.setDropDownViewResource(R.layout.drop_down_item);
                            dt_spinner.setAdapter(xiaLaAdapter);
                            // The selection listener does nothing when an item is picked or the
                            // selection clears.
                            dt_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_spinner);
                        }
                        // A date row is a button that starts empty apart from its hint;
                        // uploadYaoQiu treats empty text as not yet picked.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("6")){
                            View fbxq_dz_buttion =UIUtils.inflate(R.layout.dong_tai_buttion_layou);
                            TextView dt_tv_contetText = (TextView) fbxq_dz_buttion.findViewById(R.id.dt_tv_contetText);
                            dt_tv_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            final Button dt_btn_riQi = (Button) fbxq_dz_buttion.findViewById(R.id.dt_btn_riQi);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                dt_btn_riQi.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            severBtnTime_list.add(dt_btn_riQi);
                            severBtn_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severBtn_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            // The button's id is its position in riQi_btn_lsit; a tap stores that
                            // id in riQiCountClick and opens the time picker.
                            dt_btn_riQi.setId(riQi_btn_lsit.size());
                            riQi_btn_lsit.add(dt_btn_riQi);
                            dt_btn_riQi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    riQiCountClick = dt_btn_riQi.getId();
                                    riQiDataClick();
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_buttion);
                        }
                        // A region row is a button whose id is its index in diQuButtonList; a tap
                        // stores that index and loads the province data for the picker.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("7")){
                            View fbxq_dz_buttion1 =UIUtils.inflate(R.layout.qu_yu_xuan_ze_layout);
                            TextView qyxz_tv_name = (TextView) fbxq_dz_buttion1.findViewById(R.id.qyxz_tv_name);
                            qyxz_tv_name.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            final Button qyxz_btn_address = (Button) fbxq_dz_buttion1.findViewById(R.id.qyxz_btn_address);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())){
                                qyxz_btn_address.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            qyxz_btn_address.setId(diQuButtonList.size());
                            diQuButtonList.add(qyxz_btn_address);
                            diQuBtnNameList.add(faBuXuQingModel.getObj().get(i).getText_name());diQuBtnUploadNameList.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            qyxz_btn_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {diQuClickCount = qyxz_btn_address.getId();dongTaiQuYuData();}});
                            fbxq_ll_dongTaiTianJia.addView(fbxq_dz_buttion1);
                        }
                    }
                }else {
                    // When the message equals the fixed text checked here, the requirement row is
                    // simply hidden; any other failure message is shown in a toast.
                    if (faBuXuQingModel.getMsg().equals("暂无此需求类型")){f1_ll_xq_yaoQiuLayout.setVisibility(View.GONE);
                    }else {
                        Toast.makeText(UIUtils.getContext(),faBuXuQingModel.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }
                ProgressDialogUtil.DisMisMessage();
            }
            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens a picker over the options of the single-choice row at index code and writes the chosen
     * option into that row's view.
     */
    private void danXuan(final int code) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                ((TextView)danXuanList_textview.get(code)).setText(danXuanListStr.get(code).get(options1));
            }
        }).setContentTextSize(22).build();pvOptions.setPicker(danXuanListStr.get(code));pvOptions.show();
    }
    /**
     * Shows the time picker for the date button whose id is in riQiCountClick.
     */
    private void riQiDataClick() {
        riQiBaseClick();
    }

    /**
     * Opens a six-field time picker with cyclic wheels and a wide fixed range. Outside taps do not
     * cancel it, and the chosen time is written to the tapped date button.
     */
    private void riQiBaseClick() {
        Calendar startDate = Calendar.getInstance();
        // The picker opens at today's date with the time set to 00:00:00.
        startDate.set(Calendar.HOUR_OF_DAY, 0);startDate.set(Calendar.MINUTE, 0);startDate.set(Calendar.SECOND, 0);
        startDate.set(Calendar.MILLISECOND, 0);Calendar selectedDate = Calendar.getInstance();Calendar endDate = Calendar.getInstance();
        selectedDate.set(1900, 0, 1);endDate.set(2220, 11, 31);
        TimePickerView pvTime1 = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String setTime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                // Writes the formatted time into every date button whose id equals riQiCountClick;
                // ids are unique positions, so exactly one button matches.
                for (int i = 0; i < riQi_btn_lsit.size(); i++) {
                    if (riQi_btn_lsit.get(i).getId() == riQiCountClick){
                        riQi_btn_lsit.get(i).setText(setTime1);
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).setCancelText("取消")
                .setSubmitText("确认")
                .setContentSize(17)
                .setTitleSize(20)
                .setTitleText("")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLACK)
                .setCancelColor(Color.BLACK)
                .setTitleBgColor(getActivity().getResources().getColor(R.color.fenLeiBack))
                .setBgColor(Color.WHITE)
                .setRangDate(selectedDate,endDate)
                .setDate(startDate)
                .setLabel("年","月","日", "时","分","秒")
                .build();pvTime1.show();
    }

    /**
     * Loads provinces, cities and areas via postCacheData, rebuilds the three parallel picker
     * levels from scratch and then opens the region picker.
     */
    private void dongTaiQuYuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity());
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // All six lists are cleared first, so repeated taps do not append duplicate
                // provinces.
                provincesListStr.clear();provincesListCode.clear();
                cictListStr.clear();cictListCode.clear();quYuListStrName.clear();quYuListCode.clear();
                ProvincesModel provincesModel = mGson.fromJson(result,ProvincesModel.class);
                if (provincesModel.isSuccess()){
                    for (int i = 0; i < provincesModel.getObj().size(); i++) {
                        provincesListStr.add(provincesModel.getObj().get(i).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(i).getProvinceid());
                        List<String> cciteListS = new ArrayList<String>();List<String> cciteListCode = new ArrayList<String>();
                        List<List<String>> quyuListS = new ArrayList<List<String>>();List<List<String>> quyuListCode = new ArrayList<List<String>>();
                        for (int j = 0; j < provincesModel.getObj().get(i).getCities().size(); j++) {
                            cciteListS.add(provincesModel.getObj().get(i).getCities().get(j).getCity());
                            cciteListCode.add(provincesModel.getObj().get(i).getCities().get(j).getCityid());
                            List<String> quYuListS = new ArrayList<String>();
                            List<String> quYuCode = new ArrayList<String>();
                            // A city with null or empty areas gets one empty-string area, so the
                            // third column always has an item at index 0.
                            if (provincesModel.getObj().get(i).getCities().get(j).getAreas() == null || provincesModel.getObj().get(i).getCities().get(j).getAreas().size() == 0){
                                quYuListS.add("");
                                quYuCode.add("");
                            }else {
                                for (int k = 0; k < provincesModel.getObj().get(i).getCities().get(j).getAreas().size(); k++) {
                                    quYuListS.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getArea());
                                    quYuCode.add(provincesModel.getObj().get(i).getCities().get(j).getAreas().get(k).getAreaid());
                                }
                            }
                            // one area list per city, so the picker levels stay aligned
                            quyuListS.add(quYuListS);
                            quyuListCode.add(quYuCode);
                        }
                        // Each province adds one city list and one list of area lists at the same
                        // index, keeping [province][city][area] lookups aligned.
                        cictListStr.add(cciteListS);
                        cictListCode.add(cciteListCode);
                        quYuListStrName.add(quyuListS);
                        quYuListCode.add(quyuListCode);
                    }
                    ProgressDialogUtil.DisMisMessage();
                    yaoQiuDiZhiBiaoQian();
                }else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(),provincesModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Opens a three-column picker over the province, city and area lists and writes the choice
     * into the region button at diQuClickCount.
     */
    private void yaoQiuDiZhiBiaoQian() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Province "P", city "C" and area "A" give "P C A"; a city with no areas ends with
                // a trailing space, because its only area is an empty string.
                String tx = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(option2) + " "
                        + quYuListStrName.get(options1).get(option2).get(options3);
                ((Button)diQuButtonList.get(diQuClickCount)).setText(tx);
            }
        }).setContentTextSize(22).build();  pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);pvOptions.show();
    }

}
