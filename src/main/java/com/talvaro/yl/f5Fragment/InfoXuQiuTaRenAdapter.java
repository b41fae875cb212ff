/*
 * Fills rows from item_user_info_fu_wu with the items of getObj1() in a User_info_model, caching
 * child views in a tag-stored ViewHolder. Each row shows the item's type as status text, sanji as
 * category, remark, juli, day and a month suffixed with "月". The same type value also decides the
 * icon: "已关闭" swaps the user icon for a closed background, and any other value loads the user icon
 * from the image base URL.
 */
package com.talvaro.yl.f5Fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

/**
 * 个人详情-> 他人发布的  求购和服务
 */

public class InfoXuQiuTaRenAdapter extends BaseAdapter {
    /**
     * A null model gives zero rows; otherwise every bind reads the current getObj1() list.
     */
    private User_info_model xuQiuTuiJianModel;

    public InfoXuQiuTaRenAdapter(User_info_model xuQiuTuiJianModel) {
        this.xuQiuTuiJianModel = xuQiuTuiJianModel;
    }

    @Override
    public int getCount() {
        if (xuQiuTuiJianModel == null) {
            return 0;
        }
        // The count is the list size, so getItem and getView positions must stay below it.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up only on first inflation; reused rows take the holder from the tag.
        if (view == null) {
            view = UIUtils.inflate(R.layout.item_user_info_fu_wu);
            holder = new ViewHolder();
            holder.fl_tv_tjxq_zhuangTai = (TextView) view.findViewById(R.id.fl_tv_tjxq_zhuangTai);
            holder.fl_tv_tjxq_fengLei = (TextView) view.findViewById(R.id.fl_tv_tjxq_fengLei);
            holder.fl_tv_tjxq_xiangQing = (TextView) view.findViewById(R.id.fl_tv_tjxq_xiangQing);
            holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) view.findViewById(R.id.fl_sdv_tjxq_userIcon);
            holder.fl_tv_tjxq_juLi = (TextView) view.findViewById(R.id.fl_tv_tjxq_juLi);
            holder.fl_tv_ri = (TextView) view.findViewById(R.id.fl_tv_ri);
            holder.fl_tv_yue = (TextView) view.findViewById(R.id.fl_tv_yue);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The type string is shown as-is and is also compared below, so a null type would fail at
        // that equals call.
        holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj1().get(i).getType());
        holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj1().get(i).getSanji());
        holder.fl_tv_tjxq_xiangQing.setText(xuQiuTuiJianModel.getObj1().get(i).getRemark());

        // Distance text is set directly from juli without any code mapping.
        holder.fl_tv_tjxq_juLi.setText(xuQiuTuiJianModel.getObj1().get(i).getJuli());
        holder.fl_tv_ri.setText(xuQiuTuiJianModel.getObj1().get(i).getRi());
        // Null or empty months clear the field, so a recycled row never keeps a previous month;
        // "7" becomes "7月".
        if (TextUtils.isEmpty(xuQiuTuiJianModel.getObj1().get(i).getYue())) {
            holder.fl_tv_yue.setText("");
        } else {
            holder.fl_tv_yue.setText(xuQiuTuiJianModel.getObj1().get(i).getYue() + "月");
        }
        // A closed entry sets a background drawable and clears the image URI, so a recycled
        // view does not keep the previous user's icon over it. Open entries clear the background
        // and load the base URL plus getUserIcon().
        if (xuQiuTuiJianModel.getObj1().get(i).getType().equals("已关闭")) {
            holder.fl_sdv_tjxq_userIcon.setBackgroundResource(R.drawable.xuqiu_zj_yjd);
            holder.fl_sdv_tjxq_userIcon.setImageURI((String) null);
        } else {
            holder.fl_sdv_tjxq_userIcon.setBackgroundResource(0);
            holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl + xuQiuTuiJianModel.getObj1().get(i).getUserIcon());
        }
        return view;
    }


    private class ViewHolder {
        public TextView fl_tv_tjxq_zhuangTai;
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_xiangQing;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public TextView fl_tv_tjxq_juLi;
        public TextView fl_tv_ri;
        public TextView fl_tv_yue;
        public TextView fl_tv_tjxq_faBuTime;

    }

}
