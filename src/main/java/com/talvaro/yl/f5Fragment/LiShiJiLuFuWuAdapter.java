/*
 * Feeds a swipeable list with one row per entry of a ChanKanFuWuModel, showing its image, title,
 * remark, price, address and several badges. getCount treats a null model as an empty list, while
 * getItem and getView index the model's getObj() list directly by position. getView inflates
 * item_wo_cha_kan_de_fw only when no recycled row is given, caches its child views in a ViewHodel
 * stored as the row's tag, and binds slide state once per created row. On every call it rebinds
 * the slide position and all displayed fields. getBindOnClickViewsIds hands btn_del to
 * SlideBaseAdapter for click binding.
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

public class LiShiJiLuFuWuAdapter extends SlideBaseAdapter {
    /**
     * Held by reference; every getter below reads its getObj() list at call time.
     */
    private ChanKanFuWuModel tuiJianContenModel;
    /**
     * Overwritten on each getView call, so it only ever holds the last row's image address.
     */
    private Uri uri;


    public LiShiJiLuFuWuAdapter(ChanKanFuWuModel meiRiTuiJianModel) {
        this.tuiJianContenModel = meiRiTuiJianModel;
    }
    //读取条目的总数的方法
    @Override
    public int getCount() {
        // A null model yields zero rows; only the model is checked, not the list it returns.
        if (tuiJianContenModel == null) {
            return 0;
        } else
            return tuiJianContenModel.getObj().size();
    }

    //返回position位置的子条目内容
    @Override
    public Object getItem(int position) {
        // The position is expected to lie in 0..getCount()-1.
        return tuiJianContenModel.getObj().get(position);
    }

    //返回position位置的条目id
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when rows before it leave the list.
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
            // Hidden on creation; the isgb check below sets it again for every bind.
            hodel.fl_tjc_img_guanBi.setVisibility(View.GONE);
            hodel.fl_tjc_tv_title = convertView.findViewById(R.id.fl_tjc_tv_title);
            hodel.fl_tjc_tv_xiangQing = convertView.findViewById(R.id.fl_tjc_tv_xiangQing);
            hodel.fl_tjc_tv_jiaGe = convertView.findViewById(R.id.fl_tjc_tv_jiaGe);
            hodel.fl_tjc_address = convertView.findViewById(R.id.fl_tjc_address);
            hodel.fwtg_tv_DaoDian = convertView.findViewById(R.id.fwtg_tv_DaoDian);
            hodel.fwtg_tv_shangMen = convertView.findViewById(R.id.fwtg_tv_shangMen);
            hodel.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
            // Slide state is bound only when the row is created, because a recycled row keeps its
            // SlideTouchView.
            bindSlideState(hodel.mSlideTouchView);
            convertView.setTag(hodel);
        } else {
            //已经有了convertView
            //取出在以前已经设置好的数据的内容
            hodel = (ViewHodel) convertView.getTag();
        }
        // Rebound on every call because a recycled row may have shown a different position before.
        bindSlidePosition(hodel.mSlideTouchView, position);
        //给对应的子view更新显示内容
        uri = Uri.parse(Confing.imageRootUrl + tuiJianContenModel.getObj().get(position).getHeadimg() + "?imageView2/1/format/jpg");
        hodel.fl_sdv_img1.setImageURI(uri);
        hodel.fl_tjc_tv_title.setText(tuiJianContenModel.getObj().get(position).getTitle());
        hodel.fl_tjc_tv_xiangQing.setText(tuiJianContenModel.getObj().get(position).getRemark());
        hodel.fl_tjc_tv_jiaGe.setText(tuiJianContenModel.getObj().get(position).getPrice());
        // A null address is cleared to "" so a recycled row does not keep the previous row's
        // address.
        if (tuiJianContenModel.getObj().get(position).getAddress() != null) {
            hodel.fl_tjc_address.setText(tuiJianContenModel.getObj().get(position).getAddress());
        } else {
            hodel.fl_tjc_address.setText("");
        }
        // Exactly "个人" picks f1_ge_ren and any other value picks f1_qi_ye; the getter's value must
        // be non-null for equals to be called.
        if (tuiJianContenModel.getObj().get(position).getStoreType().equals("个人")) {
            hodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_ge_ren);
        } else {
            hodel.fl_bs_img_QiYe.setBackgroundResource(R.drawable.f1_qi_ye);
        }
        // Only "1" shows the badge; both branches set visibility explicitly so recycled rows are
        // reset.
        if (tuiJianContenModel.getObj().get(position).getIsgb().equals("1")) {
            hodel.fl_tjc_img_guanBi.setVisibility(View.VISIBLE);
        } else {
            hodel.fl_tjc_img_guanBi.setVisibility(View.GONE);
        }
        // Any value containing "0" hides the tag, so "0" and "10" both hide it, while "1" shows
        // it.
        if (tuiJianContenModel.getObj().get(position).getShangMeng().contains("0")) {
            hodel.fwtg_tv_shangMen.setVisibility(View.GONE);
        } else {
            hodel.fwtg_tv_shangMen.setVisibility(View.VISIBLE);
        }
        // Same contains("0") rule as above, applied to the DaoDian tag.
        if (tuiJianContenModel.getObj().get(position).getDaoDian().contains("0")) {
            hodel.fwtg_tv_DaoDian.setVisibility(View.GONE);
        } else {
            hodel.fwtg_tv_DaoDian.setVisibility(View.VISIBLE);
        }

        //将view对象返回，显示在listview上
        return convertView;
    }

    /**
     * Child view ids that the slide adapter binds clicks to; here only btn_del.
     */
    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{
                R.id.btn_del,
        };
    }

    /**
     * Returns an empty array, so the list offers no autofill options.
     */
    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }

    //用来保存子view的类
    private class ViewHodel {
        /**
         * Public, while the other fields are private; all are still reachable from the enclosing
         * adapter.
         */
        public SlideTouchView mSlideTouchView;
        private SimpleDraweeView fl_sdv_img1;
        private ImageView fl_bs_img_QiYe;
        private ImageView fl_tjc_img_guanBi;
        private TextView fl_tjc_tv_title;
        private TextView fl_tjc_tv_xiangQing;
        private TextView fl_tjc_tv_jiaGe;
        private TextView fl_tjc_address;
        private TextView fwtg_tv_DaoDian;
        private TextView fwtg_tv_shangMen;
    }
}
