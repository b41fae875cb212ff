/*
 * Builds the recommendation tab by inflating its layout and attaching a Fragment1ListViewTuiJian
 * adapter, given the activity as context, to the list view.
 */
package com.talvaro.yl.f1Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvaro.yl.R;
import com.talvaro.yl.listview.Fragment1ListViewTuiJian;

/**
 * 推荐
 */

public class f1TuiJianFragment extends Fragment {

    private ListView f1_lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.f1_tuijian_fragment,null);

        f1_lv = (ListView) view.findViewById(R.id.f1_tuijian_lv);
        f1_lv.setAdapter(new Fragment1ListViewTuiJian(getActivity()));

        // Makes the list view itself non-focusable. Because onCreateView builds a new list view
        // each time, this setting is applied again on every view creation.
        f1_lv.setFocusable(false);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
