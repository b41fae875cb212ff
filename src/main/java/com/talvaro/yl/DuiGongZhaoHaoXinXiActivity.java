/*
 * Loads the signed-in user's corporate account details from the server and shows them on screen as
 * labelled text rows plus an optional image. onCreate binds the back arrow and the views, then
 * calls getData. getData shows a progress dialog and posts the user id. Its callback parses the
 * JSON with Gson into QiYeXinXiUploadModel and fills the rows from getObj1(). If the reply is
 * unsuccessful or the request fails, showRefreshInterDataView opens a retry dialog that either
 * closes the screen or calls getData again.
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

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.QiYeXinXiUploadModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * 对公账号信息
 */
public class DuiGongZhaoHaoXinXiActivity extends Activity {
    /**
     * Written only from getData's success callback, so each must be bound in onCreate before
     * getData is first called.
     */
    private TextView dgzhxx_tv_qiYeName;
    private TextView dgzhxx_tv_kaiHuMing;
    private TextView dgzhxx_tv_zhuCeHao;
    private TextView dgzhxx_tv_duiGongHao;
    private TextView dgzhxx_tv_kaiHuHang;
    private ImageView dgzhxx_img_xuKeZheng;
    /**
     * Holds the most recent retry dialog so its two button listeners can dismiss it; each failure
     * builds a new one and replaces this reference.
     */
    private Dialog refreshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dui_gong_zhao_hao_xin_xi);
        // The back arrow finishes the activity at once, even while a request is still running.
        findViewById(R.id.sfzxx_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dgzhxx_tv_qiYeName = findViewById(R.id.dgzhxx_tv_qiYeName);
        dgzhxx_tv_kaiHuMing = findViewById(R.id.dgzhxx_tv_kaiHuMing);
        dgzhxx_tv_zhuCeHao = findViewById(R.id.dgzhxx_tv_zhuCeHao);
        dgzhxx_tv_duiGongHao = findViewById(R.id.dgzhxx_tv_duiGongHao);
        dgzhxx_tv_kaiHuHang = findViewById(R.id.dgzhxx_tv_kaiHuHang);
        dgzhxx_img_xuKeZheng = findViewById(R.id.dgzhxx_img_xuKeZheng);
        // Called after every findViewById so the callback never writes into an unbound field.
        getData();
    }

    private void getData() {
        // Both callbacks dismiss this dialog as their first step, so it closes however the request
        // ends.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", this);
        Map<String, String> bodyMap = new HashMap<>();
        // Falls back to an empty string when no user id is stored, so the request is still sent.
        bodyMap.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.duiGongZhangHaoXinXiUrl, bodyMap, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ProgressDialogUtil.DisMisMessage();
                // The reply is parsed in full before success is checked; the rows and the image
                // come from getObj1(), not getObj().
                QiYeXinXiUploadModel model = new Gson().fromJson(result, QiYeXinXiUploadModel.class);
                // Each row is a fixed label followed by the value; the bank row joins getKhh() and
                // getBankname() with one space.
                if (model.isSuccess()) {
                    dgzhxx_tv_qiYeName.setText("企业名称 : " + model.getObj1().getCompanyName());
                    dgzhxx_tv_kaiHuMing.setText("开  户  名 : " + model.getObj1().getYhkhm());
                    dgzhxx_tv_zhuCeHao.setText("注  册  号 : " + model.getObj1().getZch());
                    dgzhxx_tv_duiGongHao.setText("对公账号 : " + model.getObj1().getDgzh());
                    dgzhxx_tv_kaiHuHang.setText("开  户  行 : " + model.getObj1().getKhh() + " " + model.getObj1().getBankname());
                    // The image is requested only when a path is present; the path is appended to
                    // Confing.imageRootUrl, so the server sends it relative to that root.
                    if (!TextUtils.isEmpty(model.getObj1().getSqximg())) {
                        Xutils.getInstance().donwnImageWithImageView(dgzhxx_img_xuKeZheng, Confing.imageRootUrl + model.getObj1().getSqximg());
                    }
                } else {
                    // For an unsuccessful reply, the server's own msg is shown and a retry is
                    // offered.
                    Toast.makeText(UIUtils.getContext(), model.getMsg(), Toast.LENGTH_LONG).show();
                    showRefreshInterDataView();
                }
            }

            @Override
            public void onBackError(String errorMsg) {
                ProgressDialogUtil.DisMisMessage();
                // Transport failures show the library's error text after a fixed prefix, then
                // offer the same retry dialog.
                Toast.makeText(UIUtils.getContext(), "错误=" + errorMsg, Toast.LENGTH_LONG).show();
                showRefreshInterDataView();
            }
        });
    }

    private void showRefreshInterDataView() {
        // Each call inflates a fresh view and builds a new dialog, so repeated failures never
        // reuse an old dialog.
        View view = View.inflate(this, R.layout.refresh_data_layout, null);
        refreshDialog = new AlertDialog.Builder(this).setView(view).create();
        // Not cancelable, so the user must pick back or reload instead of leaving the screen
        // empty.
        refreshDialog.setCancelable(false);
        // Skipped while the activity is finishing, because the callback can arrive after the user
        // has already left.
        if (!isFinishing()) {
            refreshDialog.show();
        }
        // Back dismisses the dialog before finishing the activity, so the dialog does not outlive
        // it.
        view.findViewById(R.id.refresh_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialog.dismiss();
                finish();
            }
        });
        view.findViewById(R.id.refresh_btn_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload runs the whole request again, including the progress dialog; another
                // failure opens a new retry dialog.
                refreshDialog.dismiss();
                getData();
            }
        });
    }
}
