/*
 * RecyclerView adapter for a model's obj4 list that shows store name, user name, the "从事于" field
 * and an avatar for each entry. The avatar URL is built as youLianImageUrl + toick + imageHouZhui.
 * Row clicks report the position to an OnGeRenItemClick, but only when it was set before the row
 * was bound.
 */
package com.talvaro.yl.f1Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.BannerModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class GeRenMPAdapter extends RecyclerView.Adapter<GeRenMPAdapter.ViewHolder> {

    /**
     * Its getObj4() list is both the item count and the data read for every row.
     */
    private BannerModel bannerModel;
    // 设置回调接口
    public OnGeRenItemClick mOnGeRenItemClick;

    public GeRenMPAdapter(BannerModel objBean) {

        this.bannerModel = objBean;
    }

    /**
     * Must be called before rows are bound; rows bound earlier get no click listener until they
     * are bound again.
     */
    public void setOnGeRenItemClick(OnGeRenItemClick mOnGeRenItemClick) {
        this.mOnGeRenItemClick = mOnGeRenItemClick;
    }

    @Override
    public GeRenMPAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UIUtils.inflate(R.layout.item_ge_ren_mp);
        return new GeRenMPAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GeRenMPAdapter.ViewHolder holder, final int position) {
        // 条目点击事件
        if (mOnGeRenItemClick != null) {
            // The check sits outside the listener, so a null listener at bind time leaves the row
            // with no click handling.
            holder.gemp_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position fixed when the row was bound, not the id of the entry.
                    mOnGeRenItemClick.onGeRenIctmClick(position);
                }
            });
        }

        // 店名
        holder.ylkb_tv_gongSi.setText(bannerModel.getObj4().get(position).getStorename());

        // 用户名
        holder.mTitle.setText(bannerModel.getObj4().get(position).getUsername());

        // 从事于
        holder.m_txt_csy.setText(bannerModel.getObj4().get(position).getCsy());

        // 头像
        holder.ylkb_sdv_icon.setImageURI(Confing.youLianImageUrl + bannerModel.getObj4().get(position).getToick() + Confing.imageHouZhui);


    }

    @Override
    public int getItemCount() {
        // Needs a non-null bannerModel with a non-null obj4 list; unlike HomeErJiBiaoQianAdapter,
        // there is no guard here.
        return bannerModel.getObj4().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout gemp_fl;
        TextView ylkb_tv_gongSi;
        TextView mTitle;
        TextView m_txt_csy;
        SimpleDraweeView ylkb_sdv_icon;

        ViewHolder(View arg0) {
            super(arg0);
            gemp_fl = (LinearLayout) arg0.findViewById(R.id.gemp_fl_click);
            mTitle = (TextView) arg0.findViewById(R.id.ylkb_tv_mingCi);
            m_txt_csy = (TextView) arg0.findViewById(R.id.ylkb_tv_congShiYu);
            ylkb_tv_gongSi = (TextView) arg0.findViewById(R.id.ylkb_tv_gongSi);
            ylkb_sdv_icon = (SimpleDraweeView)

                    arg0.findViewById(R.id.ylkb_sdv_icon);
        }
    }


    public interface OnGeRenItemClick {
        /**
         * position is an index into getObj4().
         */
        void onGeRenIctmClick(int position);
    }
}
