/*
 * Runs the first registration step: the user enters a phone number, asks the server for a
 * verification code, ticks the agreement box and confirms. getSecerCodeData posts the phone number
 * and, on success, starts a countdown on the code button. onClick checks the phone, code and
 * checkbox, then hands the trimmed phone and code to ZhuCe_2Activity as extras and closes this
 * screen. The agreement and privacy links open BannerMessageActivity, and onCreate also styles the
 * status bar.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.CountDownTimerUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ZhuCeActivity extends Activity implements View.OnClickListener {
    private Intent intent;
    private EditText zhuCe_tie_editText;
    private EditText yzm_tied_yanZhengMa;
    private TextView logon_button_code;
    private Gson mGson;
    private CountDownTimerUtils mc;
    private View statusBarView;
    private CheckBox zc_cb_xieYi;

    /**
     * The idle handler runs once the main queue drains, which is after this method and
     * setContentView have finished, so the status bar view is looked up late. Returning false
     * removes the handler after its single run. The layout listener it adds reapplies the
     * background after every layout change of the decor view. Any exception in this styling is
     * printed and setup continues.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (isStatusBar()) {
                            initStatusBar(false);
                            getWindow().getDecorView()
                                    .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                        @Override
                                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                            initStatusBar(false);
                                        }
                                    });
                        }
                        return false;
                    }
                });
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_zhu_ce);
        initUI();
    }

    /**
     * Returns true, so the idle handler's branch runs whenever the handler fires.
     */
    private boolean isStatusBar() {
        return true;
    }

    /**
     * Resolves the platform's status bar background view by its name in the "android" package and
     * caches it in statusBarView. If that view is not found, the lookup repeats on the next layout
     * change, and nothing is painted until it succeeds.
     */
    private void initStatusBar(boolean b) {
        if (statusBarView == null) {
            int i = getResources().getIdentifier("statusBarBackground", "id",
                    "android");
            statusBarView = getWindow().findViewById(i);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.an_nui_0_corner);
        }

    }

    /**
     * 注册
     */
    private void initUI() {
        mGson = new Gson();
        zhuCe_tie_editText = (EditText) findViewById(R.id.logon_tied_phone);
        yzm_tied_yanZhengMa = (EditText) findViewById(R.id.logon_tied_proving);
        logon_button_code = (TextView) findViewById(R.id.logon_button_code);
        logon_button_code.setOnClickListener(this);
        findViewById(R.id.zc_btn_ok).setOnClickListener(this);
        findViewById(R.id.fbxq_fl_back).setOnClickListener(this);
        findViewById(R.id.zc_tv_xieYi).setOnClickListener(this);
        findViewById(R.id.zc_tv_yinSiZhengCe).setOnClickListener(this);
        zc_cb_xieYi = (CheckBox) findViewById(R.id.zc_cb_xieYi);//协议
    }

    //获取验证码,需要一个手机号吗
    private void getSecerCodeData(String shouJiHao) {
        ProgressDialogUtil.ShowMessageDialog("正在获取验证码...", ZhuCeActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", shouJiHao);
        Xutils.getInstance().post(Confing.yanZhengMaUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yzmModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yzmModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "验证码已发送到手机,请注意查收", Toast.LENGTH_LONG).show();
                    // A new timer is built on each successful request and kept in mc, so onDestroy
                    // can cancel the latest one.
                    mc = new CountDownTimerUtils(logon_button_code, 60000, 2000);
                    mc.setXiuGaiYanSe(true);
                    mc.start();
                } else {
                    Toast.makeText(UIUtils.getContext(), yzmModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logon_button_code:
                //获取验证码
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    getSecerCodeData(zhuCe_tie_editText.getText().toString().trim());
                }
                break;
            case R.id.zc_btn_ok://确定
                // The checks run in order: phone, then code, then the agreement checkbox. The
                // first one that fails shows a toast and nothing else happens.
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(yzm_tied_yanZhengMa.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入验证码", Toast.LENGTH_LONG).show();
                } else if (!zc_cb_xieYi.isChecked()) {
                    Toast.makeText(UIUtils.getContext(), "请同意买家时代注册协议", Toast.LENGTH_LONG).show();
                } else {
                    //启动注册2 页面
                    intent = new Intent(getApplicationContext(), ZhuCe_2Activity.class);
                    // The extra keys "yanZhengMa" and "shouJiHao" must match the ones
                    // ZhuCe_2Activity.initUI reads. This screen finishes after the start, and step
                    // two starts a new ZhuCeActivity when the user goes back.
                    intent.putExtra("yanZhengMa", yzm_tied_yanZhengMa.getText().toString().trim());
                    intent.putExtra("shouJiHao", zhuCe_tie_editText.getText().toString().trim());
                    startActivity(intent);
                    finish();
                }
                break;

            case R.id.zc_tv_xieYi:
                // Both links start BannerMessageActivity with a fixed identifier under "xieYiUrl"
                // and leave this screen open beneath it.
                intent = new Intent(this, BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "1C0676C12665457DA3BFE9F40A747D04");//协议
                startActivity(intent);
                break;

            case R.id.zc_tv_yinSiZhengCe:
                intent = new Intent(this, BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "D21C5011E2CC469292F7D398FF9FC9A6");//隐私政策
                startActivity(intent);
                break;


            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it stops updating the button after the screen is gone.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }
}
