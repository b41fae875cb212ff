/*
 * Holds the image and name views of one content row. They are looked up once in the constructor,
 * so binding doesn't repeat findViewById.
 */
package com.talvaro.yl.f4Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvaro.yl.R;

public class FuWuContentView extends RecyclerView.ViewHolder {
    public SimpleDraweeView san_si_ji_sdv;//设置图片
    public TextView san_si_ji_tv_name;//设置名称


    public FuWuContentView(View itemView) {
        super(itemView);
        initView();
    }


    /**
     * Both ids must be in the row layout passed in, or the matching field is null.
     */
    private void initView() {
        san_si_ji_tv_name = (TextView) itemView.findViewById(R.id.san_si_ji_tv_name);
        san_si_ji_sdv = (SimpleDraweeView) itemView.findViewById(R.id.san_si_ji_sdv);
    }
}
