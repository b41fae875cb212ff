/*
 * Adapter that shows one text row for each entry in a DiQuShaiXuanModel's obj list, using the
 * entry's name and the same row layout as DiQuFenJiAdapter.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f2Model.DiQuShaiXuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DiQuShaiXuanAdapter extends BaseAdapter {

    private DiQuShaiXuanModel diQuShaiXuanModel;

    /**
     * There is no setter, so the model is fixed at construction and new data needs a new adapter.
     */
    public DiQuShaiXuanAdapter(DiQuShaiXuanModel diQuShaiXuanModel) {

        this.diQuShaiXuanModel = diQuShaiXuanModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list.
        if (diQuShaiXuanModel == null) {
            return 0;
        }
        return diQuShaiXuanModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return diQuShaiXuanModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The holder is stored as the row's tag when the row is inflated. Recycled rows read it
        // back from the tag below.
        if (convertView == null) {
            ViewHodel hodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_time_shai_xuan);
            convertView.setTag(hodel);

            hodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.dzType_tv_name);
        }

        ViewHodel hodel = (ViewHodel) convertView.getTag();
        hodel.dzType_tv_name.setText(diQuShaiXuanModel.getObj().get(position).getName());


        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
