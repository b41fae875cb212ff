/*
 * Shows one category screen for the menuId passed in the Intent. getFirstData posts the category
 * request and, on success, fills the category list, the banner, the two store lists and the
 * empty-state layouts from the shared model field. It then calls getTuiJianCount for page "0" of
 * the recommended content. Pull-down repeats this whole chain, and pull-up calls moreData to
 * append the page held in currentPage. Store and content clicks open detail screens only when a
 * user ID is saved; otherwise they show the login dialog.
 */
package com.talvaro.yl;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Load.GlideImageLoader;
import com.talvaro.yl.Model.f1Model.TuiJianContenModel;
import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.f1Fragment.DianPuXiangQingActivity;
import com.talvaro.yl.f1Fragment.FenLeiGeRenMPAdapter;
import com.talvaro.yl.f1Fragment.FenLeiQiYeMPAdapter;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.TuiJianContentAdapter;
import com.talvaro.yl.f1Fragment.YiJiJuTiFengLeiAdapter;
import com.talvaro.yl.f4Fragment.FaXianFuWuActivity;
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

public class YiJiJuTiFenLeiActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2{
    /**
     * Both come from Intent extras in initUI. menuId is sent as "fwid" for the category request
     * and as "eid" for every content page.
     */
    private String titleName = "",menuId = "";
    private FrameLayout fbxq_fl_back;   //  左上角返回键
    private Banner yjfl_banner;  //轮播
    private PullToRefreshScrollView yjjtfl_refresh; // 刷新加载试图
    private MyListView yjjtfl_myListView;  // 一级界面推荐
    private LinearLayout fbgl_ll_kong;
    private List<String> bannerList;  //  轮播图片
    /**
     * Replaced on each successful category load. The banner, store and sub-category click
     * callbacks read this field when they fire, so after a pull-down they index the latest
     * response.
     */
    private YiJiJuTiFengLeiModel model;  //推荐分类数据
    private YiJiJuTiFengLeiAdapter yiJiJuTiFengLeiAdapter; // 推荐
    private TuiJianContentAdapter tuiJianContentAdapter;  //  推荐内容Adapter
    private LinearLayout f1_ll_kuaiBaolayout;  // 快报
    private UpDownViewSwitcher home_view_switcher;
    /**
     * Holds the most recent login prompt. Each longinMessageData call builds a new dialog here,
     * and either dialog button sets it back to null.
     */
    private AlertDialog refreshDialog;

    // 一级界面推荐内容
    private MyListView f1_listView_tuiJian;
    /**
     * Parses both content responses. getFirstData creates its own local Gson instead.
     */
    private Gson mGson;
    /**
     * Holds the first content page, with pull-up pages appended to its obj list. It stays null
     * until a first page succeeds, and until then row clicks and appends do nothing.
     */
    private TuiJianContenModel tuiJianContenModel;

    // 商家列表
    private RecyclerView f1_rcv_qiYe,f1_rcv_geRen;
    private LinearLayout f1_ll_qiYeBuJu,f1_geRenBuJu;

