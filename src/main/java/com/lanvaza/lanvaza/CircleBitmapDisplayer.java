/*
 * Crops a loaded image to a centred square, masks it into a circle sized to the view, and rings it
 * with a white border. display() works out the crop square from the source size and the circle
 * from the view size. createCircleBitmap draws an opaque disc, then paints the source over it with
 * SRC_IN, so only pixels inside the disc remain, then strokes the ring. Used by
 * ImageLoaderAgent.circleAvatarOptions.
 */
package com.lanvaza.lanvaza;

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

public class CircleBitmapDisplayer implements BitmapDisplayer {


    public CircleBitmapDisplayer() {
    }

    /**
     * @param srcBitmap   原图片
     * @param cx          画布中心点——x
     * @param cy          画布中心点——y
     * @param radius      画布半径
     * @param src         原图资源选区
     * @param dest        画布资源选区
     * @param dstWidth    画布宽度
     * @param dstHeight   画布高度
     * @param strokeWidth imageview外圈的border宽度
     * @param color       外圈的border颜色
     * @return 圆形图片，画布宽度或高度为0时返回null
     */
    public static Bitmap createCircleBitmap(Bitmap srcBitmap, float cx, float cy, float radius, Rect src,
                                            RectF dest, int dstWidth, int dstHeight, float strokeWidth,int color) {
        // Bitmap.createBitmap rejects a zero size, so null is returned and display() then leaves
        // the view as it is.
        if (dstWidth == 0 || dstHeight == 0) {
            return null;
        }
        // 创建与指定的宽/高相匹配的Bitmap
        Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstHeight,
                Bitmap.Config.ARGB_8888);
        // 初始化画布绘制的图像到Bitmap;
        Canvas canvas = new Canvas(dstBitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The disc is shrunk by the stroke width so the image ends where the ring begins. Example:
        // radius 50 and stroke 6 give an image disc of radius 44.
        canvas.drawCircle(cx, cy, radius - strokeWidth,
                paint);
        // SRC_IN keeps source pixels only where the destination is already opaque. The disc must
        // therefore be drawn first, or the image would come out fully clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 将源图像绘制到这个圆点中，设置Xfermode为SRC_IN交集显示;
        canvas.drawBitmap(srcBitmap, src, dest, paint);
        // 绘制边框
        if (0 < strokeWidth) {
            //填充绘制边框的画笔
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            paint.setStrokeWidth(strokeWidth);
            // A stroke is centred on its path, so radius 50 and stroke 6 put the path at 47,
            // covering 44 to 50: exactly the gap between the image and the canvas edge.
            canvas.drawCircle(cx, cy,
                    radius - strokeWidth / 2, paint);
        }
        return dstBitmap;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        // The stroke width needs a Context for dp conversion. Without a view or context nothing is
        // displayed.
        if (imageAware.getWrappedView() != null && imageAware.getWrappedView().getContext() != null) {
            int dstWidth = imageAware.getWidth();
            int dstHeight = imageAware.getHeight();
            int srcWidth = bitmap.getWidth();
            int srcHeight = bitmap.getHeight();

            float cx = dstWidth / 2.0f;
            float cy = dstHeight / 2.0f;
            float strokeWidth = DensityUtil.dpToPx(imageAware.getWrappedView().getContext(), 2.0f);
            // Fully opaque white in ARGB.
            int color = 0xFFFFFFFF;
            // The radius is half the shorter view side. Example: a 120x80 view gives cx 60, cy 40
            // and radius 40.
            float radius = dstWidth < dstHeight ? cx : cy;
            Rect src = null;
            // Takes the largest centred square of the source. Example: 300x500 gives an offset of
            // (500-300)/2 = 100, so Rect(0, 100, 300, 400).
            if (srcWidth < srcHeight) {
                src = new Rect(0, (srcHeight - srcWidth) / 2, srcWidth, srcWidth + (srcHeight - srcWidth) / 2);
            } else {
                src = new Rect((srcWidth - srcHeight) / 2, 0, srcHeight + (srcWidth - srcHeight) / 2, srcHeight);
            }
            // The square crop is scaled onto the whole view rectangle, and the circle then keeps
            // only its centred part.
            RectF dest = new RectF(0, 0, dstWidth,
                    dstHeight);

            Bitmap roundBitmap = createCircleBitmap(bitmap, cx, cy,
                    radius, src
                    , dest, dstWidth, dstHeight, strokeWidth, color);
            if (roundBitmap != null) {
                imageAware.setImageBitmap(roundBitmap);
            }
        }
    }
}
