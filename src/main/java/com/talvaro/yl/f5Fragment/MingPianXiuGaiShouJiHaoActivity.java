/*
 * Changes the phone number on a record in two network steps and returns the new number to the
 * calling screen. The code button posts the entered phone to mingPianGetYanZhengMaUrl and, on
 * success, starts a countdown on that button. The confirm button posts phone, code and the
 * "houTaiId" extra as id to mingPianXiuGaoPhoneNumUrl. On success the activity sets result code
 * 222 with the number under "dianHua" and finishes. Each request shows a progress dialog first,
 * and both callbacks dismiss it.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.MingPianSetActivity;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.CountDownTimerUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class MingPianXiuGaiShouJiHaoActivity extends Activity implements View.OnClickListener {

    private TextInputEditText yzm_tied_yanZhengMa;
    private TextInputEditText zhuCe_tie_editText;
    private TextView logon_button_code;
    private Gson mGson;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Replaced in initUI by the intent extra; if the extra is missing, getStringExtra returns null
     * and null is sent as id.
     */
    private String houTaiId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_shou_ji_hao);
        initUI();
    }

    private void initUI() {
        houTaiId = getIntent().getStringExtra("houTaiId");
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Created before any click can start a request, since both callbacks parse replies with
        // it.
        mGson = new Gson();
        zhuCe_tie_editText = (TextInputEditText) findViewById(R.id.logon_tied_phone);
        yzm_tied_yanZhengMa = (TextInputEditText) findViewById(R.id.logon_tied_proving);
        logon_button_code = (TextView) findViewById(R.id.logon_button_code);
        logon_button_code.setOnClickListener(this);
        Button button = (Button) findViewById(R.id.zc_btn_ok);
        button.setOnClickListener(this);
    }

    private void getSecerCodeData(String phone) {
        // Shown before the post; the success and error callbacks both dismiss it.
        ProgressDialogUtil.ShowMessageDialog("正在获取验证码...", MingPianXiuGaiShouJiHaoActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        Xutils.getInstance().post(Confing.mingPianGetYanZhengMaUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                // The reply JSON is parsed into YanZhengMaModel, and isSuccess decides between the
                // countdown and showing the server message.
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(s, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "验证码已发送到手机,请注意查收", Toast.LENGTH_LONG).show();
                    // Passes 60000 ms in total and a 2000 ms step to the timer bound to
                    // logon_button_code.
                    countDownTimerUtils = new CountDownTimerUtils(logon_button_code, 60000, 2000);
                    countDownTimerUtils.start();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Dismissed after either branch, so the dialog closes whether or not the server
                // accepted.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String s) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void zhuCeData() {
        // The same dialog helper as the code request; each callback closes it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", MingPianXiuGaiShouJiHaoActivity.this);
        Map<String, String> map = new HashMap<>();
        // Both values are trimmed, matching the emptiness checks done in onClick.
        map.put("phone", zhuCe_tie_editText.getText().toString().trim());
        map.put("yzm", yzm_tied_yanZhengMa.getText().toString().trim());
        // Sent as "id"; it comes only from the intent that opened this screen.
        map.put("id", houTaiId);
        Xutils.getInstance().post(Confing.mingPianXiuGaoPhoneNumUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String s) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(s, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Intent intent = new Intent(UIUtils.getContext(), MingPianSetActivity.class);
                    // The field is read again when the reply arrives, so it returns whatever the
                    // field holds at that moment.
                    intent.putExtra("dianHua",zhuCe_tie_editText.getText().toString().trim());
                    // The caller receives result code 222 and reads the new number from the
                    // "dianHua" extra.
                    setResult(222,intent);
                    Toast.makeText(UIUtils.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                    // Finishes only on success; on failure the screen stays open so the user can
                    // retry.
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Still runs after finish() in the success branch, closing the dialog.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String s) {
                // Dismissed before the toast; the error text is shown after "错误=".
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + s, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // One listener serves both buttons, telling them apart by view id.
        switch (id) {
            case R.id.logon_button_code:
                // Only checks that the trimmed phone is non-empty; no format check is done before
                // the request.
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    getSecerCodeData(zhuCe_tie_editText.getText().toString().trim());
                }
                break;
            case R.id.zc_btn_ok:
                // The phone is checked first, then the code; the request is sent only when both
                // are non-empty.
                if (TextUtils.isEmpty(zhuCe_tie_editText.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(yzm_tied_yanZhengMa.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入验证码", Toast.LENGTH_LONG).show();
                } else {
                    zhuCeData();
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
        }
        super.onDestroy();
    }
}
