/*
 * Holds a post's editable fields and offers three ways to build one: from a Post, as a shallow
 * copy of another PostData, or as the difference between an old and a new version.
 * getComplementPost sets only the fields whose values changed and leaves unchanged ones null.
 * visible starts as "members" and postMode as "html" unless a source overrides them.
 */
package com.lanvaza.model.request;

import com.lanvaza.model.Post;
import com.lanvaza.utils.ValidationUtils;

import java.util.Arrays;

public class PostData {
    private static final String MEMBERS = "members";
    private static final String INVOLVES = "involves";
    private String title;
    private String _projectId;
    private String content;
    private String[] attachments;
    private String[] involveMembers;
    private String[] involveTeams;
    private String[] involveGroups;
    private String visible = MEMBERS;
    private String postMode = "html";


    /**
     * Copies seven fields by reference, so the arrays are shared with the source and an element
     * changed in one shows in the other. involveTeams and involveGroups are not carried over.
     */
    public static PostData clone(PostData postData) {
        PostData newData = new PostData();
        newData._projectId = postData._projectId;
        newData.title = postData.title;
        newData.content = postData.content;
        newData.visible = postData.visible;
        newData.postMode = postData.postMode;
        newData.attachments = postData.attachments;
        newData.involveMembers = postData.involveMembers;
        return newData;
    }

    /**
     * Returns a new PostData holding only the changed fields. For example, an old title "A" and a
     * new title "B" with identical content give title "B" and content null. newPostData.visible
     * must be non-null because equals is called on it.
     */
    public static PostData getComplementPost(PostData oldData, PostData newPostData) {
        PostData postData = new PostData();
        if (!ValidationUtils.isEqual(oldData.title, newPostData.title)) {
            postData.title = newPostData.title;
        }
        if (!ValidationUtils.isEqual(oldData.content,newPostData.content)) {
            postData.content = newPostData.content;
        }
        // When the visibility is unchanged, the result keeps its "members" default rather than
        // null.
        if (!newPostData.visible.equals(oldData.visible)) {
            postData.visible = newPostData.visible;
        }
        // Arrays.deepEquals treats two nulls as equal and compares element by element in order, so
        // the same ids in a different order count as a change.
        if (!Arrays.deepEquals(oldData.involveMembers, newPostData.involveMembers)) {

            postData.involveMembers = newPostData.involveMembers;
        }
        if (!Arrays.deepEquals(oldData.attachments, newPostData.attachments)) {

            postData.attachments = newPostData.attachments;
        }
        return postData;
    }

    /**
     * Index 1 gives "involves". Any other index, including a negative one, gives "members", so the
     * array is never indexed out of range.
     */
    public static String getVisibility(int index){
        String[] entries = {MEMBERS, INVOLVES};
        return entries[index == 1 ? 1 : 0];
    }

    public PostData() {
    }

    public String[] getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public String getTitle() {
        return title;
    }

    public String getVisible() {
        return visible;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    /**
     * A null post leaves every field at its default.
     */
    public PostData(Post post) {
        if (post != null) {
            this.title = post.getTitle();
            this._projectId = post.get_projectId();
            this.content = post.getContent();
            this.visible = post.getVisible();
            // Falls back to "html" when the post has no mode, so postMode stays non-null.
            this.postMode = post.getPostMode() != null ? post.getPostMode() : "html";
            this.attachments = post.getAttachmentIds();
            this.involveMembers = post.getInvolveMembers();
            this.involveTeams = post.getInvolveTeams();
            this.involveGroups = post.getInvolveGroups();
        }
    }
}
