/*
 * Base presenter that loads assignable members and reports them to an attached ExecutorAssignView.
 * Subclasses supply fetchProjectMembers and searchMembers. loadMembers wraps the fetch with a
 * progress dialog and error handling, so attachView must be called first.
 */
package com.lanvaza.lanvaza.executor;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.todo.R;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class ExecutorDataSource extends BasePresenter {
    protected ExecutorAssignView view = null;

    protected abstract Single<List<Object>> fetchProjectMembers(String objectId, ObjectType objectType, Project project, String organizationId);

    public abstract Single<List<Object>> searchMembers(String objectId, ObjectType objectType, String projectId, String organizationId, String keyword, boolean openSearchFakeRole);

    private void showLoading(Disposable disposable) throws Exception {
        this.view.showProgressDialog(R.string.wait);
    }

    private void hideLoading() throws Exception {
        this.view.dismissProgressDialog();
    }

    /**
     * Example: with pinned "Not Assigned" and a real executor selected, the entry is inserted at
     * index 0; if it is the selected one, the list is shown as fetched. The list must be mutable.
     */
    private void deliverMembers(Member pinnedMember, Member selectedMember, List list) throws Exception {
        if (pinnedMember != null && !pinnedMember.equals(selectedMember)) {
            list.add(0, pinnedMember);
        }
        this.view.showMembers(list);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        this.view.showLoadError();
    }

    /**
     * Results are delivered on the main thread; the progress dialog is dismissed after either
     * success or failure has been handled.
     */
    public void loadMembers(String objectId, ObjectType objectType, Project project, String organizationId, Member executor, Member allMember) {
        fetchProjectMembers(objectId, objectType, project, organizationId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(disposable -> showLoading(disposable))
                .doAfterTerminate(() -> hideLoading())
                .subscribe(list -> deliverMembers(allMember, executor, list), throwable -> onLoadError(throwable));
    }

    public void attachView(ExecutorAssignView executorAssignView) {
        this.view = executorAssignView;
    }
}
