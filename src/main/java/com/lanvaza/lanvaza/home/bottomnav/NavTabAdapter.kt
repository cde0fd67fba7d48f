/*
 * Binds a LiveData list of navigation tabs to RecyclerView rows and lets the user reorder them
 * with a drag handle. Outside a drag, rows read straight from the LiveData value, and each
 * emission redraws the whole list. When a drag starts, the view holder copies the current list
 * into a mutable list shared with the adapter and switches the adapter into drag mode. In drag
 * mode, moves swap entries in that copy and LiveData updates are ignored. On release, the holder
 * leaves drag mode and, if the row's position changed, reports the tab and its new position to the
 * view model. Each row's button also moves its tab between the view model's main and more lists.
 */
package com.lanvaza.lanvaza.home.bottomnav

import android.annotation.SuppressLint
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.home.project.ProjectTitleResolver
import app.common.Analytics
import itemtouch.ItemTouchAdapter
import itemtouch.ItemTouchViewHolder
import itemtouch.TaskBoardTouchCallback
import app.service.state.NavTab
import java.util.Collections

class NavTabAdapter(private val lifecycleOwner: LifecycleOwner, private val tabs: LiveData<List<NavTab>>, private val viewModel: BottomNavViewModel)
    : RecyclerView.Adapter<NavTabAdapter.NavTabViewHolder>(), ItemTouchAdapter, BottomNavVisibilityListener {

    /**
     * Chooses the data source for count and binding: the shared copy while true, the LiveData
     * value otherwise.
     */
    private var dragMode = false

    /**
     * This one instance is handed to every view holder; holders fill it when a drag starts and
     * `onItemMove` swaps inside it, so it must never be replaced.
     */
    private var dragModeList: MutableList<NavTab> = mutableListOf()

    /**
     * Created when the adapter is attached; `onCreateViewHolder` passes it to each holder, so
     * attachment must come first.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    private fun onTabsUpdated(list: List<NavTab>?) {
        // Skipping the refresh during a drag keeps the rows from being rebuilt mid-gesture; the
        // swapped copy stays the source until the drop.
        if (!dragMode) {
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (dragMode) {
            dragModeList.size
        } else {
            tabs.value?.size ?: 0
        }
    }

    /**
     * Holders call this with true on drag start and false on release, so despite its name it only
     * toggles drag mode.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        dragMode = visible
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        itemTouchHelper = ItemTouchHelper(TaskBoardTouchCallback(this))
        itemTouchHelper.attachToRecyclerView(recyclerView)
        tabs.observe(lifecycleOwner, Observer<List<NavTab>> {
            onTabsUpdated(it)
        })
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Each call swaps just the two given positions. If moves arrive one step at a time, 0→1
        // then 1→2 carries the item from 0 to 2.
        Collections.swap(dragModeList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun onItemMoveOntoDifferentTypeOfItem(fromPosition: Int, toPosition: Int): Boolean {
        // Rejects drops onto items of another type.
        return false
    }

    override fun onBindViewHolder(holder: NavTabViewHolder, position: Int) {
        (if (dragMode) dragModeList else tabs.value)?.get(position)?.let {
            holder.bind(it, this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavTabViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_nav_tab, parent, false)
        // Holders get the shared copy and the source LiveData so they can take a snapshot when a
        // drag starts.
        return NavTabViewHolder(rootView, itemTouchHelper, viewModel, dragModeList, tabs)
    }

    class NavTabViewHolder(itemView: View, private val itemTouchHelper: ItemTouchHelper, private val viewModel: BottomNavViewModel
                           , private val dragModeTempList: MutableList<NavTab>, private val tabsSourceDataList: LiveData<List<NavTab>>)
        : RecyclerView.ViewHolder(itemView), ItemTouchViewHolder, View.OnTouchListener {
        private lateinit var navTab: NavTab
        private lateinit var dragModeListener: BottomNavVisibilityListener
        private val transformButton: ImageView = itemView.findViewById(R.id.btnTransform)
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val nameText: TextView = itemView.findViewById(R.id.name)
        private val dragHandle = itemView.findViewById<View>(R.id.dragHandle)
        /**
         * Adapter position when the drag began; -1 means no drag is recorded.
         */
        private var dragFromPosition = -1

        init {
            dragHandle.setOnTouchListener(this)
        }

        override fun onItemClear() {
            // Clears the highlight that `onItemSelected` set.
            itemView.setBackgroundColor(0)
            dragModeListener.onVisibilityChanged(false)
            // The view model is told only if the drop position differs from the start, e.g.
            // dragged from 1 and dropped at 3 gives `moveTab(tab, 3)`.
            if (dragFromPosition != adapterPosition) {
                Analytics.newEvent().track(R.string.a_page_home_tab_edit_move)
                viewModel.moveTab(navTab, adapterPosition)
                dragFromPosition = -1
            }
        }

        override fun onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.tb_color_primary_white))
            // With no source data, drag mode stays off and no snapshot is taken.
            val originList = tabsSourceDataList.value ?: return
            dragModeListener.onVisibilityChanged(true)
            dragFromPosition = adapterPosition
            // Clearing first drops entries left over from an earlier drag, so the copy matches the
            // source exactly before any swap.
            dragModeTempList.clear()
            dragModeTempList.addAll(originList)
        }

        /**
         * The drag-mode listener arrives through `bind`, so a row must be bound before it can be
         * dragged, or the lateinit access throws.
         */
        fun bind(tab: NavTab, dragModeListener: BottomNavVisibilityListener) {
            this.navTab = tab
            this.dragModeListener = dragModeListener
            icon.setImageResource(tab.iconRes)
            nameText.text = tab.title
            // Selected shows that the tab is in service; enabled shows whether it can move between
            // lists at all.
            transformButton.isSelected = tab.transformState.inService
            transformButton.isEnabled = tab.transformState.canBeTransformed
            transformButton.setOnClickListener { onTabButtonClick(tab, it) }
            // INVISIBLE rather than GONE keeps the row layout aligned with rows that have a
            // handle.
            dragHandle.visibility = if (tab.draggable) View.VISIBLE else View.INVISIBLE
        }

        private fun onTabButtonClick(tab: NavTab, view: View) {
            // In-service tabs go to `moveToMainTabs` with no analytics; all others are logged and
            // sent to `moveToMoreTabs`.
            if (tab.transformState.inService) {
                viewModel.moveToMainTabs(tab)
            } else {
                Analytics.newEvent()
                        .putResource(R.string.a_event_prop_action, R.string.behaviour_move)
                        .putResource(R.string.a_eprop_category, ProjectTitleResolver.instance.featureTitleRes(tab.feature))
                        .putResource(R.string.a_eprop_method, R.string.behaviour_button)
                        .track(R.string.a_event_move_to_more_tabs)
                viewModel.moveToMoreTabs(tab)
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Reports a click for accessibility before handling the raw touch.
            view?.performClick()
            if (event?.action == MotionEvent.ACTION_DOWN) {
                view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                // The drag starts as soon as the handle is touched, with no long press; returning
                // false leaves the event unconsumed.
                itemTouchHelper.startDrag(this)
            }
            return false
        }
    }
}
