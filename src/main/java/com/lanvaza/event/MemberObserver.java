/*
 * Contract that takes an array of user ids and returns an int.
 */
package com.lanvaza.event;

public interface MemberObserver {
    int getMember(String[] _userIds);
}
