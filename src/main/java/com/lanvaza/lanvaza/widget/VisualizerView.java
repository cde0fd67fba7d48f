/*
 * Draws rounded bars that mirror recent amplitude readings on both sides of the view, and keeps
 * redrawing them while attached. setAmplitude turns a raw amplitude into a bar height in the
 * newest slot. Each onDraw paints all bars, then shifts the history one slot toward index 0 and
 * clears the newest slot. A background thread started in onAttachedToWindow calls postInvalidate
 * about every 100 ms. It stops when onDetachedFromWindow clears running or when a newer thread
 * replaces it.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvaza.account.R;

public class VisualizerView extends View implements Runnable {
    private float barSpacing;
    private float density;
    private int barCount = START_BAR_COUNT;
    private static final int START_BAR_COUNT = 9;
    private float verticalPadding;
    private Paint paint;
    private volatile boolean running = true;
    private volatile Thread redrawThread;

    /**
     * History of bar heights in pixels, oldest at index 0 and newest at barCount - 1.
     */
    private int[] barHeights = new int[START_BAR_COUNT];

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisualizerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    public void setAmplitude(int amplitude) {

        int decibel;
        // Uses integer steps. For example, 80000 / 800 = 100, 20 * log10(100) = 40 and 40 / 10 =
        // 4, so the bar is 4 * density tall. Any amplitude under 3200 gives height 0.
        amplitude = amplitude / 800;
        if (amplitude > 1) {
            decibel = (int) (20 * Math.log10(amplitude));
        } else {
            decibel = 0;
        }
        decibel = decibel / 10;

        int height = (int) (decibel * density);
        // Only the newest slot is written, so an earlier value there is overwritten if no draw ran
        // in between.
        barHeights[barCount - 1] = height;
    }

    private void shiftBars() {
        // 将所有数据逐级前移
        for (int i = 0; i < barCount - 1; i++) {
            barHeights[i] = barHeights[i + 1];
        }
        // 把最新的数据放在历史数组的最后,每次更新新的振幅的时候再赋值
        barHeights[barCount - 1] = 0;
    }

    private void initPaint() {

        // scaledDensity serves as half a bar's width and as the vertical padding, and five times
        // it is the gap between bars.
        density = getResources().getDisplayMetrics().scaledDensity;
        verticalPadding = density;
        barSpacing = 5 * getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < barHeights.length; i++) {
            barHeights[i] = 0;
        }

        paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(R.color.tb_color_blue));  //画笔颜色
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Takes the offered sizes as they are, so wrap_content fills the space the parent allows.
        int manualWidth = MeasureSpec.getSize(widthMeasureSpec);
        int manualHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(manualWidth, manualHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int baseLine = getHeight() / 2;
        int rightEnd = getWidth() - (int) barSpacing;
        int leftEnd = (int) barSpacing;
        RectF rect = new RectF();

        // Each index is drawn twice, mirrored. Index 0 sits one gap in from each edge, and the
        // newest bar sits nearest the middle.
        for (int i = barCount - 1; i >= 0; i--) {
            float left = rightEnd - (barSpacing * (i + 1));
            rect.left = left - density;
            // Bars grow equally up and down from the vertical center, and the padding means a zero
            // height still draws a small bar.
            rect.top = baseLine - verticalPadding - barHeights[i];
            rect.right = left + density;
            rect.bottom = baseLine + verticalPadding + barHeights[i];
            canvas.drawRoundRect(rect, left, baseLine, paint);

            float left2 = leftEnd + (barSpacing * (i + 1));
            rect.left = left2 - density;
            rect.top = baseLine - verticalPadding - barHeights[i];
            rect.right = left2 + density;
            rect.bottom = baseLine + verticalPadding + barHeights[i];
            canvas.drawRoundRect(rect, left2, baseLine, paint);
        }
        // Shifting after each draw moves the history one slot outward per frame and zeroes the
        // newest slot. So each amplitude shows at the middle for one frame and then drifts out.
        shiftBars();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = true;
        // A new thread starts on each attach. Reassigning redrawThread makes any earlier thread
        // leave its loop.
        redrawThread = new Thread(this);
        redrawThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing running ends the loop after its current sleep.
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        while (running && redrawThread == Thread.currentThread()) {
            try {
                // An interrupt only cuts the sleep short, and the loop keeps going while running
                // holds.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                //Do nothing
            }
            // postInvalidate is used because this runs off the UI thread, and the redraw then
            // happens on the UI thread.
            postInvalidate();
        }
    }
}
