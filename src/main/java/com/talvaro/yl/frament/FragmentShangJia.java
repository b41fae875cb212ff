/*
 * Shows a red-packet home screen: list header rows hold a rolling feed of recent claims, a banner,
 * a menu grid and a tab bar, and a paged list of shop or service red packets follows them.
 * initView builds the views and scroll tracking. initData asks dataType for the first service page
 * and asks getZiYingDianPuData for the header content. Tab clicks, pull-to-refresh and load-more
 * all go through dataType, which replaces the adapter for page one and appends later pages while
 * advancing currentPage. Most navigation first needs a stored user ID and shows a login prompt
 * without one.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talvaro.yl.Model.Login.UploadModel;
import com.talvaro.yl.R;
import com.talvaro.yl.SouFuWuAllActivity;
import com.talvaro.yl.YiJiJuTiFenLeiActivity;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.HomeXiaoXiActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingActivity;
import com.talvaro.yl.f1Fragment.SouSuoFuWuActivity;
import com.talvaro.yl.f1Fragment.ZuiXinFaBuXuQiuActivity;
import com.talvaro.yl.f1Fragment.f1_home.HomeFuWuTuiJianModel;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.SmoothListView;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.FuWuHongBaoAdapter;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.HongBaoZhanShiModel;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.ShangJiaHongBaoAdapter;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.ShangJiaHongBaoModel;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.ShangJiaHongBaoXiangQingActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.TTLHB_biao_qian_top_FilterView;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.TTLHB_list_biaoQianView;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.TianTianLingHongBaoView;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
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

/**
 * Acts as its own click, tab, refresh and load-more listener, so one instance receives callbacks
 * from the header views built in initUI and from the SmoothListView.
 */
public class FragmentShangJia extends BaseFragment implements View.OnClickListener, TTLHB_biao_qian_top_FilterView.HomeBiaoQianClik, SmoothListView.ISmoothListViewListener, TTLHB_list_biaoQianView.NomTTBiaoQianClik {

    /**
     * Delay in milliseconds between banner pages, passed to Banner.setDelayTime.
     */
    public static final int DELAY = 3000;
    /**
     * Formats claim amounts in the rolling feed with exactly two decimals: "3" becomes "3.00" and
     * "1.5" becomes "1.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    //是否scrolling
    private boolean isScrollIdle = true;
    //标签的TopMargin是否大于标题栏的高度
    private boolean isStickyTop = false;
    //是否正在sommthScrolling
    private boolean isSmooth = false;
    //标题栏的高度
    private int titleViewHeight = 50;
    //轮播图的高度
    private int bannerViewHeight = 160;
    //标签栏在ListView中的位置
    private int filterViewPosition = 2;
    //轮播range
    private View itemHeaderBannerView;
    //标签栏信息
    private View itemHeaderFilterView;
    //轮播图topMargin
    private int bannerViewTopMargin;
    //标签栏topMargin
    private int filterViewTopMargin;
    /**
     * Next page number for load-more. It is set to 2 after any first page loads and grows by one
     * after each appended page. A failed request leaves it unchanged.
     */
    private Integer currentPage = 0;//用于分页请求数据
    private Gson mGson = new Gson();
    private ShangJiaHongBaoModel shangJiaHongBaoModel;
    private ShangJiaHongBaoAdapter shangJiaHongBaoAdapter;
    private HomeFuWuTuiJianModel fuWuTuiJianModel;
    private FuWuHongBaoAdapter fuWuHongBaoAdapter;
    private TextView lt_tv_message;
    /**
     * Chooses which list onRefresh and onLoadMore reload. With 1, dataType is called with isFuWu
     * true (the dianPu URL and ShangJiaHongBaoModel). With 0, it uses the fuWu URL and
     * HomeFuWuTuiJianModel.
     */
    private int TUI_JIAN_TYPE = 0;//列表类型，1为店铺，0为服务
    /**
     * Shared by onClick's branches and overwritten on each click. The list and banner click
     * handlers build their own local intents instead.
     */
    private Intent intent;
    private SmoothListView smoothListView;
    private String cictStr = "";
    private String quOrXianStr;

    private long lastClickTime = 0;
    private FrameLayout ttlhb_fl_top;
    private View kongShuJuView;
    /**
     * Holds the most recent login prompt so its buttons can dismiss it. Each longinMessageData
     * call replaces it, and a button click sets it back to null.
     */
    private Dialog refreshDialog;
    private LinearLayout f1_ll_menu;
    private String lat_str = "";
    private String lng_str = "";
    /**
     * Header content from getZiYingDianPuData. obj feeds the rolling feed, obj1 the banner and
     * obj2 both menu adapters. The adapters report zero items while it is null.
     */
    private HongBaoZhanShiModel zhanShiModel;
    private TianTianLingHongBaoView f1_top_menuView;
    private View rootView;

