/*
 * Serializable bean for one state event, held by StatusEventBody. It carries an event id and name,
 * the affected member's uuid and an optional new uuid, that member's call state and number, and
 * member and room lists. Each list comes both as plain strings and as AMSDKUserState items.
 */
package com.obravex.meeting.impl.status;

import java.io.Serializable;
import java.util.List;

public final class AMSDKStateResponse implements Serializable {
    private String callNumber;
    private AMSDKCallState callState;
    /**
     * Unlike AMSDKCallState, nothing is preset: eventId defaults to 0 and every reference field to
     * null. A response that lacks a part therefore returns null from its getter, and callers must
     * check before use.
     */
    private int eventId;
    private String fsEventName;
    private List<String> memberList;
    /**
     * The item lists sit alongside memberList and roomList; nothing here keeps each pair the same
     * length or order.
     */
    private List<AMSDKUserState> memberListItems;
    private String memberSource;
    private String memberUUID;
    private String newUUID;
    private List<String> roomList;
    private List<AMSDKUserState> roomListItems;

    public final String getCallNumber() {
        return this.callNumber;
    }

    public final AMSDKCallState getCallState() {
        return this.callState;
    }

    public final int getEventId() {
        return this.eventId;
    }

    public final String getFsEventName() {
        return this.fsEventName;
    }

    public final List<String> getMemberList() {
        return this.memberList;
    }

    public final List<AMSDKUserState> getMemberListItems() {
        return this.memberListItems;
    }

    public final String getMemberSource() {
        return this.memberSource;
    }

    public final String getMemberUUID() {
        return this.memberUUID;
    }

    public final String getNewUUID() {
        return this.newUUID;
    }

    public final List<String> getRoomList() {
        return this.roomList;
    }

    public final List<AMSDKUserState> getRoomListItems() {
        return this.roomListItems;
    }

    /**
     * Setters keep the list references passed in, so later changes to those lists show through the
     * getters.
     */
    public final void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public final void setCallState(AMSDKCallState callState) {
        this.callState = callState;
    }

    public final void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public final void setFsEventName(String fsEventName) {
        this.fsEventName = fsEventName;
    }

    public final void setMemberList(List<String> memberList) {
        this.memberList = memberList;
    }

    public final void setMemberListItems(List<AMSDKUserState> memberListItems) {
        this.memberListItems = memberListItems;
    }

    public final void setMemberSource(String memberSource) {
        this.memberSource = memberSource;
    }

    public final void setMemberUUID(String memberUUID) {
        this.memberUUID = memberUUID;
    }

    public final void setNewUUID(String newUUID) {
        this.newUUID = newUUID;
    }

    public final void setRoomList(List<String> roomList) {
        this.roomList = roomList;
    }

    public final void setRoomListItems(List<AMSDKUserState> roomListItems) {
        this.roomListItems = roomListItems;
    }

    @Override
    public String toString() {
        // toString leaves out memberListItems and roomListItems, so logs show only the string
        // lists. callState prints through its own toString, giving the fastjson form, or the word
        // null when absent.
        return "AMSDKStateResponse(eventId=" + this.eventId + ", fsEventName=" + this.fsEventName + ", memberUUID=" + this.memberUUID + ", callState=" + this.callState + ", newUUID=" + this.newUUID + ", callNumber=" + this.callNumber + ", memberSource=" + this.memberSource + ", memberList=" + this.memberList + ", roomList=" + this.roomList + ")";
    }
}
