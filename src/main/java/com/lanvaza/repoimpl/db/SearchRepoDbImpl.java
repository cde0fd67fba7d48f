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

/**
 * Search repository with no local data. search completes at once with no results, and every other
 * method returns a Single that never emits a value or an error. A caller waiting on one of these
 * without a timeout or disposal waits forever, so nothing here should be relied on to finish.
 */
public class SearchRepoDbImpl implements SearchRepo{

  /**
   * Completes immediately with no list at all rather than an empty list, so subscribers must cope
   * with never receiving onNext.
   */
  @Override
  public Observable<List<SearchModel>> search(String teamId, String projectId, String isNext, String qu) {
    return Observable.empty();
  }

  /**
   * The arguments are ignored; every query gets a Single that never ends, whatever it asks for.
   */
  @Override
  public Single<List<Task>> findTasks(String containerId, String containerType, String overdueOnly) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Task>> searchTasks(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Task>> searchTaskModels(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Work>> searchWorkModels(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Post>> searchPosts(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Event>> searchEventModels(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<SearchModel.Post>> searchPostModels(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Work>> searchWorks(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Event>> searchEvents(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Collection>> searchCollections(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Project>> searchProjects(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Member>> searchMembers(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }

  @Override
  public Single<PagedResponse<Team>> searchTeams(String projectId, String keyword, String pageToken, int pageSize, String type) {
    return Single.never();
  }
}
