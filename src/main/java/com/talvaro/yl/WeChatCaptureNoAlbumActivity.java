/*
 * QR scanner screen built on BaseCaptureActivity, with no album picking. It supplies the preview
 * SurfaceView and scanner overlay from its layout. On each decode it beeps, vibrates, shows the
 * decoded text in a toast and starts scanning again.
 */
package com.talvaro.yl;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.BaseCaptureActivity;

/**
 * 微信二维码扫描
 * 描述：无相册选择的二维码界面
 */
public class WeChatCaptureNoAlbumActivity extends BaseCaptureActivity {
    private final static String TAG = "WeChatCaptureNoAlbumActivity";

    private SurfaceView surfaceView;
    private AutoScannerView autoScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_capture_no_album);
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay gets the base class's cameraManager on every resume.
        autoScannerView.setCameraManager(cameraManager);
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh lookup if this is called before onCreate has stored the view.
        return surfaceView == null ? (SurfaceView) findViewById(R.id.preview_view) : surfaceView;
    }

    @Override
    public void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        playBeepSoundAndVibrate(true, true);

        Toast.makeText(WeChatCaptureNoAlbumActivity.this,rawResult.getText(),Toast.LENGTH_LONG).show();
        // Restarts decoding so the screen keeps reading codes after the first result.
        reScan();

    }
}
