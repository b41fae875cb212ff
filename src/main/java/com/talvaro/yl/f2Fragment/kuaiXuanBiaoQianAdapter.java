/*
 * Shows a list of label strings, one per cell, using a smaller font for longer labels. The list is
 * held by reference, so later changes to it only appear after the view redraws.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class kuaiXuanBiaoQianAdapter extends BaseAdapter{
    private List<String> biaoQianList;


    public kuaiXuanBiaoQianAdapter(List<String> biaoQianList) {
        this.biaoQianList = biaoQianList;
    }
    @Override
    public int getCount() {
        // A null list shows no cells.
        if(biaoQianList==null) return 0;
        return biaoQianList.size();
    }

    @Override
    public Object getItem(int i) {
        return biaoQianList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View viewConvert, ViewGroup viewGroup) {
        ViewHodel hodel=null;
        View view = null;
        if (viewConvert == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_kuai_xuan_biao_qian_layout);
            hodel.dzType_tv_name = (TextView) view.findViewById(R.id.dzType_tv_name);
            view.setTag(hodel);
        } else {
            view = viewConvert;
            hodel = (ViewHodel) view.getTag();
        }

        // Labels longer than 5 characters use size 10 and shorter ones use 13, both in scaled
        // pixels. For example, a 6-character label gets 10 and a 5-character label gets 13. Both
        // branches set the size, so a recycled cell is always reset.
        if(biaoQianList.get(i).length()>5){
            hodel.dzType_tv_name.setTextSize(10);
            hodel.dzType_tv_name.setText(biaoQianList.get(i));
        }else{
            hodel.dzType_tv_name.setTextSize(13);
            hodel.dzType_tv_name.setText(biaoQianList.get(i));
        }
        return view;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
