/*
 * Lists one title row per entry of a XieYiLieBiaoModel's getObj() list and recycles rows through a
 * ViewHolder kept in the view tag. It reads the model on every call and does not copy it, so count
 * and titles follow that list. The model must not be null, because getCount does not check for
 * null.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class XieYiLieBiaoAdapter extends BaseAdapter {
    private XieYiLieBiaoModel jiaoYiJiLuModel;

    public XieYiLieBiaoAdapter(XieYiLieBiaoModel jiaoYiJiLuModel) {
        this.jiaoYiJiLuModel = jiaoYiJiLuModel;
    }

    @Override
    public int getCount() {
        return jiaoYiJiLuModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return jiaoYiJiLuModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is nothing to recycle. The holder stored as its tag
        // spares later findViewById calls on reused rows.
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_xie_yi_lie_biao, null);
            viewHolder = new ViewHolder();
            viewHolder.xy_tv_title = (TextView) convertView.findViewById(R.id.xy_tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.xy_tv_title.setText(jiaoYiJiLuModel.getObj().get(position).getTitle());

        return convertView;
    }

    private class ViewHolder {
        public TextView xy_tv_title;
    }
}
