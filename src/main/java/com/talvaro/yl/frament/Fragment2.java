/*
 * Shows a pull-to-refresh list of entries loaded from server endpoints. The list is grouped by
 * tabs built from a menu request and narrowed by region, time and tag filters that open as
 * drop-down popups. initData fetches the menu, the handler turns its titles into tabs, and
 * selecting a tab resets every filter and loads page 0. Each filter pick reloads page 0, pull-down
 * reloads page 0 through getTuiJianCount, and pull-up appends the next page through moreData. All
 * list requests read the same fields (munuID, typeid, quXianCode, time_num, time_type, timeUrl or
 * kuaiXuanUrl, currentPage), so each request carries whatever filters were last set.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.GouMaiKaBaoActivity;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.DiQuFeJiModel;
import com.talvaro.yl.Model.f2Model.F2_refreshModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f2Fragment.DiQuFenJiAdapter;
import com.talvaro.yl.f2Fragment.KuaiXuanAdapter;
import com.talvaro.yl.f2Fragment.KuaiXuanTuiJianSettingActivity;
import com.talvaro.yl.f2Fragment.ShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.TimeShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f5Fragment.LiShiJiLuActivity;
import com.talvaro.yl.f5Fragment.ShiHaoJiLuActivity;
import com.talvaro.yl.f5Fragment.WoDeShouCangActivity;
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
 * Acts as the click listener of the header buttons, dispatching in onClick by view id, and as the
 * two-way refresh listener of f2_listView. Most buttons and list taps first need a stored user id
 * and otherwise open a login prompt.
 */
