/*
 * Lists the names in one inner list of the model, the one at index mYiJiContent in getObj(), with
 * the index in selectedCout highlighted. selectedCout starts at -1. In ZuiXinFaBuXuQiuAdapter, a
 * click sets it to the clicked index in the clicked row's adapter, resets it to -1 in every other
 * built row's adapter, and then redraws each one.
 */
package com.talvaro.yl.faBuXuQiu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.ZuiXinFaBuXuQiuCaiDanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class ZuiXinXuQiuSanJiAdapter extends BaseAdapter {
    private int selectedCout=-1;

    private ZuiXinFaBuXuQiuCaiDanModel xuQiuAllModel;
    private Context mContent;
    /**
     * Index into the model's outer list; it must be a valid index there, because getCount reads
     * that inner list directly. For example, a value of 2 with an outer list of two entries throws
     * IndexOutOfBoundsException.
     */
    private int mYiJiContent;
    public ZuiXinXuQiuSanJiAdapter( ZuiXinFaBuXuQiuCaiDanModel xuQiuAllModel,int mYiJiContent,Context mContent){
        this.xuQiuAllModel=xuQiuAllModel;
        this.mYiJiContent=mYiJiContent;
        this.mContent=mContent;
    }

    public void setSelectedCout(int selectedCout) {
        this.selectedCout = selectedCout;
    }

    @Override
    public int getCount() {
        if (xuQiuAllModel == null) {
            return 0;
        }
        // Only a null model is guarded; otherwise the count is the size of the chosen inner list.
        return xuQiuAllModel.getObj().get(mYiJiContent).size();
    }

    @Override
    public Object getItem(int i) {
        return xuQiuAllModel.getObj().get(mYiJiContent).get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel hodel = null;
        if (view == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_zui_xin_san_si_ji_layou);
            hodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);
            view.setTag(hodel);
        } else {
            hodel = (ViewHodel) view.getTag();
        }
        // Both branches set the color and background, so a recycled cell shows the highlight only
        // if its new position is the selected one.
        if (selectedCout == i) {
            hodel.san_si_ji_tv_name.setTextColor(mContent.getResources().getColor(R.color.white));
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.an_nui_25_corner);
        } else {
            hodel.san_si_ji_tv_name.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_black));
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.hite_edge_white_fill_corner_50);
        }
        hodel.san_si_ji_tv_name.setText(xuQiuAllModel.getObj().get(mYiJiContent).get(i).getName());

        return view;
    }
    private class ViewHodel {
        private SimpleDraweeView san_si_ji_sdv;
        private TextView san_si_ji_tv_name;

    }

}
