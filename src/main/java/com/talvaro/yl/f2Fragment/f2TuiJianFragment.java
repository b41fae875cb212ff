/*
 * Inflates the fragment layout and fills its ListView from a Fragment2ListViewTuiJIan adapter
 * built with the host activity. The list itself is kept from taking focus.
 */
package com.talvaro.yl.f2Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.listview.Fragment2ListViewTuiJIan;

public class f2TuiJianFragment extends Fragment {

    private ListView f2_lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the root view are not applied
        // from a container.
        View view = View.inflate(getActivity(), R.layout.f2_tuijian_fragment, null);
        f2_lv=(ListView)view.findViewById(R.id.f2_tuijian_lv);
        Fragment2ListViewTuiJIan adapter = new Fragment2ListViewTuiJIan(getActivity());
        f2_lv.setAdapter(adapter);
        f2_lv.setFocusable(false);
        return view;
    }


    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }
}
