/*
 * Shows the mobile names of the categories that belong to one entry of a YiJiJuTiFengLeiModel, the
 * one at index itemCount. It shows all of them when zhanKai is true and a shorter row count when
 * collapsed. The collapsed count is fixed in the constructor, the expanded count is read again
 * from the model each time, and getView reuses rows through a tag holder.
 */
package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class HomeSanJiFenLeiAdapter extends BaseAdapter {
    private YiJiJuTiFengLeiModel mlist;
    private int mLienCount;
    public boolean zhanKai;
    private int itemCount;

    public HomeSanJiFenLeiAdapter(YiJiJuTiFengLeiModel list, boolean zhanKai, int linCount, int itemCou) {
        this.mlist = list;
        this.zhanKai = zhanKai;
        this.itemCount = itemCou;
        // Sets the collapsed row count: with five categories and linCount 3 it is 3, and with two
        // categories it is 2 whatever linCount is. The model must be non-null and have an entry at
        // itemCou.
        if (zhanKai) {
            mLienCount = mlist.getObj().get(itemCou).getCategories().size();
        } else {
            if (mlist.getObj().get(itemCou).getCategories().size() >= 3) {
                mLienCount = Math.min(linCount, mlist.getObj().get(itemCou).getCategories().size());
            } else {
                mLienCount = mlist.getObj().get(itemCou).getCategories().size();
            }
        }
    }

    @Override
    public int getCount() {
        int Count = 0;
        if (mlist == null) {
            return Count;
        }
        if (zhanKai) {
            // zhanKai is public, so setting it to true later shows every category without
            // rebuilding the adapter.
            Count = mlist.getObj().get(itemCount).getCategories().size();

        } else {
            Count = mLienCount;
        }
        return Count;
    }

    @Override
    public Object getItem(int i) {
        return mlist.getObj().get(itemCount).getCategories().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodel hodel = null;
        if (convertView == null) {
            hodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_home_san_si_ji_layou);
            hodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
        }
        // Position i indexes the categories of entry itemCount, not the model's top-level list.
        hodel.dzType_tv_name.setText(mlist.getObj().get(itemCount).getCategories().get(i).getMobileName());
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
