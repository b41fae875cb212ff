/*
 * Backs a single-level menu list of the model's getObj() entries, showing each entry's name. At
 * most one position, held in selectItem and starting at 0, is drawn highlighted: a shaded
 * background, bold and larger text, and a visible marker line. setSelectItem only stores the
 * index, so the caller must redraw the list, for example with notifyDataSetChanged, before the new
 * highlight appears.
 */
package com.talvaro.yl.faBuXuQiu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F3Model.XuQiuAllModel;
import com.talvaro.yl.R;

public class XQMenuAdapter extends BaseAdapter {
    /**
     * The position drawn as selected; any value outside 0 to count-1 highlights no row.
     */
    private int selectItem = 0;
    private XuQiuAllModel menuModel;
    private Context context;

    public XQMenuAdapter(Context context, XuQiuAllModel menuModel) {
        this.menuModel = menuModel;
        this.context = context;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
    @Override
    public int getCount() {
        if (menuModel == null) {
            return 0;
        }
        return menuModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return menuModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_menu_xq, null);
            holder.tv_name = (TextView) view.findViewById(R.id.item_name);
            holder.item_line = (TextView) view.findViewById(R.id.item_line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set every styled property, so a recycled view never keeps the highlight of
        // the position it showed before.
        if (i == selectItem) {
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.backColor));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.fbxq_tv_light));
            holder.tv_name.getPaint().setFakeBoldText(true);
            // The single-argument setTextSize takes scaled pixels, giving 15 for the selected row
            // against 14 for the others.
            holder.tv_name.setTextSize(15);
            holder.item_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.fbxq_tv_hite));
            holder.tv_name.getPaint().setFakeBoldText(false);
            holder.tv_name.setTextSize(14);
            holder.item_line.setVisibility(View.GONE);
        }

        // The name is set after the styling and comes from the same getObj() entry that getItem
        // returns.
        holder.tv_name.setText(menuModel.getObj().get(i).getName());
        return view;
    }

    static class ViewHolder {
        private TextView tv_name;
        private TextView item_line;
    }
}
