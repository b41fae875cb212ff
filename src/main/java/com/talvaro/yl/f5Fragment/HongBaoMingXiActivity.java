/*
 * Shows a paged list of records fetched from the server for the stored user id, with a balance
 * shown above the list. onCreate wires the views through initUI and then loads the first page.
 * Pulling down reloads that first page. Pulling up appends the next page, or reloads the first
 * page if none has loaded yet. The requests and the inner adapter share jiaoYiJiLuModel,
 * currentPage and the adapter instance, and the adapter formats each record's amount and time for
 * display.
 */
package com.talvaro.yl.f5Fragment;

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
import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class HongBaoMingXiActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView ubjyjl_listView;
    private LinearLayout ubjyjl_ll_kong;
    private TextView ubjyjl_tv_message;
    private Gson mGson;
    private FrameLayout lsjl_back;
    private TextView dsy_tv_yuE;
    /**
     * Holds "1" only until initUI overwrites it with the intent extra. getStringExtra returns null
     * when that extra is absent.
     */
    private String dataType = "1";
    /**
     * Set only by a successful first-page load. moReData appends later pages into its obj list,
     * and the adapter reads every row from that list.
     */
    private UBJiaoYiJiLuModel jiaoYiJiLuModel;
    /**
     * Zero-based page to request next. It is set to 1 after the first page loads and incremented
     * after every later successful response, including an empty one.
     */
    private Integer currentPage = 0;
    /**
     * Stays null until a first-page load succeeds, and onPullUpToRefresh uses that to choose
     * between reloading and appending.
     */
    private HongBaoXiangQingAdaoter hongBaoXiangQingAdaoter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hong_bao_ming_xi);
        mGson = new Gson();
        initUI();
        // The first load runs with the progress dialog shown. The list's own refresh indicator is
        // not started for it.
        jiaoYiJiLuData();

    }

    /**
     * Reads the title and data type from the launching intent and binds the views.
     */
    private void initUI() {
        Intent intentGetTitle = getIntent();
        String titleName = intentGetTitle.getStringExtra("titleName");
        dataType = intentGetTitle.getStringExtra("dataType");
        dsy_tv_yuE = (TextView) findViewById(R.id.dsy_tv_yuE);
        ((TextView) findViewById(R.id.hbmx_tv_title)).setText(titleName);
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ubjyjl_listView = (PullToRefreshListView) findViewById(R.id.ubjyjl_listView);
        // BOTH turns on both pull-down and pull-up gestures. This activity receives both of them
        // through onPullDownToRefresh and onPullUpToRefresh.
        ubjyjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        ubjyjl_listView.setOnRefreshListener(this);

        ubjyjl_ll_kong = (LinearLayout) findViewById(R.id.ubjyjl_ll_kong);
        // The empty-state panel starts hidden until a response decides whether it is needed.
        ubjyjl_ll_kong.setVisibility(View.GONE);
        ubjyjl_tv_message = (TextView) findViewById(R.id.ubjyjl_tv_message);
    }

    /**
     * Loads the first page and replaces the whole model and adapter, so the list is shown from
     * the top.
     */
    private void jiaoYiJiLuData() {
        //加载等待框
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoMingXiActivity.this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("type", dataType);
        // Always page 0 with 15 rows. On success currentPage becomes 1, so the next pull-up asks
        // for page 1.
        params.put("page", "0");
        params.put("rows", "15");

        Xutils.getInstance().post(Confing.hongBaoMingXiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The adapter reads this field directly, so assigning a new model changes what the
                // list shows once the new adapter is set. A failed reply keeps the shown model.
                UBJiaoYiJiLuModel model = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (model.isSuccess()) {
                    jiaoYiJiLuModel = model;
                    // "0.00" always shows two decimals: 5 becomes "5.00" and 3.456 becomes "3.46".
                    // Double.valueOf throws NumberFormatException if msg1 is not a number.
                    DecimalFormat df = new DecimalFormat("0.00");
                    dsy_tv_yuE.setText(df.format(Double.valueOf(jiaoYiJiLuModel.getMsg1())) + " U币");

                    if (jiaoYiJiLuModel.getObj().size() >= 1) {
                        ubjyjl_ll_kong.setVisibility(View.GONE);

                    } else {
                        ubjyjl_ll_kong.setVisibility(View.VISIBLE);

                    }
                    currentPage = 1;
                    ubjyjl_tv_message.setText("没有待收益记录哎~");
                    // A fresh adapter is set here instead of calling notifyDataSetChanged. That
                    // also scrolls the list back to the top.
                    hongBaoXiangQingAdaoter = new HongBaoXiangQingAdaoter();
                    ubjyjl_listView.setAdapter(hongBaoXiangQingAdaoter);
                } else {
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");

                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Both callbacks end the pull gesture and dismiss the dialog, on success and on
                // failure alike, so neither stays on screen.
                ubjyjl_listView.onRefreshComplete();
                //销毁对话加载框
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                //销毁对话加载框
                ProgressDialogUtil.DisMisMessage();
            }
        });


    }

    /**
     * Requests page currentPage with the same type and 15 rows, then appends the rows to the
     * current model. It is only called once the adapter exists, which means jiaoYiJiLuModel is
     * already set.
     */
    private void moReData() {
        //加载等待框
        ProgressDialogUtil.ShowMessageDialog("请稍后...", HongBaoMingXiActivity.this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("type", dataType);
        // Example: after the first load currentPage is 1. Successive pull-ups then request pages
        // 1, 2 and 3, one per successful reply.
        params.put("page", String.valueOf(currentPage));
        params.put("rows", "15");

        Xutils.getInstance().post(Confing.hongBaoMingXiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                UBJiaoYiJiLuModel jiaoYiJiLuModel1 = mGson.fromJson(result, UBJiaoYiJiLuModel.class);
                if (jiaoYiJiLuModel1.isSuccess()) {
                    if (jiaoYiJiLuModel1.getObj().size() == 0) {
                        Toast.makeText(UIUtils.getContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                    }
                    // Rows are added to the first page's list in server order. The adapter keeps
                    // reading that same list, so notifyDataSetChanged is enough to show them.
                    for (int i = 0; i < jiaoYiJiLuModel1.getObj().size(); i++) {
                        jiaoYiJiLuModel.getObj().add(jiaoYiJiLuModel1.getObj().get(i));
                    }
                    currentPage++;
                    ubjyjl_tv_message.setText("没有待收益记录哎~");
                    hongBaoXiangQingAdaoter.notifyDataSetChanged();
                } else {
                    // On a failed reply the loaded rows stay in the list, and currentPage is left
                    // unchanged so the same page is requested again.
                    ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                    ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");

                    Toast.makeText(UIUtils.getContext(), jiaoYiJiLuModel1.getMsg(), Toast.LENGTH_LONG).show();
                }
                ubjyjl_listView.onRefreshComplete();
                //销毁对话加载框
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ubjyjl_ll_kong.setVisibility(View.VISIBLE);
                ubjyjl_tv_message.setText("请检查网络后下拉刷新数据");
                ubjyjl_listView.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                //销毁对话加载框
                ProgressDialogUtil.DisMisMessage();
            }
        });


    }

    /**
     * super.onBackPressed already finishes the activity in the default case. The extra finish call
     * is then redundant but harmless.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // jiaoYiJiLuData always requests the first page and sets currentPage only on success.
        jiaoYiJiLuData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No adapter means no first page has succeeded yet, so there is nothing to append to. The
        // first page is requested instead.
        if (hongBaoXiangQingAdaoter == null) {
            jiaoYiJiLuData();
        } else {
            moReData();
        }
    }

    /**
     * Each method reads the outer jiaoYiJiLuModel at call time instead of keeping a copy, so swaps
     * and appends in the activity show up on the next layout pass.
     */
    class HongBaoXiangQingAdaoter extends BaseAdapter {

        @Override
        public int getCount() {
            return jiaoYiJiLuModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return jiaoYiJiLuModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, because records carry no stable id that this adapter
            // uses.
            return position;
        }

        /**
         * Shared by all rows, giving the same two-decimal format as the balance header.
         */
        DecimalFormat df = new DecimalFormat("0.00");

        /**
         * 使用ViewHolder类
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated only when the list has no recycled view to hand back. A recycled
            // view keeps its ViewHolder in the tag, so findViewById runs once per inflated row.
            if (convertView == null) {
                //加载布局
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_u_b_li_shi_ji_lu, null);
                holder = new ViewHolder();
                //findViewById
                holder.bblsjl_tv_payMoney = (TextView) convertView.findViewById(R.id.bblsjl_tv_payMoney);
                holder.bblsjl_tv_payName = (TextView) convertView.findViewById(R.id.bblsjl_tv_payName);
                holder.bblsjl_tv_sanJi = (TextView) convertView.findViewById(R.id.bblsjl_tv_sanJi);
                holder.bblsjl_tv_payTime = (TextView) convertView.findViewById(R.id.bblsjl_tv_payTime);
                convertView.setTag(holder);
            } else {
                //取出 holder
                holder = (ViewHolder) convertView.getTag();
            }

            //设置数据
            holder.bblsjl_tv_payMoney.setText(df.format(Double.valueOf(jiaoYiJiLuModel.getObj().get(position).getPayFee())) + " U币");
            holder.bblsjl_tv_sanJi.setText(jiaoYiJiLuModel.getObj().get(position).getPayName());
            holder.bblsjl_tv_payName.setText(jiaoYiJiLuModel.getObj().get(position).getPayDesc());
            // If the date contains the value from UIUtils.getUserTimeWithYearAndMon, the row shows
            // only a time slice. Otherwise it shows a date slice.
            if (jiaoYiJiLuModel.getObj().get(position).getDate().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (jiaoYiJiLuModel.getObj().get(position).getDate().length() > 16) {
                    // Only strings longer than 16 characters are cut. For a 19-character value,
                    // substring(11, 16) keeps indexes 11 to 15, which is five characters. A
                    // 16-character value is shown whole.
                    holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate().substring(11, 16));
                } else {
                    holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate());

                }
            } else {
                // Strings longer than 11 characters keep indexes 0 to 10. Shorter ones are shown
                // unchanged, which avoids an out-of-range substring.
                if (jiaoYiJiLuModel.getObj().get(position).getDate().length() > 11) {
                    holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate().substring(0, 11));
                } else {
                    holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate());
                }
            }

            return convertView;
        }

    }


    /**
     * Caches the four text views of one inflated row, so recycled rows can be refilled without
     * lookups.
     */
    private class ViewHolder {
        public TextView bblsjl_tv_payMoney;
        public TextView bblsjl_tv_payName;
        public TextView bblsjl_tv_sanJi;
        public TextView bblsjl_tv_payTime;

    }

}
