/*
 * Pages through a parent's collections and then its works, keeping the switch-over offset as
 * ViewModel state. Collection pages drop the default collection and are merged into one list,
 * while work pages use offsets shifted by that switch-over point.
 */
package com.lanvaza.lanvaza.finder

import androidx.lifecycle.ViewModel
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.WorkShowInfo
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class ReferenceFinderWorkViewModel : ViewModel() {
    // Offset from which works are loaded instead of collections
    private var totalCount = Int.MAX_VALUE
    private val workLogic = WorkLogic()
    /**
     * The same sort key is passed to both the collection query and the work query.
     */
    private val sortOrder = "nameDesc"

    fun loadWorks(parentId: String, offset: Int, defaultCollectionId: String): Flowable<List<WorkShowInfo>> {
        // Pages hold 30 items
        return if (offset < totalCount) {
            workLogic.getCollectionShowInfos(parentId, sortOrder, offset, 30)
                    .doOnNext {
                        // The size is checked before filtering, so a short page ends the
                        // collections: 12 items at offset 60 set totalCount to 60, and later
                        // offsets of 60 or more read works from offset minus 60.
                        if (it.size != 30) {
                            totalCount = offset
                        }
                    }
                    .map(WorkExcludingMapper(defaultCollectionId))
                    .reduce(WorkListConcatenator.instance)
                    .toFlowable()
        } else {
            workLogic.getWorkShowInfos(parentId, sortOrder, offset - totalCount, 30)
                    .toFlowable(BackpressureStrategy.DROP)
        }
    }

    private class WorkExcludingMapper(private val exceptWork: String) : Function<List<WorkShowInfo>, List<WorkShowInfo>> {
        /**
         * Removes each item whose _id equals the given id.
         */
        override fun apply(t: List<WorkShowInfo>) = t.filterNot { it._id == exceptWork }
    }

    private class WorkListConcatenator private constructor() : BiFunction<List<WorkShowInfo>, List<WorkShowInfo>, List<WorkShowInfo>> {
        override fun apply(t1: List<WorkShowInfo>, t2: List<WorkShowInfo>) = t1 + t2

        companion object {
            val instance = WorkListConcatenator()
        }
    }
}
