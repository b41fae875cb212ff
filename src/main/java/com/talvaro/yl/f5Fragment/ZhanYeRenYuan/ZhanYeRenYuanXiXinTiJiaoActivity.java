/*
 * Shows a form for a person's name, ID-card number and phone, fills it from Intent extras, and
 * submits it to the server. onCreate sets the layout and calls initUI. initUI reads the extras
 * into fields, fills the three EditTexts and routes every button to the one onClick handler. The
 * upload button checks the fields in a fixed order and calls addZhanYeRenYuanData only when all
 * three are non-blank. That method posts the values together with the store and record ids. On a
 * success response it returns result code 333 to the caller and closes.
 */
package com.talvaro.yl.f5Fragment.ZhanYeRenYuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ZhanYeRenYuanXiXinTiJiaoActivity extends Activity implements View.OnClickListener {

    private Gson mGson = new Gson();
    private Intent intent;
    /**
     * qiYeDiPuID and zhanYeRenYuanId come from the launching Intent and are sent unchanged as
     * storeId and id; getStringExtra replaces the empty-string default with null when an extra is
     * absent.
     */
    private String qiYeDiPuID = "";
    private String zhanYeRenYuanId = "";
    /**
     * These three only pre-fill the inputs; the submission reads the EditTexts instead, so any
     * edits the user makes are what get sent.
     */
    private String name_str = "";
    private String shengFenZhengHao_str = "";
    private String phone_str = "";
    private Dialog alertDialog;
    private Dialog refreshDialog;
    private EditText zyry_et_name;
    private EditText zyry_et_shengFenzhengHao;
    private EditText zyry_et_phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_ye_ren_yuan_xin_xi_ti_jiao);
        initUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        Intent intent = getIntent();
        zhanYeRenYuanId = intent.getStringExtra("zhanYeRenYuanId");
        qiYeDiPuID = intent.getStringExtra("qiYeDiPuID");
        name_str = intent.getStringExtra("name_str");
        shengFenZhengHao_str = intent.getStringExtra("shengFenZhengHao_str");
        phone_str = intent.getStringExtra("phone_str");
        ((FrameLayout) findViewById(R.id.payType_imgBtn_back)).setOnClickListener(this);

        zyry_et_name = (EditText) findViewById(R.id.zyry_et_name);
        zyry_et_name.setText(name_str);
        zyry_et_shengFenzhengHao = (EditText) findViewById(R.id.zyry_et_shengFenzhengHao);
        zyry_et_shengFenzhengHao.setText(shengFenZhengHao_str);
        zyry_et_phone = (EditText) findViewById(R.id.zyry_et_phone);
        zyry_et_phone.setText(phone_str);
        ((Button) findViewById(R.id.zyry_btn_upload)).setOnClickListener(this);
        //清除
        ((FrameLayout) findViewById(R.id.zyrx_clear_name)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.zyrx_clear_shenFenZheng)).setOnClickListener(this);
        ((FrameLayout) findViewById(R.id.zyrx_clear_phone)).setOnClickListener(this);

    }

    /**
     * Leaving by back never calls setResult, so the caller gets the default cancelled result
     * rather than 333.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payType_imgBtn_back:
                finish();
                break;
            case R.id.zyry_btn_upload:
                // Each check trims first, so a field of only spaces counts as empty; the first
                // empty field, in the order name, ID number, phone, shows a long toast and
                // returns, so one tap reports one problem.
                if (TextUtils.isEmpty(zyry_et_name.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入业务员姓名", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(zyry_et_shengFenzhengHao.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入业务员身份证号", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(zyry_et_phone.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), "请输入展业手机号", Toast.LENGTH_LONG).show();
                    return;
                }

                // Reached only when all three trimmed fields are non-empty.
                addZhanYeRenYuanData();

                break;
            case R.id.zyrx_clear_name:
                // Each clear button empties only its own field and sends nothing.
                zyry_et_name.setText("");
                break;
            case R.id.zyrx_clear_shenFenZheng:
                zyry_et_shengFenzhengHao.setText("");
                break;
            case R.id.zyrx_clear_phone:
                zyry_et_phone.setText("");
                break;
        }
    }

    private void addZhanYeRenYuanData() {
        // The progress dialog is shown before the request starts, and both callbacks below dismiss
        // it.
        ProgressDialogUtil.ShowMessageDialog("请稍后", ZhanYeRenYuanXiXinTiJiaoActivity.this);
        Map<String, String> map = new HashMap<String, String>();
        // Values are the trimmed current text, e.g. " 138 " is sent as "138".
        map.put("mobile", zyry_et_phone.getText().toString().trim());//手机号码
        map.put("storeId", qiYeDiPuID);
        map.put("name", zyry_et_name.getText().toString().trim());//姓名
        map.put("idNumber", zyry_et_shengFenzhengHao.getText().toString().trim());//身份证号
        map.put("id", zhanYeRenYuanId);

        // The post returns at once; the outcome arrives in exactly one of the two callbacks below.
        Xutils.getInstance().post(Confing.tianJiaZhanYeRenYuanUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {

                SuccessModel successModel = mGson.fromJson(result, SuccessModel.class);
                ProgressDialogUtil.DisMisMessage();
                // On success the caller receives code 333 with an empty Intent before the activity
                // finishes; otherwise the screen stays open and shows the server's msg, so the
                // user can correct and resubmit.
                if (successModel.isSuccess()) {
                    Intent intent = new Intent();
                    setResult(333, intent);
                    Toast.makeText(ZhanYeRenYuanXiXinTiJiaoActivity.this.getApplicationContext(), "添加成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(ZhanYeRenYuanXiXinTiJiaoActivity.this.getApplicationContext(), successModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String errorString) {
                // A transport error shows the error text and dismisses the dialog, leaving the
                // form as typed.
                Toast.makeText(UIUtils.getContext(), "错误=" + errorString, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }

}
