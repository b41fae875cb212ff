/*
 * Collects a meeting registration form (name, phone, company and job) and posts it as a multipart
 * form to the registration URL. It sends it with the stored user id and the meeting id taken from
 * the "huiYiId" intent extra. Clicking submit disables the button until the request reports
 * success, failure or error, which blocks repeat submissions. A server-reported failure shows the
 * server's message in a toast. Success opens a non-cancelable dialog whose button dismisses it and
 * finishes the activity.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.R;
import com.talvaro.yl.faBuXuQiu.FaBuUploadModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.ProgressDialogUtil;
import com.talvaro.yl.utils.UIUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaoMingXiXiActivity extends Activity implements View.OnClickListener {

    private EditText bmxx_et_name,bmxx_et_phone,bmxx_et_gongSi,bmxx_et_zhiWei;
    private Button bmxx_btn_baoMing;
    /**
     * Replaced in initUI by the intent extra, and getStringExtra returns null when that extra is
     * absent.
     */
    private String huiYiId="";
    private AlertDialog alertDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bao_ming_xin_xi);
        // Pan mode shifts the window so the focused field stays visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initUI();
    }

    private void initUI() {
         huiYiId = getIntent().getStringExtra("huiYiId");
        ((FrameLayout) findViewById(R.id.fbxq_fl_back)).setOnClickListener(this);

        bmxx_et_name = (EditText) findViewById(R.id.bmxx_et_name);
        bmxx_et_phone = (EditText) findViewById(R.id.bmxx_et_phone);
        bmxx_et_gongSi = (EditText) findViewById(R.id.bmxx_et_gongSi);
        bmxx_et_zhiWei = (EditText) findViewById(R.id.bmxx_et_zhiWei);
        bmxx_btn_baoMing = (Button) findViewById(R.id.bmxx_btn_baoMing);
        bmxx_btn_baoMing.setOnClickListener(this);



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


        finish();

    }





    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bmxx_btn_baoMing:
                // Disabled before the request starts, so taps made while it is pending send
                // nothing more.
                bmxx_btn_baoMing.setEnabled(false);
                uoloadData();
                break;
            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }


    private void uoloadData() {

        ProgressDialogUtil.ShowMessageDialog("正在上传...", BaoMingXiXiActivity.this);


        RequestParams requestParams = new RequestParams(Confing.baoMingUrl);
        //使用multipart表单上传
        requestParams.setMultipart(true);
        //设置连接超时时间
        requestParams.setConnectTimeout(2 * 60 * 1000);

        // Falls back to an empty string when no user id is stored.
        requestParams.addBodyParameter("userId",PrefUtils.getString(Confing.userIDPre,""));
        // Each field is trimmed and sent as it is, and this code does no checks for empty input.
        requestParams.addBodyParameter("company",bmxx_et_gongSi.getText().toString().trim());
        requestParams.addBodyParameter("job",bmxx_et_zhiWei.getText().toString().trim());
        requestParams.addBodyParameter("mobile",bmxx_et_phone.getText().toString().trim());
        requestParams.addBodyParameter("meetingId",huiYiId);
        requestParams.addBodyParameter("userName",bmxx_et_name.getText().toString().trim());


        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuUploadModel uploadModel = gson.fromJson(result, FaBuUploadModel.class);

                    // Both branches re-enable the button so the form can be sent again.
                    if (uploadModel.isSuccess()){
                        bmxx_btn_baoMing.setEnabled(true);
                        ShowSuccesslayout(false,"报名成功");

                    }else {
                        bmxx_btn_baoMing.setEnabled(true);
                        Toast.makeText(UIUtils.getContext(), uploadModel.getMsg(), Toast.LENGTH_LONG).show();
                    }



                // Runs after either branch, so the progress dialog is closed whether or not the
                // server accepted the form.
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                bmxx_btn_baoMing.setEnabled(true);
                // The toast shows the exception text, prefixed with the "错误=" label.
                Toast.makeText(UIUtils.getContext(), "错误=" + ex.toString(), Toast.LENGTH_LONG).show();
                ProgressDialogUtil.DisMisMessage();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    private void ShowSuccesslayout(boolean isVerification, String message) {
        View view = View.inflate(this, R.layout.upload_kai_dian_success_layout, null);
        Button success_btn = (Button) view.findViewById(R.id.success_btn);
        TextView success_tv_message = (TextView) view.findViewById(R.id.success_tv_message);
        success_tv_message.setText(message);
        TextView success_tv_fuBiaoTi = (TextView) view.findViewById(R.id.success_tv_fuBiaoTi);
        // The subtitle view is hidden, so the dialog shows only the given message and the button.
        success_tv_fuBiaoTi.setVisibility(View.GONE);

        //1.创建AlertDialog的Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //2.设置布局,没有标题
        builder.setView(view);
        //3.显示对话框
        //注意：要用create
        alertDialog = builder.create();
        // Not cancelable, so back presses and outside taps cannot close it and only success_btn
        // does.
        alertDialog.setCancelable(false);
        if (alertDialog != null && !alertDialog.isShowing()) {
            alertDialog.show();
        }

        success_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();//让对话框消失
                    // The field is cleared after dismissal so it does not keep the closed dialog.
                    alertDialog = null;


                }
                // Finishing the activity closes the form once the user has acknowledged the
                // success.
                finish();

            }
        });

    }


}
