/*
 * Builds the job-seeker part of a personal page by inflating a fixed layout and wiring two
 * tappable rows. One row opens the resume screen with a title extra; the other opens the
 * submission-history screen with no extras.
 */
package com.talvaro.yl.f5Fragment.woDeQiuZhiZhaoPing;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvaro.yl.R;
import com.talvaro.yl.f1Fragment.QiuZhiZhaoPing.ChuangJianJianLiActivity;
import com.talvaro.yl.f5Fragment.woDeZhaoPing.TouDiLiShiActivity;
import com.talvaro.yl.utils.UIUtils;

public class QiuZhiFragment extends Fragment
{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The layout comes from UIUtils rather than from the supplied inflater, so the container
        // and saved state have no effect on the returned view.
        View inflate = UIUtils.inflate(R.layout.fragment_f5_qiu_zhi);


        LinearLayout qz_ll_chaKan = (LinearLayout) inflate.findViewById(R.id.qz_ll_chaKan);
        qz_ll_chaKan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Only the titleName extra goes with this intent, and it is the only data this
                // fragment passes on.
                Intent intent = new Intent(getActivity(), ChuangJianJianLiActivity.class);
                intent.putExtra("titleName","我的简历");
                startActivity(intent);
            }
        });
        LinearLayout qz_ll_touDi = (LinearLayout) inflate.findViewById(R.id.qz_ll_touDi);
        qz_ll_touDi.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TouDiLiShiActivity.class);
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Adds nothing beyond the superclass; all view setup happens in onCreateView.
        super.onActivityCreated(savedInstanceState);
    }
}
