/*
 * Shows a list of posted demands fetched from a server. The list is narrowed by a row of category
 * tabs, a distance popup, a publish-time popup and an industry-category popup, and it supports
 * pull-down reload and pull-up paging. initUI wires every view and popup, then starts two
 * requests: getMenuData fills the tabs through the handler, and getMesssage reads a flag; the
 * first list load follows when the first tab gets selected. The filter state lives in fields
 * (munuID, ftype, time_type, time_num, juLiShaiXuanCount, quXianCode), which getTuiJianCount and
 * moreData both read when building their POST form, so each picker sets its fields before it
 * requests a reload. Results replace or extend the shared model, which backs both the adapter and
 * item clicks.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.Login.UploadModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.DiQuFeJiModel;
import com.talvaro.yl.Model.f2Model.F2_refreshModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.HomeXiaoXiActivity;
import com.talvaro.yl.f1Fragment.XQDA_YiJiFeiLeiAdapter;
import com.talvaro.yl.f1Fragment.XQDT_FenLeiModel;
import com.talvaro.yl.f1Fragment.XuQiuDaTingShaiXuanAdapter;
import com.talvaro.yl.f1Fragment.ZuiXinFaBuXuQiuActivity;
import com.talvaro.yl.f2Fragment.ShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.TimeShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.XuQiuDaTingAdapter;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f2Fragment.ZhaoXuQiuShaiXuanActivity;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
import com.talvaro.yl.f5Fragment.JiaMengZhongXinActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需求大厅模块
 */
