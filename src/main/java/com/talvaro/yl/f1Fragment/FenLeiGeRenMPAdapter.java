/*
 * A RecyclerView adapter that lists personal stores from obj3 of a YiJiJuTiFengLeiModel, one
 * item_ge_ren_mp row each. Taps are not handled here. They go to the OnGeRenItemClick set by the
 * owner as a plain position, which the owner resolves against the same obj3 list.
 */
package com.talvaro.yl.f1Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class FenLeiGeRenMPAdapter extends RecyclerView.Adapter<FenLeiGeRenMPAdapter.ViewHolder> {
    private YiJiJuTiFengLeiModel bannerModel;
    public FenLeiGeRenMPAdapter(YiJiJuTiFengLeiModel bannerModel){
        this.bannerModel = bannerModel;
    }
    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface OnGeRenItemClick{
        void onGeRenIctmClick(int postion);
    }
    public OnGeRenItemClick mOnGeRenItemClick;
    /**
     * Set this before rows are bound. Rows bound while the listener is null get no click handler
     * until they are bound again.
     */
    public void setOnGeRenItemClick(OnGeRenItemClick onGeRenItemClick){
        this.mOnGeRenItemClick = onGeRenItemClick;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = UIUtils.inflate(R.layout.item_ge_ren_mp);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (mOnGeRenItemClick != null){
            holder.gemp_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was last bound.
                    mOnGeRenItemClick.onGeRenIctmClick(position);
                }
            });
        }
        // Store name, user name and occupation text come from the same obj3 entry as the click
        // position.
        holder.ylkb_tv_gongSi.setText(bannerModel.getObj3().get(position).getStorename());
        holder.mTitle.setText(bannerModel.getObj3().get(position).getUsername());
        holder.m_txt_csy.setText(bannerModel.getObj3().get(position).getCsy());
        // Icon URL is the image base plus the entry's toick value plus the shared image suffix.
        holder.ylkb_sdv_icon.setImageURI(Confing.youLianImageUrl  + bannerModel.getObj3().get(position).getToick() + Confing.imageHouZhui);
    }

    @Override
    public int getItemCount() {
        // Row count is taken from obj3, so the model and that list must be non-null once the
        // adapter is attached.
        return bannerModel.getObj3().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTitle, m_txt_csy, ylkb_tv_gongSi;
        SimpleDraweeView ylkb_sdv_icon;
        LinearLayout gemp_fl;
        public ViewHolder(View itemView) {
            super(itemView);
            gemp_fl = (LinearLayout) itemView.findViewById(R.id.gemp_fl_click);
            mTitle = (TextView) itemView.findViewById(R.id.ylkb_tv_mingCi);
            m_txt_csy = (TextView) itemView.findViewById(R.id.ylkb_tv_congShiYu);
            ylkb_tv_gongSi = (TextView) itemView.findViewById(R.id.ylkb_tv_gongSi);
            ylkb_sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.ylkb_sdv_icon);
        }
    }
}
