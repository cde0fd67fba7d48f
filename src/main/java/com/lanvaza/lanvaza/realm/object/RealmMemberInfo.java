/*
 * Realm model linking a member id to a user id and to the object the membership is bound to,
 * together with its type, join time and an integer hasRight value. _memberId is the primary key,
 * and the constants give field names for queries.
 */
package com.lanvaza.lanvaza.realm.object;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmMemberInfo extends RealmObject {
    /**
     * Primary key: Realm stores at most one RealmMemberInfo per _memberId.
     */
    @PrimaryKey
    private String _memberId;

    public static final String MEMBER_ID = "_memberId";

    private String _userId;
    private String _boundToObjectId;

    /**
     * These strings must equal the field names they stand for, because queries built with them
     * look fields up by name.
     */
    public static final String USER_ID = "_userId";
    public static final String BOUND_TO_OBJECT_ID = "_boundToObjectId";

    private String type;
    private String boundToObjectType;
    /**
     * joined is a plain long and hasRight a plain int; this class gives no meaning to their
     * values.
     */
    private long joined;
    private int hasRight;

    public String get_memberId() {
        return _memberId;
    }

    public void set_memberId(String _memberId) {
        this._memberId = _memberId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }

    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public void set_boundToObjectId(String _boundToObjectId) {
        this._boundToObjectId = _boundToObjectId;
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public long getJoined() {
        return joined;
    }

    public void setJoined(long joined) {
        this.joined = joined;
    }

    public int getHasRight() {
        return hasRight;
    }

    public void setHasRight(int hasRight) {
        this.hasRight = hasRight;
    }
}
