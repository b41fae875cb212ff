/*
 * Fills a list from FaBuXingQingModel.getObj1(), one row per entry. Each row shows the person's
 * name, an avatar loaded from a built image URL, a real-name status from smtype, and two button
 * labels chosen by the entry's type.
 */
package com.talvaro.yl.f5Fragment;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.FaBuXingQingModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class FuWuXiangQingAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount returns 0. getItem and getView read it without a null
     * check.
     */
    private FaBuXingQingModel faBuXingQingModel;

    public FuWuXiangQingAdapter(FaBuXingQingModel faBuXingQingModel) {
        this.faBuXingQingModel = faBuXingQingModel;
    }

    @Override
    public int getCount() {
        if (faBuXingQingModel == null) {
            return 0;
        } else {
            return faBuXingQingModel.getObj1().size();
        }
    }

    @Override
    public Object getItem(int i) {
        return faBuXingQingModel.getObj1().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view1 = view;
        ViewHolder holder;
        // Each new row looks up its views once and keeps the layout's own button labels in the holder.
        if (view == null) {
            view1 = UIUtils.inflate(R.layout.fa_bu_xiang_qing_item);
            holder = new ViewHolder();
            holder.fwxq_tv_usetName = (TextView) view1.findViewById(R.id.fwxq_tv_usetName);
            holder.fwxq_img_userIcon = (SimpleDraweeView) view1.findViewById(R.id.fwxq_img_userIcon);
            holder.fwxq_tv_usetShiMingType = (TextView) view1.findViewById(R.id.fwxq_tv_usetShiMingType);
            holder.fwxq_btn_first = (Button) view1.findViewById(R.id.fwxq_btn_first);
            holder.fwxq_btn_second = (Button) view1.findViewById(R.id.fwxq_btn_second);
            // Inflation is the only point where the buttons still hold their layout text. After a
            // recycled row has been relabelled for another type, these saved values are what types
            // 1 and 2 restore.
            holder.defaultFirst = holder.fwxq_btn_first.getText();
            holder.defaultSecond = holder.fwxq_btn_second.getText();
            view1.setTag(holder);
        } else {
            holder = (ViewHolder) view1.getTag();
        }
        // An smtype of 0 or 1 sets the status text. Any other value sets no text.
        if (faBuXingQingModel.getObj1().get(i).getSmtype() == 0) {
            holder.fwxq_tv_usetShiMingType.setText("未实名");
        } else if (faBuXingQingModel.getObj1().get(i).getSmtype() == 1) {
            holder.fwxq_tv_usetShiMingType.setText("已实名");
        }

        // Type 0 means waiting for the other side. Types 1 and 2 show the layout's own labels.
        // Every other type offers "换一个" and "选他签单".
        if (faBuXingQingModel.getObj1().get(i).getType() == 0) {
            holder.fwxq_btn_first.setText("等待对方确认");
            holder.fwxq_btn_second.setText("提醒签单");
        } else if (faBuXingQingModel.getObj1().get(i).getType() == 1 || faBuXingQingModel.getObj1().get(i).getType() == 2) {
            holder.fwxq_btn_first.setText(holder.defaultFirst);
            holder.fwxq_btn_second.setText(holder.defaultSecond);
        }else{
            holder.fwxq_btn_first.setText("换一个");
            holder.fwxq_btn_second.setText("选他签单");
        }
        holder.fwxq_tv_usetName.setText(faBuXingQingModel.getObj1().get(i).getByname());
        // The avatar URL is Confing.youLianImageUrl, then getByimg(), then Confing.imageHouZhui,
        // joined with no separator.
        holder.fwxq_img_userIcon.setImageURI(Uri.parse(Confing.youLianImageUrl + faBuXingQingModel.getObj1().get(i).getByimg()+Confing.imageHouZhui));
        return view1;
    }

    private class ViewHolder {
        public TextView fwxq_tv_usetName;
        public SimpleDraweeView fwxq_img_userIcon;
        public TextView fwxq_tv_usetShiMingType;
        public Button fwxq_btn_first;
        public Button fwxq_btn_second;
        public CharSequence defaultFirst;
        public CharSequence defaultSecond;
    }
}
