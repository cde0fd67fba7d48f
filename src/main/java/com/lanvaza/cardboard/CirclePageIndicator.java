/*
 * Draws one small circle per column, filling the circle at currentItem and outlining the rest.
 * setColumnCount and setCurrentItem store their values and redraw. onMeasure asks only for the
 * height of one dot, and onDraw lays the row out from the view's current width.
 */
package com.lanvaza.cardboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a board, one per column, the current column's dot filled.
 */
public class CirclePageIndicator extends View {

  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float radius;
  private int columnCount;
  private int currentItem;

  public CirclePageIndicator(Context context) {
    this(context, null);
  }

  public CirclePageIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = context.getResources().getDisplayMetrics().density;
    // 3 dp: at density 2 the radius is 6 px and the stroke is 2 px.
    radius = 3 * density;
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(0xFF808080);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(density);
    strokePaint.setColor(0xFFB0B0B0);
  }

  public void setColumnCount(int columnCount) {
    this.columnCount = columnCount;
    if (currentItem >= columnCount) {
      // Keeps the filled dot in range: with 3 columns and currentItem 5 it becomes 2, and with 0
      // columns it becomes 0.
      currentItem = Math.max(0, columnCount - 1);
    }
    requestLayout();
    invalidate();
  }

  public int getColumnCount() {
    return columnCount;
  }

  public void setCurrentItem(int item) {
    currentItem = item;
    invalidate();
  }

  public int getCurrentItem() {
    return currentItem;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // One diameter plus one stroke width on each side, then the vertical padding: 12 + 4 = 16 px
    // at density 2.
    int height = (int) (radius * 2 + strokePaint.getStrokeWidth() * 2) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (columnCount <= 0) {
      return;
    }
    float spacing = radius * 3;
    float totalWidth = spacing * (columnCount - 1);
    // Centres the dots on the full width and ignores horizontal padding: with radius 6, three
    // columns put 36 px between the first and last centre, so on a 300 px view the first centre
    // sits at x = 132.
    float startX = (getWidth() - totalWidth) / 2f;
    float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    for (int i = 0; i < columnCount; i++) {
      float x = startX + i * spacing;
      canvas.drawCircle(x, y, radius, i == currentItem ? fillPaint : strokePaint);
    }
  }
}
