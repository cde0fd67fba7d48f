/*
 * Abstract base fragment for a swipe-to-refresh list of messages. Subclasses supply the layout,
 * the presenter, the segment type, the fetch policy and the adapter. onCreateView finds the views,
 * onViewCreated wires the list and the adapter listeners, and onResume loads and optionally
 * fetches messages. onMessageChanged persists a message and routes it, by its kind, to a detail
 * screen, a toast or a web page, sending analytics events on some routes. Reselecting the home tab
 * twice jumps the list to the next unread message.
 */
package com.lanvaza.lanvaza.notifications

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.snackbar.Snackbar
import com.lanvaza.model.Message
import com.lanvaza.lanvaza.executor.Executors
import com.lanvaza.lanvaza.executor.LifecycleAwareExecutor
import com.lanvaza.lanvaza.inbox.MessageListPresenter
import com.lanvaza.lanvaza.inbox.MessageAdapter
import com.lanvaza.lanvaza.inbox.MessageView
import com.lanvaza.lanvaza.inbox.SystemMessageDetailActivity
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewActivity
import com.lanvaza.lanvaza.navigator.Navigator
import com.lanvaza.lanvaza.progressInfo.ProgressInfoDetailActivity
import com.lanvaza.lanvaza.util.AnalyticsUtil
import com.lanvaza.lanvaza.util.DoubleClickDetector
import com.lanvaza.lanvaza.util.TransactionUtil
import com.lanvaza.lanvaza.widget.LinearLayoutManagerWithSmoothScroller
import com.lanvaza.lanvaza.work.WorkPreviewActivity
import com.lanvaza.todo.R
import com.lanvaza.todo.ui.detail.NormalTodoDetailActivity
import app.util.ThemeUtils
import com.lanvaza.util.widget.fragment.HomeHostFragment
import com.lanvaza.utils.ToastUtils

