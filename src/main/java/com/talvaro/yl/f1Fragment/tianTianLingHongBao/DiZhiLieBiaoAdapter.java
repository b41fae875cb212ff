/*
 * Adapts the model's address entries into list rows and recycles each row through a holder stored
 * in the view tag. Tapping a row's dzlb_flayout_del frame sends that row's getId value to the
 * ShangChuDiZhiClick callback.
 */
package com.talvaro.yl.f1Fragment.tianTianLingHongBao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvaro.yl.Model.f1Model.DiZhiLieBiaoModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class DiZhiLieBiaoAdapter extends BaseAdapter{
    private DiZhiLieBiaoModel diZhiLieBiaoModel;
    /**
     * Read at click time, not at bind time, so replacing it through setShangChuDiZhiClick also
     * changes rows already on screen; null means taps do nothing.
     */
    public ShangChuDiZhiClick shangChuDiZhiClick;

    public DiZhiLieBiaoAdapter(DiZhiLieBiaoModel diZhiLieBiaoModel, ShangChuDiZhiClick shangChuDiZhiClick) {
        this.diZhiLieBiaoModel = diZhiLieBiaoModel;
        this.shangChuDiZhiClick = shangChuDiZhiClick;
    }

    public void setShangChuDiZhiClick(ShangChuDiZhiClick shangChuDiZhiClick) {
        this.shangChuDiZhiClick = shangChuDiZhiClick;
    }

    @Override
    public int getCount() {
        // A null model or one whose isSuccess is false gives an empty list, so getObj is only read
        // after a successful response.
        if(diZhiLieBiaoModel==null||!diZhiLieBiaoModel.isSuccess()){
            return 0;
        }
        return diZhiLieBiaoModel.getObj().size();

    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not check the model, so callers must stay within
        // 0..getCount()-1.
        return diZhiLieBiaoModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodel hodel;
        // The four child views are looked up only when a row is first inflated; recycled rows get
        // them back from the tag.
        if(convertView==null){
            hodel= new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_guan_li_di_zhi_layout);
            hodel.dzlb_tv_back=(TextView) convertView.findViewById(R.id.dzlb_tv_back);
            hodel.dzlb_tv_name=(TextView) convertView.findViewById(R.id.dzlb_tv_name);
            hodel.dzlb_tv_xiangXiDiZhi=(TextView) convertView.findViewById(R.id.dzlb_tv_xiangXiDiZhi);
            hodel.dzlb_flayout_del=(FrameLayout) convertView.findViewById(R.id.dzlb_flayout_del);
            convertView.setTag(hodel);
        }else {
            hodel = (ViewHodel) convertView.getTag();
        }
        hodel.dzlb_tv_name.setText(diZhiLieBiaoModel.getObj().get(position).getAddress());
        // getDorid and getXxaddress are joined with no separator, so "A" and "B" display as "AB".
        hodel.dzlb_tv_xiangXiDiZhi.setText(diZhiLieBiaoModel.getObj().get(position).getDorid()+diZhiLieBiaoModel.getObj().get(position).getXxaddress());


        // Only the first row gets the yellow rounded background. The else branch is needed because
        // a recycled view that was once row 0 would otherwise keep that background.
        if(position==0){
            hodel.dzlb_tv_back.setBackgroundResource(R.drawable.yellow_fill_coner_25);
        }else {

            hodel.dzlb_tv_back.setBackgroundResource(R.drawable.hite_fill_coner_5);
        }
        // A new listener is set on every bind, so a recycled row reports the id for its current
        // position and not the one it was first built for.
        hodel.dzlb_flayout_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(shangChuDiZhiClick!=null){
                    shangChuDiZhiClick.shangChuDiZhiWithID(diZhiLieBiaoModel.getObj().get(position).getId());
                }

            }
        });
        return convertView;
    }
    private class ViewHodel{
        TextView dzlb_tv_name,dzlb_tv_xiangXiDiZhi,dzlb_tv_back;

        FrameLayout dzlb_flayout_del;
    }

    /**
     * Receives the getId value of the row whose dzlb_flayout_del frame was tapped.
     */
    public interface ShangChuDiZhiClick{
         void shangChuDiZhiWithID(String str);
    }
}
