/*
 * Shows an invite link as a QR code inside a card, with the link text and a button that copies it,
 * and shares a snapshot of that card as an image from the options menu. The companion factory
 * stores the name, URL and placeholder flag in the arguments, and onViewCreated reads them back.
 * If the placeholder flag is set, a placeholder view is shown and no QR code is made. Otherwise
 * the bitmap is built on a computation thread and applied on the main thread, and onDestroyView
 * disposes that subscription. Sharing only works when the host activity was captured in onAttach.
 */
package com.lanvaza.lanvaza.invite

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.lanvaza.domain.grayscale.GrayscaleAgent
import com.lanvaza.lanvaza.R
import app.common.Analytics
import ih.QrCodeUtils
import app.common.ShareHelper
import com.lanvaza.todo.R as TodoR
import app.util.DensityUtil
import com.lanvaza.utils.ToastUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class InviteMemberQRCodeFragment : Fragment() {

    /**
     * Assigned in onViewCreated from the "url" argument, as an empty string when it is absent, and
     * read again later by the copy button.
     */
    lateinit var url: String

    /**
     * Assigned only when the host context is an InviteMemberQRCodeActivity; otherwise it stays
     * uninitialized and shareCard skips the share.
     */
    lateinit var activity: InviteMemberQRCodeActivity

    /**
     * Kept so that onDestroyView can cancel a QR build that is still pending before the view goes
     * away.
     */
    private var qrDisposable: Disposable? = null


    private fun shareCard() {
        Analytics.newEvent().apply {
            putResource(TodoR.string.a_eprop_page, R.string.a_page_invite)
            putResource(TodoR.string.a_eprop_segment, R.string.a_eprop_segment_wechat_qr_code)
            track(R.string.a_event_share)
        }

        val cardView: CardView = requireView().findViewById(R.id.wechatCard)
        // The drawing cache bitmap is freed by destroyDrawingCache, so it is copied as an
        // immutable ARGB_8888 bitmap first, and that copy is the one shared.
        cardView.buildDrawingCache()
        val bitmap = cardView.drawingCache.copy(Bitmap.Config.ARGB_8888, false)
        cardView.destroyDrawingCache()
        // The analytics event above is tracked even when this check fails and nothing is shared.
        if (::activity.isInitialized) {
            ShareHelper.shareImage(activity, bitmap, null)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InviteMemberQRCodeActivity) {
            this.activity = context
        }
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Skips inflating when a share item is already in the menu, so it is never added twice.
        if (menu.findItem(R.id.share) == null) {
            inflater.inflate(R.menu.team_qr_code_share, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Both layouts must contain every view id this class looks up, because the rest of the
        // code does not check which one was inflated.
        val layout = if (GrayscaleAgent.isEnabled()) {
            R.layout.fragment_invite_team_qr_code_new
        } else {
            R.layout.fragment_invite_team_qr_code
        }
        return inflater.inflate(layout, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            shareCard()
        }
        // A share tap still falls through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    @SuppressLint("ServiceCast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty name, false for the placeholder flag and an empty URL.
        val qrName = arguments?.getString("name") ?: ""
        val showPlaceholder = arguments?.getBoolean("showPlaceholder") ?: false
        url = arguments?.getString("url") ?: ""
        requireView().findViewById<TextView>(R.id.wechatQRName).text = qrName
        // The placeholder path sets no QR image, no link text and no copy listener.
        if (showPlaceholder) {
            requireView().findViewById<LinearLayout>(R.id.placeholder).visibility = View.VISIBLE
        } else {
            // With a null context nothing is built. Otherwise the URL is emitted once on a
            // computation thread and turned into a bitmap sized from R.dimen.profile_size in
            // pixels. The result is delivered on the main thread, where the image, the link text
            // and the copy listener are set together.
            context?.let { ctx ->
                qrDisposable = Observable.just(url).subscribeOn(Schedulers.computation())
                        .flatMapSingle { qrLink ->
                            return@flatMapSingle QrCodeUtils.createQrCode(qrLink,
                                    DensityUtil.getDimensionPixelSize(ctx, R.dimen.profile_size))
                                    .let { qrCode ->
                                        Single.just(qrCode)
                                    }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { qrCode ->
                            requireView().findViewById<ImageView>(R.id.wechatQRImage).setImageBitmap(qrCode)
                            requireView().findViewById<TextView>(R.id.tvWechatQRLink).text = url
                            // The listener is attached only once the QR bitmap is ready, so the
                            // button does nothing before that.
                            requireView().findViewById<Button>(R.id.btCopyWechatQRLink).setOnClickListener {
                                (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.let { manager ->
                                    val clip = ClipData.newPlainText("label", url)
                                    manager.setPrimaryClip(clip)
                                    // The toast appears only when the clipboard service was found
                                    // and the clip was set.
                                    ToastUtils.showToast(R.string.copied)
                                }
                            }
                        }
            }
        }
    }

    override fun onDestroyView() {
        // Disposing here stops the callback from calling requireView after the view has been
        // destroyed.
        qrDisposable?.dispose()
        qrDisposable = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(name: String, url: String?): InviteMemberQRCodeFragment {
            // Always creates the QR variant, never the placeholder.
            return createWithPlaceholder(name, url, false)
        }

        /**
         * A null url is stored as null, and onViewCreated reads that back as an empty string.
         */
        fun createWithPlaceholder(name: String, url: String?, showPlaceholder: Boolean): InviteMemberQRCodeFragment {
            return InviteMemberQRCodeFragment().apply {
                arguments = Bundle().apply {
                    putString("name", name)
                    putString("url", url)
                    putBoolean("showPlaceholder", showPlaceholder)
                }
            }
        }
    }


}
