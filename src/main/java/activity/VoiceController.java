/*
 * Records voice clips and plays the voice attachment of an Activity through one shared singleton,
 * reporting state over RxBus. startRecording opens a MediaRecorder plus a 50 ms timer that posts
 * elapsed seconds and amplitude and stops the recording at 60 s. stopRecording releases the
 * recorder and then emits a VoiceRecord, rejects a clip under one second, or deletes a cancelled
 * file. play creates a MediaPlayer for a new Activity or resumes the current one, and a 17 ms
 * timer copies its progress into the Activity's Voice. During playback a proximity listener swaps
 * between call and music streams by restarting at the saved progress.
 */
package activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Vibrator;

import com.lanvaza.file.FileDownloader;
import com.lanvaza.model.Activity;
import com.lanvaza.model.VoiceRecord;
import com.lanvaza.lanvaza.common.event.ActivityEvent;
import com.lanvaza.lanvaza.common.event.ActivityNotifyEvent;
import com.lanvaza.lanvaza.common.event.BooleanEvent;
import com.lanvaza.lanvaza.common.event.FlagEvent;
import com.lanvaza.lanvaza.common.event.IntPairEvent;
import com.lanvaza.lanvaza.common.event.ReservedEvent;
import com.lanvaza.lanvaza.common.event.VoiceRecordEvent;
import com.lanvaza.utils.LogUtils;