abstract class MessageFragment : HomeHostFragment(), MessageAdapter.OnItemClickListener, MessageAdapter.OnItemLongClickListener, MessageView, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var placeHolderView: View
    private lateinit var layoutManager: LinearLayoutManager

    lateinit var snackbar: Snackbar
    /**
     * Never assigned here: the subclass must set it before onViewCreated, which attaches it to the
     * list; onDoubleClick also reads it.
     */
    lateinit var adapter: MessageAdapter
    private lateinit var doubleClickDetector: DoubleClickDetector
    @get:LayoutRes
    protected abstract val layoutRes: Int

    /**
     * Item index, without headers, of the last unread message jumped to; it is the search start
     * for the next double click once the list is at the bottom.
     */
    private var scrollPosition: Int = 0

    protected abstract val messageController: MessageListPresenter

    /**
     * Mapped by getSegmentTitleRes; values other than 3, 4, 5 and 6 make trackActivityAction and
     * trackMessageAction send nothing.
     */
    protected abstract val segmentType: Int

    protected abstract fun shouldFetchMessages(): Boolean

    protected abstract fun onRecyclerScrolled(recyclerView: RecyclerView, newState: Int)

    protected abstract fun fetchMessages(needFetch: Boolean)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here, before any view exists; onHomeTabReselected feeds it clicks. Single clicks
        // do nothing.
        doubleClickDetector = DoubleClickDetector(object : DoubleClickDetector.Listener {
            override fun onSingleClick() {}

            override fun onDoubleClick() {
                // Adapter positions include headers while findNextUnread works on item indices,
                // so the header count converts between them.
                val offset = adapter.getHeaderCount()
                if (recyclerView.canScrollVertically(1)) { // 列表还能继续下滑, 说明还没有到达底部
                    // Example: with 1 header and first visible position 5, the search starts at
                    // item 4; if it returns 7, the list scrolls to position 8 and 7 is stored.
                    val bound = layoutManager.findFirstVisibleItemPosition() - offset
                    val top = adapter.findNextUnread(bound, adapter.messages)
                    if (top >= 0) {
                        recyclerView.smoothScrollToPosition(top + offset)
                        scrollPosition = top
                    }
                } else { // 列表已经滑到底部了
                    // At the bottom the first visible position no longer moves, so the search
                    // continues from the stored index instead. A negative result is stored as it
                    // is and becomes the next search's start.
                    scrollPosition = adapter.findNextUnread(scrollPosition, adapter.messages)
                    if (scrollPosition >= 0) {
                        recyclerView.smoothScrollToPosition(scrollPosition + offset)
                    }
                }
            }
        })
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment host adds the returned view itself.
        val view = inflater.inflate(layoutRes, container, false)
        refreshLayout = view.findViewById(R.id.swipe_container)
        recyclerView = view.findViewById(R.id.message_list)
        placeHolderView = view.findViewById(R.id.place_holder)

        //数据恢复
        if (savedInstanceState != null) {
            // Reads the flag written by onSaveInstanceState (false if the key is missing). This
            // runs before onViewCreated, so the list has no layout manager or adapter yet.
            fetchMessages(savedInstanceState.getBoolean("NeedFetchMessages", false))
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(ThemeUtils.getAccentColor(context))

        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // relayout.
        recyclerView.setHasFixedSize(true)
        // Kept in a field because onDoubleClick needs the first visible position.
        layoutManager = LinearLayoutManagerWithSmoothScroller(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = adapter
        // context!! throws if the fragment is not attached.
        val divider = com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(context!!)
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(com.lanvaza.account.R.dimen.tb_space_large_5,
                        com.lanvaza.account.R.dimen.tb_space_zero)
                .showLastDivider()
        recyclerView.addItemDecoration(divider.build())
        // Only scroll state changes reach subclasses; per-offset scroll events are not forwarded.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                super.onScrollStateChanged(rv, newState)
                onRecyclerScrolled(rv, newState)
            }
        })
        adapter.setOnItemClickListener(this)
        adapter.setOnItemLongClickListener(this)
        registerForContextMenu(recyclerView)
    }

    override fun onResume() {
        super.onResume()
        // loadMessages runs through an executor built from this fragment, the STARTED state and
        // the NO_EARLIER_THAN filter. fetchMessages(false) runs directly, and only when the
        // subclass allows it.
        Executors.createExecutor(this, Lifecycle.State.STARTED, LifecycleAwareExecutor.FilterMethod.NO_EARLIER_THAN)
                .execute { messageController.loadMessages() }
        if (shouldFetchMessages()) {
            fetchMessages(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Same key that onCreateView reads on restore.
        outState.putBoolean("NeedFetchMessages", shouldFetchMessages())
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateToolBarTitleView(parent: ViewGroup): View? {
        return null
    }

    override fun hasExtraToolBarPart(): Boolean {
        return false
    }

    override fun onBindToolBarTitleView(toolBarTitleView: View) {

    }

    override fun onPrompt(messageResId: Int) {
        // Stops the refresh spinner before showing the prompt, so a failed load does not leave it
        // spinning.
        refreshLayout.isRefreshing = false
        ToastUtils.showToast(messageResId)
    }

    override fun showProgressBar() {
        // The isInitialized check lets this run before onCreateView. dismissProgressBar has no
        // such check and needs refreshLayout to be set already. Both defer the change through
        // post.
        if (this::refreshLayout.isInitialized) refreshLayout.post { refreshLayout.isRefreshing = true }
    }

    override fun dismissProgressBar() {
        refreshLayout.post { refreshLayout.isRefreshing = false }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 消息Item之路由
     *
     * @param message 消息
     */
    @CallSuper
    open override fun onMessageChanged(message: Message?) {
        // The clicked message is stored as read first (a null one is skipped), then routed.
        messageController.persistMessage(message)
        // The branches are tested in order and the first match wins, so a message matching several
        // checks goes to the earliest one. Each check receives a possibly null message; if one
        // returns true for null, message!! throws. A null message that matches none of them shows
        // the unknown-error toast.
        val logic = messageController.repository
        val context = context
        when {
            logic.isTraceMessage(message) -> openProgressInfo( message!!)
            logic.isSkitchMessage(message) -> openWorkPreview( message!!)
            logic.isTrackedType(message) -> openMessageTarget( message!!)
            logic.isTodoMessage(message) -> openTodoDetail( message!!)
            logic.isAppInstallMessage(message) -> showInstallAppToast( message!!)
            logic.isAppScopeMessage(message) -> showApplicantScopeToast( message!!)
            logic.isReportMessage(message) -> openReport( message!!)
            logic.isSystemType(message) ->  openSystemMessageDetail( message!!)
            message != null -> BridgeWebViewActivity.launch(context, message!!.fallbackUrl, null)
            else -> ToastUtils.showToast(R.string.unknown_error)
        }
    }

    /**
     * 进度汇报详情页
     */
    private fun openProgressInfo(message: Message) {
        // The id is taken from _objectId, otherwise from the last path segment of actionUrl,
        // otherwise from fallbackUrl. Example: an actionUrl with path /a/b gives b. last() throws
        // if actionUrl has no path segments, while fallbackUrl uses lastOrNull. If no id is found,
        // nothing opens.
        val progressInfoId = message._objectId ?: message.actionUrl?.let { Uri.parse(it).pathSegments.last() }
        ?: message.fallbackUrl?.let { Uri.parse(it).pathSegments.lastOrNull() }
        progressInfoId?.let {
            val context = requireContext()
            ProgressInfoDetailActivity.startById(context, it, null, true)
        }
    }

    private fun openReport(message: Message) {
        // A null subtitle becomes an empty title, and the content is prefixed with two tab
        // characters.
        ReportActivity.launch(requireContext(), message.subtitle
                ?: "", "\t\t" + (message.content ?: ""))
    }

    /**
     * 打开文件预览
     */
    private fun openWorkPreview(message: Message) {
        val bundle = Bundle()
        bundle.putSerializable("data_obj_id", message._objectId)
        val content = message.activityContent
        // skitchId is added only when activityContent is a JSON object that has that key. Gson's
        // asString throws if that value is not a primitive.
        if (content != null && content.isJsonObject && content.asJsonObject.has("skitchId")) {
            bundle.putString("OPEN_SKITCH_ID", content.asJsonObject.get("skitchId").asString)
        }
        TransactionUtil.startActivity(this, WorkPreviewActivity::class.java, bundle)
    }

    /**
     * 系统消息
     */
    private fun openSystemMessageDetail(message: Message) {
        // System messages send the activity event and then the read event before the detail screen
        // opens.
        trackActivityAction(message)
        trackMessageRead(message)
        val bundle = Bundle()
        bundle.putParcelable("DATA_MESSAGE", message)
        TransactionUtil.startActivity(this, SystemMessageDetailActivity::class.java, bundle)
    }

    /**
     * 打开消息 跳转到 对应位置
     */
    private fun openMessageTarget(message: Message) {
        trackMessageAction(message)
        trackMessageRead(message)

        when (message.objectMessageType) {
            Message.MessageType.task -> Navigator.openTaskFromMessage(requireContext(), message)
            Message.MessageType.post -> Navigator.openPostFromMessage(requireContext(), message)
            Message.MessageType.work -> Navigator.openWorkFromMessage(requireContext(), message)
            Message.MessageType.event -> Navigator.openEventFromMessage(requireContext(), message)
            Message.MessageType.entry -> Navigator.openEntryFromMessage(requireContext(), message)
            Message.MessageType.testcase -> Navigator.openTestCaseFromMessage(requireContext(), message)
            Message.MessageType.projectInfo -> Navigator.openProjectFromMessage(requireContext(), message)
            // File messages open through the task route, after fixObjectId fills a missing id.
            Message.MessageType.file -> Navigator.openTaskFromMessage(requireContext(), fixObjectId(message))
            else -> ToastUtils.showToast(R.string.unknown_error)
        }
    }

    private fun openTodoDetail(message: Message) {
        message.todoTaskId?.let {
            NormalTodoDetailActivity.goTo(requireContext(), it)
        }
    }

    private fun trackMessageRead(message: Message) {
        val getRead = if (message.isRead) R.string.a_label_read else R.string.a_label_unread
        val category = message.latestActivityAction
        // Nothing is tracked when latestActivityAction is null or empty.
        if (null != category && category.isNotEmpty()) {
            val builder = AnalyticsUtil.eventBuilder()
            builder.putResource(R.string.a_eprop_page, R.string.a_page_inbox)
            builder.putResource(R.string.a_eprop_type, getRead)
            builder.put(R.string.a_eprop_category, category)
            builder.putResource(R.string.a_eprop_segment, getSegmentTitleRes())
            builder.track(R.string.a_event_message_open_detail)
        }
    }

    private fun trackMessageAction(message: Message) {
        val getTitle = getMessageTypeTitleRes(message)
        val getSegment = getSegmentTitleRes()
        // -1 marks an unknown title or segment, and either one suppresses the event. Example:
        // segmentType 4 with a task message is tracked; segmentType 2 is not.
        if (getTitle != -1 && getSegment != -1) {
            val builder = AnalyticsUtil.eventBuilder()
            builder.putResource(R.string.a_eprop_page, R.string.a_page_inbox)
            builder.putResource(R.string.a_eprop_type, getTitle)
            builder.putResource(R.string.a_eprop_method, R.string.a_label_open)
            builder.putResource(R.string.a_eprop_from, R.string.a_label_list)
            builder.putResource(R.string.a_eprop_segment, getSegment)
            builder.track(R.string.a_event_inbox_item_action)
        }
    }

    private fun trackActivityAction(message: Message) {
        val segment = getSegmentTitleRes()
        if (segment != -1) {
            val builder = AnalyticsUtil.eventBuilder()
            builder.putResource(R.string.a_eprop_page, R.string.a_page_inbox)
            builder.putResource(R.string.a_eprop_type, R.string.a_label_activity)
            builder.putResource(R.string.a_eprop_segment, segment)
            // Unlike trackMessageRead, the category may be null or empty here.
            builder.put(R.string.a_eprop_category, message.latestActivityAction)
            builder.track(R.string.a_event_inbox_item_action)
        }
    }

    /**
     * 文件类型消息缺少 objectId 时，从 actionUrl 中补齐
     */
    private fun fixObjectId(message: Message): Message {
        if (message.objectMessageType == Message.MessageType.file && message._objectId == null &&
                message.actionUrl.toString().startsWith("lanvaza://task/")) {
            message._objectId = Uri.parse(message.actionUrl).lastPathSegment
        }
        return message
    }

    @StringRes
    private fun getSegmentTitleRes(): Int {
        // 3 and 6 share the subscribe label; every other value returns -1.
        return when (segmentType) {
            3, 6 -> R.string.a_label_subscribe
            4 -> R.string.a_label_unread_segment
            5 -> R.string.a_label_full
            else -> -1
        }
    }

    @StringRes
    private fun getMessageTypeTitleRes(message: Message): Int {
        return when (message.objectMessageType) {
            Message.MessageType.post -> R.string.a_label_post
            Message.MessageType.task -> R.string.a_label_task
            Message.MessageType.work, Message.MessageType.file -> R.string.a_label_file
            Message.MessageType.event -> R.string.a_label_event
            Message.MessageType.entry -> R.string.a_label_entry
            Message.MessageType.projectInfo -> R.string.a_label_project_setting
            Message.MessageType.testcase -> R.string.a_label_testcase
            else -> -1
        }
    }

    private fun showInstallAppToast(message: Message) {
        val toastMsg = String.format(getString(R.string.install_app), message.appName)
        ToastUtils.showToastText(toastMsg)
    }

    private fun showApplicantScopeToast(message: Message) {
        val toastMsg = String.format(getString(R.string.set_scope), message.applicantName)
        ToastUtils.showToastText(toastMsg)
    }

    override fun onHomeTabReselected() {
        // Each reselection counts as one click; only a double click triggers the jump to the next
        // unread message.
        doubleClickDetector.click()
    }

    companion object {
        @JvmField
        val TAG = MessageFragment::class.java.simpleName
    }

    override fun showMessage(messageId: String) {
        // An id that is not in the adapter is ignored. A found message is marked read and its
        // badge cleared in memory, then redrawn by the adapter.
        val message = adapter.findMessageById(messageId)
        if (null != message) {
            message.isRead = true
            message.badgeCount = 0
            adapter.updateMessage(message)
        }
    }
}
