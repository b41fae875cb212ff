/*
 * Holds the title TextView of a section header, looked up once when the holder is made.
 */
package com.talvaro.yl.f4Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvaro.yl.R;

public class FuWuHeaderView extends RecyclerView.ViewHolder {
    public TextView titleView;


    public FuWuHeaderView(View itemView) {
        super(itemView);
        initView();
    }

    private void initView() {
        titleView = (TextView) itemView.findViewById(R.id.fuWu_tv_title);
    }
}
