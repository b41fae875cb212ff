/*
 * Shows the people registered for a meeting as RecyclerView rows, each with a user name and an
 * avatar image. Every call reads the same obj1 list from the detail model given to the
 * constructor. getItemCount gives its size, and onBindViewHolder reads the entry at the row's
 * position. So that list must hold at least as many entries as the count reported when rows are
 * bound. Rows are inflated through UIUtils and their views are looked up once, in the holder.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class BaoMingRenAdapter extends RecyclerView.Adapter<BaoMingRenAdapter.ViewHolder> {


    /**
     * Held by reference, so the rows always reflect the model's current obj1 list.
     */
    private HuiYiXiangQingModel bannerModel;


    public BaoMingRenAdapter(HuiYiXiangQingModel model) {

        bannerModel = model;
    }

    @Override
    public BaoMingRenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = UIUtils.inflate(R.layout.item_bao_ming_ren);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaoMingRenAdapter.ViewHolder holder, int position) {

        holder.ylkb_tv_mingCi.setText(bannerModel.getObj1().get(position).getUserName());
        // The avatar URL is the configured image prefix, then the entry's token, then the
        // configured image suffix.
        holder.ylkb_sdv_icon.setImageURI(Confing.youLianImageUrl+bannerModel.getObj1().get(position).getToken() + Confing.imageHouZhui);


    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return bannerModel.getObj1().size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        SimpleDraweeView ylkb_sdv_icon;
        TextView ylkb_tv_mingCi;


        public ViewHolder(View view) {
            super(view);


            // The views are found once per holder, so binding only sets text and image.
            ylkb_tv_mingCi = (TextView) view.findViewById(R.id.ylkb_tv_mingCi);
            ylkb_sdv_icon = (SimpleDraweeView) view.findViewById(R.id.ylkb_sdv_icon);
        }
    }


}
