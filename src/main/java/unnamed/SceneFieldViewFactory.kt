/*
 * Builds and refreshes the views for task scene fields, choosing a view class by the field's type
 * string. createFieldView checks whether the field may be edited from the project, ownership and
 * membership. It then creates the matching view, fills it with the given value and routes its
 * events to the SprintView delegate; custom fields go through createCustomFieldView.
 * bindFieldValue later pushes a new value into an already created view, without permission checks.
 */
package unnamed

import android.content.Context
import android.view.View
import app.core.RolePermissions
import com.lanvaza.model.Project
import com.lanvaza.model.Tag
import com.lanvaza.model.WorkLogSummary
import com.lanvaza.model.scenefieldconfig.SceneField
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.account.R
import com.lanvaza.lanvaza.task.CustomFieldListener
import com.lanvaza.lanvaza.task.SprintView
import com.lanvaza.lanvaza.task.TaskFieldViews
import com.lanvaza.lanvaza.task.WorkLogLayout
import com.lanvaza.lanvaza.task.progress.TaskProgressView
import com.lanvaza.lanvaza.task.rating.TaskRatingView
import com.lanvaza.lanvaza.task.sprint.TaskSprintView
import com.lanvaza.lanvaza.task.storypoint.StoryPointView
import com.lanvaza.lanvaza.widget.NoteView
import com.lanvaza.lanvaza.widget.TagView

object SceneFieldViewFactory {
    /**
     * Edit rights come from the field's allowed roles, member identities and actors, judged
     * against the project and the caller's owner and member flags.
     */
    private fun canEditField(project: Project?, isOwner: Boolean, isMember: Boolean, field: SceneField): Boolean {
        return RolePermissions.canAccessProject(project,
                field.getAllowedRoleIds(),
                field.getAllowedMemberIdentityIds(),
                field.getAllowedActors(),
                isMember,
                isOwner)
    }

    /**
     * 创建自定义字段View
     *
     * @param context         Context
     * @param sceneField      SceneField
     * @param customFieldView 点击回调
     * @param isReadOnly      是否只读模式
     * @return View
     */
    fun createCustomFieldView(context: Context,
                              sceneField: SceneField,
                              customFieldView: CustomFieldListener,
                              project: Project?,
                              isOwner: Boolean,
                              isMember: Boolean,
                              isReadOnly: Boolean): View? {
        // Permission is computed once, before the view exists, and is captured by the click
        // listener below.
        val canEdit = canEditField(project, isOwner, isMember, sceneField)
        // The view builder gets !isReadOnly, while canEdit is not given to it and only travels
        // with each click.
        val view = TaskFieldViews
                .createCustomFieldView(context, sceneField.customField, sceneField.isRequired, !isReadOnly)
        return view?.apply {
            val listener = View.OnClickListener { customFieldView.onCustomFieldChanged(sceneField.customField, canEdit, sceneField.isRequired) }
            // The same listener goes on the inner item and on the root, so a tap on either reports
            // the field, its edit right and whether it is required. A missing inner item is
            // skipped.
            findViewById<View>(R.id.ll_custom_field_item)?.setOnClickListener(listener)
            setOnClickListener(listener)
        }
    }

