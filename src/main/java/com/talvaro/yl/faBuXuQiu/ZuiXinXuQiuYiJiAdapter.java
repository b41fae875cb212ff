/*
 * Binds the model's getObj2() entries to a RecyclerView. Each row shows a name, an icon loaded
 * from Confing.imageRootUrl joined with the entry's image path, and a marker drawn with one
 * drawable for the row whose position equals selected and another for the rest. Rows appear only
 * when the model is non-null and isSuccess() is true. A click on a row passes the entry's id and
 * position to the HomeYiJiBiaoQianClick listener; setSelected only stores the index, so the caller
 * redraws afterwards.
 */
package com.talvaro.yl.faBuXuQiu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.ZuiXinFaBuXuQiuCaiDanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class ZuiXinXuQiuYiJiAdapter  extends RecyclerView.Adapter<ZuiXinXuQiuYiJiAdapter.ViewHolder>{

    private Context mContent;

    //用来指示当前状态
    public int selected = -1;
    private ZuiXinFaBuXuQiuCaiDanModel tuiJianTitleModel;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public Context getmContent() {
        return mContent;
    }

    public interface HomeYiJiBiaoQianClick {
        void onYiJiBiaoQianClick(String id, int position);
    }

    public void setOnGeRenItemClick(HomeYiJiBiaoQianClick onGeRenIctmClick) {
        this.onGeRenIctmClick = onGeRenIctmClick;
    }

    /**
     * Read while a row is bound, so a listener set after binding reaches only the rows bound
     * later.
     */
    public HomeYiJiBiaoQianClick onGeRenIctmClick;

    public ZuiXinXuQiuYiJiAdapter(ZuiXinFaBuXuQiuCaiDanModel tuiJianTitleModel, Context mContent) {
        this.tuiJianTitleModel = tuiJianTitleModel;
        this.mContent = mContent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UIUtils.inflate(R.layout.item_zui_xin_yi_ji_xu_qiu_cai_dan);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The click reads the entry at the position captured in this bind.
        if (onGeRenIctmClick != null) {
            holder.gemp_fl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGeRenIctmClick.onYiJiBiaoQianClick(tuiJianTitleModel.getObj2().get(position).getId(),position);
                }
            });
        }
        // Both branches set the marker, so a recycled holder shows the selected look only at the
        // selected position.
        if (selected == position) {
            holder.home_img_biaoShi.setBackgroundResource(R.drawable.yi_ji_xia_jian_tou_hei);
        } else {
            holder.home_img_biaoShi.setBackgroundResource(R.drawable.yi_ji_xia_jian_tou_bai);
        }
        holder.home_tv_sanJiName.setText(tuiJianTitleModel.getObj2().get(position).getName());
        // The icon URI is plain string concatenation of the image root and the entry's image path.
        holder.home_sdv_icon.setImageURI(Confing.imageRootUrl+tuiJianTitleModel.getObj2().get(position).getImage());
    }

    @Override
    public int getItemCount() {
        // Besides the null check, the count requires isSuccess(); if either check fails, the count
        // is 0 and no row is bound.
        if (tuiJianTitleModel != null&&tuiJianTitleModel.isSuccess()) {
            return tuiJianTitleModel.getObj2().size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout gemp_fl_click;
        TextView home_tv_sanJiName;
        ImageView home_img_biaoShi;
        SimpleDraweeView home_sdv_icon;
        public ViewHolder(View view) {
            super(view);
            gemp_fl_click = (LinearLayout) view.findViewById(R.id.gemp_fl_click);
            home_tv_sanJiName = (TextView) view.findViewById(R.id.home_tv_sanJiName);
            home_img_biaoShi = (ImageView)view.findViewById(R.id.home_img_biaoShi);
            home_sdv_icon = (SimpleDraweeView) view.findViewById(R.id.home_sdv_icon);
        }
    }
}
