/*
 * Shows each entry of a menu model as a single name cell, reusing the same item layout and text
 * view as the subscription grid. It keeps the model passed at construction and reports zero items
 * when that model is null.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

//按标题选择的标题
public class QiZhiTypeAdapter extends BaseAdapter {
    private MenuModel menuModel;

    public QiZhiTypeAdapter(MenuModel menuModel) {
        this.menuModel = menuModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty grid, so the list only needs to exist once the model is
        // non-null.
        return menuModel == null ? 0 : menuModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return menuModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled through the holder kept in the view tag, and only the name is set for
        // each position.
        ViewHodel villageHodel;
        if (convertView == null) {
            villageHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            villageHodel.san_si_ji_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(villageHodel);
        } else {
            villageHodel = (ViewHodel) convertView.getTag();
        }
        villageHodel.san_si_ji_tv_name.setText(menuModel.getObj().get(position).getName());
        return convertView;
    }

    private class ViewHodel {
        TextView san_si_ji_tv_name;
    }


}
