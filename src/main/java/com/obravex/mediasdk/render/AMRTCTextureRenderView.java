/*
 * Shows WebRTC video frames in a TextureView by forwarding frames, mirroring, frame-rate and
 * release calls to an AMRTCViewEglRenderer. The view also listens to its own SurfaceTexture, so
 * texture lifecycle events reach that renderer. init must run on the main thread, where it hands
 * the renderer the shared EGL context. A resolution report stores the rotated frame size on the
 * main thread and requests a layout. onMeasure then sizes the view from that size and the scaling
 * type, and onLayout feeds the resulting aspect ratio back to the renderer.
 */
package com.obravex.mediasdk.render;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import com.obravex.mediasdk.log.AMRTCLogger;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;

public class AMRTCTextureRenderView extends TextureView implements AMRTCRenderView,
    TextureView.SurfaceTextureListener, RendererCommon.RendererEvents {

  private static final String TAG = "AMRTCMediaVideoRenderView";

  /**
   * Created in every constructor through initRender, so it is set before any callback; frames,
   * mirroring, frame rate and release all go straight to it.
   */
  private AMRTCViewEglRenderer eglRenderer;
  private boolean enableFixedSize;
  private RendererCommon.RendererEvents rendererEvents;
  /**
   * Frame height and width after rotation is applied; both are 0 until the first resolution report
   * and are reset to 0 by init.
   */
  private int rotatedFrameHeight;
  private int rotatedFrameWidth;
  /**
   * Surface size chosen by updateSurfaceSize; 0x0 means no fixed size was requested.
   */
  private int surfaceHeight;
  private int surfaceWidth;
  private VideoSize videoSize;
  /**
   * Turns the measure specs and the rotated frame size into the view size, following the scaling
   * type set on it.
   */
  private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
  private boolean autoRelease = true;
  /**
   * Label for the renderer and the log lines: the caller's name when one is given, otherwise the
   * view's resource entry name.
   */
  private final String resourceName;

  public AMRTCTextureRenderView(Context context) {
    super(context);
    resourceName = getResourceName();
    initRender(context);
  }

  public AMRTCTextureRenderView(Context context, String name) {
    super(context);
    resourceName = name == null ? getResourceName() : name;
    initRender(context);
  }

  public AMRTCTextureRenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    resourceName = getResourceName();
    initRender(context);
  }

  public AMRTCTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    resourceName = getResourceName();
    initRender(context);
  }

  public AMRTCTextureRenderView(Context context, AttributeSet attrs, int defStyleAttr, String name) {
    super(context, attrs, defStyleAttr);
    resourceName = name == null ? getResourceName() : name;
    initRender(context);
  }

  /**
   * 获取View的资源名，找不到时返回空串
   */
  private String getResourceName() {
    try {
      return getResources().getResourceEntryName(getId());
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }

  private void initRender(Context context) {
    eglRenderer = new AMRTCViewEglRenderer(resourceName);
    // Registering this view as its own listener routes the TextureView surface callbacks to the
    // renderer through the overrides below.
    setSurfaceTextureListener(this);
  }

  /**
   * 在主线程直接执行，否则投递到主线程
   */
  private void postOrRun(Runnable runnable) {
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      runnable.run();
    } else {
      post(runnable);
    }
  }

  /**
   * Crops the rotated frame to the layout aspect ratio, then clamps it to the layout size.
   * Example: a 1080x1920 layout (ratio 0.5625) and a 1280x720 frame (ratio 1.78, wider) give width
   * (int)(720 * 0.5625) = 405, so the request is min(1080, 405) x min(1920, 720) = 405x720. The
   * non-zero checks keep both divisions off zero.
   */
  private void updateSurfaceSize() {
    ThreadUtils.checkIsOnMainThread();
    if (enableFixedSize && this.rotatedFrameWidth != 0 && this.rotatedFrameHeight != 0 && getWidth() != 0
        && getHeight() != 0) {
      float layoutAspectRatio = (float) getWidth() / getHeight();
      int drawnFrameWidth = this.rotatedFrameWidth;
      int drawnFrameHeight = this.rotatedFrameHeight;
      if ((float) drawnFrameWidth / drawnFrameHeight > layoutAspectRatio) {
        drawnFrameWidth = (int) (drawnFrameHeight * layoutAspectRatio);
      } else {
        drawnFrameHeight = (int) (drawnFrameWidth / layoutAspectRatio);
      }
      int width = Math.min(getWidth(), drawnFrameWidth);
      int height = Math.min(getHeight(), drawnFrameHeight);
      AMRTCLogger.debug(TAG,
          "updateSurfaceSize. Layout size: " + getWidth() + "x" + getHeight() + ", frame size: "
              + this.rotatedFrameWidth + "x" + this.rotatedFrameHeight + ", requested surface size: " + width + "x"
              + height + ", old surface size: " + surfaceWidth + "x" + surfaceHeight);
      if (width != surfaceWidth || height != surfaceHeight) {
        surfaceWidth = width;
        surfaceHeight = height;
      }
    } else {
      surfaceHeight = 0;
      surfaceWidth = 0;
    }
  }

  @Override
  public void disableFpsReduction() {
    eglRenderer.disableFpsReduction();
  }

  /**
   * Uses the plain EGL config and a rectangle drawer as defaults.
   */
  public void init(AMRTCEglBase base, AMRTCRenderEvents events) {
    init(base, events, EglBase.CONFIG_PLAIN, new GlRectDrawer());
  }

  /**
   * Must run on the main thread. Clearing the rotated size makes measurement ignore any earlier
   * stream until the new one reports a resolution. The base must not have been released, because
   * its getter then returns null.
   */
  public void init(AMRTCEglBase base, AMRTCRenderEvents rendererEvents, int[] configAttributes,
      RendererCommon.GlDrawer drawer) {
    ThreadUtils.checkIsOnMainThread();
    this.rendererEvents = rendererEvents;
    rotatedFrameWidth = 0;
    rotatedFrameHeight = 0;
    eglRenderer.init(base.getWebrtcEglBase().getEglBaseContext(), this, configAttributes, drawer);
  }

  @Override
  public boolean isAutoRelease() {
    return autoRelease;
  }

  @Override
  public boolean isReleased() {
    return eglRenderer.isReleased();
  }

  @Override
  public void onFirstFrameRendered() {
    RendererCommon.RendererEvents events = this.rendererEvents;
    if (events != null) {
      events.onFirstFrameRendered();
    }
  }

  @Override
  public void onFrame(VideoFrame frame) {
    eglRenderer.onFrame(frame);
  }

  @Override
  public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
    AMRTCLogger.debug(TAG,
        "onFrameResolutionChanged resourceName:" + resourceName + " " + videoWidth + "*" + videoHeight);
    RendererCommon.RendererEvents events = this.rendererEvents;
    if (events != null) {
      // The listener is told on the calling thread, before the size update below is run or posted.
      events.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
    }
    // A quarter turn swaps the sides: 640x480 with rotation 90 or 270 gives 480x640, while
    // rotation 0 or 180 keeps 640x480.
    int rotatedWidth = rotation != 0 && rotation != 180 ? videoHeight : videoWidth;
    int rotatedHeight = rotation == 0 || rotation == 180 ? videoHeight : videoWidth;
    postOrRun(new Runnable() {
      @Override
      public void run() {
        AMRTCTextureRenderView.this.rotatedFrameWidth = rotatedWidth;
        AMRTCTextureRenderView.this.rotatedFrameHeight = rotatedHeight;
        AMRTCTextureRenderView.this.updateSurfaceSize();
        AMRTCTextureRenderView.this.requestLayout();
      }
    });
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    ThreadUtils.checkIsOnMainThread();
    // The renderer gets the laid-out view's aspect ratio, then the surface request is recomputed
    // for the new layout.
    eglRenderer.setLayoutAspectRatio((float) (right - left) / (bottom - top));
    updateSurfaceSize();
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    ThreadUtils.checkIsOnMainThread();
    Point size = videoLayoutMeasure.measure(widthSpec, heightSpec, rotatedFrameWidth, rotatedFrameHeight);
    setMeasuredDimension(size.x, size.y);
    AMRTCLogger.debug(TAG, "onMeasure(). New size: " + size.x + "x" + size.y);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    ThreadUtils.checkIsOnMainThread();
    surfaceHeight = 0;
    surfaceWidth = 0;
    updateSurfaceSize();
    AMRTCViewEglRenderer renderer = this.eglRenderer;
    if (renderer != null) {
      renderer.onSurfaceTextureAvailable(surface, width, height);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    AMRTCViewEglRenderer renderer = this.eglRenderer;
    if (renderer != null) {
      renderer.onSurfaceTextureDestroyed(surface);
    }
    // Returning false means TextureView does not release the SurfaceTexture itself after this
    // callback.
    return false;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    AMRTCViewEglRenderer renderer = this.eglRenderer;
    if (renderer != null) {
      renderer.onSurfaceTextureSizeChanged(surface, width, height);
    }
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    AMRTCViewEglRenderer renderer = this.eglRenderer;
    if (renderer != null) {
      renderer.onSurfaceTextureUpdated(surface);
    }
  }

  @Override
  public void pauseVideo() {
    eglRenderer.pauseVideo();
  }

  @Override
  public void release() {
    // Releases only the renderer; whether an owning stream calls this when it drops the view
    // depends on the autoRelease flag.
    eglRenderer.release();
  }

  @Override
  public void setAutoRelease(boolean autoRelease) {
    this.autoRelease = autoRelease;
  }

  @Override
  public void setFpsReduction(float fps) {
    eglRenderer.setFpsReduction(fps);
  }

  @Override
  public void setMirror(boolean mirror) {
    eglRenderer.setMirror(mirror);
  }

  @Override
  public void setScalingType(RendererCommon.ScalingType scalingType) {
    ThreadUtils.checkIsOnMainThread();
    videoLayoutMeasure.setScalingType(scalingType);
    // A new scaling type only changes the measured size, so a layout pass is requested to apply
    // it.
    requestLayout();
  }

  @Override
  public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation,
      RendererCommon.ScalingType scalingTypeMismatchOrientation) {
    ThreadUtils.checkIsOnMainThread();
    videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    requestLayout();
  }

  /**
   * 分辨率状态
   */
  public static class VideoSize {

    public float width;
    public float height;
  }

}
