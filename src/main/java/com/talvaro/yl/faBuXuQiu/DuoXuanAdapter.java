/*
 * Shows the getBscorSubs() entries of getObj().get(count) from a FaBuXuQingModel as labels,
 * reusing the item_dian_zi_type_layout row. Each bind sets three things: the text size from the
 * name's length, the text from getListName(), and the background and text colour from getIsSel().
 * A recycled row therefore keeps none of its old styling.
 */
package com.talvaro.yl.faBuXuQiu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.MenuSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DuoXuanAdapter extends BaseAdapter {
    private MenuSecondModel menuSecondModel;
    private FaBuXuQingModel faBuXuQingModel;
    /**
     * An index into getObj(), not a size.
     */
    private  int count;

    public DuoXuanAdapter(FaBuXuQingModel faBuXuQingModel,int count) {
        this.faBuXuQingModel = faBuXuQingModel;
        this.count = count;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list.
        if (faBuXuQingModel == null) {
            return 0;
        }
        return faBuXuQingModel.getObj().get(count).getBscorSubs().size();
    }

    @Override
    public Object getItem(int position) {
        return faBuXuQingModel.getObj().get(count).getBscorSubs().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        // A name of more than five characters gets size 11 and any shorter name gets 13. For
        // example, "abcdef" gets 11 and "abcde" gets 13. The one-argument setTextSize reads the
        // value as scaled pixels. The else branch restores 13 on a row recycled from a long name.
        if(faBuXuQingModel.getObj().get(count).getBscorSubs().get(position).getListName().length()>5){
            viewHodel.dzType_tv_name.setTextSize(11);
        }else{
            viewHodel.dzType_tv_name.setTextSize(13);
        }
        viewHodel.dzType_tv_name.setText(faBuXuQingModel.getObj().get(count).getBscorSubs().get(position).getListName());
        // A getIsSel() of 0 gets the bordered background with duoXuanTextColor. Any other value
        // gets an_nui_25_corner with white text.
        if(faBuXuQingModel.getObj().get(count).getBscorSubs().get(position).getIsSel()==0){
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.duo_xuan_hite_border_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.duoXuanTextColor));
        }else{
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.an_nui_25_corner);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
