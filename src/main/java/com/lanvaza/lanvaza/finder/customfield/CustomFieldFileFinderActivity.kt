/*
 * Lets the user pick files for a custom field from two tabs: existing work files reached through a
 * project picker, and a direct upload tab. The field's payload can disable one of the tabs and
 * choose the opening one. Files come back either from search toggles routed into the shared
 * selectedReferenceViewModel, or as a list returned under request code 17 from the project and
 * work pickers. onConfirmSelected turns the chosen objects into Work entries, merges them into the
 * field, and returns the field as this activity's result. The companion launchers pack the extras
 * that onCreate, getSelectionMode and the pager read back.
 */
package com.lanvaza.lanvaza.finder.customfield

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.common.ActivityNavigator
import app.common.Analytics
import app.rxbus.RxBus
import app.search.SearchFragment
import activity.ActivityListFragment
import app.activity.comment.AttachmentUploadFragment
import com.google.gson.Gson
import com.lanvaza.model.CustomField
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.SearchModel
import com.lanvaza.model.TbObject
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.event.StringPairEvent
import com.lanvaza.lanvaza.finder.AbstractFinderActivity
import com.lanvaza.lanvaza.finder.SelectedReferenceLiveData
import com.lanvaza.utils.ToastUtils


class CustomFieldFileFinderActivity : AbstractFinderActivity() {
    /**
     * The tab the finder opens on; onCreate switches it to the upload tab when linking from work
     * is disabled.
     */
    private var fileSourceMode: Int = TAB_POSITION_WORK
    private var customField: CustomField? = null
    /**
     * The tabs to disable, each with the message that explains why; it stays empty unless the
     * payload restricts the source.
     */
    private var tabItems: Set<AbstractFinderActivity.DisabledTabItem> = emptySet<AbstractFinderActivity.DisabledTabItem>()

    override fun getTitleText(): String {
        return this.getString(R.string.select_file)
    }

    override fun getConfirmText(): String {
        return this.getString(R.string.bt_confirm)
    }

    override fun getDisabledTabItems(): Set<AbstractFinderActivity.DisabledTabItem> {
        return tabItems
    }

    /**
     * Without a payload, only fileName and _id are copied from title and id; otherwise the payload
     * JSON is parsed into a whole Work. Null input gives an empty list.
     */
    public override fun onConfirmSelected(selectedObjects: List<TbObject>?) {
        val results = ArrayList<Work>()
        if (selectedObjects != null) {
            for (selected in selectedObjects) {
                val work: Work
                if (selected.payload == null) {
                    work = Work()
                    work.fileName = selected.title
                    work._id = selected.id
                } else {
                    work = Gson().fromJson(selected.payload, Work::class.java)
                }
                results.add(work)
            }
        }
        // Merges into any existing workValues and drops duplicate _ids, keeping the first one;
        // e.g. existing [A, B] plus [B, C] gives [A, B, C] with the old B.
        val customField = customField
        if (customField != null) {
            if (customField.workValues == null) {
                customField.workValues = results
            } else {
                customField.workValues.addAll(results)
            }
            customField.workValues = ArrayList(customField.workValues.distinctBy { it._id })
        }
        // The updated field goes back on this activity's own intent under custom_field, and that
        // intent becomes the result.
        this.getIntent().putExtra("custom_field", customField)
        this.setResult(Activity.RESULT_OK, getIntent())
        this.finish()
    }

    protected override fun onActivityResult(reqCode: Int, resCode: Int, data: Intent?) {
        if (resCode == Activity.RESULT_OK) {
            when (reqCode) {
                // 17 is the request code the work tab uses to open
                // CustomFieldFileFinderProjectActivity; that chain returns the picked objects
                // under data_obj.
                17 -> {
                    val selectedObjs = data?.getSerializableExtra("data_obj") as? ArrayList<TbObject>
                    this.onConfirmSelected(selectedObjs)
                }
            }
        }
        super.onActivityResult(reqCode, resCode, data)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        this.customField =
            this.getIntent().getSerializableExtra("custom_field_id") as? CustomField
        // disableDirectUpload is checked first, so when both flags are set only the upload tab is
        // disabled and the work tab opens.
        if (this.customField != null && this.customField!!.payload != null) {
            val payload = this.customField!!.payload
            if (payload!!.disableDirectUpload) {
                this.fileSourceMode = TAB_POSITION_WORK
                val title = this.getString(R.string.only_support_file_vault_files)
                this.tabItems = setOf<AbstractFinderActivity.DisabledTabItem>(
                    AbstractFinderActivity.DisabledTabItem(TAB_POSITION_UPLOAD, title)
                )
            } else if (payload.disableLinkFromWork) {
                this.fileSourceMode = TAB_POSITION_UPLOAD
                val title = this.getString(R.string.only_support_task_files)
                this.tabItems = setOf<AbstractFinderActivity.DisabledTabItem>(
                    AbstractFinderActivity.DisabledTabItem(
                        TAB_POSITION_WORK,
                        title
                    )
                )
            }
        }
        // fileSourceMode and tabItems are filled before super.onCreate, so any override the base
        // class reads there already returns its final value.
        super.onCreate(savedInstanceState)
    }

    override fun isSelectionDisabled(): Boolean = false

    override fun getInitialTabIndex(): Int = fileSourceMode

