/*
 * Edits a card's store or company name. The title and hint depend on the "titleName" extra, and
 * the trimmed input is posted with the caller's id. On server success the new name goes back to
 * the caller under result code 111 and the activity closes. onClick validates the input, and
 * zhuCeData sends the request and handles the reply.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.MingPianSetActivity;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class XGMPStoreNameActivity extends Activity implements View.OnClickListener {
    private EditText xgnc_et_niCheng;
    private Gson mGson;
    private String houTaiId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgmp_store_name);
        initUI();
    }

    private void initUI() {
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("titleName");
        // Sent unchanged as the "id" request parameter.
        houTaiId=intent.getStringExtra("houTaiId");
        FrameLayout fbxq_fl_back = findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView wjmm_tv_title = findViewById(R.id.wjmm_tv_title);
        xgnc_et_niCheng = findViewById(R.id.xgnc_et_niCheng);
        // "个人" selects the store-name wording and any other value selects the company-name
        // wording. titleName must be present, since equals is called on it.
        if (titleName.equals("个人")) {
            wjmm_tv_title.setText("店铺名称");
            xgnc_et_niCheng.setHint("请输入新的店铺名称");
        }else {
            wjmm_tv_title.setText("企业名称");
            xgnc_et_niCheng.setHint("请输入新的企业名称");
        }
        mGson = new Gson();
        Button zc_btn_ok = findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.zc_btn_ok:
                // Whitespace-only input counts as empty and sends nothing.
                if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "您什么也没有提交", Toast.LENGTH_LONG).show();
                    return;
                }
                zhuCeData();
                break;
        }
    }

    /**
     * Posts "storename" and "id"; the progress dialog is dismissed on both success and error.
     */
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XGMPStoreNameActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("storename", xgnc_et_niCheng.getText().toString().trim());
        map.put("id", houTaiId);
        Xutils.getInstance().post(Confing.mingPianSetStoreNameUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UIUtils.getContext(), MingPianSetActivity.class);
                    // Reads the field again at reply time, so the returned "dianPuName" is the
                    // field's current trimmed text.
                    intent.putExtra("dianPuName", xgnc_et_niCheng.getText().toString().trim());
                    setResult(111, intent);
                    finish();
                } else {
                    // On failure the screen stays open with the input intact so the user can try
                    // again.
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String ex) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + ex, Toast.LENGTH_LONG).show();
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Closes with no result set, so the caller sees the default canceled result.
        super.onBackPressed();
        finish();
    }
}
