/*
 * Lets the user browse a project's collections page by page, tick works or collections as
 * references, and return the ticked set to the caller as an activity result. The Project and an
 * optional parent Collection come from the intent extras. Items load through
 * ReferenceFinderWorkViewModel, and the selection lives in SelectedReferenceViewModel, whose
 * LiveData drives the adapter's check marks, the count label and the confirm button colour. The
 * count bar and confirm button click streams are joined with the latest LiveData values, so a
 * click does nothing until that data has emitted at least once. Opening a subfolder starts another
 * instance with request code 14, and a result confirmed there is handed straight back up the
 * chain.
 */
package com.lanvaza.lanvaza.relevant

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import com.google.gson.Gson
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import com.lanvaza.LifecycleBinder
import com.lanvaza.model.Collection
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.model.WorkShowInfo
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.reactivex.RxSchedulers
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.lanvaza.widget.EndlessScrollListener as BaseEndlessScrollListener
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.activity_reference_finder_list.*
import java.io.Serializable
import java.util.ArrayList

class ReferenceFinderWorkActivity : BaseActivity() {

    /**
     * Supplies the paged item lists; the endless scroll listener also reaches it through the
     * activity.
     */
    private lateinit var referenceFinderWorkViewModel: ReferenceFinderWorkViewModel

    /**
     * Holds the selected references keyed by object id, plus their count; it is the single source
     * for the adapter's check state.
     */
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel

    private lateinit var bottomSheetFragment: BottomSheetFragment

    private val gson = Gson()

    private lateinit var adapter: ReferenceWorkAdapter

