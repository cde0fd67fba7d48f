/*
 * Base screen for picking works as references. It lists the works under a collection, or under the
 * project's root collection, one page at a time and lets the user select up to a maximum.
 * `onCreate` wires everything in order: providers, toolbar, view models, bottom sheet, click
 * streams, list, pagination and first page load, then observers. The selection state in
 * `SelectedReferenceViewModel` drives row marks, the counter text, the confirm colour, the
 * bottom-sheet toggle and what the confirm button hands to the subclass.
 * `WorkEndlessScrollListener` reads the public fields to load later pages.
 */
package com.lanvaza.lanvaza.finder

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.lanvaza.model.Collection
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.model.WorkShowInfo
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity

import app.common.Analytics

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration

import io.reactivex.BackpressureStrategy

import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.utils.KeyboardUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import schedulers.SchedulerProvider
import app.view.click.ViewClicks
import rxutil.EmptyConsumers
import app.util.toFlowable

abstract class AbstractFinderWorkActivity : BaseActivity() {

    /**
     * Read by `WorkEndlessScrollListener` to request later pages.
     */
    lateinit var referenceFinderWorkViewModel: WorkListViewModel
    lateinit var selectedReferenceViewModel: SelectedReferenceViewModel
    private lateinit var bottomSheetFragment: BottomSheetFragment
    /**
     * Shared with the scroll listener, which appends further pages into it.
     */
    lateinit var adapter: WorkSelectAdapter
    /**
     * Accessing it before `onCreate` assigns it throws `UninitializedPropertyAccessException`.
     */
    lateinit var project: Project
    /**
     * Null means the listing starts at the project's root collection.
     */
    private var collection: Collection? = null
    private val gson: Gson = Gson()

    abstract fun provideAdapter(): WorkSelectAdapter
    abstract fun provideProject(): Project
    abstract fun provideCollection(): Collection?
    abstract fun getConfirmText(): String
    /**
     * Receives only non-empty lists, built from the current selection when the confirm button is
     * tapped.
     */
    abstract fun onSelectionConfirmed(refs: List<TbObject>?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finder_work_layout)
        // `provideAdapter` runs before `project` is assigned, so an implementation must not read
        // `project`.
        adapter = provideAdapter()
        project = provideProject()
        collection = provideCollection()

