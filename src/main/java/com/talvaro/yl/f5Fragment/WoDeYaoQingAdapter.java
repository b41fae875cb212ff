/*
 * Feeds a list view with one row per entry of the model's getObj() list of invited users, showing
 * name, avatar, earnings and invite date. getView reuses recycled rows through a ViewHodel cached
 * in the tag, inflating and looking up views only for new rows. Earnings decide which of two
 * labels is visible. The invite date is trimmed to a time or a date depending on whether it
 * contains the string from getUserTimeWithYearAndMon.
 */
package com.talvaro.yl.f5Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.YaoQingHaoYouModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

import java.text.DecimalFormat;

public class WoDeYaoQingAdapter extends BaseAdapter {
    private YaoQingHaoYouModel yaoQingHaoYouModel;
    /**
     * Always two decimals: earnings of 3.5 show as "收益: 3.50积分".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public WoDeYaoQingAdapter(YaoQingHaoYouModel yaoQingHaoYouModel) {
        this.yaoQingHaoYouModel = yaoQingHaoYouModel;
    }

    @Override
    public int getCount() {
        // A null model yields zero rows.
        if (yaoQingHaoYouModel == null) {
            return 0;
        }
        return yaoQingHaoYouModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null model and a position below getCount().
        return yaoQingHaoYouModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHodel holder;
        if (convertView == null) {

            holder = new ViewHodel();
            view = UIUtils.inflate(R.layout.item_pai_hang_bang);

            holder.phb_tv_huoQuHongBao = (TextView) view.findViewById(R.id.phb_tv_huoQuHongBao);
            holder.phb_tv_name = (TextView) view.findViewById(R.id.phb_tv_name);
            holder.phb_tv_yaoQingDuoShaoRen = (TextView) view.findViewById(R.id.phb_tv_yaoQingDuoShaoRen);
            holder.phb_sdv_icon = (SimpleDraweeView) view.findViewById(R.id.phb_sdv_icon);
            holder.phb_tv_yaoQingType = (TextView) view.findViewById(R.id.phb_tv_yaoQingType);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHodel) view.getTag();
        }
        holder.phb_tv_name.setText(yaoQingHaoYouModel.getObj().get(position).getUserName());
        Double obj1BeanShouyi = Double.valueOf(yaoQingHaoYouModel.getObj().get(position).getShouyi());
        // Zero or negative earnings hide the earnings label and show a "not yet posted" note in
        // its place. The positive branch clears that note, so a recycled row does not show it.
        if (obj1BeanShouyi > Double.valueOf(0)) {
            holder.phb_tv_yaoQingDuoShaoRen.setText("");
            holder.phb_tv_huoQuHongBao.setText("收益: " + df.format(obj1BeanShouyi) + "积分");
            holder.phb_tv_huoQuHongBao.setVisibility(View.VISIBLE);
        } else {
            holder.phb_tv_yaoQingDuoShaoRen.setText("TA尚未发布需求");
            holder.phb_tv_huoQuHongBao.setVisibility(View.GONE);
        }

        holder.phb_sdv_icon.setImageURI(Uri.parse(Confing.youLianImageUrl + yaoQingHaoYouModel.getObj().get(position).getUserIcon() + Confing.imageHouZhui));

        // Same trimming as the publish label in the service adapter. If yqdate contains the
        // getUserTimeWithYearAndMon string, characters 11 to 16 are shown, otherwise the first 11.
        // For a "yyyy-MM-dd HH:mm..." value that is HH:mm, or the date with its following space.
        // The length checks keep substring from throwing on short values.
        if (yaoQingHaoYouModel.getObj().get(position).getYqdate().contains(UIUtils.getUserTimeWithYearAndMon())) {
            if (yaoQingHaoYouModel.getObj().get(position).getYqdate().length() >= 16) {
                holder.phb_tv_yaoQingType.setText(yaoQingHaoYouModel.getObj().get(position).getYqdate().substring(11, 16));
            }
        } else {
            if (yaoQingHaoYouModel.getObj().get(position).getYqdate().length() > 11) {
                holder.phb_tv_yaoQingType.setText(yaoQingHaoYouModel.getObj().get(position).getYqdate().substring(0, 11));
            }
        }

        return view;
    }

    /**
     * Caches the four text views and the avatar found at inflation.
     */
    private class ViewHodel {
        private TextView phb_tv_name, phb_tv_yaoQingDuoShaoRen, phb_tv_huoQuHongBao, phb_tv_yaoQingType;
        private SimpleDraweeView phb_sdv_icon;
    }

}
