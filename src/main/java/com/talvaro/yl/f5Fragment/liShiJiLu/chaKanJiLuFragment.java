/*
 * Fragment that inflates the chakanjilu_view layout and fills its list with a chakanjiluListView
 * adapter built on the host activity.
 */
package com.talvaro.yl.f5Fragment.liShiJiLu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvaro.yl.R;

public class chaKanJiLuFragment extends Fragment {

    private ListView ckjl_lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View shiHaoJiLuView = View.inflate(getActivity(), R.layout.chakanjilu_view, null);
        ckjl_lv = shiHaoJiLuView.findViewById(R.id.ckjl_lv);
        // The adapter always reports five rows with the same fixed content, so the list shows the
        // same thing every time it is created.
        ckjl_lv.setAdapter(new chakanjiluListView(getActivity()));

        return shiHaoJiLuView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
