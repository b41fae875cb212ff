package com.talvaro.yl.listview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.google.gson.Gson;
import com.talvaro.yl.Model.f2Model.KuaiXuanContentModel;
import com.talvaro.yl.f2Fragment.KuaiXuanAdapter;
import com.talvaro.yl.utils.Confing;
import com.talvaro.yl.utils.PrefUtils;
import com.talvaro.yl.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

/**
 * The recommended-demands list of the demands tab: loads the first page of open demands around the
 * current city and shows them in the rows of KuaiXuanAdapter.
 */
public class Fragment2ListViewTuiJIan extends BaseAdapter {
    private KuaiXuanAdapter kuaiXuanAdapter = new KuaiXuanAdapter(null);

    public Fragment2ListViewTuiJIan(final Activity activity) {
        Map<String, String> map = new HashMap<>();
        map.put("city", PrefUtils.getString("dangQianChengShiWeiZhiPre", ""));
        map.put("fid", "");
        map.put("page", "1");
        map.put("maxnum", "15");
        map.put("userid", PrefUtils.getString(Confing.userIDPre, ""));
        map.put("isopen", "1");
        Xutils.getInstance().post(Confing.kuaiXuanMessageUrl, map, new Xutils.XCallBack() {
            @Override
            public void onBackSuccess(String result) {
                KuaiXuanContentModel model = new Gson().fromJson(result, KuaiXuanContentModel.class);
                if (model.isSuccess()) {
                    kuaiXuanAdapter = new KuaiXuanAdapter(model);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(activity, model.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onBackError(String error) {
                Toast.makeText(activity, "错误=" + error, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public int getCount() {
        return kuaiXuanAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return kuaiXuanAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return kuaiXuanAdapter.getView(position, convertView, parent);
    }
}
