/*
 * Adapts the entries of a SecondMenuModel to list rows. Each row shows the entry's mobile name and
 * a drawable that reflects its isSelected flag. Rows are recycled through the ViewHodel tag;
 * callers flip isSelected on the shared model and call notifyDataSetChanged to redraw.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.SecondMenuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

/**
 * 侧边子菜单分类
 */
public class SecondAdapter extends BaseAdapter {
    private SecondMenuModel secondMenuModel;

    public SecondAdapter(SecondMenuModel secondMenuModel) {
        this.secondMenuModel = secondMenuModel;
    }

    @Override
    public int getCount() {
        // A null model shows an empty list. getItem and getView are then never asked for a
        // position, so they can read the model directly.
        if (secondMenuModel == null) {
            return 0;
        } else {
            return secondMenuModel.getObj().size();
        }

    }

    @Override
    public Object getItem(int position) {
        return secondMenuModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodel viewHodel ;
        // A row is inflated and its child views cached in the tag only when there is no recycled
        // view to reuse.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_second_menu_layou);
            viewHodel.sm_tv_name = (TextView) convertView.findViewById(R.id.sm_tv_name);
            viewHodel.sm_img_isSele = (ImageView) convertView.findViewById(R.id.sm_img_isSele);
            convertView.setTag(viewHodel);
        }else{
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.sm_tv_name.setText(secondMenuModel.getObj().get(position).getMobileName());
        // A value of 1 shows chongzhi_button; any other value, including 0, shows
        // grzx_button_bianji.
        if( secondMenuModel.getObj().get(position).getIsSelected() == 1){
            viewHodel.sm_img_isSele.setBackgroundResource(R.drawable.chongzhi_button);
        }else{
            viewHodel.sm_img_isSele.setBackgroundResource(R.drawable.grzx_button_bianji);
        }

        return convertView;
    }


    private class ViewHodel{
        TextView sm_tv_name;
        ImageView sm_img_isSele;
    }

}
