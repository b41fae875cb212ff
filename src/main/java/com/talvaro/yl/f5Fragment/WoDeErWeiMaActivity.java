/*
 * Shows the current user's QR code in a full-screen, title-less window. onCreate sets up the
 * window, binds the avatar, name and QR-code views, then posts the stored user id to
 * Confing.woDeWeWiMaUrl. A successful reply fills the name and loads two images: the avatar URL is
 * built from obj.token and the QR-code URL from the response's msg. A failed reply or a network
 * error only shows a toast, and both paths close the progress dialog.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class WoDeErWeiMaActivity extends AppCompatActivity implements View.OnClickListener {


    private SimpleDraweeView wdewm_img_erWeiMa;
    private SimpleDraweeView wdewm_img_erWeiMaIcon;
    private EditText zs_et_dlmm;
    private EditText zs_et_moneyCount;
    private EditText zs_et_friendNub;
    private Button zshz_btn_shengQingHeZuo;
    private View statusBarView;
    private Dialog alertDialog;
    private SimpleDraweeView wdewm_img_icon;
    private TextView wdewm_tv_name;
    private TextView wdewm_tv_shuoMing;
    private Gson mGson;
    private ImageView zshz_img_bg;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestWindowFeature has to come before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wo_de_er_wei_ma);

        initUI();
        woDeWeWeiMaData();
    }

    private void initUI() {

        mGson = new Gson();
        // Only these three views are bound, and they are exactly the ones the success callback
        // writes to.
        wdewm_img_icon = (SimpleDraweeView) findViewById(R.id.wdewm_img_icon);
        wdewm_tv_name = (TextView) findViewById(R.id.wdewm_tv_name);
        wdewm_img_erWeiMa = (SimpleDraweeView) findViewById(R.id.wdewm_img_erWeiMa);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    //我的二维码
    private void woDeWeWeiMaData() {
        ProgressDialogUtil.ShowMessageDialog("请稍后...", WoDeErWeiMaActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        Xutils.getInstance().post(Confing.woDeWeWiMaUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // A new Gson parses this reply; the token, username and msg fields below come from
                // it.
                WDEEMModel wdeemModel = new Gson().fromJson(result, WDEEMModel.class);
                if (wdeemModel.isSuccess()) {
                    // The URL is built by concatenation: for token "abc" it is
                    // Confing.youLianImageUrl + "abc" + Confing.imageHouZhui.
                    wdewm_img_icon.setImageURI(Confing.youLianImageUrl + wdeemModel.getObj().getToken() + Confing.imageHouZhui);
                    wdewm_tv_name.setText(wdeemModel.getObj().getUsername());
                    // On success msg carries the QR image name, while on failure the same field
                    // holds the text shown in the toast.
                    wdewm_img_erWeiMa.setImageURI(Confing.youLianImageUrl + wdeemModel.getMsg() + Confing.imageHouZhui);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), wdeemModel.getMsg(), Toast.LENGTH_LONG);
                    toast.show();
                }
                // Runs after either branch, so the dialog closes whether or not the server
                // reported success.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onBackError(String result) {
                // There is no retry or refresh here; the screen stays empty until the activity is
                // opened again.
                Toast toast = Toast.makeText(UIUtils.getContext(), "错误=" + result, Toast.LENGTH_LONG);
                toast.show();
                ProgressDialogUtil.DisMisMessage();
            }
        });
    }


}
