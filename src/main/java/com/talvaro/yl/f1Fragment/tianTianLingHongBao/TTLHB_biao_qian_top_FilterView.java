/*
 * Compound header view that inflates ttlhb_biao_qian_top_view into itself. It exposes its two
 * value and two title text views through getters so the host can fill them. Taps on the two row
 * containers are passed to a HomeBiaoQianClik callback, one method per row, when one has been
 * registered.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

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

/***
 * 推荐服务 需求 标签
 */
public class TTLHB_biao_qian_top_FilterView extends LinearLayout {
    private FilterData filterData;
    private LinearLayout f1_ll_fwtj;
    private TextView f1_tv_fwtj;
    private TextView f1_tv_fwtj_title;
    private LinearLayout f1_ll_xqtj;
    private TextView f1_tv_xqtj;
    private TextView f1_tv_xqtj_title;
    /**
     * Read at tap time, so it may be set or replaced after construction; while it is null, taps
     * are ignored.
     */
    private HomeBiaoQianClik mHomeBiaoQianClik;
    private Activity mActivity;
    private Context mContext;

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
     * Every constructor, whether called from code or by XML inflation, ends in init, so the
     * children exist as soon as the view is built.
     */
    public TTLHB_biao_qian_top_FilterView(Context context) {
        super(context);
        init(context);
    }


    public TTLHB_biao_qian_top_FilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public TTLHB_biao_qian_top_FilterView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }




    /**
     * Inflating with this as root attaches the layout's content as children of this LinearLayout,
     * so the returned view is this and the lookups search its subtree. The listeners are attached
     * last because initListener needs both row containers found first.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(R.layout.ttlhb_biao_qian_top_view, this);
        f1_tv_fwtj = (TextView) view.findViewById(R.id.f1_tv_fwtj);
        f1_tv_xqtj = (TextView) view.findViewById(R.id.f1_tv_xqtj);
        f1_tv_xqtj_title = (TextView) view.findViewById(R.id.f1_tv_xqtj_title);
        f1_tv_fwtj_title = (TextView) view.findViewById(R.id.f1_tv_fwtj_title);
        f1_ll_fwtj = (LinearLayout) view.findViewById(R.id.f1_ll_fwtj);
        f1_ll_xqtj = (LinearLayout) view.findViewById(R.id.f1_ll_xqtj);
        initListener();
    }


    /**
     * Host callback: fuWuTuiJianClik fires for the f1_ll_fwtj row and xuQiuTuiJianClik for the
     * f1_ll_xqtj row.
     */
    public interface HomeBiaoQianClik {
        void fuWuTuiJianClik();
        void xuQiuTuiJianClik();
    }

    public void setmHomeBiaoQianClik(HomeBiaoQianClik homeBiaoQianClik) {
        mHomeBiaoQianClik = homeBiaoQianClik;
    }

    public void setFilterData(Activity mActivity, FilterData filterData) {
        this.mActivity = mActivity;
        this.filterData = filterData;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        f1_ll_fwtj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeBiaoQianClik != null) {
                    mHomeBiaoQianClik.fuWuTuiJianClik();
                }
            }
        });

        f1_ll_xqtj.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHomeBiaoQianClik != null) {
                    mHomeBiaoQianClik.xuQiuTuiJianClik();
                }

            }
        });
    }



}
