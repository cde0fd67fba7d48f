/*
 * Sets up a MessageMappers table that sends each incoming message intent to one parser, keyed by
 * that MessageIntent's value. InitMessagingConfig passes this object to configureMessageMappers,
 * so the table is installed whenever that config is applied. Each lambda creates a new parser for
 * every message and returns its parse result. A few parsers serve several intents, and some intent
 * names differ from their parser names, so pairings must be read line by line.
 */
package com.lanvaza

import com.lanvaza.messaging.core.MessageMappers
import com.lanvaza.lanvaza.snapper.MessageIntent
import com.lanvaza.lanvaza.snapper.parser.ChangeActivities
import com.lanvaza.lanvaza.snapper.parser.ChangeEvent
import com.lanvaza.lanvaza.snapper.parser.ChangeKanbanConfigParser
import com.lanvaza.lanvaza.snapper.parser.ChangeMessage
import com.lanvaza.lanvaza.snapper.parser.ChangeMessages
import com.lanvaza.lanvaza.snapper.parser.ChangePreference
import com.lanvaza.lanvaza.snapper.parser.ChangeProject
import com.lanvaza.lanvaza.snapper.ChangeProjectSceneConfig
import com.lanvaza.lanvaza.snapper.parser.ChangeProjectTagParser
import com.lanvaza.lanvaza.snapper.parser.ChangeRoom
import com.lanvaza.lanvaza.snapper.parser.ChangeRoomHistory
import com.lanvaza.lanvaza.snapper.parser.ChangeSmartGroup
import com.lanvaza.lanvaza.snapper.parser.ChangeSprint
import com.lanvaza.lanvaza.snapper.parser.ChangeTask
import com.lanvaza.lanvaza.snapper.parser.ChangeTaskFlowParser
import com.lanvaza.lanvaza.snapper.ChangeTaskFlowStatus
import com.lanvaza.lanvaza.snapper.parser.ChangeTaskGroup
import com.lanvaza.lanvaza.snapper.parser.ChangeTasks
import com.lanvaza.lanvaza.snapper.parser.ChangeTestCaseParser
import com.lanvaza.lanvaza.snapper.parser.ChangeTodo
import com.lanvaza.lanvaza.snapper.parser.ChangeUser
import com.lanvaza.lanvaza.snapper.parser.CustomFieldChanged
import com.lanvaza.lanvaza.snapper.parser.NewActivities
import com.lanvaza.lanvaza.snapper.parser.NewChatMessage
import com.lanvaza.lanvaza.snapper.parser.NewHomeActivities
import com.lanvaza.lanvaza.snapper.parser.NewKanbanConfigParser
import com.lanvaza.lanvaza.snapper.parser.NewMessage
import com.lanvaza.lanvaza.snapper.parser.NewProjectTagParser
import com.lanvaza.lanvaza.snapper.parser.NewSkitch
import com.lanvaza.lanvaza.snapper.parser.NewSmartGroup
import com.lanvaza.lanvaza.snapper.parser.NewSprint
import com.lanvaza.lanvaza.snapper.parser.NewTask
import com.lanvaza.lanvaza.snapper.parser.NewTaskFlowParser
import com.lanvaza.lanvaza.snapper.NewTaskFlowStatus
import com.lanvaza.lanvaza.snapper.parser.NewTaskGroup
import com.lanvaza.lanvaza.snapper.parser.NewTestCaseParser
import com.lanvaza.lanvaza.snapper.parser.NewTodo
import com.lanvaza.lanvaza.snapper.parser.NotificationParser
import com.lanvaza.lanvaza.snapper.parser.QuitProject
import com.lanvaza.lanvaza.snapper.parser.RefreshMessage
import com.lanvaza.lanvaza.snapper.parser.RefreshOrganization
import com.lanvaza.lanvaza.snapper.parser.RefreshTask
import com.lanvaza.lanvaza.snapper.parser.RemoveActivities
import com.lanvaza.lanvaza.snapper.parser.RemoveMessage
import com.lanvaza.lanvaza.snapper.parser.RemoveProject
import com.lanvaza.lanvaza.snapper.parser.RemoveProjectTagParser
import com.lanvaza.lanvaza.snapper.parser.RemoveSkitch
import com.lanvaza.lanvaza.snapper.parser.RemoveSmartGroup
import com.lanvaza.lanvaza.snapper.parser.RemoveSprint
import com.lanvaza.lanvaza.snapper.parser.RemoveTask
import com.lanvaza.lanvaza.snapper.parser.RemoveTaskFlowParser
import com.lanvaza.lanvaza.snapper.RemoveTaskFlowStatus
import com.lanvaza.lanvaza.snapper.parser.RemoveTestCaseParser
import com.lanvaza.lanvaza.snapper.parser.RemoveTodo
import com.lanvaza.lanvaza.snapper.parser.RemoveWork
import com.lanvaza.lanvaza.snapper.parser.TodoCommentChangeCountParser
import com.lanvaza.lanvaza.snapper.parser.TodoCommentFromSocketParser

