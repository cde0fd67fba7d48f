/*
 * Pages a folder's content in two phases. Works come first, in pages of 30 from getPagedWorks.
 * Once a works page comes back short, the file list follows from getFileListPaged, with offsets
 * counted from where the works ended. loadedCount holds that boundary and starts at Int.MAX_VALUE,
 * so every offset stays in the works phase until a short page appears.
 */
package com.lanvaza.lanvaza.finder

import androidx.lifecycle.ViewModel
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.WorkShowInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class WorkListViewModel : ViewModel() {
    private val workLogic = WorkLogic()
    /**
     * Set to the starting offset of the first short works page, not that offset plus the number of
     * items returned.
     */
    private var loadedCount = Int.MAX_VALUE
    private val sortOrder = "nameDesc"

    fun loadWorks(parentId: String, offset: Int, defaultCollectionId: String): Flowable<List<WorkShowInfo>> =
        if (offset < loadedCount) {
            workLogic.getPagedWorks(parentId, sortOrder, offset, 30)
                .doOnNext {
                    // For example, offset 60 returning 12 works sets loadedCount to 60, and a
                    // later call with offset 90 asks the file list for offset 30.
                    if (it.size != 30) {
                        // 如果列表中的任务文件少于30个，需要去加载文件列表
                        loadedCount = offset
                    }
                }
                .map { workChildren ->
                    workChildren.filter { wc ->
                        // 不展示默认的文件夹
                        wc.get_id() != defaultCollectionId
                    }
                }
                .reduce { t1, t2 ->
                    t1.plus(t2)
                }.toFlowable()
        } else {
            // Offsets past the boundary are shifted so that the file list starts at 0; under
            // backpressure, emissions are dropped.
            workLogic.getFileListPaged(parentId, sortOrder, offset - loadedCount, 30)
                .toFlowable(BackpressureStrategy.DROP)
        }
}