public class Fragment2 extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private TabLayout f2_tl;
    private List<String> tab_title_arr;
    private List<Fragment> tab_fragment_arr = new ArrayList<>();
    private Button f2_btn_quYu, f2_btn_timeShaiXuan, f2_btn_shaiXuan;
    private LinearLayout f2_ll_kong;
    private TextView f2_tv_message;
    /**
     * Each of these three flags is true while its popup is closed. The matching toggle method
     * opens the popup when the flag is true and closes it otherwise. Each popup's dismiss listener
     * sets its flag back to true, so a popup closed by an outside touch is opened again by the
     * next button tap instead of being dismissed a second time.
     */
    boolean isQuYuClick = true;
    boolean isShiJianClick = true;
    boolean isShaiXuanClick = true;
    private PopupWindow shaiXuanPop;
    private PopupWindow timeShaiXuanPop;
    private GridView time_sx_lv_gridView;
    private List<String> sx_time_arr = new ArrayList<>();
    private GridView diQu_sx_lv_listView;
    private Button dy_cb_hangYe, dy_cb_fengLei, dy_cb_leiBie;
    private Intent intent;
    private PullToRefreshListView f2_listView;
    private PopupWindow diQuShaiXuanPop;
    /**
     * Sent as "fid" by the list requests and as "pid" by the tag request in shaiXuanPop. It holds
     * the selected tab's id until a tag is picked and then holds the tag id, so later pull-down
     * and pull-up page through that tag.
     */
    private String munuID = "";
    /**
     * Both stay empty until a time option is picked; they are sent as "num" and "type" by every
     * list request, and a tab change empties them again.
     */
    private String time_num = "";
    private String time_type = "";
    private String refresbJID = "";
    /**
     * Endpoint used by shiJianShaiXuanData and moreData. It starts as the general list endpoint,
     * switches to Confing.shaiXuanDataPre as soon as a tag is picked, and is restored by the next
     * tab selection.
     */
    private String timeUrl = Confing.kuaiXuanMessageUrl;
    /**
     * Region value sent as "city" in list requests: a district id after a district pick, the
     * stored city code after a tab change or when the fragment is shown again, and empty after the
     * province level of the region picker is opened.
     */
    private String quXianCode = "";
    /**
     * Next page index to request. Callers set it to 0 before a reload, and it is incremented only
     * when a response holds at least one entry, so an empty page leaves it unchanged and the next
     * pull-up asks for the same page again.
     */
    private int currentPage = 0;
    /**
     * Minimum gap in milliseconds between two accepted list item taps.
     */
    public static final int DELAY = 3000;
    private Gson mGson;
    private TuiJianTitleModel erJiCaiDanModel;
    /**
     * Entries currently shown by the list adapter; each successful first-page load replaces it,
     * moreData appends into it, and item taps index into it.
     */
    private KuaiXuanContentModel model;
    private KuaiXuanAdapter kuaiXuanAdapter;
    /**
     * Rebuilds the tabs from the title list sent by getMenuData. msg.obj must be an ArrayList of
     * strings in the same order as erJiCaiDanModel's entries, because onTabSelected maps tab
     * positions back into that model.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<String> arrayList = (ArrayList<String>) msg.obj;
            // Tabs are cleared before adding so a repeated menu load does not append duplicates;
            // adding the first tab to the emptied TabLayout selects it, which fires onTabSelected
            // and loads the list for the first menu entry.
            f2_tl.removeAllTabs();
            for (int i = 0; i < arrayList.size(); i++) {
                TabLayout.Tab tab = f2_tl.newTab();
                tab.setText(arrayList.get(i));
                f2_tl.addTab(tab);
            }
        }
    };
    /**
     * Responses for the province and city levels of the region picker; ItemClick reads the tapped
     * entry from these by position, so each must match the adapter currently set on the grid.
     */
    private DiQuFeJiModel shengModel, shi_model, quXian_model;
    /**
     * Together these mark which level the region grid shows: isYiJiClick true means provinces,
     * isErJiClcik true means cities, and both false means districts, where a tap finally applies
     * the region filter.
     */
    boolean isYiJiClick = false;
    boolean isErJiClcik = false;
    /**
     * District-level response, filled when the region popup opens and again by getSanJiData after
     * a city tap; the district branch of ItemClick reads from it.
     */
    private DiQuFeJiModel diQuFeJiModel;
    /**
     * Province id sent as "city" when getErJiData loads the city list; it comes from the first
     * region response's obj1 or from a tapped province.
     */
    private String pidCode = "";
    /**
     * City code sent when opening the region popup and when loading districts; it starts from the
     * stored city preference and is replaced by a tapped city's id.
     */
    private String cictCode = "";
    /**
     * Parallel to the labels built in timeShaiXuanFragment: index i of each list belongs to the
     * same option, so the three lists must keep the same order and the same length of eight.
     */
    private List<String> timeListArr_type, timeListArr_num;
    private TextView f2_tv_shiHaoMessage;
    private Dialog refreshDialog;
    /**
     * Time of the last accepted list item tap, compared with DELAY to drop rapid repeat taps.
     */
    private long lastClickTime = 0;
    /**
     * Endpoint used by getTuiJianCount, which serves tab selection and pull-down; a successful tag
     * load switches it to Confing.shaiXuanDataPre and a tab selection restores it.
     */
    private String kuaiXuanUrl = Confing.kuaiXuanMessageUrl;
    /**
     * The selected tab's id, sent as "typeid"; unlike munuID it is not replaced when a tag is
     * picked.
     */
    private String typeid = "";
    boolean isWoDeMingPian = false;
    /**
     * Tag list for the current tab, loaded in shaiXuanPop; the tag grid's click handler keeps the
     * selected marker on exactly the tapped entry.
     */
    private ShaiXuanModel shaiXuanModel;
    private ShaiXuanAdapter shaiXuanAdapter;

    @Override
    public View initView() {
        mGson = new Gson();
        View view = View.inflate(getActivity(), R.layout.activity_fragment2, null);
        f2_tl = (TabLayout) view.findViewById(R.id.f2_lb);
        f2_ll_kong = (LinearLayout) view.findViewById(R.id.f2_ll_kong);
        f2_ll_kong.setVisibility(View.GONE);
        f2_tv_message = (TextView) view.findViewById(R.id.f2_tv_message);

        // The region button starts with the stored city name, and cictCode takes the stored city
        // code so the first region popup request is scoped to that city. quXianCode is filled from
        // the same preference only later, on tab selection or when the fragment is shown again.
        f2_btn_quYu = (Button) view.findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        //设置城市Code
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        //设置城市名称
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));

        f2_btn_timeShaiXuan = (Button) view.findViewById(R.id.f2_btn_timeShaiXuan);
        f2_btn_timeShaiXuan.setOnClickListener(this);
        f2_btn_shaiXuan = (Button) view.findViewById(R.id.f2_btn_ShaiXuan);
        f2_btn_shaiXuan.setOnClickListener(this);
        f2_listView = (PullToRefreshListView) view.findViewById(R.id.f2_listView);
        // BOTH enables pulling down and pulling up, which arrive as onPullDownToRefresh and
        // onPullUpToRefresh.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);
        f2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {//position  actually is i
                // Taps before any list response are ignored, since model is still null.
                if (model != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Example: with a tap accepted at 10000 ms, a tap at 12000 ms (gap 2000) is
                    // dropped, and one at 13500 ms (gap 3500) is accepted and becomes the new
                    // reference time.
                    if (currentTimeMillis - lastClickTime > DELAY) {
                        lastClickTime = currentTimeMillis;
                        // The click time is stored before this check, so a tap that only opens the
                        // login prompt still blocks further taps for DELAY.
                        if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                            longinMessageData();
                            return;
                        }
                        // The pull-to-refresh list counts its header as position 0, so the tapped
                        // row i is entry i - 1 of the loaded data.
                        lookXuQiu(model.getObj().get(i - 1).getId());
                    }
                }
            }
        });

        // Scrollable mode lets many menu titles fit by scrolling sideways.
        f2_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        f2_tl.setTabGravity(TabLayout.GRAVITY_FILL);
        //set tab normal state color as gray color
        f2_tl.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.gray), ContextCompat.getColor(getActivity(), R.color.blue));
        //set tab's bottom line as blue color
        f2_tl.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.blue));
        f2_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection events before any successful menu response are ignored.
                if (erJiCaiDanModel != null) {
                    //这里就直接把 二级分类 菜单的 ID 作为刷新数据的 urltype  ,
                    //To set this one as the ID of the Submenu , the idea is simplified as the ID that I use to refresh the url
                    munuID = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                    typeid = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                    refresbJID = erJiCaiDanModel.getObj().get(tab.getPosition()).getId();
                    // munuID is assigned first because shaiXuanPop sends it as "pid"; the tag
                    // popup is rebuilt here so its grid lists the tags of the newly selected tab.
                    shaiXuanPop();
                    // Selecting a tab clears the time and tag filters, restores both endpoints to
                    // the general list endpoint and resets the region to the stored city, so the
                    // new tab starts unfiltered.
                    time_num = "";
                    time_type = "";
                    f2_btn_shaiXuan.setText("筛选");
                    f2_btn_timeShaiXuan.setText("时间");
                    timeUrl = Confing.kuaiXuanMessageUrl;
                    currentPage = 0;
                    kuaiXuanUrl = Confing.kuaiXuanMessageUrl;
                    quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
                    f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
                    // Loads page 0 for the new tab; getTuiJianCount sets currentPage to 1 when
                    // entries come back.
                    getTuiJianCount(erJiCaiDanModel.getObj().get(tab.getPosition()).getId(), String.valueOf(currentPage));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        LinearLayout f2_btn_setting = (LinearLayout) view.findViewById(R.id.f2_btn_setting);
        f2_btn_setting.setOnClickListener(this);


        // The time popup is built here, before timeListArr_type and timeListArr_num exist. This
        // works because its click handler reads those lists only when an option is tapped.
        timeShaiXuanFragment();
        // Every option uses type "1"; the options differ only in the "num" value below.
        timeListArr_type = new ArrayList<>();
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");

        // Numbers sent as "num" for the eight options, in label order; for example the third
        // option, labelled "7天", sends num "7" with type "1".
        timeListArr_num = new ArrayList<>();
        timeListArr_num.add("0");
        timeListArr_num.add("3");
        timeListArr_num.add("7");
        timeListArr_num.add("10");
        timeListArr_num.add("15");
        timeListArr_num.add("20");
        timeListArr_num.add("30");
        timeListArr_num.add("40");

        FrameLayout f2_btn_wdsh = (FrameLayout) view.findViewById(R.id.f2_btn_wdsh);
        f2_btn_wdsh.setOnClickListener(this);

        LinearLayout f2_btn_wdsc = (LinearLayout) view.findViewById(R.id.f2_btn_wdsc);
        f2_btn_wdsc.setOnClickListener(this);

        LinearLayout f2_btn_ckjl = (LinearLayout) view.findViewById(R.id.f2_btn_ckjl);
        f2_btn_ckjl.setOnClickListener(this);

        // Hidden until getMesssage reports a non-zero count.
        f2_tv_shiHaoMessage = (TextView) view.findViewById(R.id.f2_tv_shiHaoMessage);
        f2_tv_shiHaoMessage.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible again.
        if (!hidden) {
            getMesssage();
            //设置城市Code
            quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
            cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
            //设置城市名称
            f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
            currentPage = 0;
            // Reloads page 0 with the time filter still set, but through timeUrl, which still
            // points at the tag endpoint if a tag was picked earlier.
            shiJianShaiXuanData(time_num, time_type, "0");
            // The menu reload rebuilds the tabs, and the first tab's selection resets all filters
            // and loads that tab's page 0. That load follows the one above once the menu returns.
            getMenuData();
        }
    }

    //查看需求信息  关于是否成功下单
    private void lookXuQiu(final String id) {
        // Asks the server about entry id for the stored user. On success the detail screen opens
        // with the entry id and the order id returned in msg1; otherwise the server's message is
        // shown in the dialog from paySuccessMessage. The progress dialog is dismissed in both
        // branches and on error.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("infoid", id);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.lookXuQiuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel lookXuQiuModel = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (lookXuQiuModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Intent looIntent = new Intent(getActivity(), XuQiuXingQingActivity.class);
                    looIntent.putExtra("needid", id);
                    looIntent.putExtra("orderid", lookXuQiuModel.getMsg1());
                    startActivity(looIntent);
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    paySuccessMessage(lookXuQiuModel.getMsg());
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Shows a non-cancelable dialog with the given message. One button only closes it; the other
     * closes it and opens GouMaiKaBaoActivity. The dialog is stored in refreshDialog, the same
     * field longinMessageData uses, so a later dialog replaces the reference to an earlier one.
     */
    private void paySuccessMessage(String message) {
        View dialog_view = View.inflate(getActivity(), R.layout.tiao_zhuan_gou_ka_layout, null);
        TextView refresh_tv_Message = (TextView) dialog_view.findViewById(R.id.refresh_tv_Message);
        refresh_tv_Message.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialog_view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing()) {
            if (refreshDialog != null)
                refreshDialog.show();
        }

        Button refresh_btn_quXiao = (Button) dialog_view.findViewById(R.id.refresh_btn_quXiao);
        refresh_btn_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        Button refresh_btn_load = (Button) dialog_view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getActivity(), GouMaiKaBaoActivity.class);
                startActivity(intent);
            }
        });
    }

    //区域筛选PopupWindow
    private void diQuShaiXuanData(View view) {
        // Each tap on the region button inflates a fresh popup and requests the district list for
        // cictCode. The popup is created and shown only once that response succeeds, so a failed
        // request leaves diQuShaiXuanPop as it was.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        View diQuView = View.inflate(getActivity(), R.layout.f22222_time_shai_xuan_layout, null);
        // These fields are reassigned on every region tap, so getShengData, getErJiData,
        // getSanJiData and ItemClick update the widgets of the newest popup.
        diQu_sx_lv_listView = (GridView) diQuView.findViewById(R.id.tjs_gv_shiJian);
        dy_cb_hangYe = (Button) diQuView.findViewById(R.id.dy_cb_hangYe);
        dy_cb_fengLei = (Button) diQuView.findViewById(R.id.dy_cb_fengLei);
        dy_cb_leiBie = (Button) diQuView.findViewById(R.id.dy_cb_leiBie);
        // The third-level button cannot be tapped; only the first-level button leads anywhere.
        dy_cb_leiBie.setEnabled(false);
        dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
        dy_cb_hangYe.setTextColor(getActivity().getResources().getColor(R.color.white));

        // Tapping the first-level button restarts the picker at the province list.
        dy_cb_hangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShengData();
            }
        });

        // Tapping the second-level button does nothing.
        dy_cb_fengLei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Map<String, String> map = new HashMap<>();
        // The server answers with the districts of this city plus obj1, which gives the province
        // and city names and the province id.
        map.put("city", cictCode);
        Xutils.getInstance().post(Confing.shengUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                // On success the first two buttons show the current province and city names while
                // the grid lists districts, which is highlighted as the third level.
                if (diQuFeJiModel.isSuccess()) {
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getActivity().getResources().getColor(R.color.white));

                    dy_cb_hangYe.setText(diQuFeJiModel.getObj1().getPname());
                    dy_cb_fengLei.setText(diQuFeJiModel.getObj1().getCname());

                    pidCode = diQuFeJiModel.getObj1().getPid();
                    // Both level flags false means ItemClick treats the next tap as a district
                    // pick.
                    isYiJiClick = false;
                    isErJiClcik = false;
                    //先设置为三级数据
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                    // Focusable plus outside touchable lets a touch outside the popup, or the back
                    // key, close it; the dismiss listener then restores the button's closed look
                    // and flag.
                    diQuShaiXuanPop = new PopupWindow(diQuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
                    diQuShaiXuanPop.setOutsideTouchable(true);
                    // The background drawable holds no bitmap, so nothing is drawn. A background
                    // is still set because on older Android versions a PopupWindow reacts to
                    // outside touches only when it has one.
                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    diQuShaiXuanPop.setFocusable(true);
                    diQu_sx_lv_listView.setOnItemClickListener(new ItemClick());
                    diQuShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                        }
                    });
                    // The popup is shown only now, after the data arrived; quYuClickChange opens
                    // it because isQuYuClick is true while no region popup is open.
                    quYuClickChange(view);
                } else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //获取省的数据:
    private void getShengData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Xutils.getInstance().post(Confing.diQu_sheng_url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shengModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (shengModel.isSuccess()) {
                    dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_hangYe.setTextColor(getActivity().getResources().getColor(R.color.white));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_leiBie.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                    dy_cb_hangYe.setText("省");
                    dy_cb_fengLei.setText("市");
                    dy_cb_leiBie.setText("区/县");
                    // With isYiJiClick set, the next grid tap is treated as a province pick.
                    isYiJiClick = true;
                    // Opening the province level drops any district filter at once: quXianCode is
                    // emptied and page 0 is reloaded with only the time filter, before the user
                    // picks anything.
                    quXianCode = "";
                    currentPage = 0;
                    shiJianShaiXuanData(time_num, time_type, "0");
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shengModel));
                } else {
                    Toast.makeText(UIUtils.getContext(), shengModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Loads the cities of the province in pidCode; name is the tapped province's name, shown on
     * the first-level button on success. Afterwards a grid tap is a city pick.
     */
    private void getErJiData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", pidCode);
        Xutils.getInstance().post(Confing.diQu_shi_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shi_model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (shi_model.isSuccess()) {
                    isYiJiClick = false;
                    isErJiClcik = true;
                    dy_cb_hangYe.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_fengLei.setTextColor(getActivity().getResources().getColor(R.color.white));
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shi_model));
                } else {
                    Toast.makeText(UIUtils.getContext(), shi_model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the districts of the city in cictCode, sending the stored user id too; name is the
     * tapped city's name, shown on the second-level button. Both level flags end false, because
     * getErJiData already cleared isYiJiClick, so the next grid tap applies a district.
     */
    private void getSanJiData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("city", cictCode);
        Xutils.getInstance().post(Confing.diQu_qu_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()) {
                    isErJiClcik = false;
                    dy_cb_fengLei.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));

                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getActivity().getResources().getColor(R.color.white));
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                } else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Advances the region picker one level per tap, from province to city to district, based on
     * the two level flags; only the district level changes the list filter.
     */
    class ItemClick implements AdapterView.OnItemClickListener {
        @Override  //position  actually is i
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // pidCode is set before getErJiData runs because that request sends it.
            if (isYiJiClick == true) {//当前为一级数据  点击之后
                pidCode = shengModel.getObj().get(i).getId();
                dy_cb_hangYe.setText(shengModel.getObj().get(i).getName());
                getErJiData(shengModel.getObj().get(i).getName());
            } else if (isErJiClcik == true) {//二级跳三级
                // cictCode is replaced by the tapped city's id before getSanJiData reads it, so
                // later region popups also start from this city.
                cictCode = shi_model.getObj().get(i).getId();
                getSanJiData(shi_model.getObj().get(i).getName());
            } else {//此时为三级跳数据
                isYiJiClick = false;
                isErJiClcik = false;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_quYu.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                diQuShaiXuanPop.dismiss();
                // A district pick sets quXianCode; restarting at the province level clears it and
                // reloads.
                quXianCode = diQuFeJiModel.getObj().get(i).getId();
                f2_btn_quYu.setText(diQuFeJiModel.getObj().get(i).getName());
                currentPage = 0;
                shiJianShaiXuanData(time_num, time_type, "0");
            }
        }
    }

    private void timeShaiXuanFragment() {
        // The eight labels line up by index with timeListArr_num and timeListArr_type, which
        // initView fills.
        final List<String> timeListArr = new ArrayList<String>();
        timeListArr.add("今日");
        timeListArr.add("3天");
        timeListArr.add("7天");
        timeListArr.add("10天");
        timeListArr.add("15天");
        timeListArr.add("20天");
        timeListArr.add("30天");
        timeListArr.add("40天以内");


        View timeView = View.inflate(getActivity(), R.layout.f2_time_shai_xuan_layout, null);
        GridView time_sx_lv_gridView = (GridView) timeView.findViewById(R.id.tjs_gv_shiJian);
        time_sx_lv_gridView.setAdapter(new TimeShaiXuanAdapter(timeListArr, getActivity()));


        // The time popup is built once and reused for every time-button tap, while the region
        // popup is rebuilt on each tap and the tag popup on each tab selection.
        timeShaiXuanPop = new PopupWindow(timeView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        timeShaiXuanPop.setOutsideTouchable(true);
        timeShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        timeShaiXuanPop.setFocusable(true);

        time_sx_lv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped label becomes the button text, and the chosen num and type are stored
                // so later pages and region picks keep sending them.
                f2_btn_timeShaiXuan.setText(timeListArr.get(i));
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                timeShaiXuanPop.dismiss();

                time_num = timeListArr_num.get(i);
                time_type = timeListArr_type.get(i);
                currentPage = 0;
                // Reloads page 0 through shiJianShaiXuanData, which posts to timeUrl, so if a tag
                // was picked the time filter is applied on the tag endpoint.
                shiJianShaiXuanData(timeListArr_num.get(i), timeListArr_type.get(i), "0");
            }
        });
        // Restores the button's closed look and flag whether the popup closed by a pick or by an
        // outside touch.
        timeShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
            }
        });
    }

    /**
     * Builds the tag popup and requests the tag list for the tab in munuID; the grid gets its
     * adapter only when that response succeeds. Each tab selection calls this and replaces the
     * previous popup.
     */
    private void shaiXuanPop() {
        View shaixuanView = View.inflate(getActivity(), R.layout.sx_shai_xuan_layout, null);
        time_sx_lv_gridView = (GridView) shaixuanView.findViewById(R.id.time_sx_lv_gridView);
        shaiXuanPop = new PopupWindow(shaixuanView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        shaiXuanPop.setOutsideTouchable(true);
        shaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        shaiXuanPop.setFocusable(true);

        time_sx_lv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a tag closes the popup, marks only the tapped tag as selected so the
                // adapter shows it, and switches list requests to the tag endpoint.
                isShaiXuanClick = true;
                f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_shaiXuan.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
                shaiXuanPop.dismiss();
                if (shaiXuanModel != null) {
                    shaiXuanModel.getObj().get(i).setIsSeltected(1);
                    for (int j = 0; j < shaiXuanModel.getObj().size(); j++) {
                        if (j != i) {
                            shaiXuanModel.getObj().get(j).setIsSeltected(0);
                        }
                    }
                    if (shaiXuanAdapter != null)
                        shaiXuanAdapter.notifyDataSetChanged();
                }

                f2_btn_shaiXuan.setText(shaiXuanModel.getObj().get(i).getMobileName());
                // timeUrl switches at once, so a pull-up after this pick pages through the tag
                // endpoint; kuaiXuanUrl switches only when the tag's first page succeeds.
                timeUrl = Confing.shaiXuanDataPre;
                // munuID now holds the tag id, so pull-down and pull-up send it as "fid" and stay
                // within this tag until a tab is selected.
                munuID = shaiXuanModel.getObj().get(i).getId();
                currentPage = 0;
                shaiXuanShaiXuanData(time_num, time_type, shaiXuanModel.getObj().get(i).getId(), String.valueOf(currentPage));
            }
        });

        Map<String, String> map = new HashMap<>();
        // The tab id is sent as "pid", so the tags shown belong to the currently selected tab.
        map.put("pid", munuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shaiXuanBiaoQianUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The parsed model is stored even when the server reports failure, and the click
                // handler above reads entries from it by the tapped position.
                shaiXuanModel = mGson.fromJson(result, ShaiXuanModel.class);
                if (shaiXuanModel.isSuccess()) {
                    shaiXuanAdapter = new ShaiXuanAdapter(shaiXuanModel, getActivity());
                    time_sx_lv_gridView.setAdapter(shaiXuanAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), shaiXuanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });

        shaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShaiXuanClick = true;
                f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_shaiXuan.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
            }
        });
    }

    //时间筛选的数据也只有第一页， 如果下拉刷新 需要请求网络
    private void shiJianShaiXuanData(String timeNum, String timeType, String pageIndex) {
        // Loads page pageIndex from timeUrl with the current region, munuID and the given time
        // values, replacing the list with the response. Callers pass "0" and set currentPage to 0
        // first, so a non-empty response leaves currentPage at 1, ready for moreData.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", quXianCode);
        map.put("fid", munuID);
        map.put("type", timeType);
        map.put("num", timeNum);
        map.put("page", pageIndex);
        // Page size: each list request asks for at most 15 entries.
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(timeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                // On failure model and the adapter stay as they were; only the empty view with the
                // network hint is shown.
                if (model1.isSuccess()) {
                    model = model1;
                    if (model.getObj().size() >= 1) {
                        currentPage++;
                        f2_ll_kong.setVisibility(View.GONE);
                    } else {
                        f2_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The empty-view text is set even when entries exist, so it is already in
                    // place if a later empty response shows the empty view; failures overwrite it
                    // with the network hint.
                    f2_tv_message.setText("没有可选需求喔~");
                    ProgressDialogUtil.DisMisMessage();
                    kuaiXuanAdapter = new KuaiXuanAdapter(model);
                    f2_listView.setAdapter(kuaiXuanAdapter);
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model1.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the list's refresh indicator after success or failure.
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
        });
    }

    //筛选请求的数据
    private void shaiXuanShaiXuanData(String timeNum, String timeType, String fid, String page) {
        // Loads a tag's first page from the tag endpoint, sending the tag id as "fid" and the tab
        // id as "typeid" with the current region and time filter. On success both endpoint fields
        // switch to the tag endpoint, so pull-down through getTuiJianCount and pull-up through
        // moreData keep paging within this tag.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", quXianCode);
        map.put("fid", fid);
        map.put("typeid", typeid);
        map.put("type", timeType);
        map.put("num", timeNum);
        map.put("page", page);
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shaiXuanDataPre, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model1.isSuccess()) {
                    model = model1;
                    kuaiXuanUrl = Confing.shaiXuanDataPre;
                    timeUrl = Confing.shaiXuanDataPre;
                    if (model.getObj().size() >= 1) {
                        currentPage++;
                        f2_ll_kong.setVisibility(View.GONE);
                    } else {
                        f2_ll_kong.setVisibility(View.VISIBLE);
                    }
                    f2_tv_message.setText("没有可选需求喔~");
                    ProgressDialogUtil.DisMisMessage();
                    kuaiXuanAdapter = new KuaiXuanAdapter(model);
                    f2_listView.setAdapter(kuaiXuanAdapter);
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model1.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                f2_listView.onRefreshComplete();
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //根据url 得到 TabLayout 标题名称  然后根据标题获取 数量
    private void getTuiJianCount(String idUrl, String page) {
        // Serves tab selection and pull-down: loads the given page from kuaiXuanUrl with "isopen"
        // set to "1" and the current time, region and typeid values. Unlike the other first-page
        // loads, it resets currentPage itself before counting the response. Example: after three
        // pull-ups currentPage is 4; a pull-down that returns entries sets it back to 1.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", quXianCode);
        map.put("fid", idUrl);
        map.put("page", page);
        map.put("type", time_type);
        map.put("num", time_num);
        map.put("typeid", typeid);
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("isopen", "1");
        Xutils.getInstance().post(kuaiXuanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model1.isSuccess()) {
                    model = model1;
                    currentPage = 0;
                    if (model.getObj().size() >= 1) {
                        f2_ll_kong.setVisibility(View.GONE);
                        currentPage++;
                    } else {
                        f2_ll_kong.setVisibility(View.VISIBLE);
                    }
                    f2_tv_message.setText("没有可选需求喔~");
                    ProgressDialogUtil.DisMisMessage();
                    kuaiXuanAdapter = new KuaiXuanAdapter(model);
                    f2_listView.setAdapter(kuaiXuanAdapter);
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model1.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Appends a page from timeUrl to the current model for pull-up. Example: after a first page of
     * 15 entries currentPage is 1, so the pull-up asks for page "1"; a response of 6 entries grows
     * the list to 21 and currentPage to 2. A further pull-up with an empty response only shows a
     * toast and keeps currentPage at 2.
     */
    private void moreData(String idUrl, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("city", quXianCode);
        map.put("fid", idUrl);
        map.put("page", page);
        map.put("type", time_type);
        map.put("num", time_num);
        map.put("typeid", typeid);
        map.put("isopen", "1");
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(timeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel temp = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (temp.isSuccess()) {
                    if (temp.getObj().size() >= 1) {
                        f2_ll_kong.setVisibility(View.GONE);
                        f2_tv_message.setText("没有可选需求喔~");
                        // Entries are appended only after a first page has been loaded; with no
                        // model the response is dropped and currentPage does not move.
                        if (model != null) {
                            currentPage++;
                            for (int i = 0; i < temp.getObj().size(); i++) {
                                model.getObj().add(temp.getObj().get(i));
                            }
                            // Rows are appended to model's list and the existing adapter is
                            // notified, instead of replacing the adapter as first-page loads do.
                            kuaiXuanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getActivity(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), temp.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every button first requires a stored user id; without one the login prompt opens and
        // nothing else happens.
        switch (v.getId()) {
            case R.id.f2_btn_quYu://区域
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                diQuShaiXuanData(v);
                break;
            case R.id.f2_btn_timeShaiXuan://时间
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                timeClickChang(v);
                break;
            case R.id.f2_btn_ShaiXuan://筛选
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                shaiXuanClickChang(v);
                break;
            case R.id.f2_btn_setting://点击设置
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), KuaiXuanTuiJianSettingActivity.class);
                // Request code 567 is matched in onActivityResult to reload the menu when this
                // screen returns.
                startActivityForResult(intent, 567);
                break;
            case R.id.f2_btn_wdsc:   //我的收藏
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), WoDeShouCangActivity.class);
                startActivity(intent);
                break;
            case R.id.f2_btn_wdsh://我的赏花
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), ShiHaoJiLuActivity.class);
                startActivity(intent);
                break;
            case R.id.f2_btn_ckjl://查看记录
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                intent = new Intent(getActivity(), LiShiJiLuActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The menu is reloaded for any result code, since only the request code is checked; the
        // tab rebuild then selects the first tab.
        if (requestCode == 567) {
            getMenuData();
        }
    }

    private void quYuClickChange(View view) {
        // Flag true means the popup is closed, so this tap opens it below the tapped view with the
        // button in its open look; otherwise the tap closes it.
        if (isQuYuClick == true) {
            isQuYuClick = false;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_quYu.setTextColor(getActivity().getResources().getColor(R.color.orange));
            showAsDropDown(diQuShaiXuanPop, view, 0, 0);
        } else {
            isQuYuClick = true;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_quYu.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
            diQuShaiXuanPop.dismiss();
        }
    }

    /**
     * Same open and close toggle as quYuClickChange, for the time popup that initView built.
     */
    private void timeClickChang(View view) {
        if (isShiJianClick == true) {
            isShiJianClick = false;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_timeShaiXuan.setTextColor(getActivity().getResources().getColor(R.color.orange));
            showAsDropDown(timeShaiXuanPop, view, 0, 0);
        } else {
            isShiJianClick = true;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_timeShaiXuan.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
            timeShaiXuanPop.dismiss();
        }
    }

    /**
     * Same toggle for the tag popup; the popup shown is the one built by the latest tab selection.
     */
    private void shaiXuanClickChang(View view) {
        if (isShaiXuanClick == true) {
            isShaiXuanClick = false;
            f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_shaiXuan.setTextColor(getActivity().getResources().getColor(R.color.orange));
            showAsDropDown(shaiXuanPop, view, 0, 0);
        } else {
            isShaiXuanClick = true;
            f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_shaiXuan.setTextColor(getActivity().getResources().getColor(R.color.hiteColor));
            shaiXuanPop.dismiss();
        }
    }

    /**
     * Refreshes the badge and requests the menu; the list itself is first loaded when the tabs are
     * built and the first one is selected.
     */
    @Override
    public void initData() {

        //f2 右上角是否是 红色点点提示是否需要更新名片
        getMesssage();
        //获取菜单信息
        getMenuData();
    }

    //获取菜单信息
    private void getMenuData() {
        // Requests the tab menu for the stored user. erJiCaiDanModel is replaced before the
        // success check, and on success the titles are collected in menu order and passed through
        // the handler, which rebuilds the tabs.
        Map<String, String> map = new HashMap<>();

        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.kuaiXuanMenuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                erJiCaiDanModel = mGson.fromJson(result, TuiJianTitleModel.class);
                if (erJiCaiDanModel.isSuccess()) {
                    tab_title_arr = new ArrayList<>();
                    for (int i = 0; i < erJiCaiDanModel.getObj().size(); i++) {
                        tab_title_arr.add(erJiCaiDanModel.getObj().get(i).getTabname());
                    }
                    // Message.obtain takes a pooled message; the title list travels in obj for the
                    // handler to read.
                    Message message = Message.obtain();
                    message.obj = tab_title_arr;
                    handler.sendMessage(message);
                } else {
                    Toast.makeText(UIUtils.getContext(), erJiCaiDanModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    //获取下拉刷新后的数据
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always starts again at page 0 of the current menu or tag id; the page counter
        // is reset when that page arrives.
        getTuiJianCount(munuID, "0");
    }

    /**
     * Pull-up asks for the page in currentPage under the current munuID; moreData advances the
     * counter.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData(munuID, String.valueOf(currentPage));
    }

    //如果没有登陆
    private void longinMessageData() {
        // Shows a non-cancelable login prompt. Its back button only closes it; its other button
        // closes it and opens LoginActivity. It shares refreshDialog with paySuccessMessage.
        View dialog_view = View.inflate(getActivity(), R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialog_view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing()) {
            if (refreshDialog != null)
                refreshDialog.show();
        }

        Button refresh_btn_back = (Button) dialog_view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) dialog_view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    //如果左上角小人头上的红色点点是否存在
    private void getMesssage() {
        // Fetches two values for the stored user: mycart equal to "1" sets isWoDeMingPian, and
        // salenum other than "0" shows the f2_tv_shiHaoMessage badge.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.f2_messageUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                F2_refreshModel f2_refreshModel = mGson.fromJson(result, F2_refreshModel.class);
                if (f2_refreshModel.isSuccess()) {
                    if (f2_refreshModel.getObj().getMycart().equals("1")) {
                        isWoDeMingPian = true;
                    } else {
                        isWoDeMingPian = false;
                    }
                    if (f2_refreshModel.getObj().getSalenum().equals("0")) {
                        f2_tv_shiHaoMessage.setVisibility(View.GONE);
                    } else {
                        f2_tv_shiHaoMessage.setVisibility(View.VISIBLE);
                    }
                }
                // The list's refresh indicator is stopped here after any response that reaches
                // onBackSuccess; onBackError does nothing, so the badge stays as it was.
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
            }
        });
    }

    //popu指定位置弹出对话框
    private void showAsDropDown(PopupWindow pw, View view, int x, int y) {
        // On Android 7.0 and later the popup gets an explicit height: the screen height minus the
        // anchor's bottom edge on screen. Example: a screen height of 1920 px with the anchor's
        // bottom at 300 px gives a 1620 px popup. Earlier versions keep the MATCH_PARENT height
        // given at construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果版本>> android 7.0
            Rect visibleFrame = new Rect();
            view.getGlobalVisibleRect(visibleFrame);
            int mHeight = view.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(mHeight);
            pw.showAsDropDown(view, x, y);
        } else {
            pw.showAsDropDown(view, x, y);
        }
    }
}
