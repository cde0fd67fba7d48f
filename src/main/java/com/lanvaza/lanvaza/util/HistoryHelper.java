/*
 * Records visited works, events, posts and tasks as History entries and saves them through
 * HistoryLogic while the history preference is on. Each record method fills in the type, id,
 * project title, title, visit time in milliseconds and a Gson JSON copy of the object, then calls
 * saveHistory. saveHistory checks the preference at save time, so entries are built even when
 * history is off. The preference defaults to enabled.
 */
package com.lanvaza.lanvaza.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lanvaza.logic.HistoryLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Event;
import com.lanvaza.model.History;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.SharedPrefProvider;

public class HistoryHelper {
    public static boolean isSupported() {
        return true;
    }

    public static void recordWork(@NonNull AbsWork absWork, @NonNull Project project) {
        // Only Work instances are recorded; other AbsWork subtypes return without saving.
        if (!(absWork instanceof Work)) {
            return;
        }
        Work work = (Work) absWork;
        History history = new History();
        history.type = "work";
        history.objectId = work.get_id();
        // A null project is still handled here and leaves projectTitle unset.
        if (project != null) {
            history.projectTitle = project.getName();
        }
        history.title = work.getFileName();
        history.lastVisited = System.currentTimeMillis();
        history.payload = new Gson().toJson(work);
        saveHistory(history);
    }

    public static void recordEvent(@NonNull Event event, @Nullable Project project) {
        History history = new History();
        history.type = "event";
        history.objectId = event.get_id();
        if (project != null) {
            history.projectTitle = project.getName();
        }
        history.title = event.getTitle();
        history.lastVisited = System.currentTimeMillis();
        history.payload = new Gson().toJson(event);
        saveHistory(history);
    }

    private static void saveHistory(History history) {
        if (isHistoryEnabled()) {
            HistoryLogic logic = new HistoryLogic();
            // The save runs through the returned stream, and its outcome is not observed here.
            logic.addHistory(history).subscribe();
        }
    }

    public static void recordPost(@NonNull Post post, @Nullable Project project) {
        History history = new History();
        history.type = "post";
        history.objectId = post.get_id();
        if (project != null) {
            history.projectTitle = project.getName();
        }
        history.title = post.getTitle();
        history.lastVisited = System.currentTimeMillis();
        history.payload = new Gson().toJson(post);
        saveHistory(history);
    }

    public static void recordTask(@NonNull Task task, @Nullable Project project) {
        History history = new History();
        history.type = "task";
        history.objectId = task.get_id();
        if (project != null) {
            history.projectTitle = project.getName();
        }
        // Tasks use their content as the title.
        history.title = task.getContent();
        history.lastVisited = System.currentTimeMillis();
        history.payload = new Gson().toJson(task);
        saveHistory(history);
    }

    public static boolean isHistoryEnabled() {
        // A missing key reads as true, so history stays on until setHistoryEnabled(false) is
        // called.
        return SharedPrefProvider.getPreferences().getBoolean("history_setting_key", true);
    }

    public static void setHistoryEnabled(boolean enabled) {
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // isHistoryEnabled sees the new value straight away.
        SharedPrefProvider.getPreferences().edit().putBoolean("history_setting_key", enabled).apply();
    }
}
