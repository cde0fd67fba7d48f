/*
 * Loads one page of items for the work picker, with collections listed before plain works. The
 * caller keeps one offset running across both kinds. collectionCount is kept across calls and is
 * set once a collections page comes back short. From then on, the offset is translated into an
 * offset within the plain works.
 */
package com.lanvaza.lanvaza.relevant;

import android.arch.lifecycle.ViewModel;

import com.lanvaza.logic.RelevantRepository;
import com.lanvaza.model.WorkShowInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public final class ReferenceFinderWorkViewModel extends ViewModel {

    // Offset at which the collections end and plain works begin; unknown until a short page arrives
    private int collectionCount = Integer.MAX_VALUE;

    private final RelevantRepository workLogic = new RelevantRepository();

    /**
     * While offset is below collectionCount, a page of up to 30 collections sorted by nameDesc is
     * fetched. For example, if the pages at offsets 0 and 30 are full and the page at 60 returns
     * 12 items, collectionCount becomes 60, and later calls with offset 60 or more request works
     * at offset minus 60. Calls must therefore be made in increasing offset order, because the
     * count only becomes known from a short page and is never reset.
     */
    public final Flowable<List<WorkShowInfo>> loadWorks(String parentId, final int offset, String defaultCollectionId) {
        if (offset < collectionCount) {
            return workLogic.getCollections(parentId, "nameDesc", offset, 30).doOnNext((Consumer) (new Consumer<List<WorkShowInfo>>() {
                @Override
                public void accept(List<WorkShowInfo> list) {
                    updateCollectionCount(list);
                }

                private void updateCollectionCount(List<WorkShowInfo> it) {
                    collectionCount = (it.size() != 30) ? offset : collectionCount;
                }

            }))
                    .map((Function) new ExcludeWorkFunction(defaultCollectionId))
                    .reduce((BiFunction) ConcatWorkListsFunction.INSTANCE)
                    .toFlowable();
        } else {
            Flowable<List<WorkShowInfo>> fileFlowable = workLogic.getWorkShowInfos(parentId, "nameDesc", offset - collectionCount, 30).toFlowable(BackpressureStrategy.DROP);
            return fileFlowable;
        }
    }
}
