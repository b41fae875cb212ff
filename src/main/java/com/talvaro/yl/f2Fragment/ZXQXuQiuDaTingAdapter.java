/*
 * List adapter that shows one row per entry of KuaiXuanContentModel.getObj(), with nickname,
 * avatar, title, optional distance and publish time. Rows reuse views through ViewHolder tags. The
 * publish time goes through TimeUtil, which parses it with sf. When that text contains "时间", the
 * raw time string is cut instead: "HH:mm" for entries in the current year and month, the date part
 * otherwise. sf and xuQiuTime are adapter fields shared by every row.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.TimeUtil;
import com.talvaro.yl.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ZXQXuQiuDaTingAdapter extends BaseAdapter {
        private KuaiXuanContentModel  kuaiXuanContentModel;
    public ZXQXuQiuDaTingAdapter(KuaiXuanContentModel kuaiXuanContentModel) {
        this.kuaiXuanContentModel=kuaiXuanContentModel;
    }

    @Override
    public int getCount() {
        // A null model counts as zero rows; getItem and getView do not check for null, so they are
        // only reached when the count is above zero.
        if(kuaiXuanContentModel==null)
        {
            return 0;
        }
        else
            return kuaiXuanContentModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return kuaiXuanContentModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //日期格式化
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Shared across rows. If parsing throws, it is reset to "" and the row shows an empty time.
     */
    private String xuQiuTime = "";

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder  holder;
        if(convertView==null) {
            convertView= UIUtils.inflate(R.layout.item_zxq_xu_qiu_da_ting_xing);
            holder = new ViewHolder();
            holder.fl_tv_tjxq_faBuTime= (TextView) convertView.findViewById(R.id.fl_tv_tjxq_faBuTime);
            holder.fl_sdv_tjxq_userIcon= (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_tjxq_userIcon);
            holder.fl_tv_tjxq_niCheng=(TextView)convertView.findViewById(R.id.fl_tv_tjxq_niCheng);
            holder.fl_tv_tjxq_biaoTi=(TextView)convertView.findViewById(R.id.fl_tv_tjxq_biaoTi);
            holder.fl_tv_tjxq_juli=(TextView)convertView.findViewById(R.id.fl_tv_tjxq_juli);
            convertView.setTag(holder);

        }else{
            holder=(ViewHolder)convertView.getTag();
        }

        holder.fl_tv_tjxq_niCheng.setText(kuaiXuanContentModel.getObj().get(position).getUserName());
        // The avatar URI is Confing.youLianImageUrl joined with the stored icon path.
        holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl+kuaiXuanContentModel.getObj().get(position).getUserIcon());

        // Distance is cleared when absent, so a reused view does not keep the previous row's
        // distance when this one is null.
        if(kuaiXuanContentModel.getObj().get(position).getJuli()!=null){
            holder.fl_tv_tjxq_juli.setText(kuaiXuanContentModel.getObj().get(position).getJuli());
        }else{
            holder.fl_tv_tjxq_juli.setText("");
        }

        try {
            xuQiuTime = TimeUtil.getXuQiuTimeFormatText(sf.parse(kuaiXuanContentModel.getObj().get(position).getPubTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            xuQiuTime = "";
        }

        if (xuQiuTime.contains("时间")) {

            // With the "yyyy-MM-dd HH:mm:ss" layout, substring(11,16) gives "HH:mm" and
            // substring(0,11) gives "yyyy-MM-dd " with its trailing space. The length checks skip
            // strings too short to cut.
            if(kuaiXuanContentModel.getObj().get(position).getPubTime().contains(UIUtils.getUserTimeWithYearAndMon())){

                if(kuaiXuanContentModel.getObj().get(position).getPubTime().length()>=16){

                    holder.fl_tv_tjxq_faBuTime.setText(kuaiXuanContentModel.getObj().get(position).getPubTime().substring(11,16));

                }

            }else{

                if(kuaiXuanContentModel.getObj().get(position).getPubTime().length()>11){

                    holder.fl_tv_tjxq_faBuTime.setText(kuaiXuanContentModel.getObj().get(position).getPubTime().substring(0,11));

                }

            }


        } else {
            holder.fl_tv_tjxq_faBuTime.setText(xuQiuTime);
        }
        holder.fl_tv_tjxq_biaoTi.setText(kuaiXuanContentModel.getObj().get(position).getTitle());
        return convertView;
    }

    private class ViewHolder{

        public TextView fl_tv_tjxq_faBuTime;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public TextView fl_tv_tjxq_niCheng;
        public TextView fl_tv_tjxq_biaoTi,fl_tv_tjxq_juli;//标题 距离

    }
}
