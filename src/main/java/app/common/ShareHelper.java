/*
 * Shares app content and files through Android intents. Each create*Share method turns a task,
 * post, event or work item into a ShareContentModel with a labelled description and cut text;
 * showShareDialog picks the method by runtime type and opens a bottom sheet. Text and file sharing
 * build one explicit intent per ACTION_SEND handler and pass them to a chooser, with variants that
 * drop given packages. getFilePath turns a content or file URI into a decoded local path that must
 * canonically lie under an allowed directory, and resolveShareUri builds on it.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.core.EventLogic;
import app.core.ShareContentLogic;
import app.share.ShareBottomSheetFragment;

import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.model.Event;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.share.ShareContentModel;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;

import app.util.DateFormatUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ShareHelper {
    private static final String TAG = "v0";

    // 最大允许标题长度，超过此长度将被截断
    private static int MAX_TITLE_LENGTH = 50;

    // 最大允许描述长度，超过此长度将被截断
    private static int MAX_DESCRIPTION_LENGTH = 100;

    /**
     * Given to showShareDialog: canShare is read once when the sheet is created, and the object
     * itself is handed on to the sheet.
     */
    public interface ShareCallback {
        boolean canShare();

        @Nullable
        Bitmap getPreviewBitmap();
    }

    /**
     * Truncates in place and returns the same model. A title longer than 50 chars is cut to its
     * first 49, since the end index is MAX_TITLE_LENGTH - 1; a title of exactly 50 stays whole.
     * Descriptions follow the same rule with 100 and 99.
     */
    private static ShareContentModel limitText(ShareContentModel shareContentModel) {
        String title = shareContentModel.getTitle();
        if (null != title && title.length() > MAX_TITLE_LENGTH) {
            shareContentModel.setTitle(TextUtils.substring(title, 0, MAX_TITLE_LENGTH - 1));
        }
        String description = shareContentModel.getDescription();
        if (null != description && description.length() > MAX_DESCRIPTION_LENGTH) {
            shareContentModel.setDescription(TextUtils.substring(description, 0, MAX_DESCRIPTION_LENGTH - 1));
        }
        return shareContentModel;
    }

    /**
     * Decodes percent escapes and turns '+' into a space. A malformed escape such as a lone '%'
     * throws IllegalArgumentException, and the path is then used undecoded. Decoding runs before
     * validatePath, so an encoded "%2e%2e/" reaches it as "../" and is refused.
     */
    private static String decodePath(String path) {
        try {
            return URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            LogUtils.error(TAG, "decode path failed", e);
            return path;
        }
    }

    /**
     * The _data column holding a file path; the projection and the column lookup in queryDataPath
     * both use it, so they name the same column.
     */
    @NonNull
    private static String getDataColumnName() {
        return MediaStore.Images.Media.DATA;
    }

    /**
     * Lists the activities that accept ACTION_SEND for the mime type, with no match flags.
     */
    private static List<ResolveInfo> queryShareTargets(Context context, String mimeType) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        PackageManager packageManager = context.getPackageManager();
        return packageManager.queryIntentActivities(shareIntent, 0);
    }

    /**
     * Registers the file by its validated local path when that path is a regular file. Otherwise,
     * for example when getFilePath returns null, the URI is passed along with the content
     * resolver.
     */
    public static String resolveShareUri(Context context, Uri uri) {
        String path = getFilePath(context, uri);
        if (isExistingFile(path)) {
            return TbFileResolver.getInstance().addTbFile(path);
        }
        return TbFileResolver.getInstance().addTbFile(uri, context.getContentResolver());
    }

    @NonNull
    private static ArrayList<Uri> toUris(List<File> files) {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < files.size(); i++) {
            imageUris.add(Uri.fromFile(files.get(i)));
        }
        return imageUris;
    }

    /**
     * False for null and for directories or missing paths.
     */
    private static boolean isExistingFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static boolean startChooser(@NonNull Context context, @Nullable CharSequence title, @NonNull List<Intent> targetedIntents) {
        // The chooser's own target is an empty intent, so the entries offered come from the
        // initial intents added below. False is returned when no activity can show the chooser.
        Intent chooserIntent = Intent.createChooser(new Intent(), title);
        if (chooserIntent == null) {
            return false;
        }

        // Add the intents found for the mime type to the top of the chooser list
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[targetedIntents.size()]));

        try {
            context.startActivity(chooserIntent);
            return true;
        } catch (ActivityNotFoundException exception) {
            LogUtils.error(TAG, exception, exception);
            return false;
        }
    }

    public static String getFilePath(Context context, Uri contentUri) {
        String path = "";
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(contentUri.getScheme())) {
            String pathQueried = queryDataPath(context, contentUri, null, null);
            path = pathQueried;
        } else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(contentUri.getScheme())) {
            path = contentUri.getPath();
        }
        return path != null ? validatePath(context, decodePath(stripFilePrefix(path))) : path;
    }

    /**
     * The description has two labelled lines, date and location, joined by a space and a newline;
     * a missing date or location leaves an empty value after its label.
     */
    @NonNull
    public static ShareContentModel createEventShare(Activity activity, @NonNull Event event) {
        ShareContentModel shareContentModel = new ShareContentModel();

        Resources res = activity.getResources();

        Date eventTime = EventLogic.getEventDate(event, true);
        String eventDateStr = eventTime != null ? DateFormatUtils.formatDate(eventTime, res.getString(R.string.format_date_time_without_year)) : "";

        String time = String.format("%1$s: %2$s", res.getString(R.string.group_date_event), eventDateStr);

        String location = event.getLocation() != null ? event.getLocation() : "";
        String locationStr = String.format("%1$s: %2$s", res.getString(R.string.event_location), location);
        String description = time.concat(" \n").concat(locationStr);

        shareContentModel.setTitle(event.getTitle());
        shareContentModel.setDescription(description);
        shareContentModel.setType("event");
        shareContentModel.setId(event.get_id());
        shareContentModel.setProjectId(event.get_projectId());
        // The shared flag comes from the item's share status through
        // ShareContentLogic.isAllowedMode.
        shareContentModel.setShared(ShareContentLogic.isAllowedMode(event.getShareStatus()));

        return limitText(shareContentModel);
    }

    @NonNull
    public static ShareContentModel createPostShare(Activity activity, @NonNull Post post) {
        ShareContentModel shareContentModel = new ShareContentModel();

        shareContentModel.setTitle(post.getTitle());
        shareContentModel.setDescription(post.getContent());
        shareContentModel.setType("post");
        shareContentModel.setId(post.get_id());
        shareContentModel.setProjectId(post.get_projectId());
        shareContentModel.setShared(ShareContentLogic.isAllowedMode(post.getShareStatus()));

        return limitText(shareContentModel);
    }

    @NonNull
    public static ShareContentModel createTaskShare(Activity activity, @NonNull Task task) {
        ShareContentModel shareContentModel = new ShareContentModel();

        Resources res = activity.getResources();

        SimpleUser executor = task.getExecutor();
        // A task with no executor shows the unassigned string.
        String executorName = executor != null ? executor.getName() : res.getString(R.string.unassigned);

        String executorStr = String.format("%1$s: %2$s", res.getString(R.string.lane), executorName);
        Date dueTime = task.getDueDate();
        String dueTimeStr = dueTime != null ? DateFormatUtils.formatDate(dueTime, res.getString(R.string.format_date_without_year)) : "";

        String dueTimeFullStr = String.format("%1$s: %2$s", res.getString(R.string.task_due_time), dueTimeStr);
        String description = executorStr.concat(" \n").concat(dueTimeFullStr);

        // The title is the post_share_item format filled with the task app name, not the task's
        // own title.
        shareContentModel.setTitle(String.format(res.getString(R.string.post_share_item), res.getString(R.string.app_name_task)));
        shareContentModel.setDescription(description);
        shareContentModel.setType("task");
        shareContentModel.setId(task.get_id());
        shareContentModel.setProjectId(task.get_projectId());

        return limitText(shareContentModel);
    }

    @NonNull
    public static ShareContentModel createWorkShare(Activity activity, @NonNull Work work) {
        ShareContentModel shareContentModel = new ShareContentModel();

        Resources res = activity.getResources();
        // formatSize may give null, which becomes empty so the size label still prints.
        String fileSize = FileUtils.formatSize(work.getFileSize());
        if (fileSize == null) {
            fileSize = "";
        }

        String fsize = String.format("%1$s: %2$s", res.getString(R.string.work_sort_size), fileSize);
        Date createdTime = work.getCreatedDate();
        String createdTimeStr = createdTime != null ? DateFormatUtils.formatDate(createdTime, res.getString(R.string.format_date)) : "";
        String ctime = String.format("%1$s: %2$s", res.getString(R.string.work_created_date), createdTimeStr);
        String description = fsize.concat(" \n").concat(ctime);

        shareContentModel.setTitle(work.getFileName());
        shareContentModel.setDescription(description);
        shareContentModel.setType("file");
        shareContentModel.setId(work.get_id());
        shareContentModel.setProjectId(work.get_projectId());
        shareContentModel.setShared(ShareContentLogic.isAllowedMode(work.getShareStatus()));

        return limitText(shareContentModel);
    }

    /**
     * Collects canonical roots: external storage when mounted, each non-null app-specific external
     * files dir, then the cache and files dirs. An IOException from any canonicalisation drops
     * everything gathered and returns the two fixed roots instead. The list is rebuilt on each
     * validatePath call.
     */
    @NonNull
    private static String[] getAllowedDirectories(Context context) {
        try {
            List<String> allowedDirs = new ArrayList<>();

            // Get canonical paths for common storage directories
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File externalStorage = Environment.getExternalStorageDirectory();
                if (externalStorage != null) {
                    allowedDirs.add(externalStorage.getCanonicalPath());
                }
            }

            // Add app-specific directories
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            // Entries can be null for a storage volume that is not available, so each is checked.
            if (externalFilesDirs != null) {
                for (File dir : externalFilesDirs) {
                    if (dir != null) {
                        allowedDirs.add(dir.getCanonicalPath());
                    }
                }
            }

            File cacheDir = context.getCacheDir();
            if (cacheDir != null) {
                allowedDirs.add(cacheDir.getCanonicalPath());
            }

            File filesDir = context.getFilesDir();
            if (filesDir != null) {
                allowedDirs.add(filesDir.getCanonicalPath());
            }

            return allowedDirs.toArray(new String[0]);
        } catch (IOException e) {
            LogUtils.error(TAG, "Failed to get allowed directories", e);
            return new String[]{"/sdcard", "/storage"};
        }
    }

    private static String stripFilePrefix(String path) {
        if (path.startsWith("file://")) {
            return path.replaceFirst("file://", "");
        }
        return path;
    }

    /**
     * Returns the canonical path or null. Checks run in order: blank input, textual ".." forms, a
     * NUL char, then canonicalisation and the directory prefix test. An IOException also gives
     * null.
     */
    @Nullable
    private static String validatePath(Context context, String inputPath) {
        if (inputPath == null || inputPath.trim().isEmpty()) {
            return null;
        }

        // Check for path traversal sequences
        if (inputPath.contains("../") || inputPath.contains("..\\") || inputPath.contains("%2e%2e")) {
            LogUtils.warn(TAG, "Potential path traversal attack detected: " + inputPath);
            return null;
        }

        // Check for null bytes
        if (inputPath.contains("\0")) {
            LogUtils.warn(TAG, "Null byte injection detected: " + inputPath);
            return null;
        }

        try {
            File file = new File(inputPath);

            // Get canonical path to resolve any ".." or "." sequences
            String canonicalPath = file.getCanonicalPath();

            // Allowed base directories
            String[] allowedDirectories = getAllowedDirectories(context);

            // Check if the file path starts with any allowed directory
            boolean isAllowed = false;
            for (String allowedDir : allowedDirectories) {
                // A plain string prefix test. Example: with a files dir of /data/user/0/x/files,
                // /data/user/0/x/files/a.txt passes and /data/local/a.txt is refused.
                if (canonicalPath.startsWith(allowedDir)) {
                    isAllowed = true;
                    break;
                }
            }

            if (!isAllowed) {
                LogUtils.warn(TAG, "File path outside allowed directories: " + canonicalPath);
                return null;
            }

            return canonicalPath;

        } catch (IOException e) {
            LogUtils.error(TAG, "Path validation failed", e);
            return null;
        }
    }

    /**
     * Returns the first row's _data value. It returns "" when the cursor is null or empty or the
     * query throws IllegalArgumentException or SecurityException, and null when the column holds
     * null. The finally block closes the cursor on every path, including the early return.
     */
    public static String queryDataPath(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String path = "";
        try {
            String[] projection = {getDataColumnName()};
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return path;
            } else {
                int colummIndex = cursor.getColumnIndexOrThrow(getDataColumnName());
                path = cursor.getString(colummIndex);
            }
        } catch (IllegalArgumentException | SecurityException e) {
            LogUtils.error(TAG, "get path by contentResolver", e);
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return path;
    }

    // Share email
    public static void sendEmail(Context context, String[] targets, String subject, String text) {
        // ACTION_SENDTO with a mailto: URI limits handlers to email apps; recipients, subject and
        // body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, targets);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // Does nothing when no app resolves, so startActivity is never reached without a handler.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    // Share text
    public static void shareText(Context context, String title, String content, String shareTitle, boolean isChooser) {
        // Without the chooser the implicit intent starts directly, and with no handler
        // startActivity throws ActivityNotFoundException.
        if (!isChooser) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(intent);
            return;
        }

        final List<ResolveInfo> resolveInfos = queryShareTargets(context, "text/plain");
        // With no handler at all, returns without showing anything.
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            return;
        }

        // Get all the possible intents for the given mime type
        List<Intent> targetedIntents = new ArrayList<>();

        for (final ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo info = resolveInfo.activityInfo;
            // Skips any package whose name contains "lanvaza", so the app does not offer itself
            // as a target.
            if (info.packageName.contains("lanvaza")) {
                continue;
            }

            // Create the initial intent
            Intent targeted = new Intent(Intent.ACTION_SEND);
            targeted.setType("text/plain");
            targeted.putExtra(Intent.EXTRA_SUBJECT, title);
            targeted.putExtra(Intent.EXTRA_TEXT, content);
            // setPackage and setComponent bind each entry to exactly one activity.
            targeted.setPackage(info.packageName);
            targeted.setComponent(new ComponentName(info.packageName, info.name));
            // LabeledIntent loads labelRes and icon from the resources of the package named
            // second, which is why each target's own package is passed.
            targetedIntents.add(new LabeledIntent(targeted, info.packageName, resolveInfo.labelRes, resolveInfo.icon));
        }

        // If every handler was skipped, the chooser still opens, with no initial intents.
        startChooser(context, shareTitle, targetedIntents);
    }

    public static void shareDefaultText(final Context context) {
        // The invite subject and link text form the message; the chooser title is the
        // at_least_four_members string.
        shareText(context,
                context.getString(R.string.team_invite_email_subject),
                context.getString(R.string.invite_by_link_text),
                context.getString(R.string.at_least_four_members),
                true);
    }

    /**
     * With no uri, the bitmap is inserted into the MediaStore images table and the URI returned by
     * the insert is shared. A null insert result returns null and shows no chooser. Passing the
     * returned URI back as uri on a later call shares the same entry without inserting again.
     */
    public static Uri shareImage(Context context, @Nullable Bitmap bitmap, @Nullable Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri resultUri;
        if (uri == null) {
            String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
            if (inserted == null) {
                return null;
            }
            resultUri = Uri.parse(inserted);
        } else
            resultUri = uri;

        shareIntent.putExtra(Intent.EXTRA_STREAM, resultUri);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share)));
        return resultUri;
    }

    public static boolean shareFile(final Context context, File file, CharSequence dialogTitle) {
        if (context == null) {
            return false;
        }

        // A blank mime type returns false before any handler query.
        final String mimeType = FileUtils.getFileMimeType(file);
        if (StringUtils.isBlank(mimeType)) {
            return false;
        }

        final List<ResolveInfo> resolveInfos = queryShareTargets(context, mimeType);
        if (resolveInfos == null || resolveInfos.isEmpty()) {
            return false;
        }

        // Get all the possible intents for the given mime type
        List<Intent> targetedIntents = new ArrayList<>();

        for (final ResolveInfo resolveInfo : resolveInfos) {
            ActivityInfo info = resolveInfo.activityInfo;

            // Create the initial intent
            Intent targeted = new Intent(Intent.ACTION_SEND);
            targeted.setType(mimeType);
            // Every target gets both read and write grants on the URI, fetched from
            // FileIntents.getUri once per target.
            targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            targeted.putExtra(Intent.EXTRA_STREAM, FileIntents.getUri(context, file));
            targeted.setPackage(info.packageName);
            targeted.setComponent(new ComponentName(info.packageName, info.name));
            targetedIntents.add(new LabeledIntent(targeted, info.packageName, resolveInfo.labelRes, resolveInfo.icon));
        }

        // The result is startChooser's: false when no activity can show the chooser.
        return startChooser(context, dialogTitle, targetedIntents);
    }

    public static boolean shareFileExcluding(Context context, File file, CharSequence dialogTitle, Set<String> excludePackageNames) {
        // Null or empty exclusions use shareFile. Otherwise each remaining handler gets a
        // package-bound intent with only a read grant and no component.
        if (excludePackageNames == null || excludePackageNames.isEmpty()) {
            return shareFile(context, file, dialogTitle);
        }

        if (context == null) {
            return false;
        }

        final String mimeType = FileUtils.getFileMimeType(file);
        if (StringUtils.isBlank(mimeType)) {
            return false;
        }

        List<Intent> targetedShareIntents = new ArrayList<>();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(mimeType);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(share, 0);

        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;
            if (!excludePackageNames.contains(packageName)) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType(mimeType);
                targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                targeted.putExtra(Intent.EXTRA_STREAM, FileIntents.getUri(context, file));
                targeted.setPackage(packageName);
                targetedShareIntents.add(targeted);
            }
        }
        if (targetedShareIntents.isEmpty()) {
            return false;
        } else {
            // The first remaining intent becomes the chooser's main target and the rest its
            // initial intents. Example: handlers A, B, C with B excluded give a chooser on A that
            // lists C. With none left, false is returned; ActivityNotFoundException from
            // startActivity reaches the caller.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), dialogTitle);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            context.startActivity(chooserIntent);
        }
        return true;
    }

    public static boolean shareFiles(Context context, List<File> files, CharSequence dialogTitle) {
        // A null context or an empty list returns false; a single file goes through shareFile.
        if (context == null || files.size() == 0) {
            return false;
        }

        ArrayList<Uri> imageUris = toUris(files);
        if (files.size() > 1) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.detectFileUriExposure();
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("*/*");
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            context.startActivity(Intent.createChooser(shareIntent, dialogTitle));
        } else {
            return shareFile(context, files.get(0), dialogTitle);
        }

        // True once the multi-file chooser has been started.
        return true;
    }

    public static boolean shareFilesExcluding(Context context, List<File> files, String dialogTitle, Set<String> excludePackageNames) {
        if (excludePackageNames == null || excludePackageNames.isEmpty()) {
            return shareFiles(context, files, dialogTitle);
        }

        // Same empty checks as shareFiles, applied only when some package is excluded.
        if (context == null || files.size() == 0) {
            return false;
        }

        if (files.size() > 1) {
            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
            share.setType("*/*");
            ArrayList<Uri> imageUris = new ArrayList<Uri>();
            for (File f : files) {
                imageUris.add(FileIntents.getUri(context, f));
            }
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resInfo = packageManager.queryIntentActivities(share, 0);

            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;
                if (!excludePackageNames.contains(packageName)) {
                    Intent targeted = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    targeted.setType("*/*");
                    targeted.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    targeted.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    targeted.setPackage(packageName);
                    targetedShareIntents.add(targeted);
                }
            }

            if (targetedShareIntents.isEmpty()) {
                return false;
            } else {
                // Same main-target and initial-intent split as in shareFileExcluding.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), dialogTitle);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                context.startActivity(chooserIntent);
            }
        } else {
            // A single file takes the single-file exclusion path.
            return shareFileExcluding(context, files.get(0), dialogTitle, excludePackageNames);
        }

        return true;
    }

    public static void showShareDialog(Activity activity, Object shareModel, ShareCallback callback) {
        // Null, or any type other than Task, Post, Event or Work, returns without showing
        // anything. The callback must be non-null and the activity an AppCompatActivity, since
        // both are used directly below.
        if (shareModel == null) {
            return;
        }

        ShareContentModel shareContentModel;
        if (shareModel instanceof Task) {
            shareContentModel = createTaskShare(activity, (Task) shareModel);
        } else if (shareModel instanceof Post) {
            shareContentModel = createPostShare(activity, (Post) shareModel);
        } else if (shareModel instanceof com.lanvaza.model.Event) {
            shareContentModel = createEventShare(activity, (com.lanvaza.model.Event) shareModel);
        } else if (shareModel instanceof Work) {
            shareContentModel = createWorkShare(activity, (Work) shareModel);
        } else {
            return;
        }

        ShareBottomSheetFragment.newInstance(shareContentModel, callback.canShare())
                .showWithCallback(((AppCompatActivity) activity).getSupportFragmentManager(), "", callback);
    }
}
