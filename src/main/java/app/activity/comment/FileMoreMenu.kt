/*
 * Builds and shows a popup of actions for one work, opened from a toolbar's more button. configure
 * inflates the layout, routes every item's click to this listener and sets each item's visibility
 * from the work, the permission checker, the project and the source key; it also records the work
 * in history when a project is given. bind supplies the fragment and presenter that clicks act on.
 * showOnToolbar anchors the popup to the toolbar's more view, and each click runs its action
 * through the presenter or navigation helpers and then dismisses the popup.
 */
package app.activity.comment

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.common.ActivityNavigator
import app.common.ClipboardUtils
import app.common.DialogUtils
import app.common.HistoryRecorder
import app.core.ObjectLinkRepository
import app.permission3.WorkPermissionChecker
import app.util.DensityUtil
import app.util.PopupHelper
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.AbsWork
import com.lanvaza.model.Project
import com.lanvaza.permission.work.WorkAction
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.project.ProjectDetailActivity
import com.lanvaza.lanvaza.router.ChooseRouteActivity
import com.lanvaza.utils.ToastUtils

class FileMoreMenu(private val activity: Activity, private val popupWindow: PopupWindow) : View.OnClickListener {

    /**
     * Set only by bind; a click on the route item before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment
    /**
     * Every click handler reads this, so bind must run before the popup can be tapped.
     */
    lateinit var presenter: WorkDownloadPresenter3

    /**
     * configure does not touch these fields, so bind can come before or after it, as long as both
     * precede showing.
     */
    fun bind(fragment: Fragment, filePreviewPresenter: WorkDownloadPresenter3) {
        this.fragment = fragment
        this.presenter = filePreviewPresenter
    }

    /**
     * Returns this so the caller can chain bind onto it. Every call inflates a fresh content view
     * and records history again when a project is given.
     */
    fun configure(work: AbsWork, workPermission: WorkPermissionChecker, project: Project?, sourceKey: String?): FileMoreMenu {
        popupWindow.elevation = DensityUtil.dip2px(activity, 8f).toFloat()
        // The width is overwritten further down with a fixed 190dp; only the wrap-content height
        // stays in effect.
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val inflater = LayoutInflater.from(activity)
        // Inflated with no parent, so the popup's own width and height settings decide its size.
        val view = inflater.inflate(R.layout.layout_file_popup_menu, null, false)
        popupWindow.contentView = view
        popupWindow.width = DensityUtil.dip2px(activity, 190f)
        // Outside touches dismiss the popup, and being focusable lets it take key events such as
        // back.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        val popupProject = view.findViewById<TextView>(R.id.file_popup_project)
        val popupRouteCollection = view.findViewById<TextView>(R.id.file_popup_route_collect)
        val popupFavorite = view.findViewById<TextView>(R.id.file_popup_favorite)
        val popupUnfavorite = view.findViewById<TextView>(R.id.file_popup_unfavorite)
        val archive = view.findViewById<TextView>(R.id.file_popup_archive)
        val delete = view.findViewById<TextView>(R.id.file_popup_delete)
        val popupCopy = view.findViewById<View>(R.id.file_popup_copy)
        popupProject.setOnClickListener(this)
        popupRouteCollection.setOnClickListener(this)
        popupCopy.setOnClickListener(this)
        popupFavorite.setOnClickListener(this)
        popupUnfavorite.setOnClickListener(this)
        archive.setOnClickListener(this)
        delete.setOnClickListener(this)
        // The project entry is hidden when there is no project, when the project is archived, or
        // when WorkLogic treats the work as projectless.
        popupProject.visibility = if (project == null || project.isArchived || WorkLogic.isProjectlessWork(work)) View.GONE else View.VISIBLE
        popupRouteCollection.visibility = if (workPermission.canPerform(WorkAction.FORK)) View.VISIBLE else View.GONE
        // At most one of favorite and unfavorite is shown, and neither without FAVORITE
        // permission. A favorited work with permission shows unfavorite; an unfavorited one shows
        // favorite.
        popupFavorite.visibility = if (!work.isFavorite && workPermission.canPerform(WorkAction.FAVORITE)) View.VISIBLE else View.GONE
        popupUnfavorite.visibility = if (work.isFavorite && workPermission.canPerform(WorkAction.FAVORITE)) View.VISIBLE else View.GONE
        if (work.isFavorite && workPermission.canPerform(WorkAction.FAVORITE)) {
            popupUnfavorite.visibility = View.VISIBLE
            popupFavorite.visibility = View.GONE
        } else if (workPermission.canPerform(WorkAction.FAVORITE)) {
            popupUnfavorite.visibility = View.GONE
            popupFavorite.visibility = View.VISIBLE
        }
        if (project != null) {
            HistoryRecorder.recordWork(work, project)
        }
        // For comment attachments, delete depends only on DELETE permission and archive is always
        // hidden.
        if ("COMMENT_ATTACHMENT" == sourceKey) {
            delete.visibility = if (workPermission.canPerform(WorkAction.DELETE)) View.VISIBLE else View.GONE
            archive.visibility = View.GONE
        } else {
            // Otherwise delete appears only for archived works and archive only for unarchived
            // ones. Example: an archived work with both permissions shows delete and hides
            // archive.
            delete.visibility = if (workPermission.canPerform(WorkAction.DELETE) && work.isArchived) View.VISIBLE else View.GONE
            archive.visibility = if (workPermission.canPerform(WorkAction.MOVE_TO_RECYCLE_BIN) && "COMMENT_ATTACHMENT" != sourceKey) {
                if (work.isArchived) View.GONE else View.VISIBLE
            } else View.GONE
        }

        return this
    }

