/*
 * Plays an animated Movie on a SurfaceView by drawing one frame at a time from a Runnable that
 * reposts itself on a Handler, about every 41 ms. The loop draws only while a movie is set,
 * playback is not paused and the surface exists. The paused and surfaceReady flags are shared
 * between the loop and the lifecycle callbacks, and changes to them are made while holding the
 * view's own lock. Visibility and screen-state callbacks start or stop playback through
 * updatePlayback, and surfaceDestroyed halts it. onMeasure fits the movie into the offered size
 * without changing its aspect ratio, and every frame is drawn with that scale.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lanvaza.utils.LogUtils;

public class GifSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "GifSurfaceView";
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * view; every frame runs on that thread.
     */
    private Handler handler = new Handler();
    private Movie movie;
    /**
     * Playback position in milliseconds, kept below movie.duration() by the modulo in the frame
     * loop.
     */
    private int frameTime = 0;
    /**
     * Starts true, so nothing is drawn until a visibility callback, setPaused(false) or
     * updatePlayback(true) clears it.
     */
    private boolean paused = true;
    /**
     * Written by onMeasure and applied to each frame, so a new movie draws at the right size only
     * after a layout pass.
     */
    private float scale = 1.0f;
    private int movieWidth = 0;
    private int movieHeight = 0;
    private boolean surfaceReady = false;

    public GifSurfaceView(Context context) {
        this(context, null);
    }

    public GifSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(ViewCompat.LAYER_TYPE_NONE, null);
        getHolder().addCallback(this);
    }

    private Runnable frameRunnable = new Runnable() {
        private SurfaceHolder holder;

        @Override
        public void run() {
            // A cheap check without the lock; it is repeated under the lock because
            // surfaceDestroyed can change the flags in between.
            if (movie == null || paused || !surfaceReady) {
                return;
            }
            synchronized (GifSurfaceView.this) {
                if (movie == null || paused || !surfaceReady) {
                    return;
                }

                holder = getHolder();
                // lockCanvas can return null, for example while the surface is going away, and
                // then nothing is drawn for this tick.
                Canvas canvas = holder.lockCanvas();

                if (canvas != null) {
                    canvas.save();
                    // The scale is applied before drawing so the movie, drawn at its origin, fills
                    // the measured size; restore undoes it for the next frame.
                    canvas.scale(scale, scale);
                    canvas.drawColor(Color.WHITE);
                    movie.draw(canvas, 0, 0);
                    canvas.restore();
                }
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (Exception e) {
                    LogUtils.error(TAG, "GifSurfaceView", e);
                }
                // Clears any other pending post before rescheduling, so at most one frame is
                // queued at a time.
                handler.removeCallbacks(frameRunnable);
                // A duration of 0, such as a still image, draws once and does not reschedule.
                if (movie.duration() != 0) {
                    // 1000 / 24 is 41 ms with integer division. With a 100 ms movie, frameTime
                    // goes 41, 82, then 123 % 100 = 23.
                    int delta = 1000 / 24;
                    frameTime += delta;
                    frameTime = frameTime % movie.duration();
                    movie.setTime(frameTime);
                    handler.postDelayed(frameRunnable, delta);
                }
            }
        }
    };

    /**
     * Sets the flag under the lock, then restarts the loop immediately or cancels the pending
     * frame.
     */
    private void updatePlayback(boolean playing) {
        synchronized (GifSurfaceView.this) {
            this.paused = !playing;
        }
        if (playing) {
            handler.removeCallbacks(frameRunnable);
            handler.post(frameRunnable);
        } else if (handler != null) {
            handler.removeCallbacks(frameRunnable);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            movieWidth = movie.width();
            movieHeight = movie.height();
            int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // The smaller ratio wins, so the whole movie fits. A 100x100 movie offered 300x600
            // gets min(3, 6) = 3 and measures 300x300.
            scale = Math.min((measureWidth * 1.0f) / movieWidth, (measureHeight * 1.0f) / movieHeight);
            setMeasuredDimension((int) (movieWidth * scale), (int) (movieHeight * scale));
        } else {
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        }
    }


    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        updatePlayback(screenState == SCREEN_STATE_ON);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Plays only when the changed ancestor and this view are both visible.
        updatePlayback(visibility == View.VISIBLE && getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updatePlayback(visibility == View.VISIBLE && getVisibility() == View.VISIBLE);
    }

    public void setImage(String filePath) {
        try {
            movie = Movie.decodeFile(filePath);
            // Triggers onMeasure so the scale and size match the new movie.
            requestLayout();
        } catch (Exception e) {
            LogUtils.error(TAG, "gif surface view", e);
        }
    }

    public void setImage(Movie movie) {
        this.movie = movie;
        requestLayout();
    }

    /**
     * On resume, the first frame waits one 41 ms interval. Posted work runs later on the handler's
     * thread, so the flag write below still comes first when this is called on that thread.
     */
    public void setPaused(boolean isPause) {
        if (!isPause) {
            handler.removeCallbacks(frameRunnable);
            handler.postDelayed(frameRunnable, 1000 / 24);
        }
        this.paused = isPause;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marks the surface usable and resumes frames if playback was already requested.
        // Playback otherwise starts through updatePlayback or setPaused(false).
        surfaceReady = true;
        handler.removeCallbacks(frameRunnable);
        handler.post(frameRunnable);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (GifSurfaceView.this) {
            // Setting paused here means a later surfaceCreated alone will not restart drawing; a
            // visibility change or setPaused(false) has to clear it first.
            paused = true;
            surfaceReady = false;
        }
        handler.removeCallbacks(frameRunnable);
    }

}
