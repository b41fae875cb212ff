/*
 * Lists the names of a MenuModel's getObj() entries as plain text rows, with no selection styling,
 * and reuses rows through a cached holder.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.MenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class FuWuYiJiAdapter extends BaseAdapter {

    private MenuModel menuModel;

    public FuWuYiJiAdapter(MenuModel menuModel) {
        this.menuModel = menuModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list. getItem and getView assume a non-null model, because
        // they are only reached for positions below this count.
        if (menuModel == null) return 0;
        return menuModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return menuModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.san_si_ji_tv_name = convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.san_si_ji_tv_name.setText(menuModel.getObj().get(i).getName());
        return convertView;
    }

    private class ViewHodel {
        TextView san_si_ji_tv_name;
    }
}