    /**
     * 创建SceneField View的通用方法
     *
     * @param context         Context
     * @param hideOptional    为true时只创建必填字段
     * @param isReadOnly      是否只读模式
     * @param value           SceneField对应的值信息, 根据具体类型传递
     * @param sceneField      SceneField
     * @param sprintDelegate  字段变更回调
     * @return View
     */
    fun createFieldView(context: Context,
                        project: Project?,
                        isOwner: Boolean,
                        isMember: Boolean,
                        hideOptional: Boolean,
                        isReadOnly: Boolean,
                        value: Any?,
                        sceneField: SceneField,
                        sprintDelegate: SprintView): View? {

        // With hideOptional, non-required fields get no view at all, so the caller receives null
        // just as it does for an unknown type.
        if (hideOptional && !sceneField.isRequired) {
            return null
        }
        val canEdit = canEditField(project, isOwner, isMember, sceneField)

        // Dispatch is by exact, case-sensitive type string; a type matching no branch falls
        // through to null at the end.
        when {
            "note" == sceneField.fieldType -> return (NoteView(context)).apply {
                setCanPutNote(canEdit)
                setDefaultNote(sceneField.defaultValue)
                setIsRequired(sceneField.isRequired)
                // A safe cast: a non-string value is passed as null instead of throwing.
                setContentAndShow(value as? String, isReadOnly)
                setListener { title, content, create, update, delete -> sprintDelegate.updateSprintInfo(title, content, create, update, delete) }
            }
            "tag" == sceneField.fieldType -> return TagView(context).apply {
                setCanPutTag(canEdit)
                setIsRequired(sceneField.isRequired)
                setListener { isEdit -> sprintDelegate.setEditable(isEdit) }
                // Unchecked cast: value must be a list of tags or null.
                renderTags(value as List<Tag>?, isReadOnly)
                visibility = View.VISIBLE
            }
            "worktimes" == sceneField.fieldType -> return WorkLogLayout(context).apply {
                setPermission(canEdit, false)
                setIsRequired(sceneField.isRequired)
                // value must be a WorkLogSummary or null; any other type throws
                // ClassCastException.
                setSummary(value as WorkLogSummary?, isReadOnly)
                setCallback { sprintDelegate.updateStatus(canEdit, sceneField.isRequired) }
            }
            "storyPoint" == sceneField.fieldType -> return StoryPointView(context).apply {
                setCanPutStoryPoint(canEdit)
                setIsRequired(sceneField.isRequired)
                // Unlike NoteView, the second argument here means editable, hence !isReadOnly.
                setStoryPoint(value as String?, !isReadOnly)
                visibility = View.VISIBLE
                setListener { name -> sprintDelegate.showName(name, sceneField.isRequired) }
            }
            "taskProgress" == sceneField.fieldType -> return TaskProgressView(context).apply {
                setCanPutTaskProgress(canEdit)
                // A null progress is shown as 0, and a non-Float value throws.
                setProgress((value as Float?) ?: 0F, !isReadOnly)
                setListener { progress -> sprintDelegate.setProgress(progress) }
                visibility = View.VISIBLE
            }
            "customfield" == sceneField.fieldType -> return createCustomFieldView(context, sceneField, sprintDelegate, project, isOwner, isMember, isReadOnly)
            "sprint" == sceneField.fieldType -> return TaskSprintView(context).apply {
                setPermission(canEdit)
                setIsRequired(sceneField.isRequired)
                setListener { sprint -> sprintDelegate.showSprint(sprint) }
                setSprint(value as Sprint?, !isReadOnly)
            }
            "rating" == sceneField.fieldType -> return TaskRatingView(context).apply {
                setPermission(canEdit)
                // value is ignored for ratings here; bindFieldValue is what calls setRating. A
                // click opens a dialog whose count goes to the delegate.
                setOnClickListener { _ -> showRatingDialog { count -> sprintDelegate.setCount(count) } }
            }
        }
        return null
    }

    /**
     * 给当前View绑定SceneField的值的通用方法
     *
     * @param value       SceneField对应的值信息, 根据具体类型传递
     * @param fieldType   SceneField的类型
     * @param contentView View
     */
    fun bindFieldValue(value: Any?, fieldType: String, contentView: View) {
        // A view whose class does not match the type is left unchanged, and customfield has no
        // branch. The flags keep views editable: note, tag and worktimes take false (not
        // read-only), while story point, progress and sprint take true (editable). A missing
        // progress or rating becomes 0.
        when {
            "note" == fieldType -> if (contentView is NoteView) contentView.setContentAndShow(value as? String, false)
            "tag" == fieldType -> if (contentView is TagView) contentView.renderTags(value as List<Tag>?, false)
            "worktimes" == fieldType -> if (contentView is WorkLogLayout) contentView.setSummary(value as WorkLogSummary?, false)
            "storyPoint" == fieldType -> if (contentView is StoryPointView) contentView.setStoryPoint(value as String?, true)
            "taskProgress" == fieldType -> if (contentView is TaskProgressView) contentView.setProgress((value as Float?) ?: 0F, true)
            "sprint" == fieldType -> if (contentView is TaskSprintView) contentView.setSprint(value as Sprint?, true)
            "rating" == fieldType -> if (contentView is TaskRatingView) contentView.setRating((value as Int?) ?: 0)
        }
    }
}
