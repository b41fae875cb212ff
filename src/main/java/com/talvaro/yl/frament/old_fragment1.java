/*
 * Drives a home screen fragment: it loads a city-based home payload, fills a banner, menu grid,
 * news ticker and two store lists from it, then loads tabbed, paged recommendations. Data moves in
 * a chain: getBannerData posts the city, saves the returned city code in preferences and calls
 * getTuiJianData, whose tab titles reach the TabLayout through a Handler; selecting a tab calls
 * getTuiJianCount for page 0 with that code. Pull-down restarts page 0 and the banner chain, while
 * pull-up calls moreData with currentPage to append the next page. City changes arrive from the
 * host activity through F1handler or from the region screen's result, and both feed getBannerData.
 * Several taps first check for a stored user id and show a login prompt dialog when it is empty.
 */
package com.talvaro.yl.frament;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.HomeActivity;
import com.talvaro.yl.Load.GlideImageLoader;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.f1Model.BannerModel;
import com.talvaro.yl.Model.f1Model.TuiJianContenModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.SouFuWuAllActivity;
import com.talvaro.yl.YiJiJuTiFenLeiActivity;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.DianPuXiangQingActivity;
import com.talvaro.yl.f1Fragment.F1_serondMenuAdapter;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.GeRenMPAdapter;
import com.talvaro.yl.f1Fragment.HomeFengLeiActivity;
import com.talvaro.yl.f1Fragment.KuaiBaoActivity;
import com.talvaro.yl.f1Fragment.QiYeMPAdapter;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPingActivity;
import com.talvaro.yl.f1Fragment.QuYuActivity;
import com.talvaro.yl.f1Fragment.TuiJianContentAdapter;
import com.talvaro.yl.f1Fragment.TuiJianSettingActivity;
import com.talvaro.yl.f1Fragment.erJiCaiDan.PageRecyclerView;
import com.talvaro.yl.f1Fragment.f1_top_menuAdapter;
import com.talvaro.yl.f1Fragment.huiYiZhanHui.HuiYiZhanHuiActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.UpDownViewSwitcher;
import com.talvaro.yl.utils.Xutils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that also acts as the click listener for its own views and as the two-way refresh
 * listener for the pull-to-refresh scroll view.
 */
public class old_fragment1 extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2{


