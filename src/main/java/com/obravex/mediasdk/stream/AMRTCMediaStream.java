/*
 * Wraps one WebRTC MediaStream and manages the render views that receive its first video track.
 * The stream is either passed in by the caller or built by initStream through the connection's
 * media factory. Options are copied into fields once, at construction. playWithView adds a view as
 * a sink of that track, mirrors it for a local front-camera stream, and records it. stopPlay,
 * stopAllPlayView and stopPlayWithView remove sinks and drop views from the record, with the first
 * two also releasing views marked for auto-release. Camera events are relayed to the callback, and
 * network grade and status hold whatever callers set.
 */
package com.obravex.mediasdk.stream;

import android.content.Context;
import android.view.View;

import com.obravex.mediasdk.connection.AMRTCMediaConnection;
import com.obravex.mediasdk.device.AMRTCMediaDeviceManager;
import com.obravex.mediasdk.log.AMRTCLogger;
import com.obravex.mediasdk.render.AMRTCRenderView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.MediaStream;
import org.webrtc.VideoTrack;

/**
 * 媒体源，封装了底层的WebRTC MediaStream 实例，在此基础上提供了渲染、网络状态更新、切换、等功能
 */
public class AMRTCMediaStream implements CameraVideoCapturer.CameraEventsHandler {
    private static final String TAG = "AMRTCMediaStream";
    // 流属性
    private String mStreamId;
    /**
     * Media kinds and capture choices read from the options; audio and video decide whether
     * initStream builds anything.
     */
    private boolean video;
    private boolean audio;
    private boolean screen;
    private boolean useBackCamera;
    private String mDisplay;
    private String mType;
    /**
     * Capture size and frame rate that are passed to the factory when initStream builds the
     * stream.
     */
    private int mWidth;
    private int mHeight;
    private int mFps;
    /**
     * True exactly when the options did not ask for screen sharing; it is set only in the
     * constructor.
     */
    private boolean main;
    private boolean useBeauty;
    // 本地流标记
    private boolean mLocal;

    // SDK状态变化回调
    private AMRTCMediaStreamEventCallback mStreamEventCallback;
    /**
     * Null until initStream builds it or a caller supplies one through the constructor or
     * setMediaStream; every play and stop method uses only its first video track.
     */
    private MediaStream mMediaStream;
    // 网络等级,默认3
    private int mNetGrade = NetGrade.NET_GRADE_VIDEO;
    // 网络状态标志,默认NORMAL
    private String mNetStatus = NetStatus.STATUS_NORMAL;
    // 流连接
    private AMRTCMediaConnection mMediaConnection;
    // 渲染View列表
    private List<AMRTCRenderView> mRenderViews = new ArrayList<>();

    public AMRTCMediaStream(AMRTCMediaStreamOptions options, AMRTCMediaStreamEventCallback callback) {
        this(options, null, callback);
    }

    public AMRTCMediaStream(AMRTCMediaStreamOptions options, MediaStream mediaStream, AMRTCMediaStreamEventCallback streamEventCallback) {
        mMediaStream = mediaStream;
        mStreamEventCallback = streamEventCallback;
        // 流参数
        video = options.isVideo();
        audio = options.isAudio();
        screen = options.isScreen();
        useBackCamera = options.isUseBackCamera();
        mDisplay = options.getDisplay();
        mType = options.getMtype();
        mWidth = options.getvWidth();
        mFps = options.getvFps();
        useBeauty = options.isUseBeaty();
        mHeight = options.getvHeight();
        mLocal = options.isLocal();
        mStreamId = options.getId();
        if (!screen) {
            main = true;
        }
    }

    /**
     * 判断本地流是否需要对渲染View做镜像处理
     */
    public void checkLocalStreamRender(Context context) {
        // Remote streams are left untouched. For a local stream, each non-null recorded view is
        // mirrored unless the current camera is a back camera.
        if (!isLocal()) {
            return;
        }
        // Without a connection or factory, the camera index falls back to 0.
        int currentCameraIndex = mMediaConnection!= null && mMediaConnection.getMediaFactory() != null ? mMediaConnection.getMediaFactory().getCurrentVideoInputIndex(): 0;
        boolean isBackCamera = AMRTCMediaDeviceManager.isBackCamera(context, currentCameraIndex);
        for (AMRTCRenderView view : mRenderViews) {
            if (view == null) {
                continue;
            }
            view.setMirror(!isBackCamera);
        }
    }

    /**
     * 关闭流，停止相关预览和采集并移除渲染View和释放资源。
     */
    public void close() {
        // Views are detached first. Camera capture is stopped only for a local video stream whose
        // connection still has a factory, and only then is the connection cleared.
        stopPlay();
        if (isLocal() && video) {
            if (mMediaConnection != null && mMediaConnection.getMediaFactory() != null) {
                mMediaConnection.getMediaFactory().stopCameraCapture();
                mMediaConnection = null;
            }
        }
    }

    public boolean getBeautyFlag() {

        return false;
    }

