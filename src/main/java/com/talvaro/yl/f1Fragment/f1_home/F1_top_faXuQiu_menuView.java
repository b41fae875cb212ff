/*
 * Adds a list header whose single text view passes taps to the listener given at construction; the
 * String entity passed through fillView is not read.
 */
package com.talvaro.yl.f1Fragment.f1_home;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvaro.yl.R;

public class F1_top_faXuQiu_menuView extends AbsHeaderView<String> {
    private View.OnClickListener mClick;

    public F1_top_faXuQiu_menuView(Activity activity, View.OnClickListener onClick) {
        super(activity);
        mClick = onClick;

    }

    @Override
    protected void getView(String entity, ListView listview) {

        // Inflated with the list as parent but not attached, so that addHeaderView can add it.
        View view = mInflate.inflate(R.layout.f1_top_menu_fa_xu_qiu_base, listview, false);
        TextView f1_tv_mffxq = (TextView) view.findViewById(R.id.f1_tv_mffxq);
        f1_tv_mffxq.setOnClickListener(mClick);
       listview.addHeaderView(view);
    }

}
