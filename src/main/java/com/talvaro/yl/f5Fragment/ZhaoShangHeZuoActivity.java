/*
 * Shows a static cooperation page with its status bar tinted on newer systems. The back frame
 * closes the page, and the apply button opens ShengQingHeZuoActivity on top of it. No data is
 * loaded, so everything happens in initUI and onClick.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.talvaro.yl.R;

public class ZhaoShangHeZuoActivity extends Activity implements View.OnClickListener {

    private Button zshz_btn_shengQingHeZuo;//申请合作按钮

    private EditText zs_et_dlmm;//登录密码
    private EditText zs_et_moneyCount;//提成金额
    private EditText zs_et_friendNub;//友联好友
    private ImageView zshz_img_bg;

    private Gson mGson;
    //等待框
    private Dialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_shang_he_zuo);
        this.initUI();
    }

    private void initUI() {
        mGson = new Gson();
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        ImageView zshz_img_jiaRu = (ImageView) findViewById(R.id.zshz_img_jiaRu);//加入申请
        ImageView zshz_img_erWeiMa = (ImageView) findViewById(R.id.zshz_img_erWeiMa);//二维码图
        zshz_btn_shengQingHeZuo = (Button) findViewById(R.id.zshz_btn_shengQingHeZuo);
        zshz_btn_shengQingHeZuo.setOnClickListener(this);

        // 设置沉浸式

        {
            try {
                // setStatusBarColor requires API 21. The light status bar flag only takes effect
                // from API 23, so on 21–22 only the colour changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(Color.parseColor("#e25e53"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tjs_fl_back:
                this.finish();
                break;
            case R.id.zshz_btn_shengQingHeZuo:
                // This page is not finished here, so back from the application form returns to it.
                startActivity(new Intent(this, ShengQingHeZuoActivity.class));
                break;
        }
    }
}
