/*
 * Lists the model's obj2 entries, each as one row showing only its jyType text. getCount returns
 * zero while the model is null, so getItem and getView only run once a model with obj2 is
 * supplied. Rows are inflated once, and their text view is kept in a holder so recycled rows are
 * rebound without another lookup.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.MyStopStopZiLiaoModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class WDDPDianPuWQAdapter extends BaseAdapter {

    private MyStopStopZiLiaoModel myStopStopZiLiaoModel;

    public WDDPDianPuWQAdapter(MyStopStopZiLiaoModel myStopStopZiLiaoModel) {
        this.myStopStopZiLiaoModel = myStopStopZiLiaoModel;
    }

    @Override
    public int getCount() {
        if (myStopStopZiLiaoModel == null) {
            return 0;
        }
        return myStopStopZiLiaoModel.getObj2().size();
    }

    @Override
    public Object getItem(int i) {
        return myStopStopZiLiaoModel.getObj2().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHodel hodel;
        if (convertView == null) {
            hodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_fa_bu_menu_layou);
            hodel.f4_tv_name = (TextView) convertView.findViewById(R.id.f4_tv_name);
            convertView.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
        }
        // The text is set on every bind, so a recycled row always shows the entry at position i.
        hodel.f4_tv_name.setText(myStopStopZiLiaoModel.getObj2().get(i).getJyType());
        return convertView;
    }

    private class ViewHodel {
        TextView f4_tv_name;
        TextView mentLine;
    }
}
