package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.f1Fragment.f1_home.AbsHeaderView;
import com.talvaro.yl.utils.UpDownViewSwitcher;
import com.youth.banner.Banner;

public class TianTianLingHongBaoView extends AbsHeaderView<String> {

    private View.OnClickListener mClick;
    /**
     * Set only by the constructor and shared by all three image buttons. If it is null,
     * setOnClickListener leaves the images without a handler.
     */
    private View.OnClickListener onClickListener;
    private UpDownViewSwitcher ttlhb_view_switcher;
    private Banner f1_banner;
    private MyGridView f1_menu_gridView;
    private RecyclerView f1_menu_recyclerView;

    /**
     * Like the other getters, this returns null until getView has run.
     */
    public Banner getF1_banner() {
        return f1_banner;
    }

    public MyGridView getF1_menu_gridView() {
        return f1_menu_gridView;
    }

    public RecyclerView getF1_menu_recyclerView() {
        return f1_menu_recyclerView;
    }

    public UpDownViewSwitcher getTtlhb_view_switcher() {
        return ttlhb_view_switcher;
    }

    public TianTianLingHongBaoView(Activity mContext, View.OnClickListener mClick) {
        super(mContext);
        // The listener is only stored here. It is attached when getView inflates the header.
        onClickListener = mClick;
    }

    @Override
    protected void getView(String o, ListView listView) {
        // The layout gets list-suited params from listView without being attached. addHeaderView
        // attaches it afterwards.
        View view = mInflate.inflate(R.layout.tian_tian_ling_hong_bao_view, listView, false);
        ttlhb_view_switcher = (UpDownViewSwitcher) view.findViewById(R.id.ttlhb_view_switcher);
        f1_banner = (Banner) view.findViewById(R.id.f1_banner);
        f1_menu_gridView = (MyGridView) view.findViewById(R.id.f1_menu_gridView);
        f1_menu_recyclerView = (RecyclerView) view.findViewById(R.id.f1_menu_recyclerView);

        ImageView sj_signUpForWork = (ImageView) view.findViewById(R.id.sj_img_qingZhiZhaoPing);
        sj_signUpForWork.setOnClickListener(onClickListener);
        ImageView sj_img_zhangShangJiaMeng = (ImageView) view.findViewById(R.id.sj_img_zhangShangJiaMeng);
        sj_img_zhangShangJiaMeng.setOnClickListener(onClickListener);
        ImageView sj_img_jiaDianShuMa = (ImageView) view.findViewById(R.id.sj_img_jiaDianShuMa);
        sj_img_jiaDianShuMa.setOnClickListener(onClickListener);


        // Each call adds a new header and repoints the getters at its views.
        listView.addHeaderView(view);

    }


}
