/*
 * Shows another user's profile. On creation it reads the user id from the launching intent and
 * posts it to Confing.geRenDongTaiXuQiuAndHongBaoUrl. From the parsed User_info_model it fills the
 * header, the shop button, the real-name label, a list of obj1 entries and a horizontal strip of
 * obj2 visitor avatars. The pull-to-refresh scroll view drives paging: pulling down reloads page 1
 * and rebuilds everything, while pulling up appends the next page of obj1 entries to the same
 * model and refreshes the list. Tapping a visitor avatar swaps the user id and reloads in place.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.GeRenHongBaoLingQuRenAdapter;
import com.talvaro.yl.f1Fragment.HongBaoJiLvFaFangXiangQingActivity;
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
 *  他人个人主页
 */

public class TaRen_User_infoActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;      //返回键
    /**
     * Shown only when the response has at least one obj2 visitor and hidden otherwise.
     */
    private LinearLayout user_ll_taRenFangWen;      //他人访问的头像集合
    private PullToRefreshScrollView yjjtfl_refresh; //刷新
    private SimpleDraweeView user_sdv_touxiang;     //头像
    private TextView user_tv_userName, user_tv_shiMingType;       // 用户名
    private MyListView user_myList;          //列表
    private TextView user_tv_faBuXuQiuNum;     //发布需求
    private TextView user_tv_chengJiaoXuQiuNum;   //成交需求
    private RecyclerView grhb_recyclerView;      //他人最近访问头像展示

    /**
     * Placeholder shown when the first page returns no obj1 entries.
     */
    private LinearLayout user_ll_kong;     //如果需求没有
    /**
     * Holds either the empty-list text or the retry hint written on a failed or errored request.
     */
    private TextView ubjyjl_tv_message;      //没有需求和红包的数据

    /**
     * Built only after a successful page-1 load, so onPullUpToRefresh uses a null check on it to
     * tell whether paging can start.
     */
    private InfoXuQiuAndHongTaRenAdapter chanKanXuQiuAdapter;//查看需求适配器

    private Intent intent;
    private Gson mGson = new Gson();    //生产Gson数据
    /**
     * Page to request on the next pull-up, read only when isMore is true. A page-1 load sets it to
     * 2 and each appended page adds one, so the starting 0 is never sent.
     */
    private Integer currenPage = 0; //页码

    /**
     * Id of the user whose page is shown. It is taken from the "xuQiuId" extra, sent as "userid",
     * passed to the shop screen, and replaced when a visitor avatar is tapped.
     */
    private String xuQiuId; //用户ID
    /**
     * Replaced only by a successful page-1 response. Later pages append into its obj1 list, and
     * list clicks index into that same list.
     */
    private User_info_model user_info_model;    //用户个人信息
    private TextView tr_tv_shiFouKaiDian;       //是否开店

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_ta_ren_info);
        initUI();
        initData(false);
    }

    private void initUI() {
        xuQiuId = getIntent().getStringExtra("xuQiuId");

        tr_tv_shiFouKaiDian = (TextView) findViewById(R.id.tr_tv_shiFouKaiDian);
        tr_tv_shiFouKaiDian.setOnClickListener(this);
        // Stays disabled until a response reports kaidian "1", so the shop screen cannot open
        // before the first load succeeds.
        tr_tv_shiFouKaiDian.setEnabled(false);
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        user_ll_taRenFangWen = (LinearLayout) findViewById(R.id.user_ll_taRenFangWen);

        yjjtfl_refresh = (PullToRefreshScrollView) findViewById(R.id.yjjtfl_refresh);
        // BOTH mode lets one view do pull-down reloads and pull-up paging through the listener
        // methods at the end of the class.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        yjjtfl_refresh.setOnRefreshListener(this);

        user_sdv_touxiang = (SimpleDraweeView) findViewById(R.id.user_sdv_touxiang);

        user_tv_userName = (TextView) findViewById(R.id.user_tv_userName);
        user_tv_shiMingType = (TextView) findViewById(R.id.user_tv_shiMingType);

        user_ll_kong = (LinearLayout) findViewById(R.id.user_ll_kong);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);

        user_myList = (MyListView) findViewById(R.id.user_myList);
        user_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes user_info_model's obj1 list directly. This lines up with
                // the rows because the adapter was constructed with this same model object, and
                // appended pages go into that list. Type "2" entries open a demand screen, chosen
                // by whether gtype reads 已成交. Every other type opens the red-packet detail screen
                // with "redid".
                if (user_info_model.getObj1().get(position).getType().equals("2")) {
                    //判断是否成交
                    if (user_info_model.getObj1().get(position).getGtype().equals("已成交")) {
                        Intent intent = new Intent(UIUtils.getContext(), WoChengJiaoDeXiangQingActivity.class);
                        //传递当前条目数据
                        intent.putExtra("needId", user_info_model.getObj1().get(position).getId());
                        intent.putExtra("xuQiuTitle", user_info_model.getObj1().get(position).getSanji());
                        startActivityForResult(intent, 666);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), XuQiuXingQingActivity.class);
                        intent.putExtra("needid", user_info_model.getObj1().get(position).getId());
                        intent.putExtra("xuQiuTitle", user_info_model.getObj1().get(position).getSanji());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), HongBaoJiLvFaFangXiangQingActivity.class);
                    intent.putExtra("redid", user_info_model.getObj1().get(position).getId());
                    startActivity(intent);
                }
            }
        });

        user_tv_faBuXuQiuNum = (TextView) findViewById(R.id.user_tv_faBuXuQiuNum);
        user_tv_chengJiaoXuQiuNum = (TextView) findViewById(R.id.user_tv_chengJiaoXuQiuNum);

        grhb_recyclerView = (RecyclerView) findViewById(R.id.grhb_recyclerView);
        //指定一个水平存放条目的方式
        grhb_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /*连接网络查看需求*/
    private void initData(final boolean isMore) {
        // A pull down sends page 1; paging restarts when that page arrives.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", xuQiuId);
        // Example: the first load sends page 1 and sets currenPage to 2. The next pull-up sends
        // "2", and on success currenPage becomes 3.
        map.put("page", isMore ? String.valueOf(currenPage) : "1");
        map.put("maxnum", "15");
        // Latitude and longitude come from saved preferences and are sent as empty strings if none
        // were stored.
        map.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        map.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        Xutils.getInstance().post(Confing.geRenDongTaiXuQiuAndHongBaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String backData) {
                Log.i("i","成功="+backData);
                //解析Json数据
                if (!isMore) {         //没有下滑
                    User_info_model model = mGson.fromJson(backData, User_info_model.class);
                    // On failure the previous model, adapter and page counter stay as they were,
                    // and only the message and toast change.
                    if (model.isSuccess()) {
                        user_info_model = model;
                        //判断是否开店
                        if(user_info_model.getObj().getKaidian().equals("1")){
                            tr_tv_shiFouKaiDian.setEnabled(true);
                            tr_tv_shiFouKaiDian.setBackgroundResource(R.drawable.an_nui_5_corner);
                            tr_tv_shiFouKaiDian.setText("商家店铺");
                        }else{
                            tr_tv_shiFouKaiDian.setEnabled(false);
                            tr_tv_shiFouKaiDian.setBackgroundResource(R.drawable.hite_h_fill_coner_5);
                            tr_tv_shiFouKaiDian.setText("未入驻");
                        }
                        //判断是够有没有需求
                        if (user_info_model.getObj1().size() >= 1) {
                            user_ll_kong.setVisibility(View.GONE);
                        } else {
                            user_ll_kong.setVisibility(View.VISIBLE);
                        }

                        if (user_info_model.getObj().getType().equals("1")) {
                            user_tv_shiMingType.setText("已实名");
                        } else {
                            user_tv_shiMingType.setText("未实名");
                        }
                        //设置适配器
                        chanKanXuQiuAdapter = new InfoXuQiuAndHongTaRenAdapter(user_info_model, TaRen_User_infoActivity.this);
                        //加一页
                        currenPage = 2;
                        user_sdv_touxiang.setImageURI(Confing.youLianImageUrl + user_info_model.getObj().getUserIcon());
                        user_tv_faBuXuQiuNum.setText("发布需求: " + user_info_model.getObj().getZxq());
                        user_tv_chengJiaoXuQiuNum.setText("成交需求: " + user_info_model.getObj().getCjxq());
                        user_tv_userName.setText(user_info_model.getObj().getUserName());
                        ubjyjl_tv_message.setText("没有数据哦~");
                        //设置适配器
                        user_myList.setAdapter(chanKanXuQiuAdapter);

                        // Each visitor image path is prefixed with the image base URL so the strip
                        // adapter gets full addresses.
                        List<String> arr = new ArrayList<>();
                        for (int i = 0; i < user_info_model.getObj2().size(); i++) {
                            arr.add(Confing.youLianImageUrl + user_info_model.getObj2().get(i).getImg());
                        }
                        //判断访问数目
                        if (user_info_model.getObj2().size() > 0) {
                            user_ll_taRenFangWen.setVisibility(View.VISIBLE);
                        } else {
                            user_ll_taRenFangWen.setVisibility(View.GONE);
                        }
                        //声明适配器
                        GeRenHongBaoLingQuRenAdapter grlqrAdapter = new GeRenHongBaoLingQuRenAdapter(arr);
                        //设置适配器
                        grhb_recyclerView.setAdapter(grlqrAdapter);
                        //设置点击
                        grlqrAdapter.setFangKeClick(new GeRenHongBaoLingQuRenAdapter.FangKeClick() {
                            @Override
                            public void fangKeClick(int position) {
                                // Switching to a visitor reuses this activity. It replaces xuQiuId
                                // and runs a full page-1 load, which rebuilds both adapters and
                                // resets paging for the new user.
                                if (user_info_model.getObj2() != null) {
                                    xuQiuId = user_info_model.getObj2().get(position).getUserid();
                                    initData(false);
                                } else {
                                    Toast.makeText(getApplicationContext(), "请刷新数据", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        ProgressDialogUtil.DisMisMessage();
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                } else {
                    // Pull-up branch, reached only after a successful page-1 load has set
                    // user_info_model and the list adapter.
                    User_info_model json = mGson.fromJson(backData, User_info_model.class);
                    if (json.isSuccess()) {
                        for (int i = 0; i < json.getObj1().size(); i++) {
                            // New rows are added to the model the adapter already holds, so the
                            // following adapter call is enough to show them.
                            user_info_model.getObj1().add(json.getObj1().get(i));
                        }
                        // A page with no rows only shows the toast. currenPage still advances
                        // below.
                        if (json.getObj1().size() == 0)
                            Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        //加一页
                        currenPage++;
                        //刷新数据
                        chanKanXuQiuAdapter.notifyDataSetInvalidated();
                        ubjyjl_tv_message.setText("没有数据哦~");
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                        Toast.makeText(UIUtils.getContext(), json.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    }
                }
                // Runs after both the page-1 and pull-up branches, so the pull header is reset
                // whichever way the response went.
                yjjtfl_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorData) {
                // Network failure also ends the refresh gesture and closes the progress dialog,
                // leaving any data already shown in place.
                yjjtfl_refresh.onRefreshComplete();
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                Toast.makeText(UIUtils.getContext(), "错误=" + errorData, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the shop screen for whichever user is currently shown, since xuQiuId may have
            // been swapped by a visitor tap.
            case R.id.tr_tv_shiFouKaiDian:      //商家店铺
                Intent intent = new Intent(getApplicationContext(), ShangJiFuWuActivity.class);
                intent.putExtra("teRenUserId", xuQiuId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Before any successful load this passes false, so pulling up acts like a full page-1
        // reload instead of asking for page currenPage.
        initData(chanKanXuQiuAdapter != null);
    }
}
