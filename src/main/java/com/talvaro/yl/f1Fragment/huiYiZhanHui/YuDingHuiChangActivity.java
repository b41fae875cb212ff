/*
 * Shows a list of meeting venues from the server, 15 per page. The list can be filtered, reloaded
 * and extended. Pull-down clears every filter and reloads the first page through initData. Pull-up
 * calls moreData, which asks for the page in currentPage and appends the results to the same
 * yuDingHuiChangModel that the adapter and the click handler read. The filter screen returns codes
 * that are stored in the fields and sent with each request. Tapping a venue opens FuWuActivity
 * when a user ID is stored, and otherwise shows a login prompt.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.F5Model.FaBuXuQiuModel;
import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.YuDingHuiChangModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//预定会场
public class YuDingHuiChangActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private String titleName = "";
    private FrameLayout fbxq_fl_back;
    private PullToRefreshScrollView yjjtfl_refresh;
    private LinearLayout fbgl_ll_kong;
    private Gson mGson;
    private YiJiJuTiFengLeiModel model;
    private MyListView f1_listView_tuiJian;
    private YDHCFirstAdapter yiJiJuTiFengLeiAdapter;
    private YuDingHuiChangAdapter yuDingHuiChangAdapter;
    private String menuId = "";
    private int nomTotalHeight = 0;
    /**
     * The list shared by the adapter, the item click handler and moreData. It is null until the
     * first successful load, and initData replaces it wholesale.
     */
    private YuDingHuiChangModel yuDingHuiChangModel;
    /**
     * Index of the next page a pull-up will request. It is advanced only by loads that return at
     * least one item.
     */
    private int currentPage = 0;
    /**
     * The login prompt dialog. Each button's handler dismisses it and sets it back to null.
     */
    private AlertDialog refreshDialog;
    private YuDingHuiChangModel yuDingHuiChangModel1;
    boolean isDongTai = false;
    private Button ydhc_btn_shaiXuan;

    private YuDHCPopupWindows yuDHCPopupWindows;
    /**
     * These filter fields and the d-fields below start empty, are overwritten by the filter
     * screen's result and are cleared again on pull-down. Every request sends them as they stand.
     */
    private String city_code = "";  // 城市
    private String couunty_code = "";  // 区县
    private String province_code = "";   // 省
    private String d108 = "";
    private String d107 = "";
    private String d110 = "";
    private String d109 = "";
    private String d104 = "";
    private String d105 = "";
    private List<String> bannerList;
    private TextView dt_xiaLa_contetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_ding_hui_chang);
        // initUI must run first, because initData's callback uses mGson and the views assigned
        // there.
        initUI();
        initData();
    }

    private void initUI() {
        mGson = new Gson();
        titleName = "预订会场";
        ((TextView) findViewById(R.id.wjmm_tv_title)).setText(titleName);
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjjtfl_refresh = (PullToRefreshScrollView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH enables both gestures: pulling down reaches onPullDownToRefresh and pulling up
        // reaches onPullUpToRefresh.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state view stays hidden until a first-page load succeeds with zero items.
        fbgl_ll_kong.setVisibility(View.GONE);
        f1_listView_tuiJian = (MyListView) findViewById(R.id.f1_listView_tuiJian);
        f1_listView_tuiJian.setOnItemClickListener(new HomeFuWuItemClick());
        ydhc_btn_shaiXuan = (Button) findViewById(R.id.ydhc_btn_shaiXuan);
        ydhc_btn_shaiXuan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.ydhc_btn_shaiXuan:
                // The filter screen is started as an activity with request code 333, and its
                // choices come back through onActivityResult.
                Intent sxIntent = new Intent(getApplicationContext(), YuDHCPopupWindows.class);
                startActivityForResult(sxIntent, 333);
                break;
        }
    }


    //获取筛选返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of codes is accepted. Any other result, such as backing out of the filter
        // screen, leaves the current filters and list untouched.
        if (requestCode == 333 && resultCode == 222) {
            city_code = data.getStringExtra("city_code");
            couunty_code = data.getStringExtra("couunty_code");
            province_code = data.getStringExtra("province_code");
            d108 = data.getStringExtra("d108");
            d107 = data.getStringExtra("d107");
            d110 = data.getStringExtra("d110");
            d109 = data.getStringExtra("d109");
            d104 = data.getStringExtra("d104");
            d105 = data.getStringExtra("d105");
            // Reloads from page 0 with the new filters, so any pages appended earlier are
            // discarded.
            initData();
        }
    }

    /**
     * Loads the first page with the current filters and replaces the whole list. When it arrives,
     * currentPage is reset to 0 and rises to 1 only when this page returns at least one item, so the
     * next pull-up asks for page 1.
     */
    private void initData() {
        String url = Confing.huiChangLieBiaoUrl;
        Map<String, String> params = new HashMap<>();
        // This method always asks for page 0, with a page size of 15. Later pages come only
        // through moreData.
        params.put("page", "0");
        params.put("maxnum", "15");
        params.put("pid", "FF9487384F6045C8BFFF9DA9B7246278");
        params.put("city", city_code);
        params.put("couunty", couunty_code);
        params.put("province", province_code);
        params.put("d108", d108);
        params.put("d107", d107);
        params.put("d110", d110);
        params.put("d109", d109);
        params.put("d104", d104);
        params.put("d105", d105);
        // The post is asynchronous, so the list and currentPage change only inside these
        // callbacks, never when initData returns.
        Xutils.getInstance().post(url, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YuDingHuiChangModel loadedModel = mGson.fromJson(result, YuDingHuiChangModel.class);
                // When the server reports failure, the old model and currentPage are kept and only
                // its message is shown.
                if (loadedModel.isSuccess()) {
                    yuDingHuiChangModel = loadedModel;
                    currentPage = 0;
                    if (yuDingHuiChangModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                        currentPage++;
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is attached so the list rebinds from scratch against the
                    // replaced model.
                    yuDingHuiChangAdapter = new YuDingHuiChangAdapter();
                    f1_listView_tuiJian.setAdapter(yuDingHuiChangAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                // Both branches end the pull indicator. The dismiss also closes any progress
                // dialog a pending moreData call showed, since initData opens none itself.
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                fbgl_ll_kong.setVisibility(View.GONE);
                yjjtfl_refresh.onRefreshComplete();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    private FaBuXuQiuModel faBuXuQiuModel;

    private void moreData(String aNum, String page) {
        // The progress dialog opened here is closed in both callbacks, whether the load succeeds,
        // fails or errors.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        String url = Confing.huiChangLieBiaoUrl;
        Map<String, String> params = new HashMap<>();
        // The page comes from the field, not from the arguments. For example, after a first load
        // with items currentPage is 1, so page 1 is requested, and a non-empty reply moves it to
        // 2.
        params.put("page", String.valueOf(currentPage));
        params.put("maxnum", "15");
        params.put("pid", "FF9487384F6045C8BFFF9DA9B7246278");
        params.put("city", city_code);
        params.put("couunty", couunty_code);
        params.put("province", province_code);
        params.put("d108", d108);
        params.put("d107", d107);
        params.put("d110", d110);
        params.put("d109", d109);
        params.put("d104", d104);
        params.put("d105", d105);
        Xutils.getInstance().post(url, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YuDingHuiChangModel yuDingHuiChangModel2 = mGson.fromJson(result, YuDingHuiChangModel.class);
                if (yuDingHuiChangModel2.isSuccess()) {
                    if (yuDingHuiChangModel2.getObj().size() >= 1) {
                        // Items are appended only when a first page already exists. If no first
                        // load has succeeded yet, the reply is dropped and currentPage stays
                        // unchanged.
                        if (yuDingHuiChangModel != null) {
                            fbgl_ll_kong.setVisibility(View.GONE);
                            currentPage++;
                            for (int i = 0; i < yuDingHuiChangModel2.getObj().size(); i++) {
                                // The new items are added in order to the end of the shared list,
                                // after the rows already shown, so existing positions do not move.
                                yuDingHuiChangModel.getObj().add(yuDingHuiChangModel2.getObj().get(i));
                            }
                            // A notify is enough here because the adapter reads the same list
                            // object that was just extended.
                            yuDingHuiChangAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty page leaves currentPage as it is, so the next pull-up asks for
                        // the same page again.
                        Toast.makeText(YuDingHuiChangActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), yuDingHuiChangModel2.getMsg(), Toast.LENGTH_LONG).show();
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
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

    private void longinMessageData() {
        // The dialog is not cancelable, so it closes only through its two buttons.
        View logView = View.inflate(this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(logView);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        final Button btn_back = (Button) logView.findViewById(R.id.refresh_btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        final Button btn_load = (Button) logView.findViewById(R.id.refresh_btn_load);
        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // The dialog is closed before LoginActivity opens. The venue list underneath stays
                // loaded.
                Intent load_intent = new Intent(YuDingHuiChangActivity.this, LoginActivity.class);
                startActivity(load_intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always returns to the unfiltered first page, because every filter is emptied
        // before the reload.
        city_code = "";
        couunty_code = "";
        province_code = "";
        d108 = "";
        d107 = "";
        d110 = "";
        d109 = "";
        d104 = "";
        d105 = "";
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // moreData requests whatever page currentPage holds at this moment, as set by the last
        // successful non-empty load.
        moreData(menuId, String.valueOf(currentPage));
    }

    /**
     * Opens a venue's detail screen, using the tapped position directly as the index into
     * yuDingHuiChangModel's list. This works because the adapter shows that list one row per item.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (yuDingHuiChangModel != null) {
                // An empty stored user ID counts as not logged in. In that case the prompt is
                // shown instead of the detail screen.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //去登陆
                    longinMessageData();
                    return;
                }
                Intent intent = new Intent(YuDingHuiChangActivity.this, FuWuActivity.class);
                intent.putExtra("fuWuID", yuDingHuiChangModel.getObj().get(position).getId());
                intent.putExtra("isDianPu", 1);
                intent.putExtra("fuWuTitle", yuDingHuiChangModel.getObj().get(position).getTitle());
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the activity's yuDingHuiChangModel on every call rather than holding its own copy.
     * Appends made in moreData therefore appear after notifyDataSetChanged.
     */
    class YuDingHuiChangAdapter extends BaseAdapter {
        private Uri uri;

        @Override
        public int getCount() {
            // Reports no rows while no page has loaded, so the list can be attached before data
            // arrives.
            if (yuDingHuiChangModel == null) {
                return 0;
            }
            return yuDingHuiChangModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return yuDingHuiChangModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel = null;
            // Row views are inflated and looked up only for new rows. Recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = UIUtils.inflate(R.layout.item_yu_ding_hui_chang);
                viewHodel = new ViewHodel();
                viewHodel.ydhc_sdv_pricture = (SimpleDraweeView) convertView.findViewById(R.id.ydhc_sdv_pricture);
                viewHodel.ydhc_tv_rongNaRenShu = (TextView) convertView.findViewById(R.id.ydhc_tv_rongNaRenShu);
                viewHodel.ydhc_tv_mianJi = (TextView) convertView.findViewById(R.id.ydhc_tv_mianJi);
                viewHodel.ydhc_tv_huiChangShuLiang = (TextView) convertView.findViewById(R.id.ydhc_tv_huiChangShuLiang);
                viewHodel.ydhc_tv_title = (TextView) convertView.findViewById(R.id.ydhc_tv_title);
                viewHodel.ydhc_tv_dianPuName = (TextView) convertView.findViewById(R.id.ydhc_tv_dianPuName);
                viewHodel.ydhc_tv_diZhi = (TextView) convertView.findViewById(R.id.ydhc_tv_diZhi);
                convertView.setTag(viewHodel);
            }
            // The holder is read from the tag in both branches, so a freshly inflated row follows
            // the same path as a recycled one.
            viewHodel = (ViewHodel) convertView.getTag();
            // The image address is the configured root plus the item's image path, with a fixed
            // query suffix appended.
            uri = Uri.parse(Confing.imageRootUrl + yuDingHuiChangModel.getObj().get(position).getImg() + "?imageView2/1/format/jpg");
            viewHodel.ydhc_sdv_pricture.setImageURI(uri);

            // show only the part after the last '-'
            String tempPeople = yuDingHuiChangModel.getObj().get(position).getPeopleNum();
            // Example: "20-200" gives lastIndexOf 2, so the substring starts at 3 and yields
            // "200". A value with no '-' gives -1 + 1 = 0 and is shown whole.
            String maxPeopleNum = tempPeople.substring(Integer.valueOf(tempPeople.lastIndexOf("-") + 1), tempPeople.length());
            viewHodel.ydhc_tv_rongNaRenShu.setText("最大容纳人数: " + maxPeopleNum);
            String tempArea = yuDingHuiChangModel.getObj().get(position).getAcreage();
            // The area field follows the same rule as the people count: "80-300" is shown as
            // "300", and a value without '-' is shown unchanged.
            String maxArea = tempArea.substring(Integer.valueOf(tempArea.lastIndexOf("-") + 1), tempArea.length());
            viewHodel.ydhc_tv_mianJi.setText("最大会议面积: " + maxArea);
            viewHodel.ydhc_tv_huiChangShuLiang.setText(yuDingHuiChangModel.getObj().get(position).getMeetingNum());
            viewHodel.ydhc_tv_title.setText(yuDingHuiChangModel.getObj().get(position).getTitle());
            viewHodel.ydhc_tv_dianPuName.setText(yuDingHuiChangModel.getObj().get(position).getStoreName());
            viewHodel.ydhc_tv_diZhi.setText(yuDingHuiChangModel.getObj().get(position).getAddress());
            return convertView;
        }
    }

    /**
     * Caches one row's views in the row's tag, so getView skips findViewById for recycled rows.
     */
    private class ViewHodel {
        private SimpleDraweeView ydhc_sdv_pricture;
        private TextView ydhc_tv_rongNaRenShu;
        private TextView ydhc_tv_mianJi;
        private TextView ydhc_tv_huiChangShuLiang;
        private TextView ydhc_tv_title;
        private TextView ydhc_tv_dianPuName;
        private TextView ydhc_tv_diZhi;
    }
}
