/*
 * Lists the categories of one group taken by index from a FaBuModel, one row each with a name and
 * a remote image. The constructor fixes both the model and the index selectedCout. getCount,
 * getItem and getView all read faBuModel.getObj().get(selectedCout).getCategories(), so the index
 * must be valid for getObj() whenever the model is non-null. getView inflates item_fa_xian_layout
 * only for a new row and reuses the holder stored in the tag of a recycled row.
 */
package com.talvaro.yl.Model.F3Model;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class F4_faBuAdapter extends BaseAdapter {
    private FaBuModel faBuModel;
    /**
     * Index into faBuModel.getObj() that picks the one group whose categories are listed; only the
     * constructor sets it, so showing another group takes a new adapter.
     */
    private int selectedCout;
    public F4_faBuAdapter(FaBuModel faBuModel, int selectedCout){
        this.faBuModel=faBuModel;
        this.selectedCout=selectedCout;
    }


    @Override
    public int getCount() {
        // A null model yields an empty list; getItem has no such check and relies on callers
        // staying below this count.
        if (faBuModel==null) return 0;
        return faBuModel.getObj().get(selectedCout).getCategories().size();
    }

    @Override
    public Object getItem(int i) {
        return faBuModel.getObj().get(selectedCout).getCategories().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it follows the row's place in the list rather than the
        // category itself.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHodel viewHodel;
        // A null view means no recycled row: inflate one and keep its child views in a holder on
        // the tag, so later calls skip findViewById.
        if (view==null){
            viewHodel=new ViewHodel();
            view=UIUtils.inflate(R.layout.item_fa_xian_layout);
            viewHodel.san_si_ji_tv_name= (TextView) view.findViewById(R.id.san_si_ji_tv_name);
            viewHodel.san_si_ji_sdv= (SimpleDraweeView) view.findViewById(R.id.san_si_ji_sdv);
            view.setTag(viewHodel);

        }else{
            viewHodel= (ViewHodel) view.getTag();
        }
        viewHodel.san_si_ji_tv_name.setText(faBuModel.getObj().get(selectedCout).getCategories().get(i).getMobileName());
        // The address is Confing.imageRootUrl, then the category's image value, then
        // Confing.imageHouZhui, joined with no separator added.
        viewHodel.san_si_ji_sdv.setImageURI(Uri.parse(Confing.imageRootUrl+faBuModel.getObj().get(selectedCout).getCategories().get(i).getImage()+Confing.imageHouZhui));

        return view;
    }
    /**
     * Holds the two child views of one row and is stored as that row's tag.
     */
    private class ViewHodel{
        private TextView san_si_ji_tv_name;
        private SimpleDraweeView san_si_ji_sdv;
    }
}
