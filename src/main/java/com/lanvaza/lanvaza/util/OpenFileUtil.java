/*
 * Builds Android view intents for local files and launches them. getFileUri turns a File into a
 * URI, and every intent here takes its data from it. openFileWithCallback hands an empty intent to
 * FileIntentMaster. Its fixed, ordered chain of handlers lets the first one that accepts the name
 * fill the intent. The activity is then started and the outcome goes to an optional callback. The
 * other public methods build or launch single-purpose intents for images and package archives
 * without going through the chain.
 */
package com.lanvaza.lanvaza.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtil;
import com.lanvaza.utils.OpenFileCallback;
import com.lanvaza.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; the one piece of shared state is the handler list inside
 * FileIntentMaster.
 */
public class OpenFileUtil {

    /**
     * True when FileUtil.matchFileType accepts the name against that resource array; the array is
     * loaded again on every call, with nothing cached.
     */
    public static boolean isFileTypeMatch(Context context, String fileName) {
        return FileUtil.matchFileType(fileName, getStringArrayResource(context, R.array.array_open_file_util_21));
    }

    /**
     * 获取URI
     */
    public static Uri getFileUri(Context context, File file) {
        // 获取 sdk 版本号，根据是否大于 23 区别对待 uri 的获取方式
        Uri uri;
        // API levels 24 and above take a content URI from FileProvider, because passing a file URI
        // to another app there raises FileUriExposedException; level 23 and below use a plain file
        // URI.
        if (Build.VERSION.SDK_INT > 23) {
            // The authority must match a FileProvider the app declares, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            String atuhority = "com.lanvaza.lanvaza" + ".android.fileprovider";
            uri = FileProvider.getUriForFile(context, atuhority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns the intent without starting it. NEW_TASK lets a non-activity context launch it, and
     * the grant flags give the receiving app read and write access to the URI.
     */
    public static Intent createImageViewIntent(Context context, File file) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = getFileUri(context, file);
        intent.setDataAndType(uri, "image/*");
        return intent;

    }

    /**
     * Every matcher reads its list through here, fresh from the given context's resources on each
     * call.
     */
    private static String[] getStringArrayResource(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    /**
     * Starts at once whatever activity views package archives. Nothing is caught here, so an
     * ActivityNotFoundException from startActivity reaches the caller, unlike
     * openFileWithCallback.
     */
    public static void openPackageArchive(Context pContext, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = getFileUri(pContext, file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        pContext.startActivity(intent);
    }

    /**
     * 打开文件
     */
    public static void openFileWithCallback(Context pContext, String fullName, File file, OpenFileCallback callback) {
        // Starts empty; the matching handler sets action, flags, data and type on this same
        // object.
        Intent intent = new Intent();
        // A missing file skips the chain entirely and falls through to onOpenFailure.
        if (file.exists()) {
            boolean openRequestSucceed = FileIntentMaster.tryOpen(pContext, intent, file, fullName);
            if (openRequestSucceed) {
                try {
                    pContext.startActivity(intent);
                    // Success is reported only after startActivity returns without throwing; the
                    // early return keeps the failure callback from firing as well.
                    if (callback != null) {
                        callback.onOpenSuccess(fullName, file);
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the file is missing, no handler matched, or no activity took the intent; a
        // null callback makes failure silent.
        if (callback != null) {
            callback.onOpenFailure(fullName, file);
        }
    }

    /**
     * Chain of handlers over one static list; each handler tests the name and writes into the
     * caller's intent only when it matches.
     */
    private static class FileIntentMaster {

        /**
         * Order is matching priority: a name found in two lists goes to whichever handler comes
         * first. DefaultIntentHandler stays last because it matches by MIME type rather than by
         * name, and earlier it would take files a specific handler would have typed.
         */
        private static List<IntentHandler> handlers = new ArrayList<>();

        static {
            handlers.add(new TextIntentHandler());
            handlers.add(new ImageIntentHandler());
            handlers.add(new PdfIntentHandler());
            handlers.add(new HtmlIntentHandler());
            handlers.add(new WordIntentHandler());
            handlers.add(new ExcelIntentHandler());
            handlers.add(new PptIntentHandler());
            handlers.add(new ApkIntentHandler());
            handlers.add(new ZipIntentHandler());
            handlers.add(new AudioIntentHandler());
            handlers.add(new VideoIntentHandler());
            handlers.add(new DwgIntentHandler());
            // Last resort for any file FileUtil can give a MIME type; a file with none makes
            // tryOpen return false.
            handlers.add(new DefaultIntentHandler());
        }

        /**
         * Stops at the first handler returning true, so the intent carries exactly one handler's
         * settings. Handlers that returned false left it untouched. When none match it returns
         * false with the intent still empty.
         */
        public static boolean tryOpen(Context pContext, Intent intent, File file, String fullName) {
            for (IntentHandler handler : handlers) {
                if (handler.handle(pContext, intent, file, fullName)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Unlike the name-based handlers it asks FileUtil for the file's MIME type, and it uses
         * setFlags, which replaces flags instead of adding to them.
         */
        private static class DefaultIntentHandler implements IntentHandler {
            /**
             * 按文件的 MIME 类型打开
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                // An empty result means no match; the type is looked up a second time below when
                // the intent is built.
                boolean handled = !StringUtils.isEmpty(FileUtil.getMimeType(file));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), FileUtil.getMimeType(file));
                }
                return handled;
            }
        }

        private static class VideoIntentHandler implements IntentHandler {
            /**
             * 视频文件 文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_1f));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.putExtra("oneshot", 0);
                    pIntent.putExtra("configchange", 0);
                    pIntent.setDataAndType(getFileUri(pContext, file), "video/*");
                }
                return handled;
            }
        }

        private static class AudioIntentHandler implements IntentHandler {
            /**
             * 音频文件 文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_8));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.putExtra("oneshot", 0);
                    pIntent.putExtra("configchange", 0);
                    pIntent.setDataAndType(getFileUri(pContext, file), "audio/*");
                }
                return handled;
            }
        }

        /**
         * Sends a fixed application/dwg type; if no installed app declares it, startActivity
         * throws and openFileWithCallback reports failure.
         */
        private static class DwgIntentHandler implements IntentHandler {
            /**
             * 设置DWG文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_b));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/dwg");
                }
                return handled;
            }
        }

        /**
         * Accepts a name found in either of two resource lists and sends both kinds as
         * application/zip.
         */
        private static class ZipIntentHandler implements IntentHandler {
            /**
             * 设置压缩文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_1a)) ||
                        FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_24));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/zip");
                }
                return handled;
            }
        }

        /**
         * Sets the same type as openPackageArchive but inside the chain, so a missing viewer ends
         * in onOpenFailure instead of an exception.
         */
        private static class ApkIntentHandler implements IntentHandler {
            /**
             * 设置apk文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_7));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/vnd.android.package-archive");
                }
                return handled;
            }
        }

        /**
         * Every name in its list gets the one PowerPoint type below, whatever the exact extension.
         */
        private static class PptIntentHandler implements IntentHandler {
            /**
             * 设置ppt文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_18));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/vnd.ms-powerpoint");
                }
                return handled;
            }
        }

        /**
         * Every name in its list gets the single Excel type below.
         */
        private static class ExcelIntentHandler implements IntentHandler {
            /**
             * 设置excel文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_c));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/vnd.ms-excel");
                }
                return handled;
            }
        }

        /**
         * Every name in its list gets the single Word type below.
         */
        private static class WordIntentHandler implements IntentHandler {
            /**
             * 设置word文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_20));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/msword");
                }
                return handled;
            }
        }

        /**
         * Accepts names from its own resource list and sends application/pdf.
         */
        private static class PdfIntentHandler implements IntentHandler {
            /**
             * 设置pdf文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_17));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "application/pdf");
                }
                return handled;
            }
        }

        /**
         * Same type and flags as createImageViewIntent, with its list from the file_type_image
         * array.
         */
        private static class ImageIntentHandler implements IntentHandler {
            /**
             * 图片文件 文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.file_type_image));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "image/*");
                }
                return handled;
            }
        }

        /**
         * First in the chain, so any name in its two lists opens as text/plain even if a later
         * handler's list also holds it.
         */
        private static class TextIntentHandler implements IntentHandler {
            /**
             * 设置文本文件打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_1d)) ||
                        FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_23));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "text/plain");
                }
                return handled;
            }
        }

        /**
         * Runs after the text and image handlers, so a name in their lists never reaches it.
         */
        private static class HtmlIntentHandler implements IntentHandler {
            /**
             * 设置html 文件 打开方式
             */
            @Override
            public boolean handle(Context pContext, Intent pIntent, File file, String fullName) {
                boolean handled = FileUtil.matchFileType(fullName, getStringArrayResource(pContext, R.array.array_open_file_util_e));
                if (handled) {
                    pIntent.setAction(Intent.ACTION_VIEW);
                    pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    pIntent.setDataAndType(getFileUri(pContext, file), "text/html");
                }
                return handled;
            }
        }

        /**
         * Contract: return true only after filling action, flags, data and type into pIntent, and
         * leave pIntent untouched when returning false, because all handlers in the chain share
         * one intent.
         */
        interface IntentHandler {
            boolean handle(Context pContext, Intent pIntent, File file, String fullName);
        }
    }
}
