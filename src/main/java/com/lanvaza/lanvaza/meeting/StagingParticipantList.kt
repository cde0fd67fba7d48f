/*
 * Keeps a sorted, de-duplicated copy of the participant list and rebuilds it each time the source
 * emits. The first emission is only sorted by sortPriority, descending. Later emissions merge the
 * previous copy with the new list, so current Participant objects replace stale ones while
 * existing entries keep their relative order. Participant equality decides which entries match and
 * which are dropped as duplicates.
 */
package com.lanvaza.lanvaza.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.obravex.meeting.api.member.AMSDKClientType
import com.lanvaza.lanvaza.meeting.model.Participant
import comparing.ComparatorChain

/**
 * 与会者列表
 *
 * 排序规则:
 *  1. 分享在最前
 *  2. 其次按 sortPriority 降序
 *  3. 其余按进入会议的先后顺序排列
 *
 *  用法:
 *  ```
 *  val stagingList = StagingParticipantList(observableParticipantList)
 *  stagingList.observe(lifecycleOwner, Observer { newList ->
 *    // update user interface using newList.
 *  })
 *  ```
 */
class StagingParticipantList(source: LiveData<List<Participant>>) : MediatorLiveData<List<Participant>>() {

    init {
        addSource(source) { newList -> updateStagingList(newList) }
    }

    /**
     * 1. 先对空列表初始化
     * 2. 拿到最新列表并求交集
     * 3. 所有key对应新的Value, 所有新Value加入, 进行排序并去重
     *
     */
    private fun updateStagingList(newList: List<Participant>?) {
        //如果新列表为 null,直接返回
        if (newList == null) return

        // A null value means no list has been published yet.
        val stagingList = this.value
        val stagingOverallList = when (stagingList) {
            null -> {
                // Screen sharing is not moved to the front on this first pass, and equal
                // priorities keep their source order because sortedWith is stable.
                newList.sortedWith(Comparator { lhs, rhs -> compareValues(rhs.sortPriority, lhs.sortPriority) })

            }
            else -> {
                // The filter drops participants missing from the new list; the map swaps each kept
                // entry for its equal object from the new list.
                val sourceSet = newList.toMutableSet()

                // For example, previous [A, B] and new [B, C], all with equal keys, give [B] then
                // [B, B, C]; the stable sort keeps old entries ahead of new ones, and distinct
                // leaves [B, C].
                stagingList.asSequence()
                        .filter {
                            sourceSet.contains(it)
                        }
                        .map { key ->
                            sourceSet.find { value -> key == value } ?: key
                        }
                        .plus(newList)
                        .sortedWith(ComparatorChain.emptyFor(Participant::class.java)
                                .addDescending { it.clientType == AMSDKClientType.TYPE_SCREEN_SHARE }
                                .addDescending { it.sortPriority }
                                .asComparator()
                        )
                        .distinct()
                        .toList()
            }
        }
        // A List size can never exceed Int.MAX_VALUE, so the whole merged list is always
        // published.
        this.value = if (stagingOverallList.size > Int.MAX_VALUE) stagingOverallList.subList(0, Int.MAX_VALUE) else stagingOverallList
    }

    companion object

}
