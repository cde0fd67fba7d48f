/*
 * Displays the DirItem entries of the picker's navigation row as text labels, one per directory
 * name. The last entry is drawn in the solid colour and earlier entries in a translucent version
 * of the same colour. The data list can be replaced from outside. getItem returns null for
 * out-of-range positions instead of throwing.
 */
package app.filepicker.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filetree.DirItem
import me.rosuh.filepicker.FilePickerActivity
import me.rosuh.filepicker.R

class NavAdapter(
    private val activity: FilePickerActivity,
    var data: List<DirItem>
) : BaseFilePickerAdapter() {

    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (parent is RecyclerView) {
            this.recyclerView = parent
        }
        return NavViewHolder(activity.layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NavViewHolder).bind(data[position], position)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): DirItem? {
        return if (position >= 0 && position < data.size) {
            data[position]
        } else null
    }

    inner class NavViewHolder(inflater: LayoutInflater, private val parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_nav_file_picker, parent, false)) {

        private var textView: TextView? = null
        private var position: Int? = null

        /**
         * The !! operator means a null dir throws here, even though the parameter type allows
         * null.
         */
        fun bind(dir: DirItem?, position: Int) {
            this.position = position
            // The TextView is looked up again on every bind rather than cached when the holder is
            // created.
            textView = itemView.findViewById(R.id.tv_btn_nav_file_picker)
            textView?.apply {
                text = dir!!.dirName
            }
            // The row is compared with itemCount at bind time. If more entries are appended, the
            // previous last row keeps the solid colour until it is rebound.
            if (position == itemCount - 1) {
                textView?.setTextColor(Color.parseColor("#262626"))
            } else {
                // This uses the same RGB as the last row, with a partial alpha in the leading
                // byte.
                textView?.setTextColor(Color.parseColor("#8F262626"))
            }
        }
    }
}
