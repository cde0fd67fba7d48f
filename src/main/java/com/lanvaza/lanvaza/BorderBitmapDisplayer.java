/*
 * Shows a loaded image in an ImageView with a faint black rectangle the size of the view drawn
 * over its centre. The bitmap is copied so it can be edited. It is scaled so its shorter side,
 * relative to the view, matches the view, and the stroke is drawn on the scaled copy. Used by
 * ImageLoaderAgent.borderOptions.
 */
package com.lanvaza.lanvaza;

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

public class BorderBitmapDisplayer implements BitmapDisplayer {
    private static int defaultBorderWidth = 1;

    private int borderWidth;

    public BorderBitmapDisplayer() {
        this(defaultBorderWidth);
    }

    public BorderBitmapDisplayer(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom from) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        if (bitmap == null) {
            return;
        }
        if (bitmap.getConfig() == null) {// 无法获取config时直接显示原图，不绘制border
            imageAware.setImageBitmap(bitmap);
            return;
        }
        // Canvas needs a mutable bitmap, so a mutable copy is drawn on and the loaded bitmap is
        // left unchanged.
        Bitmap roundBitmap = bitmap.copy(bitmap.getConfig(), true);
        int width = roundBitmap.getWidth();
        int height = roundBitmap.getHeight();
        int viewWidth = imageAware.getWidth();
        int viewHeight = imageAware.getHeight();
        // Example: a 400x200 bitmap in a 100x100 view gives min(4, 2) = 2, so it becomes 200x100.
        // The height fits the view and the width overflows, so the view-sized rectangle sits
        // centred inside it.
        float scale = Math.min(width / (float) (viewWidth), height / (float) (viewHeight));

        if (scale != 1 && scale != 0) {
            int w = (int) (width / scale);
            int h = (int) (height / scale);
            width = w;
            height = h;
            // createScaledBitmap rejects a zero width or height, so scaling is skipped when either
            // rounds down to 0.
            if (w != 0 && h != 0) {
                roundBitmap = Bitmap.createScaledBitmap(roundBitmap, w, h, true);
            }
        }

        Canvas canvas = new Canvas(roundBitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // Alpha 20 out of 255 keeps the black border barely visible.
        paint.setAlpha(20);
        paint.setAntiAlias(true);
        View wrappedView = imageAware.getWrappedView();
        // The dp-to-pixel conversion needs a Context, so without a wrapped view the Paint keeps
        // its default stroke width.
        if (wrappedView != null) {
            paint.setStrokeWidth(DensityUtil.dpToPx(wrappedView.getContext(), borderWidth));
        }
        // 在图片中央绘制与view大小相同的边框
        canvas.drawRect((width - viewWidth) / 2, (height - viewHeight) / 2, viewWidth + (width - viewWidth) / 2, viewHeight + (height - viewHeight) / 2, paint);
        imageAware.setImageBitmap(roundBitmap);
    }
}
