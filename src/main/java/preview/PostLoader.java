/*
 * Presenter that builds the fetch of a post preview. For a qualifying post it returns a
 * Completable from the repository that reports errors and completion to the PostView; other posts
 * get an already-complete Completable. Nothing runs until the caller subscribes.
 */
package preview;

import app.core.PostRepository;

import com.lanvaza.model.Post;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ValidationUtils;

import io.reactivex.Completable;

import schedulers.SchedulerProvider;

public class PostLoader extends BasePresenter {

    private PostView view;

    private PostRepository repository;



    public PostLoader(PostView view) {
        this.view = view;
        this.repository = new PostRepository();
    }

    /**
     * Requires a non-null post. Only thoughts-type posts with a non-empty source id are fetched;
     * any other post gets back the value from Completable.complete() unchanged.
     */
    public Completable loadPostPreview(Post post) {
        Completable result = Completable.complete();

        if (PostRepository.isThoughtsType(post.getSource()) && !ValidationUtils.isEmpty(post.getSourceId())) {
            // The view callbacks run on SchedulerProvider.defaultScheduler because observeOn comes
            // before them; doOnError only notifies and still passes the error on to the
            // subscriber.
            result = repository
                    .fetchPost(post.get_id(), post.get_projectId())
                    .observeOn(SchedulerProvider.defaultScheduler())
                    .doOnError(throwable -> onLoadError(throwable))
                    .doOnComplete(() -> {onLoadFinished();});

        }

        return result;
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.showError();
    }

    private void onLoadFinished() throws Exception {
        view.hideLoading();
    }

}
