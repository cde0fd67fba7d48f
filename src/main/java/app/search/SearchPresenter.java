/*
 * Runs a search for one page and returns its rows along with the token for the next page, keeping
 * that token for the following call. The search type picks the repository query: work, post and
 * task each have their own, and any other value searches events. For tasks, a keyword matching
 * uniqueIdPattern also runs searchAll with its prefix and number, and those hits come first in the
 * merged list. Each branch delivers on the main thread to SearchView.showResults, with a null list
 * after an error.
 */
package app.search;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.lanvaza.model.SearchModel;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;

import app.core.SearchLogic;
import schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchPresenter extends BasePresenter {

    private SearchLogic repository;
    private SearchView view;

    /**
     * Token of the next page from the last success. It is empty at first, ignored when a search
     * starts from the beginning, and left unchanged by an error.
     */
    private String nextPageToken;
    private static Boolean isNotInList(List<SearchModel> list, SearchModel.Task task) {
        for (SearchModel searchModel : list) {
            if (task.id.equals(searchModel.id)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Group 1 is 2 to 6 characters from the A-z range and group 2 is the digits after the dash.
     * The ^ anchor makes find match only at the start, so "ABC-42 fix" gives ABC and 42.
     */
    private Pattern uniqueIdPattern = Pattern.compile("^([A-z]{2,6})-(\\d+)");

    /**
     * Appends to projectResult the page's tasks whose ids it lacks, using isNotInList's linear
     * scan, and returns the task page's token so paging follows the task query. For example,
     * projectResult [t1] and page [t1, t2] give [t1, t2].
     */
    private static Pair<List<SearchModel>, String> mergeTaskResults(PagedResponse<SearchModel.Task> result,
                                         List<SearchModel> projectResult) throws Exception {
        List<? extends SearchModel> lastResult =
                IterableKt.filter(result.result, task -> SearchPresenter.isNotInList(projectResult, task));
        projectResult.addAll(lastResult);
        return new Pair<>(projectResult, result.nextPageToken);
    }

    public SearchPresenter(SearchView view) {
        this.nextPageToken = "";
        this.view = view;
        this.repository = new SearchLogic();
    }

    public void search(String keyword, boolean fromBeginning, String spaceType, String type) {
        // An empty token asks for the first page; otherwise the token saved by the previous
        // success continues the list.
        String pageToken = fromBeginning ? "" : nextPageToken;

        Single<Pair<List<SearchModel>, String>> resultSingle;

        switch (type) {
            case "work":
                resultSingle = repository.searchWorkPage(keyword, 20, pageToken, spaceType)
                        .map(this::toResultPair)
                        .observeOn(SchedulerProvider.mainThread());
                break;
            case "post":
                resultSingle = repository.searchPostPage(keyword, 20, pageToken, spaceType)
                        .map(this::toResultPair)
                        .observeOn(SchedulerProvider.mainThread());
                break;
            case "task":
                Matcher matcher = uniqueIdPattern.matcher(keyword);
                if (matcher.find()) {
                    // zip pairs the task page with the first searchAll emission. single turns that
                    // into a Single, giving an empty list and token if searchAll completes without
                    // emitting.
                    resultSingle = Observable.zip(repository.searchTaskPage(keyword, 20, pageToken, spaceType).toObservable(),
                                    repository.searchAll(matcher.group(1), matcher.group(2), spaceType),
                                    (result, projectResult) ->
                                            mergeTaskResults(result, projectResult))
                            .single(new Pair<>(new ArrayList<>(), ""))
                            .observeOn(SchedulerProvider.mainThread());
                } else {
                    resultSingle = repository.searchTaskPage(keyword, 20, pageToken, spaceType)
                            .map(this::toResultPair)
                            .observeOn(SchedulerProvider.mainThread());
                }
                break;
            default:
                resultSingle = repository.searchEventPage(keyword, 20, pageToken, spaceType)
                        .map(this::toResultPair)
                        .observeOn(SchedulerProvider.mainThread());
        }

        resultSingle.subscribe(data -> onSearchSuccess(fromBeginning, data),
                        error -> onSearchError(fromBeginning, error));
    }

    private void onSearchSuccess(boolean fromBeginning, Pair<List<SearchModel>, String> data) throws Exception {
        nextPageToken = data.second;
        view.showResults(data.first, fromBeginning);
    }

    /**
     * The error itself is dropped; the null list makes the view stop paging and, for a first page,
     * show the empty state.
     */
    private void onSearchError(boolean fromBeginning, Throwable err) throws Exception {
        view.showResults(null, fromBeginning);
    }

    /**
     * Copies the page into a new List<SearchModel> so the wildcard-typed result fits the pair type
     * that every branch shares.
     */
    @NonNull
    private Pair<List<SearchModel>, String> toResultPair(PagedResponse<? extends SearchModel> response) {
        List<SearchModel> result = new ArrayList<>();
        result.addAll(response.result);
        return new Pair<>(result, response.nextPageToken);
    }
}
