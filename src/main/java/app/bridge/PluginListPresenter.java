/*
 * Loads the plugin features for a project and a bound object kind through ProjectGroup, then
 * pushes each result or error to PluginListView on the main thread. fetchPlugins returns a
 * Completable that reports errors and then swallows them. subscribePlugins and loadPlugins start
 * it with an empty consumer, while observePlugins hands it back for the caller to subscribe.
 * setProjectId should come before loading, since the stored id goes into each request.
 */
package app.bridge;

import app.core.ProjectGroup;
import app.image.AppConfig;
import com.lanvaza.model.Feature;
import com.lanvaza.lanvaza.common.BasePresenter;

import io.reactivex.Completable;

import schedulers.SchedulerProvider;

import java.util.List;

import rxutil.EmptyConsumers;

public class PluginListPresenter extends BasePresenter {
  private ProjectGroup repository;
  private PluginListView view;
  private String projectId;

  public PluginListPresenter(PluginListView view) {
    this.view = view;
    repository = new ProjectGroup();
  }

  private void notifyLoaded(String boundToObject, List<Feature> features) throws Exception {
    view.showPlugins(features, boundToObject);
  }

  private void notifyError(String boundToObject, Throwable throwable) throws Exception {
    view.showError(throwable, boundToObject);
  }

  public void loadPlugins(String boundToObject) {
    subscribePlugins(boundToObject, true);
  }

  public void subscribePlugins(String boundToObject, boolean replayable) {
    fetchPlugins(boundToObject, replayable).subscribe(EmptyConsumers.empty());
  }

  public Completable observePlugins(String boundToObject) {
    return fetchPlugins(boundToObject, true);
  }

  public Completable fetchPlugins(final String boundToObject, boolean replayable) {
    // The relate case finishes at once without calling the view either way.
    if ("plugin_for_relate".equals(boundToObject)) {
      // 关联事项功能不展示插件，也不需要去请求插件列表
      return Completable.complete();
    }
    // Every emitted list calls showPlugins; ignoreElements plus onErrorComplete turn the stream
    // into a Completable that never fails.
    return repository.getFeaturesWithOptions(projectId, boundToObject, replayable,
        !AppConfig.isMainline())
        .observeOn(SchedulerProvider.mainThread())
        .doOnError(throwable -> notifyError(boundToObject, throwable))
        .doOnNext(features -> notifyLoaded(boundToObject, features))
        .ignoreElements()
        .onErrorComplete();
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }
}
