/*
 * Shares message-list paging state and Rx plumbing among concrete inbox presenters, which supply
 * refreshMessages, loadMessages, updateMessages and refreshItem. Subclasses wrap their repository
 * streams with refreshTransformer, loadTransformer or the Completable transformers. These move
 * results to the main thread and turn subscribe, success, error and termination into MessageView
 * calls, keeping page, noMoreData, isLoading and lastMessageDate in step. Per-message actions work
 * on currentMessage and return quietly when it is null. setView must run before any of these
 * chains are built, because they call the view.
 */
package com.lanvaza.lanvaza.inbox;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.DateKt;

import app.core.MessageLogic;
import app.core.NotificationService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

import java.util.Date;
import java.util.List;

public abstract class MessageListPresenter extends BasePresenter {

    protected final String tag = getClass().getSimpleName();
    /**
     * Starts at 1, rises by one after each successful refresh batch and is set back to 1 when a
     * load terminates.
     */
    protected int page = 1;
    protected boolean noMoreData;
    protected boolean isLoading;
    /**
     * Replaced by MessageLogic.latestBoundTime of each batch delivered by a refresh or a load.
     */
    protected Date lastMessageDate = new Date();
    /**
     * Target of markAsRead, archiveMessage, snoozeMessage and the mark transformer's callbacks.
     */
    protected Message currentMessage;
    protected Message targetMessage;
    protected boolean isPending;
    protected MessageLogic messageRepository;
    protected NotificationService cacheRepository;
    protected MessageView view;

    public MessageListPresenter(){
        this(new MessageLogic());
    }
    public MessageListPresenter(MessageLogic messageLogic){
        messageRepository = messageLogic;
        cacheRepository = new NotificationService();
    }

    protected abstract void refreshItem(int position);

    public final void markAsRead() {
        if (null == currentMessage) {
            return;
        }

        // view::dismissProgressBar is a bound method reference, so a null view throws when the
        // chain is built, before anything is subscribed.
        messageRepository.cancelSnooze(currentMessage).observeOn(SchedulerProvider.mainThread()).doOnNext(this::onMarkReadSuccess).doOnSubscribe(this::onMarkReadStart).doOnTerminate(view::dismissProgressBar).subscribe();
    }

    public final void archiveMessage() {
        if (null == currentMessage) {
            return;
        }
        // Success reports view.onSnoozed, the same callback snoozeMessage uses.
        messageRepository.snooze(currentMessage).observeOn(SchedulerProvider.mainThread()).doOnNext(this::onArchiveSuccess).doOnSubscribe(this::onArchiveStart).doOnTerminate(this::onArchiveEnd).subscribe();
    }

    public final void snoozeMessage(int duration, int timeUnit) {
        if (null == currentMessage) {
            return;
        }

        messageRepository.snoozeFor(currentMessage, duration, timeUnit).observeOn(SchedulerProvider.mainThread()).doOnNext(this::onSnoozeSuccess).doOnSubscribe(this::onSnoozeStart).doOnTerminate(this::onSnoozeEnd).subscribe();
    }

    /**
     * This method and onItemRemoved both ignore the message and only ask the subclass to refresh
     * that position.
     */
    public final void onItemUpdated(int position, Message message) {
        refreshItem(position);
    }

    public final void onItemRemoved(int position, Message message) {
        refreshItem(position);
    }

    public void setView(MessageView view) {
        this.view = view;
    }

    public final void persistMessage(Message message) {
        if (message == null) {
            return;
        }
        // Passes isLocal as true and subscribes without handlers, so the outcome is not reported
        // to the view.
        updateMessage(message, true).subscribe();
    }

    protected final Date getDefaultDate() {
        return DateKt.addField(new Date(), 48, 11);
    }

    public abstract void refreshMessages();

    public abstract void loadMessages();

    protected abstract Observable<Message> updateMessage(Message message, boolean isLocal);

    public final MessageLogic getRepository() {
        return messageRepository;
    }

    /**
     * Like every doOnSubscribe hook here, this runs on the thread that subscribes, since observeOn
     * only moves later signals to the main thread. Clearing noMoreData lets a fresh refresh turn
     * paging back on.
     */
    private void onRefreshStart(Disposable disposable) throws Exception {
        isLoading = true;
        noMoreData = false;
    }

    private void onRefreshSuccess(List<Message> messages) throws Exception {
        page += 1;
        lastMessageDate = MessageLogic.latestBoundTime(messages);
        view.updateMessages(messages);

        // An empty batch is the only end marker for a refresh, unlike onLoadSuccess, which
        // compares against a limit; a batch of 3 keeps hasMore true.
        noMoreData = messages.isEmpty();
        view.setHasMore(!noMoreData);
        view.renderMessages(messages);
    }

    private void onRefreshError(Throwable throwable) throws Exception {
        view.onRefreshFailed();
        view.setHasMore(false);
    }

    private void onRefreshEnd() throws Exception {
        isLoading = false;
    }

    private ObservableSource<List<Message>> applyRefreshTransform(Observable<List<Message>> upstream) {
        // doOnTerminate fires on both completion and error, so isLoading is cleared either way.
        return upstream.observeOn(SchedulerProvider.mainThread()).doOnError(this::onRefreshError).doOnNext(this::onRefreshSuccess).doOnSubscribe(this::onRefreshStart).doOnTerminate(this::onRefreshEnd);
    }

