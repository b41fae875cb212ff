/*
 * Produces new bitmaps with a watermark image or a text string drawn on a source image, and also
 * converts between dp and px, scales bitmaps with a matrix, and turns bitmaps into Base64 PNG
 * strings and back. Each public placement method converts its dp paddings to pixels, works out a
 * top-left position or baseline from the chosen corner or the centre, and passes it to one private
 * drawing helper. Text placements measure the string with getTextBounds first and use that size to
 * place it. The drawing helpers draw onto a new bitmap or a mutable copy, so the caller's bitmap
 * is left unchanged, and the class holds no state.
 */
package com.talvaro.yl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageWaterUtil {
    /**
     * 绘制水印图片到左上角
     */
    public static Bitmap createWaterMaskLeftTop(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {
        // The left and top paddings become the draw position directly once they are converted from
        // dp to pixels.
        paddingLeft = dp2px(context, paddingLeft);
        paddingTop = dp2px(context, paddingTop);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 绘制水印图片到右下角
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        // x is measured back from the right edge: source width minus watermark width minus the
        // right padding in px. For example, a 1080px source, a 200px watermark and 10dp at density
        // 3 give 1080 - 200 - 30 = 850.
        int paddingLeft = src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight);
        // The same rule applies vertically, so the watermark's bottom edge sits paddingBottom px
        // above the image's bottom.
        int paddingTop = src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 绘制水印图片到右上角方法
     */
    public static Bitmap createWaterMaskRightTop(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingTop) {
        // x is right-aligned as in the bottom-right case, while the top padding is only converted
        // to px.
        int paddingLeft = src.getWidth() - watermark.getWidth() - dp2px(context, paddingRight);
        paddingTop = dp2px(context, paddingTop);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 绘制水印图片左下角
     */
    public static Bitmap createWaterMaskLeftBottom(Context context, Bitmap src, Bitmap watermark, int paddingLeft, int paddingBottom) {
        paddingLeft = dp2px(context, paddingLeft);
        // y uses the same height subtraction as the bottom-right variant.
        int paddingTop = src.getHeight() - watermark.getHeight() - dp2px(context, paddingBottom);
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 水印图片在中间
     */
    public static Bitmap createWaterMaskCenter(Bitmap src, Bitmap watermark) {
        // Centres the watermark by halving the leftover space, and integer division drops an odd
        // pixel, e.g. (101 - 50) / 2 = 25. No Context is needed because no dp padding is involved.
        int paddingLeft = (src.getWidth() - watermark.getWidth()) / 2;
        int paddingTop = (src.getHeight() - watermark.getHeight()) / 2;
        return createWaterMaskBitmap(src, watermark, paddingLeft, paddingTop);
    }

    /**
     * 绘制图片
     */
    private static Bitmap createWaterMaskBitmap(Bitmap src, Bitmap watermark, int paddingLeft, int paddingTop) {

        // A null source yields null instead of a bitmap.
        if (src == null) {
            return null;
        }

        int width = src.getWidth();
        int height = src.getHeight();
        // RGB_565 stores no alpha channel, so the result is fully opaque.
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(newb);
        // The source is drawn first at the origin so that the watermark, drawn second, lands on
        // top of it.
        cv.drawBitmap(src, 0, 0, null);
        cv.drawBitmap(watermark, paddingLeft, paddingTop, null);
        cv.save(Canvas.ALL_SAVE_FLAG);
        cv.restore();
        return newb;
    }

    /**
     * 文字画到图片左上
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingTop) {
        // Text size and paddings arrive in dp and are converted with dp2px before measuring.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        int px = dp2px(context, size);
        paint.setTextSize(px);
        Rect bounds = new Rect();
        // bounds receives the pixel extent of the whole string at this size, and the position
        // below uses it.
        paint.getTextBounds(text, 0, text.length(), bounds);
        paddingLeft = dp2px(context, paddingLeft);
        // drawText takes a baseline y, so adding the text height brings the glyph tops down to
        // about paddingTop. For example, 10dp at density 2 with 28px-high bounds gives y = 48.
        paddingTop = dp2px(context, paddingTop) + bounds.height();
        return drawTextToBitmap(context, bitmap, text, paint, bounds, paddingLeft, paddingTop);
    }

    /**
     * 文字画到图片右下（文字颜色固定为蓝色）
     */
    public static Bitmap drawTextToRightBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingBottom) {
        // This is a TextPaint because its helper lays the text out with StaticLayout rather than
        // drawText.
        TextPaint paint = new TextPaint();
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        int px = dp2px(context, size);
        paint.setTextSize(px);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // x is the image width minus the text width minus (paddingRight + 10) dp. For example,
        // width 720, text 100 and 5dp at density 2 give 720 - 100 - 30 = 590.
        paddingRight = bitmap.getWidth() - bounds.width() - dp2px(context, paddingRight + 10);
        // This y is the top of the layout's first line, not a baseline, placed (paddingBottom +
        // 10) dp above the bottom edge.
        paddingBottom = bitmap.getHeight() - (dp2px(context, paddingBottom + 10));
        return drawTextToBitmapp(context, bitmap, text, paint, bounds, paddingRight, paddingBottom);
    }

    /**
     * 文字画到图片右下
     */
    public static Bitmap drawTextToRightBottomm(final Bitmap bitmap, final String text) {
        // Delegates to getNewBitMap, which uses a fixed 20px blue text and fixed offsets, so this
        // method takes no size, colour or padding.
        return getNewBitMap(bitmap, text);
    }

    /**
     * 文字画到图片右上方
     */
    public static Bitmap drawTextToRightTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingRight, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        int px = dp2px(context, size);
        paint.setTextSize(px);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Right alignment works as in drawTextToRightBottom but without the extra 10dp, and y here
        // is a baseline.
        paddingRight = bitmap.getWidth() - bounds.width() - (dp2px(context, paddingRight));
        paddingTop = dp2px(context, paddingTop) + bounds.height();
        return drawTextToBitmap(context, bitmap, text, paint, bounds, paddingRight, paddingTop);
    }

    /**
     * 文字画到图片左下
     */
    public static Bitmap drawTextToLeftBottom(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingBottom) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        int px = dp2px(context, size);
        paint.setTextSize(px);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        paddingLeft = dp2px(context, paddingLeft);
        // The baseline sits paddingBottom above the bottom, so descenders extend below it into
        // that margin.
        paddingBottom = bitmap.getHeight() - dp2px(context, paddingBottom);
        return drawTextToBitmap(context, bitmap, text, paint, bounds, paddingLeft, paddingBottom);
    }

    /**
     * Draws the string on a copy using a StaticLayout as wide as the image with ALIGN_OPPOSITE,
     * which right-aligns left-to-right text. The text size is a fixed 20px that is not converted
     * from dp.
     */
    public static Bitmap getTextBitmap(Bitmap bitmap, String strings) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLUE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20);
        textPaint.setDither(true); //防抖动
        textPaint.setFilterBitmap(true);
        Rect mBounds = new Rect();
        textPaint.getTextBounds(strings, 0, strings.length(), mBounds);
        Bitmap.Config bitmapConfig = bitmap.getConfig();
