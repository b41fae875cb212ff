/*
 * Fetches the current user's submitted business-licence record and shows it read-only. onCreate
 * binds the views before starting the request, because the callback writes straight into them. One
 * POST sends the stored user id. A successful reply fills four labelled text fields and loads the
 * licence image, or a default logo when no image path is returned. Any failure opens a modal
 * dialog that either leaves the screen or runs the same request again.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.YingYeZhiZhaoXinXiModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 营业执照信息
 */
public class YingYeZhiZhaoXinXiActivity extends Activity {
    //企业名称
    private TextView yyzzxx_tv_qiYeName;
    //注册号
    private TextView yyzzxx_tv_zhuCeHao;
    //代表人姓名
    private TextView yyzzxx_tv_daiBiaoName;
    //营业期限
    private TextView yyzzxx_tv_yingYeQiXian;
    private Gson mGson;
    private ImageView sfzxx_img_userIcon;
    private Dialog refreshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ying_ye_zhi_zhao_xin_xi);
        initUI();
        getData();
    }

    private void initUI() {
        mGson = new Gson();
        sfzxx_img_userIcon = findViewById(R.id.sfzxx_img_userIcon);
        findViewById(R.id.sfzxx_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yyzzxx_tv_qiYeName = findViewById(R.id.yyzzxx_tv_qiYeName);
        yyzzxx_tv_zhuCeHao = findViewById(R.id.yyzzxx_tv_zhuCeHao);
        yyzzxx_tv_daiBiaoName = findViewById(R.id.yyzzxx_tv_daiBiaoName);
        yyzzxx_tv_yingYeQiXian = findViewById(R.id.yyzzxx_tv_yingYeQiXian);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getData() {
        // The progress dialog is shown before the request; every callback branch closes it.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> bodyMap = new HashMap<>();
        // The stored user id is the only body field, and it is empty when preferences hold none.
        bodyMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.yingYeZhiZhaoXinXiUrl, bodyMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                YingYeZhiZhaoXinXiModel yingYeZhiZhaoXinXiModel = mGson.fromJson(result, YingYeZhiZhaoXinXiModel.class);
                if (yingYeZhiZhaoXinXiModel.isSuccess()) {
                    // An empty image path shows the bundled logo through Glide. Otherwise the
                    // relative path is appended to imageRootUrl and loaded by Xutils.
                    if (TextUtils.isEmpty(yingYeZhiZhaoXinXiModel.getObj().getGsimg())) {
                        Glide.with(YingYeZhiZhaoXinXiActivity.this).load(R.drawable.logo_new).into(sfzxx_img_userIcon);
                    } else {
                        Xutils.getInstance().donwnImageWithImageView(sfzxx_img_userIcon, Confing.imageRootUrl + yingYeZhiZhaoXinXiModel.getObj().getGsimg());
                    }
                    // Each value is shown after a fixed label, so a missing field from the server
                    // appears as that label followed by the text "null".
                    yyzzxx_tv_qiYeName.setText("企业名称 : " + yingYeZhiZhaoXinXiModel.getObj().getCompanyName());
                    yyzzxx_tv_zhuCeHao.setText("注  册  号 : " + yingYeZhiZhaoXinXiModel.getObj().getLicenseNumber());
                    yyzzxx_tv_daiBiaoName.setText("代表姓名 : " + yingYeZhiZhaoXinXiModel.getObj().getLegalName());
                    yyzzxx_tv_yingYeQiXian.setText("营业期限 : " + yingYeZhiZhaoXinXiModel.getObj().getBusinessTerm0());
                    ProgressDialogUtil.DisMisMessage();
                } else {
                    ProgressDialogUtil.DisMisMessage();
                    showRefreshInterDataView();
                    Toast.makeText(UIUtils.getContext(), yingYeZhiZhaoXinXiModel.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    private void showRefreshInterDataView() {
        // The dialog is not cancellable, so the user must choose one of its two buttons. Each call
        // inflates and stores a new dialog in refreshDialog.
        View view = View.inflate(this, R.layout.refresh_data_layout, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if (!refreshDialog.isShowing()) {
            if (refreshDialog != null) {
                refreshDialog.show();
            }
        }
        // Back closes the dialog, clears the field and finishes the activity.
        view.findViewById(R.id.refresh_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog.isShowing()) {
                    if (refreshDialog != null) {
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }
                finish();
            }
        });
        // Retry closes and clears the dialog before calling getData again. That shows the progress
        // dialog anew and, if the request fails again, builds a fresh refresh dialog.
        view.findViewById(R.id.refresh_btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshDialog.isShowing()) {
                    if (refreshDialog != null) {
                        refreshDialog.dismiss();
                        refreshDialog = null;
                        getData();
                    }
                }
            }
        });
    }
}
