package com.lanvaza.lanvaza.organization.report.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The report detail's percentage tile: a box filled from the bottom up to the progress value (0 to
 * 100) with a wavy top edge in the wave colour. Setting the value animates the level up from 0;
 * startWave and stopWave run and stop the sideways motion of the wave.
 */
public class WaveView extends View {
    private static final long LEVEL_DURATION = 1000L;
    private static final long WAVE_PERIOD = 2000L;

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;
    private float level;
    private float shift;
    private ValueAnimator levelAnimator;
    private ValueAnimator waveAnimator;
    private ValueAnimator.AnimatorUpdateListener levelListener;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#1B9AEE"));
        backPaint.setColor(Color.parseColor("#F7F7F7"));
    }

    /**
     * Told of each step of the level animation, so that a caller can count its text up with it.
     */
    public void setLevelAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.levelListener = listener;
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    /**
     * The level in percent, clamped to 0..100; it rises to it from 0.
     */
    public void setProgressValue(int value) {
        progress = Math.max(0, Math.min(100, value));
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        levelAnimator = ValueAnimator.ofFloat(0f, progress / 100f);
        levelAnimator.setDuration(LEVEL_DURATION);
        levelAnimator.addUpdateListener(animation -> {
            level = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (levelListener != null) {
            levelAnimator.addUpdateListener(levelListener);
        }
        levelAnimator.start();
    }

    public int getProgressValue() {
        return progress;
    }

    public void startWave() {
        if (waveAnimator != null && waveAnimator.isRunning()) {
            return;
        }
        waveAnimator = ValueAnimator.ofFloat(0f, 1f);
        waveAnimator.setDuration(WAVE_PERIOD);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            shift = (float) animation.getAnimatedValue();
            invalidate();
        });
        waveAnimator.start();
    }

    public void stopWave() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
            waveAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopWave();
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backPaint);
        if (level <= 0f || width == 0) {
            return;
        }
        float top = height * (1f - level);
        float amplitude = Math.min(height / 20f, height * level);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            double angle = 2 * Math.PI * ((double) x / width + shift);
            path.lineTo(x, (float) (top + amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, wavePaint);
    }
}
