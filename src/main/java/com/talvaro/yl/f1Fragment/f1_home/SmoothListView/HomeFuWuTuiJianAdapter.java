/*
 * Feeds a ListView with service recommendation rows taken from the obj list of one
 * HomeFuWuTuiJianModel given at construction. getCount reports zero for a null model. getView
 * reuses recycled rows through a holder stored in the view's tag, then fills each row from the
 * item at its position. Each row gets an image loaded from a built address, a badge chosen by
 * store type, and six text views filled from the item's getters.
 */
package com.talvaro.yl.f1Fragment.f1_home.SmoothListView;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.HomeFuWuTuiJianModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

/**
 * 首页服务推荐adapter
 */
public class HomeFuWuTuiJianAdapter extends BaseAdapter {


    private HomeFuWuTuiJianModel tuiJianContenModel;
    private Uri uri;


    public HomeFuWuTuiJianAdapter(HomeFuWuTuiJianModel tuiJianContenModel) {
        this.tuiJianContenModel = tuiJianContenModel;
    }

    @Override public int getCount() {
        // A null model counts as no rows; a non-null model is assumed to hold a non-null list.
        return tuiJianContenModel == null ? 0 : tuiJianContenModel.getObj().size();

    }

    @Override public Object getItem(int position) {
        return tuiJianContenModel.getObj().get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {

        // The holder caches the row's child views on first inflation so later binds skip
        // findViewById; views arriving as convertView already carry one in their tag.
        ViewHodel holder;
        if (convertView == null) {
            holder = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.f1_tui_jian_content_item_xiu_gai);
            holder.fl_sdv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_img1);
            holder.fl_tjc_tv_jiaGe = (TextView) convertView.findViewById(R.id.fl_tjc_tv_jiaGe);
            holder.fl_tjc_tv_content = (TextView) convertView.findViewById(R.id.fl_tjc_tv_content);
            holder.fl_tjc_address = (TextView) convertView.findViewById(R.id.fl_tjc_address);
            holder.fl_bs_img_QiYe = (ImageView) convertView.findViewById(R.id.fl_bs_img_QiYe);
            holder.fl_tjc_tv_shopName = (TextView) convertView.findViewById(R.id.fl_tjc_tv_shopName);
            holder.fl_tjc_tv_xiangQing = (TextView) convertView.findViewById(R.id.fl_tjc_tv_xiangQing);
            holder.tjbq_tv_name = (TextView) convertView.findViewById(R.id.tjbq_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHodel) convertView.getTag();
        }
        // The address is the image root from Confing, then the item's img value, then a fixed
        // query string; for an img of a/b.png the request ends in a/b.png?imageView2/1/format/jpg.
        uri = Uri.parse(
                Confing.imageRootUrl + tuiJianContenModel.getObj().get(position).getImg() + "?imageView2/1/format/jpg");
        holder.fl_sdv_img1.setImageURI(uri);
        holder.tjbq_tv_name.setText(tuiJianContenModel.getObj().get(position).getStoretab());
        // Only an exact match with the string 个人 picks the f1_ge_ren badge; every other store
        // type, including any other spelling, gets f1_qi_ye.
        if (tuiJianContenModel.getObj().get(position).getStoreType().equals("个人")) {
            holder.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);
        } else {
            holder.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);
        }

        holder.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(position).getRemark());
        holder.fl_tjc_tv_shopName.setText(tuiJianContenModel.getObj().get(position).getJuli());
        holder.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(position).getPrice());
        holder.fl_tjc_tv_content.setText(tuiJianContenModel.getObj().get(position).getTitle());
        holder.fl_tjc_address.setText(tuiJianContenModel.getObj().get(position).getAddress());
        return convertView;
    }

    private class ViewHodel {
        private SimpleDraweeView fl_tjc_shopIcon;
        private TextView fl_tjc_tv_content;
        private TextView fl_tjc_tv_jiaGe;
        private TextView tjbq_tv_name;
        private TextView fl_tjc_address;
        private TextView fl_tjc_tv_shopName;
        private TextView fl_tjc_tv_xiangQing;
        private TextView fl_tv_faBuTime;
        private SimpleDraweeView fl_sdv_img1;
        private ImageView fl_bs_img_QiYe;
    }
}
