/*
 * Binds a list of image address strings to a RecyclerView, one SimpleDraweeView per item. Fresco
 * loads each string through setImageURI.
 */
package com.talvaro.yl.f2Fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class FuWuZhaoPianAdapter extends RecyclerView.Adapter<FuWuZhaoPianAdapter.ViewHolder> {

    private List<String> imaList;

    public FuWuZhaoPianAdapter(List<String> imaList) {
        this.imaList = imaList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Both the parent and the view type are ignored, so every item uses the same layout.
        View view = UIUtils.inflate(R.layout.item_fu_wu_zhan_pian);
        FuWuZhaoPianAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        viewHolder.img_sdv.setImageURI(imaList.get(i));
    }

    @Override
    public int getItemCount() {
        // The list is read directly and must be non-null. Entries added to it appear after the
        // adapter is notified.
        return imaList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView img_sdv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_sdv = itemView.findViewById(R.id.img_sdv);
        }
    }
}
