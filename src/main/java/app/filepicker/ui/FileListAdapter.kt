/*
 * Shows FileItem rows for the file picker, with either radio buttons (single choice) or checkboxes
 * (multi choice), chosen once by singleChoice at construction. Check state is stored on the
 * FileItem objects themselves. The selection methods set isChecked and then call notifyItemChanged
 * with a Boolean payload, so the payload overload of onBindViewHolder refreshes only the check
 * control instead of running a full bind. A full bind goes through BaseFileViewHolder.bind, which
 * sets the name, the check state and the icon. In single-choice mode, toggleItem keeps
 * selectedPosition so that at most one row is checked through it.
 */
package app.filepicker.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import filetree.FileItem
import me.rosuh.filepicker.filetype.VideoFileType
import me.rosuh.filepicker.filetype.RasterImageFileType
import java.io.File
import me.rosuh.filepicker.FilePickerActivity
import me.rosuh.filepicker.R
import me.rosuh.filepicker.config.FilePickerManager
import me.rosuh.filepicker.engine.ImageLoadController

class FileListAdapter(
    private val context: FilePickerActivity,
    var dataList: ArrayList<FileItem>?,
    private val singleChoice: Boolean
) : BaseFilePickerAdapter() {

    companion object {
        /**
         * Every position returns this single type, and getItem accepts only rows of this type.
         */
        private const val VIEW_TYPE = 10001
    }

    /**
     * A value of -1 means nothing is selected. Only toggleItem reads or writes this field, so
     * direct calls to selectItem or deselectItem leave it unchanged.
     */
    private var selectedPosition = -1
    private var recyclerView: RecyclerView? = null

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return VIEW_TYPE
    }

    /**
     * getItemCount returns 0 when dataList is null, so RecyclerView requests a bind only when the
     * list exists.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseFileViewHolder).bind(dataList!![position], position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind was requested. A non-empty one comes from the
        // select and deselect methods; its Boolean value is ignored, and the check state is read
        // again from the item.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            when (holder) {
                is MultiChoiceViewHolder -> {
                    val cb = holder.itemView.findViewById<CheckBox>(R.id.cb_list_file_picker)
                    cb?.apply {
                        isChecked = getItem(position)?.isChecked ?: false
                    }
                }
                is SingleChoiceViewHolder -> {
                    val rb = holder.itemView.findViewById<RadioButton>(R.id.rb_list_file_picker)
                    rb?.apply {
                        isChecked = getItem(position)?.isChecked ?: false
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (parent is RecyclerView) {
            this.recyclerView = parent
        }

        return if (singleChoice) {
            SingleChoiceViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_single_choise_list_file_picker, parent, false))
        } else {
            MultiChoiceViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.item_list_file_picker, parent, false))
        }
    }

    /**
     * Positions outside 0 until size return null, but dataList must be non-null here because of
     * the !! operator.
     */
    override fun getItem(position: Int): FileItem? {
        return if (position >= 0 && position < dataList!!.size && getItemViewType(position) == VIEW_TYPE) {
            dataList!![position]
        } else null
    }

    fun selectItem(position: Int) {
        getItem(position)?.apply {
            isChecked = true
            // Passing a payload routes the update to the partial bind, which refreshes only the
            // check control.
            notifyItemChanged(position, true)
        }
    }

    fun deselectItem(position: Int) {
        getItem(position)?.apply {
            isChecked = false
            notifyItemChanged(position, false)
        }
    }

    /**
     * 当是单选模式的时候，当选取到和上次选取不同时，就反选上次的选区，并且选中现在的
     */
    fun toggleItem(position: Int) {
        // For example, with 2 selected, toggling 5 unchecks 2, checks 5 and stores 5. Toggling 5
        // again unchecks it and resets the field to -1.
        if (selectedPosition == -1) {
            selectItem(position)
            selectedPosition = position
        } else {
            if (selectedPosition == position) {
                deselectItem(selectedPosition)
                selectedPosition = -1
            } else {
                deselectItem(selectedPosition)
                selectedPosition = position
                selectItem(position)
            }
        }
    }

    /**
     * count starts at max and goes up once per newly checked item. For example, with max = 3 and
     * maxSelectable = 5, at most 2 more items are checked.
     */
    fun selectUpToLimit(max: Int) {
        var count = max
        // maxSelectable is read on every element. Once count reaches it, no further items are
        // examined.
        dataList?.forEachIndexed { index, item ->
            if (count < FilePickerManager.config.maxSelectable) {
                // When isSkipDir is true, visible items are skipped and do not add to count.
                if (FilePickerManager.config.isSkipDir && item.isVisible) {
                    return@forEachIndexed
                }
                // Items that are already checked are skipped and do not raise count.
                if (item.isChecked) {
                    return@forEachIndexed
                }
                item.isChecked = true
                count++
                notifyItemChanged(index, true)
            } else {
                // This label leaves the whole function, not just the current element.
                return@selectUpToLimit
            }
        }
    }

    /**
     * Unchecks every checked item and notifies only the rows that changed. When isSkipDir is true,
     * visible items are left as they are.
     */
    fun deselectAll() {
        dataList?.forEachIndexed { index, item ->
            if (FilePickerManager.config.isSkipDir && item.isVisible) {
                return@forEachIndexed
            }
            if (!item.isChecked) {
                return@forEachIndexed
            }
            item.isChecked = false
            notifyItemChanged(index, false)
        }
    }

    /**
     * This shared base lets onBindViewHolder bind a row without knowing which selection mode is in
     * use.
     */
    abstract inner class BaseFileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(item: FileItem, position: Int)
    }

    inner class MultiChoiceViewHolder(itemView: View) : BaseFileViewHolder(itemView) {
        /**
         * isSkipDir is read once, when the holder is created, so a later change to the config does
         * not reach existing holders.
         */
        private val hideCheckBox = FilePickerManager.config.isSkipDir
        private val cbItemListFilePicker: CheckBox = itemView.findViewById(R.id.cb_list_file_picker)
        private val tvItemListFilePicker: TextView = itemView.findViewById(R.id.tv_list_file_picker)
        private val ivIconItemListFilePicker: ImageView = itemView.findViewById(R.id.iv_icon_list_file_picker)
        private var item: FileItem? = null
        private var position: Int? = null

        override fun bind(itemImpl: FileItem, position: Int) {
            this.item = itemImpl
            this.position = position

            tvItemListFilePicker.text = itemImpl.fileName
            cbItemListFilePicker.isChecked = itemImpl.isChecked

            // The control is reset to visible on every bind because holders are recycled. Without
            // this, a file row could keep the GONE state left by an earlier directory row.
            cbItemListFilePicker.visibility = View.VISIBLE
            // Every bind checks the file system to decide whether the path is a directory.
            val file = File(itemImpl.filePath)
            if (file.isDirectory) {
                ivIconItemListFilePicker.setImageResource(R.drawable.ic_folder)
                cbItemListFilePicker.visibility = if (hideCheckBox) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                return
            }
            val fileType = itemImpl.tag
            val defaultIcon = fileType?.iconResId ?: R.drawable.ic_unknown_file_picker
            // Images and videos get a thumbnail loaded through ImageLoadController, with
            // defaultIcon as the fallback. All other files show the static icon.
            if (fileType is RasterImageFileType || fileType is VideoFileType) {
                ImageLoadController.load(context, ivIconItemListFilePicker, itemImpl.filePath, defaultIcon)
                return
            }
            ivIconItemListFilePicker.setImageResource(defaultIcon)
        }
    }

    inner class SingleChoiceViewHolder(itemView: View) : BaseFileViewHolder(itemView) {
        private val hideCheckBox = FilePickerManager.config.isSkipDir
        private val rbItemListFilePicker: RadioButton = itemView.findViewById(R.id.rb_list_file_picker)
        private val tvItemListFilePicker: TextView = itemView.findViewById(R.id.tv_list_file_picker)
        private val ivIconItemListFilePicker: ImageView = itemView.findViewById(R.id.iv_icon_list_file_picker)
        private var item: FileItem? = null
        private var position: Int? = null

        override fun bind(itemImpl: FileItem, position: Int) {
            this.item = itemImpl
            this.position = position

            tvItemListFilePicker.text = itemImpl.fileName
            rbItemListFilePicker.isChecked = itemImpl.isChecked

            rbItemListFilePicker.visibility = View.VISIBLE
            val file = File(itemImpl.filePath)
            if (file.isDirectory) {
                // This holder uses ic_folder_file_picker, whereas the multi-choice holder uses
                // ic_folder.
                ivIconItemListFilePicker.setImageResource(R.drawable.ic_folder_file_picker)
                rbItemListFilePicker.visibility = if (hideCheckBox) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                return
            }
            val fileType = itemImpl.tag
            val defaultIcon = fileType?.iconResId ?: R.drawable.ic_unknown_file_picker
            if (fileType is RasterImageFileType || fileType is VideoFileType) {
                ImageLoadController.load(context, ivIconItemListFilePicker, itemImpl.filePath, defaultIcon)
                return
            }
            ivIconItemListFilePicker.setImageResource(defaultIcon)
        }
    }
}
