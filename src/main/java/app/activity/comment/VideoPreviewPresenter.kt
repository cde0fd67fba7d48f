/*
 * Picks the source a video work is played from and sends it once to the view. bind derives a local
 * album path from the file name without its extension and the file type; startPlayback passes that
 * path when the file counts as downloaded, otherwise the work's download URL.
 */
package app.activity.comment

import android.content.Context
import com.lanvaza.file.FileDownloader
import com.lanvaza.model.AbsWork
import com.lanvaza.utils.getFileNameWithoutExtension

class VideoPreviewPresenter(private val mView: NameInputListener) : WorkDownloadPresenter3() {

    private var albumPath: String = ""
    /**
     * Set after the first startPlayback, so later calls submit nothing.
     */
    private var played: Boolean = false

    override fun bind(work: AbsWork, workOrigin: String, context: Context) {
        super.bind(work, workOrigin, context)
        // If the work is null, toString() on the null result stores the text "null".
        albumPath = work?.let {
            FileDownloader.instance.getAlbumPath(getFileNameWithoutExtension(it.fileName), it.fileType, false)
        }.toString()
    }

    fun startPlayback() {
        if (work == null) {
            mView.onInputCancelled()
            return
        }
        if (!played) {
            val path = if (isDownloaded2()) albumPath else work?.downloadUrl.toString()
            mView.onInputSubmitted(path)
        }
        played = true
    }
}
