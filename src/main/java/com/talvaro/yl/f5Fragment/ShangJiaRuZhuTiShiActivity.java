/*
 * Shows a merchant sign-up prompt with a header image, a back control, a link to the agreement
 * text, and an agreement checkbox that gates the enroll button. onCreate inflates the layout, and
 * initUI wires each clickable view to this activity's single onClick, which branches on the view
 * id. The checkbox state is read only at click time. Pressing enroll while the box is unchecked
 * shows a toast and stays on this screen; otherwise it opens the license verification screen and
 * closes this one.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvaro.yl.Model.f1Model.QuYuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.TuiGuanZhengCeActivity;
import com.talvaro.yl.YYZZRenZhengActivity;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.utils.UIUtils;

public class ShangJiaRuZhuTiShiActivity extends Activity implements View.OnClickListener {
    private CheckBox yqhy_cb_xiZe;
    private Button sjrzts_btn_liJiRuZhu;
    private QuYuModel quYuModel;
    private Gson mGson;
    private Dialog refreshDialog;
    private MyGridView qy_gvReMen_gridView;
    private MyGridView qy_gvQiTa_gridView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_jia_ru_zhu_ti_shi);
        initUI();
    }
    /**
     * Views are looked up once and this activity is set as their listener. The checkbox is kept in
     * a field because onClick reads its state later; the other views need no reference after
     * wiring.
     */
    private void initUI() {
        FrameLayout tjs_fl_back = (FrameLayout) findViewById(R.id.tjs_fl_back);
        tjs_fl_back.setOnClickListener(this);

        sjrzts_btn_liJiRuZhu = (Button) findViewById(R.id.sjrzts_btn_liJiRuZhu);
        sjrzts_btn_liJiRuZhu.setOnClickListener(this);

        ImageView sjrzts_img_top = (ImageView) findViewById(R.id.sjrzts_img_top);
        Glide.with(this)
                .load(R.drawable.shang_jia_ru_zhu_top)
                .into(sjrzts_img_top);



        Button yqhy_btn_yaoQingXiZe = (Button) findViewById(R.id.yqhy_btn_yaoQingXiZe);
        yqhy_btn_yaoQingXiZe.setOnClickListener(this);
        yqhy_cb_xiZe = (CheckBox) findViewById(R.id.yqhy_cb_xiZe);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tjs_fl_back:
                finish();
                break;
            case R.id.sjrzts_btn_liJiRuZhu:
                // The checkbox is the only condition checked. The toast asks the user to accept
                // the merchant agreement and the user stays here.
                if (!yqhy_cb_xiZe.isChecked()) {
                    Toast.makeText(UIUtils.getContext(), "请同意商家入驻协议", Toast.LENGTH_LONG).show();
                } else {
                    //跳转营业执照认证
                    startActivity(new Intent(ShangJiaRuZhuTiShiActivity.this,YYZZRenZhengActivity.class));
                    // Calling finish() after startActivity takes this prompt off the back stack,
                    // so going back from the verification screen does not return here.
                    finish();
                }
                break;
            case R.id.yqhy_btn_yaoQingXiZe://协议细则点击
                Intent intent = new Intent(ShangJiaRuZhuTiShiActivity.this, TuiGuanZhengCeActivity.class);
                // The agreement screen gets its title and a key through the extras xieYiTitle and
                // xieYiUrl. This activity stays open so the user can come back and tick the box.
                intent.putExtra("xieYiTitle","商家入驻协议");
                intent.putExtra("xieYiUrl","1BA03DB6C6524D0D9E2BFA769229FD0E");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
