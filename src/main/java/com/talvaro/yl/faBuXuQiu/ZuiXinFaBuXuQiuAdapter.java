/*
 * Shows the model's getObj() as rows, each a grid of the items in one inner list, and keeps one
 * selected item across all grids. Each row view and its ZuiXinXuQiuSanJiAdapter are cached by
 * position in rowViews and listAdapter. A click in any grid sets that grid's selection to the
 * clicked index, resets every other built grid to -1, redraws them all and then passes the clicked
 * item's id to the ZuiXinXuQiuCaiDanClick listener. Rows that have not been requested yet have no
 * adapter and are skipped during the reset.
 */
package com.talvaro.yl.faBuXuQiu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.talvaro.yl.Model.f1Model.ZuiXinFaBuXuQiuCaiDanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ZuiXinFaBuXuQiuAdapter extends BaseAdapter {
    private Context      context;
    public  ZuiXinXuQiuCaiDanClick zuiXinXuQiuCaiDanClick;

    /**
     * Replaces the listener given to the constructor; click handlers read the field at click time,
     * so rows already built use the new listener too.
     */
    public void setAllFuWuItemClick(ZuiXinXuQiuCaiDanClick zuiXinXuQiuCaiDanClick) {
        this.zuiXinXuQiuCaiDanClick = zuiXinXuQiuCaiDanClick;
    }

    private ZuiXinFaBuXuQiuCaiDanModel         xuQiuAllModel;
    /**
     * Both lists are padded with nulls together, so index k in each one refers to row k.
     */
    private List<ZuiXinXuQiuSanJiAdapter> listAdapter = new ArrayList<>();
    private List<View> rowViews = new ArrayList<>();
    /**
     * Holds the holder of the most recently built row; each row's own holder is also attached to
     * that row as its tag.
     */
    ViewHold viewHold = null;

    public ZuiXinFaBuXuQiuAdapter(Context context, ZuiXinFaBuXuQiuCaiDanModel xuQiuAllModel,ZuiXinXuQiuCaiDanClick zuiXinXuQiuCaiDanClick) {
        this.context = context;
        this.xuQiuAllModel = xuQiuAllModel;
        this.zuiXinXuQiuCaiDanClick=zuiXinXuQiuCaiDanClick;
    }

    @Override
    public int getCount() {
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
        // Each position's row, with its grid adapter and listener, is built once, on first
        // request, and shown again for that position whatever view the list offers for reuse.
        while (rowViews.size() <= posit) {
            // Example: a first request for position 3 with both lists empty adds four nulls to
            // each, which makes indices 0 to 3 valid.
            rowViews.add(null);
            listAdapter.add(null);
        }
        if (rowViews.get(posit) == null) {
            // The view offered for reuse is ignored and replaced here, since a recycled view may
            // have been built for another position.
            view = View.inflate(context, R.layout.zui_xin_xu_qiu_gridview_layout, null);
            rowViews.set(posit, view);
            viewHold = new ViewHold();
            viewHold.si_ji_gv_gridView = (MyGridView) view.findViewById(R.id.si_ji_gv_gridView);

            ZuiXinXuQiuSanJiAdapter adapter = new ZuiXinXuQiuSanJiAdapter(xuQiuAllModel, posit, context);
            // listAdapter is indexed by row position.
            listAdapter.set(posit, adapter);
            viewHold.si_ji_gv_gridView.setAdapter(adapter);

            // The grid's id is the row position.
            viewHold.si_ji_gv_gridView.setId(posit);
            viewHold.si_ji_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // highlight the clicked item and clear the selection in every other grid
                    for (int k = 0; k < listAdapter.size(); k++) {
                        if (listAdapter.get(k) == null) {
                            continue;
                        }
                        if (posit == k) {
                            listAdapter.get(k).setSelectedCout(i);
                            listAdapter.get(k).notifyDataSetChanged();
                        } else {
                            listAdapter.get(k).setSelectedCout(-1);
                            listAdapter.get(k).notifyDataSetChanged();
                        }
                    }
                    // With no listener the selection still changes and the grids are redrawn; only
                    // the id report is skipped.
                    if(zuiXinXuQiuCaiDanClick!=null){
                        // posit is the position this row was built for.
                        zuiXinXuQiuCaiDanClick.zuiXinXuQiuSanJiCaiDanClick(xuQiuAllModel.getObj().get(posit).get(i).getId());
                    }


                }
            });
            view.setTag(viewHold);
        } else {
            // Later requests return the cached view as it is, and the selection survives because
            // it is kept in the row's adapter, not in the view.
            view = rowViews.get(posit);
        }
        return view;
    }

    public interface ZuiXinXuQiuCaiDanClick {
        void zuiXinXuQiuSanJiCaiDanClick(String id);
    }

    private static class ViewHold {
        private GridView si_ji_gv_gridView;
    }
}
