package com.lanvaza.todo.ui.list

import app.common.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.text.method.TextKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bottommenu.BottomMenuDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.nostra13.universalimageloader.core.assist.ImageSize
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.lanvaza.client.exceptions.HttpForbiddenException
import com.lanvaza.model.Task
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.todo.R
import com.lanvaza.todo.TodoFacade
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.todo.model.TodoCheckListColor
import com.lanvaza.todo.model.TodoTask
import com.lanvaza.todo.model.canCreateTodo
import com.lanvaza.todo.model.canEditCheckList
import com.lanvaza.todo.model.socketevent.ChangeTodoEvent
import com.lanvaza.todo.model.socketevent.NewTodoEvent
import com.lanvaza.todo.model.socketevent.RefreshTodoListEvent
import com.lanvaza.todo.model.socketevent.RemoveTodoEvent
import com.lanvaza.todo.model.socketevent.UpdateTodoInAdvanceEvent
import com.lanvaza.todo.model.getValidId
import com.lanvaza.todo.ui.create.CreateTodoActivity
import com.lanvaza.todo.ui.detail.BottomSheetTodoDetailActivity
import com.lanvaza.todo.ui.detail.FeedbackSelectActivity
import com.lanvaza.todo.ui.list.uimodel.TbTodoItem
import com.lanvaza.todo.ui.list.uimodel.TodoGroup
import com.lanvaza.todo.ui.list.uimodel.TodoItem
import com.lanvaza.todo.ui.widget.MovableFab
import com.lanvaza.todo.util.TodoSharedPreferences
import com.lanvaza.util.widget.bottommenu.BottomDialogItemData
import com.lanvaza.util.widget.fragment.HostFragment
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.StringUtils
import com.lanvaza.utils.ToastUtils
import app.util.DensityUtil
import app.util.PickerDialogUtils
import app.util.applyStatusBarPadding
import app.util.ThemeUtils
import app.image.ImageLoaderHelper
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_todo_list.*
import app.rxbus.RxBus
import schedulers.SchedulerProvider
import com.lanvaza.throttleAndDistinct
import rxutil.EmptyConsumers
import app.view.click.ViewClicks
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class TodoListFragment : HostFragment(), MovableFab.OnMoveListener, MovableFab.MoveSwitchProvider,
        TodoFacade.EventListener, TodoTaskView, TodoListAdapter.OnClickItemListener
{
    // Last colour or background applied to ivBackground. onUpdateTodoCheckListColor compares
    // against it to skip redundant work, and the initInfo observer pushes it back into the
    // checklist adapter.
    private var currentTodoCheckListColor: TodoCheckListColor? = null
    private val TAG = TodoListFragment::class.java.simpleName
    // Adapter position under the moving FAB, or -1 when the FAB is idle or over no row. The
    // divider visibilityProvider and scrollRecyclerViewByFabHoverPosition both read it.
    private var hoveredPosition = -1
    // Created once by initListTypeWithCanEdit. The null check there keeps later calls from
    // replacing it.
    private var checklistAdapter: TodoListChecklistAdapter? = null
    private lateinit var viewModel: TodoListViewModel
    // Kept so onDestroyView can remove the listener from the activity's decor view; otherwise it
    // would keep firing after this view is gone.
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private lateinit var todoPlaceHolderController: ToDoPlaceHolderController
    // Holds the dialog built by showBatchEditOptionsDialog so that its option buttons can dismiss
    // it after acting.
    private var sortOptionsDialog: AlertDialog? = null
    // Built lazily by the first showChecklistDialog call and then reused. Its isAdded flag is what
    // isShowChecklistDialog reports.
    private var todoCheckListDialogFragment: TodoCheckListDialogFragment? = null

    /**
     * Whether the FAB currently hovers over an undone item or over a group other than the done section.
     */
    private var isAtUndoneByPosition = false

    /**
     * Position placeholder that we were preparing to create a new TodoTask on.
     */
    private var positionPreparingToCreateOn = -1

    // Views are configured first and observers registered after. Observers registered with `this`
    // follow the fragment lifecycle, while isLoading follows viewLifecycleOwner.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as Context).applyStatusBarPadding(llTitle, true)
        (activity as Context).applyStatusBarPadding(titleChecklist, true)
        // Installs the keyboard detector on the activity's decor view; onDestroyView removes it
        // through layoutListener.
        layoutListener = initKeyboardListener()
        val simple = view.context.resources.getStringArray(R.array.todo_simple)
        // The controller gets the sample strings and the placeholder views; its action button runs
        // the same openCreateTodo path as the FAB.
        todoPlaceHolderController = ToDoPlaceHolderController(simple, layoutPlaceHolderContainer,
                layoutPlaceholderSample to arrayListOf(tvToDoPlaceHolderSample0, tvToDoPlaceHolderSample1, tvToDoPlaceHolderSample2),
                layoutPlaceholder to tvPlaceHolder, tvToDoPlaceHolderAction) { openCreateTodo() }
        rcvTodoList.layoutManager = LinearLayoutManager(context)
        // Pull-to-refresh is only allowed at the top of the list, so the enabled flag is
        // re-checked whenever the scroll state changes.
        rcvTodoList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                updateLayoutSwipeRefreshEnabled()
            }
        })
        // The visibilityProvider reads hoveredPosition and isAtUndoneByPosition. onMoveFab and
        // onStopMoveFab call invalidateItemDecorations after changing them so it is asked again.
        rcvTodoList.addItemDecoration(com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(requireContext())
                .colorResId(R.color.tb_color_blue)
                .marginResId(R.dimen.tb_space_small_1, R.dimen.tb_space_zero)
                .showLastDivider()
                .visibilityProvider { adapterPosition, _ ->
                    // only the hovered undone item shows a divider, marking where a new todo will be inserted
                    adapterPosition != hoveredPosition || !isAtUndoneByPosition
                }
                .build())

        // Pull-to-refresh only asks the view model to reload. The isLoading observer below turns
        // the spinner off once loading ends.
        layoutSwipeRefresh.setOnRefreshListener { viewModel.loadData() }
        layoutSwipeRefresh.setColorSchemeColors(ThemeUtils.getAccentColor(context))
        // Hiding the keyboard first makes the layout listener see the window grow and close the
        // colour sheet before the checklist panel toggles.
        layoutChecklistMore.setOnClickListener {
            KeyboardUtils.hideKeyboard(etTodoListType)
            if (isShowChecklistDialog()) {
                closeChecklistDialog()
            } else {
                showChecklistDialog(selectAllOnClose = false)
            }
        }
        imgSearch.setOnClickListener {
            TodoSearchActivity.launchInstance(this)
        }
        imgMore.setOnClickListener {
            KeyboardUtils.hideKeyboard(etTodoListType)
            showMoreDialog()
        }
        // Must run before the checkListModel observer fires, because updateViewCheckList pushes
        // colours into checklistAdapter, which this call creates.
        initListTypeWithCanEdit()
        // throttleFirst keeps only the first tap in each 500 ms window, so a burst of taps opens
        // the create screen once.
        ViewClicks.clicks(fabCreate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { openCreateTodo() }
                .subscribe(EmptyConsumers.empty())
        // The FAB reports drag progress to onMoveFab and onStopMoveFab and asks canMoveFab whether
        // dragging may start.
        fabCreate.setOnMoveListener(this)
        fabCreate.setMoveSwitchProvider(this)
        // Both batch-edit pill buttons use the same 500 ms tap throttle as the FAB.
        ViewClicks.clicks(tvChooseDate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { showBatchSetDueDatesDialog() }
                .subscribe(EmptyConsumers.empty())
        ViewClicks.clicks(tvMoreActions)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .doOnNext { showBatchEditOptionsDialog() }
                .subscribe(EmptyConsumers.empty())
        viewModel.checkListModel.observe(this, Observer {
            updateViewCheckList(it)
        })
        viewModel.todoList.observe(this, Observer {
            if (it == null) return@Observer
            val hasItem = it.any { item -> item is TodoItem }
            if (hasItem) {
                todoPlaceHolderController.hide()
            } else {
                val checkList = viewModel.checkListModel.value
                if (checkList == null) {
                    todoPlaceHolderController.hide()
                } else {
                    if (checkList.canCreateTodo()) {
                        todoPlaceHolderController.showSample()
                    } else {
                        todoPlaceHolderController.showContentProject()
                    }
                }
            }
        })
        // This observer follows the view's lifecycle and is removed when the view is destroyed;
        // layoutSwipeRefresh is still null-checked.
        viewModel.isLoading.observe(viewLifecycleOwner, Observer { loading ->
            loading?.also {
                layoutSwipeRefresh?.let {
                    it.isRefreshing = loading
                }
            }
        })
        // Toggling done items refreshes locally and saves the choice. After 200 ms, which leaves
        // time for the refreshed rows to reach the adapter, it scrolls to the done section or to
        // the top.
        viewModel.changeShowDoneItemsLiveData.observe(this, Observer { showDoneItems ->
            viewModel.refreshLocally()
            TodoSharedPreferences.saveShowDoneItemsFromSP(showDoneItems)
            Observable.timer(200, TimeUnit.MILLISECONDS)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnNext {
                        val position = if (showDoneItems) (rcvTodoList.adapter as? TodoListAdapter)?.getDoneSectionPosition() ?: -1 else 0
                        if (showDoneItems && position == -1) {
                            if (viewModel.isLoading.value == false) {
                                ToastUtils.showToastRes(R.string.no_completed_todo)
                            }
                        }
                        if (position != -1) {
                            rcvTodoList.smoothScrollToPosition(position)
                        }
                    }
                    .subscribe(EmptyConsumers.empty())
        })
        viewModel.displayMode.observe(this, Observer { mode ->
            val adapter = if (mode == TodoListViewModel.DisplayMode.CUSTOM_ORDER) {
                TodoListDraggableAdapter(viewModel, layoutSwipeRefresh).apply {
                    onClickItemListener = this@TodoListFragment
                }
            } else {
                TodoListAdapter(viewModel).apply {
                    onClickItemListener = this@TodoListFragment
                }
            }
            rcvTodoList.adapter = adapter
        })
        // Any non-null edit state hides the FAB and disables pull-to-refresh; the batch pill
        // appears only for BATCH_EDIT. invalidateOptionsMenu lets the host rebuild its menu for
        // the new state.
        viewModel.editState.observe(this, Observer {
            setFabCreateVisible(it == null)
            layoutBatchEditActionsPill.visibility =
                    if (it == TodoListViewModel.EditState.BATCH_EDIT) View.VISIBLE else View.GONE
            updateLayoutSwipeRefreshEnabled()
            activity?.invalidateOptionsMenu()
        })
        // The image tab is hidden when there are no background images. After the adapter gets new
        // config, the current colour is pushed again so its selection stays marked.
        viewModel.initInfoLiveData.observe(this, Observer { initInfo ->
            tvBackgroundDrawable.visibility =
                    if (initInfo.checklistBackgroundImages.isNullOrEmpty()) View.GONE else View.VISIBLE
            checklistAdapter?.setTodoCheckListConfig(
                    initInfo.checklistBackgroundColors,
                    initInfo.checklistBackgroundImages
            )
            currentTodoCheckListColor?.also { changeColore ->
                checklistAdapter?.notifyCheckListColor(changeColore)
            }
        })
        // `true == it` treats null as false. When the checklist panel is open it is closed with
        // selectAllOnClose set; otherwise the view model switches straight to the default
        // checklist.
        viewModel.deleteChecklistLiveData.observe(this, Observer {
            if (true == it) {
                if (isShowChecklistDialog()) {
                    todoCheckListDialogFragment?.selectAllOnClose = true
                    closeChecklistDialog()
                } else {
                    viewModel.setCheckList(TodoLogic.buildDefaultCheckList())
                }
            }
        })
        RxBus.observeOwner(this, NewTodoEvent::class.java)
                .observeOn(SchedulerProvider.io())
                .doOnNext {
                    if (it.todo.isInsideChecklist(viewModel.checkListModel.value)) {
                        viewModel.addTodoTask(it.todo)
                        scrollToPositionByTodo(it.todo)
                    }
                }.subscribe(EmptyConsumers.empty())
        RxBus.observeOwner(this, ChangeTodoEvent::class.java)
                .observeOn(SchedulerProvider.io())
                .doOnNext {
                    viewModel.updateTodoTask(it.todo)
                }.subscribe(EmptyConsumers.empty())
        // Refresh requests pass through throttleAndDistinct with a 3-second window before
        // triggering a full reload.
        RxBus.observeOwner(this, RefreshTodoListEvent::class.java).throttleAndDistinct(3, TimeUnit.SECONDS)
                .doOnNext {
                    viewModel.loadData()
                }.subscribe(EmptyConsumers.empty())
        RxBus.observeOwner(this, RemoveTodoEvent::class.java)
                .observeOn(SchedulerProvider.io())
                .doOnNext {
                    viewModel.onTodoRemoved(it)
                }.subscribe(EmptyConsumers.empty())
        RxBus.observeOwner(this, UpdateTodoInAdvanceEvent::class.java)
                .observeOn(SchedulerProvider.io())
                .doOnNext {
                    viewModel.updateTodoTask(it.todo)
                }.subscribe(EmptyConsumers.empty())
        ViewModelProviders.of(this).get(TodoCheckListDialogViewModel::class.java)
    }

    // Compares the bottom of the visible window frame between layouts. For example, 1920 then 1100
    // gives 1920 > 1100 + 150, so the sheet opens at 1100; going back to 1920 gives 1100 + 150 <
    // 1920, so it hides. Changes of 150 px or less are ignored.
    private fun initKeyboardListener(): ViewTreeObserver.OnGlobalLayoutListener {
        val document = activity!!.window.decorView
        var lastVisibleDecorViewHeight = 0
        // a height change beyond this threshold is treated as the soft keyboard showing or hiding
        val keyboardThreshold = 150
        val listener: ViewTreeObserver.OnGlobalLayoutListener =
                ViewTreeObserver.OnGlobalLayoutListener {
                    // Layouts while not resumed are skipped without recording a height, so the
                    // next comparison uses the last height seen while resumed.
                    if (lifecycle.currentState != Lifecycle.State.RESUMED) {
                        return@OnGlobalLayoutListener
                    }
                    val frame = Rect()
                    document.getWindowVisibleDisplayFrame(frame)
                    val visibleDecorViewHeight = frame.bottom
                    // Zero means no measurement yet: the first layout only records a baseline.
                    if (lastVisibleDecorViewHeight != 0) {
                        if (lastVisibleDecorViewHeight > visibleDecorViewHeight + keyboardThreshold) {
                            onShowCheckEditSheet(visibleDecorViewHeight)
                        } else if (lastVisibleDecorViewHeight + keyboardThreshold < visibleDecorViewHeight) {
                            onHideCheckEditSheet()
                        }
                    }
                    lastVisibleDecorViewHeight = visibleDecorViewHeight
                }
        document.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return listener
    }

    // Makes the checklist title work as an inline editor. Without a key listener it shows
    // read-only, ellipsized text. Gaining focus makes it editable, selects it and shows the
    // keyboard; losing focus makes it read-only again and commits the name through
    // updateChecklistName.
    private fun initListTypeWithCanEdit() {
        etTodoListType.keyListener = null
        etTodoListType.ellipsize = TextUtils.TruncateAt.END
        // Moving focus to llTitle leaves etTodoListType unfocused, so it starts read-only.
        llTitle.requestFocus()
        // Guards against installing the focus listener twice if this method runs again.
        if (etTodoListType.onFocusChangeListener == null) {
            etTodoListType.setOnFocusChangeListener { _, hasFocus ->
                when (hasFocus) {
                    true -> {
                        layoutChecklistMore.visibility = View.GONE
                        etTodoListType.also {
                            it.ellipsize = null
                            it.keyListener = TextKeyListener(TextKeyListener.Capitalize.NONE, false)
                            // Posted so that the selection and keyboard request run after the new
                            // key listener and the layout change have taken effect.
                            it.post {
                                etTodoListType.selectAll()
                                KeyboardUtils.showKeyboard(activity)
                            }
                        }
                        ivChecklistMore.visibility = View.INVISIBLE
                        setFabCreateVisible(false)
                    }
                    else -> {
                        layoutChecklistMore.visibility = View.VISIBLE
                        etTodoListType.also {
                            it.keyListener = null
                            it.ellipsize = TextUtils.TruncateAt.END
                        }
                        updateChecklistName(etTodoListType.text.toString().trim())
                        KeyboardUtils.hideKeyboard(etTodoListType)
                        ivChecklistMore.visibility = View.VISIBLE
                        setFabCreateVisible(true)
                    }
                }
            }
        }
        // Everything below runs only once. The adapter callback both repaints the background
        // locally and saves the choice through the view model.
        if (checklistAdapter != null) return
        checklistAdapter = TodoListChecklistAdapter {
            onUpdateTodoCheckListColor(it)
            updateChecklistColor(it)
        }
        rvChecklist?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvChecklist?.adapter = checklistAdapter
        // The two tabs are exclusive: each marks itself selected, clears the other and switches
        // the adapter between colour mode (true) and image mode (false).
        tvBackgroundColor?.setOnClickListener {
            tvBackgroundColor?.isSelected = true
            tvBackgroundDrawable?.isSelected = false
            checklistAdapter?.notifyAndUpdateMode(true)
        }
        tvBackgroundDrawable?.setOnClickListener {
            tvBackgroundColor?.isSelected = false
            tvBackgroundDrawable?.isSelected = true
            checklistAdapter?.notifyAndUpdateMode(false)
        }
        // Tapping the container hides the keyboard; the layout listener then sees the window grow
        // and closes the sheet.
        layoutEditContainer.setOnClickListener {
            KeyboardUtils.hideKeyboard(etTodoListType)
        }
    }

    // Returns early when the new value equals the current one, both null included. A colour name
    // takes priority over an image uri, and when neither is set the background is cleared.
    private fun onUpdateTodoCheckListColor(currentTodoCheckListColor: TodoCheckListColor?) {
        if (this.currentTodoCheckListColor == null && currentTodoCheckListColor == null) return
        if (this.currentTodoCheckListColor != null && this.currentTodoCheckListColor == currentTodoCheckListColor) return
        this.currentTodoCheckListColor = currentTodoCheckListColor
        val colorName = currentTodoCheckListColor?.colorName
        val uri = currentTodoCheckListColor?.uri
        if (colorName != null) {
            // A non-null colorName means currentTodoCheckListColor is non-null here.
            ivBackground.setImageDrawable(ColorDrawable(currentTodoCheckListColor!!.getColorValue()))
        } else if (uri != null) {
            // Posted so that ivBackground has been laid out and reports a real width and height to
            // the image loader.
            ivBackground.post {
                val height = ivBackground.height
                val width = ivBackground.width
                ImageLoaderHelper.getImageLoader().loadImage(uri, ImageSize(width, height),
                        ImageLoaderHelper.DEFAULT_OPTIONS, object : SimpleImageLoadingListener() {
                    override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                        // Skips failed loads and zero widths, which would otherwise mean dividing
                        // by zero or asking for a zero-width bitmap.
                        if (loadedImage == null || width <= 0 || loadedImage.width <= 0) return
                        // scale the image to the background's width, keeping its aspect ratio
                        val scaledHeight = maxOf(1, loadedImage.height * width / loadedImage.width)
                        ivBackground?.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, width, scaledHeight, true))
                    }
                })
            }
        } else {
            ivBackground.setImageDrawable(null)
        }
    }

    // Opens the colour sheet when the keyboard appears. It syncs the adapter and the tab
    // selection, then places clChecklist with its bottom at the visible window bottom, so a
    // visible height of 1100 and a sheet height of 300 give a top margin of 800.
    private fun onShowCheckEditSheet(visibleDecorViewHeight: Int) {
        layoutEditContainer?.also { it.visibility = View.VISIBLE }
        checklistAdapter?.let {
            it.notifyCheckListColor(currentTodoCheckListColor)
            tvBackgroundColor?.isSelected = it.isColorMode
            tvBackgroundDrawable?.isSelected = !it.isColorMode
        }
        // Posted so that clChecklist has been measured before its height is used.
        clChecklist.post {
            val height = clChecklist.height
            val layoutParams = clChecklist.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = visibleDecorViewHeight - height
            clChecklist.layoutParams = layoutParams
            clChecklist.visibility = View.VISIBLE
        }
    }

    // Moving focus to llTitle takes it from etTodoListType, so the focus listener commits any
    // edited name. onPause calls this too, so a pending edit is committed when the fragment
    // pauses.
    private fun onHideCheckEditSheet() {
        layoutEditContainer?.also { it.visibility = View.GONE }
        llTitle.requestFocus()
    }

    // Null checklists are ignored. Only editable checklists pass their background to the adapter
    // and the view; read-only ones get null, which clears the background.
    private fun updateViewCheckList(checkList: TodoCheckList?) {
        if (checkList == null) return
        val canEditCheckList = checkList.canEditCheckList()
        etTodoListType.setText(checkList.name)
        etTodoListType.isEnabled = canEditCheckList
        etTodoListType.paint.isFakeBoldText = true
        llTitle.requestFocus()
        setFabCreateVisible(true)
        val color = if (canEditCheckList) {
            TodoCheckListColor(checkList.backgroundColor, checkList.backgroundImage)
        } else {
            null
        }
        checklistAdapter?.notifyCheckListColor(color)
        onUpdateTodoCheckListColor(color)
    }

    // Pull-to-refresh is enabled only when there is no edit state and the list cannot scroll
    // further up, i.e. it is at the top.
    private fun updateLayoutSwipeRefreshEnabled() {
        if (layoutSwipeRefresh == null) return
        layoutSwipeRefresh.isEnabled =
                viewModel.editState.value == null && !rcvTodoList.canScrollVertically(-1)
    }

    private fun setFabCreateVisible(visible: Boolean) {
        if (visible) {
            val checkList = viewModel.checkListModel.value
            if (checkList != null && checkList.canCreateTodo()) {
                fabCreate.show()
                return
            }
        }
        fabCreate.hide()
    }

    // Saves the chosen colour or image on the checklist through the view model; the background
    // itself is repainted by onUpdateTodoCheckListColor.
    private fun updateChecklistColor(color: TodoCheckListColor) {
        viewModel.updateChecklist(backgroundColor = color.colorName, backgroundImage = color.uri)
    }

    // A blank name puts back the current name, an unchanged name does nothing, and any other name
    // is saved with needRefresh set.
    private fun updateChecklistName(name: String) {
        val currentName = viewModel.checkListModel.value?.name
        if (StringUtils.isEmpty(name)) {
            etTodoListType.setText(currentName)
            return
        }
        if (name == currentName) return
        viewModel.updateChecklist(name = name, needRefresh = true)
    }

    // The menu depends on whether the checklist is editable. Editable lists get sort, edit, share,
    // done-toggle, delete, setting and feedback. Other lists get sort, filter (only when
    // viewModel.hasFilter()), done-toggle, setting and feedback. The title differs the same way.
    private fun showMoreDialog() {
        Analytics.newEvent().putResource(R.string.a_eprop_list, R.string.a_list_all)
                .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .track(R.string.a_event_open_list_more_menu)
        // The label offers "hide" only when showDoneItems is exactly true, so null shows the
        // "show" label.
        val toggleTitle = context!!.getString(
                if (viewModel.showDoneItems == true) {
                    R.string.todo_more_action_hide_done_items
                } else {
                    R.string.todo_more_action_show_done_items
                }
        )
        val toggleDoneItems = BottomDialogItemData(MENU_ID_TOGGLE_DONE_ITEMS_VISIBILITY, toggleTitle,
                resId = R.drawable.icon_todo_more_action_toggle_done)
        val menus = ArrayList<BottomDialogItemData>()
        menus.add(BottomDialogItemData(MENU_ID_SORT, context!!.getString(R.string.todo_more_action_sort),
                resId = R.drawable.icon_todo_sort, hasGotoIcon = true))
        val canEditCheckList = viewModel.checkListModel.value?.canEditCheckList()
        if (canEditCheckList == true) {
            menus.add(BottomDialogItemData(MENU_ID_EDIT_CHECK_LIST, context!!.getString(R.string.todo_more_edit_listing),
                    resId = R.drawable.icon_todo_check_edit))
            menus.add(BottomDialogItemData(MENU_ID_SHARE_CHECK_LIST, context!!.getString(R.string.todo_more_share_listing),
                    resId = R.drawable.icon_todo_check_share))
            menus.add(toggleDoneItems)
            menus.add(BottomDialogItemData(MENU_ID_DELETE_CHECK_LIST, context!!.getString(R.string.todo_more_delete_listing),
                    resId = R.drawable.icon_todo_check_delete, colorId = R.color.tb_color_red))
        } else {
            if (viewModel.hasFilter()) {
                menus.add(BottomDialogItemData(MENU_ID_FILTER, context!!.getString(R.string.todo_more_action_filter),
                        resId = R.drawable.icon_todo_filter, hasGotoIcon = true))
            }
            menus.add(toggleDoneItems)
        }
        menus.add(BottomDialogItemData(MENU_ID_SETTING, context!!.getString(R.string.todo_more_setting),
                resId = R.drawable.icon_settings, colorId = R.color.tb_color_primary_black))
        menus.add(BottomDialogItemData(MENU_ID_FEEDBACK, context!!.getString(R.string.todo_more_feedback),
                resId = R.drawable.icon_todo_question, colorId = R.color.tb_color_primary_black))
        BottomMenuDialog.create(menus,
                getString(if (canEditCheckList == true) R.string.todo_more_checklist else R.string.todo_more_action_title),
                object : BottomMenuDialog.OnMenuItemClickListener {
                    override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                        when (menu.menuId) {
                            MENU_ID_SETTING -> {
                                // When the checklist panel is open the settings screen is started
                                // from that child fragment, so the result reaches it directly;
                                // otherwise onActivityResult here forwards it.
                                if (isShowChecklistDialog()) {
                                    TodoCheckListSettingActivity.launchInstanceForResult(todoCheckListDialogFragment!!, TodoCheckListDialogFragment.REQUEST_CODE_SETTING_CHECK_LIST)
                                } else {
                                    TodoCheckListSettingActivity.launchInstanceForResult(this@TodoListFragment, TodoCheckListDialogFragment.REQUEST_CODE_SETTING_CHECK_LIST)
                                }
                            }
                            MENU_ID_DELETE_CHECK_LIST -> showDeleteSureDialog()
                            MENU_ID_FILTER -> showFilterDialog()
                            MENU_ID_EDIT_CHECK_LIST -> openCheckListEdit()
                            MENU_ID_TOGGLE_DONE_ITEMS_VISIBILITY -> {
                                // With showDoneItems null the tap does nothing. Otherwise it logs
                                // the new state and flips the value.
                                viewModel.showDoneItems?.let { showDone ->
                                    Analytics.newEvent()
                                            .putResource(R.string.a_eprop_type,
                                                    if (!showDone) R.string.a_type_on else R.string.a_type_off)
                                            .putResource(R.string.a_eprop_list, R.string.a_list_all)
                                            .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                                            .track(R.string.a_event_switch_completed_tasks_display)
                                    viewModel.setShowDoneItems(!showDone)
                                }
                            }
                            MENU_ID_SHARE_CHECK_LIST -> {
                                val titles = (rcvTodoList.adapter as? TodoListAdapter)?.getTodoList()
                                        ?.mapNotNull { (it as? TodoItem)?.title }
                                val checkList = viewModel.checkListModel.value
                                if (titles != null && checkList != null) {
                                    TodoCheckListShareActivity.launchInstance(this@TodoListFragment, checkList,
                                            titles.toTypedArray<CharSequence>())
                                }
                            }
                            MENU_ID_SORT -> showSortOptionsDialog(dialog)
                            MENU_ID_FEEDBACK -> FeedbackSelectActivity.launchInstance(context!!)
                        }
                    }
                }, null, null).show(parentFragmentManager, BottomMenuDialog::class.java.simpleName)
    }

    // Asks for confirmation. Only the confirm item calls deleteChecklist, and the outcome comes
    // back through deleteChecklistLiveData.
    private fun showDeleteSureDialog() {
        val menus = listOf(
                BottomDialogItemData(MENU_ID_DELETE_SURE, context!!.getString(R.string.confirm_deletion),
                        colorId = R.color.tb_color_red),
                BottomDialogItemData(MENU_ID_DELETE_CANCEL, context!!.getString(R.string.cancel))
        )
        BottomMenuDialog.create(menus, getString(R.string.todo_more_delete_dialog_title),
                object : BottomMenuDialog.OnMenuItemClickListener {
                    override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                        if (menu.menuId == MENU_ID_DELETE_SURE) {
                            viewModel.deleteChecklist(viewModel.checkListModel.value?.getValidId())
                        }
                    }
                }, getString(R.string.todo_more_delete_dialog_hint), null)
                .show(parentFragmentManager, BottomMenuDialog::class.java.simpleName)
    }

    // The dialog opens with the current choice selected. Any pick other than only-me turns the
    // only-me filter off.
    private fun showFilterDialog() {
        val menus = listOf(
                BottomDialogItemData(MENU_ID_FILTER_ALL, context!!.getString(R.string.todo_more_action_filter_all)),
                BottomDialogItemData(MENU_ID_FILTER_ONLY_ME, context!!.getString(R.string.todo_more_action_filter_only_me))
        )
        val title = getString(R.string.todo_more_action_filter)
        val listener = object : BottomMenuDialog.OnMenuItemClickListener {
            override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                viewModel.setOnlyMe(menu.menuId == MENU_ID_FILTER_ONLY_ME)
            }
        }
        BottomMenuDialog.create(menus, title, listener, null,
                if (viewModel.onlyMe) MENU_ID_FILTER_ONLY_ME else MENU_ID_FILTER_ALL, true)
                .show(parentFragmentManager, BottomMenuDialog::class.java.simpleName)
    }

    // The menu ids of sortListData double as display-mode keys: the chosen id is logged and passed
    // to setDisplayMode. The current mode's type marks the selected entry.
    private fun showSortOptionsDialog(previousDialog: BottomMenuDialog?) {
        val sortListData = viewModel.sortListData
        val title = getString(R.string.todo_more_action_sort)
        val listener = object : BottomMenuDialog.OnMenuItemClickListener {
            override fun onClickMenuItem(dialog: BottomMenuDialog?, menu: BottomDialogItemData, position: Int) {
                Analytics.newEvent().put(R.string.a_eprop_type, menu.menuId)
                        .putResource(R.string.a_eprop_list, R.string.a_list_all)
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .track(R.string.a_event_list_order_changed)
                viewModel.setDisplayMode(menu.menuId)
            }
        }
        BottomMenuDialog.create(sortListData, title, listener, null, viewModel.displayMode.value?.type, true)
                .show(parentFragmentManager, previousDialog)
    }

    // Does nothing when the fragment is detached. Otherwise it shows a one-button dialog naming
    // the status that could not be set.
    private fun showStatusPermissionDialog(statusName: String) {
        if (context == null) return
        val builder = MaterialDialog.Builder(context!!).title(R.string.low_permission)
        val content = String.format(getString(R.string.can_not_change_status), statusName)
        builder.content(content)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.got_it)
                .onPositive { dialog, which -> dialog.dismiss() }
                .show()
    }

    // Closes the checklist panel, turns off pull-to-refresh and loads the colour and image options
    // once. Focusing the title then triggers the focus listener that makes it editable.
    private fun openCheckListEdit() {
        closeChecklistDialog()
        layoutSwipeRefresh.isEnabled = false
        if (viewModel.initInfoLiveData.value == null) {
            viewModel.initCheckListInfo()
        }
        etTodoListType.requestFocus()
        KeyboardUtils.showKeyboard(activity)
    }

    // Runs openCheckListEdit 300 ms later rather than inside the panel's selection callback.
    private fun postOpenCheckListEdit() {
        etTodoListType.postDelayed({ openCheckListEdit() }, 300L)
    }

    private fun openCreateTodo() {
        if (viewModel.editState.value == null) {
            Analytics.newEvent().putResource(R.string.a_eprop_list, R.string.a_list_all)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .track(R.string.a_event_create_task)
            val targetChecklist = viewModel.checkListModel.value
            if (targetChecklist != null) {
                CreateTodoActivity.launchForResult(this,
                        targetChecklist,
                        null,
                        REQUEST_CODE_CREATE_TASK_FROM_TODO_LIST,
                        todoPlaceHolderController.mainSample)
            }
        }
    }

    private fun createTodoByPosition() {
        val targetChecklist = viewModel.checkListModel.value
        if (targetChecklist != null) {
            CreateTodoActivity.launchForResult(this,
                    targetChecklist,
                    viewModel.calculatePrevAdjacentTodoPosition(positionPreparingToCreateOn),
                    REQUEST_CODE_CREATE_TASK_FROM_TODO_LIST,
                    todoPlaceHolderController.mainSample)
        }
    }

    // Scrolls toward whichever half of the screen the FAB hovers over. With visible rows 10 to 20
    // the middle is 15: hovering row 12 targets max(0, 10 + 12 - 15) = 7, and hovering row 18
    // targets 20 + 18 - 15 = 23.
    private fun scrollRecyclerViewByFabHoverPosition() {
        val firstVisible = (rcvTodoList.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        val lastVisible = (rcvTodoList.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        if (firstVisible != null && lastVisible != null) {
            val middle = (firstVisible + lastVisible) / 2
            val target = if (hoveredPosition < middle) {
                Math.max(0, firstVisible + hoveredPosition - middle)
            } else {
                Math.max(0, lastVisible + hoveredPosition - middle)
            }
            rcvTodoList.smoothScrollToPosition(target)
        }
    }

    // Removes the keyboard detector from the decor view it was added to in onViewCreated.
    override fun onDestroyView() {
        super.onDestroyView()
        if (layoutListener != null) {
            activity!!.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }

    private fun scrollToPositionByTodo(todoTask: TodoTask) {
        rcvTodoList.postDelayed({
            val todoList = (rcvTodoList?.adapter as? TodoListAdapter)?.getTodoList() ?: return@postDelayed
            for (i in 0 until todoList.size) {
                val item = todoList[i] as? TodoItem
                if (item?.equals(todoTask) == true) {
                    rcvTodoList.scrollToPosition(i)
                    return@postDelayed
                }
            }
        }, 200L)
    }

    private fun showBatchSetDueDatesDialog() {
        PickerDialogUtils.showDatePicker(requireActivity(), Date(),
                { _, year, monthOfYear, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, monthOfYear)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    calendar.set(Calendar.HOUR_OF_DAY, 0)
                    calendar.clear(Calendar.MINUTE)
                    calendar.clear(Calendar.SECOND)
                    val planFinishDate = calendar.time
                    batchUpdatePlanFinishDate(planFinishDate)
                },
                {
                    // a zero timestamp clears the due date
                    val clearedDate = Date()
                    clearedDate.time = 0L
                    batchUpdatePlanFinishDate(clearedDate)
                })
    }

    private fun showBatchEditOptionsDialog() {
        val view = LayoutInflater.from(requireActivity())
                .inflate(R.layout.item_todo_batch_edit_options, getView() as? ViewGroup, false)
        view.findViewById<View>(R.id.tvFinishTask)?.apply {
            setOnClickListener {
                batchUpdateDoneState(true)
                sortOptionsDialog?.dismiss()
            }
            visibility = if (getCheckedTodosUnderBatchEditState().any { !it.isDone }) View.VISIBLE else View.GONE
        }
        view.findViewById<View>(R.id.tvRedoTask)?.apply {
            setOnClickListener {
                batchUpdateDoneState(false)
                sortOptionsDialog?.dismiss()
            }
            visibility = if (getCheckedTodosUnderBatchEditState().any { it.isDone }) View.VISIBLE else View.GONE
        }
        view.findViewById<View>(R.id.tvDeleteTask)?.setOnClickListener {
            batchDeleteTodos()
            sortOptionsDialog?.dismiss()
        }
        sortOptionsDialog = AlertDialog.Builder(requireActivity()).setView(view).show()
    }

    // The first call builds the panel fragment and sizes its container to 80% of the screen height
    // minus the title's bottom edge, so a 2000 px screen and a 200 px title give 1400 px. Every
    // call updates selectAllOnClose, and the fragment is added to the back stack only when it is
    // not already showing.
    private fun showChecklistDialog(selectAllOnClose: Boolean) {
        if (todoCheckListDialogFragment == null) {
            todoCheckListDialogFragment = TodoCheckListDialogFragment.newInstance(object : TodoCheckListDialogFragment.OnCheckListListener {
                override fun onCreate() {
                    ivChecklistMore.isSelected = true
                    llChecklist.visibility = View.VISIBLE
                }

                override fun onDestroy() {
                    ivChecklistMore.isSelected = false
                    llChecklist.visibility = View.GONE
                }

                override fun onSelectedCheckList(checkList: TodoCheckList?, openEdit: Boolean, closeDialog: Boolean) {
                    if (checkList != null) {
                        viewModel.setCheckList(checkList)
                    }
                    if (openEdit) {
                        postOpenCheckListEdit()
                    }
                    if (closeDialog) {
                        closeChecklistDialog()
                    }
                }
            })
            todoCheckListDialogFragment!!.bindViewModelFragment = this
            llChecklist.setOnClickListener { closeChecklistDialog() }
            val maxHeight = DensityUtil.getScreenHeight(context) * 0.8
            val titleRect = Rect()
            llTitle.getLocalVisibleRect(titleRect)
            // The height is computed only when the fragment is first built, so it keeps the title
            // position measured at that time.
            flChecklist.layoutParams.height = maxHeight.toInt() - titleRect.bottom
        }
        todoCheckListDialogFragment!!.selectAllOnClose = selectAllOnClose
        if (!isShowChecklistDialog()) {
            childFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.chooser_in, R.anim.chooser_out, R.anim.chooser_in, R.anim.chooser_out)
                    .add(R.id.flChecklist, todoCheckListDialogFragment!!,
                            TodoCheckListDialogFragment::class.java.simpleName)
                    .addToBackStack(TodoCheckListDialogFragment::class.java.simpleName)
                    .commit()
        }
    }

    // Pops by the same tag that showChecklistDialog used; POP_BACK_STACK_INCLUSIVE removes that
    // entry itself too.
    private fun closeChecklistDialog() {
        if (isShowChecklistDialog()) {
            childFragmentManager.popBackStack(TodoCheckListDialogFragment::class.java.simpleName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun isShowChecklistDialog(): Boolean {
        return todoCheckListDialogFragment?.isAdded == true
    }

    private fun batchUpdateDoneState(isDone: Boolean) {
        val checkedTodos = getCheckedTodosUnderBatchEditState()
        if (checkedTodos.isNotEmpty()) {
            viewModel.batchUpdate(checkedTodos.map {
                (it.id ?: 0L) to TodoTask(isDone = isDone)
            }.toList())
        }
    }

    // Same pairing as batchUpdateDoneState, with only planFinishDate set; a zero-time date is used
    // for clearing.
    private fun batchUpdatePlanFinishDate(planFinishAt: Date) {
        val checkedTodos = getCheckedTodosUnderBatchEditState()
        if (checkedTodos.isNotEmpty()) {
            viewModel.batchUpdate(checkedTodos.map { (it.id ?: 0L) to TodoTask(planFinishDate = planFinishAt) }.toList())
        }
    }

    private fun batchDeleteTodos() {
        val checkedTodos = getCheckedTodosUnderBatchEditState()
        if (checkedTodos.isNotEmpty()) {
            viewModel.batchDelete(checkedTodos.map { it.id ?: 0L }.toList())
        }
    }

    private fun getCheckedTodosUnderBatchEditState(): Set<TodoItem> {
        return (rcvTodoList.adapter as? TodoListAdapter)?.checkedTodosInBatchEditMode ?: setOf()
    }

    // Dragging needs the custom-order adapter and no active edit state.
    override fun canMoveFab(): Boolean {
        return rcvTodoList.adapter is TodoListDraggableAdapter && viewModel.editState.value == null
    }

    override fun getToolbarPreferences(): HostFragment.ToolbarPreferences {
        return HostFragment.ToolbarPreferences.HIDE_TOOLBAR_STATUS_BAR
    }

    override fun hasExtraToolBarPart(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == TodoCheckListDialogFragment.REQUEST_CODE_SETTING_CHECK_LIST) {
            if (isShowChecklistDialog()) {
                todoCheckListDialogFragment?.onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == REQUEST_CODE_CREATE_TASK_FROM_TODO_LIST) {
            val task = data?.getSerializableExtra("result_extra_todo_task") as? TodoTask
            if (task != null) {
                viewModel.createdTodo(task)
                scrollToPositionByTodo(task)
            }
        }
    }

    // Back first leaves any edit state and consumes the press; only with no edit state does it
    // reach the host.
    override fun onBackPressed(): Boolean {
        if (viewModel.editState.value != null) {
            viewModel.editState.value = null
            return true
        }
        return super.onBackPressed()
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {
        (toolBarTitleView as TextView).setText(R.string.todo_list_title)
    }

    override fun onClickCheckbox(todoItem: TodoItem) {
        if (context == null) return
        val todoId = todoItem.id ?: return
        if (todoItem is TbTodoItem) {
            val task = todoItem.toTask()
            TodoFacade.getTodoListCallback()?.onClickCheckBox(context!!, task, this)
            Analytics.newEvent().putResource(R.string.a_eprop_list, R.string.a_list_all)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .putResource(R.string.a_eprop_type, R.string.a_type_task)
                    .put(R.string.a_eprop_object_id, todoId.toString())
                    .putResource(R.string.a_eprop_control, R.string.a_control_list)
                    .track(R.string.a_event_complete_task)
        } else {
            if (!todoItem.isDone) {
                Analytics.newEvent().putResource(R.string.a_eprop_list, R.string.a_list_all)
                        .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                        .putResource(R.string.a_eprop_type, R.string.a_type_todo)
                        .put(R.string.a_eprop_object_id, todoId.toString())
                        .putResource(R.string.a_eprop_control, R.string.a_control_list)
                        .track(R.string.a_event_complete_task)
            }
            viewModel.updateDoneState(todoId, !todoItem.isDone)
        }
    }

    override fun onClickItem(todoItem: TodoItem) {
        if (context == null) return
        val todoId = todoItem.id ?: return
        if (todoItem is TbTodoItem) {
            val task = todoItem.toTask()
            TodoFacade.getTodoListCallback()?.onClickTask(this, task, REQUEST_CODE_ENTER_TASK_DETAIL)
            Analytics.newEvent().putResource(R.string.a_eprop_list, R.string.a_list_all)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .putResource(R.string.a_eprop_type, R.string.a_type_task)
                    .put(R.string.a_eprop_object_id, todoId.toString())
                    .track(R.string.a_event_open_task_detail)
        } else {
            Analytics.newEvent().putResource(R.string.a_eprop_list, R.string.a_list_all)
                    .putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                    .putResource(R.string.a_eprop_type, R.string.a_type_todo)
                    .put(R.string.a_eprop_object_id, todoId.toString())
                    .track(R.string.a_event_open_task_detail)
            BottomSheetTodoDetailActivity.goTo(context!!, todoId)
        }
    }

    override fun onClickLoadMore(isDone: Boolean) {
        viewModel.loadMoreData(isDone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.newEvent().putResource(R.string.a_eprop_app, R.string.a_app_lanvaza_todo)
                .track(R.string.a_event_enter_todo_app)
        viewModel = ViewModelProviders.of(requireActivity()).get(TodoListViewModel::class.java)
        TodoFacade.eventListener = this
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View {
        return LayoutInflater.from(activity).inflate(R.layout.item_toolbar_title, parent, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.fragment_todo_list, container, false)
    }

    override fun onCurrentOrgChanged() {
        viewModel.onCurrentOrgChanged()
    }

    // The listener is cleared only if it still points to this fragment, so a listener set by a
    // newer instance is kept.
    override fun onDestroy() {
        viewModel.unsubscribeLoadDataEvent()
        if (TodoFacade.eventListener == this) {
            TodoFacade.eventListener = null
        }
        super.onDestroy()
    }

    // Hiding the fragment also closes the checklist panel.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            closeChecklistDialog()
        }
    }

    // While moving, it records the hovered row and prepares to insert after it, so hovering row 4
    // sets positionPreparingToCreateOn to 5. When the hovered row is outside the adapter list,
    // isAtUndoneByPosition keeps its old value; over no child it becomes false. When the move
    // ends, all hover state is reset.
    override fun onMoveFab(x: Float, y: Float, isMoving: Boolean) {
        ivCancelDragAdd.visibility = if (isMoving) View.VISIBLE else View.INVISIBLE
        if (isMoving) {
            val child = rcvTodoList.findChildViewUnder(x, y)
            if (child != null) {
                val childLayoutPosition = rcvTodoList.getChildLayoutPosition(child)
                hoveredPosition = childLayoutPosition
                if (childLayoutPosition != -1) {
                    positionPreparingToCreateOn = childLayoutPosition + 1
                    rcvTodoList.invalidateItemDecorations()
                    scrollRecyclerViewByFabHoverPosition()
                } else {
                    positionPreparingToCreateOn = -1
                    rcvTodoList.invalidateItemDecorations()
                }
                val todo = (rcvTodoList.adapter as? TodoListAdapter)?.getTodoList()?.getOrNull(hoveredPosition)
                if (todo != null) {
                    isAtUndoneByPosition = when (todo) {
                        is TodoItem -> !todo.isDone
                        is TodoGroup -> todo.id != "DONE"
                        else -> false
                    }
                }
            } else {
                isAtUndoneByPosition = false
            }
        } else {
            isAtUndoneByPosition = false
            hoveredPosition = -1
            positionPreparingToCreateOn = -1
            rcvTodoList.invalidateItemDecorations()
        }
    }

    // Hides the colour sheet and, through the focus change, commits any title edit.
    override fun onPause() {
        super.onPause()
        onHideCheckEditSheet()
    }

    override fun onPrompt(messageRes: Int) {
        ToastUtils.showToastRes(messageRes)
    }

    override fun onStopMoveFab() {
        if (isAtUndoneByPosition) {
            createTodoByPosition()
        }
        ivCancelDragAdd.visibility = View.INVISIBLE
        hoveredPosition = -1
        positionPreparingToCreateOn = -1
        rcvTodoList.invalidateItemDecorations()
    }

    // Shows the error and rebinds the row from the given task.
    override fun setDoneError(error: Throwable, @StringRes messageRes: Int, task: Task) {
        showErrorMessage(error)
        (rcvTodoList.adapter as? TodoListAdapter)?.updateItemByTask(task)
    }

    // A forbidden response shows the permission dialog naming the status; any other error goes to
    // the default error display.
    override fun updateStatusError(status: TaskFlowStatus, task: Task, throwable: Throwable) {
        if (throwable is HttpForbiddenException) {
            showStatusPermissionDialog(status.name)
        } else {
            super.showErrorMessage(throwable)
        }
    }

    // With skipItemUpdate set, the row is left as it is.
    override fun updateTaskSuc(task: Task, skipItemUpdate: Boolean) {
        if (!skipItemUpdate) {
            (rcvTodoList.adapter as? TodoListAdapter)?.updateItemByTask(task)
        }
    }

    // The two private-range request codes let onActivityResult tell the create screen apart from
    // task detail and checklist settings.
    companion object {
        const val REQUEST_CODE_ENTER_TASK_DETAIL = 2829
        private const val REQUEST_CODE_CREATE_TASK_FROM_TODO_LIST = 2828
        private const val ARG_ORG_ID = "ARG_ORG_ID"
        private const val FRAGMENT_TAG_TODO_CHECK_LIST = "fragment_tag_todo_check_list"
        private const val MENU_ID_FILTER = "MENU_ID_FILTER"
        private const val MENU_ID_SORT = "MENU_ID_SORT"
        private const val MENU_ID_SETTING = "MENU_ID_SETTING"
        private const val MENU_ID_FEEDBACK = "MENU_ID_FEEDBACK"
        private const val MENU_ID_SHARE_CHECK_LIST = "MENU_ID_SHARE_CHECK_LIST"
        private const val MENU_ID_EDIT_CHECK_LIST = "MENU_ID_EDIT_CHECK_LIST"
        private const val MENU_ID_DELETE_CHECK_LIST = "MENU_ID_DELETE_CHECK_LIST"
        private const val MENU_ID_DELETE_CANCEL = "MENU_ID_DELETE_CANCEL"
        private const val MENU_ID_DELETE_SURE = "MENU_ID_DELETE_SURE"
        private const val MENU_ID_TOGGLE_DONE_ITEMS_VISIBILITY = "MENU_ID_TOGGLE_DONE_ITEMS_VISIBILITY"
        private const val MENU_ID_FILTER_ALL = "MENU_ID_FILTER_ALL"
        private const val MENU_ID_FILTER_ONLY_ME = "MENU_ID_FILTER_ONLY_ME"

        /**
         * Stores orgId under ARG_ORG_ID in the fragment's arguments.
         */
        @JvmStatic
        fun newInstance(orgId: String?): TodoListFragment {
            val fragment = TodoListFragment()
            val args = Bundle()
            args.putString(ARG_ORG_ID, orgId)
            fragment.arguments = args
            return fragment
        }
    }
}
