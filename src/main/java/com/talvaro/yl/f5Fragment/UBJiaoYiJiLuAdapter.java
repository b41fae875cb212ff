/*
 * Turns the records in the model's list into list rows, choosing one of two row layouts by the
 * type fixed at construction: "0" shows description, time and amount, any other type also shows
 * the payer name. The list is read live from the model the activity appends to, so getCount grows
 * after notifyDataSetChanged. Each date is shortened to the time of day when it contains the
 * current year and month string from UIUtils, and to its first 11 characters otherwise. Amounts
 * are parsed as doubles and printed with two decimals.
 */
package com.talvaro.yl.f5Fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.text.DecimalFormat;

public class UBJiaoYiJiLuAdapter extends BaseAdapter {
    
    private UBJiaoYiJiLuModel jiaoYiJiLuModel;
    private String jiaoYiType;
    private Activity mActivity;
     /**
      * "0.00" gives exactly two decimals, so a fee of "3.5" shows as "3.50" and "12" as "12.00".
      */
     DecimalFormat df = new DecimalFormat("0.00");
    public UBJiaoYiJiLuAdapter(UBJiaoYiJiLuModel jiaoYiJiLuModel, String type){
        this.jiaoYiJiLuModel = jiaoYiJiLuModel;
        this.jiaoYiType = type;
    }
    @Override
    public int getCount() {
        return jiaoYiJiLuModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return jiaoYiJiLuModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Views are inflated once and then reused through the holder kept in their tag; since the
        // type never changes within one adapter, a reused view always has the matching layout.
        if (convertView == null) {
            if (jiaoYiType.equals("0")) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_u_b_zhi_chu_jii_lu, null);
                holder = new ViewHolder();
                holder.ubjy_tv_zhiChu_payName = (TextView) convertView.findViewById(R.id.ubjy_tv_zhiChu_payName);
                holder.ubjy_tv_zhiChu_time = (TextView) convertView.findViewById(R.id.ubjy_tv_zhiChu_time);
                holder.ubjy_tv_zhiChu_ub = (TextView) convertView.findViewById(R.id.ubjy_tv_zhiChu_ub);
                convertView.setTag(holder);
            } else {
                convertView = View.inflate(UIUtils.getContext(), R.layout.item_u_b_li_shi_ji_lu, null);
                holder = new ViewHolder();
                holder.bblsjl_tv_payMoney = (TextView) convertView.findViewById(R.id.bblsjl_tv_payMoney);
                holder.bblsjl_tv_payName = (TextView) convertView.findViewById(R.id.bblsjl_tv_payName);
                holder.bblsjl_tv_sanJi = (TextView) convertView.findViewById(R.id.bblsjl_tv_sanJi);
                holder.bblsjl_tv_payTime = (TextView) convertView.findViewById(R.id.bblsjl_tv_payTime);
                convertView.setTag(holder);
            }
        } else {
            if (jiaoYiType.equals("0")) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        if (jiaoYiType.equals("0")){
            // Clears the field first because a reused row may hold an earlier date and the
            // branches below set it only when the length checks pass.
            holder.ubjy_tv_zhiChu_time.setText("");
            if (jiaoYiJiLuModel.getObj().get(position).getDate()
                    .contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (jiaoYiJiLuModel.getObj().get(position).getDate().length() >= 16) {
                    // Assuming a date such as "2000-01-05 14:30:00", substring(11, 16) gives
                    // "14:30". Dates shorter than 16 characters leave the field empty.
                    holder.ubjy_tv_zhiChu_time.setText(jiaoYiJiLuModel.getObj().get(position).
                            getDate().substring(11, 16));
                }
            } else {
                // For a 19-character stamp of the form in the comment above, the first 11
                // characters are the day part plus the following space; shorter dates leave the
                // field empty.
                if (jiaoYiJiLuModel.getObj().get(position).getDate().length() > 11) {
                    holder.ubjy_tv_zhiChu_time.setText(jiaoYiJiLuModel.getObj().get(position).
                            getDate().substring(0, 11));
                }
            }
            holder.ubjy_tv_zhiChu_payName.setText(jiaoYiJiLuModel.getObj().get(position).getPayDesc());
            // Double.valueOf throws NumberFormatException if the fee text is not a number, and
            // fails on null.
            holder.ubjy_tv_zhiChu_ub.setText(df.format(Double.valueOf(jiaoYiJiLuModel.getObj().get(position).getPayFee())));
        } else {
            // Same date rules as the type "0" branch, applied to the other layout's time field.
            holder.bblsjl_tv_payTime.setText("");
            if (jiaoYiJiLuModel.getObj().get(position).getDate()
                    .contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (jiaoYiJiLuModel.getObj().get(position).getDate().length() >= 16) {
                    holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).
                            getDate().substring(11, 16));
                }
            } else {
                if (jiaoYiJiLuModel.getObj().get(position).getDate().length() > 11) {
                    holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).
                            getDate().substring(0, 11));
                }
            }
            holder.bblsjl_tv_payMoney.setText(df.format(Double.valueOf(jiaoYiJiLuModel.getObj().get(position).getPayFee())));
            holder.bblsjl_tv_payName.setText(jiaoYiJiLuModel.getObj().get(position).getPayDesc());
            holder.bblsjl_tv_sanJi.setText(jiaoYiJiLuModel.getObj().get(position).getPayName());
        }
        return convertView;
    }

    /**
     * Holds the fields of both layouts; only the set matching the adapter's type is filled, and
     * the other stays null.
     */
    private class ViewHolder {
        public TextView bblsjl_tv_payTime;
        public TextView bblsjl_tv_payName;
        public TextView bblsjl_tv_sanJi;
        public TextView bblsjl_tv_payMoney;
        public TextView ubjy_tv_zhiChu_time;
        public TextView ubjy_tv_zhiChu_payName;
        public TextView ubjy_tv_zhiChu_ub;
    }
}
