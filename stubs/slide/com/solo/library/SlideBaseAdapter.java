// Stand-in for com.solo.library (slide-to-delete rows; not served by any registry): the adapter base
// that ties each row's SlideTouchView to its position, sends clicks on the row and on the views named
// by getBindOnClickViewsIds to the app's listener, and keeps at most one row open.
package com.solo.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class SlideBaseAdapter extends BaseAdapter {
    private OnClickSlideItemListener listener;
    private SlideTouchView openRow;

    /** Ids of the views in a row whose clicks go to OnClickSlideItemListener.onClick. */
    public abstract int[] getBindOnClickViewsIds();

    public void setOnClickSlideItemListener(OnClickSlideItemListener listener) {
        this.listener = listener;
    }

    /** Item clicks of the list (which counts its header rows) reach onItemClick with the row's own position. */
    public void setupListView(ListView listView) {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            SlideTouchView row = find(view);
            if (row != null) {
                row.clickRow();
            }
        });
    }

    private static SlideTouchView find(View view) {
        if (view instanceof SlideTouchView) {
            return (SlideTouchView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SlideTouchView row = find(group.getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Called once for a new row: its clicks and slides report to this adapter. */
    public void bindSlideState(final SlideTouchView slideTouchView) {
        slideTouchView.adapter = this;
        for (int id : getBindOnClickViewsIds()) {
            View view = slideTouchView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(slideTouchView, v, slideTouchView.position);
                    }
                });
            }
        }
    }

    /** Called for each bind of a row: a row shown for a position starts closed. */
    public void bindSlidePosition(SlideTouchView slideTouchView, int position) {
        slideTouchView.position = position;
        slideTouchView.close();
    }

    void onItemClick(SlideTouchView row) {
        if (listener != null) {
            listener.onItemClick(row, row, row.position);
        }
    }

    void onOpen(SlideTouchView row) {
        if (openRow != null && openRow != row) {
            openRow.close();
        }
        openRow = row;
    }
}
