/*
 * Binds demand favorites into swipeable rows. Each row's delete button, declared through
 * getBindOnClickViewsIds, reports its clicks to the listener the activity registers. Rows are read
 * straight from the getObj() list of the model given at construction, so changes the activity
 * makes to that list appear after notifyDataSetChanged.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.WoDeShouCangModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

public class WoDeShouCangAdapter extends SlideBaseAdapter {

    private WoDeShouCangModel woDeShouCangModel;
    public WoDeShouCangAdapter(WoDeShouCangModel woDeShouCangModel){
        this.woDeShouCangModel=woDeShouCangModel;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list. getItem and getView do not check for null and rely on
        // a model being present.
        if(woDeShouCangModel==null){
            return 0;
        }
        return woDeShouCangModel.getObj().size();
    }

    @Override
    public Object getItem(int pos) {
        return woDeShouCangModel.getObj().get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so a row's id changes when rows above it are removed.
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New views are inflated and given a holder, and bindSlideState runs once for each one.
        // Recycled views reuse the holder stored in their tag.
        if(view==null){
            view= UIUtils.inflate(R.layout.item_sc_fu_wu_layout);
            holder=new ViewHolder();

            holder.f2_tv_faBuUsername= (TextView) view.findViewById(R.id.f2_tv_faBuUsername);
            holder.f2_tv_adresss= (TextView) view.findViewById(R.id.f2_tv_adresss);
            holder.f2_tv_sanJiFenLei= (TextView) view.findViewById(R.id.f2_tv_sanJiFenLei);
            holder.f2_tv_xuQiuNeiRong= (TextView) view.findViewById(R.id.f2_tv_xuQiuNeiRong);
            holder.f2_tv_faBuTime= (TextView) view.findViewById(R.id.f2_tv_faBuTime);
            holder.mSlideTouchView= (SlideTouchView) view.findViewById(R.id.mSlideTouchView);
            holder.f2_tv_faBuType= (TextView) view.findViewById(R.id.f2_tv_faBuType);

            bindSlideState(holder.mSlideTouchView);

            view.setTag(holder);
        } else {
            holder= (ViewHolder) view.getTag();
        }

        // The position is rebound on every call because a recycled view may now show a different
        // row.
        bindSlidePosition(holder.mSlideTouchView,pos);
        holder.f2_tv_sanJiFenLei.setText(woDeShouCangModel.getObj().get(pos).getSanji());
        holder.f2_tv_adresss.setText(woDeShouCangModel.getObj().get(pos).getDq());
        holder.f2_tv_faBuUsername.setText(woDeShouCangModel.getObj().get(pos).getUserName());
        holder.f2_tv_faBuTime.setText("发布时间:"+woDeShouCangModel.getObj().get(pos).getPubtime());
        // shows the name without its last character
        holder.f2_tv_xuQiuNeiRong.setText(woDeShouCangModel.getObj().get(pos).getInfoname().substring(0,Math.max(0,woDeShouCangModel.getObj().get(pos).getInfoname().length()-1)));

        return view;
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }
    @Override
    public int[] getBindOnClickViewsIds() {
        // Only btn_del clicks go to OnClickSlideItemListener.onClick, where the activity matches
        // them against R.id.btn_del.
        return new int[]{R.id.btn_del};
    }

    private class ViewHolder {
        public SlideTouchView mSlideTouchView;
        public TextView f2_tv_faBuUsername;
        public TextView f2_tv_adresss;
        public TextView f2_tv_sanJiFenLei;
        public TextView f2_tv_xuQiuNeiRong;
        public TextView f2_tv_faBuTime;
        public TextView f2_tv_faBuType;
    }
}