import app.rxbus.RxBus;
import appcontext.AppContextHolder;
import schedulers.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceController implements SensorEventListener {
  public static final String TAG = "i2";

  /**
   * Built eagerly at class load, so the constructor's context lookup runs on first use of the
   * class; if it fails there, the sensor fields stay null.
   */
  private static final VoiceController INSTANCE = new VoiceController();

  public static VoiceController getInstance() {
    return INSTANCE;
  }

  /**
   * Set by startRecording and read by the record timer and stopRecording; startTime drives both
   * the per-tick elapsed seconds and the final duration.
   */
  private String audioFilePath;
  private long startTime;
  private long duration;

  private MediaRecorder mediaRecorder = null;
  private boolean recording = false;
  /**
   * These locks guard only the creation and cancellation of each Timer, not the recorder or player
   * the timers read.
   */
  private final Object recordTimerLock = new Object();
  private Timer recordTimer = null;
  private final Object progressTimerLock = new Object();
  private Timer progressTimer = null;

  private MediaPlayer mediaPlayer;
  private Activity activity;
  /**
   * Highest playback position in ms seen by the progress timer; progress is posted only when the
   * position passes it, and stopPlayback resets it to 0.
   */
  private int playbackPosition;
  /**
   * Set by pause, cleared by resume and stopPlayback; the progress timer and the sensor handler do
   * nothing while it is true.
   */
  private boolean paused;
  private SensorManager sensorManager;
  private Sensor proximitySensor;
  /**
   * True while the phone is held close; read when a new MediaPlayer is made, to choose
   * STREAM_VOICE_CALL over STREAM_MUSIC.
   */
  private boolean earpieceMode;
  /**
   * Set only during the restart in onSensorChanged so that register and unregister calls inside
   * stopPlayback and play are skipped; otherwise unregisterSensor would reset earpieceMode to
   * false and remove the listener mid-switch.
   */
  private boolean sensorSuppressed;

  /**
   * Lookup failures are logged and leave proximitySensor null, which makes onSensorChanged return
   * at once and skips listener registration.
   */
  private VoiceController() {
    try {
      sensorManager = (SensorManager) AppContextHolder.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
      if (sensorManager != null) {
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
      }
    } catch (Exception e) {
      LogUtils.error(TAG, "Sensor init error", e);
    }
  }

  /**
   * Any earlier timer is cancelled first, so only one ticks at a time; each 50 ms tick hands its
   * work to a background scheduler through an Observable.
   */
  private void startRecordTimer() {
    synchronized (recordTimerLock) {
      if (recordTimer != null) {
        try {
          recordTimer.cancel();
        } catch (Exception ex) {
          LogUtils.error(TAG, "", ex);
        }
      }
      recordTimer = new Timer();
      recordTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          Observable.create(emitter -> {
            try {
              // Integer division truncates: 59,999 ms since start gives 59, and 60,000 ms gives
              // 60, which triggers the automatic stop below.
              int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
              int amplitude = mediaRecorder.getMaxAmplitude();
              RxBus.post(new IntPairEvent(seconds, amplitude));
              // Recording is capped at 60 seconds and finished as a completed clip, not a
              // cancelled one.
              if (seconds >= 60) {
                LogUtils.debug(TAG, "stopRecording timer");
                stopRecording(true);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }).subscribeOn(SchedulerProvider.background()).subscribe();
        }
      }, 0, 50);
    }
  }

  /**
   * Nulling the field after cancelling lets the next startRecordTimer skip its cancel step.
   */
  private void stopRecordTimer() {
    synchronized (recordTimerLock) {
      if (recordTimer != null) {
        try {
          recordTimer.cancel();
          recordTimer = null;
        } catch (Exception ex) {
          LogUtils.error(TAG, "stop recordTimer err", ex);
        }
      }
    }
  }

  /**
   * Everything but the sensor unregistering runs only when a player exists, so with no player it
   * only unregisters. The stopped Activity's Voice progress is zeroed, and notify decides whether
   * an ActivityNotifyEvent announces it.
   */
  private void stopPlayback(boolean notify) {
    unregisterSensor();
    if (mediaPlayer != null) {
      try {
        mediaPlayer.stop();
      } catch (Exception ignored) {
      }
      try {
        mediaPlayer.release();
        mediaPlayer = null;
      } catch (Exception ignored) {
      }
      stopProgressTimer();
      // activity is set here because play assigns it before creating the player.
      Activity.Voice voice = activity.getContent().getVoice();
      voice.setProgressPercentage(0);
      voice.setProgressSec(0);
      playbackPosition = 0;
      paused = false;
      if (notify) {
        RxBus.post(new ActivityNotifyEvent(activity));
      }
    }
  }

  /**
   * Same cancel-then-recreate pattern as the record timer, ticking every 17 ms.
   */
  private void startProgressTimer() {
    synchronized (progressTimerLock) {
      if (progressTimer != null) {
        try {
          progressTimer.cancel();
        } catch (Exception ex) {
          LogUtils.error(TAG, "", ex);
        }
      }
      progressTimer = new Timer();
      progressTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          if (mediaPlayer != null) {
            Completable.create(emitter -> {
              // Checked again on the background thread, since the player may have been released or
              // paused after the tick was scheduled.
              if (activity == null || paused || mediaPlayer == null) {
                return;
              }
              try {
                int current = mediaPlayer.getCurrentPosition();
                float percentage = current / (float) mediaPlayer.getDuration();
                // Only forward movement is posted: at 4,500 ms of a 9,000 ms clip the Voice gets
                // 0.5 and 4 seconds; a repeated or earlier position posts nothing.
                if (current > playbackPosition) {
                  playbackPosition = current;
                  Activity.Voice data = activity.getContent().getVoice();
                  data.setProgressPercentage(percentage);
                  data.setProgressSec(playbackPosition / 1000);
                  RxBus.post(new ActivityEvent((activity)));
                  emitter.onComplete();
                }
              } catch (Exception e) {
                LogUtils.error(TAG, "progressTimer", e);
              }
            }).subscribeOn(SchedulerProvider.background()).subscribe();
          }
        }
      }, 0, 17);
    }
  }

  private void stopProgressTimer() {
    synchronized (progressTimerLock) {
      if (progressTimer != null) {
        try {
          progressTimer.cancel();
          progressTimer = null;
        } catch (Exception ex) {
          LogUtils.error(TAG, "stop progressTimer err", ex);
        }
      }
    }
  }

  /**
   * True whenever a player exists for an Activity with the same id, including while it is paused.
   */
  public boolean isPlayingFor(Activity activity) {
    return (mediaPlayer != null && activity != null && this.activity != null && this.activity.get_id().equals(activity.get_id()));
  }

  public boolean isPaused() {
    return paused;
  }

  public boolean isPausedFor(Activity activity) {
    return isPlayingFor(activity) && isPaused();
  }

  /**
   * The sensor is unregistered even when nothing ends up paused; a null current activity matches
   * any argument.
   */
  public void pause(Activity activity) {
    unregisterSensor();
    if (mediaPlayer == null || activity == null) {
      return;
    }
    if (this.activity == null || this.activity.get_id().equals(activity.get_id())) {
      try {
        mediaPlayer.pause();
        paused = true;
      } catch (Exception ex) {
        LogUtils.error(TAG, "pause audio err", ex);
        // If pausing throws, paused stays false so progress updates continue.
        paused = false;
      }
    }
  }

  /**
   * Uses the same id matching as pause; the proximity listener is registered again only after
   * start() succeeds.
   */
  public void resume(Activity activity) {
    if (mediaPlayer == null || activity == null) {
      return;
    }
    if (this.activity == null || this.activity.get_id().equals(activity.get_id())) {
      try {
        mediaPlayer.start();
        paused = false;
        registerSensor();
      } catch (Exception ex) {
        LogUtils.error(TAG, "resume audio err", ex);
      }
    }
  }

  /**
   * Skipped while sensorSuppressed; the delay value 3 is SensorManager.SENSOR_DELAY_NORMAL.
   */
  private void registerSensor() {
    if (sensorSuppressed) {
      return;
    }
    try {
      if (sensorManager != null && proximitySensor != null) {
        sensorManager.registerListener(this, proximitySensor, 3);
      }
    } catch (Exception e) {
      LogUtils.error(TAG, e, e);
    }
  }

  /**
   * Unless suppressed, this leaves earpiece mode and posts BooleanEvent(false) even when no sensor
   * exists, then removes the listener.
   */
  private void unregisterSensor() {
    if (sensorSuppressed) {
      return;
    }
    try {
      earpieceMode = false;
      RxBus.post(new BooleanEvent(false));
      if (sensorManager != null && proximitySensor != null) {
        sensorManager.unregisterListener(this);
      }
    } catch (Exception e) {
      LogUtils.error(TAG, e, e);
    }
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // No switching while paused or without a player; values[0] is the measured distance.
    if (proximitySensor == null || mediaPlayer == null || event == null || event.values == null || event.values.length == 0 || paused) {
      return;
    }
    // 距离传感器状态变化时切换听筒/外放，并从当前进度重新播放
    if (earpieceMode != (event.values[0] < proximitySensor.getMaximumRange() / 10)) {
      sensorSuppressed = true;
      earpieceMode = event.values[0] < proximitySensor.getMaximumRange() / 10;
      RxBus.post(new BooleanEvent(earpieceMode));
      Activity localActivity = activity;
      Activity.Voice voice = localActivity.getContent().getVoice();
      // Progress is saved first because stopPlayback zeros it; restoring it lets play seek back to
      // the same point.
      float progressPercentage = voice.getProgressPercentage();
      int progressSec = (int) voice.getProgressSec();
      stopPlayback(false);
      voice.setProgressPercentage(progressPercentage);
      voice.setProgressSec(progressSec);
      // stopPlayback left mediaPlayer null, so play builds a new player on the newly chosen stream
      // and seeks to the saved percentage.
      play(localActivity);
      sensorSuppressed = false;
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  public void play(Activity activity) {
    // A null activity or missing voice returns without touching current playback.
    if (activity == null || activity.getContent().getVoice() == null) {
      return;
    }
    Activity.Voice voice = activity.getContent().getVoice();
    // A new player is built when none exists or the Activity id differs; otherwise the same
    // Activity is resumed.
    if (mediaPlayer == null || this.activity == null || !this.activity.get_id().equals(activity.get_id())) {
      // Stops the previous Activity's playback, zeroing and announcing its progress, before
      // switching.
      stopPlayback(true);
      this.activity = activity;
      try {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
          @Override
          public void onCompletion(MediaPlayer mp) {
            stopPlayback(true);
          }
        });
        mediaPlayer.setAudioStreamType(earpieceMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
        mediaPlayer.setDataSource(FileDownloader.getInstance().getAudioPath(voice.getFileKey()));
        mediaPlayer.prepare();
        mediaPlayer.start();
        startProgressTimer();
        registerSensor();
      } catch (Exception e) {
        LogUtils.error(TAG, "play audio err", e);
        // On failure the player is released and left null while activity keeps the new value, so
        // the next play call for it tries again.
        if (mediaPlayer != null) {
          mediaPlayer.release();
          mediaPlayer = null;
        }
      }
      if (mediaPlayer != null) {
        try {
          // Resumes from saved progress: 0.25 of a 20,000 ms clip seeks to 5,000 ms; a zero
          // percentage plays from the start.
          if (voice.getProgressPercentage() != 0) {
            int time = (int) (mediaPlayer.getDuration() * voice.getProgressPercentage());
            mediaPlayer.seekTo(time);
          }
        } catch (Exception e) {
          // If seeking fails, stored progress is cleared so a later play does not repeat the same
          // seek.
          voice.setProgressPercentage(0);
          voice.setProgressSec(0);
        }
      }
    } else {
      resume(activity);
    }
  }


  /**
   * A 20 ms vibration marks the start. The file is named after the start time in milliseconds and
   * recorded as AMR-NB at 8000 Hz. ReservedEvent is posted only after recording has actually
   * started; on a failure it is logged and the recorder is released.
   */
  public void startRecording() {
    try {
      Vibrator v = (Vibrator) AppContextHolder.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
      if (v != null) {
        v.vibrate(20);
      }
    } catch (Exception e) {
      LogUtils.error(TAG, e, e);
    }
    try {
      startTime = System.currentTimeMillis();
      duration = 0;
      audioFilePath = FileDownloader.getInstance().getAudioPath(String.valueOf(startTime));
      mediaRecorder = new MediaRecorder();
      mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
      mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      mediaRecorder.setAudioSamplingRate(8000);
      mediaRecorder.setOutputFile(audioFilePath);
      mediaRecorder.prepare();
      mediaRecorder.start();
      // The timer starts only after start() succeeds, so a failed start leaves no timer running.
      startRecordTimer();
      RxBus.post(new ReservedEvent());
    } catch (Exception e) {
      LogUtils.error(TAG, "start record err", e);
      if (mediaRecorder != null) {
        mediaRecorder.release();
        mediaRecorder = null;
      }
    }
  }

  /**
   * Public entry to stopPlayback that also posts ActivityNotifyEvent.
   */
  public void stopPlaybackAndReset() {
    stopPlayback(true);
  }

  /**
   * synchronized because the record timer's background thread and the caller can both end a
   * recording; the null check makes later calls return null until the next startRecording.
   */
  public synchronized VoiceRecord stopRecording(boolean isCompleted) {
    if (mediaRecorder == null) {
      return null;
    }
    try {
      Vibrator v = (Vibrator) AppContextHolder.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
      if (v != null) {
        v.vibrate(20);
      }
    } catch (Exception e) {
      LogUtils.error(TAG, e, e);
    }
    try {
      mediaRecorder.stop();
    } catch (Exception e) {
      LogUtils.error(TAG, "stop recording err", e);
    } finally {
      // Runs even when stop() throws, so the recorder and the record timer are released in that
      // case too.
      mediaRecorder.release();
      mediaRecorder = null;
      stopRecordTimer();
    }
    if (isCompleted) {
      duration = System.currentTimeMillis() - startTime;
      // Clips under 1000 ms are rejected with FlagEvent(true) and produce no VoiceRecord.
      if (duration < 1000) {
        RxBus.post(new FlagEvent(true));
        return null;
      } else {
        VoiceRecord voiceRecord = new VoiceRecord();
        voiceRecord.localPath = audioFilePath;
        // Duration is stored in seconds as a float: 2,350 ms becomes 2.35.
        voiceRecord.duration = duration / 1000f;
        RxBus.post(new VoiceRecordEvent(voiceRecord));
        FlagEvent flagEvent = new FlagEvent();
        flagEvent.secondaryFlag = true;
        RxBus.post(flagEvent);
        return voiceRecord;
      }
    } else {
      // A cancelled recording has its file deleted; delete failures are only logged.
      try {
        File file = new File(audioFilePath);
        if (file.exists()) {
          file.delete();
        }
      } catch (Exception e) {
        LogUtils.error(TAG, "delete canceled file failed", e);
      }
    }
    // Only the cancelled path reaches this plain FlagEvent; both completed paths returned above.
    RxBus.post(new FlagEvent());
    return null;
  }
}
