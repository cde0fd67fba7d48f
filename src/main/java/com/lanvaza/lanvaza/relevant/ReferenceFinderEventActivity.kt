/*
 * Lets the user pick events of one project as references and returns them to the caller. It reads
 * the Project from the intent and loads upcoming and past events through EventDateHelper. It
 * merges them into one labelled list and shows it in a RecyclerView with sticky headers. Toggles
 * in ReferenceEventAdapter are stored in SelectedReferenceViewModel, whose LiveData drive the
 * count bar, the bottom sheet, the confirm button colour and the adapter's checked state. Confirm
 * turns the selected History entries into TbObject items and sets them as the activity result
 * under "data_obj".
 */
package com.lanvaza.lanvaza.relevant

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.MenuItem
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.google.gson.Gson
import com.lanvaza.LiveDataConverter
import com.lanvaza.logic.EventDateHelper
import com.lanvaza.model.Event
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.utils.DateUtil
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.mapList
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_reference_finder_list.*

class ReferenceFinderEventActivity : BaseActivity() {
    // Holds the selection map keyed by event id and its count; the click streams and the event
    // stream read their latest values through LiveDataConverter.
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel
    // Created once in onCreate and reused: the same instance is added under the "bottom_sheet" tag
    // whenever the bar is tapped while no fragment with that tag is present.
    private lateinit var bottomSheetFragment: BottomSheetFragment
    private lateinit var adapter: ReferenceEventAdapter
    // Serializes each toggled Event into History.payload.
    private val gson = Gson()
    private val eventRepository = EventDateHelper()
    // Kept so onDestroy can dispose the event stream; the two click subscriptions are not stored.
    private var eventsDisposable: Disposable? = null

    companion object {
        /**
         * Callers receive the result in onActivityResult with request code 14; onCreate reads the
         * project back with getSerializable, so it must arrive under the "project" key.
         */
        fun start(activity: Activity, project: Project) {
            val i = Intent(activity, ReferenceFinderEventActivity::class.java)
            i.putExtra("project", project)
            activity.startActivityForResult(i, 14)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_list)
        setSupportActionBar(toolbar)
        // Fails with an exception if the activity is started without extras, as start() is what
        // supplies them.
        val project = intent.extras!!.getSerializable("project") as Project
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
            it.title = project.name
        }

        selectedReferenceViewModel = ViewModelProviders.of(this)[SelectedReferenceViewModel::class.java]
        bottomSheetFragment = BottomSheetFragment.newInstance().also {
            it.setListener(object : BottomSheetFragment.BottomSheetListener {
                override fun onClose() {
                    // Puts the arrow back to up when the sheet closes, undoing the down arrow set
                    // when it is opened.
                    selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
                }
            })
        }


        // Each tap is paired with the latest selected count, and taps at count 0 are dropped, so
        // an empty selection never opens the sheet. Taps before the count LiveData has emitted are
        // also dropped by withLatestFrom.
        RxView.clicks(selectedReferenceLayout).toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(LiveDataConverter.toPublisher(selectedReferenceViewModel.referenceCountLiveData, this),
                        BiFunction<Any, Int, Int> { _, count -> count })
                .filter { count ->
                    count != 0
                }.doOnNext {
                    val fragmentManager = supportFragmentManager
                    if (fragmentManager != null) {
                        // Without this tag check a second tap would add the fragment again;
                        // instead an existing sheet is only collapsed.
                        if (fragmentManager.findFragmentByTag("bottom_sheet") == null) {
                            EventTracker.getInstance()
                                    .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                                    .track(R.string.a_event_open_selected_list)
                            fragmentManager
                                    .beginTransaction()
                                    .add(R.id.selected_reference_container, bottomSheetFragment, "bottom_sheet")
                                    .addToBackStack("bottom_sheet")
                                    .commit()
                            bottomSheetFragment.expand()
                            selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
                        } else {
                            bottomSheetFragment.collapse()
                        }
                    }
                }.subscribe()

