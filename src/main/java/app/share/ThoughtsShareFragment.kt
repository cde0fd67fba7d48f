/*
 * Bottom sheet for sharing a thoughts node. onViewCreated reads two id arguments, builds a
 * NodeShareViewModel, observes its shared URL, title, summary and error, wires the switch and
 * three share buttons, then starts loading the node and the role. The observers cache the latest
 * URL, title and a bitmap rendered from the summary in fields, and the buttons read those fields
 * when tapped. A button therefore only dismisses the sheet until a shared URL has arrived. An
 * error from the view model shows a toast and closes the sheet.
 */
package app.share

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import app.binding.ShareSettingBindingBase
import app.common.Analytics
import app.viewmodel.NodeShareViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanvaza.thoughts.R
import com.lanvaza.thoughts.model.SharedUrl
import com.lanvaza.utils.ToastUtils
import click.NavigationClickListener
import util.BitmapUtils
import ih.ExceptionMessages
import app.common.ShareHelper
import app.notification3.WeChatShare
import java.io.ByteArrayOutputStream

class ThoughtsShareFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and used by onViewCreated and the button listeners, so neither may run
     * before the view is inflated.
     */
    private lateinit var binding: ShareSettingBindingBase
    /**
     * Constructed directly in onViewCreated, so each view creation starts with a new instance and
     * loads again.
     */
    private lateinit var viewModel: NodeShareViewModel

    /**
     * Latest URL from the view model. It is null until loaded, and while null every share button
     * skips sharing.
     */
    private var sharedUrl: SharedUrl? = null

    private var shareTitle: String? = null

    /**
     * Rendered from the summary. If it is still null, the WeChat card is sent without a thumbnail.
     */
    private var summaryBitmap: Bitmap? = null

    private fun bindShareActions() {
        // Only turning sharing on is tracked, but both directions are passed to changeShare.
        binding.shareSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                Analytics.newEvent()
                        .putResource(R.string.b_eprop_action, R.string.b_action_open_sharing)
                        .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                        .putResource(R.string.b_eprop_type, R.string.b_type_document)
                        .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                        .track(R.string.b_action_open_sharing)
            }
            viewModel.changeShare(isChecked)
        }

        binding.wechatButton.setOnClickListener(object : NavigationClickListener() {
            override fun onViewClick(v: View) {
                // Inside apply, url refers to this SharedUrl's url property.
                sharedUrl?.apply {
                    Analytics.newEvent()
                            .putResource(R.string.b_eprop_action, R.string.b_action_shared_content)
                            .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                            .putResource(R.string.b_eprop_type, R.string.b_type_document)
                            .putResource(R.string.b_eprop_control, R.string.b_control_wechat)
                            .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                            .track(R.string.b_action_shared_content)
                    // A WeChat web card for the link, with the rendered summary as its thumbnail.
                    WeChatShare.getInstance().shareWebpageRaw(shareTitle, null,
                            summaryBitmap?.toPngBytes(), url, false)
                }
                // Runs whether or not a URL was available, so the tap always closes the sheet.
                dismiss()
            }
        })

        binding.moreButton.setOnClickListener(object : NavigationClickListener() {
            override fun onViewClick(v: View) {
                sharedUrl?.let {
                    Analytics.newEvent()
                            .putResource(R.string.b_eprop_action, R.string.b_action_shared_content)
                            .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                            .putResource(R.string.b_eprop_type, R.string.b_type_document)
                            .putResource(R.string.b_eprop_control, R.string.b_control_more)
                            .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                            .track(R.string.b_action_shared_content)
                    // Skips the share when the fragment is detached and context is null, though
                    // the sheet is still dismissed.
                    context?.let { ctx ->
                        ShareHelper.shareText(ctx, shareTitle, it.url, ctx.getString(R.string.share), true)
                    }
                }
                dismiss()
            }
        })

        binding.emailButton.setOnClickListener(object : NavigationClickListener() {
            override fun onViewClick(v: View) {
                sharedUrl?.let {
                    Analytics.newEvent()
                            .putResource(R.string.b_eprop_action, R.string.b_action_shared_content)
                            .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                            .putResource(R.string.b_eprop_type, R.string.b_type_document)
                            .putResource(R.string.b_eprop_control, R.string.b_control_email)
                            .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                            .track(R.string.b_action_shared_content)
                    // Passes only the URL and leaves the two other arguments null.
                    context?.let { ctx -> ShareHelper.sendEmail(ctx, null, null, it.url) }
                }
                dismiss()
            }
        })

    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. use closes the stream after the
     * bytes are taken.
     */
    private fun Bitmap.toPngBytes(): ByteArray =
            ByteArrayOutputStream().use { out ->
                compress(Bitmap.CompressFormat.PNG, 100, out)
                out.toByteArray()
            }

    private fun observeViewModel() {
        // Observed with the fragment as lifecycle owner, so the callbacks stop once the fragment
        // itself is destroyed.
        viewModel.sharedUrl.observe(this, Observer {
            sharedUrl = it
        })
        viewModel.title.observe(this, Observer {
            shareTitle = it
        })
        viewModel.summary.observe(this, Observer {
            // Render the summary into an offscreen view to use as the mini program preview image
            val summaryTV = LayoutInflater.from(context)
                    .inflate(R.layout.item_share_wechat_mini_program, null)
                    .findViewById<TextView>(R.id.summary_tv)
            // The TextView's layout height sets an exact size for both dimensions, so a view 120px
            // tall renders as a 120x120 bitmap.
            val measureSpec = View.MeasureSpec.makeMeasureSpec(
                    summaryTV.layoutParams.height,
                    View.MeasureSpec.EXACTLY
            )
            // A null summary renders as an empty text.
            summaryTV.text = it?.desc ?: ""
            BitmapUtils.layoutView(summaryTV, measureSpec, measureSpec)
            summaryBitmap = BitmapUtils.viewToBitmap(summaryTV)
        })
        viewModel.error.observe(this, Observer {
            // Shows the error text as a toast, then closes the sheet because it cannot continue.
            val message = ExceptionMessages.getExceptionMessage(it)
            ToastUtils.showToast(message)
            dismiss()
        })
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            inflater.inflate(R.layout.thoughts_dialog_bottom_share, container, false)
                    .also {
                        // The view lifecycle owner lets data binding expressions follow the view
                        // model's LiveData only while the view exists.
                        binding = ShareSettingBindingBase.bind(it)
                                .apply { lifecycleOwner = viewLifecycleOwner }
                    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val workspaceId = arguments?.getSerializable(WORKSPACE_ID)
        val nodeId = arguments?.getSerializable(NODE_ID)
        if (workspaceId == null || nodeId == null) {
            dismiss()
        }
        viewModel = NodeShareViewModel()
        viewModel.setNodeId(workspaceId as String?)
        viewModel.setProjectId(nodeId as String?)
        binding.viewModel = viewModel

        // Observers and listeners are attached before the loads start, so every result reaches the
        // cached fields and the binding.
        observeViewModel()
        bindShareActions()
        viewModel.loadNode()
        viewModel.loadRole()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        setStyle(R.style.Theme_Lanvaza_Dialog_Bottom, R.style.Theme_Lanvaza_Dialog)
    }

    companion object {
        private const val WORKSPACE_ID = "workspaceId"
        private const val NODE_ID = "nodeId"

        @JvmStatic
        fun newInstance(workspaceId: String, nodeId: String): ThoughtsShareFragment {
            val fragment = ThoughtsShareFragment()
            val data = Bundle()
            data.putSerializable(WORKSPACE_ID, workspaceId)
            data.putSerializable(NODE_ID, nodeId)
            fragment.arguments = data
            return fragment
        }

    }
}
