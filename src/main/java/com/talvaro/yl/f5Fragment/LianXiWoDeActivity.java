/*
 * Shows a screen with a back button that closes it and a ListView filled by a lianXiWoDeListView
 * created with this activity. All setup happens in onCreate, after the layout is set.
 */
package com.talvaro.yl.f5Fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.talvaro.yl.R;

public class LianXiWoDeActivity extends AppCompatActivity {
    private FrameLayout lxwd_back;
    private ListView lxwd_lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls, which search this layout.
        setContentView(R.layout.activity_lian_xi_wo_de);

        lxwd_back = (FrameLayout) findViewById(R.id.lxwd_iv_back);
        lxwd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lxwd_lv = (ListView) findViewById(R.id.lxwd_lv);
        // A new adapter is created on every onCreate, passing this activity.
        lxwd_lv.setAdapter(new lianXiWoDeListView(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling has completed.
        finish();
    }
}
