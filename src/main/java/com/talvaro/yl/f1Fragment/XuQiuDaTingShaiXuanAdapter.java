/*
 * Lists the names in getSdlistModels() of the single getObj() entry chosen by currentCom, one row
 * each. setCurrentCom switches which entry's sub-list is shown; rows change once the list redraws.
 * A null model gives zero rows.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;

public class XuQiuDaTingShaiXuanAdapter extends BaseAdapter {
    private Context context;
    private XQDT_FenLeiModel xuQiuAllModel;
    /**
     * Must be a valid index into getObj() while the model is non-null, because getCount, getItem
     * and getView all read that entry.
     */
    private int currentCom;

    public void setCurrentCom(int currentCom) {
        this.currentCom = currentCom;
    }

    public XuQiuDaTingShaiXuanAdapter(Context context, XQDT_FenLeiModel xuQiuAllModel, int currentCom) {
        this.context = context;
        this.xuQiuAllModel = xuQiuAllModel;
        this.currentCom = currentCom;
    }

    @Override
    public int getCount() {
        if (xuQiuAllModel == null) {
            return 0;
        } else {
            return xuQiuAllModel.getObj().get(currentCom).getSdlistModels().size();
        }
    }

    @Override
    public Object getItem(int i) {
        return xuQiuAllModel.getObj().get(currentCom).getSdlistModels().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {
            view = View.inflate(context, R.layout.itme_xq_san_ji, null);
            viewHold = new ViewHold();
            viewHold.xqdt_tv_sanJiName = view.findViewById(R.id.xqdt_tv_sanJiName);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        // The name is set on every call, so a recycled view never shows its previous row's text.
        viewHold.xqdt_tv_sanJiName.setText(xuQiuAllModel.getObj().get(currentCom).getSdlistModels().get(i).getName());
        return view;
    }

    private static class ViewHold {
        private TextView xqdt_tv_sanJiName;
    }
}
