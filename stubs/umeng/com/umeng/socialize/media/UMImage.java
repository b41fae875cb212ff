// Stand-in for Umeng share (a share and sign-in service, not served by any registry): the picture
// shown with a share, from a URL or from a drawable of the app.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

}
