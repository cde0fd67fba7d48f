/*
 * Bottom sheet that lets the user turn sharing of one content item on or off and send it by
 * WeChat, email or another app. createInstance packs the model and the can-share flag into
 * arguments. onViewCreated reads them, fills in the texts and wires each control's clicks to
 * SharePresenter, WXAgent or tracking. The presenter reports the share state back through
 * onShareEnabled and onShareDisabled, which flip the switch and swap the share row with the tip.
 * Grayscale mode picks a different layout and tip text.
 */
package com.lanvaza.lanvaza.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding2.view.RxView
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.agent.WXAgent
import com.lanvaza.lanvaza.track.ShareDialogTracker
import com.lanvaza.lanvaza.util.ShareUtil

import io.reactivex.BackpressureStrategy

class BottomShareDialog : BottomSheetDialogFragment(), SharePresenter.SharePresenterListener {

    private lateinit var shareModelPresenter: SharePresenter
    private var callback: ShareUtil.ShareCallback? = null

    companion object {
        /**
         * Both values travel in the arguments Bundle so they survive fragment recreation. The
         * Boolean is boxed as Serializable and read back with getBoolean.
         */
        @JvmStatic
        fun createInstance(shareContentModel: ShareContentModel, canShare: Boolean): BottomShareDialog {
            val bottomShareDialog = BottomShareDialog()
            val arguments = Bundle()
            arguments.putSerializable("share_content_model", shareContentModel)
            arguments.putSerializable("can_share", canShare)

            bottomShareDialog.arguments = arguments
            return bottomShareDialog
        }
    }

    /**
     * Presenter callbacks use view!!, so they must arrive only between onCreateView and
     * onDestroyView. The share row goes INVISIBLE, so it keeps its space.
     */
    override fun onShareDisabled() {
        view!!.findViewById<SwitchCompat>(R.id.switchCompat).isChecked = false
        view!!.findViewById<LinearLayout>(R.id.share_layout).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.open_tip).visibility = View.VISIBLE
    }

    override fun onShareEnabled() {
        view!!.findViewById<SwitchCompat>(R.id.switchCompat).isChecked = true
        view!!.findViewById<LinearLayout>(R.id.share_layout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.open_tip).visibility = View.INVISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (GrayscaleAgent.isEnabled()) {
            inflater.inflate(R.layout.pop_up_share_dialog_gray, container, false)
        } else {
            inflater.inflate(R.layout.pop_up_share_dialog, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val serializable = arguments?.getSerializable("share_content_model")
        // With missing or wrong arguments the method returns before the presenter is created, so
        // no click handlers are wired.
        if (serializable !is ShareContentModel) return
        val shareContentModel = serializable

        val canShare = arguments?.getBoolean("can_share") ?: false

        // Example: type "event" titles the sheet with the event string, and any unknown type is
        // labelled as a task.
        val resource = when (shareContentModel.getType()) {
            "task" -> R.string.task
            "event" -> R.string.event
            "post" -> R.string.post
            "file" -> R.string.file
            else -> R.string.task
        }

        val shareTypeText = getString(resource)

        view.findViewById<TextView>(R.id.type_tv).text = String.format(getString(R.string.share_title), shareTypeText)
        if (canShare) {
            view.findViewById<TextView>(R.id.open_tip).text = String.format(getString(R.string.share_open_tip), shareTypeText)
            view.findViewById<SwitchCompat>(R.id.switchCompat).visibility = View.VISIBLE
        } else {
            // Without share rights the switch is hidden and the tip shows an alternate message,
            // chosen by grayscale mode.
            val tipId = if (GrayscaleAgent.isEnabled()) R.string.share_content_enable_tip_grayScale else R.string.text_bottom_share_dialog_b67
            view.findViewById<TextView>(R.id.open_tip).text = String.format(getString(tipId), shareTypeText)
            view.findViewById<SwitchCompat>(R.id.switchCompat).visibility = View.INVISIBLE
        }

        shareModelPresenter = SharePresenter(this, shareContentModel)
        // LATEST keeps only the newest pending click if the subscriber falls behind. Each click
        // toggles the state through the presenter, which answers via the callbacks above.
        RxView.clicks(view.findViewById<SwitchCompat>(R.id.switchCompat))
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe { _ ->
                shareModelPresenter.toggleShare()
            }

        // WeChat
        RxView.clicks(view.findViewById<TextView>(R.id.wechat))
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe { _ ->
                ShareDialogTracker.trackShareDialogClosed(shareContentModel)
                // Tasks go out as a mini program using the callback's parameters, which are null
                // unless the dialog was opened through showWithCallback.
                if ("task" == shareContentModel.getType()) {
                    WXAgent.getInstance().shareMiniProgram(getContext(), shareContentModel, callback?.getMiniProgramParams())
                } else {
                    WXAgent.getInstance().shareContent(shareContentModel)
                }
            }

        RxView.clicks(view.findViewById<TextView>(R.id.email))
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe { _ ->
                ShareDialogTracker.trackShareDialogShown(shareContentModel)
                // If the fragment is detached, context is null and the click does nothing.
                context?.let { shareModelPresenter.shareByEmail(it, shareContentModel) }
            }

        RxView.clicks(view.findViewById<TextView>(R.id.more))
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe { _ ->
                ShareDialogTracker.trackShareDialogCancelled(shareContentModel)
                context?.let { shareModelPresenter.shareToMore(it, shareContentModel) }
            }
    }

    fun showWithCallback(manager: FragmentManager, tag: String?, callback: ShareUtil.ShareCallback) {
        // The callback is stored after show is called, and the WeChat handler reads it only on
        // click, so it is set by then.
        super.show(manager, tag)
        setStyle(R.style.Theme_Lanvaza_Dialog_Bottom, R.style.Theme_Lanvaza_Dialog)
        this.callback = callback
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
