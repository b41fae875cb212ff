/*
 * Adapter for the options of one group in FaBuXuQiuModel.getObj1(): the group is picked by the
 * count passed in, and each entry of that group's getBscorSubs() becomes a text label. Labels show
 * their selection state from isSel and use smaller text for long names. Showing another group
 * means building a new adapter with a different count.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.FaBuXuQiuModel;
import com.talvaro.yl.Model.f1Model.MenuSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

/**
 * 类描述： 商品分类
 */

public class FaBuFuWuDuoXuanAdapter extends BaseAdapter {

    private FaBuXuQiuModel faBuXuQingModel;
    /**
     * Used as an index into getObj1() that picks the group, not as a number of items; it must be a
     * valid index whenever getCount, getItem or getView runs.
     */
    private int count = 0;
    private MenuSecondModel menuSecondModel;

    public FaBuFuWuDuoXuanAdapter(FaBuXuQiuModel menuModel, int count) {
        this.faBuXuQingModel = menuModel;
        this.count = count;
    }

    @Override
    public int getCount() {
        if (faBuXuQingModel == null) {
            return 0;
        } else {
            // The row count is the size of the chosen group's sub-list; a null model gives zero.
            return faBuXuQingModel.getObj1().get(count).getBscorSubs().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return faBuXuQingModel.getObj1().get(count).getBscorSubs().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        if (null == convertView) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_dian_zi_type_layout);
            viewHodel.dzType_tv_name = (TextView) convertView
                    .findViewById(R.id.dzType_tv_name);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        // Names longer than 5 characters get 11 sp text and the rest get 13 sp, so "ABCDEF" (6)
        // gets 11 and "ABCDE" (5) gets 13. Both sizes are set explicitly because a recycled row
        // may carry the other one.
        if (faBuXuQingModel.getObj1().get(count).getBscorSubs().get(pos).getListName().length() > 5) {
            viewHodel.dzType_tv_name.setTextSize(11);
        } else {
            viewHodel.dzType_tv_name.setTextSize(13);
        }
        viewHodel.dzType_tv_name.setText(faBuXuQingModel.getObj1().get(count).getBscorSubs().get(pos).getListName());

        // isSel 0 draws the bordered unselected style, and any other value draws the filled style
        // with white text.
        if (faBuXuQingModel.getObj1().get(count).getBscorSubs().get(pos).getIsSel() == 0) {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        } else {
            viewHodel.dzType_tv_name.setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            viewHodel.dzType_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
