/*
 * Renders a list of category groups. Each row shows a title, an icon URI built from
 * Confing.imageRootUrl + image name + Confing.imageHouZhui, a grid of sub-categories backed by
 * HomeSanJiFenLeiAdapter, and an expand arrow. Each group's expanded state lives in its model
 * item's zhanKai flag, and that flag picks the grid adapter's mode on every bind. Taps on the
 * header and on grid cells are forwarded to an optional ItemClickWithIsZhanKai listener.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f1Model.YiJiJuTiFengLeiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.customView.MyGridView;
import com.talvaro.yl.utils.Confing;

import java.util.List;

public class YiJiJuTiFengLeiAdapter extends BaseAdapter {

    /**
     * Holds the child views of one row so they are looked up once per inflated view rather than on
     * every bind.
     */
    private static class ViewHold {
        private MyGridView item_yjjtfl_gv_gridView;
        private FrameLayout item_yjjtfl_fl_frameLayout;
        private TextView item_yjjtfl_tv_title;
        private SimpleDraweeView item_yjjtfl_sdv_icon;
        private LinearLayout xqa_ll_dongTai;
        private ImageView item_yjjtfl_img;
    }

    List<YiJiJuTiFengLeiModel.ObjBean.CategoriesBean> norList;
    private Context context;
    /**
     * Backing data for the list. getObj() supplies one row per group, each with its name, image,
     * categories and zhanKai flag.
     */
    private YiJiJuTiFengLeiModel xuQiuAllModel;

    public YiJiJuTiFengLeiAdapter(Context context, YiJiJuTiFengLeiModel xuQiuAllModel) {
        this.context = context;
        this.xuQiuAllModel = xuQiuAllModel;
    }

    @Override
    public int getCount() {
        return xuQiuAllModel == null ? 0 : xuQiuAllModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return xuQiuAllModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int posit, View convertView, ViewGroup parent) {
        ViewHold holds = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yi_ji_ju_ti_fen_lei_layout,
                    null);
            holds = new ViewHold();
            holds.item_yjjtfl_gv_gridView = (MyGridView) convertView
                    .findViewById(R.id.item_yjjtfl_gv_gridView);
            holds.item_yjjtfl_sdv_icon = (SimpleDraweeView) convertView
                    .findViewById(R.id.item_yjjtfl_sdv_icon);
            holds.item_yjjtfl_fl_frameLayout = (FrameLayout) convertView
                    .findViewById(R.id.item_yjjtfl_fl_frameLayout);
            holds.item_yjjtfl_tv_title = (TextView) convertView
                    .findViewById(R.id.item_yjjtfl_tv_title);
            holds.item_yjjtfl_img = (ImageView) convertView
                    .findViewById(R.id.item_yjjtfl_img);
            // Hidden on inflation; the visibility is set again at the end of every bind based on
            // the category count.
            holds.item_yjjtfl_img.setVisibility(View.GONE);
            convertView.setTag(holds);
        } else {
            holds = (ViewHold) convertView.getTag();
        }
        holds.item_yjjtfl_tv_title.setText(xuQiuAllModel.getObj().get(posit)
                .getMobileName());
        Uri mUri = Uri.parse(Confing.imageRootUrl
                + xuQiuAllModel.getObj().get(posit).getImage()
                + Confing.imageHouZhui);
        holds.item_yjjtfl_sdv_icon.setImageURI(mUri);
        // A new listener is attached on each bind so the captured posit always matches the row
        // currently shown in a recycled view.
        holds.item_yjjtfl_fl_frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the flag flips and always receives true as its
                // second argument. The adapter itself does not call notifyDataSetChanged, so the
                // flipped state appears only when the row is bound again.
                if (isZhanKaiClick != null) {
                    isZhanKaiClick.itemClickIsZhanKai(posit, true);
                }
                if (xuQiuAllModel.getObj().get(posit).isZhanKai() == true) {
                    xuQiuAllModel.getObj().get(posit).setZhanKai(false);
                } else {
                    xuQiuAllModel.getObj().get(posit).setZhanKai(true);
                }
            }
        });
        // A new grid adapter is built on every bind from the model, the expanded flag, 3 and the
        // group position. The arrow image points up when the row is expanded and down when it is
        // collapsed.
        if (xuQiuAllModel.getObj().get(posit).isZhanKai()) {
            HomeSanJiFenLeiAdapter sanJiAdapter = new HomeSanJiFenLeiAdapter(
                    xuQiuAllModel, true, 3, posit);
            holds.item_yjjtfl_gv_gridView.setAdapter(sanJiAdapter);
            holds.item_yjjtfl_img.setBackgroundResource(R.drawable.gy_shangjiantou);
        } else {
            HomeSanJiFenLeiAdapter sanJiAdapter = new HomeSanJiFenLeiAdapter(
                    xuQiuAllModel, false, 3, posit);
            holds.item_yjjtfl_gv_gridView.setAdapter(sanJiAdapter);
            holds.item_yjjtfl_img.setBackgroundResource(R.drawable.gy_xiajiantou);
        }

        holds.item_yjjtfl_gv_gridView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> gridView, View view,
                                            int positions, long arg3) {
                        // Passes the tapped cell position first and the group position second,
                        // matching sanJiItemClick(posit, erJiPosit).
                        if (isZhanKaiClick != null) {
                            isZhanKaiClick.sanJiItemClick(positions, posit);
                        }
                    }
                });
        // The arrow appears only when a group has more than 3 categories. For example, 4
        // categories show it and 3 hide it.
        if (xuQiuAllModel.getObj().get(posit).getCategories().size() > 3) {
            holds.item_yjjtfl_img.setVisibility(View.VISIBLE);
        } else {
            holds.item_yjjtfl_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setIsZhanKaiClick(ItemClickWithIsZhanKai isZhanKaiClick) {
        this.isZhanKaiClick = isZhanKaiClick;
    }

    /**
     * Null until setIsZhanKaiClick is called; both tap handlers skip the callback while it is
     * null.
     */
    public ItemClickWithIsZhanKai isZhanKaiClick;

    /**
     * Callbacks for header taps (group position, expand flag) and grid taps (cell position, group
     * position).
     */
    public interface ItemClickWithIsZhanKai {

        void itemClickIsZhanKai(int posit, boolean isZhanKai);

        void sanJiItemClick(int posit, int erJiPosit);
    }

}
