/*
 * Maps each MessageIntent to a parser. The map is built once in a static block, and each intent's
 * parser instance is reused for every lookup. get() converts a SnapperMessage's action to a
 * MessageIntent, takes the matching parser, or an EmptyMessageParser when there is none, and loads
 * the message into it before returning it. A parser that came from the map is shared, so a later
 * get() for the same intent replaces the message inside an object that an earlier caller may still
 * hold.
 */
package com.lanvaza.lanvaza.snapper;

import com.lanvaza.thoughts.model.SnapperMessage;
import com.lanvaza.lanvaza.snapper.parser.ChangeActivities;
import com.lanvaza.lanvaza.snapper.parser.ChangeEvent;
import com.lanvaza.lanvaza.snapper.parser.ChangeMessage;
import com.lanvaza.lanvaza.snapper.parser.ChangeMessages;
import com.lanvaza.lanvaza.snapper.parser.ChangePreference;
import com.lanvaza.lanvaza.snapper.parser.ChangeProject;
import com.lanvaza.lanvaza.snapper.parser.ChangeProjectTagParser;
import com.lanvaza.lanvaza.snapper.parser.ChangeRoom;
import com.lanvaza.lanvaza.snapper.parser.ChangeRoomHistory;
import com.lanvaza.lanvaza.snapper.parser.ChangeSmartGroup;
import com.lanvaza.lanvaza.snapper.parser.ChangeSprint;
import com.lanvaza.lanvaza.snapper.parser.ChangeTask;
import com.lanvaza.lanvaza.snapper.parser.ChangeTaskFlowParser;
import com.lanvaza.lanvaza.snapper.parser.ChangeTasks;
import com.lanvaza.lanvaza.snapper.parser.ChangeTestCaseParser;
import com.lanvaza.lanvaza.snapper.parser.ChangeUser;
import com.lanvaza.lanvaza.snapper.parser.CustomFieldChanged;
import com.lanvaza.lanvaza.snapper.parser.EmptyMessageParser;
import com.lanvaza.lanvaza.snapper.parser.MessageParser;
import com.lanvaza.lanvaza.snapper.parser.NewActivities;
import com.lanvaza.lanvaza.snapper.parser.NewChatMessage;
import com.lanvaza.lanvaza.snapper.parser.NewHomeActivities;
import com.lanvaza.lanvaza.snapper.parser.NewMessage;
import com.lanvaza.lanvaza.snapper.parser.NewProjectTagParser;
import com.lanvaza.lanvaza.snapper.parser.NewSkitch;
import com.lanvaza.lanvaza.snapper.parser.NewSmartGroup;
import com.lanvaza.lanvaza.snapper.parser.NewSprint;
import com.lanvaza.lanvaza.snapper.parser.NewTask;
import com.lanvaza.lanvaza.snapper.parser.NewTaskFlowParser;
import com.lanvaza.lanvaza.snapper.parser.NewTestCaseParser;
import com.lanvaza.lanvaza.snapper.parser.NotificationParser;
import com.lanvaza.lanvaza.snapper.parser.QuitProject;
import com.lanvaza.lanvaza.snapper.parser.RefreshMessage;
import com.lanvaza.lanvaza.snapper.parser.RefreshOrganization;
import com.lanvaza.lanvaza.snapper.parser.RefreshTask;
import com.lanvaza.lanvaza.snapper.parser.RemoveActivities;
import com.lanvaza.lanvaza.snapper.parser.RemoveMessage;
import com.lanvaza.lanvaza.snapper.parser.RemoveProject;
import com.lanvaza.lanvaza.snapper.parser.RemoveProjectTagParser;
import com.lanvaza.lanvaza.snapper.parser.RemoveSkitch;
import com.lanvaza.lanvaza.snapper.parser.RemoveSmartGroup;
import com.lanvaza.lanvaza.snapper.parser.RemoveSprint;
import com.lanvaza.lanvaza.snapper.parser.RemoveTask;
import com.lanvaza.lanvaza.snapper.parser.RemoveTaskFlowParser;
import com.lanvaza.lanvaza.snapper.parser.RemoveTestCaseParser;
import com.lanvaza.lanvaza.snapper.parser.RemoveWork;

import java.util.HashMap;
import java.util.Map;

public class MessageParserMapping {

    /**
     * Filled only in the static initializer and read only by get(). Adding support for an intent
     * means adding a put() line there.
     */
    private static Map<MessageIntent, MessageParser> mapping = new HashMap<>();

