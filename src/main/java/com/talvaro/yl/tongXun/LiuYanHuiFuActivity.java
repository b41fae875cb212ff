/*
 * Runs a message thread for one item: getMessage loads the conversation and status from the
 * server, MessageAdapter draws it in a pull-to-refresh list, and sentMessage posts a reply and
 * then reloads. Each successful response is kept in secondMenuModel, which the adapter, the text
 * watcher and onClick all read. When infotype is "1" a deal panel is also shown, and its button
 * label and action depend on whether the stored user id equals needuserid and on the type1/type2
 * status codes. Payment goes through a U-coin endpoint, an Alipay PayTask on a worker thread whose
 * result reaches mHandler, or a WeChat pay builder. Every successful server action ends by calling
 * getMessage again so the panel reflects the new status. initUI must run before getMessage because
 * the callbacks use mGson and the views it binds.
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
import android.util.Log;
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

public class LiuYanHuiFuActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Shared two-decimal formatter for all money strings; for example "12.5" becomes "12.50" and
     * "3" becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    private PullToRefreshListView tx_listView;
    private EditText tx_et_content;
    private Button tx_btn_send;
    /**
     * Read from the "xiaoXiId" extra; sent as infoid by getMessage, and as both infoid and mid by
     * sentMessage.
     */
    private String fuWuId = "";
    private TextView tx_tv_shangHuName;
    /**
     * Latest successful response from getMessage, or null before the first one. The adapter,
     * the text watcher and the deal button read it directly, so replacing it and attaching a new
     * adapter keeps them consistent.
     */
    private SendMessageModel secondMenuModel;
    private MessageAdapter messageAdapter;
    private String infoid = "";
    /**
     * From the "xxid" extra; sent as "userid" in getMessage, as "xxid" in sentMessage and as
     * "lookuserid" in xuanTaQianDan.
     */
    private String xxid = "";
    private Dialog refreshDialog;
    private Dialog qianTaDialog;
    private Gson mGson;
    private LinearLayout xq_ll_faHongBao_layout;
    private LinearLayout xq_ll_hongBao;
    /**
     * Chooses the layout: "0" shows the service card, "1" shows the deal panel, anything else
     * hides both. It is compared with equals in several places, so the launching intent must
     * supply it.
     */
    private String infotype = "";
    private LinearLayout xq_ll_renZhengLayout;
    private String tz_stty;
    private String tz_infouserId;
    private String tz_storeID;
    private LinearLayout fuWu_ll_Layout;
    private SimpleDraweeView fuWu_sdv_taRen_icon;
    private TextView fuWu_sdv_tv_name;
    private TextView fuWu_sdv_tv_jiaGe;
    private LinearLayout xq_ll_zj_n_layout;
    private Button xq_btn_zj_y_xuanTaQianDan;
    private TextView xq_tv_zj_n_fenLeiName;
    private TextView xq_tv_zj_n_shengYuTiem;
    private PayXuQiuDialog payXuQiuDialog;
    private TextView xqxq_tv_shiHaoTiShi;
    /**
     * From the "fxid" extra; passed on as "needid" or "fuWuID" to the detail screens and as
     * "infid" when choosing a signer.
     */
    private String fxid = "";
    private LinearLayout tx_ll_shiHaoClick;
    private LinearLayout tx_ll_send;
    /**
     * Id of the current signing record taken from obj3. It is reset to "" when obj3 is absent, so
     * an id from an earlier load is never reused by the sign, cancel or pay calls.
     */
    private String qianDanID="";
    private String tongDaoFeiYong="0";
    /**
     * Publisher user id from obj2. Comparing it with the stored user id decides which status field
     * (type1 or type2) drives the deal button. It stays "" until an infotype "1" load succeeds.
     */
    private String needuserid="";
    /**
     * Service fee, the jesh amount and their total, each formatted to two decimals in getMessage.
     * Together they fill the payment dialog, and the total also fills the success dialog.
     */
    private String fuWuFeiStr="";
    private String shiHaoJingStr="";
    private  String fuKuangZongE="";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // msg.obj is the result map returned by payV2 on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The field is nulled after dismissing so later code paths see that no
                        // payment dialog is open.
                        payXuQiuDialog.dismiss();
                        payXuQiuDialog = null;
                        Toast.makeText(UIUtils.getContext(), "交易成功", Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        // Reloads so the deal button and fee banner show the status after payment.
                        getMessage();

                    } else {
                        Toast.makeText(LiuYanHuiFuActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };
    private Intent intent;
    private FrameLayout tx_fl_guanBiShiHao;
    private LinearLayout tx_ll_shiHaoLayout;
    private TextView tx_tv_shiHaoJin;
    /**
     * The only message code the handler acts on; any other what value falls through to default and
     * is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private BuySuccessDialog buySuccessDialog;
    private TextView tx_tv_shiHaoJin2;
    private TextView tx_tv_shiHaoFeiTiShi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_xiao_xi_xiang_qing);
        // Keeps the soft keyboard closed when the screen opens, even though an input field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initUI binds the views and creates mGson before getMessage, whose callback uses both.
        initUI();
        getMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI. initUI is called only from onCreate, so there is
        // one registration per instance.
        EventBus.getDefault().unregister(this);
    }
    private void initUI() {
        EventBus.getDefault().register(this);
        mGson = new Gson();
        ((FrameLayout) findViewById(R.id.tx_fl_back)).setOnClickListener(this);

        tx_tv_shangHuName = (TextView) findViewById(R.id.tx_tv_shangHuName);

        tx_listView = (PullToRefreshListView) findViewById(R.id.tx_listView);
        // Only pull-down is enabled, which is why onPullUpToRefresh is empty.
        tx_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tx_listView.setOnRefreshListener(this);
        tx_tv_shiHaoJin2 = (TextView) findViewById(R.id.tx_tv_shiHaoJin2);
        tx_ll_send=(LinearLayout)findViewById(R.id.tx_ll_send);
        tx_btn_send = (Button) findViewById(R.id.tx_btn_send);
        tx_btn_send.setOnClickListener(this);
        tx_et_content = (EditText) findViewById(R.id.tx_et_content);
        // This local intent shadows the field of the same name, so reading extras here leaves the
        // field untouched.
        Intent intent = getIntent();
        fuWuId = intent.getStringExtra("xiaoXiId");
        infotype = intent.getStringExtra("infotype");
        xxid = intent.getStringExtra("xxid");
        fxid=intent.getStringExtra("fxid");
        // Debug logging of the two ids used in every request.
        Log.i("i", "xxid=" + xxid);
        Log.i("i", "fuWuId=" + fuWuId);

        String dianPuName = intent.getStringExtra("dianPuName");
        tx_tv_shangHuName.setText(dianPuName);
        tz_infouserId = intent.getStringExtra("tz_infouserId");
        tz_stty = intent.getStringExtra("tz_stty");
        tz_storeID = intent.getStringExtra("tz_storeID");
        xq_ll_faHongBao_layout = (LinearLayout) findViewById(R.id.xq_ll_faHongBao_layout);
        tx_ll_shiHaoClick = (LinearLayout)findViewById(R.id.tx_ll_shiHaoClick);
        tx_ll_shiHaoClick.setOnClickListener(this);
        xq_ll_hongBao = (LinearLayout) findViewById(R.id.xq_ll_hongBao);
        xq_ll_hongBao.setOnClickListener(this);
        xq_ll_renZhengLayout = (LinearLayout) findViewById(R.id.xq_ll_renZhengLayout);
        xqxq_tv_shiHaoTiShi = (TextView) findViewById(R.id.xqxq_tv_shiHaoTiShi);
        ((LinearLayout) findViewById(R.id.xq_ll_zhiFuBaoClick)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.xq_ll_bangDingShengFenZhengClick)).setOnClickListener(this);
        tx_tv_shiHaoFeiTiShi = (TextView) findViewById(R.id.tx_tv_shiHaoFeiTiShi);
        fuWu_ll_Layout = (LinearLayout) findViewById(R.id.fuWu_ll_Layout);
        fuWu_sdv_taRen_icon = (SimpleDraweeView) findViewById(R.id.fuWu_sdv_taRen_icon);
        fuWu_sdv_tv_name = (TextView) findViewById(R.id.fuWu_sdv_tv_name);
        fuWu_sdv_tv_jiaGe = (TextView) findViewById(R.id.fuWu_sdv_tv_jiaGe);

        xq_ll_zj_n_layout = (LinearLayout) findViewById(R.id.xq_ll_zj_n_Layout);
        xq_tv_zj_n_fenLeiName = (TextView) findViewById(R.id.xq_tv_zj_n_fenLeiName);
        xq_tv_zj_n_shengYuTiem = (TextView) findViewById(R.id.xq_tv_zj_n_shengYuTiem);
        xq_btn_zj_y_xuanTaQianDan = (Button) findViewById(R.id.xq_btn_zj_y_xuanTaQianDan);
        xq_btn_zj_y_xuanTaQianDan.setOnClickListener(this);
        // Opens the demand detail for fxid, passing the title text currently shown on the card.
        xq_ll_zj_n_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(), XuQiuXingQingActivity.class);
                intent.putExtra("needid",fxid);
                intent.putExtra("xuQiuTitle",xq_tv_zj_n_fenLeiName.getText().toString().trim());
                startActivity(intent);
            }
        });
        // Opens the service page for fxid with fixed flags, passing the displayed service name as
        // the title.
        fuWu_ll_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),FuWuActivity.class);
                intent.putExtra("fuWuID",fxid);
                intent.putExtra("isDianPu",1);
                intent.putExtra("isQingHongBao","0");
                intent.putExtra("fuWuTitle",fuWu_sdv_tv_name.getText().toString().trim());
                intent.putExtra("isTouSuZhanShi",true);
                startActivity(intent);

            }
        });
        // Switches the bottom bar between the send button and the action bars as text is typed or
        // cleared.
        tx_et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //没有数据不显示
                if(secondMenuModel!=null) {
                    // With empty text the send button hides and the bar chosen by getMessage comes
                    // back: an infotype "1" viewer who is not the publisher gets
                    // tx_ll_shiHaoClick, every other case gets tx_ll_send.
                    if (TextUtils.isEmpty(s.toString())) {
                        tx_btn_send.setVisibility(View.GONE);
                        if(infotype.equals("0")){
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.VISIBLE);
                        }else if(infotype.equals("1")){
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
                        // With any text typed, both bars are hidden in every infotype branch and
                        // only the send button shows.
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
                        tx_btn_send.setVisibility(View.VISIBLE);
                    }
                }
                }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Banner that shows the jesh amount; tx_fl_guanBiShiHao hides it.
        tx_ll_shiHaoLayout=(LinearLayout)findViewById(R.id.tx_ll_shiHaoLayout);
        tx_tv_shiHaoJin=(TextView)findViewById(R.id.tx_tv_shiHaoJin);
        tx_fl_guanBiShiHao=(FrameLayout) findViewById(R.id.tx_fl_guanBiShiHao);
        tx_fl_guanBiShiHao.setOnClickListener(this);
    }

    /**
     * EventBus,接受数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageModel event) {
        // Only events whose text equals the literal below are acted on. Like the Alipay handler,
        // this path dismisses the payment dialog and then calls getMessage.
        String Message=event.getMsg();
        if (Message.equals("支付完成") && payXuQiuDialog != null) {
            Toast.makeText(getApplicationContext(), "支付成功", Toast.LENGTH_LONG).show();
            payXuQiuDialog.dismiss();
            payXuQiuDialog = null;
            getMessage();
        }
    }

    //接收从别的activity返回的数据
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 578 is the request code used when XuQiuShiHaoActivity is started from xq_ll_hongBao; the
        // reload happens only when that screen returns result code 360.
        if(requestCode==578&&resultCode==360){
            getMessage();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Whenever the screen becomes visible again, for example after returning from the
        // verification screen, both pop-up layouts are hidden so they are never left open.
        if(xq_ll_faHongBao_layout.getVisibility()==View.VISIBLE){
            xq_ll_faHongBao_layout.setVisibility(View.GONE);
        }
        if(xq_ll_renZhengLayout.getVisibility()==View.VISIBLE){
            xq_ll_renZhengLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_fl_back:
                finish();
                break;
            case R.id.tx_btn_send:
                //如果发送的文本为空不执行
                if(TextUtils.isEmpty(tx_et_content.getText().toString().trim())){
                    return;
                }
                // Disabled to block double sends; both callbacks in sentMessage enable it again.
                tx_btn_send.setEnabled(false);
                sentMessage();

                break;
            case R.id.xq_ll_hongBao:
                // Reuses the activity-level intent field rather than a local one.
                intent = new Intent(UIUtils.getContext(), XuQiuShiHaoActivity.class);
                intent.putExtra("needid", fxid);
                intent.putExtra("xiTongHongBao", "0");
                startActivityForResult(intent,578);
                break;
            case R.id.xq_ll_zhiFuBaoClick:
                intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case R.id.xq_ll_bangDingShengFenZhengClick:
                intent = new Intent(UIUtils.getContext(), ZhiFuBaoRenZhengActivity.class);
                startActivity(intent);
                break;
            case  R.id.xq_btn_zj_y_xuanTaQianDan:
                //如果是需求发布者
              if(PrefUtils.getString(Confing.userIDPre,"").equals(needuserid)){
                  // type1 "1" asks the server to choose this user, "2" cancels the choice and "3"
                  // only shows a toast.
                  if(secondMenuModel.getObj2().getType1().equals("1")){
                      xq_btn_zj_y_xuanTaQianDan.setText("选TA签单");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                    xuanTaQianDan();
                  }else if(secondMenuModel.getObj2().getType1().equals("2")){
                      //已经选择TA
                      huanYiGeData();
                      xq_btn_zj_y_xuanTaQianDan.setText("取消签单");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                  }else if(secondMenuModel.getObj2().getType1().equals("3")){
                      xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                      Toast.makeText(getApplicationContext(),"交易已近完成",Toast.LENGTH_LONG).show();
                  }
                }else{//不是发布者
                  // Only type2 "2" starts a payment; every other code just updates the label and
                  // may show a toast.
                  if(secondMenuModel.getObj2().getType2().equals("1")){
                      xq_btn_zj_y_xuanTaQianDan.setText("等待签单");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);

                  }else if(secondMenuModel.getObj2().getType2().equals("2")){
                      //确认签单并且付款
                      xq_btn_zj_y_xuanTaQianDan.setText("确认签单");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                      // Normalises the stored fee string, for example "5" to "5.00".
                      // Double.valueOf throws if the string is not numeric.
                      tongDaoFeiYong=""+new DecimalFormat("0.00").format(Double.valueOf(tongDaoFeiYong));
                      // Arguments are jesh, fee, then the total with a currency suffix; for a fee
                      // of "3.00" and jesh of "7.50" the dialog shows "10.50U币".
                      jiaoYiDialog(shiHaoJingStr,fuWuFeiStr,fuKuangZongE+"U币");
                    }else if(secondMenuModel.getObj2().getType2().equals("3")){
                      xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                      Toast.makeText(getApplicationContext(),"交易已完成",Toast.LENGTH_LONG).show();
                  }else if(secondMenuModel.getObj2().getType2().equals("4")){
                      xq_btn_zj_y_xuanTaQianDan.setText("已关闭");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                      Toast.makeText(getApplicationContext(),"交易已关闭",Toast.LENGTH_LONG).show();
                  }else if(secondMenuModel.getObj2().getType2().equals("5")){
                      xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                      xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                      Toast.makeText(getApplicationContext(),"已成交",Toast.LENGTH_LONG).show();
                  }
              }
                break;
            case R.id.tx_fl_guanBiShiHao://关闭示好
                // Hides the amount banner only if it is currently shown.
                if(tx_ll_shiHaoLayout.getVisibility()==View.VISIBLE){
                    tx_ll_shiHaoLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.tx_ll_shiHaoClick:
                // Either toggles the pop-up layout closed or asks the server whether this user may
                // proceed.
                shiFouTiJiaoDianPuData();
                break;
        }
    }

    /**
     * Posts the trimmed reply together with the current user id, the ids from the intent and
     * infotype. The list is not updated locally; it is rebuilt through getMessage.
     */
    private void sentMessage() {
        final Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("infoid", fuWuId);
        map.put("content", tx_et_content.getText().toString().trim());
        map.put("xxid", xxid);
        map.put("mid", fuWuId);
        map.put("infotype",infotype);
        Xutils.getInstance().post(Confing.woDeXiaoXiLiaoTianHuiFuUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // This local model shadows the field, so a send response never replaces the
                // conversation data held in secondMenuModel.
                SendMessageModel secondMenuModel = mGson.fromJson(result, SendMessageModel.class);
                if (secondMenuModel.isSuccess()) {
                    getMessage();
                    // Clearing the input fires the text watcher, which hides the send button and
                    // restores the bottom bar.
                    tx_et_content.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), secondMenuModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the server accepted the message, so the button is never left
                // disabled after a reply.
                tx_btn_send.setEnabled(true);
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
                tx_btn_send.setEnabled(true);
            }
        });
    }

    /**
     * Fetches the whole thread, with type fixed to "0". It recomputes the money strings and
     * needuserid, sets the panels for the infotype, and attaches a fresh adapter. It is called
     * after every successful action and on pull-down.
     */
    private void getMessage() {

        final Map<String, String> map = new HashMap<>();
        map.put("infoid", fuWuId);
        map.put("userid", xxid);
        map.put("type", "0");
        Xutils.getInstance().post(Confing.messageListUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // Only a successful response replaces the model that the adapter and the
                // listeners read; a failed one leaves the shown thread as it was.
                SendMessageModel model = mGson.fromJson(result, SendMessageModel.class);
                if (model.isSuccess()) {
                    secondMenuModel = model;


                    // The deal panel is prepared only for infotype "1"; money fields missing from
                    // obj2 keep their previous values.
                    if(infotype.equals("1")){
                        if(secondMenuModel.getObj2().getFuWuFei()!=null){
                            fuWuFeiStr=df.format(Double.valueOf(secondMenuModel.getObj2().getFuWuFei()));

                        }
                        if(secondMenuModel.getObj2().getJesh()!=null){
                            shiHaoJingStr=df.format(Double.valueOf(secondMenuModel.getObj2().getJesh()));
                        }

                       if( secondMenuModel.getObj2().getFuWuFei()!=null&secondMenuModel.getObj2().getJesh()!=null){
                           // Total of fee and jesh, computed only when both are present; "3" plus
                           // "7.5" gives 10.5, stored as "10.50".
                           Double total=Double.valueOf(secondMenuModel.getObj2().getFuWuFei())+Double.valueOf(secondMenuModel.getObj2().getJesh());
                            fuKuangZongE=""+df.format(total);
                       }
                        //获取是不是发布者
                        if(secondMenuModel.getObj2()!=null){
                            needuserid= secondMenuModel.getObj2().getNeeduserid();
                        }

                        if(secondMenuModel.getObj2().getFuWuFei()!=null) {
                            // Stores the raw server string; it is reformatted only when the
                            // payment dialog is opened.
                            tongDaoFeiYong = secondMenuModel.getObj2().getFuWuFei();
                        }
                        // The demand card shows the sanji text, and the msg4 text goes into the
                        // remaining-time field.
                        xq_ll_zj_n_layout.setVisibility(View.VISIBLE);
                        xq_tv_zj_n_fenLeiName.setText(secondMenuModel.getObj2().getSanji());
                        xq_tv_zj_n_shengYuTiem.setText(secondMenuModel.getMsg4());
                        //获取签单信息
                        if(secondMenuModel.getObj3()!=null){
                            qianDanID= secondMenuModel.getObj3().getId();
                        }else{
                            qianDanID="";
                        }
                        // Publisher view: labels come from type1 and the send bar is always shown,
                        // since the publisher only replies.
                        if (PrefUtils.getString(Confing.userIDPre,"").equals(needuserid)) {//是需求发布者
                            if (secondMenuModel.getObj2().getType1().equals("1")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("选TA签单");
                                tx_tv_shiHaoJin2.setText("成交后生效！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                            } else if (secondMenuModel.getObj2().getType1().equals("2")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("取消签单");
                                tx_tv_shiHaoJin2.setText("成交后生效！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);
                            } else if (secondMenuModel.getObj2().getType1().equals("3")) {//已经成交了
                                xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                                tx_tv_shiHaoJin2.setText("已收到示好费！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }
                            tx_ll_shiHaoClick.setVisibility(View.GONE);
                            tx_ll_send.setVisibility(View.VISIBLE);
                            // With issh "1" and jesh above zero the banner shows the amount. With
                            // issh "1" and jesh zero its visibility is left as it was, and any
                            // other issh hides it.
                            if(secondMenuModel.getObj2().getIssh().equals("1")){
                            if(Double.valueOf(secondMenuModel.getObj2().getJesh())>0){
                                tx_tv_shiHaoFeiTiShi.setText("【TA的示好：");
                                tx_ll_shiHaoLayout.setVisibility(View.VISIBLE);
                                tx_tv_shiHaoJin.setText(""+df.format(Double.valueOf(secondMenuModel.getObj2().getJesh())));
                            }}else{
                                tx_ll_shiHaoLayout.setVisibility(View.GONE);
                            }
                        }else{//不是需求发布者
                            // Non-publisher view: labels come from type2 codes "1" to "5"; an
                            // unknown code leaves the previous label.
                            if (secondMenuModel.getObj2().getType2().equals("1")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("等待签单");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);

                            } else if (secondMenuModel.getObj2().getType2().equals("2")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("确认签单");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.an_nui_5_corner);

                            } else if (secondMenuModel.getObj2().getType2().equals("3")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                                tx_tv_shiHaoJin2.setText("已支付成功！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            } else if (secondMenuModel.getObj2().getType2().equals("4")) {
                                xq_btn_zj_y_xuanTaQianDan.setText("已关闭");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            } else if (secondMenuModel.getObj2().getType2().equals("5")) {//已经成交了
                                xq_btn_zj_y_xuanTaQianDan.setText("已成交");
                                tx_tv_shiHaoJin2.setText("成交后支付！");
                                xq_btn_zj_y_xuanTaQianDan.setBackgroundResource(R.drawable.ycj_hite_fill_coner_5);
                            }
                            // A non-publisher gets the tx_ll_shiHaoClick bar instead of the send
                            // bar; the text watcher applies the same rule when input is cleared.
                            tx_ll_send.setVisibility(View.GONE);
                            tx_ll_shiHaoClick.setVisibility(View.VISIBLE);
                            xq_ll_zj_n_layout.setVisibility(View.VISIBLE);
                            if(secondMenuModel.getObj2().getIssh().equals("1")) {
                                if (Double.valueOf(secondMenuModel.getObj2().getJesh()) > 0) {
                                    tx_tv_shiHaoFeiTiShi.setText("【已向TA示好：");
                                    tx_ll_shiHaoLayout.setVisibility(View.VISIBLE);
                                    tx_tv_shiHaoJin.setText(""+df.format(Double.valueOf(secondMenuModel.getObj2().getJesh())));
                                }
                            }else{
                                tx_ll_shiHaoLayout.setVisibility(View.GONE);
                            }
                        }

                    }else if (infotype.equals("0")) {//如果是服务评论
                        // Service thread: the send bar and the service card are shown and the
                        // demand card is hidden.
                        tx_ll_shiHaoClick.setVisibility(View.GONE);
                        tx_ll_send.setVisibility(View.VISIBLE);
                            fuWu_ll_Layout.setVisibility(View.VISIBLE);
                        xq_ll_zj_n_layout.setVisibility(View.GONE);
                        // Image path from obj2 is appended to the image root to form the URL.
                        fuWu_sdv_taRen_icon.setImageURI(Confing.imageRootUrl + secondMenuModel.getObj2().getImg());
                        fuWu_sdv_tv_name.setText(secondMenuModel.getObj2().getTitle());
                       fuWu_sdv_tv_jiaGe.setText(secondMenuModel.getObj2().getPrice());

                    } else {//如果即不是需求 又不是服务
                        // For any other infotype both cards are hidden and only the chat list is
                        // shown.
                        fuWu_ll_Layout.setVisibility(View.GONE);
                        xq_ll_zj_n_layout.setVisibility(View.GONE);
                    }
                    //接收到新的数据 立即赋值
                    tx_tv_shangHuName.setVisibility(View.VISIBLE);
                    // The adapter reads secondMenuModel directly, so a new one is attached after
                    // every load.
                    messageAdapter = new MessageAdapter();
                    tx_listView.setAdapter(messageAdapter);

                }
                // Called for both success and failure responses, and again in onBackError, so the
                // pull indicator always stops.
                tx_listView.onRefreshComplete();
            }

            @Override
            public void onBackError(String error) {
                tx_listView.onRefreshComplete();
            }
        });
    }

    //ListView滑动监听
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down simply repeats the full load.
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

    /**
     * Builds chat rows from secondMenuModel.getObj(). A new row is inflated on every call,
     * ignoring convertView, and the layout depends on whether the sender is the stored user.
     */
    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns zero before the first response, when the model is still null.
            return secondMenuModel == null ? 0 : secondMenuModel.getObj().size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes the model is loaded; the framework calls this only for positions below
            // getCount.
            return secondMenuModel.getObj().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            //判断我的id和发送请求人的id是否相同，相同显示zjView，否则显示qiTaView
            if (secondMenuModel.getObj().get(position).getUser_id().equals(PrefUtils.getString(Confing.userIDPre, ""))) {
                view = UIUtils.inflate(R.layout.item_zi_ji_send);
                // viewHodel is one shared instance whose fields are reassigned here. It only
                // carries the current row's views through this call.
                viewHodel.zj_tv_content = (TextView) view.findViewById(R.id.zj_tv_content);
                viewHodel.zj_img_time = (TextView) view.findViewById(R.id.zj_img_time);
                viewHodel.zj_img_icon = (SimpleDraweeView) view.findViewById(R.id.zj_img_icon);
                viewHodel.zj_tv_content.setText(secondMenuModel.getObj().get(position).getContent());
                viewHodel.zj_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl
                        + secondMenuModel.getObj().get(position).getUsericon()
                        + Confing.imageHouZhui));

                // If mstime contains the current year-month string from UIUtils, characters 11 to
                // 15 are shown (HH:mm for a "yyyy-MM-dd HH:mm:ss" value). Otherwise the first 11
                // characters are shown. A string too short for its branch leaves the time view at
                // its inflated default.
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


                viewHodel.qt_img_icon.setImageURI(Uri.parse(Confing.youLianImageUrl
                        + secondMenuModel.getObj().get(position).getUsericon()
                        + Confing.imageHouZhui));
                // Which screen the avatar opens depends on infotype and shuifa. For "0", shuifa
                // "1" opens the user profile and any other value opens the store. For "1" these
                // targets are swapped, and for any other infotype the avatar gets no listener.
                if (infotype.equals("0")) {
                    if (secondMenuModel.getObj().get(position).getShuifa().equals("1")) {//水发，去个人基本信息界面

                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), TaRen_User_infoActivity.class);
                                intent.putExtra("xuQiuId", secondMenuModel.getObj().get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    } else {//点击去人家的店铺
                        viewHodel.qt_img_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The store screen opens only when dian is "1"; otherwise a toast
                                // shows.
                                if (secondMenuModel.getObj().get(position).getDian().equals("1")) {
                                    // Writes the activity-level intent field from inside the row
                                    // listener.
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
                } else if (infotype.equals("1")) {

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
                                // The sender's user_id is passed under the "xuQiuId" key.
                                intent.putExtra("xuQiuId", secondMenuModel.getObj().get(position).getUser_id());
                                startActivity(intent);
                            }
                        });
                    }
                }
