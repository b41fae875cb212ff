/*
 * Works like TimeShaiXuanAdapter, a single-choice string list on the same row layout, but gives
 * unselected rows a different drawable. selectedCount picks the highlighted row by index and
 * starts at 0. It is read at draw time, so setSelectedCount affects only rows drawn afterwards.
 */
package com.talvaro.yl.f2Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.util.List;

public class WDSYTimeShaiXuanAdapter extends BaseAdapter {
	public Integer selectedCount = 0;
	private List<String> list_str;
	private Context mContent;

	public WDSYTimeShaiXuanAdapter(List<String> list_str, Context mContent) {
		this.list_str = list_str;
		this.mContent = mContent;
	}

	public void setSelectedCount(Integer selectedCount) {
		this.selectedCount = selectedCount;
	}

	public Integer getSelectedCount() {
		return selectedCount;
	}

	@Override
	public int getCount() {
		if (list_str == null) {
			return 0;
		} else {
			return list_str.size();
		}
	}

	@Override
	public Object getItem(int position) {

		return list_str.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHodel hodel = null;
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = UIUtils.inflate(R.layout.item_zhao_xu_qiu_shai_xun);

			hodel.dzType_tv_name = (TextView) convertView
					.findViewById(R.id.san_si_ji_tv_name);
			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}
		hodel.dzType_tv_name.setText(list_str.get(position));
		// Unboxing makes this a value comparison. For example, a selectedCount of 2 highlights
		// only the third row, while a negative or too large value highlights none and null throws.
		if (selectedCount == position) {
			hodel.dzType_tv_name.setTextColor(mContent.getResources().getColor(
					R.color.white));
			hodel.dzType_tv_name
					.setBackgroundResource(R.drawable.an_nui_3_corner);
		} else {
			hodel.dzType_tv_name.setTextColor(mContent.getResources().getColor(
					R.color.home_tvColor));
			// Unselected rows get back_fill_coner_3 here, whereas TimeShaiXuanAdapter uses
			// white_fill_coner_3. The text colours and the selected style are the same in both.
			hodel.dzType_tv_name
					.setBackgroundResource(R.drawable.back_fill_coner_3);
		}

		return convertView;

	}

	private class ViewHodel {
		TextView dzType_tv_name;

	}
}
