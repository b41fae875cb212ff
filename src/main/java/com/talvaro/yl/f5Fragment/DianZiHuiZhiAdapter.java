/*
 * Slide-to-delete list adapter over a receipt model passed to its constructor, sized by and
 * indexed into that model's list. Rows use the same layout as the activity's receipts and are
 * inflated once, then reused through the view tag. btn_del is the only view registered for slide
 * click callbacks.
 */
package com.talvaro.yl.f5Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.yl.Model.Login.DianZiHuiZhiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;
import com.solo.library.SlideBaseAdapter;

public class DianZiHuiZhiAdapter extends SlideBaseAdapter {

    private DianZiHuiZhiModel dianPuXiangQingModel;

    public DianZiHuiZhiAdapter(DianZiHuiZhiModel dianPuXiangQingModel) {
        this.dianPuXiangQingModel = dianPuXiangQingModel;
    }

    @Override
    public int getCount() {
        // The list is read on every call, so rows added to or removed from the passed model appear
        // after notifyDataSetChanged. There is no null or success check here, so the model must
        // arrive with its list set.
        return dianPuXiangQingModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return dianPuXiangQingModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when rows are removed.
        return position;
    }

    @Override
    public int[] getBindOnClickViewsIds() {
        return new int[]{R.id.btn_del};
    }

    @Override
    public CharSequence[] getAutofillOptions() {
        return new CharSequence[0];
    }


    private class ViewHolder {
        public TextView tv_name1;
        public TextView tv_leibie;
        public TextView tv_date;
        public TextView tv_name2;
        public TextView tv_renshu;
        public TextView tv_bianhao;
        public TextView dzhz_tv_jiaYi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(UIUtils.getContext(), R.layout.dianzihuizhi_item, null);
            viewHolder = new ViewHolder();

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }
}
