/*
 * Binds each entry of the model's getObj() list to one row of a list view. getView inflates
 * f1_shang_jia_hong_bao_item only when the list offers no recycled row, and caches the six child
 * views in a ViewHodel stored as the row's tag. It then refills all six from the entry at that
 * position, so a reused row keeps nothing from the entry it showed before.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class ShangJiaHongBaoAdapter extends BaseAdapter {
    private ShangJiaHongBaoModel tuiJianContenModel;

    private Uri uri;

    public ShangJiaHongBaoAdapter(ShangJiaHongBaoModel tuiJianContenModel) {
        this.tuiJianContenModel = tuiJianContenModel;
    }

    @Override
    public int getCount() {
        // A null model reports zero rows instead of throwing.
        if (tuiJianContenModel == null) {
            return 0;
        }
        return tuiJianContenModel.getObj().size();
    }

    @Override
    public Object getItem(int i) {
        return tuiJianContenModel.getObj().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay stable only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHodel mViewHodel;
        // view is null only when the list has no recycled row to offer; the layout is then
        // inflated and its children looked up just once.
        if (view == null) {
            mViewHodel = new ViewHodel();
            view = UIUtils.inflate(R.layout.f1_shang_jia_hong_bao_item);

            mViewHodel.sjhb_sdv_icon = (SimpleDraweeView) view.findViewById(R.id.sjhb_sdv_icon);
            mViewHodel.sjhb_tv_address = (TextView) view.findViewById(R.id.sjhb_tv_address);
            mViewHodel.sjhb_sdv_congShiYu = (TextView) view.findViewById(R.id.sjhb_sdv_congShiYu);
            mViewHodel.sjhb_tv_gongSiName = (TextView) view.findViewById(R.id.sjhb_tv_gongSiName);
            mViewHodel.sjhb_sdv_renShu = (TextView) view.findViewById(R.id.sjhb_sdv_renShu);
            mViewHodel.sjhb_tv_lingQuHBZT = (TextView) view.findViewById(R.id.sjhb_tv_lingQuHBZT);

            // The holder travels with the row as its tag, so later calls for a recycled row take
            // the else branch and skip findViewById.
            view.setTag(mViewHodel);

        } else {
            mViewHodel = (ViewHodel) view.getTag();
        }

        // The image address is youLianImageUrl, then the entry's toick value, then a fixed query
        // suffix; uri is overwritten on every call.
        uri = Uri.parse(Confing.youLianImageUrl + tuiJianContenModel.getObj().get(i).getToick() + "?imageView2/1/format/jpg"); //图片地址
        mViewHodel.sjhb_sdv_icon.setImageURI(uri);

        mViewHodel.sjhb_tv_address.setText(tuiJianContenModel.getObj().get(i).getAddressfull());

        // A lock of exactly "0" picks the an_nui_25_corner background; any other value picks
        // ycj_hite_fill_coner_20.
        if (tuiJianContenModel.getObj().get(i).getLock().equals("0")) {
            mViewHodel.sjhb_tv_lingQuHBZT.setBackgroundResource(R.drawable.an_nui_25_corner);
        } else {
            mViewHodel.sjhb_tv_lingQuHBZT.setBackgroundResource(R.drawable.ycj_hite_fill_coner_20);
        }

        // The count gets a 人 suffix: "12" shows 12人, while null or "" shows 0人, so a recycled row
        // never keeps the previous count.
        if (!TextUtils.isEmpty(tuiJianContenModel.getObj().get(i).getPartnumgo())) {
            mViewHodel.sjhb_sdv_renShu.setText(tuiJianContenModel.getObj().get(i).getPartnumgo() + "人");
        } else if (TextUtils.isEmpty(tuiJianContenModel.getObj().get(i).getPartnumgo())) {
            mViewHodel.sjhb_sdv_renShu.setText("0人");
        }
        mViewHodel.sjhb_sdv_congShiYu.setText(tuiJianContenModel.getObj().get(i).getCsy());
        mViewHodel.sjhb_tv_gongSiName.setText(tuiJianContenModel.getObj().get(i).getStorename());
        return view;
    }

    private class ViewHodel {
        private SimpleDraweeView sjhb_sdv_icon;//头像
        private TextView sjhb_tv_address;//地址
        private TextView sjhb_sdv_congShiYu;//从事于
        private TextView sjhb_tv_gongSiName;//工司名称
        private TextView sjhb_sdv_renShu;//人数
        private TextView sjhb_tv_lingQuHBZT;//领取状态
    }
}
