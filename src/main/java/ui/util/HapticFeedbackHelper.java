/*
 * Plays short vibrations when the system haptic-feedback setting is on. start acquires the
 * Vibrator if the VIBRATE permission is granted, reads the setting and registers an observer that
 * keeps hapticEnabled current; stop drops the vibrator and unregisters. vibrate is a no-op outside
 * that window and is throttled.
 */
package ui.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

public class HapticFeedbackHelper {
  private final Context context;
  private final ContentObserver settingsObserver;

  private Vibrator vibrator;
  private long lastVibrateTime;
  private volatile boolean hapticEnabled;

  public HapticFeedbackHelper(Context appContext) {
    context = appContext;
    // A null Handler means onChange may run on another thread, which is why hapticEnabled is
    // volatile.
    settingsObserver = new ContentObserver(null) {
      @Override
      public void onChange(boolean selfChanged) {
        hapticEnabled = isHapticEnabled(context);
      }
    };
  }

  private static boolean isHapticEnabled(Context context) {
    // A missing setting defaults to 0, which counts as disabled.
    return Settings.System.getInt(
        context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 1;
  }

  private boolean hasVibratePermission(Context context) {
    int res = context.getPackageManager().checkPermission(
        Manifest.permission.VIBRATE, context.getPackageName());
    return res == PackageManager.PERMISSION_GRANTED;
  }

  public void start() {
    if (hasVibratePermission(context)) {
      vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    hapticEnabled = isHapticEnabled(context);

    Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
    // Registers only the exact setting URI, not its descendants. stop must be called to
    // unregister.
    context.getContentResolver().registerContentObserver(uri, false, settingsObserver);
  }

  public void stop() {
    vibrator = null;

    context.getContentResolver().unregisterContentObserver(settingsObserver);
  }

  public void vibrate() {
    if (vibrator != null && hapticEnabled) {
      final long now = SystemClock.uptimeMillis();
      // Throttle of 125 ms. With calls at 1000 and 1100, the second is dropped; a call at 1130
      // vibrates for 50 ms. Dropped calls do not move lastVibrateTime.
      if (now - lastVibrateTime < 125) {
        return;
      }
      vibrator.vibrate(50);
      lastVibrateTime = now;
    }
  }
}
