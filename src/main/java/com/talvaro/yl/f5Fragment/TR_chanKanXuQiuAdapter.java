/*
 * Renders each entry of the model's getObj1() list as a row showing its getSanji value, its remark
 * and a publish-time label, reusing row views through a ViewHolder. A null model gives a count of
 * zero.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class TR_chanKanXuQiuAdapter extends BaseAdapter{
    private User_info_model xuQiuTuiJianModel;
    public TR_chanKanXuQiuAdapter(User_info_model xuQiuTuiJianModel) {
        this.xuQiuTuiJianModel = xuQiuTuiJianModel;
    }
    @Override
    public int getCount() {
        if (xuQiuTuiJianModel==null){
            return 0;
        }
        return xuQiuTuiJianModel.getObj1().size();
    }
    @Override
    public Object getItem(int i) {
        return xuQiuTuiJianModel.getObj1().get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated and its three TextViews cached in a ViewHolder on the view's tag,
        // and recycled rows take the holder back from that tag.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.item_tr_ck_fu_wu);
            holder = new ViewHolder();
            holder.fl_tv_tjxq_fengLei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
            holder.fl_tv_tjxq_mianShu = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_mianShu);
            holder.fl_tv_tjxq_faBuZhong = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_faBuZhong);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // If pubTime contains the string from UIUtils.getUserTimeWithYearAndMon(), characters 11
        // to 15 are shown (HH:mm in a yyyy-MM-dd HH:mm layout); otherwise the first 11 are. The
        // length checks keep substring in range. When a check fails the label is not set, so a
        // recycled row keeps its old text.
        if ( xuQiuTuiJianModel.getObj1().get(i).getPubTime().contains(UIUtils.getUserTimeWithYearAndMon())){
            if (xuQiuTuiJianModel.getObj1().get(i).getPubTime().length()>=16){
                holder.fl_tv_tjxq_faBuZhong.setText(xuQiuTuiJianModel.getObj1().get(i).getPubTime().substring(11,16) + "发布");
            }

        }else{
            if (xuQiuTuiJianModel.getObj1().get(i).getPubTime().length()>11){
                holder.fl_tv_tjxq_faBuZhong.setText(xuQiuTuiJianModel.getObj1().get(i).getPubTime().substring(0, 11) + "发布");
            }
         }
        holder.fl_tv_tjxq_mianShu.setText(xuQiuTuiJianModel.getObj1().get(i).getRemark());
       holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj1().get(i).getSanji());
        return convertView;
    }
    private class ViewHolder {
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_mianShu;
        public TextView fl_tv_tjxq_faBuZhong;
    }


}
