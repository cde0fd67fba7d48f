package com.lanvaza.lanvaza.invite;

/**
 * A list screen that adds members one row at a time (InviteOrgListActivity).
 */
public interface AddMemberView {

    /** The member of the row at position (its id memberId) was added. */
    void onMemberAdded(int position, String memberId);
}
