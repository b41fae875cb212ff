/*
 * Binds a list of demand entries from the model's obj1 list into reusable rows, one entry per row.
 * getCount reports zero until a model is supplied, so the other methods only run with a non-null
 * model and a position below the list size. getView inflates a row and caches its views in a
 * ViewHolder once, then refills every field on each call. Each entry is shown as either a type "2"
 * entry (distance text, other icon) or a priced entry (price plus range label). The date and the
 * user icon are set the same way for both.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

import java.text.DecimalFormat;

/**
 * Takes its items from the model passed in. A Context is passed in as well and is used only to
 * read text colours.
 */
public class InfoXuQiuTaRenAdapter extends BaseAdapter{

    private Context mContent;
    private User_info_model xuQiuTuiJianModel;

    public InfoXuQiuTaRenAdapter(User_info_model xuQiuTuiJianModel, Context content) {
        this.xuQiuTuiJianModel = xuQiuTuiJianModel;
        this.mContent = content;
    }

    /**
     * A null model gives an empty list, so the list asks for no rows and getItem and getView are
     * never reached.
     */
    @Override
    public int getCount() {
        if (xuQiuTuiJianModel == null){
            return 0;
        }else
        return xuQiuTuiJianModel.getObj1().size();
    }

    @Override
    public Object getItem(int position) {
        return xuQiuTuiJianModel.getObj1().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared two-decimal formatter for prices: a price of 5 renders as "5.00" and 12.5 as "12.50"
     * before the currency suffix is appended.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String yue = "";
    private String ri = "";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means the list has no recycled row to offer, so a new row is inflated
        // and its views are looked up once and stored in the tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = UIUtils.inflate(R.layout.item_hong_bao_and_xu_qiu);

            holder.fl_tv_tjxq_zhuangTai = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_zhuangTai);
            holder.fl_tv_tjxq_fengLei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fengLei);
            holder.fl_tv_tjxq_xiangQing = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_xiangQing);
            holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) convertView.findViewById(R.id.fl_sdv_tjxq_userIcon);
            holder.fl_tv_tjxq_juLi = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_juLi);
            // The distance text view is hidden when the row is created and getView never shows it
            // again, so it stays hidden for every entry.
            holder.fl_tv_tjxq_juLi.setVisibility(View.GONE);
            holder.fl_tv_ri = (TextView) convertView.findViewById(R.id.fl_tv_ri);
            holder.fl_tv_yue = (TextView) convertView.findViewById(R.id.fl_tv_yue);
            holder.fl_img_tjxq_dingWei = (ImageView) convertView.findViewById(R.id.fl_img_tjxq_dingWei);
            // These two start hidden, but the type check below sets their visibility on every
            // bind, so a recycled row always matches its current entry.
            holder.fl_img_tjxq_dingWei.setVisibility(View.GONE);
            holder.fl_tv_tjxq_fanWei = (TextView) convertView.findViewById(R.id.fl_tv_tjxq_fanWei);
            holder.fl_tv_tjxq_fanWei.setVisibility(View.GONE);
            holder.fw_hb_img_typ = (ImageView) convertView.findViewById(R.id.fw_hb_img_typ);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The type must be non-null, since equals is called on it. A type "2" entry puts its juli
        // value in the status text, and any other type shows the price there instead.
        if (xuQiuTuiJianModel.getObj1().get(position).getType().equals("2")){
            holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj1().get(position).getJuli());
            holder.fl_img_tjxq_dingWei.setVisibility(View.GONE);
            holder.fl_tv_tjxq_zhuangTai.setTextColor(mContent.getResources().getColor(R.color.hiteColor));
            holder.fl_tv_tjxq_fanWei.setVisibility(View.GONE);
            holder.fw_hb_img_typ.setBackgroundResource(R.drawable.xq_xqdt_no);
        }else{
            holder.fw_hb_img_typ.setBackgroundResource(R.drawable.xu_qiu_and_hong_bao);
            // For example, a price of 3 shows "3.00" followed by the currency unit text.
            holder.fl_tv_tjxq_zhuangTai.setText(decimalFormat.format(xuQiuTuiJianModel.getObj1().get(position).getPrice())+"U币");
            holder.fl_tv_tjxq_zhuangTai.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_light));
            holder.fl_img_tjxq_dingWei.setVisibility(View.VISIBLE);
            holder.fl_tv_tjxq_fanWei.setVisibility(View.VISIBLE);
            String juli = xuQiuTuiJianModel.getObj1().get(position).getJuli();
            // Only "1", "3", "4" and "5" are mapped; any other value clears the range text.
            if (juli.equals("1")){
                holder.fl_tv_tjxq_fanWei.setText("一公里");
            }else if (juli.equals("3")){
                holder.fl_tv_tjxq_fanWei.setText("三公里");
            }else if (juli.equals("4")){
                holder.fl_tv_tjxq_fanWei.setText("全区/县");
            }else if (juli.equals("5")){
                holder.fl_tv_tjxq_fanWei.setText("全市");
            }else{
                holder.fl_tv_tjxq_fanWei.setText("");
            }
        }
        // Title, remark and day are set unconditionally, so recycled rows never keep an earlier
        // entry's text.
        holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj1().get(position).getTitle());
        holder.fl_tv_tjxq_xiangQing.setText(xuQiuTuiJianModel.getObj1().get(position).getRemark());
        holder.fl_tv_ri.setText(xuQiuTuiJianModel.getObj1().get(position).getRi());
        // TextUtils.isEmpty is true for both null and "", so a missing month clears the field
        // instead of showing the suffix alone.
        if (TextUtils.isEmpty(xuQiuTuiJianModel.getObj1().get(position).getYue())){
            holder.fl_tv_yue.setText("");
        }else{
            holder.fl_tv_yue.setText(xuQiuTuiJianModel.getObj1().get(position).getYue()+"月");
        }
        // A closed entry sets a background and clears the image URI, so a recycled row does not
        // keep an earlier item's icon; open entries clear the background.
        if (xuQiuTuiJianModel.getObj1().get(position).getType().equals("已关闭")){
            holder.fl_sdv_tjxq_userIcon.setBackgroundResource(R.drawable.xuqiu_zj_yjd);
            holder.fl_sdv_tjxq_userIcon.setImageURI((String) null);
        }else{
            holder.fl_sdv_tjxq_userIcon.setBackgroundResource(0);
            holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl+xuQiuTuiJianModel.getObj1().get(position).getUserIcon());
        }
        return convertView;
    }

    /**
     * Holds the row's views found at inflate time, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    private class ViewHolder{
        public ImageView fl_img_tjxq_dingWei;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_xiangQing;
        public TextView fl_tv_tjxq_zhuangTai;
        public TextView fl_tv_tjxq_fanWei;
        public TextView fl_tv_tjxq_juLi;
        public TextView fl_tv_tjxq_faBuTime;
        public TextView fl_tv_ri;
        public TextView fl_tv_yue;
        public ImageView fw_hb_img_typ;
    }
}
