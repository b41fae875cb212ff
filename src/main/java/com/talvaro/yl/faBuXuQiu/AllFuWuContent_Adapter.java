/*
 * Feeds a list widget the names in one nested group of an XuQiuAllModel. The constructor fixes an
 * outer and an inner index. Each count, item and row then walks getObj(), the outer entry's
 * getSdlistModels(), and the inner entry's getSdlistModels(). Recycled rows keep their TextView in
 * a holder on the view's tag.
 */
package com.talvaro.yl.faBuXuQiu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F3Model.XuQiuAllModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class AllFuWuContent_Adapter extends BaseAdapter {
    private XuQiuAllModel xuQiuAllModel;
    private int selectedCout;
    private int mYiJiContent;

    /**
     * Both indexes are used on every call. With mYiJiContent 1 and selectedCout 2, rows come from
     * getObj().get(1).getSdlistModels().get(2).getSdlistModels().
     */
    public AllFuWuContent_Adapter(XuQiuAllModel xuQiuAllModel, int selectedCout, int mYiJiContent) {
        this.xuQiuAllModel = xuQiuAllModel;
        this.selectedCout = selectedCout;
        this.mYiJiContent = mYiJiContent;
    }

    @Override
    public int getCount() {
        if (xuQiuAllModel == null) {
            // A null model gives an empty list instead of failing on the chain below.
            return 0;
        }
        return xuQiuAllModel.getObj().get(mYiJiContent).getSdlistModels().get(selectedCout).getSdlistModels().size();
    }

    @Override
    public Object getItem(int position) {
        return xuQiuAllModel.getObj().get(mYiJiContent).getSdlistModels().get(selectedCout).getSdlistModels().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel viewHodel = null;
        // With no recycled view, a row is inflated and its holder is attached. Otherwise the tag's
        // holder avoids another findViewById.
        if(convertView== null){
            viewHodel= new ViewHodel();
            convertView=UIUtils.inflate(R.layout.item_san_si_ji_layou);
            viewHodel.san_si_ji_tv_name= (TextView) convertView.findViewById(R.id.san_si_ji_tv_name);
            convertView.setTag(viewHodel);
        }else{
            viewHodel= (ViewHodel) convertView.getTag();
        }
        // Only the name is rebound, so a reused row shows the current position's name.
        viewHodel.san_si_ji_tv_name.setText(xuQiuAllModel.getObj().get(mYiJiContent).getSdlistModels()
                .get(selectedCout).getSdlistModels().get(position).getName());
        return convertView;
    }
    private class ViewHodel {
        private SimpleDraweeView san_si_ji_sdv;
        private TextView san_si_ji_tv_name;
    }
}
