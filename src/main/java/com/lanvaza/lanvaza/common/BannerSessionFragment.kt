/*
 * Presents a queue of banner messages one at a time inside a single fragment. It advances to the
 * next message when the current one is closed or dismissed, and it removes the fragment once the
 * queue is empty. Callers build a BannerQueue with the newQueue, banner and newAction builders,
 * pass it to newInstance with a container id, and then call show. When the activity is created,
 * the first item is popped and handed to showBanner. showBanner waits on the item's condition,
 * binds text, icons and buttons, and wires click handlers that run the item's actions and pop the
 * next item; since pop removes items, each is shown at most once per instance.
 */
package com.lanvaza.lanvaza.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lanvaza.lanvaza.R
import com.lanvaza.todo.R as TodoR
import io.reactivex.Single
import action.NavigateAction

open class BannerSessionFragment : Fragment() {
    /**
     * View id that show replaces with this fragment; it stays 0 unless set through newInstance.
     */
    protected var containerId: Int = 0
    /**
     * Resolved in onAttach and used by showBanner for the message text: the highlight color when
     * the item has a tap action, the normal color otherwise.
     */
    private var normalTextColor: Int = 0
    private var highlightTextColor: Int = 0
    /**
     * Set only by newInstance and never written to the Bundle, so a fragment recreated by the
     * system has no queue; onActivityCreated relies on the saved-state flag to avoid reading it.
     */
    protected lateinit var bannerQueue: BannerQueue

