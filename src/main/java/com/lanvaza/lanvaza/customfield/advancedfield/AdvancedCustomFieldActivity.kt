/*
 * Lets the user pick values for one custom field from a list of recommended values and search
 * results, then returns the picks to whoever launched it. The launch helpers pack the field,
 * optional task, event or project, organization id and two flags into the intent, and onCreate
 * hands them to the view model through its factory. Recommended values arrive through LiveData and
 * search results through an Rx text-change pipeline, and both feed the same adapter. The adapter
 * reports selection changes back so the menu can redraw. The done item writes the field and
 * selected values into the result intent, and disposables must be cleared in onDestroy.
 */
package com.lanvaza.lanvaza.customfield.advancedfield

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.customfield.AdvancedFieldViewModel
import app.customfield.AdvancedFieldViewModelFactory
import app.customfield.CustomFieldAdapter
import app.util.ViewState
import com.lanvaza.account.R
import com.lanvaza.client.exceptions.HttpForbiddenException
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.model.Event
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.router.LinkRouterActivity
import com.lanvaza.toViewState
import com.jakewharton.rxbinding3.recyclerview.scrollStateChanges
import com.lanvaza.State
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_advanced_customfield.*

class AdvancedCustomFieldActivity : BaseActivity() {
    // Built in onCreate from the intent extras; being lateinit, it must not be read before
    // onCreate runs.
    private lateinit var advancedFieldViewModel: AdvancedFieldViewModel
    private lateinit var adapter: CustomFieldAdapter
    // Read from the extras in onCreate; it decides whether the done item is inflated at all and is
    // also passed to the adapter.
    private var hasPermission : Boolean = false
    // When true, finishing with zero selected values is refused with a toast instead of returning
    // a result.
    private var isRequired : Boolean = false
    // Holds the scroll-state and search subscriptions so onDestroy can drop them together.
    private val disposables = CompositeDisposable()

    companion object {
        private val TAG = AdvancedCustomFieldActivity::class.java.simpleName

        // Casting task to Serializable? makes Kotlin pick the Serializable overload of putExtra.
        // The result comes back to the given activity's onActivityResult under request code 21175.
        @JvmStatic
        fun startFromActivity(
            activity: Activity, customField: CustomField, task: Task?, event: Event?, project: Project?,
            organizationId: String, hasPermission: Boolean, required: Boolean
        ) {
            val intent = Intent(activity, AdvancedCustomFieldActivity::class.java).apply {
                putExtra("customField", customField)
                putExtra("event", event)
                putExtra("task", task as Serializable?)
                putExtra("project", project)
                putExtra("isRequired", required)
                putExtra("organizationId", organizationId)
                putExtra("hasPermission", hasPermission)
            }
            activity.startActivityForResult(intent, 21175)
        }

        // Same extras as startFromActivity, but started through the fragment so the result is
        // delivered to that fragment rather than its host activity.
        @JvmStatic
        fun startFromFragment(
            fragment: Fragment, customField: CustomField, task: Task?, event: Event?, project: Project?,
            organizationId: String, hasPermission: Boolean, required: Boolean
        ) {
            val intent = Intent(fragment.activity, AdvancedCustomFieldActivity::class.java).apply {
                putExtra("customField", customField)
                putExtra("event", event)
                putExtra("task", task as Serializable?)
                putExtra("project", project)
                putExtra("isRequired", required)
                putExtra("organizationId", organizationId)
                putExtra("hasPermission", hasPermission)
            }
            fragment.startActivityForResult(intent, 21175)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_customfield)
        // Cast to non-null CustomField, so launching without this extra throws here.
        val customField = intent.getSerializableExtra("customField") as CustomField
        setSupportActionBar(toolbar)
        val task = intent.getSerializableExtra("task") as Task?
        val event = intent.getSerializableExtra("event") as Event?
        val project = intent.getSerializableExtra("project") as Project?
        val organizationId = intent.getStringExtra("organizationId")
        // Both flags default to false when the caller did not put them.
        this.hasPermission = intent.getBooleanExtra("hasPermission", false)
        this.isRequired = intent.getBooleanExtra("isRequired", false)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = customField.name
        }

        // A missing organizationId is passed to the factory as an empty string.
        advancedFieldViewModel = ViewModelProviders.of(
            this,
            AdvancedFieldViewModelFactory(customField, task, event, project, organizationId ?: "")
        ).get(AdvancedFieldViewModel::class.java)

