/*
 * Shows the signed-in user's exchange orders in a pull-to-refresh list, fetched 15 at a time by
 * POST through Xutils. Pulling down, and the first load in onCreate, replaces woDeDuiHuanModel
 * with page 1; pulling up requests currentPage and appends its entries to the same model. The
 * inner adapter reads woDeDuiHuanModel directly, so a replacing load installs a new adapter while
 * an append only notifies the existing one. Each request shows a progress dialog that both
 * callbacks dismiss, and both also end the list's refresh state.
 */
package com.talvaro.yl.f1Fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.shangPing.WoDeDuiHuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class WoDeDuiHuanActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private Gson mGson = new Gson();
    /**
     * Next page an append asks for. A successful replacing load sets it to 2 and each successful
     * append raises it by one. Failures leave it unchanged, so a failed append retries the same
     * page.
     */
    private int currentPage = 0;
    private PullToRefreshListView shjl_listView;
    /**
     * Shared with ShiHaoJiLuAdapter. Only a response whose isSuccess is true is stored here, and
     * appends grow its obj list in place.
     */
    private WoDeDuiHuanModel woDeDuiHuanModel;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    private LinearLayout wddh_ll_kong;
    /**
     * "0.##" prints at most two decimals and drops trailing zeros: 120.50 becomes "120.5" and
     * 120.0 becomes "120".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.##");

    private FrameLayout lsjl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_dui_huan);
        initUI();
        initData(true);
    }

    private void initUI() {

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shjl_listView = (PullToRefreshListView) findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // BOTH lets the list fire onPullDownToRefresh and onPullUpToRefresh, which map to
        // replacing and appending loads.
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        wddh_ll_kong = (LinearLayout) findViewById(R.id.wddh_ll_kong);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        initData(false);
    }

    /**
     * isFoirst true resets to page 1 and replaces the model; false requests currentPage and
     * appends to the existing model, or sets it when none has loaded successfully yet.
     */
    private void initData(final boolean isFoirst) {
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", WoDeDuiHuanActivity.this);
        Map<String, String> map = new HashMap<>();
        // A load that replaces the model asks for page 1. currentPage holds the next page to
        // request: after the first load it is 2, after one append 3.
        map.put("page", isFoirst || woDeDuiHuanModel == null || !woDeDuiHuanModel.isSuccess()
                ? "1" : String.valueOf(currentPage));
        // Page size. The append branch compares the returned count against this same 15 to spot
        // the last page.
        map.put("num", String.valueOf(15));
        map.put("type", "-1");
        // An empty string is sent as userid when no id is stored.
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("goodType", "0");
        Xutils.getInstance().post(Confing.woDeDuiHuanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Repeats the test used for the page parameter, so a response for page 1 replaces
                // the model and any later page is appended.
                if (isFoirst || woDeDuiHuanModel == null || !woDeDuiHuanModel.isSuccess()) {
                    WoDeDuiHuanModel model = mGson.fromJson(result, WoDeDuiHuanModel.class);
                    if (model.isSuccess()) {
                        woDeDuiHuanModel = model;
                        // Advanced only on success, so after a failed first load the next
                        // request asks for page 1 again.
                        currentPage = 2;
                        // The empty-state layout appears only for a successful response with no
                        // entries.
                        if (woDeDuiHuanModel.getObj().size() == 0) {
                            wddh_ll_kong.setVisibility(View.VISIBLE);
                        } else {
                            wddh_ll_kong.setVisibility(View.GONE);
                        }
                        // A fresh adapter is set on every replacing load rather than notifying the
                        // old one.
                        shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                        shjl_listView.setAdapter(shiHaoJiLuAdapter);
                    } else {
                        // On failure the server message is toasted, and the previous model,
                        // adapter and currentPage stay as they were.
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                        if (shiHaoJiLuAdapter != null) {
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    WoDeDuiHuanModel woDeDuiHuanModel1 = mGson.fromJson(result, WoDeDuiHuanModel.class);
                    if (woDeDuiHuanModel1.isSuccess()) {
                        currentPage++;
                        // Any count other than 15 is taken as the end of the data: a page of 7
                        // entries shows the last-data toast and is still appended. A final page of
                        // exactly 15 gives no toast until the next pull-up returns fewer.
                        if (woDeDuiHuanModel1.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        // Entries are added to the stored model's list, which is the list the
                        // adapter reads; notifyDataSetChanged then redraws it.
                        for (int index = 0; index < woDeDuiHuanModel1.getObj().size(); index++) {
                            woDeDuiHuanModel.getObj().add(woDeDuiHuanModel1.getObj().get(index));
                        }
                        if (shiHaoJiLuAdapter != null) {
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Reached on every success path, so the dialog closes and the refresh header
                // resets whether the data was replaced, appended or rejected.
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                // A network error leaves the model and currentPage untouched.
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
                Toast.makeText(getApplicationContext(), ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class ShiHaoJiLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until a successful response has been stored.
            if (woDeDuiHuanModel == null || !woDeDuiHuanModel.isSuccess()) {
                return 0;
            } else {
                return woDeDuiHuanModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int i) {
            return woDeDuiHuanModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = UIUtils.inflate(R.layout.item_wo_de_dui_huan);
                viewHolder = new ViewHolder();
                viewHolder.wddh_tv_name = (TextView) view.findViewById(R.id.wddh_tv_name);
                viewHolder.wddh_tv_jiFeng = (TextView) view.findViewById(R.id.wddh_tv_jiFeng);
                viewHolder.wddh_tv_type = (TextView) view.findViewById(R.id.wddh_tv_type);
                viewHolder.wddh_iv_touxiang = (SimpleDraweeView) view.findViewById(R.id.wddh_iv_touxiang);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Each order row shows only the first entry of its goods list: its name, and the image
            // at imageRootUrl plus goodpic.
            viewHolder.wddh_tv_name.setText(woDeDuiHuanModel.getObj().get(i).getGoodBeans().get(0).getGoodname());
            viewHolder.wddh_iv_touxiang.setImageURI(Confing.imageRootUrl + woDeDuiHuanModel.getObj().get(i).getGoodBeans().get(0).getGoodpic());

            // orderPrice goes through Double.valueOf and the "0.##" format, so 120.0 shows as "120
            // 积分".
            viewHolder.wddh_tv_jiFeng.setText(decimalFormat.format(Double.valueOf(woDeDuiHuanModel.getObj().get(i).getOrderPrice())) + " 积分");
            // Order type 2 reads as shipped, and every other value reads as awaiting shipment.
            if (woDeDuiHuanModel.getObj().get(i).getOrderType() == 2) {
                viewHolder.wddh_tv_type.setText("已发货");
            } else {
                viewHolder.wddh_tv_type.setText("待发货");
            }
            return view;
        }
    }

    private class ViewHolder {
        public TextView wddh_tv_name;
        public TextView wddh_tv_jiFeng;
        public TextView wddh_tv_type;
        public SimpleDraweeView wddh_iv_touxiang;
    }
}
