/*
 * Feeds one section's grid on the detail screen, taking the shared SanSiModel and a section index.
 * It lists that section's categories, with one text cell per entry showing the entry's mobile
 * name.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class FuWuErSanJi_Adapter extends BaseAdapter{

    /**
     * Holder of the most recently bound cell, overwritten on each getView call.
     */
    private FuWuErSanJi_Adapter.ViewHodel viewHodel;
    /**
     * Index into obj of the section this grid shows, fixed at construction; it must be within
     * obj's size or every lookup throws.
     */
    private int selectedCout;

    @Override
    public Object getItem(int position) {
        return sanSiModel.getObj().get(selectedCout).getCategories().get(position);
    }

    private SanSiModel sanSiModel;

    public FuWuErSanJi_Adapter(SanSiModel sanSiModel, int i) {
        this.sanSiModel=sanSiModel;
        selectedCout = i;

    }

    @Override
    public int getCount() {
        // A null model gives an empty grid.
        if(sanSiModel==null){
            return  0;
        }
        return sanSiModel.getObj().get(selectedCout).getCategories().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New cells are inflated once and keep their TextView in the tag, and recycled cells reuse
        // it.
        if(convertView==null){
            viewHodel=new FuWuErSanJi_Adapter.ViewHodel();
            convertView= UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.san_si_ji_tv_name= (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        }else{
            viewHodel= (FuWuErSanJi_Adapter.ViewHodel) convertView.getTag();
        }
        viewHodel.san_si_ji_tv_name.setText(sanSiModel.getObj().get(selectedCout).getCategories().get(position).getMobileName());

        return convertView;
    }

    private class ViewHodel {
        private TextView san_si_ji_tv_name;
    }
}