        // A field with no values list gets a fresh empty mutable list so the adapter always has a
        // list to work with.
        val customFieldValues = customField.customFieldValues ?: mutableListOf()
        adapter = CustomFieldAdapter(this, customFieldValues, object : CustomFieldAdapter.ItemClickListener {
            // Invalidating the menu makes Android call onPrepareOptionsMenu again, which swaps the
            // done icon according to the new selection count.
            override fun onSelectionChanged() {
                invalidateOptionsMenu()
            }

            // Asks the view model for a create URL for this field's id and opens it once the
            // Single succeeds.
            override fun onCreateClick() {
                advancedFieldViewModel.getAdvancedFieldCreateUrl(customField._customfieldId)
                        .doOnSuccess(io.reactivex.functions.Consumer<String> { url ->
                            openLink(url, null)
                        })
                        .subscribe()
            }

            // Opens the tapped value's own url, going through openLink.
            override fun onDetailClick(position: Int) {
                val advancedCustomFieldValue = adapter.getItemAt(position)
                openLink(advancedCustomFieldValue.url, advancedCustomFieldValue.title)
            }
        }, customField, this.hasPermission)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Sticky headers group rows by adapter header id; the observer registered next clears the
        // header cache when the data changes.
        val headersDecor = ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(adapter)
        recyclerView.addItemDecoration(headersDecor)
        // Adapter Observer
        adapter.registerAdapterDataObserver(AdapterObserver(headersDecor))
        recyclerView.adapter = adapter
        // Divider visibility comes from isLastInHeaderGroup, so a divider is drawn only where the
        // next row starts a new header group, plus after the last row because of showLastDivider.
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .marginProvider(object : com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.MarginProvider {
                    // Right margin depends on row type. For example, an item row whose thumbUrl is
                    // "x" gets tb_space_large_5, while a null or blank thumbUrl gets
                    // tb_space_normal. Unknown types get zero.
                    override fun dividerRightMargin(position: Int, parent: RecyclerView): Int {
                        return resources.getDimensionPixelSize(
                                when (adapter.getItemViewType(position)) {
                                    adapter.createItemType -> com.lanvaza.todo.R.dimen.tb_space_large_4
                                    adapter.itemType -> {
                                        val value = adapter.getItemAt(position)
                                        when {
                                            value.thumbUrl == null -> R.dimen.tb_space_normal
                                            value.thumbUrl.isBlank() -> R.dimen.tb_space_normal
                                            else -> R.dimen.tb_space_large_5
                                        }
                                    }
                                    adapter.footerType -> R.dimen.tb_space_normal
                                    else -> R.dimen.tb_space_zero
                                })
                    }

                    // The left margin is zero for every row.
                    override fun dividerLeftMargin(position: Int, parent: RecyclerView): Int {
                        return resources.getDimensionPixelSize(R.dimen.tb_space_zero)
                    }
                })
                .visibilityProvider { position, parent -> isLastInHeaderGroup(position, parent) }
                .showLastDivider()
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .build())
        // Each scroll-state change is routed to hideKeyboardOnScroll.
        disposables.add(recyclerView.scrollStateChanges()
            .doOnNext { integer -> hideKeyboardOnScroll(integer) }.subscribe())
        // Each keystroke first goes to onSearchTextChanged, so empty text clears the search. Only
        // non-empty text reaches switchMap, which drops a still-running search when a newer
        // keyword arrives. DROP discards text events the downstream cannot yet accept, and results
        // are handled on the main thread.
        disposables.add(com.jakewharton.rxbinding2.widget.RxTextView.textChanges(searchInput)
            .toFlowable(BackpressureStrategy.DROP)
            .doOnNext { text -> onSearchTextChanged(text) }
            .filter { text -> isKeywordNotEmpty(text) }
            .switchMap { text -> searchValues(text) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext{ viewState-> handleSearchResult(viewState) }
            .subscribe())
        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        advancedFieldViewModel.getRecommendedValues().observe(this@AdvancedCustomFieldActivity, Observer<ViewState<List<CustomFieldValue>?>> { viewState ->
            handleValuesLoaded(viewState)
        })
    }

    override fun onDestroy() {
        // Clears the Rx subscriptions before the base class tears the activity down.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Without permission the menu has no done item, so findItem in onPrepareOptionsMenu
        // returns null and the icon logic is skipped.
        if (hasPermission) {
            menuInflater.run {
                inflate(com.lanvaza.todo.R.menu.menu_done_active, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_done -> {
                when {
                    // A required field with nothing selected only shows the tip; the activity
                    // stays open.
                    adapter.selectedValues.size == 0 && this.isRequired -> ToastUtils.showToastRes(R.string.custom_field_required_tips)
                    else -> {
                        // Reuses the launching intent as the result intent, overwriting its
                        // customField extra with the view model's copy and adding the selected
                        // values.
                        intent.run {
                            putExtra("customField", advancedFieldViewModel.getCustomField())
                            putExtra("values", adapter.selectedValues)
                            setResult(Activity.RESULT_OK, this)
                            finish()
                        }
                    }
                }
            }
            android.R.id.home -> finish()
        }
        // Returns the base result even after handling done or home here.
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_done)?.run {
            setIcon(when {
                // The disabled icon is only visual; the same required-and-empty check in
                // onOptionsItemSelected is what actually blocks finishing.
                this@AdvancedCustomFieldActivity.isRequired && adapter.selectedValues.size == 0 -> R.drawable.ic_done_disable
                else -> com.lanvaza.todo.R.drawable.ic_done_active
            })
        }
        return super.onPrepareOptionsMenu(menu)
    }

    // Parses the url and hands it to LinkRouterActivity as the intent data; only the url reaches
    // the router.
    private fun openLink(url: String, title: String?) {
        val uri = Uri.parse(url)
        val intent = Intent(this, LinkRouterActivity::class.java)
        intent.data = uri
        startActivity(intent)
    }

    // Compares header ids of this row and the next. For example, if row 3 has header id 1 and row
    // 4 has header id 2, it returns true. The final row always returns false.
    private fun isLastInHeaderGroup(position: Int, parent: RecyclerView): Boolean {
        if (position != adapter.getItemCount() - 1) {
            val nextViewPosition = position + 1
            val nextItemHeaderId = adapter.getHeaderId(nextViewPosition)
            return nextItemHeaderId != adapter.getHeaderId(position)
        }
        return false
    }

    // Clears the sticky-header cache only on a full onChanged notification; range notifications
    // leave the cache as it is.
    class AdapterObserver(private val stickyHeaderDecoration: ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration) : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            stickyHeaderDecoration.clearHeaderCache()
        }
    }

    @Suppress("unused_parameter")
    private fun handleValuesLoaded(viewState: ViewState<*>?) {
        // On success the payload is cast to a mutable list of values and given to setAddedValues.
        // On error only HttpForbiddenException shows the policy tip. Other errors and states do
        // nothing.
        when (viewState?.state) {
            State.SUCCESS -> (viewState?.payload as MutableList<CustomFieldValue>?)?.let { adapter.setAddedValues(it) }
            State.ERROR -> {
                if (viewState?.throwable is HttpForbiddenException) ToastUtils.showToastRes(R.string.need_accept_policy_tip)
            }
            else -> {}
        }
    }

    @Suppress("unused_parameter")
    private fun hideKeyboardOnScroll(integer: Int?) {
        // Only the dragging state hides the keyboard; settling and idle states are ignored.
        integer?.run {
            when (this) {
                RecyclerView.SCROLL_STATE_DRAGGING -> KeyboardUtils.hideKeyboard(searchInput)
            }
        }
    }

    @Suppress("unused_parameter")
    private fun onSearchTextChanged(charSequence: CharSequence) {
        // Because the pipeline's filter drops empty text before searching, this is the only place
        // where clearing the input resets the adapter's search.
        if (charSequence.isEmpty()) adapter.clearSearch()
    }

    @Suppress("unused_parameter")
    private fun isKeywordNotEmpty(charSequence: CharSequence) = charSequence.isNotEmpty()

    // Wraps the view model's search stream with toViewState so handleSearchResult can switch on
    // success or error.
    private fun searchValues(charSequence: CharSequence) =
        advancedFieldViewModel.searchValues(charSequence.toString()).toViewState()

    @Suppress("unused_parameter")
    private fun handleSearchResult(viewState: ViewState<*>?) {
        // Same handling as handleValuesLoaded, except a successful payload replaces the adapter's
        // search results instead of its added values.
        when (viewState?.state) {
            State.SUCCESS -> (viewState?.payload as MutableList<CustomFieldValue>?)?.let { adapter.setSearchResults(it) }
            State.ERROR -> {
                if (viewState?.throwable is HttpForbiddenException) ToastUtils.showToastRes(R.string.need_accept_policy_tip)
            }
            else -> {}
        }
    }
}
