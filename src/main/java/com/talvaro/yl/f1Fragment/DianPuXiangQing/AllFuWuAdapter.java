/*
 * Feeds the all-services list from the model's obj1 list. Each entry becomes one row showing an
 * image, name, price, remark and shortened post time. The model is fixed when the adapter is
 * built, so new data needs a new adapter, which DPXQ_AllFuWuFragment creates on each message. Rows
 * are recycled through a ViewHodel stored as the view tag.
 */
package com.talvaro.yl.f1Fragment.DianPuXiangQing;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.DianPuXiangQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

/**
 * 全部服务
 */

public class AllFuWuAdapter extends BaseAdapter {
    private DianPuXiangQingModel dianPuXiangQingModel;
    private Uri uri;

    public AllFuWuAdapter(DianPuXiangQingModel dianPuXiangQingModel) {
        this.dianPuXiangQingModel = dianPuXiangQingModel;
    }


    @Override
    public int getCount() {
        // A null model counts as an empty list. getItem and getView assume a non-null model, which
        // holds because the list only asks for positions below this count.
        if (dianPuXiangQingModel == null) {
            return 0;
        }
        return dianPuXiangQingModel.getObj1().size();
    }

    @Override
    public Object getItem(int position) {
        return dianPuXiangQingModel.getObj1().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodel viewHodel = null;

        // A new row is inflated, and its child views are looked up once and cached in the tag. A
        // recycled row reuses the cached holder, so the binding below does not search the view
        // tree again.
        if (convertView == null) {
            viewHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.all_fu_wu_content_item);

            viewHodel.fl_tjc_infnIcon = (SimpleDraweeView) view.findViewById(R.id.fl_tjc_infnIcon);
            viewHodel.fl_tjc_infnTitle = (TextView) view.findViewById(R.id.fl_tjc_infnTitle);
            viewHodel.fl_tjc_infnPrice = (TextView) view.findViewById(R.id.fl_tjc_infnPrice);
            viewHodel.fl_tjc_content = (TextView) view.findViewById(R.id.fl_tjc_content);
            viewHodel.fl_tjc_time = (TextView) view.findViewById(R.id.fl_tjc_time);

            view.setTag(viewHodel);
        } else {
            view = convertView;
            viewHodel = (ViewHodel) view.getTag();
        }

        // The image address is plain text joined in order: the root URL, then the item's image
        // path, then a fixed query string.
        uri = Uri.parse(Confing.imageRootUrl
                + dianPuXiangQingModel.getObj1().get(position).getInfoImg()
                + "?imageView2/1/format/jpg");
        viewHodel.fl_tjc_infnIcon.setImageURI(uri);
        viewHodel.fl_tjc_content.setText(dianPuXiangQingModel.getObj1().get(position).getRemark());
        // Keeps the first 11 characters of the post time. The string must be at least that long,
        // or substring throws StringIndexOutOfBoundsException.
        viewHodel.fl_tjc_time.setText(dianPuXiangQingModel.getObj1().get(position).getPuttime().substring(0, 11));
        viewHodel.fl_tjc_infnTitle.setText(dianPuXiangQingModel.getObj1().get(position).getInfoName());
        // Prefixes the price, so a price of 50 shows as "¥ : 50".
        viewHodel.fl_tjc_infnPrice.setText("¥ : " + dianPuXiangQingModel.getObj1().get(position).getInfoPrice());

        return view;
    }

    private class ViewHodel {
        private SimpleDraweeView fl_tjc_infnIcon;
        private TextView fl_tjc_infnTitle;
        private TextView fl_tjc_infnPrice;
        private TextView fl_tjc_shopName;
        private TextView fl_tjc_content;
        private SimpleDraweeView fl_tjc_shopIcon;
        private TextView fl_tjc_time;
        private TextView fl_tjc_cict;

    }
}
