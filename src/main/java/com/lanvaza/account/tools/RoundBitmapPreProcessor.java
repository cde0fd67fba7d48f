/*
 * Bitmap preprocessor that replaces each decoded image with a centered square crop whose side is
 * one pixel shorter than the image's shorter side. process recycles its input, and the helper
 * scales the shorter side down to the target, then crops the middle.
 */
package com.lanvaza.account.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class RoundBitmapPreProcessor implements BitmapProcessor {

    /**
     * 中心正方形剪裁并缩放图像到目标大小
     *
     * @param bitmap     原始图像
     * @param targetSize 目标大小
     */
    private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int targetSize) {
        if (null == bitmap || targetSize <= 0) {
            return null;
        }
        int orginWidth = bitmap.getWidth();
        int orginHeight = bitmap.getHeight();
        // When either side is already at or below the target, the input is returned unscaled; with
        // the target from process, both sides exceed it.
        if (orginWidth <= targetSize || orginHeight <= targetSize) {
            return bitmap;
        }

        //先缩放
        int longSide = Math.max(orginWidth, orginHeight);
        int shortSide = Math.min(orginWidth, orginHeight);
        // Example: a 400x300 image with target 299 gives 400 * 299 / 300 = 398 after integer
        // division, so it scales to 398x299 and the crop starts at x = (398 - 299) / 2 = 49, y =
        // 0.
        int scaledLongSise = longSide * targetSize / shortSide;
        int scaledWidth = orginWidth > orginHeight ? scaledLongSise : targetSize;
        int scaledHeight = orginWidth > orginHeight ? targetSize : scaledLongSise;
        Bitmap scaledBitmap;

        scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        //再剪裁
        Bitmap targetBitmap = Bitmap.createBitmap(scaledBitmap, (scaledWidth - targetSize) / 2, (scaledHeight - targetSize) / 2,
                targetSize, targetSize);
        scaledBitmap.recycle();
        return targetBitmap;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // With a 1-pixel side, the target is 0 and the helper returns null.
        Bitmap dstBitmap = centerSquareScaleBitmap(bitmap, size - 1);
        bitmap.recycle();
        return dstBitmap;
    }

}
