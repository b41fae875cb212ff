/*
 * Shows a paged list of promotion records for one store, fetched from the server by POST, reloaded
 * by pulling down and extended by pulling up. onCreate sets up the views, then requests page 1.
 * shiHaoJiLuData replaces the whole model and adapter, while moreData appends a later page to that
 * same model and asks the adapter to redraw. The two share currentPage, the next page number to
 * request, and dianPuTuiGuanModel, which the adapter and the item click handler read. Coming back
 * from a started screen with request code 333 and result code 111 reloads from page 1.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.model.DianPuTuiGuanModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * As the refresh listener, the pull direction picks the action: pulling down reloads the first
 * page and pulling up appends the next one.
 */
public class WoDeTuiGuanNewActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout lsjl_back;
    private PullToRefreshListView shjl_listView;
    private LinearLayout shjl_ll_kong;
    private TextView shjl_tv_message;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    private DianPuTuiGuanModel dianPuTuiGuanModel;
    private Gson mGson;
    private Dialog refreshDialog;
    private Dialog qianTaDialog;
    private String qianDanID = "";
    private boolean isQueRenJiaoYi = true;
    /**
     * Next page to ask for. A first load that returns rows sets it to 2, and each appended
     * non-empty page adds one. For example, page 1 with 15 rows gives 2, then page 2 with 15 rows
     * gives 3, and an empty page 3 leaves it at 3.
     */
    private int currentPage = 1;
    /**
     * Prices always show two decimals, so "12.5" becomes "12.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    String storeid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_shou_cang_new);
        mGson = new Gson();
        initUI();
        shiHaoJiLuData(String.valueOf(currentPage));
    }

    private void initUI() {
        // The store id is read here, before any request, because onCreate calls initUI before
        // shiHaoJiLuData and every request sends this value.
        storeid = getIntent().getStringExtra("storeId");
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shjl_listView = (PullToRefreshListView) findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // BOTH turns on both pull directions, so both onPullDownToRefresh and onPullUpToRefresh
        // can fire.
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        shjl_ll_kong = (LinearLayout) findViewById(R.id.shjl_ll_kong);
        // The empty-state layout stays hidden until a response shows there is nothing to list or
        // the request failed.
        shjl_ll_kong.setVisibility(View.GONE);
        shjl_tv_message = (TextView) findViewById(R.id.shjl_tv_message);

        shjl_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the record's type, info id and record id, taken from the
                // same model list the adapter draws.
                Intent intent = new Intent(UIUtils.getContext(), TuiGuanXiangQingNewActivity.class);
                // the pull-to-refresh list has a header row, so positions are shifted by one
                intent.putExtra("type", dianPuTuiGuanModel.getObj().get(position - 1).getType());
                intent.putExtra("infoid", dianPuTuiGuanModel.getObj().get(position - 1).getInfoid());
                intent.putExtra("tiGuangid", dianPuTuiGuanModel.getObj().get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the stored user id, the page, the store id and a fixed page size of 15. On success it
     * throws away any earlier rows, so it is used for the first load and for every reload.
     */
    private void shiHaoJiLuData(String id) {
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", this);
        Map<String,String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", id);
        map.put("storeid", storeid);
        map.put("rows", "15");
        Xutils.getInstance().post(Confing.woDeTuiGuangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DianPuTuiGuanModel model = mGson.fromJson(result, DianPuTuiGuanModel.class);
                if (model.isSuccess()){
                    dianPuTuiGuanModel = model;
                    // The counter is reset before the check, so after any successful reload it is
                    // 2 if rows came back and 1 if none did.
                    currentPage = 1;
                    if (dianPuTuiGuanModel.getObj().size() >= 1){
                        shjl_ll_kong.setVisibility(View.GONE);
                        currentPage = currentPage + 1;
                    }else {
                        shjl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The text is set even when the empty layout is hidden, so it shows only when
                    // the list really has no rows.
                    shjl_tv_message.setText("还没有推广交易喔~");
                    ProgressDialogUtil.DisMisMessage();
                    // A fresh adapter is bound on every reload, which makes the list redraw from
                    // the new model.
                    shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                    shjl_listView.setAdapter(shiHaoJiLuAdapter);
                }else {
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull indicator on both success and failure, so the list can be pulled
                // again.
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333 && resultCode == 111){
            currentPage = 1;
            shiHaoJiLuData(String.valueOf(currentPage));
        }
    }

    /**
     * Appends one more page to the model built by shiHaoJiLuData. It uses the same parameters, but
     * the page comes from currentPage.
     */
    private void moreData(String id){
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", this);
        Map<String,String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("page", id);
        map.put("storeid", storeid);
        map.put("rows", "15");
        Xutils.getInstance().post(Confing.woDeTuiGuangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DianPuTuiGuanModel model = mGson.fromJson(result, DianPuTuiGuanModel.class);
                if (model.isSuccess()){
                    // When an empty page comes back, the counter is not advanced, so the next pull
                    // up asks for that same page again.
                    if (model.getObj().size() >= 1){
                        // If no first load has succeeded yet, the rows from this page are dropped
                        // and currentPage stays the same, because the adapter has no list to add
                        // them to.
                        if (dianPuTuiGuanModel != null) {
                            shjl_ll_kong.setVisibility(View.GONE);
                            currentPage = currentPage + 1;
                            for (int i = 0; i < model.getObj().size(); i++) {
                                dianPuTuiGuanModel.getObj().add(model.getObj().get(i));
                            }
                            // The adapter reads straight from the list that was just extended, so
                            // notifying it is enough to show the new rows.
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                }else {
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Unlike the first-load path, the dialog is closed here once, after both branches.
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String result) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The reload starts from the first page no matter how far paging had gone; the counter
        // is reset to 1 when that page arrives.
        shiHaoJiLuData("1");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the page held in currentPage, which the last successful load has already moved
        // forward.
        moreData(String.valueOf(currentPage));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Holds the four views of a row, so a recycled row can skip the findViewById lookups.
     */
    private class ViewHolder{
        public ImageView wdtg_img_bg;
        public TextView wdtg_tv_name;
        public TextView wdtg_tv_time;
        public TextView wdtg_tv_price;
    }

    /**
     * Reads dianPuTuiGuanModel on every call instead of keeping its own copy, so changes made by
     * the load methods show after a redraw.
     */
    class ShiHaoJiLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The model is null until the first successful response, so the list shows no rows
            // until then.
            if (dianPuTuiGuanModel == null){
                return 0;
            }else {
                return dianPuTuiGuanModel.getObj().size();
            }

        }

        @Override
        public Object getItem(int position) {
            return dianPuTuiGuanModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the id, because the records are not given a separate
            // numeric id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null){
                convertView = UIUtils.inflate(R.layout.item_wo_de_tui_guan_new);
                holder = new ViewHolder();
                holder.wdtg_img_bg = (ImageView) convertView.findViewById(R.id.wdtg_img_bg);
                holder.wdtg_tv_name = (TextView) convertView.findViewById(R.id.wdtg_tv_name);
                holder.wdtg_tv_time = (TextView) convertView.findViewById(R.id.wdtg_tv_time);
                holder.wdtg_tv_price = (TextView) convertView.findViewById(R.id.wdtg_tv_price);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Types "1" and "2" get one background image, and any other type gets the other.
            if (dianPuTuiGuanModel.getObj().get(position).getType().equals("1") || dianPuTuiGuanModel.getObj().get(position).getType().equals("2")){
               holder.wdtg_img_bg.setBackgroundResource(R.drawable.dian_pu_tui_guang_hb);
            }else {
                holder.wdtg_img_bg.setBackgroundResource(R.drawable.shang_jia_zhi_ding_bg);
            }
            holder.wdtg_tv_name.setText(dianPuTuiGuanModel.getObj().get(position).getTitle());
            holder.wdtg_tv_time.setText(dianPuTuiGuanModel.getObj().get(position).getDate());
            // The price string is parsed as a double and then formatted, so a price of "8" shows
            // as "8.00U币".
            holder.wdtg_tv_price.setText(decimalFormat.format(Double.valueOf(dianPuTuiGuanModel.getObj().get(position).getPrice()))+"U币");
            return convertView;
        }
    }
}