    private int nomTotalHeight = 0;
    /**
     * Number of content pages held, sent as the next "page" value on pull-up. Example: page "0"
     * returns items, so this becomes 1; pull-up then requests "1", and a non-empty reply makes it
     * 2.
     */
    private int currentPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_ji_ju_fen_lei);
        initUI();
        getFirstData();
    }

    /**
     * Reads the extras and binds the views. The banner, empty layout and both store lists start
     * hidden, and the success callback decides which of them to show.
     */
    private void initUI() {
        mGson = new Gson();
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        menuId = intent.getStringExtra("menuId");
        TextView titleTv = (TextView) findViewById(R.id.wjmm_tv_title);
        titleTv.setText(titleName);
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjfl_banner = (Banner)findViewById(R.id.yjfl_banner);
        yjfl_banner.setVisibility(View.GONE);
        yjjtfl_refresh = (PullToRefreshScrollView)findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH turns on pull-down, which calls onPullDownToRefresh, and pull-up, which calls
        // onPullUpToRefresh.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        yjjtfl_myListView = (MyListView) findViewById(R.id.yjjtfl_myListView);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);

        f1_listView_tuiJian = (MyListView) findViewById(R.id.f1_listView_tuiJian);
        f1_listView_tuiJian.setOnItemClickListener(new HomeFuWuItemClick());

        f1_rcv_qiYe = (RecyclerView) findViewById(R.id.f1_rcv_qiYe);
        f1_rcv_qiYe.setVisibility(View.GONE);
        f1_ll_qiYeBuJu = (LinearLayout) findViewById(R.id.f1_ll_qiYeBuJu);
        f1_ll_qiYeBuJu.setVisibility(View.GONE);
        // Two-column vertical grid for the obj2 stores. The obj3 list below scrolls horizontally
        // in a single row.
        f1_rcv_qiYe.setLayoutManager(new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false));

        f1_rcv_geRen = (RecyclerView) findViewById(R.id.f1_rcv_geRen);
        f1_rcv_geRen.setVisibility(View.GONE);
        f1_rcv_geRen.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        f1_geRenBuJu = (LinearLayout) findViewById(R.id.f1_geRenBuJu);
        f1_geRenBuJu.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }

    /**
     * Shows the progress dialog but does not close it on success. On success the dialog and the
     * refresh indicator stay up until the getTuiJianCount callbacks close them. They are closed
     * here only when the category request fails.
     */
    private void getFirstData(){
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<>();
        map.put("fwid",menuId);
        // A missing preference falls back to "", so the request is still sent with empty city or
        // coordinates.
        map.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre",""));
        map.put("lat",PrefUtils.getString(Confing.LatPre,""));
        map.put("lng",PrefUtils.getString(Confing.LotPre,""));
        Xutils.getInstance().post(Confing.yiJiJuTiFengLeiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final Gson gson = new Gson();
                model = gson.fromJson(result,YiJiJuTiFengLeiModel.class);
                if (model.isSuccess()){
                    yiJiJuTiFengLeiAdapter = new YiJiJuTiFengLeiAdapter(YiJiJuTiFenLeiActivity.this,model);
                    yjjtfl_myListView.setAdapter(yiJiJuTiFengLeiAdapter);
                    yiJiJuTiFengLeiAdapter.setIsZhanKaiClick(new YiJiJuTiFengLeiAdapter.ItemClickWithIsZhanKai() {
                        @Override
                        public void itemClickIsZhanKai(int position, boolean isZhanKai) {
                            yiJiJuTiFengLeiAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void sanJiItemClick(int position, int index) {
                            Intent intent = new Intent(YiJiJuTiFenLeiActivity.this, FaXianFuWuActivity.class);
                            intent.putExtra("titleName",model.getObj().get(index).getCategories().get(position).getMobileName());
                            intent.putExtra("titleID",model.getObj().get(index).getCategories().get(position).getId());
                            startActivity(intent);
                        }
                    });

                    if (model.getObj1().size() > 0){
                        // Rebuilt on each load by prefixing every obj1 image path with
                        // imageRootUrl, so the image at list position i matches obj1 entry i.
                        bannerList = new ArrayList<>();
                        for (int i = 0; i < model.getObj1().size(); i++) {
                            bannerList.add(Confing.imageRootUrl + model.getObj1().get(i).getImg());
                        }
                        // Rotates every 3000 ms with centred circle indicators.
                        yjfl_banner.setImages(bannerList).setDelayTime(3000). setImageLoader(new GlideImageLoader()).setBannerAnimation(Transformer.Default).setIndicatorGravity(BannerConfig.CENTER).updateBannerStyle(BannerConfig.CIRCLE_INDICATOR).start();
                        yjfl_banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                // Opens a page only when islj equals the literal "是" and wzid is
                                // non-empty. wzid is passed on under the key "xieYiUrl", and any
                                // other click is ignored.
                                if (model.getObj1().get(position).getIslj().equals("是")){
                                    if (!TextUtils.isEmpty(model.getObj1().get(position).getWzid())){
                                        Intent intent3 = new Intent(YiJiJuTiFenLeiActivity.this, BannerMessageActivity.class);
                                        intent3.putExtra("xieYiUrl",model.getObj1().get(position).getWzid());
                                        startActivity(intent3);
                                    }
                                }
                            }
                        });
                        yjfl_banner.setVisibility(View.VISIBLE);
                    }else {
                        yjfl_banner.setVisibility(View.GONE);
                    }

                    if (model.getObj2().size() > 0){
                        // With stores present, the list is shown and its placeholder layout
                        // hidden. The else branch below swaps the two when obj2 is empty.
                        f1_ll_qiYeBuJu.setVisibility(View.GONE);
                        f1_rcv_qiYe.setVisibility(View.VISIBLE);
                        FenLeiQiYeMPAdapter adapter1 = new FenLeiQiYeMPAdapter(model);
                        f1_rcv_qiYe.setAdapter(adapter1);
                        adapter1.setItemClick(new FenLeiQiYeMPAdapter.OnItemClick() {
                            @Override
                            public void onItemClick(int position) {
                                // A missing or empty saved user ID counts as logged out.
                                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                                    longinMessageData();
                                }else {
                                    Intent intent = new Intent(YiJiJuTiFenLeiActivity.this, DianPuXiangQingActivity.class);
                                    intent.putExtra("storeID",model.getObj2().get(position).getId());
                                    // "1" marks a store from obj2. The obj3 list below sends "0"
                                    // for the same extra.
                                    intent.putExtra("storeType","1");
                                    startActivity(intent);
                                }
                            }
                        });
                    }else {
                        f1_rcv_qiYe.setVisibility(View.GONE);
                        f1_ll_qiYeBuJu.setVisibility(View.VISIBLE);
                    }

                    if (model.getObj3().size() > 0){
                        f1_geRenBuJu.setVisibility(View.GONE);
                        f1_rcv_geRen.setVisibility(View.VISIBLE);
                        FenLeiGeRenMPAdapter adapter1 = new FenLeiGeRenMPAdapter(model);
                        f1_rcv_geRen.setAdapter(adapter1);
                        adapter1.setOnGeRenItemClick(new FenLeiGeRenMPAdapter.OnGeRenItemClick() {
                            @Override
                            public void onGeRenIctmClick(int position) {
                                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                                    longinMessageData();
                                }else {
                                    Intent intent = new Intent(YiJiJuTiFenLeiActivity.this, DianPuXiangQingActivity.class);
                                    intent.putExtra("storeID",model.getObj3().get(position).getId());
                                    intent.putExtra("storeType","0");
                                    startActivity(intent);
                                }
                            }
                        });
                    }else {
                        f1_geRenBuJu.setVisibility(View.VISIBLE);
                        f1_rcv_geRen.setVisibility(View.GONE);
                    }

                    // Chained only after a successful category load. The content request therefore
                    // always restarts at page "0", and its callbacks close the progress dialog.
                    getTuiJianCount(menuId,"0");
                }else {
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onBackError(String ex) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Loads the first content page of up to 15 items ("maxnum") and replaces the model and adapter
     * outright. Both outcomes end the refresh and dismiss the dialog opened by getFirstData.
     */
    private void getTuiJianCount(String eid,String page){
        Map<String,String> map1 = new HashMap<>();
        map1.put("city",PrefUtils.getString("dangQianChengShiWeiZhiPre",""));
        map1.put("eid",eid);
        map1.put("page",page);
        map1.put("maxnum","15");
        Xutils.getInstance().post(Confing.tuijianCountUrl, map1, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiJianContenModel contenModel = mGson.fromJson(result,TuiJianContenModel.class);
                if (contenModel.isSuccess()){
                    tuiJianContenModel = contenModel;
                    // Reset before counting, so a pull-down never carries the old page number
                    // forward. An empty first page leaves it at 0, and pull-up then requests page
                    // "0" again.
                    currentPage = 0;
                    if (tuiJianContenModel.getObj().size() >= 1){
                        fbgl_ll_kong.setVisibility(View.GONE);
                        currentPage += 1;
                    }else {
                        // The empty layout shows only when a successful first page has no items.
                        // Failures keep it hidden and show a toast instead.
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built even for an empty page. This keeps
                    // tuiJianContentAdapter non-null whenever tuiJianContenModel is set, which
                    // moreData relies on.
                    tuiJianContentAdapter = new TuiJianContentAdapter(tuiJianContenModel);
                    f1_listView_tuiJian.setAdapter(tuiJianContentAdapter);
                }else {
                    Toast.makeText(UIUtils.getContext(), contenModel.getMsg(),Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                fbgl_ll_kong.setVisibility(View.GONE);
                yjjtfl_refresh.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Requests the given page and appends its items to tuiJianContenModel. The page counter
     * advances only when the reply has items and a first page already exists. An empty successful
     * reply shows the end-of-data toast and leaves the counter unchanged, so the next pull-up asks
     * for the same page.
     */
    private void moreData(String eid, final String page){
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map1 = new HashMap<>();
        map1.put("city",PrefUtils.getString("dangQianChengShiWeiZhiPre",""));
        map1.put("eid",eid);
        map1.put("page",page);
        map1.put("maxnum","15");
        Xutils.getInstance().post(Confing.tuijianCountUrl, map1, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiJianContenModel contenModel = mGson.fromJson(result,TuiJianContenModel.class);
                if (contenModel.isSuccess()){
                    if (contenModel.getObj().size() >= 1){
                        if (tuiJianContenModel != null){
                            fbgl_ll_kong.setVisibility(View.GONE);
                            currentPage += 1;
                            for (int i = 0; i < contenModel.getObj().size(); i++) {
                                // Items go into the existing obj list in reply order, after the
                                // earlier rows. The adapter is then notified instead of being
                                // rebuilt, which keeps the current list and its listener in place.
                                tuiJianContenModel.getObj().add(contenModel.getObj().get(i));
                            }
                            tuiJianContentAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(YiJiJuTiFenLeiActivity.this,"没有更多数据了...",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(UIUtils.getContext(), contenModel.getMsg(),Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                // Runs after every success branch, so the pull-up spinner and dialog close even
                // when nothing was appended.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Shows a non-cancellable prompt, so it can be closed only with one of its two buttons. Each
     * call inflates a fresh view and replaces refreshDialog.
     */
    private void longinMessageData() {
        View softUpdateView = View.inflate(this,R.layout.login_message_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(softUpdateView);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null){
            refreshDialog.show();
        }
        Button btn_back = (Button) softUpdateView.findViewById(R.id.refresh_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button btn_load = (Button)softUpdateView.findViewById(R.id.refresh_btn_load);
        // Closes the prompt before starting LoginActivity. This screen stays in the back stack
        // underneath it.
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()){
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(YiJiJuTiFenLeiActivity.this,LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the category data first. The content list is rebuilt from page "0" by the
        // chained getTuiJianCount call.
        getFirstData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Sends currentPage as the page number, so the value after the last successful load
        // decides which page comes next.
        moreData(menuId,String.valueOf(currentPage));
    }

    /**
     * Opens the service screen for the clicked row, using the list position directly as the index
     * into tuiJianContenModel's obj. Clicks before the first content page loads are ignored, and
     * without a saved user ID the login prompt is shown instead.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (tuiJianContenModel != null){
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre,""))){
                    longinMessageData();
                }else {
                    Intent intent6 = new Intent(YiJiJuTiFenLeiActivity.this, FuWuActivity.class);
                    intent6.putExtra("fuWuID",tuiJianContenModel.getObj().get(position).getId());
                    // isDianPu is sent as the int 1 and isQingHongBao as the string "0". The
                    // receiving screen must read each with the matching type.
                    intent6.putExtra("isDianPu",1);
                    intent6.putExtra("isQingHongBao","0");
                    intent6.putExtra("fuWuTitle",tuiJianContenModel.getObj().get(position).getTitle());
                    startActivity(intent6);
                }
            }
        }
    }
}
