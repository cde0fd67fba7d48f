/*
 * Stand-in for the AndroidFilePicker library (me.rosuh:AndroidFilePicker), which is served only from
 * JitPack, not from a registry reachable here. Written from the app's calls
 * (FilePickerMessengerActivity): from(activity).forResult(code) opens a picker, and after RESULT_OK
 * obtainData() gives the absolute paths of the picked files. The picking itself is done by
 * FilePickerActivity through the system document picker.
 */
package me.rosuh.filepicker.config;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import me.rosuh.filepicker.FilePickerActivity;

public final class FilePickerManager {

    private static final List<String> picked = new ArrayList<>();

    private final Activity activity;

    private FilePickerManager(Activity activity) {
        this.activity = activity;
    }

    public static FilePickerManager from(Activity activity) {
        return new FilePickerManager(activity);
    }

    /** Opens the picker; its result reaches the activity's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(new Intent(activity, FilePickerActivity.class), requestCode);
    }

    /** The paths of the files picked last. */
    public static synchronized List<String> obtainData() {
        return new ArrayList<>(picked);
    }

    /** Called by FilePickerActivity with the paths of a finished pick. */
    public static synchronized void saveData(List<String> paths) {
        picked.clear();
        picked.addAll(paths);
    }
}
