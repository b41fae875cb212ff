/*
 * Shows a list of strings as single-choice rows: the row whose index equals selectedCount is
 * highlighted, and every other row uses the plain style. The index is read each time a row is
 * drawn, so setSelectedCount changes only rows drawn after the call. It starts at 0, so the first
 * row is highlighted until it is changed.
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

public class TimeShaiXuanAdapter extends BaseAdapter {
	public Integer selectedCount = 0;
	private List<String> list_str;
	private Context mContent;

	public TimeShaiXuanAdapter(List<String> lists, Context context) {
		this.list_str = lists;
		this.mContent = context;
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
		// selectedCount is an Integer unboxed against the int position, so the comparison is by
		// value. A null selectedCount throws a NullPointerException here, and a value outside 0 to
		// count-1 highlights no row.
		if (selectedCount == position) {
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

		return convertView;

	}

	private class ViewHodel {
		TextView dzType_tv_name;

	}
}
