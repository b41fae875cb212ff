/*
 * Renders request rows from a KuaiXuanContentModel: publisher name and avatar, title, an optional
 * distance and a publish time label. The label comes from parsing pubTime as yyyy-MM-dd HH:mm:ss
 * and handing the date to TimeUtil. When that label contains 时间, a cut-down piece of the raw
 * pubTime string is shown instead. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.talvaro.yl.f2Fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.TimeUtil;
import com.talvaro.yl.utils.UIUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class XuQiuDaTingAdapter extends BaseAdapter {

	private KuaiXuanContentModel kuaiXuanContentModel;

	DecimalFormat df = new DecimalFormat("0.##");
	/**
	 * One formatter instance parses every row's pubTime, and it throws ParseException for text not
	 * in this layout.
	 */
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * This field is shared by all rows and holds the label of the row being rendered, or an empty
	 * string when its time could not be parsed.
	 */
	private String xuQiuTime = "";

	public XuQiuDaTingAdapter(KuaiXuanContentModel kuaiXuanContentModel) {

		this.kuaiXuanContentModel = kuaiXuanContentModel;

	}

	@Override
	public int getCount() {

		// A null model gives an empty list.
		if (kuaiXuanContentModel == null) {
			return 0;
		} else {
			return kuaiXuanContentModel.getObj().size();
		}
	}

	@Override
	public Object getItem(int position) {

		return kuaiXuanContentModel.getObj().get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = UIUtils.inflate(R.layout.item_xu_qiu_da_ting_xing);
			holder = new ViewHolder();

			holder.fl_tv_tjxq_faBuTime = (TextView) convertView
					.findViewById(R.id.fl_tv_tjxq_faBuTime);
			holder.fl_tv_tjxq_juLi = (TextView) convertView
					.findViewById(R.id.fl_tv_tjxq_juLi);
			holder.fl_tv_tjxq_xiangQing = (TextView) convertView
					.findViewById(R.id.fl_tv_tjxq_xiangQing);
			holder.fl_sdv_tjxq_userIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.fl_sdv_tjxq_userIcon);
			holder.fl_tv_tjxq_niCheng = (TextView) convertView
					.findViewById(R.id.fl_tv_tjxq_niCheng);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.fl_tv_tjxq_niCheng.setText(kuaiXuanContentModel.getObj()
				.get(position).getUserName());
		// The avatar address is the image base URL with the item's icon path appended.
		holder.fl_sdv_tjxq_userIcon.setImageURI(Confing.youLianImageUrl
				+ kuaiXuanContentModel.getObj().get(position).getUserIcon());
		holder.fl_tv_tjxq_xiangQing.setText(kuaiXuanContentModel.getObj()
				.get(position).getTitle());

		// The distance text is set when present. Otherwise it is cleared so a recycled row does not
		// keep its previous text.
		if (kuaiXuanContentModel.getObj().get(position).getJuli() != null) {

			holder.fl_tv_tjxq_juLi.setText(kuaiXuanContentModel.getObj()
					.get(position).getJuli());

		} else {
			holder.fl_tv_tjxq_juLi.setText("");
		}

		// A parse failure leaves the label empty. An empty label lacks 时间, so the time text is
		// cleared.
		try {
			xuQiuTime = TimeUtil.getXuQiuTimeFormatText(sf
					.parse(kuaiXuanContentModel.getObj().get(position)
							.getPubTime()));
		} catch (ParseException e) {
			xuQiuTime = "";
			e.printStackTrace();
		}

		if (xuQiuTime.contains("时间")) {

			// A pubTime that contains the string from getUserTimeWithYearAndMon shows only its
			// time of day, and any other pubTime shows only its date.
			if (kuaiXuanContentModel
					.getObj()
					.get(position)
					.getPubTime()
					.contains(
							UIUtils.getUserTimeWithYearAndMon())) {
				// The length check keeps substring(11, 16) in range. On a yyyy-MM-dd HH:mm:ss
				// value it yields the HH:mm part, characters 11 to 15.
				if (kuaiXuanContentModel.getObj().get(position).getPubTime()
						.length() >= 16) {
					holder.fl_tv_tjxq_faBuTime.setText(kuaiXuanContentModel
							.getObj().get(position).getPubTime()
							.substring(11, 16));
				}
			} else {
				// substring(0, 11) yields the yyyy-MM-dd part plus the space after it, so the
				// shown text ends in a space.
				if (kuaiXuanContentModel.getObj().get(position).getPubTime()
						.length() > 11) {
					holder.fl_tv_tjxq_faBuTime.setText(kuaiXuanContentModel
							.getObj().get(position).getPubTime()
							.substring(0, 11));
				}

			}

		} else {

			// Any label without 时间 is shown exactly as TimeUtil returned it.
			holder.fl_tv_tjxq_faBuTime.setText(xuQiuTime);

		}

		return convertView;
	}

	private class ViewHolder {
		public TextView fl_tv_tjxq_juLi;
		public TextView fl_tv_tjxq_faBuTime;
		public TextView fl_tv_tjxq_xiangQing;
		public SimpleDraweeView fl_sdv_tjxq_userIcon;
		public TextView fl_tv_tjxq_niCheng;

	}

}
