/*
 * Renders each element of a FaBuXuQingModel's getObj1() as a label showing getMobileName(). The
 * label's look is chosen from its getIsSelected() flag whenever the row is bound. Recycled rows
 * keep their TextView in a holder on the view's tag.
 */
package com.talvaro.yl.faBuXuQiu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DianZiTypeAdapter extends BaseAdapter {
    private FaBuXuQingModel faBuXuQingModel;

    public DianZiTypeAdapter(FaBuXuQingModel faBuXuQingModel) {
        this.faBuXuQingModel = faBuXuQingModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list.
        if (faBuXuQingModel == null) {
            return 0;
        }
        return faBuXuQingModel.getObj1().size();
    }

    @Override
    public Object getItem(int position) {
        return faBuXuQingModel.getObj1().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        // A row is inflated only when none is recycled.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name= (TextView) convertView.findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        }else{
            viewHodel= (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(faBuXuQingModel.getObj1().get(position).getMobileName());
        // Both branches reset the background and the text colour, because a recycled label may
        // carry the other state's styling. A flag of 0 gets the bordered look with hiteTextColor.
        // Any other value gets the filled look with white text.
        if(faBuXuQingModel.getObj1().get(position).getIsSelected()==0){
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        }else{
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }
    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
