/*
 * Shows the work items stored in one custom field as a list, lets a user with edit permission
 * remove an item by long press or add more through a finder screen, and opens a tapped item for
 * preview. The field, source type, source id, project and permission flags arrive as intent extras
 * in onCreate, and the field's workValues fill the adapter. Removal and the finder's result both
 * go to presenter.loadFieldValues. The CustomFieldView callback showCustomField then swaps in the
 * returned field, refreshes the list, posts a CustomFieldEvent on RxBus and rebuilds the menu, so
 * the add action's visibility follows the item count.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.ActivityNavigator
import app.rxbus.RxBus
import com.afollestad.materialdialogs.MaterialDialog
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import com.lanvaza.model.Work
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.CustomFieldEvent
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity
import com.lanvaza.lanvaza.taskfile.TaskFileContainerActivity
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import com.lanvaza.utils.ToastUtils

class CustomFieldFileListActivity : BaseActivity(), WorkListAdapter.WorkListener, CustomFieldView {

    /**
     * Current field; showCustomField replaces it, and removeWork edits its workValues list in
     * place.
     */
    private var customField: CustomField? = null
    private var sourceId: String? = null
    /**
     * Falls back to "task" when the extra is absent; the value "project" makes the add action pass
     * a null source id to the finder.
     */
    private lateinit var source: String
    private var project: Project? = null
    /**
     * Gates both the long-press remove menu and the add action in the options menu.
     */
    private var editPermission: Boolean = false
    /**
     * When true, removeWork refuses to drop the last remaining item.
     */
    private var isRequired: Boolean = false // 必填

    private lateinit var adapter: WorkListAdapter
    private var dialog: MaterialDialog? = null

    private lateinit var presenter: CustomFieldValuePresenter

    /**
     * With the required flag set, a field holding 1 item (or null workValues, counted as 0) only
     * gets a toast; with 2 items one is removed and 1 is left. The removal changes customField's
     * own list, and the shortened field is then handed to the presenter.
     */
    private fun removeWork(works: Work?, dialog: MaterialDialog, view: View, which: Int, text: CharSequence) {
        var isRequiredValid = true
        // 必填字段至少保留一个
        if (isRequired) {
            if ((customField?.workValues?.size ?: 0) <= 1) {
                isRequiredValid = false
            }
        }
        if (isRequiredValid) {
            customField?.workValues?.remove(works)
            presenter.loadFieldValues(sourceId, customField, source)
        } else {
            ToastUtils.showToastRes(R.string.toast_custom_field_text_activity_12f5)
        }

        this@CustomFieldFileListActivity.dialog?.dismiss() ?: Unit
    }

    /**
     * Only users with edit permission get the one-entry menu; picking that entry calls removeWork
     * for this work.
     */
    override fun onWorkLongPress(work: Work?) {
        if (editPermission) {
            MaterialDialog.Builder(this@CustomFieldFileListActivity)
                    .items(getString(R.string.label_custom_field_file_list_activity_12ca))
                    .itemsColorRes(com.lanvaza.todo.R.color.tb_color_grey_50)
                    .itemsCallback { dialog, view, which, text -> removeWork(work, dialog, view, which, text) }
                    .show()
        }
    }

    /**
     * Items whose meta is bound to "file" open the file container in preview mode, scoped to
     * sourceId and bound to this custom field by its id. Any other item needs navUrl, which is
     * passed as data_obj_id to the work preview; a null navUrl only shows a toast.
     */
    override fun onWorkClick(work: Work, navUrl: String?) {
        if (work.meta?.boundToObjectType == "file") {
            val bundle = Bundle()
            bundle.putString("VIEW_MODE", "PREVIEW")
            bundle.putString("scopeId", sourceId)
            bundle.putString("boundToObjectType", "customfield")
            bundle.putString("boundToObjectId", customField?.get_customfieldId())
            bundle.putString("data_obj_id", work.get_id())
            ActivityNavigator.startActivityWithExtras(this, TaskFileContainerActivity::class.java, bundle)
        } else {
            if (navUrl == null) {
                ToastUtils.showToastRes(R.string.toast_custom_field_file_list_activity_1632)
            } else {
                val bundle = Bundle()
                bundle.putString("data_obj_id", navUrl)
                ActivityNavigator.startActivityWithExtras(this, WorkPreviewActivity::class.java, bundle)
            }
        }
    }

    /**
     * Resets the field's workValues to the list the adapter currently shows, so the field stays in
     * line with the screen after a failed update.
     */
    override fun showError(msg: Throwable) {
        customField?.workValues = adapter.getWorks()
        showErrorMessage(msg)
    }

    /**
     * Must run before any adapter call; onCreate calls it before reading the extras and before
     * updateData.
     */
    fun initView() {
        adapter = WorkListAdapter(this)
        with(findViewById<RecyclerView>(R.id.recycler_view)) {
            layoutManager = LinearLayoutManager(this@CustomFieldFileListActivity)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this@CustomFieldFileListActivity)
                    .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5, com.lanvaza.account.R.dimen.tb_space_zero)
                    .showLastDivider().build())
            // Inside the with block, a bare adapter would mean RecyclerView.adapter, so the
            // activity's field is named explicitly.
            adapter = this@CustomFieldFileListActivity.adapter
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 110 is the request code the add action passes to the finder; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            val customField = data?.getSerializableExtra("custom_field") as? CustomField
            customField?.let {
                // The returned field is sent to the presenter and not shown directly; the screen
                // updates when showCustomField is called.
                presenter.loadFieldValues(sourceId, it, source)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_field_file_list)
        initView()
        customField = intent.getSerializableExtra("custom_field") as? CustomField
        source = intent.getStringExtra("data_source") ?: "task"
        sourceId = intent.getStringExtra("data_source_id")
        project = intent.getSerializableExtra("data_project") as? Project
        editPermission = intent.getBooleanExtra("edit_permission", false)
        isRequired = intent.getBooleanExtra("is_required", false) // 字段是否是必填字段

        // Created after source is read, because the presenter takes it.
        presenter = CustomFieldValuePresenter(this, source)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.title = customField?.name
        // A null field or null workValues leaves the list empty.
        customField?.workValues?.let {
            adapter.updateData(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_custom_field_file_list_activity, menu)
        val item = menu?.findItem(R.id.action_edit)
        // 最多 10 个
        item?.isVisible = (editPermission && (customField?.workValues?.size ?: 0) < 10)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Asks the finder for at most 10 - size new items, so with 7 existing it allows 3. A null
     * field does nothing, and the call always falls through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_edit) {
            val customField = this@CustomFieldFileListActivity.customField
            if (customField != null) {
                val size = customField.workValues?.size ?: 0

                if (source == "project") {
                    CustomFieldFileFinderActivity.launchFromActivity(this, customField, null, project, 110, 10 - size)
                } else {
                    CustomFieldFileFinderActivity.launchFromActivity(this, customField, sourceId, project, 110, 10 - size)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The payload from the previous field is copied onto the new one before it replaces the old
     * field. invalidateOptionsMenu re-runs onCreateOptionsMenu, so the add action hides once the
     * count reaches 10.
     */
    override fun showCustomField(customField: CustomField?) {
        val oldPayload = this@CustomFieldFileListActivity.customField?.payload
        customField?.payload = oldPayload
        this@CustomFieldFileListActivity.customField = customField
        adapter.updateData(customField?.workValues)
        RxBus.post(CustomFieldEvent(customField))
        invalidateOptionsMenu()
    }

    companion object {
        @JvmStatic
        fun start(context: Context, customField: CustomField?, source: String, sourceId: String?,
                  project: Project, editPermission: Boolean, isRequired: Boolean) {
            val intent = Intent(context, CustomFieldFileListActivity::class.java)
            intent.putExtra("custom_field", customField)
            intent.putExtra("data_source", source)
            intent.putExtra("data_source_id", sourceId)
            intent.putExtra("is_required", isRequired)
            intent.putExtra("data_project", project)
            intent.putExtra("edit_permission", editPermission)
            context.startActivity(intent)
        }
    }
}
