/*
 * Crops each bitmap to a centered square before display and releases the input.
 */
package app.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import app.common.ImageUtils;

public class SquareCropProcessor implements BitmapProcessor {
  @Override
  public Bitmap process(Bitmap from) {
    int len = Math.min(from.getWidth(), from.getHeight());
    // The side is one less than the shorter edge: a 300x200 bitmap gives a 199-pixel square.
    Bitmap result = ImageUtils.centerCropBitmap(from, len - 1);
    // The input is recycled, so nothing may use it after process returns.
    from.recycle();
    return result;
  }
}
