/*
 * Lets the user pick posts of one project as references and hands them back to the activity that
 * launched it. Posts load page by page from PostRepository, and each page is paired with the
 * current selection map from SelectedReferenceViewModel before it reaches PostListAdapter.
 * Checking a row goes through PostCheckListener into the view model. Its selectedReferences and
 * selectedCount LiveData then refresh the adapter, the count label and the confirm button. Tapping
 * the count layout toggles a bottom sheet listing the selection, and tapping confirm returns the
 * selection as TbObject items and finishes.
 */
package com.lanvaza.lanvaza.finder

import app.common.Analytics
import android.app.Activity
import android.content.Intent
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
import com.lanvaza.account.R
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.History
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.R.id
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.widget.EndlessScrollListener
import com.lanvaza.toViewState
import com.lanvaza.State
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import lanvaza.error.ErrorConsumer
import io.reactivex.BackpressureStrategy
import io.reactivex.functions.BiFunction
import app.util.toFlowable
import app.util.toLiveData
import app.core.PostRepository
import app.view.click.ViewClicks

class ReferenceFinderPostActivity : BaseActivity() {
    companion object {
        /**
         * Starts this screen for a result with request code 14 and passes the project as the
         * "project" extra, which onCreate reads back.
         */
        fun launch(activity: Activity, project: Project) {
            val intent = Intent(activity, ReferenceFinderPostActivity::class.java)
            intent.putExtra("project", project)
            activity.startActivityForResult(intent, 14)
        }
    }