    companion object {
        class BannerQueue : java.util.ArrayList<BannerItem>() {
            /**
             * Runs the block on a fresh BannerItem and appends it, so items are shown in the order
             * they are declared.
             */
            fun banner(block: BannerItem.() -> Unit) {
                val item = BannerItem().apply(block)
                this.add(item)
            }

            /**
             * Takes from the front, making the list first-in first-out; null tells showBanner that
             * nothing remains and the fragment should remove itself.
             */
            fun pop(): BannerItem? {
                return if (isNotEmpty()) removeAt(0) else null
            }
        }

        class BannerItem {
            /**
             * Evaluated only when the item reaches the front; emitting false or failing makes
             * showBanner skip this item and move on.
             */
            var condition: Single<Boolean> = Single.just(true)
            var text: String = ""
            var tapAction: BannerAction? = null
            var negativeAction: BannerAction? = null
            var positiveAction: BannerAction? = null
            /**
             * Run when the close button is pressed, and also after a tap action whose isDismiss is
             * true.
             */
            var onClose: NavigateAction? = null
            var isClosable: Boolean = true
            var isLeftIcon: Boolean = false
        }

        class BannerAction {
            var label: String = ""
            /**
             * When true, clicking advances to the next banner after onClick runs; when false the
             * banner stays on screen.
             */
            var isDismiss: Boolean = false
            var onClick: NavigateAction? = null
        }

        fun newQueue(block: BannerQueue.() -> Unit): BannerQueue {
            return BannerQueue().apply(block)
        }

        fun newAction(block: BannerAction.() -> Unit): BannerAction {
            return BannerAction().apply(block)
        }

        fun newInstance(containerId: Int, bannerQueue: BannerQueue): BannerSessionFragment {
            return BannerSessionFragment().apply {
                this.containerId = containerId
                this.bannerQueue = bannerQueue
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_banner_session, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only onSaveInstanceState writes this flag, so its presence marks a restored instance
        // without a queue, which removes itself instead of popping.
        if (savedInstanceState?.getBoolean("HAS_SAVED_STATE") == true) {
            savedInstanceState?.remove("HAS_SAVED_STATE")
            removeSelf()
        } else {
            showBanner(bannerQueue.pop())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Looked up here because a context is needed, and onAttach runs before onActivityCreated,
        // where the first banner is shown.
        normalTextColor = ContextCompat.getColor(requireContext(), TodoR.color.tb_color_grey_22)
        highlightTextColor = ContextCompat.getColor(requireContext(), com.lanvaza.account.R.color.tb_color_blue)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("HAS_SAVED_STATE", true)
    }

    /**
     * Replaces whatever fragment occupied containerId; the first banner appears once the
     * activity-created callback runs.
     */
    fun show(activity: AppCompatActivity) {
        activity.supportFragmentManager
                .beginTransaction()
                .replace(containerId, this)
                .commit()
    }

    /**
     * Each call consumes one item: null removes the fragment, otherwise the condition is
     * subscribed, and with the default Single.just(true) the callback runs synchronously inside
     * subscribe. Example: with items A, B (condition false) and C, closing A pops B, which hides
     * the container and recursively pops C; closing C pops null and removes the fragment.
     */
    protected open fun showBanner(item: BannerItem?) {
        item?.let {
            it.condition.subscribe({
                if (it) {
                    requireView().findViewById<RelativeLayout?>(R.id.bannerContainer)?.apply {
                        visibility = View.VISIBLE
                    }

                    requireView().findViewById<TextView>(R.id.tvTipContent).apply {
                        text = item.text

                        // The same views are reused for every item, so the listener is cleared
                        // when there is no tap action; otherwise a previous item's handler would
                        // linger.
                        if (item.tapAction != null) {
                            setTextColor(highlightTextColor)
                            requireView().findViewById<RelativeLayout?>(R.id.bannerContainer)?.apply {
                                setOnClickListener { view ->
                                    onBannerClick(item, view)
                                }
                            }
                        } else {
                            setTextColor(normalTextColor)
                            requireView().findViewById<RelativeLayout>(R.id.bannerContainer).setOnClickListener(null)
                        }
                    }

                    if (item.negativeAction != null) {
                        requireView().findViewById<TextView>(R.id.tvActionNegative).apply {
                            visibility = View.VISIBLE
                            text = item.negativeAction?.label
                            setOnClickListener { view ->
                                onNegativeClick(item, view)
                            }
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tvActionNegative).visibility = View.GONE
                    }

                    if (item.positiveAction != null) {
                        requireView().findViewById<TextView>(R.id.tvActionPositive).apply {
                            visibility = View.VISIBLE
                            text = item.positiveAction?.label
                            setOnClickListener { view ->
                                onPositiveClick(item, view)
                            }
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tvActionPositive).visibility = View.GONE
                    }

                    // The button row is hidden only when both actions are absent.
                    if (item.positiveAction != null || item.negativeAction != null) {
                        requireView().findViewById<LinearLayout>(R.id.actionButtonContainer)?.apply {
                            visibility = View.VISIBLE
                        }
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.actionButtonContainer)?.apply {
                            visibility = View.GONE
                        }
                    }

                    // A non-closable item gets a different right icon and no close listener, so
                    // only its actions can advance the queue.
                    if (item.isClosable) {
                        requireView().findViewById<ImageView>(R.id.imgTipRightImg).setImageResource(TodoR.drawable.ic_cross)
                        requireView().findViewById<FrameLayout>(R.id.layoutTipCloseBtn).setOnClickListener { view ->
                            onCloseClick(item, view)
                        }
                    } else {
                        requireView().findViewById<ImageView>(R.id.imgTipRightImg)
                                .setImageResource(R.drawable.ic_banner_session_fragment_401)
                        requireView().findViewById<FrameLayout>(R.id.layoutTipCloseBtn).setOnClickListener(null)
                    }

                    if (item.isLeftIcon) {
                        requireView().findViewById<ImageView>(R.id.imgTipLeft).setImageResource(R.drawable.ic_banner_session_fragment_5dd)
                    } else {
                        requireView().findViewById<ImageView>(R.id.imgTipLeft).setImageResource(R.drawable.icon_warning)

                    }
                } else {
                    // INVISIBLE rather than GONE keeps the container's space in the layout while
                    // the next item is evaluated.
                    requireView().findViewById<RelativeLayout>(R.id.bannerContainer).visibility = View.INVISIBLE

                    showBanner(bannerQueue.pop())
                }
            }, {
                // An error from the condition is treated like false, except that the container is
                // not hidden.
                showBanner(bannerQueue.pop())
            })
        } ?: apply {
            removeSelf()
        }
    }

    /**
     * Closing always advances, whatever the actions' isDismiss flags say.
     */
    private fun onCloseClick(item: BannerItem, view: View) {
        item.onClose?.run()
        showBanner(bannerQueue.pop())
    }

    private fun onNegativeClick(item: BannerItem, view: View) {
        item.negativeAction?.onClick?.run()
        if (item.negativeAction?.isDismiss == true) {
            showBanner(bannerQueue.pop())
        }
    }

    private fun onPositiveClick(item: BannerItem, view: View) {
        item.positiveAction?.onClick?.run()
        if (item.positiveAction?.isDismiss == true) {
            showBanner(bannerQueue.pop())
        }
    }

    /**
     * Unlike the button handlers, a dismissing tap also runs the item's onClose before advancing.
     */
    private fun onBannerClick(item: BannerItem, view: View) {
        item.tapAction?.onClick?.run()
        if (item.tapAction?.isDismiss == true) {
            item.onClose?.run()
            showBanner(bannerQueue.pop())
        }
    }

    /**
     * Uses the parent's child manager when nested, otherwise the activity's manager; if neither is
     * available, nothing happens.
     */
    protected open fun removeSelf() {
        (parentFragment?.childFragmentManager ?: activity?.supportFragmentManager)
                ?.beginTransaction()
                ?.remove(this)
                ?.commit()
    }
}
