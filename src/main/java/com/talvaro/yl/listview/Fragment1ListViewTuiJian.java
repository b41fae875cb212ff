/*
 * Adapter that reports no rows. getCount is always 0, so a list using it never asks getView for a
 * row, and getView only hands back the view it is given.
 */
package com.talvaro.yl.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 首页推荐列表的适配器; 只给了 Context, 没有数据, 所以列表为空
 */
public class Fragment1ListViewTuiJian extends BaseAdapter {

    private Context context;

    public Fragment1ListViewTuiJian(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
