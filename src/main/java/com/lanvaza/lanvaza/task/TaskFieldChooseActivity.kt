package com.lanvaza.lanvaza.task

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.ProjectGroup
import app.image.ImageLoaderHelper
import com.lanvaza.account.R as AccountR
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.CustomField
import com.lanvaza.model.scenefieldconfig.SceneField
import com.lanvaza.lanvaza.R
import com.lanvaza.todo.R as TodoR
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_taskfield_choose.*

class TaskFieldChooseActivity : TaskDispatchHubActivity(), RefreshListener, TaskFieldChooseAdapter.ChooseListener {

    // Created in onCreate, after the presenter has loaded the fields, and refilled from the
    // presenter in onRouteResolved.
    private lateinit var adapter: TaskFieldChooseAdapter
    private lateinit var presenter: TaskFieldChoosePresenter

    // Read from the "scene_field_list" intent extra. The safe cast leaves this null when the extra
    // is missing or is not a List.
    private var sceneFieldList: List<SceneField>? = null
    private var additionalList: List<CustomField>? = null
    private var menuItem: MenuItem? = null
    // Starts as the task's content and is overwritten on every text change in the edit row.
    // submitSelection sends nothing while it is null.
    private var content: String? = null
    // Holds only the current edit row's click and text subscriptions. onEditClear clears it before
    // adding new ones, so an earlier holder's listeners stop firing.
    private val editDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_taskfield_choose)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setTitle(R.string.task_title)
        toolbar.setNavigationIcon(AccountR.drawable.ic_back)
        toolbar.setNavigationOnClickListener{onNavigationClicked(it)}
        content = task.content
        sceneFieldList = intent.getSerializableExtra("scene_field_list") as? List<SceneField>
        additionalList = intent.getSerializableExtra("additional_list") as? List<CustomField>
        // The activity passes itself as the presenter's RefreshListener, so onRefresh runs when
        // the presenter reports back.
        presenter = TaskFieldChoosePresenter(this, this)
        // loadFields has to run before getVisibleSelections, which reads the fields loaded here.
        // The flag is true when no project is set.
        presenter.loadFields(task, sceneFieldList, additionalList)
        adapter = TaskFieldChooseAdapter(this)
        adapter.updateData(presenter.getVisibleSelections(project == null))
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
        recycler_view.addItemDecoration(
                com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(AccountR.color.tb_color_grey_85)
                        .sizeResId(AccountR.dimen.tb_divider_height)
                        .showLastDivider()
                        .marginResId(TodoR.dimen.tb_margin_content, AccountR.dimen.tb_space_zero)
                        .build())
    }

    private fun onNavigationClicked(view: View) {
        onBackPressed()
    }

    // Confirms with a toast, returns RESULT_OK to the caller and closes the screen.
    override fun onRefresh() {
        ToastUtils.showToastRes(R.string.post_success)
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onRouteResolved() {
        adapter.updateData(presenter.getVisibleSelections(project == null))
    }

    override fun onProjectClick(holder: TaskFieldChooseAdapter.ProjectViewHolder) {
        // A click on the project row calls refreshItems, which opens the picker. DROP discards
        // clicks that arrive while downstream is still busy.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.selectView).toFlowable(BackpressureStrategy.DROP).doOnNext{refreshItems(it)}.subscribe()
        val project = this.project
        // A project path is shown only for a project the user can see. Otherwise the row falls
        // back to the generic category icon and a placeholder name.
        if (project != null && ProjectGroup.isProjectVisibleToUser(project)) {
            ImageLoaderHelper.getImageLoader().displayImage(project.logo, holder.avatarView, ImageLoaderHelper.PLACEHOLDER_OPTIONS)
            holder.nameView.text = project.name
            holder.pathView.visibility = View.VISIBLE
            // Taskflow projects join config and status names, so "A" and "B" give "A·B". Other
            // projects join list title and stage name. A missing part becomes an empty string, so
            // a missing config gives "·B".
            holder.pathView.text = (if (ProjectGroup.isTaskflowProject(project)) (sceneFieldConfig?.name
                    ?: "") + "·" + (taskFlowStatus?.name ?: "")
            else (taskList?.title ?: "") + "·" + (stage?.name ?: ""))
        } else {
            holder.avatarView.setImageResource(R.drawable.ic_category_project)
            val isGreyscale = GrayscaleFeatures.isAlwaysAllowed()
            // The grey-name string is used only when GrayscaleFeatures allows it.
            val projectNameResId = if (isGreyscale) R.string.post_project_name_grey else R.string.post_no_project_name
            holder.nameView.text = holder.nameView.context.getString(projectNameResId)
            holder.pathView.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_taskfield_choose, menu)
        // Kept so onInputTextChanged can enable or disable saving as the text becomes empty or
        // non-empty.
        menuItem = menu?.findItem(R.id.save)
        menuItem?.let {
            com.jakewharton.rxbinding2.view.RxMenuItem.clicks(it).toFlowable(BackpressureStrategy.DROP).subscribe{ submitSelection(it)}
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onEditClear(holder: TaskFieldChooseAdapter.EditViewHolder) {
        editDisposables.clear()
        // The text is set before subscribing. RxBinding's afterTextChangeEvents emits the current
        // value on subscribe, so the clear icon and the save item start in the right state.
        holder.editText.setText(content)
        editDisposables.add(com.jakewharton.rxbinding2.view.RxView.clicks(holder.clearImage).toFlowable(BackpressureStrategy.DROP).doOnNext { clearHolderText(holder, it) }.subscribe())
        editDisposables.add(com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(holder.editText).toFlowable(BackpressureStrategy.DROP).subscribe { onInputTextChanged(holder, it)})
    }

    private fun onInputTextChanged(holder: TaskFieldChooseAdapter.EditViewHolder, textChange: com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent) {
        // Empty input hides the clear icon and disables save. content still becomes "", not null.
        if (textChange.editable().toString().isEmpty()) {
            holder.clearImage.visibility = View.GONE
            menuItem?.isEnabled = false
        } else {
            holder.clearImage.visibility = View.VISIBLE
            menuItem?.isEnabled = true
        }
        content = textChange.editable().toString()
    }

    private fun clearHolderText(holder: TaskFieldChooseAdapter.EditViewHolder, obj: Any) {
        // Setting null empties the field. The resulting text event then hides the clear icon and
        // disables save.
        holder.editText.setText(null)
    }

    private fun submitSelection(obj: Any) {
        val project = project
        val sceneFields = mutableListOf<String>()
        val additionalList = mutableListOf<String>()
        // Checked items with an id are additional custom fields, the rest are scene fields by type
        for (customField in adapter.getCheckedItems()) {
            val id = customField.id
            if (id != null) {
                additionalList.add(id)
            } else {
                sceneFields.add(customField.type)
            }
        }
        // With no content, the method returns before any presenter call, so nothing is submitted.
        val selectInput = content ?: return
        // With no project, the organization id is sent. A taskflow project sends status, config,
        // sprint and list ids. Any other project sends stage and config ids.
        if (project == null) {
            presenter.updateTaskInfo(task._id, organizationId, selectInput, sceneFields, additionalList)
        } else {
            if (ProjectGroup.isTaskflowProject(project)) {
                presenter.updateTaskWithDates(task._id, taskFlowStatus?.id, sceneFieldConfig?._id, sprint?._id, taskList?._id, selectInput, sceneFields, additionalList)
            } else {
                presenter.updateTaskBasic(task._id, stage?._id, sceneFieldConfig?._id, selectInput, sceneFields, additionalList)
            }
        }
    }

    // The click payload is ignored; every click just opens the picker.
    private fun refreshItems(obj: Any) {
        openPicker()
    }
}
