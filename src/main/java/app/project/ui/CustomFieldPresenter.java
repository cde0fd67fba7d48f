/*
 * Loads organization-level and project-level custom fields together and hands both lists to the
 * view in a single call. loadData starts a load only on refresh, using the ids fixed at
 * construction. loadCustomFields combines the two repository streams and delivers the pair on the
 * main thread. It keeps the inherited loading flag true from subscription until the combined
 * stream completes or fails.
 */
package app.project.ui;

import com.lanvaza.model.CustomField;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import app.core.ProjectGroup;

import java.util.List;

import org.javatuples.Pair;

import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

public class CustomFieldPresenter extends BaseListPresenter<CustomFieldView> {

    /**
     * Created per presenter; both field loaders come from it.
     */
    private ProjectGroup dataManager = new ProjectGroup();
    private String projectId;
    private String organizationId;

    public CustomFieldPresenter(CustomFieldView callback, String projectId, String organizationId) {
        super(callback);
        this.projectId = projectId;
        this.organizationId = organizationId;
    }

    @Override
    public void loadData(boolean refresh, int skip) {
        // Requests that are not refreshes do nothing, because the combined result is not paged,
        // and the skip offset is never read.
        if (refresh) {
            loadCustomFields(projectId, organizationId);
        }
    }

    public void loadCustomFields(String projectId, String orgId) {
        io.reactivex.Observable<List<CustomField>> organizationFieldLoader = dataManager.getLegacyCustomFields(orgId);

        io.reactivex.Observable<List<CustomField>> projectFieldLoader = dataManager.getProjectCustomFieldsByScope(projectId);

        // Results are paired organization first, project second, matching showCustomFieldPair. The
        // loading flag is set on subscribe and cleared on terminate. Errors go to onViewError.
        io.reactivex.Observable.zip(organizationFieldLoader, projectFieldLoader, Pair::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::showCustomFields, this::onViewError);
    }

    private void showLoading(Disposable d) throws Exception {
        loading = true;
    }

    private void hideLoading() throws Exception {
        loading = false;
    }

    private void showCustomFields(Pair<List<CustomField>, List<CustomField>> pair) throws Exception {
        view.showCustomFieldPair(pair.getValue0(), pair.getValue1());
    }

    private void onViewError(Throwable throwable) throws Exception {
        view.onError();
    }

}