    /**
     * Id of the collection being listed: the parent's _id when a parent was passed, otherwise the
     * project's root collection id. The initial load and every later page use it.
     */
    private lateinit var parentId: String


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_list)
        setSupportActionBar(toolbar)
        // The caller must always put "project" in the extras; "parent" is absent when browsing the
        // project root.
        val project = intent.extras.getSerializable("project") as Project
        val parent = intent.extras.getSerializable("parent") as Collection?
        parentId = parent?._id ?: project._rootCollectionId
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = parent?.name ?: project.name
        }
        referenceFinderWorkViewModel = ViewModelProviders.of(this).get(ReferenceFinderWorkViewModel::class.java)
        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
        bottomSheetFragment = BottomSheetFragment.create()
        bottomSheetFragment.setListener(object : BottomSheetFragment.BottomSheetListener {
            override fun onSheetExpanded() {
                // Once the sheet is expanded the bar shows an up arrow; opening the sheet below
                // switches it to a down arrow.
                selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
            }
        })
        // A tap on the selected bar carries the latest selection count; taps with a count of zero
        // are filtered out, and DROP discards taps the stream can't yet handle.
        com.jakewharton.rxbinding2.view.RxView.clicks(selectedReferenceLayout)
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(
                        LifecycleBinder.toPublisher(selectedReferenceViewModel.referenceCountLiveData, this),
                        SelectedCountCombiner)
                .filter(NonZeroCountFilter)
                .doOnNext {
                    val fm = supportFragmentManager
                    if (fm != null) {
                        // The fragment tag shows whether the sheet was already added, so repeated
                        // taps toggle it: the first adds and shows it, later ones hide it.
                        val isBottomSheetDialogShowing = fm.findFragmentByTag("bottom_sheet") != null
                        if (!isBottomSheetDialogShowing) {
                            EventTracker.getInstance()
                                    .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                                    .track(R.string.a_event_open_selected_list)
                            // The sheet goes on the back stack under the same tag, so Back removes
                            // it before leaving the activity.
                            fm.beginTransaction()
                                    .add(R.id.selected_reference_container, bottomSheetFragment, "bottom_sheet")
                                    .addToBackStack("bottom_sheet")
                                    .commit()
                            bottomSheetFragment.show()
                            selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
                        } else {
                            bottomSheetFragment.hide()
                        }
                    }
                }
                .subscribe()

        val workListener = object : ReferenceWorkAdapter.ReferenceWorkAdapterListener {

            override fun onWorkClick(work: WorkShowInfo) {
                // Drilling into an item opens a nested finder for it with the same project; its
                // confirmed result returns through onActivityResult.
                startWithParent(this@ReferenceFinderWorkActivity, project, work as Collection)
            }

            override fun onSelectionChanged(work: WorkShowInfo, isChecked: Boolean) {
                // Each ticked item is stored as a History record whose payload holds the item
                // serialised to JSON by Gson.
                val selectedWork = History()
                selectedWork.objectId = work._id
                selectedWork.type = if (work.workType == WorkShowInfo.WorkType.collection) "collection" else "work"
                selectedWork.title = work.name
                selectedWork.projectTitle = project.name
                selectedWork.payload = gson.toJson(work)
                if (isChecked) {
                    // adding fails once the selection limit is reached
                    if (!selectedReferenceViewModel.addReference(work._id, selectedWork)) {
                        // The adapter already shows the box as ticked, so it is reset from the
                        // view model's current selection before the limit toast, which reports a
                        // limit of 9.
                        selectedReferenceViewModel.selectedReferences.value?.let { adapter.setSelected(it) }
                        adapter.notifyDataSetChanged()
                        ToastUtils.show(String.format(getString(R.string.link_limit_tip), 9))
                    }
                } else {
                    selectedReferenceViewModel.removeReference(work._id)
                }
            }

        }
        adapter = ReferenceWorkAdapter(this, workListener)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .build())
        // The confirm tap is turned into the selected references mapped to TbObjects; an empty
        // selection is filtered out, so confirming with nothing selected does nothing.
        com.jakewharton.rxbinding2.view.RxView.clicks(confirmBtn)
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(
                        LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences, this),
                        SelectedObjectsCombiner)
                .filter(NonEmptyListFilter)
                .doOnNext {
                    val intent = Intent()
                    // The list goes into the result under "data_obj" as a Serializable ArrayList.
                    intent.putExtra("data_obj", it as ArrayList<TbObject>)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                .subscribe()
        // Loads later pages as the list scrolls; page 0 is loaded just below.
        recyclerView.addOnScrollListener(EndlessScrollListener(this, project, layoutManager, layoutManager))

        // The first page is paired with the current selection, so check marks are correct on first
        // display, and it is handled on the main thread.
        referenceFinderWorkViewModel.loadWorks(parentId, 0, project._defaultCollectionId)
                .withLatestFrom(
                        LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences, this),
                        InitialWorkCombiner)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it != null) {
                        val (works, selections) = it
                        // An empty first page shows a placeholder whose text depends on whether
                        // this is a folder (parent given) or the project root.
                        if (works.isEmpty()) {
                            placeHolder.visibility = View.VISIBLE
                            placeHolder.text = getString(
                                    if (parent != null) R.string.place_holder_tip_file_folder
                                    else R.string.place_holder_tip_file_project)
                            placeHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_place_holder_file, 0, 0)
                        } else {
                            placeHolder.visibility = View.GONE
                            adapter.setWorks(works)
                            adapter.setSelected(selections)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                .subscribe(RxSchedulers.subscriber())
        // Any change to the selection, including a revert after a failed add, redraws the whole
        // list.
        selectedReferenceViewModel.selectedReferences.observe(this, Observer {
            it?.apply {
                adapter.setSelected(it)
                adapter.notifyDataSetChanged()
            }
        })
        selectedReferenceViewModel.referenceCountLiveData.observe(this, Observer {
            selectedReferenceText.text = String.format(getString(R.string.link_selected), it)
            // The confirm button turns grey when nothing is selected and blue otherwise; the
            // filter on the confirm stream, not this colour, blocks confirming.
            confirmBtn.setTextColor(if (it == 0) {
                ContextCompat.getColor(this, R.color.tb_color_grey_85)
            } else {
                ContextCompat.getColor(this, R.color.tb_color_blue)
            })
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // a selection confirmed in a nested folder is passed straight back
        if (resultCode == Activity.RESULT_OK && requestCode == 14 && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Hides the soft keyboard for the focused view before going back.
                KeyboardUtils.hide(currentFocus)
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Opens the finder at the project root and expects the selected references back under
         * request code 14.
         */
        fun start(activity: Activity, project: Project) {
            val intent = Intent(activity, ReferenceFinderWorkActivity::class.java)
            intent.putExtra("project", project as Serializable)
            activity.startActivityForResult(intent, 14)
        }

        /**
         * Opens the finder inside the given collection; its name becomes the toolbar title.
         */
        fun startWithParent(activity: Activity, project: Project, parent: Collection) {
            val intent = Intent(activity, ReferenceFinderWorkActivity::class.java)
            intent.putExtra("project", project as Serializable)
            intent.putExtra("parent", parent as Serializable)
            activity.startActivityForResult(intent, 14)
        }
    }


    /**
     * Ignores the click value and keeps only the latest selection count.
     */
    private object SelectedCountCombiner : BiFunction<Any, Int, Int> {
        override fun apply(t1: Any, t2: Int): Int = t2
    }

    private object NonZeroCountFilter : Predicate<Int> {
        override fun test(t: Int): Boolean = t != 0
    }

    /**
     * Pairs the first page of items with the selection current when it arrived.
     */
    private object InitialWorkCombiner : BiFunction<List<WorkShowInfo>, Map<String, History>, Pair<List<WorkShowInfo>, Map<String, History>>> {
        override fun apply(t1: List<WorkShowInfo>, t2: Map<String, History>): Pair<List<WorkShowInfo>, Map<String, History>> = Pair(t1, t2)
    }


    /**
     * Converts each selected History into a TbObject of type, object id and title; the map's keys
     * are dropped.
     */
    private object SelectedObjectsCombiner : BiFunction<Any, Map<String, History>, List<TbObject>> {
        override fun apply(t1: Any, t2: Map<String, History>): List<TbObject> {
            return t2.map { TbObject(it.value.type, it.value.objectId, it.value.title) }
        }
    }

    private object NonEmptyListFilter : Predicate<List<TbObject>> {
        override fun test(t: List<TbObject>): Boolean = t.isNotEmpty()
    }

    /**
     * Uses the activity's parentId and view models, so each page is loaded for the collection
     * currently on screen.
     */
    class EndlessScrollListener(
            private val activity: ReferenceFinderWorkActivity,
            private val project: Project,
            private val manager: LinearLayoutManager,
            private val layoutManager: LinearLayoutManager
    ) : BaseEndlessScrollListener(layoutManager) {

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            // The base listener supplies the page number; each page is joined with the latest
            // selection before it reaches the adapter.
            activity.referenceFinderWorkViewModel.loadWorks(activity.parentId, page, project._defaultCollectionId)
                    .withLatestFrom(
                            LifecycleBinder.toPublisher(activity.selectedReferenceViewModel.selectedReferences, activity),
                            WorkSelectionCombiner)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(WorksUpdateConsumer())
                    .subscribe(RxSchedulers.subscriber())
        }

        private object WorkSelectionCombiner : BiFunction<List<WorkShowInfo>, Map<String, History>, Pair<List<WorkShowInfo>, Map<String, History>>> {
            override fun apply(t1: List<WorkShowInfo>, t2: Map<String, History>): Pair<List<WorkShowInfo>, Map<String, History>> = Pair(t1, t2)
        }

        /**
         * Passes the received page and selection to the adapter and redraws; a null pair is
         * ignored.
         */
        inner class WorksUpdateConsumer : Consumer<Pair<List<WorkShowInfo>, Map<String, History>>> {
            override fun accept(t: Pair<List<WorkShowInfo>, Map<String, History>>?) {
                t?.apply {
                    activity.adapter.setWorks(first)
                    activity.adapter.setSelected(second)
                    activity.adapter.notifyDataSetChanged()
                }
            }

        }

    }

}
