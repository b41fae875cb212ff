/*
 * Shows a paged list of demand posts that the user narrows by category tab, by region, by publish
 * time and by a category label, and opens a post's detail page on tap. getMenuData loads the tab
 * titles, the handler turns them into tabs, and selecting a tab loads that tab's labels through
 * shaiXuanPop and the first page through getTuiJianCount. The region, time and label buttons each
 * open a popup; a choice there updates shared fields (quXianCode, time_num, time_type, munuID,
 * ftype) that both getTuiJianCount and moreData read when building the request. Pull-down reloads
 * page 0 with the time filter cleared, and pull-up appends the page held in currentPage. The
 * filters, post details, publishing and settings all show a login prompt first when no user id is
 * stored.
 */
package com.talvaro.yl.f1Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.LoginActivity;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.Model.f2Model.DiQuFeJiModel;
import com.talvaro.yl.Model.f2Model.F2_refreshModel;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.f2Fragment.DiQuFenJiAdapter;
import com.talvaro.yl.f2Fragment.KuaiXuanTuiJianSettingActivity;
import com.talvaro.yl.f2Fragment.ShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.TimeShaiXuanAdapter;
import com.talvaro.yl.f2Fragment.XuQiuDaTingAdapter;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.faBuXuQiu.FaBuXuQiuCaiDanAcitvity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
需求大厅
* */