    /**
     * The three lateinit fields are assigned in onCreate. The nested listener classes reach
     * viewModel and adapter through the activity instance, so they rely on that assignment having
     * happened.
     */
    private lateinit var viewModel: SelectedReferenceViewModel
    private lateinit var bottomSheet: BottomSheetFragment
    private lateinit var adapter: PostListAdapter
    /**
     * Used by PostCheckListener to store the whole post as JSON in History.payload.
     */
    private val gson = Gson()
    /**
     * Shared by the first-page load in onCreate and by ScrollLoadListener for later pages.
     */
    private val postLogic = PostRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reference_finder_list)
        setSupportActionBar(findViewById<Toolbar>(id.toolbar))
        // The extra must be present, because the cast to the non-null Project type throws when it
        // is null; launch always supplies it.
        val project = intent.extras?.getSerializable("project") as Project
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back)
            title = project.name
        }
        viewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
        bottomSheet = BottomSheetFragment.newInstance()
        // Dismissing the sheet restores the collapsed arrow icon. The back stack listener below
        // does the same when the "bottom_sheet" fragment is removed, for example by a back press.
        bottomSheet.setDismissListener(object : BottomSheetFragment.DismissListener {
            override fun onCancel() {
                findViewById<TextView>(id.selectedReferenceText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_work_list_fragment_241, 0)
            }
        })
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.findFragmentByTag("bottom_sheet") == null) {
                findViewById<TextView>(id.selectedReferenceText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_work_list_fragment_241, 0)
            }
        }

        // count
        ViewClicks.clicks(findViewById<RelativeLayout>(id.selectedReferenceLayout))
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(viewModel.selectedCount.toFlowable(this), BiFunction<Any, Int, Int> { _, count -> count })
                .filter { count -> count != 0 }
                .doOnNext { toggleBottomSheet() }
                .subscribe()

        // confirm
        ViewClicks.clicks(findViewById<TextView>(id.confirmBtn))
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(viewModel.selectedReferences.toFlowable(this), BiFunction<Any, Map<String, History>, List<TbObject>> { _, map ->
                    map.map { entry -> TbObject(entry.value.type, entry.value.objectId, entry.value.title) }
                })
                .filter { list -> list.isNotEmpty() }
                .doOnNext { list ->
                    val intent = Intent()
                    // The confirm stream uses the latest selection map and maps each History to a
                    // TbObject of type, id and title. Empty lists are filtered out, so confirming
                    // with nothing selected does nothing. The ArrayList cast picks the
                    // Serializable overload of putExtra.
                    intent.putExtra("data_obj", list as ArrayList<TbObject>)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                .subscribe()

        // The listener receives the activity so it can reach viewModel and gson.
        adapter = PostListAdapter(this, PostCheckListener(project, this))
        val manager = LinearLayoutManager(this)
        val recyclerView = findViewById<RecyclerView>(id.recyclerView)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .showLastDivider()
                .marginResId(com.lanvaza.todo.R.dimen.tb_margin_content, R.dimen.tb_space_zero)
                .build())
        // Pages after the first are requested by this listener as the user scrolls near the end of
        // the list.
        recyclerView.addOnScrollListener(ScrollLoadListener(manager, this, project))
        // Page 0 is combined via withLatestFrom. A page that arrives before selectedReferences has
        // emitted any value is dropped rather than shown.
        val listLiveData = postLogic.getPostsPage(0, project.get_id())
                .toFlowable(BackpressureStrategy.DROP)
                .withLatestFrom(viewModel.selectedReferences.toFlowable(this), BiFunction<List<Post>, Map<String, History>, Pair<List<Post>, Map<String, History>>> { posts, selected -> zipPostsAndSelected(posts, selected) }).toViewState()
                .toLiveData()
        listLiveData.observe(this, Observer { viewState ->
            when (viewState?.state) {
                State.SUCCESS -> {
                    viewState.payload?.let { pair ->
                        val placeHolder = findViewById<TextView>(id.placeHolder)
                        // An empty first page leaves the adapter untouched and shows the
                        // placeholder instead. Its text depends on the grayscale flag.
                        if (pair.first.isEmpty()) {
                            placeHolder.visibility = View.VISIBLE
                            placeHolder.text = getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.text_reference_finder_post_activity_11a6 else R.string.text_reference_finder_post_activity_bc9)
                            placeHolder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_reference_finder_post_activity_593, 0, 0)
                        } else {
                            placeHolder.visibility = View.GONE
                            // Posts are appended first, and then rows whose ids appear in the
                            // selection map are marked checked, so preselected posts show as
                            // checked.
                            adapter.addPosts(pair.first)
                            adapter.syncSelection(pair.second)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                // Load failures are handed to ErrorConsumer; the list keeps whatever it already
                // shows.
                State.ERROR -> ErrorConsumer().accept(viewState.throwable)
                else -> Unit
            }
        })
        // Runs on every selection change, whether from a row or from the bottom sheet, so the
        // checkboxes stay in step with the view model. A null value is skipped.
        viewModel.selectedReferences.observe(this, Observer { selected ->
            if (selected != null) {
                adapter.syncSelection(selected)
                adapter.notifyDataSetChanged()
            }
        })
        // The count fills the label's format string; for example, a count of 3 gives the label
        // with 3 and a blue confirm button. A count of 0 turns the button grey.
        viewModel.selectedCount.observe(this, Observer { count ->
            // R.string.link_selected
            findViewById<TextView>(id.selectedReferenceText).text = String.format(getString(R.string.label_reference_finder_post_activity_f59), count)
            findViewById<TextView>(id.confirmBtn).setTextColor(ContextCompat.getColor(this,
                                                           if (count != 0) {
                                                               R.color.tb_color_blue
                                                           } else {
                                                               R.color.tb_color_grey_85
                                                           }))
        })
    }

    /**
     * Bundles the page and the selection into one Pair, so that toViewState carries both as its
     * payload.
     */
    private fun zipPostsAndSelected(posts: List<Post>, selected: Map<String, History>) = posts to selected

    /**
     * Only reached from the count click stream, which filters out a zero count. When no
     * "bottom_sheet" fragment exists, it logs an analytics event and adds the single bottomSheet
     * instance with a back stack entry, so that back removes it. It then shows the sheet and swaps
     * to the expanded icon. Otherwise the existing sheet is dismissed.
     */
    private fun toggleBottomSheet() {
        supportFragmentManager?.let { fm ->
            val fg = fm.findFragmentByTag("bottom_sheet")
            if (fg == null) {
                Analytics.newEvent().putResource(R.string.a_eprop_control, R.string.a_control_input_bar).track(R.string.a_event_open_selected_list)
                fm.beginTransaction()
                        .add(id.container, bottomSheet, "bottom_sheet")
                        .addToBackStack("bottom_sheet")
                        .commit()
                bottomSheet.show()
                findViewById<TextView>(id.selectedReferenceText).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_work_list_fragment_23a, 0)
            } else {
                bottomSheet.dismiss()
            }
        }
    }

    /**
     * Converts a toggled row into a History record keyed by the post id, with type "post", the
     * post title, the project name and the post serialized to JSON.
     */
    class PostCheckListener(private val project: Project, private val activity: ReferenceFinderPostActivity) : PostListAdapter.OnPostCheckedListener {
        override fun onPostChecked(post: Post, isChecked: Boolean) {
            val history = History()
            history.objectId = post.get_id()
            history.type = "post"
            history.title = post.getTitle()
            history.projectTitle = project.name
            history.payload = activity.gson.toJson(post)
            if (isChecked) {
                // selectReference returns false when it refuses the post. The toast then reports
                // the limit taken from SelectedReferenceLiveData.maxSelections.
                if (!activity.viewModel.selectReference(post.`get_id`(), history)) {
                    val maxCount = SelectedReferenceLiveData.maxSelections
                    // R.string.link_limit_tip
                    ToastUtils.showToast(String.format(activity.getString(R.string.label_reference_finder_post_activity_f55), maxCount))
                }
            } else {
                // Unchecking removes the entry by post id. The view model's LiveData then updates
                // the adapter and the count label.
                activity.viewModel.deselectReference(post.`get_id`())
            }
        }
    }

    class ScrollLoadListener(manager: LinearLayoutManager,
                             private val activity: ReferenceFinderPostActivity,
                             private val project: Project
    ) : EndlessScrollListener(manager) {
        /**
         * Each call starts a new request and a new observer tied to the activity lifecycle, for
         * the page number given by EndlessScrollListener. Unlike the first page, an empty page
         * here shows no placeholder.
         */
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            activity.postLogic.getPostsPage(page, project.get_id())
                    .toFlowable(BackpressureStrategy.DROP)
                    .withLatestFrom(activity.viewModel.selectedReferences.toFlowable(activity), BiFunction<List<Post>, Map<String, History>, Pair<List<Post>, Map<String, History>>> { posts, selected -> zipPostsAndSelected(posts, selected) }).toViewState()
                    .toLiveData()
                    .observe(activity, Observer { viewState ->
                        when (viewState?.state) {
                            // A null payload is ignored without touching
                            // the adapter.
                            State.SUCCESS -> viewState.payload?.let { pair ->
                                activity.adapter.addPosts(pair.first)
                                activity.adapter.syncSelection(pair.second)
                                activity.adapter.notifyDataSetChanged()
                            }
                            State.ERROR -> ErrorConsumer().accept(viewState.throwable)
                            else -> Unit
                        }
                    })
        }

        /**
         * Same pairing as the activity's helper, so that the lambda above can call it unqualified
         * inside this nested class.
         */
        private fun zipPostsAndSelected(posts: List<Post>, selected: Map<String, History>) = posts to selected
    }

    /**
     * The toolbar back arrow hides the keyboard before navigating back, and the superclass result
     * is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            KeyboardUtils.hideKeyboard(currentFocus)
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
