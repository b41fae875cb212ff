// Stand-in for youth banner 1.4 (not served by any registry): the page animations the app names.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /** Pages slide in side by side, unchanged. */
    public static final Class<? extends ViewPager.PageTransformer> Default = Slide.class;

    static class Slide implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
