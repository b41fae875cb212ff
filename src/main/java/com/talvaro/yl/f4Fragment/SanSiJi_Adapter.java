/*
 * Lists the categories of a single SanSiModel entry, chosen by selectedCout, which is fixed at
 * construction. Each cell shows the category's mobile name and an image loaded from a URL joined
 * from Confing.imageRootUrl, the category's image value and Confing.imageHouZhui.
 */
package com.talvaro.yl.f4Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F3Model.SanSiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class SanSiJi_Adapter extends BaseAdapter {
    private SanSiModel sanSiModel;
    /**
     * Index into the model's entry list. It has no setter, and it must be in range, or getCount
     * throws IndexOutOfBoundsException.
     */
    private int selectedCout;
    public SanSiJi_Adapter(SanSiModel sanSiModel, int selectedCout) {
        this.sanSiModel = sanSiModel;
        this.selectedCout = selectedCout;
    }

    @Override
    public int getCount() {
        if(sanSiModel==null){
            return 0;
        }
        // The count is the size of the chosen entry's category list, not the number of entries in
        // the model.
        return sanSiModel.getObj().get(selectedCout).getCategories().size();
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
    public View getView(int i, View viewConvert, ViewGroup viewGroup) {
        ViewHodel hodel = null;
        View view = null;
        // New cells inflate and cache both views in a holder, and recycled cells reuse it, so both
        // are always set below.
        if (viewConvert == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_fa_xian_layout);
            hodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);
            hodel.san_si_ji_sdv=(SimpleDraweeView)view.findViewById(R.id.san_si_ji_sdv);
            view.setTag(hodel);
        } else {
            view = viewConvert;
            hodel = (ViewHodel) view.getTag();
        }

        hodel.san_si_ji_tv_name.setText(sanSiModel.getObj().get(selectedCout).getCategories().get(i).getMobileName());
        hodel.san_si_ji_sdv.setImageURI(Uri.parse(Confing.imageRootUrl+ sanSiModel.getObj().get(selectedCout).getCategories().get(i).getImage()+Confing.imageHouZhui));
        return view;
    }

    private class ViewHodel {
        private TextView san_si_ji_tv_name;
        private SimpleDraweeView san_si_ji_sdv;
    }
}
