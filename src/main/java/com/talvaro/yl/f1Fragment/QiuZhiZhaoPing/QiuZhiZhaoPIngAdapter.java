/*
 * Binds groups from a QiuZhiZhaoPingModel to list rows, each showing a title, an icon and a grid
 * of child items filled by QiuZhiZhaoPingErJiAdapter. The row count and each group's children come
 * from getObj(), while the title and icon for the same position come from getObj3(), so both lists
 * are read by one index. Each group's expanded flag lives in the model, on the group's first child
 * via isKai/setKai. getView reads that flag on every bind to choose the grid mode and the arrow.
 * Header clicks and grid-cell clicks are passed to an optional ItemClickWithIsZhanKai listener.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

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

public class QiuZhiZhaoPIngAdapter extends BaseAdapter {
    private Context context;
    List<YiJiJuTiFengLeiModel.ObjBean.CategoriesBean> norList;
    /**
     * Optional; both click handlers check it for null, so rows still bind and toggle without a
     * listener.
     */
    public ItemClickWithIsZhanKai isZhanKaiClick;
    private QiuZhiZhaoPingModel qiuZhiZhaoPingModel;

    public void setIsZhanKaiClick(ItemClickWithIsZhanKai isZhanKaiClick) {
        this.isZhanKaiClick = isZhanKaiClick;
    }

    public QiuZhiZhaoPIngAdapter(Context context, QiuZhiZhaoPingModel model) {
        this.context = context;
        qiuZhiZhaoPingModel = model;
    }

    @Override
    public int getCount() {
        // A null model gives an empty list rather than failing when the list first asks for its
        // size.
        if (qiuZhiZhaoPingModel == null) {
            return 0;
        } else {
            return qiuZhiZhaoPingModel.getObj().size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole child list of the group at that position, not a single child.
        return qiuZhiZhaoPingModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold viewHold;
        // Views are looked up once per inflated row and cached in the tag, so recycled rows reuse
        // the holder instead of searching again.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_yi_ji_ju_ti_fen_lei_layout, null);
            viewHold = new ViewHold();
            viewHold.item_yjjtfl_gv_gridView = (MyGridView) convertView.findViewById(R.id.item_yjjtfl_gv_gridView);
            viewHold.item_yjjtfl_sdv_icon = (SimpleDraweeView) convertView.findViewById(R.id.item_yjjtfl_sdv_icon);
            viewHold.item_yjjtfl_fl_frameLayout = (FrameLayout) convertView.findViewById(R.id.item_yjjtfl_fl_frameLayout);
            viewHold.item_yjjtfl_tv_title = (TextView) convertView.findViewById(R.id.item_yjjtfl_tv_title);
            viewHold.item_yjjtfl_img = (ImageView) convertView.findViewById(R.id.item_yjjtfl_img);
            // The arrow starts hidden; the size check at the end of getView sets its real
            // visibility on every bind.
            viewHold.item_yjjtfl_img.setVisibility(View.GONE);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }

        viewHold.item_yjjtfl_tv_title.setText(qiuZhiZhaoPingModel.getObj3().get(position).getName());
        // The icon URL is the configured root, then the part-job image name, then ".png": a name
        // "x" gives root + "x.png".
        viewHold.item_yjjtfl_sdv_icon.setImageURI(Uri.parse(Confing.imageRootUrl +
                qiuZhiZhaoPingModel.getObj3().get(position).getPartJobImg() + ".png"));

        viewHold.item_yjjtfl_fl_frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the flag flips, and its second argument is always
                // the literal true.
                if (isZhanKaiClick != null) {
                    isZhanKaiClick.itemClickIsZhanKai(position, true);
                }
                // toggle expanded state of this group
                if (qiuZhiZhaoPingModel.getObj().get(position).get(0).isKai()) {
                    // Only the model flag changes here; the grid and arrow follow it the next time
                    // getView binds this row.
                    qiuZhiZhaoPingModel.getObj().get(position).get(0).setKai(false);
                } else {
                    qiuZhiZhaoPingModel.getObj().get(position).get(0).setKai(true);
                }
            }
        });
        // A new child adapter is built on every bind from the current flag, the number 3 and the
        // group position, so recycled rows never keep another group's grid.
        if (qiuZhiZhaoPingModel.getObj().get(position).get(0).isKai()) {
            QiuZhiZhaoPingErJiAdapter adapter = new QiuZhiZhaoPingErJiAdapter(qiuZhiZhaoPingModel, true, 3, position);
            viewHold.item_yjjtfl_gv_gridView.setAdapter(adapter);
            viewHold.item_yjjtfl_img.setBackgroundResource(R.drawable.gy_shangjiantou);

        } else {
            QiuZhiZhaoPingErJiAdapter adapter = new QiuZhiZhaoPingErJiAdapter(qiuZhiZhaoPingModel, false, 3, position);
            viewHold.item_yjjtfl_gv_gridView.setAdapter(adapter);
            viewHold.item_yjjtfl_img.setBackgroundResource(R.drawable.gy_xiajiantou);
        }


        // position1 is the cell index inside the grid; position is the enclosing group's index
        // captured from getView.
        viewHold.item_yjjtfl_gv_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                if (isZhanKaiClick != null) {
                    isZhanKaiClick.sanJiItemClick(position1, position);
                }

            }
        });
        // The arrow shows only when the group has more than 3 children: a group of 5 shows it, a
        // group of 3 hides it.
        if (qiuZhiZhaoPingModel.getObj().get(position).size() > 3) {
            viewHold.item_yjjtfl_img.setVisibility(View.VISIBLE);
        } else {
            viewHold.item_yjjtfl_img.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Header clicks report the group position; grid-cell clicks report the child index first and
     * then the group index.
     */
    public interface ItemClickWithIsZhanKai {
        void itemClickIsZhanKai(int position, boolean isZhanKai);

        void sanJiItemClick(int childPosition, int groupPosition);
    }

    private static class ViewHold {
        private SimpleDraweeView item_yjjtfl_sdv_icon;
        private TextView item_yjjtfl_tv_title;
        private MyGridView item_yjjtfl_gv_gridView;
        private FrameLayout item_yjjtfl_fl_frameLayout;
        private ImageView item_yjjtfl_img;

        private LinearLayout xqa_ll_dongTai;
    }
}
