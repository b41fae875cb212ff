/*
 * Runs the merchant's "my business" screen: a store header filled from the store-info request, and
 * one list that shows either a filtered feed of needs or one of three history lists. A RadioGroup
 * sets xuQiuDaTing and currentType, and the matching loader (getTuiJianCount for the feed,
 * getFuWuListData for history) then fetches page 0 and installs a new adapter. Pull-up fetches the
 * next page into the same model. Both loaders share currentPage, and each fresh load resets it.
 * The filter panel only stores the distance index, time values and industry id; nothing is
 * requested until confirm. Almost every action first checks the stored user id and shows the login
 * dialog instead when it is empty.
 */
package com.talvaro.yl.frament;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.GouKaJuanActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.Login.UploadModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.Model.f2Model.ZhaoXuQiuWoDeShengYiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.YYZZRenZhengActivity;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.HomeXiaoXiActivity;
import com.talvaro.yl.f1Fragment.XuQiuTuiJianActivity;
import com.talvaro.yl.f1Fragment.ZuiXinFaBuXuQiuActivity;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.WoDeTuiGuanNewActivity;
import com.talvaro.yl.f1Fragment.f1_home.SmoothListView.HomeXuQiuTuiJianModel;
import com.talvaro.yl.f2Fragment.HangYeLeiBieShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.WDSYTimeShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.WoDeFuWuActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f2Fragment.ZXQXuQiuDaTingAdapter;
import com.talvaro.yl.f4Fragment.WDSYShaiXuanErJiAdapter;
import com.talvaro.yl.f5Fragment.FanKuiXinXiActivity;
import com.talvaro.yl.f5Fragment.WoChengJiaoDeXiangQingActivity;
import com.talvaro.yl.f5Fragment.WoDeShengYi_geRenXGActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.BangDingQiYeActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.ZhanYeRenYuanActivity;
import com.talvaro.yl.tongXun.TongXunActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every header, menu and filter control, with onClick dispatching
 * on the view id, and as the two-way pull-to-refresh listener.
 */
public class FragmentWoDeShengYi extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {


    //和智能解析json 用的
    private Gson mGson = new Gson();
    //最上边的布局
    private SimpleDraweeView wdsy_sdv_userIcon;
    /**
     * Shop name and address texts, set from the name and address of the store-info response.
     */
    private TextView wdsy_tv_shopName, wdsy_tv_address;
    /**
     * Set from the csy value of the store-info response.
     */
    private TextView wdsy_tv_geRen_congShiYu;//个人从事预
    /**
     * After store info loads, only one of these two rows is visible: the bind-enterprise row for a
     * personal store, or the staff row for an enterprise store.
     */
    private LinearLayout wdsy_ll_renYuanGuanLi, wdsy_ll_jieBangQiYe;
    /**
     * Empty-state layout. A fresh load of either list that returns no rows shows it, and a load
     * with rows hides it.
     */
    private LinearLayout wdsy_ll_kong;
    private String isYouRenBangDing;//判断是否有人绑定了
    private String storeId = "";
    /**
     * Derived from the server's type: 0 becomes "1" (personal) and any other value becomes "0". It
     * stays empty until the response arrives, and onClick uses it to choose the details screen.
     */
    private String kaiDianType = "";//判断是个人还是企业 1 个人 0 企业
    private String dataUrl = "";
    /**
     * Store id from the store-info response, passed to the promotion and staff screens. It is an
     * empty string until that response has succeeded.
     */
    private String qiYeDiPuID = "";//企业的店铺ID

    //滑动刷新view
    private PullToRefreshScrollView rzxy_refresh;

    //1是显示最新的动态数据信息 0是显示解锁或成交的列表
    private Integer xuQiuDaTing = 1;
    //最新的动态adapter
    private ZXQXuQiuDaTingAdapter xuQiuDaTingAdapter;
    /**
     * Backs the feed adapter. It is cleared while a tab switch or city change reload is pending,
     * and load-more appends the rows of each later page into its obj list.
     */
    private KuaiXuanContentModel xuQiuDaTingModel;//这个是sc反回的json解析数据

    //推荐的ListView
    private MyListView wdsy_myList;

    //距离帅选的数据
    private List<String> listJuLiType = new ArrayList<>();
    /**
     * Matches listJuLiType by index, and the chosen index becomes the "juli" request value. Index
     * 0 holds null for no limit, so picking "10公里" at position 2 sends "10".
     */
    private List<String> listJuLiCodeType = new ArrayList<>();
    //需求的列表
    private int currentPage = 0;


    //判断区县的代码，如果各不相同就更新数据
    private String quXianCode = "";

    //菜单选项
    private String munuID = "";

    /**
     * The "num" value of the feed request. It is an empty string until a time cell is picked or
     * the filter is reset.
     */
    private String time_num = "";
    /**
     * The "type" value of the feed request. It is empty until a time cell is picked or the filter
     * is reset.
     */
    private String time_type = "";
    /**
     * Set back to "2" by an industry pick, by reset and by pull-down before they affect the next
     * feed request.
     */
    private String ftype = "2";//1、需求框顶部的菜单id 2、需求右上角的帅选id
    /**
     * Labels of the time grid. timeListArr_num and timeListArr_type must keep the same length and
     * order, because one grid position indexes all three lists.
     */
    private List<String> timeListArr;
    /**
     * The "num" value for each time cell. For example, position 3 ("10天") gives "10" and position
     * 0 ("今日") gives "0".
     */
    private List<String> timeListArr_num;
    /**
     * The "type" value for each time cell. Every one of the eight cells maps to "1".
     */
    private List<String> timeListArr_type;
    /**
     * The time and distance grids, shown and hidden by their header rows in onClick.
     */
    private MyGridView wdsy_grid_shiJianShaiXuan, wdsy_grid_juLiShaiXuan;
    private WDSYShaiXuanErJiAdapter wdsyShaiXuanErJiAdapter;
    private ShaiXuanModel shaiXuanModel;
    //帅选的adapter
    private WDSYTimeShaiXuanAdapter timeShaiXuanAdapter;
    //帅选的adapter
    private WDSYTimeShaiXuanAdapter juLiTayeAdapter;
    //距离选择之后对应的颜色实现显示
    private Integer juLiShaiXuanCount = 0;

