/*
 * Home tab screen: a pull-to-refresh list topped by three header views (an image banner, a
 * red-packet header with an up/down switcher, and a tab switch between service and demand
 * recommendations), plus a floating copy of the tab switch that appears once the inline copy
 * scrolls under the title bar. Scroll callbacks compute the banner and tab-header offsets in dp,
 * which decide the floating tab's visibility and the title bar's alpha and colours. Every list
 * load goes through dataType, which posts city, coordinates, user id, type and page to the
 * recommendation endpoint and either replaces the adapter (first page) or appends to the loaded
 * model (load more). TUI_JIAN_TYPE and currentPage are the shared state that decide which tab and
 * page are requested. City and coordinates arrive through a Handler registered with HomeActivity
 * in onStart, or from the city picker result, and most actions require a stored user id, otherwise
 * showing a login prompt.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.HomeGRHBActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingActivity;
import com.talvaro.yl.f1Fragment.XuQiuDaTingActivity;
import com.talvaro.yl.f1Fragment.XuQiuTuiJianActivity;
import com.talvaro.yl.f1Fragment.f1_home.F1_top_menuView;
import com.talvaro.yl.f1Fragment.f1_home.F1_top_mianFeiFaXuQiu;
import com.talvaro.yl.f1Fragment.f1_home.FilterView;
import com.talvaro.yl.f1Fragment.f1_home.HomeFuWuTuiJianModel;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.F1_top_lingHongBao_menuView;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.HomeFuWuTuiJianAdapter;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.HomeXuQiuTuiJianAdapter;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.HomeXuQiuTuiJianModel;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.SmoothListView;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.HongBaoZhanShiModel;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.TianTianLingHongBaoActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.faBuXuQiu.FaBuXuQiuCaiDanAcitvity;
import com.talvaro.yl.utils.ColorUtil;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.DensityUtil;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UpDownViewSwitcher;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment1 extends BaseFragment implements View.OnClickListener, F1_top_menuView.BannerClikWithPosition, F1_top_mianFeiFaXuQiu.NomBiaoQianClik,
        FilterView.HomeBiaoQianClik, SmoothListView.ISmoothListViewListener {

    /**
     * Banner header; bannerData receives image URLs built from the service model's obj1 list, and
     * its clicks are reported back to bannerWithClick.
     */
    private F1_top_menuView f1_top_menuView;/**菜单*/

    /**************************************** / 上下轮播***************************************/
    private UpDownViewSwitcher home_view_switcher;
    /**上下轮播END*/

    private SmoothListView smoothListView;
    /**
     * Taken from list child 1 on the first scroll callback and kept afterwards; its top and
     * height, converted to dp, drive the title bar fade.
     */
    private View itemHeaderBannerView;/**顶部菜单*/
    /**
     * Taken the first time a child exists at filterViewPosition minus the first visible position,
     * then kept; its top in dp decides when the floating tab is shown.
     */
    private View itemHeaderFilterView;

    /**
     * Updated by the scroll listener; while true and the banner has scrolled above the top,
     * onScroll returns early.
     */
    private boolean isScrollIdle = true;
    /**
     * Banner header top in dp: 0 at rest, negative when scrolled up, positive when the list is
     * pulled down.
     */
    private int bannerViewTopMargin;
    /**
     * True while the floating tab is shown; handleTitleBarColorEvaluate also sets it once the
     * banner has fully passed under the title bar, and only onScroll sets it back to false.
     */
    private boolean isStickyTop = false;
    private RelativeLayout rlBar;
    private TextView f1_tv_nav;
    private ImageView f1_iv_logo;
    private boolean isSmooth = false;

    /**
     * Banner height in dp, used until the real height is measured in onScroll.
     */
    private int bannerViewHeight = 160;
    /**
     * Top of the inline tab header in dp, compared with titleViewHeight to decide stickiness.
     */
    private int filterViewTopMargin;
    /**
     * Title bar height in dp: the sticky threshold, the amount subtracted from the banner height
     * in the fade, and the offset used when scrolling the tab header to just below the bar.
     */
    private int titleViewHeight = 50;
    public static final int DELAY = 3000;
    /**
     * Replaced in initView by the header count minus one, the list position of the last header;
     * item clicks subtract it plus one to turn a list position into a data index.
     */
    private int filterViewPosition = 4;


    /**
     * Floating copy of the tab switch; starts hidden and is shown only while isStickyTop holds.
     */
    private FilterView realFilterView;

    /**
     * Login prompt dialog built by longinMessageData; set back to null whenever one of its buttons
     * dismisses it.
     */
    private Dialog refreshDialog;
    private Intent intent;
    private HomeFuWuTuiJianModel homeFuWuTuiJianModel;
    private HomeXuQiuTuiJianModel xuQiuTuiJianModel;
    /**
     * Page to request on the next load more: set to 1 after a first-page load and increased by one
     * after each successful append.
     */
    private Integer currentPage = 0;
    private HomeFuWuTuiJianAdapter homeFuWuTuiJianAdapter;
    private HomeXuQiuTuiJianAdapter xuQiuTuiJianAdapter;
    /**
     * Single parser for both endpoints' replies.
     */
    private Gson mGson = new Gson();

    private TextView f1_tv_fwtj;/**中间 服务推荐*/
    /**
     * Copies of the tab views taken from the inline header; jiaBiaoQingIsFuWuClick styles them
     * together with the floating filter's views so both show the same selected tab.
     */
    private TextView f1_tv_fwtj_jia;
    private TextView f1_tv_xqtj;/**中间 需求推荐*/
    private TextView f1_tv_xqtj_jia;

    private TextView f1_tv_fwtj_title;/**中间 服务推荐 title*/
    private TextView f1_tv_fwtj_title_jia;
    private TextView f1_tv_xqtj_title;/**中间 需求推荐 title*/
    private TextView f1_tv_xqtj_title_jia;

    private LinearLayout f1_ll_menu;
    private TextView f1_tv_faBuXuQiu;
    private TextView f1_tv_xuQiuTuiJianSheZhi;


    private View kongShuJuView;/**** 获取数据为空***/
    private int TUI_JIAN_TYPE = 1; /** 1 = 服务推荐 ,** 0= 需求推荐 --- 默认 起始页（首页） 服务推荐*/
    private String cictStr = "";/**当前洲市*/
    private String lat = "";/**当前洲市经纬度*/
    private String log = "";

    @Override
    public View initView() {
        // Builds the whole screen: headers are attached to smoothListView before the header count
        // is read, and the floating filter starts hidden.
        View view = View.inflate(getActivity(), R.layout.activity_fragment1, null);

        f1_tv_nav = (TextView) view.findViewById(R.id.f1_tv_nav);
        f1_tv_nav.setOnClickListener(this);

        smoothListView = (SmoothListView) view.findViewById(R.id.listView);

        realFilterView= (FilterView) view.findViewById(R.id.real_filterView);

        rlBar = (RelativeLayout) view.findViewById(R.id.fragment1_title);

        f1_iv_logo = (ImageView) view.findViewById(R.id.f1_iv_logo);

        // Both this view and the next one take this fragment as a listener; the banner's clicks
        // come back through bannerWithClick.
        f1_top_menuView = new F1_top_menuView(getActivity(), this, this);
        // 头布局
        f1_top_menuView.fillView("", smoothListView);

        F1_top_lingHongBao_menuView lingHongBaoMenuView = new F1_top_lingHongBao_menuView(getActivity(), this);
        // 头布局
        lingHongBaoMenuView.fillView("", smoothListView);
        /**上下轮播*/
        home_view_switcher = lingHongBaoMenuView.getHome_view_switcher();

        /**** 为空提示view ***/
        kongShuJuView = View.inflate(getActivity(), R.layout.item_no_data_layout, null);


        // Tab header inside the list; its clicks come back through nomFuWuTuiJianClik and
        // nomXuQiuTuiJianClik.
        F1_top_mianFeiFaXuQiu f1_top_mianFeiFaXuQiu = new F1_top_mianFeiFaXuQiu(getActivity());
        f1_top_mianFeiFaXuQiu.fillView(new Object(), smoothListView);
        f1_top_mianFeiFaXuQiu.setmNomClick(this);

        f1_tv_fwtj_jia = f1_top_mianFeiFaXuQiu.getF1_tv_fwtj_jia();
        f1_tv_xqtj_jia = f1_top_mianFeiFaXuQiu.getF1_tv_xqtj_jia();
        f1_tv_fwtj_title_jia = f1_top_mianFeiFaXuQiu.getF1_tv_fwtj_title();
        f1_tv_xqtj_title_jia = f1_top_mianFeiFaXuQiu.getF1_tv_xqtj_title();


        // The floating filter's clicks come back through fuWuTuiJianClik and xuQiuTuiJianClik, so
        // both tab switches end in the same dataType calls.
        realFilterView.setFilterData(mActivity,null);/**设置第一张图 需求大厅 */
        realFilterView.setVisibility(View.GONE);
        realFilterView.setmHomeBiaoQianClik(this);
        f1_tv_fwtj = realFilterView.getF1_tv_fwtj();/**中间 服务推荐*/
        f1_tv_xqtj = realFilterView.getF1_tv_xqtj();/**中间 需求推荐*/

        f1_tv_xqtj_title = realFilterView.getF1_tv_xqtj_title();/**中间 需求推荐 title*/
        f1_tv_fwtj_title = realFilterView.getF1_tv_fwtj_title();/**中间  服务推荐 title*/

        f1_ll_menu = (LinearLayout) view.findViewById(R.id.f1_ll_menu);
        f1_tv_faBuXuQiu = (TextView) view.findViewById(R.id.f1_tv_faBuXuQiu);
        f1_tv_faBuXuQiu.setOnClickListener(this);/**发布需求*/

        f1_tv_xuQiuTuiJianSheZhi = (TextView) view.findViewById(R.id.f1_tv_xuQiuTuiJianSheZhi);
        f1_tv_xuQiuTuiJianSheZhi.setOnClickListener(this);/**需求推荐设置*/

        // This frame toggles the f1_ll_menu drop-down in onClick.
        FrameLayout f1_fl_menu_click = (FrameLayout) view.findViewById(R.id.f1_fl_menu_click);
        f1_fl_menu_click.setOnClickListener(this);

        // Read only after all three fillView calls so the tab header is taken as the last header;
        // onScroll and both item click listeners depend on it.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;/**获取加入 头布局 总数*/

        initListener();
        return view;
    }

    private void initListener() {
        // Both are turned on here; load more is later turned off when a page comes back empty and
        // turned on again by tab clicks and refresh.
        smoothListView.setLoadMoreEnable(true);/**加载更多*/
        smoothListView.setRefreshEnable(true);/**刷新*/

        smoothListView.setSmoothListViewListener(this);

        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == SCROLL_STATE_IDLE);  //判断滚动停止
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // After the list settles with the banner scrolled above the top, later callbacks
                // are skipped, leaving the title bar and floating tab as last computed.
                if (isScrollIdle && bannerViewTopMargin < 0) {
                    return;
                }
                if (itemHeaderBannerView == null) {
                    itemHeaderBannerView = smoothListView.getChildAt(1);
                }
                //判断banner滑动
                if (itemHeaderBannerView != null) {
                    // Converted to dp so it can be compared with titleViewHeight and the 60 dp
                    // fade distance in the same unit.
                    bannerViewTopMargin = DensityUtil.px2dip(getActivity(), itemHeaderBannerView.getTop());  //最上面是0px 向上滑动为负
                    bannerViewHeight = DensityUtil.px2dip(getActivity(), itemHeaderBannerView.getHeight());
                }
                    //判断itemHeader滑动
                    if (itemHeaderFilterView == null) {
                        // Example: with filterViewPosition 3 and firstVisibleItem 0 this takes
                        // child 3; the first view found is kept for all later scrolls.
                        itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                    }
                    if (itemHeaderFilterView != null) {
                        filterViewTopMargin = DensityUtil.px2dip(getActivity(), itemHeaderFilterView.getTop());
                    }
                    // Example: tab header top at 80 dp with the first visible position 0 keeps the
                    // inline header and hides the floating one; a top of 40 dp (not above 50) or a
                    // first visible position beyond filterViewPosition shows the floating tab.
                    if (filterViewTopMargin > titleViewHeight && firstVisibleItem <= filterViewPosition) {// 正常显示
                        isStickyTop = false;
                        realFilterView.setVisibility(View.GONE);
                    } else {// 标题悬浮顶部
                        isStickyTop = true;
                        realFilterView.setVisibility(View.VISIBLE);
                    }
                handleTitleBarColorEvaluate();
            }

            @Override
            public void onSmoothScrolling(View view) {

            }
        });
    }

    /**
     * Sets the title bar's look from bannerViewTopMargin: fades the bar out while the list is
     * pulled down, and otherwise blends its background and text from transparent/white to
     * white/black as the banner scrolls under it.
     */
    private void handleTitleBarColorEvaluate() {
        if (bannerViewTopMargin > 0) {
            // Pull-down fade over 60 dp: a margin of 30 gives alpha 0.5, and 60 or more is clamped
            // to 0.
            float alpha =1-(bannerViewTopMargin*1.0f/(60));
            if (alpha < 0) {
                alpha = 0;
            }
            rlBar.setAlpha(alpha);
        } else {
            float slidingDistance = Math.abs(bannerViewTopMargin);/**滚动距离*/
            // Example: a 160 dp banner and 50 dp title give 110 dp of travel, so a margin of -55
            // gives a fraction of 0.5, halfway between the start and end colours.
            float totalDistance = this.bannerViewHeight - titleViewHeight;/**总的距离*/
            float fraction = slidingDistance * 1.f / totalDistance;/**百分比 小数*/
            if (fraction < 0) {
                fraction = 0;
            }
            if (fraction > 1) {
                fraction = 1;
            }
            rlBar.setAlpha(1f);/**滑动的时候顶部设置不透明*/
            // Once reached, the bar stays white with dark icons, because isStickyTop is left true
            // here until onScroll clears it.
            if (fraction >= 1 || isStickyTop) {
                isStickyTop = true;
                rlBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                f1_tv_nav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_xia_hei, 0);
                f1_iv_logo.setBackgroundResource(R.drawable.f1_home_jia_hei);
            } else {
                // Text and background colours are interpolated by the same fraction, with light
                // icons and logo while the bar is not yet solid.
                f1_tv_nav.setTextColor(ColorUtil.getNewColorByStartEndColor(getActivity(), fraction, R.color.white, R.color.black));
                f1_tv_nav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_cict_xz, 0);
                f1_iv_logo.setBackgroundResource(R.drawable.f1_home_jia);
                rlBar.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(getActivity(), fraction, R.color.transparent, R.color.white));
            }

        }
    }

    /**当 fragmane 显示的时候 走此方法*/
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            PrefUtils.getString("dangQianChengShiStr_Pre","");
            // When the fragment becomes visible again, the drop-down menu opened from
            // f1_fl_menu_click is closed.
            if (f1_ll_menu.getVisibility() == View.VISIBLE) {
                f1_ll_menu.setVisibility(View.GONE);
            }
            if (f1_ll_menu.getVisibility() == View.VISIBLE) {
                f1_ll_menu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((HomeActivity)getActivity()).getF1Handler(F1handler);
        if (f1_ll_menu.getVisibility() == View.VISIBLE) {
            f1_ll_menu.setVisibility(View.GONE);
        }
        if (f1_ll_menu.getVisibility() == View.VISIBLE) {
            f1_ll_menu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A non-empty user id stored under Confing.userIDPre counts as logged in; every case
        // except f1_tv_nav checks it first and, when it is empty, shows the login prompt and
        // returns without navigating.
        String isLogin = "";
        switch (view.getId()) {
            case R.id.f1_tv_nav:/**选择地址*/
                intent = new Intent(getActivity(), HomeGRHBActivity.class);
                // Request code 111 pairs with the result code 321 branch in onActivityResult.
                startActivityForResult(intent,111);
                break;
            case R.id.f1_menu_lingHongBao:/**灵红包*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                intent = new Intent(UIUtils.getContext(), TianTianLingHongBaoActivity.class);
                // Passes the coordinates last delivered by F1handler; they are empty strings until
                // a message arrives.
                intent.putExtra("lat",lat);
                intent.putExtra("log",log);
                // Request code 222 pairs with the result code 123 branch in onActivityResult.
                startActivityForResult(intent,222);
                break;
            case R.id.f1_menu_fxyq:/**需求大厅*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                intent = new Intent(UIUtils.getContext(), XuQiuDaTingActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_menu_zpzq:/**招聘招求*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                intent = new Intent(getActivity(),QiuZhiZhaoPingActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_menu_bdsj:/**比价商家*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                break;
            case R.id.f1_fl_menu_click:
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                // Toggles the drop-down menu; onStart and onHiddenChanged close it again.
                if (f1_ll_menu.getVisibility() == View.VISIBLE) {
                    f1_ll_menu.setVisibility(View.GONE);
                } else {
                    f1_ll_menu.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.f1_tv_faBuXuQiu:/**发布需求*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                startActivity(new Intent(UIUtils.getContext(), FaBuXuQiuCaiDanAcitvity.class));
                break;

            case R.id.f1_tv_mffxq:/**免费发需求*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                intent = new Intent(UIUtils.getContext(), FaBuXuQiuCaiDanAcitvity.class);
                startActivity(intent);
                break;

            case R.id.f1_tv_xuQiuTuiJianSheZhi:/**需求推荐设置*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                // Request code 222 pairs with the result code 123 branch in onActivityResult.
                startActivityForResult(new Intent(UIUtils.getContext(), XuQiuTuiJianActivity.class),222);
                break;

            case R.id.home_img_faBuXuQiu:/**发布需求*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                startActivity(new Intent(UIUtils.getContext(), FaBuXuQiuCaiDanAcitvity.class));
                break;

            case R.id.home_img_xuQiuDaTing:/**需求大厅*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                startActivity(new Intent(UIUtils.getContext(), XuQiuDaTingActivity.class));
                break;

            case R.id.home_img_yeWuDingYue:/**需求推荐设置*/
                isLogin = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(isLogin)){
                    longinMessageData();
                    return ;
                }
                startActivityForResult(new Intent(UIUtils.getContext(), XuQiuTuiJianActivity.class),222);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only while no service model is held (the first service load failed, or a demand
        // load cleared it) and the returned intent asks for a refresh with isShuaXing.
        if (requestCode == 222 && resultCode == 123) {/**服务推荐请求数据失败 ，保存按钮进来初始化数据*/
            if (homeFuWuTuiJianModel == null) {
                boolean shuJuShuaXing  = data.getBooleanExtra("isShuaXing", false);
                if(shuJuShuaXing){
                    if (TUI_JIAN_TYPE == 1) {
                        dataType(false, true, true);/**服务推荐*/
                    } else {
                        dataType(false, false, true);/**需求推荐*/
                    }
                }
            }
        }
        if (requestCode == 111 && resultCode == 321){
             // The chosen city is read from the shared preference rather than from the result
             // intent, then reloads the first page of the active tab without the automatic scroll
             // on the service tab.
             String cictStr = PrefUtils.getString("dangQianChengShiStr_Pre","");
            this.cictStr = cictStr;
            f1_tv_nav.setText(cictStr);
            if (TUI_JIAN_TYPE == 1) {
                dataType(false, true, true);/**服务推荐*/
            } else {
                dataType(false, false, true);/**需求推荐*/
            }
        }
    }

    @Override
    public void bannerWithClick(int position) {
        // Acts only while a service model is loaded, so taps do nothing after a demand load has
        // cleared it; position indexes obj1, the same list and order used to build the banner
        // URLs.
        if (homeFuWuTuiJianModel != null && homeFuWuTuiJianModel.getObj1().get(position).getIslj().equals("是")
        && !TextUtils.isEmpty(homeFuWuTuiJianModel.getObj1().get(position).getWzid())) {
            Intent intent = new Intent(getActivity(), BannerMessageActivity.class);
            intent.putExtra("xieYiUrl",homeFuWuTuiJianModel.getObj1().get(position).getWzid());//传输id
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
       // Only the other endpoint is called here; list data first loads when F1handler receives a
       // location or when a tab is clicked.
       getZiYingDianPuData();
    }

    /******************************** 接口回调 服务推荐  需求推荐点击 ******************************************/

    @Override
    public void nomFuWuTuiJianClik() {
        // Tab click from the inline header; passing isFrist false makes a successful service
        // reload scroll the tab header to just under the title bar.
        jiaBiaoQingIsFuWuClick(true);
        TUI_JIAN_TYPE = 1;
        // Re-enabled because an earlier empty page may have turned load more off.
        smoothListView.setLoadMoreEnable(true);
        dataType(false, true, false);
    }

    @Override
    public void nomXuQiuTuiJianClik() {
        jiaBiaoQingIsFuWuClick(false);
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 0;
        dataType(false, false, false);
    }

    @Override
    public void fuWuTuiJianClik() {
        // Tab click from the floating filter, doing the same work as the inline tab's handler.
        jiaBiaoQingIsFuWuClick(true);
        smoothListView.setLoadMoreEnable(true);/**加载更多*/
        TUI_JIAN_TYPE = 1;
        dataType(false, true, false);
    }

    @Override
    public void xuQiuTuiJianClik() {
        jiaBiaoQingIsFuWuClick(false);
        smoothListView.setLoadMoreEnable(true);/**加载更多*/
        TUI_JIAN_TYPE = 0;
        dataType(false, false, false);
    }

    /**
     * 假的标签 点击样式 ， 真的标签点击样式
     */
    private void jiaBiaoQingIsFuWuClick(boolean isFuWuTuiJian) {
        // Selected tab gets the rounded background and the light title colour; the other gets a
        // white background and the other text colour, on both the inline and floating copies.
        if (isFuWuTuiJian) {
            f1_tv_fwtj_jia.setBackgroundResource(R.drawable.an_nui_5_corner);
            f1_tv_xqtj_jia.setBackgroundResource(R.color.white);
            f1_tv_fwtj_title_jia.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_light));
            f1_tv_xqtj_title_jia.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_hite));

            f1_tv_fwtj.setBackgroundResource(R.drawable.an_nui_5_corner);
            f1_tv_xqtj.setBackgroundResource(R.color.white);
            f1_tv_fwtj_title.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_light));
            f1_tv_xqtj_title.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_hite));
        } else {
            f1_tv_fwtj_jia.setBackgroundResource(R.color.white);
            f1_tv_xqtj_jia.setBackgroundResource(R.drawable.an_nui_5_corner);
            f1_tv_fwtj_title_jia.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_hite));
            f1_tv_xqtj_title_jia.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_light));

            f1_tv_fwtj.setBackgroundResource(R.color.white);
            f1_tv_xqtj.setBackgroundResource(R.drawable.an_nui_5_corner);
            f1_tv_fwtj_title.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_hite));
            f1_tv_xqtj_title.setTextColor(getActivity().getResources().getColor(R.color.fbxq_tv_light));
        }
    }

    /**
     * Time of the last accepted demand item tap, used for the 3 second tap guard.
     */
    private long lastClickTime = 0;
    private boolean isFirstJiaZai = true;


    /**
     * Loads one page of recommendations: isMore picks page currentPage instead of 0 and appends
     * instead of replacing, isFuWu picks the service or demand model, and isFrist only stops the
     * service first page from scrolling afterwards. The type parameter comes from TUI_JIAN_TYPE,
     * not from isFuWu, so callers pass matching values.
     */
    private void dataType(final boolean isMore, final boolean isFuWu, final boolean isFrist) {

        // Each callback path below dismisses this dialog, on the scrolling paths 500 ms later.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",getActivity());
        Map<String, String> params = new HashMap<String, String>();
        // Example: a first load sends page 0 and sets currentPage to 1; the next load more sends
        // page 1 and leaves currentPage at 2.
        params.put("page", isMore ? String.valueOf(currentPage) : "0");
        params.put("maxnum", "15");
        params.put("city", cictStr);
        params.put("type", String.valueOf(TUI_JIAN_TYPE));
        // log is sent under jingdu and lat under weidu, both as last set by F1handler.
        params.put("jingdu", log);
        params.put("weidu", lat);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.homeTuiJianUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                isFirstJiaZai = false;
                if (isFuWu) {
                    if (!isMore) {
                        // First-page reply: on success it replaces the model, banner and adapter;
                        // on failure the previous list stays and the server message is shown.
                        HomeFuWuTuiJianModel model = mGson.fromJson(result, HomeFuWuTuiJianModel.class);
                        if (model.isSuccess()) {
                            homeFuWuTuiJianModel = model;
                            realFilterView.setVisibility(View.GONE);
                            if (homeFuWuTuiJianModel.getObj1() != null) {/**轮播图数据*/
                                List<String> urls = new ArrayList<String>();
                                for (int i = 0; i < homeFuWuTuiJianModel.getObj1().size(); i++) {
                                    // Each banner URL is imageRootUrl followed by the item's ad
                                    // code, kept in obj1 order so bannerWithClick's position maps
                                    // back to the same item.
                                    urls.add(Confing.imageRootUrl + homeFuWuTuiJianModel.getObj1().get(i).getAdCode());
                                }
                                f1_top_menuView.bannerData(urls);
                            }
                            // Stores the reply's msg1 under dangQianChengShiWeiZhiPre for other
                            // screens to read.
                            PrefUtils.setString("dangQianChengShiWeiZhiPre",homeFuWuTuiJianModel.getMsg1());/**保存 获取到当前的市*/
                            homeFuWuTuiJianAdapter = new HomeFuWuTuiJianAdapter(homeFuWuTuiJianModel);
                            smoothListView.setAdapter(homeFuWuTuiJianAdapter);
                            smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {/**服务推荐点*/
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))){
                                        longinMessageData();
                                        return ;
                                    }
                                    Intent intent = new Intent(getActivity(), FuWuActivity.class);
                                    // List positions include the headers. Example: with
                                    // filterViewPosition 3, position 4 maps to data index 0.
                                    intent.putExtra("fuWuID", homeFuWuTuiJianModel.getObj().
                                            get(position - filterViewPosition - 1).getId());
                                    intent.putExtra("isDianPu", 1);
                                    intent.putExtra("isQingHongBao", "0");/**服务推荐点击没有领取红包*/
                                    intent.putExtra("fuWuTitle", homeFuWuTuiJianModel.getObj().
                                            get(position - filterViewPosition - 1).getTitle());
                                    intent.putExtra("isTouSuZhanShi",true);
                                    startActivity(intent);
                                }
                            });

                            currentPage = 1;
                            // Refresh, city change and location messages pass isFrist true and
                            // stay put; tab clicks scroll the tab header to titleViewHeight below
                            // the top after 500 ms, skipping the scroll if the fragment has lost
                            // its activity.
                            if (!isFrist) {
                                smoothListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogUtil.DisMisMessage();
                                        if (getActivity() != null) {
                                            smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(getActivity(), titleViewHeight));
                                        }
                                    }
                                }, 500);

                            }else {
                                ProgressDialogUtil.DisMisMessage();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), model.getMsg()
                                    , Toast.LENGTH_LONG).show();
                        }
                        // Ends the pull-to-refresh state after any first-page reply, successful or
                        // not.
                        smoothListView.stopRefresh();
                    } else {
                        HomeFuWuTuiJianModel model = mGson.fromJson(result, HomeFuWuTuiJianModel.class);
                        // A load-more reply with no first page loaded is dropped, only clearing
                        // the loading states.
                        if (homeFuWuTuiJianModel == null || homeFuWuTuiJianAdapter == null) {
                            ProgressDialogUtil.DisMisMessage();
                            smoothListView.stopLoadMore();
                            return;
                        }
                        if (model.isSuccess()) {
                            // Appends the new page to the held model's list, which the adapter
                            // then shows through notifyDataSetChanged.
                            for (int i = 0; i < model.getObj().size(); i++) {
                                homeFuWuTuiJianModel.getObj().add(model.getObj().get(i));
                            }
                            homeFuWuTuiJianAdapter.notifyDataSetChanged();
                            currentPage = currentPage + 1;
                            ProgressDialogUtil.DisMisMessage();
                            // An empty page turns load more off until a tab click or refresh turns
                            // it on again.
                            if (model.getObj().size() == 0) {
                                smoothListView.setLoadMoreEnable(false);/**禁用加载更多按钮*/
                                Toast.makeText(UIUtils.getContext(), "数据到底了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), model.getMsg()
                                    , Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopLoadMore();
                    }

                } else {
                    if (!isMore) {
                        HomeXuQiuTuiJianModel model = mGson.fromJson(result, HomeXuQiuTuiJianModel.class);
                        if (model.isSuccess()) {
                            xuQiuTuiJianModel = model;
                            // Clears the service model so banner taps are ignored and the request
                            // code 222 result can trigger a reload.
                            homeFuWuTuiJianModel = null;
                            realFilterView.setVisibility(View.GONE);
                            xuQiuTuiJianAdapter = new HomeXuQiuTuiJianAdapter(xuQiuTuiJianModel);
                            smoothListView.setAdapter(xuQiuTuiJianAdapter);
                            smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {/**需求推荐进入需求详情*/
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    long currentClickTime = System.currentTimeMillis();
//================================= 防多次点击 ========================================
                                    if (currentClickTime - lastClickTime > 3000) {/**第一次点击 启动activit*/
                                        lastClickTime = currentClickTime;
                                        if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))){
                                            longinMessageData();
                                            return ;
                                        }
                                        Intent intent = new Intent(getActivity(), XuQiuXingQingActivity.class);
                                        // Same position-to-index mapping as the service list: list
                                        // position minus filterViewPosition minus one.
                                        intent.putExtra("needid", xuQiuTuiJianModel.getObj().
                                                get(position - filterViewPosition - 1).getId());
                                        intent.putExtra("xuQiuTitle", xuQiuTuiJianModel.getObj().
                                                get(position - filterViewPosition - 1).getSanji());
                                        startActivity(intent);
                                    }
                                }
                            });
                            currentPage = 1;
                            // Unlike the service branch, the demand first page scrolls to the tab
                            // header after 500 ms whatever isFrist is.
                            smoothListView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.DisMisMessage();
                                    if (getActivity() != null) {
                                        smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(getActivity(), titleViewHeight));
                                    }
                                }
                            }, 500);

                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), model.getMsg()
                                    , Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopRefresh();
                    } else {
                        HomeXuQiuTuiJianModel model = mGson.fromJson(result, HomeXuQiuTuiJianModel.class);
                        // A load-more reply with no demand page loaded is dropped, only clearing
                        // the loading states.
                        if (xuQiuTuiJianModel == null || xuQiuTuiJianAdapter == null) {
                            ProgressDialogUtil.DisMisMessage();
                            smoothListView.stopLoadMore();
                            return;
                        }
                        if (model.isSuccess()) {
                            for (int i = 0; i < model.getObj().size(); i++) {
                                xuQiuTuiJianModel.getObj().add(model.getObj().get(i));
                            }
                            xuQiuTuiJianAdapter.notifyDataSetChanged();
                            currentPage = currentPage + 1;
                            ProgressDialogUtil.DisMisMessage();
                            if (model.getObj().size() == 0) {
                                smoothListView.setLoadMoreEnable(false);/**禁用加载更多按钮*/
                                Toast.makeText(UIUtils.getContext(), "数据到底了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), model.getMsg()
                                    , Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onBackError(String result) {
                // Clears both loading states and the progress dialog, since the error does not say
                // which kind of load failed.
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误="+result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /********去登陆弹出的框********/
    private void longinMessageData(){

        // Builds a new login prompt on every call; it cannot be cancelled by back or outside taps,
        // so only its two buttons close it, and the second one also opens LoginActivity.
        View refreshView = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder refreshBuilder = new AlertDialog.Builder(getActivity());
        refreshBuilder.setView(refreshView);
        refreshDialog = refreshBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refreshBtnBack = (Button) refreshView.findViewById(R.id.refresh_btn_back);
        refreshBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        Button refreshBtnQing = (Button) refreshView.findViewById(R.id.refresh_btn_load);
        refreshBtnQing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 上下刷新
     */
    @Override
    public void onRefresh() {

        // Pull-to-refresh also re-requests the other endpoint, re-enables load more, updates the
        // refresh time and reloads the first page of the active tab with isFrist true.
        getZiYingDianPuData();
        smoothListView.setLoadMoreEnable(true);//上拉加载
        smoothListView.setRefreshTime(UIUtils.getRefrTime());
        if (TUI_JIAN_TYPE == 1) {
            dataType(false, true, true);/**服务推荐*/
        } else {
            dataType(false, false, true);/**需求推荐*/
        }
    }

    @Override
    public void onLoadMore() {

        // Requests page currentPage for the active tab; the reply is appended only if a first page
        // of that tab is held.
        if (TUI_JIAN_TYPE == 1) {
            dataType(true, true, false);/**服务推荐*/
        } else {
            dataType(true, false, false);/**需求推荐*/
        }
    }


    /** handler 接收 HomeActivity 传过来的 cict name ,经度，纬度*/
    private Handler F1handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Each message replaces the city and coordinates used by later requests and always
            // reloads the list of the active tab.
            lat = bundle.getString("lat");/**纬度*/
            log = bundle.getString("log");
            cictStr = bundle.getString("cict");
            bundle.getString("cictCode");

            dataType(false, TUI_JIAN_TYPE == 1, true);
            // Stored under the same key that onActivityResult reads after the city picker, and the
            // nav text is read back from that key.
            PrefUtils.setString("dangQianChengShiStr_Pre",cictStr);
            f1_tv_nav.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        }
    };

    /**
     * 获取 自营店铺 数据
     */
    private void getZiYingDianPuData() {
        // Posts to Confing.homeKuaiXunRul with no parameters and parses the reply as a
        // HongBaoZhanShiModel; errors are ignored.
        Xutils.getInstance().post(Confing.homeKuaiXunRul, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                HongBaoZhanShiModel shiModel = mGson.fromJson(result, HongBaoZhanShiModel.class);
                shiModel.isSuccess();
            }
            @Override
            public void onBackError(String result) {

            }
        });
    }

}
