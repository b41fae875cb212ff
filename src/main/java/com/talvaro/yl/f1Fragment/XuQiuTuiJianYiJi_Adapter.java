/*
 * Renders the left-hand category list, highlighting exactly one row. The row whose position equals
 * selectedCount gets a white background, dark text and a visible underline; every other row gets a
 * grey background, lighter text and no underline. The caller changes the highlight with
 * setSelectedCount followed by notifyDataSetChanged.
 */
package com.talvaro.yl.f1Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvaro.yl.Model.F5Model.DingYueYiJiModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.UIUtils;

//订阅界面一级适配器
public class XuQiuTuiJianYiJi_Adapter extends BaseAdapter {
   private DingYueYiJiModel sanSiModel;
   /**
    * Defaults to 0, so the first category is highlighted before any tap, matching the first
    * category's items that are loaded on startup.
    */
   private Integer selectedCount=0;
   private Context mContent;
   public XuQiuTuiJianYiJi_Adapter(DingYueYiJiModel sanSiModel,Context mContent) {
       this.sanSiModel = sanSiModel;
       this.mContent=mContent;
    }
    /**
     * Only stores the position; nothing redraws until notifyDataSetChanged is called.
     */
    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }
    @Override
    public int getCount() {
        // A null model yields an empty list.
        return sanSiModel==null?0:sanSiModel.getObj().size();
    }

    @Override
    public Object getItem(int position) {
        return sanSiModel.getObj().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodel  viewHodel = null;
        if (convertView == null) {
            viewHodel = new ViewHodel();
            convertView = UIUtils.inflate(R.layout.item_menu_xq_2);
            viewHodel.tv_name = (TextView) convertView.findViewById(R.id.item_name);
            viewHodel.item_line = (TextView) convertView.findViewById(R.id.item_line);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        viewHodel.tv_name.setText(sanSiModel.getObj().get(position).getName());
            // Both branches set every styled property because recycled rows keep the colours and
            // visibility from their previous position.
            if (selectedCount==position){
                viewHodel.tv_name.setBackgroundColor(mContent.getResources().getColor(R.color.white));
                viewHodel.tv_name.setTextColor(mContent.getResources().getColor(R.color.fbxq_tv_black));
                viewHodel.item_line.setVisibility( View.VISIBLE);
            }else {
                viewHodel.tv_name.setBackgroundColor(mContent.getResources().getColor(R.color.f8f8f8));
                viewHodel.tv_name.setTextColor(mContent.getResources().getColor(R.color.home_tvColor));
                viewHodel.item_line.setVisibility( View.GONE);
            }
            return convertView;
    }
    private class  ViewHodel{
        private TextView tv_name;
        private TextView item_line;
    }
}
