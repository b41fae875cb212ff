/*
 * Builds the employer part of a personal page. It inflates a fixed layout and wires three rows,
 * each starting its own screen with no extras: the downloaded-resume hall, received resumes and
 * published job offers. The fragment keeps no fields, so each tap is independent and can be
 * repeated.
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
import com.talvaro.yl.f5Fragment.woDeZhaoPing.ShouDaoJianLiActivity;
import com.talvaro.yl.f5Fragment.woDeZhaoPing.XiaZaiJianLiChangActivity;
import com.talvaro.yl.f5Fragment.woDeZhaoPing.YYiFaZhiWeiActivity;
import com.talvaro.yl.utils.UIUtils;

public class ZhaoPingFragment extends Fragment
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated through UIUtils, so the inflater, container and saved state are all ignored.
        // All three row IDs must exist in this layout, or the lookups below return null and
        // setOnClickListener throws.
        View inflate = UIUtils.inflate(R.layout.fragment_zhao_ping);
        LinearLayout zp_ll_xiaZai = (LinearLayout) inflate.findViewById(R.id.zp_ll_xiaZai);
        zp_ll_xiaZai.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                //跳转下载简历场
                Intent intent = new Intent(getActivity(), XiaZaiJianLiChangActivity.class);
                // getActivity supplies the intent's context, so a tap works only while the
                // fragment is attached to an activity.
                startActivity(intent);
            }
        });
        ///收到简历
        LinearLayout zp_ll_shouDao = (LinearLayout) inflate.findViewById(R.id.zp_ll_shouDao);
        zp_ll_shouDao.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ///收到简历的界面
                Intent intent = new Intent(getActivity(), ShouDaoJianLiActivity.class);
                startActivity(intent);
            }
        });
        //已发出招聘
        LinearLayout zp_ll_yiFa = (LinearLayout) inflate.findViewById(R.id.zp_ll_yiFa);
        zp_ll_yiFa.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                //已发出招聘的界面
                Intent intent = new Intent(getActivity(), YYiFaZhiWeiActivity.class);
                startActivity(intent);
            }
        });
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        // Only forwards to the superclass; this fragment restores no state of its own.
        super.onActivityCreated(savedInstanceState);
    }
}
