/*
 * Lists the categories of one entry in a KDBiaoQianModel, the entry chosen by an index fixed at
 * construction. Each row is a single name label whose border, fill and text colour switch on that
 * category's isSel flag. Row views are inflated once and reused through a tag-stored holder.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.KDBiaoQianModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class KaiDianBiaoQian_Adapter extends BaseAdapter {
    private KDBiaoQianModel sanSiModel;
    /**
     * Index into getObj(), fixed for the adapter's life; it must be in range or getCount and
     * getView throw.
     */
    private int selectedCout;

    public KaiDianBiaoQian_Adapter(KDBiaoQianModel sanSiModel, int selectedCout) {
        this.sanSiModel = sanSiModel;
        this.selectedCout = selectedCout;
    }

    @Override
    public int getCount() {

        if (sanSiModel == null) {
            return 0;
        }
        // Counts only the categories under the selected entry, not all entries.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel hodel;
        if (view == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_kai_dian_biao_qian_layout);
            hodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);
            view.setTag(hodel);
        } else {
            hodel = (ViewHodel) view.getTag();
        }

        hodel.san_si_ji_tv_name.setText(sanSiModel.getObj().get(selectedCout).getCategories().get(i).getName());
        // isSel 0 gives the bordered style with hiteTextColor; any other value, such as 1, gives
        // the filled style with white text. Both branches set background and colour, so a recycled
        // label never keeps the other state.
        if (sanSiModel.getObj().get(selectedCout).getCategories().get(i).getIsSel() == 0) {
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            hodel.san_si_ji_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        } else {
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            hodel.san_si_ji_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return view;
    }

    /**
     * Holds the single name label so binding avoids repeated findViewById.
     */
    private class ViewHodel {
        private TextView san_si_ji_tv_name;
    }
}
