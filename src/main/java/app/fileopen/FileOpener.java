/*
 * Turns a local file into an Android ACTION_VIEW intent and launches it. One shared instance holds
 * an ordered chain of handlers: openFile derives the extension from the path, tryHandlers offers
 * one intent to each handler in turn, and the first whose extension list (read from string-array
 * resources) matches fills in action, flags, a content or file Uri and a MIME type. The last
 * handler falls back to the MIME type MimeTypeMap reports for the file. The result goes to a
 * FileOpenListener2, and the static extension, MIME and matching helpers can also be used on their
 * own.
 */
package app.fileopen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.config.AppManager;

import com.lanvaza.thoughts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileOpener {
    /**
     * Created on first use by getInstance and then shared by every caller.
     */
    private static FileOpener instance;
    /**
     * List order is matching priority, because tryHandlers stops at the first handler that
     * accepts; built once in the constructor and not changed afterwards.
     */
    private List<FileIntentHandler> handlers;

    private FileOpener() {
        handlers = new ArrayList<>();
        handlers.add(new TextFileHandler());
        handlers.add(new ImageFileHandler());
        handlers.add(new PdfFileHandler());
        handlers.add(new HtmlFileHandler());
        handlers.add(new WordFileHandler());
        handlers.add(new ExcelFileHandler());
        handlers.add(new PowerPointFileHandler());
        handlers.add(new ApkFileHandler());
        handlers.add(new ZipFileHandler());
        handlers.add(new AudioFileHandler());
        handlers.add(new VideoFileHandler());
        handlers.add(new DwgFileHandler());
        handlers.add(new NumbersFileHandler());
        handlers.add(new PagesFileHandler());
        handlers.add(new KeynoteFileHandler());
        // Kept last because it accepts any file whose MIME type MimeTypeMap knows, so ahead of the
        // others it would take files they map to their own types.
        handlers.add(new FallbackFileHandler());
    }

    public static FileOpener getInstance() {
        // Checked once outside the lock for the common case and again inside it, so two threads
        // racing on first use do not both construct an instance.
        if (instance == null) {
            synchronized (FileOpener.class) {
                if (instance == null) {
                    instance = new FileOpener();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the extension without its dot. MimeTypeMap parses the URL first; if that yields
     * nothing, the last path segment is split at its last dot instead, e.g. a segment
     * "report.v2.pdf" gives "pdf". With no dot there either, MimeTypeMap's result is returned as
     * it was.
     */
    public static String getExtensionFromUrl(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(ext)) {
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            int index = fileName.lastIndexOf(".");
            if (index >= 0) {
                ext = fileName.substring(index + 1);
            }
        }
        return ext;
    }

    @Nullable
    public static String getMimeType(File file) {
        if (file == null) {
            return null;
        }
        return getMimeTypeFromUrl(Uri.fromFile(file).toString());
    }

    /**
     * Looks the extension up in the platform MimeTypeMap table, which returns null for extensions
     * it does not know.
     */
    public static String getMimeTypeByExtension(String extension) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeTypeFromUrl(String url) {
        String extension = getExtensionFromUrl(url);
        return getMimeTypeByExtension(extension);
    }

    /**
     * Takes the text after the last dot of whatever string is given, with case kept: "photo.JPG"
     * gives "JPG", "a.tar.gz" gives "gz", and null or a string with no dot gives "".
     */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return "";
        }
        String suffix = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            suffix = fileName.substring(i + 1);
        }
        return suffix;
    }

    /**
     * Uses the absolute path, and "" for a null file, which no resource-list handler matches
     * because matchesAnyIgnoreCase rejects empty input.
     */
    private String getExtension(File file) {
        if (file != null) {
            return getFileExtension(file.getAbsolutePath());
        } else {
            return "";
        }
    }

    private Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, AppManager.getInstance().appId.concat(".fileprovider"), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Loads the resource array on each call, so every handler rereads its extension list for each
     * file it is offered.
     */
    private String[] getStringArray3(Context context, int id) {
        Resources resources = context.getResources();
        return resources.getStringArray(id);
    }

    /**
     * All handlers share the one intent, but each only changes it when it accepts, so the intent
     * reaches the next handler untouched. Returns false when none accepts.
     */
    private boolean tryHandlers(Context context, Intent intent, File file, String extension) {
        for (FileIntentHandler handler : handlers) {
            boolean handled = handler.handle(context, intent, file, extension);
            if (handled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Case-insensitive membership test after trimming both sides, e.g. " PDF" matches an entry
     * "pdf ". Null, empty or whitespace-only input returns false before the array is read.
     */
    public static boolean matchesAnyIgnoreCase(String s, String[] values) {
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
            return false;
        }
        for (String value: values) {
            if (s.trim().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the intent without starting it. For a missing file or when no handler accepts, a bare
     * Intent with no action or data comes back, so callers need to check it before use.
     */
    public Intent createOpenIntent(Context context, File file) {
        Intent intent = new Intent();
        if (file.exists()) {
            tryHandlers(context, intent, file, getExtension(file));
        }
        return intent;
    }

    /**
     * Takes the extension from the file's path; openFileWithExtension lets a caller choose it
     * instead.
     */
    public void openFile(Context context, File file, FileOpenListener2 fileOpenListener) {
        openFileWithExtension(context, getExtension(file), file, fileOpenListener);
    }
    /**
     * The extension argument picks which resource-list handler matches, while FallbackFileHandler
     * still takes its MIME type from the file path. The listener may be null.
     */
    public void openFileWithExtension(Context context, String extension, File file, FileOpenListener2 fileOpenListener) {
        Intent intent = new Intent();
        // A missing file skips every handler and is reported as onNoHandlerFound.
        if (file.exists()) {
            boolean foundHandler = tryHandlers(context, intent, file, extension);
            if (foundHandler) {
                try {
                    // ActivityNotFoundException here means a handler built the intent but no
                    // installed app resolves it.
                    context.startActivity(intent);
                    if (fileOpenListener != null) {
                        fileOpenListener.onFileOpened(extension, file);
                    }
                    // Returning here keeps a successful open from also reaching onNoHandlerFound
                    // below.
                    return;
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    // The catch does not return, so after onActivityNotFound control falls through
                    // and onNoHandlerFound is reported as well.
                    if (fileOpenListener != null) {
                        fileOpenListener.onActivityNotFound(extension, file);
                    }
                }
            }
        }
        // Reached for a missing file, when no handler accepts, or after an
        // ActivityNotFoundException.
        if (fileOpenListener != null) {
            fileOpenListener.onNoHandlerFound(extension, file);
        }
    }

    /**
     * Matches both the text and the xml extension lists and sends either as text/plain, so
     * plain-text viewers receive XML files as well.
     */
    private class TextFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_text)) ||
                    matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_xml))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // NEW_TASK lets startActivity run from a Context that is not an Activity; the
                // grant flags let the receiving app read and write the FileProvider content Uri,
                // which it otherwise could not access.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "text/plain");
                return true;
            }
            return false;
        }
    }

    private class ImageFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_image))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "image/*");
                return true;
            }
            return false;
        }
    }

    /**
     * Sends every extension in the pdf list as application/pdf.
     */
    private class PdfFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_pdf))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/pdf");
                return true;
            }
            return false;
        }
    }

    /**
     * Adds no CATEGORY_DEFAULT, unlike the text, image and office handlers, and sends text/html.
     */
    private class HtmlFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_html))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "text/html");
                return true;
            }
            return false;
        }
    }

    /**
     * Every extension in the word list, whatever its format, goes out with the single MIME type
     * application/msword.
     */
    private class WordFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_word))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/msword");
                return true;
            }
            return false;
        }
    }

    /**
     * Every extension in the excel list is sent as application/vnd.ms-excel.
     */
    private class ExcelFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_excel))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/vnd.ms-excel");
                return true;
            }
            return false;
        }
    }

    /**
     * Every extension in the ppt list is sent as application/vnd.ms-powerpoint.
     */
    private class PowerPointFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_ppt))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                return true;
            }
            return false;
        }
    }

    /**
     * Sends package archives with the package-archive MIME type so apps registered for it, such as
     * the system installer, can resolve the intent; the grant flags let them read the content Uri.
     */
    private class ApkFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_apk))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                return true;
            }
            return false;
        }
    }

    /**
     * Both the rar and zip lists are sent as application/zip, so a rar file goes to apps
     * registered for zip.
     */
    private class ZipFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_rar)) ||
                    matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_zip))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/zip");
                return true;
            }
            return false;
        }
    }

    /**
     * Besides the usual flags it adds CLEAR_TOP and two integer extras, "oneshot" and
     * "configchange", both 0, which matter only to a receiving app that reads those keys.
     */
    private class AudioFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_audio))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "audio/*");
                return true;
            }
            return false;
        }
    }

    private class VideoFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_video))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("oneshot", 0);
                intent.putExtra("configchange", 0);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "video/*");
                return true;
            }
            return false;
        }
    }

    /**
     * Sends the dwg list as application/dwg with CATEGORY_DEFAULT.
     */
    private class DwgFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_dwg))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/dwg");
                return true;
            }
            return false;
        }
    }

    /**
     * Sends the numbers list as application/vnd.apple.numbers.
     */
    private class NumbersFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_numbers))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/vnd.apple.numbers");
                return true;
            }
            return false;
        }
    }

    /**
     * Sends the pages list as application/vnd.apple.pages.
     */
    private class PagesFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_pages))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/vnd.apple.pages");
                return true;
            }
            return false;
        }
    }

    /**
     * Sends the keynote list as application/vnd.apple.keynote.
     */
    private class KeynoteFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            if (matchesAnyIgnoreCase(extension, getStringArray3(context, R.array.file_type_keynote))) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, "application/vnd.apple.keynote");
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts any file whose path extension MimeTypeMap knows and uses that type, ignoring the
     * extension argument; an unknown type returns false, which makes tryHandlers return false.
     */
    private class FallbackFileHandler implements FileIntentHandler {
        @Override
        public boolean handle(Context context, Intent intent, File file, String extension) {
            String mimeType = getMimeType(file);
            if (!TextUtils.isEmpty(mimeType)) {
                intent.setAction(Intent.ACTION_VIEW);
                // setFlags replaces any flags already on the intent instead of adding to them; on
                // the fresh intent the callers create the result is the same.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = getFileUri(context, file);
                intent.setDataAndType(uri, getMimeType(file));
                return true;
            }
            return false;
        }
    }
}
