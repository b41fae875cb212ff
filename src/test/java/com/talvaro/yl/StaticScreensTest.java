/*
 * Covers screens that are opened without extras. Two pages have only a back icon, which must
 * finish them. The QR scanner is fed a rendered code instead of a camera frame, and it must toast
 * the text it decodes from that frame.
 */
package com.talvaro.yl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing starts: the back-only pages and the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest {
    @Test
    public void backOnlyPagesCloseAndTheScannerToastsWhatItReads() throws Exception {
        RenZhengXinXiActivity info = Robolectric.buildActivity(RenZhengXinXiActivity.class).setup().get();
        info.findViewById(R.id.rzxx_iv_back).performClick();
        assertTrue(info.isFinishing());
        HuoDongJingXuanActivity events = Robolectric.buildActivity(HuoDongJingXuanActivity.class).setup().get();
        events.findViewById(R.id.xttz_iv_back).performClick();
        assertTrue(events.isFinishing());

        ActivityController<WeChatCaptureNoAlbumActivity> scanner = Robolectric.buildActivity(WeChatCaptureNoAlbumActivity.class).setup();
        // ZXing encodes a known text into a 200x200 matrix, the same size as the bitmap below, so
        // each pixel maps to exactly one matrix cell.
        BitMatrix matrix = new QRCodeWriter().encode("yl-shop-1001", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set cells become opaque black and unset cells opaque white, which gives the
                // decoder full contrast. x and y index the columns and rows of both the matrix and
                // the bitmap.
                frame.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        scanner.get().decodeFrame(frame);
        assertEquals("yl-shop-1001", ShadowToast.getTextOfLatestToast());
    }
}
