/*
 * Converts between the stored EventEntity and the model Event in both directions, copying scalar
 * fields across and turning each collection between the entity's List form and the model's array
 * form. Getters and setters of matching names are paired, except that the entity's involvers pair
 * with the model's followers. A null input returns null, and a null list or array leaves the
 * target field unset rather than empty.
 */
package app.convert2;

import app.model.EventEntity;
import com.lanvaza.model.Event;
import com.lanvaza.model.SimpleUser;

import java.util.Arrays;
import java.util.List;

public class EventMapper {

    /**
     * Builds an Event from an entity; each List field is copied into a fresh array with toArray,
     * so the array does not change when the entity's list is edited afterwards.
     */
    public static Event toEvent(EventEntity data) {
        Event event = null;
        if (data != null) {
            event = new Event();
            List<String> reList = data.recurrence;
            // The null check keeps an absent recurrence as an unset field; an empty list still
            // becomes a zero-length array.
            if (reList != null) {
                event.setRecurrence(reList.toArray(new String[reList.size()]));
            }
            event.set_creatorId(data.creatorId);
            event.set_id(data.id);
            event.set_projectId(data.projectId);
            event.set_sourceId(data.sourceId);
            event.setContent(data.content);
            event.setEndDate(data.endDate);
            event.setLocation(data.location);
            event.setSourceDate(data.sourceDate);
            event.setStartDate(data.startDate);
            event.setTitle(data.title);
            event.setUpdated(data.updated);
            event.setCreated(data.created);
            event.setDeleted(data.isDeleted);
            event.setVisible(data.visible);
            // The entity stores followers under the name involvers.
            event.setFollowers(data.involvers);
            List<String> memberList = data.involveMembers;
            if (memberList != null) {
                event.setInvolveMembers(memberList.toArray(new String[memberList.size()]));
            }
            // tags is passed through unchanged, while tagIds below is converted from a list to an
            // array.
            event.setTags(data.tags);
            List<String> tagIds = data.tagIds;
            if (tagIds != null) {
                event.setTagIds(tagIds.toArray(new String[tagIds.size()]));
            }
            event.setStatus(data.status);
            event.setProject(data.project);
            event.setCreator(data.creator);
            event.setLike(data.isLike);
            event.setLikesCount(data.likesCount);
            List<SimpleUser> likeGroups = data.likesGroup;
            if (likeGroups != null) {
                event.setLikesGroup(likeGroups.toArray(new SimpleUser[likeGroups.size()]));
            }
            // Reminders keep the Event.Reminder element type, so the same reminder objects appear
            // in both forms.
            event.setIsFavorite(data.isFavorite);
            List<Event.Reminder> rm = data.reminders;
            if (rm != null) {
                event.setReminders(rm.toArray(new Event.Reminder[rm.size()]));
            }
            event.setArchived(data.isArchived);
            event.setObjectlinksCount(data.objectLinksCount);
            event.setShareStatus(data.shareStatus);
            event.setSceneFieldConfigId(data.sceneFieldConfigId);
            event.setCustomFields(data.customFields);
        }
        return event;
    }

    /**
     * Builds an entity from an Event. Arrays.asList returns a fixed-size list backed by the
     * event's array, so entity and event share elements, and adding to or removing from these
     * lists throws UnsupportedOperationException.
     */
    public static EventEntity toEventData(Event event) {
        EventEntity result = null;
        if (event != null) {
            result = new EventEntity();
            // A null array leaves the list field unset; a zero-length array gives an empty list.
            if (event.getRecurrence() != null) {
                result.recurrence = Arrays.asList(event.getRecurrence());
            }

            result.creatorId = event.get_creatorId();
            result.id = event.get_id();
            result.projectId = event.get_projectId();
            result.sourceId = event.get_sourceId();
            result.content = event.getContent();
            result.endDate = event.getEndDate();
            result.location = event.getLocation();
            result.sourceDate = event.getSourceDate();
            result.startDate = event.getStartDate();
            result.title = event.getTitle();
            result.updated = event.getUpdated();
            result.created = event.getCreated();
            result.isDeleted = event.isDeleted();
            result.visible = event.getVisible();
            // Counterpart of the followers-to-involvers pairing in toEvent.
            result.involvers = event.getFollowers();
            result.tags = event.getTags();
            if (event.getInvolveMembers() != null) {
                result.involveMembers = Arrays.asList(event.getInvolveMembers());
            }
            if (event.getTagIds() != null) {
                result.tagIds = Arrays.asList(event.getTagIds());
            }
            result.status = event.getStatus();
            result.creator = event.getCreator();
            result.project = event.getProject();
            result.isLike = event.isLike();
            result.likesCount = event.getLikesCount();
            if (event.getLikesGroup() != null) {
                result.likesGroup = Arrays.asList(event.getLikesGroup());
            }
            result.isFavorite = event.isFavorite();
            if (event.getReminders() != null) {
                result.reminders = Arrays.asList(event.getReminders());
            }
            result.isArchived = event.isArchived();
            result.objectLinksCount = event.getObjectlinksCount();
            result.shareStatus = event.getShareStatus();
            result.sceneFieldConfigId = event.getSceneFieldConfigId();
            result.customFields = event.getCustomFields();
        }
        return result;
    }

}
