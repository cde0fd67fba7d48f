/*
 * Shows WorkShowInfo entries as rows with a checkbox and an icon, grouped under sticky folder and
 * file headers. Entries added through addWorkShowInfos go into one list, which drives item count,
 * binding, header ids and header text. This class writes selection flags only in updateSelection,
 * which marks an entry when its id is a key in the given map. A tap never flips a flag. It reports
 * the wanted state, or a collection to open, to the Listener, so a checkbox changes only after a
 * new selection is fed back and the row is bound again.
 */
package com.lanvaza.lanvaza.finder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lanvaza.HeaderViewHolder
import com.lanvaza.model.History
import com.lanvaza.model.WorkShowInfo
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.search.BaseSearchAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter

import kotlin.math.abs

class ReferenceWorkAdapter(private val context: Context?,
                           private val showCollections: Boolean,
                           val listener: Listener) :
        BaseSearchAdapter(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {

    interface Listener {
        fun onSelectionChange(workShowInfo: WorkShowInfo, select: Boolean)
        fun onWorkClick(workShowInfo: WorkShowInfo)
    }

    /**
     * Indexed by adapter position. It only grows, since addWorkShowInfos is the only writer.
     */
    private val workShowInfoList: ArrayList<WorkShowInfo> = arrayListOf()

    /**
     * viewType is ignored, so every row gets the nested ReferenceViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createReferenceViewHolder(parent, viewType)

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder = createHeaderViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ReferenceViewHolder
        val workShowInfo = workShowInfoList[position]
        holder.title.text = workShowInfo.name

        // With showCollections false, a collection row has no checkbox but can still be opened by
        // tapping the row.
        if (!showCollections && workShowInfo.workType == WorkShowInfo.WorkType.collection) {
            holder.checkBox.visibility = View.GONE
        } else {
            holder.checkBox.visibility = View.VISIBLE
        }
        // These views are hidden on every bind because recycled holders may come back with other
        // states.
        holder.avatar.visibility = View.GONE
        holder.route.visibility = View.GONE
        holder.info.visibility = View.GONE
        // Reflects the stored flag, so rows show a new selection only after they are bound again.
        holder.checkBox.isChecked = isSelected(position)
        if (workShowInfo.workType == WorkShowInfo.WorkType.work) {
            holder.icon.setImageResource(R.drawable.ic_file)
        } else if (workShowInfo.workType == WorkShowInfo.WorkType.collection) {
            holder.icon.setImageResource(R.drawable.ic_folder)
        }
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {
        setHeaderText(holder, position)
    }

    /**
     * A null argument is ignored. Entries are appended without removing duplicates.
     */
    fun addWorkShowInfos(workShowInfos: Collection<WorkShowInfo>?) {
        if (workShowInfos != null) {
            workShowInfoList.addAll(workShowInfos)
        }
    }

    /**
     * Each entry's position comes from indexOf, the first equal element. For example, with map
     * keys {"a"}, the entry whose get_id() is "a" is selected and every other entry is cleared.
     */
    fun updateSelection(idToSelectedWorks: Map<String, History>) {
        workShowInfoList.forEach { it ->
            val position = workShowInfoList.indexOf(it)
            setSelected(position, idToSelectedWorks.containsKey(it.get_id()))
        }
    }

    private fun createReferenceViewHolder(parent: ViewGroup,
                                          @Suppress("UNUSED_PARAMETER") viewType: Int): ReferenceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_reference, parent, false)
        return ReferenceViewHolder(view, object : ReferenceViewHolder.Listener {
            override fun onCheckClick(position: Int) {
                // Drops NO_POSITION (-1) and any position that is no longer inside the list.
                if (position >= 0 && itemCount > position) {
                    // Sends the inverse of the current flag, so a checked row reports false, and
                    // leaves the stored flag unchanged.
                    val selected = isSelected(position).not()
                    listener.onSelectionChange(workShowInfoList[position], selected)
                }
            }

            override fun onItemClick(position: Int) {
                if (position >= 0 && itemCount > position) {
                    val workShowInfo = workShowInfoList[position]
                    // A collection row is opened on a row tap, while any other type is treated
                    // like a checkbox tap.
                    if (workShowInfo.workType == WorkShowInfo.WorkType.collection) {
                        listener.onWorkClick(workShowInfo)
                    } else {
                        val selected = isSelected(position).not()
                        listener.onSelectionChange(workShowInfo, selected)
                    }
                }
            }
        })
    }

    // Items of the same work type share one sticky header
    override fun getHeaderId(position: Int): Long {
        // The sticky header library starts a new header wherever adjacent ids differ, so entries
        // of one type share a header only when they sit next to each other. abs keeps the id
        // non-negative, and a hash of -7 becomes 7.
        return abs(workShowInfoList[position].workType.hashCode().toLong())
    }

    private fun createHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        return HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_header, parent, false))
    }

    private fun setHeaderText(holder: HeaderViewHolder, position: Int) {
        val tag = holder.text
        // A collection gets the folders label and every other type gets the file label. With a
        // null context the header text is null.
        val header: String? = when (workShowInfoList[position].workType) {
            WorkShowInfo.WorkType.collection -> context?.getString(R.string.folders)
            else -> context?.getString(R.string.file)
        }
        tag.text = header
    }

    override fun getItemCount(): Int = workShowInfoList.size

    /**
     * Inside this adapter the name resolves to this nested class, not to the package-level
     * ReferenceViewHolder. Unlike that class, it sends row taps to a separate onItemClick.
     */
    class ReferenceViewHolder(containerView: View, val listener: ReferenceViewHolder.Listener) : RecyclerView.ViewHolder(containerView) {

        interface Listener {
            fun onCheckClick(position: Int)
            fun onItemClick(position: Int)
        }

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.info)
        lateinit var info: TextView

        @BindView(R.id.route)
        lateinit var route: TextView

        @BindView(R.id.checkBox)
        lateinit var checkBox: CheckBox

        @BindView(R.id.avatar)
        lateinit var avatar: ImageView

        @BindView(com.lanvaza.R.id.icon)
        lateinit var icon: ImageView

        init {
            ButterKnife.bind(this, containerView)

            checkBox.setOnClickListener { listener.onCheckClick(adapterPosition) }
            // Also receives adapterPosition, which may be -1. onItemClick checks this before using
            // it.
            itemView.setOnClickListener { listener.onItemClick(adapterPosition) }
        }
    }
}
