/*
 * A LinearLayout that inflates its own tab bar of two tappable areas, each with a text view and a
 * title. It exposes those text views so a caller can relabel or restyle them. Every constructor
 * runs the same init, so the child views exist whether the bar is built in code or from XML. Taps
 * go to the HomeBiaoQianClik set through setmHomeBiaoQianClik. setFilterData only stores the
 * Activity and data it is given, and nothing in this class reads them.
 */
package com.talvaro.yl.f1Fragment.f1_home;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.yl.R;

/**
 * Description: 首页标签栏view<p>
 * 包含2个标签：1、推荐服务2、推荐需求
 *
 */
public class FilterView extends LinearLayout {

    private TextView f1_tv_fwtj;

    private TextView f1_tv_xqtj;

    private TextView f1_tv_xqtj_title;

    private TextView f1_tv_fwtj_title;

    private LinearLayout f1_ll_fwtj;

    private LinearLayout f1_ll_xqtj;

    private Context mContext;
    private Activity mActivity;
    private FilterData filterData;
    private HomeBiaoQianClik mHomeBiaoQianClik;

    public TextView getF1_tv_fwtj() {
        return f1_tv_fwtj;
    }

    public TextView getF1_tv_xqtj() {
        return f1_tv_xqtj;
    }

    public TextView getF1_tv_fwtj_title() {
        return f1_tv_fwtj_title;
    }

    public TextView getF1_tv_xqtj_title() {
        return f1_tv_xqtj_title;
    }



    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mContext = context;
        LayoutInflater inflate = LayoutInflater.from(context);
        // Passing this as the root attaches the layout's contents directly under this LinearLayout
        // and returns this layout, so the lookups below search the inflated children.
        View view = inflate.inflate(R.layout.f1_top_biao_qian_view, this);

        f1_tv_fwtj = (TextView) view.findViewById(R.id.f1_tv_fwtj);
        f1_tv_xqtj = (TextView) view.findViewById(R.id.f1_tv_xqtj);
        f1_tv_xqtj_title = (TextView) view.findViewById(R.id.f1_tv_xqtj_title);
        f1_tv_fwtj_title = (TextView) view.findViewById(R.id.f1_tv_fwtj_title);

        f1_ll_fwtj = (LinearLayout) view.findViewById(R.id.f1_ll_fwtj);
        f1_ll_xqtj = (LinearLayout) view.findViewById(R.id.f1_ll_xqtj);

        initListener();
    }

    public void setmHomeBiaoQianClik(HomeBiaoQianClik mHomeBiaoQianClik) {
        this.mHomeBiaoQianClik = mHomeBiaoQianClik;
    }

    public void setFilterData(Activity activity, FilterData data) {
        mActivity = activity;
        filterData = data;
    }

    /**
     * The handlers read mHomeBiaoQianClik at tap time, so the callback may be set after
     * construction; while it is null, taps do nothing.
     */
    private void initListener() {
        f1_ll_fwtj.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (mHomeBiaoQianClik != null) mHomeBiaoQianClik.fuWuTuiJianClik();
            }
        });

        f1_ll_xqtj.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (mHomeBiaoQianClik != null) mHomeBiaoQianClik.xuQiuTuiJianClik();
            }
        });
    }

    public interface HomeBiaoQianClik {
        void fuWuTuiJianClik();

        void xuQiuTuiJianClik();
    }

}
