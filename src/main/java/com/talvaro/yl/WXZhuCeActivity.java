/*
 * Binds a phone number for a user who arrived through WeChat. The user requests an SMS code for
 * the typed number, then the screen posts phone, code, referrer phone and the stored openid to the
 * WeChat registration endpoint. onCreate styles the status bar, inflates the layout and sends
 * every clickable view to the single onClick, which checks the input before either network call.
 * Both calls go through Xutils with a callback that parses the reply as YanZhengMaModel, shows a
 * toast and closes the progress dialog. After a successful registration the reply's msg is saved
 * as the user id and the phone as the user name, and the screen finishes.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.f1Fragment.BannerMessageActivity;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.CountDownTimerUtils;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信用户没有手机，需要先绑定手机
 */
public class WXZhuCeActivity extends Activity implements View.OnClickListener {
    /**
     * Cached system status-bar background view, looked up once by initStatusBar and then reused on
     * every later layout change.
     */
    private View statusBarView;
    private EditText zhuCe_tie_editText,//输入手机号
            yzm_tied_yanZhengMa,//验证码
            logon_tied_tuiJianRenPhone;//推荐人电话
    private TextView logon_button_code;
    private CheckBox zc_cb_xieYi;
    private Gson mGson;
    /**
     * Countdown shown on the code button. It is created only after the server confirms a code was
     * sent, and it is cancelled in onDestroy. It stays null until then.
     */
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Shared by the two document links in onClick, each of which builds a new intent into it.
     */
    private Intent intent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices skip the
            // whole block and keep the default bar.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //在Activity的oncreate的时候设置监听OnLayoutChangeListener
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // This runs the first time the main queue goes idle, after the window has
                        // been set up, so the framework status-bar view can be found. Returning
                        // false below removes the handler after this single run.
                        if (isStatusBar()) {
                            initStatusBar(false);
                            // The bar background is applied again on every layout change of the
                            // decor view, so the drawable stays in place after the first idle
                            // pass.
                            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    initStatusBar(false);
                                }

                            });
                        }
                        return false;
                    }
                });
//设置了状态栏的颜色
                getWindow().setStatusBarColor(Color.parseColor("#a98e71"));
            }
        } catch (Exception e) {
            // A failure while styling the status bar is only logged, and the layout is still
            // inflated below.
            e.printStackTrace();
        }
        // Clears any fullscreen or hidden-bar flags so the status bar stays visible.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_zhu_ce_wx);
        initUI();
    }

    /**
     * Looks up the framework view with id statusBarBackground in the android package and gives it
     * the app drawable. If that id resolves to no view, the lookup returns null and nothing is
     * changed. The immersive argument is never read.
     */
    private void initStatusBar(boolean immersive) {
        if (statusBarView == null) {
            int statusBarId = getResources().getIdentifier("statusBarBackground", "id", "android");
            statusBarView = getWindow().findViewById(statusBarId);
        }
        if (statusBarView != null) {
            statusBarView.setBackgroundResource(R.drawable.an_nui_0_corner);
        }
    }

    /**
     * Binds the three input fields and routes the code button, submit button, back frame and both
     * document links to onClick. The agreement checkbox has no listener and is only read at submit
     * time.
     */
    private void initUI() {
        mGson = new Gson();
        zhuCe_tie_editText = (EditText) findViewById(R.id.logon_tied_phone);
        yzm_tied_yanZhengMa = (EditText) findViewById(R.id.logon_tied_proving);
        logon_tied_tuiJianRenPhone = (EditText) findViewById(R.id.logon_tied_tuiJianRenPhone);
        logon_button_code = (TextView) findViewById(R.id.logon_button_code);
        logon_button_code.setOnClickListener(this);
        Button zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);

        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
        TextView zc_tv_xieYi = (TextView) findViewById(R.id.zc_tv_xieYi);
        zc_tv_xieYi.setOnClickListener(this);
        TextView zc_tv_yinSiZhengCe = (TextView) findViewById(R.id.zc_tv_yinSiZhengCe);
        zc_tv_yinSiZhengCe.setOnClickListener(this);
        zc_cb_xieYi = (CheckBox) findViewById(R.id.zc_cb_xieYi);
    }

    //获取验证码
    private void getSecerCodeData(String phone) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        ProgressDialogUtil.ShowMessageDialog("正在获取验证码...", this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        Xutils.getInstance().post(Confing.yanZhengMaUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // isSuccess on the parsed reply decides the branch. Success starts the countdown,
                // and failure shows the server's msg as the toast.
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "验证码已发送到手机,请注意查收", Toast.LENGTH_LONG).show();
                    //开始倒计时
                    countDownTimerUtils = new CountDownTimerUtils(logon_button_code, 60000, 2000);
                    // The timer built on the line above runs 60000 ms in 2000 ms steps and drives
                    // the code button's label.
                    countDownTimerUtils.setXiuGaiYanSe(true);
                    countDownTimerUtils.start();

                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Dismissed after the toast on both branches, once the reply has been parsed.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                // A transport error shows its raw text after the 错误= prefix.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //注册
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("正在注册...", this);
        Map<String, String> params = new HashMap<>();
        // Each field is trimmed before sending. The referrer field may be empty and is still sent,
        // under the key register.
        params.put("phone", zhuCe_tie_editText.getText().toString().trim());
        params.put("yzm", yzm_tied_yanZhengMa.getText().toString().trim());
        params.put("register", logon_tied_tuiJianRenPhone.getText().toString().trim());
        // openid is read from preferences under Confing.openIdPre, and an empty string is sent
        // when none is stored.
        params.put("openid", PrefUtils.getString(Confing.openIdPre, ""));


        Xutils.getInstance().post(Confing.WXZhuCeUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    // On success the server's msg field becomes the stored user id, and the
                    // trimmed phone becomes the stored user name, before the screen closes.
                    PrefUtils.setString(Confing.userIDPre, yanZhengMaModel.getMsg());
                    PrefUtils.setString(Confing.userNamePre, zhuCe_tie_editText.getText().toString().trim());
                    Toast.makeText(UIUtils.getContext(), "注册成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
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
        // Both network actions need a non-empty trimmed phone. Registration also needs a code and
        // a ticked agreement box. The checks run in that order, so only the first missing item is
        // reported.
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
            case R.id.logon_button_code:
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    getSecerCodeData(zhuCe_tie_editText.getText().toString().trim());
                }
                break;
            case R.id.zc_btn_ok:
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(yzm_tied_yanZhengMa.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入验证码", Toast.LENGTH_LONG).show();
                } else if (!zc_cb_xieYi.isChecked()) {
                    Toast.makeText(UIUtils.getContext(), "请同意示例商城注册协议", Toast.LENGTH_LONG).show();
                } else {//执行注册事件
                    zhuCeData();
                }
                break;
            case R.id.zc_tv_xieYi://注册协议
                // Both document links open BannerMessageActivity with a fixed key under the
                // xieYiUrl extra, and only the key differs between the two.
                intent = new Intent(WXZhuCeActivity.this, BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "1C0676C12665457DA3BFE9F40A747D04");
                startActivity(intent);
                break;
            case R.id.zc_tv_yinSiZhengCe://隐私政策
                intent = new Intent(WXZhuCeActivity.this, BannerMessageActivity.class);
                intent.putExtra("xieYiUrl", "D21C5011E2CC469292F7D398FF9FC9A6");
                startActivity(intent);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Always returns true, so the idle handler always styles the status bar.
     */
    private boolean isStatusBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown from updating the button after the activity is gone. The field is
        // null when no code was ever sent successfully.
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        super.onDestroy();
    }
}
