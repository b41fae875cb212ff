/*
 * Binds the obj list of a ZhanHuiListModel to rows that use the same layout and field formatting
 * as the activity's meeting list. The model is fixed at construction and read on every call, so
 * the activity builds a new adapter whenever it loads data. Sign-up taps go back through the
 * ZhanHuiBaoMing callback with the row's position, and the caller handles navigation.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class HuiYiZhanHuiAdapter extends BaseAdapter {
    private ZhanHuiListModel zhanHuiListModel;
    private ZhanHuiBaoMing zhanHuiBaoMing;

    /**
     * The model and its obj list must be non-null because getCount reads them; a null callback
     * only leaves the sign-up buttons without a new listener.
     */
    public HuiYiZhanHuiAdapter(ZhanHuiListModel zhanHuiListModel, ZhanHuiBaoMing zhanHuiBaoMing) {
        this.zhanHuiListModel = zhanHuiListModel;
        this.zhanHuiBaoMing = zhanHuiBaoMing;
    }

    @Override
    public int getCount() {
        // Reads obj without checking isSuccess; the activity builds this adapter only after a
        // successful response.
        return zhanHuiListModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return zhanHuiListModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets its holder as a tag, and a reused row returns its holder through getTag.
        ViewHodel viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_hui_yi_zhan_hui);
            viewHodel.hyzh_sdv_img = (SimpleDraweeView) convertView.findViewById(R.id.hyzh_sdv_img);
            viewHodel.hyzh_tv_title = (TextView) convertView.findViewById(R.id.hyzh_tv_title);
            viewHodel.hyzh_tv_time = (TextView) convertView.findViewById(R.id.hyzh_tv_time);
            viewHodel.hyzh_tv_address = (TextView) convertView.findViewById(R.id.hyzh_tv_address);
            viewHodel.hyzh_tv_huiYiBaoMing = (TextView) convertView.findViewById(R.id.hyzh_tv_huiYiBaoMing);
            convertView.setTag(viewHodel);
        }
        viewHodel = (ViewHodel) convertView.getTag();
        viewHodel.hyzh_tv_title.setText(zhanHuiListModel.getObj().get(position).getName());
        viewHodel.hyzh_tv_time.setText(zhanHuiListModel.getObj().get(position).getStarttime() + "\n" + zhanHuiListModel.getObj().get(position).getEndtime());
        viewHodel.hyzh_tv_address.setText(zhanHuiListModel.getObj().get(position).getProviceName() + " " + zhanHuiListModel.getObj().get(position).getCityName() + " " + zhanHuiListModel.getObj().get(position).getCountryName() + " " + zhanHuiListModel.getObj().get(position).getMtaddress());
        // the first image of the comma-separated list is shown
        String url = zhanHuiListModel.getObj().get(position).getMeetingImg();
        int index = url.indexOf(",");
        // For "x,y" the comma is at index 1, so only "x" is kept; with no comma the whole path is.
        url = index < 0 ? url : url.substring(0, index);
        uri = Uri.parse(Confing.youLianImageUrl + url + "?imageView2/1/format/jpg");
        viewHodel.hyzh_sdv_img.setImageURI(uri);
        // With a null callback, a recycled row keeps any listener it got from an earlier bind.
        if (zhanHuiBaoMing != null) {
            viewHodel.hyzh_tv_huiYiBaoMing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhanHuiBaoMing.zhanHuiBaoMingClick(position);
                }
            });
        }
        return convertView;
    }

    private class ViewHodel {
        private SimpleDraweeView hyzh_sdv_img;
        private TextView hyzh_tv_title, hyzh_tv_time, hyzh_tv_address, hyzh_tv_huiYiBaoMing;
    }

    /**
     * Holds only the last URI built in getView; each call overwrites it.
     */
    private Uri uri;

    /**
     * HuiYiZhanHuiActivity implements this by mapping the position to the obj entry's id and
     * opening the sign-up screen.
     */
    interface ZhanHuiBaoMing {
        void zhanHuiBaoMingClick(int position);
    }
}
