/*
 * Builds a ListView header with two tabs, 服务推荐 and 需求推荐, and passes taps on them to a
 * NomTTBiaoQianClik listener. getView inflates the layout and keeps the tab label and title views
 * so callers can restyle them through the getters. It then wires the click handlers and adds the
 * view to the list as a header.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.AbsHeaderView;

//标签 服务推荐 需求推荐
public class TTLHB_list_biaoQianView extends AbsHeaderView {

    private Context mContext;
    private NomTTBiaoQianClik mNomClick;
    private TextView f1_tv_fwtj_jia;
    private TextView f1_tv_xqtj_jia;
    private LinearLayout f1_ll_fwtj;
    private LinearLayout f1_ll_xqtj;
    private TextView f1_tv_xqtj_title;
    private TextView f1_tv_fwtj_title;

    /**
     * These four getters return null until getView has run, because the fields are assigned only
     * there.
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

    public TTLHB_list_biaoQianView(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * Can be called before or after getView. The handlers read mNomClick when a tap happens, and
     * while it is null, taps do nothing.
     */
    public void setmNomClick(NomTTBiaoQianClik nomClick) {
        mNomClick = nomClick;
    }

    @Override
    protected void getView(Object o, ListView listView) {
        // Passing listView with attachToRoot false gives the root list-suited layout params
        // without attaching it. addHeaderView below does the attaching.
        View view = mInflate.inflate(R.layout.ttlhb_biao_qian_top_view, listView, false);
        f1_tv_fwtj_jia = (TextView) view.findViewById(R.id.f1_tv_fwtj);
        f1_tv_xqtj_jia = (TextView) view.findViewById(R.id.f1_tv_xqtj);

        f1_ll_fwtj = (LinearLayout) view.findViewById(R.id.f1_ll_fwtj);
        f1_ll_xqtj = (LinearLayout) view.findViewById(R.id.f1_ll_xqtj);

        f1_tv_xqtj_title = (TextView) view.findViewById(R.id.f1_tv_xqtj_title);
        f1_tv_fwtj_title = (TextView) view.findViewById(R.id.f1_tv_fwtj_title);

        // The two tabs call back through the callback set with setmNomClick.
        initListener();
        // Each call to getView inflates and adds another header, and points the cached fields and
        // getters at the newest one.
        listView.addHeaderView(view);
    }

    private void initListener() {
        f1_ll_fwtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole container is the tap target, not only its text view.
                if (mNomClick != null) mNomClick.nomFuWuTuiJianClik();
            }
        });
        f1_ll_xqtj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNomClick != null) mNomClick.nomXuQiuTuiJianClik();
            }
        });
    }



    /**
     * 点击 服务推荐 或者 需求推荐
     */
    public interface NomTTBiaoQianClik {
        public void nomFuWuTuiJianClik();

        public void nomXuQiuTuiJianClik();

    }
}
