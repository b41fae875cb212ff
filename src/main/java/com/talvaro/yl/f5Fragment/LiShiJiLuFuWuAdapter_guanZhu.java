/*
 * Feeds a swipeable list with one row per entry of a ChanKanFuWuModel, using the same row layout
 * and bindings as LiShiJiLuFuWuAdapter. getCount returns zero for a null model, while getItem and
 * getView index getObj() directly by position. getView inflates item_wo_cha_kan_de_fw only when no
 * recycled row is given, caches its children in a ViewHodel tag, and binds slide state once per
 * created row. On every call it rebinds the slide position, image, texts and badge visibility.
 * btn_del is the only id returned for click binding.
 */
package com.talvaro.yl.f5Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.ChanKanFuWuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

public class LiShiJiLuFuWuAdapter_guanZhu extends SlideBaseAdapter {
    /**
     * Held by reference; count, items and bound values all come from its getObj() list.
     */
    private ChanKanFuWuModel tuiJianContenModel;
    /**
     * Reassigned on each bind and kept only as the last image address built.
     */
    private Uri uri;


    public LiShiJiLuFuWuAdapter_guanZhu(ChanKanFuWuModel meiRiTuiJianModel) {
        this.tuiJianContenModel = meiRiTuiJianModel;
    }
    //读取条目的总数的方法
    @Override
    public int getCount() {
        // A null model counts as zero rows; the list returned by getObj() is not checked.
        if (tuiJianContenModel == null) {
            return 0;
        } else
            return tuiJianContenModel.getObj().size();
    }

    //返回position位置的子条目内容
    @Override
    public Object getItem(int position) {
        // Expects a position in 0..getCount()-1.
        return tuiJianContenModel.getObj().get(position);
    }

    //返回position位置的条目id
    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than the data.
        return position;
    }


    //根据想要显示的列表条目，使用已经存在的布局拼接数据的方法
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodel hodel = null;
        //第一步创建convertView这个view用来放置listview中的一个条目内容
        if (convertView == null) {
            hodel = new ViewHodel();
            //将布局xml转换为view对象并返回
            convertView = UIUtils.inflate(R.layout.item_wo_cha_kan_de_fw);

            /*设置条目内容数据*/
            //根据id找到对应的子view
            hodel.fl_sdv_img1 = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_img1);
            hodel.fl_bs_img_QiYe = (ImageView) convertView.findViewById(R.id.fl_bs_img_QiYe);
            hodel.fl_tjc_img_guanBi = (ImageView) convertView.findViewById(R.id.fl_tjc_img_guanBi);
            // Starts hidden; the isgb check later in getView decides the visibility on every bind.
            hodel.fl_tjc_img_guanBi.setVisibility(View.GONE);
            hodel.fl_tjc_tv_title = convertView.findViewById(R.id.fl_tjc_tv_title);
            hodel.fl_tjc_tv_xiangQing = convertView.findViewById(R.id.fl_tjc_tv_xiangQing);
            hodel.fl_tjc_tv_jiaGe = convertView.findViewById(R.id.fl_tjc_tv_jiaGe);
            hodel.fl_tjc_address = convertView.findViewById(R.id.fl_tjc_address);
            hodel.fwtg_tv_shangMen = convertView.findViewById(R.id.fwtg_tv_shangMen);
            hodel.fwtg_tv_DaoDian = convertView.findViewById(R.id.fwtg_tv_DaoDian);
            hodel.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
            // Done once per created row, since a recycled row keeps the SlideTouchView already
            // bound.
            bindSlideState(hodel.mSlideTouchView);
            convertView.setTag(hodel);
        } else {
            //已经有了convertView
            //取出在以前已经设置好的数据的内容
            hodel = (ViewHodel) convertView.getTag();
        }
        // Must run on every bind because a recycled row may carry an older position.
        bindSlidePosition(hodel.mSlideTouchView, position);
        //给对应的子view更新显示内容
        uri = Uri.parse(Confing.imageRootUrl + tuiJianContenModel.getObj().get(position).getHeadimg() + "?imageView2/1/format/jpg");
        hodel.fl_sdv_img1.setImageURI(uri);
        hodel.fl_tjc_tv_title.setText(tuiJianContenModel.getObj().get(position).getTitle());
        hodel.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(position).getRemark());
        hodel.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(position).getPrice());
        // A null address becomes "" so text from a recycled row is cleared.
        if (tuiJianContenModel.getObj().get(position).getAddress() != null) {
            hodel.fl_tjc_address.setText(tuiJianContenModel.getObj().get(position).getAddress());
        } else {
            hodel.fl_tjc_address.setText("");
        }
        // contains("0") hides the tag for any value holding a zero, such as "0" or "20"; "1" shows
        // it.
        if (tuiJianContenModel.getObj().get(position).getShangMeng().contains("0")) {
            hodel.fwtg_tv_shangMen.setVisibility(View.GONE);
        } else {
            hodel.fwtg_tv_shangMen.setVisibility(View.VISIBLE);
        }
        // Same zero rule for the DaoDian tag; each branch sets visibility so recycled rows are
        // reset.
        if (tuiJianContenModel.getObj().get(position).getDaoDian().contains("0")) {
            hodel.fwtg_tv_DaoDian.setVisibility(View.GONE);
        } else {
            hodel.fwtg_tv_DaoDian.setVisibility(View.VISIBLE);
        }
        // Only the exact value "个人" selects f1_ge_ren; anything else, including an empty string,
        // selects f1_qi_ye.
        if (tuiJianContenModel.getObj().get(position).getStoreType().equals("个人")){
            hodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);
        }else {
            hodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);
        }
        // Only "1" shows the badge; the getter's value must be non-null for equals.
        if (tuiJianContenModel.getObj().get(position).getIsgb().equals("1")){
            hodel.fl_tjc_img_guanBi.setVisibility(View.VISIBLE);
        }else {
            hodel.fl_tjc_img_guanBi.setVisibility(View.GONE);
        }
        //将view对象返回，显示在listview上
        return convertView;
    }

    /**
     * The only child id handed to the slide adapter for click handling is btn_del.
     */
    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{
                R.id.btn_del,
        };
    }

    /**
     * An empty array, so no autofill options are offered.
     */
    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    //用来保存子view的类
    private class ViewHodel {
        /**
         * Public, unlike the other fields; private fields of this inner class are still visible to
         * the adapter.
         */
        public SlideTouchView mSlideTouchView;
        private SimpleDraweeView fl_sdv_img1;
        private ImageView fl_bs_img_QiYe;
        private ImageView fl_tjc_img_guanBi;
        private TextView fl_tjc_tv_title;
        private TextView fl_tjc_tv_xiangQing;
        private TextView fl_tjc_tv_shopName;
        private TextView fl_tjc_tv_jiaGe;
        private TextView fl_tjc_address;
        private TextView fwtg_tv_DaoDian;
        private TextView fwtg_tv_shangMen;
    }
}