    //定义帅选控件
    private LinearLayout wdsy_ll_shaiXuan;
    /**
     * Opens the filter panel. The feed tab enables it and the three history tabs disable it, so
     * the filter only ever drives the feed request.
     */
    private FrameLayout wdsy_fl_daKaiShaiXuan;//打开帅选
    /**
     * Icon of the open-filter button. Its background is swapped when the tab changes.
     */
    private ImageView wdsy_img_daKaiShaiXuan;//打开帅选

    //一级二级行业列表
    private TuiJianTitleModel tuiJianTitleModel;
    //一级行业dapter
    private HangYeLeiBieShaiXuanAdapter wdsyShaiXuanYiJiAdapter;
    /**
     * Industry grid. It gets its adapter only when the menu request succeeds, so it has no cells
     * to tap before that.
     */
    private GridView wdsy_grid_hangYeLeiBie;

    //行业展开控件
    private LinearLayout wdsy_ll_hangYeLayout;

    //是解锁还是已成交
    private String currentType = "0";
    //解锁商家
    private JieSuoAdapter jieSuoAdapter;
    /**
     * Backs JieSuoAdapter. getCount reads 0 while it is null or unsuccessful, so setting it to
     * null and notifying empties the history list until the next response.
     */
    private HomeXuQiuTuiJianModel jieSuoShiHaoModel;

    //button选项卡
    private ImageView wdsy_img_juLiShaiXuan, wdsy_img_shiJianShaiXuan, wdsy_img_hangYeShaiXuan;
    /**
     * Header row that toggles the distance grid.
     */
    private LinearLayout wdsy_ll_juLiShaiXuan;

    //登录提示框
    private Dialog refreshDialog;
    /**
     * Reused by most onClick branches and the chat branch of the history item click. Each branch
     * assigns a new Intent before starting it.
     */
    private Intent intent;

    /**
     * Unread-message indicator, toggled by liaoTianTiShiData.
     */
    private TextView lt_tv_message;

    private View statusBarView;
    /**
     * Root view inflated in initView. Every findViewById goes through it, so initUI and
     * getDianPuXinXiData depend on initView having run first.
     */
    private View rootView;

    //菜单dialog
    private LinearLayout f1_ll_menu;


    /**
     * Fills the distance and time lists before inflating, so the adapters built in initUI see
     * their data. It records the stored city code so onHiddenChanged can later tell whether it
     * changed.
     */
    @Override
    public View initView() {
        // Six distance labels, matched by index with listJuLiCodeType below.
        listJuLiType.add("不限距离");
        listJuLiType.add("3公里");
        listJuLiType.add("10公里");
        listJuLiType.add("30公里");
        listJuLiType.add("60公里");
        listJuLiType.add("100公里");

        // A HashMap accepts a null value, so the "no limit" choice puts a null "juli" into the
        // request map.
        listJuLiCodeType.add(null);
        listJuLiCodeType.add("3");
        listJuLiCodeType.add("10");
        listJuLiCodeType.add("30");
        listJuLiCodeType.add("60");
        listJuLiCodeType.add("100");


        // Eight time labels. The num and type lists below are filled in the same order.
        timeListArr = new ArrayList<>();
        timeListArr.add("今日");
        timeListArr.add("3天");
        timeListArr.add("7天");
        timeListArr.add("10天");
        timeListArr.add("15天");
        timeListArr.add("20天");
        timeListArr.add("30天");
        timeListArr.add("40天以内");

        // One type value per time label. All eight are "1".
        timeListArr_type = new ArrayList<>();
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");


        // Day counts per time label, from "0" for today up to "40".
        timeListArr_num = new ArrayList<>();
        timeListArr_num.add("0");
        timeListArr_num.add("3");
        timeListArr_num.add("7");
        timeListArr_num.add("10");
        timeListArr_num.add("15");
        timeListArr_num.add("20");
        timeListArr_num.add("30");
        timeListArr_num.add("40");

        //判断区县的代码，如果各不相同就更新数据
        quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        // Inflated before initUI because initUI looks up every view through rootView.
        rootView = UIUtils.inflate(R.layout.fragment_wo_de_sheng_yi);
        initUI();

        return rootView;
    }

    /**
     * Sends three requests at once: store info, the industry menu, and page 0 of the feed
     * (xuQiuDaTing starts at 1). Their callbacks may come back in any order, and each one touches
     * only its own views and fields.
     */
    @Override
    public void initData() {
        getDianPuXinXiData();
        getMenuData();
        getTuiJianCount(false);
    }

