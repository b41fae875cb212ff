/*
 * Binds a parsed news-flash reply to list rows, one row per entry of getObj(), showing a title, a
 * labelled publish time and a thumbnail. Rows are recycled through a holder stored as the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.talvaro.yl.f1Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.KuaiBaiListModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class KuaiBaoListAdapter extends BaseAdapter {
    /**
     * Held by reference. The adapter reads from it on every call and keeps no copy of the list.
     */
    private KuaiBaiListModel yaoQingHaoYouModel;

    public KuaiBaoListAdapter(KuaiBaiListModel yaoQingHaoYouModel) {
        this.yaoQingHaoYouModel = yaoQingHaoYouModel;
    }

    @Override
    public int getCount() {
        // A null model yields zero rows instead of a crash. getItem and getView skip this check,
        // since the list asks for no rows when the count is zero.
        if (yaoQingHaoYouModel == null) {
            return 0;
        } else {
            return yaoQingHaoYouModel.getObj().size();
        }

    }

    @Override
    public Object getItem(int position) {
        return yaoQingHaoYouModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHodel holde1 = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_you_lian_kuai_bao);

            holde1.ylkb_tv_mingCi = (TextView) convertView.findViewById(R.id.ylkb_tv_mingCi);
            holde1.ylkb_tv_fbTime = (TextView) convertView.findViewById(R.id.ylkb_tv_fbTime);
            holde1.ylkb_sdv_icon = (SimpleDraweeView) convertView.findViewById(R.id.ylkb_sdv_icon);

            convertView.setTag(holde1);
        }
        ViewHodel holde = (ViewHodel) convertView.getTag();
        // Every bind rewrites all three views, so a recycled row never keeps the previous item's
        // text or image.
        holde.ylkb_tv_fbTime.setText("发布时间: " + yaoQingHaoYouModel.getObj().get(position).getTime());
        holde.ylkb_tv_mingCi.setText(yaoQingHaoYouModel.getObj().get(position).getTitle());
        // The image address is plain concatenation of imageRootUrl, the thumb value and
        // imageHouZhui with no separator added, so the thumb value must fit between them as is.
        holde.ylkb_sdv_icon.setImageURI(Uri.parse(Confing.imageRootUrl + yaoQingHaoYouModel.getObj().get(position).getThumb() + Confing.imageHouZhui));

        return convertView;
    }

    private class ViewHodel {
        private TextView ylkb_tv_mingCi, ylkb_tv_fbTime;
        private SimpleDraweeView ylkb_sdv_icon;
    }
}
