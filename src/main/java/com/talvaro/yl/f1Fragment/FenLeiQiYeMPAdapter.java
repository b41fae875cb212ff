/*
 * A RecyclerView adapter that lists company stores from obj2 of a YiJiJuTiFengLeiModel, one
 * item_qi_ye_mp row each. A tap on a row's clickable layout is forwarded as a position to the
 * OnItemClick set by the owner, which looks up the entry in obj2 itself.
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

/**
 * 类描述:RecyclerView 界面填充数据
 */
public class FenLeiQiYeMPAdapter extends RecyclerView.Adapter<FenLeiQiYeMPAdapter.ViewHolder> {
    private YiJiJuTiFengLeiModel bannerModel;

    /**
     * Callback that receives the adapter position of the tapped row.
     */
    public interface OnItemClick {
        void onItemClick(int position);
    }

    public OnItemClick itemClick;

    /**
     * Set this before rows are bound. Rows bound while itemClick is null stay without a click
     * handler until they are bound again.
     */
    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public FenLeiQiYeMPAdapter(YiJiJuTiFengLeiModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    @Override
    public FenLeiQiYeMPAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = UIUtils.inflate(R.layout.item_qi_ye_mp);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(FenLeiQiYeMPAdapter.ViewHolder holder, final int position) {
        if (itemClick != null) {
            holder.qymp_ll_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound, not looked up at tap time.
                    itemClick.onItemClick(position);
                }
            });
        }
        // The store name goes to the title view, and cate2 goes to the view whose id is
        // ylkb_tv_fbTime.
        holder.mTitle.setText(bannerModel.getObj2().get(position).getStorename());
        holder.m_txt_csy.setText(bannerModel.getObj2().get(position).getCate2());
        // Icon URL is the image base plus this entry's csy value plus the shared image suffix.
        holder.ylkb_sdv_icon.setImageURI(Confing.youLianImageUrl  + bannerModel.getObj2().get(position).getCsy() + Confing.imageHouZhui);
    }

    @Override
    public int getItemCount() {
        // Row count comes from obj2, so the model and that list must be non-null while the adapter
        // is attached.
        return bannerModel.getObj2().size();
    }

    /**
     * Caches the row's views once per inflated row, so binding does no lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mTitle,m_txt_csy;
        SimpleDraweeView ylkb_sdv_icon;
        LinearLayout qymp_ll_click;
        public ViewHolder(View itemView) {
            super(itemView);
            qymp_ll_click = (LinearLayout) itemView.findViewById(R.id.qymp_ll_click);
            mTitle = (TextView) itemView.findViewById(R.id.ylkb_tv_mingCi);
            m_txt_csy = (TextView) itemView.findViewById(R.id.ylkb_tv_fbTime);
            ylkb_sdv_icon = (SimpleDraweeView) itemView.findViewById(R.id.ylkb_sdv_icon);
        }
    }
}
