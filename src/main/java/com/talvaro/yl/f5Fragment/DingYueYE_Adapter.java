/*
 * Lists the entries in the cdyModels list of one group of a DingYueYEMoedl, where the group is
 * chosen by the index given to the constructor. Each cell shows the entry's name, with a bordered
 * style when dytype is 0 and a filled style otherwise. The group index is fixed for the adapter's
 * lifetime, so showing another group means building a new adapter.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.DingYueYEMoedl;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DingYueYE_Adapter extends BaseAdapter {

    /**
     * Index into getObj() of the group whose cdyModels are listed; it must be within obj's bounds
     * for every call below except getCount on a null model.
     */
    private int selectedCout;
    private DingYueYEMoedl sanSiModel;

    public DingYueYE_Adapter(DingYueYEMoedl sanSiModel,int selectedCout) {
        this.sanSiModel=sanSiModel;
        this.selectedCout=selectedCout;
    }

    @Override
    public int getCount() {
        if (sanSiModel==null){
            return 0;
        }else {
            // Counts entries of the selected group only; for example, with selectedCout 2 it
            // returns the size of obj[2]'s cdyModels.
            return sanSiModel.getObj().get(selectedCout).getCdyModels().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return sanSiModel.getObj().get(selectedCout).getCdyModels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodel viewHodel;
        // New cells get a holder caching the name view; recycled cells reuse the holder stored in
        // their tag.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(sanSiModel.getObj().get(selectedCout).getCdyModels().get(position).getName());
        // dytype is compared as a number here, with 0 giving the unselected look; both branches
        // reset the background and the text color so recycled cells never keep the previous row's
        // style.
        if (sanSiModel.getObj().get(selectedCout).getCdyModels().get(position).getDytype()==0){
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        }else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }


        return convertView;
    }
    private class ViewHodel {
        private TextView dzType_tv_name;
        private SimpleDraweeView san_si_ji_sdv;
    }
}
