/*
 * Shows a two-page screen: a ViewPager holds two fragments, and two radio buttons act as tabs kept
 * in sync with the pager in both directions. Launch extras storeId, tuiGuangType and, for type "1"
 * only, fuWuID are read once in onCreate and handed to the fragments before the pager gets its
 * adapter. A back button finishes the activity, and a text link opens WoDeTuiGuanNewActivity with
 * the same storeId.
 */
package com.talvaro.yl.f1Fragment.dianPutuiGuang;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvaro.yl.R;

import java.util.ArrayList;
import java.util.List;

public class NewDianPuTuiGuanActivity extends AppCompatActivity {

    private RadioButton dptg_rb_hongBaoYinLiu;
    private RadioButton dptg_rb_shangJiaTuiGuang;
    private ViewPager dptg_viewPage;
    private List<Fragment> list_ragment;
    public String storeId = "";
    /**
     * Stays the empty string unless tuiGuangType is "1", and this value is what both fragments
     * receive as the service id.
     */
    private String fuWuID = "";

    public String getStoreId() {
        return storeId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_new_dian_pu_tui_guan);
        initUI();
    }

    private void initUI() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("storeId");
        String tuiGuangType = intent.getStringExtra("tuiGuangType");
        // Only type "1" reads fuWuID from the intent; any other type leaves it empty.
        if (tuiGuangType.equals("1")) {
            fuWuID = intent.getStringExtra("fuWuID");
        }
        // After recreation the fragment manager already holds the pager's fragments; reuse them so they get the values below.
        Fragment restoredHongBao = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.dptg_viewPage + ":0");
        HongBaoYingLiuFragment hongBaoYingLiu = restoredHongBao instanceof HongBaoYingLiuFragment
                ? (HongBaoYingLiuFragment) restoredHongBao : new HongBaoYingLiuFragment();
        // Only the first fragment is given storeId; the second gets just the service id and type.
        hongBaoYingLiu.setStoreId(storeId);
        hongBaoYingLiu.setTuiGuanType(tuiGuangType);
        hongBaoYingLiu.setFuWuID(fuWuID);
        Fragment restoredShangJia = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.dptg_viewPage + ":1");
        ShangJiatuiJianFragment shangJiaTuiJian = restoredShangJia instanceof ShangJiatuiJianFragment
                ? (ShangJiatuiJianFragment) restoredShangJia : new ShangJiatuiJianFragment();
        shangJiaTuiJian.setFuWuId(fuWuID);
        shangJiaTuiJian.setTuiGuanType(tuiGuangType);

        // The insertion order fixes the page indices: 0 is the first fragment and 1 the second,
        // matching the radio-button listeners and onPageSelected.
        list_ragment = new ArrayList<>();
        list_ragment.add(hongBaoYingLiu);
        list_ragment.add(shangJiaTuiJian);
        dptg_viewPage = findViewById(R.id.dptg_viewPage);

        FrameLayout bxd_back = findViewById(R.id.bxd_back);
        bxd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dptg_rb_hongBaoYinLiu = findViewById(R.id.dptg_rb_hongBaoYinLiu);
        dptg_rb_shangJiaTuiGuang = findViewById(R.id.dptg_rb_shangJiaTuiGuang);

        dptg_rb_hongBaoYinLiu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // false switches without the scroll animation. The page change then calls
                    // setChecked(true) on the button that is already checked, which fires no
                    // listener, so the two-way sync does not loop.
                    dptg_viewPage.setCurrentItem(0, false);
                }
            }
        });
        dptg_rb_shangJiaTuiGuang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dptg_viewPage.setCurrentItem(1, false);
                }
            }
        });

        dptg_viewPage.setAdapter(new ViewPageAdapter(getSupportFragmentManager()));

        dptg_viewPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 checks the second button; with two pages that is
                // exactly index 1.
                if (position == 0) {
                    dptg_rb_hongBaoYinLiu.setChecked(true);
                } else {
                    dptg_rb_shangJiaTuiGuang.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        TextView ndptg_tv_woDeTuiGuang = findViewById(R.id.ndptg_tv_woDeTuiGuang);
        ndptg_tv_woDeTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WoDeTuiGuanNewActivity.class);
                // Forwards the storeId read at launch.
                intent.putExtra("storeId", storeId);
                startActivity(intent);
            }
        });

    }


    /**
     * Returns the fragments already built in list_ragment. FragmentPagerAdapter keeps the
     * fragments it has created in the FragmentManager, so getItem runs only when a page is first
     * needed.
     */
    class ViewPageAdapter extends FragmentPagerAdapter {


        public ViewPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return list_ragment.get(position);
        }

        @Override
        public int getCount() {
            return list_ragment.size();
        }
    }

}
