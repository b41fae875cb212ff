/*
 * Lists ShaiXuanModel entries by name and gives the entry at selectedCount a different background.
 * selectedCount is public and also has a getter and setter. Its default of -1 marks nothing, and a
 * change only shows once the list redraws.
 */
package com.talvaro.yl.f4Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class WDSYShaiXuanErJiAdapter extends BaseAdapter {
    private ShaiXuanModel tuiJianSetingModel;
    public int selectedCount=-1;



    public WDSYShaiXuanErJiAdapter(ShaiXuanModel tuiJianSetingModel) {
        this.tuiJianSetingModel = tuiJianSetingModel;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public int getCount() {
        // A null model shows no rows.
        if(tuiJianSetingModel==null){
            return 0;
        }
        return tuiJianSetingModel.getObj().size();

    }

    @Override
    public Object getItem(int i) {
        return tuiJianSetingModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View viewConvert, ViewGroup viewGroup) {
        ViewHodel hodel=null;
        View view = null;
        if (viewConvert == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_wdsy_er_ji_shai_xuan);
            hodel.wdsy_sxtv_name = (TextView) view.findViewById(R.id.wdsy_sxtv_name);
            view.setTag(hodel);
        } else {
            view = viewConvert;
            hodel = (ViewHodel) view.getTag();
        }

        // Both branches set the background, so a recycled row drops a highlight left from another
        // position.
        if(position==selectedCount){
            hodel.wdsy_sxtv_name.setBackgroundResource(R.color.xuQiuXiang_kuang);
        }else{
            hodel.wdsy_sxtv_name.setBackgroundResource(R.color.backColor);
        }
        hodel.wdsy_sxtv_name.setText(tuiJianSetingModel.getObj().get(position).getName());


        return view;
    }
    private class ViewHodel {
        TextView wdsy_sxtv_name;
    }

}
