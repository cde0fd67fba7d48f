/*
 * Holds one process-wide store of work lists keyed by a filter string and of the works the user
 * has selected. Each selected work is keyed by its id or, when the id is empty, by its file key.
 * Callers pair acquire and release, and both maps are cleared when the count drops to zero.
 * updateWork swaps a changed work into a stored list, and getSelectedWorks returns the selection
 * in the order it was made.
 */
package app.activity.comment;

import com.lanvaza.model.Work;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 多选功能的逻辑实现：单例，保存已选中的任务，并按引用计数清理数据
 */

public class SelectionManager {

    // 共享同一个 SelectionManager 的实例
    private static SelectionManager instance = new SelectionManager();

    // 所有引用 SelectionManager 实例的对象的总数
    private AtomicInteger refCount = new AtomicInteger(0);

    // 集合：所有任务列表及其关键字的映射(根据 HashMap 特征，相同的 K 会被覆盖 V)
    private Map<String, List<Work>> listsByKey = new ConcurrentHashMap<>();

    // 集合：所有已选中的任务(保存选中的 Work 对象)
    private Map<String, Work> selectedWorks = new LinkedHashMap<>();

    // 构造器私有，不允许外部主动创建实例
    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return instance;
    }

    /**
     * Each acquire needs a matching release; only the release that brings the count to exactly
     * zero clears data.
     */
    public void acquire() {
        refCount.getAndIncrement();
    }

    public void release() {
        // 引用计数归零时清理所有数据
        if (refCount.decrementAndGet() == 0) {
            clearAll();
        }
    }

    public void clearAll() {
        selectedWorks.clear();
        listsByKey.clear();
    }

    public void clearSelection() {
        if (getSelectedCount() > 0) {
            selectedWorks.clear();
        }
    }

    /**
     * A null filter is ignored. The map is a ConcurrentHashMap, so a null list passed here throws
     * NullPointerException, as does getWorkList(null).
     */
    public void putWorkList(String filter, List<Work> workList) {
        if (filter != null) {
            // 保存 filter 与 任务列表 间的映射
            listsByKey.put(filter, workList);
        }
    }

    public List<Work> getWorkList(String filter) {
        // 通过 filter 取出对应的任务列表
        return listsByKey.get(filter);
    }

    /**
     * Replaces each matching element, at the index indexOf finds for it; the selection map keeps
     * its old object. Example: list [A with id a, B with id b] and an update with id b replaces
     * index 1.
     */
    public void updateWork(String filter, Work updatedWork) {
        // 用 updatedWork 替换列表中的同一个任务
        if (updatedWork == null || getWorkList(filter) == null) return;

        List<Work> works = getWorkList(filter);

        Observable.fromIterable(works)
                .filter(currentWork -> isSameWork(updatedWork, currentWork))
                .map(works::indexOf)
                .filter(SelectionManager::isNonNegative)
                .doOnNext(index -> replaceAt(works, updatedWork, index)).subscribe();
    }

    /**
     * The selection is replaced, not merged; selected must not be null.
     */
    public void setSelection(List<Work> selected) {
        // 清除已有选择后，选中列表中的所有任务
        clearSelection();

        for (Work work : selected) {
            selectedWorks.put(getWorkKey(work), work);
        }
    }

    public int getSelectedCount() {
        // 已选中的任务数
        return selectedWorks.size();
    }

    /**
     * A work with an empty id and a null file key has no key and is left unchanged.
     */
    public void toggleSelection(Work work) {
        // 根据任务的 id 判断是已经选中
        String key = ValidationUtils.isEmpty(work.get_id()) ? work.getFileKey() : work.get_id();
        if (key != null) {
            // 如果在 selectedWorks 里能找到该 id(已选中)，则取消
            // 否则就是未选中，保存到 selectedWorks
            if (selectedWorks.containsKey(key)) {
                selectedWorks.remove(key);
            } else {
                selectedWorks.put(key, work);
            }
        }
    }

    /**
     * Matches by key, so a different Work object with the same id counts as selected.
     */
    public boolean isSelected(Work work) {
        // 判断当前任务对象是否选中(实际是其 id 是否存在于 selectedWorks 中)
        return selectedWorks.containsKey(getWorkKey(work));
    }

    /**
     * A new list in selection order, so changing it leaves the stored selection as it is.
     */
    public ArrayList<Work> getSelectedWorks() {
        ArrayList<Work> ret = new ArrayList<>();
        ret.addAll(selectedWorks.values());
        return ret;
    }

    private String getWorkKey(Work work) {
        // 如果任务 id 不为空则返回该 id，否则为 work.getFileKey("文件 id")
        return ValidationUtils.isEmpty(work.get_id()) ? work.getFileKey() : work.get_id();
    }

    private boolean isSameWork(Work lhs, Work rhs) throws Exception {
        // 判断为同一个任务
        return getWorkKey(rhs).equals(getWorkKey(lhs));
    }

    private static boolean isNonNegative(Integer index) throws Exception {
        return index >= 0;
    }

    private static void replaceAt(List<Work> works, Work work, Integer index) throws Exception {
        //更新 任务
        works.set(index, work);
    }
}
