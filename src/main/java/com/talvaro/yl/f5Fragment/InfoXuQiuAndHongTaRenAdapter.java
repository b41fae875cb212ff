/*
 * Builds the rows of a personal-detail list from getObj1() of one User_info_model, inflating
 * item_hong_bao_and_xu_qiu with a tag-stored ViewHolder. For type "2" the status text shows the
 * item's juli value as-is and the location and range views are hidden. Any other type shows a
 * price in U币 with a range label mapped from juli codes 1, 3, 4 and 5. Title, remark, day, month
 * and a token-based icon are then set for every row, overwriting whatever a recycled view held.
 */
package com.talvaro.yl.f5Fragment;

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
 * 个人详情->  求购的
 */

public class InfoXuQiuAndHongTaRenAdapter extends BaseAdapter {
    /**
     * Read through getObj1() on each call rather than copied; a null model yields zero rows.
     */
    private User_info_model xuQiuTuiJianModel;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Needed only to look up the status text colours.
     */
    private Context mContent;
    private String yue = "";
    private String ri = "";

    public InfoXuQiuAndHongTaRenAdapter(User_info_model xuQiuTuiJianModel, Context mContent) {
        this.xuQiuTuiJianModel = xuQiuTuiJianModel;
        this.mContent = mContent;
    }

    @Override
    public int getCount() {
        if (xuQiuTuiJianModel == null) {
            return 0;
        }
        // Row count comes straight from the list size; only a null model is guarded.
        return xuQiuTuiJianModel.getObj1().size();
    }

    @Override
    public Object getItem(int i) {
        return xuQiuTuiJianModel.getObj1().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Lookups and the initial hiding of juLi, dingWei and fanWei happen only on inflation. A
        // reused row keeps whatever the previous bind left, so the type branches below reset
        // visibility themselves.
        if (view == null) {
            view = UIUtils.inflate(R.layout.item_hong_bao_and_xu_qiu);
            holder = new ViewHolder();
            holder.fl_tv_tjxq_zhuangTai = (TextView) view.findViewById(R.id.fl_tv_tjxq_zhuangTai);
            holder.fl_tv_tjxq_fengLei = (TextView) view.findViewById(R.id.fl_tv_tjxq_fengLei);
            holder.fl_tv_tjxq_xiangQing = (TextView) view.findViewById(R.id.fl_tv_tjxq_xiangQing);
            holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) view.findViewById(R.id.fl_sdv_tjxq_userIcon);
            holder.fl_tv_tjxq_juLi = (TextView) view.findViewById(R.id.fl_tv_tjxq_juLi);
            //排版
            holder.fl_tv_tjxq_juLi.setVisibility(View.GONE);
            holder.fl_tv_ri = (TextView) view.findViewById(R.id.fl_tv_ri);
            holder.fl_tv_yue = (TextView) view.findViewById(R.id.fl_tv_yue);
            holder.fl_img_tjxq_dingWei = (ImageView) view.findViewById(R.id.fl_img_tjxq_dingWei);
            //排版
            holder.fl_img_tjxq_dingWei.setVisibility(View.GONE);

            holder.fl_tv_tjxq_fanWei = (TextView) view.findViewById(R.id.fl_tv_tjxq_fanWei);
            //排版
            holder.fl_tv_tjxq_fanWei.setVisibility(View.GONE);

            holder.fw_hb_img_typ = (ImageView) view.findViewById(R.id.fw_hb_img_typ);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null getType() throws here; only the exact string "2" takes this branch and every
        // other value, including "1", is rendered as a red packet.
        if (xuQiuTuiJianModel.getObj1().get(i).getType().equals("2")) {//求购
            // The raw juli string becomes the status text, so unlike the other branch no
            // code-to-label mapping is applied.
            holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj1().get(i).getJuli());
            //定位
            holder.fl_img_tjxq_dingWei.setVisibility(View.GONE);
            holder.fl_tv_tjxq_zhuangTai.setTextColor(mContent.getResources().getColor(R.color.hiteColor));
            //排版
            holder.fl_tv_tjxq_fanWei.setVisibility(View.GONE);
            holder.fw_hb_img_typ.setBackgroundResource(R.drawable.xq_xqdt_no);
        } else {//红包
            holder.fw_hb_img_typ.setBackgroundResource(R.drawable.xu_qiu_and_hong_bao);

            // Price is appended with "U币", e.g. a price of 5 shows "5U币".
            holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj1().get(i).getPrice() + "U币");
            holder.fl_tv_tjxq_zhuangTai.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_light));
            // Both views were hidden at inflation or by a type "2" bind, so they must be made
            // visible again for every red-packet row.
            holder.fl_img_tjxq_dingWei.setVisibility(View.VISIBLE);
            holder.fl_tv_tjxq_fanWei.setVisibility(View.VISIBLE);

            // Unmatched juli codes clear the range text; a null juli fails at equals.
            String juli = xuQiuTuiJianModel.getObj1().get(i).getJuli();
            if (juli.equals("1")) {
                holder.fl_tv_tjxq_fanWei.setText("一公里");
            } else if (juli.equals("3")) {
                holder.fl_tv_tjxq_fanWei.setText("三公里");
            } else if (juli.equals("4")) {
                holder.fl_tv_tjxq_fanWei.setText("全区/县");

            } else if (juli.equals("5")) {
                holder.fl_tv_tjxq_fanWei.setText("全市");

            } else {
                holder.fl_tv_tjxq_fanWei.setText("");
            }
        }
        holder.fl_tv_tjxq_fengLei.setText(xuQiuTuiJianModel.getObj1().get(i).getTitle());
        holder.fl_tv_tjxq_xiangQing.setText(xuQiuTuiJianModel.getObj1().get(i).getRemark());
        holder.fl_tv_ri.setText(xuQiuTuiJianModel.getObj1().get(i).getRi());
        // An empty or null month clears the text instead of showing a bare "月"; "11" shows "11月".
        if (TextUtils.isEmpty(xuQiuTuiJianModel.getObj1().get(i).getYue())) {
            holder.fl_tv_yue.setText("");
        } else {

            holder.fl_tv_yue.setText(xuQiuTuiJianModel.getObj1().get(i).getYue() + "月");
        }

        // The icon is loaded from Confing.youLianImageUrl plus the item's token for every row
        // type.
        holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl + xuQiuTuiJianModel.getObj1().get(i).getToken());
        return view;
    }


    private class ViewHolder {
        public TextView fl_tv_tjxq_zhuangTai;
        public TextView fl_tv_tjxq_fengLei;
        public TextView fl_tv_tjxq_xiangQing;
        public SimpleDraweeView fl_sdv_tjxq_userIcon;
        public TextView fl_tv_tjxq_juLi;
        public TextView fl_tv_ri;
        public TextView fl_tv_yue;
        public TextView fl_tv_tjxq_faBuTime;
        public ImageView fl_img_tjxq_dingWei;
        public TextView fl_tv_tjxq_fanWei;
        public ImageView fw_hb_img_typ;

    }

}
