/*
 * Shows a TuiJianSetingModel as one-line text rows, each with an entry's name and styled as
 * selected or not from its string type field. getCount, getItem and getView all index the same
 * getObj() list, which is read from the held model on each call, so the caller can change the
 * types and redraw. Rows are inflated once and then reused through a holder stored as the view's
 * tag.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.TuiJianSetingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class F2_biaoQian_Adapter extends BaseAdapter {

    private TuiJianSetingModel tuiJianSetingModel;

    public F2_biaoQian_Adapter(TuiJianSetingModel tuiJianSetingModel) {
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
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.dzType_tv_name = convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(tuiJianSetingModel.getObj().get(i).getName());
        /*type为0时白色背景未选中，否则为选中样式*/
        if (tuiJianSetingModel.getObj().get(i).getType().equals("0")) {
            // Only the exact string "0" gives the white background with black text. Any other
            // value, such as "1" or "2", goes to the highlighted branch. The type must be
            // non-null, since equals is called on it.
            viewHodel.dzType_tv_name.setBackgroundResource(R.color.white);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.black));
        } else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.color.tubiaohong);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
