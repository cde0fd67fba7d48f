/*
 * Holds the fixed sizes and ready-made Paint objects used to draw a calendar view, all set once in
 * the constructor from a display scale factor. The size fields hold unscaled values; callers turn
 * them into pixels with scaleValue and back with unscaleValue. Only the two text paints get a
 * scaled text size at construction. The getters hand out the same Paint instances each time, so a
 * change made by one caller is seen by every other user.
 */
package app.calendar.view;

import android.graphics.Paint;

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

    public ViewPaints(float scale) {
        // Factor shared by scaleValue and unscaleValue; a zero scale makes unscaleValue divide by
        // zero.
        this.scale = scale;
        cellSize = 28.0f;
        smallCellSize = 22.0f;
        tileSize = 17.0f;
        iconSize = 22.0f;
        float cell = cellSize;
        // Centers a small cell inside a cell: (28 - 22) / 2 = 3. Below, smallOffset centers a
        // tile: (28 - 17) / 2 = 5.5.
        largeOffset = (cell - smallCellSize) / 2.0f;
        smallOffset = (cell - tileSize) / 2.0f;
        smallTextSize = 11.0f;
        largeTextSize = 36.0f;
        mediumTextSize = 15.0f;
        spacing = 5.0f;
        Paint accent = new Paint();
        accent.setAntiAlias(true);
        accent.setStrokeJoin(Paint.Join.ROUND);
        accent.setStrokeCap(Paint.Cap.ROUND);
        accent.setARGB(255, 61, 168, 245);
        accentPaint = accent;
        // The white paint gets only a color, with no anti-aliasing or stroke settings.
        Paint white = new Paint();
        white.setARGB(255, 255, 255, 255);

        whitePaint = white;
        Paint border = new Paint();
        border.setAntiAlias(true);
        border.setStrokeJoin(Paint.Join.ROUND);
        border.setStrokeCap(Paint.Cap.ROUND);
        border.setARGB(255, 210, 210, 210);

        borderPaint = border;
        Paint red = new Paint();
        red.setAntiAlias(true);
        red.setStrokeJoin(Paint.Join.ROUND);
        red.setStrokeCap(Paint.Cap.ROUND);
        red.setARGB(255, 252, 97, 86);
        redPaint = red;
        Paint divider = new Paint();
        divider.setAntiAlias(true);
        divider.setStrokeJoin(Paint.Join.ROUND);
        divider.setStrokeCap(Paint.Cap.ROUND);
        // The divider's 2.0 stroke width is set directly and not passed through scaleValue.
        divider.setStrokeWidth(2.0f);
        divider.setARGB(255, 218, 218, 218);
        dividerPaint = divider;
        Paint highlight = new Paint();
        highlight.setAntiAlias(true);
        highlight.setStrokeJoin(Paint.Join.ROUND);
        highlight.setStrokeCap(Paint.Cap.ROUND);
        // Same color channels as the accent paint but alpha 25 of 255, roughly ten percent
        // opacity, giving a faint tint of the accent.
        highlight.setARGB(25, 61, 168, 245);
        highlightPaint = highlight;
        Paint text = new Paint();
        text.setAntiAlias(true);
        text.setStrokeJoin(Paint.Join.ROUND);
        text.setStrokeCap(Paint.Cap.ROUND);

        // Starts from the Paint's default text size and multiplies it by scale; for example a
        // scale of 2 doubles the default. The size fields above are not applied to this paint.
        text.setTextSize(scaleValue(text.getTextSize()));
        text.setARGB(255, 56, 56, 56);
        textPaint = text;
        Paint centeredText = new Paint();
        // With center alignment, the x coordinate given to drawText is the middle of the text, not
        // its left edge.
        centeredText.setTextAlign(Paint.Align.CENTER);
        centeredText.setAntiAlias(true);
        centeredText.setStrokeJoin(Paint.Join.ROUND);
        centeredText.setStrokeCap(Paint.Cap.ROUND);
        centeredText.setTextSize(scaleValue(centeredText.getTextSize()));
        centeredText.setARGB(255, 56, 56, 56);
        centeredTextPaint = centeredText;
    }

    /**
     * Example: with scale 3, a cell size of 28 becomes 84, and unscaleValue(84) gives 28 back.
     */
    public float scaleValue(float value) {
        return scale * value;
    }

    public float unscaleValue(float value) {
        return value / scale;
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
