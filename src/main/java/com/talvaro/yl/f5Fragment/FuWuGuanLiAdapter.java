/*
 * Binds each entry of FuWuGuanLiModel's obj list to a row, with position used directly as the
 * index into obj. Each row shows the entry's title, remark, tgzt status text, price and visitor
 * count, plus an image loaded by SimpleDraweeView. The image URL is assembled from configured root
 * and suffix strings around the entry's img value. Rows are recycled through a tagged ViewHolder,
 * so views are looked up only when a row is first inflated.
 */
package com.talvaro.yl.f5Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.FuWuGuanLiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class FuWuGuanLiAdapter extends BaseAdapter{

    private FuWuGuanLiModel fuWuGuanLiModel;

    public FuWuGuanLiAdapter(FuWuGuanLiModel fuWuGuanLiModel) {
        this.fuWuGuanLiModel=fuWuGuanLiModel;
    }
    @Override
    public int getCount() {
        // A null model makes the list empty, so no row or item lookup reaches the null field.
        if(fuWuGuanLiModel==null){
            return 0;
        }
        return fuWuGuanLiModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return fuWuGuanLiModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A row is inflated and its six child views are looked up only once, then the holder is
        // stored as the row's tag for reuse.
        if(convertView==null){
            convertView =UIUtils.inflate(R.layout.fuwutuiguang_item_xin) ;
            holder=new ViewHolder();
            holder.tv_mingcheng=(TextView) convertView.findViewById(R.id.fwtg_tv_mingcheng);
            holder.tv_tuiguangzhuangtai=(TextView) convertView.findViewById(R.id.fwtg_tv_tuiguangzhuangtai);
            holder.tv_jine=(TextView) convertView.findViewById(R.id.fwtg_tv_jine);
            holder.fwtg_tv_content=(TextView) convertView.findViewById(R.id.fwtg_tv_content);
            holder.fwtg_tv_chaKan=(TextView) convertView.findViewById(R.id.fwtg_tv_chaKan);
            holder.iv_img= (SimpleDraweeView) convertView.findViewById(R.id.fwtg_iv_img);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // Joining the looknum value to the text prefix produces a String, so the CharSequence
        // overload of setText is used rather than the int overload, which TextView treats as a
        // resource id.
        holder.fwtg_tv_chaKan.setText("访客"+fuWuGuanLiModel.getObj().get(position).getLooknum()+"");
        holder.tv_mingcheng.setText(fuWuGuanLiModel.getObj().get(position).getTitle());
        holder.fwtg_tv_content.setText(fuWuGuanLiModel.getObj().get(position).getRemark());
        holder.tv_tuiguangzhuangtai.setText(fuWuGuanLiModel.getObj().get(position).getTgzt());
        holder.tv_jine.setText(fuWuGuanLiModel.getObj().get(position).getPrice());
        // The URL is imageRootUrl, then the entry's img, then imageHouZhui; an img of "a1" gives
        // imageRootUrl + "a1" + imageHouZhui.
        holder.iv_img.setImageURI(Uri.parse(Confing.imageRootUrl+fuWuGuanLiModel.getObj().get(position).getImg()+Confing.imageHouZhui));
        return convertView;
    }
    /**
     * Caches the row's child views, attached to the row by setTag and read back by getTag.
     */
    private class ViewHolder{
      public TextView tv_tuiguangzhuangtai;
      public TextView tv_mingcheng;
      public TextView tv_jine;
      public TextView fwtg_tv_content;
      public TextView fwtg_tv_chaKan;
      public SimpleDraweeView iv_img;
    }
}
