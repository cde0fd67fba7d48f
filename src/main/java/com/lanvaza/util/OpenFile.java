/*
 * Opens a local file with a system-chosen app, taking the Intent from OpenFileIntent for the first
 * category whose string-array resource contains fileType. Categories are tried in a fixed order:
 * text, image, pdf, html, word, excel, ppt, apk, audio, video. A type listed in two arrays
 * therefore goes to the earlier one. Empty or unknown types, non-regular files and missing files
 * are only logged.
 */
package com.lanvaza.util;

import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.util.LogUtils;
import com.lanvaza.lanvaza.R;

import java.io.File;

/**
 * 打开指定格式的文件
 */
public class OpenFile {

    private Context mContext;

    public OpenFile(Context context) {
        mContext = context;
    }

    public void openFileByType(String fileType, File file) {
        Intent intent;
        // fileType must be non-null; an empty string skips all matching.
        if (!fileType.equals("") && file.isFile()) {
            if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_text))) {
                intent = OpenFileIntent.getTextFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_image))) {
                intent = OpenFileIntent.getImageFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_pdf))) {
                intent = OpenFileIntent.getPdfFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_html))) {
                intent = OpenFileIntent.getHtmlFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_word))) {
                intent = OpenFileIntent.getWordFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_excel))) {
                intent = OpenFileIntent.getExcelFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_ppt))) {
                intent = OpenFileIntent.getPPTFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_apk))) {
                intent = OpenFileIntent.getApkFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_audio))) {
                intent = OpenFileIntent.getAudioFileIntent(file);
            } else if (checkEndsWithInFileType(fileType, getStringArray(R.array.file_type_video))) {
                intent = OpenFileIntent.getVideoFileIntent(file);
            } else {
                intent = null;
            }
            // Reached for every regular file, including unknown types, which leave intent null and
            // return after a log line.
            if (!file.exists() || intent == null) {
                LogUtils.d("No file, Please Downloader");
                return;
            } else {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // intent.
                mContext.startActivity(intent);
            }

        } else {
            LogUtils.d("This is not file");
        }
    }

    /**
     * Equality after trimming both sides, case-sensitive: " pdf " matches "pdf", but "PDF" does
     * not, and "x.pdf" does not match "pdf". An empty array gives false.
     */
    public static boolean checkEndsWithInFileType(String fileType, String[] fileEnds) {
        for (String aEnd : fileEnds){
            if (fileType.trim().equals(aEnd.trim()))
                return true;
        }
        return false;
    }

    /**
     * Read from resources on every call, so one openFileByType call loads up to ten arrays.
     */
    private String[] getStringArray(int id) {
        return mContext.getResources().getStringArray(id);
    }
}
