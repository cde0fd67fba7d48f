/*
 * Runs a search screen whose state (object type, order rule, order method, search condition and
 * keyword) lives in SearchViewModel2. onCreate seeds that state, sends debounced text from the
 * input as the keyword, and observes LiveData to update the toolbar title and the order and filter
 * menu icons. Tapping the custom toolbar title opens or closes a type-chooser fragment on the back
 * stack, with a fading overlay behind it. The order dialog writes the rule and method back to the
 * ViewModel, and a returning filter screen replaces the condition.
 */
package com.lanvaza.lanvaza.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.core.SearchLogic
import app.search.SearchOrderView
import app.search.SearchResultFragment
import app.search.SearchTypeFragment
import app.search.SearchViewModel2
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.SearchCondition
import com.lanvaza.utils.KeyboardUtils
import app.util.toLiveData
import io.reactivex.BackpressureStrategy
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_search.*
import com.jakewharton.rxbinding2.widget.RxTextView

class SearchActivity : BaseActivity() {
    private lateinit var searchViewModel: SearchViewModel2
    private lateinit var menuFragment: SearchTypeFragment
    private lateinit var toolBarView: TextView
    /**
     * Created once and reused for every order dialog, so its selections persist between openings;
     * cancelling resets them to the values committed in the ViewModel.
     */
    private lateinit var orderDialogView: SearchOrderView
    /**
     * Both items stay null until onCreateOptionsMenu runs, so observers use safe calls and skip
     * icon or visibility updates that arrive before the menu exists.
     */
    private var orderItem: MenuItem? = null
    private var filterItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // A missing extra falls back to UNDEFINED, which shows the generic title and hides the
        // filter item.
        val objectType = intent.getSerializableExtra("objectType") as ObjectType? ?: ObjectType.UNDEFINED
        searchViewModel = ViewModelProviders.of(this).get(SearchViewModel2::class.java)
        searchViewModel.setObjectType(objectType)
        // Defaults are set before any observer is attached, so the first observations already see
        // a DEFAULT rule, DESC method and an empty condition.
        searchViewModel.setOrderRule(OrderRule.DEFAULT)
        searchViewModel.setOrderMethod(OrderMethod.DESC)
        searchViewModel.setSearchCondition(SearchCondition())
        // The chooser receives true only when SearchLogic reports a non-empty lastWorkspaceId.
        menuFragment = SearchTypeFragment.newInstance(SearchLogic().lastWorkspaceId.isNotEmpty())
        // Must run after searchViewModel is assigned, because it observes the ViewModel, and
        // before the type observer below, which writes toolBarView.
        setupToolbar()
        orderDialogView = SearchOrderView(this)
        menuOverlay.setOnClickListener {
            closeMenuFragment()
        }
        // A type change first closes the chooser if it is open. USER hides both the order and
        // filter items, and UNDEFINED hides only the filter item.
        searchViewModel.getObjectTypeLiveData().observe(this, Observer { type ->
            if (type != null) {
                closeMenuFragment()
                toolBarView.text = getTitleForType(type)
                orderItem?.isVisible = type != ObjectType.USER
                filterItem?.isVisible = type != ObjectType.USER && type != ObjectType.UNDEFINED
            }
        })
        supportFragmentManager
            ?.beginTransaction()
            ?.add(R.id.container, SearchResultFragment.create())
            ?.commit()
        // Emits the text only after 300 ms without a change, and LATEST keeps just the newest
        // value under backpressure; typing "a" then "b" within that window yields one keyword
        // "ab".
        val searchObserver = RxTextView.textChanges(searchInput)
            .debounce(300, TimeUnit.MILLISECONDS)
            .toFlowable(BackpressureStrategy.LATEST)
            .toLiveData()
        searchObserver.observe(this@SearchActivity, Observer { it ->
            searchViewModel.setKeyword(it.toString())
        })
        // The initial keyword goes through the same debounced stream as typed text, and the cursor
        // is then placed after its last character.
        searchInput.setText(intent.getStringExtra("keyword") ?: "")
        searchInput.setSelection(searchInput.text?.length ?: 0)
        // Moves focus off the input onto the parent view.
        parentView.requestFocus()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_activity, menu)
        orderItem = menu.findItem(R.id.menuOrder)
        // Visibility and icons are recomputed from current values because observers may already
        // have fired while the items were still null.
        orderItem?.isVisible = searchViewModel.getObjectTypeLiveData().value != ObjectType.USER
        // A null rule shows the same plain icon as DEFAULT.
        orderItem?.setIcon(if (searchViewModel.getOrderRuleLiveData().value == OrderRule.DEFAULT) {
            R.drawable.ic_order
        } else if (searchViewModel.getOrderRuleLiveData().value != null) {
            R.drawable.ic_order_selected
        } else {
            R.drawable.ic_order
        })
        filterItem = menu.findItem(R.id.menuFilter)
        filterItem?.isVisible = searchViewModel.getObjectTypeLiveData().value != ObjectType.USER &&
                searchViewModel.getObjectTypeLiveData().value != ObjectType.UNDEFINED
        // A null condition counts as default, so the plain filter icon is shown.
        filterItem?.setIcon(if (isDefaultCondition(searchViewModel.getSearchConditionLiveData().value)) {
            R.drawable.ic_filter
        } else {
            R.drawable.ic_filter_selected
        })
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                KeyboardUtils.hideKeyboard(this)
                finish()
            }
            R.id.menuOrder -> {
                // Takes focus away from the search input before the dialog opens.
                parentView.requestFocus()
                MaterialDialog.Builder(this)
                    .title(R.string.order)
                    .positiveText(R.string.confirm)
                    .negativeText(R.string.cancel)
                    .positiveColorRes(R.color.colorAccent)
                    .negativeColorRes(R.color.colorAccent)
                    .customView(orderDialogView.view, false)
                    .onPositive { dialog, which ->
                        searchViewModel.setOrderRule(orderDialogView.orderRule)
                        // Both values are committed together; the order-rule observer then
                        // switches the menu icon.
                        searchViewModel.setOrderMethod(orderDialogView.orderMethod)
                    }
                    .onNegative { dialog, which ->
                        val orderRule = searchViewModel.getOrderRuleLiveData().value
                        // Restores the dialog to the committed values, so abandoned selections do
                        // not show up next time; a null value leaves that selection unchanged.
                        if (orderRule != null) {
                            orderDialogView.selectOrderRule(orderRule)
                        }
                        val orderMethod = searchViewModel.getOrderMethodLiveData().value
                        if (orderMethod != null) {
                            orderDialogView.selectOrderMethod(orderMethod)
                        }
                    }
                    .show()
            }
            R.id.menuFilter -> {
                // Passes the current condition and type, either of which may be null.
                SearchFilterActivity.start(this,
                    searchViewModel.getSearchConditionLiveData().value,
                    searchViewModel.getObjectTypeLiveData().value)
            }
        }
        // Every item, including home after finish(), still goes to the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Showing makes the overlay visible at the start so the fade-in can be seen. Hiding sets GONE
     * only at the end, so the overlay stays drawn while it fades and then stops catching clicks.
     */
    private fun animateMenuOverlay(show: Boolean) {
        if (show) {
            menuOverlay.animate()
                .alpha(1.0f)
                .setDuration(300)
                .withStartAction {
                    menuOverlay.visibility = View.VISIBLE
                }
                .start()
        } else {
            menuOverlay.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction {
                    menuOverlay.visibility = View.GONE
                }
                .start()
        }
    }

    /**
     * Pops the top back-stack entry only while the chooser is visible, so other entries are left
     * alone when it is closed.
     */
    private fun closeMenuFragment() {
        if (menuFragment.isVisible) {
            supportFragmentManager?.popBackStack()
            animateMenuOverlay(false)
        }
    }

    /**
     * Maps each type to its title string; PROJECT depends on the grayscale feature flag, and
     * UNDEFINED or any other value gets the generic search title.
     */
    private fun getTitleForType(type: ObjectType): String {
        return when (type) {
            ObjectType.POST -> getString(R.string.object_type_post)
            ObjectType.EVENT -> getString(R.string.object_type_event)
            ObjectType.TASK -> getString(R.string.object_type_task)
            ObjectType.USER -> getString(R.string.object_type_user)
            ObjectType.PROJECT -> {
                if (GrayscaleFeatures.audioEnterpriseBypass() && GrayscaleFeatures.audioEnterpriseBypass()) {
                    getString(R.string.object_type_all_project)
                } else {
                    getString(R.string.object_type_project)
                }
            }
            ObjectType.FILE -> getString(R.string.object_type_file)
            ObjectType.FOLDER -> getString(R.string.object_type_folder)
            else -> getString(R.string.bottom_dialog_search)
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Clears the built-in title, removes its TextView child, then adds the custom clickable
        // title centred in the toolbar.
        if (toolbar != null) {
            toolbar.title = ""
            for (i in 0 until toolbar.childCount) {
                val view = toolbar.getChildAt(i)
                if (view is TextView) {
                    // Toolbar 默认 Title 的空格
                    toolbar.removeViewAt(i)
                    // Stops after the first TextView, since removing a child shifts the indices of
                    // the rest.
                    break
                }
            }
            toolBarView = LayoutInflater.from(this)
                .inflate(R.layout.layout_search_toolbar, findViewById<Toolbar>(R.id.toolbar), false) as TextView
            // Toggles the chooser: if visible, it pops it and fades out the overlay; otherwise it
            // adds the chooser to drawerFragment with enter and pop-exit animations and pushes it
            // on the back stack, so the back key also closes it.
            toolBarView.setOnClickListener {
                KeyboardUtils.hideSoftInput(toolbar)
                parentView.requestFocus()
                if (menuFragment.isVisible) {
                    supportFragmentManager?.popBackStack()
                    animateMenuOverlay(false)
                } else {
                    supportFragmentManager
                        ?.beginTransaction()
                        ?.setCustomAnimations(R.anim.chooser_in, 0, 0, R.anim.chooser_out)
                        ?.add(R.id.drawerFragment, menuFragment, menuFragment.tag)
                        ?.addToBackStack(menuFragment.tag)
                        ?.commit()
                    animateMenuOverlay(true)
                }
            }
            toolbar.addView(toolBarView, Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }
        // These observers keep the icons in sync after the menu exists; before then the null items
        // make them no-ops.
        searchViewModel.getOrderRuleLiveData().observe(this, Observer {
            orderItem?.setIcon(if (it == OrderRule.DEFAULT) R.drawable.ic_order else R.drawable.ic_order_selected)
        })
        searchViewModel.getSearchConditionLiveData().observe(this, Observer {
            filterItem?.setIcon(if (isDefaultCondition(it)) R.drawable.ic_filter else R.drawable.ic_filter_selected)
        })
    }

    /**
     * A null condition or one equal to a fresh SearchCondition is default. Otherwise only the
     * fields the current type filters on count: for example, a non-empty followerList makes FILE
     * non-default but leaves FOLDER default, since FOLDER checks only projects and creators.
     */
    private fun isDefaultCondition(condition: SearchCondition?): Boolean {
        if (condition == null) {
            return true
        }
        val empty = SearchCondition()
        if (condition == empty) {
            return true
        }
        return when (searchViewModel.getObjectTypeLiveData().value) {
            ObjectType.FOLDER -> {
                condition.projectList.isEmpty()
                        && condition.creatorList.isEmpty()
            }
            ObjectType.FILE -> {
                condition.projectList.isEmpty()
                        && condition.followerList.isEmpty()
                        && condition.creatorList.isEmpty()
            }
            ObjectType.EVENT, ObjectType.POST -> {
                condition.textRange.isAll()
                        && condition.projectList.isEmpty()
                        && condition.followerList.isEmpty()
                        && condition.creatorList.isEmpty()
            }
            ObjectType.PROJECT -> {
                condition.followerList.isEmpty()
                        && condition.creatorList.isEmpty()
            }
            // Equality was already ruled out above, so any TASK condition reaching this branch is
            // non-default.
            ObjectType.TASK -> {
                return condition == empty
            }
            else -> true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the current condition unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            2333 -> {
                val searchCondition = data?.getSerializableExtra("searchCondition") as SearchCondition
                searchCondition.textRange.isTitle
                // Replacing the condition triggers the observer that switches the filter icon.
                searchViewModel.setSearchCondition(searchCondition)
            }
        }
    }

    override fun onBackPressed() {
        // Always fades the overlay before the superclass handles back, which pops the chooser when
        // it is on the back stack.
        animateMenuOverlay(false)
        super.onBackPressed()
    }

    companion object {

        /**
         * Puts the keyword and type extras that onCreate reads back under the same keys.
         */
        fun start(activity: Activity, keyword: String, objectType: ObjectType) {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("objectType", objectType)
            activity.startActivity(intent)
        }
    }
}
