/*
 * Binds each entry in a JianZhiTyoeModel's getObj list to one grid cell that shows its mobile
 * name. The model is fixed in the constructor and its list is read again on every call, so showing
 * new data takes a new adapter; getItemId simply returns the position.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

/**
 兼职列表名称
 */
public class JianZhiTypeAdapter extends BaseAdapter {
    private JianZhiTyoeModel jianZhiTyoeModel;
    public JianZhiTypeAdapter(JianZhiTyoeModel jianZhiTyoeModel) {
        this.jianZhiTyoeModel = jianZhiTyoeModel;
    }
    @Override
    public int getCount() {
        // A null model yields an empty grid, and getObj is never touched in that case.
        if (jianZhiTyoeModel == null) {
            return 0;
        } else {
            return jianZhiTyoeModel.getObj().size();
        }
    }
    @Override
    public Object getItem(int position) {
        return jianZhiTyoeModel.getObj().get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        //复用convertView，优化ListView
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.san_si_ji_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            // Storing the holder as the view's tag lets recycled cells skip the findViewById
            // lookup.
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.san_si_ji_tv_name.setText(jianZhiTyoeModel.getObj().get(position).getMobileName());
        return convertView;
    }
    private class ViewHodel {
        TextView san_si_ji_tv_name;
    }
}
