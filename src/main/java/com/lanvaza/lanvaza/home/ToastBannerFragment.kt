/*
 * Shows banner items one at a time in a bottom tip layout, taking each next item from a banner
 * queue. showBanner subscribes to each item's condition: true binds text, tap, positive and close
 * controls, false hides the container and pops the next item, and an error also pops the next
 * item. Dismissing paths (a dismissing tap or positive action, the close button, swipe) run the
 * item's onClose before popping. A null item makes the fragment remove itself.
 */
package com.lanvaza.lanvaza.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvaza.lanvaza.R as AppR
import com.lanvaza.lanvaza.common.BannerSessionFragment
import com.lanvaza.lanvaza.common.BannerSessionFragment.Companion.BannerItem
import com.lanvaza.lanvaza.common.BannerSessionFragment.Companion.BannerQueue
import com.lanvaza.todo.R
import com.lanvaza.util.widget.SwipeDismissTouchListener

class ToastBannerFragment : BannerSessionFragment() {

    companion object {
        /**
         * containerId receives the position argument, and the queue becomes the source that every
         * later showBanner call pops from.
         */
        fun create(position: Int, bannerQueue: BannerQueue): ToastBannerFragment {
            return ToastBannerFragment().apply {
                containerId = position
                this.bannerQueue = bannerQueue
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_chat_bottom_tip, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showBanner(item: BannerItem?) {
        item?.let {
            // Each emission of the condition rebinds or skips this same item, and the error
            // callback skips to the next item.
            it.condition.subscribe(
                { meetsCondition -> bindBanner(it, meetsCondition) },
                { error -> onBannerError(error) }
            )
        } ?: removeSelf()
    }

    private fun ToastBannerFragment.bindBanner(item: BannerItem, meetsCondition: Boolean) {
        val root = view
        if (meetsCondition) {
            val bannerContainer = root?.findViewById<LinearLayout>(AppR.id.bannerContainer)
            bannerContainer?.visibility = View.VISIBLE

            val textView = root?.findViewById<TextView>(AppR.id.tvTipContent)
            textView?.text = item.text

            // Handlers are cleared when an action is absent because the same views are rebound for
            // each successive item and would otherwise keep the previous item's handler.
            if (item.tapAction != null) {
                bannerContainer?.setOnClickListener { onBannerClick(item, it) }
            } else {
                bannerContainer?.setOnClickListener(null)
            }

            if (item.positiveAction != null) {
                val positiveTextView = root?.findViewById<TextView>(AppR.id.tvActionPositive)
                positiveTextView?.visibility = View.VISIBLE
                positiveTextView?.text = item.positiveAction?.label
                positiveTextView?.setOnClickListener { onPositiveActionClick(item, it) }
            } else {
                root?.findViewById<TextView>(AppR.id.tvActionPositive)?.visibility = View.GONE
            }

            // A swipe on a closable item routes through callOnClick on the close button, so swipe
            // and tap both end in onCloseClick; non-closable items get the arrow icon and have
            // both handlers cleared.
            if (item.isClosable) {
                root?.findViewById<ImageView>(AppR.id.imgTipRightImg)?.setImageResource(R.drawable.ic_cross)
                root?.findViewById<FrameLayout>(AppR.id.layoutTipCloseBtn)?.setOnClickListener { onCloseClick(item, it) }

                bannerContainer?.setOnTouchListener(
                    SwipeDismissTouchListener(0.3f) {
                        root?.findViewById<FrameLayout>(AppR.id.layoutTipCloseBtn)?.callOnClick()
                    }
                )
            } else {
                root?.findViewById<ImageView>(AppR.id.imgTipRightImg)?.setImageResource(R.drawable.ic_chat_tip_arrow)
                root?.findViewById<FrameLayout>(AppR.id.layoutTipCloseBtn)?.setOnClickListener(null)
                bannerContainer?.setOnTouchListener(null)
            }
        } else {
            // INVISIBLE keeps the container's space in the layout while the next item from the
            // queue is shown.
            root?.findViewById<LinearLayout>(AppR.id.bannerContainer)?.visibility = View.INVISIBLE
            showBanner(bannerQueue.pop())
        }
    }

    /**
     * The tap handler always runs; only an action marked isDismiss also fires onClose and advances
     * the queue.
     */
    private fun ToastBannerFragment.onBannerClick(item: BannerItem, v: View) {
        item.tapAction?.let { clickListener -> clickListener.onClick?.run() }
        if (item.tapAction?.isDismiss == true) {
            item.onClose?.run()
            showBanner(bannerQueue.pop())
        }
    }

    private fun ToastBannerFragment.onPositiveActionClick(item: BannerItem, v: View) {
        item.positiveAction?.let { clickListener -> clickListener.onClick?.run() }
        if (item.positiveAction?.isDismiss == true) {
            item.onClose?.run()
            showBanner(bannerQueue.pop())
        }
    }

    private fun ToastBannerFragment.onCloseClick(item: BannerItem, v: View) {
        item.onClose?.run()
        showBanner(bannerQueue.pop())
    }

    /**
     * Condition errors skip the item without calling its onClose.
     */
    private fun ToastBannerFragment.onBannerError(error: kotlin.Throwable) {
        showBanner(bannerQueue.pop())
    }
}
