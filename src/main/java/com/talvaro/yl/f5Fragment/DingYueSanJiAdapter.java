/*
 * Binds each entry of a DingYueSanJiModel's obj list to a grid cell that shows its name, colored
 * by its type: "0" draws black text on white, and any other value draws white text on the
 * tubiaohong color. The activity changes entries in the shared model and calls
 * notifyDataSetChanged, so cells are redrawn from the current type.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.DingYueSanJiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DingYueSanJiAdapter extends BaseAdapter{
    private DingYueSanJiModel dingYueSanJiModel;
    public DingYueSanJiAdapter(DingYueSanJiModel dingYueSanJiModel) {
        this.dingYueSanJiModel=dingYueSanJiModel;
    }

    @Override
    public int getCount() {
       // A null model gives an empty grid instead of a crash.
       if (dingYueSanJiModel==null){
           return 0;
       }else {
           return dingYueSanJiModel.getObj().size();
       }
    }

    @Override
    public Object getItem(int position) {
        return dingYueSanJiModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHodel viewHodel;
        // Only new cells are inflated and get a holder caching the name view; recycled cells take
        // the holder from their tag.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(dingYueSanJiModel.getObj().get(position).getName());
        String isClick = dingYueSanJiModel.getObj().get(position).getType();
        // Both branches set the background and the text color, because a recycled cell keeps
        // whatever colors its previous position gave it.
        if (isClick.equals("0")){
            viewHodel.dzType_tv_name.setBackgroundResource(R.color.white);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.black));
        }else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.color.tubiaohong);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }


        return convertView;
    }
    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
