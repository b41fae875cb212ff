/*
 * Supplies a ListView with one row per entry in a YaoQingHaoYouModel's getObj() list. getCount
 * returns zero when the model is null, and getItem returns the entry at a position. getView
 * inflates item_pai_hang_bang only when no recycled view is given and caches four child views in a
 * ViewHodel tag. It sets no content on those views.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.YaoQingHaoYouModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class PaiHangBangAdapter extends BaseAdapter {

    private YaoQingHaoYouModel yaoQingHaoYouModel;

    public PaiHangBangAdapter(YaoQingHaoYouModel yaoQingHaoYouModel) {
        this.yaoQingHaoYouModel = yaoQingHaoYouModel;
    }

    @Override
    public int getCount() {
        // A null model gives zero rows; otherwise the count is the size of getObj().
        if (yaoQingHaoYouModel == null)return 0;
        return yaoQingHaoYouModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        // Expects a position in 0..getCount()-1.
        return yaoQingHaoYouModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel titleHodel = null;
        // Inflates and looks up children only for a new row; recycled rows reuse the cached holder
        // from the tag.
        if (view == null) {
            titleHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_pai_hang_bang);
            titleHodel.phb_tv_huoQuHongBao = view.findViewById(R.id.phb_tv_huoQuHongBao);
            titleHodel.phb_tv_name = view.findViewById(R.id.phb_tv_name);
            titleHodel.phb_tv_yaoQingDuoShaoRen = view.findViewById(R.id.phb_tv_yaoQingDuoShaoRen);
            titleHodel.phb_sdv_icon = view.findViewById(R.id.phb_sdv_icon);
            view.setTag(titleHodel);
        } else {
            titleHodel = (ViewHodel) view.getTag();
        }
        return view;
    }

    private class ViewHodel {
        private SimpleDraweeView phb_sdv_icon;
        private TextView phb_tv_name;
        private TextView phb_tv_yaoQingDuoShaoRen;
        private TextView phb_tv_huoQuHongBao;
        private TextView phb_tv_mingCi;
    }
}
