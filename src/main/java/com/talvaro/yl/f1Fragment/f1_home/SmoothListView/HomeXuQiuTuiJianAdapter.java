/*
 * Feeds a ListView with demand recommendation rows from the obj list of one HomeXuQiuTuiJianModel
 * given at construction. getCount treats a null model or a null list as empty. getView reuses
 * recycled rows through a holder kept in the view's tag. Each row shows a shortened publish time
 * followed by 发布, plus five text fields read from the item at that position.
 */
package com.talvaro.yl.f1Fragment.f1_home.SmoothListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

/**
 * 首页需求推荐adapter
 */
public class HomeXuQiuTuiJianAdapter extends BaseAdapter {


    private HomeXuQiuTuiJianModel xuQiuTuiJianModel;


    public HomeXuQiuTuiJianAdapter(HomeXuQiuTuiJianModel xuQiuTuiJianModel) {
        this.xuQiuTuiJianModel = xuQiuTuiJianModel;
    }

    @Override public int getCount() {

        // Both null checks matter: either case yields zero rows, so the list does not call getItem
        // or getView on a missing list.
        if(xuQiuTuiJianModel == null)return 0;
        if(xuQiuTuiJianModel.getObj() == null)return 0;
        return xuQiuTuiJianModel.getObj().size();

    }

    @Override public Object getItem(int position) {
        return xuQiuTuiJianModel.getObj().get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.item_home_fu_wu_tui_jian);
            holder = new ViewHolder();
            holder.fl_tv_tjxq_faBuTime = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_faBuTime);
            holder.fl_tv_tjxq_fengLei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
            holder.fl_tv_tjxq_xiangQing = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_xiangQing);
            holder.fl_tv_tjxq_diZhi = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_diZhi);
            holder.fl_tv_tjxq_juli = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_juli);
            holder.fl_tv_tjxq_userName = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_userName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When pubTime contains the value from UIUtils.getUserTimeWithYearAndMon(), only
        // characters 11 to 15 are shown; otherwise the first 11 are shown. For a value shaped
        // yyyy-MM-dd HH:mm:ss, the first case gives HH:mm and the second gives yyyy-MM-dd plus its
        // trailing space.
        if (xuQiuTuiJianModel.getObj().get(position).getPubTime().contains(UIUtils.getUserTimeWithYearAndMon())) {
            // The length checks keep substring in range; a shorter value leaves the text view as
            // it was.
            if (xuQiuTuiJianModel.getObj().get(position).getPubTime().length() >= 16) {
                holder.fl_tv_tjxq_faBuTime.setText(xuQiuTuiJianModel.getObj().get(position).getPubTime().substring(11, 16) + " 发布");
            }
        } else {
            if (xuQiuTuiJianModel.getObj().get(position).getPubTime().length() > 11) {
                holder.fl_tv_tjxq_faBuTime.setText(xuQiuTuiJianModel.getObj().get(position).getPubTime().substring(0, 11) + " 发布");
            }
        }
        holder.fl_tv_tjxq_xiangQing.setText(xuQiuTuiJianModel.getObj().get(position).getRemark());
        holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj().get(position).getSanji());
        holder.fl_tv_tjxq_diZhi.setText(xuQiuTuiJianModel.getObj().get(position).getAddress());
        holder.fl_tv_tjxq_juli.setText(xuQiuTuiJianModel.getObj().get(position).getJuli());
        holder.fl_tv_tjxq_userName.setText(xuQiuTuiJianModel.getObj().get(position).getUserName());
        return convertView;
    }

    private class ViewHolder {
        public TextView fl_tv_tjxq_faBuTime;
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_xiangQing;
        public TextView fl_tv_tjxq_diZhi;
        public TextView fl_tv_tjxq_juli;
        public TextView fl_tv_tjxq_userName;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
    }
}
