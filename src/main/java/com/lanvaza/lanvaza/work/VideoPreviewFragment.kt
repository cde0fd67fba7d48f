/*
 * Shows a video work from the fragment arguments in a VideoView with a MediaController, and hands
 * loading, permissions, downloads, likes, sharing and renaming to VideoPreviewPresenter, which
 * reports back through the view interfaces this class implements. Two flags, userVisible (from
 * setUserVisibleHint) and viewCreated (from the view lifecycle), decide when setVideoVisible asks
 * the presenter to resume playback. Hiding the video saves its position, and showing it seeks back
 * there. The presenter is created in onCreate, polls the download service in onResume, disposes
 * its subscription in onPause, and unbinds the service in onDestroy. Action visibility is pushed
 * to an outside VideoActionListener under this page's position index.
 */
package com.lanvaza.lanvaza.work

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.PopupWindow
import androidx.appcompat.widget.Toolbar
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.AbsWork
import com.lanvaza.permission.work.WorkAction
import com.lanvaza.permission.work.WorkPermissionExpert
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.router.Route
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_video_preview.*
import java.io.File

class VideoPreviewFragment : BaseFragment(), WorkView, VideoControls, FilePreviewView {
    /**
     * Created in onCreate, so the view and lifecycle callbacks below must not run before it.
     */
    private lateinit var videoPreviewPresenter: VideoPreviewPresenter
    private var mediaController: MediaController? = null
    private var actionPopup: VideoActionPopup? = null
    private var listener: VideoActionListener? = null

    /**
     * True only once onViewCreated has finished and until onDestroyView; it stops setVideoVisible
     * from resuming playback without a view or twice during setup.
     */
    private var viewCreated: Boolean = false
    /**
     * Last value from setUserVisibleHint; it can arrive before the view exists and is applied in
     * onViewCreated.
     */
    private var userVisible: Boolean = false

    private var isFromFileOverview: Boolean = false

    // work场景
    private var position: Int = -1
    /**
     * Playback offset in milliseconds restored when the video is shown again; it is never 0,
     * because a position of 0 is saved as 1.
     */
    private var lastSeekPosition: Int = 1
    private var workOrigin: String = ""

    fun setListener(listener: VideoActionListener) {
        this.listener = listener
    }

    /**
     * The presenter is built before super.onCreate, so it already exists for anything that super
     * triggers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        videoPreviewPresenter = VideoPreviewPresenter(this)
        videoPreviewPresenter.setView(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_video_preview, container, false)
        mediaController = MediaController(context)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoView?.let {
            // Returning false leaves the error unhandled, so VideoView's own error handling runs
            // after the toast.
            it.setOnErrorListener { _, _, _ ->
                showVideoError()
                false
            }
            mediaController?.setMediaPlayer(videoView)
            videoView?.setMediaController(mediaController)
        }
        arguments?.let {
            val work = it.getSerializable("data_obj") as AbsWork?
            isFromFileOverview = it.getBoolean("is_from_file_overview")
            workOrigin = it.getString("WORK_ORIGIN", "") ?: ""
            position = it.getInt("POSITION", -1)
            // Without a work in the arguments, the presenter is neither initialized nor asked for
            // details. initialize also needs a context, while loadWorkDetails runs regardless.
            if (work != null) {
                context?.let { context ->
                    videoPreviewPresenter.initialize(work, workOrigin, context)
                }
                videoPreviewPresenter.loadWorkDetails(work, workOrigin, activity)
            }
        }

        // Kept false through this block so that setVideoVisible(true) skips resumePlayback, which
        // the line above it has already called. Without this, a visible page would resume twice.
        viewCreated = false
        if (userVisible) {
            videoPreviewPresenter.resumePlayback()
            setVideoVisible(true)
        } else {
            setVideoVisible(false)
        }
        // From here on, showing the video through setUserVisibleHint resumes playback through
        // setVideoVisible.
        viewCreated = true
    }

    override fun onWorkUpdated() {
        ToastUtils.showToast(R.string.file_operation_succeed)
        activity?.invalidateOptionsMenu()
    }

    override fun setVideoUri(uri: String) {
        videoView?.setVideoPath(uri)
        // Each new source starts at 1 ms, the same offset used when no position has been saved.
        videoView?.seekTo(1)
    }

    override fun showVideoError() {
        val content = getString(R.string.display_video_error)
        ToastUtils.showText(content)
    }

    override fun showNetworkError() {
        ToastUtils.showToast(R.string.no_networking)
    }

    override fun closePage() {
        activity?.onBackPressed()
    }

    override fun showLoadingError() {
        ToastUtils.showToast(R.string.toast_network_error)
    }

    override fun showDeleteError() {
        ToastUtils.showToast(R.string.file_delete_fail)
    }

    /**
     * Chat attachments can always be downloaded but never shared or collected. Delete shows only
     * for a comment attachment not opened from the file overview, and only with DELETE permission.
     * For example, CHAT_ATTACHMENT without download permission gives download visible, share
     * hidden and delete hidden. Works that WorkLogic does not treat as images also disable the
     * listener's actions.
     */
    override fun showWorkActions(work: AbsWork?, permission: WorkPermissionExpert, str: String?) {
        if (work == null)
            return
        val isChatAttachment = "CHAT_ATTACHMENT" == str
        val canDownload = permission.hasPermission(WorkAction.DOWNLOAD) || isChatAttachment
        listener?.let {
            it.setDownloadVisible(position, canDownload)
            it.setShareVisible(position, !isChatAttachment && !work.isArchived)
            it.setRenameVisible(position, false)
            it.setCollectVisible(position, !isChatAttachment)
            it.setTitle(position, work.name)
            it.setLiked(position, work.isLike)
            it.setDeleteVisible(position, !isFromFileOverview && "COMMENT_ATTACHMENT" == str && permission.hasPermission(WorkAction.DELETE))
            it.setMenuEnabled(position, true)
            if (!WorkLogic.isImageFile(work)) {
                it.setActionsEnabled(false)
            }
        }
    }