    /**
     * Builds the view tree once. initUI must run before initListener, because the listener setup
     * uses smoothListView, which initUI assigns.
     */
    @Override
    public View initView() {
        rootView = UIUtils.inflate(R.layout.activity_tian_tian_ling_hong_bao);
        initUI();
        initListener();
        return rootView;
    }

    private void initUI() {
        ((LinearLayout) rootView.findViewById(R.id.sj_ll_souSuo)).setOnClickListener(this);
        // Latitude and longitude are read once here and sent with every list request. A value
        // saved after this point is not picked up until the view is rebuilt.
        lat_str = PrefUtils.getString(Confing.LatPre, "");
        lng_str = PrefUtils.getString(Confing.LotPre, "");
        // City and district fall back to fixed names when nothing is stored, so list requests
        // always carry a non-null city and county.
        cictStr = PrefUtils.getString("dangQianChengShiStr_Pre", "石家庄市");
        quOrXianStr = PrefUtils.getString("dangQianQuOrXianStr_Pre", "桥东区");
        smoothListView = (SmoothListView) rootView.findViewById(R.id.listView);

        // The top menu view is given this fragment as its second argument and is filled against
        // the list before filterViewPosition is computed below.
        f1_top_menuView = new TianTianLingHongBaoView(getActivity(), this);
        f1_top_menuView.fillView("", smoothListView);

        kongShuJuView = View.inflate(getContext(), R.layout.item_no_data_layout, null);

        // The tab view reports its tab clicks through setmNomClick to nomFuWuTuiJianClik and
        // nomXuQiuTuiJianClik.
        TTLHB_list_biaoQianView biaoQianView = new TTLHB_list_biaoQianView(getActivity());
        biaoQianView.setmNomClick(this);
        biaoQianView.fillView(new Object(), smoothListView);

        lt_tv_message = (TextView) rootView.findViewById(R.id.lt_tv_message);

        ttlhb_fl_top = (FrameLayout) rootView.findViewById(R.id.ttlhb_fl_top);
        // Computed after both fillView calls, so it counts the headers present at this point and
        // takes the last one as the tab bar. With three headers the value is 2, replacing the
        // field default. A list row at position p then maps to model index p - 3.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;

        ((FrameLayout) rootView.findViewById(R.id.f1_fl_xiaoXi)).setOnClickListener(this);
        ((FrameLayout) rootView.findViewById(R.id.f1_fl_menu_click)).setOnClickListener(this);
        // The popup menu toggled by f1_fl_menu_click. onStart and onHiddenChanged hide it.
        f1_ll_menu = (LinearLayout) rootView.findViewById(R.id.f1_ll_menu);
        ((TextView) rootView.findViewById(R.id.f1_tv_xingShouZhiNan)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.f1_tv_hongBaoGuiZe)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.f1_tv_yongHuFanKui)).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.f1_tv_faBuXuQiu)).setOnClickListener(this);

    }

    /**
     * Runs the first-page load with isFrist true, so the list does not scroll to the tab bar on
     * the first display. The header request runs in parallel, and the two responses may arrive in
     * either order.
     */
    @Override
    public void initData() {
        //首页数据
        dataType(false, false, true);
        // Only this request opens the progress dialog. Both callbacks of this request and of
        // dataType call DisMisMessage.
        getZiYingDianPuData();
    }

    /**
     * Each time the fragment starts, the popup menu is closed and the unread chat indicator is
     * requested again.
     */
    @Override
    public void onStart() {
        super.onStart();
        f1_ll_menu.setVisibility(View.GONE);
        liaoTianTiShiData();
    }

    private void initListener() {
        // Enables both gestures and registers this fragment, so pulls reach onRefresh and reaching
        // the end reaches onLoadMore.
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshEnable(true);
        smoothListView.setSmoothListViewListener(this);
        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Recorded so onScroll can skip its measurements while the list is idle and the
                // banner is already partly scrolled off.
                isScrollIdle = (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Skips measuring once scrolling has stopped with the banner top above the list
                // top. While the list is moving, or while the banner is still fully in place,
                // positions are recomputed on every callback.
                if (isScrollIdle && bannerViewTopMargin < 0) {
                    return;
                }
                // Child index 1 is read once and cached. Later callbacks measure that same view
                // object, even if the list has recycled it.
                if (itemHeaderBannerView == null) {
                    itemHeaderBannerView = smoothListView.getChildAt(1);
                }
                if (itemHeaderBannerView != null) {
                    //topMargin
                    bannerViewTopMargin = DensityUtil
                            .px2dip(getActivity(), itemHeaderBannerView.getTop());
                    //Height
                    bannerViewHeight = DensityUtil
                            .px2dip(getActivity(), itemHeaderBannerView.getHeight());
                }
                // Searched by filterViewPosition - firstVisibleItem. If that index is negative or
                // past the last child, getChildAt returns null and the search repeats on the next
                // callback until it succeeds.
                if (itemHeaderFilterView == null) {
                    //当前的位置是
                    //headerView+filterView，headerView+无filterView，header隐藏+filterView， header隐藏+无filterView
                    itemHeaderFilterView = smoothListView
                            .getChildAt(filterViewPosition - firstVisibleItem);
                }
                if (itemHeaderFilterView != null) {
                    // The tab bar's top is converted to dip and shifted by 50. For example, a top
                    // of -10 dip gives 40, and a top of 20 dip gives 70.
                    filterViewTopMargin = DensityUtil
                            .px2dip(getActivity(), itemHeaderFilterView.getTop())
                            + 50;
                }
                // Sticky when the shifted margin is at most titleViewHeight (50), or when the
                // first visible row is past the tab bar. A margin of 40 is sticky. A margin of 70
                // is sticky only if firstVisibleItem is greater than filterViewPosition.
                if (!(filterViewTopMargin > titleViewHeight) || firstVisibleItem > filterViewPosition) {
                    isStickyTop = true;
                } else {
                    isStickyTop = false;
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the popup menu. Showing again refreshes the chat indicator, the same as
        // onStart, because a hidden fragment gets no onStart.
        if (hidden) {
            f1_ll_menu.setVisibility(View.GONE);
        } else {
            liaoTianTiShiData();
        }
    }

    /**
     * 聊天提示
     */
    private void liaoTianTiShiData() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // Sends the stored user ID, or an empty string when logged out, and lets the server decide
        // whether there are unread chats.
        Xutils.getInstance().post(Confing.liaoTianTiShiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UploadModel uploadModel = mGson.fromJson(result, UploadModel.class);
                // The success flag itself is the signal. A true flag shows the indicator and false
                // hides it, whatever message comes with it.
                if (uploadModel.isSuccess()) {
                    lt_tv_message.setVisibility(View.VISIBLE);
                } else {
                    lt_tv_message.setVisibility(View.GONE);
                }
            }

            // A network failure leaves the indicator as it was.
            @Override
            public void onBackError(String error) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every branch except the guide link first checks for a stored user ID. Without one it
        // shows the login prompt and returns before any navigation.
        switch (v.getId()) {
            case R.id.sj_ll_souSuo:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                //搜索
                intent = new Intent(getActivity(), SouSuoFuWuActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_fl_xiaoXi:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), HomeXiaoXiActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_fl_menu_click:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                // Toggles the popup menu. It only closes again on a second tap, in onStart, or
                // when the fragment is hidden.
                if (f1_ll_menu.getVisibility() == View.VISIBLE) {
                    f1_ll_menu.setVisibility(View.GONE);
                } else {
                    f1_ll_menu.setVisibility(View.VISIBLE);
                }
                break;
            // This link opens its page without a login check, unlike its neighbours.
            case R.id.f1_tv_xingShouZhiNan:
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "0E8E44F2FC454788ABAAE0EDC35F824A");
                startActivity(intent);
                break;
            case R.id.f1_tv_hongBaoGuiZe:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "73E4206B7A13405A9D2CFF729AD38D7B");
                startActivity(intent);
                break;
            case R.id.f1_tv_yongHuFanKui:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(UIUtils.getContext(), FanKuiXinXiActivity.class);
                // Request code 222 is not matched in onActivityResult, so the feedback screen's
                // result leaves this fragment unchanged.
                startActivityForResult(intent, 222);
                break;
            case R.id.f1_tv_faBuXuQiu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), ZuiXinFaBuXuQiuActivity.class);
                startActivity(intent);
                break;
            case R.id.sj_img_zhangShangJiaMeng:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), YiJiJuTiFenLeiActivity.class);
                intent.putExtra("titleName", "招商加盟");
                intent.putExtra("menuId", "ED528DA278AB458BBE0F5E150B85D037");
                startActivity(intent);
                break;
            case R.id.sj_img_qingZhiZhaoPing:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), QiuZhiZhaoPingActivity.class);
                startActivity(intent);
                break;
            case R.id.sj_img_jiaDianShuMa:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), YiJiJuTiFenLeiActivity.class);
                intent.putExtra("titleName", "家电数码");
                intent.putExtra("menuId", "292DEF7CF94043E5B7A22372EE06556E");
                startActivity(intent);
                break;
        }
    }

    /**
     * Handles the result of FuWuActivity, which is opened with request code 388 from the service
     * list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 388/387 is acted on. Any other code, including a cancelled result, changes
        // nothing.
        if (requestCode == 388 && resultCode == 387) {
            // The index was put in the intent by the service-list click handler. A result without
            // that extra falls back to 0 and marks the first row.
            Integer hongBaoDiJiGe = data.getIntExtra("hongBaoDiJiGe", 0);
            if (hongBaoDiJiGe != null) {
                //红包已领取
                fuWuTuiJianModel.getObj().get(hongBaoDiJiGe).setLock("2");
                // Setting lock to "2" on the model row and redrawing updates the claimed state in
                // place, without reloading the page.
                fuWuHongBaoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Tab callbacks run before any reload. The type is stored first so later refresh and load-more
     * calls follow it, and load-more is re-enabled because a short last page of the old list may
     * have turned it off.
     */
    @Override
    public void nomFuWuTuiJianClik() {
        TUI_JIAN_TYPE = 1;
        smoothListView.setLoadMoreEnable(true);
        //服务推荐
        dataType(false, true, false);
    }

    /**
     * Switches to type 0 and reloads page one with isFrist false, which scrolls the tab bar to the
     * top after the data arrives.
     */
    @Override
    public void nomXuQiuTuiJianClik() {
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 0;
        dataType(false, false, false);
    }

    /**
     * Same path as nomFuWuTuiJianClik, for the clicks that come from the top filter view.
     */
    @Override
    public void fuWuTuiJianClik() {
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 1;
        dataType(false, true, false);
    }

    /**
     * Same path as nomXuQiuTuiJianClik, for the top filter view.
     */
    @Override
    public void xuQiuTuiJianClik() {
        smoothListView.setLoadMoreEnable(true);
        TUI_JIAN_TYPE = 0;
        dataType(false, false, false);
    }

    /**
     * 自营店铺
     */
    private void getZiYingDianPuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        // Posted with no parameters, so the header content does not depend on the user or their
        // location.
        Xutils.getInstance().post(Confing.lingQuHongBaoZhanShiRul, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                zhanShiModel = mGson.fromJson(result, HongBaoZhanShiModel.class);
                // When the flag is false, none of the header widgets are set up, but the progress
                // dialog is still closed below.
                if (zhanShiModel.isSuccess()) {
                    // The rolling feed is only set up when obj has entries. The modulo below would
                    // divide by zero on an empty list.
                    if (zhanShiModel.getObj().size() != 0) {
                        UpDownViewSwitcher ttlhb_view_switcher = f1_top_menuView.getTtlhb_view_switcher();
                        // The callback reads zhanShiModel when it fires, not when it is set. A
                        // later header response that replaces the field changes what the feed
                        // shows.
                        ttlhb_view_switcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                            @Override
                            public void switchTONextView(View next_switch_view_layout, int switchViewIndex) {
                                if (next_switch_view_layout == null) {
                                    return;
                                }
                                // Wraps the switcher's index onto the entries so the feed cycles.
                                // With 3 entries, index 4 shows entry 1. The price must parse as a
                                // double, otherwise Double.valueOf throws.
                                String userName = zhanShiModel.getObj().get(switchViewIndex % zhanShiModel.getObj().size()).getNick_name();
                                String price = zhanShiModel.getObj().get(switchViewIndex % zhanShiModel.getObj().size()).getPrice();
                                String icon = zhanShiModel.getObj().get(switchViewIndex % zhanShiModel.getObj().size()).getToken();
                                ((TextView) next_switch_view_layout.findViewById(R.id.switch_title_text))
                                        .setText(userName + "领取了" + df.format(Double.valueOf(price))
                                                + "U币");
                                SimpleDraweeView switch_icon = (SimpleDraweeView) next_switch_view_layout.findViewById(R.id.switch_icon);
                                switch_icon.setImageURI(Confing.youLianImageUrl + icon);
                                switch_icon.setVisibility(View.VISIBLE);
                            }
                        });
                        // The listener is attached before setContentLayout is called.
                        ttlhb_view_switcher.setContentLayout(R.layout.switch_syzs_view);
                    }
                    //轮播图
                    Banner f1_banner = f1_top_menuView.getF1_banner();
                    List<String> imageList = new ArrayList<>();
                    // Each banner image URL is the image root plus the entry's adCode. The list
                    // order is the page order.
                    for (int i = 0; i < zhanShiModel.getObj1().size(); i++) {
                        imageList.add(Confing.imageRootUrl + zhanShiModel.getObj1().get(i).getAdCode());
                    }
                    //设置图片集合
                    f1_banner.setImages(imageList)
                            .setDelayTime(DELAY)
                            .setImageLoader(new GlideImageLoader())
                            .setBannerAnimation(Transformer.Default).setIndicatorGravity(0)
                            .updateBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                    // The banner is started before its click listener is attached. Clicks use the
                    // same obj1 index as the image list built above.
                    f1_banner.start();
                    f1_banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // A banner opens a page only when its flag equals "是" and it carries a
                            // non-empty wzid. Any other banner ignores the tap.
                            if (zhanShiModel.getObj1().get(position).getIslj().equals("是")) {
                                if (!TextUtils.isEmpty(zhanShiModel.getObj1().get(position).getWzid())) {
                                    Intent intent = new Intent(getActivity(), BannerMessageActivity.class);
                                    intent.putExtra("xieYiUrl", zhanShiModel.getObj1().get(position).getWzid());
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                    RecyclerView f1_menu_recyclerView = f1_top_menuView.getF1_menu_recyclerView();

                    // Two spans with horizontal orientation give two rows that fill column by
                    // column. Five items make three columns: 0, 2, 4 on the top row and 1, 3
                    // below.
                    f1_menu_recyclerView
                            .setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.HORIZONTAL, false));
                    // This adapter and the grid below both read obj2, so the same menu entries are
                    // bound in both views.
                    f1_menu_recyclerView.setAdapter(new QiYeMPAdapter());

                    MyGridView f1_menu_gridView = f1_top_menuView.getF1_menu_gridView();
                    final MenuAdapter menuAdapter = new MenuAdapter();
                    f1_menu_gridView.setAdapter(menuAdapter);
                    f1_menu_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The login check comes first, so a logged-out tap on "全部" also shows
                            // the prompt.
                            if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                longinMessageData();
                                return;
                            }
                            // Matched by display name. An entry named "全部" opens the full service
                            // search instead of a category.
                            if (zhanShiModel.getObj2().get(position).getName().equals("全部")) {
                                //进入更多页面
                                Intent intent = new Intent(getActivity(), SouFuWuAllActivity.class);
                                startActivity(intent);
                            } else {
                                // One fixed menu ID opens the job screen. Every other entry opens
                                // the category screen with its own name and ID.
                                if (zhanShiModel.getObj2().get(position).getId().equals("284FD9ADB4A24D358B18CA2A744BF5A2")) {
                                    //进入求职招聘
                                    Intent intent = new Intent(getActivity(), QiuZhiZhaoPingActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), YiJiJuTiFenLeiActivity.class);
                                    intent.putExtra("titleName", zhanShiModel.getObj2().get(position).getName());
                                    intent.putExtra("menuId", zhanShiModel.getObj2().get(position).getId());
                                    startActivity(intent);
                                }
                            }
                        }
                    });

                }
                // Runs after both a true and a false success flag. Only a network failure takes
                // the other path.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    /**
     * 加载红包列表：isMore为加载下一页，isFuWu为店铺列表，isFrist为不滚动到标签栏
     */
    private void dataType(final boolean isMore, final boolean isFuWu, final boolean isFrist) {
        // Every request asks for 15 rows. The code later compares each page's size with this count
        // to decide whether more pages exist.
        Map<String, String> map = new HashMap<>();
        map.put("rows", "15");
        // A first load always asks for page 1. Load-more asks for currentPage, which is 2 after
        // any first page and then 3, 4 and so on after each appended page.
        map.put("page", isMore ? String.valueOf(currentPage) : "1");
        map.put("lat", lat_str);
        map.put("lng", lng_str);
        map.put("city", cictStr);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("county", quOrXianStr);
        String url = "";
        // isFuWu true selects the dianPu URL and parses ShangJiaHongBaoModel. false selects the
        // fuWu URL and HomeFuWuTuiJianModel.
        if (isFuWu) {
            url = Confing.dianPuHongBaoLieBiaoUrl;//店铺
        } else {
            url = Confing.fuWuHongBaoLieBiaoUrl;//服务
        }
        Xutils.getInstance().post(url, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                // Each of the four branches (two list types times first page or more) parses into
                // its own model type. The two list types keep separate model and adapter fields.
                if (isFuWu) {
                    if (!isMore) {
                        ShangJiaHongBaoModel homeFuWuModel = mGson.fromJson(result, ShangJiaHongBaoModel.class);
                        // Stored before the success check, so the failure branch below can read
                        // its message from the field.
                        shangJiaHongBaoModel = homeFuWuModel;
                        if (homeFuWuModel.isSuccess()) {
                            // A page shorter than 15 rows turns load-more off. A page of 12 rows
                            // ends paging at once. A last page of exactly 15 leaves paging on
                            // until a later request returns fewer.
                            if (homeFuWuModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                            }
                            // A new adapter replaces the current one, so a tab switch or refresh
                            // discards earlier pages instead of appending to them.
                            ShangJiaHongBaoAdapter shangJiaHongBaoAdapter = new ShangJiaHongBaoAdapter(homeFuWuModel);
                            FragmentShangJia.this.shangJiaHongBaoAdapter = shangJiaHongBaoAdapter;
                            smoothListView.setAdapter(shangJiaHongBaoAdapter);
                            // The click handler is replaced together with the adapter, so row
                            // clicks always resolve against the list type currently shown.
                            smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    // Positions up to filterViewPosition are header rows and are
                                    // ignored.
                                    if (position <= filterViewPosition) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), ShangJiaHongBaoXiangQingActivity.class);
                                    // Model index = position - filterViewPosition - 1. With
                                    // filterViewPosition 2, the first data row at position 3 reads
                                    // element 0. Every extra below uses that same element.
                                    intent.putExtra("userId", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getUserId());
                                    intent.putExtra("redid", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getRedid());
                                    intent.putExtra("shopType", String.valueOf(shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getType()));
                                    intent.putExtra("toick", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getToick());
                                    intent.putExtra("storename", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getStorename());
                                    intent.putExtra("username", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getUsername());
                                    intent.putExtra("password", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getPassword());
                                    intent.putExtra("csy", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getCsy());
                                    intent.putExtra("address", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getAddressfull() + shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getAddress());
                                    intent.putExtra("lingQuType", shangJiaHongBaoModel.getObj().get(position - filterViewPosition - 1).getLock());
                                    startActivity(intent);
                                }
                            });

                            // Set only after a successful first page. The next load-more then asks
                            // for page 2.
                            currentPage = 2;
                            if (!isFrist) {
                                // Waits 500 ms on the UI thread's queue, then closes the dialog and
                                // scrolls so the tab bar sits at the top. The offset is
                                // dip2px(titleViewHeight) - dip2px(50), which is 0 while the title
                                // height stays at 50.
                                smoothListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogUtil.DisMisMessage();
                                        smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(getActivity(), titleViewHeight) - DensityUtil.dip2px(getActivity(), 50));
                                    }
                                }, 500);

                            } else {
                                ProgressDialogUtil.DisMisMessage();
                            }

                        } else {
                            // On failure, paging is turned off and the server's message is shown.
                            // The old adapter stays in place.
                            ProgressDialogUtil.DisMisMessage();
                            smoothListView.setLoadMoreEnable(false);
                            Toast.makeText(UIUtils.getContext(), shangJiaHongBaoModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        // Ends the pull-to-refresh indicator for every parsed first-page response,
                        // success or failure.
                        smoothListView.stopRefresh();
                    } else {
                        //更多
                        ShangJiaHongBaoModel homeFuWuModel = mGson.fromJson(result, ShangJiaHongBaoModel.class);
                        // New rows are appended to the list held by the model that was passed to
                        // the adapter when it was created, and the adapter is then notified.
                        if (homeFuWuModel.isSuccess()) {
                            for (int i = 0; i < homeFuWuModel.getObj().size(); i++) {
                                shangJiaHongBaoModel.getObj().add(homeFuWuModel.getObj().get(i));
                            }
                            shangJiaHongBaoAdapter.notifyDataSetChanged();
                            // Advanced only on success, so a failed page is requested again with
                            // the same number.
                            currentPage++;
                            ProgressDialogUtil.DisMisMessage();
                            // A short page here both stops paging and tells the user the end was
                            // reached. Exactly 15 rows keeps paging on.
                            if (homeFuWuModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                                Toast.makeText(UIUtils.getContext(), "数据到底了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), homeFuWuModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopLoadMore();
                    }
                } else {
                    // Same flow as the shop branch, but list clicks need a login and open the
                    // service screen with request code 388.
                    if (!isMore) {
                        HomeFuWuTuiJianModel homeFuWuModel = mGson.fromJson(result, HomeFuWuTuiJianModel.class);
                        fuWuTuiJianModel = homeFuWuModel;
                        if (homeFuWuModel.isSuccess()) {
                            if (homeFuWuModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                            }
                            // The shop model is cleared when the service list is loaded.
                            shangJiaHongBaoModel = null;
                            FuWuHongBaoAdapter fuWuHongBaoAdapter = new FuWuHongBaoAdapter(homeFuWuModel);
                            FragmentShangJia.this.fuWuHongBaoAdapter = fuWuHongBaoAdapter;
                            smoothListView.setAdapter(fuWuHongBaoAdapter);
                            // Like the shop handler, this one skips header rows and uses position
                            // - filterViewPosition - 1 as the model index.
                            smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    if (position <= filterViewPosition) {
                                        return;
                                    }
                                    // Unlike the shop list, service rows need a stored user ID
                                    // before they open.
                                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                        longinMessageData();
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), FuWuActivity.class);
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
                                    // Only rows whose type3 is "1" send their index, which lets
                                    // onActivityResult mark that row claimed when the result comes
                                    // back.
                                    if (fuWuTuiJianModel.getObj().get(position - filterViewPosition - 1).getType3().equals("1")) {
                                        intent.putExtra("isQingHongBao", "1");
                                        intent.putExtra("hongBaoDiJiGe", position - filterViewPosition - 1);
                                    } else {
                                        intent.putExtra("isQingHongBao", "0");
                                    }
                                    // Paired with the 388/387 handling in onActivityResult.
                                    startActivityForResult(intent, 388);
                                }
                            });
                            // As in the shop branch, paging restarts at page 2 after a new first
                            // page.
                            currentPage = 2;
                            if (!isFrist) {
                                smoothListView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProgressDialogUtil.DisMisMessage();
                                        smoothListView.smoothScrollToPositionFromTop(filterViewPosition, DensityUtil.dip2px(getActivity(), titleViewHeight) - DensityUtil.dip2px(getActivity(), 50));
                                    }
                                }, 500);
                            } else {
                                ProgressDialogUtil.DisMisMessage();
                            }

                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            smoothListView.setLoadMoreEnable(false);
                            Toast.makeText(UIUtils.getContext(), fuWuTuiJianModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopRefresh();
                    } else {
                        //更多
                        HomeFuWuTuiJianModel homeFuWuModel = mGson.fromJson(result, HomeFuWuTuiJianModel.class);
                        // Appends to fuWuTuiJianModel's list. Row indices already sent to
                        // FuWuActivity stay valid, because new rows are only added at the end.
                        if (homeFuWuModel.isSuccess()) {
                            for (int i = 0; i < homeFuWuModel.getObj().size(); i++) {
                                fuWuTuiJianModel.getObj().add(homeFuWuModel.getObj().get(i));
                            }
                            fuWuHongBaoAdapter.notifyDataSetChanged();
                            currentPage++;
                            ProgressDialogUtil.DisMisMessage();
                            if (homeFuWuModel.getObj().size() != Integer.valueOf("15")) {
                                smoothListView.setLoadMoreEnable(false);
                                Toast.makeText(UIUtils.getContext(), "数据到底了", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(UIUtils.getContext(), homeFuWuModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        smoothListView.stopLoadMore();
                    }
                }
            }

            // Any network error ends both the refresh and load-more indicators, because the
            // request kind is not tracked here. currentPage is left unchanged, so a retry asks for
            // the same page. A failed first page turns load-more off until the list is reloaded.
            @Override
            public void onBackError(String error) {
                // Both indicators are stopped because the callback cannot tell which one is
                // running.
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                if (!isMore) {
                    smoothListView.setLoadMoreEnable(false);
                }
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 提示登录的对话框
     */
    private void longinMessageData() {
        // A new dialog view and dialog are built on every call, even if an earlier prompt is still
        // on screen.
        View viewLogin = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(viewLogin);                      // 给dialog布局文件
        refreshDialog = builder.create();
        // Not cancelable, so back and outside touches are ignored, and only the two buttons below
        // close it.
        refreshDialog.setCancelable(false);
        if ((!refreshDialog.isShowing()) && refreshDialog != null) {
            refreshDialog.show();
        }
        //返回按钮
        Button btn_login_back = (Button) viewLogin.findViewById(R.id.refresh_btn_back);
        // Closes the prompt without navigating. The tapped action is not retried.
        btn_login_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        //立即登录
        Button btn_refresh_load = (Button) viewLogin.findViewById(R.id.refresh_btn_load);
        // Closes the prompt and opens the login screen. After logging in, the user must tap again,
        // because the original action is not carried over.
        btn_refresh_load.setOnClickListener(new View.OnClickListener() {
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
     * Re-enables paging and reloads page one of the current list type. isFrist true keeps the
     * scroll position instead of jumping to the tab bar.
     */
    @Override
    public void onRefresh() {
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setRefreshTime(UIUtils.getRefrTime());
        // TUI_JIAN_TYPE is the value set by the last tab click, or 0 before any click.
        if (TUI_JIAN_TYPE == 1) {
            //服务推荐
            dataType(false, true, true);
        } else {
            //首页数据
            dataType(false, false, true);
        }
    }

    /**
     * Requests currentPage for the current list type. isFrist has no effect on the load-more path
     * of dataType.
     */
    @Override
    public void onLoadMore() {
        if (TUI_JIAN_TYPE == 1) {
            //服务推荐
            dataType(true, true, false);
        } else {
            //首页数据
            dataType(true, false, false);
        }
    }

    /**
     * 顶部菜单横向列表
     */
    public class QiYeMPAdapter extends RecyclerView.Adapter<QiYeMPAdapter.ViewHolder> {
        /**
         * Each bound item reads the name and icon from obj2 at its position, and the icon URL is
         * the image root plus the icon plus the image suffix.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = UIUtils.inflate(R.layout.f1_menu_top_item);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.f1_erJi_tv_title.setText(zhanShiModel.getObj2().get(position).getName());
            holder.f1_erJi_img_icon.setImageURI(Uri.parse(Confing.imageRootUrl
                    + zhanShiModel.getObj2().get(position).getIcon() + Confing.imageHouZhui));
            // Copied into a final local so the click listener created for this binding keeps this
            // row's position.
            final int finalPosition = position;
            holder.sj_ll_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                        longinMessageData();
                        return;
                    }
                    // Same routing as the grid below, except that there is no "全部" check here, so
                    // such an entry would open the category screen.
                    if (zhanShiModel.getObj2().get(finalPosition).getId().equals("284FD9ADB4A24D358B18CA2A744BF5A2")) {
                        //进入求职招聘
                        Intent intent = new Intent(getActivity(), QiuZhiZhaoPingActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), YiJiJuTiFenLeiActivity.class);
                        intent.putExtra("titleName", zhanShiModel.getObj2().get(finalPosition).getName());
                        intent.putExtra("menuId", zhanShiModel.getObj2().get(finalPosition).getId());
                        startActivity(intent);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns 0 until the header response has been parsed, so the adapter can be attached
            // before the data arrives.
            if (zhanShiModel == null) {
                return 0;
            }
            return zhanShiModel.getObj2().size();
        }

        /**
         * Holds the three views looked up once per created item, so binding does not search the
         * layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView f1_erJi_img_icon;
            public TextView f1_erJi_tv_title;
            public LinearLayout sj_ll_layout;

            ViewHolder(View view) {
                super(view);
                f1_erJi_img_icon = (SimpleDraweeView) view.findViewById(R.id.f1_erJi_img_icon);
                f1_erJi_tv_title = (TextView) view.findViewById(R.id.f1_erJi_tv_title);
                sj_ll_layout = (LinearLayout) view.findViewById(R.id.sj_ll_layout);
            }
        }

    }

    /**
     * Cached in each grid cell's tag by MenuAdapter.getView, so recycled cells skip the
     * findViewById lookups.
     */
    private class ViewHodel {
        public SimpleDraweeView f1_erJi_img_icon;
        public TextView f1_erJi_tv_title;
    }

    /**
     * 顶部菜单网格
     */
    class MenuAdapter extends BaseAdapter {

        /**
         * Like QiYeMPAdapter, it reports 0 until zhanShiModel is set. Both adapters read obj2 live
         * on every call.
         */
        @Override
        public int getCount() {
            if (zhanShiModel == null) {
                return 0;
            }
            return zhanShiModel.getObj2().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the obj2 element itself. getItemId simply returns the position.
            return zhanShiModel.getObj2().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel holder;
            // A new cell is inflated only when no recycled view is given. Otherwise the holder
            // comes back from the view's tag.
            if (convertView == null) {
                holder = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.f1_menu_top_item);
                holder.f1_erJi_tv_title = (TextView) convertView.findViewById(R.id.f1_erJi_tv_title);
                holder.f1_erJi_img_icon = (SimpleDraweeView) convertView.findViewById(R.id.f1_erJi_img_icon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHodel) convertView.getTag();
            }
            // Text and icon are rebound on every call, so a recycled cell always shows the entry
            // at its current position.
            holder.f1_erJi_tv_title.setText(zhanShiModel.getObj2().get(position).getName());
            holder.f1_erJi_img_icon.setImageURI(Uri.parse(Confing.imageRootUrl + zhanShiModel.getObj2().get(position).getIcon()
                    + Confing.imageHouZhui));
            return convertView;
        }
    }

}
