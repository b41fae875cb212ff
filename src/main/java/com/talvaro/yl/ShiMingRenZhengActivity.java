/*
 * Handles the real-name check screen. It first loads any existing record from shiMingXingXiXiUrl
 * into the name and ID fields, shows the server's reason text, and decides whether the submit
 * button appears. The launching intent's "isZhiFuBoTongGuoRenZheng" extra locks both fields when
 * it is "1". Submitting checks the input locally, then posts a multipart form with userid, name
 * and nationalNumber to reRenRenZhengUploadUrl. On success it shows a non-cancelable dialog whose
 * button closes the screen.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.ShiMingModel;
import com.talvaro.yl.Model.F5Model.ShiMingUploadModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShiMingRenZhengActivity extends Activity {

    private FrameLayout iv_back;
    private EditText smrz_et_username, smrz_et_userShenFenZhengHao;

    private Gson mGson;
    private File touXiangFile, shouChiZhaoFile, guoHuiFile;
    private String touXiangImgStr = "", guoHuiImgStr = "";

    private TextView smrz_tv_cuoWuMessage;
    /**
     * These fields are not read anywhere in this class.
     */
    private String cuoWuMessage = "";
    private AlertDialog alertDialog;
    /**
     * The "0" is only a starting value; initUI replaces it with the intent extra before it is
     * read.
     */
    private String isZhiFuBoTongGuoRenZheng = "0";

    private Button smrz_tv_tijiao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_ming_ren_zheng);

        initUI();
        shiMingXingXiData();
    }

    private void initUI() {
        isZhiFuBoTongGuoRenZheng = getIntent().getStringExtra("isZhiFuBoTongGuoRenZheng");

        smrz_tv_cuoWuMessage = (TextView) findViewById(R.id.smrz_tv_cuoWuMessage);

        mGson = new Gson();
        iv_back = (FrameLayout) findViewById(R.id.smrz_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        smrz_et_username = (EditText) findViewById(R.id.smrz_et_username);
        smrz_et_userShenFenZhengHao = (EditText) findViewById(R.id.smrz_et_userShenFenZhengHao);

        // Only the exact string "1" disables editing of the name and ID fields; any other value
        // leaves both editable.
        if (isZhiFuBoTongGuoRenZheng.equals("1")) {
            smrz_et_username.setEnabled(false);
            smrz_et_userShenFenZhengHao.setEnabled(false);
        }else{
            smrz_et_username.setEnabled(true);
            smrz_et_userShenFenZhengHao.setEnabled(true);
        }


        smrz_tv_tijiao = (Button) findViewById(R.id.smrz_tv_tijiao);
        smrz_tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadGeRenData();
            }
        });
        // The submit button starts hidden. Only a success callback from shiMingXingXiData can
        // reveal it, so after a network error it stays hidden.
        smrz_tv_tijiao.setVisibility(View.GONE);
    }

    private void shiMingXingXiData() {
        Map<String,String> map = new HashMap<String, String>();
        map.put("userid", PrefUtils.getString(Confing.userIDPre,""));
        Xutils.getInstance().post(Confing.shiMingXingXiXiUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                ShiMingModel shiMingModel = mGson.fromJson(result, ShiMingModel.class);
                if(shiMingModel.isSuccess()){
                    smrz_et_username.setText(shiMingModel.getObj().getUserName());
                    smrz_et_userShenFenZhengHao.setText(shiMingModel.getObj().getSfNum());

                    // The button stays hidden only when checktype is "1" and sfzimg is non-empty.
                    // With checktype "1" but an empty sfzimg, or any other checktype, the user can
                    // submit again.
                    if(shiMingModel.getObj().getChecktype().equals("1") && !TextUtils.isEmpty(shiMingModel.getObj().getSfzimg())){
                        smrz_tv_tijiao.setVisibility(View.GONE);
                    }else{
                        smrz_tv_tijiao.setVisibility(View.VISIBLE);
                    }

                    // An empty reason hides the message view. A non-empty reason is written below
                    // and the view keeps its layout visibility.
                    if(TextUtils.isEmpty(shiMingModel.getObj().getReasion())){
                        smrz_tv_cuoWuMessage.setVisibility(View.GONE);
                    }
                    smrz_tv_cuoWuMessage.setText(shiMingModel.getObj().getReasion());
                }else{
                    // If the server reports failure for the lookup, submitting is still allowed.
                    smrz_tv_tijiao.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(UIUtils.getContext(), "错误="+error, Toast.LENGTH_LONG).show();
            }
        });
    }




    private void uploadGeRenData() {
        // Three checks run in order: name non-empty, ID non-empty, then ID exactly 18 characters
        // after trimming. The first failure shows a toast and returns before any request is sent;
        // a 17-character ID, for example, passes the second check and stops at the third.
        if(TextUtils.isEmpty(smrz_et_username.getText().toString().trim())){
            Toast.makeText(UIUtils.getContext(), "请输入您的名字", Toast.LENGTH_LONG).show();
            return;
        }

        if(TextUtils.isEmpty(smrz_et_userShenFenZhengHao.getText().toString().trim())){
            Toast.makeText(UIUtils.getContext(), "请输入您的身份证号", Toast.LENGTH_LONG).show();
            return;
        }

        if(smrz_et_userShenFenZhengHao.getText().toString().trim().length() != 18){
            Toast.makeText(UIUtils.getContext(), "您输入的身份证号位数不对", Toast.LENGTH_LONG).show();
            return;
        }


        ProgressDialogUtil.ShowMessageDialog("正在上传...", ShiMingRenZhengActivity.this);
        RequestParams params = new RequestParams(Confing.reRenRenZhengUploadUrl);
        // Multipart encoding sends the fields as form parts rather than URL-encoded pairs.
        params.setMultipart(true);
        // The connect timeout is 2 × 60 × 1000 = 120000 ms, which is two minutes.
        params.setConnectTimeout(2 * 60 * 1000);
        params.addBodyParameter("userid", PrefUtils.getString(Confing.userIDPre, ""));
        params.addBodyParameter("name", smrz_et_username.getText().toString().trim());
        params.addBodyParameter("nationalNumber", smrz_et_userShenFenZhengHao.getText().toString().trim());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The progress dialog is dismissed as soon as any answer arrives, before the
                // result is parsed.
                ProgressDialogUtil.DisMisMessage();

                ShiMingUploadModel shiMingImageModel = mGson.fromJson(result, ShiMingUploadModel.class);
                if (shiMingImageModel.isSuccess()) {
                    ProgressDialogUtil.DisMisMessage();
                    // A successful upload does not close the screen directly; the success dialog's
                    // button does.
                    ShowSuccesslayout();
                }else {
                    ProgressDialogUtil.DisMisMessage();
                    Toast.makeText(UIUtils.getContext(), shiMingImageModel.getMsg(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.DisMisMessage();
                // The network failure is shown by its toString text after the progress dialog is
                // dismissed.
                Toast.makeText(UIUtils.getContext(), "错误="+ex.toString(), Toast.LENGTH_LONG).show();
            }

            // Nothing runs on cancel or finish; onSuccess and onError already handle all
            // dismissing.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    private void ShowSuccesslayout() {
        View successView = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) successView.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) successView.findViewById(R.id.success_tv_message);
        // The message is two lines, and the subtitle view is hidden because this screen has no
        // subtitle to show.
        success_tv_message.setText("个人认证资料提交成功\n请耐心等待审核");
        TextView success_tv_fuBiaoTi = (TextView) successView.findViewById(R.id.success_tv_fuBiaoTi);
        success_tv_fuBiaoTi.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(successView);
        alertDialog = builder.create();
        // Non-cancelable, so back presses and outside taps do not close it; only success_btn does,
        // and that button then finishes the activity.
        alertDialog.setCancelable(false);
        if(alertDialog != null){
            if(!alertDialog.isShowing()){
                alertDialog.show();
            }
        }

        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(alertDialog != null){
                    alertDialog.dismiss();
                    alertDialog = null;
                }

                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