        setToolbar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back)
        // Example: with no collection, the title is the project name.
        findViewById<Toolbar>(R.id.toolbar).title = collection?.name ?: project.name

        findViewById<TextView>(R.id.confirmBtn).text = getConfirmText()
        findViewById<TextView>(R.id.selectedReferenceText).text = String.format(getString(R.string.selected),
                0, SelectedReferenceLiveData.maxSelections)

        // Pages are always fetched under this parent: the collection id if present, otherwise the
        // project's root collection id.
        val initParentId: String = collection?._id ?: project._rootCollectionId

        referenceFinderWorkViewModel = ViewModelProviders.of(this).get(WorkListViewModel::class.java)
        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
        bottomSheetFragment = BottomSheetFragment.newInstance()

        bottomSheetFragment.setDismissListener(object : BottomSheetFragment.DismissListener {
            override fun onCancel() {
                // Cancelling the sheet turns the arrow back to pointing down.
                findViewById<TextView>(R.id.selectedReferenceText)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0)
            }
        })

        supportFragmentManager.addOnBackStackChangedListener {
            // When the tagged sheet has been popped from the back stack, for example by the back
            // key, the arrow is reset to down.
            if (supportFragmentManager.findFragmentByTag("bottom_sheet") == null) {
                findViewById<TextView>(R.id.selectedReferenceText)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down, 0)
            }
        }

        // Toggles the bottom sheet of selected references while anything is selected
        ViewClicks.clicks(findViewById<RelativeLayout>(R.id.selectedReferenceLayout))
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedCount.toFlowable(this)) { _, selectedItemCount -> selectedItemCount }
                .filter { selectedCount -> selectedCount != 0 }
                .doOnNext {
                    // Each click is paired with the latest selected count, and clicks with a count
                    // of 0 are dropped. If no sheet tagged "bottom_sheet" exists, the click logs
                    // an analytics event, adds the sheet with a back-stack entry, shows it and
                    // flips the arrow up. Otherwise it dismisses the sheet.
                    supportFragmentManager?.let { fragmentManager ->
                        if (fragmentManager.findFragmentByTag("bottom_sheet") == null) {
                            Analytics.newEvent().putResource(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_open_selected_list)
                            fragmentManager.beginTransaction()
                                    .add(R.id.fl_root, bottomSheetFragment, "bottom_sheet")
                                    .addToBackStack("bottom_sheet").commit()
                            bottomSheetFragment.show()
                            findViewById<TextView>(R.id.selectedReferenceText)
                                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up, 0)
                        } else {
                            bottomSheetFragment.dismiss()
                        }
                    }
                }.subscribe()

        val linearLayoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = this@AbstractFinderWorkActivity.adapter
            addItemDecoration(StickyHeaderDecoration(this@AbstractFinderWorkActivity.adapter))
            addItemDecoration(HorizontalDividerItemDecoration.Builder(this@AbstractFinderWorkActivity)
                    .colorResId(R.color.tb_color_grey_85)
                    .sizeResId(R.dimen.tb_divider_height)
                    .showLastDivider()
                    .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                    .build()
            )
        }

        // On confirm, each selected entry's value is copied into a `TbObject`. An empty selection
        // does nothing, so `onSelectionConfirmed` is never called with an empty list.
        ViewClicks.clicks(findViewById<TextView>(R.id.confirmBtn))
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this)) { _, myLiveDataBean ->
                    myLiveDataBean.map {
                        TbObject(it.value.type, it.value.objectId,
                                it.value.title, it.value.payload)
                    }
                }
                .filter { it.isNotEmpty() }
                .doOnNext { onSelectionConfirmed(it) }
                .subscribe()

        // Later pages use the same parent id as the first page.
        findViewById<RecyclerView>(R.id.recyclerView)
                .addOnScrollListener(WorkEndlessScrollListener(linearLayoutManager, this, initParentId))

        // First page of works, paired with the current selection
        val defaultCollectionId = project._defaultCollectionId
        // Page 0 is loaded here and paired with the current selection, so works that are already
        // selected show as marked. Because of `withLatestFrom`, the page is shown only after the
        // selection stream has emitted.
        referenceFinderWorkViewModel.loadWorks(initParentId, 0, defaultCollectionId)
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this)) { result, selectedItem -> result to selectedItem }
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext { resultMap ->
                    if (resultMap != null) {
                        if (resultMap.first.isEmpty()) {
                            findViewById<TextView>(R.id.placeHolder).visibility = View.VISIBLE
                            // For an empty first page, the placeholder shows one of three texts.
                            // Inside a collection it reads "no work". At the project root it shows
                            // the create guide hint when `GrayscaleFeatures.isAlwaysAllowed()` is
                            // true, and "work not exist" otherwise.
                            findViewById<TextView>(R.id.placeHolder).text = getString(collection?.run {
                                R.string.finder_work_no_work
                            } ?: if (GrayscaleFeatures.isAlwaysAllowed()) {
                                R.string.finder_work_create_guide_hint
                            } else {
                                R.string.work_not_exist
                            })

                            findViewById<TextView>(R.id.placeHolder).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.illustration_content, 0, 0)
                        } else {
                            findViewById<TextView>(R.id.placeHolder).visibility = View.GONE
                            // Appends the page, reapplies the selection marks, then redraws every
                            // row.
                            adapter.addWorkShowInfos(resultMap.first)
                            adapter.markSelected(resultMap.second)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                .subscribe(EmptyConsumers.empty())

        // Any selection change re-marks and redraws every row, including rows loaded by the scroll
        // listener.
        selectedReferenceViewModel.selectedReferences.observe(this, Observer {
            if (it != null) {
                adapter.markSelected(it)
                adapter.notifyDataSetChanged()
            }
        })

        selectedReferenceViewModel.selectedCount.observe(this, Observer {
            findViewById<TextView>(R.id.selectedReferenceText).text = String.format(getString(R.string.selected), it, SelectedReferenceLiveData.maxSelections)
            // The confirm text turns blue while at least one item is selected and grey at 0.
            findViewById<TextView>(R.id.confirmBtn).setTextColor(ContextCompat.getColor(this, if (it != 0) R.color.tb_color_blue else R.color.tb_color_grey_85))
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Hides the keyboard before leaving so it does not stay open over the previous screen.
            KeyboardUtils.hideKeyboard(currentFocus)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a history entry. The type is "collection" for collection works and "work" for every
     * other work type, and the payload holds the whole `WorkShowInfo` as Gson JSON.
     */
    fun createHistory(workShowInfo: WorkShowInfo, project: Project): History = History().apply {
        objectId = workShowInfo._id
        type = if (workShowInfo.workType == WorkShowInfo.WorkType.collection) "collection" else "work"
        title = workShowInfo.name
        projectTitle = project.name
        payload = gson.toJson(workShowInfo)
    }
}
