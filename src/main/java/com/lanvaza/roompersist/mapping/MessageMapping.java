/*
 * Converts between the Message model and MessageEntity in both directions, field by field with no
 * transformation. It copies the same set of fields that ChatMessageMapping copies for
 * MessageForChatEntity. A field added to Message therefore has to be added in both mappers and in
 * both directions to survive a save and a load. Null input yields null in each direction.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Message;
import com.lanvaza.roompersist.entity.MessageEntity;

public class MessageMapping {

  /**
   * Fills a new Message from the entity's public fields through setters. activityContent bypasses
   * the setter and is assigned to the Message's field directly.
   */
  public static Message toMessage(MessageEntity messageEntity) {
    if (messageEntity != null) {
      Message message = new Message();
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
      message.setProject(messageEntity.project);
      message.setOrganization(messageEntity.organization);
      message.setReminder(messageEntity.reminder);
      message.setGroup(messageEntity.group);
      message.activityContent = messageEntity.activityContent;
      message.setMute(messageEntity.isMute);
      message.setLater(messageEntity.isLater);
      message.setPage(messageEntity.page);
      return message;
    } else {
      return null;
    }
  }

  /**
   * Reverse of toMessage, reading getters plus the public activityContent field. Every field
   * written here is read back by toMessage, so the pair round-trips all of them.
   */
  public static MessageEntity toMessageEntity(Message message) {
    if (message != null) {
      MessageEntity messageEntity = new MessageEntity();
      messageEntity.id = message.get_id();
      messageEntity.userId = message.get_userId();
      messageEntity.projectId = message.get_projectId();
      messageEntity.creator = message.getCreator();
      messageEntity.title = message.getTitle();
      messageEntity.subtitle = message.getSubtitle();
      messageEntity.objectId = message.get_objectId();
      messageEntity.objectType = message.getObjectType();
      messageEntity.isRead = message.isRead();
      messageEntity.isAted = message.isAted();
      messageEntity.unreadActivitiesCount = message.getUnreadActivitiesCount();
      messageEntity.updated = message.getUpdated();
      messageEntity.boundToObjectUpdated = message.getBoundToObjectUpdated();
      messageEntity.latestActivityAction = message.getLatestActivityAction();
      messageEntity.project = message.getProject();
      messageEntity.organization = message.getOrganization();
      messageEntity.reminder = message.getReminder();
      messageEntity.group = message.getGroup();
      messageEntity.isMute = message.isMute();
      messageEntity.isLater = message.isLater();
      messageEntity.page = message.getPage();
      messageEntity.activityContent = message.activityContent;
      return messageEntity;
    } else {
      return null;
    }
  }
}
