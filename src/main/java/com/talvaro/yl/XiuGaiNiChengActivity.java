/*
 * Lets the user change their nickname. The confirm button checks that the trimmed text is not
 * empty, then posts it with the stored user id. On success the new nickname is handed back to the
 * caller with result code 611 and the screen finishes. On failure the server message or error text
 * is shown, and the screen stays open so the user can try again.
 */
package com.talvaro.yl;

import android.app.Activity;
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
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称
 */
public class XiuGaiNiChengActivity extends Activity implements View.OnClickListener {
    private Gson mGson;
    private EditText xgnc_et_niCheng;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_ni_cheng);
        initUI();
    }

    private void initUI() {
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xgnc_et_niCheng = (EditText) findViewById(R.id.xgnc_et_niCheng);
        mGson = new Gson();
        Button zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        // The activity is its own click listener. onClick acts only on zc_btn_ok.
        zc_btn_ok.setOnClickListener(this);
    }


    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> params = new HashMap<String, String>();
        // The text is trimmed before sending, so "  Tom " is sent as "Tom".
        params.put("nickname", xgnc_et_niCheng.getText().toString().trim());
        params.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xiuGaiNiChengUrl, params, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                // The progress dialog is dismissed after this branch. When it succeeds, that
                // happens after finish has been called.
                if (yanZhengMaModel.isSuccess()) {
                    Intent intentOK = new Intent(UIUtils.getContext(), GeRenZhongXinActivity.class);
                    // The nickname is returned under the key niCheng. This intent is not used to
                    // start GeRenZhongXinActivity: setResult only passes it back to the activity
                    // that started this screen for a result.
                    intentOK.putExtra("niCheng", xgnc_et_niCheng.getText().toString().trim());
                    setResult(611, intentOK);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String errer) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + errer, Toast.LENGTH_LONG).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zc_btn_ok) {
            // Text made only of spaces counts as empty, so no request is sent and a prompt is
            // shown instead.
            if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                Toast.makeText(UIUtils.getContext(), "请先输入昵称", Toast.LENGTH_LONG).show();
            } else {
                zhuCeData();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
