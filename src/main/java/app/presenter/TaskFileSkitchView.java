/*
 * Callbacks through which TaskFileSkitchPresenter shows the task file, its skitch list, download
 * results and errors; the progress calls it makes come from BaseView.
 */
package app.presenter;

import com.lanvaza.model.Skitch;
import com.lanvaza.model.TaskFile;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface TaskFileSkitchView extends BaseView {
  void showFileInfo2(TaskFile taskFile);

  void showEmpty();

  void showLoadFailed();

  void showSkitches(TaskFile taskFile, List<Skitch> list);

  void showDownloadedFile(String localPath);

  void onDownloadFinished2();

  void showErrorMessage(Throwable throwable);
}
