/*
 * Shows one chat thread about either a service listing (infotype "0") or a demand listing
 * (infotype "1"), and lets the user reply and move a demand deal forward. getMessage is the
 * central refresh. It posts the ids read from the launching Intent and stores a successful parsed
 * SendMessageModel in secondMenuModel. It then sets the status button, fee labels and bottom bar
 * according to whether the signed-in user is the demand owner (needuserid), and rebuilds the
 * MessageAdapter, which reads that same model. Sending a reply, choosing a signer, cancelling,
 * confirming and paying all finish by calling getMessage again, so the screen always reflects
 * server state. Payment runs through PayXuQiuDialog with three routes: U-coin balance, Alipay on a
 * background thread reported back through mHandler, or the WXPayUtils builder, whose completion
 * arrives as an EventBus MessageModel.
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
import com.talvaro.yl.f2Fragment.XuQiuShiHaoActivity;
import com.talvaro.yl.f2Fragment.XuQiuXingQingActivity;
import com.talvaro.yl.f5Fragment.ShangJiFuWuActivity;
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
 * Every view registered with setOnClickListener(this) is dispatched by the single onClick switch
 * below, keyed on view id. Pull-to-refresh callbacks arrive through OnRefreshListener2.
 */
public class WoDeXiaoXiXiangQingActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    private FrameLayout tx_fl_back;
    private PullToRefreshListView tx_listView;
    private TextView tx_tv_shangHuName;
    private TextView tx_tv_shiHaoFeiTiShi;
    private Gson mGson;
    private EditText tx_et_content;
    private Button tx_btn_send;
    private LinearLayout tx_ll_send;
    private TextView tx_tv_shiHaoJin;
    private LinearLayout tx_ll_shiHaoLayout;
    private FrameLayout tx_fl_guanBiShiHao;
    private TextView tx_tv_shiHaoJin2;
    private LinearLayout tx_ll_shiHaoClick;
    private Dialog refreshDialog;
    private Dialog qianTaDialog;
    private LinearLayout xq_ll_faHongBao_layout;
    private LinearLayout xq_ll_hongBao;
    private LinearLayout xq_ll_renZhengLayout;
    private LinearLayout fuWu_ll_Layout;
    private SimpleDraweeView fuWu_sdv_taRen_icon;
    private TextView fuWu_sdv_tv_name;
    private TextView fuWu_sdv_tv_jiaGe;
    /**
     * Formats every money amount with exactly two decimals, for example "12.5" becomes "12.50" and
     * "3" becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Filled from the Intent extra "xiaoXiId". getMessage sends it as "id" and sentMessage sends
     * it as "mid".
     */
    private String fuWuId="";
    private LinearLayout xq_ll_zj_n_layout;
    private TextView xq_tv_zj_n_fenLeiName;
    private TextView xq_tv_zj_n_shengYuTiem;
    private Button xq_btn_zj_y_xuanTaQianDan;
    /**
     * A single holder shared by every getView call. Its fields are overwritten each time a row is
     * built, so at any moment they only point at the views of the most recently inflated row.
     */
    ViewHodel viewHodel=new ViewHodel();
    ViewHodel viewHodel1=new ViewHodel();
    /**
     * The latest successful response from getMessage. The adapter, the text watcher and the
     * status-button click all read it. It is null until the first successful response arrives.
     */
    private SendMessageModel secondMenuModel;
    private MessageAdapter messageAdapter;
    /**
     * Starts empty and is filled from obj1 after each successful load, so a reply sent before the
     * first load posts an empty infoid.
     */
    private String infoid="";
    /**
     * Starts as the Intent extra "xxid" and is then replaced by obj1's xxid on every successful
     * load. xuanTaQianDan also sends it as "lookuserid".
     */
    private String xxid="";
    private Intent intent;
    private BuySuccessDialog buySuccessDialog;
    private TextView xqxq_tv_shiHaoTiShi;
    /**
     * Chooses the layout branch everywhere: "1" gives the demand header and status button, "0"
     * gives the service card, and any other value hides both headers.
     */
    private String infotype="";
    private String dianPuName="";
    /**
     * Listing id from the Intent. It is passed on as "needid", "fuWuID" or "infid" depending on
     * which screen or request uses it.
     */
    private String fxid="";
    /**
     * Deal record id taken from obj3 on each demand load, or empty when obj3 is absent. The sign,
     * cancel, U-coin confirm and online-pay requests all send it as "id".
     */
    private String qianDanID="";
    /**
     * Starts as "0" and holds the raw service fee after a demand load. Clicking the status button
     * in type2 state "2" reformats it, for example "8" becomes "8.00".
     */
    private String tongDaoFeiYong="0";
    /**
     * Owner of the demand, taken from obj2. It is compared with the stored user id to decide
     * whether the viewer is the owner (type1 codes) or the other party (type2 codes).
     */
    private String needuserid="";
    /**
     * Two-decimal service fee. Together with shiHaoJingStr and fuKuangZongE it is only refreshed
     * for demand chats, and only when the server sends the matching value.
     */
    private String fuWuFeiStr="";
    private String shiHaoJingStr="";
    /**
     * Sum of the service fee and jesh, for example "30" plus "5" gives "35.00". If either part is
     * missing it keeps its previous value, which starts empty.
     */
    private String fuKuangZongE="";
    /**
     * The currently open payment dialog. Every path that dismisses it also sets it to null, so a
     * new dialog is built each time jiaoYiDialog runs.
     */
    private PayXuQiuDialog payXuQiuDialog;
    private String tz_infouserId;
    private String tz_stty;
    private String tz_storeID;
    //支付宝支付
    private static final int SDK_PAY_FLAG = 1;
    /**
     * initUI must run before getMessage, because it reads the Intent ids the request sends and
     * binds the views the response callback writes into.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_xiao_xi_xiang_qing);
        // Keeps the keyboard closed when the screen opens, so the message list is visible first.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initUI();
        getMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initUI() {
        // Registered before any payment can start, so a payment-completion event always finds this
        // subscriber.
        EventBus.getDefault().register(this);
        mGson=new Gson();
        tx_fl_back= (FrameLayout) findViewById(R.id.tx_fl_back);
        tx_fl_back.setOnClickListener(this);
        tx_tv_shangHuName= (TextView) findViewById(R.id.tx_tv_shangHuName);
        tx_listView= (PullToRefreshListView) findViewById(R.id.tx_listView);
        tx_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tx_listView.setOnRefreshListener(this);
        tx_tv_shiHaoJin2= (TextView) findViewById(R.id.tx_tv_shiHaoJin2);
        tx_ll_send= (LinearLayout) findViewById(R.id.tx_ll_send);
        tx_btn_send= (Button) findViewById(R.id.tx_btn_send);
        tx_btn_send.setOnClickListener(this);
        tx_et_content= (EditText) findViewById(R.id.tx_et_content);
        // This local variable shadows the field of the same name; the field is only used by click
        // handlers that launch other screens.
        Intent intent= getIntent();
        fuWuId = intent.getStringExtra("xiaoXiId");
        infotype = intent.getStringExtra("infotype");
        xxid = intent.getStringExtra("xxid");
        fxid = intent.getStringExtra("fxid");
        dianPuName = intent.getStringExtra("dianPuName");
        tx_tv_shangHuName.setText(dianPuName);
        // The shop name stays hidden until a successful getMessage makes it visible.
        tx_tv_shangHuName.setVisibility(View.GONE);
        tz_infouserId = intent.getStringExtra("tz_infouserId");
        tz_stty = intent.getStringExtra("tz_stty");
        tz_storeID = intent.getStringExtra("tz_storeID");
        xq_ll_faHongBao_layout= (LinearLayout) findViewById(R.id.xq_ll_faHongBao_layout);
        tx_ll_shiHaoClick= (LinearLayout) findViewById(R.id.tx_ll_shiHaoClick);
        tx_ll_shiHaoClick.setOnClickListener(this);
        xq_ll_hongBao= (LinearLayout) findViewById(R.id.xq_ll_hongBao);
        xq_ll_hongBao.setOnClickListener(this);
        xq_ll_renZhengLayout= (LinearLayout) findViewById(R.id.xq_ll_renZhengLayout);
        xqxq_tv_shiHaoTiShi= (TextView) findViewById(R.id.xqxq_tv_shiHaoTiShi);
        LinearLayout xq_ll_zhiFuBaoClick= (LinearLayout) findViewById(R.id.xq_ll_zhiFuBaoClick);
        xq_ll_zhiFuBaoClick.setOnClickListener(this);
        LinearLayout xq_ll_bangDingShengFenZhengClick= (LinearLayout) findViewById(R.id.xq_ll_bangDingShengFenZhengClick);
        xq_ll_bangDingShengFenZhengClick.setOnClickListener(this);
        tx_tv_shiHaoFeiTiShi= (TextView) findViewById(R.id.tx_tv_shiHaoFeiTiShi);
        fuWu_ll_Layout= (LinearLayout) findViewById(R.id.fuWu_ll_Layout);
        fuWu_sdv_taRen_icon= (SimpleDraweeView) findViewById(R.id.fuWu_sdv_taRen_icon);
        fuWu_sdv_tv_name= (TextView) findViewById(R.id.fuWu_sdv_tv_name);
        fuWu_sdv_tv_jiaGe= (TextView) findViewById(R.id.fuWu_sdv_tv_jiaGe);
        xq_ll_zj_n_layout= (LinearLayout) findViewById(R.id.xq_ll_zj_n_Layout);
        xq_tv_zj_n_fenLeiName= (TextView) findViewById(R.id.xq_tv_zj_n_fenLeiName);
        xq_tv_zj_n_shengYuTiem= (TextView) findViewById(R.id.xq_tv_zj_n_shengYuTiem);
        xq_btn_zj_y_xuanTaQianDan= (Button) findViewById(R.id.xq_btn_zj_y_xuanTaQianDan);
        xq_btn_zj_y_xuanTaQianDan.setOnClickListener(this);
        // Tapping the demand header opens the demand detail screen for fxid and passes the
        // category text that is currently shown as its title.
        xq_ll_zj_n_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), XuQiuXingQingActivity.class);
                intent.putExtra("needid", fxid);
                intent.putExtra("xuQiuTitle", xq_tv_zj_n_fenLeiName.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Tapping the service card opens FuWuActivity for fxid, flagged as coming from a shop and
        // with complaint display enabled.
        fuWu_ll_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FuWuActivity.class);
                intent.putExtra("fuWuID", fxid);
                intent.putExtra("isDianPu", 1);
                intent.putExtra("isQingHongBao", "0");
                intent.putExtra("fuWuTitle", fuWu_sdv_tv_name.getText().toString().trim());
                intent.putExtra("isTouSuZhanShi",true);
                startActivity(intent);
            }
        });
        tx_et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Swaps between the send button and the bottom bars as the input changes. It does
            // nothing before the first server response. Example: in a demand chat where the viewer
            // is not the owner, clearing the input brings back tx_ll_shiHaoClick; typing one
            // character hides both bars and shows the send button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(secondMenuModel != null){
                    if (TextUtils.isEmpty(s.toString())) {
                        tx_btn_send.setVisibility(View.GONE);
                        if(infotype.equals("0")){
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.VISIBLE);
                        }else if(infotype.equals("1")){
                            // Owner check: the demand owner gets the normal input bar, and
                            // everyone else gets the action bar instead.
                            if(PrefUtils.getString(Confing.userIDPre,"").equals(needuserid)){
                                tx_ll_shiHaoClick.setVisibility(View.GONE);
                                tx_ll_send.setVisibility(View.VISIBLE);
                            }else{
                                tx_ll_send.setVisibility(View.GONE);
                                tx_ll_shiHaoClick.setVisibility(View.VISIBLE);
                            }
                        }else{
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.VISIBLE);
                        }

                    }else{
                        if(infotype.equals("0")){
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.GONE);
                        }else if(infotype.equals("1")){
                            tx_ll_send.setVisibility(View.GONE);
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                        }else{
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.GONE);
                        }
                        // Any non-empty text shows the send button, whatever the listing type.
                        tx_btn_send.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // These views are bound after the watcher is attached; the watcher never touches them, so
        // the order does not matter.
        tx_ll_shiHaoLayout= (LinearLayout) findViewById(R.id.tx_ll_shiHaoLayout);
        tx_tv_shiHaoJin= (TextView) findViewById(R.id.tx_tv_shiHaoJin);
        tx_fl_guanBiShiHao= (FrameLayout) findViewById(R.id.tx_fl_guanBiShiHao);
        tx_fl_guanBiShiHao.setOnClickListener(this);
    }
    /**
     * Delivered on the main thread. Only the message "支付完成" is handled; it closes the payment
     * dialog opened by jiaoYiDialog after the WXPayUtils payment path finishes, and reloads the
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel model){
        if(model.getMsg().equals("支付完成") && payXuQiuDialog != null){
            Toast.makeText(getApplicationContext(),"支付成功",Toast.LENGTH_LONG).show();
            payXuQiuDialog.dismiss();
            payXuQiuDialog=null;
            getMessage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 578 is the one used when xq_ll_hongBao opens XuQiuShiHaoActivity. The
        // thread reloads only when that screen returns result code 360.
        if(requestCode==578&&resultCode==360){
            getMessage();
        }
    }

    @Override
    protected void onStart() {
        // Whenever the screen becomes visible again, for example after returning from
        // ZhiFuBaoRenZhengActivity, both pop-up panels are collapsed so they reopen only through a
        // new click.
        super.onStart();
        if(xq_ll_faHongBao_layout.getVisibility()==View.VISIBLE){
            xq_ll_faHongBao_layout.setVisibility(View.GONE);
        }
        if(xq_ll_renZhengLayout.getVisibility()==View.VISIBLE){
            xq_ll_renZhengLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tx_fl_back:
                finish();
                break;
            case R.id.tx_btn_send:
                // Input that is only whitespace is ignored, and the button stays enabled.
                if (TextUtils.isEmpty(tx_et_content.getText().toString().trim())) {
                    return;
                }
                // Disabled until sentMessage's callback enables it again on both success and
                // error, which stops the same reply from being posted twice.
                tx_btn_send.setEnabled(false);
                sentMessage();
                break;
            case R.id.tx_ll_shiHaoClick:
                // Toggles the red-packet panel; it opens only after the server check in
                // shiFouTiJiaoDianPuData succeeds.
                shiFouTiJiaoDianPuData();
                break;
            case R.id.tx_fl_guanBiShiHao:
                if(tx_ll_shiHaoLayout.getVisibility()==View.VISIBLE){
                    tx_ll_shiHaoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.xq_ll_hongBao:
                // Started for a result so that onActivityResult can reload the thread when this
                // screen returns code 360.
                intent = new Intent(UIUtils.getContext(), XuQiuShiHaoActivity.class);
                intent.putExtra("needid",fxid);
                intent.putExtra("xiTongHongBao", "0");
                startActivityForResult(intent,578);
                break;
            case R.id.xq_ll_zhiFuBaoClick:
                intent =new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.xq_ll_bangDingShengFenZhengClick:
                intent =new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            // What the status button does depends on the viewer's role and on the type1 or type2
            // code from the last load. For the owner, "2" cancels the signing and "4" selects this
            // party. For the other party, "2" opens the payment dialog. All other codes only
            // re-show a label and a toast.
            case R.id.xq_btn_zj_y_xuanTaQianDan:
                if(PrefUtils.getString(Confing.userIDPre,"").equals(needuserid)){
                    if(secondMenuModel.getObj2().getType1().equals("1")){
                        //拒绝
                        xq_btn_zj_y_xuanTaQianDan.setText("已拒绝");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                        Toast.makeText(getApplicationContext(),"已经拒绝选TA签单",Toast.LENGTH_LONG).show();
                    }else if(secondMenuModel.getObj2().getType1().equals("2")){
                        //取消签单
                        huanYiGeData();
                        xq_btn_zj_y_xuanTaQianDan.setText("取消签单");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                    }else if(secondMenuModel.getObj2().getType1().equals("3")){
                        //已成交
                        xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                        Toast.makeText(getApplicationContext(), "交易已近完成", Toast.LENGTH_LONG).show();
                    }else if(secondMenuModel.getObj2().getType1().equals("4")){
                        //选TA签单
                        xq_btn_zj_y_xuanTaQianDan.setText("选TA签单");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                        xuanTaQianDan();
                    }
                }else{
                    if(secondMenuModel.getObj2().getType2().equals("1")){
                        xq_btn_zj_y_xuanTaQianDan.setText("等待签单");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                    }else if(secondMenuModel.getObj2().getType2().equals("2")){
                        xq_btn_zj_y_xuanTaQianDan.setText("确认签单");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                        tongDaoFeiYong = new DecimalFormat("0.00").format(Double.valueOf(tongDaoFeiYong)) + "";
                        // The dialog shows the amounts computed by the last demand load, with the
                        // total labelled in U币. Note that the jesh string is passed as the first
                        // argument.
                        jiaoYiDialog(shiHaoJingStr, fuWuFeiStr, fuKuangZongE + "U币");

                    }else if(secondMenuModel.getObj2().getType2().equals("3")){
                        xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                        Toast.makeText(getApplicationContext(), "交易已完成", Toast.LENGTH_LONG).show();
                    }else if(secondMenuModel.getObj2().getType2().equals("4")){
                        xq_btn_zj_y_xuanTaQianDan.setText("已关闭");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                        Toast.makeText(getApplicationContext(), "交易已关闭", Toast.LENGTH_LONG).show();
                    }else if(secondMenuModel.getObj2().getType2().equals("5")){
                        xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                        xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                        Toast.makeText(getApplicationContext(), "已成交", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Posts the trimmed input together with the current ids. On success it reloads the whole
     * thread and then clears the input, and the text watcher restores the bottom bar.
     */
    private void sentMessage() {
        Map<String,String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("infoid",infoid);
        map.put("content",tx_et_content.getText().toString().trim());
        map.put("xxid",xxid);
        map.put("mid",fuWuId);
        map.put("infotype",infotype);
        // Either callback re-enables the send button. A failed reply shows the server's message
        // and keeps the typed text.
        Xutils.getInstance().post(Confing.woDeXiaoXiLiaoTianHuiFuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                SendMessageModel model = mGson.fromJson(result,SendMessageModel.class);
                if(model.isSuccess()){
                    getMessage();
                    tx_et_content.setText("");
                }else{
                    Toast.makeText(getApplicationContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                }
                tx_btn_send.setEnabled(true);
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(getApplicationContext(),"发送失败",Toast.LENGTH_SHORT).show();
                tx_btn_send.setEnabled(true);
            }
        });
    }

    /**
     * Loads the message list and the listing details. Both "type" and "fxtype" carry infotype.
     * This is also the refresh step after every action on this screen.
     */
    private void getMessage() {
        Map<String,String> map=new HashMap<>();
        map.put("id",fuWuId);
        map.put("userid",PrefUtils.getString(Confing.userIDPre, ""));
        map.put("xxid",xxid);
        map.put("type",infotype);
        map.put("fxtype",infotype);
        map.put("fxid",fxid);
        Xutils.getInstance().post(Confing.woDeXiaoXiLiaoTianJiLu, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The result is stored only after the success check, so the status-button click
                // and the text watcher keep the last successful response.
                SendMessageModel model = mGson.fromJson(result,SendMessageModel.class);
                if(model.isSuccess()){
                    secondMenuModel = model;
                    /*********************************查看聊天详情********************************************************************************/
                    if(infotype.equals("1")){//1 = 需求类

                        //服务费,示好费用,总付款额
                        if(secondMenuModel.getObj2().getFuWuFei() != null){
                            // Double.valueOf parses the decimal text the server sends; text that
                            // is not a number throws NumberFormatException inside this callback.
                            fuWuFeiStr = df.format(Double.valueOf(secondMenuModel.getObj2().getFuWuFei())) ;
                        }
                        if(secondMenuModel.getObj2().getJesh() != null){
                            shiHaoJingStr = df.format(Double.valueOf(secondMenuModel.getObj2().getJesh())) ;
                        }
                        // The total is only recalculated when both the fee and jesh are present,
                        // for example 30 and 5 give "35.00".
                        if(secondMenuModel.getObj2().getFuWuFei() != null & secondMenuModel.getObj2().getJesh() != null){
                            Double fuKuangzongE = Double.valueOf(secondMenuModel.getObj2().getFuWuFei()) + Double.valueOf(secondMenuModel.getObj2().getJesh());
                            fuKuangZongE = df.format(fuKuangzongE)+ "";
                        }
                        if(secondMenuModel.getObj2() != null){
                            needuserid = secondMenuModel.getObj2().getNeeduserid();
                        }

                        if(secondMenuModel.getObj2().getFuWuFei()!= null){
                            // The raw, unformatted fee; it is formatted later, when the other
                            // party presses confirm.
                            tongDaoFeiYong = secondMenuModel.getObj2().getFuWuFei();
                        }

                        xq_ll_zj_n_layout.setVisibility(View.VISIBLE);
                        xq_tv_zj_n_fenLeiName.setText(secondMenuModel.getObj2().getSanji());
                        xq_tv_zj_n_shengYuTiem.setText(secondMenuModel.getMsg4());
                        // Without obj3 there is no deal record yet, so the following sign or pay
                        // requests send an empty id.
                        if(secondMenuModel.getObj3() != null){
                            qianDanID =  secondMenuModel.getObj3().getId();
                        }else{
                            qianDanID = "";
                        }
                        //判断当前用户的身份
                        if(PrefUtils.getString(Confing.userIDPre,"").equals(needuserid)){
                            //雇主
                            if(secondMenuModel.getObj2().getType1().equals("1")){
                                xq_btn_zj_y_xuanTaQianDan.setText("已拒绝");
                                tx_tv_shiHaoJin2.setText("成交后生效！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }else if(secondMenuModel.getObj2().getType1().equals("2")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("取消签单");
                                tx_tv_shiHaoJin2.setText("成交后生效！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                            }else if(secondMenuModel.getObj2().getType1().equals("3")){
                                xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                                tx_tv_shiHaoJin2.setText("已收到示好费！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }else if(secondMenuModel.getObj2().getType1().equals("4")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("选TA签单");
                                tx_tv_shiHaoJin2.setText("成交后生效！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                            }
                            // The owner always gets the text input bar, never the action bar.
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.VISIBLE);
                            // The jesh amount is shown only when issh is "1" and the parsed value
                            // is above 0. With issh "1" and jesh 0 the layout keeps whatever
                            // visibility it already had.
                            if(secondMenuModel.getObj2().getIssh().equals("1")){
                                if(Double.valueOf(secondMenuModel.getObj2().getJesh()) > 0){
                                    tx_tv_shiHaoFeiTiShi.setText("【TA的示好：");
                                    tx_ll_shiHaoLayout.setVisibility(View.VISIBLE);
                                    tx_tv_shiHaoJin.setText(df.format(Double.valueOf(secondMenuModel.getObj2().getJesh())) + "");
                                }
                            }else{
                                tx_ll_shiHaoLayout.setVisibility(View.GONE);
                            }
                        }else{
                            //服务方式
                            if(secondMenuModel.getObj2().getType2().equals("1")){
                                xq_btn_zj_y_xuanTaQianDan.setText("等待签单");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }else if(secondMenuModel.getObj2().getType2().equals("2")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("确认签单");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                            }else if(secondMenuModel.getObj2().getType2().equals("3")){
                                xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                                tx_tv_shiHaoJin2.setText("已支付成功！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }else if(secondMenuModel.getObj2().getType2().equals("4")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("已关闭");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }else if(secondMenuModel.getObj2().getType2().equals("5")){
                                xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }
                            // The non-owner sees the action bar instead of the input; the text
                            // watcher swaps them again once typing starts.
                            tx_ll_send.setVisibility(View.GONE);
                            tx_ll_shiHaoClick.setVisibility(View.VISIBLE);
                            xq_ll_zj_n_layout.setVisibility(View.VISIBLE);
                            if(secondMenuModel.getObj2().getIssh().equals("1")){
                                if(Double.valueOf(secondMenuModel.getObj2().getJesh()) > 0){
                                    tx_tv_shiHaoFeiTiShi.setText("【已向TA示好：");
                                    tx_ll_shiHaoLayout.setVisibility(View.VISIBLE);
                                    tx_tv_shiHaoJin.setText(df.format(Double.valueOf(secondMenuModel.getObj2().getJesh())) + "");
                                }
                            }else{
                                tx_ll_shiHaoLayout.setVisibility(View.GONE);
                            }
                        }

                    }else if(infotype.equals("0")){//0 = 服务类
                        // Service chats always use the input bar and show the service card instead
                        // of the demand header.
                        tx_ll_shiHaoClick.setVisibility(View.GONE);
                        tx_ll_send.setVisibility(View.VISIBLE);
                        fuWu_ll_Layout.setVisibility(View.VISIBLE);
                        xq_ll_zj_n_layout.setVisibility(View.GONE);
                        //赋值服务信息
                        fuWu_sdv_taRen_icon.setImageURI(Confing.imageRootUrl + secondMenuModel.getObj2().getImg());
                        fuWu_sdv_tv_name.setText(secondMenuModel.getObj2().getTitle());
                        fuWu_sdv_tv_jiaGe.setText(secondMenuModel.getObj2().getPrice());
                    }else{
                        fuWu_ll_Layout.setVisibility(View.GONE);
                        xq_ll_zj_n_layout.setVisibility(View.GONE);
                    }

                    tx_tv_shangHuName.setVisibility(View.VISIBLE);
                    // These ids from obj1 replace the Intent values, so later replies and sign
                    // requests use what the server reports.
                    infoid = secondMenuModel.getObj1().getInfoid();
                    xxid = secondMenuModel.getObj1().getXxid();
                    // A new adapter is created on every successful load, and it reads
                    // secondMenuModel directly.
                    messageAdapter = new MessageAdapter();
                    tx_listView.setAdapter(messageAdapter);
                }
                // Called on success and on failure alike, so the pull indicator always stops,
                // including when the load was not triggered by a pull.
                tx_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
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

    /**
     * Holds no data of its own. Every call reads the current secondMenuModel.getObj(), so
     * replacing the model changes the rows it returns.
     */
    class MessageAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns zero rows before the first response, so the list starts empty.
            if(secondMenuModel == null){
                return 0;
            }else{
                return secondMenuModel.getObj().size();
            }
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
            if(secondMenuModel.getObj().get(position).getUser_id().equals(PrefUtils.getString(Confing.userIDPre, ""))){
                view = UIUtils.inflate(R.layout.item_zi_ji_send);
                viewHodel.zj_tv_content= (TextView) view.findViewById(R.id.zj_tv_content);
                viewHodel.zj_img_time= (TextView) view.findViewById(R.id.zj_img_time);
                viewHodel.zj_img_icon= (SimpleDraweeView) view.findViewById(R.id.zj_img_icon);
                viewHodel.zj_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.zj_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));
                // If mstime contains the value of UIUtils.getUserTimeWithYearAndMon(), characters
                // 11 to 15 are shown; otherwise the first 11 characters are shown. A string that
                // is too short leaves the time view as the layout defines it.
                if(secondMenuModel.getObj().get(position).getMstime().contains(UIUtils.getUserTimeWithYearAndMon())){
                    if(secondMenuModel.getObj().get(position).getMstime().length() >= 16){
                        viewHodel.zj_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(11,16));
                    }
                }else{
                    if(secondMenuModel.getObj().get(position).getMstime().length() > 11){
                        viewHodel.zj_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(0,11));
                    }
                }
            }else{
                view = UIUtils.inflate(R.layout.item_qi_ta_send);
                viewHodel.qiTa_tv_content= (TextView) view.findViewById(R.id.qiTa_tv_content);
                viewHodel.qt_img_icon= (SimpleDraweeView) view.findViewById(R.id.qt_img_icon);
                viewHodel.qiTa_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.qt_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + secondMenuModel.getObj().get(position).getUsericon() + Confing.imageHouZhui));
                // Where the avatar leads depends on infotype and shuifa. In service chats, shuifa
                // "1" opens the user profile and anything else opens the shop if dian is "1".
                // Demand chats reverse the two.
                if(infotype.equals("0")){//0 = 服务类
                    if(secondMenuModel.getObj().get(position).getShuifa().equals("1")){
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is final, so the listener reads the message at that
                                // index from whatever model is current at the time of the click.
                                Intent intent = new Intent(getApplicationContext(),TaRen_User_infoActivity.class);
                                intent.putExtra("xuQiuId",secondMenuModel.getObj().get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    }else{
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(secondMenuModel.getObj().get(position).getDian().equals("1")){//0没店铺，1有店铺
                                    intent = new Intent(getApplicationContext(),ShangJiFuWuActivity.class);
                                    intent.putExtra("teRenUserId",secondMenuModel.getObj().get(position).getUser_id());
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(getApplicationContext(),"对方很懒,什么都没留下",Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                }else if(infotype.equals("1")){//1 = 需求类
                    if(secondMenuModel.getObj().get(position).getShuifa().equals("1")){
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(secondMenuModel.getObj().get(position).getDian().equals("1")){//0没店铺，1有店铺
                                    intent = new Intent(getApplicationContext(),ShangJiFuWuActivity.class);
                                    intent.putExtra("teRenUserId",secondMenuModel.getObj().get(position).getUser_id());
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(getApplicationContext(),"对方很懒,什么都没留下",Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }else{
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(),TaRen_User_infoActivity.class);
                                intent.putExtra("xuQiuId",secondMenuModel.getObj().get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    }
                }
                // Bound after the click listeners; the time rule is the same as in the own-message
                // branch above.
                viewHodel.qt_img_time= (TextView) view.findViewById(R.id.qt_img_time);
                if(secondMenuModel.getObj().get(position).getMstime().contains(UIUtils.getUserTimeWithYearAndMon())){
                    if(secondMenuModel.getObj().get(position).getMstime().length() >= 16){
                        viewHodel.qt_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(11,16));
                    }
                }else{
                    if(secondMenuModel.getObj().get(position).getMstime().length() > 11){
                        viewHodel.qt_img_time.setText(secondMenuModel.getObj().get(position).getMstime().substring(0,11));
                    }
                }
            }
            return view;
        }
    }
    /**
     * Holds fields for both row layouts; each getView call fills only the fields of the side it
     * inflated.
     */
    private class ViewHodel{
        private SimpleDraweeView qt_img_icon;
        private TextView qiTa_tv_content;
        private TextView qt_img_time;
        private TextView zj_tv_content;
        private TextView zj_img_time;
        private SimpleDraweeView zj_img_icon;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Builds a new dialog and wires three payment routes: the Alipay button calls
     * zhiFuBaoAndWeiXinPay("2"), the U-coin button calls queRenJiaoYi, and the other online button
     * calls zhiFuBaoAndWeiXinPay("1"). The exit button closes the dialog.
     */
    private void jiaoYiDialog(String shiHaoFei,String fuWuFei,String zongQianShu) {
        payXuQiuDialog = new PayXuQiuDialog(this);
        payXuQiuDialog.show();
        // Cannot be cancelled with back or an outside tap; it closes only through its own buttons
        // or a payment callback, each of which also clears the field.
        payXuQiuDialog.setCancelable(false);
        payXuQiuDialog.setFuWuFi(fuWuFei);
        payXuQiuDialog.setShiHaoFei(shiHaoFei);
        payXuQiuDialog.setZongQianShu(zongQianShu);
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
                payXuQiuDialog=null;
            }
        });



    }

    /**
     * Owner selects this party for the demand. It sends the deal id, the listing id and xxid as
     * "lookuserid", then reloads so the button shows the new type1 state.
     */
    private void xuanTaQianDan() {
        ProgressDialogUtil.ShowMessageDialog("正在签单...",this);
        Map<String,String> map = new HashMap<>();
        map.put("id",qianDanID);
        map.put("infid",fxid);
        map.put("lookuserid",xxid);
        // The progress dialog is closed on every outcome. Only success triggers a reload; failures
        // show the server message or the error text.
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel model = mGson.fromJson(result,FaBuXingQingModel.class);
                if(model.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"已选TA，等待对方确认！",Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    getMessage();
                }else{
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误=" + error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * Cancels the pending signing identified by qianDanID alone, and reloads on success.
     */
    private void huanYiGeData() {
        ProgressDialogUtil.ShowMessageDialog("正在取消...",this);
        Map<String,String> map = new HashMap<>();
        map.put("id",qianDanID);
        Xutils.getInstance().post(Confing.huanYiGeUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel model = mGson.fromJson(result,FaBuXingQingModel.class);
                if(model.isSuccess()){
                    Toast.makeText(UIUtils.getContext(),"取消成功",Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    getMessage();
                }else{
                    Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误=" + error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Pays the deal from the U-coin balance. The payment dialog is closed and cleared on every
     * outcome. On success it reloads the thread and then shows the success dialog with the total.
     */
    private void queRenJiaoYi() {
        ProgressDialogUtil.ShowMessageDialog("正在交易...",this);
        Map<String,String> map = new HashMap<>();
        map.put("id",qianDanID);
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.shiHaoJiLuQueRenJiaoYiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel model = mGson.fromJson(result,FaBuXingQingModel.class);
                if(model.isSuccess()){
                    payXuQiuDialog.dismiss();
                    payXuQiuDialog=null;
                    ProgressDialogUtil.DisMisMessage();
                    getMessage();
                    UbPaySucces(fuKuangZongE);
                }else{
                    payXuQiuDialog.dismiss();
                    payXuQiuDialog=null;
                    ProgressDialogUtil.DisMisMessage();
                    // The three server messages about insufficient balance are all replaced by one
                    // prompt to choose another payment method; any other failure shows the server
                    // text unchanged.
                    if(model.getMsg().equals("您的余额不足支付示好费")||
                            model.getMsg().equals("您的余额不足支付服务费请充值")||
                            model.getMsg().equals("您的余额不足支付服务费和示好费之和")){
                        Toast.makeText(UIUtils.getContext(),"U币不足请选择其他支付方式",Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onBackError(String error) {
                payXuQiuDialog.dismiss();
                payXuQiuDialog=null;
                Toast.makeText(UIUtils.getContext(),"错误=" + error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * Works as a toggle: if the red-packet panel is open, it closes it without a request.
     * Otherwise it asks the server whether the user may send, and opens the panel only on success.
     */
    private void shiFouTiJiaoDianPuData() {
        if(xq_ll_faHongBao_layout.getVisibility()==View.VISIBLE){
            xq_ll_faHongBao_layout.setVisibility(View.GONE);
        }else{
            ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
            Map<String,String> map = new HashMap<>();
            map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
            Xutils.getInstance().post(Confing.isUploadShopUrl,map,new Xutils.XCallBack() {
                @Override
                public void onBackSuccess(String result) {
                    TuiJianSetingModel dianPuModel=mGson.fromJson(result,TuiJianSetingModel.class);
                    if(dianPuModel.isSuccess()) {
                        ProgressDialogUtil.DisMisMessage();
                        xq_ll_faHongBao_layout.setVisibility(View.VISIBLE);
                    }else{
                        // The server message is shown for every failure. The three
                        // identity-verification messages also swap the red-packet panel for the
                        // verification panel and its hint.
                        Toast.makeText(UIUtils.getContext(),dianPuModel.getMsg(),Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        if(dianPuModel.getMsg().equals("请先提交实名再进行示好")||
                                dianPuModel.getMsg().equals("实名认证失败,请重新提交实名资料")||
                                dianPuModel.getMsg().equals("实名认证中,请等待审核")){
                            xq_ll_faHongBao_layout.setVisibility(View.GONE);
                            xq_ll_renZhengLayout.setVisibility(View.VISIBLE);
                            xqxq_tv_shiHaoTiShi.setText("提示: 完成实人认证,才能向客户示好!");
                        }
                    }
                }

                @Override
                public void onBackError(String error) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                }

            });

        }
    }

    /**
     * Asks the server to create an online payment for qianDanID. payType "2" takes the order
     * string in msg to the Alipay PayTask; any other value takes the prepay fields in obj to the
     * WXPayUtils builder.
     */
    private void zhiFuBaoAndWeiXinPay(final String payType) {
        ProgressDialogUtil.ShowMessageDialog("请稍后...",this);
        Map<String,String> map = new HashMap<>();
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        map.put("id",qianDanID);
        map.put("type",payType);
        Xutils.getInstance().post(Confing.xuQiuQuRenJiaoYiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
               final WXPayModel wxpaymodel=mGson.fromJson(result,WXPayModel.class);
                if (wxpaymodel.isSuccess()){
                    ProgressDialogUtil.DisMisMessage();
                    if(payType.equals("2")) {
                        // payV2 blocks until the payment finishes, so it runs on a new thread and
                        // hands the result map to mHandler for handling on the main thread.
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {

                                PayTask alipay = new PayTask(WoDeXiaoXiXiangQingActivity.this);
                                final Map<String, String> resultMap = alipay.payV2(wxpaymodel.getMsg(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = resultMap;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        ProgressDialogUtil.DisMisMessage();
                        // The outcome of this route is not returned here; it arrives later through
                        // onMessageEvent.
                        new WXPayUtils.WXPayBuilder()
                                .setAppId("YOUR_WX_APP_ID")       //应用ID
                                .setPartnerId("YOUR_WX_PARTNER_ID")   //商户号
                                .setPrepayId(wxpaymodel.getObj().getPrepay_id())//预支付交易会话ID
                                .setSign(wxpaymodel.getObj().getSign())             //签名
                                .setNonceStr(wxpaymodel.getObj().getNonce_str())            //随机字符串
                                .setTimeStamp(wxpaymodel.getObj().getTimestamp())          //时间搓
                                .build()
                                .toWXPayNotSign(WoDeXiaoXiXiangQingActivity.this, "YOUR_WX_APP_ID");
                    }

                }else{
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(),wxpaymodel.getMsg(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * Created when the activity is constructed on the main thread, so handleMessage runs there and
     * can update views and dialogs. Only SDK_PAY_FLAG messages are handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the payment dialog is closed and the thread reloads. On
                        // failure the dialog stays open so another method can be tried.
                        payXuQiuDialog.dismiss();
                        payXuQiuDialog=null;
                        Toast.makeText(UIUtils.getContext(),"交易成功",Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        getMessage();
                    } else {
                        Toast.makeText(WoDeXiaoXiXiangQingActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        };
    };

    /**********************************支付成功后********************************************************************************/
    private void UbPaySucces(String buyMoney) {
        // Called only after a successful U-coin payment; it shows the paid total, for example
        // "35.00".
        buySuccessDialog = new BuySuccessDialog(this);
        buySuccessDialog.setBuyMoney(buyMoney);
        // Closes only through its own close button, which dismisses it.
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
}
