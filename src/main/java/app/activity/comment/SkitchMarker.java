/*
 * Draws one skitch marker on a Canvas: a round label bubble at labelCenter, a round icon badge at
 * circleCenter and a stroked frame between the two. It also returns the rectangles used to
 * hit-test those parts. setPositions must be called before drawing, since both centers start at
 * (0,0). The three Paint objects are reused on every draw, and drawIcon and drawLabel both reset
 * circlePaint's colour and shadow.
 */
package app.activity.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.util.DensityUtil;

public class SkitchMarker {
    private String label;
    private int iconRes;
    /**
     * Radius in pixels of both the label bubble and the icon badge.
     */
    private int radius;
    private int textSize;
    private PointF labelCenter = new PointF();
    private PointF circleCenter;
    private Paint circlePaint = new Paint();
    private Paint textPaint = new Paint();
    private Paint iconPaint = new Paint();

    /**
     * size becomes the label's text size in pixels; an iconRes of 0 or less means the marker has
     * no icon.
     */
    public SkitchMarker(int radius, int size, String label, int iconRes) {
        circleCenter = new PointF();
        this.radius = radius;
        this.textSize = size;
        this.label = label;
        this.iconRes = iconRes;
    }

    /**
     * Keeps the given PointF objects themselves, so later changes to them by the caller move the
     * marker.
     */
    public void setPositions(PointF labelCenter, PointF circleCenter) {
        this.labelCenter = labelCenter;
        this.circleCenter = circleCenter;
    }

    public void drawIcon(Canvas canvas, Context context, int fillColor, int backgroundColor) {
        // With no context or no icon resource, nothing is drawn.
        if (context == null || iconRes <= 0) {
            return;
        }
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(fillColor);
        circlePaint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        // Shadow blur is 4 scaled pixels, offset 2 px down, in half-transparent black.
        circlePaint.setShadowLayer(4 * density,
                0f, 2f, 0x80_00_00_00);
        canvas.drawCircle(circleCenter.x, circleCenter.y, radius, circlePaint);
        iconPaint.setAntiAlias(true);
        // SRC_IN paints backgroundColor only where the icon bitmap is opaque, so the icon keeps
        // its shape but takes that colour.
        iconPaint.setColorFilter(new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN));
        // Example: radius 30 and density 2 give padding 10, a 40 px icon, and a top-left corner 20
        // px up and left of the center. radius must exceed the padding so that the scaled size
        // stays positive.
        int paddingPx = (int) (5 * density);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        int bitmapSize = 2 * radius - 2 * paddingPx;
        icon = Bitmap.createScaledBitmap(icon, bitmapSize, bitmapSize, false);
        canvas.drawBitmap(icon,
                circleCenter.x - radius + paddingPx,
                circleCenter.y - radius + paddingPx,
                iconPaint);
    }

    /**
     * Fills and strokes the frame from getFrameBounds; only a missing context stops it.
     */
    public void drawFrame(Canvas canvas, Context context, int fillColor, int strokeColor) {
        if (context == null) {
            return;
        }
        GradientDrawable gd = new GradientDrawable();
        // The stroke is 1 dp converted to pixels, while the corner radius of 2 is in raw pixels.
        int strokeWidth = DensityUtil.dpToPx(context, 1);

        gd.setColor(fillColor);
        gd.setCornerRadius(2);
        gd.setStroke(strokeWidth, strokeColor);
        gd.setBounds(getFrameBounds());
        gd.draw(canvas);
    }

    public void drawLabel(Canvas canvas, Context context, int fillColor, int textColor) {
        // A null or empty label draws nothing.
        if (context == null || TextUtils.isEmpty(label)) {
            return;
        }
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(fillColor);
        circlePaint.setStyle(Paint.Style.FILL);

        float density = context.getResources().getDisplayMetrics().scaledDensity;

        circlePaint.setShadowLayer(4 * density,
                0f, 2f, 0x80_00_00_00);

        canvas.drawCircle(labelCenter.x, labelCenter.y, radius, circlePaint);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Rect r = new Rect();
        // Only the first character is measured. Its height sets the baseline, which is half that
        // height below the center, so the text looks vertically centred. Example: a height of 21
        // moves the baseline 10 px down because of integer division.
        textPaint.getTextBounds(label, 0, 1, r);
        canvas.drawText(label, labelCenter.x, labelCenter.y + r.height() / 2, textPaint);

    }

    /**
     * A square of side 2×radius around circleCenter, or null when there is no icon; the casts
     * truncate toward zero.
     */
    @Nullable
    public Rect getIconBounds() {
        if (iconRes <= 0) {
            return null;
        }
        return new Rect(
                (int) (circleCenter.x - radius),
                (int) (circleCenter.y - radius),
                (int) (circleCenter.x + radius),
                (int) (circleCenter.y + radius)
        );
    }

    /**
     * labelCenter gives the left and top edges, and circleCenter the right and bottom. The two
     * points are not sorted, so the rectangle is well formed only when the label lies up and to
     * the left of the icon.
     */
    public Rect getFrameBounds() {
        return new Rect(
                (int) labelCenter.x,
                (int) labelCenter.y,
                (int) circleCenter.x,
                (int) circleCenter.y
        );
    }

    /**
     * The same square shape around labelCenter, or null when the label is null or empty.
     */
    @Nullable
    public Rect getLabelBounds() {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        return new Rect(
                (int) (labelCenter.x - radius),
                (int) (labelCenter.y - radius),
                (int) (labelCenter.x + radius),
                (int) (labelCenter.y + radius)
        );
    }
}
