/*
 * Shows a chat thread for one item, identified by fuWuId, in one of two modes chosen by the typeId
 * extra ("0" or "1"). getMessage posts to messageListUrl and stores a successful SendMessageModel
 * in secondMenuModel. In mode "1" it also derives the fee strings, the shiHao banner and the action
 * button state from obj1 and obj2, then rebuilds MessageAdapter, which reads secondMenuModel
 * directly. sentMessage posts the typed text and refreshes through getMessage. In status "2" the
 * button opens PayXuQiuDialog, whose options lead to queRenJiaoYi or zhiFuBaoAndWeiXinPay; each
 * closes the dialog and refreshes on success. EventBus registration in initUI is paired with
 * unregistration in onDestroy.
 */
package com.talvaro.yl.tongXun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.f1Model.SendMessageModel;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.ZhiFuBaoRenZhengActivity;
import com.talvaro.yl.f1Fragment.FuWuActivity;
import com.talvaro.yl.f1Fragment.tianTianLingHongBao.FuWu_taRen_chaKanActivity;
import com.talvaro.yl.f2Fragment.XuQiuShiHaoActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f5Fragment.TaRen_User_infoActivity;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.BuySuccessDialog;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PayXuQiuDialog;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.WXPayUtils;
import com.talvaro.yl.utils.Xutils;
import com.talvaro.yl.wxapi.MessageModel;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 需求和服务聊天接口
 */

