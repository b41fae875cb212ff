/*
 * Shows two tabs, 招聘 and 求职, each backed by its own fragment in a ViewPager. initUI builds the
 * title list and the fragment list in matching order. The pager adapter serves fragments from one
 * list and takes titles and the page count from the other, so both must stay the same length. The
 * back arrow and the system back key both close the activity.
 */
package com.talvaro.yl.f5Fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talvaro.yl.R;
import com.talvaro.yl.f5Fragment.woDeQiuZhiZhaoPing.QiuZhiFragment;
import com.talvaro.yl.f5Fragment.woDeQiuZhiZhaoPing.ZhaoPingFragment;

import java.util.ArrayList;
import java.util.List;

public class WoDeZhaoPingActivity extends AppCompatActivity implements View.OnClickListener {
    private FrameLayout lsjl_back;
    private AlertDialog refreshDialog;
    private AlertDialog alertDialog;
    private TextView fbzw_tv_message;
    private ViewPager fbzw_viewPager;
    private List<String> titleName;
    private List<Fragment> listFragment;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window pans to keep a focused input in view instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_f5_wo_de_zhao_ping);
        initUI();
    }

    private void initUI() {
        fbzw_tv_message = (TextView) findViewById(R.id.fbzw_tv_message);

        lsjl_back = (FrameLayout) findViewById(R.id.lsjl_iv_back);
        lsjl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TabLayout tablayout = (TabLayout) findViewById(R.id.fbzw_tv_tablayout);
        // Fixed mode spreads the two tabs across the full width without scrolling.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        fbzw_viewPager = (ViewPager) findViewById(R.id.fbzw_viewPager);
        // Links the tabs to the pager; their labels come from the adapter's getPageTitle.
        tablayout.setupWithViewPager(fbzw_viewPager);
        titleName = new ArrayList<String>();
        titleName.add("招聘");
        titleName.add("求职");

        // Index i here must match index i of titleName: page 0 is ZhaoPingFragment under "招聘",
        // page 1 is QiuZhiFragment under "求职".
        listFragment = new ArrayList<Fragment>();
        listFragment.add(new ZhaoPingFragment());
        listFragment.add(new QiuZhiFragment());
        fbzw_viewPager.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the selected page without the scroll animation.
                fbzw_viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt fragments from listFragment, but takes the count from titleName, so an
     * extra title without a fragment would make getItem throw.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {

        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return titleName.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleName.get(position);
        }
    }
}
