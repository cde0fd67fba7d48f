/*
 * Process-wide singleton that caches task file lists keyed by object id, with a reference count.
 * Holders call retain when they start using it and release when done. The release that brings the
 * count to zero empties both maps, so the next holder starts from an empty cache.
 */
package com.lanvaza.lanvaza.taskfile;

import com.lanvaza.model.TaskFile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counted cache of task file lists; cleared when the last holder releases it.
 */

public class TaskFileListRegister {

    private static TaskFileListRegister instance = new TaskFileListRegister();
    private Map<String, TaskFile> taskFileMap;
    private Map<String, List<TaskFile>> taskFileLists;
    private AtomicInteger refCount;

    public static TaskFileListRegister getInstance() {
        return instance;
    }

    private TaskFileListRegister() {
        taskFileMap = new LinkedHashMap<>();
        taskFileLists = new ConcurrentHashMap<>();
        refCount = new AtomicInteger(0);
    }

    public void clear() {
        taskFileMap.clear();
        taskFileLists.clear();
    }

    public List<TaskFile> getFileList(String objectId) {
        return taskFileLists.get(objectId);
    }

    public void putFileList(String objectId, List<TaskFile> fileList) {
        // ConcurrentHashMap rejects null keys, so a null objectId is skipped instead of throwing.
        if (objectId == null) {
            return;
        }
        taskFileLists.put(objectId, fileList);
    }

    public synchronized void retain() {
        refCount.getAndIncrement();
    }

    public synchronized void release() {
        // Clears only when the count lands exactly on zero; a count that is still positive leaves
        // the cache intact.
        if (refCount.decrementAndGet() == 0) {
            clear();
        }
    }
}
