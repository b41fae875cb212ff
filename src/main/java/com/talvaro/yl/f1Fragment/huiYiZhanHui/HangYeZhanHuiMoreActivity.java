/*
 * Shows a paged, pull-to-refresh list of meeting entries fetched from
 * Confing.hangYeZhanHuiListUrl, and opens a detail or sign-up screen for an entry. onCreate builds
 * the views and then calls initData, which replaces zhanHuiListModel with the first page. Pulling
 * up calls moReData, which appends the next page to that same model; pulling down reloads page 0,
 * which resets courrentPage. The inner ListAdapter reads zhanHuiListModel directly, so each
 * load must update that field before the list is refreshed. A row tap opens
 * HuiYiXiangQingActivity, and a row's sign-up text opens BaoMingXiXiActivity; both pass the entry
 * id as "huiYiId".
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
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class HangYeZhanHuiMoreActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2,HuiYiZhanHuiAdapter.ZhanHuiBaoMing{
    private Gson mGson = new Gson();
    private Intent intent;
    private LinearLayout hyzh_ll_kong;
    private PullToRefreshListView hyzh_listView;
    /**
     * Holds every loaded entry. initData replaces it whole and moReData extends it in place. It
     * stays null until the first successful response, which is why getCount checks it.
     */
    private ZhanHuiListModel zhanHuiListModel;
    private ListAdapter listAdapter;
    /**
     * Index of the next page to request. It starts at 0 and each successful load advances it:
     * after the first load it is 1, so the first pull-up asks for page 1.
     */
    private Integer courrentPage = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hang_ye_zhan_hui);
        initUI();
        initData();
    }

    private void initUI() {
        FrameLayout fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fl_back.setOnClickListener(this);
        hyzh_ll_kong = (LinearLayout) findViewById(R.id.hyzh_ll_kong);
        hyzh_listView = (PullToRefreshListView) findViewById(R.id.hyzh_listView);
        // BOTH enables pull-down and pull-up. They reach onPullDownToRefresh (reload from page 0)
        // and onPullUpToRefresh (next page).
        hyzh_listView.setMode(PullToRefreshBase.Mode.BOTH);
        hyzh_listView.setOnRefreshListener(this);
        listAdapter = new ListAdapter();
        hyzh_listView.setAdapter(listAdapter);
        hyzh_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getApplicationContext(), HuiYiXiangQingActivity.class);
                // The clicked position counts one leading row ahead of the data, so position 1
                // maps to index 0 of getObj().
                intent.putExtra("huiYiId", zhanHuiListModel.getObj().get(position-1).getId());
                intent.putExtra("titleName","会议详情");
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // The dialog opened here is dismissed in both the success and the error callbacks.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("page", "0");
        map.put("maxnum", "1");
        Xutils.getInstance().post(Confing.hangYeZhanHuiListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String resultData) {
                // A successful load replaces the whole model, so a pull-down refresh drops any
                // pages appended earlier.
                ZhanHuiListModel model = mGson.fromJson(resultData, ZhanHuiListModel.class);
                if (model.isSuccess()) {
                    zhanHuiListModel = model;
                    // Shows the empty-list placeholder only when the first page has no entries,
                    // and hides it otherwise.
                    if (zhanHuiListModel.getObj().size() == 0) {
                        hyzh_ll_kong.setVisibility(View.VISIBLE);
                    } else {
                        hyzh_ll_kong.setVisibility(View.GONE);
                    }
                    courrentPage = 1;
                    // Setting the same adapter again makes the list ask getCount and getView again
                    // against the new model.
                    hyzh_listView.setAdapter(listAdapter);
                } else {
                    Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs on every server reply, so the pull indicator stops whether or not the data
                // was usable.
                hyzh_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String resultData) {
                ProgressDialogUtil.DisMisMessage();
                hyzh_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误="+resultData, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void moReData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(courrentPage));
        map.put("maxnum", "1");
        Xutils.getInstance().post(Confing.hangYeZhanHuiListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String resultData) {
                // Parsed into a separate model so that a failed reply leaves the shown list
                // unchanged. Only its items are copied onto the end of zhanHuiListModel.
                ZhanHuiListModel zhanHuiListModel1 = mGson.fromJson(resultData, ZhanHuiListModel.class);
                if (zhanHuiListModel1.isSuccess()) {
                    for (int i = 0; i < zhanHuiListModel1.getObj().size(); i++) {
                        zhanHuiListModel.getObj().add(zhanHuiListModel1.getObj().get(i));
                    }
                    // An empty page means there is nothing more to load. The page counter below
                    // still advances in that case.
                    if (zhanHuiListModel1.getObj().size() == 0) {
                        Toast.makeText(getApplicationContext(), "这是最后的数据了", Toast.LENGTH_LONG).show();
                    }
                    courrentPage++;
                    // notifyDataSetChanged is enough here because the adapter still reads the same
                    // model object, which has only grown.
                    listAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), zhanHuiListModel1.getMsg(), Toast.LENGTH_LONG).show();
                }
                hyzh_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String resultData) {
                ProgressDialogUtil.DisMisMessage();
                hyzh_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误="+resultData, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // initData requests page 0 and resets the counter when that page arrives.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (zhanHuiListModel == null) {
            initData();
        } else {
            moReData();
        }
    }

    @Override
    public void zhanHuiBaoMingClick(int position) {
        intent = new Intent(getApplicationContext(),BaoMingXiXiActivity.class);
        intent.putExtra("huiYiId",zhanHuiListModel.getObj().get(position).getId());
        startActivity(intent);
    }

    class ListAdapter extends BaseAdapter {
        Uri uri;
        @Override
        public int getCount() {
            // Before the first successful response the model is null, and the list shows no rows.
            if (zhanHuiListModel == null) {
                return 0;
            }
            return zhanHuiListModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return zhanHuiListModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel;
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_hui_yi_zhan_hui);
                viewHodel.hyzh_sdv_img = (SimpleDraweeView) convertView.findViewById(R.id.hyzh_sdv_img);
                viewHodel.hyzh_tv_title = (TextView) convertView.findViewById(R.id.hyzh_tv_title);
                viewHodel.hyzh_tv_time = (TextView) convertView.findViewById(R.id.hyzh_tv_time);
                viewHodel.hyzh_tv_address = (TextView) convertView.findViewById(R.id.hyzh_tv_address);
                viewHodel.hyzh_tv_huiYiBaoMing = (TextView) convertView.findViewById(R.id.hyzh_tv_huiYiBaoMing);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            viewHodel.hyzh_tv_title.setText(zhanHuiListModel.getObj().get(position).getName());
            // Start and end times are shown on two lines.
            viewHodel.hyzh_tv_time.setText(zhanHuiListModel.getObj().get(position).getStarttime() + "\n"+zhanHuiListModel.getObj().get(position).getEndtime());
            viewHodel.hyzh_tv_address.setText(zhanHuiListModel.getObj().get(position).getProviceName() + " "+zhanHuiListModel.getObj().get(position).getCityName() + " "+zhanHuiListModel.getObj().get(position).getCountryName()+" "+zhanHuiListModel.getObj().get(position).getMtaddress());
            String meetingImg = zhanHuiListModel.getObj().get(position).getMeetingImg();
            // first image of the comma separated list
            Integer commaIndex = Integer.valueOf(meetingImg.indexOf(","));
            // For "a.jpg,b.jpg" indexOf returns 5 and the first image is "a.jpg". With no comma it
            // returns -1 and the whole string is used.
            String firstImg = commaIndex < 0 ? meetingImg : meetingImg.substring(0, commaIndex);
            // The full address is the image base URL, then the first file name, then a fixed query
            // suffix.
            uri = Uri.parse(Confing.youLianImageUrl +firstImg+"?imageView2/1/format/jpg");
            viewHodel.hyzh_sdv_img.setImageURI(uri);
            // A fresh listener is set on every bind because a recycled row may now show a
            // different position. The captured final position is what zhanHuiBaoMingClick
            // receives.
            viewHodel.hyzh_tv_huiYiBaoMing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhanHuiBaoMingClick(position);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches one row's child views so that rebinding a recycled row needs no lookups.
     */
    private class ViewHodel {
        private SimpleDraweeView hyzh_sdv_img;
        private TextView hyzh_tv_title;
        private TextView hyzh_tv_time;
        private TextView hyzh_tv_address;
        private TextView hyzh_tv_huiYiBaoMing;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbxq_fl_back:
                this.finish();
                break;
        }
    }
}
