/*
 * Base presenter that loads assignable executors for an object and drives an ExecutorAssignView
 * through the load. loadExecutors takes the Single from the subclass's fetchExecutors and shows a
 * progress dialog on subscription. It delivers the list or an error on the main thread, then
 * dismisses the dialog once the Single ends either way. setView must be called first, because
 * every callback uses view without a null check.
 */
package com.lanvaza.lanvaza.executor;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.BaseCommonPresenter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BaseExecutorAssignPresenter extends BaseCommonPresenter {
    protected ExecutorAssignView view = null;

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void hideLoading() throws Exception {
        view.dismissProgressDialog();
    }
    
    private void showExecutors(Member current, Member original, List<Object> result) throws Exception {
        // The current member is put first unless it is null or equal to original. For example,
        // result [T, M] with current C and original O becomes [C, T, M].
        if (current != null && !current.equals(original)) {
            result.add(0, current);
        }
        view.showMembers(result);
    }

    private void showError(Throwable throwable) throws Exception {
        view.showLoadError();
    }

    public void loadExecutors(String id, ObjectType type, Project project, String query, Member original, Member current) {
        fetchExecutors(id, type, project, query).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doAfterTerminate(() -> hideLoading())
                .subscribe(result -> showExecutors(current, original, result), throwable -> showError(throwable));
    }

    protected abstract Single<List<Object>> fetchExecutors(String id, ObjectType type, Project project, String query);

    public abstract Single<List<Object>> fetchExecutorsWithFilter(String id, ObjectType type, String parentId, String query, String type1, boolean disableCache);

    public void setView(ExecutorAssignView view) {
        this.view = view;
    }
}
