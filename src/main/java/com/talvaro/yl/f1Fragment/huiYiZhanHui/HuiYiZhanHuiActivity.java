/*
 * Shows one screen with two lists, both filled from the same paged POST request. The response's
 * obj list fills a non-scrolling list inside a header view, and its obj2 list fills the
 * pull-to-refresh list below it through the inner adapter. Both adapters read the shared
 * zhanHuiListModel field: initData replaces it, and moReData extends it by appending each new obj2
 * page. courrentPage counts the pages already loaded; pulling down reloads page 0, which resets it,
 * and pulling up requests the next page. Item taps and sign-up buttons start detail or sign-up screens
 * with the chosen item's id.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as click listener for the header buttons, as refresh listener for both pull directions,
 * and as the sign-up callback that HuiYiZhanHuiAdapter calls for header rows.
 */
public class HuiYiZhanHuiActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, HuiYiZhanHuiAdapter.ZhanHuiBaoMing {
    private PullToRefreshListView hyzh_listView;
    /**
     * Last parsed first-page response, extended by later pages; both adapters and the click
     * handlers read it. It stays null until the first response arrives, and the inner adapter's
     * getCount guards against that.
     */
    private ZhanHuiListModel zhanHuiListModel;
    private Gson mGson = new Gson();
    /**
     * Next page index to request; it is incremented only after a successful response, so a failed
     * request asks for the same page again.
     */
    private Integer courrentPage = 0;
    /**
     * Header list showing the obj entries; it gets a new adapter on each successful response.
     */
    private MyListView zhanHuiListView;
    private Intent intent;
    private HuiYiListAdapter huiYiAdapter;
    /**
     * Empty-state view inside the header, shown when obj comes back empty.
     */
    private LinearLayout zhanHui_ll_kong;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hui_yi_zhan_hui);
        // initUI must run first because initData's callbacks use zhanHui_ll_kong, zhanHuiListView
        // and hyzh_listView, which initUI assigns.
        initUI();
        initData();
    }

    private void initUI() {
        LinearLayout chuangJianHuiChang = (LinearLayout) findViewById(R.id.hyzh_ll_chuangJianHuiChangClick);
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        LinearLayout yuDingHuiChang = (LinearLayout) findViewById(R.id.hyzh_ll_yuDingHC);
        chuangJianHuiChang.setOnClickListener(this);
        fbxq_fl_back.setOnClickListener(this);
        yuDingHuiChang.setOnClickListener(this);
        hyzh_listView = (PullToRefreshListView) findViewById(R.id.hyzh_listView);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh respectively.
        hyzh_listView.setMode(PullToRefreshBase.Mode.BOTH);
        hyzh_listView.setOnRefreshListener(this);
        huiYiAdapter = new HuiYiListAdapter();
        hyzh_listView.setAdapter(huiYiAdapter);
        // Positions passed here include the list's header rows, so the first meeting row arrives
        // as position 2 and reads obj2 index 0.
        hyzh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 2) {
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), HuiYiXiangQingActivity.class);
                // skip the pull-to-refresh header and the exhibition header view
                intent.putExtra("huiYiId", zhanHuiListModel.getObj2().get(position-2).getId());
                intent.putExtra("titleName","会议详情");
                startActivity(intent);
            }
        });
            View headView = UIUtils.inflate(R.layout.headview_huiyizhanhui);
            LinearLayout zhanHuiLL = (LinearLayout) headView.findViewById(R.id.head_ll_more);
            zhanHuiLL.setOnClickListener(this);
            zhanHui_ll_kong = (LinearLayout) headView.findViewById(R.id.zhanHui_ll_kong);
            zhanHuiListView = (MyListView) headView.findViewById(R.id.head_listView);
            // The header holding the exhibition list and its empty view sits above every obj2 row
            // of the refreshable list.
            hyzh_listView.getRefreshableView().addHeaderView(headView);
                    zhanHuiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                           Intent intent = new Intent(getApplicationContext(),HuiYiXiangQingActivity.class);
                            // No header view is added to this inner list, so its positions map
                            // directly to obj indexes.
                            intent.putExtra("huiYiId", zhanHuiListModel.getObj().get(position).getId());
                            intent.putExtra("titleName", "展会详情");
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
    public void onClick(View v) {
        // Handles the buttons wired in initUI, including head_ll_more from the inflated header;
        // any other id falls through with no action.
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.hyzh_ll_chuangJianHuiChangClick:
                intent = new Intent(getApplicationContext(), FaBuHuiYiActivity.class);
                startActivity(intent);
                break;
            case R.id.hyzh_ll_yuDingHC:
                intent = new Intent(getApplicationContext(), YuDingHuiChangActivity.class);
                startActivity(intent);
                break;
            case R.id.head_ll_more:
                intent = new Intent(getApplicationContext(), HangYeZhanHuiMoreActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        final Map<String, String> params = new HashMap<>();
        // Sends the first page index, 0, and a fixed page size of 15 as string parameters.
        params.put("page", "0");
        params.put("maxnum", "15");
        Xutils.getInstance().post(Confing.huiYiZhanHuiListUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A success replaces the shared model, so obj2 rows appended by earlier pull-ups no
                // longer back the outer adapter.
                ZhanHuiListModel model = mGson.fromJson(result, ZhanHuiListModel.class);
                if (model.isSuccess()) {
                    zhanHuiListModel = model;
                    HuiYiZhanHuiAdapter zhanHuiAdapter = new HuiYiZhanHuiAdapter(zhanHuiListModel, HuiYiZhanHuiActivity.this);
                    if (zhanHuiListModel.getObj().size()==0){
                        zhanHui_ll_kong.setVisibility(View.VISIBLE);
                    }else {
                        zhanHui_ll_kong.setVisibility(View.GONE);
                    }
                    // After page 0 loads, courrentPage becomes 1, so the next pull-up asks for
                    // page 1.
                    courrentPage = 1;
                    zhanHuiListView.setAdapter(zhanHuiAdapter);
                } else {
                    // On a reply with isSuccess false the new model has still replaced the old
                    // one, so the outer adapter's getCount now returns 0.
                    Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Both outcomes stop the refresh animation and close the dialog, whichever gesture
                // started the request.
                hyzh_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                // A request error leaves zhanHuiListModel and courrentPage unchanged.
                ProgressDialogUtil.DisMisMessage();
                hyzh_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void moReData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        final Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(courrentPage));
        params.put("maxnum", "15");
        Xutils.getInstance().post(Confing.huiYiZhanHuiListUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Parses the next page into a separate model so the shared one keeps its earlier
                // rows.
                ZhanHuiListModel zhanHuiListModel2 = mGson.fromJson(result, ZhanHuiListModel.class);
                if (zhanHuiListModel2.isSuccess()) {
                    // The header list is rebuilt from the shared model rather than this page, so
                    // its obj entries stay as the last initData left them.
                    HuiYiZhanHuiAdapter zhanHuiAdapter = new HuiYiZhanHuiAdapter(zhanHuiListModel, HuiYiZhanHuiActivity.this);
                    zhanHuiListView.setAdapter(zhanHuiAdapter);
                    // Appends each new obj2 row; after pages 0 and 1 with 15 rows each, obj2 holds
                    // 30 rows and the outer getCount returns 30.
                    for (int i = 0; i < zhanHuiListModel2.getObj2().size(); i++) {
                        zhanHuiListModel.getObj2().add(zhanHuiListModel2.getObj2().get(i));
                    }
                    // An empty page only triggers the toast; courrentPage still advances below.
                    if (zhanHuiListModel2.getObj2().size() == 0) {
                        Toast.makeText(getApplicationContext(), "这是最后的数据了", Toast.LENGTH_LONG).show();
                    }
                    courrentPage++;
                    // The outer adapter reads the shared model on every call, so notifying it is
                    // enough to show the appended rows.
                    huiYiAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), zhanHuiListModel2.getMsg(), Toast.LENGTH_LONG).show();
                }
                hyzh_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                hyzh_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // initData requests page 0 and resets the counter when that page arrives.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (zhanHuiListModel == null || !zhanHuiListModel.isSuccess()) {
            initData();
            return;
        }
        moReData();
    }

    @Override
    public void zhanHuiBaoMingClick(int position) {
        Intent intent = new Intent(getApplicationContext(), BaoMingXiXiActivity.class);
        intent.putExtra("huiYiId", zhanHuiListModel.getObj().get(position).getId());
        startActivity(intent);
    }

    /**
     * Holds no data of its own; every call reads obj2 from the activity's current
     * zhanHuiListModel.
     */
    class HuiYiListAdapter extends BaseAdapter {
        private Uri uri;

        @Override
        public int getCount() {
            // Before the first response, or after one with isSuccess false, the list shows no
            // rows.
            if (zhanHuiListModel != null && zhanHuiListModel.isSuccess()) {
                return zhanHuiListModel.getObj2().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return zhanHuiListModel.getObj2().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a newly inflated row stores its holder as a tag, and a reused row
            // returns that holder through getTag.
            ViewHodel viewHodel = null;
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_hui_yi_zhan_hui);
                viewHodel.hyzh_sdv_img = (SimpleDraweeView) convertView.findViewById(R.id.hyzh_sdv_img);
                viewHodel.hyzh_tv_title = (TextView) convertView.findViewById(R.id.hyzh_tv_title);
                viewHodel.hyzh_tv_time = (TextView) convertView.findViewById(R.id.hyzh_tv_time);
                viewHodel.hyzh_tv_address = (TextView) convertView.findViewById(R.id.hyzh_tv_address);
                viewHodel.hyzh_tv_huiYiBaoMing = (TextView) convertView.findViewById(R.id.hyzh_tv_huiYiBaoMing);
                convertView.setTag(viewHodel);
            }
            viewHodel = (ViewHodel) convertView.getTag();
            viewHodel.hyzh_tv_title.setText(zhanHuiListModel.getObj2().get(position).getName());
            // Start and end times are shown on two lines.
            viewHodel.hyzh_tv_time.setText(zhanHuiListModel.getObj2().get(position).getStarttime() + "\n" + zhanHuiListModel.getObj2().get(position).getEndtime());
            // Joins the four location fields with single spaces.
            viewHodel.hyzh_tv_address.setText(zhanHuiListModel.getObj2().get(position).getProviceName() + " " + zhanHuiListModel.getObj2().get(position).getCityName() + " " + zhanHuiListModel.getObj2().get(position).getCountryName() + " " + zhanHuiListModel.getObj2().get(position).getMtaddress());
            // the first image of the comma-separated list is shown
            String url = zhanHuiListModel.getObj2().get(position).getMeetingImg();
            int index = url.indexOf(",");
            // For "a.jpg,b.jpg" the comma is at index 5, so substring(0, 5) keeps "a.jpg"; with no comma the whole path is kept.
            url = index < 0 ? url : url.substring(0, index);
            // Appends the path to the image host from Confing and adds a fixed query suffix.
            uri = Uri.parse(Confing.youLianImageUrl + url + "?imageView2/1/format/jpg");
            viewHodel.hyzh_sdv_img.setImageURI(uri);
            // A new listener is set on every bind, so a recycled row signs up for its current
            // position, not the one it was first built for.
            viewHodel.hyzh_tv_huiYiBaoMing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), BaoMingXiXiActivity.class);
                    intent.putExtra("huiYiId", zhanHuiListModel.getObj2().get(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHodel {
            private SimpleDraweeView hyzh_sdv_img;
            private TextView hyzh_tv_title, hyzh_tv_time, hyzh_tv_address, hyzh_tv_huiYiBaoMing;
        }
    }
}
