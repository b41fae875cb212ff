/*
 * Shows a paged, pull-to-refresh list of job-seeker résumés, filtered by region, sex and position.
 * Every filter is a field: cictCode and quXianCode for region, sex, and positionid1/positionid2.
 * getFirstData sends all of them to reload page 0, and moreData sends them to append the page in
 * currentPage. Region is chosen in a popup that steps through three levels (province, city,
 * district). isYiJiClick and isErJiClcik record which level the grid shows, and the three fetch
 * methods and ItemClick move between levels. Sex uses a picker, position comes back from a
 * separate screen through onActivityResult, and region selection and opening a résumé both need a
 * stored user id.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.f2Model.DiQuFeJiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f2Fragment.DiQuFenJiAdapter;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RenCaiSHiChangActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {


    /**
     * Screen title read from the launching intent in initUI; it is not used elsewhere in this
     * class.
     */
    private String titleName = "";
    private String menuId = "";
    private FrameLayout fbxq_fl_back;
    /**
     * List with both pull directions enabled: pulling down resets the filters and reloads, pulling
     * up appends the next page.
     */
    private PullToRefreshListView yjjtfl_refresh;

    // 无数据时的控件
    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    private List<String> bannerList;
    private int nomTotalHeight = 0;
    /**
     * Page to request on the next pull-up. getFirstData sets it to 1 after loading page 0, and
     * moreData increments it only when a page comes back with rows.
     */
    private int currentPage = 0;
    private Gson mGson;
    private Intent intent;
    /**
     * Region popup. diQuShaiXuanData builds a new one on every successful open, and ItemClick
     * dismisses it once a district is picked.
     */
    private PopupWindow diQuShaiXuanPop;
    private Button f2_btn_quYu;
    private GridView diQu_sx_lv_listView;
    /**
     * True while the region grid shows provinces (set by getShengData). ItemClick reads it first
     * to decide which level a tapped cell belongs to.
     */
    boolean isYiJiClick = false;
    /**
     * Holds the district list the grid shows, from either the first popup load or getSanJiData.
     * ItemClick's district branch indexes into it.
     */
    private DiQuFeJiModel diQuFeJiModel;
    private Button dy_cb_hangYe;
    private Button dy_cb_fengLei;
    private Button dy_cb_leiBie;
    /**
     * Province list from getShengData, indexed by ItemClick while isYiJiClick is true.
     */
    private DiQuFeJiModel shengModel;
    /**
     * Province id sent as the "city" parameter by getErJiData to fetch that province's cities.
     */
    private String pidCode = "";
    /**
     * City list from getErJiData, indexed by ItemClick while isErJiClcik is true.
     */
    private DiQuFeJiModel shi_model;
    /**
     * City id used as the list filter and as the parent for the district lookup. It starts from
     * the stored current-city preference and is restored from it on pull-down.
     */
    private String cictCode = "";
    private Button f2_btn_gangWei;
    private Button f2_btn_xingBie;
    /**
     * True when the region popup is closed. quYuClickChange flips it, and the popup's dismiss
     * listener sets it back to true.
     */
    boolean isQuYuClick = true;
    /**
     * True while the region grid shows cities (set by getErJiData).
     */
    boolean isErJiClcik = false;
    /**
     * District id filter. An empty value is sent when no district is chosen, which is what
     * getShengData and pull-down restore.
     */
    private String quXianCode = "";
    /**
     * Sex picker built by xingBie. It is set to null when dismissed, so a new picker is built on
     * each open.
     */
    private OptionsPickerView sexvOptions;
    /**
     * Sex filter value, taken from set_list, or empty for no filter.
     */
    private String sex = "";
    /**
     * The two picker options. The picker's options1 index maps straight into this list.
     */
    private List<String> set_list = new ArrayList<>();
    /**
     * Backing list for the adapter, shared by getFirstData (which replaces it), moreData (which
     * appends to it), the adapter and the item click handler.
     */
    private RenCaiShiChangModel renCaiShiChangModel;
    /**
     * True when the sex picker is closed. shaiXuanClickChang toggles it, and the picker's dismiss
     * listener sets it back.
     */
    boolean isShaiXuanClick = true;
    boolean isGangWeiClick = true;
    /**
     * First- and second-level position filters from the position screen. Pull-down clears both
     * ids.
     */
    private String positionid1 = "";
    private String positionid1Name = "";
    private String positionid2 = "";
    private String positionid2Name = "";
    /**
     * Login prompt dialog. Both of its buttons null this field after dismissing it.
     */
    private AlertDialog refreshDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_cai_shi_chang);
        // initUI must come first: getFirstData reads cictCode, which initUI loads from
        // preferences, and touches the views it binds.
        initUI();
        getFirstData();
    }

    //初始化界面
    private void initUI() {
        mGson = new Gson();
        set_list.add("男");
        set_list.add("女");

        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        menuId = intent.getStringExtra("menuId");
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);

        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH routes pull-down to onPullDownToRefresh and pull-up to onPullUpToRefresh, the two
        // OnRefreshListener2 callbacks below.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);

        // 无数据时的控件
        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);

        // The listener indexes renCaiShiChangModel, so clicks do nothing until a load has
        // succeeded.
        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());
        // 筛选条件"地区、性别、岗位"
        f2_btn_quYu = (Button) findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        // Default region comes from preferences: the stored city id becomes the filter, and the
        // stored city name becomes the button label.
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        f2_btn_xingBie = (Button) findViewById(R.id.f2_btn_xingBie);
        f2_btn_xingBie.setOnClickListener(this);
        f2_btn_gangWei = (Button) findViewById(R.id.f2_btn_gangWei);
        f2_btn_gangWei.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Region selection needs a logged-in user (a non-empty stored user id). Without one, the
        // login prompt is shown and no popup opens.
        switch (v.getId()) {
            case R.id.fbxq_fl_back:// 返回键
                finish();
                break;
            case R.id.f2_btn_gangWei:// 筛选"岗位"
                gangWeiShaiXuan();
                break;
            case R.id.f2_btn_xingBie:// 筛选"性别"
                shaiXuanClickChang(v);
                break;
            case R.id.f2_btn_quYu:// 筛选"地区"
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //  弹出框
                    longinMessageData();
                    return;
                }
                // 地区弹出框
                diQuShaiXuanData(v);
                break;
        }
    }

    private void gangWeiShaiXuan() {
        // 跳转到岗位筛选
        intent = new Intent(getApplicationContext(), ZhiWeiShaiXuanActivity.class);
        // Request code 111 is the one onActivityResult checks for result codes 212 and 232.
        startActivityForResult(intent, 111);
    }

    // 筛选"性别"单击事件
    private void shaiXuanClickChang(View v) {
        // The first tap highlights the button and opens the picker. A second tap while it is open
        // restores the button and discards the picker.
        if (isShaiXuanClick) {
            isShaiXuanClick = false;
            // "性别"筛选获得焦点
            f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_xingBie.setTextColor(getResources().getColor(R.color.orange));
            xingBie();
        } else {
            isShaiXuanClick = true;
            // "性别"筛选失去焦点
            f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_xingBie.setTextColor(getResources().getColor(R.color.hiteColor));
            sexvOptions.dismiss();
            sexvOptions = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 111 is the position filter screen. Result 212 carries a first-level position and
        // 232 a second-level one. A first-level pick clears the second-level id, and a
        // second-level pick keeps the earlier first-level id.
        if (requestCode == 111 && resultCode == 212) {
            positionid1 = data.getStringExtra("positionid1");
            positionid1Name = data.getStringExtra("positionid1Name");
            positionid2 = "";
            positionid2Name = "";
            f2_btn_gangWei.setText(positionid1Name);
            getFirstData();
        } else if (requestCode == 111 && resultCode == 232) {
            positionid2 = data.getStringExtra("positionid2");
            positionid2Name = data.getStringExtra("positionid2Name");
            f2_btn_gangWei.setText(positionid2Name);
            getFirstData();
        }
    }

    /**
     * Opening the popup first asks the server about the current city (cictCode). The popup is
     * built and shown only if that call succeeds, so a failed call leaves it closed and only shows
     * a toast.
     */
    private void diQuShaiXuanData(View v) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        // 地区筛选
        View shaiXuanDiQuView = View.inflate(this, R.layout.f22222_time_shai_xuan_layout, null);
        diQu_sx_lv_listView = (GridView) shaiXuanDiQuView.findViewById(R.id.tjs_gv_shiJian);
        dy_cb_hangYe = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_hangYe);
        dy_cb_fengLei = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_fengLei);
        dy_cb_leiBie = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_leiBie);
        // District stays disabled as a tab; only the province button has a click handler, which
        // reloads the province list.
        dy_cb_leiBie.setEnabled(false);
        // 刚开始获取的是省数据，所以"全国"获得筛选焦点，"市"和"区/县"没有焦点
        dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
        dy_cb_hangYe.setTextColor(getResources().getColor(R.color.white));
        // 全国点击事件
        dy_cb_hangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShengData();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("city", cictCode);
        // The reply to this call sends the grid straight to the district level of the current
        // city, with obj1 giving the province and city names and the province id.
        Xutils.getInstance().post(Confing.shengUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()) {
                    // "省"和"市"没有焦点，"区/县"获得焦点
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.white));
                    // 显示当前的省和市名称
                    dy_cb_hangYe.setText(diQuFeJiModel.getObj1().getPname());
                    dy_cb_fengLei.setText(diQuFeJiModel.getObj1().getCname());
                    // pidCode is kept so a later province tap has a parent id. Clearing both level
                    // flags makes ItemClick treat taps as district picks.
                    pidCode = diQuFeJiModel.getObj1().getPid();
                    isYiJiClick = false;
                    isErJiClcik = false;
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                    diQuShaiXuanPop = new PopupWindow(shaiXuanDiQuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    diQuShaiXuanPop.setOutsideTouchable(true);// 设置popWindow以外的区域是否可以响应点击事件
                    // A background drawable is set so the outside-touch and focusable settings can
                    // close the popup on tap-away or back.
                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    diQuShaiXuanPop.setFocusable(true);
                    diQu_sx_lv_listView.setOnItemClickListener(new ItemClick());
                    // Any dismissal (outside tap, district pick or toggle) resets the region
                    // button and isQuYuClick. The next tap can then open a fresh popup.
                    diQuShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // 弹出框关闭后恢复"地区"按钮状态
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                        }
                    });
                    // 筛选"地区"单击事件
                    quYuClickChange(v);

                } else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs on success and on a server-reported failure, so the progress dialog is
                // closed either way.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 第二级数据
    private void getErJiData(final String pName) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        // pidCode holds the province id, set by ItemClick from shengModel before this call.
        map.put("city", pidCode);
        Xutils.getInstance().post(Confing.diQu_shi_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shi_model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (shi_model.isSuccess()) {
                    // Switches the grid to the city level, so the next tap runs ItemClick's city
                    // branch.
                    isYiJiClick = false;
                    isErJiClcik = true;

                    // The first button now shows the chosen province name instead of the
                    // "province" heading.
                    dy_cb_hangYe.setText(pName);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.white));
                    // 获取市的集合
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shi_model));
                } else {
                    Toast.makeText(UIUtils.getContext(), shi_model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 筛选"地区"单击事件
    private void quYuClickChange(View v) {
        if (isQuYuClick) {
            isQuYuClick = false;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.orange));
            showAsDropDown(diQuShaiXuanPop, v, 0, 0);
        } else {
            isQuYuClick = true;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
            diQuShaiXuanPop.dismiss();
        }
    }

    /**
     * On Android 7.0 and later, the popup height is set to the space below the anchor. For
     * example, with a 1920-pixel-tall screen and an anchor whose visible bottom is at 300, the
     * height is 1620, so the popup starts below the anchor and does not cover it. Earlier versions
     * use the popup's own size.
     */
    private void showAsDropDown(PopupWindow pop, View v, int offsetX, int offsetY) {
        // 适配 android 7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            v.getGlobalVisibleRect(visibleFrame);
            int height = v.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pop.setHeight(height);
            pop.showAsDropDown(v, offsetX, offsetY);
        } else {
            pop.showAsDropDown(v, offsetX, offsetY);
        }
    }

    // 第三级数据
    private void getSanJiData(final String pName) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        // cictCode already holds the tapped city's id, set by ItemClick just before this call.
        map.put("city", cictCode);
        Xutils.getInstance().post(Confing.diQu_qu_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The district list replaces diQuFeJiModel, which ItemClick's district branch then
                // indexes.
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()) {
                    // Only isErJiClcik is cleared, because isYiJiClick is already false after
                    // getErJiData. With both flags false, the next tap is a district pick.
                    isErJiClcik = false;
                    dy_cb_fengLei.setText(pName);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.white));
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                } else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 第一级数据
    private void getShengData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().post(Confing.diQu_sheng_url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DiQuFeJiModel model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (model.isSuccess()) {
                    // shengModel is only replaced on success, so a failed reload keeps the earlier
                    // province list.
                    shengModel = model;
                    dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.white));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.hiteColor));

                    dy_cb_hangYe.setText("省");
                    dy_cb_fengLei.setText("市");
                    dy_cb_leiBie.setText("区/县");
                    // Switches to province level and clears the district filter. It also reloads
                    // the list, which is then filtered by city only, because cictCode is kept.
                    isYiJiClick = true;
                    quXianCode = "";
                    getFirstData();
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shengModel));
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Always requests page 0 with 15 rows, carrying every current filter. Each filter change and
     * each pull-down ends here.
     */
    private void getFirstData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("page", 0 + "");
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("city", cictCode);
        map.put("county", quXianCode);// 区县
        map.put("positionid1", positionid1);// 一级岗位
        map.put("positionid2", positionid2);// 二级岗位
        map.put("sex", sex);// 性别
        Xutils.getInstance().post(Confing.renCaiShiChuangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                // On success, the parsed model replaces the shared list and a new adapter is
                // attached. Earlier rows, including any appended by moreData, are dropped.
                RenCaiShiChangModel loadedModel = gson.fromJson(result, RenCaiShiChangModel.class);
                if (loadedModel.isSuccess()) {
                    renCaiShiChangModel = loadedModel;
                    // The empty-state panel is shown only when page 0 has no rows.
                    if (renCaiShiChangModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The first page has loaded, so the next pull-up asks for page 1.
                    currentPage = 1;
                    // 设置条目适配器
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);

                    ProgressDialogUtil.DisMisMessage();
                    yjjtfl_refresh.onRefreshComplete();
                    fbgl_tv_message.setText("暂时没有数据~");
                } else {
                    // On failure, renCaiShiChangModel and the attached adapter keep their earlier
                    // contents. The empty panel is shown with a prompt to pull down and retry.
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请下拉刷新数据");
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String msg) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Requests page currentPage with the same filters as getFirstData and appends the rows to the
     * shared list. Example: after page 0 loads, currentPage is 1. A pull-up fetches page 1, and if
     * it returns 15 rows they are appended and currentPage becomes 2.
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(currentPage));
        map.put("maxnum", "15");
        map.put("city", cictCode);
        map.put("county", quXianCode);// 区县
        map.put("positionid1", positionid1);// 一级岗位
        map.put("positionid2", positionid2);// 二级岗位
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("sex", sex);// 性别
        Xutils.getInstance().post(Confing.renCaiShiChuangUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                RenCaiShiChangModel mRenCaiShiChangModel = mGson.fromJson(result, RenCaiShiChangModel.class);
                if (mRenCaiShiChangModel.isSuccess()) {
                    // An empty page leaves currentPage unchanged, so the next pull-up asks for the
                    // same page again.
                    if (mRenCaiShiChangModel.getObj().size() >= 1) {
                        // The adapter is only set in getFirstData's success path, which also sets
                        // renCaiShiChangModel. Checking it ensures there is a list to append to;
                        // if no first load has succeeded, the rows are discarded.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage++;
                            for (int i = 0; i < mRenCaiShiChangModel.getObj().size(); i++) {
                                renCaiShiChangModel.getObj().add(mRenCaiShiChangModel.getObj().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(RenCaiSHiChangActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), mRenCaiShiChangModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Failures hide the empty panel and keep the rows already shown.
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String msg) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    // 下载简历
    private void xiaZaiJianLi(final int i) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("jobWantedId", renCaiShiChangModel.getObj().get(i).getId());
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("type", "1");
        Xutils.getInstance().post(Confing.xiaZaiJianLiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                SuccessModel model = mGson.fromJson(result, SuccessModel.class);
                if (model.isSuccess()) {
                    renCaiShiChangModel.getObj().remove(i);
                    zuiXinZhiWeiAdapter.notifyDataSetChanged();
                    ProgressDialogUtil.DisMisMessage();
                    if (renCaiShiChangModel.getObj().size() == 0) {
                        fbgl_tv_message.setText("暂时没有数据~");
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    }
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    if (model.getMsg().contains("您购买的卡片累计使用额度已达到上限")) {
                        // 跳转到购买卡包界面
                        intent = new Intent(getApplicationContext(), GouMaiZhaoPingKaBaoNewActivity.class);
                        startActivity(intent);
                        Toast.makeText(UIUtils.getContext(), "您购买的卡片累计使用额度已达到上限,请购买卡包", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String msg) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Caches the row's child views in its tag, so recycled rows skip findViewById.
     */
    private class ViewHodel {     //条目控件的类
        private SimpleDraweeView rcsc_sdv_icon;// 人物头像
        private TextView rcsc_tv_name;
        private TextView rcsc_tv_sex;
        private TextView rcsc_tv_zhiwei;
        private TextView rcsc_tv_chenShi;
        private TextView rcsc_tv_xiaZai;
    }

    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first successful load, so the list can be shown before any data
            // arrives.
            return renCaiShiChangModel == null ? 0 : renCaiShiChangModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return renCaiShiChangModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel viewHodel = null;
            // A new row is inflated only when there is no recycled view. Otherwise its cached
            // holder is reused, and every field is rebound below.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                convertView = UIUtils.inflate(R.layout.item_ren_cai_shi_chang);
                viewHodel.rcsc_tv_name = (TextView) convertView.findViewById(R.id.rcsc_tv_name);
                viewHodel.rcsc_tv_sex = (TextView) convertView.findViewById(R.id.rcsc_tv_sex);
                viewHodel.rcsc_tv_zhiwei = (TextView) convertView.findViewById(R.id.rcsc_tv_zhiwei);
                viewHodel.rcsc_tv_chenShi = (TextView) convertView.findViewById(R.id.rcsc_tv_chenShi);
                viewHodel.rcsc_tv_xiaZai = (TextView) convertView.findViewById(R.id.rcsc_tv_xiaZai);
                viewHodel.rcsc_sdv_icon = (SimpleDraweeView) convertView.findViewById(R.id.rcsc_sdv_icon);
                convertView.setTag(viewHodel);
            } else {
                viewHodel = (ViewHodel) convertView.getTag();
            }
            viewHodel.rcsc_tv_name.setText(renCaiShiChangModel.getObj().get(position).getResume().getName());
            // Sex is shown in parentheses after the name.
            viewHodel.rcsc_tv_sex.setText("(" + renCaiShiChangModel.getObj().get(position).getResume().getSex() + ")");
            viewHodel.rcsc_tv_zhiwei.setText(renCaiShiChangModel.getObj().get(position).getJobName());
            // Joins education, years of work and area into one line separated by " | ".
            viewHodel.rcsc_tv_chenShi.setText(renCaiShiChangModel.getObj().get(position).getResume().getEducation() +
                    " | 工作年限: " + renCaiShiChangModel.getObj().get(position).getResume().getEmploymentTime() + " | " +
                    renCaiShiChangModel.getObj().get(position).getArea());

            // The avatar address is the image base URL, then the résumé's portrait path, then the
            // image suffix from Confing.
            viewHodel.rcsc_sdv_icon.setImageURI(Uri.parse(Confing.youLianImageUrl
                    + renCaiShiChangModel.getObj().get(position).getResume().getHeadPortrait() + Confing.imageHouZhui));
            return convertView;
        }
    }

    //设置条目点击事件
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            // Does nothing before the first successful load, because there is no list to index
            // yet.
            if (renCaiShiChangModel != null) {
                // Opening a résumé needs a stored user id. Without one, the login prompt is shown
                // instead.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    //  弹出框
                    longinMessageData();
                    return;
                }
                // 跳转到人才详情界面
                intent = new Intent(RenCaiSHiChangActivity.this, RenCaiXiangQingActivity.class);
                // The click position is one ahead of the data index, so position - 1 picks the
                // matching résumé, whose id is passed to the detail screen.
                intent.putExtra("zhaoPingID", renCaiShiChangModel.getObj().get(position - 1).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Builds a non-cancelable prompt from the login layout. The back button only closes it; the
     * load button closes it and opens the login screen.
     */
    private void longinMessageData() {
        View loginView = View.inflate(this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(loginView);
        refreshDialog = builder.create();
        // Not cancelable, so the dialog closes only through its two buttons.
        refreshDialog.setCancelable(false);

        if (!refreshDialog.isShowing() && refreshDialog != null) {
            refreshDialog.show();
        }
        Button refreshBtnBack = (Button) loginView.findViewById(R.id.refresh_btn_back);
        refreshBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refreshBtnLoad = (Button) loginView.findViewById(R.id.refresh_btn_load);
        refreshBtnLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // 跳转到登录界面
                intent = new Intent(RenCaiSHiChangActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds and shows a picker over set_list. A selection stores the sex filter, relabels the
     * button and reloads page 0.
     */
    private void xingBie() {
        // 筛选条件"性别"
        sexvOptions = new OptionsPickerView.Builder(RenCaiSHiChangActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes set_list, so 0 selects the first entry and 1 the second.
                sex = set_list.get(options1);
                f2_btn_xingBie.setText(sex);
                getFirstData();
            }
        }).setContentTextSize(22).build();
        sexvOptions.setPicker(set_list);
        sexvOptions.show();
        // Whether the picker closes by selection or by cancelling, this restores the button and
        // nulls the picker. The next tap then builds a new one.
        sexvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isShaiXuanClick = true;
                f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_xingBie.setTextColor(getResources().getColor(R.color.hiteColor));
                sexvOptions.dismiss();
                sexvOptions = null;
            }
        });
    }

    /**
     * Handles taps in the region grid at whichever level the flags show: province leads to a city
     * fetch, city to a district fetch, and district to the final filter.
     */
    class ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (isYiJiClick) {//  获取的是省
                // The province id goes to pidCode, which getErJiData sends. The name is shown at
                // once and again when the cities arrive.
                pidCode = shengModel.getObj().get(position).getId();// 获取省的id存储起来,用于调用市的数据
                dy_cb_hangYe.setText(shengModel.getObj().get(position).getName());
                getErJiData(shengModel.getObj().get(position).getName());
            } else if (isErJiClcik) {//  获取的是市
                // Keep the city id in cictCode before asking for its districts, because
                // getSanJiData sends cictCode. The city is also the list filter, so the list
                // reloads.
                cictCode = shi_model.getObj().get(position).getId();
                getFirstData();
                getSanJiData(shi_model.getObj().get(position).getName());
            } else {//  获取的是区
                // A district pick ends the selection: flags and button are reset, and the popup is
                // closed, which also fires its dismiss listener.
                isYiJiClick = false;
                isErJiClcik = false;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                diQuShaiXuanPop.dismiss();
                // quXianCode is read from diQuFeJiModel, the district list currently in the grid,
                // and the button shows the district name.
                quXianCode = diQuFeJiModel.getObj().get(position).getId();
                f2_btn_quYu.setText(diQuFeJiModel.getObj().get(position).getName());
                getFirstData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {  // 下拉刷新
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        quXianCode = "";
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        // 筛选条件"性别"
        f2_btn_xingBie.setText("性别");
        sex = "";
        // 筛选条件"岗位"

        f2_btn_gangWei.setText("职位");
        positionid1 = "";
        positionid2 = "";
        getFirstData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) { // 上拉加载
        moreData();
    }
}
