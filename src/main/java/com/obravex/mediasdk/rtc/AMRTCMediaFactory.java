/*
 * Builds a WebRTC PeerConnectionFactory on a private single-thread executor and makes local media
 * from it: audio sources and tracks, camera capturers and video tracks, capture start and stop,
 * and camera switching. init or initForDetect must come first; they store the config, replace the
 * executor and queue the factory setup, then call the listener once mFactory is set. Stream, track
 * and peer-connection creation use mFactory directly on the caller's thread, while AEC dumps,
 * config values, camera switches and release run as tasks on the executor. A static weak map keeps
 * each capturer's current camera name, so index lookups and switch results can be turned into
 * positions in the enumerator's device list.
 */
package com.obravex.mediasdk.rtc;

import android.content.Context;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.obravex.mediasdk.connection.AMRTCMediaConnectionConfig;
import com.obravex.mediasdk.log.AMRTCLogger;
import com.obravex.mediasdk.log.AMRTCWebrtcLoggable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CallSessionFileRotatingLogSink;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.Logging;
import org.webrtc.MediaConfigureParamters;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.WebrtcBuildVersion;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class AMRTCMediaFactory {

    /**
     * Called on the executor thread at the end of the setup task, after mFactory has been
     * assigned, so methods that use the factory can run from this point on.
     */
    public interface OnFactoryInitListener {
        void onInitSuccess();
    }

    /**
     * Single-thread executor that runs factory setup, AEC dump and switch tasks in submission
     * order; each init or initForDetect replaces it, and release sets it to null.
     */
    private ExecutorService mExecutor;
    /**
     * Written by the setup task on the executor thread but read by caller-thread methods; it is
     * null before that task finishes and after release has run.
     */
    private PeerConnectionFactory mFactory;
    /**
     * Supplies the context, EGL base and capture-to-texture flag used when capturers and texture
     * helpers are built; release clears it, so a new init is needed before further capture.
     */
    private AMRTCMediaConnectionConfig mConnectionConfig;
    private VideoSource mVideoSource;
    private VideoCapturer mVideoCapturer;
    private SurfaceTextureHelper mSurfaceTextureHelper;
    private AudioSource mAudioSource;
    /**
     * Kept so enableAudioOutput and release can reach it; it stays null when audio is disabled
     * outside congress mode, and initForDetect never sets it.
     */
    private AudioDeviceModule mAudioDeviceModule;
    /**
     * Kept between captures and replaced only when the required kind (Camera2 or Camera1) changes,
     * so device-name lists stay consistent for index lookups and camera switches.
     */
    private CameraEnumerator mCameraEnumerator;
    private CallSessionFileRotatingLogSink mCallSessionFileRotatingLogSink;
    /**
     * Width, height and fps given to the last createVideoTrackWithTrackId call; startCameraCapture
     * restarts capture with them, and they are 0 until that first call.
     */
    private int mWidth;
    private int mHeight;
    private int mFps;
    /**
     * Set when startCapture has been called and cleared on any stop; it records the requests made
     * here, not a state reported by the camera.
     */
    private boolean mIsCameraOpen = false;
    private static final String TAG = "AMRTCMediaFactory";
    /** Camera name of each capturer that this factory created, updated when a switch ends. */
    private static final Map<VideoCapturer, String> cameraNames =
            java.util.Collections.synchronizedMap(new WeakHashMap<VideoCapturer, String>());
    /**
     * Guarded by its own monitor because setConfigIntVar writes it on the executor while
     * getConfigIntVar reads it on the caller's thread.
     */
    private final Map<Integer, Integer> configVars = new HashMap<>();

    private static final String VIDEO_VP8_INTEL_HW_ENCODER_FIELDTRIAL =
            "WebRTC-IntelVP8/Enabled/";

    public AMRTCMediaFactory() {
    }

    /**
     * With destroyCapturer the capturer is disposed and dropped, so the next
     * createVideoTrackWithTrackId builds a new one; without it the capturer is kept and
     * startCameraCapture can restart it. mIsCameraOpen is cleared even when stopCapture is
     * interrupted.
     */
    private void stopCameraCapture(boolean destroyCapturer) {
        if (mVideoCapturer != null) {
            try {
                mVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                AMRTCLogger.error(TAG, "stop capture failed", e);
            }
            mIsCameraOpen = false;
            if (destroyCapturer) {
                mVideoCapturer.dispose();
                mVideoCapturer = null;
            }
        }
    }

    /**
     * Records the device name for each capturer created, so getCurrentVideoInputIndex and the
     * switch handler can map the capturer back to a position in the device list; weak keys let
     * entries disappear with the capturer.
     */
    private static VideoCapturer createNamedCapturer(CameraEnumerator enumerator, String deviceName,
                                                     CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        VideoCapturer capturer = enumerator.createCapturer(deviceName, cameraEventsHandler);
        if (capturer != null) {
            cameraNames.put(capturer, deviceName);
        }
        return capturer;
    }

    /**
     * Returns null for a null capturer and for any capturer not recorded by createNamedCapturer.
     */
    private static String cameraNameOf(VideoCapturer capturer) {
        return capturer == null ? null : cameraNames.get(capturer);
    }

    /**
     * Joins the build's branch and commit with a dot; init logs it and adds it to the config
     * event.
     */
    private static String webrtcVersion() {
        return WebrtcBuildVersion.webrtc_branch + "." + WebrtcBuildVersion.webrtc_commit;
    }

    /**
     * Two passes: first the devices facing the requested way, then all the others, returning the
     * first device whose capturer is not null. Example: devices "0" (back) and "1" (front) with
     * isBackCamera false: "1" is tried first, and if its capturer is null, "0" is tried. An empty
     * list or every creation failing gives null.
     */
    private VideoCapturer createCameraCapture(CameraEnumerator enumerator, boolean isBackCamera,
                                              CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        final String[] deviceNames = enumerator.getDeviceNames();
        AMRTCLogger.debug(TAG, "Looking for  cameras");
        if (isBackCamera) {
            // First, try to find back facing cameraCapturer
            for (String deviceName : deviceNames) {
                if (enumerator.isBackFacing(deviceName)) {
                    AMRTCLogger.debug(TAG, "Creating back facing camera capturer.");
                    VideoCapturer videoCapturer = createNamedCapturer(enumerator, deviceName,
                            cameraEventsHandler);
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }

                }
            }
            // Back facing camera not found, try something else
            AMRTCLogger.debug(TAG, "Looking for other cameras.");
            // Only devices skipped by the first pass are tried here, so no device is created
            // twice.
            for (String deviceName : deviceNames) {
                if (!enumerator.isBackFacing(deviceName)) {
                    AMRTCLogger.debug(TAG, "Creating other camera capturer.");
                    VideoCapturer videoCapturer = createNamedCapturer(enumerator, deviceName,
                            cameraEventsHandler);
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        } else {
            // First, try to find front facing cameraCapturer
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    AMRTCLogger.debug(TAG, "Creating front facing camera capturer.");
                    VideoCapturer videoCapturer = createNamedCapturer(enumerator, deviceName,
                            cameraEventsHandler);
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }

                }
            }
            // Front facing camera not found, try something else
            AMRTCLogger.debug(TAG, "Looking for other cameras.");
            // Same fallback as the back-camera branch, mirrored for the front-facing check.
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    AMRTCLogger.debug(TAG, "Creating other camera capturer.");
                    VideoCapturer videoCapturer = createNamedCapturer(enumerator, deviceName,
                            cameraEventsHandler);
                    if (videoCapturer != null) {
                        return videoCapturer;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Camera2 is chosen only when the device supports it and the config asks for capture to
     * texture; otherwise Camera1 is built with that same texture flag. The stored enumerator is
     * reused when it already has the chosen kind.
     */
    private VideoCapturer createVideoCapture(Context context, boolean isBackCamera,
                                             CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        VideoCapturer videoCapturer = null;
        if (Camera2Enumerator.isSupported(context) && mConnectionConfig.isCaptureToTexture()) {
            if (mCameraEnumerator == null || !(mCameraEnumerator instanceof Camera2Enumerator)) {
                mCameraEnumerator = new Camera2Enumerator(context);
            }

            videoCapturer = createCameraCapture(mCameraEnumerator, isBackCamera, cameraEventsHandler);
        } else {
            if (mCameraEnumerator == null || !(mCameraEnumerator instanceof Camera1Enumerator)) {
                mCameraEnumerator = new Camera1Enumerator(mConnectionConfig.isCaptureToTexture());
            }

            videoCapturer = createCameraCapture(mCameraEnumerator, isBackCamera, cameraEventsHandler);
        }

        return videoCapturer;
    }

    /**
     * Starts an aec dump into the given file on the factory thread.
     */
    public boolean startAecDump(final String file, final int maxSizeInBytes) {
        // Queued so it runs after the setup task that creates mFactory. The method returns true at
        // once; whether the file opened is known only from the log. MODE_TRUNCATE discards any
        // earlier contents of the file.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ParcelFileDescriptor aecdump_fd =
                            ParcelFileDescriptor.open(new File(file),
                                    ParcelFileDescriptor.MODE_READ_WRITE
                                            | ParcelFileDescriptor.MODE_CREATE
                                            | ParcelFileDescriptor.MODE_TRUNCATE);
                    // detachFd passes the raw descriptor to the native dump and leaves the
                    // ParcelFileDescriptor without it, so the wrapper is not closed here.
                    mFactory.startAecDump(aecdump_fd.detachFd(), maxSizeInBytes);
                } catch (IOException e) {
                    AMRTCLogger.error(TAG, "Can not open aecdump file", e);
                }
            }
        });

        return true;
    }

    public void webrtcFileStop() {
    }

    /**
     * setup audio module
     */
    AudioDeviceModule createJavaAudioDevice(AMRTCMediaConnectionConfig mediaConnectionConfig) {
        // Congress mode always builds a module, even when audio is disabled in the config, with
        // hardware echo cancelling and noise suppression off and stereo input and output on.
        if (mediaConnectionConfig.isCongressMode()) {
            return JavaAudioDeviceModule.builder(mediaConnectionConfig.getContext())
                    .setUseHardwareAcousticEchoCanceler(false)
                    .setUseHardwareNoiseSuppressor(false)
                    .setAudioRecordErrorCallback(null)
                    .setAudioTrackErrorCallback(null)
                    .setUseStereoInput(true)
                    .setUseStereoOutput(true)
                    .createAudioDeviceModule();
        } else {
            // Outside congress mode a disabled audio config yields null, which is handed to the
            // factory builder as is and stored in mAudioDeviceModule.
            if (!mediaConnectionConfig.isAudioEnable()) {
                AMRTCLogger.debug(TAG, " disable audio module");
                return null;
            }
            // Normal mode turns the hardware echo canceller and noise suppressor on and sets no
            // record or playback error callbacks.
            return JavaAudioDeviceModule.builder(mediaConnectionConfig.getContext())
                    .setUseHardwareAcousticEchoCanceler(true)
                    .setUseHardwareNoiseSuppressor(true)
                    .setAudioRecordErrorCallback(null)
                    .setAudioTrackErrorCallback(null)
                    .createAudioDeviceModule();
        }
    }

    /**
     * create peer connection object
     */
    public PeerConnection createPeerConnectionWithConfiguration(
            final PeerConnection.RTCConfiguration configuration,
            final MediaConstraints constraints, final PeerConnection.Observer observer) {
        // Needs the setup task to have finished; before that mFactory is null and this call throws
        // NullPointerException.
        return mFactory.createPeerConnection(configuration, constraints, observer);
    }

    public MediaStream createScreenStreamWithId(String mediaStreamId) {
        MediaStream mediaStream = mFactory.createLocalMediaStream(mediaStreamId);
        return null;
    }

    /**
     * The audio track takes the stream id as its id and the video track gets the id plus "v"; for
     * "local" that is "local" and "localv". Null comes back only when the factory or the stream is
     * missing; a track that fails is logged and the stream is returned without it.
     */
    public MediaStream createVideoStreamWithId(String mediaStreamId, boolean carryAudio,
                                               boolean carryVideo, boolean needBeauty,
                                               boolean isBackVideo, int width, int height, int fps,
                                               CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {
        if (mFactory == null) {
            AMRTCLogger.error(TAG, " create video stream but factory is null");
            return null;
        }
        MediaStream mediaStream = mFactory.createLocalMediaStream(mediaStreamId);

        if (mediaStream == null) {
            AMRTCLogger.error(TAG, " create local video stream null with id " + mediaStreamId);
            return null;
        }

        if (carryAudio) {
            final MediaConstraints audioConstraints = new MediaConstraints();
            AMRTCLogger.debug(TAG, "create audio processing");
            // Every processing option is requested as mandatory and set to "true".
            audioConstraints.mandatory
                    .add(new MediaConstraints.KeyValuePair("googEchoCancellation", "true"));
            audioConstraints.mandatory
                    .add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
            audioConstraints.mandatory
                    .add(new MediaConstraints.KeyValuePair("googNoiseSuppression2", "true"));
            audioConstraints.mandatory
                    .add(new MediaConstraints.KeyValuePair("googHighpassFilter", "true"));
            audioConstraints.mandatory
                    .add(new MediaConstraints.KeyValuePair("googAutoGainControl", "true"));
            // Only one audio source is held: the one from a previous call is disposed before its
            // replacement is created.
            if (mAudioSource != null) {
                mAudioSource.dispose();
            }
            mAudioSource = mFactory.createAudioSource(audioConstraints);
            AudioTrack localAudioTrack = mFactory.createAudioTrack(mediaStreamId, mAudioSource);
            if (localAudioTrack != null) {
                localAudioTrack.setEnabled(true);
                mediaStream.addTrack(localAudioTrack);
            } else {
                AMRTCLogger.error(TAG, " create audio track failed");
            }
        }

        if (carryVideo) {
            VideoTrack localVideoTrack =
                    createVideoTrackWithTrackId(String.format("%sv", mediaStreamId),
                            isBackVideo, width, height, needBeauty, fps, cameraEventsHandler);
            if (localVideoTrack != null) {
                mediaStream.addTrack(localVideoTrack);
            } else {
                AMRTCLogger.error(TAG, " create video track failed");
            }
        }

        return mediaStream;
    }

    /**
     * An existing capturer is stopped and reused, in which case isBackCamera and
     * cameraEventsHandler are not used; otherwise a new one is chosen by facing. The video source
     * and texture helper are then replaced, the capturer is bound to them, and capture starts with
     * the given format before the track is created.
     */
    public VideoTrack createVideoTrackWithTrackId(String trackId, boolean isBackCamera, int width,
                                                  int height, boolean needBeauty, int fps,
                                                  CameraVideoCapturer.CameraEventsHandler cameraEventsHandler) {

        if (mVideoCapturer == null) {
            mVideoCapturer = createVideoCapture(mConnectionConfig.getContext(),
                    isBackCamera, cameraEventsHandler);
        } else {
            try {
                mVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                AMRTCLogger.error(TAG, "stop capture failed");
            }
        }

        // Reached when no camera yields a capturer; nothing else is touched and no track is made.
        if (mVideoCapturer == null) {
            AMRTCLogger.error(TAG, "create video  capture failed");
            return null;
        }

        // The old source is disposed before a new one is created, so at most one video source is
        // held.
        if (mVideoSource != null) {
            mVideoSource.dispose();
        }
        mVideoSource = mFactory.createVideoSource(mVideoCapturer.isScreencast());
        if (mSurfaceTextureHelper != null) {
            // Queued behind the camera stop that stopCapture posted to the same thread.
            mSurfaceTextureHelper.getHandler().post(mSurfaceTextureHelper::dispose);
        }
        // The helper shares the EGL context from the config, the same context init passes to the
        // hardware codec factories.
        mSurfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread",
                mConnectionConfig.getEglBase().getWebrtcEglBase().getEglBaseContext());
        // The capturer must be initialized with the new helper and the new source's observer
        // before startCapture, or frames would go to the disposed source.
        mVideoCapturer.initialize(mSurfaceTextureHelper,
                mConnectionConfig.getContext(), mVideoSource.getCapturerObserver());
        // Frames reaching the source are adapted to the requested size and rate, whatever format
        // the camera is started with.
        mVideoSource.adaptOutputFormat(width, height, fps);
        // Saved so a later startCameraCapture, after stopCameraCapture(), restarts with the same
        // format.
        mWidth = width;
        mHeight = height;
        mFps = fps;
        startCameraCapture();
        VideoTrack videoTrack = mFactory.createVideoTrack(trackId, mVideoSource);
        videoTrack.setEnabled(true);
        return videoTrack;
    }

    /**
     * Mutes or unmutes playback through the audio device module; it has no effect when that module
     * is null, as after initForDetect, with audio disabled outside congress mode, or after
     * release.
     */
    public void enableAudioOutput(boolean enable) {
        if (mAudioDeviceModule != null) {
            mAudioDeviceModule.setSpeakerMute(!enable);
        }
    }

    public String getComputerModel() {
        return "";
    }

    /**
     * An unset key reads as 0, the same as a stored 0. Writes go through the executor, so a read
     * straight after setConfigIntVar can still return the old value.
     */
    public int getConfigIntVar(int configKey) {
        synchronized (configVars) {
            Integer value = configVars.get(configKey);
            return value == null ? 0 : value;
        }
    }

    /**
     * Gives the position of the capturer's recorded camera name in the enumerator's current list,
     * or -1 when there is no camera capturer, no enumerator or the name is not in the list.
     * Example: names ["0","1"] with "1" recorded gives 1.
     */
    public int getCurrentVideoInputIndex() {
        int result = -1;
        if ((mVideoCapturer instanceof CameraVideoCapturer) && (mCameraEnumerator != null)) {
            CameraVideoCapturer cameraCapturer = (CameraVideoCapturer) mVideoCapturer;
            String name = cameraNameOf(cameraCapturer);
            List<String> names = Arrays.asList(mCameraEnumerator.getDeviceNames());
            result = names.indexOf(name);
        }

        return result;
    }

    /**
     * must to call this method before use  factory createPeerConnectionWithConfiguration
     * and createVideoStreamWithId method
     */
    public void init(final AMRTCMediaConnectionConfig mediaConnectionConfig,
                     final OnFactoryInitListener factoryInitListener) {
        // Stored on the caller's thread so capture code can use it at once, even though the
        // factory itself is created later on the executor.
        mConnectionConfig = mediaConnectionConfig;
        // A second init shuts the old executor down, which still lets its queued tasks run, and a
        // fresh executor is created for this setup.
        if (mExecutor != null) { //init twice
            AMRTCLogger.warn(TAG, " executor " + " hasn't been released ");
            mExecutor.shutdown();
        }
        mExecutor = Executors.newSingleThreadExecutor();
        // Built on the caller's thread from the config; the same string is used for initialization
        // and for the logged event.
        final String fieldTrials = getFieldTrials(mediaConnectionConfig);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions
                        .builder(mediaConnectionConfig.getContext());
                builder.setFieldTrials(fieldTrials)
                        .setEnableInternalTracer(true);

                // Media configs must be applied before the logging and hardware-codec flags below
                // are read from MediaConfigureParamters.
                String mediaConfigs = mediaConnectionConfig.getMediaConfigs();
                if (!TextUtils.isEmpty(mediaConfigs)) {
                    MediaConfigureParamters.setMediaConfigs(mediaConfigs);
                }
                // When enabled, native logging at INFO severity and above is routed into the
                // injectable logger, which is capped at the configured byte count.
                if (MediaConfigureParamters.webrtcSlsLogEnabled()) {
                    AMRTCWebrtcLoggable.getInstance().setMaxBytes(MediaConfigureParamters.webrtcSlsLogMaxBytes());
                    builder.setInjectableLogger(AMRTCWebrtcLoggable.getInstance(), Logging.Severity.LS_INFO);
                }

                // Global initialization must happen before the factory builder runs.
                PeerConnectionFactory.initialize(builder.createInitializationOptions());

                Map<String, String> map = new HashMap<>();
                map.put("fieldTrials", fieldTrials);
                map.put("webrtcVersion", webrtcVersion());
                map.put("mediaConfig", mediaConfigs);
                AMRTCLogger.event("conference", "ConnectionConfig", map);

                // The rotating log sink is created only when external storage is mounted, in a
                // "webrtc" folder there, capped at 10 * 1024 * 1024 = 10485760 bytes, at INFO
                // severity with logging enabled and WARNING otherwise. A failure is only logged,
                // leaving the sink null, which release skips.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    try {
                        File webrtcSessionFilesDir = new File(Environment.getExternalStorageDirectory() + "/webrtc");
                        if (!webrtcSessionFilesDir.exists()) {
                            webrtcSessionFilesDir.mkdirs();
                        }

                        mCallSessionFileRotatingLogSink = new CallSessionFileRotatingLogSink(
                                webrtcSessionFilesDir.getPath(), 10 * 1024 * 1024,
                                mediaConnectionConfig.isLoggerEnable() ? Logging.Severity.LS_INFO : Logging.Severity.LS_WARNING);
                    } catch (Exception e) {
                        AMRTCLogger.warn(TAG, " create local session file failed");
                    }
                }

                // The network monitor is turned off for every factory built here; initForDetect
                // sets the same options.
                PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
                options.networkIgnoreMask = 1 << 4;
                options.disableNetworkMonitor = true;

                // Hardware codecs are used only when the media configs enable them, and both share
                // the config's EGL context; otherwise software codecs are used.
                VideoEncoderFactory encoderFactory = MediaConfigureParamters.hardwareEncode264Enabled()
                        ? new DefaultVideoEncoderFactory(mediaConnectionConfig.getEglBase().getWebrtcEglBase().getEglBaseContext(), false, false)
                        : new SoftwareVideoEncoderFactory();
                VideoDecoderFactory decoderFactory = MediaConfigureParamters.hardwareDecoder264Enabled()
                        ? new DefaultVideoDecoderFactory(mediaConnectionConfig.getEglBase().getWebrtcEglBase().getEglBaseContext())
                        : new SoftwareVideoDecoderFactory();

                // Stored in the field, unlike in initForDetect, so enableAudioOutput and release
                // can reach this module.
                mAudioDeviceModule = createJavaAudioDevice(mediaConnectionConfig);

                // mFactory becomes visible here, before the listener runs; callers should wait for
                // onInitSuccess before creating streams or connections.
                mFactory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .setAudioDeviceModule(mAudioDeviceModule)
                        .setVideoDecoderFactory(decoderFactory)
                        .setVideoEncoderFactory(encoderFactory)
                        .createPeerConnectionFactory();

                AMRTCLogger.debug(TAG, "webrtc version:" + webrtcVersion());
                factoryInitListener.onInitSuccess();
            }
        });
    }

    /**
     * Same global initialization as init but with software codecs only, and without media configs,
     * the injectable logger, the rotating log sink or the config event. The audio module is given
     * to the builder without being stored, so enableAudioOutput does not reach it.
     */
    public void initForDetect(final AMRTCMediaConnectionConfig mediaConnectionConfig,
                              final OnFactoryInitListener factoryInitListener) {
        mConnectionConfig = mediaConnectionConfig;

        if (mExecutor != null) { //init twice
            AMRTCLogger.warn(TAG, " executor " + " hasn't been released ");
            mExecutor.shutdown();
        }
        mExecutor = Executors.newSingleThreadExecutor();
        final String fieldTrials = getFieldTrials(mediaConnectionConfig);

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions
                        .builder(mediaConnectionConfig.getContext());
                builder.setFieldTrials(fieldTrials)
                        .setEnableInternalTracer(true);

                PeerConnectionFactory.initialize(builder.createInitializationOptions());

                PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
                options.networkIgnoreMask = 1 << 4;
                options.disableNetworkMonitor = true;

                VideoEncoderFactory encoderFactory = new SoftwareVideoEncoderFactory();
                VideoDecoderFactory decoderFactory = new SoftwareVideoDecoderFactory();

                mFactory = PeerConnectionFactory.builder()
                        .setOptions(options)
                        .setAudioDeviceModule(createJavaAudioDevice(mediaConnectionConfig))
                        .setVideoDecoderFactory(decoderFactory)
                        .setVideoEncoderFactory(encoderFactory)
                        .createPeerConnectionFactory();

                factoryInitListener.onInitSuccess();
            }
        });
    }

    public boolean isCameraOpen() {
        // True only while a capturer exists and a start has been requested since the last stop.
        return mVideoCapturer != null && mIsCameraOpen;
    }

    /**
     * Teardown runs as one executor task, after any work already queued; shutdown is then called
     * on the caller's thread, which still lets that task run. With mExecutor set to null, a second
     * release returns at once, and a new init is needed before anything that uses the executor.
     */
    public void release() {
        if (mExecutor == null) {
            return;
        }
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (mAudioSource != null) {
                    mAudioSource.dispose();
                    mAudioSource = null;
                }

                // Disposes the capturer as well, so the next createVideoTrackWithTrackId must
                // build a new one.
                stopCameraCapture(true);
                if (mSurfaceTextureHelper != null) {
                    // The helper is disposed on its own handler thread, queued after work the
                    // camera stop has already posted there.
                    mSurfaceTextureHelper.getHandler().post(mSurfaceTextureHelper::dispose);
                    mSurfaceTextureHelper = null;
                }
                // Dropping the enumerator makes the next capture choose Camera2 or Camera1 afresh.
                mCameraEnumerator = null;
                if (mVideoSource != null) {
                    mVideoSource.dispose();
                    mVideoSource = null;
                }

                mConnectionConfig = null;

                if (mFactory != null) {
                    mFactory.dispose();
                    mFactory = null;
                }

                if (mAudioDeviceModule != null) {
                    mAudioDeviceModule.release();
                    mAudioDeviceModule = null;
                }

                if (mCallSessionFileRotatingLogSink != null) {
                    mCallSessionFileRotatingLogSink.dispose();
                    mCallSessionFileRotatingLogSink = null;
                }

                // The tracer enabled during initialization is shut down here, along with the
                // injectable logger's buffer when that logger was in use.
                PeerConnectionFactory.shutdownInternalTracer();
                if (MediaConfigureParamters.webrtcSlsLogEnabled()) {
                    AMRTCWebrtcLoggable.getInstance().clear();
                }
            }
        });

        // shutdown does not cancel the task submitted just above; it only stops new tasks from
        // being accepted.
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    public void setBeautyConfig(boolean needBeauty) {

    }

    /**
     * Values are stored only once the factory exists; mFactory is checked again on the executor
     * because a release queued in between may have cleared it. Calls made before setup finishes
     * are dropped.
     */
    public void setConfigIntVar(final int configKey, final int configValue) {
        if (mFactory != null) {
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    if (mFactory != null) {
                        AMRTCLogger.debug(TAG, "setConfigIntVar key:" + configKey + " value:" + configValue);
                        synchronized (configVars) {
                            configVars.put(configKey, configValue);
                        }
                    }
                }
            });
        }
    }

    /**
     * Uses the format stored by the last createVideoTrackWithTrackId; before that call all three
     * values are 0.
     */
    public void startCameraCapture() {
        if (mVideoCapturer != null) {
            mVideoCapturer.startCapture(mWidth, mHeight, mFps);
            mIsCameraOpen = true;
        }
    }

    public void startPlayAudio(final String path) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Queued after earlier tasks, so it runs after a startAecDump submitted before it.
     */
    public void stopAecDump() {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mFactory.stopAecDump();
            }
        });
    }

    /**
     * Keeps the capturer, unlike release, so startCameraCapture can resume with the stored format.
     */
    public void stopCameraCapture() {
        stopCameraCapture(false);
    }

    public void stopPreview() {

    }

    public void stopScreenCapture() {

    }

    /**
     * Builds the field trials string, e.g. "xxxx/Enabled/xxx/Disabled/".
     */
    private String getFieldTrials(AMRTCMediaConnectionConfig mediaConnectionConfig) {
        // Each entry ends with "/", so the pieces simply join. Example: congress mode off and BWE
        // on gives
        // "HowlingSuppression/Enabled/WebRTC-Audio-ABWENoTWCC/Enabled/WebRTC-Audio-SendSideBwe/Enabled/".
        String fieldTrials = "";

        if (mediaConnectionConfig.isCongressMode()) {
            fieldTrials += "AliMeeting-Congress" + "/Enabled/";
        } else {
            fieldTrials += "HowlingSuppression" + "/Enabled/";
        }

        fieldTrials += "WebRTC-Audio-ABWENoTWCC/Enabled/";
        fieldTrials += "WebRTC-Audio-SendSideBwe/Enabled/";
        // The extra trial is added only when BWE is disabled in the config.
        if (!mediaConnectionConfig.isEnableBWE()) {
            fieldTrials += "AliMeeting-BWE-AllocatorIgnoreBWE/Enabled/";
        }

        return fieldTrials;
    }

    /**
     * Called by the switch handler with the outcome, the position of the resulting camera in the
     * enumerator's list (-1 when unknown) and the error text, which is null on success.
     */
    public static interface SwitchDeviceCallBack {
        void onDeviceSwitchCompleted(boolean success, int currentDevice, String errInfo);
    }


    /**
     * An index of -1 means the capturer moves on to its next camera instead of a named one.
     */
    public void changeVideoInputDevice(@Nullable SwitchDeviceCallBack switchCallBack) {
        changeVideoInputDevice(-1, switchCallBack);
    }

    /**
     * Runs on the executor. A non-negative index wraps by the device count: with 3 devices, index
     * 4 picks 4 % 3 = 1. A negative index or an empty list switches to the next camera. With no
     * capturer, or one that is not a camera capturer, only a warning is logged and the callback
     * receives no call.
     */
    public void changeVideoInputDevice(@Nullable final int cameraIndex, @Nullable final SwitchDeviceCallBack switchCallBack) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mVideoCapturer == null) {
                    HashMap<String, String> attrs = new HashMap<>();
                    attrs.put("warnMsg", "switch camera failed video capture is null");
                    AMRTCLogger.event(TAG, "switchVideoDeviceWarn", attrs);
                    AMRTCLogger.warn(TAG, "switch camera failed video capture is null");
                    return;
                }

                if (mVideoCapturer instanceof CameraVideoCapturer) {

                    CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) mVideoCapturer;
                    CameraEnumerator cameraEnumerator = mCameraEnumerator;
                    String resolvedDevice = null;

                    if (cameraIndex >= 0 && cameraEnumerator != null) {
                        String[] devices = mCameraEnumerator.getDeviceNames();
                        if (devices != null && devices.length > 0) {
                            int index = cameraIndex % devices.length;
                            resolvedDevice = devices[index];
                        }
                    }

                    // The name before the switch is read here, so the handler can report it and,
                    // when cycling, work out the next one.
                    String cameraName = cameraNameOf(cameraVideoCapturer);
                    if (TextUtils.isEmpty(resolvedDevice)) { // switch to next camera
                        cameraVideoCapturer.switchCamera(
                                new CameraSwitchHandlerDelegate(cameraName, null,
                                        cameraVideoCapturer,
                                        mCameraEnumerator,
                                        switchCallBack));
                    } else { // switch to a given device
                        cameraVideoCapturer.switchCamera(
                                new CameraSwitchHandlerDelegate(cameraName, resolvedDevice,
                                        cameraVideoCapturer,
                                        mCameraEnumerator,
                                        switchCallBack), resolvedDevice);
                    }
                } else {
                    HashMap<String, String> attrs = new HashMap<>();
                    attrs.put("warnMsg", "switch camera failed, video capture not camera capturer");
                    AMRTCLogger.event(TAG, "switchVideoDeviceWarn", attrs);
                }
            }
        });
    }


    public void changeAudioOutputDevice(String devicesId) {

    }

    public void changeAudioInputDevice(String devicesId) {

    }

    /**
     * Receives the capturer's switch result, updates the recorded camera name, logs an event and
     * reports the list position to the callback. It holds only weak references, so a pending
     * switch does not keep the capturer, enumerator or callback alive; a callback with no other
     * strong reference can be collected, and then the result is only logged.
     */
    private static class CameraSwitchHandlerDelegate implements CameraVideoCapturer.CameraSwitchHandler {
        /**
         * Camera name recorded before the switch; null if the capturer was never recorded.
         */
        private String previousCameraName;
        /**
         * Requested device name, or null when the switch cycles to the next camera.
         */
        private String targetCameraName;
        private WeakReference<CameraEnumerator> cameraEnumerator;
        private WeakReference<CameraVideoCapturer> capturerInstance;
        private WeakReference<SwitchDeviceCallBack> callBackDelegate = null;

        public CameraSwitchHandlerDelegate(String previousCameraName, String targetCameraName,
                                           CameraVideoCapturer capturer,
                                           CameraEnumerator enumerator,
                                           SwitchDeviceCallBack switchCallBack) {
            this.previousCameraName = previousCameraName;
            this.targetCameraName = targetCameraName;
            cameraEnumerator = new WeakReference<>(enumerator);
            capturerInstance = new WeakReference<>(capturer);
            if (switchCallBack != null) {
                callBackDelegate = new WeakReference<>(switchCallBack);
            }
        }

        /**
         * The camera now in use: the requested one, or else the one after the previous camera in
         * the enumerator's list (the capturer cycles through that list).
         */
        private String switchedCameraName() {
            // Example: names ["0","1","2"] with previous "2": index 2, (2 + 1) % 3 = 0, giving
            // "0". An unknown previous name gives index -1, so (-1 + 1) % 3 = 0 picks the first
            // name.
            if (!TextUtils.isEmpty(targetCameraName)) {
                return targetCameraName;
            }
            CameraEnumerator enumerator = cameraEnumerator.get();
            String[] names = enumerator == null ? null : enumerator.getDeviceNames();
            if (names == null || names.length == 0) {
                return null;
            }
            int previous = Arrays.asList(names).indexOf(previousCameraName);
            return names[(previous + 1) % names.length];
        }

        /**
         * Linear search of the current device list; an empty name, a collected enumerator, a null
         * list or an unmatched name all give -1.
         */
        private int mapCameraIndex(String cameraId) {
            if (cameraEnumerator != null && !TextUtils.isEmpty(cameraId)) {
                CameraEnumerator cameraEnumerator = this.cameraEnumerator.get();
                if (cameraEnumerator == null) {
                    return -1;
                }
                String[] cameraIds = cameraEnumerator.getDeviceNames();
                if (cameraIds == null) {
                    return -1;
                }
                int index = 0;
                for (String id : cameraIds) {
                    if (TextUtils.equals(id, cameraId)) {
                        return index;
                    }
                    index++;
                }
            }
            return -1;
        }

        @Override
        public void onCameraSwitchDone(boolean isFrontCamera) {
            AMRTCLogger.info(TAG, "switch camera done, front " + isFrontCamera);

            CameraVideoCapturer capturer = capturerInstance.get();
            String cameraName = null;
            if (capturer != null) {
                cameraName = switchedCameraName();
                cameraNames.put(capturer, cameraName);
            }

            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("before", previousCameraName);
            attrs.put("after", cameraName);
            AMRTCLogger.event(TAG, "switchVideoDevice", attrs);

            SwitchDeviceCallBack callBackDelegate = null;
            if (this.callBackDelegate != null) {
                callBackDelegate = this.callBackDelegate.get();
            }

            if (callBackDelegate != null) {
                callBackDelegate.onDeviceSwitchCompleted(true,
                        mapCameraIndex(cameraName),
                        null);
            }
        }

        @Override
        public void onCameraSwitchError(String errorDescription) {
            AMRTCLogger.error(TAG, "switch camera failed " + errorDescription);
            SwitchDeviceCallBack callBackDelegate = null;
            if (this.callBackDelegate != null) {
                callBackDelegate = this.callBackDelegate.get();
            }
            HashMap<String, String> attrs = new HashMap<>();
            attrs.put("warnMsg", errorDescription);
            AMRTCLogger.event(TAG, "switchVideoDeviceWarn", attrs);

            CameraVideoCapturer capturer = capturerInstance.get();
            String cameraName = null;
            if (capturer != null) {
                cameraName = cameraNameOf(capturer);
            }

            if (callBackDelegate != null) {
                callBackDelegate.onDeviceSwitchCompleted(false,
                        mapCameraIndex(cameraName),
                        errorDescription);
            }
        }
    }

}
