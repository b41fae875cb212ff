/*
 * Shows the signed-in user's own shop page: a header with name, avatar, address and field,
 * followed by a list of the shop's services, all loaded from one POST request. onCreate sets the
 * layout, wires the views in initUI, picks the endpoint and visible entries in initUILayout from
 * the "kaiDianType" extra, then calls getZiYingDianPuData, which fills the header, adapter and
 * empty-state views from the response. Pull-to-refresh and several activity results call the same
 * loader again, so each reload rebuilds the whole page from a fresh model. The store id from the
 * last successful response is passed on to the service detail, staff management and promotion
 * screens.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.talvaro.yl.Model.F5Model.MyShopModel;
import com.talvaro.yl.R;
import com.talvaro.yl.YYZZRenZhengActivity;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuZiJiXiangQingActivity;
import com.talvaro.yl.f1Fragment.dianPutuiGuang.WoDeTuiGuanNewActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.BangDingQiYeActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.ZhanYeRenYuanActivity;
import com.talvaro.yl.f5Fragment.ziYingDIanpu.FuWuGuanLiAdapter_xiu;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WoDeShengYiActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout tjs_fl_back;
    private MyListView wdsy_myList;
    private SimpleDraweeView wdsy_sdv_userIcon;
    private TextView wdsy_tv_shopName, wdsy_tv_faRen_zhiYe, wdsy_tv_address, wdsy_tv_geRen_congShiYu, wdsy_tv_shangJiRenZheng;
    private LinearLayout wdsy_ll_woDeShengYi, wdsy_ll_kong;
    private LinearLayout wdsy_ll_jieBangQiYe;
    private LinearLayout wdsy_ll_renYuanGuanLi;
    /**
     * Shared by most onClick branches; the promotion branch declares its own local Intent instead.
     */
    private Intent intent;

    /**
     * Type "1" selects the mode with the name-card endpoint and the unbind entry; any other value
     * selects the merchant mode. It must be present in the intent, because equals is called on it
     * in several places.
     */
    private String kaiDianType;

    /**
     * Empty until initUILayout runs, so the loader must not be called before it.
     */
    private String dataUrl = "";
    /**
     * Cached copy of the stored binding flag, where "1" means bound; bangDingZhanYeData flips it
     * together with the stored value.
     */
    private String isBangLe;
    private String isYouRenBangDing;
    /**
     * Store id taken from the last successful response and forwarded to other screens; it stays
     * empty until the first load succeeds.
     */
    private String qiYeDiPuID = "";

    private Gson mGson = new Gson();
    /**
     * Replaced only when a response reports success, so a failed reload keeps the previous model
     * that the list adapter and item clicks use.
     */
    private MyShopModel shopModel;
    private String storeId = "";

    private PullToRefreshScrollView rzxy_refresh;
    private View statusBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isWhiteColor();

        // The listener registered just above only fires on later layout passes, so the status bar
        // is recolored once the content is laid out.
        setContentView(R.layout.activity_wo_de_sheng_yi);

        initUI();
        initUILayout();
        getZiYingDianPuData();
    }

    private void isWhiteColor() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The decor view's layout listener re-applies the status bar background on every
                // layout pass, so the color is restored if the window rebuilds its decor.
                getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        initStatusBar();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initStatusBar() {
        // The lookup runs only while the view is still null, so a failed lookup is retried on the
        // next layout pass and a successful one is cached.
        if (statusBarView == null) {
            // Looks up the framework's own status bar background view by resource name, because
            // there is no public constant for its id.
            int rid = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(rid);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.wo_de_sy_top1);
        }
    }

    private void initUI() {

        kaiDianType = getIntent().getStringExtra("kaiDianType");

        tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);
        wdsy_sdv_userIcon = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_userIcon);
        wdsy_tv_shopName = (TextView) findViewById(R.id.wdsy_tv_shopName);
        wdsy_tv_faRen_zhiYe = (TextView) findViewById(R.id.wdsy_tv_faRen_zhiYe);
        wdsy_tv_address = (TextView) findViewById(R.id.wdsy_tv_address);

        LinearLayout wdsy_ll_xiangQingYe = (LinearLayout) findViewById(R.id.wdsy_ll_xiangQingYe);
        wdsy_ll_xiangQingYe.setOnClickListener(this);

        wdsy_tv_geRen_congShiYu = (TextView) findViewById(R.id.wdsy_tv_geRen_congShiYu);
        wdsy_tv_shangJiRenZheng = (TextView) findViewById(R.id.wdsy_tv_shangJiRenZheng);

        LinearLayout wdsy_ll_chengJiaoJiLu = (LinearLayout) findViewById(R.id.wdsy_ll_chengJiaoJiLu);
        wdsy_ll_renYuanGuanLi = (LinearLayout) findViewById(R.id.wdsy_ll_renYuanGuanLi);
        wdsy_ll_jieBangQiYe = (LinearLayout) findViewById(R.id.wdsy_ll_jieBangQiYe);
        LinearLayout wdsy_ll_faBuFuWu = (LinearLayout) findViewById(R.id.wdsy_ll_faBuFuWu);

        wdsy_ll_chengJiaoJiLu.setOnClickListener(this);
        wdsy_ll_renYuanGuanLi.setOnClickListener(this);
        wdsy_ll_jieBangQiYe.setOnClickListener(this);
        // Hidden by default; initUILayout makes it visible only in mode "1".
        wdsy_ll_jieBangQiYe.setVisibility(View.GONE);

        LinearLayout wdsy_ll_woDeTuiGuang = (LinearLayout) findViewById(R.id.wdsy_ll_woDeTuiGuang);
        wdsy_ll_woDeTuiGuang.setOnClickListener(this);

        wdsy_ll_woDeShengYi = (LinearLayout) findViewById(R.id.wdsy_ll_woDeShengYi);
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);

        wdsy_ll_faBuFuWu.setOnClickListener(this);

        wdsy_myList = (MyListView) findViewById(R.id.wdsy_myList);
        wdsy_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(WoDeShengYiActivity.this, FuWuZiJiXiangQingActivity.class);
                // position indexes obj1 of the last successfully loaded model, which is the same
                // model the current adapter was built from.
                intent.putExtra("fuWuID", shopModel.getObj1().get(position).getId());
                intent.putExtra("fuWuTitle", shopModel.getObj1().get(position).getTitle());
                intent.putExtra("storeId", qiYeDiPuID);
                startActivityForResult(intent, 123);
            }
        });

        rzxy_refresh = (PullToRefreshScrollView) findViewById(R.id.rzxy_refresh);
        rzxy_refresh.setOnRefreshListener(this);
        // Only the pull-down gesture is enabled, so onPullUpToRefresh is never triggered.
        rzxy_refresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 123 is the service detail screen opened from a list item; result 432 from it
        // means the list must be reloaded.
        if (requestCode == 123 & resultCode == 432) {
            getZiYingDianPuData();
        }
        // Request 456 is the profile edit screen opened from the header in mode "1".
        if (resultCode==742&&requestCode==456){
            getZiYingDianPuData();
        }
        // Result codes 111 and 989 trigger a reload whatever the request code was.
        if (resultCode==111){
            getZiYingDianPuData();
        }
        if (resultCode==989){
            getZiYingDianPuData();
        }
    }

    private void initUILayout() {
        // Both flags default to "0" when nothing is stored, which counts as not bound.
        isBangLe = PrefUtils.getString(Confing.isBangDingShangHuPre, "0");
        isYouRenBangDing = PrefUtils.getString(Confing.yaoQingBangDingPre, "0");
        // Runs again after every bind change, so both branches only set fields and make views
        // visible; neither branch hides what the other branch showed.
        if (kaiDianType.equals("1")) {
            //展业人员开店
            dataUrl = Confing.woDeMingPianUrl;
            wdsy_ll_jieBangQiYe.setVisibility(View.VISIBLE);
        } else {
            //商家开店
            wdsy_ll_renYuanGuanLi.setVisibility(View.VISIBLE);
            dataUrl = Confing.qiYeDianPuUrl;
            // The "成交记录" click handler reads this label text to decide whether to open the
            // certification screen.
            wdsy_tv_shangJiRenZheng.setText("已认证");
        }
    }

    private void getZiYingDianPuData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeShengYiActivity.this);
        Map<String, String> hashMap = new HashMap<>();

        // The same stored user id is sent under both keys, and it is empty if no user id was
        // saved.
        hashMap.put("id", PrefUtils.getString(Confing.userIDPre, ""));
        hashMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));

        Xutils.getInstance().post(dataUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                MyShopModel loadedModel = mGson.fromJson(result, MyShopModel.class);
                // On failure the old shopModel and adapter stay in place and only the server
                // message is shown.
                if (loadedModel.isSuccess()) {
                    shopModel = loadedModel;
                    if (kaiDianType.equals("1")) {
                        wdsy_tv_shopName.setText(shopModel.getObj().getUsername());
                        wdsy_ll_jieBangQiYe.setVisibility(View.VISIBLE);
                        if (isBangLe.equals("1")) {
                            wdsy_tv_faRen_zhiYe.setText(shopModel.getObj().getQiming());
                        } else {
                            wdsy_tv_faRen_zhiYe.setText("");
                        }

                        // The two modes build the avatar URL with different image host prefixes
                        // but the same id and suffix.
                        wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getToice() + Confing.imageHouZhui));
                    } else {
                        wdsy_tv_shopName.setText(shopModel.getObj().getUsername());
                        wdsy_tv_address.setText(shopModel.getObj().getAddress());
                        wdsy_tv_faRen_zhiYe.setText("");
                        wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.imageRootUrl + shopModel.getObj().getToice() + Confing.imageHouZhui));
                    }
                    // Set after the branch, so in both modes the address shows the response value.
                    wdsy_tv_address.setText(shopModel.getObj().getAddress());
                    wdsy_tv_geRen_congShiYu.setText(shopModel.getObj().getCsy());
                    qiYeDiPuID = shopModel.getObj().getQdid();
                    // A new adapter is built from the model on each successful load, so the list
                    // always matches the shopModel that item clicks index into.
                    FuWuGuanLiAdapter_xiu adapter = new FuWuGuanLiAdapter_xiu(shopModel, WoDeShengYiActivity.this);
                    wdsy_myList.setAdapter(adapter);

                    // An empty service list shows the placeholder layout instead of the list
                    // container; for example, zero entries make wdsy_ll_kong visible and hide
                    // wdsy_ll_woDeShengYi.
                    if (shopModel.getObj1().size()>0){
                        wdsy_ll_kong.setVisibility(View.GONE);
                        wdsy_ll_woDeShengYi.setVisibility(View.VISIBLE);
                    }else {
                        wdsy_ll_kong.setVisibility(View.VISIBLE);
                        wdsy_ll_woDeShengYi.setVisibility(View.GONE);
                    }

                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), loadedModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Called on success and on failure so the pull-to-refresh spinner stops whichever
                // way the request ends.
                rzxy_refresh.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                // Network errors close the dialog and spinner without any message, and the current
                // page contents stay as they were.
                ProgressDialogUtil.DisMisMessage();
                rzxy_refresh.onRefreshComplete();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.wdsy_ll_xiangQingYe:

                // Only mode "1" opens the editor for a result, so its 742 result under request 456
                // reloads the page; the merchant branch uses plain startActivity.
                if (kaiDianType.equals("1")) {
                    intent = new Intent(getApplicationContext(), WoDeShengYi_geRenXGActivity.class);
                    startActivityForResult(intent,456);
                } else {

                    intent = new Intent(getApplicationContext(), YYZZRenZhengActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.wdsy_ll_chengJiaoJiLu:

                // Merchants always see the "already certified" toast because initUILayout sets
                // this label; in mode "1" the result depends on the label text the layout starts
                // with.
                if (wdsy_tv_shangJiRenZheng.getText().toString().equals("已认证")) {
                    Toast.makeText(getApplicationContext(), "商家已经通过认证", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(getApplicationContext(), YYZZRenZhengActivity.class));
                }
                break;
            case R.id.wdsy_ll_jieBangQiYe:

                intent = new Intent(getApplicationContext(), BangDingQiYeActivity.class);

                startActivity(intent);
                break;
            case R.id.wdsy_ll_renYuanGuanLi:
                intent = new Intent(getApplicationContext(), ZhanYeRenYuanActivity.class);
                // Sends whatever store id the last successful load stored, which is empty if none
                // has succeeded yet.
                intent.putExtra("qiYeDiPuID", qiYeDiPuID);

                startActivity(intent);
                break;
            case R.id.wdsy_ll_faBuFuWu:

                intent = new Intent(getApplicationContext(), FaBuFWXuanZeTypeActivity.class);

                startActivity(intent);
                break;
            case R.id.wdsy_ll_woDeTuiGuang:

                // Declares a local intent that shadows the field; only this branch uses it.
                Intent intent = new Intent(getApplicationContext(), WoDeTuiGuanNewActivity.class);
                intent.putExtra("storeId", qiYeDiPuID);

                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * 展业人员绑定企业
     */
    private void bangDingZhanYeData() {

        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeShengYiActivity.this);
        Map<String, String> hashMap = new HashMap<>();
        String typeId;

        // The request type is the inverse of the current state: "0" asks to unbind when bound, and
        // "1" asks to bind when not bound.
        if (isBangLe.equals("1")) {
            typeId = "0";
        } else {
            typeId = "1";
        }

        // The stored user name is sent as the "moblie" parameter.
        hashMap.put("moblie", PrefUtils.getString(Confing.userNamePre, ""));
        hashMap.put("type", typeId);

        Xutils.getInstance().post(Confing.isBangDingZYRYUrl, hashMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {

                    // The in-memory flag and the stored preference are both flipped, so the two
                    // stay in step.
                    if (isBangLe.equals("1")) {
                        isBangLe = "0";
                        PrefUtils.setString(Confing.isBangDingShangHuPre, "0");
                        Toast.makeText(getApplicationContext(), "解绑成功", Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                    } else {
                        isBangLe = "1";
                        Toast.makeText(getApplicationContext(), "绑定成功", Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        PrefUtils.setString(Confing.isBangDingShangHuPre, "1");
                    }

                    // initUILayout reads the flag back from preferences, so the preference must be
                    // written before this call; the reload then shows or clears the company name
                    // based on the new state.
                    initUILayout();
                    getZiYingDianPuData();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // Failure messages "0", "1" and "2" are codes mapped to fixed texts; any other
                    // message is shown as sent.
                    if (successModel.getMsg().equals("0")) {
                        Toast.makeText(getApplicationContext(), "后台异常,请联系管理员", Toast.LENGTH_LONG).show();
                    } else if (successModel.getMsg().equals("1")) {
                        Toast.makeText(getApplicationContext(), "未实名,请去个人中心,提交实名认证", Toast.LENGTH_LONG).show();
                    } else if (successModel.getMsg().equals("2")) {
                        Toast.makeText(getApplicationContext(), "实名信息不同,请联系您的管理人员,修改展业人员资料", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    }

                }

            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                // Unlike the page loader, a network error here is shown to the user as a toast.
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reuses the full page loader, which also shows the progress dialog during a pull refresh.
        getZiYingDianPuData();
    }

    /**
     * Empty on purpose, since the refresh mode set in initUI never allows pulling from the end.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
