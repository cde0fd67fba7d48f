/*
 * Turns a loaded image into a round picture with a white ring for an ImageView. display takes a
 * centered square from the source and sizes a circle to the smaller side of the view. It then
 * passes both to createCircleBitmap, which masks the image to the circle on a new transparent
 * bitmap and draws the ring on top.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import app.util.DensityUtil;

/** 圆形头像 裁剪 */
public class CircleBitmapDisplayer implements BitmapDisplayer {
  /**
   * 裁剪图片为圆形 bitmap
   *
   * @param bitmpt  原图
   * @param cx      中心坐标 x
   * @param cy      中心坐标 y
   * @param radius  半径
   * @param src     bitmap 裁剪区域
   * @param dst     inmage 呈现区域
   * @param dstW    imageAware width
   * @param dstH    imageAware height
   */
  public static Bitmap createCircleBitmap(Bitmap bitmpt,
      float cx, float cy, float radius,
      Rect src, RectF dst,
      int dstW, int dstH,
      float strockWidth, int strockColor) {
    // A zero-sized view cannot hold a bitmap, so null tells display to leave the view unchanged.
    if (dstW == 0 || dstH == 0) {
      return null;
    }
    Bitmap output = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    final Paint paint = new Paint();
    paint.setAntiAlias(true);
    // The mask circle shrinks by the ring width, so the image ends where the ring begins.
    canvas.drawCircle(cx, cy, radius - strockWidth, paint);// 去除描边宽度
    // SRC_IN keeps the image's pixels only where the circle was painted and leaves the rest
    // transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmpt, src, dst, paint);

    // draw strock
    if (0.0f < strockWidth) {
      paint.setXfermode(null);
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(strockColor);
      paint.setStrokeWidth(strockWidth);
      // A stroke is centered on its path, so a radius minus half the width puts the ring's outer
      // edge at radius. With radius 50 and width 4, the ring covers 46 to 50 and meets the mask
      // edge at 46.
      canvas.drawCircle(cx, cy, radius - (strockWidth / 2.0f), paint);
    }

    return output;
  }

  @Override
  public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
    if (!(imageAware instanceof ImageViewAware)) {
      throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }
    // Without a view or context, the ring width cannot be converted to pixels.
    if (imageAware.getWrappedView() == null || imageAware.getWrappedView().getContext() == null) {
      return;
    }

    int viewWidth = imageAware.getWidth();
    int viewHeight = imageAware.getHeight();
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    float cx = (float) viewWidth / 2.0f;
    float cy = (float) viewHeight / 2.0f;
    // Half of the smaller side, so the circle fits inside the view.
    float radius = viewWidth < viewHeight ? cx : cy;

    Rect src;
    // Takes the largest centered square. A 300x500 bitmap loses 100 rows at the top and at the
    // bottom, giving the source rectangle (0, 100, 300, 400).
    if (bitmapWidth < bitmapHeight) {
      int srcCutLen = (bitmapHeight - bitmapWidth) / 2;
      src = new Rect(0, srcCutLen, bitmapWidth, bitmapWidth + srcCutLen);
    } else {
      int srcCutLen = (bitmapWidth - bitmapHeight) / 2;
      src = new Rect(srcCutLen, 0, bitmapHeight + srcCutLen, bitmapHeight);
    }

    // The square source is drawn over the whole view rectangle.
    RectF dst = new RectF(0, 0, viewWidth, viewHeight);

    // The ring is 2 dp wide and opaque white.
    Bitmap desc = createCircleBitmap(
        bitmap,
        cx, cy, radius,
        src, dst, viewWidth, viewHeight,
        DensityUtil.dpToPx(imageAware.getWrappedView().getContext(), 2.0f), 0xffffffff);
    if (desc != null) {
      imageAware.setImageBitmap(desc);
    }
  }
}
