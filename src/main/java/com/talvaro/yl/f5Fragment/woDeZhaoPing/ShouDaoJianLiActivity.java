/*
 * Shows a paged, pull-to-refresh list of received resumes, filtered by city, county and sex, and
 * opens a resume's detail screen on tap. getFirstData fetches page 0 into shouDaoJianLiModel and
 * binds a new adapter, moreData appends later pages to that same model, and the adapter reads the
 * model directly. The region popup is a level state machine held in isYiJiClick and isErJiClcik:
 * each grid tap fetches the next level, and the final tap sets quXianCode and reloads. The sex
 * picker sets sex and reloads, and a pull-down restores the stored city and clears the other two
 * filters.
 */
package com.talvaro.yl.f5Fragment.woDeZhaoPing;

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
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.QiuZhiZhaoPIngAdapter;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.RenCaiXiangQingActivity;
import com.talvaro.yl.f2Fragment.DiQuFenJiAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the back, region and sex buttons, and as the refresh listener
 * for both pull directions.
 */
public class ShouDaoJianLiActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout fbxq_fl_back;
    private String titleName = "";
    private String menuId = "";
    private PullToRefreshListView yjjtfl_refresh;

    private LinearLayout fbgl_ll_kong;
    private TextView fbgl_tv_message;

    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private Intent intent;
    private Gson mGson;
    private int nomTotalHeight = 0;
    /**
     * Holds the rows of every loaded page: getFirstData replaces it, moreData appends to its obj
     * list, and the adapter and item click read it directly.
     */
    private ShouDaoJianLiModel shouDaoJianLiModel;
    /**
     * Next page index for moreData; set to 1 after page 0 loads and advanced only when a later
     * page returns rows.
     */
    private int currentPage = 0;
    private Button f2_btn_quYu, f2_btn_xingBie;
    /**
     * Non-null only while the sex picker exists; both the dismiss listener and the toggle drop it,
     * so the next tap builds a fresh picker.
     */
    private OptionsPickerView sexvOptions;
    // 地区筛选
    private DiQuFeJiModel diQuFeJiModel;
    /**
     * Level-two list fetched by getErJiData; ItemClick reads ids from it while isErJiClcik is
     * true.
     */
    private DiQuFeJiModel shi_model;
    /**
     * Level-one list fetched by getShengData with no parameters; ItemClick reads it while
     * isYiJiClick is true.
     */
    private DiQuFeJiModel shengModel;
    /**
     * isYiJiClick and isErJiClcik choose which model ItemClick indexes: the first means
     * shengModel, the second means shi_model, and both false means diQuFeJiModel. The fetch
     * callbacks and the final pick change them, and building a new popup resets both to false.
     */
    boolean isYiJiClick = false;

    private Button dy_cb_hangYe;
    private Button dy_cb_fengLei;
    private Button dy_cb_leiBie;
    private PopupWindow diQuShaiXuanPop;
    private GridView diQu_sx_lv_listView;
    /**
     * Parent code posted as city to diQu_shi_url; set from obj1 when the popup loads and replaced
     * by a level-one pick.
     */
    private String pidCode = "";
    /**
     * City code sent with every list request; it starts from the stored current-city preference,
     * is replaced by a level-two pick and is restored on pull-down.
     */
    private String cictCode = "";
    /**
     * True while the region popup is closed, so the next tap opens it; the popup's dismiss
     * listener sets it back.
     */
    boolean isQuYuClick = true;
    boolean isErJiClcik = false;
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    private AlertDialog refreshDialog;
    /**
     * County code sent with list requests; set by the final region pick and cleared by
     * getShengData and by pull-down.
     */
    private String quXianCode = "";

    // 性别筛选
    private String sex = "";
    /**
     * The two sex options shown by the picker; the chosen entry's text is sent as the sex
     * parameter.
     */
    private List<String> set_list = new ArrayList<>();
    /**
     * True while the sex picker is closed, so the next tap on f2_btn_xingBie opens it.
     */
    boolean isShaiXuanClick = true;
    private List<String> bannerList;


    /**
     * initUI must run before getFirstData, because the request reads cictCode and the callback
     * writes into the views that initUI binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_cai_shi_chang);
        initUI();
        getFirstData();
    }

    /**
     * Binds views and listeners and seeds the city filter and the region button label from stored
     * preferences, so the first list request is already filtered by the current city.
     */
    private void initUI() {
        mGson = new Gson();
        set_list.add("男");
        set_list.add("女");
        // This local intent shadows the field of the same name; only titleName and menuId are read
        // from it.
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        menuId = intent.getStringExtra("menuId");
        TextView wjmm_tv_title = (TextView) findViewById(R.id.wjmm_tv_title);
        wjmm_tv_title.setText("收到简历");
        fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        yjjtfl_refresh = (PullToRefreshListView) findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH enables pull-down for a filter reset and reload, and pull-up for the next page.
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);

        fbgl_ll_kong = (LinearLayout) findViewById(R.id.fbgl_ll_kong);
        // The empty-state block stays hidden until a list response has no rows or reports failure.
        fbgl_ll_kong.setVisibility(View.GONE);
        fbgl_tv_message = (TextView) findViewById(R.id.fbgl_tv_message);
        // Item taps open the resume detail; see HomeFuWuItemClick for the position offset and the
        // login check.
        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());
        f2_btn_quYu = (Button) findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        // 性别
        f2_btn_xingBie = (Button) findViewById(R.id.f2_btn_xingBie);
        f2_btn_xingBie.setOnClickListener(this);

    }

    /**
     * The back frame closes the screen, the region button needs a stored user id before the popup
     * is built, and the sex button toggles the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.f2_btn_quYu:
                // An empty stored user id counts as logged out and shows the login prompt instead
                // of the region popup.
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                diQuShaiXuanData(v);
                break;
            case R.id.f2_btn_xingBie:
                shaiXuanClickChang(v);
                break;
        }
    }

    /**
     * Toggles the sex filter using isShaiXuanClick: the first tap highlights the button and opens
     * a new picker, and the second restores the button, dismisses the picker and releases it.
     */
    private void shaiXuanClickChang(View v) {
        if (isShaiXuanClick) {
            isShaiXuanClick = false;
            f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_xingBie.setTextColor(getResources().getColor(R.color.orange));
            xingBie();
        } else {
            isShaiXuanClick = true;
            f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_xingBie.setTextColor(getResources().getColor(R.color.hiteColor));
            sexvOptions.dismiss();
            sexvOptions = null;
        }
    }


    /**
     * Builds a new region popup on every call but shows it only after shengUrl answers for the
     * current cictCode. The first two buttons then take their names from obj1, the third is
     * highlighted, and the grid lists diQuFeJiModel, so a tap there picks a county directly. The
     * popup is created inside the callback, so a failed request shows nothing and leaves
     * diQuShaiXuanPop as it was.
     */
    private void diQuShaiXuanData(View v) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiActivity.this);
        View shaiXuanDiQuView = View.inflate(ShouDaoJianLiActivity.this, R.layout.f22222_time_shai_xuan_layout, null);
        diQu_sx_lv_listView = (GridView) shaiXuanDiQuView.findViewById(R.id.tjs_gv_shiJian);
        // 期望行业,期望类别，期望分类
        dy_cb_hangYe = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_hangYe);
        dy_cb_fengLei = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_fengLei);
        dy_cb_leiBie = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_leiBie);
        // The third level button never takes taps; only the first one restarts the chain through
        // getShengData.
        dy_cb_leiBie.setEnabled(false);
        dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
        dy_cb_hangYe.setTextColor(getResources().getColor(R.color.white));
        // Tapping the first level button reloads the top level and restarts the selection from
        // there.
        dy_cb_hangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShengData();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("city", cictCode);
        // city is cictCode, so the popup opens on the levels of the currently filtered city.
        Xutils.getInstance().post(Confing.shengUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()) {
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.white));
                    dy_cb_hangYe.setText(diQuFeJiModel.getObj1().getPname());
                    dy_cb_fengLei.setText(diQuFeJiModel.getObj1().getCname());
                    // pidCode now holds obj1's parent id, ready for a level-two request.
                    pidCode = diQuFeJiModel.getObj1().getPid();
                    isYiJiClick = false;
                    isErJiClcik = false;
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                    // The popup is made focusable and outside-touchable with an empty background
                    // drawable so that a touch outside dismisses it and fires the dismiss
                    // listener.
                    diQuShaiXuanPop = new PopupWindow(shaiXuanDiQuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    diQuShaiXuanPop.setOutsideTouchable(true);
                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    diQuShaiXuanPop.setFocusable(true);
                    diQu_sx_lv_listView.setOnItemClickListener(new ItemClick());
                    // Dismissing by any route restores the region button, so the next tap builds
                    // and opens a fresh popup.
                    diQuShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                        }
                    });
                    // With isQuYuClick true this shows the popup under the tapped button.
                    quYuClickChange(v);
                } else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // The progress dialog closes on both success branches; onBackError closes it too.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_SHORT).show();

            }
        });

    }

    // ----------------地区选择--筛选条件--开始-----------//

    private void getErJiData(final String name) {
        // Fetches the level below pidCode. On success the flags move to level two, the first
        // button shows the chosen name and the second is highlighted; on failure the flags stay at
        // level one, so the next grid tap reads shengModel again.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("city", pidCode);
        Xutils.getInstance().post(Confing.diQu_shi_url, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shi_model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (shi_model.isSuccess()) {
                    isYiJiClick = false;
                    isErJiClcik = true;
                    dy_cb_hangYe.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.white));
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shi_model));
                } else {
                    Toast.makeText(UIUtils.getContext(), shi_model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Dispatches a grid tap by level flag, always indexing the model last bound as the grid's
     * adapter so the position matches the row. Example: after getShengData, tapping position 2
     * takes shengModel's third entry as pidCode and fetches its children.
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isYiJiClick) {
                pidCode = shengModel.getObj().get(position).getId();// 赋值地区的id值
                dy_cb_hangYe.setText(shengModel.getObj().get(position).getName());
                getErJiData(shengModel.getObj().get(position).getName());
            } else if (isErJiClcik) {
                cictCode = shi_model.getObj().get(position).getId();
                getFirstData();
                getSanJiData(shi_model.getObj().get(position).getName());
            } else {
                isYiJiClick = false;
                isErJiClcik = false;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                diQuShaiXuanPop.dismiss();
                // 地区选择后再次加载数据
                quXianCode = diQuFeJiModel.getObj().get(position).getId();
                f2_btn_quYu.setText(diQuFeJiModel.getObj().get(position).getName());
                getFirstData();
            }

        }
    }

    /**
     * Opens or closes the region popup and swaps the button's arrow and colour to match, using
     * isQuYuClick as the toggle state.
     */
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

    // 从 API 24 起，全屏高度的弹窗需限制在锚点下方的剩余空间
    private void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        // Example: a screen height of 1920 px and an anchor visible bottom at 300 px give the
        // popup a height of 1620 px, filling the space below the button; lower API levels keep the
        // size set at construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }


    private void getSanJiData(final String name) {
        // Fetches the level below cictCode together with the user id and stores it in
        // diQuFeJiModel, replacing the list built when the popup opened; clearing isErJiClcik
        // sends the next tap to the final branch of ItemClick.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("city", cictCode);
        Xutils.getInstance().post(Confing.diQu_qu_url, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()) {
                    isErJiClcik = false;
                    dy_cb_fengLei.setText(name);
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
            public void onBackError(String message) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getShengData() {
        // Posts with no parameters and resets all three buttons to their generic labels with the
        // first highlighted. Setting isYiJiClick restarts ItemClick at level one, and quXianCode
        // is cleared at once and the list reloaded.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiActivity.this);
        Xutils.getInstance().post(Confing.diQu_sheng_url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                DiQuFeJiModel model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (model.isSuccess()) {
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
                    isYiJiClick = true;
                    // 清空已选的区县
                    quXianCode = "";
                    getFirstData();
                    // The grid now indexes shengModel, matching the isYiJiClick branch of
                    // ItemClick.
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shengModel));
                } else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getFirstData() {
        // Always requests page 0 with 15 rows and the current user id, city, county and sex, then
        // replaces the model and binds a new adapter, which discards rows appended by moreData.
        // Every filter change and every pull-down goes through here.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("page", "0");
        params.put("maxnum", "15");
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("city", cictCode);
        params.put("county", quXianCode);
        params.put("sex", sex);
        Xutils.getInstance().post(Confing.woShouDaoJianLiLieBiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ShouDaoJianLiModel loadedModel = mGson.fromJson(result, ShouDaoJianLiModel.class);
                if (loadedModel.isSuccess()) {
                    shouDaoJianLiModel = loadedModel;
                    // A successful but empty page shows the empty-state block with the no-data
                    // text set below.
                    if (shouDaoJianLiModel.getObj().size() >= 1) {
                        //有数据
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // 第 0 页已加载，下一页为 1
                    currentPage = 1;
                    // A fresh adapter is bound on each first-page load, and moreData appends only
                    // once this adapter exists.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                    ProgressDialogUtil.DisMisMessage();
                    // onRefreshComplete ends the pull gesture's spinner; every response path calls
                    // it so the list never stays stuck refreshing.
                    yjjtfl_refresh.onRefreshComplete();
                    fbgl_tv_message.setText("暂时没有数据~");
                } else {
                    fbgl_ll_kong.setVisibility(View.VISIBLE);
                    fbgl_tv_message.setText("请下拉刷新数据");
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String message) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads rows straight from shouDaoJianLiModel, so appending to its obj list and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero while nothing has loaded, so the list can be bound before the first response.
            if (shouDaoJianLiModel == null) return 0;
            return shouDaoJianLiModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return shouDaoJianLiModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate;
            ViewHodel viewHodel;
            // Rows are inflated once and recycled through the ViewHodel tag. The xiaZai text is
            // hidden only at creation, and since nothing shows it again, recycled rows keep it
            // hidden.
            if (convertView == null) {
                viewHodel = new ViewHodel();
                inflate = UIUtils.inflate(R.layout.item_ren_cai_shi_chang);
                viewHodel.rcsc_tv_name = (TextView) inflate.findViewById(R.id.rcsc_tv_name);
                viewHodel.rcsc_tv_sex = (TextView) inflate.findViewById(R.id.rcsc_tv_sex);
                viewHodel.rcsc_tv_zhiwei = (TextView) inflate.findViewById(R.id.rcsc_tv_zhiwei);
                viewHodel.rcsc_tv_chenShi = (TextView) inflate.findViewById(R.id.rcsc_tv_chenShi);
                viewHodel.rcsc_tv_xiaZai = (TextView) inflate.findViewById(R.id.rcsc_tv_xiaZai);
                viewHodel.rcsc_sdv_icon = (SimpleDraweeView) inflate.findViewById(R.id.rcsc_sdv_icon);
                viewHodel.rcsc_tv_xiaZai.setVisibility(View.GONE);
                inflate.setTag(viewHodel);
            } else {
                inflate = convertView;
                viewHodel = (ViewHodel) inflate.getTag();
            }
            viewHodel.rcsc_tv_name.setText(shouDaoJianLiModel.getObj().get(position).getName());
            // Sex is shown in parentheses after the name.
            viewHodel.rcsc_tv_sex.setText("(" + shouDaoJianLiModel.getObj().get(position).getSex() + ")");
            viewHodel.rcsc_tv_chenShi.setText("自我评价" + shouDaoJianLiModel.getObj().get(position).getSelfEvaluation());
            viewHodel.rcsc_tv_zhiwei.setText(shouDaoJianLiModel.getObj().get(position).getEducation() + " | 生日:" + shouDaoJianLiModel.getObj().get(position).getBirthday());
            // The avatar URI is the image base, the row's headPortrait and the suffix joined
            // together.
            viewHodel.rcsc_sdv_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + shouDaoJianLiModel.getObj().get(position).getHeadPortrait() + Confing.imageHouZhui));
            return inflate;
        }
    }

    /**
     * Opens RenCaiXiangQingActivity for the tapped resume, passing its id as zhaoPingID, but only
     * once data exists and a user id is stored.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 如果没有登录跳转到登录框进行登录
            if (shouDaoJianLiModel != null) {
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                    return;
                }
                Intent intent = new Intent(ShouDaoJianLiActivity.this, RenCaiXiangQingActivity.class);
                // The refresh list counts its header row in positions, so position - 1 indexes the
                // data: tapping the first resume gives position 1 and reads element 0.
                intent.putExtra("zhaoPingID", shouDaoJianLiModel.getObj().get(position - 1).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    private class ViewHodel {
        private TextView rcsc_tv_name;
        private TextView rcsc_tv_sex;
        private TextView rcsc_tv_zhiwei;
        private TextView rcsc_tv_chenShi;
        private TextView rcsc_tv_xiaZai;
        private SimpleDraweeView rcsc_sdv_icon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Resets every filter before reloading: the city and region label go back to the stored
     * preference, county and sex are cleared, and the sex label returns to its default text.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre", "");
        quXianCode = "";
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre", ""));
        f2_btn_xingBie.setText("性别");
        sex = "";
        getFirstData();
    }

    /**
     * Pull-up loads the next page instead of reloading.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        moreData();
    }

    /**
     * Requests page currentPage with the same filters as getFirstData and appends the rows to the
     * model already shown. Example: after page 0, currentPage is 1; a pull-up returning 15 rows
     * makes the list 30 long and currentPage 2; an empty page only shows a toast and leaves
     * currentPage at 2.
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShouDaoJianLiActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(currentPage));
        params.put("maxnum", "15");
        params.put("city", cictCode);
        params.put("county", quXianCode);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("sex", sex);
        Xutils.getInstance().post(Confing.woShouDaoJianLiLieBiaoUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {


                // This local model shadows the field; the field, which the adapter reads, is
                // reached through ShouDaoJianLiActivity.this.
                ShouDaoJianLiModel shouDaoJianLiModel = mGson.fromJson(result, ShouDaoJianLiModel.class);
                if (shouDaoJianLiModel.isSuccess()) {
                    if (shouDaoJianLiModel.getObj().size() >= 1) {
                        // Rows are appended and the page counter advanced only after getFirstData
                        // has bound the adapter.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage++;
                            for (int i = 0; i < shouDaoJianLiModel.getObj().size(); i++) {
                                ShouDaoJianLiActivity.this.shouDaoJianLiModel.getObj().add(shouDaoJianLiModel.getObj().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(ShouDaoJianLiActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UIUtils.getContext(), shouDaoJianLiModel.getMsg(), Toast.LENGTH_LONG).show();
                    // Failures here hide the empty block and keep the rows already shown.
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String message) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(), "错误=" + message, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    /**
     * Shows a non-cancelable prompt from login_message_layout, kept in refreshDialog. Because it
     * cannot be cancelled, the back button, which only closes it, and the load button, which
     * closes it and opens LoginActivity, are the only ways out.
     */
    private void longinMessageData() {
        View messageView = View.inflate(ShouDaoJianLiActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder refreshBuilder = new AlertDialog.Builder(ShouDaoJianLiActivity.this);
        refreshBuilder.setView(messageView);
        refreshDialog = refreshBuilder.create();
        refreshDialog.setCancelable(false);
        if (refreshDialog != null && !refreshDialog.isShowing()) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) messageView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button nulls refreshDialog after dismissing, so the next prompt builds a
                // new dialog.
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) messageView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(ShouDaoJianLiActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a new single-column picker over set_list each time. Choosing an entry sets sex to it,
     * shows it on the button and reloads page 0; for example, options1 = 1 sends the second entry
     * of set_list as sex.
     */
    private void xingBie() {
        sexvOptions = new OptionsPickerView.Builder(ShouDaoJianLiActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                sex = set_list.get(options1);
                f2_btn_xingBie.setText(sex);
                getFirstData();
            }
        }).setContentTextSize(22).build();
        sexvOptions.setPicker(set_list);
        sexvOptions.show();
        // The dismiss listener restores the sex button and releases the picker, keeping
        // isShaiXuanClick in step however the picker closes.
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
     * Builds the same non-cancelable prompt as longinMessageData, with the same back and
     * LoginActivity buttons and the same shared refreshDialog.
     */
    private void xiaZaiJiaLi() {
        View messageView = View.inflate(ShouDaoJianLiActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder refreshBuilder = new AlertDialog.Builder(ShouDaoJianLiActivity.this);
        refreshBuilder.setView(messageView);
        refreshDialog = refreshBuilder.create();
        refreshDialog.setCancelable(false);
        if (refreshDialog != null && !refreshDialog.isShowing()) {
            refreshDialog.show();
        }
        Button refresh_btn_back = (Button) messageView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
            }
        });
        Button refresh_btn_load = (Button) messageView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                Intent intent = new Intent(ShouDaoJianLiActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

}
