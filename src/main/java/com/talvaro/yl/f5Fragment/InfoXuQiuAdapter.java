/*
 * Builds list rows from the items returned by getObj1() of one User_info_model, inflating
 * item_hong_bao_and_xu_qiu and caching its child views in a ViewHolder stored as the row's tag.
 * getView splits rows on each item's type. Type "2" shows the gtype text, plus a closed marker
 * when gtype is "已关闭". Any other type shows a price in U币 and a range label decoded from juli.
 * Both kinds then get title, remark, a token-based icon, day and month, so every recycled row is
 * fully rewritten from the current item.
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

public class InfoXuQiuAdapter extends BaseAdapter {
    /**
     * Held by reference and read again through getObj1() on every call; a null model makes the
     * adapter report no rows.
     */
    private User_info_model xuQiuTuiJianModel;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Used only to resolve the two status text colours in getView.
     */
    private Context mContent;
    private String yue = "";
    private String ri = "";


    public InfoXuQiuAdapter(User_info_model xuQiuTuiJianModel, Context mContent) {
        this.xuQiuTuiJianModel = xuQiuTuiJianModel;
        this.mContent = mContent;
    }

    @Override
    public int getCount() {
        if (xuQiuTuiJianModel == null) {
            return 0;
        }
        // Row count is the size of getObj1(); only a null model is treated as empty.
        return xuQiuTuiJianModel.getObj1().size();
    }

    @Override
    public Object getItem(int i) {
        return xuQiuTuiJianModel.getObj1().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the item, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its children and hides the juLi, dingWei and fanWei
        // views. A recycled row skips this, so the branches below must set dingWei, fanWei and
        // guanBi visibility again. juLi is never shown again after this.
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
            holder.fl_sdv_tjxq_guanBi = (ImageView) view.findViewById(R.id.fl_sdv_tjxq_guanBi);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // equals on getType() throws if the type is null. For example, type "2" with gtype "已关闭"
        // shows that text in hiteColor with the guanBi image, while type "1" with price 12 shows
        // "12U币".
        if (xuQiuTuiJianModel.getObj1().get(i).getType().equals("2")) {//求购
            //定位
            holder.fl_img_tjxq_dingWei.setVisibility(View.GONE);
            holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj1().get(i).getGtype());
            holder.fl_tv_tjxq_zhuangTai.setTextColor(mContent.getResources().getColor(R.color.hiteColor));
            //排版
            holder.fl_tv_tjxq_fanWei.setVisibility(View.GONE);
            holder.fw_hb_img_typ.setBackgroundResource(R.drawable.xq_xqdt_no);

            // Only this exact gtype reveals the guanBi image; every other value hides it, clearing
            // it on a recycled row.
            if (xuQiuTuiJianModel.getObj1().get(i).getGtype().equals("已关闭")) {
                //已结贴
                holder.fl_sdv_tjxq_guanBi.setVisibility(View.VISIBLE);
            } else {
                holder.fl_sdv_tjxq_guanBi.setVisibility(View.GONE);
            }

        } else {//红包
            //关闭
            holder.fl_sdv_tjxq_guanBi.setVisibility(View.GONE);
            holder.fw_hb_img_typ.setBackgroundResource(R.drawable.xu_qiu_and_hong_bao);

            // The price is concatenated as-is with the "U币" suffix, so no decimal formatting is
            // applied here.
            holder.fl_tv_tjxq_zhuangTai.setText(xuQiuTuiJianModel.getObj1().get(i).getPrice() + "U币");
            holder.fl_tv_tjxq_zhuangTai.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_light));
            holder.fl_img_tjxq_dingWei.setVisibility(View.VISIBLE);
            holder.fl_tv_tjxq_fanWei.setVisibility(View.VISIBLE);

            // getJuli() must not be null. Codes other than 1, 3, 4 and 5 clear the range text.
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
        // The icon URL is Confing.youLianImageUrl with the item's token appended directly, with no
        // separator added.
        holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl + xuQiuTuiJianModel.getObj1().get(i).getToken());
        holder.fl_tv_ri.setText(xuQiuTuiJianModel.getObj1().get(i).getRi());
        // A null or empty month clears the text, so a recycled row does not keep an old month;
        // otherwise "月" is appended, e.g. "3" shows "3月".
        if (TextUtils.isEmpty(xuQiuTuiJianModel.getObj1().get(i).getYue())) {
            holder.fl_tv_yue.setText("");
        } else {
            holder.fl_tv_yue.setText(xuQiuTuiJianModel.getObj1().get(i).getYue() + "月");
        }
        return view;
    }


    /**
     * Caches child views so findViewById runs once per inflated row rather than on every bind.
     */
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
        public ImageView fl_sdv_tjxq_guanBi;

    }

}
