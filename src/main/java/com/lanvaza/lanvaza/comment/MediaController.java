/*
 * Plays one voice Activity at a time, records short voice clips, and publishes state changes as
 * LifecycleRxBus events. One shared instance holds the player, the recorder, the paused flag and
 * the timers, which are touched by callers, Timer threads and the main thread. play seeks to the
 * Voice model's stored percentage and starts a 17 ms timer that writes progress back into that
 * model. The proximity sensor switches playback to the earpiece stream from the same point.
 * Recording writes AMR-NB to a timestamp-named file, posts progress every 50 ms, stops itself at
 * 60 s, and ends in stopRecording, which returns a VoiceRecord or deletes the file.
 */
package com.lanvaza.lanvaza.comment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Vibrator;

import com.lanvaza.app.AppWrapper;
import com.lanvaza.file.FileDownloader;
import com.lanvaza.model.Activity;
import com.lanvaza.model.VoiceRecord;
import com.lanvaza.lanvaza.common.event.AudioRecordStartEvent;
import com.lanvaza.lanvaza.common.event.AudioRecordStopEvent;
import com.lanvaza.lanvaza.common.event.PlaybackProgressEvent;
import com.lanvaza.lanvaza.common.event.RecordProgressEvent;
import com.lanvaza.lanvaza.common.event.RecordSavedEvent;
import com.lanvaza.lanvaza.common.event.PlaybackCompleteEvent;
import com.lanvaza.lanvaza.common.event.EarpieceModeEvent;
import com.lanvaza.util.rxbus.LifecycleRxBus;
import com.lanvaza.utils.Logger;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MediaController implements SensorEventListener {
    /**
     * Eager singleton. The constructor only looks up the proximity sensor and logs any failure; if
     * that fails, the sensor fields stay null and the sensor calls become no-ops.
     */
    private static final MediaController INSTANCE = new MediaController();

    public static final String TAG = MediaController.class.getSimpleName();

    private MediaPlayer mediaPlayer;
    /**
     * The voice Activity last given to play; it is kept after release and reused by progress
     * updates and by the earpiece switch.
     */
    private Activity voiceActivity;
    private boolean paused;
    /**
     * Last reported position in ms. Progress is published only when the player moves past it, and
     * releasePlayer resets it to 0.
     */
    private int playbackPosition;

    private MediaRecorder mediaRecorder = null;
    private long recordStartTime;
    private long recordDuration;
    private String recordFilePath;

    /**
     * These locks guard only the create and cancel of the two Timer fields, so a restart cancels
     * the previous timer before replacing it.
     */
    private final Object recordLock = new Object();
    private final Object progressLock = new Object();

    //除了新建和stop时会出现值为null的情况，其他时候应该都不为null
    private Timer recordTimer = null;
    private Timer progressTimer = null;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private boolean sensorSuppressed; //因内部切换音轨 临时停止播放时置为true
    /**
     * True while the proximity sensor reports near; when play builds a player, this picks
     * STREAM_VOICE_CALL over STREAM_MUSIC.
     */
    private boolean earpieceMode;

    private MediaController() {
        try {
            sensorManager = (SensorManager) AppWrapper.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Sensor init error", e);
        }
    }

    public static MediaController getInstance() {
        return INSTANCE;
    }

    /**
     * Tears down the player and zeroes the stored voice progress, so a caller that must keep the
     * position has to save it first. Passing false skips PlaybackCompleteEvent, so an earpiece
     * switch is not reported as playback ending. With no player, only the sensor step runs.
     */
    private void releasePlayer(final boolean isActiveStop) {
        // This step is skipped while sensorSuppressed is set, which keeps the listener registered
        // during an earpiece switch.
        unregisterSensor();
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception ignored) {
                //ignored
            }
            try {
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ignored) {
                //ignored
            }
            stopProgressTimer();

            // play assigns voiceActivity before it creates any player, so voiceActivity is
            // non-null whenever mediaPlayer is.
            Activity.Voice voice = voiceActivity.getContent().getVoice();
            voice.setProgressPercentage(0f);
            voice.setProgressSec(0f);
            playbackPosition = 0;
            paused = false;

            if (isActiveStop) {
                LifecycleRxBus.post(new PlaybackCompleteEvent(voiceActivity));
            }
        }
    }

    private void startProgressTimer() {
        synchronized (progressLock) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                } catch (Exception e) {
                    Logger.error(TAG, "", e);
                }
            }
            progressTimer = new Timer();

            // Ticks every 17 ms starting at once on the Timer thread, but the model update inside
            // runs on the main thread because of subscribeOn.
            progressTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer == null) {
                        return;
                    }
                    Completable.create(emitter -> {
                                if (voiceActivity == null) {
                                    return;
                                }
                                if (paused) {
                                    return;
                                }
                                try {
                                    if (mediaPlayer != null) {
                                        int played = mediaPlayer.getCurrentPosition();
                                        // Example: at 3000 ms of a 12000 ms clip, progress is 0.25
                                        // and the seconds value is 3. Integer division means 2500
                                        // ms shows as 2.
                                        float progress = played / (float) mediaPlayer.getDuration();
                                        // Positions that are not past the last one are skipped, so
                                        // a stalled or rewound player posts no event.
                                        if (played <= playbackPosition) {
                                            return;
                                        }
                                        playbackPosition = played;
                                        Activity.Voice voice = voiceActivity.getContent().getVoice();
                                        voice.setProgressPercentage(progress);
                                        voice.setProgressSec(playbackPosition / 1000);
                                        LifecycleRxBus.post(new PlaybackProgressEvent(voiceActivity));
                                        emitter.onComplete();
                                    }
                                } catch (Exception e) {
                                    Logger.error(TAG, "progressTimer", e);
                                }
                            }
                    ).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                }
            }, 0, 17);
        }
    }

    private void registerSensor() {
        // During an earpiece switch the listener is already registered, so registering again is
        // skipped.
        if (sensorSuppressed) {
            return;
        }
        try {
            if (sensorManager != null && proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            Logger.error(TAG, e, e);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (proximitySensor == null || mediaPlayer == null) {
            return;
        }
        if (event == null || event.values == null || event.values.length == 0) {
            return;
        }
        if (paused) {
            return;
        }
        // Near means a reading below a tenth of the sensor's maximum range; with a 5 cm range, 0.4
        // counts as near. Only a change between near and far triggers the switch.
        if (earpieceMode != event.values[0] < proximitySensor.getMaximumRange() / 10f) {
            // Suppression stops releasePlayer and play from unregistering and re-registering the
            // sensor and from resetting earpieceMode to false.
            sensorSuppressed = true;
            earpieceMode = event.values[0] < proximitySensor.getMaximumRange() / 10f;
            LifecycleRxBus.post(new EarpieceModeEvent(earpieceMode));
            // Percentage and seconds are saved before releasePlayer zeroes them and restored
            // afterwards, so play seeks the new player on the chosen stream back to the same
            // point.
            Activity voice = voiceActivity;
            float percentage = voice.getContent().getVoice().getProgressPercentage();
            int sec = (int) voice.getContent().getVoice().getProgressSec();
            releasePlayer(false);
            voice.getContent().getVoice().setProgressPercentage(percentage);
            voice.getContent().getVoice().setProgressSec(sec);
            play(voice);
            sensorSuppressed = false;
        }
    }

    private void startRecordTimer() {
        synchronized (recordLock) {
            if (recordTimer != null) {
                try {
                    recordTimer.cancel();
                } catch (Exception e) {
                    Logger.error(TAG, "", e);
                }
            }
            recordTimer = new Timer();

            recordTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // value is whole seconds since the start. At 60 the clip stops itself and is
                    // kept as if sent. A tick that runs after stopRecording has nulled the
                    // recorder throws inside the try and is only printed.
                    Observable.create(emitter -> {
                        try {
                            int value = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                            int amplitude = mediaRecorder.getMaxAmplitude();
                            LifecycleRxBus.post(new RecordProgressEvent(value, amplitude));
                            if (value >= 60) {
                                Logger.debug(TAG, "stopRecording timer");
                                stopRecording(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                            .subscribe();
                }
            }, 0, 50);
        }
    }

    private void stopProgressTimer() {
        synchronized (progressLock) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    Logger.error(TAG, "stop progressTimer err", e);
                }
            }
        }
    }

    private void unregisterSensor() {
        if (sensorSuppressed) {
            return;
        }
        try {
            // Turning the sensor off also forces loudspeaker mode and announces it, except during
            // an earpiece switch.
            earpieceMode = false;
            LifecycleRxBus.post(new EarpieceModeEvent(false));
            if (sensorManager != null && proximitySensor != null) {
                sensorManager.unregisterListener(this);
            }
        } catch (Exception e) {
            Logger.error(TAG, e, e);
        }
    }

    private void stopRecordTimer() {
        synchronized (recordLock) {
            if (recordTimer != null) {
                try {
                    recordTimer.cancel();
                    recordTimer = null;
                } catch (Exception e) {
                    Logger.error(TAG, "stop recordTimer err", e);
                }
            }
        }
    }

    /**
     * True for the current item whether it is playing or paused, since only the player's existence
     * and the id match are checked.
     */
    public boolean isPlayingActivity(Activity activity) {
        if (mediaPlayer != null && activity != null && voiceActivity != null) {
            return voiceActivity.get_id().equals(activity.get_id());
        }
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * paused belongs to the single player, so this is true only when that player is on the given
     * item.
     */
    public boolean isPausedFor(Activity activity) {
        return isPlayingActivity(activity) && isPaused();
    }

    /**
     * The sensor is turned off before any check, so even a call for another item, or with no
     * player, ends earpiece mode.
     */
    public void pauseFor(Activity activity) {
        unregisterSensor();
        if (mediaPlayer != null && activity != null) {
            if (voiceActivity == null || voiceActivity.get_id().equals(activity.get_id())) {
                try {
                    mediaPlayer.pause();
                    paused = true;
                } catch (Exception e) {
                    Logger.error(TAG, "pause audio err", e);
                    // A failed pause leaves paused false, so the progress timer keeps publishing.
                    paused = false;
                }
            }
        }
    }

    public void resumeFor(Activity activity) {
        if (mediaPlayer != null && activity != null) {
            if (voiceActivity == null || voiceActivity.get_id().equals(activity.get_id())) {
                try {
                    mediaPlayer.start();
                    paused = false;
                    registerSensor();
                } catch (Exception e) {
                    Logger.error(TAG, "resume audio err", e);
                }
            }
        }
    }

    /**
     * The same item with a live player is resumed rather than restarted. Any other item first
     * releases the current player, which posts PlaybackCompleteEvent for the old item.
     */
    public void play(Activity activity) {
        if (activity == null || activity.getContent().getVoice() == null) {
            return;
        }
        Activity.Voice voice = activity.getContent().getVoice();
        if (mediaPlayer != null && voiceActivity != null) {
            if (voiceActivity.get_id().equals(activity.get_id())) {
                resumeFor(activity);
                return;
            }
        }

        releasePlayer(true);

        voiceActivity = activity;

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer(true);
                }
            });
            mediaPlayer.setAudioStreamType(earpieceMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(FileDownloader.getInstance().getAudioPath(voice.getFileKey()));
            mediaPlayer.prepare();
            mediaPlayer.start();
            startProgressTimer();
            registerSensor();
        } catch (Exception e) {
            Logger.error(TAG, "play audio err", e);
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        if (mediaPlayer != null) {
            try {
                // Resumes from the stored percentage; for example, 0.5 of a 20000 ms clip seeks to
                // 10000 ms. A failed seek clears the stored progress instead.
                if (voice.getProgressPercentage() != 0) {
                    int seekTo = (int) (mediaPlayer.getDuration() * voice.getProgressPercentage());
                    mediaPlayer.seekTo(seekTo);
                }
            } catch (Exception e) {
                voice.setProgressPercentage(0);
                voice.setProgressSec(0);
            }
        }
    }

    /**
     * Each start uses a new file named by the millisecond start time. On failure the recorder is
     * released and nulled, so stopRecording returns null and no start event is posted.
     */
    public void startRecording() {
        try {
            Vibrator vibrator = (Vibrator) AppWrapper.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(20);
            }
        } catch (Exception e) {
            Logger.error(TAG, e, e);
        }

        try {
            recordStartTime = System.currentTimeMillis();
            recordDuration = 0L;
            recordFilePath = FileDownloader.getInstance().getAudioPath(String.valueOf(recordStartTime));
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 8000 Hz is the AMR-NB sample rate.
            mediaRecorder.setAudioSamplingRate(8000);
            mediaRecorder.setOutputFile(recordFilePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startRecordTimer();
            LifecycleRxBus.post(new AudioRecordStartEvent());
        } catch (Exception e) {
            Logger.error(TAG, "start record err", e);
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }

    public void stopPlayback() {
        releasePlayer(true);
    }

    /**
     * Synchronized because callers and the record timer's 60 s limit can both reach it. The first
     * call nulls the recorder, so any later call returns null at once.
     */
    public synchronized VoiceRecord stopRecording(boolean sendAudio) {
        if (mediaRecorder == null) {
            return null;
        }

        try {
            Vibrator vibrator = (Vibrator) AppWrapper.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(20);
            }
        } catch (Exception e) {
            Logger.error(TAG, e, e);
        }

        try {
            // MediaRecorder.stop throws when no audio was captured; the finally block still
            // releases the recorder and stops the timer.
            mediaRecorder.stop();
        } catch (Exception e) {
            Logger.error(TAG, "stop recording err", e);
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
            stopRecordTimer();
        }

        // Clips under 1000 ms are rejected with AudioRecordStopEvent(true) and no VoiceRecord. A
        // longer clip, for example 2500 ms, gets a duration of 2.5 s and posts RecordSavedEvent,
        // then a stop event with recordSaved set.
        if (sendAudio) {
            recordDuration = System.currentTimeMillis() - recordStartTime;
            if (recordDuration < 1000) {
                LifecycleRxBus.post(new AudioRecordStopEvent(true));
                return null;
            }
            VoiceRecord voice = new VoiceRecord();
            voice.localPath = recordFilePath;
            voice.duration = recordDuration / 1000.0f;
            LifecycleRxBus.post(new RecordSavedEvent(voice));
            AudioRecordStopEvent stopEvent = new AudioRecordStopEvent();
            stopEvent.recordSaved = true;
            LifecycleRxBus.post(stopEvent);
            return voice;
        } else {
            try {
                File picFile = new File(recordFilePath);
                if (picFile.exists()) {
                    picFile.delete();
                }
            } catch (Exception e) {
                Logger.error(TAG, "delete canceled file failed", e);
            }
        }
        LifecycleRxBus.post(new AudioRecordStopEvent());
        return null;
    }
}
