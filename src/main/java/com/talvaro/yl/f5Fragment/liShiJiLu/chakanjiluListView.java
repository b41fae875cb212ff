/*
 * Adapter that always supplies five identical rows of fixed text and one image loaded through
 * Glide. It reuses row views by keeping their child views in a view holder.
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

public class chakanjiluListView extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * The context is kept for Glide, and the inflater is derived from it once here.
     */
    public chakanjiluListView(Context context) {
        this.mContext = context;

        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count is fixed at five, and getView never uses position to choose content.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Null item and id 0 for every position mean rows can't be told apart by item or id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when no recycled view is passed in; its six child views are
        // looked up once and stored in the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.chakanjilu_item, null);

            holder = new ViewHolder();
            holder.ckjl_img = (ImageView) convertView.findViewById(R.id.ckjl_iv_img);
            holder.ckjl_title = (TextView) convertView.findViewById(R.id.ckjl_tv_title);
            holder.ckjl_time = (TextView) convertView.findViewById(R.id.ckjl_tv_time);
            holder.ckjl_content = (TextView) convertView.findViewById(R.id.ckjl_tv_content);
            holder.ckjl_money = (TextView) convertView.findViewById(R.id.ckjl_tv_money);
            holder.ckjl_lable = (TextView) convertView.findViewById(R.id.ckjl_tv_lable);

            convertView.setTag(holder);
        } else {
            // Every recycled row was inflated by the branch above, so its tag is always a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }

        // All fields are set on every call, overwriting whatever a recycled row showed before.
        holder.ckjl_title.setText("需求标题");
        holder.ckjl_time.setText("05-19");
        holder.ckjl_content.setText("需求内容");
        holder.ckjl_money.setText("100￥/天");
        holder.ckjl_lable.setText("标签");
        Glide.with(mContext).load("https://tva4.sinaimg.cn/crop.0.0.664.664.180/af0f14f2jw8fb4ktr0s5ej20ig0igmxh.jpg").into(holder.ckjl_img);


        return convertView;
    }

    /**
     * Holds one row's image and five text views.
     */
    static class ViewHolder {
        public ImageView ckjl_img;
        public TextView ckjl_title;
        public TextView ckjl_time;
        public TextView ckjl_content;
        public TextView ckjl_money;
        public TextView ckjl_lable;
    }
}
