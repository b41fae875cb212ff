/*
 * Binds each entry of a TuiJianSetingModel's obj list to one text label using the
 * item_dian_zi_type_layout row. getCount treats a null model as an empty list, while getItem and
 * getView read the model without that check and rely on the list asking for rows only when the
 * count is positive. Row views are recycled through a holder kept in each view's tag, and each
 * entry's type picks one of two label styles.
 */
package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class TuiJianSettingAdapter extends BaseAdapter {

    private TuiJianSetingModel tuiJianSetingModel;

    public TuiJianSettingAdapter(TuiJianSetingModel tuiJianSetingModel) {
        this.tuiJianSetingModel = tuiJianSetingModel;
    }

    @Override
    public int getCount() {
        // A null model gives zero rows, so the list renders empty until a model is supplied.
        return tuiJianSetingModel == null ? 0 : tuiJianSetingModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return tuiJianSetingModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(tuiJianSetingModel.getObj().get(position).getName());

        // Type "0" gets the dian_zi_biao_qian background with hiteTextColor text, and any other
        // type gets the selected background in blue. Both branches set the background and the
        // colour, so a recycled row never keeps the previous entry's style.
        if (tuiJianSetingModel.getObj().get(position).getType().equals("0")) {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.dian_zi_biao_qian);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        } else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.dian_zi_type_seletede);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
