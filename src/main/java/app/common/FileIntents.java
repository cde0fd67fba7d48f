/*
 * Builds and starts ACTION_VIEW intents for local files. openFile passes a fresh Intent through an
 * ordered chain of FileOpener strategies. Each opener compares the caller's type string with a
 * string-array resource and, on a match, sets the action, permission flags, a URI from getUri and
 * a fixed MIME type; the first opener that accepts ends the chain. The last opener ignores the
 * type and uses a MIME type derived from the file itself. openApk and getImageIntent build
 * single-purpose intents directly with the same URI scheme.
 */
package app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lanvaza.todo.R;
import com.lanvaza.utils.FileOpenCallback;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ValidationUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileIntents {

    /**
     * True when FileUtils.containsIgnoreCase finds type in the file_type_5 array resource.
     */
    public static boolean isFileType(Context context, String type) {
        return FileUtils.containsIgnoreCase(type, getStringArray2(context, R.array.file_type_5));
    }

    /**
     * Package-level entry point so the nested opener classes can read array resources.
     */
    static String[] getResourceArray(Context context, int id) {
        return getStringArray2(context, id);
    }

    private static String[] getStringArray2(Context context, int id) {
        // Resources.getStringArray throws Resources.NotFoundException when the id names no array
        // resource.
        return context.getResources().getStringArray(id);
    }

    public static Uri getUri(Context context, File apk) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The authority must match a FileProvider declared for this app; getUriForFile throws
            // IllegalArgumentException when the file lies outside that provider's configured
            // paths.
            return FileProvider.getUriForFile(context, "com.lanvaza.lanvaza".concat(".android.fileprovider"), apk);
        } else {
            return Uri.fromFile(apk);
        }
    }

    public static void openApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any earlier flags. NEW_TASK lets a non-Activity context start the
        // installer, and the grant flags let the receiving app read the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(getUri(context, apk), "application/vnd.android.package-archive");
        // ActivityNotFoundException is not caught here, unlike in openFile.
        context.startActivity(intent);
    }

    /**
     * Only builds the intent; the caller decides when to start it.
     */
    public static Intent getImageIntent(Context context, File image) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri = getUri(context, image);
        intent.setDataAndType(contentUri, "image/*");
        return intent;
    }

    /**
     * callback may be null. onFileReady runs when the file is missing, no opener accepts the type, or
     * no activity handles the intent. onFileHandled runs only after startActivity returns normally.
     */
    public static void openFile(Context context, String fileType, File file, FileOpenCallback callback) {
        Intent intent = new Intent();
        // A missing file skips the chain and goes straight to onFileReady.
        if (file.exists()) {
            if (FileOpeners.tryOpen(context, intent, file, fileType)) {
                try {
                    // Any exception from startActivity other than ActivityNotFoundException
                    // propagates, and no callback runs.
                    context.startActivity(intent);
                    if (callback != null) {
                        callback.onFileHandled(fileType, file);
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        if (callback != null) {
            callback.onFileReady(fileType, file);
        }
    }

    private static class FileOpeners {

        /**
         * An implementation returns true only after filling intent and leaves it untouched when it
         * returns false, so the first accepting opener alone decides the intent's contents.
         */
        interface FileOpener {
            boolean open(Context context, Intent intent, File file, String type);
        }

        private static class TextFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                // Accepts a type found in either the file_type_1 or the file_type_4 array; both
                // open as text/plain.
                if (!FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_1))
                        && !FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_4))) {
                    return false;
                }
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri contentUri = getUri(context, file);
                intent.setDataAndType(contentUri, "text/plain");
                return true;
            }
        }

        private static class PdfFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_3))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/pdf");
                    return true;
                }
                return false;
            }
        }

        private static class HtmlFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                // Unlike the text, PDF and Office openers, this one adds no CATEGORY_DEFAULT.
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_2))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = getUri(context, file);
                    intent.setDataAndType(uri, "text/html");
                    return true;
                }
                return false;
            }
        }

        private static class WordFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_doc))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/msword");
                    return true;
                }
                return false;
            }
        }

        private static class ExcelFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_excel))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/vnd.ms-excel");
                    return true;
                }
                return false;
            }
        }

        private static class PowerPointFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_ppt))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
                    return true;
                }
                return false;
            }
        }

        private static class ApkFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                // Uses the same MIME type as openApk, but is reached only through openFile's
                // chain.
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_apk))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    return true;
                }
                return false;
            }
        }

        private static class ZipFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                // Types from the zip array and from the rar array are both sent as
                // application/zip.
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_zip))
                        || FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_rar))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/zip");
                    return true;
                }
                return false;
            }
        }

        private static class AudioFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_voice))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    // Adds CLEAR_TOP besides the usual flags, plus two integer extras set to zero,
                    // the same as the video opener.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("oneshot", 0);
                    intent.putExtra("configchange", 0);
                    Uri uri = getUri(context, file);
                    intent.setDataAndType(uri, "audio/*");
                    return true;
                }
                return false;
            }
        }

        private static class VideoFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_vedio))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("oneshot", 0);
                    intent.putExtra("configchange", 0);
                    Uri uri = getUri(context, file);
                    intent.setDataAndType(uri, "video/*");
                    return true;
                }
                return false;
            }
        }

        private static class ImageFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_image))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "image/*");
                    return true;
                }
                return false;
            }
        }

        private static class DwgFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                // Checks the file_type_1_1 array, which is separate from the file_type_1 array the
                // text opener checks.
                if (FileUtils.containsIgnoreCase(type, getResourceArray(context, R.array.file_type_1_1))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = getUri(context, file);
                    intent.setDataAndType(contentUri, "application/dwg");
                    return true;
                }
                return false;
            }
        }

        private static class GenericFileOpener implements FileOpener {
            @Override
            public boolean open(Context context, Intent intent, File file, String type) {
                // Ignores type and accepts whenever FileUtils.getFileMimeType reports a non-empty
                // MIME type for the file; that value, read a second time below, becomes the
                // intent's type.
                if (!ValidationUtils.isEmpty(FileUtils.getFileMimeType(file))) {
                    intent.setAction(Intent.ACTION_VIEW);
                    // Using setFlags instead of addFlags changes nothing here, because the chain
                    // hands over a fresh intent.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = getUri(context, file);
                    intent.setDataAndType(uri, FileUtils.getFileMimeType(file));
                    return true;
                }
                return false;
            }
        }

        /**
         * Filled once by the static block when FileOpeners is first used; tryOpen walks it in
         * insertion order.
         */
        private static List<FileOpener> handlers = new ArrayList<>();

        static {
            // A type present in several arrays goes to the earliest opener: one listed in both
            // file_type_1 and file_type_3 opens as text/plain, not as PDF.
            handlers.add(new TextFileOpener());
            handlers.add(new ImageFileOpener());
            handlers.add(new PdfFileOpener());
            handlers.add(new HtmlFileOpener());
            handlers.add(new WordFileOpener());
            handlers.add(new ExcelFileOpener());
            handlers.add(new PowerPointFileOpener());
            handlers.add(new ApkFileOpener());
            handlers.add(new ZipFileOpener());
            handlers.add(new AudioFileOpener());
            handlers.add(new VideoFileOpener());
            handlers.add(new DwgFileOpener());
            // The generic opener has to stay last: it accepts any file with a known MIME type
            // whatever the type string, and would otherwise shadow the type-specific openers after
            // it.
            handlers.add(new GenericFileOpener());
            // order matters here
        }

        public static boolean tryOpen(Context context, Intent intent, File file, String type) {
            for (FileOpener opener : handlers) {
                if (opener.open(context, intent, file, type)) {
                    return true;
                }
            }
            // False means every opener declined and the intent is still empty, so openFile falls
            // back to onFileReady.
            return false;
        }
    }
}
