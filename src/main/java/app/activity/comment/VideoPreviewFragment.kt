/*
 * Shows one video work and keeps its playback in step with the fragment's visibility hint.
 * Arguments give the work, origin, page position and whether it was opened from the file overview;
 * the work goes to VideoPreviewPresenter, which answers through onInputSubmitted with a local or
 * remote path or through onInputCancelled. Hiding the video saves its position and showing seeks
 * back to it, while userVisible and viewCreated decide whether playback starts now or once the
 * view exists. Work state from the presenter is forwarded to the WorkOperationView listener under
 * this page's position, and bindWork builds the FileMoreMenu that bindToolbar shows.
 */
package app.activity.comment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.PopupWindow
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import app.permission3.WorkPermissionChecker
import com.lanvaza.logic.WorkLogic
import com.lanvaza.model.AbsWork
import com.lanvaza.permission.work.WorkAction
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.router.Route
import com.lanvaza.util.widget.fragment.BaseCommonFragment
import com.lanvaza.utils.ToastUtils
import java.io.File

class VideoPreviewFragment : BaseCommonFragment(), NameInputListener, ToolbarView, WorkDownloadView3 {

    /**
     * Null until bindWork gets a non-null work while attached; bindToolbar does nothing before
     * then.
     */
    private var moreMenu: FileMoreMenu? = null
    private lateinit var videoPreviewPresenter: VideoPreviewPresenter
    private var listener: WorkOperationView? = null
    private var mediaController: MediaController? = null
    /**
     * Stays -1 when the arguments carry no POSITION; every listener call is tagged with it.
     */
    private var position: Int = -1
    /**
     * Remembered so a visibility hint that arrives before the view exists can be acted on in
     * onViewCreated.
     */
    private var userVisible: Boolean = false
    private var fromFileOverview: Boolean = false
    private var workOrigin: String = ""
    private var viewCreated = false
    /**
     * Playback offset in milliseconds restored on each show; it starts at 1 and is never stored as
     * 0.
     */
    private var savedPosition: Int = 1

    override fun onWorkRemoved() {
        activity?.onBackPressed()
    }

    override fun onBackPressed2() {
        setPlaying(false)
    }

    override fun dismissDialog() {
        videoPreviewPresenter.share()
    }

    override fun bindWork(work: AbsWork?, workPermission: WorkPermissionChecker, sourceKey: String?) {
        work ?: return
        val activity = this.activity ?: return
        // Each call replaces the previous menu with a new popup styled as an action overflow menu.
        // bind runs right away so clicks have a presenter and fragment.
        moreMenu = FileMoreMenu(activity, PopupWindow(activity, null, R.attr.actionOverflowMenuStyle))
                .configure(work, workPermission, work.project, sourceKey).apply {
                    bind(this@VideoPreviewFragment, videoPreviewPresenter)
                }
    }

    override fun bindToolbar(toolbar: Toolbar) {
        moreMenu?.showOnToolbar(toolbar)
    }

    override fun refreshToolbar() {
        videoPreviewPresenter.showWorkDetails()
    }

    @Suppress("DEPRECATION")
    override fun showWorkInfo(work: AbsWork?, workPermission: WorkPermissionChecker, sourceKey: String?) {
        work ?: return
        // Chat attachments can always be downloaded and are never reported as archived or
        // selected. Example: a chat file without DOWNLOAD permission still yields canDownload
        // true.
        val isChatFile = "CHAT_ATTACHMENT" == sourceKey
        val canDownload = workPermission.canPerform(WorkAction.DOWNLOAD) || isChatFile
        listener?.apply {
            setWorkPinned(position, canDownload)
            setWorkArchived(position, !isChatFile && !work.isArchived)
            setWorkHidden(position, false)
            setWorkSelected(position, !isChatFile)
            setWorkTitle(position, work.name)
            setWorkVisible(position, work.isLike)
            // True only when not opened from the file overview, the source is a comment attachment
            // and DELETE is allowed.
            setWorkLocked(position, !fromFileOverview && "COMMENT_ATTACHMENT" == sourceKey && workPermission.canPerform(WorkAction.DELETE))
            setWorkStarred(position, true)
            if (!WorkLogic.isImageFile(work)) {
                setAllSelected(false)
            }
        }
    }

    override fun showFavorited(work: AbsWork) {
        listener?.onWorkAdded(work)
    }

    override fun showShare(work: AbsWork) {
        listener?.onWorkRemoved(work)
    }

    override fun onWorkUpdated(work: AbsWork) {}

    override fun showMenu() {}

    override fun hideMenu() {}

    override fun onDownloadStarted() {
        ToastUtils.showToastRes(R.string.downloading_doc)
    }

    override fun onDownloadCancelled() {
        // WorkDownloadPresenter3 has already cleared its downloading flag and pending open.
    }

    override fun onDownloadFinished() {
        ToastUtils.showToastRes(R.string.downloading_finished_doc)
        // Rebuilds the host's options menu now that the file is available.
        activity?.invalidateOptionsMenu()
    }

    override fun setDownloading(downloading: Boolean) {

    }

    override fun setTitle(title: String) {

    }

    override fun showOpenError() {
        ToastUtils.showToastRes(R.string.error_opening_file)
    }

