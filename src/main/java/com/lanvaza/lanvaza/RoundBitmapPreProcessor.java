/*
 * Passes the bitmap to BitmapUtil.centerSquareScaleBitmap with a length one less than its shorter
 * edge (199 for a 200x300 image), then recycles the input, which must not be used afterwards.
 */
package com.lanvaza.lanvaza;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.lanvaza.lanvaza.util.BitmapUtil;

public class RoundBitmapPreProcessor implements BitmapProcessor {
    @Override
    public Bitmap process(Bitmap bitmap) {
        Bitmap roundBitmap = BitmapUtil.centerSquareScaleBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) - 1);
        bitmap.recycle();
        return roundBitmap;
    }
}
