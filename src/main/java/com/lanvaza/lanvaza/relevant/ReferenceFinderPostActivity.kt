/*
 * Lets the user pick posts of one project as references and hands the picks back to the caller as
 * the activity result. The project arrives as an intent extra, and its first page of posts loads
 * in onCreate. Later pages load from PostScrollListener as the list scrolls, and each page is
 * paired with the latest selection map before the adapter gets it. Checking a row adds it to
 * SelectedReferenceViewModel and unchecking removes it. The view model's LiveData then drives the
 * row check marks, the count text and the confirm colour, and confirm returns the selection and
 * finishes.
 */
package com.lanvaza.lanvaza.relevant

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View

import com.google.gson.Gson
import com.lanvaza.LifecycleBinder
import com.lanvaza.logic.PostLogic
import com.lanvaza.model.History
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.lanvaza.widget.EndlessScrollListener as BaseEndlessScrollListener

import io.reactivex.BackpressureStrategy
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate

import kotlinx.android.synthetic.main.activity_reference_finder_list.*

class ReferenceFinderPostActivity : BaseActivity() {

    // Lateinit like the two below it, so it must not be touched before onCreate creates it; its
    // listener resets the bar's arrow when the sheet hides.
    private lateinit var bottomSheetFragment: BottomSheetFragment
    private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel
    // Serializes each checked post into the payload of its History entry.
    private val gson: Gson = Gson()
    private lateinit var adapter: PostAdapter
    // Shared with PostScrollListener, which calls getPostList on it for every later page.
    private val postLogic = PostLogic()

