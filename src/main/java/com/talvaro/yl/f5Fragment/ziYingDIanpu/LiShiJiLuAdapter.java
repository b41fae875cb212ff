/*
 * Feeds swipeable rows from the model's obj list into a SlideBaseAdapter, which supplies the slide
 * handling. Each row shows the item's category, name, look type, distance and day/month. The icon
 * shows the user's image, or a fixed background when isgb is "1". getView registers each new row's
 * slide view once with bindSlideState and rebinds it to the current position on every call.
 * getBindOnClickViewsIds gives the id of the delete button, the view the base adapter binds clicks
 * for.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.WoDeShouCangModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.solo.library.SlideBaseAdapter;
import com.solo.library.SlideTouchView;

public class LiShiJiLuAdapter extends SlideBaseAdapter {

    private WoDeShouCangModel woDeShouCangModel;

    public LiShiJiLuAdapter(WoDeShouCangModel woDeShouCangModel) {
        this.woDeShouCangModel = woDeShouCangModel;
    }

    /**
     * With no model the list is empty, so getItem and getView are not called until a model has
     * been supplied.
     */
    @Override
    public int getCount() {
        if (woDeShouCangModel == null){
            return 0;
        }else
        return woDeShouCangModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return woDeShouCangModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only a newly inflated row goes through bindSlideState. A recycled row keeps the state
        // registered when it was first built.
        if (convertView == null){
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.item_wo_chan_kan_de_xq);
            holder.lsjl_tv_xq_fenLei = (TextView) convertView.findViewById(R.id.lsjl_tv_xq_fenLei);
            holder.lsjl_tv_xq_juLi = (TextView) convertView.findViewById(R.id.lsjl_tv_xq_juLi);
            holder.fl_tv_tjxq_zhuangTai = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_zhuangTai);
            holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_tjxq_userIcon);
            holder.lsjl_tv_xq_xiangQing = (TextView) convertView.findViewById(R.id.lsjl_tv_xq_xiangQing);
            holder.fl_tv_ri = (TextView) convertView.findViewById(R.id.fl_tv_ri);
            holder.fl_tv_yue = (TextView) convertView.findViewById(R.id.fl_tv_yue);
            holder.mSlideTouchView = (SlideTouchView) convertView.findViewById(R.id.mSlideTouchView);
            bindSlideState(holder.mSlideTouchView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, recycled rows included, so the slide view always reports the
        // position it currently shows rather than the one it was created for.
        bindSlidePosition(holder.mSlideTouchView, position);

        // Every text field is overwritten here, so a recycled row carries none of the previous
        // item's text.
        holder.lsjl_tv_xq_fenLei.setText(woDeShouCangModel.getObj().get(position).getSanji());
        holder.lsjl_tv_xq_xiangQing.setText(woDeShouCangModel.getObj().get(position).getInfoname());
        holder.fl_tv_tjxq_zhuangTai.setText(woDeShouCangModel.getObj().get(position).getTypelook());
        holder.lsjl_tv_xq_juLi.setText(woDeShouCangModel.getObj().get(position).getJuli());
        // Day and month are set from the item when the day is non-null, otherwise both are
        // cleared.
        if (woDeShouCangModel.getObj().get(position).getRi() != null){
            holder.fl_tv_ri.setText(woDeShouCangModel.getObj().get(position).getRi());
            if (TextUtils.isEmpty(woDeShouCangModel.getObj().get(position).getYue())){
                holder.fl_tv_yue.setText("");
            }else{
                holder.fl_tv_yue.setText(woDeShouCangModel.getObj().get(position).getYue());
            }
        }else{
            holder.fl_tv_ri.setText("");
            holder.fl_tv_yue.setText("");
        }
        // isgb must be non-null, since equals is called on it. A value of "1" clears the image URI
        // and shows the ended background; any other value loads the user icon from the image base
        // URL plus the item's icon path.
        if (woDeShouCangModel.getObj().get(position).getIsgb().equals("1")){
            holder.fl_sdv_tjxq_userIcon.setImageURI((String) null);
            holder.fl_sdv_tjxq_userIcon.setBackgroundResource(R.drawable.xu_qiu_yi_jie_shu);
        }else{
            holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl+woDeShouCangModel.getObj().get(position).getUserIcon());
        }
        return convertView;
    }

    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{R.id.btn_del};
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }


    private class ViewHolder{
        private TextView lsjl_tv_xq_fenLei;
        private TextView lsjl_tv_xq_xiangQing;
        private TextView fl_tv_tjxq_zhuangTai;
        private TextView lsjl_tv_xq_juLi;
        private TextView fl_tv_ri;
        private TextView fl_tv_yue;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public SlideTouchView mSlideTouchView;
    }
}
