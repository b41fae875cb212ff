/*
 * Shows the static activity_guan_yu_wo_men layout and loads no data. The set_iv_back frame and the
 * system back key both simply finish the activity.
 */
package com.talvaro.yl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PingTaiZiZhiActivity extends AppCompatActivity{
    private FrameLayout set_iv_back;
    private TextView set_tv_zhengDongKG;
    private TextView set_tv_tiShiYiKG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu_wo_men);
        set_iv_back=(FrameLayout)findViewById(R.id.set_iv_back);
        set_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back returns to whichever screen launched this one, because nothing new is started here.
        super.onBackPressed();
        finish();
    }
}
