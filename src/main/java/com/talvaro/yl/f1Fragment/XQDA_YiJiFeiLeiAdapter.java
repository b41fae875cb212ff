/*
 * Lists the names of menuModel.getObj() one row per entry and marks the row at selectItem. That
 * row gets a white background, dark text and a visible item_line; the others get a grey
 * background, lighter text and no line. setSelectItem only stores the index, so rows already on
 * screen keep their old look until the list redraws them.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;

public class XQDA_YiJiFeiLeiAdapter extends BaseAdapter {
    private XQDT_FenLeiModel menuModel;
    private Context context;
    /**
     * Starting at 0 means the first row is marked before any selection is made.
     */
    private int selectItem = 0;// 默认选中的条目

    public XQDA_YiJiFeiLeiAdapter(Context context, XQDT_FenLeiModel menuModel) {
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
        // A null model yields no rows, so getItem and getView, which assume a model, are never
        // asked for a position.
        if (menuModel == null) {
            return 0;
        } else {
            return menuModel.getObj().size();
        }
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
    public View getView(int i, View converView, ViewGroup viewGroup) {
        // A recycled view keeps the colours of the row it last showed, so both branches below must
        // set the background, the text colour and the line visibility.
        ViewHolder holder = null;
        if (converView == null) {
            holder = new ViewHolder();
            converView = View.inflate(context, R.layout.item_menu_xq_2, null);
            holder.tv_name = (TextView) converView.findViewById(R.id.item_name);
            holder.item_line = (TextView) converView.findViewById(R.id.item_line);
            converView.setTag(holder);// 保存到View中
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // 根据位置i来判断当前是否是选中条目
        if (i == selectItem) {
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.fbxq_tv_black));
            holder.item_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_name.setBackgroundColor(context.getResources().getColor(R.color.f8f8f8));
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.home_tvColor));
            holder.item_line.setVisibility(View.GONE);
        }
        holder.tv_name.setText(menuModel.getObj().get(i).getName());
        return converView;
    }

    static class ViewHolder {
        private TextView tv_name;
        private TextView item_line;
    }
}
