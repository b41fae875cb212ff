// Stand-in for the zxing capture library's camera manager (a camera, not served by any registry):
// there is no camera here; frames reach BaseCaptureActivity.decodeFrame from the host.
package com.google.zxing.client.android.camera;

import android.content.Context;

public final class CameraManager {
    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
    }
}
