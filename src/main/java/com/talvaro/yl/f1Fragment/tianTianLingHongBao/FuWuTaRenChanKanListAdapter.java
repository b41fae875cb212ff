/*
 * Binds a FuWuTaRenChaKanModel's obj list to list rows. Each row shows either a service entry or a
 * red-packet entry, chosen by its type2 value. getView reuses row views through a ViewHolder kept
 * in the view's tag, sets which of two layouts is visible, fills the matching texts and image, and
 * then sets a posted-time label from shijian. The model is held by reference and read on every
 * call, so counts and rows come from its obj list at that moment.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.FuWuTaRenChaKanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.TimeUtil;
import com.talvaro.yl.utils.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class FuWuTaRenChanKanListAdapter extends BaseAdapter {
    private Context mContent;
    /**
     * Source of every row. It may be null, in which case getCount reports no rows, but getItem and
     * getView index into it without a check.
     */
    private FuWuTaRenChaKanModel fuWuGuanLiModel;
    /**
     * Parses each row's shijian string. The substring offsets in getView follow this layout:
     * characters 0 to 10 are the date and a space, and 11 to 15 are hours and minutes.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Scratch value shared by all getView calls. Each call assigns it before reading it, so no row
     * shows another row's result.
     */
    private String xuQiuTime;


    public FuWuTaRenChanKanListAdapter(FuWuTaRenChaKanModel fuWuGuanLiModel, Context mContent) {
        this.fuWuGuanLiModel = fuWuGuanLiModel;
        this.mContent = mContent;
    }

    @Override
    public int getCount() {
        // A null model yields an empty list instead of an exception.
        if (fuWuGuanLiModel == null) {
            return 0;
        } else {
            return fuWuGuanLiModel.getObj().size();
        }
    }


    @Override
    public Object getItem(int i) {
        return fuWuGuanLiModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // A null view means there is no recycled row. The layout is inflated once and every child
        // lookup is cached in a ViewHolder stored as the view's tag, so recycled rows skip
        // findViewById.
        if (view == null) {
            view = UIUtils.inflate(R.layout.user_fuwutuiguang_item);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_mingcheng = (TextView) view.findViewById(R.id.fwtg_tv_mingcheng);
            mViewHolder.fwtg_tv_content = (TextView) view.findViewById(R.id.fwtg_tv_content);
            mViewHolder.tv_jine = (TextView) view.findViewById(R.id.fwtg_tv_jine);
            mViewHolder.iv_img = (SimpleDraweeView) view.findViewById(R.id.fwtg_iv_img);
            mViewHolder.fwtg_tv_chaKan = (TextView) view.findViewById(R.id.fwtg_tv_chaKan);
            mViewHolder.fwtg_tv_sanJi = (TextView) view.findViewById(R.id.fwtg_tv_sanJi);

            mViewHolder.fwtg_img_hongBao = (ImageView) view.findViewById(R.id.fwtg_img_hongBao);
            mViewHolder.fwtg_ll_fuWuLayout = (LinearLayout) view.findViewById(R.id.fwtg_ll_fuWuLayout);
            mViewHolder.fwtg_ll_hongBaoLayout = (LinearLayout) view.findViewById(R.id.fwtg_ll_hongBaoLayout);
            mViewHolder.fwtg_tv_faBu = (TextView) view.findViewById(R.id.fwtg_tv_faBu);

            mViewHolder.fwtg_ll_hb_fanWei = (TextView) view.findViewById(R.id.fwtg_ll_hb_fanWei);
            mViewHolder.fwtg_ll_hb_address = (TextView) view.findViewById(R.id.fwtg_ll_hb_address);
            mViewHolder.fwtg_ll_hb_xiangQing = (TextView) view.findViewById(R.id.fwtg_ll_hb_xiangQing);
            mViewHolder.fwtg_tv_hongBaolingQu = (TextView) view.findViewById(R.id.fwtg_tv_hongBaolingQu);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        // type2 equal to "1" selects the service layout, and any other value selects the
        // red-packet layout; a null type2 throws. Both branches set the visibility of both layouts
        // and of the red-packet icon, because a recycled row may still show the other kind.
        if (fuWuGuanLiModel.getObj().get(i).getType2().equals("1")) {
            mViewHolder.fwtg_ll_fuWuLayout.setVisibility(View.VISIBLE);
            mViewHolder.fwtg_ll_hongBaoLayout.setVisibility(View.GONE);
            mViewHolder.fwtg_img_hongBao.setVisibility(View.GONE);
            mViewHolder.tv_mingcheng.setText(fuWuGuanLiModel.getObj().get(i).getTitle());
            mViewHolder.fwtg_tv_content.setText(fuWuGuanLiModel.getObj().get(i).getRemark());
            mViewHolder.tv_jine.setText(fuWuGuanLiModel.getObj().get(i).getPrice());
            // looknum is labelled as a visitor count here but as a claimed count in the red-packet
            // branch.
            mViewHolder.fwtg_tv_chaKan.setText("访客" + fuWuGuanLiModel.getObj().get(i).getLooknum());
            mViewHolder.fwtg_tv_sanJi.setText(fuWuGuanLiModel.getObj().get(i).getSanji());
            // Service images are built from imageRootUrl, the image name and the shared suffix.
            // Red-packet images use youLianImageUrl instead.
            mViewHolder.iv_img.setImageURI(Uri.parse(Confing.imageRootUrl + fuWuGuanLiModel.getObj().get(i).getImg() + Confing.imageHouZhui));
        } else {
            mViewHolder.fwtg_ll_fuWuLayout.setVisibility(View.GONE);
            mViewHolder.fwtg_ll_hongBaoLayout.setVisibility(View.VISIBLE);
            mViewHolder.fwtg_img_hongBao.setVisibility(View.VISIBLE);
            String hongbaotype = fuWuGuanLiModel.getObj().get(i).getHongbaotype();
            // Codes 1, 3, 4 and 5 map to a range label. Any other code clears the text, and a
            // null code throws here.
            if (hongbaotype.equals("1")) {
                mViewHolder.fwtg_ll_hb_fanWei.setText("一公里");
            } else if (hongbaotype.equals("3")) {
                mViewHolder.fwtg_ll_hb_fanWei.setText("三公里");
            } else if (hongbaotype.equals("4")) {
                mViewHolder.fwtg_ll_hb_fanWei.setText("全区/县");
            } else if (hongbaotype.equals("5")) {
                mViewHolder.fwtg_ll_hb_fanWei.setText("全市");
            } else {
                mViewHolder.fwtg_ll_hb_fanWei.setText("");
            }
            mViewHolder.fwtg_tv_hongBaolingQu.setText("已领取" + fuWuGuanLiModel.getObj().get(i).getLooknum());
            mViewHolder.fwtg_ll_hb_address.setText(fuWuGuanLiModel.getObj().get(i).getDizhi());
            mViewHolder.fwtg_ll_hb_xiangQing.setText(fuWuGuanLiModel.getObj().get(i).getRemark());
            mViewHolder.iv_img.setImageURI(Uri.parse(Confing.youLianImageUrl + fuWuGuanLiModel.getObj().get(i).getImg() + Confing.imageHouZhui));


        }

        try {

            // If shijian does not match the pattern, the catch logs it and xuQiuTime takes this
            // row's raw shijian string.
            xuQiuTime = TimeUtil.getXuQiuTimeFormatText(sf.parse(fuWuGuanLiModel.getObj().get(i).getShijian()));

        } catch (ParseException e) {
            e.printStackTrace();
            xuQiuTime = fuWuGuanLiModel.getObj().get(i).getShijian();
        }
        // A formatted text containing "时间" sends the row to the raw-string fallback below; any
        // other text is shown as given.
        if (xuQiuTime.contains("时间")) {
            // If the raw shijian contains the text from getUserTimeWithYearAndMon, only characters
            // 11 to 15, the hours and minutes, are shown. Otherwise the first 11 characters, the
            // date and its trailing space, are shown. A string too short for either cut leaves the
            // label untouched, so a recycled row keeps its earlier text.
            if (fuWuGuanLiModel.getObj().get(i).getShijian().contains(UIUtils.getUserTimeWithYearAndMon())) {
                if (fuWuGuanLiModel.getObj().get(i).getShijian().length() >= 16) {
                    //服务日期没有年份
                    mViewHolder.fwtg_tv_faBu.setText(fuWuGuanLiModel.getObj().get(i).getShijian().substring(11, 16));
                }
            } else {
                if (fuWuGuanLiModel.getObj().get(i).getShijian().length() > 11) {
                    mViewHolder.fwtg_tv_faBu.setText(fuWuGuanLiModel.getObj().get(i).getShijian().substring(0, 11));
                }
            }
        } else {
            mViewHolder.fwtg_tv_faBu.setText(xuQiuTime);
        }

        return view;
    }

    /**
     * Caches one row's child views. It is created once per inflated row and read back from the tag
     * when the row is reused.
     */
    private class ViewHolder {

        public TextView tv_mingcheng;
        public TextView tv_jine;
        public SimpleDraweeView iv_img;

        public TextView tv_tuiguangzhuangtai;
        public TextView fwtg_tv_content;
        public TextView fwtg_tv_chaKan;
        public TextView fwtg_tv_sanJi;
        public ImageView fwtg_img_hongBao;
        public LinearLayout fwtg_ll_fuWuLayout;
        public LinearLayout fwtg_ll_hongBaoLayout;
        public TextView fwtg_tv_faBu;
        public TextView fwtg_ll_hb_fanWei;
        public TextView fwtg_ll_hb_address;
        public TextView fwtg_ll_hb_xiangQing;
        public TextView fwtg_tv_hongBaolingQu;
    }
}
