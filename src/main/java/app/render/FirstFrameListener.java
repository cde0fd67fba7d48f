/*
 * Measures when a page's view first draws. start registers this object as a draw listener on the
 * host view's tree observer. The first onDraw takes a timestamp, calls stop, passes the time to
 * the host and logs an analytics event. The host is held weakly, so the listener does not keep a
 * page alive.
 */
package app.render;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

import page.PageHost;

import timing.TimeSource;

import com.lanvaza.lanvaza.util.AnalyticsTracker;

/**
 * Reports the time of the first frame drawn for a page, then detaches itself.
 */
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
public class FirstFrameListener implements ViewTreeObserver.OnDrawListener {

  private WeakReference<PageHost> host;
  /**
   * Set at once by stop, before the posted removal runs, so any draws that arrive in between are
   * ignored.
   */
  private boolean stopped = false;

  public FirstFrameListener(PageHost host) {
    this.host = new WeakReference<>(host);
  }

  private ViewTreeObserver findObserver() {
    if (host == null) {
      return null;
    }
    PageHost nnHost = host.get();
    if (nnHost == null) {
      return null;
    }
    View view = nnHost.view();
    if (view == null) {
      return null;
    }
    return view.getViewTreeObserver();
  }

  public void start() {
    ViewTreeObserver observer = findObserver();
    if (observer != null) {
      stopped = false;
      observer.addOnDrawListener(this);
    }
  }

  public void stop() {
    stopped = true;
    // Android does not allow a draw listener to be removed from inside its own onDraw, so removal
    // is posted to the main looper; clearing host there happens after onDraw has read it.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        ViewTreeObserver observer = findObserver();
        if (observer != null) {
          observer.removeOnDrawListener(FirstFrameListener.this);
        }
        host = null;
      }
    });
  }

  @Override
  public void onDraw() {
    if (stopped) {
      return;
    }

    long drawTime = TimeSource.now();
    stop();

    PageHost nnHost = host.get();
    if (nnHost == null) {
      return;
    }
    nnHost.onFirstFrameDrawn(drawTime);
    AnalyticsTracker.track("FirstFrame", nnHost.getPageName(), nnHost.getPageSpm());
  }
}
