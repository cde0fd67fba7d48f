/*
 * Converts between the stored PostEntity and the model Post in both directions. Scalars are copied
 * one to one, and each id or user collection moves between a List in the entity and an array in
 * the model, with a null source leaving the target unset. The two directions differ by one field:
 * toPostData writes creatorId, which toPost does not read back, and the entity's creater field
 * pairs with the model's creator.
 */
package app.convert2;

import app.model.PostEntity;
import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;

import java.util.Arrays;
import java.util.List;

public class PostMapper {

    public static Post toPost(PostEntity data) {
        Post post = null;
        if (data != null) {
            post = new Post();
            post.set_id(data.id);
            post.set_projectId(data.projectId);
            post.setPin(data.pin);
            post.setPostMode(data.postMode);
            post.setVisible(data.visible);
            post.setIsArchived(data.isArchived);
            post.setType(data.type);
            post.setUpdated(data.updated);
            post.setCreated(data.created);
            post.setContent(data.content);
            post.setTitle(data.title);
            // project and creator are set only when present, so a null in the entity leaves
            // whatever the new Post holds by default instead of overwriting it.
            if (data.project != null) {
                post.setProject(data.project);
            }
            post.setHtml(data.html);
            if (data.creater != null) {
                post.setCreator(data.creater);
            }
            post.setIsLike(data.isLike);
            post.setLikesCount(data.likesCount);
            post.setIsFavorite(data.isFavorite);
            post.setObjectlinksCount(data.objectLinksCount);
            post.setShareStatus(data.shareStatus);
            // Each list below becomes a fresh array of its own element type; for example a
            // two-element attachments list becomes a Work array of length two.
            List<String> memberList = data.involveMembers;
            if (memberList != null) {
                post.setInvolveMembers(memberList.toArray(new String[memberList.size()]));
            }
            List<String> likesGroupIds = data.likesGroupIds;
            if (likesGroupIds != null) {
                post.setLikesGroupIds(likesGroupIds.toArray(new String[likesGroupIds.size()]));
            }
            List<SimpleUser> likeGroups = data.likesGroup;
            if (likeGroups != null) {
                post.setLikesGroup(likeGroups.toArray(new SimpleUser[likeGroups.size()]));
            }
            List<String> tagIds = data.tagIds;
            if (tagIds != null) {
                post.setTagIds(tagIds.toArray(new String[tagIds.size()]));
            }
            List<String> attachmentIds = data.attachmentIds;
            if (attachmentIds != null) {
                post.setAttachmentIds(attachmentIds.toArray(new String[attachmentIds.size()]));
            }
            List<Work> attachments = data.attachments;
            if (attachments != null) {
                post.setAttachments(attachments.toArray(new Work[attachments.size()]));
            }
        }
        return post;
    }

    /**
     * Builds an entity from a Post; unlike toPost, it also fills creatorId from the model.
     */
    public static PostEntity toPostData(Post post) {
        PostEntity result = null;
        if (post != null) {
            result = new PostEntity();
            result.id = post.get_id();
            result.projectId = post.get_projectId();
            result.creatorId = post.get_creatorId();
            result.pin = post.isPin();
            result.postMode = post.getPostMode();
            result.visible = post.getVisible();
            result.isArchived = post.isArchived();
            result.type = post.getType();
            // Arrays.asList returns fixed-size lists backed by the post's arrays, so the entity
            // shares elements with the model, and adding or removing throws
            // UnsupportedOperationException.
            if (post.getInvolveMembers() != null) {
                result.involveMembers = Arrays.asList(post.getInvolveMembers());
            }
            if (post.getTagIds() != null) {
                result.tagIds = Arrays.asList(post.getTagIds());
            }
            result.updated = post.getUpdated();
            result.created = post.getCreated();
            if (post.getAttachments() != null) {
                result.attachments = Arrays.asList(post.getAttachments());
            }
            if (post.getAttachmentIds() != null) {
                result.attachmentIds = Arrays.asList(post.getAttachmentIds());
            }
            result.content = post.getContent();
            result.title = post.getTitle();
            result.project = post.getProject();
            result.html = post.getHtml();
            // The model's creator goes into the entity's creater field, the counterpart of the
            // read in toPost.
            result.creater = post.getCreator();
            result.isLike = post.isLike();
            result.likesCount = post.getLikesCount();
            if (post.getLikesGroupIds() != null) {
                result.likesGroupIds = Arrays.asList(post.getLikesGroupIds());
            }
            // likesGroup holds SimpleUser elements, unlike the String-based likesGroupIds above.
            if (post.getLikesGroup() != null) {
                result.likesGroup = Arrays.asList(post.getLikesGroup());
            }
            result.isFavorite = post.isFavorite();
            result.objectLinksCount = post.getObjectlinksCount();
            result.shareStatus = post.getShareStatus();
        }
        return result;
    }

}
