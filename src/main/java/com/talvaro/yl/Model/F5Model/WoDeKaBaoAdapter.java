/*
 * Shows each WoDekaBaoModel entry as a row with a name and a multi-line text built from its
 * shownum, paynum and payubmax. Rows are inflated once from item_wo_de_ka_layout and reused
 * through a ViewHodel kept in the view's tag. Unlike the purchase adapters, it needs no Context.
 */
package com.talvaro.yl.Model.F5Model;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class WoDeKaBaoAdapter extends BaseAdapter {


	private WoDekaBaoModel gouMaiKaModel;

	public WoDeKaBaoAdapter(WoDekaBaoModel gouMaiKaModel) {
		this.gouMaiKaModel =gouMaiKaModel;
	}
	
	
	@Override
	public int getCount() {
		// No model means zero rows.
		if(gouMaiKaModel==null){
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
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = UIUtils.inflate(R.layout.item_wo_de_ka_layout);
			hodel.gmk_tv_content = (TextView) convertView.findViewById(R.id.gmk_tv_content);
			hodel.gmk_tv_name= (TextView) convertView.findViewById(R.id.gmk_tv_name);

			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}

		// Four lines joined by newlines: a fixed heading, then the remaining shownum, paynum and
		// payubmax. For example, shownum 3 ends the second line with 3次.
		String content="卡包类型介绍\n"+"剩余查看"+String.valueOf(gouMaiKaModel.getObj().get(position).getShownum())+"次\n"
				+"剩余示好"+String.valueOf(gouMaiKaModel.getObj().get(position).getPaynum())+"次\n"
				+"剩余累计示好最高额度"+String.valueOf(gouMaiKaModel.getObj().get(position).getPayubmax())+"U币";
        hodel.gmk_tv_content.setText(content);
        // The title comes straight from the entry's name.
        hodel.gmk_tv_name.setText(gouMaiKaModel.getObj().get(position).getName());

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
