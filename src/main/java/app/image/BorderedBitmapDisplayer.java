/*
 * Shows a loaded image in an ImageView after three steps: copying it, scaling the copy so it
 * covers the view's size, and drawing a faint outline of the view-sized area centered on the
 * scaled bitmap.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import app.util.DensityUtil;

/** 给图片添加 border */
public class BorderedBitmapDisplayer implements BitmapDisplayer {
  private static int DEFAULT_STROKE_WIDTH = 1; // dp
  /**
   * Converted to pixels with the view's context at display time.
   */
  private int strokeWidth; // dp

  public BorderedBitmapDisplayer (int strokeWidth) {
    this.strokeWidth = strokeWidth;
  }

  public BorderedBitmapDisplayer () {
    this(DEFAULT_STROKE_WIDTH);
  }

  @Override
  public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
    if (!(imageAware instanceof ImageViewAware)) {
      throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
    }

    if (bitmap == null) {
      return;
    }

    // 图片没有 Config 无法修改 bitmap
    if (bitmap.getConfig() == null) {
      imageAware.setImageBitmap(bitmap);
      return;
    }

    // A mutable copy gives the Canvas below a bitmap it can draw on, and leaves the loader's
    // bitmap untouched.
    Bitmap result = bitmap.copy(bitmap.getConfig(), true);
    int w = result.getWidth(), h = result.getHeight();
    int currentW = imageAware.getWidth();
    int currentH = imageAware.getHeight();

    // 将图片缩放到 View 大小
    float scale = Math.min(w / (float) currentW, h / (float) currentH);
    // Dividing by the smaller ratio makes one side equal to the view and the other at least as
    // large. A 400x300 bitmap in a 200x100 view gives ratios 2 and 3, so scale is 2 and the result
    // is 200x150. A scale of 1 needs no resizing, and 0 would divide by zero.
    if (scale != 1.0f && scale != 0.0f) {
      w = (int) ((float) w / scale);
      h = (int) ((float) h / scale);
      // Skips resizing when rounding would produce an empty dimension.
      if (w != 0 && h != 0) {
        result = Bitmap.createScaledBitmap(result, w, h, true);
      }
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.BLACK);
    // Alpha 20 out of 255 keeps the black outline faint.
    paint.setAlpha(20);
    paint.setAntiAlias(true);
    View view = imageAware.getWrappedView();
    // Without a wrapped view, the paint keeps its default stroke width.
    if (view != null) {
      paint.setStrokeWidth(DensityUtil.dpToPx(view.getContext(), strokeWidth));
    }
    // Centers a view-sized rectangle on the scaled bitmap. For the 200x150 example, the offsets
    // are 0 and 25, so the rectangle spans 0..200 across and 25..125 down.
    int offsetX = (w - currentW) / 2;
    int offsetY = (h - currentH) / 2;
    canvas.drawRect(offsetX, offsetY, offsetX + currentW, offsetY + currentH, paint);
    imageAware.setImageBitmap(result);
  }
}
