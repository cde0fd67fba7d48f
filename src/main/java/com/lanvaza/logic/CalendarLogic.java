/*
 * Adds, removes and lists calendar attention targets through CalendarRepo. Adding and removing
 * build the same kind of body from an id array and a target class, and listing flattens the
 * repository's grouped data into one list.
 */
package com.lanvaza.logic;

import androidx.annotation.NonNull;

import com.lanvaza.model.calendar.AttentionData;
import com.lanvaza.model.calendar.AttentionShowInfo;
import com.lanvaza.model.request.AddCalendarAttentionRequest;
import com.lanvaza.model.request.DelCalendarAttentionRequest;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.CalendarRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CalendarLogic {
  private CalendarRepo calendarRepo = RepoFactory.getCalendarRepo();

  /**
   * Matches the exact strings "projects" and "teams"; any other value yields a users body. A null
   * class throws NullPointerException from the string switch.
   */
  @NonNull
  private Object createAttentionBody(String[] ids, String aClass) {
    switch (aClass) {
      case "projects":
        return new DelCalendarAttentionRequest.BodyProject(ids);
      case "teams":
        return new DelCalendarAttentionRequest.BodyTeam(ids);
      default:
        return new DelCalendarAttentionRequest.BodyUsers(ids);

    }
  }

  public Completable addCalendarAttention(String[] id, String aClass) {
    Object body = createAttentionBody(id, aClass);
    return calendarRepo.addAttention(new AddCalendarAttentionRequest<>(body));
  }

  public Completable removeCalendarAttention(String[] id, String aClass) {

    Object body = createAttentionBody(id, aClass);
    return calendarRepo.deleteAttention(new DelCalendarAttentionRequest<>(body));
  }


  public Observable<List<AttentionShowInfo>> getAttentionShowInfo() {

    // One list instance is shared by every emission. Each new AttentionData clears it and refills
    // it in the order users, teams, projects, so a list received earlier changes when the next
    // item arrives.
    final List<AttentionShowInfo> listData = new ArrayList<>();

    return calendarRepo.getAttentionData().observeOn(Schedulers.computation())
        .map((AttentionData data) -> {
          AttentionData.BodyBean body = data.getBody();
          listData.clear();
          listData.addAll(body.getUsers());
          listData.addAll(body.getTeams());
          listData.addAll(body.getProjects());
          return listData;
        });
  }

}
