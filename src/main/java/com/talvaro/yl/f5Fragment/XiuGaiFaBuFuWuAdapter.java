/*
 * Shows selectable name chips taken from XiuGaiFuWuModel.getObj2(), and each entry's isSel flag
 * decides how its chip looks. The adapter only reads isSel. A chip changes appearance only after
 * isSel is changed on the model entry and the adapter is refreshed. A null model gives an empty
 * list.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.XiuGaiFuWuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class XiuGaiFaBuFuWuAdapter extends BaseAdapter {
    private XiuGaiFuWuModel faBuXuQingModel;

    public XiuGaiFaBuFuWuAdapter(XiuGaiFuWuModel faBuXuQingModel) {
        this.faBuXuQingModel = faBuXuQingModel;
    }

    @Override
    public int getCount() {
        // A null model counts as zero rows, so no row is requested from it.
        if (faBuXuQingModel == null) {
            return 0;
        }
        return faBuXuQingModel.getObj2().size();
    }

    @Override
    public Object getItem(int position) {
        return faBuXuQingModel.getObj2().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(faBuXuQingModel.getObj2().get(position).getMobileName());
        // Both branches set the background and the text colour, because a recycled view still
        // carries the previous row's style. Unselected entries get the outlined drawable with
        // hiteTextColor, and selected ones get the filled drawable with white text.
        if (!faBuXuQingModel.getObj2().get(position).isSel()) {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        } else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
