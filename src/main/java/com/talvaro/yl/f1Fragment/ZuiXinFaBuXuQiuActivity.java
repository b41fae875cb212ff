/*
 * Drives a screen where a user picks a demand category through three levels of tags and then fills
 * in and publishes a demand. initData loads the top-level menu; a first-level tap fetches
 * second-level tags, and a second-level tap (from the grid, the list adapter or the tag callback)
 * fetches third-level tags, resets the form and opens the publish panel. A third-level tap
 * downloads a field description (FaBuXuQingModel) and inflates one widget per field into
 * fbxq_ll_dongTaiTianJia, recording each widget in parallel lists that uploadYaoQiu validates and
 * faBuXuQiu reads back, in the same order, when it posts the multipart request. The address row,
 * deadline picker, date buttons and region buttons write their choices into views or fields that
 * the submit step checks. Result code 141 is handed back on close only after a publish has
 * succeeded and its dialog was closed.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.Model.f1Model.HomeMapHBAndXQModel;
import com.talvaro.yl.Model.f1Model.MapHongBaoTiShiModel;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f1Model.ZuiXinFaBuXuQiuCaiDanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.WoYaoQingZhiActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.DiZhiLieBiaoAdapter;
import com.talvaro.yl.faBuXuQiu.DuoXuanAdapter;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.faBuXuQiu.FaBuXuQingModel;
import com.talvaro.yl.faBuXuQiu.ProvincesModel;
import com.talvaro.yl.faBuXuQiu.ZuiXinFaBuXuQiuAdapter;
import com.talvaro.yl.faBuXuQiu.ZuiXinXuQiuPopErJiAdapter;
import com.talvaro.yl.faBuXuQiu.ZuiXinXuQiuYiJiAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.QuXiaoFuBuXuQiuDialog;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.XuQiuFaBuSuccessDialog;
import com.talvaro.yl.utils.Xutils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//最新发布需求
public class ZuiXinFaBuXuQiuActivity extends Activity implements View.OnClickListener, HomeErJiBiaoQianAdapter.HomeErJiFengLeiClicl, HomeSanJiBiaoQianAdapter.HomeSanJiBiaoQianClick, ZuiXinFaBuXuQiuAdapter.ZuiXinXuQiuCaiDanClick {
    /**
     * Not read by any method here; riQiBaseClick builds its own formatter with the same pattern.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Gson mGson = new Gson();
    private View markerView;
    private String cictName = "";
    private HomeMapHBAndXQModel homeMapHBAndXQModel;
    private MapHongBaoTiShiModel hongBaoTiShiModel;
    private LatLng latLng_map = null;
    private LatLng latLng_map1;
    private BitmapDescriptor bitmap_map = null;
    OverlayOptions options_map;
    private Marker marker_map;
    private String hongBapNum;
    private String hongBaoZuiHouTime;
    private String hongBaoQuYuName = "";
    private String hongBaoCictName = "";
    private String hongBaoTime;
    private boolean isDianJi = false;
    private List<String> fengLieTypeList = new ArrayList<>();
    private boolean isShuaXing = false;

    private Dialog alerDialog;
    private Dialog refreshDialog;
    private XuQiuFaBuSuccessDialog fuWuXuQiuFaBuSuccessDialog;

    /**
     * Province names and codes share indexes; dongTaiQuYuData fills them and yaoQiuDiZhiBiaoQian
     * hands the names to a three-level picker.
     */
    private List<String> provincesListStr = new ArrayList<>();
    private List<String> provincesListCode = new ArrayList<>();
    /**
     * Nested one level below the province lists: cictListStr.get(p) holds the cities of province
     * p, in the same order as the province lists.
     */
    private List<List<String>> cictListStr = new ArrayList<>();//城市名字集合
    private List<List<String>> cictListCode = new ArrayList<>();//城市代号集合
    /**
     * Nested two levels below: quYuListStrName.get(p).get(c) holds the areas of city c in province
     * p, so the picker's three indexes map straight into these lists.
     */
    private List<List<List<String>>> quYuListStrName = new ArrayList<>();
    private List<List<List<String>>> quYuListCode = new ArrayList<>();
    /**
     * These code and name holders start empty and are not written by any method here.
     */
    private String provincesCode = "";
    private String areaidCode = "";
    private String cityidCode = "";
    private String provincesStr = "";
    private String areaidStr = "";
    private String cityidStr = "";
    /**
     * Set by xuQiuDiZhiLieBiao; the address list item listener reads the address text and id from
     * it by list position, so it must match the adapter currently shown.
     */
    private DiZhiLieBiaoModel diZhiLieBiaoModel;//收货地址集合
    /**
     * 自定义代码
     */
    private TuiJianTitleModel yiJiBiaoQianModel;
    private TuiJianTitleModel erJiBiaoQianModel;
    private TuiJianTitleModel sanJiBiaoQianModel;
    private ZuiXinXuQiuYiJiAdapter zuiXinXuQiuYiJiAdapter;//一级标签AdapterArray
    private ZuiXinXuQiuPopErJiAdapter zuiXinXuQiuPopErJiAdapter;//二级标签Adapter
    private HomeSanJiBiaoQianAdapter homeSanJiBiaoQianAdapter;//三级标签Adapter
    /**
     * Index of the first-level tag last tapped, starting at -1 so the first tap always opens the
     * second-level grid; used to collapse the grid when the same tag is tapped twice.
     */
    private int lastYiJiCount = -1;
    private QuXiaoFuBuXuQiuDialog quXiaoFuBuXuQiuDialog;
    /**
     * 发布公共复合服务界面
     */
    private GridView zx_erJiGridView;
    private ListView zx_listView;
    private RecyclerView zx_rectclerView;
    private LinearLayout fl_ll_faBuXuQiuYaoQiu;
    private RecyclerView f1_rcy_listView;

    private LinearLayout f1_ll_faBuFuWuLayout;
    private EditText f1_et_xq_name;
    private LinearLayout f1_ll_xq_yaoQiuLayout;
    private CheckBox f1_ch_baoJia;
    private TextView f1_tv_xq_yaoQiu;
    private EditText f1_et_xq_neiRong;
    private EditText f1_et_xq_yuSuan;
    private TextView f1_tv_xq_jieZhiShiJian;
    private TextView f1_tv_xq_xuQiuDiZhi;
    private TextView f1_tv_xq_queRenTiJiao;
    private Intent intent;
    /**
     * partpop弹窗
     */
    private ListView f1_listView_diZhi;
    private LinearLayout f1_ll_diZhiLayout;
    private LinearLayout f1_ll_kongDiZhi;
    private ImageView f1_img_guanBiDiZhi;
    private TextView f1_tv_xq_yaoQiuTiJiao;
    /**
     * Field description of the chosen third-level category. It stays null until getLayoutData
     * succeeds and is set back to null when another second-level tag is chosen, which makes the
     * requirement overlay refuse to open.
     */
    private FaBuXuQingModel faBuXuQingModel;
    private LinearLayout fbxq_ll_dongTaiTianJia;//动态添加服务

    //分享页面
    private LinearLayout share_ll_kj, share_ll_pyq, share_ll_wx, share_ll_qq;
    private String fengXiangUrl;
    private TextView dt_xiaLa_contetText;
    private List<String> tab_title_arr;
    private RecyclerView f1_recyclerview_bq;
    private HomeSanJiBiaoQianAdapter homeErJiBiaoQianAdapter;
    private TabLayout f1_tabLayout;
    /**
     * Upload values for the deadline, kept index-aligned with jieZhiStr_tian, which holds the
     * labels shown in the picker.
     */
    private ArrayList<String> jieZhiStr;
    /**
     * Picker labels; the chosen index is stored in jieZhiRiQiCount and used to read the upload
     * value from jieZhiStr, so both lists must stay the same length and order.
     */
    private ArrayList<String> jieZhiStr_tian;

    /**
     * Resets every parallel widget list, the click indexes and the dynamic container. Widget ids
     * are assigned from list sizes, so this has to run before a new layout is inflated or the new
     * ids would not start at 0 and would no longer match list positions.
     */
    private void initArrlist() {
        //单选
        danXuanList_textview.clear();
        danXuanListStr.clear();
        //危险显示的单位容器
        danWeiTextView.clear();//显示单位的
        danHangWenBenDanWeiList_textView.clear();//没单位的
        //保存服务项目中EditText 判断不为空
        severEditText_list.clear();
        severEdit_name_list.clear();
        severEdit_uploadFileName_list.clear();
        //保存服务项目中Spinner
        severSpinner_uploadFileName_list.clear();
        severSpinner_list.clear();
        //保存服务项目中时间,或者按钮
        severBtnTime_list.clear();
        severBtn_name_list.clear();
        severBtn_uploadFileName_list.clear();
        riQi_btn_lsit.clear();
        riQiCountClick = 0;
        //保存区域信息
        diQuButtonList.clear();
        diQuBtnNameList.clear();
        diQuBtnUploadNameList.clear();
        diQuClickCount = 0;
        //清空服务项目
        fbxq_ll_dongTaiTianJia.removeAllViews();

    }

    /**
     * The layout must be set before initUI looks up views, and initUI must run before initData
     * because the menu callback uses zx_listView and zx_rectclerView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zui_xin_fa_bu_xu_qiu);
        initUI();
        initData();
    }

    /**
     * Finds the static views, wires click listeners to onClick and fills the fixed deadline
     * options; it starts no network call.
     */
    private void initUI() {
        jieZhiStr = new ArrayList<>();
        jieZhiStr.add("1");
        jieZhiStr.add("2");
        jieZhiStr.add("3");
        jieZhiStr.add("5");
        jieZhiStr.add("7");
        jieZhiStr.add("10");
        jieZhiStr.add("15");
        jieZhiStr.add("20");
        jieZhiStr.add("30");
        jieZhiStr_tian = new ArrayList<>();
        jieZhiStr_tian.add("1天");
        jieZhiStr_tian.add("2天");
        jieZhiStr_tian.add("3天");
        jieZhiStr_tian.add("5天");
        jieZhiStr_tian.add("7天");
        jieZhiStr_tian.add("10天");
        jieZhiStr_tian.add("15天");
        jieZhiStr_tian.add("20天");
        jieZhiStr_tian.add("30天以内");
        fengLieTypeList.add("我要买");
        fengLieTypeList.add("我要找");
        fengLieTypeList.add("我要办");
        fengLieTypeList.add("商务需求");
        fengLieTypeList.add("娱乐需求");
        fengLieTypeList.add("求购二手");
        //公共发布复合  发布公共复合服务
        zx_erJiGridView = (GridView) findViewById(R.id.zx_erJiGridView);
        // A tap on a second-level tag highlights it, empties the third-level row with a null-model
        // adapter so stale tags are not shown while loading, and fetches the third level for the
        // tapped tag's id. The adapter null check ignores taps that arrive before any second-level
        // data is loaded.
        zx_erJiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (zuiXinXuQiuPopErJiAdapter != null) {
                    zuiXinXuQiuPopErJiAdapter.setSelectedCout(position);
                    zuiXinXuQiuPopErJiAdapter.notifyDataSetChanged();
                    //请空数据
                    f1_rcy_listView.setAdapter(new HomeSanJiBiaoQianAdapter(null, ZuiXinFaBuXuQiuActivity.this));
                    // The position maps into erJiBiaoQianModel, the model the grid adapter was
                    // built from in getBiaoQianErJi.
                    erJiFengLiID = erJiBiaoQianModel.getObj().get(position).getId();
                    getBiaoQianSanJi(erJiFengLiID);
                }

            }
        });
        findViewById(R.id.zx_guanBi).setOnClickListener(this);
        zx_listView = (ListView) findViewById(R.id.zx_listView);
        zx_rectclerView = (RecyclerView) findViewById(R.id.zx_rectclerView);
        zx_rectclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        f1_ll_faBuFuWuLayout = (LinearLayout) findViewById(R.id.f1_ll_faBuFuWuLayout);
        findViewById(R.id.f1_img_guanBiFaBuFuWu).setOnClickListener(this);
        f1_rcy_listView = (RecyclerView) findViewById(R.id.f1_rcy_listView);
        f1_rcy_listView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        f1_et_xq_name = (EditText) findViewById(R.id.f1_et_xq_name);
        findViewById(R.id.f1_ll_xq_yaoQiu).setOnClickListener(this);
        f1_ch_baoJia = (CheckBox) findViewById(R.id.f1_ch_baoJia);
        f1_tv_xq_yaoQiu = (TextView) findViewById(R.id.f1_tv_xq_yaoQiu);
        f1_et_xq_neiRong = (EditText) findViewById(R.id.f1_et_xq_neiRong);
        f1_et_xq_yuSuan = (EditText) findViewById(R.id.f1_et_xq_yuSuan);
        findViewById(R.id.f1_ll_xq_jieZhiShiJian).setOnClickListener(this);
        f1_tv_xq_jieZhiShiJian = (TextView) findViewById(R.id.f1_tv_xq_jieZhiShiJian);
        findViewById(R.id.f1_ll_xq_xuQiuDiZhi).setOnClickListener(this);
        f1_tv_xq_xuQiuDiZhi = (TextView) findViewById(R.id.f1_tv_xq_xuQiuDiZhi);
        f1_tv_xq_queRenTiJiao = (TextView) findViewById(R.id.f1_tv_xq_queRenTiJiao);
        f1_tv_xq_queRenTiJiao.setOnClickListener(this);
        f1_ll_xq_yaoQiuLayout = (LinearLayout) findViewById(R.id.f1_ll_xq_yaoQiuLayout);
        fl_ll_faBuXuQiuYaoQiu = (LinearLayout) findViewById(R.id.fl_ll_faBuXuQiuYaoQiu);
        fl_ll_faBuXuQiuYaoQiu.setOnClickListener(this);
        fbxq_ll_dongTaiTianJia = (LinearLayout) findViewById(R.id.fbxq_ll_dongTaiTianJia);
        findViewById(R.id.fl_img_faBuXuQiuYaoQiuGuanBi).setOnClickListener(this);
        f1_tv_xq_yaoQiuTiJiao = (TextView) findViewById(R.id.f1_tv_xq_yaoQiuTiJiao);
        f1_tv_xq_yaoQiuTiJiao.setOnClickListener(this);
        // Checking the box disables and clears the budget, and faBuXuQiu then accepts an empty
        // budget; unchecking enables it again. Both branches clear the text so a value typed
        // before the switch is never submitted.
        f1_ch_baoJia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    f1_et_xq_yuSuan.setEnabled(false);
                    f1_et_xq_yuSuan.setText("");

                } else {
                    f1_et_xq_yuSuan.setEnabled(true);
                    f1_et_xq_yuSuan.setText("");
                }
            }
        });
        findViewById(R.id.f1_ll_xianZengDiZhi).setOnClickListener(this);
        f1_ll_kongDiZhi = (LinearLayout) findViewById(R.id.f1_ll_kongDiZhi);
        f1_ll_kongDiZhi.setVisibility(View.GONE);
        f1_listView_diZhi = (ListView) findViewById(R.id.f1_listView_diZhi);
        f1_ll_diZhiLayout = (LinearLayout) findViewById(R.id.f1_ll_diZhiLayout);
        f1_ll_diZhiLayout.setOnClickListener(this);
        // Choosing an address fills the address row and stores its id; faBuXuQiu requires both the
        // text and uploadAddressId before it posts.
        f1_listView_diZhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                f1_tv_xq_xuQiuDiZhi.setText(diZhiLieBiaoModel.getObj().get(position).getAddress());
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                uploadAddressId = diZhiLieBiaoModel.getObj().get(position).getId();
            }
        });

    }

    /**
     * 公共复合服务数据
     */
    private String faBuXuQiuId = "";
    /**
     * Id of the chosen delivery address; cleared whenever new third-level tags load so an address
     * from an earlier form is not reused.
     */
    private String uploadAddressId = "";
    /**
     * Second-level category id sent as system_codeii; written by the grid tap, the tag callback
     * and the list-menu callback.
     */
    private String erJiFengLiID = "";
    /**
     * Third-level category id sent as system_code; written only by onSanJiBiaoQianClick.
     */
    private String sanJiFengLiID = "";

    /**
     * Loads the category menu once and builds two views from the same model: the vertical list,
     * whose adapter calls back into zuiXinXuQiuSanJiCaiDanClick, and the horizontal first-level
     * tag row. The progress dialog shown here is dismissed on every path of both callbacks.
     */
    public void initData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().post(Confing.zuiXinXuQiuCaiCanUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The response is parsed before anything is checked, so the success flag of the
                // parsed model decides which branch runs.
                ZuiXinFaBuXuQiuCaiDanModel fengLeiModel = mGson.fromJson(result, ZuiXinFaBuXuQiuCaiDanModel.class);
                if (fengLeiModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    zx_listView.setAdapter(new ZuiXinFaBuXuQiuAdapter(getApplicationContext(), fengLeiModel, ZuiXinFaBuXuQiuActivity.this));
                    //第二种方法一级标签
                    zuiXinXuQiuYiJiAdapter = new ZuiXinXuQiuYiJiAdapter(fengLeiModel, ZuiXinFaBuXuQiuActivity.this);
                    zx_rectclerView.setAdapter(zuiXinXuQiuYiJiAdapter);
                    zuiXinXuQiuYiJiAdapter.setOnGeRenItemClick(new ZuiXinXuQiuYiJiAdapter.HomeYiJiBiaoQianClick() {
                        @Override
                        public void onYiJiBiaoQianClick(String pid_ID, int count) {

                            // Toggle rule: tapping the tag that is already open while the grid
                            // shows hides the grid and clears the highlight (-1). Example: tap tag
                            // 2 and the grid opens and loads; tap 2 again and it closes; tap 2 a
                            // third time and it opens and reloads, because the grid is hidden
                            // then.
                            if (lastYiJiCount == count && zx_erJiGridView.getVisibility() == View.VISIBLE) {
                                zx_erJiGridView.setVisibility(View.GONE);
                                zuiXinXuQiuYiJiAdapter.setSelected(-1);
                                zuiXinXuQiuYiJiAdapter.notifyDataSetChanged();

                            } else {
                                zx_erJiGridView.setVisibility(View.VISIBLE);
                                zuiXinXuQiuYiJiAdapter.setSelected(count);
                                zuiXinXuQiuYiJiAdapter.notifyDataSetChanged();
                                //获取二级标签
                                getBiaoQianErJi(pid_ID);
                            }

                            // Recorded on both branches so the next tap compares against the
                            // latest tap, whether it opened or closed the grid.
                            lastYiJiCount = count;

                        }
                    });
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), fengLeiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });

    }

    /**
     * Fetches the children of a first-level tag and replaces the grid adapter; the grid's item
     * listener reads ids from erJiBiaoQianModel, so the model and the adapter are always replaced
     * together.
     */
    private void getBiaoQianErJi(String biaoQianID) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pid", biaoQianID);
        Xutils.getInstance().post(Confing.homeErJiBiaoQianUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Stored in the field only together with the new adapter, because the grid item
                // listener in initUI looks up tag ids in it later.
                TuiJianTitleModel erJiModel = mGson.fromJson(result, TuiJianTitleModel.class);
                if (erJiModel.isSuccess()) {
                    erJiBiaoQianModel = erJiModel;
                    zuiXinXuQiuPopErJiAdapter = new ZuiXinXuQiuPopErJiAdapter(erJiBiaoQianModel, ZuiXinFaBuXuQiuActivity.this);
                    zx_erJiGridView.setAdapter(zuiXinXuQiuPopErJiAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), erJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every static clickable view, told apart by view id.
        switch (v.getId()) {
            case R.id.f1_img_guanBiFaBuFuWu:
                // The cancel dialog is created once and reused; its two listeners are set again on
                // every show.
                if (quXiaoFuBuXuQiuDialog == null) {
                    quXiaoFuBuXuQiuDialog = new QuXiaoFuBuXuQiuDialog(this);
                }
                quXiaoFuBuXuQiuDialog.setCancelable(false);
                // Confirming the cancel hides the publish panel, collapses the second-level grid
                // and clears the first-level highlight, so the screen returns to the state before
                // any tag was chosen. The entered text stays in the fields until getBiaoQianSanJi
                // clears it.
                quXiaoFuBuXuQiuDialog.setQuXiaoFaBu(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quXiaoFuBuXuQiuDialog.dismiss();
                        f1_ll_faBuFuWuLayout.setVisibility(View.GONE);
                        zx_erJiGridView.setVisibility(View.GONE);
                        if (zuiXinXuQiuYiJiAdapter != null) {
                            zuiXinXuQiuYiJiAdapter.setSelected(-1);
                            zuiXinXuQiuYiJiAdapter.notifyDataSetChanged();

                        }
                    }
                });
                // Continuing only closes the dialog and leaves the panel and its input as they
                // were.
                quXiaoFuBuXuQiuDialog.setJiXuFaBu(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        quXiaoFuBuXuQiuDialog.dismiss();
                    }
                });
                quXiaoFuBuXuQiuDialog.show();
                break;
            case R.id.f1_ll_diZhiLayout:
                f1_ll_diZhiLayout.setVisibility(View.GONE);
                break;
            // Opens the map screen to add an address with request code 121; onActivityResult
            // reloads the address list when it returns 611.
            case R.id.f1_ll_xianZengDiZhi:
                Intent mapIntent = new Intent(this, XuQiuWeiZhiMapActivity.class);
                startActivityForResult(mapIntent, 121);
                break;
            case R.id.f1_ll_xq_jieZhiShiJian:
                jieZhiShiJian();
                break;
            case R.id.f1_ll_xq_xuQiuDiZhi:
                //需求地址列表
                xuQiuDiZhiLieBiao();
                break;
            case R.id.f1_ll_xq_yaoQiu:
                // The keyboard is hidden first so it does not cover the requirement overlay.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // The overlay opens only when a field description has loaded successfully; with
                // none, or with a failed load, the user is asked to choose a category again.
                if (faBuXuQingModel != null) {
                    if (faBuXuQingModel.isSuccess()) {
                        fl_ll_faBuXuQiuYaoQiu.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "请重新选择分类", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "请重新选择分类", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.fl_ll_faBuXuQiuYaoQiu:
                fl_ll_faBuXuQiuYaoQiu.setVisibility(View.GONE);
                break;
            case R.id.f1_tv_xq_queRenTiJiao:
                // The submit button is disabled before validation so a second tap cannot start a
                // second upload; faBuXuQiu enables it again when a check fails or when the request
                // ends.
                f1_tv_xq_queRenTiJiao.setEnabled(false);
                faBuXuQiu();
                break;
            case R.id.f1_tv_xq_yaoQiuTiJiao:
                // Disabled while the requirement form is checked; uploadYaoQiu enables it again
                // when it reports a missing entry and when it accepts the form.
                f1_tv_xq_yaoQiuTiJiao.setEnabled(false);
                //要求提交
                uploadYaoQiu();
                break;
            case R.id.fl_img_faBuXuQiuYaoQiuGuanBi:
                fl_ll_faBuXuQiuYaoQiu.setVisibility(View.GONE);
                break;

            case R.id.zx_guanBi:
                Intent intent = new Intent();//创建Intent对象
                // 141 is returned only when isShuaXing was set by closing the success dialog;
                // otherwise no result is set.
                if (isShuaXing) {
                    setResult(141, intent);//将intent对象添加到Activity返回请求
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks the dynamic requirement form against the field description, going through the fields
     * in order and stopping at the first missing entry with a toast. On success it closes the
     * overlay and puts a non-empty text into the requirement row, which is what faBuXuQiu checks.
     */
    private void uploadYaoQiu() {
        if (faBuXuQingModel != null) {
            if (faBuXuQingModel.isSuccess()) {
                // Field types are told apart by digit with contains, so a field whose mobile_html
                // holds several digits is checked under each matching type.
                for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {
                    //单选
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")) {
                        for (int j = 0; j < danXuanList_textview.size(); j++) {
                            if (TextUtils.isEmpty(danXuanList_textview.get(j).getText().toString())) {
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(), "缺少选择项", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    //多选
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")) {
                        // A multi-choice field passes when at least one of its sub-options has
                        // isSel == 1, the flag the grid item listener in getLayoutData toggles.
                        boolean shiFouChaiXuan = false;
                        for (int j = 0; j < faBuXuQingModel.getObj().get(i).getBscorSubs().size(); j++) {
                            if (faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getIsSel() == 1) {
                                shiFouChaiXuan = true;
                            }
                        }

                        if (!shiFouChaiXuan) {
                            f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                            Toast.makeText(UIUtils.getContext(), faBuXuQingModel.getObj().get(i).getText_name() + " " + "请选择其中一项,或者多项", Toast.LENGTH_LONG).show();
                            return;
                        }

                    }
                    //输入文本框
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("3")) {
                        // Text fields are found by scanning every recorded EditText;
                        // severEdit_name_list has the same index, so the toast names the empty
                        // field.
                        for (int j = 0; j < severEditText_list.size(); j++) {
                            if (TextUtils.isEmpty(severEditText_list.get(j).getText().toString().trim())) {
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(), severEdit_name_list.get(j).toString() + " " + "请输入内容", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    //多行输入
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("4")) {
                        // Multi-line inputs share severEditText_list with single-line ones, so
                        // this loop checks the same EditTexts as the one above.
                        for (int j = 0; j < severEditText_list.size(); j++) {
                            if (TextUtils.isEmpty(severEditText_list.get(j).getText().toString().trim())) {
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(), severEdit_name_list.get(j).toString() + " " + "请输入内容", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    //时间控件
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("6")) {
                        // A date button is empty until the time picker writes a formatted time
                        // into it, so an empty button text means no date was chosen.
                        for (int j = 0; j < severBtnTime_list.size(); j++) {
                            if (TextUtils.isEmpty(severBtnTime_list.get(j).getText().toString().trim())) {
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(), severBtn_name_list.get(j).toString() + " " + "请点击选择日期", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                    //地址
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("7")) {
                        // Region buttons get their text only from yaoQiuDiZhiBiaoQian, so an empty
                        // button means no region was picked.
                        for (int j = 0; j < diQuButtonList.size(); j++) {
                            if (TextUtils.isEmpty(diQuButtonList.get(j).getText().toString().trim())) {
                                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                                Toast.makeText(UIUtils.getContext(), diQuBtnNameList.get(j).toString() + " " + "请点击选择区域", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }


                }
                // Reached only when every check above passed.
                f1_tv_xq_yaoQiuTiJiao.setEnabled(true);
                fl_ll_faBuXuQiuYaoQiu.setVisibility(View.GONE);
                f1_tv_xq_yaoQiu.setText("已填写要求");
            }
        }
    }

    /**
     * Validates the static form in a fixed order and shows a toast for the first problem, enabling
     * the submit button again before each early return. It then builds one multipart request from
     * the static fields, the dynamic widgets and the category ids and posts it; a successful reply
     * hides the panel and shows the success dialog.
     */
    private void faBuXuQiu() {
        // faBuXuQiuId is set by onSanJiBiaoQianClick and cleared whenever new third-level tags
        // load, so a third-level tag must be chosen after the latest second-level change.
        if (TextUtils.isEmpty(faBuXuQiuId)) {
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择发布类型", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(f1_et_xq_name.getText().toString().trim())) {
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请填写标题", Toast.LENGTH_LONG).show();
            return;
        }
        // The requirement row is shown only while a field description has loaded, so the
        // requirement text is required only then; when getLayoutData hides the row, this check is
        // skipped.
        if (f1_ll_xq_yaoQiuLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(f1_tv_xq_yaoQiu.getText().toString().trim())) {
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "请填写要求", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (TextUtils.isEmpty(f1_et_xq_neiRong.getText().toString().trim())) {
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请填写需求详情", Toast.LENGTH_LONG).show();
            return;
        }
        // An empty budget is allowed only while the checkbox is checked, the state in which the
        // input is disabled.
        if (TextUtils.isEmpty(f1_et_xq_yuSuan.getText().toString().trim())) {
            if (f1_ch_baoJia.isChecked()) {
            } else {
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "请填写预算", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // A non-empty budget must pass UIUtils.isNumber; an empty one skips this check because the
        // checkbox case above already accepted it.
        if (f1_et_xq_yuSuan.getText().toString().trim().equals("")) {

        } else {
            if (!UIUtils.isNumber(f1_et_xq_yuSuan.getText().toString().trim())) {
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "预算格式输入错误", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // The deadline text is set only by the picker in jieZhiShiJian, so a non-empty text means
        // jieZhiRiQiCount holds a picked index.
        if (TextUtils.isEmpty(f1_tv_xq_jieZhiShiJian.getText().toString().trim())) {
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择截止时间", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(f1_tv_xq_xuQiuDiZhi.getText().toString().trim())) {
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择需求地址", Toast.LENGTH_LONG).show();
            return;
        }
        // Both the address text and its id are needed: the text is what the user sees, the id is
        // what gets uploaded.
        if (TextUtils.isEmpty(uploadAddressId)) {
            f1_tv_xq_queRenTiJiao.setEnabled(true);
            Toast.makeText(UIUtils.getContext(), "请选择需求地址", Toast.LENGTH_LONG).show();
            return;
        }
        ProgressDialogUtil.ShowMessageDialog("正在上传...", this);
        RequestParams params = new RequestParams(Confing.uploadFaBuXuQiuUrl);
        // Multipart is switched on here although the file parameter below is an empty string.
        params.setMultipart(true);//有上传文件时使用multipart表单,否则上传原始文件流.
        // Connect timeout in milliseconds: 2 * 60 * 1000 = 120000, two minutes.
        params.setConnectTimeout(2 * 60 * 1000);
        //输入标题
        params.addBodyParameter("title", f1_et_xq_name.getText().toString().trim());
        //保存用户ID
        params.addBodyParameter("user_id", PrefUtils.getString(Confing.userIDPre, ""));
        //四大类型
        if (faBuXuQingModel != null) {
            // Dynamic values are added only while a successful field description is present;
            // without one the request carries only the static fields.
            if (faBuXuQingModel.isSuccess()) {
                //保存单选
                int danXuanCount = 0;
                // Single-choice values are matched to fields by order: danXuanCount moves forward
                // only on single-choice fields, in the same order getLayoutData added their
                // TextViews. Example: fields [A type 1, B type 3, C type 1] send TextView 0 under
                // A's field name and TextView 1 under C's.
                for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {
                    //保存数据
                    //单选
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")) {
                        // The bound check stops the count from passing the number of TextViews
                        // that were actually built.
                        if (danXuanCount < danXuanList_textview.size()) {
                            params.addBodyParameter(faBuXuQingModel.getObj().get(i).getText_field_name(), danXuanList_textview.get(danXuanCount).getText().toString());
                            danXuanCount++;
                        }
                    }
                    //多选循环
                    if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")) {
                        // Selected sub-option names are joined with "-" after each one, so the
                        // last character is always a surplus "-".
                        StringBuilder duoXuanStr = new StringBuilder();
                        for (int j = 0; j < faBuXuQingModel.getObj().get(i).getBscorSubs().size(); j++) {
                            if (faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getIsSel() == 1) {
                                duoXuanStr.append(faBuXuQingModel.getObj().get(i).getBscorSubs().get(j).getListName() + "-");
                            }
                        }
                        // Only sent when something is selected; the substring drops the last "-".
                        // Example: options X and Z selected give "X-Z-", sent as "X-Z".
                        if (!TextUtils.isEmpty(duoXuanStr.toString())) {
                            params.addBodyParameter(faBuXuQingModel.getObj().get(i).getText_field_name(), duoXuanStr.toString().substring(0, duoXuanStr.toString().length() - 1));

                        }
                    }
                }
                // Text, date, spinner and region values are sent by index from their parallel
                // lists, each under the field name recorded next to the widget when it was
                // inflated.
                for (int i = 0; i < severEdit_name_list.size(); i++) {
                    params.addBodyParameter(severEdit_uploadFileName_list.get(i), severEditText_list.get(i).getText().toString().trim());
                }
                for (int i = 0; i < severBtnTime_list.size(); i++) {
                    params.addBodyParameter(severBtn_uploadFileName_list.get(i), severBtnTime_list.get(i).getText().toString().trim());
                }
                for (int i = 0; i < severSpinner_list.size(); i++) {
                    params.addBodyParameter(severSpinner_uploadFileName_list.get(i), severSpinner_list.get(i).getSelectedItem().toString());
                }
                // Region values are sent as the full display text the picker wrote, province, city
                // and area separated by spaces.
                for (int i = 0; i < diQuButtonList.size(); i++) {
                    params.addBodyParameter(diQuBtnUploadNameList.get(i), diQuButtonList.get(i).getText().toString());
                }
            }
        }
        //地址ID
        params.addBodyParameter("addressid", uploadAddressId);
        //发布二级分类
        params.addBodyParameter("system_codeii", erJiFengLiID);
        //发布三级分类
        params.addBodyParameter("system_code", sanJiFengLiID);//三级分类id
        //是否显示电话
        params.addBodyParameter("isshowtel", "1");
        //截止时间的id
        params.addBodyParameter("jiezhidate", jieZhiStr.get(jieZhiRiQiCount));
        //服务描述
        params.addBodyParameter("remark", f1_et_xq_neiRong.getText().toString().trim());
        //预算
        params.addBodyParameter("yusuan", f1_et_xq_yuSuan.getText().toString().trim());
        params.addBodyParameter("file", "");
        // The success and error callbacks both enable the submit button again and dismiss the
        // upload progress dialog; cancel and finish do nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The reply is parsed with a new Gson, not mGson; only its success flag and
                // message are used.
                FaBuUploadModel res = new Gson().fromJson(result, FaBuUploadModel.class);
                if (res.isSuccess()) {
                    f1_ll_faBuFuWuLayout.setVisibility(View.GONE);
                    f1_tv_xq_queRenTiJiao.setEnabled(true);
                    //弹出成功提示界面
                    ShowSuccesslayout();
                } else {
                    f1_tv_xq_queRenTiJiao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(), res.getMsg(), Toast.LENGTH_LONG).show();

                }
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                f1_tv_xq_queRenTiJiao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Mirrors the close button: result 141 only after a successful publish was confirmed, then the
     * activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();//创建Intent对象
        if (isShuaXing) {
            setResult(141, intent);//将intent对象添加到Activity返回请求
        }
        finish();
        super.onBackPressed();
    }

    /**
     * Builds a new non-cancelable success dialog each time; only its close button dismisses it.
     */
    private void ShowSuccesslayout() {
        fuWuXuQiuFaBuSuccessDialog = new XuQiuFaBuSuccessDialog(this);
        fuWuXuQiuFaBuSuccessDialog.setCancelable(false);
        fuWuXuQiuFaBuSuccessDialog.setMessage("发布需求成功!");
        //关闭按钮
        fuWuXuQiuFaBuSuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set when the dialog is closed, not when the upload succeeds, so
                // leaving while the dialog is still shown returns no result.
                isShuaXing = true;
                if (fuWuXuQiuFaBuSuccessDialog != null) {
                    fuWuXuQiuFaBuSuccessDialog.dismiss();

                }
            }
        });
        fuWuXuQiuFaBuSuccessDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map screen's 611 result on request 121 triggers a reload; any other result
        // leaves the address list alone.
        if (requestCode == 121 && resultCode == 611) {
            xuQiuDiZhiLieBiao();
        }

    }

    /**
     * Index into jieZhiStr and jieZhiStr_tian; starts at 0, but faBuXuQiu refuses to submit until
     * the picker has written the deadline text.
     */
    private int jieZhiRiQiCount = 0;

    /**
     * Example: picking the fourth entry gives options1 = 3, so the row shows "5天" and faBuXuQiu
     * uploads jieZhiStr.get(3), which is "5".
     */
    private void jieZhiShiJian() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                jieZhiRiQiCount = options1;
                f1_tv_xq_jieZhiShiJian.setText(jieZhiStr_tian.get(options1));
            }

        }).setContentTextSize(22).build();

        pvOptions.setPicker(jieZhiStr_tian);
        pvOptions.show();
    }

    /**
     * Callback from the second-level tag adapter: it empties the third-level row, records the new
     * second-level id, drops the current field description, clears the dynamic widgets and hides
     * the requirement row before fetching the new third level.
     */
    @Override
    public void onErJiFengLeiOnClick(String erJiFengLeiId) {
        f1_rcy_listView.setAdapter(new HomeSanJiBiaoQianAdapter(null, ZuiXinFaBuXuQiuActivity.this));
        erJiFengLiID = erJiFengLeiId;
        // With the model null, uploadYaoQiu does nothing, the requirement overlay refuses to open
        // and faBuXuQiu sends no dynamic fields until a new third-level tag loads a layout.
        faBuXuQingModel = null;
        fbxq_ll_dongTaiTianJia.removeAllViews();
        f1_ll_xq_yaoQiuLayout.setVisibility(View.GONE);
        //获取三级标签
        getBiaoQianSanJi(erJiFengLeiId);
    }

    /**
     * Fetches third-level tags for a second-level id. On success it clears the form and
     * faBuXuQiuId, opens the publish panel and installs an adapter that reports taps to
     * onSanJiBiaoQianClick; it shows no progress dialog of its own.
     */
    private void getBiaoQianSanJi(String biaoQianId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pid", biaoQianId);
        Xutils.getInstance().post(Confing.homeSanJiBiaoQianUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                sanJiBiaoQianModel = mGson.fromJson(result, TuiJianTitleModel.class);
                if (sanJiBiaoQianModel.isSuccess()) {
                    // Clearing faBuXuQiuId means any third-level tap after this load counts as a
                    // change, so the field layout is always fetched again.
                    faBuXuQiuId = "";
                    f1_et_xq_name.setText("");
                    f1_tv_xq_yaoQiu.setText("");
                    f1_et_xq_neiRong.setText("");
                    f1_et_xq_yuSuan.setText("");
                    f1_tv_xq_jieZhiShiJian.setText("");
                    f1_tv_xq_xuQiuDiZhi.setText("");
                    uploadAddressId = "";
                    // The publish panel opens only after third-level tags load successfully; a
                    // failed load leaves the panel as it was.
                    f1_ll_faBuFuWuLayout.setVisibility(View.VISIBLE);
                    homeSanJiBiaoQianAdapter = new HomeSanJiBiaoQianAdapter(sanJiBiaoQianModel, ZuiXinFaBuXuQiuActivity.this);
                    homeSanJiBiaoQianAdapter.setOnGeRenItemClick(ZuiXinFaBuXuQiuActivity.this);
                    f1_rcy_listView.setAdapter(homeSanJiBiaoQianAdapter);
                } else {
                    Toast.makeText(UIUtils.getContext(), sanJiBiaoQianModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Records the third-level id, highlights the tapped tag and, when the id changes, hides the
     * requirement row until a layout arrives. A new layout is fetched only when the id differs from the current one, so
     * tapping the selected tag again keeps what was entered.
     */
    @Override
    public void onSanJiBiaoQianClick(String sanJi_id, int count) {
        sanJiFengLiID = sanJi_id;
        // The adapter is touched only when a successful third-level model exists, because
        // homeSanJiBiaoQianAdapter is created only then.
        if (sanJiBiaoQianModel != null) {
            if (sanJiBiaoQianModel.isSuccess()) {
                homeSanJiBiaoQianAdapter.setSelected(count);
                homeSanJiBiaoQianAdapter.notifyDataSetChanged();
            }
        }
        // initArrlist must run before getLayoutData so the new widgets get ids from empty lists
        // and the old widgets are removed.
        if (!faBuXuQiuId.equals(sanJi_id)) {
            f1_ll_xq_yaoQiuLayout.setVisibility(View.GONE);
            initArrlist();
            getLayoutData(sanJi_id);
            f1_tv_xq_yaoQiu.setText("");
        }
        // Set after the comparison so the check above compares against the previous selection.
        faBuXuQiuId = sanJi_id;
    }

    /**
     * Fetches the field description for a third-level id and the current user and inflates one
     * widget group per field into fbxq_ll_dongTaiTianJia. Each group records its widgets in
     * type-specific parallel lists whose order matches the field order, which uploadYaoQiu and
     * faBuXuQiu rely on.
     */
    private void getLayoutData(String sanJi_id) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", sanJi_id);
        // The user id comes from preferences; an empty default is sent if none is stored.
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.faBuXuQiuUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Stored in the field before the success check, so a failed reply replaces any
                // earlier model and uploadYaoQiu sees the failure.
                faBuXuQingModel = mGson.fromJson(result, FaBuXuQingModel.class);
                if (faBuXuQingModel.isSuccess()) {
                    f1_ll_xq_yaoQiuLayout.setVisibility(View.VISIBLE);
                    //循环
                    for (int i = 0; i < faBuXuQingModel.getObj().size(); i++) {
                        /**
                         * 单选动态布局
                         */
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("1")) {
                            // Single choice: a label, a value TextView filled by a picker, and a
                            // click area that opens danXuan.
                            View danXuanView = UIUtils.inflate(R.layout.dong_tai_griview_dan_xuan_layou);
                            TextView contetText = (TextView) danXuanView.findViewById(R.id.dt_tv_contetText);
                            contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            // The label id is the field index; the option loop below uses it to
                            // read this field's sub-options.
                            contetText.setId(i);
                            //显示内容
                            TextView dan_xuanContentText = (TextView) danXuanView.findViewById(R.id.fbxq_tv_danXuanNeiRong);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())) {
                                dan_xuanContentText.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            // The value TextView id is its future position in
                            // danXuanList_textview, and danXuan uses it as the index into both
                            // single-choice lists. Example: the first single-choice field gets id
                            // 0, the second 1.
                            dan_xuanContentText.setId(danXuanList_textview.size());
                            //保存数据
                            danXuanList_textview.add(dan_xuanContentText);
                            List<String> cateNameList = new ArrayList<>();
                            // Option names are collected in order and added to danXuanListStr at
                            // the same index as the TextView, so picker position k maps to
                            // sub-option k.
                            for (int k = 0; k < faBuXuQingModel.getObj().get(contetText.getId()).getBscorSubs().size(); k++) {
                                cateNameList.add(faBuXuQingModel.getObj().get(i).getBscorSubs().get(k).getListName());
                            }
                            danXuanListStr.add(cateNameList);
                            LinearLayout ll_danXuan = (LinearLayout) danXuanView.findViewById(R.id.fbxq_ll_danXuan);
                            // The listener reads the id at click time and hides the keyboard
                            // before the picker opens.
                            ll_danXuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    danXuan(dan_xuanContentText.getId());
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(danXuanView);
                        }
                        // Multi choice: a grid over this field's sub-options, where each tap flips
                        // the option's isSel flag in the shared model between 0 and 1.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("2")) {
                            View duoFenXuanView = UIUtils.inflate(R.layout.dong_tai_griview_duo_xuan_layou);
                            TextView contetText = (TextView) duoFenXuanView.findViewById(R.id.dt_tv_contetText);
                            contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            contetText.setId(i);
                            MyGridView myGridView = (MyGridView) duoFenXuanView.findViewById(R.id.dt_duoxuan_myGridView);
                            // The adapter gets the whole model plus this field index, so it shows
                            // the same objects that the listener changes and that uploadYaoQiu and
                            // faBuXuQiu read.
                            final DuoXuanAdapter duoXuanAdapter = new DuoXuanAdapter(faBuXuQingModel, i);
                            myGridView.setAdapter(duoXuanAdapter);
                            myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The field index comes from the label id set above, so each
                                    // grid changes only its own field's sub-options.
                                    if (faBuXuQingModel.getObj().get(contetText.getId()).getBscorSubs().get(position).getIsSel() == 0) {
                                        faBuXuQingModel.getObj().get(contetText.getId()).getBscorSubs().get(position).setIsSel(1);
                                    } else {
                                        faBuXuQingModel.getObj().get(contetText.getId()).getBscorSubs().get(position).setIsSel(0);
                                    }
                                    duoXuanAdapter.notifyDataSetChanged();
                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(duoFenXuanView);

                        }
                        // Single-line text: title, optional unit and input. The EditText, its
                        // display name and its upload name are added at the same index in three
                        // lists.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("3")) {
                            View edtextView = UIUtils.inflate(R.layout.dong_tai_edittext_layou);
                            TextView fbxq_tv_wenBenKuangTitle = (TextView) edtextView.findViewById(R.id.fbxq_tv_wenBenKuangTitle);
                            fbxq_tv_wenBenKuangTitle.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            TextView fbxq_tv_danWei = (TextView) edtextView.findViewById(R.id.fbxq_tv_danWei);
                            fbxq_tv_danWei.setText(faBuXuQingModel.getObj().get(i).getDw());
                            danWeiTextView.add(fbxq_tv_danWei);
                            //是否隐藏单位
                            if (TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getDw())) {
                                // A null entry keeps this list aligned with the text fields when a
                                // field has no unit.
                                danHangWenBenDanWeiList_textView.add(null);
                            } else {
                                danHangWenBenDanWeiList_textView.add(fbxq_tv_danWei);
                            }
                            //输入框
                            EditText dt_et_inputText = (EditText) edtextView.findViewById(R.id.dt_et_inputText);
                            //显示提示信息
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())) {
                                dt_et_inputText.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            //保存edittext控件
                            severEditText_list.add(dt_et_inputText);
                            severEdit_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            fbxq_ll_dongTaiTianJia.addView(edtextView);

                        }
                        // Multi-line text: the field name is used as the input hint, and the input
                        // joins the same three lists as single-line inputs, so it is validated and
                        // uploaded the same way.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("4")) {
                            View edtextView = UIUtils.inflate(R.layout.dong_tai_edittext_big_layou);
                            TextView fbxq_tv_no_wenBenKuangTitle = (TextView) edtextView.findViewById(R.id.dt_tv_duoHangWenBenLine);
                            EditText dt_et_dHangInputText = (EditText) edtextView.findViewById(R.id.dt_et_big_inputText);
                            dt_et_dHangInputText.setHint(faBuXuQingModel.getObj().get(i).getText_name());
                            fbxq_ll_dongTaiTianJia.addView(edtextView);
                            danWeiTextView.add(fbxq_tv_no_wenBenKuangTitle);
                            //输入框
                            //保存edittext控件
                            severEditText_list.add(dt_et_dHangInputText);
                            severEdit_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severEdit_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());

                        }
                        // Drop-down: the spinner and its upload name are recorded at the same
                        // index and the entries are this field's sub-option names; the selected
                        // item is uploaded as it stands.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("5")) {
                            View spinnerView = UIUtils.inflate(R.layout.dong_tai_spinner_layou);
                            //内容
                            dt_xiaLa_contetText = (TextView) spinnerView.findViewById(R.id.dt_tv_contetText);
                            // The label id is set to the field index so the option loop below can
                            // read this field's sub-options through it.
                            dt_xiaLa_contetText.setId(i);
                            dt_xiaLa_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            //下拉
                            Spinner spinner = (Spinner) spinnerView.findViewById(R.id.dt_spinner);
                            //保存spinnerView和EditText
                            severSpinner_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            severSpinner_list.add(spinner);
                            //获取下拉
                            List<String> spinnerItems = new ArrayList<>();
                            for (int k = 0; k < faBuXuQingModel.getObj().get(dt_xiaLa_contetText.getId()).getBscorSubs().size(); k++) {
                                spinnerItems.add(faBuXuQingModel.getObj().get(dt_xiaLa_contetText.getId()).getBscorSubs().get(k).getListName());
                            }
                            final ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(ZuiXinFaBuXuQiuActivity.this, android.R.layout.simple_spinner_item, spinnerItems);
                            spinnerAdapter.setDropDownViewResource(R.layout.drop_down_item);
                            spinner.setAdapter(spinnerAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            fbxq_ll_dongTaiTianJia.addView(spinnerView);
                        }
                        // Date-time: a button that opens the time picker and shows the chosen
                        // time; its display name and upload name sit at the same index as the
                        // button.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("6")) {
                            View buttionView = UIUtils.inflate(R.layout.dong_tai_buttion_layou);
                            //内容
                            TextView dt_tv_contetText = (TextView) buttionView.findViewById(R.id.dt_tv_contetText);
                            dt_tv_contetText.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            Button dt_btn_riQi = (Button) buttionView.findViewById(R.id.dt_btn_riQi);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())) {
                                dt_btn_riQi.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            //保存时间按钮信息
                            severBtnTime_list.add(dt_btn_riQi);
                            severBtn_name_list.add(faBuXuQingModel.getObj().get(i).getText_name());
                            severBtn_uploadFileName_list.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            // The button id is its position in riQi_btn_lsit; a click stores that
                            // id in riQiCountClick so the picker callback knows which button to
                            // fill.
                            dt_btn_riQi.setId(riQi_btn_lsit.size());
                            riQi_btn_lsit.add(dt_btn_riQi);
                            dt_btn_riQi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    riQiCountClick = dt_btn_riQi.getId();
                                    riQiDataClick();
                                }
                            });
                            //布局添加
                            fbxq_ll_dongTaiTianJia.addView(buttionView);
                        }
                        // Region: a button that loads the region list and opens a province, city
                        // and area picker; its display and upload names are kept at the same
                        // index.
                        if (faBuXuQingModel.getObj().get(i).getMobile_html().contains("7")) {
                            View diQuView = UIUtils.inflate(R.layout.qu_yu_xuan_ze_layout);
                            //保存名称
                            TextView qyxz_tv_name = (TextView) diQuView.findViewById(R.id.qyxz_tv_name);
                            qyxz_tv_name.setText(faBuXuQingModel.getObj().get(i).getText_name());
                            Button qyxz_btn_address = (Button) diQuView.findViewById(R.id.qyxz_btn_address);
                            if (!TextUtils.isEmpty(faBuXuQingModel.getObj().get(i).getHelpmsg())) {
                                qyxz_btn_address.setHint(faBuXuQingModel.getObj().get(i).getHelpmsg());
                            }
                            // The id equals the button's index in diQuButtonList, and
                            // yaoQiuDiZhiBiaoQian writes the picked region to
                            // diQuButtonList.get(diQuClickCount).
                            qyxz_btn_address.setId(diQuButtonList.size());
                            diQuButtonList.add(qyxz_btn_address);
                            diQuBtnNameList.add(faBuXuQingModel.getObj().get(i).getText_name());
                            diQuBtnUploadNameList.add(faBuXuQingModel.getObj().get(i).getText_field_name());
                            qyxz_btn_address.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    diQuClickCount = qyxz_btn_address.getId();
                                    dongTaiQuYuData();

                                }
                            });
                            fbxq_ll_dongTaiTianJia.addView(diQuView);
                        }


                    }
                } else {
                    // For this one reply message the requirement row is hidden without a toast, so
                    // the form can be submitted without requirements; any other failure message is
                    // shown.
                    if (faBuXuQingModel.getMsg().equals("暂无此需求类型")) {
                        f1_ll_xq_yaoQiuLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(UIUtils.getContext(), faBuXuQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
                ProgressDialogUtil.DisMisMessage();

            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 单选
     */
    private List<TextView> danXuanList_textview = new ArrayList<>();//保存TextView的容器
    /**
     * Option names per single-choice field, at the same index as the field's value TextView in
     * danXuanList_textview.
     */
    private List<List<String>> danXuanListStr = new ArrayList<>();//保存子集容器

    /**
     * Opens a one-level picker over the options of single-choice widget count and writes the
     * chosen name into its TextView; count must be a valid index into both single-choice lists.
     */
    private void danXuan(final int count) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                danXuanList_textview.get(count).setText(danXuanListStr.get(count).get(options1));
            }
        }).setContentTextSize(22).build();

        pvOptions.setPicker(danXuanListStr.get(count));//条件选择器
        pvOptions.show();
    }

    //危险显示的单位容器
    List<TextView> danWeiTextView = new ArrayList<>();//显示单位的
    /**
     * Holds the unit TextView of each single-line field, or null when the field has no unit.
     */
    private List<TextView> danHangWenBenDanWeiList_textView = new ArrayList<>();//没单位的

    //多行文本框
    //保存服务项目中EditText
    List<EditText> severEditText_list = new ArrayList<>();
    /**
     * Display names of the text inputs, used in the toast that names an empty field.
     */
    List<String> severEdit_name_list = new ArrayList<>();
    /**
     * Upload names of the text inputs, used as request parameter names.
     */
    List<String> severEdit_uploadFileName_list = new ArrayList<>();

    //保存服务项目中Spinner
    List<String> severSpinner_uploadFileName_list = new ArrayList<>();
    /**
     * Spinners at the same index as their upload names in severSpinner_uploadFileName_list.
     */
    List<Spinner> severSpinner_list = new ArrayList<>();
    //保存服务项目中时间,或者按钮
    List<Button> severBtnTime_list = new ArrayList<>();
    /**
     * Display and upload names for the date buttons, at the same index as the buttons.
     */
    List<String> severBtn_name_list = new ArrayList<>();
    List<String> severBtn_uploadFileName_list = new ArrayList<>();


    //时间控件
    List<Button> riQi_btn_lsit = new ArrayList<>();
    /**
     * Id of the date button that opened the time picker; riQiBaseClick's callback writes only into
     * the button with this id.
     */
    private int riQiCountClick = 0;

    /**
     * Entry point used by the dynamic date buttons; it opens the picker as it is.
     */
    private void riQiDataClick() {
        riQiBaseClick();
    }

    /**
     * Builds and shows a year-to-second time picker. When the user confirms, the time is formatted
     * as yyyy-MM-dd HH:mm:ss and written into the button whose id matches riQiCountClick.
     */
    private void riQiBaseClick() {

        // The picker opens on today with the time of day set to zero.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.HOUR_OF_DAY, 0); //这里将 小时位设置为0
        selectedDate.set(Calendar.MINUTE, 0); //设置为0
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are the first and last months of the
        // range years.
        startDate.set(1900, 0, 1);
        endDate.set(2220, 11, 31);
        //时间选择器 ，自定义布局
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sf = sdf.format(date);
                // Matching by id rather than by index finds the button that opened this picker,
                // since each button's id was set to its list position.
                for (int i = 0; i < riQi_btn_lsit.size(); i++) {
                    if (riQi_btn_lsit.get(i).getId() == riQiCountClick) {
                        riQi_btn_lsit.get(i).setText(sf);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确认")//确认按钮文字
                .setContentSize(17)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLACK)//确定按钮文字颜色
                .setCancelColor(Color.BLACK)//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.fenLeiBack))//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色

                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒

                .build();
        pvTime.show();
    }

    //区域选择按钮
    private List<Button> diQuButtonList = new ArrayList<>();
    /**
     * Display and upload names of the region buttons, at the same index as the buttons.
     */
    private List<String> diQuBtnNameList = new ArrayList<>();
    private List<String> diQuBtnUploadNameList = new ArrayList<>();
    /**
     * Index of the region button that opened the picker; set from the button id before the region
     * data loads.
     */
    private int diQuClickCount = 0;

    /**
     * Loads the province, city and area tree, flattens it into the three nested name lists and the
     * matching code lists, then opens the region picker. The picker opens only after the data has
     * arrived, on success.
     */
    private void dongTaiQuYuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Xutils.getInstance().postCacheData(Confing.addressUrl, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // All province, city and area lists are emptied before the rebuild.
                provincesListStr.clear();
                provincesListCode.clear();
                cictListStr.clear();
                cictListCode.clear();
                quYuListStrName.clear();
                quYuListCode.clear();

                ProvincesModel provincesModel = mGson.fromJson(result, ProvincesModel.class);
                // Each province adds one city list and one list of area lists, so the indexes stay
                // aligned for the three-level picker.
                if (provincesModel.isSuccess()) {
                    for (int k = 0; k < provincesModel.getObj().size(); k++) {
                        //保存省份
                        provincesListStr.add(provincesModel.getObj().get(k).getProvince());
                        provincesListCode.add(provincesModel.getObj().get(k).getProvinceid());
                        List<String> cictList = new ArrayList<>();
                        List<String> cictListCider = new ArrayList<>();
                        List<List<String>> quYuStr = new ArrayList<>();
                        List<List<String>> quYuCode = new ArrayList<>();
                        for (int i = 0; i < provincesModel.getObj().get(k).getCities().size(); i++) {
                            cictList.add(provincesModel.getObj().get(k).getCities().get(i).getCity());
                            cictListCider.add(provincesModel.getObj().get(k).getCities().get(i).getCityid());

                            List<String> quYuStrItem = new ArrayList<>();
                            List<String> quYuCodeItem = new ArrayList<>();
                            // A city with no areas, or a null area list, gets one empty entry so
                            // the picker still has a third column for it. Example: picking such a
                            // city gives a region text ending with the city name, a space and an
                            // empty area.
                            if (provincesModel.getObj().get(k).getCities().get(i).getAreas() == null || provincesModel.getObj().get(k).getCities().get(i).getAreas().size() == 0) {
                                quYuStrItem.add("");
                                quYuCodeItem.add("");
                            } else {
                                for (int j = 0; j < provincesModel.getObj().get(k).getCities().get(i).getAreas().size(); j++) {
                                    //保存区域名字
                                    quYuStrItem.add(provincesModel.getObj().get(k).getCities().get(i).getAreas().get(j).getArea());
                                    //保存区域id
                                    quYuCodeItem.add(provincesModel.getObj().get(k).getCities().get(i).getAreas().get(j).getAreaid());
                                }
                            }
                            //每个城市都要有一组区域，保持与城市列表对齐
                            quYuStr.add(quYuStrItem);
                            quYuCode.add(quYuCodeItem);


                        }
                        // Added once per province, after all its cities, which keeps province
                        // index p pointing to its own cities and areas.
                        cictListStr.add(cictList);
                        cictListCode.add(cictListCider);
                        quYuListStrName.add(quYuStr);
                        quYuListCode.add(quYuCode);
                    }

                    ProgressDialogUtil.DisMisMessage();
                    // The picker opens only after the lists are built and the progress dialog is
                    // dismissed.
                    yaoQiuDiZhiBiaoQian();
                } else {
                    ProgressDialogUtil.DisMisMessage();

                    Toast.makeText(UIUtils.getContext(), provincesModel.getMsg(), Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onBackError(String ex) {

                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });


    }

    /**
     * Shows a three-level linked picker over provinces, cities and areas and writes the chosen
     * names, joined with spaces, into the region button selected by diQuClickCount.
     */
    private void yaoQiuDiZhiBiaoQian() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // The three picker indexes map straight into the nested lists. Example: options
                // (1, 0, 2) give province 1, that province's city 0 and that city's area 2.
                String diQuStr = provincesListStr.get(options1) + " " + cictListStr.get(options1).get(option2) + " " + quYuListStrName.get(options1).get(option2).get(options3);
                diQuButtonList.get(diQuClickCount).setText(diQuStr);

            }
        }).setContentTextSize(22).build();

        //三级联动效果
        pvOptions.setPicker(provincesListStr, cictListStr, quYuListStrName);


        pvOptions.show();
    }

    /**
     * Loads the current user's addresses and shows the address overlay, with an empty-state view
     * when the list is empty. Each row can delete its address through shanChuDiZhiClick, which
     * calls this method again to refresh.
     */
    private void xuQiuDiZhiLieBiao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xuQiuDiZhiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The overlay becomes visible before the reply is parsed, so it also shows when
                // the reply reports failure.
                f1_ll_diZhiLayout.setVisibility(View.VISIBLE);

                DiZhiLieBiaoModel loaded = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                if (loaded.isSuccess()) {
                    diZhiLieBiaoModel = loaded;
                    // An empty but successful list shows the empty-state view; it is hidden again
                    // once addresses exist.
                    if (diZhiLieBiaoModel.getObj().size() == 0) {
                        f1_ll_kongDiZhi.setVisibility(View.VISIBLE);

                    } else {
                        f1_ll_kongDiZhi.setVisibility(View.GONE);

                    }
                    // A new adapter is built on every load, and the item listener in initUI reads
                    // from diZhiLieBiaoModel, which is replaced in the same step.
                    f1_listView_diZhi.setAdapter(new DiZhiLieBiaoAdapter(diZhiLieBiaoModel, new DiZhiLieBiaoAdapter.ShangChuDiZhiClick() {
                        @Override
                        public void shangChuDiZhiWithID(String id) {
                            //删除按钮ID
                            shanChuDiZhiClick(id);
                        }
                    }));
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Deletes one address by id and, on success, reloads the address list so the overlay and
     * diZhiLieBiaoModel match the server again.
     */
    private void shanChuDiZhiClick(String id) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        Xutils.getInstance().post(Confing.xuQiuShanChuDiZhiUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DiZhiLieBiaoModel diZhiLieBiaoModel = mGson.fromJson(result, DiZhiLieBiaoModel.class);
                // The reply is parsed into a local model so the list model in the field is not
                // replaced; only its success flag and message are read.
                if (diZhiLieBiaoModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_LONG).show();
                    xuQiuDiZhiLieBiao();
                } else {
                    Toast.makeText(UIUtils.getContext(), diZhiLieBiaoModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * 列表点击跳转到三级标签
     *
     * @param erJi_ID
     */
    @Override
    public void zuiXinXuQiuSanJiCaiDanClick(String erJi_ID) {
        // Called from the menu list adapter: it empties the third-level row and records the
        // second-level id before choosing where to go.
        f1_rcy_listView.setAdapter(new HomeSanJiBiaoQianAdapter(null, ZuiXinFaBuXuQiuActivity.this));
        erJiFengLiID = erJi_ID;
        // This one fixed id opens WoYaoQingZhiActivity instead of loading third-level tags here.
        if (erJi_ID.equals("D5B9226DEAD14F5DAD0BC877A7B66EA0")) {
            //求职招聘直接跳转
            intent = new Intent(getApplicationContext(), WoYaoQingZhiActivity.class);
            startActivity(intent);
        } else {
            // Every other id loads its third-level tags, which resets the form and opens the
            // publish panel.
            getBiaoQianSanJi(erJiFengLiID);
        }

    }
}
