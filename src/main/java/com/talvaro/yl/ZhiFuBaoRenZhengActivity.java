/*
 * Loads the user's saved name and number into two fields and offers two ways to submit them.
 * shiMingXingXiData fills the fields; a zfbrz value of "1" locks them and hides both buttons.
 * zc_btn_ok posts the pair, uses the msg of a successful response as the order string for the
 * Alipay SDK's PayTask.payV2 on a background thread, and gets the outcome back through mHandler. A
 * "9000" status then calls jiaRuKaBao, which reports to the server. smrz_tv_tijiao checks the
 * number's length and posts directly through pingTaiRenZheng. Both routes finish with result code
 * 222 on success.
 */
package com.talvaro.yl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.ShiMingModel;
import com.talvaro.yl.Model.F5Model.WXPayModel;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.pay.PayResult;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ZhiFuBaoRenZhengActivity extends Activity implements View.OnClickListener {

    private EditText xgnc_et_niCheng;       //姓名
    private EditText xgnc_et_shengFenZheng; //身份证
    private Button zc_btn_ok;               //提交
    private Gson mGson;
    /**
     * Second submit button; unlike zc_btn_ok it stays visible until the info query answers.
     */
    private Button smrz_tv_tijiao;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_fu_bao_ren_zheng);
        // initUI must come first because the info callback uses mGson and both fields.
        initUI();
        shiMingXingXiData();


    }

    private void initUI() {
        getIntent();
        ((FrameLayout) findViewById(R.id.fbxq_fl_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        xgnc_et_niCheng = (EditText) findViewById(R.id.xgnc_et_niCheng);
        xgnc_et_shengFenZheng = (EditText) findViewById(R.id.xgnc_et_shengFenZheng);
        mGson = new Gson();
        zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);
        // zc_btn_ok starts hidden and only appears if the info query's response allows it.
        zc_btn_ok.setVisibility(View.GONE);
        smrz_tv_tijiao = (Button) findViewById(R.id.smrz_tv_tijiao);
        smrz_tv_tijiao.setOnClickListener(this);
    }

    /**
     * No progress dialog is shown for this query; errors only toast.
     */
    private void shiMingXingXiData() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.shiMingXingXiXiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ShiMingModel model = mGson.fromJson(result, ShiMingModel.class);
                if (model.isSuccess()) {
                    xgnc_et_niCheng.setText(model.getObj().getUserName());
                    xgnc_et_shengFenZheng.setText(model.getObj().getSfNum());

                    // Only the exact string "1" locks the screen; any other value enables editing
                    // and shows both buttons.
                    if (model.getObj().getZfbrz().equals("1")) {
                        zc_btn_ok.setVisibility(View.GONE);
                        smrz_tv_tijiao.setVisibility(View.GONE);
                        xgnc_et_niCheng.setEnabled(false);
                        xgnc_et_shengFenZheng.setEnabled(false);
                    } else {
                        zc_btn_ok.setVisibility(View.VISIBLE);
                        smrz_tv_tijiao.setVisibility(View.VISIBLE);
                        xgnc_et_niCheng.setEnabled(true);
                        xgnc_et_shengFenZheng.setEnabled(true);
                    }


                } else {
                    // On an unsuccessful response both buttons are shown, and the fields keep
                    // their default enabled state.
                    zc_btn_ok.setVisibility(View.VISIBLE);
                    smrz_tv_tijiao.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBackError(String result) {
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the name as "name" and the number as "certNo". On success the response msg is not
     * shown but passed on as the order string.
     */
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", xgnc_et_niCheng.getText().toString().trim());
        map.put("certNo", xgnc_et_shengFenZheng.getText().toString().trim());
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.zhiFuBaoYanZhengURL, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel model = mGson.fromJson(result, YanZhengMaModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    getPayPuanDuanData(model.getMsg());
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {

                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * payV2 blocks until the payment flow ends, so it runs on a new thread. The result map is
     * handed back as a Message, never by touching views from that thread.
     */
    private void getPayPuanDuanData(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ZhiFuBaoRenZhengActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                // SDK_PAY_FLAG tags the message so handleMessage can recognise it.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();


    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Message codes other than SDK_PAY_FLAG are ignored.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        jiaRuKaBao();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(ZhiFuBaoRenZhengActivity.this, "认证失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Reports the outcome with the number under "code", while zhuCeData uses "certNo" and
     * pingTaiRenZheng uses "nationalNumber"; each endpoint expects its own key. On success it
     * finishes with result code 222, and every path closes the dialog.
     */
    private void jiaRuKaBao() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("name", xgnc_et_niCheng.getText().toString().trim());
        map.put("code", xgnc_et_shengFenZheng.getText().toString().trim());
        Xutils.getInstance().post(Confing.zhiFuBaoYanZhengHuiDiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "支付宝认证成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    setResult(222, intent);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {

                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both cases trim the inputs and reject empty ones. Only smrz_tv_tijiao also requires
        // exactly 18 characters, so a 17-character number passes the zc_btn_ok route but not this
        // one.
        switch (v.getId()) {
            case R.id.zc_btn_ok:
                if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(xgnc_et_shengFenZheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入省份证号", Toast.LENGTH_LONG).show();
                    return;
                }

                zhuCeData();
                break;

            case R.id.smrz_tv_tijiao:
                if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_LONG).show();
                    return;
                } else if (TextUtils.isEmpty(xgnc_et_shengFenZheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入身份证号", Toast.LENGTH_LONG).show();
                    return;
                } else if (!(xgnc_et_shengFenZheng.getText().toString().trim().length() == 18)) {
                    Toast.makeText(UIUtils.getContext(), "身份证号位数不对", Toast.LENGTH_LONG).show();
                    return;
                }
                pingTaiRenZheng();
        }
    }

    /**
     * Posts userid, name and number, and on a successful WXPayModel response toasts and finishes
     * with result code 222, the same code as the Alipay route, so the caller cannot tell which
     * route succeeded.
     */
    private void pingTaiRenZheng() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("name", xgnc_et_niCheng.getText().toString().trim());
        map.put("nationalNumber", xgnc_et_shengFenZheng.getText().toString().trim());
        Xutils.getInstance().post(Confing.pingTaiRenZhengUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                WXPayModel model = mGson.fromJson(result, WXPayModel.class);
                if (model.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), "认证成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent();
                    setResult(222, intent);
                    finish();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String result) {

                // The error text is shown before the dialog is dismissed; the order of these two
                // calls has no effect on the outcome.
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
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
