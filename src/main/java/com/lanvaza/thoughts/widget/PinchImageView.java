/*
 * Keeps a running zoom factor and an image matrix in step. The pinch listener clamps each step so
 * the total stays between 1 and MAX_SCALE, and scales around the fingers' focus point.
 * onTouchEvent pans the image with one finger, but only while zoomed. applyMatrix switches from
 * FIT_CENTER to MATRIX on the first change. setImageDrawable or resetZoom return the view to
 * FIT_CENTER at 1x.
 */
package com.lanvaza.thoughts.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the image preview pages that the user zooms with two fingers (1x to 4x around the
 * pinch point) and moves with one finger while zoomed. A new image starts fitted to the view.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;
    private float lastX;
    private float lastY;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // This clamps the total scale, then recomputes the step so the matrix grows only
                // by the allowed amount. For example, scale 3 with factor 2 gives target 4 and
                // step 4/3, and at scale 1 a shrinking factor gives step 1.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    /** Back to the fitted image at 1x. */
    public void resetZoom() {
        scale = 1f;
        // The emptied matrix makes the next applyMatrix rebuild it from the fitted position.
        imageMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    public float getScale() {
        return scale;
    }

    private void applyMatrix() {
        // Only the first change after a reset takes this branch; later calls just push the
        // accumulated matrix.
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the fitted position that FIT_CENTER showed.
            Matrix fitted = new Matrix(getImageMatrix());
            fitted.postConcat(imageMatrix);
            imageMatrix.set(fitted);
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs zoom, one finger and no pinch in progress, so the moving focus
                // during a pinch does not also drag the image.
                if (scale > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, the anchor moves to the other pointer so the next move
                // does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }
}
