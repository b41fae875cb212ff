/*
 * Runs the first step of a password reset. The user enters a phone number, requests an SMS code,
 * types it and moves on to WangJiMiMaActivity2. The phone field is prefilled from the saved user
 * name. The title comes from the wangJiMiMaTitle extra and is passed forward, so the next screen
 * and the way back show the same title. The code is not verified here: it travels as an extra and
 * is sent together with the new password in the next step. Status-bar styling and the code request
 * follow the same pattern as the WeChat registration screen.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.CountDownTimerUtils;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WangJiMiMaActivity extends Activity implements View.OnClickListener {
    /**
     * Cached framework status-bar view, found once and then reused.
     */
    private View statusBarView;
    private EditText zhuCe_tie_editText, yzm_tied_yanZhengMa;
    private TextView logon_button_code;
    private Gson mGson;
    /**
     * Set when a code is sent. Any earlier countdown is cancelled before a new one is made, and
     * onDestroy cancels the timer and clears the field.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Only API 21 and up, because setStatusBarColor needs LOLLIPOP.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //在Activity的oncreate的时候设置监听OnLayoutChangeListener
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // Runs once, when the queue first idles and the window exists, and
                        // returning false unregisters it. The layout listener added here keeps
                        // applying the bar drawable on every later layout.
                        if (isStatusBar()) {
                            initStatusBar(false);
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
            // Styling failures are only logged, so the form still loads.
            e.printStackTrace();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_wang_ji_mi_ma);
        initUI();
    }

    /**
     * Finds the framework statusBarBackground view by id and sets the app drawable on it. A null
     * lookup leaves the bar unchanged. The boolean argument is unused.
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
     * The back frame has its own listener that only finishes, so onClick handles just the code and
     * submit buttons.
     */
    private void initUI() {
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        TextView wjmm_tv_title = (TextView) findViewById(R.id.wjmm_tv_title);
        // The title text is taken as-is from the launching intent's wangJiMiMaTitle extra.
        wjmm_tv_title.setText(intent.getStringExtra("wangJiMiMaTitle"));

        mGson = new Gson();
        zhuCe_tie_editText = (EditText) findViewById(R.id.logon_tied_phone);
        yzm_tied_yanZhengMa = (EditText) findViewById(R.id.logon_tied_proving);
        logon_button_code = (TextView) findViewById(R.id.logon_button_code);
        logon_button_code.setOnClickListener(this);
        Button zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);

        // Prefills the phone with the stored user name when one exists. An empty preference leaves
        // the field blank for typing.
        String userPhone = PrefUtils.getString(Confing.userNamePre, "");
        if (!TextUtils.isEmpty(userPhone)) {
            zhuCe_tie_editText.setText(userPhone);
        }
    }

    //获取验证码
    private void getSecerCodeData(String phone) {
        ProgressDialogUtil.ShowMessageDialog("正在获取验证码...", this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        Xutils.getInstance().post(Confing.yanZhengMaUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "验证码已发送到手机,请注意查收", Toast.LENGTH_LONG).show();
                    //开始倒计时
                    if (countDownTimerUtils != null) {
                        countDownTimerUtils.cancel();
                    }
                    // 60000 ms in total with a 2000 ms step, driving the code button.
                    countDownTimerUtils = new CountDownTimerUtils(logon_button_code, 60000, 2000);
                    countDownTimerUtils.setXiuGaiYanSe(true);
                    countDownTimerUtils.start();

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
        switch (v.getId()) {

            case R.id.logon_button_code:
                // The code is only requested for a non-empty trimmed phone.
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    getSecerCodeData(zhuCe_tie_editText.getText().toString().trim());
                }
                break;
            case R.id.zc_btn_ok:
                // Only the presence of phone and code is checked here. Their trimmed values, plus
                // the title extra, are handed to the next step.
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(yzm_tied_yanZhengMa.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入验证码", Toast.LENGTH_LONG).show();
                } else {//下一步
                    Intent intent = new Intent(getApplicationContext(), WangJiMiMaActivity2.class);
                    intent.putExtra("yanZhengMa", yzm_tied_yanZhengMa.getText().toString().trim());
                    intent.putExtra("userPhone", zhuCe_tie_editText.getText().toString().trim());
                    intent.putExtra("wangJiMiMaTitle", getIntent().getStringExtra("wangJiMiMaTitle"));
                    startActivity(intent);
                    // This screen closes itself, and the next step starts a fresh copy of it when
                    // the user goes back.
                    finish();
                }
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
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
            // Cleared after cancelling so the activity no longer holds the timer.
            countDownTimerUtils = null;
        }
        super.onDestroy();
    }

    /**
     * Constant true, so the status-bar styling in onCreate always runs.
     */
    private boolean isStatusBar() {
        return true;
    }

}
