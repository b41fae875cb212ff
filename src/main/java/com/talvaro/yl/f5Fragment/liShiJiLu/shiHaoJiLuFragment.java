/*
 * Fragment that inflates the shihaojilu_view layout and attaches a shiHaoJiLiListView adapter
 * built on the host activity.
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

public class shiHaoJiLuFragment extends Fragment {

    private ListView shjl_lv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View historyView = View.inflate(getActivity(), R.layout.shihaojilu_view, null);

        shjl_lv = historyView.findViewById(R.id.shjl_lv);
        // The adapter's content is fixed at five identical rows, so the list never depends on data
        // passed to this fragment.
        shjl_lv.setAdapter(new shiHaoJiLiListView(getActivity()));

        return historyView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
