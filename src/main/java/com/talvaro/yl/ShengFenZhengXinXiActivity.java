/*
 * Shows the signed-in user's name, ID number and avatar, loaded from geRenZiLiaoUrl using the
 * stored user id. onCreate calls initUI before getData because the request callback writes into
 * the views that initUI looks up and uses the Gson instance it creates. When the server reports
 * failure or the request errors, a retry dialog appears that either closes the screen or runs
 * getData again.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.ShengFenXinXiModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class ShengFenZhengXinXiActivity extends Activity {

    private ImageView sfzxx_img_userIcon;
    private TextView sfzxx_tv_username,sfzxx_tv_userShengFenZheng;

    /**
     * Created in initUI and shared by every getData callback, including retries.
     */
    private Gson mGson ;
    /**
     * Holds the retry dialog while it is open. Each button sets it back to null after dismissing
     * it, so a later failure builds a fresh dialog.
     */
    private Dialog refreshDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_fen_zheng_xin_xi);

        initUI();
        getData();
    }

    private void initUI() {
        mGson = new Gson();

        sfzxx_img_userIcon = (ImageView) findViewById(R.id.sfzxx_img_userIcon);
        sfzxx_tv_username = (TextView) findViewById(R.id.sfzxx_tv_username);
        sfzxx_tv_userShengFenZheng = (TextView) findViewById(R.id.sfzxx_tv_userShengFenZheng);

        FrameLayout sfzxx_iv_back = (FrameLayout) findViewById(R.id.sfzxx_iv_back);
        sfzxx_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void getData() {
        // Every branch of the callback dismisses this progress dialog, so a retry can show it
        // again without stacking dialogs.
        ProgressDialogUtil.ShowMessageDialog("请稍后...", ShengFenZhengXinXiActivity.this);

        Map<String,String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.geRenZiLiaoUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ShengFenXinXiModel sfxinXi = mGson.fromJson(result, ShengFenXinXiModel.class);
                if(sfxinXi.isSuccess()){
                    sfzxx_tv_username.setText(sfxinXi.getObj().getUsername());
                    // The ID number is shown after a fixed label prefix; the name is shown as the
                    // server returned it.
                    sfzxx_tv_userShengFenZheng.setText("身份证号 : "+ sfxinXi.getObj().getUseric());

                    // An empty image name falls back to the bundled mj_mo_ren drawable through
                    // Glide. Otherwise the server's relative image name is appended to
                    // youLianImageUrl to form the full address.
                    if (TextUtils.isEmpty(sfxinXi.getObj().getUserimg())){
                        Glide.with(ShengFenZhengXinXiActivity.this).
                                load(R.drawable.mj_mo_ren).
                                into(sfzxx_img_userIcon);
                    }else{
                        Xutils.getInstance().donwnImageWithImageView(sfzxx_img_userIcon, Confing.youLianImageUrl+sfxinXi.getObj().getUserimg());
                    }

                    ProgressDialogUtil.DisMisMessage();
                }else{
                    ProgressDialogUtil.DisMisMessage();
                    // The progress dialog is dismissed before the retry dialog opens, so only the
                    // retry dialog stays on screen.
                    showRefreshInterDataView();
                    Toast.makeText(UIUtils.getContext(), sfxinXi.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误="+error, Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
                showRefreshInterDataView();
            }
        });
    }

    private void showRefreshInterDataView() {
        // The layout is inflated anew on every call, and the dialog is made non-cancelable, so
        // only its two buttons can close it.
        View layView = View.inflate(this, R.layout.refresh_data_layout, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layView);
        refreshDialog = builder.create();
        refreshDialog.setCancelable(false);
        if(!refreshDialog.isShowing()){
            if(refreshDialog != null){
                refreshDialog.show();
            }
        }

        Button refresh_btn_back = (Button) layView.findViewById(R.id.refresh_btn_back);
        Button refresh_btn_load = (Button) layView.findViewById(R.id.refresh_btn_load);
        refresh_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back dismisses the retry dialog first, then finishes the activity.
                if(refreshDialog.isShowing()){
                    if(refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;
                    }
                }

                finish();
            }
        });

        refresh_btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload clears the field before calling getData, so if that request fails as
                // well, showRefreshInterDataView can store its new dialog in the same field.
                if(refreshDialog.isShowing()){
                    if(refreshDialog != null){
                        refreshDialog.dismiss();
                        refreshDialog = null;

                        getData();
                    }
                }
            }
        });
    }
}