// set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }


        // Passing true makes the copy mutable, which a Canvas needs in order to draw into it.
        bitmap = bitmap.copy(bitmapConfig, true);


        Canvas canvas = new Canvas(bitmap);


        StaticLayout layout = new StaticLayout(strings, textPaint, bitmap.getWidth(), Layout.Alignment.ALIGN_OPPOSITE, 1.0F, 1.0F, false);

        // Shifts the layout 10px left and places its top four text heights above the bottom. For
        // example, a 500px-high image with 15px bounds starts the text at y = 440.
        canvas.translate(-10, bitmap.getHeight() - mBounds.height() * 4);

        //将内容绘制在图片上
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * 文字画到图片中间
     */
    public static Bitmap drawTextToCenter(Context context, Bitmap bitmap, String text, int size, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is in dp.
        paint.setColor(color);
        int px = dp2px(context, size);
        paint.setTextSize(px);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Centres the width; adding the height before halving puts the baseline half a text height
        // below the middle, so the glyphs straddle it, e.g. (400 + 30) / 2 = 215.
        int paddingLeft = (bitmap.getWidth() - bounds.width()) / 2;
        int paddingTop = (bitmap.getHeight() + bounds.height()) / 2;
        return drawTextToBitmap(context, bitmap, text, paint, bounds, paddingLeft, paddingTop);
    }

    /**
     * Shared drawText back end: it draws the text at (paddingLeft, paddingTop) as a baseline on a
     * mutable copy that keeps the source's config.
     */
    private static Bitmap drawTextToBitmap(Context context, Bitmap bitmap, String text, Paint paint, Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true); //防抖动
        paint.setFilterBitmap(true);
        // getConfig returns null for configs the public API does not name, and copy needs a
        // concrete one.
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, paddingLeft, paddingTop, paint);
        return bitmap;
    }

    /**
     * StaticLayout back end: it draws on a mutable copy like drawTextToBitmap, but here paddingTop
     * is the top of the first line and the text wraps between paddingLeft and the right edge.
     */
    private static Bitmap drawTextToBitmapp(Context context, Bitmap bitmap, String text, TextPaint paint, Rect bounds, int paddingLeft, int paddingTop) {
        Bitmap.Config bitmapConfig = bitmap.getConfig();
        paint.setDither(true); //防抖动
        paint.setFilterBitmap(true); //设置滤镜
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        bitmap = bitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // A multiplier of 1 and an extra spacing of 0 keep normal line height, and text wider than
        // the remaining width wraps onto lines below.
        StaticLayout layout = new StaticLayout(text, paint, bitmap.getWidth() - paddingLeft, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // The layout runs from paddingLeft to the right edge, so translating by paddingLeft
        // starts the line there.
        canvas.translate(paddingLeft, paddingTop);
        //将内容绘制在图片上
        layout.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the source onto a new ARGB_4444 bitmap of the same size, then lays the text out in a
     * box 10px wider than its measured width.
     */
    private static Bitmap getNewBitMap(final Bitmap bitmap, String text) {
/* 得到与原始图片大小相同的图片 */
        Bitmap alteredBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);
// 创建一个相同大小的画布
        Canvas canvas = new Canvas(alteredBitmap);

// 在画布上先绘制原始图片
        canvas.drawBitmap(bitmap, 0, 0, null);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLUE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(20);
        Rect mBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), mBounds);

        // The following translate puts that box flush with the right edge and three text heights
        // above the bottom. For example, a 600x400 image with 80x15 bounds spans x 510 to 600 from
        // y 355.
        StaticLayout layout = new StaticLayout(text, textPaint,
                mBounds.width() + 10, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F,
                false);

