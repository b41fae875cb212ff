/*
 * Builds the home list's top header, made of an image banner and four menu entries. Taps on the
 * four entries all go to one shared click listener. Banner taps are passed with their page
 * position to the BannerClikWithPosition callback. Banner images arrive separately through
 * bannerData, which takes effect only after fillView has inflated the header.
 */
package com.talvaro.yl.f1Fragment.f1_home;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvaro.yl.Load.GlideImageLoader;
import com.talvaro.yl.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * Description: F1首页的头部菜单。
 * 菜单：1、领红包;2、百度识别;3、发现有趣；4、招聘找区。
 *
 */
public class F1_top_menuView extends AbsHeaderView<String> {
    private View.OnClickListener mClick;//点击事件
    private Banner f1_banner;//首页Banner
    private BannerClikWithPosition bannerClick;

    public F1_top_menuView(Activity activity, View.OnClickListener onClick, BannerClikWithPosition bannerClikWithPosition) {
        super(activity);
        mClick = onClick;
        bannerClick = bannerClikWithPosition;
    }

    @Override
    protected void getView(String entity, ListView listview) {

        View view = mInflate.inflate(R.layout.f1_top_menu_base, listview, false);

        LinearLayout f1_menu_lingHongBao = (LinearLayout) view.findViewById(R.id.f1_menu_lingHongBao);
        LinearLayout f1_menu_bdsj = (LinearLayout) view.findViewById(R.id.f1_menu_bdsj);
        FrameLayout f1_menu_fxyq = (FrameLayout) view.findViewById(R.id.f1_menu_fxyq);
        LinearLayout f1_menu_zpzq = (LinearLayout) view.findViewById(R.id.f1_menu_zpzq);
        // Kept in a field so that bannerData can reach the banner after this method returns.
        f1_banner = (Banner) view.findViewById(R.id.f1_banner);
        // Slides every 3000 ms and shows one indicator dot a page, centred.
        f1_banner.setDelayTime(3000).setImageLoader(new GlideImageLoader())
                .setBannerAnimation(Transformer.Default).setIndicatorGravity(BannerConfig.CENTER)
                .updateBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        f1_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                bannerClick.bannerWithClick(position);
            }
        });
        // One listener serves all four entries, so it must tell them apart by the view it
        // receives.
        f1_menu_lingHongBao.setOnClickListener(mClick);
        f1_menu_bdsj.setOnClickListener(mClick);
        f1_menu_fxyq.setOnClickListener(mClick);
        f1_menu_zpzq.setOnClickListener(mClick);

        listview.addHeaderView(view);
    }

    public interface BannerClikWithPosition {
        public void bannerWithClick(int position);
    }

    /**
     * Does nothing until getView has run, because f1_banner stays null before that; afterwards it
     * replaces the image list and starts the banner.
     */
    public void bannerData(List<String> urls) {
        if (f1_banner != null) {
            f1_banner.setImages(urls);
            f1_banner.start();
        }
    }
}
