/*
 * Renders each record of a UBJiaoYiJiLuModel as a row with its name, its pay fee formatted to two
 * decimals plus "U币", its description, and a shortened date. How the date is cut depends on
 * whether the date string contains the value from UIUtils.getUserTimeWithYearAndMon(): if it does,
 * characters 11 to 15 are shown, and otherwise the first 11 characters are shown. The model is
 * passed in once and read again on every call.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.UBJiaoYiJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.text.DecimalFormat;

public class DongJieJiLuAdapter extends BaseAdapter {
    private UBJiaoYiJiLuModel jiaoYiJiLuModel;
    DecimalFormat df=new DecimalFormat("0.00");//格式化小数
    public DongJieJiLuAdapter(UBJiaoYiJiLuModel jiaoYiJiLuModel) {
        this.jiaoYiJiLuModel=jiaoYiJiLuModel;
    }

    @Override
    public int getCount() {
        // Expects a non-null model with a non-null obj list; the activity only builds this adapter
        // after a successful parse.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            // Each new row is inflated with the context from UIUtils and no parent, then its four
            // text views are cached in a holder.
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_dong_jie_ji_lu, null);
            holder=new ViewHolder();
            holder.bblsjl_tv_payType= (TextView) convertView.findViewById(R.id.bblsjl_tv_payType);
            holder.bblsjl_tv_payTime= (TextView) convertView.findViewById(R.id.bblsjl_tv_payTime);
            holder.bblsjl_tv_payMoney= (TextView) convertView.findViewById(R.id.bblsjl_tv_payMoney);
            holder.bblsjl_tv_payName= (TextView) convertView.findViewById(R.id.bblsjl_tv_payName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bblsjl_tv_payName.setText(jiaoYiJiLuModel.getObj().get(position).getName());
        // payFee is parsed from its string; for example, "5" becomes "5.00U币", with no space
        // before the unit, unlike the balance in the activity.
        holder.bblsjl_tv_payMoney.setText(df.format(Double.valueOf(jiaoYiJiLuModel.getObj().get(position).getPayFee()))+"U币");
        holder.bblsjl_tv_payType.setText(jiaoYiJiLuModel.getObj().get(position).getPayDesc());

        // When the date contains the year-and-month value, only the time part is kept; for a date
        // written as yyyy-MM-dd HH:mm:ss, substring(11,16) keeps HH:mm.
        if (jiaoYiJiLuModel.getObj().get(position).getDate().contains(UIUtils.getUserTimeWithYearAndMon())){
            // The length must exceed 16 before cutting at index 16; shorter strings are shown
            // whole instead of throwing.
            if (jiaoYiJiLuModel.getObj().get(position).getDate().length()>16){
                holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate().substring(11,16));
            }else {
                holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate());
            }
        }else {
            // Otherwise substring(0,11) keeps the first 11 characters, which for yyyy-MM-dd
            // HH:mm:ss is the date plus the trailing space; strings of 11 or fewer characters are
            // shown as they are.
            if (jiaoYiJiLuModel.getObj().get(position).getDate().length()>11){
                holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate().substring(0,11));
            }else {
                holder.bblsjl_tv_payTime.setText(jiaoYiJiLuModel.getObj().get(position).getDate());
            }

        }

        return convertView;
    }
    /**
     * Holds the row's text views so each one is looked up only once per inflated row.
     */
    private class ViewHolder {
        public TextView bblsjl_tv_payType;
        public TextView bblsjl_tv_zhangDanHao;
        public TextView bblsjl_tv_payTime;
        public TextView bblsjl_tv_payMoney;
        public TextView bblsjl_tv_payName;
    }
}