    override fun attachToolbar(toolbar: Toolbar) {
        actionPopup?.attach(toolbar)
    }

    /**
     * A new popup is built on every call; attachToolbar uses the latest one and does nothing
     * before the first.
     */
    override fun showActionPopup(work: AbsWork?, permissionExpert: WorkPermissionExpert, str: String?) {
        if (work == null) {
            return
        }
        val activity = activity ?: return
        actionPopup = VideoActionPopup(activity, PopupWindow(
                activity, null, R.attr.actionOverflowMenuStyle)).apply {
            bind(work, permissionExpert, work.project, str)
            attachPresenter(this@VideoPreviewFragment, videoPreviewPresenter)
        }
    }

    override fun onWorkLiked(work: AbsWork?) {
        listener?.onWorkLiked(work)
    }

    override fun onWorkUnliked(work: AbsWork?) {
        listener?.onWorkUnliked(work)
    }

    override fun pauseVideo() {
        setVideoPlaying(false)
    }

    override fun onResume() {
        videoPreviewPresenter.pollDownloadService()
        super.onResume()
    }

    override fun onPause() {
        videoPreviewPresenter.disposeSubscription()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cleared so that visibility changes after the view is gone no longer resume playback.
        viewCreated = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        videoPreviewPresenter.unbindDownloadService()
        super.onDestroy()
    }

    override fun onPrompt(message: Int) {
        ToastUtils.showToast(message)
    }

    /**
     * These control callbacks go to presenter actions, not to the VideoView; the video itself is
     * driven by setVideoPlaying and setVideoVisible.
     */
    override fun onPlayRequested() {
        videoPreviewPresenter.updateWorkState()
    }

    override fun onPauseRequested() {
        videoPreviewPresenter.showMoreMenu()
    }

    override fun onResumeRequested() {
        videoPreviewPresenter.shareWork()
    }

    /**
     * The video view calls are null-safe, so before the view exists this mainly records
     * userVisible for onViewCreated. Hiding also pauses the video and hides the controls.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
        if (!isVisibleToUser) {
            setVideoPlaying(false)
            setControlsVisible(false)
            setVideoVisible(false)
        } else {
            setVideoVisible(true)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * Showing makes the view clickable and seeks to lastSeekPosition. Hiding stores the current
     * position first, then makes the view gone and not clickable.
     */
    fun setVideoVisible(isVisible: Boolean) {
        if (isVisible) {
            videoView?.visibility = View.VISIBLE
            if (viewCreated) {
                videoPreviewPresenter.resumePlayback()
            }
            mediaController?.show()

            videoView?.isClickable = true
            videoView?.seekTo(lastSeekPosition)
        } else {
            videoView?.let {
                // A video hidden at 12500 ms stores 12500; one hidden at 0 stores 1.
                lastSeekPosition = if (it.currentPosition != 0) {
                    it.currentPosition
                } else {
                    1
                }
                it.isClickable = false
                it.visibility = View.GONE
                mediaController?.hide()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data ?: return
        // Only an OK result for request 2018 that carries a Route extra reaches the presenter,
        // with that route's collectionId.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            (data.getSerializableExtra("extra_route") as? Route)?.let {
                videoPreviewPresenter.renameWork(it.collectionId)
            }
        }
    }

    /**
     * These playback and progress callbacks are accepted but do nothing here.
     */
    override fun onPlaybackStarted() {
    }

    override fun onPlaybackCompleted() {
    }

    override fun onTitleChanged(title: String?) {
    }

    override fun onProgressChanged(position: Long, duration: Long, progress: Float) {
    }

    override fun onFullscreenChanged(show: Boolean) {
    }

    override fun onRetry() {
    }

    override fun onWorkChanged(work: AbsWork?) {
    }

    override fun onDownloadFailed(name: String?, file: File?) {
        ToastUtils.showToast(R.string.download_file_failed)
    }

    private fun setVideoPlaying(isPlaying: Boolean) {
        if (isPlaying)
            videoView?.start()
        else
            videoView?.pause()
    }

    private fun setControlsVisible(isVisible: Boolean) {
        if (isVisible)
            // A timeout of 0 keeps the controller on screen until hide is called.
            mediaController?.show(0)
        else
            mediaController?.hide()
    }
}
