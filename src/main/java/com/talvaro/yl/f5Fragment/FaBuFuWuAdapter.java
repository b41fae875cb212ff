/*
 * Adapter that shows each entry of FaBuXuQiuModel.getObj() as one text label, styled as selected
 * or unselected from the entry's isSelected value. The model is fixed at construction, so a change
 * in selection shows only when getView runs again for that entry.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.FaBuXuQiuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

/**
 * 类描述： 商品分类
 */

public class FaBuFuWuAdapter extends BaseAdapter {

    private FaBuXuQiuModel faBuXuQingModel;

    public FaBuFuWuAdapter(FaBuXuQiuModel menuModel) {
        this.faBuXuQingModel = menuModel;
    }

    @Override
    public int getCount() {
        // A null model yields an empty list instead of a failure.
        if (faBuXuQingModel == null) {
            return 0;
        } else {
            return faBuXuQingModel.getObj().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return faBuXuQingModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Row views are reused: the holder is stored in the view's tag on first inflate and read
        // back on recycle, so findViewById runs once per view.
        ViewHodel viewHodel = null;
        if (null == convertView) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = (TextView) convertView
                    .findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(faBuXuQingModel.getObj().get(pos).getMobileName());

        // 0 draws the bordered style with hiteTextColor text, and any other value draws the filled
        // style with white text. Both branches set background and colour because a recycled row
        // may still carry the other style.
        if (faBuXuQingModel.getObj().get(pos).getIsSelected() == 0) {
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
