/*
 * Links a post screen to PostRepository. Each public action starts a repository request, moves the
 * result to the main thread, and reports it to PostListView through the private callbacks.
 * Favorite, unfavorite and archive show the progress bar before they subscribe and dismiss it when
 * the stream ends either way, then post a success or failure prompt. loadPosts shows progress only
 * when it is not silent, and loadPost logs a failure instead of prompting.
 */
package app.post;

import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.PostRepository;

import io.reactivex.disposables.Disposable;

import java.util.List;

import schedulers.SchedulerProvider;

public class PostPresenter extends BasePresenter {
    /**
     * Created in the constructor; each presenter owns its own repository instance.
     */
    private PostRepository repository;
    private PostListView view;

    /**
     * A single-post load failure is only logged, so the view is never told about it.
     */
    private static void logGetPostError(Throwable error) throws Exception {
        LogUtils.error("Post", "get post failed", error);
    }
    private void onArchiveError(Throwable error) throws Exception {
        view.onPrompt(R.string.post_archive_fail);
    }

    private void onArchiveSuccess(ArchiveData data) throws Exception {
        view.onPrompt(R.string.post_archive_success);
        view.onArchived();
    }
    private void onUnfavoriteError(Throwable error) throws Exception {
        view.onPrompt(R.string.post_unfavorite_fail);
    }

    private void onUnfavoriteSuccess(FavoriteData data) throws Exception {
        view.onPrompt(R.string.post_unfavorite_success);
        view.setFavorite(data.isFavorite());
    }


    private void onFavoriteSuccess(FavoriteData data) throws Exception {
        view.onPrompt(R.string.post_favorite_success);
        view.setFavorite(data.isFavorite());
    }
    private void onFavoriteError(Throwable error) throws Exception {
        view.onPrompt(R.string.post_favorite_fail);
    }




    /**
     * When slient is true no spinner appears, yet doOnTerminate in loadPosts still calls
     * dismissProgressBar.
     */
    private void onSubscribeLoading(boolean slient, Disposable disposable) throws Exception {
        if (!slient) {
            view.showProgressBar();
        }
    }
    /**
     * Maps the request type to the follow-up type the view receives: loadType 1 gives 2, and any
     * other value, such as 0 or 2, gives 1.
     */
    private void onPostsLoaded(int loadType, List data) throws Exception {
        if (loadType == 1) {
            view.showPosts(loadType, data, 2);
        } else {
            view.showPosts(loadType, data, 1);
        }
    }
    public PostPresenter(PostListView view) {
        this.view = view;
        repository = new PostRepository();
    }

    public void favorite(String id) {
        view.showProgressBar();
        // doOnTerminate runs on success and on error before the result callback, so the spinner
        // shown above is dismissed before the prompt appears.
        repository.getFavoriteData(id).observeOn(SchedulerProvider.mainThread()).doOnTerminate(view::dismissProgressBar).subscribe(data -> onFavoriteSuccess(data), error -> onFavoriteError(error));
    }


    public void loadPosts(int type, String projectId, boolean slient) {
        repository.getPostsPage(type, projectId).observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> onSubscribeLoading(slient, disposable)).doOnTerminate(view::dismissProgressBar).subscribe(data -> onPostsLoaded(type, data));
    }

    public void unfavorite(String id) {
        view.showProgressBar();
        // Unfavorite takes its result from getFavoriteCount, and the view's favorite flag is set
        // from the returned data rather than forced to false.
        repository.getFavoriteCount(id).observeOn(SchedulerProvider.mainThread()).doOnTerminate(view::dismissProgressBar).subscribe(data -> onUnfavoriteSuccess(data), error -> onUnfavoriteError(error));
    }

    public void archive(String id) {
        view.showProgressBar();
        // On success, the prompt comes first and onArchived follows, so the view can react to
        // archiving after the message is queued.
        repository.fetchArchive(id).observeOn(SchedulerProvider.mainThread()).doOnTerminate(view::dismissProgressBar).subscribe(data -> onArchiveSuccess(data), error -> onArchiveError(error));
    }
    public void loadPost(String id) {
        repository.getPostOrDefault(id).observeOn(SchedulerProvider.mainThread()).subscribe(view::showPost, error -> logGetPostError(error));
    }
}
