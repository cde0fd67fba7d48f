/*
 * Draws numbered rectangular markers over a zoomable, pannable image and, when the view is
 * editable, lets the user drag out a new rectangle. Markers and the selection are stored in
 * source-image pixels and converted to view pixels on every draw, so they follow zoom and pan.
 * onTouchEvent sends each event to a gesture detector first. A single tap is hit-tested against
 * the marker bounds from the last draw and starts a short pulse, and the click listener fires when
 * the pulse ends. Otherwise, in editable mode, a press starts the selection, moves resize it, and
 * release reports it to the edit listener if it is larger than one source pixel each way.
 */
package com.lanvaza.lanvaza.widget.skitch;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.GestureDetectorCompat;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanvaza.model.Skitch;
import com.lanvaza.model.SkitchCoordinate;
import com.lanvaza.lanvaza.R;

import java.util.ArrayList;
import java.util.List;

import events.Refreshable;

import app.activity.comment.SkitchMarker;

public class SkitchView extends SubsamplingScaleImageView {

    private static final int DEFAULT_COLOR = Color.parseColor("#1B9AEE");
    private static final int DIAMETER = 32;
    private static final int FONT_SIZE = 18;
    /**
     * Index into skitchShapes of the last tapped marker; it is kept after the click is reported,
     * and drawSkitches uses it to pick which marker pulses.
     */
    private int hitIndex;
    /**
     * Region code set by onSingleTapUp: 1 for the frame, 2 for the label, 3 for the icon.
     */
    private int hitRegion;
    private GestureDetectorCompat gestureDetector;
    /**
     * skitches and skitchShapes are parallel lists: entry i of skitchShapes draws entry i of
     * skitches, and setSkitchs replaces both together.
     */
    private List<Skitch> skitches;
    private List<SkitchMarker> skitchShapes;
    /**
     * Created only when the view is editable; onDraw skips the selection while this is null.
     */
    private SkitchMarker editingShape;
    private int textColor;
    private int circleColor;
    private int strokeColor;
    private int fillColor;
    private int backgroundColor;
    private int textAppearance;

    private boolean skitchesVisible = true;
    private boolean editable;
    private boolean dragging;

    /**
     * Anchor corner of the selection in source pixels, fixed when the press starts;
     * updateSelection measures the rectangle from here.
     */
    private float startX;
    private float startY;
    /**
     * Last touch position in view pixels, compared with the next move event for the slop check.
     */
    private float lastTouchX;
    private float lastTouchY;
    private int touchSlop;
    /**
     * Scale of the tapped marker during the pulse; it runs from 1 up to 1.1 and back to 1.
     */
    private float pulseScale;

    private ValueAnimator pulseAnimator;
    private DrawListener drawListener;
    private Refreshable statusChangeListener;
    private OnSkitchClickListener skitchClickListener;
    private OnSkitchEditListener skitchEditListener;
    private OnHideMiniMapListener hideMiniMapListener;
    /**
     * Current selection rectangle in source pixels, or null when there is none.
     */
    private SkitchCoordinate selection;

    private boolean tapHandled;

    public SkitchView(Context context) {
        this(context, null);
    }

