/*
 * Fills and handles the overflow popup for a video task file. showMenu inflates the layout into
 * the given PopupWindow, routes five entries to this click listener and sets which ones show from
 * the file's state. attachTo must run before any click, because onClick and openTask read the
 * lateinit presenter. showOnToolbar anchors the window under the toolbar's more item. Each click
 * calls the presenter, the clipboard or the task screen, then closes the window.
 */
package app.presenter

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.common.ClipboardUtils
import app.common.DialogUtils
import app.core.ObjectLinkRepository
import app.util.DensityUtil
import app.util.PopupHelper

import com.lanvaza.model.TaskFile
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.task.TaskDetailActivity
import com.lanvaza.utils.ToastUtils

internal class VideoPreviewPopupMenu(private val context: Activity, private val window: PopupWindow) : View.OnClickListener {

    /**
     * Both are set by attachTo; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment
    lateinit var presenter: TaskFileDownloadPresenter

    fun attachTo(fragment: Fragment, filePreviewPresenter: TaskFileDownloadPresenter) {
        this.fragment = fragment
        this.presenter = filePreviewPresenter
    }

    /**
     * Opens the task detail screen for the presenter's file; returns without action when there is
     * no file or its taskId is null or empty.
     */
    private fun openTask() {
        val taskFile = presenter.file
        if (taskFile == null || taskFile.taskId == null || taskFile.taskId.isNullOrEmpty()){
            return
        }
        TaskDetailActivity.start(context, taskFile.taskId)
    }

    /**
     * Returns this, so the caller can chain attachTo onto the same instance.
     */
    fun showMenu(taskFile: TaskFile): VideoPreviewPopupMenu {
        window.elevation = DensityUtil.dp(context, 8f).toFloat()
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        val view = LayoutInflater.from(context).inflate(R.layout.menu_popup_video_file, null, false)
        window.contentView = view
        // This fixed 190 dp width replaces the WRAP_CONTENT width set above; the height stays
        // WRAP_CONTENT.
        window.width = DensityUtil.dp(context, 190f)
        window.isOutsideTouchable = true
        // Being focusable and outside-touchable lets a tap outside the window or the back key
        // close it.
        window.isFocusable = true

        val locate = view.findViewById<TextView>(R.id.locate)
        val favorite = view.findViewById<TextView>(R.id.favorite)
        val bosFavorite = view.findViewById<TextView>(R.id.bosFavorite)
        val copyLink = view.findViewById<View>(R.id.copy_link)
        val invalidate = view.findViewById<TextView>(R.id.invalidate)

        locate.setOnClickListener(this)
        copyLink.setOnClickListener(this)
        favorite.setOnClickListener(this)
        bosFavorite.setOnClickListener(this)
        invalidate.setOnClickListener(this)

        // The locate entry depends on _id, while openTask itself checks taskId.
        locate.visibility = if (taskFile._id.isNullOrEmpty()) View.GONE else View.VISIBLE
        favorite.visibility = if (taskFile.isFavorite) View.GONE else View.VISIBLE
        bosFavorite.visibility = if (taskFile.isFavorite) View.VISIBLE else View.GONE
        // Exactly one favorite entry shows: a favorited file offers bosFavorite to unset it, any
        // other file offers favorite.
        if (taskFile.isFavorite) {
            bosFavorite.visibility = View.VISIBLE
            favorite.visibility = View.GONE
        } else {
            bosFavorite.visibility = View.GONE
            favorite.visibility = View.VISIBLE
        }
        invalidate.visibility = View.VISIBLE
        return this
    }

    fun showOnToolbar(mToolbar: Toolbar) {
        val anchor = mToolbar.findViewById<View>(R.id.menu_more)
        // Drops down from menu_more, shifted 4 dp toward the start, with no vertical offset,
        // aligned END or TOP.
        PopupHelper.showAsDropDownCompat(window, anchor, -DensityUtil.dp(context, 4f), DensityUtil.dp(context, 0f), Gravity.END or Gravity.TOP)
    }

    /**
     * Favorite-related branches first set the presenter's source to the file's boundToObjectType.
     * invalidate acts only after the dialog returns true. The window is dismissed after any click
     * with a non-null view, even an unmatched id.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.bosFavorite -> {
                presenter.setSource(presenter.file.boundToObjectType)
                presenter.unsetFavorite()
            }
            R.id.favorite -> {
                presenter.setSource(presenter.file.boundToObjectType)
                presenter.setFavorite()
            }
            R.id.invalidate -> {
                DialogUtils.showConfirmDialog(context,context.getString(R.string.confirm_invalidate_content)) {
                    if (it) {
                        presenter.setSource(presenter.file.boundToObjectType)
                        presenter.loadFavoriteStatus()
                    }
                }
            }
            R.id.copy_link -> {
                ClipboardUtils.copyToClipboard(context,ObjectLinkRepository.buildObjectUrl(presenter.file))
                ToastUtils.showToastRes(R.string.copy_link_succeed)
            }
            R.id.locate -> openTask()
        }
        window.dismiss()
    }
}
