/*
 * Turns uploaded file responses into project works, attaches their ids to a post, then creates the
 * post and reports to PostView2. submitPostWithFiles builds the works on the io scheduler and
 * passes the collected ids to attachIds on the main thread, which calls addPost. addPost can also
 * be called alone for a post without files. attachView must be called first, because every
 * callback writes to postView.
 */
package app.post;

import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.common.ProjectPresenter;
import com.lanvaza.utils.LogUtils;

import app.core.PostRepository;
import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostPresenter2 extends ProjectPresenter {

    /**
     * Log tag for every error this presenter logs.
     */
    private static final String TAG4 = "t";

    private final WorkLogic workLogic;
    private final PostRepository postService;
    private PostView2 postView;

    public PostPresenter2() {
        this(new WorkLogic(), new PostRepository());
    }

    /**
     * Lets callers supply collaborators; the no-argument constructor builds default ones.
     */
    public PostPresenter2(WorkLogic workLogic, PostRepository postService) {
        this.workLogic = workLogic;
        this.postService = postService;
    }

    /**
     * Sets both the parent's view and the typed reference that the callbacks here use.
     */
    public void attachView(PostView2 view) {
        super.setView(view);
        this.postView = view;
    }

    public void submitPostWithFiles(HashMap<String, FileUploadResponse> map, Project project, Post post) {
        // Each response becomes a list of works, which is flattened into ids and collected into
        // one list. toList waits for all of them, so an error in any work creation goes to
        // onSubmitFailed and no post is created. An empty map yields an empty id list, and the
        // post is still created.
        Observable.fromIterable(map.values())
                .flatMap(p -> createWorkFromUpload(project, p))
                .flatMap(Observable::fromIterable)
                .map(Work::get_id)
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(ids -> attachIds(post, ids), this::onSubmitFailed);
    }

    /**
     * The response is converted before the project check, so a conversion error surfaces first.
     * Throwing here ends the whole chain with an error instead of skipping one file.
     */
    private ObservableSource<List<Work>> createWorkFromUpload(Project project, FileUploadResponse response) throws Exception {
        List<Work> list = new ArrayList<>();
        list.add(FileResponseHelper.convertWork(response));
        if (project == null) {
            throw new RuntimeException("project is null");
        }
        return workLogic.createUploadedWorks(project.get_id(), project.get_defaultCollectionId(), FileResponseHelper.convertFileResponse(list));
    }

    // 关联文件
    private void attachIds(Post post, List<String> ids) throws Exception {
        // Replaces the post's attachment ids with the new array before creating it.
        post.setAttachmentIds(ids.toArray(new String[0]));
        addPost(post);
    }

    private void onSubmitFailed(Throwable throwable) throws Exception {
        postView.showLoadingFailed();
        LogUtils.error(TAG4, "add post failed", throwable);
    }

    /**
     * Each emitted post is shown through showResult, and completion reports success; an error
     * reports only the failure.
     */
    public void addPost(Post post) {
        postService.createPost(post)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onPostSaved, this::onAddPostFailed, this::onAddPostComplete);
    }

    private void onPostSaved(Post post) throws Exception {
        postView.showResult(post);
    }

    private void onAddPostFailed(Throwable throwable) throws Exception {
        LogUtils.error(TAG4, "add post failed", throwable);
        postView.showLoadingFailed();
    }

    private void onAddPostComplete() throws Exception {
        postView.showAddSuccess();
    }

    /**
     * No scheduler is set here, so callbacks run on whatever thread observeCurrentUser delivers
     * on.
     */
    public void loadCurrentUser() {
        observeCurrentUser()
                .subscribe(postView::showUser, PostPresenter2::onLoadUserFailed);
    }

    /**
     * A failure is only logged; the view is not told.
     */
    private static void onLoadUserFailed(Throwable throwable) throws Exception {
        LogUtils.error(TAG4, "load user failed", throwable);
    }
}