public class XuQiuDaTingActivity  extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    public static final int DELAY = 3000;
    private int currentItem;
    private Button f2_btn_quYu, f2_btn_timeShaiXuan, f2_btn_shaiXuan;
    private GridView time_sx_lv_gridView;
    /**
     * Both popups are built once in onCreate and reused; the region popup, by contrast, is rebuilt
     * on every region-button click in diQuShaiXuanData.
     */
    private PopupWindow shaiXuanPop, timeShaiXuanPop;
    private PullToRefreshListView f2_listView;
    /**
     * Empty-state panel with its message view; it is shown when a first-page result has no items
     * or when any list request fails.
     */
    private LinearLayout f2_ll_kong;
    private TextView f2_tv_message;


    private ListView fbxq_lv_menu, fbxq_lv_conten;
    private XQDA_YiJiFeiLeiAdapter xqMenuAdapter;
    private List<Fragment> tab_fragment_arr = new ArrayList<>();

    private TabLayout f1_tl;
    private TextView tv_tab;
    private List<String> showTitle;

    /**
     * Toggle flags for the three filter buttons: true means the popup is closed and the next click
     * opens it. Each popup's dismiss listener sets its flag back to true, so a popup closed by an
     * outside touch still opens on the next click.
     */
    boolean isQuYuClick = true;
    boolean isShiJianClick = true;
    boolean isShaiXuanClick = true;

    private ShaiXuanModel shaiXuanModel;
    /**
     * Parallel to the eight labels built in timeShaiXuanFragment: the tapped position picks the
     * label, the day count and the type from the same index.
     */
    private List<String> timeListArr_type, timeListArr_num;
    /**
     * Empty strings mean no time filter; they are sent as-is in the "type" and "num" request
     * parameters.
     */
    private String time_num = "", time_type = "";
    /**
     * Tab i was created from getObj().get(i), so a tab's position indexes straight into this
     * model's list.
     */
    private TuiJianTitleModel erJiCaiDanModel;
    private List<String> tab_title_arr;

    private ShaiXuanAdapter shaiXuanAdapter;
    /**
     * Backs the list adapter. getTuiJianCount replaces it with each first page, and moreData
     * appends later pages into its list in place.
     */
    private KuaiXuanContentModel model;
    /**
     * Sent as "fid" in every list request and as "pid" when loading labels. It holds the selected
     * tab's id, or the chosen label's id after a label pick.
     */
    private String munuID = "";
    /**
     * Next page number to request. getTuiJianCount resets it to 0 and raises it to 1 on a
     * non-empty result; moreData raises it once per non-empty page it appends.
     */
    private int currentPage = 0;

    private Intent intent;
    /**
     * Holds whichever district list is currently shown, from either the initial region load or
     * getSanJiData; ItemClick reads it at the final level.
     */
    private DiQuFeJiModel diQuFeJiModel ;
    private Dialog refreshDialog;
    private DiQuFeJiModel shengModel;      //省
    private DiQuFeJiModel shi_model;      //市
    private DiQuFeJiModel quXian_model;      //区县
    private XQDT_FenLeiModel sanSiModel ;       //分类
    private XuQiuDaTingAdapter kuaiXuanAdapter ;
    private GridView diQu_sx_lv_listView;
    private Button dy_cb_hangYe, dy_cb_fengLei, dy_cb_leiBie;
    private PopupWindow diQuShaiXuanPop;
    private XuQiuDaTingShaiXuanAdapter xuQiuDaTingShaiXuanAdapter;


    /**
     * Region-popup level state read by ItemClick: isYiJiClick true means the province list is
     * shown, isErJiClcik true means the city list is shown, and both false means the district list
     * is shown.
     */
    boolean isYiJiClick = false;
    boolean isErJiClcik = false;       //false是省   true是 市
    /**
     * Sent as "city" when loading the city list. It is set from obj1's pid on the initial region
     * load, or from the province tapped in ItemClick.
     */
    private String pidCode = "";       //省的code
    /**
     * Sent as "city" to both the initial region endpoint and the district endpoint; ItemClick
     * overwrites it with the tapped city's id.
     */
    private String cictCode = "";       //后期用于记录市code   或者编码
    private List<String> sx_time_arr = new ArrayList<>();
    private Gson mGson = new Gson();
    /**
     * Timestamp of the last accepted list-item tap; taps within 3000 ms of it are ignored.
     */
    private long lastClickTime = 0;                //防止快速点击
    private String kuaiXuanUrl = Confing.kuaiXuanMessageUrl;
    private String typeid = "";
    boolean isWoDeMingPian = false ;
    private Integer clickCount = 0 ;
    private String refresbJID = "";       //为刷新记录ID
    /**
     * Region code sent as "city" in list requests. It starts as the stored current-city value, is
     * cleared when the province list loads, and is set to the tapped district's id.
     */
    private String quXianCode = ""; //区县code
    private String fid="" ;
    /**
     * "0" for a tab-level query and "1" after a label is chosen; pull-down sets it back to "0".
     */
    private String ftype = "0" ;        //默认等于0是主页搜索     1是二级，三级搜索

    /**
     * Receives the tab-title list from getMenuData and rebuilds the tabs. Adding the first tab to
     * an empty TabLayout selects it, which fires onTabSelected and so starts the first content
     * load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // f1_tl is set to null in onDestroy, so a message that arrives after the activity is
            // gone adds no tabs.
            if (f1_tl != null) {
                f1_tl.removeAllTabs();
                List<String> tabTitles = (ArrayList) msg.obj;
                for (int i = 0; i < tabTitles.size(); i++) {
                    f1_tl.addTab(f1_tl.newTab().setText(tabTitles.get(i)));
                }
            }

        }
    };

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        // The tab listener is attached and shaiXuanPop is created before getMenuData runs, because
        // building the tabs selects one, and its handler needs both the listener and
        // time_sx_lv_gridView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xu_qiu_da_ting);


        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);

        fbxq_fl_back.setOnClickListener(this);
        f2_ll_kong = (LinearLayout) findViewById(R.id.f2_ll_kong);
        f2_ll_kong.setVisibility(View.GONE);
        f2_tv_message = (TextView) findViewById(R.id.f2_tv_message);

        f2_btn_quYu = (Button) findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        // Stored current-city code, with a fixed fallback when nothing is stored; it seeds the
        // region popup's first request.
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre","130100000000");
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre",""));



        f2_btn_timeShaiXuan = (Button) findViewById(R.id.f2_btn_timeShaiXuan);
        f2_btn_timeShaiXuan.setOnClickListener(this);


        f2_btn_shaiXuan = (Button) findViewById(R.id.f2_btn_ShaiXuan);
        f2_btn_shaiXuan.setOnClickListener(this);


        f1_tl = (TabLayout) findViewById(R.id.f1_tl_title);
        f1_tl.setTabGravity(TabLayout.GRAVITY_CENTER);          //设置tabLayout模式
        f1_tl.setTabMode(TabLayout.MODE_SCROLLABLE);
        TextView xqdt_tv_faXuQiu = (TextView) findViewById(R.id.xqdt_tv_faXuQiu);
        xqdt_tv_faXuQiu.setOnClickListener(this);

        ImageView xuqiuX_img_setting = (ImageView) findViewById(R.id.xqdt_img_setting);
        xuqiuX_img_setting.setOnClickListener(this);


        f1_tl.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.fbxq_tv_light));
        f1_tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // munuID, typeid and refresbJID all take the selected category's id, read from the
                // same model index as the tab position.
                munuID = erJiCaiDanModel.getObj() .get(tab.getPosition()).getId();
                ftype="0";
                typeid = erJiCaiDanModel.getObj() .get(tab.getPosition()).getId();
                refresbJID = erJiCaiDanModel.getObj() .get(tab.getPosition()).getId();
                /**
                 * 为了处理不同分类，显示不同分类标签
                 */
                shaiXuanPop();


                // Switching tabs clears the time and label choices and resets the button captions,
                // so the new tab starts unfiltered.
                time_num = "";      //用于还原主页请求数据的参数
                time_type = "";     //用于还原主页便签筛选请求数据的参数
                currentPage = 0 ;
                f2_btn_shaiXuan.setText("行业类别");
                f2_btn_timeShaiXuan.setText("发布时间");
                // Restores the stored city code, undoing any district picked under the previous
                // tab.
                quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre","");  //为了点击市级标签
                f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre",""));





                // currentPage is 0 here, so this always requests the first page.
                getTuiJianCount(munuID, String.valueOf(currentPage));


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //j精选需求部分
        f2_listView = (PullToRefreshListView) findViewById(R.id.f2_listView);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) on the same
        // list.
        f2_listView.setMode(PullToRefreshBase.Mode.BOTH);
        f2_listView.setOnRefreshListener(this);

        f2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (model != null) {
                    // Ignores taps that come within 3000 ms of the last accepted one, so a quick
                    // double tap does not open the detail page twice.
                    if ((System.currentTimeMillis() - lastClickTime) > DELAY) {
                        lastClickTime = System.currentTimeMillis();

                        if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                            longinMessageData();
                        } else {
                            Intent f1_itent = new Intent(getApplicationContext(), XuQiuXingQingActivity.class);
                            // The list position counts the pull-to-refresh header row, so position
                            // 1 maps to index 0 of model.getObj().
                            f1_itent.putExtra("needid", model.getObj().get(position - 1).getId());
                            f1_itent.putExtra("xuQiuTitle", model.getObj().get(position - 1).getSanji());
                            startActivity(f1_itent);

                        }
                    }
                }
            }
        });


        // Same stored code as cictCode but with an empty fallback; it is the region filter for the
        // first list load.
        quXianCode = PrefUtils.getString("dangQianChengShiWeiZhiPre","");
        //时间的筛选
        timeShaiXuanFragment();

        //获取 筛选对应的分类
        View sxView = View.inflate(getApplicationContext(), R.layout.sx_shai_xuan_layout, null);
        time_sx_lv_gridView = (GridView) sxView.findViewById(R.id.time_sx_lv_gridView);
        // Created once with an empty grid; labels are filled in later by shaiXuanPop when a tab is
        // selected. A null-bitmap background together with outside-touchable lets a touch outside
        // close the popup.
        shaiXuanPop = new PopupWindow(sxView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);//设置另一个popu
        shaiXuanPop.setOutsideTouchable(true);
        shaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        shaiXuanPop.setFocusable(true);

        //提取菜单
        getMenuData();


        // Every time option uses type "1"; only the day count differs between options.
        timeListArr_type = new ArrayList<>();
        //跟据类型     time_type
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_type.add("1");
        timeListArr_num = new ArrayList<>();

        // Day counts in label order, e.g. index 0 ("今日") sends "0" and index 3 ("10天") sends "10".
        timeListArr_num.add("0");
        timeListArr_num.add("3");
        timeListArr_num.add("7");
        timeListArr_num.add("10");
        timeListArr_num.add("15");
        timeListArr_num.add("20");
        timeListArr_num.add("30");
        timeListArr_num.add("40");


        // Only sets isWoDeMingPian and ends any refresh; it does not touch the list contents.
        getMesssage();


    }

    //地区筛选
    private void diQuShaiXuanData(View view) {

        // Builds a new popup view on each call, then asks the server for the region data of
        // cictCode. The popup is created and shown only when that request succeeds; on failure the
        // button state is left unchanged.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XuQiuDaTingActivity.this);

        View shaiXuanDiQuView = View.inflate(getApplicationContext(), R.layout.f22222_time_shai_xuan_layout, null);
         diQu_sx_lv_listView = (GridView) shaiXuanDiQuView.findViewById(R.id.tjs_gv_shiJian);
         dy_cb_hangYe = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_hangYe);
         dy_cb_fengLei = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_fengLei);
         dy_cb_leiBie = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_leiBie);
        // The third level button is never clickable; the levels advance only through taps in the
        // grid.
        dy_cb_leiBie.setEnabled(false);
        dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
        dy_cb_hangYe.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
        dy_cb_hangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the first level button restarts the drill-down at the province list.
                getShengData();
            }
        });


        dy_cb_fengLei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("city", cictCode);

        Xutils.getInstance().post(Confing.shengUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                 // On success, obj1 supplies the current province and city names and the province
                 // code, and obj supplies the district list shown in the grid, where a tap
                 // selects a district.
                 diQuFeJiModel = mGson.fromJson(result,DiQuFeJiModel.class);
                if(diQuFeJiModel.isSuccess()){
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);        //灰色
                    dy_cb_hangYe.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);        //灰色
                    dy_cb_fengLei.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                    dy_cb_hangYe.setText(diQuFeJiModel.getObj1().getPname());
                    dy_cb_fengLei.setText(diQuFeJiModel.getObj1().getCname());
                    // Kept so that a later tap on the first level can fetch that province's
                    // cities.
                    pidCode = diQuFeJiModel.getObj1().getPid();                 //返回上一级的的Code;
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                    isYiJiClick = false;
                    isErJiClcik = false;
                    diQuShaiXuanPop = new PopupWindow(shaiXuanDiQuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
                    diQuShaiXuanPop.setOutsideTouchable(true);
                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    diQuShaiXuanPop.setFocusable(true);
                    diQu_sx_lv_listView.setOnItemClickListener(new ItemClick());
                    // Restores the region button's normal icon and colour and its toggle flag
                    // however the popup is closed.
                    diQuShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                            f2_btn_quYu.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                        }
                    });
                    // isQuYuClick is true whenever no region popup is open, so this call opens the
                    // freshly built popup under the button.
                    quYuClickChange(view);

                }else{
                        Toast.makeText(UIUtils.getContext(),diQuFeJiModel.getMsg(),Toast.LENGTH_SHORT).show();                     }


                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error,Toast.LENGTH_SHORT).show();
            }
        });

    }

    // 获取省
    private void getShengData(){
         // Fetches all provinces (no parameters) and switches the popup to province mode, so the
         // next grid tap goes to the ItemClick province branch.
         ProgressDialogUtil.ShowMessageDialog("请稍后...",XuQiuDaTingActivity.this);

        Xutils.getInstance().post(Confing.diQu_sheng_url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                 DiQuFeJiModel model = mGson.fromJson(result,DiQuFeJiModel.class);
                if(model.isSuccess()){
                    shengModel = model;

                    //顶部精选推荐筛选三个按钮变色，并且是控制全部取消和点击事件
                    //按钮一
                    dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong); //按钮一
                    dy_cb_hangYe.setTextColor(getApplicationContext().getResources().getColor(R.color.white));  //按钮一
                    //按钮二
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback); //按钮二
                    dy_cb_fengLei.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));  //按钮二
                    //按钮三
                    dy_cb_leiBie.setBackgroundResource(R.color.baoxiaodianziback);     //按钮三
                    dy_cb_leiBie.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));     //按钮三

                    dy_cb_hangYe.setText("省");
                    dy_cb_fengLei.setText("市");
                    dy_cb_leiBie.setText("区/县");
                    isYiJiClick = true;
                    // Clears the district filter while a new region is being chosen and reloads
                    // the list with an empty city.
                    quXianCode = "";
                    getTuiJianCount(munuID,"0");
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shengModel));
                }else{
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }

                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    //修改tab的样式
    private void updateTabView(TabLayout.Tab tab, boolean select) {
        tv_tab = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
        if (select) {
            tv_tab.setSelected(true);
            tv_tab.setTextSize(17);
        } else {
            tv_tab.setSelected(false);
            tv_tab.setTextSize(14);
        }
    }

    // 获取市
    private void getErJiData(final String name) {

        // Fetches the cities of pidCode. Only on success does it move the popup to city mode and
        // show the chosen province name on the first button.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XuQiuDaTingActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("city", pidCode);

        Xutils.getInstance().post(Confing.diQu_shi_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shi_model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (shi_model.isSuccess()) {
                    // Moves the level state forward to cities, so the next tap takes the ItemClick
                    // city branch.
                    isYiJiClick = false;
                    isErJiClcik = true;
                    /**按钮变酷 只显示点击的颜色*/
                    dy_cb_hangYe.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);        //灰色
                    dy_cb_hangYe.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_fengLei.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shi_model));
                } else {
                    Toast.makeText(UIUtils.getContext(), shi_model.getMsg(), Toast.LENGTH_LONG).show();
                }

                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });

    }

    //获取区县
    private void getSanJiData(final String name){

         // Fetches the districts of cictCode for the current user and shows them, leaving the
         // popup in district mode for the final tap.
         ProgressDialogUtil.ShowMessageDialog("请稍后...",XuQiuDaTingActivity.this);
        Map<String,String>map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("city",cictCode);         //城市code

        Xutils.getInstance().post(Confing.diQu_qu_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result,DiQuFeJiModel.class);
                if(diQuFeJiModel.isSuccess()){
                    // Both flags now false, so the next grid tap picks a district and runs the
                    // query.
                    isErJiClcik = false;
                    /**按钮变酷 只显示点击的颜色*/
                    dy_cb_fengLei.setText(name);

                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);        //灰色
                    dy_cb_hangYe.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);        //灰色
                    dy_cb_fengLei.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                }else{
                    Toast.makeText(UIUtils.getContext(),diQuFeJiModel.getMsg(),Toast.LENGTH_LONG).show();
                }

                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //实景推荐时间筛选
    private void timeShaiXuanFragment() {

        // Builds the time popup once. Its labels and the two parallel lists in onCreate must stay
        // the same length and in the same order.
        View timeSx = View.inflate(getApplicationContext(), R.layout.f2_time_shai_xuan_layout, null);
        GridView gv_shjian = (GridView) timeSx.findViewById(R.id.tjs_gv_shiJian);
        final List<String> listArr = new ArrayList<>();
        listArr.add("今日");
        listArr.add("3天");
        listArr.add("7天");
        listArr.add("10天");
        listArr.add("15天");
        listArr.add("20天");
        listArr.add("30天");
        listArr.add("40天以内");

        gv_shjian.setAdapter(new TimeShaiXuanAdapter(listArr, getApplicationContext()));

        timeShaiXuanPop = new PopupWindow(timeSx, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);//设置另一个popu
        timeShaiXuanPop.setOutsideTouchable(true);
        timeShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        timeShaiXuanPop.setFocusable(true);
        gv_shjian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //发起请求网络数据

                f2_btn_timeShaiXuan.setText(listArr.get(position));
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                timeShaiXuanPop.dismiss();
                time_num = timeListArr_num.get(position);
                time_type = timeListArr_type.get(position);
                // A time choice always reloads from page 0 and keeps the current munuID, ftype and
                // district.
                getTuiJianCount(munuID,"0");
            }
        });
        timeShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShiJianClick = true;
                f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_timeShaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
            }
        });

    }

    //实景推荐标签筛选
    private void shaiXuanPop() {
        // Replaces the click listener on every tab change, so the handler always reads the
        // shaiXuanModel loaded for the current tab.
        time_sx_lv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isShaiXuanClick = true;
                f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_shaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                shaiXuanPop.dismiss();
                // Marks only the tapped label as selected (isSeltected 1, all others 0) and
                // refreshes the grid so the highlight moves.
                if (shaiXuanModel != null) {
                    shaiXuanModel.getObj().get(position).setIsSeltected(1);
                    for (int i = 0; i < shaiXuanModel.getObj().size(); i++) {
                        if (!(i == position)) {
                            shaiXuanModel.getObj().get(i).setIsSeltected(0);
                        }

                    }
                    if (shaiXuanAdapter != null) {
                        shaiXuanAdapter.notifyDataSetChanged();
                    }

                }
                f2_btn_shaiXuan.setText(shaiXuanModel.getObj().get(position).getMobileName());

                // The label's id replaces munuID, and ftype "1" marks the query as label-level.
                // Later pull-ups then page through that label's results.
                ftype = "1";
                currentPage = 0 ;
                munuID = shaiXuanModel.getObj().get(position).getId();
                getTuiJianCount(munuID,String.valueOf(currentPage));

            }
        });
        // Requested with the tab id in munuID, because onTabSelected calls this before any label
        // has replaced munuID.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("pid", munuID);
        paramMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.shaiXuanBiaoQianUrl, paramMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Replaces the label model and grid adapter on success; on failure the grid keeps
                // the previous tab's labels.
                ShaiXuanModel newShaiXuanModel = mGson.fromJson(result, ShaiXuanModel.class);
                if (newShaiXuanModel.isSuccess()) {
                    shaiXuanModel = newShaiXuanModel;
                    shaiXuanAdapter = new ShaiXuanAdapter(shaiXuanModel, getApplicationContext());
                    time_sx_lv_gridView.setAdapter(shaiXuanAdapter);

                } else {
                    Toast.makeText(UIUtils.getContext(),newShaiXuanModel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
            }
        });

        shaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShaiXuanClick = true;
                f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_shaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
            }
        });

    }

    //获取菜单内容
    private void getMenuData() {
        // Loads the category list for the current user. The tabs are built through the handler
        // rather than here, and it runs again when the settings page returns.
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.kuaiXuanMenuUrl, paramMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                TuiJianTitleModel newMenuModel = mGson.fromJson(result, TuiJianTitleModel.class);
                if (newMenuModel.isSuccess()) {
                    erJiCaiDanModel = newMenuModel;
                    // Titles are added in the model's order, which keeps tab positions aligned
                    // with erJiCaiDanModel.getObj().
                    tab_title_arr = new ArrayList<>();

                    for (int i = 0; i < erJiCaiDanModel.getObj() .size(); i++) {
                        tab_title_arr.add(erJiCaiDanModel.getObj() .get(i).getTabname());
                    }


                    Message msg = Message.obtain();
                    msg.obj = tab_title_arr;
                    handler.sendMessage(msg);
                } else {
                    Toast.makeText(UIUtils.getContext(),newMenuModel.getMsg(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Nulling f1_tl makes the handler skip tab-building for any menu response that arrives
        // later.
        super.onDestroy();
        f1_tl = null;
    }

    //实景推荐内容
    private void getTuiJianCount(String menuId, String page) {

        // Loads page "page" and replaces the whole list. The "fid" value comes from the munuID
        // field, and currentPage is reset on success so that a non-empty page leaves it at 1.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", XuQiuDaTingActivity.this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("city", quXianCode);
        paramMap.put("fid", munuID);
        paramMap.put("page", page);
        paramMap.put("type", time_type);
        paramMap.put("num", time_num);
        paramMap.put("ftype", ftype);
        // Page size requested from the server; moreData uses the same value.
        paramMap.put("maxnum", "15");
        paramMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        paramMap.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        paramMap.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        paramMap.put("isopen","1");


        Xutils.getInstance().post(kuaiXuanUrl, paramMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel newModel = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (newModel.isSuccess()) {
                    model = newModel;
                    currentPage = 0;
                    // currentPage advances only when items arrive, e.g. 15 items leave it at 1 and
                    // the next pull-up asks for page "1". An empty result keeps 0 and shows the
                    // empty panel.
                    if (model.getObj().size() >= 1) {
                        f2_ll_kong.setVisibility(View.GONE);
                        currentPage++;
                    } else {
                        f2_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // The message is set even on success, so the empty panel always reads the
                    // no-demand text when it is shown.
                    f2_tv_message.setText("没有可选需求喔~");
                    ProgressDialogUtil.DisMisMessage();
                    // A new adapter is created for each first page; moreData later notifies this
                    // same adapter after appending.
                    kuaiXuanAdapter = new XuQiuDaTingAdapter(model);
                    f2_listView.setAdapter(kuaiXuanAdapter);
                } else {
                    f2_tv_message.setText("请检查网络后下拉刷新数据");
                    f2_ll_kong.setVisibility(View.VISIBLE);
                   Toast.makeText(UIUtils.getContext(),newModel.getMsg(),Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                // Ends the pull-to-refresh indicator whether the result succeeded or not; the
                // error path does the same.
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                 f2_tv_message.setText( "请检查网络后下拉刷新数据");
                 f2_ll_kong.setVisibility(View.VISIBLE);
                 f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

            }
        });

    }

    //实景推荐页面加载数据 灵魂数据
    private void moreData(String menuId, String page){


        // Sends the same parameters as getTuiJianCount but appends to the current list. On an
        // empty page it leaves currentPage unchanged, so pulling up again re-requests that page.
        ProgressDialogUtil.ShowMessageDialog("请稍等...", XuQiuDaTingActivity.this);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("city", quXianCode);
        paramMap.put("fid", munuID);
        paramMap.put("page", page);
        paramMap.put("type", time_type);
        paramMap.put("num", time_num);
        paramMap.put("ftype", ftype);
        paramMap.put("maxnum", "15");
        paramMap.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        paramMap.put("weidu", PrefUtils.getString(Confing.LatPre, ""));
        paramMap.put("jingdu", PrefUtils.getString(Confing.LotPre, ""));
        paramMap.put("isopen","1");

        Xutils.getInstance().post(kuaiXuanUrl, paramMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local result shadows the field; its items are copied into the field model
                // that the adapter displays.
                KuaiXuanContentModel model = mGson.fromJson(result, KuaiXuanContentModel.class);
                if (model.isSuccess()) {
                    if (model.getObj().size() >= 1) {
                        f2_ll_kong.setVisibility(View.GONE);
                        f2_tv_message.setText("没有可选需求喔~");
                        // Appends only when a first page has already set the field model;
                        // otherwise the result is discarded and currentPage stays the same.
                        if (XuQiuDaTingActivity.this.model != null) {
                            currentPage++;
                            for (int i = 0; i < model.getObj().size(); i++) {
                                XuQiuDaTingActivity.this.model.getObj().add(model.getObj().get(i));
                            }
                            kuaiXuanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "这是最后数据了...", Toast.LENGTH_LONG).show();
                    }
                } else {
                      f2_tv_message.setText("请检查网络后下拉刷新数据");
                      f2_ll_kong.setVisibility(View.VISIBLE);
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                }


                ProgressDialogUtil.DisMisMessage();
                f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                f2_tv_message.setText("请检查网络后下拉刷新数据");
                f2_ll_kong.setVisibility(View.VISIBLE);
                f2_listView.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Back closes the page. All the other buttons need a stored user id and show the login
        // prompt when it is empty.
        switch (v.getId()) {

            case R.id.fbxq_fl_back:
                
                finish();
                break;
            case R.id.xqdt_tv_faXuQiu:

                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    intent = new Intent(UIUtils.getContext(), FaBuXuQiuCaiDanAcitvity.class);
                    startActivity(intent);
                }

                break;
            case R.id.xqdt_img_setting:

                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    intent = new Intent(XuQiuDaTingActivity.this,KuaiXuanTuiJianSettingActivity.class);
                    // Request code 567 is matched in onActivityResult to reload the tabs after
                    // settings change.
                    startActivityForResult(intent,567);
                }


                break;
            case R.id.f2_btn_quYu:      //地区筛选
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    // The region popup is built per click, and it opens only once the region
                    // request succeeds.
                    diQuShaiXuanData(v);
                }
                break;
            case R.id.f2_btn_timeShaiXuan:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    timeClickChang(v);
                }
                break;
            case R.id.f2_btn_ShaiXuan:
                if (TextUtils.isEmpty(PrefUtils.getString(Confing.userIDPre, ""))) {
                    longinMessageData();
                } else {
                    shaiXuanClickChang(v);
                }
                break;

        }
    }

    /**
     * 推荐设置页返回后重新获取菜单
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloading the menu rebuilds every tab, which selects the first one and reloads the list
        // from page 0.
        if(requestCode == 567) {
            getMenuData();
        }
    }

    @Override
     public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    //地区筛选变色及功能实现
    private void quYuClickChange(View view) {
        // Each call flips the button between open and closed: an orange label with the selected
        // icon while the popup is shown, and the default look after dismissing.
        if (isQuYuClick) {
            isQuYuClick = false;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_quYu.setTextColor(getApplicationContext().getResources().getColor(R.color.orange));

            showAsDropDown(diQuShaiXuanPop, view, 0, 0);
        } else {
            isQuYuClick = true;
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_quYu.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
            diQuShaiXuanPop.dismiss();

        }
    }

    //时间筛选的颜色变化以及弹窗
    private void timeClickChang(View view) {
        // Same open/close toggle as the region button, but for the time popup built once in
        // onCreate.
        if (isShiJianClick) {
            isShiJianClick = false;
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_timeShaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.orange));
            showAsDropDown(timeShaiXuanPop, view, 0, 0);

        } else {
            isShiJianClick = true;
            /**
             * 改变颜色
             */
            f2_btn_timeShaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_timeShaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
            timeShaiXuanPop.dismiss();
        }
    }

    //标签筛选变色 及功能实现
    private void shaiXuanClickChang(View view) {
        // Same toggle for the label popup; its grid shows whatever labels the last tab selection
        // loaded.
        if (isShaiXuanClick) {
            isShaiXuanClick = false;
            f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_s, 0);
            f2_btn_shaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.orange));
            showAsDropDown(shaiXuanPop, view, 0, 0);

        } else {
            isShaiXuanClick = true;
            /**
             * 改变颜色
             */
            f2_btn_shaiXuan.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
            f2_btn_shaiXuan.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
            shaiXuanPop.dismiss();
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        //刷新首页的时候恢复。时间条件，标签类型，业务查询条件
        ftype ="0";     //重置
        munuID = refresbJID;       //重置
        time_type = "";
        time_num = "";
        f2_btn_shaiXuan.setText("行业类别");
        f2_btn_timeShaiXuan.setText("发布时间");
        getTuiJianCount("","0");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // currentPage was left by the last successful load, e.g. 1 after a first page, so this
        // fetches the following page.
        moreData(munuID,String.valueOf(currentPage));
    }

    //未登录消息提示框
   private void longinMessageData(){
       // Builds a new non-cancelable dialog on each call. Only its two buttons close it: one just
       // dismisses, the other dismisses and opens LoginActivity.
       View view = View.inflate(getApplicationContext(),R.layout.login_message_layout,null);
       AlertDialog.Builder builder = new AlertDialog.Builder(XuQiuDaTingActivity.this);
       builder.setView(view);
       refreshDialog = builder.create();

       refreshDialog.setCancelable(false);
       if (!refreshDialog.isShowing() && refreshDialog != null) {
           refreshDialog.show();
       }
       Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
       Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);

       refresh_btn_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (refreshDialog != null && refreshDialog.isShowing()) {
                   refreshDialog.dismiss();
                   refreshDialog = null;
               }
           }
       });

       refresh_btn_load.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (refreshDialog != null && refreshDialog.isShowing()) {
                   refreshDialog.dismiss();
                   refreshDialog = null;
               }
               Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
               startActivity(intent);


           }
       });
   }

    //获取消息头的数据
    private void getMesssage() {

        // Fetches header data for the user and keeps only whether mycart equals "1" in
        // isWoDeMingPian. The refresh indicator is ended only on success.
        Map<String,String>map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.f2_messageUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final F2_refreshModel model = mGson.fromJson(result, F2_refreshModel.class);
                if (model.isSuccess()) {

                    if (model.getObj().getMycart().equals("1")) {
                        isWoDeMingPian = true;

                    } else {
                        isWoDeMingPian = false;
                    }
                }  f2_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
            }
        });

    }

    /**
     * 7.0以下直接使用，7.0及以上需先按锚点位置设置弹窗高度
     */
    private void showAsDropDown(PopupWindow popup, View anchor, int xoff, int yoff){
        // On API 24 and above the popup's height is set to the space below the anchor before
        // showing it. For example, a 1920-pixel-tall display with the anchor's visible bottom at
        // 400 gives a popup 1520 pixels high.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popup.setHeight(height);
            popup.showAsDropDown(anchor, xoff, yoff);
        } else {
            popup.showAsDropDown(anchor, xoff, yoff);
        }
    }


    //省/市/区县各级的点击事件
    class ItemClick implements AdapterView.OnItemClickListener{
        /**
         * Handles grid taps in the region popup as a three-step drill-down: province, then city,
         * then district. Each step's request moves the level flags on only if it succeeds, so a
         * failed request keeps the current level.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Province level: the tapped province's id becomes pidCode and is used to fetch its
            // cities.
            if(isYiJiClick){

                //获取对应的id，然后继续请求二级数据

                 pidCode = shengModel.getObj().get(position).getId();
                 // The first button shows the province name right away; getErJiData sets it again
                 // once the cities arrive.
                 dy_cb_hangYe.setText(shengModel.getObj().get(position).getName());          ///省一级标签的自动复制
                 getErJiData(shengModel.getObj().get(position).getName());
            }else if(isErJiClcik){
                // City level: the tapped city's id becomes cictCode, which getSanJiData sends to
                // fetch its districts.
                cictCode = shi_model.getObj().get(position).getId();

                getSanJiData(shi_model.getObj().get(position).getName());

            }else{
                /*
                *地区点击后      控制点击三个按钮如果全部点击了。就不需要再次点击了。弹窗消失了
                * 颜色也要发生变化
                * */
                isYiJiClick = false;
                // District level: the popup closes, the region button shows the district name, and
                // its id becomes the list's city filter.
                isErJiClcik = false;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.f2_sx_n, 0);
                f2_btn_quYu.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                diQuShaiXuanPop.dismiss();
                quXianCode = diQuFeJiModel.getObj().get(position).getId();
                f2_btn_quYu.setText(diQuFeJiModel.getObj().get(position).getName());
                // Reloads from page 0 with the new district and the current munuID, ftype and time
                // filter.
                getTuiJianCount(munuID,"0");

            }

        }
    }





}
