/*
 * Binds each entry of a TuiJianTitleModel's list to a grid cell showing its tab name, and
 * highlights the cell whose position equals selectedCout. The activity builds it with the already
 * trimmed model, so positions match the cells shown. Nothing is highlighted until setSelectedCout
 * is called, and a new value only shows once the grid redraws its cells.
 */
package com.talvaro.yl.f2Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class ZhaoXuQiuShaiXuanAdapter extends BaseAdapter{

    private Context mContent;
    private TuiJianTitleModel xuQiuAllModel;
    /**
     * -1 matches no position, because positions start at 0, so no cell is highlighted by default.
     */
    private int selectedCout=-1;

    public ZhaoXuQiuShaiXuanAdapter(TuiJianTitleModel xuQiuAllModel, Context context) {
        this.xuQiuAllModel = xuQiuAllModel;
        this.mContent=context;
    }

    public void setSelectedCout(int selectedCout) {
        this.selectedCout = selectedCout;
    }
    @Override
    public int getCount() {
        // A null model gives an empty grid instead of a crash. A model whose list is null is not
        // guarded.
        if(xuQiuAllModel==null){
            return  0;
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
    public View getView(int i, View viewConvert, ViewGroup viewGroup) {
        ViewHodel hodel=null;
        View view = null;
        // Inflates and caches the TextView only for new cells; recycled cells reuse the holder
        // stored in the tag.
        if (viewConvert == null) {
            hodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_zui_xin_san_si_ji_layou);
            hodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);
            view.setTag(hodel);
        } else {
            view = viewConvert;
            hodel = (ViewHodel) view.getTag();
        }

        // Both branches set the text colour and the background, so a recycled cell never keeps the
        // highlight of the row it showed before.
        if(selectedCout==i){
            hodel.san_si_ji_tv_name.setTextColor(mContent.getResources().getColor(R.color.white));
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.an_nui_25_corner);
        }else{
            hodel.san_si_ji_tv_name.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_black));
            hodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.hite_edge_white_fill_corner_50);
        }

        hodel.san_si_ji_tv_name.setText(xuQiuAllModel.getObj().get(i).getTabname());
        return view;
    }


    private class ViewHodel {
        private TextView san_si_ji_tv_name;
        private SimpleDraweeView san_si_ji_sdv;
    }
}
