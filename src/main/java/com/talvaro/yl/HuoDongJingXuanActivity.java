/*
 * Displays its layout and closes itself when the top back control is tapped; it holds no other
 * state or logic.
 */
package com.talvaro.yl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.talvaro.yl.frament.Fragment4;

public class HuoDongJingXuanActivity extends AppCompatActivity {

    private FrameLayout iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huo_dong_jing_xuan);
        iv_back = (FrameLayout) findViewById(R.id.xttz_iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Intent(HuoDongJingXuanActivity.this, Fragment4.class);
                // Closing returns the user to the previous activity on the back stack.
                finish();
            }
        });

    }
}