    static {
        mapping.put(MessageIntent.NEW_CHAT_MESSAGE, new NewChatMessage());
        mapping.put(MessageIntent.CHANGE_USER, new ChangeUser());
        mapping.put(MessageIntent.CHANGE_MESSAGE, new ChangeMessage());
        mapping.put(MessageIntent.CHANGE_ROOM_HISTORY, new ChangeRoomHistory());
        mapping.put(MessageIntent.CHANGE_ROOM, new ChangeRoom());
        mapping.put(MessageIntent.CHANGE_MESSAGES, new ChangeMessages());
        mapping.put(MessageIntent.REMOVE_MESSAGE, new RemoveMessage());
        mapping.put(MessageIntent.REFRESH_MESSAGE, new RefreshMessage());
        mapping.put(MessageIntent.NEW_MESSAGE, new NewMessage());
        mapping.put(MessageIntent.NEW_HOME_ACTIVITIES, new NewHomeActivities());
        mapping.put(MessageIntent.NEW_ACTIVITIES, new NewActivities());
        mapping.put(MessageIntent.CHANGE_ACTIVITY, new ChangeActivities());
        mapping.put(MessageIntent.REMOVE_ACTIVITIES, new RemoveActivities());
        // The new, change and destroy custom-field intents all use CustomFieldChanged, but each
        // intent gets its own instance, so their stored messages never overwrite one another.
        mapping.put(MessageIntent.NEW_CUSTOM_FIELDS, new CustomFieldChanged());
        mapping.put(MessageIntent.CHANGE_CUSTOM_FIELD, new CustomFieldChanged());
        mapping.put(MessageIntent.NEW_SKITCHES, new NewSkitch());
        mapping.put(MessageIntent.REMOVE_SKITCHES, new RemoveSkitch());
        mapping.put(MessageIntent.DESTROY_CUSTOM_FIELD, new CustomFieldChanged());
        mapping.put(MessageIntent.NEW_TASK, new NewTask());
        mapping.put(MessageIntent.CHANGE_TASK, new ChangeTask());
        mapping.put(MessageIntent.CHANGE_TASKS, new ChangeTasks());
        mapping.put(MessageIntent.REFRESH_TASK, new RefreshTask());
        mapping.put(MessageIntent.REMOVE_TASK, new RemoveTask());
        mapping.put(MessageIntent.CHANGE_SMART_GROUP, new ChangeSmartGroup());
        mapping.put(MessageIntent.REMOVE_SMART_GROUP, new RemoveSmartGroup());
        mapping.put(MessageIntent.NEW_SMART_GROUP, new NewSmartGroup());
        mapping.put(MessageIntent.REMOVE_WORKS, new RemoveWork());
        mapping.put(MessageIntent.CHANGE_EVENT, new ChangeEvent());
        mapping.put(MessageIntent.CHANGE_PREFERENCE, new ChangePreference());
        mapping.put(MessageIntent.CHANGE_PROJECT, new ChangeProject());
        mapping.put(MessageIntent.REMOVE_PROJECT, new RemoveProject());
        mapping.put(MessageIntent.QUIT_PROJECT, new QuitProject());
        mapping.put(MessageIntent.REFRESH_ORGANIZATION, new RefreshOrganization());
        mapping.put(MessageIntent.CHANGE_SPRINT, new ChangeSprint());
        mapping.put(MessageIntent.NEW_SPRINT, new NewSprint());
        mapping.put(MessageIntent.REMOVE_SPRINT, new RemoveSprint());
        mapping.put(MessageIntent.CHANGE_PROJECT_SCENE_CONFIG, new ChangeProjectSceneConfig());
        mapping.put(MessageIntent.CHANGE_TASKFLOWSTATUS, new ChangeTaskFlowStatus());
        mapping.put(MessageIntent.REMOVE_TASKFLOWSTATUS, new RemoveTaskFlowStatus());
        mapping.put(MessageIntent.NEW_TASKFLOWSTATUS, new NewTaskFlowStatus());
        mapping.put(MessageIntent.NEW_TASK_FLOW, new NewTaskFlowParser());
        mapping.put(MessageIntent.CHANGE_TASK_FLOW, new ChangeTaskFlowParser());
        mapping.put(MessageIntent.REMOVE_TASK_FLOW, new RemoveTaskFlowParser());
        mapping.put(MessageIntent.NEW_TEST_CASE, new NewTestCaseParser());
        mapping.put(MessageIntent.CHANGE_TEST_CASE, new ChangeTestCaseParser());
        mapping.put(MessageIntent.REMOVE_TEST_CASE, new RemoveTestCaseParser());
        mapping.put(MessageIntent.NOTIFICATION, new NotificationParser());
        mapping.put(MessageIntent.NEW_PROJECT_TAG, new NewProjectTagParser());
        mapping.put(MessageIntent.REMOVE_PROJECT_TAG, new RemoveProjectTagParser());
        mapping.put(MessageIntent.CHANGE_PROJECT_TAG, new ChangeProjectTagParser());
    }

    /**
     * snapperMessage must not be null, because its action field is read directly.
     */
    public static MessageParser get(SnapperMessage snapperMessage) {
        // A HashMap lookup returns null both for an intent with no entry and for a null key, so
        // both cases fall through to the empty parser below.
        MessageParser messageParser = mapping.get(MessageIntent.from(snapperMessage.action));
        if (messageParser == null) {
            // This fallback is created fresh on every call and never stored, so unknown actions
            // never share state.
            messageParser = new EmptyMessageParser();
        }
        // This overwrites the message held by the shared instance, so use the returned parser
        // before the next get() for the same intent.
        messageParser.setMessage(snapperMessage);
        return messageParser;
    }

}
