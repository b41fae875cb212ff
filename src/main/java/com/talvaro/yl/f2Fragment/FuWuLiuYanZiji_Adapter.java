/*
 * Shows the same message rows as the other message adapter, but with a layout that adds a reply
 * button. Taps on that button go to an optional FuWuXiangQingHuiFu callback with the tapped row's
 * position. The click listener is created once per inflated row. Each bind writes the current
 * position into the button's tag, and the listener reads it back on each click. Because the
 * listener looks up the callback on each click, the callback can be set or replaced at any time.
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

public class FuWuLiuYanZiji_Adapter extends BaseAdapter {

    private FuWuLiuYanModel diQuModel;
    public FuWuXiangQingHuiFu fuWuXiangQingHuiFu;
    /**
     * Can be set before or after rows exist; setting null makes reply taps do nothing.
     */
    public void setFuWuXiangQingHuiFu(FuWuXiangQingHuiFu fuWuXiangQingHuiFu){
        this.fuWuXiangQingHuiFu=fuWuXiangQingHuiFu;
    }

    public interface FuWuXiangQingHuiFu {
        void fuWuXiangQingHuiFuClick(int pos);
    }
    public FuWuLiuYanZiji_Adapter(FuWuLiuYanModel diQuModel) {
        this.diQuModel = diQuModel;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_fu_wu_liu_yan_lie_biao_zi_ji);
            viewHodel.fwly_tv_name = convertView.findViewById(R.id.fwly_tv_name);
            viewHodel.fwly_tv_content = convertView.findViewById(R.id.fwly_tv_content);
            viewHodel.fwly_tv_time = convertView.findViewById(R.id.fwly_tv_time);
            viewHodel.fwly_iv_icon = convertView.findViewById(R.id.fwly_iv_icon);
            viewHodel.fwly_tv_huiFu = convertView.findViewById(R.id.fwly_tv_huiFu);
            // Attached only when the row is first inflated, so it must not capture the position
            // parameter. Otherwise a reused row would report the position it was built for.
            viewHodel.fwly_tv_huiFu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fuWuXiangQingHuiFu != null) {
                        // 复用的条目从tag中取当前位置
                        fuWuXiangQingHuiFu.fuWuXiangQingHuiFuClick((Integer) v.getTag());
                    }
                }
            });
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        // Set outside the creation branch so that each bind updates it. This tag is on the reply
        // view, while the row's own tag holds the holder, so the two do not clash. For example, a
        // row built for position 0 and reused for position 7 reports 7.
        viewHodel.fwly_tv_huiFu.setTag(position);
        viewHodel.fwly_tv_name.setText(diQuModel.getObj().get(position).getNickname());
        viewHodel.fwly_tv_content.setText(diQuModel.getObj().get(position).getContent());
        viewHodel.fwly_tv_time.setText(diQuModel.getObj().get(position).getAddtime());
        viewHodel.fwly_iv_icon.setImageURI(Confing.youLianImageUrl+diQuModel.getObj().get(position).getToken());
        return convertView;
    }

    private class ViewHodel {
        TextView fwly_tv_name, fwly_tv_content, fwly_tv_time, fwly_tv_huiFu;
        SimpleDraweeView fwly_iv_icon;
    }
}
