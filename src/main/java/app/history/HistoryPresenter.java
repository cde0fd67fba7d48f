/*
 * Loads history records from a HistoryRepository and drives a HistoryView: loadHistories shows
 * progress while loading and passes each result to showHistories. openHistory resolves a record's
 * route through DeepLinkHandler and hands it to the view to open. When that lookup fails with
 * HttpNotFoundException, the record is deleted from the repository and removed from the view, and
 * an error is shown.
 */
package app.history;

import activity.KeyValueEntry;

import com.lanvaza.lanvaza.view.BaseView;
import app.core.HistoryRepository;
import app.deeplink.DeepLinkHandler;

import com.lanvaza.client.exceptions.HttpNotFoundException;
import com.lanvaza.model.History;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HistoryPresenter extends BasePresenter {
    /**
     * Passed as the page size to both loadHistories and searchHistories.
     */
    private static int PAGE_SIZE = 100;
    private HistoryView view;
    private HistoryRepository repository;

    public HistoryPresenter(HistoryView view) {
        this.view = view;
        this.repository = new HistoryRepository();
    }

    /**
     * 删除一条历史记录
     *
     * @param history 历史记录
     */
    private void deleteHistory(History history) {
        // The view row is removed only after the repository delete completes, on the main thread;
        // if the delete fails, the row stays shown.
        repository.deleteHistory(history)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(() -> onHistoryRemoved(history));
    }

    /**
     * CALLBACK: 每删除一个事件成功调用一次
     */
    private void onHistoryRemoved(History history) throws Exception {
        view.removeHistory(history);
    }

    /**
     * onLoadStart：callback for when loading is stared.
     */
    private void onLoadStart(Disposable d) throws Exception {
        view.showProgressBar();
    }

    /**
     * onLoadEnd：callback for when loading is stopped.
     */
    private void onLoadEnd() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * CALLBACK: 打开某条历史记录时成功
     *
     * @param entry 事件
     */
    private void onHistoryOpened(History loadedHistory, KeyValueEntry entry) throws Exception {
        view.onHistoryLoaded(loadedHistory);
        view.openTarget(entry);
    }

    /**
     * 对展示历史记录，或者打开历史记录是发生的错误
     *
     * @param history 事件
     * @param err 任务错误
     */
    private void onOpenError(History history, Throwable err) throws Exception {
        // Errors of any other kind show nothing and delete nothing.
        if (err instanceof HttpNotFoundException) {
            // remove the history if the remote object was deleted
            deleteHistory(history);
            // The error toast is shown at once, while the delete is still running.
            view.showError();
        }
    }

    public void loadHistories() {
        // onLoadStart shows progress on subscribe, and doAfterTerminate hides it after either
        // completion or error.
        repository.getHistories(PAGE_SIZE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe(this::onLoadStart)
            .doAfterTerminate(this::onLoadEnd)
            .subscribe(view::showHistories);
    }

    public void searchHistories(String query) {
        // Unlike loadHistories, this does not toggle the progress indicator; the query string goes
        // to getHistoryByType.
        repository.getHistoryByType(query, PAGE_SIZE)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(view::showHistories);
    }

    public void openHistory(History history) {
        // Both callbacks run on the main thread because they touch the view.
        DeepLinkHandler.fetchRouteTarget(history.type, history.objectId)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(entry -> {
                onHistoryOpened(history, entry);
            }, throwable -> {
                onOpenError(history, throwable);
            });
    }

    public interface HistoryView extends BaseView {
        void removeHistory(History history);

        void showHistories(List<History> histories);

        void onHistoryLoaded(History history);

        void openTarget(KeyValueEntry route);

        void showError();
    }
}
