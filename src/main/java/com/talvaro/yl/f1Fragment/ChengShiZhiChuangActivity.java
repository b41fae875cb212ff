/*
 * Shows a pull-to-refresh grid of items for the id passed in the launching intent and the region
 * names stored in preferences, fetched page by page with a POST request. initData drives both
 * reloads and appends: a page-1 load replaces the shared model and the adapter, and later loads
 * add items to that model's list and notify the adapter. The adapter and the item click listener
 * both read this one model, so a grid position indexes straight into its object list. Tapping the
 * title opens a region picker, and its result re-reads the region names and reloads page 1. Items
 * without a shop id show a price and open a purchase screen; the others show shop details and open
 * that shop's screen.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.talvaro.yl.Model.f1Model.ChengShiZhiChuangModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.ShangJiFuWuActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own refresh listener, so both pull directions end in initData.
 */
public class ChengShiZhiChuangActivity extends AppCompatActivity implements PullToRefreshBase.OnRefreshListener2 {
    private FrameLayout lsjl_back;
    private PullToRefreshGridView shjl_listView;
    private Gson mGson = new Gson();
    private ChengShiZhiChuangModel chengShiZhiChuangModel;
    private ShiHaoJiLuAdapter shiHaoJiLuAdapter;
    /**
     * Page to request on the next pull-up: 0 at start, set to 2 after any page-1 response, then
     * raised by one after each successful append. So the pages requested run 1, 2, 3 and so on.
     */
    private int currentPage = 0;
    /**
     * Prices always get two decimals, e.g. 12.5 is shown as 12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Replaced in initUI by the intent extra, which can be null if the launcher did not set it.
     */
    private String dangQiangId = "";
    private TextView cheng_tv_title;
    private String quYuName = "";
    private String ruZhuChengShiID = "";
    /**
     * These three come from msg, msg1 and msg2 of the latest successful page-1 response and are
     * forwarded to the purchase screen. An empty shiId blocks every item click.
     */
    private String shenId = "";
    private String shiId = "";
    private String xianId = "";
    /**
     * These region names are read from preferences in onCreate and again after a region pick, and
     * are sent with every request.
     */
    private String prencename;//省
    private String cityname;//市
    private String conntyname;//区

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The listener runs on every layout pass of the decor view, so the status bar colour
            // is applied again each time, not only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                View decorView = getWindow().getDecorView();
                decorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right
                            , int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        //在这里设置statusBar相关属性
                        initStatusBar();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Preferences are read after the layout is set and before initData, so the first request
        // already carries the stored region names.
        setContentView(R.layout.activity_cheng_shi_zhi_chuang);
        prencename = PrefUtils.getString("chengShiZhiChuanShengPre", "");
        cityname = PrefUtils.getString("chengShiZhiChuanShigPre", "");
        conntyname = PrefUtils.getString("chengShiZhiChuanQuPre", "");
        initUI();
        initData(true);
    }

    private View statusBarView;

    /**
     * Finds the platform view named statusBarBackground by its resource name and caches it. If no
     * such view is found, statusBarView stays null, so the next layout change looks it up again
     * and nothing is coloured.
     */
    private void initStatusBar() {
        if (statusBarView == null) {
            int resourceId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(resourceId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.color.backColor);
        }
    }

    private void initUI() {
        dangQiangId = getIntent().getStringExtra("dangQiangId");
        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChengShiZhiChuangActivity.this.finish();
            }
        });
        LinearLayout cheng_ll_title_click = (LinearLayout) findViewById(R.id.cheng_ll_title_click);
        cheng_ll_title_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChengShiZhiChuangQuYuXuanZeActivity.class);
                // Request code 333 matches the check in onActivityResult, which also requires
                // result code 321 from the picker.
                startActivityForResult(intent, 333);
            }
        });
        shjl_listView = (PullToRefreshGridView) findViewById(R.id.shjl_listView);
        shjl_listView.setOnRefreshListener(this);
        // Pulling from both the start and the end is enabled.
        shjl_listView.setMode(PullToRefreshBase.Mode.BOTH);
        shjl_listView.setOnItemClickListener(new ItemClick());
        cheng_tv_title = (TextView) findViewById(R.id.cheng_tv_title);
        cheng_tv_title.setText(PrefUtils.getString("chengShiZhiChuangTitlePre", ""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the title and data unchanged. Only quYuName
        // comes from the returned intent; the region names are re-read from preferences.
        if (requestCode == 333 && resultCode == 321) {
            //获取选择的区域
            quYuName = data.getStringExtra("quYuName");
            cheng_tv_title.setText(quYuName);
            //再发出请求
            prencename = PrefUtils.getString("chengShiZhiChuanShengPre", "");
            cityname = PrefUtils.getString("chengShiZhiChuanShigPre", "");
            conntyname = PrefUtils.getString("chengShiZhiChuanQuPre", "");
            initData(true);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        initData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no first page loaded yet, a pull-up loads it instead of appending.
        initData(chengShiZhiChuangModel == null || !chengShiZhiChuangModel.isSuccess());
    }

    /**
     * isFoirst asks for page 1 and replaces the whole list; false asks for currentPage
     * and appends to the list already shown. Each request asks for 15 items per page.
     */
    private void initData(final boolean isFoirst) {
        // One progress dialog per request; both callbacks dismiss it.
        ProgressDialogUtil.ShowMessageDialog("正在获取数据...", this);
        Map<String, String> params = new HashMap<>();
        params.put("id", dangQiangId);
        // Example: the first load asks for page 1 and sets currentPage to 2. A successful pull-up
        // then asks for page 2 and raises it to 3.
        params.put("page", isFoirst ? "1" : String.valueOf(currentPage));
        params.put("maxnum", String.valueOf(15));
        params.put("prencename", prencename);
        params.put("cityname", cityname);
        params.put("conntyname", conntyname);
        Xutils.getInstance().post(Confing.chengShiZhiChuangLieBiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // After a first load, currentPage becomes 2, so the next pull-up asks for page 2.
                if (isFoirst) {
                    currentPage = 2;
                    // This model backs the adapter and the item clicks, so only a successful
                    // reload swaps what both read.
                    ChengShiZhiChuangModel model = mGson.fromJson(result, ChengShiZhiChuangModel.class);
                    if (model.isSuccess()) {
                        chengShiZhiChuangModel = model;
                        // On success msg, msg1 and msg2 fill the three ids; on failure msg is
                        // shown as the toast text instead.
                        shenId = chengShiZhiChuangModel.getMsg();
                        shiId = chengShiZhiChuangModel.getMsg1();
                        xianId = chengShiZhiChuangModel.getMsg2();
                        ruZhuChengShiID = chengShiZhiChuangModel.getMsg();
                        // A new adapter is set, not just notified, so the grid is bound again to
                        // the replaced model.
                        shiHaoJiLuAdapter = new ShiHaoJiLuAdapter();
                        shjl_listView.setAdapter(shiHaoJiLuAdapter);
                    } else {
                        Toast.makeText(getApplicationContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    ChengShiZhiChuangModel chengShiZhiChuangModel1 = mGson.fromJson(result, ChengShiZhiChuangModel.class);
                    if (chengShiZhiChuangModel1.isSuccess()) {
                        // The page advances only on success, so after a failed append the next
                        // pull-up asks for the same page again.
                        currentPage++;
                        // Any size other than 15 shows the end toast, e.g. a page of 7. A last
                        // page of exactly 15 shows no toast; the next pull-up then fetches a page
                        // of 0, and that one does.
                        if (chengShiZhiChuangModel1.getObj().size() != 15) {
                            Toast.makeText(getApplicationContext(), "这是最后数据了", Toast.LENGTH_LONG).show();
                        }
                        for (int i = 0; i < chengShiZhiChuangModel1.getObj().size(); i++) {
                            // Items are appended to the list inside the existing model, which is
                            // the one the adapter and click listener read.
                            chengShiZhiChuangModel.getObj().add(chengShiZhiChuangModel1.getObj().get(i));
                        }
                        if (shiHaoJiLuAdapter != null) {
                            shiHaoJiLuAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // These run in both branches, so the refresh indicator stops even when the
                // response reports failure.
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String errorMsg) {
                ProgressDialogUtil.DisMisMessage();
                shjl_listView.onRefreshComplete();
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The position maps directly into the model's list, because the adapter count is that list's
     * size.
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // shiId is empty before any successful page-1 load or when msg1 came back empty; the
            // toast asks the user to pick a region by hand.
            if (TextUtils.isEmpty(shiId)) {
                Toast.makeText(getApplicationContext(), "定位失败,请手动选择区域", Toast.LENGTH_LONG).show();
                return;
            }
            //如果shopid是空的,就是去购买,否则跳转到商家页面
            if (TextUtils.isEmpty(chengShiZhiChuangModel.getObj().get(position).getShopid())) {
                // The purchase screen gets the item's price and weizhi, the intent id as weiid,
                // and the three ids from the latest page-1 response.
                Intent intent = new Intent(getApplicationContext(), GouMaiChengShiZhiChuangActivity.class);
                intent.putExtra("jiaGePrece", chengShiZhiChuangModel.getObj().get(position).getPrice());
                intent.putExtra("weiZhiId", chengShiZhiChuangModel.getObj().get(position).getWeizhi());
                intent.putExtra("weiid", dangQiangId);
                intent.putExtra("shenId", shenId);
                intent.putExtra("shiId", shiId);
                intent.putExtra("xianId", xianId);
                startActivity(intent);
            } else {
                // For an item that has a shop, only its user id is passed on.
                Intent intent = new Intent(getApplicationContext(), ShangJiFuWuActivity.class);
                intent.putExtra("teRenUserId", chengShiZhiChuangModel.getObj().get(position).getUserid());
                startActivity(intent);
            }
        }
    }

    class ShiHaoJiLuAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Only successful models are ever stored, so this is in effect the list size, with 0
            // before the first successful load.
            if (chengShiZhiChuangModel != null && chengShiZhiChuangModel.isSuccess()) {
                return chengShiZhiChuangModel.getObj().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return chengShiZhiChuangModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated once and their child views are cached in a ViewHolder stored
            // as the row's tag; recycled rows reuse that holder.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_cheng_shi_zhi_chuang);
                viewHolder = new ViewHolder();
                viewHolder.cszc_tv_jiaGe = (TextView) convertView.findViewById(R.id.cszc_tv_jiaGe);
                viewHolder.cszc_tv_name = (TextView) convertView.findViewById(R.id.cszc_tv_name);
                viewHolder.cszc_tv_congShiYu = (TextView) convertView.findViewById(R.id.cszc_tv_congShiYu);
                viewHolder.cszc_tv_gongSiName = (TextView) convertView.findViewById(R.id.cszc_tv_gongSiName);
                viewHolder.cszc_sdv_icon = (SimpleDraweeView) convertView.findViewById(R.id.cszc_sdv_icon);
                viewHolder.cszc_ll_weiRuZhu = (LinearLayout) convertView.findViewById(R.id.cszc_ll_weiRuZhu);
                viewHolder.cszc_ll_ruZhuLayout = (LinearLayout) convertView.findViewById(R.id.cszc_ll_ruZhuLayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // This uses the same shopid test as the click handler, so the layout shown matches
            // what a tap does. Both branches set both visibilities, so a recycled row never keeps
            // the other layout. An item without a shop id priced 8 shows ¥8.00.
            if (TextUtils.isEmpty(chengShiZhiChuangModel.getObj().get(position).getShopid())) {
                viewHolder.cszc_ll_weiRuZhu.setVisibility(View.VISIBLE);
                viewHolder.cszc_ll_ruZhuLayout.setVisibility(View.GONE);
                viewHolder.cszc_tv_jiaGe.setText("¥" + decimalFormat.format(chengShiZhiChuangModel.getObj().get(position).getPrice()));
            } else {
                viewHolder.cszc_tv_name.setText(chengShiZhiChuangModel.getObj().get(position).getName());
                viewHolder.cszc_tv_congShiYu.setText(chengShiZhiChuangModel.getObj().get(position).getCsy());
                // The image address is the configured prefix followed by the item's img path.
                viewHolder.cszc_sdv_icon.setImageURI(Confing.youLianImageUrl + chengShiZhiChuangModel.getObj().get(position).getImg());
                viewHolder.cszc_tv_gongSiName.setText(chengShiZhiChuangModel.getObj().get(position).getGongSiName());
                viewHolder.cszc_ll_weiRuZhu.setVisibility(View.GONE);
                viewHolder.cszc_ll_ruZhuLayout.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Holds one row's child views so getView skips findViewById for recycled rows.
         */
        class ViewHolder {
            public TextView cszc_tv_jiaGe;
            public TextView cszc_tv_name;
            public TextView cszc_tv_congShiYu;
            public TextView cszc_tv_gongSiName;
            public SimpleDraweeView cszc_sdv_icon;
            public LinearLayout cszc_ll_weiRuZhu;
            public LinearLayout cszc_ll_ruZhuLayout;
        }
    }
}
