/*
 * Hosts a two-tab screen for picking tasks, events, posts or files to link, or, when launched with
 * an intent action, for sending shared files to a task. The chosen type (the "type" extra, or the
 * fixed value "share_task") decides the toolbar title, the tab titles, which search fragment opens
 * and which search event goes on the bus. Search results, history picks and new-task forms call
 * back into the listener methods here, which feed SelectedReferenceViewModel. In share mode its
 * LiveData drives the progress bar, the attachment limit and the post-upload snackbar; in link
 * mode the selected count drives the bottom bar. A confirmed selection, or a result from
 * SearchChoiceActivity, is copied into this activity's result before it finishes.
 */
package com.lanvaza.lanvaza.relevant

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent
import com.lanvaza.LifecycleBinder
import com.lanvaza.model.History
import com.lanvaza.model.Project
import com.lanvaza.model.SearchModel
import com.lanvaza.model.Task
import com.lanvaza.model.TbObject
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.bus.BusProvider
import com.lanvaza.lanvaza.comment.ExistContentFragment
import com.lanvaza.lanvaza.comment.HistoryChoiceAdapter
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.lanvaza.common.event.SearchEventEvent
import com.lanvaza.lanvaza.lanvaza.common.event.SearchWorkEvent as SearchFileEvent
import com.lanvaza.lanvaza.lanvaza.common.event.SearchPostEvent
import com.lanvaza.lanvaza.lanvaza.common.event.SearchTaskEvent
import com.lanvaza.lanvaza.event.AddEventFragment
import com.lanvaza.lanvaza.post.AddPostFragment
import com.lanvaza.lanvaza.search.SearchBaseAdapter
import com.lanvaza.lanvaza.search.SearchChoiceActivity
import com.lanvaza.lanvaza.search.SearchMoreAllAdapter
import com.lanvaza.lanvaza.search.SearchMoreEventFragment
import com.lanvaza.lanvaza.search.SearchMoreFileFragment
import com.lanvaza.lanvaza.search.SearchMorePostFragment
import com.lanvaza.lanvaza.search.SearchMoreTaskFragment
import com.lanvaza.lanvaza.task.AddTaskFragment
import com.lanvaza.lanvaza.task.TaskDetailActivity
import app.common.ActivityNavigator
import com.lanvaza.lanvaza.util.EventTracker
import com.lanvaza.lanvaza.util.ShareUtil
import com.lanvaza.lanvaza.util.DialogUtil
import com.lanvaza.lanvaza.util.permission.PermissionCallback
import com.lanvaza.lanvaza.util.permission.PermissionManager
import com.lanvaza.lanvaza.util.permission.PermissionRequestTask
import com.lanvaza.lanvaza.work.AddWorkFragment
import com.lanvaza.utils.KeyboardUtils
import com.lanvaza.utils.ToastUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Predicate
import kotlinx.android.synthetic.main.activity_create_content.*

class ReferenceFinderActivity : BaseActivity(), HistoryChoiceAdapter.HistoryChoiceListener, SearchMoreAllAdapter.TaskClickListener, SearchBaseAdapter.SelectListener, AddTaskFragment.AddTaskListener, PermissionCallback {

  // Either the "type" extra or "share_task". It is set in onCreate before setupSearch and
  // setupViewPager, and TabPagerAdapter reads it when it is constructed, so it must be assigned
  // first.
  private lateinit var type: String
  private lateinit var pagerAdapter: TabPagerAdapter
  // Assigned only in onCreateOptionsMenu. The page listener changes its visibility from a delayed
  // post, so the menu must be inflated by the time that post runs.
  private lateinit var searchItem: MenuItem
  // Obtained through ViewModelProviders.of(this), so the same instance outlives a configuration
  // change. onDestroy relies on this when it keeps the selections across a rotation.
  private lateinit var selectedReferenceViewModel: SelectedReferenceViewModel
  // Created only in setupSelectedReference, which means only in link mode. Share mode never
  // creates it or touches it.
  private lateinit var bottomSheetFragment: BottomSheetFragment

