/*
 * Callback told when the member layout changes, with an int stage value.
 */
package com.obravex.meeting.impl.member;

public interface MemberLayoutListener {
    void onLayoutChanged(int stage);
}
