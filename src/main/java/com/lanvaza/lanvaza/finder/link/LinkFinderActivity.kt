/*
 * Lets the user pick items of one link type (task, event, post or work, taken from the "type"
 * extra) and returns them to the caller as a "data_obj" list with RESULT_OK. A two-page pager
 * shows an activity list on page 0 and a type-specific fragment on page 1. Search results come
 * from a SearchFragment whose selection callbacks arrive in onSelectionChanged, where each pick
 * becomes a History record held by selectedReferenceViewModel. Confirming here, or getting a
 * RESULT_OK with request code 14 back from the project picker opened on page 0, ends in
 * onConfirmSelected, which sets the result and finishes. Analytics events are tracked on page
 * changes, selection toggles and confirmation.
 */
package com.lanvaza.lanvaza.finder.link

import activity.ActivityListFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.gson.Gson
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.SearchModel
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.common.event.StringPairEvent
import com.lanvaza.lanvaza.event.AddEventFragment
import com.lanvaza.model.Member
import com.lanvaza.lanvaza.finder.AbstractFinderActivity
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData
import com.lanvaza.lanvaza.task.TaskEditFragment
import com.lanvaza.todo.R
import com.lanvaza.utils.ToastUtils
import app.common.Analytics
import app.post.PostFinderFragment
import app.rxbus.RxBus
import app.search.SearchFragment
import app.search.SelectableAdapter
import app.activity.comment.CollectionUploadFragment

class LinkFinderActivity: AbstractFinderActivity(), SelectableAdapter.SelectionListener {
    companion object {
        // Title resources of the two tabs, keyed by link type
        private val titleResIds = HashMap<String, Pair<Int, Int>>()

        /**
         * Sends the same properties as trackTabDeselected and differs from it only in the tracked
         * event name.
         */
        @JvmStatic
        fun trackTabSelected(position: Int) {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_segment, R.string.text_entry_detail_activity_49e)
                .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                .putResource(R.string.a_eprop_type, position)
                .track(R.string.a_event_added_link)
        }

