package com.lanvaza

import com.lanvaza.messaging.core.MessageMappers
import com.lanvaza.lanvaza.snapper.MessageIntent

/**
 * Passed as a function value to ConfigBuilder.configureMessageMappers. It holds no fields, so one
 * shared instance serves every configuration.
 */
internal object InitMessagingMappers : Function1<MessageMappers, Unit> {

    /**
     * Registers one mapper object per MessageIntent. An intent with no line here gets no mapper
     * from this function.
     */
    override operator fun invoke(mappers: MessageMappers) {
        // The key is each intent's value, not the enum constant, so two intents with equal values
        // register under the same key.
        mappers.mapper(MessageIntent.NEW_TASK.value, InitMessagingMapper1);
        mappers.mapper(MessageIntent.NEW_CHAT_MESSAGE.value, InitMessagingMapper2);
        mappers.mapper(MessageIntent.CHANGE_USER.value, InitMessagingMapper3);
        mappers.mapper(MessageIntent.CHANGE_MESSAGE.value, InitMessagingMapper4);
        mappers.mapper(MessageIntent.CHANGE_ROOM_HISTORY.value, InitMessagingMapper5);
        mappers.mapper(MessageIntent.CHANGE_ROOM.value, InitMessagingMapper6);
        mappers.mapper(MessageIntent.CHANGE_MESSAGES.value, InitMessagingMapper7);
        mappers.mapper(MessageIntent.REMOVE_MESSAGE.value, InitMessagingMapper8);
        mappers.mapper(MessageIntent.REFRESH_MESSAGE.value, InitMessagingMapper9);
        mappers.mapper(MessageIntent.NEW_MESSAGE.value, InitMessagingMapper10);
        mappers.mapper(MessageIntent.NEW_TODO.value, InitMessagingMapper11);
        mappers.mapper(MessageIntent.CHANGE_TODO.value, InitMessagingMapper12);
        mappers.mapper(MessageIntent.REMOVE_TODO.value, InitMessagingMapper13);
        mappers.mapper(MessageIntent.NEW_HOME_ACTIVITIES.value, InitMessagingMapper14);
        mappers.mapper(MessageIntent.NEW_ACTIVITIES.value, InitMessagingMapper15);
        mappers.mapper(MessageIntent.CHANGE_ACTIVITY.value, InitMessagingMapper16);
        mappers.mapper(MessageIntent.REMOVE_ACTIVITIES.value, InitMessagingMapper17);
        mappers.mapper(MessageIntent.NEW_CUSTOM_FIELDS.value, InitMessagingMapper18);
        mappers.mapper(MessageIntent.CHANGE_CUSTOM_FIELD.value, InitMessagingMapper19);
        mappers.mapper(MessageIntent.NEW_SKITCHES.value, InitMessagingMapper20);
        mappers.mapper(MessageIntent.REMOVE_SKITCHES.value, InitMessagingMapper21);
        mappers.mapper(MessageIntent.DESTROY_CUSTOM_FIELD.value, InitMessagingMapper22);
        mappers.mapper(MessageIntent.CHANGE_TASK.value, InitMessagingMapper23);
        mappers.mapper(MessageIntent.CHANGE_TASKS.value, InitMessagingMapper24);
        mappers.mapper(MessageIntent.REFRESH_TASK.value, InitMessagingMapper25);
        mappers.mapper(MessageIntent.REMOVE_TASK.value, InitMessagingMapper26);
        mappers.mapper(MessageIntent.CHANGE_SMART_GROUP.value, InitMessagingMapper27);
        mappers.mapper(MessageIntent.REMOVE_SMART_GROUP.value, InitMessagingMapper28);
        mappers.mapper(MessageIntent.NEW_SMART_GROUP.value, InitMessagingMapper29);
        mappers.mapper(MessageIntent.REMOVE_WORKS.value, InitMessagingMapper30);
        mappers.mapper(MessageIntent.CHANGE_EVENT.value, InitMessagingMapper31);
        mappers.mapper(MessageIntent.CHANGE_PREFERENCE.value, InitMessagingMapper32);
        mappers.mapper(MessageIntent.CHANGE_PROJECT.value, InitMessagingMapper33);
        mappers.mapper(MessageIntent.REMOVE_PROJECT.value, InitMessagingMapper34);
        mappers.mapper(MessageIntent.QUIT_PROJECT.value, InitMessagingMapper35);
        mappers.mapper(MessageIntent.REFRESH_ORGANIZATION.value, InitMessagingMapper36);
        mappers.mapper(MessageIntent.CHANGE_SPRINT.value, InitMessagingMapper37);
        mappers.mapper(MessageIntent.NEW_SPRINT.value, InitMessagingMapper38);
        mappers.mapper(MessageIntent.REMOVE_SPRINT.value, InitMessagingMapper39);
        mappers.mapper(MessageIntent.CHANGE_PROJECT_SCENE_CONFIG.value, InitMessagingMapper40);
        mappers.mapper(MessageIntent.CHANGE_TASKFLOWSTATUS.value, InitMessagingMapper41);
        mappers.mapper(MessageIntent.REMOVE_TASKFLOWSTATUS.value, InitMessagingMapper42);
        mappers.mapper(MessageIntent.NEW_TASKFLOWSTATUS.value, InitMessagingMapper43);
        mappers.mapper(MessageIntent.NEW_TASK_FLOW.value, InitMessagingMapper44);
        mappers.mapper(MessageIntent.CHANGE_TASK_FLOW.value, InitMessagingMapper45);
        mappers.mapper(MessageIntent.REMOVE_TASK_FLOW.value, InitMessagingMapper46);
        mappers.mapper(MessageIntent.NEW_TEST_CASE.value, InitMessagingMapper47);
        mappers.mapper(MessageIntent.CHANGE_TEST_CASE.value, InitMessagingMapper48);
        mappers.mapper(MessageIntent.REMOVE_TEST_CASE.value, InitMessagingMapper49);
        mappers.mapper(MessageIntent.NOTIFICATION.value, InitMessagingMapper50);
        mappers.mapper(MessageIntent.NEW_PROJECT_TAG.value, InitMessagingMapper51);
        mappers.mapper(MessageIntent.REMOVE_PROJECT_TAG.value, InitMessagingMapper52);
        mappers.mapper(MessageIntent.CHANGE_PROJECT_TAG.value, InitMessagingMapper53);
        mappers.mapper(MessageIntent.CHANGE_KANBAN_CONFIG.value, InitMessagingMapper54);
        mappers.mapper(MessageIntent.RNEW_KANBAN_CONFIG.value, InitMessagingMapper55);
        mappers.mapper(MessageIntent.TODO_NEW_ACTIVITY.value, InitMessagingMapper56);
        mappers.mapper(MessageIntent.TODO_CHANGE_ACTIVITY.value, InitMessagingMapper57);
        mappers.mapper(MessageIntent.TODO_DESTORY_ACTIVITY.value, InitMessagingMapper58);
        mappers.mapper(MessageIntent.TODO_CHANGE_COMMENTCOUNT.value, InitMessagingMapper59);
        mappers.mapper(MessageIntent.CHANGE_TASK_LIST.value, InitMessagingMapper60);
        mappers.mapper(MessageIntent.NEW_TASK_LIST.value, InitMessagingMapper61);
    }
}
