/*
 * Loads a project, its custom fields, the statuses from getProjectActivitiesFirst and its status
 * setting into a shared ProjectPreviewData. It then chooses whether the view shows an editable
 * preview, a read-only preview or an empty state. loadData runs the four repository calls one
 * after another, with each handler writing into project or preview on the UI thread, and
 * refreshPreview runs only after all four complete. loadPreview refetches the project and custom
 * fields without touching preview, and every save method reloads through it on success.
 */
package app.project.ui;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectStatusSetting;
import com.lanvaza.model.Work;
import com.lanvaza.model.customfield.ProjectPreviewData;
import com.lanvaza.model.customfield.ProjectPreviewOptionItem;
import com.lanvaza.model.customfield.ValueBody;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.common.base.BaseListPresenter;

import app.core.RolePermissions;
import app.core.ProjectGroup;

import comparing.ComparatorChain;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectPreviewPresenter extends BaseListPresenter<ProjectPreviewView> {

  private boolean canEdit = false;
  private String projectId;
  private ProjectGroup repository;
  private Project project;
  /**
   * Shared accumulator: loadData clears it, the load handlers fill it, and refreshPreview reads
   * it.
   */
  private ProjectPreviewData preview;

  public ProjectPreviewPresenter(ProjectPreviewView view, String projectId) {
    super(view);
    this.projectId = projectId;
    repository = new ProjectGroup();
    preview = new ProjectPreviewData();
  }

  public void setStatusSetting(ProjectStatusSetting statusSetting) {
    preview.setStatusSetting(statusSetting);
  }

  private void refreshPreview() {
    // Editing needs both the ProjectPermission check and a managed org role level. If either
    // fails, the read-only branch runs.
    canEdit =
        new ProjectPermission(project).canProjectPutInfo()
            && RolePermissions.isManagedRoleId(project.getOrgRoleLevel());

    if (canEdit) {
      // Editors get placeholder items for whatever is still missing
      preview.getOptionItems().clear();

      // Option items are rebuilt from scratch on each refresh, so they never pile up. A project
      // with statuses but no custom fields ends with exactly one item, built with 2.
      if (preview.getProjectStatuses().isEmpty()) {
        preview.getOptionItems().add(new ProjectPreviewOptionItem(1));
      }

      if (preview.getCustomFields().isEmpty()) {
        preview.getOptionItems().add(new ProjectPreviewOptionItem(2));
      }

      // Sorts in place by ascending pos, so the preview's own list is reordered before the view
      // sees it.
      Collections.sort(
          preview.getCustomFields(),
          ComparatorChain.emptyFor(CustomField.class).addAscending(CustomField::getPos).asComparator());

      view.showProjectPreview(project, preview, canEdit);
    } else {
      // Read-only users with nothing to show get the empty state instead of a blank preview.
      if (!preview.isEmpty()) {
        Collections.sort(
            preview.getCustomFields(),
            ComparatorChain.emptyFor(CustomField.class).addAscending(CustomField::getPos).asComparator());
        view.showProjectPreview(project, preview, canEdit);

      } else {
        view.showEmptyState();
      }
    }
  }

  @Override
  public void loadData(boolean init, int page) {
    // Only the initial load does work; page is unused and init false does nothing.
    if (init) {
      // Cleared first so a reload does not append custom fields and statuses to the previous ones.
      preview.clear();
      // concatArray subscribes to each source only after the previous one completes, so an error
      // skips the later steps and goes to onLoadError. doOnTerminate runs onLoadEnd before the
      // final callbacks, so loading is already false by then.
      Completable.concatArray(
              repository
                  .getProjectById(projectId)
                  .observeOn(SchedulerProvider.ui())
                  .doOnNext(this::setProject)
                  .ignoreElements(),
              repository
                  .getProjectCustomFields(projectId)
                  .observeOn(SchedulerProvider.ui())
                  .doOnNext(this::addCustomFields)
                  .ignoreElements(),
              repository
                  .getProjectActivitiesFirst(projectId)
                  .observeOn(SchedulerProvider.ui())
                  .doOnNext(this::addProjectStatuses)
                  .ignoreElements(),
              repository
                  .getProjectStatusSetting(projectId)
                  .observeOn(SchedulerProvider.ui())
                  .doOnSuccess(this::applyStatusSetting)
                  .ignoreElement())
          .observeOn(SchedulerProvider.ui())
          .doOnSubscribe(this::onLoadStart)
          .doOnTerminate(this::onLoadEnd)
          .subscribe(this::refreshPreview, this::onLoadError);
    }
  }

  private void setProject(Project project) throws Exception {
    this.project = project;
  }

  private void addCustomFields(List<CustomField> customFields) throws Exception {
    preview.getCustomFields().addAll(customFields);
  }

  private void addProjectStatuses(List statuses) throws Exception {
    preview.getProjectStatuses().addAll(statuses);
  }

  private void applyStatusSetting(ProjectStatusSetting statusSetting) throws Exception {
    preview.setStatusSetting(statusSetting);
  }

  private void onLoadStart(Disposable disposable) throws Exception {
    loading = true;
  }

  private void onLoadEnd() throws Exception {
    loading = false;
  }

  /**
   * Any failure in the four loads shows the empty state, with the throwable discarded.
   */
  private void onLoadError(Throwable throwable) throws Exception {
    view.showEmptyState();
  }

  public void loadPreview() {
    // A local list collects the fetched fields, so preview stays untouched, though project is
    // still updated.
    List<CustomField> customFields = new ArrayList<>();

    // The progress bar shows on subscribe and is dismissed on both completion and error, and
    // errors go to the inherited handleError.
    Completable.concatArray(
            repository
                .getProjectById(projectId)
                .observeOn(SchedulerProvider.ui())
                .doOnNext(this::updateProject)
                .ignoreElements(),
            repository
                .getProjectCustomFields(projectId)
                .observeOn(SchedulerProvider.ui())
                .doOnNext(customFields::addAll)
                .ignoreElements())
        .observeOn(SchedulerProvider.ui())
        .doOnSubscribe(this::onSaveStart)
        .doOnTerminate(this::onSaveEnd)
        .subscribe(() -> this.showCustomFields(customFields), this::handleError);
  }

  private void updateProject(Project project) throws Exception {
    this.project = project;
  }

  private void onSaveStart(Disposable disposable) throws Exception {
    view.showProgressBar();
  }

  private void onSaveEnd() throws Exception {
    view.dismissProgressBar();
  }

  private void showCustomFields(List<CustomField> customFields) throws Exception {
    Collections.sort(
        customFields,
        ComparatorChain.emptyFor(CustomField.class).addAscending(CustomField::getPos).asComparator());
    view.updateCustomFields(project, customFields);
  }

  /**
   * Returns null until a status setting has been applied by setStatusSetting or by loadData's
   * fetch.
   */
  public ProjectStatusSetting.Reminder getReminder2() {
    return (preview.getStatusSetting() != null) ? preview.getStatusSetting().getReminder() : null;
  }

  public List<ProjectStatusSetting.Status> getStatuses2() {
    return (preview.getStatusSetting() != null) ? preview.getStatusSetting().getStatuses() : null;
  }

  /**
   * Wraps the values in a ValueBody and reloads on success through loadPreview, which uses this
   * presenter's projectId, not the argument.
   */
  public void saveCustomFields(String projectId, String workId, List<CustomFieldValue> fields) {
    ValueBody valueBody = new ValueBody();
    valueBody.setValue(fields);

    repository
        .updateCustomFieldValue(projectId, workId, valueBody)
        .observeOn(SchedulerProvider.ui())
        .subscribe(this::onCustomFieldSaved, this::onCustomFieldSaveError);
  }

  public void saveWorks(String projectId, String statusId, List<Work> newValues) {
    repository
        .uploadProjectFiles(projectId, statusId, newValues)
        .observeOn(SchedulerProvider.ui())
        .subscribe(this::onProjectSaved, this::onWorkSaveError);
  }

  /**
   * Uses the same updateCustomFieldValue call as saveCustomFields, with statusId in place of
   * workId. Only the callbacks differ, and both failures show the same save error.
   */
  public void saveStatuses(String projectId, String statusId, List<CustomFieldValue> fields) {
    ValueBody valueBody = new ValueBody();
    valueBody.setValue(fields);

    repository
        .updateCustomFieldValue(projectId, statusId, valueBody)
        .observeOn(SchedulerProvider.ui())
        .subscribe(this::onStatusSaved, this::onStatusSaveError);
  }

  private void onCustomFieldSaved() throws Exception {
    loadPreview();
  }

  private void onCustomFieldSaveError(Throwable throwable) throws Exception {
    view.showSaveError();
  }

  private void onWorkSaveError(Throwable throwable) throws Exception {
    view.showSaveError();
  }

  private void onProjectSaved(Project project) throws Exception {
    loadPreview();
  }

  private void onStatusSaved() throws Exception {
    loadPreview();
  }

  private void onStatusSaveError(Throwable throwable) throws Exception {
    view.showSaveError();
  }
}
