/*
 * Keeps the bottom-navigation tabs for one org in two lists, in service and not in service, loaded
 * from HomeRepository, and lets the screen move tabs between the lists and reorder them within
 * limits. loadTabs must run first. It fills both LiveData lists, keeps the loaded in-service list
 * as a baseline, and then sets each tab's enabled flag and the change flag. selectTab, deselectTab
 * and moveTab edit the lists and refresh those flags. saveTabs passes both lists to the repository
 * and the listener only when the in-service list differs from the baseline.
 */
package com.lanvaza.lanvaza.home.bottomnav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.model.Feature
import com.lanvaza.reactivex.RxObservers
import com.lanvaza.lanvaza.home.HomeRepository
import com.lanvaza.lanvaza.home.bottomnav.model.NavTab
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

/**
 * orgId picks whose features are loaded and saved; listener receives the combined list after a
 * save.
 */
class NavTabManageViewModel(
        private val orgId: String,
        private val listener: Companion.NavTabsListener
) : ViewModel() {

    /**
     * Baseline for updateHasChanges; only the in-service list is kept, so reordering
     * non-in-service tabs never counts as a change.
     */
    private var originalTabs: List<NavTab>? = null
    private val inServiceTabs: MutableLiveData<List<NavTab>> = MutableLiveData()
    private val nonInServiceTabs: MutableLiveData<List<NavTab>> = MutableLiveData()
    private val hasChanges: MutableLiveData<Boolean> = MutableLiveData()

    fun getInServiceTabs(): LiveData<List<NavTab>> = inServiceTabs
    fun getNonInServiceTabs(): LiveData<List<NavTab>> = nonInServiceTabs
    fun getHasChanges(): LiveData<Boolean> = hasChanges


    fun loadTabs() {
        // Both loads run merged, and doOnComplete fires only after both finish, so updateTabFlags
        // can assume both values are set; if either load errors, the merged Completable ends
        // without computing flags.
        Completable.mergeArray(loadInServiceTabs(), loadNonInServiceTabs())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    updateTabFlags()
                    updateHasChanges()
                }
                .subscribe(RxObservers.defaultCompletableObserver())
    }

    private fun loadInServiceTabs(): Completable =
            HomeRepository.getInstance().getInServiceFeatures(orgId)
                    .map(InServiceTabsMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        inServiceTabs.value = it
                        originalTabs = it
                    }.ignoreElements()

    private fun loadNonInServiceTabs(): Completable =
            HomeRepository.getInstance().getNonInServiceFeatures(orgId)
                    .map(NonInServiceTabsMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        nonInServiceTabs.value = it
                    }.ignoreElements().cache()

    private object InServiceTabsMapper : Function<List<Feature>, List<NavTab>> {
        override fun apply(tabs: List<Feature>): List<NavTab> {
            return tabs.map {
                // Loaded in-service tabs start selected, and moveTab relies on isSelected to pick
                // which list to reorder.
                NavTab(it.id, it.name, HomeRepository.getIconRes(it), it, inService = true)
                        .also { m -> m.status.isSelected = true }
            }
        }
    }

    private object NonInServiceTabsMapper : Function<List<Feature>, List<NavTab>> {
        override fun apply(tabs: List<Feature>): List<NavTab> {
            return tabs.map {
                NavTab(it.id, it.name, HomeRepository.getIconRes(it), it, inService = false)
                        .also { m -> m.status.isSelected = false }
            }
        }
    }


    fun selectTab(navTab: NavTab) {
        if (inServiceTabs.value == null || nonInServiceTabs.value == null) {
            return
        }

        if (navTab.status.isSelected) {
            return
        }

        // At most 5 tabs can be in service
        if (inServiceTabs.value!!.size == 5) {
            return
        }

        // The tab is appended to the end of the in-service list, e.g. in-service [A,B,C] plus D
        // gives [A,B,C,D].
        navTab.status.isSelected = true
        navTab.isChecked = true

        nonInServiceTabs.value = nonInServiceTabs.value?.minus(navTab)
        inServiceTabs.value = inServiceTabs.value?.plus(navTab)

        updateTabFlags()
        updateHasChanges()
    }

    fun deselectTab(navTab: NavTab) {
        if (inServiceTabs.value == null || nonInServiceTabs.value == null) {
            return
        }

        if (!navTab.status.isSelected) {
            return
        }

        // At least 2 tabs must stay in service
        if (inServiceTabs.value!!.size == 2) {
            return
        }

        navTab.status.isSelected = false
        navTab.isChecked = false

        inServiceTabs.value = inServiceTabs.value?.minus(navTab)
        nonInServiceTabs.value = nonInServiceTabs.value?.plus(navTab)

        updateTabFlags()
        updateHasChanges()
    }

    fun moveTab(navTabToBeDragged: NavTab, position: Int) {
        // A tab is only reordered inside its own list; position must be a valid index there, e.g.
        // 0 to 3 for four tabs.
        val tabs = if (navTabToBeDragged.status.isSelected) inServiceTabs else nonInServiceTabs

        if (tabs.value == null) {
            return
        }

        if (position < 0 || position >= tabs.value!!.size) {
            return
        }

        // Remove then insert, so moving A to position 3 in [A,B,C,D] gives [B,C,D,A].
        tabs.value = tabs.value!!.toMutableList().also {
            it.remove(navTabToBeDragged)
            it.add(position, navTabToBeDragged)
        }

        // Counts are unchanged by a reorder, so the enabled flags need no refresh.
        updateHasChanges()
    }

    fun saveTabs() {
        if (hasChanges.value != true) {
            return
        }

        if (inServiceTabs.value == null || nonInServiceTabs.value == null) {
            return
        }

        // In-service tabs come first and the count marks the split, e.g. 3 in service plus 4
        // others give 7 features with count 3.
        val tabs = inServiceTabs.value!! + nonInServiceTabs.value!!

        HomeRepository.getInstance()
                .saveNavTabs(orgId, tabs.map { it.feature }, inServiceTabs.value!!.size)

        listener.onNavTabsChanged(tabs)
    }

    private fun updateTabFlags() {
        // With exactly 2 tabs in service none can be deselected, and inbox and project tabs stay
        // disabled whatever the count.
        val canDeselect = inServiceTabs.value!!.size != 2
        inServiceTabs.value = inServiceTabs.value!!.map {
            it.status.isEnabled = canDeselect && !isFixedTab(it)
            it
        }

        // With 5 in service every non-in-service tab is disabled, matching the limit in selectTab.
        val canSelect = inServiceTabs.value!!.size != 5
        nonInServiceTabs.value = nonInServiceTabs.value!!.map {
            it.status.isEnabled = canSelect
            it
        }
    }

    // Inbox and project tabs can never be removed from service
    private fun isFixedTab(tab: NavTab) =
            when (tab.feature?.id) {
                "inbox_feature_id", "project_feature_id" -> true
                else -> false
            }

    private fun updateHasChanges() {
        // This compares list contents and order, so a reorder alone sets the flag, and restoring
        // the loaded order clears it.
        hasChanges.value = originalTabs != inServiceTabs.value
    }

    companion object {
        interface NavTabsListener {
            fun onNavTabsChanged(newNavTabs: List<NavTab>)
        }
    }
}
