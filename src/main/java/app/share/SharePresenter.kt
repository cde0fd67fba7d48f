/*
 * Keeps a ShareContentModel's share state in step with the server and shows it through a two-state
 * ShareView. "task" items use share-response calls that also return a QR link, while other types
 * use share-link calls and keep the link id. Results are written into the model, then the view is
 * updated on the main thread, and share or unshare also posts a ShareStateChangedEvent on RxBus.
 */
package app.share

import android.content.Context
import analytics.ShareTracking
import app.common.ShareHelper
import app.core.ShareContentLogic
import app.rxbus.RxBus
import com.lanvaza.model.response.ShareLinkRes
import com.lanvaza.model.response.ShareRes
import com.lanvaza.lanvaza.common.BasePresenter
import com.lanvaza.lanvaza.common.event.ShareStateChangedEvent
import com.lanvaza.lanvaza.share.ShareContentModel
import io.reactivex.Completable
import schedulers.SchedulerProvider

class SharePresenter(private val view: ShareView,
                     private val model: ShareContentModel) : BasePresenter() {

    private val service = ShareContentLogic(model.type)

    init {
        // Task items are always queried; other types only when the model already says shared,
        // otherwise the unshared view is shown without a request.
        if (model.isShared || "task" == model.type) {
            loadShareState()
        } else {
            view.showUnshared()
        }
    }

    private fun loadShareState() {
        // Each branch writes the response into the model as a side effect and reduces to a
        // Completable, so the subscriber only reads model.isShared.
        val completable: Completable = if ("task" == model.type) {
            service.fetchShareRes(model.id).doOnSuccess { res: ShareRes ->
                model.shareLink = res.shareLink
                model.qrLink = res.qrLink
                model.isShared = res.isShared
            }.toCompletable()
        } else {
            service.fetchShareLinks(model.id)
                    .doOnNext { list ->
                        if (list.isNotEmpty()) {
                            val link: ShareLinkRes = list[0]
                            model.shareLink = link.shareLink
                            model.mobileShareLink = link.mobileShareLink
                            model.shareId = link._id
                            model.isShared = link.isReadonly
                        }
                    }.ignoreElements()
        }
        // Model writes run before this switch, on whatever thread the service emits on; only the
        // view calls move to the main thread.
        completable.observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    if (model.isShared) {
                        view.showShared()
                    } else {
                        view.showUnshared()
                    }
                }, { handleError(it) })
    }

    private fun unshare() {
        val completable: Completable = if ("task" == model.type) {
            service.fetchShare(model.id, false).toCompletable()
        } else {
            service.updateShare(model.id, model.shareId)
        }
        completable.observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    // The model is cleared only on success; on failure the shared view is shown
                    // again and the model stays as it was.
                    model.isShared = false
                    view.showUnshared()
                    postShareEvent()
                }, {
                    handleError(it)
                    view.showShared()
                })
    }

    private fun share() {
        val completable: Completable = if ("task" == model.type) {
            service.fetchShare(model.id, true).doOnSuccess { res: ShareRes ->
                model.shareLink = res.shareLink
                model.qrLink = res.qrLink
                model.isShared = res.isShared
            }.toCompletable()
        } else {
            // The id stored here is what unshare later passes to updateShare.
            service.fetchShareLink(model.id, "public_comment").doOnNext {
                model.shareLink = it.shareLink
                model.mobileShareLink = it.mobileShareLink
                model.shareId = it._id
                model.isShared = it.isReadonly
            }.ignoreElements()
        }
        completable.observeOn(SchedulerProvider.mainThread())
                .subscribe({
                    postShareEvent()
                    view.showShared()
                }, {
                    handleError(it)
                    view.showUnshared()
                })
    }

    private fun postShareEvent() {
        RxBus.post(ShareStateChangedEvent(model.type, model.id, model.isShared))
    }

    /**
     * Uses the passed model's shareLink, not the presenter's own model.
     */
    fun openShareLink(context: Context, model: ShareContentModel) {
        ShareHelper.sendEmail(context, null, null, model.shareLink)
    }

    fun openShareDialog(context: Context, model: ShareContentModel) {
        ShareHelper.shareText(context, null, model.shareLink, null, true)
    }

    fun toggleShare() {
        // The current model state picks the action, and each action is preceded by a tracking
        // call.
        if (model.isShared) {
            ShareTracking.trackShareEmail(model)
            unshare()
        } else {
            ShareTracking.trackShareQq(model)
            share()
        }
    }

    interface ShareView {
        fun showShared()

        fun showUnshared()
    }
}
