/*
 * Converts tags between the Tag2 row and the Tag model. The row keeps its ID in tagId and its
 * created and updated times as epoch milliseconds, while the model uses _id and Date fields. A
 * time of 0 means no date: 0 reads back as null, and a null Date leaves the row field untouched.
 */
package app.convert2;

import com.lanvaza.model.Tag;

import app.model.Tag2;

import java.util.Date;

public class TagConverter {

    public static Tag toTag(Tag2 tag2) {
        Tag tag = null;
        if (tag2 != null) {
            tag = new Tag();
            tag.set_id(tag2.tagId);
            tag.setName(tag2.name);
            tag.set_creatorId(tag2.creatorId);
            tag.set_projectId(tag2.projectId);
            tag.setColor(tag2.color);
            // For example, a createdAt of 1500 gives new Date(1500), while 0 gives null.
            tag.setCreated(tag2.createdAt != 0 ? new Date(tag2.createdAt) : null);
            tag.setUpdated(tag2.updatedAt != 0 ? new Date(tag2.updatedAt) : null);
            tag.setArchived(tag2.isArchived);
        }
        return tag;
    }

    public static Tag2 toTagData(Tag tag) {
        Tag2 tag2 = null;
        if (tag != null) {
            tag2 = new Tag2();
            tag2.tagId = tag.get_id();
            tag2.name = tag.getName();
            tag2.creatorId = tag.get_creatorId();
            tag2.projectId = tag.get_projectId();
            tag2.color = tag.getColor();
            if (tag.getCreated() != null) {
                tag2.createdAt = tag.getCreated().getTime();
            }
            if (tag.getUpdated() != null) {
                tag2.updatedAt = tag.getUpdated().getTime();
            }
            tag2.isArchived = tag.isArchived();
        }
        return tag2;
    }
}
