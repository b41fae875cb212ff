/*
 * Feeds a list view with one row per entry of the model's getObj1() list, drawn either as a
 * service card or as a red-packet card depending on the entry's type2. getView inflates a row only
 * when no recycled view is given, and caches its child views in a ViewHolder stored in the view's
 * tag. Each call then toggles which card block is visible and fills it from the entry. It sets the
 * publish label from the entry's shijian string, first through TimeUtil, and when that result
 * contains "时间" by cutting the raw string.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.User_info_model;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.TimeUtil;
import com.talvaro.yl.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class WoDeXuQiu_FuWuAdapter extends BaseAdapter {
    /**
     * Backing data, set only in the constructor; a null model makes getCount report an empty list.
     */
    private User_info_model fuWuGuanLiModel;
    private Context mContent;
    /**
     * Pattern the shijian strings must match for TimeUtil to be used; it also fixes the character
     * positions the substring fallback cuts.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Scratch value overwritten on every getView call, so it only holds the label of the last row
     * drawn.
     */
    private String xuQiuTime;
    /**
     * Flag kept for callers through setKaiZhiDing and isKaiZhiDing; it starts true.
     */
    private boolean kaiZhiDing = true;

    public WoDeXuQiu_FuWuAdapter(User_info_model fuWuGuanLiModel, Context mContent) {
        this.fuWuGuanLiModel = fuWuGuanLiModel;
        this.mContent = mContent;
    }

    public void setKaiZhiDing(boolean b) {
        kaiZhiDing = b;
    }

    public boolean isKaiZhiDing() {
        return kaiZhiDing;
    }

    @Override
    public int getCount() {
        // A null model passed to the constructor yields zero rows.
        if (fuWuGuanLiModel == null) {
            return 0;
        }
        return fuWuGuanLiModel.getObj1().size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a non-null model and a position below getCount(); it returns the list element
        // itself.
        return fuWuGuanLiModel.getObj1().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // No recycled row: inflate the layout and look up every child view once, so later reuses
        // of this row skip findViewById.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.user_fuwutuiguang_item);
            viewHolder = new ViewHolder();
            viewHolder.tv_mingcheng = (TextView) convertView.findViewById(R.id.fwtg_tv_mingcheng);
            viewHolder.fwtg_tv_content = (TextView) convertView.findViewById(R.id.fwtg_tv_content);
            viewHolder.tv_jine = (TextView) convertView.findViewById(R.id.fwtg_tv_jine);
            viewHolder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.fwtg_iv_img);
            viewHolder.fwtg_tv_chaKan = (TextView) convertView.findViewById(R.id.fwtg_tv_chaKan);
            viewHolder.fwtg_tv_sanJi = (TextView) convertView.findViewById(R.id.fwtg_tv_sanJi);
            viewHolder.fwtg_img_hongBao = (ImageView) convertView.findViewById(R.id.fwtg_img_hongBao);
            viewHolder.fwtg_ll_fuWuLayout = (LinearLayout) convertView.findViewById(R.id.fwtg_ll_fuWuLayout);
            viewHolder.fwtg_ll_hongBaoLayout = (LinearLayout) convertView.findViewById(R.id.fwtg_ll_hongBaoLayout);
            viewHolder.fwtg_tv_faBu = (TextView) convertView.findViewById(R.id.fwtg_tv_faBu);
            viewHolder.fwtg_ll_hb_fanWei = (TextView) convertView.findViewById(R.id.fwtg_ll_hb_fanWei);
            viewHolder.fwtg_ll_hb_address = (TextView) convertView.findViewById(R.id.fwtg_ll_hb_address);
            viewHolder.fwtg_ll_hb_xiangQing = (TextView) convertView.findViewById(R.id.fwtg_ll_hb_xiangQing);
            viewHolder.fwtg_tv_hongBaolingQu = (TextView) convertView.findViewById(R.id.fwtg_tv_hongBaolingQu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the visibility of both blocks and of the red-packet image, because a
        // recycled row may still show the other card type. Only type2 equal to "1" takes the
        // service branch; every other value is drawn as a red packet.
        if (fuWuGuanLiModel.getObj1().get(position).getType2().equals("1")) {//服务
            viewHolder.fwtg_ll_fuWuLayout.setVisibility(View.VISIBLE);
            viewHolder.fwtg_ll_hongBaoLayout.setVisibility(View.GONE);
            viewHolder.fwtg_img_hongBao.setVisibility(View.GONE);
            viewHolder.tv_mingcheng.setText(fuWuGuanLiModel.getObj1().get(position).getTitle());
            viewHolder.fwtg_tv_content.setText(fuWuGuanLiModel.getObj1().get(position).getRemark());
            // Concatenating with "" hands setText a String whatever type the price has.
            viewHolder.tv_jine.setText(fuWuGuanLiModel.getObj1().get(position).getPrice() + "");
            viewHolder.fwtg_tv_chaKan.setText("访客: " + fuWuGuanLiModel.getObj1().get(position).getLooknum() + "人");
            viewHolder.fwtg_tv_sanJi.setText(fuWuGuanLiModel.getObj1().get(position).getSanji());
            // Service images load from imageRootUrl, while red-packet images use youLianImageUrl;
            // both append imageHouZhui to the entry's img value.
            viewHolder.iv_img.setImageURI(Uri.parse(Confing.imageRootUrl + fuWuGuanLiModel.getObj1().get(position).getImg() + Confing.imageHouZhui));
        } else {//红包

            viewHolder.fwtg_ll_fuWuLayout.setVisibility(View.GONE);
            viewHolder.fwtg_ll_hongBaoLayout.setVisibility(View.VISIBLE);
            viewHolder.fwtg_img_hongBao.setVisibility(View.VISIBLE);

            String hongbaotype = fuWuGuanLiModel.getObj1().get(position).getHongbaotype();
            // Types 1, 3, 4 and 5 are the only ones mapped. Any other value clears the range text.
            if (hongbaotype.equals("1")) {
                viewHolder.fwtg_ll_hb_fanWei.setText("一公里");
            } else if (hongbaotype.equals("3")) {
                viewHolder.fwtg_ll_hb_fanWei.setText("三公里");
            } else if (hongbaotype.equals("4")) {
                viewHolder.fwtg_ll_hb_fanWei.setText("全区/县");
            } else if (hongbaotype.equals("5")) {
                viewHolder.fwtg_ll_hb_fanWei.setText("全市");
            } else {
                viewHolder.fwtg_ll_hb_fanWei.setText("");
            }
            // looknum is shown here as the claimed count, where the service branch shows it as
            // visitors.
            viewHolder.fwtg_tv_hongBaolingQu.setText("已领取" + fuWuGuanLiModel.getObj1().get(position).getLooknum());
            viewHolder.fwtg_ll_hb_address.setText(fuWuGuanLiModel.getObj1().get(position).getDizhi());
            viewHolder.fwtg_ll_hb_xiangQing.setText(fuWuGuanLiModel.getObj1().get(position).getRemark());
            viewHolder.iv_img.setImageURI(Uri.parse(Confing.youLianImageUrl + fuWuGuanLiModel.getObj1().get(position).getImg() + Confing.imageHouZhui));
        }
        try {
            // If parsing fails, xuQiuTime takes this row's raw shijian string.
            xuQiuTime = TimeUtil.getXuQiuTimeFormatText(sf.parse(fuWuGuanLiModel.getObj1().get(position).getShijian()));
        } catch (ParseException e) {
            e.printStackTrace();
            xuQiuTime = fuWuGuanLiModel.getObj1().get(position).getShijian();
        }
        // When the label contains "时间", the raw shijian is cut instead. If shijian contains the
        // getUserTimeWithYearAndMon string, characters 11 to 16 are shown, which under the
        // yyyy-MM-dd HH:mm:ss pattern are HH:mm; otherwise the first 11 characters, the yyyy-MM-dd
        // part plus the following space. The length checks keep substring from throwing on short
        // strings.
        if (xuQiuTime.contains("时间")) {
            if (fuWuGuanLiModel.getObj1().get(position).getShijian().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (fuWuGuanLiModel.getObj1().get(position).getShijian().length() >= 16) {
                    viewHolder.fwtg_tv_faBu.setText(fuWuGuanLiModel.getObj1().get(position).getShijian().substring(11, 16));
                }
            } else {
                if (fuWuGuanLiModel.getObj1().get(position).getShijian().length() > 11) {
                    viewHolder.fwtg_tv_faBu.setText(fuWuGuanLiModel.getObj1().get(position).getShijian().substring(0, 11));
                }
            }
        } else {
            // Otherwise TimeUtil's text, or the raw string after a parse failure, is shown as is.
            viewHolder.fwtg_tv_faBu.setText(xuQiuTime);
        }
        return convertView;
    }

    /**
     * Holds the child views found at inflation, so each reuse reads them from the tag.
     */
    private class ViewHolder {
        public TextView tv_mingcheng, tv_tuiguangzhuangtai, tv_jine, fwtg_tv_chaKan, fwtg_tv_sanJi, fwtg_tv_faBu, fwtg_tv_content, fwtg_ll_hb_fanWei, fwtg_ll_hb_address, fwtg_ll_hb_xiangQing, fwtg_tv_hongBaolingQu;
        public LinearLayout fwtg_ll_fuWuLayout, fwtg_ll_hongBaoLayout;
        public ImageView fwtg_img_hongBao;
        public SimpleDraweeView iv_img;
    }
}
