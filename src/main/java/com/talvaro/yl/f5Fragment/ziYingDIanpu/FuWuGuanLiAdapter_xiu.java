/*
 * Shows each entry of a MyShopModel's getObj1 list as a service row with title, remark, getTgzt,
 * price, image, view count and getSanji. Rows reuse recycled views through a ViewHolder stored as
 * each view's tag. The adapter also holds a kaiZhiDing flag with a getter and setter. Its private
 * zhiDingData posts an id and toasts the server's message.
 */
package com.talvaro.yl.f5Fragment.ziYingDIanpu;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.talvaro.yl.Model.F5Model.MyShopModel;
import com.talvaro.yl.Model.Login.LoginModel;
import com.talvaro.yl.R;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.UIUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

//修改 服务管理Adapter
public class FuWuGuanLiAdapter_xiu extends BaseAdapter {


    /**
     * May be null. getCount then returns 0, but getItem and getView assume it is set.
     */
    private MyShopModel fuWuGuanLiModel;

    /**
     * Used as the context for the toasts in zhiDingData.
     */
    private Context mContent;

    /**
     * Defaults to true; it is set and read only through the two accessors below.
     */
    private boolean kaiZhiDing = true;

    public FuWuGuanLiAdapter_xiu(MyShopModel fuWuGuanLiModel, Context mContent) {

        this.fuWuGuanLiModel = fuWuGuanLiModel;
        this.mContent = mContent;
    }

    public void setKaiZhiDing(boolean kaiZhiDing) {
        this.kaiZhiDing = kaiZhiDing;
    }

    public boolean isKaiZhiDing() {
        return kaiZhiDing;
    }

    @Override
    public int getCount() {
        if (fuWuGuanLiModel == null) {
            return 0;
        } else {
            return fuWuGuanLiModel.getObj1().size();
        }
    }

    @Override
    public Object getItem(int position) {
        return fuWuGuanLiModel.getObj1().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the item layout once and caches its seven child views in the tag. A
        // recycled row takes them back from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = UIUtils.inflate(R.layout.fuwutuiguang_item);
            holder = new ViewHolder();

            holder.tv_mingcheng = (TextView) convertView.findViewById(R.id.fwtg_tv_mingcheng);
            holder.fwtg_tv_content = (TextView) convertView.findViewById(R.id.fwtg_tv_content);
            holder.tv_tuiguangzhuangtai = (TextView) convertView.findViewById(R.id.fwtg_tv_tuiguangzhuangtai);
            holder.tv_jine = (TextView) convertView.findViewById(R.id.fwtg_tv_jine);
            holder.iv_img = (SimpleDraweeView) convertView.findViewById(R.id.fwtg_iv_img);
            holder.fwtg_tv_chaKan = (TextView) convertView.findViewById(R.id.fwtg_tv_chaKan);
            holder.fwtg_tv_sanJi = (TextView) convertView.findViewById(R.id.fwtg_tv_sanJi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_mingcheng.setText(fuWuGuanLiModel.getObj1().get(position).getTitle());
        holder.fwtg_tv_content.setText(fuWuGuanLiModel.getObj1().get(position).getRemark());
        holder.tv_tuiguangzhuangtai.setText(fuWuGuanLiModel.getObj1().get(position).getTgzt());
        holder.tv_jine.setText(fuWuGuanLiModel.getObj1().get(position).getPrice());
        // The image URI joins imageRootUrl, the item's getImg and imageHouZhui with no separator.
        holder.iv_img.setImageURI(Uri.parse(Confing.imageRootUrl + fuWuGuanLiModel.getObj1().get(position).getImg() + Confing.imageHouZhui));
        // getLooknum is wrapped between the two fixed strings, so a count of 12 shows as "查看:
        // 12人".
        holder.fwtg_tv_chaKan.setText("查看: " + fuWuGuanLiModel.getObj1().get(position).getLooknum() + "人");
        holder.fwtg_tv_sanJi.setText(fuWuGuanLiModel.getObj1().get(position).getSanji());

        return convertView;

    }


    private class ViewHolder {

        public TextView fwtg_tv_chaKan;
        public TextView tv_mingcheng;
        public TextView fwtg_tv_content;
        public TextView tv_tuiguangzhuangtai;
        public TextView tv_jine;
        public TextView fwtg_tv_sanJi;
        public SimpleDraweeView iv_img;
    }


    //置顶数据
    private void zhiDingData(String id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);

        // Posts only the id to zhiDingUrl.
        Xutils.getInstance().post(Confing.zhiDingUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                // The reply is parsed as a LoginModel and only its message is toasted; success is
                // not checked.
                LoginModel loginModel = new Gson().fromJson(result, LoginModel.class);

                Toast.makeText(mContent, loginModel.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onBackError(String ex) {
                Toast.makeText(mContent, "错误=" + ex, Toast.LENGTH_LONG).show();
            }
        });
    }
}
