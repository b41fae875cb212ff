/*
 * Binds the obj list of a QuYuModel to grid cells, each one a TextView showing the entry's name. A
 * cell's position is its index into obj, which QuYuActivity's ReMengItemClick uses to find the
 * tapped entry.
 */
package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.QuYuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class ReMengAdapter extends BaseAdapter {

    private QuYuModel quYuModel;

    public ReMengAdapter(QuYuModel quYuModel){
        this.quYuModel = quYuModel;
    }

    @Override
    public int getCount() {
        // A null model gives zero cells, so getItem and getView are not called for it.
        if(quYuModel == null){
            return 0;
        }
        return quYuModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return quYuModel.getObj().get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHodel viewHodel = null;

        // A new cell stores its holder in the view tag, so findViewById runs once per inflated
        // view and recycled views reuse the cached TextView.
        if(convertView == null){

            viewHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);

            view.setTag(viewHodel);

        }else{

            view = convertView;
            viewHodel = (ViewHodel) view.getTag();
        }
        viewHodel.san_si_ji_tv_name.setText(quYuModel.getObj().get(position).getName());

        return view;
    }

    private class ViewHodel{

        TextView san_si_ji_tv_name;
    }

}
