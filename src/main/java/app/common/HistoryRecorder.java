/*
 * Turns a work, event, post or task into a History record and saves it through HistoryRepository
 * when the history preference is on. Each record holds the type, id, optional project title,
 * title, visit time and a Gson JSON copy of the object. The on/off switch lives in shared
 * preferences and defaults to on.
 */
package app.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Event;
import com.lanvaza.model.History;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.utils.SharedPrefProvider;

import app.core.HistoryRepository;

public class HistoryRecorder {

  /**
   * Shared preference key for the switch; when the key is absent, history counts as enabled.
   */
  private static final String HISTORY_ENABLE_KEY = "history_setting_key";

  public static void recordWork(@NonNull AbsWork work, @NonNull Project project) {
    // Only the concrete Work type is recorded; other AbsWork instances return without saving
    // anything.
    if (!(work instanceof Work)) return;
    final History history = new History();
    history.type = "work";
    history.objectId = work.get_id();
    if (project != null) {
      history.projectTitle = project.getName();
    }
    history.title = work.getFileName();
    history.lastVisited = System.currentTimeMillis();
    // The payload holds the whole object serialized to JSON by Gson.
    history.payload = new Gson().toJson(work);
    saveHistory(history);
  }

  public static void recordEvent(@NonNull Event event, @Nullable Project project) {
    final History history = new History();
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
      // subscribe with no arguments starts the save without handling its result.
      new HistoryRepository().addHistory(history).subscribe();
    }
  }

  public static void recordPost(@NonNull Post post, @Nullable Project project) {
    final History history = new History();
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
    final History history = new History();
    history.type = "task";
    history.objectId = task.get_id();
    if (project != null) {
      history.projectTitle = project.getName();
    }
    history.title = task.getContent();
    history.lastVisited = System.currentTimeMillis();
    history.payload = new Gson().toJson(task);
    saveHistory(history);
  }

  public static boolean isHistoryAvailable() {
    return true;
  }

  public static boolean isHistoryEnabled() {
    return SharedPrefProvider.getPreferences().getBoolean(HISTORY_ENABLE_KEY, true);
  }

  public static void setHistoryEnabled(boolean enable) {
    // apply writes to disk asynchronously, but isHistoryEnabled sees the new value at once.
    SharedPrefProvider.getPreferences().edit().putBoolean(HISTORY_ENABLE_KEY, enable).apply();
  }
}
