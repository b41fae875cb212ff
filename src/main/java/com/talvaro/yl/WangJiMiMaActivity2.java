/*
 * Runs the second step of a password reset. It takes the phone and SMS code from the launching
 * intent, lets the user type a new password twice, and posts phone, code and password to the reset
 * endpoint. onClick requires a password of at least 4 trimmed characters that matches the repeat
 * before sending. On success the phone and new password are saved under the user-name and password
 * preference keys, and the screen closes. Leaving by the back frame or the back key starts
 * WangJiMiMaActivity again with the same title extra, because that step finished when it opened
 * this one.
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
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WangJiMiMaActivity2 extends Activity implements View.OnClickListener {
    private View statusBarView;
    private EditText zhuCe_tied_pwd, zhuCe_tied_pwd_again;
    private TextView logon_button_code;
    private Gson mGson;

    /**
     * The empty defaults are replaced in initUI by the intent extras, which are null if the
     * launcher did not set them.
     */
    private String yanZhengMa = "", userPhone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setStatusBarColor needs API 21, so older devices skip this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //在Activity的oncreate的时候设置监听OnLayoutChangeListener
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        // Runs once on the first idle pass, then the layout listener keeps the bar
                        // drawable applied.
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
            e.printStackTrace();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_wang_ji_mi_ma2);
        initUI();
    }

    /**
     * Looks up the framework statusBarBackground view once and gives it the app drawable. A null
     * lookup changes nothing.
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

    private void initUI() {
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back by starting the first step anew with the same title extra, then closes
                // this screen.
                Intent intent = new Intent(getApplicationContext(), WangJiMiMaActivity.class); intent.putExtra("wangJiMiMaTitle", getIntent().getStringExtra("wangJiMiMaTitle"));
                startActivity(intent);
                finish();
            }
        });
        Intent intent = getIntent();

        // The phone and code come only from the first step's extras. They are not shown or
        // editable here.
        yanZhengMa = intent.getStringExtra("yanZhengMa");
        userPhone = intent.getStringExtra("userPhone");

        mGson = new Gson();
        zhuCe_tied_pwd = (EditText) findViewById(R.id.logon_tied_pwd);
        zhuCe_tied_pwd_again = (EditText) findViewById(R.id.logon_tied_pwd_again);
        logon_button_code = (TextView) findViewById(R.id.logon_button_code);
        logon_button_code.setOnClickListener(this);
        Button zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);

    }


    //修改密码
    private void zhuCeData() {
        // The dialog stays up until one of the callbacks dismisses it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<>();
        params.put("phone", userPhone);
        params.put("yzm", yanZhengMa);
        // Only the first password field is sent. The repeat is used only for the match check in
        // onClick.
        params.put("password", zhuCe_tied_pwd.getText().toString().trim());

        Xutils.getInstance().post(Confing.wangJiMiMaUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    // On success the phone and the trimmed new password are stored before the
                    // screen closes.
                    PrefUtils.setString(Confing.userNamePre, userPhone);
                    PrefUtils.setString(Confing.passWordPre, zhuCe_tied_pwd.getText().toString().trim());

                    Toast.makeText(UIUtils.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                // A transport error shows the raw error text after 错误=.
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zc_btn_ok:
                // The checks run in order: empty, shorter than 4, then mismatch. For example, "abc
                // " trims to 3 characters and is rejected before the repeat is compared.
                if (TextUtils.isEmpty(zhuCe_tied_pwd.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入密码", Toast.LENGTH_LONG).show();
                } else if (zhuCe_tied_pwd.getText().toString().trim().length() < 4) {
                    Toast.makeText(UIUtils.getContext(), "密码最少4位", Toast.LENGTH_LONG).show();
                } else if (!zhuCe_tied_pwd.getText().toString().trim().equals(zhuCe_tied_pwd_again.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "两次密码输入不一致,请重新输入", Toast.LENGTH_LONG).show();
                } else {//提交新密码
                    zhuCeData();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key, like the back frame, starts the first step again with the same title
        // before closing.
        Intent intent = new Intent(getApplicationContext(), WangJiMiMaActivity.class); intent.putExtra("wangJiMiMaTitle", getIntent().getStringExtra("wangJiMiMaTitle"));
        startActivity(intent);
        finish();
    }

    /**
     * Always true, so onCreate always styles the status bar.
     */
    private boolean isStatusBar() {
        return true;
    }

}
