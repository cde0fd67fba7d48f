/*
 * Copies chat activity records between the Activity model and the flat RoomActivityEntity row.
 * Going to the entity, the nested Content is flattened into entity fields, and its Voice and Share
 * objects are copied field by field into separate column classes. Going back, a Content is rebuilt
 * only when at least one of its guarded stored parts is present. Lists and user objects are
 * assigned by reference rather than copied.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Share;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.roompersist.column.Voice;
import com.lanvaza.roompersist.entity.RoomActivityEntity;

import java.util.Arrays;
import java.util.List;

public class RoomActivityMapping {

    /**
     * Expects a non-null activity, unlike toActivity, which accepts null, and always creates an
     * entity. When the activity has no content, every content-derived field keeps its default.
     */
    public static RoomActivityEntity toRoomActivityEntity(Activity activity) {
        RoomActivityEntity entity = new RoomActivityEntity();
        entity.activityId = activity.get_id();
        entity.action = activity.getAction();
        entity.created = activity.getCreated();
        entity.creatorId = activity.get_creatorId();
        entity.title = activity.getTitle();
        entity.boundToObjectId = activity.get_boundToObjectId();
        entity.updated = activity.getUpdated();
        if (activity.getCreator() != null) {
            entity.creator = activity.getCreator();
        }
        if (activity.getContent() != null) {
            entity.comment = activity.getContent().getComment();
            entity.creatorName = activity.getContent().getCreator();

            Work[] works = activity.getContent().getAttachments();
            if (works != null) {
                // Arrays.asList gives a fixed-size list backed by the works array, so later writes
                // to that array show through the entity's list.
                entity.attachments = Arrays.asList(works);
            }

            if(activity.getContent().getHrefPreview() != null) {
                entity.hrefPreviews = activity.getContent().getHrefPreview();
            }

            Activity.Voice voice = activity.getContent().getVoice();
            if (voice != null) {
                // The model's nested Voice is copied into the column class of the same simple
                // name, one field at a time. A field added on either side has to be added both
                // here and in toActivity, or it is dropped.
                Voice column = new Voice();
                column.downloadUrl = voice.getDownloadUrl();
                column.duration = voice.getDuration();
                column.fileCategory = voice.getFileCategory();
                column.fileKey = voice.getFileKey();
                column.fileName = voice.getFileName();
                column.fileSize = voice.getFileSize();
                column.fileType = voice.getFileType();
                column.previewUrl = voice.getPreviewUrl();
                entity.voice = column;
            }

            Share share = activity.getContent().getShare();
            if(share != null) {
                // Written fully qualified because the model Share is already imported under that
                // simple name.
                com.lanvaza.roompersist.column.Share column = new com.lanvaza.roompersist.column.Share();
                column.description = share.getDescription();
                column.imgUrl = share.getImgUrl();
                column.title = share.getTitle();
                column.type = share.getType();
                column.url = share.getUrl();
                entity.share = column;
            }

            SimpleUser removedUser = activity.getContent().getRemovedUser();
            if(removedUser != null) {
                entity.removed = removedUser;
            }

            List<SimpleUser> invitedUsers = activity.getContent().getInvitedUsers();
            if(invitedUsers != null) {
                entity.invited = invitedUsers;
            }

            // robotSource is copied even when null, unlike the guarded fields above.
            entity.robotSource = activity.getContent().getRobotSource();
        }
        return entity;
    }

    public static Activity toActivity(RoomActivityEntity entity) {
        Activity activity = null;
        if (entity != null) {
            activity = new Activity();
            activity.set_id(entity.activityId);
            activity.setAction(entity.action);
            activity.setCreated(entity.created);
            activity.set_creatorId(entity.creatorId);
            activity.setTitle(entity.title);
            activity.set_boundToObjectId(entity.boundToObjectId);
            activity.setUpdated(entity.updated);
            SimpleUser creator = entity.creator;
            if( creator!= null) {
                activity.setCreator(creator);
            }
            // A Content is built only if one of these seven fields is set. An entity holding only
            // creatorName or hrefPreviews comes back with no content, so those values are not
            // restored.
            if (entity.comment != null ||
                    entity.voice != null ||
                    entity.share != null ||
                    entity.attachments != null ||
                    entity.removed != null ||
                    entity.invited != null ||
                    entity.robotSource != null) {
                Activity.Content content = new Activity.Content();
                content.setComment(entity.comment);
                content.setCreator(entity.creatorName);

                if (entity.removed != null) {
                    content.setRemovedUser(entity.removed);
                }

                if (entity.invited != null) {
                    content.setInvitedUsers(entity.invited);
                }

                // An empty attachment list still counts toward building Content above, but it is
                // not copied. The content's attachments therefore stay unset rather than becoming
                // an empty array.
                if (entity.attachments != null && !entity.attachments.isEmpty()) {
                    content.setAttachments(entity.attachments.toArray(
                            new Work[entity.attachments.size()]));
                }

                if (entity.hrefPreviews != null && !entity.hrefPreviews.isEmpty()) {
                    content.setHrefPreview(entity.hrefPreviews);
                }

                // Rebuilds the model Voice from the column copy, field for field as in
                // toRoomActivityEntity.
                if (entity.voice != null) {
                    Activity.Voice voice = new Activity.Voice();
                    voice.setDownloadUrl(entity.voice.downloadUrl);
                    voice.setDuration(entity.voice.duration);
                    voice.setFileCategory(entity.voice.fileCategory);
                    voice.setFileKey(entity.voice.fileKey);
                    voice.setFileName(entity.voice.fileName);
                    voice.setFileSize(entity.voice.fileSize);
                    voice.setFileType(entity.voice.fileType);
                    voice.setPreviewUrl(entity.voice.previewUrl);
                    content.setVoice(voice);
                }

                if (entity.share != null) {
                    Share share = new Share();
                    share.setDescription(entity.share.description);
                    share.setImgUrl(entity.share.imgUrl);
                    share.setTitle(entity.share.title);
                    share.setType(entity.share.type);
                    share.setUrl(entity.share.url);
                    content.setShare(share);
                }

                // This guard only skips the setter call. The comment and creator name above are
                // set even when they are null.
                if(entity.robotSource != null){
                    content.setRobotSource(entity.robotSource);
                }
                activity.setContent(content);
            }
        }
        return activity;
    }
}
