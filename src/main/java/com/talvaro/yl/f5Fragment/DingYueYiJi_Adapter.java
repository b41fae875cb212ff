/*
 * Fills a list with the names of the entries in a DingYueYiJiModel's obj list, one cell per entry,
 * with no selection styling. It inflates the same cell layout and name view id as
 * DingYueSanJiAdapter, so both adapters draw cells of the same shape.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.DingYueYiJiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DingYueYiJi_Adapter extends BaseAdapter {
    private DingYueYiJiModel sanSiModel;

    public DingYueYiJi_Adapter(DingYueYiJiModel sanSiModel) {
        this.sanSiModel=sanSiModel;
    }

    @Override
    public int getCount() {
        // A null model gives zero items.
        if (sanSiModel==null){
            return 0;
        }else {
            return sanSiModel.getObj().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return sanSiModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodel viewHodel;
        // Inflates and builds a holder only for new cells; recycled cells take the holder from
        // their tag.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        // Only the text is set, so recycled cells need nothing else reset.
        viewHodel.dzType_tv_name.setText(sanSiModel.getObj().get(position).getName());

        return convertView;
    }
    private class ViewHodel {
        private TextView dzType_tv_name;
        private SimpleDraweeView san_si_ji_sdv;
    }
}
