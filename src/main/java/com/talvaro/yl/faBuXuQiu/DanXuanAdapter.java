/*
 * Lists the getBscorSubs() entries of one FaBuXuQingModel entry, picked by the constructor's
 * count, showing each name beside an image for its selection state. The state comes from
 * getIsSel() each time a row is bound. After a caller changes the flags, the list must redraw
 * before the icons change.
 */
package com.talvaro.yl.faBuXuQiu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.MenuSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DanXuanAdapter extends BaseAdapter {
    private MenuSecondModel menuSecondModel;
    private FaBuXuQingModel faBuXuQingModel;
    /**
     * count is an index into getObj(), not a size. For example, count 0 makes every method read
     * getObj().get(0).getBscorSubs().
     */
    private int count;
    public DanXuanAdapter(FaBuXuQingModel faBuXuQingModel, int count) {
        this.faBuXuQingModel = faBuXuQingModel;
        this.count = count;
    }

    @Override
    public int getCount() {
        if (faBuXuQingModel == null) {
            // A null model gives an empty list.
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
        // A new row is inflated only when nothing is recycled. Otherwise the holder stored in its
        // tag is reused.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.dong_tai_is_selected_layou);
            viewHodel.dt_tv_contetText = (TextView) convertView.findViewById(R.id.dt_tv_contetText);
            viewHodel.dt_img_isSelected = (ImageView) convertView.findViewById(R.id.dt_img_isSelected);
            convertView.setTag(viewHodel);
        }else{
            viewHodel= (ViewHodel) convertView.getTag();
        }
        viewHodel.dt_tv_contetText.setText(faBuXuQingModel.getObj().get(count).getBscorSubs().get(position).getListName());
        // A flag of 0 gets the tu_biao_yuan_n background. Any other value, not only 1, gets
        // tu_biao_yuan_s. Setting it in both branches clears what a recycled row last showed.
        if(faBuXuQingModel.getObj().get(count).getBscorSubs().get(position).getIsSel()==0){
            viewHodel.dt_img_isSelected.setBackgroundResource(R.drawable.tu_biao_yuan_n);
        }else{
            viewHodel.dt_img_isSelected.setBackgroundResource(R.drawable.tu_biao_yuan_s);
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dt_tv_contetText;
        ImageView dt_img_isSelected;
    }
}
