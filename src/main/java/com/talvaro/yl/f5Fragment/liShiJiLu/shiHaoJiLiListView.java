/*
 * Adapter that always supplies five identical rows, each with four fixed texts and one image
 * loaded through Glide. It reuses row views with a view holder stored in the row's tag.
 */
package com.talvaro.yl.f5Fragment.liShiJiLu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.yl.R;

public class shiHaoJiLiListView extends BaseAdapter {

    private Context mConetxt;
    private LayoutInflater mLayoutInflatermInflater;

    /**
     * The context is kept for Glide, and the inflater is derived from it once.
     */
    public shiHaoJiLiListView(Context mConetxt) {
        this.mConetxt = mConetxt;

        this.mLayoutInflatermInflater = LayoutInflater.from(this.mConetxt);
    }

    @Override
    public int getCount() {
        // The row count is fixed at five, and position never affects what a row shows.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Null item and id 0 for every position, so items can't be told apart through these.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A new row is inflated only when no recycled view is given; its five child views are
        // cached in the holder so reuse skips findViewById.
        if (convertView == null) {
            convertView = mLayoutInflatermInflater.inflate(R.layout.shihaojilu_item, null);

            holder = new ViewHolder();
            holder.shjl_img = (ImageView) convertView.findViewById(R.id.shjl_iv_img);
            holder.shjl_title = (TextView) convertView.findViewById(R.id.shjl_tv_title);
            holder.shjl_time = (TextView) convertView.findViewById(R.id.shjl_tv_time);
            holder.shjl_lable = (TextView) convertView.findViewById(R.id.shjl_tv_lable);
            holder.shjl_money = (TextView) convertView.findViewById(R.id.shjl_tv_money);

            convertView.setTag(holder);
        } else {
            // Only rows created above reach here, so the tag is always this ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // Title, label, money and time are reset on each call so a recycled row never keeps old
        // text.
        holder.shjl_title.setText("需求标题");
        holder.shjl_lable.setText("标签");
        holder.shjl_money.setText("100￥/天");
        holder.shjl_time.setText("05-21");
        Glide.with(mConetxt).load("https://ss1.baidu.com/6ONXsjip0QIZ8tyhnq/it/u=460126420,2098440940&fm=58").into(holder.shjl_img);

        return convertView;
    }

    /**
     * Holds the child views of one row.
     */
    static class ViewHolder {
        private ImageView shjl_img;
        public TextView shjl_title;
        public TextView shjl_lable;
        public TextView shjl_money;
        public TextView shjl_time;
    }
}
