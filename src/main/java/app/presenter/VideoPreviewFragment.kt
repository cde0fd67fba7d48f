/*
 * Plays one task file's video in a VideoView with a MediaController, while a VideoPreviewPresenter
 * does the loading and file work. The presenter is built in onCreate, gets the file and context in
 * onViewCreated, and calls back onSkitchSelected with the video URL, which sets the player's path.
 * setUserVisibleHint and setVideoVisible pause, hide and restore the player as the page's
 * visibility changes, keeping the playback position in seekPosition. The prepared flag means
 * loading is only started by setVideoVisible once the view exists. Download and file callbacks
 * from the presenter go to TaskFileViewHelper, the SkitchListener, or a popup menu that setToolbar
 * shows.
 */
package app.presenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.PopupWindow
import android.widget.VideoView

import androidx.appcompat.widget.Toolbar

import com.mobile.auth.R
import com.lanvaza.model.TaskFile
import com.lanvaza.lanvaza.R as AppR
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils

import com.lanvaza.logic.TaskFileLogic

import kotlinx.android.synthetic.main.fragment_file_preview_video.*

import java.io.File

internal class VideoPreviewFragment : BaseCommonFragment(), SkitchSelectListener, SkitchViewCallback, TaskFileDownloadView {
    /**
     * Index taken from the "POSITION" argument, -1 when missing; it is passed to every
     * SkitchListener call in showFileDetail.
     */
    private var position: Int = -1
    private lateinit var videoPreviewPresenter: VideoPreviewPresenter
    private var listener: SkitchListener? = null
    /**
     * Last value given to setUserVisibleHint; onViewCreated reads it to decide whether loading
     * starts at once.
     */
    private var visible: Boolean = false
    /**
     * True only from the end of onViewCreated until onDestroyView, so setVideoVisible never asks
     * the presenter to load before the file has been attached.
     */
    private var prepared: Boolean = false
    /**
     * Playback position in milliseconds restored on show; it starts at 1 and hiding at position 0
     * also stores 1, so it is never 0.
     */
    private var seekPosition = 1
    private var mediaController: MediaController? = null
    private var popupMenu: VideoPreviewPopupMenu? = null

    /**
     * The presenter gets this fragment both as its SkitchSelectListener and as its view; the
     * source is the "boundToObjectType" argument, or null when there are no arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        videoPreviewPresenter = VideoPreviewPresenter(this).also {
            it.setView(this)
            it.setSource(arguments?.getString("boundToObjectType"))
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(AppR.layout.fragment_file_preview_video, container, false)
        // The controller is only created here; it is bound to the VideoView in onViewCreated,
        // where the synthetic view lookup can find it.
        mediaController = MediaController(context)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        videoView?.apply {
            // On a playback error, shows the error toast through onDismiss; returning false marks
            // the error as unhandled, so VideoView's own error handling still runs.
            setOnErrorListener { _, _, _ ->
                onDismiss()
                false
            }
            mediaController?.setMediaPlayer(videoView)
            videoView?.setMediaController(mediaController)
        }
        // attach needs a context and is skipped without one; attachFile is called whenever the
        // file argument exists, even if the activity is null.
        arguments?.let { bundle ->
            val item = bundle.getSerializable("data_obj") as TaskFile?
            position = bundle.getInt("POSITION", -1)
            item?.let {
                context?.let { videoPreviewPresenter.attach(it, item) }
                videoPreviewPresenter.attachFile(activity, item)
            }
        }
        // prepared is still false here, so setVideoVisible(true) does not load again; it only
        // shows the view and seeks. The presenter's loaded flag also turns repeated loads into
        // no-ops.
        if (visible) {
            videoPreviewPresenter.startLoadingVideo()
            setVideoVisible(true)
        } else {
            setVideoVisible(false)
        }
        prepared = true
    }

    /**
     * Progress polling runs only while resumed, and onPause cancels the download.
     */
    override fun onResume() {
        videoPreviewPresenter.startProgressPolling()
        super.onResume()
    }

    override fun onPause() {
        videoPreviewPresenter.cancelDownload()
        super.onPause()
    }

    override fun onDestroyView() {
        prepared = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        videoPreviewPresenter.detach()
        super.onDestroy()
    }

    override fun resetEditor() {
    }