public class FragmentXuQiu extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private View rootView;
    private LinearLayout f2_ll_shangJiaRuZhu;
    private TextView lt_tv_message;
    private TabLayout f1_tl;
    private PullToRefreshListView f2_listView;
    private List<Fragment> tab_fragment_arr = new ArrayList<>();
    private Intent intent;
    private LinearLayout f1_ll_menu;
    private LinearLayout f2_ll_kong;
    private TextView f2_tv_message;
    private Button f2_btn_quYu;
    private Button f2_btn_timeShaiXuan;
    private Button f2_btn_shaiXuan;
    private TimeShaiXuanAdapter timeShaiXuanAdapter;
    private PopupWindow timeShaiXuanPop;
    /**
     * Each of these three flags is true while its popup is closed. A tap on the button opens the
     * popup and clears the flag, and the popup's dismiss listener sets the flag back, so the next
     * tap opens it again instead of closing it.
     */
    boolean isQuYuClick = true;
    boolean isShiJianClick = true;
    boolean isShaiXuanClick = true;
    private List<String> timeListArr_type;
    private List<String> timeListArr_num;
    private List<String> sx_time_arr = new ArrayList<>();
    private GridView time_sx_lv_gridView;
    private PopupWindow shaiXuanPop;
    private ShaiXuanAdapter shaiXuanAdapter;
    private ShaiXuanModel shaiXuanModel;
    private Gson mGson = new Gson();
    private List<String> tab_title_arr;
    private TuiJianTitleModel erJiCaiDanModel;
    /**
     * Sent as fid in every list request. It holds a tab id after a tab is picked, or an industry
     * item id after the category popup is used, and it also serves as pid when the category
     * options are fetched.
     */
    private String munuID = "";
    /**
     * Both fields stay empty when no time filter is set. They are filled from the parallel arrays
     * timeListArr_num and timeListArr_type when a time cell is picked.
     */
    private String time_num = "";
    private String time_type = "";
    /**
     * Id of the last selected tab. Pull-down reload uses it to put munuID back to the tab after
     * the industry popup replaced munuID with an item id.
     */
    private String refresbJID = "";
    /**
     * City code sent as city. It is read from preferences with an empty default, whereas cictCode
     * uses a fixed default code.
     */
    private String quXianCode = "";
    /**
     * Page number the next load-more request asks for. getTuiJianCount sets it to 0 or 1, and
     * moreData raises it by one for each non-empty page.
     */
    private int currentPage = 0;
    /**
     * Current list data, shared by the adapter, the item click handler and moreData, which appends
     * to its list. It is set to null while an industry choice is reloading, so item taps are
     * ignored until the new result arrives.
     */
    private KuaiXuanContentModel model;
    boolean isYiJiClick = false;
    private ListView fbxq_lv_conten;
    private ListView fbxq_lv_menu;
    boolean isErJiClcik = false;
    private String pidCode = "";
    private XQDA_YiJiFeiLeiAdapter xqMenuAdapter;
    private String cictCode = "";
    /**
     * Time of the last accepted list-item tap, in milliseconds. It is compared against DELAY to
     * drop repeated taps.
     */
    private long lastClickTime = 0L;
    private Dialog refreshDialog;
    //快选url
    private String kuaiXuanUrl = Confing.kuaiXuanMessageUrl;
    private DiQuFeJiModel shengModel;
    private DiQuFeJiModel shi_model;
    private DiQuFeJiModel quXian_model;
    private DiQuFeJiModel diQuFeJiModel;
    private XuQiuDaTingAdapter kuaiXuanAdapter;
    private GridView diQu_sx_lv_listView;
    private Button dy_cb_fengLei;
    private Button dy_cb_leiBie;
    private Button dy_cb_hangYe;
    private AlphaAnimation alphaAnimation;

    private PopupWindow juLiShaiXuanPop;
    private TimeShaiXuanAdapter juLiTayeAdapter;
    private XuQiuDaTingShaiXuanAdapter xuQiuDaTingShaiXuanAdapter;
    boolean isWoDeMingPian = false;

    /**
     * Index into listJuLiType and listJuLiCodeType. 0 is the unlimited entry, whose code is null.
     */
    private Integer clickCount = 0;
    private XQDT_FenLeiModel sanSiModel;
    /**
     * Filled in initUI as two parallel lists of six entries, so an index picked from the labels
     * selects the matching distance code.
     */
    private List<String> listJuLiType = new ArrayList<>();
    private List<String> listJuLiCodeType = new ArrayList<>();
    private Integer juLiShaiXuanCount = 0;

    @Override
    public View initView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_xu_qiu_da_ting_mokuai, null);
        initUI();
        return rootView;
    }

    /**
     * Minimum gap in milliseconds between accepted list-item taps.
     */
    public static final int DELAY = 3000;
    private String fid = "";
    /**
     * "2" while listing by tab and "1" after an industry category is chosen. Tab selection and
     * pull-down both reset it to "2".
     */
    private String ftype = "2";
    private int currentItem;
    private String typeid = "";
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. Each message
     * carries the full list of tab titles, and the tab row is rebuilt from scratch with it. The
     * null check skips messages that arrive after onDestroy has cleared f1_tl.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (f1_tl != null) {
                f1_tl.removeAllTabs();
                List<String> titleList = (ArrayList<String>) msg.obj;
                // Adding the first tab to an empty TabLayout selects it, which runs onTabSelected
                // and starts the first list load. Tab order follows erJiCaiDanModel.getObj(), so
                // tab positions index that list.
                for (int i = 0; i < titleList.size(); i++) {
                    f1_tl.addTab(f1_tl.newTab().setText(titleList.get(i)));
                }
            }
        }
    };

    /**
     * Builds the screen in a fixed order: distance codes, views, tab listener, list, popups and
     * time arrays. Both popup adapters and the category popup exist before getMenuData's reply can
     * select a tab, and onTabSelected needs them.
     */
    private void initUI() {
        listJuLiType.add("不限制距离");
        listJuLiType.add("3公里");
        listJuLiType.add("10公里");
        listJuLiType.add("30公里");
        listJuLiType.add("60公里");
        listJuLiType.add("100公里");

        // The null code at index 0 means no distance limit. HashMap accepts a null value, so the
        // juli entry is then sent as null.
        listJuLiCodeType.add(null);
        listJuLiCodeType.add("3");
        listJuLiCodeType.add("10");
        listJuLiCodeType.add("30");
        listJuLiCodeType.add("60");
        listJuLiCodeType.add("100");


        //############  快选 ############
        //商家入住
        f2_ll_shangJiaRuZhu = rootView.findViewById(R.id.f2_ll_shangJiaRuZhu);
        f2_ll_shangJiaRuZhu.setOnClickListener(this);
        //聊天提示
        lt_tv_message = rootView.findViewById(R.id.lt_tv_message);
        //快选空
        f2_ll_kong = rootView.findViewById(R.id.f2_ll_kong);
        f2_ll_kong.setVisibility(View.GONE);
        f2_tv_message = rootView.findViewById(R.id.f2_tv_message);
        //快选-区域
        f2_btn_quYu = rootView.findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        //接收的地区代码
        // ###################################
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "130100000000");
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        // ###################################
        //快选-时间
        f2_btn_timeShaiXuan = rootView.findViewById(R.id.f2_btn_timeShaiXuan);
        f2_btn_timeShaiXuan.setOnClickListener(this);
        //快选-筛选
        f2_btn_shaiXuan = rootView.findViewById(R.id.f2_btn_ShaiXuan);
        f2_btn_shaiXuan.setOnClickListener(this);
        //动态TAB
        f1_tl = rootView.findViewById(R.id.f1_tl_title);
        f1_tl.setTabGravity(TabLayout.GRAVITY_CENTER);
        f1_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        f1_tl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.fbxq_tv_light));
        // Picking a tab resets every filter to its default before reloading page 0: time cleared,
        // distance index 0, category label reset and ftype "2". The reloaded list then reflects
        // only the tab and the stored city.
        f1_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // erJiCaiDanModel is always set before any tab exists, because tabs are only added
                // from its own success reply.
                munuID = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                ftype = "2";
                typeid = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                refresbJID = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                // This refetches the industry options for the new tab, so munuID must already hold
                // the tab id. The popup's item listener is registered again on each call.
                shaiXuanPop();
                time_num = "";
                time_type = "";
                currentPage = 0;
                //距离初始化
                f2_btn_quYu.setText("不限");
                //刷选初始化
                f2_btn_shaiXuan.setText("行业类别");
                //时间初始化
                f2_btn_timeShaiXuan.setText("发布时间");
                //距离筛选初始化
                juLiTayeAdapter.setSelectedCount(0);
                juLiShaiXuanCount = 0;
                juLiTayeAdapter.notifyDataSetChanged();
                //时间筛选初始化
                timeShaiXuanAdapter.setSelectedCount(10000);
                timeShaiXuanAdapter.notifyDataSetChanged();

                quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
                getTuiJianCount(munuID, String.valueOf(currentPage));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //#######################2 需求大厅区域 ################################
        f2_listView = rootView.findViewById(R.id.f2_listView);
        // Mode BOTH enables pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);
        // 设置listView的 item 的点击事件
        f2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // model is null before the first load and while an industry reload is pending.
                // Taps in that window do nothing.
                if (model != null) {
                    long nowClickTime = System.currentTimeMillis();
                    // Example: a tap at 10000 ms is accepted; a tap at 12500 ms is dropped because
                    // 2500 is not greater than 3000; a tap at 13100 ms is accepted.
                    if (nowClickTime - lastClickTime > DELAY) {
                        lastClickTime = nowClickTime;
                        if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                            longinMessageData();//提示未登录
                            return;
                        }
                        Intent intent = new Intent(getActivity(), XuQiuXingQingActivity.class);
                        // PullToRefreshListView counts its own header row in the position, so
                        // position 1 is the first data row and position - 1 indexes
                        // model.getObj().
                        intent.putExtra("needid", model.getObj().get(position - 1).getId());
                        intent.putExtra("xuQiuTitle", model.getObj().get(position - 1).getSanji());
                        startActivity(intent);
                    }
                }
            }
        });
        // 当前城市代码
        quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        //#############  时间筛选 ############
        timeShaiXuanFragment();
        //#############  距离筛选 ############
        juLiShiXuanType();
        //############  筛选 ############
        View shaiXuanView = View.inflate(getActivity(), R.layout.sx_shai_xuan_layout, null);
        time_sx_lv_gridView = shaiXuanView.findViewById(R.id.time_sx_lv_gridView);
        // The popup is full size. The empty bitmap background, together with outside-touch, lets a
        // tap outside the content close it, and focus lets the back key dismiss it.
        shaiXuanPop = new PopupWindow(shaiXuanView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        shaiXuanPop.setOutsideTouchable(true);
        shaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置获取Focus
        shaiXuanPop.setFocusable(true);
        // The menu request is started after every popup exists. Its reply adds tabs, which
        // triggers the first onTabSelected.
        getMenuData();
        //############### 时间 item数据 ##############################
        timeListArr_type = new ArrayList<>();
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_num = new ArrayList<>();
        timeListArr_num.add("0");
        timeListArr_num.add("3");
        timeListArr_num.add("7");
        timeListArr_num.add("10");
        timeListArr_num.add("15");
        timeListArr_num.add("20");
        timeListArr_num.add("30");
        timeListArr_num.add("40");

        //点击消息事件
        FrameLayout sow_fl_xiaoXi = (FrameLayout) rootView.findViewById(R.id.f1_fl_xiaoXi);
        sow_fl_xiaoXi.setOnClickListener(this);

        //点击菜单事件
        FrameLayout sxMenu_fl = (FrameLayout) rootView.findViewById(R.id.f1_fl_menu_click);
        sxMenu_fl.setOnClickListener(this);
        //点击菜单事件1
        f1_ll_menu = (LinearLayout) rootView.findViewById(R.id.f1_ll_menu);
        TextView f1_tv_xingShouZhiNan = rootView.findViewById(R.id.f1_tv_xingShouZhiNan);
        f1_tv_xingShouZhiNan.setOnClickListener(this);
        TextView f1_tv_hongBaoGuiZe = rootView.findViewById(R.id.f1_tv_hongBaoGuiZe);
        f1_tv_hongBaoGuiZe.setOnClickListener(this);
        TextView f1_tv_yongHuFanKui = rootView.findViewById(R.id.f1_tv_yongHuFanKui);
        f1_tv_yongHuFanKui.setOnClickListener(this);
        TextView f1_tv_faBuXuQiu = rootView.findViewById(R.id.f1_tv_faBuXuQiu);
        f1_tv_faBuXuQiu.setOnClickListener(this);

        //点击需求筛选事件2
        FrameLayout xq_ll_shaiXuan_ch = (FrameLayout) rootView.findViewById(R.id.xq_flayout_shaiXuan);
        xq_ll_shaiXuan_ch.setOnClickListener(this);

        // The fade goes from full alpha to 0.2 in 100 ms and then repeats twice in reverse. That
        // makes three passes (out, back, out), and fill-after keeps the final 0.2.
        alphaAnimation = new AlphaAnimation(1F, 0.2f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(2);
        getMesssage();
    }

    @Override
    public void onStart() {
        super.onStart();
        f1_ll_menu.setVisibility(View.GONE);
        liaoTianTiShiData();
    }

    /**
     * ###################  距离筛选  ##################################
     */
    private void juLiShiXuanType() {
        //  获取 fragment布局
        View f2_timeView = View.inflate(getActivity(), R.layout.f2_time_shai_xuan_layout, null);

        //  筛选类型
        GridView tjs_gv_shiJian = f2_timeView.findViewById(R.id.tjs_gv_shiJian);

        List<String> juLiType = new ArrayList<>();

        juLiTayeAdapter = new TimeShaiXuanAdapter(listJuLiType, getActivity());
        tjs_gv_shiJian.setAdapter(juLiTayeAdapter);

        //############ 显示 pop ###############
        juLiShaiXuanPop = new PopupWindow(f2_timeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        juLiShaiXuanPop.setOutsideTouchable(true);
        juLiShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        juLiShaiXuanPop.setFocusable(true);

        tjs_gv_shiJian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored index later selects the code sent as juli. Example: position 3 shows
                // "30公里" and sends juli "30".
                juLiShaiXuanCount = position;
                f2_btn_quYu.setText(listJuLiType.get(position));
                juLiTayeAdapter.setSelectedCount(position);
                juLiTayeAdapter.notifyDataSetChanged();
                isQuYuClick = true;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_quYu.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
                juLiShaiXuanPop.dismiss();
                // The reload passes "0" as the page. getTuiJianCount then sets currentPage from
                // the result, so paging restarts.
                getTuiJianCount(munuID, "0");
            }
        });
        // The dismiss listener runs for every close, including outside taps and the back key. It
        // restores the idle arrow and colour and re-arms the toggle flag.
        juLiShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isQuYuClick = true;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_quYu.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
            }
        });
    }

    /**
     * ###################  时间筛选方法   ##################################
     */
    private void timeShaiXuanFragment() {
        //  获取 fragment布局
        View f2_timeView = View.inflate(getActivity(), R.layout.f2_time_shai_xuan_layout, null);

        //  筛选类型
        GridView tjs_gv_shiJian = f2_timeView.findViewById(R.id.tjs_gv_shiJian);

        //  设置时间GridView中的 item内容
        List<String> timeListArr = new ArrayList<>();
        timeListArr.add("今日");
        timeListArr.add("3天");
        timeListArr.add("7天");
        timeListArr.add("10天");
        timeListArr.add("15天");
        timeListArr.add("20天");
        timeListArr.add("30天");
        timeListArr.add("40天以内");

        timeShaiXuanAdapter = new TimeShaiXuanAdapter(timeListArr, getActivity());
        tjs_gv_shiJian.setAdapter(timeShaiXuanAdapter);

        //############ 显示 pop ###############
        timeShaiXuanPop = new PopupWindow(f2_timeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        timeShaiXuanPop.setOutsideTouchable(true);
        timeShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        timeShaiXuanPop.setFocusable(true);

        tjs_gv_shiJian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeShaiXuanAdapter.setSelectedCount(position);
                timeShaiXuanAdapter.notifyDataSetChanged();
                f2_btn_timeShaiXuan.setText(timeListArr.get(position));
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
                timeShaiXuanPop.dismiss();
                // Example: position 0 ("今日") sends num "0" and type "1"; position 7 ("40天以内")
                // sends num "40" and type "1".
                time_num = timeListArr_num.get(position);
                time_type = timeListArr_type.get(position);
                getTuiJianCount(munuID, "0");
            }
        });

        timeShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));

            }
        });
    }

    /**
     * ###################  筛选 （行业类别）  ##################################
     */
    private void shaiXuanPop() {
        //筛选,提交选中的筛选
        time_sx_lv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isShaiXuanClick = true;
                f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_shaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
                shaiXuanPop.dismiss();
                // The picked item is marked 1 and every other item is marked 0, so exactly one
                // category is flagged before the adapter redraws.
                if (shaiXuanModel != null) {
                    shaiXuanModel.getObj().get(position).setIsSeltected(1);
                    for (int i = 0; i < shaiXuanModel.getObj().size(); i++) {
                        if (i != position) {
                            shaiXuanModel.getObj().get(i).setIsSeltected(0);
                        }
                    }
                    if (shaiXuanAdapter != null) {
                        shaiXuanAdapter.notifyDataSetChanged();
                    }
                }
                f2_btn_shaiXuan.setText(shaiXuanModel.getObj().get(position).getMobileName());
                // After a category pick, ftype becomes "1" and munuID becomes the item id. The
                // request then lists by category until a tab change or a pull-down restores the
                // tab id.
                ftype = "1";
                currentPage = 0;
                munuID = shaiXuanModel.getObj().get(position).getId();
                // Dropping model makes item taps ignored until getTuiJianCount's reply assigns a
                // new one.
                if (kuaiXuanAdapter != null) {
                    if (model != null) {
                        model = null;
                        kuaiXuanAdapter.notifyDataSetChanged();
                    }
                }
                getTuiJianCount(munuID, String.valueOf(currentPage));
            }
        });

        // 处理网络请求数据
        Map<String, String> ma_shaiXuan = new HashMap<>();
        ma_shaiXuan.put("pid", munuID);
        ma_shaiXuan.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shaiXuanBiaoQianUrl, ma_shaiXuan, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // On success a new adapter wraps the fresh model. On failure the grid keeps its
                // previous adapter and the server message is shown.
                shaiXuanModel = mGson.fromJson(result, ShaiXuanModel.class);
                if (shaiXuanModel.isSuccess()) {
                    shaiXuanAdapter = new ShaiXuanAdapter(shaiXuanModel, getActivity());
                    time_sx_lv_gridView.setAdapter(shaiXuanAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), shaiXuanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });

        shaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShaiXuanClick = true;
                f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_shaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));

            }
        });
    }

    /**
     * ###################  动态Tab菜单  ##################################
     */
    private void getMenuData() {
        Map<String, String> maTab = new HashMap<>();
        maTab.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.kuaiXuanMenuUrl, maTab, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                erJiCaiDanModel = mGson.fromJson(result, TuiJianTitleModel.class);
                if (erJiCaiDanModel.isSuccess()) {
                    tab_title_arr = new ArrayList<>();
                    for (int i = 0; i < erJiCaiDanModel.getObj().size(); i++) {
                        tab_title_arr.add(erJiCaiDanModel.getObj().get(i).getTabname());
                    }
                    Message msg = Message.obtain();
                    msg.obj = tab_title_arr;
                    handler.sendMessage(msg);
                } else {
                    Toast.makeText(UIUtils.getContext(), erJiCaiDanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing f1_tl makes the handler skip any menu reply that arrives after the fragment is
        // destroyed.
        super.onDestroy();
        f1_tl = null;
    }

    /**
     * 通过网络获取快选筛选得到的内容
     *
     * @param munuID menuID
     * @param page   下拉的次数
     */
    private void getTuiJianCount(String munuID, String page) {
        // Every call is a fresh first-page load: when it succeeds the counter is reset and then
        // bumped to 1 only when results come back, so load-more asks for page 1 next.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        //发送网络请求数据
        Map<String, String> maSouShouAll = new HashMap<>();
        maSouShouAll.put("city", quXianCode);
        // The fid value is read from the field, not from the parameter, so callers must set
        // this.munuID before calling.
        maSouShouAll.put("fid", this.munuID);
        maSouShouAll.put("page", page);
        maSouShouAll.put("type", time_type);
        maSouShouAll.put("num", time_num);
        maSouShouAll.put("ftype", ftype);
        // Each page holds at most 15 rows.
        maSouShouAll.put("maxnum", "15");
        maSouShouAll.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        maSouShouAll.put("juli", listJuLiCodeType.get(juLiShaiXuanCount));
        maSouShouAll.put("isopen", "1");
        maSouShouAll.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        maSouShouAll.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        //需求大厅快选数据
        Xutils.getInstance().post(kuaiXuanUrl, maSouShouAll, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // On a failed reply, model and the adapter stay as they were, and only the
                // placeholder text and its visibility change.
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model1.isSuccess()) {
                    model = model1;
                    currentPage = 0;
                    // An empty result shows the placeholder with the no-demands text, and
                    // currentPage stays 0, so the next load-more asks for page 0 again.
                    if (model.getObj().size() >= 1) {
                        f2_ll_kong.setVisibility(View.GONE);
                        currentPage++;
                    } else {
                        f2_ll_kong.setVisibility(View.VISIBLE);
                    }
                    f2_tv_message.setText("没有可选需求喔~");
                    ProgressDialogUtil.DisMisMessage();
                    // A new adapter is built on every successful load, so the list shows only this
                    // result and scrolls back to the top.
                    kuaiXuanAdapter = new XuQiuDaTingAdapter(model);
                    f2_listView.setAdapter(kuaiXuanAdapter);
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model1.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // onRefreshComplete runs on every outcome, so the pull indicator never stays open.
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 更多数据
     *
     * @param munuID menuID
     * @param page   下拉的次数
     */
    private void moreData(String munuID, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        //发送网络请求数据
        Map<String, String> maSouShouAll = new HashMap<>();
        maSouShouAll.put("city", quXianCode);
        maSouShouAll.put("fid", munuID);
        maSouShouAll.put("page", page);
        maSouShouAll.put("type", time_type);
        maSouShouAll.put("num", time_num);
        maSouShouAll.put("ftype", ftype);
        maSouShouAll.put("maxnum", "15");
        maSouShouAll.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        maSouShouAll.put("isopen", "1");
        maSouShouAll.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        maSouShouAll.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        maSouShouAll.put("juli", listJuLiCodeType.get(juLiShaiXuanCount));

        //需求大厅快选数据-更多数据
        Xutils.getInstance().post(kuaiXuanUrl, maSouShouAll, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model1.isSuccess()) {
                    // A successful empty page leaves currentPage unchanged, so the next pull-up
                    // asks for the same page.
                    if (model1.getObj().size() >= 1) {
                        f2_ll_kong.setVisibility(View.GONE);
                        f2_tv_message.setText("没有可选需求喔~");
                        // When model is null, because a category reload is pending, the rows are
                        // dropped and currentPage is not raised.
                        if (model != null) {
                            currentPage++;
                            for (int i = 0; i < model1.getObj().size(); i++) {
                                model.getObj().add(model1.getObj().get(i));
                            }
                            kuaiXuanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getActivity(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model1.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Routes taps. Every case except the beginner guide and the demand-filter screen first checks
     * for a stored user id and shows the login prompt when it is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.f1_fl_menu_click:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }

                if (f1_ll_menu.getVisibility() == View.VISIBLE) {
                    f1_ll_menu.setVisibility(View.GONE);
                } else {
                    f1_ll_menu.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.f1_fl_xiaoXi:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                intent = new Intent(getActivity(), HomeXiaoXiActivity.class);
                startActivity(intent);
                break;
            case R.id.f1_tv_xingShouZhiNan:
                // This case has no login check. It opens the message page with a fixed key passed
                // as xieYiUrl.
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "0E8E44F2FC454788ABAAE0EDC35F824A");
                startActivity(intent);
                break;
            case R.id.f1_tv_hongBaoGuiZe:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "73E4206B7A13405A9D2CFF729AD38D7B");
                startActivity(intent);
                break;
            case R.id.f1_tv_yongHuFanKui:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                intent = new Intent(UIUtils.getContext(), FanKuiXinXiActivity.class);
                // Opened with request code 222; onActivityResult only acts on codes 567 and 321.
                startActivityForResult(intent, 222);
                break;
            case R.id.f1_tv_faBuXuQiu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                intent = new Intent(getActivity(), ZuiXinFaBuXuQiuActivity.class);
                startActivity(intent);
                break;
            case R.id.f2_btn_quYu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                quYuClickChange(v);
                break;
            case R.id.f2_btn_timeShaiXuan:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                timeClickChang(v);
                break;
            case R.id.f2_btn_ShaiXuan:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                shaiXuanClickChang(v);
                break;
            case R.id.f2_ll_shangJiaRuZhu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();//提示未登录
                    return;
                }
                intent = new Intent(getActivity(), JiaMengZhongXinActivity.class);
                startActivity(intent);

                break;
            case R.id.xq_flayout_shaiXuan:
                //跳转页面
                intent = new Intent(getActivity(), ZhaoXuQiuShaiXuanActivity.class);
                startActivityForResult(intent, 321);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 567 reloads the tab menu, which rebuilds the tabs and triggers a fresh list load
        // through the first tab.
        if (requestCode == 567) {
            getMenuData();
        }
        if (requestCode == 321 && resultCode == 1231) {
            if (kuaiXuanAdapter != null) {
                if (model != null) {
                    model = null;
                    kuaiXuanAdapter.notifyDataSetChanged();
                }
            }
            // The returned index is one below the tab position. Example: selected 2 selects tab 3,
            // whose onTabSelected reloads the list. If that tab is already selected, TabLayout
            // reports a reselect, which does nothing here.
            int selected = data.getIntExtra("selected", 0);
            f1_tl.getTabAt(selected + 1).select();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding closes the drop-down menu, and showing again re-checks the chat hint, the same
        // way onStart does.
        if (hidden) {
            f1_ll_menu.setVisibility(View.GONE);
        } else {
            liaoTianTiShiData();
        }
    }

    /**
     * ##################   聊天提示   #########################
     */
    private void liaoTianTiShiData() {
        // The hint shows when the server reports success and hides otherwise. A network error
        // leaves the hint as it was.
        Map<String, String> liaoTianmaTishi = new HashMap<>();
        liaoTianmaTishi.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.liaoTianTiShiUrl, liaoTianmaTishi, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UploadModel model = mGson.fromJson(result, UploadModel.class);
                if (model.isSuccess()) {
                    lt_tv_message.setVisibility(View.VISIBLE);
                } else {
                    lt_tv_message.setVisibility(View.GONE);
                }
            }

            @Override
            public void onBackError(String error) {
            }
        });
    }

    /**
     * ###################  区域点击样式   ##################################
     */
    private void quYuClickChange(View v) {
        // The button toggles its popup. Opening switches to the selected arrow and orange text,
        // and closing restores both, though the dismiss listener also restores them on any close.
        if (isQuYuClick) {
            isQuYuClick = false;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_quYu.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.orange));
            showAsDropDown(juLiShaiXuanPop, v, 0, 0);
        } else {
            isQuYuClick = true;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_quYu.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
            juLiShaiXuanPop.dismiss();
        }
    }

    /**
     * ###################  时间点击样式   ##################################
     */
    private void timeClickChang(View v) {
        // Same toggle as the distance button, applied to the publish-time popup.
        if (isShiJianClick) {
            isShiJianClick = false;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_timeShaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.orange));
            showAsDropDown(timeShaiXuanPop, v, 0, 0);
        } else {
            isShiJianClick = true;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_timeShaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
            timeShaiXuanPop.dismiss();
        }
    }

    /**
     * ###################  刷选点击样式   ##################################
     */
    private void shaiXuanClickChang(View v) {
        // Same toggle as the distance button, applied to the industry-category popup.
        if (isShaiXuanClick) {
            isShaiXuanClick = false;
            f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_shaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.orange));
            showAsDropDown(shaiXuanPop, v, 0, 0);
        } else {
            isShaiXuanClick = true;
            f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_shaiXuan.setTextColor(FragmentXuQiu.this.getActivity().getResources().getColor(R.color.hiteColor));
            shaiXuanPop.dismiss();
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //加载刷新内容
        // Pull-down clears only the time filter and category; the distance, city and tab menu
        // still apply to the reload.
        ftype = "2";
        munuID = refresbJID;
        fid = "";
        time_type = "";
        time_num = "";
        f2_btn_shaiXuan.setText("行业类别");
        f2_btn_timeShaiXuan.setText("发布时间");
        // The empty first argument has no effect on fid, since the request reads fid from munuID,
        // which was just restored to refresbJID.
        getTuiJianCount("", "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //加载更多内容
        moreData(munuID, String.valueOf(currentPage));
    }

    //登录提示框
    private void longinMessageData() {

        // Builds a new dialog on every call and stores it in refreshDialog. Being non-cancelable,
        // it closes only through its two buttons.
        View loginView = View.inflate(getActivity(), R.layout.login_message_layout, null);

        AlertDialog.Builder refreshBuilder = new AlertDialog.Builder(getActivity());
        refreshBuilder.setView(loginView);
        refreshDialog = refreshBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_back = loginView.findViewById(R.id.refresh_btn_back);// 返回
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        Button refresh_btn_load = loginView.findViewById(R.id.refresh_btn_load);// 登录
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    // The dialog is closed and cleared before the login screen opens, so returning
                    // to this fragment does not show it again.
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 需求大厅商务数据-记录
     */
    private void getMesssage() {
        // Fetches a per-user record whose mycart value sets isWoDeMingPian: "1" gives true and any
        // other value gives false. A failed reply leaves the flag unchanged.
        Map<String, String> f2Message_ma = new HashMap<>();
        f2Message_ma.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.f2_messageUrl, f2Message_ma, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                F2_refreshModel f2_refreshModel = mGson.fromJson(result, F2_refreshModel.class);
                if (f2_refreshModel.isSuccess()) {
                    if (f2_refreshModel.getObj().getMycart().equals("1")) {
                        isWoDeMingPian = true;
                    } else {
                        isWoDeMingPian = false;
                    }
                }
                // The pull indicator is closed on every success reply, even one the server marks
                // as failed.
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
            }
        });
    }

    //兼容Android7.0的方法
    private void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        // From API 24, the popup height is set to the space below the anchor, so a full-size popup
        // opens beneath the button. Example: a 1920 px screen with the anchor's bottom at 400 px
        // gives a height of 1520 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
