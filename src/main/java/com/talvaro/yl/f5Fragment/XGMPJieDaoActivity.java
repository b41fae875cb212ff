/*
 * Edits a card's street address: the user types a new value, the activity posts it with the id
 * received from the caller, and on server success returns the entered text and closes. initUI
 * reuses the store-name layout and sets an address title and hint, onClick validates the input,
 * and zhuCeData sends the request and handles the reply.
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

public class XGMPJieDaoActivity extends Activity implements View.OnClickListener {
    private EditText xgnc_et_niCheng;
    private Gson mGson;
    /**
     * Record id passed by the caller under "houTaiId"; it is sent unchanged as the "id" parameter.
     */
    private String houTaiId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xgmp_store_name);
        initUI();
    }

    private void initUI() {
        Intent intent = getIntent();
        houTaiId = intent.getStringExtra("houTaiId");
        FrameLayout fbxq_fl_back = findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView wjmm_tv_title = findViewById(R.id.wjmm_tv_title);
        xgnc_et_niCheng = findViewById(R.id.xgnc_et_niCheng);
        wjmm_tv_title.setText("修改街道地址");
        xgnc_et_niCheng.setHint("请输入新的街道地址");
        mGson = new Gson();
        Button zc_btn_ok = findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.zc_btn_ok:
                // Trimmed input must be non-empty; whitespace-only text is rejected with a toast
                // and no request is made.
                if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                    Toast.makeText(UIUtils.getContext(), "您什么也没有提交", Toast.LENGTH_LONG).show();
                    return;
                }
                zhuCeData();
                break;
        }
    }

    /**
     * Posts the fields "address" and "id"; the progress dialog shown first is dismissed in both
     * callbacks.
     */
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", XGMPJieDaoActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("address", xgnc_et_niCheng.getText().toString().trim());
        map.put("id", houTaiId);
        Xutils.getInstance().post(Confing.mingPianXiuGaiJieDaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The text is read again from the field instead of being captured before the
                // request, so the field's contents when the reply arrives are what gets returned.
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    Toast.makeText(UIUtils.getContext(), "修改成功", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(UIUtils.getContext(), MingPianSetActivity.class);
                    intent.putExtra("jieDaoName", xgnc_et_niCheng.getText().toString().trim());
                    // Result code 555 with the extra "jieDaoName" carries the new address back. On
                    // server failure the activity stays open and shows the server message.
                    setResult(555, intent);
                    finish();
                } else {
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
        // Back closes without a result, so the caller gets the default canceled result.
        super.onBackPressed();
        finish();
    }
}
