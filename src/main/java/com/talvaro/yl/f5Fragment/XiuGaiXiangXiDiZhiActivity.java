/*
 * Lets the user edit a detailed address, save it to the server and return the saved text to the
 * calling activity. The confirm button first checks that the trimmed input is not empty. zhuCeData
 * then posts it, with the stored user id, to Confing.xiuGaiXiangXiDiZhiUrl. On a successful reply
 * the activity sets result code 886 with the address under xiangXiDiZhi and finishes. On any
 * failure it stays open with a toast so the user can try again.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.GeRenZhongXinActivity;
import com.talvaro.yl.Model.Login.YanZhengMaModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class XiuGaiXiangXiDiZhiActivity extends Activity implements View.OnClickListener {

    private EditText xgnc_et_niCheng;
    private Gson mGson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_gai_xiang_xi_di_zhi);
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
        mGson = new Gson();
        Button zc_btn_ok = (Button) findViewById(R.id.zc_btn_ok);
        zc_btn_ok.setOnClickListener(this);
    }

    /**
     * Sends address and userid. The id comes from preferences and falls back to an empty string
     * when none is stored.
     */
    private void zhuCeData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> map = new HashMap<>();
        map.put("address", xgnc_et_niCheng.getText().toString().trim());
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.xiuGaiXiangXiDiZhiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YanZhengMaModel yanZhengMaModel = mGson.fromJson(result, YanZhengMaModel.class);
                if (yanZhengMaModel.isSuccess()) {
                    // This intent only carries result data back to the activity that started this
                    // one for a result. Naming GeRenZhongXinActivity here does not launch it.
                    Intent intent = new Intent(UIUtils.getContext(), GeRenZhongXinActivity.class);
                    // The text is read again from the field and trimmed the same way as when it
                    // was sent.
                    intent.putExtra("xiangXiDiZhi", xgnc_et_niCheng.getText().toString().trim());
                    setResult(886, intent);
                    finish();
                } else {
                    Toast.makeText(UIUtils.getContext(), yanZhengMaModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                // The dialog is closed on both branches. After a server failure the activity stays
                // open so the user can try again.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                ProgressDialogUtil.DisMisMessage();
                Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zc_btn_ok) {
            // Blank or whitespace-only input is rejected before any request is made, so zhuCeData
            // never runs with an empty address.
            if (TextUtils.isEmpty(xgnc_et_niCheng.getText().toString().trim())) {
                Toast.makeText(UIUtils.getContext(), "请先输入详细地址", Toast.LENGTH_LONG).show();
                return;
            }
            zhuCeData();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
