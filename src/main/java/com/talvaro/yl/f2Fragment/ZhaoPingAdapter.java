/*
 * List adapter that shows each string of an image list as a SimpleDraweeView row. Each string is
 * used directly as the image URI. A null list counts as zero rows, and views are reused through
 * the ViewHodel tag.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class ZhaoPingAdapter extends BaseAdapter {
    private List<String>imaList;

    public ZhaoPingAdapter(List<String> imaList) {
        this.imaList=imaList;
    }

    @Override
    public int getCount() {
        if(imaList==null)
        {
            return 0;
        }else
            return imaList.size();
    }

    @Override
    public Object getItem(int position) {
        return imaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel holder;
        if(convertView==null) {
            holder = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_zhan_pian);
            holder.img_sdv = (SimpleDraweeView) convertView.findViewById(R.id.img_sdv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHodel) convertView.getTag();
        }
        // The string goes in as given, so each entry must already be a complete image URI.
        holder.img_sdv.setImageURI(imaList.get(position));
        return convertView;
    }

    private class ViewHodel{
       SimpleDraweeView img_sdv;
    }
}