    override fun onPrompt(contentResId: Int) {
        ToastUtils.showToastRes(contentResId)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        visible = isVisibleToUser
        // Pausing comes before hiding, so setVideoVisible(false) reads the paused position into
        // seekPosition.
        if (!visible) {
            setVideoPlaying(false)
            setControllerVisible(false)
            setVideoVisible(false)
        } else {
            setVideoVisible(true)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    fun setListener(listener: SkitchListener) {
        this.listener = listener
    }

    /**
     * Showing reveals the view, starts loading once prepared, shows the controller for its default
     * timeout and seeks to the saved position. Hiding stores currentPosition, for example 5300
     * stays 5300 and 0 becomes 1.
     */
    fun setVideoVisible(visible: Boolean) {
        if (visible) {
            videoView?.visibility = View.VISIBLE
            if (prepared)
                videoPreviewPresenter.startLoadingVideo()
            mediaController?.show()
            videoView?.isClickable = true
            videoView?.seekTo(seekPosition)
        } else {
            videoView?.apply {
                seekPosition = if (currentPosition != 0) currentPosition else 1
                this.isClickable = false
                this.visibility = View.GONE

                mediaController?.hide()
            }
        }
    }

    private fun setVideoPlaying(play: Boolean) {
        if (play)
            videoView?.start()
        else
            videoView?.pause()
    }

    private fun setControllerVisible(visible: Boolean) {
        if (visible)
            mediaController?.show(0) // set timeout 0 , always visible
        else
            mediaController?.hide()
    }

    override fun showFileMenu(taskFile: TaskFile?) {
        listener?.let {
            it.onFileCompleted(taskFile)
        }
    }

    override fun refreshSkitchs() {
        videoPreviewPresenter.editFile()
    }

    override fun showDownloadProgress(totalBytes: Long, downloadBytes: Long, speed: Float) {
        TaskFileViewHelper.onProgress(this, totalBytes, downloadBytes, speed)
    }

    /**
     * For a non-null file, the listener's entry at this position is marked enabled, checked and
     * hidden, then renamed to the file's name. Files that are not video also switch selection mode
     * off. Nothing happens without a listener.
     */
    override fun showFileDetail(file: TaskFile?) {
        if (file == null) return
        val skitchListener = listener
        if (skitchListener != null) {
            skitchListener.onSkitchEnabledChanged(position, true)
            skitchListener.onSkitchChecked(position, true)
            skitchListener.onSkitchVisibilityChanged(position, false)
            skitchListener.onSkitchRenamed(position, file.name)
            if (!TaskFileLogic.isVideo(file)) {
                skitchListener.onSelectionModeChanged(false)
            }
        }
    }

    /**
     * The presenter calls this with the file URL; seeking to 1 ms matches the default of
     * seekPosition.
     */
    override fun onSkitchSelected(uri: String) {
        videoView?.setVideoPath(uri)
        videoView?.seekTo(1)
    }

    override fun showDownloadError() {
        TaskFileViewHelper.onLoadComplete(this)
    }

    override fun reloadFile() {
        videoPreviewPresenter.showFile()
    }

    /**
     * Builds the popup menu without showing it; it only appears when setToolbar calls
     * showOnToolbar. Without an activity, no menu is made.
     */
    override fun showFileInfo(taskFile: TaskFile?) {
        if (taskFile == null) return
        val ctx = activity ?: return
        val window = PopupWindow(ctx, null, R.attr.actionOverflowMenuStyle)
        val menu = VideoPreviewPopupMenu(ctx, window).showMenu(taskFile)
        menu.attachTo(this, videoPreviewPresenter)
        popupMenu = menu
    }

    override fun showFileActions(taskFile: TaskFile?) {
        TaskFileViewHelper.onFileChanged(this, taskFile)
    }

    override fun onDownloadStarted() {
        TaskFileViewHelper.onCancel(this)
    }

    override fun onDownloadCancelled() {
        TaskFileViewHelper.onLoadStart(this)
    }

    override fun showFileEditor(taskFile: TaskFile?) {
        listener?.onFileUpdated(taskFile)
    }

    override fun onDownloadFinished() {
        TaskFileViewHelper.onDismiss(this)
    }

    /**
     * The id is passed to the listener as a message before the screen is backed out of.
     */
    override fun showFileId(taskId: String) {
        listener?.showMessage(taskId)
        activity?.onBackPressed()
    }

    override fun onAlbumFileReady(path: String?, file: File?) {
        TaskFileViewHelper.onFileSaved(this, path, file)
    }

    override fun onDismiss() {
        ToastUtils.showToast(getString(AppR.string.display_video_error))
    }

    /**
     * This does nothing until showFileInfo has created popupMenu.
     */
    override fun setToolbar(toolbar: Toolbar) {
        popupMenu?.showOnToolbar(toolbar)
    }

    companion object {
    }
}
