/*
 * Plays a task file's video inside a paged preview. VideoPreviewPresenter handles file loading,
 * downloads and playback start, and calls back through the FilePreviewView, VideoSourceView and
 * FileDownloadView methods here. User-visibility hints show, pause and hide the VideoView.
 * Download progress follows onResume and onPause, and the service binding is dropped in onDestroy.
 * Title, progress and menu actions go to the host's FilePreviewListener, keyed by page position.
 */
package com.lanvaza.lanvaza.taskfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import android.widget.PopupWindow
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import com.lanvaza.logic.TaskFileLogic
import com.lanvaza.model.TaskFile
import com.lanvaza.lanvaza.R
import com.lanvaza.util.widget.fragment.BaseFragment
import com.lanvaza.utils.ToastUtils

class VideoPreviewFragment : BaseFragment(), FilePreviewView, VideoSourceView, FileDownloadView {

    private lateinit var videoPreviewPresenter: VideoPreviewPresenter
    private var listener: FilePreviewListener? = null
    /**
     * Set only once onViewCreated finishes; while false, setVideoVisible skips startPlayback.
     */
    private var viewCreated = false
    private var userVisible = false
    private var mediaController: MediaController? = null
    private var popupMenu: FilePopupMenu? = null
    /**
     * Page index passed to every listener call; stays -1 when the arguments carry no POSITION.
     */
    private var position = -1
    /**
     * Playback offset in ms restored on show and kept nonzero: hiding at 0 ms stores 1, hiding at
     * 5300 ms stores 5300.
     */
    private var savedPosition = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built and configured before super.onCreate, so every later lifecycle callback finds it
        // ready.
        videoPreviewPresenter = VideoPreviewPresenter(this)
        videoPreviewPresenter.setView(this)
        videoPreviewPresenter.setActivityType(arguments?.getString("boundToObjectType"))
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_file_preview_video, container, false)
        // Created here so it exists when onViewCreated wires the VideoView to it.
        mediaController = MediaController(context)
        return rootView
    }

    override fun onDestroy() {
        videoPreviewPresenter.unbindDownloadService()
        super.onDestroy()
    }

    override fun onPause() {
        videoPreviewPresenter.cancelSubscription()
        super.onPause()
    }

    override fun onPrompt(resId: Int) {
        ToastUtils.showToastRes(resId)
    }

    override fun onResume() {
        // Progress updates run only between onResume and onPause, where cancelSubscription stops
        // them.
        videoPreviewPresenter.startDownloadProgress()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<VideoView>(R.id.videoView)?.run {
            setOnErrorListener { _, _, _ ->
                showPlaybackError()
                // Returning false leaves VideoView's own error handling in place after the toast.
                return@setOnErrorListener false
            }
            mediaController?.setMediaPlayer(this)
            setMediaController(mediaController)
        }
        arguments?.let {
            val file = it.getSerializable("data_obj") as TaskFile?
            position = it.getInt("POSITION", -1)
            if (file != null) {
                // attach needs a non-null context, but start still runs without one.
                context?.let { context -> videoPreviewPresenter.attach(context, file) }
                videoPreviewPresenter.start(activity, file)
            }
        }
        // Cleared so setVideoVisible(true) below does not start playback a second time; set true
        // afterwards so later visibility changes start it themselves.
        viewCreated = false
        if (userVisible) {
            videoPreviewPresenter.startPlayback()
            setVideoVisible(true)
        } else {
            setVideoVisible(false)
        }
        viewCreated = true
    }

    // 播放或暂停视频
    private fun setVideoPlaying(flag: Boolean) {
        if (flag) {
            view?.findViewById<VideoView>(R.id.videoView)?.start()
        } else {
            view?.findViewById<VideoView>(R.id.videoView)?.pause()
        }
    }

    // 更新控制面板
    private fun setControllerVisible(isVisible: Boolean) {
        if (isVisible) {
            // A timeout of 0 keeps the controller shown until hide is called.
            mediaController?.show(0)
        } else {
            mediaController?.hide()
        }
    }

    // 显示或隐藏视频，隐藏时记录当前播放位置
    fun setVideoVisible(flag: Boolean) {
        val videoView = view?.findViewById<VideoView>(R.id.videoView)
        if (flag) {
            videoView?.visibility = View.VISIBLE
            if (viewCreated) {
                videoPreviewPresenter.startPlayback()
            }
            // Plain show uses MediaController's default timeout, unlike setControllerVisible.
            mediaController?.show()
            videoView?.isClickable = true
            // Restores the offset stored when hidden, or 1 ms if it was never hidden.
            videoView?.seekTo(savedPosition)
        } else {
            videoView?.let {
                savedPosition = if (it.currentPosition != 0) it.currentPosition else 1
                it.isClickable = false
                it.visibility = View.GONE
                mediaController?.hide()
            }
        }
    }

    // 更新预览页的标题、预览和进度显示
    override fun showFile(file: TaskFile?) {
        file?.let {
            listener?.apply {
                setTitleVisible(position, true)
                setPreviewVisible(position, true)
                setProgressVisible(position, false)
                setName(position, file.name)
                // Only non-video files change the controls; video files leave them as they were.
                if (!TaskFileLogic.isVideo(file)) setVideoControlsVisible(false)
            }
        }
    }

    // 设置视频路径
    override fun loadVideo(uri: String) {
        view?.findViewById<VideoView>(R.id.videoView)?.setVideoPath(uri)
        // Starts at 1 ms like savedPosition, which is not reset for the new source.
        view?.findViewById<VideoView>(R.id.videoView)?.seekTo(1)
    }

    // 页面不可见时暂停播放并隐藏视频
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // May run before the view or presenter exist; view lookups are null-safe, and
        // setVideoVisible reaches the presenter only once viewCreated is true.
        userVisible = isVisibleToUser
        if (userVisible) {
            setVideoVisible(true)
        } else {
            // Pauses and hides the controls before setVideoVisible(false) stores currentPosition
            // and hides the view.
            setVideoPlaying(false)
            setControllerVisible(false)
            setVideoVisible(false)
        }
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun showPlaybackError() {
        val string = getString(R.string.display_video_error)
        ToastUtils.showToast(string)
    }

    override fun onDismiss() {
    }

    override fun onRefresh() {
        videoPreviewPresenter.removeFile()
    }

    override fun onReload() {
        videoPreviewPresenter.reload()
    }

    override fun closePreview() {
        // Closes by sending a back press to the hosting activity; does nothing when detached.
        activity?.onBackPressed()
    }

    override fun onFileAction(file: TaskFile?) {
        listener?.onFileAction(file)
    }

    override fun onFileSelect(file: TaskFile?) {
        listener?.onFileSelect(file)
    }

    override fun showFileMenu(file: TaskFile?) {
        if (file == null) return
        // Without an activity no popup can be built, so the previous menu stays.
        val currentActivity = activity ?: return
        val attrs = R.attr.actionOverflowMenuStyle
        val pop = PopupWindow(currentActivity, null, attrs)
        // Kept so attachToolbar can hand it a toolbar; before any menu exists attachToolbar does
        // nothing.
        popupMenu = FilePopupMenu(currentActivity, pop)
            .apply {
                setFile(file)
                attach(this@VideoPreviewFragment, videoPreviewPresenter)
            }
    }

    override fun attachToolbar(toolbar: Toolbar) {
        popupMenu?.setToolbar(toolbar)
    }

    fun setListener(listener: FilePreviewListener) {
        // Until set, showFile, onFileAction and onFileSelect forward nothing.
        this.listener = listener
    }

}
