/*
 * Lists the names from a TuiJianTitleModel's getObj() list and draws at most one of them, the one
 * at index selectedCout, with white text on a filled background. The others have dark text on an
 * outlined background. The selection starts at -1, so nothing is highlighted until setSelectedCout
 * is called, and the caller must then redraw the list.
 */
package com.talvaro.yl.faBuXuQiu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class ZuiXinXuQiuPopErJiAdapter extends BaseAdapter {

    /**
     * -1, or any other index outside the list, means no item is highlighted.
     */
    private int selectedCout=-1;


    private TuiJianTitleModel xuQiuAllModel;
    private Context mContent;
    public ZuiXinXuQiuPopErJiAdapter( TuiJianTitleModel xuQiuAllModel,Context mContent){
        this.xuQiuAllModel=xuQiuAllModel;
        this.mContent=mContent;
    }

    /**
     * Only stores the index; the rows change on the next getView call.
     */
    public void setSelectedCout(int selectedCout) {
        this.selectedCout = selectedCout;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel hodel = null;
        if (view == null) {
            hodel = new ViewHodel();
            // Rows are inflated through UIUtils.inflate rather than the context passed in, and the
            // context is used only to look up colors.
            view = UIUtils.inflate(R.layout.item_zui_xin_san_si_ji_layou);
            hodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);
            view.setTag(hodel);
        } else {
            hodel = (ViewHodel) view.getTag();
        }
        // Text color and background are set in both branches, so a recycled row drops a highlight
        // left from its previous position.
        if (selectedCout == i) {
            hodel.san_si_ji_tv_name.setTextColor(mContent.getResources().getColor(R.color.white));
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.an_nui_25_corner);
        } else {
            hodel.san_si_ji_tv_name.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_black));
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.hite_edge_white_fill_corner_50);
        }
        hodel.san_si_ji_tv_name.setText(xuQiuAllModel.getObj().get(i).getName());

        return view;
    }
    private class ViewHodel {
        private SimpleDraweeView san_si_ji_sdv;
        private TextView san_si_ji_tv_name;
    }

}
