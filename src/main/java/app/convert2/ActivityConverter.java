/*
 * Translates chat activity records in both directions between the stored RoomActivityEntity row,
 * whose fields are public, and the Activity model, which is built through setters. toActivity
 * reads a row and toActivityData writes one. The two mirror each other field by field, so a field
 * added on one side must be added in both to survive a round trip. Voice and share values are
 * rebuilt as new objects of the other side's type. Users, attachments and link previews are handed
 * straight to setters or wrapped lists.
 */
package app.convert2;

import com.lanvaza.model.Activity;
import com.lanvaza.model.HrefPreview;
import com.lanvaza.model.Share;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import app.model.RoomActivityEntity;
import com.lanvaza.roompersist.column.Voice;

import java.util.Arrays;
import java.util.List;

public class ActivityConverter {

    /**
     * Returns null for a null row. Scalar fields are copied first. A nested Content is created
     * only when at least one of comment, voice, share, attachments, removed, invited or
     * robotSource is set, so a row holding none of them yields an Activity whose content stays
     * unset.
     */
    public static Activity toActivity(RoomActivityEntity roomActivityEntity) {
        Activity activity = null;
        if (roomActivityEntity != null) {
            activity = new Activity();
            activity.set_id(roomActivityEntity.id);
            activity.setAction(roomActivityEntity.action);
            activity.setCreated(roomActivityEntity.created);
            activity.set_creatorId(roomActivityEntity.creatorId);
            activity.setTitle(roomActivityEntity.title);
            activity.set_boundToObjectId(roomActivityEntity.boundToObjectId);
            activity.setUpdated(roomActivityEntity.updated);
            // Setting the creator only when it is non-null leaves whatever value Activity already
            // holds instead of overwriting it with null.
            SimpleUser creatorUser = roomActivityEntity.creator;
            if (creatorUser != null) {
                activity.setCreator(roomActivityEntity.creator);
            }
            if (roomActivityEntity.comment != null || roomActivityEntity.voice != null || roomActivityEntity.share != null
                    || roomActivityEntity.attachments != null || roomActivityEntity.removed != null || roomActivityEntity.invited !=null || roomActivityEntity.robotSource!=null) {
                Activity.Content content = new Activity.Content();
                content.setComment(roomActivityEntity.comment);
                // The content's creator takes the stored creatorName string, which is separate
                // from the SimpleUser creator set on the Activity above.
                content.setCreator(roomActivityEntity.creatorName);
                SimpleUser removedUser = roomActivityEntity.removed;
                if (removedUser != null) {
                    content.setRemovedUser(removedUser);
                }
                List<SimpleUser> invitedUser = roomActivityEntity.invited;
                if (invitedUser != null) {
                    content.setInvitedUsers(invitedUser);
                }
                List<Work> attachmentList = roomActivityEntity.attachments;
                // An empty attachment list is treated like null, so the content's attachments stay
                // unset. toArray with a presized array copies the list into a new array, so three
                // stored works give a Work[3].
                if (attachmentList != null && !attachmentList.isEmpty()) {
                    content.setAttachments(attachmentList.toArray(new Work[attachmentList.size()]));
                }
                List<HrefPreview> hrefPreviews = roomActivityEntity.hrefPreviews;
                // Empty previews are skipped the same way as empty attachments.
                if (hrefPreviews != null && !hrefPreviews.isEmpty()) {
                    content.setHrefPreview(roomActivityEntity.hrefPreviews);
                }
                // The stored Voice column type differs from Activity.Voice, so each of the eight
                // fields is copied into a new object. A field added to either type needs adding
                // here and in toActivityData.
                if (roomActivityEntity.voice != null) {
                    Activity.Voice voice = new Activity.Voice();
                    voice.setDownloadUrl(roomActivityEntity.voice.downloadUrl);
                    voice.setDuration(roomActivityEntity.voice.duration);
                    voice.setFileCategory(roomActivityEntity.voice.fileCategory);
                    voice.setFileKey(roomActivityEntity.voice.fileKey);
                    voice.setFileName(roomActivityEntity.voice.fileName);
                    voice.setFileSize(roomActivityEntity.voice.fileSize);
                    voice.setFileType(roomActivityEntity.voice.fileType);
                    voice.setPreviewUrl(roomActivityEntity.voice.previewUrl);
                    content.setVoice(voice);
                }
                // The same per-field rebuild applies to the five share fields, going from the
                // stored column into the model Share.
                if (roomActivityEntity.share != null) {
                    Share share = new Share();
                    share.setDescription(roomActivityEntity.share.description);
                    share.setImgUrl(roomActivityEntity.share.imgUrl);
                    share.setTitle(roomActivityEntity.share.title);
                    share.setType(roomActivityEntity.share.type);
                    share.setUrl(roomActivityEntity.share.url);
                    content.setShare(share);
                }
                String robotSource = roomActivityEntity.robotSource;
                if(robotSource!=null){
                    content.setRobotSource(robotSource);
                }
                activity.setContent(content);
            }
        }
        return activity;
    }

