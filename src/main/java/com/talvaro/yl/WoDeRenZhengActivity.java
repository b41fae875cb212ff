/*
 * Hosts two verification tabs, personal and enterprise, each a fragment in a ViewPager linked to a
 * TabLayout. onCreate fills the title list and the fragment list in matching order before
 * attaching the adapter, because the adapter reads both lists at the same index. A back image
 * finishes the activity.
 */
package com.talvaro.yl;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.talvaro.yl.My.woDeRenZheng.QiYeRenZhengFragment;
import com.talvaro.yl.My.woDeRenZheng.WodeRenZhengFragment;

import java.util.ArrayList;
import java.util.List;

public class WoDeRenZhengActivity extends AppCompatActivity {

    private TabLayout wdrz_tl_tab;
    private ImageView wdrz_iv_back;
    /**
     * Tab labels; the entry at index i names the fragment at index i of tab_fragment_arr.
     */
    private List<String> tab_title_arr = new ArrayList<>();
    private List<Fragment> tab_fragment_arr = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wo_de_ren_zheng);

        wdrz_iv_back = ((ImageView) findViewById(R.id.wdrz_iv_back));
        wdrz_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WoDeRenZhengActivity.this.finish();
            }
        });

        wdrz_tl_tab = ((TabLayout) findViewById(R.id.tl_tab));
        // Fill gravity with fixed mode spreads the two tabs evenly across the width.
        wdrz_tl_tab.setTabGravity(TabLayout.GRAVITY_FILL);
        wdrz_tl_tab.setTabMode(TabLayout.MODE_FIXED);

        tab_title_arr.add("个人认证");
        tab_title_arr.add("企业认证");

        WodeRenZhengFragment wodeRenZhengFragment = new WodeRenZhengFragment();
        QiYeRenZhengFragment qiYeRenZhengFragment = new QiYeRenZhengFragment();

        tab_fragment_arr.add(wodeRenZhengFragment);
        tab_fragment_arr.add(qiYeRenZhengFragment);

        // FragmentPagerAdapter keeps the fragment instances in the FragmentManager, so swiping
        // between the two tabs does not recreate them.
        ContentPagerAdapter contentAdapter = new ContentPagerAdapter( getSupportFragmentManager());
        ViewPager viewPager = ((ViewPager)findViewById(R.id.tl_vp_viewPager));
        viewPager.setAdapter(contentAdapter);
        // ViewPager raises any value below 1 to 1, so the tab next to the current one is still
        // created.
        viewPager.setOffscreenPageLimit(0);
        wdrz_tl_tab.setTabTextColors(ContextCompat.getColor(this,R.color.gray),ContextCompat.getColor(this,R.color.blue));
        wdrz_tl_tab.setSelectedTabIndicatorColor(ContextCompat.getColor(this,R.color.blue));
        // Tab labels come from the adapter's getPageTitle, and tab clicks and swipes stay in sync
        // in both directions.
        wdrz_tl_tab.setupWithViewPager(viewPager);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * An inner class so it can read the activity's two lists. getCount uses only the fragment
     * list, so the title list must be at least as long.
     */
    class ContentPagerAdapter extends FragmentPagerAdapter{

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate instead of creating a new one per call.
            return tab_fragment_arr.get(position);
        }

        @Override
        public int getCount() {
            return tab_fragment_arr.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_title_arr.get(position);
        }
    }
}