/**
 * This object has no fields, so the one instance can be handed to every config build without
 * carrying anything between them.
 */
internal object InitMessagingMappers : Function1<MessageMappers, Unit> {

    /**
     * Registers sixty-one intent mappings in source order. Supporting a new intent takes its
     * MessageIntent entry plus one line here. An intent with no line here gets no mapper from this
     * table.
     */
    override operator fun invoke(mappers: MessageMappers) {
        // The key is the intent's value, not the enum constant itself. Only the incoming message
        // argument reaches parse, and a new parser is built on every call, so no parser instance
        // is reused across messages.
        mappers.mapper(MessageIntent.NEW_TASK.value) { NewTask().parse(it) }
        mappers.mapper(MessageIntent.NEW_CHAT_MESSAGE.value) { NewChatMessage().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_USER.value) { ChangeUser().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_MESSAGE.value) { ChangeMessage().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_ROOM_HISTORY.value) { ChangeRoomHistory().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_ROOM.value) { ChangeRoom().parse(it) }
        // CHANGE_MESSAGES and CHANGE_MESSAGE are separate keys with separate parsers,
        // ChangeMessages and ChangeMessage.
        mappers.mapper(MessageIntent.CHANGE_MESSAGES.value) { ChangeMessages().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_MESSAGE.value) { RemoveMessage().parse(it) }
        mappers.mapper(MessageIntent.REFRESH_MESSAGE.value) { RefreshMessage().parse(it) }
        mappers.mapper(MessageIntent.NEW_MESSAGE.value) { NewMessage().parse(it) }
        mappers.mapper(MessageIntent.NEW_TODO.value) { NewTodo().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_TODO.value) { ChangeTodo().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_TODO.value) { RemoveTodo().parse(it) }
        mappers.mapper(MessageIntent.NEW_HOME_ACTIVITIES.value) { NewHomeActivities().parse(it) }
        mappers.mapper(MessageIntent.NEW_ACTIVITIES.value) { NewActivities().parse(it) }
        // CHANGE_ACTIVITY uses ChangeActivities, and REMOVE_WORKS further down uses RemoveWork.
        // Pairings follow the intent values, not matching names.
        mappers.mapper(MessageIntent.CHANGE_ACTIVITY.value) { ChangeActivities().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_ACTIVITIES.value) { RemoveActivities().parse(it) }
        // NEW_CUSTOM_FIELDS, CHANGE_CUSTOM_FIELD and DESTROY_CUSTOM_FIELD all go to
        // CustomFieldChanged. It receives only the message, so it has to handle all three payloads
        // from their content alone.
        mappers.mapper(MessageIntent.NEW_CUSTOM_FIELDS.value) { CustomFieldChanged().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_CUSTOM_FIELD.value) { CustomFieldChanged().parse(it) }
        mappers.mapper(MessageIntent.NEW_SKITCHES.value) { NewSkitch().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_SKITCHES.value) { RemoveSkitch().parse(it) }
        mappers.mapper(MessageIntent.DESTROY_CUSTOM_FIELD.value) { CustomFieldChanged().parse(it) }
        // CHANGE_TASK and CHANGE_TASKS are distinct keys handled by distinct parsers, ChangeTask
        // and ChangeTasks.
        mappers.mapper(MessageIntent.CHANGE_TASK.value) { ChangeTask().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_TASKS.value) { ChangeTasks().parse(it) }
        mappers.mapper(MessageIntent.REFRESH_TASK.value) { RefreshTask().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_TASK.value) { RemoveTask().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_SMART_GROUP.value) { ChangeSmartGroup().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_SMART_GROUP.value) { RemoveSmartGroup().parse(it) }
        mappers.mapper(MessageIntent.NEW_SMART_GROUP.value) { NewSmartGroup().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_WORKS.value) { RemoveWork().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_EVENT.value) { ChangeEvent().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_PREFERENCE.value) { ChangePreference().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_PROJECT.value) { ChangeProject().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_PROJECT.value) { RemoveProject().parse(it) }
        mappers.mapper(MessageIntent.QUIT_PROJECT.value) { QuitProject().parse(it) }
        mappers.mapper(MessageIntent.REFRESH_ORGANIZATION.value) { RefreshOrganization().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_SPRINT.value) { ChangeSprint().parse(it) }
        mappers.mapper(MessageIntent.NEW_SPRINT.value) { NewSprint().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_SPRINT.value) { RemoveSprint().parse(it) }
        // The imports show that ChangeProjectSceneConfig and the three task-flow-status parsers
        // come from the snapper package, while the rest come from snapper.parser. Moving either
        // group means changing the imports here.
        mappers.mapper(MessageIntent.CHANGE_PROJECT_SCENE_CONFIG.value) { ChangeProjectSceneConfig().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_TASKFLOWSTATUS.value) { ChangeTaskFlowStatus().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_TASKFLOWSTATUS.value) { RemoveTaskFlowStatus().parse(it) }
        mappers.mapper(MessageIntent.NEW_TASKFLOWSTATUS.value) { NewTaskFlowStatus().parse(it) }
        // Task flows and test cases each have separate new, change and remove parsers, all named
        // with the Parser suffix.
        mappers.mapper(MessageIntent.NEW_TASK_FLOW.value) { NewTaskFlowParser().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_TASK_FLOW.value) { ChangeTaskFlowParser().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_TASK_FLOW.value) { RemoveTaskFlowParser().parse(it) }
        mappers.mapper(MessageIntent.NEW_TEST_CASE.value) { NewTestCaseParser().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_TEST_CASE.value) { ChangeTestCaseParser().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_TEST_CASE.value) { RemoveTestCaseParser().parse(it) }
        // NOTIFICATION is registered like any other intent. This table gives it no special
        // handling.
        mappers.mapper(MessageIntent.NOTIFICATION.value) { NotificationParser().parse(it) }
        // Project tags have a new, remove and change trio, each with its own parser.
        mappers.mapper(MessageIntent.NEW_PROJECT_TAG.value) { NewProjectTagParser().parse(it) }
        mappers.mapper(MessageIntent.REMOVE_PROJECT_TAG.value) { RemoveProjectTagParser().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_PROJECT_TAG.value) { ChangeProjectTagParser().parse(it) }
        mappers.mapper(MessageIntent.CHANGE_KANBAN_CONFIG.value) { ChangeKanbanConfigParser().parse(it) }
        // RNEW_KANBAN_CONFIG is the key for NewKanbanConfigParser. The name must match the
        // MessageIntent entry exactly, or this line will not compile.
        mappers.mapper(MessageIntent.RNEW_KANBAN_CONFIG.value) { NewKanbanConfigParser().parse(it) }
        mappers.mapper(MessageIntent.TODO_NEW_ACTIVITY.value) { TodoCommentFromSocketParser().parse(it) }
        mappers.mapper(MessageIntent.TODO_CHANGE_ACTIVITY.value) { TodoCommentFromSocketParser().parse(it) }
        mappers.mapper(MessageIntent.TODO_DESTORY_ACTIVITY.value) { TodoCommentFromSocketParser().parse(it) }
        mappers.mapper(MessageIntent.TODO_CHANGE_COMMENTCOUNT.value) { TodoCommentChangeCountParser().parse(it) }
        // Task-list intents use the task group parsers: CHANGE_TASK_LIST goes to ChangeTaskGroup
        // and NEW_TASK_LIST to NewTaskGroup. This table has no remove entry for task lists.
        mappers.mapper(MessageIntent.CHANGE_TASK_LIST.value) { ChangeTaskGroup().parse(it) }
        mappers.mapper(MessageIntent.NEW_TASK_LIST.value) { NewTaskGroup().parse(it) }
    }
}
