/*
 * Bottom sheet that toggles sharing for a ShareContentModel and sends it through WeChat, a share
 * link or the system share dialog. newInstance packs the model and a can-share flag into the
 * arguments. onViewCreated reads them, fills the title and tip text, and wires click streams to a
 * SharePresenter. The ShareView methods showShared and showUnshared set the switch and swap the
 * share panel for the tip. showWithCallback shows the sheet and stores the callback whose preview
 * bitmap feeds the mini program share.
 */
package app.share

import analytics.ShareTracking
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.common.ShareHelper
import app.notification3.WeChatShare
import app.view.click.ViewClicks
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.lanvaza.R
import com.lanvaza.lanvaza.share.ShareContentModel
import io.reactivex.BackpressureStrategy
import kotlinx.android.synthetic.main.dialog_bottom_share.*

class ShareBottomSheetFragment : BottomSheetDialogFragment(), SharePresenter.ShareView {

    // Created in onViewCreated only after a model argument is found, and the click handlers that
    // use it are wired after that point.
    private lateinit var presenter: SharePresenter
    // Set only by showWithCallback. When the sheet is shown some other way it stays null, and the
    // mini program share gets a null preview bitmap.
    private var callback: ShareHelper.ShareCallback? = null
    override fun showUnshared() {
        // Returns early when there is no view, because the synthetic lookups of the switch and
        // layouts need one.
        if (view == null) return
        switchCompat.isChecked = false
        share_layout.visibility = INVISIBLE
        open_tip.visibility = VISIBLE
    }

    override fun showShared() {
        if (view == null) return
        switchCompat.isChecked = true
        share_layout.visibility = VISIBLE
        open_tip.visibility = INVISIBLE
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The same grayscale flag also chooses the permission warning text in onViewCreated.
        val layout = if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.dialog_bottom_share_no_email else R.layout.dialog_bottom_share
        return inflater.inflate(layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a ShareContentModel argument the view gets no text and no click handlers.
        val model = arguments?.getSerializable(SHARE_CONTENT_MODEL) as? ShareContentModel ?: return
        // Missing arguments count as no permission to share.
        val canShare = arguments?.getBoolean(CAN_SHARE) ?: false
        // Any type other than file, post or event, including "task", falls back to the task label.
        // For example, "post" puts the b_type_post text into share_title.
        val typeString = when (model.type) {
            "file" -> R.string.b_type_file
            "post" -> R.string.b_type_post
            "event" -> R.string.b_type_event
            else -> R.string.task
        }
        type_tv.text = String.format(getString(R.string.share_title), getString(typeString))
        val switchCompat = switchCompat
        // With permission the switch is shown and the tip explains how to turn sharing on. Without
        // it the switch is hidden, keeping its space, and a permission warning is shown instead.
        if (canShare) {
            open_tip.text = String.format(getString(R.string.share_open_tip), getString(typeString))
            switchCompat.visibility = View.VISIBLE
        } else {
            open_tip.text = String.format(getString(if (GrayscaleFeatures.isAlwaysAllowed()) R.string.b_msg_enable_share_not_project_manager_no_email else R.string.common_share_permission_warn), getString(typeString))
            switchCompat.visibility = View.INVISIBLE
        }
        presenter = SharePresenter(this, model)
        // LATEST keeps only the newest click when the subscriber falls behind, so rapid taps do
        // not queue up.
        val backPress = BackpressureStrategy.LATEST
        ViewClicks.clicks(switchCompat).
                toFlowable(backPress)
                .subscribe { t -> presenter.toggleShare() }
        ViewClicks.clicks(wechat).toFlowable(backPress).subscribe {
            ShareTracking.trackShareDingTalk(model)
            // Tasks are sent as a WeChat mini program with the callback's preview bitmap, and
            // every other type is sent as a web page.
            if (TASK == model.type) {
                WeChatShare.getInstance().shareMiniProgram(context, model, callback?.previewBitmap)
            } else {
                WeChatShare.getInstance().shareWebpage(model)
            }
        }
        ViewClicks.clicks(email).
                toFlowable(backPress).
                subscribe {
                    ShareTracking.trackShareWechat(model)
                    // context is null once the fragment is detached, so the link opens only while
                    // it is attached.
                    context?.let { presenter.openShareLink(it, model) }
                }
        ViewClicks.clicks(more).
                toFlowable(backPress).
                subscribe {
                    ShareTracking.trackShareMessage(model)
                    context?.let { presenter.openShareDialog(it, model) }
                }
    }

    fun showWithCallback(manager: FragmentManager, tag: String?, callback: ShareHelper.ShareCallback) {
        super.show(manager, tag)
        setStyle(R.style.Theme_Lanvaza_Dialog_Bottom, R.style.Theme_Lanvaza_Dialog)
        this.callback = callback
    }

    companion object {
        private const val SHARE_CONTENT_MODEL = "share_content_model"
        private const val CAN_SHARE = "can_share"
        private const val TASK = "task"

        @JvmStatic
        fun newInstance(model: ShareContentModel, canShareShare: Boolean): ShareBottomSheetFragment {
            val fragment = ShareBottomSheetFragment()
            val data = Bundle()
            data.putSerializable(SHARE_CONTENT_MODEL, model)
            data.putSerializable(CAN_SHARE, canShareShare)
            fragment.arguments = data
            return fragment
        }

    }
}
