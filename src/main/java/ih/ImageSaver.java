package ih;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.lanvaza.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves a bitmap as a PNG picture under the given name and has the media scanner index it.
 */
public final class ImageSaver {

    private static final String TAG = "ImageSaver";

    private ImageSaver() {
    }

    /**
     * Runs on the calling thread. Returns the saved file's uri, or null when the picture couldn't
     * be written (the failure is logged).
     */
    public static Uri save(Context context, Bitmap bitmap, String name) {
        Context app = context.getApplicationContext();
        try {
            File target = new File(picturesDir(app), name + ".png");
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("can't encode the bitmap");
                }
            }
            MediaScannerConnection.scanFile(app, new String[]{target.getAbsolutePath()}, null, null);
            return Uri.fromFile(target);
        } catch (IOException e) {
            LogUtils.error(TAG, e, e);
            return null;
        }
    }

    private static File picturesDir(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        return dir;
    }
}