  companion object {
    /**
     * Maps each type to a pair of string resources: the existing-items tab title and the new-item
     * tab title. It lives in the companion, so all instances share one map, and each instance's
     * init puts the same entries back.
     */
    private val typeTitles = HashMap<String, Pair<Int, Int>>()

    @JvmStatic
    fun logContentAdded(typeRes: Int) {
      // Records an added-content event with segment "new", control "input bar" and the caller's
      // type resource.
      EventTracker.getInstance()
          .putProperty(R.string.a_eprop_segment, R.string.a_segment_new)
          .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
          .putProperty(R.string.a_eprop_type, typeRes)
          .track(R.string.a_event_added_content)
    }

    @JvmStatic
    fun logLinkAdded(typeRes: Int) {
      // Records the same properties as logContentAdded, but under the added-link event.
      EventTracker.getInstance()
          .putProperty(R.string.a_eprop_segment, R.string.a_segment_new)
          .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
          .putProperty(R.string.a_eprop_type, typeRes)
          .track(R.string.a_event_added_link)
    }
  }

  // Runs at construction, before onCreate, so the map is filled by the time TabPagerAdapter looks
  // up its titles. "share_task" reuses the task pair.
  init {
    typeTitles.put("task", Pair(R.string.exist_task, R.string.new_task))
    typeTitles.put("share_task", Pair(R.string.exist_task, R.string.new_task))
    typeTitles.put("event", Pair(R.string.exist_event, R.string.new_event))
    typeTitles.put("post", Pair(R.string.exist_post, R.string.new_post))
    typeTitles.put("work", Pair(R.string.exist_work, R.string.new_file))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_create_content)
    setSupportActionBar(toolbar)

