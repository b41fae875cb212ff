/*
 * Turns each entry of a GouMaiKaModel list into a row of item_gou_mai_ka_layout for an
 * AdapterView. getView inflates a row once and caches its views in a ViewHodel kept in the row's
 * tag. Later calls only refill the texts from the entry's shownum, price and payubmax. The entry's
 * isSelected flag picks one of two visual styles, so a row's look follows that flag each time the
 * row is bound.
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

public class GouMaiKaBaoAdapter extends BaseAdapter {


	private GouMaiKaModel gouMaiKaModel;
	private Context mContext;
	/**
	 * Always keeps two decimals, so a price of 9.9 is shown as 9.90 and 12 as 12.00.
	 */
	DecimalFormat df   = new DecimalFormat("0.00");

	public GouMaiKaBaoAdapter(GouMaiKaModel gouMaiKaModel,Context context) {
		this.gouMaiKaModel =gouMaiKaModel;
		this.mContext=context;
	}
	
	
	@Override
	public int getCount() {
		// Without a model the list is simply empty.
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
		// The row index doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodel hodel = null;
		// A recycled row already carries its holder in its tag, so lookups by id happen only when
		// a row is first inflated.
		if (convertView == null) {
			hodel = new ViewHodel();
			convertView = UIUtils.inflate(R.layout.item_gou_mai_ka_layout);
			hodel.gmk_ll_back = (LinearLayout) convertView.findViewById(R.id.gmk_ll_back);
			hodel.gmk_tv_chaKanCiShu = (TextView) convertView.findViewById(R.id.gmk_tv_chaKanCiShu);
			hodel.gmk_tv_price = (TextView) convertView.findViewById(R.id.gmk_tv_price);
			hodel.gmk_tv_shiHaoXiaoE = (TextView) convertView.findViewById(R.id.gmk_tv_shiHaoXiaoE);

			convertView.setTag(hodel);
		} else {
			hodel = (ViewHodel) convertView.getTag();
		}

		// Values are read from the entry at this position on every call, because a recycled view
		// still shows the data of the row it last held.
		hodel.gmk_tv_chaKanCiShu.setText("解锁: "+gouMaiKaModel.getObj().get(position).getShownum()+"次");
		hodel.gmk_tv_price.setText("¥ "+df.format(gouMaiKaModel.getObj().get(position).getPrice())+"元");
		hodel.gmk_tv_shiHaoXiaoE.setText("示好限额: "+String.valueOf(gouMaiKaModel.getObj().get(position).getPayubmax())+"U币");

		// A flag of 0 means not selected and gives the bordered background with dark texts; any
		// other value gives the filled background with white texts.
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
