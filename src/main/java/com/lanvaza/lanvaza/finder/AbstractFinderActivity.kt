/*
 * Hosts a tabbed picker screen where subclasses supply the pages, a search fragment and what to do
 * with the chosen items. onCreate wires the toolbar, the shared SelectedReferenceViewModel, the
 * selection bar (unless selection is disabled), the search bar and the tabs, in that order. The
 * view model's selectedCount and selectedReferences drive the bar text, the confirm button colour,
 * the bottom sheet toggle and onConfirmSelected. Search text is debounced and then adds a "search"
 * fragment on the back stack, refreshes it through showSearchResults, or pops it when the text is
 * emptied. Page changes toggle the search menu item and the selection bar, and bounce back from
 * tabs listed in getDisabledTabItems.
 */
package com.lanvaza.lanvaza.finder

import app.common.Analytics
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import app.util.toFlowable
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.todo_reference_main.*
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import app.view.click.ViewClicks
import schedulers.SchedulerProvider

abstract class AbstractFinderActivity : BaseActivity() {
    /**
     * Set in onCreateOptionsMenu and null until the menu is inflated, so onPageChanged reaches it
     * only through safe calls inside posted runnables.
     */
    private var searchMenuItem: MenuItem? = null
    /**
     * Holds the tab that most recently lost selection; onPageChanged reselects it when the newly
     * shown page is a disabled one.
     */
    private var unselectedTab: TabLayout.Tab? = null
    /**
     * Only the search-text subscription is kept here, so that onDestroy can dispose it.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Obtained through createViewModel in onCreate and not private, so subclasses can read the
     * shared selection.
     */
    lateinit var selectedReferenceViewModel: SelectedReferenceViewModel
    /**
     * Assigned only in setupSelectedReference, so it stays uninitialised when
     * isSelectionDisabled() is true; the handlers that use it are wired in that same method.
     */
    private lateinit var bottomSheetFragment: BottomSheetFragment

    abstract fun getTitleText(): String
    /**
     * Nullable; the result is set directly as the confirm button's text.
     */
    abstract fun getConfirmText(): String?
    abstract fun onConfirmSelected(references: List<TbObject>?)

    /**
     * Called once in setupTabs and set as the pager adapter after the tab layout is linked to the
     * pager.
     */
    abstract fun createPagerAdapter(): FragmentStatePagerAdapter

    abstract fun isSelectionDisabled(): Boolean
    /**
     * Called only when no fragment tagged "search" exists; every later non-empty query goes to
     * showSearchResults instead.
     */
    abstract fun createSearchFragment(query: String?): Fragment
    abstract fun showSearchResults(query: String?)
    /**
     * Copied into SelectedReferenceLiveData.maxSelections and passed as the second format argument
     * of the "selected" text, after the count.
     */
    abstract fun getSelectionMode(): Int
    /**
     * onPageChanged checks each page against these positions; for a match, it toasts the reason
     * and reselects the previous tab 250 ms later.
     */
    open fun getDisabledTabItems(): Set<DisabledTabItem> = setOf()
    /**
     * Only values above 0 trigger a select in setupTabs; 0 or a negative value leave the pager on
     * its default page.
     */
    open fun getInitialTabIndex(): Int = 0 // 有时希望默认不选中第一项, 可通过覆盖此方法实现
    /**
     * ViewModelProviders scopes the instance to this activity, so it outlives configuration
     * changes; that is why onDestroy skips clear() in that case.
     */
    fun createViewModel(): SelectedReferenceViewModel {
        return ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
    }

    /**
     * position is a pager page index, and reason is the toast text shown when that page is
     * reached.
     */
    data class DisabledTabItem(val position: Int, val reason: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.todo_reference_main)
        setToolbar(toolbar)
        toolbar.setNavigationIcon(com.lanvaza.todo.R.drawable.ic_cross)
        toolbar.title = getTitleText()

        /**
         * This is created even when selection is disabled, because onDestroy calls clear() on it
         * (except on a configuration change) and a lateinit property throws if it was never set.
         */
        selectedReferenceViewModel = createViewModel()

        if (isSelectionDisabled()) {
            findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.GONE
        } else {
            setupSelectedReference()
        }

