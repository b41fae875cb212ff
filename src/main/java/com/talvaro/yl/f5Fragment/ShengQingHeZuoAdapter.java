/*
 * Turns a ShengQingHeZuoMessageModel's obj list into rows, each showing the entry's list name and
 * a selected or unselected mark. The model is fixed when the adapter is built. getCount treats a
 * null model as zero rows, and getView recycles row views through a holder kept in the view's tag.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.ShengQingHeZuoMessageModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class ShengQingHeZuoAdapter extends BaseAdapter {
    private ShengQingHeZuoMessageModel shengQingHeZuoMessageModel;

    public ShengQingHeZuoAdapter(ShengQingHeZuoMessageModel messageModel) {
        this.shengQingHeZuoMessageModel = messageModel;
    }

    @Override
    public int getCount() {
        if (shengQingHeZuoMessageModel == null) {
            return 0;
        } else {
            return shengQingHeZuoMessageModel.getObj().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return shengQingHeZuoMessageModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodel hodel;
        // A new row inflates item_yi_xiang_dai_li and stores its two child views in a holder set
        // as the tag. Recycled rows read that tag back instead of calling findViewById again.
        if (convertView == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_yi_xiang_dai_li);
            hodel.dzType_tv_name = (TextView) view.findViewById(R.id.yxdl_tv_name);
            hodel.yxdl_img_selected = (ImageView)view.findViewById(R.id.yxdl_img_selected);
            view.setTag(hodel);
        } else {
            view = convertView;
            hodel = (ViewHodel) view.getTag();
        }

        hodel.dzType_tv_name.setText(shengQingHeZuoMessageModel.getObj().get(position).getListName());
        // A row counts as selected when either flag says so. For example, isSel() false with
        // getIsSelect() equal to 1 still shows the xie_yi_s mark. Both branches set the
        // background, so a recycled row never keeps the previous row's mark.
        if (shengQingHeZuoMessageModel.getObj().get(position).isSel() || shengQingHeZuoMessageModel.getObj().get(position).getIsSelect() == 1) {
            hodel.yxdl_img_selected.setBackgroundResource(R.drawable.xie_yi_s);
        } else {
            hodel.yxdl_img_selected.setBackgroundResource(R.drawable.xie_yi_n );
        }


        return view;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
        ImageView yxdl_img_selected;
    }
}
