/*
 * Fulfils the search contract locally with placeholders only: nothing is read from storage.
 * searchAll completes immediately with no results. Every other method returns Single.never(),
 * which never emits or terminates. A caller subscribing to those paged searches therefore waits
 * indefinitely unless it applies its own timeout or disposes the subscription. None of the
 * keyword, page-token or page-size arguments influence the result.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.SearchModel;
import com.lanvaza.model.Task;
import com.lanvaza.model.Team;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.repo.SearchRepo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class SearchRepoDbImpl implements SearchRepo{

  @Override
  public Observable<List<SearchModel>> searchAll(String teamId, String projectId, String isNext, String qu) {
    // Completes at once without emitting, so a subscriber's completion handler runs but no result
    // list is delivered.
    return Observable.empty();
  }

  @Override
  public Single<List<Task>> getTaskList(String containerId, String containerType, String overdueOnly) {
    // Never emits a value or error; any UI waiting on this list stays in its loading state until
    // the subscription is disposed.
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Task>> getTasks(String projectId, String keyword, String pageToken, int pageSize, String type) {
    // Paging arguments are ignored, so requesting the next page with a pageToken behaves the same
    // as the first request.
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Task>> searchTasks(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Work>> searchWorks(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Post>> getPosts(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Event>> searchEvents(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Post>> searchPosts(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Work>> getWorks(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Event>> getEvents(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Collection>> getCollections(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Project>> getProjects(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Member>> getMembers(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Team>> getTeams(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }
}
