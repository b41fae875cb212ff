/*
 * Feeds one category's occupation cells to a grid. It reads the shared YiXiangZhiWeiModel at a
 * fixed category index and styles each cell by that occupation's selected flag. The activity flips
 * those flags and calls notifyDataSetChanged to redraw.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class YiXiangZhiWei_Adapter extends BaseAdapter {
    private YiXiangZhiWeiModel suoShuHangYeModel;
    /**
     * This is the category index given as position in the constructor, and it stays fixed for the
     * adapter's lifetime.
     */
    private int selectedCout;
    public YiXiangZhiWei_Adapter(YiXiangZhiWeiModel suoShuHangYeModel, int position){
        this.suoShuHangYeModel = suoShuHangYeModel;
        this.selectedCout =position;
    }
    @Override
    public int getCount() {
        // A null model yields an empty grid rather than an exception.
        if (suoShuHangYeModel==null){
            return 0;
        }
        return suoShuHangYeModel.getObj().get(selectedCout).getOccupation().size();
    }

    @Override
    public Object getItem(int i) {
        return suoShuHangYeModel.getObj().get(selectedCout).getOccupation().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position within this category's occupation list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel vodel = null;
        // The holder is built once per inflated view and cached in its tag, so recycled views skip
        // findViewById.
        if (view==null){
            vodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_kai_dian_biao_qian_layout);
            vodel.san_si_ji_tv_name = (TextView) view.findViewById(R.id.san_si_ji_tv_name);

            view.setTag(vodel);
        }else {
            vodel = (ViewHodel) view.getTag();
        }
        vodel.san_si_ji_tv_name.setText(suoShuHangYeModel.getObj().get(selectedCout).getOccupation().get(i).getName());
        // Both branches set the background and the text colour, so a recycled view never keeps
        // styling from a previously selected cell.
        if (!suoShuHangYeModel.getObj().get(selectedCout).getOccupation().get(i).isSelected()){
            vodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.hite_border_15);
            vodel.san_si_ji_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.hiteTextColor));
        }else {
            vodel.san_si_ji_tv_name.setBackgroundResource(R.drawable.tubiaohong_fill_coner_15);
            vodel.san_si_ji_tv_name.setTextColor(UIUtils.getContext().getResources().getColor(R.color.white));
        }
        return view;
    }
    private class ViewHodel{
        private TextView san_si_ji_tv_name;
    }
}
