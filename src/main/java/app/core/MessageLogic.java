/*
 * Sorts messages into kinds by object type, identifier, action or fallback URL and latest activity
 * action, and forwards message and snooze operations to a MessageService as RxJava Completable or
 * Observable results. The type sets the checks read are filled once in a static initializer, so
 * any instance or static helper sees the same sets. normalizeProjectInfo changes the message
 * passed in, while the other checks only read it. Snooze requests take their base time from
 * snoozeDate, which depends on whether the message is a later message with a reminder.
 */
package app.core;

import android.text.TextUtils;

import com.lanvaza.model.Message;
import com.lanvaza.model.response.SnoozeResponse;
import com.lanvaza.utils.DateUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import api2.MessageService;
import api2.ServiceLocator;

import static com.lanvaza.model.Activity.ActionType.activity_group_invite_members;
import static com.lanvaza.model.Activity.ActionType.activity_group_remove_member;
import static com.lanvaza.model.Activity.ActionType.activity_organization_invite_members;
import static com.lanvaza.model.Activity.ActionType.activity_project_archive;
import static com.lanvaza.model.Activity.ActionType.activity_project_invite_members;
import static com.lanvaza.model.Activity.ActionType.activity_project_suspend;
import static com.lanvaza.model.Activity.ActionType.activity_project_unarchive;
import static com.lanvaza.model.Activity.ActionType.activity_project_unsuspend;
import static com.lanvaza.model.Activity.ActionType.activity_work_create_skitch;
import static com.lanvaza.model.Activity.ActionType.activity_work_reply_skitch;

public class MessageLogic {
    private MessageService messageApi;
    private NotificationService helper;

    /**
     * Object types for which shouldNotify returns false; matched by exact, case-sensitive equality
     * with getObjectType.
     */
    private static final Set<String> trackedTypes = new HashSet<>();
    /**
     * Object types that isSystemType accepts, matched the same exact way.
     */
    private static final Set<String> systemTypes = new HashSet<>();

    static {
        trackedTypes.add("task");
        trackedTypes.add("post");
        trackedTypes.add("work");
        trackedTypes.add("event");
        trackedTypes.add("entry");
        trackedTypes.add("project.projectinfo");
        trackedTypes.add("file");
        trackedTypes.add("testcase");
        systemTypes.add("system");
        systemTypes.add("organization.meeting");
    }

    /**
     * Uses the team service from ServiceLocator, then runs the other constructor, which also
     * builds a NotificationService.
     */
    public MessageLogic() {
        this(ServiceLocator.getTeamService());
    }


    /**
     * Static and null-safe, so snoozeDate can call it on any message.
     */
    public static boolean isLaterMessage(Message message) {
        return message != null && message.isLater();
    }

    /**
     * Takes a bare identifier so it can be used without a Message; isTodoMessage adds the null
     * check around it.
     */
    public static boolean isTodoReminder(String identifier) {
        return "todo.task.remind".equals(identifier) ||
                "todo.task.activity".equals(identifier);
    }

    /**
     * Starts from the current time and takes a message's bound-object update time whenever that
     * time is not after the value held so far, so the result is the earliest such time, capped at
     * now. Example: at 10:00 with times 09:00, 08:00, 11:00, it takes 09:00, then 08:00, and keeps
     * 08:00 because 11:00 is later. Null messages and null times are skipped, and a null or empty
     * list returns now.
     */
    public static Date latestBoundTime(List<Message> messages) {
        Date latest = new Date(); //default current date
        if (messages == null || messages.isEmpty()) {
            return latest;
        }
        for (Message message : messages) {
            if (message == null || message.getBoundToObjectUpdated() == null) {
                continue;
            }
            if (!latest.before(message.getBoundToObjectUpdated())) {
                latest = message.getBoundToObjectUpdated();
            }
        }
        return latest;
    }

    /**
     * Prefix check on the action URL; the caller has already ruled out a null message.
     */
    private boolean hasTraceUrl(Message message) {
        return message.getActionUrl() != null &&
                message.getActionUrl().startsWith("lanvaza://trace");
    }

    /**
     * Needs both the install identifier and the object type "system"; a matching identifier on any
     * other type returns false.
     */
    public boolean isAppInstallMessage(Message message) {
        return message != null &&
                "app.appStore.applyInstall.install".equals(message.getIdentifier())
                && "system".equals(message.getObjectType());
    }

    public boolean isAppScopeMessage(Message message) {
        return message != null &&
                "app.appStore.applyInstall.setScope".equals(message.getIdentifier())
                && "system".equals(message.getObjectType());
    }


    public boolean isTrackedType(Message message) {
        return message != null &&
                trackedTypes.contains(message.getObjectType());
    }

    /**
     * Any one of three signals is enough: object type "trace", an action URL with the trace
     * prefix, or a fallback URL that contains "detail/trace".
     */
    public boolean isTraceMessage(Message message) {
        if (message == null) {
            return false;
        }
        return "trace".equals(message.getObjectType()) ||
                hasTraceUrl(message) ||
                (message.getFallbackUrl() != null &&
                        message.getFallbackUrl().contains("detail/trace"));
    }

    /**
     * Exact match on the whole action URL, so a URL with extra query text does not count.
     */
    public boolean isReportMessage(Message message) {
        return message != null &&
                "lanvaza://subscribe/report".equals(message.getActionUrl());
    }

