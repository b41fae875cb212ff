/*
 * Shows a paged, pull-to-refresh list of demands for the sanJiID passed in the launching Intent,
 * filtered by a city code and an optional time window. shiJianShaiXuanData loads a first page and
 * replaces the adapter, while moreData appends later pages to the same model. Both share
 * currentPage, cictCode, time_num and time_type, which the area and time popups change before
 * reloading from page 0. Tapping a row calls lookXuQiu, which either opens XuQiuXingQingActivity
 * or, when the server refuses, shows a dialog leading to GouMaiKaBaoActivity. Every request
 * reports through Xutils callbacks, and both their success and error paths close the progress
 * dialog.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.DiQuShaiXuanModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.f2Fragment.DiQuShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.KuaiXuanAdapter;
import com.talvaro.yl.f2Fragment.ShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.TimeShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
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
 * 我的订阅
 */
public class WoDeDingYueActivity extends Activity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2 {
    /**
     * Empty-state panel: shown when a page comes back empty or a request fails, and hidden once
     * rows arrive.
     */
    private LinearLayout f2_ll_kong;
    /**
     * Holds either the no-results text or the check-network text, depending on which path last set
     * it.
     */
    private TextView f2_tv_message;
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();
    private DiQuShaiXuanModel diQuShaiXuanModel;
    private PopupWindow diQuShaiXuanPop;
    private PopupWindow shaiXuanPop;
    private GridView time_sx_lv_gridView;
    /**
     * True while the area popup is closed, so the next toggle opens it; the popup's dismiss
     * listener sets it back to true.
     */
    boolean isQuYuClick = true;
    private List<String> timeListArr_num;
    private List<String> timeListArr_type;
    /**
     * Same open/closed flag as isQuYuClick, kept for the time popup.
     */
    boolean isShiJianClick = true;
    boolean isShaiXuanClick = true;
    private List<String> sx_time_arr = new ArrayList<>();
    private TuiJianTitleModel erJiCaiDanModel;
    private Gson mGson = new Gson();
    private ShaiXuanModel shaiXuanModel;
    private ShaiXuanAdapter shaiXuanAdapter;// 筛选适配器
    private String sanJiName;
    private String sanJiID;
    private PullToRefreshListView f2_listView;// 下拉刷新列表
    private Button f2_btn_quYu;
    private Button f2_btn_timeShaiXuan;
    private KuaiXuanAdapter kuaiXuanAdapter;
    private Dialog refreshDialog;
    /**
     * The list currently bound to kuaiXuanAdapter: each first-page load replaces it, moreData
     * appends to its items, and row clicks index into it, so it must stay in step with what the
     * list view shows.
     */
    private KuaiXuanContentModel model;
    private String munuID = "";
    /**
     * Stay empty until a time option is picked, so the first load and any refresh before that send
     * empty num and type values.
     */
    private String time_num = "";
    private String time_type = "";
    private String refresbJID = "";
    /**
     * City code sent as "city" on every list request; it starts from preferences and is replaced
     * when an area is picked.
     */
    private String cictCode = "";
    /**
     * Number of the next page to request. It starts at 0 and grows by one only when a request
     * returns at least one item, so an empty page leaves it unchanged and the same page is asked
     * for again.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ding_yue);
        Intent intent = getIntent();
        // Both extras may be absent; sanJiID is then sent as the "sid" value of every list request
        // without a check.
        sanJiName = intent.getStringExtra("sanJiName");
        sanJiID = intent.getStringExtra("sanJiID");
        f2_ll_kong = (LinearLayout) findViewById(R.id.f2_ll_kong);
        //默认隐藏
        f2_ll_kong.setVisibility(View.GONE);
        f2_tv_message = (TextView) findViewById(R.id.f2_tv_message);
        tab_title_arr.add("推荐");
        f2_btn_quYu = (Button) findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");//获取城市唯一码
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));//获取城市名称
        f2_btn_timeShaiXuan = (Button) findViewById(R.id.f2_btn_timeShaiXuan);
        f2_btn_timeShaiXuan.setOnClickListener(this);

        f2_listView = (PullToRefreshListView) findViewById(R.id.f2_listView);
        // BOTH enables pull-down (reload from page 0) and pull-up (append the next page), handled
        // by the two OnRefreshListener2 methods below.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);

        //设置列表点击
        f2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //获取需求id
                if (model != null) {
                    // The pull-to-refresh list counts a leading header row in its positions, so
                    // one is subtracted to reach index 0 of model's items for the first data row.
                    String id = model.getObj().get(i - 1).getId();//需求id
                    lookXuQiu(id);
                }
            }
        });


        // Builds the time popup once, up front; it reads timeListArr_num and timeListArr_type only
        // when an option is clicked, so filling those lists afterwards is enough.
        timeShaiXuanFragment();//时间筛选
        timeListArr_num = new ArrayList<>();
        // Entry i here, entry i of timeListArr_type and label i in timeShaiXuanFragment form one
        // option. For example, the fifth label pairs with num "1" and type "3", and these two
        // strings are what the request sends.
        timeListArr_num.add("0");
        timeListArr_num.add("3");
        timeListArr_num.add("7");
        timeListArr_num.add("14");
        timeListArr_num.add("1");
        timeListArr_num.add("2");
        timeListArr_num.add("6");
        timeListArr_num.add("6");

        timeListArr_type = new ArrayList<>();
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("3");
        timeListArr_type.add("3");
        timeListArr_type.add("3");
        timeListArr_type.add("2");

        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");//获取城市唯一码
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));//获取城市名称
        // Initial load: page "0" with empty time filters; on success it shows the first rows and
        // moves currentPage to 1.
        shiJianShaiXuanData(time_num, time_type, String.valueOf(currentPage));
    }

    //查看需求
    private void lookXuQiu(final String id) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("infoid", id);//需求id
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.lookXuQiuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A local model, separate from the list field, so looking up one demand never
                // replaces the rows on screen.
                KuaiXuanContentModel model = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model.isSuccess()) {//请求成功,返回订单号
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent(WoDeDingYueActivity.this, XuQiuXingQingActivity.class);
                    intent.putExtra("needid", id);//需求id
                    // msg1 of a successful response is passed on as the order id together with the
                    // demand id.
                    intent.putExtra("orderid", model.getMsg1());//订单id
                    startActivity(intent);
                } else {//请求失败,弹出提示去购买卡包
                    ProgressDialogUtil.DisMisMessage();
                    // On refusal, the server's msg text is shown in the dialog that offers to open
                    // GouMaiKaBaoActivity.
                    paySuccessMessage(model.getMsg());
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //弹出购买卡包提示
    private void paySuccessMessage(String message) {
        View view = View.inflate(WoDeDingYueActivity.this, R.layout.tiao_zhuan_gou_ka_layout, null);
        TextView refresh_tv_Message = (TextView) view.findViewById(R.id.refresh_tv_Message);
        refresh_tv_Message.setText(message);
        final AlertDialog.Builder builder = new AlertDialog.Builder(WoDeDingYueActivity.this);
        builder.setView(view);
        // Kept in a field so the two button handlers can dismiss it and then clear the reference.
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);//不可取消
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refresh_btn_quXiao = (Button) view.findViewById(R.id.refresh_btn_quXiao);
        refresh_btn_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The dialog is closed before the new screen starts, so going back does not show
                // it again.
                Intent intent = new Intent(WoDeDingYueActivity.this, GouMaiKaBaoActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on every click of the area button: it inflates a fresh popup view, fetches the area
     * list for the stored city, and only after a successful response builds the popup and toggles
     * it, anchored to the clicked view.
     */
    private void diQuShaiXuanData(final View view) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        final View shaiXuanDiQuView = View.inflate(this, R.layout.time_shai_xuan_layout, null);
        final ListView diQu_sx_lv_listView = (ListView) shaiXuanDiQuView.findViewById(R.id.time_sx_lv_listView);
        Map<String, String> map = new HashMap<>();
        map.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        Xutils.getInstance().postCacheData(Confing.f2DiQuShaiXuan, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuShaiXuanModel = mGson.fromJson(result, DiQuShaiXuanModel.class);
                if (diQuShaiXuanModel.isSuccess()) {
                    diQu_sx_lv_listView.setAdapter(new DiQuShaiXuanAdapter(diQuShaiXuanModel));
                    // MATCH_PARENT for width and height makes the popup fill the space below
                    // its anchor.
                    diQuShaiXuanPop = new PopupWindow(shaiXuanDiQuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    diQuShaiXuanPop.setOutsideTouchable(true);
                    // A non-null background, even one wrapping a null bitmap, lets outside touches
                    // dismiss the popup on older platform versions.
                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    diQuShaiXuanPop.setFocusable(true);
                    diQu_sx_lv_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                            diQuShaiXuanPop.dismiss();
                            // The chosen area's id replaces cictCode, and the list reloads from
                            // page 0 with the time filter that is already set.
                            cictCode = diQuShaiXuanModel.getObj().get(i).getId();
                            f2_btn_quYu.setText(diQuShaiXuanModel.getObj().get(i).getName());
                            currentPage = 0;
                            shiJianShaiXuanData(time_num, time_type, String.valueOf(currentPage));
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
                    // Called only after the popup exists; quYuClickChange dereferences
                    // diQuShaiXuanPop, so it must not run on a failed response.
                    quYuClickChange(view);

                } else {
                    Toast.makeText(UIUtils.getContext(), diQuShaiXuanModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Reached on both branches, so the progress dialog closes even when the server
                // reports failure.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private PopupWindow timeShaiXuanPop;

    private void timeShaiXuanFragment() {
        final View view = View.inflate(this, R.layout.time_shai_xuan_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.time_sx_lv_listView);
        final List<String> timeListArr = new ArrayList<>();
        timeListArr.add("今日信息");
        timeListArr.add("3日内");
        timeListArr.add("1周内");
        timeListArr.add("2周内");
        timeListArr.add("1月内");
        timeListArr.add("2月内");
        timeListArr.add("6月内");
        // Eight labels, matching the eight entries each in timeListArr_num and timeListArr_type,
        // since the click handler indexes all three lists with the same i.
        timeListArr.add("6个月以上");
        listView.setAdapter(new TimeShaiXuanAdapter(timeListArr, getApplicationContext()));
        timeShaiXuanPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        timeShaiXuanPop.setOutsideTouchable(true);
        timeShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        timeShaiXuanPop.setFocusable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                f2_btn_timeShaiXuan.setText(timeListArr.get(i));
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.hiteColor));
                timeShaiXuanPop.dismiss();
                // Stored so that later pull-down refreshes, pull-up pages and area changes keep
                // using the chosen time window.
                time_num = timeListArr_num.get(i);
                time_type = timeListArr_type.get(i);
                currentPage = 0;
                shiJianShaiXuanData(timeListArr_num.get(i), timeListArr_type.get(i), String.valueOf(currentPage));
            }
        });
        timeShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.hiteColor));
            }
        });
    }

    /**
     * Loads one page and always replaces the adapter with a new one over the response, so the list
     * shows only this page. callers pass "0" to restart paging.
     */
    private void shiJianShaiXuanData(String num, final String type, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("city", cictCode);//当前城市
        map.put("sid", sanJiID);//三级菜单id
        map.put("type", type);//筛选时间类型
        map.put("num", num);//筛选时间数值
        map.put("usid", PrefUtils.getString(Confing.userIDPre, ""));//用户id
        map.put("page", page);//当前页从0开始
        // Page size 15 in both request methods; keep them equal, or paging by page number would
        // skip or repeat rows.
        map.put("maxnum", "15");//每页最多展示条数
        Xutils.getInstance().post(Confing.woDeDingYueUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model1.isSuccess()) {
                    model = model1;
                    currentPage = 0;
                    if (model.getObj().size() >= 1) {
                        // Counting only non-empty pages means that after a first page the next
                        // pull-up asks for page 1, not page 0 again.
                        currentPage++;
                        f2_ll_kong.setVisibility(View.GONE);
                    } else {
                        f2_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Set on every success, so the empty panel shows the no-results text when the
                    // page has no rows and is simply hidden otherwise.
                    f2_tv_message.setText("没有可选需求喔~");
                    ProgressDialogUtil.DisMisMessage();
                    kuaiXuanAdapter = new KuaiXuanAdapter(model);
                    f2_listView.setAdapter(kuaiXuanAdapter);
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(), model1.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                // Ends the pull-to-refresh animation on every outcome, as the error path below
                // also does.
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Requests the page in currentPage and appends its items to model, keeping the same adapter so
     * scroll position holds. For example, after a first load currentPage is 1, a pull-up sends
     * "1", and on 15 new rows the list grows to 30 and currentPage becomes 2.
     */
    private void moreData(String num, final String type, String page) {
        ProgressDialogUtil.ShowMessageDialog("请稍等...", this);
        Map<String, String> map = new HashMap<>();
        map.put("city", cictCode);//当前城市
        map.put("sid", sanJiID);//三级菜单id
        map.put("type", type);//筛选时间类型
        map.put("num", num);//筛选时间数值
        map.put("usid", PrefUtils.getString(Confing.userIDPre, ""));//用户id
        map.put("page", page);//当前页从0开始
        map.put("maxnum", "15");//每页最多展示条数
        Xutils.getInstance().post(Confing.woDeDingYueUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model1 = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model1.isSuccess()) {
                    if (model1.getObj().size() >= 1) {
                        // With no first page loaded, model is null and the fetched items are not
                        // shown, and currentPage does not advance.
                        if (model != null) {
                            currentPage++;
                            for (int i = 0; i < model1.getObj().size(); i++) {// 填充数据,追加数据
                                model.getObj().add(model1.getObj().get(i));
                            }
                            kuaiXuanAdapter.notifyDataSetChanged();//通知刷新
                        }
                        f2_tv_message.setText("没有可选需求喔~");
                        f2_ll_kong.setVisibility(View.GONE);

                    } else {
                        // An empty page leaves the rows already shown and currentPage untouched,
                        // so the next pull-up asks for the same page again.
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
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
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two filter buttons register this listener, so other ids fall through without
        // action.
        switch (view.getId()) {
            case R.id.f2_btn_quYu:
                diQuShaiXuanData(view);
                break;
            case R.id.f2_btn_timeShaiXuan:
                timeClickChang(view);
                break;
        }
    }

    /**
     * Flips between open and closed using isQuYuClick: opening shows the selected icon and orange
     * text and drops the popup below view, while closing restores the normal look and dismisses
     * it.
     */
    private void quYuClickChange(View view) {
        if (isQuYuClick) {
            isQuYuClick = false;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.orange));
            diQuShaiXuanPop.showAsDropDown(view);
        } else {
            isQuYuClick = true;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
            diQuShaiXuanPop.dismiss();
        }
    }

    /**
     * Same toggle as quYuClickChange but for the time popup, which is built once, so repeated
     * clicks open and close the same window.
     */
    private void timeClickChang(View view) {
        if (isShiJianClick) {
            isShiJianClick = false;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.orange));
            timeShaiXuanPop.showAsDropDown(view);
        } else {
            isShiJianClick = true;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_timeShaiXuan.setTextColor(getResources().getColor(R.color.hiteColor));
            timeShaiXuanPop.dismiss();
        }
    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Fetches page 0 with the current filters; the reply replaces the whole list and resets
        // paging.
        shiJianShaiXuanData(time_num, time_type, "0");
    }

    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Sends currentPage as it stands, which is the page after the last non-empty one that was
        // loaded.
        moreData(time_num, time_type, String.valueOf(currentPage));
    }
}
