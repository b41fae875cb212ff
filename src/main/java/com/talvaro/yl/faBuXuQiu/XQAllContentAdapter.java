/*
 * Lists one row per entry of the model's getObj() list, and each row is a container refilled on
 * every bind with one titled grid per entry of that entry's getSdlistModels() list. A click on a
 * grid item goes to the listener set through setAllFuWuItemClick, with the row position, the
 * sub-list index and the clicked grid position. The model object is fixed at construction, and
 * getCount and getView read from it on each call.
 */
package com.talvaro.yl.faBuXuQiu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvaro.yl.Model.F3Model.XuQiuAllModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;

public class XQAllContentAdapter extends BaseAdapter {
    private Context context;
    public AllFuWuItemClick allFuWuItemClick;

    public void setAllFuWuItemClick(AllFuWuItemClick allFuWuItemClick) {
        this.allFuWuItemClick = allFuWuItemClick;
    }

    public interface AllFuWuItemClick {
        /**
         * posit is the outer row, id is the sub-list index within that row, and itemId is the
         * clicked position inside that sub-list's grid.
         */
        void FuWuItemlick(int posit, int id, int itemId);
    }

    private XuQiuAllModel xuQiuAllModel;

    public XQAllContentAdapter(Context context, XuQiuAllModel xuQiuAllModel) {
        this.context = context;
        this.xuQiuAllModel = xuQiuAllModel;
    }

    @Override
    public int getCount() {
        // A null model yields an empty list, so no row is ever requested.
        if (xuQiuAllModel == null) {
            return 0;
        }
        return xuQiuAllModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return xuQiuAllModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int posit, View view, ViewGroup viewGroup) {
        final ViewHold hold;
        if (view == null) {
            // Only the container is held for reuse, because its children are rebuilt below on
            // every call; recycling saves just the row inflation.
            view = View.inflate(context, R.layout.itme_xq_all_content, null);
            hold = new ViewHold();
            hold.xqa_ll_dongTai = (LinearLayout) view.findViewById(R.id.xqa_ll_dongTai);
            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }

        // Clearing first stops a recycled row from keeping the grids of the position it showed
        // before.
        hold.xqa_ll_dongTai.removeAllViews();
        for (int j = 0; j < xuQiuAllModel.getObj().get(posit).getSdlistModels().size(); j++) {
            View six_grid_view = View.inflate(context, R.layout.san_si_ji_gridview_layout, null);
            final TextView sanJi_tv_title = (TextView) six_grid_view.findViewById(R.id.sanJi_tv_title);
            // the title's id carries the sub-list index for the click callback
            sanJi_tv_title.setId(j);
            sanJi_tv_title.setText(xuQiuAllModel.getObj().get(posit).getSdlistModels().get(j).getName());
            MyGridView gridView = (MyGridView) six_grid_view.findViewById(R.id.si_ji_gv_gridView);
            // For an entry with three sub-lists, the row gets three title-and-grid pairs, with ids
            // 0, 1 and 2.
            gridView.setId(j);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The loop variable j changes each pass, so it is not effectively final and
                    // the anonymous listener cannot capture it; the captured title's id is read at
                    // click time instead.
                    allFuWuItemClick.FuWuItemlick(posit, sanJi_tv_title.getId(), i);
                }
            });

            // Each grid gets its own adapter, built from the whole model, the sub-list index j and
            // the row position.
            gridView.setAdapter(new AllFuWuContent_Adapter(xuQiuAllModel, j, posit));
            hold.xqa_ll_dongTai.addView(six_grid_view);
        }
        return view;
    }

    private static class ViewHold {
        private LinearLayout xqa_ll_dongTai;
    }
}
