/*
 * Shows the mobileName of each row in one group of a QiuZhiZhaoPingModel, the group at index
 * itemCount, either in full or cut to a fixed count. The constructor fixes the collapsed count
 * once. getCount() chooses between that count and the group's live size according to zhanKai.
 * getView() binds one row per position through a holder stored in each recycled view's tag.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class QiuZhiZhaoPingErJiAdapter extends BaseAdapter {
    private QiuZhiZhaoPingModel mlist;
    /**
     * getCount() reads this on every call, so changing it and calling notifyDataSetChanged()
     * switches between the whole group and mLienCount; an adapter built expanded keeps the full
     * size as its mLienCount.
     */
    public boolean zhanKai;
    private int mLienCount;
    private int itemCount;
    private int secondCount;

    public QiuZhiZhaoPingErJiAdapter(QiuZhiZhaoPingModel mlist, boolean zhanKai, int mLienCount, int itemCount) {
        this.mlist = mlist;
        this.zhanKai = zhanKai;
        this.itemCount = itemCount;
        // Example with mLienCount 3 while collapsed: a group of 5 rows shows 3 rows, and a group
        // of 2 rows shows both.
        if (zhanKai) {
            this.mLienCount = this.mlist.getObj().get(itemCount).size();
        } else {
            // Collapsed: show at most mLienCount items once the group has three or more
            if (this.mlist.getObj().get(itemCount).size() >= 3) {
                this.mLienCount = mLienCount;
            }else{
                this.mLienCount = this.mlist.getObj().get(itemCount).size();
            }
        }
    }

    @Override
    public int getCount() {
        if (mlist == null) {
            return 0;
        }
        if (zhanKai) {
            // The expanded count is read again on each call, so rows added to the group later are
            // included.
            return this.mlist.getObj().get(itemCount).size();
        } else {
            return this.mLienCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the row of group itemCount that getView() shows at this position.
        return this.mlist.getObj().get(itemCount).get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a view is first inflated; recycled views reuse it, and the
        // text is set again on every call.
        if (convertView == null) {
            ViewHodel viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_home_san_si_ji_layou);
            viewHodel.dzType_tv_name = convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        }
        ViewHodel viewHodel = (ViewHodel) convertView.getTag();
        viewHodel.dzType_tv_name.setText(this.mlist.getObj().get(itemCount).get(position).getMobileName());
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
    }
}
