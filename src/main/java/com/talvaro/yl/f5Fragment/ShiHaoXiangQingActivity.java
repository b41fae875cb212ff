/*
 * Shows one offer's details, loaded from the server by the id passed in the intent, and lets the
 * user either reject that party or choose it and sign. onCreate runs initUI, which reads the
 * intent extras and finds the views, then shiHaoXiangQingData, which posts the id, fills the views
 * and sets up the second button according to the returned type. Each action button sets
 * isDianDanClick and then opens the confirmation dialog from xuanTaQianDanClick. Confirming sends
 * either xuanTaQianDan or huanYiGeData, based on that flag. Both post the same id and, on success,
 * return result 666 and finish.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.Model.F5Model.ShiHaoXiangingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 示好详情界面
 */
public class ShiHaoXiangQingActivity extends Activity {

    private FrameLayout lsjl_back;
    private SimpleDraweeView shxq_sdv_icon;
    private TextView shxq_tv_name;
    private TextView shxq_tv_chanKanTime;
    private TextView shxq_tv_shiHaoTime;
    private Gson mGson;
    private ShiHaoXiangingModel shiHaoXiangingModel;
    private String shiHaoName;
    private String shangDianID = "";
    private Button fwxq_btn_second;
    private Dialog qianTaDialog;
    /**
     * Decides what the dialog's confirm button sends. True leads to xuanTaQianDan and false to
     * huanYiGeData. Each action button sets this just before it opens the dialog.
     */
    private boolean isDianDanClick = true;
    /**
     * Read from the "shiHaoIDd" extra and sent as "id" by all three requests.
     */
    private String qianDanID = "";
    private TextView shxq_tv_shopame;
    private String isChengJiao = "0";//判断是否成交


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_hao_xiang_qing);
        mGson = new Gson();
        // initUI has to run first, because the load reads qianDanID and writes into the views that
        // initUI looks up.
        initUI();
        shiHaoXiangQingData();
    }

    private void initUI() {

        LinearLayout fwxq_ll_layout = (LinearLayout) findViewById(R.id.fwxq_ll_layout);
        fwxq_ll_layout.setVisibility(View.GONE);
        Intent intent = getIntent();
        qianDanID = intent.getStringExtra("shiHaoIDd");
        shiHaoName = intent.getStringExtra("shiHaoName");
        isChengJiao = intent.getStringExtra("isChengJiao");//1已成交，不显示底部按钮
        // Any value other than "1" shows the bottom button bar.
        if (isChengJiao.equals("1")) {
            fwxq_ll_layout.setVisibility(View.GONE);
        } else {
            fwxq_ll_layout.setVisibility(View.VISIBLE);
        }
        shxq_sdv_icon = (SimpleDraweeView) findViewById(R.id.shxq_sdv_icon);
        shxq_tv_name = (TextView) findViewById(R.id.shxq_tv_name);
        // The intent's name is shown right away; a successful load replaces it with "实名: " plus
        // the server's user name.
        shxq_tv_name.setText(shiHaoName);

        shxq_tv_chanKanTime = (TextView) findViewById(R.id.shxq_tv_chanKanTime);
        shxq_tv_shiHaoTime = (TextView) findViewById(R.id.shxq_tv_shiHaoTime);

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        Button fwxq_btn_first = (Button) findViewById(R.id.fwxq_btn_first);

        fwxq_btn_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//淘汰按钮
                // False makes the dialog's confirm button call huanYiGeData, which sends the
                // reject request.
                isDianDanClick = false;
                xuanTaQianDanClick("选定淘汰方，表明不在考虑他的示好。", "您确定淘汰  " + shiHaoName + "吗？");


            }
        });
        // This button gets its text and listener only after the details load; until then it keeps
        // what the layout defines.
        fwxq_btn_second = (Button) findViewById(R.id.fwxq_btn_second);

    }

    private void shiHaoXiangQingData() {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> myParams = new HashMap<>();
        myParams.put("id", qianDanID);
        Xutils.getInstance().post(Confing.shiHaoXiangQingUrl, myParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                shiHaoXiangingModel = mGson.fromJson(result, ShiHaoXiangingModel.class);
                if (shiHaoXiangingModel.isSuccess()) {
                    // The image URI joins Confing's base URL, the returned icon path and Confing's
                    // suffix.
                    shxq_sdv_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + shiHaoXiangingModel.getObj().getUserIcon() + Confing.imageHouZhui));
                    shxq_tv_chanKanTime.setText(shiHaoXiangingModel.getObj().getLooktime());
                    shxq_tv_shiHaoTime.setText(shiHaoXiangingModel.getObj().getSaletime());
                    shxq_tv_name.setText("实名: " + shiHaoXiangingModel.getObj().getUserName());
                    shangDianID = shiHaoXiangingModel.getObj().getStoreId();
                    // Type "0" gets the remind button. Types other than "0", "1" and "2" get the
                    // choose-and-sign flow.
                    if (shiHaoXiangingModel.getObj().getType().equals("0")) {
                        fwxq_btn_second.setText("提醒签单");
                        fwxq_btn_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//提醒签单按钮
                                isDianDanClick = true;
                                // The remind action only shows a toast; it opens no dialog and
                                // sends no request.
                                Toast.makeText(UIUtils.getContext(), "提醒签单", Toast.LENGTH_LONG).show();
                            }
                        });

                    } else if (!shiHaoXiangingModel.getObj().getType().equals("1") &&
                            !shiHaoXiangingModel.getObj().getType().equals("2")) {
                        // 类型1、2时第二个按钮保持不变
                        fwxq_btn_second.setText("选他,签单");
                        fwxq_btn_second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//选他签单按钮
                                isDianDanClick = true;
                                xuanTaQianDanClick("选定示好方，表明不在考虑其他示好方。", "您确定与用户  " + shiHaoName + "达成意向，选择TA为您服务吗？");

                            }
                        });

                    }


                    ProgressDialogUtil.DisMisMessage();
                } else {
                    // On failure the server's message is shown, and the views keep the values set
                    // from the intent.
                    Toast.makeText(UIUtils.getContext(), shiHaoXiangingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {

                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    /**
     * sa fills the explanation line and saa the question line. A new dialog is built on each call
     * and stored in qianTaDialog so that both buttons can close it.
     */
    private void xuanTaQianDanClick(String sa, String saa) {

        View diaView = View.inflate(ShiHaoXiangQingActivity.this, R.layout.xuan_ta_qian_dan_layout, null);
        TextView fbxq_dia_tv_shuoMing = (TextView) diaView.findViewById(R.id.fbxq_dia_tv_shuoMing);
        fbxq_dia_tv_shuoMing.setText(sa);
        TextView fbxq_dia_tv_shuoMing_2 = (TextView) diaView.findViewById(R.id.fbxq_dia_tv_shuoMing_2);
        fbxq_dia_tv_shuoMing_2.setText(saa);
        AlertDialog.Builder builder = new AlertDialog.Builder(ShiHaoXiangQingActivity.this);
        builder.setView(diaView);
        qianTaDialog = builder.create();
        // With cancel turned off, back and outside touches do not close the dialog; only its two
        // buttons do.
        qianTaDialog.setCancelable(false);
        if (!qianTaDialog.isShowing() && qianTaDialog != null) {
            qianTaDialog.show();
        }
        Button refresh_btn_back = (Button) diaView.findViewById(R.id.refresh_btn_back);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qianTaDialog != null && qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    // Clearing the field makes the confirm button's null check return if it is
                    // reached later.
                    qianTaDialog = null;
                }
            }
        });

        Button refresh_btn_load = (Button) diaView.findViewById(R.id.refresh_btn_load);
        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed and cleared before the request starts, so a second tap
                // finds no dialog and sends nothing.
                if (qianTaDialog == null) {
                    return;
                }
                if (qianTaDialog.isShowing()) {
                    qianTaDialog.dismiss();
                    qianTaDialog = null;
                }

                // The flag's value at confirm time picks the request, so it reflects whichever
                // button opened this dialog.
                if (isDianDanClick) {
                    xuanTaQianDan();
                } else {
                    huanYiGeData();
                }

            }
        });

    }

    /**
     * 选他签单接口
     */
    private void xuanTaQianDan() {
        // Posts the offer id to the sign endpoint. The reply is parsed only for its success flag
        // and message.
        ProgressDialogUtil.ShowMessageDialog("正在签单...", this);
        final Map<String, String> myParams = new HashMap<>();
        myParams.put("id", qianDanID);
        Xutils.getInstance().post(Confing.xuanTaQianDanUrl, myParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {

                    Toast.makeText(UIUtils.getContext(), "签单成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent(UIUtils.getContext(), FaBuXiangQingActivity.class);
                    // The returned intent carries no extras; the caller can only tell from result
                    // code 666 that a sign or reject succeeded.
                    setResult(666, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }

            }

            @Override
            public void onBackError(String error) {

                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();

            }
        });
    }

    /**
     * 换一个接口
     */
    private void huanYiGeData() {
        // Works the same way as xuanTaQianDan but posts to the reject endpoint, with its own
        // progress and success text.
        ProgressDialogUtil.ShowMessageDialog("正在淘汰...", this);
        final Map<String, String> myParams = new HashMap<>();
        myParams.put("id", qianDanID);
        Xutils.getInstance().post(Confing.huanYiGeUrl, myParams, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                FaBuXingQingModel faBuXingQingModel = mGson.fromJson(result, FaBuXingQingModel.class);
                if (faBuXingQingModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "淘汰成功", Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                    Intent intent = new Intent(UIUtils.getContext(), FaBuXiangQingActivity.class);
                    setResult(666, intent);
                    // Finishing after a success stops this screen from sending the same action
                    // again for this offer.
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), faBuXingQingModel.getMsg(), Toast.LENGTH_LONG).show();
                    ProgressDialogUtil.DisMisMessage();
                }

            }

            @Override
            public void onBackError(String error) {

                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();

                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
