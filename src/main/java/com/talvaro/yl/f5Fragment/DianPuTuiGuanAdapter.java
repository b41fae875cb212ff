/*
 * Feeds a ListView with promotion plans, one row per element of the model's obj list. Each row
 * shows a duration label, a current price, a struck-through original price, a selection indicator
 * and a discount badge. getCount reports zero while no model is held, and every other method
 * indexes straight into getObj(). Rows are recycled: getView inflates the layout and builds a
 * ViewHolder only when no old view is offered. It then rebinds all five widgets for the position,
 * so no value from an earlier row stays on a reused view.
 */
package com.talvaro.yl.f5Fragment;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.DianPuTuiGuangListUrlModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DianPuTuiGuanAdapter  extends BaseAdapter {

    /**
     * Held by reference, so selection flags that the activity sets on these items appear on the
     * next redraw without building a new adapter.
     */
    private DianPuTuiGuangListUrlModel tuiGuangListUrlModel;


    public DianPuTuiGuanAdapter(DianPuTuiGuangListUrlModel tuiGuangListUrlModel) {
        this.tuiGuangListUrlModel = tuiGuangListUrlModel;
    }

    @Override
    public int getCount() {

        // Only this method checks for a missing model; getItem and getView depend on the list view
        // asking for positions below the count returned here.
        if (tuiGuangListUrlModel == null){
        return 0;
    }
        return tuiGuangListUrlModel.getObj().size();
}

    @Override
    public Object getItem(int i) {
        return tuiGuangListUrlModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a row only for as long as the same list
        // stays installed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // Only a freshly inflated row gets a new holder and the strike-through setup; a recycled
        // row brings both back from its first bind through the view tag.
        if (view == null){
            view = UIUtils.inflate(R.layout.item_shang_jia_tui_jian_new_layou);
            holder = new ViewHolder();
            holder.dptg_img_zheLv = (ImageView) view.findViewById(R.id.dptg_img_zheLv);
            holder.dptg_lv_date = (TextView) view.findViewById(R.id.dptg_lv_date);
            holder.dptg_lv_price = (TextView) view.findViewById(R.id.dptg_lv_price);
            holder.dptg_lv_yuanJia = (TextView) view.findViewById(R.id.dptg_lv_yuanJia);
            // The flag is ORed into the paint's existing flags so the ones already set stay on,
            // and it is applied once because it stays on the reused view's paint.
            holder.dptg_lv_yuanJia.getPaint().setFlags(holder.dptg_lv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holder.dptg_img_isSele = (ImageView) view.findViewById(R.id.dptg_img_isSele);
            view.setTag(holder);

        }else{
            holder= (ViewHolder) view.getTag();
        }

        // For example, days 30 and jhj 9.9 give "30天推广" and "￥9.9"; the original price from
        // getPrice is shown without the currency sign and only with the strike-through.
        holder.dptg_lv_date.setText(tuiGuangListUrlModel.getObj().get(i).getDays()+"天推广");
        holder.dptg_lv_price.setText("￥"+String.valueOf(tuiGuangListUrlModel.getObj().get(i).getJhj()));
        holder.dptg_lv_yuanJia.setText(""+tuiGuangListUrlModel.getObj().get(i).getPrice());
        // Both branches set a background, so a recycled row never keeps the previous row's
        // indicator.
        if (tuiGuangListUrlModel.getObj().get(i).isSelected()){
            holder.dptg_img_isSele.setBackgroundResource(R.drawable.zhi_fu_s);
        }else{
            holder.dptg_img_isSele.setBackgroundResource(R.drawable.zhi_fu_n);
        }
        // The badge is chosen by the first match on "1折" through "9折", checked in that order. With
        // no match, the badge is cleared. A null zls value
        // throws here.
        if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("1折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.yi_zhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("2折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.er_zhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("3折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.sanzhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("4折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.sizhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("5折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.wuzhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("6折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.liuzhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("7折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.qizhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("8折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.bazhe);
        }else if (tuiGuangListUrlModel.getObj().get(i).getZls().contains("9折")){
            holder.dptg_img_zheLv.setBackgroundResource(R.drawable.jizhe);
        }else{
            // Resource id 0 removes the background, so a recycled row does not keep an earlier
            // row's badge.
            holder.dptg_img_zheLv.setBackgroundResource(0);
        }

        return view;
    }



    /**
     * Caches the row's child views so that rebinding a recycled row needs no further findViewById
     * lookups.
     */
    private class ViewHolder{
        public TextView dptg_lv_date,dptg_lv_price,dptg_lv_yuanJia;
        public ImageView dptg_img_zheLv,dptg_img_isSele;

    }
}
