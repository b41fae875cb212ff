/*
 * Shows a screen whose rows each open another screen. A back control closes it. Three text rows
 * start the agreement list, the platform qualification page and the earning guide, and a label
 * shows a fixed version string.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvaro.yl.f5Fragment.XieYiLieBiaoActivity;
import com.talvaro.yl.f5Fragment.ZhuanQianZhiNanActivity;

public class GuanYuWoMenActivity extends AppCompatActivity {

    private FrameLayout set_iv_back;
    private TextView set_tv_zhengDongKG;
    private TextView set_tv_tiShiYiKG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the qualification layout. Every view looked up below must exist in it, or the
        // listener call on the null result fails during creation.
        setContentView(R.layout.activity_ping_tai_zi_zhi);
        set_iv_back = (FrameLayout) findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen and returns to whatever activity started it.
                finish();
            }
        });
        ((TextView)findViewById(R.id.set_tv_guanYuWoMen)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuanYuWoMenActivity.this, XieYiLieBiaoActivity.class);
                GuanYuWoMenActivity.this.startActivity(intent);

            }
        });


        /*
        * 平台资质
        * */
        ((TextView)findViewById(R.id.set_tv_ziZhi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuanYuWoMenActivity.this,PingTaiZiZhiActivity.class);
                GuanYuWoMenActivity.this.startActivity(intent);

            }
        });


        ((TextView)findViewById(R.id.set_tv_xinShuZhiNan)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two rows, this one builds its Intent from the application
                // context and attaches a fixed loadID extra.
                Intent intent = new Intent(getApplicationContext(), ZhuanQianZhiNanActivity.class);
                intent.putExtra("loadID", "0E8E44F2FC454788ABAAE0EDC35F824A");
                GuanYuWoMenActivity.this.startActivity(intent);
            }
        });





        /*
        * 版本号
        * */
        TextView tvVer = (TextView) findViewById(R.id.gywm_tv_ver);
        // The version label is a literal, so it changes only when this string is edited.
        tvVer.setText("版本号: 2.6");


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
