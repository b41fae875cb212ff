/*
 * Shows two record lists, picked by a radio group (xuQiu and fuWu), in one pull-to-refresh list.
 * Each load posts the user id, a page number, a page size and the values stored under
 * Confing.LatPre and Confing.LotPre to the URL held in dataUrl. The reply is parsed with Gson into
 * the model for the segment that asked, and then either rebuilds that segment's adapter (first
 * page) or appends rows to the model already held (next page). The radio group, the pull callbacks
 * and the reply handler share dataUrl, isXuQiuClick and currentPage, so a segment switch sets all
 * three before it sends a request. A swipe row's delete button posts a delete to the server and,
 * on success, removes the matching row by id.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.ChanKanFuWuModel;
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.Model.F5Model.WoDeShouCangModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f5Fragment.ziYingDIanpu.LiShiJiLuAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;
import com.solo.library.ISlide;
import com.solo.library.OnClickSlideItemListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so the list reports pull-down and pull-up as separate calls, and
 * both lead into woDeShouCangListData with a different page and append flag.
 */
public class ShouCangLiShiJiLuActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();
    // 布局控件

    private TabLayout lsjl_tl_tab;
    /**
     * Empty-state panel, shown when a first page has no rows or any request fails; lsjl_tv_message
     * holds the text it shows.
     */
    private LinearLayout lsjl_ll_kong;
    private TextView lsjl_tv_message;
    private PullToRefreshListView lsjl_litView;
    // Gson解析
    private Gson mGson;
    /**
     * Next page to request. It is 0 before any load and set to 1 when a first page arrives. Each
     * successful next-page reply then raises it by one, so pull-ups after the first load send 1,
     * then 2, and so on.
     */
    private int currentPage = 0;
    private LiShiJiLuAdapter liShiJiLuAdapter;
    /**
     * Rows of the xuQiu segment: next-page replies are appended to its list in place, and deletes
     * remove from the same list.
     */
    private WoDeShouCangModel woDeShouCangModel;

    /**
     * URL that the next list request posts to. It starts on the xuQiu URL to match isXuQiuClick's
     * initial true, and the radio group changes the two together.
     */
    private String dataUrl = Confing.newShouCangXuQiuUrl;

    /**
     * Segment on screen, true for xuQiu. The pull callbacks read it to choose the segment, and
     * each reply compares its own captured flag with it.
     */
    private Boolean isXuQiuClick = true;
    // 按钮
    private TextView tv_sele1, tv_sele2;
    // 服务的
    private ChanKanFuWuModel chanKanFuWuModel;
    /**
     * fuWu counterparts of woDeShouCangModel and liShiJiLuAdapter, filled by the same request
     * method when its isXuQiu argument is false.
     */
    private LiShiJiLuFuWuAdapter liShiJiLuFuWuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shou_cang_li_shi_ji_lu);
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initUi();
        // First load: page 0 of the xuQiu segment in replace mode, matching the initial dataUrl
        // and isXuQiuClick.
        woDeShouCangListData(String.valueOf(currentPage),true,false);
    }

    private void initUi() {
        lsjl_ll_kong = (LinearLayout) findViewById(R.id.lsjl_ll_kong);
        // Hidden until a reply decides whether there is anything to show.
        lsjl_ll_kong.setVisibility(View.GONE);
        lsjl_tv_message = (TextView) findViewById(R.id.lsjl_tv_message);
        mGson = new Gson();
        lsjl_litView = (PullToRefreshListView) findViewById(R.id.lsjl_litView);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        lsjl_litView.setMode(PullToRefreshBase.Mode.BOTH);
        lsjl_litView.setOnRefreshListener(this);
        // 分段
        tv_sele1 = (TextView) findViewById(R.id.tv_sele1);
        tv_sele2 = (TextView) findViewById(R.id.tv_sele2);
        RadioGroup rg_btn = (RadioGroup) findViewById(R.id.rb_rg_all);
        // Each switch recolours the two indicator views and resets currentPage and dataUrl before
        // requesting page 0. The request takes its URL from the field and its page from the
        // argument, so both must be set first.
        rg_btn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_btm_xuQiu) {
                    tv_sele1.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele2.setBackgroundResource(R.color.white);
                    isXuQiuClick = true;
                    currentPage = 0;
                    dataUrl = Confing.newShouCangXuQiuUrl;
                    woDeShouCangListData(String.valueOf(currentPage), true,false);
                } else if (checkedId == R.id.rb_btm_fuWu) {
                    tv_sele2.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource(R.color.white);
                    isXuQiuClick = false;
                    currentPage = 0;
                    dataUrl = Confing.newShouCangFuWuUrl;
                    woDeShouCangListData(String.valueOf(currentPage),false,false);
                }
            }
        });
    }


    /**
     * Posts one list request. isXuQiu picks the model that parses the reply, and isMore picks
     * append (true) or replace (false). The progress dialog shown here is dismissed by each branch
     * that handles the reply.
     */
    private void woDeShouCangListData(String pages,final boolean isXuQiu, final boolean isMore) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouCangLiShiJiLuActivity.this);
        Map<String, String> map = new HashMap<>();
        // userid and the two stored values below are read with an empty-string default.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", pages);
        // Page size sent with every request.
        map.put("maxnum", "15");
        map.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        map.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        // dataUrl is read when the post is made, so a later segment switch does not redirect a
        // request that is already sent.
        Xutils.getInstance().post(dataUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                // isXuQiu is captured when the request is sent, so a reply is parsed with the
                // model of the tab that asked for it. A reply for a tab that is no longer shown is
                // ignored.
                if (isXuQiu != isXuQiuClick){
                    return;
                }
                if (isXuQiu){
                    if (!isMore) {
                        WoDeShouCangModel model = mGson.fromJson(result, WoDeShouCangModel.class);
                        if (model.isSuccess()) {
                            woDeShouCangModel = model;
                            // A successful but empty first page shows the empty panel. The
                            // no-records text is set either way, so the panel reads correctly
                            // whenever it is visible.
                            if (woDeShouCangModel.getObj().size() >= 1) {
                                lsjl_ll_kong.setVisibility(View.GONE);
                            } else {
                                lsjl_ll_kong.setVisibility(View.VISIBLE);
                            }
                            lsjl_tv_message.setText("没有记录喔~");
                            // Page 0 is loaded, so the next pull-up asks for page 1.
                            currentPage = 1;
                            // A new adapter over the new model replaces the old one, so rows from
                            // earlier pages are dropped, not merged.
                            liShiJiLuAdapter = new LiShiJiLuAdapter(woDeShouCangModel);
                            lsjl_litView.setAdapter(liShiJiLuAdapter);
                            // The adapter is given the ListView that PullToRefreshListView wraps,
                            // not the wrapper itself.
                            liShiJiLuAdapter.setupListView((ListView) lsjl_litView.getRefreshableView());
                            liShiJiLuAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                                @Override
                                public void onItemClick(ISlide slideView, final View view, int position) {
                                    Intent intent = new Intent(getApplicationContext(), XuQiuXingQingActivity.class);
                                    intent.putExtra("needid", woDeShouCangModel.getObj().get(position).getInf_id());
                                    intent.putExtra("xuQiuTitle", woDeShouCangModel.getObj().get(position).getSanji());
                                    startActivity(intent);
                                }

                                @Override
                                public void onClick(ISlide slideView, final View v, final int pos) {
                                    // Only the delete button acts. The slide is closed at once,
                                    // but the row is removed only after the server confirms.
                                    if (v.getId() == R.id.btn_del) {
                                        slideView.close();
                                        shanChuItem(woDeShouCangModel.getObj().get(pos).getInf_id(), pos);
                                        return;
                                    } else
                                        return;
                                }
                            });
                        } else {
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        ProgressDialogUtil.DisMisMessage();
                        lsjl_litView.onRefreshComplete();
                    } else {
                        // Next-page reply: its rows are added to the existing model's list, and
                        // the adapter built on that model is notified instead of being replaced.
                        WoDeShouCangModel woDeShouCangModel_More = mGson.fromJson(result, WoDeShouCangModel.class);
                        if (woDeShouCangModel_More.isSuccess()) {
                            if (woDeShouCangModel_More.getObj().size() >= 1) {
                                // With no earlier first page there is no list to append to, so the
                                // rows are discarded while currentPage still advances below.
                                if (woDeShouCangModel != null && woDeShouCangModel.getObj() != null) {
                                    for (int i = 0; i < woDeShouCangModel_More.getObj().size(); i++) {
                                        lsjl_ll_kong.setVisibility(View.GONE);
                                        woDeShouCangModel.getObj().add(woDeShouCangModel_More.getObj().get(i));
                                    }
                                }
                            } else {
                                // A next page with zero rows means the end has been reached, and
                                // only a toast is shown.
                                Toast.makeText(UIUtils.getContext(), "这是最后记录数据了...", Toast.LENGTH_LONG).show();
                            }
                            // Raised on every successful next-page reply, whether it held rows or
                            // not.
                            ++currentPage;
                            lsjl_tv_message.setText("没有记录喔~");
                            if (liShiJiLuAdapter != null) {
                                liShiJiLuAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A failed next page also shows the empty panel and the network
                            // message, while rows already loaded stay in the model.
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), woDeShouCangModel_More.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        ProgressDialogUtil.DisMisMessage();
                        lsjl_litView.onRefreshComplete();
                    }
                }else {
                    // This branch mirrors the xuQiu one with ChanKanFuWuModel and
                    // LiShiJiLuFuWuAdapter, but it keys rows by getId instead of getInf_id and
                    // opens FuWuActivity.
                    if (!isMore){
                        ChanKanFuWuModel model = mGson.fromJson(result,ChanKanFuWuModel.class);
                        if (model.isSuccess()){
                            chanKanFuWuModel = model;
                             if (chanKanFuWuModel.getObj().size()>=1){
                                 lsjl_ll_kong.setVisibility(View.GONE);
                             }else{
                                 lsjl_ll_kong.setVisibility(View.VISIBLE);
                             }
                            lsjl_tv_message.setText("没有记录喔~");
                            currentPage = 1;
                        liShiJiLuFuWuAdapter = new  LiShiJiLuFuWuAdapter(chanKanFuWuModel);
                            lsjl_litView.setAdapter(liShiJiLuFuWuAdapter);
                            liShiJiLuFuWuAdapter.setupListView((ListView) lsjl_litView.getRefreshableView());
                            liShiJiLuFuWuAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                                @Override
                                public void onItemClick(ISlide slideView, final View view, int position) {
                                    Intent intent = new Intent(getApplicationContext(), FuWuActivity.class);
                                    intent.putExtra("fuWuID", chanKanFuWuModel.getObj().get(position).getId());
                                    // isDianPu is sent as an int and isQingHongBao as a String.
                                    // Reading either with an Intent getter of the other type
                                    // returns that getter's default.
                                    intent.putExtra("isDianPu",1);
                                    intent.putExtra("isQingHongBao","0");
                                    intent.putExtra("fuWuTitle", chanKanFuWuModel.getObj().get(position).getTitle());
                                    startActivity(intent);
                                }

                                @Override
                                public void onClick(ISlide slideView, final View v, final int pos) {
                                    if (v.getId() == R.id.btn_del) {
                                        slideView.close();
                                        // The fuWu row's getId is the key that shanChuFuWu later
                                        // matches against.
                                        shanChuFuWu(chanKanFuWuModel.getObj().get(pos).getId(), pos);
                                        return;
                                    } else
                                        return;
                                }
                            });

                        }else{
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        lsjl_litView.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                    }else {
                        ChanKanFuWuModel chanKanFuWuModel_More = mGson.fromJson(result,ChanKanFuWuModel.class);
                        if (chanKanFuWuModel_More.isSuccess()){
                            if(chanKanFuWuModel_More.getObj().size()>=1){
                                if (chanKanFuWuModel!= null && chanKanFuWuModel.getObj() != null){
                                    for (int i = 0; i <chanKanFuWuModel_More.getObj().size() ; i++) {
                                        lsjl_ll_kong.setVisibility(View.GONE);
                                        chanKanFuWuModel.getObj().add(chanKanFuWuModel_More.getObj().get(i));
                                    }
                                }
                            }else {
                                Toast.makeText(UIUtils.getContext(), "这是最后记录数据了...", Toast.LENGTH_LONG).show();
                            }
                            lsjl_tv_message.setText("没有记录喔~");
                            ++currentPage;
                            if (liShiJiLuFuWuAdapter != null) {
                                liShiJiLuFuWuAdapter.notifyDataSetChanged();
                            }
                        }else {
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), chanKanFuWuModel_More.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        ProgressDialogUtil.DisMisMessage();
                        lsjl_litView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onBackError(String ex) {
                lsjl_ll_kong.setVisibility(View.VISIBLE);
                lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                lsjl_litView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Deletes one saved need on the server, then removes it locally by its id so list and server
     * stay in step; on failure the list is left unchanged.
     */
    private void shanChuItem(final String xuqiuID, final int postion) {
        ProgressDialogUtil.ShowMessageDialog("正在删除...", ShouCangLiShiJiLuActivity.this);
        Map<String, String> map = new HashMap<>();
        // The server identifies the row by xuid together with the user id.
        map.put("xuid", xuqiuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.newShanChugXuQiuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The delete reply is parsed only for its success flag and message.
                UBJiaoYiJiLuModel uBJiaoYiJiLuModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (uBJiaoYiJiLuModel.isSuccess()) {
                    // Removal looks up the id in the current list, so a list reloaded while the
                    // request was pending does not lose a different row.
                    for (int i = 0; i < woDeShouCangModel.getObj().size(); i++) {
                        if (xuqiuID.equals(woDeShouCangModel.getObj().get(i).getInf_id())) {
                            woDeShouCangModel.getObj().remove(i);
                            break;
                        }
                    }
                    // Notified after the removal so the list drops the row. If no id matched, the
                    // list is simply redrawn unchanged.
                    liShiJiLuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), uBJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * fuWu counterpart of shanChuItem: posts fuid and the user id to the fuWu delete URL and, on
     * success, removes the first row whose getId equals fuid. On failure the list is left as it
     * is.
     */
    private void shanChuFuWu(final String fuid,final int postion){
        ProgressDialogUtil.ShowMessageDialog("正在删除...", ShouCangLiShiJiLuActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("fuid", fuid);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.newShanChugFuWuUrl, map, new Xutils.XCallBack() {

            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel uBJiaoYiJiLuModel = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (uBJiaoYiJiLuModel.isSuccess()) {
                    for (int i = 0; i < chanKanFuWuModel.getObj().size(); i++) {
                        if (fuid.equals(chanKanFuWuModel.getObj().get(i).getId())) {
                            chanKanFuWuModel.getObj().remove(i);
                            break;
                        }
                    }
                    liShiJiLuFuWuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), uBJiaoYiJiLuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts at page 0 in non-append mode, rebuilding the adapter with fresh data
        // and only then resetting the page counter.
        woDeShouCangListData("0",isXuQiuClick,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up sends currentPage, the next page not yet loaded, in append mode for the segment
        // on screen.
        woDeShouCangListData(String.valueOf(currentPage),isXuQiuClick,true);
    }
}
