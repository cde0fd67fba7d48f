/*
 * Process-wide singleton that holds work lists under string keys and a selection of works keyed by
 * id, or by file key when the id is empty. Screens that share it call acquire when they start
 * using it and release when they are done. When the count falls back to zero, both the lists and
 * the selection are cleared. The selection keeps insertion order, so getSelectedWorks returns
 * works in the order they were selected.
 */
package com.lanvaza.lanvaza.work;

import com.lanvaza.model.Work;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FileListRegister {
    private static FileListRegister INSTANCE;

    static {
        INSTANCE = new FileListRegister();
    }

    private AtomicInteger refCount;
    /**
     * putWorkList skips null keys, which this concurrent map would reject.
     */
    private Map<String, List<Work>> listsByKey;
    private Map<String, Work> selectedWorks;

    private FileListRegister() {
        this.refCount = new AtomicInteger(0);
        this.listsByKey = new ConcurrentHashMap<String, List<Work>>();
        this.selectedWorks = new LinkedHashMap<String, Work>();
    }

    public static FileListRegister getInstance() {
        return FileListRegister.INSTANCE;
    }

    private String getWorkKey(final Work work) {
        return StringUtils.isEmpty(work.get_id()) ? work.getFileKey() : work.get_id();
    }

    private boolean isSameWork(final Work work, final Work work2) throws Exception {
        final String key2 = this.getWorkKey(work2);
        // A work with no usable key never matches anything.
        return key2 != null && key2.equals(this.getWorkKey(work));
    }

    public void clearAll() {
        this.selectedWorks.clear();
        this.listsByKey.clear();
    }

    public void clearSelection() {
        if (this.size() > 0) {
            this.selectedWorks.clear();
        }
    }

    public List<Work> getWorkList(final String s) {
        return this.listsByKey.get(s);
    }

    public int size() {
        return this.selectedWorks.size();
    }

    public ArrayList<Work> getSelectedWorks() {
        final ArrayList<Work> list = new ArrayList<Work>();
        // The values are copied, so callers can change the returned list without touching the
        // selection.
        list.addAll(this.selectedWorks.values());
        return list;
    }

    public boolean isSelected(final Work work) {
        return this.selectedWorks.containsKey(this.getWorkKey(work));
    }

    public void putWorkList(final String s, final List<Work> list) {
        if (s != null) {
            this.listsByKey.put(s, list);
        }
    }

    public void toggleSelection(final Work work) {
        String s;
        if (StringUtils.isEmpty(work.get_id())) {
            s = work.getFileKey();
        }
        else {
            s = work.get_id();
        }
        // A work with neither an id nor a file key cannot be selected, and toggling it does
        // nothing.
        if (s != null) {
            if (this.selectedWorks.containsKey(s)) {
                this.selectedWorks.remove(s);
            }
            else {
                this.selectedWorks.put(s, work);
            }
        }
    }

    public void acquire() {
        this.refCount.getAndIncrement();
    }

    public void release() {
        // Example: two screens acquire, giving a count of 2. The first release leaves 1 and keeps
        // the data; the second reaches 0 and clears everything.
        if (this.refCount.decrementAndGet() == 0) {
            this.clearAll();
        }
    }

    public void replaceWork(final String s, final Work work) {
        if (work != null && this.getWorkList(s) != null) {
            final List<Work> workList = this.getWorkList(s);
            // Each matching element is mapped through indexOf, which finds the first equal
            // element, and that slot is overwritten with the new work.
            Observable.fromIterable(workList).filter(work2 -> isSameWork(work, work2)).map(workList::indexOf)
                    .filter(index -> index >= 0).doOnNext(index -> workList.set(index, work)).subscribe();
        }
    }

    public void setSelection(final List<Work> list) {
        this.clearSelection();
        for (final Work work : list) {
            this.selectedWorks.put(this.getWorkKey(work), work);
        }
    }
}
