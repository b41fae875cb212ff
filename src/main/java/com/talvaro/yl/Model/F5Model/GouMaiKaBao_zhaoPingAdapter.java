/*
 * Binds GouMaiKaModel entries to item_gou_mai_ka_zhaoping_layout rows. It uses the same holder
 * pattern and the same two isSelected styles as the other card-list adapter. It shows a fixed
 * first label, the entry's cardPrice as a two-decimal amount and its lookNum as a count, in place
 * of shownum, price and payubmax.
 */
package com.talvaro.yl.Model.F5Model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

import java.text.DecimalFormat;

public class GouMaiKaBao_zhaoPingAdapter extends BaseAdapter {


	private GouMaiKaModel gouMaiKaModel;
	private Context mContext;
	/**
	 * Two fixed decimals: a card price of 20 becomes 20.00.
	 */
	DecimalFormat df   = new DecimalFormat("0.00");

	public GouMaiKaBao_zhaoPingAdapter(GouMaiKaModel gouMaiKaModel,Context context) {
		this.gouMaiKaModel =gouMaiKaModel;
		this.mContext=context;
	}
	
	
	@Override
	public int getCount() {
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
		// Views are looked up only when a row is first inflated; recycled rows get their holder
		// back from the tag.
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = UIUtils.inflate(R.layout.item_gou_mai_ka_zhaoping_layout);
			hodel.gmk_ll_back = (LinearLayout) convertView.findViewById(R.id.gmk_ll_back);
			hodel.gmk_tv_chaKanCiShu = (TextView) convertView.findViewById(R.id.gmk_tv_chaKanCiShu);
			hodel.gmk_tv_price = (TextView) convertView.findViewById(R.id.gmk_tv_price);
			hodel.gmk_tv_shiHaoXiaoE = (TextView) convertView.findViewById(R.id.gmk_tv_shiHaoXiaoE);

			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}

		// The first line is constant, so only the price and the count change from row to row.
		hodel.gmk_tv_chaKanCiShu.setText("下载解锁简历");
		// cardPrice passes through Double.valueOf before formatting, so for example 5.5 is shown
		// as 5.50 between the currency sign and the unit.
		hodel.gmk_tv_price.setText("¥ "+df.format(Double.valueOf(gouMaiKaModel.getObj().get(position).getCardPrice()))+"元");
		hodel.gmk_tv_shiHaoXiaoE.setText(gouMaiKaModel.getObj().get(position).getLookNum()+"次");

		// Only a flag of exactly 0 keeps the unselected border look; every other value uses the
		// filled, white-text style.
		if (gouMaiKaModel.getObj().get(position).getIsSelected()==0){
			hodel.gmk_ll_back.setBackgroundResource(R.drawable.hite_goumaidianka_border_concer_5);
			hodel.gmk_tv_chaKanCiShu.setTextColor(mContext.getResources().getColor(R.color.fbxq_tv_black));
			hodel.gmk_tv_shiHaoXiaoE.setTextColor(mContext.getResources().getColor(R.color.home_tvColor));
			hodel.gmk_tv_price.setTextColor(mContext.getResources().getColor(R.color.fbxq_tv_light));

		}else{
			hodel.gmk_ll_back.setBackgroundResource(R.drawable.gou_ka_juan_yellow_fill_coner_5);
			hodel.gmk_tv_chaKanCiShu.setTextColor(mContext.getResources().getColor(R.color.white));
			hodel.gmk_tv_shiHaoXiaoE.setTextColor(mContext.getResources().getColor(R.color.white));
			hodel.gmk_tv_price.setTextColor(mContext.getResources().getColor(R.color.white));
		}

		return convertView;
	}

	private class ViewHodel {
		private LinearLayout gmk_ll_back;
		private SimpleDraweeView gmk_sdv_ka;
		private TextView gmk_tv_chaKanCiShu;
		private TextView gmk_tv_shiHaoXiaoE;
		private TextView gmk_tv_price;
		private ImageView gmk_img_isSelected;

	}
}
