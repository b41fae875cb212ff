/*
 * Shows a paged grid of items, each with an image, a title and a U币 amount, loaded by POST from
 * Confing.jiFenDuiHuanUrl. onCreate tints the status bar, wires the views in initUI and requests
 * page 1. Pull-down reloads page 1 and pull-up fetches the next page. Both paths meet in initData,
 * whose callback either replaces the shared jiFengDuiHuanModel and sets a fresh adapter, or
 * appends to that model's list. The adapter reads the same field on every call, and currentPage
 * carries the next page number between requests.
 */
package com.talvaro.yl.f2Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.shangPing.JiFengDuiHuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.WoDeDuiHuanActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class JiFenDuiHuanActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {

    private TextView jfdh_tv_duiHuanTime, jfdh_tv_duiHuanShuoMing;
    private FrameLayout lsjl_back;

    private Gson mGson = new Gson();
    private JiFengDuiHuanModel jiFengDuiHuanModel;

    private PullToRefreshScrollView jfdh_ptr;
    private MyGridView jfdh_myGridView;
    /**
     * Holds the next page to ask for on pull-up: it stays 0 until a first load succeeds, is then
     * set to 2, and grows by one with each successful append.
     */
    private int currentPage = 0;   //记录当前页，每页15条
    /**
     * Formats U币 amounts with at most two decimals and no trailing zeros, so 100.00 prints as
     * "100" and 120.50 as "120.5".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.##");
    private String dangQiangId = "", quYuName = "", ruZhuChengShiID = "", shenId = "", shiId = "", xianId = "";
    private TextView cheng_tv_title;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The idle handler returns false, so it runs once, when the main queue first goes
                // idle and the decor view exists. The layout listener it adds then repaints the
                // status bar view after every layout of the decor view.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        initStatusBar(false);
                        JiFenDuiHuanActivity.this.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                                initStatusBar(false);
                            }
                        });
                        return false;
                    }
                });
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        setContentView(R.layout.activity_ji_fen_dui_huan);
        initUI();
        initData(true);
    }

    /**
     * Looks up the platform view with id "statusBarBackground" in the android package, caches it
     * and paints it with the jfdh_an_nui_0_corner drawable. If the view isn't found, statusBarView
     * stays null, nothing is painted, and the lookup is repeated on the next call.
     */
    private void initStatusBar(boolean blue) {
        if (statusBarView == null) {
            int resId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.jfdh_an_nui_0_corner);
        }
    }

    private void initUI() {
        jfdh_tv_duiHuanTime = (TextView) findViewById(R.id.jfdh_tv_duiHuanTime);
        jfdh_tv_duiHuanShuoMing = (TextView) findViewById(R.id.jfdh_tv_duiHuanShuoMing);
        quYuName = PrefUtils.getString("dangQianChengShiStr_Pre", "");

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);

        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jfdh_ptr = (PullToRefreshScrollView) findViewById(R.id.jfdh_ptr);
        jfdh_ptr.setOnRefreshListener(this);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which fetches the next
        // page.
        jfdh_ptr.setMode(PullToRefreshBase.Mode.BOTH);

        jfdh_myGridView = (MyGridView) findViewById(R.id.jfdh_myGridView);
        jfdh_myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ShangPingXiangQingActivity.class);
                // Grid positions map one-to-one onto the model's list because the adapter draws
                // that list in order. The tapped item's click URL is passed under the extra
                // "shangPingId".
                intent.putExtra("shangPingId", jiFengDuiHuanModel.getList().get(position).getClickUrl());
                startActivity(intent);
            }
        });

        TextView textView = (TextView) findViewById(R.id.jfdh_tv_woDeDuiHuan);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WoDeDuiHuanActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Before any successful load the model is null, so a pull-up falls back to a first-page
        // load instead of appending to nothing.
        initData(jiFengDuiHuanModel == null);
    }

    /**
     * Shows a progress dialog, then posts the page, type "1" and the stored user id. Both
     * callbacks dismiss the dialog and end the pull-to-refresh animation, so neither the dialog
     * nor the list is left spinning. isFoirst chooses between replacing the data and appending to
     * it.
     */
    private void initData(final boolean isFoirst) {
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", JiFenDuiHuanActivity.this);

        Map<String, String> params = new HashMap<>();
        // Example: the first load asks for "1" and sets currentPage to 2. A pull-up then asks for
        // "2" and, on success, moves currentPage to 3. A failed page leaves currentPage unchanged,
        // so the same page is asked for again.
        params.put("page", isFoirst ? "1" : String.valueOf(currentPage));
        params.put("type", "1");
        params.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.jiFenDuiHuanUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                if (isFoirst) {
                    JiFengDuiHuanModel newModel = mGson.fromJson(result, JiFengDuiHuanModel.class);
                    // The toast is the only feedback for a non-"0" code. The grid keeps its
                    // previous adapter and model.
                    if (newModel.getCode().equals("0")) {
                        // On a first load, the page restarts and advances only after a "0" response
                        // code.
                        currentPage = 2;
                        jiFengDuiHuanModel = newModel;
                        jfdh_tv_duiHuanTime.setText(jiFengDuiHuanModel.getNote());
                        jfdh_tv_duiHuanShuoMing.setText(jiFengDuiHuanModel.getNotesub());

                        // A new adapter is set on each first-page load so that the grid rebuilds
                        // its rows from the replaced model.
                        shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                        jfdh_myGridView.setAdapter(shiHaoJiLuAdapter);
                    } else {
                        Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // This local shadows the field, so the append below must qualify the field
                    // with JiFenDuiHuanActivity.this to add the new items to the list already
                    // shown.
                    JiFengDuiHuanModel jiFengDuiHuanModel = mGson.fromJson(result, JiFengDuiHuanModel.class);
                    if (jiFengDuiHuanModel.getCode().equals("0")) {
                        currentPage++;
                        // A page of any size other than 15 is the end of the list; its items are
                        // still appended.
                        if (jiFengDuiHuanModel.getList().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        {
                            for (int i = 0; i < jiFengDuiHuanModel.getList().size(); i++) {
                                JiFenDuiHuanActivity.this.jiFengDuiHuanModel.getList().add(jiFengDuiHuanModel.getList().get(i));
                            }
                            // The adapter reads the shared model's list directly, so
                            // notifyDataSetChanged is enough to show the appended items.
                            if (shiHaoJiLuAdapter != null) {
                                shiHaoJiLuAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "请求失败", Toast.LENGTH_LONG).show();
                    }
                }
                ProgressDialogUtil.DisMisMessage();
                jfdh_ptr.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {

                // On a transport error the model and currentPage are left as they were, and only
                // the error text is shown.
                ProgressDialogUtil.DisMisMessage();
                jfdh_ptr.onRefreshComplete();
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Caches a row's views in its tag so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public TextView jfdh_tv_jiFeng, jfdh_tv_name, jfdh_tv_price;
        public SimpleDraweeView jfdh_sdv_icon;
    }

    /**
     * 适配器
     */
    class ShiHaoJiLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until a model is held, and otherwise the size of its list, which grows as
            // pages are appended.
            if (jiFengDuiHuanModel == null) {
                return 0;
            }
            if (jiFengDuiHuanModel.getCode().equals("0")) {
                return jiFengDuiHuanModel.getList().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return jiFengDuiHuanModel.getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_ji_fen_dui_huan);
                viewHolder = new ViewHolder();
                viewHolder.jfdh_tv_jiFeng = (TextView) convertView.findViewById(R.id.jfdh_tv_jiFeng);
                viewHolder.jfdh_tv_name = (TextView) convertView.findViewById(R.id.jfdh_tv_name);
                viewHolder.jfdh_sdv_icon = (SimpleDraweeView) convertView.findViewById(R.id.jfdh_sdv_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The image path from the model is appended to Confing.imageRootUrl.
            viewHolder.jfdh_sdv_icon.setImageURI(Confing.imageRootUrl + jiFengDuiHuanModel.getList().get(position).getImageUrl());
            // itemSubTitle must be numeric text, because Double.valueOf throws
            // NumberFormatException otherwise. The value is then formatted with decimalFormat and
            // followed by " U币".
            viewHolder.jfdh_tv_jiFeng.setText(decimalFormat.format(Double.valueOf(jiFengDuiHuanModel.getList().get(position).getItemSubTitle())) + " U币");
            viewHolder.jfdh_tv_name.setText(jiFengDuiHuanModel.getList().get(position).getItemTitle());

            return convertView;
        }
    }
}