    /**
     * The max_count extra set by startFinder; it is 0 when the extra is missing.
     */
    override fun getSelectionMode(): Int = this.getIntent().getIntExtra("max_count", 0)

    override fun createPagerAdapter(): FragmentStatePagerAdapter = FilePagerAdapter(getSupportFragmentManager(), intent.getExtras())

    /**
     * Search is limited to work items. The data_obj_id extra is copied into the fragment's
     * arguments, and every toggle in the results goes to handleFileToggled.
     */
    override fun createSearchFragment(query: String?): Fragment {
        val fragment = SearchFragment.newInstance(query, "work", "all")
        val args = fragment.getArguments()
        val extras = this.intent.extras
        if (args != null) {
            args.putString("data_obj_id", extras?.getString("data_obj_id"))
        }
        fragment.setSelectionListener { obj, selected ->
            handleFileToggled(obj, selected)
        }
        return fragment
    }

    override fun showSearchResults(query: String?) {
        // Posts the query paired with the work type on RxBus for any subscriber that shows
        // results.
        RxBus.post(StringPairEvent(query, "work"))
    }

    private inner class FilePagerAdapter(fm: FragmentManager, private val args: Bundle?) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Titles are indexed by tab: TAB_POSITION_WORK is 0 and TAB_POSITION_UPLOAD is 1.
         */
        private val titleResIds = intArrayOf(R.string.text_custom_field_file_finder_activity_a5d, R.string.text_custom_field_file_finder_activity_106f)

        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            // The project and data_obj_id come from the extras that startFinder built; both are
            // null when args is null.
            val project = if (this.args != null) this.args.getSerializable("data_obj") as? Project else null
            val dataObjId = if (this.args != null) this.args.getString("data_obj_id") else null
            return if (position == TAB_POSITION_UPLOAD) {
                AttachmentUploadFragment.newInstance(dataObjId, project, customField)
            } else {
                // The work tab's callback opens the project picker with request code 17, and its
                // result arrives in onActivityResult.
                ActivityListFragment.newInstance("work", null) {
                    CustomFieldFileFinderProjectActivity.start(
                        this@CustomFieldFileFinderActivity,
                        project,
                        17
                    )
                }
            }
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return this@CustomFieldFileFinderActivity
                .getBaseContext()
                .getResources()
                .getString(titleResIds[position])
        }
    }

    fun handleFileToggled(obj: Any?, selected: Boolean) {
        // we only handle work selections in this flow
        if (obj !is SearchModel.Work) return

        // The whole search model is stored as JSON in payload, and its project name is stored as
        // projectTitle.
        val refer: History =
            History().apply {
                this.objectId = obj.id
                this.type = obj.type
                this.title = obj.fileName
                this.payload = Gson().toJson(obj)
                this.projectTitle = obj.projectInfo!!.name
            }

        Analytics.newEvent()
            .putResource(com.lanvaza.todo.R.string.a_eprop_category, R.string.a_category_quick_list)
            .putResource(com.lanvaza.todo.R.string.a_eprop_method, if (selected) R.string.a_category_on else R.string.a_category_off)
            .putResource(R.string.a_eprop_control, R.string.a_control_input_bar)
            .track(R.string.text_custom_field_file_finder_activity_388)

        // When selectReference refuses the reference, the live data is published again and a toast
        // shows maxSelections. When it accepts, the search is cleared.
        if (selected) {
            if (selectedReferenceViewModel.selectReference(refer.objectId, refer)) {
                clearSearch()
            } else {
                SelectedReferenceLiveData.publish()
                ToastUtils.showToast(
                    String.format(
                        this@CustomFieldFileFinderActivity.getString(R.string.file_limit_tip),
                        SelectedReferenceLiveData.maxSelections
                    )
                )
            }
        } else {
            selectedReferenceViewModel.deselectReference(refer.objectId)
        }
    }

    companion object {
        private const val TAB_POSITION_WORK = 0
        private const val TAB_POSITION_UPLOAD = 1

        @JvmStatic
        fun launchFromActivity(
            activity: Activity,
            customField: CustomField,
            dataObjId: String?,
            project: Project?,
            requestCode: Int,
            maxSize: Int
        ) {
            startFinder(
                activity,
                customField,
                dataObjId,
                project,
                requestCode,
                maxSize
            )
        }

        @JvmStatic
        fun launchFromFragment(
            fragment: Fragment,
            customField: CustomField,
            dataObjId: String?,
            project: Project?,
            requestCode: Int,
            maxSize: Int
        ) {
            startFinder(
                fragment,
                customField,
                dataObjId,
                project,
                requestCode,
                maxSize
            )
        }

        /**
         * Both launchers end here. The Activity or Fragment is passed on to ActivityNavigator as
         * context, and the extras hold every key this activity reads back.
         */
        private fun startFinder(
            context: Any?,
            customField: CustomField?,
            dataObjId: String?,
            project: Project?,
            requestCode: Int,
            maxSize: Int
        ) {
            val extras = Bundle()
            extras.putString("data_obj_id", dataObjId)
            extras.putSerializable("data_obj", project)
            extras.putInt("max_count", maxSize)
            extras.putSerializable("custom_field_id", customField)
            ActivityNavigator.startForResult(
                context,
                CustomFieldFileFinderActivity::class.java,
                requestCode,
                extras
            )
        }
    }
}