    override fun showDownloadError() {
        ToastUtils.showToastRes(R.string.error_downloading_file)
    }

    override fun updateDownloadProgress(downloaded: Long, fileSize: Long, progress: Float) {

    }

    /**
     * Only a toast; the path and file are not used here.
     */
    override fun onFileReady(path: String, file: File) {
        ToastUtils.showToastRes(R.string.download_video_doc)
    }

    override fun onPrompt(msgResId: Int) {
        ToastUtils.showToastRes(msgResId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null intent ends here for any request code.
        data ?: return
        // result of the route chooser opened from the more menu
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            // A missing or differently typed extra casts to null, and nothing is renamed.
            val route = data.getSerializableExtra("extra_route") as? Route
            route?.let { videoPreviewPresenter.rename(it.collectionId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before any view callback, since onViewCreated and the visibility methods use
        // this lateinit property.
        videoPreviewPresenter = VideoPreviewPresenter(this).apply {
            attachView(this@VideoPreviewFragment)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val popupView = inflater.inflate(R.layout.fragment_video_preview, container, false)
        mediaController = MediaController(context)
        return popupView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a VideoView in the layout, no error listener or controller is attached.
        view.findViewById<VideoView>(R.id.videoView)?.let { videoView ->
            videoView.setOnErrorListener { _, _, _ ->
                onInputCancelled()
                // Returning false lets VideoView's own error handling run after the toast.
                false
            }
            mediaController?.setMediaPlayer(videoView)
            videoView.setMediaController(mediaController)
        }
        // Without arguments or a work, the presenter is never bound or loaded.
        arguments?.let { argument ->
            val work = argument.getSerializable("data_obj") as AbsWork?
            fromFileOverview = argument.getBoolean("is_from_file_overview")
            workOrigin = argument.getString(WorkLogic.WORK_ORIGIN, "")
            position = argument.getInt("POSITION", -1)
            work?.let { work ->
                context?.let { videoPreviewPresenter.bind(work, workOrigin, it) }
                videoPreviewPresenter.loadWork(work, workOrigin, activity)
            }
        }
        viewCreated = false
        // viewCreated is false here, so setVideoVisible(true) will not call startPlayback a
        // second time.
        if (userVisible) {
            videoPreviewPresenter.startPlayback()
            setVideoVisible(true)
        } else {
            setVideoVisible(false)
        }
        viewCreated = true
    }

    override fun onResume() {
        videoPreviewPresenter.subscribeDownloadProgress()
        super.onResume()
    }

    override fun onPause() {
        videoPreviewPresenter.cancelDownload()
        super.onPause()
    }

    override fun onDestroyView() {
        viewCreated = false
        super.onDestroyView()
    }

    override fun onDestroy() {
        videoPreviewPresenter.unbind()
        super.onDestroy()
    }

    /**
     * Can arrive before the view exists; the view lookups then find nothing, and userVisible is
     * applied later in onViewCreated.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        userVisible = isVisibleToUser
        if (!userVisible) {
            setPlaying(false)
            setControllerVisible(false)
            setVideoVisible(false)
        } else {
            setVideoVisible(true)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    fun setListener(listener: WorkOperationView) {
        this.listener = listener
    }

    /**
     * Showing starts playback only after the view is created; the presenter's played flag means
     * only the first call submits a path. The saved offset is then restored.
     */
    fun setVideoVisible(visible: Boolean) {
        if (visible) {
            view?.findViewById<VideoView>(R.id.videoView)?.visibility = View.VISIBLE
            if (viewCreated) {
                videoPreviewPresenter.startPlayback()
            }
            mediaController?.show()
            view?.findViewById<VideoView>(R.id.videoView)?.isClickable = true
            view?.findViewById<VideoView>(R.id.videoView)?.seekTo(savedPosition)
        } else {
            view?.findViewById<VideoView>(R.id.videoView)?.also {
                // Example: hidden at 12500 ms, the offset 12500 is kept and sought on the next
                // show; a position of 0 is stored as 1.
                savedPosition = if (it.currentPosition != 0) it.currentPosition
                else
                    1
                it.isClickable = false
                it.visibility = View.GONE
                mediaController?.hide()
            }
        }
    }

    private fun setPlaying(playing: Boolean) {
        if (playing) view?.findViewById<VideoView>(R.id.videoView)?.start()
        else view?.findViewById<VideoView>(R.id.videoView)?.pause()
    }

    private fun setControllerVisible(visible: Boolean) {
        // show(0) keeps the controller up with no timeout until hide is called.
        if (visible) mediaController?.show(0) else mediaController?.hide()
    }

    override fun onInputSubmitted(uri: String) {
        // The path is either a local album file or the work's download URL, as chosen by the
        // presenter; it is positioned at 1 ms but not started here.
        view?.findViewById<VideoView>(R.id.videoView)?.setVideoPath(uri)
        view?.findViewById<VideoView>(R.id.videoView)?.seekTo(1)
    }

    override fun onInputCancelled() {
        // Reached both when the presenter has no work and when VideoView reports a playback error.
        ToastUtils.showToast(getString(R.string.display_video_error))
    }

    companion object {
    }
}
