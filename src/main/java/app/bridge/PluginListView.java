/*
 * Callbacks through which PluginListPresenter delivers plugin features or a load error, tagged
 * with the bound object kind.
 */
package app.bridge;

import com.lanvaza.model.Feature;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface PluginListView extends BaseView {
  void showPlugins(List<Feature> features, String boundToObject);

  void showError(Throwable throwable, String boundToObject);
}
