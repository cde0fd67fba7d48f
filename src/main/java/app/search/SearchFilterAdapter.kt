/*
 * Builds a search filter screen as one flat RecyclerView list, with sections derived from a
 * SearchCondition and the object type being searched. refreshNumbers turns the type and the
 * condition's lists into section sizes. getItemViewType, getItem and getHeaderId each compute a
 * row's meaning from those sizes, so all three must keep the same section order: range rows,
 * projects, add-project, executors, add-executor, followers, add-follower, creators, add-creator.
 * Tapping a project or member row edits the condition and redraws the list, while add rows only
 * report a SearchFilterChangeState to the listener.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter
import app.holder.InputHintHolder
import app.holder.MemberHolder
import app.holder.ProjectHolder
import app.holder.SearchFilterRangeHolder
import com.lanvaza.TextItemViewHolder
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.search.SearchFilterChangeState
import com.lanvaza.lanvaza.search.tql.SearchCondition

class SearchFilterAdapter(val context: Context, val condition: SearchCondition, val listener: OnFilterChangeListener, val objectType: ObjectType) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter<TextItemViewHolder> {

    /**
     * Header ids, one per section; they only need to differ from each other and from the -1 that
     * getHeaderId returns for unknown rows.
     */
    private val HEADER_ID_CATEGORY = 222L
    private val HEADER_ID_PROJECT = 333L
    private val HEADER_ID_EXECUTOR = 444L
    private val HEADER_ID_FOLLOWER = 555L
    private val HEADER_ID_CREATOR = 666L

    /**
     * The initial values are overwritten in init, and every getItemCount and getItemViewType call
     * recomputes them from objectType and condition.
     */
    private var headerNumber = 3
    private var addProjectNumber = 1
    private var projectNumber = 0
    private var addExecutorNumber = 1
    private var executorNumber = 0
    private var addFollowerNumber = 1
    private var followerNumber = 0

    init {
        refreshNumbers()
    }

    /**
     * A zero size hides a section. PROJECT and FOLDER searches have no range rows, PROJECT has no
     * project rows, only TASK shows executors, and FOLDER has no followers. The creator section is
     * not sized here: it always shows creatorList.size rows plus its add row.
     */
    private fun refreshNumbers() {
        headerNumber = if (objectType == ObjectType.PROJECT || objectType == ObjectType.FOLDER) 0 else 3
        addProjectNumber = if (objectType == ObjectType.PROJECT) 0 else 1
        projectNumber = if (objectType == ObjectType.PROJECT) 0 else condition.projectList.size
        addExecutorNumber = if (objectType == ObjectType.TASK) 1 else 0
        executorNumber = if (objectType == ObjectType.TASK) condition.executorList.size else 0
        addFollowerNumber = if (objectType == ObjectType.FOLDER) 0 else 1
        followerNumber = if (objectType == ObjectType.FOLDER) 0 else condition.followerList.size
    }

    /**
     * 维持头
     */
    override fun getHeaderId(position: Int): Long {
        // Range rows share one header, and each list shares a header with its own add row;
        // ITEM_VIEW_TYPE_NONE falls to -1.
        return when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_CATEGORY, ITEM_VIEW_TYPE_TITLE, ITEM_VIEW_TYPE_CONTENT -> HEADER_ID_CATEGORY

            ITEM_VIEW_TYPE_PROJECT, ITEM_VIEW_TYPE_ADD_PROJECT -> HEADER_ID_PROJECT

            ITEM_VIEW_TYPE_EXECUTOR, ITEM_VIEW_TYPE_ADD_EXECUTOR -> HEADER_ID_EXECUTOR

            ITEM_VIEW_TYPE_FOLLOWER, ITEM_VIEW_TYPE_ADD_FOLLOWER -> HEADER_ID_FOLLOWER

            ITEM_VIEW_TYPE_CREATOR, ITEM_VIEW_TYPE_ADD_CREATOR -> HEADER_ID_CREATOR

            else -> -1
        }
    }

    /**
     * Finds the list element by subtracting the sizes of all earlier sections. For example, with 3
     * range rows, 2 projects and the add-project row, position 6 gives executorList[6 - 3 - 2 - 1]
     * = executorList[0]. Range and add rows return the Int -1, so callers cast only for project or
     * member rows.
     */
    fun getItem(position: Int): Any? {
        return when (getItemViewType(position)) {
            ITEM_VIEW_TYPE_PROJECT -> condition.projectList[position - headerNumber]

            ITEM_VIEW_TYPE_EXECUTOR -> condition.executorList[position - headerNumber - projectNumber - addProjectNumber]

            ITEM_VIEW_TYPE_FOLLOWER -> condition.followerList[position - headerNumber - projectNumber - addProjectNumber - executorNumber - addExecutorNumber]

            ITEM_VIEW_TYPE_CREATOR -> condition.creatorList[position - headerNumber - projectNumber - addProjectNumber - executorNumber - addExecutorNumber - followerNumber - addFollowerNumber]

            else -> -1
        }
    }

    /**
     * The trailing 1 is the add-creator row, which is always present. A TASK search with 2
     * projects, 1 executor, no followers and 1 creator gives 3 + 2 + 1 + 1 + 1 + 0 + 1 + 1 + 1 =
     * 11.
     */
    override fun getItemCount(): Int {
        refreshNumbers()
        return headerNumber + projectNumber + addProjectNumber + followerNumber + addFollowerNumber + condition.creatorList.size + executorNumber + addExecutorNumber + 1
    }

    /**
     * Tests the position against running offsets in section order, so an empty section has an
     * empty range and is skipped. For the 11-row example: 0 title, 1 content, 2 category, 3 and 4
     * projects, 5 add project, 6 executor, 7 add executor, 8 add follower, 9 creator, 10 add
     * creator.
     */
    override fun getItemViewType(position: Int): Int {
        refreshNumbers()
        return when {
            // When headerNumber is 0 these three targets are negative, so no position matches and
            // the range rows disappear.
            position == headerNumber - 3 -> ITEM_VIEW_TYPE_TITLE

            position == headerNumber - 2 -> ITEM_VIEW_TYPE_CONTENT

            position == headerNumber - 1 -> ITEM_VIEW_TYPE_CATEGORY

            position >= headerNumber && position < headerNumber + projectNumber ->
                ITEM_VIEW_TYPE_PROJECT // 显示项目

            // Each add-row check also requires a nonzero add count. Otherwise a hidden add row
            // would claim a position that belongs to the next section.
            position == headerNumber + projectNumber && addProjectNumber != 0 ->
                ITEM_VIEW_TYPE_ADD_PROJECT // 添加项目

            position >= headerNumber + projectNumber + addProjectNumber && position < headerNumber + projectNumber + addProjectNumber + executorNumber ->
                ITEM_VIEW_TYPE_EXECUTOR // 显示执行人

            position == headerNumber + projectNumber + addProjectNumber + executorNumber && addExecutorNumber != 0 ->
                ITEM_VIEW_TYPE_ADD_EXECUTOR // 添加执行人

            position >= headerNumber + projectNumber + addProjectNumber + executorNumber + addExecutorNumber && position < headerNumber + projectNumber + addProjectNumber + executorNumber + addExecutorNumber + followerNumber ->
                ITEM_VIEW_TYPE_FOLLOWER // 显示关注者

            position == headerNumber + projectNumber + addProjectNumber + executorNumber + addExecutorNumber + followerNumber && addFollowerNumber != 0 ->
                ITEM_VIEW_TYPE_ADD_FOLLOWER // 添加关注者

            // Creators fill the span before the last row. itemCount calls getItemCount, which
            // refreshes the sizes again.
            position >= headerNumber + projectNumber + addProjectNumber + executorNumber + addExecutorNumber + followerNumber + addFollowerNumber && position < itemCount - 1 ->
                ITEM_VIEW_TYPE_CREATOR // 显示创建人

            position == itemCount - 1 ->
                ITEM_VIEW_TYPE_ADD_CREATOR // 添加创建人

            else -> ITEM_VIEW_TYPE_NONE
        }
    }

    /**
     * Dispatches by holder class; range and add holders receive the view type so they can pick
     * their label. If a cast fails with ClassCastException, the exception is caught and that
     * holder is not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            when {
                holder is SearchFilterRangeHolder -> holder.bind(context, getItemViewType(position), condition.textRange)

            // 项目
                holder is ProjectHolder -> holder.bind(context, getItem(position) as Project)

                holder is MemberHolder -> holder.bind(context, getItem(position) as Member)

            // input hint
                holder is InputHintHolder -> holder.bind(context, getItemViewType(position))
            }
        } catch (e: ClassCastException) {}
    }

    /**
     * Range rows share one layout and differ only by the view type given to bind. Their click
     * listener maps index 0, 1 and 2 to the title, content and activity change states.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_TITLE, ITEM_VIEW_TYPE_CONTENT, ITEM_VIEW_TYPE_CATEGORY -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_filter_range, parent, false)
                SearchFilterRangeHolder(
                        itemView,
                        object : SearchFilterRangeHolder.ClickListener {
                            override fun onItemClick(position: Int) {
                                when (position) {
                                    0 -> listener.onFilterChanged(null, SearchFilterChangeState.CHANGE_TITLE)

                                    1 -> listener.onFilterChanged(null, SearchFilterChangeState.CHANGE_CONTENT)

                                    2 -> listener.onFilterChanged(null, SearchFilterChangeState.CHANGE_ACTIVITY)
                                }
                            }
                        },
                        object : SearchFilterRangeHolder.TitleProvider {
                            // The argument is compared with view types, not positions. The content
                            // row is labelled as file content for FILE searches and as a
                            // description otherwise.
                            override fun getTitle(position: Int): String {
                                return when (position) {
                                    ITEM_VIEW_TYPE_TITLE -> context.getString(R.string.title)

                                    ITEM_VIEW_TYPE_CONTENT -> if (objectType == ObjectType.FILE) context.getString(R.string.search_filter_content)
                                    else context.getString(R.string.search_category_desc)

                                    ITEM_VIEW_TYPE_CATEGORY -> context.getString(R.string.comment)

                                    else -> ""
                                }
                            }
                        }
                )
            }

            ITEM_VIEW_TYPE_PROJECT ->
                ProjectHolder(LayoutInflater.from(context).inflate(R.layout.item_search_filter_project_show, parent, false),
                        object : ProjectHolder.ItemClickListener {
                    // Removes the tapped project, then recomputes sizes and redraws, because every
                    // later row shifts up by one.
                    override fun onItemClick(position: Int) {
                        condition.deleteProject(getItem(position) as Project)
                        refreshNumbers()
                        notifyDataSetChanged()
                    }
                })

            ITEM_VIEW_TYPE_CREATOR, ITEM_VIEW_TYPE_EXECUTOR, ITEM_VIEW_TYPE_FOLLOWER ->
                MemberHolder(LayoutInflater.from(context).inflate(R.layout.item_search_filter_user_show, parent, false), object : MemberHolder.ClickListener {
                    // The view type at the tapped position selects which condition list to remove
                    // from. The sizes are recomputed by the next getItemCount call.
                    override fun onItemClick(position: Int) {
                        when (getItemViewType(position)) {
                            ITEM_VIEW_TYPE_CREATOR -> condition.deleteCreator(getItem(position) as Member)

                            ITEM_VIEW_TYPE_EXECUTOR -> condition.deleteExecutor(getItem(position) as Member)

                            ITEM_VIEW_TYPE_FOLLOWER -> condition.deleteFollower(getItem(position) as Member)
                        }
                        notifyDataSetChanged()
                    }
                })

            ITEM_VIEW_TYPE_ADD_CREATOR, ITEM_VIEW_TYPE_ADD_PROJECT, ITEM_VIEW_TYPE_ADD_EXECUTOR, ITEM_VIEW_TYPE_ADD_FOLLOWER ->
                InputHintHolder(LayoutInflater.from(context).inflate(R.layout.item_search_filter_add, parent, false),
                        object : InputHintHolder.ClickListener {
                    // The value is matched against the add view-type constants and forwarded as a
                    // change state with null data. The adapter adds nothing itself; it then
                    // refreshes and redraws, which picks up any change the listener has already
                    // made to the condition.
                    override fun onItemClick(position: Int) {

                        when (position) {
                            ITEM_VIEW_TYPE_ADD_CREATOR -> listener.onFilterChanged(null, SearchFilterChangeState.ADD_CREATOR)

                            ITEM_VIEW_TYPE_ADD_PROJECT -> listener.onFilterChanged(null, SearchFilterChangeState.ADD_PROJECT)

                            ITEM_VIEW_TYPE_ADD_EXECUTOR -> listener.onFilterChanged(null, SearchFilterChangeState.ADD_EXECUTOR)

                            ITEM_VIEW_TYPE_ADD_FOLLOWER -> listener.onFilterChanged(null, SearchFilterChangeState.ADD_FOLLOWER)
                        }
                        refreshNumbers()
                        notifyDataSetChanged()
                    }
                })

            else ->  SearchFilterViewHolder(View(context))
        }
    }

    /**
     * Blank holder for ITEM_VIEW_TYPE_NONE rows, which are never bound.
     */
    class SearchFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The label comes from the position's header id; an id of -1 matches no branch and leaves the
     * text unchanged. The project header uses the folder label whenever
     * GrayscaleFeatures.isAlwaysAllowed() is true.
     */
    override fun onBindHeaderViewHolder(holder: TextItemViewHolder, position: Int) {
        val groupId = getHeaderId(position)
        if (groupId == HEADER_ID_CATEGORY) {
            holder.text.text = context.getString(R.string.search_filter_search_area)

        } else if (groupId == HEADER_ID_PROJECT) {
            holder.text.text = context.getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.search_folder else R.string.search_filter_project)

        } else if (groupId == HEADER_ID_EXECUTOR) {
            holder.text.text = context.getString(R.string.search_filter_executor)

        } else if (groupId == HEADER_ID_FOLLOWER) {
            holder.text.text = context.getString(R.string.search_filter_follower)

        } else if (groupId == HEADER_ID_CREATOR) {
            holder.text.text = context.getString(R.string.search_filter_creator)
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): TextItemViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_header, parent, false)
        return TextItemViewHolder(itemView)
    }

    companion object {
        /**
         * Every view type id must be distinct, because getItemViewType, getHeaderId and
         * onCreateViewHolder all switch on them.
         */
        private const val ITEM_VIEW_TYPE_NONE = -1
        private const val ITEM_VIEW_TYPE_TITLE = 231
        private const val ITEM_VIEW_TYPE_CONTENT = 232
        private const val ITEM_VIEW_TYPE_CATEGORY = 233
        private const val ITEM_VIEW_TYPE_PROJECT = 234
        private const val ITEM_VIEW_TYPE_EXECUTOR = 235
        private const val ITEM_VIEW_TYPE_FOLLOWER = 236
        private const val ITEM_VIEW_TYPE_CREATOR = 237
        private const val ITEM_VIEW_TYPE_ADD_CREATOR = 238
        private const val ITEM_VIEW_TYPE_ADD_PROJECT = 239
        private const val ITEM_VIEW_TYPE_ADD_EXECUTOR = 240
        private const val ITEM_VIEW_TYPE_ADD_FOLLOWER = 241
    }

    /**
     * 监听
     */
    interface OnFilterChangeListener {
        /**
         * This adapter always passes null as data; only the state tells what was tapped.
         */
        fun onFilterChanged(data: Any?, state: SearchFilterChangeState)
    }
}
