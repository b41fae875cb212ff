// Stand-in for pickerview 3.x (not served by any registry): told when a picker closes, by any route.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
