/*
 * Lets the user pick events from a project's upcoming and recent events and returns them to the
 * calling screen as a result. onCreate reads the Project extra, then zips the future and past
 * event loads, merges them into header-tagged pairs, and sends them with the current selection
 * from SelectedReferenceViewModel to EventHeaderAdapter. Row clicks go through
 * EventSelectionListener into the ViewModel, and its LiveData observers redraw the adapter's
 * checks and the counter text. Tapping the counter bar opens or closes the bottom sheet.
 * Confirming packs the selection into TbObjects and finishes with RESULT_OK.
 */
package com.lanvaza.lanvaza.finder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.Analytics
import com.jakewharton.rxbinding3.view.clicks
import app.core.EventLogic
import app.util.toFlowable
import com.google.gson.Gson
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Event
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.addDays
import com.lanvaza.utils.map
import com.lanvaza.utils.startOfToday
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_reference_finder_app_event.*
import schedulers.SchedulerProvider

class ReferenceFinderEventActivity : BaseActivity() {

    /**
     * Turns each clicked Event into the JSON payload of its History in EventSelectionListener.
     */
    private val gson = Gson()
    private val eventLogic = EventLogic()

    /**
     * Assigned in onCreate before the event stream and the LiveData observers that use it are set
     * up.
     */
    private lateinit var adapter: EventHeaderAdapter
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel

