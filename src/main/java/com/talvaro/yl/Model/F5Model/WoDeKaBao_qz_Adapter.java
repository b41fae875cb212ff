/*
 * Lists WoDekaBaoModel entries as rows of item_wo_de_ka_qz_layout, showing each entry's cardName
 * and a two-line text with its nowCardNum. It uses the same tag-cached ViewHodel reuse as the
 * other adapters and reads the same model type, but different fields of it.
 */
package com.talvaro.yl.Model.F5Model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class WoDeKaBao_qz_Adapter extends BaseAdapter {

    private WoDekaBaoModel gouMaiKaModel;

    public WoDeKaBao_qz_Adapter(WoDekaBaoModel gouMaiKaModel) {
        this.gouMaiKaModel = gouMaiKaModel;
    }

    @Override
    public int getCount() {
        if (gouMaiKaModel == null) {
            return 0;
        }
        return gouMaiKaModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return gouMaiKaModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel hodel = null;
        // Only a freshly inflated row needs its two text views looked up; a recycled one returns
        // its holder from getTag.
        if (convertView == null) {
            hodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_wo_de_ka_qz_layout);
            hodel.gmk_tv_content = (TextView) convertView.findViewById(R.id.gmk_tv_content);
            hodel.gmk_tv_name= (TextView) convertView.findViewById(R.id.gmk_tv_name);

            convertView.setTag(hodel);
        } else {
            hodel = (ViewHodel) convertView.getTag();
        }

        String nowShownum= String.valueOf(gouMaiKaModel.getObj().get(position).getNowCardNum());

        // String.valueOf of a null object yields the text "null", so both that text and an empty
        // string fall back to 0; a missing count therefore reads as 0.
        if (TextUtils.isEmpty(nowShownum) || nowShownum.equals("null")) {
            nowShownum = "0";
        }

        // A heading line and one line with the remaining count; for example, 5 gives a second line
        // holding 5次.
        String content="卡包类型介绍\n"+"剩余查看"+nowShownum+"次简历详情";
        hodel.gmk_tv_content.setText(content);
        hodel.gmk_tv_name.setText(gouMaiKaModel.getObj().get(position).getCardName());

        return convertView;
    }



    private class ViewHodel {
        private SimpleDraweeView gmk_sdv_ka;
        private ImageView gmk_img_isSelected;

        private TextView gmk_tv_name;
        private TextView gmk_tv_content;
        private TextView gmk_tv_price;

    }
}
