/*
 * Shows the signed-in user's own job postings in a pull-to-refresh list that is loaded page by
 * page from a server endpoint, keyed by the stored user id. onCreate builds the views and then
 * loads page 0. Pulling down reloads page 0 and replaces the model behind a new adapter. Pulling
 * up asks for page currentPage and appends the results to that same model's list. Because the
 * adapter reads rows straight from woDeZhaoPingModel, the model, currentPage and the adapter are
 * shared state that both request paths must keep in step. Tapping a row opens the posting's detail
 * screen, or a login prompt when no user id is stored.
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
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
 * 我的招聘列表
 */
public class WoDeZhaoPingActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private Intent intent;
    private FrameLayout fbxq_fl_back;
    private String titleName = "";
    /**
     * Set to Mode.BOTH in initUI, so pulling down routes to onPullDownToRefresh and pulling up
     * routes to onPullUpToRefresh.
     */
    private PullToRefreshListView yjjtfl_refresh;
    private List<String> bannerList;
    /**
     * Empty-state view; only a successful first-page response whose obj list is empty makes it
     * visible.
     */
    private LinearLayout fbgl_ll_kong;
    /**
     * Holds the login prompt; either of its buttons dismisses it and sets this back to null.
     */
    private AlertDialog refreshDialog;
    private Gson mGson;
    private int nomTotalHeight = 0;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    /**
     * Index of the next page that load-more will request. getFirstData sets it to 1 after page 0
     * arrives, and each non-empty load-more adds one: after two such loads it is 3, so the next
     * request sends page "3".
     */
    private int currentPage = 0;
    /**
     * Its obj list backs every row of the adapter; a successful first load replaces it and
     * load-more appends to it.
     */
    private WoDeZhaoPingModel woDeZhaoPingModel;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_zhao_ping);
        // initUI must run first, because the request callbacks touch yjjtfl_refresh and
        // fbgl_ll_kong.
        initUI();
        getFirstData();
    }

    private void initUI() {
        mGson = new Gson();

        titleName = getIntent().getStringExtra("titleName");

        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);

        fbxq_fl_back.setOnClickListener(this);

        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // Hidden until the first response decides whether there is anything to show.
        fbgl_ll_kong.setVisibility(View.GONE);

        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }

    /**
     * 数据请求
     * 第一次
     */
    private void getFirstData() {
        // Every branch of both callbacks below dismisses this dialog and ends the refresh
        // indicator.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeZhaoPingActivity.this);
        Map<String, String> map = new HashMap<>();
        // Always page 0 with 15 items per page; the user id falls back to an empty string when
        // none is stored.
        map.put("page", "0");
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.woDeZhaoPingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                WoDeZhaoPingModel loadedModel = gson.fromJson(result, WoDeZhaoPingModel.class);

                // The shared model is replaced only on success, so a failed reload leaves the rows
                // already shown in place.
                if (loadedModel.isSuccess()) {
                    woDeZhaoPingModel = loadedModel;
                    if (woDeZhaoPingModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // 第0页已加载，下一页从1开始
                    currentPage = 1;
                    // A new adapter is set instead of notifying the old one; it reads the field
                    // just assigned, so the list redraws from the fresh data.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                    ProgressDialogUtil.DisMisMessage();
                    // Ends the pull-down indicator when this load was started by
                    // onPullDownToRefresh.
                    yjjtfl_refresh.onRefreshComplete();
                } else {
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    // Shows the server's own message for a response flagged as unsuccessful.
                    Toast.makeText(UIUtils.getContext(),loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String result) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 数据更多
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeZhaoPingActivity.this);
        Map<String, String> map = new HashMap<>();
        // Asks for the page after the last one appended, using the same page size of 15 as the
        // first load.
        map.put("page", String.valueOf(currentPage));
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.woDeZhaoPingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDeZhaoPingModel woDeZhaoPingModel1 = mGson.fromJson(result, WoDeZhaoPingModel.class);
                if (woDeZhaoPingModel1.isSuccess()) {
                    if (woDeZhaoPingModel1.getObj().size() >= 1) {
                        // The adapter is created only in the same success branch that sets
                        // woDeZhaoPingModel, so a non-null adapter means there is a list to append
                        // to. Without a first load the new items are dropped.
                        if (zuiXinZhiWeiAdapter != null) {
                            // Advanced only when the page had items, so an empty page makes the
                            // next pull-up ask for the same index again.
                            currentPage++;
                            for (int i = 0; i < woDeZhaoPingModel1.getObj().size(); i++) {
                                // Appends into the list the adapter reads; notifyDataSetChanged
                                // then redraws the rows, including the added ones.
                                woDeZhaoPingModel.getObj().add(woDeZhaoPingModel1.getObj().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page only shows a toast and leaves the current rows as they
                        // are.
                        Toast.makeText(WoDeZhaoPingActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {

                    Toast.makeText(UIUtils.getContext(),woDeZhaoPingModel1.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                // Runs after both the success and failure branches, so the pull-up indicator and
                // the progress dialog always close.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 未登录对话框
     */
    private void longinMessageData() {
        View view = View.inflate(this, R.layout.login_message_layout, null);

        // 创建AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        // Not cancelable, so the user has to leave through one of the two buttons below.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button backBtn = (Button) view.findViewById(R.id.refresh_btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the prompt and clears the reference before anything else happens.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button loadBtn = (Button) view.findViewById(R.id.refresh_btn_load);
        loadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

                // Opens the login screen after the prompt is closed.
                Intent intent = new Intent(WoDeZhaoPingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads from page 0; on success it resets currentPage to 1.
        getFirstData();
    }

    /**
     * 上拉加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Fetches the page at currentPage and appends it to the current rows.
        moreData();
    }

    /**
     * ListView点击事件
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored until a first load has succeeded and set the model.
            if (woDeZhaoPingModel != null) {

                // Having no stored user id counts as signed out, and brings up the login prompt
                // instead of the detail screen.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    // 登录模块
                    longinMessageData();
                } else {
                    Intent intent = new Intent(WoDeZhaoPingActivity.this, ZhaoPingXiangQingActivity.class);
                    // The list's header view takes position 0, so the tapped position is shifted
                    // down by one: a tap at position 1 reads obj index 0.
                    intent.putExtra("zhaoPingID",
                            woDeZhaoPingModel.getObj().get(position - 1).getId());
                    intent.putExtra("isYingCang", 0);

                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 招聘岗位列表适配器
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports no rows until a first load has set the model.
            if (woDeZhaoPingModel == null) {
                return 0;
            } else {
                return woDeZhaoPingModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            return woDeZhaoPingModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel hodel;
            // The row layout is inflated and its child views are looked up only when there is no
            // recycled view. The lookups are cached in the tag so reused rows skip findViewById.
            if (convertView == null) {
                hodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_zui_xin_zhi_wei);
                hodel.zxzw_tv_zhiWei = (TextView) convertView.findViewById(R.id.zxzw_tv_zhiWei);
                hodel.zxzw_tv_xueLi = (TextView) convertView.findViewById(R.id.zxzw_tv_xueLi);
                hodel.zxzw_tv_gongZuoNianXian = (TextView) convertView.findViewById(R.id.zxzw_tv_gongZuoNianXian);
                hodel.zxzw_tv_money = (TextView) convertView.findViewById(R.id.zxzw_tv_money);
                hodel.zxzw_tv_dianPuName = (TextView) convertView.findViewById(R.id.zxzw_tv_dianPuName);
                hodel.zxzw_tv_niCheng = (TextView) convertView.findViewById(R.id.zxzw_tv_niCheng);
                hodel.zxzw_tv_gongZuoQuYu = (TextView) convertView.findViewById(R.id.zxzw_tv_gongZuoQuYu);
                hodel.zxzw_tv_gongZuoType = (TextView) convertView.findViewById(R.id.zxzw_tv_gongZuoType);
                hodel.zxzw_img_icon = (SimpleDraweeView) convertView.findViewById(R.id.zxzw_img_icon);
                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }
            hodel.zxzw_tv_zhiWei.setText(woDeZhaoPingModel.getObj().get(position).getJobName());
            hodel.zxzw_tv_xueLi.setText(woDeZhaoPingModel.getObj().get(position).getEducation());
            hodel.zxzw_tv_money.setText(woDeZhaoPingModel.getObj().get(position).getSalary());
            hodel.zxzw_tv_gongZuoNianXian.setText("工作年限: " + woDeZhaoPingModel.getObj().get(position).getWorkingLife());
            hodel.zxzw_tv_dianPuName.setText(woDeZhaoPingModel.getObj().get(position).getCompanyName());
            hodel.zxzw_tv_niCheng.setText(woDeZhaoPingModel.getObj().get(position).getFname());
            // The area line joins the company name and the city name with a single space.
            hodel.zxzw_tv_gongZuoQuYu.setText(woDeZhaoPingModel.getObj().get(position).getCompanyName()
                    + " " + woDeZhaoPingModel.getObj().get(position).getCityName());
            // The icon URI is the image root URL with the item's icon path appended to it.
            hodel.zxzw_img_icon.setImageURI(Confing.imageRootUrl
                    + woDeZhaoPingModel.getObj().get(position).getUserIcon());

            // A type of "1" shows the part-time label; any other value shows the full-time label.
            if (woDeZhaoPingModel.getObj().get(position).getType().equals("1")) {
                hodel.zxzw_tv_gongZuoType.setText("兼职");
            } else {
                hodel.zxzw_tv_gongZuoType.setText("全职");
            }

            return convertView;
        }
    }

    /**
     * Caches the nine child views of one row so getView can refill them without searching the
     * layout again.
     */
    private class ViewHodel {
        private TextView zxzw_tv_zhiWei;//职位
        private TextView zxzw_tv_xueLi;//学历
        private TextView zxzw_tv_gongZuoNianXian;//工作年限
        private TextView zxzw_tv_money;//薪资
        private TextView zxzw_tv_dianPuName;//公司名称
        private TextView zxzw_tv_gongZuoType;//工作类型
        private TextView zxzw_tv_niCheng;//昵称
        private TextView zxzw_tv_gongZuoQuYu;//地区
        private SimpleDraweeView zxzw_img_icon;//图像
    }
}