//显示时间
                viewHodel.qt_img_time = (TextView) view.findViewById(R.id.qt_img_time);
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
     * A single holder shared by all rows, written on each getView call.
     */
    ViewHodel viewHodel = new ViewHodel();
    ViewHodel viewHodel1 = new ViewHodel();

    private class ViewHodel {
        private TextView zj_tv_content;
        private TextView zj_img_time;
        private SimpleDraweeView zj_img_icon;

        private TextView qiTa_tv_content;
        private TextView qt_img_time;
        private SimpleDraweeView qt_img_icon;
    }

    /**
     *
     * 交易确认弹框
     */
    private void jiaoYiDialog(String shiHaoFei,String fuWuFei,String zongQianShu) {
        // Builds a fresh dialog each time and stores it in payXuQiuDialog. The success and failure
        // paths later dismiss it through that field.
        payXuQiuDialog=new PayXuQiuDialog(LiuYanHuiFuActivity.this);
        payXuQiuDialog.show();
        // Not cancelable, so it can close only through its buttons or a payment outcome.
        payXuQiuDialog.setCancelable(false);
        payXuQiuDialog.setFuWuFi(fuWuFei);
        payXuQiuDialog.setShiHaoFei(shiHaoFei);
        payXuQiuDialog.setZongQianShu(zongQianShu);
        // Alipay is requested with payType "2", U-coin goes through queRenJiaoYi, and WeChat uses
        // payType "1".
        payXuQiuDialog.setAiLiPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付宝支付
                zhiFuBaoAndWeiXinPay("2");
            }
        });
        payXuQiuDialog.setUBiPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //U币支付
                queRenJiaoYi();
            }
        });
        payXuQiuDialog.setWeiXinPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //微信支付
                zhiFuBaoAndWeiXinPay("1");
            }
        });

        //取消支付
        payXuQiuDialog.setTuiChuShiHao(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling dismisses the dialog and clears the field without any server call.
                payXuQiuDialog.dismiss();
                payXuQiuDialog=null;

            }
        });

    }
    /**
     * 选TA签单
     */
    private void xuanTaQianDan(){
        // Posts the signing record id, fxid as "infid" and xxid as "lookuserid". The progress
        // dialog is closed in every outcome, and success reloads so the button moves to its next
        // type1 state.
        ProgressDialogUtil.ShowMessageDialog("正在签单...",LiuYanHuiFuActivity.this);
        Map<String,String>map=new HashMap<>();
        map.put("id",qianDanID);
        map.put("infid",fxid);
        map.put("lookuserid",xxid);
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
               FaBuXingQingModel model=mGson.fromJson(result,FaBuXingQingModel.class);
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
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 换一个
     */
    private void huanYiGeData(){
        // Sends only the signing record id; on success the reload changes the publisher's button
        // back according to type1.
        ProgressDialogUtil.ShowMessageDialog("正在取消...",LiuYanHuiFuActivity.this);
        Map<String,String>map=new HashMap<>();
        map.put("id",qianDanID);
       Xutils.getInstance().post(Confing.huanYiGeUrl, map, new Xutils.XCallBack() {
           @Override
           public void onBackSuccess(String result) {
               FaBuXingQingModel model=mGson.fromJson(result,FaBuXingQingModel.class);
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
               Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
               ProgressDialogUtil.DisMisMessage();
           }
       });
    }
    /**
     * 确认交易/U币支付
     */
    private void queRenJiaoYi(){
        // Pays from the U-coin balance for the current signing record. The payment dialog is
        // dismissed in all three outcomes, so another method requires opening it again.
        ProgressDialogUtil.ShowMessageDialog("正在交易...",LiuYanHuiFuActivity.this);
        Map<String,String> map=new HashMap<>();
        map.put("id",qianDanID);
        map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.shiHaoJiLuQueRenJiaoYiUrl,map,new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                FaBuXingQingModel model=mGson.fromJson(result,FaBuXingQingModel.class);
                if(model.isSuccess()){
                    payXuQiuDialog.dismiss();
                    payXuQiuDialog=null;
                    ProgressDialogUtil.DisMisMessage();
                    getMessage();
                    // getMessage runs asynchronously, so the success dialog appears before the
                    // refreshed status arrives.
                    UbPaySucces(fuKuangZongE);

                }else{
                    payXuQiuDialog.dismiss();
                    payXuQiuDialog=null;
                    ProgressDialogUtil.DisMisMessage();
                    // These three exact balance messages are replaced by one toast pointing to the
                    // other payment methods; any other message is shown as is.
                    if(model.getMsg().equals("您的余额不足支付示好费")||model.getMsg().equals("您的余额不足支付服务费请充值")||model.getMsg().equals("您的余额不足支付服务费和示好费之和")){
                    Toast.makeText(UIUtils.getContext(),"U币不足请选择其他支付方式",Toast.LENGTH_LONG).show();}else{
                        Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                    }

                }
            }

            @Override
            public void onBackError(String error) {
                payXuQiuDialog.dismiss();
                payXuQiuDialog=null;
                Toast.makeText(UIUtils.getContext(),"错误="+error,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }
    /**
     * 是否提交店铺数据
     */
    private void shiFouTiJiaoDianPuData(){
        // Acts as a toggle: if the pop-up layout is open it is closed with no request, otherwise
        // the server is asked first.
        if(xq_ll_faHongBao_layout.getVisibility()==View.VISIBLE){
            xq_ll_faHongBao_layout.setVisibility(View.GONE);
        }else{
            ProgressDialogUtil.ShowMessageDialog("请稍后...",LiuYanHuiFuActivity.this);
            Map<String,String> map=new HashMap<>();
            map.put("userid",PrefUtils.getString(Confing.userIDPre,""));
            Xutils.getInstance().post(Confing.isUploadShopUrl, map, new Xutils.XCallBack() {
                @Override
                public void onBackSuccess(String result) {
                    TuiJianSetingModel model=mGson.fromJson(result,TuiJianSetingModel.class);
                    if(model.isSuccess()){
                        ProgressDialogUtil.DisMisMessage();
                        // The pop-up layout is shown only after the server confirms.
                        xq_ll_faHongBao_layout.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(UIUtils.getContext(),model.getMsg(),Toast.LENGTH_LONG).show();
                        ProgressDialogUtil.DisMisMessage();
                        // Only these three exact messages switch to the verification layout with
                        // its hint text; other failures just show the toast.
                        if(model.getMsg().equals("请先提交实名再进行示好")||model.getMsg().equals("实名认证失败,请重新提交实名资料")||model.getMsg().equals("实名认证中,请等待审核")){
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
     * 招标签单需求（支付）
     */
    private void zhiFuBaoAndWeiXinPay(final String payType){

        // Requests a payment order for the current signing record. payType "2" uses the string in
        // msg as the Alipay order, and any other value reads WeChat prepay fields from obj.
        ProgressDialogUtil.ShowMessageDialog("请稍后...",LiuYanHuiFuActivity.this);
        Map<String,String> map=new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("id",qianDanID);
        map.put("type",payType);
        Xutils.getInstance().post(Confing.xuQiuQuRenJiaoYiUrl,map,new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                final WXPayModel wxpaymodel = mGson.fromJson(result, WXPayModel.class);
                if (wxpaymodel.isSuccess()) {
                    // Dismissed before branching; the WeChat branch dismisses it again.
                    ProgressDialogUtil.DisMisMessage();
                    if(payType.equals("2")){//支付宝支付
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // The payV2 call runs on the worker thread started below, and its
                                // result map is handed to mHandler for the main thread.
                                PayTask alipay = new PayTask(LiuYanHuiFuActivity.this);
                                Map<String, String> result = alipay.payV2(wxpaymodel.getMsg(), true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };


                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }else{
                        ProgressDialogUtil.DisMisMessage();
                        //微信支付
                        WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                        // Prepay id, sign, nonce and timestamp all come from the server response.
                        // No result is handled in this callback.
                        builder.setAppId("YOUR_WX_APP_ID")
                                .setPartnerId("YOUR_WX_PARTNER_ID")
                                .setPrepayId(wxpaymodel.getObj().getPrepay_id())
                                .setSign(wxpaymodel.getObj().getSign())
                                .setNonceStr(wxpaymodel.getObj().getNonce_str())
                                .setTimeStamp(wxpaymodel.getObj().getTimestamp()).build()
                                .toWXPayNotSign(LiuYanHuiFuActivity.this, "YOUR_WX_APP_ID");
                    }
                } else {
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
     * 支付信息发送成功 显示对话框
     */
    private void UbPaySucces(String money){
        // Shows the amount passed in, which is fuKuangZongE from the U-coin path. It is not
        // cancelable, so only its close button dismisses it.
        buySuccessDialog=new BuySuccessDialog(LiuYanHuiFuActivity.this);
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

}
