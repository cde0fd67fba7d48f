/*
 * Holds a post's editable fields and builds the set of changes between two versions of it. clone
 * makes a shallow copy for editing. getComplementPost compares the edited copy with the original
 * and returns a fresh PostData with only the changed title, content, visibility, members and
 * attachments. getVisibility turns a picked list index into the visibility string.
 */
package com.lanvaza.lanvaza.client.data;

import com.lanvaza.utils.StringUtils;

import java.util.Arrays;

public class PostData {

    private String _projectId;
    private String title;
    private String content;
    private String visible = MEMBERS;
    /**
     * Post mode defaults to "html" and has no accessors, so clone copies the field directly.
     */
    private String postMode = "html";

    private static final String INVOLVES = "involves";
    private String[] attachments;
    private String[] involveMembers;

    private static final String MEMBERS = "members";

    /**
     * Arrays are shared with oldPost, not duplicated, so editing an element of a copied array
     * changes both.
     */
    public static PostData clone(PostData oldPost) {
        PostData data = new PostData();
        data.set_projectId(oldPost.get_projectId());
        data.setTitle(oldPost.getTitle());
        data.setContent(oldPost.getContent());
        data.setVisible(oldPost.getVisible());
        data.postMode = oldPost.postMode;
        data.setAttachments(oldPost.getAttachments());
        data.setInvolveMembers(oldPost.getInvolveMembers());
        return data;
    }

    /**
     * Fields left null mean unchanged, and _projectId is never carried over. Unlike EventData, an
     * unchanged visibility stays at the default "members" instead of null, and postMode stays at
     * the default "html".
     */
    public static PostData getComplementPost(PostData oldPost, PostData newPost) {
        PostData complementPost = new PostData();
        if (!StringUtils.isEqual(oldPost.getTitle(), newPost.getTitle())) {
            complementPost.setTitle(newPost.getTitle());
        }
        if (!StringUtils.isEqual(oldPost.getContent(), newPost.getContent())) {
            complementPost.setContent(newPost.getContent());
        }
        // newPost must have a non-null visibility, since equals is called on it directly. Example:
        // old "members" and new "involves" sets "involves".
        if (!newPost.getVisible().equals(oldPost.getVisible())) {
            complementPost.setVisible(newPost.getVisible());
        }
        if (!Arrays.deepEquals(oldPost.getInvolveMembers(), newPost.getInvolveMembers())) {
            complementPost.setInvolveMembers(newPost.getInvolveMembers());
        }
        if (!Arrays.deepEquals(oldPost.getAttachments(), newPost.getAttachments())) {
            complementPost.setAttachments(newPost.getAttachments());
        }
        return complementPost;
    }

    public String get_projectId() {
        return _projectId;
    }

    public void set_projectId(String _projectId) {
        this._projectId = _projectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String[] getAttachments() {
        return attachments;
    }

    public void setAttachments(String[] attachments) {
        this.attachments = attachments;
    }

    public String[] getInvolveMembers() {
        return involveMembers;
    }

    public void setInvolveMembers(String[] involveMembers) {
        this.involveMembers = involveMembers;
    }

    /**
     * 0 gives "members", 1 gives "involves", and anything else falls back to "members".
     */
    public static String getVisibility(int selectItem) {
        String visible;
        switch (selectItem) {
            case 0:
                visible = PostData.MEMBERS;
                break;
            case 1:
                visible = PostData.INVOLVES;
                break;
            default:
                visible = PostData.MEMBERS;
                break;
        }
        return visible;
    }


}