        /**
         * initView runs before setupTabs, so the back-button handler already exists if the initial
         * tab selection makes onPageChanged click it.
         */
        initView()
        setupTabs()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.todo_activity_reference_main, menu)
        // When menu is null, searchMenuItem stays null and onPageChanged's visibility toggles do
        // nothing.
        searchMenuItem = menu?.findItem(R.id.action_search)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(currentFocus)
                onBackPressed()
            }
            R.id.action_search -> {
                // The search layout stays visible until the back-button handler from initView
                // hides it.
                findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.VISIBLE
                KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.searchInput))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        searchDisposable?.dispose()
        // On a configuration change, the selection is kept because the view model survives into
        // the recreated activity.
        if (!isChangingConfigurations) {
            selectedReferenceViewModel.clear()
        }
        super.onDestroy()
    }

    private fun setupSelectedReference() {
        // Set before the first label text below, which reads the same value.
        SelectedReferenceLiveData.maxSelections = getSelectionMode()

        findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.confirmBtn).text = getConfirmText()
        findViewById<TextView>(R.id.selectedReferenceText).text = String.format(
                getString(R.string.selected), 0, SelectedReferenceLiveData.maxSelections)

        // A single instance is created per activity and reused for each open and close of the
        // sheet.
        bottomSheetFragment = BottomSheetFragment.newInstance().also { fragment ->
            fragment.setDismissListener(object : BottomSheetFragment.DismissListener {
                override fun onCancel() {
                    findViewById<TextView>(R.id.selectedReferenceText)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.todo_ic_arrow_drop_down, 0)
                }
            })
        }

        // Runs on every back stack change, including search pushes and pops, and restores the down
        // arrow whenever the "bottom_sheet" fragment is gone.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.findFragmentByTag("bottom_sheet") == null) {
                findViewById<TextView>(R.id.selectedReferenceText)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.todo_ic_arrow_drop_down, 0)
            }
        }

        // 展开/收起弹层
        ViewClicks.clicks(findViewById<RelativeLayout>(R.id.selectedReferenceLayout))
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedCount.toFlowable(this)) { _, selectedCount ->
                    selectedCount
                }
                .filter { it != 0 }
                .doOnNext {
                    // Reached only for clicks made while the latest selectedCount is non-zero;
                    // withLatestFrom drops clicks made before selectedCount has emitted, and the
                    // presence of the tag decides between opening and closing the sheet.
                    val bottomSheet = supportFragmentManager.findFragmentByTag("bottom_sheet")

                    if (bottomSheet == null) {
                        Analytics.newEvent()
                                .putResource(R.string.todo_analytics_prop_category, R.string.todo_analytics_cate_project)
                                .track(R.string.todo_analytics_action_click)

                        // The tag and back stack entry let a back press remove the sheet, and the
                        // listener above then resets the arrow.
                        supportFragmentManager.beginTransaction().also {
                            it.add(R.id.root_container, bottomSheetFragment, "bottom_sheet")
                                    .addToBackStack("bottom_sheet")
                                    .commit()
                        }
                        bottomSheetFragment.show()

                        findViewById<TextView>(R.id.selectedReferenceText)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.todo_ic_arrow_drop_up, 0)
                    } else {
                        // Dismissing triggers the DismissListener's onCancel, which puts the down
                        // arrow back.
                        bottomSheetFragment.dismiss()
                    }
                }
                .subscribe()

        // 确定
        ViewClicks.clicks(findViewById<TextView>(R.id.confirmBtn)).toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this)) { _, selectedReferences ->
                    selectedReferences.values.map { TbObject(it.type, it.objectId, it.title, it.payload) }
                }
                .filter { it.isNotEmpty() }
                .doOnNext {
                    // Receives a fresh list of TbObject built from the map values, and the filter
                    // above keeps it from being empty.
                    onConfirmSelected(it)
                }
                .subscribe()

        // For example, a count of 0 greys the confirm button, while a count of 3 turns it blue and
        // updates the label to 3.
        selectedReferenceViewModel.selectedCount.observe(this) {
            findViewById<TextView>(R.id.selectedReferenceText).text = String.format(
                    getString(R.string.selected), it, SelectedReferenceLiveData.maxSelections)

            findViewById<TextView>(R.id.confirmBtn).setTextColor(ContextCompat.getColor(this,
                    if (it == 0) com.lanvaza.account.R.color.tb_color_grey_85 else com.lanvaza.account.R.color.tb_color_blue))
        }
    }

    private fun initView() {
        // 关闭搜索
        ViewClicks.clicks(findViewById(R.id.backBtn))
                .doOnNext {
                    // Emptying the text also reaches the debounced subscription below as an empty
                    // query, which pops the search fragment about 400 ms later.
                    searchInput.setText("")
                    KeyboardUtils.hideKeyboard(searchInput)
                    findViewById<RelativeLayout>(R.id.searchLayout).visibility = View.GONE
                }
                .subscribe()

        // 搜索输入框
        searchDisposable = searchInput.afterTextChangeEvents()
                .debounce(400L, TimeUnit.MILLISECONDS)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe { event ->
                    val query = event.editable?.toString()
                    // Empty and null queries are treated alike.
                    if (query.isNullOrEmpty()) {
                        // While a "search" fragment is present, an empty or null query pops the top
                        // back stack entry, which removes the search results added with addToBackStack.
                        if (supportFragmentManager.findFragmentByTag("search") != null) {
                            supportFragmentManager.popBackStackImmediate()
                        }
                    } else {
                        Analytics.newEvent()
                                .putResource(R.string.todo_analytics_prop_category, R.string.todo_analytics_cate_project)
                                .track(R.string.todo_analytics_action_search)
                        // For example, typing "ab" and then "abc" within 400 ms yields a single
                        // "abc" event; the first such event adds the fragment, and later ones
                        // reuse it.
                        if (supportFragmentManager.findFragmentByTag("search") != null) {
                            showSearchResults(query)
                        } else {
                            supportFragmentManager.beginTransaction().also {
                                it.add(R.id.searchResultContainer, createSearchFragment(query), "search")
                                        .addToBackStack("search")
                                        .commit()
                            }
                        }
                    }
                }
    }

    private fun setupTabs() {
        sliding_tabs.setupWithViewPager(view_pager)
        sliding_tabs.tabMode = TabLayout.MODE_FIXED
        sliding_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Only unselection is tracked; the reselect and select callbacks do nothing.
                unselectedTab = tab
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
            }
        })
        view_pager.adapter = createPagerAdapter()
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })

        val initialTabIndex = getInitialTabIndex()
        // The check uses sliding_tabs.getTabAt, so an index past the last tab gives null and
        // selects nothing.
        if (initialTabIndex > 0) {
            sliding_tabs.getTabAt(initialTabIndex)?.select()
        }
    }

    // 切换到有些 tab 页时弹出 toast 提示
    open fun onPageChanged(position: Int) {
        // Page 0 is the only page that shows the search action and, when selection is enabled, the
        // selection bar.
        if (position == 0) {
            Handler().postDelayed({
                searchMenuItem?.isVisible = true
            }, 50)

            if (!isSelectionDisabled()) {
                findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.VISIBLE
            }
        } else {
            // Clicking runs the initView back handler, which clears the text, hides the keyboard
            // and hides the search layout.
            if (findViewById<RelativeLayout>(R.id.searchLayout).visibility == View.VISIBLE) {
                findViewById<ImageButton>(R.id.backBtn).performClick()
            }
            Handler().postDelayed({
                searchMenuItem?.isVisible = false
            }, 50)
            findViewById<RelativeLayout>(R.id.selectedReferenceLayout).visibility = View.GONE
            KeyboardUtils.hideKeyboard(currentFocus)
        }
        // Only the first entry matching this position is used.
        getDisabledTabItems().firstOrNull { it.position == position }?.let { item ->
            unselectedTab?.run {
                ToastUtils.showToast(item.reason)
                Handler().postDelayed({
                    // Selecting the old tab fires onPageSelected again for its position, so
                    // onPageChanged runs once more for that page.
                    select()
                }, 250)
            }
        }
    }

    /**
     * Pops the top back stack entry immediately, then clears the text; the debounced handler pops
     * again only if a "search" fragment is still found.
     */
    fun clearSearch() {
        KeyboardUtils.hideKeyboard(searchInput)
        supportFragmentManager.popBackStackImmediate()
        searchInput.setText("")
    }

}
