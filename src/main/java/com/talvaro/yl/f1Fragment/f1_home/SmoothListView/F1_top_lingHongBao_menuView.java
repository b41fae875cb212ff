/*
 * Adds a header of three image buttons that share one click listener, plus an UpDownViewSwitcher
 * that the caller reaches through getHome_view_switcher to fill or run after fillView. The String
 * entity passed through fillView is not read.
 */
package com.talvaro.yl.f1Fragment.f1_home.SmoothListView;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.AbsHeaderView;
import com.talvaro.yl.utils.UpDownViewSwitcher;

import java.util.List;

public class F1_top_lingHongBao_menuView extends AbsHeaderView<String> {
    private View.OnClickListener mClick;
    private UpDownViewSwitcher home_view_switcher;

    /**
     * Returns null until getView has inflated the header, so callers must call fillView first.
     */
    public UpDownViewSwitcher getHome_view_switcher() {
        return home_view_switcher;
    }

    public F1_top_lingHongBao_menuView(Activity activity, View.OnClickListener onClick) {
        super(activity);
        mClick = onClick;
    }

    @Override
    protected void getView(String entity, ListView listview) {

        View view = mInflate.inflate(R.layout.f1_top_ling_hong_bao_menu_base, listview, false);
        ImageView home_img_yeWuDingYue = (ImageView) view.findViewById(R.id.home_img_yeWuDingYue);
        ImageView home_img_xuQiuDaTing = (ImageView) view.findViewById(R.id.home_img_xuQiuDaTing);
        ImageView home_img_faBuXuQiu = (ImageView) view.findViewById(R.id.home_img_faBuXuQiu);
        home_view_switcher = (UpDownViewSwitcher) view.findViewById(R.id.home_view_switcher);
        // One listener serves all three images, so it must tell them apart by the clicked view.
        home_img_yeWuDingYue.setOnClickListener(mClick);
        home_img_xuQiuDaTing.setOnClickListener(mClick);
        home_img_faBuXuQiu.setOnClickListener(mClick);

        listview.addHeaderView(view);
    }

    public void bannerData(List<String> urls) {
    }

}
