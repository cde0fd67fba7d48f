/*
 * Serializable model of an entry with an amount, content, date, category, tags, members and like
 * state, reached through getters and mostly setters. Project, type, id, creator id and project id
 * have getters only, so this class's code never changes them. Like state lives in three fields
 * (isLike, likesCount, likesGroup) that the setters change one by one; nothing here keeps them in
 * step with each other.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Entry implements Serializable {

    /**
     * Kept as text, so this class does no parsing or rounding of the amount.
     */
    private String amount;
    private String content;
    /**
     * Date is mutable and getDate/setDate pass the same object, so changing it elsewhere also
     * changes this entry.
     */
    private Date date;
    /**
     * followers holds full Member objects, while involveMembers below holds plain strings; no code
     * here links the two lists.
     */
    private List<Member> followers;
    private List<String> involveMembers;
    private String note;
    private Project project;
    private List<String> tagIds;
    private int type;
    private String visible;
    private String _entryCategoryId;
    private String _creatorId;
    private String _id;
    private String _projectId;
    private boolean isArchived;
    private boolean isFavorite;
    private boolean isLike;
    private int likesCount;
    /**
     * An array, not a list: setLikesGroup stores the caller's array itself and getLikesGroup hands
     * it back, so writes through either reference show here.
     */
    private SimpleUser[] likesGroup;

    public String get_creatorId() {
        return _creatorId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public List<Member> getFollowers() {
        return followers;
    }

    public void setFollowers(List<Member> followers) {
        this.followers = followers;
    }

    public List<String> getInvolveMembers() {
        return involveMembers;
    }

    public void setInvolveMembers(List<String> involveMembers) {
        this.involveMembers = involveMembers;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Project getProject() {
        return project;
    }

    public List<String> getTagIds() {
        return tagIds;
    }

    public void setTagIds(List<String> tagIds) {
        this.tagIds = tagIds;
    }

    public int getType() {
        return type;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String get_entryCategoryId() {
        return _entryCategoryId;
    }

    public void set_entryCategoryId(String entryCategoryId) {
        this._entryCategoryId = entryCategoryId;
    }

    public String get_id() {
        return _id;
    }

    public String get_projectId() {
        return _projectId;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isLike() {
        return isLike;
    }

    /**
     * Changes only the flag; likesCount and likesGroup keep their values until set separately.
     */
    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public int getLikesCount() {
        return likesCount;
    }

    /**
     * Takes any int, zero or negative included, and leaves isLike and likesGroup untouched.
     */
    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public SimpleUser[] getLikesGroup() {
        return likesGroup;
    }

    public void setLikesGroup(SimpleUser[] likesGroup) {
        this.likesGroup = likesGroup;
    }
}
