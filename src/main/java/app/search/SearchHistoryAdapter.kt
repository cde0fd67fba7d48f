/*
 * Backs a search screen list with two modes. In history mode it shows saved query strings followed
 * by a footer row. In results mode it shows a type-selector row, the results from the inherited
 * `items`, and a trailing "more" row. `showHistory` and `showResults` flip `showingResults`, which
 * every count, position, type and header lookup checks first. Results are grouped under sticky
 * headers whose ids come from each row's view type. Row clicks are forwarded to the `Listener`
 * passed in.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.ActionHolder
import app.holder.HistoryTextHolder
import app.holder.MoreActionHolder
import app.holder.ObjectTypeLabelsHolder
import com.lanvaza.TextItemViewHolder
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.UniqueIdTask
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter

class SearchHistoryAdapter(context: Context, private val listener: Listener, private val organizationId: String?) :
        SearchResultAdapter(context, listener), StickyHeaderAdapter<TextItemViewHolder> {
    /**
     * Picks which mode every lookup uses. It is set only by `showHistory` and `showResults`.
     */
    private var showingResults = false
    /**
     * Type ids for the rows this class adds. `getItemViewType` and `onCreateViewHolder` check them
     * before deferring to the superclass, so a superclass type with the same value would be built
     * as one of these rows.
     */
    private val typeInput = 1
    private val typeMore = 2
    private val typeHistory = 3
    private val typeFooter = 4

    /**
     * Results mode puts one input row before the results, so result i sits at position i + 1.
     */
    private val resultOffset = 1
    private val resultExtra = 1
    private val historyExtra = 1

    /**
     * Distinct header ids, one per result category. Adjacent rows that return the same id from
     * `getHeaderId` share one sticky header.
     */
    private val headerIdFirst: Long = 222
    private val headerIdSecond: Long = 333
    private val headerIdThird: Long = 444
    private val headerIdFourth: Long = 555
    private val headerIdFifth: Long = 666
    private val headerIdSixth: Long = 777

    /**
     * A private copy of the last list given to `showHistory`. Later changes to the caller's list
     * do not reach it.
     */
    private val history = arrayListOf<String>()

    /**
     * Used by the anonymous holder listeners so that each click goes to the listener given to the
     * constructor.
     */
    fun getListener(): Listener {
        return listener
    }

    /**
     * Header text is only set in results mode and only for the six known ids. Rows with id -1 or
     * -2 get no text from here.
     */
    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, i: Int) {
        if (showingResults) {
            when (getHeaderId(i)) {
                headerIdFirst -> {
                    holder.text.text = if (GrayscaleFeatures.isAlwaysAllowed() && GrayscaleFeatures.isAlwaysAllowed()) {
                        context.getString(R.string.label_project)
                    } else {
                        context.getString(R.string.project_item_title)
                    }
                }
                headerIdSecond -> {
                    holder.text.text = context.getString(R.string.member_item_title)
                }
                headerIdThird -> {
                    holder.text.text = context.getString(R.string.task_item_title)
                }
                headerIdFourth -> {
                    holder.text.text = context.getString(R.string.work_item_title)
                }
                headerIdFifth -> {
                    holder.text.text = context.getString(R.string.post_item_title)
                }
                headerIdSixth -> {
                    holder.text.text = context.getString(R.string.event_item_title)
                }
            }
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): TextItemViewHolder {
        return TextItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header, parent, false))
    }

    /**
     * A full refresh is needed because the row count and the position-to-item mapping both change
     * with the mode.
     */
    fun showHistory(history: List<String>) {
        showingResults = false
        this.history.clear()
        this.history.addAll(history)
        notifyDataSetChanged()
    }

    /**
     * Replaces the inherited `items` list. The input row and "more" row are added around it by
     * `getItemCount`.
     */
    fun showResults(results: List<Any>) {
        showingResults = true
        items.clear()
        items.addAll(results)
        notifyDataSetChanged()
    }

    /**
     * Returns -1 in history mode and for result types without a category. Returns -2 for
     * `UniqueIdTask` rows. Otherwise it returns the id of the category matching the row's view
     * type.
     */
    override fun getHeaderId(position: Int): Long {
        var itemId: Long = -1
        if (showingResults) {
            if (getItem(position) is UniqueIdTask) {
                itemId = -2
            } else {
                when (getItemViewType(position)) {
                    projectViewType -> {
                        itemId = headerIdFirst
                    }
                    memberViewType -> {
                        itemId = headerIdSecond
                    }
                    taskViewType -> {
                        itemId = headerIdThird
                    }
                    workViewType -> {
                        itemId = headerIdFourth
                    }
                    postViewType -> {
                        itemId = headerIdFifth
                    }
                    eventViewType -> {
                        itemId = headerIdSixth
                    }
                }
            }
        }
        return itemId
    }

    /**
     * Maps adapter positions to data. With 3 results, `itemCount` is 5: position 0 and position 4
     * return `placeholderTag`, and positions 1 to 3 return `items[0]` to `items[2]`. In history
     * mode, the last position is the footer.
     */
    override fun getItem(position: Int): Any {
        if (showingResults) {
            return if (position == 0 || (items.size > 0 && position == itemCount - 1)) {
                placeholderTag
            } else {
                val idx = position - resultOffset
                if (idx >= 0 && idx < items.size) items[idx] else placeholderTag
            }
        } else {
            return if (position == itemCount - 1) {
                placeholderTag
            } else {
                history[position]
            }
        }
    }

    /**
     * Results mode always has at least the input row: 0 results gives 1 row, and n > 0 results
     * gives n + 2 rows. History mode adds the footer only when the history is non-empty, so an
     * empty history shows nothing.
     */
    override fun getItemCount(): Int {
        return if (showingResults) {
            items.size + resultOffset + if (items.size > 0) resultExtra else 0
        } else {
            history.size + if (history.size > 0) historyExtra else 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (showingResults) {
            // Position 0 is tested first. With no results, `itemCount` is 1, so the single row is
            // the input row, not "more".
            when (position) {
                0 -> typeInput
                itemCount - 1 -> typeMore
                else -> super.getItemViewType(position)
            }
        } else {
            when (position) {
                itemCount - 1 -> typeFooter
                else -> typeHistory
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only history rows are bound here. Every other holder is bound by the superclass.
        if (holder is HistoryTextHolder) {
            holder.historyText.text = getItem(position) as String
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The layout depends on the grayscale flag. The holder is told whether
            // `organizationId` is a personal workspace.
            typeInput -> {
                val itemView = LayoutInflater.from(context).inflate(
                        if (GrayscaleFeatures.isAlwaysAllowed())
                            R.layout.item_search_label
                        else
                            R.layout.item_search_type, parent, false
                )
                ObjectTypeLabelsHolder(
                        itemView,
                        OrganizationLogic.isPersonalWorkspaceId(organizationId),
                        object : ObjectTypeLabelsHolder.ObjectTypeListener {
                            override fun onObjectTypeSelected(type: ObjectType) {
                                getListener().onObjectTypeSelected(type)
                            }
                        }
                )
            }
            typeMore -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_more, parent, false)
                ActionHolder(itemView, object : ActionHolder.ActionListener {
                    override fun onAction() {
                        // "More" reports `ObjectType.UNDEFINED` as the chosen type.
                        getListener().onObjectTypeSelected(ObjectType.UNDEFINED)
                    }
                })
            }
            typeHistory -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false)
                HistoryTextHolder(itemView, object : HistoryTextHolder.ClickListener {
                    override fun onItemClick(position: Int) {
                        // The query is looked up by the clicked position at click time, not
                        // captured when the row is bound.
                        getListener().onHistorySelected(getItem(position) as String)
                    }
                })
            }
            typeFooter -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_footer, parent, false)
                MoreActionHolder(itemView, object : MoreActionHolder.ClickListener {
                    override fun onAction() {
                        getListener().onMoreSelected()
                    }
                })
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    /**
     * Adds the search-specific callbacks to the superclass's item click callback.
     */
    interface Listener : SearchResultAdapter.OnItemClickListener2 {
        fun onObjectTypeSelected(type: ObjectType)
        fun onHistorySelected(history: String)
        fun onMoreSelected()
    }
}
