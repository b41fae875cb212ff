/*
 * Binds a list of service entries from FuWuAndShoppingModel.getObj1() into rows that show title,
 * remark, price, service area, an image and two labels. Rows reuse views through a ViewHolder
 * stored in the view tag. Each row's visible label and image background are chosen from the
 * entry's string codes, and the image is loaded from a URL built with the configured root and
 * suffix. A kaiZhiDing flag, true by default, can be set and read from outside.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f2Model.FuWuAndShoppingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

import java.text.SimpleDateFormat;

public class FuWuAndShoppingAdapter extends BaseAdapter {

    private FuWuAndShoppingModel fuWuGuanLiModel;
    private Context mContent;
    private boolean kaiZhiDing=true;
    private String xuQiuTime;
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public FuWuAndShoppingAdapter(FuWuAndShoppingModel fuWuGuanLiModel, Context mContent) {
        this.fuWuGuanLiModel = fuWuGuanLiModel;
        this.mContent = mContent;
    }

    public void setKaiZhiDing(boolean kaiZhiDing) {
        this.kaiZhiDing = kaiZhiDing;
    }

    public boolean isKaiZhiDing() {
        return kaiZhiDing;
    }

    @Override
    public int getCount() {
        // A null model counts as an empty list; getItem and getView read the model without this
        // check and so depend on getCount having returned a non-zero size.
        if(fuWuGuanLiModel==null){
            return 0;
        }
        return fuWuGuanLiModel.getObj1().size();
    }

    @Override
    public Object getItem(int position) {
        return fuWuGuanLiModel.getObj1().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up child views only for new rows; recycled rows get their holder back
        // from the tag, so every field below has to be set again each time.
        if(convertView==null){
            convertView=UIUtils.inflate(R.layout.user_ge_ren_fuwutuiguang_item);
            holder = new ViewHolder();
            holder.fwtg_tv_fuWuFanWei = (TextView) convertView.findViewById(R.id.fwtg_tv_fuWuFanWei);
            holder.fwtg_tv_shangMen = (TextView) convertView.findViewById(R.id.fwtg_tv_shangMen);
            holder.fwtg_tv_DaoDian = (TextView) convertView.findViewById(R.id.fwtg_tv_DaoDian);
            holder.fwtg_img_type = (ImageView) convertView.findViewById(R.id.fwtg_img_type);
            holder.tv_mingcheng = (TextView) convertView.findViewById(R.id.fwtg_tv_mingcheng);
            holder.fwtg_tv_content = (TextView) convertView.findViewById(R.id.fwtg_tv_content);
            holder.tv_jine = (TextView) convertView.findViewById(R.id.fwtg_tv_jine);
            holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.fwtg_iv_img);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        // Fufangshi "0" shows the DaoDian label and hides ShangMen; any other value shows the
        // reverse. Calling equals on the value means it must not be null.
        if(fuWuGuanLiModel.getObj1().get(position).getFufangshi().equals("0")){
            holder.fwtg_tv_shangMen.setVisibility(View.GONE);
            holder.fwtg_tv_DaoDian.setVisibility(View.VISIBLE);
        }else{
            holder.fwtg_tv_shangMen.setVisibility(View.VISIBLE);
            holder.fwtg_tv_DaoDian.setVisibility(View.GONE);
        }
        // Stortype "0" gives the f1_ge_ren background, any other value f1_qi_ye; like the check
        // above it expects a non-null code.
        if(fuWuGuanLiModel.getObj1().get(position).getStortype().equals("0")){
            holder.iv_img.setBackgroundResource(R.drawable.f1_ge_ren);
        }else{
            holder.iv_img.setBackgroundResource(R.drawable.f1_qi_ye);
        }


        holder.fwtg_tv_fuWuFanWei.setText(fuWuGuanLiModel.getObj1().get(position).getFqu());

        holder.tv_mingcheng.setText(fuWuGuanLiModel.getObj1().get(position).getTitle());
        holder.fwtg_tv_content.setText(fuWuGuanLiModel.getObj1().get(position).getRemark());
        // Concatenating "" turns the price into text before it is passed to setText.
        holder.tv_jine.setText(fuWuGuanLiModel.getObj1().get(position).getPrice()+"");
        // Image URL is Confing.imageRootUrl, then the entry's img value, then
        // Confing.imageHouZhui, joined with no separator added.
        holder.iv_img.setImageURI(Uri.parse(Confing.imageRootUrl+fuWuGuanLiModel.getObj1().get(position).getImg()+Confing.imageHouZhui));


        return convertView;
    }

    private class ViewHolder {
        public TextView fwtg_tv_fuWuFanWei;
        public TextView fwtg_tv_shangMen;
        public TextView fwtg_tv_DaoDian;
        public ImageView fwtg_img_type;
        public TextView tv_mingcheng;
        public TextView fwtg_tv_content;
        public TextView tv_jine;
        public TextView tv_tuiguangzhuangtai;
        public SimpleDraweeView iv_img;
    }
}
