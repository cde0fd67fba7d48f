/*
 * Extends TaskFileDownloadPresenter to work out an album path on attach and to pass the file URL
 * to the view only once, calling onDismiss when no file is attached.
 */
package app.presenter

import android.content.Context
import com.lanvaza.file.FileDownloader
import com.lanvaza.model.TaskFile
import com.lanvaza.utils.getFileNameWithoutExtension

class VideoPreviewPresenter(private val mView:SkitchSelectListener):TaskFileDownloadPresenter() {
    private var loaded = false
    private var albumPath = ""
    override fun attach(context: Context, taskFile: TaskFile) {
        super.attach(context, taskFile)
        albumPath = file?.let {
            FileDownloader.instance.getAlbumPath(getFileNameWithoutExtension(it.fileName),it.fileType,false)
        }.toString()
    }
    fun startLoadingVideo(){
        if (file == null) {
            mView.onDismiss()
            return
        }
        // loaded makes later calls no-ops, even after a load.
        if (!loaded)
            mView.onSkitchSelected(file!!.url)
        loaded = true
    }
}
