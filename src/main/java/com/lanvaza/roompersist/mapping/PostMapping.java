/*
 * Converts between the Post model and PostEntity. The model holds six collections as arrays
 * (involveMembers, likesGroupIds, likesGroup, tagIds, attachmentIds, attachments), which the
 * entity stores as lists. Each is converted only when it is non-null, while scalar and object
 * fields are copied directly. Both methods return null for null input.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Post;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.Work;
import com.lanvaza.roompersist.entity.PostEntity;

import java.util.Arrays;

public class PostMapping {

  /**
   * Each list becomes a new array of exactly its size through toArray. A null list skips the
   * setter, so the Post keeps its constructor default. project and creator are likewise passed on
   * only when they are non-null, so a null in the entity never overwrites the Post's own value for
   * them.
   */
  public static Post toPost(PostEntity postEntity) {
    if (postEntity != null) {
      Post post = new Post();
      post.set_id(postEntity.id);
      post.set_projectId(postEntity.projectId);
      post.setPin(postEntity.isPin);
      post.setPostMode(postEntity.postMode);
      post.setVisible(postEntity.visible);
      post.setIsArchived(postEntity.isArchived);
      post.setType(postEntity.type);
      post.setUpdated(postEntity.updated);
      post.setCreated(postEntity.created);
      post.setContent(postEntity.content);
      post.setTitle(postEntity.title);
      if (postEntity.project != null) {
        post.setProject(postEntity.project);
      }
      post.setHtml(postEntity.html);
      if (postEntity.creator != null) {
        post.setCreator(postEntity.creator);
      }
      post.setIsLike(postEntity.isLike);
      post.setLikesCount(postEntity.likesCount);
      post.setIsFavorite(postEntity.isFavorite);
      post.setObjectlinksCount(postEntity.objectlinksCount);
      post.setShareStatus(postEntity.shareStatus);
      // The same null-guarded list-to-array step applies to likesGroupIds, likesGroup, tagIds,
      // attachmentIds and attachments. Only the element type differs: String, SimpleUser or Work.
      if (postEntity.involveMembers != null) {
        post.setInvolveMembers(postEntity.involveMembers.toArray(new String[postEntity.involveMembers.size()]));
      }
      if (postEntity.likesGroupIds != null) {
        post.setLikesGroupIds(postEntity.likesGroupIds.toArray(new String[postEntity.likesGroupIds.size()]));
      }
      if (postEntity.likesGroup != null) {
        post.setLikesGroup(postEntity.likesGroup.toArray(new SimpleUser[postEntity.likesGroup.size()]));
      }
      if (postEntity.tagIds != null) {
        post.setTagIds(postEntity.tagIds.toArray(new String[postEntity.tagIds.size()]));
      }
      if (postEntity.attachmentIds != null) {
        post.setAttachmentIds(postEntity.attachmentIds.toArray(new String[postEntity.attachmentIds.size()]));
      }
      if (postEntity.attachments != null) {
        post.setAttachments(postEntity.attachments.toArray(new Work[postEntity.attachments.size()]));
      }
      return post;
    } else {
      return null;
    }
  }

  /**
   * Arrays become entity lists through Arrays.asList, which wraps the array each getter returned
   * instead of copying it. The resulting lists are fixed-size, and element writes reach that
   * array; a null array leaves the entity's list null. Unlike toPost, project and creator are
   * assigned here without a null check, so nulls are stored as they are.
   */
  public static PostEntity toPostEntity(Post post) {
    if (post != null) {
      PostEntity postEntity = new PostEntity();
      postEntity.id = post.get_id();
      postEntity.projectId = post.get_projectId();
      postEntity.creatorId = post.get_creatorId();
      postEntity.isPin = post.isPin();
      postEntity.postMode = post.getPostMode();
      postEntity.visible = post.getVisible();
      postEntity.isArchived = post.isArchived();
      postEntity.type = post.getType();
      if (post.getInvolveMembers() != null) {
        postEntity.involveMembers = Arrays.asList(post.getInvolveMembers());
      }
      if (post.getTagIds() != null) {
        postEntity.tagIds = Arrays.asList(post.getTagIds());
      }
      postEntity.updated = post.getUpdated();
      postEntity.created = post.getCreated();
      if (post.getAttachments() != null) {
        postEntity.attachments = Arrays.asList(post.getAttachments());
      }
      if (post.getAttachmentIds() != null) {
        postEntity.attachmentIds = Arrays.asList(post.getAttachmentIds());
      }
      postEntity.content = post.getContent();
      postEntity.title = post.getTitle();
      postEntity.project = post.getProject();
      postEntity.html = post.getHtml();
      postEntity.creator = post.getCreator();
      postEntity.isLike = post.isLike();
      postEntity.likesCount = post.getLikesCount();
      if (post.getLikesGroupIds() != null) {
        postEntity.likesGroupIds = Arrays.asList(post.getLikesGroupIds());
      }
      if (post.getLikesGroup() != null) {
        postEntity.likesGroup = Arrays.asList(post.getLikesGroup());
      }
      postEntity.isFavorite = post.isFavorite();
      postEntity.objectlinksCount = post.getObjectlinksCount();
      postEntity.shareStatus = post.getShareStatus();
      return postEntity;
    } else {
      return null;
    }
  }
}
