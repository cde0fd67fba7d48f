/*
 * Base presenter for a message list. It snoozes, unsnoozes and archives the currently selected
 * message, and builds Rx transformers that subclasses compose onto their own requests. Each chain
 * switches to the Android main thread before touching the view, shows a progress bar on subscribe
 * and dismisses it on termination. The page transformers keep the shared paging state (loading,
 * reachedEnd, page, lastMessageDate), which subclasses read to decide whether a new request may
 * start. setView must come before any of this, because the callbacks call the view and some chains
 * bind it when they are built.
 */
package com.lanvaza.lanvaza.inbox;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.lanvaza.logic.MessageLogic;
import com.lanvaza.logic.NotificationsLogic;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

public abstract class AbsMessagePresenter extends BasePresenter {

    protected MessageLogic messageLogic;
    protected NotificationsLogic notificationsLogic;
    protected MessageView view;
    /**
     * True from subscription until a page or refresh request terminates; subclasses skip new loads
     * while it is set.
     */
    protected boolean loading;
    /**
     * Set when a first page returns fewer items than its page size, or when a further page returns
     * none; it turns load-more off.
     */
    protected boolean reachedEnd;
    protected int page;
    protected Date lastMessageDate;
    protected boolean initialized;
    /**
     * Selected message that the snooze, unsnooze and archive actions act on; they do nothing while
     * it is null. The result callbacks pass it to the view.
     */
    protected Message message;

    public AbsMessagePresenter() {
        this(new MessageLogic());
    }

    public AbsMessagePresenter(MessageLogic messageLogic) {
        getClass().getSimpleName();
        this.page = 1;
        this.lastMessageDate = new Date();
        this.messageLogic = messageLogic;
        this.notificationsLogic = new NotificationsLogic();
    }

