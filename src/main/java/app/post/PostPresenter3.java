/*
 * Loads a project's tags, updates a post's tags and fetches a post through PostRepository,
 * observing the results on the main thread and passing them to a PostView3. The tag-update and
 * post calls show the view's progress bar on subscribe and dismiss it on terminate, which in
 * RxJava fires on both completion and error.
 */
package app.post;

import com.lanvaza.model.Post;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.PostRepository;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

public class PostPresenter3 extends BasePresenter {

    private PostView3 view;
    private PostRepository postRepository;

    public PostPresenter3(PostView3 view) {
        this.view = view;
        postRepository = new PostRepository();
    }

    /**
     * No progress bar is shown here; the tags go straight to showTags.
     */
    public void loadTags(String projectId) {
        postRepository.getTags(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(view::showTags)
                .subscribe();
    }

    public void updateTags(String postId, String[] tags) {
        postRepository.updateTags(postId, tags)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onUpdateStart)
                .doOnTerminate(view::dismissProgressBar)
                .doOnNext(this::onTagsUpdated)
                .subscribe();
    }

    /**
     * Fetches the post and passes only its title to the view.
     */
    public void updatePost(String postId, String projectId) {
        postRepository.getPost(postId, projectId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onPostStart)
                .doOnTerminate(view::dismissProgressBar)
                .doOnNext(this::onPostUpdated)
                .subscribe();
    }


    private void onUpdateStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onTagsUpdated(UpdateTagResponse tagResponse) throws Exception {
        view.showTagIds(tagResponse.getTagIds());
    }

    private void onPostStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onPostUpdated(Post post) throws Exception {
        view.showTitle(post.getTitle());
    }
}
