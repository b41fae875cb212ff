/*
 * Feeds top menu entries from a BannerModel to an adapter view. Each entry of its obj list becomes
 * one item with a title and an icon loaded through a SimpleDraweeView. Rows are recycled through a
 * ViewHodel kept in the view tag.
 */
package com.talvaro.yl.f1Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.BannerModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class f1_top_menuAdapter extends BaseAdapter {

    private BannerModel bannerModel;

    public f1_top_menuAdapter(BannerModel bannerModel) {
        this.bannerModel = bannerModel;
    }

    @Override
    public int getCount() {
        // A null model yields zero items. getItem and getView rely on the model being non-null
        // whenever the count is positive.
        if (bannerModel == null) {
            return 0;
        }
        return bannerModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return bannerModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodel viewHodel = null;

        // New rows inflate f1_menu_top_item and cache both child views. Recycled rows reuse the
        // cached holder.
        if(convertView == null){
            viewHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.f1_menu_top_item);
            viewHodel.f1_erJi_tv_title = (TextView) view.findViewById(R.id.f1_erJi_tv_title);
            viewHodel.f1_erJi_img_icon = (SimpleDraweeView) view.findViewById(R.id.f1_erJi_img_icon);

            view.setTag(viewHodel);
        }else{
            view = convertView;
            viewHodel = (ViewHodel) view.getTag();
        }

        viewHodel.f1_erJi_tv_title.setText(bannerModel.getObj().get(position).getName());
        // The icon address is built by plain concatenation of imageRootUrl, the entry's icon path
        // and the shared imageHouZhui suffix. For example, an icon path "a.png" becomes root +
        // "a.png" + suffix.
        viewHodel.f1_erJi_img_icon.setImageURI(Uri.parse(Confing.imageRootUrl + bannerModel.getObj().get(position).getIcon() + Confing.imageHouZhui));
        return view;
    }

    private class ViewHodel {

        public SimpleDraweeView f1_erJi_img_icon;
        public TextView f1_erJi_tv_title;

    }
}
