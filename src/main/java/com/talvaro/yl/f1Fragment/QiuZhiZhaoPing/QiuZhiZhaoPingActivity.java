/*
 * Runs the job-seeking and recruitment screen. It posts page 0 to the server, turns the JSON reply
 * into a QiuZhiZhaoPingModel, and shows two lists from it: category groups (obj) and the latest
 * postings (obj1). Pulling down reloads page 0. Pulling up fetches the next page and appends its
 * postings to obj1 of the same model. Both adapters read that one model, so it and currentPage are
 * the state shared across all callbacks. Tapping a posting opens its detail screen, or shows a
 * login prompt when no user id is stored. The buttons open related screens, and some of them
 * report back through request code 111.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.zhaoPing.ZhaoPingXiangQingActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：求职招聘的Activity
 */
public class QiuZhiZhaoPingActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Shared by onClick and the apply callback; it only holds the most recently built Intent
     * before startActivity.
     */
    private Intent intent;
    private FrameLayout fbxq_fl_back;
    private PullToRefreshScrollView yjjtfl_refresh;
    private MyListView yjjtfl_myListView;
    private LinearLayout f1_ll_kuaiBaolayout;
    private LinearLayout fbgl_ll_kong;
    /**
     * Null until getFirstData gets a successful reply. onClick, the item click listener,
     * shengQingZhiWei and both adapters read it, and moreData appends into its obj1 list, so every
     * reader sees the same growing list.
     */
    private QiuZhiZhaoPingModel qiuZhiZhaoPingModel;
    private Gson mGson = new Gson();
    private MyListView f1_listView_tuiJian;
    private List<String> bannerList;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    private int nomTotalHeight = 0;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    /**
     * 当前页数
     */
    private int currentPage = 0;
    /**
     * The login prompt built by longinMessageData; either dialog button dismisses it and sets this
     * back to null.
     */
    private AlertDialog refreshDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiu_zhi_zhao_ping);

        // initUI must run first because the request callbacks use the refresh view, both lists and
        // the empty-state layout it looks up.
        initUI();

        getFirstData();

    }

    private void initUI() {
        //返回上一页
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        //刷新
        yjjtfl_refresh = (PullToRefreshScrollView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads page 0 through onPullDownToRefresh, and pull-up,
        // which appends the next page through onPullUpToRefresh.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        //自定义的listview, 这里面包括一个快报, 要什么职位筛选数据
        yjjtfl_myListView = (MyListView) findViewById(R.id.yjjtfl_myListView);
        //快报的布局
        f1_ll_kuaiBaolayout = (LinearLayout) findViewById(R.id.f1_ll_kuaiBaolayout);
        // No line in this class makes this layout visible again, so it stays hidden.
        f1_ll_kuaiBaolayout.setVisibility(View.GONE);
        //最新职位前面的 ll_kong, 没有招聘职位的时候代表没有数据
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // Hidden until a first-page reply shows whether obj1 has any postings.
        fbgl_ll_kong.setVisibility(View.GONE);
        f1_listView_tuiJian = (MyListView) findViewById(R.id.f1_listView_tuiJian);
        // Handles taps on the latest-postings list; the row position indexes straight into obj1.
        f1_listView_tuiJian.setOnItemClickListener(new HomeFuWuItemClick());
        //我要求职按钮
        LinearLayout qzzp_ll_woYaoQiuZhi = (LinearLayout) findViewById(R.id.qzzp_ll_woYaoQiuZhi);
        qzzp_ll_woYaoQiuZhi.setOnClickListener(this);
        //发布职位按钮
        LinearLayout qzzp_ll_faBuZhiWei = (LinearLayout) findViewById(R.id.qzzp_ll_faBuZhiWei);
        qzzp_ll_faBuZhiWei.setOnClickListener(this);
        //我的招聘按钮
        LinearLayout qzzp_ll_woDeZhaoPing = (LinearLayout) findViewById(R.id.qzzp_ll_woDeZhaoPing);
        qzzp_ll_woDeZhaoPing.setOnClickListener(this);
        //人才市场
        LinearLayout qzzp_ll_renCaiShiChang = (LinearLayout) findViewById(R.id.qzzp_ll_renCaiShiChang);
        qzzp_ll_renCaiShiChang.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code passed when starting WoDeQiuZhiUploadActivity and
        // FaBuZhiWeiActivity. If such a screen finishes with result code 222, the whole first page
        // is reloaded so its changes show here.
        if (requestCode == 111 & resultCode == 222) {
            getFirstData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //我要求职
            case R.id.qzzp_ll_woYaoQiuZhi:
                // Before the first successful load there is no msg1 to choose a screen by, so the
                // tap does nothing.
                if (qiuZhiZhaoPingModel == null) {
                    break;
                }
                // A msg1 of "0" opens WoYaoQingZhiActivity without waiting for a result. Any other
                // value opens WoDeQiuZhiUploadActivity with code 111, so a 222 result from it
                // triggers a reload.
                if (qiuZhiZhaoPingModel.getMsg1().equals("0")) {
                    intent = new Intent(getApplicationContext(), WoYaoQingZhiActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getApplicationContext(), WoDeQiuZhiUploadActivity.class);
                    startActivityForResult(intent, 111);
                }
                break;
            //发布职位
            case R.id.qzzp_ll_faBuZhiWei:
                intent = new Intent(getApplicationContext(), FaBuZhiWeiActivity.class);
                // Started with code 111, so a 222 result reloads the first page in
                // onActivityResult.
                startActivityForResult(intent, 111);
                break;
            //我的招聘
            case R.id.qzzp_ll_woDeZhaoPing:
                intent = new Intent(getApplicationContext(), com.talvaro.yl.f5Fragment.WoDeZhaoPingActivity.class);
                startActivity(intent);
                break;
            //人才市场
            case R.id.qzzp_ll_renCaiShiChang:
                intent = new Intent(getApplicationContext(), RenCaiSHiChangActivity.class);
                startActivity(intent);
                break;
            //返回上一页
            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }

    /**
     * 获取第一页的数据
     */
    private void getFirstData() {
        //显示对话框
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);

        //加载网络数据
        Map<String, String> map = new HashMap<>();
        // Always asks for page 0 with 15 rows, the same maxnum that moreData sends.
        map.put("page", "0");
        map.put("maxnum", "15");
        // With no stored user the id is sent as an empty string; the request still goes out.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiuZhiZhaoPingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A successful reply replaces the whole model, so rows appended by earlier pull-ups
                // are dropped on refresh and the first 15 rows show again.
                QiuZhiZhaoPingModel loadedModel = mGson.fromJson(result, QiuZhiZhaoPingModel.class);
                // On a failed reply the previous model and adapters stay in place, so both lists
                // keep the last good data.
                if (loadedModel.isSuccess()) {
                    qiuZhiZhaoPingModel = loadedModel;
                    //加载一级筛选数据
                    qiuZhiZhaoPIngAdapter = new QiuZhiZhaoPIngAdapter(QiuZhiZhaoPingActivity.this, qiuZhiZhaoPingModel);
                    yjjtfl_myListView.setAdapter(qiuZhiZhaoPIngAdapter);
                    // Expanding or collapsing a group only redraws this list; a tap on a
                    // third-level item opens the typed recruitment page.
                    qiuZhiZhaoPIngAdapter.setIsZhanKaiClick(new QiuZhiZhaoPIngAdapter.ItemClickWithIsZhanKai() {
                        @Override
                        public void itemClickIsZhanKai(int groupPosition, boolean isZhanKai) {
                            //刷新一级父listview
                            qiuZhiZhaoPIngAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void sanJiItemClick(int childPosition, int groupPosition) {
                            //跳转到具体类型的招聘页面
                            Intent intent = new Intent(QiuZhiZhaoPingActivity.this, ZhaoPingTypeActivity.class);
                            intent.putExtra("titleName", qiuZhiZhaoPingModel.getObj().get(groupPosition).get(childPosition).getMobileName());
                            intent.putExtra("titleID", qiuZhiZhaoPingModel.getObj().get(groupPosition).get(childPosition).getId());
                            // Group 0 is sent as type 0 and every other group as type 1. For
                            // example, tapping child 2 of group 3 sends obj[3][2]'s mobileName and
                            // id with type 1.
                            if (groupPosition == 0) {
                                intent.putExtra("type", 0);
                            } else {
                                intent.putExtra("type", 1);
                            }

                            startActivity(intent);
                        }
                    });
                    //加载最新职位数据
                    if (qiuZhiZhaoPingModel.getObj1().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    //第一页已加载, 下一页从1开始
                    currentPage = 1;
                    // This adapter keeps no list of its own and reads
                    // qiuZhiZhaoPingModel.getObj1() on every call, so rows appended by moreData
                    // appear after notifyDataSetChanged.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    f1_listView_tuiJian.setAdapter(zuiXinZhiWeiAdapter);

                    //关闭对话框
                    ProgressDialogUtil.DisMisMessage();
                    //关闭刷新
                    yjjtfl_refresh.onRefreshComplete();
                } else {
                    // Both the pull indicator and the progress dialog are closed on every outcome,
                    // so neither stays on screen after a failed load.
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                //加载失败
                yjjtfl_refresh.onRefreshComplete();
                //关闭对话框
                ProgressDialogUtil.DisMisMessage();
                // On a network error the model is left unchanged and the lists keep their current
                // rows.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取更多的数据
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // currentPage is 1 after a first load and goes up by one for each non-empty page. For
        // example, after two successful pull-ups the third one asks for page 3.
        map.put("page", String.valueOf(currentPage));
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.qiuZhiZhaoPingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local name shadows the field, so the append below reaches the shared model
                // through QiuZhiZhaoPingActivity.this.
                QiuZhiZhaoPingModel qiuZhiZhaoPingModel = mGson.fromJson(result, QiuZhiZhaoPingModel.class);
                if (qiuZhiZhaoPingModel.isSuccess()) {
                    // An empty page leaves currentPage unchanged, so the next pull-up asks for the
                    // same page again and shows the no-more-data toast.
                    if (qiuZhiZhaoPingModel.getObj1().size() >= 1) {
                        // If no first page has loaded yet, the adapter is null: the fetched rows
                        // are dropped and the page number does not move.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage++;
                            for (int i = 0; i < qiuZhiZhaoPingModel.getObj1().size(); i++) {
                                // Only obj1 rows from later pages are kept; the category groups in
                                // this reply are ignored.
                                QiuZhiZhaoPingActivity.this.qiuZhiZhaoPingModel.getObj1().add(qiuZhiZhaoPingModel.getObj1().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(QiuZhiZhaoPingActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), qiuZhiZhaoPingModel.getMsg(), Toast.LENGTH_LONG).show();
                    // A failed page leaves the empty hint hidden whatever the list holds.
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                //关闭刷新View
                yjjtfl_refresh.onRefreshComplete();
                //关闭对话框
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                //加载失败
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                //关闭刷新View
                yjjtfl_refresh.onRefreshComplete();
                //关闭对话框
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 申请职位
     */
    private void shengQingZhiWei(final int position) {
        //加载网络数据
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", PrefUtils.getString(Confing.userIDPre, ""));
        // position is an index into the shared obj1 list, the same index the latest-postings
        // adapter uses, so it must match the list's current contents.
        map.put("recruitId", qiuZhiZhaoPingModel.getObj1().get(position).getId());
        Xutils.getInstance().post(Confing.shengQingZhiWei, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                QiuZhiZhaoPingModel shengQingZhiWei = mGson.fromJson(result, QiuZhiZhaoPingModel.class);
                if (shengQingZhiWei.isSuccess()) {
                    // On success only that row's applyType is set to 1 locally and the list is
                    // redrawn; nothing is reloaded from the server.
                    qiuZhiZhaoPingModel.getObj1().get(position).setApplyType(1);
                    zuiXinZhiWeiAdapter.notifyDataSetChanged();
                    Toast.makeText(QiuZhiZhaoPingActivity.this, "申请成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UIUtils.getContext(), shengQingZhiWei.getMsg(), Toast.LENGTH_LONG).show();
                    // When the failure message contains the text saying no resume exists yet, the
                    // resume creation screen opens after the toast.
                    if (shengQingZhiWei.getMsg().contains("还没有创建简历")) {
                        intent = new Intent(getApplicationContext(), ChuangJianJianLiActivity.class);
                        startActivity(intent);
                    }
                }
                //关闭刷新View
                yjjtfl_refresh.onRefreshComplete();
                //关闭对话框
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                //加载失败
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                //关闭刷新View
                yjjtfl_refresh.onRefreshComplete();
                //关闭对话框
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 提示登录的对话框
     */
    private void longinMessageData() {
        // Each call inflates a new layout and builds a new dialog, and the result replaces any
        // earlier reference in refreshDialog.
        View view = View.inflate(this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        // Not cancelable, so back presses and outside taps leave it open; only its two buttons
        // close it.
        refreshDialog.setCancelable(false);
        //dialog不为空且没有在显示的话就显示
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

        // The back button only closes the prompt and clears the field.
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });

        // The login button closes the prompt first, then opens LoginActivity.
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(QiuZhiZhaoPingActivity.this, LoginActivity.class);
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
        //重新获取最新数据
        getFirstData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData();
    }

    //最新职位的点击事件
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps before the first load are ignored. An empty stored user id counts as logged out
            // and shows the login prompt instead of the detail screen.
            if (qiuZhiZhaoPingModel != null) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    // Opens the detail screen with the posting id; this screen always passes
                    // isYingCang as 1.
                    Intent intent = new Intent(QiuZhiZhaoPingActivity.this, ZhaoPingXiangQingActivity.class);
                    intent.putExtra("zhaoPingID", qiuZhiZhaoPingModel.getObj1().get(position).getId());
                    intent.putExtra("isYingCang", 1);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 最新职位条目的ViewHolder
     */
    private class ViewHodel {
        /**
         * Kept in each row's tag, so a recycled row reuses these views instead of calling
         * findViewById again.
         */
        private TextView zxzw_tv_money;
        private TextView zxzw_tv_zhiWei;
        private TextView zxzw_tv_xueLi;
        private TextView zxzw_tv_gongZuoNianXian;
        private TextView zxzw_tv_dianPuName;
        private TextView zxzw_tv_niCheng;
        private TextView zxzw_tv_faBuTime;
        private TextView zxzw_tv_gongZuoQuYu;
        private TextView zxzw_tv_gongZuoType;
        private SimpleDraweeView zxzw_img_icon;
    }

    /**
     * 最新职位的适配器
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Before the first load the model is null, so the list shows zero rows.
            if (qiuZhiZhaoPingModel == null) {
                return 0;
            } else {
                return qiuZhiZhaoPingModel.getObj1().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Reads the shared obj1 list, so the model must be non-null whenever the list asks for
            // items.
            return qiuZhiZhaoPingModel.getObj1().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel;
            View view;
            // A null convertView means a fresh row that needs inflating and a new holder;
            // otherwise the recycled row's tag already holds its ViewHodel.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                view = UIUtils.inflate(R.layout.item_zui_xin_zhi_wei);
                viewHodel.zxzw_tv_zhiWei = (TextView) view.findViewById(R.id.zxzw_tv_zhiWei);
                viewHodel.zxzw_tv_xueLi = (TextView) view.findViewById(R.id.zxzw_tv_xueLi);
                viewHodel.zxzw_tv_gongZuoNianXian = (TextView) view.findViewById(R.id.zxzw_tv_gongZuoNianXian);
                viewHodel.zxzw_tv_money = (TextView) view.findViewById(R.id.zxzw_tv_money);
                viewHodel.zxzw_tv_dianPuName = (TextView) view.findViewById(R.id.zxzw_tv_dianPuName);
                viewHodel.zxzw_tv_niCheng = (TextView) view.findViewById(R.id.zxzw_tv_niCheng);
                viewHodel.zxzw_tv_gongZuoQuYu = (TextView) view.findViewById(R.id.zxzw_tv_gongZuoQuYu);
                viewHodel.zxzw_tv_gongZuoType = (TextView) view.findViewById(R.id.zxzw_tv_gongZuoType);
                viewHodel.zxzw_img_icon = (SimpleDraweeView) view.findViewById(R.id.zxzw_img_icon);
                view.setTag(viewHodel);
            } else {
                view = convertView;
                viewHodel = (ViewHodel) convertView.getTag();
            }

            // The image address is a fixed base URL from Confing followed by the poster's icon
            // path.
            viewHodel.zxzw_img_icon.setImageURI(Confing.youLianImageUrl + qiuZhiZhaoPingModel.getObj1().get(position).getUserIcon());

            viewHodel.zxzw_tv_zhiWei.setText(qiuZhiZhaoPingModel.getObj1().get(position).getJobName());
            viewHodel.zxzw_tv_xueLi.setText(qiuZhiZhaoPingModel.getObj1().get(position).getEducation());
            // Education is hidden when it is null or empty and shown otherwise. Both branches are
            // set because a recycled row may still carry the previous row's visibility.
            if (TextUtils.isEmpty(qiuZhiZhaoPingModel.getObj1().get(position).getEducation())) {
                viewHodel.zxzw_tv_xueLi.setVisibility(View.GONE);
            } else {
                viewHodel.zxzw_tv_xueLi.setVisibility(View.VISIBLE);
            }

            // The same show-or-hide rule is used for working life, so an empty value never shows
            // the bare prefix set below.
            if (TextUtils.isEmpty(qiuZhiZhaoPingModel.getObj1().get(position).getWorkingLife())) {
                viewHodel.zxzw_tv_gongZuoNianXian.setVisibility(View.GONE);
            } else {
                viewHodel.zxzw_tv_gongZuoNianXian.setVisibility(View.VISIBLE);
            }
            viewHodel.zxzw_tv_money.setText(qiuZhiZhaoPingModel.getObj1().get(position).getSalary());

            // The prefix is always added; whether the label shows depends only on the emptiness
            // check above.
            viewHodel.zxzw_tv_gongZuoNianXian.setText("工作年限: " + qiuZhiZhaoPingModel.getObj1().get(position).getWorkingLife());
            viewHodel.zxzw_tv_dianPuName.setText(qiuZhiZhaoPingModel.getObj1().get(position).getCompanyName());
            viewHodel.zxzw_tv_niCheng.setText(qiuZhiZhaoPingModel.getObj1().get(position).getFname());
            // The area label joins the company name and the city name with one space.
            viewHodel.zxzw_tv_gongZuoQuYu.setText(qiuZhiZhaoPingModel.getObj1().get(position).getCompanyName() + " " + qiuZhiZhaoPingModel.getObj1().get(position).getCityName());
            // A type of "1" shows the part-time label; any other value shows the full-time label.
            if (qiuZhiZhaoPingModel.getObj1().get(position).getType().equals("1")) {
                viewHodel.zxzw_tv_gongZuoType.setText("兼职");
            } else {
                viewHodel.zxzw_tv_gongZuoType.setText("全职");
            }

            return view;
        }
    }
}
