/*
 * Keeps a draggable floating button on screen while clients are bound, and broadcasts a capture
 * action when it is tapped. onCreate adds the button as a hidden overlay window, onBind shows it,
 * and onUnbind hides it once no tracked intents remain. Dragging rewrites the window's layout
 * params, and a release within the slop counts as a tap. Each release or cancel, and each
 * configuration change, runs animateToPosition to snap the button to the nearer side edge inside
 * vertical margins.
 */
package com.pelnovel.screenshot;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotButtonService extends Service {
    private List<Intent> boundIntents = new ArrayList<Intent>();
    WindowManager windowManager;
    FloatingButton floatingButton;

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // create floating ui
        floatingButton = new FloatingButton(this);

        // The window never takes focus, so key input stays with the app beneath. It may also
        // extend past the screen edges, which the negative edge offset in animateToPosition needs.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        params.y = 100;

        windowManager.addView(floatingButton, params);
        floatingButton.setOnTouchListener(new View.OnTouchListener() {
            // Window position and raw finger position at ACTION_DOWN; moves are measured from
            // these. moved turns true once the finger passes the slop and stays true until the
            // next down.
            int startX;
            int startY;

            float touchStartRawX;
            float touchStartRawY;

            boolean moved = false;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingButton.getLayoutParams();

                boolean consumed = true;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = params.x;
                        startY = params.y;
                        touchStartRawX = motionEvent.getRawX();
                        touchStartRawY = motionEvent.getRawY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            // performClick fires the click listener below, so only a tap without
                            // dragging sends the capture broadcast.
                            view.performClick();
                        }
                    // ACTION_UP has no break and falls through here, so both release and cancel
                    // snap the button to an edge.
                    case MotionEvent.ACTION_CANCEL:
                        animateToPosition(params.x, params.y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Raw screen coordinates are used because the view itself moves with the
                        // finger, which would shift view-relative coordinates.
                        params.x = startX + (int) (motionEvent.getRawX() - touchStartRawX);
                        params.y = startY + (int) (motionEvent.getRawY() - touchStartRawY);

                        float curTouchRawX = motionEvent.getRawX();
                        float curTouchRawY = motionEvent.getRawY();
                        DisplayMetrics dm = new DisplayMetrics();
                        windowManager.getDefaultDisplay().getMetrics(dm);
                        // Slop of 10 dp in pixels, e.g. 30 px at density 3; the window follows the
                        // finger even before the slop is passed.
                        float slopCount = 10f * dm.density;
                        if (moved ||
                                Math.abs(curTouchRawX - touchStartRawX) > slopCount ||
                                Math.abs(curTouchRawY - touchStartRawY) > slopCount) {
                            moved = true;
                        }

                        windowManager.updateViewLayout(floatingButton, params);
                        break;
                    default:
                        consumed = false;
                        break;
                }
                return consumed;
            }
        });

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("com.pelnovel.screenshot.ScreenshotButtonService.CAPTURE_ACTION");
                sendBroadcast(intent);
            }
        });

        floatingButton.setVisibility(View.GONE);

        // Starts from (0,0) and snaps to the left edge at the top margin, replacing the y of 100
        // set above.
        animateToPosition(0, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Track bound clients so the button is hidden once all of them have unbound
        boundIntents.add(intent);

        // The returned binder is null, so binding serves only to show the button.
        floatingButton.setVisibility(View.VISIBLE);
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boundIntents.remove(intent);
        if (boundIntents.size() == 0) {
            floatingButton.setVisibility(View.GONE);
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay window so it does not stay on screen after the service ends.
        if (floatingButton != null)
            windowManager.removeView(floatingButton);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    final void animateToPosition(int fromX, int fromY) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(size);
        } else {
            size.set(display.getWidth(), display.getHeight());
        }

        float density =  getResources().getDisplayMetrics().density;
        // The edge offset is -5 dp with density truncated to an integer, so at density 2.75 the
        // button sits 10 px past the edge.
        int corner = -5;
        int toX = corner * (int) density;

        // On a 1080 px screen at density 2 with a 100 px button, fromX 600 is on the right half
        // and gives toX 1080 - 100 + 10 = 990, while fromX 500 gives -10.
        if (size.x - fromX <= (int) (size.x / 2.0f)) { // on right
            toX = size.x - floatingButton.getMeasuredWidth() - corner * (int) density;
        }

        int toY = (int) (fromY);
        int topMargin = (int) (24 * getResources().getDisplayMetrics().density);
        int bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        int bottom = size.y - floatingButton.getMeasuredHeight() - bottomMargin;
        // Keeps y within 24 dp margins: at density 2 on a 1920 px screen with a 100 px button, y
        // is held between 48 and 1772.
        toY = Math.min(Math.max(toY, topMargin), bottom);

        ValueAnimator xAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("x", fromX, toX),
                PropertyValuesHolder.ofInt("y", fromY, toY)
        );
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingButton.getLayoutParams();
                params.x = (Integer) valueAnimator.getAnimatedValue("x");
                params.y = (Integer) valueAnimator.getAnimatedValue("y");
                windowManager.updateViewLayout(floatingButton, params);
            }
        });
        // Duration scales with horizontal distance, 400 ms for a full screen width. From 600 to
        // 990 on 1080 px takes 390 / 1080 * 400 = 144 ms, and a purely vertical move takes 0 ms.
        long duration = (long) ((float) Math.abs(toX - fromX) / (float) (size.x) * 400.0f);
        xAnimator.setDuration(duration);
        xAnimator.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingButton.getLayoutParams();
        // After a rotation the width and height change, so the button is snapped again from where
        // it sits.
        animateToPosition(params.x, params.y);
    }
}