public class TongXunActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshListView tx_listView;
    private TextView tx_tv_shangHuName;
    private TextView tx_tv_chengJiaoHouZhiFu;
    private SimpleDraweeView xq_sdv_taRen_icon;
    private TextView xq_sdv_tv_name;
    private TextView xq_sdv_tv_jiaGe;
    private Button xq_btn_zj_y_xuanTaQianDan;
    private LinearLayout xq_ll_zj_n_layout;
    private TextView xq_tv_zj_n_fenLeiName;
    private TextView xq_tv_zj_n_shengYuTiem;
    private FrameLayout tx_fl_guanBiShiHao;
    private TextView tx_tv_shiHaoFeiTiShi;
    private LinearLayout xq_ll_taRen_layout;
    private EditText tx_et_content;
    private Dialog refreshDialog;
    private Dialog qianTaDialog;
    private Button tx_btn_send;
    /**
     * 定义Gson 对象；
     */
    private Gson mGson;
    /**
     * Latest successful list response, shared by getMessage and MessageAdapter; it stays null until
     * the first successful load, so getCount reports 0 before then.
     */
    private SendMessageModel secondMenuModel;
    private MessageAdapter messageAdapter;
    /**
     * Mode from the launching intent ("0" or "1"); it picks the header card, the bottom bar, the
     * list request type and which screen a tap on another user's avatar opens.
     */
    private String typeId;
    private LinearLayout tx_ll_send;
    private SimpleDraweeView tx_sdv_icon;
    private ImageView yhzc_tv_xiangQing;
    /**
     * Two-decimal formatter used for every money string built from the list response, e.g. "12.5"
     * becomes "12.50" and "3" becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Shared by onClick and the avatar click handlers; each handler replaces it before starting an
     * activity.
     */
    private Intent intent;
    private BuySuccessDialog buySuccessDialog;
    /**
     * Non-null only while the pay dialog is open; jiaoYiDialog creates it, and every path that
     * dismisses it also sets it to null.
     */
    private PayXuQiuDialog payXuQiuDialog;
    /**
     * Sent as infoid by both the list and the send requests, and passed on as needid or fuWuID
     * when a header card is tapped.
     */
    private String fuWuId = "";
    /**
     * One holder instance shared by every row; getView overwrites its fields for each row it
     * builds, so they only refer to the most recently built row's views.
     */
    ViewHodel viewHodel = new ViewHodel();
    private String tz_storeID;
    private String tz_infouserId;
    private String tz_stty;
    private String infotype = "";
    private String fxid = "";
    /**
     * Taken from obj3 of the list response and sent as "id" by both payment requests; it stays
     * empty until a response carries obj3.
     */
    private String qianDanID = "";
    /**
     * Mirrors obj1.iscj after each mode-"1" load and is read by the button handler; the initial
     * "0" matches no branch there, so the button does nothing before the first load.
     */
    private String qianDanZHuangTai = "0"; //签单状态
    private LinearLayout tx_ll_shiHaoLayout;
    private LinearLayout xq_ll_faHongBao_layout;
    /**
     * Read from the intent in mode "1" only and forwarded unchanged to XuQiuShiHaoActivity.
     */
    private String xiTongHongBao = "0";  //系统红包
    private String needid = "";
    private TextView tx_tv_shiHaoJin;
    /**
     * Holds the raw obj2 fuWuFei string; it is reformatted to two decimals when the button is
     * pressed in status "2".
     */
    private String tongDaoFeiYong = "0"; //通道费用
    /**
     * Sum of obj2 fuWuFei and jesh formatted with df, e.g. "5" plus "10" gives "15.00"; it stays
     * empty if either value is missing. It is shown with a "U币" suffix in the pay dialog and
     * passed to UbPaySucces.
     */
    private String fuKuangZongE = ""; //付款总额
    private LinearLayout xq_ll_hongBao;
    private LinearLayout tx_ll_shiHaoClick;
    private LinearLayout xq_ll_renZhengLayout;
    private TextView xqxq_tv_shiHaoTiShi;
    /**
     * These keep "0.00" until a mode-"1" response supplies the matching obj2 value.
     */
    private String fuWuFeiStr = "0.00";
    private String shiHaoJingStr = "0.00";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_xun);
        // Keeps the soft keyboard closed when the screen opens, even though the layout holds an
        // input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initUI must run first: getMessage's callback touches views and reads typeId, and both
        // are set up there.
        initUI();
        getMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initUI, so the destroyed instance stops receiving payment
        // events.
        EventBus.getDefault().unregister(this);
    }


    private void initUI() {
        // Registering here pairs with the single unregister in onDestroy, once per instance.
        EventBus.getDefault().register(this);//注册EventBus
        mGson = new Gson();
        FrameLayout tx_fl_back = (FrameLayout) findViewById(R.id.tx_fl_back);
        tx_fl_back.setOnClickListener(this);
        tx_tv_shangHuName = (TextView) findViewById(R.id.tx_tv_shangHuName);
        tx_tv_chengJiaoHouZhiFu = (TextView) findViewById(R.id.tx_tv_chengJiaoHouZhiFu);
        tx_listView = (PullToRefreshListView) findViewById(R.id.tx_listView);
        // Only pull-down refresh is enabled, so onPullUpToRefresh is never triggered.
        tx_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tx_listView.setOnRefreshListener(this);

        tx_tv_shiHaoFeiTiShi = (TextView) findViewById(R.id.tx_tv_shiHaoFeiTiShi);

        tx_ll_send = (LinearLayout) findViewById(R.id.tx_ll_send);
        tx_btn_send = (Button) findViewById(R.id.tx_btn_send);
        tx_btn_send.setOnClickListener(this);
        tx_et_content = (EditText) findViewById(R.id.tx_et_content);
        xq_ll_taRen_layout = (LinearLayout) findViewById(R.id.xq_ll_taRen_Layout);
        xq_sdv_taRen_icon = (SimpleDraweeView) findViewById(R.id.xq_sdv_taRen_icon);
        xq_sdv_tv_name = (TextView) findViewById(R.id.xq_sdv_tv_name);
        xq_sdv_tv_jiaGe = (TextView) findViewById(R.id.xq_sdv_tv_jiaGe);
        xq_ll_zj_n_layout = (LinearLayout) findViewById(R.id.xq_ll_zj_n_Layout);
        xq_tv_zj_n_fenLeiName = (TextView) findViewById(R.id.xq_tv_zj_n_fenLeiName);
        xq_tv_zj_n_shengYuTiem = (TextView) findViewById(R.id.xq_tv_zj_n_shengYuTiem);

        xq_btn_zj_y_xuanTaQianDan = (Button) findViewById(R.id.xq_btn_zj_y_xuanTaQianDan);
        xq_btn_zj_y_xuanTaQianDan.setOnClickListener(this);
        tx_sdv_icon = (SimpleDraweeView) findViewById(R.id.tx_sdv_icon);


        tx_ll_shiHaoClick = (LinearLayout) findViewById(R.id.tx_ll_shiHaoClick);
        tx_ll_shiHaoClick.setOnClickListener(this);
        tx_ll_shiHaoLayout = (LinearLayout) findViewById(R.id.tx_ll_shiHaoLayout);
        tx_tv_shiHaoJin = (TextView) findViewById(R.id.tx_tv_shiHaoJin);
        tx_fl_guanBiShiHao = (FrameLayout) findViewById(R.id.tx_fl_guanBiShiHao);
        tx_fl_guanBiShiHao.setOnClickListener(this);


        // typeId must be present, because it is compared with equals right away and again
        // throughout the class.
        Intent intent = getIntent();
        typeId = intent.getStringExtra("typeId");
        String dianPuName = intent.getStringExtra("dianPuName");
        fuWuId = intent.getStringExtra("fuWuId");
        tx_tv_shangHuName.setText(dianPuName);
        // Mode "0" shows the service card and the send bar and hides the tx_ll_shiHaoClick entry;
        // any value other than "0" or "1" leaves both header cards hidden.
        if (typeId.equals("0")) {
            xq_ll_taRen_layout.setVisibility(View.VISIBLE);
            xq_sdv_taRen_icon.setImageURI(intent.getStringExtra("fuWuIcon"));
            xq_sdv_tv_name.setText(intent.getStringExtra("fuWuName"));
            xq_sdv_tv_jiaGe.setText(intent.getStringExtra("fuWuJiaGe"));
            tx_ll_shiHaoClick.setVisibility(View.GONE);
            tx_ll_send.setVisibility(View.VISIBLE);
        } else if (typeId.equals("1")) {
            tx_ll_send.setVisibility(View.GONE);
            tx_ll_shiHaoClick.setVisibility(View.VISIBLE);
            xq_ll_zj_n_layout.setVisibility(View.VISIBLE);
            xq_tv_zj_n_fenLeiName.setText(intent.getStringExtra("sanJiName"));
            xq_tv_zj_n_shengYuTiem.setText(intent.getStringExtra("daoJiShi"));
            xiTongHongBao = intent.getStringExtra("xiTongHongBao");
            needid = intent.getStringExtra("needid");
        }
        //监听输入框变化
        tx_et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This branch also runs when sentMessage clears the field after a successful send,
                // which restores the mode's default bar.
                if (TextUtils.isEmpty(s.toString())) {
                    tx_btn_send.setVisibility(View.GONE);
                    if (typeId.equals("0")) {
                        tx_ll_shiHaoClick.setVisibility(View.GONE);
                        tx_ll_send.setVisibility(View.VISIBLE);
                    } else {
                        tx_ll_send.setVisibility(View.GONE);
                        tx_ll_shiHaoClick.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (typeId.equals("0")) {
                        tx_ll_shiHaoClick.setVisibility(View.GONE);
                        tx_ll_send.setVisibility(View.GONE);
                    } else {
                        tx_ll_send.setVisibility(View.GONE);
                        tx_ll_shiHaoClick.setVisibility(View.GONE);
                    }
                    tx_btn_send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        /*红包*/
        xq_ll_faHongBao_layout = (LinearLayout) findViewById(R.id.xq_ll_faHongBao_layout);
        xq_ll_hongBao = (LinearLayout) findViewById(R.id.xq_ll_hongBao);
        xq_ll_hongBao.setOnClickListener(this);
        /*实名认证*/
        xq_ll_renZhengLayout = (LinearLayout) findViewById(R.id.xq_ll_renZhengLayout);
        // Both verification entries open the same ZhiFuBaoRenZhengActivity through onClick.
        LinearLayout xq_ll_shiHaoZhiFuBaoClick = (LinearLayout) findViewById(R.id.xq_ll_zhiFuBaoClick);
        xq_ll_shiHaoZhiFuBaoClick.setOnClickListener(this);

        LinearLayout xq_ll_shiHaoShengFenZhengClick = (LinearLayout) findViewById(R.id.xq_ll_bangDingShengFenZhengClick);
        xq_ll_shiHaoShengFenZhengClick.setOnClickListener(this);
        xqxq_tv_shiHaoTiShi = (TextView) findViewById(R.id.xqxq_tv_shiHaoTiShi);
        //三级分类

        xq_ll_zj_n_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), XuQiuXingQingActivity.class);
                intent.putExtra("needid", fuWuId);
                intent.putExtra("xuQiuTitle", xq_tv_zj_n_fenLeiName.getText().toString().trim());
                startActivity(intent);
            }
        });
        //二级分类：技能服务
        xq_ll_taRen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fuWuIntent = new Intent(getApplicationContext(), FuWuActivity.class);
                fuWuIntent.putExtra("fuWuID", fuWuId);
                fuWuIntent.putExtra("isDianPu", 1);
                fuWuIntent.putExtra("isQingHongBao", "0");
                fuWuIntent.putExtra("fuWuTitle", xq_sdv_tv_name.getText().toString().trim());
                fuWuIntent.putExtra("isTouSuZhanShi", true);
                startActivity(fuWuIntent);
            }
        });
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN; only the "支付完成" message closes the pay
     * dialog and reloads the thread, and every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//ui线程
    public void onMessageEvent(MessageModel messageModel) {
        if (messageModel.getMsg().equals("支付完成") && payXuQiuDialog != null) {
            Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_LONG).show();
            payXuQiuDialog.dismiss();
            payXuQiuDialog = null;
            getMessage();
        }
    }

    /**
     * Collapses the red-envelope panel each time the screen becomes visible again, e.g. after
     * returning from XuQiuShiHaoActivity or verification, so it can only be reopened through
     * shiFouTiJiaoDianPuData, which checks with the server again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (xq_ll_faHongBao_layout.getVisibility() == View.VISIBLE) {
            xq_ll_faHongBao_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xq_ll_bangDingShengFenZhengClick:
                this.intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.xq_ll_zhiFuBaoClick:
                this.intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            // Started with request code 578 so that onActivityResult can refresh the thread when
            // that screen reports result 360.
            case R.id.xq_ll_hongBao:
                this.intent = new Intent(UIUtils.getContext(), XuQiuShiHaoActivity.class);
                this.intent.putExtra("needid", needid);
                this.intent.putExtra("xiTongHongBao", xiTongHongBao);
                startActivityForResult(intent, 578);
                break;
            case R.id.tx_ll_shiHaoClick:
                // Toggles the red-envelope panel, fetching permission from the server before it is
                // shown.
                shiFouTiJiaoDianPuData();
                break;
            case R.id.tx_fl_guanBiShiHao:
                if (tx_ll_shiHaoLayout.getVisibility() == View.VISIBLE) {
                    tx_ll_shiHaoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tx_btn_send:
                // Whitespace-only input is ignored.
                if (TextUtils.isEmpty(tx_et_content.getText().toString().trim())) {
                    return;
                }
                // The button stays disabled until either sentMessage callback re-enables it, so
                // repeated taps cannot send the same text twice while a request is pending.
                tx_btn_send.setEnabled(false);
                sentMessage();
                break;
            case R.id.tx_fl_back:
                finish();
                break;
            case R.id.xq_btn_zj_y_xuanTaQianDan:
                // Acts on the status stored by the last getMessage: "2" opens the pay dialog and
                // "1", "3" and "4" only show a toast. "0" and "5" fall through silently; after a
                // load with "3", "4" or "5", getMessage has already disabled the button.
                if (qianDanZHuangTai.equals("1")) {
                    Toast.makeText(getApplicationContext(), "等待对方确认中", Toast.LENGTH_LONG).show();
                } else if (qianDanZHuangTai.equals("2")) {
                    tongDaoFeiYong = "" + new DecimalFormat("0.00").format(Double.valueOf(tongDaoFeiYong));
                    // Argument order matches jiaoYiDialog: shiHao amount, fuWu fee, then the total
                    // with its unit.
                    jiaoYiDialog(shiHaoJingStr, fuWuFeiStr, fuKuangZongE + "U币");
                } else if (qianDanZHuangTai.equals("3")) {
                    Toast.makeText(getApplicationContext(), "本单已成交 ", Toast.LENGTH_LONG).show();
                } else if (qianDanZHuangTai.equals("4")) {
                    Toast.makeText(getApplicationContext(), "本单关闭", Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 578 request with result 360 triggers a reload; other results leave the list as
        // it is.
        if (requestCode == 578) {
            if (resultCode == 360) {
                /*刷新消息列表*/
                getMessage();
            }
        }
    }
    /*发送消息*/

    private void sentMessage() {
        // The server request carries the stored user id, the trimmed text, the item id and the
        // mode as infotype.
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("content", tx_et_content.getText().toString().trim());
        params.put("infoid", fuWuId);
        params.put("infotype", typeId);
        Xutils.getInstance().post(Confing.sendMessageUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SendMessageModel sendMessageModel = mGson.fromJson(result, SendMessageModel.class);
                if (sendMessageModel.isSuccess()) {
                    // The list is reloaded before the input is cleared; clearing it fires the text
                    // watcher, which hides the send button again.
                    getMessage();
                    tx_et_content.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), sendMessageModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                tx_btn_send.setEnabled(true);
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                tx_btn_send.setEnabled(true);
            }
        });
    }

    /*接收消息*/

    private void getMessage() {
        // The request is keyed by item, user and mode ("type"); the same call serves the first
        // load, pull-down refresh, post-send refresh and post-payment refresh.
        Map<String, String> params = new HashMap<>();
        params.put("infoid", fuWuId);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("type", typeId);
        Xutils.getInstance().post(Confing.messageListUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SendMessageModel model = mGson.fromJson(result, SendMessageModel.class);
                if (model.isSuccess()) {
                    secondMenuModel = model;
                    // obj3 is optional; without it qianDanID keeps its previous value, which is
                    // empty on the first load.
                    if (secondMenuModel.getObj3()!=null){
                        qianDanID =secondMenuModel.getObj3().getId(); //签单ID
                    }
                    // obj1 and obj2 are read only in mode "1"; mode "0" just rebuilds the list.
                    if (typeId.equals("1")) {
                        if (secondMenuModel.getObj2().getFuWuFei() != null) {
                            fuWuFeiStr = df.format(Double.valueOf(secondMenuModel.getObj2().getFuWuFei()));
                        }
                        if (secondMenuModel.getObj2().getJesh() != null) {
                            shiHaoJingStr = df.format(Double.valueOf(secondMenuModel.getObj2().getJesh()));
                        }
                        // Both values must be present before the total is computed, e.g. fuWuFei
                        // "2.5" and jesh "7" give 9.5, stored as "9.50".
                        if (secondMenuModel.getObj2().getFuWuFei() != null & secondMenuModel.getObj2().getJesh() != null) {
                            Double fuKuangMoney = Double.valueOf(secondMenuModel.getObj2().getFuWuFei()) + Double.valueOf(secondMenuModel.getObj2().getJesh());
                            fuKuangZongE = "" + df.format(fuKuangMoney);
                        }


                        String issh = secondMenuModel.getObj1().getIssh();
                        // Shows the banner only when issh is "1" and obj1 jesh is above zero, e.g.
                        // "8" shows "8.00"; if issh is "1" and jesh is 0, the banner keeps its
                        // current visibility.
                        if (issh.equals("1")) {    //示好成功
                            if (Double.valueOf(secondMenuModel.getObj1().getJesh()) > 0) {
                                tx_ll_shiHaoLayout.setVisibility(View.VISIBLE);
                                tx_tv_shiHaoJin.setText("" + df.format(Double.valueOf(secondMenuModel.getObj1().getJesh())));
                            }
                        } else {
                            tx_ll_shiHaoLayout.setVisibility(View.GONE);
                        }
                        if (secondMenuModel.getObj2().getFuWuFei() != null) {
                            tongDaoFeiYong = secondMenuModel.getObj2().getFuWuFei();
                        }
                        // Stored before the button is restyled, so the click handler acts on the
                        // same status the button shows.
                        qianDanZHuangTai = secondMenuModel.getObj1().getIscj();   //签单状态
                        // Statuses "1" and "2" leave the button enabled and "3", "4" and "5"
                        // disable it; only "3" switches the hint to the paid text.
                        if (secondMenuModel.getObj1().getIscj().equals("1")) {  //等待签单
                            xq_btn_zj_y_xuanTaQianDan.setText("等待签单");
                            xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            xq_btn_zj_y_xuanTaQianDan.setEnabled(true);
                            tx_tv_chengJiaoHouZhiFu.setText("成交后支付！");
                        } else if (secondMenuModel.getObj1().getIscj().equals("2")) { //确认签单
                            xq_btn_zj_y_xuanTaQianDan.setText("确认签单");
                            xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                            xq_btn_zj_y_xuanTaQianDan.setEnabled(true);
                            tx_tv_chengJiaoHouZhiFu.setText("成交后支付！");
                        } else if (secondMenuModel.getObj1().getIscj().equals("3")) {//已经成交
                            xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                            xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            xq_btn_zj_y_xuanTaQianDan.setEnabled(false);
                            tx_tv_chengJiaoHouZhiFu.setText("已支付成功！");
                        } else if (secondMenuModel.getObj1().getIscj().equals("4")) {//已经关闭
                            xq_btn_zj_y_xuanTaQianDan.setText("已关闭");
                            xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            xq_btn_zj_y_xuanTaQianDan.setEnabled(false);
                            tx_tv_chengJiaoHouZhiFu.setText("成交后支付！");
                        } else if (secondMenuModel.getObj1().getIscj().equals("5")) {//已经成交
                            xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                            xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            xq_btn_zj_y_xuanTaQianDan.setEnabled(false);
                            tx_tv_chengJiaoHouZhiFu.setText("成交后支付！");
                        }
                    }
                    // A new adapter is attached on every successful load; it reads
                    // secondMenuModel, so it always renders the response just stored.
                    messageAdapter = new MessageAdapter();
                    tx_listView.setAdapter(messageAdapter);
                }
                // Called on both success and failure so the pull-to-refresh spinner always stops.
                tx_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String ex) {
                tx_listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        getMessage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /*显示分享红包*/
    private void shiFouTiJiaoDianPuData() {
        // A second tap on the entry while the panel is open simply closes it without a request.
        if (xq_ll_faHongBao_layout.getVisibility() == View.VISIBLE) {
            xq_ll_faHongBao_layout.setVisibility(View.GONE);
        } else {
            ProgressDialogUtil.ShowMessageDialog("请稍后...", TongXunActivity.this);
            Map<String, String> params = new HashMap<>();
            params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
            Xutils.getInstance().post(Confing.isUploadShopUrl, params, new Xutils.XCallBack() {
                @Override
                public void onBackSuccess(String result) {
                    TuiJianSetingModel createShopModel = mGson.fromJson(result, TuiJianSetingModel.class);
                    // The progress dialog is dismissed on every outcome; only success reveals the
                    // panel.
                    if (createShopModel.isSuccess()) {
                        ProgressDialogUtil.DisMisMessage();
                        xq_ll_faHongBao_layout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(UIUtils.getContext(), createShopModel.getMsg(), Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        // Exact server messages pick the outcome: the three listed verification
                        // messages hide the panel and show the verification layout with its hint,
                        // and any other failure message only produces the toast.
                        if (createShopModel.getMsg().equals("请先提交实名再进行示好") || createShopModel.getMsg().equals("实名认证失败,请重新提交实名资料")) {
                            xq_ll_faHongBao_layout.setVisibility(View.GONE);
                            xq_ll_renZhengLayout.setVisibility(View.VISIBLE);
                            xqxq_tv_shiHaoTiShi.setText("提示: 完成实人认证,才能向客户示好!");
                        } else if (createShopModel.getMsg().equals("实名认证中,请等待审核")) {
                            xq_ll_faHongBao_layout.setVisibility(View.GONE);
                            xq_ll_renZhengLayout.setVisibility(View.VISIBLE);
                            xqxq_tv_shiHaoTiShi.setText("提示: 完成实人认证,才能向客户示好!");
                        }
                    }
                }

                @Override
                public void onBackError(String ex) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Pays the order identified by qianDanID with U币. On success it closes the pay dialog, reloads
     * the thread and shows the success dialog with the fuKuangZongE computed at the last load.
     */
    private void queRenJiaoYi() {

        ProgressDialogUtil.ShowMessageDialog("正在交易...", TongXunActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("id", qianDanID);
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shiHaoJiLuQueRenJiaoYiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    payXuQiuDialog.dismiss();
                    payXuQiuDialog = null;
                    ProgressDialogUtil.DisMisMessage();
                    getMessage();
                    UbPaySucces(fuKuangZongE); //付款成功
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    private void jiaoYiDialog(String shiHoafeii, String fuWUfeii, String zongQIanShu) {
        // Each call builds a new dialog and overwrites the previous reference.
        payXuQiuDialog = new PayXuQiuDialog(TongXunActivity.this);
        payXuQiuDialog.show();
        // It cannot be cancelled by back or outside taps, so it closes only through the exit
        // button or a successful payment.
        payXuQiuDialog.setCancelable(false);
        payXuQiuDialog.setFuWuFi(fuWUfeii);
        payXuQiuDialog.setShiHaoFei(shiHoafeii);
        payXuQiuDialog.setZongQianShu(zongQIanShu);
        payXuQiuDialog.setAiLiPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhiFuBaoAndWeiXinPay("2");
            }
        });
        payXuQiuDialog.setUBiPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queRenJiaoYi();
            }
        });
        payXuQiuDialog.setWeiXinPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhiFuBaoAndWeiXinPay("1");
            }
        });
        payXuQiuDialog.setTuiChuShiHao(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payXuQiuDialog.dismiss();
                payXuQiuDialog = null;
            }
        });
    }

    /**
     * Tags the message posted from the Alipay worker thread so mHandler can recognise it.
     */
    private static final int SDK_PAY_FLAG = 1;
    /*阿里支付回调*/
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The worker thread puts the raw result map from payV2 in msg.obj; PayResult
                    // reads the status from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        /*去做支付成功后的操作*/
                        payXuQiuDialog.dismiss();
                        payXuQiuDialog = null;
                        Toast.makeText(UIUtils.getContext(), "交易成功", Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        getMessage();
                    } else {
                        // Any other status, including a cancelled payment, leaves the pay dialog
                        // open so the user can retry.
                        Toast.makeText(TongXunActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
            }
        }
    };

    /**
     * Asks the server for a payment order for qianDanID, with type "1" or "2" choosing the
     * channel. Alipay completion comes back through mHandler; WeChat completion arrives as an
     * EventBus MessageModel handled by onMessageEvent.
     */
    private void zhiFuBaoAndWeiXinPay(final String type) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", TongXunActivity.this);
        /*调接口   获取订单*/
        Map<String, String> params = new HashMap<>();
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.put("id", qianDanID);  //签单ID
        params.put("type", type); //1:微信，2:支付宝
        Xutils.getInstance().post(Confing.xuQiuQuRenJiaoYiUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final WXPayModel wxPayModel = mGson.fromJson(result, WXPayModel.class);
                if (wxPayModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // For Alipay the response msg carries the order string handed to payV2.
                    if (type.equals("2")) {
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(TongXunActivity.this);
                                // payV2 blocks until the user leaves the Alipay flow, which is why
                                // it runs on its own thread and reports back through mHandler
                                // instead of touching views here.
                                Map<String, String> result = alipay.payV2(wxPayModel.getMsg(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        ProgressDialogUtil.DisMisMessage();
                        // The WeChat request is built from the prepay id, sign, nonce and
                        // timestamp in the response obj.
                        new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WECHAT_APP_ID")
                                .setPartnerId("YOUR_WECHAT_PARTNER_ID")
                                .setPrepayId(wxPayModel.getObj().getPrepay_id())
                                .setSign(wxPayModel.getObj().getSign())
                                .setNonceStr(wxPayModel.getObj().getNonce_str())
                                .setTimeStamp(wxPayModel.getObj().getTimestamp())
                                .build().toWXPayNotSign(TongXunActivity.this, "YOUR_WECHAT_APP_ID");
                    }
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), wxPayModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    //    支付成功后提示

    private void UbPaySucces(String money) {
        // Builds and shows the non-cancellable success dialog with the paid amount; only its close
        // button dismisses it.
        buySuccessDialog = new BuySuccessDialog(TongXunActivity.this);
        buySuccessDialog.setBuyMoney(money);
        buySuccessDialog.setCancelable(false);
        buySuccessDialog.setZhiFuChengGong("支付成功");
        buySuccessDialog.setGuanBi(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySuccessDialog.dismiss();
            }
        });
        buySuccessDialog.show();
    }

    /**
     * Renders secondMenuModel.obj directly; the list can only change through getMessage, which
     * replaces the model and attaches a new adapter.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (secondMenuModel == null) {
                return 0;
            }
            return secondMenuModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            return secondMenuModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            // Messages whose user_id equals the stored user id use the own-message layout, and all
            // others use the other-party layout; every call inflates a fresh row and ignores
            // convertView.
            if (secondMenuModel.getObj().get(position).getUser_id().equals(PrefUtils.getString(Confing.userIDPre, ""))) {
                view = UIUtils.inflate(R.layout.item_zi_ji_send);
                viewHodel.zj_tv_content = (TextView) view.findViewById(R.id.zj_tv_content);
                viewHodel.zj_img_icon = (SimpleDraweeView) view.findViewById(R.id.zj_img_icon);
                viewHodel.zj_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.zj_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));
                viewHodel.zj_img_time = (TextView) view.findViewById(R.id.zj_img_time);
                // If mstime contains the current year-month string from UIUtils, only characters
                // 11 to 16 are shown; otherwise the first 11 are. For text laid out like
                // "yyyy-MM-dd HH:mm:ss", that gives "HH:mm" or the date plus a space. Shorter
                // strings leave the time view as inflated.
                if (secondMenuModel.getObj().get(position).getMstime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                    if (secondMenuModel.getObj().get(position).getMstime().length() >= 16) {
                        viewHodel.zj_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(11, 16));
                    }
                } else {
                    if (secondMenuModel.getObj().get(position).getMstime().length() > 11) {
                        viewHodel.zj_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(0, 11));
                    }
                }
            } else {
                view = UIUtils.inflate(R.layout.item_qi_ta_send);
                viewHodel.qiTa_tv_content = (TextView) view.findViewById(R.id.qiTa_tv_content);
                viewHodel.qt_img_icon = (SimpleDraweeView) view.findViewById(R.id.qt_img_icon);
                viewHodel.qiTa_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.qt_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));

                // The avatar target depends on both mode and shuifa. In mode "0", shuifa "1" opens
                // the user profile and anything else opens the store page. In mode "1" that
                // mapping is reversed.
                if (typeId.equals("0")) {
                    if (secondMenuModel.getObj().get(position).getShuifa().equals("1")) {
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                                intent.putExtra("xuQiuId", secondMenuModel.getObj().get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    } else {
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The store page opens only when dian is "1"; otherwise a toast
                                // says the other party has left nothing.
                                if (secondMenuModel.getObj().get(position).getDian().equals("1")) {
                                    intent = new Intent(UIUtils.getContext(), FuWu_taRen_chaKanActivity.class);
                                    intent.putExtra("fuWuID", secondMenuModel.getObj().get(position).getUser_id());
                                    intent.putExtra("isQiYe", secondMenuModel.getObj().get(position).getStoreType());
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "对方很懒,什么都没留下", Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    }
                } else if (typeId.equals("1")) {
                    if (secondMenuModel.getObj().get(position).getShuifa().equals("1")) {
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (secondMenuModel.getObj().get(position).getDian().equals("1")) {
                                    intent = new Intent(UIUtils.getContext(), FuWu_taRen_chaKanActivity.class);
                                    intent.putExtra("fuWuID", secondMenuModel.getObj().get(position).getUser_id());
                                    intent.putExtra("isQiYe", secondMenuModel.getObj().get(position).getStoreType());
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "对方很懒,什么都没留下", Toast.LENGTH_LONG).show();
                                }


                            }
                        });
                    } else {
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                                intent.putExtra("xuQiuId", secondMenuModel.getObj().get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    }
                }
                viewHodel.qt_img_time = (TextView) view.findViewById(R.id.qt_img_time);
                // Same time rule as the own-message branch, applied to the other party's time
                // view.
                if (secondMenuModel.getObj().get(position).getMstime().contains(UIUtils.getUserTimeWithYearAndMon())) {
                    if (secondMenuModel.getObj().get(position).getMstime().length() >= 16) {
                        viewHodel.qt_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(11, 16));
                    }
                } else {
                    if (secondMenuModel.getObj().get(position).getMstime().length() > 11) {
                        viewHodel.qt_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(0, 11));
                    }
                }
            }
            return view;
        }
    }

    /**
     * Only one instance exists, in viewHodel, and every row built by getView reuses it.
     */
    private class ViewHodel {
        private TextView zj_tv_content;
        private SimpleDraweeView zj_img_icon;
        private TextView qiTa_tv_content;
        private SimpleDraweeView qt_img_icon;

        private TextView zj_img_time;
        private TextView qt_img_time;

    }

}
