/*
 * Supplies the sub-category cells for one top-level category of a YiJiJuTiFengLeiModel. The
 * constructor fixes how many cells to show, all of them when expanded or a capped number when
 * collapsed, and getView labels each cell with the sub-category's name.
 */
package com.talvaro.yl.f1Fragment.huiYiZhanHui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class YDHCSanJiFenLeiAdapter extends BaseAdapter {
    private YiJiJuTiFengLeiModel mlist;
    private int  itemCount;
    public   boolean   zhanKai;
    /**
     * Number of cells shown while collapsed, fixed once in the constructor.
     */
    private   int   mLienCount;


    public YDHCSanJiFenLeiAdapter(YiJiJuTiFengLeiModel mList,boolean zhanKai,int mLienCount,int itemCount){
        this.mlist=mList;
        this.zhanKai  =  zhanKai ;
        this .itemCount  =  itemCount ;

        // With 5 sub-categories and a limit of 3: expanded gives 5, collapsed gives 3. With 2
        // sub-categories collapsed, the size wins and gives 2, so the count never runs past the
        // list.
        if (zhanKai){
            this.mLienCount =  mlist.getObj() .get(itemCount). getCategories().  size()  ;
        }else {
            if(mlist.getObj() .get(itemCount). getCategories().  size()  >=3) {
                this.mLienCount = mLienCount;
            }else {
                this.mLienCount   =   mlist.getObj() .get(itemCount). getCategories().  size() ;
            }

        }

    }
    @Override
    public int getCount() {
        if (mlist == null) {
            return 0;
        } else {
            if (zhanKai){
                // When expanded the size is read live from the model, not from mLienCount.
                return    mlist.getObj() .get(itemCount). getCategories().  size()  ;
            }else{
                return   mLienCount ;
            }


        }
    }

    @Override
    public Object getItem(int i) {
        return mlist.getObj().get(itemCount).getCategories().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHodel   hodel ;
        if (convertView==null){
            hodel =  new ViewHodel() ;
            convertView    =  UIUtils.inflate(R.layout.item_yu_ding_hui_chang_san_ji) ;
            hodel.dzType_tv_name =  (CheckBox) convertView.findViewById(R.id.san_si_ji_tv_name);

            convertView.setTag(hodel) ;
        }
        hodel=(ViewHodel) convertView.getTag() ;
        // The name is shown on a CheckBox with a leading space.
        hodel.dzType_tv_name .  setText(" "+mlist.getObj().get(itemCount).getCategories().get(position) .getMobileName());
        return convertView;
    }


    private class  ViewHodel{
        CheckBox  dzType_tv_name;


    }
}
