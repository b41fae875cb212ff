/*
 * Feeds a GridView or ListView from the obj list of a TuiJianTitleModel, one f1_er_ji_menu_item
 * row per element. Rows are recycled through a holder stored in the view's tag.
 */
package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

public class F1_serondMenuAdapter extends BaseAdapter {
    private TuiJianTitleModel menuSecondModel;
    public F1_serondMenuAdapter(TuiJianTitleModel model) {
        menuSecondModel = model;
    }

    @Override
    public int getCount() {
        // A null model yields zero rows, so the adapter can be attached before data arrives.
        return menuSecondModel == null? 0 : menuSecondModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw list element. Unlike getCount, it requires a non-null model.
        return menuSecondModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        // Inflation and lookups happen only for a brand-new row. Recycled rows reuse the holder
        // saved with setTag.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.f1_er_ji_menu_item);
            viewHodel.menuText = (TextView) convertView.findViewById(R.id.f1_erJi_tv_title);
            viewHodel.f1_erJi_img_icon = (ImageView) convertView.findViewById(R.id.f1_erJi_img_icon);
            convertView.setTag(viewHodel);
        }
        // This reads the holder back for both new and recycled rows.
        viewHodel = (ViewHodel) convertView.getTag();
        viewHodel.menuText.setText(menuSecondModel.getObj().get(position).getName());
        Xutils.getInstance().donwnImage(viewHodel.f1_erJi_img_icon, Confing.imageRootUrl + menuSecondModel.getObj().get(position).getImage());
        return convertView;
    }
    private class ViewHodel{
        TextView menuText;
        ImageView f1_erJi_img_icon;
    }
}
