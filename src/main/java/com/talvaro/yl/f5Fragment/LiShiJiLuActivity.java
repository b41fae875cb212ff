/*
 * Shows the user's viewing history in a pull-to-refresh list with two tabs, one for market demand
 * records and one for service records, picked by a radio group. Each load posts the user id, a
 * page number, a page size of 15 and the stored latitude and longitude to the URL in dataUrl, then
 * parses the JSON reply with Gson into the model for the tab that sent it. A first-page reply
 * replaces that tab's model and builds a new slide adapter, while a later-page reply appends rows
 * to the current model and refreshes the adapter. Tapping a row opens its detail screen, and its
 * delete button posts a delete request and removes the row once the server confirms. dataUrl,
 * currentPage and isXuQiuClick are shared by both tabs, so a tab switch sets all three before it
 * loads.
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
 * Receives both pull directions from the list: pulling down reloads page 0 and pulling up loads
 * the next page, through the two callbacks at the end of the class.
 */
public class LiShiJiLuActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2  {

    private FrameLayout lsjl_back;
    private TabLayout lsjl_tl_tab;
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();

    private LinearLayout lsjl_ll_kong;
    private TextView lsjl_tv_message;
    /**
     * Next page that a pull-up asks for. It becomes 1 after page 0 loads and goes up by one after
     * each later successful reply, so loading page 0 and then pulling up twice sends "0", "1" and
     * "2". A tab switch resets it to 0.
     */
    private int currentPage = 0;//初始化第一页，中间刷新也会用到
    /**
     * Every list request reads this URL when it posts. It starts on the demand URL and is swapped
     * by the radio group, so it has to agree with isXuQiuClick.
     */
    private String dataUrl = Confing.liShiJiLuUrl;
    private PullToRefreshListView lsjl_litView;
    private LiShiJiLuAdapter liShiJiLuAdapter;
    /**
     * Backs the demand adapter. It is replaced by a first-page reply, grows with later pages and
     * shrinks after a delete. The click listeners read this field at click time, so they always
     * index into the list that is currently shown.
     */
    private WoDeShouCangModel woDeShouCangModel;
    private Gson mGson;
    private TextView tv_sele1,tv_sele2;
    /**
     * Starts as true so that it matches the initial dataUrl and the demand load made in onCreate.
     */
    private Boolean isXuQiuClick = true;//判断是否是集市
    /**
     * Backs the service adapter and follows the same replace, append and remove rules as
     * woDeShouCangModel.
     */
    private ChanKanFuWuModel chanKanFuWuModel;
    private LiShiJiLuFuWuAdapter_guanZhu liShiJiLuFuWuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_li_shi_ji_lu);

        lsjl_back = (FrameLayout)findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initUi();

        // Runs after initUi because the reply handler uses mGson and the views that initUi looks
        // up. It loads page 0 of the demand tab and replaces the list rather than appending to it.
        woDeShouCangListData(String.valueOf(currentPage),true,false);
    }

    private void initUi() {
        lsjl_ll_kong = (LinearLayout) findViewById(R.id.lsjl_ll_kong);
        lsjl_ll_kong.setVisibility(View.GONE);
        lsjl_tv_message = (TextView) findViewById(R.id.lsjl_tv_message);

        mGson = new Gson();
        lsjl_litView = (PullToRefreshListView)findViewById(R.id.lsjl_litView);
        // BOTH turns on pull-down and pull-up, so both refresh callbacks can fire.
        lsjl_litView.setMode(PullToRefreshBase.Mode.BOTH);
        lsjl_litView.setOnRefreshListener(this);

        tv_sele1 = (TextView)findViewById(R.id.tv_sele1);
        tv_sele2 = (TextView)findViewById(R.id.tv_sele2);


        //底部选项卡按钮的点击事件
        RadioGroup rg_rg =  (RadioGroup)findViewById(R.id.rb_rg_all);
        rg_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A tab switch moves the highlight, sets the flag, resets the page and swaps the
                // URL before requesting, because the request reads dataUrl and the reply check
                // compares against isXuQiuClick. Only these two button ids are handled.
                if (checkedId == R.id.rb_btm_xuQiu){
                    tv_sele1.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele2.setBackgroundResource(R.color.white);
                    isXuQiuClick = true;
                    currentPage =0;
                    dataUrl = Confing.liShiJiLuUrl;
                    woDeShouCangListData(String.valueOf(currentPage),true,false);
                }else if (checkedId == R.id.rb_btm_fuWu){
                    tv_sele2.setBackgroundResource(R.drawable.tu_biao_hong_corner_2);
                    tv_sele1.setBackgroundResource(R.color.white);
                    isXuQiuClick = false;
                    currentPage =0;
                    dataUrl= Confing.fuWuJiLuUrl;
                    woDeShouCangListData(String.valueOf(currentPage),false,false);
                }
            }
        });

    }

    //获取查看记录列表数据
    private void woDeShouCangListData(String page,final boolean isXuQiu,final boolean isMore){
        // Every branch of both callbacks below dismisses this dialog, so each request shows it
        // once and hides it once.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", LiShiJiLuActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        map.put("page",page);
        // The page size is fixed at 15 rows per request.
        map.put("maxnum","15");
        map.put("weidu",PrefUtils.getString(Confing.LatPre,""));
        map.put("jingdu",PrefUtils.getString(Confing.LotPre,""));

        Xutils.getInstance().post(dataUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // isXuQiu and isMore are captured when the request starts, so a reply is parsed by
                // the tab that sent it. Both tabs post to the shared dataUrl, which is set just
                // before the call, so the URL and the parse model always match at send time.
                // A reply for a tab that is no longer shown is ignored.
                if (isXuQiu != isXuQiuClick){
                    return;
                }
                if (isXuQiu){
                    if (!isMore){
                        WoDeShouCangModel model = mGson.fromJson(result,WoDeShouCangModel.class);
                        // The field is replaced only on success, so a failed reload leaves the
                        // earlier model in memory and shows the network message instead.
                        if (model.isSuccess()){
                            woDeShouCangModel = model;
                            // With zero rows the empty view shows the no-records text set just
                            // below; with one or more rows it is hidden.
                            if (woDeShouCangModel.getObj().size()>=1){
                                lsjl_ll_kong.setVisibility(View.GONE);
                            }else {
                                lsjl_ll_kong.setVisibility(View.VISIBLE);
                            }
                            lsjl_tv_message.setText("没有查看记录喔~");
                            // Page 0 has now loaded, so the next pull-up asks for page 1.
                            currentPage = 1;
                            liShiJiLuAdapter = new LiShiJiLuAdapter(woDeShouCangModel);
                            lsjl_litView.setAdapter(liShiJiLuAdapter);

                            // The adapter gets the inner ListView returned by getRefreshableView,
                            // not the pull-to-refresh wrapper.
                            liShiJiLuAdapter.setupListView(lsjl_litView.getRefreshableView());
                            liShiJiLuAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                                @Override
                                public void onItemClick(ISlide slide, View view,final int positon) {
                                    // The detail screen gets the row's inf_id as needid and its
                                    // sanji value as the title.
                                    Intent intent = new Intent(getApplicationContext(),XuQiuXingQingActivity.class);
                                    intent.putExtra("needid",woDeShouCangModel.getObj().get(positon).getInf_id());
                                    intent.putExtra("xuQiuTitle",woDeShouCangModel.getObj().get(positon).getSanji());
                                    startActivity(intent);
                                }

                                @Override
                                public void onClick(ISlide slide, View v, final int positon) {
                                    // Only the delete button is acted on. The slide is closed
                                    // first, and the row is removed later in the reply of
                                    // shanChuItem.
                                    switch (v.getId()){
                                        case R.id.btn_del:
                                            slide.close();
                                            shanChuItem(woDeShouCangModel.getObj().get(positon).getInf_id(),positon);
                                            break;
                                    }
                                }
                            });
                        }else {
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        ProgressDialogUtil.DisMisMessage();
                        lsjl_litView.onRefreshComplete();
                    }else {
                        // Later-page reply. Its rows are appended to the model the adapter already
                        // holds instead of building a new adapter.
                        WoDeShouCangModel woDeShouCangModel_More = mGson.fromJson(result,WoDeShouCangModel.class);
                        if (woDeShouCangModel_More.isSuccess()){
                            if (woDeShouCangModel_More.getObj().size()>=1){
                                // Rows are appended only once a first page has built the model.
                                // For example, a second page of 15 rows turns a list of 15 into
                                // 30.
                                if (woDeShouCangModel!=null && woDeShouCangModel.getObj()!=null){
                                    for (int i = 0;i<woDeShouCangModel_More.getObj().size();i++){
                                        lsjl_ll_kong.setVisibility(View.GONE);
                                        woDeShouCangModel.getObj().add(woDeShouCangModel_More.getObj().get(i));
                                    }
                                }
                            }else {//没有更多的数据啦
                                Toast.makeText(UIUtils.getContext(), "这是最后记录数据了...", Toast.LENGTH_LONG).show();
                            }
                            // This runs on any successful reply, even an empty one, so each
                            // further pull-up at the end of the data asks for a higher page.
                            currentPage++;
                            lsjl_tv_message.setText("没有查看史记录喔~");
                            // The check covers a more-reply that arrives before any first page has
                            // created the adapter.
                            if (liShiJiLuAdapter != null) {
                                liShiJiLuAdapter.notifyDataSetChanged();
                            }
                        }else {
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), woDeShouCangModel_More.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        ProgressDialogUtil.DisMisMessage();
                        lsjl_litView.onRefreshComplete();
                    }
                }else {
                    if (!isMore){
                        // Mirrors the demand first-page branch, but for the service model and
                        // adapter.
                        ChanKanFuWuModel model = mGson.fromJson(result,ChanKanFuWuModel.class);
                        if (model.isSuccess()){
                            chanKanFuWuModel = model;
                            if (chanKanFuWuModel.getObj().size()>=1){
                                lsjl_ll_kong.setVisibility(View.GONE);
                            }else {
                                lsjl_ll_kong.setVisibility(View.VISIBLE);
                            }
                            lsjl_tv_message.setText("没有查看记录喔~");
                            currentPage = 1;
                            liShiJiLuFuWuAdapter = new LiShiJiLuFuWuAdapter_guanZhu(chanKanFuWuModel);
                            lsjl_litView.setAdapter(liShiJiLuFuWuAdapter);

                            liShiJiLuFuWuAdapter.setupListView(lsjl_litView.getRefreshableView());
                            liShiJiLuFuWuAdapter.setOnClickSlideItemListener(new OnClickSlideItemListener() {
                                @Override
                                public void onItemClick(ISlide slide, View view,final int positon) {
                                    // A service row opens its detail with the row id as fuWuID,
                                    // isDianPu set to 1, isQingHongBao set to "0" and the row
                                    // title.
                                    Intent intent = new Intent(getApplicationContext(),FuWuActivity.class);
                                    intent.putExtra("fuWuID",chanKanFuWuModel.getObj().get(positon).getId());
                                    intent.putExtra("isDianPu", 1);
                                    intent.putExtra("isQingHongBao","0");
                                    intent.putExtra("fuWuTitle",chanKanFuWuModel.getObj().get(positon).getTitle());
                                    startActivity(intent);
                                }

                                @Override
                                public void onClick(ISlide slide, View v, final int positon) {
                                    switch (v.getId()){
                                        case R.id.btn_del:
                                            slide.close();
                                            // The slide is closed before the delete request, and
                                            // the row is removed once shanChuFuWu gets a success
                                            // reply.
                                            shanChuFuWu(chanKanFuWuModel.getObj().get(positon).getId(),positon);
                                            break;
                                    }
                                }
                            });
                        }else {
                            lsjl_ll_kong.setVisibility(View.VISIBLE);
                            lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                            Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        lsjl_litView.onRefreshComplete();
                        ProgressDialogUtil.DisMisMessage();
                    }else {
                        // Later-page reply for services. Like the demand branch, it appends rows
                        // and advances currentPage on every success.
                        ChanKanFuWuModel chanKanFuWuModel_More = mGson.fromJson(result,ChanKanFuWuModel.class);
                        if (chanKanFuWuModel_More.isSuccess()){
                            if (chanKanFuWuModel_More.getObj().size()>=1){
                                if (chanKanFuWuModel!=null && chanKanFuWuModel.getObj()!=null){
                                    for (int i = 0;i<chanKanFuWuModel_More.getObj().size();i++){
                                        lsjl_ll_kong.setVisibility(View.GONE);
                                        chanKanFuWuModel.getObj().add(chanKanFuWuModel_More.getObj().get(i));
                                    }
                                }
                            }else {//没有更多的数据啦
                                Toast.makeText(UIUtils.getContext(), "这是最后记录数据了...", Toast.LENGTH_LONG).show();
                            }
                            lsjl_tv_message.setText("没有查看史记录喔~");
                            currentPage++;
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
                // Unlike onBackSuccess, this does not check which tab sent the request, and it
                // leaves currentPage unchanged, so the next pull-up asks for the same page again.
                lsjl_ll_kong.setVisibility(View.VISIBLE);
                lsjl_tv_message.setText("请检查网络后下拉刷新数据");
                lsjl_litView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误="+ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    //删除集市
    private void shanChuItem(final String xuQiuID,final int positon){
        // Posts the demand id as xuid together with the user id. On success the matching row is
        // dropped from the demand model and the list is redrawn; on failure the server message is
        // shown.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", LiShiJiLuActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("xuid",xuQiuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.chanKanXuQiuShanChuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel jsonObject = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (jsonObject.isSuccess()) {
                    // The removal looks up the row by its id in the current list, so a list
                    // that changed before the reply arrives does not lose a different row.
                    for (int i = 0; i < woDeShouCangModel.getObj().size(); i++) {
                        if (xuQiuID.equals(woDeShouCangModel.getObj().get(i).getInf_id())) {
                            woDeShouCangModel.getObj().remove(i);
                            break;
                        }
                    }
                    // When no row has a matching id, the list stays the same and the redraw does
                    // no harm.
                    liShiJiLuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), jsonObject.getMsg(), Toast.LENGTH_LONG).show();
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

    //删除服务
    private void shanChuFuWu(final String fuWuID,final int positon){
        // Posts the service id as fuid together with the user id, then removes the matching row
        // from the service model on success.
        ProgressDialogUtil.ShowMessageDialog("正在删除...", LiShiJiLuActivity.this);
        Map<String,String> map = new HashMap<>();
        map.put("fuid",fuWuID);
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.chanKanFuWuShanChuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel jsonObject = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (jsonObject.isSuccess()) {
                    // Looks the row up by id, the same way as the demand delete, and removes only
                    // the first match.
                    for (int i = 0; i < chanKanFuWuModel.getObj().size(); i++) {
                        if (fuWuID.equals(chanKanFuWuModel.getObj().get(i).getId())) {
                            chanKanFuWuModel.getObj().remove(i);
                            break;
                        }
                    }
                    liShiJiLuFuWuAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UIUtils.getContext(), jsonObject.getMsg(), Toast.LENGTH_LONG).show();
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
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down always starts again from page 0 on the tab that is showing. The reply
        // rebuilds the adapter from scratch and only then resets the page counter.
        woDeShouCangListData("0",isXuQiuClick,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for currentPage on the tab that is showing, with isMore set to true, so the reply
        // appends rows to the list. After two successful loads this sends page "2".
        woDeShouCangListData(String.valueOf(currentPage),isXuQiuClick,true);
    }
}
