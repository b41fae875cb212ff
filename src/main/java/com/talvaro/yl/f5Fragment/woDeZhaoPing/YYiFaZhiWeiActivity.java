/*
 * Shows the job postings returned for the stored user id in a pull-to-refresh list, loading 15
 * entries per request from Confing.woDeZhaoPingUrl. onCreate wires the views and then loads page
 * 0. Pulling down reloads page 0 and replaces the model, while pulling up requests currentPage and
 * appends the results to the same model list. ZuiXinZhiWeiAdapter reads the shared
 * woDeZhaoPingModel field directly on every call, so each load changes that field before the list
 * is redrawn. Tapping a row opens the detail screen when a user id is stored, and otherwise shows
 * a login prompt dialog.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.FaBuZhiWeiActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPIngAdapter;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.WoDeZhaoPingModel;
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
 * Acts as its own click listener for the header buttons and as the list's refresh listener, so
 * both pull directions end up in getFirstData or moreData.
 */
public class YYiFaZhiWeiActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private FrameLayout fbxq_fl_back;
    private String titleName = "";
    private PullToRefreshListView yjjtfl_refresh;
    private List<String> bannerList;
    private Intent intent;
    /**
     * Holds every row shown. It is null until the first successful load; getFirstData replaces it
     * and moreData appends to its list.
     */
    private WoDeZhaoPingModel woDeZhaoPingModel;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private int nomTotalHeight = 0;
    /**
     * Next page index for moreData. It is 0 until a first load succeeds, then 1, and it rises by
     * one only after a non-empty page is appended. For example, after page 0, a pull-up that
     * returns 15 rows requests page 1 and leaves this at 2.
     */
    private int currentPage = 0;
    private Gson mGson;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    /**
     * Login prompt built by longinMessageData; reset to null whenever one of its buttons dismisses
     * it.
     */
    private AlertDialog refreshDialog;
    /**
     * Empty-state layout, made visible only when a page 0 load succeeds with no rows.
     */
    private LinearLayout fbgl_ll_kong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_fa_zhi_wei);
        initUI();
        // Runs after initUI because its callbacks use yjjtfl_refresh and fbgl_ll_kong, which must
        // already be found.
        getFirstData();

    }

    private void initUI() {
        mGson = new Gson();
        titleName = getIntent().getStringExtra("titleName");

        fbxq_fl_back = findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjjtfl_refresh = findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH enables pull-down, which routes to onPullDownToRefresh and getFirstData, and
        // pull-up, which routes to moreData.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        fbgl_ll_kong = findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);


        // Clicks are handled by HomeFuWuItemClick, which maps list positions back to model rows.
        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());
        TextView wyqz_btn_changJianJianLi = findViewById(R.id.wyqz_btn_changJianJianLi);
        wyqz_btn_changJianJianLi.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbxq_fl_back://返回图标
                finish();
                break;
            case R.id.wyqz_btn_changJianJianLi://前去发布招聘
                // Opens the posting screen; this list is not reloaded on return unless the user
                // pulls down.
                intent = new Intent(getApplicationContext(), FaBuZhiWeiActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests page 0 again and replaces the shown data. On failure, the previous model and
     * adapter stay in place.
     */
    private void getFirstData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", YYiFaZhiWeiActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("page", "0");
        map.put("maxnum", "15");
        // An empty string is sent when no user id is stored in preferences.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.woDeZhaoPingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                WoDeZhaoPingModel loadedModel = gson.fromJson(result, WoDeZhaoPingModel.class);
                // When isSuccess is false, the server message is shown and currentPage is left as
                // it was.
                if (loadedModel.isSuccess()) {
                    woDeZhaoPingModel = loadedModel;
                    if (woDeZhaoPingModel.getObj().size()<1){
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    }

                    // page 0 was reloaded, so the next page to load is 1
                    currentPage = 1;
                    // A new adapter is attached on each reload; it reads whatever
                    // woDeZhaoPingModel now holds.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                    ProgressDialogUtil.DisMisMessage();
                    // Every callback path calls onRefreshComplete so the pull indicator is
                    // released after each request.
                    yjjtfl_refresh.onRefreshComplete();
                } else {
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches page currentPage and appends its rows. An empty or failed page leaves currentPage
     * unchanged, so the next pull-up asks for the same page again.
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", YYiFaZhiWeiActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.woDeZhaoPingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WoDeZhaoPingModel tempData = mGson.fromJson(result, WoDeZhaoPingModel.class);
                if (tempData.isSuccess()) {
                    // An empty page means nothing further was returned; the user is told and
                    // nothing is appended.
                    if (tempData.getObj().size() < 1) {
                        Toast.makeText(YYiFaZhiWeiActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    } else {
                        // The adapter is null only when no first load has succeeded, and then the
                        // model is null too. In that case the page is discarded rather than
                        // appended to a missing list.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage = currentPage + 1;
                            // Rows are appended in server order. For example, 15 existing rows
                            // plus a 15-row page give 30, and the adapter is then notified to
                            // redraw.
                            for (int i = 0; i < tempData.getObj().size(); i++) {
                                woDeZhaoPingModel.getObj().add(tempData.getObj().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), tempData.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                // Runs after both the success and the server-failure branches, so the indicator
                // and progress dialog always close.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Builds a fresh dialog from login_message_layout on each call and stores it in refreshDialog.
     * The back button only closes it, while the login button closes it and starts LoginActivity.
     */
    private void longinMessageData() {
        View view = View.inflate(YYiFaZhiWeiActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(YYiFaZhiWeiActivity.this);
        builder.setView(view);
        refreshDialog = builder.create();
        // The dialog cannot be cancelled, so only its two buttons close it.
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }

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

        //前去登录
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(YYiFaZhiWeiActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 招聘信息ViewHodel
     */
    private class ViewHodel {
        /**
         * Each holder is filled once when a row is inflated and kept as that row's tag, so
         * recycled rows skip the view lookups.
         */
        SimpleDraweeView zxzw_img_icon;
        TextView zxzw_tv_zhiWei;
        TextView zxzw_tv_money;
        TextView zxzw_tv_xueLi;
        TextView zxzw_tv_gongZuoNianXian;
        TextView zxzw_tv_gongZuoType;
        TextView zxzw_tv_dianPuName;
        TextView zxzw_tv_faRen;
        TextView zxzw_tv_niCheng;
        TextView zxzw_tv_gongZuoQuYu;
        TextView zxzw_tv_faBuTime;
    }


    /**
     * 最新职位适配器
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        /**
         * Returns 0 until a load has set woDeZhaoPingModel, so the list can be attached before any
         * data arrives.
         */
        @Override
        public int getCount() {
            if (woDeZhaoPingModel == null) {
                return 0;
            }
            return woDeZhaoPingModel.getObj().size();
        }

        @Override
        public Object getItem(int i) {
            return woDeZhaoPingModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id; no server id is used here.
            return i;
        }

        /**
         * Reuses convertView and its tagged holder when one is supplied; otherwise it inflates
         * item_zui_xin_zhi_wei and looks up the views once.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHodel viewHodel;
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_zui_xin_zhi_wei);
                viewHodel.zxzw_tv_zhiWei = convertView.findViewById(R.id.zxzw_tv_zhiWei);
                viewHodel.zxzw_tv_xueLi = convertView.findViewById(R.id.zxzw_tv_xueLi);
                viewHodel.zxzw_tv_gongZuoNianXian = convertView.findViewById(R.id.zxzw_tv_gongZuoNianXian);
                viewHodel.zxzw_tv_money = convertView.findViewById(R.id.zxzw_tv_money);
                viewHodel.zxzw_tv_dianPuName = convertView.findViewById(R.id.zxzw_tv_dianPuName);
                viewHodel.zxzw_tv_gongZuoType = convertView.findViewById(R.id.zxzw_tv_gongZuoType);
                viewHodel.zxzw_img_icon = convertView.findViewById(R.id.zxzw_img_icon);
                viewHodel.zxzw_tv_niCheng = convertView.findViewById(R.id.zxzw_tv_niCheng);
                viewHodel.zxzw_tv_gongZuoQuYu = convertView.findViewById(R.id.zxzw_tv_gongZuoQuYu);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }


            // The image address is Confing.imageRootUrl with the row's icon path appended
            // directly.
            viewHodel.zxzw_img_icon.setImageURI(Confing.imageRootUrl + woDeZhaoPingModel.getObj().get(i).getUserIcon());
            viewHodel.zxzw_tv_zhiWei.setText(woDeZhaoPingModel.getObj().get(i).getJobName());
            viewHodel.zxzw_tv_xueLi.setText(woDeZhaoPingModel.getObj().get(i).getEducation());
            viewHodel.zxzw_tv_money.setText(woDeZhaoPingModel.getObj().get(i).getSalary());
            viewHodel.zxzw_tv_gongZuoNianXian.setText("工作年限: " + woDeZhaoPingModel.getObj().get(i).getWorkingLife());
            viewHodel.zxzw_tv_dianPuName.setText(woDeZhaoPingModel.getObj().get(i).getCompanyName());

            viewHodel.zxzw_tv_niCheng.setText(woDeZhaoPingModel.getObj().get(i).getFname());
            // Shows company name and city joined by a single space.
            viewHodel.zxzw_tv_gongZuoQuYu.setText(woDeZhaoPingModel.getObj().get(i).getCompanyName() + " " + woDeZhaoPingModel.getObj().get(i).getCityName());

            // Visibility is set in both branches because a recycled row may still carry the state
            // of the row it showed before.
            if (TextUtils.isEmpty(woDeZhaoPingModel.getObj().get(i).getEducation())){
                viewHodel.zxzw_tv_xueLi.setVisibility(View.GONE);
            }else {
                viewHodel.zxzw_tv_xueLi.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(woDeZhaoPingModel.getObj().get(i).getWorkingLife())){
                viewHodel.zxzw_tv_gongZuoNianXian.setVisibility(View.GONE);
            }else {
                viewHodel.zxzw_tv_gongZuoNianXian.setVisibility(View.VISIBLE);
            }

            // Type "1" is labelled 兼职 and any other value 全职.
            if (woDeZhaoPingModel.getObj().get(i).getType().equals("1")) {
                viewHodel.zxzw_tv_gongZuoType.setText("兼职");
            } else {
                viewHodel.zxzw_tv_gongZuoType.setText("全职");
            }
            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Pull-down always reloads from page 0.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getFirstData();
    }

    /**
     * Pull-up continues from currentPage.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        moreData();
    }

    /**
     * Ignores taps until a model is loaded. A tap then needs a non-empty stored user id to open
     * the detail screen, and otherwise it shows the login prompt.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            if (woDeZhaoPingModel != null) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    Intent intent = new Intent(YYiFaZhiWeiActivity.this, ZhaoPingXiangQingActivity.class);
                    // Positions from the pull-to-refresh list are offset by its header row, so
                    // position 1 maps to element 0 of the model list.
                    intent.putExtra("zhaoPingID", woDeZhaoPingModel.getObj().get(position - 1).getId());
                    intent.putExtra("isYingCang", 0);
                    startActivity(intent);
                }
            }
        }
    }
}
