/*
 * Shows the detail page for one red packet: the shop's header, address, images and service list,
 * plus a claim button whose state comes from the lingQuType extra. onCreate first runs initUI,
 * which reads the intent extras and builds the popup. Next, initUILayout picks dataUrl from the
 * shopType extra, and then getZiYingDianPuData posts to that URL. The order matters because each
 * step reads fields set by the one before. Claiming goes through onClick: the claim button opens
 * the popup, the popup's confirm compares the typed phrase with the password extra, and
 * getLingQuHongBaoData posts the claim and switches the popup to its result state.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MyShopModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyListView;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.GeRenHongBaoLingQuFaFangActivity;
import com.talvaro.yl.f5Fragment.ZhanYeRenYuan.SuccessModel;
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

public class ShangJiaHongBaoXiangQingActivity extends AppCompatActivity implements View.OnClickListener {

    private View statusBarView;
    private FrameLayout tjs_fl_back;//返回
    /**
     * One Gson instance is shared by both network callbacks, to parse MyShopModel and
     * SuccessModel.
     */
    private Gson mGson = new Gson();
    private String storeId = "";
    private String dataUrl = "";
    private String isBangLe;
    private String isYouRenBangDing;
    private String qiYeDiPuID = "";
    private String userId = "";
    private String kaiDianType;
    private String redid = "";
    private String toick = "";
    private String storename = "";
    private String password = "";
    private String username;
    private String csy = "";
    private String address = "";
    private String lingQuType;
    /**
     * Stays null until the shop request succeeds. The list item listener reads it, which works
     * because the list has no adapter, and so no rows, before then.
     */
    private MyShopModel shopModel;
    private Intent intent;
    /**
     * Formats claimed amounts to exactly two decimals: 1.5 becomes 1.50 and 3 becomes 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    //自营与企业
    private SimpleDraweeView wdsy_sdv_userIcon;
    private TextView wdsy_tv_shopName;
    private TextView wdsy_tv_address;
    private TextView wdsy_tv_geRen_congShiYu;
    private TextView wdsy_tv_shangJiRenZheng;
    private LinearLayout wdsy_ll_jieBangQiYe;
    private LinearLayout wdsy_ll_kong;

    private SimpleDraweeView wdsy_sdv_fengCaiZhao;

    private MyListView wdsy_myList;

    private ImageView sjhbxq_img_lingHongBao;
    /**
     * Built once in initUI from the shop details and a hint that embeds the password extra.
     * onClick shows it and reads its text field and its result button.
     */
    private LingHongBaoPopupWindows popupWindows;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_hong_bao_xiang_qing);
        initUI();
        initUILayout();
        getZiYingDianPuData();
    }

    /**
     * Must run first, because initUILayout and onClick read kaiDianType and lingQuType set here.
     * equals is called on both, so the launching intent has to supply shopType and lingQuType.
     */
    private void initUI() {
        Intent intent_1 = getIntent();
        kaiDianType = intent_1.getStringExtra("shopType");
        userId = intent_1.getStringExtra("userId");
        redid = intent_1.getStringExtra("redid");
        toick = intent_1.getStringExtra("toick");
        storename = intent_1.getStringExtra("storename");
        password = intent_1.getStringExtra("password");
        username = intent_1.getStringExtra("username");
        csy = intent_1.getStringExtra("csy");
        address = intent_1.getStringExtra("address");
        lingQuType = intent_1.getStringExtra("lingQuType");//0可以领取 1超过领取距离 2已领取
        popupWindows = new LingHongBaoPopupWindows(ShangJiaHongBaoXiangQingActivity.this,
                ShangJiaHongBaoXiangQingActivity.this,
                toick,
                storename,
                "请输入口令:"+password,
                csy,
                address);

        tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        wdsy_sdv_userIcon = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_userIcon);
        wdsy_tv_shopName = (TextView) findViewById(R.id.wdsy_tv_shopName);
        wdsy_tv_shopName.setText(storename);
        wdsy_tv_address = (TextView) findViewById(R.id.wdsy_tv_address);
        wdsy_tv_geRen_congShiYu = (TextView) findViewById(R.id.wdsy_tv_geRen_congShiYu);
        wdsy_tv_shangJiRenZheng = (TextView) findViewById(R.id.wdsy_tv_shangJiRenZheng);

        wdsy_ll_kong = (LinearLayout) findViewById(R.id.wdsy_ll_kong);

        wdsy_sdv_fengCaiZhao = (SimpleDraweeView) findViewById(R.id.wdsy_sdv_fengCaiZhao);

        wdsy_myList = (MyListView) findViewById(R.id.wdsy_myList);

        sjhbxq_img_lingHongBao = (ImageView) findViewById(R.id.sjhbxq_img_lingHongBao);
        sjhbxq_img_lingHongBao.setOnClickListener(ShangJiaHongBaoXiangQingActivity.this);

        // Only "0" gets the active claim image; "1", "2" or any other value shows the greyed one.
        if (lingQuType.equals("0")){
            sjhbxq_img_lingHongBao.setBackgroundResource(R.drawable.xiang_qing_qing);
        }else {
            sjhbxq_img_lingHongBao.setBackgroundResource(R.drawable.xiang_qing_qing_hui);
        }

        // Opens the tapped service with isDianPu 1 and isQingHongBao "0", taking its id and title
        // from shopModel.getObj1() at the same position the adapter shows.
        wdsy_myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(ShangJiaHongBaoXiangQingActivity.this, FuWuActivity.class);
                intent1.putExtra("fuWuID", shopModel.getObj1().get(position).getId());
                intent1.putExtra("isDianPu", 1);
                intent1.putExtra("isQingHongBao", "0");
                intent1.putExtra("fuWuTitle", shopModel.getObj1().get(position).getTitle());
                startActivity(intent1);
            }
        });

        // Replaces the storename set on wdsy_tv_shopName above. shopType "1" puts username and csy
        // on top with storename below; any other type swaps them.
        if (kaiDianType.equals("1")){
            wdsy_tv_shopName.setText(username + " " + csy);
            wdsy_tv_geRen_congShiYu.setText(storename);
        }else {
            wdsy_tv_shopName.setText(storename);
            wdsy_tv_geRen_congShiYu.setText(username + " " + csy);
        }
    }

    /**
     * Both preference reads default to "0" when nothing is stored. shopType "1" selects
     * woDeMingPianUrl and every other value selects qiYeDianPuUrl, which getZiYingDianPuData then
     * posts to.
     */
    private void initUILayout() {
        isBangLe = PrefUtils.getString(Confing.isBangDingShangHuPre, "0");
        isYouRenBangDing = PrefUtils.getString(Confing.yaoQingBangDingPre, "0");
        if (kaiDianType.equals("1")) {
            dataUrl = Confing.woDeMingPianUrl;
        } else {
            dataUrl = Confing.qiYeDianPuUrl;
        }
    }

    /**
     * Shows a blocking progress dialog, then posts the userId extra under both the id and userid
     * keys; every callback path dismisses the dialog.
     */
    private void getZiYingDianPuData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShangJiaHongBaoXiangQingActivity.this);
        Map<String, String> param_map = new HashMap<>();
        param_map.put("id", userId);
        param_map.put("userid", userId);

        Xutils xutils = Xutils.getInstance();
        xutils.post(dataUrl, param_map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shopModel = mGson.fromJson(result, MyShopModel.class);
                if (shopModel.isSuccess()) {

                    wdsy_tv_address.setText("地址: " + shopModel.getObj().getAddress());
                    qiYeDiPuID = shopModel.getObj().getQdid();

                    //显示头像Toice
                    wdsy_sdv_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getToice() + Confing.imageHouZhui));
                    // Both images use the same base URL and the imageHouZhui suffix: toice for the
                    // avatar and userIcon for the second picture.
                    wdsy_sdv_fengCaiZhao.setImageURI(Uri.parse(Confing.youLianImageUrl + shopModel.getObj().getUserIcon() + Confing.imageHouZhui));

                    FuWuGuanLiAdapter_xiu adapter = new FuWuGuanLiAdapter_xiu(shopModel, ShangJiaHongBaoXiangQingActivity.this);
                    adapter.setKaiZhiDing(false);
                    wdsy_myList.setAdapter(adapter);

                    // The empty placeholder wdsy_ll_kong shows only when getObj1() is empty: 3
                    // services hide it, 0 services show it.
                    if (shopModel.getObj1().size()>0){
                        wdsy_ll_kong.setVisibility(View.GONE);
                    }else {
                        wdsy_ll_kong.setVisibility(View.VISIBLE);
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    // When the success flag is false, the server's msg is shown as a long toast
                    // and the page keeps only the texts taken from the intent.
                    Toast.makeText(UIUtils.getContext(), shopModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                // A transport error only closes the dialog; nothing is shown and the request is
                // not retried.
                ProgressDialogUtil.DisMisMessage();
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
        ShangJiaHongBaoXiangQingActivity.this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tjs_fl_back:
                ShangJiaHongBaoXiangQingActivity.this.finish();
                break;
            case R.id.sjhbxq_img_lingHongBao:
                // Each lingQuType value gets its own response; a value other than 0, 1 or 2 does
                // nothing on tap.
                if (lingQuType.equals("0")) {
                    LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 利用layoutInflater获得View
                    // A fresh copy of this screen's layout is inflated only to supply sjhb_ll_all
                    // as the popup's anchor. The popup is shown at the bottom centre with no
                    // offset.
                    View parent = layoutInflater.inflate(R.layout.activity_shang_jia_hong_bao_xiang_qing, null);

                    popupWindows.showAtLocation((View) parent.findViewById(R.id.sjhb_ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                }else if (lingQuType.equals("1")) {
                    Toast.makeText(getApplicationContext(),"超过领取距离",Toast.LENGTH_LONG).show();
                }else if (lingQuType.equals("2")) {
                    Toast.makeText(getApplicationContext(),"已经领取过本次红包",Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.hb_img_khb_kongHongBao:
                // The typed phrase is trimmed and must equal the password extra exactly, case
                // included, before any claim request is sent; a mismatch only shows a toast.
                String s = popupWindows.getHb_et_khb_kongLing().getText().toString().trim();
                if (s.equals(password)){
                    getLingQuHongBaoData(s);//领取红包接口
                }else {
                    Toast.makeText(getApplicationContext(),"口令输入错误",Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.bh_btn_lhb_chanKanOrZaiShi:
                // The result button's label picks its action. 再试一次 resends the claim with the
                // current text field contents, and 查看红包 closes the popup and opens
                // GeRenHongBaoLingQuFaFangActivity; any other label does nothing.
                if (popupWindows.getBh_btn_lhb_chanKanOrZaiShi().getText().toString().equals("再试一次")) {
                    String kouLing = popupWindows.getHb_et_khb_kongLing().getText().toString().trim();
                    getLingQuHongBaoData(kouLing);//领取红包接口
                } else if (popupWindows.getBh_btn_lhb_chanKanOrZaiShi().getText().toString().equals("查看红包")) {
                    if (popupWindows != null){
                        popupWindows.dismiss();
                    }
                    intent = new Intent(ShangJiaHongBaoXiangQingActivity.this, GeRenHongBaoLingQuFaFangActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Posts the claim with the typed phrase, the redid extra, a fixed type of "2" and the stored
     * user id, which defaults to "" when none is saved.
     */
    private void getLingQuHongBaoData(String s) {
        ProgressDialogUtil.ShowMessageDialog("正在领取...", ShangJiaHongBaoXiangQingActivity.this);
        Map<String, String> param_map = new HashMap<>();
        param_map.put("password", s);//口令
        param_map.put("redid", redid);//红包id
        param_map.put("type", "2");
        param_map.put("userid", PrefUtils.getString(Confing.userIDPre,""));

        Xutils xutils = Xutils.getInstance();
        xutils.post(Confing.lingQuHongBaoUrl, param_map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                if (successModel.isSuccess()) {

                    // msg1 carries the amount as text. An amount of 0 puts the popup in its retry
                    // state, so the user can send again from the result button.
                    Double doubleValue = Double.valueOf(successModel.getMsg1());
                    if (doubleValue == 0) {
                        popupWindows.hengYiHanUI();
                        Toast.makeText(UIUtils.getContext(), "很遗憾请再试一次", Toast.LENGTH_LONG).show();
                    } else {
                        // Setting lingQuType to "2" and greying the button makes later taps show
                        // the already-claimed toast instead of reopening the popup. For example,
                        // msg1 "2.5" displays 2.50U币.
                        lingQuType = "2";
                        sjhbxq_img_lingHongBao.setBackgroundResource(R.drawable.xiang_qing_qing_hui);
                        popupWindows.huoQuHongBaoUI();
                        popupWindows.getHb_tv_lhb_money().setText(df.format(doubleValue)+"U币");
                    }
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    // On a rejected claim the server's msg is shown, then the popup is dismissed
                    // and its red-packet layout hidden.
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                    popupWindows.dismiss();
                    popupWindows.getHb_ll_lingHongBaoLayout().setVisibility(View.GONE);
                }
            }

            @Override
            public void onBackError(String error) {
                // Unlike the shop request, a transport error here is shown to the user as a toast.
                Toast.makeText(UIUtils.getContext(), error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
}
