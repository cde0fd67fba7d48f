/*
 * Keeps the bottom navigation layout as two LiveData lists, the tabs shown in the bar and the
 * extra tabs, built from one organization's visible and hidden features. load() fills both lists,
 * then recomputes the per-tab move flags and the save flag once both streams complete. Each move
 * method changes a tab's transformState, rebuilds the lists, refreshes the flags and recomputes
 * canSave, all on the main thread. save() persists the bar tabs followed by the extra tabs,
 * together with the bar count, and then notifies the listener.
 */
package com.lanvaza.lanvaza.home.bottomnav

import android.text.TextUtils
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import appcontext.AppContextHolder
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Feature
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.home.HomeFeatureManager
import app.image.AppConfig
import io.reactivex.Completable
import app.service.state.NavTab
import schedulers.SchedulerProvider
import rxutil.EmptyConsumers

class BottomNavViewModel(
    private val orgId: String,
    private val eventListener: TabsListener
) : ViewModel() {
    private val mainTabs = MutableLiveData<List<NavTab>>()
    private val moreTabs = MutableLiveData<List<NavTab>>()
    private val canSave = MutableLiveData<Boolean>()

    /**
     * 底部 Tab 集合
     */
    private var tabs: List<NavTab>? = null

    fun load() {
        // The flag refresh in onLoadComplete waits for both loads, which matters because
        // refreshTabFlags dereferences both lists with !!.
        Completable.mergeArray(loadMainTabs(), loadMoreTabs())
            .observeOn(SchedulerProvider.mainThread())
            .doOnComplete { onLoadComplete() }
            .subscribe(EmptyConsumers.empty())
    }

    @MainThread
    fun moveTab(navTabToBeDragged: NavTab, i: Int) {
        val data = if (navTabToBeDragged.transformState.inService) mainTabs else moreTabs
        val list = data.value ?: return
        // Out-of-range targets are ignored. Example: moving A to index 2 in [A, B, C] first
        // removes it, giving [B, C], then inserts it at 2, giving [B, C, A].
        if (i < 0 || i >= list.size) return
        val newList = list.toMutableList()
        newList.remove(navTabToBeDragged)
        newList.add(i, navTabToBeDragged)
        data.value = newList
        updateCanSave()
    }

    @MainThread
    fun moveToMainTabs(navTab: NavTab) {
        val mainTabs = mainTabs.value ?: return
        moreTabs.value ?: return
        // Only tabs currently in the bar are taken out; the tab is deselected and placed at the
        // front of the extra list.
        if (!navTab.transformState.inService) return
        // 主 Tab 只剩 2 个时，点击无效
        if (mainTabs.size == 2) return
        navTab.transformState.inService = false
        navTab.isSelected = false
        this.mainTabs.value = this.mainTabs.value?.minus(navTab)
        this.moreTabs.value = listOf(navTab) + (this.moreTabs.value ?: emptyList())
        refreshTabFlags()
        updateCanSave()
    }

    @MainThread
    fun moveToMoreTabs(navTab: NavTab) {
        val mainTabs = mainTabs.value ?: return
        moreTabs.value ?: return
        // Only tabs outside the bar are accepted; they are selected and appended to the end of the
        // bar, which holds at most 4.
        if (navTab.transformState.inService) return
        // 当不能添加时，点击无效
        if (mainTabs.size == 4) return
        navTab.transformState.inService = true
        navTab.isSelected = true
        this.moreTabs.value = this.moreTabs.value?.minus(navTab)
        this.mainTabs.value = this.mainTabs.value?.plus(navTab)
        refreshTabFlags()
        updateCanSave()
    }

    @MainThread
    fun save() {
        if (canSave.value != true) return
        val mainTabs = mainTabs.value ?: return
        val moreTabs = moreTabs.value ?: return
        val tabs = mainTabs + moreTabs

        // The feature list is the bar tabs followed by the extra tabs, and the bar size marks the
        // split; with 3 bar and 2 extra tabs, 5 features are saved with split 3.
        HomeFeatureManager.getInstance().saveFeatures(orgId, ArrayList(tabs.map { it.feature }), mainTabs.size)
        eventListener.onTabsSaved(tabs)
    }

    fun getCanSave(): LiveData<Boolean> {
        return canSave
    }

    fun getMainTabs(): LiveData<List<NavTab>> {
        return mainTabs
    }

    fun getMoreTabs(): LiveData<List<NavTab>> {
        return moreTabs
    }

    private fun updateCanSave() {
        // Only the bar list is compared, by list equality with the baseline, so reordering the
        // extra list alone leaves canSave false.
        canSave.value = tabs != mainTabs.value
    }

    private fun loadMainTabs(): Completable {
        return HomeFeatureManager.getInstance().observeVisibleFeatures(orgId)
            .map { tabs -> tabs.map { toNavTab(it, true) } }
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { applyTabs(it) }
            .ignoreElements()
    }

    private fun toNavTab(feature: Feature, isMain: Boolean): NavTab {
        return NavTab(
            id = feature.id,
            title = feature.name,
            iconRes = HomeFeatureManager.getFeatureIconRes(feature),
            feature = feature,
            isSelected = isMain
        ).apply {
            transformState.inService = isMain
        }
    }

    private fun applyTabs(source: List<NavTab>) {
        // 灰度关闭时，去除任务 tab
        val keepTasksTab = GrayscaleFeatures.isGroupchatAppAllowed(!AppConfig.isMainline())
        val tabs = source.filter {
            if (keepTasksTab) return@filter true
            return@filter !TextUtils.equals(it.title, AppContextHolder.getInstance().getContext().getString(R.string.title_tab_tasks))
        }
        mainTabs.value = tabs
        this.tabs = tabs
    }

    private fun loadMoreTabs(): Completable {
        return HomeFeatureManager.getInstance().observeHiddenFeatures(orgId)
            .map { tabs -> tabs.map { toNavTab(it, false) } }
            .observeOn(SchedulerProvider.mainThread())
            .doOnNext { applyMoreTabs(it) }
            .ignoreElements()
            .onErrorComplete()
    }

    private fun applyMoreTabs(source: List<NavTab>) {
        // 灰度关闭时，去除任务 tab
        val keepTasksTab = GrayscaleFeatures.isGroupchatAppAllowed(!AppConfig.isMainline())
        val tabs = source.filter {
            if (keepTasksTab) return@filter true
            return@filter !TextUtils.equals(it.title, AppContextHolder.getInstance().getContext().getString(R.string.title_tab_tasks))
        }
        moreTabs.value = tabs
    }

    private fun isInboxTab(tab: NavTab): Boolean {
        return tab.feature?.id == "inbox_feature_id"
    }

    private fun refreshTabFlags() {
        // Requires both lists to be loaded. With 2 bar tabs, no bar tab can be moved out;
        // otherwise every bar tab except inbox can. With 4 bar tabs, no extra tab can be moved in.
        // Mapping to new lists reassigns the LiveData, so observers redraw the changed flags.
        val mainSize = mainTabs.value!!.size
        // 当主 Tab 数量为 2 时，禁掉删除
        val canNotRemove = mainSize == 2
        // 刷新主 Tab 标志
        mainTabs.value = mainTabs.value!!.map { tab ->
            tab.transformState.canBeTransformed = !canNotRemove && !isInboxTab(tab)
            tab
        }
        val canDrag = mainTabs.value!!.size == 4
        // 刷新更多 Tab 标志
        moreTabs.value = moreTabs.value!!.map { tab ->
            tab.transformState.canBeTransformed = !canDrag
            tab
        }
    }

    private fun onLoadComplete() {
        refreshTabFlags()
        updateCanSave()
    }

    companion object {
        /**
         * Receives the full saved order, bar tabs first.
         */
        interface TabsListener {
            fun onTabsSaved(allNavTabs: List<NavTab>)
        }
    }
}
