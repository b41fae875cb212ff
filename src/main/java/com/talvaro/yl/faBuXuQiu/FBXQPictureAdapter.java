/*
 * Shows a list of Bitmaps as picture rows, one per element, in list order. Only the list reference
 * is stored, so the caller's later changes to it appear when the list widget next redraws.
 */
package com.talvaro.yl.faBuXuQiu;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class FBXQPictureAdapter extends BaseAdapter {
    private List<Bitmap> pictur_bit_list;
    public FBXQPictureAdapter(List<Bitmap> pictur_bit_list) {
        this.pictur_bit_list = pictur_bit_list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
        if(pictur_bit_list==null){
            return  0;
        }
        return pictur_bit_list.size();
    }

    @Override
    public Object getItem(int position) {
        return pictur_bit_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel= null;
        // A row is inflated only when none is recycled. Otherwise the ImageView comes from the
        // holder in the tag.
        if(convertView== null){
          viewHodel= new ViewHodel();
            convertView= UIUtils.inflate(R.layout.item_fbxq_picture_layout);
            viewHodel.fbxq_img_picture= (ImageView) convertView.findViewById(R.id.fbxq_img_picture);
            convertView.setTag(viewHodel);
        }else{
          viewHodel= (ViewHodel) convertView.getTag();
        }
        // Each bind sets the bitmap, replacing whatever image a recycled row held.
        viewHodel.fbxq_img_picture.setImageBitmap(pictur_bit_list.get(position));
        return convertView;
    }
    private  class ViewHodel{
      ImageView fbxq_img_picture;
    }
}
