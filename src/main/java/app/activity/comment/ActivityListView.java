/*
 * Declares the callbacks a presenter uses to show a paged list of works and their count, hide
 * loading, report errors and remove one row.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Work;

import java.util.List;

public interface ActivityListView extends BaseView {
    void showError(Throwable e);

    void showWorks(List<AbsWork> works, int total);

    void hideLoading();

    void showWorkPage(List<Work> itemList, int skip);

    void showCount(int count);

    void removeItemAt(int position);
}