    private Banner f1_banner;
    private Gson mGson;
    /**
     * Tab model from getTuiJianData; null until that request first succeeds. Tab positions index
     * its obj list, so the tab order must match that list.
     */
    private TuiJianTitleModel erJiCaiDanModel;//类别
    private List<String> bannerList = new ArrayList<>();
    private List<String> nameList = new ArrayList<>();
    private PageRecyclerView.PageAdapter ceShiAdapter;
    private PageRecyclerView mRecyclerView = null;
    private List<TuiJianTitleModel.ObjBean> dataList = new ArrayList<>();
    private PageRecyclerView.PageAdapter myAdapter = null;
    /**
     * Category id of the selected tab, set in onTabSelected; it stays "" until a tab is selected,
     * and both pull directions send it as eid.
     */
    private String xuanZeID = "";
    /**
     * City code from the banner response; it is also saved in preferences, which is where the
     * recommendation requests read it from.
     */
    private String cictCode = "";
    /**
     * Next recommendation page to request on pull-up: 0 after a reset, page+1 after a non-empty
     * first page, and +1 for each non-empty page appended later.
     */
    private int currentPage = 0;
    private RecyclerView f1_rcv_qiYe, f1_rcv_geRen;
    /**
     * Latest successful home response. The click listeners set in getBannerData read this field
     * when tapped, so they use whatever response is current at click time.
     */
    private BannerModel bannerModel;
    /**
     * Display name of the current city, mirrored into preferences under dangQianChengShiStr_Pre.
     */
    private String cictStr = "";
    /**
     * Stays true until the first successful banner load; onHiddenChanged reloads only while it is
     * still true.
     */
    boolean isJiaZai = true;
    private LinearLayout f1_ll_kuaiBaolayout, f1_ll_kong,fbgl_ll_kong;
    private List<String> banner_list;
    private TextView f1_tv_moreZiXun,f1_tv_nav;
    private UpDownViewSwitcher viewSwitcher;
    private F1_serondMenuAdapter f1_serondMenuAdapter;
    private Intent intentYiJi, intent2;
    private LinearLayout f1_ll_qiYeBuJu, f1_geRenBuJu;
    private Uri uri;
    private Intent intent;
    private TabLayout f1_tl;
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();
    /**
     * Rebuilds the tabs from a list of titles posted by getTuiJianData, so msg.obj must be a List
     * of String. Because removeAllTabs clears the selection, the first addTab selects tab 0 and
     * fires onTabSelected, which loads that tab's first page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            f1_tl.removeAllTabs();// 移除所有tab
            List<String> list = (ArrayList<String>) msg.obj;
            for (int j = 0; j < list.size(); j++) {
                f1_tl.addTab(f1_tl.newTab().setText(list.get(j)));
            }
        }
    };
    private GridView f1_gv_gridView,f1_menu_gridView;
    private MyListView f1_listView_tuiJian;
    private TuiJianContentAdapter tuiJianContentAdapter;
    /**
     * Recommendation list currently shown. moreData appends into its obj list, but only once a
     * first page has set it, and item clicks index the same list.
     */
    private TuiJianContenModel tuiJianContenModel;
    private PullToRefreshScrollView f1_scrollView;
    /**
     * Receives location messages from the host activity, which gets it in onStart. Only the "cict"
     * string is kept: it reloads the banner chain for that city and is saved to preferences, and
     * the nav label is then read back from there.
     */
    private Handler F1handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data =  msg.getData();
            data.getString("lat");//纬度
            data.getString("log");//经度
            cictStr = data.getString("cict");
            data.getString("cictCode");
            getBannerData(cictStr);
            PrefUtils.setString("dangQianChengShiStr_Pre",cictStr);
            f1_tv_nav.setText(PrefUtils.getString("dangQianChengShiStr_Pre",""));
        }
    };
    /**
     * Login prompt built by longinMessageData; each of its buttons sets this back to null after
     * dismissing it.
     */
    private Dialog refreshDialog;

    /**
     * Inflates the layout and wires the tabs, list, scroll view and buttons. It hides every data
     * section and empty placeholder, so nothing shows until getBannerData or getTuiJianCount fills
     * them.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.activity_fragment1_old, null);
        f1_banner = view.findViewById(R.id.f1_banner);
        f1_tl = view.findViewById(R.id.f1_tl_title);
        fbgl_ll_kong = view.findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
        mGson = new Gson();
        intentYiJi = new Intent(getActivity(), HomeFengLeiActivity.class);
        f1_tl.setTabGravity(1);
        f1_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Unselected tabs use gray text; the selected tab and its indicator use fbxq_tv_light.
        f1_tl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.gray),
                ContextCompat.getColor(getActivity(), R.color.fbxq_tv_light));
        f1_tl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(),
                R.color.fbxq_tv_light));
        // A tab selection resets paging and loads page 0 for the category at the same position in
        // erJiCaiDanModel; while that model is still null, the selection does nothing.
        f1_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (erJiCaiDanModel != null) {
                    currentPage = 0;
                    // Saved so that later pull-down and pull-up requests keep asking for this
                    // tab's category.
                    xuanZeID = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                    getTuiJianCount(erJiCaiDanModel.getObj().get(tab.getPosition()).getId(),
                            String.valueOf(currentPage));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        f1_listView_tuiJian = view.findViewById(R.id.f1_listView_tuiJian);
        // Item clicks open the recommended service; see HomeFuWuItemClick.
        f1_listView_tuiJian.setOnItemClickListener(new HomeFuWuItemClick());

        view.findViewById(R.id.f1_btn_setting).setOnClickListener(this);//推荐设置
        view.findViewById(R.id.f1_banck_top).setOnClickListener(this);//回顶部
        f1_scrollView = view.findViewById(R.id.f1_scrollView);
        f1_scrollView.setOnRefreshListener(this);
        // BOTH lets the user pull down to reload and pull up to load more, and both gestures call
        // back into this fragment.
        f1_scrollView.setMode(PullToRefreshBase.Mode.BOTH);
        f1_tv_nav = view.findViewById(R.id.f1_tv_nav);
        f1_tv_nav.setOnClickListener(this);
        f1_menu_gridView = view.findViewById(R.id.f1_menu_gridView);
        viewSwitcher = view.findViewById(R.id.home_view_switcher);
        f1_tv_moreZiXun = view.findViewById(R.id.f1_tv_moreZiXun);
        f1_tv_moreZiXun.setOnClickListener(this);
        f1_ll_kuaiBaolayout = view.findViewById(R.id.f1_ll_kuaiBaolayout);
        // Hidden until a response contains news items.
        f1_ll_kuaiBaolayout.setVisibility(View.GONE);
        f1_rcv_qiYe = view.findViewById(R.id.f1_rcv_qiYe);
        f1_rcv_qiYe.setVisibility(View.GONE);
        // Enterprise stores go in a two-column vertical grid; personal stores below go in a single
        // horizontal row.
        f1_rcv_qiYe.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        f1_rcv_geRen = view.findViewById(R.id.f1_rcv_geRen);
        f1_rcv_geRen.setVisibility(View.GONE);
        f1_rcv_geRen.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        f1_ll_qiYeBuJu = view.findViewById(R.id.f1_ll_qiYeBuJu);
        f1_ll_qiYeBuJu.setVisibility(View.GONE);
        f1_geRenBuJu = view.findViewById(R.id.f1_geRenBuJu);
        f1_geRenBuJu.setVisibility(View.GONE);
        view.findViewById(R.id.f1_ll_huiYiZhanTingClick).setOnClickListener(this);//会议展厅
        view.findViewById(R.id.f1_ll_qiuZhiZhaoPing).setOnClickListener(this);//求职招聘
        return view;
    }


    /**
     * When the fragment is shown again, it rereads the stored city. It loads the banner only if a
     * city is stored and no banner load has succeeded yet, so later switches back to this tab do
     * not refetch.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            cictStr = PrefUtils.getString("dangQianChengShiStr_Pre", "");
            if (!TextUtils.isEmpty(cictStr)) {
                if (isJiaZai) {
                    getBannerData(cictStr);
                }
            }
        }
    }

    /**
     * Routes taps by view id. Settings, the exhibition hall and jobs need a non-empty stored user
     * id; without one they show the login prompt and return before starting anything.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f1_btn_setting://推荐设置
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), TuiJianSettingActivity.class);
                // onActivityResult matches request code 666 and rebuilds the tabs when the
                // settings screen returns 777.
                startActivityForResult(intent, 666);
                break;
            case R.id.f1_banck_top://返回顶部
                // Scrolls the inner ScrollView wrapped by the pull-to-refresh view back to its
                // top.
                f1_scrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                break;
            case R.id.f1_tv_nav://切换地理位置
                intent = new Intent(getActivity(), QuYuActivity.class);
                // Request code 111 makes onActivityResult reload everything for the city saved by
                // the region screen.
                startActivityForResult(intent, 111);
                break;
            case R.id.f1_tv_moreZiXun://更多资讯
                intent = new Intent(getActivity(), KuaiBaoActivity.class);
                // An empty id opens the news screen without a specific item.
                intent.putExtra("kuaiBaoID", "");
                startActivity(intent);
                break;
            case R.id.f1_ll_huiYiZhanTingClick://会议展厅
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(),HuiYiZhanHuiActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_ll_qiuZhiZhaoPing://求职招聘
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(),QiuZhiZhaoPingActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initData() {
        banner_list = new ArrayList<>();
    }

    /**
     * Posts the city name to the home endpoint while a progress dialog shows. On success it fills
     * the banner, menu grid, news ticker and both store lists, saves the returned city code, then
     * chains getTuiJianData. Every outcome dismisses the dialog and ends the pull-to-refresh
     * state, and failures or unsuccessful responses show a toast.
     */
    private void getBannerData(String city) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", city);

        //异步请求的框架
        Xutils.getInstance().post(Confing.homeBannerUrl, map,
                new Xutils.XCallBack() {
                    @Override
                    public void onBackSuccess(String result) {
                        bannerModel = mGson.fromJson(result, BannerModel.class);
                        if (bannerModel.isSuccess()) {
                            isJiaZai = false;
                            // A fresh list on each success, so a reload does not add to the
                            // previous images. Each entry is imageRootUrl followed by the ad code.
                            bannerList = new ArrayList<>();
                            for (int i = 0; i < bannerModel.getObj1().size(); i++) {
                                bannerList.add(Confing.imageRootUrl+bannerModel.getObj1().get(i).getAdCode());
                            }
                            //加载动画显示banner
                            f1_banner.setImages(bannerList)
                                    .setDelayTime(3000)
                                    .setImageLoader(new GlideImageLoader())
                                    .setBannerAnimation(Transformer.Default)
                                    .setIndicatorGravity(BannerConfig.CENTER)
                                    .updateBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                            ;
                            f1_banner.start();
                            f1_banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // Only banners whose islj value is "是" and that carry a
                                    // non-empty wzid open a page; the wzid is passed as xieYiUrl.
                                    if (bannerModel.getObj1().get(position).getIslj().equals("是")){
                                        if (!TextUtils.isEmpty(bannerModel.getObj1().get(position).getWzid())){
                                            Intent intent = new Intent(getActivity(),BannerMessageActivity.class);
                                            intent.putExtra("xieYiUrl",bannerModel.getObj1().get(position).getWzid());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            //一级菜单，居民服务
                            f1_menu_gridView.setAdapter(new f1_top_menuAdapter(bannerModel));
                            // Menu taps need a stored user id. The item named "全部" opens the
                            // all-services screen, one fixed menu id opens the jobs screen, and
                            // every other item opens the category screen with its name and id
                            // taken from bannerModel.getObj() at the tapped position.
                            f1_menu_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                        longinMessageData();
                                        return;
                                    }
                                    if (bannerModel.getObj().get(position).getName().equals("全部")){
                                        Intent intent = new Intent(getActivity(), SouFuWuAllActivity.class);
                                        startActivity(intent);
                                    }else if (bannerModel.getObj().get(position).getId().equals("284FD9ADB4A24D358B18CA2A744BF5A2")){
                                        Intent intent = new Intent(getActivity(), QiuZhiZhaoPingActivity.class);
                                        startActivity(intent);
                                    }else {
                                        //居民服务一级页面
                                        Intent intent = new Intent(getActivity(), YiJiJuTiFenLeiActivity.class);
                                        intent.putExtra("titleName", bannerModel.getObj().get(position).getName());
                                        intent.putExtra("menuId", bannerModel.getObj().get(position).getId());
                                        startActivity(intent);
                                    }
                                }
                            });
                            //切换文字
                            viewSwitcher.setSwitcheNextViewListener(new UpDownViewSwitcher.SwitchNextViewListener() {
                                @Override
                                public void switchTONextView(View nextView, int nextViewIndex) {
                                    if (nextView == null || bannerModel.getObj2().isEmpty()) return;
                                    // nextViewIndex is wrapped by the item count, so the switcher
                                    // can count up without end. Example: with 3 items, index 7
                                    // shows item 7 % 3 = 1. An empty item list leaves the view
                                    // unfilled.
                                    String url = bannerModel.getObj2().get(nextViewIndex % bannerModel.getObj2()
                                            .size()).getId();
                                    String text = bannerModel.getObj2().get(nextViewIndex % bannerModel.getObj2()
                                            .size()).getTitle();
                                    TextView tv = (TextView) nextView.findViewById(R.id.switch_title_text);
                                    tv.setText(text);
                                    // The news id is kept as the view tag, so the click handler
                                    // opens whichever item the view shows at that moment.
                                    nextView.setTag(url);
                                    nextView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            intent = new Intent(getActivity(), KuaiBaoActivity.class);
                                            intent.putExtra("kuaiBaoID", view.getTag().toString());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            });
                            // The child layout must contain switch_title_text, which the listener
                            // above fills.
                            viewSwitcher.setContentLayout(R.layout.switch_view); //这里设置自己的子View
                            // The news strip shows only when the response has at least one news
                            // item.
                            if (bannerModel.getObj2().size()>0){
                                f1_ll_kuaiBaolayout.setVisibility(View.VISIBLE);
                            }else {
                                f1_ll_kuaiBaolayout.setVisibility(View.GONE);
                            }
                            //加载企业商户
                            QiYeMPAdapter qiYeMPAdapter = new QiYeMPAdapter(bannerModel);
                            // Enterprise store taps need a stored user id. They open the store
                            // page with storeType "1" and the id from getObj3 at the tapped
                            // position.
                            f1_rcv_qiYe.setAdapter(qiYeMPAdapter);
                            qiYeMPAdapter.setItemClick(new QiYeMPAdapter.OnItemClick() {
                                @Override
                                public void onItemClick(int pos) {
                                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                        longinMessageData();
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(),DianPuXiangQingActivity.class);
                                    intent.putExtra("storeID", bannerModel.getObj3().get(pos).getId());//店铺id
                                    intent.putExtra("storeType","1");//1企业，0个人
                                    startActivity(intent);
                                }
                            });
                            // An empty enterprise list shows the f1_ll_qiYeBuJu layout in place of
                            // the grid. The personal list below follows the same rule with
                            // f1_geRenBuJu.
                            if (bannerModel.getObj3().size()>0){
                                f1_ll_qiYeBuJu.setVisibility(View.GONE);
                                f1_rcv_qiYe.setVisibility(View.VISIBLE);
                            }else {
                                f1_rcv_qiYe.setVisibility(View.GONE);
                                f1_ll_qiYeBuJu.setVisibility(View.VISIBLE);
                            }
                            //加载个人商户
                            GeRenMPAdapter geRenMPAdapter = new GeRenMPAdapter(bannerModel);
                            // Personal stores open the same store page, but with storeType "0" and
                            // ids from getObj4.
                            f1_rcv_geRen.setAdapter(geRenMPAdapter);
                            geRenMPAdapter.setOnGeRenItemClick(new GeRenMPAdapter.OnGeRenItemClick() {
                                @Override
                                public void onGeRenIctmClick(int pos) {
                                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                                        longinMessageData();
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(),DianPuXiangQingActivity.class);
                                    intent.putExtra("storeID", bannerModel.getObj4().get(pos).getId());//店铺id
                                    intent.putExtra("storeType","0");//1企业，0个人
                                    startActivity(intent);
                                }
                            });
                            if (bannerModel.getObj4().size()>0){
                                f1_geRenBuJu.setVisibility(View.GONE);
                                f1_rcv_geRen.setVisibility(View.VISIBLE);
                            }else {
                                f1_geRenBuJu.setVisibility(View.VISIBLE);
                                f1_rcv_geRen.setVisibility(View.GONE);
                            }
                            // msg1 carries the city code. It must be saved before getTuiJianData
                            // runs, because the tab load that call triggers reads the code from
                            // preferences.
                            cictCode = bannerModel.getMsg1();//城市编码
                            PrefUtils.setString("dangQianChengShiWeiZhiPre", cictCode);
                            // Chains the tab request; the dialog and refresh state are closed
                            // right after, without waiting for that request.
                            getTuiJianData();
                            ProgressDialogUtil.DisMisMessage();
                            f1_scrollView.onRefreshComplete();
                        } else {
                            f1_scrollView.onRefreshComplete();
                            ProgressDialogUtil.DisMisMessage();
                            Toast.makeText(getActivity(), bannerModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onBackError(String ex) {
                        f1_scrollView.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                        Toast.makeText(getActivity(), "错误=" + ex, Toast.LENGTH_LONG).show();
                    }
                });

    }

    /*
    * 首页推荐身顶部页面
    * */
    private void getTuiJianData() {
        // Posts the stored user id, which is empty when logged out, to get the recommendation tab
        // titles. On success it keeps the model for tab lookups and hands the titles to handler,
        // which rebuilds the TabLayout.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.tuijianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiJianTitleModel model = mGson.fromJson(result, TuiJianTitleModel.class);
                if (model.isSuccess()) {
                    erJiCaiDanModel = model;
                    tab_title_arr = new ArrayList<>();
                    for (int i = 0; i < erJiCaiDanModel.getObj().size(); i++) {
                        tab_title_arr.add(erJiCaiDanModel.getObj().get(i).getTabname());
                    }
                    //通过handler设置tab
                    Message msg = Message.obtain();
                    msg.obj = tab_title_arr;
                    // Message.obtain takes a pooled message; the title list travels as its obj.
                    handler.sendMessage(msg);
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Opens the tapped recommendation's service screen and requires a stored user id. Positions
     * index tuiJianContenModel's obj list, so taps are ignored before any list has loaded.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (tuiJianContenModel!=null){
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                Intent intent = new Intent(getActivity(), FuWuActivity.class);
                intent.putExtra("fuWuID", tuiJianContenModel.getObj().get(position).getId());
                // isDianPu is passed as the int 1.
                intent.putExtra("isDianPu",1);
                intent.putExtra("fuWuTitle",tuiJianContenModel.getObj().get(position).getTitle());
                startActivity(intent);
            }
        }
    }
     /*
     *推荐列表
     * */

    private void getTuiJianCount(String eid, final String page) {
        // Loads one page of up to 15 recommendations for category eid and the stored city code,
        // then replaces the list with a new adapter. For example, page "0" with 15 items leaves
        // currentPage at 1. After a successful response the empty placeholder shows only if the
        // page has no items; after a failure it stays hidden.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        map.put("eid", eid);
        map.put("page", page);
        map.put("maxnum", "15");
        //异步请求的框架
        Xutils.getInstance().post(Confing.tuijianCountUrl, map,
                new Xutils.XCallBack() {
                    @Override
                    public void onBackSuccess(String result) {
                        TuiJianContenModel content = mGson.fromJson(result, TuiJianContenModel.class);
                        if (content.isSuccess()) {
                            tuiJianContenModel = content;
                            currentPage = 0;
                            // A non-empty page sets currentPage to the page after it, so the next
                            // pull-up asks for the following page. An empty page shows the empty
                            // placeholder instead.
                            if (tuiJianContenModel.getObj().size()>=1){
                                fbgl_ll_kong.setVisibility(View.GONE);
                                currentPage = Integer.parseInt(page) + 1;
                            }else {
                                fbgl_ll_kong.setVisibility(View.VISIBLE);
                            }
                            // A fresh adapter on the new model; moreData later changes this
                            // model's list and notifies this adapter.
                            tuiJianContentAdapter = new TuiJianContentAdapter(tuiJianContenModel);
                            f1_listView_tuiJian.setAdapter(tuiJianContentAdapter);
                        } else {
                            Toast.makeText(UIUtils.getContext(), content.getMsg(), Toast.LENGTH_LONG).show();
                            fbgl_ll_kong.setVisibility(View.GONE);
                        }
                        f1_scrollView.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                    }

                    @Override
                    public void onBackError(String ex) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        f1_scrollView.onRefreshComplete();
                        Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                });
    }

    /**
     * Loads the next page on pull-up with the same parameters as getTuiJianCount, but appends to
     * the current list instead of replacing it. For example, after page 0 currentPage is 1, so
     * this asks for page "1". A non-empty answer is appended and currentPage becomes 2; an empty
     * one only shows the no-more toast and keeps 1 for the next try.
     */
    private void moreData(String eid, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        map.put("eid", eid);
        map.put("page", page);
        map.put("maxnum", "15");
        //异步请求的框架
        Xutils.getInstance().post(Confing.tuijianCountUrl, map,
                new Xutils.XCallBack() {
                    @Override
                    public void onBackSuccess(String result) {
                        TuiJianContenModel content = mGson.fromJson(result, TuiJianContenModel.class);
                        if (content.isSuccess()) {
                            if (content.getObj().size()>=1){
                                // Appending needs an existing first page; without one the results
                                // are dropped and currentPage stays unchanged.
                                if (tuiJianContenModel!=null){
                                    fbgl_ll_kong.setVisibility(View.GONE);
                                    currentPage+=1;
                                    for (int i = 0; i <content.getObj().size() ; i++) {
                                        tuiJianContenModel.getObj().add(content.getObj().get(i));
                                    }
                                    // Reuses the adapter built by getTuiJianCount, which was given
                                    // this same model.
                                    tuiJianContentAdapter.notifyDataSetChanged();
                                }
                            }else {
                                Toast.makeText(getActivity(), "没有更多数据了...", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(UIUtils.getContext(), content.getMsg(), Toast.LENGTH_LONG).show();
                            fbgl_ll_kong.setVisibility(View.GONE);
                        }
                        f1_scrollView.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                    }

                    @Override
                    public void onBackError(String ex) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                        f1_scrollView.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                    }
                });
    }

    /**
     * Reloads page 0 of the selected tab and, when a city is stored, the banner chain. A
     * successful banner load rebuilds the tabs, which selects the first tab and loads its page
     * again.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getTuiJianCount(xuanZeID, "0");//刷新标题旗下的，服务内容
        cictStr = PrefUtils.getString("dangQianChengShiStr_Pre", "");
        if (!TextUtils.isEmpty(cictStr)) {
            getBannerData(cictStr);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for currentPage, the page after the last non-empty one loaded.
        moreData(xuanZeID, String.valueOf(currentPage));
    }


    /**
     * When settings returns 777, this clears the tabs and fetches them again. For the region
     * screen (111), it updates the label and reloads the banner chain for the stored city,
     * whatever the result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 777) {
            f1_tl.removeAllTabs();// 移除所有tab
            getTuiJianData();
        }
        if (requestCode == 111) {
            f1_tv_nav.setText(PrefUtils.getString("dangQianChengShiStr_Pre",""));
            currentPage = 0;
            getBannerData(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        }
    }


    @Override
    public void onStart() {
        // Hands F1handler to the host on every start; the cast requires the host activity to be
        // HomeActivity.
        super.onStart();
        ((HomeActivity) getActivity()).getF1Handler(F1handler);
    }


    /**
     * Builds and shows a non-cancelable login prompt, so only its two buttons close it: one just
     * dismisses it, the other dismisses it and opens the login screen. Each call inflates a new
     * dialog into refreshDialog.
     */
    private void longinMessageData() {
        View view = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        //关闭弹框
        Button btnClose = view.findViewById(R.id.refresh_btn_back);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button btnLogin = view.findViewById(R.id.refresh_btn_load);
        btnLogin.setOnClickListener(new View.OnClickListener() {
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
 * Returns whether n is a positive power of two. n & (n - 1) clears the lowest set bit, so the
 * result is 0 only when exactly one bit was set: 8 & 7 = 0 gives true, while 6 & 5 = 4 gives
 * false. Zero and negative numbers return false before the bit test.
 */
public  boolean isPowerOfTwo(int n){
    if (n<=0){
        return false;
    }
    return (n&(n-1))==0;
}
}
