/*
 * Keeps one process-wide cache of task-file lists keyed by task id, together with a reference
 * count. Callers pair acquire with release, and the release that brings the count back to exactly
 * zero empties both maps.
 */
package app.presenter;

import com.lanvaza.model.TaskFile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskFileCache {
    private Map<String, TaskFile> filesById;
    private AtomicInteger refCount = new AtomicInteger(0);
    private Map<String, List<TaskFile>> filesByTaskId;
    private static TaskFileCache instance = new TaskFileCache();

    public static TaskFileCache getInstance() {
        return instance;
    }

    private TaskFileCache() {
        filesById = new LinkedHashMap<>();
        filesByTaskId = new ConcurrentHashMap<>();
    }

    public void clear() {
        filesById.clear();
        filesByTaskId.clear();
    }

    public List<TaskFile> getFiles(String taskId) {
        return filesByTaskId.get(taskId);
    }

    /**
     * A null task id is dropped silently. The list must not be null, because ConcurrentHashMap
     * refuses null values and put would throw.
     */
    public void putFiles(String taskId, List<TaskFile> files) {
        if (taskId == null) {
            return;
        }

        filesByTaskId.put(taskId, files);
    }

    public void acquire() {
        refCount.getAndIncrement();
    }

    public void release() {
        // Only the exact transition to zero clears. If release is called more times than acquire,
        // the count goes negative and the cache is not cleared again.
        int count = refCount.decrementAndGet();
        if (count == 0) {
            clear();
        }
    }

}
