/*
 * Binds the obj3 list of a BannerModel into RecyclerView rows, each showing a store name, an icon
 * and up to two category labels. The model is given once to the constructor and is read live on
 * every bind and count, so the list must not change without notifying the adapter. A listener
 * passed to setItemClick before rows are bound is attached to each row's clickable layout and
 * receives that row's index.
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

public class QiYeMPAdapter extends RecyclerView.Adapter<QiYeMPAdapter.ViewHolder> {

    /***************实现接口如下（点击事件）***************/
    public QiYeMPAdapter.OnItemClick itemClick;

    public void setItemClick(QiYeMPAdapter.OnItemClick itemClick){
        this.itemClick=itemClick;
    }
    private BannerModel bannerModel;

    public QiYeMPAdapter(BannerModel bannerModel){
        this.bannerModel=bannerModel;
    }

    //接口一：点击事件
    public interface OnItemClick{
        void onItemClick(int postion);
    }

    @Override
    public QiYeMPAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= UIUtils.inflate(R.layout.item_qi_ye_mp);
        return  new QiYeMPAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QiYeMPAdapter.ViewHolder holder, final int position) {
        if(itemClick!=null){
            holder.qymp_ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index passed is the position captured when this row was bound.
                    itemClick.onItemClick(position);
                }
            });
        }
        holder.mTitle.setText(bannerModel.getObj3().get(position).getStorename());
        holder.m_txt_csy.setText(bannerModel.getObj3().get(position).getCate2());
        holder.ylkb_sdv_icon.setImageURI(Confing.youLianImageUrl+bannerModel.getObj3().get(position).getCsy()+Confing.imageHouZhui);
        // Splitting cate2 on single spaces: "A B" fills both labels, "A" shows only the first and
        // hides the second, and "A B C" drops "C".
        String[] ss=bannerModel.getObj3().get(position).getCate2().split(" ");
        if(ss.length>=2){
            // Both visibilities are set in each branch because a recycled row may still carry the
            // state of an earlier item.
            holder.m_txt_csy.setVisibility(View.VISIBLE);
            holder.ylkb_tv_diErGe.setVisibility(View.VISIBLE);
            holder.m_txt_csy.setText(ss[0]);
            holder.ylkb_tv_diErGe.setText(ss[1]);
        }else {
            holder.m_txt_csy.setVisibility(View.VISIBLE);
            holder.ylkb_tv_diErGe.setVisibility(View.GONE);
            holder.m_txt_csy.setText(ss[0]);
        }
    }

    @Override
    public int getItemCount() {
        return bannerModel.getObj3().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView m_txt_csy,mTitle,ylkb_tv_diErGe;
        LinearLayout qymp_ll_click;
        SimpleDraweeView ylkb_sdv_icon;

        ViewHolder(View itemView) {
            super(itemView);
            qymp_ll_click=itemView.findViewById(R.id.qymp_ll_click);
            mTitle=itemView.findViewById(R.id.ylkb_tv_mingCi);
            m_txt_csy=itemView.findViewById(R.id.ylkb_tv_fbTime);
            ylkb_tv_diErGe=itemView.findViewById(R.id.ylkb_tv_diErGe);
            ylkb_sdv_icon=itemView.findViewById(R.id.ylkb_sdv_icon);
        }
    }

}
