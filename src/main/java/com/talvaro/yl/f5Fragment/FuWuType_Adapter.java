/*
 * Lists the categories of one entry in SanSiModel's obj list, one row each, showing the category's
 * mobile name. The entry is chosen by an index fixed when the adapter is built.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class FuWuType_Adapter extends BaseAdapter {
    private SanSiModel sanSiModel;
    /**
     * Index into sanSiModel.getObj(). It is set only by the constructor and used by every lookup.
     */
    private int selectedCout;

    /**
     * 构造方法
     * @param sanSiModel    json对象
     * @param selectedCout    删选那一项id
     */
    public FuWuType_Adapter(SanSiModel sanSiModel, int selectedCout) {
        this.sanSiModel = sanSiModel;
        this.selectedCout = selectedCout;
    }


    @Override
    public int getCount() {
        // A null model gives an empty list. Otherwise the count is the size of the chosen entry's
        // categories, so selectedCout must be a valid index.
        if(sanSiModel==null){
            return  0;
        }else{
            return sanSiModel.getObj().get(selectedCout).getCategories().size();
        }
    }
    @Override
    public Object getItem(int i) {
        return sanSiModel.getObj().get(selectedCout).getCategories().get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1=view;
        ViewHodel holder;
        // A recycled row reuses the TextView saved in its tag, and only its text is replaced.
        if(view==null){
            holder=new ViewHodel();
            view1=UIUtils.inflate(R.layout.item_san_si_ji_layou);
            holder.san_si_ji_tv_name= (TextView) view1.findViewById(R.id.san_si_ji_tv_name);
            view1.setTag(holder);
        }else{
            holder= (ViewHodel) view1.getTag();
        }
        holder.san_si_ji_tv_name.setText(sanSiModel.getObj().get(selectedCout).getCategories().get(i).getMobileName());
        return view1;
    }

    private class ViewHodel {
        private SimpleDraweeView san_si_ji_sdv;
        private TextView san_si_ji_tv_name;
    }
}
