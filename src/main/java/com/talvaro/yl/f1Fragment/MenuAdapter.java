/*
 * Renders each entry of a MenuSecondModel as one item with a name and an image loaded from a URL.
 * It uses the same holder-in-tag recycling, so child views are looked up only on first inflation
 * and rebound on every call.
 */
package com.talvaro.yl.f1Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.MenuSecondModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class MenuAdapter extends BaseAdapter {
    private MenuSecondModel menuSecondModel;

    public MenuAdapter(MenuSecondModel menuSecondModel) {
        this.menuSecondModel = menuSecondModel;
    }

    @Override
    public int getCount() {
        // A null model gives zero items. A non-null model must have a non-null getObj() list.
        if (menuSecondModel == null) {
            return 0;
        } else {
            return menuSecondModel.getObj().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return menuSecondModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable if the underlying list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            ViewHodel holde = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_fa_xian_layout);

            holde.san_si_ji_tv_name = (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);   // 字体
            holde.san_si_ji_sdv = (SimpleDraweeView) convertView.findViewById(R.id.san_si_ji_sdv);  // 背景图片
            //保存一下viewHolder

            convertView.setTag(holde);
        }
        // The holder is always read back from the tag here, for new and recycled views alike,
        // because the branch above sets the tag before this point.
        ViewHodel holde = (ViewHodel) convertView.getTag();
        holde.san_si_ji_tv_name.setText(menuSecondModel.getObj().get(position).getName());
        // The image URL is imageRootUrl, then the entry's image value, then imageHouZhui, joined
        // with no separator.
        holde.san_si_ji_sdv.setImageURI(Uri.parse(Confing.imageRootUrl + menuSecondModel.getObj().get(position).getImage() + Confing.imageHouZhui));
        return convertView;
    }

    private class ViewHodel {
        private TextView san_si_ji_tv_name;
        private SimpleDraweeView san_si_ji_sdv;
    }
}
