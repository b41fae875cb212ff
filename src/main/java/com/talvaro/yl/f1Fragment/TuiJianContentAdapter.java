/*
 * Binds the obj list of a TuiJianContenModel to list rows, one recommendation per row. Inflated
 * rows are reused through a ViewHodel stored as the view tag. Each row gets an image URL, a
 * personal or enterprise badge, price, title, remark and address texts, and two service labels
 * whose visibility follows the item's shangMeng and daoDian strings.
 */
package com.talvaro.yl.f1Fragment;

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

public class TuiJianContentAdapter extends BaseAdapter{
private TuiJianContenModel tuiJianContenModel;

    public TuiJianContentAdapter(TuiJianContenModel tuiJianContenModel) {
        this.tuiJianContenModel=tuiJianContenModel;

    }

    @Override
    public int getCount() {
        // A null model counts as zero rows, so the list can be attached before any data has
        // arrived.
        if(tuiJianContenModel==null){
            return 0;
        }
        return tuiJianContenModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return tuiJianContenModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id; the model items provide no id of their own to
        // the list.
        return position;
    }

    /**
     * Only a scratch value: it is overwritten on every getView call and not read anywhere else.
     */
    private Uri uri;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHodel viewHodel ;
        // The views are looked up once, when a row is first inflated. Recycled rows reuse the
        // cached holder, so every field must be set again below to clear values left over from an
        // earlier item.
        if(view==null){
            viewHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.f1_tui_jian_content_item_xiu_gai);
            viewHodel.fl_sdv_img1 = (SimpleDraweeView)view.findViewById(R.id.fl_sdv_img1);

            viewHodel.fl_tjc_tv_jiaGe = (TextView)view.findViewById(R.id.fl_tjc_tv_jiaGe);
            viewHodel.fl_tjc_tv_content = (TextView)view.findViewById(R.id.fl_tjc_tv_content);
            viewHodel.fl_tjc_address = (TextView)view.findViewById(R.id.fl_tjc_address);

            viewHodel.fl_bs_img_QiYe = (ImageView)view.findViewById(R.id.fl_bs_img_QiYe);
            viewHodel.fl_tjc_tv_xiangQing = (TextView)view.findViewById(R.id.fl_tjc_tv_xiangQing);
            viewHodel.fwtg_tv_shangMen = (TextView)view.findViewById(R.id.fwtg_tv_shangMen);
            viewHodel.fwtg_tv_DaoDian = (TextView)view.findViewById(R.id.fwtg_tv_DaoDian);

            view.setTag(viewHodel);
        }else{
            viewHodel = (ViewHodel) view.getTag();
        }

            // The URL is the image root, then the item's img value, then a fixed query suffix. For
            // example, img "a.jpg" becomes imageRootUrl + "a.jpg?imageView2/1/format/jpg".
            uri = Uri.parse(Confing.imageRootUrl + tuiJianContenModel.getObj().get(position).getImg() + "?imageView2/1/format/jpg");
            viewHodel.fl_sdv_img1.setImageURI(uri);
        // Only an exact storeType of "个人" gets the personal badge; every other value, including an
        // empty one, gets the enterprise badge.
        if(tuiJianContenModel.getObj().get(position).getStoreType().equals("个人")){
            viewHodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);
        }else{
            viewHodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);

        }


            viewHodel.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(position).getRemark());

            viewHodel.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(position).getPrice());
            viewHodel.fl_tjc_tv_content.setText(tuiJianContenModel.getObj().get(position).getTitle());
            viewHodel.fl_tjc_address.setText(tuiJianContenModel.getObj().get(position).getAddress());
        //设置上门和到店显示
        if(tuiJianContenModel.getObj().get(position).getShangMeng().contains("0")){
            viewHodel.fwtg_tv_shangMen.setVisibility(View.GONE);
        }else{
            viewHodel.fwtg_tv_shangMen.setVisibility(View.VISIBLE);
        }

        if(tuiJianContenModel.getObj().get(position).getDaoDian().contains("0")){
            viewHodel.fwtg_tv_DaoDian.setVisibility(View.GONE);
        }else{
            viewHodel.fwtg_tv_DaoDian.setVisibility(View.VISIBLE);
        }

        return view;
    }

    private class ViewHodel{
        private ImageView fl_bs_img_QiYe;//个人/企业标识
        private TextView fwtg_tv_shangMen;//上门
        private TextView fwtg_tv_DaoDian;//到店

        private TextView fl_tjc_tv_xiangQing;//详情
        private SimpleDraweeView fl_tjc_shopIcon;
        private SimpleDraweeView fl_sdv_img1;
        private TextView fl_tjc_tv_jiaGe;
        private TextView fl_tjc_tv_content;
        private TextView fl_tjc_address;
    }
}