    /**
     * Skips when nothing is selected. The progress bar shows on subscribe and is dismissed when
     * the request completes or fails; on success the view gets the message and the SnoozeResponse.
     */
    public final void snoozeMessage(int hour, int minute) {
        Message message = this.message;
        if (message != null) {
            messageLogic.snoozeMessage(message, hour, minute)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onSnoozeSuccess)
                    .doOnSubscribe(d -> onSnoozeStart(d))
                    .doOnTerminate(() -> onSnoozeTerminate())
                    .subscribe();
        }
    }

    /**
     * Reads the field at emission time, so it reports whichever message is selected when the
     * response arrives.
     */
    private void onSnoozeSuccess(SnoozeResponse snoozeResponse) throws Exception {
        view.onMessageSnoozed(message, snoozeResponse);
    }

    private void onSnoozeStart(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void onSnoozeTerminate() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Same flow as snoozeMessage; success is also reported through onMessageSnoozed, with the
     * unsnooze response.
     */
    public final void unsnoozeMessage() {
        Message message = this.message;
        if (message != null) {
            messageLogic.unsnoozeMessage(message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onUnsnoozeSuccess)
                    .doOnSubscribe(d -> onUnsnoozeStart(d))
                    .doOnTerminate(() -> onUnsnoozeTerminate())
                    .subscribe();
        }
    }

    private void onUnsnoozeSuccess(SnoozeResponse snoozeResponse) throws Exception {
        view.onMessageSnoozed(message, snoozeResponse);
    }

    private void onUnsnoozeStart(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void onUnsnoozeTerminate() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * Archiving is an indefinite snooze. view::dismissProgressBar binds the current view when the
     * chain is built, so setView must already have been called.
     */
    public final void archiveMessage() {
        Message message = this.message;
        if (message != null) {
            messageLogic.snoozeIndefinitely(message)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onArchiveSuccess)
                    .doOnSubscribe(d -> onArchiveStart(d))
                    .doOnTerminate(view::dismissProgressBar)
                    .subscribe();
        }
    }

    private void onArchiveSuccess(SnoozeResponse snoozeResponse) throws Exception {
        view.onMessageArchived(message);
    }

    private void onArchiveStart(Disposable d) throws Exception {
        view.showProgressBar();
    }

    public abstract void loadFirstPage();

    public abstract void refreshMessages();

    public void setView(MessageView view) {
        this.view = view;
    }

    /**
     * For a first-page request: the view's list is replaced, and reachedEnd is judged against
     * pageSize.
     */
    protected ObservableTransformer<List<Message>, List<Message>> createLoadPageTransformer(boolean needProgress, int pageSize) {
        return observable -> applyLoadPage(pageSize, needProgress, observable);
    }

    /**
     * For a following page: results are appended, and paging continues until a page comes back
     * empty.
     */
    protected ObservableTransformer<List<Message>, List<Message>> createRefreshTransformer() {
        return observable -> applyRefresh(observable);
    }

    /**
     * Both snooze callbacks hand only the position to onItemChanged.
     */
    public final void onItemSnoozed(int position, Message message) {
        onItemChanged(position);
    }

    public final void onItemUnsnoozed(int position, Message message) {
        onItemChanged(position);
    }

    // 48 hours from now
    protected final Date getDefaultSnoozeDate() {
        Date now = new Date();
        return DateUtils.add(now, 48, 11);
    }

    public final MessageLogic getMessageLogic() {
        return messageLogic;
    }

    protected abstract void onItemChanged(int position);

    /**
     * Wraps a message completion. On start it shows progress and calls onCompleteStart and
     * onMessageCompleting. On success it prompts and calls onMessageCompleted; on failure it
     * prompts the failure.
     */
    protected CompletableTransformer createActionTransformer() {
        return completable -> wrapWithProgress(completable);
    }

    /**
     * Null is ignored; the request marking the message read is fired without keeping its
     * subscription.
     */
    public final void markMessageRead(Message message) {
        if (message != null) {
            updateMessageRead(message, true).subscribe();
        }
    }

    protected abstract Observable<Message> updateMessageRead(Message message, boolean read);

    private void onCompleteAction() throws Exception {
        view.onPrompt(R.string.messagelist_tip_completed);
        view.onMessageCompleted(message);
    }

    private void onActionStart(Disposable d) throws Exception {
        view.showProgressBar();
        view.onCompleteStart();
        view.onMessageCompleting(message);
    }

    private void onActionError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.messagelist_tip_complete_fail);
    }

    /**
     * Wraps a delete: success calls onDeleteSuccess, failure calls onDeleteFailed.
     */
    protected CompletableTransformer createCompletionTransformer() {
        return completable -> wrapCompletionOperation(completable);
    }

    /**
     * Wraps a mark-read operation: success calls onMarkReadSuccess, failure calls
     * onMarkReadFailed.
     */
    protected CompletableTransformer createOperationTransformer() {
        return completable -> wrapSimpleOperation(completable);
    }

    /**
     * The callbacks sit after observeOn, so they run on the main thread; the view method
     * references capture the view when the transformer is applied.
     */
    private CompletableSource wrapWithProgress(Completable completable) {
        return completable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onActionError)
                .doOnComplete(this::onCompleteAction)
                .doOnSubscribe(this::onActionStart)
                .doOnTerminate(view::dismissProgressBar);
    }

    private CompletableSource wrapCompletionOperation(Completable completable) {
        return completable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onCompletionError)
                .doOnComplete(view::onDeleteSuccess)
                .doOnSubscribe(this::onCompletionStart)
                .doOnTerminate(view::dismissProgressBar);
    }

    private void onCompletionStart(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void onCompletionError(Throwable throwable) throws Exception {
        view.onDeleteFailed();
    }

    private CompletableSource wrapSimpleOperation(Completable completable) {
        return completable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onSimpleOperationError)
                .doOnComplete(view::onMarkReadSuccess)
                .doOnSubscribe(this::onOperationStart)
                .doOnTerminate(view::dismissProgressBar);
    }

    private void onOperationStart(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void onSimpleOperationError(Throwable throwable) throws Exception {
        view.onMarkReadFailed();
    }

    private ObservableSource<List<Message>> applyLoadPage(int pageSize, boolean showProgress, Observable<List<Message>> upstream) {
        return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onLoadPageError)
                .doOnNext(list -> onLoadPageData(pageSize, list))
                .doOnSubscribe(d -> onLoadPageStart(showProgress, d))
                .doOnComplete(this::onLoadPageComplete)
                .doOnTerminate(this::onLoadPageTerminate);
    }

    /**
     * Runs after onLoadPageComplete on success and after onLoadPageError on failure. Either way
     * loading is cleared and page returns to 1, and the progress bar is dismissed even when none
     * was shown.
     */
    private void onLoadPageTerminate() throws Exception {
        page = 1;
        loading = false;
        view.dismissProgressBar();
    }

    private void onLoadPageComplete() throws Exception {
        page = 1;
    }

    private void onLoadPageStart(boolean showProgress, Disposable d) throws Exception {
        reachedEnd = false;
        loading = true;
        if (showProgress) {
            view.showProgressBar();
        }
    }

    /**
     * Example: with pageSize 30, a batch of 12 messages sets reachedEnd, which turns load-more
     * off; exactly 30 leaves it on. The list passed here replaces what the view shows.
     */
    private void onLoadPageData(int pageSize, List<Message> messages) throws Exception {
        AppMonitor.Alarm.commitSuccess("Page_notifications", "loadNotifications");
        reachedEnd = messages.size() < pageSize;
        lastMessageDate = MessageLogic.getLatestBoundDate(messages);
        view.showMessages(messages);
        view.setLoadMoreEnabled(!reachedEnd);
        view.onMessagesLoaded(messages);
    }

    /**
     * Load-more stays off after a failure until a later successful batch turns it back on.
     */
    private void onLoadPageError(Throwable throwable) throws Exception {
        AppMonitor.Alarm.commitFail("Page_notifications", "loadNotifications", "", throwable.getMessage());
        view.onLoadFailed();
        view.setLoadMoreEnabled(false);
    }

    /**
     * No progress bar here; only the loading and reachedEnd flags change around the request.
     */
    private ObservableSource<List<Message>> applyRefresh(Observable<List<Message>> upstream) {
        return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onRefreshError)
                .doOnNext(this::onRefreshNext)
                .doOnSubscribe(this::onRefreshStart)
                .doOnTerminate(this::onRefreshEnd);
    }

    private void onRefreshStart(Disposable d) throws Exception {
        reachedEnd = false;
        loading = true;
    }

    private void onRefreshEnd() throws Exception {
        loading = false;
    }

    /**
     * Counts one more page per batch and appends it. Only an empty batch sets reachedEnd, unlike
     * the size test used for a first page.
     */
    private void onRefreshNext(List<Message> messages) throws Exception {
        page++;
        lastMessageDate = MessageLogic.getLatestBoundDate(messages);
        view.appendMessages(messages);
        reachedEnd = messages.isEmpty();
        view.setLoadMoreEnabled(!reachedEnd);
        view.onMessagesLoaded(messages);
    }

    private void onRefreshError(Throwable throwable) throws Exception {
        view.onLoadFailed();
        view.setLoadMoreEnabled(false);
    }
}