        // Each confirm tap maps the current selection map to TbObject(type, objectId, title)
        // items; an empty list is filtered out, so confirm does nothing with nothing selected.
        RxView.clicks(confirmBtn).toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(LiveDataConverter.toPublisher(selectedReferenceViewModel.selectedReferences, this),
                        BiFunction<Any, Map<String, History>, List<TbObject>> { _, selected ->
                            selected.map { TbObject(it.value.type, it.value.objectId, it.value.title) }
                        })
                .filter { selected -> !selected.isEmpty() }
                .doOnNext {
                    // Sets RESULT_OK with the list and finishes, returning to the activity that
                    // called start().
                    val intent = Intent().apply { putExtra("data_obj", it as ArrayList<TbObject>) }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                .subscribe()

        adapter = ReferenceEventAdapter(this, object : ReferenceEventAdapter.ReferenceSelectListener {
            override fun onSelect(source: Event, isSelect: Boolean) {
                // Built on every toggle, but only stored on selection; removal needs just the
                // event id.
                val history = History().apply {
                    objectId = source.get_id()
                    type = "event"
                    title = source.title
                    projectTitle = project.name
                    payload = gson.toJson(source)
                }
                if (isSelect) {
                    // A false result means the view model refused the addition; the user sees the
                    // limit tip formatted with 9.
                    val result = selectedReferenceViewModel.addReference(source.get_id(), history)
                    if (!result) {
                        ToastUtils.show(String.format(getString(R.string.link_limit_tip), 9))
                    }
                } else {
                    selectedReferenceViewModel.removeReference(source.get_id())
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Section headers come from the adapter itself; the divider below is inset only on the
        // left.
        recyclerView.addItemDecoration(ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(adapter))
        recyclerView.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .build())

        // Merges two queries: getEvents(projectId, false) and the events from
        // DateUtil.getStart(getDay(), -1) up to getDay(). combineLatest emits only after both have
        // emitted, then again whenever either one does.
        eventsDisposable = Flowable
                .combineLatest(
                        eventRepository.getEvents(project.get_id(), false).toFlowable(BackpressureStrategy.DROP),
                        eventRepository.getEvents(project.get_id(),
                                DateUtil.getStart(DateUtil.getDay(), -1),
                                DateUtil.getDay(),
                                false).toFlowable(),
                        BiFunction<List<Event>, List<Event>, List<Pair<String, Event>>> { futureEvents, pastEvents ->
                            val futureMap = HashMap<String, Event>()
                            val pastMap = HashMap<String, Event>()
                            // For duplicate ids within the upcoming list the first occurrence
                            // wins.
                            for (event in futureEvents) {
                                if (!futureMap.containsKey(event.get_id())) {
                                    futureMap[event.get_id()] = event
                                }
                            }
                            // past events already listed as upcoming are skipped
                            for (event in pastEvents) {
                                // Duplicates inside the past list also keep their first
                                // occurrence. Example: upcoming [A, B], past [B, C, C] gives
                                // upcoming {A, B} and past {C}.
                                if (!futureMap.containsKey(event.get_id()) && !pastMap.containsKey(event.get_id())) {
                                    pastMap[event.get_id()] = event
                                }
                            }
                            // Upcoming events are sorted by ascending date, past ones by
                            // descending date, and each is paired with its section label; upcoming
                            // comes first. Example: upcoming dates 5, 3 and past dates 1, 2 yield
                            // the order 3, 5, 2, 1.
                            futureMap
                                    .values
                                    .sortedBy { EventDateHelper.getEventDate(it, true) }
                                    .mapList { getString(R.string.future_event) to it } +
                                    pastMap
                                            .values
                                            .sortedByDescending { EventDateHelper.getEventDate(it, true) }
                                            .mapList { getString(R.string.past_event) to it }
                        })
                .withLatestFrom(LiveDataConverter.toPublisher(selectedReferenceViewModel.selectedReferences, this),
                        BiFunction<List<Pair<String, Event>>, Map<String, History>, Pair<List<Pair<String, Event>>, Map<String, History>>> { events, selected ->
                            Pair(events, selected)
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An empty merged list shows the placeholder and leaves the adapter untouched.
                    it?.let {
                        if (it.first.isEmpty()) {
                            placeHolder.visibility = View.VISIBLE
                            placeHolder.text = getString(R.string.place_holder_tip_event)
                            placeHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_place_holder_event, 0, 0)
                        } else {
                            placeHolder.visibility = View.GONE
                            adapter.addAll(it.first)
                            // Applies the selection captured by withLatestFrom so checks match the
                            // current state; this stream emits nothing until selectedReferences
                            // has a value.
                            adapter.update(it.second)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }

        // Later selection changes refresh only the checked state, without reloading events.
        selectedReferenceViewModel.selectedReferences.observe(this, Observer {
            it?.let {
                adapter.update(it)
                adapter.notifyDataSetChanged()
            }
        })
        // Updates the count label; the confirm text is blue for any non-zero or null count and
        // grey at zero.
        selectedReferenceViewModel.referenceCountLiveData.observe(this, Observer {
            selectedReferenceText.text = String.format(getString(R.string.link_selected), it)
            confirmBtn.setTextColor(ContextCompat.getColor(this,
                    if (it == null || it.toInt() != 0) R.color.tb_color_blue else R.color.tb_color_grey_85))
        })
    }

    override fun onDestroy() {
        // Stops the event queries so they cannot touch views after the activity is gone.
        eventsDisposable?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Hides the keyboard before leaving; the result of the super call is still
                // returned.
                KeyboardUtils.hide(currentFocus)
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
