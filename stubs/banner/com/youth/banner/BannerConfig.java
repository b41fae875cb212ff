// Stand-in for youth banner 1.4 (not served by any registry): the indicator style and gravity values the app names.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: one dot a page. (Style 2, as the app passes it, shows "page/count".) */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred. (5 is left, 7 right.) */
    public static final int CENTER = 6;
}
