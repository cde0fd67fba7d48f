/*
 * Maps the intent string of a pushed message to a known kind by prefix, and strips that prefix to
 * leave the object id. Each constant holds the prefix it matches, and NONE is the result when none
 * match.
 */
package com.lanvaza.lanvaza.snapper;

import app.core.NotificationService;

public enum MessageIntent {
    NEW_TODO(":todo:new:todotask"),
    REMOVE_TODO(":todo:destroy:todotask/"),
    CHANGE_TODO(":todo:change:todotask/"),

    NEW_CHAT_MESSAGE(":new:chatMessages/"),
    CHANGE_USER(":change:user/"),
    CHANGE_MESSAGE(":change:message/"),
    CHANGE_ROOM_HISTORY(":change:chatMessage/"),
    CHANGE_MESSAGES(":change:messages"),
    REMOVE_MESSAGE(":remove:messages"),
    REFRESH_MESSAGE(":refresh:message/"),

    NEW_MESSAGE(":new:messages/"),
    NEW_HOME_ACTIVITIES(":new:homeActivities/"),
    NEW_ACTIVITIES(":new:activities/"),
    REMOVE_ACTIVITIES(":remove:activities"),
    CHANGE_ACTIVITY(":change:activity/"),

    NEW_CUSTOM_FIELDS(":new:customfields/"),
    CHANGE_CUSTOM_FIELD(":change:customfield/"),
    DESTROY_CUSTOM_FIELD(":destroy:customfield/"),

    NEW_TASK(":new:tasks/"),
    NEW_SKITCHES(":new:skitches/"),
    REMOVE_SKITCHES(":remove:skitches"),
    CHANGE_TASK(":change:task/"),
    CHANGE_TASKS(":change:tasks/"),
    REFRESH_TASK(":refresh:tasks/"),
    REMOVE_TASK(":remove:tasks"),

    CHANGE_SMART_GROUP(":change:smartgroup"),
    REMOVE_SMART_GROUP(":remove:smartgroup"),
    NEW_SMART_GROUP(":new:smartgroup"),
    REMOVE_WORKS(":remove:works"),
    CHANGE_EVENT(":change:event/"),
    CHANGE_PREFERENCE(":change:preference/"),
    CHANGE_PROJECT(":change:project/"),
    REMOVE_PROJECT(":remove:projects"),
    QUIT_PROJECT(":quit:projects"),
    REFRESH_ORGANIZATION(":refresh:organizations"),
    CHANGE_SPRINT(":change:sprint/"),
    NEW_SPRINT(":new:sprints/"),
    REMOVE_SPRINT(":remove:sprint/"),

    CHANGE_ROOM(":change:room/"),

    CHANGE_PROJECT_SCENE_CONFIG(":change:scenariofieldconfig/"),
    NEW_TASKFLOWSTATUS(":new:taskflowstatus/"),
    CHANGE_TASKFLOWSTATUS(":change:taskflowstatus/"),
    REMOVE_TASKFLOWSTATUS(":remove:taskflowstatus/"),
    NEW_TASK_FLOW(":new:taskflows/"),
    CHANGE_TASK_FLOW(":change:taskflow/"),
    REMOVE_TASK_FLOW(":remove:taskflow/"),
    NEW_TEST_CASE(":new:testcase/"),
    CHANGE_TEST_CASE(":change:testcase/"),
    REMOVE_TEST_CASE(":remove:testcase/"),
    /**
     * Its value is built from NotificationService.presetIdOne when the enum is initialized.
     */
    NOTIFICATION("notification.app:" + NotificationService.presetIdOne),

    NEW_PROJECT_TAG(":new:projecttags/"),
    CHANGE_PROJECT_TAG(":change:projecttag/"),
    REMOVE_PROJECT_TAG(":remove:projecttags/"),
    CHANGE_KANBAN_CONFIG(":change:kanbanconfig/"),
    RNEW_KANBAN_CONFIG(":new:kanbanconfig/"),

    //TODO ACTIVITY
    TODO_NEW_ACTIVITY(":todo:new:activity/"),
    TODO_CHANGE_ACTIVITY(":todo:change:activity/"),
    TODO_DESTORY_ACTIVITY(":todo:destory:activity/"),
    TODO_CHANGE_COMMENTCOUNT(":todo:change:commentcount"),

    //CHANGE TASK LIST
    CHANGE_TASK_LIST(":change:tasklist"),
    NEW_TASK_LIST(":new:tasklists"),

    NONE("default");

    /**
     * The prefix that from tests against and stripId cuts off.
     */
    public String value;

    MessageIntent(String value) {
        this.value = value;
    }

    /**
     * Returns the first constant, in declaration order, whose value is a prefix of the string, or
     * NONE for null or no match. Because the first match wins, placing a constant ahead of one
     * whose value it prefixes would stop the later one from ever matching.
     */
    public static MessageIntent from(String intentString) {
        if (intentString != null) {
            for (MessageIntent messageIntent : values()) {
                if (intentString.startsWith(messageIntent.value)) {
                    return messageIntent;
                }
            }
        }
        return NONE;
    }

    /**
     * 获取 payload 中的内容，直接砍掉前面的 intent. 比如：
     * <p>
     * ":new:messages/5a0000000000000000000001_5a0000000000000000000002" will return
     * "5a0000000000000000000001_5a0000000000000000000002".
     */
    public static String stripId(String payload) {
        // For example, ":new:messages/abc" matches NEW_MESSAGE, whose 14-character value is
        // removed, giving "abc".
        int length = MessageIntent.from(payload).value.length();
        // A null payload gives an empty string. So does a payload shorter than the matched value,
        // which can only be NONE's; for example, "abc" against the 7-character "default".
        if (payload != null && length >= 0 && payload.length() >= length) {
            return payload.substring(length);
        } else {
            return "";
        }
    }
}
