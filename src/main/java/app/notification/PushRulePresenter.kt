/*
 * A presenter that sends push-rule requests through NotificationService and reports the results to
 * PushRuleListener on the main thread. Loading joins the given tags into one comma-separated
 * filter and passes only the first matching rule to the view. Saving and badge updates close the
 * view on success and show the error message as a toast on failure.
 */
package app.notification

import com.lanvaza.notifications.entity.PushRule
import com.lanvaza.lanvaza.common.BasePresenter
import com.lanvaza.utils.ToastUtils
import app.core.NotificationService
import app.filter.TagFilterBuilder
import io.reactivex.Flowable
import schedulers.SchedulerProvider

class PushRulePresenter(private val view: PushRuleListener) : BasePresenter() {

    private val repository = NotificationService()

    fun loadPushRules(tags: List<String>) {
        val filter = TagFilterBuilder()
            .withThreadTags(tags)
            .getTags()
        // Each list the repository emits is reduced to its first rule; an empty list emits
        // nothing, so the view is not called.
        repository.getPushRulesByTags(filter, true)
            .flatMapMaybe { rules -> rules.toRuleObservable() }
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::onRuleSelected)
    }

    /**
     * firstElement yields an empty Maybe for an empty list instead of an error.
     */
    private fun List<PushRule>.toRuleObservable() = Flowable.fromIterable(this)
        .firstElement()

    fun saveTags(tags: List<String>) {
        repository.createPushRules(tags)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::onRulesSaved, this::onLoadError)
    }

    /**
     * Only the first rule of each response reaches the view.
     */
    private fun onRuleSelected(rule: PushRule) = view.onRuleChanged(rule)

    fun updateBadge(
        badgeType: String,
        channels: List<String>,
        tags: List<String>
    ) {
        repository.updatePushRules(
            channels,
            tags,
            null,
            badgeType,
            100
        )
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::onUpdateSuccess, this::onUpdateError)
    }

    /**
     * Saving and a successful badge update both close the view with onCancel.
     */
    private fun onRulesSaved() = view.onCancel()

    private fun onUpdateSuccess() {
        view.onCancel()
    }

    /**
     * A null throwable or a null message shows an empty toast.
     */
    private fun onLoadError(throwable: Throwable?) {
        val message = throwable?.message ?: ""
        ToastUtils.showToast(message)
    }

    private fun onUpdateError(throwable: Throwable?) {
        val message = throwable?.message ?: ""
        ToastUtils.showToast(message)
    }
}