    /**
     * Expects a non-null activity, because its getters are called straight away. Content columns
     * are read only when content exists, so an Activity without content leaves every content
     * column of the new row as constructed.
     */
    public static RoomActivityEntity toActivityData(Activity activity) {
        RoomActivityEntity roomActivityEntity = new RoomActivityEntity();
        roomActivityEntity.id = activity.get_id();
        roomActivityEntity.action = activity.getAction();
        roomActivityEntity.created = activity.getCreated();
        roomActivityEntity.creatorId = activity.get_creatorId();
        roomActivityEntity.title = activity.getTitle();
        roomActivityEntity.boundToObjectId = activity.get_boundToObjectId();
        roomActivityEntity.updated = activity.getUpdated();
        if (activity.getCreator() != null) {
            roomActivityEntity.creator = activity.getCreator();
        }
        if (activity.getContent() != null) {
            roomActivityEntity.comment = activity.getContent().getComment();
            roomActivityEntity.creatorName = activity.getContent().getCreator();
            Work[] attachmentList = activity.getContent().getAttachments();
            if (attachmentList != null) {
                // Arrays.asList wraps the array in a fixed-size list backed by it, so add or
                // remove on the list throws. An empty array becomes an empty list, which
                // toActivity then treats as no attachments.
                roomActivityEntity.attachments = Arrays.asList(attachmentList);
            }

            if (activity.getContent().getHrefPreview() != null) {
                roomActivityEntity.hrefPreviews = activity.getContent().getHrefPreview();
            }

            Activity.Voice voice = activity.getContent().getVoice();
            if (voice != null) {
                // The voice is rebuilt into the persistence Voice column type, which reverses the
                // copy in toActivity.
                Voice voiceAttachment = new Voice();
                voiceAttachment.downloadUrl = voice.getDownloadUrl();
                voiceAttachment.duration = voice.getDuration();
                voiceAttachment.fileCategory = voice.getFileCategory();
                voiceAttachment.fileKey = voice.getFileKey();
                voiceAttachment.fileName = voice.getFileName();
                voiceAttachment.fileSize = voice.getFileSize();
                voiceAttachment.fileType = voice.getFileType();
                voiceAttachment.previewUrl = voice.getPreviewUrl();
                roomActivityEntity.voice = voiceAttachment;
            }
            Share share = activity.getContent().getShare();
            if (share != null) {
                // The type is fully qualified because the model Share is already imported under
                // the short name.
                com.lanvaza.roompersist.column.Share shareAttachment = new com.lanvaza.roompersist.column.Share();
                shareAttachment.description = share.getDescription();
                shareAttachment.imgUrl = share.getImgUrl();
                shareAttachment.title = share.getTitle();
                shareAttachment.type = share.getType();
                shareAttachment.url = share.getUrl();
                roomActivityEntity.share = shareAttachment;
            }
            SimpleUser removedUser = activity.getContent().getRemovedUser();
            if (removedUser != null) {
                roomActivityEntity.removed = removedUser;
            }
            List<SimpleUser> invitedUser = activity.getContent().getInvitedUsers();
            if (invitedUser != null) {
                roomActivityEntity.invited = invitedUser;
            }

            // Unlike the guarded fields above, robotSource is assigned even when it is null.
            roomActivityEntity.robotSource = activity.getContent().getRobotSource();
        }
        return roomActivityEntity;
    }
}
