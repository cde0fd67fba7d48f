/*
 * Converts Tag to and from TagEntity, and returns null for null input. The created and updated
 * dates are stored as epoch milliseconds.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Tag;
import com.lanvaza.roompersist.entity.TagEntity;

import java.util.Date;

public class TagMapping {

    public static Tag toTag(TagEntity tagEntity) {
        Tag tag = null;

        if (tagEntity != null) {
            tag = new Tag();
            tag.set_id(tagEntity.tagId);
            tag.setName(tagEntity.name);
            tag.set_creatorId(tagEntity.creatorId);
            tag.set_projectId(tagEntity.projectId);
            tag.setColor(tagEntity.color);
            // A stored 0 reads back as a null Date, so created = 0 gives a tag with no creation
            // date. Any other value becomes new Date(value).
            tag.setCreated(tagEntity.created != 0 ? new Date(tagEntity.created) : null);
            tag.setUpdated(tagEntity.updated != 0 ? new Date(tagEntity.updated) : null);
            tag.setArchived(tagEntity.archived);
        }

        return tag;
    }

    public static TagEntity toTagEntity(Tag tag) {
        TagEntity tagEntity = null;

        if (tag != null) {
            tagEntity = new TagEntity();
            tagEntity.tagId = tag.get_id();
            tagEntity.name = tag.getName();
            tagEntity.creatorId = tag.get_creatorId();
            tagEntity.projectId = tag.get_projectId();
            tagEntity.color = tag.getColor();
            // A null Date is skipped, which leaves the entity's timestamp unset instead of calling
            // getTime on null.
            if (tag.getCreated() != null) {
                tagEntity.created = tag.getCreated().getTime();
            }
            if (tag.getUpdated() != null) {
                tagEntity.updated = tag.getUpdated().getTime();
            }
            tagEntity.archived = tag.isArchived();
        }

        return tagEntity;
    }
}
