/*
 * Feeds a list with one text row per entry of the model's getObj() list, showing each entry's name
 * and colouring it from that entry's isSel() flag. The model is read on every call, so changes to
 * its entries show once the rows are drawn again. Rows are reused through a holder kept in the
 * row's tag.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f2Model.DiQu_Model;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DiQu_Adapter extends BaseAdapter {

    private DiQu_Model diQuModel;

    public DiQu_Adapter(DiQu_Model diQuModel) {
        this.diQuModel = diQuModel;
    }

    @Override
    public int getCount() {
        // A null model reports zero rows, so no items or views are requested from it.
        if (diQuModel == null) return 0;
        return diQuModel.getObj().size();
    }


    @Override
    public Object getItem(int i) {
        return diQuModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.dzType_tv_name = convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(diQuModel.getObj().get(i).getName());


        // Both branches set the background and the text colour, because a reused row may still
        // carry the other state's colours.
        if (!diQuModel.getObj().get(i).isSel()) {
            viewHodel.dzType_tv_name.setBackgroundResource(R.color.white);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.black));
        } else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.color.tubiaohong);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
