/*
 * Adds a header holding two tappable tag areas and exposes their text views so the caller can
 * change the labels after fillView. It extends AbsHeaderView without a type argument, so the
 * entity is an untyped Object that fillView only checks for null or an empty List. Taps on each
 * area go to the matching method of the NomBiaoQianClik set through setmNomClick. That setter may
 * be called before or after fillView, because the listeners read the field at tap time.
 */
package com.talvaro.yl.f1Fragment.f1_home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;

/**
 * Description: 首页公用标签添加
 *
 */
public class F1_top_mianFeiFaXuQiu extends AbsHeaderView {
    private TextView f1_tv_fwtj_jia;
    private TextView f1_tv_fwtj_title;
    private LinearLayout f1_ll_fwtj;
    private TextView f1_tv_xqtj_title;
    private TextView f1_tv_xqtj_jia;
    private LinearLayout f1_ll_xqtj;
    private NomBiaoQianClik mNomClick;
    private Context mContext;

    /**
     * Returns null until getView has inflated the header; the same holds for the other three
     * getters.
     */
    public TextView getF1_tv_fwtj_jia() {
        return f1_tv_fwtj_jia;
    }

    public TextView getF1_tv_xqtj_jia() {
        return f1_tv_xqtj_jia;
    }

    public TextView getF1_tv_fwtj_title() {
        return f1_tv_fwtj_title;
    }

    public TextView getF1_tv_xqtj_title() {
        return f1_tv_xqtj_title;
    }

    public F1_top_mianFeiFaXuQiu(Activity activity) {
        super(activity);
        mContext = activity;
    }

    public void setmNomClick(NomBiaoQianClik mNomClick) {
        this.mNomClick = mNomClick;
    }

    @Override
    protected void getView(Object entity, ListView listview) {
        View view = mInflate.inflate(R.layout.f1_top_biao_qian_jia_view, listview, false);
        f1_tv_fwtj_jia = (TextView) view.findViewById(R.id.f1_tv_fwtj);
        f1_tv_xqtj_jia = (TextView) view.findViewById(R.id.f1_tv_xqtj);
        f1_ll_fwtj = (LinearLayout) view.findViewById(R.id.f1_ll_fwtj);
        f1_ll_xqtj = (LinearLayout) view.findViewById(R.id.f1_ll_xqtj);
        f1_tv_xqtj_title = (TextView) view.findViewById(R.id.f1_tv_xqtj_title);
        f1_tv_fwtj_title = (TextView) view.findViewById(R.id.f1_tv_fwtj_title);
        initListener();
        listview.addHeaderView(view);
    }

    /**
     * Each handler reads mNomClick when tapped and skips the call while it is null, so taps made
     * before setmNomClick is called are dropped.
     */
    private void initListener() {
        f1_ll_fwtj.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mNomClick != null) mNomClick.nomFuWuTuiJianClik();
            }
        });
        f1_ll_xqtj.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mNomClick != null) mNomClick.nomXuQiuTuiJianClik();
            }
        });
    }

    public interface NomBiaoQianClik{
        void nomFuWuTuiJianClik();
        void nomXuQiuTuiJianClik();
    }
}
