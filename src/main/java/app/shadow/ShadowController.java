/*
 * Gives each child of a ViewGroup a shadow outline by tracing its opaque pixels into a convex
 * polygon and installing that polygon, shifted by the offsets, as the view's outline.
 * generateShadows first cancels earlier work, then traces every child that is not a
 * MaterialShadowViewWrapper, either on the calling thread or on a fixed thread pool. Each finished
 * path is posted to the front of the main-thread queue as a ShadowPathTask, which stores it and
 * applies it per child or, with waitForAll, once every counted child has arrived. Because the
 * interrupt check before posting and cancelTasks share lock, a cancelled task either sees its
 * interrupt or has already posted, and reset then removes what it posted.
 */
package app.shadow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.sdsmdg.harjot.materialshadows.MaterialShadowViewWrapper;

import geometry.ConvexHull;
import geometry.Point2D;

import view.outline.PathOutlineProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ShadowController {

    // 用于调用者同步，不作其它用处
    private final Object lock = new Object();

    /**
     * Holds untranslated traced paths by child index; reset replaces it, and ShadowPathTask fills
     * it on the main thread.
     */
    private SparseArray<Path> paths;
    /**
     * Holds in-flight background tasks; each task removes its own future when done, and
     * cancelTasks clears the rest.
     */
    private List<Future<?>> futures = new ArrayList<>();
    private ExecutorService executor;
    private Handler handler;

    private int animDuration;
    /**
     * Counts the children traced in the last generateShadows; with waitForAll, shadows are applied
     * only when paths reaches this size.
     */
    private int pendingCount;

    private float offsetX;
    private float offsetY;
    /**
     * Serves both as the outline radius and as the end value of the appear animation.
     */
    private float radius;

    private boolean waitForAll;
    private boolean async;
    private boolean animated;

    private ViewGroup container;

    public ShadowController(
            ViewGroup container,
            float offsetX,
            float offsetY,
            float radius,
            boolean waitForAll,
            boolean async,
            boolean animated,
            int animDuration) {

        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        handler = new Handler(Looper.getMainLooper());
        this.container = container;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.waitForAll = waitForAll;
        this.async = async;
        this.animated = animated;
        this.animDuration = animDuration;
    }

    /**
     * 执行动画效果
     */
    private void animateShadow(final View view, PathOutlineProvider outlineProvider) {
        // ObjectAnimator calls the provider's float setter named setAlpha by reflection, moving it
        // from 0 to radius over animDuration.
        ObjectAnimator animator = ObjectAnimator.ofFloat(outlineProvider, "alpha", 0, radius);
        animator.setDuration(animDuration);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Views do not query their outline provider again on their own, so each frame
                // forces a fresh query.
                view.invalidateOutline();
            }
        });

        animator.start();
    }

    /**
     * 构建投影控制路径
     *
     * @param view       控制路径的视图
     * @param childIndex 视图下标
     */
    private void buildShadowPath(final View view, final int childIndex) {
        // Building the drawing cache is the slow step, so an interrupt is checked right after it
        // and a cancelled task exits early.
        view.buildDrawingCache();

        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        final Path path = new Path();
        Bitmap img = view.getDrawingCache();
        boolean canTracePath = true;
        List<Point2D> pts = null;

        try {
            // Work happens on a private copy, so the finally block can recycle it and leave the
            // view's own cache alone. A null cache throws here and is caught, which also stops
            // tracing.
            img = img.copy(img.getConfig(), false);
            pts = findEdgePoints(img);
            // An empty list also comes back when findEdgePoints sees an interrupt, so a cancelled
            // trace stops here too.
            if (pts.isEmpty()) {
                canTracePath = false;
            }
        } catch (Exception ex) {
            canTracePath = false;
        } finally {
            if (img != null && !img.isRecycled()) {
                img.recycle();
            }
        }

        if (!canTracePath) {
            return;
        }

        Point2D[] arr = new Point2D[pts.size()];
        arr = pts.toArray(arr);
        // The hull reduces the many edge points to the polygon's vertices, and the path runs from
        // the first vertex through each one after it.
        ConvexHull convex = new ConvexHull(arr);

        pts = new ArrayList<>();
        for (Point2D pt : convex.points()) {
            pts.add(pt);
        }
        arr = new Point2D[pts.size()];
        arr = pts.toArray(arr);
        path.moveTo((float) arr[0].getX(), (float) arr[0].getY());
        for (int i = 1; i < arr.length; i++) {
            path.lineTo((float) arr[i].getX(), (float) arr[i].getY());
        }

        synchronized (lock) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // Posting to the front of the queue makes the result run ahead of main-thread messages
            // already waiting.
            handler.postAtFrontOfQueue(new ShadowPathTask(childIndex, path));
        }
    }

    private void submitPathTask(final View view, final int childIndex) {
        // The task must remove its own Future, which exists only after submit returns, so it reads
        // it through this one-slot array. holder[0] is assigned while lock is held, and the task's
        // removal takes lock, so the removal cannot run before the slot is filled.
        final Future<?>[] holder = new Future<?>[1];
        synchronized (lock) {
            Future<?> future = executor.submit(new Runnable() {
                @Override
                public void run() {
                    buildShadowPath(view, childIndex);
                    synchronized (lock) {
                        futures.remove(holder[0]);
                    }
                }
            });
            holder[0] = future;
            futures.add(future);
        }
    }

    /**
     * 取消后台任务
     */
    private void cancelTasks() {
        synchronized (lock) {
            // Walking backwards keeps remove(i) from shifting entries not yet visited.
            // cancel(true) interrupts running tasks, which poll isInterrupted.
            for (int i = futures.size() - 1; i >= 0; i--) {
                futures.get(i).cancel(true);
                futures.remove(i);
            }
        }
    }

    private void reset() {
        // Cancelling comes first so no new results are posted, then queued results are dropped,
        // and only then does a fresh map start the new generation.
        cancelTasks();
        handler.removeCallbacksAndMessages(null);
        paths = new SparseArray<>();
    }

    /**
     * 找出位图的所有边角点<br>
     * 算法逻辑：<br>
     * 0 0 0 --------------------------
     * 0 0 X X 0 0 ---------------    |
     * X X X X X 0 X ----------   |    |
     * X X X X X X X X 0 0   |    |    |
     * ---------------------------    -
     *
     * @param img 位图
     * @return 角点
     */
    private List<Point2D> findEdgePoints(Bitmap img) {
        // Opaque pixels on the first and last column are always edges; inner columns count only
        // where alpha changes between neighbours.
        List<Point2D> pts = new ArrayList<>();
        for (int y = 0; y < img.getHeight(); y++) {
            if (Color.alpha(img.getPixel(0, y)) > 0) {
                pts.add(new Point2D(0, y));
            }

            if (Color.alpha(img.getPixel(img.getWidth() - 1, y)) > 0) {
                pts.add(new Point2D(img.getWidth() - 1, y));
            }
        }

        if (Thread.currentThread().isInterrupted()) {
            return Collections.emptyList();
        }

        // A transparent-to-opaque step records the opaque pixel, and an opaque-to-transparent step
        // records the last opaque one. For a row of width 6 with alphas 0 0 X X 0 0, x=2 adds
        // (2,y) and x=4 adds (3,y).
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 1; x < img.getWidth() - 1; x++) {
                if (Color.alpha(img.getPixel(x - 1, y)) == 0 && Color.alpha(img.getPixel(x, y)) > 0) {
                    pts.add(new Point2D(x, y));
                }

                if (Color.alpha(img.getPixel(x - 1, y)) > 0 && Color.alpha(img.getPixel(x, y)) == 0) {
                    pts.add(new Point2D(x - 1, y));
                }
            }
        }

        return pts;
    }

    private Path getPath(int childIndex) {
        Path cachedPath = paths.get(childIndex);
        if (cachedPath == null) {
            return null;
        }

        // Callers get a copy shifted by the current offsets, so the stored path keeps its origin
        // and a new offset can be applied to it again later.
        Path shadowPath = new Path();
        shadowPath.set(paths.get(childIndex));
        shadowPath.offset(offsetX, offsetY);
        return shadowPath;
    }

    /**
     * 重新绘制视图阴影效果
     *
     * @param childIndex 视图下标
     */
    private void applyShadow(int childIndex) {
        Path shadowPath = getPath(childIndex);
        if (shadowPath == null) {
            return;
        }

        // The stored index is resolved against the container's current children, and each call
        // installs a new provider with the current radius.
        View view = container.getChildAt(childIndex);
        PathOutlineProvider outlineProvider = new PathOutlineProvider(shadowPath, radius);
        view.setOutlineProvider(outlineProvider);

        if (animated) {
            animateShadow(view, outlineProvider);
        }
    }

    /**
     * 重新绘制视图阴影效果
     *
     * @param childIndex -1 代表所有阴影；其它代表指定阴影视图下标
     */
    private void refreshShadows(int childIndex) {
        // With -1, children that have no stored path, such as wrappers or failed traces, are
        // skipped by applyShadow's null check.
        if (childIndex == -1) {
            for (int i = 0; i < container.getChildCount(); i++) {
                applyShadow(i);
            }
        } else {
            applyShadow(childIndex);
        }
    }

    /**
     * 生成阴影
     *
     * 必须在视图所有子视图完全布局后方法才有效果
     */
    public void generateShadows() {
        reset();

        pendingCount = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            final View v = container.getChildAt(i);
            if (!(v instanceof MaterialShadowViewWrapper)) {
                // Only non-wrapper children are counted, matching the paths that ShadowPathTask
                // can store.
                pendingCount++;

                if (async) {
                    submitPathTask(v, i);
                } else {
                    // Even the synchronous path only posts its result, so shadows appear once the
                    // main thread runs the posted task, not when this method returns.
                    buildShadowPath(v, i);
                }
            }
        }
    }

    /**
     * 关闭线程资源
     */
    public void release() {
        // shutdown stops new submissions but lets running traces finish; removing callbacks drops
        // results already posted.
        executor.shutdown();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Takes effect only on animations started afterwards.
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setOffsetX(float offsetX) {
        // Offset and radius setters reapply every stored path at once, since getPath derives the
        // shifted copy each time.
        this.offsetX = offsetX;
        refreshShadows(-1);
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
        refreshShadows(-1);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refreshShadows(-1);
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * Read only by later generateShadows calls.
     */
    public void setAsync(boolean async) {
        this.async = async;
    }

    /**
     * Read each time a ShadowPathTask runs, so a change made mid-generation affects results still
     * to arrive.
     */
    public void setWaitForAll(boolean waitForAll) {
        this.waitForAll = waitForAll;
    }

    private class ShadowPathTask implements Runnable {

        private Path path;
        private int childIndex;

        private ShadowPathTask(int childIndex, Path path) {
            this.childIndex = childIndex;
            this.path = path;
        }

        @Override
        public void run() {
            // 容器已脱离窗口时不再处理
            if (!container.isAttachedToWindow()) {
                return;
            }

            // With waitForAll and three traced children, the first two results are only stored,
            // and the third makes size equal pendingCount, so all shadows are applied together.
            paths.put(childIndex, path);

            if (waitForAll) {
                if (paths.size() == pendingCount) {
                    refreshShadows(-1);
                }
            } else {
                refreshShadows(childIndex);
            }
        }

    }

}
