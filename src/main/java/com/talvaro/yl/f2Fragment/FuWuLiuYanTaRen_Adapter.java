/*
 * Shows a message list from a FuWuLiuYanModel. Each row holds a nickname, the content text, the
 * add time and an avatar drawn by a Fresco SimpleDraweeView. The holder caches all four views when
 * the row is first inflated, and getView sets every one of them on each call, so a reused row
 * shows only the current entry.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f2Model.FuWuLiuYanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class FuWuLiuYanTaRen_Adapter extends BaseAdapter {

    private FuWuLiuYanModel diQuModel;

    public FuWuLiuYanTaRen_Adapter(FuWuLiuYanModel diQuModel) {
        this.diQuModel = diQuModel;
    }

    @Override
    public int getCount() {
        // With no model the list has zero rows; otherwise the size of getObj() is used directly.
        if (diQuModel == null) return 0;
        return diQuModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return diQuModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_fu_wu_liu_yan_lie_biao);
            viewHodel.fwly_tv_name = convertView.findViewById(R.id.fwly_tv_name);
            viewHodel.fwly_tv_content = convertView.findViewById(R.id.fwly_tv_content);
            viewHodel.fwly_tv_time = convertView.findViewById(R.id.fwly_tv_time);
            viewHodel.fwly_iv_icon = convertView.findViewById(R.id.fwly_iv_icon);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.fwly_tv_name.setText(diQuModel.getObj().get(i).getNickname());
        viewHodel.fwly_tv_content.setText(diQuModel.getObj().get(i).getContent());
        viewHodel.fwly_tv_time.setText(diQuModel.getObj().get(i).getAddtime());
        // The avatar address is the Confing.youLianImageUrl prefix with the entry's token appended
        // and no separator added. The resulting single string is passed to setImageURI, which
        // loads it.
        viewHodel.fwly_iv_icon.setImageURI(Confing.youLianImageUrl+diQuModel.getObj().get(i).getToken());
        return convertView;
    }

    private class ViewHodel {
        TextView fwly_tv_name, fwly_tv_content, fwly_tv_time;
        SimpleDraweeView fwly_iv_icon;
    }
}
