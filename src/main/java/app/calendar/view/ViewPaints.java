package app.calendar.view;

import android.graphics.Paint;

/**
 * Sizes and paints for the calendar view. Size fields are unscaled, and scaleValue applies the
 * display scale. Only the two text paints are scaled when built.
 */
public final class ViewPaints {
    private final float cellSize ;

    private final float largeOffset;

    private final float largeTextSize ;

    private final float mediumTextSize ;

    private final float scale ;

    private final float smallCellSize ;

    private final float smallOffset ;

    private final float smallTextSize ;

    private final float spacing ;

    private final float tileSize ;
    private final float iconSize;

    private final Paint centeredTextPaint;
    private final Paint dividerPaint;
    private final Paint highlightPaint;
    private final Paint textPaint;
    private final Paint accentPaint;

    private final Paint whitePaint;
    private final Paint borderPaint;
    private final Paint redPaint;

    /**
     * scale must be nonzero, or unscaleValue divides by zero and returns infinity or NaN.
     */
    public ViewPaints(float scale) {
        this.scale = scale;
        cellSize = 28.0f;
        smallCellSize = 22.0f;
        tileSize = 17.0f;
        iconSize = 22.0f;
        float f2 = cellSize;
        // Centers a 22 square in a 28 cell: (28 - 22) / 2 = 3 on each side.
        largeOffset = (f2 - smallCellSize) / 2.0f;
        // Centers a 17 tile in a 28 cell: (28 - 17) / 2 = 5.5 on each side.
        smallOffset = (f2 - tileSize) / 2.0f;
        smallTextSize = 11.0f;
        largeTextSize = 36.0f;
        mediumTextSize = 15.0f;
        spacing = 5.0f;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setARGB(255, 61, 168, 245);
        accentPaint = p;
        // Unlike the other paints, this one has no anti-aliasing and no round joins or caps.
        Paint p2 = new Paint();
        p2.setARGB(255, 255, 255, 255);

        whitePaint = p2;
        Paint p3 = new Paint();
        p3.setAntiAlias(true);
        p3.setStrokeJoin(Paint.Join.ROUND);
        p3.setStrokeCap(Paint.Cap.ROUND);
        p3.setARGB(255, 210, 210, 210);

        borderPaint = p3;
        Paint p4 = new Paint();
        p4.setAntiAlias(true);
        p4.setStrokeJoin(Paint.Join.ROUND);
        p4.setStrokeCap(Paint.Cap.ROUND);
        p4.setARGB(255, 252, 97, 86);
        redPaint = p4;
        Paint p5 = new Paint();
        p5.setAntiAlias(true);
        p5.setStrokeJoin(Paint.Join.ROUND);
        p5.setStrokeCap(Paint.Cap.ROUND);
        p5.setStrokeWidth(2.0f);
        p5.setARGB(255, 218, 218, 218);
        dividerPaint = p5;
        Paint p6 = new Paint();
        p6.setAntiAlias(true);
        p6.setStrokeJoin(Paint.Join.ROUND);
        p6.setStrokeCap(Paint.Cap.ROUND);
        // Same color as the accent paint at alpha 25 of 255, giving a faint tint that lets content
        // show through.
        p6.setARGB(25, 61, 168, 245);
        highlightPaint = p6;
        Paint p7 = new Paint();
        p7.setAntiAlias(true);
        p7.setStrokeJoin(Paint.Join.ROUND);
        p7.setStrokeCap(Paint.Cap.ROUND);

        // The paint's default text size is multiplied by scale. The text size fields above are
        // returned unscaled.
        p7.setTextSize(scaleValue(p7.getTextSize()));
        p7.setARGB(255, 56, 56, 56);
        textPaint = p7;
        Paint p8 = new Paint();
        p8.setTextAlign(Paint.Align.CENTER);
        p8.setAntiAlias(true);
        p8.setStrokeJoin(Paint.Join.ROUND);
        p8.setStrokeCap(Paint.Cap.ROUND);
        p8.setTextSize(scaleValue(p8.getTextSize()));
        p8.setARGB(255, 56, 56, 56);
        centeredTextPaint = p8;
    }

    public float scaleValue(float f) {
        return scale * f;
    }

    /**
     * Inverse of scaleValue: unscaleValue(scaleValue(x)) gives x back, apart from float rounding.
     */
    public float unscaleValue(float f) {
        return f / scale;
    }

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

    public Paint getDividerPaint() {
        return dividerPaint;
    }

    public Paint getWhitePaint() {
        return whitePaint;
    }

    public Paint getCenteredTextPaint() {
        return centeredTextPaint;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    public Paint getRedPaint() {
        return redPaint;
    }

    public float getSmallOffset() {
        return smallOffset;
    }

    public float getCellSize() {
        return cellSize;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getLargeOffset() {
        return largeOffset;
    }

    public Paint getAccentPaint() {
        return accentPaint;
    }

    public float getSmallTextSize() {
        return smallTextSize;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public float getMediumTextSize() {
        return mediumTextSize;
    }

    public float getLargeTextSize() {
        return largeTextSize;
    }

}