    companion object {
        fun start(activity: Activity, project: Project) {
            val i = Intent(activity, ReferenceFinderPostActivity::class.java)
            i.putExtra("project", project)
            // The caller gets request code 14 back with RESULT_OK and the "data_obj" list once
            // confirm is pressed.
            activity.startActivityForResult(i, 14)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_list)
        setSupportActionBar(toolbar)
        val intent = intent
        // Expects the "project" extra that start() puts; a missing extra or one of another type
        // makes this line throw.
        val getProject = intent.extras.getSerializable("project") as Project
        val supportActionBar = supportActionBar
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = getProject.name
        }
        selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
        bottomSheetFragment = BottomSheetFragment.SelectedReferenceFragmentFactory.newInstance()
        bottomSheetFragment.listener = object : BottomSheetFragment.BottomSheetListener {
            override fun onHidden() {
                selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up, 0)
            }
        }
        // a click on the selected bar only reacts while something is selected
        com.jakewharton.rxbinding2.view.RxView.clicks(selectedReferenceLayout)
            .toFlowable(BackpressureStrategy.DROP)
            .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.referenceCountLiveData, this), CountZipper)
            .filter(PositiveCountPredicate)
            .doOnNext(object : io.reactivex.functions.Consumer<Int> {
                override fun accept(t: Int?) {
                    onCountChanged(t)
                }
            })
            .subscribe()
        com.jakewharton.rxbinding2.view.RxView.clicks(confirmBtn)
            .toFlowable(BackpressureStrategy.DROP)
            .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences, this), SelectedObjectsMapper)
            .filter(NonEmptySelectionPredicate)
            .doOnNext(object : io.reactivex.functions.Consumer<List<TbObject>> {
                override fun accept(t: List<TbObject>?) {
                    onConfirmed(t)
                }
            })
            .subscribe()
        adapter = PostAdapter(this, object : PostAdapter.Listener {
            override fun onPostChecked(post: Post, isChecked: Boolean) {
                // Built on every toggle, but only addReference reads it; removal goes by post id
                // alone.
                val history = History().apply {
                    objectId = post._id
                    type = "post"
                    title = post.title
                    projectTitle = getProject.name
                    payload = gson.toJson(post)
                }
                if (isChecked) {
                    // A false return means the post was not added. The rows are then redrawn and
                    // the tip is formatted with 9 as the limit.
                    if (!selectedReferenceViewModel.addReference(post._id, history)) {
                        adapter.notifyDataSetChanged()
                        val maxReferenceNum = getString(R.string.link_limit_tip)
                        ToastUtils.showToast(String.format(maxReferenceNum, 9))
                    }
                } else {
                    selectedReferenceViewModel.removeReference(post._id)
                }
            }
        })
        val layoutManager = LinearLayoutManager(this)
        val recyclerView = recyclerView
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .build()
        )
        // The listener keeps the project so that each later page asks for the same project's
        // posts.
        recyclerView.addOnScrollListener(PostScrollListener(this, getProject, layoutManager, layoutManager))
        LifecycleBinder.toLiveData(
            postLogic.getPostList(0, getProject._id)
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences, this), InitialPostsZipper)
        )
            .observe(this, Observer { t ->
                if (t != null) {
                    // An empty first page shows the placeholder and leaves the adapter untouched;
                    // row selection still comes from the observer below.
                    if (t.first.isEmpty()) {
                        placeHolder.visibility = View.VISIBLE
                        placeHolder.text = getString(R.string.place_holder_tip_post)
                        placeHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_place_holder_post, 0, 0)
                    } else {
                        placeHolder.visibility = View.GONE
                        // addPosts appends to the rows, and setSelected then marks rows whose ids
                        // are keys of the selection map.
                        adapter.addPosts(t.first)
                        adapter.setSelected(t.second)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
        // Redraws every row whenever the selection map changes, so check marks follow adds and
        // removes made here or in the sheet.
        selectedReferenceViewModel.selectedReferences.observe(this, Observer<Map<String, History>> { t ->
            t?.let {
                adapter.setSelected(t)
                adapter.notifyDataSetChanged()
            }
        })
        selectedReferenceViewModel.referenceCountLiveData.observe(this, Observer<Int> { count ->
            selectedReferenceText.text = getString(R.string.link_selected).format(count)
            // Grey when the count is 0, blue for any other value and also for null; e.g. 0 gives
            // grey and 2 gives blue.
            val color = if (count != null && count == 0) ContextCompat.getColor(this, R.color.tb_color_grey_85)
            else ContextCompat.getColor(this, R.color.tb_color_blue)
            confirmBtn.setTextColor(color)
        })
    }

    private object PositiveCountPredicate : Predicate<Int> {
        /**
         * Lets the bar click through only while the count is non-zero.
         */
        override fun test(count: Int): Boolean = count != 0
    }

    private object CountZipper : BiFunction<Any, Int, Int> {
        /**
         * Keeps only the latest count and ignores the click value.
         */
        override fun apply(t1: Any, t2: Int): Int = t2
    }

    private object SelectedObjectsMapper : BiFunction<Any, Map<String, History>, List<TbObject>> {
        override fun apply(t1: Any, t2: Map<String, History>): List<TbObject> {
            // One TbObject per selected entry, built from its type, object id and title, in the
            // map's iteration order.
            return t2.map { TbObject(it.value.type, it.value.objectId, it.value.title) }
        }
    }

    private object NonEmptySelectionPredicate : Predicate<List<TbObject>> {
        override fun test(objects: List<TbObject>): Boolean = objects.isNotEmpty()
    }

    // shows the selected list on first use, afterwards toggles it
    private fun onCountChanged(count: Int?) {
        val fm = supportFragmentManager
        if (fm != null) {
            // The tag lookup tells first use from later use, since the sheet is added under
            // "bottom_sheet".
            val sheetFragment = fm.findFragmentByTag("bottom_sheet")
            if (null == sheetFragment) {
                EventTracker.getInstance()
                    .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                    .track(R.string.a_event_open_selected_list)
                fm.beginTransaction()
                    .add(R.id.selected_reference_container, bottomSheetFragment, "bottom_sheet")
                    .addToBackStack("bottom_sheet")
                    .commit()
                bottomSheetFragment.show()
                // The down arrow marks the sheet as open; onHidden sets the up arrow again.
                selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0)
            } else {
                // Once the fragment is in place, later bar clicks just show or hide it.
                bottomSheetFragment.toggle()
            }
        }
    }

    private fun onConfirmed(list: List<TbObject>?) {
        Intent().apply {
            // The list goes into the intent as a Serializable extra under "data_obj", the key the
            // caller reads.
            putExtra("data_obj", list as java.util.ArrayList<TbObject>)
        }.run {
            setResult(Activity.RESULT_OK, this)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Hides the keyboard for the focused view before the up arrow leaves the screen.
                KeyboardUtils.hideKeyboard(currentFocus)
                onBackPressed()
            }
        }
        // Returns the base result for every item, the home item included.
        return super.onOptionsItemSelected(item)
    }

    private object InitialPostsZipper : BiFunction<List<Post>, Map<String, History>, Pair<List<Post>, Map<String, History>>> {
        override fun apply(t1: List<Post>, t2: Map<String, History>): Pair<List<Post>, Map<String, History>> {
            // Pairs the first page with the selection map current at its arrival.
            return Pair(t1, t2)
        }
    }

    class PostScrollListener(
        private val activity: ReferenceFinderPostActivity,
        private val getProject: Project,
        private val layoutManager: LinearLayoutManager,
        manager: LinearLayoutManager
    ) :
        BaseEndlessScrollListener(manager) {

        /**
         * Each call starts its own request and LiveData, observed against the activity's
         * lifecycle.
         */
        override fun onLoadMore(page: Int, totalItemCount: Int, view: RecyclerView?) {
            LifecycleBinder.toLiveData(
                activity.postLogic.getPostList(page, getProject._id)
                    .toFlowable(BackpressureStrategy.DROP)
                    .withLatestFrom(
                        LifecycleBinder.toPublisher(activity.selectedReferenceViewModel.selectedReferences, activity),
                        PostSelectionZipper
                    )
            )
                .observe(activity, ScrollPostsObserver(this))
        }

        private object PostSelectionZipper : BiFunction<List<Post>, Map<String, History>, Pair<List<Post>, Map<String, History>>> {
            override fun apply(t1: List<Post>, t2: Map<String, History>): Pair<List<Post>, Map<String, History>> {
                return Pair(t1, t2)
            }
        }

        /**
         * Appends each later page, then reapplies the selection so new rows show checks for posts
         * picked earlier.
         */
        private class ScrollPostsObserver(private val scrollListener: PostScrollListener) : Observer<Pair<List<Post>, Map<String, History>>> {
            override fun onChanged(t: Pair<List<Post>, Map<String, History>>?) {
                t?.let {
                    scrollListener.activity.adapter.addPosts(t.first)
                    scrollListener.activity.adapter.setSelected(t.second)
                    scrollListener.activity.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
