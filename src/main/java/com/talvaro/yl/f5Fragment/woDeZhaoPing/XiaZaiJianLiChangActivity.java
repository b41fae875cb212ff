/*
 * Shows a paged list of downloaded resumes from the server, filtered by city, district, sex and
 * two position ids. Every filter change calls getFirstData, which posts all current filter fields
 * with page 0 and replaces the list model and adapter. Pulling up calls moreData, which posts the
 * same fields with currentPage and appends results to that same model. The region filter is a
 * popup grid whose three tab buttons step through province, city and district lists, and
 * isYiJiClick and isErJiClcik tell the grid's item listener which level it is showing. The sex
 * picker and the position screen feed sex, positionid1 and positionid2 into the same request,
 * while tapping the region button or a row opens a login prompt when no user id is stored.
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
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.RenCaiShiChangModel;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.RenCaiXiangQingActivity;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ZhiWeiShaiXuanActivity;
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

public class XiaZaiJianLiChangActivity extends AppCompatActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2{
    /**
     * Filled from the launching intent's "titleName" extra in initUI.
     */
    private String titleName = "";
    /**
     * Filled from the launching intent's "menuId" extra in initUI.
     */
    private String menuId = "";
    private FrameLayout fbxq_fl_back;
    private PullToRefreshListView yjjtfl_refresh;
    private LinearLayout fbgl_ll_kong;
    private ZuiXinZhiWeiAdapter zuiXinZhiWeiAdapter;
    private int nomTotalHeight = 0;
    /**
     * Index of the next page moreData asks for. getFirstData sets it to 1 after page 0 loads, and
     * moreData raises it only when a page comes back with at least one item.
     */
    private int currentPage = 0;
    private Intent intent;
    private Button f2_btn_quYu,f2_btn_gangWei,f2_btn_xingBie;
    /**
     * diQuFeJiModel holds the district list shown in the grid, from shengUrl when the popup opens
     * or from diQu_qu_url after a city tap. shi_model holds the cities of a tapped province, and
     * shengModel holds the provinces. ItemClick reads whichever one matches the current level.
     */
    private DiQuFeJiModel diQuFeJiModel,shi_model,shengModel;
    /**
     * True while the grid shows provinces. getShengData sets it, and it is cleared when cities
     * load or when the popup is rebuilt.
     */
    boolean isYiJiClick = false;
    private GridView diQu_sx_lv_listView;
    private Button dy_cb_hangYe,dy_cb_fengLei,dy_cb_leiBie;
    /**
     * Province id. getErJiData sends it as the "city" parameter to fetch that province's cities.
     */
    private String pidCode = "";//添加的二级参数
    private PopupWindow diQuShaiXuanPop;
    private Gson mGson;
    /**
     * City code sent as "city" in every list request. It starts from the stored current-city
     * preference, and a city tap in the popup or a pull-down refresh replaces it.
     */
    private String cictCode = "";
    private QiuZhiZhaoPIngAdapter qiuZhiZhaoPIngAdapter;
    /**
     * True while the region popup is closed. quYuClickChange flips it, and the popup's dismiss
     * listener sets it back to true.
     */
    boolean isQuYuClick = true;
    /**
     * True while the grid shows cities, so the next tap picks a city.
     */
    boolean isErJiClcik = false;
    /**
     * District id sent as "county". It is empty until a district is tapped, and a pull-down
     * refresh or a return to province level clears it.
     */
    private String quXianCode = "";
    private List<String> bannerList;
    /**
     * Sex filter sent with the list request, either one of the set_list entries or empty after a
     * pull-down refresh.
     */
    private String sex = "";
    private OptionsPickerView sexvOptions;
    /**
     * Options for the sex picker, filled in initUI. A picked index maps straight to the value
     * sent.
     */
    private List<String> set_list = new ArrayList<>();
    /**
     * True while the sex picker is closed. shaiXuanClickChang flips it, and the picker's dismiss
     * listener restores it.
     */
    boolean isShaiXuanClick= true;
    /**
     * First-level position id, set when the position screen returns result code 212.
     */
    private String positionid1 = "";
    private String positionid1Name = "";
    /**
     * Second-level position id, set when the position screen returns result code 232.
     */
    private String positionid2 = "";
    private String positionid2Name = "";
    /**
     * Backing data for the list. getFirstData replaces it on success and moreData appends to it,
     * while the adapter and the row click handler read it directly.
     */
    private RenCaiShiChangModel renCaiShiChangModel;
    /**
     * Holds the login prompt dialog between its creation and a button tap, which dismisses it and
     * sets this to null.
     */
    private AlertDialog refreshDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before getFirstData, because the request reads cictCode and its
        // callbacks use the list and empty-view references set there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_cai_shi_chang);
        initUI();
        getFirstData();
    }

    /**
     * Binds the views and click handlers, sets the title, and seeds the city filter and button
     * label from stored preferences.
     */
    private void initUI() {
        mGson = new Gson();
        set_list.add("男");
        set_list.add("女");

        TextView wjmm_tv_title = (TextView) this.findViewById(R.id.wjmm_tv_title);
        wjmm_tv_title.setText("下载的简历");

        Intent intent = getIntent();
        titleName = intent.getStringExtra("titleName");
        menuId = intent.getStringExtra("menuId");
        fbxq_fl_back = (FrameLayout) this.findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);

        yjjtfl_refresh = (PullToRefreshListView) this.findViewById(R.id.yjjtfl_refresh);
        yjjtfl_refresh.setOnRefreshListener(this);
        // BOTH turns on the pull-down callback (reset filters and reload) and the pull-up callback
        // (next page).
        yjjtfl_refresh.setMode(PullToRefreshBase.Mode.BOTH);
        fbgl_ll_kong = (LinearLayout) this.findViewById(R.id.fbgl_ll_kong);
        fbgl_ll_kong.setVisibility(View.GONE);
        yjjtfl_refresh.setOnItemClickListener(new HomeFuWuItemClick());


        f2_btn_quYu = (Button) findViewById(R.id.f2_btn_quYu);
        f2_btn_quYu.setOnClickListener(this);
        // Both preferences default to an empty string when nothing is stored, so the first request
        // may go out with an empty city.
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre","");
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre",""));

        f2_btn_xingBie = (Button) findViewById(R.id.f2_btn_xingBie);
        f2_btn_xingBie.setOnClickListener(this);

        f2_btn_gangWei = (Button) findViewById(R.id.f2_btn_gangWei );
        f2_btn_gangWei.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.f2_btn_quYu:
                // The region filter needs a stored user id. Without one, only the login prompt
                // appears and no popup is built.
                String iD = PrefUtils.getString(Confing.userIDPre, "");
                if (TextUtils.isEmpty(iD)){
                    longinMessageData();
                }else {
                    diQuShaiXuanData(view);
                }
                break;
            case R.id.f2_btn_xingBie:
                shaiXuanClickChang(view);
                break;
            case R.id.f2_btn_gangWei:
                gangWeiShaiXuan();
                break;

        }
    }

    /**
     * Request code 111 is the one onActivityResult matches on.
     */
    private void gangWeiShaiXuan() {
        Intent intent = new Intent(this.getApplicationContext(),ZhiWeiShaiXuanActivity.class);
        startActivityForResult(intent,111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 212 carries a first-level position and 232 a second-level one. Each updates
        // the button label and reloads from page 0. Setting one id leaves the other as it was, so
        // both can be sent together, and any other result changes nothing.
        if (requestCode == 111 && resultCode == 212){
            positionid1 = data.getStringExtra("positionid1");
            positionid1Name = data.getStringExtra("positionid1Name");
            f2_btn_gangWei.setText(positionid1Name);
            getFirstData();
        }else if (requestCode == 111 && resultCode == 232){
            positionid2 = data.getStringExtra("positionid2");
            positionid2Name = data.getStringExtra("positionid2Name");
            f2_btn_gangWei.setText(positionid2Name);
            getFirstData();
        }
    }

    /**
     * Toggles the sex filter button. When isShaiXuanClick is true, it highlights the button and
     * opens the picker. When it is false, it restores the plain style and dismisses the picker.
     */
    private void shaiXuanClickChang(View view) {
        if (isShaiXuanClick){
            isShaiXuanClick = false;
            //选中的状态
            f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_s,0);//按钮文本上、下、左、右添加图片
            f2_btn_xingBie.setTextColor(getResources().getColor(R.color.orange));
            xingBie();
        }else{
            isShaiXuanClick = true;
            //未点击的状态
            f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_n,0);//按钮文本上、下、左、右添加图片
            f2_btn_xingBie.setTextColor(getResources().getColor(R.color.hiteColor));
            sexvOptions.dismiss();
            sexvOptions = null;
        }
    }

    /**
     * Builds a new popup view on every call and posts cictCode to shengUrl. The popup is created
     * and shown only on a successful response, so on failure the region button stays unhighlighted
     * and nothing opens.
     */
    private void diQuShaiXuanData(final View view) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        //显示地区的popuwindow
        View shaiXuanDiQuView = View.inflate(this, R.layout.f22222_time_shai_xuan_layout,null);

        diQu_sx_lv_listView = (GridView) shaiXuanDiQuView.findViewById(R.id.tjs_gv_shiJian);
        dy_cb_hangYe = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_hangYe);
        dy_cb_fengLei = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_fengLei);
        dy_cb_leiBie = (Button) shaiXuanDiQuView.findViewById(R.id.dy_cb_leiBie);
        // The district tab gets no click handler and is disabled. Of the three tabs, only the
        // first one gets a listener here.
        dy_cb_leiBie.setEnabled(false);


        dy_cb_hangYe.setBackgroundResource(R.color.tubiaohong);
        dy_cb_hangYe.setTextColor(getResources().getColor(R.color.white));
        // Tapping the first tab goes back to the province list.
        dy_cb_hangYe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShengData();
            }
        });

        Map<String,String> maps = new HashMap<String,String>();
        maps.put("city",cictCode);
        Xutils.getInstance().post(Confing.shengUrl, maps, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()){
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.white));
                    // The first two tabs show the current location's province and city names, and
                    // pidCode takes that province's id.
                    dy_cb_hangYe.setText(diQuFeJiModel.getObj1().getPname());
                    dy_cb_fengLei.setText(diQuFeJiModel.getObj1().getCname());
                    pidCode = diQuFeJiModel.getObj1().getPid();
                    // Both level flags are cleared, so ItemClick treats taps on this initial grid
                    // as district choices.
                    isYiJiClick = false;
                    isErJiClcik = false;
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                    diQuShaiXuanPop = new PopupWindow(
                            shaiXuanDiQuView,
                            ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,false);
                    //设置可以点击
                    diQuShaiXuanPop.setOutsideTouchable(true);
                    // A background drawable is set so that, together with outside touch, a tap
                    // outside the popup dismisses it.
                    diQuShaiXuanPop.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
                    diQuShaiXuanPop.setFocusable(true);
                    diQu_sx_lv_listView.setOnItemClickListener(new ItemClick());
                    // On any dismissal, the toggle state and button style are reset so the next
                    // tap on the region button opens the popup again.
                    diQuShaiXuanPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            isQuYuClick = true;
                            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_n,0);//按钮文本上、下、左、右添加图片
                            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                        }
                    });
                    // isQuYuClick is true here after a previous dismissal, so this call shows the
                    // popup under the region button.
                    quYuClickChange(view);
                }else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Reached on both success branches, so the wait dialog closes whether or not the
                // popup opened.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Handles taps on the region grid by level. A province tap stores pidCode and loads its
     * cities. A city tap sets cictCode, reloads the list and loads districts. A district tap sets
     * quXianCode, closes the popup and reloads. isYiJiClick is tested first, so the province
     * branch wins if both flags are set.
     */
    class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            // Index i points into shengModel's province list, which getShengData stored before
            // setting this flag.
            if (isYiJiClick){
                pidCode = ((DiQuFeJiModel.ObjBean)shengModel.getObj().get(i)).getId();
                dy_cb_hangYe.setText(((DiQuFeJiModel.ObjBean)shengModel.getObj().get(i)).getName());
                getErJiData(((DiQuFeJiModel.ObjBean)shengModel.getObj().get(i)).getName());
            }else if (isErJiClcik){
                // The chosen city replaces cictCode at once, before its districts arrive, and the
                // list reloads for it. If the district request then fails, the list filter still
                // uses the new city.
                cictCode = ((DiQuFeJiModel.ObjBean)shi_model.getObj().get(i)).getId();
                getFirstData();
                getSanJiData(((DiQuFeJiModel.ObjBean)shi_model.getObj().get(i)).getName());
            }else{
                // District level: both flags are cleared so the next popup session starts from
                // districts again.
                isYiJiClick = false;
                isErJiClcik = false;
                f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_n,0);//按钮文本上、下、左、右添加图片
                f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
                diQuShaiXuanPop.dismiss();
                // Index i points into diQuFeJiModel, which holds districts, from either the
                // initial popup load or getSanJiData.
                quXianCode = ((DiQuFeJiModel.ObjBean)diQuFeJiModel.getObj().get(i)).getId();
                f2_btn_quYu.setText(((DiQuFeJiModel.ObjBean)diQuFeJiModel.getObj().get(i)).getName());
                getFirstData();
           }
        }
    }

    /**
     * Posts pidCode as "city" to diQu_shi_url. On success it stores the cities in shi_model,
     * switches the flags to city level, puts the province name on the first tab and highlights the
     * second tab. On failure the grid keeps its province list.
     */
    private void getErJiData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("city",pidCode);
        Xutils.getInstance().post(Confing.diQu_shi_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shi_model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (shi_model.isSuccess()){
                    isYiJiClick = false;
                    isErJiClcik = true;
                    dy_cb_hangYe.setText(name);

                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.white));

                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shi_model));
                }else {
                    Toast.makeText(UIUtils.getContext(), shi_model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens or closes the region popup and sets the button's highlighted or plain style to match
     * isQuYuClick.
     */
    private void quYuClickChange(View view) {
        if (isQuYuClick){
            isQuYuClick = false;
            //选中的状态
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_s,0);//按钮文本上、下、左、右添加图片
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.orange));
            showAsDropDown(diQuShaiXuanPop, view,0,0);
        }else{
            isQuYuClick = true;
            //未点击的状态
            f2_btn_quYu.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_n,0);//按钮文本上、下、左、右添加图片
            f2_btn_quYu.setTextColor(getResources().getColor(R.color.hiteColor));
            diQuShaiXuanPop.dismiss();
        }
    }

    /**
     * On API 24 and above, the height is set explicitly to the space below the anchor. For
     * example, with a 1920-pixel screen and an anchor whose visible bottom is at 300, the popup
     * gets 1620 pixels. Below API 24, the MATCH_PARENT size from creation is kept.
     */
    private void showAsDropDown(PopupWindow popupWindow, View anchorView, int xoff, int yoff) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果系统版本是7.0以上
            Rect visibleFrame = new Rect();//可见区域的尺寸
            anchorView.getGlobalVisibleRect(visibleFrame);
            //anchorView.getResources().getDisplayMetrics().heightPixels可得到屏幕的高度
            //visibleFrame.bottom是控件所在Y轴的底部
            int height = anchorView.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);//注意，这里一定要设置，不然列表的内容仍然显示为全屏
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchorView, xoff, yoff);
        }

    }

    /**
     * Posts the user id and cictCode, which already holds the tapped city, to diQu_qu_url. On
     * success it replaces diQuFeJiModel with that city's districts and clears isErJiClcik, so the
     * next tap takes the district branch. It also puts the city name on the second tab and
     * highlights the third.
     */
    private void getSanJiData(final String name) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("city",cictCode);
        Xutils.getInstance().post(Confing.diQu_qu_url, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                diQuFeJiModel = mGson.fromJson(result, DiQuFeJiModel.class);
                if (diQuFeJiModel.isSuccess()){
                    isErJiClcik = false;

                    dy_cb_fengLei.setText(name);
                    dy_cb_hangYe.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_hangYe.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_fengLei.setBackgroundResource(R.color.baoxiaodianziback);
                    dy_cb_fengLei.setTextColor(getResources().getColor(R.color.hiteColor));
                    dy_cb_leiBie.setBackgroundResource(R.color.tubiaohong);
                    dy_cb_leiBie.setTextColor(getResources().getColor(R.color.white));

                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(diQuFeJiModel));
                }else {
                    Toast.makeText(UIUtils.getContext(), diQuFeJiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Goes back to province level. It clears the chosen district so that only a new district tap
     * sets it again, reloads the list and resets the three tab labels.
     */
    private void getShengData() {
        // No parameters are posted; the province list does not depend on the current filters.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Xutils.getInstance().post(Confing.diQu_sheng_url, null, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The result is parsed into a local first and kept in shengModel only on success,
                // so a failed response leaves the earlier province list in place.
                DiQuFeJiModel model = mGson.fromJson(result, DiQuFeJiModel.class);
                if (model.isSuccess()){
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
                    // isErJiClcik is not reset here. Because ItemClick checks isYiJiClick first,
                    // the grid is still treated as provinces.
                    isYiJiClick = true;
                    quXianCode = "";
                    getFirstData();
                    diQu_sx_lv_listView.setAdapter(new DiQuFenJiAdapter(shengModel));
                }else {
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Always requests page 0 with 15 items per page, sending every filter field as it currently
     * stands. On success it replaces the model and adapter and sets currentPage to 1. Any result
     * also ends the pull-down indicator and closes the wait dialog.
     */
    private void getFirstData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("page", 0 + "");
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("city", cictCode);
        map.put("county", quXianCode);
        map.put("positionid1", positionid1);
        map.put("positionid2", positionid2);
        map.put("sex", sex);

        Xutils.getInstance().post(Confing.xiaZaiJianLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                Gson gson = new Gson();
                // The result is parsed into a local and stored in renCaiShiChangModel only on
                // success, so a failed or rejected response keeps the list already shown.
                RenCaiShiChangModel loadedModel = gson.fromJson(result, RenCaiShiChangModel.class);
                if (loadedModel.isSuccess()){
                    renCaiShiChangModel = loadedModel;
                    // The empty-state layout shows only when the first page has no items.
                    if (renCaiShiChangModel.getObj().size() >= 1) {
                        fbgl_ll_kong.setVisibility(View.GONE);
                    } else {
                        fbgl_ll_kong.setVisibility(View.VISIBLE);
                    }
                    // page 0 was just loaded, the next page to request is 1
                    currentPage = 1;
                    // A new adapter is set instead of notifying the old one. It reads
                    // renCaiShiChangModel directly, so it picks up the new data.
                    zuiXinZhiWeiAdapter = new ZuiXinZhiWeiAdapter();
                    yjjtfl_refresh.setAdapter(zuiXinZhiWeiAdapter);
                    ProgressDialogUtil.DisMisMessage();
                    yjjtfl_refresh.onRefreshComplete();
                }else{
                    yjjtfl_refresh.onRefreshComplete();
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(),"错误="+result ,  Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the same filters as getFirstData but with page set to currentPage. For example, after
     * a first load currentPage is 1. A pull-up that returns 15 items appends them and raises it to
     * 2, while an empty page shows the "no more" toast and leaves it at 1, so the next pull-up
     * asks for page 1 again.
     */
    private void moreData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<String,String>();
        map.put("page", currentPage + "");
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("city", cictCode);
        map.put("county", quXianCode);
        map.put("positionid1", positionid1);
        map.put("positionid2", positionid2);
        map.put("sex", sex);

        Xutils.getInstance().post(Confing.xiaZaiJianLieBiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                RenCaiShiChangModel model = mGson.fromJson(result, RenCaiShiChangModel.class);
                if (model.isSuccess()){
                    if (model.getObj().size() >= 1) {
                        // The adapter is set only on a successful getFirstData, in the same
                        // callback that fills renCaiShiChangModel. Appending is therefore skipped
                        // until a first page has loaded, and currentPage does not move in that
                        // case.
                        if (zuiXinZhiWeiAdapter != null) {
                            currentPage++;
                            for (int i = 0; i < model.getObj().size(); i++) {
                                renCaiShiChangModel.getObj().add(model.getObj().get(i));
                            }
                            zuiXinZhiWeiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(XiaZaiJianLiChangActivity.this, "没有更多数据了...", Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    // On a rejected or failed page request, the empty-state layout is hidden and
                    // the rows already loaded stay.
                    fbgl_ll_kong.setVisibility(View.GONE);
                }
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                fbgl_ll_kong.setVisibility(View.GONE);
                Toast.makeText(UIUtils.getContext(),"错误="+result, Toast.LENGTH_LONG).show();
                yjjtfl_refresh.onRefreshComplete();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Builds a new, non-cancelable login prompt from login_message_layout each time it is called,
     * replacing refreshDialog. The back button only closes the prompt, while the load button
     * closes it and opens LoginActivity.
     */
    private void longinMessageData() {
        View view = View.inflate(this,R.layout.login_message_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);// 设置点击其他地方不能取消
        if (!refreshDialog.isShowing()){
            if (refreshDialog != null){
                refreshDialog.show();
            }
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog.isShowing()){
                    if (refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog.isShowing()){
                    if (refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
                Intent intent = new Intent(XiaZaiJianLiChangActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a picker over set_list on each open. A selection stores the value, shows it on the
     * button and reloads from page 0. Dismissal resets the toggle state and button style and drops
     * the picker reference, so the next tap builds a fresh one.
     */
    private void xingBie() {
        sexvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes set_list, so 0 gives "男" and 1 gives "女".
                sex = set_list.get(options1);
                f2_btn_xingBie.setText(sex);
                //获取数据
                getFirstData();
            }
        }).setContentTextSize(22).build();
        sexvOptions.setPicker(set_list);
        sexvOptions.show();
        sexvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                isShaiXuanClick = true;
                f2_btn_xingBie.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.f2_sx_n,0);//按钮文本上、下、左、右添加图片
                f2_btn_xingBie.setTextColor(getResources().getColor(R.color.hiteColor));
                sexvOptions.dismiss();
                sexvOptions = null;
            }
        });


    }

    /**
     * Opens the detail screen for a tapped row, or the login prompt when no user id is stored.
     * Nothing happens before the first successful load, because renCaiShiChangModel is still null.
     */
    class HomeFuWuItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (renCaiShiChangModel != null){
                String iD = PrefUtils.getString(Confing.userIDPre,"");
                if (TextUtils.isEmpty(iD)) {
                    XiaZaiJianLiChangActivity.this.longinMessageData();
                } else {
                    Intent intent = new Intent(XiaZaiJianLiChangActivity.this,RenCaiXiangQingActivity.class);
                    // The position is shifted by one because row 0 of the pull-to-refresh list is
                    // its header, so data item k arrives as position k+1.
                    intent.putExtra("zhaoPingID",renCaiShiChangModel.getObj().get(i - 1).getId());
                    XiaZaiJianLiChangActivity.this.startActivity(intent);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Resets the city to the stored current city, and clears sex and district, before reloading
     * page 0. The position filters and their button label are kept.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        //刷新的数据
        //我现在所在城市
        cictCode = PrefUtils.getString("dangQianChengShiWeiZhiPre","");
        f2_btn_quYu.setText(PrefUtils.getString("dangQianChengShiStr_Pre",""));
        //性别
        f2_btn_xingBie.setText("性别 ");
        sex = "";
        //区
        quXianCode = "";
        //重新请求数据
        getFirstData();
    }

    /**
     * Loads the next page and appends it to the current list.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        //加载更多的数据
        moreData();
    }

    /**
     * Builds the same non-cancelable login prompt as longinMessageData, with the same behavior for
     * both buttons.
     */
    private void xiaZaiJiaLi() {
        View view = View.inflate(this,R.layout.login_message_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);// 设置点击其他地方不能取消
        if (!refreshDialog.isShowing()){
            if (refreshDialog != null){
                refreshDialog.show();
            }
        }
        Button refresh_btn_back = (Button) view.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog.isShowing()){
                    if (refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
            }
        });
        Button refresh_btn_load = (Button) view.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (refreshDialog.isShowing()){
                    if (refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
                Intent intent = new Intent(XiaZaiJianLiChangActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads renCaiShiChangModel live on every call, so notifyDataSetChanged after moreData appends
     * is enough to show the new rows. The count is 0 while the model is null.
     */
    class ZuiXinZhiWeiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (renCaiShiChangModel == null) {
                return 0;
            } else {
                return renCaiShiChangModel.getObj().size();
            }
        }

        @Override
        public Object getItem(int i) {
            return renCaiShiChangModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses recycled rows through the ViewHodel stored in the view tag. Child views are
         * looked up only when a row is first inflated, and the download label is hidden at that
         * point.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHodel viewHodel = null;
            if (view == null) {
                viewHodel = new ViewHodel();
                view = UIUtils.inflate(R.layout.item_ren_cai_shi_chang);
                viewHodel.rcsc_tv_name = (TextView) view.findViewById(R.id.rcsc_tv_name);
                viewHodel.rcsc_tv_sex = (TextView) view.findViewById(R.id.rcsc_tv_sex);
                viewHodel.rcsc_tv_zhiwei = (TextView) view.findViewById(R.id.rcsc_tv_zhiwei);
                viewHodel.rcsc_tv_chenShi = (TextView) view.findViewById(R.id.rcsc_tv_chenShi);
                viewHodel.rcsc_tv_xiaZai = (TextView) view.findViewById(R.id.rcsc_tv_xiaZai);
                viewHodel.rcsc_tv_xiaZai.setVisibility(View.GONE);
                viewHodel.rcsc_sdv_icon = (SimpleDraweeView) view.findViewById(R.id.rcsc_sdv_icon);
                view.setTag(viewHodel);
            }
            viewHodel = (ViewHodel) view.getTag();
            viewHodel.rcsc_tv_name.setText(renCaiShiChangModel.getObj().get(i).getResume().getName());
            viewHodel.rcsc_tv_sex.setText("(" + renCaiShiChangModel.getObj().get(i).getResume().getSex() + ")");
            viewHodel.rcsc_tv_zhiwei.setText(renCaiShiChangModel.getObj().get(i).getJobName());
            // The third line of the row joins education and area with " | ".
            viewHodel.rcsc_tv_chenShi.setText(renCaiShiChangModel.getObj().get(i).getResume().getEducation() + " | " + renCaiShiChangModel.getObj().get(i).getArea());
            // The avatar URL is formed by wrapping the item's head-portrait value in the
            // configured image base and suffix.
            viewHodel.rcsc_sdv_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + renCaiShiChangModel.getObj().get(i).getResume().getHeadPortrait()+Confing.imageHouZhui));
            return view;
        }
    }

    /**
     * Holds one row's child views so getView can refill a recycled row without looking them up
     * again.
     */
    private class ViewHodel {
        private TextView rcsc_tv_name;
        private TextView rcsc_tv_sex;
        private SimpleDraweeView rcsc_sdv_icon;
        private TextView rcsc_tv_zhiwei;
        private TextView rcsc_tv_chenShi;
        private TextView rcsc_tv_xiaZai;

    }
}