    /**
     * Request 456 with result 742 comes back from the personal-store screen and reloads store
     * info. Request 666 with result 123 comes back from the subscription screen and reloads page 0
     * of whichever list mode is active.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 456 && resultCode == 742) {
            getDianPuXinXiData();

        }
        if (requestCode == 666 && resultCode == 123) {
            if (xuQiuDaTing == 1) {
                getTuiJianCount(false);
            } else {
                getFuWuListData(false);
            }

        }
    }

    /**
     * Looks up the header, list, filter and tab views and wires their listeners. The industry
     * grid's adapter is added later by getMenuData.
     */
    private void initUI() {
        LinearLayout wdsy_ll_gouKaQuan = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_gouKaQuan);
        wdsy_ll_gouKaQuan.setOnClickListener(this);
        wdsy_sdv_userIcon = (SimpleDraweeView) rootView.findViewById(R.id.wdsy_sdv_userIcon);
        wdsy_tv_shopName = (TextView) rootView.findViewById(R.id.wdsy_tv_shopName);
        wdsy_tv_address = (TextView) rootView.findViewById(R.id.wdsy_tv_address);
        LinearLayout wdsy_ll_xiangQingYe = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_xiangQingYe);
        wdsy_ll_xiangQingYe.setOnClickListener(this);
        wdsy_tv_geRen_congShiYu = (TextView) rootView.findViewById(R.id.wdsy_tv_geRen_congShiYu);
        lt_tv_message = (TextView) rootView.findViewById(R.id.lt_tv_message);

        LinearLayout wdsy_ll_dingYue = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_dingYue);
        wdsy_ll_dingYue.setOnClickListener(this);
        wdsy_ll_renYuanGuanLi = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_renYuanGuanLi);
        wdsy_ll_jieBangQiYe = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_jieBangQiYe);
        LinearLayout wdsy_ll_faBuFuWu = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_faBuFuWu);

        wdsy_ll_renYuanGuanLi.setOnClickListener(this);
        wdsy_ll_jieBangQiYe.setOnClickListener(this);
        wdsy_ll_jieBangQiYe.setVisibility(View.GONE);

        LinearLayout wdsy_ll_woDeTuiGuang = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_woDeTuiGuang);
        wdsy_ll_woDeTuiGuang.setOnClickListener(this);

        wdsy_ll_kong = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_kong);
        //发布服务
        wdsy_ll_faBuFuWu.setOnClickListener(this);

        wdsy_img_daKaiShaiXuan = (ImageView) rootView.findViewById(R.id.wdsy_img_daKaiShaiXuan);
        wdsy_myList = (MyListView) rootView.findViewById(R.id.wdsy_myList);
        // A tap on a feed row needs a login. Its position indexes the obj list of
        // xuQiuDaTingModel, and the row's id and sanji are passed as "needid" and "xuQiuTitle".
        wdsy_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }

                // The model is null between a tab switch or city change and the next successful
                // feed load, so taps in that window do nothing.
                if (xuQiuDaTingModel == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), XuQiuXingQingActivity.class);
                intent.putExtra("needid", xuQiuDaTingModel.getObj().get(position).getId());
                intent.putExtra("xuQiuTitle", xuQiuDaTingModel.getObj().get(position).getSanji());
                startActivity(intent);
            }
        });
        //打开的滑动条
        rzxy_refresh = (PullToRefreshScrollView) rootView.findViewById(R.id.rzxy_refresh);
        // The fragment receives both gestures: pull-down calls onPullDownToRefresh for page 0 and
        // pull-up calls onPullUpToRefresh for the next page.
        rzxy_refresh.setOnRefreshListener(this);
        rzxy_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        wdsy_ll_shaiXuan = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_shaiXuan);
        wdsy_fl_daKaiShaiXuan = (FrameLayout) rootView.findViewById(R.id.wdsy_fl_daKaiShaiXuan);
        wdsy_fl_daKaiShaiXuan.setOnClickListener(this);
        // A tap on the panel's backdrop collapses the panel through onClick.
        wdsy_ll_shaiXuan.setOnClickListener(this);

        wdsy_grid_juLiShaiXuan = (MyGridView) rootView.findViewById(R.id.wdsy_grid_juLiShaiXuan);
        juLiTayeAdapter = new WDSYTimeShaiXuanAdapter(listJuLiType, getActivity());
        wdsy_grid_juLiShaiXuan.setAdapter(juLiTayeAdapter);
        // A distance pick only highlights the cell and stores its index. The request is sent when
        // confirm is pressed.
        wdsy_grid_juLiShaiXuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                juLiTayeAdapter.setSelectedCount(position);
                juLiTayeAdapter.notifyDataSetChanged();
                juLiShaiXuanCount = position;
            }
        });
        //时间
        wdsy_grid_shiJianShaiXuan = (MyGridView) rootView.findViewById(R.id.wdsy_grid_shiJianShaiXuan);
        timeShaiXuanAdapter = new WDSYTimeShaiXuanAdapter(timeListArr, getActivity());
        wdsy_grid_shiJianShaiXuan.setAdapter(timeShaiXuanAdapter);
        // A time pick stores that position's num and type and highlights the cell. For example,
        // position 4 stores num "15" and type "1".
        wdsy_grid_shiJianShaiXuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                time_num = timeListArr_num.get(position);
                time_type = timeListArr_type.get(position);
                timeShaiXuanAdapter.setSelectedCount(position);
                timeShaiXuanAdapter.notifyDataSetChanged();
                time_num = timeListArr_num.get(position);
                time_type = timeListArr_type.get(position);
            }
        });

        //行业
        wdsy_grid_hangYeLeiBie = (GridView) rootView.findViewById(R.id.wdsy_grid_hangYeLeiBie);
        // An industry pick sets ftype to "2" and stores the cell's id as munuID. A cell with an
        // empty id stores "", so that choice is sent as an empty "fid". It relies on
        // tuiJianTitleModel, which is loaded by the time the grid has any cells.
        wdsy_grid_hangYeLeiBie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ftype = "2";
                if (TextUtils.isEmpty(tuiJianTitleModel.getObj().get(position).getId())) {
                    munuID = "";
                    wdsyShaiXuanYiJiAdapter.setSelectedCount(position);
                    wdsyShaiXuanYiJiAdapter.notifyDataSetChanged();
                } else {
                    munuID = tuiJianTitleModel.getObj().get(position).getId();
                    wdsyShaiXuanYiJiAdapter.setSelectedCount(position);
                    wdsyShaiXuanYiJiAdapter.notifyDataSetChanged();
                }
            }
        });

        wdsy_ll_juLiShaiXuan = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_juLiShaiXuan);
        wdsy_ll_juLiShaiXuan.setOnClickListener(this);
        wdsy_img_juLiShaiXuan = (ImageView) rootView.findViewById(R.id.wdsy_img_juLiShaiXuan);

        LinearLayout wdsy_ll_shiJianShaiXuan = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_shiJianShaiXuan);
        wdsy_ll_shiJianShaiXuan.setOnClickListener(this);
        wdsy_img_shiJianShaiXuan = (ImageView) rootView.findViewById(R.id.wdsy_img_shiJianShaiXuan);

        LinearLayout wdsy_ll_hangYeShaiXuan = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_hangYeShaiXuan);
        wdsy_ll_hangYeShaiXuan.setOnClickListener(this);
        wdsy_img_hangYeShaiXuan = (ImageView) rootView.findViewById(R.id.wdsy_img_hangYeShaiXuan);

        wdsy_ll_hangYeLayout = (LinearLayout) rootView.findViewById(R.id.wdsy_ll_hangYeLayout);
        //帅选按钮
        RadioGroup wdsy_rgb_all = (RadioGroup) rootView.findViewById(R.id.wdsy_rgb_all);
        // Each tab clears the model of the list it is about to load and notifies the current
        // adapter, so old rows drop out, then starts a fresh page-0 load for that mode.
        wdsy_rgb_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Feed tab: enables the filter button and shows its icon, then reloads the
                    // feed with the current filter values.
                    case R.id.wdsy_rb_xqdt:
                        wdsy_fl_daKaiShaiXuan.setEnabled(true);
                        wdsy_img_daKaiShaiXuan.setBackgroundResource(R.drawable.wdsy_shai_xuan);

                        xuQiuDaTing = 1;
                        // The list keeps showing its old rows until the new list arrives; with
                        // the model cleared a tap on them is ignored. The list adapter itself is
                        // replaced on success.
                        xuQiuDaTingModel = null;
                        if (xuQiuDaTingAdapter != null) {
                            xuQiuDaTingAdapter.notifyDataSetChanged();
                        }
                        getTuiJianCount(false);
                        break;
                    // History tab sending type "3". In the item click, this type falls through to
                    // the need-detail screen.
                    case R.id.wdsy_rb_dcj:
                        wdsy_fl_daKaiShaiXuan.setEnabled(false);
                        wdsy_img_daKaiShaiXuan.setBackgroundResource(R.drawable.white_fill_coner_0);
                        xuQiuDaTing = 0;
                        currentType = "3";
                        jieSuoShiHaoModel = null;
                        if (jieSuoAdapter != null) {
                            jieSuoAdapter.notifyDataSetChanged();
                        }
                        getFuWuListData(false);
                        break;
                    // History tab sending type "0". Its rows open the chat screen.
                    case R.id.wdsy_rb_yjs:
                        wdsy_fl_daKaiShaiXuan.setEnabled(false);
                        wdsy_img_daKaiShaiXuan.setBackgroundResource(R.drawable.white_fill_coner_0);
                        xuQiuDaTing = 0;
                        currentType = "0";
                        jieSuoShiHaoModel = null;
                        if (jieSuoAdapter != null) {
                            jieSuoAdapter.notifyDataSetChanged();
                        }
                        getFuWuListData(false);
                        break;
                    // History tab sending type "2". Its rows open the completed-deal detail
                    // screen.
                    case R.id.wdsy_rb_ycj:
                        wdsy_fl_daKaiShaiXuan.setEnabled(false);
                        wdsy_img_daKaiShaiXuan.setBackgroundResource(R.drawable.white_fill_coner_0);
                        xuQiuDaTing = 0;
                        currentType = "2";
                        jieSuoShiHaoModel = null;
                        if (jieSuoAdapter != null) {
                            jieSuoAdapter.notifyDataSetChanged();
                        }
                        getFuWuListData(false);
                        break;
                }
            }
        });

        // Reset and confirm of the filter panel. Neither one checks for a login.
        TextView wdsy_tv_chongZhi = (TextView) rootView.findViewById(R.id.wdsy_tv_chongZhi);
        wdsy_tv_chongZhi.setOnClickListener(this);
        TextView wdsy_tv_queDing = (TextView) rootView.findViewById(R.id.wdsy_tv_queDing);
        wdsy_tv_queDing.setOnClickListener(this);
    }

    /**
     * Posts the user id and fills the header from the reply. A store-info type of 0 selects the
     * personal layout and image base, and any other type selects the enterprise layout and image
     * base; the image suffix is appended in both cases.
     */
    private void getDianPuXinXiData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhaoXuQuDianPuData, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                ZhaoXuQiuWoDeShengYiModel zhaoXuQiuWoDeShengYiModel = mGson.fromJson(string, ZhaoXuQiuWoDeShengYiModel.class);
                // On failure the server message is shown and the header keeps its previous
                // contents.
                if (zhaoXuQiuWoDeShengYiModel.isSuccess()) {
                    // The personal and enterprise cases use different image URL bases before the
                    // shared suffix.
                    if (zhaoXuQiuWoDeShengYiModel.getObj().getType() == 0) {
                        //对应0 为个人商家
                        kaiDianType = "1";
                        wdsy_ll_jieBangQiYe.setVisibility(View.VISIBLE);
                        wdsy_ll_renYuanGuanLi.setVisibility(View.GONE);
                        wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + zhaoXuQiuWoDeShengYiModel.getObj().getImg() + Confing.imageHouZhui));
                    } else {
                        wdsy_ll_jieBangQiYe.setVisibility(View.GONE);
                        wdsy_ll_renYuanGuanLi.setVisibility(View.VISIBLE);
                        kaiDianType = "0";
                        wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.imageRootUrl + zhaoXuQiuWoDeShengYiModel.getObj().getImg() + Confing.imageHouZhui));
                    }
                    wdsy_tv_shopName.setText(zhaoXuQiuWoDeShengYiModel.getObj().getName());
                    wdsy_tv_address.setText(zhaoXuQiuWoDeShengYiModel.getObj().getAddress());
                    wdsy_tv_geRen_congShiYu.setText(zhaoXuQiuWoDeShengYiModel.getObj().getCsy());
                    qiYeDiPuID = zhaoXuQiuWoDeShengYiModel.getObj().getStoreid();
                } else {
                    Toast.makeText(UIUtils.getContext(), zhaoXuQiuWoDeShengYiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Also ends any pull-to-refresh indicator still running, in both callbacks.
                rzxy_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String string) {
                rzxy_refresh.onRefreshComplete();
            }
        });
        // Binds the top-bar and menu listeners right after the request is sent, without waiting
        // for the reply. f1_ll_menu is only assigned here, so onStart and onHiddenChanged depend
        // on this method having run first.
        FrameLayout f1_fl_xiaoXi = (FrameLayout) rootView.findViewById(R.id.f1_fl_xiaoXi);
        f1_fl_xiaoXi.setOnClickListener(this);
        FrameLayout f1_fl_menu_click = (FrameLayout) rootView.findViewById(R.id.f1_fl_menu_click);
        f1_fl_menu_click.setOnClickListener(this);
        f1_ll_menu = (LinearLayout) rootView.findViewById(R.id.f1_ll_menu);
        TextView f1_tv_xingShouZhiNan = (TextView) rootView.findViewById(R.id.f1_tv_xingShouZhiNan);
        f1_tv_xingShouZhiNan.setOnClickListener(this);
        TextView f1_tv_hongBaoGuiZe = (TextView) rootView.findViewById(R.id.f1_tv_hongBaoGuiZe);
        f1_tv_hongBaoGuiZe.setOnClickListener(this);
        TextView f1_tv_yongHuFanKui = (TextView) rootView.findViewById(R.id.f1_tv_yongHuFanKui);
        f1_tv_yongHuFanKui.setOnClickListener(this);
        TextView f1_tv_faBuXuQiu = (TextView) rootView.findViewById(R.id.f1_tv_faBuXuQiu);
        f1_tv_faBuXuQiu.setOnClickListener(this);

    }

    /**
     * Every branch except the guide entry, reset and confirm first checks for a stored user id.
     * Without one it shows the login dialog and returns before doing anything else.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the drop-down menu. onStart and hiding the fragment close it again.
            case R.id.f1_fl_menu_click:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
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
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), HomeXiaoXiActivity.class);
                startActivity(intent);

                break;
            case R.id.f1_tv_faBuXuQiu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), ZuiXinFaBuXuQiuActivity.class);
                startActivity(intent);
                break;
            // The red-packet rules and the newcomer guide open the same page screen with different
            // "xieYiUrl" extras. Only the red-packet entry needs a login.
            case R.id.f1_tv_hongBaoGuiZe:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "73E4206B7A13405A9D2CFF729AD38D7B");
                startActivity(intent);
                break;
            case R.id.f1_tv_xingShouZhiNan:
                intent = new Intent(getActivity(), BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "0E8E44F2FC454788ABAAE0EDC35F824A");
                startActivity(intent);
                break;
            // Opens the feedback screen for a result with request code 222.
            case R.id.f1_tv_yongHuFanKui:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(UIUtils.getContext(), FanKuiXinXiActivity.class);
                startActivityForResult(intent, 222);
                break;
            // Shows the filter panel. This button is disabled on the history tabs.
            case R.id.wdsy_fl_daKaiShaiXuan://打开帅选
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                wdsy_ll_shaiXuan.setVisibility(View.VISIBLE);
                break;
            // Opens the subscription screen with request code 666. A result of 123 reloads the
            // active list in onActivityResult.
            case R.id.wdsy_ll_dingYue://订阅信息
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(UIUtils.getContext(), XuQiuTuiJianActivity.class);
                startActivityForResult(intent, 666);
                break;
            // A tap on the panel's backdrop hides the panel without sending a request.
            case R.id.wdsy_ll_shaiXuan://点击空白收起帅选
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                wdsy_ll_shaiXuan.setVisibility(View.GONE);
                break;
            case R.id.wdsy_ll_woDeTuiGuang://我的推广
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), WoDeTuiGuanNewActivity.class);
                intent.putExtra("storeId", qiYeDiPuID);
                startActivity(intent);
                break;
            case R.id.wdsy_ll_faBuFuWu:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), WoDeFuWuActivity.class);
                startActivity(intent);
                break;
            // Each of the three filter headers toggles its own grid and swaps its arrow icon to
            // match.
            case R.id.wdsy_ll_juLiShaiXuan://距离选择
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                if (wdsy_grid_juLiShaiXuan.getVisibility() == View.VISIBLE) {
                    wdsy_grid_juLiShaiXuan.setVisibility(View.GONE);
                    wdsy_img_juLiShaiXuan.setBackgroundResource(R.drawable.hong_bao_you_jian_tou);
                } else {
                    wdsy_grid_juLiShaiXuan.setVisibility(View.VISIBLE);
                    wdsy_img_juLiShaiXuan.setBackgroundResource(R.drawable.xia_jian_tou);
                }
                break;
            case R.id.wdsy_ll_shiJianShaiXuan://时间选择
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                if (wdsy_grid_shiJianShaiXuan.getVisibility() == View.VISIBLE) {
                    wdsy_grid_shiJianShaiXuan.setVisibility(View.GONE);
                    wdsy_img_shiJianShaiXuan.setBackgroundResource(R.drawable.hong_bao_you_jian_tou);
                } else {
                    wdsy_grid_shiJianShaiXuan.setVisibility(View.VISIBLE);
                    wdsy_img_shiJianShaiXuan.setBackgroundResource(R.drawable.xia_jian_tou);
                }
                break;
            case R.id.wdsy_ll_hangYeShaiXuan://行业选择
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                if (wdsy_ll_hangYeLayout.getVisibility() == View.VISIBLE) {
                    wdsy_ll_hangYeLayout.setVisibility(View.GONE);
                    wdsy_img_hangYeShaiXuan.setBackgroundResource(R.drawable.hong_bao_you_jian_tou);
                } else {
                    wdsy_ll_hangYeLayout.setVisibility(View.VISIBLE);
                    wdsy_img_hangYeShaiXuan.setBackgroundResource(R.drawable.xia_jian_tou);
                }
                break;
            // Selects index 0 of the distance and time grids and clears the industry id, without
            // sending a request. After reset the time values are "0" and "1", not the empty
            // strings they start with. If the menu has never loaded, reset requests it again
            // instead of touching the grid adapter.
            case R.id.wdsy_tv_chongZhi://重置
                //距离选择重置
                juLiTayeAdapter.setSelectedCount(0);
                juLiShaiXuanCount = 0;
                juLiTayeAdapter.notifyDataSetChanged();
                //时间
                time_num = timeListArr_num.get(0);
                time_type = timeListArr_type.get(0);
                timeShaiXuanAdapter.setSelectedCount(0);
                timeShaiXuanAdapter.notifyDataSetChanged();
                time_num = timeListArr_num.get(0);
                time_type = timeListArr_type.get(0);
                //行业重置
                munuID = "";
                ftype = "2";
                if (tuiJianTitleModel == null || !tuiJianTitleModel.isSuccess()) {
                    getMenuData();
                } else {
                    wdsyShaiXuanYiJiAdapter.setSelectedCount(0);
                    wdsyShaiXuanYiJiAdapter.notifyDataSetChanged();
                }
                break;
            // Hides the panel and loads page 0 of the feed with the current distance, time and
            // industry values.
            case R.id.wdsy_tv_queDing://确定
                wdsy_ll_shaiXuan.setVisibility(View.GONE);
                getTuiJianCount(false);
                break;
            // kaiDianType "1" opens the personal-store screen for result 456, whose result 742
            // reloads the header. Any other value, including "" before store info arrives, opens
            // the licence screen.
            case R.id.wdsy_ll_xiangQingYe://详情页
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                if (kaiDianType.equals("1")) {
                    intent = new Intent(getActivity(), WoDeShengYi_geRenXGActivity.class);
                    startActivityForResult(intent, 456);
                } else {
                    intent = new Intent(getActivity(), YYZZRenZhengActivity.class);
                    startActivity(intent);
                }

                break;
            // The card-coupon entry needs a login and opens its screen with no extras.
            case R.id.wdsy_ll_gouKaQuan:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), GouKaJuanActivity.class);
                startActivity(intent);
                break;
            // Shown only for personal stores. Opens the bind-enterprise screen.
            case R.id.wdsy_ll_jieBangQiYe://绑定企业
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), BangDingQiYeActivity.class);
                startActivity(intent);
                break;
            // Shown only for enterprise stores. Passes qiYeDiPuID, which is empty if store info
            // has not arrived yet.
            case R.id.wdsy_ll_renYuanGuanLi://点击跳转
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), ZhanYeRenYuanActivity.class);
                intent.putExtra("qiYeDiPuID", qiYeDiPuID);
                startActivity(intent);
                break;


        }
    }

    /**
     * Closes the menu and asks again whether there are unread messages each time the fragment
     * starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        f1_ll_menu.setVisibility(View.GONE);
        liaoTianTiShiData();
    }

    /**
     * When hidden, only the menu is closed. When shown in feed mode, a changed stored city code
     * updates quXianCode, clears the feed and reloads page 0; the message indicator is then
     * refreshed.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            f1_ll_menu.setVisibility(View.GONE);
        } else {
            if (xuQiuDaTing == 1) {
                // If the stored city still equals quXianCode, nothing is reloaded.
                if (!quXianCode.equals(PrefUtils.getString("dangQianChengShiWeiZhiPre", ""))) {

                    //判断区县的代码，如果各不相同就更新数据
                    quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
                    xuQiuDaTingModel = null;
                    if (xuQiuDaTingAdapter != null) {
                        xuQiuDaTingAdapter.notifyDataSetChanged();
                    }
                    getTuiJianCount(false);
                }
            }

            liaoTianTiShiData();
        }

        // This runs on hide as well as show: whenever a user id is stored, store info is requested
        // again.
        if (!TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
            getDianPuXinXiData();
        }
    }

    //聊天数据提示
    private void liaoTianTiShiData() {
        // Posts the user id. A success flag shows the indicator and a failure flag hides it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.liaoTianTiShiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                UploadModel uploadModel = mGson.fromJson(string, UploadModel.class);
                if (uploadModel.isSuccess()) {
                    lt_tv_message.setVisibility(View.VISIBLE);
                } else {
                    lt_tv_message.setVisibility(View.GONE);
                }
            }

            // A network error leaves the indicator as it was.
            @Override
            public void onBackError(String string) {

            }
        });
    }

    //滑动刷新数据 下拉和上拉
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets ftype to "2" and reloads page 0 of the active mode.
        ftype = "2";
        if (xuQiuDaTing == 1) {
            getTuiJianCount(false);
        } else {
            getFuWuListData(false);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks the active mode's loader for the page after the last one counted in
        // currentPage.
        if (xuQiuDaTing == 1) {
            getTuiJianCount(true);
        } else {
            getFuWuListData(true);
        }
    }

    private void getMenuData() {
        //获取推荐行业菜单
        Map<String, String> params = new HashMap<String, String>();
        // Asks for the industry menu. Only a successful reply builds the grid adapter.
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.kuaiXuanMenuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                // The model is stored even when the reply is unsuccessful, so reset checks
                // isSuccess before it uses the adapter.
                tuiJianTitleModel = mGson.fromJson(string, TuiJianTitleModel.class);
                if (tuiJianTitleModel.isSuccess()) {
                    wdsyShaiXuanYiJiAdapter = new HangYeLeiBieShaiXuanAdapter(tuiJianTitleModel, getActivity());
                    wdsy_grid_hangYeLeiBie.setAdapter(wdsyShaiXuanYiJiAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), tuiJianTitleModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String string) {
                Toast.makeText(UIUtils.getContext(), "错误=" + string, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getTuiJianCount(final boolean moreData) {
        // A fresh load asks for page 0 and restarts paging when it arrives; a load-more keeps the
        // current page, which the success path advances after each page that arrives.
        // The progress dialog is closed in both callbacks so it never stays open.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> params = new HashMap<String, String>();
        // The feed request combines the stored city, the filter values and the stored latitude and
        // longitude.
        params.put("city", quXianCode);
        params.put("fid", munuID);
        params.put("page", moreData ? String.valueOf(currentPage) : "0");
        params.put("type", time_type);
        params.put("num", time_num);
        params.put("ftype", ftype);//1、需求框顶部的菜单id 2、需求右上角的帅选id
        params.put("maxnum", "15");//每页15条数据
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // juLiShaiXuanCount indexes the code list. Index 0 puts a null "juli" into the map.
        params.put("juli", listJuLiCodeType.get(juLiShaiXuanCount));
        params.put("isopen", "1");
        params.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        params.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));

        Xutils.getInstance().post(Confing.kuaiXuanMessageUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                // A fresh load replaces the model only when the reply succeeds. On failure the old
                // model and adapter stay in place.
                if (!moreData) {
                    KuaiXuanContentModel xuQiuDaTingModel1 = mGson.fromJson(string, KuaiXuanContentModel.class);
                    if (xuQiuDaTingModel1.isSuccess()) {
                        xuQiuDaTingModel = xuQiuDaTingModel1;
                        // Paging restarts at 0 and advances only when rows arrived. A 15-row first
                        // page leaves currentPage at 1, so the next pull-up asks for page 1; an
                        // empty page leaves 0 and shows the empty layout.
                        currentPage = 0;

                        if (xuQiuDaTingModel.getObj().size() >= 1) {
                            wdsy_ll_kong.setVisibility(View.GONE);
                            currentPage++;
                        } else {
                            wdsy_ll_kong.setVisibility(View.VISIBLE);
                        }

                        // A new adapter is set on every fresh load. This is also what replaces a
                        // history adapter when the user returns to the feed tab.
                        xuQiuDaTingAdapter = new ZXQXuQiuDaTingAdapter(xuQiuDaTingModel);
                        wdsy_myList.setAdapter(xuQiuDaTingAdapter);
                    } else {
                        Toast.makeText(UIUtils.getContext(), xuQiuDaTingModel1.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    KuaiXuanContentModel xuQiuDaTingModel2 = mGson.fromJson(string, KuaiXuanContentModel.class);
                    if (xuQiuDaTingModel2.isSuccess()) {
                        // Every successful load-more advances the page, even one with no rows. For
                        // example, page 1 with 15 rows moves currentPage to 2, and a later 7-row
                        // reply moves it to 3.
                        currentPage++;
                        // Any reply not equal to the page size of 15 shows the last-data toast, so
                        // a 0-row or 7-row page shows it and a 15-row page does not.
                        if (xuQiuDaTingModel2.getObj().size() != Integer.valueOf("15")) {
                            Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }

                        //首页还没加载成功时没有可追加的列表
                        if (xuQiuDaTingModel != null && xuQiuDaTingAdapter != null) {
                            for (int x = 0; x < xuQiuDaTingModel2.getObj().size(); x++) {
                                xuQiuDaTingModel.getObj().add(xuQiuDaTingModel2.getObj().get(x));
                            }
                            xuQiuDaTingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(UIUtils.getContext(), xuQiuDaTingModel2.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String string) {
                rzxy_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + string, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the history list for currentType, page 0 or the next page. It shows and closes the
     * progress dialog and refresh indicator the same way the feed loader does.
     */
    private void getFuWuListData(final boolean isMoredData) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("type", currentType);
        // Uses the same currentPage as the feed. A fresh load here resets it on success, so paging
        // never continues from the other mode.
        params.put("page", isMoredData ? String.valueOf(currentPage) : "0");
        params.put("maxnum", "15");
        params.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        params.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.user_liShiJiLuUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                if (!isMoredData) {
                    // Stored before the success check. An unsuccessful reply therefore makes
                    // getCount report 0 the next time the adapter is asked.
                    jieSuoShiHaoModel = mGson.fromJson(string, HomeXuQiuTuiJianModel.class);
                    if (jieSuoShiHaoModel.isSuccess()) {

                        if (jieSuoShiHaoModel.getObj().size() >= 1) {
                            wdsy_ll_kong.setVisibility(View.GONE);
                        } else {
                            wdsy_ll_kong.setVisibility(View.VISIBLE);
                        }

                        jieSuoAdapter = new JieSuoAdapter();
                        // Delete taps come through onClick; taps on the row itself come through
                        // onItemClick.
                        jieSuoAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                            @Override
                            public void onClick(ISlide iSlide, View view, int i) {
                                // Closes the slid-open row, then deletes by the row's id and
                                // position. The position is reused after the reply to remove the
                                // same index.
                                if (view.getId() == R.id.btn_del) {
                                    iSlide.close();
                                    shanChuItem(jieSuoShiHaoModel.getObj().get(i).getId(), i);
                                }
                            }

                            @Override
                            public void onItemClick(ISlide iSlide, View v, final int position) {
                                // The target screen depends on currentType: "2" opens deal details
                                // for result 111, "0" opens the chat screen with the row's id,
                                // name, countdown, sanji and price, and any other type opens need
                                // details with isShiHao false.
                                if (currentType.equals("2")) {
                                    Intent intent = new Intent(getActivity(), WoChengJiaoDeXiangQingActivity.class);
                                    intent.putExtra("needId", jieSuoShiHaoModel.getObj().get(position).getInf_id());
                                    intent.putExtra("xuQiuTitle", jieSuoShiHaoModel.getObj().get(position).getSanji());
                                    startActivityForResult(intent, 111);
                                } else if (currentType.equals("0")) {
                                    intent = new Intent(UIUtils.getContext(), TongXunActivity.class);
                                    intent.putExtra("fuWuId", jieSuoShiHaoModel.getObj().get(position).getInf_id());
                                    intent.putExtra("dianPuName", jieSuoShiHaoModel.getObj().get(position).getUserName());
                                    intent.putExtra("typeId", "1");
                                    intent.putExtra("daoJiShi", jieSuoShiHaoModel.getObj().get(position).getDaoJiShi());
                                    intent.putExtra("sanJiName", jieSuoShiHaoModel.getObj().get(position).getSanji());
                                    intent.putExtra("needid", jieSuoShiHaoModel.getObj().get(position).getInf_id());
                                    intent.putExtra("xiTongHongBao", jieSuoShiHaoModel.getObj().get(position).getPrice());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), XuQiuXingQingActivity.class);
                                    intent.putExtra("needid", jieSuoShiHaoModel.getObj().get(position).getInf_id());
                                    intent.putExtra("xuQiuTitle", jieSuoShiHaoModel.getObj().get(position).getSanji());
                                    intent.putExtra("isShiHao", false);
                                    startActivityForResult(intent, 111);
                                }
                            }
                        });
                        wdsy_myList.setAdapter(jieSuoAdapter);
                        // Set to 1 even when page 0 was empty, so the next pull-up asks for page
                        // 1.
                        currentPage = 1;
                    } else {
                        Toast.makeText(UIUtils.getContext(), jieSuoShiHaoModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    HomeXuQiuTuiJianModel xuQiuDaTingModel2 = mGson.fromJson(string, HomeXuQiuTuiJianModel.class);
                    if (xuQiuDaTingModel2.isSuccess()) {
                        // An empty load-more page shows a last-data toast and does not advance
                        // currentPage.
                        if (xuQiuDaTingModel2.getObj().size() >= 1) {
                            // Rows are appended only after a first page has been stored. Otherwise
                            // this page is dropped without a message.
                            if (jieSuoShiHaoModel != null) {
                                currentPage++;
                                wdsy_ll_kong.setVisibility(View.GONE);

                                // As in the feed, any row count other than 15 shows the last-data
                                // toast before the rows are appended.
                                if (xuQiuDaTingModel2.getObj().size() != Integer.valueOf("15")) {
                                    Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                                }

                                for (int x = 0; x < xuQiuDaTingModel2.getObj().size(); x++) {
                                    jieSuoShiHaoModel.getObj().add(xuQiuDaTingModel2.getObj().get(x));
                                }
                                jieSuoAdapter.notifyDataSetChanged();

                            }
                        } else {
                            Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(UIUtils.getContext(), xuQiuDaTingModel2.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String string) {
                Toast.makeText(UIUtils.getContext(), "错误=" + string, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
            }
        });
    }

    /**
     * Slide-to-delete adapter over jieSuoShiHaoModel. Every position read goes straight to that
     * model's obj list, so rows change as soon as the model is replaced or edited.
     */
    public class JieSuoAdapter extends SlideBaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 for a null, unsuccessful or obj-less model, so the list can be emptied
            // just by clearing the model and notifying.
            if (jieSuoShiHaoModel == null || !jieSuoShiHaoModel.isSuccess()) {
                return 0;
            }
            if (jieSuoShiHaoModel.getObj() == null) {
                return 0;
            }
            return jieSuoShiHaoModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the element at position in the model's obj list.
            return jieSuoShiHaoModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and caches its views in a ViewHolder on first use, then fills the row
         * from the model entry at position every time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_f1_fu_wu_tui_jian);

                holder = new ViewHolder();
                holder.fl_tv_ri = (TextView) convertView.findViewById(R.id.fl_tv_ri);
                holder.fl_tv_yue = (TextView) convertView.findViewById(R.id.fl_tv_yue);
                holder.fl_tv_tjxq_fengLei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
                holder.fl_tv_tjxq_xiangQing = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_xiangQing);
                holder.fl_tv_tjxq_juli = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_juli);
                holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_tjxq_userIcon);
                holder.fl_tv_tjxq_zhuangTai = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_zhuangTai);
                holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);

                // Registered with the base adapter once, when the row is inflated.
                bindSlideState(holder.mSlideTouchView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Called on every bind, because a recycled row can move to a different position.
            bindSlidePosition(holder.mSlideTouchView, position);

            // The icon URL is the image base joined with the entry's userIcon, with no suffix.
            holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl + jieSuoShiHaoModel.getObj().get(position).getUserIcon());
            holder.fl_tv_tjxq_xiangQing.setText(jieSuoShiHaoModel.getObj().get(position).getRemark());
            holder.fl_tv_tjxq_fengLei.setText(jieSuoShiHaoModel.getObj().get(position).getSanji());
            holder.fl_tv_tjxq_zhuangTai.setText(jieSuoShiHaoModel.getObj().get(position).getTypelook());

            // A row without a day gets blank day and month texts, so a recycled row does not keep
            // the texts of the row it was last used for.
            if (jieSuoShiHaoModel.getObj().get(position).getRi() != null) {
                // The month gets "月" appended, so "3" shows as "3月". An empty month shows blank.
                holder.fl_tv_ri.setText(jieSuoShiHaoModel.getObj().get(position).getRi());
                if (TextUtils.isEmpty(jieSuoShiHaoModel.getObj().get(position).getYue())) {
                    holder.fl_tv_yue.setText("");
                } else {
                    holder.fl_tv_yue.setText(jieSuoShiHaoModel.getObj().get(position).getYue() + "月");
                }
            } else {
                holder.fl_tv_ri.setText("");
                holder.fl_tv_yue.setText("");
            }
            // The distance text is shown as the server sent it.
            holder.fl_tv_tjxq_juli.setText(jieSuoShiHaoModel.getObj().get(position).getJuli());


            return convertView;
        }

        /**
         * Declares btn_del as the row view whose clicks reach the listener's onClick with the row
         * position.
         */
        @Override
        public int[] getBindOnClickViewsIds() {
            return new int[]{R.id.btn_del};
        }

        /**
         * Offers no autofill options.
         */
        @Override
        public CharSequence[] getAutofillOptions() {
            return new CharSequence[0];
        }
    }

    /**
     * Row view cache stored as the convertView tag, so recycled rows skip the view lookups.
     */
    private class ViewHolder {
        public TextView fl_tv_ri, fl_tv_yue;
        public TextView fl_tv_tjxq_juli;
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_xiangQing;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public TextView fl_tv_tjxq_zhuangTai;
        public SlideTouchView mSlideTouchView;
    }

    /**
     * Posts the row id to the delete endpoint. On success it removes the entry at whichPosition
     * from the model and refreshes the list; on failure the row is kept and a message is shown.
     */
    private void shanChuItem(String inf_id, final int whichPosition) {
        ProgressDialogUtil.ShowMessageDialog("正在删除...", getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", inf_id);
        Xutils.getInstance().post(Confing.shanChuDaiChenJiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String string) {
                UBJiaoYiJiLuModel ubJiaoYiJiLuModel = mGson.fromJson(string, UBJiaoYiJiLuModel.class);
                if (ubJiaoYiJiLuModel.isSuccess()) {
                    // Removes by the position captured at tap time. A list reloaded between the
                    // tap and the reply would have a different row at that index.
                    jieSuoShiHaoModel.getObj().remove(whichPosition);
                    jieSuoAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), ubJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String string) {
                Toast.makeText(UIUtils.getContext(), "错误=" + string, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    /**
     * Builds a new login prompt each time it is called and stores it in refreshDialog. The back
     * button just closes it, and the login button closes it and opens the login screen.
     */
    private void longinMessageData() {
        final View view = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setView(view);
        refreshDialog = dialogBuilder.create();
        // Not cancelable, so only one of the two buttons can close the prompt.
        refreshDialog.setCancelable(false);
        if ((!refreshDialog.isShowing()) && (refreshDialog != null)) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((refreshDialog != null) && (refreshDialog.isShowing())) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

            }
        });

        // Dismisses the prompt and clears refreshDialog before starting the login screen.
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((refreshDialog != null) && (refreshDialog.isShowing())) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

}
