/*
 * Shows a paged list of services for one category, passed in by intent, and lets the user narrow
 * it by tab (all, personal or company), by a time range and by a region. Every filter change
 * resets the page counter and calls getFuWuListData, which replaces the shown model and adapter. A
 * pull-up calls MoreData, which appends the next page to that same model. The filter fields, the
 * current model, the page counter and the open/closed flags of the two popups are shared by all
 * the listeners and network callbacks. Tapping a row opens FuWuActivity, or a login prompt when no
 * user id is stored.
 */
package com.talvaro.yl.f4Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.f1Model.TuiJianContenModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.DiQuShaiXuanModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.TuiJianContentAdapter;
import com.talvaro.yl.f2Fragment.DiQuShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.TimeShaiXuanAdapter;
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
 * The activity is the click listener for the two filter buttons and also the two-way refresh
 * listener, so filter taps and pull gestures are all routed into its own methods.
 */
public class FaXianFuWuActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {


    private List<String> tab_title_arr = new ArrayList<String>();
    private List<Fragment> tab_fragment_arr = new ArrayList<Fragment>();


    private Button f2_btn_quYu;
    private Button f2_btn_timeShaiXuan;
    private PullToRefreshListView f2_listView;


    /**
     * Holds the last successful region response. Region item clicks index into its obj list, so it
     * must be the same model the region grid adapter was built from.
     */
    private DiQuShaiXuanModel diQuShaiXuanModel;


    /**
     * Stays null until the first successful region response and is rebuilt on each later one.
     * quYuClickChange must therefore only run after such a response.
     */
    private PopupWindow diQuShaiXuanPop;


    /**
     * Built once in timeShaiXuanFragment and reused for every time-filter tap.
     */
    private PopupWindow timeShaiXuanPop;

    /**
     * Holds the list currently shown. A fresh load replaces it, a load-more appends its rows into
     * it, and row taps read from it.
     */
    private TuiJianContenModel tuiJianContenModel;
    private TuiJianContentAdapter tuiJianContentAdapter;

    /**
     * True means the matching popup is closed, so the next button tap should open it. Item clicks
     * and dismiss listeners set it back to true.
     */
    boolean isQuYuClick = true;
    boolean isShiJianClick = true;
    boolean isShaiXuanClick = true;
    private Gson mGson;

    /**
     * Index i here, in timeListArr_type and in the labels built in timeShaiXuanFragment all
     * describe the same time choice. All three lists must keep the same order and the same length
     * of eight.
     */
    private List<String> timeListArr_num;
    private List<String> timeListArr_type;

    private List<String> sx_time_arr = new ArrayList<>();

    /**
     * Taken from the intent's "titleID" and sent as "sid" on every list request.
     */
    private String munuID = "";

