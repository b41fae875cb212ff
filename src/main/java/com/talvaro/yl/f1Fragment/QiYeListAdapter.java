/*
 * Binds a parsed service-list reply to rows, one per getObj() entry, showing the title, remark,
 * publish time and an image. A holder kept as the view tag lets recycled rows skip findViewById,
 * and every bind rewrites all four views so no stale data shows.
 */
package com.talvaro.yl.f1Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.QiYeFuWuListModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class QiYeListAdapter extends BaseAdapter {
    /**
     * Shared by reference with the activity's field. The adapter reads from it on every call and
     * keeps no copy.
     */
    private QiYeFuWuListModel yaoQingHaoYouModel;

    public QiYeListAdapter(QiYeFuWuListModel yaoQingHaoYouModel) {
        this.yaoQingHaoYouModel = yaoQingHaoYouModel;
    }

    @Override
    public int getCount() {
        // A null model gives zero rows. Otherwise the count follows the current size of getObj().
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
            convertView = UIUtils.inflate(R.layout.item_qi_ye_list_fu_wu);

            holde1.qy_tv_title = (TextView) convertView.findViewById(R.id.qy_tv_title);
            holde1.qy_tv_content = (TextView) convertView.findViewById(R.id.qy_tv_content);
            holde1.qy_tv_faBuTime = (TextView) convertView.findViewById(R.id.qy_tv_faBuTime);
            holde1.qy_sdv_img = (SimpleDraweeView) convertView.findViewById(R.id.qy_sdv_img);

            convertView.setTag(holde1);
        }
        // Reached for new and recycled rows alike. The tag is always set in the branch above
        // before this read.
        ViewHodel holde = (ViewHodel) convertView.getTag();

        // The edit-publish time is shown as received, with no label added.
        holde.qy_tv_faBuTime.setText(yaoQingHaoYouModel.getObj().get(position).getEditpubtime());
        holde.qy_tv_title.setText(yaoQingHaoYouModel.getObj().get(position).getTitle());
        holde.qy_tv_content.setText(yaoQingHaoYouModel.getObj().get(position).getRemark());
        // The image URL is imageRootUrl, then the item's img value, then imageHouZhui, joined as
        // plain strings with no separator.
        holde.qy_sdv_img.setImageURI(Uri.parse(Confing.imageRootUrl + yaoQingHaoYouModel.getObj().get(position).getImg() + Confing.imageHouZhui));

        return convertView;
    }

    private class ViewHodel {
        private TextView qy_tv_title,qy_tv_content, qy_tv_faBuTime;
        private SimpleDraweeView qy_sdv_img;
    }
}
