/*
 * Drives a list whose rows are SlideTouchView items, one per element of a FuWuShouCangModel's
 * getObj() list, on top of SlideBaseAdapter. getBindOnClickViewsIds gives the base class the
 * delete button's id. bindSlideState runs once when a row is inflated and bindSlidePosition on
 * every getView, so a recycled row carries its current position. Each row shows an image built
 * from Confing.imageRootUrl and the entry's byimg, a badge chosen from storeType, a shortened edit
 * time and the entry's text fields.
 */
package com.talvaro.yl.Model.F5Model;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

public class FuWuShouCangAdapter extends SlideBaseAdapter {
    private FuWuShouCangModel tuiJianContenModel;
    /**
     * Scratch field that each getView call overwrites for the row being drawn; no other method
     * reads it.
     */
    private Uri uri;
    public FuWuShouCangAdapter(FuWuShouCangModel tuiJianContenModel){
        this.tuiJianContenModel=tuiJianContenModel;
    }


    @Override
    public int getCount() {
        // A null model gives zero rows; getItem and getView have no such check and depend on the
        // count.
        if (tuiJianContenModel==null) return 0;
        return tuiJianContenModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return tuiJianContenModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public int[] getBindOnClickViewsIds() {
        // Returns the single id R.id.btn_del, as the array this SlideBaseAdapter override asks
        // for.
        return new int[]{R.id.btn_del};
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel viewHodel;
        if (view==null){
            viewHodel=new ViewHodel();
            view=UIUtils.inflate(R.layout.item_shou_cang_fu_wu);
            viewHodel.fl_sdv_img1= (SimpleDraweeView) view.findViewById(R.id.fl_sdv_img1);
            viewHodel.fl_tjc_tv_content= (TextView) view.findViewById(R.id.fl_tjc_tv_content);
            viewHodel.fl_tjc_tv_xiangQing= (TextView) view.findViewById(R.id.fl_tjc_tv_xiangQing);
            viewHodel.fl_tv_faBuTime= (TextView) view.findViewById(R.id.fl_tv_faBuTime);
            viewHodel.fl_tjc_tv_jiaGe= (TextView) view.findViewById(R.id.fl_tjc_tv_jiaGe);
            viewHodel.tjbq_tv_name= (TextView) view.findViewById(R.id.tjbq_tv_name);
            viewHodel.fl_tjc_address= (TextView) view.findViewById(R.id.fl_tjc_address);
            viewHodel.fl_tjc_tv_shopName= (TextView) view.findViewById(R.id.fl_tjc_tv_shopName);
            viewHodel.fl_bs_img_QiYe= (ImageView) view.findViewById(R.id.fl_bs_img_QiYe);
            viewHodel.mSlideTouchView= (SlideTouchView) view.findViewById(R.id.mSlideTouchView);
            // Called only when a row is first inflated; a recycled row keeps the state binding it
            // got here.
            bindSlideState(viewHodel.mSlideTouchView);
            view.setTag(viewHodel);
        }else {
            viewHodel= (ViewHodel) view.getTag();
        }
        // Runs for new and recycled rows alike, because a recycled SlideTouchView may last have
        // been bound to another position.
        bindSlidePosition(viewHodel.mSlideTouchView,i);
        // The address is the image root, then the entry's byimg, then a fixed query suffix, built
        // afresh for each row.
        uri = Uri.parse(Confing.imageRootUrl+tuiJianContenModel.getObj().get(i).getByimg()+"?imageView2/1/format/jpg");
        viewHodel.fl_sdv_img1.setImageURI(uri);
        viewHodel.tjbq_tv_name.setText(tuiJianContenModel.getObj().get(i).getStoretab());
        // Only the exact text 个人 picks the f1_ge_ren badge; any other value picks f1_qi_ye.
        if(tuiJianContenModel.getObj().get(i).getStoreType().equals("个人")){
            viewHodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);

        }else{
            viewHodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);

        }

        // If edittime contains the year-and-month text from UIUtils, only substring(11,16) is
        // shown, five characters; for a 19-character value that is the characters after the first
        // eleven. Otherwise the first 11 characters are shown. Each branch checks the length
        // first, and if edittime is too short the time text is not set in this call.
        if (tuiJianContenModel.getObj().get(i).getEdittime().contains(UIUtils.getUserTimeWithYearAndMon())){
            if (tuiJianContenModel.getObj().get(i).getEdittime().length()>=16){
                viewHodel.fl_tv_faBuTime.setText(tuiJianContenModel.getObj().get(i).getEdittime().substring(11,16));
            }
        }else {
            if (tuiJianContenModel.getObj().get(i).getEdittime().length()>=11) {
                viewHodel.fl_tv_faBuTime.setText(tuiJianContenModel.getObj().get(i).getEdittime().substring(0,11));
            }
        }
        viewHodel.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(i).getRemark());
        viewHodel.fl_tjc_tv_shopName.setText(tuiJianContenModel.getObj().get(i).getStoreName());
        viewHodel.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(i).getPrice());
        viewHodel.fl_tjc_tv_content.setText(tuiJianContenModel.getObj().get(i).getInfoname());
        viewHodel.fl_tjc_address.setText(tuiJianContenModel.getObj().get(i).getDq());

        return view;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        // Returns an empty array, so this adapter offers no autofill options.
        return new CharSequence[0];
    }


    private class ViewHodel{
        private SimpleDraweeView fl_sdv_img1;
        private TextView fl_tjc_tv_content;
        private TextView fl_tjc_tv_xiangQing;
        private TextView fl_tv_faBuTime;
        private TextView fl_tjc_tv_jiaGe;
        private TextView tjbq_tv_name;
        private TextView fl_tjc_address;
        private TextView fl_tjc_tv_shopName;
        private ImageView fl_bs_img_QiYe;
        /**
         * Public unlike the other holder fields; it is the view passed to bindSlideState and
         * bindSlidePosition.
         */
        public SlideTouchView mSlideTouchView;
    }


}
