/*
 * RecyclerView adapter for second-level categories that shows each category's name and an image
 * loaded from imageRootUrl + image. A tap hands the category's id string to a HomeErJiFengLeiClicl
 * callback, which must be registered before binding. The item count is zero when the model is null
 * or unsuccessful, so no row is bound from an unusable model.
 */
package com.talvaro.yl.f1Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class HomeErJiBiaoQianAdapter extends RecyclerView.Adapter<HomeErJiBiaoQianAdapter.ViewHolder> {

    /**
     * May be null; getItemCount treats null or an unsuccessful model as empty.
     */
    private TuiJianTitleModel tuiJianTitleModel;
    // 设置回调接口
    public HomeErJiFengLeiClicl onGeRenIctmClick;

    public HomeErJiBiaoQianAdapter(TuiJianTitleModel objBean) {

        this.tuiJianTitleModel = objBean;
    }

    /**
     * Only rows bound after this call get a click listener.
     */
    public void setOnGeRenItemClick(HomeErJiFengLeiClicl mOnGeRenItemClick) {
        this.onGeRenIctmClick = mOnGeRenItemClick;
    }

    @Override
    public HomeErJiBiaoQianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UIUtils.inflate(R.layout.item_home_er_ji_fen_lei);
        return new HomeErJiBiaoQianAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeErJiBiaoQianAdapter.ViewHolder holder, final int position) {
        // 二级分类点击事件
        if (onGeRenIctmClick != null) {
            // The id is looked up when the click happens, from the model held by the adapter.
            holder.gemp_fl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 传出点击的分类ID
                    onGeRenIctmClick.onErJiFengLeiOnClick(tuiJianTitleModel.getObj().get(position).getId());
                }
            });
        }

        // 分类名称
        holder.home_tv_fengLeiName.setText(tuiJianTitleModel.getObj().get(position).getName());

        // 分类图片
        holder.home_sdv_fengLeiIcon.setImageURI(Confing.imageRootUrl + tuiJianTitleModel.getObj().get(position).getImage());


    }

    @Override
    public int getItemCount() {
        // Returning 0 here means onBindViewHolder never reads getObj() from a null or failed
        // model. Example: a model with isSuccess false and three entries still gives 0 rows.
        if (tuiJianTitleModel != null) {
            if (tuiJianTitleModel.isSuccess()) {
                return tuiJianTitleModel.getObj().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout gemp_fl_click;
        TextView home_tv_fengLeiName;
        SimpleDraweeView home_sdv_fengLeiIcon;

        ViewHolder(View arg0) {
            super(arg0);
            gemp_fl_click = (LinearLayout) arg0.findViewById(R.id.gemp_fl_click);
            home_tv_fengLeiName = (TextView) arg0.findViewById(R.id.home_tv_fengLeiName);
            home_sdv_fengLeiIcon = (SimpleDraweeView)

                    arg0.findViewById(R.id.home_sdv_fengLeiIcon);
        }
    }

    public interface HomeErJiFengLeiClicl {
        /**
         * Receives the category id string, not the adapter position.
         */
        void onErJiFengLeiOnClick(String id);
    }
}
