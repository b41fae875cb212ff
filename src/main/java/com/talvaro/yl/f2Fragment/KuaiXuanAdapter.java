/*
 * Binds the obj list of a KuaiXuanContentModel to rows of the item_f1_fu_wu_tui_jian layout,
 * filling in the remark, sanji, distance, address and a shortened publish time for each position.
 * The model is passed once through the constructor and may be null, which gives an empty list.
 * Rows are recycled through a ViewHolder kept in each row's tag.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class KuaiXuanAdapter extends BaseAdapter {
    private KuaiXuanContentModel kuaiXuanContentModel;

    public KuaiXuanAdapter(KuaiXuanContentModel kuaiXuanContentModel) {
        this.kuaiXuanContentModel = kuaiXuanContentModel;
    }

    @Override
    public int getCount() {
        if(kuaiXuanContentModel == null){
            return 0 ;
        }else {
            // A non-null model must have a non-null obj list, because its size is read here and
            // every row indexes into it.
            return kuaiXuanContentModel.getObj().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return kuaiXuanContentModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.item_f1_fu_wu_tui_jian);
            viewHolder = new ViewHolder();
            viewHolder.fl_tv_tjxq_faBuTime = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_faBuTime);
            viewHolder.fl_tv_tjxq_juli = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_juli);
            viewHolder.fl_tv_tjxq_fengLei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
            viewHolder.fl_tv_tjxq_xiangQing = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_xiangQing);
            viewHolder.fl_tv_tjxq_diZhi = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_diZhi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.fl_tv_tjxq_xiangQing.setText(kuaiXuanContentModel.getObj().get(position).getRemark());
        viewHolder.fl_tv_tjxq_fengLei.setText(kuaiXuanContentModel.getObj().get(position).getSanji());
        // Distance is written only when it is non-null. Otherwise the field is cleared.
        if (kuaiXuanContentModel.getObj().get(position).getJuli()!=null){
            viewHolder.fl_tv_tjxq_juli.setText(kuaiXuanContentModel.getObj().get(position).getJuli());
        } else {
            viewHolder.fl_tv_tjxq_juli.setText("");
        }
        viewHolder.fl_tv_tjxq_diZhi.setText(kuaiXuanContentModel.getObj().get(position).getAddress());
        // When the publish time contains the string returned by
        // UIUtils.getUserTimeWithYearAndMon(), characters 11 to 15 are shown; otherwise the first
        // 11 characters are shown. Each branch writes only when the string is long enough: at
        // least 16 characters in the first case, more than 11 in the second. A shorter value
        // leaves the view with the text it already held, which in a recycled row belongs to an
        // earlier item.
        if (kuaiXuanContentModel.getObj().get(position).getPubTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
            if (kuaiXuanContentModel.getObj().get(position).getPubTime().length()>=16){
                viewHolder.fl_tv_tjxq_faBuTime.setText(kuaiXuanContentModel.getObj().get(position).getPubTime().substring(11,16)+" 发布");
            }
        } else {
            if (kuaiXuanContentModel.getObj().get(position).getPubTime().length()>11){
                viewHolder.fl_tv_tjxq_faBuTime.setText(kuaiXuanContentModel.getObj().get(position).getPubTime().substring(0,11)+" 发布");
            }
        }

        return convertView;
    }

    /**
     * Holds a row's text views so that a recycled row skips the findViewById calls.
     */
    private class ViewHolder {
        public TextView fl_tv_tjxq_faBuTime, fl_tv_tjxq_juli, fl_tv_tjxq_fengLei, fl_tv_tjxq_xiangQing, fl_tv_tjxq_diZhi;

    }
}
