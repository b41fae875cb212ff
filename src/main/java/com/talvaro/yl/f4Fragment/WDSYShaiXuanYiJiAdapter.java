/*
 * First-level list that shows the tab name of each TuiJianTitleModel entry and marks one row as
 * current. The marked row gets the backColor background, light text and a visible indicator. Every
 * other row gets a white background, home text colour and a hidden indicator. seletctePosition
 * starts at 0, so the first row is marked until the setter changes it, and the change shows once
 * the list redraws.
 */
package com.talvaro.yl.f4Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class WDSYShaiXuanYiJiAdapter extends BaseAdapter {
    private TuiJianTitleModel tuiJianSetingModel;
    private Context mContent;
    /**
     * Boxed Integer. getView unboxes it for comparison, so it must not be null while rows are
     * drawn.
     */
    public Integer seletctePosition = 0;

    public WDSYShaiXuanYiJiAdapter( TuiJianTitleModel tuiJianSetingModel,Context mContent) {
        this.tuiJianSetingModel = tuiJianSetingModel;
        this.mContent=mContent;
    }

    public void setSeletctePosition(Integer seletctePosition) {
        this.seletctePosition = seletctePosition;
    }

    public Integer getSeletctePosition() {
        return seletctePosition;
    }

    @Override
    public int getCount() {
        // A null model shows no rows.
        if (tuiJianSetingModel == null) {
            return 0;
        }
        return tuiJianSetingModel.getObj().size();

    }

    @Override
    public Object getItem(int i) {
        return tuiJianSetingModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View viewConvert, ViewGroup viewGroup) {
        ViewHodel hodel = null;
        View view = null;
        if (viewConvert == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_wdsy_yi_ji_shai_xuan);
            hodel.wdsy_sxtv_zhiShi = (TextView) view.findViewById(R.id.wdsy_sxtv_zhiShi);
            hodel.wdsy_sxtv_name = (TextView) view.findViewById(R.id.wdsy_sxtv_name);
            hodel.wdsy_sxll_back = (LinearLayout) view.findViewById(R.id.wdsy_sxll_back);
            view.setTag(hodel);
        } else {
            view = viewConvert;
            hodel = (ViewHodel) view.getTag();
        }
        hodel.wdsy_sxtv_name.setText(tuiJianSetingModel.getObj().get(position).getTabname());
        // Comparing an int with an Integer unboxes the Integer, so this compares values, not
        // references. All three views are set in both branches, so recycled rows are fully reset.
        if (position == seletctePosition) {
            hodel.wdsy_sxll_back.setBackgroundResource(R.color.backColor);
            hodel.wdsy_sxtv_name.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_light));
            hodel.wdsy_sxtv_zhiShi.setVisibility(View.VISIBLE);
        } else {
            hodel.wdsy_sxll_back.setBackgroundResource(R.color.white);
            hodel.wdsy_sxtv_name.setTextColor(mContent.getResources().getColor(R.color.home_tvColor));
            // GONE also removes the indicator's space, so unmarked rows lay out without it.
            hodel.wdsy_sxtv_zhiShi.setVisibility(View.GONE);
        }

        return view;
    }

    private class ViewHodel {
        TextView wdsy_sxtv_zhiShi;
        TextView wdsy_sxtv_name;
        LinearLayout wdsy_sxll_back;
    }

}
