/*
 * Pages through one member's tasks in an organisation, using the server's next-page token as a
 * cursor. start() and the id setters load the first page. loadMore() fetches the next page and is
 * skipped while a request is running or once a page has arrived without a token. Each page is
 * sorted on its own and then either replaces or extends the view's list, depending on whether it
 * was requested without a token.
 */
package app.overview;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.PagedTasks;
import com.lanvaza.model.Task;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ValidationUtils;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

public class TaskListPresenter extends BasePresenter {
    private TaskListView view;
    private OrganizationLogic orgLogic;
    private String userId;
    private String orgId;
    // Set once a page came back without a next page token; further paging is then skipped.
    private boolean hasMore = false;
    private String nextPageToken;
    // True while a page request is running; further paging is then skipped.
    private boolean loading = false;

    public TaskListPresenter(TaskListView view, String orgId, String userId) {
        this.view = view;
        this.userId = userId;
        this.orgId = orgId;
        this.orgLogic = new OrganizationLogic();
    }

    @Override
    public void start() {
        super.start();

        view.initView();
        if (!ValidationUtils.isEmpty(orgId) && !ValidationUtils.isEmpty(userId)) {
            loadTasks(orgId, userId, true);
        }
    }

    private void loadTasks(String orgId, String userId, boolean reload) {
        // A reload bypasses both guards and clears the token, so the request starts from the first
        // page.
        if (!reload && (hasMore || loading)) {
            return;
        }
        if (reload) {
            nextPageToken = null;
        }
        // Sorting comes before observeOn, so it runs on the thread the source emits on. Pages are
        // sorted one at a time, so an appended page is not merged into the order of earlier pages.
        orgLogic.getTasks(orgId, userId, nextPageToken)
            .doOnNext(this::onTasksFetched)
            .observeOn(SchedulerProvider.mainThread())
            .doOnSubscribe(this::showLoading)
            .doOnTerminate(this::hideLoading)
            .subscribe(this::showTasksResult);
    }

    private void onTasksFetched(PagedTasks pagedTasks) throws Exception {
        sortTasks(pagedTasks.result);
    }

    private void showLoading(Disposable disposable) throws Exception {
        loading = true;
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        loading = false;
        view.dismissProgressBar();
    }

    private void showTasksResult(PagedTasks pagedTasks) throws Exception {
        // The token still holds the value used for this request, so an empty token marks a first
        // page. An empty first page shows the placeholder, and any later page hides it.
        boolean firstPage = ValidationUtils.isEmpty(nextPageToken);
        boolean empty = pagedTasks.result.isEmpty();
        view.setPlaceholderVisible(firstPage && empty);
        if (firstPage) {
            view.showTasks(pagedTasks.result);
        } else {
            view.appendTasks(pagedTasks.result);
        }
        // For example, a first page with token t leaves hasMore false and stores t. A second page
        // without a token is appended, sets hasMore true and stops further loadMore calls.
        hasMore = ValidationUtils.isEmpty(pagedTasks.nextPageToken);
        nextPageToken = pagedTasks.nextPageToken;
    }

    public void loadMore() {
        loadTasks(orgId, userId, false);
    }

    // Higher priority first, then earlier due date (tasks with a due date first), then newest created first.
    private static int compareTasks(Task t1, Task t2) {
        // Priorities are compared only when both are present. A missing priority on either side,
        // or equal priorities, falls through to the due dates.
        if (t1.getPriority() != null && t2.getPriority() != null) {
            if (t1.getPriority() > t2.getPriority()) {
                return -1;
            } else if (t1.getPriority() < t2.getPriority()) {
                return 1;
            }
        }

        if (t1.getDueDate() != null && t2.getDueDate() != null) {
            return t1.getDueDate().compareTo(t2.getDueDate());
        }

        if (t1.getDueDate() != null) {
            return -1;
        } else if (t2.getDueDate() != null) {
            return 1;
        }

        // Reached only when neither task has a due date, so both created values must be non-null
        // here.
        return t1.getCreated().compareTo(t2.getCreated()) * -1;
    }

    private void sortTasks(List<Task> tasks) {
        Collections.sort(tasks, (a, b) -> {
            return compareTasks(a, b);
        });
    }

    public void setOrgId(String orgId) {
        // Empty or unchanged ids are ignored. A new id reloads from the first page using the other
        // id as currently stored.
        if (!ValidationUtils.isEmpty(orgId) && !orgId.equals(this.orgId)) {
            this.orgId = orgId;
            loadTasks(orgId, userId, true);
        }
    }

    public void setUserId(String userId) {
        if (!ValidationUtils.isEmpty(userId) && !userId.equals(this.userId)) {
            this.userId = userId;
            loadTasks(orgId, userId, true);
        }
    }
}