    /**
     * Needs configure first so the popup has content. Offsets are in pixels: 4dp to the left and
     * none vertically, aligned TOP|END to the anchor.
     */
    fun showOnToolbar(toolbar: Toolbar) {
        val fileMoreAnchor = toolbar.findViewById<View>(R.id.menu_more)
        PopupHelper.showAsDropDownCompat(popupWindow, fileMoreAnchor, -DensityUtil.dip2px(activity, 4f), DensityUtil.dip2px(activity, 0f), Gravity.TOP or Gravity.END)
    }

    private fun openProjectDetail() {
        // A null or empty project id leaves the user on the current screen with no feedback.
        val projectId = presenter.projectId
        if (projectId.isNullOrEmpty()) {
            return
        }
        val bundle = Bundle()
        bundle.putString("data_obj_id", projectId)
        ActivityNavigator.startActivityWithExtrasAndFinish(activity, ProjectDetailActivity::class.java, bundle)
    }

    private fun openRouteChooser() {
        val intent = Bundle()
        // Without a project on the presenter, nothing opens.
        val selfProject = presenter.project ?: return
        intent.putString("organization_id_extra", selfProject._organizationId)
        intent.putInt("type", 0)
        intent.putSerializable("mInitProject", selfProject)
        intent.putBoolean("is_global", true)
        // the chosen route comes back to the fragment's onActivityResult
        ActivityNavigator.startFragmentForResultWithExtras(fragment, ChooseRouteActivity::class.java, 2018, intent)
    }

    /**
     * A null view returns before dismiss, so the popup stays open; every other id, known or not,
     * dismisses it.
     */
    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.file_popup_project -> openProjectDetail()
            R.id.file_popup_route_collect -> openRouteChooser()
            R.id.file_popup_copy -> {
                val work = presenter.work
                // The link is built from the presenter's current work and copied before the toast
                // confirms it.
                ClipboardUtils.copyToClipboard(activity, ObjectLinkRepository.buildObjectUrl(work))
                ToastUtils.showToastRes(R.string.task_copied)
            }
            R.id.file_popup_favorite -> presenter.favorite()
            R.id.file_popup_unfavorite -> presenter.unfavorite()
            // The popup closes right away while the dialog stays up; the presenter is called only
            // when the user confirms.
            R.id.file_popup_archive -> DialogUtils.showConfirmDialog(activity, activity.getString(R.string.work_moved_to_trash)) { b -> if (b) presenter.archive() }
            R.id.file_popup_delete -> DialogUtils.showConfirmDialog(activity, activity.getString(R.string.work_restore)) { b -> if (b) presenter.restore() }
            else -> Unit
        }
        popupWindow.dismiss()
    }
}
