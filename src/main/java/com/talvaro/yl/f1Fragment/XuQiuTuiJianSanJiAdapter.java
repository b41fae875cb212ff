/*
 * Renders the sub-items in the right-hand list as a name plus a checkbox image that reflects each
 * item's type flag. The adapter reads the shared model on every bind, so callers change selection
 * by mutating the items and calling notifyDataSetChanged.
 */
package com.talvaro.yl.f1Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.DingYueSanJiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

//订阅界面三级适配器
public class XuQiuTuiJianSanJiAdapter extends BaseAdapter {
    private DingYueSanJiModel dingYueSanJiModel;

    public XuQiuTuiJianSanJiAdapter(DingYueSanJiModel dingYueSanJiModel) {
        this.dingYueSanJiModel = dingYueSanJiModel;
    }

    @Override
    public int getCount() {
        // A null model means an empty list; the activity uses this while a new category is
        // loading.
        return dingYueSanJiModel == null ? 0 : dingYueSanJiModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return dingYueSanJiModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        XuQiuTuiJianSanJiAdapter.ViewHodel viewHodel = null;
        // Inflates and caches the child views only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHodel = new XuQiuTuiJianSanJiAdapter.ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_xu_qiu_tui_jian_san_ji);
            viewHodel.dzType_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            viewHodel.san_si_ji_img_back = (ImageView) convertView.findViewById(R.id.san_si_ji_img_back);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (XuQiuTuiJianSanJiAdapter.ViewHodel) convertView.getTag();
        }
        viewHodel.dzType_tv_name.setText(dingYueSanJiModel.getObj().get(position).getName());
        // Only type "0" is drawn unchecked; any other value is drawn checked, which matches how
        // the activity toggles and counts selections.
        if (dingYueSanJiModel.getObj().get(position).getType().equals("0")) {
            viewHodel.san_si_ji_img_back.setBackgroundResource(R.drawable.zhi_fu_n);
        } else {
            viewHodel.san_si_ji_img_back.setBackgroundResource(R.drawable.zhi_fu_s);
        }
        return convertView;
    }

    private class ViewHodel {
        TextView dzType_tv_name;
        ImageView san_si_ji_img_back;
    }
}
