/*
 * Shows each getObj() entry's name in a row. Its type string picks between a plain drawable with
 * hint-coloured text and a selected drawable with blue text, using a different row layout from the
 * tag adapter.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class F2_time_Adapter extends BaseAdapter {

    private TuiJianSetingModel tuiJianSetingModel;

    public F2_time_Adapter(TuiJianSetingModel tuiJianSetingModel) {
        this.tuiJianSetingModel = tuiJianSetingModel;
    }

    @Override
    public int getCount() {
        if (tuiJianSetingModel == null) return 0;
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            // Inflated only when the list offers no row to reuse; the holder is then saved in the
            // tag so later binds skip findViewById.
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = convertView.findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(tuiJianSetingModel.getObj().get(i).getName());
        /*type为0时未选中，否则为选中样式（蓝色文字）*/
        if (tuiJianSetingModel.getObj().get(i).getType().equals("0")) {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.dian_zi_biao_qian);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        } else {
            // Reached for any type other than "0". Both branches reset the background and the text
            // colour, so a reused row does not keep the previous entry's look.
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.dian_zi_type_seletede);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.blue));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
