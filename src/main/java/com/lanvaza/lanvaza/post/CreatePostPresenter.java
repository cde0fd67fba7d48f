/*
 * Creates a post with its uploaded files attached. submitPost turns each upload response into Work
 * records in the project's default collection, collects their ids as the post's attachment ids,
 * then addPost sends the post through PostLogic; results go to the view on the main thread.
 * attachView must be called first, since every callback reports through view2.
 */
package com.lanvaza.lanvaza.post;

import androidx.annotation.Nullable;

import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.PostLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.common.CreateContentPresenter;
import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreatePostPresenter extends CreateContentPresenter {
    private static final String TAG4 = CreatePostPresenter.class.getSimpleName();

    private final PostLogic postLogic;
    private final WorkLogic workLogic;

    private CreatePostView view2;

    public CreatePostPresenter() {
        this(new WorkLogic(), new PostLogic());
    }

    public CreatePostPresenter(WorkLogic workLogic, PostLogic postLogic) {
        super();
        this.workLogic = workLogic;
        this.postLogic = postLogic;
    }

    /**
     * The base presenter and this class each keep their own view reference, so both are set here.
     */
    public void attachView(CreatePostView view) {
        super.setView(view);
        this.view2 = view;
    }

    public void submitPost(HashMap<String, FileUploadResponse> file, @Nullable final Project project, final Post posts) {
        // flatMap merges the Work lists as they arrive, so the attachment id order may differ from
        // the map's order. An empty map yields an empty list and a post with no attachments; any
        // failure, including a null project, goes to onUploadError and no post is sent.
        Observable.fromIterable(file.values())
                .flatMap(response -> createWorks(project, response))
                .flatMap(Observable::fromIterable)
                .map(Work::get_id)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        p3 -> attachAndAddPost(posts, p3),
                        throwable -> onUploadError(throwable)
                );
    }

    public void loadUserInfo() {
        // No scheduler is set here, so the threading is whatever getUserObservable provides.
        getUserObservable().subscribe(
                view2::showUser,
                throwable -> Logger.error(TAG4, "load user failed", throwable)
        );
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view2.showAddPostFailed();
        Logger.error(TAG4, "add post failed", throwable);
    }

    private void attachAndAddPost(final Post posts, List<String> strings) throws Exception {
        posts.setAttachmentIds(strings.toArray(new String[0]));
        // Runs on the main thread, after every Work has been created.
        addPost(posts);
    }

    private void onPostAdded(Post post) throws Exception {
        view2.showPostAdded(post);
    }

    private void onAddPostError(Throwable throwable) throws Exception {
        Logger.error(TAG4, "add post failed", throwable);
        view2.showAddPostFailed();
    }

    private void onAddPostComplete() throws Exception {
        view2.onPostCreateComplete();
    }

    public void addPost(final Post posts) {
        // Only observeOn is set here, so all three callbacks run on the main thread; onPostAdded
        // fires for each emitted post and onAddPostComplete after them.
        postLogic.createPost(posts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        post -> onPostAdded(post),
                        throwable -> onAddPostError(throwable),
                        () -> onAddPostComplete()
                );
    }

    private ObservableSource<List<Work>> createWorks(@Nullable Project project,
                                             FileUploadResponse response) throws Exception {
        final ArrayList<Work> works = new ArrayList<>();
        works.add(FileResponseHelper.convertWork(response));
        // Checked after the conversion; the thrown exception ends the whole submitPost stream
        // through its error handler.
        if (project == null) {
            throw new RuntimeException("project is null");
        }
        return workLogic.addWorks(
                project.get_id(), project.get_defaultCollectionId(), FileResponseHelper.convertFileResponse(works));
    }
}
