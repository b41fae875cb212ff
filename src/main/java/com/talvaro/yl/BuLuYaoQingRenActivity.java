/*
 * Links an inviter to the signed-in user after the fact, verified by a code texted to the
 * inviter's phone. The user types the inviter's phone, taps the code button to have the server
 * text that phone, gets the code from the inviter, then submits phone, code and stored user id.
 * Both requests go through Xutils with a shared Gson and show a progress dialog that every
 * callback branch dismisses. A successful submit shows either a server-supplied popup offering a
 * route to the wallet screen or a fixed success dialog, and both end the activity.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.talvaro.yl.utils.JingYaoPopupWindows;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class BuLuYaoQingRenActivity extends Activity implements View.OnClickListener {

    /**
     * Success dialog from ShowSuccesslayout; its button clears this reference before finishing the
     * activity.
     */
    private AlertDialog alertDialog;
    private EditText xgnc_et_niCheng;
    private Gson mGson;
    /**
     * Code-request button; it is also handed to CountDownTimerUtils once a code has been sent.
     */
    private TextView logon_button_code;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Built only when a submit succeeds with a non-empty msg1; kept in a field so
     * zhuCePopWindowOnClick can dismiss it.
     */
    private JingYaoPopupWindows jingYaoPopupWindows;
    /**
     * Holds the code the inviter received, read only at submit time.
     */
    private EditText bl_et_yangZhengMa;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bu_lu_yao_qing_ren);
        initUI();
    }

    private void initUI() {
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xgnc_et_niCheng = (EditText) findViewById(R.id.xgnc_et_niCheng);
        // Created before any request can run, since both response callbacks parse with it.
        mGson = new Gson();
        logon_button_code = (TextView) findViewById(R.id.logon_button_code);
        logon_button_code.setOnClickListener(this);
        Button zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);

        bl_et_yangZhengMa = (EditText) findViewById(R.id.bl_et_yangZhengMa);
    }

    /**
     * Submits the inviter link; onClick calls it only after the phone field is non-empty and
     * differs from the stored user name.
     */
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> datas = new HashMap<>();
        String phone = xgnc_et_niCheng.getText().toString().trim();
        datas.put("phone", phone);
        // Falls back to an empty string when no user id has been saved, so the request is still
        // sent and the server decides.
        datas.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        datas.put("yzm", bl_et_yangZhengMa.getText().toString().trim());
        Xutils.getInstance().post(Confing.buLuYaoQingRenUrl, datas, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                // A failed result only shows the server's msg and leaves both fields as typed, so
                // the user can correct them and submit again.
                if (yanZhengMaModel.isSuccess()) {
                    // A non-empty msg1 switches to the popup with that text instead of the plain
                    // success dialog.
                    if (!TextUtils.isEmpty(yanZhengMaModel.getMsg1())) {
                        jingYaoPopupWindows = new JingYaoPopupWindows(BuLuYaoQingRenActivity.this,
                                zhuCePopWindowOnClick, yanZhengMaModel.getMsg1());
                        jingYaoPopupWindows.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        ShowSuccesslayout();
                    }

                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the progress dialog closes whatever the outcome.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String error) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passed to the popup; the close control only ends the activity, while the wallet button also
     * opens WoDeZiChanActivity, and both dismiss the popup first.
     */
    private View.OnClickListener zhuCePopWindowOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fbgq_ll_gb://关闭
                    jingYaoPopupWindows.dismiss();
                    finish();
                    break;
                case R.id.fuli_btn_woDeQianBao:
                    jingYaoPopupWindows.dismiss();
                    Intent intent = new Intent(BuLuYaoQingRenActivity.this, WoDeZiChanActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Both buttons run the same two checks on the trimmed phone, an empty field and the user's own
     * stored name, before any request is made.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logon_button_code:
                if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请先输入手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                // Compared with the value saved under Confing.userNamePre, so entering that same
                // value is refused as recommending yourself.
                if (xgnc_et_niCheng.getText().toString().trim().equals(PrefUtils.getString(Confing.userNamePre, ""))) {
                    Toast.makeText(UIUtils.getContext(), "不能推荐自己", Toast.LENGTH_LONG).show();
                    return;
                }
                getSecerCodeData(xgnc_et_niCheng.getText().toString().trim());
                break;
            case R.id.zc_btn_ok:
                if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "请输入邀请人手机号", Toast.LENGTH_LONG).show();
                    return;
                }
                if (xgnc_et_niCheng.getText().toString().trim().equals(PrefUtils.getString(Confing.userNamePre, ""))) {
                    Toast.makeText(UIUtils.getContext(), "不能推荐自己", Toast.LENGTH_LONG).show();
                    return;
                }
                zhuCeData();
                break;
        }
    }

    /**
     * Asks the server to text a code to the inviter's phone. The current user id goes along so the
     * server can tie the code to this user.
     */
    private void getSecerCodeData(String phone) {
        ProgressDialogUtil.ShowMessageDialog("正在获取验证码...", this);
        Map<String, String> datas = new HashMap<>();
        datas.put("phone", phone);
        datas.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.buLuTuiJianRenYanZhengMaUrl, datas, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "验证码已发送到您的邀请人手机,请向TA索要验证码", Toast.LENGTH_LONG).show();
                    // Started only after the server confirms the send, so a failed request leaves
                    // the button as it was.
                    countDownTimerUtils = new CountDownTimerUtils(logon_button_code, 120000, 2000);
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

    /**
     * Shows the fixed success message in the upload-success layout with its subtitle hidden.
     */
    private void ShowSuccesslayout() {
        View inflate = View.inflate(BuLuYaoQingRenActivity.this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) inflate.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) inflate.findViewById(R.id.success_tv_message);
        success_tv_message.setText("温馨提示\n补录成功");
        TextView success_tv_fuBiaoTi = (TextView) inflate.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(BuLuYaoQingRenActivity.this);
        builder.setView(inflate);
        alertDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it; only its button closes it,
        // and that also finishes the activity.
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }
        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                finish();
            }
        });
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