    protected ObservableTransformer<List<Message>, List<Message>> refreshTransformer() {
        return listObservable -> applyRefreshTransform(listObservable);
    }

    /**
     * Progress shows only when the caller asked for it; isLoading is set before any batch arrives.
     */
    private void onLoadStart(boolean showProgress, Disposable disposable) throws Exception {
        isLoading = true;
        noMoreData = false;
        if (showProgress) {
            view .showProgressBar();
        }
    }

    private void onLoadEnd() throws Exception {
        page = 1;
    }

    /**
     * Runs on completion and on error, so isLoading clears and page returns to 1 after any load;
     * on completion onLoadEnd has already set page.
     */
    private void onLoadTerminate() throws Exception {
        isLoading = false;
        page = 1;
        view .dismissProgressBar();
    }

    private ObservableSource<List<Message>> applyLoadTransform(int limit, boolean showProgress, Observable<List<Message>> upstream) {
        return upstream.observeOn(SchedulerProvider.mainThread()).doOnError(this::onLoadError).doOnNext(messages -> {
            this.onLoadSuccess(limit, messages);
        }).doOnSubscribe(disposable -> {
            this.onLoadStart(showProgress, disposable);
        }).doOnComplete(this::onLoadEnd).doOnTerminate(this::onLoadTerminate);
    }

    /**
     * limitControl is the batch size the caller expects; onLoadSuccess compares each batch against
     * it.
     */
    protected ObservableTransformer<List<Message>, List<Message>> loadTransformer(boolean showProgress, int limitControl) {
        return upstream -> applyLoadTransform(limitControl, showProgress, upstream);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.onRefreshFailed();
        view.setHasMore(false);
    }

    private void onLoadSuccess(int limitControl, List<Message> messages) throws Exception {
        // noMoreData follows the caller's limit: 18 messages against a limit of 20 mean no more.
        // The view's hasMore follows it too.
        noMoreData = messages.size() < limitControl;
        lastMessageDate = MessageLogic.latestBoundTime(messages);
        view.appendMessages(messages);
        view.setHasMore(!noMoreData);
        view.renderMessages(messages);
    }

    private void onPageStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onPageError(Throwable throwable) throws Exception {
        view.showLoadError();
    }

    private io.reactivex.CompletableSource applyPageCompletable(io.reactivex.Completable stream) {
        // On completion the view is told the request finished, and on error it shows a load error;
        // the progress bar is hidden on either outcome.
        return stream.observeOn(SchedulerProvider.mainThread()).doOnError(this::onPageError).doOnComplete(view::onRequestFinished).doOnSubscribe(this::onPageStart).doOnTerminate(view::dismissProgressBar);
    }

    protected io.reactivex.CompletableTransformer createPageTransformer() {
        return stream -> applyPageCompletable(stream);
    }

    private void onFetchStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onFetchError(Throwable throwable) throws Exception {
        view.showLoadMoreError();
    }

    private io.reactivex.CompletableSource applyFetchCompletable(io.reactivex.Completable stream) {
        // Same shape as the page transformer, but it reports through hideLoadingMore and
        // showLoadMoreError.
        return stream.observeOn(SchedulerProvider.mainThread()).doOnError(this::onFetchError).doOnComplete(view::hideLoadingMore).doOnSubscribe(this::onFetchStart).doOnTerminate(view::dismissProgressBar);
    }

    protected io.reactivex.CompletableTransformer createFetchTransformer() {
        return stream -> applyFetchCompletable(stream);
    }

    /**
     * Reports the current message as read as soon as the request is subscribed, before its outcome
     * is known.
     */
    private void onMarkStart(Disposable disposable) throws Exception {
        view.showProgressBar();
        view.onActionStart();
        view.onMessageRead(currentMessage);
    }

    /**
     * Success shows the delete_inbox_msg_suc prompt and marks the current message completed;
     * failure only shows the failure prompt.
     */
    private void onMarkComplete() throws Exception {
        view.onPrompt(R.string.delete_inbox_msg_suc);
        view.onMessageCompleted(currentMessage);
    }

    private void onMarkError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.delete_inbox_msg_failed);
    }

    private io.reactivex.CompletableSource applyMarkCompletable(io.reactivex.Completable stream) {
        return stream.observeOn(SchedulerProvider.mainThread()).doOnError(this::onMarkError).doOnComplete(this::onMarkComplete).doOnSubscribe(this::onMarkStart).doOnTerminate(view::dismissProgressBar);
    }

    protected io.reactivex.CompletableTransformer markTransformer() {
        return stream -> applyMarkCompletable(stream);
    }

    private void onMarkReadStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * The response is unused; only currentMessage is reported.
     */
    private void onMarkReadSuccess(SnoozeResponse snoozeResponse) throws Exception {
        view.onMessageMarked(currentMessage);
    }

    private void onArchiveStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onArchiveSuccess(SnoozeResponse snoozeResponse) throws Exception {
        view.onSnoozed(currentMessage, snoozeResponse);
    }

    private void onArchiveEnd() throws Exception {
        view.dismissProgressBar();
    }

    private void onSnoozeStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onSnoozeSuccess(SnoozeResponse snoozeResponse) throws Exception {
        view.onSnoozed(currentMessage, snoozeResponse);
    }

    private void onSnoozeEnd() throws Exception {
        view.dismissProgressBar();
    }

}
