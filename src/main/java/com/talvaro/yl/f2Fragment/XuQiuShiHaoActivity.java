/*
 * Screen for answering a request with a red packet of U币 and an optional message. The amount the
 * user types is previewed live, then checked when the send button is pressed. It is then posted
 * with the request id from the launching Intent to Confing.shiHaoUrl. On success the screen
 * returns result code 360 and closes. When the server replies with one of three quota messages, a
 * confirm dialog opens, and accepting it posts the same fields to Confing.kaBaoAndUBi. The send
 * button is disabled at the start of each attempt and is turned back on at every validation or
 * server failure in shiHaoData.
 */
package com.talvaro.yl.f2Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.Model.f2Model.XuQiuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
    需求示好页面
 */
public class XuQiuShiHaoActivity extends Activity implements View.OnClickListener {

    private Intent intent;
    private EditText xqsh_et_liuYan,xqsh_et_jingE;
    private TextView xqsh_tv_uBi;
    private Button xqsh_btn_saiHongBao;
    private String xuQiuId="";

    private Dialog alertDialog;
    private Gson mGson;

    /**
     * Two-decimal pattern for the live preview, so a typed 5 shows as 5.00.
     */
    private  DecimalFormat df;
    private  int wenHouYuCount =0;
    /**
     * Request id taken from the "needid" extra and sent as "infoid" in both posts.
     */
    private  String infoid="";

    /**
     * Count read from the "xiTongHongBao" extra; it is parsed as an int on send and posted as
     * "price", not the typed amount.
     */
    private String xiTongHongBao ="0";//系统红包
    private TextView zjed_tv_zong;//主叫额度
    private CheckBox sh_cb_xiTonMoRen;//系统默认红包


    private TextView xqxq_tv_uerPhone,xqxq_tv_type;
    private XuQiuXiangQingModel xuQiuXiangQingModel;

