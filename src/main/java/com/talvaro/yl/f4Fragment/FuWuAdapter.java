/*
 * Sectioned RecyclerView adapter that pairs FuWuHeaderView headers with FuWuContentView items and
 * the plain ViewHolder type for footers. As written, it reports zero sections, zero items per
 * section and no footers. Every create method returns null and every bind method does nothing.
 */
package com.talvaro.yl.f4Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talvaro.yl.utils.SectionedRecyclerViewAdapter;

public class FuWuAdapter   extends SectionedRecyclerViewAdapter<FuWuHeaderView, FuWuContentView, RecyclerView.ViewHolder> {
    @Override
    protected int getSectionCount() {
        // With zero sections, the base adapter has no rows to lay out.
        return 0;
    }

    @Override
    protected int getItemCountForSection(int section) {
        return 0;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected FuWuHeaderView onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected FuWuContentView onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(FuWuHeaderView holder, int section) {

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(FuWuContentView holder, int section, int position) {

    }
}
