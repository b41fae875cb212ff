/*
 * Lists records from a ShiHaoJiLuModel. Each row shows a logo, a title and a sanji text, plus up
 * to two action buttons whose visibility, label and enabled state depend on the record's type. One
 * click listener supplied by the caller is attached to both buttons of every row. getView stores
 * the row position in each button's id so the listener can tell which record was pressed. getCount
 * returns zero for a null model.
 */
package com.talvaro.yl.f5Fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.Model.F5Model.ShiHaoJiLuModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;

public class ShiHaoJiLuAdapter extends BaseAdapter {
    private Context mContext;
    private ShiHaoJiLuModel shiHaoJiLuModel;
    private View.OnClickListener clickListener;

    /**
     * The listener is shared by all rows. Both buttons of a row carry the same id, so the id alone
     * identifies the row, not which of the two buttons was clicked.
     */
    public ShiHaoJiLuAdapter(ShiHaoJiLuModel shiHaoJiLuModel, View.OnClickListener clickListener) {
        this.shiHaoJiLuModel = shiHaoJiLuModel;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        if (shiHaoJiLuModel == null) {
            return 0;
        } else {
            return shiHaoJiLuModel.getObj().size();
        }
    }
    @Override
    public Object getItem(int position) {
        return shiHaoJiLuModel.getObj().get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hodel;
        View view;
        if (convertView == null) {
            view = UIUtils.inflate(R.layout.item_shi_hao_ji_lu);
            hodel = new ViewHolder();
            hodel.f2_title = (TextView) view.findViewById(R.id.f2_tv_title);
            hodel.f2_logo = (SimpleDraweeView) view.findViewById(R.id.f2_iv_logo);
            hodel.f2_gv_gridView = (GridView) view.findViewById(R.id.f2_gv_gridView);
            hodel.f2_tv_sanJi = (TextView) view.findViewById(R.id.f2_tv_sanJi);
            view.setTag(hodel);

            // The buttons start hidden and get the listener only once, when the row is inflated.
            // Recycled rows keep that listener, and the type branch below sets visibility again on
            // every bind.
            hodel.shjl_but_queRenJiaoYi = (Button) view.findViewById(R.id.shjl_but_queRenJiaoYi);
            hodel.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
            hodel.shjl_but_quXiaoShihao = (Button) view.findViewById(R.id.shjl_but_quXiaoShihao);
            hodel.shjl_but_quXiaoShihao.setVisibility(View.GONE);

            hodel.shjl_but_queRenJiaoYi.setOnClickListener(clickListener);
            hodel.shjl_but_quXiaoShihao.setOnClickListener(clickListener);
        } else {
            view = convertView;
            hodel = (ViewHolder) view.getTag();
        }
        //按钮的id记录当前行的位置，复用的行也要更新
        hodel.shjl_but_queRenJiaoYi.setId(position);
        hodel.shjl_but_quXiaoShihao.setId(position);
        // Every branch sets visibility, text and enabled state on both buttons, so a recycled
        // row's earlier state is fully overwritten. For example, type 2 shows only the confirm
        // button, labelled 已完成 and disabled. Any other type outside 0, 1 and 2, such as 3, shows
        // only the cancel button, labelled 已取消 and disabled.
        if (shiHaoJiLuModel.getObj().get(position).getType() == 0) {
            //0 只显示取消示好
            hodel.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
            hodel.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
            hodel.shjl_but_quXiaoShihao.setText("取消示好");
            hodel.shjl_but_queRenJiaoYi.setEnabled(true);
            hodel.shjl_but_quXiaoShihao.setEnabled(true);
        } else if (shiHaoJiLuModel.getObj().get(position).getType() == 1) {

            //1 确认交易和取消示好都可点
            hodel.shjl_but_queRenJiaoYi.setVisibility(View.VISIBLE);
            hodel.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
            hodel.shjl_but_queRenJiaoYi.setText("确认交易");
            hodel.shjl_but_quXiaoShihao.setText("取消示好");
            hodel.shjl_but_queRenJiaoYi.setEnabled(true);
            hodel.shjl_but_quXiaoShihao.setEnabled(true);
        } else if (shiHaoJiLuModel.getObj().get(position).getType() == 2) {
            //2 显示已完成，不可点
            hodel.shjl_but_queRenJiaoYi.setVisibility(View.VISIBLE);
            hodel.shjl_but_quXiaoShihao.setVisibility(View.GONE);
            hodel.shjl_but_queRenJiaoYi.setText("已完成");
            hodel.shjl_but_quXiaoShihao.setText("取消示好");
            hodel.shjl_but_queRenJiaoYi.setEnabled(false);
            hodel.shjl_but_quXiaoShihao.setEnabled(true);
        } else {
            //其他 显示已取消，不可点
            hodel.shjl_but_queRenJiaoYi.setVisibility(View.GONE);
            hodel.shjl_but_quXiaoShihao.setVisibility(View.VISIBLE);
            hodel.shjl_but_queRenJiaoYi.setText("确认交易");
            hodel.shjl_but_quXiaoShihao.setText("已取消");
            hodel.shjl_but_queRenJiaoYi.setEnabled(true);
            hodel.shjl_but_quXiaoShihao.setEnabled(false);
        }


        hodel.f2_tv_sanJi.setText(shiHaoJiLuModel.getObj().get(position).getSanji());
        hodel.f2_title.setText(shiHaoJiLuModel.getObj().get(position).getInfoname());
        // The image address is Confing.imageRootUrl, then the record's byimg value, then
        // Confing.imageHouZhui, joined with no separator. SimpleDraweeView then loads it from the
        // parsed Uri.
        hodel.f2_logo.setImageURI(Uri.parse(Confing.imageRootUrl + shiHaoJiLuModel.getObj().get(position).getByimg() + Confing.imageHouZhui));
        return view;
    }

    private class ViewHolder {
        public GridView f2_gv_gridView;
        public TextView f2_tv_sanJi;
        public SimpleDraweeView f2_logo;
        public TextView f2_title;
        public TextView f2_lable;
        public TextView f2_content;
        public TextView f2_time;
        public Button shjl_but_queRenJiaoYi;
        public Button shjl_but_quXiaoShihao;
    }
}
