/*
 * Displays the static activity_ren_zheng_xin_xi layout and closes when the rzxx_iv_back image or
 * the system back key is pressed.
 */
package com.talvaro.yl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class RenZhengXinXiActivity extends AppCompatActivity{
            private ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ren_zheng_xin_xi);

        // The back control here is an ImageView with id rzxx_iv_back, not a FrameLayout.
        iv_back=(ImageView)findViewById(R.id.rzxx_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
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
}
