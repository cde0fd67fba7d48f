/*
 * Screen for arranging the bottom navigation tabs for one organization, whose id arrives as an
 * intent extra. Two lists, main tabs and more tabs, each use a `NavTabAdapter` bound to the view
 * model's matching LiveData. A preview bottom bar is rebuilt from the main tabs on every change,
 * with a "more" entry appended. The save menu item follows `getCanSave`; tapping it logs the
 * current tabs and calls `save`. The view model gets this activity as its listener, so
 * `onTabsSaved` posts the resulting feature list on the RxBus and closes the screen.
 */
package com.lanvaza.lanvaza.home.bottomnav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.FeatureListEvent
import com.lanvaza.lanvaza.home.HomeBottomNavMoreTabEntryHelper
import com.lanvaza.lanvaza.home.HomeFeatureManager
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import app.common.Analytics
import kotlinx.android.synthetic.main.activity_nav_tab_edit.*
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import app.service.state.NavTab
import app.rxbus.RxBus

class NavTabEditActivity : BaseActivity(), BottomNavViewModel.Companion.TabsListener {

    companion object {

        /**
         * The org id passed here is read back when the view model is first created.
         */
        fun start(context: Context, orgId: String) {
            val intent = Intent(context, NavTabEditActivity::class.java)
            intent.putExtra("EXTRA_ORG_ID", orgId)
            context.startActivity(intent)
        }
    }

    /**
     * The getter runs on every access, but `ViewModelProviders` returns the instance already
     * stored for this activity, so the factory only runs on first use.
     */
    private val viewModel: BottomNavViewModel
        get() {
            val factory = object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return intent.getStringExtra("EXTRA_ORG_ID")?.let { BottomNavViewModel(it, this@NavTabEditActivity) } as T
                }
            }
            return ViewModelProviders.of(this, factory).get(BottomNavViewModel::class.java)
        }

    private fun calcAppNameListForAnalysis(list: List<NavTab>?): String {
        // Feature keys joined by commas, e.g. two tabs give "keyA,keyB"; a null list yields "".
        return list?.joinToString(separator = ",") { HomeFeatureManager.getFeatureKey(it.feature) }
                ?: ""
    }

    private fun createDivider(): HorizontalDividerItemDecoration {
        return HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_93)
                .sizeResId(R.dimen.tb_divider_height)
                .build()
    }

    private fun onTabsChanged(list: List<NavTab>?) {
        // Every non-null emission logs the page event and rebuilds the preview, not just the
        // first.
        list?.let { tabs ->
            Analytics.newEvent().track(R.string.a_page_home_tab_edit)
            populateBottomTabs(tabs)
        }
    }

    private fun updateMenuItemEnabled(item: MenuItem, b: Boolean?) {
        // A null value leaves the item disabled.
        item.isEnabled = b ?: false
    }

    private fun populateBottomTabs(list: List<NavTab>) {
        // Clearing first stops items from piling up across repeated emissions.
        this.bottomTabLayout.removeAllItems()
        val tabItems = ArrayList<AHBottomNavigationItem>(list.size)
        for (navTab in list) {
            tabItems.add(AHBottomNavigationItem(navTab.title, getDrawable(navTab.iconRes), 0))
        }
        this.bottomTabLayout.addItems(tabItems)
        // The "more" entry always comes last, after every main tab.
        this.bottomTabLayout.addItem(HomeBottomNavMoreTabEntryHelper.createMoreTab(this))
    }

    private fun setupInServiceList() {
        this.inServiceTabsRecyclerView.layoutManager = LinearLayoutManager(this)
        this.inServiceTabsRecyclerView.addItemDecoration(createDivider())
        this.inServiceTabsRecyclerView.isNestedScrollingEnabled = false
        // Both adapters share one view model, so a tab moved out of one list appears in the other
        // through its LiveData.
        this.inServiceTabsRecyclerView.adapter = NavTabAdapter(this, viewModel.getMainTabs(), viewModel)
    }

    private fun setupNonInServiceList() {
        this.nonInServiceTabsRecyclerView.layoutManager = LinearLayoutManager(this)
        this.nonInServiceTabsRecyclerView.addItemDecoration(createDivider())
        this.nonInServiceTabsRecyclerView.isNestedScrollingEnabled = false
        this.nonInServiceTabsRecyclerView.adapter = NavTabAdapter(this, viewModel.getMoreTabs(), viewModel)
    }

    private fun setupToolbar() {
        setSupportActionBar(this.toolbar)
        this.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        this.supportActionBar!!.setTitle(R.string.manage_navagation_bar)
    }

    override fun onTabsSaved(allNavTabs: List<NavTab>) {
        // Only each tab's feature is posted, in the saved order.
        RxBus.post(FeatureListEvent(allNavTabs.map { it.feature }))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nav_tab_edit)
        setupToolbar()
        setupInServiceList()
        setupNonInServiceList()
        configureBottomTabLayout(this.bottomTabLayout)
        // The observer is registered before `load`, so the first emitted list reaches the preview.
        viewModel.getMainTabs().observe(this, Observer { list ->
            onTabsChanged(list)
        })
        // Called after both adapters and the observer are in place, so they all receive the loaded
        // data.
        viewModel.load()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_nav_tab_edit, it)
            val badgeMenuItem = it.findItem(R.id.action_favourite)
            // The save item's enabled state follows `canSave` for as long as the activity is
            // alive.
            viewModel.getCanSave().observe(this, Observer { b ->
                updateMenuItemEnabled(badgeMenuItem, b)
            })
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar's up arrow behaves like the back button.
                onBackPressed()
            }
            R.id.action_favourite -> {
                // The main tabs are logged before saving, while the LiveData still holds them.
                Analytics.newEvent()
                        .put(R.string.a_prop_update_count, calcAppNameListForAnalysis(viewModel.getMainTabs().value))
                        .track(R.string.a_page_home_more_tabs)
                // Completion comes back through `onTabsSaved`, which finishes the screen.
                viewModel.save()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
