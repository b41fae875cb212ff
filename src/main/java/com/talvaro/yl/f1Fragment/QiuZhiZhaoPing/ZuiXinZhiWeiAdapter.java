/*
 * Binds the obj list of a TuiJianContenModel to list rows, one row per entry, reusing inflated
 * rows through a view holder kept in each row's tag. Each row shows an image loaded from the image
 * root plus the entry's img path, a tag label, a personal-or-company badge chosen from the store
 * type, and the entry's remark, store name, price, title and address. The model is fixed at
 * construction, and getCount is the only method that allows it to be null.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.TuiJianContenModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

/**
 *
 * 推荐内容Adapter
 */
public class ZuiXinZhiWeiAdapter extends BaseAdapter {

    /**
     * Data source set once by the constructor; never replaced afterwards.
     */
    private TuiJianContenModel tuiJianContenModel;
    /**
     * Reused for every row; it only holds the URI of the most recently bound row.
     */
    private Uri uri;

    public ZuiXinZhiWeiAdapter(TuiJianContenModel tuiJianContenModel) {
        this.tuiJianContenModel = tuiJianContenModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list; getItem and getView dereference it without a check.
        if (tuiJianContenModel==null){
            return 0;
        }
        return tuiJianContenModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw entry from obj, not a copy.
        return tuiJianContenModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel;
        // A new row is inflated and its children looked up only when there is no recycled view to
        // reuse.
        if (convertView==null){
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.f1_tui_jian_content_item_xiu_gai);
            //图片
            viewHodel.fl_sdv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_img1);
            //金额
            viewHodel.fl_tjc_tv_jiaGe = (TextView) convertView.findViewById(R.id.fl_tjc_tv_jiaGe);
            //内容
            viewHodel.fl_tjc_tv_content = (TextView) convertView.findViewById(R.id.fl_tjc_tv_content);
            //地址
            viewHodel.fl_tjc_address = (TextView) convertView.findViewById(R.id.fl_tjc_address);
            //个人，企业
            viewHodel.fl_bs_img_QiYe = (ImageView) convertView.findViewById(R.id.fl_bs_img_QiYe);
            viewHodel.fl_tjc_tv_shopName = (TextView) convertView.findViewById(R.id.fl_tjc_tv_shopName);
            viewHodel.fl_tjc_tv_xiangQing = (TextView) convertView.findViewById(R.id.fl_tjc_tv_xiangQing);
            viewHodel.tjbq_tv_name = (TextView) convertView.findViewById(R.id.tjbq_tv_name);
            convertView.setTag(viewHodel);
        }else{
            // A recycled row reuses the child views cached in its tag, avoiding repeated
            // findViewById calls.
            viewHodel = (ViewHodel) convertView.getTag();
        }

        //图片下载
        uri = Uri.parse(Confing.imageRootUrl+tuiJianContenModel.getObj().get(position).getImg()+"?imageView2/1/format/jpg");
        // The URI joins Confing.imageRootUrl, the entry's img path and a query asking for jpg
        // output; the drawee view then loads it.
        viewHodel.fl_sdv_img1.setImageURI(uri);
        //爱好标签
        viewHodel.tjbq_tv_name.setText(tuiJianContenModel.getObj().get(position).getStoretab());

        //个人,企业
        if (tuiJianContenModel.getObj().get(position).getStoreType().equals("个人")){

            // Only an exact "个人" store type gets the personal badge; every other value falls to
            // the company badge below.
            viewHodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);
        }else{

            viewHodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);
        }
        //详情
        viewHodel.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(position).getRemark());

        //商家名称
        viewHodel.fl_tjc_tv_shopName.setText(tuiJianContenModel.getObj().get(position).getStoreName());

        //价格
        viewHodel.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(position).getPrice());

        //内容
        viewHodel.fl_tjc_tv_content.setText(tuiJianContenModel.getObj().get(position).getTitle());

        //地址
        viewHodel.fl_tjc_address.setText(tuiJianContenModel.getObj().get(position).getAddress());


        // The same view is returned whether fresh or recycled, so the list can recycle it again
        // later.
        return convertView;
    }



    /**
     * Caches a row's child views; it is created once per inflated row and read back from the tag.
     */
    private class ViewHodel{

        //商家头像
        private SimpleDraweeView fl_tjc_shopIcon;

        //图片
        private SimpleDraweeView fl_sdv_img1;

        //价格
        private TextView fl_tjc_tv_jiaGe;

        //内容
        private TextView fl_tjc_tv_content;

        //地址
        private TextView fl_tjc_address;

        //发布时间
        private TextView fl_tv_faBuTime;

        //商家名称
        private TextView fl_tjc_tv_shopName;

        //详情
        private TextView fl_tjc_tv_xiangQing;

        /**
         * Badge showing whether the store is personal or a company; its background is reset on
         * every bind.
         */
        private ImageView fl_bs_img_QiYe;

        /**
         * Label for the entry's store tab text.
         */
        private TextView tjbq_tv_name;

    }
}
