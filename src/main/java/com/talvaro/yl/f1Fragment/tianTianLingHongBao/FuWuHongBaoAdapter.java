/*
 * Binds each entry of a HomeFuWuTuiJianModel list to a row with an image, a badge chosen from
 * getStoreType, text fields, a count, and one of two button areas that exclude each other. getView
 * reuses inflated rows through a tag-stored ViewHolder, so each branch sets both states of a view;
 * otherwise a recycled row would keep the state of the row it last showed. Flag fields arrive as
 * strings and are compared against literals such as "1" and "0".
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.f1_home.HomeFuWuTuiJianModel;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class FuWuHongBaoAdapter extends BaseAdapter {
    private HomeFuWuTuiJianModel tuiJianContenModel;

    public FuWuHongBaoAdapter(HomeFuWuTuiJianModel tuiJianContenModel) {
        this.tuiJianContenModel = tuiJianContenModel;
    }

    @Override
    public int getCount() {
        // Both a null model and a null list mean no rows. Unlike the address adapter, there is no
        // success-flag check here.
        if(tuiJianContenModel == null){
            return 0;
        }
        if(tuiJianContenModel.getObj() == null){
            return 0;
        }
        return tuiJianContenModel.getObj().size();
    }


    @Override
    public Object getItem(int position) {
        // Not guarded the way getCount is; only valid for positions below getCount().
        return tuiJianContenModel.getObj().get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mV =null;
        // The holder is filled once per inflated view. Later binds read it back from the tag,
        // which skips the findViewById calls.
        if(convertView==null){
            convertView = UIUtils.inflate(R.layout.f1_fu_wu_hong_bao_item);
            mV = new ViewHolder();

            mV.fl_sdv_img1=(SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_img1);
            mV.fl_bs_img_QiYe=(ImageView) convertView.findViewById(R.id.fl_bs_img_QiYe);
            mV.fl_tjc_tv_name=(TextView) convertView.findViewById(R.id.fl_tjc_tv_name);
            mV.fl_tjc_tv_xiangQing=(TextView) convertView.findViewById(R.id.fl_tjc_tv_xiangQing);
            mV.fl_tjc_tv_jiaGe=(TextView) convertView.findViewById(R.id.fl_tjc_tv_jiaGe);
            mV.fl_tjc_address=(TextView) convertView.findViewById(R.id.fl_tjc_address);
            mV.sjhb_sdv_renShu=(TextView) convertView.findViewById(R.id.sjhb_sdv_renShu);
            mV.sjhb_tv_lingQuHBZT=(TextView) convertView.findViewById(R.id.sjhb_tv_lingQuHBZT);
            mV.sjhb_ll_lingHongBao=(LinearLayout) convertView.findViewById(R.id.sjhb_ll_lingHongBao);
            mV.sjhb_ll_lianXiTa=(LinearLayout) convertView.findViewById(R.id.sjhb_ll_lianXiTa);
            mV.fwtg_tv_shangMen=(TextView) convertView.findViewById(R.id.fwtg_tv_shangMen);
            mV.fwtg_tv_DaoDian=(TextView) convertView.findViewById(R.id.fwtg_tv_DaoDian);

            convertView.setTag(mV);
        }else{
            mV = (ViewHolder) convertView.getTag();
        }

        // A non-null count is shown with the suffix appended, so an empty string shows the suffix
        // alone. The else-if branch is reached only for null, where TextUtils.isEmpty is true, so
        // it shows the zero text.
        if(tuiJianContenModel.getObj().get(position).getPartnumgo()!=null){

            mV.sjhb_sdv_renShu.setText(tuiJianContenModel.getObj().get(position).getPartnumgo()+"人");

        }else if(TextUtils.isEmpty(tuiJianContenModel.getObj().get(position).getPartnumgo())){
            mV.sjhb_sdv_renShu.setText("0人");
        }

         // A type3 of "1" shows sjhb_ll_lingHongBao and hides sjhb_ll_lianXiTa, and any other
         // value does the reverse. getType3 must not be null, because equals is called on it.
         if(tuiJianContenModel.getObj().get(position).getType3().equals("1")){

            mV.sjhb_ll_lingHongBao.setVisibility(View.VISIBLE);
            mV.sjhb_ll_lianXiTa.setVisibility(View.GONE);
            // Within that area, a lock of "0" picks the an_nui_25_corner background and every
            // other value picks ycj_hite_fill_coner_20. getLock must not be null.
            if( tuiJianContenModel.getObj().get(position).getLock().equals("0")){
                mV.sjhb_tv_lingQuHBZT.setBackgroundResource(R.drawable.an_nui_25_corner);
            }else{
                mV.sjhb_tv_lingQuHBZT.setBackgroundResource(R.drawable.ycj_hite_fill_coner_20);
            }
        }else{

            mV.sjhb_ll_lingHongBao.setVisibility(View.GONE);
            mV.sjhb_ll_lianXiTa.setVisibility(View.VISIBLE);
        }


        // The relative path from getImg is appended to Confing.imageRootUrl by string
        // concatenation, and no separator is added here.
        mV.fl_sdv_img1.setImageURI(Confing.imageRootUrl+tuiJianContenModel.getObj().get(position).getImg());
        // Only an exact match of the literal store type gets the f1_qi_ye badge. Any other value,
        // including one with extra spaces, gets f1_ge_ren, and getStoreType must not be null.
        if(!tuiJianContenModel.getObj().get(position).getStoreType().equals("公司")){
            mV.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);
        }else{
            mV.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);
        }
        mV.fl_tjc_tv_name.setText(tuiJianContenModel.getObj().get(position).getTitle());
        mV.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(position).getRemark());
        mV.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(position).getPrice());
        // contains is used rather than equals, so any value holding a 0 character hides the label:
        // "10" hides it just as "0" does. The same rule applies to getDaoDian below.
        if (tuiJianContenModel.getObj().get(position).getShangMeng().contains("0")){
            mV.fwtg_tv_shangMen.setVisibility(LinearLayout.GONE);
        }else{
            mV.fwtg_tv_shangMen.setVisibility(LinearLayout.VISIBLE);
        }
        if (tuiJianContenModel.getObj().get(position).getDaoDian().contains("0")){
            mV.fwtg_tv_DaoDian.setVisibility(LinearLayout.GONE);
        }else{
            mV.fwtg_tv_DaoDian.setVisibility(LinearLayout.VISIBLE);
        }
               mV.fl_tjc_address.setText(tuiJianContenModel.getObj().get(position).getFuqu());

        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so rebinding a recycled row needs no
     * lookups.
     */
    private class ViewHolder {
         public SimpleDraweeView fl_sdv_img1;
         public ImageView fl_bs_img_QiYe;
        public TextView fl_tjc_tv_name;
        public TextView fl_tjc_tv_xiangQing;
        public TextView fl_tjc_tv_jiaGe;
        public TextView fl_tjc_address;
        public TextView sjhb_sdv_renShu;
        public TextView sjhb_tv_lingQuHBZT;
        private LinearLayout sjhb_ll_lingHongBao;
        private LinearLayout sjhb_ll_lianXiTa;
        public TextView fwtg_tv_shangMen;
        public TextView fwtg_tv_DaoDian;
    }
}
