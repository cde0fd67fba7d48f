/*
 * Chat operations over ChatRepo, plus group and member lookups over MemberRepo. Sending a message
 * first loads the user's preference, falling back to a default on error, and copies its activity
 * mode into the request. Most instance methods forward to a single repository call, while
 * getGroupChatRooms and getRoomUser add in-memory grouping, sorting or lookup on the results.
 * Static helpers classify messages, activities and room kind strings, and find the earliest or
 * latest date in an activity list.
 */
package com.lanvaza.logic;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Group;
import com.lanvaza.model.GroupChatRoom;
import com.lanvaza.model.Member;
import com.lanvaza.model.Message;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Preference;
import com.lanvaza.model.Room;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.repo.ChatRepo;
import com.lanvaza.repo.MemberRepo;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatLogic {

  /**
   * Four minutes, that is 240000 ms; used by isRecent.
   */
  private static final long RECENT_WINDOW_MILLIS = TimeUnit.MINUTES.toMillis(4);

  private ChatRepo chatRepo;
  private final MemberRepo groupRepo;

  public ChatLogic() {
    RepoFactory.getMeRepo();
    groupRepo = RepoFactory.getMemberRepo();
    chatRepo = RepoFactory.getChatRepo();
    RepoFactory.getChatRepo();
  }

  /**
   * A failed preference load does not stop the send; a default Preference supplies the render mode
   * instead.
   */
  public Observable<Activity> sendRoomMessage(String roomId, ChatMessageRequest chatMessageRequest) {
    return new PreferenceLogic().getPreference()
        .onErrorResumeNext(Observable.just(new Preference()))
        .flatMap(pref -> sendMessageWithPreference(chatMessageRequest, roomId, pref));
  }

  /**
   * Sets the render mode on the caller's request object before sending, so that object keeps the
   * mode afterwards.
   */
  private ObservableSource sendMessageWithPreference(ChatMessageRequest request, String roomId, Preference preference)
      throws Exception {
    request.setRenderMode(preference.getActivityMode());
    return chatRepo.sendMessage(roomId, request);
  }

  /**
   * A null list gives null, and null entries are skipped. The first activity seen supplies the
   * starting value even when its date is null, and a null value is replaced by the next activity's
   * date, so the dates null, day 5, day 3 yield day 3.
   */
  public static Date earliestCreated(List<Activity> activities) {
    Date earliestCreated = null;
    if (activities != null) {
      for (Activity activity : activities) {
        if (activity == null) continue;
        if (earliestCreated == null) earliestCreated = activity.getCreated();
        else if (activity.getCreated() != null && activity.getCreated().before(earliestCreated)) {
          earliestCreated = activity.getCreated();
        }
      }
    }
    return earliestCreated;
  }

  /**
   * Unlike earliestCreated, the list and its entries must be non-null. Null update dates are
   * skipped. The first non-null date is taken, and later ones replace it only when strictly after,
   * so the dates 2, 7, 7, 4 give the first 7.
   */
  public static Date latestUpdated(List<Activity> activities) {
    Date latestUpdated = null;
    for (Activity activity : activities) {
      Date updated = activity.getUpdated();
      if (updated != null && (latestUpdated == null ? latestUpdated == null
          : updated.after(latestUpdated))) {
        latestUpdated = updated;
      }
    }
    return latestUpdated;
  }

  public static boolean isGroupMessage(Message message) {
    return message != null && message.getGroup() != null && !StringUtils.isEmpty(message.getGroup().get_id());
  }

  public static boolean isRoomMemberChange(Activity activity) {
    Activity.ActionType action = Activity.ActionType.fromString(activity.getAction());
    return Activity.ActionType.activity_room_remove_member == action
        || Activity.ActionType.activity_room_invite_members == action
        || Activity.ActionType.activity_room_remove_self == action;
  }

  /**
   * Exact, case-sensitive comparison with a fixed kind string, and null never matches; the other
   * isRoomKind methods behave the same way.
   */
  public static boolean isRoomKindOne(String kind) {
    return "fafbfc1a".equals(kind);
  }

  public static boolean isRoomKindTwo(String kind) {
    return "fafbfc19".equals(kind);
  }

  public static boolean isRoomKindThree(String kind) {
    return "fafbfc18".equals(kind);
  }

  public static boolean isProjectMessage(Message message) {
    return message != null && message.getProject() != null && !StringUtils.isEmpty(message.getProject().get_id());
  }

  /**
   * The activity must be non-null. True for the project, user and group direct-message recall
   * actions.
   */
  public static boolean isMessageRecall(Activity activity) {
    return Activity.ActionType.activity_room_direct_project_message_recall == Activity.ActionType.fromString(activity.getAction())
        || Activity.ActionType.activity_room_direct_user_message_recall == Activity.ActionType.fromString(activity.getAction())
        || Activity.ActionType.activity_room_direct_group_message_recall == Activity.ActionType.fromString(activity.getAction());
  }

  public static boolean isRoomKindFour(String kind) {
    return "fafbfc17".equals(kind);
  }

  public Completable clearChatHistory() {
    return chatRepo.clearCache();
  }

  public Completable markRoomRead(String roomId) {
    return chatRepo.markRoomRead(roomId);
  }

  public Observable<Activity> getRoomActivity(String roomId, String activityId) {
    return chatRepo.getMessage(roomId, activityId);
  }

  public Completable clearAllRooms() {
    return chatRepo.markAllRead();
  }

  public Completable setRoomMute(String roomId, boolean isMute) {
    return chatRepo.setRoomMuted(roomId, isMute);
  }

  public Completable clearUnread() {
    return chatRepo.clearUnread();
  }

  public Observable<List<Activity>> getRoomActivities(String roomId, int after) {
    return chatRepo.getLatestMessages(roomId, after);
  }

  /**
   * Inclusive window measured back from now. A date 3 minutes old gives 180000 <= 240000 and is
   * recent, and one 5 minutes old is not. A future date gives a negative difference and also
   * counts as recent.
   */
  public boolean isRecent(Date created) {
    return created != null && System.currentTimeMillis() - created.getTime() <= RECENT_WINDOW_MILLIS;
  }

  public Completable leaveRoom(String roomId) {
    return chatRepo.removeRoom(roomId);
  }

  public Observable<List<Member>> getMembers() {
    return groupRepo.getAllMembers();
  }

  public Observable<List<Message>> getMessages(int skip, int limit, Date latest) {
    return chatRepo.getMessageList(skip, limit, latest);
  }

  public Single<List<Activity>> getRoomMessages(String roomId, int limit, Date date) {
    return chatRepo.getMessagesBefore(roomId, limit, date);
  }

  /**
   * Goes through getRoom, while getProjectRoom goes through getRoomByProject. If the room has no
   * group, map returns null and RxJava fails the Maybe with NullPointerException.
   */
  public Maybe<Room.Group> getGroupRoom(String roomId) {
    return getRoom(roomId).map(Room::getGroup);
  }

  public Maybe<Room> getRoom(String roomId) {
    return chatRepo.getRoom(roomId);
  }

  public Maybe<Room.Project> getProjectRoom(String roomId) {
    return getRoomById(roomId).map(Room::getProject);
  }

  public Maybe<Room> getRoomById(String roomId) {
    return chatRepo.getRoomByProject(roomId);
  }

  /**
   * Groups without an organization are dropped. Groups of the same organization share one Header,
   * keyed by organization id, whose section count is the number of those groups. The sort compares
   * header names case-insensitively and puts null names first, and Collections.sort is stable, so
   * input order is kept within an organization. For example, g1 (org beta), g2 (org Alpha) and g3
   * (org beta) give g2, g1, g3 with counts 1, 2, 2.
   */
  public Observable<List<GroupChatRoom>> getGroupChatRooms() {
    return groupRepo.getGroups()
        .map((groups) -> {
          List<GroupChatRoom> chatRooms = new ArrayList<>();
          final HashMap<String, GroupChatRoom.Header> headerMap = new HashMap<>();
          for (Group group : groups) {
            Organization organization = group.getOrganization();
            if (organization == null) {
              continue;
            }
            GroupChatRoom.Header header = headerMap.get(organization.get_id());
            if (header == null) {
              header = new GroupChatRoom.Header();
              header.setId(organization.get_id());
              header.setName(organization.getName());
              headerMap.put(organization.get_id(), header);
            }
            header.setSectionCount(header.getSectionCount() + 1);
            GroupChatRoom chatRoom = new GroupChatRoom();
            chatRoom.setHeader(header);
            chatRoom.setGroup(group);
            chatRooms.add(chatRoom);
          }
          Collections.sort(chatRooms, (lhs, rhs) -> {
            GroupChatRoom.Header lhsHeader = lhs.getHeader();
            GroupChatRoom.Header rhsHeader = rhs.getHeader();
            if (lhsHeader == null || lhsHeader.getName() == null) {
              return (rhsHeader == null || rhsHeader.getName() == null) ? 0 : -1;
            }
            if (rhsHeader == null || rhsHeader.getName() == null) {
              return 1;
            }
            return lhsHeader.getName().compareToIgnoreCase(rhsHeader.getName());
          });
          return chatRooms;
        });
  }

  /**
   * userId must be non-null because it is compared with equals. Returns the first user in the room
   * with that id, or SimpleUser.EMPTY when the list is null or has no match; an empty Maybe from
   * getRoomInfo stays empty.
   */
  public Maybe<SimpleUser> getRoomUser(String userId) {
    return getRoomInfo(userId).map((Room room) -> {
      List<SimpleUser> users = room.getUsers();
      if (users != null) {
        for (SimpleUser user : users) {
          if (userId.equals(user.get_id())) {
            return user;
          }
        }
      }
      return SimpleUser.EMPTY;
    });
  }

  public Maybe<Room> getRoomInfo(String userId) {
    return chatRepo.getRoomByUser(userId);
  }
}
