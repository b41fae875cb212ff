/*
 * Behaves exactly like RecyclerView: it only supplies the constructor that layout inflation calls,
 * and PageAdapter is an empty abstract base for its adapters.
 */
package com.talvaro.yl.f1Fragment.erJiCaiDan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 分页的横向菜单列表
 */
public class PageRecyclerView extends RecyclerView {

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 分页菜单的适配器
     */
    public abstract static class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }
}
