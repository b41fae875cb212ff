/*
 * Loads a list of job records for the stored user id from Confing.touDiLiShiUrl, fifteen per
 * request, and shows them in a pull-to-refresh list. onCreate wires the views and makes the first
 * request. Pulling down repeats that first request from page 0, and pulling up calls moreData for
 * the page held in currentPage. Both requests parse the reply with Gson into TouDiModel, and the
 * shared touDiModel field is the one list that the adapter reads and the item click listener
 * indexes into. Tapping a row opens the detail screen for that record's id, or shows a login
 * prompt when no user id is stored.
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
import java.util.Map;

/**
 * Acts as its own click listener for the back frame and its own refresh listener, so both pull
 * directions of the list arrive at onPullDownToRefresh and onPullUpToRefresh below.
 */
public class TouDiLiShiActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {


    private FrameLayout fbxq_fl_back;
    private Intent intent;
    private PullToRefreshListView f1_listView_tuiJian;
    private Gson mGson = new Gson();
    /**
     * Empty-state view. It is hidden at start and shown only after a successful first load that
     * returns no records.
     */
    private LinearLayout fbgl_ll_kong;
    private int nomTotalHeight = 0;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    /**
     * Next page number to request on pull-up. The first load asks for page 0 and then sets this to
     * 1, and each non-empty pull-up page advances it by one, so an empty or failed page leaves it
     * unchanged and the same page is asked for next time.
     */
    private int currentPage = 0;
    private AlertDialog refreshDialog;
    /**
     * Records shown by the adapter. A successful first load replaces it and moreData appends to
     * it. It stays null until the first success, which keeps getCount at 0 and makes item clicks
     * do nothing.
     */
    private TouDiModel touDiModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tou_di_li_shi);
        initUI();
        getFirstData();
    }

    private void initUI() {

        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);

        f1_listView_tuiJian = (PullToRefreshListView) findViewById(R.id.f1_listView_tuiJian);
        f1_listView_tuiJian.setOnItemClickListener(new HomeFuWuItemClick());
        f1_listView_tuiJian.setOnRefreshListener(this);
        // BOTH enables pulling down and pulling up, so each of the two refresh callbacks can fire.
        f1_listView_tuiJian.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fbxq_fl_back) {
            finish();
        }
    }

    /**
     * 第一次进入获取投递记录
     */
    private void getFirstData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", TouDiLiShiActivity.this);
        Map<String, String> touDiLiShiMap = new HashMap<>();
        // Always page 0, so a pull-down refresh drops any pages appended earlier instead of
        // merging with them.
        touDiLiShiMap.put("page", 0 + "");
        touDiLiShiMap.put("maxnum", 15 + "");
        // The user id is read from preferences with an empty default, so the request is still sent
        // when no id is stored.
        touDiLiShiMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.touDiLiShiUrl, touDiLiShiMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {


                TouDiModel loadedModel = mGson.fromJson(result, TouDiModel.class);
                if (loadedModel.isSuccess()) {
                    // The field is replaced only on success, so a failed refresh keeps the records
                    // already shown.
                    touDiModel = loadedModel;


                    if (touDiModel.getObj().size() >= 1) {

                        fbgl_ll_kong.setVisibility(View.GONE);

                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // Page 0 is now loaded, so the next pull-up asks for page 1.
                    currentPage = 1;

                    // A new adapter is attached on each successful first load. It reads touDiModel
                    // directly, so no data is handed to it.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    f1_listView_tuiJian.setAdapter(zuiXinZhiWeiAdapter);

                    // The progress dialog and the list's refreshing state are cleared on every
                    // outcome, the error callback included, so the list is not left in its
                    // refreshing state.
                    ProgressDialogUtil.DisMisMessage();
                    f1_listView_tuiJian.onRefreshComplete();

                } else {
                    f1_listView_tuiJian.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();

                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();

                }


            }

            @Override
            public void onBackError(String errorMsg) {
                f1_listView_tuiJian.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * 加载更多数据
     */
    private void moreData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", TouDiLiShiActivity.this);

        Map<String, String> gongZuoZhaoPingMap = new HashMap<>();
        // Uses currentPage unchanged; it is advanced only after this page returns records.
        gongZuoZhaoPingMap.put("page", String.valueOf(currentPage));
        gongZuoZhaoPingMap.put("maxnum", 15 + "");
        gongZuoZhaoPingMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(Confing.touDiLiShiUrl, gongZuoZhaoPingMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TouDiModel ghouldZhaoPingModel = mGson.fromJson(result, TouDiModel.class);
                if (ghouldZhaoPingModel.isSuccess()) {

                    if (ghouldZhaoPingModel.getObj().size() >= 1) {

                        // Appending needs an adapter, which exists only after a successful first
                        // load; without one the new records are dropped and the page counter is
                        // not advanced.
                        if (zuiXinZhiWeiAdapter != null) {
                            // Example: after the first load currentPage is 1; a pull-up requests
                            // page 1, and if it returns 15 records they are added after the first
                            // 15 and currentPage becomes 2.
                            currentPage++;
                            for (int i = 0; i < ghouldZhaoPingModel.getObj().size(); i++) {
                                touDiModel.getObj().add(ghouldZhaoPingModel.getObj().get(i));

                            }


                            // Redraws the list with the appended rows at the end, keeping the
                            // earlier rows in place.
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }

                    } else {

                        // An empty page only shows a notice; the records and the page counter are
                        // left as they are.
                        Toast.makeText(TouDiLiShiActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();


                    }


                } else {

                    Toast.makeText(UIUtils.getContext(), ghouldZhaoPingModel.getMsg(), Toast.LENGTH_LONG).show();

                    fbgl_ll_kong.setVisibility(View.GONE);

                }
                f1_listView_tuiJian.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String errorMsg) {
                fbgl_ll_kong.setVisibility(View.GONE);

                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();

                f1_listView_tuiJian.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * 进入投递详情，提示登陆
     */
    private void longinMessageData() {
        // Builds the prompt from login_message_layout and makes it non-cancelable, so it closes
        // only through its two buttons.
        View messageView = View.inflate(this, R.layout.login_message_layout, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(messageView);

        refreshDialog = dialogBuilder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button back = (Button) messageView.findViewById(R.id.refresh_btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    // Clearing the field lets a later prompt build a new dialog.
                    refreshDialog = null;
                }
            }
        });
        Button load = (Button) messageView.findViewById(R.id.refresh_btn_load);
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;

                }
                // The login button closes the dialog first and then opens LoginActivity on top of
                // this screen.
                Intent intent = new Intent(TouDiLiShiActivity.this, LoginActivity.class);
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
     * 下拉刷新当前页面
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        // Reloads from page 0 and replaces the shown list.
        getFirstData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the page in currentPage and appends its records.
        moreData();
    }

    /**
     * Row holder stored on each inflated row with setTag, so getView looks up the child views once
     * per row and reuses them when the row is recycled.
     */
    private class ViewHodel {

        private TextView zxzw_tv_zhiWei;
        private TextView zxzw_tv_xueLi;
        private TextView zxzw_tv_gongZuoNianXian;
        private TextView zxzw_tv_money;
        private TextView zxzw_tv_dianPuName;
        private TextView zxzw_tv_niCheng;
        private TextView zxzw_tv_gongZuoQuYu;
        private SimpleDraweeView zxzw_img_icon;
        private TextView zxzw_tv_faRen;
        private TextView zxzw_tv_faBuTime;
        private TextView zxzw_tv_gongZuoType;

    }


    /**
     * 设置最新招聘的值
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // touDiModel stays null until a first load succeeds, so the list shows no rows until
            // then.
            if (touDiModel == null) {
                return 0;
            } else {
                return touDiModel.getObj().size();

            }
        }

        @Override
        public Object getItem(int position) {
            return touDiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHodel hode = null;
            // A null view means a new row must be inflated and its holder built; otherwise the
            // holder saved in the tag is reused.
            if (view == null) {
                hode = new ViewHodel();
                view = UIUtils.inflate(R.layout.item_zui_xin_zhi_wei);

                hode.zxzw_tv_zhiWei = ((TextView) view.findViewById(R.id.zxzw_tv_zhiWei));
                hode.zxzw_tv_xueLi = ((TextView) view.findViewById(R.id.zxzw_tv_xueLi));
                hode.zxzw_tv_gongZuoNianXian = ((TextView) view.findViewById(R.id.zxzw_tv_gongZuoNianXian));
                hode.zxzw_tv_money = ((TextView) view.findViewById(R.id.zxzw_tv_money));
                hode.zxzw_tv_dianPuName = ((TextView) view.findViewById(R.id.zxzw_tv_dianPuName));
                hode.zxzw_tv_niCheng = ((TextView) view.findViewById(R.id.zxzw_tv_niCheng));
                hode.zxzw_tv_gongZuoQuYu = ((TextView) view.findViewById(R.id.zxzw_tv_gongZuoQuYu));
                hode.zxzw_tv_gongZuoType = ((TextView) view.findViewById(R.id.zxzw_tv_gongZuoType));
                hode.zxzw_img_icon = ((SimpleDraweeView) view.findViewById(R.id.zxzw_img_icon));

                view.setTag(hode);

            } else {
                hode = (ViewHodel) view.getTag();
            }
            hode.zxzw_tv_zhiWei.setText(touDiModel.getObj().get(position).getJobName());
            hode.zxzw_tv_xueLi.setText(touDiModel.getObj().get(position).getEducation());
            hode.zxzw_tv_money.setText(touDiModel.getObj().get(position).getSalary());
            hode.zxzw_tv_gongZuoNianXian.setText("工作年限: " + touDiModel.getObj().get(position).getWorkingLife());
            hode.zxzw_tv_dianPuName.setText(touDiModel.getObj().get(position).getCompanyName());
            hode.zxzw_tv_niCheng.setText(touDiModel.getObj().get(position).getFname());
            // The area line joins company name and city with one space, so company "A" and city
            // "B" give "A B".
            hode.zxzw_tv_gongZuoQuYu.setText(touDiModel.getObj().get(position).getCompanyName() + " " + touDiModel.getObj().get(position).getCityName());

            // The icon address is the image root with the record's icon path appended.
            hode.zxzw_img_icon.setImageURI(Confing.imageRootUrl + touDiModel.getObj().get(position).getUserIcon());
            // Education and working-life views are hidden when the value is null or empty and
            // shown otherwise; both branches set visibility because a recycled row may still carry
            // the state of an earlier record.
            if (TextUtils.isEmpty(touDiModel.getObj().get(position).getEducation())) {
                hode.zxzw_tv_xueLi.setVisibility(View.GONE);
            } else {
                hode.zxzw_tv_xueLi.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(touDiModel.getObj().get(position).getWorkingLife())) {
                hode.zxzw_tv_gongZuoNianXian.setVisibility(View.GONE);
            } else {
                hode.zxzw_tv_gongZuoNianXian.setVisibility(View.VISIBLE);
            }
            // Type "1" gets the part-time label; any other value gets the full-time label.
            if (touDiModel.getObj().get(position).getType().equals("1")) {
                hode.zxzw_tv_gongZuoType.setText("兼职");
            }else {
                hode.zxzw_tv_gongZuoType.setText("全职");
            }

            return view;
        }
    }


    /**
     * 进入投递-详情
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clicks before the first successful load do nothing.
            if (touDiModel != null) {
                // With no stored user id the login prompt is shown instead of the detail screen.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    Intent intent = new Intent(TouDiLiShiActivity.this, ZhaoPingXiangQingActivity.class);
                    // The click position is reduced by one before indexing the records, so
                    // clicking position 1 opens the id of record 0; isYingCang is always passed as
                    // 1.
                    intent.putExtra("zhaoPingID", touDiModel.getObj().get(position - 1).getId());
                    intent.putExtra("isYingCang",1);
                    startActivity(intent);
                }

            }
        }
    }
}
