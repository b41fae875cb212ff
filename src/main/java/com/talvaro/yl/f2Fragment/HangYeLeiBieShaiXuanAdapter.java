/*
 * Shows each TuiJianTitleModel entry's tab name as a row and highlights at most one row: the one
 * whose position equals selectedCount. The selection is kept in the adapter, not in the model, and
 * is changed through setSelectedCount or the public field. Colours come from the Context passed
 * in, not from the UIUtils context.
 */
package com.talvaro.yl.f2Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class HangYeLeiBieShaiXuanAdapter extends BaseAdapter {

    private TuiJianTitleModel tuiJianTitleModel;
    /**
     * Starts at 0, so the first row is highlighted until the value changes. It must stay non-null,
     * because getView unboxes it for the comparison. A value outside the list, such as -1,
     * highlights nothing.
     */
    public Integer selectedCount = 0;
    private Context mContent;

    public HangYeLeiBieShaiXuanAdapter(TuiJianTitleModel tuiJianTitleModel, Context context) {
        this.tuiJianTitleModel = tuiJianTitleModel;
        this.mContent = context;
    }

    /**
     * Only stores the value; rows show the new selection when getView runs again.
     */
    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }

    public Integer getSelectedCount() {
        return selectedCount;
    }

    @Override
    public int getCount() {
        if (tuiJianTitleModel == null) return 0;
        return tuiJianTitleModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return tuiJianTitleModel.getObj().get(i);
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
            convertView = UIUtils.inflate(R.layout.item_zhao_xu_qiu_shai_xun);
            viewHodel.dzType_tv_name = convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(tuiJianTitleModel.getObj().get(i).getTabname());
        /*当前选中的条目高亮*/
        if (selectedCount == i) {
            viewHodel.dzType_tv_name.setTextColor(mContent.getResources().getColor(R.color.white));
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.an_nui_3_corner);
        } else {
            viewHodel.dzType_tv_name.setTextColor(mContent.getResources().getColor(R.color.home_tvColor));
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.back_fill_coner_3);
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