// 移动到右下角画文字
        canvas.translate(alteredBitmap
                        .getWidth() - mBounds.width() - 10,
                alteredBitmap.getHeight() - mBounds.height() * 3);

// 将内容绘制在画布上
        layout.draw(canvas);

        return alteredBitmap;
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to nearest, e.g. 3dp at density 1.5
     * gives 4.5 + 0.5, which becomes 5.
     */
    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //px转Dp
    public static float px2dip(int pxValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Returns the unrounded quotient, e.g. 45px at density 3 gives 15.0.
        float dp = pxValue / scale;
        return dp;
    }

    /**
     * 缩放图像
     *
     * @param bitmap 要缩放的图像
     * @param newW    想要的新的宽度。
     * @param newH    想要的新的高度。
     * @return 缩放后的位图；宽高为0或图像为空时返回原图
     */
    public static Bitmap scaleWithWH(Bitmap bitmap, double newW, double newH) {
        if (newW == 0 || newH == 0 || bitmap == null) {
            return bitmap;
        }
        // 获取这个图片的宽和高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 创建操作图片用的Matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float sx = (float) (newW / width);
        // Each axis gets target size over current size, so the aspect ratio is not kept. For
        // example, 200x100 scaled to 100x100 gives sx 0.5 and sy 1.0.
        float sy = (float) (newH / height);
        // 设置缩放比例
        matrix.postScale(sx, sy);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return resizeBitmap;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // Pixels equal dp times the display density, rounded by adding 0.5 before truncation, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 将图标转换成Base64字符串
     *
     * @param bitmap
     * @return
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream
        // PNG is lossless and keeps alpha, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();// to byte array
        // DEFAULT wraps the output with line breaks, and convertStringToIcon decodes it using the
        // same flag.
        return Base64.encodeToString(appicon, Base64.DEFAULT);
    }

    /**
     * 将字符转换为图标
     *
     * @param st
     * @return
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 throws IllegalArgumentException, which the catch turns into null,
            // and decodeByteArray returns null for bytes that are not an image.
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
