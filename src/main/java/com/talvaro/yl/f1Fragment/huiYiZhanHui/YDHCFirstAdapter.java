/*
 * Lists top-level categories, each with a title bar, a sub-category grid and an arrow. A tap on
 * the title flips the category's isZhanKai flag in the model, and each getView builds a fresh
 * YDHCSanJiFenLeiAdapter that shows either all sub-categories or at most three. Clicks on the
 * title and on grid cells go out through ItemClickWithIsZhanKai, whose implementer decides what
 * happens next.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;

import java.util.List;

public class YDHCFirstAdapter extends BaseAdapter {

        private  YiJiJuTiFengLeiModel  xuQiuAllModel;
        private Context  context;
        List<YiJiJuTiFengLeiModel.ObjBean.CategoriesBean> norList;

    /**
     * Optional callback; every call site checks it for null, so the adapter works without one.
     */
    public ItemClickWithIsZhanKai   isZhanKaiClick;
    public void setIsZhanKaiClick(ItemClickWithIsZhanKai isZhanKaiClick){
        this.isZhanKaiClick = isZhanKaiClick;
    }




        /**
         * The model is kept by reference, so expand flags written here are visible to whoever owns
         * it.
         */
        public YDHCFirstAdapter(Context  context,YiJiJuTiFengLeiModel xuQiuAllModel){
            this.context=context;
            this.xuQiuAllModel=xuQiuAllModel;
        }
        @Override
        public int getCount() {
            if (xuQiuAllModel==null){
                return 0;
            }else {
                return xuQiuAllModel.getObj().size();
            }

        }

        @Override
        public Object getItem(int i) {
            return xuQiuAllModel.getObj().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int posit, View view, ViewGroup viewGroup) {
            ViewHold viewHold ;
            if (view==null){
                view = View.inflate(context, R.layout.item_yudinghuichang_first_layout, null);
                viewHold=new ViewHold() ;
                viewHold.item_yjjtfl_gv_gridView=(MyGridView)view.findViewById(R.id.item_yjjtfl_gv_gridView) ;
                viewHold.item_yjjtfl_fl_frameLayout=(FrameLayout)view.findViewById(R.id.item_yjjtfl_fl_frameLayout) ;
                viewHold.item_yjjtfl_tv_title=(TextView)view.findViewById(R.id.item_yjjtfl_tv_title) ;
                viewHold.item_yjjtfl_img=(ImageView)view.findViewById(R.id.item_yjjtfl_img) ;
                // The arrow starts hidden and is shown later only for categories with more than
                // three sub-categories.
                viewHold.    item_yjjtfl_img    . setVisibility(View.GONE) ;

                view.setTag(viewHold);
            }else {
                viewHold=(ViewHold) view.getTag() ;
            }

            viewHold.item_yjjtfl_tv_title .setText(xuQiuAllModel.getObj().get(posit).getMobileName());
            viewHold.item_yjjtfl_fl_frameLayout .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told before the flag flips, so during the call it still sees
                    // the old expand state. The flip only shows once getView runs again, and this
                    // adapter never triggers that itself.
                    if (isZhanKaiClick != null) {
                        isZhanKaiClick.itemClickIsZhanKai(posit,true);
                    }

                    if (xuQiuAllModel.getObj().get(posit).isZhanKai()) {
                        xuQiuAllModel.getObj().get(posit).setZhanKai(false);
                    } else {
                        xuQiuAllModel.getObj().get(posit).setZhanKai(true);

                    }
                }
            });

            // A new sub-adapter is built on every bind, so a recycled row never keeps another
            // row's expand state. Expanded rows show every sub-category with an up arrow;
            // collapsed rows show at most three with a down arrow.
            if (xuQiuAllModel.getObj() .get(posit).isZhanKai()){
                YDHCSanJiFenLeiAdapter   SanJiAdapter  =new YDHCSanJiFenLeiAdapter(xuQiuAllModel,true,3,posit);
                viewHold.item_yjjtfl_gv_gridView .setAdapter(SanJiAdapter);
                viewHold.    item_yjjtfl_img  .    setBackgroundResource(R.drawable.gy_shangjiantou) ;

            }else{

                YDHCSanJiFenLeiAdapter SanJiAdapter  =new YDHCSanJiFenLeiAdapter(xuQiuAllModel,false,3,posit);
                viewHold.item_yjjtfl_gv_gridView .setAdapter(SanJiAdapter);
                viewHold.    item_yjjtfl_img  .    setBackgroundResource(R.drawable.gy_xiajiantou) ;

            }
            // Forwards the tapped cell's index together with its parent row's index, so the
            // listener can find obj[posit].categories[cell].
            viewHold.item_yjjtfl_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int sXuiQiuFenLeiPosit, long id) {
                    if (isZhanKaiClick != null) {
                        isZhanKaiClick.sanJiItemClick(sXuiQiuFenLeiPosit,posit);
                    }
                }
            });
            // The arrow appears only when collapsing actually hides something: with exactly three
            // or fewer sub-categories every cell is already visible.
            if (xuQiuAllModel.getObj().get(posit).getCategories() .size()>3){
                viewHold.item_yjjtfl_img .setVisibility(View.VISIBLE);
            }else{
                viewHold.item_yjjtfl_img .setVisibility(View.GONE);

            }
            return view;
        }
        private static class ViewHold {
            private MyGridView  item_yjjtfl_gv_gridView   ;
            private SimpleDraweeView   item_yjjtfl_sdv_icon ;
            private TextView  item_yjjtfl_tv_title ;
            private FrameLayout item_yjjtfl_fl_frameLayout ;
            private LinearLayout   xqa_ll_dongTai    ;
            private ImageView   item_yjjtfl_img ;

        }





    public   interface ItemClickWithIsZhanKai{
        void   itemClickIsZhanKai(int   position, boolean  o) ;
        void   sanJiItemClick(int  posit, int  parentPosition) ;

    }
}