    /**
     * 获取MediaStream
     */
    public MediaStream getMediaStream() {

        return mMediaStream;
    }

    /**
     * 返回网络等级，未更新时默认是NET_GRADE_VIDEO。
     *
     * @return {@link NetGrade}
     */
    public int getNetGrade() {

        return mNetGrade;
    }

    /**
     * 返回网络状态，未更新时默认是NORMAL。
     *
     * @return {@link NetStatus}
     */
    public String getNetStatus() {

        return mNetStatus;
    }


    /**
     * 获取流ID
     */
    public String getStreamId() {

        return mStreamId;
    }

    /**
     * 判断流类型
     */
    public String getType() {

        // A non-screen stream returns "main" and a screen stream returns "screen", since the
        // constructor sets main exactly when screen is false.
        if (main) {
            return "main";
        }
        if (screen) {
            return "screen";
        }
        return null;
    }

    /**
     * Returns the live list itself, so callers see later additions and removals.
     */
    public List<AMRTCRenderView> getVideoSink() {

        return mRenderViews;
    }

    /**
     * The connection is kept, and the stream built, only when audio or video is wanted and the
     * connection has a factory; this object, as a camera events handler, is handed to the factory.
     * The callback reports CreateSuccess in every case, including when nothing was built.
     */
    public void initStream(AMRTCMediaConnection connection) {
        if (audio || video) {
            if (connection != null && connection.getMediaFactory() != null) {
                this.mMediaConnection = connection;
                // 获取到了媒体工厂对象，初始化本地流
                mMediaStream = connection.getMediaFactory().createVideoStreamWithId(
                    mStreamId, audio,
                    video,
                    useBeauty,
                    useBackCamera,
                    mWidth,
                    mHeight,
                    mFps,
                    this);
            }
        }
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onMediaStreamChange(this,
                AMRTCMediaStreamState.AMRTCMediaStreamStateCreateSuccess);
        }
    }

    /**
     * @return 当前流是否支持共享, true：共享，false：不共享。
     */
    public boolean isHasScreen() {

        return screen;
    }

    public boolean isHasVideo() {

        return video;
    }

    /**
     * 判断流是否为本地创建流
     */
    public boolean isLocal() {

        return mLocal;
    }

    public boolean isMain() {

        return main;
    }

    /**
     * Each camera callback maps one to one onto a CameraEvent for the stream callback; the message
     * strings of error and freeze are not forwarded.
     */
    @Override
    public void onCameraClosed() {
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onCameraEvent(AMRTCMediaStreamEventCallback.CameraEvent.CameraClosed);
        }
    }

    @Override
    public void onCameraDisconnected() {
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onCameraEvent(AMRTCMediaStreamEventCallback.CameraEvent.CameraDisconnected);
        }
    }

    @Override
    public void onCameraError(String s) {
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onCameraEvent(AMRTCMediaStreamEventCallback.CameraEvent.CameraError);
        }
    }

    @Override
    public void onCameraFreezed(String s) {
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onCameraEvent(AMRTCMediaStreamEventCallback.CameraEvent.CameraFreezed);
        }
    }

    @Override
    public void onCameraOpening(String cameraName) {
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onCameraEvent(AMRTCMediaStreamEventCallback.CameraEvent.CameraOpening);
        }
    }

    @Override
    public void onFirstFrameAvailable() {
        if (mStreamEventCallback != null) {
            mStreamEventCallback.onCameraEvent(AMRTCMediaStreamEventCallback.CameraEvent.FirstFrameAvailable);
        }
    }

    /*****************************************************************************渲染服务相关接口-start************************************************************************************/

    /**
     * 在指定view上播放
     */
    public void playWithView(AMRTCRenderView view) {
        // Only the first video track is used. With no stream, no tracks, or a null first track,
        // the view stays unattached and unrecorded. A view already in the list is skipped, so it
        // is never added as a sink twice.
        if (mMediaStream != null) {
            if (mMediaStream.videoTracks.size() > 0) {
                VideoTrack track = mMediaStream.videoTracks.get(0);
                if (track == null) {
                    AMRTCLogger.warn(TAG, "can't find view track");
                    return;
                }
                AMRTCLogger.info(TAG, mMediaStream.getId() + " playWithView " + view.hashCode());
                if (mRenderViews.indexOf(view) == -1) {
                    mRenderViews.add(view);
                    // 添加渲染view
                    track.addSink(view);
                    AMRTCLogger.debug(TAG, "add video sink " + view);
                    // 处理镜像翻转问题
                    if (isLocal()) {
                        // 本地摄像头做了镜像翻转，如果使用后置摄像头，不需要镜像翻转；如果使用前置摄像头，需要做镜像翻转。
                        if (view instanceof View) {
                            // The camera check needs the view's Context, which is available only
                            // when the renderer is an Android View; the index falls back to 0
                            // without a connection or factory.
                            int currentCameraIndex = mMediaConnection != null && mMediaConnection.getMediaFactory() != null ? mMediaConnection.getMediaFactory().getCurrentVideoInputIndex() : 0;
                            boolean isBackCamera = AMRTCMediaDeviceManager.isBackCamera(((View) view).getContext(), currentCameraIndex);
                            if (isBackCamera) {
                                view.setMirror(false);
                            } else {
                                view.setMirror(true);
                            }
                        } else {
                            // A renderer that is not a View gives no Context to check, so it is
                            // mirrored as if a front camera were in use.
                            view.setMirror(true);
                        }
                        AMRTCLogger.warn(TAG, "set local mirror");
                    } else {
                        // 远端流不需要镜像翻转
                        view.setMirror(false);
                    }
                }
            }
        }
    }

    /**
     * 设置渲染view的MediaStream
     */
    public void setMediaStream(MediaStream mediaStream) {
        this.mMediaStream = mediaStream;
    }

    /**
     * 停止所有view渲染
     *
     */
    public void stopAllPlayView() {
        // With no video track, the views are released here and the list is cleared; otherwise the
        // work is the same as stopPlay.
        if (mRenderViews.size() > 0) {
            if (mMediaStream == null || mMediaStream.videoTracks.size() == 0) {
                // 移除渲染view
                for (AMRTCRenderView view : mRenderViews) {
                    AMRTCLogger.info(TAG, "release render view");
                    if (view.isAutoRelease()) {
                        view.release();
                    }
                }
                mRenderViews.clear();
            } else {
                stopPlay();
            }
        }
    }

    public void stopPlay() {
        if (mRenderViews.size() > 0) {
            // With no stream or no video track there is no sink to remove, so views marked
            // auto-release are only released and the list is cleared.
            if (mMediaStream == null || mMediaStream.videoTracks.size() == 0) {
                // 移除渲染view
                for (AMRTCRenderView view : mRenderViews) {
                    AMRTCLogger.info(TAG, "release render view");
                    if (view.isAutoRelease()) {
                        view.release();
                    }
                }
                mRenderViews.clear();
            } else {
                // 获取视频对象
                VideoTrack track = mMediaStream.videoTracks.get(0);
                // A null first track returns early, leaving every recorded view in the list and
                // unreleased.
                if (track == null) {
                    return;
                }
                // 移除渲染view
                for (AMRTCRenderView view : mRenderViews) {
                    // Each view is detached from the track before it may be released, so the track
                    // stops delivering frames to it first.
                    track.removeSink(view);
                    AMRTCLogger.info(TAG, "release render view");
                    if (view.isAutoRelease()) {
                        view.release();
                    }
                }
                mRenderViews.clear();
            }
        }
    }

    /**
     * 停止渲染
     */
    public void stopPlayWithView(AMRTCRenderView view) {
        // Detaches one view without releasing it, whatever its auto-release flag. When the stream
        // has no video track, the view stays in the list.
        if (view == null) {
            return;
        }
        if (mMediaStream != null && mMediaStream.videoTracks.size() > 0) {
            // Any exception from the track lookup or sink removal is ignored, and the view is
            // still dropped from the list.
            try {
                VideoTrack track = mMediaStream.videoTracks.get(0);
                track.removeSink(view);
                AMRTCLogger.info(TAG, mMediaStream.getId() + " stop play view " + view);
            } catch (Exception e) {
                // 忽略异常
            }
            mRenderViews.remove(view);
        }
    }

    /**
     * 关闭预览
     */
    public void stopPreview() {

    }

    /**
     * 更新网络等级
     */
    public void updateNetGrade(int grade) {
        // Stored as given, with no range check; the NetGrade values run from 0 for audio only up
        // to 5 for HD video.
        mNetGrade = grade;
    }

    /**
     * 更新网络状态
     */
    public void updateNetStatus(@NetStatus String status) {
        // The NetStatus annotation has source retention, so any string is accepted at run time.
        mNetStatus = status;
    }
    /*****************************************************************************渲染服务相关接口-end************************************************************************************/

    /*****************************************************************************内部流状态相关接口-start********************************************************************************/

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetStatus {
        /**
         * 网络正常
         */
        String STATUS_NORMAL = "NORMAL";
        /**
         * 网络连接弱
         */
        String STATUS_WEAK = "WEAK";
        /**
         * 网络已断开
         */
        String STATUS_DISCONNECT = "DISCONNECTED";
    }

    /*****************************************************************************内部流状态相关接口-end********************************************************************************/

    @Retention(RetentionPolicy.SOURCE)
    public @interface NetGrade {
        /**
         * 音频网络质量
         */
        int NET_GRADE_AUDIO = 0;
        /**
         * 视频网络质量
         */
        int NET_GRADE_VIDEO = 3;
        /**
         * 弱视频网络质量
         */
        int NET_GRADE_WEAK_VIDEO = 2;
        /**
         * 极弱视频网络质量
         */
        int NET_GRADE_VERY_WEAK_VIDEO = 1;
        /**
         * 良好视频网络质量
         */
        int NET_GRADE_GOOD_VIDEO = 4;
        /**
         * 高清视频网络质量
         */
        int NET_GRADE_HD_VIDEO = 5;
    }
}
