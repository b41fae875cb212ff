/*
 * Fills one group's grid with its sub-industries from the shared SuoShuHangYeModel. Each cell
 * shows the industry name and swaps between a filled and a bordered style depending on the item's
 * isSelected flag, so a refresh after a selection change redraws the highlight.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.SuoShuHangYeModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class SuoShuHangYe_Adapter extends BaseAdapter {

    /**
     * Index of the group inside getObj() that this adapter shows; the activity passes its loop
     * index.
     */
    private    int  selectedCout;
    private  SuoShuHangYeModel  suoShuHangYeModel;

    public SuoShuHangYe_Adapter(SuoShuHangYeModel   suoShuHangYeModel,int  selectedCout) {
        this.suoShuHangYeModel   =   suoShuHangYeModel;
        this.selectedCout   =  selectedCout;
    }

    @Override
    public int getCount() {
        // A null model gives an empty grid. A non-null model must contain the group at
        // selectedCout.
        if (suoShuHangYeModel == null) {
            return 0;
        } else {

            return   suoShuHangYeModel.getObj().get(selectedCout).getBsMeetingIndustry().size();
        }
    }

    @Override
    public Object getItem(int position) {

        return  suoShuHangYeModel.getObj().get(selectedCout).getBsMeetingIndustry().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel hodel;
        // The holder is created once per inflated cell and reused through the tag when the grid
        // recycles the view.
        if (convertView == null) {
            hodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_kai_dian_biao_qian_layout);
            hodel.san_si_ji_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);


            convertView.setTag(hodel);
        }
        hodel = (ViewHodel) convertView.getTag();

        hodel.san_si_ji_tv_name .setText(suoShuHangYeModel.getObj().get(selectedCout) .getBsMeetingIndustry().get(position) .getIndustryName());
        // Unselected items get the bordered background and grey text; the selected item gets the
        // filled background and white text.
        if (!suoShuHangYeModel.getObj().get(selectedCout) .getBsMeetingIndustry().get(position) .isSelected()){
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            hodel.san_si_ji_tv_name .setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        }else {

            hodel.san_si_ji_tv_name .setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            hodel.san_si_ji_tv_name .setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));

        }

        return convertView;
    }

    private class ViewHodel {
        private TextView san_si_ji_tv_name;

    }
}