    /**
     * Created once in onCreate and reused each time toggleBottomSheet adds it again under the
     * "bottom_sheet" tag.
     */
    private lateinit var bottomSheetFragment: BottomSheetFragment
    /**
     * Holds only the event-load subscription, so onDestroy can dispose it before the activity goes
     * away.
     */
    private var eventsDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_app_event)
        setSupportActionBar(toolbar)
        // The cast throws if the "project" extra is missing or is not a Project, so callers should
        // launch through start, which sets it.
        val project = intent.extras?.getSerializable("project") as Project
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            // The id "id_no_project" selects a string resource chosen by GrayscaleFeatures; any
            // other id shows the project's own name.
            title = when (project._id) {
                "id_no_project" -> getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.dashboard_event_title else R.string.organization_calendar)
                else -> project.name
            }
        }

        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)

        // When the sheet is cancelled, the arrow beside the counter is reset to point down.
        bottomSheetFragment = BottomSheetFragment.newInstance()
        bottomSheetFragment.setDismissListener(object : BottomSheetFragment.DismissListener {
            override fun onCancel() {
                selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select_reference_down, 0)
            }
        })
        // toggleBottomSheet adds the sheet to the back stack, so closing it with Back also resets
        // the arrow once the tagged fragment is gone.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.findFragmentByTag("bottom_sheet") == null) {
                selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select_reference_down, 0)
            }
        }

        // go to selected references
        selectedReferenceLayout.clicks()
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedCount.toFlowable(this)) { _, collectedCount -> collectedCount }
                .filter { count -> count != 0 }
                .doOnNext { toggleBottomSheet(it) }
                .subscribe()

        // finish returning selected references
        confirmBtn.clicks()
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this)) { _, selectedHashMap -> toTbObjects(selectedHashMap) }
                .filter { selectedList -> hasSelection(selectedList) }
                .doOnNext { returnSelected(it) }
                .subscribe()

        // Keeps a reference to this activity so the listener can reach gson and the ViewModel.
        val listener = EventSelectionListener(project, this)
        adapter = EventHeaderAdapter(this, listener)
        val manager = LinearLayoutManager(this)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        // Sticky headers are taken from the adapter, which groups rows by the header string in
        // each merged pair.
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        // Divider under every row, including the last, with a content-width start margin and no
        // end margin.
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(com.lanvaza.todo.R.dimen.tb_margin_content,
                        R.dimen.tb_space_zero)
                .build())

        // events data
        eventsDisposable = Flowable.zip(getFutureEvents(project), getPastEvents(project)) { futureEvents: List<Event>, pastEvents: List<Event> ->
                    mergeEvents(futureEvents, pastEvents)
                }
                .withLatestFrom(selectedReferenceViewModel.selectedReferences.toFlowable(this)) { events, selectedObjects ->
                    Pair(events, selectedObjects)
                }
                .observeOn(SchedulerProvider.mainThread())
                .subscribe {
                    // Runs on the main thread after observeOn, with the merged list and the
                    // selection taken when the zip emitted.
                    updateEventList(it)
                }

        // update selected references to have ui reflect
        selectedReferenceViewModel.selectedReferences.observe(this, Observer { refreshSelectedAdapter(it) })
        // Each change to the count rewrites the counter text and the confirm button colour.
        selectedReferenceViewModel.selectedCount.observe(this, Observer { updateSelectedText(it) })
    }

    /**
     * A null map is ignored and leaves the adapter unchanged.
     */
    private fun refreshSelectedAdapter(selectedHashMap: Map<String, History>?) {
        selectedHashMap?.let {
            adapter.updateSelection(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateSelectedText(selectedCount: Int?) {
        selectedReferenceText.text = String.format(getString(R.string.link_selected), selectedCount)
        // Only an exact count of 0 gives grey; null or any positive count gives blue, for example
        // 3 makes the button blue.
        val color = if (selectedCount != null && selectedCount == 0)
            ContextCompat.getColor(this, R.color.tb_color_grey_85)
        else
            ContextCompat.getColor(this, R.color.tb_color_blue)
        confirmBtn.setTextColor(color)
    }

    private fun hasSelection(selected: List<TbObject>) = selected.isNotEmpty()

    private fun returnSelected(selected: List<TbObject>) {
        val extras = Intent()
        // Puts the list into the result Intent as a Serializable under "data_obj"; the cast
        // requires the list from toTbObjects to be an ArrayList at runtime.
        extras.putExtra("data_obj", selected as ArrayList<TbObject>)
        setResult(Activity.RESULT_OK, extras)
        finish()
    }

    /**
     * Builds one TbObject per map entry from its History's type, objectId and title; the map keys
     * are dropped.
     */
    private fun toTbObjects(selectedHashMap: Map<String, History>) =
            selectedHashMap.map { TbObject(it.value.type, it.value.objectId, it.value.title) }

    private fun toggleBottomSheet(selectedCount: Int?) {
        val bottomSheetFragmentTag = "bottom_sheet"
        // If there is no fragment manager, the method returns without doing anything.
        val fragmentManager = supportFragmentManager ?: return
        // True when no fragment with the tag is attached, so the same tap opens a closed sheet and
        // closes an open one.
        val flag = fragmentManager.findFragmentByTag(bottomSheetFragmentTag) == null
        if (flag) {
            // An analytics event is tracked each time the sheet is opened, and never when it is
            // closed.
            Analytics.newEvent()
                    .putResource(R.string.view_tag, R.string.posts_view)
                    .track(R.string.All_Posts_Search)
            fragmentManager.beginTransaction()
                    .add(R.id.content, bottomSheetFragment, bottomSheetFragmentTag)
                    .addToBackStack(bottomSheetFragmentTag)
                    .commit()
            bottomSheetFragment.show()
            selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select_reference_up, 0)
        } else {
            bottomSheetFragment.dismiss()
        }
    }

    /**
     * Removes duplicate events by _id. The first copy in the future list wins, and a past event
     * whose id is already among the future ones is dropped. For example, future [A, B, A'] and
     * past [B, C] give future {A, B} and past {C}. Future events are sorted by event date from
     * earliest to latest and past events from latest to earliest. Each event is paired with its
     * section header string, with all future events placed before the past ones.
     */
    private fun mergeEvents(futureEvents: List<Event>, pastEvents: List<Event>): List<Pair<String, Event>> {
        val futureMap = HashMap<String, Event>()
        val pastMap = HashMap<String, Event>()
        futureEvents.forEach {
            if (!futureMap.containsKey(it._id)) {
                futureMap[it._id] = it
            }
        }
        pastEvents.forEach {
            if (!futureMap.containsKey(it._id) && !pastMap.containsKey(it._id)) {
                pastMap[it._id] = it
            }
        }
        val futureList = futureMap.values.sortedWith(Comparator { o1, o2 -> compareValues(EventLogic.getEventDate(o1, true), EventLogic.getEventDate(o2, true)) })
                .map { Pair(getString(R.string.task_upcoming_title), it) }
        val pastList = pastMap.values.sortedWith(Comparator { o1, o2 -> compareValues(EventLogic.getEventDate(o2, true), EventLogic.getEventDate(o1, true)) })
                .map { Pair(getString(R.string.task_yesterday), it) }
        return futureList + pastList
    }

    /**
     * For the id "id_no_project", loads next-day events by organization id; otherwise loads
     * today's events for the project, passing false.
     */
    private fun getFutureEvents(project: Project): Flowable<List<Event>> {
        return if (project._id == "id_no_project") {
            eventLogic.getNextDayEvents(project._organizationId).toFlowable()
        } else {
            eventLogic.getTodayEvents(project._id, false).toFlowable()
        }
    }

    /**
     * For the id "id_no_project", loads yesterday's events by organization id; otherwise loads
     * events from one day before the start of today up to the start of today.
     */
    private fun getPastEvents(project: Project): Flowable<List<Event>> {
        return if (project._id == "id_no_project") {
            eventLogic.getYesterdayEvents(project._organizationId).toFlowable()
        } else {
            eventLogic.getEventsForUser(project._id, startOfToday().addDays(-1),
                    startOfToday(), false).toFlowable()
        }
    }

    /**
     * A null pair is ignored. An empty list only shows the placeholder and leaves the adapter's
     * earlier rows as they were. A non-empty list hides the placeholder, replaces every row and
     * reapplies the selection.
     */
    private fun updateEventList(it: Pair<List<Pair<String, Event>>, Map<String, History>>?) {
        it?.run {
            if (first.isEmpty()) {
                placeHolder.visibility = View.VISIBLE
                placeHolder.text = getString( if (GrayscaleFeatures.isAlwaysAllowed()) R.string.dashboard_no_event else R.string.organization_calendar_empty)
                placeHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.app_ic_placeholder_event, 0, 0)
            } else {
                placeHolder.visibility = View.GONE
                adapter.replaceAll(first)
                adapter.updateSelection(second)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Disposes the event subscription before the superclass finishes tearing down the activity.
     */
    override fun onDestroy() {
        eventsDisposable?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow hides the keyboard before going back; the item is still passed to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            KeyboardUtils.hide(currentFocus)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Changes the selection in the ViewModel when an event row is checked or unchecked.
     */
    class EventSelectionListener(private val project: Project, val activity: ReferenceFinderEventActivity) : EventHeaderAdapter.EventClickListener {
        override fun onEventClick(itemData: Event, isSelected: Boolean) {
            val history = History()
            history.objectId = itemData._id
            history.type = "event"
            history.title = itemData.title
            history.projectTitle = project.name
            // Stores the whole Event as JSON so the History entry carries the full object along
            // with its id, type and titles.
            history.payload = activity.gson.toJson(itemData)

            if (isSelected) {
                // When selectReference returns false, the listener republishes
                // SelectedReferenceLiveData and shows the limit tip, formatted with maxSelections.
                if (!activity.selectedReferenceViewModel.selectReference(itemData._id, history)) {
                    SelectedReferenceLiveData.publish()
                    ToastUtils.showToast(String.format(activity.getString(R.string.link_limit_tip),
                            SelectedReferenceLiveData.maxSelections))
                }
            } else {
                activity.selectedReferenceViewModel.deselectReference(itemData._id)
            }
        }
    }

    companion object {
        /**
         * Starts the screen for a result with request code 14, passing the project as a
         * Serializable extra under "project".
         */
        fun start(activity: Activity, project: Project) {
            val intent = Intent(activity, ReferenceFinderEventActivity::class.java)
            intent.putExtra("project", project)
            activity.startActivityForResult(intent, 14)
        }
    }

}
