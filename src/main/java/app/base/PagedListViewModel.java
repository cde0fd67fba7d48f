/*
 * Paged list state built on LoadViewModel. load decides whether to start a request, subclasses
 * fetch through requestData, and each page goes into an observable list through updateList. The
 * page token is reset on refresh and updated from each response by HttpResultMapper.
 */
package app.base;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.lanvaza.thoughts.model.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import io.reactivex.functions.Function;

public abstract class PagedListViewModel extends LoadViewModel {
  public ObservableBoolean refreshing = new ObservableBoolean(false);
  public ObservableBoolean reachedEnd = new ObservableBoolean(false);
  public boolean isRefreshing;
  protected String nextPageToken;

  abstract public void requestData(boolean needRefresh);

  public void load(boolean needRefresh) {
    // While a request is running, a new load is dropped and the swipe spinner is turned off.
    if (loading.get()) {
      refreshing.set(false);
      return;
    }
    if (needRefresh) {
      // Refresh resets the page token and ignores reachedEnd; a plain next-page load stops once
      // reachedEnd is set.
      nextPageToken = "";
    } else {
      if (reachedEnd.get()) {
        return;
      }
    }

    setRefreshing(needRefresh);
    requestData(needRefresh);
  }

  protected <T> void updateList(List<T> list, ObservableList<T> observableList) {
    if (observableList == null) {
      return;
    }

    boolean isListEmpty = list == null || list.isEmpty();
    if (isRefreshing) {
      observableList.clear();
      empty.set(isListEmpty);
    } else {
      reachedEnd.set(isListEmpty);
    }

    if (!isListEmpty) {
      observableList.addAll(list);
      // A page shorter than 20 marks the end, e.g. 12 items set reachedEnd to true and 20 items
      // leave it false.
      reachedEnd.set(list.size() < 20);
    }
  }

  public void setRefreshing(boolean refreshing) {
    isRefreshing = refreshing;
    // Only switches the spinner flag on; turning it off is left to other callers.
    if (refreshing) {
      this.refreshing.set(true);
    }
  }

  public class HttpResultMapper<T> implements Function<HttpResult<T>, Observable<T>> {
    @Override
    public Observable<T> apply(HttpResult<T> result) throws Exception {
      if (result == null) {
        return Observable.empty();
      }
      // Stores the next page token as a side effect before emitting the page; a null result emits
      // nothing and keeps the old token.
      nextPageToken = result.getNextPageToken();
      return Observable.just(result.getResult());
    }
  }
}
