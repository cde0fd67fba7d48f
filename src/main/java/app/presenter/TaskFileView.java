/*
 * The screen callbacks TaskFilePresenter drives: loaded files with an index, the empty state, and
 * the count.
 */
package app.presenter;

import com.lanvaza.model.TaskFile;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface TaskFileView extends BaseView {

  void notifyFilesReady(List<TaskFile> taskFiles, int index);

  void showNoFiles();

  void setFileCount(int count);

}