    /**
     * Dialog for the quota prompt. It is rebuilt each time tiaoZhuanChongZhi runs and set to null
     * once either of its buttons dismisses it.
     */
    private Dialog refreshDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏输入键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_xu_qiu_shi_hao);

        //做状态栏的改变
        try {
            // The light status bar flag and color apply only from Lollipop on. Right after this
            // block the system UI visibility is set again to SYSTEM_UI_FLAG_VISIBLE, which
            // replaces the flags set here.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //浅色状态栏
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(Color.parseColor("#ea5413"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //做状态栏的改变
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // initUI reads the launch extras and wires the views, so it must run after setContentView.
        initUI();
        mGson= new Gson();
    }

    private void initUI() {

        Intent intent=getIntent();
        // Both extras come from the starting Intent. If "xiTongHongBao" is missing, the default
        // "0" is replaced by whatever getStringExtra returns.
        xiTongHongBao=intent.getStringExtra("xiTongHongBao");
        infoid=intent.getStringExtra("needid");
        df = new DecimalFormat("0.00");

        mGson=new Gson();

        FrameLayout tjs_fl_back= (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        xqsh_et_jingE=(EditText)findViewById(R.id.xqsh_et_jingE);
        xqsh_et_liuYan=(EditText)findViewById(R.id.xqsh_et_liuYan);
        xqsh_tv_uBi=(TextView) findViewById(R.id.xqsh_tv_UBi);
        xqsh_tv_uBi.setText("0.00 U币");
        xqsh_tv_uBi.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
        xqsh_btn_saiHongBao=(Button)findViewById(R.id.xqsh_btn_saiHongBao);
        xqsh_btn_saiHongBao.setOnClickListener(this);

        // Only afterTextChanged does work; it keeps the preview text and the button style in step
        // with the amount field.
        xqsh_et_jingE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field resets the preview to 0.00 and puts the button back to its idle
                // drawable. The button stays clickable, and onClick rejects the empty amount.
                if(TextUtils.isEmpty(s)){

                    xqsh_tv_uBi.setText("0.00 U币");
                    xqsh_tv_uBi.setTextColor(getApplicationContext().getResources().getColor(R.color.hiteColor));
                    //点击按钮变色
                    xqsh_btn_saiHongBao.setBackgroundResource(R.drawable.hite_fill_coner_0);

                }else{

                    // The text is parsed as a number and then shown through df: "12" gives
                    // "12.00 U币", and the button switches to its active drawable.
                    double  hongBaoS;
                    try {
                        hongBaoS=Double.valueOf(xqsh_et_jingE.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        hongBaoS=0;
                    }

                    xqsh_tv_uBi.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                    xqsh_btn_saiHongBao.setBackgroundResource(R.drawable.an_nui_5_corner);
                    xqsh_tv_uBi.setText(String.valueOf(df.format(Double.valueOf(hongBaoS))+" U币"));
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.xqsh_btn_saiHongBao:

                // The button is disabled first so repeated taps cannot start a second post. Each
                // rejection branch below turns it back on.
                xqsh_btn_saiHongBao.setEnabled(false);
                //点击赛红包

                if(TextUtils.isEmpty(xqsh_et_jingE.getText().toString().trim())){

                    xqsh_btn_saiHongBao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(),"请输入红包金额",Toast.LENGTH_LONG).show();
                }else{

                    //系统 红包
                    int hongBaoGeShu=Integer.valueOf(xiTongHongBao);
                    //判断
                    if(ProgressDialogUtil.isNumber(xqsh_et_jingE.getText().toString().trim())){

                        // At this point the text has passed ProgressDialogUtil.isNumber. It goes
                        // to the server as typed, as "addprice".
                        String addPrice=xqsh_et_jingE.getText().toString().trim();

                        // Amounts under 1 are rejected locally; for example "0" shows the
                        // minimum-amount toast and no request is made.
                        if(Double.valueOf(addPrice)<1){
                            xqsh_btn_saiHongBao.setEnabled(true);
                            Toast.makeText(UIUtils.getContext(),"红包额度不能小于1",Toast.LENGTH_LONG).show();
                        }else{

                            // The system packet count goes as the first argument (price) and the
                            // typed amount as the second (addprice).
                            shiHaoData(String.valueOf(hongBaoGeShu),addPrice);

                        }


                    }else{
                        xqsh_btn_saiHongBao.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(),"额度输入错误",Toast.LENGTH_LONG).show();
                    }
                }


                break;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Posts the response and shows a progress dialog until the callback runs. The callback either
     * closes the screen or hands off to the quota dialog.
     */
    private void shiHaoData(String price, String addprice) {

        ProgressDialogUtil.ShowMessageDialog("请稍后...",XuQiuShiHaoActivity.this);
        // Same field set as tianJiaUbGouMaiData: user id from prefs, request id, count, amount and
        // greeting.
        Map<String,String>map=new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("infoid",infoid);

        map.put("price", price);
        map.put("addprice", addprice);

        // A blank message is replaced by a default greeting built from the stored shop address and
        // user name.
        if(TextUtils.isEmpty(xqsh_et_liuYan.getText().toString().trim())){
            map.put("greetings","您好!"+PrefUtils.getString( "kaiDianDiZhiPre",  "")+PrefUtils.getString( Confing.userNamePre,  "")+"已对您示好\n价格更实惠，服务有保障!");
        }else{
            map.put("greetings",xqsh_et_liuYan.getText().toString().trim());
        }
        Xutils.getInstance().post(Confing.shiHaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                // The reply is parsed into XuQiuXiangQingModel, and only its success flag and msg
                // are read.
                XuQiuXiangQingModel bean = mGson.fromJson(result, XuQiuXiangQingModel.class);

                if(bean.isSuccess()){

                    ProgressDialogUtil.DisMisMessage();
                    xqsh_btn_saiHongBao.setEnabled(true);
                    Toast.makeText(UIUtils.getContext(),"示好成功",Toast.LENGTH_LONG).show();
                    Intent intent=new Intent();
                    // Result code 360 with an empty Intent tells the caller the response went
                    // through.
                    setResult(360,intent);
                    finish();

                }else{
                    Toast.makeText(UIUtils.getContext(),bean.getMsg(),Toast.LENGTH_LONG).show();
                    xqsh_btn_saiHongBao.setEnabled(true);
                    // The server message is matched exactly. Only these three texts open the quota
                    // dialog, and any other failure just shows the toast. The dialog text includes
                    // the amount still in the field.
                    if(bean.getMsg().equals("您购买的卡片累计使用额度已超上限")){

                        tiaoZhuanChongZhi("您购买的卡片累计使用额度已超上限,需要冻结 "+xqsh_et_jingE.getText().toString().trim()+"U币",price,xqsh_et_jingE.getText().toString().trim());

                    }else if(bean.getMsg().equals("您购买的卡片，额度上限不足")){

                        tiaoZhuanChongZhi("您购买的卡片，额度上限不足,需要冻结 "+xqsh_et_jingE.getText().toString().trim()+"U币",price,xqsh_et_jingE.getText().toString().trim());

                    }else if(bean.getMsg().equals("您的次数已经用完")){

                        tiaoZhuanChongZhi("您购买的卡片，次数已经用完,需要冻结 "+xqsh_et_jingE.getText().toString().trim()+"U币",price,xqsh_et_jingE.getText().toString().trim());

                    }

                    // The progress dialog is closed on the failure path after the quota dialog may
                    // already be open.
                    ProgressDialogUtil.DisMisMessage();
                }
            }

            @Override
            public void onBackError(String ex) {

                // A transport error only re-enables the button and shows the error text. Nothing
                // is retried.
                xqsh_btn_saiHongBao.setEnabled(true);
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();

            }
        });



    }

    //额度不足时的确认对话框
    private void tiaoZhuanChongZhi(String tiShiWenHou, String price, String addPrice) {


        // The dialog uses the shared login_message_layout, whose two buttons are relabelled here
        // as cancel and confirm.
        View dialogView = View.inflate(XuQiuShiHaoActivity.this, R.layout.login_message_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(XuQiuShiHaoActivity.this);
        builder.setView(dialogView);
        refreshDialog = builder.create();
        // Not cancelable, so the dialog closes only through its own buttons.
        refreshDialog.setCancelable(false);
        if (refreshDialog.isShowing() || refreshDialog == null) {

        } else {
            refreshDialog.show();
        }
        TextView tv = (TextView) dialogView.findViewById(R.id.refresh_tv_content);
        tv.setText(tiShiWenHou);

        Button cancle = (Button) dialogView.findViewById(R.id.refresh_btn_back);
        cancle.setText("取消");
        // Cancel only closes the dialog, and the screen stays open for another try.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }

            }
        });

        Button confirm = (Button) dialogView.findViewById(R.id.refresh_btn_load);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (refreshDialog != null && refreshDialog.isShowing()) {
                    refreshDialog.dismiss();
                    refreshDialog = null;
                }
                // Confirm closes the dialog and resends the same count and amount through the
                // card-funded endpoint.
                tianJiaUbGouMaiData(price, addPrice);

            }
        });

    }

    //点击以后 进行 卡储值购买U币
    private void tianJiaUbGouMaiData(String price, String addPrice) {

        // Fields and the greeting fallback match shiHaoData exactly; only the endpoint and the
        // reply model differ.
        Map<String,String>map=new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        map.put("infoid",infoid);
        map.put("price", price);
        map.put("addprice", addPrice);

        if(TextUtils.isEmpty(xqsh_et_liuYan.getText().toString().trim())){
            map.put("greetings","您好!"+PrefUtils.getString( "kaiDianDiZhiPre",  "")+PrefUtils.getString( Confing.userNamePre,  "")+"已对您示好\n价格更实惠，服务有保障!");
        }else{
            map.put("greetings",xqsh_et_liuYan.getText().toString().trim());
        }

        // No progress dialog is shown here, and the send button state is not changed by either
        // callback.
        Xutils.getInstance().post(Confing.kaBaoAndUBi, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result)
            {

                TuiJianSetingModel tuiJianSetingModel = mGson.fromJson(result, TuiJianSetingModel.class);

                // On success the same result code 360 is set as in shiHaoData. On failure only the
                // server msg is shown, and the screen stays open.
                if(tuiJianSetingModel.isSuccess()){

                    Toast.makeText(UIUtils.getContext(),"示好成功",Toast.LENGTH_LONG).show();
                    Intent intent=new Intent();
                    setResult(360,intent);
                    finish();

                }else{
                    Toast.makeText(UIUtils.getContext(),tuiJianSetingModel.getMsg(),Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(UIUtils.getContext(),"错误="+ex,Toast.LENGTH_LONG).show();
            }
        });


    }
}
