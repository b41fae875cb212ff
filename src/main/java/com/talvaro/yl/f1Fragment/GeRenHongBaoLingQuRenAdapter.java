/*
 * RecyclerView adapter that shows one avatar per string in a list, using each string directly as
 * the image URI. Clicks on a row's frame are forwarded to an optional FangKeClick callback with
 * that row's position.
 */
package com.talvaro.yl.f1Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class GeRenHongBaoLingQuRenAdapter extends RecyclerView.Adapter<GeRenHongBaoLingQuRenAdapter.ViewHolder> {
    // 设置回调接口
    public FangKeClick fangKeClick;
    /**
     * Each entry is used as-is as an image URI, with no prefix or suffix added.
     */
    private List<String> list;

    public GeRenHongBaoLingQuRenAdapter(List<String> objBean) {

        this.list = objBean;
    }

    public void setFangKeClick(FangKeClick fangKeClick) {
        this.fangKeClick = fangKeClick;
    }

    @Override
    public GeRenHongBaoLingQuRenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated through UIUtils without the parent ViewGroup.
        View view = UIUtils.inflate(R.layout.item_ge_ren_hong_bao_ling_qu_ren);
        return new GeRenHongBaoLingQuRenAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GeRenHongBaoLingQuRenAdapter.ViewHolder holder, final int position) {


        // 头像
        holder.ylkb_sdv_icon.setImageURI(list.get(position));

        // A new listener is attached on every bind, so a recycled holder reports its current
        // position.
        holder.icom_ff_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked when the click happens, so one set after binding still
                // receives clicks.
                if (fangKeClick != null) {
                    fangKeClick.fangKeClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; that list must not be null.
        return list.size();
    }

    /**
     * Binding uses only icon and click frame; the other views are looked up but never filled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout gemp_fl;
        FrameLayout icom_ff_click;
        TextView ylkb_tv_gongSi;
        TextView mTitle;
        TextView m_txt_csy;
        SimpleDraweeView ylkb_sdv_icon;

        ViewHolder(View arg0) {
            super(arg0);
            icom_ff_click = (FrameLayout) arg0.findViewById(R.id.icom_ff_click);
            gemp_fl = (LinearLayout) arg0.findViewById(R.id.gemp_fl_click);
            mTitle = (TextView) arg0.findViewById(R.id.ylkb_tv_mingCi);
            m_txt_csy = (TextView) arg0.findViewById(R.id.ylkb_tv_congShiYu);
            ylkb_tv_gongSi = (TextView) arg0.findViewById(R.id.ylkb_tv_gongSi);
            ylkb_sdv_icon = (SimpleDraweeView)

                    arg0.findViewById(R.id.ylkb_sdv_icon);
        }
    }


    // 设置回调接口
    public interface FangKeClick {
        /**
         * Receives the adapter position of the tapped row.
         */
        void fangKeClick(int position);
    }

}