        @JvmStatic
        fun trackTabDeselected(position: Int) {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_segment, R.string.text_entry_detail_activity_49e)
                .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                .putResource(R.string.a_eprop_type, position)
                .track(R.string.a_event_added_content)
        }
    }

    /**
     * Fills the shared companion map each time an instance is built; writing the same keys again
     * only overwrites equal values, so the map stays at four entries.
     */
    init {
        titleResIds["task"] = Pair(R.string.text_link_finder_activity_a5c, R.string.text_link_finder_activity_108b)
        titleResIds["event"] = Pair(R.string.text_link_finder_activity_a5a, R.string.title_add_event_activity_106e)
        titleResIds["post"] = Pair(R.string.text_link_finder_activity_a5b, R.string.text_link_finder_activity_1082)
        titleResIds["work"] = Pair(R.string.text_custom_field_file_finder_activity_a5d, R.string.text_custom_field_file_finder_activity_106f)
    }

    /**
     * Any type other than event, post or work, including "task", gets the last label; the count
     * goes in as a string, so confirming three posts tracks category "3".
     */
    private fun trackResultCount(count: Int) {
        val event = Analytics.newEvent()
        when (type) {
            "event" -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5)
            "post" -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504)
            "work" -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
            else -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
        }
        event.put(R.string.a_eprop_category, count.toString())
            .putResource(R.string.a_eprop_segment, R.string.text_link_finder_activity_497)
            .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
            .track(R.string.a_event_added_link)
    }

    override fun showSearchResults(query: String?) {
        // Publishes the query paired with the current type as a StringPairEvent on RxBus; this
        // method draws nothing itself.
        RxBus.post(StringPairEvent(query, type))
    }

    override fun isSelectionDisabled(): Boolean = false

    /**
     * Link type read in onCreate, defaulting to "task"; it picks the title, the analytics labels,
     * the page-1 fragment and the search scope.
     */
    private lateinit var type: String

    /**
     * Optional id from the "data_obj_id" extra, handed to the search fragment's arguments and to
     * the page-0 activity list.
     */
    private var dataObjectId: String? = null

    /**
     * "task" and any unrecognised type share the last title.
     */
    override fun getTitleText(): String = getString(when (type) {
        "event" -> R.string.text_link_finder_activity_f4f
        "work" -> R.string.text_link_finder_activity_f5b
        "post" -> R.string.text_link_finder_activity_f58
        else -> R.string.text_link_finder_activity_f5a
    })

    override fun getConfirmText(): String = getString(R.string.label_link_finder_activity_f4c)

    override fun onConfirmSelected(objects: List<TbObject>?) {
        // A null list skips the count event and still finishes with RESULT_OK, but the extra holds
        // null.
        objects?.let {
            trackResultCount(it.size)
        }
        val intent = Intent()
            .putExtra("data_obj", objects?.let { ArrayList<TbObject>(it) })
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Page 0 tracks the open-detail event with one segment label and every other page with a
     * second one; the type label follows the same mapping as trackResultCount.
     */
    override fun onPageChanged(position: Int) {
        super.onPageChanged(position)
        val event = Analytics.newEvent()
        when (type) {
            "event" -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e5)
            "post" -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_504)
            "work" -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7)
            else -> event.putResource(R.string.a_eprop_type, R.string.text_comment_presenter_51c)
        }
        when (position) {
            0 -> {
                event.putResource(R.string.a_eprop_segment, R.string.text_entry_detail_activity_49e)
                    .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                    .track(R.string.a_event_open_detail_page)
            }
            else -> {
                event.putResource(R.string.a_eprop_segment, R.string.text_link_finder_activity_497)
                    .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                    .track(R.string.a_event_open_detail_page)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // 14 is the request code given to LinkFinderProjectActivity.start on page 0, and
                // that chain hands back its picks under "data_obj". If the extra is not a List,
                // the cast yields null and the activity finishes with a null result.
                14 -> {
                    val selectedObjects = data.getSerializableExtra("data_obj") as? List<TbObject>
                    onConfirmSelected(selectedObjects)
                }
            }
        }
        // super runs for every request, so codes not handled here still reach the base class.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both fields are set before super.onCreate, so any override the base class calls during
        // its own onCreate reads an initialized type; reading the lateinit type earlier would
        // throw.
        type = intent.extras?.getString("type") ?: "task"
        dataObjectId = intent.extras?.getString("data_obj_id")
        super.onCreate(savedInstanceState)
    }

    /**
     * The launching extras are passed on so the pages can read the project, times, followers and
     * organization id.
     */
    override fun createPagerAdapter(): FragmentStatePagerAdapter = LinkPagerAdapter(supportFragmentManager, intent.extras)

    override fun onSelectionChanged(obj: Any?, isSelected: Boolean) {
        // Each SearchModel subtype maps to a History with id, type, a display title (content for
        // tasks and posts, title for events, fileName for works), the object as a JSON payload and
        // the project name when present. Any other object yields null, so nothing is tracked or
        // selected.
        val history: History? = when (obj) {
            is SearchModel.Task -> History().apply {
                objectId = obj.id
                this.type = obj.type
                title = obj.content
                payload = Gson().toJson(obj)
                obj.projectInfo?.name?.let { projectTitle = it }
            }
            is SearchModel.Event -> History().apply {
                objectId = obj.id
                this.type = obj.type
                title = obj.title
                payload = Gson().toJson(obj)
                obj.projectInfo?.name?.let { projectTitle = it }
            }
            is SearchModel.Post -> History().apply {
                objectId = obj.id
                this.type = obj.type
                title = obj.content
                payload = Gson().toJson(obj)
                obj.projectInfo?.name?.let { projectTitle = it }
            }
            is SearchModel.Work -> History().apply {
                objectId = obj.id
                this.type = obj.type
                title = obj.fileName
                payload = Gson().toJson(obj)
                obj.projectInfo?.name?.let { projectTitle = it }
            }
            else -> null
        }

        history?.let {
            Analytics.newEvent()
                .putResource(R.string.a_eprop_category, R.string.a_category_quick_list)
                .putResource(R.string.a_eprop_method, if (isSelected) R.string.a_category_on else R.string.a_category_off)
                .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
                .track(R.string.text_custom_field_file_finder_activity_388)

            if (isSelected) {
                // A true result clears the search. A false result republishes
                // SelectedReferenceLiveData and shows a toast with maxSelections formatted into
                // the message.
                if (selectedReferenceViewModel.selectReference(it.objectId, it)) {
                    clearSearch()
                } else {
                    SelectedReferenceLiveData.publish()
                    val errorMessage = getString(R.string.label_reference_finder_post_activity_f55)
                        .format(SelectedReferenceLiveData.maxSelections)
                    ToastUtils.showToast(errorMessage)
                }
            } else {
                // Deselection goes by objectId alone.
                selectedReferenceViewModel.deselectReference(it.objectId)
            }
        }
    }

    override fun getSelectionMode(): Int = 9

    override fun createSearchFragment(query: String?): Fragment {
        // The fragment gets the query, the type and the optional "spaceType" extra.
        return SearchFragment.newInstance(query, type, intent.extras?.getString("spaceType"))
            .apply {
                // The ?. skips this put when newInstance built no arguments bundle, and then the
                // id never reaches the fragment.
                arguments?.putString("data_obj_id", dataObjectId)
                setSelectionListener(this@LinkFinderActivity)
            }
    }

    /**
     * Fixed two-page adapter; getItem reads the project from the "data_obj" extra each time a page
     * is built, giving null when it is absent or not a Project.
     */
    private inner class LinkPagerAdapter (fm: FragmentManager, private val arguments: Bundle?): FragmentStatePagerAdapter(fm) {
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment {
            val project = arguments?.getSerializable("data_obj") as? Project
            return when (position) {
                // Page 1 holds a fragment for the type; unknown types fall back to the task
                // editor.
                1 ->  {
                    when (type) {
                        "task" -> TaskEditFragment.newInstance(project, null, null, "")
                        "event" -> {
                            // Bundle.getLong gives 0 for a missing key, and the elvis gives 0 when
                            // there are no extras, so absent times are 0 either way.
                            val startTime = arguments?.getLong("startTime") ?: 0L
                            val endTime = arguments?.getLong("endTime") ?: 0L
                            val followers = arguments?.getSerializable("followers") as? ArrayList<Member>
                            AddEventFragment.newInstance(project, true, startTime, endTime, followers)
                        }
                        "post" -> PostFinderFragment.newInstance(project, null, null, ArrayList(0), true)
                        "work" -> CollectionUploadFragment.newInstance(project, null, null, ArrayList(0), true)
                        else -> TaskEditFragment.newInstance(project, null, null, "")
                    }
                }
                else -> {
                    val organizationId = arguments?.getString("organization_id")
                    val objectId = dataObjectId
                    // The callback opens the project picker with request code 14, the code
                    // onActivityResult above waits for.
                    ActivityListFragment.newInstance(type, objectId) {
                        LinkFinderProjectActivity.start(this@LinkFinderActivity, project, organizationId, type, 14)
                    }
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence = baseContext.resources.getString(
            pageTitleIds[position]
        )

        /**
         * Built during adapter construction and reads type there, so type must already be set when
         * createPagerAdapter runs; an unknown type falls back to the task titles.
         */
        private val pageTitleIds: IntArray = intArrayOf(
            titleResIds[type]?.first ?: R.string.text_link_finder_activity_a5c,
            titleResIds[type]?.second ?: R.string.text_link_finder_activity_108b
        )
    }
}
