/*
 * Shows a floating urge card at the top of the screen for any message flagged isShowTaskUrgeCard.
 * Messages arrive two ways: loadLatestMessage fetches the newest unread urge-card notification,
 * and subscribeUrgeEvents listens for MessageEvents on the bus for one activity. Both paths end in
 * showUrgeCard, which skips a repeated message id, reuses one PopupWindow per activity, binds text
 * and click handlers, and shows the card after a delay. The last shown id and the popup are
 * process-wide state in this object.
 */
package com.lanvaza.lanvaza.task

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.mobile.auth.R
import com.lanvaza.model.Message
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.common.event.MessageEvent
import com.lanvaza.utils.LogUtils
import app.core.NotificationService
import app.deeplink.DeepLinkHandler
import app.filter.TagFilterBuilder
import app.inbox.InboxItem
import app.image.ActivityTracker
import app.notification.NotificationMapper
import app.rxbus.RxBus
import schedulers.SchedulerProvider
import app.util.DensityUtil

/**
 * Delay in milliseconds between binding the card and showing it.
 */
private const val CARD_DELAY_DURATION = 2000L

/**
 * Task 催办（催一下）通知的 Agent 层。
 *
 * 封装催办消息的数据拉取、格式化与「催一下」Popup 浮层的展示/消除。
 */
object TaskUrgeAgent {

    /**
     * Only the latest id is kept, so back-to-back duplicates are skipped but an older message can
     * show again after a different one. It is set before the delayed show, so a card cut off by
     * the activity finishing still blocks that id.
     */
    private var lastMessageId: String? = null
    /**
     * Held across activities and rebuilt whenever its content view's context is not the target
     * activity.
     */
    private var popup: PopupWindow? = null

    private val messageRepository: NotificationService = NotificationService()

    // ===== Message Management =====

    /**
     * 拉取最新一条通知消息，带有催办标记时展示催办浮层。
     */
    fun loadLatestMessage() {
        // An empty result maps to a default Message rather than an error, so the chain still
        // reaches showUrgeCardIfVisible, which then checks the flag.
        messageRepository
            .getNotifications(
                TagFilterBuilder().withUnreadUrgeCard().getTags(),
                0,
                1,
            )
            .map(::firstMessageOrEmpty)
            .toFlowable()
            .observeOn(SchedulerProvider.ui())
            .subscribe(::showUrgeCardIfVisible)
    }

    // ===== Popup UI =====

    /**
     * 订阅与该 Activity 绑定的消息事件，带有催办标记时展示催办浮层。
     */
    fun subscribeUrgeEvents(activity: BaseActivity) {
        // The subscription is tied to the activity as owner, and events are handled on the UI
        // scheduler.
        RxBus.observeOwner(activity, MessageEvent::class.java)
            .observeOn(SchedulerProvider.ui())
            .subscribe { onUrgeEventReceived(activity, it) }
    }

    /**
     * 手动消除当前显示的催办浮层。
     */
    fun dismissPopup() {
        // Does nothing when no popup exists or it is already hidden.
        popup?.takeIf { it.isShowing }?.dismiss()
    }

    // ===== Private Helpers =====

    private fun onUrgeEventReceived(activity: BaseActivity, event: MessageEvent) {
        val message = event.message
        if (message == null || !message.isShowTaskUrgeCard) return
        showUrgeCard(message, activity)
    }

    private fun firstMessageOrEmpty(list: List<InboxItem>) =
        if (list.isEmpty()) Message() else NotificationMapper.toMessage(list[0])

    private fun showUrgeCardIfVisible(message: Message) {
        // Targets whatever activity the tracker reports as current when the result arrives;
        // nothing is shown if there is none.
        val activity = ActivityTracker.getInstance().getCurrentActivity() ?: return
        if (message.isShowTaskUrgeCard) showUrgeCard(message, activity)
    }

    private fun setupPopup(activity: Activity, window: PopupWindow) {
        window.elevation = DensityUtil.dp2px(activity, 8f).toFloat()
        window.width = WindowManager.LayoutParams.WRAP_CONTENT
        window.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The layout is inflated without a parent, once for each newly built popup.
        window.contentView = LayoutInflater.from(activity).inflate(R.layout.layout_urge_card, null, false)
    }

    private fun bindPopupContent(window: PopupWindow, message: Message, activity: Activity) {
        val root = window.contentView
        val contentText = root.findViewById<TextView>(R.id.content)
        val titleText = root.findViewById<TextView>(R.id.title)
        val openView = root.findViewById<View>(R.id.open)
        val detailView = root.findViewById<View>(R.id.detail)

        contentText.text = message.subtitle
        titleText.text = resolveTitle(root.context, message)
        openView.setOnClickListener { onOpenClicked(window, message, activity, it) }
        detailView.setOnClickListener { onDetailClicked(window, root, message, it) }
    }

    private fun resolveTitle(context: Context, message: Message): String? {
        val activityContent = message.activityContent
        // When the activity content is a JSON object with a "comment", the title is built from the
        // urge_to template with the creator's name and that comment. Otherwise the plain message
        // title is used.
        return if (activityContent?.isJsonObject == true && activityContent.asJsonObject.has("comment")) {
            String.format(
                context.getString(R.string.urge_to),
                message.creator?.name,
                activityContent.asJsonObject.get("comment").asString,
            )
        } else message.title
    }

    private fun onOpenClicked(cardPop: PopupWindow, message: Message, activity: Activity, view: View) {
        cardPop.dismiss()
        openUrgeDialog(message, activity)
    }

    private fun onDetailClicked(cardPop: PopupWindow, view: View, message: Message, clickedView: View) {
        cardPop.dismiss()
        // The deep link is opened with the popup root's context.
        DeepLinkHandler.openTaskMessage(view.context, message)
    }

    private fun openUrgeDialog(message: Message, activity: Activity) {
        // The dialog needs supportFragmentManager, so it is shown only for an AppCompatActivity.
        // For any other activity the click only dismisses the card.
        if (activity is androidx.appcompat.app.AppCompatActivity) {
            MentionNotificationDialog.newInstance(
                message._objectId,
                message.creator,
                message._id,
            ).show(activity.supportFragmentManager)
        }
    }

    private fun showPopupAtTop(popupWindow: PopupWindow, view: View) {
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0)
    }

    private fun showUrgeCard(message: Message, activity: Activity) {
        if (activity.isFinishing) return
        if (lastMessageId == message._id) return
        lastMessageId = message._id

        when {
            // A new popup is built when none exists or the current one belongs to another
            // activity, and the old one is dismissed first. For the same activity, a showing popup
            // is dismissed so it can be re-shown with the new content.
            popup == null || popup?.contentView?.context !== activity -> {
                dismissPopup()
                val pop = PopupWindow(activity, null, R.attr.actionOverflowMenuStyle)
                setupPopup(activity, pop)
                popup = pop
            }
            popup?.isShowing == true -> popup?.dismiss()
        }

        val pop = popup ?: return
        bindPopupContent(pop, message, activity)

        try {
            val contentView = activity.findViewById<View>(android.R.id.content)
            // The finishing and destroyed checks run again when the posted task runs, because the
            // activity can end during the two-second wait.
            contentView.postDelayed({
                if (!activity.isFinishing && !activity.isDestroyed) showPopupAtTop(pop, contentView)
            }, CARD_DELAY_DURATION)
        } catch (ex: Exception) {
            // Failures in finding the view or posting the task are logged instead of thrown. The
            // popup stays bound but unshown.
            LogUtils.error("TaskUrgeAgent", ex, ex)
        }
    }
}
