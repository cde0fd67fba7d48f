package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.MediaScannerConnection;
import android.net.Uri;

import ih.ImageSaver;
import android.os.Environment;
import android.widget.ImageView;

import com.lanvaza.lanvaza.util.BitmapUtil;
import com.lanvaza.lanvaza.util.ImageLoader2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.WeakHashMap;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Image helpers of the screens: showing avatars and pictures by url (through {@link ImageLoader2}),
 * bitmap crops and filters, and saving a picture into the device's pictures folder, where the
 * media scanner picks it up.
 */
public final class ImageUtils {

    /** The url each view was last asked to show. */
    private static final Map<ImageView, String> SHOWN_URLS = new WeakHashMap<>();

    private ImageUtils() {
    }

    public static void showImage(String url, ImageView view) {
        ImageLoader2.loadAvatar(url, view);
    }

    public static void displayImage(String url, ImageView view) {
        ImageLoader2.loadAvatar(url, view);
    }

    public static void displayImage2(String url, ImageView view) {
        ImageLoader2.loadAvatar(url, view);
    }

    public static void loadAvatar(String url, ImageView view) {
        ImageLoader2.loadAvatar(url, view);
    }

    public static void displayAvatar(String url, ImageView view) {
        ImageLoader2.loadAvatar(url, view);
    }

    /** Loads only when the view does not show this url already, so rebinding does not flicker. */
    public static void loadImageIfChanged(String url, ImageView view) {
        synchronized (SHOWN_URLS) {
            if (url != null && url.equals(SHOWN_URLS.get(view))) {
                return;
            }
            SHOWN_URLS.put(view, url);
        }
        ImageLoader2.loadAvatar(url, view);
    }

    /** The centred square of the bitmap, scaled to edgeLength; the input stays with the caller. */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int edgeLength) {
        return BitmapUtil.centerSquareScaleBitmap(bitmap, edgeLength);
    }

    public static Bitmap toGrayscale(Bitmap bitmap) {
        Bitmap gray = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(gray);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return gray;
    }

    private static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("can't create " + dir);
        }
        return dir;
    }

    /**
     * Copies the file into the pictures folder and has the media scanner index it. The listener
     * hears onStart, then onScanned or onError, on the main thread.
     */
    public static Disposable saveImage(Context context, File file, ScanListener listener) {
        Context app = context.getApplicationContext();
        return Completable.fromAction(() -> {
                    File target = new File(picturesDir(app), file.getName());
                    copy(file, target);
                    MediaScannerConnection.scanFile(app, new String[]{target.getAbsolutePath()}, null, null);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> listener.onStart())
                .subscribe(listener::onScanned, e -> listener.onError());
    }

    /** Writes the bitmap as PNG under the name into the pictures folder, then has it scanned. */
    public static Disposable saveBitmapToGallery(Context context, Bitmap bitmap, String name,
                                                 ImageSaveListener listener) {
        Context app = context.getApplicationContext();
        return Single.fromCallable(() -> {
                    Uri saved = ImageSaver.save(app, bitmap, name);
                    if (saved == null) {
                        throw new IOException("can't save the picture " + name);
                    }
                    return saved;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> listener.onStartSave())
                .subscribe(listener::onFinishSave, e -> listener.onError());
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public interface ScanListener {
        void onStart();

        void onScanned();

        void onError();
    }

    public interface ImageSaveListener {
        void onStartSave();

        void onError();

        void onFinishSave(Uri uri);
    }
}
