/*
 * Converts between the model Message and the stored MessageEntity in both directions by copying
 * each field across. Most names line up once the message prefix or underscore is dropped, but the
 * entity's content pairs with the model's public activityContent field, and messageProject,
 * messageOrganization, messageReminder and messageGroup pair with project, organization, reminder
 * and group. A null input yields null.
 */
package app.convert2;

import app.model.MessageEntity;
import com.lanvaza.model.Message;

public class MessageDataMapper {

    /**
     * MessageEntity to Message
     */
    public static Message toMessage(MessageEntity messageEntity) {
        // Stays null when the entity is null, so no empty Message is produced for a missing row.
        Message message = null;
        if (messageEntity != null) {
            message = new Message();
            message.set_id(messageEntity.id);
            message.set_userId(messageEntity.userId);
            message.set_projectId(messageEntity.projectId);
            message.setCreator(messageEntity.creator);
            message.setTitle(messageEntity.title);
            message.setSubtitle(messageEntity.subtitle);
            message.set_objectId(messageEntity.objectId);
            message.setObjectType(messageEntity.objectType);
            message.setRead(messageEntity.isRead);
            message.setAted(messageEntity.isAted);
            message.setUnreadActivitiesCount(messageEntity.unreadActivitiesCount);
            message.setUpdated(messageEntity.updated);
            message.setBoundToObjectUpdated(messageEntity.boundToObjectUpdated);
            message.setLatestActivityAction(messageEntity.latestActivityAction);
            // The message-prefixed entity fields fill the unprefixed model properties here, and
            // toMessageData maps them back.
            message.setProject(messageEntity.messageProject);
            message.setOrganization(messageEntity.messageOrganization);
            message.setReminder(messageEntity.messageReminder);
            message.setGroup(messageEntity.messageGroup);
            // activityContent is written as a public field rather than through a setter.
            message.activityContent = messageEntity.content;
            message.setMute(messageEntity.isMute);
            message.setLater(messageEntity.isLater);
            message.setPage(messageEntity.page);
        }
        return message;
    }

    /**
     * Message to MessageEntity
     */
    public static MessageEntity toMessageData(Message message) {
        // Mirror of toMessage: the same 22 fields written there are read back here, so a round
        // trip through both methods carries the same set of fields.
        MessageEntity result = null;
        if (message != null) {
            result = new MessageEntity();
            result.id = message.get_id();
            result.userId = message.get_userId();
            result.projectId = message.get_projectId();
            result.creator = message.getCreator();
            result.title = message.getTitle();
            result.subtitle = message.getSubtitle();
            result.objectId = message.get_objectId();
            result.objectType = message.getObjectType();
            result.isRead = message.isRead();
            result.isAted = message.isAted();
            result.unreadActivitiesCount = message.getUnreadActivitiesCount();
            result.updated = message.getUpdated();
            result.boundToObjectUpdated = message.getBoundToObjectUpdated();
            result.latestActivityAction = message.getLatestActivityAction();
            result.messageProject = message.getProject();
            result.messageOrganization = message.getOrganization();
            result.messageReminder = message.getReminder();
            result.messageGroup = message.getGroup();
            result.isMute = message.isMute();
            result.isLater = message.isLater();
            result.page = message.getPage();
            // content is read from the public activityContent field; each assignment here is
            // independent, so their order has no effect.
            result.content = message.activityContent;
        }
        return result;
    }

}
