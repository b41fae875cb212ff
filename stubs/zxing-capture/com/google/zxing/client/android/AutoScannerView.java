// Stand-in for the zxing capture library's scanner frame view (a camera overlay, not served by any
// registry): a plain view; it draws no scan line, as there is no camera here.
package com.google.zxing.client.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public class AutoScannerView extends View {
    private CameraManager cameraManager;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }
}
