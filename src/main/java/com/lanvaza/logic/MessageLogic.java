/*
 * Classifies notification messages by object type, identifier, action URL and latest activity, and
 * sends snooze, delete and bulk read or archive requests through MessageRepo. The public checks
 * accept null, and two static sets hold the object types they test. Snoozing derives its target
 * time from getSnoozeTime before calling the repository. normalizeSystemMessage rewrites some
 * system messages in place.
 */
package com.lanvaza.logic;

import android.text.TextUtils;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.repo.MessageRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageLogic {

  /**
   * Object types isSupportedObjectType accepts; isProjectActivity returns false for all of them.
   */
  private static final Set<String> taskObjectTypes = new HashSet<>();

  static {
    taskObjectTypes.add("task");
    taskObjectTypes.add("post");
    taskObjectTypes.add("work");
    taskObjectTypes.add("event");
    taskObjectTypes.add("entry");
    taskObjectTypes.add("project.projectinfo");
    taskObjectTypes.add("file");
    taskObjectTypes.add("testcase");
  }

  private static final Set<String> systemObjectTypes = new HashSet<>();

  static {
    systemObjectTypes.add("system");
    systemObjectTypes.add("organization.meeting");
  }

  private MessageRepo messageRepo;

  public MessageLogic() {
    this(RepoFactory.getMessageRepo());
  }

  /**
   * Takes the repository directly, so a caller can supply its own MessageRepo.
   */
  public MessageLogic(MessageRepo messageRepo) {
    this.messageRepo = messageRepo;
    new NotificationsLogic();
  }

  /**
   * Starts at now and moves to any bound-object update time not after the current pick, so the
   * result is the earliest such time, capped at now. Null or empty input, or no times, give now.
   * At 10:00 with 09:00, 08:00 and 11:00 it returns 08:00.
   */
  public static Date getLatestBoundDate(List<Message> messages) {
    Date latestDate = new Date();

    if (messages != null && !messages.isEmpty()) {
      for (Message message : messages) {
        if (message != null
            && message.getBoundToObjectUpdated() != null
            && !latestDate.before(message.getBoundToObjectUpdated())) {
          latestDate = message.getBoundToObjectUpdated();
        }
      }
    }

    return latestDate;
  }

  public static boolean isLaterMessage(Message message) {
    return message != null && message.isLater();
  }

  /**
   * Static so callers can test a raw identifier; null gives false.
   */
  public static boolean isTodoReminder(String identifier) {
    return "todo.task.remind".equals(identifier)
        || "todo.task.activity".equals(identifier);
  }

  private boolean isTraceMessage(Message message) {
    return message.getActionUrl() != null
        && message.getActionUrl().startsWith("exampleapp://trace");
  }

  /**
   * A later message snoozes from its existing reminder date, or from now if it has none; any other
   * message snoozes from now.
   */
  Date getSnoozeTime(Message message) {
    if (isLaterMessage(message)) {
      return message.getReminder() != null && message.getReminder().getReminderDate() != null
          ? message.getReminder().getReminderDate()
          : new Date();
    }

    return Calendar.getInstance().getTime();
  }

  public Observable<SnoozeResponse> snoozeMessage(Message msg, int amount, int unit) {
    // Adds amount in the given unit through DateUtils.addTime, so snoozing a later message again
    // extends its current reminder rather than restarting from now.
    Date snoozeDate = DateUtils.addTime(getSnoozeTime(msg), amount, unit);
    return messageRepo.snooze(msg.get_id(), snoozeDate);
  }

  public Observable<SnoozeResponse> snoozeIndefinitely(Message msg) {
    // A null date is what this sends for an open-ended snooze.
    return messageRepo.snooze(msg.get_id(), null);
  }

  public Observable<SnoozeResponse> unsnoozeMessage(Message msg) {
    return messageRepo.cancelSnooze(msg.get_id());
  }

  public Completable deleteMessage(String msgId) {
    return messageRepo.deleteMessage(msgId);
  }

  /**
   * Gives an empty string, never null, for a null message or a null title.
   */
  public String getMessageTitle(Message msg) {
    String title = "";
    if (msg == null) {
      return title;
    }

    if (msg.getTitle() != null) {
      title = msg.getTitle();
    }

    return title;
  }

  /**
   * Both app-store checks also need the object type "system".
   */
  public boolean isAppInstallMessage(Message message) {
    return message != null
        && "app.appStore.applyInstall.install".equals(message.getIdentifier())
        && "system".equals(message.getObjectType());
  }

  public boolean isAppSetScopeMessage(Message message) {
    return message != null
        && "app.appStore.applyInstall.setScope".equals(message.getIdentifier())
        && "system".equals(message.getObjectType());
  }

  public boolean isSupportedObjectType(Message message) {
    return message != null && taskObjectTypes.contains(message.getObjectType());
  }

  /**
   * Matches on any of three signs: object type "trace", an action URL with the trace scheme
   * prefix, or a fallback URL containing "detail/trace".
   */
  public boolean isTraceRelated(Message message) {
    if (message == null) {
      return false;
    }
    return "trace".equals(message.getObjectType())
        || isTraceMessage(message)
        || (message.getFallbackUrl() != null && message.getFallbackUrl().contains("detail/trace"));
  }

  public boolean isSubscribeReportMessage(Message message) {
    return message != null
        && "exampleapp://subscribe/report".equals(message.getActionUrl());
  }

  /**
   * Matches when the latest activity action equals the text of either the skitch create or the
   * skitch reply action.
   */
  public boolean isSkitchMessage(Message message) {
    return message != null
        && (Activity.ActionType.activity_work_create_skitch
                .toString()
                .equals(message.getLatestActivityAction())
            || Activity.ActionType.activity_work_reply_skitch
                .toString()
                .equals(message.getLatestActivityAction()));
  }

  public boolean isSystemObjectType(Message message) {
    return message != null && systemObjectTypes.contains(message.getObjectType());
  }

  public boolean isTodoMessage(Message message) {
    return message != null && isTodoReminder(message.getIdentifier());
  }

  /**
   * Completes at once without touching the repository.
   */
  public Completable completeNothing() {
    return Completable.complete();
  }

  /**
   * Mutates and returns the same instance, and null passes through. For a system message whose
   * action URL starts with the project scheme, a missing object id is filled from the project id
   * before the type becomes projectInfo's text.
   */
  public Message normalizeSystemMessage(Message message) {
    if (message != null && "system".equals(message.getObjectType())) {
      String actionUrl = message.getActionUrl();
      if (actionUrl != null && actionUrl.startsWith("exampleapp://project")) {
        if (TextUtils.isEmpty(message.get_objectId())) {
          message.set_objectId(message.get_projectId());
        }
        message.setObjectType(Message.MessageType.projectInfo.getText());
      }
    }

    return message;
  }

  /**
   * Null gives true and any supported object type gives false. Otherwise it is true unless the
   * latest action is one of the eight listed invite, remove, archive and suspend actions, so a
   * null action gives true.
   */
  public boolean isProjectActivity(Message message) {
    if (message == null) {
      return true;
    }

    if (this.isSupportedObjectType(message)) {
      return false;
    }

    String latestActivityAction = message.getLatestActivityAction();
    return !(latestActivityAction != null
        && (latestActivityAction.equals(
            Activity.ActionType.activity_project_invite_members.toString())
        || latestActivityAction.equals(Activity.ActionType.activity_project_unarchive.toString())
        || latestActivityAction.equals(Activity.ActionType.activity_project_archive.toString())
        || latestActivityAction.equals(Activity.ActionType.activity_project_suspend.toString())
        || latestActivityAction.equals(Activity.ActionType.activity_project_unsuspend.toString())
        || latestActivityAction.equals(
            Activity.ActionType.activity_organization_invite_members.toString())
        || latestActivityAction.equals(
            Activity.ActionType.activity_group_invite_members.toString())
        || latestActivityAction.equals(Activity.ActionType.activity_group_remove_member.toString())));
  }

  public Completable markAllRead() {
    return messageRepo.markAllRead();
  }

  public Completable markAllUnread() {
    return messageRepo.markAllReadTimed();
  }

  public Completable clearReadMessages() {
    return messageRepo.archiveAllRead();
  }

  public Completable clearUnreadMessages() {
    return messageRepo.markAllUnreadTimed();
  }

  public Observable<Message> getMessages(String messageBox, boolean isUnread) {
    return messageRepo.markMessageRead(messageBox, isUnread, 0);
  }

  public Completable deleteAllTaskMessages() {
    return messageRepo.archiveAllReadMentionsTimed();
  }

  public Completable deleteAllSystemMessages() {
    return messageRepo.archiveAllReadTimed();
  }

  public Completable clearAllMessages() {
    return messageRepo.clearCache();
  }
}
