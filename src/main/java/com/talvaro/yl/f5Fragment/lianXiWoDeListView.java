/*
 * A list adapter that shows five identical placeholder rows: fixed name, date and content text,
 * plus an image loaded with Glide from one fixed address. It has no data source; getItem returns
 * null and every item id is 0. Rows are inflated once and then reused through a ViewHolder kept in
 * the view's tag.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talvaro.yl.R;

public class lianXiWoDeListView extends BaseAdapter{

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public lianXiWoDeListView(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // The count is fixed at five whatever the data, so the list always shows five rows.
        return 5;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null){
            // Inflated with a null parent, so the layout parameters of the row's root are not
            // applied from a parent.
            convertView = mLayoutInflater.inflate(R.layout.lianxiwode_item,null);
            holder=new ViewHolder();
            holder.lxwd_img = (ImageView) convertView.findViewById(R.id.lxwd_img);
            holder.lxwd_name = (TextView) convertView.findViewById(R.id.lxwd_iv_name);
            holder.lxwd_time = (TextView) convertView.findViewById(R.id.lxwd_tv_time);
            holder.lxwd_content = (TextView) convertView.findViewById(R.id.lxwd_tv_content);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.lxwd_name.setText("用户名");
        holder.lxwd_time.setText("05-18");
        holder.lxwd_content.setText("需求详细信息");
        // Every row loads the same remote image; Glide.with(mContext) ties the request to that
        // context's lifecycle.
        Glide.with(mContext).load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1522922457283&di=0cb36a6d25cfdd0a2a2e49eb73f52f18&imgtype=0&src=http%3A%2F%2Fimg3.duitang.com%2Fuploads%2Fitem%2F201412%2F26%2F20141226095503_CXiPx.thumb.700_0.jpeg").into(holder.lxwd_img);
        return convertView;
    }

    static class ViewHolder {
        public ImageView lxwd_img;
        public TextView lxwd_name;
        public TextView lxwd_time;
        public TextView lxwd_content;
    }
}
