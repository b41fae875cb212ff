/*
 * Runs the second registration step, using the phone number and code passed in by ZhuCeActivity.
 * The user enters a password twice and an optional referrer phone number. onClick validates the
 * passwords before zhuCeData posts everything to the register URL. On success the phone number and
 * password are saved to preferences and the screen closes. Going back replaces this screen with a
 * new first-step screen.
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
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ZhuCe_2Activity extends Activity implements View.OnClickListener {
    private EditText zhuCe_tied_pwd;
    private EditText zhuCe_tied_pwd_again;
    private EditText logon_tied_tuiJianRenPhone;
    /**
     * Starts empty but initUI overwrites it with the intent extra, which is null if the extra was
     * not supplied.
     */
    private String yanZhengMa = "";
    private String shouJiHao;
    private Gson mGson;
    private View statusBarView;

    /**
     * Applies the same deferred status bar styling as ZhuCeActivity before inflating the layout.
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
        setContentView(R.layout.activity_zhu_ce_2);
        initUI();
    }

    private boolean isStatusBar() {
        return true;
    }

    /**
     * Caches the platform status bar view on the first successful lookup and repaints its
     * background each time it is called.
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

    private void initUI() {
        // Reads the extras here, after setContentView, so the values are ready before any click
        // can trigger zhuCeData.
        Intent intent = getIntent();
        yanZhengMa = intent.getStringExtra("yanZhengMa");
        shouJiHao = intent.getStringExtra("shouJiHao");
        mGson = new Gson();
        zhuCe_tied_pwd = (EditText) findViewById(R.id.logon_tied_pwd);
        zhuCe_tied_pwd_again = (EditText) findViewById(R.id.logon_tied_pwd_again);
        logon_tied_tuiJianRenPhone = (EditText) findViewById(R.id.logon_tied_tuiJianRenPhone);
        findViewById(R.id.zc_btn_ok).setOnClickListener(this);
        findViewById(R.id.fbxq_fl_back).setOnClickListener(this);
    }

    /**
     * Sends four form fields: phone, yzm, password and register, the last being the trimmed
     * referrer phone, which may be an empty string. The reply is parsed with the same model as the
     * code request and checked through isSuccess.
     */
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("正在注册...", ZhuCe_2Activity.this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", shouJiHao);
        params.put("yzm", yanZhengMa);
        params.put("password", zhuCe_tied_pwd.getText().toString().trim());
        params.put("register", logon_tied_tuiJianRenPhone.getText().toString().trim());
        Xutils.getInstance().post(Confing.registerUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    // The password is read again from the field when the reply arrives, so the
                    // saved value is whatever the field holds at that moment.
                    PrefUtils.setString(Confing.userNamePre, shouJiHao);//用户名
                    PrefUtils.setString(Confing.passWordPre, zhuCe_tied_pwd.getText().toString().trim());//密码
                    Toast.makeText(UIUtils.getContext(), "注册成功", Toast.LENGTH_LONG).show();
                    finish();

                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is dismissed on both outcomes. On success, finish has already been
                // requested before this line.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zc_btn_ok:
                //确定
                if (TextUtils.isEmpty(zhuCe_tied_pwd.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入密码", Toast.LENGTH_LONG).show();
                    return;
                } else if (zhuCe_tied_pwd.getText().toString().trim().length() < 4) {
                    Toast.makeText(UIUtils.getContext(), "密码最少四位", Toast.LENGTH_LONG).show();
                    return;
                } else if (!zhuCe_tied_pwd.getText().toString().trim().equals(zhuCe_tied_pwd_again.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "两次密码输入不一致,请重新输入", Toast.LENGTH_LONG).show();
                    return;
                }
                //注册登录申请网络请求
                zhuCeData();
                break;

            case R.id.fbxq_fl_back:
                // Step one finished itself when it launched this screen, so a new ZhuCeActivity is
                // started before this one closes.
                startActivity(new Intent(getApplicationContext(), ZhuCeActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Like the back button, this starts a new first-step screen, so system back returns there
        // instead of leaving registration.
        startActivity(new Intent(getApplicationContext(), ZhuCeActivity.class));
        finish();
    }
}
