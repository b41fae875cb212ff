/*
 * Lists one text row per entry of the model's obj2, showing each entry's getJyType value. Rows are
 * recycled through a ViewHodel kept in the view tag.
 */
package com.talvaro.yl.f1Fragment.DianPuXiangQing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.DianPuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

/**
 * 点铺的经营范围
 */

public class DianPuJYFWAdapter extends BaseAdapter {
    private DianPuXiangQingModel dianPuXiangQingModel;

    public DianPuJYFWAdapter(DianPuXiangQingModel dianPuXiangQingModel) {
        this.dianPuXiangQingModel = dianPuXiangQingModel;
    }

    @Override
    public int getCount() {
        // A null model reads as zero rows, so the list requests no positions from getItem or
        // getView while the model is null.
        if (dianPuXiangQingModel == null) {
            return 0;
        }
        return dianPuXiangQingModel.getObj2().size();
    }

    @Override
    public Object getItem(int position) {
        return dianPuXiangQingModel.getObj2().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodel viewHodel = null;

        // Only a new row inflates item_fa_bu_menu_layou and looks up the name view. A recycled row
        // takes its holder back from the tag.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_fa_bu_menu_layou);

            viewHodel.f4_tv_name = (TextView) view.findViewById(R.id.f4_tv_name);


            view.setTag(viewHodel);
        } else {
            view = convertView;
            viewHodel = (ViewHodel) view.getTag();
        }

        viewHodel.f4_tv_name.setText(dianPuXiangQingModel.getObj2().get(position).getJyType());
        return view;
    }

    private class ViewHodel {
        TextView f4_tv_name;
        TextView mentLine;
    }
}