    /**
     * Compares the latest activity action with the string forms of the two skitch action
     * constants; a null action gives false.
     */
    public boolean isSkitchMessage(Message message) {
        return message != null &&
                (activity_work_create_skitch.toString().equals(message.getLatestActivityAction()) ||
                        activity_work_reply_skitch.toString().equals(message.getLatestActivityAction()));
    }

    public boolean isSystemType(Message message) {
        return message != null &&
                systemTypes.contains(message.getObjectType());
    }

    /**
     * A message mapped from a notification thread: it carries the thread's tags (possibly none),
     * which its push rules are keyed by.
     */
    public boolean isThreadMessage(Message message) {
        return message != null && message.getThreadTags() != null;
    }

    public boolean isTodoMessage(Message message) {
        return message != null && isTodoReminder(message.getIdentifier());
    }

    /**
     * Never returns null, so callers can use the result as text directly.
     */
    public String getTitleOrEmpty(Message message) {
        if (message == null) {
            return "";
        }
        return message.getTitle() != null ? message.getTitle() : "";
    }

    /*
    * system messages that link to a project are treated as project info
    * */
    public Message normalizeProjectInfo(Message message) {
        // Messages that are null or not "system" come back untouched. Otherwise the same instance
        // is changed in place and returned, not a copy.
        if (message == null || !"system".equals(message.getObjectType())) {
            return message;
        }
        String actionUrl = message.getActionUrl();
        if (actionUrl != null && actionUrl.startsWith("lanvaza://project")) {
            // The project id is copied into the object id only when the object id is empty; the
            // object type is changed either way.
            if (TextUtils.isEmpty(message.get_objectId())) {
                message.set_objectId(message.get_projectId());
            }
            message.setObjectType(Message.MessageType.projectInfo.getText());
        }
        return message;
    }

    /*
    * false for tracked object types and for project, organization and group membership actions
    * */
    public boolean shouldNotify(Message message) {
        // A null message, or one with no latest activity action, gives true.
        if (message == null) return true;
        // The tracked-type check runs first, so a tracked type gives false whatever its action.
        if (isTrackedType(message)) {
            return false;
        }
        String latestActivityAction = message.getLatestActivityAction();
        if (latestActivityAction == null) return true;

        return !(latestActivityAction.equals(activity_project_invite_members.toString()) ||
                latestActivityAction.equals(activity_project_unarchive.toString()) ||
                latestActivityAction.equals(activity_project_archive.toString()) ||
                latestActivityAction.equals(activity_project_suspend.toString()) ||
                latestActivityAction.equals(activity_project_unsuspend.toString()) ||
                latestActivityAction.equals(activity_organization_invite_members.toString()) ||
                latestActivityAction.equals(activity_group_invite_members.toString()) ||
                latestActivityAction.equals(activity_group_remove_member.toString()));
    }

    /**
     * Each of these wrappers makes one MessageService call and returns its Completable as is, with
     * no scheduling or error handling added here.
     */
    public Completable clearAllMessages() {
        return messageApi.unsnoozeAll();
    }

    public Completable markAllRead() {
        return messageApi.clearMessages();
    }

    public Completable getUnreadCount() {
        return messageApi.cancelSnooze();
    }

    public Completable getAllMessages() {
        return messageApi.clearSnoozed();
    }

    public Completable clearReminders() {
        return messageApi.markAllRead();
    }

    public Completable clearSnoozed() {
        return messageApi.deleteAllMessages();
    }

    public Completable clearArchived() {
        return messageApi.dismissAll();
    }

    /**
     * Returns a Completable that is already complete and does not call the service.
     */
    public Completable dismissAll() {
        return Completable.complete();
    }

    /**
     * Reads the message id straight away, so the message must not be null.
     */
    public Observable<SnoozeResponse> cancelSnooze(Message message) {
        return messageApi.getSnooze(message.get_id());
    }

    public Completable deleteMessage(String messageId) {
        return messageApi.markMessageRead(messageId);
    }

    /**
     * The new time is snoozeDate(message) with value added in the given field through
     * DateUtils.addField. Both the base time and the offset are worked out when this method is
     * called.
     */
    public Observable<SnoozeResponse> snoozeFor(
            Message message, int value, int field) {
        return messageApi
                .snoozeMessage(message.get_id(), DateUtils.addField(snoozeDate(message), value, field));
    }

    /**
     * Sends a null date, unlike snoozeFor, which always sends a computed one.
     */
    public Observable<SnoozeResponse> snooze(Message message) {
        return messageApi.snoozeMessage(message.get_id(), null);
    }

    /**
     * A later message uses its reminder date when both the reminder and its date are set; every
     * other case uses the current time.
     */
    Date snoozeDate(Message message) {
        return isLaterMessage(message)
                ? (message.getReminder() != null && message.getReminder().getReminderDate() != null ?
                message.getReminder().getReminderDate() : new Date())
                : Calendar.getInstance().getTime();
    }

    public Observable<Message> loadMessage(String id, boolean onlySuggested) {
        // The last argument is fixed at 0.
        return messageApi.listMessages(id, onlySuggested, 0);
    }

    public MessageLogic(MessageService messageApi) {
        this.messageApi = messageApi;
        helper = new NotificationService();
    }
}
