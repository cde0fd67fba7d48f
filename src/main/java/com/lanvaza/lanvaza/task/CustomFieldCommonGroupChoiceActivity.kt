/*
 * Lets the user pick one common group for a custom field and returns the updated field to the
 * caller. A caller launches it through either start overload, which packs the field, project id,
 * org id and scene config into extras that onCreate reads back before building the presenter and
 * adapter. Text typed in the search input goes to searchGroups: an empty query restores the
 * presenter's groups, and any other query goes to presenter.loadGroups, while showGroups displays
 * a list it is given. A choice arrives through onGroupSelected and is kept on the presenter until
 * the save action copies it into the field and finishes with RESULT_OK. Analytics events fire only
 * when the scene config type is "story" or "bug".
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.model.CommonGroupEntity
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.BlankEvent
import com.lanvaza.todo.R
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration
import io.reactivex.BackpressureStrategy
import app.common.Analytics
import app.rxbus.RxBus
import app.util.DensityUtil
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.android.synthetic.main.activity_task_group_choice.*

class CustomFieldCommonGroupChoiceActivity : BaseActivity(), TaskGroupView, GroupSelectionListener {

    // Built in onCreate before initView runs, because initView attaches it to the list and
    // isSectionEnd reads its item count and header ids.
    private lateinit var adapter: GroupListAdapter
    // Holds the group list and selectedEntity; the save action reads the chosen group from here,
    // not from the adapter.
    private lateinit var presenter: GroupSelectPresenter
    // Null when the extra is missing or is not a CustomField, because onCreate reads it with a
    // safe cast.
    private var customField: CustomField? = null
    private var projectId: String? = null
    private var orgId: String? = null
    // Only its proTemplateConfigType is read, to pick which analytics event, if any, is sent.
    private var sceneFieldConfig: ProjectSceneFieldConfig? = null

    companion object {
        @JvmStatic
        fun start(
            activity: Activity,
            field: CustomField?,
            projectId: String?,
            orgId: String?,
            requestCode: Int,
            sceneFieldConfig: ProjectSceneFieldConfig?
        ) {
            // These extra keys must match the ones read in onCreate, and "custom_field" is also
            // the key the result comes back under.
            val intent = Intent(activity, CustomFieldCommonGroupChoiceActivity::class.java)
            intent.putExtra("custom_field", field)
            intent.putExtra("project_id", projectId)
            intent.putExtra("org_id", orgId)
            intent.putExtra("project_scene_field_config", sceneFieldConfig)
            // The edited field comes back to this activity's onActivityResult with the same
            // requestCode.
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun start(
            fragment: Fragment,
            field: CustomField?,
            projectId: String?,
            orgId: String?,
            requestCode: Int,
            sceneFieldConfig: ProjectSceneFieldConfig?
        ) {
            // Same extras as the activity overload. The result goes to the fragment's
            // onActivityResult.
            val intent = Intent(fragment.context, CustomFieldCommonGroupChoiceActivity::class.java)
            intent.putExtra("custom_field", field)
            intent.putExtra("project_id", projectId)
            intent.putExtra("org_id", orgId)
            intent.putExtra("project_scene_field_config", sceneFieldConfig)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_group_choice)
        customField = intent.getSerializableExtra("custom_field") as? CustomField
        projectId = intent.getStringExtra("project_id")
        orgId = intent.getStringExtra("org_id")
        // Unlike the safe cast above, this cast accepts null but throws ClassCastException if the
        // extra has another type.
        sceneFieldConfig = intent.getSerializableExtra("project_scene_field_config") as ProjectSceneFieldConfig?

        presenter = GroupSelectPresenter(this, customField)
        // The adapter gets this activity as its GroupSelectionListener, which is how
        // onGroupSelected is reached.
        adapter = GroupListAdapter(this)
        initView()
        // Runs after initView so the list is already attached, and passes a null id when no group
        // is selected yet.
        adapter.setItems(presenter.selectedEntity?._id, presenter.groups)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_model_members_select, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Save sends a select event with the keyboard action id and posts a BlankEvent on RxBus
        // before it builds the result.
        if (item.itemId == R.id.action_save) {
            showSelectTip(true)
            RxBus.post(BlankEvent())
            val intent = Intent()
            customField?.apply {
                // Replaces any earlier values with a one-element list, so only one group is ever
                // stored; with nothing selected, both id and name in that element are null.
                customFieldValues = arrayOf(
                        CustomFieldValue(
                                presenter.selectedEntity?._id,
                                presenter.selectedEntity?.name)
                ).toList()
            }
            // If customField is null, the result carries a null extra under "custom_field".
            intent.putExtra("custom_field", customField)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    fun initView() {
        setToolbar(toolbar)
        // Title and hint keep their layout defaults when no field was passed.
        customField?.let { field ->
            toolbar.title = String.format(getString(R.string.select_common_group), field.name)
            search_input.hint = String.format(getString(R.string.search_common_group), field.name)
        }
        search_input.setOnClickListener(::onSearchInputClick)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Sticky headers are grouped by the adapter's header ids, which isSectionEnd also
        // compares.
        recyclerView.addItemDecoration(StickyHeaderDecoration(adapter))
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .showLastDivider()
                .margin(DensityUtil.dp2px(this, 16f), 0)
                .visibilityProvider(::isSectionEnd)
                .build())
        // RxBinding emits the current text when the subscription starts, so the empty input runs
        // searchGroups once during onCreate; DROP discards changes that arrive while downstream is
        // still busy.
        RxTextView.textChanges(search_input)
                .toFlowable(BackpressureStrategy.DROP)
                .doOnNext(::onSearchChanged)
                .subscribe()
    }

    // Hides the divider below the last item of each header group.
    private fun isSectionEnd(position: Int, parent: RecyclerView): Boolean {
        adapter.apply {
            // With headers A at positions 0 to 2 and B at 3 to 4 (itemCount 5), position 2 returns
            // true and loses its divider, and position 4 returns false because it is the last
            // index, so showLastDivider still draws that divider.
            return position < itemCount -1 && getHeaderId(position) != getHeaderId(position + 1)
        }
    }

    private fun onSearchChanged(text: CharSequence?) {
        // A null text becomes a null query, which searchGroups treats the same as an empty one.
        val query = text?.toString()
        searchGroups(query)
    }

    private fun showSelectTip(isKeyboard: Boolean) {
        // A null config or any type other than "story" or "bug" sends no event.
        when (sceneFieldConfig?.proTemplateConfigType) {
            "story" ->
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_common_group_choice)
                        .putResource(R.string.a_eprop_type, R.string.a_type_ptype_story)
                        .putResource(R.string.a_eprop_category, R.string.a_category_common_group)
                        .putResource(R.string.a_eprop_method, R.string.a_method_common_group_select)
                        .put(R.string.a_eprop_organization_id, orgId)
                        .put(R.string.a_eprop_project_id, projectId)
                        .track(if (isKeyboard) {
                            // Only this action id depends on isKeyboard; all other properties
                            // match the non-keyboard event.
                            R.string.a_action_common_group_keyboard_search
                        } else {
                            R.string.a_action_common_group_search
                        })

            "bug" ->
                Analytics.newEvent()
                        .putResource(R.string.a_eprop_page, R.string.a_page_common_group_choice)
                        .putResource(R.string.a_eprop_type, R.string.a_type_ptype_bug)
                        .putResource(R.string.a_eprop_category, R.string.a_category_common_group)
                        .putResource(R.string.a_eprop_method, R.string.a_method_common_group_select)
                        .put(R.string.a_eprop_organization_id, orgId)
                        .put(R.string.a_eprop_project_id, projectId)
                        .track(if (isKeyboard) {
                            R.string.a_action_common_group_keyboard_search
                        } else {
                            R.string.a_action_common_group_search
                        })

            else -> {
            }
        }
    }

    // Called with true from showGroups on an empty result and with false when the search input is
    // clicked.
    private fun showEmptyTip(isSearch: Boolean) {
        when (sceneFieldConfig?.proTemplateConfigType) {
            "story" -> Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_common_group_choice)
                    .putResource(R.string.a_eprop_type, R.string.a_type_ptype_story)
                    .putResource(R.string.a_eprop_category, R.string.a_category_common_group)
                    .putResource(R.string.a_eprop_method, R.string.a_method_common_group_empty)
                    .put(R.string.a_eprop_organization_id, orgId)
                    .put(R.string.a_eprop_project_id, projectId)
                    .track(if (isSearch) {
                        R.string.a_action_common_group_search_empty
                    } else {
                        R.string.a_action_common_group_create_empty
                    })

            "bug" -> Analytics.newEvent()
                    .putResource(R.string.a_eprop_page, R.string.a_page_common_group_choice)
                    .putResource(R.string.a_eprop_type, R.string.a_type_ptype_bug)
                    .putResource(R.string.a_eprop_category, R.string.a_category_common_group)
                    .putResource(R.string.a_eprop_method, R.string.a_method_common_group_empty)
                    .put(R.string.a_eprop_organization_id, orgId)
                    .put(R.string.a_eprop_project_id, projectId)
                    .track(if (isSearch) {
                        R.string.a_action_common_group_search_empty
                    } else {
                        R.string.a_action_common_group_create_empty
                    })

            else -> {
            }
        }
    }

    private fun searchGroups(query: String?) {
        // Covers both null and "" so that clearing the search shows the presenter's own list
        // again, without section headers.
        val isClear = query.isNullOrEmpty()
        if (isClear) {
            adapter.setHeaderVisible(false)
            adapter.setItems(presenter.selectedEntity?._id,
                    presenter.groups)
        } else {
            // The field's subtype narrows the lookup and is null when no field was passed; this
            // activity does not show the results itself, because only showGroups sets a searched
            // list into the adapter.
            presenter.loadGroups(projectId, query, customField?.subtype)
        }
    }

    private fun onSearchInputClick(view: View) {
        // A click on the input sends the create-empty action even if the list has groups.
        showEmptyTip(false)
    }

    override fun showGroups(groups: List<CommonGroupEntity>) {
        // This is tracked as a search-empty event when a search returns no groups.
        if (groups.isEmpty()) showEmptyTip(true)
        // Headers are shown for a list given here and hidden again when the query is cleared.
        adapter.setHeaderVisible(true)
        // The selected id comes from the presenter, so a choice made before the list changed is
        // still passed to the adapter.
        adapter.setItems(presenter.selectedEntity?._id, groups)
    }

    override fun onGroupSelected(group: CommonGroupEntity) {
        showSelectTip(false)
        // Only stores the choice; nothing is returned to the caller until the save action runs.
        presenter.selectedEntity = group
    }
}