    /**
     * Current time filter. Empty until a time item is picked, and cleared again on every tab
     * change.
     */
    private String time_num = "";
    private String time_type = "";
    private String shengFen = "";
    /**
     * Starts from the stored city preference. Picking a region replaces it with that region's id
     * in memory only; the preference itself is not changed.
     */
    private String cictCode = "";
    /**
     * Next page number to request. It is zeroed before every fresh query and raised by one after
     * each non-empty page, so a load-more asks for the page after the last one shown.
     */
    private int curentPage = 0;
    private int listRequestSeq = 0;
    private TuiJianTitleModel erJiCaiDanModel;
    private LinearLayout fxfw_ll_kong;
    private TextView fxfw_tv_message;
    /**
     * Set together with shengFen by the tab listener and sent as "infotype".
     */
    private String infotype = "";
    private Dialog refreshDialog;
    private KuaiXuanContentModel model;
    private TabLayout f2_tl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_xian_fu_wu);

        mGson = new Gson();

        FrameLayout wdsc_iv_back = (FrameLayout) findViewById(R.id.wdsc_iv_back);
        wdsc_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab_title_arr.add("推荐");


        //显示内容LinearLayout
        fxfw_ll_kong = (LinearLayout) findViewById(R.id.fxfw_ll_kong);
        // The empty-state panel stays hidden until a response shows there is nothing to list or
        // the request fails.
        fxfw_ll_kong.setVisibility(View.GONE);
        //显示的内容
        fxfw_tv_message = (TextView) findViewById(R.id.fxfw_tv_message);


        TextView f4_tv_title = (TextView) findViewById(R.id.f4_tv_title);

        Intent intent = getIntent();
        f4_tv_title.setText(intent.getStringExtra("titleName") + "服务");
        munuID = intent.getStringExtra("titleID");

        // Initial city code for list requests. The region button's label comes from a separate
        // preference a few lines below.
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");

        f2_tl = (TabLayout) findViewById(R.id.f2_lb);

        f2_tl.addTab(f2_tl.newTab().setText("全部"));
        f2_tl.addTab(f2_tl.newTab().setText("个人"));
        f2_tl.addTab(f2_tl.newTab().setText("企业"));

        //地区筛选
        f2_btn_quYu = (Button) findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));


        //时间筛选
        f2_btn_timeShaiXuan = (Button) findViewById(R.id.f2_btn_timeShaiXuan);
        f2_btn_timeShaiXuan.setOnClickListener(this);


        f2_listView = (PullToRefreshListView) findViewById(R.id.f2_listView);
        // BOTH enables both gestures: a pull-down calls onPullDownToRefresh and a pull-up calls
        // onPullUpToRefresh.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);

        f2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until a first list response has been parsed.
                if (tuiJianContenModel != null) {
                    // An empty stored user id is treated as logged out, and the login prompt
                    // replaces navigation.
                    if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                        //显示登录消息框
                        longinMessageData();
                    } else {
                        Intent intent = new Intent(FaXianFuWuActivity.this, FuWuActivity.class);
                        // The pull-to-refresh list puts its header row at position 0, so position
                        // - 1 indexes the model's obj list. For example, the first service row
                        // arrives as position 1 and reads obj index 0.
                        intent.putExtra("fuWuID", tuiJianContenModel.getObj().get(position - 1).getId());
                        intent.putExtra("isDianPu", 1);
                        intent.putExtra("isQingHongBao", "0");
                        intent.putExtra("fuWuTitle", tuiJianContenModel.getObj().get(position - 1).getTitle());
                        startActivity(intent);
                    }
                }
            }
        });

        f2_tl.setTabTextColors(ContextCompat.getColor(this, R.color.gray), ContextCompat.getColor(this, R.color.blue));
        f2_tl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.blue));
        f2_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tab also clears the time filter, and the button label is reset below
                // so it matches that cleared state.
                time_num="";
                time_type="";
                // Maps the tab label to the two request fields. For example, "个人" gives sf "个人"
                // and infotype "0", while "企业" falls to the else branch and gives "公司" and "1".
                if (tab.getText().equals("全部")) {
                    shengFen = "";
                    infotype = "";
                } else if (tab.getText().equals("个人")) {
                    shengFen = "个人";
                    infotype = "0";
                } else {
                    shengFen = "公司";
                    infotype = "1";
                }
                f2_btn_timeShaiXuan.setText("时间");


                // A new tab is a new query, so paging restarts at 0 before the reload.
                curentPage = 0;
                getFuWuListData(munuID, shengFen, time_type, time_num, String.valueOf(curentPage));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置时间筛选fragment内容
        timeShaiXuanFragment();

        curentPage = 0;
        getFuWuListData(munuID, shengFen, time_type, time_num, String.valueOf(curentPage));

        // These are filled after the popup is built. That is enough because they are read only
        // when a grid item is clicked. For example, index 4 ("1月内") gives type "3" and num "1".
        timeListArr_type = new ArrayList<>();
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("3");
        timeListArr_type.add("3");
        timeListArr_type.add("3");
        timeListArr_type.add("2");


        timeListArr_num = new ArrayList<>();
        timeListArr_num.add("0");
        timeListArr_num.add("3");
        timeListArr_num.add("7");
        timeListArr_num.add("14");
        timeListArr_num.add("1");
        timeListArr_num.add("2");
        timeListArr_num.add("6");
        timeListArr_num.add("6");


    }

    /**
     * Builds the time-filter popup with eight fixed labels in a grid. A pick updates the button,
     * closes the popup, copies the num and type for that index into the shared filter fields and
     * reloads from page 0.
     */
    private void timeShaiXuanFragment() {
        View view = View.inflate(this, R.layout.f2_time_shai_xuan_layout, null);
        GridView f2_sx_gvTimes = (GridView) view.findViewById(R.id.tjs_gv_shiJian);
        final List timeListArr = new ArrayList();
        timeListArr.add("今日信息");
        timeListArr.add("3日内");
        timeListArr.add("1周内");
        timeListArr.add("2周内");
        timeListArr.add("1月内");
        timeListArr.add("2月内");
        timeListArr.add("6月内");
        timeListArr.add("6个月以上");


        f2_sx_gvTimes.setAdapter(new TimeShaiXuanAdapter(timeListArr, getApplicationContext()));

        // Created non-focusable, then made focusable below, so taps inside reach the grid and
        // outside taps close it.
        timeShaiXuanPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // 控制popupwindow点击屏幕其他地方消失
        timeShaiXuanPop.setOutsideTouchable(true);

        // An empty bitmap drawable still gives the popup a background, which the outside-touch
        // dismissal relies on.
        timeShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // 设置popupWindow的焦点,点击popupwindow后，焦点落在popupwindow上，才能响应点击事件
        timeShaiXuanPop.setFocusable(true);

        f2_sx_gvTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the picked label on the button. The flag and icon are reset here as well
                // as in the dismiss listener.
                f2_btn_timeShaiXuan.setText((String) timeListArr.get(position));
                TimeShaiXuanAdapter timeAdapter = (TimeShaiXuanAdapter) parent.getAdapter();
                timeAdapter.setSelectedCount(position);
                timeAdapter.notifyDataSetChanged();
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);

                f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.hiteColor));

                timeShaiXuanPop.dismiss();


                // Reads the parallel lists by the same position. Position 2 ("1周内") gives num "7"
                // and type "1".
                time_num = timeListArr_num.get(position);
                time_type = timeListArr_type.get(position);
                curentPage = 0;
                getFuWuListData(munuID, shengFen, time_type, time_num, String.valueOf(curentPage));


            }
        });

        // Runs however the popup closes (item pick, outside tap or back key), so the flag and
        // button style are always restored.
        timeShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);

                f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.hiteColor));
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The region button first fetches the region list; the time button toggles its popup
        // directly.
        switch (v.getId()) {
            case R.id.f2_btn_quYu:
                diQuShaiXuanData(v);

                break;
            case R.id.f2_btn_timeShaiXuan:
                timeClickChang(v);
                break;
        }
    }

    /**
     * Opens or closes the region popup by flipping isQuYuClick, and swaps the arrow icon and text
     * color to match. It needs diQuShaiXuanPop to be non-null.
     */
    private void quYuClickChange(View view) {
        if (isQuYuClick) {
            isQuYuClick = false;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);

            f2_btn_quYu.setTextColor(getResources().getColor(R.color.orange));

            // Opens through the local helper so that on newer systems the height fits the space
            // below the button.
            showAsDropDown(diQuShaiXuanPop, view, 0, 0);
        } else {
            isQuYuClick = true;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
            diQuShaiXuanPop.dismiss();
        }
    }

    /**
     * Same toggle as quYuClickChange, applied to the time popup, which always exists after
     * onCreate.
     */
    private void timeClickChang(View view) {
        if (isShiJianClick) {
            isShiJianClick = false;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.orange));

            showAsDropDown(timeShaiXuanPop, view, 0, 0);
        } else {
            isShiJianClick = true;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.hiteColor));
            timeShaiXuanPop.dismiss();
        }
    }

    /**
     * Fetches one page with the current filters and replaces what is shown. Success advances
     * curentPage only when rows came back. Both callbacks close the progress dialog and end the
     * pull animation (the error path closes the dialog only after the toast).
     */
    private void getFuWuListData(String titleID, String sf, String time_type, String time_num, String page) {

        listRequestSeq++;
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> info = new HashMap<>();
        info.put("city", cictCode);   //城市code

        info.put("sid", titleID);     //从上一界面获得的

        info.put("sf", sf);           //个人、公司

        info.put("type", time_type);       //时间进行筛选的，今日3日等

        info.put("num", time_num);          //时间数量

        info.put("infotype", infotype);   //0个人 1公司
        info.put("page", page);             //page
        // Asks for at most 15 rows per page. MoreData sends the same size, so pages line up.
        info.put("maxnum", "15");         //显示个数


        Xutils.getInstance().post(Confing.faXianFuWuListUrl, info, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // A successful new model fully replaces the old one, so row taps now read from
                // this response.
                TuiJianContenModel newModel = mGson.fromJson(result, TuiJianContenModel.class);

                if (newModel.isSuccess()) {
                    tuiJianContenModel = newModel;
                    curentPage = 0;
                    //有数据
                    if (tuiJianContenModel.getObj().size() >= 1) {
                        curentPage++;
                        fxfw_ll_kong.setVisibility(View.GONE);
                    } else {
                        //没有数据
                        fxfw_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The text is set on every success, but it is only seen when the panel is
                    // visible, which happens on an empty page.
                    fxfw_tv_message.setText("没有发现服务喔~");


                    // A new adapter bound to the new model makes the list restart from this
                    // response, not from earlier pages.
                    tuiJianContentAdapter = new TuiJianContentAdapter(tuiJianContenModel);


                    f2_listView.setAdapter(tuiJianContentAdapter);

                } else {
                    // The server answered but reported failure. The panel asks the user to pull
                    // down again, and the server's message is shown as a toast.
                    fxfw_ll_kong.setVisibility(View.VISIBLE);
                    fxfw_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), newModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                // Ends the pull-to-refresh animation. Without this call the header stays in its
                // refreshing state after a pull.
                f2_listView.onRefreshComplete();

            }

            @Override
            public void onBackError(String errorMsg) {
                fxfw_ll_kong.setVisibility(View.VISIBLE);
                f2_listView.onRefreshComplete();
                fxfw_tv_message.setText("请检查网络后下拉刷新数据");
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });


    }


    /**
     * Same request as getFuWuListData for the page in curentPage. It parses into a separate model
     * and appends that model's rows to the shown one, leaving the existing adapter in place.
     */
    private void MoreData(String titleID, String sf, String time_type, String time_num, String page) {

        final int requestSeq = listRequestSeq;
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> info = new HashMap<>();
        info.put("city", cictCode);   //城市code

        info.put("sid", titleID);     //从上一界面获得的

        info.put("sf", sf);           //个人、公司

        info.put("type", time_type);       //时间进行筛选的，今日3日等

        info.put("infotype", infotype);   //0个人 1公司

        info.put("num", time_num);          //时间数量

        info.put("page", page);             //page
        info.put("maxnum", "15");         //显示个数


        Xutils.getInstance().post(Confing.faXianFuWuListUrl, info, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A local model, so the shown list is extended, not replaced.
                TuiJianContenModel nextPageModel = mGson.fromJson(result, TuiJianContenModel.class);
                if (nextPageModel.isSuccess()) {
                    if (nextPageModel.getObj().size() >= 1) {
                        // Rows are appended only when a first page has already loaded and no
                        // fresh query has started since; otherwise this response is dropped.
                        if (tuiJianContenModel != null && requestSeq == listRequestSeq) {
                            fxfw_ll_kong.setVisibility(View.GONE);
                            curentPage++;
                            // Appends to the very list the adapter was built from, then notifies
                            // it. For example, 15 shown rows plus 15 new ones gives 30 rows and
                            // curentPage goes from 1 to 2.
                            for (int i = 0; i < nextPageModel.getObj().size(); i++) {
                                tuiJianContenModel.getObj().add(nextPageModel.getObj().get(i));
                            }
                            tuiJianContentAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Nothing new came back, so curentPage stays the same and another pull-up
                        // requests the same page again.
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }

                    fxfw_tv_message.setText("没有发现服务喔~");
                } else {
                    fxfw_ll_kong.setVisibility(View.VISIBLE);
                    fxfw_tv_message.setText("请检查网络后下拉刷新数据");

                    Toast.makeText(UIUtils.getContext(), nextPageModel.getMsg(), Toast.LENGTH_LONG).show();
                }

                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();

            }

            @Override
            public void onBackError(String errorMsg) {

                fxfw_ll_kong.setVisibility(View.VISIBLE);
                fxfw_tv_message.setText("请检查网络后下拉刷新数据");
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }
        });


    }

    /**
     * Loads the region list for the stored city. On success it builds a fresh region popup and
     * grid, then opens it through quYuClickChange. On failure it only shows a toast, leaving any
     * earlier popup as it was.
     */
    private void diQuShaiXuanData(final View parentView) {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", FaXianFuWuActivity.this);

        // Reuses the time grid layout and its grid id to host the region items.
        final View shaiXuanDiQuView = View.inflate(FaXianFuWuActivity.this, R.layout.f2_time_shai_xuan_layout, null);
        final GridView diQu_sx_lv_listView = (GridView) shaiXuanDiQuView.findViewById(R.id.tjs_gv_shiJian);

        Map<String, String> info = new HashMap<>();
        // Always asks for the regions of the stored city preference, not for the region now held
        // in cictCode.
        info.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        Xutils.getInstance().postCacheData(Confing.f2DiQuShaiXuan, info, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {

                diQuShaiXuanModel = mGson.fromJson(result, DiQuShaiXuanModel.class);

                if (diQuShaiXuanModel.isSuccess()) {

                    diQu_sx_lv_listView.setAdapter(new DiQuShaiXuanAdapter(diQuShaiXuanModel));

                    // A new popup is created on every successful response, so the listeners below
                    // are attached to this instance only.
                    diQuShaiXuanPop = new PopupWindow(shaiXuanDiQuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    // 控制popupwindow点击屏幕其他地方消失
                    diQuShaiXuanPop.setOutsideTouchable(true);
                    // 设置背景，很多属性需要给popupwindow设置了背景后才有效

                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    // 设置popupWindow的焦点,点击popupwindow后，焦点落在popupwindow上，才能响应点击事件
                    diQuShaiXuanPop.setFocusable(true);


                    diQu_sx_lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));

                            diQuShaiXuanPop.dismiss();

                            // The picked item's id becomes the city code for every later list
                            // request, and its name becomes the button label; then the list
                            // reloads from page 0.
                            cictCode = diQuShaiXuanModel.getObj().get(position).getId();
                            f2_btn_quYu.setText(diQuShaiXuanModel.getObj().get(position).getName());

                            curentPage = 0;
                            getFuWuListData(munuID, shengFen, time_type, time_num, String.valueOf(curentPage));


                        }
                    });

                    diQuShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                        }
                    });


                    // Opening goes through the toggle. isQuYuClick is normally true here, because
                    // every dismiss resets it.
                    quYuClickChange(parentView);


                } else {
                    Toast.makeText(UIUtils.getContext(), diQuShaiXuanModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errorMsg) {
                ProgressDialogUtil.DisMisMessage();

                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_SHORT).show();
            }
        });


    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down is a fresh query, so paging restarts at 0 once its page arrives.
        getFuWuListData(munuID, shengFen, time_type, time_num, "0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // curentPage already points past the last non-empty page, so this requests the next one.
        MoreData(munuID, shengFen, time_type, time_num, String.valueOf(curentPage));

    }


    // 7.0 及以上按锚点位置计算弹窗高度
    private void showAsDropDown(PopupWindow mPopWindow, View anchor, int xoff, int yoff) {
        // On API 24 and above the popup is sized to the space below the anchor instead of its
        // match-parent height. For example, a 1920-pixel screen with the anchor's bottom at 300
        // gives a height of 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopWindow.setHeight(height);
            mPopWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            mPopWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }


    /**
     * Builds a new non-cancelable prompt on each call. Its two buttons either just close it, or
     * close it and open LoginActivity. The dialog is kept in refreshDialog, so the button handlers
     * can dismiss it.
     */
    private void longinMessageData() {
        View view = View.inflate(FaXianFuWuActivity.this, R.layout.login_message_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(FaXianFuWuActivity.this);
        builder.setView(view);

        refreshDialog = builder.create();
        // The back key and outside taps do not close it; only the two buttons below do.
        refreshDialog.setCancelable(false);
        //如果对话框没有显示，并且对话框不为空
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);

        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closes the prompt and drops the reference. The next tap on a row builds a new
                // one.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }


            }
        });

        // After closing, opens LoginActivity. This activity is not finished, so it is still there
        // when the user returns.
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                //跳转到登录界面
                Intent intent = new Intent(FaXianFuWuActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

}