    // Must come before either branch below, because both of them use the view model.
    selectedReferenceViewModel = ViewModelProviders.of(this).get(SelectedReferenceViewModel::class.java)
    // action 为空时是关联内容，否则是从外部分享至任务
    if (intent.action == null) {
      // In link mode the caller's "type" extra decides the titles, the tabs and the search
      // behaviour.
      type = intent.extras.getString("type")
      setupSelectedReference()
    } else {
      // Share mode fixes the type and hides the selection bar. It queues the shared file paths,
      // observes the upload LiveData and requests permission; if permission is denied,
      // onPermissionDenied finishes the screen.
      type = "share_task"
      selectedReferenceLayout.visibility = View.GONE
      collectSharedFiles(intent)
      observeViewModel()
      PermissionManager.requestPermission(PermissionRequestTask(this, this))
    }

    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_cross)
      // For example, type "event" gives link_event. Any value not listed, including "task", falls
      // through to link_task.
      val titleRes = when (type) {
        "share_task" -> R.string.action_share_to_task
        "post" -> R.string.link_post
        "work" -> R.string.link_work
        "event" -> R.string.link_event
        else -> R.string.link_task
      }
      title = getString(titleRes)
    }
    // Both calls run after type is set, since setupViewPager builds TabPagerAdapter and that
    // adapter resolves its tab titles from type.
    setupSearch()
    setupViewPager()
  }

  override fun onPermissionGranted(requestCode: Int) {

  }

  override fun onPermissionDenied(requestCode: Int) {
    // Closes the screen without setting a result.
    finish()
  }

  private fun observeViewModel() {
    // A count above 9 shows the warning, formatted with 9, and closes the screen. For example, 10
    // selected files finish right after the toast, while exactly 9 passes. A null count is
    // ignored.
    selectedReferenceViewModel.selectedCountLiveData.observe(this, Observer {
      it?.let {
        if (it > 9) {
          ToastUtils.showToast(String.format(getString(R.string.warn_too_many_attachments), 9))
          finish()
        }
      }
    })

    // Each task id emitted here jumps back to page 0 and shows a snackbar. Its action opens
    // TaskDetailActivity with that id under "data_obj_id".
    selectedReferenceViewModel.taskIdLiveData.observe(this, Observer {
      it?.let {
        val taskId = it
        view_pager.setCurrentItem(0, true)
        val mSnackBar = Snackbar.make(root, R.string.send_suc, Snackbar.LENGTH_LONG)
        mSnackBar.setAction(R.string.go_to) {
          val bundle = Bundle()
          bundle.putString("data_obj_id", taskId)
          ActivityNavigator.startActivity(this@ReferenceFinderActivity, TaskDetailActivity::class.java, bundle)
        }
        mSnackBar.show()
      }
    })

    // true shows the progress bar and false dismisses it; null leaves it as it is.
    selectedReferenceViewModel.loadingLiveData.observe(this, Observer {
      it?.let {
        if (it) {
          showProgressBar()
        } else {
          dismissProgressBar()
        }
      }
    })
  }

  // Resolves the EXTRA_STREAM URIs of a SEND or SEND_MULTIPLE intent to paths through
  // ShareUtil.getPath, then hands them to the view model. The HashSet keeps two URIs that resolve
  // to the same path from being added twice.
  private fun collectSharedFiles(intent: Intent) {
    val action = intent.action
    // This local shadows the field: here type is the intent's MIME type, not the screen type.
    val type = intent.type
    val filePaths = hashSetOf<String>()
    if (type == null) {
      finish()
    }
    if (Intent.ACTION_SEND == action) {
      // A single-share intent without a stream adds no path.
      val imageUri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
      imageUri?.let {
        filePaths.add(ShareUtil.getPath(this, it))
      }
    } else if (Intent.ACTION_SEND_MULTIPLE == action) {
      val imageUris = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
      imageUris?.forEach {
        filePaths.add(ShareUtil.getPath(this, it))
      }
    } else {
      finish()
    }
    selectedReferenceViewModel.filePaths.addAll(filePaths)
  }

  private fun setupSelectedReference() {
    selectedReferenceLayout.visibility = View.VISIBLE

    bottomSheetFragment = BottomSheetFragment.newInstance()
    // When the sheet is dismissed, the bar's arrow is reset to point up.
    bottomSheetFragment.setListener(object : BottomSheetFragment.BottomSheetListener {
      override fun onDismiss() {
        selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0,
            0, R.drawable.ic_arrow_up, 0)
      }
    })

    // Each click on the bar is paired with the latest reference count, and clicks at count 0 are
    // filtered out. withLatestFrom also drops any click made before the count publisher has
    // emitted. If no "bottom_sheet" fragment exists, the sheet is added on the back stack,
    // expanded and the arrow flips down; otherwise the existing sheet is collapsed.
    RxView.clicks(selectedReferenceLayout)
        .toFlowable(BackpressureStrategy.DROP)
        .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.referenceCountLiveData, this), CountSelector)
        .filter(NonZeroCountPredicate)
        .doOnNext {
          val fragmentManager = supportFragmentManager
          if (fragmentManager != null) {
            if (fragmentManager.findFragmentByTag("bottom_sheet") == null) {
              EventTracker.getInstance().putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .track(R.string.a_event_open_selected_list)
              // Adding the sheet to the back stack lets a back press remove it again. The tag
              // matches the findFragmentByTag check above.
              fragmentManager.beginTransaction()
                  .add(R.id.selected_reference_container, bottomSheetFragment, "bottom_sheet")
                  .addToBackStack("bottom_sheet")
                  .commit()
              bottomSheetFragment.expand()
              selectedReferenceText.setCompoundDrawablesWithIntrinsicBounds(0,
                  0, R.drawable.ic_arrow_down, 0)
            } else {
              bottomSheetFragment.collapse()
            }
          }
        }
        .subscribe()

    // A click on confirm takes the latest selected map and turns each History into a TbObject. A
    // non-empty list is returned under "data_obj"; an empty selection does nothing.
    RxView.clicks(confirmBtn)
        .toFlowable(BackpressureStrategy.DROP)
        .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences, this),
            SelectedObjectsCombiner)
        .filter(NonEmptyListPredicate)
        .doOnNext { selectedReferences ->
          val data = Intent()
          data.putExtra("data_obj", selectedReferences as ArrayList<TbObject>)
          returnSelection(data)
        }
        .subscribe()

    // Shows the count in the bar text. A count of exactly 0 greys the confirm button; any other
    // value, null included, keeps it blue.
    selectedReferenceViewModel.referenceCountLiveData.observe(this, Observer {
      selectedReferenceText.text = String.format(getString(R.string.link_selected), it)
      confirmBtn.setTextColor(ContextCompat.getColor(this,
          if (it != null && it == 0) R.color.tb_color_grey_85 else R.color.tb_color_blue))
    })
  }

  override fun onDestroy() {
    // Runs on every destroy except configuration changes, before super.onDestroy.
    if (!isChangingConfigurations) {
      // The view model survives the recreation, so clearing only on a real finish keeps the
      // selections through a rotation.
      selectedReferenceViewModel.clearReferences()
    }
    super.onDestroy()
  }

  // Both request codes come from the search editor action in setupSearch. Code 14 (link mode)
  // forwards the returned extras as this screen's result. Code 13 (share mode) uploads to the
  // returned task without a confirmation dialog, using the returned project id. Non-OK results and
  // null data are ignored.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == RESULT_OK && data != null) {
      when (requestCode) {
        14 -> {
          returnSelection(data)
        }
        13 -> {
          val objx = data.getSerializableExtra("data_obj")
          // If the payload is not a Task, the share is skipped.
          val taskObj = objx as? Task
          val selectedProjectId = data.getStringExtra("data_obj_id")
          if (taskObj != null) // Share to task.
            selectedReferenceViewModel.uploadAndRelate(taskObj, selectedProjectId)
        }
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_search, menu)
    // Kept so that onPageSelected can show or hide search per tab.
    searchItem = menu.findItem(R.id.action_search)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // The keyboard is hidden first, so it does not stay open after the screen or the sheet
        // goes away.
        KeyboardUtils.hideKeyboard(currentFocus)
        onBackPressed()
      }
      R.id.action_search -> {
        searchLayout.visibility = View.VISIBLE
        KeyboardUtils.showKeyboard(searchInput)
      }
    }
    return super.onOptionsItemSelected(item)
  }

  private fun setupSearch() {
    // Clearing the text fires the afterTextChange handler below, which pops the search fragment.
    // After that the layout is hidden.
    RxView.clicks(backBtn).doOnNext {
      searchInput.setText("")
      KeyboardUtils.hideKeyboard(searchInput)
      searchLayout.visibility = View.GONE
    }.subscribe()

    // Empty text pops the result fragment. Non-empty text adds the fragment on first input; while
    // it is open, later changes post a type-specific bus event instead of adding it again.
    RxTextView.afterTextChangeEvents(searchInput).doOnNext {
      val content = it.editable()?.toString()
      val fragmentManager = supportFragmentManager
      if (fragmentManager != null) {
        // Emptying the box pops the "search" back-stack entry synchronously. The search
        // fragment is added with its own back-stack entry, so it is removed this way.
        if (content.isNullOrEmpty()) {
          fragmentManager.popBackStackImmediate("search", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
          // Tracked on every non-empty change, so typing "abc" records three events.
          EventTracker.getInstance()
              .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
              .track(R.string.a_event_type_search_content)
          if (fragmentManager.findFragmentByTag("search")
              != null) {// 已经打开搜索界面
            postSearchEvent(content!!)
          } else {
            // Both the tag and the back-stack name are "search", which matches the lookup above
            // and the inclusive pop.
            fragmentManager.beginTransaction()
                .add(R.id.search_container, createSearchFragment(content!!),
                    "search")
                .addToBackStack("search")
                .commit()
          }
        }
      }
    }.subscribe()

    // The handler emits only key-down events where the action is search or the key is Enter, and
    // only when the text is not blank. Events with no KeyEvent return false and are not emitted.
    RxTextView.editorActionEvents(searchInput) {
      val actionId: Int = it.actionId()
      it.keyEvent()?.let {
        if (it.action == KeyEvent.ACTION_DOWN
            && (actionId == EditorInfo.IME_ACTION_SEARCH || it.keyCode == KeyEvent.KEYCODE_ENTER)) {
          KeyboardUtils.hideKeyboard(searchInput)
          val text = searchInput.text.toString()
          // The keyboard is hidden before the blank check, so Enter on whitespace-only text closes
          // the keyboard without starting a search.
          !text.trim().isBlank()
        } else {
          false
        }
      } ?: false
    }.toFlowable(BackpressureStrategy.DROP)
        .withLatestFrom(LifecycleBinder.toPublisher(selectedReferenceViewModel.selectedReferences, this), SelectedMapCombiner)
        .doOnNext {
          // Opens SearchChoiceActivity for an "all" search using the trimmed query.
          val selectedHistoryMap = it
          val data = Bundle()
          val text = searchInput.text.toString()
          data.putString("queryContent", text.trim())
          data.putString("searchType", "all")
          val requestCode: Int
          // Link mode passes the current selections as TbObjects and uses code 14. Share mode
          // requests a single selection with code 13, and onActivityResult branches on that code.
          if (type != "share_task") {
            val selectedList = selectedHistoryMap.map { entry: Map.Entry<String, History> ->
              TbObject(entry.value.type, entry.value.objectId, entry.value.title)
            }
            data.putSerializable("data_obj", ArrayList(selectedList))
            requestCode = 14
          } else {
            data.putBoolean("share_single_select", true)
            requestCode = 13
          }
          ActivityNavigator.startActivityForResult(this, SearchChoiceActivity::class.java, requestCode, data)
        }
        .subscribe()
  }

  private fun setupViewPager() {
    with(view_pager) {
      val fragmentManager = supportFragmentManager
      // The launch extras become the arguments for both pages.
      pagerAdapter = TabPagerAdapter(fragmentManager, intent.extras)
      sliding_tabs.setupWithViewPager(view_pager)
      sliding_tabs.setTabMode(TabLayout.MODE_FIXED)
      view_pager.adapter = pagerAdapter
      addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float,
            positionOffsetPixels: Int) {
        }

        // Page 0 is the existing-items tab. It shows the search action and, outside share mode,
        // the selection bar, and it tracks segment "new". Any other page closes an open search
        // through backBtn, hides search, the bar and the keyboard, and tracks segment "current".
        override fun onPageSelected(position: Int) {
          val isTaskTab = (position == 0)
          with(EventTracker.getInstance()) {
            // The type property goes on the same tracker before the segment and control properties
            // below, which then track the event.
            when (type) {
              "post" -> putProp(R.string.a_eprop_type, R.string.a_type_post)
              "work" -> putProp(R.string.a_eprop_type, R.string.a_type_file)
              "event" -> putProp(R.string.a_eprop_type, R.string.a_type_event)
              else -> putProp(R.string.a_eprop_type, R.string.a_type_task)
            }
            if (isTaskTab) {
              // The menu change is posted with a 50 ms delay rather than applied at once.
              Handler().postDelayed({ searchItem.isVisible = true }, 50)
              if (type != "share_task") {
                selectedReferenceLayout.visibility = View.VISIBLE
              }
              putProp(R.string.a_eprop_segment, R.string.a_segment_new)
                  .putProp(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .track(R.string.a_event_open_detail_page)
            } else {
              if (searchLayout.visibility == View.VISIBLE) {
                // Clicking back clears the query, which also pops the "search" result fragment.
                backBtn.performClick()
              }
              Handler().postDelayed({ searchItem.isVisible = false }, 50)
              selectedReferenceLayout.visibility = View.GONE
              putProp(R.string.a_eprop_segment, R.string.a_segment_current)
                  .putProp(R.string.a_eprop_control, R.string.a_control_input_bar)
                  .track(R.string.a_event_open_detail_page)
              KeyboardUtils.hideKeyboard(currentFocus)
            }
          }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
      })
    }
  }

  override fun onTaskAdded(task: Task, project: Project?) {
    // A newly created task is uploaded and related using the project's default collection id, or
    // null when there is no project.
    selectedReferenceViewModel.uploadAndRelate(task, project?.get_defaultCollectionId())
  }

  override fun onTaskClick(task: SearchModel.Task) {
    // Builds a Task carrying only its id, project and organization before asking for confirmation.
    val taskObj = Task()
    taskObj.set_id(task.id)
    taskObj.set_projectId(task.projectId)
    taskObj.set_organizationId(task.organizationId)
    confirmShareToTask(taskObj)
  }

  // The callers in this file pass no project id, so uploadAndRelate receives null from here. The
  // upload starts only from the dialog's positive button.
  private fun confirmShareToTask(task: Task,
      selectedProjectId: String? = null) {
    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_content, null)
    dialogView.findViewById<TextView>(R.id.content).setText(R.string.share_file_to_task)
    DialogUtil.showAlertDialog(this, R.string.confirm_send, dialogView,
        DialogInterface.OnClickListener { dialogInterface, i ->
          selectedReferenceViewModel.uploadAndRelate(task, selectedProjectId)
        })
  }

  override fun onHistorySelected(history: History) {
    // Only a Task payload leads to the share dialog; any other payload is ignored.
    val task: Any? = history.getPayload()
    if (task is Task) {
      confirmShareToTask(task)
    }
  }

  // Turns any of the four search model kinds into a History holding id, type, display title, JSON
  // payload and project name. Any other value, null included, does nothing. isShare true adds the
  // item under its objectId; false removes that key.
  override fun onSearchItemSelected(selected: Any?, isShare: Boolean) {
    var history: History? = null
    if (selected is SearchModel.Task) {
      history = History()
      history.objectId = selected.id
      history.type = selected.type
      history.title = selected.content
      // The payload is the search model serialized to JSON with Gson.
      history.payload = Gson().toJson(selected)
      history.projectTitle = selected.projectInfo.name
    } else if (selected is SearchModel.Event) {
      history = History()
      history.objectId = selected.id
      history.type = selected.type
      history.title = selected.title
      history.payload = Gson().toJson(selected)
      history.projectTitle = selected.projectInfo.name
    } else if (selected is SearchModel.Post) {
      history = History()
      history.objectId = selected.id
      history.type = selected.type
      history.title = selected.content
      history.payload = Gson().toJson(selected)
      history.projectTitle = selected.projectInfo.name
    } else if (selected is SearchModel.Work) {
      history = History()
      history.objectId = selected.id
      history.type = selected.type
      // Files are titled by fileName, events by title, and tasks and posts by content.
      history.title = selected.fileName
      history.payload = Gson().toJson(selected)
      history.projectTitle = selected.projectInfo.name
    }

    if (history != null) {
      EventTracker.getInstance()
          .putProperty(R.string.a_eprop_category, R.string.a_category_quick_list)
          .putProperty(R.string.a_eprop_method, if (isShare) R.string.a_category_on else R.string.a_category_off)
          .putProperty(R.string.a_eprop_control, R.string.a_control_input_bar)
          .track(R.string.a_event_select_search_result)
      if (isShare) {
        val key = history.objectId
        // When the add succeeds, the keyboard is hidden, the top back-stack entry is popped and
        // the box is cleared. Clearing runs setupSearch's empty-text pop, which finds nothing if
        // the first pop already removed "search". A false result is treated as the limit: the
        // store is told and the toast is formatted with 9.
        if (selectedReferenceViewModel.addReference(key, history)) {
          KeyboardUtils.hideKeyboard(searchInput)
          val fragmentManager = supportFragmentManager
          fragmentManager?.popBackStackImmediate()
          searchInput.setText("")
        } else {
          SelectedReferenceStore.onLimitReached()
          ToastUtils.showToast(String.format(getString(R.string.link_limit_tip), 9))
        }
      } else {
        val key = history.objectId
        selectedReferenceViewModel.removeReference(key)
      }
    }
  }

  private fun postSearchEvent(content: String) {
    // Both "share_task" and "task" fall to SearchTaskEvent. This is reached only while the
    // "search" fragment already exists.
    val event: Any = when (type) {
      "post" -> SearchPostEvent(content)
      "work" -> SearchFileEvent(content)
      "event" -> SearchEventEvent(content)
      else -> SearchTaskEvent(content)
    }
    BusProvider.getInstance().post(event)
  }

  // 输入搜索内容时创建搜索结果的Fragment
  private fun createSearchFragment(content: String): Fragment {
    // Both values come from the launch extras and may be null. "data_obj_id" is put into the
    // arguments that newInstance creates, and nothing is added if the fragment has no arguments.
    val searchType = intent.extras.getString("searchType")
    val projectIds = intent.extras.getString("data_obj_id")
    val fragment: Fragment
    when (type) {
      "share_task" -> {
        // Share mode listens for task clicks, which go to onTaskClick and its confirmation dialog.
        // Every other type uses the select listener, onSearchItemSelected.
        val searchFragment = SearchMoreTaskFragment.newInstance(content, searchType)
        searchFragment.arguments?.putString("data_obj_id", projectIds)
        searchFragment.setTaskClickListener(this)
        fragment = searchFragment
      }
      "post" -> {
        val searchFragment = SearchMorePostFragment.newInstance(content, searchType)
        searchFragment.arguments?.putString("data_obj_id", projectIds)
        searchFragment.setSelectListener(this)
        fragment = searchFragment
      }
      "work" -> {
        val searchFragment = SearchMoreFileFragment.newInstance(content, searchType)
        searchFragment.arguments?.putString("data_obj_id", projectIds)
        searchFragment.setSelectListener(this)
        fragment = searchFragment
      }
      "event" -> {
        val searchFragment = SearchMoreEventFragment.newInstance(content, searchType)
        searchFragment.arguments?.putString("data_obj_id", projectIds)
        searchFragment.setSelectListener(this)
        fragment = searchFragment
      }
      else -> {
        val searchFragment = SearchMoreTaskFragment.newInstance(content, searchType)
        searchFragment.arguments?.putString("data_obj_id", projectIds)
        searchFragment.setSelectListener(this)
        fragment = searchFragment
      }
    }
    return fragment
  }

  private fun returnSelection(intent: Intent) {
    // The count is logged only for a non-empty list under "data_obj". The result copies every
    // extra of the given intent, so the confirm list and SearchChoiceActivity's data are passed on
    // unchanged.
    val selectedObjects = intent.getSerializableExtra("data_obj")
    (selectedObjects as? ArrayList<*>)?.let {
      if (it.isNotEmpty()) {
        logSelectedCount(it.size)
      }
    }
    val result = Intent()
    result.putExtras(intent)
    setResult(RESULT_OK, result)
    finish()
  }

  private fun logSelectedCount(count: Int) {
    with(EventTracker.getInstance()) {
      when (type) {
        "post" -> putProp(R.string.a_eprop_type, R.string.a_type_post)
        "work" -> putProp(R.string.a_eprop_type, R.string.a_type_file)
        "event" -> putProp(R.string.a_eprop_type, R.string.a_type_event)
        else -> putProp(R.string.a_eprop_type, R.string.a_type_task)
      }
      // The count is logged as a string under the category property; for example, three selections
      // record "3".
      putPropString(R.string.a_eprop_category, count.toString())
          .putProp(R.string.a_eprop_segment, R.string.a_segment_current)
          .putProp(R.string.a_eprop_control, R.string.a_control_input_bar)
          .track(R.string.a_event_added_link)
    }
  }

  // Serves exactly two pages: page 0 lists existing items and page 1 holds a new-item form. Both
  // are built from the launch extras.
  private inner class TabPagerAdapter(fragmentManager: FragmentManager, private val arguments: Bundle) : FragmentStatePagerAdapter(fragmentManager) {
    /**
     * Resolved once, at construction, from type. A type missing from the map gets the task titles.
     */
    private val tabTitles: IntArray = typeTitles[type]?.let {
      intArrayOf(it.first, it.second)
    } ?: intArrayOf(R.string.exist_task, R.string.new_task)

    override fun getItem(position: Int): Fragment {
      return when (position) {
        1 -> {// 新建
          // The project comes from "data_obj" and is null when it is missing or not a Project.
          val project = arguments.getSerializable("data_obj") as? Project
          when (type) {
            "event" -> {
              // getLong returns 0 when the key is absent, so the event form then receives 0 for
              // that time.
              val startDate = arguments.getLong("startTime")
              val endDate = arguments.getLong("endTime")
              val followers = arguments.getSerializable("followers") as? ArrayList<String>
              AddEventFragment.newInstance(project, true, startDate, endDate, followers)
            }
            "work" -> AddWorkFragment.newInstance(project, null, null, ArrayList<String>(0), true)
            "post" -> AddPostFragment.newInstance(project, null, null, ArrayList<String>(0), true)
            else -> AddTaskFragment.newInstance(project, null, null, "", type == "share_task")
          }
        }
        else -> {// 选择已有的
          // Share mode builds a new bundle asking for single-select tasks. Link mode passes the
          // launch extras unchanged.
          val bundle = if (type == "share_task") {
            with(Bundle()) {
              putString("type", "task")
              putBoolean("share_single_select", true)
              this
            }
          } else {
            arguments
          }
          ExistContentFragment.newInstance(bundle).apply {
            setHistoryChoiceListener(this@ReferenceFinderActivity)
          }
        }
      }
    }

    override fun getCount(): Int {
      return 2
    }

    override fun getPageTitle(position: Int): CharSequence {
      // Index 0 is the existing-items title and index 1 the new-item title.
      return baseContext.resources.getString(tabTitles[position])
    }
  }

  // Drops the click and keeps only the latest count.
  private object CountSelector : BiFunction<Any, Int, Int> {
    override fun apply(any: Any, t: Int): Int {
      return t
    }
  }

  // A count of zero stops the bottom sheet from opening.
  private object NonZeroCountPredicate : Predicate<Int> {
    override fun test(t: Int): Boolean {
      return t != 0
    }
  }

  private object SelectedObjectsCombiner : BiFunction<Any, Map<String, History>, List<TbObject>> {
    override fun apply(any: Any, t: Map<String, History>): List<TbObject> {
      // The list follows the map's iteration order.
      return t.map {
        TbObject(it.value.type, it.value.objectId, it.value.title)
      }
    }
  }

  // An empty list stops the confirm action.
  private object NonEmptyListPredicate : Predicate<List<TbObject>> {
    override fun test(t: List<TbObject>): Boolean {
      return t.isNotEmpty()
    }
  }

  // Keeps the selection map and drops the editor event, which has already passed the handler
  // check.
  private object SelectedMapCombiner : BiFunction<TextViewEditorActionEvent, Map<String, History>, Map<String, History>> {
    override fun apply(any: TextViewEditorActionEvent, t: Map<String, History>): Map<String, History> {
      return t
    }
  }
}
