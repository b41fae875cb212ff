/*
 * Builds a screen whose SmoothListView carries header views (a banner, a rotating text switcher, a
 * menu grid and tab buttons) followed by one of two paged lists. getZiYingDianPuData fills the
 * headers once from a single parameterless request, while dataType loads either page 1 or the next
 * page of the list chosen by TUI_JIAN_TYPE. On page 1 it swaps the adapter and click handler; on
 * later pages it appends. Tab callbacks, pull-to-refresh, load-more and the region picker result
 * all go through dataType, sharing currentPage, the location values read from PrefUtils and the
 * two list models. A scroll listener converts header offsets to dp to decide whether the filter
 * header counts as stuck to the top.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Load.GlideImageLoader;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.SouFuWuAllActivity;
import com.talvaro.yl.YiJiJuTiFenLeiActivity;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingActivity;
import com.talvaro.yl.f1Fragment.QuYuActivity;
import com.talvaro.yl.f1Fragment.f1_home.HomeFuWuTuiJianModel;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.SmoothListView;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.DensityUtil;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UpDownViewSwitcher;
import com.talvaro.yl.utils.Xutils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TianTianLingHongBaoActivity extends Activity implements View.OnClickListener, TTLHB_biao_qian_top_FilterView.HomeBiaoQianClik, SmoothListView.ISmoothListViewListener, TTLHB_list_biaoQianView.NomTTBiaoQianClik {

    /**
     * Formats prices shown in the text switcher to exactly two decimals, e.g. "5" becomes "5.00"
     * and "3.456" becomes "3.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");//格式化小数
    private SmoothListView smoothListView;
    private TianTianLingHongBaoView f1_top_menuView;
    private FrameLayout ttlhb_fl_top;
    /**
     * Updated by onScrollStateChanged; onScroll uses it to skip work while the list is idle and
     * the banner is already above the top.
     */
    private boolean isScrollIdle = true;
    private boolean isStickyTop = false;
    private boolean isSmooth = false;
    private int titleViewHeight = 50;
    private View itemHeaderBannerView;
    private int bannerViewHeight = 160;
    /**
     * Banner top in dp relative to the list; negative once the banner has scrolled partly off
     * screen.
     */
    private int bannerViewTopMargin;
    private View itemHeaderFilterView;
    private int filterViewTopMargin;
    /**
     * Default only; initUI overwrites it with the index of the last header view, and every list
     * click maps row positions relative to it.
     */
    private int filterViewPosition = 2;
    private View kongShuJuView;
    private TextView f1_tv_nav;
    private String quOrXianStr;
    /**
     * Next page number to request; dataType resets it to 1 for a first page and adds one after
     * every successful load, so after page 1 succeeds a load-more asks for page 2.
     */
    private Integer currentPage = 0;
    private Gson mGson;
    /**
     * Banner auto-play interval passed to setDelayTime.
     */
    public static final int DELAY = 3000;
    private Dialog refreshDialog;
    /**
     * Chooses which list refresh, load-more and the region result reload; it is set only by the
     * four tab callbacks.
     */
    private int TUI_JIAN_TYPE = 0;//0是需求      1是服务
    private String cictStr = "";
    /**
     * Adapter for the list loaded when isFuWu is false; onActivityResult notifies it after marking
     * a row.
     */
    private FuWuHongBaoAdapter fuWuHongBaoAdapter;
    private LinearLayout f1_ll_menu;
    private Intent intent;
    /**
     * Response from getZiYingDianPuData; obj feeds the text switcher, obj1 the banner and obj2 the
     * menu grid. It stays null until that request succeeds, which MenuAdapter.getCount checks.
     */
    private HongBaoZhanShiModel zhanShiModel;
    private long lastClickTime = 0l;
    private String lat_str = "";
    private String lng_str = "";
    /**
     * Model for the list loaded when isFuWu is true; load-more appends into it. It is set to null
     * whenever the other list's first page loads.
     */
    private ShangJiaHongBaoModel shangJiaHongBaoModel;
    private ShangJiaHongBaoAdapter shangJiaHongBaoAdapter;
    /**
     * Model for the list loaded when isFuWu is false; load-more appends into it, and request 388
     * results index into it.
     */
    private HomeFuWuTuiJianModel fuWuTuiJianModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tian_tian_ling_hong_bao);
        mGson = new Gson();
        initUI();
        initListener();
        // Starts with the list for TUI_JIAN_TYPE 0 as a first load, so the list is not
        // auto-scrolled to the filter header; the header data request runs in parallel.
        dataType(false, false, true);
        getZiYingDianPuData();
    }

    private void initUI() {
        f1_tv_nav = (TextView) findViewById(R.id.f1_tv_nav);
        f1_tv_nav.setOnClickListener(this);
        // The label defaults to an empty string, while cictStr below falls back to a fixed city.
        // Without a saved city the label can be blank even though requests use the fallback.
        f1_tv_nav.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        lat_str = PrefUtils.getString(Confing.LatPre, "");
        lng_str = PrefUtils.getString(Confing.LotPre, "");
        // City and county are read here, and again in onActivityResult after the region picker.
        cictStr = PrefUtils.getString("dangQianChengShiStr_Pre", "石家庄市");
        quOrXianStr = PrefUtils.getString("dangQianQuOrXianStr_Pre", "桥东区");
        smoothListView = (SmoothListView) findViewById(R.id.listView);
        //顶部的按钮
        f1_top_menuView = new TianTianLingHongBaoView(this, this);
        // Adds the top header (banner, switcher, grid) to the list; its widgets are fetched later
        // in getZiYingDianPuData.
        f1_top_menuView.fillView("", smoothListView);
        //没有数据的布局
        kongShuJuView = View.inflate(getApplicationContext(), R.layout.item_no_data_layout, null);
        // Adds the second header with the tab buttons; its clicks arrive through the
        // NomTTBiaoQianClik callbacks.
        TTLHB_list_biaoQianView biaoQianView = new TTLHB_list_biaoQianView(this);
        biaoQianView.setmNomClick(this);
        biaoQianView.fillView(new Object(), smoothListView);
        ttlhb_fl_top = (FrameLayout) findViewById(R.id.ttlhb_fl_top);
        // Must run after both fillView calls so it counts every header added. If the list ends up
        // with three headers, this is 2, and a data row at list position 3 maps to model index 3 -
        // 2 - 1 = 0.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
        ((FrameLayout) findViewById(R.id.bxd_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initListener() {
        // Load-more starts enabled; dataType turns it off when a page returns fewer or more than
        // 15 rows, and each tab click or refresh turns it back on.
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(true);
        // Routes pull-to-refresh and load-more to onRefresh and onLoadMore.
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrollIdle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When scrolling has stopped and the banner is already above the top, the offsets
                // are not recomputed.
                if (isScrollIdle && bannerViewTopMargin < 0) {
                    return;
                }
                if (itemHeaderBannerView == null) {
                    // Caches child 1 of the visible children as the banner the first time; this
                    // assumes the list is scrolled to the top when onScroll first runs.
                    itemHeaderBannerView = smoothListView.getChildAt(1);
                }
                if (itemHeaderBannerView != null) {
                    // Offsets are kept in dp so they can be compared with titleViewHeight, which
                    // is in dp.
                    bannerViewTopMargin = DensityUtil.px2dip(TianTianLingHongBaoActivity.this, itemHeaderBannerView.getTop());
                    bannerViewHeight = DensityUtil.px2dip(TianTianLingHongBaoActivity.this, itemHeaderBannerView.getHeight());
                }
                if (itemHeaderFilterView == null) {
                    // Converts the filter header's adapter position into a visible-child index.
                    // With filterViewPosition 2 and firstVisibleItem 0, child 2 is taken; the view
                    // is cached after the first non-null hit.
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {
                    // Adds 50 dp to the header's top before comparing with titleViewHeight. A
                    // header at top 0 dp gives 50, which is not greater than 50, so it counts as
                    // stuck; a header at 10 dp gives 60 and does not.
                    filterViewTopMargin = DensityUtil.px2dip(TianTianLingHongBaoActivity.this, itemHeaderFilterView.getTop()) + 50;
                }
                // Not stuck only while the filter header sits more than the title height below the
                // top and has not scrolled past; isStickyTop is only written in the code shown
                // here.
                if (filterViewTopMargin > titleViewHeight && firstVisibleItem <= filterViewPosition) {
                    isStickyTop = false;
                } else {
                    isStickyTop = true;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f1_tv_nav:
                intent = new Intent(TianTianLingHongBaoActivity.this, QuYuActivity.class);
                // Request code 111 pairs with the result check in onActivityResult.
                startActivityForResult(intent, 111);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 321 from the region picker means a new city and county were saved in prefs; the
        // current tab's first page is reloaded with isFrist true, so no auto-scroll happens.
        if (requestCode == 111 && resultCode == 321) {
            cictStr = PrefUtils.getString("dangQianChengShiStr_Pre", "");
            quOrXianStr = PrefUtils.getString("dangQianWZQuXianStr_Pre", "");
            f1_tv_nav.setText(cictStr);
            //判断当前最上面的那个按钮是哪个，根据按钮跳转
            if (TUI_JIAN_TYPE == 1) {
                dataType(false, true, true);
            } else {
                dataType(false, false, true);
            }
        }
        if (requestCode == 388 && resultCode == 387) {
            // hongBaoDiJiGe is the model index that the item click stored before starting the
            // detail screen with request 388; it defaults to 0 when the extra is missing.
            Integer integer = data.getIntExtra("hongBaoDiJiGe", 0);
            if (integer != null) {
                // Marks that row's lock as "2" in the list model and redraws. This depends on
                // fuWuTuiJianModel still being the list that launched the detail screen.
                fuWuTuiJianModel.getObj().get(integer).setLock("2");
                fuWuHongBaoAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Each tab callback re-enables load-more, records the tab and loads page 1 with isFrist false,
     * so the list then scrolls to the filter header. The nom* pair comes from the list tag header
     * and the other pair from the top filter view; both pairs behave the same.
     */
    @Override
    public void nomFuWuTuiJianClik() {
        TUI_JIAN_TYPE = 1;
        smoothListView.setLoadMoreEnable(true);
        dataType(false, true, false);
    }

    @Override
    public void nomXuQiuTuiJianClik() {
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 0;
        dataType(false, false, false);
    }

    @Override
    public void fuWuTuiJianClik() {
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 1;
        dataType(false, true, false);
    }

    @Override
    public void xuQiuTuiJianClik() {
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 0;
        dataType(false, false, false);
    }

    /**
     * Fetches the header data with no parameters. On failure nothing happens, so the banner,
     * switcher and grid stay empty and the grid's getCount stays 0.
     */
    private void getZiYingDianPuData() {
        Xutils.getInstance().post(Confing.lingQuHongBaoZhanShiRul, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                zhanShiModel = mGson.fromJson(result, HongBaoZhanShiModel.class);
                if (zhanShiModel.isSuccess()) {
                    // The switcher is only set up when obj has entries; otherwise it is left
                    // without a listener or layout.
                    if (zhanShiModel.getObj().size() != 0) {
                        UpDownViewSwitcher ttlhb_view_switcher = f1_top_menuView.getTtlhb_view_switcher();
                        ttlhb_view_switcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                            @Override
                            public void switchTONextView(View nextView, int position) {

                                if (null == nextView) {
                                    return;
                                }
                                // position grows without bound, so taking it modulo the list size
                                // cycles the entries. With 3 entries, position 4 shows entry 1.
                                String nick_name = zhanShiModel.getObj().get(position % zhanShiModel.getObj().size()).getNick_name();
                                String price = zhanShiModel.getObj().get(position % zhanShiModel.getObj().size()).getPrice();
                                String token = zhanShiModel.getObj().get(position % zhanShiModel.getObj().size()).getToken();
                                TextView title = (TextView) nextView.findViewById(R.id.switch_title_text);
                                // The price string is parsed with Double.valueOf before
                                // formatting, so a non-numeric price throws here.
                                title.setText(nick_name + "领取了" + df.format(Double.valueOf(price)) + "U币");
                                SimpleDraweeView switchIcon = (SimpleDraweeView) nextView.findViewById(R.id.switch_icon);
                                switchIcon.setImageURI(Confing.youLianImageUrl + token);
                                switchIcon.setVisibility(View.VISIBLE);

                            }
                        });
//                设置内容布局
                        ttlhb_view_switcher.setContentLayout(R.layout.switch_syzs_view);
                    }
                    Banner f1_banner = f1_top_menuView.getF1_banner();
                    List mImageUrlList = new ArrayList();
                    for (int i = 0; i < zhanShiModel.getObj1().size(); i++) {
                        // Each banner image URL is imageRootUrl followed by that entry's adCode,
                        // kept in the same order as obj1 so banner click positions index obj1
                        // directly.
                        mImageUrlList.add(Confing.imageRootUrl + zhanShiModel.getObj1().get(i).getAdCode());
                    }
                    f1_banner.setImages(mImageUrlList)
                            .setDelayTime(DELAY)
                            .setImageLoader(new GlideImageLoader())
                            .setBannerAnimation(Transformer.Default)
                            .setIndicatorGravity(0)
                            .updateBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    f1_banner.start();
                    f1_banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // A banner click opens BannerMessageActivity only when islj equals "是"
                            // and wzid is non-empty; wzid is passed on as the xieYiUrl extra.
                            if (zhanShiModel.getObj1().get(position).getIslj().equals("是")) {
                                if (!TextUtils.isEmpty(zhanShiModel.getObj1().get(position).getWzid())) {
                                    Intent intent = new Intent(getApplicationContext(), BannerMessageActivity.class);
                                    intent.putExtra("xieYiUrl", zhanShiModel.getObj1().get(position).getWzid());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    //设置九宫格
                    MyGridView f1_menu_gridView = f1_top_menuView.getF1_menu_gridView();
                    // Created only after zhanShiModel is assigned, so getCount reports obj2's size
                    // from the start.
                    MenuAdapter myAdapter = new MenuAdapter();
                    f1_menu_gridView.setAdapter(myAdapter);
                    f1_menu_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //跳转页面
                            //需要先判断用户是否登录
                            //先判断用户时候是游客
                            String userID = PrefUtils.getString(Confing.userIDPre, "");
                            // With no stored user id, a login prompt is shown instead of
                            // navigating.
                            if (TextUtils.isEmpty(userID)) {
                                longinMessageData();
                            } else {
                                //判断是否点了全部
                                if (zhanShiModel.getObj2().get(i).getName().equals("全部")) {
                                    Intent intent = new Intent(TianTianLingHongBaoActivity.this, SouFuWuAllActivity.class);
                                    startActivity(intent);
                                } else if (zhanShiModel.getObj2().get(i).getId().equals("284FD9ADB4A24D358B18CA2A744BF5A2")) {
                                    Intent intent = new Intent(TianTianLingHongBaoActivity.this, QiuZhiZhaoPingActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(TianTianLingHongBaoActivity.this, YiJiJuTiFenLeiActivity.class);
                                    intent.putExtra("titleName", zhanShiModel.getObj2().get(i).getName());
                                    intent.putExtra("menuId", zhanShiModel.getObj2().get(i).getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBackError(String error) {
            }
        });
    }

    /**
     * isMore appends the next page instead of replacing the list. isFuWu picks the endpoint and
     * model: true uses dianPuHongBaoLieBiaoUrl with ShangJiaHongBaoModel, false uses
     * fuWuHongBaoLieBiaoUrl with HomeFuWuTuiJianModel. isFrist false makes a successful first page
     * scroll to the filter header.
     */
    private void dataType(final boolean isMore, final boolean isFuWu, final boolean isFrist) {
        // The progress dialog opened here is closed on every success, failure and error branch
        // below.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // Page size 15 is also the figure each response is compared against to decide whether more
        // pages exist.
        map.put("rows", "15");
        map.put("page", isMore ? String.valueOf(currentPage) : "1");
        map.put("lat", lat_str);
        map.put("lng", lng_str);
        map.put("city", cictStr);
        // An empty user id is sent as-is for guests.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));//用户id
        map.put("county", quOrXianStr);
        String url = "";
        //底部两个不同的接口
        if (isFuWu) {//服务推荐
            url = Confing.dianPuHongBaoLieBiaoUrl;
        } else {//需求推荐
            url = Confing.fuWuHongBaoLieBiaoUrl;
        }
        Xutils.getInstance().post(url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (isFuWu) {
                    if (!isMore) {
                        //服务的逻辑
                        ShangJiaHongBaoModel model = mGson.fromJson(result, ShangJiaHongBaoModel.class);
                        if (model.isSuccess()) {
                            shangJiaHongBaoModel = model;
                            // Any first page whose size differs from 15 switches load-more off.
                            // For example, 9 rows disables it and 15 keeps it on until a later
                            // page comes back short.
                            if (shangJiaHongBaoModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                            }
                            // A new adapter and a new click listener replace the previous list's,
                            // so switching tabs drops the other list's rows.
                            shangJiaHongBaoAdapter = new ShangJiaHongBaoAdapter(shangJiaHongBaoModel);
                            smoothListView.setAdapter(shangJiaHongBaoAdapter);
                            smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // List positions include header views, so the model index is
                                    // position - filterViewPosition - 1. With filterViewPosition
                                    // 2, position 5 reads entry 2.
                                    if (position > filterViewPosition) {
                                        Intent intent = new Intent(TianTianLingHongBaoActivity.this, ShangJiaHongBaoXiangQingActivity.class);
                                        intent.putExtra("userId", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getUserId());
                                        intent.putExtra("redid", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getRedid());
                                        intent.putExtra("shopType", String.valueOf(shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getType()));
                                        intent.putExtra("toick", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getToick());
                                        intent.putExtra("storename", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getStorename());
                                        intent.putExtra("username", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getUsername());
                                        intent.putExtra("password", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getPassword());
                                        intent.putExtra("csy", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getCsy());
                                        // The address extra joins addressfull and address with
                                        // nothing between them.
                                        intent.putExtra("address", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getAddressfull() + shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getAddress());
                                        intent.putExtra("lingQuType", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getLock());
                                        startActivity(intent);
                                    }
                                }
                            });
                            // Only a successful load advances the page, so a failed page is
                            // requested again on the next load-more.
                            currentPage = 2;
                            if (!isFrist) {
                                // After a tab switch, the scroll waits 500 ms for the new
                                // adapter's rows. The offset dip2px(50) - dip2px(50) is 0, so the
                                // filter header lands flush with the top.
                                smoothListView.postDelayed(new Runnable() {
                                    public void run() {
                                        ProgressDialogUtil.DisMisMessage();
                                        smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(TianTianLingHongBaoActivity.this, titleViewHeight) - DensityUtil.dip2px(TianTianLingHongBaoActivity.this, 50));
                                    }
                                }, 500);
                            } else {
                                ProgressDialogUtil.DisMisMessage();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        // Always ends the pull-to-refresh indicator for a first-page load, whether
                        // or not the response succeeded.
                        smoothListView.stopRefresh();
                    } else {
                        // The next page is parsed separately and its rows are appended to the
                        // model the current adapter was built from, then the adapter is notified.
                        ShangJiaHongBaoModel nextPageModel = mGson.fromJson(result, ShangJiaHongBaoModel.class);
                        if (shangJiaHongBaoModel == null || shangJiaHongBaoAdapter == null) {
                            ProgressDialogUtil.DisMisMessage();
                            smoothListView.stopLoadMore();
                            return;
                        }
                        if (nextPageModel.isSuccess()) {
                            for (int i = 0; i < nextPageModel.getObj().size(); i++) {
                                shangJiaHongBaoModel.getObj().add(nextPageModel.getObj().get(i));
                            }
                            shangJiaHongBaoAdapter.notifyDataSetChanged();
                            currentPage++;
                            ProgressDialogUtil.DisMisMessage();
                            // A next page whose size is not 15 ends paging and shows an
                            // end-of-data toast; a failed page leaves paging enabled.
                            if (nextPageModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                                Toast.makeText(UIUtils.getContext(), "数据到底了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), nextPageModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopLoadMore();
                    }

                } else {
                    if (!isMore) {
                        //需求的逻辑
                        HomeFuWuTuiJianModel model = mGson.fromJson(result, HomeFuWuTuiJianModel.class);
                        if (model.isSuccess()) {
                            fuWuTuiJianModel = model;
                            if (fuWuTuiJianModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                            }
                            // Cleared here so the model from the other list is not kept once this
                            // list is shown.
                            shangJiaHongBaoModel = null;
                            fuWuHongBaoAdapter = new FuWuHongBaoAdapter(fuWuTuiJianModel);
                            smoothListView.setAdapter(fuWuHongBaoAdapter);
                            smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (position > filterViewPosition) {
                                        //先判断用户时候是游客
                                        String userID = PrefUtils.getString(Confing.userIDPre, "");
                                        // Guests get the login prompt instead of the detail
                                        // screen.
                                        if (TextUtils.isEmpty(userID)) {
                                            longinMessageData();
                                        } else {
                                            //跳转逻辑
                                            Intent intent = new Intent(TianTianLingHongBaoActivity.this, FuWuActivity.class);
                                            intent.putExtra("fuWuID", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getId());
                                            intent.putExtra("isDianPu", 1);
                                            intent.putExtra("fuWuTitle", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getTitle());
                                            intent.putExtra("toick", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getStoreLogo());
                                            intent.putExtra("storename", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getStoreName());
                                            intent.putExtra("password", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getPassword());
                                            intent.putExtra("csy", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getStoretab());
                                            intent.putExtra("address", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getAddress());
                                            intent.putExtra("redid", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getRedid());
                                            intent.putExtra("lingQuType", fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getLock());
                                            // When type3 is "1", the row index travels with the
                                            // intent so the result for request 388 can mark the
                                            // same row.
                                            if (fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getType3().equals("1")) {
                                                intent.putExtra("isQingHongBao", "1");
                                                intent.putExtra("hongBaoDiJiGe", position - filterViewPosition - 1);
                                            } else {
                                                intent.putExtra("isQingHongBao", "0");
                                            }
                                            // Started for a result so onActivityResult can update
                                            // this row's lock value when the detail screen returns
                                            // 387.
                                            startActivityForResult(intent, 388);
                                        }
                                    }
                                }
                            });
                            currentPage = 2;
                            if (!isFrist) {
                                smoothListView.postDelayed(new Runnable() {
                                    public void run() {
                                        ProgressDialogUtil.DisMisMessage();
                                        smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(TianTianLingHongBaoActivity.this, titleViewHeight) - DensityUtil.dip2px(TianTianLingHongBaoActivity.this, 50));
                                    }
                                }, 500);
                            } else {
                                ProgressDialogUtil.DisMisMessage();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopRefresh();
                    } else {
                        HomeFuWuTuiJianModel nextPageModel = mGson.fromJson(result, HomeFuWuTuiJianModel.class);
                        if (fuWuTuiJianModel == null || fuWuHongBaoAdapter == null) {
                            ProgressDialogUtil.DisMisMessage();
                            smoothListView.stopLoadMore();
                            return;
                        }
                        if (nextPageModel.isSuccess()) {
                            for (int i = 0; i < nextPageModel.getObj().size(); i++) {
                                fuWuTuiJianModel.getObj().add(nextPageModel.getObj().get(i));
                            }

                            fuWuHongBaoAdapter.notifyDataSetChanged();
                            currentPage++;
                            ProgressDialogUtil.DisMisMessage();
                            if (nextPageModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                                Toast.makeText(UIUtils.getContext(), "数据到底了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), nextPageModel.getMsg(), Toast.LENGTH_LONG).show();
                        }

                        smoothListView.stopLoadMore();
                    }
                }
            }

            @Override
            public void onBackError(String error) {
                // A transport error ends both indicators, because which one is running is not
                // tracked here.
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a new dialog on every call and keeps it in refreshDialog. It is not cancelable, so
     * only its two buttons close it.
     */
    private void longinMessageData() {
        View login_message_layout = View.inflate(TianTianLingHongBaoActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(TianTianLingHongBaoActivity.this);
        builder.setView(login_message_layout);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && (refreshDialog != null)) {
            refreshDialog.show();
        }
        Button sendBtn = (Button) login_message_layout.findViewById(R.id.refresh_btn_back);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((refreshDialog != null) && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    // Cleared so later button presses do nothing once the dialog is gone.
                    refreshDialog = null;
                }
            }
        });
        Button load_btn = (Button) login_message_layout.findViewById(R.id.refresh_btn_load);
        load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((refreshDialog != null) && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The dialog is dismissed before LoginActivity starts, so it is not left open
                // behind the login screen.
                Intent intent = new Intent(TianTianLingHongBaoActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enabled because a short earlier page may have switched load-more off.
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshTime(UIUtils.getRefrTime());
        //判断当前最上面的那个按钮是哪个，根据按钮跳转
        if (TUI_JIAN_TYPE == 1) {
            // Refresh reloads page 1 of the current tab with isFrist true, so the list is not
            // auto-scrolled afterwards.
            dataType(false, true, true);
        } else {
            dataType(false, false, true);
        }
    }

    @Override
    public void onLoadMore() {
        if (TUI_JIAN_TYPE == 1) {
            dataType(true, true, false);
        } else {
            dataType(true, false, false);
        }
    }

    /**
     * Holds the grid cell's views in the cell's tag so recycled cells skip findViewById.
     */
    private class ViewHodel {
        public SimpleDraweeView f1_erJi_img_icon;
        public TextView f1_erJi_tv_title;
    }

    class MenuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until getZiYingDianPuData has stored a response, so the grid can be built
            // before data arrives.
            if (zhanShiModel == null) {
                return 0;
            } else {
                return zhanShiModel.getObj2().size();
            }
        }

        @Override
        public Object getItem(int i) {
            return zhanShiModel.getObj2().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodel viewHodel = null;
            if (view == null) {
                viewHodel = new ViewHodel();
                view = UIUtils.inflate(R.layout.f1_menu_top_item);
                viewHodel.f1_erJi_tv_title = (TextView) view.findViewById(R.id.f1_erJi_tv_title);
                viewHodel.f1_erJi_img_icon = (SimpleDraweeView) view.findViewById(R.id.f1_erJi_img_icon);
                view.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) view.getTag();
            }
            viewHodel.f1_erJi_tv_title.setText(zhanShiModel.getObj2().get(i).getName());
            // The icon URL is imageRootUrl, then the entry's icon, then imageHouZhui.
            Uri uri = Uri.parse(Confing.imageRootUrl + zhanShiModel.getObj2().get(i).getIcon()+Confing.imageHouZhui);
            viewHodel.f1_erJi_img_icon.setImageURI(uri);
            return view;
        }
    }

}
