/*
 * RecyclerView adapter that shows one row per file path and looks each path up through
 * TbFileResolver when the row is bound. A resolved file fills the row with its name, its formatted
 * size and an icon chosen from its extension. A path that does not resolve gets only a path-based
 * icon and blank text. The adapter holds the mutable list it was given, and updateFileList refills
 * that list in place and then redraws every row.
 */
package file.attachment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.R
import com.lanvaza.file.util.TbFileResolver
import com.lanvaza.lanvaza.widget.FileTypeView
import com.lanvaza.utils.formatSize

class FileAttachmentAdapter(private val context: Context, private var fileList: MutableList<String>) : RecyclerView.Adapter<FileAttachmentAdapter.FileViewHolder>() {

    /**
     * Out-of-range positions return null, so onBindViewHolder skips the row instead of throwing.
     */
    private fun getItem(position: Int): String? =
            if (position < fileList.size) fileList[position] else null

    fun updateFileList(fileList: MutableList<String>) {
        // The held list object is kept and refilled, so the adapter never stores a reference to
        // the list that was passed in.
        this.fileList.clear()
        this.fileList.addAll(fileList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fileList.size

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        if (position > -1) {
            val path = getItem(position) ?: return
            val acutalTbFile = TbFileResolver.getInstance().getTbFile(path)
            acutalTbFile?.let { target ->
                holder.fileTypeView.setFileInfo(path, target.extension)
                holder.text.text = target.name
                holder.secondaryText.text = formatSize(target.length())
            } ?: run {
                // Blanking both texts stops a recycled holder from still showing the previous
                // row's name and size.
                holder.fileTypeView.setFileInfo(path)
                holder.text.text = ""
                holder.secondaryText.text = ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
            FileViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_file_to_app, parent, false))

    class FileViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {

        val fileTypeView: FileTypeView = containerView.findViewById(R.id.fileTypeView)

        val text: TextView = containerView.findViewById(R.id.text)

        val secondaryText: TextView = containerView.findViewById(R.id.secondaryText)
    }
}
