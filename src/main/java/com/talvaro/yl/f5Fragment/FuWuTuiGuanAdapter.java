/*
 * Binds the promotion options in DianPuTuiGuangListUrlModel's obj list to rows, indexed directly
 * by position. Each row shows the option's title, its price after a currency sign, its zl text,
 * and a saving computed as price minus jhj between fixed prefix and suffix text. Views are cached
 * in a tagged ViewHolder when a row is first inflated and reused after that.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.DianPuTuiGuangListUrlModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class FuWuTuiGuanAdapter extends BaseAdapter{

    private DianPuTuiGuangListUrlModel tuiGuangListUrlModel;

    public FuWuTuiGuanAdapter(DianPuTuiGuangListUrlModel tuiGuangListUrlModel) {
        this.tuiGuangListUrlModel=tuiGuangListUrlModel;
    }
    @Override
    public int getCount() {
        // A null model yields zero rows.
        if(tuiGuangListUrlModel==null){
            return 0;
        }
        return tuiGuangListUrlModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return tuiGuangListUrlModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if(convertView==null){
            convertView =UIUtils.inflate(R.layout.dianputuiguang_item) ;
            holder=new ViewHolder();
            // Despite its name, this view receives the option's title.
            holder.tv_date=(TextView) convertView.findViewById(R.id.dptg_lv_date);
            holder.tv_price=(TextView) convertView.findViewById(R.id.dptg_lv_price);
            holder.tv_money=(TextView) convertView.findViewById(R.id.dptg_lv_money);
            holder.tv_discount=(TextView) convertView.findViewById(R.id.dptg_lv_discount);
            holder.dptg_img_isSele= (ImageView) convertView.findViewById(R.id.dptg_img_isSele);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.tv_date.setText(tuiGuangListUrlModel.getObj().get(position).getTitle());
        // Concatenating with "" turns the price into a String before setText, so it cannot be
        // taken as a resource id.
        holder.tv_price.setText("￥"+ String.valueOf(tuiGuangListUrlModel.getObj().get(position).getPrice()+""));
        holder.tv_discount.setText(tuiGuangListUrlModel.getObj().get(position).getZl());
        // The saving is getPrice() minus getJhj(); with price 100 and jhj 80 the middle text is
        // 20, with a decimal part such as "20.0" if the getters return floating values.
        holder.tv_money.setText("省"+ String.valueOf(tuiGuangListUrlModel.getObj().get(position).getPrice()-tuiGuangListUrlModel.getObj().get(position).getJhj())+"元");
        return convertView;
    }
    /**
     * Holds the row's child views, stored on the row by setTag so recycled rows skip the lookups.
     */
    private class ViewHolder{
        public TextView tv_date;
        public TextView tv_price;
        public TextView tv_money;
        public TextView tv_discount;
        public ImageView dptg_img_isSele;
    }
}
