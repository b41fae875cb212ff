/*
 * Lists the names in TuiJianTitleModel.getObj() as rounded labels and draws the one at index
 * selected with the highlight colour and background. Taps are reported through
 * HomeSanJiBiaoQianClick with the entry's id and position. The caller sets both selected and the
 * callback, and neither one triggers a redraw by itself, so rows change only when they are
 * rebound.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.TuiJianTitleModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class HomeSanJiBiaoQianAdapter extends RecyclerView.Adapter<HomeSanJiBiaoQianAdapter.ViewHolder> {
    private TuiJianTitleModel tuiJianTitleModel;
    /**
     * -1 matches no position, so nothing is highlighted until a caller sets an index.
     */
    public int selected = -1;
    private Context mContent;

    public void setSelected(int selected) {
        // Only stores the index; the adapter must be notified before any rows repaint.
        this.selected = selected;
    }

    public Context getmContent() {
        return mContent;
    }

    public HomeSanJiBiaoQianAdapter(TuiJianTitleModel tuiJianTitleGeRenModel, Context context) {
        this.tuiJianTitleModel = tuiJianTitleGeRenModel;
        this.mContent = context;
    }

    public interface HomeSanJiBiaoQianClick {
        void onSanJiBiaoQianClick(String id,int position);
    }

    //创建其内部的单击事件的回调接口类型的内部变量
    public HomeSanJiBiaoQianClick onGeRenIctmClick;

    //添加个人列表单击事件的回调接口的set方法
    public void setOnGeRenItemClick(HomeSanJiBiaoQianClick onGeRenIctmClick) {
        this.onGeRenIctmClick = onGeRenIctmClick;
    }

    @Override
    public HomeSanJiBiaoQianAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = UIUtils.inflate(R.layout.item_home_san_ji_fen_lei);
        HomeSanJiBiaoQianAdapter.ViewHolder holder = new HomeSanJiBiaoQianAdapter.ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(HomeSanJiBiaoQianAdapter.ViewHolder holder, final int position) {
        // The tap listener is attached only if a callback was set before this row was bound; rows
        // bound earlier have no listener.
        if (onGeRenIctmClick != null) {
            holder.gemp_fl_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onGeRenIctmClick.onSanJiBiaoQianClick(tuiJianTitleModel.getObj().get(position).getId(),position);
                }
            });
        }
        holder.home_tv_sanJiName.setText(tuiJianTitleModel.getObj().get(position).getName());
        // Both branches set the colour and the background, so a recycled row never keeps an
        // earlier highlight.
        if (position == selected) {
            holder.home_tv_sanJiName.setTextColor(mContent.getResources().getColor(R.color.anNiuSe));
            holder.home_tv_sanJiName.setBackgroundResource(R.drawable.an_niu_edge_white_fill_corner_50);
        } else {
            holder.home_tv_sanJiName.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_black));
            holder.home_tv_sanJiName.setBackgroundResource(R.drawable.hite_edge_white_fill_corner_50);

        }
    }

    @Override
    public int getItemCount() {
        // A null model, or one whose isSuccess is false, shows an empty list.
        if (tuiJianTitleModel != null && tuiJianTitleModel.isSuccess()) {
            return tuiJianTitleModel.getObj().size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView home_sdv_fengLeiIcon;
        TextView home_tv_sanJiName;
        LinearLayout gemp_fl_click;

        ViewHolder(View view) {
            super(view);
            gemp_fl_click = (LinearLayout) view.findViewById(R.id.gemp_fl_click);
            home_tv_sanJiName = (TextView) view.findViewById(R.id.home_tv_sanJiName);
        }
    }
}
