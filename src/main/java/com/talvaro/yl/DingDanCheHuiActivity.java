/*
 * Shows the final state of an order from the "fuwuType" intent extra. The exact value 已成交 gives
 * the completed text and image, and any other value gives the withdrawn text and image. Glide
 * loads the matching drawable, and the back frame closes the screen.
 */
package com.talvaro.yl;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.yl.utils.UIUtils;

public class DingDanCheHuiActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_dan_che_hui);
        initUI();
    }

    private void initUI() {
        ImageView dpch_img = (ImageView) findViewById(R.id.dpch_img);
        TextView dpch_tv = (TextView) findViewById(R.id.dpch_tv);
        String fuwuType = getIntent().getStringExtra("fuwuType");
        // Exact match only; any other string, including an empty one, falls to the withdrawn
        // branch.
        if (fuwuType.equals("已成交")) {
            dpch_tv.setText("订单已成交");
            // Glide takes the application context from UIUtils, not this activity.
            Glide.with(UIUtils.getContext()).load(R.drawable.yichengjiao).into(dpch_img);
        } else {
            dpch_tv.setText("订单已撤回");
            Glide.with(UIUtils.getContext()).load(R.drawable.chehui).into(dpch_img);
        }
        FrameLayout fbxq_fl_back = (FrameLayout) findViewById(R.id.fbxq_fl_back);
        fbxq_fl_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbxq_fl_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
