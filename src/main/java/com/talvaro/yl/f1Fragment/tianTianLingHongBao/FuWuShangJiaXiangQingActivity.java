/*
 * Shows a shop detail screen. It reads shop and user fields from the launching Intent, picks an
 * endpoint from the shopType extra, then posts userId to it and fills the header, images and
 * service list from the parsed MyShopModel. onCreate must call initUI before initUILayout, because
 * initUILayout reads kaiDianType set by initUI, and both must run before getZiYingDianPuData,
 * which needs dataUrl. Pulling down repeats the same request, and every callback path dismisses
 * the progress dialog and ends the refresh.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.content.Intent;
import android.net.Uri;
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
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f5Fragment.ziYingDIanpu.FuWuGuanLiAdapter_xiu;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.LingHongBaoPopupWindows;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class FuWuShangJiaXiangQingActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private View statusBarView;
    private SimpleDraweeView wdsy_sdv_userIcon;
    private TextView wdsy_tv_shopName;
    private TextView wdsy_tv_address;
    private LinearLayout wdsy_ll_kong;
    private MyListView wdsy_myList;
    private PullToRefreshScrollView fw_tv_ptr;
    private FrameLayout tjs_fl_back;

    private SimpleDraweeView wdsy_sdv_fengCaiZhao;

    private Gson mGson = new Gson();
    private String storeId = "";
    private String dataUrl = "";
    private String qiYeDiPuID = "";

    /**
     * Set only on a successful response. List item clicks index into its getObj1 list, the same
     * list the adapter is built from.
     */
    private MyShopModel shopModel;
    private Intent intent;
    private LinearLayout wdsy_ll_jieBangQiYe;
    private String isBangLe;
    private String isYouRenBangDing;
    private TextView wdsy_tv_geRen_congShiYu;
    private TextView wdsy_tv_shangJiRenZheng;
    private String kaiDianType;
    private String userId = "";
    private String redid = "";
    private String toick = "";
    private String storename = "";
    private String password = "";
    private String csy = "";
    private String address = "";
    private LingHongBaoPopupWindows popupWindows;
    private String username;

    DecimalFormat df = new DecimalFormat("0.00");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_wu_shang_jia_xiang_qing);

        initUI();
        initUILayout();
        getZiYingDianPuData();
    }

    private void initUI() {

        Intent intent = getIntent();

        fw_tv_ptr = (PullToRefreshScrollView) findViewById(R.id.fw_tv_ptr);
        fw_tv_ptr.setOnRefreshListener(this);//本类实现了刷新监听，所以传this
        fw_tv_ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//只开启下拉刷新
        // All extras are read as strings. kaiDianType has no default and equals is called on it
        // later, so the launching Intent must supply shopType.
        kaiDianType = intent.getStringExtra("shopType");
        userId = intent.getStringExtra("userId");
        redid = intent.getStringExtra("redid");
        toick = intent.getStringExtra("toick");
        storename = intent.getStringExtra("storename");
        password = intent.getStringExtra("password");
        username = intent.getStringExtra("username");
        csy = intent.getStringExtra("csy");
        address = intent.getStringExtra("address");

        // Built from the extras just read, so it must come after them; the password extra is
        // appended to a fixed prompt text.
        popupWindows = new LingHongBaoPopupWindows(FuWuShangJiaXiangQingActivity.this, this, toick, storename, "请输入口令:"+password, csy, address);

        tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        wdsy_sdv_userIcon = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_userIcon);
        wdsy_tv_shopName = (TextView) findViewById(R.id.wdsy_tv_shopName);
        // This text is overwritten by the kaiDianType branch at the end of this method.
        wdsy_tv_shopName.setText(storename);
        wdsy_tv_address = (TextView) findViewById(R.id.wdsy_tv_address);
        wdsy_tv_geRen_congShiYu = (TextView) findViewById(R.id.wdsy_tv_geRen_congShiYu);

        wdsy_tv_shangJiRenZheng = (TextView) findViewById(R.id.wdsy_tv_shangJiRenZheng);
        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);
        wdsy_sdv_fengCaiZhao = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_fengCaiZhao);
        wdsy_myList = (MyListView) findViewById(R.id.wdsy_myList);

        // Position i indexes shopModel.getObj1(), so this only works after a successful load has
        // set shopModel and attached the adapter.
        wdsy_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(FuWuShangJiaXiangQingActivity.this, FuWuActivity.class);
                intent.putExtra("fuWuID", shopModel.getObj1().get(i).getId());
                intent.putExtra("isDianPu", 1);//是从店铺传过来的
                intent.putExtra("isQingHongBao", "0");
                intent.putExtra("fuWuTitle", shopModel.getObj1().get(i).getTitle());
                startActivity(intent);
            }
        });

        // Type "1" puts username and csy on the name line and storename below it; any other value
        // swaps them. For example, username "A" and csy "B" display as "A B".
        if(kaiDianType.equals("1")){
            wdsy_tv_shopName.setText(username + " " + csy);
            wdsy_tv_geRen_congShiYu.setText(storename);
        }else{
            wdsy_tv_shopName.setText(storename);
            wdsy_tv_geRen_congShiYu.setText(username + " " + csy);
        }

    }

    private void initUILayout() {

        // Both preference values default to "0" when absent.
        isBangLe = PrefUtils.getString(Confing.isBangDingShangHuPre, "0");
        isYouRenBangDing = PrefUtils.getString(Confing.yaoQingBangDingPre, "0");

        // Type "1" selects Confing.woDeMingPianUrl and every other value selects
        // Confing.qiYeDianPuUrl; getZiYingDianPuData posts to whichever is chosen.
        if (kaiDianType.equals("1")) {
            dataUrl = Confing.woDeMingPianUrl;
        } else {
            dataUrl = Confing.qiYeDianPuUrl;
        }
    }

    private void getZiYingDianPuData() {
        // The dialog shown here is dismissed on each path: success, failed response and request
        // error.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        // The same userId is sent under both the id and userid keys.
        map.put("id", userId);
        map.put("userid", userId);

        Xutils.getInstance().post(dataUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // The raw body is parsed straight into MyShopModel, and isSuccess decides which
                // branch runs.
                MyShopModel model = mGson.fromJson(result, MyShopModel.class);
                if (model.isSuccess()) {
                    shopModel = model;

                    wdsy_tv_address.setText("地址: " + shopModel.getObj().getAddress());
                    qiYeDiPuID = shopModel.getObj().getQdid();

                    // Each image URL is built as prefix + stored name + Confing.imageHouZhui,
                    // using getToice for the icon and getUserIcon for wdsy_sdv_fengCaiZhao.
                    wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getToice() + Confing.imageHouZhui));
                    wdsy_sdv_fengCaiZhao.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getUserIcon() + Confing.imageHouZhui));

                    // A fresh adapter is made on each successful load, so a pull-down refresh
                    // replaces the list instead of adding to it. setKaiZhiDing(false) is applied
                    // before the adapter is attached.
                    FuWuGuanLiAdapter_xiu fuWuGuanLiAdapter_xiu = new FuWuGuanLiAdapter_xiu(shopModel, FuWuShangJiaXiangQingActivity.this);
                    fuWuGuanLiAdapter_xiu.setKaiZhiDing(false);
                    wdsy_myList.setAdapter(fuWuGuanLiAdapter_xiu);

                    // The wdsy_ll_kong view is shown only when getObj1 is empty, and getObj1 must
                    // not be null.
                    if (shopModel.getObj1().size() > 0) {
                        wdsy_ll_kong.setVisibility(View.GONE);
                    } else {
                        wdsy_ll_kong.setVisibility(View.VISIBLE);
                    }

                    ProgressDialogUtil.DisMisMessage();
                } else {//请求失败
                    ProgressDialogUtil.DisMisMessage();
                    // On failure, the server's getMsg text is shown as a long toast.
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Called on both branches so the pull-to-refresh header never stays in its
                // refreshing state.
                fw_tv_ptr.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {//请求错误
                // No message is shown for request errors; only the dialog and the refresh state
                // are reset.
                ProgressDialogUtil.DisMisMessage();
                fw_tv_ptr.onRefreshComplete();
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
        // Ids other than tjs_fl_back fall through and do nothing.
        if (v.getId() == R.id.tjs_fl_back) {
            finish();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Reloads the whole page with the same request, which also shows the progress dialog
        // again.
        getZiYingDianPuData();
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }


}