    /**
     * Colors and flags are read by index from the SkitchView styleable array. The fill defaults to
     * the default color at alpha 64 of 255, roughly a quarter opaque. The array is recycled before
     * createShape runs.
     */
    public SkitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkitchView);
        textColor = typedArray.getColor(6, Color.WHITE);
        circleColor = typedArray.getColor(2, DEFAULT_COLOR);
        strokeColor = typedArray.getColor(5, DEFAULT_COLOR);
        fillColor = typedArray.getColor(4, ColorUtils.setAlphaComponent(DEFAULT_COLOR, 64));
        backgroundColor = typedArray.getColor(0, Color.WHITE);
        textAppearance = typedArray.getResourceId(1, 0);
        editable = typedArray.getBoolean(3, false);
        typedArray.recycle();
        if (editable) {
            editingShape = createShape(null);
        }
    }

    /**
     * Invalidates only when a selection existed, so repeated calls cost no redraw.
     */
    private void clearSelection() {
        if (selection != null) {
            selection = null;
            invalidate();
        }
    }

    /**
     * Padding is half of DIAMETER in dp, and font size is FONT_SIZE in sp. For example, at density
     * 2.0 the padding is 32 * 2 / 2 = 32 px and the font is 18 * 2 = 36 px. The editing shape is
     * created with a null label.
     */
    private SkitchMarker createShape(String label) {
        int padding = (int) (getResources().getDisplayMetrics().density * DIAMETER / 2);
        int fontSize = (int) (getResources().getDisplayMetrics().scaledDensity * FONT_SIZE);
        return new SkitchMarker(padding, fontSize, label, textAppearance);
    }

    /**
     * Both corners are converted from source to view coordinates on each draw, so the frame stays
     * aligned with the image while zooming.
     */
    private void drawSelection(Canvas canvas, SkitchCoordinate selection, SkitchMarker markerShape) {
        markerShape.setPositions(sourceToViewCoord(selection.x, selection.y), sourceToViewCoord(selection.x + selection.width, this.selection.y + selection.height));
        markerShape.drawFrame(canvas, getContext(), fillColor, strokeColor);
    }

    /**
     * Expects markerShapes to have at least as many entries as skitches; null entries are skipped.
     * Frame, label and icon are drawn in that order, so later parts paint over earlier ones.
     */
    private void drawSkitches(Canvas canvas, List<Skitch> skitches, List<SkitchMarker> markerShapes) {
        for (int i = 0; i < skitches.size(); i++) {
            SkitchMarker shape = markerShapes.get(i);
            if (shape != null) {
                Skitch skitch = skitches.get(i);
                SkitchCoordinate coordinate = skitch.coordinate;
                shape.setPositions(sourceToViewCoord(coordinate.x, coordinate.y),
                        sourceToViewCoord(coordinate.x + coordinate.width, coordinate.y + coordinate.height));
                // The save and restore below use the same condition, which keeps the canvas state
                // balanced. For example, at pulseScale 1.05 the tapped marker is drawn 5% larger
                // around its frame centre.
                if (pulseScale > 1f && hitIndex == i) {
                    canvas.save();
                    canvas.scale(pulseScale, pulseScale, shape.getFrameBounds().centerX(), shape.getFrameBounds().centerY());
                }
                shape.drawFrame(canvas, getContext(), fillColor, strokeColor);
                shape.drawLabel(canvas, getContext(), circleColor, textColor);
                shape.drawIcon(canvas, getContext(), circleColor, backgroundColor);
                if (pulseScale > 1f && hitIndex == i) {
                    canvas.restore();
                }
            }
        }
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reset on every tap, so isTapHandled reports only the latest one.
                tapHandled = false;
                if (skitchesVisible && skitchShapes != null) {
                    // Searches from the last shape to the first so the marker drawn on top wins.
                    // Within a marker the frame is tested before the label and the icon, so a tap
                    // where they overlap reports region 1. The bounds come from the last draw
                    // pass, in view pixels.
                    for (int i = skitchShapes.size() - 1; i >= 0; i--) {
                        if (hitTest(e, skitchShapes.get(i).getFrameBounds(), i, 1)
                                || hitTest(e, skitchShapes.get(i).getLabelBounds(), i, 2)
                                || hitTest(e, skitchShapes.get(i).getIconBounds(), i, 3)
                                ) {
                            tapHandled = true;
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Touch coordinates are truncated to int before the containment test. hitIndex and hitRegion
     * are recorded and the pulse starts only on a hit.
     */
    private boolean hitTest(MotionEvent e, @Nullable Rect bounds, int index, int region) {
        if (bounds!=null && bounds.contains((int) e.getX(), (int) e.getY())) {
            hitIndex = index;
            hitRegion = region;
            startPulse();
            return true;
        }
        return false;
    }

    /**
     * A press and release at the same spot leaves width and height at 0, so such a tap is never
     * reported as an edit.
     */
    private boolean isSelectionValid() {
        return selection != null && selection.width > 1 && selection.height > 1;
    }

    /**
     * Each animation frame stores the scale and triggers a redraw, which drawSkitches applies to
     * the marker at hitIndex.
     */
    private void onPulseUpdate(ValueAnimator valueAnimator) {
        pulseScale = (Float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    /**
     * The animator is built once and reused. It goes 1 to 1.1 to 1 over 300 ms, and calling start
     * again restarts it. The click callback runs in onAnimationEnd, so it arrives after the pulse
     * and reads hitIndex and hitRegion as they are then.
     */
    private void startPulse() {
        if (this.pulseAnimator == null) {
            this.pulseAnimator = ValueAnimator.ofFloat(1, 1.1f, 1);
            this.pulseAnimator.setDuration(300);
            this.pulseAnimator.addUpdateListener(this::onPulseUpdate);
            this.pulseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator valueAnimator) {
                }

                @Override
                public void onAnimationEnd(Animator valueAnimator) {
                    if (skitchClickListener != null && hitIndex >= 0 && hitRegion >= 0) {
                        skitchClickListener.onSkitchClick(hitIndex, hitRegion);
                    }
                }

                @Override
                public void onAnimationCancel(Animator valueAnimator) {
                }

                @Override
                public void onAnimationRepeat(Animator valueAnimator) {
                }
            });
        }
        pulseAnimator.start();
    }

    /**
     * 首次触摸时初始化选择框
     * @param event 触摸事件
     * @return 是否选择成功
     */
    private boolean startSelection(@NonNull MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Touches to the right of or below the image's bottom-right corner, or that map to
        // negative source coordinates (left of or above the image), are rejected. Each rejection
        // also clears any old selection.
        PointF viewCoord = sourceToViewCoord(getSWidth(), getSHeight());
        if (viewCoord == null || x > viewCoord.x || y > viewCoord.y) {
            clearSelection();
            return false;
        }
        PointF sCoord = viewToSourceCoord(x, y);
        if (sCoord == null || sCoord.x < 0 || sCoord.y < 0) {
            clearSelection();
            return false;
        }

        startX = sCoord.x;
        startY = sCoord.y;
        selection = new SkitchCoordinate();
        selection.x = sCoord.x;
        selection.y = sCoord.y;
        selection.width = 1f;
        selection.height = 1f;
        invalidate();
        return true;
    }

    /**
     * Drag选择框边结
     * @param event 拖动事件
     * @param startX 首次点击x轴
     * @param startY 首次点击y轴
     * @return 选择框是否拖动成功
     */
    private boolean updateSelection(@NonNull MotionEvent event, float startX, float startY) {
        if (selection == null) return false;
        float x = event.getX();
        float y = event.getY();
        // The touch is clamped to the image's bottom-right corner in view pixels and then to zero
        // in source pixels, so the rectangle stays inside the image.
        PointF viewCoord = sourceToViewCoord(getSWidth(), getSHeight());
        x = x > viewCoord.x ? viewCoord.x : x;
        y = y > viewCoord.y ? viewCoord.y : y;
        PointF sCoord = viewToSourceCoord(x, y);
        if (sCoord.x < 0) sCoord.x = 0;
        if (sCoord.y < 0) sCoord.y = 0;

        // Normalises a drag in any direction to a top-left corner with a positive size. For
        // example, start (100,50) and touch (40,80) give width -60, so x becomes 40 and width 60;
        // height is +30, so y stays 50 and height is 30.
        float width = sCoord.x - startX;
        float height = sCoord.y - startY;
        float absWidth = Math.abs(width);
        float absHeight = Math.abs(height);
        if (width < 0) {
            selection.x = sCoord.x;
        } else {
            selection.x = startX;
        }
        selection.width = absWidth;
        if (height < 0) {
            selection.y = sCoord.y;
        } else {
            selection.y = startY;
        }
        selection.height = absHeight;
        invalidate();

        return true;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Returns the same list passed to setSkitchs, or null before it is called.
     */
    public List<Skitch> getSkitches() {
        return skitches;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isTapHandled() {
        return tapHandled;
    }

    public boolean isSkitchesShown() {
        return skitchesVisible;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the animator here means the next startPulse builds a new one with fresh
        // listeners.
        if (pulseAnimator != null) {
            pulseAnimator.removeAllUpdateListeners();
            pulseAnimator.removeAllListeners();
            pulseAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Until the image is ready, coordinate conversion has no scale to use, so nothing is
        // overlaid.
        if (!isReady()) {
            return;
        }
        if (!skitchesVisible) return;

        if (skitches != null && skitchShapes != null) {
            drawSkitches(canvas, skitches, skitchShapes);
        }
        // The selection is drawn after the markers, so it appears above them.
        if (selection != null && editingShape != null) {
            drawSelection(canvas, selection, editingShape);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // getAction keeps the pointer index bits, which is why the second pointer's down and up
        // codes are listed as separate cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                if (editable && startSelection(event)) {
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getX() - lastTouchX;
                float deltaY = event.getY() - lastTouchY;
                float absDx = Math.abs(deltaX);
                float absDy = Math.abs(deltaY);
                // The refresh listener is called only for movement of at least the paging touch
                // slop since the previous event. The drag flag, mini-map hiding and draw callback
                // happen on every move.
                if (absDx >= touchSlop || absDy >= touchSlop) {
                    if (statusChangeListener != null && statusChangeListener.isReady()) {
                        statusChangeListener.refresh();
                    }
                }
                dragging = true;
                if (hideMiniMapListener != null) {
                    hideMiniMapListener.onHideMiniMap(true);
                }
                if (drawListener != null) {
                    drawListener.onDraw();
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                if (editable && updateSelection(event, startX, startY)) {
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                // The mini-map is shown again only if a move happened during this gesture.
                if (dragging) {
                    dragging = false;
                    if (hideMiniMapListener != null) {
                        hideMiniMapListener.onHideMiniMap(false);
                    }
                }
                if (gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                // The final move on release is applied before validity is checked. The view
                // returns true even when the selection is too small to report.
                if (editable && updateSelection(event, startX, startY)) {
                    if (isSelectionValid() && skitchEditListener != null) {
                        skitchEditListener.onSkitchEdit(selection);
                    }
                    return true;
                }
                break;

            // Cancel and secondary-pointer events fall through to clear the selection when
            // editable and then go to the superclass, so a pinch zoom discards a selection in
            // progress.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            // pointer events of the second pointer
            case MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
            case MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT):
                break;

            default:
                // Other actions go straight to the detector and the superclass without touching
                // the selection.
                return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
        }
        // Reached whenever a case above did not consume the event, for example a press outside the
        // image.
        if (editable) {
            clearSelection();
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    public void setDrawListener(DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setOnHideMiniMapListener(OnHideMiniMapListener hideMiniMapListener) {
        this.hideMiniMapListener = hideMiniMapListener;
    }

    public void setOnSkitchClickListener(OnSkitchClickListener skitchClickListener) {
        this.skitchClickListener = skitchClickListener;
    }

    public void setOnSkitchEditListener(OnSkitchEditListener skitchEditListener) {
        this.skitchEditListener = skitchEditListener;
    }

    public void setSkitchs(List<Skitch> skitches) {
        // Null is ignored and leaves the current markers. Each marker's label is the skitch's num
        // as text.
        if (skitches == null) return;
        this.skitches = skitches;
        this.skitchShapes = new ArrayList<>();
        for (Skitch skitch : skitches) {
            skitchShapes.add(createShape(String.valueOf(skitch.num)));
        }
        invalidate();
    }

    public void setStatusChangeListener(Refreshable statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void toggleSkitches() {
        // postInvalidate lets this be called from any thread. While hidden, markers are neither
        // drawn nor tappable.
        skitchesVisible = !skitchesVisible;
        postInvalidate();
    }

    public void dismissSelection() {
        clearSelection();
    }

    /**
     * Called on every move event, before the gesture detector sees it.
     */
    public interface DrawListener {
        void onDraw();
    }

    /**
     * Called with true on each move and with false once on the release that ends a drag.
     */
    public interface OnHideMiniMapListener {
        void onHideMiniMap(boolean hide);
    }

    /**
     * index refers to the list passed to setSkitchs, and regionId is 1, 2 or 3 as set by
     * onSingleTapUp.
     */
    public interface OnSkitchClickListener {
        void onSkitchClick(int index, int regionId);
    }

    /**
     * Receives the view's own selection object in source pixels. A later startSelection replaces
     * the field with a new object.
     */
    public interface OnSkitchEditListener {
        void onSkitchEdit(SkitchCoordinate coordinate);
    }
}
