/*
 * A compound view that inflates f1_top_fu_wu_or_xu_qiu into itself and forwards taps on its two
 * clickable areas to a FuWuOrXuQiuClik callback. Each constructor runs init, which binds the child
 * views and then wires the listeners. Because of that order, the callback can be set at any time
 * afterwards, and taps made before it is set are ignored. The title and label TextViews are handed
 * out through getters so the host can change their text or style directly.
 */
package com.talvaro.yl.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.FilterData;

public class ChaKan_fuWuOrXuQiuView extends LinearLayout {

    /****
     * 服务推荐
     ****/
    private TextView f1_tv_fwtj_title;
    /****
     * 需求推荐
     ****/
    private TextView f1_tv_xqtj_title;
    /**
     * This public callback may be null; both click handlers check it on every tap.
     */
    public FuWuOrXuQiuClik mHomeBiaoQianClik;
    // 需求
    private LinearLayout f1_ll_xqtj;
    // 服务
    private LinearLayout f1_ll_fwtj;
    private Context mContext;
    private TextView f1_tv_fwtj;
    private TextView f1_tv_xqtj;
    private Activity mActivity;
    private FilterData filterData;

    public ChaKan_fuWuOrXuQiuView(Context context) {
        super(context);
        init(context);
    }

    public ChaKan_fuWuOrXuQiuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChaKan_fuWuOrXuQiuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as root attaches the inflated views to this LinearLayout, so the returned
        // view is this view itself and findViewById searches its children.
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.f1_top_fu_wu_or_xu_qiu, this);
        // 服务
        f1_tv_fwtj = (TextView) layoutView.findViewById(R.id.f1_tv_fwtj);
        // 需求
        f1_tv_xqtj = (TextView) layoutView.findViewById(R.id.f1_tv_xqtj);
        // 需求推荐
        f1_tv_xqtj_title = (TextView) layoutView.findViewById(R.id.f1_tv_xqtj_title);
        // 服务推荐
        f1_tv_fwtj_title = (TextView) layoutView.findViewById(R.id.f1_tv_fwtj_title);
        // 服务
        f1_ll_fwtj = (LinearLayout) layoutView.findViewById(R.id.f1_ll_fwtj);
        // 需求
        f1_ll_xqtj = (LinearLayout) layoutView.findViewById(R.id.f1_ll_xqtj);
        // This must run after the findViewById calls, because it dereferences both LinearLayouts.
        initListener();

    }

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


    /**
     * The callback can be replaced at any time, since each click reads the field fresh.
     */
    public void setmHomeBiaoQianClik(FuWuOrXuQiuClik homeBiaoQianClik) {
        this.mHomeBiaoQianClik = homeBiaoQianClik;
    }

    public void setFilterData(Activity activity, FilterData filterData) {
        this.mActivity = activity;
        this.filterData = filterData;
    }

    private void initListener() {
        // 需求
        f1_ll_fwtj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the area bound from f1_ll_fwtj reports xuQiuClik; with no callback set,
                // the tap does nothing.
                if (mHomeBiaoQianClik != null) mHomeBiaoQianClik.xuQiuClik();
            }
        });

        // 服务
        f1_ll_xqtj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the area bound from f1_ll_xqtj reports fuWuClik.
                if (mHomeBiaoQianClik != null) mHomeBiaoQianClik.fuWuClik();
            }
        });
    }

    /**
     * Both methods are invoked from view click listeners, so they run on the UI thread, once per
     * tap.
     */
    public interface FuWuOrXuQiuClik {
        void xuQiuClik();

        void fuWuClik();
    }

}
