/*
 * Binds a list of tag rows from a ShaiXuanModel, one TextView per item showing its getMobileName
 * text, styled as selected or not from that item's own isSeltected flag. Because the selection
 * lives in the model items, redrawing after those flags change is what moves the highlight. Rows
 * are recycled through a holder kept in the view tag.
 */
package com.talvaro.yl.f2Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.f2Model.ShaiXuanModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class ShaiXuanAdapter extends BaseAdapter {
	private ShaiXuanModel shaiXuanModel;
	private Context mContent;

	public ShaiXuanAdapter(ShaiXuanModel shaiXuanModel, Context context) {
		this.shaiXuanModel = shaiXuanModel;
		this.mContent = context;

	}

	@Override
	public int getCount() {
		// A null model makes the list empty. getItem and getView read the model without a check
		// and rely on no position being requested when the count is zero.
		if (shaiXuanModel == null) {
			return 0;
		} else {
			return shaiXuanModel.getObj().size();
		}
	}

	@Override
	public Object getItem(int position) {

		return shaiXuanModel.getObj().get(position);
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
			convertView = UIUtils
					.inflate(R.layout.item_shi_xuan_biao_qian_layout);

			hodel.dzType_tv_name = (TextView) convertView
					.findViewById(R.id.dzType_tv_name);

			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}
		// Only the value 1 counts as selected, and any other value gets the unselected style. Both
		// branches set colour and background, so a recycled row never keeps the other style.
		if (shaiXuanModel.getObj().get(position).getIsSeltected() == 1) {
			hodel.dzType_tv_name.setTextColor(mContent.getResources().getColor(
					R.color.white));
			hodel.dzType_tv_name
					.setBackgroundResource(R.drawable.an_nui_3_corner);
		} else {
			hodel.dzType_tv_name.setTextColor(mContent.getResources().getColor(
					R.color.home_tvColor));
			hodel.dzType_tv_name
					.setBackgroundResource(R.drawable.white_fill_coner_3);
		}
		hodel.dzType_tv_name.setText(shaiXuanModel.getObj().get(position)
				.getMobileName());

		return convertView;

	}

	private class ViewHodel {
		TextView dzType_tv_name;

	}
}
