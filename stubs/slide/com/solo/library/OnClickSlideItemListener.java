// Stand-in for com.solo.library (slide-to-delete rows; not served by any registry): told of clicks on a
// row (onItemClick) and on the row's bound views such as its delete button (onClick).
package com.solo.library;

import android.view.View;

public interface OnClickSlideItemListener {
    void onItemClick(ISlide iSlide, View itemView, int position);

    void onClick(ISlide iSlide, View view, int position);
}
