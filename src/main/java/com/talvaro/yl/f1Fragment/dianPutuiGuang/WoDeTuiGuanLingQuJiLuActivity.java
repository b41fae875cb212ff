/*
 * Lists the claim records of one promotion. The records come from `lingQuRenListUrl` in pages of
 * 15 rows, and the promotion id arrives in the Intent as `tiGuangid`. `shiHaoJiLuData` loads page
 * 1, replaces `dianPuTuiGuanModel` and attaches a new adapter. `moreData` appends a later page
 * into that same model's list and notifies the adapter. `currentPage` is shared state: the
 * first-page load resets it and advances it, every non-empty extra page advances it, and pull-up
 * reads it. The adapter reads `dianPuTuiGuanModel` directly, so rows appear only through these two
 * loaders.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.model.DianPuTuiGuanModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的领取记录
 */

public class WoDeTuiGuanLingQuJiLuActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;//返回键
    private PullToRefreshListView shjl_listView;//领取记录列表
    private Dialog refreshDialog;
    String tiGuangid="";
    DecimalFormat decimalFormat=new DecimalFormat("0.00");
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;//领取记录列表适配器


    private Gson mGson;
    private String qianDanID = "";
    private Dialog qianTaDialog;

    private boolean isQueRenJiaoYi = true;
    private TextView shjl_tv_message;
    private LinearLayout shjl_ll_kong;
    /**
     * `currentPage` is the next page to request. A non-empty first load sets it to 2, a pull-up
     * then asks for "2", and if that page has rows it becomes 3.
     */
    private int currentPage = 1;//页数
    /**
     * This model holds every loaded row. It is null until the first successful load, and until
     * then `getCount` returns 0.
     */
    private DianPuTuiGuanModel dianPuTuiGuanModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_shou_cang_new);
        mGson = new Gson();
        initUI();
        shiHaoJiLuData(String.valueOf(currentPage));

    }

    /***
     * 初始化
     */

    private void initUI() {
        Intent intent=getIntent();
        tiGuangid=intent.getStringExtra("tiGuangid");

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shjl_listView = (PullToRefreshListView) findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // `BOTH` turns on pull-down, which reloads page 1, and pull-up, which loads the next page.
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        shjl_ll_kong = (LinearLayout) findViewById(R.id.shjl_ll_kong);
        // The empty view stays hidden until a response is empty or a request fails.
        shjl_ll_kong.setVisibility(View.GONE);
        shjl_tv_message = (TextView) findViewById(R.id.shjl_tv_message);

    }


    private void shiHaoJiLuData(final String cirpage) {
        //发送数据
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", WoDeTuiGuanLingQuJiLuActivity.this);
        Map<String, String> maps = new HashMap<>();
        maps.put("page", cirpage);
        maps.put("id", tiGuangid);
        // The page size of 15 is sent with both the first-page request and the append requests.
        maps.put("rows", "15");
        Xutils.getInstance().post(Confing.lingQuRenListUrl, maps, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DianPuTuiGuanModel model = mGson.fromJson(result, DianPuTuiGuanModel.class);
                if (model.isSuccess()) {
                    // The new model replaces any pages appended earlier, so a refresh starts the
                    // list over.
                    dianPuTuiGuanModel = model;
                    // The page is reset and then advanced only when rows came back. An empty first
                    // page leaves it at 1, so the next pull-up asks for page 1 again.
                    currentPage = 1;
                    if (dianPuTuiGuanModel.getObj().size()>=1) {
                        //有领取记录
                        shjl_ll_kong.setVisibility(View.GONE);
                        currentPage++;//自己加
                    }else {
                        shjl_ll_kong.setVisibility(View.VISIBLE);
                    }

                    // The message text is set in both cases, but it is only seen when the empty
                    // view is visible.
                    shjl_tv_message.setText("还没有领取记录喔~");

                    ProgressDialogUtil.DisMisMessage();
                    // A fresh adapter is built on every full load, which rebinds the list to the
                    // replaced model.
                    shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                    shjl_listView.setAdapter(shiHaoJiLuAdapter);
                } else {
                    // On failure the rows already shown stay in the model, and the empty view
                    // shows a network hint.
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(),model.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result code pair 333 and 111 triggers a reload from page 1.
        if (requestCode == 333 && resultCode == 111) {
            currentPage = 1;
            shiHaoJiLuData(String.valueOf(currentPage));
        }
    }

    private void moreData(String cirpage) {
        ProgressDialogUtil.ShowMessageDialog("正在获取记录...", WoDeTuiGuanLingQuJiLuActivity.this);
        Map<String, String> maps = new HashMap<>();
        maps.put("page", cirpage);
        maps.put("id", tiGuangid);
        maps.put("rows", "15");
        Xutils.getInstance().post(Confing.lingQuRenListUrl, maps, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DianPuTuiGuanModel moreData = mGson.fromJson(result, DianPuTuiGuanModel.class);
                if (moreData.isSuccess()) {
                    if (moreData.getObj().size() >= 1) {
                        //有数据,在同一张集合添加
                        if (dianPuTuiGuanModel!= null) {//先判断是否已有数据
                            shjl_ll_kong.setVisibility(View.GONE);
                            // The counter advances only for a non-empty page, so after an empty
                            // page the same page number is requested again.
                            currentPage++;
                            // The rows are added into the list the adapter already reads, so
                            // `notifyDataSetChanged` is enough to show them.
                            for (int index = 0; index < moreData.getObj().size(); index++) {
                                dianPuTuiGuanModel.getObj().add(moreData.getObj().get(index));
                            }
                            shiHaoJiLuAdapter.notifyDataSetChanged();

                        }
                    } else {
                        //没数据了
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A failed append keeps the rows already loaded and only shows the hint.
                    shjl_ll_kong.setVisibility(View.VISIBLE);
                    shjl_tv_message.setText("请检查网络后下拉刷新数据");
                    Toast.makeText(UIUtils.getContext(), moreData.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                shjl_ll_kong.setVisibility(View.VISIBLE);
                shjl_tv_message.setText("请检查网络后下拉刷新数据");
                shjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //下拉刷新
        shiHaoJiLuData("1");

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //上拉加载
        moreData(String.valueOf(currentPage));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The holder caches a row's two text views in the view's tag, so a recycled row skips
     * `findViewById`.
     */
    private class ViewHolder {
        // 名称
        public TextView wdtg_tv_name;
        // 金额
        public TextView wdtg_tv_price;


    }


    /**
     * 领取记录适配器
     */
    class ShiHaoJiLuAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            if (dianPuTuiGuanModel == null) {
                return 0;
            } else {
                return dianPuTuiGuanModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int position) {
            // This is called only for positions below `getCount`, which means the model has
            // already loaded.
            return dianPuTuiGuanModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A null `convertView` means a new row must be inflated and get a holder. Otherwise
            // the recycled row's holder is reused.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_wo_de_tui_guan_ling_qu_ji_lu);
                holder = new ViewHolder();
                holder.wdtg_tv_name = (TextView) convertView.findViewById(R.id.wdtg_tv_name);
                holder.wdtg_tv_price = (TextView) convertView.findViewById(R.id.wdtg_tv_price);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }



            holder.wdtg_tv_name.setText(dianPuTuiGuanModel.getObj().get(position).getName());
            // The price string is parsed and formatted with two decimals plus the "U币" suffix, so
            // "3" is shown as "3.00U币".
            holder.wdtg_tv_price.setText(decimalFormat.format(Double.valueOf(dianPuTuiGuanModel.getObj().get(position).getPrice()))+"U币");

            return convertView;

        }
    }
}
