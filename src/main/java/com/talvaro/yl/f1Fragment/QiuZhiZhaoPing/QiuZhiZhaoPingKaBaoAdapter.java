/*
 * Fills a list with one row per entry in the model's obj list, showing the entry's card price and
 * a label built from its lookNum. A null model gives an empty list. Rows are recycled through a
 * holder kept in each view's tag.
 */
package com.talvaro.yl.f1Fragment.QiuZhiZhaoPing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

public class QiuZhiZhaoPingKaBaoAdapter extends BaseAdapter {
    private GouMaiQiuZhiKaBaoModel gouMaiKaModel;

    public QiuZhiZhaoPingKaBaoAdapter(GouMaiQiuZhiKaBaoModel gouMaiKaModel) {
        this.gouMaiKaModel = gouMaiKaModel;
    }

    @Override
    public int getCount() {
        if (gouMaiKaModel == null) {
            return 0;
        }
        // The row count follows the list's size at the time of the call, so changes to the model
        // appear after notifyDataSetChanged().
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
        // A new row is inflated and its three views are looked up once; recycled rows get the same
        // holder back through getTag() below.
        if (convertView == null) {
            ViewHodel viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_qzzp_kao_bao);
            viewHodel.home_yhq_tv_money = convertView.findViewById(R.id.home_yhq_tv_money);
            viewHodel.home_yhq_tv_tiaoJian = convertView.findViewById(R.id.home_yhq_tv_tiaoJian);
            viewHodel.home_yhq_sd_picture = convertView.findViewById(R.id.home_yhq_sd_picture);
            convertView.setTag(viewHodel);
        }
        ViewHodel viewHodel = (ViewHodel) convertView.getTag();
        viewHodel.home_yhq_tv_money.setText(gouMaiKaModel.getObj().get(position).getCardPrice());
        // The label puts lookNum between fixed text, so a lookNum of 5 gives "查看简历详情5次".
        viewHodel.home_yhq_tv_tiaoJian.setText("查看简历详情" + gouMaiKaModel.getObj().get(position).getLookNum() +"次");
        if (gouMaiKaModel.getObj().get(position).isSelected() == true) {
        }
        return convertView;
    }

    private class ViewHodel {
        private TextView home_yhq_tv_money;    //价格
        private TextView home_yhq_tv_tiaoJian;
        private ImageView home_yhq_sd_picture;

    }
}
